/*
 * Shows a paged list of decoration posts for one post id fetched through Retrofit, with titles and
 * the empty message chosen by the stored culture. onCreate binds the views, builds a pinned OkHttp
 * client and the REST service, requests page 1 and installs an endless scroll listener whose
 * onLoadMore calls loadPage for later pages. A loading view in the content frame is swapped for an
 * empty-message view when nothing arrives, the network is down or the request fails. The adapter,
 * footer view and service are shared by the first fetch and every later page. The menu covers
 * about, language switch, app update check and up navigation.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.DecoItemAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Displays decoration items
 */
public class SearchDecoItemsActivity extends AppCompatActivity {

    /**
     * Shared by the first fetch and loadPage: setItems replaces the shown posts and addItems
     * appends a later page.
     */
    private DecoItemAdapter adapter;
    /**
     * Raw list holding only the most recent page from the server; each response overwrites it.
     */
    private List posts;
    private ZawgyiTextView emptyView;
    private SyncPostService postService;
    TinyDB tinyDb;
    OkHttpClient httpClient;
    /**
     * Post id from the "post_id" intent extra, sent with every page request.
     */
    String postId;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.main_listview) ListView itemList;
    @BindView(R.id.content_frame) FrameLayout mFragmentContainer;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.agent_ads_title) ZawgyiTextView agentAdsTitle;
    
    /**
     * Loading indicator placed in the content frame until the first response, or the offline
     * check, swaps it for emptyView.
     */
    private View loadingView;
    /**
     * Inflated separately from loadingView because a view can have only one parent; it serves as
     * the list footer while later pages load.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_deco);
        ButterKnife.bind(this);
        
        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Agent's Items Screen");

        // Pull-to-refresh is turned off; new data arrives only through the scroll listener.
        mSwipeRefreshLayout.setEnabled(false);
        
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        posts = new ArrayList();
        httpClient = new OkHttpClient();
        String emptyText;
        String emptyTitle;
        tinyDb = new TinyDB(this);
        String culture = tinyDb.getString("current_culture");
        // Any stored culture containing "en" selects English texts; every other value, such as
        // "myanmar", takes the other branch.
        if (culture.contains("en")) {
            emptyTitle = getString(R.string.item_list_view_ads);
            emptyText = "No posts found.";
        } else {
            emptyTitle = getString(R.string.item_list_view_ads_zawgyi);
            // When isUnicodeFontNeeded is true, both the fixed message and the title string are
            // passed through unicodeToZawgyi before display.
            if (com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded()) {
                emptyText = com.peltebex.peltebex.util.Utils.unicodeToZawgyi("\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b");
                emptyTitle = com.peltebex.peltebex.util.Utils.unicodeToZawgyi(getString(R.string.item_list_view_ads_zawgyi));
            }else {
                emptyText = "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b";
            }
        }

        postId = getIntent().getStringExtra("post_id");
        // The name is first run through zawgyiToUnicode; when isUnicodeFontNeeded is true it is
        // replaced by unicodeToZawgyi applied to the raw extra instead.
        String agencyName = com.peltebex.peltebex.util.Utils.zawgyiToUnicode(getIntent().getStringExtra("agencyName"));
        if (com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded()) {
            agencyName = com.peltebex.peltebex.util.Utils.unicodeToZawgyi(getIntent().getStringExtra("agencyName"));
        }
        // With emptyTitle "T" and agencyName "A" the toolbar shows "T (A)".
        this.toolbarTitle.setText(emptyTitle + " (" + agencyName + ")");
        this.agentAdsTitle.setText(agencyName + " " + getString(R.string.agent_ads_title));
        // Overwrites the text just set with a label converted by unicodeToZawgyi.
        if (com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded()) {
            this.agentAdsTitle.setText(agencyName + " " + com.peltebex.peltebex.util.Utils.unicodeToZawgyi(getString(R.string.agent_ads_title)));
        }
        emptyView = new ZawgyiTextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(16);
        emptyView.setText(emptyText);

        loadingView = getLayoutInflater().inflate(R.layout.view_loading_center, null, false);
        // Added before any request so the frame shows progress while the first page loads.
        mFragmentContainer.addView(loadingView);

        // setup footer view
        footerView = getLayoutInflater().inflate(R.layout.view_loading_center, null, false);

        // Pins the client used for all requests of this screen; the RestAdapter below wraps the
        // same httpClient.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();

        httpClient.setCertificatePinner(certificatePinner);

        // setup retrofit
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();

        // One service instance serves the first fetch and every loadPage call.
        postService = restAdapter.create(SyncPostService.class);
        
        adapter = new DecoItemAdapter(this);

        // Paging and the first fetch only start when a network is available; otherwise the else
        // branch shows the empty view straight away.
        if (NetService.isNetworkAvailable(this)) {
            itemList.setOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore(int page, int totalItemCount) {
                    // Adding the footer only when none is attached keeps repeated onLoadMore calls
                    // from stacking footers before loadPage runs with the page number from the
                    // listener.
                    if (itemList.getFooterViewsCount() == 0) {
                        itemList.addFooterView(footerView, null, false);
                    }
                    loadPage(page);
                }
            });
            // initial fetch
            postService.getDecorationItem(postId, 1, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    // Callbacks can arrive after the user has left; returning when finishing keeps
                    // the views of a closing activity untouched.
                    if (isFinishing()) return;
                    if (postResponse != null) {
                        posts = postResponse.getPosts();
                        agentAdsTitle.setVisibility(View.VISIBLE);
                        // A non-empty first page is shown with the footer added before setAdapter,
                        // the order older ListView versions require; an empty page swaps in
                        // emptyView instead.
                        if (posts.size() >= 1) {
                            adapter.setItems(posts);
                            mFragmentContainer.removeView(loadingView);
                            itemList.addFooterView(footerView);
                            itemList.setAdapter(adapter);
                        } else {
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(emptyView);
                        }
                    } else {
                        // A null response attaches the adapter without the footer, shows emptyView
                        // and hides the agent title.
                        itemList.removeFooterView(footerView);
                        itemList.setAdapter(adapter);
                        mFragmentContainer.removeView(loadingView);
                        mFragmentContainer.addView(emptyView);
                        agentAdsTitle.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isFinishing()) return;
                    // The error is reported at once, while the swap from loading view to emptyView
                    // waits 3000 ms on a Handler bound to the thread that runs the callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(emptyView);
                            agentAdsTitle.setVisibility(View.GONE);
                        }
                    }, 3000);
                    com.peltebex.peltebex.util.Utils.handleRetrofitError(SearchDecoItemsActivity.this,error, "Decoration List", new JsonObject());
                }
            });

        } else {
            // Offline start: a toast explains the missing connection, no request is made and no
            // scroll listener is installed, so the screen stays on emptyView.
            ZgToast toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(this.getString(R.string.error_connect_network));
            toast.show();
            mFragmentContainer.removeView(loadingView);
            mFragmentContainer.addView(emptyView);
            agentAdsTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_about:
                startActivity(new Intent(SearchDecoItemsActivity.this, AboutActivity.class));
                return true;
            case R.id.language_english:
                // Language items store the new culture and restart ItemListActivity with
                // CLEAR_TASK and NEW_TASK, clearing the task so no screen keeps texts chosen under
                // the old culture; this one reads it only in onCreate.
                tinyDb.putString("current_culture", "en");
                Intent intentEn = new Intent(this, ItemListActivity.class);
                intentEn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentEn);
                return true;
            case R.id.language_myanmar:
                tinyDb.putString("current_culture", "myanmar");
                Intent intentMm = new Intent(this, ItemListActivity.class);
                intentMm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMm);
                return true;
            case R.id.menu_update_app:
                // The version check needs the network; without it only a toast is shown.
                if (NetService.isNetworkAvailable(this)) {
                    Utils.checkAppVersion(this);
                }else {
                    Utils.showToast(this, getString(R.string.error_no_network));
                }
                return true;
            case android.R.id.home:
                // Up navigation just closes this screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Requests one page for postId; page 1 replaces the adapter's items and any other page is
     * appended, and the footer and scroll position are rebuilt when the response is null or the
     * call fails.
     */
    public void loadPage(final int page) {
        try {
            // Removal of emptyView is queued through post to run on the UI thread; any exception
            // from posting is swallowed.
            mFragmentContainer.post(new Runnable() {
                public void run() {
                    removeEmptyView();
                }
            });
        }catch (Exception e) {

        }

        postService.getDecorationItem(postId, page, new Callback<PostResponse>() {
            @Override
            public void success(PostResponse postResponse, Response response) {
                // Same finishing guard as the first fetch.
                if (isFinishing()) return;
                if (postResponse != null) {
                    posts = postResponse.getPosts();
                    // If an earlier failure removed the footer it is re-added; resetting the
                    // adapter makes the footer show, and the selected position taken before the
                    // reset is restored after the next layout pass.
                    if(itemList.getFooterViewsCount() == 0) {
                        itemList.addFooterView(footerView);
                        final int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(adapter);
                        itemList.post(new Runnable() {
                            @Override
                            public void run() {
                                restoreSelectionAfterAppend(selection);
                            }
                        });
                    }
                    // Example: page 1 replaces the list, page 3 appends its posts after those
                    // already shown.
                    if (page != 1) {
                        adapter.addItems(posts);
                    } else {
                        adapter.setItems(posts);
                    }
                }else {
                    itemList.removeFooterView(footerView);
                    // setAdapter resets the scroll position, so the first visible row is saved
                    // first and restored in a posted runnable after the list lays out again.
                    final int selection = itemList.getFirstVisiblePosition();
                    itemList.setAdapter(adapter);
                    itemList.post(new Runnable() {
                        @Override
                        public void run() {
                            restoreSelectionAfterSuccess(selection); // restore
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isFinishing()) return;
                // On failure the footer is dropped so the loading row stops showing, the position
                // is kept the same way, and the error goes to handleRetrofitError.
                itemList.removeFooterView(footerView);
                final int selection = itemList.getFirstVisiblePosition();
                itemList.setAdapter(adapter);
                itemList.post(new Runnable() {
                    @Override
                    public void run() {
                        restoreSelectionAfterFailure(selection); // restore
                    }
                });
                Utils.handleRetrofitError(SearchDecoItemsActivity.this, error,"Decoration List", new JsonObject());
            }
        });
    }
    /**
     * Each restore helper jumps the list back to a position captured before setAdapter was called.
     */
    private void restoreSelectionAfterAppend(int selection) {
        itemList.setSelection(selection);
    }

    private void restoreSelectionAfterFailure(int selection) {
        itemList.setSelection(selection);
    }

    private void restoreSelectionAfterSuccess(int selection) {
        itemList.setSelection(selection);
    }
    /**
     * Called by loadPage; removeView does nothing when emptyView was never added to the frame.
     */
    private void removeEmptyView() {
        mFragmentContainer.removeView(emptyView);
    }

}
