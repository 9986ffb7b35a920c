/*
 * Binds the three views PostActivity uses by id and releases them again. The constructor fills the
 * activity's fields, and unbind nulls them, throwing IllegalStateException on a second call.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.peltebex.peltebex.R;

public class PostActivity_ViewBinding implements Unbinder {
  private PostActivity target;

  public PostActivity_ViewBinding(PostActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or holds another view type, naming the field in the message.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.mTabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mPostListPager = Utils.findRequiredViewAsType(source, R.id.mPostListPager, "field 'mPostListPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mPostListPager = null;
    target.mToolbar = null;
  }
}
