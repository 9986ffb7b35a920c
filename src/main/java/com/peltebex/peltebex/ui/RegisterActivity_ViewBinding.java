/*
 * Binds the registration screen's views into a RegisterActivity and releases them on unbind. The
 * constructor looks up each view by resource ID under the given root and writes it into the
 * activity field of the same role. These include the email and password inputs, the company detail
 * inputs with their wrapping CardViews, and the user-kind and company-type radio buttons. Also
 * bound are the division Spinner, the labels, and the register and login cards. unbind() breaks
 * the binder-to-activity link first and then nulls every field it set. Every ID must exist in the
 * layout with the declared type, or binding fails before the activity can use any field.
 */
package com.peltebex.peltebex.ui;

import com.peltebex.peltebex.R;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each call resolves the ID under source and casts it to the given class. It throws
    // IllegalStateException with the quoted field name if the view is missing or of another type.
    // Several fields are bound to IDs with different spellings, such as user_email_edit for
    // mUserEmailEdit, so renaming a layout ID needs the matching change here.
    target.mUserEmailEdit = Utils.findRequiredViewAsType(source, R.id.user_email_edit, "field 'mUserEmailEdit'", ZawgyiEditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", ZawgyiEditText.class);
    target.mConfirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", ZawgyiEditText.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name_edit, "field 'mCompanyName'", ZawgyiEditText.class);
    // Each company text input is bound together with the CardView around it. The activity can then
    // show or hide the whole card, not only the input, for example when switching account kinds.
    target.cardViewCompanyName = Utils.findRequiredViewAsType(source, R.id.companyNameCardView, "field 'cardViewCompanyName'", CardView.class);
    target.mCompanyAddress = Utils.findRequiredViewAsType(source, R.id.company_address_edit, "field 'mCompanyAddress'", ZawgyiEditText.class);
    target.cardViewCompanyAddress = Utils.findRequiredViewAsType(source, R.id.companyAddressCardView, "field 'cardViewCompanyAddress'", CardView.class);
    target.mContactNumber = Utils.findRequiredViewAsType(source, R.id.contact_number_edit, "field 'mContactNumber'", ZawgyiEditText.class);
    target.cardViewContactNumber = Utils.findRequiredViewAsType(source, R.id.companyNumberCardView, "field 'cardViewContactNumber'", CardView.class);
    target.mCompanyDescription = Utils.findRequiredViewAsType(source, R.id.company_description_edit, "field 'mCompanyDescription'", ZawgyiEditText.class);
    target.cardViewCompanyDescription = Utils.findRequiredViewAsType(source, R.id.companyDescCardView, "field 'cardViewCompanyDescription'", CardView.class);
    // The two user-kind radio buttons are bound as separate fields. The company-type buttons below
    // are also bound one by one next to their RadioGroup, so the activity can read checked state
    // either through the group or per button.
    target.mNormalRb = Utils.findRequiredViewAsType(source, R.id.normalUserRb, "field 'mNormalRb'", ZawgyiRB.class);
    target.mAgentRb = Utils.findRequiredViewAsType(source, R.id.agentUserRb, "field 'mAgentRb'", ZawgyiRB.class);
    target.companyType = Utils.findRequiredViewAsType(source, R.id.company_type, "field 'companyType'", ZawgyiTextView.class);
    target.companyTypeGroup = Utils.findRequiredViewAsType(source, R.id.radio_btn_group, "field 'companyTypeGroup'", RadioGroup.class);
    target.agencyAcc = Utils.findRequiredViewAsType(source, R.id.agent, "field 'agencyAcc'", ZawgyiRB.class);
    target.decorationAcc = Utils.findRequiredViewAsType(source, R.id.decorator, "field 'decorationAcc'", ZawgyiRB.class);
    target.transportationAcc = Utils.findRequiredViewAsType(source, R.id.transporter, "field 'transportationAcc'", ZawgyiRB.class);
    target.constructionAcc = Utils.findRequiredViewAsType(source, R.id.contractor, "field 'constructionAcc'", ZawgyiRB.class);
    // The register and login actions are text views under IDs that start with lbl. They are bound
    // as ZawgyiTextView and ZawgyiTextViewWithBold, and the MaterialCardViews cvRegisterAcc and
    // cvLoginLink are bound separately at the end.
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.lblRegAcc, "field 'registerBtn'", ZawgyiTextView.class);
    target.loginLink = Utils.findRequiredViewAsType(source, R.id.lblLoginLink, "field 'loginLink'", ZawgyiTextViewWithBold.class);
    target.lblEmail = Utils.findRequiredViewAsType(source, R.id.lblEmail, "field 'lblEmail'", ZawgyiTextView.class);
    target.lblPassword = Utils.findRequiredViewAsType(source, R.id.lblPassword, "field 'lblPassword'", ZawgyiTextView.class);
    target.lblConfirmPassword = Utils.findRequiredViewAsType(source, R.id.lblConfirmPassword, "field 'lblConfirmPassword'", ZawgyiTextView.class);
    target.lblCompanyName = Utils.findRequiredViewAsType(source, R.id.lblCompanyName, "field 'lblCompanyName'", ZawgyiTextView.class);
    target.lblCompanyAddress = Utils.findRequiredViewAsType(source, R.id.lblCompanyAddress, "field 'lblCompanyAddress'", ZawgyiTextView.class);
    target.lblCompanyPhone = Utils.findRequiredViewAsType(source, R.id.lblCompanyPhone, "field 'lblCompanyPhone'", ZawgyiTextView.class);
    target.lblCompanyDescription = Utils.findRequiredViewAsType(source, R.id.lblCompanyDescription, "field 'lblCompanyDescription'", ZawgyiTextView.class);
    target.registerLinearLayout = Utils.findRequiredViewAsType(source, R.id.registerLinearLayout, "field 'registerLinearLayout'", LinearLayout.class);
    target.agencyOnlyOneAcc = Utils.findRequiredViewAsType(source, R.id.agencyOnlyOneAcc, "field 'agencyOnlyOneAcc'", ZawgyiRB.class);
    target.layoutDivTsp = Utils.findRequiredViewAsType(source, R.id.layoutDivTsp, "field 'layoutDivTsp'", LinearLayout.class);
    target.tvDivisionLbl = Utils.findRequiredViewAsType(source, R.id.tvDivisionLbl, "field 'tvDivisionLbl'", ZawgyiTextView.class);
    // The division picker is a plain Spinner. The neighbouring Tsp entry is a ZawgyiTextView
    // inside a CardView rather than a Spinner, so the two pickers are driven by different widget
    // types.
    target.spinnerDivision = Utils.findRequiredViewAsType(source, R.id.spinnerDivision, "field 'spinnerDivision'", Spinner.class);
    target.tvTspLbl = Utils.findRequiredViewAsType(source, R.id.tvTspLbl, "field 'tvTspLbl'", ZawgyiTextView.class);
    target.cvTspSpinner = Utils.findRequiredViewAsType(source, R.id.cvTspSpinner, "field 'cvTspSpinner'", CardView.class);
    target.tvSpinnerTsp = Utils.findRequiredViewAsType(source, R.id.tvSpinnerTsp, "field 'tvSpinnerTsp'", ZawgyiTextView.class);
    target.tvNormalUserNameLbl = Utils.findRequiredViewAsType(source, R.id.tvNormalUserNameLbl, "field 'tvNormalUserNameLbl'", ZawgyiTextView.class);
    target.cvNormalUserName = Utils.findRequiredViewAsType(source, R.id.cvNormalUserName, "field 'cvNormalUserName'", CardView.class);
    // editNormalUserName is bound as a plain EditText, unlike the other inputs on this screen,
    // which use ZawgyiEditText.
    target.editNormalUserName = Utils.findRequiredViewAsType(source, R.id.editNormalUserName, "field 'editNormalUserName'", EditText.class);
    target.cvRegisterAcc = Utils.findRequiredViewAsType(source, R.id.cvRegisterAcc, "field 'cvRegisterAcc'", MaterialCardView.class);
    target.cvLoginLink = Utils.findRequiredViewAsType(source, R.id.cvLoginLink, "field 'cvLoginLink'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind() throws IllegalStateException, because this.target is already null after
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so adding a binding above needs a
    // matching null assignment in this method.
    target.mUserEmailEdit = null;
    target.mPasswordEdit = null;
    target.mConfirmPasswordEdit = null;
    target.mCompanyName = null;
    target.cardViewCompanyName = null;
    target.mCompanyAddress = null;
    target.cardViewCompanyAddress = null;
    target.mContactNumber = null;
    target.cardViewContactNumber = null;
    target.mCompanyDescription = null;
    target.cardViewCompanyDescription = null;
    target.mNormalRb = null;
    target.mAgentRb = null;
    target.companyType = null;
    target.companyTypeGroup = null;
    target.agencyAcc = null;
    target.decorationAcc = null;
    target.transportationAcc = null;
    target.constructionAcc = null;
    target.registerBtn = null;
    target.loginLink = null;
    target.lblEmail = null;
    target.lblPassword = null;
    target.lblConfirmPassword = null;
    target.lblCompanyName = null;
    target.lblCompanyAddress = null;
    target.lblCompanyPhone = null;
    target.lblCompanyDescription = null;
    target.registerLinearLayout = null;
    target.agencyOnlyOneAcc = null;
    target.layoutDivTsp = null;
    target.tvDivisionLbl = null;
    target.spinnerDivision = null;
    target.tvTspLbl = null;
    target.cvTspSpinner = null;
    target.tvSpinnerTsp = null;
    target.tvNormalUserNameLbl = null;
    target.cvNormalUserName = null;
    target.editNormalUserName = null;
    target.cvRegisterAcc = null;
    target.cvLoginLink = null;
  }
}
