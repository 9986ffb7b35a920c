/*
 * Binds the two text views of a PeopleWhoLikeAdapter.ViewHolder from its row view, and sets them
 * back to null on unbind.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class PeopleWhoLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PeopleWhoLikeAdapter.ViewHolder target;

  public PeopleWhoLikeAdapter$ViewHolder_ViewBinding(PeopleWhoLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class, so a layout mismatch fails here at bind time.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", ZawgyiTextViewWithBold.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    PeopleWhoLikeAdapter.ViewHolder target = this.target;
    // target is cleared after the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvName = null;
  }
}
