/*
 * Binds the views of a SearchDecoItemsActivity layout to its fields and clears them on unbind.
 * Binding happens in the constructor, and the single stored target lets unbind run only once
 * before it throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class SearchDecoItemsActivity_ViewBinding implements Unbinder {
    private SearchDecoItemsActivity target;

    /**
     * Each id in source must exist with the stated type, or the lookup fails with an error naming
     * the quoted field; no view here is optional.
     */
    public SearchDecoItemsActivity_ViewBinding(SearchDecoItemsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
        target.itemList = Utils.findRequiredViewAsType(source, R.id.main_listview, "field 'itemList'", ListView.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mFragmentContainer'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.agentAdsTitle = Utils.findRequiredViewAsType(source, R.id.agent_ads_title, "field 'agentAdsTitle'", ZawgyiTextView.class);
    }

    @Override
    public void unbind() {
        SearchDecoItemsActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all six fields releases the activity's hold on the views once the layout is
        // unbound.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.itemList = null;
        target.mFragmentContainer = null;
        target.mSwipeRefreshLayout = null;
        target.agentAdsTitle = null;
    }
}
