/*
 * Binds the home loan calculator fragment's input fields, labels, result views, table, pie chart,
 * toolbar and card to views under a given root, and releases them again. The constructor resolves
 * every id at once and assigns each view directly into the fragment's fields. unbind() nulls those
 * same fields and drops its reference to the fragment, and it throws if called a second time. The
 * fragment's view fields therefore hold views only between these two calls.
 */
package com.peltebex.peltebex.ui;

import com.peltebex.peltebex.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class HomeLoanCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * This reference stays non-null until unbind() runs, and unbind() uses its null state as the
   * marker that the binding has already been released.
   */
  private HomeLoanCalculatorFragment target;

  /**
   * Each lookup fails fast with IllegalStateException if the id is missing under source or the
   * view has a different class, and the quoted string only names the field in that message. Fields
   * bound before a failure stay set.
   */
  public HomeLoanCalculatorFragment_ViewBinding(HomeLoanCalculatorFragment target, View source) {
    this.target = target;

    target.loanAmountEditText = Utils.findRequiredViewAsType(source, R.id.loanAmountEditText, "field 'loanAmountEditText'", EditText.class);
    target.interestRateEditText = Utils.findRequiredViewAsType(source, R.id.interestRateEditText, "field 'interestRateEditText'", EditText.class);
    target.yearEditText = Utils.findRequiredViewAsType(source, R.id.yearEditText, "field 'yearEditText'", EditText.class);
    target.monthlyPaymentTextView = Utils.findRequiredViewAsType(source, R.id.monthlyPaymentTextView, "field 'monthlyPaymentTextView'", ZawgyiTextView.class);
    target.totalInterestTextView = Utils.findRequiredViewAsType(source, R.id.totalInterestTextView, "field 'totalInterestTextView'", ZawgyiTextView.class);
    target.loanAmountTextView = Utils.findRequiredViewAsType(source, R.id.loanAmountTextView, "field 'loanAmountTextView'", ZawgyiTextView.class);
    target.interestRateTextView = Utils.findRequiredViewAsType(source, R.id.interestRateTextView, "field 'interestRateTextView'", ZawgyiTextView.class);
    target.yearTextView = Utils.findRequiredViewAsType(source, R.id.yearTextView, "field 'yearTextView'", ZawgyiTextView.class);
    target.totalInterestLabel = Utils.findRequiredViewAsType(source, R.id.totalInterestLabel, "field 'totalInterestLabel'", ZawgyiTextView.class);
    target.loanAmountLabel = Utils.findRequiredViewAsType(source, R.id.loanAmountLabel, "field 'loanAmountLabel'", ZawgyiTextView.class);
    target.loanAmountLabel1 = Utils.findRequiredViewAsType(source, R.id.loanAmountLabel1, "field 'loanAmountLabel1'", ZawgyiTextView.class);
    target.interestRateLabel = Utils.findRequiredViewAsType(source, R.id.interestRateLabel, "field 'interestRateLabel'", ZawgyiTextView.class);
    target.interestRateLabel1 = Utils.findRequiredViewAsType(source, R.id.interestRateLabel1, "field 'interestRateLabel1'", ZawgyiTextView.class);
    target.yearLabel = Utils.findRequiredViewAsType(source, R.id.yearLabel, "field 'yearLabel'", ZawgyiTextView.class);
    target.calculate = Utils.findRequiredViewAsType(source, R.id.calculate, "field 'calculate'", ZawgyiTextView.class);
    target.homeLoanEgLabel = Utils.findRequiredViewAsType(source, R.id.homeLoanEgLabel, "field 'homeLoanEgLabel'", ZawgyiTextView.class);
    target.homeLoanPaymentLabel = Utils.findRequiredViewAsType(source, R.id.homeLoanPaymentLabel, "field 'homeLoanPaymentLabel'", ZawgyiTextView.class);
    target.monthlyPaymentLabel = Utils.findRequiredViewAsType(source, R.id.monthlyPaymentLabel, "field 'monthlyPaymentLabel'", ZawgyiTextView.class);
    target.yearLabel1 = Utils.findRequiredViewAsType(source, R.id.yearLabel1, "field 'yearLabel1'", ZawgyiTextView.class);
    // PieChart comes from the MPAndroidChart library, so the cast fails unless the layout element
    // under pieChart is that chart class or a subclass of it.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.lblLoanPaymentOver = Utils.findRequiredViewAsType(source, R.id.lblLoanPaymentOver, "field 'lblLoanPaymentOver'", ZawgyiTextView.class);
    // This view is bound as a TableLayout, so the layout element with this id must be a
    // TableLayout or a subclass of it.
    target.emiTableLayout = Utils.findRequiredViewAsType(source, R.id.emiTableLayout, "field 'emiTableLayout'", TableLayout.class);
    target.tvHomeLoanSampleLbl = Utils.findRequiredViewAsType(source, R.id.tvHomeLoanSampleLbl, "field 'tvHomeLoanSampleLbl'", ZawgyiTextView.class);
    target.tvTotalPaymentLbl = Utils.findRequiredViewAsType(source, R.id.tvTotalPaymentLbl, "field 'tvTotalPaymentLbl'", ZawgyiTextView.class);
    target.tvTotalPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalPaymentAmount, "field 'tvTotalPaymentAmount'", ZawgyiTextView.class);
    // The ids differ from the field names here: toolbarCalculator feeds mToolbar, and
    // cvHomeLoanCalculate feeds cvCalculateHomeLoan. Renaming them in the layout must be matched
    // in these lookups.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarCalculator, "field 'mToolbar'", Toolbar.class);
    target.cvCalculateHomeLoan = Utils.findRequiredViewAsType(source, R.id.cvHomeLoanCalculate, "field 'cvCalculateHomeLoan'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    HomeLoanCalculatorFragment target = this.target;
    // A second call finds the target already null and throws, so the owner must call unbind()
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field that the constructor set lets the fragment stop referencing views from
    // this layout. Any field added to the constructor needs a matching null assignment here, or
    // that field keeps its view reachable.
    target.loanAmountEditText = null;
    target.interestRateEditText = null;
    target.yearEditText = null;
    target.monthlyPaymentTextView = null;
    target.totalInterestTextView = null;
    target.loanAmountTextView = null;
    target.interestRateTextView = null;
    target.yearTextView = null;
    target.totalInterestLabel = null;
    target.loanAmountLabel = null;
    target.loanAmountLabel1 = null;
    target.interestRateLabel = null;
    target.interestRateLabel1 = null;
    target.yearLabel = null;
    target.calculate = null;
    target.homeLoanEgLabel = null;
    target.homeLoanPaymentLabel = null;
    target.monthlyPaymentLabel = null;
    target.yearLabel1 = null;
    target.pieChart = null;
    target.lblLoanPaymentOver = null;
    target.emiTableLayout = null;
    target.tvHomeLoanSampleLbl = null;
    target.tvTotalPaymentLbl = null;
    target.tvTotalPaymentAmount = null;
    target.mToolbar = null;
    target.cvCalculateHomeLoan = null;
  }
}
