package com.peltebex.peltebex.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Zawgyi-aware TextView that shrinks its text, down to 8sp, until it fits: within its maximum
 * number of lines, and within its height when that is fixed. The size from the layout (or from
 * setTextSize) is the largest it uses, so a shorter text grows back to it.
 */
public class AutoResizeTextView extends ZawgyiTextView {
    private float maxTextSize;
    private float minTextSize;
    private boolean needsResize;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        needsResize = true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsResize = true;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (maxTextSize == 0 || width <= 0 || text == null || text.length() == 0) {
            return;
        }
        needsResize = false;
        boolean fixedHeight = getLayoutParams() != null && getLayoutParams().height > 0;
        // Largest size between the bounds that fits, found by halving the range
        float low = minTextSize;
        float high = maxTextSize;
        if (fits(text, high, width, height, fixedHeight)) {
            low = high;
        } else {
            while (high - low > 0.5f) {
                float mid = (low + high) / 2;
                if (fits(text, mid, width, height, fixedHeight)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
        }
        if (low != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
        }
    }

    private boolean fits(CharSequence text, float size, int width, int height, boolean fixedHeight) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // getMaxLines is -1 when the height is limited in pixels instead of lines
        if (getMaxLines() > 0 && layout.getLineCount() > getMaxLines()) {
            return false;
        }
        return !fixedHeight || layout.getHeight() <= height;
    }
}
