/*
 * Stores the single tv_name view of a spinner row in RegionTspAdapter.ViewHolder.tvName and clears
 * it on unbind. unbind drops its stored target first, so a second call throws
 * IllegalStateException.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class RegionTspAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegionTspAdapter.ViewHolder target;

  public RegionTspAdapter$ViewHolder_ViewBinding(RegionTspAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    RegionTspAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
