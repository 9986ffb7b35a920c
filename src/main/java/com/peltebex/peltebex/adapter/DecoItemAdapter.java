/*
 * Feeds a list view with cards for Post objects. getView reuses or inflates a deco_item row, picks
 * a photo or a text-only layout for each post, fills in title, price and description, and makes a
 * card tap open DecoItemDetailActivity for that post. Items arrive only through addItems or
 * setItems, and each call triggers notifyDataSetChanged so the list redraws. The row's ViewHolder
 * is stored as the view's tag, so a recycled convertView skips the view lookup.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.DecoItemDetailActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DecoItemAdapter extends BaseAdapter {

    /**
     * Static, so one detector serves every adapter instance and every row conversion.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    Context context;
    /**
     * Raw list of Post objects; getView casts each element to Post, so any other type fails at
     * bind time.
     */
    private List items = new ArrayList();
    private final LayoutInflater inflater;

    public DecoItemAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setItems or addItems changes the
        // list.
        return position;
    }

    /**
     * Appends to the current list; after setItems this is the caller's own list, which then grows
     * too.
     */
    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference instead of copying it, so later changes to that list
     * show up on the next redraw.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.deco_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        Post item = (Post) getItem(position);
        // Only a flag value of exactly 1 selects the photo layout; any other value, including 0,
        // gets the text-only layout.
        if (item.getPostHasPhoto() == 1) {
            viewHolder.decoItemTitle.setVisibility(View.GONE);
            viewHolder.decoItemTitleWithImage.setVisibility(View.VISIBLE);
            viewHolder.decoItemTitleWithImage.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, item.getPostTitle())));
            // When isUnicodeFontNeeded is true, the text just set is replaced by the reverse
            // conversion of the raw title, so the first setText is overwritten.
            if (Utils.isUnicodeFontNeeded())
                viewHolder.decoItemTitleWithImage.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, item.getPostTitle())));
            viewHolder.decoImg.setVisibility(View.VISIBLE);
            // The thumbnail is resized to the full screen width and one fifth of the screen
            // height; for example, 1080x2340 pixels gives 1080x468.
            Picasso.with(context)
                    .load(item.getPostPhotoThumbnailPath())
                    .resize(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels / 5)
                    .into(viewHolder.decoImg);
        } else {
            viewHolder.decoItemTitle.setVisibility(View.VISIBLE);
            viewHolder.decoItemTitle.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, item.getPostTitle())));
            if (Utils.isUnicodeFontNeeded())
                viewHolder.decoItemTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, item.getPostTitle())));
            viewHolder.decoItemTitleWithImage.setVisibility(View.GONE);
            // The image and the photo title must be hidden here too, because a recycled row may
            // have shown a photo post.
            viewHolder.decoImg.setVisibility(View.GONE);
        }
        viewHolder.decoItemPrice.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, item.getPostPriceStr())));
        viewHolder.decoItemDesc.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, item.getPostDescription())));
        if (Utils.isUnicodeFontNeeded()) {
            viewHolder.decoItemPrice.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, item.getPostPriceStr())));
            viewHolder.decoItemDesc.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, item.getPostDescription())));
        }

        // Set on every bind, so a recycled card opens the post now at this position and not the
        // one it showed before.
        viewHolder.cardViewDecoItem.setOnClickListener(view -> {
            openDetail(item, view);
        });

        return convertView;
    }

    private void openDetail(Post item, View view) {
        Intent intent = new Intent(context, DecoItemDetailActivity.class);
        // Passes the constant 27 as tab_position, together with the post id.
        intent.putExtra("tab_position", 27);
        intent.putExtra("post_id", item.getPostId());
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deco_img_2)
        ImageView decoImg;
        @BindView(R.id.deco_item_title)
        ZawgyiTextViewWithBold decoItemTitle;
        @BindView(R.id.deco_item_price)
        ZawgyiTextViewWithBold decoItemPrice;
        @BindView(R.id.deco_item_desc)
        ZawgyiTextView decoItemDesc;
        @BindView(R.id.deco_item_title_with_image)
        ZawgyiTextView decoItemTitleWithImage;
        @BindView(R.id.card_view_deco_item)
        MaterialCardView cardViewDecoItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
