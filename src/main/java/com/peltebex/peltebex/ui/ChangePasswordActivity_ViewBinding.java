/*
 * Connects each annotated view field of ChangePasswordActivity to its view in the inflated layout,
 * and releases those fields again. The constructor looks up each id in the source view and writes
 * the typed view straight into the activity's field. For that reason the fields must stay
 * accessible from this package, and their types must match the layout. unbind clears the same
 * fields and may run only once.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.psw_edit, "field 'newPassword'", ZawgyiEditText.class);
    target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirm_psw_edit, "field 'confirmNewPassword'", ZawgyiEditText.class);
    target.labelChange = Utils.findRequiredViewAsType(source, R.id.label_change, "field 'labelChange'", ZawgyiTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.chkLogout = Utils.findRequiredViewAsType(source, R.id.chk_logout, "field 'chkLogout'", ZawgyiCheckBox.class);
    target.cvChangePsw = Utils.findRequiredViewAsType(source, R.id.cv_change_psw, "field 'cvChangePsw'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.newPassword = null;
    target.confirmNewPassword = null;
    target.labelChange = null;
    target.container = null;
    target.chkLogout = null;
    target.cvChangePsw = null;
  }
}
