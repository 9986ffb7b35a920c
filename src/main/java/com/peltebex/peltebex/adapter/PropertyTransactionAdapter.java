/*
 * Shows a list of Post records in an AdapterView, one custom_property_transaction_item row per
 * post. The adapter holds its own post list: setPosts replaces it and addPosts extends it, and
 * both call notifyDataSetChanged so the view asks again for getCount and getView. getView reuses a
 * row's ViewHolder through the view tag. On every call it reads "current_culture" from TinyDB to
 * choose the label strings. Each post field is passed through Utils.unicodeToZawgyiWithDetector,
 * using one shared ZawgyiDetector, before it is shown.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PropertyTransactionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * Starts as an empty list, so getCount returns 0 until posts are supplied.
     */
    private List<Post> posts = new ArrayList<>();
    private TinyDB storage;
    /**
     * Static, so a single detector serves every adapter instance.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    public PropertyTransactionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        storage = new TinyDB(context);
    }

    /**
     * Appends to whichever list is currently held; after setPosts that is the caller's own list,
     * so the caller's list grows too.
     */
    public void addPosts(List<Post> posts) {
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    public void setPosts(List<Post> posts) {
        // Empties the list held until now, unless the caller passes that same list, then adopts the
        // caller's list. The new list must not be null, since getCount calls size() on it.
        if (this.posts != posts) {
            this.posts.clear();
        }
        this.posts = posts;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag set below, which skips inflation
        // and view lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The parent is passed with attachToRoot false so the row gets layout parameters from
            // the parent without being added to it here.
            convertView = inflater.inflate(R.layout.custom_property_transaction_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Labels follow the language stored in preferences
        String current_culture = storage.getString("current_culture");
        // Any stored value containing the substring "english" selects the first label set; every
        // other value selects the second.
        if(current_culture.contains("english")) {
            holder.lblType.setText(context.getString(R.string.type));
            holder.lblTownship.setText(context.getString(R.string.post_township_my_english));
            holder.lblDivision.setText(context.getString(R.string.lblDivision));
            holder.lblArea.setText(context.getString(R.string.area_english));
            holder.lblPrice.setText(context.getString(R.string.item_price_english));
            holder.lblDay.setText(context.getString(R.string.transaction_date_english));
            holder.lblDescription.setText(context.getString(R.string.post_detail_my_english));
        } else {
            holder.lblType.setText(context.getString(R.string.search_category_my));
            holder.lblTownship.setText(context.getString(R.string.post_township_my));
            holder.lblDivision.setText(context.getString(R.string.division));
            holder.lblArea.setText(context.getString(R.string.area));
            holder.lblPrice.setText(context.getString(R.string.item_price));
            holder.lblDay.setText(context.getString(R.string.transaction_date));
            holder.lblDescription.setText(context.getString(R.string.note));
        }

        // position must lie from 0 to getCount() - 1; outside that range, List.get throws.
        Post viewMode = getItem(position);

        // All seven value fields are set on every call, so a recycled row never keeps text from
        // the post it showed before.
        holder.itemCategory.setText(Utils.unicodeToZawgyiWithDetector(detector, viewMode.getPostType()));
        holder.itemTownship.setText(Utils.unicodeToZawgyiWithDetector(detector, viewMode.getPostTownshipName()));
        holder.itemDivision.setText(Utils.unicodeToZawgyiWithDetector(detector, viewMode.getPostRegionName()));
        holder.itemArea.setText(Utils.unicodeToZawgyiWithDetector(detector, viewMode.getPostArea()));
        holder.itemPrice.setText(Utils.unicodeToZawgyiWithDetector(detector, viewMode.getPostPrice()));
        holder.itemTransactionDate.setText(Utils.unicodeToZawgyiWithDetector(detector, viewMode.getPostTransactionDate()));
        holder.itemNote.setText(Utils.unicodeToZawgyiWithDetector(detector, viewMode.getPostDescription()));

        return convertView;
    }

    @Override
    public int getCount() {

        return posts.size();
    }

    @Override
    public Post getItem(int position) {

        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position is used as the id, so an id points to a different post after the list
        // changes.
        return position;
    }

    /**
     * As an inner class, each holder keeps a reference to the adapter that created it.
     */
    public class ViewHolder {

        @BindView(R.id.item_category)
        ZawgyiTextView itemCategory;

        @BindView(R.id.item_township)
        ZawgyiTextView itemTownship;

        @BindView(R.id.item_division)
        ZawgyiTextView itemDivision;

        @BindView(R.id.item_area)
        ZawgyiTextView itemArea;

        @BindView(R.id.item_price)
        ZawgyiTextView itemPrice;

        @BindView(R.id.item_transaction_date)
        ZawgyiTextView itemTransactionDate;

        @BindView(R.id.item_note)
        ZawgyiTextView itemNote;

        @BindView(R.id.lblType)
        ZawgyiTextView lblType;

        @BindView(R.id.lblTownship)
        ZawgyiTextView lblTownship;

        @BindView(R.id.lblDivision)
        ZawgyiTextView lblDivision;

        @BindView(R.id.lblArea)
        ZawgyiTextView lblArea;

        @BindView(R.id.lblPrice)
        ZawgyiTextView lblPrice;

        @BindView(R.id.lblDay)
        ZawgyiTextView lblDay;

        @BindView(R.id.lblDescription)
        ZawgyiTextView lblDescription;

        /**
         * All fourteen annotated ids must be present in the row layout, or binding throws before
         * the holder is returned.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
