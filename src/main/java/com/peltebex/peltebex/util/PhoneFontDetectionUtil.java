/*
 * Checks whether the device font draws stacked Myanmar consonants by comparing measured text
 * widths. detectFontSupport must run first, and getFontSupported throws until it has.
 */
package com.peltebex.peltebex.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class PhoneFontDetectionUtil {

    /**
     * Null means detection has not run yet. After detectFontSupport, it holds the result of the
     * last call.
     */
    private static Boolean fontSupported;

    public static void detectFontSupport(Context context) {
        TextView tv = new TextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);

        tv.setText("\u1000"); // Myanmar letter Ka
        tv.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width1 = tv.getMeasuredWidth();

        tv.setText("\u1000\u1039\u1000"); // Ka + Virama + Ka
        tv.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width2 = tv.getMeasuredWidth();
        // A stacked pair is as wide as a single letter when the font renders the stacking
        fontSupported = (width1 == width2);
    }

    /**
     * Throws UnsupportedOperationException when called before detectFontSupport, and otherwise
     * returns the cached result without measuring again.
     */
    public static boolean getFontSupported() {
        if (fontSupported == null) {
            throw new UnsupportedOperationException("PhoneFontDetectionUtil not initialized.");
        }
        return fontSupported;
    }

}
