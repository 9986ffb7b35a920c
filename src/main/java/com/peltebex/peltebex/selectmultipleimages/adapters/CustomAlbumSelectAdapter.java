/*
 * Shows each album as a grid cell holding a square cover thumbnail and the album name, using the
 * list, inflater, context and size kept by the shared base adapter. A cell view is inflated only
 * when the list passes no view to reuse. Its child views are then cached in a holder stored as the
 * view's tag, so recycled cells skip the lookups. The cover is loaded into the thumbnail with a
 * placeholder and centre crop.
 */
package com.peltebex.peltebex.selectmultipleimages.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Album;

import java.util.ArrayList;
import com.peltebex.peltebex.R;

public class CustomAlbumSelectAdapter extends CustomGenericAdapter<Album> {

    public CustomAlbumSelectAdapter(Context context, ArrayList<Album> albums) {

        super(context, albums);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_album_select, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_album_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.text_view_album_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // The size is set on every call, not only at inflation, so recycled cells follow the
        // latest setImageSize value; it stays 0 until that setter is called.
        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;
        viewHolder.title.setText(items.get(position).name);
        Glide.with(context).load(items.get(position).cover).placeholder(R.drawable.image_album_placeholder).centerCrop().into(viewHolder.thumbnail);

        return convertView;
    }

    /**
     * Holds the two child views found once per inflated cell so that later reuse needs no
     * findViewById.
     */
    private static class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
    }
}
