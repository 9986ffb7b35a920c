/*
 * Shows Post items as cards in a RecyclerView and opens ItemDetailActivity for the tapped card.
 * onCreateViewHolder inflates agent_sale_item, and its ViewHolder binds the row views through
 * ButterKnife. onBindViewHolder then fills those views from the post at that position and sets the
 * click handler. The tab position given at construction goes with every detail launch.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

import java.text.MessageFormat;
import java.util.List;

public class AgentSaleListAdapter extends RecyclerView.Adapter<AgentSaleListAdapter.ViewHolder> {

    /**
     * This is a raw list: each element is cast to Post at bind time, so any other element type
     * throws ClassCastException there.
     */
    private final List posts;
    private final Context context;
    private final int tabPosition;

    /**
     * The list is stored by reference, so changes the caller makes appear once the adapter is
     * notified.
     */
    public AgentSaleListAdapter(final Context context, int tabPosition, List posts) {
        this.context = context;
        this.posts = posts;
        this.tabPosition = tabPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgPropertyRow)
        AppCompatImageView imgProperty;
        @BindView(R.id.tvTitle)
        ZawgyiTextViewWithBold tvTitle;
        @BindView(R.id.tvLocation)
        ZawgyiTextView tvLocation;
        @BindView(R.id.tvType)
        ZawgyiTextView tvType;
        @BindView(R.id.tvPrice)
        ZawgyiTextViewWithBold tvPrice;
        @BindView(R.id.cvAgentSaleItem)
        MaterialCardView cvAgentSale;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields from itemView; this must happen before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    private void startItemDetail(Post post){
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("tab_position", tabPosition);
        // The post id is held as a string and parsed here, so a non-numeric id throws
        // NumberFormatException before the activity starts.
        intent.putExtra("post_id", Integer.parseInt(post.getPostId()));
        intent.putExtra("where_from", "AgentSaleListAdapter CardView : DetailScreen");
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Post post = (Post) posts.get(position);

        // Glide shows iconplaceholder while loading and the grey photo icon if loading fails; ALL
        // keeps both the source and the resized image in the disk cache.
        Glide.with(context)
                .load(post.getPostPhotoThumbnailPath())
                .placeholder(R.drawable.iconplaceholder)
                .error(R.drawable.ic_photo_grey_600_24dp)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgProperty);

        holder.tvTitle.setText(post.getPostTitle());
        // Joins township and region, for example "Township A | Region B".
        holder.tvLocation.setText(MessageFormat.format("{0} | {1}", post.getPostTownshipName(), post.getPostRegionName()));
        holder.tvType.setText(post.getPostTypeName());
        holder.tvPrice.setText(post.getPostPrice());
        // The listener is replaced on every bind, so a recycled card opens the post it now shows,
        // not the one it held before.
        holder.cvAgentSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startItemDetail(post);
            }
        });
    }

    @Override
    public AgentSaleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.agent_sale_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public long getItemId(int pos) {
        // Ids equal positions, so an item's id changes when it moves in the list.
        return pos;
    }

}
