/*
 * Wires an UpcomingEventAdapter.ViewHolder to the nine views of an upcoming-event row, and later
 * detaches them. The constructor looks up each view by resource ID and assigns it to the matching
 * holder field. unbind nulls those fields and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class UpcomingEventAdapter$ViewHolder_ViewBinding implements Unbinder {
   private UpcomingEventAdapter.ViewHolder target;

   /**
    * Each findRequiredViewAsType call throws when the ID is absent from source or the view has
    * another class, and its message names the quoted field. Because it throws, the first failing
    * lookup leaves every later field unset.
    */
   public UpcomingEventAdapter$ViewHolder_ViewBinding(UpcomingEventAdapter.ViewHolder target, View source) {
      this.target = target;
      target.mainContainer = (CardView)Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", CardView.class);
      target.ivEventPhoto = (AppCompatImageView)Utils.findRequiredViewAsType(source, R.id.iv_event_photo, "field 'ivEventPhoto'", AppCompatImageView.class);
      target.tvEventTitle = (ZawgyiTextViewWithBold)Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvEventTitle'", ZawgyiTextViewWithBold.class);
      target.tvEventDate = (ZawgyiTextView)Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", ZawgyiTextView.class);
      target.tvEventPlace = (ZawgyiTextView)Utils.findRequiredViewAsType(source, R.id.tv_event_place, "field 'tvEventPlace'", ZawgyiTextView.class);
      target.tvViewButton = (ZawgyiTextView)Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'tvViewButton'", ZawgyiTextView.class);
      target.mShareButton = (ZawgyiTextView)Utils.findRequiredViewAsType(source, R.id.share_button, "field 'mShareButton'", ZawgyiTextView.class);
      target.cvShare = (MaterialCardView)Utils.findRequiredViewAsType(source, R.id.cv_share_2, "field 'cvShare'", MaterialCardView.class);
      target.cvView = (MaterialCardView)Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", MaterialCardView.class);
   }

   @Override
   public void unbind() {
      // The local copy lets the method null this.target first and still clear every holder field
      // through it.
      UpcomingEventAdapter.ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mainContainer = null;
         target.ivEventPhoto = null;
         target.tvEventTitle = null;
         target.tvEventDate = null;
         target.tvEventPlace = null;
         target.tvViewButton = null;
         target.mShareButton = null;
         target.cvShare = null;
         target.cvView = null;
      }
   }
}
