/*
 * Butter Knife binding that looks up the fragment's views in an inflated layout, assigns them to
 * its fields, and later clears them. The constructor resolves each view by resource id through
 * findRequiredViewAsType, which fails with the quoted field description if a view is missing or
 * has the wrong type. unbind may be called only once after construction. It nulls the stored
 * target and every bound field, so the fragment keeps no references to the old view hierarchy.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class GeneralFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind, and null once the bindings are cleared.
     */
    private GeneralFragment target;

    /**
     * The view must be the root of the inflated layout and contain all eleven ids looked up below.
     */
    public GeneralFragment_ViewBinding(GeneralFragment generalFragment, View view) {
        this.target = generalFragment;
        generalFragment.mPagingListView = (ListView) Utils.findRequiredViewAsType(view, R.id.listview, "field 'mPagingListView'", ListView.class);
        generalFragment.mFragmentContainer = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.fragmentContainer, "field 'mFragmentContainer'", FrameLayout.class);
        generalFragment.mSwipeRefreshLayout = (SwipeRefreshLayout) Utils.findRequiredViewAsType(view, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        generalFragment.searchLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
        generalFragment.searchEditText = (ZawgyiEditText) Utils.findRequiredViewAsType(view, R.id.searchEditText, "field 'searchEditText'", ZawgyiEditText.class);
        generalFragment.searchCardView = (CardView) Utils.findRequiredViewAsType(view, R.id.searchCardView, "field 'searchCardView'", CardView.class);
        generalFragment.mainLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
        generalFragment.lblQaBtn = (ZawgyiTextView) Utils.findRequiredViewAsType(view, R.id.lblQaBtn, "field 'lblQaBtn'", ZawgyiTextView.class);
        generalFragment.cvSaleListType = (CardView) Utils.findRequiredViewAsType(view, R.id.cvSaleListType, "field 'cvSaleListType'", CardView.class);
        generalFragment.spinnerEventType = (Spinner) Utils.findRequiredViewAsType(view, R.id.spinnerEventType, "field 'spinnerEventType'", Spinner.class);
        generalFragment.cvQuestBtn = (MaterialCardView) Utils.findRequiredViewAsType(view, R.id.cvQuestBtn, "field 'cvQuestBtn'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
        GeneralFragment generalFragment = this.target;
        if (generalFragment == null) {
            // A second unbind call fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so this binding also drops its reference to the fragment.
        this.target = null;
        generalFragment.mPagingListView = null;
        generalFragment.mFragmentContainer = null;
        generalFragment.mSwipeRefreshLayout = null;
        generalFragment.searchLayout = null;
        generalFragment.searchEditText = null;
        generalFragment.searchCardView = null;
        generalFragment.mainLayout = null;
        generalFragment.lblQaBtn = null;
        generalFragment.cvSaleListType = null;
        generalFragment.spinnerEventType = null;
        generalFragment.cvQuestBtn = null;
    }
}
