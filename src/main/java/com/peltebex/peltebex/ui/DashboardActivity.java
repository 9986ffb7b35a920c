/*
 * Shows the signed-in user's account dashboard. onCreate reads the saved is_agent and is_subuser
 * flags to choose which cards are visible, and wires each card to the screen it opens. onResume
 * fetches the balance again on every return and fills the listing counts, the package block and
 * the unread-message badge from one RemainingBalance reply. The progress bar shown before that
 * request is hidden again by either callback, and both callbacks stop early once the activity is
 * finishing. All balance rows go through showBalance, which keeps the layout's text where the
 * reply lacks a part.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Balance;
import com.peltebex.peltebex.model.RemainingBalance;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The logged-in user's account dashboard: listing quota and remaining balance from
 * getRemainingBalance, and one card per account screen. Company cards show for agents, the
 * upgrade and user-name cards for normal users.
 */
public class DashboardActivity extends AppCompatActivity {

    Toolbar mToolbar;
    ProgressBar progressBar;
    CardView listingLayout;
    ZawgyiTextView lblTotalListing;
    TextView totalListing, postedListing, availableListing;
    /**
     * Hidden in onCreate and shown only after a reply reports a package.
     */
    CardView remainingBalanceLayout;
    ZawgyiTextView balanceTitle;
    TextView balanceTotalListingLbl, balanceTotalListing, balanceGiftCreditLbl, balanceGiftCredit;
    TextView balanceMsgViewLbl, balanceMsgView, balanceExpiredDateLbl, balanceExpiredDate;
    CardView postNewAdvertisement;
    ZawgyiTextView postNewAdTextView;
    CardView myAdvertisement;
    ZawgyiTextView myAdTextView;
    CardView latestProperty;
    ZawgyiTextView latestPropertyTextView;
    CardView myFavourite;
    ZawgyiTextView myFavouriteTextView;
    CardView yourMessage;
    /**
     * Badge for unread messages; it stays hidden until a reply gives a count above zero.
     */
    TextView unreadMsgCount;
    ZawgyiTextView yourMessageTextView;
    CardView iMyanmarMessage;
    ZawgyiTextView imyanmarMessageTextView;
    CardView constraintChat;
    /**
     * Chat badge, hidden in onCreate; Utils.showUnreadChatCount is given it on every resume.
     */
    TextView tvUnreadChatCount;
    CardView creditSystem;
    ZawgyiTextView creditSystemTextView;
    CardView profile;
    ZawgyiTextView profileTextView;
    CardView subUser;
    ZawgyiTextView subUserTextView;
    CardView companyLink;
    ZawgyiTextView companyLinkTextView;
    CardView changePassword;
    ZawgyiTextView changePasswordTextView;
    CardView updateCompanyAccount;
    ZawgyiTextView updateCompanyAccountTextView;
    LinearLayout buyCreditLayout;
    ZawgyiTextView buyCredit;
    CardView linearWantToBuyRent;
    ZawgyiTextView tvWantToBuyRent, lblPostedListing, lblAvailableListing, tvCardChat;
    CardView linearChangeNormalUserName;
    ZawgyiTextView tvChangeNormalUserNameLbl;

    /**
     * Saved login state. This class reads is_agent, is_subuser, comp_type and user_id from it, and
     * uses it for the culture suffix and the service.
     */
    private TinyDB tinyDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tinyDb = new TinyDB(this);

        boolean agent = tinyDb.getBoolean("is_agent");
        profile.setVisibility(agent ? View.VISIBLE : View.GONE);
        companyLink.setVisibility(agent ? View.VISIBLE : View.GONE);
        // A sub-user (is_subuser 1) never gets the sub-user card, even when agent is true.
        subUser.setVisibility(agent && tinyDb.getInt("is_subuser") != 1 ? View.VISIBLE : View.GONE);
        updateCompanyAccount.setVisibility(agent ? View.GONE : View.VISIBLE);
        linearChangeNormalUserName.setVisibility(agent ? View.GONE : View.VISIBLE);
        // Starts hidden so that empty package rows never show before the first reply arrives.
        remainingBalanceLayout.setVisibility(View.GONE);
        unreadMsgCount.setVisibility(View.GONE);
        tvUnreadChatCount.setVisibility(View.GONE);

        postNewAdvertisement.setOnClickListener(v -> open(NewPostAdType.class));
        myAdvertisement.setOnClickListener(v -> open(OwnPostAdType.class));
        // These three cards open the same own-posts list and differ only in the key passed to
        // Utils.openOwnPosts.
        latestProperty.setOnClickListener(v -> Utils.openOwnPosts(this, "latestPropertyNews"));
        myFavourite.setOnClickListener(v -> Utils.openOwnPosts(this, "favourite"));
        yourMessage.setOnClickListener(v -> Utils.openOwnPosts(this, "message"));
        iMyanmarMessage.setOnClickListener(v -> open(DirectMessageToiMHActivity.class));
        constraintChat.setOnClickListener(v -> open(ChatListActivity.class));
        creditSystem.setOnClickListener(v -> open(CreditActivity.class));
        buyCreditLayout.setOnClickListener(v -> open(CreditSystemActivity.class));
        // The profile card needs a computed tab and the user id, so it goes through openProfile
        // instead of open.
        profile.setOnClickListener(this::openProfile);
        subUser.setOnClickListener(v -> open(SubUsersActivity.class));
        companyLink.setOnClickListener(v -> open(UpdateCompanyLinkActivity.class));
        changePassword.setOnClickListener(v -> open(ChangePasswordActivity.class));
        updateCompanyAccount.setOnClickListener(v -> open(UpgradeToAgencyAccountActivity.class));
        linearChangeNormalUserName.setOnClickListener(v -> open(ChangeNormalUserNameActivity.class));
        // The user's own want-to-buy / want-to-rent requests, as OwnPostAdType opens them.
        linearWantToBuyRent.setOnClickListener(v -> startActivity(new Intent(this, OwnPostActivity.class)
                .putExtra("FROM", "wantToBuyRent").putExtra("own_post_wanted_list", true)));
    }

    /**
     * The balance changes on other screens (posting, buying credit), so it is read on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Shown until either callback runs.
        progressBar.setVisibility(View.VISIBLE);
        Utils.showUnreadChatCount(this, tinyDb, tvUnreadChatCount);
        Utils.createSyncPostService(tinyDb).getRemainingBalance(Utils.getCultureSuffix(tinyDb), new Callback<RemainingBalance>() {
            @Override
            public void success(RemainingBalance balance, Response response) {
                // A reply can arrive after the user has left; views are not touched then.
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                // A null body leaves the values from the previous load on screen, with only the
                // progress bar hidden.
                if (balance == null) return;
                // Error 401 in the body means the session has ended; handleSessionExpired takes
                // over and nothing is drawn.
                if (balance.getError() == 401) {
                    Utils.handleSessionExpired(DashboardActivity.this, tinyDb);
                    return;
                }
                showBalance(lblTotalListing, totalListing, balance.getTotalListing());
                showBalance(lblPostedListing, postedListing, balance.getUsedListing());
                showBalance(lblAvailableListing, availableListing, balance.getLeftListing());
                // Without a package the block keeps its earlier visibility: GONE on the first
                // load, and still shown if an earlier reply had a package.
                if (balance.isHasPackage()) {
                    remainingBalanceLayout.setVisibility(View.VISIBLE);
                    showBalance(balanceTotalListingLbl, balanceTotalListing, balance.getListing());
                    showBalance(balanceGiftCreditLbl, balanceGiftCredit, balance.getGiftCredit());
                    showBalance(balanceMsgViewLbl, balanceMsgView, balance.getMessageView());
                    showBalance(balanceExpiredDateLbl, balanceExpiredDate, balance.getExpiredDate());
                }
                // A count of 0 hides the badge. For example, 3 shows it with the text "3".
                unreadMsgCount.setVisibility(balance.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
                unreadMsgCount.setText(String.valueOf(balance.getUnreadMsgCount()));
            }

            @Override
            public void failure(RetrofitError error) {
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                // The only request parameter is the culture suffix, so an empty JsonObject goes
                // with the error report.
                Utils.handleRetrofitError(DashboardActivity.this, error, "Dashboard", new JsonObject());
            }
        });
    }

    /**
     * A missing balance or label keeps the text the layout gives.
     */
    private static void showBalance(TextView label, TextView value, Balance balance) {
        // For example, a Balance with str null and value 5 sets only the value text to "5" and
        // keeps the layout's label.
        if (balance == null) return;
        if (balance.getStr() != null) label.setText(Utils.toDisplayText(balance.getStr()));
        value.setText(String.valueOf(balance.getValue()));
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /**
     * The own company profile, with the tab the navigation drawer's header gives: comp_type - 2
     * for company types from 3 on, except 10, and 0 otherwise.
     */
    private void openProfile(View view) {
        int compType = tinyDb.getInt("comp_type");
        Intent intent = new Intent(this, AgentDetailActivity.class);
        // For example, comp_type 5 gives tab 3, while comp_type 10 or 2 gives tab 0.
        intent.putExtra("tab_position", compType >= 3 && compType != 10 ? compType - 2 : 0);
        intent.putExtra("post_id", tinyDb.getInt("user_id"));
        intent.putExtra("own_agency", true);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
