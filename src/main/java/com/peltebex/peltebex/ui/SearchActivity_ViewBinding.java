/*
 * Binds SearchActivity's toolbar, tab strip and ViewPager by resource ID, and nulls them again in
 * unbind(). A missing or wrongly typed view throws IllegalStateException during construction.
 */
package com.peltebex.peltebex.ui;

import com.peltebex.peltebex.R;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mSearchListPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mSearchListPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // unbind() works only once; after this.target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabs = null;
    target.mSearchListPager = null;
  }
}
