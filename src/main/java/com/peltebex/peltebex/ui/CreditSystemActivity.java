/*
 * Shows the credit-point plans a user can buy and opens a payment screen for the chosen plan.
 * onCreate picks localized strings from the stored "current_culture" and builds a Retrofit service
 * with the user's id and API key as headers. It then fetches the plan list once, and on success
 * fills two containers with inflated plan cards: personal plans, then business plans followed by
 * package plans. Package cards list their inclusions in a table that a "show more" row expands and
 * a "show less" row collapses. The payment options from the same response are kept as JSON strings
 * and passed to CreditPaymentActivity along with the chosen plan.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.CreditPaymentTypeModel;
import com.peltebex.peltebex.model.CreditPointInclusionsModel;
import com.peltebex.peltebex.model.CreditPointPackageModel;
import com.peltebex.peltebex.model.CreditPointPlanModel;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class CreditSystemActivity extends AppCompatActivity {
    /**
     * One detector shared by every instance, passed to each Utils call that converts between
     * Unicode and Zawgyi text.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Assigned in onCreate to the Myanmar-endpoint service, or replaced by the English-endpoint
     * service when the culture is English.
     */
    SyncPostService syncService;
    OkHttpClient httpClient;
    TinyDB prefs;
    /**
     * Set once in onCreate from the culture branch and then read by every plan card, so all cards
     * use the same language for the buy label and the price suffix.
     */
    String title, noNetworkMsg, buyText, currencyUnit;

    /**
     * Holds one Gson JSON string per payment type from the plan response. The same list is passed
     * unchanged to CreditPaymentActivity for whichever plan is tapped, so it must be filled before
     * any card is clickable; the success callback fills it before adding any card.
     */
    ArrayList paymentOptions = new ArrayList();


    @BindView(R.id.layout_linear_credit)
    LinearLayout mCreditLinearLayout;

    @BindView(R.id.scroll_credit)
    ScrollView mCreditScrollView;

    @BindView(R.id.empty_view)
    ZawgyiTextView mEmptyView;

    @BindView(R.id.layout_business_container)
    LinearLayout mBusinessPlanContainer;

    @BindView(R.id.layout_personal_container)
    LinearLayout mPersonalPlanContainer;

    @BindView(R.id.lblPersonalPlan)
    ZawgyiTextViewWithBold lblPersonalPlan;

    @BindView(R.id.lblBusinessPlan)
    ZawgyiTextViewWithBold lblBusinessPlan;

    @BindView(R.id.noti_msg)
    ZawgyiTextView mNotiMsg;

    @BindView(R.id.errorMsg)
    ZawgyiTextView errorMsg;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold mToolbarTitle;

    @BindView(R.id.txt_info)
    ZawgyiTextView mInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because binding looks up each @BindView
        // id in the inflated layout; bound earlier, those fields would stay null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_system);
        ButterKnife.bind(this);
        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Credit System Screen");
        // Set up the toolbar for this activity
        setSupportActionBar(mToolbar);
        // getSupportActionBar can return null if no action bar was installed, so the up arrow is
        // only enabled when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        prefs = new TinyDB(this);
        httpClient = new OkHttpClient();
        // Any culture value containing "en" selects the English strings; every other value,
        // including the "myanmar" value written by the menu, takes the Myanmar branch.
        if (prefs.getString("current_culture").contains("en")) {
            noNetworkMsg = getString(R.string.no_network);
            title = getString(R.string.title_activity_item_list);
            buyText = getString(R.string.buy);
            mToolbarTitle.setText(getString(R.string.title_activity_credit_system));
            currencyUnit = "Kyats";
        } else {
            noNetworkMsg = getString(R.string.no_network_mm);
            title = getString(R.string.title_activity_item_list_mm);
            buyText = getString(R.string.buy_mm);
            mToolbarTitle.setText(getString(R.string.title_activity_credit_system_mm));
            currencyUnit = "ကျပ်";
            // When the device needs Zawgyi display, the Myanmar strings are converted with the
            // shared detector and the currency unit is replaced by a different literal, overriding
            // the values just set above.
            if (Utils.isUnicodeFontNeeded()) {
                title = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.title_activity_item_list_mm));
                buyText = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.buy_mm));
                mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.title_activity_credit_system_mm)));
                currencyUnit = "\u1000\u103a\u1015\u1039";
            }
        }

        // An "errorMsg" extra from the launching screen is shown above the plans, run through
        // Utils.toDisplayText and rendered as HTML.
        if(getIntent() != null){
            if(getIntent().getStringExtra("errorMsg") != null){
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(Html.fromHtml(Utils.toDisplayText(getIntent().getStringExtra("errorMsg"))));
            }
        }

        // OR-ing UNDERLINE_TEXT_FLAG into the existing flags keeps the label's other paint flags
        // while adding the underline.
        lblPersonalPlan.setPaintFlags(lblPersonalPlan.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        lblBusinessPlan.setPaintFlags(lblBusinessPlan.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Touching the plan list hides the soft keyboard; hideKeyboard returns true, so the touch
        // is consumed here.
        mCreditLinearLayout.setOnTouchListener((v, event) -> hideKeyboard(v, event));

        // Both adapters below use this one client, so the pinner set here applies to requests on
        // either endpoint.
        httpClient.setCertificatePinner(new CertificatePinner.Builder().add("https://www.property-portal.example/").build());

        // The Myanmar-endpoint adapter is always built; the interceptor runs on each request, so
        // it reads the current user id and key from prefs at request time.
        RestAdapter adapter_mm = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .setRequestInterceptor(request -> addAuthHeaders(request))
                .build();
        syncService = adapter_mm.create(SyncPostService.class);
        // Same culture test as above, so the English endpoint is used exactly when English strings
        // were chosen.
        if (prefs.getString("current_culture").contains("en")) {
            RestAdapter adapter_en = new RestAdapter.Builder()
                    .setEndpoint("https://www.property-portal.example/apistable22596en")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(httpClient))
                    .setRequestInterceptor(request -> addAuthHeadersEn(request))
                    .build();
            syncService = adapter_en.create(SyncPostService.class);
        }
        // Without a network the request is never sent; the list is hidden and the localized
        // no-network message is shown in its place.
        if (NetService.isNetworkAvailable(this)) {
            // The dialog is dismissed in both callbacks so the user cannot act on the screen until
            // the plan list has loaded or failed.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("waiting");
            progressDialog.show();
            syncService.getCreditPointPlans(new Callback<CreditPointPlanModel>() {
                @Override
                public void success(CreditPointPlanModel response, Response respnse) {
                    // Retrofit delivers the callback after the request completes; if the activity
                    // is already finishing, its views are not touched.
                    if (isFinishing()) {
                        return;
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response != null) {
                        // A 401 error is checked before the success flag, so an expired session is
                        // handled even if the other fields are set.
                        if (response.getError() == 401) {
                            Utils.handleSessionExpired(CreditSystemActivity.this, prefs);
                        } else {
                            if (response.getSuccess() == 1) {
                                mCreditScrollView.setVisibility(View.VISIBLE);
                                // When show_noti is 1 the notice is displayed here, and each plan
                                // card below is also disabled for the same flag.
                                if (response.getShowNoti() == 1) {
                                    mNotiMsg.setVisibility(View.VISIBLE);
                                    mNotiMsg.setText(Html.fromHtml(Utils.toDisplayText(response.getNotiMsg())));
                                }
                                mInfo.setText(Html.fromHtml(Utils.toDisplayText(response.getInfo())));
                                List<CreditPaymentTypeModel> payments = response.getPaymentList();
                                // Each payment type is serialized to its own JSON string so the
                                // list can travel in a Bundle as a string ArrayList.
                                for (int i = 0; i < payments.size(); i++) {
                                    CreditPaymentTypeModel credit_payment = payments.get(i);
                                    String credit_payment_json = new Gson().toJson(credit_payment);
                                    paymentOptions.add(credit_payment_json);
                                }
                                JsonObject plans = response.getPlansList();
                                // "personal" and "business" are read without a null check, so the
                                // response must contain both arrays; only "packages" may be
                                // missing and is then treated as an empty array.
                                JsonArray personal_plans = plans.get("personal").getAsJsonArray();
                                JsonArray business_plans = plans.get("business").getAsJsonArray();
                                JsonArray package_plans = null;
                                if (plans.get("packages") == null) {
                                    package_plans = new JsonArray();
                                } else {
                                    package_plans = plans.get("packages").getAsJsonArray();
                                }

                                // An empty array hides the section label; otherwise one card per
                                // plan is added to that section's container.
                                if (personal_plans.isEmpty()) {
                                    lblPersonalPlan.setVisibility(View.GONE);
                                } else {
                                    addPersonalPlans(response, personal_plans);
                                }

                                if (business_plans.isEmpty()) {
                                    lblBusinessPlan.setVisibility(View.GONE);
                                } else {
                                    addBusinessPlans(response, business_plans);
                                }

                                // Package cards are appended to the business container, so they
                                // appear after any business plan cards.
                                if (!package_plans.isEmpty()) {
                                    addPackagePlans(response, package_plans);
                                }

                            } else if (response.getError() == 1) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mCreditScrollView.setVisibility(View.GONE);
                                mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(response.getErrorMsg())).toString());
                            }

                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isFinishing()) {
                        return;
                    }
                    // The failure path does not check whether the dialog is showing before
                    // dismissing it, unlike the success path.
                    progressDialog.dismiss();
                    // An empty params object is passed with the "Credit Item List" label for
                    // Utils.handleRetrofitError to report the error.
                    JsonObject params = new JsonObject();
                    Utils.handleRetrofitError(CreditSystemActivity.this, error, "Credit Item List", params);
                }
            });


        } else {
            mCreditScrollView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setText(noNetworkMsg);
        }

    }

    private boolean hideKeyboard(View v, MotionEvent e) {
        // hideSoftInputFromWindow uses the touched view's window token, so it closes any keyboard
        // open on this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * Called by Retrofit for every request on the Myanmar endpoint; it adds the stored user_id as
     * a string and the stored user_api_key as headers.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(prefs.getInt("user_id")));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * Adds the same two headers as addAuthHeaders, for requests on the English endpoint.
     */
    private void addAuthHeadersEn(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(prefs.getInt("user_id")));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * Builds one card per personal plan from item_package_plan and adds it to the personal
     * container. Each array element must be an object with plan_name, plan_description,
     * plan_description_txt, plan_saved_price, plan_discount, plan_discount_txt, plan_price,
     * popular and id.
     */
    private void addPersonalPlans(CreditPointPlanModel response, final JsonArray personal_plans) {
        LayoutInflater inflater;
        String contact = response.getContact();
        for (int i = 0; i < personal_plans.size(); i++) {
            final JsonObject jsonObject = personal_plans.get(i).getAsJsonObject();
            inflater = getLayoutInflater();
            // Inflating with a null parent and attach false returns the card unattached; addView
            // at the end of the loop places it.
            View view = inflater.inflate(R.layout.item_package_plan, null, false);

            LinearLayout ll = view.findViewById(R.id.layout_business_item_child);
            ll.setBackgroundResource(R.drawable.border_shadow);

            ZawgyiTextViewWithBold plan_name = view.findViewById(R.id.txt_package_plan_name);
            ZawgyiTextView plan_desc = view.findViewById(R.id.txt_plan_desc);
            ZawgyiTextView plan_discount = view.findViewById(R.id.txt_plan_discount);
            ZawgyiTextViewWithBold plan_price = view.findViewById(R.id.txt_plan_price);
            ZawgyiTextViewWithBold buy_text = view.findViewById(R.id.txt_buyText);
            ImageView imgPopular = view.findViewById(R.id.imgPopular);

            MaterialCardView allLayout = view.findViewById(R.id.cv);

            buy_text.setText(buyText);
            plan_name.setText(Html.fromHtml((jsonObject.get("plan_name").getAsString())));
            // The description is the bold plan_description followed by plan_description_txt
            // converted from Zawgyi to Unicode by the detector.
            plan_desc.setText(Html.fromHtml("<strong>" + jsonObject.get("plan_description").getAsString() + "</strong> " + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, jsonObject.get("plan_description_txt").getAsString())));
            // A plan_saved_price of 0 shows only the discount text; otherwise the discount is
            // prefixed as a bold percentage, so plan_discount "10" gives "10%" in bold before the
            // text.
            if (jsonObject.get("plan_saved_price").getAsInt() == 0) {
                plan_discount.setText((jsonObject.get("plan_discount_txt").getAsString()));
            } else {
                plan_discount.setText(Html.fromHtml("<strong>" + jsonObject.get("plan_discount").getAsString() + "%</strong> " + jsonObject.get("plan_discount_txt").getAsString()));
            }
            // The price string from the response is shown with the currency unit appended after a
            // space, for example "5000" becomes "5000 " plus the unit chosen in onCreate.
            plan_price.setText(Html.fromHtml((jsonObject.get("plan_price").getAsString()) + " " + currencyUnit));
            // When Zawgyi display is needed every field is set again from the raw JSON converted
            // to Zawgyi, replacing the texts set just above.
            if (Utils.isUnicodeFontNeeded()) {
                plan_name.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_name").getAsString())));
                plan_desc.setText(Html.fromHtml("<strong>" + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_description").getAsString()) + "</strong> " + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_description_txt").getAsString())));
                if (jsonObject.get("plan_saved_price").getAsInt() == 0) {
                    plan_discount.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_discount_txt").getAsString()));
                } else {
                    plan_discount.setText(Html.fromHtml("<strong>" + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_discount").getAsString()) + "%</strong> " + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_discount_txt").getAsString())));
                }
                plan_price.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_price").getAsString()) + " " + currencyUnit));
            }

            // setOnClickListener below makes the card clickable again, so it is setEnabled(false)
            // that stops a disabled card from responding to taps; the buy label is swapped for a
            // red alert icon.
            if (response.getShowNoti() == 1) {
                allLayout.setClickable(false);
                allLayout.setEnabled(false);
                buy_text.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_alert_red, null), null, null, null);
                buy_text.setText("");
            }

            // popular equal to 1 shows the badge; any other value hides it.
            if(jsonObject.get("popular").getAsInt() == 1){
                imgPopular.setVisibility(View.VISIBLE);
            }else{
                imgPopular.setVisibility(View.GONE);
            }

            final String finalContact = contact;
            // The lambda captures this plan's JSON object, so each card opens the payment screen
            // for its own plan.
            allLayout.setOnClickListener(v -> openPersonalPaymentFromJson(jsonObject, finalContact, v));
            mPersonalPlanContainer.addView(view);
        }
    }

    /**
     * Builds the business plan cards the same way as addPersonalPlans and adds them to the
     * business container. Here the bold discount line also passes plan_discount_txt through
     * Zawgyi-to-Unicode conversion, which the personal version does not.
     */
    private void addBusinessPlans(CreditPointPlanModel response, final JsonArray business_plans) {
        LayoutInflater inflater;
        String contact = response.getContact();
        for (int i = 0; i < business_plans.size(); i++) {
            final JsonObject jsonObject = business_plans.get(i).getAsJsonObject();
            inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.item_package_plan, null, false);

            LinearLayout ll = view.findViewById(R.id.layout_business_item_child);
            ll.setBackgroundResource(R.drawable.border_shadow);

            ZawgyiTextViewWithBold plan_name = view.findViewById(R.id.txt_package_plan_name);
            ZawgyiTextView plan_desc = view.findViewById(R.id.txt_plan_desc);
            ZawgyiTextView plan_discount = view.findViewById(R.id.txt_plan_discount);
            ZawgyiTextViewWithBold plan_price = view.findViewById(R.id.txt_plan_price);
            ZawgyiTextViewWithBold buy_text = view.findViewById(R.id.txt_buyText);
            ImageView imgPopular = view.findViewById(R.id.imgPopular);

            // The card is cast to the CardView class, while the personal version reads the same id
            // as a MaterialCardView.
            androidx.cardview.widget.CardView allLayout = (androidx.cardview.widget.CardView) view.findViewById(R.id.cv);

            buy_text.setText(buyText);
            plan_name.setText(Html.fromHtml((jsonObject.get("plan_name").getAsString())));
            plan_desc.setText(Html.fromHtml("<strong>" + jsonObject.get("plan_description").getAsString() + "</strong> " + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, jsonObject.get("plan_description_txt").getAsString())));
            if (jsonObject.get("plan_saved_price").getAsInt() == 0) {
                plan_discount.setText((jsonObject.get("plan_discount_txt").getAsString()));
            } else {
                plan_discount.setText(Html.fromHtml("<strong>" + jsonObject.get("plan_discount").getAsString() + "%</strong> " + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, jsonObject.get("plan_discount_txt").getAsString())));
            }
            plan_price.setText(Html.fromHtml((jsonObject.get("plan_price").getAsString()) + " " + currencyUnit));
            if (Utils.isUnicodeFontNeeded()) {
                plan_name.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_name").getAsString())));
                plan_desc.setText(Html.fromHtml("<strong>" + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_description").getAsString()) + "</strong> " + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_description_txt").getAsString())));
                if (jsonObject.get("plan_saved_price").getAsInt() == 0) {
                    plan_discount.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_discount_txt").getAsString()));
                } else {
                    plan_discount.setText(Html.fromHtml("<strong>" + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_discount").getAsString()) + "%</strong> " + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_discount_txt").getAsString())));
                }
                plan_price.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("plan_price").getAsString()) + " " + currencyUnit));
            }

            if (response.getShowNoti() == 1) {
                allLayout.setClickable(false);
                allLayout.setEnabled(false);
                buy_text.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_alert_red, null), null, null, null);
                buy_text.setText("");
            }

            if(jsonObject.get("popular").getAsInt() == 1){
                imgPopular.setVisibility(View.VISIBLE);
            }else{
                imgPopular.setVisibility(View.GONE);
            }

            final String finalContact = contact;
            allLayout.setOnClickListener(v -> openBusinessPaymentFromJson(jsonObject, finalContact, v));
            mBusinessPlanContainer.addView(view);
        }
    }

    /**
     * Puts planId from the plan's "id", the contact from the response, the shared payment options
     * and the plan serialized back to JSON into the extras, then starts CreditPaymentActivity.
     */
    private void openBusinessPaymentFromJson(JsonObject kyat, String contact, View view) {
        Intent i = new Intent(this, CreditPaymentActivity.class);
        Bundle bun = new Bundle();
        bun.putInt("planId", kyat.get("id").getAsInt());
        bun.putString("contact", contact);
        bun.putStringArrayList("payment", paymentOptions);
        String planObj_String = new Gson().toJson(kyat);
        bun.putString("planObjectAsString", planObj_String);
        i.putExtras(bun);
        startActivity(i);
    }

    /**
     * Sends the same extras as the JSON-based openers, but the plan JSON comes from the package
     * model, is stored with putSerializable, and is_dynamic is set to true.
     */
    private void openPaymentFromPackage(CreditPointPackageModel kyat, String contact, View view) {
        Intent i = new Intent(this, CreditPaymentActivity.class);
        Bundle bun = new Bundle();
        bun.putInt("planId", kyat.getId());
        bun.putString("contact", contact);
        bun.putStringArrayList("payment", paymentOptions);
        String planObj_String = new Gson().toJson(kyat);
        bun.putSerializable("planObjectAsString", planObj_String);
        bun.putBoolean("is_dynamic", true);
        i.putExtras(bun);
        startActivity(i);
    }

    /**
     * Same extras as openBusinessPaymentFromJson, used for personal cards.
     */
    private void openPersonalPaymentFromJson(JsonObject kyat, String contact, View view) {
        Intent i = new Intent(this, CreditPaymentActivity.class);
        Bundle bun = new Bundle();
        bun.putInt("planId", kyat.get("id").getAsInt());
        bun.putString("contact", contact);
        bun.putStringArrayList("payment", paymentOptions);
        String planObj_String = new Gson().toJson(kyat);
        bun.putString("planObjectAsString", planObj_String);
        i.putExtras(bun);
        startActivity(i);
    }

    /**
     * Builds one card per package plan; Gson turns each array element into a
     * CreditPointPackageModel first, so the card reads typed getters instead of JSON keys.
     */
    private void addPackagePlans(CreditPointPlanModel response, final JsonArray package_plans) {
        LayoutInflater inflater;
        String contact = response.getContact();
        for (int i = 0; i < package_plans.size(); i++) {
            final CreditPointPackageModel jsonObject = new Gson().fromJson(package_plans.get(i), CreditPointPackageModel.class);
            inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.item_package_plan, null, false);

            LinearLayout ll = view.findViewById(R.id.layout_business_item_child);
            ll.setBackgroundResource(R.drawable.border_shadow);

            ZawgyiTextViewWithBold plan_name = view.findViewById(R.id.txt_package_plan_name);
            ZawgyiTextView plan_desc = view.findViewById(R.id.txt_plan_desc);
            ZawgyiTextView plan_discount = view.findViewById(R.id.txt_plan_discount);
            ZawgyiTextViewWithBold plan_price = view.findViewById(R.id.txt_plan_price);
            ZawgyiTextViewWithBold buy_text = view.findViewById(R.id.txt_buyText);
            ImageView imgPopular = view.findViewById(R.id.imgPopular);

            TableLayout tableLayout = (TableLayout) view.findViewById(R.id.table_inclusions);

            androidx.cardview.widget.CardView allLayout = (androidx.cardview.widget.CardView) view.findViewById(R.id.cv);

            // Package cards hide the description and discount lines and show the inclusions table
            // in their place.
            plan_desc.setVisibility(View.GONE);
            plan_discount.setVisibility(View.GONE);
            tableLayout.setVisibility(View.VISIBLE);

            buy_text.setText(buyText);
            plan_name.setText(Html.fromHtml((jsonObject.getPlanName())));
            plan_price.setText(Html.fromHtml((jsonObject.getPlanPrice()) + " " + currencyUnit));
            if (Utils.isUnicodeFontNeeded()) {
                plan_name.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.getPlanName())));
                plan_price.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.getPlanPrice()) + " " + currencyUnit));
            }

            if (response.getShowNoti() == 1) {
                allLayout.setClickable(false);
                allLayout.setEnabled(false);
                buy_text.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_alert_red, null), null, null, null);
                buy_text.setText("");
            }

            if(jsonObject.getPopular() == 1){
                imgPopular.setVisibility(View.VISIBLE);
            }else{
                imgPopular.setVisibility(View.GONE);
            }

            // Only the first five inclusions are shown at first; a longer list gets a "show more"
            // row after them.
            buildInclusionRows(5, jsonObject, tableLayout);

            allLayout.setOnClickListener(v -> openPaymentFromPackage(jsonObject, contact, v));
            mBusinessPlanContainer.addView(view);
        }
    }

    // Shows the first toItem inclusions followed by a "show more" row
    private void buildInclusionRows(int toItem, CreditPointPackageModel jsonObject, TableLayout tableLayout) {
        // The loop starts at index 0 and handles three cases. An index below toItem adds a row.
        // Index toItem adds the toggle row and stops. Any list of toItem or fewer inclusions
        // therefore gets no toggle row. For example, with toItem 5 and 8 inclusions, rows 0 to 4
        // are shown, then the "show more" row, and row 5 is built but never added.
        TableRow row = null;
        LayoutParams rowParams = null;
        TableRow.LayoutParams str, val;
        ZawgyiTextView tvStr, tvVal;
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Every row shares these params: full width, wrapped height, and a larger bottom margin.
        rowParams.setMargins(10, 10, 10, 50);

        // Clearing the table first lets collapseInclusions call this method again without
        // duplicating rows.
        tableLayout.removeAllViews();

        for (int itemInc_len = 0; itemInc_len < jsonObject.getInclusionsArrayList().size(); itemInc_len++) {
            // The cast is needed because the inclusion list is read without an element type.
            final CreditPointInclusionsModel inc = (CreditPointInclusionsModel) jsonObject.getInclusionsArrayList().get(itemInc_len);
            row = new TableRow(this);


            row.setLayoutParams(rowParams);
            tvStr = new ZawgyiTextView(this);
            tvStr.setTextColor(getResources().getColor(R.color.subprice));
            tvVal = new ZawgyiTextView(this);
            tvStr.setText(Html.fromHtml(inc.getStr()));
            tvVal.setText(Html.fromHtml(inc.getValue()));

            // With zero width and weights 4 and 1, the label takes four fifths of the row and the
            // value one fifth.
            str = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 4);

            val = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

            row.addView(tvStr, str);
            row.addView(tvVal, val);

            // This check adds only the first toItem rows; a row built at index toItem is
            // discarded.
            if (itemInc_len < toItem)
                tableLayout.addView(row);


            if (itemInc_len == toItem) {
                TableRow secondRow = new TableRow(this);
                secondRow.setLayoutParams(rowParams);
                Button button = new Button(this);
                final Button bi = new Button(this);
                button.setBackgroundColor(0);
                bi.setBackgroundColor(0);
                button.setTextColor(getResources().getColor(R.color.subprice));
                bi.setTextColor(getResources().getColor(R.color.subprice));
                button.setGravity(Gravity.START | Gravity.LEFT);
                button.setPadding(20, 30, 20, 20);
                // selectableItemBackground is resolved from the current theme so both buttons get
                // the theme's touch feedback as their background.
                TypedValue outValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                button.setBackgroundResource(outValue.resourceId);
                bi.setBackgroundResource(outValue.resourceId);
                button.setAllCaps(false);
                button.setText(getString(R.string.show_more));
                bi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_black_24dp, 0, 0, 0);

                str = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 4);
                val = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

                secondRow.addView(button, str);
                secondRow.addView(bi, val);
                secondRow.setBackgroundResource(R.drawable.border_shadow_inc);
                tableLayout.addView(secondRow);

                // Both the text button and the icon button expand the table, starting from the
                // same toItem.
                final int finalToItem = toItem;
                button.setOnClickListener(v -> expandInclusions(finalToItem, jsonObject, tableLayout, v));
                bi.setOnClickListener(v -> expandInclusionsSecondary(finalToItem, jsonObject, tableLayout, v));

                // Stopping here leaves the remaining inclusions for appendInclusionRows to add.
                break;
            }


        }
    }

    // Replaces the "show more" row with the remaining inclusions and a "show less" row
    private void appendInclusionRows(int toItem, CreditPointPackageModel jsonObject, TableLayout tableLayout) {
        // Expands a table built by buildInclusionRows: it removes the "show more" row, adds
        // inclusions from index toItem to the end, and ends with a "show less" row. With toItem 5
        // and 8 inclusions, the table goes from 6 children to 5, then gains rows 5 to 7 and the
        // toggle, 9 in all.
        TableRow row = null;
        LayoutParams rowParams = null;
        TableRow.LayoutParams str, val;
        ZawgyiTextView tvStr, tvVal;
        rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(10, 10, 10, 50);

        // This is only reached from the "show more" buttons, which buildInclusionRows adds as the
        // table's last child, so removing the last child removes that row.
        tableLayout.removeViews(tableLayout.getChildCount() - 1, 1);


        for (int itemInc_len = toItem; itemInc_len < jsonObject.getInclusionsArrayList().size(); itemInc_len++) {
            final CreditPointInclusionsModel inc = (CreditPointInclusionsModel) jsonObject.getInclusionsArrayList().get(itemInc_len);
            row = new TableRow(this);


            row.setLayoutParams(rowParams);
            tvStr = new ZawgyiTextView(this);
            tvStr.setTextColor(getResources().getColor(R.color.subprice));
            tvVal = new ZawgyiTextView(this);
            tvStr.setText(Html.fromHtml(inc.getStr()));
            tvVal.setText(Html.fromHtml(inc.getValue()));

            str = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 4);

            val = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

            row.addView(tvStr, str);
            row.addView(tvVal, val);

            tableLayout.addView(row);


            // The "show less" row is added once, right after the last inclusion row.
            if (itemInc_len == jsonObject.getInclusionsArrayList().size() - 1) {
                TableRow secondRow = new TableRow(this);
                secondRow.setLayoutParams(rowParams);
                Button button = new Button(this);
                final Button bi = new Button(this);
                button.setBackgroundColor(0);
                bi.setBackgroundColor(0);
                button.setTextColor(getResources().getColor(R.color.subprice));
                bi.setTextColor(getResources().getColor(R.color.subprice));
                button.setGravity(Gravity.START | Gravity.LEFT);
                button.setPadding(20, 30, 20, 20);
                TypedValue outValue = new TypedValue();
                getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                button.setBackgroundResource(outValue.resourceId);
                bi.setBackgroundResource(outValue.resourceId);
                button.setAllCaps(false);
                button.setText(getString(R.string.show_less));
                // Unlike the "show more" row, this row gets no border background.
                bi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_24dp, 0, 0, 0);

                str = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 4);
                val = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

                secondRow.addView(button, str);
                secondRow.addView(bi, val);
                tableLayout.addView(secondRow);

                final int finalToItem = toItem;
                // Collapsing rebuilds the table with the same toItem count, which brings back the
                // first rows and the "show more" row.
                button.setOnClickListener(v -> collapseInclusions(finalToItem, jsonObject, tableLayout, v));
                bi.setOnClickListener(v -> collapseInclusionsSecondary(finalToItem, jsonObject, tableLayout, v));
            }


        }
    }

    /**
     * Handles the "show less" text button; the view argument is unused.
     */
    private void collapseInclusions(int toItem, CreditPointPackageModel packageModel, TableLayout tableLayout, View view) {
        buildInclusionRows(toItem, packageModel, tableLayout);
    }

    /**
     * Handles the "show less" icon button with the same rebuild.
     */
    private void collapseInclusionsSecondary(int toItem, CreditPointPackageModel packageModel, TableLayout tableLayout, View view) {
        buildInclusionRows(toItem, packageModel, tableLayout);
    }

    /**
     * Handles the "show more" text button.
     */
    private void expandInclusions(int toItem, CreditPointPackageModel packageModel, TableLayout tableLayout, View view) {
        appendInclusionRows(toItem, packageModel, tableLayout);
    }

    /**
     * Handles the "show more" icon button with the same expansion.
     */
    private void expandInclusionsSecondary(int toItem, CreditPointPackageModel packageModel, TableLayout tableLayout, View view) {
        appendInclusionRows(toItem, packageModel, tableLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_credit_system, menu);
        // Returning super's result keeps the default handling while showing the inflated items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Both language items store the new culture and restart ItemListActivity in a fresh
            // task, so later screens read the new value in their own onCreate.
            case R.id.action_zawgyi:
                prefs.putString("current_culture", "myanmar");
                Intent i = new Intent(this, ItemListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                return true;
            case R.id.action_unicode:
                prefs.putString("current_culture", "en");
                Intent intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.action_about:
                Intent intent2 = new Intent(this, AboutActivity.class);
                startActivity(intent2);
                return true;
            // The version check runs only with a network; otherwise a toast with the English
            // no-network string is shown.
            case R.id.action_update:
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.no_network));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            case android.R.id.home:
                // The toolbar up arrow closes this screen and returns to the previous activity on
                // the back stack.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
