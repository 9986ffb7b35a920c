/*
 * Screen where a user spends credit to bump one of their posts to the top. onCreate reads the post
 * id, type and title from the launching intent, fills the localized labels, builds a Retrofit
 * service, then asks the server whether the post may be bumped; only when it may does it fetch the
 * remaining balance. Tapping the featured card opens a confirm dialog whose Yes sends the bump
 * request, and a successful bump swaps the credit and info views for a link to the bumped ads
 * list. Most network callbacks return early when the activity is finishing, and onDestroy
 * dismisses any bump progress dialog still showing.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.model.RemainingBalance;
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

public class BumpPostActivity extends AppCompatActivity {

    /**
     * One detector is shared by every instance and used only on the non-English path of
     * populateLabels, where it is passed to Utils.unicodeToZawgyiWithDetector.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    /**
     * Assigned in initSyncService; every request method here dereferences it, so initSyncService
     * must run before checkCreditPointForBumping in onCreate.
     */
    SyncPostService syncPostService;
    /**
     * Created first in onCreate, because the culture checks, the culture suffix for each request
     * and the auth headers all read from it.
     */
    TinyDB tinyDb;
    /**
     * adsNumber is rebuilt in onCreate from the type and id; postTitle becomes null when the
     * intent has no post_title extra.
     */
    String adsNumber = "", postTitle = "";
    /**
     * A missing id extra gives 0, and that 0 is still sent to the server as the post id.
     */
    int postId;
    /**
     * Type 1 selects the R- prefix and start point 2; any other value, including a missing extra
     * read as 0, selects S- and start point 1.
     */
    int postType;
    /**
     * Holds the latest bump dialog so onDestroy can dismiss it if the activity closes while the
     * request is still pending.
     */
    private ProgressDialog bumpProgressDialog;

    /**
     * Fields are assigned by ButterKnife.bind in onCreate through BumpPostActivity_ViewBinding, so
     * they stay null until that call and must not be private.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;

    @BindView(R.id.linear_period_container)
    LinearLayout linearPeriodContainer;

    @BindView(R.id.tv_make_featured_ads)
    ZawgyiTextView tvMakeFeaturedAds;

    @BindView(R.id.main_scrollview)
    ScrollView mainScrollView;

    @BindView(R.id.bump_loading)
    ProgressBar bumpLoading;

    @BindView(R.id.empty_view)
    ZawgyiTextView emptyView;

    @BindView(R.id.layout_buy_credit)
    LinearLayout layoutBuyCredit;

    @BindView(R.id.cv_bump_info)
    CardView cvBumpInfo;

    @BindView(R.id.tv_to_buy_credit)
    ZawgyiTextView tvToBuyCredit;

    @BindView(R.id.tv_add_credit_btn)
    ZawgyiTextViewWithBold tvAddCreditBtn;

    @BindView(R.id.tv_lbl_credit_amount)
    ZawgyiTextViewWithBold tvLblCreditAmount;

    @BindView(R.id.tv_lbl_package_credit_point)
    ZawgyiTextViewWithBold tvLblPackageCreditPoint;

    @BindView(R.id.tv_package_credit_point)
    ZawgyiTextViewWithBold tvPackageCreditPoint;

    @BindView(R.id.tv_current_credit)
    ZawgyiTextViewWithBold tvCurrentCredit;

    @BindView(R.id.tv_lbl_ads_number)
    ZawgyiTextView tvLblAdsNumber;

    @BindView(R.id.tv_lbl_ads_title)
    ZawgyiTextView tvLblAdsTitle;

    @BindView(R.id.tv_ads_number)
    ZawgyiTextViewWithBold tvAdsNumber;

    @BindView(R.id.tv_ads_title)
    ZawgyiTextViewWithBold tvAdsTitle;

    @BindView(R.id.tv_bump_info)
    ZawgyiTextViewWithBold tvBumpInfo;

    @BindView(R.id.tv_success_bumped_msg)
    ZawgyiTextViewWithBold tvSuccessBumpedMsg;

    @BindView(R.id.tv_to_view_bumped_ads)
    ZawgyiTextViewWithBold tvToViewBumpedAds;

    @BindView(R.id.cv_make_featured_ads)
    MaterialCardView cvMakeFeaturedAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bump_post);
        ButterKnife.bind(this);
        // The period container is hidden here and nothing in this class shows it again.
        linearPeriodContainer.setVisibility(View.GONE);

        tinyDb = new TinyDB(this);
        postId = getIntent().getIntExtra("id", 0);
        postType = getIntent().getIntExtra("type", 0);
        postTitle = getIntent().getStringExtra("post_title");
        // Example: type 1 with id 42 gives R-42, while type 2 with id 42 gives S-42.
        if (postType == 1) {
            adsNumber = "R-" + postId;
        } else {
            adsNumber = "S-" + postId;
        }

        if (Utils.isEnglishCulture(tinyDb)) {
            tvMakeFeaturedAds.setText(getString(R.string.st_bump_this_ad_to_make_it_featured_for_the_specified_period));
        } else {
            tvMakeFeaturedAds.setText(getString(R.string.mm_bump_this_ad_to_make_it_featured_for_the_specified_period));
        }

        // Order matters: the loading state hides the content until the server answers, and
        // initSyncService must set syncPostService before the credit check sends its request.
        setupToolbar();
        showLoadingState();
        populateLabels();
        initSyncService();
        checkCreditPointForBumping();
        bindClickListeners();
    }

    /**
     * Sends the bump for postId and postType once the user confirms. With no network it only shows
     * a toast; a success of 1 hides the credit and info views and shows the server message with an
     * underlined link to the bumped ads, and any other value shows the server error as a toast.
     */
    private void bumpPost() {
        if (!NetService.isNetworkAvailable(this)) {
            Utils.showToast(this, getString(R.string.txt_no_internet_connection));
            return;
        }

        // Show a progress dialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Bumping...");
        progressDialog.show();
        bumpProgressDialog = progressDialog;
        syncPostService.bumpPost(postId, postType, Utils.getCultureSuffix(tinyDb), new Callback<MessageResponse>() {
            @Override
            public void success(MessageResponse messageResponse, Response response) {
                // Returning here skips dismiss on purpose, because onDestroy dismisses the stored
                // dialog instead.
                if (isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                if (messageResponse.getSuccess() == 1) {
                    layoutBuyCredit.setVisibility(View.GONE);
                    cvBumpInfo.setVisibility(View.GONE);
                    tvSuccessBumpedMsg.setVisibility(View.VISIBLE);
                    tvToViewBumpedAds.setVisibility(View.VISIBLE);
                    tvSuccessBumpedMsg.setText(Html.fromHtml(Utils.toDisplayText(messageResponse.getSuccessmsg())));
                    // ORs the underline flag into the existing paint flags, so flags already set
                    // stay on.
                    tvToViewBumpedAds.setPaintFlags(tvToViewBumpedAds.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    Utils.showToast(getApplicationContext(), messageResponse.getErrormsg());
                }
            }

            @Override
            public void failure(RetrofitError e) {
                if (isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                // The shared error handler receives a label naming this action and an empty
                // JsonObject as its extra data.
                Utils.handleRetrofitError(BumpPostActivity.this, e, "Click Bump", new JsonObject());
            }
        });
    }

    /**
     * Fetches the user's credit balance and fills the credit views. It is reached only through
     * proceedToBalance after the credit check succeeds, and that check has already hidden the
     * spinner.
     */
    private void loadRemainingBalance() {
        syncPostService.getRemainingBalance(Utils.getCultureSuffix(tinyDb), new Callback<RemainingBalance>() {
            @Override
            public void success(RemainingBalance remainingBalance, Response response) {
                if (isFinishing()) {
                    return;
                }
                if (remainingBalance.getSuccess() == 1) {
                    // On the allowed path the scroll view first becomes visible here, so the
                    // screen keeps the spinner until both requests have answered.
                    mainScrollView.setVisibility(View.VISIBLE);
                    // The balance object and its str are null-checked, but getValue is set as
                    // returned; a null str keeps the label text set by populateLabels.
                    if (remainingBalance.getBuyCreditPointBalance() != null) {
                        if (remainingBalance.getBuyCreditPointBalance().getStr() != null) {
                            tvLblCreditAmount.setText(remainingBalance.getBuyCreditPointBalance().getStr());
                        }
                        tvCurrentCredit.setText(remainingBalance.getBuyCreditPointBalance().getValue());
                    }

                    // When there is no package, the package credit view keeps the text it was
                    // given by the layout.
                    if (remainingBalance.isHasPackage()) {
                        tvPackageCreditPoint.setText(remainingBalance.getGiftCredit().getValue());
                    }
                } else {
                    // Any success value other than 1 shows the buy-credit layout and the server's
                    // error text in place of the bump info card.
                    mainScrollView.setVisibility(View.VISIBLE);
                    layoutBuyCredit.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    cvBumpInfo.setVisibility(View.GONE);
                    emptyView.setText(Html.fromHtml(Utils.toDisplayText(remainingBalance.getErrorMsg())));
                }
            }

            @Override
            public void failure(RetrofitError e) {
                if (isFinishing()) {
                    return;
                }
                // Shows the generic localized error text and hands the error to
                // Utils.handleRetrofitError, labelled with this request's name.
                bumpLoading.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(Html.fromHtml(getString(R.string.sorry_something_went_wrong_msg)));
                Utils.handleRetrofitError(BumpPostActivity.this, e, "Bump: Remaining Balance", new JsonObject());
            }
        });
    }

    /**
     * Asks the server whether this post can be bumped with the current credit. With no network it
     * only stops the spinner and shows a toast, and sends no request.
     */
    private void checkCreditPointForBumping() {
        if (!NetService.isNetworkAvailable(this)) {
            bumpLoading.setVisibility(View.GONE);
            Utils.showToast(this, getString(R.string.txt_no_internet_connection));
            return;
        }
        syncPostService.checkCreditPointForBumping(postId, postType, Utils.getCultureSuffix(tinyDb), new Callback<MessageResponse>() {
            @Override
            public void success(MessageResponse messageResponse, Response response) {
                // The spinner is hidden before branching, so it is gone whichever way the check
                // turns out.
                bumpLoading.setVisibility(View.GONE);

                if (messageResponse.getSuccess() == 1) {
                    // The balance request is sent only when the server allows the bump.
                    proceedToBalance(BumpPostActivity.this);
                } else {
                    // Not allowed: this is the same layout as the failure branch of
                    // loadRemainingBalance, with buy credit shown, bump info hidden and the server
                    // error in emptyView.
                    mainScrollView.setVisibility(View.VISIBLE);
                    layoutBuyCredit.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    cvBumpInfo.setVisibility(View.GONE);
                    emptyView.setText(Html.fromHtml(Utils.toDisplayText(messageResponse.getErrormsg())));
                }
            }

            @Override
            public void failure(RetrofitError e) {
                if (isFinishing()) {
                    return;
                }
                bumpLoading.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(Html.fromHtml(getString(R.string.sorry_something_went_wrong_msg)));
                Utils.handleRetrofitError(BumpPostActivity.this, e, "Check credit point for bumping", new JsonObject());
            }
        });
    }

    /**
     * Static, package-private entry point that the credit check callback uses to start
     * loadRemainingBalance on the given activity.
     */
    static void proceedToBalance(BumpPostActivity activity) {
        activity.loadRemainingBalance();
    }

    /**
     * Builds a Yes/No dialog. Only the Myanmar message passes through Utils.toDisplayText, and Yes
     * hands off to onConfirmBump.
     */
    private void showBumpConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        if (Utils.isEnglishCulture(tinyDb)) {
            builder.setMessage(getString(R.string.st_please_confirm_to_make_it_featured));
        } else {
            builder.setMessage(Utils.toDisplayText(getString(R.string.mm_please_confirm_to_make_it_featured)));
        }
        builder.setPositiveButton("Yes", (dialog, which) -> onConfirmBump(dialog, which));
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Hides the content behind the spinner and sets three text sizes in code, which override any
     * sizes the layout gives.
     */
    private void showLoadingState() {
        mainScrollView.setVisibility(View.GONE);
        bumpLoading.setVisibility(View.VISIBLE);
        tvToBuyCredit.setTextSize(12f);
        tvSuccessBumpedMsg.setTextSize(15f);
        tvToViewBumpedAds.setTextSize(15f);
    }

    /**
     * Closes the confirm dialog before the request starts, so only the progress dialog stays on
     * screen.
     */
    private void onConfirmBump(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        bumpPost();
    }

    /**
     * Does not finish this screen, so back returns here; the balance is not reloaded on return,
     * because loading runs only from onCreate.
     */
    private void openCreditSystem(View v) {
        startActivity(new Intent(this, CreditSystemActivity.class));
    }

    private void onMakeFeaturedAdsClick(View v) {
        showBumpConfirmDialog();
    }

    /**
     * Writes the list start point to both the intent and TinyDB, then finishes so back does not
     * return to this screen.
     */
    private void openBumpedAds(View v) {
        Intent intent = new Intent(this, ItemListActivity.class);
        if (postType == 1) {
            intent.putExtra("start_point", 2);
            tinyDb.putInt("start_point", 2);
        } else {
            intent.putExtra("start_point", 1);
            tinyDb.putInt("start_point", 1);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The request interceptor runs this for every request from this adapter; the user id and API
     * key are read again from TinyDB each time.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    private void bindClickListeners() {
        tvAddCreditBtn.setOnClickListener((view -> openCreditSystem(view)));
        cvMakeFeaturedAds.setOnClickListener((view -> onMakeFeaturedAdsClick(view)));
        tvToViewBumpedAds.setOnClickListener((view -> openBumpedAds(view)));
    }

    /**
     * Builds an OkHttp client with a certificate pinner and a Retrofit RestAdapter with logging
     * off and the auth interceptor, then creates the SyncPostService proxy.
     */
    private void initSyncService() {
        // HTTP client with a certificate pinner for the API host
        String certificatePath = "https://www.property-listings.example/";
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add(certificatePath).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setCertificatePinner(certificatePinner);

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(request -> addAuthHeaders(request))
                .build();
        syncPostService = adapter.create(SyncPostService.class);
    }

    /**
     * Fills the static labels one of three ways: English strings, Myanmar strings converted with
     * the detector when Utils.isUnicodeFontNeeded is true, or Myanmar strings as they are. The
     * bump info string is formatted with the arguments 1 and 1, then parsed as HTML.
     */
    private void populateLabels() {
        tvAdsNumber.setText(adsNumber);
        tvAdsTitle.setText(postTitle);
        if (Utils.isEnglishCulture(tinyDb)) {
            toolbarTitle.setText(getString(R.string.st_bump_to_top));
            tvToBuyCredit.setText(getString(R.string.st_to_buy_credit));
            tvAddCreditBtn.setText(getString(R.string.st_add_credit));
            tvLblCreditAmount.setText(getString(R.string.st_credit_amount));
            tvLblPackageCreditPoint.setText(getString(R.string.st_package_credit_point));
            tvLblAdsNumber.setText(getString(R.string.st_ads_number));
            tvLblAdsTitle.setText(getString(R.string.st_ads_title));
            tvBumpInfo.setText(Html.fromHtml(String.format(getString(R.string.st_bump_tops_info), "1", "1")));
            tvToViewBumpedAds.setText(getString(R.string.st_to_view_bumped_ads));
        } else {
            if (Utils.isUnicodeFontNeeded()) {
                toolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_bump_to_top)));
                tvToBuyCredit.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_to_buy_credit)));
                tvAddCreditBtn.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_add_credit)));
                tvLblCreditAmount.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_credit_amount)));
                tvLblPackageCreditPoint.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_package_credit_point)));
                tvLblAdsNumber.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_ads_number)));
                tvLblAdsTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_ads_title)));
                // Only this branch replaces the title set above, converting the user's own post
                // title as well.
                tvAdsTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, postTitle));

                tvBumpInfo.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, String.format(getString(R.string.mm_bump_tops_info), "1", "1"))));
                tvToViewBumpedAds.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.mm_to_view_bumped_ads)));
            } else {
                toolbarTitle.setText(getString(R.string.mm_bump_to_top));
                tvToBuyCredit.setText(getString(R.string.mm_to_buy_credit));
                tvAddCreditBtn.setText(getString(R.string.mm_add_credit));
                tvLblCreditAmount.setText(getString(R.string.mm_credit_amount));
                tvLblPackageCreditPoint.setText(getString(R.string.mm_package_credit_point));
                tvLblAdsNumber.setText(getString(R.string.mm_ads_number));
                tvLblAdsTitle.setText(getString(R.string.mm_ads_title));

                tvBumpInfo.setText(Html.fromHtml(String.format(getString(R.string.mm_bump_tops_info), "1", "1")));
                tvToViewBumpedAds.setText(getString(R.string.mm_to_view_bumped_ads));
            }
        }
    }

    /**
     * The up arrow shown here is handled by the android.R.id.home case, which finishes the
     * activity.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Dismissing here stops a progress dialog from outliving the window when a bump callback
     * returned early or never arrived.
     */
    @Override
    protected void onDestroy() {
        if (bumpProgressDialog != null) {
            bumpProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both language items store the culture, then restart at ItemListActivity with NEW_TASK and
     * CLEAR_TASK, so no screen opened before the switch stays on the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_myanmar:
                tinyDb.putString("current_culture", "myanmar");
                Intent intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.action_english:
                tinyDb.putString("current_culture", "en");
                intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.action_item_details_property_list:
                startActivity(new Intent(this, AboutActivity.class));
                // falls through to the version check
            case R.id.action_check_for_update:
                // Without network a toast replaces the version check, and the item is still
                // reported as handled.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.txt_no_internet_connection));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            // The toolbar up arrow only closes this screen and starts no other.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
