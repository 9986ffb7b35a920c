// Stand-in for the slider library's BaseTransformer: a page transformer for SliderLayout's androidx ViewPager.
package com.daimajia.slider.library.Transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BaseTransformer implements ViewPager.PageTransformer {
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onTransform(view, position);
    }
}
