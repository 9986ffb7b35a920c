/*
 * Shows a property price index in one of two modes picked by the tab position passed to
 * newInstance: tab 0 draws a line chart of values over time, and any other tab shows grouped
 * expandable lists for a chosen year and month. Both modes fetch through a Retrofit
 * SyncPostService built in onCreateView, and their callbacks hide the full-screen loader, then
 * fill the chart or the lists or show an error. The first chart response also fills the region and
 * tsp spinners, whose selections feed the next search, the chart title, the dataset label and the
 * CustomMarkerView text. Spinner, adapter and axis state lives in fields shared by these
 * callbacks, so the spinners must be set up before the first request is sent.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.PriceIndexExpandableListViewAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.model.MmNameEnNameModel;
import com.peltebex.peltebex.model.PriceIndexByType;
import com.peltebex.peltebex.model.PriceIndexChartItem;
import com.peltebex.peltebex.model.PriceIndexChartModel;
import com.peltebex.peltebex.model.PriceIndexModel;
import com.peltebex.peltebex.model.PriceIndexYearModel;
import com.peltebex.peltebex.model.RegionAndTspModel;
import com.peltebex.peltebex.model.RegionOrTspModel;
import com.peltebex.peltebex.model.TspModel;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.PriceIndexCustomViewPager;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class PriceIndexFragment extends Fragment {

    /**
     * Views below are injected by ButterKnife.bind in onCreateView, so they stay null until that
     * call.
     */
    @BindView(R.id.line_chart)
    LineChart lineChart;
    /**
     * Its item ids become the regionId of chart requests; selecting an item rebinds spinnerTsp
     * from regionList at the same position.
     */
    @BindView(R.id.spinnerRegion)
    Spinner spinnerRegion;
    /**
     * Holds an all-entry with id 0 followed by the selected region's tsp items; the selected id is
     * sent as tspId, and 0 is also the default before regions load.
     */
    @BindView(R.id.spinnerTsp)
    Spinner spinnerTsp;
    /**
     * Its selected item id is sent as the category of chart requests and also picks the marker
     * text layout, where ids 7, 4 and 5 get their own layouts.
     */
    @BindView(R.id.spinnerPropertyCategory)
    Spinner spinnerPropertyCategory;
    /**
     * Its selected id is sent as the year parameter; ids of 4 or more hide point values, and id 0
     * adds the for_txt wording to the chart title.
     */
    @BindView(R.id.spinnerYearChart)
    Spinner spinnerYearChart;
    /**
     * When this button is checked, chart requests use buyOrRentId 2 and the y-axis title switches
     * to its second variant; otherwise the id is 1.
     */
    @BindView(R.id.rb_for_sale)
    ZawgyiRB rbForSale;
    @BindView(R.id.rb_for_rent)
    ZawgyiRB rbForRent;
    @BindView(R.id.sale_rent_rg)
    RadioGroup saleRentRadioGp;
    /**
     * Full-screen loader shown from onCreateView until the first response or failure arrives.
     */
    @BindView(R.id.frame_layout_pb_full_screen)
    FrameLayout frameLayoutPbLoading;
    /**
     * Touching this scroll view turns ViewPager swiping off, so horizontal drags move the content
     * instead of changing tab.
     */
    @BindView(R.id.h_scrollView)
    HorizontalScrollView hScrollView;
    /**
     * Error text for list mode, filled from the server message or from dialog_msg2 on failure.
     */
    @BindView(R.id.tv_error)
    ZawgyiTextView tvError;
    /**
     * Error text for chart mode, filled the same way as tvError.
     */
    @BindView(R.id.tv_error_chart)
    ZawgyiTextView tvErrorForChart;
    @BindView(R.id.tv_chart_title)
    ZawgyiTextViewWithBold tvChartTitle;
    /**
     * Wraps spinnerTsp; bindTownships hides it when the selected region has no tsp items.
     */
    @BindView(R.id.spinnerTspSelectorWrapper)
    CardView cvSpinnerTsp;
    /**
     * Touching this area turns ViewPager swiping back on.
     */
    @BindView(R.id.linear_upper)
    LinearLayout linearUpper;
    /**
     * Kept hidden together with the loader shown until a response or failure arrives.
     */
    @BindView(R.id.main_scroll_view)
    ScrollView mainScrollView;
    @BindView(R.id.tv_search_chart)
    ZawgyiTextView tvSearchChart;
    @BindView(R.id.tv_search_list)
    ZawgyiTextView tvSearchList;
    @BindView(R.id.tv_chart_title_axis_x)
    ZawgyiTextView tvChartTitleAxisX;
    @BindView(R.id.tv_chart_title_axis_y)
    ZawgyiTextView tvChartTitleAxisY;
    @BindView(R.id.txt_country_title)
    ZawgyiTextView txtCountryTitle;
    /**
     * The three expandable lists take result groups 0, 1 and 2 onward of a list response, in that
     * order.
     */
    @BindView(R.id.expandableListViewCountry)
    ExpandableListView expandableListViewCountry;
    @BindView(R.id.txt_region_title)
    ZawgyiTextView txtRegionTitle;
    @BindView(R.id.expandableListViewRegion)
    ExpandableListView expandableListViewRegion;
    @BindView(R.id.txt_tsp_title)
    ZawgyiTextView txtTspTitle;
    @BindView(R.id.expandableListViewTsp)
    ExpandableListView expandableListViewTsp;
    @BindView(R.id.linearLineChart)
    LinearLayout linearLineChart;
    @BindView(R.id.linearChart)
    LinearLayout linearChart;
    @BindView(R.id.spinnerMonthList)
    Spinner spinnerMonthList;
    @BindView(R.id.spinnerYearList)
    Spinner spinnerYearList;
    /**
     * Container for list mode, shown instead of linearChart when tabPosition is not 0.
     */
    @BindView(R.id.includeRVPriceIndex)
    View includeRVPriceIndex;
    /**
     * Search cards rerun the chart or list request with the progress dialog shown.
     */
    @BindView(R.id.cv_search_chart)
    MaterialCardView cvSearchChart;
    @BindView(R.id.cv_search_list)
    MaterialCardView cvSearchList;

    /**
     * The host activity's pager, found in onCreateView; touches on hScrollView and linearUpper
     * toggle its swiping.
     */
    PriceIndexCustomViewPager viewPager;
    /**
     * Kept so onDestroyView can remove it from the activity's pager, which outlives this
     * fragment's view.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * 0 selects chart mode; any other value selects list mode, where 1 sends rentBuyCountryId 2
     * and every other value sends 1.
     */
    private int tabPosition = 0;
    /**
     * Entries of the last chart response, with x equal to the index in the response list; zero
     * amounts get no entry.
     */
    private List chartEntries;
    /**
     * Date label per response index, used by the x axis formatter and parsed back by
     * CustomMarkerView.
     */
    private List chartDates;
    private LineDataSet lineDataSet;
    private LineData lineData;
    /**
     * Kept so CustomMarkerView can turn an entry's x back into its date label through the axis
     * formatter.
     */
    private XAxis xAxis;
    /**
     * True until setupMonthSpinner first runs; that first run selects the latest month instead of
     * keeping a previous selection.
     */
    boolean firstLoad = true;
    private CategoryAdapter categoryAdapter;
    private MmNameEnNameAdapter yearAdapter;
    private RegionTspAdapter regionAdapter;
    private RegionTspAdapter tspAdapter;
    /**
     * Set by bindRegions; until then chart requests use regionId 1 and tspId 0, and the first
     * response fills the region spinner.
     */
    private boolean regionsLoaded;
    /**
     * Created in onCreateView from a RestAdapter over httpClient; both chart and list requests go
     * through it.
     */
    SyncPostService syncService;
    OkHttpClient httpClient;
    /**
     * Holds the language setting read by Utils.isEnglishCulture and Utils.getCultureSuffix.
     */
    private TinyDB tinyDb;
    private MmNameEnNameAdapter monthAdapter;
    CustomMarkerView markerView;
    /**
     * Regions with their tsp lists from the latest chart response that had any; the region spinner
     * listener indexes it by spinner position, so its order must match the adapter built in
     * bindRegions.
     */
    private ArrayList regionList = new ArrayList();
    /**
     * Oldest year in the list-mode year spinner; for this year loadMonthList offers only months
     * from index 10 of the asset list on.
     */
    static int startYear = 2014;
    /**
     * Shared by every Zawgyi and Unicode conversion call in this class, including those inside
     * CustomMarkerView.
     */
    private final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    /**
     * onCreate reads the tab position back from the arguments under the same key, so it survives
     * fragment recreation.
     */
    public static PriceIndexFragment newInstance(int tabPosition) {
        PriceIndexFragment fragmentFirst = new PriceIndexFragment();
        Bundle args = new Bundle();
        args.putInt("tab_position", tabPosition);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tabPosition stays 0, which means chart mode.
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("tab_position");
        }
    }

    /**
     * Builds the service, sets texts for the language, wires touch and page listeners, then starts
     * the mode's first load; the search card and spinner listeners are attached only after that
     * load is sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentLayout = inflater.inflate(R.layout.fragment_price_index, container, false);
        // Binding must come before any bound view is touched below.
        ButterKnife.bind(this, fragmentLayout);
        // ViewPager of the host activity, for enableSwipe() and disableSwipe() on touch
        viewPager = requireActivity().findViewById(R.id.pager);
        tinyDb = new TinyDB(getActivity());

        // OkHttp client with a certificate pinner
        httpClient = new OkHttpClient();
        // The client carrying this pinner is wrapped in an OkClient below, so every syncService
        // request uses it.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();
        httpClient.setCertificatePinner(certificatePinner);
        // Logging is off, and syncService built from this adapter serves both getPriceIndexChart
        // and getPriceIndexList.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();
        syncService = adapter.create(SyncPostService.class);
        // The loader stays visible and the content hidden until a callback of the first load swaps
        // them.
        frameLayoutPbLoading.setVisibility(View.VISIBLE); // hide rv and show pb ui
        mainScrollView.setVisibility(View.GONE);
        hScrollView.setScrollbarFadingEnabled(false);

        // change radio button string based on mm or eng
        if (Utils.isEnglishCulture(tinyDb)) {
            // When isEnglishCulture is true the _mm strings are used; otherwise the plain strings
            // are used and, when Utils.isUnicodeFontNeeded is false, converted from Zawgyi to
            // Unicode.
            rbForSale.setText(getResources().getString(R.string.price_index_sell_mm));
            rbForRent.setText(getResources().getString(R.string.price_index_rent_mm));
            tvSearchChart.setText(getString(R.string.search_mm));
            tvSearchList.setText(getString(R.string.search_mm));
        } else {
            rbForSale.setText(getResources().getString(R.string.price_index_sell));
            rbForRent.setText(getResources().getString(R.string.price_index_rent));
            tvSearchChart.setText(getString(R.string.search));
            tvSearchList.setText(getString(R.string.search));
            if (!Utils.isUnicodeFontNeeded()) {
                rbForSale.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getString(R.string.price_index_sell)));
                rbForRent.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getString(R.string.price_index_rent)));
                tvSearchChart.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getString(R.string.search)));
                tvSearchList.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getString(R.string.search)));
            }
        }

        // Both listeners return false, so the touch still reaches the views' own handling; they
        // only flip the pager's swipe flag.
        hScrollView.setOnTouchListener((view, motionEvent) -> disableSwipe(view, motionEvent));
        linearUpper.setOnTouchListener((view, motionEvent) -> enableSwipe(view, motionEvent));

        // Selecting any page re-enables swiping, so a flag turned off by a touch on hScrollView
        // doesn't stay off on other tabs.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setSwipeEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        if (tabPosition == 0) {
            linearChart.setVisibility(View.VISIBLE);
            includeRVPriceIndex.setVisibility(View.GONE);
        } else {
            linearChart.setVisibility(View.GONE);
            includeRVPriceIndex.setVisibility(View.VISIBLE);
        }

        // Chart mode needs the category and year adapters before loadChartData reads their
        // selected ids, and list mode needs the month adapter before loadPriceIndexList reads it;
        // the initial loads pass false, so no dialog appears over the full-screen loader.
        if (tabPosition == 0) {
            saleRentRadioGp.check(rbForSale.getId());
            setupCategorySpinner();
            setupYearChartSpinner();
            loadChartData(false);
        } else {
            setupYearListSpinner();
            loadPriceIndexList(false);
        }

        cvSearchChart.setOnClickListener(view -> onSearchChartClick(view));
        cvSearchList.setOnClickListener(view -> onSearchListClick(view));
        spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Skips the call before bindRegions has run or while regionList is empty; the
                // spinner position i indexes regionList directly.
                if (regionAdapter != null && regionAdapter.getCount() != 0 && !regionList.isEmpty()) {
                    bindTownships(((RegionAndTspModel) regionList.get(i)).getTownships());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerYearList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Rebuilds the month list for the chosen year; setupMonthSpinner keeps the earlier
                // month id when the new list still has it.
                String selectedYear = spinnerYearList.getSelectedItem().toString();
                setupMonthSpinner(selectedYear);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return fragmentLayout;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed from the activity's pager so it no longer refers to this
        // fragment after its view is gone.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = null;
        super.onDestroyView();
    }

    /**
     * Returns false so the touch is not consumed.
     */
    private boolean enableSwipe(View view, MotionEvent motionEvent) {
        viewPager.setSwipeEnabled(true);
        return false;
    }

    private boolean disableSwipe(View view, MotionEvent motionEvent) {
        viewPager.setSwipeEnabled(false);
        return false;
    }

    /**
     * Without a network it shows a centred toast and sends nothing; otherwise it reloads the chart
     * with the progress dialog shown.
     */
    private void onSearchChartClick(View view) {
        // Returns when detached, since the network check and the toast need the activity.
        if (getActivity() == null) return;
        if (!NetService.isNetworkAvailable(getActivity())) {
            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.internet_error));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (lineChart != null) lineChart.d();
        loadChartData(true);
    }

    /**
     * Same network check as onSearchChartClick, then reloads the list with the progress dialog
     * shown.
     */
    private void onSearchListClick(View view) {
        if (getActivity() == null) return;
        if (!NetService.isNetworkAvailable(getActivity())) {
            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.internet_error));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        loadPriceIndexList(true);
    }

    /**
     * Reads every filter from the spinners and radio group, sends getPriceIndexChart, and rebuilds
     * the chart, axes, legend and marker in the callback; categoryAdapter and yearAdapter must
     * already be set, and the dialog is created every time but shown only when isProgressShow is
     * true.
     */
    public void loadChartData(boolean isProgressShow) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading_text));
        if (isProgressShow)
            progressDialog.show();
        // Before bindRegions has run, the region falls back to id 1 and the tsp to 0, the id of
        // the all-entry.
        int regionId = (regionsLoaded && regionAdapter != null && regionAdapter.getCount() > 0)
                ? (int) regionAdapter.getItemId(spinnerRegion.getSelectedItemPosition())
                : 1;
        int tspId = (regionsLoaded && tspAdapter != null && tspAdapter.getCount() > 0)
                ? (int) tspAdapter.getItemId(spinnerTsp.getSelectedItemPosition())
                : 0;
        int buyOrRentId = 1;
        if (Utils.isEnglishCulture(tinyDb)) {
            tvChartTitleAxisX.setText(getString(R.string.price_index_axis_x_title_mm));
            tvChartTitleAxisY.setText(getString(R.string.price_index_axis_y_title_mm));
        } else {
            tvChartTitleAxisX.setText(Utils.toDisplayText(getString(R.string.price_index_axis_x_title)));
            tvChartTitleAxisY.setText(Utils.toDisplayText(getString(R.string.price_index_axis_y_title)));
        }

        if (saleRentRadioGp.getCheckedRadioButtonId() == rbForSale.getId()) {
            buyOrRentId = 2;
            if (Utils.isEnglishCulture(tinyDb))
                tvChartTitleAxisY.setText(getString(R.string.price_index_axis_y_title_mm_2));
            else
                tvChartTitleAxisY.setText(Utils.toDisplayText(getString(R.string.price_index_axis_y_title_2)));
        }
        // Arguments go as buyOrRentId, regionId, tspId, category id, year id and the culture
        // suffix from tinyDb.
        syncService.getPriceIndexChart(buyOrRentId, regionId, tspId,
                (int) categoryAdapter.getItemId(spinnerPropertyCategory.getSelectedItemPosition()),
                (int) yearAdapter.getItemId(spinnerYearChart.getSelectedItemPosition()),
                Utils.getCultureSuffix(tinyDb), new Callback<PriceIndexChartModel>() {
                    @Override
                    public void success(PriceIndexChartModel priceIndexChartModel, Response response) {
                        // Callbacks can arrive after the fragment has left its activity; returning
                        // early keeps them off the views then.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        frameLayoutPbLoading.setVisibility(View.GONE);
                        mainScrollView.setVisibility(View.VISIBLE);

                        // An empty region list keeps the previous regionList, so the region
                        // spinner listener still has data to index.
                        if (!priceIndexChartModel.getRegions().isEmpty()) {
                            regionList = priceIndexChartModel.getRegions();
                        }

                        // Regions are bound only once, so later searches keep the user's region
                        // and tsp selections.
                        if (!regionsLoaded) {
                            ArrayList regionArrayList = priceIndexChartModel.getRegions();
                            // region spinner bind
                            bindRegions(regionArrayList);
                        }

                        // The title is built after bindRegions, which it needs, and before the
                        // success check, so it changes even when the server reports an error.
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        // set title of the chart
                        buildChartTitle();
                        // Only success 1 redraws; error 1 shows and reports the message; any other
                        // combination leaves the chart as it was.
                        if (priceIndexChartModel.getSuccess() == 1) {
                            List<PriceIndexChartItem> priceIndexList = priceIndexChartModel.getPriceIndexChartItemList();
                            chartEntries = new ArrayList<>();
                            chartDates = new ArrayList<>();
                            // Only the non-zero amounts go here, and they alone decide the y
                            // range.
                            List<Float> chartYValues = new ArrayList<>();
                            // values loop
                            float zeroVal=0;
                            // Stays true while every amount seen is zero, including when the list
                            // is empty and the loop never runs.
                            boolean hasZeroAllOver = true;
                            // Zero amounts get no entry but still get a date label, so x keeps the
                            // list index and the line jumps the gap; amounts 0, 120, 0, 150 give
                            // entries at x 1 and 3 and four date labels.
                            for (int i = 0; i < priceIndexList.size(); i++) {
                                if (priceIndexList.get(i).getDbAmount() != 0) {
                                    chartEntries.add(new Entry(i, (float) priceIndexList.get(i).getDbAmount()));
                                    chartYValues.add((float) priceIndexList.get(i).getDbAmount());
                                    hasZeroAllOver = false;
                                }

                                // when every amount is zero, keep the last point so the chart is not empty
                                if (i == priceIndexList.size() - 1) {
                                    // On the last item, when nothing was non-zero, a single entry
                                    // with value zero is added at that index, and the y axis is
                                    // later fixed to -1 to 1.
                                    zeroVal = (float) priceIndexList.get(i).getDbAmount();
                                    if(hasZeroAllOver){
                                        chartEntries.add(new Entry(i, zeroVal));
                                    }
                                }

                                // for dates loop
                                chartDates.add(priceIndexList.get(i).getDateTime());
                            }

                            // The label becomes the legend entry that CustomMarkerView shows: the
                            // tsp name (possibly the all-entry) with the category when spinnerTsp
                            // has items, else the region name with the category.
                            if (spinnerTsp != null && spinnerTsp.getCount() > 0) {
                                lineDataSet = new LineDataSet(chartEntries, Utils.toDisplayText(tspAdapter.getItem(spinnerTsp.getSelectedItemPosition()).getName()) + ", " + Utils.toDisplayText(categoryAdapter.getItem(spinnerPropertyCategory.getSelectedItemPosition()).getName()));
                            } else {
                                lineDataSet = new LineDataSet(chartEntries, Utils.toDisplayText(regionAdapter.getItem(spinnerRegion.getSelectedItemPosition()).getName()) + ", " + Utils.toDisplayText(categoryAdapter.getItem(spinnerPropertyCategory.getSelectedItemPosition()).getName()));
                            }
                            // Point values are printed without a decimal part when they are whole.
                            lineDataSet.setValueFormatter(new IntegerValueFormatter());

                            // Year ids of 4 or more hide the value labels on points.
                            if ((int) yearAdapter.getItemId(spinnerYearChart.getSelectedItemPosition()) >= 4) {
                                lineDataSet.setDrawValues(false);
                            }
                            lineDataSet.setDrawCircleHole(false);
                            lineDataSet.setColor(getResources().getColor(R.color.colorAccentOrange_1));
                            lineDataSet.setCircleColor(getResources().getColor(R.color.colorAccentOrange_1));
                            lineDataSet.setDrawHighlightIndicators(false);
                            lineData = new LineData(lineDataSet);
                            lineChart.setData(lineData);
                            lineChart.setDoubleTapToZoomEnabled(false);

                            lineChart.getDescription().setEnabled(false);
                            // x runs from 0 to the last date index and labels come from chartDates
                            // by index; with exactly 12 dates the 12 labels are forced, so each
                            // index gets one, otherwise 12 is only a hint.
                            xAxis = lineChart.getXAxis();
                            xAxis.setAxisMinimum(0f);
                            xAxis.setAxisMaximum((float) chartDates.size()-1);
                            xAxis.setValueFormatter(new IndexAxisValueFormatter(chartDates));
                            xAxis.setLabelCount(12, chartDates.size()==12);
                            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                            // The right axis is enabled and given the same range and label count
                            // as the left one below.
                            lineChart.getAxisRight().setEnabled(true);

                            YAxis lyAxis = lineChart.getAxisLeft();
                            // Five break tables, each scaled by ten from the next; the minimum and
                            // maximum go to the first table whose last break lies above them and
                            // are rounded there, while values of 90000 or more are left as they
                            // are.
                            int[] bigMaxRules = new int[]{10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000};

                            // Steps added between breaks when rounding down: 0 for the 1 to 9
                            // table, and half a break spacing for the others.
                            int semiSmallStartLimit = 5;
                            int alitleSemiSmallStartLimit = 0;
                            int[] rules = new int[]{1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000};

                            int[] smallRules = new int[]{100,200,300,400,500,600,700,800,900};

                            int[] semiSmallRules = new int[]{10,20,30,40,50,60,70,80,90};

                            int[] alitleSmallRules = new int[]{1,2,3,4,5,6,7,8,9};

                            // All-zero or empty data gets a fixed range of -1 to 1 so the axis
                            // still has a span.
                            if(hasZeroAllOver){
                                // min value
                                lyAxis.setAxisMinimum(-1f);
                                lineChart.getAxisRight().setAxisMinimum(-1f);
                                // max value
                                lyAxis.setAxisMaximum(1);
                                lineChart.getAxisRight().setAxisMaximum(1);
                            }else {
                                if (chartYValues.isEmpty()) {
                                    // min value
                                    lyAxis.setAxisMinimum(-1f);
                                    lineChart.getAxisRight().setAxisMinimum(-1f);
                                    // max value
                                    lyAxis.setAxisMaximum(1);
                                    lineChart.getAxisRight().setAxisMaximum(1);
                                } else {
                                    // Minimum 270 is below 900, so the 100 to 900 table with step
                                    // 50 gives 250 and minimum 230 gives 200; minimum 9.5 is not
                                    // below 9 but is below 90, so the 10 to 90 table returns its
                                    // step, 5.
                                    float min = Collections.min(chartYValues);
                                    if (min < alitleSmallRules[8]) {
                                        min = roundDownToTick(alitleSmallRules, alitleSemiSmallStartLimit, min, true);
                                    } else if (min < semiSmallRules[8]) {
                                        min = roundDownToTick(semiSmallRules, semiSmallStartLimit, min, false);
                                    } else if (min < smallRules[8]) {
                                        min = roundDownToTick(smallRules, 50, min, false);
                                    }else if (min < rules[8]) {
                                        min = roundDownToTick(rules, 500, min, false);
                                    } else if (min < bigMaxRules[8]) {
                                        min = roundDownToTick(bigMaxRules, 5000, min, false);
                                    }
                                    float max = Collections.max(chartYValues);

                                    // Maximum 230 in the 100 to 900 table with step 50 becomes 250
                                    // and 270 becomes 300; maximum 3.2 in the 1 to 9 table with
                                    // step 0.5 becomes 3.5, then isMax adds 1 and truncates to 4.
                                    if (max < alitleSmallRules[8]) {
                                        max = roundUpToTick(alitleSmallRules, 0.5f, max, true);
                                    } else if (max < semiSmallRules[8]) {
                                        max = roundUpToTick(semiSmallRules, 5f, max, false);
                                    } else if (max < smallRules[8]) {
                                        max = roundUpToTick(smallRules, 50f, max, false);
                                    }else if (max < rules[8]) {
                                        max = roundUpToTick(rules, 500f, max, false);
                                    } else if (max < bigMaxRules[8]) {
                                        max = roundUpToTick(bigMaxRules, 5000f, max, false);
                                    }

                                    lyAxis.setAxisMaximum(max);
                                    lineChart.getAxisRight().setAxisMaximum(max);
                                    // min value

                                    lyAxis.setAxisMinimum(min);
                                    lineChart.getAxisRight().setAxisMinimum(min);
                                }
                            }
                            // Six labels are forced, spread evenly between the rounded minimum and
                            // maximum on both axes.
                            lyAxis.setLabelCount(6,true);
                            lineChart.getAxisRight().setLabelCount(6,true);


                            Legend legendXY = lineChart.getLegend(); // legend
                            legendXY.setForm(Legend.LegendForm.LINE);
                            legendXY.setTextSize(12f);
                            lineChart.setExtraBottomOffset(8);
                            // Left-axis maximums of 10000 or more get 8 units of extra side space,
                            // smaller ones 4.
                            if(lyAxis.getAxisMaximum()>=10000){
                                lineChart.setExtraLeftOffset(8);
                                lineChart.setExtraRightOffset(8);
                            }else {
                                lineChart.setExtraLeftOffset(4);
                                lineChart.setExtraRightOffset(4);
                            }
                            // marker view for lines and value
                            markerView = new CustomMarkerView(getActivity(), R.layout.custom_marker_view);
                            markerView.setChartView(lineChart);
                            lineChart.setMarker(markerView);
                            lineChart.invalidate();
                        }else if (priceIndexChartModel.getError() == 1) {
                            // The server message is HTML-decoded for the toast and the chart error
                            // text, and the whole response is turned into a JsonObject through
                            // Gson for Utils.reportFailedResponse.
                            ZgToast toast = new ZgToast(getActivity());
                            toast.setDefaultStyle();
                            toast.setMessage(Html.fromHtml(Utils.toDisplayText(priceIndexChartModel.getErrorMsg())).toString());
                            toast.show();
                            tvErrorForChart.setVisibility(View.VISIBLE);
                            tvErrorForChart.setText(Html.fromHtml(Utils.toDisplayText(priceIndexChartModel.getErrorMsg())).toString());
                            Gson gson = new Gson();
                            JsonObject jsondata = gson.fromJson(gson.toJson(priceIndexChartModel), JsonObject.class);
                            Utils.reportFailedResponse(getContext(), "PriceIndexFragment", priceIndexChartModel.getErrorMsg(), false, jsondata, "");
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // On failure the error text shows dialog_msg2 and the loader is swapped
                        // for the content so the screen doesn't stay blocked.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), retrofitError, "Price Index", new JsonObject());
                        tvErrorForChart.setVisibility(View.VISIBLE);
                        tvErrorForChart.setText(getString(R.string.dialog_msg2));
                        frameLayoutPbLoading.setVisibility(View.GONE);
                        mainScrollView.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                });
    }

    // rounds the smallest chart value down to the scale of the given break points
    private int roundDownToTick(int[] breatPoints, final int addTick, float alitleMin, final boolean isMin) {
        // Callers only pass values below the last break, so the loop always sets this before
        // returning.
        float result = 0;
        for (int j = 1; j < breatPoints.length + 1; j++) {
            if (alitleMin <= breatPoints[j - 1]) {
                if (j == 1) {
                    if (isMin) {
                        result = breatPoints[0];
                        break;
                    }
                    result = addTick;
                    break;
                } else {
                    // With 100 to 900 and step 50, value 230 stops at 300 and, being at most 250,
                    // gives 200.
                    if (alitleMin <= breatPoints[j - 2] + addTick) {
                        result = breatPoints[j - 2];
                        break;
                    }
                    result = breatPoints[j - 1];
                }
                // Value 270 stops at 300, is above 250 and below 300, so it gives 250; value 300
                // keeps 300.
                if (alitleMin > breatPoints[j - 2] + addTick && alitleMin < breatPoints[j - 1]) {
                    result = breatPoints[j - 2] + addTick;
                }
                break;
            }
        }
        // Only the 1 to 9 table subtracts one, so the floor lies below the smallest value: 0.5
        // gives 1, then 0; 3.5 gives 3, then 2.
        if (isMin) {
            return (int) (result - 1); //round off
        }
        return (int) result; //round off
    }


    // rounds the largest chart value up to the scale of the given break points
    private int roundUpToTick(int[] breatPoints, float addTick, float alitleMax, boolean isMax) {
        float result = 0;
        for (int k = 1; k < breatPoints.length + 1; k++) {
            if (alitleMax < breatPoints[k - 1]) {
                if (k == 1) {
                    result = breatPoints[k - 1];
                    break;
                }
                int beforeStep = breatPoints[k - 2];
                if (alitleMax < beforeStep + addTick) {
                    result = beforeStep + addTick;
                    break;
                }

                result = breatPoints[k - 1];
                break;
            }
        }
        // Only the 1 to 9 table adds 1 before truncating: 0.8 gives 1, then 2.
        if (isMax) {
            return (int) (result + 1); //round off
        }
        return (int) result;
    }

    /**
     * Marks regions as loaded, converts each region name (to Unicode when isUnicodeFontNeeded is
     * false, else to Zawgyi), binds the first region's tsp list, then sets the region adapter
     * whose item ids become regionId.
     */
    private void bindRegions(ArrayList regionArrayList) {
        regionsLoaded = true;
        ArrayList<RegionOrTspModel> models = new ArrayList<>();
        for (int i = 0; i < regionArrayList.size(); i++) {
            RegionOrTspModel m = new RegionOrTspModel();
            m.setId(((RegionAndTspModel) regionArrayList.get(i)).getId());
            if (!Utils.isUnicodeFontNeeded()) {
                m.setName(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, ((RegionAndTspModel) regionArrayList.get(i)).getName()));
            } else {
                m.setName(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, ((RegionAndTspModel) regionArrayList.get(i)).getName()));
            }
            models.add(m);
            // The first region's tsp list is bound now so spinnerTsp matches position 0, the
            // region spinner's initial selection.
            if (i == 0) {
                bindTownships(((RegionAndTspModel) regionArrayList.get(0)).getTownships());
            }
        }

        regionAdapter = new RegionTspAdapter(getActivity(), models);
        spinnerRegion.setAdapter(regionAdapter);
    }

    /**
     * A non-empty list shows the card and builds an adapter with an all-entry in front; an empty
     * one hides the card and empties the existing adapter, so spinnerTsp.getCount() becomes 0 and
     * the dataset label and marker fall back to the region name.
     */
    private void bindTownships(ArrayList arrayList) {
        if (!arrayList.isEmpty()) {
            cvSpinnerTsp.setVisibility(View.VISIBLE);
            RegionOrTspModel m = new RegionOrTspModel();
            ArrayList<RegionOrTspModel> models = new ArrayList<>();

            // Id 0 matches the tspId default sent before regions load, and buildChartTitle treats
            // position 0 as this entry and shows the region name.
            m.setId(0);
            // if region to has tsp, add All Tsp to tsp spinner
            if (Utils.isEnglishCulture(tinyDb)) {
                m.setName(getString(R.string.all_township_my));
            } else if (!Utils.isUnicodeFontNeeded()) {
                m.setName(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getString(R.string.all_township)));
            } else {
                m.setName(getString(R.string.all_township));
            }
            models.add(m);

            for (int i = 0; i < arrayList.size(); i++) {
                RegionOrTspModel tsp = new RegionOrTspModel();
                tsp.setId(((TspModel) arrayList.get(i)).getId());
                if (!Utils.isUnicodeFontNeeded()) {
                    tsp.setName(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, ((TspModel) arrayList.get(i)).getName()));
                } else {
                    tsp.setName(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, ((TspModel) arrayList.get(i)).getName()));
                }

                models.add(tsp);
            }
            tspAdapter = new RegionTspAdapter(getActivity(), models);
            spinnerTsp.setAdapter(tspAdapter);
        } else {
            cvSpinnerTsp.setVisibility(View.GONE);
            if (tspAdapter != null) tspAdapter.clearItems();
            spinnerTsp.setAdapter(tspAdapter);
        }
    }

    /**
     * Categories come from Utils.loadCategories; when detached the previous adapter is set again.
     */
    private void setupCategorySpinner() {
        if (getActivity() != null)
            categoryAdapter = new CategoryAdapter(getActivity(),
                    Utils.loadCategories(getActivity(), true));
        spinnerPropertyCategory.setAdapter(categoryAdapter);
    }

    private void setupYearChartSpinner() {
        if (getActivity() != null)
            yearAdapter = new MmNameEnNameAdapter(getActivity(),
                    loadYearList(getActivity()));
        spinnerYearChart.setAdapter(yearAdapter);
        // Starts at position 2 of the asset year list.
        spinnerYearChart.setSelection(2);
    }

    /**
     * Lists years from the latest one with a finished month down to startYear, newest first; in
     * January the newest year is the previous one, matching loadMonthList, which then offers all
     * 12 of its months.
     */
    private void setupYearListSpinner() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        if (month == 0 /*0= January*/) {
            year -= 1;
        }
        List yearArray = new ArrayList<>();
        for (int i = year; i >= startYear; i--)
            yearArray.add(i);

        ArrayAdapter adapter = createYearAdapter(yearArray);
        spinnerYearList.setAdapter(adapter);
        // Selects the newest year without animation and builds its month list right away, since
        // loadPriceIndexList reads the month adapter next.
        spinnerYearList.setSelection(0, false);
        String selectedYear = spinnerYearList.getSelectedItem().toString();
        setupMonthSpinner(selectedYear);
    }

    /**
     * Parses price_index_year_chart.json from assets into PriceIndexYearModel and sets each item's
     * display name: the English name when isEnglishCulture is true, else the Myanmar name,
     * converted from Zawgyi to Unicode when isUnicodeFontNeeded is false; a read error or null
     * parse leaves an empty list and a toast.
     */
    private ArrayList loadYearList(Context context) {
        ArrayList<MmNameEnNameModel> yearArray = new ArrayList<>();
        InputStream is = null;
        Reader reader = null;
        try {
            is = context.getResources().getAssets().open("price_index_year_chart.json");

            Gson gson = new Gson();
            reader = new InputStreamReader(is);
            PriceIndexYearModel jsonData = gson.fromJson(reader, PriceIndexYearModel.class);
            if (jsonData != null) {
                yearArray = jsonData.getYearArrayList();
                // set year by language basis
                for (int i = 0; i < yearArray.size(); i++) {
                    if (Utils.isEnglishCulture(new TinyDB(context))) {
                        yearArray.get(i).setName(yearArray.get(i).getNameEn());
                    } else if (!Utils.isUnicodeFontNeeded()) {
                        yearArray.get(i).setName(Utils.zawgyiToUnicode(yearArray.get(i).getNameMM()));
                    } else {
                        yearArray.get(i).setName(yearArray.get(i).getNameMM());
                    }
                }
            } else {
                Toast.makeText(context, "Json file is null", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            Toast.makeText(context, "IOException in json file", Toast.LENGTH_LONG).show();
        } finally {
            // Closing the reader also closes the asset stream beneath it.
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    Toast.makeText(context, "IOException in json file", Toast.LENGTH_LONG).show();
                }
        }
        return yearArray;
    }

    /**
     * Returns the months selectable for selectedYear from month_list.json: only the finished
     * months for the latest year, only indices 10 onward for startYear, and all of them otherwise,
     * each with its display name set by language; selectedYear must parse as an int.
     */
    public static ArrayList loadMonthList(Context context, final String selectedYear) {
        ArrayList<MmNameEnNameModel> monthArray = new ArrayList<>();
        ArrayList<MmNameEnNameModel> monthList = new ArrayList<>();

        InputStream is = null;
        Reader reader = null;
        try {
            is = context.getResources().getAssets().open("month_list.json");
            Gson gson = new Gson();
            reader = new InputStreamReader(is);
            PriceIndexYearModel jsonData = gson.fromJson(reader, PriceIndexYearModel.class);
            if (jsonData != null) {
                monthArray = jsonData.getMonthArrayList();
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH); //0= January
                int year = calendar.get(Calendar.YEAR);
                int selectedYearInt = Integer.parseInt(selectedYear);
                // In January the latest year is the previous one with all 12 months; in April
                // MONTH is 3, so the current year offers indices 0 to 2.
                if (month == 0) {
                    month = 12;
                    year -= 1;
                }
                if (selectedYearInt == year) {
                    for (int i = 0; i < month; i++) {
                        monthList.add(monthArray.get(i));
                    }
                } else if (selectedYearInt == startYear) {
                    for (int j = 10; j < monthArray.size(); j++) {
                        monthList.add(monthArray.get(j));
                    }
                } else {
                    // Uses the parsed list itself, so the name loop below edits those same
                    // objects.
                    monthList = monthArray;
                }
                // set month names by language basis
                for (int i = 0; i < monthList.size(); i++) {
                    if (Utils.isEnglishCulture(new TinyDB(context))) {
                        monthList.get(i).setName(monthList.get(i).getNameEn());
                    } else {
                        monthList.get(i).setName(monthList.get(i).getNameMM());
                    }
                }
            } else {
                Toast.makeText(context, "Json file is null", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            Toast.makeText(context, "IOException in json file", Toast.LENGTH_LONG).show();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    Toast.makeText(context, "IOException in json file", Toast.LENGTH_LONG).show();
                }
        }
        return monthList;
    }

    /**
     * A plain ArrayAdapter over Integer years, so getSelectedItem().toString() gives the year
     * digits used by the list request.
     */
    private ArrayAdapter createYearAdapter(List array) {

        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.price_index_spinner_item, array);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        return adapter;
    }

    /**
     * Replaces the month adapter for the given year. The old selection's id is read before the
     * adapter is swapped, then looked up in the new list, falling back to the first month; the
     * first call instead selects the latest finished month.
     */
    private void setupMonthSpinner(String selectedYear) {
        int selectedMonthId = 0;
        if (monthAdapter != null && spinnerMonthList.getCount() > 0)
            selectedMonthId = (int) monthAdapter.getItem(spinnerMonthList.getSelectedItemPosition()).getId();
        if (getActivity() != null)
            monthAdapter = new MmNameEnNameAdapter(getActivity(),
                    loadMonthList(getActivity(), selectedYear));
        spinnerMonthList.setAdapter(monthAdapter);
        if (firstLoad) {
            firstLoad = false;
            // Index of the last month in the list built for the newest year: in March MONTH is 2,
            // giving index 1, and in January the value 12 gives index 11.
            int current = Calendar.getInstance().get(Calendar.MONTH) == 0 ? 12 : Calendar.getInstance().get(Calendar.MONTH);
            spinnerMonthList.setSelection(current - 1, false);
            return;
        }
        for (int i = 0; i < monthAdapter.getCount(); i++) {
            if (selectedMonthId == (int) monthAdapter.getItemId(i)) {
                spinnerMonthList.setSelection(i, false);
                return;
            }
        }
        spinnerMonthList.setSelection(0, false);
    }

    /**
     * Composes the chart title from the sale or rent choice, category, year and place, where the
     * place is the region name unless a tsp other than the position-0 all-entry is selected; it
     * writes an empty title until the region adapter has items.
     */
    private void buildChartTitle() {
        if (regionAdapter == null || regionAdapter.getCount() == 0) {
            tvChartTitle.setText("");
            return;
        }
        String testYear = yearAdapter.getItem(spinnerYearChart.getSelectedItemPosition()).getName();
        String region = regionAdapter.getItem(spinnerRegion.getSelectedItemPosition()).getName();
        if (tspAdapter != null && tspAdapter.getCount() > 0) {
            if (spinnerTsp.getSelectedItemPosition() > 0)
                region = tspAdapter.getItem(spinnerTsp.getSelectedItemPosition()).getName();
        }

        // In the English setting the order is sale or rent, category, year, location label, place;
        // otherwise it is place, first part, year, second part, category, sale or rent.
        if (Utils.isEnglishCulture(tinyDb)) {
            String buyRent = getString(R.string.title_for_sale_mm);
            if (saleRentRadioGp.getCheckedRadioButtonId() == rbForRent.getId())
                buyRent = getString(R.string.title_for_rent_mm);
            // Year id 0 gets the for_txt_mm prefix here; the other branch appends for_txt instead.
            testYear = (int) yearAdapter.getItemId(spinnerYearChart.getSelectedItemPosition()) == 0
                    ? getString(R.string.for_txt_mm) + " " + testYear : testYear;

            tvChartTitle.setText(buyRent + " " +
                    categoryAdapter.getItem(spinnerPropertyCategory.getSelectedItemPosition()).getName() + " " +
                    testYear + " " + getString(R.string.index_title_location_mm) + " " + region);
        } else {

            String buyRent = Utils.toDisplayText(getString(R.string.title_for_sale));
            if (saleRentRadioGp.getCheckedRadioButtonId() == rbForRent.getId())
                buyRent = Utils.toDisplayText(getString(R.string.title_for_rent));

            testYear = (int) yearAdapter.getItemId(spinnerYearChart.getSelectedItemPosition()) == 0
                    ? testYear + " " + Utils.toDisplayText(getString(R.string.for_txt)) : testYear;

            tvChartTitle.setText(region + " " + getString(R.string.index_title_first_part) + " " +
                    testYear + " " + getString(R.string.index_title_second_part) + " " +
                    categoryAdapter.getItem(spinnerPropertyCategory.getSelectedItemPosition()).getName() + " " +
                    buyRent);
            // When isUnicodeFontNeeded is false the title is set again with the fixed parts
            // converted from Zawgyi to Unicode.
            if (!Utils.isUnicodeFontNeeded()) {
                tvChartTitle.setText(region + " " + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getString(R.string.index_title_first_part)) + " " +
                        testYear + " " + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getString(R.string.index_title_second_part)) + " " +
                        categoryAdapter.getItem(spinnerPropertyCategory.getSelectedItemPosition()).getName() + " " +
                        buyRent);
            }
        }
    }

    /**
     * Sends the year-month and rentBuyCountryId to getPriceIndexList and binds the returned groups
     * into the three expandable lists; it needs the month adapter from setupMonthSpinner and a
     * selected year.
     */
    private void loadPriceIndexList(boolean isProgressShow) {
        int monthId = (int) monthAdapter.getItemId(spinnerMonthList.getSelectedItemPosition());
        String selectedYearText = spinnerYearList.getSelectedItem().toString();
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading_text));
        if (isProgressShow)
            progressDialog.show();
        String yearMonthFormat;
        // The month id is zero-padded to two digits: id 3 gives the year text plus -03, and id 11
        // gives the year text plus -11.
        if (monthId >= 10) {
            yearMonthFormat = selectedYearText + "-" + monthId;
        } else {
            yearMonthFormat = selectedYearText + "-0" + monthId;
        }
        int rentBuyCountryId;
        if (tabPosition == 1) {
            rentBuyCountryId = 2;
        } else {
            rentBuyCountryId = 1;
        }

        syncService.getPriceIndexList(yearMonthFormat, rentBuyCountryId, Utils.getCultureSuffix(tinyDb), new Callback<PriceIndexModel>() {
            @Override
            public void success(PriceIndexModel priceIndexModel, Response response) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (progressDialog.isShowing()) progressDialog.dismiss();
                frameLayoutPbLoading.setVisibility(View.GONE);
                // Only success 1 shows the lists; error 1 shows, reports and displays the server
                // message.
                if (priceIndexModel.getSuccess() == 1) {
                    mainScrollView.setVisibility(View.VISIBLE);
                    bindPriceIndexTypes(priceIndexModel.getPriceIndexList());
                } else if (priceIndexModel.getError() == 1) {
                    ZgToast toast = new ZgToast(getActivity());
                    toast.setDefaultStyle();
                    toast.setMessage(Html.fromHtml(Utils.toDisplayText(priceIndexModel.getErrorMsg())).toString());
                    toast.show();
                    mainScrollView.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(Html.fromHtml(Utils.toDisplayText(priceIndexModel.getErrorMsg())).toString());
                    Gson gson = new Gson();
                    JsonObject jsondata = gson.fromJson(gson.toJson(priceIndexModel), JsonObject.class);
                    Utils.reportFailedResponse(getContext(), "PriceIndexFragment", priceIndexModel.getErrorMsg(), false, jsondata, "");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the error text shows dialog_msg2 and the content replaces the loader.
                if (getActivity() == null || getActivity().isFinishing()) return;
                Utils.handleRetrofitError(getActivity(), retrofitError, "Price Index", new JsonObject());
                frameLayoutPbLoading.setVisibility(View.GONE);
                progressDialog.dismiss();
                mainScrollView.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.VISIBLE);
                tvError.setText(getString(R.string.dialog_msg2));
            }
        });
    }

    /**
     * Binds result 0 to the country views, result 1 to the region views and every later result to
     * the tsp views, so with more than three results the last one remains.
     */
    private void bindPriceIndexTypes(List<PriceIndexByType> priceIndexByTypes) {
        // 1. country, 2. region, 3. township
        for (int i = 0; i < priceIndexByTypes.size(); i++) {
            if (i == 0) {
                PriceIndexByType priceIndexByCountryObject = priceIndexByTypes.get(i);
                bindPriceIndexType(txtCountryTitle, expandableListViewCountry, priceIndexByCountryObject);
            } else if (i == 1) {
                PriceIndexByType priceIndexByRegionObject = priceIndexByTypes.get(i);
                bindPriceIndexType(txtRegionTitle, expandableListViewRegion, priceIndexByRegionObject);

            } else {
                PriceIndexByType priceIndexByTownshipObject = priceIndexByTypes.get(i);
                bindPriceIndexType(txtTspTitle, expandableListViewTsp, priceIndexByTownshipObject);
            }
        }
    }

    /**
     * Shows the title and its list, fills the adapter from the group's region and tsp data, and
     * expands at most the first three groups.
     */
    private void bindPriceIndexType(ZawgyiTextView txtByType, ExpandableListView expandableByType, PriceIndexByType priceIndexByType) {

        txtByType.setVisibility(View.VISIBLE);
        expandableByType.setVisibility(View.VISIBLE);

        // The title is first set through the Zawgyi conversion and replaced by the Unicode
        // conversion when isUnicodeFontNeeded is false.
        txtByType.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, priceIndexByType.getTitle())));
        if (!Utils.isUnicodeFontNeeded()) {
            txtByType.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, priceIndexByType.getTitle())));
        }
        expandableByType.setAdapter(new PriceIndexExpandableListViewAdapter(
                getContext(), priceIndexByType.getPriceIndexRegionTsp()));
        // expand the group view first three
        for (int i = 0; i < expandableByType.getExpandableListAdapter().getGroupCount(); i++) {
            if (i < 3)
                expandableByType.expandGroup(i);
        }
    }

    /**
     * Prints whole values without a decimal part: 1500.0 shows as 1500 while 12.5 stays 12.5.
     */
    public static class IntegerValueFormatter extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (value % 1 == 0) {
                return String.valueOf((int) value);
            }
            return String.valueOf(value);
        }

        @Override
        public String getFormattedValue(float value) {
            if (value % 1 == 0) {
                return String.valueOf((int) value);
            }
            return String.valueOf(value);
        }
    }

    /**
     * Marker drawn on a highlighted point. It shows the date, a label and the value, with an up or
     * down arrow whose gravity and offsets depend on the highlighted point's pixels and the marker's
     * own size.
     */
    public class CustomMarkerView extends MarkerView {
        /**
         * Pixel position of the highlighted point, taken in refreshContent.
         */
        float highlightX = 0f;
        float highlightY = 0f;
        /**
         * Offsets returned by getOffset; refreshContent resets them from the marker's size before
         * choosing the arrow gravity.
         */
        float offsetX = 0f;
        float offsetY = 0f;
        /**
         * Width before super.refreshContent lays the view out; getOffset compares it with the
         * width after layout.
         */
        int currentWidth = 0;
        /**
         * True until the first getOffset call; refreshContent picks its arrow and offset rules by
         * it.
         */
        boolean preferAbove = true;
        /**
         * X offset used only on the first getOffset, and only when layout changed the width.
         */
        float offsetX_tobe_add_as_long_as_whreh_arrow_rely_on_whole_marker = 0f;
        ZawgyiTextView markerText;
        ImageView arrowUp;
        ImageView arrowDown;

        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            markerText = findViewById(R.id.tv_marker_view);
            arrowUp = findViewById(R.id.iv_arrow_up_top);
            arrowDown = findViewById(R.id.iv_arrow_down_bottom);
        }

        // runs every time the markerView is redrawn, can be used to update the
        // content (UI)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            if (e == null && highlight == null) return;
            // Legend entries come from the dataset label set in loadChartData; an empty legend
            // shows a fixed text instead.
            LegendEntry[] legendEntries = lineChart.getLegend().getEntries();
            String legendLabel;
            if (legendEntries.length > 0) {
                // label of the first legend entry
                legendLabel = legendEntries[0].label;
                DateFormat dateFormat = new SimpleDateFormat("M/y", Locale.getDefault());
                Date date = null;
                try {
                    // Turns the entry's x back into its chartDates label through the axis
                    // formatter and parses it as month and year; a label that doesn't parse leaves
                    // the date empty in the marker.
                    date = dateFormat.parse(xAxis.getValueFormatter().getAxisLabel(e.getX(), xAxis));
                } catch (Exception ignored) {
                }
                String dateTime = "";
                if (date != null) {
                    // Reformatted as abbreviated month name, comma and four-digit year in the
                    // default locale.
                    DateFormat simpleDateFormat2 = new SimpleDateFormat("MMM, yyyy", Locale.getDefault());
                    try {
                        dateTime = simpleDateFormat2.format(date);
                    } catch (Exception ignored) {
                    }
                }
                // Whole values drop the decimal part, so 250.0 shows as 250.
                String value = String.valueOf(e.getY());
                if (e.getY() % 1 == 0) {
                    value = String.valueOf((int) e.getY());
                }
                String valuField;
                // In the English setting, values above 1 use measure_mm_2, and 1 or below use
                // measure_mm. Other settings always use measure_eng.
                if (Utils.isEnglishCulture(tinyDb)) {
                    if (e.getY() > 1)
                        valuField = value + " " + getString(R.string.measure_mm_2);
                    else
                        valuField = value + " " + getString(R.string.measure_mm);
                } else {
                    valuField = value + " " + Utils.toDisplayText(getString(R.string.measure_eng));
                }
                String formattedHtmlString = "<font color='#F57C00' ><b>" + dateTime + "</b></font>" +
                        " <br>" + Utils.toDisplayText(legendLabel) +
                        " : <font color='#F57C00' ><b>" + valuField + "</b></font>";
                // Without a category adapter or spinner, the generic text with the legend label is
                // shown; otherwise the text may be rebuilt by category below.
                if (categoryAdapter == null || spinnerPropertyCategory == null)
                    markerText.setText(Html.fromHtml(formattedHtmlString));
                else {
                    int category = (int) categoryAdapter.getItemId(spinnerPropertyCategory.getSelectedItemPosition());
                    boolean isTsp_4_5 = false;
                    // Category and place names are converted to Zawgyi here, and converted to
                    // Unicode again below when isUnicodeFontNeeded is false.
                    String loc = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, categoryAdapter.getItem(spinnerPropertyCategory.getSelectedItemPosition()).getName());
                    String township;
                    // With tsp items the place is the selected tsp entry, which may be the
                    // all-entry; otherwise it is the selected region.
                    if (spinnerTsp != null && spinnerTsp.getCount() > 0) {
                        township = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, tspAdapter.getItem(spinnerTsp.getSelectedItemPosition()).getName());
                        int tspId = tspAdapter.getItem(spinnerTsp.getSelectedItemPosition()).getId();
                        // townships 15, 17, 18 and 19 use the wide marker layout
                        if (tspId == 15 || tspId == 17 || tspId == 18 || tspId == 19) {
                            isTsp_4_5 = true;
                        }
                    } else {
                        township = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, regionAdapter.getItem(spinnerRegion.getSelectedItemPosition()).getName());
                    }

                    if (!Utils.isUnicodeFontNeeded()) {
                        loc = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, categoryAdapter.getItem(spinnerPropertyCategory.getSelectedItemPosition()).getName());
                        if (spinnerTsp != null && spinnerTsp.getCount() > 0) {
                            township = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, tspAdapter.getItem(spinnerTsp.getSelectedItemPosition()).getName());
                            int tspId = tspAdapter.getItem(spinnerTsp.getSelectedItemPosition()).getId();
                            isTsp_4_5 = tspId == 15 || tspId == 17 || tspId == 18 || tspId == 19;
                        } else {
                            township = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, regionAdapter.getItem(spinnerRegion.getSelectedItemPosition()).getName());
                            isTsp_4_5 = false;
                        }
                    }

                    // Category 7 gets a layout with the place and a fixed down_town label;
                    // categories 4 and 5 and the four listed tsp ids get the padded layout with
                    // place and category; any other case keeps the generic text built above.
                    if (category == 7) {
                        formattedHtmlString = Utils.isEnglishCulture(tinyDb) ?
                                "<font color='#F57C00' ><b>" + dateTime + "</b></font>" +
                                        " <br>" + township + ",<br> " +
                                        Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.down_town_mm)) + " : " +
                                        "<font color='#F57C00' ><b>" + valuField + "</b></font>" :
                                "<font color='#F57C00' ><b>" + dateTime + "</b></font>" +
                                        " <br>" + township + "," +
                                        " <br>" + Utils.toDisplayText(getString(R.string.down_town_en)) + " : " +
                                        "<font color='#F57C00' ><b>" + valuField + "</b></font>";
                    } else if (category == 4 || category == 5 || isTsp_4_5) {
                        // Non-breaking spaces pad each line on both sides, widening the marker.
                        formattedHtmlString =
                                "&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + "<font color='#F57C00' ><b>" + dateTime + "</b></font>" +
                                        " <br>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + township + "," +
                                        " &nbsp; &nbsp; &nbsp; &nbsp;" +
                                        "<br>&nbsp; &nbsp; &nbsp; &nbsp; &nbsp; " + loc + " : " +
                                        "<font color='#F57C00' ><b>" + valuField + "</b></font>" +
                                        "&nbsp; &nbsp; &nbsp; &nbsp;";
                    }
                    markerText.setText(Html.fromHtml(formattedHtmlString));
                }
            } else {
                markerText.setText("legendEntry is 0");
            }

            // Highlight pixels decide where the marker goes and which arrow shows; the default
            // offset centres the marker horizontally over the point and puts it above.
            highlightY = highlight.getYPx();
            highlightX = highlight.getXPx();

            float extraPadding = 20f;
            offsetX = -getWidth() / 2f;
            offsetY = -getHeight();
            // First display: when the marker is taller than the point's y pixel, offsetY becomes
            // -25 and arrowDown shows; otherwise offsetY is 15 more than minus the height and
            // arrowUp shows.
            if (preferAbove) {
                if (getHeight() > highlightY) {
                    offsetY = -extraPadding - 5f;
                    arrowDown.setVisibility(View.VISIBLE);
                    arrowUp.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowDown.getLayoutParams();
                    // For x at or above 0 the first test adds nothing, so START applies when x is
                    // under twice the width; with width 200, x 300 gives START and an arrow offset
                    // near -57, while x 500 gives CENTER and about -333.
                    if ((getWidth() > highlightX) || (getWidth() > highlightX * .5)) {
                        layoutParams.gravity = Gravity.START;
                        offsetX_tobe_add_as_long_as_whreh_arrow_rely_on_whole_marker = -getWidth() / 3.5f;
                    } else {
                        layoutParams.gravity = Gravity.CENTER;
                        offsetX_tobe_add_as_long_as_whreh_arrow_rely_on_whole_marker = -getWidth() / 0.6f;
                    }
                    arrowDown.setLayoutParams(layoutParams);
                } else {
                    offsetY = -getHeight() + 15;
                    arrowDown.setVisibility(View.GONE);
                    arrowUp.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowUp.getLayoutParams();
                    if ((getWidth() > highlightX) || (getWidth() > highlightX * .5)) {
                        layoutParams.gravity = Gravity.START;
                        offsetX_tobe_add_as_long_as_whreh_arrow_rely_on_whole_marker = -getWidth() / 3.5f;
                    } else {
                        layoutParams.gravity = Gravity.CENTER;
                        offsetX_tobe_add_as_long_as_whreh_arrow_rely_on_whole_marker = -getWidth() / 0.6f;
                    }
                    arrowUp.setLayoutParams(layoutParams);
                }
            } else {
                // Later displays: offsetY is -30 when the marker is taller than the point's y
                // pixel, and otherwise it stays at minus the height.
                if (getHeight() > highlightY) {
                    offsetY = -extraPadding - 10f;
                    arrowDown.setVisibility(View.VISIBLE);
                    arrowUp.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowDown.getLayoutParams();
                    // With width 200, x 80 is under half the width, so START and offsetX about
                    // -16.7; x 600 is beyond 2.5 widths, so END and about -182.6; x 300 keeps
                    // CENTER and -100.
                    if ((getWidth() > highlightX) && (getWidth() > highlightX * 2)) {
                        layoutParams.gravity = Gravity.START;
                        offsetX = -getWidth() / 12f;
                    } else if ((getWidth() < highlightX) && (getWidth() * 2.5 < highlightX)) {
                        layoutParams.gravity = Gravity.END;
                        offsetX = -getWidth() / 1.095f;
                    } else {
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    arrowDown.setLayoutParams(layoutParams);
                } else {
                    arrowDown.setVisibility(View.GONE);
                    arrowUp.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowUp.getLayoutParams();
                    if ((getWidth() > highlightX) && (getWidth() > highlightX * 2)) {
                        layoutParams.gravity = Gravity.START;
                        offsetX = -getWidth() / 12f;
                    } else if ((getWidth() < highlightX) && (getWidth() * 2.5 < highlightX)) {
                        layoutParams.gravity = Gravity.END;
                        offsetX = -getWidth() / 1.095f;
                    } else {
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    arrowUp.setLayoutParams(layoutParams);
                }
            }
            // Recorded before super.refreshContent, which measures and lays out the marker, so on
            // the first display it holds the width before that layout.
            currentWidth = getWidth();
            super.refreshContent(e, highlight);
        }

        // use this to customize the marker position
        @Override
        public MPPointF getOffset() {
            // Only the first call can return the arrow-based x offset, and only when layout
            // changed the width since refreshContent recorded it; every later call returns offsetX
            // and offsetY.
            if (preferAbove) {
                preferAbove = false;
                // the first layout pass changed the width, so place the marker relative to the arrow
                if (currentWidth != getWidth()) {
                    return new MPPointF(offsetX_tobe_add_as_long_as_whreh_arrow_rely_on_whole_marker, offsetY);
                }
            }
            return new MPPointF(offsetX, offsetY);
        }
    }
}
