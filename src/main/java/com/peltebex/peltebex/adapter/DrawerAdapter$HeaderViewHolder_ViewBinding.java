/*
 * Binds the single drawer_header TextView of a DrawerAdapter.HeaderViewHolder from a row view and
 * clears it on unbind. findRequiredViewAsType fails if the view is missing or is not a TextView,
 * and calling unbind twice throws, because the first call nulls target.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.peltebex.peltebex.R;

public class DrawerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.HeaderViewHolder target;

  public DrawerAdapter$HeaderViewHolder_ViewBinding(DrawerAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mDrawerHeader = Utils.findRequiredViewAsType(source, R.id.drawer_header, "field 'mDrawerHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerHeader = null;
  }
}
