/*
 * ButterKnife view binding for the direct-message list fragment: it looks up the swipe container,
 * list, progress frame and empty view by id with type checks, assigns them to the fragment, and
 * nulls them again on a single allowed unbind().
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class DirectMsgToiMHFragment_ViewBinding implements Unbinder {
  private DirectMsgToiMHFragment target;

  public DirectMsgToiMHFragment_ViewBinding(DirectMsgToiMHFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    DirectMsgToiMHFragment target = this.target;
    // Unbinding twice throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listView = null;
    target.progressBar = null;
    target.emptyView = null;
  }
}
