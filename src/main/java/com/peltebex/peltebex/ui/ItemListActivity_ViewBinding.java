/*
 * Binds ItemListActivity's toolbar, tab strip and list pager fields to views found by id under a
 * given root. The lookup fails with the field's name in the message when a view is missing or has
 * a different type. unbind() nulls the same three fields and may be called only once per binding.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.peltebex.peltebex.R;

public class ItemListActivity_ViewBinding implements Unbinder {
  private ItemListActivity target;

  public ItemListActivity_ViewBinding(ItemListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabs =
        Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mItemListPager = Utils.findRequiredViewAsType(source, R.id.pagerItemList, "field 'mItemListPager'",
        ViewPager.class);
  }

  @Override public void unbind() {
    ItemListActivity target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabs = null;
    target.mItemListPager = null;
  }
}
