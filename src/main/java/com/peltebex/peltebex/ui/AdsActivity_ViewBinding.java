/*
 * Looks up five views by ID inside a given root view and stores them in fields of an AdsActivity,
 * then clears those fields again on unbind. The constructor does all the lookups at once, and
 * unbind reverses them, so it can run only once per binding.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.daimajia.slider.library.SliderLayout;
import com.peltebex.peltebex.R;

public class AdsActivity_ViewBinding implements Unbinder{
    private AdsActivity target;

    public AdsActivity_ViewBinding(AdsActivity target, View view) {
        this.target = target;

        // Butterknife throws if the ID is absent or the view has another type; the quoted text
        // names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBarForAds, "field 'progressBar'", ProgressBar.class);
        target.progressBar_2 = Utils.findRequiredViewAsType(view, R.id.progress_bar_2, "field 'progressBar_2'", ProgressBar.class);
        target.rippleGoToHome = Utils.findRequiredViewAsType(view, R.id.ripple_go_to_home, "field 'rippleGoToHome'", RippleView.class);
        target.sliderLayoutImage = Utils.findRequiredViewAsType(view, R.id.slider_layout_image, "field 'sliderLayoutImage'", SliderLayout.class);
        target.adsImg = Utils.findRequiredViewAsType(view, R.id.ads_img, "field 'adsImg'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AdsActivity target = this.target;
        // A second unbind reaches this throw, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to these views.
        target.progressBar = null;
        target.progressBar_2 = null;
        target.rippleGoToHome = null;
        target.sliderLayoutImage = null;
        target.adsImg = null;
    }
}
