/*
 * Searches ads by ad number, or, for the user's own ads, also by title, and shows the result.
 * newInstance stores a status string in the arguments, onCreate reads it back, and onCreateView
 * uses it to pick one of two modes. Public mode offers only the number search, through a service
 * built here over a pinned OkHttp client. Private mode adds a radio group for number or title
 * search and an ad-type spinner. A number hit goes through postNumberCallback and opens
 * ItemDetailActivity; title hits go through titleSearchCallback into a paged ListView with endless
 * scrolling, swipe-to-refresh and a button that resets to the form, and performSearch sets the
 * shared page, searchType and adapterType fields that later page and refresh requests reuse.
 */
package com.peltebex.peltebex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.ItemListAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Listens to its own search-type radio group, so onCheckedChanged switches the form between number
 * input and title input.
 */
public class SearchPostNoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * The views below are filled when ButterKnife.bind runs in onCreateView and are set back to
     * null by the binding's unbind, so they can be used only between those two calls.
     */
    @BindView(R.id.post_no_title)
    ZawgyiTextView mPostNoTitle;
    @BindView(R.id.post_no_edit)
    ZawgyiEditText mPostNoEdit;
    @BindView(R.id.post_no_container_2)
    CardView mPostNoContainer;
    @BindView(R.id.search_ok_2)
    ZawgyiTextView mSearchOk;
    @BindView(R.id.real_progress_2)
    FrameLayout mRealProgress;

    @BindView(R.id.search_relative_layout)
    RelativeLayout searchRelativeLayout;
    @BindView(R.id.rgp_search_type_2)
    RadioGroup rgpSearchType;
    @BindView(R.id.rb_ads_num_2)
    ZawgyiRB rbAdsNum;
    @BindView(R.id.rb_ads_title_2)
    ZawgyiRB rbAdsTitle;
    @BindView(R.id.tv_ads_type_lbl_2)
    ZawgyiTextView tvAdsTypeLbl;
    @BindView(R.id.cv_ads_type_2)
    CardView cvAdsType;
    @BindView(R.id.spinner_ads_type_2)
    Spinner spinnerAdsType;

    @BindView(R.id.search_result_list_2)
    ListView mSearchResultList;
    @BindView(R.id.search_again_button)
    FloatingActionButton searchAgainButton;
    @BindView(R.id.search_scroll_2)
    ScrollView mSearchScroll;
    @BindView(R.id.swipe_refresh_2)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_search_title_2)
    ZawgyiTextViewWithBold tvSearchTitle;
    @BindView(R.id.cv_search_by_num_2)
    MaterialCardView cvSearchByNum;

    /**
     * Created in onCreateView; performSearch, reloadSearch, the scroll listener and
     * onCheckedChanged all read it, so none of them may run before the view has been created.
     */
    TinyDB tinyDb;
    /**
     * Chosen in onCreateView from the _en or _mm resource by the stored culture, and shown
     * whenever a search or refresh finds no network.
     */
    String networkErrorMessage;
    /**
     * Derived in postNumberCallback from the letters in the typed number and passed to
     * ItemDetailActivity as tab_position.
     */
    int tabPosition;

    /**
     * Page of the title search that was last requested. The value 1 means a fresh result set:
     * titleSearchCallback rebuilds the adapter for it, and appends for any higher page set by
     * onLoadMore.
     */
    private int page;
    /**
     * Inflated once and reused, so that removeFooterView gets the same instance that addFooterView
     * attached.
     */
    private View footerView;

    /**
     * Defaults to "public". Only the exact value "private" turns on own-ads mode: the radio group,
     * the title search, the ad-type spinner and the own_post flag.
     */
    private String status = "public";
    /**
     * Set together with searchType from the spinner position in performSearch, and passed to
     * ItemListAdapter when the first page arrives.
     */
    private int adapterType = 1;
    /**
     * Type code sent with every title request, including onLoadMore pages and reloadSearch, so it
     * stays the one chosen for the current search.
     */
    private int searchType = 1;

    /**
     * Handles the reply to both number searches: the public getSearchByAd and the private
     * getSearchByNumInOwnAds.
     */
    private final Callback postNumberCallback = new Callback<JsonObject>() {

        @Override
        public void success(JsonObject result, Response response) {

            // A reply can arrive after the user has left, so view work is skipped when the
            // activity is gone or finishing.
            if (getActivity() != null) {
                if (getActivity().isFinishing()) return;

                // Only success == 1 opens the detail screen. Any other value shows error_msg, if
                // present, as a toast.
                if (result != null && result.get("success").getAsInt() == 1) {
                    Gson gson = new Gson();
                    Post post =
                            gson.fromJson(result.get("post"), Post.class);

                    // The tab is chosen from letters in the typed text, checking R/r before H/h:
                    // "R12" gives 1, "H12" gives 4 and "12" gives 0. Text that has both letters
                    // takes the R branch.
                    if (mPostNoEdit.getText().toString().contains("R") || mPostNoEdit.getText()
                            .toString()
                            .contains("r")) {
                        tabPosition = 1;
                    } else if (mPostNoEdit.getText().toString().contains("H")
                            || mPostNoEdit.getText()
                            .toString()
                            .contains("h")) {
                        tabPosition = 4;
                    } else {
                        tabPosition = 0;
                    }

                    // In private mode an H/h in the text overrides the result with 2, so "H12"
                    // gives 2, and "rH", first set to 1, also ends as 2.
                    if (status.equals("private")) {
                        if (mPostNoEdit.getText().toString().contains("H") || mPostNoEdit.getText()
                                .toString()
                                .contains("h")) {
                            tabPosition = 2;
                        }
                    }

                    Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                    intent.putExtra("tab_position", tabPosition);
                    // The id comes from the returned post, not from the typed text.
                    // Integer.parseInt throws NumberFormatException unless the ad number holds
                    // only decimal digits.
                    intent.putExtra("post_id", Integer.parseInt(post.getPostAdNumber()));
                    intent.putExtra("where_from", "SearchPostNoFragment");
                    // Private mode searches only the user's own ads, so the detail screen is told
                    // that this post is the user's own.
                    if (status.equals("private"))
                        intent.putExtra("own_post", true);

                    getActivity().startActivity(intent);

                    mRealProgress.setVisibility(View.GONE);
                } else {
                    mRealProgress.setVisibility(View.GONE);
                    // Progress is hidden before this check, so a reply without a usable error_msg
                    // still ends the loading state, only without a toast.
                    if (result == null || result.get("error_msg") == null
                            || result.get("error_msg").isJsonNull()) return;
                    ZgToast toast = new ZgToast(getActivity());
                    toast.setDefaultStyle();
                    // The message is converted by Utils.zawgyiToUnicode and then parsed as HTML,
                    // so tags and entities become plain text before it is shown.
                    toast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(result.get("error_msg")
                            .getAsString())).toString());
                    toast.show();
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Same guard as success. On a live screen the progress overlay is cleared, and
            // Utils.handleRetrofitError gets this search's label and an empty JsonObject.
            if (getActivity() == null || getActivity().isFinishing()) return;
            mRealProgress.setVisibility(View.GONE);
            Utils.handleRetrofitError(getActivity(), error, "Search With Ads No.",
                    new JsonObject());
        }
    };

    /**
     * Passes status through the arguments Bundle. The framework keeps that Bundle when it
     * recreates the fragment, so onCreate can restore the value.
     */
    public static SearchPostNoFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("param_status", status);
        SearchPostNoFragment searchFragment = new SearchPostNoFragment();
        searchFragment.setArguments(args);

        return searchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, status keeps its default "public".
        if (getArguments() != null) {
            status = getArguments().getString("param_status");
        }
    }

    /**
     * Shared client for the public search service. onCreateView installs the certificate pinner on
     * it before building that service, so the pinner covers its requests.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_post_no, container, false);
        ButterKnife.bind(this, view);

        // Touching the background drops the soft keyboard.
        searchRelativeLayout.setOnTouchListener(this::hideKeyboardOnTouch);

        // Track screen view
        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Search No Screen");

        // In private mode the radio group takes the place of the plain number title.
        if (status.equals("private")) {
            rgpSearchType.setVisibility(View.VISIBLE);
            mPostNoTitle.setVisibility(View.GONE);
        }
        final CertificatePinner certificatePinner =
                new CertificatePinner.Builder().add("https://www.listings.example/").build();
        httpClient.setCertificatePinner(certificatePinner);

        tinyDb = new TinyDB(getActivity());
        String currentLanguage = tinyDb.getString("current_culture");
        // A stored culture containing "en" picks the _en strings and spinner array. Otherwise the
        // _mm strings are used: converted with unicodeToZawgyi and paired with ads_type_list_zg
        // when Utils.isUnicodeFontNeeded() is true, or shown as they are with ads_type_list_uni.
        if (currentLanguage.contains("en")) {
            tvSearchTitle.setText(getString(R.string.search_my_ads_title_en));

            mPostNoTitle.setText(getResources().getString(R.string.ad_number_label_en));
            mSearchOk.setText(getResources().getString(R.string.search_button_label_en));
            networkErrorMessage = getString(R.string.no_internet_connection_msg_en);

            // The radio labels and the spinner appear only in private mode, so they are filled
            // only there.
            if (status.equals("private")) {
                rbAdsNum.setText(getResources().getString(R.string.ad_number_label_en));
                rbAdsTitle.setText(getResources()
                        .getString(R.string.search_by_title_hint_en));
                tvAdsTypeLbl.setText(getResources()
                        .getString(R.string.ads_type_label_en));

                if (getActivity() != null) {
                    spinnerAdsType
                            .setAdapter(Utils.createStringArrayAdapter(getActivity(),
                                    R.array.ads_type_list_en));
                }
            }
        } else {
            networkErrorMessage = getString(R.string.no_internet_connection_msg_mm);
            if (Utils.isUnicodeFontNeeded()) {
                tvSearchTitle.setText(Utils
                        .unicodeToZawgyi(getString(R.string.search_my_ads_title_mm)));
                mPostNoTitle.setText(Utils.unicodeToZawgyi(getString(R.string.ad_number_label_mm)));
                mSearchOk.setText(Utils.unicodeToZawgyi(getString(R.string.search_button_label_mm)));

                if (status.equals("private")) {
                    rbAdsNum.setText(Utils.unicodeToZawgyi(getString(R.string.ad_number_label_mm)));
                    rbAdsTitle.setText(Utils
                            .unicodeToZawgyi(getString(R.string.search_by_title_hint_mm)));
                    tvAdsTypeLbl.setText(Utils
                            .unicodeToZawgyi(getString(R.string.ads_type_label_mm)));

                    if (getActivity() != null) {
                        spinnerAdsType
                                .setAdapter(Utils.createStringArrayAdapter(getActivity(),
                                        R.array.ads_type_list_zg));
                    }
                }
            } else {
                tvSearchTitle.setText(getString(R.string.search_my_ads_title_mm));
                mPostNoTitle.setText(getResources().getString(R.string.ad_number_label_mm));
                mSearchOk.setText(getResources().getString(R.string.search_button_label_mm));

                if (status.equals("private")) {
                    rbAdsNum.setText(getResources().getString(R.string.ad_number_label_mm));
                    rbAdsTitle.setText(getResources()
                            .getString(R.string.search_by_title_hint_mm));
                    tvAdsTypeLbl.setText(getResources()
                            .getString(R.string.ads_type_label_mm));

                    if (getActivity() != null) {
                        spinnerAdsType
                                .setAdapter(Utils.createStringArrayAdapter(getActivity(),
                                        R.array.ads_type_list_uni));
                    }
                }
            }
        }

        // The bold title is shown only in private mode.
        if (status.equals("private")) {
            tvSearchTitle.setVisibility(View.VISIBLE);
        } else {
            tvSearchTitle.setVisibility(View.GONE);
        }
        rgpSearchType.setOnCheckedChangeListener(this);

        // Built once per view over httpClient. Only the public branch of performSearch uses it;
        // private searches build a service from tinyDb on each call.
        final SyncPostService syncService = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistableYOUR_API_KEY")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build()
                .create(SyncPostService.class);
        // The clicked card is passed in so that performSearch can use its window token to hide the
        // keyboard.
        cvSearchByNum.setOnClickListener(view1 -> performSearch(syncService, view1));

        ButterKnife.bind(this, view);

        // Not attached yet; titleSearchCallback adds it when a first page of results is shown.
        footerView = inflater.inflate(R.layout.search_post_no_footer, null);

        mSwipeRefresh
                .setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2,
                        R.color.refresh_color_3, R.color.refresh_color_4);
        // Pull-to-refresh reruns the title search, and the floating button goes back to the form.
        mSwipeRefresh.setOnRefreshListener(this::reloadSearch);
        searchAgainButton.setOnClickListener(this::resetSearch);

        return view;
    }

    /**
     * Returning true consumes the touch, so the layout handles it only to dismiss the keyboard.
     */
    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }

    /**
     * Picks one of three requests from status and the radio button: a public number search, a
     * private number search, or a private title search.
     */
    private void performSearch(SyncPostService syncService, View view) {
        if (getActivity() == null) {
            return;
        }

        // The offline check comes before the progress overlay is shown, so nothing is left loading
        // when no request is sent.
        if (!NetService.isNetworkAvailable(getActivity())) {
            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(networkErrorMessage);
            toast.show();

            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        mRealProgress.setVisibility(View.VISIBLE);
        if (status.equals("private")) {
            // Private number search. postType comes from letters, checking S/s before H/h: "S5"
            // gives 2, "H5" gives 28, "5" gives 1 and "SH5" gives 2.
            if (rbAdsNum.isChecked()) {
                int postType = 1;
                if (mPostNoEdit.getText().toString().contains("S") || mPostNoEdit.getText()
                        .toString()
                        .contains("s")) {
                    postType = 2;
                } else if (mPostNoEdit
                        .getText()
                        .toString().contains("H") || mPostNoEdit.getText()
                        .toString().contains("h")) {
                    postType = 28;
                }

                // Shares postNumberCallback with the public search, so a hit opens the detail
                // screen, here with own_post set.
                Utils.createSyncPostService(tinyDb)
                        .getSearchByNumInOwnAds(1, mPostNoEdit.getText().toString(), postType,
                                postNumberCallback);
            } else {
                // The spinner position sets the request type and the list layout. Position 1 gives
                // searchType 2 and adapterType 0, position 2 gives 28 and 2, and any other
                // position, including 0, gives 1 and 1.
                if (spinnerAdsType.getSelectedItemPosition() == 1) {
                    searchType = 2;
                    adapterType = 0;
                } else if (spinnerAdsType.getSelectedItemPosition() == 2) {
                    searchType = 28;
                    adapterType = 2;
                } else {
                    searchType = 1;
                    adapterType = 1;
                }

                // Reset before the request, so the reply rebuilds the list instead of appending to
                // an older result set.
                page = 1;
                // Requests page 1. onLoadMore and reloadSearch pass the same second argument, 2,
                // unchanged.
                Utils.createSyncPostService(tinyDb)
                        .getSearchByTitleInOwnAds(1, 2, mPostNoEdit.getText().toString(),
                                searchType,
                                titleSearchCallback);
            }
        } else {
            // Public mode sends the typed text as it is, with no letter-based type code.
            syncService.getSearchByAd(mPostNoEdit.getText().toString(), postNumberCallback);
        }
    }

    /**
     * Handles every title-search page, whether it came from performSearch, onLoadMore or
     * reloadSearch; the page field tells it whether to rebuild the list or append to it.
     */
    private Callback titleSearchCallback = new Callback<PostResponse>() {
        @Override
        public void success(PostResponse postResponse, Response response) {
            if (getActivity() != null) {
                if (getActivity().isFinishing()) return;

                // Both loading indicators are cleared first, so every branch below, including the
                // error branches, ends with them hidden.
                mRealProgress.setVisibility(View.GONE);
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                // Both flags must be present. A response missing either one falls through to the
                // "Response is null!" toast.
                if (postResponse != null && postResponse.getSuccess() != null
                        && postResponse
                        .getError() != null) {
                    // postResponse.getSuccess() equals 1 mean success
                    // postResponse.getError() equals 1 mean error
                    if (postResponse.getSuccess() == 1) {
                        List<Post> posts = postResponse.getPosts();

                        // A first page swaps the search form for the result list and shows the
                        // reset button.
                        if (page == 1) {
                            mSearchScroll.setVisibility(View.GONE);
                            mSwipeRefresh.setVisibility(View.VISIBLE);
                            mSearchResultList.setVisibility(View.VISIBLE);
                            searchAgainButton.show();

                            ItemListAdapter itemListAdapter = new ItemListAdapter(getActivity(),
                                    adapterType);
                            itemListAdapter.setPosts(posts);

                            if (status.equals("private")) {
                                itemListAdapter.setOwnPost(true);
                            }

                            // The count check stops the footer from being added twice, since
                            // resetSearch clears only the adapter and a footer from an earlier
                            // search can still be attached. With a footer present, ListView wraps
                            // the adapter in a HeaderViewListAdapter, which the append branch
                            // unwraps.
                            if (mSearchResultList.getFooterViewsCount() == 0) {
                                mSearchResultList.addFooterView(footerView);
                            }
                            mSearchResultList.setAdapter(itemListAdapter);
                            // A fresh listener is set for each first page. onLoadMore stores the
                            // requested page in the fragment's field, so the reply is appended,
                            // and it reads the query from the edit text again together with the
                            // current searchType.
                            mSearchResultList.setOnScrollListener(new EndlessScrollListener() {
                                @Override
                                public void onLoadMore(int page, int totalItemsCount) {

                                    SearchPostNoFragment.this.page = page;

                                    SyncPostService syncService = Utils.createSyncPostService(tinyDb);

                                    syncService
                                            .getSearchByTitleInOwnAds(page, 2,
                                                    mPostNoEdit.getText().toString(), searchType,
                                                    titleSearchCallback);
                                }
                            });
                        } else {
                            //append to adapter
                            if (mSearchResultList.getAdapter() != null &&
                                    ((HeaderViewListAdapter) mSearchResultList.getAdapter())
                                    .getWrappedAdapter() != null) {
                                ((ItemListAdapter) ((HeaderViewListAdapter) mSearchResultList.getAdapter())
                                        .getWrappedAdapter())
                                        .addPosts(posts);
                            }
                        }

                    } else if (postResponse.getError() == 1) {
                        // Error Message
                        if (page == 1) {
                            // An error on the first page means no results: the form comes back and
                            // the server's message is shown.
                            mSearchScroll.setVisibility(View.VISIBLE);
                            mSwipeRefresh.setVisibility(View.GONE);
                            mSearchResultList.setVisibility(View.GONE);
                            searchAgainButton.hide();
                            Utils.showToast(getActivity(), postResponse.getErrormsg());
                        } else {
                            //no more ads
                            searchAgainButton.show();

                            // On a later page the error marks the end of the results, so the
                            // loading footer is taken off, and only when one is attached.
                            if (mSearchResultList.getFooterViewsCount() > 0) {
                                mSearchResultList.removeFooterView(footerView);
                            }
                        }
                    } else {
                        // A response where neither flag equals 1 gets the generic error label.
                        Utils.showToast(getActivity(),
                                getResources().getString(R.string.error_label));
                    }
                } else {
                    Utils.showToast(getActivity(), "Response is null!");
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (getActivity() == null || getActivity().isFinishing()) return;

            // The refresh spinner has to be stopped here as well, or a failed pull-to-refresh
            // would keep spinning.
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            mRealProgress.setVisibility(View.GONE);
            Utils
                    .handleRetrofitError(getActivity(), error, "Search By Title In Own Post",
                            new JsonObject());
        }
    };

    /**
     * Reruns the title search from page 1 with the current text and the searchType of the last
     * search, so the reply replaces the list rather than extending it.
     */
    private void reloadSearch() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        if (!NetService.isNetworkAvailable(getActivity())) {
            // No request is sent on this path, so no callback will stop the spinner; it is stopped
            // here.
            mSwipeRefresh.setRefreshing(false);
            Utils.showToast(getActivity(), networkErrorMessage);

            return;
        }

        page = 1;
        SyncPostService syncPostService = Utils.createSyncPostService(tinyDb);
        syncPostService
                .getSearchByTitleInOwnAds(1, 2, mPostNoEdit.getText().toString(), searchType,
                        titleSearchCallback);
    }

    /**
     * Returns to the search form. Setting a null adapter drops the shown posts, but the footer
     * stays attached, which titleSearchCallback allows for.
     */
    private void resetSearch(View view) {
        searchAgainButton.hide();

        mSwipeRefresh.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.GONE);
        mSearchResultList.setAdapter(null);
        mSearchScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.rb_ads_num) {
            tvAdsTypeLbl.setVisibility(View.GONE);
            cvAdsType.setVisibility(View.GONE);

            mPostNoEdit.setText("");
            mPostNoEdit.setHint(Utils.toDisplayText(getString(R.string.ad_number_hint)));
        } else {
            tvAdsTypeLbl.setVisibility(View.VISIBLE);
            cvAdsType.setVisibility(View.VISIBLE);

            mPostNoEdit.setText("");
            if (Utils.isEnglishCulture(tinyDb)) {
                mPostNoEdit.setHint(Utils.toDisplayText(getString(R.string.search_by_title_hint_en)));
            } else {
                mPostNoEdit.setHint(Utils.toDisplayText(getString(R.string.search_by_title_hint_mm)));
            }
        }
    }
}
