/*
 * Builds navigation drawer rows from a flat list of strings, some of whose positions are marked as
 * headers. Callers get an instance through create, which also stores the inflater and Context in
 * static fields shared by every instance, and then fill it with addHeader, addItem and addIcon.
 * getView uses two view types, header rows and normal rows, and keeps each row's holder as the
 * view's tag so a recycled view matches its type.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.TreeSet;

public class DrawerAdapter extends BaseAdapter {

    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Static and overwritten by each create call, so every instance uses the inflater and context
     * from the latest call.
     */
    private static LayoutInflater inflater = null;
    public static Context context;
    private ArrayList items = new ArrayList();
    /**
     * Positions in items that are headers; getItemViewType checks membership here.
     */
    private TreeSet headerPositions = new TreeSet();
    /**
     * Indexed by the same positions as items, headers included, because getView calls getIcon with
     * the row position.
     */
    private ArrayList icons = new ArrayList();

    private DrawerAdapter() {

    }

    public static DrawerAdapter create(Context _context) {
        inflater = LayoutInflater.from(_context);
        context = _context;
        return new DrawerAdapter();
    }

    /**
     * Records the index the header just took; for example, adding a header after two items stores
     * 2.
     */
    public void addHeader(final String item) {
        items.add(item);
        // save separator position
        headerPositions.add(items.size() - 1);
        notifyDataSetChanged();
    }

    public void addIcon(final int drawableId) {
        icons.add(drawableId);
        notifyDataSetChanged();
    }

    public int getIcon(int position) {
        return (int) icons.get(position);
    }

    public void addItem(final String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public String getItem(final int position) {
        return (String) items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Must match the two values getItemViewType returns, 0 for items and 1 for headers, so a
     * recycled view is handed back only to a row of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        return headerPositions.contains(position) ? 1 : 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                final ItemViewHolder itemViewHolder;
                if (view == null) {
                    // Inflated without a parent, so the layout params of the layout's root are not
                    // applied.
                    view = inflater.inflate(R.layout.drawer_list_item, null);
                    itemViewHolder = new ItemViewHolder(view);
                    view.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (ItemViewHolder) view.getTag();
                }
                // For example, "Rooms(New)" has length 10, so substring(0, 5) gives "Rooms" before
                // the label is appended; this relies on the marker ending the string.
                if (getItem(position).contains("(New)")) {
                    // drop the trailing "(New)" marker and append the localized label instead
                    String withoutNew = getItem(position).substring(0, getItem(position).length() - 5);
                    itemViewHolder.mDrawerItem.setText(Html.fromHtml(withoutNew + " " +  context.getString(R.string.drawer_new_label)));
                    if (Utils.isUnicodeFontNeeded())
                        itemViewHolder.mDrawerItem.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, withoutNew) + " " + context.getString(R.string.drawer_new_label)));
                } else {
                    itemViewHolder.mDrawerItem.setText(getItem(position));
                    if (Utils.isUnicodeFontNeeded())
                        itemViewHolder.mDrawerItem.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getItem(position)));
                }
                // Once any icon has been added, every item position shown here needs an icon
                // entry, or getIcon will index past the end of the list.
                if (icons.size() > 0) {
                    itemViewHolder.mDrawerIcon.setImageResource(getIcon(position));
                }
                break;
            case 1:
                final HeaderViewHolder headerViewHolder;
                if (view == null) {
                    view = inflater.inflate(R.layout.drawer_header_item, null);
                    headerViewHolder = new HeaderViewHolder(view);
                    view.setTag(headerViewHolder);
                } else {
                    headerViewHolder = (HeaderViewHolder) view.getTag();
                }
                // Headers show their text as given, with no font conversion.
                headerViewHolder.mDrawerHeader.setText(getItem(position));
                break;

        }

        return view;
    }

    static class ItemViewHolder {
        @BindView(R.id.drawer_item)
        ZawgyiTextView mDrawerItem;
        @BindView(R.id.drawer_icon)
        ImageView mDrawerIcon;

        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder {
        @BindView(R.id.drawer_header)
        TextView mDrawerHeader;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
