/*
 * Binds the type and price text views of a PriceIndexExpandableListViewAdapter.ChildViewHolder
 * from a child row view, and sets them to null on unbind.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class PriceIndexExpandableListViewAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private PriceIndexExpandableListViewAdapter.ChildViewHolder target;

  public PriceIndexExpandableListViewAdapter$ChildViewHolder_ViewBinding(
      PriceIndexExpandableListViewAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated child layout or the view is not a
    // ZawgyiTextView, so both ids must exist in that layout.
    target.txtExpandableChildType = Utils.findRequiredViewAsType(source, R.id.txtExpandableChildType, "field 'txtExpandableChildType'", ZawgyiTextView.class);
    target.txtExpandableChildPrice = Utils.findRequiredViewAsType(source, R.id.txtExpandableChildPrice, "field 'txtExpandableChildPrice'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    PriceIndexExpandableListViewAdapter.ChildViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtExpandableChildType = null;
    target.txtExpandableChildPrice = null;
  }
}
