/*
 * Connects DashboardActivity's view fields to the views of an already-inflated layout and later
 * releases them, through ButterKnife's Unbinder contract. The constructor looks up each view by
 * its resource id inside the given root view. It checks the view against the declared widget class
 * and assigns it straight into the activity's fields, so the activity must expose those fields to
 * this package. unbind reverses this by nulling the same fields and dropping its own reference to
 * the activity. Calls must come in that order: the constructor first, then unbind at most once,
 * since a second unbind throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

/**
 * Keeps the one activity it filled, so that unbind can clear that same object later; each instance
 * serves a single binding of a single activity.
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards, which is how a repeated unbind is
   * detected.
   */
  private DashboardActivity target;

  /**
   * source must be the root of a layout that already contains every id below; if the activity's
   * content has not been set yet, the first lookup fails.
   */
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id. If no view is found, or the view is not of the
    // requested class, ButterKnife throws an IllegalStateException whose message includes the
    // quoted field description. A missing or retyped view in the layout therefore fails here at
    // bind time rather than later, when the field is first used.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Containers are requested as CardView and their labels as ZawgyiTextView or TextView.
    // Changing a widget's class in the layout means changing the class argument here as well, or
    // the type check throws.
    target.listingLayout = Utils.findRequiredViewAsType(source, R.id.listing_layout, "field 'listingLayout'", CardView.class);
    target.lblTotalListing = Utils.findRequiredViewAsType(source, R.id.lbl_total_listing, "field 'lblTotalListing'", ZawgyiTextView.class);
    target.totalListing = Utils.findRequiredViewAsType(source, R.id.total_listing, "field 'totalListing'", TextView.class);
    target.postedListing = Utils.findRequiredViewAsType(source, R.id.posted_listing, "field 'postedListing'", TextView.class);
    target.availableListing = Utils.findRequiredViewAsType(source, R.id.available_listing, "field 'availableListing'", TextView.class);
    target.remainingBalanceLayout = Utils.findRequiredViewAsType(source, R.id.remaining_balance_layout, "field 'remainingBalanceLayout'", CardView.class);
    target.balanceTitle = Utils.findRequiredViewAsType(source, R.id.balance_title, "field 'balanceTitle'", ZawgyiTextView.class);
    target.balanceTotalListingLbl = Utils.findRequiredViewAsType(source, R.id.balance_total_listing_lbl, "field 'balanceTotalListingLbl'", TextView.class);
    target.balanceTotalListing = Utils.findRequiredViewAsType(source, R.id.balance_total_listing, "field 'balanceTotalListing'", TextView.class);
    target.balanceGiftCreditLbl = Utils.findRequiredViewAsType(source, R.id.balance_gift_credit_lbl, "field 'balanceGiftCreditLbl'", TextView.class);
    target.balanceGiftCredit = Utils.findRequiredViewAsType(source, R.id.balance_gift_credit, "field 'balanceGiftCredit'", TextView.class);
    target.balanceMsgViewLbl = Utils.findRequiredViewAsType(source, R.id.balance_msg_view_lbl, "field 'balanceMsgViewLbl'", TextView.class);
    target.balanceMsgView = Utils.findRequiredViewAsType(source, R.id.balance_msg_view, "field 'balanceMsgView'", TextView.class);
    target.balanceExpiredDateLbl = Utils.findRequiredViewAsType(source, R.id.balance_expired_date_lbl, "field 'balanceExpiredDateLbl'", TextView.class);
    target.balanceExpiredDate = Utils.findRequiredViewAsType(source, R.id.balance_expired_date, "field 'balanceExpiredDate'", TextView.class);
    target.postNewAdvertisement = Utils.findRequiredViewAsType(source, R.id.post_new_advertisement, "field 'postNewAdvertisement'", CardView.class);
    target.postNewAdTextView = Utils.findRequiredViewAsType(source, R.id.post_new_ad_text_view, "field 'postNewAdTextView'", ZawgyiTextView.class);
    target.myAdvertisement = Utils.findRequiredViewAsType(source, R.id.my_advertisement, "field 'myAdvertisement'", CardView.class);
    target.myAdTextView = Utils.findRequiredViewAsType(source, R.id.my_ad_text_view, "field 'myAdTextView'", ZawgyiTextView.class);
    target.latestProperty = Utils.findRequiredViewAsType(source, R.id.latest_property, "field 'latestProperty'", CardView.class);
    target.latestPropertyTextView = Utils.findRequiredViewAsType(source, R.id.latest_property_text_view, "field 'latestPropertyTextView'", ZawgyiTextView.class);
    target.myFavourite = Utils.findRequiredViewAsType(source, R.id.my_favourite, "field 'myFavourite'", CardView.class);
    target.myFavouriteTextView = Utils.findRequiredViewAsType(source, R.id.my_favourite_text_view, "field 'myFavouriteTextView'", ZawgyiTextView.class);
    target.yourMessage = Utils.findRequiredViewAsType(source, R.id.your_message, "field 'yourMessage'", CardView.class);
    target.unreadMsgCount = Utils.findRequiredViewAsType(source, R.id.unread_msg_count, "field 'unreadMsgCount'", TextView.class);
    target.yourMessageTextView = Utils.findRequiredViewAsType(source, R.id.your_message_text_view, "field 'yourMessageTextView'", ZawgyiTextView.class);
    target.iMyanmarMessage = Utils.findRequiredViewAsType(source, R.id.i_myanmar_message, "field 'iMyanmarMessage'", CardView.class);
    target.imyanmarMessageTextView = Utils.findRequiredViewAsType(source, R.id.imyanmar_message_text_view, "field 'imyanmarMessageTextView'", ZawgyiTextView.class);
    target.constraintChat = Utils.findRequiredViewAsType(source, R.id.constraint_chat, "field 'constraintChat'", CardView.class);
    target.tvUnreadChatCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_chat_count, "field 'tvUnreadChatCount'", TextView.class);
    target.creditSystem = Utils.findRequiredViewAsType(source, R.id.credit_system, "field 'creditSystem'", CardView.class);
    target.creditSystemTextView = Utils.findRequiredViewAsType(source, R.id.credit_system_text_view, "field 'creditSystemTextView'", ZawgyiTextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CardView.class);
    target.profileTextView = Utils.findRequiredViewAsType(source, R.id.profile_text_view, "field 'profileTextView'", ZawgyiTextView.class);
    target.subUser = Utils.findRequiredViewAsType(source, R.id.sub_user, "field 'subUser'", CardView.class);
    target.subUserTextView = Utils.findRequiredViewAsType(source, R.id.sub_user_text_view, "field 'subUserTextView'", ZawgyiTextView.class);
    target.companyLink = Utils.findRequiredViewAsType(source, R.id.company_link, "field 'companyLink'", CardView.class);
    target.companyLinkTextView = Utils.findRequiredViewAsType(source, R.id.company_link_text_view, "field 'companyLinkTextView'", ZawgyiTextView.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", CardView.class);
    target.changePasswordTextView = Utils.findRequiredViewAsType(source, R.id.change_password_text_view, "field 'changePasswordTextView'", ZawgyiTextView.class);
    target.updateCompanyAccount = Utils.findRequiredViewAsType(source, R.id.update_company_account, "field 'updateCompanyAccount'", CardView.class);
    target.updateCompanyAccountTextView = Utils.findRequiredViewAsType(source, R.id.update_company_account_text_view, "field 'updateCompanyAccountTextView'", ZawgyiTextView.class);
    // This is the only lookup requested as LinearLayout rather than CardView, so the element with
    // this id must be a LinearLayout or a subclass of it.
    target.buyCreditLayout = Utils.findRequiredViewAsType(source, R.id.buy_credit_layout, "field 'buyCreditLayout'", LinearLayout.class);
    target.buyCredit = Utils.findRequiredViewAsType(source, R.id.buy_credit, "field 'buyCredit'", ZawgyiTextView.class);
    target.linearWantToBuyRent = Utils.findRequiredViewAsType(source, R.id.linear_want_to_buy_rent, "field 'linearWantToBuyRent'", CardView.class);
    target.tvWantToBuyRent = Utils.findRequiredViewAsType(source, R.id.tv_want_to_buy_rent, "field 'tvWantToBuyRent'", ZawgyiTextView.class);
    // The order of assignments carries no meaning, since each one is independent. However, the
    // first lookup that throws aborts the constructor, which leaves the fields assigned above it
    // set and those after it untouched.
    target.lblPostedListing = Utils.findRequiredViewAsType(source, R.id.lbl_posted_listing, "field 'lblPostedListing'", ZawgyiTextView.class);
    target.lblAvailableListing = Utils.findRequiredViewAsType(source, R.id.lbl_available_listing, "field 'lblAvailableListing'", ZawgyiTextView.class);
    target.tvCardChat = Utils.findRequiredViewAsType(source, R.id.tv_card_chat, "field 'tvCardChat'", ZawgyiTextView.class);
    target.linearChangeNormalUserName = Utils.findRequiredViewAsType(source, R.id.linear_change_normal_user_name, "field 'linearChangeNormalUserName'", CardView.class);
    target.tvChangeNormalUserNameLbl = Utils.findRequiredViewAsType(source, R.id.tv_change_normal_user_name_lbl, "field 'tvChangeNormalUserNameLbl'", ZawgyiTextView.class);
  }

  /**
   * Drops the activity's references to the bound views so the view hierarchy is no longer held
   * through these fields. Any activity code that reads one of these fields after this call gets
   * null.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the field can be cleared first while the activity is still
    // reachable for nulling its views.
    DashboardActivity target = this.target;
    // A repeated call finds the reference already cleared and fails at once, instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later unbind call is rejected by the check above.
    this.target = null;

    // The fields cleared here must match those assigned in the constructor, which currently bind
    // fifty-three fields and clear the same fifty-three. A field added there but not here would
    // keep its view reachable from the activity after unbind.
    target.mToolbar = null;
    target.progressBar = null;
    target.listingLayout = null;
    target.lblTotalListing = null;
    target.totalListing = null;
    target.postedListing = null;
    target.availableListing = null;
    target.remainingBalanceLayout = null;
    target.balanceTitle = null;
    target.balanceTotalListingLbl = null;
    target.balanceTotalListing = null;
    target.balanceGiftCreditLbl = null;
    target.balanceGiftCredit = null;
    target.balanceMsgViewLbl = null;
    target.balanceMsgView = null;
    target.balanceExpiredDateLbl = null;
    target.balanceExpiredDate = null;
    target.postNewAdvertisement = null;
    target.postNewAdTextView = null;
    target.myAdvertisement = null;
    target.myAdTextView = null;
    target.latestProperty = null;
    target.latestPropertyTextView = null;
    target.myFavourite = null;
    target.myFavouriteTextView = null;
    target.yourMessage = null;
    target.unreadMsgCount = null;
    target.yourMessageTextView = null;
    target.iMyanmarMessage = null;
    target.imyanmarMessageTextView = null;
    target.constraintChat = null;
    target.tvUnreadChatCount = null;
    target.creditSystem = null;
    target.creditSystemTextView = null;
    target.profile = null;
    target.profileTextView = null;
    target.subUser = null;
    target.subUserTextView = null;
    target.companyLink = null;
    target.companyLinkTextView = null;
    target.changePassword = null;
    target.changePasswordTextView = null;
    target.updateCompanyAccount = null;
    target.updateCompanyAccountTextView = null;
    target.buyCreditLayout = null;
    target.buyCredit = null;
    target.linearWantToBuyRent = null;
    target.tvWantToBuyRent = null;
    target.lblPostedListing = null;
    target.lblAvailableListing = null;
    target.tvCardChat = null;
    target.linearChangeNormalUserName = null;
    // After this line, no view found in the constructor is referenced by either this object or the
    // activity's bound fields.
    target.tvChangeNormalUserNameLbl = null;
  }
}
