/*
 * Drives the account sign-up screen for two kinds of account: a plain user (name, email,
 * passwords) and a company account that adds company details, a company type and, for two of the
 * types, a division and township choice. onCreate binds the views and picks label strings by the
 * stored culture. It also builds the Retrofit service and installs the register click handler,
 * which validates input and hands off to registerAgent or registerNormal. Township choice is
 * shared state: onItemSelected reloads the township list and clears the selection on each division
 * change, onClick's dialog edits selectedTspIndices, and its OK button turns them into
 * selectedTspIdsText, which the register handler reads. On success both paths store the session in
 * tinyDb and open ItemListActivity with extras chosen by the comingFrom code.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.model.RegionOrTspModel;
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
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * The activity is its own listener for the company-type radio group, the township card and the
 * division spinner, so those three callbacks share the fields below with the register click
 * handler.
 */
public class RegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Read for the culture setting when labels are chosen, and written with the session values
     * after a successful registration.
     */
    private TinyDB tinyDb;
    /**
     * Code from the launching intent, -1 when absent; on success it selects the go_to extras put
     * on the ItemListActivity intent, and it is passed unchanged to the login screen.
     */
    private int comingFrom;
    /**
     * The 100 initializer is replaced in onCreate, where a missing extra gives 0; only the 1500
     * and 1701 routes forward this field.
     */
    private int tabPosition = 100;
    /**
     * Read once as an int in onCreate with 0 as default; forwarded by the 1500 and 1701 routes,
     * while other routes read post_id from the intent again.
     */
    private int postId;
    @BindView(R.id.cvNormalUserName)
    CardView cvNormalUserName;
    @BindView(R.id.lblCompanyName)
    ZawgyiTextView lblCompanyName;
    @BindView(R.id.lblCompanyAddress)
    ZawgyiTextView lblCompanyAddress;
    @BindView(R.id.lblCompanyDescription)
    ZawgyiTextView lblCompanyDescription;
    @BindView(R.id.lblCompanyPhone)
    ZawgyiTextView lblCompanyPhone;
    @BindView(R.id.tvNormalUserNameLbl)
    ZawgyiTextView tvNormalUserNameLbl;
    @BindView(R.id.editNormalUserName)
    EditText editNormalUserName;
    @BindView(R.id.cardViewCompanyName)
    CardView cardViewCompanyName;
    @BindView(R.id.cardViewCompanyAddress)
    CardView cardViewCompanyAddress;
    @BindView(R.id.cardViewCompanyDescription)
    CardView cardViewCompanyDescription;
    @BindView(R.id.cardViewContactNumber)
    CardView cardViewContactNumber;
    @BindView(R.id.llRegister)
    LinearLayout registerLinearLayout;
    @BindView(R.id.cvRegisterAcc)
    MaterialCardView cvRegisterAcc;
    @BindView(R.id.cvLoginLink)
    MaterialCardView cvLoginLink;
    @BindView(R.id.tvDivisionLbl)
    ZawgyiTextView tvDivisionLbl;
    @BindView(R.id.tvTspLbl)
    ZawgyiTextView tvTspLbl;
    @BindView(R.id.mUserEmail)
    ZawgyiEditText mUserEmailEdit;
    @BindView(R.id.mPassword)
    ZawgyiEditText mPasswordEdit;
    @BindView(R.id.mConfirmPassword)
    ZawgyiEditText mConfirmPasswordEdit;
    @BindView(R.id.mCompanyName)
    ZawgyiEditText mCompanyName;
    @BindView(R.id.mCompanyAddress)
    ZawgyiEditText mCompanyAddress;
    @BindView(R.id.mCompanyDescription)
    ZawgyiEditText mCompanyDescription;
    @BindView(R.id.mContactNumber)
    ZawgyiEditText mContactNumber;
    @BindView(R.id.spinnerRegion)
    Spinner spinnerDivision;
    @BindView(R.id.cvTspSpinner)
    CardView cvTspSpinner;
    @BindView(R.id.tvSpinnerTsp)
    ZawgyiTextView tvSpinnerTsp;
    @BindView(R.id.agencyConstruction)
    ZawgyiRB constructionAcc;
    @BindView(R.id.agencyDecorations)
    ZawgyiRB decorationAcc;
    @BindView(R.id.agencyTransportation)
    ZawgyiRB transportationAcc;
    @BindView(R.id.agencyOnlyOne)
    ZawgyiRB agencyOnlyOneAcc;
    @BindView(R.id.agency)
    ZawgyiRB agencyAcc;
    @BindView(R.id.llayoutDivTsp)
    LinearLayout layoutDivTsp;
    @BindView(R.id.mNormalRb)
    ZawgyiRB mNormalRb;
    @BindView(R.id.mAgentRb)
    ZawgyiRB mAgentRb;
    @BindView(R.id.companyTypeGroup)
    RadioGroup companyTypeGroup;
    @BindView(R.id.loginLink)
    ZawgyiTextViewWithBold loginLink;
    @BindView(R.id.btnRegister)
    ZawgyiTextView registerBtn;
    @BindView(R.id.lblEmail)
    ZawgyiTextView lblEmail;
    @BindView(R.id.lblPassword)
    ZawgyiTextView lblPassword;
    @BindView(R.id.lblConfirmPassword)
    ZawgyiTextView lblConfirmPassword;
    @BindView(R.id.companyType)
    ZawgyiTextView companyType;

    /**
     * Selects which branch the register handler validates; set from mNormalRb in onCreate and then
     * kept in step by the mAgentRb listener.
     */
    private boolean isNormalUser;
    /**
     * Backs the division spinner; getItemId at a position gives the region id used both to load
     * that division's townships and as the region sent for company accounts.
     */
    RegionTspAdapter regionTspAdapter;
    /**
     * Shown by the company path before registerAgent and by registerNormal itself; each callback
     * dismisses it unless the activity is finishing or a retry is being issued.
     */
    private ProgressDialog progressDialog;
    /**
     * Region data from Utils.loadRegions, reused by onItemSelected to build the township list for
     * the chosen division.
     */
    ArrayList regionList;
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Check state for the township dialog, indexed like tspNames, with index 0 as the
     * all-townships entry; it starts empty, and the register handler treats a zero length as no
     * township chosen.
     */
    boolean[] tspChecked = new boolean[] {};
    /**
     * Boxed Integer positions into tspNames chosen in the dialog; removals cast to Integer so that
     * remove(Object) runs instead of remove(int index).
     */
    private final ArrayList selectedTspIndices = new ArrayList();
    /**
     * Array form of the township names passed to setMultiChoiceItems; filled together with
     * tspNames in onItemSelected, so both share indices with regionTspModels.
     */
    private String[] regionNames;
    /**
     * Township names of the current division, index 0 being the all entry; an empty list makes the
     * township card ignore clicks.
     */
    private List tspNames = new ArrayList();
    /**
     * Rebuilt by the dialog's OK button from the sorted selection: the first holds comma-separated
     * positions into regionTspModels rather than server ids, the second the matching names for the
     * card label. Example: positions 1 and 3 give "1,3".
     */
    private StringBuilder selectedTspIdsText = new StringBuilder(), selectedTspNamesText = new StringBuilder();
    /**
     * RegionOrTspModel entries for the current division's townships; the register handler converts
     * selected positions to ids through this list.
     */
    ArrayList regionTspModels = new ArrayList();
    /**
     * Permits one automatic resend of a plain-user registration after a connection failure; set
     * true on each plain-user submit and false when the resend is issued.
     */
    private boolean retryAllowed = true;
    ZgToast toast;
    /**
     * Required-field text chosen by culture in onCreate and shown by every validation failure in
     * the register handler.
     */
    String validationMessage;
    /**
     * Shown when no network is available at click time; in the non-English branch it keeps the _zg
     * string, without the conversion applied to the other labels.
     */
    String networkErrorMessage;

    /**
     * One static detector shared by every label conversion in onCreate.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    /**
     * Company-type group listener: the division and township block is shown only for the two radio
     * ids in the first case and hidden for every other id. The mAgentRb listener applies its own
     * rule when the account kind switches.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
        switch (radioId) {
            case R.id.agent:
            case R.id.agencyOnlyOneAcc:
                layoutDivTsp.setVisibility(View.VISIBLE);
                break;
            default:
                layoutDivTsp.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing to do when the spinner reports no selection; the last division's township state
     * stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView adapterView) {}

    /**
     * Step order matters: ButterKnife.bind must follow setContentView so the annotated fields
     * resolve, and every later step uses those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Screen tracking runs on every creation, so a recreated activity records the screen
        // again.
        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Register Screen");

        tinyDb = new TinyDB(getApplicationContext());
        // Intent extras are read once here; several success routes later read other extras
        // straight from getIntent().
        comingFrom = getIntent().getIntExtra("comingFrom", -1);
        tabPosition = getIntent().getIntExtra("tab_position", 0);
        postId = getIntent().getIntExtra("post_id", 0);

        // isNormalUser starts from the layout's radio state, and the division and township block
        // starts hidden whichever company type is preset.
        isNormalUser = mNormalRb.isChecked();
        layoutDivTsp.setVisibility(View.GONE);

        cvTspSpinner.setOnClickListener(this);
        companyTypeGroup.setOnCheckedChangeListener(this);

        spinnerDivision.setOnItemSelectedListener(this);

        // Touching the form background hides the soft keyboard; returning true consumes the touch
        // so the layout does no further handling of it.
        registerLinearLayout.setOnTouchListener((view, e) -> {
            InputMethodManager imm = (InputMethodManager)RegisterActivity.this.getSystemService(INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        });

        // Passes comingFrom on to the login screen so that flow can route the same way after
        // sign-in; this activity stays open beneath it.
        cvLoginLink.setOnClickListener(view -> {
            Intent intent = new Intent(RegisterActivity.this, LogInActivity.class);
            intent.putExtra("comingFrom", comingFrom);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, 0);
        });

        // A single dialog instance is reused across attempts, including the plain-user resend.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Registering...");

        // Switching account kind swaps the visible field sets: checked shows the company labels,
        // cards and type group and hides the plain name field; unchecked reverses it. isNormalUser
        // is set here, so the register handler follows whatever the radio shows.
        mAgentRb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                tvNormalUserNameLbl.setVisibility(View.GONE);
                cvNormalUserName.setVisibility(View.GONE);
                lblCompanyName.setVisibility(View.VISIBLE);
                lblCompanyAddress.setVisibility(View.VISIBLE);
                lblCompanyDescription.setVisibility(View.VISIBLE);
                lblCompanyPhone.setVisibility(View.VISIBLE);
                cardViewCompanyName.setVisibility(View.VISIBLE);
                cardViewCompanyAddress.setVisibility(View.VISIBLE);
                cardViewCompanyDescription.setVisibility(View.VISIBLE);
                cardViewContactNumber.setVisibility(View.VISIBLE);
                companyType.setVisibility(View.VISIBLE);
                companyTypeGroup.setVisibility(View.VISIBLE);

                isNormalUser = false;

                // Re-evaluates the division and township block from the current company type,
                // since onCheckedChanged fires only when the type itself changes.
                if (agencyAcc.isChecked() || agencyOnlyOneAcc.isChecked())
                    layoutDivTsp.setVisibility(View.VISIBLE);
                else
                    layoutDivTsp.setVisibility(View.GONE);
            }

            // Plain users send no region, so the block is always hidden on this branch.
            if (!isChecked) {
                tvNormalUserNameLbl.setVisibility(View.VISIBLE);
                cvNormalUserName.setVisibility(View.VISIBLE);
                lblCompanyName.setVisibility(View.GONE);
                lblCompanyAddress.setVisibility(View.GONE);
                lblCompanyDescription.setVisibility(View.GONE);
                lblCompanyPhone.setVisibility(View.GONE);
                cardViewCompanyName.setVisibility(View.GONE);
                cardViewCompanyAddress.setVisibility(View.GONE);
                cardViewCompanyDescription.setVisibility(View.GONE);
                cardViewContactNumber.setVisibility(View.GONE);
                companyType.setVisibility(View.GONE);
                companyTypeGroup.setVisibility(View.GONE);

                isNormalUser = true;

                layoutDivTsp.setVisibility(View.GONE);
            }
        });

        // Loaded once here; onItemSelected reuses it on every division change.
        regionList = Utils.loadRegions(this);

        // The register handler and onItemSelected both treat adapter positions 0 and 1 specially,
        // so any change to what Utils.buildRegionList puts at the head of the list affects them.
        regionTspAdapter = new RegionTspAdapter(this, Utils.buildRegionList(tinyDb, regionList, true, false));
        spinnerDivision.setAdapter(regionTspAdapter);

        // A stored culture containing "en" takes the English resources; every other value takes
        // the _zg resources.
        if (tinyDb.getString("current_culture").contains("en")) {
            agencyOnlyOneAcc.setText(getString(R.string.only_one_agency));
            agencyAcc.setText(getResources().getString(R.string.agency));
            decorationAcc.setText(getResources().getString(R.string.agency_decorations));
            transportationAcc.setText(getResources().getString(R.string.agency_transportation));
            constructionAcc.setText(getResources().getString(R.string.agency_construction));
            mNormalRb.setText(getResources().getString(R.string.normal_user));
            mAgentRb.setText(getResources().getString(R.string.agent));
            registerBtn.setText(getString(R.string.btn_register));
            loginLink.setText(getString(R.string.login_link));
            lblEmail.setText(getString(R.string.email));
            lblPassword.setText(getString(R.string.password));
            lblConfirmPassword.setText(getString(R.string.confirm_password_hint));
            lblCompanyName.setText(getString(R.string.company_name));
            lblCompanyPhone.setText(getString(R.string.company_contact_phone));
            lblCompanyAddress.setText(getString(R.string.company_address));
            lblCompanyDescription.setText(getString(R.string.company_description));
            validationMessage = getString(R.string.required_field);
            networkErrorMessage = getString(R.string.a_network_error_occurred);
            tvDivisionLbl.setText(getResources().getString(R.string.state_division));
            tvTspLbl.setText(getResources().getString(R.string.tsp_townships));
            tvSpinnerTsp.setText(getResources().getString(R.string.select_tsp));
            tvNormalUserNameLbl.setText(getString(R.string.normal_user_name));
        } else {
            // The _zg strings are set first so every label has text even when no conversion
            // follows below.
            networkErrorMessage = getString(R.string.a_network_error_occurred_zg);
            agencyOnlyOneAcc.setText(getString(R.string.only_one_agency_zg));
            agencyAcc.setText(getResources().getString(R.string.agency_zg));
            decorationAcc.setText(getResources().getString(R.string.agency_decorations_zg));
            transportationAcc.setText(getResources().getString(R.string.agency_transportation_zg));
            constructionAcc.setText(getResources().getString(R.string.agency_construction_zg));
            mNormalRb.setText(getResources().getString(R.string.normal_user_zg));
            mAgentRb.setText(getResources().getString(R.string.agent_zg));
            registerBtn.setText(getString(R.string.btn_register_zg));
            loginLink.setText(getString(R.string.login_link_zg));
            lblEmail.setText(getString(R.string.email_zg));
            lblPassword.setText(getString(R.string.password_zg));
            lblConfirmPassword.setText(getString(R.string.confirm_password_hint_zg));
            lblCompanyName.setText(getString(R.string.company_name_zg));
            lblCompanyPhone.setText(getString(R.string.company_contact_phone_zg));
            lblCompanyAddress.setText(getString(R.string.company_address_zg));
            lblCompanyDescription.setText(getString(R.string.company_description_zg));
            validationMessage = getString(R.string.required_field_zg);
            tvDivisionLbl.setText(getResources().getString(R.string.state_division_zg));
            tvTspLbl.setText(getResources().getString(R.string.tsp_townships_zg));
            tvSpinnerTsp.setText(getResources().getString(R.string.select_tsp_zg));

            // When Utils.isUnicodeFontNeeded is true the same labels are overwritten with text
            // passed through Utils.unicodeToZawgyiWithDetector; the company-address label instead
            // uses a separate _zg_unicode resource.
            if (Utils.isUnicodeFontNeeded()) {
                agencyOnlyOneAcc.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.only_one_agency_zg)));
                agencyAcc.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.agency_zg)));
                decorationAcc.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.agency_decorations_zg)));
                transportationAcc.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.agency_transportation_zg)));
                constructionAcc.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.agency_construction_zg)));
                mNormalRb.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.normal_user_zg)));
                mAgentRb.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.agent_zg)));
                registerBtn.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.btn_register_zg)));
                loginLink.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.login_link_zg)));
                lblEmail.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.email_zg)));
                lblPassword.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.password_zg)));
                lblConfirmPassword.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.confirm_password_hint_zg)));
                lblCompanyName.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.company_name_zg)));
                lblCompanyPhone.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.company_contact_phone_zg)));
                lblCompanyAddress.setText(getString(R.string.company_address_zg_unicode));
                lblCompanyDescription.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.company_description_zg)));
                validationMessage = Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.required_field_zg));
                tvDivisionLbl.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.state_division_zg)));
                tvTspLbl.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.tsp_townships_zg)));
                tvSpinnerTsp.setText(Utils.unicodeToZawgyiWithDetector(RegisterActivity.zawgyiDetector, getString(R.string.select_tsp_zg)));
            }
        }

        // Built once per onCreate and captured by the click handler, so every attempt and resend
        // shares this service and the activity's OkHttpClient; request logging is turned off.
        SyncPostService restAdapter = new RestAdapter.Builder()
          .setEndpoint("https://www.listings.example/apistable22596")
          .setLogLevel(RestAdapter.LogLevel.NONE)
          .setClient(new OkClient(this.httpClient))
          .build()
          .create(SyncPostService.class);

        // Runs the whole submit path: event log, network check, field reading, company-type
        // choice, then per-kind validation before any request is sent.
        cvRegisterAcc.setOnClickListener(v -> {

            // The click is logged before any check, so submits that fail validation are counted
            // too.
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("Registration Button Click");

            // Without a network nothing is validated or sent; this toast is a new local instance,
            // not the toast field.
            if (!NetService.isNetworkAvailable(RegisterActivity.this)) {
                ZgToast toast = new ZgToast(RegisterActivity.this);
                toast.setDefaultStyle();
                toast.setMessage(networkErrorMessage);
                toast.show();
                return;
            }

            // All eight fields are read for both kinds; the plain kind ignores the company fields
            // and the company kind ignores the plain name.
            String email = mUserEmailEdit.getText().toString();
            String password = mPasswordEdit.getText().toString();
            String confirmPassword = mConfirmPasswordEdit.getText().toString();
            String companyName = mCompanyName.getText().toString();
            String companyAddress = mCompanyAddress.getText().toString();
            String companyDescription = mCompanyDescription.getText().toString();
            String companyContact = mContactNumber.getText().toString();
            String normalUserName = editNormalUserName.getText().toString();
            int companyTypeId;

            // The first checked type in this order wins, and with none checked the value falls
            // back to 1, the same as the agency option. Example: only the decoration option
            // checked gives 4.
            if (agencyAcc.isChecked()) {
                companyTypeId = 1;
            } else if (agencyOnlyOneAcc.isChecked()) {
                companyTypeId = 10;
            } else if (constructionAcc.isChecked()) {
                companyTypeId = 3;
            } else if (decorationAcc.isChecked()) {
                companyTypeId = 4;
            } else if (transportationAcc.isChecked()) {
                companyTypeId = 5;
            } else {
                companyTypeId = 1;
            }

            // Both password fields are sent as entered; this code checks only that each is
            // non-empty.
            if (isNormalUser) {
                if (Utils.allNonEmpty(normalUserName, email, password, confirmPassword)) {
                    // Each plain-user submit restores the single resend that registerNormal's
                    // failure handler may use.
                    retryAllowed = true;
                    registerNormal(restAdapter, normalUserName, email, password, confirmPassword);
                } else {
                    toast = new ZgToast(this);
                    toast.setMessage(validationMessage);
                    toast.setDefaultStyle();
                    toast.show();
                }
            } else {
                // Company accounts need all seven text fields filled; the plain name field is not
                // required.
                if (Utils.allNonEmpty(email, password, confirmPassword,
                  companyAddress, companyName, companyDescription, companyContact)) {
                    // Types other than 1 and 10 skip the block below and send "0" for both region
                    // and township.
                    String regionId = "0", tspId = "0";

                    if (companyTypeId == 1 || companyTypeId == 10) {

                        // Spinner positions 0 and 1 map to the fixed strings "0" and "9999"; from
                        // position 2 on, the adapter's id for that row is sent. Example: a row at
                        // position 4 whose id is 12 gives "12".
                        if (spinnerDivision.getSelectedItemPosition() == 0) {
                            regionId = "0";
                        } else if (spinnerDivision.getSelectedItemPosition() == 1) {
                            regionId = "9999";
                        } else {
                            regionId = String.valueOf(regionTspAdapter.getItemId(spinnerDivision.getSelectedItemPosition()));
                        }

                        // Township is "0" when the dialog was never opened (empty tspChecked),
                        // when OK produced no text, or when division position 0 is chosen; with
                        // the all entry checked, "9999" is sent in place of a list.
                        if (tspChecked.length == 0 || selectedTspIdsText.toString().equals("") || spinnerDivision.getSelectedItemPosition() == 0) {
                            tspId = "0";
                        } else if (tspChecked.length > 0 && tspChecked[0]) {
                            tspId = "9999";
                        } else {
                            // selectedTspIdsText holds dialog positions, so each is converted to
                            // the id of the model at that position. The scan walks models in list
                            // order from 1, so ids come out in list order. Example: text "2,5"
                            // with ids 40 at position 2 and 41 at position 5 gives [40, 41].
                            String[] selectedIndices = selectedTspIdsText.toString().split(",");
                            int[] selectedIds = new int[selectedIndices.length];
                            int index = 0;

                            // Position 0 is the all entry and is never mapped here; the branch
                            // above has already handled the case where it is checked.
                            for (int i = 1; i < regionTspModels.size(); i++) {
                                for (String selectedIndex : selectedIndices) {
                                    if (i == Integer.parseInt(selectedIndex)) {
                                        selectedIds[index] = ((RegionOrTspModel) regionTspModels.get(i)).getId();
                                        index++;
                                        break;
                                    }
                                }
                            }

                            // Joins the ids with commas and no trailing comma, so [40, 41] becomes
                            // "40,41".
                            StringBuilder idText = new StringBuilder();
                            for (int i = 0; i < selectedIds.length; i++) {
                                idText.append(selectedIds[i]);
                                if (i != selectedIds.length - 1) {
                                    idText.append(",");
                                }
                            }

                            tspId = idText.toString();
                        }

                        // A specific division with no township chosen is rejected here, before the
                        // progress dialog appears; positions 0 and 1 need no township.
                        if (!regionId.equals("0") && !regionId.equals("9999") && tspId.equals("0")) {
                            toast = new ZgToast(this);
                            toast.setMessage(validationMessage);
                            toast.setDefaultStyle();
                            toast.show();
                            return;
                        }
                    }

                    // The dialog is shown here rather than inside registerAgent, so any caller of
                    // registerAgent must show it first for the callbacks' dismiss to pair up.
                    progressDialog.show();

                    registerAgent(restAdapter, email, password, confirmPassword,
                      companyName, companyAddress, companyContact, companyDescription, companyTypeId, regionId, tspId);
                } else {
                    toast = new ZgToast(this);
                    toast.setMessage(validationMessage);
                    toast.setDefaultStyle();
                    toast.show();
                }
            }
        });
    }

    /**
     * Sends the company registration with values prepared by the click handler. Unlike
     * registerNormal there is no resend on failure, and both callbacks do nothing once the
     * activity is finishing.
     */
    private void registerAgent(final SyncPostService restAdapter,
                               final String email, String password,
                               String confirmPassword, final String companyName,
                               final String companyAddress, final String companyContact,
                               final String companyDescription, final int companyTypeId,
                               final String regionId, final String tspId) {
        restAdapter.registerAgentUser(email, password, confirmPassword,
          companyName, companyAddress, companyContact, companyDescription, companyTypeId,
          regionId, tspId, new Callback<JsonObject>() {
              @Override
              public void success(JsonObject serverResponse, Response response) {
                  // A closing activity takes no action: the dialog is left alone and nothing is
                  // stored or started.
                  if (isFinishing()) return;

                  progressDialog.dismiss();

                  // Both flags are read before branching; success 1 takes priority, error 1 shows
                  // the server message, and any other combination leaves the screen unchanged
                  // apart from the dismissed dialog.
                  int success = serverResponse.get("success").getAsInt();
                  int error = serverResponse.get("error").getAsInt();

                  if (success == 1) {
                      AppEventsLogger logger = AppEventsLogger.newLogger(RegisterActivity.this);
                      logger.logEvent("Company Account Register Successfully");

                      // A success without a usable key is reported through
                      // Utils.reportFailedResponse with the email, the raw response text and the
                      // URL, and the user stays on this screen; the checks below cover other forms
                      // of an unusable key.
                      if (!serverResponse.has("user_api_key")) {
                          JsonObject data = new JsonObject();
                          data.addProperty("email", email);
                          data.addProperty("serverResponseData", serverResponse.toString());
                          Utils.reportFailedResponse(
                            RegisterActivity.this,
                            "Register Activity",
                            "It does not have User API Key",
                            true,
                            data,
                            response.getUrl());
                          return;
                      }

                      if (serverResponse.get("user_api_key") == null) {
                          JsonObject data = new JsonObject();
                          data.addProperty("email", email);
                          data.addProperty("serverResponseData", serverResponse.toString());
                          Utils.reportFailedResponse(
                            RegisterActivity.this,
                            "Register Activity",
                            "User API Key is null",
                            true,
                            data,
                            response.getUrl());
                          return;
                      }

                      // An explicit JSON null comes back from get as a JsonNull element, not a
                      // Java null, and calling getAsString on it would throw, so it is caught
                      // here.
                      if (serverResponse.get("user_api_key").isJsonNull()) {
                          JsonObject data = new JsonObject();
                          data.addProperty("email", email);
                          data.addProperty("serverResponseData", serverResponse.toString());
                          Utils.reportFailedResponse(
                            RegisterActivity.this,
                            "Register Activity",
                            "User API Key is null",
                            true,
                            data,
                            response.getUrl());
                          return;
                      }
                      
                      // The remaining fields are read without such checks; user_type is stored as
                      // comp_type, while the company details stored come from the form values, not
                      // the response.
                      String userApiKey = serverResponse.get("user_api_key").getAsString();
                      int userId = serverResponse.get("user_id").getAsInt();
                      String userName = serverResponse.get("user_name").getAsString();
                      String userEmail = serverResponse.get("user_email").getAsString();
                      int compType = serverResponse.get("user_type").getAsInt();
                      // log_in and is_agent are both written true with the rest; registerNormal
                      // writes is_agent false instead and stores no company values.
                      tinyDb.putString("user_api_key", userApiKey);
                      tinyDb.putInt("user_id", userId);
                      tinyDb.putString("user_name", userName);
                      tinyDb.putString("user_email", userEmail);
                      tinyDb.putString("comp_name", companyName);
                      tinyDb.putString("comp_address", companyAddress);
                      tinyDb.putString("comp_descrip", companyDescription);
                      tinyDb.putString("comp_contact", companyContact);
                      tinyDb.putBoolean("log_in", true);
                      tinyDb.putBoolean("is_agent", true);
                      tinyDb.putInt("comp_type", compType);

                      Intent intent = new Intent(RegisterActivity.this, ItemListActivity.class);

                      // Maps the entry code to a go_to value plus any extras that destination
                      // needs; an unlisted code, including the -1 default, adds no go_to extra.
                      // Example: comingFrom 300 puts go_to 2.
                      switch (comingFrom) {
                          case 200:
                              intent.putExtra("go_to", 1);
                              break;
                          case 300:
                              intent.putExtra("go_to", 2);
                              break;
                          case 400:
                              intent.putExtra("go_to", 3);
                              break;
                          case 1200:
                              intent.putExtra("go_to", 10);
                              break;
                          case 1300:
                              intent.putExtra("go_to", 11);
                              // This route forwards four values read straight from the launching
                              // intent rather than the fields set in onCreate, with -1 and false
                              // as defaults for the last three.
                              intent.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
                              intent.putExtra("own_agency", getIntent().getBooleanExtra("own_agency", false));
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", -1));
                              intent.putExtra("from_item_detail", getIntent().getBooleanExtra("from_item_detail", false));
                              break;
                          case 600:
                              intent.putExtra("go_to", 8);
                              break;
                          case 800:
                              intent.putExtra("go_to", 5);
                              break;
                          case 900:
                              intent.putExtra("go_to", 6);
                              break;
                          case 1000:
                              intent.putExtra("go_to", 7);
                              break;
                          case 1100:
                              intent.putExtra("go_to", 9);
                              intent.putExtra("tab_position", getIntent().getExtras().getInt("tab_position"));
                              intent.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
                              intent.putExtra("own_post", getIntent().getExtras().getBoolean("own_post"));
                              break;
                          case 1500:
                              intent.putExtra("go_to", 4);
                              intent.putExtra("tab_position", tabPosition);
                              intent.putExtra("post_id", postId);
                              intent.putExtra("own_post", false);
                              break;
                          case 1600:
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
                              intent.putExtra("go_to", 15);
                              break;
                          case 1700:
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
                              intent.putExtra("go_to", 16);
                              break;
                          case 1701:
                              intent.putExtra("go_to", 4);
                              intent.putExtra("tab_position", tabPosition);
                              intent.putExtra("post_id", postId);
                              intent.putExtra("own_post", false);
                              break;
                          case 1703:
                              intent.putExtra("post_id", getIntent().getStringExtra("post_id"));
                              intent.putExtra("go_to", 17);
                              break;
                          case 1704:
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
                              intent.putExtra("post_type", getIntent().getIntExtra("post_type", 2));
                              intent.putExtra("go_to", 18);
                              break;
                      }

                      // No flags are set and finish is not called on this path, so this screen
                      // stays beneath ItemListActivity, whereas registerNormal clears the top and
                      // finishes.
                      startActivity(intent);
                      return;
                  }

                  // The server text goes through Utils.toDisplayText and then
                  // Html.fromHtml(...).toString(), which drops markup and decodes entities before
                  // the toast shows it.
                  if (error == 1) {
                      String errorMsg = serverResponse.get("error_msg").getAsString();
                      errorMsg = Utils.toDisplayText(errorMsg);
                      errorMsg = Html.fromHtml(errorMsg).toString();
                      ZgToast toast = new ZgToast(RegisterActivity.this);
                      toast.setDefaultStyle();
                      toast.setMessage(errorMsg);
                      toast.show();
                  }
              }

              // On a network or HTTP failure the form values, passwords excluded, are packed into
              // a JSON object and passed with the error to Utils.handleRetrofitError.
              @Override
              public void failure(RetrofitError retrofitError) {
                  if (isFinishing()) return;

                  progressDialog.dismiss();

                  JsonObject data = new JsonObject();
                  data.addProperty("email", email);
                  data.addProperty("companyName", companyName);
                  data.addProperty("companyAddress", companyAddress);
                  data.addProperty("contactNo", companyContact);
                  data.addProperty("companyDescription", companyDescription);
                  data.addProperty("companyType", companyTypeId);
                  data.addProperty("specializedRegion", regionId);
                  data.addProperty("specializedTownship", tspId);
                  Utils.handleRetrofitError(
                    RegisterActivity.this,
                    retrofitError,
                    "Registration for Agency User",
                    data);
              }
          });
    }

    /**
     * Shows the progress dialog and sends the plain-user registration; on a qualifying connection
     * failure it calls itself once with the same arguments, showing the already visible dialog
     * again.
     */
    public void registerNormal(final SyncPostService restAdapter, final String userName,
                               final String email, String password, String confirmPassword) {

        progressDialog.show();
        restAdapter.registerNormalUser(userName, email, password, confirmPassword,
          new Callback<JsonObject>() {
              @Override
              public void success(JsonObject serverResponse, Response response) {
                  // Checked before dismissing, so a closing activity is left untouched; later
                  // steps run only for a live screen.
                  if (isFinishing()) return;

                  progressDialog.dismiss();

                  // A null body is reported with the email and the request URL, and the user stays
                  // on this screen with the dialog closed.
                  if (serverResponse == null) {
                      JsonObject data = new JsonObject();
                      data.addProperty("email", email);
                      Utils.reportFailedResponse(
                        RegisterActivity.this,
                        "Register Activity",
                        "Server response is null",
                        true,
                        data,
                        response.getUrl());
                      return;
                  }

                  if (isFinishing()) return;

                  // Same flag handling as registerAgent: success 1 first, then error 1, otherwise
                  // nothing visible happens.
                  int success = serverResponse.get("success").getAsInt();
                  int error = serverResponse.get("error").getAsInt();

                  if (success == 1) {
                      AppEventsLogger logger = AppEventsLogger.newLogger(RegisterActivity.this);
                      logger.logEvent("Normal User Register Successfully");

                      // Same key checks as the company path with different report texts; each
                      // reports and returns without storing a session.
                      if (!serverResponse.has("user_api_key")) {
                          JsonObject jsonObject = new JsonObject();
                          jsonObject.addProperty("email", email);
                          jsonObject.addProperty("serverResponseData", serverResponse.toString());
                          Utils.reportFailedResponse(
                            RegisterActivity.this,
                            "Register Activity",
                            "It does not have User API Key",
                            true,
                            jsonObject,
                            response.getUrl());
                          return;
                      }

                      if (serverResponse.get("user_api_key") == null) {
                          JsonObject jsonObject = new JsonObject();
                          jsonObject.addProperty("email", email);
                          jsonObject.addProperty("serverResponseData", serverResponse.toString());
                          Utils.reportFailedResponse(
                            RegisterActivity.this,
                            "Register Activity",
                            "User Key is null",
                            true,
                            jsonObject,
                            response.getUrl());
                          return;
                      }

                      if (serverResponse.get("user_api_key").isJsonNull()) {
                          JsonObject jsonObject = new JsonObject();
                          jsonObject.addProperty("email", email);
                          jsonObject.addProperty("serverResponseData", serverResponse.toString());
                          Utils.reportFailedResponse(
                            RegisterActivity.this,
                            "Register Activity",
                            "User Key Json is null",
                            true,
                            jsonObject,
                            response.getUrl());
                          return;
                      }
                      
                      // The local userName read from the response shadows the method parameter
                      // from here on, so the stored name is the server's value.
                      String userApiKey = serverResponse.get("user_api_key").getAsString();
                      int userId = serverResponse.get("user_id").getAsInt();
                      String userName = serverResponse.get("user_name").getAsString();
                      String userEmail = serverResponse.get("user_email").getAsString();
                      tinyDb.putString("user_api_key", userApiKey);
                      tinyDb.putInt("user_id", userId);
                      tinyDb.putString("user_name", userName);
                      tinyDb.putString("user_email", userEmail);
                      tinyDb.putBoolean("log_in", true);
                      tinyDb.putBoolean("is_agent", false);

                      Intent intent = new Intent(RegisterActivity.this, ItemListActivity.class);

                      // Same routing table as registerAgent; codes 1100, 1300, 1500, 1600, 1700,
                      // 1701, 1703 and 1704 add extras taken from the launching intent or the
                      // fields.
                      switch (comingFrom) {
                          case 200:
                              intent.putExtra("go_to", 1);
                              break;
                          case 300:
                              intent.putExtra("go_to", 2);
                              break;
                          case 400:
                              intent.putExtra("go_to", 3);
                              break;
                          case 1200:
                              intent.putExtra("go_to", 10);
                              break;
                          case 1300:
                              intent.putExtra("go_to", 11);
                              intent.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
                              intent.putExtra("own_agency", getIntent().getBooleanExtra("own_agency", false));
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", -1));
                              intent.putExtra("from_item_detail", getIntent().getBooleanExtra("from_item_detail", false));
                              break;
                          case 600:
                              intent.putExtra("go_to", 8);
                              break;
                          case 800:
                              intent.putExtra("go_to", 5);
                              break;
                          case 900:
                              intent.putExtra("go_to", 6);
                              break;
                          case 1000:
                              intent.putExtra("go_to", 7);
                              break;
                          case 1100:
                              intent.putExtra("go_to", 9);
                              intent.putExtra("tab_position", getIntent().getExtras().getInt("tab_position"));
                              intent.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
                              intent.putExtra("own_post", getIntent().getExtras().getBoolean("own_post"));
                              break;
                          case 1500:
                              intent.putExtra("go_to", 4);
                              intent.putExtra("tab_position", tabPosition);
                              intent.putExtra("post_id", postId);
                              intent.putExtra("own_post", false);
                              break;
                          case 1600:
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
                              intent.putExtra("go_to", 15);
                              break;
                          case 1700:
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
                              intent.putExtra("go_to", 16);
                              break;
                          case 1701:
                              intent.putExtra("go_to", 4);
                              intent.putExtra("tab_position", tabPosition);
                              intent.putExtra("post_id", postId);
                              intent.putExtra("own_post", false);
                              break;
                          case 1703:
                              intent.putExtra("post_id", getIntent().getStringExtra("post_id"));
                              intent.putExtra("go_to", 17);
                              break;
                          case 1704:
                              intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
                              intent.putExtra("post_type", getIntent().getIntExtra("post_type", 2));
                              intent.putExtra("go_to", 18);
                              break;
                      }

                      // FLAG_ACTIVITY_CLEAR_TOP brings an existing ItemListActivity in the task
                      // forward by closing the activities above it, and finish removes this screen
                      // too.
                      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(intent);
                      finish();
                      return;
                  }

                  // An error reply keeps the form filled so the user can correct it and submit
                  // again.
                  if (error == 1) {
                      String errorMsg = serverResponse.get("error_msg").getAsString();
                      errorMsg = Utils.toDisplayText(errorMsg);
                      errorMsg = Html.fromHtml(errorMsg).toString();
                      ZgToast toast = new ZgToast(RegisterActivity.this);
                      toast.setDefaultStyle();
                      toast.setMessage(errorMsg);
                      toast.show();
                  }
              }

              @Override
              public void failure(RetrofitError retrofitError) {
                  if (isFinishing()) {
                      return;
                  }
                  // Resends once when the error has no message or its message mentions a
                  // connection reset or timeout; any other error, or a second failure, falls
                  // through to dismiss and report.
                  if (retryAllowed && (retrofitError.getMessage() == null ||
                    retrofitError.getMessage().contains("Connection reset by peer") ||
                    retrofitError.getMessage().contains("Connection timed out"))) {
                      // Cleared before the recursive call so the resend's own failure cannot
                      // resend again; only the next plain-user submit sets it back to true.
                      retryAllowed = false;

                      registerNormal(restAdapter, userName, email, password, confirmPassword);
                      return;
                  }

                  // The dialog stays up through a resend and is dismissed only here, once the
                  // attempt is final.
                  progressDialog.dismiss();

                  // Only the email goes into the report data for this path.
                  JsonObject data = new JsonObject();
                  data.addProperty("email", email);
                  Utils.handleRetrofitError(
                    RegisterActivity.this,
                    retrofitError,
                    "Registration For Normal User",
                    data);
              }
          });
    }

    /**
     * The township card is the only view given this listener in onCreate. It opens a multi-choice
     * dialog over the current division's townships, seeded with the earlier selection.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cvTspSpinner:
                // An empty list, as after choosing division position 0 or 1, leaves nothing to
                // pick, so no dialog opens.
                if (tspNames.size() == 0) {
                    return;
                }

                // A fresh array sized to the list is rebuilt from selectedTspIndices on each open
                // so the check marks match the stored selection; with none stored every entry
                // starts false.
                tspChecked = new boolean[tspNames.size()];

                if (selectedTspIndices.size() > 0) {
                    for (int i = 0; i < tspNames.size(); i++) {
                        if (selectedTspIndices.contains(i))
                            tspChecked[i] = true;
                        else
                            tspChecked[i] = false;
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Index 0 acts as the "select all" entry: it toggles every item and follows their state
                builder.setMultiChoiceItems(regionNames, tspChecked, (dialog, which, isChecked) -> {
                    // Entries changed here besides the tapped one are set in tspChecked,
                    // selectedTspIndices and the list view together, so the array and the visible
                    // marks agree.
                    AbsListView listView = ((AlertDialog) dialog).getListView();

                    if (isChecked) {
                        // Checking the all entry adds every position not already chosen, 0
                        // included, so the list never holds a position twice.
                        if (which == 0) {
                            for (int i = 0; i < tspNames.size(); i++) {
                                if (!selectedTspIndices.contains(i)) {
                                    selectedTspIndices.add(i);
                                    tspChecked[i] = true;
                                    listView.setItemChecked(i, true);
                                }
                            }
                        } else {
                            selectedTspIndices.add(which);
                            tspChecked[which] = true;

                            // After the tapped entry is added, the all entry is checked
                            // automatically once positions 1 to the end are all checked. Example:
                            // with the all entry and three townships, checking the third township
                            // while the first two are set adds 0.
                            boolean gotAll = true;

                            for (int i = 1; i < tspChecked.length; i++) {
                                if (!tspChecked[i]) {
                                    gotAll = false;
                                    break;
                                }
                            }

                            if (gotAll) {
                                selectedTspIndices.add(0);
                                tspChecked[0] = true;
                                listView.setItemChecked(0, true);
                            }
                        }
                    } else {
                        // Unchecking the all entry clears every position; unchecking any other
                        // entry first unchecks the all entry if it was set, then removes the
                        // tapped position.
                        if (which == 0) {
                            for (int i = 0; i < tspChecked.length; i++) {
                                selectedTspIndices.remove((Integer) i);
                                tspChecked[i] = false;
                                listView.setItemChecked(i, false);
                            }
                        } else {
                            if (tspChecked[0]) {
                                selectedTspIndices.remove((Integer) 0);
                                tspChecked[0] = false;
                                listView.setItemChecked(0, false);
                            }

                            selectedTspIndices.remove((Integer) which);
                        }
                    }
                });

                // Only OK turns the selection into the texts read by the register handler; closing
                // the dialog another way leaves those texts as they were while selectedTspIndices
                // keeps its edits.
                builder.setPositiveButton("OK", (dialog, which) -> {
                    selectedTspIdsText = new StringBuilder();
                    selectedTspNamesText = new StringBuilder();

                    // Sorting makes both texts follow list order. Example: choosing position 3
                    // then 1 yields "1,3", and the names at 1 and 3 are joined in the same order.
                    Collections.sort(selectedTspIndices);

                    for (int i = 0; i < selectedTspIndices.size(); i++) {
                        selectedTspIdsText.append(selectedTspIndices.get(i));
                        selectedTspNamesText.append((String) tspNames.get((Integer) selectedTspIndices.get(i)));
                        if (i != selectedTspIndices.size() - 1) {
                            selectedTspIdsText.append(",");
                            selectedTspNamesText.append(",");
                        }
                    }

                    // With the all entry checked the label shows only that entry's name, otherwise
                    // the joined names; an empty selection restores the placeholder for the
                    // current culture.
                    if (selectedTspIndices.size() > 0) {
                        if (tspChecked[0]) {
                            tvSpinnerTsp.setText((String) tspNames.get(0));
                        } else {
                            tvSpinnerTsp.setText(selectedTspNamesText.toString());
                        }
                    } else {
                        if (Utils.isEnglishCulture(tinyDb))
                            tvSpinnerTsp.setText(getResources().getString(R.string.select_tsp));
                        else
                            tvSpinnerTsp.setText(Utils.toDisplayText(getString(R.string.select_tsp_zg)));
                    }
                });

                // A custom title view carries the title text in the app's ZawgyiTextViewWithBold
                // with its own color and padding.
                ZawgyiTextViewWithBold titleView = new ZawgyiTextViewWithBold(this);

                if (Utils.isEnglishCulture(tinyDb))
                    titleView.setText(getResources().getString(R.string.select_tsp));
                else
                    titleView.setText(Utils.toDisplayText(getString(R.string.select_tsp_zg)));

                titleView.setTextColor(getResources().getColor(R.color.darkGray));
                titleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.title_padding),
                        getResources().getDimensionPixelOffset(R.dimen.title_padding),
                        getResources().getDimensionPixelOffset(R.dimen.title_padding),
                        getResources().getDimensionPixelOffset(R.dimen.title_padding));

                AlertDialog dialog = builder.create();
                dialog.setCustomTitle(titleView);
                dialog.show();

                // getButton is called after show because the dialog's buttons are created only
                // when it is shown.
                Button okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okBtn.setTextColor(getResources().getColor(R.color.teal));
                break;
        }
    }

    /**
     * Runs on every division change, including the spinner's first selection, and discards the
     * township selection so it cannot carry over to another division.
     */
    @Override
    public void onItemSelected(AdapterView adapterView, View view, int item, long id) {
        // Only the id text is reset here; the names text is rebuilt on the next OK.
        selectedTspIdsText = new StringBuilder();
        if (Utils.isEnglishCulture(tinyDb))
            tvSpinnerTsp.setText(getResources().getString(R.string.select_tsp));
        else
            tvSpinnerTsp.setText(Utils.toDisplayText(getString(R.string.select_tsp_zg)));

        if (selectedTspIndices.size() > 0) {
            selectedTspIndices.clear();
        }

        // Positions 0 and 1 hide the township label and card; these are the same positions the
        // register handler sends as "0" and "9999".
        if (item == 0 || item == 1) {
            tvTspLbl.setVisibility(View.GONE);
            cvTspSpinner.setVisibility(View.GONE);
        } else {
            tvTspLbl.setVisibility(View.VISIBLE);
            cvTspSpinner.setVisibility(View.VISIBLE);
        }

        // For these positions the township lists end up empty, which makes the township card
        // ignore clicks.
        if (item == 0 || item == 1) {
            regionNames = new String[0];

            if (tspNames.size() > 0) {
                tspNames = new ArrayList<>();
            }
        } else {
            // Townships come from Utils.getTownshipList for the adapter's id at this position;
            // names are copied into both regionNames and tspNames so they share indices with
            // regionTspModels.
            regionTspModels = Utils.getTownshipList(tinyDb, regionList, true, false, (int) regionTspAdapter.getItemId(item));
            regionNames = new String[regionTspModels.size()];
            tspNames = new ArrayList<>();
            for (int i = 0; i < regionTspModels.size(); i++) {
                regionNames[i] = ((RegionOrTspModel) regionTspModels.get(i)).getName();
                tspNames.add(((RegionOrTspModel) regionTspModels.get(i)).getName());
            }
        }
    }
}
