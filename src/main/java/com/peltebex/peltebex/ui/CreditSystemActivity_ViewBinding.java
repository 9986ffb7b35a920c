/*
 * Fills twelve view fields of a CreditSystemActivity from a layout and clears them again. The
 * constructor resolves each id under the root view and assigns the typed result to the activity.
 * unbind nulls the same fields and the stored target, so each binding instance can be unbound only
 * once.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class CreditSystemActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. It is non-null from construction until the first unbind.
   */
  private CreditSystemActivity target;

  public CreditSystemActivity_ViewBinding(CreditSystemActivity target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent under source or the view there cannot be cast to the
    // requested class. A successful constructor therefore leaves all twelve fields non-null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    // The field is named as an empty view but is filled from the progressload id as a text view.
    // The layout element with that id must stay a ZawgyiTextView or a subtype.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.progressload, "field 'mEmptyView'", ZawgyiTextView.class);
    target.mCreditLinearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mCreditLinearLayout'", LinearLayout.class);
    target.mCreditScrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'mCreditScrollView'", ScrollView.class);
    target.mNotiMsg = Utils.findRequiredViewAsType(source, R.id.noti_msg, "field 'mNotiMsg'", ZawgyiTextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", ZawgyiTextView.class);
    target.mPersonalPlanContainer = Utils.findRequiredViewAsType(source, R.id.personal_plan_container, "field 'mPersonalPlanContainer'", LinearLayout.class);
    target.mBusinessPlanContainer = Utils.findRequiredViewAsType(source, R.id.business_plan_container, "field 'mBusinessPlanContainer'", LinearLayout.class);
    target.lblPersonalPlan = Utils.findRequiredViewAsType(source, R.id.lbl_personal_plan, "field 'lblPersonalPlan'", ZawgyiTextViewWithBold.class);
    target.lblBusinessPlan = Utils.findRequiredViewAsType(source, R.id.lbl_business_plan, "field 'lblBusinessPlan'", ZawgyiTextViewWithBold.class);
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'errorMsg'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied before being cleared so the field resets below can still reach it.
    CreditSystemActivity target = this.target;
    // A second unbind on the same instance throws here, because the first call already set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, code in the activity that still uses these fields gets null instead
    // of views from the discarded layout.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEmptyView = null;
    target.mCreditLinearLayout = null;
    target.mCreditScrollView = null;
    target.mNotiMsg = null;
    target.mInfo = null;
    target.mPersonalPlanContainer = null;
    target.mBusinessPlanContainer = null;
    target.lblPersonalPlan = null;
    target.lblBusinessPlan = null;
    target.errorMsg = null;
  }
}
