/*
 * Connects the views in the drawer layout to the fragment's bound fields and releases them on
 * unbind. The constructor looks up each view by id and checks its type, failing with the field
 * name when a view is missing or has the wrong type.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind clears it so a second unbind can be detected.
   */
  private NavigationDrawerFragment target;

  /**
   * Every lookup is required, so a layout lacking any of these ids fails here rather than later.
   */
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.drawerContainer = Utils.findRequiredViewAsType(source, R.id.drawerContainer, "field 'drawerContainer'", LinearLayout.class);
    target.mDrawerListView = Utils.findRequiredViewAsType(source, R.id.drawerList, "field 'mDrawerListView'", ListView.class);
    target.mNavigationHeader = Utils.findRequiredViewAsType(source, R.id.mNavigationHeader, "field 'mNavigationHeader'", FrameLayout.class);
    target.navHeader = Utils.findRequiredViewAsType(source, R.id.navHeader, "field 'navHeader'", LinearLayout.class);
    target.navHeaderImg = Utils.findRequiredViewAsType(source, R.id.nav_header_img, "field 'navHeaderImg'", ImageView.class);
    target.navHeaderTitle = Utils.findRequiredViewAsType(source, R.id.nav_header_title, "field 'navHeaderTitle'", ZawgyiTextViewWithBold.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.drawerContainer = null;
    target.mDrawerListView = null;
    target.mNavigationHeader = null;
    target.navHeader = null;
    target.navHeaderImg = null;
    target.navHeaderTitle = null;
  }
}
