/*
 * Binds each view field of BumpPostActivity from a view tree and later clears those fields. The
 * constructor looks up every view by id with findRequiredViewAsType, which throws when a view is
 * missing or has another type and names the field in its message; unbind nulls the same fields and
 * the stored target. The fields are assigned directly, so adding or renaming a @BindView field in
 * the activity means changing the matching lines here too.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class BumpPostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private BumpPostActivity target;

  /**
   * The source is the view tree searched for each id, so the activity's layout must already be set
   * before this runs.
   */
  public BumpPostActivity_ViewBinding(BumpPostActivity target, View source) {
    this.target = target;

    // Each description string is used only in the exception message when the id is missing or the
    // view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.linearPeriodContainer = Utils.findRequiredViewAsType(source, R.id.linear_period_container, "field 'linearPeriodContainer'", LinearLayout.class);
    target.tvMakeFeaturedAds = Utils.findRequiredViewAsType(source, R.id.tv_make_featured_ads, "field 'tvMakeFeaturedAds'", ZawgyiTextView.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollView'", ScrollView.class);
    target.bumpLoading = Utils.findRequiredViewAsType(source, R.id.bump_loading, "field 'bumpLoading'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ZawgyiTextView.class);
    target.layoutBuyCredit = Utils.findRequiredViewAsType(source, R.id.layout_buy_credit, "field 'layoutBuyCredit'", LinearLayout.class);
    // The bump info card is bound as a plain CardView, whereas the featured card below is bound as
    // a MaterialCardView, matching the declared field types.
    target.cvBumpInfo = Utils.findRequiredViewAsType(source, R.id.cv_bump_info, "field 'cvBumpInfo'", CardView.class);
    target.tvToBuyCredit = Utils.findRequiredViewAsType(source, R.id.tv_to_buy_credit, "field 'tvToBuyCredit'", ZawgyiTextView.class);
    target.tvAddCreditBtn = Utils.findRequiredViewAsType(source, R.id.tv_add_credit_btn, "field 'tvAddCreditBtn'", ZawgyiTextViewWithBold.class);
    target.tvLblCreditAmount = Utils.findRequiredViewAsType(source, R.id.tv_lbl_credit_amount, "field 'tvLblCreditAmount'", ZawgyiTextViewWithBold.class);
    target.tvLblPackageCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_lbl_package_credit_point, "field 'tvLblPackageCreditPoint'", ZawgyiTextViewWithBold.class);
    target.tvPackageCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_package_credit_point, "field 'tvPackageCreditPoint'", ZawgyiTextViewWithBold.class);
    target.tvCurrentCredit = Utils.findRequiredViewAsType(source, R.id.tv_current_credit, "field 'tvCurrentCredit'", ZawgyiTextViewWithBold.class);
    target.tvLblAdsNumber = Utils.findRequiredViewAsType(source, R.id.tv_lbl_ads_number, "field 'tvLblAdsNumber'", ZawgyiTextView.class);
    target.tvLblAdsTitle = Utils.findRequiredViewAsType(source, R.id.tv_lbl_ads_title, "field 'tvLblAdsTitle'", ZawgyiTextView.class);
    target.tvAdsNumber = Utils.findRequiredViewAsType(source, R.id.tv_ads_number, "field 'tvAdsNumber'", ZawgyiTextViewWithBold.class);
    target.tvAdsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ads_title, "field 'tvAdsTitle'", ZawgyiTextViewWithBold.class);
    target.tvBumpInfo = Utils.findRequiredViewAsType(source, R.id.tv_bump_info, "field 'tvBumpInfo'", ZawgyiTextViewWithBold.class);
    target.tvSuccessBumpedMsg = Utils.findRequiredViewAsType(source, R.id.tv_success_bumped_msg, "field 'tvSuccessBumpedMsg'", ZawgyiTextViewWithBold.class);
    target.tvToViewBumpedAds = Utils.findRequiredViewAsType(source, R.id.tv_to_view_bumped_ads, "field 'tvToViewBumpedAds'", ZawgyiTextViewWithBold.class);
    target.cvMakeFeaturedAds = Utils.findRequiredViewAsType(source, R.id.cv_make_featured_ads, "field 'cvMakeFeaturedAds'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so its fields are still cleared after this.target has
    // been set to null.
    BumpPostActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no references to its views, and any later use of these
    // fields throws NullPointerException.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.linearPeriodContainer = null;
    target.tvMakeFeaturedAds = null;
    target.mainScrollView = null;
    target.bumpLoading = null;
    target.emptyView = null;
    target.layoutBuyCredit = null;
    target.cvBumpInfo = null;
    target.tvToBuyCredit = null;
    target.tvAddCreditBtn = null;
    target.tvLblCreditAmount = null;
    target.tvLblPackageCreditPoint = null;
    target.tvPackageCreditPoint = null;
    target.tvCurrentCredit = null;
    target.tvLblAdsNumber = null;
    target.tvLblAdsTitle = null;
    target.tvAdsNumber = null;
    target.tvAdsTitle = null;
    target.tvBumpInfo = null;
    target.tvSuccessBumpedMsg = null;
    target.tvToViewBumpedAds = null;
    target.cvMakeFeaturedAds = null;
  }
}
