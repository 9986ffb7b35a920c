/*
 * Shows one of four company lists in a paged ListView, with keyword search, pull-to-refresh and a
 * per-tab file cache for when the device is offline: agencies with a sort choice on tab 0, then
 * developers, renovation and transportation companies on tabs 1 to 3. onCreateView binds the views
 * and builds the Retrofit service, then either requests page 1 for the tab named by the
 * tab_position argument or, without network, reads that tab's cache file. Later loads go through
 * loadAgencies, which sends a search or a listing request depending on the searching flag;
 * startSearch sends the first search page and onSearchClick chooses between the two. pageNumber,
 * moreAvailable, searching and searchMode are shared by the scroll listener, the buttons and every
 * response callback. Every Retrofit callback first checks that the host activity exists and is not
 * finishing before it touches a view.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.AgentsAdapter;
import com.peltebex.peltebex.model.Agency;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.JsonService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Each instance serves one tab, fixed in onCreate, so the four tabs each use a separate fragment
 * with its own paging state, adapter and cache file.
 */
public class AgentListFragment extends BaseFragment {

    /**
     * The query for the first search page in startSearch and for every later search page in
     * loadAgencies, which reads this text again on each call rather than keeping the query that
     * started the search.
     */
    @BindView(R.id.field_search_company_without_position_name)
    ZawgyiEditText searchEditText;
    /**
     * Tapping this card runs onSearchClick: a search when the box has text, otherwise a reload of
     * listing page 1.
     */
    @BindView(R.id.field_search_button)
    CardView searchCardView;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    /**
     * Created in onCreate and read in onCreateView and startSearch to pick English or default
     * texts, so onCreate must run before the view is built, which the fragment lifecycle ensures.
     */
    TinyDB preferences;
    /**
     * Made visible by every search response and search failure in startSearch, and hidden again by
     * the first listing response that finds searchMode set.
     */
    @BindView(R.id.layout_search_company_without_position_name)
    LinearLayout layoutSearchCompanyWithoutName;
    /**
     * Clicking it leaves the search and reloads listing page 1 in the current sort order; the
     * handler is set in onCreateView.
     */
    @BindView(R.id.fab_search_company_without_position_name)
    FloatingActionButton fabSearchCompanyWithoutName;
    @BindView(R.id.tv_search_company_without_position_name)
    ZawgyiTextView tvSearchCompanyWithoutName;
    /**
     * Visible only on tab 0. A search with text hides it; reset() shows it again, and so does the
     * tab 0 listing callback that ends searchMode.
     */
    @BindView(R.id.field_sort_button)
    CardView sortCardView;

    /**
     * Read from the arguments in onCreate. Values 0 to 3 choose which endpoints are called and
     * which cache file is used; any other value sends no request at all.
     */
    private int tabPosition;
    /**
     * True from startSearch until the fab, an empty search or reset() clears it. While it is true,
     * loadAgencies pages through search results instead of the listing.
     */
    private boolean searching;

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.paging_list_view)
    ListView mPagingListView;
    /**
     * Its spinner is stopped by the listing callbacks and the search success callbacks in
     * loadAgencies, and at once when a pull happens without network.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Created in onCreateView, but a search answer whose error flag is 1 replaces it with a new
     * AgentsAdapter, and every later call works on the replacement.
     */
    private AgentsAdapter adapter;
    /**
     * Added over the list area when the view is created; a first page with items, a delayed
     * failure handler or the offline timer removes it again.
     */
    private View loadingView;
    /**
     * A second inflation of the same loading layout, kept apart from loadingView so it can serve
     * as the list footer; empty pages, null bodies and failures remove it from the list.
     */
    private View footerView;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    // used for making backend request
    private SyncPostService syncService;
    /**
     * One client shared with the RestAdapter built in onCreateView; it gets its certificate pinner
     * there before the adapter wraps it in an OkClient.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Holds the page parsed by whichever callback ran last, or the list read from a cache file
     * offline. It is overwritten on each response, so the cache writers use the adapter's
     * getAgencies() instead of this field.
     */
    private List agencies;
    /**
     * Built from dialog_sort in onCreateView and shown by the sort card; each radio button closes
     * it after starting its reload.
     */
    private Dialog sortDialog;
    /**
     * Holds one of the three sort constants below. Only tab 0 sends it: "regular", compared
     * ignoring case, selects getAgentItems, any other value getAgentItemsBySort.
     */
    private String sortOrder = "regular";
    /**
     * Set in onCreateView to the English or the default network error text, depending on whether
     * the stored current_culture contains "en"; shown as a toast whenever a load is tried without
     * network.
     */
    String networkErrorMessage;
    /**
     * One detector shared by every instance of the fragment; it is passed to Utils when
     * Utils.isUnicodeFontNeeded() asks for the search label to be converted.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    private final String sortRegular = "regular";
    private final String sortAtoZ = "A-Z";
    private final String sortZtoA = "Z-A";
    /**
     * The 1-based page to request. Every reload sets it to 1 before calling loadAgencies, and the
     * scroll listener pre-increments it, so the first scroll to the bottom asks for page 2. The
     * tab 0 listing callback reads this field when its response arrives.
     */
    int pageNumber = 1;
    /**
     * Gate for scroll-triggered paging, closed until the first page returns items. It is cleared
     * when a page request starts or a page returns nothing, and set again when a regular-listing
     * page returns items or reset() runs.
     */
    private boolean moreAvailable = false;
    // view after load ends
    private TextView messageView;
    /**
     * Set when the user asks to drop a search and see the listing again, by the fab or an empty
     * search. The next listing response, success or failure, clears the search box, hides the
     * no-name layout and removes the message and loading views, then lowers the flag, so that
     * cleanup runs once.
     */
    private boolean searchMode = false;

    /**
     * Static factory method to create this fragment and give it some data.
     */
    public static AgentListFragment newInstance(int position) {
        // The tab index travels in the arguments Bundle, which the system keeps when it re-creates
        // the fragment; onCreate reads it back under the same key.
        Bundle args = new Bundle();
        args.putInt("tab_position", position);
        AgentListFragment agentListFragment = new AgentListFragment();
        agentListFragment.setArguments(args);
        return agentListFragment;
    }

    /**
     * Needs arguments, as newInstance sets them; a Bundle without "tab_position" gives 0, the
     * agencies tab. The list starts empty here until a response or a cache file fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agencies = new ArrayList();
        preferences = new TinyDB(getActivity());
        tabPosition = getArguments().getInt("tab_position");
    }

    /**
     * Wires the screen in order: binds the views and sets language-dependent texts, sets up the
     * sort dialog, fab, search and analytics, builds the pinned client and the Retrofit service,
     * then requests page 1 or falls back to the cache. Requests, the scroll listener and
     * pull-to-refresh are only set up while the host activity is alive; otherwise the method
     * returns null and the fragment has no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_agent_list, container, false);
        // Every @BindView field is null until this call, so it must come before any of them is
        // used below.
        ButterKnife.bind(this, rootView);

        // Both touch listeners hide the soft keyboard when the user touches outside the search
        // field; see hideKeyboardOnFragmentTouch for why the touch is consumed.
        mFragmentContainer.setOnTouchListener((v, event) -> hideKeyboardOnFragmentTouch(v, event));
        mainLayout.setOnTouchListener((v, event) -> hideKeyboardOnMainTouch(v, event));

        // A stored culture that contains "en" anywhere selects the English error text and search
        // hint; every other value uses the default strings.
        if (preferences.getString("current_culture").contains("en")) {
            networkErrorMessage = getString(R.string.network_error_en);
            // The hint goes through Utils.createSizedSpannable, so it carries spans rather than
            // plain text; the same is done for the default-language hint below.
            searchEditText.setHint(Utils.createSizedSpannable(getResources().getString(R.string.search_bar_text_en)));
        } else {
            networkErrorMessage = getString(R.string.network_error);
            searchEditText.setHint(Utils.createSizedSpannable(getResources().getString(R.string.search_bar_text)));
        }

        //search and sort layout
        if (tabPosition == 0) {
            sortCardView.setVisibility(View.VISIBLE);
        } else {
            sortCardView.setVisibility(View.GONE);
        }

        //sort dialog
        sortDialog = new Dialog(getActivity());
        // The radio buttons are looked up in the dialog's own content, so setContentView must come
        // before the findViewById calls or they would find nothing.
        sortDialog.setContentView(R.layout.dialog_sort);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default dialog frame.
        sortDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ZawgyiRB regularRB = (ZawgyiRB) sortDialog.findViewById(R.id.regular_rb);
        ZawgyiRB atoZRB = (ZawgyiRB) sortDialog.findViewById(R.id.a_to_z_rb);
        ZawgyiRB ztoARB = (ZawgyiRB) sortDialog.findViewById(R.id.z_to_a_rb);

        // Leaves search for the listing: clears searching, puts the loading view back over the
        // list and sets searchMode, so the response also clears the search box and label before
        // page 1 in the current sort order is shown.
        fabSearchCompanyWithoutName.setOnClickListener(view -> {
            searching = false;
            try {
                // Removing first lets the add succeed when the loading view is still attached,
                // since addView refuses a child that already has a parent; any exception from
                // either call is swallowed.
                mFragmentContainer.removeView(loadingView);
                mFragmentContainer.addView(loadingView);
            } catch (Exception ignored) {

            }

            searchMode = true;

            pageNumber = 1;
            loadAgencies(1, loadingView, sortOrder);
        });

        // Each button acts only when it becomes checked (b is true): it stores its order, restarts
        // at page 1 and closes the dialog. Tapping the button that is already checked fires no
        // change and so no reload.
        regularRB.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                sortOrder = sortRegular;
                pageNumber = 1;
                loadAgencies(1, loadingView, sortRegular);
                sortDialog.dismiss();
            }
        });

        // Same flow as the regular button with the "A-Z" order, which tab 0 sends through
        // getAgentItemsBySort.
        atoZRB.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                sortOrder = sortAtoZ;
                pageNumber = 1;
                loadAgencies(1, loadingView, sortAtoZ);
                sortDialog.dismiss();
            }
        });

        // Same flow again with the "Z-A" order.
        ztoARB.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                sortOrder = sortZtoA;
                pageNumber = 1;
                loadAgencies(1, loadingView, sortZtoA);
                sortDialog.dismiss();
            }
        });

        // The card is visible only on tab 0, so the dialog can only be opened there.
        sortCardView.setOnClickListener(view -> sortDialog.show());

        // track which screen is shown
        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        // Sent each time the view is created, so a rebuilt view reports the screen again.
        analyticsService.trackScreen("Agent List Screen");

        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.listings-portal.example/").build();

        // Set before the RestAdapter below wraps this client, so every request of syncService goes
        // through the pinner.
        httpClient.setCertificatePinner(certificatePinner);

        // the message view shown when there is nothing to list
        messageView = new TextView(getActivity());
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16);
        // Reused by every empty and failure path. It starts with the zero-result text, but a
        // search error sets it to the server's error_msg, and later paths that add the view show
        // whatever text was set last.
        messageView.setText(getResources().getString(R.string.zero_result));

// the views that get displayed when items are loading from API
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.loading_view, null, false);
        // The loading view covers the list from the start and stays until a response with items, a
        // failure handler or the offline timer removes it.
        mFragmentContainer.addView(loadingView);

// the footer view will show the loading view everytime is when scroll reaches to the bottom
        footerView = getActivity().getLayoutInflater().inflate(R.layout.loading_view, null, false);

// make the layout for search functionality visible
        searchLayout.setVisibility(View.VISIBLE);

// the search button starts a search or reloads the list
        searchCardView.setOnClickListener(view -> onSearchClick(view));

// using Retrofit to make http(s) request
        RestAdapter syncRestAdapter = new RestAdapter.Builder()
                // set the base URL
                .setEndpoint("https://www.listings-portal.example/apistable22596")
                // no request logging
                .setLogLevel(RestAdapter.LogLevel.NONE)
                // set the client because we are using Api over HTTPs
                .setClient(new OkClient(httpClient))
                .build();

        // adds the implementation to the interface
        syncService = syncRestAdapter.create(SyncPostService.class);

        // adapter responsible for setting all the views in the list
        adapter = new AgentsAdapter(getActivity(), tabPosition);

        // only load when the hosting activity is still alive
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Online: request page 1 for this tab. Offline: show the network toast, drop the
            // loading view after 800 ms and, after 1000 ms, fill the list from the tab's cache
            // file, or show the message view when no file exists.
            if (NetService.isNetworkAvailable(getActivity())) {
                // loading first set of agencies
                if (tabPosition == 0) {
                    // On a fresh fragment sortOrder is still "regular", so tab 0 starts with
                    // getAgentItems; a view rebuilt on the same instance keeps the chosen order
                    // and takes getAgentItemsBySort.
                    if (sortOrder.equalsIgnoreCase(sortRegular)) {
                        // AgencyListCallback serves only this first load; every later tab 0 page
                        // goes through AgencyListCallbackFromLoadDataFun via loadAgencies.
                        syncService.getAgentItems(pageNumber, sortOrder, AgencyListCallback.getCallback(new AgencyListCallback()));
                    } else {
                        syncService.getAgentItemsBySort(pageNumber, sortOrder, AgencyListCallback.getCallback(new AgencyListCallback()));
                    }
                }

                // Tabs 1 to 3 always request page 1 here, whatever pageNumber holds, and their
                // callbacks differ only in the endpoint, the cache file name and the error label.
                if (tabPosition == 1) {
                    syncService.getPropertyDevelopers(1, new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (jsonObject != null) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Agency>>() {
                                    }.getType();
                                    agencies = new ArrayList();
                                    // The TypeToken keeps the element type Agency for Gson, which
                                    // a plain List class could not carry because of generic
                                    // erasure; the ArrayList assigned just before is replaced at
                                    // once.
                                    agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
                                    // Only a non-empty page opens paging, hands the list to the
                                    // adapter, rewrites the tab's cache file and removes the
                                    // loading view; an empty page closes paging and leaves the
                                    // loading view over the list.
                                    if (agencies.size() >= 1) {
                                        moreAvailable = true;
                                        adapter.setAgencies(agencies);
                                        JsonService.writeFile(getActivity(), JsonService.toJson2(agencies),
                                                "propertyDeveloperCaches.dat");
                                        mFragmentContainer.removeView(loadingView);
                                    } else {
                                        moreAvailable = false;
                                    }
                                } else {
                                    moreAvailable = false;

                                    // A null body closes paging and drops the footer; the adapter
                                    // is taken off and put back around the removal so the ListView
                                    // rebuilds its rows without the footer, and the selection read
                                    // in between is applied again.
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(footerView);
                                    int selectedPosition = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(adapter);
                                    mPagingListView.setSelection(selectedPosition);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Utils reports the error under this label; 3000 ms later the
                                // loading view gives way to the message view with its current
                                // text.
                                Utils.handleRetrofitError(getActivity(), error, "Property Developer List", new JsonObject());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragmentContainer.removeView(loadingView);
                                        mFragmentContainer.addView(messageView);
                                    }
                                }, 3000);
                            }
                        }
                    });
                }

                if (tabPosition == 2) {
                    // Same flow as tab 1 against getRenovationCompanies, caching to
                    // renovationCaches.dat.
                    syncService.getRenovationCompanies(1, new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (jsonObject != null) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Agency>>() {
                                    }.getType();
                                    agencies = new ArrayList();
                                    agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
                                    if (agencies.size() >= 1) {
                                        moreAvailable = true;
                                        adapter.setAgencies(agencies);
                                        JsonService.writeFile(getActivity(), JsonService.toJson2(agencies),
                                                "renovationCaches.dat");
                                        mFragmentContainer.removeView(loadingView);
                                    } else {
                                        moreAvailable = false;
                                    }
                                } else {
                                    moreAvailable = false;

                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(footerView);
                                    int selectedPosition = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(adapter);
                                    mPagingListView.setSelection(selectedPosition);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Utils.handleRetrofitError(getActivity(), error, "Renovation Company List", new JsonObject());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragmentContainer.removeView(loadingView);
                                        mFragmentContainer.addView(messageView);
                                    }
                                }, 3000);
                            }
                        }
                    });
                }

                if (tabPosition == 3) {
                    // Same flow as tab 1 against getTransportationCompanies, caching to
                    // transportationCaches.dat.
                    syncService.getTransportationCompanies(1, new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (jsonObject != null) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Agency>>() {
                                    }.getType();
                                    agencies = new ArrayList();
                                    agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
                                    if (agencies.size() >= 1) {
                                        moreAvailable = true;
                                        adapter.setAgencies(agencies);
                                        JsonService.writeFile(getActivity(), JsonService.toJson2(agencies),
                                                "transportationCaches.dat");
                                        mFragmentContainer.removeView(loadingView);
                                    } else {
                                        moreAvailable = false;
                                    }
                                } else {
                                    moreAvailable = false;

                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(footerView);
                                    int selectedPosition = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(adapter);
                                    mPagingListView.setSelection(selectedPosition);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Utils.handleRetrofitError(getActivity(), error, "Transportation Company List", new JsonObject());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragmentContainer.removeView(loadingView);
                                        mFragmentContainer.addView(messageView);
                                    }
                                }, 3000);
                            }
                        }
                    });
                }
            } else {
                // The toast shows at once; the loading view is removed at 800 ms, before the cache
                // or message view appears at 1000 ms, so the two never show together.
                Utils.showToast(getActivity(), networkErrorMessage);
                mFragmentContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFragmentContainer.removeView(loadingView);
                    }
                }, 800);

                if (tabPosition == 0) {
                    // The file name matches the one the tab 0 callbacks write with
                    // JsonService.writeFile; only its existence is tested here, not what it holds.
                    File aCache = new File(getActivity().getFilesDir() + "/aCaches.dat");

                    if (aCache.exists()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment can lose its activity during the 1 second delay, so
                                // the runnable returns early when there is none to read the file
                                // with.
                                if (getActivity() == null) {
                                    return;
                                }
                                agencies = JsonService.parseAgencies(JsonService.readFile(getActivity(), "aCaches.dat"));
                                // The cached list goes to the adapter without touching
                                // moreAvailable, which is still false, so the offline list does
                                // not page on scroll.
                                adapter.setAgencies(agencies);
                            }
                        }, 1000);
                    } else {
                        // With no cache yet, the message view with the zero-result text is added
                        // over the list area.
                        mFragmentContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFragmentContainer.addView(messageView);
                            }
                        }, 1000);
                    }
                }

                if (tabPosition == 1) {
                    // Same cache fallback for tab 1 with propertyDeveloperCaches.dat.
                    File propertyDeveloperCaches = new File(getActivity().getFilesDir() + "/propertyDeveloperCaches.dat");

                    if (propertyDeveloperCaches.exists()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                agencies = JsonService.parseAgencies(JsonService.readFile(getActivity(), "propertyDeveloperCaches.dat"));
                                adapter.setAgencies(agencies);
                            }
                        }, 1000);
                    } else {
                        mFragmentContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFragmentContainer.addView(messageView);
                            }
                        }, 1000);
                    }
                }

                if (tabPosition == 2) {
                    // Same cache fallback for tab 2 with renovationCaches.dat.
                    File renovationCaches = new File(getActivity().getFilesDir() + "/renovationCaches.dat");

                    if (renovationCaches.exists()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                agencies = JsonService.parseAgencies(JsonService.readFile(getActivity(), "renovationCaches.dat"));
                                adapter.setAgencies(agencies);
                            }
                        }, 1000);
                    } else {
                        mFragmentContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFragmentContainer.addView(messageView);
                            }
                        }, 1000);
                    }
                }

                if (tabPosition == 3) {
                    // Same cache fallback for tab 3 with transportationCaches.dat.
                    File transportationCaches = new File(getActivity().getFilesDir() + "/transportationCaches.dat");

                    if (transportationCaches.exists()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                agencies = JsonService.parseAgencies(JsonService.readFile(getActivity(), "transportationCaches.dat"));
                                adapter.setAgencies(agencies);
                            }
                        }, 1000);
                    } else {
                        mFragmentContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mFragmentContainer.addView(messageView);
                            }
                        }, 1000);
                    }
                }
            }

            // listener for scrolling that loads the next page when it reaches to the bottom
            mPagingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True when the last row is on screen: with 15 rows above, 5 visible and 20 in
                    // total, 15 + 5 == 20 loads the next page. The gate is closed before the call
                    // so further scroll events during the request do not ask for the same page
                    // again; a non-empty listing page opens it again.
                    if (moreAvailable && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                        moreAvailable = false;
                        // The pre-increment sets the field and the argument to the same page, for
                        // example 2 after page 1, which the tab 0 callback relies on when it reads
                        // the field.
                        loadAgencies(++pageNumber, footerView, sortOrder);
                    }
                }
            });

            // The adapter is attached after the scroll listener; a search error later replaces it
            // with a new adapter through setAdapter.
            mPagingListView.setAdapter(adapter);
            // Without network the spinner is stopped at once and the toast shown; otherwise the
            // response callback stops the spinner, as described for mSwipeRefresh.
            mSwipeRefresh.setOnRefreshListener(() -> {
                // pull to refresh action that will hit back end again and load the very first set of agencies again
                // all those agencies pulled and set to adapter again
                if (NetService.isNetworkAvailable(getActivity())) {
                    try {
                        // The swipe spinner shows progress here, so the loading view is taken off
                        // the list area; the removal is posted so it runs on the UI thread after
                        // the current event.
                        mFragmentContainer.post(() -> mFragmentContainer.removeView(loadingView));
                    } catch (Exception ignored) {

                    }
                    // loading first set of agencies
                    pageNumber = 1;
                    // Reloads page 1 of whichever mode is active: search results while searching
                    // is set, otherwise the listing in sortOrder.
                    loadAgencies(1, loadingView, sortOrder);
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Utils.showToast(getActivity(), networkErrorMessage);
                }
            });
            // The spinner cycles through the four refresh_progress colors.
            mSwipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                    R.color.refresh_progress_3, R.color.refresh_progress_4);

            return rootView;
        } else {

            // Returned when the activity is gone or finishing; no requests, listeners or adapter
            // are set on the list in that case.
            return null;
        }
    }

    /**
     * Sends the first page of a search for the given tab behind a progress dialog and sets
     * searching, so refreshes and later pages in loadAgencies stay in search mode. Each non-null
     * answer, and each failure, shows the no-name search layout with text chosen by culture;
     * success 1 hands the posts to the adapter, while error 1 installs a new adapter and shows the
     * server's error message. Positions other than 0 to 3 set searching but send nothing.
     */
    private void startSearch(int position, String searchQuery) {
        searching = true;

        if (position == 0) {
            // Kept as a local final so each callback dismisses the dialog that belongs to its own
            // request.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Waiting. . .");
            progressDialog.show();

            syncService.searchAgency(searchQuery, 1, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (jsonObject != null) {
                            layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                            // English culture uses the _en string; otherwise the default string is
                            // set and, when Utils.isUnicodeFontNeeded() is true, replaced by its
                            // conversion through the shared detector.
                            if (Utils.isEnglishCulture(preferences)) {
                                tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                            } else {
                                tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                                if (Utils.isUnicodeFontNeeded()) {
                                    tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                                }
                            }

                            progressDialog.dismiss();
                            // success is checked first; error is read only when success is not 1.
                            if (jsonObject.get("success").getAsInt() == 1) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Agency>>() {
                                }.getType();
                                agencies = new ArrayList();
                                agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);

                                // An empty posts list leaves the adapter and the loading view as
                                // they were.
                                if (agencies.size() >= 1) {
                                    adapter.setAgencies(agencies);
                                    mFragmentContainer.removeView(loadingView);
                                }
                            } else if (jsonObject.get("error").getAsInt() == 1) {
                                // The new adapter replaces the field, so later pages and refreshes
                                // use it. It is set on the list before and after the footer
                                // removal, and the selection read in between is restored.
                                adapter = new AgentsAdapter(getActivity(), position);
                                mPagingListView.setAdapter(adapter);
                                // remove footerview(loadingview) if there is no result
                                mPagingListView.removeFooterView(footerView);
                                int selectedPosition = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.setSelection(selectedPosition);

                                // error_msg may contain HTML; Html.fromHtml turns it into styled
                                // text and toString keeps only the characters, which
                                // Utils.toDisplayText then prepares for the message view.
                                messageView.setText(Utils.toDisplayText(
                                        Html.fromHtml(jsonObject.get("error_msg").getAsString()).toString()));
                                Handler handler = new Handler();
                                try {
                                    // The posted removal runs before the handler's 100 ms delayed
                                    // add, so the message view is out of the container before it
                                    // is added again; addView throws for a child that still has a
                                    // parent.
                                    mFragmentContainer.post(() -> mFragmentContainer.removeView(messageView));
                                } catch (Exception ignored) {

                                }
                                handler.postDelayed(() -> {
                                    mFragmentContainer.removeView(loadingView);
                                    mFragmentContainer.addView(messageView);
                                }, 100);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                        if (Utils.isEnglishCulture(preferences)) {
                            tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                        } else {
                            tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                            if (Utils.isUnicodeFontNeeded()) {
                                tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                            }
                        }

                        progressDialog.dismiss();
                        Utils.handleRetrofitError(getActivity(), error, "Agency Search List", new JsonObject());
                        // After 3000 ms the message view, holding its current text, replaces the
                        // loading view; the detach step matters because addView throws
                        // IllegalStateException when the child already has a parent.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // detach the message view from any previous parent before showing it
                                if (messageView.getParent() != null) {
                                    ((ViewGroup) messageView.getParent()).removeView(messageView);
                                }
                                mFragmentContainer.removeView(loadingView);
                                mFragmentContainer.addView(messageView);
                            }
                        }, 3000);
                    }
                }
            });
        } else if (position == 1) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Waiting. . .");
            progressDialog.show();

            // Same flow as position 0 against searchDeveloper with the "Developer Search List"
            // label.
            syncService.searchDeveloper(searchQuery, 1, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (jsonObject != null) {
                            layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                            if (Utils.isEnglishCulture(preferences)) {
                                tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                            } else {
                                tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                                if (Utils.isUnicodeFontNeeded()) {
                                    tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                                }
                            }

                            progressDialog.dismiss();
                            if (jsonObject.get("success").getAsInt() == 1) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Agency>>() {
                                }.getType();
                                agencies = new ArrayList();
                                agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);

                                if (agencies.size() >= 1) {
                                    adapter.setAgencies(agencies);
                                    mFragmentContainer.removeView(loadingView);
                                }
                            } else if (jsonObject.get("error").getAsInt() == 1) {
                                adapter = new AgentsAdapter(getActivity(), position);

                                mPagingListView.setAdapter(adapter);
                                // remove footerview(loadingview) if there is no result
                                mPagingListView.removeFooterView(footerView);
                                int selectedPosition = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.setSelection(selectedPosition);

                                messageView.setText(Utils.toDisplayText(
                                        Html.fromHtml(jsonObject.get("error_msg").getAsString()).toString()));
                                Handler handler = new Handler();
                                try {
                                    mFragmentContainer.post(() -> mFragmentContainer.removeView(messageView));
                                } catch (Exception ignored) {

                                }
                                handler.postDelayed(() -> {
                                    mFragmentContainer.removeView(loadingView);
                                    mFragmentContainer.addView(messageView);
                                }, 100);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                        if (Utils.isEnglishCulture(preferences)) {
                            tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                        } else {
                            tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                            if (Utils.isUnicodeFontNeeded()) {
                                tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                            }
                        }

                        progressDialog.dismiss();
                        Utils.handleRetrofitError(getActivity(), error, "Developer Search List", new JsonObject());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // detach the message view from any previous parent before showing it
                                if (messageView.getParent() != null) {
                                    ((ViewGroup) messageView.getParent()).removeView(messageView);
                                }
                                mFragmentContainer.removeView(loadingView);
                                mFragmentContainer.addView(messageView);
                            }
                        }, 3000);
                    }
                }
            });
        } else if (position == 2) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Waiting. . .");
            progressDialog.show();

            // Same flow as position 0 against searchRenovation with the "Renovation Search List"
            // label.
            syncService.searchRenovation(searchQuery, 1, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (jsonObject != null) {
                            layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                            if (Utils.isEnglishCulture(preferences)) {
                                tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                            } else {
                                tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                                if (Utils.isUnicodeFontNeeded()) {
                                    tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                                }
                            }

                            progressDialog.dismiss();
                            if (jsonObject.get("success").getAsInt() == 1) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Agency>>() {
                                }.getType();
                                agencies = new ArrayList();
                                agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);

                                if (agencies.size() >= 1) {
                                    adapter.setAgencies(agencies);
                                    mFragmentContainer.removeView(loadingView);
                                }
                            } else if (jsonObject.get("error").getAsInt() == 1) {
                                adapter = new AgentsAdapter(getActivity(), position);

                                mPagingListView.setAdapter(adapter);
                                // remove footerview(loadingview) if there is no result
                                mPagingListView.removeFooterView(footerView);
                                int selectedPosition = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.setSelection(selectedPosition);

                                messageView.setText(Utils.toDisplayText(
                                        Html.fromHtml(jsonObject.get("error_msg").getAsString()).toString()));
                                Handler handler = new Handler();
                                try {
                                    mFragmentContainer.post(() -> mFragmentContainer.removeView(messageView));
                                } catch (Exception ignored) {

                                }
                                handler.postDelayed(() -> {
                                    mFragmentContainer.removeView(loadingView);
                                    mFragmentContainer.addView(messageView);
                                }, 100);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                        if (Utils.isEnglishCulture(preferences)) {
                            tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                        } else {
                            tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                            if (Utils.isUnicodeFontNeeded()) {
                                tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                            }
                        }

                        progressDialog.dismiss();
                        Utils.handleRetrofitError(getActivity(), error, "Renovation Search List", new JsonObject());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // detach the message view from any previous parent before showing it
                                if (messageView.getParent() != null) {
                                    ((ViewGroup) messageView.getParent()).removeView(messageView);
                                }
                                mFragmentContainer.removeView(loadingView);
                                mFragmentContainer.addView(messageView);
                            }
                        }, 3000);
                    }

                }
            });
        } else if (position == 3) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Waiting. . .");
            progressDialog.show();

            // Same flow as position 0 against searchTransportation with the "Transportation Search
            // List" label.
            syncService.searchTransportation(searchQuery, 1, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (jsonObject != null) {
                            layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                            if (Utils.isEnglishCulture(preferences)) {
                                tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                            } else {
                                tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                                if (Utils.isUnicodeFontNeeded()) {
                                    tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                                }
                            }

                            progressDialog.dismiss();
                            if (jsonObject.get("success").getAsInt() == 1) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Agency>>() {
                                }.getType();
                                agencies = new ArrayList();
                                agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);

                                if (agencies.size() >= 1) {
                                    adapter.setAgencies(agencies);
                                    mFragmentContainer.removeView(loadingView);
                                }
                            } else if (jsonObject.get("error").getAsInt() == 1) {
                                adapter = new AgentsAdapter(getActivity(), position);

                                mPagingListView.setAdapter(adapter);
                                // remove footerview(loadingview) if there is no result
                                mPagingListView.removeFooterView(footerView);
                                int selectedPosition = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.setSelection(selectedPosition);

                                messageView.setText(Utils.toDisplayText(
                                        Html.fromHtml(jsonObject.get("error_msg").getAsString()).toString()));
                                Handler handler = new Handler();
                                try {
                                    mFragmentContainer.post(() -> mFragmentContainer.removeView(messageView));
                                } catch (Exception ignored) {

                                }
                                handler.postDelayed(() -> {
                                    mFragmentContainer.removeView(loadingView);
                                    mFragmentContainer.addView(messageView);
                                }, 100);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        layoutSearchCompanyWithoutName.setVisibility(View.VISIBLE);

                        if (Utils.isEnglishCulture(preferences)) {
                            tvSearchCompanyWithoutName.setText(R.string.search_company_without_position_name_en);
                        } else {
                            tvSearchCompanyWithoutName.setText(getString(R.string.search_company_without_position_name));

                            if (Utils.isUnicodeFontNeeded()) {
                                tvSearchCompanyWithoutName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_company_without_position_name)));
                            }
                        }

                        progressDialog.dismiss();
                        Utils.handleRetrofitError(getActivity(), error, "Transportation Search List", new JsonObject());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // detach the message view from any previous parent before showing it
                                if (messageView.getParent() != null) {
                                    ((ViewGroup) messageView.getParent()).removeView(messageView);
                                }
                                mFragmentContainer.removeView(loadingView);
                                mFragmentContainer.addView(messageView);
                            }
                        }, 3000);
                    }

                }
            });
        }
    }

    /**
     * Loads a page of items for the current tab, either for the running search or from the
     * regular listing with the given sort order.
     */
    private void loadAgencies(int pageNumber, View view, final String sortOrder) {
        // Any earlier empty or error message is taken out of the container, posted to the UI
        // thread, so it does not cover the page being loaded.
        try {
            mFragmentContainer.post(() -> mFragmentContainer.removeView(messageView));
        } catch (Exception ignored) {

        }

        // searching selects the endpoint family. In search mode the query is read from
        // searchEditText on every call, so text edited without pressing search becomes the query
        // of the next page.
        if (searching) {
            if (tabPosition == 0) {
                syncService.searchAgency(searchEditText.getText().toString(), pageNumber, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mSwipeRefresh.setRefreshing(false);
// this function get called everytime when call to the backend for API was successful
                            if (jsonObject != null) {
                                // With success 1, page 1 goes to setAgencies and later pages to
                                // addAgencies; the parameter is compared here, not the field.
                                // Search responses leave moreAvailable as it was, so after a
                                // scroll-triggered search page paging stays closed until reset()
                                // or a non-empty listing page opens it.
                                if (jsonObject.get("success").getAsInt() == 1) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Agency>>() {
                                    }.getType();
                                    agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
// checks whether it is the first page or a following load
                                    if (pageNumber != 1) {
                                        adapter.addAgencies(agencies);
                                    } else {
                                        adapter.setAgencies(agencies);
                                    }
                                } else if (jsonObject.get("error").getAsInt() == 1) {
                                    // remove footerview(loadingview) if there is no result
                                    int selectedPosition = mPagingListView.getLastVisiblePosition();

                                    mPagingListView.setAdapter(adapter);
                                    mPagingListView.removeFooterView(footerView);

                                    mPagingListView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPagingListView.setSelection(selectedPosition);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Utils.handleRetrofitError(getActivity(), error, "Agency Search List", new JsonObject());

                            // Only acts when a footer is attached: the footer is removed with the
                            // adapter taken off and put back, and the selected position is
                            // restored.
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int lastVisiblePosition = mPagingListView.getSelectedItemPosition();

                                mPagingListView.setAdapter(adapter);

                                mPagingListView.setSelection(lastVisiblePosition);
                            }
                        }
                    }
                });
            } else if (tabPosition == 1) {
                // Tabs 1 to 3 repeat the tab 0 search handling against their own search endpoint
                // and error label.
                syncService.searchDeveloper(searchEditText.getText().toString(), pageNumber, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mSwipeRefresh.setRefreshing(false);
// this function get called everytime when call to the backend for API was successful
                            if (jsonObject != null) {
                                if (jsonObject.get("success").getAsInt() == 1) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Agency>>() {
                                    }.getType();
                                    agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
// checks whether it is the first page or a following load
                                    if (pageNumber != 1) {
                                        adapter.addAgencies(agencies);
                                    } else {
                                        adapter.setAgencies(agencies);
                                    }
                                } else if (jsonObject.get("error").getAsInt() == 1) {
                                    // remove footerview(loadingview) if there is no result
                                    int selectedPosition = mPagingListView.getLastVisiblePosition();

                                    mPagingListView.setAdapter(adapter);
                                    mPagingListView.removeFooterView(footerView);

                                    mPagingListView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPagingListView.setSelection(selectedPosition);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Utils.handleRetrofitError(getActivity(), error, "Developer Search List", new JsonObject());

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int lastVisiblePosition = mPagingListView.getSelectedItemPosition();

                                mPagingListView.setAdapter(adapter);

                                mPagingListView.setSelection(lastVisiblePosition);
                            }
                        }
                    }
                });
            } else if (tabPosition == 2) {
                syncService.searchRenovation(searchEditText.getText().toString(), pageNumber, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mSwipeRefresh.setRefreshing(false);
// this function get called everytime when call to the backend for API was successful
                            if (jsonObject != null) {
                                if (jsonObject.get("success").getAsInt() == 1) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Agency>>() {
                                    }.getType();
                                    agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
// checks whether it is the first page or a following load
                                    if (pageNumber != 1) {
                                        adapter.addAgencies(agencies);
                                    } else {
                                        adapter.setAgencies(agencies);
                                    }
                                } else if (jsonObject.get("error").getAsInt() == 1) {
                                    // remove footerview(loadingview) if there is no result
                                    int selectedPosition = mPagingListView.getLastVisiblePosition();

                                    mPagingListView.setAdapter(adapter);
                                    mPagingListView.removeFooterView(footerView);

                                    mPagingListView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPagingListView.setSelection(selectedPosition);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Utils.handleRetrofitError(getActivity(), error, "Renovation Search List", new JsonObject());

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int lastVisiblePosition = mPagingListView.getSelectedItemPosition();

                                mPagingListView.setAdapter(adapter);

                                mPagingListView.setSelection(lastVisiblePosition);
                            }
                        }
                    }
                });
            } else if (tabPosition == 3) {
                syncService.searchTransportation(searchEditText.getText().toString(), pageNumber, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mSwipeRefresh.setRefreshing(false);
// this function get called everytime when call to the backend for API was successful
                            if (jsonObject != null) {
                                if (jsonObject.get("success").getAsInt() == 1) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<Agency>>() {
                                    }.getType();
                                    agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
// checks whether it is the first page or a following load
                                    if (pageNumber != 1) {
                                        adapter.addAgencies(agencies);
                                    } else {
                                        adapter.setAgencies(agencies);
                                    }
                                } else if (jsonObject.get("error").getAsInt() == 1) {
                                    // remove footerview(loadingview) if there is no result
                                    int selectedPosition = mPagingListView.getLastVisiblePosition();

                                    mPagingListView.setAdapter(adapter);
                                    mPagingListView.removeFooterView(footerView);

                                    mPagingListView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPagingListView.setSelection(selectedPosition);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Utils.handleRetrofitError(getActivity(), error, "Transportation Search List", new JsonObject());

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int lastVisiblePosition = mPagingListView.getSelectedItemPosition();

                                mPagingListView.setAdapter(adapter);

                                mPagingListView.setSelection(lastVisiblePosition);
                            }
                        }
                    }
                });
            }
        } else {
            // Listing mode. Tab 0 uses AgencyListCallbackFromLoadDataFun, which reads the
            // pageNumber field; tabs 1 to 3 use inline callbacks that read the parameter. Every
            // caller sets the field to the value it passes, so both agree.
            if (tabPosition == 0) {
                // Only tab 0 sends a sort order; the listing calls for tabs 1 to 3 take a page
                // number alone.
                if (sortOrder.equalsIgnoreCase(sortRegular)) {
                    syncService.getAgentItems(pageNumber, sortOrder, AgencyListCallbackFromLoadDataFun.getCallback(new AgencyListCallbackFromLoadDataFun()));
                } else {
                    syncService.getAgentItemsBySort(pageNumber, sortOrder, AgencyListCallbackFromLoadDataFun.getCallback(new AgencyListCallbackFromLoadDataFun()));
                }
            }

            if (tabPosition == 1) {
                syncService.getPropertyDevelopers(pageNumber, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mSwipeRefresh.setRefreshing(false);

                            // Ends search mode once, for the first listing response after the fab
                            // or an empty search: the container cleanup is posted, the search box
                            // is emptied and the no-name layout hidden.
                            if (searchMode) {
                                try {
                                    mFragmentContainer.post(() -> {
                                        mFragmentContainer.removeView(messageView);
                                        mFragmentContainer.removeView(loadingView);
                                    });
                                } catch (Exception ignored) {

                                }
                                searchEditText.setText("");
                                layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                                searchMode = false;
                            }

                            if (jsonObject != null) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Agency>>() {
                                }.getType();
                                agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
                                // A non-empty page opens the scroll gate again; an empty page
                                // keeps it closed, which is how paging stops at the end of the
                                // list.
                                if (agencies.size() >= 1) {
                                    moreAvailable = true;
                                } else {
                                    moreAvailable = false;
                                }
                                // Page 1 goes to setAgencies, later pages to addAgencies, chosen
                                // by the parameter of loadAgencies.
                                if (pageNumber != 1) {
                                    adapter.addAgencies(agencies);
                                } else {
                                    adapter.setAgencies(agencies);
                                }

                                // The file is rewritten only while the adapter holds fewer than 50
                                // entries: at 49 it is written, at 50 or more it keeps its last
                                // content, so it never holds 50 or more.
                                if (adapter.getAgencies().size() < 50) {
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(adapter.getAgencies()),
                                            "propertyDeveloperCaches.dat");
                                }
                            } else {
                                // A null body stops paging, sets the message view visible without
                                // adding it, and removes the footer while the adapter is off; the
                                // last visible row is scrolled to again after layout.
                                moreAvailable = false;
                                messageView.setVisibility(View.VISIBLE);
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int selectedPosition = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.post(() -> mPagingListView.setSelection(selectedPosition));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (searchMode) {
                                try {
                                    mFragmentContainer.post(() -> {
                                        mFragmentContainer.removeView(messageView);
                                        mFragmentContainer.removeView(loadingView);
                                    });
                                } catch (Exception ignored) {

                                }
                                searchEditText.setText("");
                                layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                                searchMode = false;
                            }

                            Utils.handleRetrofitError(getActivity(), error, "Property Developer List", new JsonObject());
                            mSwipeRefresh.setRefreshing(false);

                            // Failure also stops the spinner; when a footer is attached it is
                            // removed, with the last visible row read before the adapter is taken
                            // off so the posted setSelection can return to it.
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int lastVisiblePosition = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.post(() -> mPagingListView.setSelection(lastVisiblePosition));
                            }
                        }
                    }
                });
            }

            if (tabPosition == 2) {
                // Same listing flow as tab 1 against getRenovationCompanies, caching to
                // renovationCaches.dat.
                syncService.getRenovationCompanies(pageNumber, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mSwipeRefresh.setRefreshing(false);

                            if (searchMode) {
                                try {
                                    mFragmentContainer.post(() -> {
                                        mFragmentContainer.removeView(messageView);
                                        mFragmentContainer.removeView(loadingView);
                                    });
                                } catch (Exception ignored) {

                                }
                                searchEditText.setText("");
                                layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                                searchMode = false;
                            }

                            if (jsonObject != null) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Agency>>() {
                                }.getType();
                                agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
                                if (agencies.size() >= 1) {
                                    moreAvailable = true;
                                } else {
                                    moreAvailable = false;
                                }
                                if (pageNumber != 1) {
                                    adapter.addAgencies(agencies);
                                } else {
                                    adapter.setAgencies(agencies);
                                }

                                if (adapter.getAgencies().size() < 50) {
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(adapter.getAgencies()),
                                            "renovationCaches.dat");
                                }
                            } else {
                                moreAvailable = false;
                                messageView.setVisibility(View.VISIBLE);
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int selectedPosition = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.post(() -> mPagingListView.setSelection(selectedPosition));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (searchMode) {
                                try {
                                    mFragmentContainer.post(() -> {
                                        mFragmentContainer.removeView(messageView);
                                        mFragmentContainer.removeView(loadingView);
                                    });
                                } catch (Exception ignored) {

                                }
                                searchEditText.setText("");
                                layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                                searchMode = false;
                            }

                            Utils.handleRetrofitError(getActivity(), error, "Renovation Company List", new JsonObject());
                            mSwipeRefresh.setRefreshing(false);

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int lastVisiblePosition = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.post(() -> mPagingListView.setSelection(lastVisiblePosition));
                            }
                        }
                    }
                });
            }

            if (tabPosition == 3) {
                // Same listing flow as tab 1 against getTransportationCompanies, caching to
                // transportationCaches.dat.
                syncService.getTransportationCompanies(pageNumber, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mSwipeRefresh.setRefreshing(false);

                            if (searchMode) {
                                try {
                                    mFragmentContainer.post(() -> {
                                        mFragmentContainer.removeView(messageView);
                                        mFragmentContainer.removeView(loadingView);
                                    });
                                } catch (Exception ignored) {

                                }
                                searchEditText.setText("");
                                layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                                searchMode = false;
                            }

                            if (jsonObject != null) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Agency>>() {
                                }.getType();
                                agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
                                if (agencies.size() >= 1) {
                                    moreAvailable = true;
                                } else {
                                    moreAvailable = false;
                                }
                                if (pageNumber != 1) {
                                    adapter.addAgencies(agencies);
                                } else {
                                    adapter.setAgencies(agencies);
                                }

                                if (adapter.getAgencies().size() < 50) {
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(adapter.getAgencies()),
                                            "transportationCaches.dat");
                                }
                            } else {
                                moreAvailable = false;

                                messageView.setVisibility(View.VISIBLE);

                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int selectedPosition = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.post(() -> mPagingListView.setSelection(selectedPosition));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (searchMode) {
                                try {
                                    mFragmentContainer.post(() -> {
                                        mFragmentContainer.removeView(messageView);
                                        mFragmentContainer.removeView(loadingView);
                                    });
                                } catch (Exception ignored) {

                                }
                                searchEditText.setText("");
                                layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                                searchMode = false;
                            }

                            Utils.handleRetrofitError(getActivity(), error, "Transportation Company List", new JsonObject());
                            mSwipeRefresh.setRefreshing(false);

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int lastVisiblePosition = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(adapter);
                                mPagingListView.post(() -> mPagingListView.setSelection(lastVisiblePosition));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the tab 0 listing callback used by loadAgencies for every page, including refreshes,
     * sort changes and scroll pages. As an inner class its callback writes the fragment's fields
     * directly; each call site builds a new holder per request.
     */
    class AgencyListCallbackFromLoadDataFun {
        /**
         * Follows the tabs 1 to 3 listing callbacks, caching to aCaches.dat, and also shows the
         * sort card again when it ends search mode.
         */
        private Callback callback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mSwipeRefresh.setRefreshing(false);

                    if (searchMode) {
                        // Only tab 0 gets the sort card back, since a search hid it and the other
                        // tabs never show it.
                        if (tabPosition == 0) {
                            sortCardView.setVisibility(View.VISIBLE);
                        }

                        try {
                            mFragmentContainer.post(() -> {
                                mFragmentContainer.removeView(messageView);
                                mFragmentContainer.removeView(loadingView);
                            });
                        } catch (Exception ignored) {

                        }
                        searchEditText.setText("");
                        layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                        searchMode = false;
                    }

                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Agency>>() {
                        }.getType();
                        agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);

                        if (agencies.size() >= 1) {
                            moreAvailable = true;
                        } else {
                            moreAvailable = false;
                        }

                        // Reads the pageNumber field when the response arrives, not a captured
                        // value; the field was set before the request, for example 3 after two
                        // scroll loads.
                        if (pageNumber != 1) {
                            adapter.addAgencies(agencies);
                        } else {
                            adapter.setAgencies(agencies);
                        }

                        // Same rule as the other tabs: aCaches.dat is rewritten only while the
                        // adapter holds fewer than 50 entries.
                        if (adapter.getAgencies().size() < 50) {
                            JsonService.writeFile(getActivity(), JsonService.toJson2(adapter.getAgencies()),
                                    "aCaches.dat");
                        }
                    } else {
                        // A null body stops paging, makes the message view visible and removes the
                        // footer while the adapter is off, then scrolls back to the last visible
                        // row after layout.
                        moreAvailable = false;

                        messageView.setVisibility(View.VISIBLE);

                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(footerView);
                        int selectedPosition = mPagingListView.getLastVisiblePosition();
                        mPagingListView.setAdapter(adapter);
                        mPagingListView.post(() -> mPagingListView.setSelection(selectedPosition));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (searchMode) {
                        try {
                            mFragmentContainer.post(() -> {
                                mFragmentContainer.removeView(messageView);
                                mFragmentContainer.removeView(loadingView);
                            });
                        } catch (Exception ignored) {

                        }
                        searchEditText.setText("");
                        layoutSearchCompanyWithoutName.setVisibility(View.GONE);

                        searchMode = false;
                    }

                    // Failure reports under "Agency List", stops the spinner and, when a footer is
                    // attached, removes it while keeping the last visible row.
                    Utils.handleRetrofitError(getActivity(), error, "Agency List", new JsonObject());
                    mSwipeRefresh.setRefreshing(false);

                    if (mPagingListView.getFooterViewsCount() > 0) {
                        int lastVisiblePosition = mPagingListView.getLastVisiblePosition();
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(footerView);
                        mPagingListView.setAdapter(adapter);
                        mPagingListView.post(() -> mPagingListView.setSelection(lastVisiblePosition));
                    }
                }
            }
        };

        private AgencyListCallbackFromLoadDataFun() {
        }

        /**
         * Returns the holder's callback field; call sites pass a fresh holder each time, so every
         * request gets its own callback object.
         */
        static Callback getCallback(AgencyListCallbackFromLoadDataFun agencyListCallbackFromLoadDataFun) {
            return agencyListCallbackFromLoadDataFun.callback;
        }
    }

    /**
     * With text, as judged by Utils.allNonEmpty, hides the keyboard, searches page 1 of the
     * current tab, hides the sort card and raises the static Config.searchPerformed and
     * ItemListActivity.needsReload flags; needsReload makes the next reset() reload the listing.
     * Without text it leaves search and reloads listing page 1 when there is network, else shows
     * the toast.
     */
    private void onSearchClick(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view in the window gives the token the keyboard is bound to; here it is the
            // tapped card.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            startSearch(tabPosition, searchEditText.getText().toString());

            sortCardView.setVisibility(View.GONE);
            Config.searchPerformed = true;
            ItemListActivity.needsReload = true;
        } else {
            searching = false;

            if (NetService.isNetworkAvailable(getActivity())) {
                try {
                    // The loading view is removed rather than shown; setting searchMode makes the
                    // listing callback clear the box, the no-name layout and any message once page
                    // 1 arrives.
                    mFragmentContainer.post(() -> mFragmentContainer.removeView(loadingView));
                } catch (Exception ignored) {

                }
                searchMode = true;

                pageNumber = 1;
                loadAgencies(1, loadingView, sortOrder);
            } else {
                Utils.showToast(getActivity(), networkErrorMessage);
            }
        }
    }

    /**
     * Holds the callback for the first tab 0 listing request sent in onCreateView. Unlike the
     * loadAgencies callback it never touches the refresh spinner or searchMode and always passes
     * the page to setAgencies.
     */
    class AgencyListCallback {
        private Callback callback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (jsonObject != null) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Agency>>() {
                        }.getType();
                        agencies = new ArrayList();
                        agencies = (List) gson.fromJson(jsonObject.get("posts"), listType);
                        // Only a non-empty page opens paging, rewrites aCaches.dat and removes the
                        // loading view; an empty page closes paging and leaves the loading view in
                        // place.
                        if (agencies.size() >= 1) {
                            moreAvailable = true;
                            adapter.setAgencies(agencies);
                            JsonService.writeFile(getActivity(), JsonService.toJson2(agencies), "aCaches.dat");
                            mFragmentContainer.removeView(loadingView);
                        } else {
                            moreAvailable = false;
                        }
                    } else {
                        // A null body closes paging and drops the footer with the adapter taken
                        // off and put back, then restores the selection read in between.
                        moreAvailable = false;
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(footerView);
                        int selectedPosition = mPagingListView.getSelectedItemPosition();
                        mPagingListView.setAdapter(adapter);
                        mPagingListView.setSelection(selectedPosition);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Reports the error under "Agency List"; 3000 ms later the loading view gives
                    // way to the message view.
                    Utils.handleRetrofitError(getActivity(), error, "Agency List", new JsonObject());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentContainer.removeView(loadingView);
                            mFragmentContainer.addView(messageView);
                        }
                    }, 3000);
                }
            }
        };

        private AgencyListCallback() {
        }

        /**
         * Returns the holder's callback; onCreateView passes a new holder for its single request.
         */
        static Callback getCallback(AgencyListCallback agencyListCallback) {
            return agencyListCallback.callback;
        }
    }

    /**
     * Returns true, which consumes the touch on the fragment container, so the container's own
     * touch handling does not run after the keyboard is hidden.
     */
    private boolean hideKeyboardOnFragmentTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        return true;
    }

    /**
     * Same as the container listener, for the main layout: hides the keyboard and consumes the
     * touch.
     */
    private boolean hideKeyboardOnMainTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        return true;
    }

    /**
     * Overrides BaseFragment.reset(). Clears search state, opens the scroll gate, empties the
     * search box and restores the sort card for tab 0. Only when a search raised needsReload does
     * it reload page 1 of the listing in sortOrder and lower the flag; otherwise the list keeps
     * what it shows.
     */
    @Override
    public void reset() {
        searching = false;
        // The gate is opened even without a reload, so with searching now false the next scroll to
        // the bottom asks for pageNumber + 1 from the listing.
        moreAvailable = true;
        searchEditText.setText("");

        if (tabPosition == 0) {
            sortCardView.setVisibility(View.VISIBLE);
        } else {
            sortCardView.setVisibility(View.GONE);
        }

        if (ItemListActivity.needsReload) {
            pageNumber = 1;
            loadAgencies(1, loadingView, sortOrder);
            // Lowered right after the call, which only queues the request, so a second reset()
            // before the response sends no second reload.
            ItemListActivity.needsReload = false;
        }
    }
}
