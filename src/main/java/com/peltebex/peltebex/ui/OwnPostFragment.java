/*
 * Shows one ViewPager page of posts: either the user's own ads, split by fragment_type into eleven
 * lists, or the latest sale or rent posts, with a quota or package header, a search form and a
 * compare bar. onCreate reads the arguments. onCreateView builds the views and the Retrofit
 * service and asks requestFirstPage for page 1 through postCallback; after that the scroll
 * listener, pull-to-refresh and the header switch drive loadPosts or requestFirstPage again. Every
 * response writes into one shared ItemListAdapter, the same header and footer views and the quota
 * fields, so the searchMode and searchActive flags and whether the header and footer are attached
 * decide how a response is shown. Posts picked for comparison are stored in the TinyDB compare
 * list, which addToCompareList caps at three posts of one sale-or-rent type, and are shown through
 * an indefinite Snackbar and a dialog. onResume applies results that ItemDetailFragment and
 * MakeFeaturedAdsActivity leave in static fields.
 */
package com.peltebex.peltebex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.ComparedItemTitleAdapter;
import com.peltebex.peltebex.adapter.ItemListAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.RemainingBalance;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiButton;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Relies on Android calling onCreate before onCreateView and onCreateView before onResume.
 * onCreate fills tinyDb, fragmentType and category; onCreateView binds the views and sets
 * viewPager and itemAdapter; onResume dereferences all of these. Network callbacks can arrive
 * after the view is gone, so each one first checks that the activity exists and is not finishing.
 */
public class OwnPostFragment extends BaseFragment {

    /**
     * One detector is shared by every instance of this fragment. It is passed to
     * Utils.unicodeToZawgyiWithDetector wherever Burmese text is converted for devices where
     * Utils.isUnicodeFontNeeded returns true.
     */
    private final static ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    Unbinder unbinder;

    @BindView(R.id.layout_own_post_list_view)
    LinearLayout layoutOwnPostListView;
    @BindView(R.id.own_post_container)
    RelativeLayout ownPostContainer;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.empty_view)
    ZawgyiTextView mEmptyView;
    @BindView(R.id.paging_list_view)
    ListView mPagingListView;
    @BindView(R.id.progress_view)
    FrameLayout mProgressView;
    /**
     * Loading footer, inflated once per view creation. The scroll listener attaches it before
     * loading a page, and the success handlers attach it when it is missing. Responses with error
     * 1 and failures detach it. Handlers check getFooterViewsCount before adding or removing it,
     * so it is attached at most once.
     */
    View footerView;

    /**
     * Header holding the quota, package and listing-type controls, inflated once in onCreateView.
     * It is attached only for fragment types 0, 1 and 2. onSearchClicked detaches it, and
     * reloadList and onListingTypeChanged attach it again when the list has no header.
     */
    private View headerView;
    /**
     * True after onSearchClicked and reset by reloadList. While it is true, loadPosts pages
     * through pvtSearch with the search form values, and postCallback reports error 1 as a toast
     * instead of clearing the list.
     */
    private boolean searchMode = false;
    /**
     * Starts false and only reloadList sets it true. When it is true, the per-type page handlers
     * in loadPosts answer a page-1 response with error 1 by showing the server message in the
     * empty view and clearing the list; otherwise most of them only add bottom space to the
     * adapter.
     */
    private boolean searchActive;

    /**
     * Retrofit service created in onCreateView. requestFirstPage, onSearchClicked and loadPosts
     * all send through it, so it must exist before any of them runs.
     */
    private SyncPostService postService;
    /**
     * The single adapter for this list. Handlers pass it to setAdapter again after changing the
     * header or footer, so the rows stay in this one instance while the decorations around it
     * change.
     */
    private ItemListAdapter itemAdapter;
    private TinyDB tinyDb;
    /**
     * Read from the fragment_type argument. Under category "ads" it picks one of eleven endpoints
     * (0 to 10) in requestFirstPage and loadPosts; under "latestPropertyNews" 0 means sale and 1
     * means rent. It is also compared with ViewPager positions, so it doubles as this page's
     * index.
     */
    private int fragmentType;

    /**
     * Category argument. The code branches on "ads" and "latestPropertyNews" and, in loadPosts, on
     * "wantToBuyRent". onResume and onCreateView call equals on it directly, so it must not be
     * null.
     */
    private String category;
    /**
     * Region data from Utils.loadRegions. The division list and every township list are built from
     * it. It stays null only if onCreateView runs without an activity.
     */
    ArrayList regions;

    /**
     * Division spinner adapter. The item id of a row is the region id used to look up townships
     * and sent as the region parameter of pvtSearch.
     */
    RegionTspAdapter divisionAdapter;

    @BindView(R.id.fab_own_post_search)
    FloatingActionButton fabOwnPostSearch;

    @BindView(R.id.m_radio_group)
    RadioGroup mRadioGroup;

    /**
     * Shared by the balance request and the post service. Each RestAdapter builder sets a
     * certificate pinner on this same client before wrapping it in an OkClient.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    @BindView(R.id.for_sale)
    ZawgyiRB mForSaleRb;

    @BindView(R.id.for_rent)
    ZawgyiRB mForRentRb;

    @BindView(R.id.for_new_properties)
    ZawgyiRB mForNewPropertiesRb;

    @BindView(R.id.for_hostel)
    ZawgyiRB mHostelRB;

    @BindView(R.id.spinner_division)
    Spinner mSpinnerDivision;

    @BindView(R.id.spinner_township)
    Spinner mSpinnerTownship;

    @BindView(R.id.spinner_category)
    Spinner mSpinnerCategory;

    @BindView(R.id.spinner_price_from)
    Spinner mSpinnerPriceFrom;

    @BindView(R.id.spinner_price_to)
    Spinner mSpinnerPriceTo;

    @BindView(R.id.search_region)
    ZawgyiTextView searchRegion;

    @BindView(R.id.search_township)
    ZawgyiTextView searchTownship;

    @BindView(R.id.search_category)
    ZawgyiTextView searchCategory;

    @BindView(R.id.search_price)
    ZawgyiTextView searchPrice;

    @BindView(R.id.search_button)
    ZawgyiTextView searchButton;

    @BindView(R.id.hostel_design_menu)
    ZawgyiTextView hostelDesignMenu;

    @BindView(R.id.hostel_design)
    ZawgyiTextView hostelDesign;

    @BindView(R.id.card_view_hostel_design)
    CardView cardViewHostelDesign;

    @BindView(R.id.hostel_category_menu)
    ZawgyiTextView hostelCategoryMenu;

    @BindView(R.id.mSearchOk)
    MaterialCardView mSearchOk;

    @BindView(R.id.search_container)
    FrameLayout searchContainer;

    /**
     * Package card inside headerView, looked up in onCreateView. loadRemainingBalance makes it
     * visible when the balance reports a package.
     */
    CardView packageCardView;

    /**
     * The container passed to onCreateView, cast to ViewPager, so this fragment must be hosted as
     * a ViewPager page. Its current item is compared with fragmentType and with the page indexes
     * 2, 7 and 10.
     */
    ViewPager viewPager;

    /**
     * Kept so onDestroyView can unregister exactly the listener that onCreateView added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Raw price values that run parallel to the labels in the two price spinners, indexed by
     * spinner position. For example, selecting the third "from" label sends priceFromValues[2].
     * Every branch that swaps the spinner adapters also swaps these arrays, so labels and values
     * keep the same positions.
     */
    private String[] priceFromValues;
    private String[] priceToValues;
    /**
     * Search kind sent to pvtSearch: "sale", "rent", "new_launch" or "hostel". It is set by the
     * radio button handlers and by the initial checks in onCreateView.
     */
    private String searchType;

    /**
     * Township id taken when the search button is pressed. loadPosts sends the same value for
     * later search pages even if the township spinner has changed since.
     */
    private int townshipId;

    private ZawgyiTextViewWithBold quotaTotalView, quotaUsedView, quotaLeftView;
    private ZawgyiTextView quotaTotalTextView;
    private ZawgyiTextView siteContactView;
    private ZawgyiTextView packageInfoView;
    private LinearLayout statsLayout;
    private CardView headerCardView;

    /**
     * Checked flags for the design dialog, rebuilt from selectedDesignPositions each time the
     * dialog opens.
     */
    private boolean[] selectedDesigns;
    /**
     * Display names of the hostel designs; entry n-1 is the name for 1-based position n.
     */
    private List designOptions = new ArrayList();
    /**
     * 1-based positions of the checked designs, in the order they were checked. onDesignConfirmed
     * turns them into designIds and designNames in that order.
     */
    private final List selectedDesignPositions = new ArrayList();
    /**
     * Array resource ids for the two multi-choice dialogs. Each culture branch in onCreateView
     * sets them together with categoryOptions and designOptions from the same arrays, so a dialog
     * row index and a list index name the same entry.
     */
    private int categoryDialogRes;
    private int designDialogRes;
    /**
     * Comma-separated category positions sent to pvtSearch. It is rebuilt on each confirm and is
     * empty when nothing is chosen.
     */
    private StringBuilder categoryIds = new StringBuilder();
    /**
     * Comma-separated design positions sent to pvtSearch, in the same format as categoryIds.
     */
    private StringBuilder designIds = new StringBuilder();


    /**
     * Comma-separated design names shown on the design menu after confirming.
     */
    private StringBuilder designNames = new StringBuilder();
    private StringBuilder categoryNames = new StringBuilder();


    /**
     * Adapter of the general category spinner. The item id of the selected row is sent as the
     * category parameter of pvtSearch.
     */
    private CategoryAdapter categoryAdapter;
    private List categoryOptions = new ArrayList();
    /**
     * 1-based positions of the checked hostel categories, in check order, turned into categoryIds
     * on confirm.
     */
    private final List selectedCategoryPositions = new ArrayList();

    /**
     * Township adapter, replaced each time a division is chosen. It is null until the division
     * spinner first reports a selection, and onSearchClicked reads it.
     */
    private RegionTspAdapter townshipAdapter;
    /**
     * Checked flags for the category dialog, rebuilt from selectedCategoryPositions each time the
     * dialog opens.
     */
    private boolean[] selectedCategories;
    private String categoryMenuTitle;
    private String designMenuTitle;

    /**
     * 0 when the header's new_property button is checked and 1 for the other button. It is sent
     * with getLatestSaleAds and getLatestRentAds.
     */
    private int listingType = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Under "ads", pages 2, 7 and 10 are the types that onCreateView gives no compare
        // listener, so the compare bar is hidden while one of them is current. On any other
        // current page of either category the bar is shown, or its count is refreshed.
        if (category.equals("ads") && (viewPager.getCurrentItem() == 2 || viewPager.getCurrentItem() == 7 || viewPager.getCurrentItem() == 10)) {
            dismissCompareSnackbar();
        } else if ((category.equals("latestPropertyNews") || category.equals("ads")) && viewPager.getCurrentItem() != 2 && viewPager.getCurrentItem() != 7 && viewPager.getCurrentItem() != 10) {
            showCompareSnackbar();
        }


        // apply the result handed back by the detail screen
        if (ItemDetailFragment.hasResult && ItemDetailFragment.resultPostId == fragmentType) {
            // currentPosition 2 removes the post identified by resultTitle, and 1 replaces it with
            // currentPost; any other value leaves the result pending. Both branches clear the
            // shared static fields so the same result is applied only once, and both set
            // ItemListFragment.isLoadingMore back to true.
            if (ItemDetailFragment.currentPosition == 2) {

                this.itemAdapter.removePostById(ItemDetailFragment.resultTitle);
                // reset current result vars
                ItemDetailFragment.resultTitle = "";
                ItemDetailFragment.hasResult = false;
                ItemDetailFragment.currentPosition = 0;
                ItemListFragment.isLoadingMore = true;
            } else if (ItemDetailFragment.currentPosition == 1) {
                this.itemAdapter.replacePost(ItemDetailFragment.resultTitle, ItemDetailFragment.currentPost);

                // reset current result vars
                ItemDetailFragment.resultTitle = "";
                ItemDetailFragment.hasResult = false;
                ItemDetailFragment.currentPosition = 0;
                ItemListFragment.isLoadingMore = true;
            }
        }

        // A featured mark left by MakeFeaturedAdsActivity is applied only by the fragment whose
        // type matches the visible page. The flag is then cleared, so other pages skip it.
        if (MakeFeaturedAdsActivity.madeFeatured && viewPager.getCurrentItem() == fragmentType) {
            this.itemAdapter.markFeatured(MakeFeaturedAdsActivity.featuredAdId);
            MakeFeaturedAdsActivity.madeFeatured = false;
        }


    }

    // persist the compare list
    @Override
    public void onPause() {
        super.onPause();
        // Writes the compare list just read from tinyDb back through putCompareItemList.
        if (tinyDb != null) tinyDb.putCompareItemList(tinyDb.getCompareItemList());
    }

    /**
     * Puts the page index and category into the argument bundle under the keys that onCreate
     * reads. onCreate calls getArguments without a null check, so the fragment must be created
     * through this method or given an equivalent bundle.
     */
    public static OwnPostFragment newInstance(int fragmentType, String category) {
        final Bundle args = new Bundle();
        args.putInt("fragment_type", fragmentType);
        args.putString("category", category);
        final OwnPostFragment fragment = new OwnPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // tinyDb is created here, before any view exists, because onCreateView, onResume, onPause
        // and every callback read it.
        this.tinyDb = new TinyDB(getActivity());
        this.fragmentType = getArguments().getInt("fragment_type");
        this.category = getArguments().getString("category");
        // Only latest-property-news pages ask for the remaining balance. The null check guards
        // this call alone; later code assumes category is set.
        if (this.category != null && this.category.equals("latestPropertyNews")) {
            loadRemainingBalance();
        }
    }

    /**
     * Builds its own RestAdapter whose interceptor is addAuthHeaders, so the user id and key are
     * read from tinyDb when the request is sent. On success the package card is made visible if
     * the balance reports a package; nothing here hides it again. On failure the error goes to
     * Utils.handleRetrofitError. Both callbacks do nothing once the activity is gone or finishing.
     */
    private void loadRemainingBalance() {
        final CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.property-portal.example/").build();
        httpClient.setCertificatePinner(certificatePinner);
        final RestAdapter postAdapter = new RestAdapter.Builder().setEndpoint("https://www.property-portal.example/apistable22596").setLogLevel(RestAdapter.LogLevel.NONE).setClient(new OkClient(httpClient)).setRequestInterceptor(this::addAuthHeaders).build();
        postAdapter.create(SyncPostService.class).getRemainingBalance(Utils.getCultureSuffix(tinyDb), new Callback<RemainingBalance>() {
            @Override
            public void success(RemainingBalance remainingBalance, Response response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (remainingBalance.isHasPackage()) {
                        packageCardView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Utils.handleRetrofitError(getActivity(), error, "ItemDetailFragment", new JsonObject());
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it; the fragment manager adds the returned root
        // to the container.
        final View rootView = inflater.inflate(R.layout.fragment_own_post, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Own Ads Screen");

        // The user id and key are read once here and captured by the interceptor of postService.
        // Every later request from this view sends these values, unlike addAuthHeaders, which
        // reads tinyDb on each request.
        final String userId = String.valueOf(tinyDb.getInt("user_id"));
        final String apiKey = tinyDb.getString("user_api_key");

        // Cleared whenever the view is built; onResume sets it back to true after applying a
        // detail result.
        ItemListFragment.isLoadingMore = false;

        // Both views are inflated without a parent and added to the list later, which supplies
        // their layout parameters.
        this.footerView = getActivity().getLayoutInflater().inflate(R.layout.list_footer_no_compare, null, false);
        this.headerView = getActivity().getLayoutInflater().inflate(R.layout.top_section_header_own_post, null, false);
        // These header views are looked up once here and then written by the response handlers of
        // both categories.
        this.quotaTotalView = this.headerView.findViewById(R.id.quota_total);
        this.quotaUsedView = this.headerView.findViewById(R.id.quota_used);
        this.quotaLeftView = this.headerView.findViewById(R.id.quota_left);
        this.quotaTotalTextView = this.headerView.findViewById(R.id.quota_total_text_view);
        this.siteContactView = this.headerView.findViewById(R.id.site_contact_top);
        this.packageInfoView = this.headerView.findViewById(R.id.package_info);
        this.statsLayout = this.headerView.findViewById(R.id.stats_layout);
        this.headerCardView = this.headerView.findViewById(R.id.card_view_top_section);
        this.packageCardView = this.headerView.findViewById(R.id.card_view_package);
        RadioGroup topSectionRadioGroup = this.headerView.findViewById(R.id.m_listing_select);
        TextView newPropertyRb = this.headerView.findViewById(R.id.new_property);
        TextView saleRb = this.headerView.findViewById(R.id.sale);
        // Requires the fragment to be a ViewPager page; any other container type throws
        // ClassCastException here.
        this.viewPager = (ViewPager) container;

        // The screen width in pixels picks the text size of the header buttons. A width above 720,
        // for example 1080, gives 16; 720 or less gives 14. setTextSize without a unit uses scaled
        // pixels.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // text size by screen width
        if (width > 720) {
            newPropertyRb.setTextSize(16);
            saleRb.setTextSize(16);
        } else {
            newPropertyRb.setTextSize(14);
            saleRb.setTextSize(14);
        }
        // Only types 0, 1 and 2 carry the quota header. It is added here, before setAdapter is
        // called further down.
        if (fragmentType == 0 || fragmentType == 1 || fragmentType == 2) {
            this.mPagingListView.addHeaderView(this.headerView);
        }

        // On "ads" pages the header texts follow the stored culture. A culture string containing
        // "en" gets the English strings, and any other value gets the Burmese ones, converted with
        // the detector when Utils.isUnicodeFontNeeded is true. The response handlers may later
        // replace the first of these texts with the server's quota text.
        if (this.category.equals("ads")) {
            if (this.tinyDb.getString("current_culture").contains("en")) {
                this.quotaTotalTextView.setText(getString(R.string.sync_testing_message));
                this.siteContactView.setText(getString(R.string.sync_remain_balance));
                this.packageInfoView.setText(getString(R.string.for_package_upgrade_please_click));

            } else {
                this.quotaTotalTextView.setText(getString(R.string.sync_testing_message_my));
                this.siteContactView.setText(getString(R.string.sync_remain_balance_my));
                this.packageInfoView.setText(getString(R.string.for_package_upgrade_please_click_my));
                if (Utils.isUnicodeFontNeeded()) {
                    this.quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sync_testing_message_my)));
                    this.siteContactView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sync_remain_balance_my)));
                    this.packageInfoView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_package_upgrade_please_click_my)));

                }

            }
        }

        // Without an activity, regions stays null and is still passed to Utils.buildRegionList
        // below.
        if (this.getActivity() != null) {
            this.regions = Utils.loadRegions(getActivity());
        }


        // The division list is built from the regions. Selecting a division fills the township
        // spinner through the listener set further down.
        this.divisionAdapter = new RegionTspAdapter(this.getActivity(), Utils.buildRegionList(tinyDb, this.regions, false, true));
        this.mSpinnerDivision.setAdapter(this.divisionAdapter);


        // Labels, dialog arrays and dialog titles come in three variants: English, Burmese, and
        // Burmese converted for devices that need the Unicode-to-Zawgyi conversion. Each variant
        // sets categoryOptions with categoryDialogRes, and designOptions with designDialogRes,
        // from the same array. A checked dialog row at index i therefore names
        // categoryOptions.get(i) or designOptions.get(i).
        if (Utils.isEnglishCulture(tinyDb)) {
            this.mForSaleRb.setText(this.getString(R.string.for_sale));
            this.mForRentRb.setText(this.getString(R.string.for_rent));
            this.mForNewPropertiesRb.setText(this.getString(R.string.for_new_properties));

            this.searchRegion.setText(this.getString(R.string.region));
            this.searchTownship.setText(this.getString(R.string.township));
            this.searchCategory.setText(this.getString(R.string.category));
            this.searchPrice.setText(this.getString(R.string.price));
            this.searchButton.setText(this.getString(R.string.search));
            this.mHostelRB.setText(this.getString(R.string.for_hostel_en));
            this.hostelCategoryMenu.setText(this.getString(R.string.category_en));
            this.hostelDesign.setText(this.getString(R.string.hostel_design_en));
            this.categoryOptions = Arrays.asList(this.getResources().getStringArray(R.array.for_hostel_category_option_en));
            this.designOptions = Arrays.asList(this.getResources().getStringArray(R.array.hostel_design_option_en));
            designDialogRes = R.array.hostel_design_option_en;
            categoryDialogRes = R.array.for_hostel_category_option_en;
            categoryMenuTitle = getString(R.string.category_en);
            designMenuTitle = getString(R.string.hostel_design_menu_en);
            this.hostelDesignMenu.setText(getString(R.string.hostel_design_menu_en));

            newPropertyRb.setText(getString(R.string.sync_property_news));
            // Html.fromHtml renders the markup held in the string resource for the second header
            // button.
            saleRb.setText(Html.fromHtml(getString(R.string.cdd_post)));
        } else {
            this.mForSaleRb.setText(this.getString(R.string.for_sale_my));
            this.mForRentRb.setText(this.getString(R.string.for_rent_my));
            this.mForNewPropertiesRb.setText(this.getString(R.string.for_new_properties_my));
            this.searchRegion.setText(this.getString(R.string.region_my));
            this.searchTownship.setText(this.getString(R.string.township_my));
            this.searchCategory.setText(this.getString(R.string.category_my));
            this.searchPrice.setText(this.getString(R.string.price_my));
            this.searchButton.setText(this.getString(R.string.search_my));
            this.mHostelRB.setText(this.getString(R.string.for_hostel_my));
            this.hostelCategoryMenu.setText(this.getString(R.string.hostel_category_my));
            this.hostelDesign.setText(this.getString(R.string.hostel_design_my));
            this.categoryOptions = Arrays.asList(this.getResources().getStringArray(R.array.for_hostel_category_option));
            this.designOptions = Arrays.asList(this.getResources().getStringArray(R.array.hostel_design_option));
            designDialogRes = R.array.hostel_design_option;
            categoryDialogRes = R.array.for_hostel_category_option;
            categoryMenuTitle = getString(R.string.hostel_category_my);
            designMenuTitle = getString(R.string.hostel_design_menu_my);
            this.hostelDesignMenu.setText(getString(R.string.hostel_design_menu_my));
            newPropertyRb.setText(getString(R.string.sync_property_news_my));
            saleRb.setText(Html.fromHtml(getString(R.string.cdd_post_my)));

            // This branch overwrites every label set just above with its converted text, and
            // switches the option arrays and dialog resources to the _my variants so they still
            // match each other.
            if (Utils.isUnicodeFontNeeded()) {
                this.mForSaleRb.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, this.getString(R.string.for_sale_my)));
                this.mForRentRb.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_rent_my)));
                this.mForNewPropertiesRb.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_new_properties_my)));
                this.searchRegion.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.region_my)));
                this.searchTownship.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.township_my)));
                this.searchCategory.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.category_my)));
                this.searchPrice.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.price_my)));
                this.searchButton.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_my)));
                this.mHostelRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_hostel_my)));
                this.hostelCategoryMenu.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.hostel_category_my)));
                this.hostelDesign.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.hostel_design_my)));
                this.categoryOptions = Arrays.asList(this.getResources().getStringArray(R.array.for_hostel_category_option_my));
                this.designOptions = Arrays.asList(this.getResources().getStringArray(R.array.hostel_design_option_my));
                designDialogRes = R.array.hostel_design_option_my;
                categoryDialogRes = R.array.for_hostel_category_option_my;
                categoryMenuTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.hostel_category_my));
                designMenuTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.hostel_design_menu_my));
                this.hostelDesignMenu.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.hostel_design_menu_my)));

                newPropertyRb.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sync_property_news_my)));
                saleRb.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.cdd_post_my))));
            }
        }

        // A second pinner is set on the same shared client. postService is created from this
        // adapter with the interceptor that sends the captured user id and key.
        final CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.property-portal.example/").build();
        httpClient.setCertificatePinner(certificatePinner);
        final RestAdapter postAdapter = new RestAdapter.Builder().setEndpoint("https://www.property-portal.example/apistable22596").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).setRequestInterceptor(facade -> {
            facade.addHeader("user_id", userId);
            facade.addHeader("user_api_key", apiKey);
        }).build();

        this.postService = postAdapter.create(SyncPostService.class);
        // The progress view stays up until postCallback answers. For a category and type pair that
        // requestFirstPage does not map, no request is sent and nothing hides it.
        this.mProgressView.setVisibility(View.VISIBLE);

        // The search button is hidden on latest-property-news pages. On "ads" pages 0 to 2 it is
        // shown unless the stored is_subuser flag is 1. postCallback and loadPosts repeat the same
        // rule after each load, using flags that may have been refreshed from the server.
        if (this.category.equals("latestPropertyNews")) {
            this.fabOwnPostSearch.setVisibility(View.GONE);

        } else if (this.category.equals("ads") && tinyDb.getInt("is_subuser") != 1) {

            if (this.fragmentType == 0 || this.fragmentType == 1 || this.fragmentType == 2) {
                this.fabOwnPostSearch.setVisibility(View.VISIBLE);
            }

        }

        // The new-properties search option is made visible for every page type.
        this.mForNewPropertiesRb.setVisibility(View.VISIBLE);

        this.itemAdapter = new ItemListAdapter(getActivity(), fragmentType);

        if (this.category.equals("ads")) {
            this.itemAdapter.setOwnPost(true);
        }

        // The compare listener is attached on every latest-property-news page and on "ads" pages
        // other than 2, 7 and 10. Those three pages also hide the compare bar in onResume and
        // onPageSelected.
        if (this.category.equals("ads") && fragmentType != 2 && fragmentType != 7 && fragmentType != 10) {
            bindItemClick(this.itemAdapter);
        } else if (this.category.equals("latestPropertyNews")) {
            bindItemClick(this.itemAdapter);
        }

        // Paging is wired only when the network is available when the view is created. The scroll
        // listener attaches the footer if it is missing and asks loadPosts for the page it
        // reports, and requestFirstPage loads page 1 through postCallback. When offline, the
        // progress is hidden, the empty message and a no-internet toast are shown, and the search
        // button is hidden.
        if (NetService.isNetworkAvailable(getActivity())) {
            this.mPagingListView.setOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    if (mPagingListView.getFooterViewsCount() == 0) {
                        mPagingListView.addFooterView(footerView, null, false);
                    }

                    loadPosts(page);

                }
            });

            requestFirstPage(postService);
        } else {
            this.mProgressView.setVisibility(View.GONE);

            this.mEmptyView.setText(Utils.toDisplayText(getString(R.string.empty_data_message)));
            this.mEmptyView.setVisibility(View.VISIBLE);
            this.fabOwnPostSearch.setVisibility(View.GONE);

            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.no_internet));
            toast.show();
        }

        // Pull-to-refresh goes through reloadList, which leaves search mode and reloads page 1.
        this.mSwipeRefresh.setOnRefreshListener(this::reloadList);

        // The header was added above, before this first setAdapter call; on older platform
        // versions ListView accepts header views only before an adapter is set.
        this.mPagingListView.setAdapter(this.itemAdapter);

        this.mSwipeRefresh.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);

        // Sale-type pages (0, 3, 5) preselect the sale search, rent-type pages (1, 4, 6) the rent
        // one, and hostel (2) the hostel one. Other types leave the group as the layout has it.
        if (this.fragmentType == 0 || fragmentType == 3 || this.fragmentType == 5) {
            this.mRadioGroup.check(R.id.for_sale_rb);
        } else if (this.fragmentType == 1 || fragmentType == 4 || fragmentType == 6) {
            this.mRadioGroup.check(R.id.for_rent_rb);
        } else if (this.fragmentType == 2) {
            this.mRadioGroup.check(R.id.radio_button_hostel);
        }

        // onPageSelected runs in every page fragment still registered with the pager, so each one
        // compares the selected position with its own type. The matching latest-property-news page
        // rewrites the activity's note text to fit the checked header button. After that, every
        // "ads" or latest-property-news page updates its own compare bar, hiding it when the
        // position is 2, 7 or 10 on "ads" pages.
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                if (category.equals("latestPropertyNews") && fragmentType == position) {
                    // The pager can still dispatch after the activity is gone; without it the note
                    // view cannot be looked up.
                    if (getActivity() == null) return;
                    TextView listView = getActivity().findViewById(R.id.listView);
                    ZawgyiRB rbNewProperty = topSectionRadioGroup.findViewById(R.id.new_property);

                    if (rbNewProperty.isChecked()) {
                        if (Utils.isEnglishCulture(tinyDb)) {
                            listView.setText(R.string.to_agent_list_note);
                        } else {
                            listView.setText(R.string.to_agent_list_note_my);
                            if (Utils.isUnicodeFontNeeded()) {
                                listView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.to_agent_list_note_my)));
                            }

                        }
                    } else {
                        ZawgyiRB rbSales = topSectionRadioGroup.findViewById(R.id.sale);
                        if (rbSales.isChecked()) {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                listView.setText(R.string.from_agent_list_note);
                            } else {
                                listView.setText(R.string.from_agent_list_note_my);
                                if (Utils.isUnicodeFontNeeded()) {
                                    listView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.from_agent_list_note_my)));
                                }
                            }
                        }
                    }
                }

                if (category.equals("ads") && (position == 2 || position == 7 || position == 10)) {
                    dismissCompareSnackbar();
                } else if (category.equals("latestPropertyNews") || category.equals("ads")) {
                    // This branch tests the pager's current item rather than the position
                    // argument, then shows or refreshes the bar.
                    if (viewPager.getCurrentItem() != 2
                            && viewPager.getCurrentItem() != 7
                            && viewPager.getCurrentItem() != 10) {
                        //update count
                        showCompareSnackbar();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);

        // Switching the header's listing type reloads the first page with the new listingType; see
        // onListingTypeChanged.
        topSectionRadioGroup.setOnCheckedChangeListener((radioGroup, checkId) -> onListingTypeChanged(topSectionRadioGroup, radioGroup, checkId));
        this.fabOwnPostSearch.setOnClickListener(this::openSearch);

        // The general category spinner is filled from Utils.loadCategories.
        this.categoryAdapter = new CategoryAdapter(this.getActivity(), Utils.loadCategories(this.getActivity(), false));
        this.mSpinnerCategory.setAdapter(this.categoryAdapter);

        // The price spinners start with the sale arrays for the stored culture. The checks below
        // switch them when rent or hostel is the checked option.
        if (tinyDb.getString("current_culture").contains("en")) {
            // price range
            this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from_en));
            this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to_en));
        } else {
            // price range
            this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from));
            this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to));
        }

        // Each division choice builds a fresh township list for that division's item id and
        // replaces the township spinner's adapter. townshipAdapter is null until this first fires.
        this.mSpinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                townshipAdapter = new RegionTspAdapter(getActivity(), Utils.getTownshipList(tinyDb, regions, false, true, (int) divisionAdapter.getItemId(position)));
                mSpinnerTownship.setAdapter(townshipAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The three checks below copy the already checked search option into the form, doing what
        // the matching checked listener would do. This runs before the listeners are attached, so
        // they do not fire for this initial state.
        if (this.mForSaleRb.isChecked()) {
            this.mSpinnerCategory.setVisibility(View.VISIBLE);
            this.hostelCategoryMenu.setVisibility(View.GONE);
            this.hostelDesign.setVisibility(View.GONE);
            this.cardViewHostelDesign.setVisibility(View.GONE);
            this.searchType = "sale";
            // Sale keeps the spinner labels set above and loads the matching value arrays.
            this.priceFromValues = this.getActivity().getResources().getStringArray(R.array.price_from_values);
            this.priceToValues = this.getActivity().getResources().getStringArray(R.array.price_to_values);
        }

        if (this.mForRentRb.isChecked()) {
            this.mSpinnerCategory.setVisibility(View.VISIBLE);
            this.hostelCategoryMenu.setVisibility(View.GONE);
            this.hostelDesign.setVisibility(View.GONE);
            this.cardViewHostelDesign.setVisibility(View.GONE);
            if (tinyDb.getString("current_culture").contains("en")) {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from_rent_en));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to_rent_en));
            } else {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from_rent));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to_rent));
            }

            this.priceFromValues = this.getActivity().getResources().getStringArray(R.array.price_from_rent_values);
            this.priceToValues = this.getActivity().getResources().getStringArray(R.array.price_to_rent_values);
            this.searchType = "rent";
        }

        // Hostel hides the category spinner, shows the hostel category and design menus instead,
        // and loads the hostel price arrays.
        if (this.mHostelRB.isChecked()) {
            this.hostelDesign.setVisibility(View.VISIBLE);
            this.cardViewHostelDesign.setVisibility(View.VISIBLE);
            this.hostelCategoryMenu.setVisibility(View.VISIBLE);
            this.mSpinnerCategory.setVisibility(View.GONE);
            if (tinyDb.getString("current_culture").contains("en")) {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.for_hostel_price_from_en));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.for_hostel__price_to_en));

            } else {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.for_hostel_price_from));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.for_hostel__price_to));
            }
            this.priceFromValues = this.getActivity().getResources().getStringArray(R.array.for_hostel_price_from_english_values);
            this.priceToValues = this.getActivity().getResources().getStringArray(R.array.for_hostel_price_to_english_values);
            this.searchType = "hostel";
        }

        // Registered only after the initial state above is applied, so only later changes reach
        // these handlers.
        this.mForSaleRb.setOnCheckedChangeListener(this::onSaleChecked);
        this.mForRentRb.setOnCheckedChangeListener(this::onRentChecked);
        this.mForNewPropertiesRb.setOnCheckedChangeListener(this::onNewPropertiesChecked);
        this.mHostelRB.setOnCheckedChangeListener(this::onHostelChecked);

        // for hostel category
        this.hostelCategoryMenu.setOnClickListener(this::showCategoryDialog);
        // The design card opens the multi-choice design dialog; the category menu above opens the
        // category dialog.
        this.cardViewHostelDesign.setOnClickListener(this::showDesignDialog);

        // Keeps the upper price bound above the lower one. Choosing "from" position 0 resets "to"
        // to 0, and any other position n sets "to" to n+1; for example, "from" at index 3 selects
        // "to" index 4. Choosing "to" directly is not checked against "from".
        this.mSpinnerPriceFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int positionFrom, long id) {
                if (positionFrom == 0) {
                    mSpinnerPriceTo.setSelection(positionFrom);
                    return;

                }
                mSpinnerPriceTo.setSelection(positionFrom + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The search card runs onSearchClicked, which sends page 1 through postCallback.
        this.mSearchOk.setOnClickListener(this::onSearchClicked);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager outlives this view, so the listener is removed before unbind releases the
        // views it touches.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        unbinder.unbind();
    }

    /**
     * Reads the user id and key from tinyDb on every request, so loadRemainingBalance sends
     * whatever is stored at send time.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade facade) {
        facade.addHeader("user_id", String.valueOf(this.tinyDb.getInt("user_id")));
        facade.addHeader("user_api_key", this.tinyDb.getString("user_api_key"));
    }

    /**
     * When offline, the refresh spinner is stopped and a toast is shown, leaving the mode and the
     * list unchanged. Otherwise the method leaves search mode, reattaches the header for types 0
     * to 2 if none is attached, sets searchActive, and loads page 1 through loadPosts rather than
     * postCallback. On "ads" pages a page-1 error then appears in the empty view.
     */
    private void reloadList() {

        if (!NetService.isNetworkAvailable(getActivity())) {
            this.mSwipeRefresh.setRefreshing(false);
            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.no_internet));
            toast.show();
            return;
        }

        // Leaving search mode here makes the next loadPosts call use the category endpoint instead
        // of pvtSearch.
        this.searchMode = false;
        if (this.mPagingListView.getHeaderViewsCount() == 0) {
            if (this.fragmentType == 0 || this.fragmentType == 1 || this.fragmentType == 2) {
                this.mPagingListView.addHeaderView(this.headerView);
            }
        }
        this.searchActive = true;
        this.loadPosts(1);

    }

    /**
     * A new all-false array is built and then marked from the 1-based positions. For example, five
     * options with positions [2, 4] give [false, true, false, true, false]. While the dialog is
     * open, onCategoryCheckChanged updates the position list on each tap; nothing reaches
     * categoryIds until OK runs onCategoryConfirmed. Closing the dialog without OK keeps the
     * changed positions but leaves the ids and the menu text as they were.
     */
    private void showCategoryDialog(final View view) {

        // With no positions stored, the new array stays all false, so the dialog opens with
        // nothing checked.
        this.selectedCategories = new boolean[categoryOptions.size()];

        if (selectedCategoryPositions.size() > 0) {
            for (int i = 0; i < this.categoryOptions.size(); i++) {
                if (this.selectedCategoryPositions.contains(i + 1)) {
                    this.selectedCategories[i] = true;
                } else {
                    this.selectedCategories[i] = false;
                }
            }

        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMultiChoiceItems(categoryDialogRes, selectedCategories, this::onCategoryCheckChanged);

        builder.setPositiveButton("OK", this::onCategoryConfirmed);

        // A custom title view is used so the title is drawn by the app's own text view with the
        // chosen script.
        ZawgyiTextViewWithBold textView = new ZawgyiTextViewWithBold(getActivity());
        textView.setText(categoryMenuTitle);
        textView.setTextColor(getResources().getColor(R.color.color_black));
        textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.gap), getResources().getDimensionPixelOffset(R.dimen.gap), getResources().getDimensionPixelOffset(R.dimen.gap), getResources().getDimensionPixelOffset(R.dimen.gap));

        android.app.AlertDialog dialog = builder.create();
        dialog.setCustomTitle(textView);
        dialog.show();
        // The positive button exists only once the dialog is shown, so its colour is set after
        // show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    /**
     * i is the 0-based dialog row, and positions are stored 1-based. Checking appends i+1, so a
     * position can appear twice if the same row is checked again before confirming. Unchecking
     * does not clear selectedDesigns[i] here.
     */
    private void onDesignChecked(DialogInterface dialogInterface, int i, boolean b) {

        if (b) {
            selectedDesignPositions.add(i + 1);
            this.selectedDesigns[i] = true;
        } else {
            // The cast to Integer makes remove take an object, so it drops the value i+1 rather
            // than the element at index i+1. For example, unchecking row 0 removes the value 1.
            selectedDesignPositions.remove((Integer) (i + 1));
        }

    }

    /**
     * Rebuilds the ids and names from the positions in check order, joined by commas. For example,
     * positions [3, 1] with designs [A, B, C] give designIds "3,1" and designNames "C,A". With no
     * positions both are empty and the menu shows the design title again.
     */
    private void onDesignConfirmed(DialogInterface dialogInterface, int i) {

        designIds = new StringBuilder();
        designNames = new StringBuilder();

        // A comma is appended after every entry except the last, so there is no trailing
        // separator.
        for (int j = 0; j < selectedDesignPositions.size(); j++) {
            designIds.append(selectedDesignPositions.get(j));
            designNames.append((String) designOptions.get((Integer) selectedDesignPositions.get(j) - 1));

            if (j != selectedDesignPositions.size() - 1) {
                designIds.append(",");
                designNames.append(",");
            }
        }

        // The menu shows the chosen names, or the plain title when nothing is chosen.
        if (selectedDesignPositions.size() > 0) {
            hostelDesignMenu.setText(designNames.toString());
        } else {
            this.hostelDesignMenu.setText(designMenuTitle);
        }

    }

    /**
     * Rebuilds the checked flags from selectedDesignPositions in the same way showCategoryDialog
     * does, then shows the design dialog, whose rows come from designDialogRes, with
     * onDesignChecked and onDesignConfirmed as handlers.
     */
    private void showDesignDialog(final View view) {

        selectedDesigns = new boolean[designOptions.size()];

        if (selectedDesignPositions.size() > 0) {
            for (int i = 0; i < this.designOptions.size(); i++) {
                if (this.selectedDesignPositions.contains(i + 1)) {
                    this.selectedDesigns[i] = true;
                } else {
                    this.selectedDesigns[i] = false;
                }
            }
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMultiChoiceItems(designDialogRes, selectedDesigns, this::onDesignChecked);

        builder.setPositiveButton("OK", this::onDesignConfirmed);

        ZawgyiTextViewWithBold textView = new ZawgyiTextViewWithBold(getActivity());
        textView.setText(designMenuTitle);
        textView.setTextColor(getResources().getColor(R.color.color_black));
        textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.gap), getResources().getDimensionPixelOffset(R.dimen.gap), getResources().getDimensionPixelOffset(R.dimen.gap), getResources().getDimensionPixelOffset(R.dimen.gap));

        android.app.AlertDialog dialog = builder.create();
        dialog.setCustomTitle(textView);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Returns the post's own type when it is non-zero. For 0, it looks for "S-" anywhere in the ad
     * number and returns 2, then for "R-" and returns 1. Otherwise it falls back on this page:
     * types 1, 4, 6 and 9 give 1, and all other types give 2. For example, type 0 with an ad
     * number containing "R-" on page 0 returns 1.
     */
    private int resolveTypeSaleRent(Post post) {

        // When the type is 0, the ad number is dereferenced, so it must not be null in that case.
        int type = post.getTypeSaleRent();

        // typeSaleRent may be 0; derive it from the ad number or the fragment type
        if (type == 0 && post.getPostAdNumber().contains("S-")) {
            type = 2;
        } else if (type == 0 && post.getPostAdNumber().contains("R-")) {
            type = 1;
        } else if (type == 0) {
            if (this.fragmentType == 1 || this.fragmentType == 4 || this.fragmentType == 6 || this.fragmentType == 9) {
                type = 1;
            } else {
                type = 2;
            }
        }

        return type;
    }

    /**
     * Search mode is entered and the header detached before the network check, so both stay in
     * effect even when the offline toast ends the search.
     */
    private void onSearchClicked(final View view) {

        this.searchMode = true;

        // The added header view itself is passed here. The list removes a view only if that exact
        // view was added as a header.
        if (this.mPagingListView.getHeaderViewsCount() > 0) {
            this.mPagingListView.removeHeaderView(this.headerView);
        }

        if (!NetService.isNetworkAvailable(getActivity())) {
            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.no_internet));
            toast.show();
            return;
        }
        // The township id is the item id of the township adapter's row at the spinner's current
        // position, so a division selection must already have created that adapter.
        this.townshipId = (int) this.townshipAdapter.getItemId(this.mSpinnerTownship.getSelectedItemPosition());

        // The search panel closes and the progress view covers the list until postCallback
        // answers.
        this.searchContainer.setVisibility(View.GONE);
        this.mProgressView.setVisibility(View.VISIBLE);

        // Page 1 of the search goes through postCallback, which replaces the rows with setPosts.
        // Later pages come from loadPosts, which sees searchMode and repeats these parameters with
        // the new page number. Price values are taken from the parallel value arrays by spinner
        // position.
        this.postService.pvtSearch(String.valueOf(1), this.searchType, String.valueOf(this.divisionAdapter.getItemId(this.mSpinnerDivision.getSelectedItemPosition())), String.valueOf(this.townshipId), String.valueOf(this.categoryAdapter.getItemId(this.mSpinnerCategory.getSelectedItemPosition())), String.valueOf(this.priceFromValues[this.mSpinnerPriceFrom.getSelectedItemPosition()]), String.valueOf(this.priceToValues[this.mSpinnerPriceTo.getSelectedItemPosition()]), this.categoryIds.toString(), this.designIds.toString(), Utils.getCultureSuffix(this.tinyDb), this.postCallback);
    }

    /**
     * The checked header button turns white and the other grey. The activity's note text follows
     * the choice, and listingType becomes 0 for new_property and 1 for the other button.
     * getActivity is dereferenced directly, so the fragment must be attached when this runs.
     */
    private void onListingTypeChanged(RadioGroup topSectionRadioGroup, RadioGroup radioGroup, int checkId) {
        TextView listView = getActivity().findViewById(R.id.listView);
        ZawgyiRB rbDivisionCard = topSectionRadioGroup.findViewById(checkId);
        rbDivisionCard.setTextColor(getResources().getColor(R.color.white));

        // Any id other than new_property is handled as the second button.
        if (checkId == R.id.new_property) {
            ZawgyiRB rbRenting = topSectionRadioGroup.findViewById(R.id.sale);
            rbRenting.setTextColor(getResources().getColor(R.color.three_switch_off_color));
            if (Utils.isEnglishCulture(tinyDb)) {
                listView.setText(R.string.to_agent_list_note);
            } else {
                listView.setText(R.string.to_agent_list_note_my);
                if (Utils.isUnicodeFontNeeded()) {
                    listView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.to_agent_list_note_my)));
                }
            }

            this.listingType = 0;


        } else {

            rbDivisionCard = topSectionRadioGroup.findViewById(R.id.new_property);
            rbDivisionCard.setTextColor(getResources().getColor(R.color.three_switch_off_color));
            if (Utils.isEnglishCulture(tinyDb)) {
                listView.setText(R.string.from_agent_list_note);
            } else {
                listView.setText(R.string.from_agent_list_note_my);
                if (Utils.isUnicodeFontNeeded()) {
                    listView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.from_agent_list_note_my)));
                }
            }


            this.listingType = 1;


        }

        // show progress below the header
        this.mProgressView.setVisibility(View.VISIBLE);
        // The progress view's top margin is set to the header's current height so the header stays
        // uncovered. If the header has not been laid out yet its height is 0, and the overlay then
        // starts at the top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mProgressView.getLayoutParams();
        layoutParams.topMargin = this.headerView.getHeight();
        mProgressView.setBackgroundColor(getResources().getColor(R.color.white_fade));
        mProgressView.setLayoutParams(layoutParams);
        // add header view again

        if (this.mPagingListView.getHeaderViewsCount() == 0) {
            this.mPagingListView.addHeaderView(this.headerView);
        }

        // load the first page
        requestFirstPage(this.postService);
    }

    /**
     * Opens SearchActivity with param_status "private". Passing 0 and 0 to
     * overridePendingTransition turns off the switch animation.
     */
    private void openSearch(final View view) {
        final Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("param_status", "private");
        this.startActivity(intent);
        if (getActivity() != null) getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Acts only when the button becomes checked; the button losing its check is handled by
     * whichever option is checked next. It swaps both spinner adapters and the parallel value
     * arrays together so the positions keep matching, then sets searchType. The hostel views are
     * left as they are; onHostelChecked with false restores them.
     */
    private void onSaleChecked(CompoundButton compoundButton, boolean b) {
        if (b) {
            if (tinyDb.getString("current_culture").contains("en")) {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from_en));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to_en));
            } else {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to));
            }
            this.priceFromValues = this.getActivity().getResources().getStringArray(R.array.price_from_values);
            this.priceToValues = this.getActivity().getResources().getStringArray(R.array.price_to_values);
            this.searchType = "sale";
        }
    }

    /**
     * Same as onSaleChecked, with the rent label and value arrays and searchType "rent".
     */
    private void onRentChecked(CompoundButton compoundButton, boolean b) {
        if (b) {
            if (tinyDb.getString("current_culture").contains("en")) {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from_rent_en));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to_rent_en));
            } else {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from_rent));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to_rent));
            }

            this.priceFromValues = this.getActivity().getResources().getStringArray(R.array.price_from_rent_values);
            this.priceToValues = this.getActivity().getResources().getStringArray(R.array.price_to_rent_values);
            this.searchType = "rent";
        }
    }

    /**
     * New properties reuse the sale price labels and values but send searchType "new_launch".
     */
    private void onNewPropertiesChecked(CompoundButton compoundButton, boolean b) {
        if (b) {
            if (tinyDb.getString("current_culture").contains("en")) {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from_en));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to_en));
            } else {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.price_from));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.price_to));
            }
            this.priceFromValues = this.getActivity().getResources().getStringArray(R.array.price_from_values);
            this.priceToValues = this.getActivity().getResources().getStringArray(R.array.price_to_values);
            this.searchType = "new_launch";
        }
    }

    /**
     * Checking shows the hostel category and design menus, hides the category spinner and loads
     * the hostel price arrays. The value arrays are the same in both cultures; only the labels
     * differ.
     */
    private void onHostelChecked(CompoundButton compoundButton, boolean b) {
        if (b) {
            this.hostelDesign.setVisibility(View.VISIBLE);
            this.cardViewHostelDesign.setVisibility(View.VISIBLE);
            this.hostelCategoryMenu.setVisibility(View.VISIBLE);
            this.mSpinnerCategory.setVisibility(View.GONE);
            if (tinyDb.getString("current_culture").contains("en")) {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.for_hostel_price_from_en));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.for_hostel__price_to_en));

            } else {
                this.mSpinnerPriceFrom.setAdapter(createPriceAdapter(R.array.for_hostel_price_from));
                this.mSpinnerPriceTo.setAdapter(createPriceAdapter(R.array.for_hostel__price_to));
            }
            this.priceFromValues = this.getActivity().getResources().getStringArray(R.array.for_hostel_price_from_english_values);
            this.priceToValues = this.getActivity().getResources().getStringArray(R.array.for_hostel_price_to_english_values);
            this.searchType = "hostel";
        } else {
            // Unchecking only swaps the menus back. The price arrays and searchType are left to
            // the handler of the newly checked option.
            this.mSpinnerCategory.setVisibility(View.VISIBLE);
            this.hostelCategoryMenu.setVisibility(View.GONE);
            this.hostelDesign.setVisibility(View.GONE);
            this.cardViewHostelDesign.setVisibility(View.GONE);

        }
    }

    /**
     * Same rules as onDesignChecked. Positions are stored 1-based, and the Integer cast removes by
     * value, so unchecking row 2 drops the value 3.
     */
    private void onCategoryCheckChanged(DialogInterface dialogInterface, int i, boolean b) {

        if (b) {
            this.selectedCategoryPositions.add(i + 1);
            this.selectedCategories[i] = true;
        } else {
            this.selectedCategoryPositions.remove((Integer) (i + 1));
        }

    }

    /**
     * Rebuilds categoryIds and categoryNames from the positions in check order. For example,
     * positions [2, 5] with options [a, b, c, d, e] give "2,5" and "b,e". With no positions the
     * menu shows categoryMenuTitle and categoryIds becomes empty, so pvtSearch sends no hostel
     * categories.
     */
    private void onCategoryConfirmed(DialogInterface dialogInterface, int i) {
        this.categoryIds = new StringBuilder();
        this.categoryNames = new StringBuilder();

        for (int j = 0; j < this.selectedCategoryPositions.size(); j++) {
            this.categoryIds.append(this.selectedCategoryPositions.get(j));
            this.categoryNames.append((String) this.categoryOptions.get((Integer) this.selectedCategoryPositions.get(j) - 1));

            if (j != this.selectedCategoryPositions.size() - 1) {
                this.categoryIds.append(",");
                this.categoryNames.append(",");
            }

        }

        if (this.selectedCategoryPositions.size() > 0) {
            this.hostelCategoryMenu.setText(this.categoryNames.toString());
        } else {
            this.hostelCategoryMenu.setText(this.categoryMenuTitle);
        }

    }


    /**
     * Builds a spinner adapter over any string-array resource, using the app's title and dropdown
     * layouts; despite the parameter name, both price spinners use it.
     */
    private ArrayAdapter createPriceAdapter(int priceFrom) {
        final ArrayAdapter arrayAdapter = new ArrayAdapter<>(this.getActivity(), R.layout.favorite_item_spinner_title, this.getActivity().getResources().getStringArray(priceFrom));
        arrayAdapter.setDropDownViewResource(R.layout.favorite_item_spinner_dropdown_title);
        return arrayAdapter;
    }

    /**
     * Called by the item adapter's compare listener. It stores the post, then refreshes the bar's
     * count or creates the bar.
     */
    private void addToCompare(final Post post) {
        this.addToCompareList(post);
        this.showCompareSnackbar();
    }

    /**
     * Created by showCompareDialog and dismissed by the dialog's close button.
     */
    AlertDialog compareDialog;
    /**
     * Created once by showCompareSnackbar and reused afterwards. compareButton, openCompareButton
     * and clearCompareButton are set at the same time, so they are null until the bar has been
     * built.
     */
    Snackbar compareSnackbar;

    private void dismissCompareSnackbar() {
        if (this.compareSnackbar != null && this.compareSnackbar.isShown()) {
            this.compareSnackbar.dismiss();
        }
    }

    private void onCompareDialogClose(final View view) {
        this.compareDialog.dismiss();
    }

    /**
     * Any dismissal re-enables the compare button that onCompareClicked disabled, so only one
     * compare dialog is open at a time.
     */
    private void onCompareDismissed(DialogInterface dialogInterface) {
        this.compareButton.setEnabled(true);
    }

    /**
     * Button inside the bar's custom content; its text carries the current count.
     */
    ZawgyiButton compareButton;

    /**
     * With an empty stored list the click does nothing. Otherwise the dialog opens and the button
     * is disabled until the dialog is dismissed.
     */
    private void onCompareClicked(final View view) {
        if (this.tinyDb.getCompareItemList().size() == 0) {
            return;
        }
        this.showCompareDialog();
        this.compareButton.setEnabled(false);
    }

    ZawgyiButton openCompareButton;

    /**
     * Collects every stored post id in list order and opens the compare screen with the type
     * resolved from the first stored post. The list must hold at least one post for the get(0)
     * call; each loop pass reads the list from tinyDb again.
     */
    private void onOpenCompareList(final View view) {
        final ArrayList postIds = new ArrayList();
        for (int i = 0; i < this.tinyDb.getCompareItemList().size(); i++) {
            postIds.add(((Post) this.tinyDb.getCompareItemList().get(i)).getPostId());
        }
        this.startActivity(new ItemCompareActivity().createIntent(this.getContext(), postIds, this.resolveTypeSaleRent((Post) this.tinyDb.getCompareItemList().get(0))));
    }

    ZawgyiButton clearCompareButton;

    /**
     * Removing the stored key empties the compare list. The bar is only dismissed, not discarded,
     * so the next addToCompare shows the same bar with a fresh count.
     */
    private void onClearConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (tinyDb != null) tinyDb.remove("key_compare_item_list");
        this.dismissCompareSnackbar();
    }

    /**
     * Asks for confirmation before clearing. The message text follows the culture, and only the
     * remove button runs onClearConfirmed.
     */
    private void onClearClicked(final View view) {
        final android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(this.getContext());
        alertBuilder.setTitle("Confirmation");
        if (Utils.isEnglishCulture(this.tinyDb)) {
            alertBuilder.setMessage(getString(R.string.clear_selected));
        } else {
            alertBuilder.setMessage(Utils.toDisplayText(getString(R.string.clear_selected_my)));
        }
        // Html font tags colour the remove label red and the cancel label black.
        alertBuilder.setPositiveButton(Html.fromHtml("<font color=\"#FF0000\">" + getString(R.string.remove) + "</font>"), this::onClearConfirmed);
        alertBuilder.setNegativeButton(Html.fromHtml("<font color=\"#000000\">" + getString(R.string.cancel) + "</font>"), (dialogInterface, i1) -> dialogInterface.dismiss());
        alertBuilder.show();
    }

    /**
     * Adds a post to the stored compare list under three rules, checked in order: at most three
     * posts, all of one resolved sale-or-rent type, and no duplicate ids. The limit message is
     * chosen by culture first because the limit check uses it.
     */
    private void addToCompareList(final Post post) {
        String message = this.getString(R.string.compare_32);
        if (Utils.isEnglishCulture(this.tinyDb)) {
            message = this.getString(R.string.compare_32_en);
        }
        ArrayList post_list = this.tinyDb.getCompareItemList();
        // With three posts stored, nothing is added whatever the new post's type, and the limit
        // message is shown. For example, stored [A, B, C] and a new D give the toast and an
        // unchanged list.
        if (post_list.size() >= 3) {
            ZgToast toast = new ZgToast(getContext(), Toast.LENGTH_SHORT);
            toast.setMessage(Utils.toDisplayText(message));
            toast.setDefaultStyle();
            toast.show();
            return;
        }

        // A post whose resolved type differs from the first stored one clears the stored list and
        // starts a new one. For example, stored sale posts A and B followed by rent post C leave
        // [C]. An empty list also counts as different, so this path also runs on an already empty
        // list.
        if (!this.isSameSaleRentType(post)) { // Clear previous comparison list
            post_list.clear();
            if (tinyDb != null) tinyDb.remove("key_compare_item_list");
        }

        // Duplicates are found by comparing ids parsed as integers, so "042" and "42" count as the
        // same post. Ids must be numeric strings, or parseInt throws NumberFormatException.
        for (int i = 0; i < post_list.size(); i++) {
            if (Integer.parseInt(post.getPostId()) == Integer.parseInt(((Post) post_list.get(i)).getPostId())) {
                return;
            }
        }

        // The list is saved back to tinyDb, which is where every other compare method reads it
        // from.
        post_list.add(post);
        if (this.tinyDb != null) {
            this.tinyDb.putCompareItemList(post_list);
        }
    }

    /**
     * Resolves the post's type and writes it into the post, so the stored copy carries a non-zero
     * type later.
     */
    private boolean isSameSaleRentType(final Post post) {
        int type = this.resolveTypeSaleRent(post);
        post.setTypeSaleRent(type);

        // The stored list is read again here, separately from the caller's copy. The method
        // returns false for an empty list; otherwise it compares the new type with the resolved
        // type of the first stored post.
        final ArrayList compareItemList = this.tinyDb.getCompareItemList();
        return compareItemList.size() > 0 && this.resolveTypeSaleRent((Post) compareItemList.get(0)) == type;
    }

    /**
     * Every compare tap from the adapter goes to addToCompare.
     */
    private void bindItemClick(final ItemListAdapter adapter) {
        adapter.setCompareListener(this::addToCompare);
    }

    /**
     * Lists the stored posts in a RecyclerView inside a dialog, typed by the first stored post, so
     * the list must not be empty; onCompareClicked checks this.
     */
    private void showCompareDialog() {
        View dialog_content = this.getLayoutInflater().inflate(R.layout.dialog_compare, null);
        LinearLayoutManager llm = new LinearLayoutManager(this.getContext());

        ZawgyiTextViewWithBold tvTitle = dialog_content.findViewById(R.id.tv_title);
        RecyclerView rvCompare = dialog_content.findViewById(R.id.rv_compare);
        ZawgyiButton btClose = dialog_content.findViewById(R.id.bt_close);

        // The adapter gets the stored posts and the type of the first one; that type sets how
        // every row is shown.
        ComparedItemTitleAdapter compareAdapter = new ComparedItemTitleAdapter(this.getContext(), this.tinyDb.getCompareItemList(), this.resolveTypeSaleRent((Post) this.tinyDb.getCompareItemList().get(0)));
        tvTitle.setText(getString(R.string.property_comparison));
        rvCompare.setLayoutManager(llm);
        rvCompare.setAdapter(compareAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setView(dialog_content);
        compareDialog = builder.create();
        // The adapter receives both the dialog and the bar through setDialogs. The close button
        // and the dismiss listener are attached after show.
        compareAdapter.setDialogs(compareDialog, compareSnackbar);
        compareDialog.show();
        btClose.setOnClickListener(this::onCompareDialogClose);
        compareDialog.setOnDismissListener(this::onCompareDismissed);
    }

    /**
     * Keeps one indefinite bar per fragment showing the number of stored compare posts. It is
     * built on first use and only updated afterwards.
     */
    private void showCompareSnackbar() {
        // An empty list dismisses the bar instead of showing a zero count.
        if (this.tinyDb.getCompareItemList().size() == 0) {
            this.dismissCompareSnackbar();
            return;
        }
        // The first build needs the fragment's view as the bar's anchor. Before the view exists
        // the method returns without creating anything, and the next call tries again.
        if (this.compareSnackbar == null) {
            View mainView = this.getView();
            if (mainView != null) {
                View snackbar_content = LayoutInflater.from(this.getContext()).inflate(R.layout.include_compare, null);
                this.compareSnackbar = Snackbar.make(mainView, "", Snackbar.LENGTH_INDEFINITE);
                Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) this.compareSnackbar.getView();
                // The custom content is inserted at index 0 of the bar's layout, ahead of its
                // built-in views.
                snackbarView.addView(snackbar_content, 0);
                // Context.getColor exists only from API 23, so older devices keep the default bar
                // colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    snackbarView.setBackgroundColor(this.requireContext().getColor(R.color.colorPrimaryCompare));
                }
                this.compareButton = snackbar_content.findViewById(R.id.bt_compare);
                this.openCompareButton = snackbar_content.findViewById(R.id.bt_open);
                this.clearCompareButton = snackbar_content.findViewById(R.id.bt_clear);

                if (Utils.isEnglishCulture(this.tinyDb)) {
                    this.openCompareButton.setText(Utils.toDisplayText(this.getString(R.string.compare_list)));
                    this.clearCompareButton.setText(Utils.toDisplayText(this.getString(R.string.clear)));
                } else {
                    this.openCompareButton.setText(this.getString(R.string.compare_list_my));
                    this.clearCompareButton.setText(this.getString(R.string.clear_my));
                }
                // The count is embedded in HTML with a red font tag after the compare label; for
                // example, two stored posts render the label followed by a red 2.
                this.compareButton.setText(Html.fromHtml(this.getString(R.string.compare) + ": <font color=\"#de2e2b\">" + tinyDb.getCompareItemList().size() + "</font>"));

                this.compareButton.setOnClickListener(this::onCompareClicked);
                this.openCompareButton.setOnClickListener(this::onOpenCompareList);
                this.clearCompareButton.setOnClickListener(this::onClearClicked);

                this.compareSnackbar.show();
            }
        } else {
            // Later calls only update the count and show the bar again if it is hidden. getString
            // needs the fragment to be attached, hence the isAdded check.
            if (this.isAdded()) {
                this.compareButton.setText(Html.fromHtml(this.getString(R.string.compare) + ": <font color=\"#de2e2b\">" + this.tinyDb.getCompareItemList().size() + "</font>"));
            }

            if (!this.compareSnackbar.isShown()) {
                this.compareSnackbar.show();
            }
        }
    }

    /**
     * Sends page 1 for this page's category and type, always through postCallback, so all
     * first-page handling lives in one place. Under "ads": 0 sale, 1 rent, 2 hostel, 3 and 4
     * featured sale and rent, 5 sold out, 6 rent out, 7 rent-out hostel, and 8 to 10 expired
     * lists. A type without a branch sends nothing.
     */
    private void requestFirstPage(final SyncPostService postService) {
        if (this.category.equals("ads")) {

            if (this.fragmentType == 0) { //My Ads Sale
                postService.getMyAdSale(1, Utils.getCultureSuffix(this.tinyDb), this.postCallback);
            } else if (this.fragmentType == 1) { //My Ads Rent
                postService.getMyAdRent(1, Utils.getCultureSuffix(this.tinyDb), this.postCallback);
            } else if (this.fragmentType == 2) { //My Ads Hostel
                postService.getMyAdHostel(1, this.postCallback);
            } else if (this.fragmentType == 3) {
                postService.getMyFeaturedSaleAd(1, Utils.getCultureSuffix(this.tinyDb), this.postCallback);
            } else if (this.fragmentType == 4) {
                postService.getMyFeaturedRentAd(1, Utils.getCultureSuffix(this.tinyDb), this.postCallback);
            } else if (this.fragmentType == 5) {
                postService.getSoldOutAds(1, this.postCallback);
            } else if (this.fragmentType == 6) {
                postService.getRentOutAds(1, this.postCallback);
            } else if (this.fragmentType == 7) {
                postService.getRentOutHostelAd(1, this.postCallback);
            } else if (this.fragmentType == 8) {
                // Types 8, 9 and 10 call getExpiredPostList with 2, 1 and 28 as the first
                // argument; loadPosts passes the same values for later pages.
                postService.getExpiredPostList(2, 1, this.postCallback);
            } else if (this.fragmentType == 9) {
                postService.getExpiredPostList(1, 1, this.postCallback);
            } else if (this.fragmentType == 10) {
                postService.getExpiredPostList(28, 1, this.postCallback);
            }

        } else if (this.category.equals("latestPropertyNews")) {
            // Latest-news pages send the current listingType, so a switch in the header changes
            // which posts come back.
            if (this.fragmentType == 0) {
                postService.getLatestSaleAds(1, this.listingType, Utils.getCultureSuffix(this.tinyDb), this.postCallback);
            } else if (this.fragmentType == 1) {
                postService.getLatestRentAds(1, this.listingType, Utils.getCultureSuffix(this.tinyDb), this.postCallback);

            }
        }

    }

    /**
     * Handles page 1 from requestFirstPage and onSearchClicked. It hides the progress view and
     * shows the container, then branches on the response. Error 401 is handed to
     * Utils.handleSessionExpired, error 1 reports the server message, and anything else fills the
     * header and replaces the rows with setPosts. A null response only hides the progress.
     */
    private final Callback postCallback = new Callback<PostResponse>() {

        @Override
        public void success(PostResponse response, Response response2) {
            // Retrofit may answer after the user has left; without an activity the views and
            // resources below cannot be used.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (mProgressView != null && mProgressView.getVisibility() == View.VISIBLE) {
                mProgressView.setVisibility(View.GONE);
            }

            if (ownPostContainer != null) {
                ownPostContainer.setVisibility(View.VISIBLE);
            }

            if (response != null) {
                if (response.getError() == 401) {

                    Utils.handleSessionExpired(requireContext(), tinyDb);
                    return;
                } else if (response.getError() == 1) {

                    // In search mode the message appears as a toast with the HTML stripped, and
                    // the current rows stay. Otherwise the search button is hidden, refresh stops,
                    // the footer is removed, the rows are cleared, and the message is shown in the
                    // empty view 500 ms later.
                    if (searchMode) {
                        ZgToast toast = new ZgToast(getActivity());
                        toast.setDefaultStyle();
                        toast.setMessage(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())).toString());
                        toast.show();
                    } else {
                        fabOwnPostSearch.setVisibility(View.GONE);
                        if (mSwipeRefresh.isRefreshing()) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        mPagingListView.removeFooterView(footerView);
                        mPagingListView.setAdapter(itemAdapter);
                        itemAdapter.clearPosts();

                        Handler handler = new Handler();
                        // The empty-view message waits 500 ms after the list has been cleared.
                        handler.postDelayed(() -> showErrorMessage(response), 500);
                    }
                    return;
                }

                // Show the search button
                if (category.equals("ads") && tinyDb.getInt("is_subuser") != 1) {
                    if (fragmentType == 0 || fragmentType == 1 || fragmentType == 2) {
                        fabOwnPostSearch.setVisibility(View.VISIBLE);
                    }
                }

                mEmptyView.setVisibility(View.GONE);

                // On "ads" pages the quota numbers are written. The server's quota text replaces
                // the header text only when it is non-empty; it is converted to Unicode and, where
                // needed, back to Zawgyi with the detector.
                if (category.equals("ads")) {
                    quotaTotalView.setText(response.getQuota_total());
                    quotaUsedView.setText(response.getQuota_used());
                    quotaLeftView.setText(response.getQuota_left());
                    if (response.getQuotaTotalText() != null && !response.getQuotaTotalText().equals("")) {
                        quotaTotalTextView.setText(Utils.zawgyiToUnicode(response.getQuotaTotalText()));
                        if (Utils.isUnicodeFontNeeded()) {
                            quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getQuotaTotalText()));
                        }
                    }

                } else if (category.equals("latestPropertyNews")) {
                    // On latest-news pages the quota figures and package info are hidden and the
                    // header shows the package status. package_info must hold string entries
                    // "status" and "site_contact"; the contact line is hidden when the latter is
                    // empty.
                    quotaTotalView.setVisibility(View.GONE);
                    quotaUsedView.setVisibility(View.GONE);
                    quotaLeftView.setVisibility(View.GONE);
                    packageInfoView.setVisibility(View.GONE);

                    // getAsString on a missing entry fails, so both keys must be present in every
                    // latest-news response.
                    quotaTotalTextView.setText(Utils.zawgyiToUnicode(response.getPackage_info().get("status").getAsString()));
                    if (Utils.isUnicodeFontNeeded()) {
                        quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackage_info().get("status").getAsString()));
                    }
                    if (response.getPackage_info().get("site_contact").getAsString().equals("")) {
                        siteContactView.setVisibility(View.GONE);
                    } else {
                        siteContactView.setText(Utils.zawgyiToUnicode(response.getPackage_info().get("site_contact").getAsString()));
                        if (Utils.isUnicodeFontNeeded()) {
                            siteContactView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackage_info().get("site_contact").getAsString()));
                        }
                    }
                    siteContactView.setAutoLinkMask(4);
                }
                // setPosts replaces any earlier rows, since this callback only handles page 1.
                itemAdapter.setPosts(response.getPosts());
                // Added only when it is not already attached.
                if (mPagingListView.getFooterViewsCount() == 0) {
                    mPagingListView.addFooterView(footerView, null, false);
                }
                // Setting the adapter again makes the list pick up the footer added just above.
                mPagingListView.setAdapter(itemAdapter);
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }

        // Runs 500 ms after an error 1 response. It checks the activity again because the activity
        // may finish during the delay.
        private void showErrorMessage(PostResponse response) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            mEmptyView.setText(Utils.zawgyiToUnicode(response.getErrormsg()));
            if (Utils.isUnicodeFontNeeded()) {
                mEmptyView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getErrormsg()));
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // Runs 3000 ms after a failure. It hides the progress and shows the generic empty message,
        // converted where the device needs it.
        private void showEmptyState() {
            if (getActivity() == null || getActivity().isFinishing()) return;
            mProgressView.setVisibility(View.GONE);
            mEmptyView.setText(getString(R.string.empty_data_message));
            if (Utils.isUnicodeFontNeeded()) {
                mEmptyView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.empty_data_message)));
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // The error is reported at once, and the empty message follows three seconds later. The
        // rows and the refresh indicator are left as they are.
        @Override
        public void failure(RetrofitError error) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            Utils.handleRetrofitError(getActivity(), error, "My Ads", new JsonObject());
            Handler handler = new Handler();
            handler.postDelayed(() -> showEmptyState(), 3000);

        }
    };

    /**
     * Loads any page, including page 1 from reloadList, with a handler per category and type. On
     * success page 1 replaces the rows and later pages append. On error 1 or failure the footer is
     * removed. setAdapter resets the scroll position, so the handlers capture a position before
     * reattaching the adapter and restore it with a posted setSelection, which runs after the list
     * has been laid out.
     */
    private void loadPosts(final int page) {
        // The empty view is hidden before each request; a page-1 error on "ads" pages may show it
        // again.
        mEmptyView.setVisibility(View.GONE);

        if (category.equals("ads") && tinyDb.getInt("is_subuser") != 1) {
            if (fragmentType == 0 || fragmentType == 1 || fragmentType == 2) {
                fabOwnPostSearch.setVisibility(View.VISIBLE);
            }
        }

        // Search mode pages with the parameters the search button sent, except for the page
        // number. townshipId was captured then, while the division, category and price values are
        // read from the form now.
        if (searchMode) {
            postService.pvtSearch(String.valueOf(page), searchType, String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())), String.valueOf(townshipId), String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())), String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]), String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]), categoryIds.toString(), designIds.toString(), Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse response, Response response2) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    if (mSwipeRefresh != null) {
                        mSwipeRefresh.setRefreshing(false);
                    }

                    if (response != null) {
                        // On success the footer is attached if missing, keeping the scroll
                        // position; then page 1 replaces the rows and later pages append.
                        if (response.getSuccess() == 1) {

                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(footerView, null, false);
                                int scrollPos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(itemAdapter);


                                mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                            }

                            // the first page replaces the list, later pages are appended
                            if (page != 1) {
                                itemAdapter.addPosts(response.getPosts());
                            } else {
                                itemAdapter.setPosts(response.getPosts());
                            }

                        } else if (response.getError() == 1) {

                            // Error 1 on a search page adds bottom space and removes the footer;
                            // unlike postCallback, it shows no message.
                            itemAdapter.setBottomSpace(true);
                            mPagingListView.removeFooterView(footerView);

                            final int scrollPos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(itemAdapter);

                            mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                        }
                    }
                }

                private void scrollToSuccessPosition(final int scrollPos) {
                    mPagingListView.setSelection(scrollPos);
                }

                private void scrollToErrorPosition(final int scrollPos) {
                    mPagingListView.setSelection(scrollPos);
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()) return;

                    Utils.handleRetrofitError(getActivity(), error, "Own Post Search", new JsonObject());


                    // Runs only when the footer is attached. The adapter is detached, the footer
                    // removed and the adapter reattached, and the captured position is selected at
                    // once rather than posted.
                    if (mPagingListView.getFooterViewsCount() > 0) {
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(footerView);
                        final int scrollPos = mPagingListView.getSelectedItemPosition();
                        mPagingListView.setAdapter(itemAdapter);
                        mPagingListView.setSelection(scrollPos);
                    }

                }
            });
            return;
        }
        // The category string picks the loader; a category not listed here sends nothing.
        switch (category) {
            case "ads":
                // Own sale posts. Each page refreshes the quota header and the stored permission
                // flags before handling the rows.
                if (fragmentType == 0) { // My Ads Sale
                    postService.getMyAdSale(page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            if (response != null) {
                                // The quota header is refreshed from every page, not only the
                                // first.
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());

                                if (response.getQuotaTotalText() != null && !response.getQuotaTotalText().equals("")) {
                                    quotaTotalTextView.setText(Utils.zawgyiToUnicode(response.getQuotaTotalText()));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getQuotaTotalText()));
                                    }
                                }

                                // The server's permission flags are copied into tinyDb, and
                                // is_subuser decides the search button on later loads. All six
                                // keys must be present, since get returns null for a missing key
                                // and the getAs call then fails.
                                if (response.getAccount_permission() != null) {
                                    tinyDb.putBoolean("all", response.getAccount_permission().get("all").getAsBoolean());
                                    tinyDb.putInt("is_subuser", response.getAccount_permission().get("is_subuser").getAsInt());
                                    tinyDb.putBoolean("post", response.getAccount_permission().get("post").getAsBoolean());
                                    tinyDb.putBoolean("usingAgencyAccountProfileDashboard", response.getAccount_permission().get("usingAgencyAccountProfileDashboard").getAsBoolean());
                                    tinyDb.putBoolean("usingCreditFeature", response.getAccount_permission().get("usingCreditFeature").getAsBoolean());
                                    tinyDb.putBoolean("usingFeaturedAd", response.getAccount_permission().get("usingFeaturedAd").getAsBoolean());
                                }

                                // The footer is attached only when missing, and the scroll
                                // position is restored after the adapter is reattached.
                                if (response.getSuccess() == 1) {
                                    if (mPagingListView != null && mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    // A page-1 error after a pull-to-refresh shows the server
                                    // message and clears the rows. Any other error 1 only adds
                                    // bottom space below the last row.
                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())).toString());
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }

                                    // The footer is removed only when it is attached.
                                    if (mPagingListView != null && mPagingListView.getFooterViewsCount() > 0 && footerView != null) {
                                        mPagingListView.removeFooterView(footerView);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToErrorPosition(scrollPos));

                                    }

                                }
                            }
                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        // On failure, refresh stops. If the footer is attached, the adapter is
                        // detached, the footer removed, and the last visible position captured
                        // before the adapter is set again.
                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            Utils.handleRetrofitError(getActivity(), error, "My Ads Sale", new JsonObject());
                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (fragmentType == 1) { // My Ads Rent
                    // Own rent posts, with the same flow as type 0. On failure the adapter stays
                    // attached while the footer is removed.
                    postService.getMyAdRent(page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());

                                if (response.getQuotaTotalText() != null && !response.getQuotaTotalText().equals("")) {
                                    quotaTotalTextView.setText(Utils.zawgyiToUnicode(response.getQuotaTotalText()));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getQuotaTotalText()));
                                    }
                                }

                                if (response.getAccount_permission() != null) {
                                    tinyDb.putBoolean("all", response.getAccount_permission().get("all").getAsBoolean());
                                    tinyDb.putInt("is_subuser", response.getAccount_permission().get("is_subuser").getAsInt());
                                    tinyDb.putBoolean("post", response.getAccount_permission().get("post").getAsBoolean());
                                    tinyDb.putBoolean("usingAgencyAccountProfileDashboard", response.getAccount_permission().get("usingAgencyAccountProfileDashboard").getAsBoolean());
                                    tinyDb.putBoolean("usingCreditFeature", response.getAccount_permission().get("usingCreditFeature").getAsBoolean());
                                    tinyDb.putBoolean("usingFeaturedAd", response.getAccount_permission().get("usingFeaturedAd").getAsBoolean());
                                }

                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }


                                    if (mPagingListView != null && mPagingListView.getFooterViewsCount() > 0) {
                                        mPagingListView.removeFooterView(footerView);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                    }

                                }
                            }
                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            Utils.handleRetrofitError(getActivity(), error, "My Ads Rent", new JsonObject());
                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.removeFooterView(footerView);
                                int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 2) { // My Ads Hostel
                    // Own hostel posts. Unlike types 0 and 1, the rows are updated before the
                    // footer is attached, and error 1 removes the footer without adding bottom
                    // space unless the rows are cleared.
                    postService.getMyAdHostel(page, new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());

                                if (response.getQuotaTotalText() != null && !response.getQuotaTotalText().equals("")) {
                                    quotaTotalTextView.setText(Utils.zawgyiToUnicode(response.getQuotaTotalText()));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getQuotaTotalText()));
                                    }
                                }

                                if (response.getAccount_permission() != null) {
                                    tinyDb.putBoolean("all", response.getAccount_permission().get("all").getAsBoolean());
                                    tinyDb.putInt("is_subuser", response.getAccount_permission().get("is_subuser").getAsInt());
                                    tinyDb.putBoolean("post", response.getAccount_permission().get("post").getAsBoolean());
                                    tinyDb.putBoolean("usingAgencyAccountProfileDashboard", response.getAccount_permission().get("usingAgencyAccountProfileDashboard").getAsBoolean());
                                    tinyDb.putBoolean("usingCreditFeature", response.getAccount_permission().get("usingCreditFeature").getAsBoolean());
                                    tinyDb.putBoolean("usingFeaturedAd", response.getAccount_permission().get("usingFeaturedAd").getAsBoolean());
                                }

                                if (response.getSuccess() == 1) {
                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }

                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    }
                                    // On error 1 the footer is removed whether or not it is
                                    // attached.
                                    mPagingListView.removeFooterView(footerView);

                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);

                                    mPagingListView.post(() -> scrollToErrorPosition(scrollPos));

                                }

                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            if (mPagingListView != null) {
                                mPagingListView.setSelection(scrollPos);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            Utils.handleRetrofitError(getActivity(), error, "My Hostel", new JsonObject());
                            // On failure the footer is removed whether or not it is attached, and
                            // the last visible position is restored.
                            mPagingListView.removeFooterView(footerView);
                            final int scrollPos = mPagingListView.getLastVisiblePosition();
                            mPagingListView.setAdapter(itemAdapter);
                            mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                    });
                } else if (this.fragmentType == 3) { // My Featured Sale Ads
                    // Featured sale posts. Only the quota numbers are refreshed here; the
                    // permission flags and the quota text are not touched.
                    postService.getMyFeaturedSaleAd(page, Utils.getCultureSuffix(this.tinyDb), new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());
                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {

                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }
                                    // Error 1 removes the footer whether or not it is attached,
                                    // after choosing between the empty message and bottom space.
                                    mPagingListView.removeFooterView(footerView);

                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);

                                    mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                }
                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            Utils.handleRetrofitError(getActivity(), error, "My Feature Sale Ads", new JsonObject());


                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            // On failure the last visible position is captured before the adapter
                            // is detached and the footer removed.
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 4) { // My Featured Rent Ads
                    // Featured rent posts, with the same flow as type 3.
                    postService.getMyFeaturedRentAd(page, Utils.getCultureSuffix(this.tinyDb), new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());
                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {

                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }
                                    mPagingListView.removeFooterView(footerView);

                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);

                                    mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                }
                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            Utils.handleRetrofitError(getActivity(), error, "My Featured Rent Ads", new JsonObject());

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 5) { // Sold Out Ads
                    // Sold-out posts, with the same flow as type 3.
                    postService.getSoldOutAds(page, new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());
                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {

                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }

                                    // As with types 3 and 4, the footer is removed whether or not
                                    // it is attached.
                                    mPagingListView.removeFooterView(footerView);

                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);

                                    mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                }
                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            Utils.handleRetrofitError(getActivity(), error, "My Sold Out Ads", new JsonObject());

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 6) { // Rent Out Ads
                    // Rent-out posts. Same flow as type 5, except that error 1 removes the footer
                    // only when it is attached.
                    postService.getRentOutAds(page, new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());

                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }

                                    // The footer is removed, and the scroll position restored,
                                    // only when the footer is attached.
                                    if (mPagingListView != null && mPagingListView.getFooterViewsCount() > 0) {
                                        mPagingListView.removeFooterView(footerView);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                    }

                                }
                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            Utils.handleRetrofitError(getActivity(), error, "Rent Out Ads", new JsonObject());

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 7) { // Rent Out Hostel

                    // Rent-out hostel posts. As with type 2, error 1 adds no bottom space; the
                    // footer is removed only when attached.
                    postService.getRentOutHostelAd(page, new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());

                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    // Without a page-1 refresh the rows are kept and only the
                                    // footer goes.
                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    }

                                    if (mPagingListView != null && mPagingListView.getFooterViewsCount() > 0) {
                                        mPagingListView.removeFooterView(footerView);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                    }

                                }
                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            Utils.handleRetrofitError(getActivity(), error, "Rent Out Hostel", new JsonObject());

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 8) { // expired list, status 2
                    // Expired posts with first argument 2. Unlike the types above, the failure
                    // handler restores the list before reporting the error.
                    postService.getExpiredPostList(2, page, new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());

                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }
                                    if (mPagingListView != null) {
                                        mPagingListView.removeFooterView(footerView);

                                        final int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);

                                        mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                    }

                                }
                            }
                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                            // The footer cleanup runs first, then Utils.handleRetrofitError
                            // reports the failure.
                            if (mPagingListView != null && mPagingListView.getFooterViewsCount() > 0) {
                                final int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                            Utils.handleRetrofitError(getActivity(), error, "Expired Ads List", new JsonObject());
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 9) { // expired list, status 1
                    // Expired posts with first argument 1, with the same flow as type 8.
                    postService.getExpiredPostList(1, page, new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());
                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    } else {
                                        itemAdapter.setBottomSpace(true);
                                    }

                                    mPagingListView.removeFooterView(footerView);
                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);
                                    mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                }
                            }
                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                            if (mPagingListView != null && mPagingListView.getFooterViewsCount() > 0) {
                                final int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                            Utils.handleRetrofitError(getActivity(), error, "Expired Ads List", new JsonObject());
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (this.fragmentType == 10) { // expired list, status 28
                    // Expired posts with first argument 28. As with types 2 and 7, error 1 adds no
                    // bottom space.
                    postService.getExpiredPostList(28, page, new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                            if (response != null) {
                                quotaTotalView.setText(response.getQuota_total());
                                quotaUsedView.setText(response.getQuota_used());
                                quotaLeftView.setText(response.getQuota_left());

                                if (response.getSuccess() == 1) {
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);
                                        int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);
                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    if (searchActive && page == 1) {
                                        mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrormsg())));
                                        mEmptyView.setVisibility(View.VISIBLE);
                                        itemAdapter.clearPosts();
                                    }
                                    // The footer is removed whether or not it is attached.
                                    mPagingListView.removeFooterView(footerView);
                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);
                                    mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                }
                            }
                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
                            if (mPagingListView != null && mPagingListView.getFooterViewsCount() > 0) {
                                final int scrollPos = mPagingListView.getLastVisiblePosition();
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(footerView);
                                mPagingListView.setAdapter(itemAdapter);
                                mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                            }
                            Utils.handleRetrofitError(getActivity(), error, "Expired Ads List", new JsonObject());
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                }
                break;
            // This category shows a fixed toast and sends no request.
            case "wantToBuyRent":
                Toast.makeText(getActivity(), "want to buy rent", Toast.LENGTH_LONG).show();
                break;
            case "latestPropertyNews":
                // Before every latest-news page, the quota figures and the stats layout are hidden
                // and phone-style links are enabled on the contact line.
                this.quotaTotalView.setVisibility(View.GONE);
                this.quotaUsedView.setVisibility(View.GONE);
                this.statsLayout.setVisibility(View.GONE);
                this.siteContactView.setAutoLinkMask(4);
                if (this.fragmentType == 0) { // Sale
                    // Latest sale posts for the current listingType. Error 401 ends the session.
                    // On success the header shows the package status and contact from
                    // package_info. Error 1 removes the footer without an empty message or bottom
                    // space; searchActive is not consulted.
                    this.postService.getLatestSaleAds(page, this.listingType, Utils.getCultureSuffix(this.tinyDb), new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            if (response != null) {
                                // Error 401 is checked before success, so an expired session never
                                // updates the list.
                                if (response.getError() == 401) {
                                    Utils.handleSessionExpired(requireContext(), tinyDb);
                                    return;
                                }
                                if (response.getSuccess() == 1) {
                                    quotaTotalTextView.setText(Utils.zawgyiToUnicode(response.getPackage_info().get("status").getAsString()));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackage_info().get("status").getAsString()));
                                    }
                                    if (response.getPackage_info().get("site_contact").getAsString().equals("")) {
                                        siteContactView.setVisibility(View.GONE);
                                    } else {
                                        siteContactView.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, response.getPackage_info().get("site_contact").getAsString()));
                                        if (Utils.isUnicodeFontNeeded()) {
                                            siteContactView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackage_info().get("site_contact").getAsString()));
                                        }
                                    }

                                    if (mPagingListView != null && mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(footerView, null, false);

                                        final int scrollPos = mPagingListView.getSelectedItemPosition();
                                        mPagingListView.setAdapter(itemAdapter);

                                        mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                    }

                                    if (page != 1) {
                                        itemAdapter.addPosts(response.getPosts());
                                    } else {
                                        itemAdapter.setPosts(response.getPosts());
                                    }
                                } else if (response.getError() == 1) {

                                    // The adapter is detached before the footer is removed, then
                                    // reattached with the captured position.
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(footerView);

                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);

                                    mPagingListView.post(() -> scrollToErrorPosition(scrollPos));
                                }

                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            Utils.handleRetrofitError(getActivity(), error, "Latest Sale Ads List", new JsonObject());
                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            // On failure the footer is removed whether or not it is attached, and
                            // the last visible position is restored after the adapter is
                            // reattached.
                            mPagingListView.removeFooterView(footerView);

                            final int scrollPos = mPagingListView.getLastVisiblePosition();
                            mPagingListView.setAdapter(itemAdapter);

                            mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                } else if (fragmentType == 1) { // Rent
                    // Latest rent posts, with the same flow as the sale branch; the response is
                    // dereferenced directly.
                    postService.getLatestRentAds(page, listingType, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                        @Override
                        public void success(PostResponse response, Response response2) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            // Error 401 hands over to Utils.handleSessionExpired and stops before
                            // touching the list.
                            if (response.getError() == 401) {

                                Utils.handleSessionExpired(requireContext(), tinyDb);
                                return;
                            }
                            if (response.getSuccess() == 1) {

                                quotaTotalTextView.setText(Utils.zawgyiToUnicode(response.getPackage_info().get("status").getAsString()));
                                if (Utils.isUnicodeFontNeeded()) {
                                    quotaTotalTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackage_info().get("status").getAsString()));
                                }
                                if (response.getPackage_info().get("site_contact").getAsString().equals("")) {
                                    siteContactView.setVisibility(View.GONE);
                                } else {
                                    siteContactView.setText(Utils.zawgyiToUnicode(response.getPackage_info().get("site_contact").getAsString()));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        siteContactView.setText(Utils.toDisplayText(response.getPackage_info().get("site_contact").getAsString()));
                                    }
                                }

                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(footerView, null, false);
                                    final int scrollPos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(itemAdapter);
                                    mPagingListView.post(() -> scrollToSuccessPosition(scrollPos));
                                }

                                if (page != 1) {
                                    itemAdapter.addPosts(response.getPosts());
                                } else {
                                    itemAdapter.setPosts(response.getPosts());
                                }
                            } else if (response.getError() == 1) {
                                // Error 1 removes the footer and keeps the current rows at the
                                // captured position.
                                mPagingListView.removeFooterView(footerView);

                                final int scrollPos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(itemAdapter);

                                mPagingListView.post(() -> scrollToErrorPosition(scrollPos));


                            }

                        }

                        private void scrollToSuccessPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        private void scrollToErrorPosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            Utils.handleRetrofitError(getActivity(), error, "Latest Rent Ads", new JsonObject());
                            if (mSwipeRefresh != null) {
                                mSwipeRefresh.setRefreshing(false);
                            }

                            mPagingListView.removeFooterView(footerView);

                            final int scrollPos = mPagingListView.getLastVisiblePosition();
                            mPagingListView.setAdapter(itemAdapter);

                            mPagingListView.post(() -> scrollToFailurePosition(scrollPos));
                        }

                        private void scrollToFailurePosition(final int scrollPos) {
                            mPagingListView.setSelection(scrollPos);
                        }
                    });
                }
                break;
        }
    }

}
