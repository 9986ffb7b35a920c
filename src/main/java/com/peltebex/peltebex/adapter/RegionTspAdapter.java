/*
 * Shows RegionOrTspModel entries as name-only item_spinner rows. The list passed to the
 * constructor is used directly, not copied. getItem, getItemId and getView cast each element, so
 * every element must be a RegionOrTspModel.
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
import com.peltebex.peltebex.model.RegionOrTspModel;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

import java.util.ArrayList;

public class RegionTspAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList items;

    public RegionTspAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the caller's list too; it does not refresh the adapter, so notifyDataSetChanged is
     * still needed.
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public RegionOrTspModel getItem(int position) {
        return (RegionOrTspModel)items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the model's getId, so it stays with the entry whatever its position.
        return ((RegionOrTspModel)items.get(position)).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // With a null parent, layout params from the row's root element are not applied.
            view = inflater.inflate(R.layout.item_spinner, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.tvName.setText(((RegionOrTspModel)items.get(position)).getName());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        ZawgyiTextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
