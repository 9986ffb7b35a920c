/*
 * Connects the title field of ComparedItemTitleAdapter.ViewHolder and its delete icon to their
 * views, failing at construction if either is missing or has another type. unbind nulls both
 * fields and the held target, so it works once, and a later call throws IllegalStateException.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class ComparedItemTitleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComparedItemTitleAdapter.ViewHolder target;

  public ComparedItemTitleAdapter$ViewHolder_ViewBinding(ComparedItemTitleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field tvNoAndTitle is bound to id tvTitle, so the row layout must use that id.
    target.tvNoAndTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvNoAndTitle'", ZawgyiTextViewWithBold.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ComparedItemTitleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoAndTitle = null;
    target.ivDelete = null;
  }
}
