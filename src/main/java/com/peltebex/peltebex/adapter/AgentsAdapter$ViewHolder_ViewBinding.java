/*
 * Finds the seven views of an agency row in the source view and assigns them to an
 * AgentsAdapter.ViewHolder. unbind sets those fields back to null. Each lookup throws if the row
 * layout lacks the id or the view has a different type, and a second unbind throws
 * IllegalStateException.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class AgentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgentsAdapter.ViewHolder target;

  public AgentsAdapter$ViewHolder_ViewBinding(AgentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field name and view id differ: mNewsTitle is bound to tvAgencyItem, which AgentsAdapter
    // fills with the agency name.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvAgencyItem, "field 'mNewsTitle'", ZawgyiTextViewWithBold.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.imgAgencyItem, "field 'mItemImage'", ImageView.class);
    target.mCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tvAgencyAddrItem, "field 'mCompanyAddress'", ZawgyiTextView.class);
    target.mFeatureAd = Utils.findRequiredViewAsType(source, R.id.featureAd, "field 'mFeatureAd'", ImageView.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.cvAgentItem, "field 'mMainContainer'", MaterialCardView.class);
    // This card is looked up as a plain CardView, while mMainContainer is a MaterialCardView;
    // asking for the wrong class fails at lookup.
    target.cardViewAgentItemImg = Utils.findRequiredViewAsType(source, R.id.cvAgentItemImg, "field 'cardViewAgentItemImg'", CardView.class);
    target.tvRankStatus = Utils.findRequiredViewAsType(source, R.id.tvRankStatus, "field 'tvRankStatus'", ZawgyiTextViewWithBold.class);
  }

  @Override
  public void unbind() {
    AgentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject any later call.
    this.target = null;

    target.mNewsTitle = null;
    target.mItemImage = null;
    target.mCompanyAddress = null;
    target.mFeatureAd = null;
    target.mMainContainer = null;
    target.cardViewAgentItemImg = null;
    target.tvRankStatus = null;
  }
}
