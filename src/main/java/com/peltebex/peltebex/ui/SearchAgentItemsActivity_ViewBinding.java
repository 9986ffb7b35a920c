/*
 * Binds the views of a SearchAgentItemsActivity layout to the activity's fields and clears them
 * again. The constructor looks up every view by id when binding starts, and unbind nulls the same
 * fields once; a second unbind call throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class SearchAgentItemsActivity_ViewBinding implements Unbinder {
    private SearchAgentItemsActivity target;

    /**
     * Each lookup fails with an error naming the quoted field when the id is missing from source
     * or the view has another type, so layout and field types must match.
     */
    public SearchAgentItemsActivity_ViewBinding(SearchAgentItemsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
        target.itemList = Utils.findRequiredViewAsType(source, R.id.main_listview, "field 'itemList'", ListView.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mFragmentContainer'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.agentAdsTitle = Utils.findRequiredViewAsType(source, R.id.agent_ads_title, "field 'agentAdsTitle'", ZawgyiTextView.class);
        target.layoutSearchInCompanyAds = Utils.findRequiredViewAsType(source, R.id.layout_search_in_company_ads, "field 'layoutSearchInCompanyAds'", LinearLayout.class);
        target.fabSearchInCompanyAds = Utils.findRequiredViewAsType(source, R.id.fab_search_in_company_ads, "field 'fabSearchInCompanyAds'", FloatingActionButton.class);
        target.layoutItemList = Utils.findRequiredViewAsType(source, R.id.layout_item_list, "field 'layoutItemList'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchAgentItemsActivity target = this.target;
        // The stored target is the only record of the bound state; a null here means unbind
        // already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the check above.
        this.target = null;

        // Nulling every field drops the activity's references to the views so they are not held
        // after unbinding.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.itemList = null;
        target.mFragmentContainer = null;
        target.mSwipeRefreshLayout = null;
        target.agentAdsTitle = null;
        target.layoutSearchInCompanyAds = null;
        target.fabSearchInCompanyAds = null;
        target.layoutItemList = null;
    }
}
