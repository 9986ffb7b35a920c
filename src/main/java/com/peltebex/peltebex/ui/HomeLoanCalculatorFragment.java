/*
 * Home loan calculator screen: it reads a loan amount, an annual interest rate and a term in years
 * from three input fields, computes a rounded fixed monthly instalment with the standard
 * amortisation formula, and shows the monthly payment, total interest, total payment and a
 * loan-versus-interest pie chart. The from_detail argument, read in onCreateView, picks one of two
 * paths: buildEmiTable, which also fills a month-by-month table, or updateSummary, which hides the
 * table and chart and shows a sample sentence instead. onViewCreated binds the views and creates
 * prefs before either path runs, because both parse the fields and choose labels through
 * Utils.isEnglishCulture(prefs). The calculate card reruns the same path through
 * validateAndCalculate. Static ItemDetailFragment fields are reset when the fragment is created
 * outside detail mode and again when it is destroyed.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeLoanCalculatorFragment extends Fragment {

    /**
     * ButterKnife fills these view fields in onViewCreated, so none of them can be used from
     * onCreateView or before binding.
     */
    @BindView(R.id.pieChart)
    PieChart pieChart;

    @BindView(R.id.table)
    TableLayout emiTableLayout;

    @BindView(R.id.loan_amount_text_view)
    EditText loanAmountEditText;

    @BindView(R.id.interest_rate_text_view)
    EditText interestRateEditText;

    /**
     * Loan term in years, parsed as a double, so fractional terms are accepted;
     * validateAndCalculate rejects 100 or more.
     */
    @BindView(R.id.warn)
    EditText yearEditText;

    @BindView(R.id.loanAmount)
    ZawgyiTextView loanAmountTextView;

    @BindView(R.id.interestRate)
    ZawgyiTextView interestRateTextView;

    @BindView(R.id.year)
    ZawgyiTextView yearTextView;

    @BindView(R.id.monthlyPayment)
    ZawgyiTextView monthlyPaymentTextView;

    @BindView(R.id.totalInterest)
    ZawgyiTextView totalInterestTextView;

    @BindView(R.id.cvCalculateHomeLoan)
    MaterialCardView cvCalculateHomeLoan;

    @BindView(R.id.HomeLoanLbl)
    ZawgyiTextView homeLoanPaymentLabel;

    @BindView(R.id.HomeLoanLbl1)
    ZawgyiTextView monthlyPaymentLabel;

    @BindView(R.id.loanAmountLbl1)
    ZawgyiTextView loanAmountLabel1;

    @BindView(R.id.interestRateLbl1)
    ZawgyiTextView interestRateLabel1;

    @BindView(R.id.yearLbl1)
    ZawgyiTextView yearLabel1;

    @BindView(R.id.HomeLoanEg)
    ZawgyiTextView homeLoanEgLabel;

    @BindView(R.id.tvHomeLoanSampleLbl)
    ZawgyiTextView tvHomeLoanSampleLbl;

    @BindView(R.id.loanAmountLbl)
    ZawgyiTextView loanAmountLabel;

    @BindView(R.id.interestRateLbl)
    ZawgyiTextView interestRateLabel;

    @BindView(R.id.tvTotalPaymentLbl)
    ZawgyiTextView tvTotalPaymentLbl;

    @BindView(R.id.totalInterestLbl)
    ZawgyiTextView totalInterestLabel;

    @BindView(R.id.yearLbl)
    ZawgyiTextView yearLabel;

    @BindView(R.id.calculate)
    ZawgyiTextView calculate;

    @BindView(R.id.txtLoanPaymentOver)
    ZawgyiTextView lblLoanPaymentOver;

    @BindView(R.id.tvTotalPaymentAmount)
    ZawgyiTextView tvTotalPaymentAmount;

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    /**
     * Created in onViewCreated; every language branch passes it to Utils.isEnglishCulture, so it
     * must exist before any label or calculation runs.
     */
    TinyDB prefs;

    /**
     * Price from the price_double argument scaled in onCreateView; updateSummary(false) takes 70%
     * of it as the sample loan, and updateSummary(true) overwrites it with the typed loan amount.
     */
    private double priceValue = 0.0;
    /**
     * True only when the arguments carry from_detail; it picks the toolbar setup and chooses
     * between updateSummary and buildEmiTable both on creation and on every calculate tap.
     */
    private boolean fromDetail = false;
    /**
     * Static, so one detector is shared by every instance and passed to each
     * Utils.unicodeToZawgyiWithDetector call.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    /**
     * Rebuilds the amortisation table and all summary views from the three input fields.
     * Precondition: each field parses as a double, otherwise Double.parseDouble throws
     * NumberFormatException. Each row shows the month number, the balance at the start of that
     * month, that month's rounded interest and the same fixed payment. Interest is summed as rows
     * are built, and the sum then feeds the total payment, the pie chart and the total interest
     * label.
     */
    private void buildEmiTable() {
        // Groups thousands and keeps at most two decimals, e.g. 1234567.5 becomes "1,234,567.5".
        DecimalFormat formatter = new DecimalFormat("#,###,###.##");

        double loanAmount = Double.parseDouble(loanAmountEditText.getText().toString());
        double interestRate = Double.parseDouble(interestRateEditText.getText().toString());
        // The term is read again further down when choosing the singular or plural year wording.
        double years = Double.parseDouble(String.valueOf(yearEditText.getText()));

        // monthly instalment (EMI)
        double numberOfPayments = years * 12;
        // Dividing by 1200 equals dividing by 100 and then by 12, so a 12% annual rate gives 0.01
        // per month.
        double monthlyInterestRate = interestRate / 1200;
        // A zero rate would make the formula's denominator zero, so that case divides the loan
        // evenly: 1,200,000 over 12 months is 100,000. Otherwise, for 1,200,000 at 12% over 1
        // year, 1.01^12 is about 1.126825, giving 12000 * 1.126825 / 0.126825, about 106,618.55,
        // which rounds to 106,619.
        double maximumPayment = monthlyInterestRate == 0 ? Math.round(loanAmount / numberOfPayments)
                : Math.round((loanAmount * monthlyInterestRate * Math.pow(1 + monthlyInterestRate, numberOfPayments))
                / (Math.pow(1 + monthlyInterestRate, numberOfPayments) - 1));

        double principle;
        double interestValue;
        double totelinterest = 0;
        String emiData;
        String prince;
        String interest;

        // Whole values are cast to int before formatting; for 106,619 the int and double forms
        // format the same.
        if (maximumPayment % 1 == 0) {
            emiData = formatter.format((int) maximumPayment);
        } else {
            emiData = formatter.format(maximumPayment);
        }

        // reset table
        emiTableLayout.removeAllViews();

        // header row
        TableRow rowHeader = new TableRow(getActivity());
        // Four equally styled header cells with the border background, small padding, centred
        // white text.
        ZawgyiTextView tvHeader1 = new ZawgyiTextView(getActivity());
        ZawgyiTextView tvHeader2 = new ZawgyiTextView(getActivity());
        ZawgyiTextView tvHeader3 = new ZawgyiTextView(getActivity());
        ZawgyiTextView tvHeader4 = new ZawgyiTextView(getActivity());

        tvHeader1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
        tvHeader2.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
        tvHeader3.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
        tvHeader4.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));

        tvHeader1.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small));
        tvHeader2.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small));
        tvHeader3.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small));
        tvHeader4.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small),
                getResources().getDimensionPixelOffset(R.dimen.pd_small));

        tvHeader1.setGravity(Gravity.CENTER);
        tvHeader2.setGravity(Gravity.CENTER);
        tvHeader3.setGravity(Gravity.CENTER);
        tvHeader4.setGravity(Gravity.CENTER);

        tvHeader1.setTextColor(getResources().getColor(R.color.white));
        tvHeader2.setTextColor(getResources().getColor(R.color.white));
        tvHeader3.setTextColor(getResources().getColor(R.color.white));
        tvHeader4.setTextColor(getResources().getColor(R.color.white));

        // Width 0 with weight 1 makes the four columns share the row width equally.
        rowHeader.addView(tvHeader1, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        rowHeader.addView(tvHeader2, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        rowHeader.addView(tvHeader3, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        rowHeader.addView(tvHeader4, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        tvHeader1.setText("Month No.");
        tvHeader2.setText("Principal");
        tvHeader3.setText("Interest");
        tvHeader4.setText("Payment");

        // The header goes in first, so it stays the top row even if the loop below returns early.
        emiTableLayout.addView(rowHeader);

        // Runs while i is below years * 12, so a 1.5-year term gives 18 rows and a 1.1-year term
        // (13.2) gives 14.
        for (int i = 0; i < numberOfPayments; i++) {
            // The principal part is the payment minus the unrounded monthly interest. In the
            // 106,619 example, month one has interest 12,000, so principal is 94,619.
            principle = Math.round(maximumPayment - ((interestRate / 100 / 12) * loanAmount));
            // Rounded to a whole number each month; this rounded value is what the table shows and
            // what the total sums.
            interestValue = Math.round(loanAmount * interestRate / 100 / 12);

            try {
                // String.format uses the default locale here, so in a locale whose decimal
                // separator is not a dot the parse throws. The method then shows a toast and
                // returns, leaving the header and any rows already added, and the summary views
                // are not updated.
                Double.parseDouble(String.format("%.2f", (interestValue)));
            } catch (Exception e) {
                if (Utils.isEnglishCulture(prefs)) {
                    Utils.showToast(getActivity(), getString(R.string.zbs) + " number " + getString(R.string.payments));
                } else {
                    Utils.showToast(getActivity(), "Number " + getString(R.string.Znspayments));
                }
                return;
            }

            // Adds the month's interest, which has already been rounded to a whole number, to the
            // running total.
            totelinterest += Double.parseDouble(String.format("%.2f", (interestValue)));
            TableRow valuesRow = new TableRow(getActivity());
            ZawgyiTextView value1 = new ZawgyiTextView(getActivity());
            ZawgyiTextView value2 = new ZawgyiTextView(getActivity());
            ZawgyiTextView value3 = new ZawgyiTextView(getActivity());
            ZawgyiTextView value4 = new ZawgyiTextView(getActivity());

            value1.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            value2.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            value3.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
            value4.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));

            // Month numbers start at 1 for the user, while i starts at 0.
            value1.setText(String.valueOf((i + 1)));

            // loanAmount here is the balance before this month's principal is taken off, so the
            // first row shows the full loan.
            if (loanAmount % 1 == 0) {
                prince = formatter.format((int) loanAmount);
            } else {
                prince = formatter.format(loanAmount);
            }

            value2.setText(prince);

            if (interestValue % 1 == 0) {
                interest = formatter.format((int) interestValue);
            } else {
                interest = formatter.format(interestValue);
            }

            value3.setText(interest);
            // The payment column always shows the same fixed instalment computed before the loop.
            value4.setText(emiData);

            value1.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small));
            value2.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small));
            value3.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small));
            value4.setPadding(getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small),
                    getResources().getDimensionPixelOffset(R.dimen.pd_small));

            value1.setGravity(Gravity.CENTER);
            value2.setGravity(Gravity.CENTER);
            value3.setGravity(Gravity.CENTER);
            value4.setGravity(Gravity.CENTER);

            value1.setTextColor(getResources().getColor(android.R.color.black));
            value2.setTextColor(getResources().getColor(android.R.color.black));
            value3.setTextColor(getResources().getColor(android.R.color.black));
            value4.setTextColor(getResources().getColor(android.R.color.black));

            valuesRow.addView(value1, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            valuesRow.addView(value2, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            valuesRow.addView(value3, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            valuesRow.addView(value4, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            emiTableLayout.addView(valuesRow);

            // The balance shrinks only after the row is added. With the example numbers, 1,200,000
            // - 94,619 leaves 1,105,381 for month two.
            loanAmount = Math.round(loanAmount - principle);
        }

        // The loan field is parsed again because loanAmount now holds the reduced balance; total
        // payment is the original loan plus all interest.
        double total = Float.parseFloat(String.valueOf(loanAmountEditText.getText())) + totelinterest;

        // Interest share of the total, rounded to one decimal place, with the loan share as the
        // rest, so both slices add up to 100. Example: 80,000 interest in 1,280,000 is 6.25%,
        // Math.round(62.5) is 63, giving 6.3 interest and 93.7 loan.
        double nipercent = totelinterest / total * 100;
        float ninterest = Math.round(nipercent * 10) / 10.0F;
        float nloan = 100 - ninterest;

        updatePieChart(ninterest, nloan);

        String totalAmt = formatter.format(Math.round(total));
        tvTotalPaymentAmount.setText(totalAmt);

        // The monthly summary shows the same formatted payment as the table column.
        monthlyPaymentTextView.setText(emiData);

        String totalInt;
        if (totelinterest % 1 == 0) {
            totalInt = formatter.format((int) totelinterest);
        } else {
            totalInt = formatter.format(totelinterest);
        }

        totalInterestTextView.setText(totalInt);

        double loanVal = Double.parseDouble(loanAmountEditText.getText().toString());
        String loanData = formatter.format(loanVal);

        // The int cast is used only when the value fits in an int; otherwise the plain double
        // formatting above stays.
        if (loanVal > 0 && loanVal <= Integer.MAX_VALUE) {
            if (loanVal % 1 == 0) {
                loanData = formatter.format((int) loanVal);
            } else {
                loanData = formatter.format(loanVal);
            }
        }

        loanAmountTextView.setText(loanData);
        interestRateTextView.setText(interestRateEditText.getText() + " %");

        // The exact value 1 picks the singular "Year" wording in the labels. Any other value,
        // including 0.5 or 1.5, gets "Years".
        if (Utils.isEnglishCulture(prefs)) {
            if (Double.parseDouble(String.valueOf(yearEditText.getText())) == 1) {
                totalInterestLabel.setText("(" + yearEditText.getText() + ") Year Total Interest");
                lblLoanPaymentOver.setText("Loan Payment Over " + yearEditText.getText() + " Year");
                yearTextView.setText(yearEditText.getText() + " year");
            } else {
                totalInterestLabel.setText("(" + yearEditText.getText() + ") Years Total Interest");
                lblLoanPaymentOver.setText("Loan Payment Over " + yearEditText.getText() + " Years");
                yearTextView.setText(yearEditText.getText() + " years");
            }
        } else {
            // In this branch only the fixed text goes through Utils.toDisplayText, and the typed
            // year value is joined around it as entered.
            totalInterestLabel.setText("(" + yearEditText.getText() + Utils.toDisplayText(") \u1014\u103e\u1005\u103a\u1021\u1010\u103d\u1004\u103a\u1038 \u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038\u1021\u1010\u102d\u102f\u1038"));

            if (Double.parseDouble(String.valueOf(yearEditText.getText())) == 1) {
                lblLoanPaymentOver.setText("(" + yearEditText.getText() + Utils.toDisplayText(")  \u1014\u103e\u1005\u103a\u1010\u102c \u1001\u103b\u1031\u1038\u1004\u103d\u1031\u1015\u1031\u1038\u101e\u103d\u1004\u103a\u1038\u1019\u103e\u102f \u1015\u102f\u1036\u1005\u1036 (Loan Payment Over ") + yearEditText.getText() + " Year)");
                yearTextView.setText(yearEditText.getText() + " year");
            } else {
                lblLoanPaymentOver.setText("(" + yearEditText.getText() + Utils.toDisplayText(")  \u1014\u103e\u1005\u103a\u1010\u102c \u1001\u103b\u1031\u1038\u1004\u103d\u1031\u1015\u1031\u1038\u101e\u103d\u1004\u103a\u1038\u1019\u103e\u102f \u1015\u102f\u1036\u1005\u1036 (Loan Payment Over ") + yearEditText.getText() + " Years)");
                yearTextView.setText(yearEditText.getText() + " years");
            }
        }
    }

    /**
     * Detail-mode version of the calculation. It hides the example label, chart, payment-over
     * label and table and shows the sample sentence instead, then computes the same payment, total
     * interest, total payment and pie values as buildEmiTable without building rows. With info
     * false, called from onViewCreated, it first seeds the loan field from priceValue. With info
     * true, called after validation, it takes the typed loan as the new priceValue and describes
     * the typed inputs.
     */
    private void updateSummary(boolean info) {
        DecimalFormat formatter = new DecimalFormat("#,###,###.##");

        homeLoanEgLabel.setVisibility(View.GONE);
        pieChart.setVisibility(View.GONE);
        lblLoanPaymentOver.setVisibility(View.GONE);
        emiTableLayout.setVisibility(View.GONE);
        tvHomeLoanSampleLbl.setVisibility(View.VISIBLE);

        double loanAmount;
        double interestRate;
        double years;
        double interestvalue;
        double totelinterest = 0;
        double maximumPayment;
        double monthlyInterestRate;
        double numberOfPayments;

        if (info) {
            // Overwrites the stored price with the typed loan amount, so the sentence describes
            // exactly what was entered.
            priceValue = Double.parseDouble(loanAmountEditText.getText().toString());
            String priceData = formatter.format(priceValue);
            String loanData = priceData;

            if (priceValue > 0 && priceValue <= Integer.MAX_VALUE) {
                if (priceValue % 1 == 0) {
                    loanData = formatter.format((int) priceValue);
                } else {
                    loanData = formatter.format(priceValue);
                }
            }

            if (Utils.isEnglishCulture(prefs)) {
                // The English sentence puts the term before the rate; the other branch below puts
                // the rate before the term.
                tvHomeLoanSampleLbl.setText(getString(R.string.sampleLabel) + loanData + getString(R.string.ZbsLoanTenure) + yearEditText.getText().toString() + getString(R.string.Zbswithinterest) + interestRateEditText.getText().toString() + getString(R.string.zbsper));
            } else {
                tvHomeLoanSampleLbl.setText(getString(R.string.Znsamplelabel) + loanData + getString(R.string.ZnsLoanterm) + interestRateEditText.getText().toString() + getString(R.string.Znswithinterest) + yearEditText.getText().toString() + getString(R.string.ZnsLoanTenure));
                // When Utils.isUnicodeFontNeeded is true, the text set just above is replaced with
                // a version whose fixed parts are converted through the shared detector.
                if (Utils.isUnicodeFontNeeded()) {
                    tvHomeLoanSampleLbl.setText(getString(R.string.Unisamplelabel) + loanData + Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.ZnsLoanterm)) + interestRateEditText.getText().toString() + Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znswithinterest)) + yearEditText.getText().toString() + Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.ZnsLoanTenure)));
                }
            }
        } else {
            // sample loan is 70% of the property price
            loanAmount = (priceValue / 100) * 70;
            String priceData = String.valueOf(loanAmount);
            String tempData = String.valueOf(priceValue);

            if (priceValue > 0 && priceValue <= Integer.MAX_VALUE) {
                if (priceValue % 1 == 0) {
                    tempData = formatter.format((int) priceValue);
                } else {
                    tempData = formatter.format(priceValue);
                }
            }

            if (loanAmount > 0 && loanAmount <= Integer.MAX_VALUE) {
                if (loanAmount % 1 == 0) {
                    priceData = formatter.format((int) loanAmount);
                } else {
                    priceData = formatter.format(loanAmount);
                }
            }

            // The loan field gets a plain number with no grouping, so the parse below can read it
            // back. String.valueOf gives "3500000.0", and the int cast trims it to "3500000".
            String anotherVer = String.valueOf(loanAmount);
            if (loanAmount % 1 == 0) {
                anotherVer = String.valueOf((int) loanAmount);
            }
            // Writing the sample loan into the field means both the calculation below and later
            // taps on calculate start from it.
            loanAmountEditText.setText(anotherVer);

            if (Utils.isEnglishCulture(prefs)) {
                // tempData is the formatted price and priceData the formatted 70% loan, inserted
                // between fixed string resources.
                tvHomeLoanSampleLbl.setText(getString(R.string.landprice) + tempData + getString(R.string.LoanTenure) + priceData + getString(R.string.vil));
            } else {
                tvHomeLoanSampleLbl.setText(getString(R.string.Znslandprice) + tempData + getString(R.string.Znsmaxoffie) + priceData + getString(R.string.Zns70per));
                if (Utils.isUnicodeFontNeeded()) {
                    tvHomeLoanSampleLbl.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znslandprice)) + tempData + Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znsmaxoffie)) + priceData + Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Zns70per)));
                }
            }
        }

        // Both modes read the numbers back from the fields, so the seeded value and the typed
        // inputs go through the same path.
        loanAmount = Double.parseDouble(loanAmountEditText.getText().toString());
        interestRate = Double.parseDouble(interestRateEditText.getText().toString());
        years = Double.parseDouble(String.valueOf(yearEditText.getText()));

        numberOfPayments = years * 12;
        monthlyInterestRate = interestRate / 1200;

        maximumPayment = monthlyInterestRate == 0 ? Math.round(loanAmount / numberOfPayments)
                : Math.round((loanAmount * monthlyInterestRate * Math.pow(1 + monthlyInterestRate, numberOfPayments))
                / (Math.pow(1 + monthlyInterestRate, numberOfPayments) - 1));
        String emiData;

        if (maximumPayment % 1 == 0) {
            emiData = formatter.format((int) maximumPayment);
        } else {
            emiData = formatter.format(maximumPayment);
        }

        // Same amortisation as buildEmiTable, but the interest is formatted with Locale.US, so the
        // dot-decimal parse works whatever the default locale is.
        for (int i = 0; i < numberOfPayments; i++) {
            double principle = Math.round(maximumPayment - ((interestRate / 100 / 12) * loanAmount));
            interestvalue = Math.round(loanAmount * interestRate / 100 / 12);
            totelinterest += Double.parseDouble(String.format(Locale.US, "%.2f", (interestvalue)));
            loanAmount = Math.round(loanAmount - principle);
        }

        double total = Float.valueOf(String.valueOf(loanAmountEditText.getText())) + totelinterest;
        double nipercent = totelinterest / total * 100;
        float ninterest = Math.round(nipercent * 10) / 10.0F;
        float nloan = 100 - ninterest;

        // The chart gets fresh data even though this method has hidden it.
        updatePieChart(ninterest, nloan);

        String totalAmt = formatter.format(Math.round(total));
        tvTotalPaymentAmount.setText(totalAmt);
        monthlyPaymentTextView.setText(emiData);

        String totalInt;
        if (totelinterest % 1 == 0) {
            totalInt = formatter.format((int) totelinterest);
        } else {
            totalInt = formatter.format(totelinterest);
        }

        totalInterestTextView.setText(totalInt);

        // The loan field holds the original amount, not the balance reduced by the loop, so the
        // summary shows the loan as entered or seeded.
        double loanVal = Double.parseDouble(loanAmountEditText.getText().toString());
        String loanData = formatter.format(loanVal);

        if (loanVal > 0 && loanVal <= Integer.MAX_VALUE) {
            if (loanVal % 1 == 0) {
                loanData = formatter.format((int) loanVal);
            } else {
                loanData = formatter.format(loanVal);
            }
        }

        loanAmountTextView.setText(loanData);
        interestRateTextView.setText(interestRateEditText.getText() + " %");

        // Same label wording as buildEmiTable: a term of exactly 1 is singular, any other value
        // plural.
        if (Utils.isEnglishCulture(prefs)) {
            if (Double.valueOf(String.valueOf(yearEditText.getText())) == 1) {
                totalInterestLabel.setText("(" + yearEditText.getText() + ") Year Total Interest");
                lblLoanPaymentOver.setText("Loan Payment Over " + yearEditText.getText() + " Year");
                yearTextView.setText(yearEditText.getText() + " year");
            } else {
                totalInterestLabel.setText("(" + yearEditText.getText() + ") Years Total Interest");
                lblLoanPaymentOver.setText("Loan Payment Over " + yearEditText.getText() + " Years");
                yearTextView.setText(yearEditText.getText() + " years");
            }
        } else {
            totalInterestLabel.setText("(" + yearEditText.getText() + Utils.toDisplayText(") \u1014\u103e\u1005\u103a\u1021\u1010\u103d\u1004\u103a\u1038 \u1005\u102f\u1005\u102f\u1015\u1031\u102b\u1004\u103a\u1038\u1021\u1010\u102d\u102f\u1038"));

            if (Double.valueOf(String.valueOf(yearEditText.getText())) == 1) {
                lblLoanPaymentOver.setText("(" + yearEditText.getText() + Utils.toDisplayText(")  \u1014\u103e\u1005\u103a\u1010\u102c \u1001\u103b\u1031\u1038\u1004\u103d\u1031\u1015\u1031\u1038\u101e\u103d\u1004\u103a\u1038\u1019\u103e\u102f \u1015\u102f\u1036\u1005\u1036 (Loan Payment Over ") + yearEditText.getText() + " Year)");
                yearTextView.setText(yearEditText.getText() + " year");
            } else {
                lblLoanPaymentOver.setText("(" + yearEditText.getText() + Utils.toDisplayText(")  \u1014\u103e\u1005\u103a\u1010\u102c \u1001\u103b\u1031\u1038\u1004\u103d\u1031\u1015\u1031\u1038\u101e\u103d\u1004\u103a\u1038\u1019\u103e\u102f \u1015\u102f\u1036\u1005\u1036 (Loan Payment Over ") + yearEditText.getText() + " Years)");
                yearTextView.setText(yearEditText.getText() + " years");
            }
        }
    }

    /**
     * Hides the soft keyboard only when the manager, the focused view and its window token all
     * exist; with no focused view nothing happens.
     */
    private static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Checks run in a fixed order and each failure shows one message and returns: an empty term,
     * then unparseable loan, rate and term, then a term of 100 years or more. Only input that
     * passes every check recalculates, through the same mode chosen on creation. Negative and zero
     * values are not rejected here.
     */
    private void validateAndCalculate(View view) {
        if (getActivity() != null) {
            hideKeyboard(getActivity());
        }

        // The empty term is checked first so it gets its own message before the parse checks run.
        if (yearEditText.getText().toString() == null || yearEditText.getText().toString().equals("")) {
            if (Utils.isEnglishCulture(prefs)) {
                ZgToast toast = new ZgToast(getActivity());
                toast.setMessage(getString(R.string.zgbs));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            ZgToast toast = new ZgToast(getActivity());
            toast.setMessage(Utils.toDisplayText(getString(R.string.zgns)));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        try {
            // Parsed only to test the text; the value is read again inside the calculation.
            Double.parseDouble(loanAmountEditText.getText().toString());
        } catch (Exception ex) {
            if (Utils.isEnglishCulture(prefs)) {
                Utils.showToast(getActivity(), getString(R.string.zbs) + " " + getString(R.string.zbsloanamount) + " " + getString(R.string.payments));
                return;
            }

            Utils.showToast(getActivity(), getString(R.string.Znsloanamount) + getString(R.string.Znspayments));
            return;
        }

        try {
            Double.parseDouble(interestRateEditText.getText().toString());
        } catch (Exception ex) {
            if (Utils.isEnglishCulture(prefs)) {
                Utils.showToast(getActivity(), getString(R.string.zbs) + " " + getString(R.string.zbsEnterInterestRate) + " " + getString(R.string.payments));
                return;
            }

            Utils.showToast(getActivity(), getString(R.string.Znsinterest) + getString(R.string.Znspayments));
            return;
        }

        try {
            Double.parseDouble(String.valueOf(yearEditText.getText()));
        } catch (Exception ex) {
            if (Utils.isEnglishCulture(prefs)) {
                Utils.showToast(getActivity(), getString(R.string.zbs) + " " + getString(R.string.loanTenureYear) + " " + getString(R.string.payments));
                return;
            }

            Utils.showToast(getActivity(), getString(R.string.ZnsloanTenureYear) + getString(R.string.Znspayments));
            return;
        }

        // 99.9 passes and 100 is rejected with a dialog instead of a toast.
        if (yearEditText.getText().toString() != null && Double.parseDouble(yearEditText.getText().toString()) >= 100) {
            if (Utils.isEnglishCulture(prefs)) {
                Utils.showMessageDialog(getActivity(), getString(R.string.zbsLoanTenureSetErrMsg));
                return;
            }

            Utils.showMessageDialog(getActivity(), getString(R.string.LoanTenureSetErrMsg));
            return;
        }

        if (areInputsFilled()) {
            homeLoanEgLabel.setVisibility(View.GONE);

            // Detail mode passes true so the sentence describes the typed values instead of
            // reseeding 70% of the price.
            if (fromDetail) {
                updateSummary(true);
            } else {
                buildEmiTable();
            }
        } else {
            if (Utils.isEnglishCulture(prefs)) {
                ZgToast toast = new ZgToast(getActivity());
                toast.setMessage(getString(R.string.zgbs));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                ZgToast toast = new ZgToast(getActivity());
                toast.setMessage(getString(R.string.zgns));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Builds a two-slice pie from percentages that add up to 100: loan first and interest second,
     * with colours added in the same order, so colorPrimary marks the loan and purple_500 the
     * interest. Legend labels come from language-specific strings.
     */
    private void updatePieChart(float ninterest, float nloan) {
        List<String> statuses = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();

        if (Utils.isEnglishCulture(prefs)) {
            statuses.add(getString(R.string.zbsloan));
            statuses.add(getString(R.string.zbsinterest));
        } else {
            statuses.add(Utils.toDisplayText(getString(R.string.loan)));
            statuses.add(Utils.toDisplayText(getString(R.string.interest)));
        }

        ArrayList pieEntries = new ArrayList();
        pieEntries.add(new PieEntry(nloan, statuses.get(0)));
        pieEntries.add(new PieEntry(ninterest, statuses.get(1)));

        PieDataSet set = new PieDataSet(pieEntries, "");
        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(getResources().getColor(R.color.purple_500));

        set.setColors(colors);
        PieData pieData = new PieData(set);
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.WHITE);
        // The slice values are already percentages; the formatter only shapes how they are
        // printed.
        pieData.setValueFormatter(new PercentFormatter());

        pieChart.setData(pieData);
        // Animates both axes over 1000 ms each, then invalidate redraws with the new data.
        pieChart.animateXY(1000, 1000);
        pieChart.getLegend().setTextSize(14f);
        pieChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        pieChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        pieChart.invalidate();
    }

    /**
     * Checks every field instead of stopping at the first empty one; it returns true only when all
     * three hold text.
     */
    private boolean areInputsFilled() {
        boolean filled = true;

        if (TextUtils.isEmpty(String.valueOf(loanAmountEditText.getText()))) {
            filled = false;
        }

        if (TextUtils.isEmpty(String.valueOf(interestRateEditText.getText()))) {
            filled = false;
        }

        if (TextUtils.isEmpty(String.valueOf(yearEditText.getText()))) {
            filled = false;
        }

        return filled;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound and prefs created before any label, Utils.isEnglishCulture call or
        // calculation below uses them.
        ButterKnife.bind(this, view);

        prefs = new TinyDB(getActivity());

        // The toolbar is shown and set as the action bar only in detail mode; this needs the host
        // activity to be a BaseActivity.
        if (fromDetail && getActivity() != null) {
            mToolbar.setVisibility(View.VISIBLE);
            ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);

            if (((BaseActivity) getActivity()).getSupportActionBar() != null) {
                ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            ZawgyiTextViewWithBold tv = mToolbar.findViewById(R.id.mTitle);
            if (Utils.isEnglishCulture(prefs)) {
                tv.setText(getString(R.string.Calculate));
            } else {
                tv.setText(Utils.toDisplayText(getString(R.string.caltitle)));
            }
        }

        // English labels use zbs-prefixed or plain resources; the other branch uses Zns/Z
        // resources, replaced with detector-converted text when Utils.isUnicodeFontNeeded is true.
        if (Utils.isEnglishCulture(prefs)) {
            loanAmountLabel.setText(getString(R.string.zbsloanamount));
            interestRateLabel.setText(getString(R.string.zbsEnterInterestRate));
            yearLabel.setText(getString(R.string.loanTenureYear));
            calculate.setText(getString(R.string.calculate));
            homeLoanPaymentLabel.setText(getString(R.string.HomeLoanEMI));
            monthlyPaymentLabel.setText(getString(R.string.zbsmonthlypayment));
            loanAmountLabel1.setText(getString(R.string.zbsloanamount));
            interestRateLabel1.setText(getString(R.string.zbsEnterInterestRate));
            yearLabel1.setText(getString(R.string.loanTenureYear));
            homeLoanEgLabel.setText(getString(R.string.zbsHomeLoanCalculator));
            tvTotalPaymentLbl.setText(getString(R.string.zbsTotalPayments));
        } else {
            loanAmountLabel.setText(getString(R.string.Znsloanamount));
            interestRateLabel.setText(getString(R.string.Znsinterest));
            yearLabel.setText(getString(R.string.ZnsloanTenureYear));
            calculate.setText(getString(R.string.Zcal));
            homeLoanPaymentLabel.setText(getString(R.string.Zhomeloan));
            monthlyPaymentLabel.setText(getString(R.string.Znsmonthlypayment));
            loanAmountLabel1.setText(getString(R.string.Znsloanamount));
            interestRateLabel1.setText(getString(R.string.Znsinterest));
            yearLabel1.setText(getString(R.string.ZnsloanTenureYear));
            homeLoanEgLabel.setText(getString(R.string.Znshomeloan));
            tvTotalPaymentLbl.setText(getString(R.string.Znstotalpayment));

            if (Utils.isUnicodeFontNeeded()) {
                loanAmountLabel.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znsloanamount)));
                interestRateLabel.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znsinterest)));
                yearLabel.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.ZnsloanTenureYear)));
                calculate.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Zcal)));
                homeLoanPaymentLabel.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Zhomeloan)));
                monthlyPaymentLabel.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znsmonthlypayment)));
                loanAmountLabel1.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znsloanamount)));
                interestRateLabel1.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znsinterest)));
                yearLabel1.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.ZnsloanTenureYear)));
                homeLoanEgLabel.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znshomeloan)));
                tvTotalPaymentLbl.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.Znstotalpayment)));
            }
        }

        // Each tap goes through validation before recalculating.
        cvCalculateHomeLoan.setOnClickListener(v -> validateAndCalculate(v));

        // A zero hole radius and zero transparent circle draw a solid pie instead of a ring.
        pieChart.setHoleRadius(0f);
        pieChart.setCenterTextRadiusPercent(100);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setRotationEnabled(true);
        pieChart.getDescription().setEnabled(false);

        // Runs a first calculation as soon as the view exists, so the fields must already hold
        // parseable numbers; detail mode first seeds the loan from the passed price.
        if (fromDetail) {
            updateSummary(false);
        } else {
            buildEmiTable();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated, so fromDetail and priceValue are set when
        // onViewCreated picks its path. Without arguments the mode stays standalone and the price
        // stays 0.
        View view = inflater.inflate(R.layout.fragment_home_loan_calculator, container, false);

        if (getArguments() != null) {
            fromDetail = getArguments().getBoolean("from_detail", false);
            // The passed price is scaled by 100000: 45.5 becomes 4,550,000.
            priceValue = getArguments().getDouble("price_double", 0) * 100000;
        }

        // Standalone mode clears the shared app bar reference and the opened flag on
        // ItemDetailFragment, so onDestroy will not change that app bar's visibility.
        if (!fromDetail) {
            ItemDetailFragment.sharedAppBarLayout = null;
            ItemDetailFragment.homeLoanOpened = false;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes the shared app bar visible again if one was set, then clears the opened flag in
        // every case.
        if (ItemDetailFragment.sharedAppBarLayout != null) {
            ItemDetailFragment.sharedAppBarLayout.setVisibility(View.VISIBLE);
        }

        ItemDetailFragment.homeLoanOpened = false;
    }
}
