/*
 * A TypefaceSpan that measures and draws its text with a given Typeface object rather than a
 * family name. When the paint's current style asks for bold or italic that the new typeface lacks,
 * the span simulates that style on the paint.
 */
package com.peltebex.peltebex.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
  private final Typeface typeface;

  public CustomTypefaceSpan(String family, Typeface type) {
    super(family);
    typeface = type;
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    applyTypeface(ds, typeface);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    applyTypeface(paint, typeface);
  }

  private static void applyTypeface(Paint paint, Typeface tf) {
    Typeface old = paint.getTypeface();
    // A paint with no typeface is treated as style 0 (normal), so nothing is faked.
    int oldStyle = old == null ? 0 : old.getStyle();

    // fake holds the styles the old paint had but tf lacks. For example, old BOLD_ITALIC (3) with
    // tf BOLD (1) gives 3 & ~1 = 2, so only an italic skew is applied.
    int fake = oldStyle & ~tf.getStyle();
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }

    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }

    paint.setTypeface(tf);
  }
}
