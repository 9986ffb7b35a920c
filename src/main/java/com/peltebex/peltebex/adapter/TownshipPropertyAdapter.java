/*
 * Shows a list of Post objects as property cards in a RecyclerView. onCreateViewHolder inflates
 * item_township_property, and the ViewHolder binds the row's views through ButterKnife.
 * onBindViewHolder then fills those views from the Post at that position, loads its thumbnail with
 * Glide and makes a card tap open ItemDetailActivity. The tab position given to the constructor is
 * passed to that activity. The list is stored as passed in, so its current size is what
 * getItemCount reports.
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
import com.peltebex.peltebex.R2;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

import java.text.MessageFormat;
import java.util.List;

public class TownshipPropertyAdapter extends RecyclerView.Adapter<TownshipPropertyAdapter.ViewHolder> {
    private final Context context;
    /**
     * Raw list whose elements are cast to Post in onBindViewHolder, so an element of any other
     * type fails with ClassCastException there.
     */
    private final List items;
    private final int tabPosition;

    public TownshipPropertyAdapter(Context context, int tabPosition, List items) {
        this.context = context;
        this.items = items;
        this.tabPosition = tabPosition;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Post post = (Post) items.get(position);

        // Glide shows ic_house while the thumbnail loads and ic_house_error if loading fails.
        // DiskCacheStrategy.ALL caches both the source data and the resized result.
        Glide
                .with(context)
                .load(post.getPostPhotoThumbnailPath())
                .placeholder(R.drawable.ic_house)
                .error(R.drawable.ic_house_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgProperty);

        holder.tvTitle.setText(post.getPostTitle());

        // MessageFormat joins township and region with a bar: township "A" and region "B" give "A
        // | B".
        String location = MessageFormat.format("{0} | {1}", post.getPostTownshipName(), post.getPostRegionName());
        holder.tvLocation.setText(location);
        holder.tvType.setText(post.getPostTypeName());
        holder.tvPrice.setText(post.getPostPrice());

        // The listener is set again on every bind, so a recycled card opens the post it now shows
        // rather than the one it showed before.
        holder.cvAgentSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ItemDetailActivity.class);
                i.putExtra("tab_position", tabPosition);
                // The post ID is held as a string and parsed only at click time, so a non-numeric
                // ID throws NumberFormatException when the card is tapped.
                i.putExtra("post_id", Integer.parseInt(post.getPostId()));
                i.putExtra("where_from", "AgentSaleListAdapter CardView : DetailScreen");
                context.startActivity(i);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_township_property, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position is returned as the ID, so an ID follows the list slot rather than the post in
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img_property)
        AppCompatImageView imgProperty;
        @BindView(R2.id.tv_property_title)
        ZawgyiTextViewWithBold tvTitle;
        @BindView(R2.id.tv_location)
        ZawgyiTextView tvLocation;
        @BindView(R2.id.tv_property_type)
        ZawgyiTextView tvType;
        @BindView(R2.id.tv_price)
        ZawgyiTextViewWithBold tvPrice;
        @BindView(R2.id.cardView_item_township_property)
        MaterialCardView cvAgentSale;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
