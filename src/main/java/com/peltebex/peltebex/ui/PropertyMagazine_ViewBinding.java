/*
 * Connects a PropertyMagazine fragment's view fields to the views of its inflated layout, and
 * later clears them again. The constructor looks up each id in the source view, checks its type
 * and stores it in the matching field. unbind nulls every one of those fields along with the
 * stored target, so a second call throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

/**
 * Keeps a reference to the fragment until unbind; a null target marks the bindings as cleared.
 */
public class PropertyMagazine_ViewBinding implements Unbinder {
  private PropertyMagazine target;

  /**
   * Each lookup uses findRequiredViewAsType, which fails and names the quoted field when the id is
   * missing from the source or the view has a different class. Binding therefore succeeds only if
   * every one of the views is present.
   */
  public PropertyMagazine_ViewBinding(PropertyMagazine target, View source) {
    this.target = target;

    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", ScrollView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", ZawgyiEditText.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.userAddress, "field 'userAddress'", ZawgyiEditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", ZawgyiEditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.threeMonths = Utils.findRequiredViewAsType(source, R.id.threeMonths, "field 'threeMonths'", ZawgyiRB.class);
    target.sixMonths = Utils.findRequiredViewAsType(source, R.id.sixMonths, "field 'sixMonths'", ZawgyiRB.class);
    target.oneYear = Utils.findRequiredViewAsType(source, R.id.oneYear, "field 'oneYear'", ZawgyiRB.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ZawgyiTextView.class);
    target.lblMagazineTitle = Utils.findRequiredViewAsType(source, R.id.lblMagazineTitle, "field 'lblMagazineTitle'", ZawgyiTextView.class);
    target.lblMagazineStr1 = Utils.findRequiredViewAsType(source, R.id.lblMagazineStr1, "field 'lblMagazineStr1'", ZawgyiTextView.class);
    target.lblMagazineStr2 = Utils.findRequiredViewAsType(source, R.id.lblMagazineStr2, "field 'lblMagazineStr2'", ZawgyiTextView.class);
    target.lblMagazineName = Utils.findRequiredViewAsType(source, R.id.lblMagazineName, "field 'lblMagazineName'", ZawgyiTextView.class);
    target.lblMagazineAddress = Utils.findRequiredViewAsType(source, R.id.lblMagazineAddress, "field 'lblMagazineAddress'", ZawgyiTextView.class);
    target.lblMagazinePhone = Utils.findRequiredViewAsType(source, R.id.lblMagazinePhone, "field 'lblMagazinePhone'", ZawgyiTextView.class);
    target.magazinePeriod = Utils.findRequiredViewAsType(source, R.id.magazinePeriod, "field 'magazinePeriod'", ZawgyiTextView.class);
    target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btnOrder, "field 'btnOrder'", ZawgyiTextView.class);
    target.magazineLinearLayout = Utils.findRequiredViewAsType(source, R.id.magazineLinearLayout, "field 'magazineLinearLayout'", LinearLayout.class);
    target.cvOrder = Utils.findRequiredViewAsType(source, R.id.cvOrder, "field 'cvOrder'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after the member
    // reference is dropped.
    PropertyMagazine target = this.target;
    // Guards against a second unbind, because the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call reaches the guard.
    this.target = null;

    // Each bound view field is set to null, so the fragment no longer refers to views from a
    // hierarchy that has been discarded.
    target.mainView = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.userName = null;
    target.userAddress = null;
    target.userPhone = null;
    target.radioGroup = null;
    target.threeMonths = null;
    target.sixMonths = null;
    target.oneYear = null;
    target.progressBar = null;
    target.emptyView = null;
    target.lblMagazineTitle = null;
    target.lblMagazineStr1 = null;
    target.lblMagazineStr2 = null;
    target.lblMagazineName = null;
    target.lblMagazineAddress = null;
    target.lblMagazinePhone = null;
    target.magazinePeriod = null;
    target.btnOrder = null;
    target.magazineLinearLayout = null;
    target.cvOrder = null;
  }
}
