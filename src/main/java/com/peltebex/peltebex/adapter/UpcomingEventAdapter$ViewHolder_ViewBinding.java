package com.peltebex.peltebex.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

/**
 * Fills all nine holder fields from source by id. A missing or mistyped view throws inside the
 * ViewHolder constructor, while the row is being created.
 */
public class UpcomingEventAdapter$ViewHolder_ViewBinding implements Unbinder {
   private UpcomingEventAdapter.ViewHolder target;

   public UpcomingEventAdapter$ViewHolder_ViewBinding(UpcomingEventAdapter.ViewHolder target, View source) {
      this.target = target;
      target.mainContainer = (CardView)Utils.findRequiredViewAsType(source, 2131362892, "field 'mainContainer'", CardView.class);
      target.ivEventPhoto = (AppCompatImageView)Utils.findRequiredViewAsType(source, 2131362665, "field 'ivEventPhoto'", AppCompatImageView.class);
      target.tvEventTitle = (ZawgyiTextViewWithBold)Utils.findRequiredViewAsType(source, 2131363663, "field 'tvEventTitle'", ZawgyiTextViewWithBold.class);
      target.tvEventDate = (ZawgyiTextView)Utils.findRequiredViewAsType(source, 2131363582, "field 'tvEventDate'", ZawgyiTextView.class);
      target.tvEventPlace = (ZawgyiTextView)Utils.findRequiredViewAsType(source, 2131363583, "field 'tvEventPlace'", ZawgyiTextView.class);
      target.tvViewButton = (ZawgyiTextView)Utils.findRequiredViewAsType(source, 2131363756, "field 'tvViewButton'", ZawgyiTextView.class);
      target.mShareButton = (ZawgyiTextView)Utils.findRequiredViewAsType(source, 2131363364, "field 'mShareButton'", ZawgyiTextView.class);
      target.cvShare = (MaterialCardView)Utils.findRequiredViewAsType(source, 2131362264, "field 'cvShare'", MaterialCardView.class);
      target.cvView = (MaterialCardView)Utils.findRequiredViewAsType(source, 2131362274, "field 'cvView'", MaterialCardView.class);
   }

   /**
    * Nulls every view reference so the holder releases the row views.
    */
   @Override
   public void unbind() {
      UpcomingEventAdapter.ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first means a second unbind throws IllegalStateException instead of
         // passing silently.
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
