/*
 * Copies the fourteen views ContactActivity needs from the given source view into its fields: four
 * text inputs, the toolbar and its title, the progress overlay, five labels, the touch layout and
 * the submit card. unbind nulls the same fields once and throws IllegalStateException if called
 * again.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private ContactActivity target;

  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view's
    // type does not match, so the layout must contain every id listed here.
    target.mUserEmailEdit = Utils.findRequiredViewAsType(source, R.id.user_email_edit, "field 'mUserEmailEdit'", EditText.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mContactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'mContactEdit'", EditText.class);
    target.mInquiry = Utils.findRequiredViewAsType(source, R.id.inquiry_edit, "field 'mInquiry'", EditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    // Bound as a FrameLayout; ContactActivity later finds its progress_pb child through this
    // field.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", FrameLayout.class);
    target.mLabelEmail = Utils.findRequiredViewAsType(source, R.id.label_email, "field 'mLabelEmail'", ZawgyiTextView.class);
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", ZawgyiTextView.class);
    target.mLabelPhone = Utils.findRequiredViewAsType(source, R.id.label_phone, "field 'mLabelPhone'", ZawgyiTextView.class);
    target.mLabelInquiry = Utils.findRequiredViewAsType(source, R.id.label_inquiry, "field 'mLabelInquiry'", ZawgyiTextView.class);
    target.mLabelBtnContact = Utils.findRequiredViewAsType(source, R.id.label_btn_contact, "field 'mLabelBtnContact'", ZawgyiTextView.class);
    target.contactLinearLayout = Utils.findRequiredViewAsType(source, R.id.contact_linearlayout, "field 'contactLinearLayout'", LinearLayout.class);
    // Typed as a MaterialCardView; ContactActivity attaches the submit click listener to it.
    target.searchOk = Utils.findRequiredViewAsType(source, R.id.search_ok, "field 'searchOk'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing it, so the fields can still be nulled after
    // this.target becomes null.
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserEmailEdit = null;
    target.mNameEdit = null;
    target.mContactEdit = null;
    target.mInquiry = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mProgressView = null;
    target.mLabelEmail = null;
    target.mLabelName = null;
    target.mLabelPhone = null;
    target.mLabelInquiry = null;
    target.mLabelBtnContact = null;
    target.contactLinearLayout = null;
    target.searchOk = null;
  }
}
