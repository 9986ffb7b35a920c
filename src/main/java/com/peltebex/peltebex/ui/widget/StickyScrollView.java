/*
 * Keeps a list of descendants tagged "sticky", rebuilt on every layout, and after each layout or
 * scroll picks the one to pin: the lowest sticky view whose top has reached or passed the visible
 * top, plus the nearest one still below it. dispatchDraw then paints the pinned view a second time
 * over the normal content at the visible top, shifted up by the offset so the next sticky view
 * seems to push it out. Only views that are VISIBLE take part.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView whose descendants tagged "sticky" (android:tag="sticky") stay pinned to the top once
 * scrolled past, until the next sticky view pushes them out.
 */
public class StickyScrollView extends ScrollView {
    public static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();
    private View stickingView;
    // How far the next sticky view has pushed the pinned one up (zero or negative)
    private int stickingOffset;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt from scratch on each layout so added, removed or moved views are picked up;
        // without the clear each layout would add the same views again.
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateStickingView();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickingView();
    }

    private void findStickyViews(View view) {
        // The children of a tagged view are not searched, so a sticky view nested inside another
        // sticky view is never pinned.
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    // Top of the view inside the scrolled content
    private int topInContent(View view) {
        int top = view.getTop();
        // Adds each ancestor's top until this ScrollView is reached, so the view must be a
        // descendant; e.g. top 10 inside a layout whose top is 200 gives 210.
        for (View parent = (View) view.getParent(); parent != this; parent = (View) parent.getParent()) {
            top += parent.getTop();
        }
        return top;
    }

    private int leftInContent(View view) {
        int left = view.getLeft();
        for (View parent = (View) view.getParent(); parent != this; parent = (View) parent.getParent()) {
            left += parent.getLeft();
        }
        return left;
    }

    private void updateStickingView() {
        View sticking = null;
        View next = null;
        int scrollY = getScrollY();
        for (View view : stickyViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            int top = topInContent(view);
            if (top <= scrollY) {
                // Among the views already scrolled past, the one furthest down is pinned.
                if (sticking == null || top > topInContent(sticking)) {
                    sticking = view;
                }
            } else if (next == null || top < topInContent(next)) {
                next = view;
            }
        }
        int offset = 0;
        if (sticking != null && next != null) {
            // Example: next at 500, scrollY 460, pinned height 60 gives 500 - 460 - 60 = -20, so
            // the pinned copy is drawn 20px higher; while next is more than a pinned height away
            // the offset stays 0.
            offset = Math.min(0, topInContent(next) - scrollY - sticking.getHeight());
        }
        // Redraws only when the choice or the offset changes, not on every scrolled pixel.
        if (sticking != stickingView || offset != stickingOffset) {
            stickingView = sticking;
            stickingOffset = offset;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickingView != null) {
            canvas.save();
            // The canvas is in content coordinates and the view draws from its own 0,0, so the
            // translation places the copy at its content left and at the visible top; the clip
            // keeps the copy's drawing to its own size.
            canvas.translate(leftInContent(stickingView), getScrollY() + stickingOffset);
            canvas.clipRect(0, 0, stickingView.getWidth(), stickingView.getHeight());
            stickingView.draw(canvas);
            canvas.restore();
        }
    }
}
