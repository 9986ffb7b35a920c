/*
 * Sets a typeface from the app's assets on an AppCompat RadioButton when it is constructed. It
 * uses a Zawgyi font when Utils.isUnicodeFontNeeded() is true and pyidaungsu.ttf otherwise. Every
 * branch sets a font, so any XML or theme typeface is always replaced.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.peltebex.peltebex.util.Utils;

/**
 * Custom RadioButton to handle Zawgyi and Unicode fonts
 *
 */
public class ZawgyiRB extends AppCompatRadioButton {

  public ZawgyiRB(Context context) {
    super(context);
    applyFont(context);
  }

  public ZawgyiRB(Context context, AttributeSet a) {
    super(context, a);
    applyFont(context);
  }

  public ZawgyiRB(Context context, AttributeSet a, int b) {
    super(context, a, b);
    applyFont(context);
  }

  /**
   * Apply fonts to RadioButton
   *
   * @param context App context
   */
  private void applyFont(Context context) {
    if (Utils.isUnicodeFontNeeded()) {
      // The brand test is case-sensitive per literal, so a mixed-case brand like "Vivo" gets
      // zawgyi.ttf instead.
      if (Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo") ||
          Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")) {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi_for_oppo.ttf"));
      } else {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
      }
    } else {
      // Unlike the EditText variant, the non-Zawgyi case still loads an asset font instead of
      // keeping the default.
      this.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"));
    }
  }
}
