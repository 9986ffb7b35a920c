/*
 * Shows one agent's sale, rent or project ads in a paged list and lets the user pick up to three
 * sale or rent posts to compare. onCreate reads the intent extras and sets adTypeCode, which picks
 * the endpoint, the titles and whether comparing is on. It then builds the Retrofit service and
 * loads page 1 itself. Later pages come from EndlessScrollListener through loadAdsPage, and the
 * list's footer spinner stays attached only while more pages may follow. Compare picks live in
 * TinyDB: addToCompareList writes them, and updateCompareSnackbar, the compare dialog and the
 * clear action read or remove them.
 */
package com.peltebex.peltebex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.ComparedItemTitleAdapter;
import com.peltebex.peltebex.adapter.ItemListAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiButton;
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
 * Page loading and comparing share adTypeCode, itemAdapter, footerView and tinyDb. All of these
 * must be set in onCreate before any callback or menu action runs.
 */
public class SearchAgentItemsActivity extends AppCompatActivity {
    /**
     * One detector shared by every instance. It is passed to each
     * Utils.unicodeToZawgyiWithDetector call below.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    @BindView(R.id.company_ads_title)
    ZawgyiTextView agentAdsTitle;
    @BindView(R.id.fab_search_in_company_ads)
    FloatingActionButton fabSearchInCompanyAds;
    @BindView(R.id.item_list)
    ListView itemList;
    @BindView(R.id.layout_item_list)
    RelativeLayout layoutItemList;
    @BindView(R.id.layout_search_in_company_ads)
    LinearLayout layoutSearchInCompanyAds;
    @BindView(R.id.m_fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.m_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;
    /**
     * Raw "type" intent extra, matched case-insensitively against "sale", "rent" and "project".
     * openAgencySearch reads it again.
     */
    String adType;
    String agencyName;
    /**
     * Read from the "post_id" extra. It must be numeric, because it goes through Integer.parseInt
     * for sale and rent requests and for the search intent.
     */
    String agentId;
    /**
     * 0 means sale, 1 rent and 3 project. It is never assigned when the type extra is null or
     * unrecognised, so it stays at the int default 0 and sale ads are loaded.
     */
    private int adTypeCode;
    /**
     * Holds only the posts of the most recent response; itemAdapter keeps the accumulated list.
     */
    private List items;
    private ItemListAdapter itemAdapter;
    private ZawgyiTextView noPostsView;
    private ZawgyiTextView errorView;
    private View loadingView;
    /**
     * A separate instance from loadingView even though both come from the same layout, because a
     * view can have only one parent and loadingView already sits in mFragmentContainer.
     */
    private View footerView;
    String saleTitle;
    String rentTitle;
    String noPostsMessage;
    String networkErrorMessage;
    String compareMessage;
    OkHttpClient httpClient;
    /**
     * Created in onCreate from the RestAdapter; all three ad kinds are fetched through it.
     */
    private SyncPostService postService;
    /**
     * Backs the culture setting and the persisted compare list. Every compare method reads the
     * list afresh from it instead of caching it.
     */
    TinyDB tinyDb;
    /**
     * Replaced on every showCompareDialog call and read by dismissCompareDialog.
     */
    AlertDialog compareDialog;
    /**
     * Assigned only when updateCompareSnackbar first builds the snackbar, so they are null until a
     * post has been added to the compare list.
     */
    ZawgyiButton compareCountButton, compareNowButton, clearCompareButton;
    /**
     * Created lazily once and then reused, so later updates only refresh the count text and show
     * it again.
     */
    Snackbar compareSnackbar;
    ZgToast toast;

    /**
     * Fetches one page for the current adTypeCode. Page 1 replaces the adapter's posts and any
     * other page appends. The footer is dropped, ending endless loading, on a null body, on error
     * code 1 and on a network failure. Each footer change re-sets the adapter and restores the
     * selected position afterwards.
     */
    public void loadAdsPage(final int page) {
        try {
            // Clears a no-posts message that an earlier empty result may have left, so it does not
            // cover newly loaded rows.
            mFragmentContainer.post(() -> removeNoPostsView());

        } catch (Exception e) {
        }
        // Sale and rent requests take the agent id as an int; the project request takes it as a
        // string.
        if (adTypeCode == 0) {
            // The culture suffix from TinyDB picks the response language, so a culture switch
            // affects the next page requested.
            postService.getSaleAdsOfAgent(Integer.parseInt(agentId), page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    // Skips UI work once the activity is finishing, since the callback can arrive
                    // after the user has left.
                    if (isFinishing()) return;
                    if (postResponse == null) {
                        // no post, stop endless scrolling
                        itemList.removeFooterView(footerView);
                        // setAdapter resets the scroll position, so the selected position is
                        // captured first and re-applied after the list lays out again.
                        int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(itemAdapter);
                        itemList.post(() -> itemList.setSelection(selection));
                        return;
                    }
                    // Kept in items only to be handed to the adapter below.
                    items = postResponse.getPosts();
                    // Re-attaches the footer after an earlier removal, for example after a
                    // failure, so scrolling can trigger more loads again.
                    if (itemList.getFooterViewsCount() == 0) {
                        itemList.addFooterView(footerView);

                        int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(itemAdapter);
                        itemList.post(() -> itemList.setSelection(selection));
                    }

                    // Page 1 replaces everything, so a reload does not duplicate rows. For
                    // example, page 3 adds to the rows of pages 1 and 2.
                    if (page != 1) {
                        itemAdapter.addPosts(items);
                    } else {
                        itemAdapter.setPosts(items);
                    }
                    // Error code 1 arrives together with the last posts. The posts are added first
                    // and the footer is removed after, so the final page still shows.
                    if (postResponse.getError() == 1) { // if api responds error code = 1, no more posts
                        itemList.removeFooterView(footerView);
                        int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(itemAdapter);
                        itemList.post(() -> itemList.setSelection(selection));

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (isFinishing()) return;
                    // The label and the empty JsonObject are passed to Utils.handleRetrofitError.
                    // The footer is then removed so a failed page does not leave a spinner
                    // showing.
                    Utils.handleRetrofitError(SearchAgentItemsActivity.this, retrofitError, "Sale Ads of Agency", new JsonObject());
                    itemList.removeFooterView(footerView);
                    int selection = itemList.getSelectedItemPosition();
                    itemList.setAdapter(itemAdapter);
                    itemList.post(() -> itemList.setSelection(selection));

                }

            });
        } else if (adTypeCode == 1) {
            // Same flow as the sale branch, against the rent endpoint and with its own error
            // label.
            postService.getRentAdsOfAgent(Integer.parseInt(agentId), page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    if (isFinishing()) return;
                    if (postResponse == null) {
                        // no post, stop endless scrolling
                        itemList.removeFooterView(footerView);
                        int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(itemAdapter);
                        itemList.post(() -> itemList.setSelection(selection));
                        return;
                    }
                    items = postResponse.getPosts();
                    if (itemList.getFooterViewsCount() == 0) {
                        itemList.addFooterView(footerView);
                        int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(itemAdapter);
                        itemList.post(() -> itemList.setSelection(selection));
                    }

                    if (page != 1) {
                        itemAdapter.addPosts(items);
                    } else {
                        itemAdapter.setPosts(items);
                    }

                    if (postResponse.getError() == 1) { // if api responds error code = 1, no more posts
                        itemList.removeFooterView(footerView);
                        int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(itemAdapter);
                        itemList.post(() -> itemList.setSelection(selection));
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (isFinishing()) return;
                    Utils.handleRetrofitError(SearchAgentItemsActivity.this, retrofitError, "Rent Ads of Agency", new JsonObject());
                    itemList.removeFooterView(footerView);
                    int selection = itemList.getSelectedItemPosition();
                    itemList.setAdapter(itemAdapter);
                    itemList.post(() -> itemList.setSelection(selection));
                }

            });
        } else if (adTypeCode == 3) {
            // projects posts
            postService.getProjectsOfDeveloper(agentId, page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    // Project responses carry a success flag. Posts are used only when it equals
                    // 1, and error code 1 is checked only when it does not.
                    if (isFinishing()) return;
                    if (postResponse == null) {
                        // no post, stop endless scrolling
                        itemList.removeFooterView(footerView);
                        int selection = itemList.getSelectedItemPosition();
                        itemList.setAdapter(itemAdapter);
                        itemList.post(() -> itemList.setSelection(selection));
                        return;
                    }
                    // With success 1 the footer stays attached even if this page is the last one;
                    // only a later non-success response with error 1 removes it.
                    if (postResponse.getSuccess() == 1) {
                        items = postResponse.getPosts();
                        if (itemList.getFooterViewsCount() == 0) {
                            itemList.addFooterView(footerView);
                            int selection = itemList.getSelectedItemPosition();
                            itemList.setAdapter(itemAdapter);
                            itemList.post(() -> itemList.setSelection(selection));
                        }
                        if (page != 1) {
                            itemAdapter.addPosts(items);
                        } else {
                            itemAdapter.setPosts(items);
                        }
                    } else {
                        if (postResponse.getError() == 1) { // if api responds error code = 1, no more posts
                            itemList.removeFooterView(footerView);
                            int selection = itemList.getSelectedItemPosition();
                            itemList.setAdapter(itemAdapter);
                            itemList.post(() -> itemList.setSelection(selection));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (isFinishing()) return;
                    // Shares its error label with the initial project load in onCreate.
                    Utils.handleRetrofitError(SearchAgentItemsActivity.this, retrofitError, "Project Developers", new JsonObject());
                    itemList.removeFooterView(footerView);
                    int selection = itemList.getSelectedItemPosition();
                    itemList.setAdapter(itemAdapter);
                    itemList.post(() -> itemList.setSelection(selection));
                }

            });
        }

    }

    /**
     * Order matters: views are bound and the strings chosen before the titles are built, and the
     * adapter exists before the scroll listener or the first request can use it. Page 1 is
     * requested here, not through loadAdsPage, so it can manage the loading, no-posts and error
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_agent_items);
        ButterKnife.bind(this);
        new AnalyticsService(this).trackScreen("Agent's Items Screen");
        // Pull-to-refresh is turned off; new data arrives only through endless scrolling.
        mSwipeRefreshLayout.setEnabled(false);
        // Toolbar
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Gives items a non-null value before any response replaces it.
        items = new ArrayList<>();
        httpClient = new OkHttpClient();
        tinyDb = new TinyDB(this);
        // Any stored culture containing "en" selects English. Every other value, including
        // "myanmar" as set from the menu, takes the Myanmar branch.
        if (tinyDb.getString("current_culture").contains("en")) {
            saleTitle = getString(R.string.search_for_sale);
            rentTitle = getString(R.string.search_for_rent);
            noPostsMessage = "No posts found.";
            networkErrorMessage = getString(R.string.network_err);
            compareMessage = getString(R.string.btn_compare);
        } else {
            saleTitle = getString(R.string.search_for_sale_myanmar_title);
            rentTitle = getString(R.string.search_for_rent_myanmar_title);
            noPostsMessage = "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b";
            networkErrorMessage = getString(R.string.network_err_myanmar);
            compareMessage = getString(R.string.btn_compare_my);
            // When Utils.isUnicodeFontNeeded is true, each Myanmar string chosen just above is
            // fetched again and passed through the detector-based conversion. The English branch
            // is never converted.
            if (Utils.isUnicodeFontNeeded()) {
                saleTitle = getString(R.string.search_for_sale_myanmar_title);
                saleTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, saleTitle);

                rentTitle = getString(R.string.search_for_rent_myanmar_title);
                rentTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, rentTitle);

                noPostsMessage = "\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038 \u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b";
                noPostsMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, noPostsMessage);
                networkErrorMessage = getString(R.string.network_err_myanmar);
                networkErrorMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, networkErrorMessage);
                compareMessage = getString(R.string.btn_compare_my);
                compareMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, compareMessage);
            }
        }
        // get intent
        Intent intent = getIntent();
        // The agent id travels under the "post_id" key.
        agentId = intent.getStringExtra("post_id");
        agencyName = intent.getStringExtra("agencyName");
        // The name first goes through Utils.zawgyiToUnicode. It is converted back only when the
        // device needs it, the same rule used for the titles.
        agencyName = Utils.zawgyiToUnicode(agencyName);
        if (Utils.isUnicodeFontNeeded()) {
            agencyName = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, agencyName);
        }
        adType = intent.getStringExtra("type");
        // A null type skips all title setup, so the toolbar title and the header keep their layout
        // defaults while adTypeCode stays 0.
        if (adType != null) {
            if (adType.equalsIgnoreCase("sale")) {
                adTypeCode = 0;
                // The title is built as "<sale title> (<agency>)" and parsed with Html.fromHtml,
                // so markup inside the agency name is rendered rather than shown.
                toolbarTitle.setText(Html.fromHtml(saleTitle + " (" + agencyName + ")"));
                agentAdsTitle.setText(Html.fromHtml(agencyName + " " + getString(R.string.view_company_sale_ads)));
            } else if (adType.equalsIgnoreCase("rent")) {
                adTypeCode = 1;
                toolbarTitle.setText(Html.fromHtml(rentTitle + " (" + agencyName + ")"));
                agentAdsTitle.setText(Html.fromHtml(agencyName + " " + getString(R.string.view_company_rent_ads)));
                // The sale branch has no such step. Only the rent and project header strings are
                // re-converted for devices that need it.
                if (Utils.isUnicodeFontNeeded()) {
                    String viewCompanyRentAds = getString(R.string.view_company_rent_ads);
                    viewCompanyRentAds = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, viewCompanyRentAds);
                    agentAdsTitle.setText(Html.fromHtml(agencyName + " " + viewCompanyRentAds));
                }
            } else if (adType.equalsIgnoreCase("project")) {
                adTypeCode = 3;
                // The "Projects" prefix is a fixed English literal, whatever the culture.
                toolbarTitle.setText(Html.fromHtml("Projects (" + agencyName + ")"));
                agentAdsTitle.setText(Html.fromHtml(agencyName + " " + getString(R.string.view_company_project_ads)));
                if (Utils.isUnicodeFontNeeded()) {
                    String viewCompanyProjectAds = getString(R.string.view_company_project_ads);
                    viewCompanyProjectAds = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, viewCompanyProjectAds);
                    agentAdsTitle.setText(Html.fromHtml(agencyName + " " + viewCompanyProjectAds));
                }
            }
        }
        //no posts found
        noPostsView = new ZawgyiTextView(this);

        // Built in code and added to the container only when a load ends with no posts.
        noPostsView.setGravity(Gravity.CENTER);
        noPostsView.setTextSize(16);
        noPostsView.setText(noPostsMessage);
        // error loading post
        errorView = new ZawgyiTextView(this);
        // Its text is filled in from the server's error message just before it is added.
        errorView.setGravity(Gravity.CENTER);
        errorView.setTextSize(16);
        // loading view
        loadingView = getLayoutInflater().inflate(R.layout.layout_loading_item_list, null, false);
        // Shown until the first page succeeds or fails. Each outcome below removes it from the
        // container.
        mFragmentContainer.addView(loadingView);
        // create footer view
        footerView = getLayoutInflater().inflate(R.layout.layout_loading_item_list, null, false);
        // Click event for floating button
        fabSearchInCompanyAds.setOnClickListener((View view) -> {
            // Opens SearchActivity filtered to this agency.
            openAgencySearch(view);
        });
        // certificate pinner
        final CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-listings.example/")
                .build();
        // The pinner is attached to the client before the client goes into the RestAdapter, so
        // every request made through postService uses it.
        httpClient.setCertificatePinner(certificatePinner);
        // retrofit
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();
        // Log level NONE keeps request and response bodies out of the logs.
        postService = adapter.create(SyncPostService.class);
        // adapter
        itemAdapter = new ItemListAdapter(this, adTypeCode);

        // Compare selection is wired only for sale and rent, and the adapter receives adTypeCode,
        // so project rows have no compare listener.
        if (adTypeCode == 0 || adTypeCode == 1) {
            // row compare selection listener
            setupCompareSelection(itemAdapter);
        }
        // endless scroll listener
        if (NetService.isNetworkAvailable(this)) {

            // Set only when the network is available at creation. If the screen opens offline, it
            // never loads further pages.
            itemList.setOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if (itemList.getFooterViewsCount() == 0) {
                        // The footer is added as non-selectable (null data, false) before the
                        // request starts, so a spinner shows while the page loads.
                        itemList.addFooterView(footerView, null, false);
                    }
                    // EndlessScrollListener supplies the page number that loadAdsPage sends to the
                    // endpoint.
                    loadAdsPage(page);
                }
            });
            // First page of sale ads. Unlike loadAdsPage, this decides between the list, a
            // no-posts message and the server error text.
            if (adTypeCode == 0) {
                // load sales posts
                postService.getSaleAdsOfAgent(Integer.parseInt(agentId), 1, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (isFinishing()) return;
                        // A null body is treated as "no posts": the loading view is replaced by
                        // noPostsView and the header is hidden.
                        if (postResponse == null) {
                            itemList.removeFooterView(footerView);
                            itemList.setAdapter(itemAdapter);
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(noPostsView);
                            agentAdsTitle.setVisibility(View.GONE);
                            return;
                        }
                        items = postResponse.getPosts();
                        agentAdsTitle.setVisibility(View.VISIBLE);
                        // The footer is added only here, after a non-empty first page, so an agent
                        // with one empty page never shows a trailing spinner.
                        if (items.size() >= 1) {
                            itemAdapter.setPosts(items);
                            mFragmentContainer.removeView(loadingView);
                            // Item Load is successful so we can add the footer
                            itemList.addFooterView(footerView);
                            itemList.setAdapter(itemAdapter);
                            // The in-agency search panel appears only when there is at least one
                            // post to search.
                            layoutSearchInCompanyAds.setVisibility(View.VISIBLE);
                        } else {
                            // With an empty page and error code 1, the server's message is shown
                            // in place of the list.
                            if (postResponse.getError() == 1) { // if api responds error code = 1, no posts found
                                itemList.removeFooterView(footerView);
                                itemList.setAdapter(itemAdapter);
                                mFragmentContainer.removeView(loadingView);
                                errorView.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                mFragmentContainer.addView(errorView);
                                agentAdsTitle.setVisibility(View.GONE);

                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (isFinishing()) return;
                        Utils.handleRetrofitError(SearchAgentItemsActivity.this, retrofitError, "Sale Ads Of Agency", new JsonObject());
                        // After 3000 ms the loading view is swapped for the no-posts message,
                        // which gives the error handling time to show first.
                        new Handler().postDelayed(() -> {
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(noPostsView);
                            agentAdsTitle.setVisibility(View.GONE);
                        }, 3000);
                    }
                });
            } else if (adTypeCode == 1) {
                // load rent posts
                postService.getRentAdsOfAgent(Integer.parseInt(agentId), 1, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    // Same handling as the sale load, against the rent endpoint.
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (isFinishing()) return;
                        if (postResponse == null) {
                            itemList.removeFooterView(footerView);
                            itemList.setAdapter(itemAdapter);
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(noPostsView);
                            agentAdsTitle.setVisibility(View.GONE);
                            return;
                        }
                        items = postResponse.getPosts();
                        agentAdsTitle.setVisibility(View.VISIBLE);
                        if (items.size() >= 1) {
                            itemAdapter.setPosts(items);
                            mFragmentContainer.removeView(loadingView);
                            itemList.addFooterView(footerView);
                            itemList.setAdapter(itemAdapter);
                            layoutSearchInCompanyAds.setVisibility(View.VISIBLE);
                        } else {
                            if (postResponse.getError() == 1) { // if api responds error code = 1, no posts found
                                itemList.removeFooterView(footerView);
                                itemList.setAdapter(itemAdapter);
                                mFragmentContainer.removeView(loadingView);
                                errorView.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                mFragmentContainer.addView(errorView);
                                agentAdsTitle.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (isFinishing()) return;
                        Utils.handleRetrofitError(SearchAgentItemsActivity.this, retrofitError, "Rent Ads of Agency", new JsonObject());
                        new Handler().postDelayed(() -> {
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(noPostsView);
                            agentAdsTitle.setVisibility(View.GONE);
                        }, 3000);
                    }
                });
            } else if (adTypeCode == 3) {
                // load project posts
                postService.getProjectsOfDeveloper(agentId, 1, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    // Project variant: posts are used only when success is 1, and the search panel
                    // is not revealed for projects.
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (isFinishing()) return;
                        if (postResponse == null) {
                            itemList.removeFooterView(footerView);
                            itemList.setAdapter(itemAdapter);
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(noPostsView);
                            agentAdsTitle.setVisibility(View.GONE);
                            return;
                        }
                        if (postResponse.getSuccess() == 1) {
                            items = postResponse.getPosts();
                            agentAdsTitle.setVisibility(View.VISIBLE);
                            if (items.size() >= 1) {
                                itemAdapter.setPosts(items);
                                mFragmentContainer.removeView(loadingView);
                                // Item Load is successful so we can add the footer
                                itemList.addFooterView(footerView);
                                itemList.setAdapter(itemAdapter);
                            }
                        } else {
                            // With success not 1 and error code 1, the server's message replaces
                            // the list.
                            if (postResponse.getError() == 1) { // if api responds error code = 1, no posts found
                                itemList.removeFooterView(footerView);
                                itemList.setAdapter(itemAdapter);
                                mFragmentContainer.removeView(loadingView);
                                errorView.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                mFragmentContainer.addView(errorView);
                                agentAdsTitle.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (isFinishing()) return;
                        Utils.handleRetrofitError(SearchAgentItemsActivity.this, retrofitError, "Project Developers", new JsonObject());
                        new Handler().postDelayed(() -> {
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(noPostsView);
                            agentAdsTitle.setVisibility(View.GONE);
                        }, 3000);
                    }
                });
            }
        } else {
            // error
            toast = new ZgToast(this);
            // Offline at creation: a toast is shown and the no-posts message replaces the loading
            // view. No request is made and no scroll listener is set.
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.err_msg_no_internet_alert));
            toast.show();
            // remove loading
            mFragmentContainer.removeView(loadingView);
            // show no item found
            mFragmentContainer.addView(noPostsView);
            agentAdsTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // menu_main is shared by several screens; only the group meant for this screen is made
        // visible.
        menu.setGroupVisible(R.id.group_search_agent_items, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Stores the culture and restarts ItemListActivity in a cleared task, so every screen
            // is rebuilt in the new language.
            case R.id.action_english_view:
                tinyDb.putString("current_culture", "en");
                Intent intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.action_myanmar_view:
                tinyDb.putString("current_culture", "myanmar");
                Intent i = new Intent(this, ItemListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                return true;
            // The version check runs only when a network is available; otherwise a status toast is
            // shown.
            case R.id.action_check_update_en:
                if (NetService.isNetworkAvailable(this)) {
                    Utils.checkAppVersion(SearchAgentItemsActivity.this);
                } else {
                    Utils.showToast(this, getString(R.string.msg_network_status));
                }
                return true;
            case R.id.action_about_me:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            // Up navigation simply finishes, returning to the screen that opened this one.
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only sale (0) and rent (1) screens refresh the compare bar, so picks made on another
        // screen are shown when the user returns here.
        if (adTypeCode != 0) {
            if (adTypeCode != 1) {
                return;
            }
        }
        updateCompareSnackbar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tinyDb != null) {
            tinyDb.putCompareItemList(tinyDb.getCompareItemList());
        }
    }

    /**
     * Switches the list's bottom margin between two dimensions: true while the compare snackbar is
     * shown, false after it is dismissed.
     */
    private void applyListBottomMargin(boolean margin) {
        // Returns early when there is no application context, leaving the margins as they are.
        if (getApplicationContext() == null) return;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)
                layoutItemList.getLayoutParams();
        int bottomMargin = margin ? getResources().getDimensionPixelSize(R.dimen.item_bottom_margin_top_comparebox)
                : getResources().getDimensionPixelSize(R.dimen.item_bottom_margin);
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottomMargin);
        layoutItemList.setLayoutParams(mlp);
        layoutItemList.requestLayout();
    }

    /**
     * Whether the post has the same ad type (sale or rent) as the first post
     * already in the compare list; false while the list is empty.
     */
    private boolean isSameTypeAsCompared(Post post) {
        int clickedPostAdType = getPostAdType(post);
        // Side effect: the computed type is written back into the clicked post, so the copy saved
        // to the compare list carries an explicit type.
        post.setTypeSaleRent(clickedPostAdType);

        // Get the current compared list
        ArrayList<Post> comparedList = tinyDb.getCompareItemList();
        // The first stored post stands for the whole list, since addToCompareList keeps all
        // entries of one type.
        if (comparedList.size() > 0) {
            // get compared item type
            Post comparedPost = comparedList.get(0);
            int comparedPostAdType = getPostAdType(comparedPost);

            return comparedPostAdType == clickedPostAdType;
        } else {
            return false;
        }
    }

    /**
     * Returns 2 for sale and 1 for rent, a different scheme from adTypeCode. A stored non-zero
     * type wins; otherwise the ad number decides. If the ad number has no prefix, this screen
     * decides: on a rent screen 1, otherwise 2. The ad number must be non-null when the stored
     * type is 0.
     */
    private int getPostAdType(Post post) {
        int returnAdType = post.getTypeSaleRent();
        if (returnAdType != 0) {
            return returnAdType;
        } else {
            // no ad type compared
            if (post.getPostAdNumber().contains("S-")) {
                // "S-" is checked first, so a number containing both prefixes counts as sale. For
                // example, "R-12" gives 1 and "12" on a project screen gives 2.
                return 2;
            } else if (post.getPostAdNumber().contains("R-")) {
                return 1;
            }
            // no prefix in ad number
            if (adTypeCode == 1) {
                // rent
                return 1;
            } else {
                // sale
                return 2;
            }
        }
    }

    /**
     * Called by the adapter's compare listener. The snackbar is refreshed after the list is saved,
     * so its count includes the new post.
     */
    private void addPostToCompare(final Post post) {
        // add to compare list
        addToCompareList(post);
        // update snack bar
        updateCompareSnackbar();
    }

    /**
     * Wired to the dismiss button inside the dialog built by showCompareDialog; that dialog's
     * dismiss listener then re-enables the count button.
     */
    private void dismissCompareDialog(View v) {
        compareDialog.dismiss();
    }

    /**
     * Posted from loadAdsPage so it runs on the UI thread.
     */
    private void removeNoPostsView() {
        mFragmentContainer.removeView(noPostsView);
    }

    /**
     * Passes the agency id, a display title and a numeric ad type to SearchActivity. The ad type
     * uses the same 2 for sale and 1 for rent scheme as getPostAdType.
     */
    private void openAgencySearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("param_status", "public"); // intent from company search
        // The same numeric parse as the sale and rent requests, so agentId must hold digits.
        intent.putExtra("agency_id_from_pub", Integer.parseInt(agentId));
        if (Utils.isUnicodeFontNeeded()) {
            String searchInAgencyTitle = getString(R.string.agency_search_hint_title_in);
            searchInAgencyTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, searchInAgencyTitle);
            intent.putExtra("agency_search_title", agencyName + " " + searchInAgencyTitle);
        } else {
            intent.putExtra("agency_search_title", agencyName + " " + getString(R.string.agency_search_hint_title_in));
        }
        // In English culture the title is replaced entirely: the hint comes first and the agency
        // name after it, reversing the Myanmar order.
        if (Utils.isEnglishCulture(tinyDb)) {
            intent.putExtra("agency_search_title", getString(R.string.agency_search_hint_title) + " " + agencyName);
        }
        // A null type maps to sale, matching adTypeCode's default of 0. An unrecognised non-null
        // type adds no ad_type_from_pub extra.
        if (adType == null || adType.equalsIgnoreCase("sale")) {
            intent.putExtra("ad_type_from_pub", 2); // 2 for sale
        } else if (adType.equalsIgnoreCase("rent")) {
            intent.putExtra("ad_type_from_pub", 1); // 1 for rent
        } else if (adType.equalsIgnoreCase("project")) {
            intent.putExtra("ad_type_from_pub", 2); // 2 for sale also for project
        }
        startActivity(intent);
    }

    /**
     * Dismiss listener of the compare dialog. It undoes the disabling done in
     * onCompareCountClicked.
     */
    private void enableCompareButton(DialogInterface dialogInterface) {
        compareCountButton.setEnabled(true);
    }

    /**
     * Does nothing while the compare list is empty.
     */
    private void onCompareCountClicked(View v) {
        if (tinyDb.getCompareItemList().size() == 0) return;
        // dialog
        showCompareDialog();
        // The count button stays disabled while the dialog is open, so a second tap cannot stack
        // another dialog.
        compareCountButton.setEnabled(false);
    }

    /**
     * Collects the ids of all stored posts and opens the comparison. The list must be non-empty,
     * because the first post supplies the ad type.
     */
    private void startCompareActivity(View v) {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < tinyDb.getCompareItemList().size(); i++) {
            // Each iteration reads the list from TinyDB again through getCompareItemList.
            ids.add(tinyDb.getCompareItemList().get(i).getPostId());
        }
        // send string arraylist to ItemCompareActivity
        Intent intent = new ItemCompareActivity().createIntent(this, ids, getPostAdType(tinyDb.getCompareItemList().get(0)));
        // The intent is built through ItemCompareActivity.createIntent with the ids and the
        // sale/rent type from getPostAdType.
        startActivity(intent);

    }

    /**
     * Positive action of the clear confirmation.
     */
    private void clearCompareList(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (tinyDb != null) {
            // Removes the same stored key that addToCompareList removes when it starts a new
            // comparison.
            tinyDb.remove("key_compare_item_list");
        }
        // Dismissing the snackbar fires its callback, which restores the normal bottom margin. The
        // snackbar object is kept and shown again by the next updateCompareSnackbar.
        compareSnackbar.dismiss();

    }

    /**
     * Asks for confirmation before clearing. It uses the platform AlertDialog, not the AppCompat
     * one used for the compare list.
     */
    private void confirmClearCompare(View v) {
        android.app.AlertDialog.Builder confirmDialog = new android.app.AlertDialog.Builder(this);
        confirmDialog.setTitle("Confirmation");
        if (Utils.isEnglishCulture(tinyDb)) {
            confirmDialog.setMessage(getString(R.string.clear_compare_confirmation));
        } else {
            confirmDialog.setMessage(Utils.toDisplayText(getString(R.string.clear_compare_confirmation_my)));
        }
        // The button labels are coloured through inline font tags parsed by Html.fromHtml.
        confirmDialog.setPositiveButton(Html.fromHtml("<font color=\"#FF0000\">" + getString(R.string.ok_text) + "</font>"),
                (dialog, which) -> clearCompareList(dialog, which));
        confirmDialog.setNegativeButton(Html.fromHtml("<font color=\"#000000\">" + getString(R.string.cancel_text) + "</font>"),
                (dialog, which) -> dialog.dismiss());
        confirmDialog.show();
    }

    /**
     * Adds a post to the persisted compare list under three rules: at most three entries, one ad
     * type at a time, and no repeated post id. Checks run in that order. So with three sale posts
     * stored, picking a rent post shows the limit toast instead of starting a new rent list.
     */
    private void addToCompareList(Post post) {
        String toastMessage = getString(R.string.compare_max_toast_msg);
        if (Utils.isEnglishCulture(tinyDb)) {
            toastMessage = getString(R.string.compare_max_toast_msg_en);
        }
        // max 3 items validation
        final ArrayList<Post> postArrayList = tinyDb.getCompareItemList();
        // Limit check on the stored list. For example, with 3 entries the toast is shown and
        // nothing is saved.
        if (postArrayList.size() >= 3) {
            ZgToast toast;
            toast = new ZgToast(getApplicationContext(), 0);
            toast.setMessage(Utils.toDisplayText(toastMessage));
            toast.setDefaultStyle();
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // begin new compare process if the adType is not the same as the previous one.
        if (!isSameTypeAsCompared(post)) {
            // Starting over also happens when the list is empty, because isSameTypeAsCompared
            // returns false then. Clearing an empty list leaves the result unchanged, and the post
            // is added below.
            postArrayList.clear();
            // remove the saved list
            if (tinyDb != null) {
                tinyDb.remove("key_compare_item_list");
            }
        }
        // check duplicates
        for (int i = 0; i < postArrayList.size(); i++) {
            // Ids are compared as ints, so ids such as "07" and "7" count as the same post. Each
            // id must parse as an int.
            if (Integer.parseInt(post.getPostId()) == Integer.parseInt(postArrayList.get(i).getPostId())) {
                return;
            }
        }
        // The whole list is written back, so the stored order is the order posts were picked.
        postArrayList.add(post);
        if (tinyDb != null) {
            tinyDb.putCompareItemList(postArrayList);
        }
    }

    /**
     * Sends the adapter's compare callbacks to addPostToCompare.
     */
    private void setupCompareSelection(final ItemListAdapter adapter) {
        adapter.setCompareListener(this::addPostToCompare);
    }

    /*
    Show compare dialog
     */
    private void showCompareDialog() {
        // dialog content
        View compareDialogTitle = this.getLayoutInflater().inflate(R.layout.layout_dialog_title, null);
        // layout manager for the compared titles
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        TextView titleTextView = (ZawgyiTextViewWithBold) compareDialogTitle.findViewById(R.id.title);
        RecyclerView comparedTitleRecycler = (RecyclerView) compareDialogTitle.findViewById(R.id.dialog_title_recycler);
        ZawgyiButton dismissCompareDialogBtn = (ZawgyiButton) compareDialogTitle.findViewById(R.id.btn_dismiss_compare_dialog);
        // The adapter gets the current stored list and the type of its first entry, so the list
        // must be non-empty. onCompareCountClicked checks this before calling.
        final ComparedItemTitleAdapter adapter = new ComparedItemTitleAdapter(this, tinyDb.getCompareItemList(), getPostAdType(tinyDb.getCompareItemList().get(0)));


        titleTextView.setText(getString(R.string.compared_items_title));
        comparedTitleRecycler.setLayoutManager(linearLayoutManager);
        comparedTitleRecycler.setAdapter(adapter);
        // Build compare list dialog
        AlertDialog.Builder compareDialogBuilder = new AlertDialog.Builder(this);
        compareDialogBuilder.setView(compareDialogTitle);

        compareDialog = compareDialogBuilder.create();
        // The adapter receives both the dialog and the snackbar, so it can act on them from inside
        // the dialog.
        adapter.setDialogs(compareDialog, compareSnackbar);
        compareDialog.show();
        dismissCompareDialogBtn.setOnClickListener(v -> {
            dismissCompareDialog(v);
        });

        // Set after show; it handles every later dismissal, whether from the button or from a tap
        // outside.
        compareDialog.setOnDismissListener(dialog -> enableCompareButton(dialog));
    }

    /**
     * Brings the compare bar in line with the stored list. An empty list dismisses it. If no
     * snackbar exists yet, one is built, wired and shown once. Otherwise only the count text is
     * refreshed and the bar is re-shown if hidden.
     */
    private void updateCompareSnackbar() {
        // An empty list with no snackbar yet does nothing, so the compare buttons may still be
        // null afterwards.
        if (tinyDb.getCompareItemList().size() == 0) {
            if (compareSnackbar != null && compareSnackbar.isShown()) {
                compareSnackbar.dismiss();
            }
        } else if (compareSnackbar == null) {
            // The snackbar attaches to the activity's content view. Without it, the bar is not
            // built.
            View view = findViewById(android.R.id.content);
            if (view == null) return;
            // create snackbar
            View customSnackbar = LayoutInflater.from(this).inflate(R.layout.layout_snackbar, null);
            // LENGTH_INDEFINITE keeps the bar until it is dismissed in code, so it stays visible
            // while the user picks posts.
            compareSnackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);

            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) compareSnackbar.getView();
            // The custom layout is inserted at index 0, in front of the snackbar's own children.
            layout.addView(customSnackbar, 0);
            // Context.getColor exists only from API 23 (M); on older devices the default
            // background stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout.setBackgroundColor(this.getColor(R.color.comparable_background_color));
            }
            compareCountButton = customSnackbar.findViewById(R.id.btn_compare_count);
            compareNowButton = customSnackbar.findViewById(R.id.btn_compare_now);
            clearCompareButton = customSnackbar.findViewById(R.id.btn_clear_compare);
            if (Utils.isEnglishCulture(tinyDb)) {
                compareNowButton.setText(Utils.toDisplayText(getString(R.string.btn_compare_en)));
                clearCompareButton.setText(Utils.toDisplayText(getString(R.string.btn_clear_compare_en)));
            } else {
                compareNowButton.setText(getString(R.string.btn_compare_myanmar));
                clearCompareButton.setText(getString(R.string.btn_clear_compare_myanmar));
            }
            // The count is coloured with an inline font tag. For example, two stored posts render
            // the label followed by a coloured "2".
            compareCountButton.setText(Html.fromHtml(getString(R.string.compare_items_label) + ": "
                    + "<font color=\"#de2e2b\">" + tinyDb.getCompareItemList().size() + "</font>"));
            compareCountButton.setOnClickListener(v -> {
                onCompareCountClicked(v);
            });
            compareNowButton.setOnClickListener(v -> {
                startCompareActivity(v);
            });
            clearCompareButton.setOnClickListener(v -> {
                confirmClearCompare(v);
            });
            compareSnackbar.show();
            // Registered once together with the creation. It keeps the list's bottom margin
            // matched to whether the bar is shown or dismissed.
            compareSnackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    super.onDismissed(transientBottomBar, event);
                    applyListBottomMargin(false);
                }

                @Override
                public void onShown(Snackbar transientBottomBar) {
                    super.onShown(transientBottomBar);
                    applyListBottomMargin(true);
                }
            });
        } else {
            // The snackbar already exists, so only the count text needs refreshing. The buttons
            // keep their listeners from when they were created.
            compareCountButton.setText(Html.fromHtml(getString(R.string.compare_items_label) + ": "
                    + "<font color=\"#de2e2b\">" + tinyDb.getCompareItemList().size() + "</font>"));
            // Re-shows the bar when it was dismissed, for example after a clear, so it appears
            // again once the list has items.
            if (!compareSnackbar.isShown()) {
                compareSnackbar.show();
            }
        }
    }
}
