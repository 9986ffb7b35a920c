/*
 * Fills each view field of an OwnPostAdType from a root view and later clears the fields again.
 * The constructor looks up every id with findRequiredViewAsType and casts the view to the field's
 * type. It throws if any view is absent or of another type, so the layout must contain all
 * twenty-eight ids. unbind nulls the same fields and works only once; a second call throws because
 * target has already been cleared.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class OwnPostAdType_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private OwnPostAdType target;

  /**
   * source is the root searched for each id. Each description string, such as "field 'mToolbar'",
   * names the field in the error thrown when its view is missing or has the wrong type.
   */
  public OwnPostAdType_ViewBinding(OwnPostAdType target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.cvForSale = Utils.findRequiredViewAsType(source, R.id.cv_for_sale, "field 'cvForSale'", CardView.class);
    target.cvForRent = Utils.findRequiredViewAsType(source, R.id.cv_for_rent, "field 'cvForRent'", CardView.class);
    target.cvFeaturedSale = Utils.findRequiredViewAsType(source, R.id.cv_featured_sale, "field 'cvFeaturedSale'", CardView.class);
    target.cvFeaturedRent = Utils.findRequiredViewAsType(source, R.id.cv_featured_rent, "field 'cvFeaturedRent'", CardView.class);
    target.cvExpiredSale = Utils.findRequiredViewAsType(source, R.id.cv_expired_sale, "field 'cvExpiredSale'", CardView.class);
    target.cvExpiredRent = Utils.findRequiredViewAsType(source, R.id.cv_expired_rent, "field 'cvExpiredRent'", CardView.class);
    target.cvSoldOut = Utils.findRequiredViewAsType(source, R.id.cv_sold_out, "field 'cvSoldOut'", CardView.class);
    target.cvRentOut = Utils.findRequiredViewAsType(source, R.id.cv_rent_out, "field 'cvRentOut'", CardView.class);
    target.cvWantToBuy = Utils.findRequiredViewAsType(source, R.id.cv_want_to_buy, "field 'cvWantToBuy'", CardView.class);
    target.cvWantToRent = Utils.findRequiredViewAsType(source, R.id.cv_want_to_rent, "field 'cvWantToRent'", CardView.class);
    target.cvForRentHostel = Utils.findRequiredViewAsType(source, R.id.cv_for_rent_hostel, "field 'cvForRentHostel'", CardView.class);
    target.cvRentOutHostel = Utils.findRequiredViewAsType(source, R.id.cv_rent_out_hostel, "field 'cvRentOutHostel'", CardView.class);
    target.cvExpiredHostel = Utils.findRequiredViewAsType(source, R.id.cv_expired_hostel, "field 'cvExpiredHostel'", CardView.class);
    // Each label view must be a ZawgyiTextView or a subclass; a plain TextView with the same id
    // fails the cast.
    target.tvForSale = Utils.findRequiredViewAsType(source, R.id.tv_for_sale, "field 'tvForSale'", ZawgyiTextView.class);
    target.tvForRent = Utils.findRequiredViewAsType(source, R.id.tv_for_rent, "field 'tvForRent'", ZawgyiTextView.class);
    target.tvFeaturedSale = Utils.findRequiredViewAsType(source, R.id.tv_featured_sale, "field 'tvFeaturedSale'", ZawgyiTextView.class);
    target.tvFeaturedRent = Utils.findRequiredViewAsType(source, R.id.tv_featured_rent, "field 'tvFeaturedRent'", ZawgyiTextView.class);
    target.tvExpiredSale = Utils.findRequiredViewAsType(source, R.id.tv_expired_sale, "field 'tvExpiredSale'", ZawgyiTextView.class);
    target.tvExpiredRent = Utils.findRequiredViewAsType(source, R.id.tv_expired_rent, "field 'tvExpiredRent'", ZawgyiTextView.class);
    target.tvSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tvSoldOut'", ZawgyiTextView.class);
    target.tvRentOut = Utils.findRequiredViewAsType(source, R.id.tv_rent_out, "field 'tvRentOut'", ZawgyiTextView.class);
    target.tvWantToBuy = Utils.findRequiredViewAsType(source, R.id.tv_want_to_buy, "field 'tvWantToBuy'", ZawgyiTextView.class);
    target.tvWantToRent = Utils.findRequiredViewAsType(source, R.id.tv_want_to_rent, "field 'tvWantToRent'", ZawgyiTextView.class);
    target.tvForRentHostel = Utils.findRequiredViewAsType(source, R.id.tv_for_rent_hostel, "field 'tvForRentHostel'", ZawgyiTextView.class);
    target.tvRentOutHostel = Utils.findRequiredViewAsType(source, R.id.tv_rent_out_hostel, "field 'tvRentOutHostel'", ZawgyiTextView.class);
    target.tvExpiredHostel = Utils.findRequiredViewAsType(source, R.id.tv_expired_hostel, "field 'tvExpiredHostel'", ZawgyiTextView.class);
    // The field name differs from its id, tv_new_released, so renaming either one requires
    // updating this line.
    target.tvNewReleasedWantedAd = Utils.findRequiredViewAsType(source, R.id.tv_new_released, "field 'tvNewReleasedWantedAd'", ZawgyiTextView.class);
  }

  /**
   * Clears target first, then nulls every field the constructor set, in the same order.
   */
  @Override
  public void unbind() {
    OwnPostAdType target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs after unbind must not
    // read them.
    target.mToolbar = null;
    target.cvForSale = null;
    target.cvForRent = null;
    target.cvFeaturedSale = null;
    target.cvFeaturedRent = null;
    target.cvExpiredSale = null;
    target.cvExpiredRent = null;
    target.cvSoldOut = null;
    target.cvRentOut = null;
    target.cvWantToBuy = null;
    target.cvWantToRent = null;
    target.cvForRentHostel = null;
    target.cvRentOutHostel = null;
    target.cvExpiredHostel = null;
    target.tvForSale = null;
    target.tvForRent = null;
    target.tvFeaturedSale = null;
    target.tvFeaturedRent = null;
    target.tvExpiredSale = null;
    target.tvExpiredRent = null;
    target.tvSoldOut = null;
    target.tvRentOut = null;
    target.tvWantToBuy = null;
    target.tvWantToRent = null;
    target.tvForRentHostel = null;
    target.tvRentOutHostel = null;
    target.tvExpiredHostel = null;
    target.tvNewReleasedWantedAd = null;
  }
}
