/*
 * Binds the single group title view of a PriceIndexExpandableListViewAdapter.HeaderViewHolder, and
 * clears it on unbind.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class PriceIndexExpandableListViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PriceIndexExpandableListViewAdapter.HeaderViewHolder target;

  public PriceIndexExpandableListViewAdapter$HeaderViewHolder_ViewBinding(
      PriceIndexExpandableListViewAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws at bind time if the group layout lacks this id or the view is not a ZawgyiTextView.
    target.txtExpandableGpTitle = Utils.findRequiredViewAsType(source, R.id.txtExpandableGpTitle, "field 'txtExpandableGpTitle'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    PriceIndexExpandableListViewAdapter.HeaderViewHolder target = this.target;
    // Only one unbind is allowed per binding; a second call throws just above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtExpandableGpTitle = null;
  }
}
