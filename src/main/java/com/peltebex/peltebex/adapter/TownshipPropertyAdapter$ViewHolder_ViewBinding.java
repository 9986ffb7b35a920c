/*
 * Wires a TownshipPropertyAdapter.ViewHolder to the views of an inflated property row, and later
 * detaches them. The constructor looks up six views in the source view by resource ID and stores
 * each one in a holder field. unbind clears those fields along with the held target, so it can
 * succeed only once per binding.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class TownshipPropertyAdapter$ViewHolder_ViewBinding implements Unbinder {
   private TownshipPropertyAdapter.ViewHolder target;

   /**
    * Each lookup throws if the source has no view with that ID, or if the view has another class;
    * the quoted string names the field in that failure message.
    */
   public TownshipPropertyAdapter$ViewHolder_ViewBinding(TownshipPropertyAdapter.ViewHolder target, View source) {
      this.target = target;
      target.imgProperty = (AppCompatImageView)Utils.findRequiredViewAsType(source, R.id.img_property_2, "field 'imgProperty'", AppCompatImageView.class);
      target.tvTitle = (ZawgyiTextViewWithBold)Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle'", ZawgyiTextViewWithBold.class);
      target.tvLocation = (ZawgyiTextView)Utils.findRequiredViewAsType(source, R.id.tv_location_2, "field 'tvLocation'", ZawgyiTextView.class);
      target.tvType = (ZawgyiTextView)Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", ZawgyiTextView.class);
      target.tvPrice = (ZawgyiTextViewWithBold)Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice'", ZawgyiTextViewWithBold.class);
      target.cvAgentSale = (MaterialCardView)Utils.findRequiredViewAsType(source, R.id.cv_agent_sale, "field 'cvAgentSale'", MaterialCardView.class);
   }

   @Override
   public void unbind() {
      // The target is copied to a local so that this.target can be nulled first and the holder
      // fields still cleared through the copy. A second call finds null and throws.
      TownshipPropertyAdapter.ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.imgProperty = null;
         target.tvTitle = null;
         target.tvLocation = null;
         target.tvType = null;
         target.tvPrice = null;
         target.cvAgentSale = null;
      }
   }
}
