/*
 * Binds the views of CreditPaymentActivity's layout to that activity's fields and later releases
 * them. The constructor looks up each view by id under a given root and stores it in the matching
 * field, checking its type where a type is given. A missing view or a wrong type makes ButterKnife
 * throw, and the field description string appears in that error. The binding keeps the target
 * until unbind() nulls every field, and a second unbind() throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class CreditPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set in the constructor and becomes null once
   * unbind() runs, which is how a repeated unbind is detected.
   */
  private CreditPaymentActivity target;

  /**
   * The source view must contain every id below, because each lookup is a required one and an
   * absent view stops the binding with an exception instead of leaving a null field.
   */
  public CreditPaymentActivity_ViewBinding(CreditPaymentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", ZawgyiTextView.class);
    target.info2 = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2'", ZawgyiTextView.class);
    target.info3 = Utils.findRequiredViewAsType(source, R.id.info3, "field 'info3'", ZawgyiTextView.class);
    target.info4 = Utils.findRequiredViewAsType(source, R.id.info4, "field 'info4'", ZawgyiTextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", ZawgyiEditText.class);
    target.paymentTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.paymentType, "field 'paymentTypeRadioGroup'", RadioGroup.class);
    target.creditItemCardView = Utils.findRequiredViewAsType(source, R.id.credit_item, "field 'creditItemCardView'", CardView.class);
    target.creditItemLinearLayout = Utils.findRequiredViewAsType(source, R.id.credit_item_ll, "field 'creditItemLinearLayout'", LinearLayout.class);
    target.planTitle = Utils.findRequiredViewAsType(source, R.id.plan_title, "field 'planTitle'", ZawgyiTextViewWithBold.class);
    target.creditPoint = Utils.findRequiredViewAsType(source, R.id.credit_point, "field 'creditPoint'", ZawgyiTextView.class);
    target.creditDiscount = Utils.findRequiredViewAsType(source, R.id.credit_discount, "field 'creditDiscount'", ZawgyiTextView.class);
    target.creditPrice = Utils.findRequiredViewAsType(source, R.id.credit_price, "field 'creditPrice'", ZawgyiTextViewWithBold.class);
    // This lookup passes no class, so no cast is checked and a view of any type with this id is
    // accepted.
    target.creditDivider = Utils.findRequiredView(source, R.id.credit_divider, "field 'creditDivider'");
    target.buyCardView = Utils.findRequiredViewAsType(source, R.id.buyCard, "field 'buyCardView'", MaterialCardView.class);
    target.tableInclusions = Utils.findRequiredViewAsType(source, R.id.tableInclusions, "field 'tableInclusions'", TableLayout.class);
    target.cvCreditInfo = Utils.findRequiredViewAsType(source, R.id.cv_credit_info, "field 'cvCreditInfo'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ZawgyiTextViewWithBold.class);
    target.tvContactPh = Utils.findRequiredViewAsType(source, R.id.tv_contact_ph, "field 'tvContactPh'", ZawgyiTextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tvPaymentMethod'", ZawgyiTextView.class);
    target.cvPaymentBuyCredit = Utils.findRequiredViewAsType(source, R.id.cv_payment_buy_credit, "field 'cvPaymentBuyCredit'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released. A
    // second call then finds null and throws instead of clearing an already cleared activity
    // again.
    CreditPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they are not reached
    // through it after unbinding.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.info1 = null;
    target.info2 = null;
    target.info3 = null;
    target.info4 = null;
    target.phoneNumber = null;
    target.paymentTypeRadioGroup = null;
    target.creditItemCardView = null;
    target.creditItemLinearLayout = null;
    target.planTitle = null;
    target.creditPoint = null;
    target.creditDiscount = null;
    target.creditPrice = null;
    target.creditDivider = null;
    target.buyCardView = null;
    target.tableInclusions = null;
    target.cvCreditInfo = null;
    target.tvTitle = null;
    target.tvContactPh = null;
    target.tvPaymentMethod = null;
    target.cvPaymentBuyCredit = null;
  }
}
