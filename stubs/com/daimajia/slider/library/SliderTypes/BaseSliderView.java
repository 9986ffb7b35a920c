// Stand-in for the slider library's BaseSliderView: one slide (an image URL, its scale type, a placeholder
// and a click listener); the minified names the app calls (h, l, k, c) sit beside the plain ones.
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

    public BaseSliderView h(String url) { return image(url); }

    public BaseSliderView setScaleType(ScaleType type) { scaleType = type; return this; }

    public BaseSliderView l(ScaleType type) { return setScaleType(type); }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) { onSliderClickListener = listener; return this; }

    public BaseSliderView k(OnSliderClickListener listener) { return setOnSliderClickListener(listener); }

    /** Drawable shown while the image loads or when it fails. */
    public BaseSliderView c(int drawableRes) { placeholderRes = drawableRes; return this; }

    /** A new view showing this slide. */
    public abstract View getView();
}
