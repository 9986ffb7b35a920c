/*
 * Button that sets its own typeface from the app's assets when it is built. Each of the three
 * constructors calls applyFont after the superclass constructor, and applyFont picks one of three
 * font files from the result of Utils.isUnicodeFontNeeded() and the device brand.
 */
package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.peltebex.peltebex.util.Utils;

/**
 * Custom Button to handle Zawgyi and Unicode fonts
 *
 */
public class ZawgyiButton extends AppCompatButton {

  public ZawgyiButton(Context context) {
    super(context);
    // applyFont runs after super, so its setTypeface replaces any typeface the superclass set up
    // from XML attributes.
    applyFont(context);
  }

  public ZawgyiButton(Context context, AttributeSet a) {
    super(context, a);
    applyFont(context);
  }

  public ZawgyiButton(Context context, AttributeSet a, int b) {
    super(context, a, b);
    applyFont(context);
  }

  /**
   * Apply fonts to Button
   *
   * @param context App context
   */
  private void applyFont(Context context) {
    // A true result selects one of the two Zawgyi files, and a false one selects pyidaungsu.ttf.
    if (Utils.isUnicodeFontNeeded()) {
      // The contains checks are case-sensitive, so only these four spellings select
      // zawgyi_for_oppo.ttf; any other brand string gets zawgyi.ttf.
      if (Build.BRAND.contains("OPPO") || Build.BRAND.contains("oppo") ||
          Build.BRAND.contains("VIVO") || Build.BRAND.contains("vivo")) {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi_for_oppo.ttf"));
      } else {
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "zawgyi.ttf"));
      }
    } else {
      this.setTypeface(Typeface.createFromAsset(context.getAssets(), "pyidaungsu.ttf"));
    }
  }
}
