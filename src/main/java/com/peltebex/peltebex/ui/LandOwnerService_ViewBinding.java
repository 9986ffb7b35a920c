/*
 * Connects each @BindView field of LandOwnerService to its view in the inflated layout and clears
 * those fields again. The constructor takes the fragment and the root view it inflated, looks up
 * every field by resource id and casts it to the declared type; unbind then nulls the same fields
 * and can run only once. Utils here is ButterKnife's internal helper, not the app's Utils class
 * used inside the fragment.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class LandOwnerService_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private LandOwnerService target;

  /**
   * Runs when LandOwnerService calls ButterKnife.bind(this, rootView), so the root view must
   * already be inflated.
   */
  public LandOwnerService_ViewBinding(LandOwnerService target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error. A new @BindView field in the fragment
    // needs a matching line here and in unbind.
    target.landOwnerServicePic1 = Utils.findRequiredViewAsType(source, R.id.landOwnerServicePic1, "field 'landOwnerServicePic1'", ImageView.class);
    target.landOwnerServicePic2 = Utils.findRequiredViewAsType(source, R.id.landOwnerServicePic2, "field 'landOwnerServicePic2'", ImageView.class);
    target.landOwnerServicePic3 = Utils.findRequiredViewAsType(source, R.id.landOwnerServicePic3, "field 'landOwnerServicePic3'", ImageView.class);
    target.landOwnerServicePic4 = Utils.findRequiredViewAsType(source, R.id.landOwnerServicePic4, "field 'landOwnerServicePic4'", ImageView.class);
    target.landOwnerServicePic5 = Utils.findRequiredViewAsType(source, R.id.landOwnerServicePic5, "field 'landOwnerServicePic5'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ZawgyiTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", EditText.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", EditText.class);
    target.contactAddress = Utils.findRequiredViewAsType(source, R.id.contactAddress, "field 'contactAddress'", EditText.class);
    target.spinnerDivision = Utils.findRequiredViewAsType(source, R.id.spinnerDivision, "field 'spinnerDivision'", Spinner.class);
    target.spinnerTownship = Utils.findRequiredViewAsType(source, R.id.spinnerTownship, "field 'spinnerTownship'", Spinner.class);
    target.lblName = Utils.findRequiredViewAsType(source, R.id.lblName, "field 'lblName'", ZawgyiTextView.class);
    target.lblPhone = Utils.findRequiredViewAsType(source, R.id.lblPhone, "field 'lblPhone'", ZawgyiTextView.class);
    target.lblDivision = Utils.findRequiredViewAsType(source, R.id.lblDivision, "field 'lblDivision'", ZawgyiTextView.class);
    target.lblTownship = Utils.findRequiredViewAsType(source, R.id.lblTownship, "field 'lblTownship'", ZawgyiTextView.class);
    target.lblAddress = Utils.findRequiredViewAsType(source, R.id.lblAddress, "field 'lblAddress'", ZawgyiTextView.class);
    target.lblButton = Utils.findRequiredViewAsType(source, R.id.lblButton, "field 'lblButton'", ZawgyiTextView.class);
    target.landOwnerLinearLayout = Utils.findRequiredViewAsType(source, R.id.landOwnerLinearLayout, "field 'landOwnerLinearLayout'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", ZawgyiTextViewWithBold.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", ZawgyiTextViewWithBold.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", ZawgyiTextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", ZawgyiTextViewWithBold.class);
    target.cvLandOwnerContact = Utils.findRequiredViewAsType(source, R.id.cvLandOwnerContact, "field 'cvLandOwnerContact'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    LandOwnerService target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view tree be freed while the fragment object
    // lives on; fragment code touching these fields afterwards gets null.
    target.landOwnerServicePic1 = null;
    target.landOwnerServicePic2 = null;
    target.landOwnerServicePic3 = null;
    target.landOwnerServicePic4 = null;
    target.landOwnerServicePic5 = null;
    target.progressBar = null;
    target.emptyView = null;
    target.scrollView = null;
    target.contactName = null;
    target.contactPhone = null;
    target.contactAddress = null;
    target.spinnerDivision = null;
    target.spinnerTownship = null;
    target.lblName = null;
    target.lblPhone = null;
    target.lblDivision = null;
    target.lblTownship = null;
    target.lblAddress = null;
    target.lblButton = null;
    target.landOwnerLinearLayout = null;
    target.tvHeader = null;
    target.tvTitle1 = null;
    target.tvDesc = null;
    target.tvTitle2 = null;
    target.cvLandOwnerContact = null;
  }
}
