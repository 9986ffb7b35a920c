/*
 * Backs a list widget with rows that show each model's name, using the model's id as the row id.
 * getView inflates a row only when no recycled view is passed in and stores a holder in the view's
 * tag. Later calls reuse that holder, so the text view lookup happens once per inflated row.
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
import com.peltebex.peltebex.model.MmNameEnNameModel;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

import java.util.ArrayList;

public class MmNameEnNameAdapter extends BaseAdapter {

    private final ArrayList<MmNameEnNameModel> models;
    private final LayoutInflater inflater;

    public MmNameEnNameAdapter(Context context, ArrayList<MmNameEnNameModel> models) {
        this.models = models;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MmNameEnNameModel getItem(int index) {
        return models.get(index);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public long getItemId(int index) {
        return models.get(index).getId();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with no parent, so the row root's layout params are not resolved against
            // the list.
            view = inflater.inflate(R.layout.mm_name_en_name_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        holder.tvName.setText(models.get(index).getName());
        return view;
    }

    /**
     * Holds the bound name view; one is created per inflated row and kept in that row's tag.
     */
    static class ViewHolder {

        @BindView(R.id.tvName)
        ZawgyiTextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
