/*
 * Binds OwnPostActivity's toolbar, tab strip and view pager by id, each checked against its
 * declared type, so a missing or mistyped view throws while binding. unbind nulls those three
 * fields after clearing the target, and throws if called twice.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.peltebex.peltebex.R;

public class OwnPostActivity_ViewBinding implements Unbinder {
  private OwnPostActivity target;

  public OwnPostActivity_ViewBinding(OwnPostActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mItemListPager = Utils.findRequiredViewAsType(source, R.id.item_list_pager, "field 'mItemListPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OwnPostActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabs = null;
    target.mItemListPager = null;
  }
}
