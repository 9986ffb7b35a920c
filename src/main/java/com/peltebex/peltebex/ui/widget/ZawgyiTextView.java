/*
 * Sets the font of an AppCompat TextView at construction. It uses pyidaungsu.ttf when
 * Utils.isUnicodeFontNeeded() is false, and otherwise a Zawgyi asset chosen by the device brand.
 * All three constructors run the same setStyle after super, so inflated and code-built views
 * behave alike.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.util.Utils;

public class ZawgyiTextView extends AppCompatTextView {
  private static final ZawgyiDetector detector = new ZawgyiDetector();

  public ZawgyiTextView(Context context) {
    super(context);
    setStyle(context);
  }

  public ZawgyiTextView(Context context, AttributeSet a) {
    super(context, a);
    setStyle(context);
  }

  public ZawgyiTextView(Context context, AttributeSet a, int b) {
    super(context, a, b);
    setStyle(context);
  }

  /**
   * Apply Zawgyi font to TextView
   *
   * @param context App context
   */
  private void setStyle(Context context) {
    // The test is negated, so the Unicode-font branch comes first here, unlike in the EditText and
    // RadioButton widgets.
    if (!Utils.isUnicodeFontNeeded()) {
      this.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"));
    } else {
      // The match is case-sensitive per literal, so only all-upper or all-lower OPPO/VIVO brand
      // strings pick zawgyi_for_oppo.ttf.
      if (Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo") ||
          Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")) {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi_for_oppo.ttf"));
      } else {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
      }
    }
  }
}
