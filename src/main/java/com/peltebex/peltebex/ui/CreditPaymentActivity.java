/*
 * Shows one credit plan for purchase, lets the user pick a payment method and confirm a contact
 * phone, and sends the purchase to the server. onCreate chooses texts from the stored culture,
 * reads the plan and the payment methods from the intent extras, and renders the plan either from
 * a typed package model with an inclusions table or from a raw JSON object with fixed info lines.
 * It then builds a REST service whose interceptor adds the stored user id and API key to each
 * request. Checking a radio button stores a payment type, and the buy card validates that type and
 * the phone number before calling addCredit.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.CreditPointInclusionsModel;
import com.peltebex.peltebex.model.CreditPointPackageModel;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class CreditPaymentActivity extends AppCompatActivity {
  /**
   * Static, so one detector serves every instance; it is passed to each Unicode/Zawgyi conversion
   * below.
   */
  private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.toolbar_title)
  ZawgyiTextViewWithBold toolbarTitle;

  @BindView(R.id.payment_phone_number)
  ZawgyiEditText phoneNumber;
  @BindView(R.id.radio_grp_payment_method)
  RadioGroup paymentTypeRadioGroup;
  @BindView(R.id.cv_buy_credit)
  com.google.android.material.card.MaterialCardView cvPaymentBuyCredit;
  @BindView(R.id.cv_credit_info)
  CardView cvCreditInfo;
  @BindView(R.id.credit_item__cardView_linear_layout)
  LinearLayout creditItemLinearLayout;
  @BindView(R.id.credit_item__cardView)
  CardView creditItemCardView;
  @BindView(R.id.view_ln__credit_item_cv)
  View creditDivider;
  @BindView(R.id.tv_plan_title)
  ZawgyiTextViewWithBold planTitle;
  @BindView(R.id.tv_credit_point)
  ZawgyiTextView creditPoint;
  @BindView(R.id.tv_credit_price)
  ZawgyiTextViewWithBold creditPrice;
  @BindView(R.id.tv_buy_info1)
  ZawgyiTextView info1;
  @BindView(R.id.tv_buy_info2)
  ZawgyiTextView info2;
  @BindView(R.id.tv_buy_info3)
  ZawgyiTextView info3;
  @BindView(R.id.tv_buy_info4)
  ZawgyiTextView info4;
  @BindView(R.id.tv_discount)
  ZawgyiTextView creditDiscount;
  @BindView(R.id.tl_inclusions)
  TableLayout tableInclusions;
  @BindView(R.id.bcm_buy_credit)
  com.google.android.material.card.MaterialCardView buyCardView;
  @BindView(R.id.title)
  ZawgyiTextViewWithBold tvTitle;
  @BindView(R.id.payment_method)
  ZawgyiTextView tvPaymentMethod;
  @BindView(R.id.contact_ph)
  ZawgyiTextView tvContactPh;

  /**
   * These texts are chosen once in onCreate from the stored culture and reused later by the click
   * handler and the plan rendering.
   */
  String noNetworkMessage;
  String invalidInputMessage;
  String currencyLabel;
  String planName;
  String planDescription;
  String planDiscount;
  String planSavedPrice;
  String planPrice;
  /**
   * Stays 0 until a payment radio button is checked; onBuyCreditClicked treats any value below 1
   * as no selection.
   */
  int paymentType;
  int planId;
  /**
   * Only one of planJson and creditPointPackage is filled, depending on the is_dynamic extra.
   */
  JsonObject planJson;
  CreditPointPackageModel creditPointPackage;
  TinyDB tinyDb;
  SyncPostService apiService;
  OkHttpClient httpClient;
  ZgToast toast;
  /**
   * Prefilled from the contact extra, then replaced with the edited phone text on each buy
   * attempt.
   */
  String contactPhone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_credit_payment);
    ButterKnife.bind(this);
    // Created here but only configured and wrapped in the REST adapter at the end of onCreate.
    httpClient = new OkHttpClient();
    // Nothing later in this class makes these two views visible again.
    buyCardView.setVisibility(View.GONE);
    creditDivider.setVisibility(View.GONE);
    tinyDb = new TinyDB(this);

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // Blanks the default action bar title so only the custom toolbarTitle view shows text.
    setTitle("");
    toolbarTitle.setText(getString(R.string.item_title_payment));

    // When the device needs Zawgyi text, the title just set is replaced by its converted form. The
    // same set-then-override pattern repeats throughout this method.
    if (Utils.isUnicodeFontNeeded()) {
      toolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.item_title_payment)));
    }

    // Any culture value containing "en" selects English. The language menu stores "en" or
    // "myanmar", and "myanmar" contains no "en", so it falls to the else branch.
    if (tinyDb.getString("current_culture").contains("en")) {
      currencyLabel = "Kyats";
      noNetworkMessage = getString(R.string.message_no_internet);
      invalidInputMessage = getString(R.string.invalid_input);
      tvTitle.setText(getString(R.string.payment_title));
      tvContactPh.setText(getString(R.string.payment_contacted_ph_title));
      tvPaymentMethod.setText(getString(R.string.payment_method_title));
    } else {
      noNetworkMessage = getString(R.string.message_no_internet_mm);
      if (Utils.isUnicodeFontNeeded()) {
        currencyLabel = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, "\u1000\u103b\u1015\u103a");
        invalidInputMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.invalid_input_mm));
        tvTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.payment_title_mm)));
        tvContactPh.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.payment_contacted_ph_title_mm)));
        tvPaymentMethod.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.payment_method_title_mm)));
      } else {
        // Without conversion, tvTitle, tvContactPh and tvPaymentMethod are not set here and keep
        // the text from the layout.
        currencyLabel = "\u1000\u103b\u1015\u103a";
        invalidInputMessage = getString(R.string.invalid_input_mm);
      }
    }

    // Without extras onCreate stops here: no plan is shown, the REST service is never built and
    // the buy card gets no click listener.
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      return;
    }

    contactPhone = extras.getString("contact");
    phoneNumber.setText(contactPhone);
    // Each entry is a JSON string read below for a "text" label and, when checked, an integer
    // "type".
    ArrayList<String> payments = extras.getStringArrayList("payment");

    if (payments != null) {
      for (int i = 0; i < payments.size(); i++) {
        // This final local shadows the int field paymentType. The lambda captures it, so each
        // button reports its own JSON object.
        final JsonObject paymentType = new Gson().fromJson(payments.get(i), JsonObject.class);
        ZawgyiRB rb = new ZawgyiRB(this);
        rb.setText(paymentType.get("text").getAsString());
        if (Utils.isUnicodeFontNeeded()) {
          rb.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, paymentType.get("text").getAsString()));
        }
        rb.setOnCheckedChangeListener((buttonView, isChecked) ->
          onPaymentTypeChecked(paymentType, buttonView, isChecked));
        // Buttons added to the RadioGroup are mutually exclusive, so checking one unchecks the
        // previous one. onPaymentTypeChecked ignores that unchecked callback.
        paymentTypeRadioGroup.addView(rb);
      }
    }

    // Defaults to false, so a missing flag takes the raw JSON branch.
    boolean isDynamic = extras.getBoolean("is_dynamic", false);
    if(isDynamic){
      tableInclusions.setVisibility(View.VISIBLE);

      // The dynamic plan hides the point, discount and info card and lists inclusions in the table
      // instead.
      creditPoint.setVisibility(View.GONE);
      creditDiscount.setVisibility(View.GONE);
      cvCreditInfo.setVisibility(View.GONE);

      String planObject = extras.getString("planObjectAsString");
      // Here the plan extra is parsed into the typed model; the other branch parses the same extra
      // into a JsonObject.
      creditPointPackage = new Gson().fromJson(planObject, CreditPointPackageModel.class);

      planId = creditPointPackage.getId();
      planTitle.setText(Html.fromHtml(creditPointPackage.getPlanName()));
      creditPrice.setText(Html.fromHtml(creditPointPackage.getPlanPrice()+" "+currencyLabel));
      if(Utils.isUnicodeFontNeeded()){
        planTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, creditPointPackage.getPlanName())));
        creditPrice.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, creditPointPackage.getPlanPrice())+" "+currencyLabel));
      }

      TableLayout.LayoutParams rowParam = new TableLayout.LayoutParams(
        TableLayout.LayoutParams.MATCH_PARENT,
        TableLayout.LayoutParams.WRAP_CONTENT);
      // Margins are raw pixel values: 10 on three sides and 50 below. The one params object is set
      // on every row.
      rowParam.setMargins(10,10,10,50);

      // Adds one two-column row per inclusion; an empty list leaves the table visible but empty.
      for(int i=0; i< creditPointPackage.getInclusionsArrayList().size(); i++){
        CreditPointInclusionsModel inclusion = creditPointPackage.getInclusionsArrayList().get(i);
        TableRow tableRow = new TableRow(this);
        tableRow.setLayoutParams(rowParam);
        TextView tvLabel = new ZawgyiTextView(this);
        tvLabel.setTextColor(getResources().getColor(R.color.primary_text));
        TextView tvValue = new ZawgyiTextView(this);
        tvLabel.setText(Html.fromHtml(inclusion.getStr()));
        tvLabel.setText(Html.fromHtml(inclusion.getStr()));
        tvValue.setText(Html.fromHtml(inclusion.getValue()));

        if(Utils.isUnicodeFontNeeded()){
          tvLabel.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, inclusion.getStr())));
          tvLabel.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, inclusion.getStr())));
          tvValue.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, inclusion.getValue())));
        }

        // Zero width with weights 4 and 1 splits the row 4:1. In a 500 px row, the label gets
        // about 400 px and the value about 100 px.
        TableRow.LayoutParams tableRowParams =
          new TableRow.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, 4f);

        tableRow.addView(tvLabel,tableRowParams);

        tableRowParams =
          new TableRow.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, 1f);

        tableRow.addView(tvValue,tableRowParams);
        tableInclusions.addView(tableRow);
      }

    }else{
      tableInclusions.setVisibility(View.GONE);

      String planObject = extras.getString("planObjectAsString");
      planJson = new Gson().fromJson(planObject, JsonObject.class);
      // Each key must be present, because get returns null for a missing key and the following
      // getAs call then throws.
      planId = planJson.get("id").getAsInt();
      planName = planJson.get("plan_name").getAsString();
      planDescription = planJson.get("plan_description").getAsString();
      planDiscount = planJson.get("plan_discount").getAsString();
      planPrice = planJson.get("plan_price").getAsString();
      planSavedPrice = planJson.get("plan_saved_price").getAsString();

      // The three info lines put plan values in bold orange HTML inside fixed text. info2 comes
      // from a string resource.
      info1.setText(Html.fromHtml(
        "<strong><font color='#F57C00'>"+
          planName +
          "</strong> Plan \u1000\u102d\u102f\u101d\u101a\u103a\u101a\u1030\u101c\u103b\u103e\u1004\u103a \u1001\u101b\u1005\u103a\u1012\u1005\u103a Point <strong><font color='#F57C00'>"+
        planDescription +
          "</strong> \u1001\u102f \u101b\u101b\u103e\u102d\u1015\u102b\u1019\u100a\u103a\u104b")
      );
      info2.setText(getResources().getString(R.string.payment_description1));
      info3.setText(Html.fromHtml(
          "Discount <strong><font color='#F57C00'>"+
        planDiscount +
          "</strong> \u101b\u102c\u1001\u102d\u102f\u1004\u103a\u1014\u103e\u102f\u1014\u103a\u1038 \u1016\u103c\u1005\u103a\u101e\u100a\u1037\u103a \u1004\u103d\u1031\u1000\u103b\u1015\u103a <strong><font color='#F57C00'>"+
        planSavedPrice +
          "</strong> \u1000\u103b\u1015\u103a \u101c\u103b\u1031\u102c\u1037\u1015\u1031\u1038\u1011\u102c\u1038\u1015\u102b\u101e\u100a\u103a\u104b")
      );
      info4.setText(Html.fromHtml(
          "<strong><font color='#F57C00'>"+
        planName +
          "</strong> Plan \u1000\u102d\u102f \u101d\u101a\u103a\u101a\u1030\u101b\u1014\u103a \u1004\u103d\u1031\u1000\u103b\u1015\u103a <strong><font color='#F57C00'>"+
        planPrice +
          "</strong> \u1000\u103b\u101e\u1004\u1037\u103a\u1019\u100a\u103a \u1016\u103c\u1005\u103a\u1015\u102b\u101e\u100a\u103a\u104b")
      );

      if(Utils.isUnicodeFontNeeded()){
        // The fields are overwritten with converted values, so every later use (title, point text,
        // discount, price) sees the converted form. The info lines are rebuilt with their own
        // literals rather than converted.
        planName = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, planJson.get("plan_name").getAsString());
        planDescription = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, planJson.get("plan_description").getAsString());
        planDiscount = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, planJson.get("plan_discount").getAsString());
        planPrice = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, planJson.get("plan_price").getAsString());
        planSavedPrice = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, planJson.get("plan_saved_price").getAsString());
        info1.setText(Html.fromHtml(
            "<strong><font color='#F57C00'>"+
              planName +
              "</strong> Plan \u1000\u102d\u102f\u101d\u101a\u1039\u101a\u1030\u101c\u103d\u103a\u1004\u1039 \u1001\u101b\u1005\u1039\u1012\u1005\u1039 Point <strong><font color='#F57C00'>"+
              planDescription +
              "</strong> \u1001\u102f \u101b\u101b\u103d\u102d\u1015\u102b\u1019\u100a\u1039\u104b")
        );
        info2.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.payment_description1)));
        info3.setText(Html.fromHtml(
            "Discount <strong><font color='#F57C00'>"+
              planDiscount +
              "</strong> \u101b\u102c\u1001\u102d\u102f\u1004\u1039\u108f\u1088\u1014\u1039\u1038 \u103b\u1016\u1005\u1039\u101e\u100a\u1037\u1039 \u1031\u1004\u103c\u1000\u103a\u1015\u1039 <strong><font color='#F57C00'>"+
              planSavedPrice +
              "</strong> \u1000\u103a\u1015\u1039 \u1031\u101c\u103a\u102c\u1037\u1031\u1015\u1038\u1011\u102c\u1038\u1015\u102b\u101e\u100a\u1039\u104b")
        );
        info4.setText(Html.fromHtml(
            "<strong><font color='#F57C00'>"+
              planName +
              "</strong> Plan \u1000\u102d\u102f \u101d\u101a\u1039\u101a\u1030\u101b\u1014\u1039 \u1031\u1004\u103c\u1000\u103a\u1015\u1039 <strong><font color='#F57C00'>"+
              planPrice +
              "</strong> \u1000\u103a\u101e\u1004\u1037\u1039\u1019\u100a\u1039 \u103b\u1016\u1005\u1039\u1015\u102b\u101e\u100a\u1039\u104b")
        );
      }

      planTitle.setText(planName);
      // The combined HTML is converted from Zawgyi to Unicode for display, then replaced just
      // below by a Zawgyi form when the device needs it.
      creditPoint.setText(Html.fromHtml(
        Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,
          "<strong>"+ planDescription+"</strong> " + planJson.get("plan_description_txt").getAsString()))
      );

      if(Utils.isUnicodeFontNeeded()){
        creditPoint.setText(Html.fromHtml(
          Utils.unicodeToZawgyiWithDetector(zawgyiDetector,
            "<strong>"+ planDescription+"</strong> " +
              Utils.unicodeToZawgyiWithDetector(zawgyiDetector,planJson.get("plan_description_txt").getAsString())))
        );
      }

      // plan_saved_price must parse as an integer here. When it is 0, the discount line shows only
      // the discount text and the savings line info3 is hidden.
      if(planJson.get("plan_saved_price").getAsInt() == 0){
        creditDiscount.setText(Utils.zawgyiToUnicodeWithDetector(
          zawgyiDetector,planJson.get("plan_discount_txt").getAsString())
        );
        if(Utils.isUnicodeFontNeeded()){
          creditDiscount.setText(Utils.unicodeToZawgyiWithDetector(
            zawgyiDetector,
            planJson.get("plan_discount_txt").getAsString()));
        }
        info3.setVisibility(View.GONE);
      }else{
        // A nonzero saving puts the discount before the text as a percentage: plan_discount "10"
        // becomes a bold "10%".
        creditDiscount.setText(Html.fromHtml(
          Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,
            "<strong>"+planDiscount+"%</strong> " + planJson.get("plan_discount_txt").getAsString()))
        );
        if(Utils.isUnicodeFontNeeded()){
          creditDiscount.setText(Html.fromHtml(
            Utils.unicodeToZawgyiWithDetector(zawgyiDetector,
              "<strong>"+planDiscount+"%</strong> " + planJson.get("plan_discount_txt").getAsString())));
        }
        info3.setVisibility(View.VISIBLE);
      }

      // The price is joined with the currency label chosen at the top of onCreate.
      creditPrice.setText(Html.fromHtml(planPrice)+" "+currencyLabel);
    }

    creditItemLinearLayout.setBackgroundResource(R.drawable.ic_fully_rounded_edge_layer);

    CertificatePinner certificatePinner = new CertificatePinner.Builder()
      .add("https://www.property-app.example/")
      .build();
    httpClient.setCertificatePinner(certificatePinner);
    // The interceptor runs on each request, so the headers use the TinyDB values at call time, not
    // at build time. LogLevel.NONE writes no request or header logging.
    RestAdapter adapter = new RestAdapter.Builder()
        .setEndpoint("https://www.property-app.example/apistable22596")
        .setClient(new OkClient(httpClient))
      .setLogLevel(RestAdapter.LogLevel.NONE)
      .setRequestInterceptor(request -> addAuthHeaders(request))
      .build();

    apiService = adapter.create(SyncPostService.class);

    // The click listener is attached last, after apiService exists, so onBuyCreditClicked can call
    // it.
    cvPaymentBuyCredit.setOnClickListener(this::onBuyCreditClicked);
  }

  /**
   * Only the checked transition updates the field, so the unchecked callback from the previous
   * button cannot reset it.
   */
  private void onPaymentTypeChecked(JsonObject object, CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      paymentType = object.get("type").getAsInt();
    }
  }

  /**
   * Called by the request interceptor for every call made through apiService.
   */
  private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
    request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
    request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
  }

  /**
   * Checks the network first, then the input. Either failure shows a toast, and nothing is sent.
   */
  private void onBuyCreditClicked(View view) {
    if (!NetService.isNetworkAvailable(this)) {
      toast = new ZgToast(this);
      toast.setDefaultStyle();
      toast.setMessage(noNetworkMessage);
      toast.show();
      return;
    }

    // Fails when the phone text does not pass Utils.allNonEmpty or no method was chosen, because
    // paymentType stays 0 until a button is checked.
    if (!Utils.allNonEmpty(phoneNumber.getText().toString()) || paymentType < 1) {
      toast = new ZgToast(this);
      toast.setDefaultStyle();
      toast.setMessage(invalidInputMessage);
      toast.show();
      return;
    }

    // Both callbacks dismiss this dialog unless the activity is already finishing.
    ProgressDialog dialog = new ProgressDialog(this);
    dialog.setMessage("waiting...");
    dialog.show();

    // The edited field text is what gets sent, not the value from the extras.
    contactPhone = phoneNumber.getText().toString();

    // Retrofit's callback form runs the request off the main thread and delivers success or
    // failure back on it.
    apiService.addCredit(planId, paymentType, contactPhone, new Callback<JsonObject>() {
      @Override
      public void success(JsonObject jsonElements, Response response) {
        if (CreditPaymentActivity.this.isFinishing()) {
          // The activity is about to be destroyed.
          return;
        }
        dialog.dismiss();

        if (jsonElements != null) {
          // A 401 in the error field hands off to handleSessionExpired and shows no dialog. The
          // null check lets responses without an error key pass through.
          if (jsonElements.get("error") != null && jsonElements.get("error").getAsInt() == 401) {
            Utils.handleSessionExpired(CreditPaymentActivity.this, tinyDb);
            return;
          }
          // A success of 1 shows success_msg; otherwise an error of 1 shows error_msg in red. Any
          // other combination shows nothing.
          if (jsonElements.get("success").getAsInt() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreditPaymentActivity.this);
            TextView textView = new ZawgyiTextView(CreditPaymentActivity.this);
            textView.setText(Html.fromHtml(Utils.toDisplayText(jsonElements.get("success_msg").getAsString())));
            textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp16),
                getResources().getDimensionPixelOffset(R.dimen.dp16),
                getResources().getDimensionPixelOffset(R.dimen.dp16),
                getResources().getDimensionPixelOffset(R.dimen.dp16));
            textView.setTextColor(getResources().getColor(R.color.place_autocomplete_search_text));
            // The success message can be selected and copied from the dialog.
            textView.setTextIsSelectable(true);

            builder.setView(textView);
            builder.setPositiveButton("OK", (dialog1, which) -> dialog1.dismiss());
            AlertDialog dialog1 = builder.create();
            // show it
            dialog1.show();
          } else if (jsonElements.get("error").getAsInt() == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreditPaymentActivity.this);
            TextView textView = new ZawgyiTextView(CreditPaymentActivity.this);
            textView.setText(Html.fromHtml(Utils.toDisplayText(jsonElements.get("error_msg").getAsString())));
            textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp16),
                getResources().getDimensionPixelOffset(R.dimen.dp16),
                getResources().getDimensionPixelOffset(R.dimen.dp16),
                getResources().getDimensionPixelOffset(R.dimen.dp16));
            textView.setTextColor(getResources().getColor(R.color.android_red_dark));
            builder.setView(textView);
            builder.setPositiveButton("OK", (dialog12, which) -> dialog12.dismiss());
            AlertDialog dialog12 = builder.create();
            // show it
            dialog12.show();
          }
        }
      }

      @Override
      public void failure(RetrofitError error) {
        if (CreditPaymentActivity.this.isFinishing()) {
          // The activity is about to be destroyed.
          return;
        }
        dialog.dismiss();

        // Any message for the user on failure is left to Utils.handleRetrofitError, together with
        // the label naming this action.
        Utils.handleRetrofitError(CreditPaymentActivity.this, error, "Credit Payment: Click Buy Btn", new JsonObject());
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_credit, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.
    int id = item.getItemId();

    switch (id){
      case android.R.id.home:
        // The up arrow only finishes this activity, so the previous screen shows again.
        this.finish();
        return true;

      case R.id.action_about:
        startActivity(new Intent(this, AboutActivity.class));
        return true;

      case R.id.action_checkupdate:
        // Without a network only a toast is shown, and the item still counts as handled.
        if (!NetService.isNetworkAvailable(this)) {
          Utils.showToast(this, getString(R.string.message_no_internet));

          return true;
        }

        Utils.checkAppVersion(this);

        return true;
      case R.id.action_language_en:
        // Stores the new culture and restarts at ItemListActivity with a cleared task, so every
        // screen is recreated and reads current_culture again, as onCreate here does.
        tinyDb.putString("current_culture", "en");
        Intent launch = new Intent(this, ItemListActivity.class);
        launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launch);
        return true;
      case R.id.action_language_mm:
        tinyDb.putString("current_culture", "myanmar");
        Intent launchMM = new Intent(this, ItemListActivity.class);
        launchMM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchMM);
        return true;
    }


    // Items not handled above fall through to the default handling.
    return super.onOptionsItemSelected(item);
  }
}
