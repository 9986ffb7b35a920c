package com.peltebex.peltebex.selectmultipleimages.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

public class CustomImageSelectAdapter extends CustomGenericAdapter<Image> {

    public CustomImageSelectAdapter(Context context, ArrayList<Image> images) {

        super(context, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    2131558553, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(2131362603);
            viewHolder.overlay = convertView.findViewById(2131363754);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;

        viewHolder.overlay.getLayoutParams().width = imageSize;
        viewHolder.overlay.getLayoutParams().height = imageSize;

        if (items.get(position).isSelected) {

            viewHolder.overlay.setAlpha(0.5f);
            ((FrameLayout)convertView).setForeground(context.getResources().getDrawable(2131231137));
        }else {
            viewHolder.overlay.setAlpha(0);
            ((FrameLayout)convertView).setForeground(null);
        }
        Glide.with(context).load(items.get(position).path).placeholder(2131231206).error(2131231207).into(viewHolder.thumbnail);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView thumbnail;
        public View overlay;
    }
}
