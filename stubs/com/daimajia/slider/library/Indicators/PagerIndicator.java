// Stand-in for the slider library's PagerIndicator: only its visibility values are used; SliderLayout draws the dots.
package com.daimajia.slider.library.Indicators;

public class PagerIndicator {
    public enum IndicatorVisibility { Visible, Invisible }
}
