/*
 * Binds the question-form screen's views into a QAFormActivity and later releases them. The
 * constructor looks up each view by resource ID under the given root view and stores it in the
 * matching activity field. unbind() detaches this binder from the activity and sets every one of
 * those fields back to null. The constructor must run before the activity touches any of those
 * fields, and unbind() may be called only once.
 */
package com.peltebex.peltebex.ui;

import com.peltebex.peltebex.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class QAFormActivity_ViewBinding implements Unbinder {
  private QAFormActivity target;

  public QAFormActivity_ViewBinding(QAFormActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by ID under source and casts it to the requested class. If the ID
    // is absent or the view has another type, it throws IllegalStateException, and the quoted
    // field name goes into the message. A layout that lacks any one of these views therefore fails
    // while binding, not later on use.
    target.qaName = Utils.findRequiredViewAsType(source, R.id.qaName, "field 'qaName'", ZawgyiEditText.class);
    target.qaEmail = Utils.findRequiredViewAsType(source, R.id.qaEmail, "field 'qaEmail'", ZawgyiEditText.class);
    target.qaPhone = Utils.findRequiredViewAsType(source, R.id.qaPhone, "field 'qaPhone'", ZawgyiEditText.class);
    target.qaQuestion = Utils.findRequiredViewAsType(source, R.id.qaQuestion, "field 'qaQuestion'", ZawgyiEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.qaFormContainer = Utils.findRequiredViewAsType(source, R.id.qaFormContainer, "field 'qaFormContainer'", LinearLayout.class);
    target.qaLblName = Utils.findRequiredViewAsType(source, R.id.qaLblName, "field 'qaLblName'", ZawgyiTextView.class);
    target.qaLblEmail = Utils.findRequiredViewAsType(source, R.id.qaLblEmail, "field 'qaLblEmail'", ZawgyiTextView.class);
    target.qaLblPhone = Utils.findRequiredViewAsType(source, R.id.qaLblPhone, "field 'qaLblPhone'", ZawgyiTextView.class);
    target.qaLblQuestion = Utils.findRequiredViewAsType(source, R.id.qaLblQuestion, "field 'qaLblQuestion'", ZawgyiTextView.class);
    target.qaLblBtn = Utils.findRequiredViewAsType(source, R.id.qaLblBtn, "field 'qaLblBtn'", ZawgyiTextView.class);
    target.lblQaTitle = Utils.findRequiredViewAsType(source, R.id.lblQaTitle, "field 'lblQaTitle'", ZawgyiTextView.class);
    target.qaLbl1 = Utils.findRequiredViewAsType(source, R.id.qaLbl1, "field 'qaLbl1'", ZawgyiTextView.class);
    target.qaLbl2 = Utils.findRequiredViewAsType(source, R.id.qaLbl2, "field 'qaLbl2'", ZawgyiTextView.class);
    target.cvAskQuestion = Utils.findRequiredViewAsType(source, R.id.cvAskQuestion, "field 'cvAskQuestion'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    QAFormActivity target = this.target;
    // A second call would find target already null and throw. This makes double unbinding an
    // error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no references to its views after unbinding.
    target.qaName = null;
    target.qaEmail = null;
    target.qaPhone = null;
    target.qaQuestion = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.qaFormContainer = null;
    target.qaLblName = null;
    target.qaLblEmail = null;
    target.qaLblPhone = null;
    target.qaLblQuestion = null;
    target.qaLblBtn = null;
    target.lblQaTitle = null;
    target.qaLbl1 = null;
    target.qaLbl2 = null;
    target.cvAskQuestion = null;
  }
}
