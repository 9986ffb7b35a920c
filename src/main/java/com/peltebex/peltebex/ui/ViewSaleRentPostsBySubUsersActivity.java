/*
 * Shows a scrolling list of one sub user's sale or rental posts for a given month and year,
 * fetched page by page from a web API. onCreate reads the user id, post type, month and year from
 * the launching intent, builds a Retrofit service whose requests carry the stored user id and API
 * key, and requests page 1 while a centred spinner is shown. A scroll listener requests later
 * pages. The callbacks in loadPage replace or append posts in the shared adapter, add or drop the
 * list footer, or show an error text in the container.
 */
package com.peltebex.peltebex.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.ItemListAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ViewSaleRentPostsBySubUsersActivity extends AppCompatActivity {
    /**
     * postType picks both the toolbar title and the endpoint: 0 for sale, 1 for rental; month and
     * year go to every page request unchanged.
     */
    int postType, month;
    SyncPostService postService;
    /**
     * Single adapter kept for the activity's lifetime; page 1 replaces its posts and later pages
     * append to them.
     */
    ItemListAdapter postAdapter;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.listview) ListView listView;
    @BindView(R.id.container) FrameLayout container;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Footer shown under the list while more pages may follow; it is removed when a later page
     * returns an error or fails.
     */
    View footerView;
    OkHttpClient okHttpClient;
    /**
     * The spinner and the error view are built in code and added to or removed from the container,
     * not taken from the layout.
     */
    ProgressBar loadingSpinner;
    ZawgyiTextView pagingErrorView;
    TinyDB prefs;
    String userId;
    String year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_post_list);

        ButterKnife.bind(this);

        // Pull-to-refresh is turned off, so new pages are requested only by the scroll listener.
        swipeRefreshLayout.setEnabled(false);
        // Inflated without a parent so it can be attached later as a non-selectable list footer.
        footerView = getLayoutInflater().inflate(R.layout.view_item_footer, null, false);

        //   Set the Shared Preferences.
        prefs = new TinyDB(this);

        //   Get the Extras.
        userId = getIntent().getStringExtra("id");
        // -1 is the default when the extra is missing; it matches neither type, so the title stays
        // unset and loadPage sends no request.
        postType = getIntent().getIntExtra("type", -1);
        month = getIntent().getIntExtra("month", 0);
        year = getIntent().getStringExtra("year");

        toolbar.setVisibility(View.VISIBLE);

        //   Set Toolbar Title.
        if (postType == 0) {
            // Sale Items
            toolbarTitle.setText(getResources().getString(R.string.sale));
        }
        else if (postType == 1) {
            // Rental Items.
            toolbarTitle.setText(getResources().getString(R.string.rental));
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        okHttpClient = new OkHttpClient();

        loadingSpinner = new ProgressBar(this);
        // Wrap-content size with centre gravity places the spinner in the middle of the
        // FrameLayout container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingSpinner.setLayoutParams(params);

        pagingErrorView = new ZawgyiTextView(this);
        // The same standard padding goes on all four sides; the text is set further down, once the
        // stored culture is known.
        pagingErrorView.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_standard),
                getResources().getDimensionPixelOffset(R.dimen.padding_standard),
                getResources().getDimensionPixelOffset(R.dimen.padding_standard),
                getResources().getDimensionPixelOffset(R.dimen.padding_standard));
        pagingErrorView.setGravity(Gravity.CENTER);

        // The adapter receives the same postType that loadPage uses to choose the endpoint, and
        // postType is not reassigned afterwards.
        postAdapter = new ItemListAdapter(
                ViewSaleRentPostsBySubUsersActivity.this,
                postType);

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        // Instantiate RestAdapter now
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(this::addAuthHeaders)
                .build();
        // Every call on postService goes through the OkHttp client configured above and through
        // addAuthHeaders before it is sent.
        postService = restAdapter.create(SyncPostService.class);

        // A culture value containing "en" gets the English paging error; any other value gets the
        // other string, converted by Utils.toDisplayText first.
        if (prefs.getString("current_culture").contains("en")) {
            pagingErrorView.setText(getString(R.string.paging_error));
        }
        else {
            pagingErrorView.setText(Utils.toDisplayText(getString(R.string.paging_error_mm)));
        }

        // The spinner goes up before the first request and stays visible until a callback or the
        // offline branch removes it.
        container.addView(loadingSpinner);

        // The first page is requested before the adapter is attached below; its success callback
        // fills the adapter through setPosts.
        loadPage(1);

        listView.setAdapter(postAdapter);

        // onLoadMore adds the footer first if it is absent, so the loading row is visible while
        // the next page is fetched.
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView, null, false);
                }
                loadPage(page);
            }
        });
    }

    /**
     * Request interceptor run for each call built by the RestAdapter. Reading prefs here means
     * each request carries the values stored when it is sent, not those present at onCreate.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(prefs.getInt("user_id")));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * Fetches one page for the current postType. The sale (0) and rental (1) branches are
     * identical except for the endpoint and the error label. Page 1 either fills the list or shows
     * the full-screen error text; later pages either append posts or, on an error, drop the
     * footer.
     */
    private void loadPage(final int page) {
        // Without a network, no request is made and the error view is put in place of the spinner
        // at once.
        if (NetService.isNetworkAvailable(this)) {
            if(postType==0){
                postService.getSaleItemsBySubUser(userId, month, year, page, new retrofit.Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        // Skips all view changes if the activity is already finishing when the
                        // response arrives.
                        if (!isFinishing()) {
                            //   Remove the loading indicator.
                            container.removeView(loadingSpinner);

                            // A body with success 1 carries posts; a body where neither success
                            // nor error equals 1 only removes the spinner.
                            if (postResponse.getSuccess() == 1) {
                                //   Success Message = 1.
                                if (page == 1) {
                                    //   If the page == 1, set the ArrayList instead of adding it to the Adapter.
                                    postAdapter.setPosts(postResponse.getPosts());
                                }
                                else {
                                    postAdapter.addPosts(postResponse.getPosts());
                                }

                                //   Check if List should have a footer view or not.
                                if (listView.getFooterViewsCount() == 0 && postResponse.getPosts().size() > 1) {
                                    listView.addFooterView(footerView, null, false);
                                    listView.setAdapter(postAdapter);
                                }
                            }
                            //   Posts have finished loading because there's an error message.
                            else if (postResponse.getError() == 1) {
                                //   Error Message = 1.
                                if (page == 1) {
                                    //   Show the paging error view.
                                    pagingErrorView.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                    // On page 1 the server's errormsg, converted for display and
                                    // parsed as HTML, replaces the preset paging text and is shown
                                    // in the container.
                                    container.addView(pagingErrorView);
                                }
                                else {
                                    // Remove Footer View.
                                    if (listView.getFooterViewsCount() > 0) {
                                        // The adapter is detached while the footer is removed and
                                        // then reattached, so the list redraws without the loading
                                        // row.
                                        listView.setAdapter(null);
                                        listView.removeFooterView(footerView);
                                        listView.setAdapter(postAdapter);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Returns early when the activity is finishing, which has the same effect
                        // as the success callback's check.
                        if (isFinishing()) return;

                        //   Remove the loading indicator.
                        container.removeView(loadingSpinner);
                        // On page 1 the error view is shown with whatever text it already holds;
                        // later pages only lose the footer.
                        if (page == 1) {
                            container.addView(pagingErrorView);
                        }
                        else if (listView.getFooterViewsCount() > 0) {
                            listView.setAdapter(null);
                            listView.removeFooterView(footerView);
                            listView.setAdapter(postAdapter);
                        }

                        // The label names the request that failed, and an empty JsonObject is
                        // passed as the extra data.
                        Utils.handleRetrofitError(
                                ViewSaleRentPostsBySubUsersActivity.this,
                                error,
                                "Get Sale Item By Sub User",
                                new JsonObject());
                    }
                });
            }else if(postType==1){
                // Rental branch: handled exactly like the sale branch above, but calls
                // getRentItemsBySubUser and uses its own error label.
                postService.getRentItemsBySubUser(userId, month, year, page, new retrofit.Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (!isFinishing()) {
                            //   Remove the loading indicator.
                            container.removeView(loadingSpinner);

                            if (postResponse.getSuccess() == 1) {
                                //   Success Message = 1.
                                if (page == 1) {
                                    //   If the page == 1, set the ArrayList instead of adding it to the Adapter.
                                    postAdapter.setPosts(postResponse.getPosts());
                                }
                                else {
                                    postAdapter.addPosts(postResponse.getPosts());
                                }

                                //   Check if List should have a footer view or not.
                                if (listView.getFooterViewsCount() == 0 && postResponse.getPosts().size() > 1) {
                                    listView.addFooterView(footerView, null, false);
                                    listView.setAdapter(postAdapter);
                                }
                            }
                            //   Posts have finished loading because there's an error message.
                            else if (postResponse.getError() == 1) {
                                //   Error Message = 1.
                                if (page == 1) {
                                    //   Show the paging error view.
                                    pagingErrorView.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                    container.addView(pagingErrorView);
                                }
                                else {
                                    // Remove Footer View.
                                    if (listView.getFooterViewsCount() > 0) {
                                        listView.setAdapter(null);
                                        listView.removeFooterView(footerView);
                                        listView.setAdapter(postAdapter);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFinishing()) return;

                        //   Remove the loading indicator.
                        container.removeView(loadingSpinner);
                        if (page == 1) {
                            container.addView(pagingErrorView);
                        }
                        else if (listView.getFooterViewsCount() > 0) {
                            listView.setAdapter(null);
                            listView.removeFooterView(footerView);
                            listView.setAdapter(postAdapter);
                        }

                        Utils.handleRetrofitError(
                                ViewSaleRentPostsBySubUsersActivity.this,
                                error,
                                "Get Rent Items By Sub User",
                                new JsonObject());
                    }
                });
            }

        } else {
            //   Show the paging error view.
            container.addView(pagingErrorView);

            //   Remove the loading indicator.
            container.removeView(loadingSpinner);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_intro_app, menu);
        // Inflates menu_intro_app into the toolbar, then returns the superclass result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            // The up arrow enabled in onCreate reports android.R.id.home; handling it here
            // consumes the event, and other items fall through to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
