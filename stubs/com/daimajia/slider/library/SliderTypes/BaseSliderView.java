// Stand-in for the slider library's BaseSliderView: one slide (an image URL, its scale type, a placeholder
// set by c(int), and a click listener).
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;

public abstract class BaseSliderView {
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public enum ScaleType { CenterInside, Fit }

    protected final Context mContext;
    protected String url;
    protected ScaleType scaleType = ScaleType.Fit;
    protected int placeholderRes;
    protected OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) { this.url = url; return this; }

    public BaseSliderView setScaleType(ScaleType type) { scaleType = type; return this; }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) { onSliderClickListener = listener; return this; }

    /** Drawable shown while the image loads or when it fails. */
    public BaseSliderView c(int drawableRes) { placeholderRes = drawableRes; return this; }

    /** A new view showing this slide. */
    public abstract View getView();
}
