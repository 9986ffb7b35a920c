/*
 * Copies the views of the featured-ads screen into the matching fields of a
 * MakeFeaturedAdsActivity and later clears them again. The constructor looks up each view by its
 * resource ID inside the given root view and assigns it to its field, so every field is set once
 * construction returns. unbind then nulls the same fields. The two calls are meant to run in that
 * order and once each, since unbind refuses a second call.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class MakeFeaturedAdsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbinding. The field also tells unbind whether it
   * has already run.
   */
  private MakeFeaturedAdsActivity target;

  /**
   * Each lookup searches source and fails with an exception naming the field if the ID is absent
   * or the view has another type. A layout change that drops or retypes any of these views
   * therefore breaks the screen at binding time, not later when the field is used.
   */
  public MakeFeaturedAdsActivity_ViewBinding(MakeFeaturedAdsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.featuredAdInfo = Utils.findRequiredViewAsType(source, R.id.featured_ad_info, "field 'featuredAdInfo'", ZawgyiTextViewWithBold.class);
    target.currentCredit = Utils.findRequiredViewAsType(source, R.id.current_credit, "field 'currentCredit'", ZawgyiTextViewWithBold.class);
    target.adsTitle = Utils.findRequiredViewAsType(source, R.id.ads_title, "field 'adsTitle'", ZawgyiTextViewWithBold.class);
    target.adsNumber = Utils.findRequiredViewAsType(source, R.id.ads_number, "field 'adsNumber'", ZawgyiTextViewWithBold.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", Spinner.class);
    target.makeFeaturedAds = Utils.findRequiredViewAsType(source, R.id.make_featured_ads, "field 'makeFeaturedAds'", ZawgyiTextView.class);
    target.lblAdsNumber = Utils.findRequiredViewAsType(source, R.id.lbl_ads_number, "field 'lblAdsNumber'", ZawgyiTextView.class);
    target.lblAdsTitle = Utils.findRequiredViewAsType(source, R.id.lbl_ads_title, "field 'lblAdsTitle'", ZawgyiTextView.class);
    target.lblPeriod = Utils.findRequiredViewAsType(source, R.id.lbl_period, "field 'lblPeriod'", ZawgyiTextView.class);
    target.creditContainer = Utils.findRequiredViewAsType(source, R.id.credit_container, "field 'creditContainer'", LinearLayout.class);
    target.periodContainer = Utils.findRequiredViewAsType(source, R.id.period_container, "field 'periodContainer'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ZawgyiTextView.class);
    target.creditCardView = Utils.findRequiredViewAsType(source, R.id.credit_card_view, "field 'creditCardView'", CardView.class);
    target.lblCreditAmount = Utils.findRequiredViewAsType(source, R.id.lbl_credit_amount, "field 'lblCreditAmount'", ZawgyiTextViewWithBold.class);
    target.packageCreditContainer = Utils.findRequiredViewAsType(source, R.id.package_credit_container, "field 'packageCreditContainer'", LinearLayout.class);
    target.lblPackageCreditPoint = Utils.findRequiredViewAsType(source, R.id.lbl_package_credit_point, "field 'lblPackageCreditPoint'", ZawgyiTextViewWithBold.class);
    target.packageCreditPoint = Utils.findRequiredViewAsType(source, R.id.package_credit_point, "field 'packageCreditPoint'", ZawgyiTextViewWithBold.class);
    // The element with this ID must be a ScrollView or a subclass for the type check to pass. The
    // same holds for the Spinner above and the card types below.
    target.toMakeFeaturedAdsScroll = Utils.findRequiredViewAsType(source, R.id.to_make_featured_ads_scroll, "field 'toMakeFeaturedAdsScroll'", ScrollView.class);
    target.lblRedirect = Utils.findRequiredViewAsType(source, R.id.lbl_redirect, "field 'lblRedirect'", ZawgyiTextView.class);
    target.redirectContainer = Utils.findRequiredViewAsType(source, R.id.redirect_container, "field 'redirectContainer'", LinearLayout.class);
    target.addCreditTxt = Utils.findRequiredViewAsType(source, R.id.add_credit_txt, "field 'addCreditTxt'", ZawgyiTextViewWithBold.class);
    target.resultMsg = Utils.findRequiredViewAsType(source, R.id.result_msg, "field 'resultMsg'", ZawgyiTextViewWithBold.class);
    target.toViewFeaturedAds = Utils.findRequiredViewAsType(source, R.id.to_view_featured_ads, "field 'toViewFeaturedAds'", ZawgyiTextViewWithBold.class);
    target.cvMakeFeaturedAds = Utils.findRequiredViewAsType(source, R.id.cv_make_featured_ads, "field 'cvMakeFeaturedAds'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before nulling the views. A second call then
    // finds null and throws "Bindings already cleared" instead of silently doing nothing. After
    // this, any activity code that touches these fields sees null.
    MakeFeaturedAdsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. Adding a binding means adding a
    // matching line in both places, or the view stays referenced by the activity after unbinding.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.featuredAdInfo = null;
    target.currentCredit = null;
    target.adsTitle = null;
    target.adsNumber = null;
    target.period = null;
    target.makeFeaturedAds = null;
    target.lblAdsNumber = null;
    target.lblAdsTitle = null;
    target.lblPeriod = null;
    target.creditContainer = null;
    target.periodContainer = null;
    target.emptyView = null;
    target.creditCardView = null;
    target.lblCreditAmount = null;
    target.packageCreditContainer = null;
    target.lblPackageCreditPoint = null;
    target.packageCreditPoint = null;
    target.toMakeFeaturedAdsScroll = null;
    target.lblRedirect = null;
    target.redirectContainer = null;
    target.addCreditTxt = null;
    target.resultMsg = null;
    target.toViewFeaturedAds = null;
    target.cvMakeFeaturedAds = null;
  }
}
