/*
 * Connects the home loan application activity's view fields to views inside an inflated layout,
 * and later releases them. The constructor looks up each view by resource id under the given
 * source view and assigns it straight into the target's fields, so those fields must be reachable
 * from this package and the layout must contain every id listed. unbind() reverses this by nulling
 * the same fields and forgetting the target. It succeeds once per binding, and the target's view
 * fields hold views only between construction and that call.
 */
package com.peltebex.peltebex.ui;

import com.peltebex.peltebex.R;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

/**
 * Implements the library's Unbinder, so the owner can keep this object and release every binding
 * through one call.
 */
public class HomeLoanApplicationActivity_ViewBinding implements Unbinder {
  /**
   * The bound object is non-null from construction until unbind(), which sets it to null and later
   * reads that null to detect a repeated call.
   */
  private HomeLoanApplicationActivity target;

  /**
   * Each lookup throws IllegalStateException if the id is absent under source or the view found is
   * not of the requested class. The quoted field string only labels that error message. An
   * exception partway through leaves earlier fields assigned and later ones untouched.
   */
  public HomeLoanApplicationActivity_ViewBinding(HomeLoanApplicationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", ZawgyiTextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", ZawgyiTextView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.occupationTextView = Utils.findRequiredViewAsType(source, R.id.occupationTextView, "field 'occupationTextView'", ZawgyiTextView.class);
    target.rgOccupation = Utils.findRequiredViewAsType(source, R.id.rgOccupation, "field 'rgOccupation'", RadioGroup.class);
    // These ids do not follow the field names: rbFirst feeds employeeRb and rbSecond feeds
    // ownWorkRb. Renaming either id in the layout means editing these lookups, not the fields.
    target.employeeRb = Utils.findRequiredViewAsType(source, R.id.rbFirst, "field 'employeeRb'", ZawgyiRB.class);
    target.ownWorkRb = Utils.findRequiredViewAsType(source, R.id.rbSecond, "field 'ownWorkRb'", ZawgyiRB.class);
    target.dateOfBirthTextView = Utils.findRequiredViewAsType(source, R.id.dateOfBirthTextView, "field 'dateOfBirthTextView'", ZawgyiTextView.class);
    // This view is requested as TextView rather than EditText, so any TextView subclass under this
    // id satisfies the cast. The field's declared type must accept a TextView.
    target.dateOfBirthEditText = Utils.findRequiredViewAsType(source, R.id.dateOfBirthEditText, "field 'dateOfBirthEditText'", TextView.class);
    target.monthlyIncomeTextView = Utils.findRequiredViewAsType(source, R.id.monthlyIncomeTextView, "field 'monthlyIncomeTextView'", ZawgyiTextView.class);
    target.monthlyIncomeEditText = Utils.findRequiredViewAsType(source, R.id.monthlyIncomeEditText, "field 'monthlyIncomeEditText'", EditText.class);
    target.homePriceToBuyTextView = Utils.findRequiredViewAsType(source, R.id.homePriceToBuyTextView, "field 'homePriceToBuyTextView'", ZawgyiTextView.class);
    target.homePriceToBuyEditText = Utils.findRequiredViewAsType(source, R.id.homePriceToBuyEditText, "field 'homePriceToBuyEditText'", EditText.class);
    target.propertyBuyTextView = Utils.findRequiredViewAsType(source, R.id.propertyBuyTextView, "field 'propertyBuyTextView'", ZawgyiTextView.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinnerCategory, "field 'spinnerCategory'", Spinner.class);
    // The first and second township rows are found under ids prefixed tipr and sep, which differ
    // from their field names. Search the layout by these ids, not by the fields.
    target.priorityTownshipTextView = Utils.findRequiredViewAsType(source, R.id.tiprTownshipTextView, "field 'priorityTownshipTextView'", ZawgyiTextView.class);
    target.priorityTownshipSpinner = Utils.findRequiredViewAsType(source, R.id.tiprTownshipSpinner, "field 'priorityTownshipSpinner'", Spinner.class);
    target.secondPriorityTownshipTextView = Utils.findRequiredViewAsType(source, R.id.sepTownshipTextView, "field 'secondPriorityTownshipTextView'", ZawgyiTextView.class);
    target.secondPriorityTownshipSpinner = Utils.findRequiredViewAsType(source, R.id.sepTownshipSpinner, "field 'secondPriorityTownshipSpinner'", Spinner.class);
    target.thirdPriorityTownshipTextView = Utils.findRequiredViewAsType(source, R.id.thirdPriorityTownshipTextView, "field 'thirdPriorityTownshipTextView'", ZawgyiTextView.class);
    target.thirdPriorityTownshipSpinner = Utils.findRequiredViewAsType(source, R.id.thirdPriorityTownshipSpinner, "field 'thirdPriorityTownshipSpinner'", Spinner.class);
    target.rbBankYesNo = Utils.findRequiredViewAsType(source, R.id.rbBankYesNo, "field 'rbBankYesNo'", RadioGroup.class);
    target.priorityBankTextView = Utils.findRequiredViewAsType(source, R.id.priorityBankTextView, "field 'priorityBankTextView'", ZawgyiTextView.class);
    target.priorityBankCardView = Utils.findRequiredViewAsType(source, R.id.priorityBankCardView, "field 'priorityBankCardView'", CardView.class);
    target.priorityBankNoRb = Utils.findRequiredViewAsType(source, R.id.priorityBankNoRb, "field 'priorityBankNoRb'", ZawgyiRB.class);
    target.priorityBankYesRb = Utils.findRequiredViewAsType(source, R.id.priorityBankYesRb, "field 'priorityBankYesRb'", ZawgyiRB.class);
    // The lookup uses the resource id exactly as spelled, priotiyBankSpinner, so the layout must
    // declare that same spelling or binding fails at runtime.
    target.priorityBankSpinner = Utils.findRequiredViewAsType(source, R.id.priotiyBankSpinner, "field 'priorityBankSpinner'", Spinner.class);
    target.homeLoanApplyTextView = Utils.findRequiredViewAsType(source, R.id.homeLoanApplyTextView, "field 'homeLoanApplyTextView'", ZawgyiTextView.class);
    target.tvBindSalary = Utils.findRequiredViewAsType(source, R.id.tvBindSalary, "field 'tvBindSalary'", ZawgyiTextViewWithBold.class);
    // This is another id that differs from its field: tvHomePrice feeds tvBindPrice, and on the
    // next line cvHomeLoanApply feeds cvApplyHomeLoan.
    target.tvBindPrice = Utils.findRequiredViewAsType(source, R.id.tvHomePrice, "field 'tvBindPrice'", ZawgyiTextViewWithBold.class);
    target.cvApplyHomeLoan = Utils.findRequiredViewAsType(source, R.id.cvHomeLoanApply, "field 'cvApplyHomeLoan'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    HomeLoanApplicationActivity target = this.target;
    // Copying the target into a local lets this check and the clearing below work on one snapshot.
    // A second unbind() call finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the layout's views, so the target no
    // longer keeps that view hierarchy reachable, and code that reads these fields afterwards sees
    // null. This list mirrors the constructor one for one, so a field added there needs a matching
    // line here.
    target.toolbar = null;
    target.nameTextView = null;
    target.nameEditText = null;
    target.phoneTextView = null;
    target.phoneEditText = null;
    target.occupationTextView = null;
    target.rgOccupation = null;
    target.employeeRb = null;
    target.ownWorkRb = null;
    target.dateOfBirthTextView = null;
    target.dateOfBirthEditText = null;
    target.monthlyIncomeTextView = null;
    target.monthlyIncomeEditText = null;
    target.homePriceToBuyTextView = null;
    target.homePriceToBuyEditText = null;
    target.propertyBuyTextView = null;
    target.spinnerCategory = null;
    target.priorityTownshipTextView = null;
    target.priorityTownshipSpinner = null;
    target.secondPriorityTownshipTextView = null;
    target.secondPriorityTownshipSpinner = null;
    target.thirdPriorityTownshipTextView = null;
    target.thirdPriorityTownshipSpinner = null;
    target.rbBankYesNo = null;
    target.priorityBankTextView = null;
    target.priorityBankCardView = null;
    target.priorityBankNoRb = null;
    target.priorityBankYesRb = null;
    target.priorityBankSpinner = null;
    target.homeLoanApplyTextView = null;
    target.tvBindSalary = null;
    target.tvBindPrice = null;
    target.cvApplyHomeLoan = null;
  }
}
