/*
 * Shows the user's saved favorites in one list, with a spinner that switches among seven
 * categories. When a category is picked and the network is up, page 1 is requested from the server
 * and later pages are fetched as the user scrolls. Every page is also written to a per-category
 * file in app storage, and that file is read back when the network is down. Server replies reach
 * FirstPageCallbackClass or LoadMoreCallbackClass, which drop any reply whose tab no longer
 * matches the field tabPosition and fill shared adapter fields. For the sale and rent categories,
 * a compare tap adds a listing to a compare list of up to three same-type posts kept in TinyDB,
 * and an indefinite snackbar shows the count with buttons to review, compare or clear.
 */
package com.peltebex.peltebex.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.ComparedItemTitleAdapter;
import com.peltebex.peltebex.adapter.ItemListAdapter;
import com.peltebex.peltebex.adapter.NewsAdapter;
import com.peltebex.peltebex.adapter.QaAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.Qa;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiButton;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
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
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class FavoriteFragment extends BaseFragment {
    /**
     * Fields below are injected by ButterKnife.bind in onCreateView and released through unbinder
     * in onDestroyView, so they are usable only while the view exists; the server callbacks check
     * getView() before touching them.
     */
    @BindView(R.id.pagingListView)
    ListView mPagingListView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressView;
    @BindView(R.id.spinner_favorite)
    Spinner favoriteSpinner;
    /**
     * Shown with emptyMessage when a first-page reply has no posts, and by loadFavorites when no
     * cache file exists offline; hidden again on every online tab switch and at the start of
     * loadFavorites.
     */
    @BindView(R.id.empty_view)
    ZawgyiTextView mEmptyVew;

    @BindView(R.id.list_view_layout)
    LinearLayout layoutFavListView;

    @BindView(R.id.favorite_spinner_cardview)
    CardView favoriteSpinnerCardView;

    /**
     * Adapter for the sale and rent tabs. It is replaced on each spinner change and again in each
     * FirstPageCallbackClass constructor, and load-more replies append to whichever instance is
     * current.
     */
    private ItemListAdapter listAdapter;
    /**
     * One adapter per non-listing tab, all recreated together by each FirstPageCallbackClass; the
     * NewsAdapter constructor gets 0, 1, 3 or 4 for tabs 2, 3, 5 and 6, the same values
     * showCachedList uses.
     */
    private NewsAdapter newsAdapter;
    private NewsAdapter knowAdapter;
    private NewsAdapter interAdapter;
    private NewsAdapter introAdapter;
    /**
     * Created in onCreate, before onCreateView reads the user id, api key and culture from it; it
     * also holds the compare list under key_compare_item_list.
     */
    private TinyDB tinyDb;
    /**
     * Both messages are chosen once in onCreateView from the stored culture and reused later by
     * the callbacks and the offline toast.
     */
    private String emptyMessage;
    private String errorMessage;
    /**
     * Built once by updateCompareSnackbar and reused after that; it stays null until the compare
     * list first holds an item while the view exists.
     */
    Snackbar snackbar;
    AlertDialog compareDialog;
    /**
     * Buttons inflated into the snackbar's custom layout; they are assigned only when the snackbar
     * is first built.
     */
    ZawgyiButton compareButton, compareNowButton, clearButton;
    /**
     * Most recent load-more message toast, kept so a new one is built only when none is showing;
     * cancelled on pause and on tab change.
     */
    ZgToast toast;
    Unbinder unbinder;
    /**
     * Each fragment instance gets its own client, set up in onCreateView before the Retrofit
     * adapter wraps it.
     */
    protected OkHttpClient httpClient = new OkHttpClient();
    /**
     * Name of the cache file in getFilesDir() for the tab most recently requested. It is shared by
     * loadFavorites and both callback classes, so it must name a tab's file before that tab's
     * reply is handled.
     */
    private String cacheFileName;
    private QaAdapter qaAdapter;
    /**
     * Spinner position last selected, 0 to 6. Callbacks compare their own tab with it to drop
     * replies from an earlier selection, and resolveTypeSaleRent falls back on it.
     */
    private int tabPosition;
    /**
     * One detector shared by every instance, used to convert the Myanmar labels and empty message
     * to Zawgyi when the device needs it.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Inflated once per view. It is added under the list after a non-empty first page and removed
     * on tab switch or when the server reports no more pages.
     */
    View footerView;

    /**
     * Stores the index under tab_position in the arguments bundle, which the fragment framework
     * keeps across re-creation.
     */
    public static FavoriteFragment newInstance(int index) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putInt("tab_position", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the sale and rent tabs use the compare snackbar, so on return its count is redrawn from
     * TinyDB for those two tabs only.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tabPosition == 0 || tabPosition == 1) {
            updateCompareSnackbar();
        }
    }

    /**
     * Writes the compare list back to TinyDB in the form it was read, then cancels any load-more
     * toast so it does not linger over the next screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tinyDb != null) {
            tinyDb.putCompareItemList(tinyDb.getCompareItemList());
        }

        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * TinyDB is created here because onCreateView and onPause both read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tinyDb = new TinyDB(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_post_favorites, container, false);
        // Binding must come before any use of the annotated views below; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        favoriteSpinnerCardView.setVisibility(View.VISIBLE);

        // Inflated once and reused; the same instance is added and removed as a footer, and the
        // getFooterViewsCount checks keep it attached at most once.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.post_list_footer_layout, null, false);

        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Favorite List Screen");

        mProgressView.setVisibility(View.VISIBLE);
        // The stored user id is an int and becomes a string because the interceptor sends it as a
        // header; both values are captured once, so they stay fixed for the life of this view.
        final String userId = String.valueOf(tinyDb.getInt("user_id"));
        final String userApiKey = tinyDb.getString("user_api_key");

        // Certificate pinning
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        // The pinner is set on the client before OkClient wraps it, so every request made through
        // the service below goes through this client.
        httpClient.setCertificatePinner(certificatePinner);
        OkClient okClient = new OkClient(httpClient);

        // Builds the Retrofit service with logging off; its interceptor adds user_id and
        // user_api_key headers to every call, and the rest of the class reaches the server only
        // through service.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(okClient)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade requestFacade) {
                        requestFacade.addHeader("user_id", userId);
                        requestFacade.addHeader("user_api_key", userApiKey);
                    }
                })
                .build();
        // Captured as final by the spinner and scroll listeners, so every request for this view
        // uses the same client and headers.
        final SyncPostService service = restAdapter.create(SyncPostService.class);

        // Three label sets in the same order as spinner positions 0 to 6; the switches below and
        // the callback constants all rely on that order.
        String[] items = {getString(R.string.myanmar_sale), getString(R.string.myanmar_rent), getString(R.string.myanmar_market_rate),
                getString(R.string.myanmar_consultant), getString(R.string.myanmar_interior), getString(R.string.myanmar_intro),
                getString(R.string.myanmar_bh_q_a)};

        // Each Myanmar label converted to Zawgyi, used only when Utils.isUnicodeFontNeeded reports
        // that the device needs it.
        String[] itemsZawgyi = new String[items.length];
        itemsZawgyi[0] = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_sale));
        itemsZawgyi[1] = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_rent));
        itemsZawgyi[2] = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_market_rate));
        itemsZawgyi[3] = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_consultant));
        itemsZawgyi[4] = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_interior));
        itemsZawgyi[5] = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_intro));
        itemsZawgyi[6] = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_bh_q_a));

        String[] itemsEng = {getString(R.string.english_sale), getString(R.string.english_rent), getString(R.string.english_mec),
                getString(R.string.english_consultant), getString(R.string.english_interior), getString(R.string.english_intro),
                getString(R.string.english_bh_q_a)};

        ArrayAdapter<String> adapter;
        // A culture containing en selects the English labels and messages; any other value goes to
        // the Myanmar branch.
        if(tinyDb.getString("current_culture").contains("en"))
        {
            emptyMessage = getString(R.string.english_post_empty_message);
            adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_fav_spinner_item, itemsEng);
            errorMessage = getString(R.string.english_error_message);
        }
        else {
            errorMessage = getString(R.string.myanmar_error_message);
            emptyMessage = getString(R.string.myanmar_post_empty_message);
            adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_fav_spinner_item, items);
            if(Utils.isUnicodeFontNeeded()) {
                emptyMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.myanmar_post_empty_message));
                adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_fav_spinner_item, itemsZawgyi);
            }
        }

        adapter.setDropDownViewResource(R.layout.spinner_popup_item);
        // Setting the adapter makes the spinner report its first item as selected once laid out,
        // which runs onItemSelected for position 0 and loads the sale tab without a separate call.
        favoriteSpinner.setAdapter(adapter);

        favoriteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored first, so any reply from the previous tab now fails its tabType check and
                // is ignored.
                tabPosition = position;

                if(toast != null) {
                    toast.cancel();
                }

                // The footer belongs to the previous tab's list; the first-page callback adds it
                // back only when the new tab has posts.
                if (mPagingListView.getFooterViewsCount() > 0) {
                    mPagingListView.removeFooterView(footerView);
                }

                if (NetService.isNetworkAvailable(getActivity())) {
                    mEmptyVew.setVisibility(View.GONE);

                    // Clears and detaches the old adapter so the list is blank while the new tab
                    // loads.
                    if (listAdapter != null) {
                        listAdapter.clearPosts();
                        mPagingListView.setAdapter(null);
                    }

                    // Temporary empty adapter shown with the progress bar; the
                    // FirstPageCallbackClass built in the switch below replaces this field again
                    // right away.
                    listAdapter = new ItemListAdapter(getActivity(), 0);
                    // Compare taps and the compare snackbar apply only to sale and rent; switching
                    // to any other tab hides a showing snackbar.
                    if (tabPosition == 0 || tabPosition == 1) {
                        setItemClickListener(listAdapter);
                        updateCompareSnackbar();
                    } else if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                    }

                    listAdapter.setCompareMode(true);
                    mPagingListView.setAdapter(listAdapter);
                    mProgressView.setVisibility(View.VISIBLE);

                    // A new scroll listener per selection. Its onLoadMore reads tabPosition when
                    // it fires, so a page is requested for whichever tab is current, and each
                    // request sets cacheFileName again for that tab.
                    mPagingListView.setOnScrollListener(new EndlessScrollListener() {
                        @Override
                        public void onLoadMore(int currentPage, int totalCount) {
                            // The first getFavorite argument is 2 for sale and 1 for rent, the
                            // same codes resolveTypeSaleRent uses; tabs 2 and 3 share 5 and differ
                            // only in the second argument.
                            switch (tabPosition) {
                                case 0:
                                    service.getFavorite("2", "", currentPage, new LoadMoreCallbackClass(tabPosition, currentPage).callback);
                                    cacheFileName = "favSaleCaches.dat";
                                    break;
                                case 1:
                                    service.getFavorite("1", "", currentPage, new LoadMoreCallbackClass(tabPosition, currentPage).callback);
                                    cacheFileName = "favRentCaches.dat";
                                    break;
                                case 2:
                                    service.getFavorite("5", "1", currentPage, new LoadMoreCallbackClass(tabPosition, currentPage).callback);
                                    cacheFileName = "favNewsCaches.dat";
                                    break;
                                case 3:
                                    service.getFavorite("5", "3", currentPage, new LoadMoreCallbackClass(tabPosition, currentPage).callback);
                                    cacheFileName = "favKnowCaches.dat";
                                    break;
                                case 4:
                                    service.getFavorite("9", "", currentPage, new LoadMoreCallbackClass(tabPosition, currentPage).callback);
                                    cacheFileName = "favQACaches.dat";
                                    break;
                                case 5:
                                    service.getFavorite("8", "", currentPage, new LoadMoreCallbackClass(tabPosition, currentPage).callback);
                                    cacheFileName = "favIntroCaches.dat";
                                    break;
                                case 6:
                                    service.getFavorite("6", "", currentPage, new LoadMoreCallbackClass(tabPosition, currentPage).callback);
                                    cacheFileName = "favInterCaches.dat";
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    // Requests page 1 for the chosen position. Retrofit delivers the reply after
                    // this listener returns, by which time cacheFileName names this tab's file,
                    // which success needs for its cache write.
                    switch(position)
                    {
                        case 0:
                            service.getFavorite("2", "", 1, new FirstPageCallbackClass(position).callback);
                            cacheFileName = "favSaleCaches.dat";
                            break;
                        case 1:
                            service.getFavorite("1", "", 1, new FirstPageCallbackClass(position).callback);
                            cacheFileName = "favRentCaches.dat";
                            break;
                        case 2:
                            service.getFavorite("5", "1", 1, new FirstPageCallbackClass(position).callback);
                            cacheFileName = "favNewsCaches.dat";
                            break;
                        case 3:
                            service.getFavorite("5", "3", 1, new FirstPageCallbackClass(position).callback);
                            cacheFileName = "favKnowCaches.dat";
                            break;
                        case 4:
                            service.getFavorite("9", "", 1, new FirstPageCallbackClass(position).callback);
                            cacheFileName = "favQACaches.dat";
                            break;
                        case 5:
                            service.getFavorite("8", "", 1, new FirstPageCallbackClass(position).callback);
                            cacheFileName = "favIntroCaches.dat";
                            break;
                        case 6:
                            service.getFavorite("6", "", 1, new FirstPageCallbackClass(position).callback);
                            cacheFileName = "favInterCaches.dat";
                            break;
                    }
                } else {
                    // Offline path: a local toast shows errorMessage; it is separate from the
                    // toast field, so pause and tab changes do not cancel it.
                    ZgToast toast = new ZgToast(getActivity());
                    toast.setDefaultStyle();
                    toast.setMessage(errorMessage);
                    toast.show();

                    // Only the cache file name is chosen here, with the same mapping as the online
                    // switches, so loadFavorites reads the file the callbacks last wrote for this
                    // tab.
                    switch(position)
                    {
                        case 0:
                            cacheFileName = "favSaleCaches.dat";
                            break;
                        case 1:
                            cacheFileName = "favRentCaches.dat";
                            break;
                        case 2:
                            cacheFileName = "favNewsCaches.dat";
                            break;
                        case 3:
                            cacheFileName = "favKnowCaches.dat";
                            break;
                        case 4:
                            cacheFileName = "favQACaches.dat";
                            break;
                        case 5:
                            cacheFileName = "favIntroCaches.dat";
                            break;
                        case 6:
                            cacheFileName = "favInterCaches.dat";
                            break;
                        default:
                            break;
                    }

                    loadFavorites(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return rootView;
    }

    /**
     * Shows the offline copy of one tab. When its cache file exists, the progress bar is hidden
     * after 800 ms and loadCachedPosts runs after 1000 ms with seven new empty lists, of which
     * only the list for this tab gets filled. When it does not exist, the list is detached and the
     * empty view appears. The parameter shadows the field, so a later spinner change does not
     * alter which tab is loaded.
     */
    private void loadFavorites(int tabPosition) {
        List<Post> saleList = new ArrayList<>();
        List<Post> rentList = new ArrayList<>();
        List<Post> newsList = new ArrayList<>();
        List<Post> knowList = new ArrayList<>();
        List<Qa> qaList = new ArrayList<>();
        List<Post> introList = new ArrayList<>();
        List<Post> interList = new ArrayList<>();

        File cacheFile = new File(getActivity().getFilesDir() + "/" + cacheFileName);
        mEmptyVew.setVisibility(View.GONE);

        if (cacheFile.exists()) {
            mProgressView.postDelayed(this::hideProgress, 800);

            // new Handler() binds to the calling thread's looper, here the main thread, so
            // loadCachedPosts also runs on it.
            new Handler().postDelayed(() -> loadCachedPosts(tabPosition, saleList, rentList, newsList, knowList, qaList, introList, interList), 1000);
        } else {
            hideProgress();
            mPagingListView.setAdapter(null);
            // Show the empty view only when the list has nothing to show
            try {
                // With the adapter just set to null, getItem has no adapter to call and fails, and
                // the catch turns that failure into the visible empty view.
                mPagingListView.getAdapter().getItem(0);
            } catch (Exception e) {
                mEmptyVew.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideProgress() {
        // Guarded because it runs from a delayed post that may fire after the view is gone; the
        // progress bar is left alone then.
        if (getView() != null) mProgressView.setVisibility(View.GONE);
    }

    /**
     * Reads and parses the single cache file for the given tab into its matching list, then hands
     * all lists to showCachedList. The Q&A file is parsed with parseQas because it holds Qa
     * objects; the others hold Post objects.
     */
    private void loadCachedPosts(int tabPosition, List<Post> saleList, List<Post> rentList, List<Post> newsList, List<Post> knowList, List<Qa> qaList, List<Post> introList, List<Post> interList) {
        // This runs a second after it was scheduled and stops if the activity or the view is gone by then.
        if (getActivity() == null || getView() == null) {
            return;
        }

        switch (tabPosition) {
            case 0:
                // Each case names its file directly instead of reading cacheFileName, so the file
                // always matches the tab being loaded even if the field has since changed.
                saleList.addAll(JsonService.parsePosts(JsonService.readFile(getActivity(), "favSaleCaches.dat")));
                break;
            case 1:
                rentList.addAll(JsonService.parsePosts(JsonService.readFile(getActivity(), "favRentCaches.dat")));
                break;
            case 2:
                newsList.addAll(JsonService.parsePosts(JsonService.readFile(getActivity(), "favNewsCaches.dat")));
                break;
            case 3:
                knowList.addAll(JsonService.parsePosts(JsonService.readFile(getActivity(), "favKnowCaches.dat")));
                break;
            case 4:
                qaList.addAll(JsonService.parseQas(JsonService.readFile(getActivity(), "favQACaches.dat")));
                break;
            case 5:
                introList.addAll(JsonService.parsePosts(JsonService.readFile(getActivity(), "favIntroCaches.dat")));
                break;
            case 6:
                interList.addAll(JsonService.parsePosts(JsonService.readFile(getActivity(), "favInterCaches.dat")));
                break;
            default:
                break;
        }
        // This already runs on the main thread through the Handler, so runOnUiThread executes the
        // display step at once.
        getActivity().runOnUiThread(() -> showCachedList(tabPosition, saleList, rentList, newsList, knowList, qaList, introList, interList));
    }

    /**
     * Builds a new adapter for the tab from the parsed list. These local adapters are not stored
     * in the fields, so a load-more reply never appends to them. Sale and rent get compare taps
     * and compare mode; the rest use favorites mode with the same NewsAdapter codes as
     * FirstPageCallbackClass.
     */
    private void showCachedList(int tabPosition, List<Post> saleList, List<Post> rentList, List<Post> newsList, List<Post> knowList, List<Qa> qaList, List<Post> introList, List<Post> interList) {
        switch (tabPosition) {
            case 0: {
                ItemListAdapter saleAdapter = new ItemListAdapter(getActivity(), tabPosition);
                setItemClickListener(saleAdapter);
                saleAdapter.setPosts(saleList);
                saleAdapter.setCompareMode(true);
                mPagingListView.setAdapter(saleAdapter);
                break;
            }
            case 1: {
                ItemListAdapter rentAdapter = new ItemListAdapter(getActivity(), tabPosition);
                setItemClickListener(rentAdapter);
                rentAdapter.setPosts(rentList);
                rentAdapter.setCompareMode(true);
                mPagingListView.setAdapter(rentAdapter);
                break;
            }
            case 2: {
                NewsAdapter cachedNewsAdapter = new NewsAdapter(getActivity(), 0);
                cachedNewsAdapter.setItems(newsList);
                cachedNewsAdapter.setFavoritesMode(true);
                mPagingListView.setAdapter(cachedNewsAdapter);
                break;
            }
            case 3: {
                NewsAdapter cachedKnowAdapter = new NewsAdapter(getActivity(), 1);
                cachedKnowAdapter.setItems(knowList);
                cachedKnowAdapter.setFavoritesMode(true);
                mPagingListView.setAdapter(cachedKnowAdapter);
                break;
            }
            case 4: {
                QaAdapter cachedQaAdapter = new QaAdapter(getActivity());
                cachedQaAdapter.setItems(qaList);
                cachedQaAdapter.setFavoritesMode(true);
                mPagingListView.setAdapter(cachedQaAdapter);
                break;
            }
            case 5: {
                NewsAdapter cachedIntroAdapter = new NewsAdapter(getActivity(), 3);
                cachedIntroAdapter.setItems(introList);
                cachedIntroAdapter.setFavoritesMode(true);
                mPagingListView.setAdapter(cachedIntroAdapter);
                break;
            }
            case 6: {
                NewsAdapter cachedInterAdapter = new NewsAdapter(getActivity(), 4);
                cachedInterAdapter.setItems(interList);
                cachedInterAdapter.setFavoritesMode(true);
                mPagingListView.setAdapter(cachedInterAdapter);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles the page-1 reply for one tab. Its constructor runs as soon as the request is made
     * and replaces listAdapter and all five other adapter fields, so load-more replies for the new
     * selection append to these new instances. The constants are spinner positions and are also
     * used by LoadMoreCallbackClass.
     */
    class FirstPageCallbackClass {
        List<Post> postList;
        List<Qa> qaList;
        static final int saleTypeIndex = 0;
        static final int rentTypeIndex = 1;
        static final int newsTypeIndex = 2;
        static final int knowTypeIndex = 3;
        static final int qaTypeIndex = 4;
        static final int introTypeIndex = 5;
        static final int interTypeIndex = 6;
        /**
         * Spinner position this request was made for, compared with tabPosition when the reply
         * arrives.
         */
        int tabType;

        public FirstPageCallbackClass(int tabType)
        {
            this.tabType = tabType;
            listAdapter = new ItemListAdapter(getActivity(), tabType);
            listAdapter.setCompareMode(true);
            // Only sale and rent rows feed the compare list.
            if (tabType == saleTypeIndex || tabType == rentTypeIndex) {
                setItemClickListener(listAdapter);
            }

            newsAdapter = new NewsAdapter(getActivity(), 0);
            newsAdapter.setFavoritesMode(true);

            knowAdapter = new NewsAdapter(getActivity(), 1);
            knowAdapter.setFavoritesMode(true);

            qaAdapter = new QaAdapter(getActivity());
            qaAdapter.setFavoritesMode(true);

            introAdapter = new NewsAdapter(getActivity(), 3);
            introAdapter.setFavoritesMode(true);

            interAdapter = new NewsAdapter(getActivity(), 4);
            interAdapter.setFavoritesMode(true);
        }

        /**
         * Field initializers run before the constructor body, but tabType is read only when a
         * reply arrives, by which time the constructor has set it.
         */
        Callback callback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // Drops the reply if the activity is gone or finishing, the view is destroyed, or
                // the user has since picked another tab; otherwise it would fill adapters the list
                // no longer shows.
                if(getActivity() == null || getActivity().isFinishing() || getView() == null || tabType != tabPosition) return;
                mProgressView.setVisibility(View.GONE);

                // An error value of 401 is checked first and passed to Utils.handleSessionExpired,
                // so such a reply never reaches the parsing below. Posts are shown only when a
                // posts member exists and error is not 1.
                if (jsonObject != null && jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                    Utils.handleSessionExpired(requireContext(), tinyDb);
                } else if (jsonObject  != null && jsonObject.get("posts") != null && jsonObject.get("error").getAsInt() != 1) {
                    // The footer is added before the adapter is set below, and only for tabs that
                    // have posts.
                    if (mPagingListView.getFooterViewsCount() == 0) {
                        mPagingListView.addFooterView(footerView, null, false);
                    }

                    // Page 1 overwrites the tab's cache file with just these rows; load-more
                    // replies then append to the same file.
                    Gson gson = new Gson();
                    switch (tabType) {
                        case saleTypeIndex:
                        case rentTypeIndex:
                        case newsTypeIndex:
                        case knowTypeIndex:
                        case introTypeIndex:
                        case interTypeIndex:
                            Type listOfPostObject = new TypeToken<List<Post>>() {}.getType();
                            postList = gson.fromJson(jsonObject.get("posts"), listOfPostObject);
                            JsonService.writeFile(getActivity(), JsonService.toJson2(postList), cacheFileName);
                            break;
                        case qaTypeIndex:
                            Type listOfQaObject = new TypeToken<List<Qa>>() {}.getType();
                            qaList = gson.fromJson(jsonObject.get("posts"), listOfQaObject);
                            JsonService.writeFile(getActivity(), JsonService.toJson2(qaList), cacheFileName);
                            break;
                    }
                    // Puts the parsed list into this tab's adapter and attaches it, replacing the
                    // temporary adapter set in onItemSelected.
                    switch (tabType) {
                        case saleTypeIndex:
                        case rentTypeIndex:
                            listAdapter.setPosts(postList);
                            mPagingListView.setAdapter(listAdapter);
                            break;
                        case newsTypeIndex:
                            newsAdapter.setItems(postList);
                            mPagingListView.setAdapter(newsAdapter);
                            break;
                        case knowTypeIndex:
                            knowAdapter.setItems(postList);
                            mPagingListView.setAdapter(knowAdapter);
                            break;
                        case qaTypeIndex:
                            qaAdapter.setItems(qaList);
                            mPagingListView.setAdapter(qaAdapter);
                            break;
                        case introTypeIndex:
                            introAdapter.setItems(postList);
                            mPagingListView.setAdapter(introAdapter);
                            break;
                        case interTypeIndex:
                            interAdapter.setItems(postList);
                            mPagingListView.setAdapter(interAdapter);
                            break;
                    }
                } else {
                    // Reached when the body is null, has no posts member, or has error 1; the
                    // culture's empty message is shown.
                    mEmptyVew.setText(emptyMessage);
                    mEmptyVew.setVisibility(View.VISIBLE);
                }
            }

            // Failure has no tab check, so a failure from an earlier tab still hides the progress
            // bar and is reported through Utils.handleRetrofitError.
            @Override
            public void failure(RetrofitError error) {
                if(getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                mProgressView.setVisibility(View.GONE);

                Utils.handleRetrofitError(getActivity(), error, "Favorite List", new JsonObject());
            }
        };
    }

    /**
     * Handles the reply for a page after the first. It creates no adapters and appends to the
     * fields that the latest FirstPageCallbackClass built, so it depends on a first-page request
     * for the same selection. page is used only in the end-of-list toast.
     */
    class LoadMoreCallbackClass {
        List<Post> postList;
        List<Qa> qaList;
        int tabType;
        int page;

        public LoadMoreCallbackClass(int tabType, int page)
        {
            this.tabType = tabType;
            this.page = page;
        }

        Callback callback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // Same guard as the first-page callback, so a page that arrives after a tab switch
                // is not appended anywhere.
                if(getActivity() == null || getActivity().isFinishing() || getView() == null || tabType != tabPosition) return;
                mProgressView.setVisibility(View.GONE);

                // A 401 error is checked first and handled as an expired session.
                if (jsonObject != null && jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                    Utils.handleSessionExpired(requireContext(), tinyDb);
                } else if (jsonObject  != null && jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 1) {
                    // error 1 means there is nothing more for this page: the footer is removed to
                    // mark the end, and a toast shows the page and the server's error_msg, for
                    // example Page 3 followed by that text.
                    if(mPagingListView.getFooterViewsCount() > 0) {
                        mPagingListView.removeFooterView(footerView);
                    }

                    /* To prevent showing multiple toasts */
                    if((toast == null) || (toast.getView() == null) || (!toast.getView().isShown())){
                        toast = Utils.buildToast(getContext(),"Page " + page + ": " + jsonObject.get("error_msg").getAsString(), false, 3);
                        toast.show();
                    }else{
                        Log.w("LogData", "nothing to do") ;
                    }
                }
                else {
                    // Any other reply, including one with no error member, is treated as a page of
                    // rows.
                    Gson gson = new Gson();

                    switch(tabType)
                    {
                        case FirstPageCallbackClass.saleTypeIndex:
                        case FirstPageCallbackClass.rentTypeIndex:
                        case FirstPageCallbackClass.newsTypeIndex:
                        case FirstPageCallbackClass.knowTypeIndex:
                        case FirstPageCallbackClass.introTypeIndex:
                        case FirstPageCallbackClass.interTypeIndex:
                            Type listOfPostObject = new TypeToken<List<Post>>() {}.getType();
                            postList = gson.fromJson(jsonObject.get("posts"), listOfPostObject);
                            // This page's posts are appended to the cached posts, so the offline
                            // view keeps every loaded page.
                            List<Post> cachedPosts = new ArrayList<>(JsonService.parsePosts(JsonService.readFile(getActivity(), cacheFileName)));
                            // For example, with 10 rows cached from page 1 and 10 new rows, the
                            // file now holds 20 in load order, which is what loadFavorites shows
                            // offline.
                            cachedPosts.addAll(postList);
                            JsonService.writeFile(getActivity(), JsonService.toJson2(cachedPosts), cacheFileName);
                            break;
                        case FirstPageCallbackClass.qaTypeIndex:
                            Type listOfQaObject = new TypeToken<List<Qa>>() {}.getType();
                            qaList = gson.fromJson(jsonObject.get("posts"), listOfQaObject);
                            List<Qa> cachedQas = new ArrayList<>(JsonService.parseQas(JsonService.readFile(getActivity(), cacheFileName)));
                            cachedQas.addAll(qaList);
                            JsonService.writeFile(getActivity(), JsonService.toJson2(cachedQas), cacheFileName);
                            break;
                    }

                    // Appends the new rows to the live adapter for this tab, the instance the
                    // latest FirstPageCallbackClass created.
                    switch(tabType)
                    {
                        case FirstPageCallbackClass.saleTypeIndex:
                        case FirstPageCallbackClass.rentTypeIndex:
                            listAdapter.addPosts(postList);
                            break;
                        case FirstPageCallbackClass.newsTypeIndex:
                            newsAdapter.addPosts(postList);
                            break;
                        case FirstPageCallbackClass.knowTypeIndex:
                            knowAdapter.addPosts(postList);
                            break;
                        case FirstPageCallbackClass.qaTypeIndex:
                            qaAdapter.addItems(qaList);
                            break;
                        case FirstPageCallbackClass.introTypeIndex:
                            introAdapter.addPosts(postList);
                            break;
                        case FirstPageCallbackClass.interTypeIndex:
                            interAdapter.addPosts(postList);
                            break;
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(getActivity() == null || getActivity().isFinishing() || getView() == null) return;
                mProgressView.setVisibility(View.GONE);

                Utils.handleRetrofitError(getActivity(), error, "Favorite List", new JsonObject());
            }
        };
    }

    /**
     * Gives the list a full default_margin at the bottom while the compare snackbar is shown and
     * half of it once dismissed, keeping the other margins as read. The isAdded check matters
     * because snackbar callbacks can arrive after detachment, when getResources would throw.
     */
    private void setListBottomMargin(boolean hasBottomMargin) {
        if (!isAdded()) return;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutFavListView.getLayoutParams();

        int bottomMargin = hasBottomMargin ? getResources().getDimensionPixelSize(R.dimen.default_margin) : getResources().getDimensionPixelSize(R.dimen.half_default_margin);

        marginLayoutParams.setMargins(
                marginLayoutParams.leftMargin
                , marginLayoutParams.topMargin
                , marginLayoutParams.rightMargin
                , bottomMargin);
        layoutFavListView.setLayoutParams(marginLayoutParams);
        layoutFavListView.requestLayout();
    }

    /**
     * Runs on every compare tap: the post is added if the rules in addPostToCompare allow it, then
     * the snackbar is built or its count redrawn.
     */
    private void addToCompareList(Post item)
    {
        addPostToCompare(item);
        updateCompareSnackbar();
    }

    /**
     * Wires the adapter's compare tap to addToCompareList; called only for sale and rent adapters.
     */
    private void setItemClickListener(ItemListAdapter listAdapter) {
        listAdapter.setCompareListener(item -> addToCompareList(item));
    }

    /**
     * Lists the titles of the compared posts in a dialog, passing the adapter the dialog, the
     * snackbar and the first stored post's resolved type. It is reached only through
     * onCompareButtonClick, which returns on an empty list, so get(0) has an element. Dismissal by
     * any route re-enables the compare button.
     */
    private void showCompareDialog()
    {
        View view = getLayoutInflater().inflate(R.layout.fav_listing_title_view_dialog_layout, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        ZawgyiTextViewWithBold title = view.findViewById(R.id.dialog_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_compared_item_title_list);
        ZawgyiButton dismissButton = view.findViewById(R.id.dismiss);

        int saleRentType1 = resolveTypeSaleRent(tinyDb.getCompareItemList().get(0));

        ComparedItemTitleAdapter comparedItemTitleAdapterAdapter = new ComparedItemTitleAdapter(getContext(), tinyDb.getCompareItemList(), saleRentType1);

        title.setText(getString(R.string.compare_heading));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(comparedItemTitleAdapterAdapter);


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setView(view);
        AlertDialog alertDialog = dialogBuilder.create();
        compareDialog = alertDialog;
        comparedItemTitleAdapterAdapter.setDialogs(alertDialog, snackbar);
        compareDialog.show();

        dismissButton.setOnClickListener(v -> dismissCompareDialog(v));

        compareDialog.setOnDismissListener(dialog -> enableCompareButton(dialog));
    }

    /**
     * Keeps the snackbar in step with the stored compare list. An empty list dismisses it;
     * otherwise the first call builds an indefinite snackbar with custom buttons, and later calls
     * only redraw the count and show it again. Building needs the root view, so a call before the
     * view exists does nothing and a later call tries again.
     */
    private void updateCompareSnackbar() {
        View viewY;

        if(tinyDb.getCompareItemList().size() == 0)
        {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        } else {
            if(snackbar == null) {
                viewY = getView();
                if (viewY != null) {
                    View snackbarView = LayoutInflater.from(getContext()).inflate(R.layout.my_snackbar, null);
                    // Indefinite length, so it stays until the list is cleared or an update finds
                    // it empty.
                    snackbar = Snackbar.make(viewY, "", Snackbar.LENGTH_INDEFINITE);

                    Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                    // The custom layout goes in at index 0 of the snackbar's own layout, ahead of
                    // its default children.
                    snackBarLayout.addView(snackbarView, 0);
                    // Context.getColor exists from API 23, so older devices keep the default
                    // snackbar background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        snackBarLayout.setBackgroundColor(requireContext().getColor(R.color.colorPrimary));
                    }
                    compareButton = snackbarView.findViewById(R.id.compare_button);
                    compareNowButton = (ZawgyiButton) snackbarView.findViewById(R.id.compare_now_button);
                    clearButton = (ZawgyiButton) snackbarView.findViewById(R.id.clear_button);

                    if(Utils.isEnglishCulture(tinyDb))
                    {
                        compareNowButton.setText(Utils.toDisplayText(getString(R.string.english_compare_now)));
                        clearButton.setText(Utils.toDisplayText(getString(R.string.english_clear)));
                    } else {
                        compareNowButton.setText(getString(R.string.myanmar_compare_now));
                        clearButton.setText(getString(R.string.myanmar_clear));
                    }
                    // Shows the count in red through HTML; with two stored posts the button reads
                    // the compare label, a colon and a red 2.
                    compareButton.setText(Html.fromHtml(getString(R.string.compare) + ": <font color=\"#de2e2b\">" + tinyDb.getCompareItemList().size() + "</font>"));

                    compareButton.setOnClickListener(v -> onCompareButtonClick(v));

                    compareNowButton.setOnClickListener(v -> openCompareActivity(v));

                    clearButton.setOnClickListener(v -> showClearConfirmation(v));

                    snackbar.show();

                    // These callbacks switch the list's bottom margin when the snackbar appears or
                    // is dismissed, so the last rows are not hidden under it.
                    snackbar.addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            setListBottomMargin(false);
                        }

                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                            setListBottomMargin(true);
                        }
                    });
                }
            } else {
                // getString needs the fragment attached, so the count is redrawn only then;
                // showing the snackbar again does not depend on it.
                if(isAdded()) {
                    compareButton.setText(Html.fromHtml(getString(R.string.compare) + ": <font color=\"#de2e2b\">" + tinyDb.getCompareItemList().size() + "</font>"));
                }
                if (!snackbar.isShown())
                    snackbar.show();
            }
        }
    }

    /**
     * Opens the dialog only for a non-empty list and disables the button until the dialog is
     * dismissed, so repeated taps cannot stack dialogs.
     */
    private void onCompareButtonClick(View view) {
        if (tinyDb.getCompareItemList().size() == 0) {
            return;
        }

        showCompareDialog();

        compareButton.setEnabled(false);
    }

    /**
     * Collects the post ids in stored order and starts the compare screen with them and the first
     * stored post's resolved sale or rent type.
     */
    private void openCompareActivity(View view)
    {
        ArrayList<String> itemIdList = new ArrayList<>();
        ArrayList<Post> itemList = tinyDb.getCompareItemList();
        for (int i = 0; i < itemList.size(); i++) {
            itemIdList.add(itemList.get(i).getPostId());
        }
        startActivity(new ItemCompareActivity().createIntent(getContext(), itemIdList, resolveTypeSaleRent(tinyDb.getCompareItemList().get(0))));
    }

    /**
     * Asks before clearing: OK, shown in red, runs clearCompareList, while Cancel only closes the
     * dialog.
     */
    private void showClearConfirmation(View view)
    {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Confirmation");
        if(Utils.isEnglishCulture(tinyDb)) {
            alertDialogBuilder.setMessage(getString(R.string.english_clear_confirmation));
        } else {
            alertDialogBuilder.setMessage(Utils.toDisplayText(getString(R.string.myanmar_clear_confirmation)));
        }
        alertDialogBuilder.setPositiveButton(Html.fromHtml("<font color=\"#FF0000\">" + getString(R.string.text_ok) + "</font>"), (dialog, which) -> clearCompareList(dialog, which));
        alertDialogBuilder.setNegativeButton(Html.fromHtml("<font color=\"#000000\">" + getString(R.string.text_cancel) + "</font>"), (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    /**
     * Adds a post to the stored compare list by these rules, in order: with three stored, a
     * centred toast refuses it; if nothing is stored or its sale or rent type differs from the
     * stored posts, the list is emptied first; a post whose id equals a stored one as an integer
     * is ignored; otherwise it is appended and saved. For example, with one sale post stored,
     * tapping a rent post leaves only the rent post.
     */
    private void addPostToCompare(Post postItem) {
        String compareLimitMessage = getString(R.string.myanmar_compare_limit);
        if(Utils.isEnglishCulture(tinyDb))
        {
            compareLimitMessage = getString(R.string.english_compare_limit);
        }
        ArrayList<Post> compareItemArrayList = tinyDb.getCompareItemList();
        // The limit is tested before the type, so a full list of three sale posts refuses a rent
        // post instead of being replaced by it.
        if(compareItemArrayList.size() >= 3)
        {
            ZgToast zgToast = new ZgToast(getContext(), ZgToast.LENGTH_SHORT);
            zgToast.setMessage(Utils.toDisplayText(compareLimitMessage));
            zgToast.setDefaultStyle();
            zgToast.setGravity(Gravity.CENTER, 0, 0);
            zgToast.show();
            return;
        }

        // matchesCompareType also writes the resolved type onto postItem, so the saved post
        // carries a non-zero type.
        if (!matchesCompareType(postItem)) {
            compareItemArrayList.clear();
            if (tinyDb != null) {
                tinyDb.remove("key_compare_item_list");
            }
        }

        for(int i = 0; i < compareItemArrayList.size(); i++)
        {
            // Ids are compared as integers, so 07 and 7 count as the same post; an id that is not
            // a number throws NumberFormatException.
            if(Integer.parseInt(postItem.getPostId()) == Integer.parseInt(compareItemArrayList.get(i).getPostId()))
            {
                return;
            }
        }

        compareItemArrayList.add(postItem);

        if (tinyDb != null) {
            tinyDb.putCompareItemList(compareItemArrayList);
        }
    }

    /**
     * Removes the stored list and dismisses the snackbar, whose dismiss callback then restores the
     * half bottom margin; it is reached from the clear button inside that snackbar.
     */
    private void clearCompareList (DialogInterface dialog, int which) {
        dialog.dismiss();
        if (tinyDb != null) {
            tinyDb.remove("key_compare_item_list");
        }
        snackbar.dismiss();
    }

    private void enableCompareButton(DialogInterface dialog) {
        compareButton.setEnabled(true);
    }

    private void dismissCompareDialog(View view) {
        compareDialog.dismiss();
    }

    /**
     * Resolves the item's sale or rent type and writes it onto the item, then reports whether the
     * stored list is non-empty and its first post has the same type. Checking the first post is
     * enough because addPostToCompare empties the list whenever a post of another type arrives.
     */
    private boolean matchesCompareType(Post item) {
        int itemTypeSaleRent = resolveTypeSaleRent(item);
        item.setTypeSaleRent(itemTypeSaleRent);

        ArrayList<Post> compareItemList = tinyDb.getCompareItemList();
        return compareItemList.size() > 0 && resolveTypeSaleRent(compareItemList.get(0)) == itemTypeSaleRent;
    }

    // 2 = sale, 1 = rent; an unset type is taken from the ad number or the current tab
    private int resolveTypeSaleRent(Post item) {
        // The S- test runs first, so an ad number containing both markers resolves to sale. For
        // example, type 0 with ad number S-15 gives 2; type 0 with no marker gives 1 on the rent
        // tab and 2 on any other tab; a stored type of 1 is returned unchanged.
        int itemTypeSaleRent = item.getTypeSaleRent();
        if (itemTypeSaleRent == 0 && item.getPostAdNumber().contains("S-")) {
            return 2;
        }
        if (itemTypeSaleRent == 0 && item.getPostAdNumber().contains("R-")) {
            return 1;
        }

        if (itemTypeSaleRent == 0) {
            return tabPosition == 1 ? 1 : 2;
        }

        return itemTypeSaleRent;
    }

    /**
     * Unbinding clears the bound views; replies still in flight return early through their
     * getView() checks before touching any view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
