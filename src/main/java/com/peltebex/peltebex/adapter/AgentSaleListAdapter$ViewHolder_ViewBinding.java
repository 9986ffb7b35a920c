/*
 * Looks up the six views of an agent sale row inside the source view and stores them on an
 * AgentSaleListAdapter.ViewHolder, and clears them again on unbind. Each lookup fails if its id is
 * missing or its view has another type, and unbind may run only once.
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

public class AgentSaleListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgentSaleListAdapter.ViewHolder target;

  public AgentSaleListAdapter$ViewHolder_ViewBinding(AgentSaleListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent or the view is not
    // of the stated class.
    target.imgProperty = Utils.findRequiredViewAsType(source, R.id.imgPropertyRow, "field 'imgProperty'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", ZawgyiTextViewWithBold.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", ZawgyiTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", ZawgyiTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", ZawgyiTextViewWithBold.class);
    target.cvAgentSale = Utils.findRequiredViewAsType(source, R.id.cvAgentSaleItem, "field 'cvAgentSale'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    AgentSaleListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first marks this binding as used, so the check above catches any repeat
    // call.
    this.target = null;

    target.imgProperty = null;
    target.tvTitle = null;
    target.tvLocation = null;
    target.tvType = null;
    target.tvPrice = null;
    target.cvAgentSale = null;
  }
}
