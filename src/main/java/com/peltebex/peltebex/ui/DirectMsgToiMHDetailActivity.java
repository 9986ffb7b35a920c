/*
 * Shows the details of one direct message and lets the user reveal the sender's hidden email and
 * phone. onCreate reads the message id, viewed state and viewed date from the launching Intent,
 * localizes the labels from the stored culture, and builds a Retrofit SyncPostService whose
 * interceptor adds the user's auth headers to every request. It then sends a "VIEW_DETAIL" request
 * and fills the contact fields from the returned Post. Tapping either eye icon sends
 * "UNCOVER_CONTACT" for the same id; on success the real email and phone replace the masked ones
 * and both icons are hidden. Static flags keep the outcome of the last load or uncover across
 * instances, and every callback does nothing once the activity is finishing.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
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

public class DirectMsgToiMHDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) ZawgyiTextViewWithBold mToolbarTitle;
    @BindView(R.id.loading_progress) FrameLayout mProgressView;
    @BindView(R.id.sticky_scroll) StickyScrollView mStickyScroll;
    @BindView(R.id.empty) ZawgyiTextView mEmptyView;
    @BindView(R.id.cp_name) ZawgyiTextViewWithBold cp_name;
    @BindView(R.id.cp_email) ZawgyiTextViewWithBold cp_email;
    @BindView(R.id.cp_phone) ZawgyiTextViewWithBold cp_phone;
    @BindView(R.id.contact_message_sending_time) ZawgyiTextViewWithBold contact_message_sending_time;
    @BindView(R.id.contact_message_description) ZawgyiTextViewWithBold contact_message_description;
    @BindView(R.id.contact_link) ZawgyiTextViewWithBold contactLink;
    @BindView(R.id.lbl_contact_name) ZawgyiTextView lblContactName;
    @BindView(R.id.lbl_contact_email) ZawgyiTextView lblContactEmail;
    @BindView(R.id.lbl_contact_phone) ZawgyiTextView lblContactPhone;
    @BindView(R.id.lbl_send_time) ZawgyiTextView lblSendTime;
    @BindView(R.id.lbl_contact_description) ZawgyiTextView lblContactDescription;
    @BindView(R.id.msg_detail_title_container) LinearLayout msgDetailTitleContainer;
    @BindView(R.id.contact_link_container) LinearLayout contactLinkContainer;
    @BindView(R.id.email_visibility) ImageView emailVisibility;
    @BindView(R.id.phone_visibility) ImageView phoneVisibility;
    @BindView(R.id.layout_viewed_date) LinearLayout layoutViewedDate;
    @BindView(R.id.tv_lbl_viewed_date) ZawgyiTextView tvLblViewedDate;
    @BindView(R.id.tv_viewed_date) ZawgyiTextViewWithBold tvViewedDate;
    /**
     * msgId comes from the "id" extra (0 if absent). viewedState comes from the "viewed" extra (-1
     * if absent), and -1 matches neither branch of the icon check in onCreate.
     */
    int msgId, viewedState;
    String offlineMessage;
    OkHttpClient httpClient;
    ZgToast toast;
    /**
     * Static, so every instance shares one detector for all Unicode-to-Zawgyi label and text
     * conversions.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Only navigatedUp has the initializer; contactRevealed starts false and is reset to false in
     * each onCreate, because a static value would otherwise carry over from an earlier instance.
     */
    static boolean contactRevealed,navigatedUp = true;
    /**
     * Set true or false by both uncover callbacks; it keeps the result of the most recent uncover
     * attempt in any instance.
     */
    public static boolean contactUncoverSuccess;
    /**
     * Stays "" until a detail load succeeds, then holds msgId as text.
     */
    public static String currentMsgId = "";
    Post post;
    TinyDB tinyDb;
    SyncPostService syncPostService;

    static ZawgyiDetector getZawgyiDetector() {
        return zawgyiDetector;
    }

    /**
     * The interceptor calls this for each request, so the user id and API key are read from TinyDB
     * at send time and any stored change applies to the next call.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the binding looks up every
        // @BindView id in the inflated layout; no bound field may be used before bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_msg_to_imh_detail);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Both containers are hidden here, and nothing else in this class makes them visible.
        msgDetailTitleContainer.setVisibility(View.GONE);
        contactLinkContainer.setVisibility(View.GONE);
        this.msgId = getIntent().getIntExtra("id", 0);
        this.viewedState = getIntent().getIntExtra("viewed", -1);
        // An empty viewed date hides the whole row; the date text itself is filled in only after a
        // successful load.
        if (getIntent().getStringExtra("viewed_date").equals("")){
            layoutViewedDate.setVisibility(View.GONE);
        }else {
            layoutViewedDate.setVisibility(View.VISIBLE);
        }
        this.httpClient = new OkHttpClient();
        this.tinyDb = new TinyDB(this);
        contactRevealed = false;
        // Tags later crash reports with the message being viewed.
        FirebaseCrashlytics.getInstance().setCustomKey("msg_id", msgId);
        // Any culture string containing "en" picks the English labels. For example, "en" (written
        // by the English menu item) takes this branch, while "myanmar" has no "en" and takes the
        // else branch.
        if (tinyDb.getString("current_culture").contains("en")){
            lblContactName.setText(getString(R.string.name));
            lblContactEmail.setText(getString(R.string.email));
            lblContactPhone.setText(getString(R.string.phone_no));
            lblSendTime.setText(getString(R.string.send_time));
            lblContactDescription.setText(getString(R.string.contact_description));
            contactLink.setText(getString(R.string.view_pro_profile));
            mToolbarTitle.setText(getString(R.string.view_detail));
            this.offlineMessage = getString(R.string.offlineMessage_en);
            tvLblViewedDate.setText(getString(R.string.viewed_date));
        }else {
            this.offlineMessage = getString(R.string.offlineMessage);
            this.lblContactName.setText(getString(R.string.lbl_name));
            this.lblContactEmail.setText(getString(R.string.lbl_contact_email));
            this.lblContactPhone.setText(getString(R.string.lbl_phone_no));
            this.lblSendTime.setText(getString(R.string.lbl_send_time));
            this.lblContactDescription.setText(getString(R.string.lbl_contact_description));
            this.contactLink.setText(getString(R.string.lbl_view_pro_profile));
            this.mToolbarTitle.setText(getString(R.string.lbl_view_detail));
            tvLblViewedDate.setText(getString(R.string.lbl_viewed_date));
            // When the device needs Zawgyi rendering, the plain Burmese labels set just above are
            // overwritten with converted text, so the plain setText calls are the fallback.
            if (Utils.isUnicodeFontNeeded()){
                this.lblContactName.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_name)));
                this.lblContactEmail.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_contact_email)));
                this.lblContactPhone.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_phone_no)));
                this.lblSendTime.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_send_time)));
                this.lblContactDescription.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_contact_description)));
                this.contactLink.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_view_pro_profile)));
                this.mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_view_detail)));
                tvLblViewedDate.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.lbl_viewed_date)));
            }
        }
        // The pinner is attached to httpClient before the RestAdapter is built. OkClient wraps
        // this same client, so every SyncPostService call uses it.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();
        httpClient.setCertificatePinner(certificatePinner);
        // Logging is off. Each request passes through addAuthHeaders, so an individual call site
        // never sets headers itself.
        syncPostService = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .setRequestInterceptor(request -> addAuthHeaders(request))
                .build().create(SyncPostService.class);

        // 0: contact not yet viewed, 1: already viewed
        if (viewedState == 0) {
            // This icon state, taken from the Intent, is only provisional; a successful load
            // resets it from whether the returned email is masked.
            emailVisibility.setVisibility(View.VISIBLE);
            phoneVisibility.setVisibility(View.VISIBLE);
        }
        else if (viewedState == 1) {
            emailVisibility.setVisibility(View.GONE);
            phoneVisibility.setVisibility(View.GONE);
        }
        // When offline, no request is made and the empty view shows, but the icon click listeners
        // below are still attached.
        if (NetService.isNetworkAvailable(this)) {
            mProgressView.setVisibility(View.VISIBLE);
            // Retrofit 1 delivers these callbacks on the Android main thread, so the views can be
            // changed directly.
            syncPostService.directMsgViewDetailAndUncoverContact(msgId, "VIEW_DETAIL", new Callback<JsonObject>() {
                @Override
                public void success(JsonObject json, Response response) {
                    // Skips all view updates if the user has already left the screen.
                    if (DirectMsgToiMHDetailActivity.this.isFinishing()) return;
                    mProgressView.setVisibility(View.GONE);
                    if (json == null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mStickyScroll.setVisibility(View.GONE);
                        return;
                    }
                    // If the response has neither success == 1 nor error == 1, the spinner is
                    // hidden but the visibility of the content and empty views is left unchanged.
                    if (json.get("success").getAsInt() == 1) {
                        mStickyScroll.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        post = gson.fromJson(json.get("post"), Post.class);
                        currentMsgId = String.valueOf(msgId);
                        // A masked email means the contact is still hidden. For example,
                        // "ab******@mail" shows both icons, while a full address hides them,
                        // whatever the Intent said.
                        if (post.getEmail().contains("******")) {
                            emailVisibility.setVisibility(View.VISIBLE);
                            phoneVisibility.setVisibility(View.VISIBLE);
                        }
                        else {
                            emailVisibility.setVisibility(View.GONE);
                            phoneVisibility.setVisibility(View.GONE);
                        }
                        // Name and enquiry are converted from Zawgyi to Unicode; email, phone and
                        // the contact date are shown as received.
                        cp_name.setText(Utils.zawgyiToUnicode(post.getName()));
                        cp_email.setText(post.getEmail());
                        cp_phone.setText(post.getPhone());
                        contact_message_sending_time.setText(post.getContactDate());
                        contact_message_description.setText(Utils.zawgyiToUnicode(post.getEnquiry()));
                        // The viewed date comes from the Intent extra, not from the response.
                        tvViewedDate.setText(getIntent().getStringExtra("viewed_date"));
                        // For Zawgyi-rendering devices, the converted text set just above is
                        // replaced with the raw text converted through the detector.
                        if (Utils.isUnicodeFontNeeded()) {
                            cp_name.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), post.getName()));
                            contact_message_description.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), post.getEnquiry()));
                        }
                        // The name field does not accept drag events
                        cp_name.setOnDragListener((v, e) -> false);
                    } else if (json.get("error").getAsInt() == 1) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mStickyScroll.setVisibility(View.GONE);
                        contactRevealed = false;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (DirectMsgToiMHDetailActivity.this.isFinishing()) return;
                    // The label string identifies this call in the shared error handling.
                    Utils.handleRetrofitError(DirectMsgToiMHDetailActivity.this, error, "Details for Direct Message", new JsonObject());
                    mEmptyView.setVisibility(View.VISIBLE);
                    mStickyScroll.setVisibility(View.GONE);
                }
            });
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
            mStickyScroll.setVisibility(View.GONE);
        }

        // The listeners are attached right after the request starts, so the user can tap an icon
        // before the detail load finishes.
        emailVisibility.setOnClickListener(view -> uncoverEmail(view));
        phoneVisibility.setOnClickListener(view -> uncoverPhone(view));
    }

    /**
     * Shows a progress dialog while the uncover request is in flight; uncoverPhone sends the same
     * request without one.
     */
    private void uncoverEmail(View v) {
        if (NetService.isNetworkAvailable(this)) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("waiting...");
            progressDialog.show();
            syncPostService.directMsgViewDetailAndUncoverContact(msgId, "UNCOVER_CONTACT", new Callback<JsonObject>() {
                @Override
                public void success(JsonObject json, Response response) {
                    if (DirectMsgToiMHDetailActivity.this.isFinishing()) return;
                    // The update flag is set before the response is checked, so any delivered
                    // response, even an error one, marks direct messages as updated. Failures do
                    // not set it.
                    Config.directMsgUpdated = true;
                    progressDialog.dismiss();
                    if (json != null) {
                        // A successful uncover response carries the unmasked email and phone,
                        // which overwrite the masked values from the detail load.
                        if (json.get("success").getAsInt() == 1) {
                            contactRevealed = true;
                            cp_email.setText(json.get("email").getAsString());
                            cp_phone.setText(json.get("phone").getAsString());
                            emailVisibility.setVisibility(View.GONE);
                            phoneVisibility.setVisibility(View.GONE);
                            contactUncoverSuccess = true;
                        } else if (json.get("error").getAsInt() == 1) {
                            contactUncoverSuccess = false;
                            // Shows the server's own error_msg text to the user.
                            Utils.showTextDialog(DirectMsgToiMHDetailActivity.this, json.get("error_msg").getAsString());
                        }
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    if (DirectMsgToiMHDetailActivity.this.isFinishing()) return;
                    contactUncoverSuccess = false;
                    progressDialog.dismiss();
                    Utils.handleRetrofitError(DirectMsgToiMHDetailActivity.this, error, "Details For Direct Message : Click Email", new JsonObject());
                }
            });
        }
        else {
            // Offline taps only show the localized offline message in a new toast; no request is
            // sent.
            toast = new ZgToast(this);
            toast.setMessage(offlineMessage);
            toast.setDefaultStyle();
            toast.show();
        }
    }

    /**
     * Sends the same "UNCOVER_CONTACT" request as uncoverEmail and fills both fields, but shows no
     * dialog and sets Config.directMsgUpdated only on success.
     */
    private void uncoverPhone(View view) {
        if (NetService.isNetworkAvailable(this)) {
            syncPostService.directMsgViewDetailAndUncoverContact(msgId, "UNCOVER_CONTACT", new Callback<JsonObject>() {
                @Override
                public void success(JsonObject json, Response response) {
                    if (DirectMsgToiMHDetailActivity.this.isFinishing()) return;
                    if (json != null) {
                        if (json.get("success").getAsInt() == 1) {
                            Config.directMsgUpdated = true;
                            contactRevealed = true;
                            cp_email.setText(json.get("email").getAsString());
                            cp_phone.setText(json.get("phone").getAsString());
                            emailVisibility.setVisibility(View.GONE);
                            phoneVisibility.setVisibility(View.GONE);
                            contactUncoverSuccess = true;
                        } else if (json.get("error").getAsInt() == 1) {
                            contactUncoverSuccess = false;
                            Utils.showTextDialog(DirectMsgToiMHDetailActivity.this, json.get("error_msg").getAsString());
                        }
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    if (DirectMsgToiMHDetailActivity.this.isFinishing()) return;
                    contactUncoverSuccess = false;
                    Utils.handleRetrofitError(DirectMsgToiMHDetailActivity.this, error, "Details For Direct Message : Click Phone", new JsonObject());
                }
            });
        }
        else {
            toast = new ZgToast(this);
            toast.setMessage(offlineMessage);
            toast.setDefaultStyle();
            toast.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared main menu is inflated, and this screen turns on only its own item group.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.setGroupVisible(R.id.group_direct_msg_detail, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_english:
                // The labels here are set only in onCreate, so after a language change the screen
                // is finished and the list activity restarted to apply the new culture.
                tinyDb.putString("current_culture", "en");
                finish();
                startActivity(new Intent(this, ItemListActivity.class));
                return true;
            case R.id.action_myanmar:
                tinyDb.putString("current_culture", "myanmar");
                finish();
                startActivity(new Intent(this, ItemListActivity.class));
                return true;
            case R.id.action_about:
                Intent i = new Intent(this, AboutActivity.class);
                startActivity(i);
                return true;
            case R.id.action_check_version:
                // When offline, the toast shows and the item is still consumed, so the version
                // check never runs.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, offlineMessage);
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            case android.R.id.home:
                // finish() does not end this method, so navigatedUp is still cleared after the
                // call.
                finish();
                navigatedUp = false;
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
