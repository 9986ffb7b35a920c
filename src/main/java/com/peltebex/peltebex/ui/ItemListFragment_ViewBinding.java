/*
 * Wires the views of an inflated item-list layout into the matching fields of an ItemListFragment,
 * then releases them again. The constructor looks up each view by resource id under the given root
 * view and assigns it, checked against the field's type, to the fragment field of the same name.
 * unbind() reverses this by nulling every one of those fields. The two calls must pair up:
 * construct once after the fragment's view exists, then call unbind() exactly once when that view
 * goes away.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

/**
 * Implements Butter Knife's Unbinder so the fragment can keep one handle and release all its view
 * fields through a single unbind() call.
 */
public class ItemListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment being bound; it is non-null from construction until unbind() clears it,
     * and that null is how a repeated unbind is detected.
     */
    private ItemListFragment target;

    /**
     * Every lookup here is required, so the source view must already contain every id listed
     * below; a missing view or one of another type stops construction with an error that quotes
     * the field description passed in.
     */
    public ItemListFragment_ViewBinding(ItemListFragment target, View source) {
        this.target = target;

        // The description string names the target field only so that a failed lookup reports which
        // field could not be bound; it does not affect the lookup itself.
        target.mPagingListView = Utils.findRequiredViewAsType(source, R.id.paging_listview, "field 'mPagingListView'", ListView.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        // The expected class is checked at lookup time, so the view with this id in the layout
        // must be a ZawgyiEditText (or a subclass), not a plain EditText.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'searchEditText'", ZawgyiEditText.class);
        target.searchCardView = Utils.findRequiredViewAsType(source, R.id.cardSearch, "field 'searchCardView'", CardView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);

        target.floatingMenuAddPost = Utils.findRequiredViewAsType(source, R.id.floating_menu_add_post, "field 'floatingMenuAddPost'", FloatingActionButton.class);
        target.floatingMenuViewPost = Utils.findRequiredViewAsType(source, R.id.floating_menu_view_post, "field 'floatingMenuViewPost'", FloatingActionButton.class);
        target.floatingMenuMessage = Utils.findRequiredViewAsType(source, R.id.floating_menu_message, "field 'floatingMenuMessage'", FloatingActionButton.class);
        // The lookup uses the bare id fab, so renaming that id in the layout must be matched here
        // or binding fails.
        target.floatingActionHomeButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionHomeButton'", FloatingActionButton.class);
        target.floatingMenuContainer = Utils.findRequiredViewAsType(source, R.id.floating_menu_container, "field 'floatingMenuContainer'", LinearLayout.class);
        // The field keeps its get-prefixed name as it stands; the description string must repeat
        // that exact name so error messages point at the right field.
        target.getFloatingMenuDashboard = Utils.findRequiredViewAsType(source, R.id.floating_menu_dashboard, "field 'getFloatingMenuDashboard'", FloatingActionButton.class);
        target.fabChat = Utils.findRequiredViewAsType(source, R.id.fab_chat, "field 'fabChat'", FloatingActionButton.class);
        // These count and label views are typed as ZawgyiTextView, so each must be declared with
        // that widget class in the layout.
        target.tvFabChatCount = Utils.findRequiredViewAsType(source, R.id.tv_fab_chat_count, "field 'tvFabChatCount'", ZawgyiTextView.class);
        target.listingLayout = Utils.findRequiredViewAsType(source, R.id.listing_layout, "field 'listingLayout'", CardView.class);
        target.lblTotalMessage = Utils.findRequiredViewAsType(source, R.id.lblTotalMessage, "field 'lblTotalMessage'", ZawgyiTextView.class);
        target.totalMessageValue = Utils.findRequiredViewAsType(source, R.id.totalMessageValue, "field 'totalMessageValue'", ZawgyiTextView.class);
        target.lblViewedMessage = Utils.findRequiredViewAsType(source, R.id.lblViewedMessage, "field 'lblViewedMessage'", ZawgyiTextView.class);
        target.viewedMessageValue = Utils.findRequiredViewAsType(source, R.id.viewedMessageValue, "field 'viewedMessageValue'", ZawgyiTextView.class);
        target.lblBalanceMessage = Utils.findRequiredViewAsType(source, R.id.lblBalanceMessage, "field 'lblBalanceMessage'", ZawgyiTextView.class);
        target.balanceMessageValue = Utils.findRequiredViewAsType(source, R.id.balanceMessageValue, "field 'balanceMessageValue'", ZawgyiTextView.class);
        target.linearFabSearchWantedListing = Utils.findRequiredViewAsType(source, R.id.linear_fab_search_wanted_listing, "field 'linearFabSearchWantedListing'", LinearLayout.class);

        // Unlike its neighbours, this label is bound as a plain TextView, so a ZawgyiTextView or
        // any other TextView subclass in the layout also satisfies the check.
        target.tvFabSearchWantedListing = Utils.findRequiredViewAsType(source, R.id.tv_fab_search_wanted_listing, "field 'tvFabSearchWantedListing'", TextView.class);
        target.fabSearchWantedListing = Utils.findRequiredViewAsType(source, R.id.fab_search_wanted_listing, "field 'fabSearchWantedListing'", FloatingActionButton.class);
        target.tvFabTotalMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_fab_total_msg_count, "field 'tvFabTotalMsgCount'", ZawgyiTextView.class);
        target.linearFabImhMsgCount = Utils.findRequiredViewAsType(source, R.id.linear_fab_imh_msg_count, "field 'linearFabImhMsgCount'", LinearLayout.class);
        target.linearFabChat = Utils.findRequiredViewAsType(source, R.id.linear_fab_chat, "field 'linearFabChat'", LinearLayout.class);
        target.tvFabImhMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_fab_imh_msg_count, "field 'tvFabImhMsgCount'", ZawgyiTextView.class);
        target.cvSaleListType = Utils.findRequiredViewAsType(source, R.id.cv_sale_list_type, "field 'cvSaleListType'", CardView.class);
        target.cvRentListType = Utils.findRequiredViewAsType(source, R.id.cv_rent_list_type, "field 'cvRentListType'", CardView.class);
        // Both spinners are bound unconditionally, so the layout must contain the sale and rent
        // variants even if only one is shown at a time.
        target.spinnerSaleListType = Utils.findRequiredViewAsType(source, R.id.spinner_sale_list_type, "field 'spinnerSaleListType'", Spinner.class);
        target.spinnerRentListType = Utils.findRequiredViewAsType(source, R.id.spinner_rent_list_type, "field 'spinnerRentListType'", Spinner.class);
        target.layoutItemList = Utils.findRequiredViewAsType(source, R.id.layout_item_list, "field 'layoutItemList'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local first so the fragment can still be reached after the
        // shared reference is cleared on the next lines.
        ItemListFragment target = this.target;
        // A second call finds target already null and throws, so callers must not unbind twice for
        // one binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the reference before nulling fields, so even if a later step failed this binding
        // would not hold the fragment.
        this.target = null;

        // Nulls each field the constructor set, in the same order, so the fragment keeps no
        // references to views of a destroyed layout; any code reading these fields afterwards sees
        // null.
        target.mPagingListView = null;
        target.mFragmentContainer = null;
        target.mSwipeRefreshLayout = null;
        target.searchLayout = null;
        target.searchEditText = null;
        target.searchCardView = null;
        target.mainLayout = null;
        target.floatingMenuAddPost = null;
        target.floatingMenuViewPost = null;
        target.floatingMenuMessage = null;
        target.floatingActionHomeButton = null;
        target.floatingMenuContainer = null;
        target.getFloatingMenuDashboard = null;
        target.fabChat = null;
        target.tvFabChatCount = null;
        target.listingLayout = null;
        target.lblTotalMessage = null;
        target.totalMessageValue = null;
        target.lblViewedMessage = null;
        target.viewedMessageValue = null;
        target.lblBalanceMessage = null;
        target.balanceMessageValue = null;
        target.linearFabSearchWantedListing = null;
        target.tvFabSearchWantedListing = null;
        target.fabSearchWantedListing = null;
        target.tvFabTotalMsgCount = null;
        target.linearFabImhMsgCount = null;
        target.linearFabChat = null;
        target.tvFabImhMsgCount = null;
        target.cvSaleListType = null;
        target.cvRentListType = null;
        target.spinnerSaleListType = null;
        target.spinnerRentListType = null;
        // This is the last field assigned in the constructor; a new binding added there needs a
        // matching null here or its view outlives unbind().
        target.layoutItemList = null;
    }
}
