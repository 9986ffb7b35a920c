// Stand-in for com.astuetz.PagerSlidingTabStrip (the served one is built on the support-v4 ViewPager):
// a scrolling row of tabs, one per page of an androidx ViewPager, with an indicator under the current one.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;
    private int indicatorColor = 0xFF666666;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int textSize;
    private Typeface typeface;
    private int typefaceStyle = Typeface.BOLD;
    private boolean shouldExpand;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentOffset = 0f;
            updateTabStyles();
            scrollToChild(position, 0f);
            invalidate();
        }
    };

    /**
     * Only the superclass receives attrs here, whereas the library class also reads its own styled
     * attributes (colours, heights, paddings, caps) from them, so XML settings for those have no
     * effect in this stub.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) this.pager.removeOnPageChangeListener(pageListener);
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter (one per page, titled by getPageTitle). */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        // With no adapter this leaves an empty strip, whereas the library's setViewPager throws an
        // IllegalStateException for a pager without an adapter.
        if (adapter == null) return;
        int padding = dp(24);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab);
        }
        currentPosition = pager.getCurrentItem();
        currentOffset = 0f;
        updateTabStyles();
        post(() -> scrollToChild(currentPosition, 0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Titles are shown as given, while the library upper-cases them by default through its
            // textAllCaps setting, which this stub lacks.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(textColor);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setSelected(i == currentPosition);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) return;
        scrollTo(Math.max(0, tab.getLeft() + (int) (offset * tab.getWidth()) - dp(52)), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) return;
        int height = getHeight();
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft(), right = current.getRight();
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
            right = currentOffset * next.getRight() + (1f - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        // Only a fixed 3dp indicator is drawn here; the library also draws a full-width underline
        // along the bottom and defaults its indicator to 8dp.
        canvas.drawRect(left, height - dp(3), right, height, paint);
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dp(1));
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dp(12), tab.getRight(), height - dp(12), paint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setIndicatorColor(int color) { indicatorColor = color; invalidate(); }

    public void setDividerColor(int color) { dividerColor = color; invalidate(); }

    public void setShouldExpand(boolean shouldExpand) { this.shouldExpand = shouldExpand; updateTabStyles(); }

    public void setTextColor(int color) { textColor = color; updateTabStyles(); }

    /** Text size in pixels. */
    public void setTextSize(int textSizePx) { textSize = textSizePx; updateTabStyles(); }

    public void setTypeface(Typeface typeface, int style) { this.typeface = typeface; typefaceStyle = style; updateTabStyles(); }
}
