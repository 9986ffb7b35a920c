/*
 * Shows a numbered list of names in a RecyclerView. onCreateViewHolder inflates one row layout per
 * holder, and onBindViewHolder fills the row's number and name from the string array. Each name is
 * converted between the Zawgyi and Unicode Myanmar encodings, using a detector held by the
 * adapter, and rendered as HTML.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.Utils;

public class PeopleWhoLikeAdapter extends RecyclerView.Adapter<PeopleWhoLikeAdapter.ViewHolder> {

    /**
     * Used as given: its length is the item count, and a null array would fail in getItemCount.
     */
    private final String[] items;
    private final ZawgyiDetector zawgyiDetector;

    public PeopleWhoLikeAdapter(Context context, String[] items) {
        this.items = items;
        this.zawgyiDetector = new ZawgyiDetector();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String item = this.items[position];
        // Numbers start at 1: position 0 shows "1. " and position 9 shows "10. ".
        holder.tvNum.setText((position + 1) + ". ");
        holder.tvName.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(this.zawgyiDetector, item)));
        if (Utils.isUnicodeFontNeeded()) {
            // When Utils.isUnicodeFontNeeded is true, this replaces the text set just above with
            // the Unicode-to-Zawgyi conversion, so the last setText decides what is shown.
            holder.tvName.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(this.zawgyiDetector, item)));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.people_who_like_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNum) ZawgyiTextViewWithBold tvNum;
        @BindView(R.id.tvName) ZawgyiTextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
