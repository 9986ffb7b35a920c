/*
 * Fills and clears the view fields of SubscribeNewsLetterActivity. The constructor looks up each
 * view by id under the given source view and assigns it with the expected type, and unbind sets
 * the fields back to null. Each quoted field description names the field in the error raised when
 * its view is missing or of another type.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class SubscribeNewsLetterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private SubscribeNewsLetterActivity target;

  public SubscribeNewsLetterActivity_ViewBinding(SubscribeNewsLetterActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all ten ids or the constructor throws.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUserName'", ZawgyiEditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", ZawgyiEditText.class);
    target.labelSendEmailTitle = Utils.findRequiredViewAsType(source, R.id.labelSendEmailTitle, "field 'labelSendEmailTitle'", ZawgyiTextView.class);
    target.labelSendMeEmail = Utils.findRequiredViewAsType(source, R.id.labelSendMeEmail, "field 'labelSendMeEmail'", ZawgyiTextView.class);
    target.labelName = Utils.findRequiredViewAsType(source, R.id.labelName, "field 'labelName'", ZawgyiTextView.class);
    target.labelEmail = Utils.findRequiredViewAsType(source, R.id.labelEmail, "field 'labelEmail'", ZawgyiTextView.class);
    target.labelInform = Utils.findRequiredViewAsType(source, R.id.labelInform, "field 'labelInform'", ZawgyiTextView.class);
    target.cvSendEmail = Utils.findRequiredViewAsType(source, R.id.cvSendEmail, "field 'cvSendEmail'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    SubscribeNewsLetterActivity target = this.target;
    // A second call to unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // activity.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mUserName = null;
    target.mEmail = null;
    target.labelSendEmailTitle = null;
    target.labelSendMeEmail = null;
    target.labelName = null;
    target.labelEmail = null;
    target.labelInform = null;
    target.cvSendEmail = null;
  }
}
