/*
 * A TextView that gets the same brand- and Utils-driven font choice as ZawgyiTextView, but always
 * requests bold style.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltebex.peltebex.util.Utils;

public class ZawgyiTextViewWithBold extends AppCompatTextView {

  public ZawgyiTextViewWithBold(Context context) {
    super(context);
    setStyle(context);
  }

  /**
   * This method is public, so it can be called again to reapply the font. Passing Typeface.BOLD to
   * setTypeface makes TextView fake the bold stroke when the asset font has no bold face.
   */
  public void setStyle(Context context) {
    if (!Utils.isUnicodeFontNeeded()) {
      this.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"), Typeface.BOLD);
    } else {
      if (Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo") ||
          Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")) {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi_for_oppo.ttf"), Typeface.BOLD);
      } else {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"), Typeface.BOLD);
      }
    }
  }

  public ZawgyiTextViewWithBold(Context context, AttributeSet a) {
    super(context, a);
    setStyle(context);
  }

  public ZawgyiTextViewWithBold(Context context, AttributeSet a, int b) {
    super(context, a, b);
    setStyle(context);
  }
}
