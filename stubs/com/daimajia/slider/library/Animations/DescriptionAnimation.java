// Stand-in for the slider library's DescriptionAnimation (library not usable with androidx): a marker
// handed to SliderLayout.setCustomAnimation, which keeps it.
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation {
}
