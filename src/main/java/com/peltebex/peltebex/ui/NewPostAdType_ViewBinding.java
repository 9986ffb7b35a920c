/*
 * Assigns each @BindView field of NewPostAdType by resource id from the given view hierarchy, and
 * clears the same fields on unbind. Each lookup either yields a view of the declared type or
 * throws an exception whose message names the field through the "field '…'" string. So a layout
 * without one of these ids, or with the wrong widget type, fails at binding time rather than when
 * the view is first used. Once unbind has run, the binding releases the activity and refuses a
 * second unbind.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class NewPostAdType_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; null afterwards marks the binding as spent.
   */
  private NewPostAdType target;

  public NewPostAdType_ViewBinding(NewPostAdType target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.cvForSale = Utils.findRequiredViewAsType(source, R.id.cvForSale, "field 'cvForSale'", CardView.class);
    target.cvForRent = Utils.findRequiredViewAsType(source, R.id.cvForRent, "field 'cvForRent'", CardView.class);
    target.cvForRentHostel = Utils.findRequiredViewAsType(source, R.id.cvForRentHostel, "field 'cvForRentHostel'", CardView.class);
    target.cvWantToBuy = Utils.findRequiredViewAsType(source, R.id.cvWantToBuy, "field 'cvWantToBuy'", CardView.class);
    target.cvWantToRent = Utils.findRequiredViewAsType(source, R.id.cvWantToRent, "field 'cvWantToRent'", CardView.class);
    target.tvForSale = Utils.findRequiredViewAsType(source, R.id.tvForSale, "field 'tvForSale'", ZawgyiTextView.class);
    target.tvForRent = Utils.findRequiredViewAsType(source, R.id.tvForRent, "field 'tvForRent'", ZawgyiTextView.class);
    target.tvForRentHostel = Utils.findRequiredViewAsType(source, R.id.tvForRentHostel, "field 'tvForRentHostel'", ZawgyiTextView.class);
    target.tvWantToBuy = Utils.findRequiredViewAsType(source, R.id.tvWantToBuy, "field 'tvWantToBuy'", ZawgyiTextView.class);
    target.tvWantToRent = Utils.findRequiredViewAsType(source, R.id.tvWantToRent, "field 'tvWantToRent'", ZawgyiTextView.class);
    target.tvNewReleasedWantedAd = Utils.findRequiredViewAsType(source, R.id.tvNewReleasedWantedAd, "field 'tvNewReleasedWantedAd'", ZawgyiTextView.class);
    // Uses findRequiredView without a type check, because the field is a plain View.
    target.viewLineDivider = Utils.findRequiredView(source, R.id.viewLineDivider, "field 'viewLineDivider'");
    target.cvNewWantedAdsDesc = Utils.findRequiredViewAsType(source, R.id.cvNewWantedAdsDesc, "field 'cvNewWantedAdsDesc'", CardView.class);
    target.tvNewWantedAdsDesc = Utils.findRequiredViewAsType(source, R.id.tvNewWantedAdsDesc, "field 'tvNewWantedAdsDesc'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    NewPostAdType target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity even though the fields are cleared through the local copy.
    this.target = null;

    target.mToolbar = null;
    target.cvForSale = null;
    target.cvForRent = null;
    target.cvForRentHostel = null;
    target.cvWantToBuy = null;
    target.cvWantToRent = null;
    target.tvForSale = null;
    target.tvForRent = null;
    target.tvForRentHostel = null;
    target.tvWantToBuy = null;
    target.tvWantToRent = null;
    target.tvNewReleasedWantedAd = null;
    target.viewLineDivider = null;
    target.cvNewWantedAdsDesc = null;
    target.tvNewWantedAdsDesc = null;
  }
}
