/*
 * Connects each annotated view field of ChangeNormalUserNameActivity to its view in the inflated
 * layout, and clears those fields again. The constructor looks up every id in the source view and
 * assigns the typed view straight to the activity's field. For that reason the fields must stay
 * accessible from this package, and their declared types must match the layout. unbind nulls the
 * same fields and may run only once for each binding object.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class ChangeNormalUserNameActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it. A null value marks the binding as already
   * released.
   */
  private ChangeNormalUserNameActivity target;

  public ChangeNormalUserNameActivity_ViewBinding(ChangeNormalUserNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the layout or the view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.tvUserEmailLbl = Utils.findRequiredViewAsType(source, R.id.lbl_user_email, "field 'tvUserEmailLbl'", ZawgyiTextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'tvUserEmail'", ZawgyiTextView.class);
    target.tvOldUserNameLbl = Utils.findRequiredViewAsType(source, R.id.lbl_old_user_name, "field 'tvOldUserNameLbl'", ZawgyiTextView.class);
    target.tvOldUserName = Utils.findRequiredViewAsType(source, R.id.old_user_name, "field 'tvOldUserName'", ZawgyiTextView.class);
    target.tvNewUserNameLbl = Utils.findRequiredViewAsType(source, R.id.lbl_new_user_name, "field 'tvNewUserNameLbl'", ZawgyiTextView.class);
    target.edtNewUserName = Utils.findRequiredViewAsType(source, R.id.edt_new_user_name, "field 'edtNewUserName'", EditText.class);
    target.tvBtnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'tvBtnChange'", ZawgyiTextView.class);
    target.tvUserNameShowInfo = Utils.findRequiredViewAsType(source, R.id.user_name_show_info, "field 'tvUserNameShowInfo'", ZawgyiTextView.class);
    target.cvChangeNormalUserName = Utils.findRequiredViewAsType(source, R.id.cv_change_user_name, "field 'cvChangeNormalUserName'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    ChangeNormalUserNameActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object lives
    // on.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvUserEmailLbl = null;
    target.tvUserEmail = null;
    target.tvOldUserNameLbl = null;
    target.tvOldUserName = null;
    target.tvNewUserNameLbl = null;
    target.edtNewUserName = null;
    target.tvBtnChange = null;
    target.tvUserNameShowInfo = null;
    target.cvChangeNormalUserName = null;
  }
}
