/*
 * Wires the views of UpdateCompanyLinkActivity's layout into that activity's fields, and clears
 * them again on unbind. The constructor looks up each id under the given root view and assigns it
 * to the matching field. unbind nulls the same six fields and the stored target.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class UpdateCompanyLinkActivity_ViewBinding implements Unbinder {
  private UpdateCompanyLinkActivity target;

  public UpdateCompanyLinkActivity_ViewBinding(UpdateCompanyLinkActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has a different class. Any layout change must therefore keep these ids and types.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.companyUrl = Utils.findRequiredViewAsType(source, R.id.company_url, "field 'companyUrl'", ZawgyiEditText.class);
    target.btnUpdateLink = Utils.findRequiredViewAsType(source, R.id.btn_update_link, "field 'btnUpdateLink'", ZawgyiTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.cvUpdateLink = Utils.findRequiredViewAsType(source, R.id.cv_update_link, "field 'cvUpdateLink'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    UpdateCompanyLinkActivity target = this.target;
    // A second unbind call throws, because the first one sets target to null; the fields are
    // cleared only after the reference is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.companyUrl = null;
    target.btnUpdateLink = null;
    target.scrollView = null;
    target.cvUpdateLink = null;
  }
}
