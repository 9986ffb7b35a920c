// Stand-in for the slider library's SliderLayout (built on support-v4, unusable with androidx): shows its
// slides in an androidx ViewPager with dots at the bottom; auto-cycle, preset and animation settings are kept as state.
package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {
    public enum PresetIndicators { Center_Bottom }

    public enum Transformer { Stack }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager viewPager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A finite adapter over the slides, so paging stops at the first and last slide, unlike the
     * library, which wraps around through an infinite adapter.
     */
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() { return sliders.size(); }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }

        @Override
        public int getItemPosition(Object object) { return POSITION_NONE; }
    };

    private boolean autoCycle;
    private long autoCycleDelay;
    private long duration;
    private boolean autoRecover;
    private PresetIndicators presetIndicator = PresetIndicators.Center_Bottom;
    private PagerIndicator.IndicatorVisibility indicatorVisibility = PagerIndicator.IndicatorVisibility.Visible;
    private Transformer presetTransformer;
    private DescriptionAnimation customAnimation;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { invalidate(); }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        invalidate();
    }

    public int getCurrentPosition() { return viewPager.getCurrentItem(); }

    /**
     * Only records the settings and never moves the pager, whereas the library starts a timer that
     * advances the slides.
     */
    public void startAutoCycle(long delay, long duration, boolean autoRecover) {
        autoCycle = true;
        autoCycleDelay = delay;
        this.duration = duration;
        this.autoRecover = autoRecover;
    }

    /** Stops auto-cycling. */
    public void stopAutoCycle() { autoCycle = false; }

    public boolean isAutoCycling() { return autoCycle; }

    public void setDuration(long duration) { this.duration = duration; }

    /**
     * The preset, like the transformer and custom animation below, is only stored and never
     * applied, unlike the library; the dots are always drawn centred at the bottom.
     */
    public void setPresetIndicator(PresetIndicators preset) { presetIndicator = preset; }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) { indicatorVisibility = visibility; invalidate(); }

    public void setPresetTransformer(Transformer transformer) { presetTransformer = transformer; }

    public void setPagerTransformer(boolean reverseDrawingOrder, BaseTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public void setCustomAnimation(DescriptionAnimation animation) { customAnimation = animation; }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = sliders.size();
        if (count < 2 || indicatorVisibility != PagerIndicator.IndicatorVisibility.Visible) return;
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - radius * 4;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == viewPager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + gap * i, y, radius, dotPaint);
        }
    }
}
