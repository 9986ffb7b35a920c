/*
 * Shows each image as a square grid cell whose look follows the item's isSelected flag. A cell is
 * inflated only when no view is passed for reuse, and its thumbnail and overlay are cached in a
 * holder set as the view's tag. The selected state is written on every call, so a recycled cell
 * never keeps the previous item's highlight. The image is loaded from its path with a placeholder
 * while loading and an error drawable if the load fails.
 */
package com.peltebex.peltebex.selectmultipleimages.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;
import com.peltebex.peltebex.R;

public class CustomImageSelectAdapter extends CustomGenericAdapter<Image> {

    public CustomImageSelectAdapter(Context context, ArrayList<Image> images) {

        super(context, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.grid_view_item_image_select, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_image_select);
            viewHolder.overlay = convertView.findViewById(R.id.view_alpha);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Thumbnail and overlay get the same size so the overlay covers the image exactly.
        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;

        viewHolder.overlay.getLayoutParams().width = imageSize;
        viewHolder.overlay.getLayoutParams().height = imageSize;

        // A selected item gets a half-transparent overlay and a foreground drawable on the root,
        // which the cast assumes is a FrameLayout. An unselected item resets both to fully clear
        // and to no foreground.
        if (items.get(position).isSelected) {

            viewHolder.overlay.setAlpha(0.5f);
            ((FrameLayout)convertView).setForeground(context.getResources().getDrawable(R.drawable.image_selected_foreground));
        }else {
            viewHolder.overlay.setAlpha(0);
            ((FrameLayout)convertView).setForeground(null);
        }
        Glide.with(context).load(items.get(position).path).placeholder(R.drawable.image_placeholder).error(R.drawable.image_error).into(viewHolder.thumbnail);

        return convertView;
    }

    /**
     * Caches the thumbnail and the overlay view drawn over it for each inflated cell.
     */
    private static class ViewHolder {
        public ImageView thumbnail;
        public View overlay;
    }
}
