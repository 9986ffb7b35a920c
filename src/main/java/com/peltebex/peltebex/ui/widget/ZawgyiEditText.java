/*
 * Gives an AppCompat EditText a Zawgyi typeface from the app's assets, but only when
 * Utils.isUnicodeFontNeeded() returns true. Otherwise the inherited typeface is left untouched.
 * Each constructor calls applyFont after super, so the view is fully built before setTypeface
 * runs.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.peltebex.peltebex.util.Utils;

/**
 * Custom EditText that applies the Zawgyi font when needed
 *
 */
public class ZawgyiEditText extends AppCompatEditText {
  public ZawgyiEditText(Context context) {
    super(context);
    applyFont(context);
  }

  public ZawgyiEditText(Context context, AttributeSet a) {
    super(context, a);
    applyFont(context);
  }

  public ZawgyiEditText(Context context, AttributeSet a, int b) {
    super(context, a, b);
    applyFont(context);
  }

  /**
   * Apply Zawgyi font to EditText
   *
   * @param context App context
   */
  private void applyFont(Context context) {
    if (Utils.isUnicodeFontNeeded()) {
      // The brand match is case-sensitive for each literal, so only "OPPO", "oppo", "VIVO" or
      // "vivo" substrings select the separate asset. A brand such as "Oppo" falls through to
      // zawgyi.ttf.
      if (Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo") ||
          Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")) {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi_for_oppo.ttf"));
      } else {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
      }
    }
  }
}
