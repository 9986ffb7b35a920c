/*
 * Fetches one of three price series (USD, SGD or gold) for a chosen period from a Retrofit service
 * and draws it as a line chart inside a fragment. onCreate prepares the HTTP client, preferences
 * and period keys. onCreateView binds the views, builds the service, wires the three radio buttons
 * and eight period buttons to this fragment, and starts a one-day USD load. The radio handler
 * records the series in selectedRate, and the period handler reads it to pick which load method
 * gets the period key. Each successful load replaces the shared entries, dates, dataSet, lineData
 * and xAxis fields, and CustomMarkerView reads xAxis through updateMarkerText to label the touched
 * point.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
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

/*
* Shows the exchange rate and gold price charts
*/

public class ExchangeRates extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Built in onCreateView from the Retrofit adapter. Every load method calls it, so no load may
     * run before onCreateView has set it.
     */
    SyncPostService postService;
    /**
     * Created in onCreate and wrapped by the Retrofit client in onCreateView, so any setting on it
     * has to be applied before that adapter is built.
     */
    OkHttpClient httpClient;
    /**
     * Read once in onCreateView for the "current_culture" entry, which picks the language of the
     * radio-button labels.
     */
    TinyDB prefs;
    /**
     * Replaced together with dataSet on each successful load; the chart holds the current
     * instance.
     */
    private LineData lineData;
    /**
     * One chart point per returned post, with x equal to the post's index in the response. A
     * successful load assigns a new list rather than clearing the old one.
     */
    private List entries;
    /**
     * Holds the label for each point at the same index as entries, e.g. three posts give x values
     * 0, 1 and 2 with dates of size 3, so the index formatter maps x = i to dates[i].
     */
    private List dates;
    private LineDataSet dataSet;
    /**
     * Reassigned on each successful load. updateMarkerText reads its formatter, so it must be set
     * before a marker is drawn; this holds because the marker is attached in the same success
     * block.
     */
    private XAxis xAxis;
    /**
     * Refers to the most recently shown toast; each message creates a new one.
     */
    ZgToast toast;
    /**
     * Set to 0, 1 or 2 in onCheckedChanged, and onClick routes a period to the USD, SGD or gold
     * load by this value. Its default of 0 matches the USD series that onCreateView loads first.
     */
    private int selectedRate;
    /**
     * Period keys passed unchanged to the service calls; onClick chooses one per button.
     */
    private String oneDayKey, oneWeekKey, monthKey, threeMonthKey, sixMonthKey, oneYearKey, twoYearKey, allKey;


    ////// Rate Radio Buttons ////////

    @BindView(R.id.reb_uss_to_mmk)
    ZawgyiRB rb_usd_to_mmk;

    @BindView(R.id.reb_sgd_to_mmk)
    ZawgyiRB rb_sgd_to_mmk;

    @BindView(R.id.rb_gold_price)
    ZawgyiRB rb_gold_price;

    ////// Rate Duration Buttons ////////

    @BindView(R.id.exchangeRateTitle)
    ZawgyiTextView exchangeRateTitle;

    @BindView(R.id.btn_1day)
    ZawgyiTextView btnOneDay;

    @BindView(R.id.btn_1week)
    ZawgyiTextView btnOneWeek;

    @BindView(R.id.btn_1Month)
    ZawgyiTextView btnOneMonth;

    @BindView(R.id.btn_3months)
    ZawgyiTextView btnThreeMonths;

    @BindView(R.id.btn_6months)
    ZawgyiTextView btnSixMonths;

    @BindView(R.id.btn_1year)
    ZawgyiTextView btnOneYear;

    @BindView(R.id.btn_2years)
    ZawgyiTextView btnTwoYears;

    @BindView(R.id.btn_All)
    ZawgyiTextView btnAll;

    ///////////////// Labels on top of  Graph  //////////////////

    @BindView(R.id.todayRate)
    ZawgyiTextView todayRate;

    @BindView(R.id.yesterdayRate)
    ZawgyiTextView yesterdayRate;

    ///////////////// Exchange Rate Line Chart //////////////////
    @BindView(R.id.lineChart)
    LineChart lineChart;


    /**
     * Runs before onCreateView, so the fields created here are ready when the views are bound and
     * the first load runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared by every request the Retrofit adapter sends from this fragment.
        httpClient = new OkHttpClient();
        prefs = new TinyDB(getActivity());
        entries = new ArrayList<Entry>();
        dates = new ArrayList<String>();
        oneDayKey = "oneday";
        oneWeekKey = "oneweek";
        monthKey = "onemonth";
        threeMonthKey = "threemonth";
        sixMonthKey = "sixmonth";
        oneYearKey = "oneyear";
        twoYearKey = "twoyear";
        allKey = "";

    }


    /**
     * The order matters: views are bound before their text is set, the service is built before
     * loadUsdRate uses it, and listeners are attached before the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initialize views
        View rootView = inflater.inflate(R.layout.exchange_rate, container, false);
        // Tracking runs on every view creation, so recreating the view logs the screen again.
        AnalyticsService fa = new AnalyticsService(getActivity());
        String screenName = "Exchange Rates Screen";
        fa.trackScreen(screenName);

        // Binding fills all @BindView fields from rootView; any of them used before this line is
        // null.
        ButterKnife.bind(this, rootView);

        // display text on components according to language
        if(prefs.getString("current_culture").contains("en")){
            // Any culture string containing "en" selects the plain string resources.
            rb_usd_to_mmk.setText(getString(R.string.uss_mmk));
            rb_sgd_to_mmk.setText(getString(R.string.sss_mmk));
            rb_gold_price.setText(getString(R.string.gold_price));
        }else{
            // Every other culture value takes the _mm variants. When Utils.isUnicodeFontNeeded()
            // is true, the unicodeToZawgyi form then overwrites the text just set.
            rb_usd_to_mmk.setText(getString(R.string.uss_mmk_mm));
            rb_sgd_to_mmk.setText(getString(R.string.sss_mmk_mm));
            rb_gold_price.setText(getString(R.string.gold_price_mm));
            if (Utils.isUnicodeFontNeeded()) {  // if current font is unicode font
                rb_usd_to_mmk.setText(Utils.unicodeToZawgyi(getString(R.string.uss_mmk_mm)));
                rb_sgd_to_mmk.setText(Utils.unicodeToZawgyi(getString(R.string.sss_mmk_mm)));
                rb_gold_price.setText(Utils.unicodeToZawgyi(getString(R.string.gold_price_mm)));
            }
        }

        // Cert pinner api request
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        httpClient.setCertificatePinner(certificatePinner);



        /*
            Set Retrofit Parameters
        */
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();
        // Every load method uses this proxy. Its callbacks arrive after the calling load method
        // has returned.
        postService = adapter.create(SyncPostService.class);


        // set on check change listner for usd rate
        rb_usd_to_mmk.setOnCheckedChangeListener(this);

        // set on check change listener for sgd rate
        rb_sgd_to_mmk.setOnCheckedChangeListener(this);

        // set on check change listener for gold rate
        rb_gold_price.setOnCheckedChangeListener(this);

        // set line underline duration buttons
        btnOneDay.setPaintFlags(btnOneDay.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnOneWeek.setPaintFlags(btnOneWeek.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnOneMonth.setPaintFlags(btnOneMonth.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnThreeMonths.setPaintFlags(btnThreeMonths.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnSixMonths.setPaintFlags(btnSixMonths.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnOneYear.setPaintFlags(btnOneYear.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnTwoYears.setPaintFlags(btnTwoYears.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnAll.setPaintFlags(btnAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // All eight period buttons share this fragment as their listener; onClick tells them apart
        // by view id.
        btnOneDay.setOnClickListener(this);
        btnOneWeek.setOnClickListener(this);
        btnOneMonth.setOnClickListener(this);
        btnThreeMonths.setOnClickListener(this);
        btnSixMonths.setOnClickListener(this);
        btnOneYear.setOnClickListener(this);
        btnTwoYears.setOnClickListener(this);
        btnAll.setOnClickListener(this);

        loadUsdRate(oneDayKey); // load usd rate page with 1 day button pressed as default

        return rootView;
    }

    /*
        Load current USD to MMK rate
    */
    public void loadUsdRate(String period) {
        // Without a network only a toast appears. The title, chart and headline labels keep their
        // previous contents, and no request is sent.
        if ((NetService.isNetworkAvailable(getActivity()))) {
            exchangeRateTitle.setText(getString(R.string.uss_mmk_title));
            // When Utils.isUnicodeFontNeeded() is true, the converted title overwrites the plain
            // one set just above.
            if(Utils.isUnicodeFontNeeded())
                exchangeRateTitle.setText(Utils.unicodeToZawgyi(getString(R.string.uss_mmk_title)));

            // A new dialog is made per request. On success it is dismissed while the activity is
            // still present, on failure only while it is also not finishing; otherwise nothing
            // here dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            // show() runs before the request, so the dialog covers the screen while the call is in
            // flight.
            progressDialog.show();

            // The period key is sent as is. The callback runs later, so the dialog stays up until
            // success or failure dismisses it.
            postService.usd_to_mmk_exchange_rate(period, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response2) {

                    if (getActivity() != null) progressDialog.dismiss();
                    // Nothing is drawn once the activity is gone or finishing, so a response that
                    // arrives after the screen is left is dropped.
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        if (postResponse != null) {
                            // Only success == 1 draws the chart and error == 1 shows the server
                            // message; any other combination leaves the screen unchanged.
                            if (postResponse.getSuccess() == 1) {
                                List<Post> posts = postResponse.getPosts();

                                // New lists replace the previous series, so a shorter period never
                                // keeps points from a longer one.
                                entries = new ArrayList<Entry>();
                                dates = new ArrayList<String>();

                                // loop through all records and put data in list
                                for (int i = 0; i < posts.size(); i++) {
                                    // Each post becomes one point whose x is its position and
                                    // whose y is its getDbAmount. For example, amounts 1850 and
                                    // 1855 give points (0, 1850) and (1, 1855), labelled dates[0]
                                    // and dates[1].
                                    float dAmount = posts.get(i).getDbAmount();
                                    entries.add(new Entry(i, dAmount));
                                    dates.add(posts.get(i).getExchangeRateDataTime());
                                }

                                // customize data set
                                dataSet = new LineDataSet(entries, "USD_MMK_Exchange_Rate");
                                // Values and circles are hidden, so only the line in colorAccent
                                // is drawn.
                                dataSet.setDrawValues(false);
                                dataSet.setDrawCircles(false);
                                dataSet.setColor(getResources().getColor(R.color.colorAccent));
                                lineData = new LineData(dataSet);
                                // Setting new data replaces the whole previous data set on the
                                // chart.
                                lineChart.setData(lineData);

                                lineChart.getDescription().setEnabled(false);

                                lineChart.setDoubleTapToZoomEnabled(false); // disable double tab to zoom feature for linechart
                                lineChart.invalidate();

                                // custom marker view for linechart
                                dataSet.setDrawHighlightIndicators(false); // set highlight to false
                                // A new marker is made on each successful load. It reads xAxis,
                                // which is reassigned a few lines below in this same block, before
                                // any touch can show it.
                                CustomMarkerView customMarkerView = new CustomMarkerView(getActivity(), R.layout.rate_markerview);
                                customMarkerView.setChartView(lineChart);
                                lineChart.setMarker(customMarkerView);

                                // Only the USD load sets the line width; the SGD and gold loads
                                // build their new data sets without it.
                                dataSet.setLineWidth(2f);

                                xAxis = lineChart.getXAxis();
                                // Labels come from dates by index, so x = 2 shows dates[2].
                                xAxis.setValueFormatter(new IndexAxisValueFormatter(dates));

                                // With 30 dates the axis forces 5 evenly spaced labels, with 3
                                // dates it forces 3, and with none the count is 0.
                                if (dates.size() >= 5)
                                    xAxis.setLabelCount(5, true); //setLabelcount to 5 if data is more than if not setLabelcount to datasize.
                                else
                                    xAxis.setLabelCount(dates.size(), true);

                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // put x axis at screen bottom

                                // customize left and right axis
                                lineChart.getAxisRight().setEnabled(true);
                                // Only the USD load sets the right axis and the 6 forced y labels.
                                // The SGD and gold loads leave whatever an earlier load set on the
                                // chart.
                                lineChart.getAxisLeft().setLabelCount(6, true);
                                lineChart.getAxisRight().setLabelCount(6, true);

                                // customize lables top of graph
                                List<JsonObject> dateList = postResponse.getDate();

                                // Each entry must hold the four keys, read with getAsString.
                                // Entries are handled in order and each overwrites both labels, so
                                // with several entries the last one decides the text; with none,
                                // the labels keep their previous state.
                                for (int j = 0; j < dateList.size(); j++) {
                                    String dateToday = dateList.get(j).get("today_date").getAsString();
                                    String amountToday = dateList.get(j).get("today_amount").getAsString();
                                    String dateYesterday = dateList.get(j).get("last_date").getAsString();
                                    String amountYesterday = dateList.get(j).get("oneday_amount").getAsString();

                                    // An empty amount hides the label rather than showing a bare
                                    // date. Otherwise the text is the date, " = ", then the
                                    // amount, e.g. a today_amount of "1850" ends in " = 1850".
                                    if (amountToday.equals("")) {
                                        todayRate.setVisibility(View.GONE);
                                    } else {
                                        todayRate.setVisibility(View.VISIBLE);
                                        // Only the date is converted: through zawgyiToUnicode, or
                                        // through unicodeToZawgyi when Utils.isUnicodeFontNeeded()
                                        // is true. The amount is used as received.
                                        todayRate.setText(Utils.zawgyiToUnicode(dateToday) + " = " + amountToday);
                                        if (Utils.isUnicodeFontNeeded())
                                            todayRate.setText(Utils.unicodeToZawgyi(dateToday) + " = " + amountToday);
                                    }

                                    // Yesterday's label follows the same rule, using last_date and
                                    // oneday_amount.
                                    if (amountYesterday.equals("")) {
                                        yesterdayRate.setVisibility(View.GONE);
                                    } else {
                                        yesterdayRate.setVisibility(View.VISIBLE);
                                        yesterdayRate.setText(Utils.zawgyiToUnicode(dateYesterday) + " = " + amountYesterday);
                                        yesterdayRate.setText(Utils.zawgyiToUnicode(dateYesterday) + " = " + amountYesterday);
                                        if (Utils.isUnicodeFontNeeded()) {
                                            yesterdayRate.setText(Utils.unicodeToZawgyi(dateYesterday) + " = " + amountYesterday);
                                            yesterdayRate.setText(Utils.unicodeToZawgyi(dateYesterday) + " = " + amountYesterday);
                                        }
                                    }
                                }


                            } else if (postResponse.getError() == 1) {
                                // The server message is converted by Utils.toDisplayText, then
                                // passed through Html.fromHtml so that markup is dropped from the
                                // toast text.
                                toast = new ZgToast(getActivity());
                                toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString()));
                                toast.setDefaultStyle();
                                toast.show();
                            }

                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        // Error reporting is handed to Utils.handleRetrofitError with the
                        // "Exchange Rate" tag and an empty JsonObject, then the dialog is closed.
                        Utils.handleRetrofitError(getActivity(), error,
                                "Exchange Rate", new JsonObject());
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            // Each offline attempt shows a new toast with the connectInternet message.
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.connectInternet));
            toast.show();
        }
    }


    /*
        Load current SGD to MMK rate
    */
    public void loadSgdRate(String period) {
        // Same flow as loadUsdRate, but it calls sgd_to_mmk_exchange_rate and uses the sss title.
        // It sets neither double-tap zoom, line width nor y-axis label counts, so those keep
        // whatever an earlier load set on the chart.
        if ((NetService.isNetworkAvailable(getActivity()))) {
            exchangeRateTitle.setText(getString(R.string.sss_mmk_title));
            if(Utils.isUnicodeFontNeeded())
                exchangeRateTitle.setText(Utils.unicodeToZawgyi(getString(R.string.sss_mmk_title)));

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();

            postService.sgd_to_mmk_exchange_rate(period, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response2) {

                    // The isShowing check skips dismissing a dialog that is no longer on screen.
                    if (getActivity() != null && progressDialog.isShowing()) progressDialog.dismiss();
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                List<Post> posts = postResponse.getPosts();

                                entries = new ArrayList<Entry>();
                                dates = new ArrayList<String>();

                                // loop through all records and put data in list
                                for (int i = 0; i < posts.size(); i++) {
                                    float dAmount = posts.get(i).getDbAmount();
                                    entries.add(new Entry(i, dAmount));
                                    dates.add(posts.get(i).getExchangeRateDataTime());
                                }

                                // customize data set
                                dataSet = new LineDataSet(entries, "SGD_MMK_Exchange_Rate");
                                dataSet.setDrawValues(false);
                                dataSet.setDrawCircles(false);
                                dataSet.setColor(getResources().getColor(R.color.colorAccent));
                                lineData = new LineData(dataSet);
                                lineChart.setData(lineData);

                                // remove description text
                                lineChart.getDescription().setEnabled(false);


                                lineChart.invalidate();

                                // custom marker view for linechart
                                dataSet.setDrawHighlightIndicators(false); // set highlight to false
                                CustomMarkerView customMarkerView = new CustomMarkerView(getActivity(), R.layout.rate_markerview);
                                customMarkerView.setChartView(lineChart);
                                lineChart.setMarker(customMarkerView);


                                xAxis = lineChart.getXAxis();
                                xAxis.setValueFormatter(new IndexAxisValueFormatter(dates));

                                if (dates.size() >= 5)
                                    xAxis.setLabelCount(5, true); //setLabelcount to 5 if data is more than if not setLabelcount to datasize.
                                else
                                    xAxis.setLabelCount(dates.size(), true);

                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // put x axis at screen bottom

                                // customize lables top of graph
                                List<JsonObject> dateList = postResponse.getDate();

                                for (int j = 0; j < dateList.size(); j++) {
                                    String dateToday = dateList.get(j).get("today_date").getAsString();
                                    String amountToday = dateList.get(j).get("today_amount").getAsString();
                                    String dateYesterday = dateList.get(j).get("last_date").getAsString();
                                    String amountYesterday = dateList.get(j).get("oneday_amount").getAsString();

                                    if (amountToday.equals("")) {
                                        todayRate.setVisibility(View.GONE);
                                    } else {
                                        todayRate.setVisibility(View.VISIBLE);
                                        todayRate.setText(Utils.zawgyiToUnicode(dateToday) + " = " + amountToday);
                                        if (Utils.isUnicodeFontNeeded())
                                            todayRate.setText(Utils.unicodeToZawgyi(dateToday) + " = " + amountToday);
                                    }

                                    if (amountYesterday.equals("")) {
                                        yesterdayRate.setVisibility(View.GONE);
                                    } else {
                                        yesterdayRate.setVisibility(View.VISIBLE);
                                        yesterdayRate.setText(Utils.zawgyiToUnicode(dateYesterday) + " = " + amountYesterday);
                                        if (Utils.isUnicodeFontNeeded())
                                            yesterdayRate.setText(Utils.unicodeToZawgyi(dateYesterday) + " = " + amountYesterday);
                                    }
                                }


                            } else if (postResponse.getError() == 1) {
                                toast = new ZgToast(getActivity());
                                toast.setDefaultStyle();
                                // The message first goes through zawgyiToUnicode; when
                                // Utils.isUnicodeFontNeeded() is true, the unicodeToZawgyi form
                                // replaces it before the toast is shown.
                                toast.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicode(postResponse.getErrormsg())).toString()));
                                if (Utils.isUnicodeFontNeeded()) {
                                    toast.setMessage(String.valueOf(Html.fromHtml(Utils.unicodeToZawgyi(postResponse.getErrormsg())).toString()));
                                }
                                toast.show();
                            }

                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        Utils.handleRetrofitError(getActivity(), error,
                                "Exchange Rate", new JsonObject());
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.connectInternet));
            toast.show();
        }
    }


    /*
       Load current gold price
   */
    public void loadGoldPrice(String period) {
        // Same flow as loadSgdRate, but it calls goldPrice with the gold title and data set label,
        // and its error toast uses Utils.toDisplayText as the USD load does.
        if ((NetService.isNetworkAvailable(getActivity()))) {
            exchangeRateTitle.setText(getString(R.string.gold_price_title));
            if (Utils.isUnicodeFontNeeded())
                exchangeRateTitle.setText(Utils.unicodeToZawgyi(getString(R.string.gold_price_title)));

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.show();
            postService.goldPrice(period, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response2) {

                    // As in the SGD load, the dialog is dismissed only if it is still showing.
                    if (getActivity() != null && progressDialog.isShowing()) progressDialog.dismiss();
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                List<Post> posts = postResponse.getPosts();

                                entries = new ArrayList<Entry>();
                                dates = new ArrayList<String>();

                                // loop through all records and put data in list
                                for (int i = 0; i < posts.size(); i++) {
                                    float dAmount = posts.get(i).getDbAmount();
                                    entries.add(new Entry(i, dAmount));
                                    dates.add(posts.get(i).getExchangeRateDataTime());
                                }

                                // customize data set
                                dataSet = new LineDataSet(entries, "Gold Prices");
                                dataSet.setDrawValues(false);
                                dataSet.setDrawCircles(false);
                                dataSet.setColor(getResources().getColor(R.color.colorAccent));
                                lineData = new LineData(dataSet);
                                lineChart.setData(lineData);

                                // remove description text
                                lineChart.getDescription().setEnabled(false);


                                lineChart.invalidate();

                                // custom marker view for linechart
                                dataSet.setDrawHighlightIndicators(false); // set highlight to false
                                CustomMarkerView customMarkerView = new CustomMarkerView(getActivity(), R.layout.rate_markerview);
                                customMarkerView.setChartView(lineChart);
                                lineChart.setMarker(customMarkerView);


                                xAxis = lineChart.getXAxis();
                                xAxis.setValueFormatter(new IndexAxisValueFormatter(dates));

                                if (dates.size() >= 5)
                                    xAxis.setLabelCount(5, true); //setLabelcount to 5 if data is more than if not setLabelcount to datasize.
                                else
                                    xAxis.setLabelCount(dates.size(), true);

                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // put x axis at screen bottom

                                // customize lables top of graph
                                List<JsonObject> dateList = postResponse.getDate();

                                for (int j = 0; j < dateList.size(); j++) {
                                    String dateToday = dateList.get(j).get("today_date").getAsString();
                                    String amountToday = dateList.get(j).get("today_amount").getAsString();
                                    String dateYesterday = dateList.get(j).get("last_date").getAsString();
                                    String amountYesterday = dateList.get(j).get("oneday_amount").getAsString();

                                    if (amountToday.equals("")) {
                                        todayRate.setVisibility(View.GONE);
                                    } else {
                                        todayRate.setVisibility(View.VISIBLE);
                                        todayRate.setText(Utils.zawgyiToUnicode(dateToday) + " = " + amountToday);
                                        if (Utils.isUnicodeFontNeeded())
                                            todayRate.setText(Utils.unicodeToZawgyi(dateToday) + " = " + amountToday);
                                    }

                                    if (amountYesterday.equals("")) {
                                        yesterdayRate.setVisibility(View.GONE);
                                    } else {
                                        yesterdayRate.setVisibility(View.VISIBLE);
                                        yesterdayRate.setText(Utils.zawgyiToUnicode(dateYesterday) + " = " + amountYesterday);
                                        if (Utils.isUnicodeFontNeeded())
                                            yesterdayRate.setText(Utils.unicodeToZawgyi(dateYesterday) + " = " + amountYesterday);
                                    }
                                }


                            } else if (postResponse.getError() == 1) {
                                toast = new ZgToast(getActivity());
                                toast.setDefaultStyle();
                                toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString()));
                                toast.show();
                            }

                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        Utils.handleRetrofitError(getActivity(), error,
                                "Exchange Rate", new JsonObject());
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.connectInternet));
            toast.show();
        }
    }

    /**
     * Popup for the touched chart point. refreshContent fills the text and chooses which arrow
     * view to show, its gravity, offsetY and a width divisor, scale; getOffset then turns scale
     * into offsetX. While firstOffset is true, refreshContent uses one set of thresholds, and
     * after the first getOffset call it uses another.
     */
    public class CustomMarkerView extends MarkerView {
        ZawgyiTextView contentView;
        float highlightY = 0F;
        float highlightX = 0F;
        float offsetX = 0F;
        float offsetY = 0F;
        /**
         * Divisor of the marker width in getOffset. A value of 2 centres the marker on the point,
         * 5 puts about four fifths of it right of the point, and 1.27 or 1.23 puts most of it
         * left.
         */
        float scale;
        /**
         * Stays true until the first getOffset call and selects the first-refresh thresholds in
         * refreshContent.
         */
        boolean firstOffset = true;
        int lastWidth = 0;
        ImageView arrowBottom;
        ImageView arrowTop;


        /**
         * The layout must contain the txtContent, arrow and arrow_bottom views of these types. The
         * arrows' layout params are later cast to LinearLayout.LayoutParams, so their parent has
         * to be a LinearLayout.
         */
        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            contentView = (ZawgyiTextView) findViewById(R.id.txtContent);
            arrowTop = (ImageView) findViewById(R.id.arrow);
            arrowBottom = (ImageView) findViewById(R.id.arrow_bottom);
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight h) {

            // Pixel position of the highlighted point, compared below with the marker's size.
            highlightY = h.getYPx();
            highlightX = h.getXPx();
            // These defaults are reset on every refresh. Scale 2 centres the marker horizontally,
            // and offsetY puts the marker above the point with its bottom 20 px below it; the
            // branches below may override both.
            scale = 2f;
            offsetY = -getHeight() + 20;


            // Text is set first, but getHeight and getWidth below still report the size from the
            // last layout, which the base call at the end of this method redoes.
            updateMarkerText(e, contentView);

            if (firstOffset) {

                // When the point is closer to the top than the marker's height, the marker sits
                // mostly below it with offsetY -25, e.g. height 120 and highlightY 80. Otherwise
                // it goes above with offsetY = 33 - height, e.g. -87 for height 120.
                if (getHeight() > highlightY) {

                    offsetY = -25f;
                    arrowBottom.setVisibility(View.VISIBLE);
                    arrowTop.setVisibility(View.GONE);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrowBottom.getLayoutParams();
                    // First-refresh gravity is start when the width is at least highlightX and
                    // above half of it, and end when highlightX exceeds nine widths; otherwise it
                    // is centre. For example, width 200 and highlightX 150 give start and scale 5,
                    // so getOffset returns an x of -40.
                    if (getWidth() >= highlightX && getWidth() > (highlightX * 0.5)) {
                        lp.gravity = Gravity.START;
                        scale = 5f;

                    } else if (getWidth() < highlightX && (getWidth() * 9) < highlightX) {
                        lp.gravity = Gravity.END;
                        scale = 1.27f;

                    } else {
                        lp.gravity = Gravity.CENTER;

                    }

                    arrowBottom.setLayoutParams(lp);

                } else {
                    offsetY = -getHeight() + 33;
                    arrowBottom.setVisibility(View.GONE);
                    arrowTop.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrowTop.getLayoutParams();
                    if (getWidth() >= highlightX && getWidth() > (highlightX * 0.5)) {
                        lp.gravity = Gravity.START;

                        scale = 5f;
                    } else if (getWidth() < highlightX && (getWidth() * 9) < highlightX) {
                        lp.gravity = Gravity.END;
                        scale = 1.27f;

                    } else {
                        lp.gravity = Gravity.CENTER;

                    }

                    arrowTop.setLayoutParams(lp);

                }

            } else if (getHeight() > highlightY) {
                // Later refreshes use offsetY -30 for points near the top, e.g. height 120 with
                // highlightY 80.
                offsetY = -30f;
                arrowBottom.setVisibility(View.VISIBLE);
                arrowTop.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrowBottom.getLayoutParams();
                // Later gravity is start when the width exceeds twice highlightX, end when
                // highlightX exceeds 2.5 widths, and otherwise centre with scale 2. With width
                // 200: highlightX 90 gives start, 600 gives end with scale 1.23 (offsetX about
                // -163), and 150 gives centre (offsetX -100).
                if (getWidth() > highlightX && getWidth() > (highlightX * 2)) {
                    lp.gravity = Gravity.START;
                    scale = 5f;
                } else if (getWidth() < highlightX && (getWidth() * 2.5) < highlightX) {
                    lp.gravity = Gravity.END;
                    scale = 1.23f;
                } else {
                    lp.gravity = Gravity.CENTER;
                }
                arrowBottom.setLayoutParams(lp);

            } else {
                // In this branch offsetY keeps the default set at the top of the method, 20 minus
                // the height.
                arrowBottom.setVisibility(View.GONE);
                arrowTop.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) arrowTop.getLayoutParams();
                if (getWidth() > highlightX && getWidth() > (highlightX * 2)) {
                    lp.gravity = Gravity.START;
                    scale = 5f;
                } else if (getWidth() < highlightX && (getWidth() * 2.5) < highlightX) {
                    lp.gravity = Gravity.END;
                    scale = 1.23f;
                } else {
                    lp.gravity = Gravity.CENTER;
                }
                arrowTop.setLayoutParams(lp);

            }
            lastWidth = getWidth();

            // The base call re-measures and lays out the view with the new text, and that size is
            // what the next refresh and getOffset read.
            super.refreshContent(e, h);
        }

        @Override
        public void draw(Canvas canvas, float posx, float posy) {
            super.draw(canvas, posx, posy);
        }


        @Override
        public int getLabelFor() {
            return super.getLabelFor();
        }

        /**
         * offsetX is recomputed from the current width and scale on each call, e.g. width 200 and
         * scale 5 give -40; offsetY comes unchanged from the last refreshContent. The first call
         * clears firstOffset, which switches refreshContent to its later thresholds.
         */
        @Override
        public MPPointF getOffset() {

            if (firstOffset) {

                firstOffset = false;
            }
            offsetX = -getWidth() / scale;
            return new MPPointF(offsetX, offsetY);
        }

        @Override
        public void setLabelFor(int id) {
            super.setLabelFor(id);
        }

    }


    /**
     * The label is dates[x], read through the index formatter set on xAxis, so xAxis must already
     * be set, which the marker's creation in a success block ensures. Whole values drop the
     * fraction, e.g. 1850.0 shows as "1850" while 1850.5 stays "1850.5". The text is HTML rendered
     * by Html.fromHtml, with the label and the value in bold.
     */
    private void updateMarkerText(Entry e, ZawgyiTextView contentView) {
        String label = xAxis.getValueFormatter().getAxisLabel(e.getX(), xAxis);
        String yValue = String.valueOf(e.getY());

        if ((e.getY() % 1) == 0) {
            yValue = String.valueOf((int) e.getY());
        }

        contentView.setText(Html.fromHtml("<font color='#F57C00' ><b>" + label + "</b></font> <br>" + "Rate: <font color='#F57C00' ><b>" + yValue + "</b></font> Ks"));
    }


    // reset duration buttons to black text
    public void resetRangeButtonColors() {
        // Sets every period button to black; callers then highlight the chosen one with
        // colorAccent.
        btnOneDay.setTextColor(getResources().getColor(android.R.color.black));
        btnOneWeek.setTextColor(getResources().getColor(android.R.color.black));
        btnOneMonth.setTextColor(getResources().getColor(android.R.color.black));
        btnThreeMonths.setTextColor(getResources().getColor(android.R.color.black));
        btnSixMonths.setTextColor(getResources().getColor(android.R.color.black));
        btnOneYear.setTextColor(getResources().getColor(android.R.color.black));
        btnTwoYears.setTextColor(getResources().getColor(android.R.color.black));
        btnAll.setTextColor(getResources().getColor(android.R.color.black));
    }

    /*
        check check change listeners for USD to MMK, SGD to MMK and gold price radio buttons
    */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(lineChart!=null)
            lineChart.d();
        // Only a change to checked loads data. Each new series starts from the one-day period, and
        // btnOneDay is highlighted to match.
        if (buttonView.getId() == R.id.rb_usd_to_mmk) {
            if (isChecked){
                // selectedRate is stored before the load, so later period clicks target this
                // series.
                selectedRate = 0;
                loadUsdRate(oneDayKey);

                resetRangeButtonColors();
                btnOneDay.setTextColor(getResources().getColor(R.color.colorAccent));
            }

        }else if (buttonView.getId() == R.id.rb_sgd_to_mmk) {
            if (isChecked){
                selectedRate = 1;
                loadSgdRate(oneDayKey);
                resetRangeButtonColors();
                btnOneDay.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }else if (buttonView.getId() == R.id.rb_gold_price) {
            if (isChecked){
                selectedRate = 2;
                loadGoldPrice(oneDayKey);
                resetRangeButtonColors();
                btnOneDay.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.connectInternet));
            toast.show();
        }
    }
    /*
        Check on click listeners for duration buttons
    */
    @Override
    public void onClick(View v) {
        if(lineChart!=null)
            lineChart.d();
        // The view id picks the period key and the highlighted button, and selectedRate picks
        // which load receives the key. For example, selectedRate 1 with the one-week id calls
        // loadSgdRate(oneWeekKey).
        if (v.getId() == R.id.btnOneDay) {

            // The buttons are recoloured before the request, so the highlight moves even when the
            // load then fails or finds no network.
            resetRangeButtonColors();
            btnOneDay.setTextColor(getResources().getColor(R.color.colorAccent));

            if(selectedRate==0){
                loadUsdRate(oneDayKey);
            }else if(selectedRate==1){
                loadSgdRate(oneDayKey);
            }else if(selectedRate==2){
                loadGoldPrice(oneDayKey);
            }
        } else if (v.getId() == R.id.btnOneWeek) {
            resetRangeButtonColors();
            btnOneWeek.setTextColor(getResources().getColor(R.color.colorAccent));
            if(selectedRate==0){
                loadUsdRate(oneWeekKey);
            }else if(selectedRate==1){
                loadSgdRate(oneWeekKey);
            }else if(selectedRate==2){
                loadGoldPrice(oneWeekKey);
            }
        } else if (v.getId() == R.id.btnOneMonth) {
            resetRangeButtonColors();
            btnOneMonth.setTextColor(getResources().getColor(R.color.colorAccent));
            if(selectedRate==0){
                loadUsdRate(monthKey);
            }else if(selectedRate==1){
                loadSgdRate(monthKey);
            }else if(selectedRate==2){
                loadGoldPrice(monthKey);
            }
        } else if (v.getId() == R.id.btnThreeMonths) {
            resetRangeButtonColors();
            btnThreeMonths.setTextColor(getResources().getColor(R.color.colorAccent));
            if(selectedRate==0){
                loadUsdRate(threeMonthKey);
            }else if(selectedRate==1){
                loadSgdRate(threeMonthKey);
            }else if(selectedRate==2){
                loadGoldPrice(threeMonthKey);
            }
        } else if (v.getId() == R.id.btnSixMonths) {
            resetRangeButtonColors();
            btnSixMonths.setTextColor(getResources().getColor(R.color.colorAccent));
            if(selectedRate==0){
                loadUsdRate(sixMonthKey);
            }else if(selectedRate==1){
                loadSgdRate(sixMonthKey);
            }else if(selectedRate==2){
                loadGoldPrice(sixMonthKey);
            }
        } else if (v.getId() == R.id.btnOneYear) {
            resetRangeButtonColors();
            btnOneYear.setTextColor(getResources().getColor(R.color.colorAccent));
            if(selectedRate==0){
                loadUsdRate(oneYearKey);
            }else if(selectedRate==1){
                loadSgdRate(oneYearKey);
            }else if(selectedRate==2){
                loadGoldPrice(oneYearKey);
            }
        } else if (v.getId() == R.id.btnTwoYears) {
            resetRangeButtonColors();
            btnTwoYears.setTextColor(getResources().getColor(R.color.colorAccent));
            if(selectedRate==0){
                loadUsdRate(twoYearKey);
            }else if(selectedRate==1){
                loadSgdRate(twoYearKey);
            }else if(selectedRate==2){
                loadGoldPrice(twoYearKey);
            }
        } else if (v.getId() == R.id.btnAll) {
            resetRangeButtonColors();
            btnAll.setTextColor(getResources().getColor(R.color.colorAccent));
            if(selectedRate==0){
                loadUsdRate(allKey);
            }else if(selectedRate==1){
                loadSgdRate(allKey);
            }else if(selectedRate==2){
                loadGoldPrice(allKey);
            }

        }
    }
}
