/*
 * Shows a paged list of property transaction posts in a fragment. onCreateView binds the views,
 * fills the township and category spinners, picks labels and a Retrofit service for the stored
 * culture, then requests page 1 of the unfiltered list. Tapping the search card runs search(),
 * which rebuilds the service, stores the chosen township and category ids and requests page 1 of
 * that filtered list. On success, both paths add the loading footer at most once and install an
 * EndlessScrollListener whose onLoadMore calls loadPage(), which reuses the stored ids. Every
 * callback returns early, before touching views, when the activity is gone or finishing.
 */
package com.peltebex.peltebex.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.PropertyTransactionAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.RegionAndTspModel;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Class for representing property transaction page.
 */

public class PropertyTransaction extends Fragment {

    /**
     * Footer row inflated in onCreateView. It is added to the list at most once, guarded by
     * getFooterViewsCount, and removed when a page request reports an error or fails, so the list
     * stops showing a loading row.
     */
    private View loadingView;

    /**
     * Set only by search() and is 0 until the first search runs. loadPage() reuses this stored
     * value together with the stored category.
     */
    private int townshipId;

    /**
     * Stored by search() only when the network is available, unlike townshipId, which is stored
     * before the network check. Stays 0 until then and is sent by loadPage().
     */
    private int categoryId;

    /**
     * These fields are injected by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.spinner_township)
    Spinner mSpinnerTownship;
    @BindView(R.id.spinner_category)
    Spinner mSpinnerCategory;
    @BindView(R.id.transactionList)
    ListView mTransactionListView;
    @BindView(R.id.search_ok)
    CardView mSearch;
    @BindView(R.id.empty_view)
    ZawgyiTextView mEmptyView;
    @BindView(R.id.real_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.lblTransactionTownship)
    ZawgyiTextView lblTransactionTownship;
    @BindView(R.id.lblTransactionCategory)
    ZawgyiTextView lblTransactionCategory;
    @BindView(R.id.lblTransactionSearch)
    ZawgyiTextView lblTransactionSearch;

    /**
     * Replaced by a new toast each time an offline branch runs.
     */
    ZgToast toast;

    /**
     * Chosen in onCreateView from the english or default string resource, so it is set before any
     * search() can run.
     */
    String noInternetMessage;

    /**
     * Loaded once in onCreateView and passed to Utils.getTownshipList to build the township
     * spinner rows.
     */
    ArrayList<RegionAndTspModel> regions;
    /**
     * Spinner adapters whose getItemId turns a selected position into the id sent to the server.
     */
    private RegionTspAdapter townshipAdapter;

    private CategoryAdapter categoryAdapter;

    /**
     * Created once in onCreate and shared by every load; setPosts replaces its rows and addPosts
     * appends them.
     */
    private PropertyTransactionAdapter transactionAdapter;

    /**
     * Key-value store read for "current_culture"; a value containing "english" selects the english
     * endpoint, labels and offline message.
     */
    TinyDB tinyDb;

    /**
     * Runs a filtered search for page 1. The progress bar replaces the list and empty view, the
     * township id is stored, and postService is rebuilt for the current culture. Then, only when
     * online, the category id is stored and searchPropertyTransactionItem is called. The view
     * argument is not read.
     */
    private void search(View view) {
        mProgressBar.setVisibility(View.VISIBLE);
        mTransactionListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);

        int selectedTspPosition = mSpinnerTownship.getSelectedItemPosition();
        // Stored even when offline, so a later loadPage() sends this township with whatever
        // categoryId was stored before.
        townshipId = (int) townshipAdapter.getItemId(selectedTspPosition);

        // Rebuilt on every search so a culture change since onCreateView picks the matching
        // endpoint; it reuses okHttpClient and the pinner set on it.
        if(tinyDb.getString("current_culture").contains("english")) {
            postService = new RestAdapter.Builder()
                    .setEndpoint("https://www.peltebex.com/apistable22596en")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(okHttpClient))
                    .build()
                    .create(SyncPostService.class);
        } else {
            postService = new RestAdapter.Builder()
                    .setEndpoint("https://www.peltebex.com/apistable22596")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(okHttpClient))
                    .build()
                    .create(SyncPostService.class);
        }

        //Load online data
        if (NetService.isNetworkAvailable(getActivity())) { //If internet connection is available, load data from online.
            int selectedCategoryPosition = mSpinnerCategory.getSelectedItemPosition();
            categoryId = (int) categoryAdapter.getItemId(selectedCategoryPosition);

            postService.searchPropertyTransactionItem(townshipId, categoryId, 1, new Callback<PostResponse>() {

                @Override
                public void success(PostResponse postResponse, Response response) {

                    // Retrofit can deliver this after the fragment's activity has gone, so no view
                    // or context is used in that case.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    mProgressBar.setVisibility(View.GONE);
                    if (postResponse != null) {

                        // success == 1 and error == 1 are checked separately. A response with
                        // neither flag leaves the progress bar hidden and both the list and empty
                        // view gone.
                        if (postResponse.getSuccess() == 1) {
                            mTransactionListView.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);

                            transactionAdapter.setPosts(postResponse.getPosts());

                            // Footers stay on the ListView across setAdapter calls, so without
                            // this guard each repeated search would stack another loading row.
                            if (mTransactionListView.getFooterViewsCount() == 0) {
                                mTransactionListView.addFooterView(loadingView, null, false);
                            }

                            mTransactionListView.setAdapter(transactionAdapter);

                            // Replaces any previous scroll listener, so scrolling near the end
                            // fetches later pages of this search through loadPage().
                            mTransactionListView.setOnScrollListener(new EndlessScrollListener() {
                                @Override
                                public void onLoadMore(int page, int totalItemCount) {
                                    loadPage(page);
                                }
                            });
                        } else if (postResponse.getError() == 1) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mTransactionListView.setVisibility(View.GONE);

                            // The server message passes through Utils.toDisplayText, then
                            // Html.fromHtml, and is shown as plain text with the markup stripped.
                            mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString());

                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    if (getActivity() == null || getActivity().isFinishing()) return;

                    // The label passed here names the filtered request, which tells its errors
                    // apart from those of the initial list load.
                    Utils.handleRetrofitError(getActivity(), error, "Property Transaction Item List", new JsonObject());

                    mTransactionListView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            });

        } else { //If internet connection is not available, show a message
            // The list was already hidden at the start of search(), so only the empty view and the
            // toast remain visible.
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);

            toast = new ZgToast(getActivity());
            toast.setMessage(noInternetMessage);
            toast.setDefaultStyle();
            toast.show();
        }


    }

    /**
     * Shared by every postService build; onCreateView sets its certificate pinner before the first
     * build.
     */
    OkHttpClient okHttpClient;

    /**
     * Replaced in onCreateView and on each search(); loadPage() uses whichever instance was built
     * last.
     */
    private SyncPostService postService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here so onCreateView can configure it before building the first service.
        okHttpClient = new OkHttpClient();

        transactionAdapter = new PropertyTransactionAdapter(getActivity());

        tinyDb = new TinyDB(getActivity());
    }


    /**
     * The method executes when Fragment view is opened.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_transaction, container, false);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this, view);

        AnalyticsService appAnalytics = new AnalyticsService(getActivity());
        appAnalytics.trackScreen("Property Transaction Screen");

        //Initialize layout loading view
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.loading_view, null, false);
        // Stays visible until the first request's callback or the offline branch hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        regions = Utils.loadRegions(getActivity());

        //Initialize region adapter
        townshipAdapter = new RegionTspAdapter(getActivity(), Utils.getTownshipList(tinyDb, regions, false, false, 1));
        mSpinnerTownship.setAdapter(townshipAdapter);

        //Initialize category adapter
        categoryAdapter = new CategoryAdapter(getActivity(), Utils.loadCategories(getActivity(), false));
        mSpinnerCategory.setAdapter(categoryAdapter);

        // Labels and the offline message follow the stored culture; the same check is repeated
        // below for the endpoint.
        if(tinyDb.getString("current_culture").contains("english")) {
            lblTransactionTownship.setText(getResources().getString(R.string.post_township_my_english));
            lblTransactionCategory.setText(getResources().getString(R.string.search_category_my_english));
            lblTransactionSearch.setText(getResources().getString(R.string.search_button_my_english));
            noInternetMessage = getResources().getString(R.string.no_internet_alert_english);
        } else {
            lblTransactionTownship.setText(getResources().getString(R.string.post_township_my));
            lblTransactionCategory.setText(getResources().getString(R.string.search_category_my));
            lblTransactionSearch.setText(getResources().getString(R.string.search_button_my));
            noInternetMessage = getResources().getString(R.string.no_internet_alert);
        }

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.peltebex.com/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        if(tinyDb.getString("current_culture").contains("english")) {
            postService = new RestAdapter.Builder()
                    .setEndpoint("https://www.peltebex.com/apistable22596en")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(okHttpClient))
                    .build()
                    .create(SyncPostService.class);
        } else {
            postService = new RestAdapter.Builder()
                    .setEndpoint("https://www.peltebex.com/apistable22596")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(okHttpClient))
                    .build()
                    .create(SyncPostService.class);
        }

        //Load online data
        if (NetService.isNetworkAvailable(getActivity())) { //If internet connection is available, load data from online.
            // Initial unfiltered load of page 1. townshipId and categoryId are still 0 here, and
            // loadPage() sends those values if the user scrolls before searching.
            postService.getPropertyTransactionItem(1, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {

                    if (getActivity() == null || getActivity().isFinishing()) return;

                    mProgressBar.setVisibility(View.GONE);

                    if (postResponse != null) {
                        if (postResponse.getSuccess() == 1) {
                            mEmptyView.setVisibility(View.GONE);

                            transactionAdapter.setPosts(postResponse.getPosts());

                            if (mTransactionListView.getFooterViewsCount() == 0) {
                                mTransactionListView.addFooterView(loadingView, null, false);
                            }

                            mTransactionListView.setAdapter(transactionAdapter);

                            mTransactionListView.setOnScrollListener(new EndlessScrollListener() {
                                @Override
                                public void onLoadMore(int page, int totalItemCount) {
                                    loadPage(page);
                                }
                            });
                        } else if (postResponse.getError() == 1) {
                            // On an error the footer is removed before the adapter is reassigned,
                            // so no loading row sits under the empty message.
                            mTransactionListView.removeFooterView(loadingView);
                            mTransactionListView.setAdapter(transactionAdapter);
                            mEmptyView.setVisibility(View.VISIBLE);

                            mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString());
                        }

                    }

                }

                @Override
                public void failure(RetrofitError error) {

                    if (getActivity() == null || getActivity().isFinishing()) return;

                    Utils.handleRetrofitError(getActivity(), error, "Property Transaction List", new JsonObject());

                    // The list itself is left as it is; only the progress bar and empty view
                    // change.
                    mProgressBar.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            });

        } else { //If internet connection is not available, show a message
            mProgressBar.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);

            toast = new ZgToast(getActivity());
            toast.setMessage(noInternetMessage);
            toast.setDefaultStyle();
            toast.show();
        }

        //Initialize list view
        mTransactionListView.setAdapter(transactionAdapter);

        //Search with the selected township and category
        mSearch.setOnClickListener(v -> search(v));

        // The first request may still be in flight; its callback updates these views later.
        return view;
    }

    /**
     * Fetches one page for the stored township and category. Page 1 replaces the adapter's rows
     * and any other page appends, so onLoadMore(3) adds page 3 after pages 1 and 2. An error
     * response or failure removes the footer; the progress bar and empty view are not touched.
     */
    private void loadPage(final int pagination) {
        postService.searchPropertyTransactionItem(townshipId, categoryId, pagination, new Callback<PostResponse>() {
            @Override
            public void success(PostResponse postResponse, Response response) {

                if (getActivity() == null || getActivity().isFinishing()) return;

                if (postResponse != null) {
                    if (postResponse.getSuccess() == 1) {
                        if (pagination != 1) {
                            transactionAdapter.addPosts(postResponse.getPosts());
                        } else {
                            transactionAdapter.setPosts(postResponse.getPosts());
                        }
                    } else if (postResponse.getError() == 1) {
                        // Removing the footer is the only sign that no further pages exist; the
                        // posts already loaded stay in place.
                        mTransactionListView.removeFooterView(loadingView);
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {

                if (getActivity() == null || getActivity().isFinishing()) return;

                Utils.handleRetrofitError(getActivity(), error, "Property Transaction Item List", new JsonObject());

                mTransactionListView.removeFooterView(loadingView);
            }
        });
    }
}
