/*
 * Wires PriceIndexFragment's view fields to views found by id under a given root, and later clears
 * them. The constructor must run against the fragment's inflated layout before those fields are
 * used. unbind is meant to be called once; after it the fragment holds no references into that
 * view hierarchy, and a second call throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

/**
 * Utils in this class is ButterKnife's internal helper, not the app's own Utils.
 */
public class PriceIndexFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private PriceIndexFragment target;

    /**
     * source is the root searched for every id. Each lookup is required, so a layout lacking any
     * of these ids fails here with an exception naming the field, rather than leaving a null
     * field.
     */
    public PriceIndexFragment_ViewBinding(PriceIndexFragment target, View source) {
        this.target = target;

        // No lookup depends on another, so the binding order can change freely.
        target.linearChart = Utils.findRequiredViewAsType(source, R.id.linearChart, "field 'linearChart'", LinearLayout.class);
        target.spinnerRegion = Utils.findRequiredViewAsType(source, R.id.spinnerRegion, "field 'spinnerRegion'", Spinner.class);
        target.cvSpinnerTsp = Utils.findRequiredViewAsType(source, R.id.cvSpinnerTsp, "field 'cvSpinnerTsp'", CardView.class);
        target.spinnerTsp = Utils.findRequiredViewAsType(source, R.id.spinnerTsp, "field 'spinnerTsp'", Spinner.class);
        target.spinnerPropertyCategory = Utils.findRequiredViewAsType(source, R.id.spinnerPropertyCategory, "field 'spinnerPropertyCategory'", Spinner.class);
        target.spinnerYearChart = Utils.findRequiredViewAsType(source, R.id.spinnerYearChart, "field 'spinnerYearChart'", Spinner.class);
        // The view at each id must be the declared class or a subclass; a plain TextView at
        // tvChartTitle, for example, would fail the type check.
        target.tvChartTitle = Utils.findRequiredViewAsType(source, R.id.tvChartTitle, "field 'tvChartTitle'", ZawgyiTextViewWithBold.class);
        target.linearLineChart = Utils.findRequiredViewAsType(source, R.id.linearLineChart, "field 'linearLineChart'", LinearLayout.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        target.saleRentRadioGp = Utils.findRequiredViewAsType(source, R.id.saleRentRadioGp, "field 'saleRentRadioGp'", RadioGroup.class);
        target.rbForSale = Utils.findRequiredViewAsType(source, R.id.rbForSale, "field 'rbForSale'", ZawgyiRB.class);
        target.rbForRent = Utils.findRequiredViewAsType(source, R.id.rbForRent, "field 'rbForRent'", ZawgyiRB.class);
        // The only untyped binding: any view class at this id is accepted as a plain View.
        target.includeRVPriceIndex = Utils.findRequiredView(source, R.id.includeRVPriceIndex, "field 'includeRVPriceIndex'");
        target.cvSearchList = Utils.findRequiredViewAsType(source, R.id.cvSearchList, "field 'cvSearchList'", MaterialCardView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", ZawgyiTextView.class);
        target.spinnerMonthList = Utils.findRequiredViewAsType(source, R.id.spinnerMonthList, "field 'spinnerMonthList'", Spinner.class);
        target.spinnerYearList = Utils.findRequiredViewAsType(source, R.id.spinnerYearList, "field 'spinnerYearList'", Spinner.class);
        target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.mainScrollView, "field 'mainScrollView'", ScrollView.class);
        target.hScrollView = Utils.findRequiredViewAsType(source, R.id.hScrollView, "field 'hScrollView'", HorizontalScrollView.class);
        target.linearUpper = Utils.findRequiredViewAsType(source, R.id.linearUpper, "field 'linearUpper'", LinearLayout.class);
        target.frameLayoutPbLoading = Utils.findRequiredViewAsType(source, R.id.frameLayoutPbLoading, "field 'frameLayoutPbLoading'", FrameLayout.class);
        target.tvErrorForChart = Utils.findRequiredViewAsType(source, R.id.tvErrorForChart, "field 'tvErrorForChart'", ZawgyiTextView.class);
        // These three ids are named differently from their fields (expListView_countries,
        // expListView_region, expListView_tpsp), so renaming one in the layout means editing it
        // here.
        target.expandableListViewCountry = Utils.findRequiredViewAsType(source, R.id.expListView_countries, "field 'expandableListViewCountry'", ExpandableListView.class);
        target.expandableListViewRegion = Utils.findRequiredViewAsType(source, R.id.expListView_region, "field 'expandableListViewRegion'", ExpandableListView.class);
        target.expandableListViewTsp = Utils.findRequiredViewAsType(source, R.id.expListView_tpsp, "field 'expandableListViewTsp'", ExpandableListView.class);
        target.txtCountryTitle = Utils.findRequiredViewAsType(source, R.id.txtCountryTitle, "field 'txtCountryTitle'", ZawgyiTextView.class);
        target.txtRegionTitle = Utils.findRequiredViewAsType(source, R.id.txtRegionTitle, "field 'txtRegionTitle'", ZawgyiTextView.class);
        target.txtTspTitle = Utils.findRequiredViewAsType(source, R.id.txtTspTitle, "field 'txtTspTitle'", ZawgyiTextView.class);
        target.tvChartTitleAxisY = Utils.findRequiredViewAsType(source, R.id.tvChartTitleAxisY, "field 'tvChartTitleAxisY'", ZawgyiTextView.class);
        target.tvChartTitleAxisX = Utils.findRequiredViewAsType(source, R.id.tvChartTitleAxisX, "field 'tvChartTitleAxisX'", ZawgyiTextView.class);
        target.tvSearchChart = Utils.findRequiredViewAsType(source, R.id.tvSearchChart, "field 'tvSearchChart'", ZawgyiTextView.class);
        target.tvSearchList = Utils.findRequiredViewAsType(source, R.id.tvSearchList, "field 'tvSearchList'", ZawgyiTextView.class);
        // Every field bound above has a matching null assignment in unbind; adding a view means
        // adding both.
        target.cvSearchChart = Utils.findRequiredViewAsType(source, R.id.cvSearchChart, "field 'cvSearchChart'", MaterialCardView.class);
    }

    /**
     * Drops every view reference held by the fragment, in the same order they were bound.
     */
    @Override
    public void unbind() {
        PriceIndexFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's view fields are null, so any of its code that still reaches
        // them would hit a NullPointerException.
        target.linearChart = null;
        target.spinnerRegion = null;
        target.cvSpinnerTsp = null;
        target.spinnerTsp = null;
        target.spinnerPropertyCategory = null;
        target.spinnerYearChart = null;
        target.tvChartTitle = null;
        target.linearLineChart = null;
        target.lineChart = null;
        target.saleRentRadioGp = null;
        target.rbForSale = null;
        target.rbForRent = null;
        target.includeRVPriceIndex = null;
        target.cvSearchList = null;
        target.tvError = null;
        target.spinnerMonthList = null;
        target.spinnerYearList = null;
        target.mainScrollView = null;
        target.hScrollView = null;
        target.linearUpper = null;
        target.frameLayoutPbLoading = null;
        target.tvErrorForChart = null;
        target.expandableListViewCountry = null;
        target.expandableListViewRegion = null;
        target.expandableListViewTsp = null;
        target.txtCountryTitle = null;
        target.txtRegionTitle = null;
        target.txtTspTitle = null;
        target.tvChartTitleAxisY = null;
        target.tvChartTitleAxisX = null;
        target.tvSearchChart = null;
        target.tvSearchList = null;
        target.cvSearchChart = null;
    }
}
