/*
 * Collects a home-loan application from the user and posts it to the server through a Retrofit
 * service. onCreate binds the views and picks English, Myanmar Unicode or Zawgyi-converted labels.
 * It fills the township, bank and category spinners and pre-fills the name, and for logged-in
 * users the phone through a quota-check call. It then wires listeners that keep occupationType,
 * hasPriorityBank and dateOfBirth in step with the widgets. Tapping the apply card checks the
 * network and runs validateInputs; submitApplication then reads the widgets and those fields and
 * sends them with postId through the apiService built in onCreate.
 */
package com.peltebex.peltebex.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.model.MmNameEnNameModel;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class HomeLoanApplicationActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.nameTextView)
    ZawgyiTextView nameTextView;
    @BindView(R.id.nameEditText)
    EditText nameEditText;

    @BindView(R.id.phoneTextView)
    ZawgyiTextView phoneTextView;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;

    @BindView(R.id.dateOfBirthTextView)
    ZawgyiTextView dateOfBirthTextView;
    @BindView(R.id.dateOfBirthEditText)
    TextView dateOfBirthEditText;

    @BindView(R.id.monthlyIncomeTextView)
    ZawgyiTextView monthlyIncomeTextView;
    @BindView(R.id.monthlyIncomeEditText)
    EditText monthlyIncomeEditText;

    @BindView(R.id.tvBindSalary)
    ZawgyiTextViewWithBold tvBindSalary;

    @BindView(R.id.rgOccupation)
    RadioGroup rgOccupation;
    @BindView(R.id.employeeRb)
    ZawgyiRB employeeRb;
    @BindView(R.id.ownWorkRb)
    ZawgyiRB ownWorkRb;

    @BindView(R.id.homePriceToBuyTextView)
    ZawgyiTextView homePriceToBuyTextView;
    @BindView(R.id.homePriceToBuyEditText)
    EditText homePriceToBuyEditText;
    @BindView(R.id.tvBindPrice)
    ZawgyiTextViewWithBold tvBindPrice;

    @BindView(R.id.priorityTownshipTextView)
    ZawgyiTextView priorityTownshipTextView;
    @BindView(R.id.priorityTownshipSpinner)
    Spinner priorityTownshipSpinner;

    @BindView(R.id.secondPriorityTownshipTextView)
    ZawgyiTextView secondPriorityTownshipTextView;
    @BindView(R.id.secondPriorityTownshipSpinner)
    Spinner secondPriorityTownshipSpinner;

    @BindView(R.id.thirdPriorityTownshipTextView)
    ZawgyiTextView thirdPriorityTownshipTextView;
    @BindView(R.id.thirdPriorityTownshipSpinner)
    Spinner thirdPriorityTownshipSpinner;

    @BindView(R.id.priorityBankTextView)
    ZawgyiTextView priorityBankTextView;
    @BindView(R.id.rbBankYesNo)
    RadioGroup rbBankYesNo;
    @BindView(R.id.priorityBankYesRb)
    ZawgyiRB priorityBankYesRb;
    @BindView(R.id.priorityBankNoRb)
    ZawgyiRB priorityBankNoRb;

    @BindView(R.id.priorityBankCardView)
    CardView priorityBankCardView;
    @BindView(R.id.priorityBankSpinner)
    Spinner priorityBankSpinner;

    @BindView(R.id.cvApplyHomeLoan)
    MaterialCardView cvApplyHomeLoan;

    @BindView(R.id.homeLoanApplyTextView)
    ZawgyiTextView homeLoanApplyTextView;
    @BindView(R.id.occupationTextView)
    ZawgyiTextView occupationTextView;
    @BindView(R.id.propertyBuyTextView)
    ZawgyiTextView propertyBuyTextView;

    @BindView(R.id.spinnerCategory)
    Spinner spinnerCategory;

    /**
     * Chosen in onCreate to match the UI language, and Zawgyi-converted when needed; the apply
     * handler shows it in a toast whenever validateInputs returns false.
     */
    private String validationMessage;
    /**
     * Built once in onCreate; submitApplication depends on it, so it must not be called before
     * onCreate finishes.
     */
    private SyncPostService apiService;
    private ZgToast toast;
    /**
     * One adapter is shared by all three township spinners, so the same position gives the same
     * township id in each of them.
     */
    private RegionTspAdapter townshipAdapter;
    /**
     * Built from banks by toBankModels; submitApplication reads its item id only when
     * hasPriorityBank is 1.
     */
    private MmNameEnNameAdapter bankAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Raw region list from Utils.loadRegions, handed to Utils.getTownshipList to build the
     * township adapter.
     */
    ArrayList townships;
    /**
     * Replaced by a fresh dialog on every tap of the date field, so no picker state carries over
     * between taps.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Filled from the quota-check response; stays empty when the user is not logged in or the
     * response has no contact.
     */
    private String contact = "";
    /**
     * Sent unchanged to applyHomeLoan and changed only by the rgOccupation listener, so it stays 0
     * until the user picks a different option.
     */
    private int occupationType = 0; //0 - employee, 1 - own work
    /**
     * Server format year-month-day. It is kept beside the day/month/year text in
     * dateOfBirthEditText, and both must be changed together.
     */
    private String dateOfBirth = "1990-01-01";
    /**
     * While 0, submitApplication sends bank id 0 whatever the bank spinner shows.
     */
    private int hasPriorityBank = 0; //0 - no, 1 - yes
    /**
     * Each row is {numeric id as text, display name}; toBankModels parses the first column with
     * Integer.parseInt, so it must hold only digits.
     */
    String banks[][] = {{"1", "KBZ Bank"}, {"2", "AYA Bank"}, {"3", "YOMA Bank"}, {"4", "CB Bank"}, {"5", "AGD Bank"}, {"6", "MCB Bank"}};

    /**
     * Taken from the "post_id_int" extra, or 0 when the launching intent has none; it is sent with
     * every application from this screen.
     */
    int postId;

    /**
     * Shared by every call to Utils.unicodeToZawgyiWithDetector in onCreate; it is used only on
     * the path where Utils.isUnicodeFontNeeded is true.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    /**
     * Sets up the form in a fixed order: binding, labels, adapters, default values and the network
     * service, then the listeners. The quota-check callback and the click handlers use views and
     * fields set earlier in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_loan_application);
        ButterKnife.bind(this);

        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Home Loan Application Screen");

        toast = new ZgToast(this);

        // The lambdas, watchers and the request interceptor below all capture this one instance to
        // read the language, login state, user name and API credentials.
        TinyDB tinyDB = new TinyDB(this);

        Intent intent = getIntent();
        // 0 means no category was passed; the selection step further down then picks the first
        // category.
        int postCategory = intent.getIntExtra("post_type_int",0);
        postId = intent.getIntExtra("post_id_int",0);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Keeps the soft keyboard closed when the screen opens, even though an edit text may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ZawgyiTextViewWithBold titleTv = toolbar.findViewById(R.id.tv_title);

        categoryAdapter = new CategoryAdapter(this, Utils.loadCategories(this, true));
        spinnerCategory.setAdapter(categoryAdapter);

        // Required-field labels append the star string and go through Html.fromHtml so any markup
        // in the label or the star renders instead of showing as text.
        if (Utils.isEnglishCulture(tinyDB)) {
            titleTv.setText(getString(R.string.home_loan));
            validationMessage = getString(R.string.please_fill_info);
            nameTextView.setText(Html.fromHtml(getString(R.string.tv_name_en) + " " + getString(R.string.star)));
            phoneTextView.setText(Html.fromHtml(getString(R.string.tv_phone_en) + " " + getString(R.string.star)));
            dateOfBirthTextView.setText(Html.fromHtml(getString(R.string.tv_dob_en) + " " + getString(R.string.star)));
            monthlyIncomeTextView.setText(Html.fromHtml(getString(R.string.tv_monthly_income_en) + " " + getString(R.string.star)));
            homePriceToBuyTextView.setText(Html.fromHtml(getString(R.string.tv_home_price_to_buy_en) + " " + getString(R.string.star)));
            occupationTextView.setText(getString(R.string.tv_occupation_en));
            employeeRb.setText(getString(R.string.tv_employee_en));
            ownWorkRb.setText(getString(R.string.tv_own_wrk_en));
            propertyBuyTextView.setText(getString(R.string.tv_property_to_buy_en));
            priorityTownshipTextView.setText(getString(R.string.tv_first_priority_township_en));
            secondPriorityTownshipTextView.setText(getString(R.string.tv_second_priority_township_en));
            thirdPriorityTownshipTextView.setText(getString(R.string.tv_third_priority_township_en));
            priorityBankTextView.setText(getString(R.string.tv_has_priority_bank_en));
            priorityBankYesRb.setText(getString(R.string.tv_yes_en));
            priorityBankNoRb.setText(getString(R.string.tv_no_en));
            homeLoanApplyTextView.setText(getString(R.string.btn_apply_home_loan_en));
        } else {
            titleTv.setText(getString(R.string.home_loan_uni));
            validationMessage = getString(R.string.please_fill_info_uni);
            nameTextView.setText(Html.fromHtml(getString(R.string.tv_name_mm) + " " + getString(R.string.star)));
            phoneTextView.setText(Html.fromHtml(getString(R.string.tv_phone_mm) + " " + getString(R.string.star)));
            dateOfBirthTextView.setText(Html.fromHtml(getString(R.string.tv_dob_mm) + " " + getString(R.string.star)));
            monthlyIncomeTextView.setText(Html.fromHtml(getString(R.string.tv_monthly_income_mm) + " " + getString(R.string.star)));
            homePriceToBuyTextView.setText(Html.fromHtml(getString(R.string.tv_home_price_to_buy_mm) + " " + getString(R.string.star)));
            occupationTextView.setText(getString(R.string.tv_occupation_mm));
            employeeRb.setText(getString(R.string.tv_employee_mm));
            ownWorkRb.setText(getString(R.string.tv_own_wrk_mm));
            propertyBuyTextView.setText(getString(R.string.tv_property_to_buy_mm));
            priorityTownshipTextView.setText(getString(R.string.tv_first_priority_township_mm));
            secondPriorityTownshipTextView.setText(getString(R.string.tv_second_priority_township_mm));
            thirdPriorityTownshipTextView.setText(getString(R.string.tv_third_priority_township_mm));
            priorityBankTextView.setText(getString(R.string.tv_has_priority_bank_mm));
            priorityBankYesRb.setText(getString(R.string.tv_yes_mm));
            priorityBankNoRb.setText(getString(R.string.tv_no_mm));
            homeLoanApplyTextView.setText(getString(R.string.btn_apply_home_loan_mm));

            // Overwrites every Myanmar label just set with its Zawgyi conversion. The yes/no
            // buttons use the tv_yes_uni_mm and tv_no_uni_mm resources here instead of tv_yes_mm
            // and tv_no_mm.
            if (Utils.isUnicodeFontNeeded()) {
                titleTv.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.home_loan_uni)));
                validationMessage = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.please_fill_info_uni));
                nameTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_name_mm)) + " " + getString(R.string.star)));
                phoneTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_phone_mm)) + " " + getString(R.string.star)));
                dateOfBirthTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_dob_mm)) + " " + getString(R.string.star)));
                monthlyIncomeTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_monthly_income_mm)) + " " + getString(R.string.star)));
                homePriceToBuyTextView.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_home_price_to_buy_mm)) + " " + getString(R.string.star)));
                occupationTextView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_occupation_mm)));
                employeeRb.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_employee_mm)));
                ownWorkRb.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_own_wrk_mm)));
                propertyBuyTextView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_property_to_buy_mm)));
                priorityTownshipTextView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_first_priority_township_mm)));
                secondPriorityTownshipTextView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_second_priority_township_mm)));
                thirdPriorityTownshipTextView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_third_priority_township_mm)));
                priorityBankTextView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_has_priority_bank_mm)));
                priorityBankYesRb.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_yes_uni_mm)));
                priorityBankNoRb.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tv_no_uni_mm)));
                homeLoanApplyTextView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.btn_apply_home_loan_mm)));
            }
        }

        townships = Utils.loadRegions(this);
        // The township list passed to all three priority spinners; a single adapter keeps their
        // ids consistent.
        townshipAdapter = new RegionTspAdapter(this, Utils.getTownshipList(tinyDB, townships, false, true, 1));
        priorityTownshipSpinner.setAdapter(townshipAdapter);
        secondPriorityTownshipSpinner.setAdapter(townshipAdapter);
        thirdPriorityTownshipSpinner.setAdapter(townshipAdapter);

        bankAdapter = new MmNameEnNameAdapter(this, toBankModels(banks));
        priorityBankSpinner.setAdapter(bankAdapter);

        // Display default that matches the dateOfBirth field's initial value, so an untouched form
        // submits the date it shows.
        dateOfBirthEditText.setText("01/01/1990");

        if (Utils.isLoggedIn(tinyDB)) {
            nameEditText.setText(Utils.toDisplayText(tinyDB.getString("user_name")));
        }

        // With no category in the intent the first entry is selected; otherwise
        // Utils.findCategoryPosition maps the category id to its spinner position.
        if (postCategory == 0) {
            spinnerCategory.setSelection(0);
        } else {
            spinnerCategory.setSelection(Utils.findCategoryPosition(categoryAdapter, postCategory));
        }

        // The interceptor runs on each request and reads user_id and user_api_key from TinyDB at
        // that moment, so credentials saved after this screen opened are still sent. Logging is
        // off.
        OkHttpClient okHttpClient = new OkHttpClient();

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("user_id", String.valueOf(tinyDB.getInt("user_id")));
                        request.addHeader("user_api_key", tinyDB.getString("user_api_key"));
                    }
                })
                .build();
        apiService = adapter.create(SyncPostService.class);

        // Only logged-in users get their phone pre-filled. The contact is stripped of everything
        // except digits, commas and slashes, so "+95 9-123" becomes "959123".
        if (Utils.isLoggedIn(tinyDB)) {
            apiService.quotaCheck(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (jsonObject.get("contact") != null && !jsonObject.get("contact").isJsonNull()) {
                        contact = jsonObject.get("contact").getAsString();
                        if (contact == null) {
                            contact = "";
                        } else {
                            phoneEditText.setText(contact.replaceAll("[^0-9,/]", ""));
                        }
                    } else {
                        phoneEditText.setText("");
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Utils.handleRetrofitError(HomeLoanApplicationActivity.this, error, "Home Loan Application", new JsonObject());
                }
            });
        }

        // Any checked id other than the employee button, including -1 when the group is cleared,
        // counts as own work (1).
        rgOccupation.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == employeeRb.getId()){
                occupationType = 0;
            } else {
                occupationType = 1;
            }
        });

        // Any checked id other than the No button, including -1, counts as having a priority bank
        // (1).
        rbBankYesNo.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.priorityBankNoRb){
                hasPriorityBank = 0;
            } else {
                hasPriorityBank = 1;
            }
        });

        // monthOfYear is zero-based, so 1 is added before padding. Picking 5 March 1985 gives
        // monthOfYear 2, shows "05/03/1985" and stores "1985-03-05".
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            String day = dayOfMonth < 10 ? ("0" + dayOfMonth) : String.valueOf(dayOfMonth);
            String month = monthOfYear + 1 < 10 ? ("0" + (monthOfYear + 1)) : String.valueOf(monthOfYear + 1);
            dateOfBirthEditText.setText(day + "/" + month + "/" + year);
            dateOfBirth = year + "-" + month + "-" + day;
        };

        // Each tap builds a new picker opened at 1 January 1990 and capped at today. It resets
        // both the shown text and dateOfBirth to that default first, so dismissing the picker
        // leaves the default, not an earlier choice.
        dateOfBirthEditText.setOnClickListener(v -> {
            datePickerDialog = new DatePickerDialog(this
                    , date
                    , 1990
                    , Calendar.JANUARY
                    , 1);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dateOfBirthEditText.setText("01/01/1990");
            dateOfBirth = "1990-01-01";
            datePickerDialog.show();
        });

        // Shows the typed income, formatted by Utils.formatPriceRange with the same value as both
        // ends, under the field. An empty field or a lone "." hides the preview and clears its
        // text.
        monthlyIncomeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != "" && !s.toString().equals("") && !s.toString().equals(".")) {
                    tvBindSalary.setVisibility(View.VISIBLE);
                    tvBindSalary.setText(Utils.formatPriceRange(tinyDB, s.toString(), s.toString()));
                } else {
                    tvBindSalary.setText("");
                    tvBindSalary.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same live preview as the income field, for the home price, shown in tvBindPrice.
        homePriceToBuyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != "" && !s.toString().equals("") && !s.toString().equals(".")) {
                    tvBindPrice.setVisibility(View.VISIBLE);
                    tvBindPrice.setText(Utils.formatPriceRange(tinyDB, s.toString(), s.toString()));
                } else {
                    tvBindPrice.setText("");
                    tvBindPrice.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each bank radio button toggles the bank card only when it becomes checked, so only the
        // newly selected button acts and the card follows the current choice.
        priorityBankNoRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                priorityBankCardView.setVisibility(View.GONE);
            }
        });

        priorityBankYesRb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                priorityBankCardView.setVisibility(View.VISIBLE);
            }
        });

        // The network check comes first, so an offline user gets the language-matched connection
        // toast even when fields are empty. Only a passing validateInputs leads to
        // submitApplication.
        cvApplyHomeLoan.setOnClickListener(v -> {
            if (NetService.isNetworkAvailable(this)) {
                if (validateInputs()) {
                    submitApplication();
                } else {
                    toast.setDefaultStyle();
                    toast.setMessage(validationMessage);
                    toast.show();
                }
            } else {
                if (Utils.isEnglishCulture(tinyDB)) {
                    Utils.showToast(this, getString(R.string.internet_connection_checking_en));
                } else {
                    Utils.showToast(this, getString(R.string.internet_connection_checking_mm));
                }
            }
        });
    }

    /**
     * Reads the current widget values and the listener-kept fields, then posts them. Spinner
     * positions are turned into ids through their adapters, and the three township ids are sent as
     * strings.
     */
    private void submitApplication() {
        String buyerName = nameEditText.getText().toString();
        String buyerPhone = phoneEditText.getText().toString();
        String buyerMonthlyIncome = monthlyIncomeEditText.getText().toString();
        String buyerHomePriceToBuy = homePriceToBuyEditText.getText().toString();
        int categoryId = (int) categoryAdapter.getItemId(spinnerCategory.getSelectedItemPosition());
        String firstPriorityTownshipId = String.valueOf(townshipAdapter.getItemId(priorityTownshipSpinner.getSelectedItemPosition()));
        String secondPriorityTownshipId = String.valueOf(townshipAdapter.getItemId(secondPriorityTownshipSpinner.getSelectedItemPosition()));
        String thirdPriorityTownshipId = String.valueOf(townshipAdapter.getItemId(thirdPriorityTownshipSpinner.getSelectedItemPosition()));
        // Bank id is 0 when the user said no, so a bank left selected in the hidden spinner is not
        // sent.
        int priorityBankId = hasPriorityBank == 0 ? 0 : (int) bankAdapter.getItemId(priorityBankSpinner.getSelectedItemPosition());

        // Stays on screen until the request succeeds or fails; both callbacks dismiss it unless
        // the activity is already finishing.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Applying...");
        progressDialog.show();

        apiService.applyHomeLoan(buyerName,
                buyerPhone,
                dateOfBirth,
                occupationType,
                buyerMonthlyIncome,
                buyerHomePriceToBuy,
                categoryId,
                postId,
                firstPriorityTownshipId,
                secondPriorityTownshipId,
                thirdPriorityTownshipId,
                priorityBankId,
                new Callback<MessageResponse>() {
                    // Skips dismissing the dialog and showing toasts if the activity is already
                    // closing. Otherwise it shows the success message when success is 1, then the
                    // error message when error is 1, then a fixed text, and finishes the activity
                    // in all three cases.
                    @Override
                    public void success(MessageResponse messageResponse, Response response) {
                        if (HomeLoanApplicationActivity.this.isFinishing()) {
                            return;
                        }

                        progressDialog.dismiss();
                        if (messageResponse.getSuccess() == 1) {
                            Utils.showToast(HomeLoanApplicationActivity.this, messageResponse.getSuccessmsg());
                        } else if(messageResponse.getError() == 1){
                            Utils.showToast(HomeLoanApplicationActivity.this, messageResponse.getErrormsg());
                        }else{
                            Utils.showToast(HomeLoanApplicationActivity.this, "Home Loan Application : No Response Parameter");
                        }

                        finish();
                    }

                    // Unlike success, a failure leaves the screen open with the entered data, so
                    // the user can tap apply again.
                    @Override
                    public void failure(RetrofitError error) {
                        if (HomeLoanApplicationActivity.this.isFinishing()) {
                            return;
                        }
                        progressDialog.dismiss();
                        Utils.handleRetrofitError(HomeLoanApplicationActivity.this, error, "Home Loan Application", new JsonObject());
                    }
                });
    }

    /**
     * Only name, phone, monthly income and home price are checked, and only for zero length, so
     * text of spaces alone passes. Date, occupation, spinners and bank choice always have values
     * and are not checked.
     */
    private boolean validateInputs() {
        boolean result = true;

        if (TextUtils.isEmpty(String.valueOf(nameEditText.getText()))) {
            result = false;
        }

        if (TextUtils.isEmpty(String.valueOf(phoneEditText.getText()))) {
            result = false;
        }

        if (TextUtils.isEmpty(String.valueOf(monthlyIncomeEditText.getText()))) {
            result = false;
        }

        if (TextUtils.isEmpty(String.valueOf(homePriceToBuyEditText.getText()))) {
            result = false;
        }

        return result;
    }

    /**
     * Each bank has a single name, so it is copied into the Myanmar, English and plain name
     * fields, and the adapter shows the same text in either language.
     */
    private ArrayList toBankModels(String[][] array) {
        ArrayList homeLoanBankArrayList = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            MmNameEnNameModel bank = new MmNameEnNameModel();
            bank.setId(Integer.parseInt(array[i][0]));
            bank.setNameMM(array[i][1]);
            bank.setNameEn(array[i][1]);
            bank.setName(array[i][1]);
            homeLoanBankArrayList.add(bank);
        }
        return homeLoanBankArrayList;
    }

    /**
     * The toolbar up arrow, enabled in onCreate, closes this screen; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
