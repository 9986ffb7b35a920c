/*
 * Runs a property search screen: the user fills in a form of listing-type radio buttons, region,
 * township, category, price, floor, size and bedroom spinners, plus hostel multi-choice dialogs. A
 * Retrofit SyncPostService then sends those filters to one of several endpoints, and the results
 * show in a paged list. onCreateView binds views, builds adapters and the pinned HTTP client, and
 * attaches listeners in a set order. searchOnClickListener, and the sort dialog through
 * onCheckedChanged, issue the first page to searchCallback, which installs an
 * EndlessScrollListener whose later pages go to pageCallback. Shared state includes the price
 * value arrays that must match the price spinners' entries, the hostel id lists, and a compare
 * list stored in TinyDB and shown through a snackbar.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.ComparedItemTitleAdapter;
import com.peltebex.peltebex.adapter.FloorAdapter;
import com.peltebex.peltebex.adapter.ItemListAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.MmNameEnNameModel;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiButton;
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
 * Implements RadioGroup.OnCheckedChangeListener only for the sort dialog's radio group, which
 * onCreateView registers with this fragment; the listing-type group uses a lambda instead.
 */
public class SearchLocationFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so it holds the list view of the most recently created fragment view; onCreateView
     * assigns it, and searchCallback, pageCallback, the scroll listener and updateListBottomMargin
     * all read it.
     */
    public static ListView resultsListView;
    /**
     * A single detector shared by every instance, passed to Utils.unicodeToZawgyiWithDetector
     * wherever labels are converted for devices that need the converted font.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Set in searchCallback from the checked listing radio; it is handed to ItemListAdapter, and
     * the scroll listener compares it with 4 to choose hostelSearch for later pages.
     */
    private int adType;
    /**
     * Replaced in onCreate by the "param_status" argument; the code branches on the values
     * "public", "private" and "public_wanted_listing".
     */
    private String statusParam = "public";
    /**
     * Reset to 1 by a new search and set to the requested page by the scroll listener;
     * pageCallback uses it only to label its error toast.
     */
    int currentPage = 1;

    /**
     * Holds the value sent by the last search ("sale", "rent", "new-launch" or "new_launch",
     * "hostel", or "2" and "1" for agency searches); the scroll listener reuses it for later pages
     * rather than recomputing it.
     */
    private String listingType;
    /**
     * Raw region data from Utils.loadRegions; both the division list and each township list are
     * built from it.
     */
    ArrayList regionList;
    RegionTspAdapter divisionAdapter;

    private RegionTspAdapter townshipAdapter;
    private FloorAdapter floorAdapter;
    private CategoryAdapter categoryAdapter;
    private MmNameEnNameAdapter squareFeetAdapter;

    /**
     * Each row is {id, localized label, English label}; buildNameModels parses the first column to
     * an int id and picks one of the two labels by culture, and row 0 is the header row shown
     * before any choice.
     */
    String[][] squareFeetOptions = {
            {"0", "sq.ft \u1021\u1000\u103b\u101a\u103a\u1021\u101d\u1014\u103a\u1038", "Square Feet"},
            {"1", "\u1005\u1010\u102f\u101b\u1014\u103a\u1038\u1015\u1031 \u1046\u1040\u1040 \u1021\u1031\u102c\u1000\u103a", "Under 600 sq. ft"},
            {"2", "\u1005\u1010\u102f\u101b\u1014\u103a\u1038\u1015\u1031 \u1046\u1040\u1040 \u1014\u103e\u1004\u1037\u103a \u1041\u1040\u1040\u1040 \u1021\u1010\u103d\u1004\u103a\u1038", "Between 600 and 1000 sq. ft"},
            {"3", "\u1005\u1010\u102f\u101b\u1014\u103a\u1038\u1015\u1031 \u1041\u1040\u1040\u1040 \u1014\u103e\u1004\u1037\u103a \u1041\u1045\u1040\u1040 \u1021\u1010\u103d\u1004\u103a\u1038", "Between 1000 and 1500 sq. ft"},
            {"4", "\u1005\u1010\u102f\u101b\u1014\u103a\u1038\u1015\u1031 \u1041\u1045\u1040\u1040 \u1014\u103e\u1004\u1037\u103a \u1042\u1044\u1040\u1040 \u1021\u1010\u103d\u1004\u103a\u1038", "Between 1500 and 2400 sq. ft"},
            {"5", "\u1005\u1010\u102f\u101b\u1014\u103a\u1038\u1015\u1031 \u1042\u1044\u1040\u1040 \u1021\u1011\u1000\u103a", "Over 2400 sq. ft"}
    };

    /**
     * Same three-column layout as squareFeetOptions, turned into bedAdapter's models by
     * buildNameModels.
     */
    String[][] bedOptions = {
            {"0", "\u1021\u102d\u1015\u103a\u1001\u1014\u103a\u1038", "Bedroom"},
            {"1", "\u1021\u1014\u100a\u103a\u1038\u1006\u102f\u1036\u1038 \u1041 \u1001\u1014\u103a\u1038", "At least 1 room"},
            {"2", "\u1021\u1014\u100a\u103a\u1038\u1006\u102f\u1036\u1038 \u1042 \u1001\u1014\u103a\u1038", "At least 2 rooms"},
            {"3", "\u1021\u1014\u100a\u103a\u1038\u1006\u102f\u1036\u1038 \u1043 \u1001\u1014\u103a\u1038", "At least 3 rooms"},
    };

    private MmNameEnNameAdapter bedAdapter;

    /**
     * Gets a CertificatePinner in onCreateView before it is wrapped in the OkClient used by
     * postService.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Recomputed from the township spinner right before each request, including those made for
     * later pages.
     */
    private int townshipId;
    /**
     * Shared by both price spinner listeners, so that a selection one of them sets on the other
     * spinner is not answered by the other's listener; each listener clears it 100 ms after it
     * runs.
     */
    private boolean priceSelectionLock = false;
    private SyncPostService postService;

    /**
     * Filled per culture in onCreateView and shown by searchOnClickListener when NetService
     * reports no network.
     */
    String noNetworkMessage;

    /**
     * The action-bar item found in onCreateOptionsMenu; searchCallback, pageCallback and the sort
     * handler show or hide it directly.
     */
    private MenuItem filterMenuItem;
    /**
     * Shown by the sort handler and dismissed by searchCallback on success and on failure.
     */
    private ProgressDialog loadingDialog;

    /**
     * Set before the search-again handler rechecks the default sort radio, so onCheckedChanged
     * returns at once instead of sending a request; the next search click clears it.
     */
    private boolean ignoreCheckChanges = false;
    private AlertDialog sortDialog;

    private ZawgyiRB rbDefaultSort;
    private ZawgyiRB rbPriceSort;
    private ZawgyiRB rbOldToNew;
    private ZawgyiRB rbNewToOld;

    /**
     * Ids of the checked hostel categories, each being the dialog row index plus 1, stored as
     * Integer in the order they were ticked.
     */
    List selectedCategoryIds = new ArrayList<>();
    private List selectedDesignIds = new ArrayList<>();

    /**
     * Comma-separated ids rebuilt when the dialog's OK button is pressed; pvtSearch, hostelSearch
     * and the scroll listener send them, and they are empty until OK has been pressed with
     * something checked.
     */
    private StringBuilder selectedCategoryCsv = new StringBuilder();
    private StringBuilder selectedDesignCsv = new StringBuilder();

    /**
     * Display text for the hostel menus, built in the same loop and order as the CSV strings.
     */
    private StringBuilder selectedCategoryNames = new StringBuilder();
    private StringBuilder selectedDesignNames = new StringBuilder();

    /**
     * Localized names from the same array resource as the dialog rows, so the name for id n is at
     * index n - 1.
     */
    private List categoryNames = new ArrayList<>();
    private List designNames = new ArrayList<>();

    /**
     * Array resource ids passed to setMultiChoiceItems, chosen per culture in onCreateView.
     */
    private int categoryItemsRes;
    private int designItemsRes;

    /**
     * Tick state handed to the multi-choice dialog; rebuilt from the id list each time the dialog
     * opens.
     */
    boolean[] categoryChecked;
    private boolean[] designChecked;

    /**
     * Titles used for the hostel menus when nothing is selected, and as the dialogs' custom
     * titles.
     */
    private String defaultCategoryTitle;
    private String defaultDesignTitle;

    /**
     * Server values parallel to the displayed price entries: priceFromValues[p] is sent for
     * spinner position p. Every place that swaps a price spinner adapter also reloads these so the
     * positions line up.
     */
    private String[] priceFromValues;
    private String[] priceToValues;

    /**
     * Created in onCreateView; the price listeners, the request interceptor and the compare code
     * all read from it.
     */
    TinyDB tinyDb;

    /**
     * Footer added to the results list after the first successful search and removed by
     * pageCallback when a page comes back unsuccessful.
     */
    private View footerView;

    @BindView(R.id.searchRegion) ZawgyiTextView searchRegion;
    @BindView(R.id.searchTownship) ZawgyiTextView searchTownship;
    @BindView(R.id.searchCategory) ZawgyiTextView searchCategory;
    @BindView(R.id.searchPrice) ZawgyiTextView searchPrice;
    @BindView(R.id.searchButton) ZawgyiTextView searchButton;

    @BindView(R.id.cvSearchByText) CardView cvSearchByText;
    @BindView(R.id.etSearchByText) ZawgyiEditText etSearchByText;
    @BindView(R.id.layoutSearchInFragmentSearch) LinearLayout layoutSearchInFragmentSearch;

    @BindView(R.id.mSpinnerDivision) Spinner mSpinnerDivision;
    @BindView(R.id.mSpinnerTownship) Spinner mSpinnerTownship;
    @BindView(R.id.mSpinnerCategory) Spinner mSpinnerCategory;
    @BindView(R.id.mSpinnerPriceFrom) Spinner mSpinnerPriceFrom;
    @BindView(R.id.mSpinnerPriceTo) Spinner mSpinnerPriceTo;
    @BindView(R.id.mRadioGroup) RadioGroup mRadioGroup;

    @BindView(R.id.mRealProgress) ProgressBar mRealProgress;
    @BindView(R.id.mForSaleRB) ZawgyiRB mForSaleRb;
    @BindView(R.id.mForRentRB) ZawgyiRB mForRentRB;
    @BindView(R.id.mHostelRB) ZawgyiRB mHostelRB;
    @BindView(R.id.mNewPropertiesRB) ZawgyiRB mNewPropertiesRB;
    @BindView(R.id.mSearchOk) MaterialCardView mSearchOk;
    @BindView(R.id.mSearchScroll) ScrollView mSearchScroll;

    @BindView(R.id.searchAgainButton) FloatingActionButton searchAgainButton;
    @BindView(R.id.hostelCategoryMenu) ZawgyiTextView hostelCategoryMenu;
    @BindView(R.id.hostelDesignMenu) ZawgyiTextView hostelDesignMenu;
    @BindView(R.id.cardViewHostelDesign) CardView cardViewHostelDesign;

    @BindView(R.id.tvFloor) ZawgyiTextView tvFloor;
    @BindView(R.id.cvFloor) CardView cvFloor;
    @BindView(R.id.spinnerFloor) Spinner spinnerFloor;

    @BindView(R.id.cvSquareFeet) CardView cvSquareFeet;
    @BindView(R.id.spinnerSquareFeet) Spinner spinnerSquareFeet;

    @BindView(R.id.cvBed) CardView cvBed;
    @BindView(R.id.spinnerBed) Spinner spinnerBed;

    @BindView(R.id.tvSearchTitle) ZawgyiTextViewWithBold tvSearchTitle;

    @BindView(R.id.rgpAllORBankInstallment) RadioGroup rgpAllORBankInstallment;
    @BindView(R.id.rbAll) ZawgyiRB rbAll;
    @BindView(R.id.rbBankInstallment) ZawgyiRB rbBankInstallment;

    /**
     * 0 when rb_all is checked and 1 for any other id in that group; sent only by
     * getSearchLocation.
     */
    private int bankInstallmentFlag = 0;

    /**
     * Created lazily by showCompareSnackbar and reused after that; null until a compare item
     * exists and a view is attached.
     */
    Snackbar compareSnackbar;
    AlertDialog compareDialog;

    /**
     * Views inside the compare snackbar layout, bound once when the snackbar is first built.
     */
    ZawgyiButton compareViewButton;
    ZawgyiButton compareActionButton;
    ZawgyiButton compareClearButton;

    /**
     * Nonzero switches to getSearchAdsForEachCompany, numeric listing codes and the agency title,
     * and hides the hostel, new-property and installment controls.
     */
    private int agencyId = 0;
    /**
     * 1 preselects rb_rental_room and the per-day price arrays; 2 preselects rb_for_sale.
     */
    private int adTypeFromPub = 0;
    /**
     * Replaces the own-ads heading when agencyId is nonzero.
     */
    private String agencySearchTitle = "";
    /**
     * When true, the hostel radio is hidden in onCreateView.
     */
    private boolean hideHostel = false;
    /**
     * For the wanted listing, 100 selects filter "2" and any other value "1"; searchCallback also
     * uses it directly as adType for that listing.
     */
    private int paramIndex;

    /**
     * Packs the six options into the fragment's arguments under the keys onCreate reads back, so
     * they are also there if the system recreates the fragment from its arguments.
     */
    public static SearchLocationFragment newInstance(String status, int agencyIdFromPub, int adTypeFromPub, String agencySearchTitle, boolean hideHostel, int paramIndex) {
        Bundle args = new Bundle();
        args.putString("param_status", status);
        args.putInt("agency_id_from_pub", agencyIdFromPub);
        args.putInt("ad_type_from_pub", adTypeFromPub);
        args.putString("agency_search_title", agencySearchTitle);
        args.putBoolean("hide_hostel", hideHostel);
        args.putInt("param_index", paramIndex);
        SearchLocationFragment fragment = new SearchLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For-sale radio: on check it installs price arrays for the current culture on both spinners,
     * then loads the matching value arrays; the unchecked event does nothing here.
     */
    private CompoundButton.OnCheckedChangeListener priceAdapterOnCheckedChangeListener = (buttonView, isChecked) -> {
        if(isChecked) {
            if (tinyDb.getString("current_culture").contains("en")) {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ks));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ks_en));
            } else {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ppm));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_mm));

                // In the non-English branch the _uni adapters replace the ones just set; both
                // label variants share the same value arrays, so only the labels differ.
                if (Utils.isUnicodeFontNeeded()) {
                    mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_uni));
                    mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_mm_uni));
                }
            }
            // Loaded after the adapters so priceFromValues[pos] and priceToValues[pos] match the
            // entries now shown.
            priceFromValues = getActivity().getResources().getStringArray(R.array.price_range_ks_values);
            priceToValues = getActivity().getResources().getStringArray(R.array.price_range_ks_value_en);
        }
    };

    /**
     * Rent radio: same steps as the for-sale listener but with the per-day arrays and their
     * per-day value arrays.
     */
    private CompoundButton.OnCheckedChangeListener priceAdapterOnCheckedChangeListener1 = (buttonView, isChecked) -> {
        if (isChecked) {
            if (tinyDb.getString("current_culture").contains("en")) {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_per_day));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_per_day_en));
            } else {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day_mm));

                if (Utils.isUnicodeFontNeeded()) {
                    mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day_uni));
                    mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day_mm_uni));
                }
            }
            priceFromValues = getActivity().getResources().getStringArray(R.array.price_range_per_day_values);
            priceToValues = getActivity().getResources().getStringArray(R.array.price_range_per_day_value_en);
        }
    };

    /**
     * New-properties radio: installs the same arrays and value arrays as the for-sale listener.
     */
    private CompoundButton.OnCheckedChangeListener priceAdapterOnCheckedChangeListener2 = (buttonView, isChecked) -> {
        if (isChecked) {
            if (tinyDb.getString("current_culture").contains("en")) {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ks));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ks_en));
            } else {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ppm));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_mm));

                if (Utils.isUnicodeFontNeeded()) {
                    mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_uni));
                    mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_mm_uni));
                }
            }
            priceFromValues = getActivity().getResources().getStringArray(R.array.price_range_ks_values);
            priceToValues = getActivity().getResources().getStringArray(R.array.price_range_ks_value_en);
        }
    };

    /**
     * Hostel radio: on check it shows the design card and category menu in place of the category
     * spinner and loads the hostel price arrays. The uncheck event, which fires when another radio
     * is chosen, restores the spinner and hides both hostel controls.
     */
    private CompoundButton.OnCheckedChangeListener priceAdapterOnCheckedChangeListener3 = (buttonView, isChecked) -> {
        if (isChecked) {
            cardViewHostelDesign.setVisibility(View.VISIBLE);
            hostelCategoryMenu.setVisibility(View.VISIBLE);
            mSpinnerCategory.setVisibility(View.GONE);

            if (tinyDb.getString("current_culture").contains("en")) {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_hostel));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_hostel_en));
            } else {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_hostel_mm));
                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_hostel_mm_mm));

                if (Utils.isUnicodeFontNeeded()) {
                    mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_hostel_mm_uni));
                    mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_hostel_mm_mm_uni));
                }
            }
            priceFromValues = getActivity().getResources().getStringArray(R.array.price_range_hostel_values);
            priceToValues = getActivity().getResources().getStringArray(R.array.price_range_hostel_value_en);

        } else {
            mSpinnerCategory.setVisibility(View.VISIBLE);
            hostelCategoryMenu.setVisibility(View.GONE);
            cardViewHostelDesign.setVisibility(View.GONE);
        }
    };

    /**
     * From-price listener. If the new From position is at or above the To position, To goes back
     * to 0. Example: To at 3, user picks From 5, 5 > 3, so To is set to 0. The lock is taken first
     * so the To listener ignores that change.
     */
    private AdapterView.OnItemSelectedListener priceAdapterOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        // Created when the fragment is constructed, so it posts the unlock to that thread's
        // Looper.
        private Handler handler = new Handler();
        @Override
        public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
            if (!priceSelectionLock){
                priceSelectionLock = true;
                if (i == mSpinnerPriceTo.getSelectedItemPosition()) {
                    mSpinnerPriceTo.setSelection(0);
                } else if (i > mSpinnerPriceTo.getSelectedItemPosition()) {
                    mSpinnerPriceTo.setSelection(0);
                }
            }
            // Release the lock once the programmatic selection change has been delivered
            handler.postDelayed(() -> priceSelectionLock = false, 100);
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {}
    };

    /**
     * To-price listener. Picking To 0 also sets From to 0; otherwise, if From is above the new To,
     * From returns to 0. Example: From 4, user picks To 2, 4 > 2, so From becomes 0; From 1 with
     * To 4 is left alone.
     */
    private AdapterView.OnItemSelectedListener priceAdapterOnItemSelectedListener2 = new AdapterView.OnItemSelectedListener() {
        private Handler handler = new Handler();

        @Override
        public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
            if (!priceSelectionLock) {
                if (i == 0) {
                    priceSelectionLock = true;
                    mSpinnerPriceFrom.setSelection(i);

                } else {
                    if (mSpinnerPriceFrom.getSelectedItemPosition() > i) {
                        priceSelectionLock = true;
                        mSpinnerPriceFrom.setSelection(0);
                    }

                }
            }

            // Runs whether or not this call took the lock, so the lock is released 100 ms after
            // the last price event.
            handler.postDelayed(() -> priceSelectionLock = false, 100);
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {}
    };

    /**
     * Category listener, active only for the public search without an agency. It reads the
     * category id from the adapter, not the position: ids 1, 2 and 8 show the floor card and any
     * other id hides it and resets the floor to 0; ids 0, 1, 2, 3 and 8 show the bedroom card.
     */
    private AdapterView.OnItemSelectedListener categoryAdapterOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
            if(!statusParam.equals("private") && !statusParam.equals("public_wanted_listing")) {
                if(agencyId == 0) {
                    int category = (int) categoryAdapter.getItemId(i);

                    if (category == 1 || category == 2 || category == 8) {
                        cvFloor.setVisibility(View.VISIBLE);
                    } else {
                        cvFloor.setVisibility(View.GONE);
                        spinnerFloor.setSelection(0);
                    }

                    if (category == 0 || category == 1 || category == 2 || category == 3 || category == 8) {
                        cvBed.setVisibility(View.VISIBLE);
                    } else {
                        cvBed.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {}
    };

    /**
     * Listing-type listener for the public non-agency search. Sale and new properties show the
     * installment group. Hostel hides the floor, size and bedroom cards. Any other type shows the
     * size card and reapplies the category listener's id rules to the spinner's current id,
     * without resetting the floor selection.
     */
    private void onListingTypeChanged(RadioGroup group, int checkedId) {
        if(agencyId == 0) {
            if (statusParam.equals("public")) {

                if (checkedId == R.id.rb_for_sale || checkedId == R.id.rb_new_properties) {
                    rgpAllORBankInstallment.setVisibility(View.VISIBLE);
                } else {
                    rgpAllORBankInstallment.setVisibility(View.GONE);
                }

                if (checkedId == R.id.rb_hostel) {
                    cvFloor.setVisibility(View.GONE);
                    cvSquareFeet.setVisibility(View.GONE);
                    cvBed.setVisibility(View.GONE);
                } else {

                    cvSquareFeet.setVisibility(View.VISIBLE);

                    int category = (int) mSpinnerCategory.getSelectedItemId();
                    if (category == 1 || category == 2 || category == 8) {
                        cvFloor.setVisibility(View.VISIBLE);
                    } else {
                        cvFloor.setVisibility(View.GONE);
                    }

                    if (category == 0 || category == 1 || category == 2 || category == 3 || category == 8) {
                        cvBed.setVisibility(View.VISIBLE);
                    } else {
                        cvBed.setVisibility(View.GONE);
                    }

                }
            }
        }
    }

    /**
     * Returns from results to the form: it restores the localized screen title, detaches and hides
     * the list, shows the form and hides the filter item. The default sort radio is rechecked with
     * ignoreCheckChanges set, so that check starts no request.
     */
    private View.OnClickListener searchAgainButtonOnClickListener = view -> {
        if (Utils.isEnglishCulture(tinyDb)) {
            SearchActivity.titleTextView.setText(getResources().getString(R.string.search_location_title));
        } else {
            SearchActivity.titleTextView.setText(getString(R.string.search_location_title_mm));
            if (Utils.isUnicodeFontNeeded()) {
                SearchActivity.titleTextView.setText(Utils.unicodeToZawgyi(getString(R.string.search_location_title_mm)));
            }
        }
        resultsListView.setVisibility(View.GONE);
        searchAgainButton.hide();
        resultsListView.setAdapter(null);
        mSearchScroll.setVisibility(View.VISIBLE);

        filterMenuItem.setVisible(false);

        ignoreCheckChanges = true;
        rbDefaultSort.setChecked(true);
    };

    /**
     * OK button of the category dialog: rebuilds the CSV and the names from the ids in the order
     * they were ticked. Example: ids [3, 1] give "3,1" and the names at indices 2 and 0. With no
     * ids the CSV is empty and the menu shows the default title.
     */
    private DialogInterface.OnClickListener OnClickListener = (dialogInterface, i) -> {
        selectedCategoryCsv = new StringBuilder();
        selectedCategoryNames = new StringBuilder();

        for(int j = 0; j < selectedCategoryIds.size(); j++) {
            selectedCategoryCsv.append(selectedCategoryIds.get(j));
            selectedCategoryNames.append(categoryNames.get((Integer) selectedCategoryIds.get(j) -1));
            if(j != selectedCategoryIds.size() -1) {
                selectedCategoryCsv.append(",");
                selectedCategoryNames.append(",");
            }
        }

        if(selectedCategoryIds.size() > 0) {
            hostelCategoryMenu.setText(selectedCategoryNames.toString());
        } else {
            hostelCategoryMenu.setText(defaultCategoryTitle);
        }
    };

    /**
     * Opens the hostel category dialog. The tick array is rebuilt from the id list, and with no
     * ids it stays all false. Ticks change selectedCategoryIds at once, while the CSV and menu
     * text change only when OK is pressed.
     */
    private View.OnClickListener categoryDialogOnClickListener = view -> {
        categoryChecked = new boolean[categoryNames.size()];
        if(selectedCategoryIds.size() > 0){
            for (int i = 0; i < categoryNames.size(); i++){
                if(selectedCategoryIds.contains(i+1)){
                    categoryChecked[i] = true;
                }else{
                    categoryChecked[i] = false;
                }
            }
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setMultiChoiceItems(categoryItemsRes, categoryChecked, (dialog, which, isChecked) -> {
            if(isChecked) {
                selectedCategoryIds.add(which + 1);
                categoryChecked[which] = true;
            } else {
                // Integer.valueOf makes List.remove(Object) remove the id itself; a plain int
                // would call remove(int) and drop whatever sits at that index.
                selectedCategoryIds.remove(Integer.valueOf(which + 1));
                categoryChecked[which] = false;
            }

        });

        builder.setPositiveButton("OK", OnClickListener);

        ZawgyiTextViewWithBold zawgyiTextViewWithBold = new ZawgyiTextViewWithBold(getActivity());
        zawgyiTextViewWithBold.setText(defaultCategoryTitle);
        zawgyiTextViewWithBold.setTextColor(getResources().getColor(R.color.loginColorBlue));
        zawgyiTextViewWithBold.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar),
                getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar),
                getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar),
                getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar));

        android.app.AlertDialog dialog = builder.create();
        dialog.setCustomTitle(zawgyiTextViewWithBold);

        dialog.show();

        // The positive button exists only after show(), so its color is set after the dialog is
        // displayed.
        Button pButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pButton.setTextColor(getResources().getColor(R.color.primary));
    };

    /**
     * OK button of the design dialog; same rebuild as the category one, writing selectedDesignCsv
     * and the design menu text, or the default design title when nothing is ticked.
     */
    private DialogInterface.OnClickListener onClickListener2 = (dialogInterface, i) -> {
        selectedDesignCsv = new StringBuilder();
        selectedDesignNames = new StringBuilder();

        for(int j = 0; j < selectedDesignIds.size(); j++) {
            selectedDesignCsv.append(selectedDesignIds.get(j));
            selectedDesignNames.append(designNames.get((Integer) selectedDesignIds.get(j) -1));
            if(j != selectedDesignIds.size() -1) {
                selectedDesignCsv.append(",");
                selectedDesignNames.append(",");
            }
        }

        if(selectedDesignIds.size() > 0) {
            hostelDesignMenu.setText(selectedDesignNames.toString());
        } else {
            hostelDesignMenu.setText(defaultDesignTitle);
        }
    };

    /**
     * Opens the hostel design dialog; it follows the category dialog, using the design ids, names
     * and resource, and onClickListener2 on OK.
     */
    private View.OnClickListener designDialogOnClickListener = view -> {
        designChecked = new boolean[designNames.size()];
        if(selectedDesignIds.size() > 0){
            for (int i = 0; i < designNames.size(); i++){
                if(selectedDesignIds.contains(i+1)){
                    designChecked[i] = true;
                }else{
                    designChecked[i] = false;
                }
            }
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setMultiChoiceItems(designItemsRes, designChecked, (dialog, which, isChecked) -> {
            if(isChecked) {
                selectedDesignIds.add(which + 1);
                designChecked[which] = true;
            } else {
                selectedDesignIds.remove(Integer.valueOf(which + 1));
            }

        });

        builder.setPositiveButton("OK", onClickListener2);

        ZawgyiTextViewWithBold zawgyiTextViewWithBold = new ZawgyiTextViewWithBold(getActivity());
        zawgyiTextViewWithBold.setText(defaultDesignTitle);
        zawgyiTextViewWithBold.setTextColor(getResources().getColor(R.color.loginColorBlue));
        zawgyiTextViewWithBold.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar),
                getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar),
                getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar),
                getResources().getDimensionPixelOffset(R.dimen.padding_between_action_bar));

        android.app.AlertDialog dialog = builder.create();
        dialog.setCustomTitle(zawgyiTextViewWithBold);

        dialog.show();

        Button pButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pButton.setTextColor(getResources().getColor(R.color.primary));
    };

    /**
     * Search button. It stops with a toast when there is no network or when the text is longer
     * than 327 characters. Otherwise it derives townshipId and listingType, shows or hides the
     * compare snackbar, swaps the form for the progress bar, resets the page to 1 and sends page 1
     * to searchCallback through one endpoint.
     */
    private View.OnClickListener searchOnClickListener = view -> {
        if (!NetService.isNetworkAvailable(getActivity())) {
            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(noNetworkMessage);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            return;
        } else {
            // Example: a 328-character query shows the "too long" toast and sends nothing; an
            // empty box skips the check and is sent as "".
            if (!TextUtils.isEmpty(etSearchByText.getText())) {
                if (etSearchByText.getText().toString().length() > 327) {
                    Toast.makeText(getActivity(), "The search text is too long.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // The township id comes from the adapter at the selected position, not from the position
        // itself.
        townshipId = (int) townshipAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition());

        // Private searches spell the new-launch value with an underscore and public searches with
        // a hyphen.
        if(mForSaleRb.isChecked()) {
            listingType = "sale";
        } else if(mForRentRB.isChecked()) {
            listingType = "rent";
        } else if(mNewPropertiesRB.isChecked()) {
            listingType = "new-launch";

            if(statusParam.equals("private")) {
                listingType = "new_launch";
            }

        } else if(mHostelRB.isChecked()) {
            listingType = "hostel";
        }

        // Agency searches send "2" for sale and "1" for rent. The other two radios are hidden for
        // agencies in onCreateView, so their strings would pass through unchanged.
        if(agencyId != 0) {
            if(mForSaleRb.isChecked()) {
                listingType = "2";
            } else if(mForRentRB.isChecked()) {
                listingType = "1";
            }
        }

        // Compare is offered for every listing type except hostels.
        if(mHostelRB.isChecked()) {
            hideCompareSnackbar();
        } else {
            showCompareSnackbar();
        }

        mSearchScroll.setVisibility(View.GONE);
        mRealProgress.setVisibility(View.VISIBLE);

        currentPage = 1;

        // Endpoint choice: an agency uses getSearchAdsForEachCompany; otherwise "private" uses
        // pvtSearch with the hostel CSVs, the wanted listing uses searchInWantedListingPub, hostel
        // uses hostelSearch, and all other cases use getSearchLocation with floor, size, bedroom
        // and installment filters.
        if(agencyId != 0) {
            postService.getSearchAdsForEachCompany(1,
                    agencyId,
                    listingType,
                    etSearchByText.getText().toString(),
                    String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                    String.valueOf(townshipId),
                    String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                    String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                    String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                    Utils.getCultureSuffix(tinyDb),
                    this.searchCallback
            );
        } else {

            if(statusParam.equals("private")) {
                postService.pvtSearch(
                        String.valueOf("1"),
                        listingType,
                        String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                        String.valueOf(townshipId),
                        String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                        String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                        String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                        selectedCategoryCsv.toString(),
                        selectedDesignCsv.toString(),
                        Utils.getCultureSuffix(tinyDb),
                        this.searchCallback);

            } else if(statusParam.equals("public_wanted_listing")) {

                // paramIndex 100 maps to filter "2" and any other index to "1"; the scroll
                // listener applies the same rule.
                String filter = "1";
                if (paramIndex == 100) {
                    filter = "2";
                }

                postService.searchInWantedListingPub(
                        String.valueOf("1"),
                        filter,
                        String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                        String.valueOf(townshipId),
                        String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                        String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                        String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                        Utils.getCultureSuffix(tinyDb),
                        this.searchCallback);

            } else {

                // The empty argument is the sort field, since a new search starts in default
                // order; hostelSearch takes no category, culture suffix or floor, size or bedroom
                // filters.
                if(listingType.equalsIgnoreCase("hostel")) {
                    postService.hostelSearch(
                            String.valueOf("1"),
                            listingType,
                            selectedCategoryCsv.toString(),
                            selectedDesignCsv.toString(),
                            String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                            String.valueOf(townshipId),
                            String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                            String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                            "",
                            etSearchByText.getText().toString(),
                            this.searchCallback);
                } else {

                    // Sends the ids of the floor, size and bedroom adapters at their selected
                    // positions, not the positions themselves.
                    postService.getSearchLocation(
                            String.valueOf(1),
                            listingType,
                            String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                            String.valueOf(townshipId),
                            String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                            String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                            String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                            "",
                            etSearchByText.getText().toString(),
                            bankInstallmentFlag,
                            String.valueOf(floorAdapter.getItemId(spinnerFloor.getSelectedItemPosition())),
                            String.valueOf(squareFeetAdapter.getItemId(spinnerSquareFeet.getSelectedItemPosition())),
                            String.valueOf(bedAdapter.getItemId(spinnerBed.getSelectedItemPosition())),
                            Utils.getCultureSuffix(tinyDb),
                            this.searchCallback
                    );
                }
            }
        }

        // Re-enables the sort handler after a search-again reset, so later sort choices send
        // requests again.
        if(ignoreCheckChanges) {
            ignoreCheckChanges = false;
        }
    };

    /**
     * Adds the user id and API key from TinyDB to each request, reading them when the request is
     * made rather than when the adapter is built.
     */
    private RequestInterceptor requestInterceptor = request -> {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    };

    /**
     * Reads the newInstance arguments; without a bundle the field defaults stay ("public", no
     * agency). setHasOptionsMenu makes onCreateOptionsMenu run, which sets filterMenuItem.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new ProgressDialog(getActivity());

        if (getArguments() != null) {
            statusParam = getArguments().getString("param_status");
            agencyId = getArguments().getInt("agency_id_from_pub", 0);
            adTypeFromPub = getArguments().getInt("ad_type_from_pub", 0);
            agencySearchTitle = getArguments().getString("agency_search_title");
            hideHostel = getArguments().getBoolean("hide_hostel");
            paramIndex = getArguments().getInt("param_index");

        }
        setHasOptionsMenu(true);
    }

    /**
     * Builds the form in an order that matters. Views are bound, tinyDb is created and visibility
     * is set per mode. Adapters and labels are chosen by culture, and the initial radio and price
     * values are set before the listeners are attached. Finally the pinned client and postService
     * are built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_location_fragment2,
                container, false);

        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Search Location Screen");

        // Must come before any @BindView field is touched.
        ButterKnife.bind(this, rootView);

        tinyDb = new TinyDB(getActivity());

        // Narrow screens of 500 px or less get 5 px side padding on the search layout.
        if(getResources().getDisplayMetrics().widthPixels <= 500) {
            layoutSearchInFragmentSearch.setPadding(5, 0, 5, 0);
        }

        // Size and bedroom cards start hidden; only the public search without an agency shows them
        // below.
        cvSquareFeet.setVisibility(View.GONE);
        cvBed.setVisibility(View.GONE);

        if(statusParam.equals("private")) {
            tvSearchTitle.setVisibility(View.VISIBLE);
        } else if(agencyId != 0) {
            tvSearchTitle.setVisibility(View.VISIBLE);
        }else {
            tvSearchTitle.setVisibility(View.GONE);
            if(statusParam.equals("public")) {
                cvSquareFeet.setVisibility(View.VISIBLE);
                cvBed.setVisibility(View.VISIBLE);
            }
        }

        // The wanted listing hides both the listing-type radios and the free-text search.
        if(statusParam.equals("public_wanted_listing")) {
            mRadioGroup.setVisibility(View.GONE);
            cvSearchByText.setVisibility(View.GONE);
        }

        // Looked up by hand because the field is static and ButterKnife binds instance fields.
        resultsListView = (ListView) rootView.findViewById(R.id.resultsListView);

        searchAgainButton.setOnClickListener(searchAgainButtonOnClickListener);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // The sort dialog view is inflated once; its four radios are kept as fields so the scroll
        // listener can read the current order, and checks in its group call this fragment's
        // onCheckedChanged.
        View dialogView = layoutInflater.inflate(R.layout.sort_dialog_layout, null, false);

        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sortRadioGroup);
        rbDefaultSort = (ZawgyiRB) dialogView.findViewById(R.id.rbDefaultSort);
        rbPriceSort = (ZawgyiRB) dialogView.findViewById(R.id.rbPriceSort);
        rbOldToNew = (ZawgyiRB) dialogView.findViewById(R.id.rbOldToNew);
        rbNewToOld = (ZawgyiRB) dialogView.findViewById(R.id.rbNewToOld);
        sortDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        // A transparent window background lets the layout's own shape show as the dialog frame.
        sortDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        radioGroup.setOnCheckedChangeListener(this);

        if(statusParam.equals("private")) {
            cvSearchByText.setVisibility(View.GONE);
        }

        mNewPropertiesRB.setVisibility(View.VISIBLE);

        footerView = inflater.inflate(R.layout.desc_footer, null);

        // These checks happen before the listing-type and price listeners are attached, so they
        // run neither onListingTypeChanged nor the price-swapping listeners; that is why the price
        // value arrays are set directly further down.
        mRadioGroup.check(R.id.rb_for_sale);

        if (adTypeFromPub == 2) {
            mRadioGroup.check(R.id.rb_for_sale );
        }
        else if(adTypeFromPub == 1) {
            mRadioGroup.check(R.id.rb_rental_room );
        }

        // Regions load only while attached to an activity.
        if (getActivity() != null) {
            regionList = Utils.loadRegions(getActivity());
        }

        // The private search builds its division list with the fourth flag true and the other
        // modes with false.
        if(statusParam.equals("private")) {
            divisionAdapter = new RegionTspAdapter(getActivity(), Utils.buildRegionList(tinyDb, regionList, false, true));
        } else {
            divisionAdapter = new RegionTspAdapter(getActivity(), Utils.buildRegionList(tinyDb, regionList, false, false));
        }

        mSpinnerDivision.setAdapter(divisionAdapter);

        // Keeps the keyboard hidden when the screen opens with an edit box present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        categoryAdapter = new CategoryAdapter(getActivity(), Utils.loadCategories(getActivity(), false));
        mSpinnerCategory.setAdapter(categoryAdapter);

        // Size and bedroom spinners show models built from the fixed option tables.
        squareFeetAdapter = new MmNameEnNameAdapter(getActivity(), buildNameModels(squareFeetOptions));
        spinnerSquareFeet.setAdapter(squareFeetAdapter);

        bedAdapter = new MmNameEnNameAdapter(getActivity(), buildNameModels(bedOptions));
        spinnerBed.setAdapter(bedAdapter);


        // Culture switch. A "current_culture" containing "en" gives English labels and the ks
        // price arrays. Anything else gives the _mm labels and ppm arrays, and when
        // Utils.isUnicodeFontNeeded() the nested block replaces those with converted labels and
        // _uni arrays.
        if (tinyDb.getString("current_culture").contains("en")) {
            mForSaleRb.setText(getResources().getString(R.string.buy_english));
            mForRentRB.setText(getResources().getString(R.string.rent_english));
            mNewPropertiesRB.setText(getString(R.string.new_property));
            searchRegion.setText(getResources().getString(R.string.region_english));
            searchTownship.setText(getResources().getString(R.string.township_english));
            searchCategory.setText(getResources().getString(R.string.text_choose_category));
            searchPrice.setText(getResources().getString(R.string.text_choose_price));
            searchButton.setText(getResources().getString(R.string.search_button));

            mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ks));

            mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ks_en));

            noNetworkMessage = getString(R.string.no_network_error_message);

            mHostelRB.setText(getString(R.string.hostel));

            // The dialog items and categoryNames come from the same array, so dialog row i is
            // categoryNames.get(i) and id i + 1.
            designItemsRes = R.array.hostel_designs_en;
            categoryItemsRes = R.array.hostel_category_en;

            categoryNames = Arrays.asList(getResources().getStringArray(R.array.hostel_category_en));
            designNames = Arrays.asList(getResources().getStringArray(R.array.hostel_designs_en));

            hostelCategoryMenu.setText(getString(R.string.room_type));
            defaultCategoryTitle = getString(R.string.room_type);

            defaultDesignTitle = getString(R.string.designs);
            hostelDesignMenu.setText(getString(R.string.designs));

            etSearchByText.setHint(Utils.createSizedSpannable(getString(R.string.search_by_text_hint)));

            tvSearchTitle.setText(getString(R.string.own_ads));

            if(agencyId != 0) {
                tvSearchTitle.setText(agencySearchTitle);
            }

            rbAll.setText(getString(R.string.all));

            rbBankInstallment.setText(getString(R.string.bi_english));

        } else {

            mForSaleRb.setText(getResources().getString(R.string.buy));
            mForRentRB.setText(getResources().getString(R.string.rent));
            mNewPropertiesRB.setText(getString(R.string.new_property_mm));

            searchRegion.setText(getResources().getString(R.string.region));
            searchTownship.setText(getResources().getString(R.string.location));
            searchCategory.setText(getResources().getString(R.string.text_home_type));
            searchPrice.setText(getResources().getString(R.string.text_price));
            searchButton.setText(getResources().getString(R.string.search_button_mm));

            mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ppm));

            mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_mm));

            noNetworkMessage = getString(R.string.no_network_error_message_mm);

            mHostelRB.setText(getString(R.string.hostel_mm));

            categoryItemsRes = R.array.hostel_category_mm;
            designItemsRes = R.array.hostel_designs_mm;

            categoryNames = Arrays.asList(getResources().getStringArray(R.array.hostel_category_mm));
            designNames = Arrays.asList(getResources().getStringArray(R.array.hostel_designs_mm));

            hostelCategoryMenu.setText(getString(R.string.room_type_mm));
            defaultCategoryTitle = getString(R.string.room_type_mm);

            defaultDesignTitle = getString(R.string.designs_mm);
            hostelDesignMenu.setText(getString(R.string.designs_mm));

            etSearchByText.setHint(Utils.createSizedSpannable(getResources().getString(R.string.search_by_text_hint_mm)));

            tvSearchTitle.setText(getString(R.string.own_ads_mm));

            if(agencyId != 0) {
                tvSearchTitle.setText(agencySearchTitle);
            }

            rbAll.setText(getString(R.string.all_mm));

            rbBankInstallment.setText(R.string.bi_mm);

            // Overwrites every label and array set just above with the converted text and the _uni
            // arrays, while keeping the same value arrays.
            if(Utils.isUnicodeFontNeeded()) {

                mForSaleRb.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.buy)));
                mForRentRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.rent)));
                mNewPropertiesRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.new_property_mm)));

                searchRegion.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.region)));
                searchTownship.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.location)));
                searchCategory.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.text_home_type)));
                searchPrice.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.text_price)));
                searchButton.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.search_button_mm)));

                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_uni));

                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ppm_mm_uni));

                noNetworkMessage = getString(R.string.no_network_error_message_mm);

                mHostelRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.hostel_mm)));

                categoryItemsRes = R.array.hostel_category_mm_uni;
                designItemsRes = R.array.hostel_designs_mm_uni;

                categoryNames = Arrays.asList(getResources().getStringArray(R.array.hostel_category_mm_uni));
                designNames = Arrays.asList(getResources().getStringArray(R.array.hostel_designs_mm_uni));

                hostelCategoryMenu.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.room_type_mm)));
                defaultCategoryTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.room_type_mm));

                defaultDesignTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.designs_mm));
                hostelDesignMenu.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.designs_mm)));

                etSearchByText.setHint(Utils.createSizedSpannable(getResources().getString(R.string.search_by_text_hint_mm)));

                tvSearchTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.own_ads_mm)));

                if(agencyId != 0) {
                    tvSearchTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, agencySearchTitle));
                }

                rbAll.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.all_mm)));

                rbBankInstallment.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.bi_mm)));
            }

        }

        // Floor spinner filled from Utils.loadFloors; its adapter ids are what getSearchLocation
        // sends.
        floorAdapter = new FloorAdapter(getActivity(), Utils.loadFloors(getActivity()));
        spinnerFloor.setAdapter(floorAdapter);

        // For the rental preselection, the per-day arrays replace whatever the culture branch
        // installed, with the value arrays loaded to match.
        if (adTypeFromPub == 1) {
            if (tinyDb.getString("current_culture").contains("en")) {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_per_day));

                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_per_day_en));
            } else {
                mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day));

                mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day_mm));

                if (Utils.isUnicodeFontNeeded()) {
                    mSpinnerPriceFrom.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day_uni));

                    mSpinnerPriceTo.setAdapter(createSpinnerAdapter(R.array.price_range_ks_per_day_mm_uni));
                }
            }
            priceFromValues = getActivity().getResources().getStringArray(R.array.price_range_per_day_values);

            priceToValues = getActivity().getResources().getStringArray(R.array.price_range_per_day_value_en);
        }

        // Both price spinners start at position 0 before their listeners are attached below.
        mSpinnerPriceFrom.setSelected(false);
        mSpinnerPriceFrom.setSelection(0, false);

        mSpinnerPriceTo.setSelected(false);
        mSpinnerPriceTo.setSelection(0, false);

        // Hidden by default; the public search without an agency shows it again below.
        cvFloor.setVisibility(View.GONE);

        mSpinnerCategory.setOnItemSelectedListener(categoryAdapterOnItemSelectedListener);

        mSpinnerPriceFrom.setOnItemSelectedListener(priceAdapterOnItemSelectedListener);
        mSpinnerPriceTo.setOnItemSelectedListener(priceAdapterOnItemSelectedListener2);

        // Agency mode hides the installment group, new properties and hostels; the public search
        // shows the installment group and floor card; other modes hide the installment group.
        if (agencyId != 0) {
            rgpAllORBankInstallment.setVisibility(View.GONE);
            mNewPropertiesRB.setVisibility(View.GONE);
            mHostelRB.setVisibility(View.GONE);
        } else {
            if (statusParam.equals("public")) {
                rgpAllORBankInstallment.setVisibility(View.VISIBLE);
                cvFloor.setVisibility(View.VISIBLE);
            } else {
                rgpAllORBankInstallment.setVisibility(View.GONE);
            }
        }

        if(hideHostel) {
            mHostelRB.setVisibility(View.GONE);
        }

        // Attached after the initial radio checks so those checks do not change card visibility.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> this.onListingTypeChanged(group, checkedId));

        // Any id other than rb_all sets the flag to 1.
        rgpAllORBankInstallment.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_all) {
                bankInstallmentFlag = 0;
            } else {
                bankInstallmentFlag = 1;
            }
        });

        // Gives the price spinners their value arrays when for-sale is checked at this point,
        // since the for-sale listener is attached only afterwards.
        if (mForSaleRb.isChecked()) {
            priceFromValues = getActivity().getResources().getStringArray(R.array.price_range_ks_values);
            priceToValues = getActivity().getResources().getStringArray(R.array.price_range_ks_value_en);
        }

        // Each listing radio gets its own price listener; a RadioButton's listener fires for both
        // check and uncheck, which the hostel listener uses to restore the category spinner.
        mForSaleRb.setOnCheckedChangeListener(priceAdapterOnCheckedChangeListener);
        mForRentRB.setOnCheckedChangeListener(priceAdapterOnCheckedChangeListener1);
        mNewPropertiesRB.setOnCheckedChangeListener(priceAdapterOnCheckedChangeListener2);
        mHostelRB.setOnCheckedChangeListener(priceAdapterOnCheckedChangeListener3);

        // The category dialog opens from the menu text, the design dialog from its whole card.
        hostelCategoryMenu.setOnClickListener(categoryDialogOnClickListener);
        cardViewHostelDesign.setOnClickListener(designDialogOnClickListener);

        // Rebuilds the township list whenever the division changes. The spinner's first selection
        // after layout creates townshipAdapter, which every search handler reads.
        mSpinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView parent, View view, int position,
                                       long id) {
                townshipAdapter = new RegionTspAdapter(getActivity(), Utils.getTownshipList(tinyDb, regionList, false, false, (int) divisionAdapter.getItemId(position)));
                mSpinnerTownship.setAdapter(townshipAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView arg0) {

            }
        });

        // The client is pinned before the RestAdapter is built, and the RestAdapter is built once
        // per created view.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-search.example/")
                .build();
        httpClient.setCertificatePinner(certificatePinner);
        // Logging off, the user-header interceptor added, and the pinned OkHttp client used as
        // transport; postService is the only way requests leave this screen.
        RestAdapter postAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-search.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(requestInterceptor).setClient(new OkClient(httpClient))
                .build();
        postService = postAdapter.create(SyncPostService.class);

        mSearchOk.setOnClickListener(searchOnClickListener);

        return rootView;
    }

    /**
     * Wraps a string-array resource in an ArrayAdapter using the app's spinner row and drop-down
     * layouts.
     */
    private ArrayAdapter createSpinnerAdapter(int resId) {
        Resources res = getActivity().getResources();
        String[] items = res.getStringArray(resId);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.custom_spinner_item_layout, items);
        spinnerAdapter.setDropDownViewResource(R.layout.custom_spinner_item_layout_drop_down);
        return spinnerAdapter;
    }

    /**
     * Turns option rows into models: column 0 becomes the int id, and the display name is the
     * English column in English culture, else the localized one, converted when the font needs it.
     * Example: {"2", …, "Between 600 and 1000 sq. ft"} in English culture gives id 2 with that
     * English name.
     */
    private ArrayList buildNameModels(String[][] data) {
        ArrayList list = new ArrayList();
        for(int i = 0; i < data.length; i++) {
            MmNameEnNameModel model = new MmNameEnNameModel();

            model.setId(Integer.parseInt(data[i][0]));
            model.setNameMM(data[i][1]);
            model.setNameEn(data[i][2]);

            if(Utils.isEnglishCulture(tinyDb)) {
                model.setName(data[i][2]);
            } else {
                model.setName(data[i][1]);
                if(Utils.isUnicodeFontNeeded()) {
                    model.setName(Utils.unicodeToZawgyi(data[i][1]));
                }
            }

            list.add(model);
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * First-page callback, shared by the search button and the sort handler. It returns if the
     * activity is gone, closes the loading dialog and derives adType. With success == 1 it builds
     * a fresh ItemListAdapter and paging listener; otherwise it restores the form and shows a
     * toast.
     */
    private final Callback searchCallback = new Callback<PostResponse>() {

        @Override
        public void success(PostResponse postResponse, Response response) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Mapping: sale 0, rent 1, new properties 2 (0 when private), hostel 4 (2 when
            // private).
            if(mForSaleRb.isChecked()) {
                adType = 0;
            } else if(mForRentRB.isChecked()) {
                adType = 1;
            } else if(mNewPropertiesRB.isChecked()) {
                if(statusParam.equals("private")) {
                    adType = 0;
                } else {
                    adType = 2;
                }
            } else if (mHostelRB.isChecked()) {
                if(statusParam.equals("private")){
                    adType = 2;
                } else {
                    adType = 4;
                }
            }

            if(statusParam.equals("public_wanted_listing")) {
                adType = paramIndex;
            }

            // Only success == 1 counts as a result; a null body takes the error path.
            if (postResponse != null && postResponse.getSuccess() == 1) {
                // The filter item is shown only for the public, non-hostel search without an
                // agency; agency and hostel searches hide it.
                if(agencyId == 0 && !mHostelRB.isChecked()) {
                    if(statusParam.equals("public")) {
                        filterMenuItem.setVisible(true);
                    }
                } else {
                    filterMenuItem.setVisible(false);
                }

                updateSearchTitle();
                mRealProgress.setVisibility(View.GONE);
                resultsListView.setVisibility(View.VISIBLE);
                searchAgainButton.show();

                List<Post> posts = postResponse.getPosts();
                ItemListAdapter itemListAdapter = new ItemListAdapter(getActivity(), adType);

                // Hostel results get no compare listener, in line with the hidden compare
                // snackbar.
                if(!mHostelRB.isChecked()) {
                    setCompareListener(itemListAdapter);
                }

                itemListAdapter.setPosts(posts);

                if(statusParam.equals("private")) {
                    itemListAdapter.setOwnPost(true);
                }

                // The list view survives between searches, so the footer is added only while none
                // is attached.
                if (resultsListView.getFooterViewsCount() == 0) {
                    resultsListView.addFooterView(footerView);
                }

                resultsListView.setAdapter(itemListAdapter);

                // Later pages read the spinners, text box and sort radios at load time, so they
                // follow the form's current state rather than a copy taken at the first search;
                // results go to pageCallback, which appends them.
                resultsListView.setOnScrollListener(new EndlessScrollListener() {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        townshipId = (int) townshipAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition());

                        String field = "";

                        currentPage = page;

                        // Maps the checked sort radio to the server's sort field; default order
                        // sends "".
                        if(rbPriceSort.isChecked()) {
                            field = "price-low-to-high";
                        } else if(rbOldToNew.isChecked()) {
                            field = "old-to-new";
                        } else if(rbNewToOld.isChecked()) {
                            field = "new-to-old";
                        }

                        if (agencyId != 0) {
                            postService.getSearchAdsForEachCompany(
                                    page,
                                    agencyId,
                                    listingType,
                                    etSearchByText.getText().toString(),
                                    String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                                    String.valueOf(townshipId),
                                    String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                                    String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                                    String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                                    Utils.getCultureSuffix(tinyDb),
                                    pageCallback
                            );
                        } else {

                            if(statusParam.equals("private")) {
                                postService.pvtSearch(
                                        String.valueOf(page),
                                        listingType,
                                        String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                                        String.valueOf(townshipId),
                                        String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                                        String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                                        String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                                        selectedCategoryCsv.toString(),
                                        selectedDesignCsv.toString(),
                                        Utils.getCultureSuffix(tinyDb),
                                        pageCallback);
                            } else if(statusParam.equals("public_wanted_listing")) {

                                String filter = "1";
                                if (paramIndex == 100) {
                                    filter = "2";
                                }

                                postService.searchInWantedListingPub(
                                        String.valueOf(page),
                                        filter,
                                        String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                                        String.valueOf(townshipId),
                                        String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                                        String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                                        String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                                        Utils.getCultureSuffix(tinyDb),
                                        pageCallback);
                            } else {

                                // adType 4 occurs only for public hostel searches, which therefore
                                // page through hostelSearch.
                                if(adType == 4) {
                                    postService.hostelSearch(
                                            String.valueOf(page),
                                            listingType,
                                            selectedCategoryCsv.toString(),
                                            selectedDesignCsv.toString(),
                                            String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                                            String.valueOf(townshipId),
                                            String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                                            String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                                            field,
                                            etSearchByText.getText().toString(),
                                            pageCallback);
                                } else {

                                    postService.getSearchLocation(
                                            String.valueOf(page),
                                            listingType,
                                            String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                                            String.valueOf(townshipId),
                                            String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                                            String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                                            String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                                            field,
                                            etSearchByText.getText().toString(),
                                            bankInstallmentFlag,
                                            String.valueOf(floorAdapter.getItemId(spinnerFloor.getSelectedItemPosition())),
                                            String.valueOf(squareFeetAdapter.getItemId(spinnerSquareFeet.getSelectedItemPosition())),
                                            String.valueOf(bedAdapter.getItemId(spinnerBed.getSelectedItemPosition())),
                                            Utils.getCultureSuffix(tinyDb),
                                            pageCallback
                                    );
                                }
                            }
                        }
                    }
                });
            } else {
                // Empty or failed result: the form comes back and the filter item is hidden.
                mRealProgress.setVisibility(View.GONE);
                mSearchScroll.setVisibility(View.VISIBLE);
                filterMenuItem.setVisible(false);

                ZgToast toast = new ZgToast(getActivity(), 0);
                toast.setDefaultStyle();
                toast.setGravity(Gravity.CENTER,0,0);
                toast.setAccentTextColor();

                if(postResponse != null && postResponse.getErrormsg() != null) {
                    // The server message is converted from Zawgyi to Unicode, then passed through
                    // Html.fromHtml and toString to strip markup; without a message a fixed
                    // no-result string is shown.
                    toast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(postResponse.getErrormsg())).toString());
                } else{
                    toast.setMessage(getResources().getString(R.string.no_result_error_message));
                }
                toast.show();
            }
        }

        // Network or HTTP failure: closes the loading dialog, restores the form and leaves
        // reporting to Utils.handleRetrofitError.
        @Override
        public void failure(RetrofitError error) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            mRealProgress.setVisibility(View.GONE);
            mSearchScroll.setVisibility(View.VISIBLE);
            filterMenuItem.setVisible(false);
            Utils.handleRetrofitError(getActivity(), error, "Search From Navigation Drawer", new JsonObject());
        }
    };

    /**
     * The home_search item opens the sort dialog; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.home_search) {
            sortDialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if(statusParam.equals("public_wanted_listing")) {
            filterMenuItem.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates the shared search menu, hides four of its items and keeps home_search as
     * filterMenuItem for the callbacks to toggle.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_actionbar_items, menu);
        menu.findItem(R.id.home_save_ad).setVisible(false);
        menu.findItem(R.id.home_search_with_params).setVisible(false);
        menu.findItem(R.id.home_refresh).setVisible(false);
        menu.findItem(R.id.home_news).setVisible(false);

        filterMenuItem = menu.findItem(R.id.home_search);
    }

    /**
     * Writes the compare list read from TinyDB back to TinyDB.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(tinyDb != null){
            tinyDb.putCompareItemList(tinyDb.getCompareItemList());
        }
    }

    /**
     * Re-shows the compare snackbar on return unless hostels are selected; showCompareSnackbar
     * hides it when the list is empty.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!mHostelRB.isChecked()) {
            showCompareSnackbar();
        }
    }

    /**
     * Sort handler. It maps the checked radio to a sort field and rebuilds townshipId and
     * listingType as the search button does. It then sends page 1 to searchCallback through
     * hostelSearch or getSearchLocation only, with no branch for agency, private or wanted-listing
     * searches.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Set while the search-again handler rechecks the default radio, so that change starts no
        // request.
        if(ignoreCheckChanges) {
            return;
        }
        String field = "";
        if(checkedId == R.id.rbPriceSort) {
            field = "price-low-to-high";
        } else if (checkedId == R.id.rbOldToNew) {
            field = "old-to-new";
        } else if(checkedId == R.id.rbNewToOld) {
            field = "new-to-old";
        }

        // Starts a page-1 request with the chosen order. searchCallback dismisses this dialog on
        // success and on failure.
        loadingDialog.setMessage("waiting");
        loadingDialog.show();
        sortDialog.dismiss();

        townshipId = (int) townshipAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition());

        if(mForSaleRb.isChecked()) {
            listingType = "sale";
        } else if(mForRentRB.isChecked()) {
            listingType = "rent";
        } else if(mNewPropertiesRB.isChecked()) {
            listingType = "new-launch";

            if(statusParam.equals("private")) {
                listingType = "new_launch";
            }

        } else if(mHostelRB.isChecked()) {
            listingType = "hostel";
        }

        if(agencyId != 0) {
            if(mForSaleRb.isChecked()) {
                listingType = "2";
            } else if(mForRentRB.isChecked()) {
                listingType = "1";
            }
        }

        mSearchScroll.setVisibility(View.GONE);
        mRealProgress.setVisibility(View.VISIBLE);
        // The filter item is shown before the response arrives; searchCallback then sets its final
        // visibility.
        filterMenuItem.setVisible(true);

        if(listingType.equalsIgnoreCase("hostel")) {
            postService.hostelSearch(
                    String.valueOf("1"),
                    listingType,
                    selectedCategoryCsv.toString(),
                    selectedDesignCsv.toString(),
                    String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                    String.valueOf(townshipId),
                    String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                    String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                    field,
                    etSearchByText.getText().toString(),
                    searchCallback);
        } else {
            postService.getSearchLocation(
                    String.valueOf(1),
                    listingType,
                    String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition())),
                    String.valueOf(townshipId),
                    String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition())),
                    String.valueOf(priceFromValues[mSpinnerPriceFrom.getSelectedItemPosition()]),
                    String.valueOf(priceToValues[mSpinnerPriceTo.getSelectedItemPosition()]),
                    field,
                    etSearchByText.getText().toString(),
                    bankInstallmentFlag,
                    String.valueOf(floorAdapter.getItemId(spinnerFloor.getSelectedItemPosition())),
                    String.valueOf(squareFeetAdapter.getItemId(spinnerSquareFeet.getSelectedItemPosition())),
                    String.valueOf(bedAdapter.getItemId(spinnerBed.getSelectedItemPosition())),
                    Utils.getCultureSuffix(tinyDb),
                    searchCallback
            );
        }
    }

    /**
     * Later-page callback. On success it appends the posts to the ItemListAdapter inside the list.
     * Because a footer is attached, ListView wraps that adapter in a HeaderViewListAdapter, so the
     * wrapped adapter has to be unwrapped first.
     */
    private final Callback pageCallback = new Callback<PostResponse>() {

        @Override
        public void success(PostResponse postResponse, Response response) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if(postResponse != null && postResponse.getSuccess() == 1) {
                List<Post> posts = postResponse.getPosts();
                if (resultsListView.getAdapter() != null) {
                    if (((HeaderViewListAdapter) resultsListView.getAdapter()).getWrappedAdapter() != null) {
                        ((ItemListAdapter) ((HeaderViewListAdapter) resultsListView.getAdapter()).getWrappedAdapter()).addPosts(posts);
                    }
                }
            } else {
                // An unsuccessful page ends paging from the user's view: the server message, if
                // any, is shown and the footer is removed.
                if (resultsListView.getAdapter() != null) {
                    if (((HeaderViewListAdapter) resultsListView.getAdapter()).getWrappedAdapter() != null) {
                        if(postResponse != null && postResponse.getErrormsg() != null) {
                            // Example: a failure on page 3 with message m shows "Page 3: "
                            // followed by m converted to Unicode.
                            Utils.buildToast(getContext(), "Page " + currentPage + ": " +  Utils.zawgyiToUnicode(postResponse.getErrormsg()), false, 2).show();
                        }
                    }
                }
                resultsListView.removeFooterView(footerView);
            }
        }

        // Same failure handling as searchCallback, except there is no loading dialog to close.
        @Override
        public void failure(RetrofitError error) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mRealProgress.setVisibility(View.GONE);
            mSearchScroll.setVisibility(View.VISIBLE);
            filterMenuItem.setVisible(false);
            Utils.handleRetrofitError(getActivity(), error, "Search From Navigation Drawer", new JsonObject());
        }
    };

    /**
     * Sets the activity title after a successful search. It builds the title from the checked
     * radio's text, the township or division name (or the all-country string when neither is
     * chosen) and the category or hostel menu text. The Unicode-font block at the end overwrites
     * the non-English title with converted text.
     */
    private void updateSearchTitle() {
        RadioButton saleTypeValue = mRadioGroup.findViewById(mRadioGroup.getCheckedRadioButtonId());
        String saleType = saleTypeValue.getText().toString();

        if(statusParam.equals("public_wanted_listing")) {
            SearchActivity.titleTextView.setText(getString(R.string.wanted));
        }

        if (tinyDb.getString("current_culture").contains("en")) {
            // Three cases by position: township chosen (township name), only division chosen
            // (division name), or neither (all-country text).
            if(mSpinnerDivision.getSelectedItemPosition() != 0 && mSpinnerTownship.getSelectedItemPosition() != 0) {
                String titleEn = "";

                if(mHostelRB.isChecked()) {
                    // The default English hostel title is recognized by containing "Choose"; any
                    // other menu text is treated as chosen room types and used in the title.
                    if(hostelCategoryMenu.getText().toString().contains("Choose")) {
                        titleEn = "Hostel for rent in " + townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName();
                    } else {
                        titleEn = hostelCategoryMenu.getText().toString() + " for rent in " + townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName();
                    }
                } else {
                    // Category id 0 gives the generic "Properties for …" wording. Example:
                    // category name C, sale text S, township name T gives "C for S in T".
                    if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                        titleEn = categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + " for " + saleType + " in " + townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName();
                    } else {
                        titleEn = "Properties for " + saleType + " in " + townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName();
                    }
                }

                SearchActivity.titleTextView.setText(titleEn);
            } else if(mSpinnerDivision.getSelectedItemPosition() != 0 && mSpinnerTownship.getSelectedItemPosition() == 0) {
                String titleEn = "";

                if(mHostelRB.isChecked()) {
                    if(hostelCategoryMenu.getText().toString().contains("Choose")) {
                        titleEn = "Hostel for rent in " + divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName();
                    } else {
                        titleEn = hostelCategoryMenu.getText().toString() + " for rent in " + divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName();
                    }
                } else {
                    if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                        titleEn = categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + " for " + saleType + " in " + divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName();
                    } else {
                        titleEn = "Properties for " + saleType + " in " + divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName();
                    }
                }

                SearchActivity.titleTextView.setText(titleEn);
            } else {

                String titleEn = "";

                if(mHostelRB.isChecked()) {
                    if(hostelCategoryMenu.getText().toString().contains("Choose")) {
                        titleEn = "Hostel for rent " + getString(R.string.all_country);
                    } else {
                        titleEn = hostelCategoryMenu.getText().toString() + " for rent " + getString(R.string.all_country);
                    }
                } else {
                    if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                        titleEn = categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + " for " + saleType + " in " + getString(R.string.all_country);
                    } else {
                        titleEn = "Properties for " + saleType + " in " + getString(R.string.all_country);
                    }
                }

                SearchActivity.titleTextView.setText(titleEn);
            }
        } else {
            if(mSpinnerDivision.getSelectedItemPosition() != 0 && mSpinnerTownship.getSelectedItemPosition() != 0) {
                String titleMm = "";

                if(mHostelRB.isChecked()) {
                    // The non-English default hostel title is recognized by comparison with a
                    // fixed literal; matching text gives the generic hostel wording, and other
                    // text is inserted.
                    if(hostelCategoryMenu.getText().toString().contains("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b\u104b")) {
                        titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() + getString(R.string.for_rent) + " \u1004\u103e\u102c\u1038\u101b\u1014\u103a \u1021\u1006\u1031\u102c\u1004\u103a\u1019\u103b\u102c\u1038";
                    } else {
                        titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() + getString(R.string.for_rent) + hostelCategoryMenu.getText() + "\u1019\u103b\u102c\u1038";
                    }
                } else {
                    if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                        titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() + getString(R.string.for_rent) + saleType + categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + "\u1019\u103b\u102c\u1038";
                    } else {
                        titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() + getString(R.string.for_rent) +  saleType + " " + getString(R.string.all_country_mm);
                    }
                }

                SearchActivity.titleTextView.setText(titleMm);
            } else if(mSpinnerDivision.getSelectedItemPosition() != 0 && mSpinnerTownship.getSelectedItemPosition() == 0) {
                String titleMm = "";

                if(mHostelRB.isChecked()) {
                    if(hostelCategoryMenu.getText().toString().contains("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b\u104b")) {
                        titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() + getString(R.string.division_mm) + " \u1004\u103e\u102c\u1038\u101b\u1014\u103a \u1021\u1006\u1031\u102c\u1004\u103a\u1019\u103b\u102c\u1038";
                    } else {
                        titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() + getString(R.string.division_mm) +  hostelCategoryMenu.getText() + "\u1019\u103b\u102c\u1038";
                    }
                } else {
                    if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                        titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() + getString(R.string.division_mm) + saleType + categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + "\u1019\u103b\u102c\u1038";
                    } else {
                        titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() + getString(R.string.division_mm) +  saleType + " " + getString(R.string.all_country_mm);
                    }
                }

                SearchActivity.titleTextView.setText(titleMm);
            } else {
                String titleMm = "";

                if(mHostelRB.isChecked()) {
                    if(hostelCategoryMenu.getText().toString().contains("\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b\u104b")) {
                        titleMm = getString(R.string.nationwide_mm) + " \u1004\u103e\u102c\u1038\u101b\u1014\u103a \u1021\u1006\u1031\u102c\u1004\u103a\u1019\u103b\u102c\u1038";
                    } else {
                        titleMm = getString(R.string.nationwide_mm) + hostelCategoryMenu.getText() + "\u1019\u103b\u102c\u1038";
                    }
                } else {
                    if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                        titleMm = getString(R.string.nationwide_mm) + saleType + categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + "\u1019\u103b\u102c\u1038";
                    } else {
                        titleMm = getString(R.string.nationwide_mm) +  saleType + getString(R.string.all_country_mm);
                    }
                }

                SearchActivity.titleTextView.setText(titleMm);
            }

            // Rebuilds the same three cases with converted resource strings and literals, checking
            // a different fixed literal that matches the converted default title.
            if (Utils.isUnicodeFontNeeded()) {
                if(mSpinnerDivision.getSelectedItemPosition() != 0 && mSpinnerTownship.getSelectedItemPosition() != 0){
                    String titleMm = "";
                    if(mHostelRB.isChecked()) {

                        if(hostelCategoryMenu.getText().toString().contains("\u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b")) {
                            titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_rent)) + " \u1004\u103d\u102c\u1038\u101b\u1014\u1039 \u1021\u1031\u1006\u102c\u1004\u1039\u1019\u103a\u102c\u1038";
                        } else {
                            titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_rent)) + hostelCategoryMenu.getText() + "\u1019\u103a\u102c\u1038";
                        }

                    } else {

                        if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                            titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_rent)) +
                                    saleType + categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + "\u1019\u103a\u102c\u1038";
                        } else {
                            titleMm = townshipAdapter.getItem(mSpinnerTownship.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.for_rent)) +
                                    saleType + " " +  Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.all_country_mm));
                        }

                    }

                    SearchActivity.titleTextView.setText(titleMm);
                } else if(mSpinnerDivision.getSelectedItemPosition() != 0 && mSpinnerTownship.getSelectedItemPosition() == 0) {

                    String titleMm = "";
                    if(mHostelRB.isChecked()) {
                        if(hostelCategoryMenu.getText().toString().contains("\u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b")) {
                            titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.division_mm)) + " \u1004\u103d\u102c\u1038\u101b\u1014\u1039 \u1021\u1031\u1006\u102c\u1004\u1039\u1019\u103a\u102c\u1038";
                        } else {
                            titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.division_mm)) + hostelCategoryMenu.getText() + "\u1019\u103a\u102c\u1038";
                        }
                    } else {
                        if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                            titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.division_mm)) +
                                    saleType + categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + "\u1019\u103a\u102c\u1038";
                        } else {
                            titleMm = divisionAdapter.getItem(mSpinnerDivision.getSelectedItemPosition()).getName() +
                                    Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.division_mm)) +
                                    saleType + " " +  Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.all_country_mm));
                        }
                    }

                    SearchActivity.titleTextView.setText(titleMm);
                } else {
                    String titleMm = "";
                    if(mHostelRB.isChecked()) {
                        if(hostelCategoryMenu.getText().toString().contains("\u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b")) {
                            titleMm = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.nationwide_mm)) + " \u1004\u103d\u102c\u1038\u101b\u1014\u1039 \u1021\u1031\u1006\u102c\u1004\u1039\u1019\u103a\u102c\u1038";
                        } else {
                            titleMm = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.nationwide_mm)) + hostelCategoryMenu.getText() + "\u1019\u103a\u102c\u1038";
                        }
                    } else {
                        if(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()) != 0) {
                            titleMm = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.nationwide_mm)) +
                                    saleType + categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName() + "\u1019\u103a\u102c\u1038";
                        } else {
                            titleMm = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.nationwide_mm)) +
                                    saleType + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.all_country_mm));
                        }
                    }

                    SearchActivity.titleTextView.setText(titleMm);
                }
            }
        }
    }

    /**
     * Dismisses the snackbar only when it exists and is on screen.
     */
    private void hideCompareSnackbar() {
        if(compareSnackbar != null && compareSnackbar.isShown()) {
            compareSnackbar.dismiss();
        }
    }

    /**
     * Keeps the compare snackbar in step with the TinyDB list. An empty list hides it. On first
     * use it builds an indefinite snackbar with a custom layout, buttons and a margin callback;
     * after that it refreshes the count and re-shows it.
     */
    private void showCompareSnackbar() {
        int compareItemCount = tinyDb.getCompareItemList().size();

        if(compareItemCount == 0) {
            hideCompareSnackbar();
            return;
        }

        // Built only when the fragment has a view; with no view, nothing is created and a later
        // call tries again.
        if(compareSnackbar == null) {
            View rootView = getView();
            if (rootView != null) {
                View customView = LayoutInflater.from(getContext()).inflate(R.layout.compare_layout, null);

                compareSnackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE);

                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) compareSnackbar.getView();

                // The custom layout goes in at index 0, in front of the snackbar's own text and
                // action views.
                snackbarLayout.addView(customView, 0);

                // Context.getColor exists from API 23, so older devices keep the default
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    snackbarLayout.setBackgroundColor(requireContext().getColor(R.color.colorBlack));
                }

                compareViewButton = (ZawgyiButton) customView.findViewById(R.id.compareViewButton);
                compareActionButton = customView.findViewById(R.id.compareActionButton);
                compareClearButton = customView.findViewById(R.id.compareClearButton);

                if (Utils.isEnglishCulture(tinyDb)) {
                    compareActionButton.setText(Utils.toDisplayText(getString(R.string.compare)));
                    compareClearButton.setText(Utils.toDisplayText(getString(R.string.compare_clear)));
                } else {
                    compareActionButton.setText(getString(R.string.compare_mm));
                    compareClearButton.setText(getString(R.string.compare_clear_mm));
                }

                // The count is wrapped in an HTML font tag so Html.fromHtml shows it in red after
                // the label.
                compareViewButton.setText(Html.fromHtml(getString(R.string.compare_item_count) + ": <font color=\"#de2e2b\">" + tinyDb.getCompareItemList().size() + "</font>"));

                compareViewButton.setOnClickListener(view -> onCompareViewClick(view));

                compareActionButton.setOnClickListener(view -> openCompareScreen(view));

                compareClearButton.setOnClickListener(view -> showClearCompareConfirmation(view));


                compareSnackbar.show();

                // Moves the list's bottom margin with the snackbar so the last rows are not hidden
                // behind it.
                compareSnackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        updateListBottomMargin(false);
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        updateListBottomMargin(true);
                    }
                });
            }
        } else {
            // The count text is refreshed only while attached, since getString needs the
            // fragment's resources.
            if(isAdded()){
                compareViewButton.setText(Html.fromHtml(getString(R.string.compare_item_count) + ": <font color=\"#de2e2b\">" + tinyDb.getCompareItemList().size() + "</font>"));
            }

            if(!compareSnackbar.isShown()) {
                compareSnackbar.show();
            }
        }
    }

    /**
     * Swaps the results list's bottom margin between the compare and default dimensions and
     * re-lays it out; it does nothing when detached.
     */
    private void updateListBottomMargin(boolean isShowing) {
        if(!isAdded()) {
            return;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) resultsListView.getLayoutParams();
        int newBottomMargin = isShowing
                ? getResources().getDimensionPixelSize(R.dimen.compare_list_margin_bottom)
                : getResources().getDimensionPixelSize(R.dimen.default_list_margin_bottom);
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, newBottomMargin);
        resultsListView.setLayoutParams(params);
        resultsListView.requestLayout();
    }

    /**
     * Opens the compare dialog only when the list has items, and disables the view button until
     * onCompareDialogDismissed enables it again, so only one dialog opens at a time.
     */
    private void onCompareViewClick(View v) {
        if (tinyDb.getCompareItemList().size() == 0) {
            return;
        }
        showCompareDialog();
        compareViewButton.setEnabled(false);
    }

    /**
     * Lists the compared titles in a RecyclerView. The compare type comes from the first item,
     * which the caller has checked exists. The adapter receives this dialog and the snackbar.
     */
    private void showCompareDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.sort_dialog_layout2, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ZawgyiTextViewWithBold dialog_title = (ZawgyiTextViewWithBold) dialogView.findViewById(R.id.dialog_title);
        RecyclerView titleRecyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view_titles);
        ZawgyiButton viewCompareButton = (ZawgyiButton) dialogView.findViewById(R.id.viewCompareButton);
        ComparedItemTitleAdapter comparedItemTitleAdapter = new ComparedItemTitleAdapter(getContext(), tinyDb.getCompareItemList(), getCompareType(tinyDb.getCompareItemList().get(0)));

        dialog_title.setText(getString(R.string.current_items));
        titleRecyclerView.setLayoutManager(layoutManager);
        titleRecyclerView.setAdapter(comparedItemTitleAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(dialogView);

        compareDialog = builder.create();
        comparedItemTitleAdapter.setDialogs(compareDialog, compareSnackbar);

        compareDialog.show();

        // The dialog's button just dismisses it; the dismiss listener then re-enables the view
        // button.
        viewCompareButton.setOnClickListener(view -> dismissCompareDialog(view));

        compareDialog.setOnDismissListener(dialogInterface -> onCompareDialogDismissed(dialogInterface));
    }

    private void dismissCompareDialog(View v) {
        compareDialog.dismiss();
    }

    private void onCompareDialogDismissed(DialogInterface dialog) {
        compareViewButton.setEnabled(true);
    }

    /**
     * Adds a post to the stored compare list. At three items it shows a warning toast and adds
     * nothing. If the post's type differs from the first item's, the list is cleared first. A post
     * whose numeric id is already present is skipped. Otherwise the post is appended and saved.
     */
    private void addToCompareList(Post post) {
        String msg = getString(R.string.toast_warn_message);
        if (Utils.isEnglishCulture(tinyDb)) {
            msg = getString(R.string.toast_warn_message_en);
        }

        ArrayList<Post> compareItemList = tinyDb.getCompareItemList();

        if(compareItemList.size() >= 3) {
            ZgToast toast = new ZgToast(getContext(), 0);
            toast.setMessage(Utils.zawgyiToUnicode(msg));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setDefaultStyle();
            toast.show();
            return;
        }

        // Example: two sale posts stored, a rent post tapped, so the list is cleared and the rent
        // post becomes its only item; an empty list also takes this path.
        if(!isSameTypeAsCompareList(post)){
            compareItemList.clear();

            if(tinyDb != null) {
                tinyDb.remove("key_compare_item_list");
            }
        }

        // Post ids are compared as ints, so they must be numeric strings; Integer.parseInt throws
        // otherwise.
        for (int i = 0; i < compareItemList.size(); i++) {
            if(Integer.parseInt(post.getPostId()) == Integer.parseInt(compareItemList.get(i).getPostId())) {
                return;
            }
        }

        compareItemList.add(post);

        if(tinyDb != null) {
            tinyDb.putCompareItemList(compareItemList);
        }
    }

    /**
     * Also writes the computed type into the post through setTypeSaleRent, so a stored post
     * carries it; an empty list returns false.
     */
    private boolean isSameTypeAsCompareList(Post post){
        int postType = getCompareType(post);
        post.setTypeSaleRent(postType);
        ArrayList<Post> compareItemList = tinyDb.getCompareItemList();
        return compareItemList.size() > 0 && getCompareType(compareItemList.get(0)) == postType;
    }

    /**
     * A nonzero getTypeSaleRent is kept. A zero is resolved from the ad number: "S-" gives 2 and
     * "R-" gives 1; failing both, a checked rent radio gives 1 and anything else 2. Example: type
     * 0 with ad number "R-12" gives 1.
     */
    private int getCompareType(Post selectedPost) {
        int postType = selectedPost.getTypeSaleRent();

        if(postType == 0 && selectedPost.getPostAdNumber().contains("S-")) { // sale
            postType = 2;
        } else if (postType == 0 && selectedPost.getPostAdNumber().contains("R-")) { //rent
            postType = 1;
        } else if(postType == 0) {
            if (mForRentRB.isChecked()) {
                postType = 1;
            } else {
                postType = 2;
            }
        }

        return postType;
    }

    /**
     * Asks before clearing, with a red yes label and a black no label built through Html.fromHtml.
     */
    private void showClearCompareConfirmation(View v) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle("Confirmation");

        if (Utils.isEnglishCulture(tinyDb)) {
            builder.setMessage(getString(R.string.compare_clear_confirm_message_en));
        } else {
            builder.setMessage(Utils.toDisplayText(getString(R.string.compare_clear_confirm_message)));
        }

        builder.setPositiveButton(Html.fromHtml("<font color=\"#FF0000\">"+ getString(R.string.yes) +"</font>"), (DialogInterface.OnClickListener) (dialog, which) -> {
            clearCompareList(dialog, which);
        });

        builder.setNegativeButton(Html.fromHtml("<font color=\"#000000\">"+ getString(R.string.no) +"</font>"), (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }

    /**
     * Removes the stored list key and hides the snackbar; the next compare tap starts a new list.
     */
    private void clearCompareList(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(tinyDb != null) {
            tinyDb.remove("key_compare_item_list");
        }
        hideCompareSnackbar();
    }

    /**
     * Collects the stored post ids in order and opens the compare screen with the first item's
     * compare type; it runs only from the snackbar, which exists only while items are stored.
     */
    private void openCompareScreen(View v) {
        ArrayList<String> postIdList = new ArrayList<>();
        for(int i = 0; i < tinyDb.getCompareItemList().size(); i++) {
            postIdList.add(tinyDb.getCompareItemList().get(i).getPostId());
        }

        Intent intent = new ItemCompareActivity().createIntent(getContext(), postIdList, getCompareType(tinyDb.getCompareItemList().get(0)));
        startActivity(intent);
    }

    /**
     * Wires the list adapter's compare action to onAddToCompare.
     */
    private void setCompareListener(ItemListAdapter adapter) {
        adapter.setCompareListener(post -> onAddToCompare(post));
    }

    /**
     * Saves the post first, so showCompareSnackbar reads the updated count.
     */
    private void onAddToCompare(Post post) {
        addToCompareList(post);
        showCompareSnackbar();
    }
}
