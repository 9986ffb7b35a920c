/*
 * Binds the text view and the icon view of a DrawerAdapter.ItemViewHolder from a drawer row,
 * looking each up by id and type, and clears both fields on unbind.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class DrawerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ItemViewHolder target;

  public DrawerAdapter$ItemViewHolder_ViewBinding(DrawerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mDrawerItem = Utils.findRequiredViewAsType(source, R.id.drawer_item, "field 'mDrawerItem'", ZawgyiTextView.class);
    target.mDrawerIcon = Utils.findRequiredViewAsType(source, R.id.drawer_icon, "field 'mDrawerIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.ItemViewHolder target = this.target;
    // Guards against a second unbind: target is nulled before the fields are, so a repeat call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerItem = null;
    target.mDrawerIcon = null;
  }
}
