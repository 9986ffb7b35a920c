/*
 * Animates a view's width once, from its measured width to a target, starting just before the next
 * draw, when measurement is available. ViewWidthUpdateListener applies each frame by reading this
 * listener's view. The fragment passed to the constructor is not stored.
 */
package com.peltebex.peltebex.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

class ViewWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener{

  final View view;
  final int targetWidth;
  final int duration;

  ViewWidthPreDrawListener(ItemDetailFragment fragment, View view, int targetWidth, int duration) {
    this.view = view;
    this.targetWidth = targetWidth;
    this.duration = duration;
  }

  @Override public boolean onPreDraw() {
    // The listener removes itself first, so later pre-draw passes do not restart the animation.
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{view.getMeasuredWidth(), targetWidth});
    valueAnimator.addUpdateListener(new ViewWidthUpdateListener(this));
    valueAnimator.setDuration(duration);
    valueAnimator.start();
    // Returning true lets the current frame draw at the old width.
    return true;
  }
}
