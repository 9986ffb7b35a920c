/*
 * Links the calculator fragment's annotated fields to views in an inflated layout and releases
 * them afterwards. The constructor looks up each id in source and assigns the view with its
 * required type. unbind clears the same fields and the stored target, so it can succeed only once
 * per binding.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

/**
 * ButterKnife.bind in the fragment creates this class by its name, and the returned Unbinder is
 * what later calls unbind.
 */
public class IncomeTaxCalculator_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as already cleared.
   */
  private IncomeTaxCalculator target;

  public IncomeTaxCalculator_ViewBinding(IncomeTaxCalculator target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another class;
    // the quoted field name identifies the field in that error.
    target.lblIncomeCal = Utils.findRequiredViewAsType(source, R.id.lblIncomeCal, "field 'lblIncomeCal'", ZawgyiTextView.class);
    target.rbCategory = Utils.findRequiredViewAsType(source, R.id.rbCategory, "field 'rbCategory'", RadioGroup.class);
    target.lblMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.lblMonthlyIncome, "field 'lblMonthlyIncome'", ZawgyiTextView.class);
    target.parentsLinearLayout = Utils.findRequiredViewAsType(source, R.id.parentsLinearLayout, "field 'parentsLinearLayout'", LinearLayout.class);
    target.marriedLinearLayout = Utils.findRequiredViewAsType(source, R.id.marriedLinearLayout, "field 'marriedLinearLayout'", LinearLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", ZawgyiEditText.class);
    target.chkWithFather = Utils.findRequiredViewAsType(source, R.id.chk_with_father, "field 'chkWithFather'", ZawgyiCheckBox.class);
    target.chkWithMother = Utils.findRequiredViewAsType(source, R.id.chk_with_mother, "field 'chkWithMother'", ZawgyiCheckBox.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", ZawgyiRB.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", ZawgyiRB.class);
    target.lblChild = Utils.findRequiredViewAsType(source, R.id.lblChild, "field 'lblChild'", ZawgyiTextView.class);
    target.numberOfChild = Utils.findRequiredViewAsType(source, R.id.numberOfChild, "field 'numberOfChild'", ZawgyiEditText.class);
    target.lblNumber = Utils.findRequiredViewAsType(source, R.id.lblNumber, "field 'lblNumber'", ZawgyiTextView.class);
    target.childCountContainer = Utils.findRequiredViewAsType(source, R.id.childCountContainer, "field 'childCountContainer'", LinearLayout.class);
    target.calculate = Utils.findRequiredViewAsType(source, R.id.calculate, "field 'calculate'", ZawgyiTextView.class);
    target.lblEainHtaung = Utils.findRequiredViewAsType(source, R.id.lblEainHtaung, "field 'lblEainHtaung'", ZawgyiTextView.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.mainScrollView, "field 'mainScrollView'", ScrollView.class);
    target.mCalculateCardView = Utils.findRequiredViewAsType(source, R.id.mCalculateCardView, "field 'mCalculateCardView'", MaterialCardView.class);
    // The layout id is spelled rgpMaried while the field is rgpMarried; the lookup matches the id,
    // so the two names differ on purpose.
    target.rgpMarried = Utils.findRequiredViewAsType(source, R.id.rgpMaried, "field 'rgpMarried'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    IncomeTaxCalculator target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's hold on the views once its layout is no longer
    // used.
    target.lblIncomeCal = null;
    target.rbCategory = null;
    target.lblMonthlyIncome = null;
    target.parentsLinearLayout = null;
    target.marriedLinearLayout = null;
    target.amount = null;
    target.chkWithFather = null;
    target.chkWithMother = null;
    target.rbYes = null;
    target.rbNo = null;
    target.lblChild = null;
    target.numberOfChild = null;
    target.lblNumber = null;
    target.childCountContainer = null;
    target.calculate = null;
    target.lblEainHtaung = null;
    target.mainScrollView = null;
    target.mCalculateCardView = null;
    target.rgpMarried = null;
  }
}
