// Stand-in for the slider library's DefaultSliderView: an ImageView filled by Glide from the slide's URL.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class DefaultSliderView extends BaseSliderView {
    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(mContext);
        image.setScaleType(scaleType == ScaleType.CenterInside ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(v -> {
            if (onSliderClickListener != null) onSliderClickListener.onSliderClick(this);
        });
        if (placeholderRes != 0) image.setImageResource(placeholderRes);
        if (url != null && !url.isEmpty()) {
            // The slide's image loads through Glide here, whereas the slider library itself loads
            // it through Picasso, and one drawable serves as both the placeholder and the error
            // image.
            RequestBuilder<Drawable> request = Glide.with(mContext.getApplicationContext()).load(url);
            if (placeholderRes != 0) request = request.placeholder(placeholderRes).error(placeholderRes);
            request.into(image);
        }
        return image;
    }
}
