/*
 * Shows a screen where the signed-in user spends credit points to make one of their ads featured.
 * onCreate reads the ad id, ad type and make status from the launching intent. It builds a
 * Retrofit service whose requests carry the user id and API key from TinyDB. When online, it
 * fetches the user's credit, any package credit, the ad's details and the list of periods with
 * their point costs. That list fills three parallel lists behind the period spinner and the cost
 * text. The make-featured card then posts the chosen period id, and a success publishes the ad id
 * through two static fields.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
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
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class MakeFeaturedAdsActivity extends AppCompatActivity
{
  /**
   * Set only after a successful post and never reset in this class, so they keep their values
   * after this activity is gone.
   */
  public static boolean madeFeatured = false;
  public static String featuredAdId = "0";
  /**
   * Read from the "id" and "type" extras, with 0 as the default. Both go into the GET and POST
   * calls, the Crashlytics keys and every failure report.
   */
  int adId;
  int adType;

  TinyDB prefs;
  /**
   * The period id sent with the POST. It is assigned only when the period row is visible and the
   * lists are filled; otherwise it keeps its previous value, which is 0 on first use.
   */
  int selectedPeriod;

  /**
   * Holds the last GET response, or an empty object if none arrived. It is attached to the report
   * when a post is tried with no periods loaded.
   */
  JsonObject serverData;
  ZgToast toast;
  SyncPostService syncService;
  OkHttpClient httpClient;

  String offlineMsg;

  /**
   * Three parallel lists: index i of each holds the label, id string and point string of the same
   * server entry. A spinner position therefore indexes all three, and the id is cast back to
   * String before parsing.
   */
  List periodLabels;
  List periodIds;
  List periodPoints;

  int makeStatus = 1;

  @BindView(R.id.toolbar_title) ZawgyiTextViewWithBold toolbarTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.to_make_featured_ads_scroll) ScrollView toMakeFeaturedAdsScroll;
  @BindView(R.id.ads_number) ZawgyiTextViewWithBold adsNumber;
  @BindView(R.id.ads_title) ZawgyiTextViewWithBold adsTitle;
  @BindView(R.id.period) Spinner period;
  @BindView(R.id.cv_make_featured_ads) MaterialCardView cvMakeFeaturedAds;
  @BindView(R.id.emptyView) ZawgyiTextView emptyView;
  @BindView(R.id.lbl_redirect) ZawgyiTextView lblRedirect;
  @BindView(R.id.makeFeaturedAds) ZawgyiTextView makeFeaturedAds;
  @BindView(R.id.current_credit) ZawgyiTextViewWithBold currentCredit;
  @BindView(R.id.credit_card_view) CardView creditCardView;
  @BindView(R.id.addCreditTxt) ZawgyiTextViewWithBold addCreditTxt;
  @BindView(R.id.lbl_ads_number) ZawgyiTextView lblAdsNumber;
  @BindView(R.id.lbl_ads_title) ZawgyiTextView lblAdsTitle;
  @BindView(R.id.lbl_period) ZawgyiTextView lblPeriod;

  @BindView(R.id.lbl_credit_amount) ZawgyiTextViewWithBold lblCreditAmount;
  @BindView(R.id.lbl_package_credit_point) ZawgyiTextViewWithBold lblPackageCreditPoint;
  @BindView(R.id.package_credit_point) ZawgyiTextViewWithBold packageCreditPoint;
  @BindView(R.id.result_msg) ZawgyiTextViewWithBold resultMsg;
  @BindView(R.id.period_container) LinearLayout periodContainer;
  @BindView(R.id.redirect_container) LinearLayout redirectContainer;
  @BindView(R.id.credit_container) LinearLayout creditContainer;
  @BindView(R.id.package_credit_container) LinearLayout packageCreditContainer;
  @BindView(R.id.featuredAdInfo) ZawgyiTextViewWithBold featuredAdInfo;
  @BindView(R.id.toViewFeaturedAds) ZawgyiTextViewWithBold toViewFeaturedAds;

  /**
   * One detector shared by every Unicode-to-Zawgyi conversion in all instances of this activity.
   */
  private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_make_featured_ads);
    AnalyticsService analyticsService = new AnalyticsService(this);
    analyticsService.trackScreen("Making Featured Ads Screen");
    // The client is created first so the pinner can be set on it before OkClient wraps it for the
    // REST adapter.
    httpClient = new OkHttpClient();
    prefs = new TinyDB(this);
    /***** Periods and Points Init. *****/
    periodLabels = new ArrayList<>();
    periodIds = new ArrayList<>();
    periodPoints = new ArrayList<>();
    /***** Periods and Points Init. *****/
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    /**** Get Make Status ****/
    Intent intent = getIntent();
    // Defaults to 1 when the extra is absent.
    makeStatus = intent.getIntExtra("make_status", 1);

    serverData = new JsonObject();

    /**** Locale Set ****/
    if (prefs.getString("current_culture").contains("en"))
    {
      this.toolbarTitle.setText(getString(R.string.to_make_featured_ads_en));
      this.offlineMsg = getString(R.string.offline_msg_en);
      this.lblAdsNumber.setText(getString(R.string.lbl_ads_number_en));
      this.lblAdsTitle.setText(getString(R.string.lbl_ads_title_en));
      this.lblPeriod.setText(getString(R.string.lbl_period_en));
      this.makeFeaturedAds.setText(getString(R.string.makeFeaturedAds_en));
      this.lblCreditAmount.setText(getString(R.string.lbl_credit_amount_en));
      this.lblPackageCreditPoint.setText(getString(R.string.lbl_package_credit_point_en));
      this.addCreditTxt.setText(getString(R.string.buttons_addCredit_en));
      toViewFeaturedAds.setText(getString(R.string.to_view_featured_ads_en));
    } else
    {
      this.offlineMsg = getString(R.string.offline_msg);
      this.toolbarTitle.setText(getString(R.string.to_make_featured_ads));
      this.lblAdsNumber.setText(getString(R.string.lbl_ads_number));
      this.lblAdsTitle.setText(getString(R.string.lbl_ads_title));
      this.lblPeriod.setText(getString(R.string.lbl_period));
      this.makeFeaturedAds.setText(getString(R.string.makeFeaturedAds));
      this.lblCreditAmount.setText(getString(R.string.lbl_credit_amount));
      this.lblPackageCreditPoint.setText(getString(R.string.lbl_package_credit_point));
      this.addCreditTxt.setText(getString(R.string.buttons_addCredit));
      toViewFeaturedAds.setText(getString(R.string.to_view_featured_ads));

      if (Utils.isUnicodeFontNeeded())
      {
        this.toolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.to_make_featured_ads)));
        this.lblAdsNumber.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.lbl_ads_number)));
        this.lblAdsTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.lbl_ads_title)));
        this.lblPeriod.setText(getString(R.string.lbl_period_uni));
        this.makeFeaturedAds.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.makeFeaturedAds)));
        this.lblCreditAmount.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.lbl_credit_amount)));
        this.lblPackageCreditPoint.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.lbl_package_credit_point)));
        this.addCreditTxt.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.buttons_addCredit)));
        toViewFeaturedAds.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.to_view_featured_ads)));
      }

    }
    /**** Locale Set ****/
    adId = intent.getIntExtra("id", 0);
    adType = intent.getIntExtra("type", 0);
    /**** Ads ID ****/
    /**** Init CER Pinning ****/
    CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.listings.example/").build();
    httpClient.setCertificatePinner(certificatePinner);
    /**** Init CER Pinning ****/
    RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596").setLogLevel(RestAdapter.LogLevel.NONE).setClient(new OkClient(httpClient)).setRequestInterceptor(this::addAuthHeaders).build();

    syncService = restAdapter.create(SyncPostService.class);
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    // Tags any later crash report with the ad being promoted.
    crashlytics.setCustomKey("post_id", adId);
    crashlytics.setCustomKey("post_type", adType);

    // When offline, only a toast is shown: no GET is sent, the lists stay empty and the spinner
    // listener is never attached.
    if (NetService.isNetworkAvailable(this))
    {
      // first call api for retrieve user credit point
      final ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setMessage("waiting...");
      progressDialog.show();
      // Each callback first returns if the activity is finishing, so no view is updated once
      // finish() has run.
      syncService.getMyRequestToMakeFeaturedAdsWithCreditPoint(adId, adType, new Callback<JsonObject>()
      {
        @Override
        public void success(final JsonObject data, Response response)
        {
          if (isFinishing())
          {
            return;
          }

          if (data != null)
          {
            // Stored before the success check so the report in postMakeFeaturedRequest carries the
            // whole response, whatever its outcome.
            serverData = data;
            // There are three outcomes: success == 1 fills the form, error == 1 redirects or shows
            // the message, and anything else shows the default error. For example, success 0 with
            // error 1, redirect 1 and redirect_to 1 opens the credit screen.
            if (data.get("success").getAsInt() == 1)
            {
              progressDialog.dismiss();
              // redirect_to_msg is shown only when redirect and redirect_to are both 1. It is
              // first converted to Unicode, then replaced by its Zawgyi form when the device needs
              // Zawgyi.
              if (data.get("redirect").getAsInt() == 1)
              {
                if(data.get("redirect_to").getAsInt() == 1)
                {
                  lblRedirect.setText(Utils.zawgyiToUnicode(data.get("redirect_to_msg").getAsString()));
                  if(Utils.isUnicodeFontNeeded())
                  {
                    lblRedirect.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, data.get("redirect_to_msg").getAsString()));
                  }
                }
              }

              // The package row and its gift points appear only when has_package is true.
              if(data.get("has_package").getAsBoolean())
              {
                packageCreditContainer.setVisibility(View.VISIBLE);
                packageCreditPoint.setText(data.get("package_gift_credit_point").getAsString());
              } else
              {
                packageCreditContainer.setVisibility(View.GONE);
              }

              currentCredit.setText(data.get("current_user_credit").getAsString());

              JsonObject jsonObject;
              JsonArray jsonArray;
              jsonArray = data.get("list_of_credit_point_and_ad_period").getAsJsonArray();

              // Each entry appends to all three lists together, keeping their indices aligned. For
              // example, one entry with id "3" and point "5" gives periodIds ["3"] and
              // periodPoints ["5"]. The lists are appended to without clearing; the GET runs once
              // per onCreate.
              for (int i = 0; i < jsonArray.size(); i++)
              {
                jsonObject = jsonArray.get(i).getAsJsonObject();
                if(Utils.isUnicodeFontNeeded())
                {
                  periodLabels.add(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("period").getAsString()));
                } else {
                  periodLabels.add(Utils.zawgyiToUnicode(jsonObject.get("period").getAsString()));
                }
                periodIds.add(jsonObject.get("id").getAsString());
                periodPoints.add(jsonObject.get("point").getAsString());
              }
              // The text below reads the selected position right after the adapter is set. That
              // position is 0 only when the server sent at least one period; an empty list gives
              // -1, so the text is then skipped.
              period.setAdapter(createPeriodAdapter(periodLabels));
              // ad_info supplies id_str, shown as sent, and the title, converted the same way as
              // the redirect message.
              jsonObject = data.get("ad_info").getAsJsonObject();
              adsNumber.setText(jsonObject.get("id_str").getAsString());
              adsTitle.setText(Utils.zawgyiToUnicode(jsonObject.get("title").getAsString()));
              if (Utils.isUnicodeFontNeeded())
              {
                adsTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, jsonObject.get("title").getAsString()));
              }

              if(periodLabels.isEmpty())
              {
                // no period to describe
              } else if(Utils.isEnglishCulture(prefs))
              {
                // The English text puts the points before the period label; the Myanmar texts
                // below put the label first. The listener repeats all three forms.
                featuredAdInfo.setText(Html.fromHtml("( <font color='#F57C00'>" + periodPoints.get(period.getSelectedItemPosition()) + "</font> ) credit point(s) will be used for ( <font color='#F57C00'>" + periodLabels.get(period.getSelectedItemPosition()) + "</font> )"));
              }else
              {
                featuredAdInfo.setText(Html.fromHtml("( <font color='#F57C00'>" + periodLabels.get(period.getSelectedItemPosition()) + "</font> ) \u1005\u102c\u1021\u1010\u103d\u1000\u103a \u1001\u101b\u1005\u103a\u1012\u1005\u103a Point ( <font color='#F57C00'>" + periodPoints.get(period.getSelectedItemPosition()) + "</font> ) \u1001\u102f \u1000\u102f\u1014\u103a\u1000\u103b\u1015\u102b\u1019\u100a\u103a"));
                if(Utils.isUnicodeFontNeeded())
                {
                  // Replaces the text set just above with the Zawgyi-encoded variant when the
                  // device needs it.
                  featuredAdInfo.setText(Html.fromHtml("( <font color='#F57C00'>" + periodLabels.get(period.getSelectedItemPosition()) + "</font> ) \u1005\u102c\u1021\u1010\u103c\u1000\u1039 \u1001\u101b\u1005\u1039\u1012\u1005\u1039 Point ( <font color='#F57C00'>" + periodPoints.get(period.getSelectedItemPosition()) + "</font> ) \u1001\u102f \u1000\u102f\u1014\u1039\u1000\u103a\u1015\u102b\u1019\u100a\u1039"));
                }
              }

            } else if (data.get("error").getAsInt() == 1)
            {
              progressDialog.dismiss();
              if (data.get("redirect").getAsInt() == 1)
              {
                if (data.get("redirect_to").getAsInt() == 1)
                {
                  // not enough credit: open the credit system screen instead
                  finish();
                  // finish() comes before startActivity; the credit screen still opens and
                  // receives error_msg under "errorMsg". When redirect is 1 but redirect_to is
                  // not, the dialog is only dismissed.
                  Intent creditIntent = new Intent(MakeFeaturedAdsActivity.this, CreditSystemActivity.class);
                  creditIntent.putExtra("errorMsg", data.get("error_msg").getAsString());
                  startActivity(creditIntent);
                }
              } else
              {
                // A non-redirect error hides the whole form and shows error_msg through
                // toDisplayText and HTML. It then reports the ad id, type, raw response and
                // request URL.
                toMakeFeaturedAdsScroll.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(Html.fromHtml(Utils.toDisplayText(data.get("error_msg").getAsString())));
                /**** Report to Developer *****/
                JsonObject params = new JsonObject();
                params.addProperty("postId", adId);
                params.addProperty("type", adType);
                params.addProperty("serverResponseData", data.toString());
                Utils.reportFailedResponse(MakeFeaturedAdsActivity.this, "Make Featured Ads : Get", data.get("error_msg").getAsString(), false, params, response.getUrl());
                /**** Report to Developer *****/
              }
            } else
            {
              /**** Report to Developer *****/
              toMakeFeaturedAdsScroll.setVisibility(View.GONE);
              // Any response with neither success nor error set to 1 gets the generic message and
              // report; the dialog is dismissed last.
              emptyView.setVisibility(View.VISIBLE);
              emptyView.setText(getString(R.string.default_error_msg));
              JsonObject params = new JsonObject();
              params.addProperty("postId", adId);
              params.addProperty("type", adType);
              params.addProperty("serverResponseData", data.toString());
              Utils.reportFailedResponse(MakeFeaturedAdsActivity.this, "Make Featured Ads : Get", getString(R.string.default_error_msg), false, params, response.getUrl());
              /**** Report to Developer *****/
              progressDialog.dismiss();
            }
          } else
          {
            progressDialog.dismiss();
          }
        }

        @Override
        public void failure(RetrofitError error)
        {
          if (isFinishing())
          {
            return;
          }
          // A network or HTTP failure hides the form and shows the default message. The report
          // goes through handleRetrofitError with empty params.
          progressDialog.dismiss();
          toMakeFeaturedAdsScroll.setVisibility(View.GONE);
          emptyView.setText(Html.fromHtml(getString(R.string.default_error_msg)));
          /**** Report to Developer *****/
          Utils.handleRetrofitError(MakeFeaturedAdsActivity.this, error, "Click Make Featured Ads Button", new JsonObject());
          /**** Report to Developer *****/
          emptyView.setVisibility(View.VISIBLE);
        }
      });

      // Attached right after the GET is queued, before the lists are filled. The position only
      // ranges over the adapter's items, which are the periodLabels entries. For example, position
      // 1 with points ["5","9"] and labels [A,B] shows "( 9 ) credit point(s) will be used for ( B
      // )".
      this.period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
      {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
          if(Utils.isEnglishCulture(prefs))
          {
            featuredAdInfo.setText(Html.fromHtml("( <font color='#F57C00'>" + periodPoints.get(position) + "</font> ) credit point(s) will be used for ( <font color='#F57C00'>" + periodLabels.get(position) + "</font> )"));
          }else
          {
            featuredAdInfo.setText(Html.fromHtml("( <font color='#F57C00'>" + periodLabels.get(position) + "</font> ) \u1005\u102c\u1021\u1010\u103d\u1000\u103a \u1001\u101b\u1005\u103a\u1012\u1005\u103a Point ( <font color='#F57C00'>" + periodPoints.get(position) + "</font> ) \u1001\u102f \u1000\u102f\u1014\u103a\u1000\u103b\u1015\u102b\u1019\u100a\u103a"));
            if(Utils.isUnicodeFontNeeded())
            {
              featuredAdInfo.setText((Html.fromHtml("( <font color='#F57C00'>" + periodLabels.get(position) + "</font> ) \u1005\u102c\u1021\u1010\u103c\u1000\u1039 \u1001\u101b\u1005\u1039\u1012\u1005\u1039 Point ( <font color='#F57C00'>" + periodPoints.get(position) + "</font> ) \u1001\u102f \u1000\u102f\u1014\u1039\u1000\u103a\u1015\u102b\u1019\u100a\u1039")));
            }
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
      });
    } else
    {
      showToast(offlineMsg);
    }
    // Both handlers are set whether or not the device was online at creation; the make-featured
    // handler checks the network again at tap time.
    this.addCreditTxt.setOnClickListener(this::openCreditSystem);
    this.cvMakeFeaturedAds.setOnClickListener(this::onMakeFeaturedClicked);
  }

  private void openCreditSystem(View view)
  {
    Intent creditSystemIntent = new Intent(MakeFeaturedAdsActivity.this, CreditSystemActivity.class);
    startActivity(creditSystemIntent);
  }

  private void onMakeFeaturedClicked(View view)
  {
    if (NetService.isNetworkAvailable(MakeFeaturedAdsActivity.this))
    {
      postMakeFeaturedRequest();
    } else
    {
      showToast(offlineMsg);
    }
  }

  /**
   * The progress dialog is shown before validation, so every early return must dismiss it.
   */
  private void postMakeFeaturedRequest()
  {
    final ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("waiting...");
    progressDialog.show();

    // The period is checked only while its row is visible; when it is hidden, selectedPeriod is
    // sent as it stands.
    if(periodContainer.getVisibility() == View.VISIBLE)
    {
      // No ids, no adapter or an empty adapter stops the post with an error dialog and a report of
      // the counts. For example, a failed GET gives "periodIdList=0//period.getAdapter() == null".
      if(periodIds.size() == 0 || period.getAdapter() == null || period.getAdapter().getCount() == 0)
      {
        progressDialog.dismiss();
        Utils.showMessageDialog(MakeFeaturedAdsActivity.this, "<font color='#a94442'>" + getString(R.string.default_error_msg) + "</font>");
        /**** Report to Developer *****/
        String errorMsg = (period.getAdapter() == null) ? "periodIdList="+periodIds.size()+"//period.getAdapter() == null":"periodIdList="+periodIds.size()+"//period="+period.getAdapter().getCount();
        Utils.reportFailedResponse(MakeFeaturedAdsActivity.this, "MakeFeaturedAdsActivity", errorMsg, false, serverData, "");
        /**** Report to Developer *****/
        return;
      } else
      {
        // The id at the selected position must be a decimal integer string, or Integer.parseInt
        // throws.
        selectedPeriod = Integer.parseInt((String) periodIds.get(period.getSelectedItemPosition()));
      }
    }

    // Posts the ad id, type and period id; the response is read with the same success and error
    // flags as the GET.
    syncService.postMyRequestToMakeFeaturedAdsWithCreditPoint(adId, adType, selectedPeriod, new Callback<JsonObject>()
    {
      @Override
      public void success(final JsonObject data, Response response)
      {
        if (isFinishing())
        {
          return;
        }
        // Dismissed only after the finishing check, like in the GET callback.
        progressDialog.dismiss();

        if (data != null)
        {
          if (data.get("success").getAsInt() == 1)
          {
            // Raises the shared Config flag, then swaps the form for the result message and the
            // link to the user's posts.
            Config.featuredAdsChanged = true;
            toMakeFeaturedAdsScroll.setVisibility(View.GONE);
            if (emptyView.getVisibility() == View.VISIBLE)
            {
              emptyView.setVisibility(View.GONE);
            }
            resultMsg.setVisibility(View.VISIBLE);
            // Html.fromHtml returns a Spanned, and the + turns it into a plain String. Only the
            // tag-stripped text of success_msg is kept, followed by a fixed second line.
            resultMsg.setText(Html.fromHtml(Utils.zawgyiToUnicode(data.get("success_msg").getAsString())) + "\n \u1021\u1011\u1030\u1038\u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c\u1019\u103b\u102c\u1038\u1000\u102d\u102f \u1010\u1004\u103a\u1011\u102c\u1038\u1015\u103c\u102e\u1038\u101e\u1031\u102c\u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c\u1019\u103b\u102c\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u1000\u103c\u100a\u1037\u103a\u101b\u103e\u102f\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a\u104b");
            toViewFeaturedAds.setVisibility(View.VISIBLE);
            // ORing in UNDERLINE_TEXT_FLAG keeps the paint flags already set.
            toViewFeaturedAds.setPaintFlags(toViewFeaturedAds.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            madeFeatured = true;
            // Stored as text, so adId 42 becomes "42".
            featuredAdId = String.valueOf(adId);
            toViewFeaturedAds.setOnClickListener(view -> openOwnPostsScreen(view));
            return;
          }
          // error == 1 shows error_msg in a dialog; any other response shows the default message.
          // Both report the period too. A null response only dismisses the dialog.
          if (data.get("error").getAsInt() == 1)
          {
            /**** Report to Developer *****/
            Utils.showMessageDialog(MakeFeaturedAdsActivity.this, data.get("error_msg").getAsString());
            JsonObject params = new JsonObject();
            params.addProperty("adsID", adId);
            params.addProperty("type", adType);
            params.addProperty("period", selectedPeriod);
            params.addProperty("serverResponseData", data.toString());
            Utils.reportFailedResponse(MakeFeaturedAdsActivity.this, "Make Featured Ads : Post", data.get("error_msg").getAsString(), false, params, response.getUrl());
            /**** Report to Developer *****/
          } else
          {
            /**** Report to Developer *****/
            Utils.showMessageDialog(MakeFeaturedAdsActivity.this, getString(R.string.default_error_msg));
            JsonObject params = new JsonObject();
            params.addProperty("adsID", adId);
            params.addProperty("type", adType);
            params.addProperty("period", selectedPeriod);
            params.addProperty("serverResponseData", data.toString());
            Utils.reportFailedResponse(MakeFeaturedAdsActivity.this, "Make Featured Ads : Post", getString(R.string.default_error_msg), false, params, response.getUrl());
            /**** Report to Developer *****/
          }
        }

      }

      // Opens OwnPostActivity marked FROM "ads". It asks for tab 4 for type 1 and tab 3 for type
      // 2, and passes no tab for any other type.
      private void openOwnPostsScreen(View view)
      {
        Intent myPostIntent = new Intent(MakeFeaturedAdsActivity.this, OwnPostActivity.class);
        myPostIntent.putExtra("FROM", "ads");
        if(adType == 1)
        {
          myPostIntent.putExtra("ownPostCurrentItem", 4);
        } else if(adType == 2)
        {
          myPostIntent.putExtra("ownPostCurrentItem", 3);
        }
        startActivity(myPostIntent);

      }

      @Override
      public void failure(RetrofitError error)
      {
        if (isFinishing())
        {
          return;
        }
        // Only the report runs here; any message to the user comes from handleRetrofitError.
        progressDialog.dismiss();
        /**** Report to Developer *****/
        JsonObject params = new JsonObject();
        params.addProperty("adsID", adId);
        params.addProperty("type", adType);
        params.addProperty("period", selectedPeriod);
        Utils.handleRetrofitError(MakeFeaturedAdsActivity.this, error, "Send Data : Make Feature Ads", params);
        /**** Report to Developer *****/
      }
    });
  }

  private void showToast(String message)
  {
    // Each call builds a new ZgToast and keeps the latest in the toast field.
    toast = new ZgToast(this);
    toast.setMessage(message);
    toast.setDefaultStyle();
    toast.show();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    // Shows this screen's group from the shared main menu.
    menu.setGroupVisible(R.id.group_make_featured_ads, true);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Up finishes the screen. About and check update reach the network check and checkAppVersion
    // after the switch. The two language items store a culture and restart at ItemListActivity in
    // a cleared task so every screen is rebuilt.
    switch (item.getItemId())
    {
      case android.R.id.home:
        finish();
        return true;
      case R.id.app_bar_about_menu:
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
        // the about item also runs the update check below
        break;
      case R.id.app_bar_check_update:
        break;
      case R.id.app_bar_switch_lang:
        // "en" matches the contains("en") test in onCreate; "myanmar" does not, so it selects the
        // Myanmar strings.
        prefs.putString("current_culture", "en");
        Intent enIntent = new Intent(this, ItemListActivity.class);
        enIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(enIntent);
        return true;
      case R.id.english_app_bar_switch_lang:
        prefs.putString("current_culture", "myanmar");
        Intent myIntent = new Intent(this, ItemListActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
    // Reached only from the about and check-update items; every other case returns inside the
    // switch.
    if (!NetService.isNetworkAvailable(this))
    {
      Utils.showToast(this, offlineMsg);
      return true;
    }
    Utils.checkAppVersion(this);
    return true;
  }

  private void addAuthHeaders(RequestInterceptor.RequestFacade request)
  {
    // The stored int id is sent as a decimal string, for example 17 becomes "17".
    request.addHeader("user_id", String.valueOf(prefs.getInt("user_id")));
    request.addHeader("user_api_key", prefs.getString("user_api_key"));
  }

  private ArrayAdapter createPeriodAdapter(List data)
  {
    // The closed spinner uses the support dropdown item layout; the open list uses the app's own
    // fixed-body layout.
    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, data);
    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_fixed_body);
    return adapter;
  }

}
