/*
 * Shows the user's credit points and gift-credit package figures. onCreate sets the toolbar and
 * fixed texts for the current culture, then builds a Retrofit SyncPostService with auth headers
 * and requests page 1 of getMyCreditPointTransaction. A successful response is passed to
 * showCreditPoint, which fills the buy-credit line and the gift panel. The two cards open the
 * credit-system and transaction screens. The options menu handles Up, About, switching the culture
 * and the app-version check.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.CreditPoint;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class CreditActivity extends AppCompatActivity {
    private TinyDB tinyDb;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btnCreditTransaction)
    CardView btnCreditTransaction;
    @BindView(R.id.availableGiftCredit)
    ZawgyiTextView availableGiftCredit;
    @BindView(R.id.usedGiftCredit)
    ZawgyiTextView usedGiftCredit;
    @BindView(R.id.totalGiftCredit)
    ZawgyiTextView totalGiftCredit;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnAddCredit)
    CardView btnAddCredit;
    @BindView(R.id.descGift)
    ZawgyiTextView descGift;
    @BindView(R.id.lblAvailableGiftCredit)
    ZawgyiTextView lblAvailableGiftCredit;
    @BindView(R.id.lblTotalGiftCredit)
    ZawgyiTextView lblTotalGiftCredit;
    @BindView(R.id.lblUsedGiftCredit)
    ZawgyiTextView lblUsedGiftCredit;
    @BindView(R.id.giftCreditLayout)
    ConstraintLayout giftCreditLayout;
    @BindView(R.id.buyCreditLayout)
    LinearLayout buyCreditLayout;
    @BindView(R.id.addCredit)
    ZawgyiTextView addCredit;
    @BindView(R.id.creditTransaction)
    ZawgyiTextView creditTransaction;
    @BindView(R.id.buyCredit)
    ZawgyiTextView buyCredit;

    /**
     * A single detector shared by all instances, passed to every Utils.unicodeToZawgyiWithDetector
     * call in this class.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    /**
     * Fills the screen from one response. The buy-credit line is shown only when the current
     * credit is non-null and non-empty, and it is decided before the 401 check. The gift panel is
     * made visible and filled only when the error is not 401 and the user has a package.
     */
    private void showCreditPoint(CreditPoint creditPoint) {
        if (creditPoint.getCurrentUserCredit() != null &&
                !creditPoint.getCurrentUserCredit().equals("")) {
            buyCreditLayout.setVisibility(View.VISIBLE);
            // Appends to the how-to-buy text set in onCreate. For example, a credit of "150" adds
            // two non-breaking spaces followed by 150 in bold orange.
            buyCredit.append(Html.fromHtml("&nbsp;&nbsp;<font color='#F57C00' ><b>"
                    + creditPoint.getCurrentUserCredit() + "</b></font>"));
        } else {
            buyCreditLayout.setVisibility(View.GONE);
        }

        if (creditPoint.getError() == 401) {
            Utils.handleSessionExpired(this, tinyDb);
        } else {
            if (creditPoint.isHasPackage()) {
                this.giftCreditLayout.setVisibility(View.VISIBLE);
                // The total label always uses the server string converted with zawgyiToUnicode,
                // whatever the culture. The numbers come from the value fields.
                this.lblTotalGiftCredit.setText(Utils.zawgyiToUnicode(creditPoint.getPackageGiftGreditPointTotal().getStr()));
                this.totalGiftCredit.setText(creditPoint.getPackageGiftGreditPointTotal().getValue());

                // In English culture the used and available labels come from local resources,
                // while other cultures use the server strings.
                if (Utils.isEnglishCulture(tinyDb)) {
                    this.lblUsedGiftCredit.setText(getString(R.string.used_gift_credit_point_en));
                } else {
                    this.lblUsedGiftCredit.setText(Utils.zawgyiToUnicode(creditPoint.getPackageGiftCreditPointUsed().getStr()));
                }

                this.usedGiftCredit.setText(creditPoint.getPackageGiftCreditPointUsed().getValue());

                if (Utils.isEnglishCulture(tinyDb)) {
                    this.lblAvailableGiftCredit.setText(getString(R.string.available_gift_credit_point_en));
                } else {
                    this.lblAvailableGiftCredit.setText(Utils.zawgyiToUnicode(creditPoint.getPackageGiftCreditPointBalance().getStr()));
                }

                this.availableGiftCredit.setText(creditPoint.getPackageGiftCreditPointBalance().getValue());

                // When this check passes, all three labels are overwritten with the server strings
                // converted by the detector. The check runs whatever the culture.
                if (Utils.isUnicodeFontNeeded()) {
                    this.lblTotalGiftCredit.setText(Utils.unicodeToZawgyiWithDetector(detector, creditPoint.getPackageGiftGreditPointTotal().getStr()));
                    this.lblUsedGiftCredit.setText(Utils.unicodeToZawgyiWithDetector(detector, creditPoint.getPackageGiftCreditPointUsed().getStr()));
                    this.lblAvailableGiftCredit.setText(Utils.unicodeToZawgyiWithDetector(detector, creditPoint.getPackageGiftCreditPointBalance().getStr()));
                }
            }
        }
    }

    /**
     * Called for every request through the interceptor, so the values are read from TinyDB each
     * time.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    private void openCreditSystem(View v) {
        Intent creditSysNavigation = new Intent(CreditActivity.this, CreditSystemActivity.class);
        startActivity(creditSysNavigation);
        // A zero exit animation means only the fade-in of the new screen is animated.
        CreditActivity.this.overridePendingTransition(R.anim.fadein, 0);
    }

    private void openCreditTransactions(View v) {
        Intent creditTransNavigation = new Intent(CreditActivity.this, CreditPointTransactionActivity.class);
        startActivity(creditTransNavigation);
        CreditActivity.this.overridePendingTransition(R.anim.fadein, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        // Binding must happen after setContentView and before any bound field is used below.
        ButterKnife.bind(this);
        tinyDb = new TinyDB(this);
        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ZawgyiTextViewWithBold mTitle = mToolbar.findViewById(R.id.toolbar_title);
        // Hidden until showCreditPoint finds a current credit value.
        buyCreditLayout.setVisibility(View.GONE);
        if (Utils.isEnglishCulture(tinyDb)) {
            mTitle.setText(getString(R.string.credit_point_action_en));
            buyCredit.setText(getString(R.string.how_to_buy_credit_points_en));
            descGift.setText(getString(R.string.gift_credit_description_en));
            addCredit.setText(getString(R.string.add_credit_point_en));
	          // Non-agents get the add-credit string rendered through Html.fromHtml, while agents
	          // keep the plain text set just above.
	          if (!tinyDb.getBoolean("is_agent")) {
                addCredit.setText(Html.fromHtml(getString(R.string.add_credit_point_en)));
            }
            creditTransaction.setText(getString(R.string.credit_point_transaction_en));
        } else {
            mTitle.setText(getString(R.string.credit_point_action));
            buyCredit.setText(getString(R.string.how_to_buy_credit_points));
            descGift.setText(getString(R.string.gift_credit_description));
            addCredit.setText(Html.fromHtml(getString(R.string.add_credit_point)));
            creditTransaction.setText(getString(R.string.credit_point_transaction));
            // When this check passes, each non-English text is replaced with its detector-based
            // conversion. Add-credit is converted first and then rendered as HTML.
            if (Utils.isUnicodeFontNeeded()) {
                mTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.credit_point_action)));
                buyCredit.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.how_to_buy_credit_points)));
                descGift.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.gift_credit_description)));
                addCredit.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.add_credit_point))));
                creditTransaction.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.credit_point_transaction)));
            }
        }
        final String apiUrl = "https://www.property-portal.example/apistable22596";
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();
        // A new client and service are built on every onCreate, and they are not kept past this
        // method.
        OkHttpClient okClient = new OkHttpClient();
        okClient.setCertificatePinner(certificatePinner);
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(apiUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okClient))
                .setRequestInterceptor(facade -> addAuthHeaders(facade))
                .build();

        SyncPostService creditPointTransService = adapter.create(SyncPostService.class);
        // Requests page 1 only. The progress bar is hidden on both success and failure.
        creditPointTransService.getMyCreditPointTransaction(
                1, new Callback<CreditPoint>() {
                    @Override
                    public void success(CreditPoint creditPoint, Response response) {
                        progressBar.setVisibility(View.GONE);
                        // A null body is reported with the request URL instead of being shown.
                        if (creditPoint != null) {
                            showCreditPoint(creditPoint);
                        } else {
                            Utils.reportFailedResponse(CreditActivity.this, "Credit Activity",
                                    "CreditPoint is null", false, new JsonObject(), response.getUrl());
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        progressBar.setVisibility(View.GONE);
                        Utils.handleRetrofitError(CreditActivity.this,
                                retrofitError, "Credit Activity", new JsonObject());
                    }
                });

        btnAddCredit.setOnClickListener((v) -> openCreditSystem(v));
        btnCreditTransaction.setOnClickListener((v) -> openCreditTransactions(v));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_item_list_with_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not matched here fall through to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                return true;
            case R.id.localeMyanmar:
                // Switching culture stores the value, closes this screen and opens
                // ItemListActivity, so the new culture is picked up by screens created after this.
                tinyDb.putString("current_culture", "myanmar");
                finish();
                Intent localeMY = new Intent(this, ItemListActivity.class);
                startActivity(localeMY);
                return true;
            case R.id.localeEng:
                tinyDb.putString("current_culture", "en");
                finish();
                Intent localeEn = new Intent(this, ItemListActivity.class);
                startActivity(localeEn);
                return true;
            case R.id.action_version:
                // The version check is skipped with a toast when no network is available, and the
                // item still counts as handled.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.network_error_msg));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
