/*
 * Connects the view fields of LogInActivity to its layout and clears them again, with the same
 * construct-then-unbind order as the land owner binding. Several fields use ids with other names,
 * so renaming either side needs care: mUserEmailEdit uses R.id.input_message, mPasswordEdit
 * R.id.password, mLogInBtn R.id.btn_login, mRegisterLink R.id.btn_register and mForgotPswLink
 * R.id.btnForgotPsw.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class LogInActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind call then throws.
   */
  private LogInActivity target;

  public LogInActivity_ViewBinding(LogInActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the stated type, e.g. the email
    // field must be a ZawgyiEditText and facebookLogin a Facebook LoginButton.
    target.mUserEmailEdit = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'mUserEmailEdit'", ZawgyiEditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEdit'", ZawgyiEditText.class);
    target.mLogInBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLogInBtn'", ZawgyiTextView.class);
    target.mRegisterLink = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mRegisterLink'", ZawgyiTextViewWithBold.class);
    target.mForgotPswLink = Utils.findRequiredViewAsType(source, R.id.btnForgotPsw, "field 'mForgotPswLink'", ZawgyiTextViewWithBold.class);
    target.lblEmail = Utils.findRequiredViewAsType(source, R.id.lblEmail, "field 'lblEmail'", ZawgyiTextView.class);
    target.lblPassword = Utils.findRequiredViewAsType(source, R.id.lblPassword, "field 'lblPassword'", ZawgyiTextView.class);
    target.loginLinearLayout = Utils.findRequiredViewAsType(source, R.id.loginLinearLayout, "field 'loginLinearLayout'", LinearLayout.class);
    target.lblFacebook = Utils.findRequiredViewAsType(source, R.id.lblFacebook, "field 'lblFacebook'", ZawgyiTextView.class);
    target.facebookLogin = Utils.findRequiredViewAsType(source, R.id.facebookLogin, "field 'facebookLogin'", LoginButton.class);
    target.tvLoginWithOtherUser = Utils.findRequiredViewAsType(source, R.id.tvLoginWithOtherUser, "field 'tvLoginWithOtherUser'", ZawgyiTextViewWithBold.class);
    target.cvLogin = Utils.findRequiredViewAsType(source, R.id.cvLogin, "field 'cvLogin'", MaterialCardView.class);
    target.cvRegister = Utils.findRequiredViewAsType(source, R.id.cvRegister, "field 'cvRegister'", MaterialCardView.class);
    target.cvForgotPsw = Utils.findRequiredViewAsType(source, R.id.cvForgotPsw, "field 'cvForgotPsw'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    LogInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity must not use them after
    // unbinding.
    target.mUserEmailEdit = null;
    target.mPasswordEdit = null;
    target.mLogInBtn = null;
    target.mRegisterLink = null;
    target.mForgotPswLink = null;
    target.lblEmail = null;
    target.lblPassword = null;
    target.loginLinearLayout = null;
    target.lblFacebook = null;
    target.facebookLogin = null;
    target.tvLoginWithOtherUser = null;
    target.cvLogin = null;
    target.cvRegister = null;
    target.cvForgotPsw = null;
  }
}
