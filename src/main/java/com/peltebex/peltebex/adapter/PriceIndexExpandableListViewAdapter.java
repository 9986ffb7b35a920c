/*
 * Feeds an ExpandableListView with price index data. Each group is a PriceIndexByRegionTsp whose
 * title fills the header row, and its children are the PriceIndexItem entries from
 * getPriceIndexItemList, each shown as a type and a price. Row views are inflated once and then
 * reused through a holder stored in the view tag. All text goes through the Zawgyi/Unicode helpers
 * in Utils, using one detector shared by every instance. The header shows a down or right chevron
 * depending on whether the group is expanded.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.PriceIndexByRegionTsp;
import com.peltebex.peltebex.model.PriceIndexItem;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.util.Utils;

import java.util.List;

public class PriceIndexExpandableListViewAdapter extends BaseExpandableListAdapter {

    // Child View Holder
    static class ChildViewHolder {

        @BindView(R.id.txtExpandableChildType) ZawgyiTextView txtExpandableChildType;
        @BindView(R.id.txtExpandableChildPrice) ZawgyiTextView txtExpandableChildPrice;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // Header View Holder
    static class HeaderViewHolder {
        @BindView(R.id.txtExpandableGpTitle) ZawgyiTextView txtExpandableGpTitle;

        HeaderViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static, so every adapter instance shares this one detector.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    Context context;
    /**
     * A raw list in which every element must be a PriceIndexByRegionTsp, since each accessor casts
     * to that type and would throw ClassCastException otherwise.
     */
    List groups;
    /**
     * These two fields hold the last child and group rendered. They are overwritten on every
     * getChildView and getGroupView call and carry no meaning between calls.
     */
    PriceIndexItem currentChild;
    PriceIndexByRegionTsp currentGroup;

    public PriceIndexExpandableListViewAdapter(Context context, List groups){
        this.context = context;
        this.groups = groups;
    }

    @Override
    public PriceIndexItem getChild(int groupPosition, int childPosition) {
        PriceIndexByRegionTsp group = (PriceIndexByRegionTsp) this.groups.get(groupPosition);
        return group.getPriceIndexItemList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which fits with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PriceIndexByRegionTsp group = (PriceIndexByRegionTsp) this.groups.get(groupPosition);
        return group.getPriceIndexItemList().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        currentChild = getChild(groupPosition, childPosition);

        ChildViewHolder viewHolder;
        // A null view means there is no row to reuse, so one is inflated and its holder is stored
        // in the tag. Otherwise the tag already holds the holder created when that view was first
        // inflated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so the layout parameters on the XML root are not applied
            // against the list.
            view = inflater.inflate(R.layout.expandable_child_text_view, null);
            viewHolder = new ChildViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) view.getTag();
        }

        viewHolder.txtExpandableChildType.setText(Html.fromHtml(

                Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, currentChild.getType())
        ));

        viewHolder.txtExpandableChildPrice.setText(Html.fromHtml(
                Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, currentChild.getPrice())
        ));

        // Runs after the Zawgyi-to-Unicode texts are set and overwrites both of them with the
        // Unicode-to-Zawgyi versions, so only one conversion is ever visible.
        if(Utils.isUnicodeFontNeeded()){

            viewHolder.txtExpandableChildType.setText(Html.fromHtml(

                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, currentChild.getType())
            ));

            viewHolder.txtExpandableChildPrice.setText(Html.fromHtml(
                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, currentChild.getPrice())
            ));
        }

        return view;
    }

    @Override
    public PriceIndexByRegionTsp getGroup(int groupPosition) {
        return (PriceIndexByRegionTsp) this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean groupExpanded, View view, ViewGroup viewGroup) {

        HeaderViewHolder viewHolder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.expandable_group_text_view, null);
            viewHolder = new HeaderViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder)view.getTag();
        }

        currentGroup = getGroup(groupPosition);

        // A null or empty title hides the header text. Because header views are reused, the else
        // branch must set the view VISIBLE again, or a recycled hidden header would stay hidden.
        if (currentGroup.getTitle() == null || currentGroup.getTitle().equals("")) {

            viewHolder.txtExpandableGpTitle.setVisibility(View.GONE);

        } else {
            viewHolder.txtExpandableGpTitle.setVisibility(View.VISIBLE);
            // Unlike the child rows, the title is set as plain text, without Html.fromHtml.
            viewHolder.txtExpandableGpTitle.setText(
                    Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, currentGroup.getTitle())
            );

            if(Utils.isUnicodeFontNeeded()){
                viewHolder.txtExpandableGpTitle.setText(
                        Utils.unicodeToZawgyiWithDetector(zawgyiDetector, currentGroup.getTitle())
                );
            }
        }

        // The chevron is set on every call, even when the title is hidden, so a reused header
        // always matches the group's current expanded state.
        if (groupExpanded) {

            viewHolder.txtExpandableGpTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_down_chevron, 0
            );
        } else {

            viewHolder.txtExpandableGpTitle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_right_chevron, 0
            );
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report to the list view that they cannot be selected.
        return false;
    }
}
