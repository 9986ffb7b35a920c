/*
 * Applies each int value from the width animator as the layout width of the owning listener's
 * view.
 */
package com.peltebex.peltebex.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ViewWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener{

  final ViewWidthPreDrawListener owner;

  ViewWidthUpdateListener(ViewWidthPreDrawListener owner) {
    this.owner = owner;
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    int animatedValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
    ViewGroup.LayoutParams layoutParams = owner.view.getLayoutParams();
    layoutParams.width = animatedValue;
    // Writing the params back with setLayoutParams requests a new layout; changing the width field
    // alone does not.
    owner.view.setLayoutParams(layoutParams);
  }
}
