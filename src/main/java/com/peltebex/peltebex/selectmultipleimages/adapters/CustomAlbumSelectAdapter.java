package com.peltebex.peltebex.selectmultipleimages.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Album;

import java.util.ArrayList;

public class CustomAlbumSelectAdapter extends CustomGenericAdapter<Album> {

    public CustomAlbumSelectAdapter(Context context, ArrayList<Album> albums) {

        super(context, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(2131558552, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(2131362602);
            viewHolder.title = (TextView) convertView.findViewById(2131363487);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;
        viewHolder.title.setText(items.get(position).name);
        Glide.with(context).load(items.get(position).cover).placeholder(2131231188).centerCrop().into(viewHolder.thumbnail);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
    }
}
