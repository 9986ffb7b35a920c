/*
 * Connects ContactMessageFragment's four @BindView fields to views in an inflated layout. The
 * constructor looks up each id under the source view and casts it to the field's type, and unbind
 * sets all four fields back to null.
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

public class ContactMessageFragment_ViewBinding implements Unbinder {
  private ContactMessageFragment target;

  public ContactMessageFragment_ViewBinding(ContactMessageFragment target, View source) {
    this.target = target;

    target.mPagingListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mPagingListView'", ListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    ContactMessageFragment target = this.target;
    // The target is cleared on the first unbind, so a second call fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagingListView = null;
    target.mSwipeRefresh = null;
    target.mProgressView = null;
    target.mEmptyView = null;
  }
}
