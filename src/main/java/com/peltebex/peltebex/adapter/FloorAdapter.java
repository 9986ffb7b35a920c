/*
 * Feeds a list of FloorModel entries to an AdapterView and shows each floor's name in one row.
 * getView recycles rows: a new row is inflated from floor_item, bound once through ViewHolder and
 * stored as the row's tag. A reused row then skips the view lookup. The count, items and ids all
 * read the same list the caller passed in, and ids come from FloorModel.getId.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.FloorModel;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

import java.util.ArrayList;

public class FloorAdapter extends BaseAdapter {

    /**
     * Untyped list kept as given. Each element is cast to FloorModel on read, so a row holding any
     * other type throws ClassCastException.
     */
    private final ArrayList floors;
    private final LayoutInflater inflater;

    public FloorAdapter(Context context, ArrayList floors) {
        this.floors = floors;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public FloorModel getItem(int position) {
        return (FloorModel) floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((FloorModel) floors.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries the holder set below as its tag, so only the text needs
        // updating.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.floor_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.tvName.setText(((FloorModel) floors.get(position)).getName());

        return convertView;
    }

    @Override
    public int getCount() {
        return floors.size();
    }

    static class ViewHolder {
        @BindView(R.id.tvName)
        ZawgyiTextView tvName;

        /**
         * Fills tvName through the generated binding class, which throws if the view is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
