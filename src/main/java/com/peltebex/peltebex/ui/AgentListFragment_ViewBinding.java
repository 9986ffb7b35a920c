/*
 * Binds AgentListFragment's list, swipe-refresh, search, sort and company-search views from a
 * source view, and clears them on unbind. The constructor looks up each required id under source,
 * casts the view and stores it on the fragment. unbind nulls the same fields and the binder's own
 * target reference, and it throws if called a second time.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class AgentListFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind call is detected.
   */
  private AgentListFragment target;

  /**
   * A missing id or an incompatible view class makes this throw IllegalStateException, leaving any
   * earlier fields already assigned.
   */
  public AgentListFragment_ViewBinding(AgentListFragment target, View source) {
    this.target = target;

      target.mPagingListView = Utils.findRequiredViewAsType(source, R.id.paging_list_view, "field 'mPagingListView'", ListView.class);
      target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
      target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);

      target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);

      target.searchCardView = Utils.findRequiredViewAsType(source, R.id.searchCardView,"field 'searchCardView'",CardView.class);
      target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", ZawgyiEditText.class);

      target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_at_first, "field 'mainLayout'", LinearLayout.class);
      target.sortCardView = Utils.findRequiredViewAsType(source, R.id.sort,"field 'sortCardView'",CardView.class);


      // A LinearLayout, a ZawgyiTextView and a FloatingActionButton, all required like the rest.
      target.layoutSearchCompanyWithoutName = Utils.findRequiredViewAsType(source,R.id.layout_search_company_without_name,"field 'layoutSearchCompanyWithoutName'",LinearLayout.class);
      target.tvSearchCompanyWithoutName = Utils.findRequiredViewAsType(source,R.id.tv_search_company_without_name,"field 'tvSearchCompanyWithoutName'",ZawgyiTextView.class);
      target.fabSearchCompanyWithoutName = Utils.findRequiredViewAsType(source,R.id.fab_search_company_without_name,"field 'fabSearchCompanyWithoutName'",FloatingActionButton.class);



  }

  @Override
  public void unbind() {
    AgentListFragment target = this.target;
    // A second call throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      // Every field set in the constructor is nulled here. A field added there but not here would
      // stay referenced after unbind.
      target.mPagingListView = null;
      target.mSwipeRefresh = null;
      target.mFragmentContainer = null;

      target.searchLayout = null;
      target.searchCardView = null;
      target.searchEditText = null;

      target.mainLayout = null;
      target.sortCardView = null;

      target.layoutSearchCompanyWithoutName = null;
      target.tvSearchCompanyWithoutName = null;
      target.fabSearchCompanyWithoutName = null;
  }
}
