/*
 * Connects an UpgradeToAgencyAccountActivity to the views of its inflated layout and later
 * releases them. The constructor looks up each view by resource id under the given source view and
 * stores it, cast to the expected widget type, in the matching activity field. Unbind then nulls
 * every one of those fields and drops the target. Construction must come first, and unbind may run
 * only once, since a second call finds no target and throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class UpgradeToAgencyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set by the constructor and cleared by unbind, so null
   * here means the bindings were already released.
   */
  private UpgradeToAgencyAccountActivity target;

  public UpgradeToAgencyAccountActivity_ViewBinding(UpgradeToAgencyAccountActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the given class, so a layout missing any of these views stops binding at that
    // line and leaves later fields unassigned.
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyName'", ZawgyiEditText.class);
    target.mCompanyPhone = Utils.findRequiredViewAsType(source, R.id.company_phone, "field 'mCompanyPhone'", ZawgyiEditText.class);
    target.mCompanyAddress = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'mCompanyAddress'", ZawgyiEditText.class);
    target.mAboutCompany = Utils.findRequiredViewAsType(source, R.id.company_more_info, "field 'mAboutCompany'", ZawgyiEditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    target.labelCompanyName = Utils.findRequiredViewAsType(source, R.id.label_company_name, "field 'labelCompanyName'", ZawgyiTextView.class);
    target.labelCompanyAddress = Utils.findRequiredViewAsType(source, R.id.label_company_address, "field 'labelCompanyAddress'", ZawgyiTextView.class);
    target.labelCompanyPhone = Utils.findRequiredViewAsType(source, R.id.label_company_phone, "field 'labelCompanyPhone'", ZawgyiTextView.class);
    // The label takes the about_company id, while the input above takes company_more_info, so the
    // label and the field it describes use different ids.
    target.labelAboutCompany = Utils.findRequiredViewAsType(source, R.id.about_company, "field 'labelAboutCompany'", ZawgyiTextView.class);
    target.labelMakeUpgrade = Utils.findRequiredViewAsType(source, R.id.make_upgrade, "field 'labelMakeUpgrade'", ZawgyiTextView.class);
    target.labelCompanyType = Utils.findRequiredViewAsType(source, R.id.label_company_type, "field 'labelCompanyType'", ZawgyiTextView.class);
    target.agencyRB = Utils.findRequiredViewAsType(source, R.id.agency_rb, "field 'agencyRB'", ZawgyiRB.class);
    target.agencyOnlyOneAcc = Utils.findRequiredViewAsType(source, R.id.agency_only_1_acc, "field 'agencyOnlyOneAcc'", ZawgyiRB.class);
    target.developerRB = Utils.findRequiredViewAsType(source, R.id.developer_rb, "field 'developerRB'", ZawgyiRB.class);
    target.renovationRB = Utils.findRequiredViewAsType(source, R.id.renovation_rb, "field 'renovationRB'", ZawgyiRB.class);
    target.transportationRB = Utils.findRequiredViewAsType(source, R.id.transportation_rb, "field 'transportationRB'", ZawgyiRB.class);
    target.cvUpgradeAcc = Utils.findRequiredViewAsType(source, R.id.cv_upgrade_acc, "field 'cvUpgradeAcc'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    UpgradeToAgencyAccountActivity target = this.target;
    // The target is read once and cleared before the fields are touched, so a repeated unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding; any code that
    // reads them afterwards sees null.
    target.mCompanyName = null;
    target.mCompanyPhone = null;
    target.mCompanyAddress = null;
    target.mAboutCompany = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.labelCompanyName = null;
    target.labelCompanyAddress = null;
    target.labelCompanyPhone = null;
    target.labelAboutCompany = null;
    target.labelMakeUpgrade = null;
    target.labelCompanyType = null;
    target.agencyRB = null;
    target.agencyOnlyOneAcc = null;
    target.developerRB = null;
    target.renovationRB = null;
    target.transportationRB = null;
    target.cvUpgradeAcc = null;
  }
}
