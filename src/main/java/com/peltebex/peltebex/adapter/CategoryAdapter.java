/*
 * Supplies category names to a list-style AdapterView from an untyped list of CategoryModel.
 * getView inflates item_category only when no recycled view is passed in, and stores the new
 * ViewHolder as the view's tag so later reuse skips the lookup. Item ids come from each model's
 * getId, not from the position.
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
import com.peltebex.peltebex.model.CategoryModel;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {


    private final LayoutInflater inflater;
    private final ArrayList categories;

    public CategoryAdapter(Context context, ArrayList categories) {
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }

    static class ViewHolder {
        @BindView(R.id.cat)
        ZawgyiTextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public CategoryModel getItem(int i) {
        return (CategoryModel) categories.get(i);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int i) {
        return ((CategoryModel) categories.get(i)).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if(view!=null){
            // A recycled view always carries the ViewHolder set as its tag when it was first
            // inflated.
            viewHolder= (ViewHolder) view.getTag();
        }else{
            // With a null parent, layout params on the root of item_category are not applied.
            view = inflater.inflate(R.layout.item_category,null);
            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        }

        viewHolder.tvName.setText(((CategoryModel) categories.get(i)).getName());

        return view;
    }
}
