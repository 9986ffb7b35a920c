/*
 * Finds a list row's name text view by id and stores it in the row holder, throwing if the view is
 * absent or not a ZawgyiTextView. unbind clears the field and throws if it is called again.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class MmNameEnNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MmNameEnNameAdapter.ViewHolder target;

  public MmNameEnNameAdapter$ViewHolder_ViewBinding(MmNameEnNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    MmNameEnNameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
