package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, so a horizontally scrolling table inside a page
 * gets the horizontal drags. Pages can still be changed with setCurrentItem.
 */
public class PriceIndexCustomViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public PriceIndexCustomViewPager(Context context) {
        super(context);
    }

    public PriceIndexCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
