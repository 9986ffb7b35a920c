/*
 * Lets a user send a contact inquiry (email, name, phone, inquiry text) through
 * SyncPostService.postContact. onCreate binds views, builds the Retrofit adapter over a
 * certificate-pinned OkHttp client and wires the submit card to onSubmitClick. It also fills the
 * labels from English or Myanmar string resources according to the stored current_culture.
 * onSubmitClick checks the network and the four fields, shows the progress overlay and calls
 * submitContact, whose callback hides the overlay on failure or once the result dialog is closed.
 * A reply with success equal to 1 instead restarts ItemListActivity in a cleared task.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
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

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ContactActivity extends AppCompatActivity {
    @BindView(R.id.user_email_edit)
    EditText mUserEmailEdit;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.contact_edit)
    EditText mContactEdit;
    @BindView(R.id.inquiry_edit)
    EditText mInquiry;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold mToolbarTitle;
    @BindView(R.id.progress_view)
    FrameLayout mProgressView;
    @BindView(R.id.label_email)
    ZawgyiTextView mLabelEmail;
    @BindView(R.id.label_name)
    ZawgyiTextView mLabelName;
    @BindView(R.id.label_phone)
    ZawgyiTextView mLabelPhone;
    @BindView(R.id.label_inquiry)
    ZawgyiTextView mLabelInquiry;
    @BindView(R.id.label_btn_contact)
    ZawgyiTextView mLabelBtnContact;
    @BindView(R.id.contact_linearlayout)
    LinearLayout contactLinearLayout;
    @BindView(R.id.search_ok)
    MaterialCardView searchOk;

    /**
     * Created in onCreate from the application context. It is read for the culture and, on the
     * interceptor path, for the auth headers.
     */
    TinyDB tinyDb;
    /**
     * Held as a field so the certificate pinner set in onCreate applies to the client that both
     * adapters wrap.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Both messages are picked in onCreate for the current language and shown by onSubmitClick
     * through a ZgToast.
     */
    String noNetworkMessage;
    String invalidInputMessage;
    /**
     * Replaced with a new ZgToast each time a message is shown.
     */
    ZgToast toast;

    /**
     * Sends the four values asynchronously. Each callback returns without touching the UI once the
     * activity is finishing.
     */
    private void submitContact(SyncPostService service, String email, String name, String phone, String inquiry) {
        service.postContact(email, name, phone, inquiry, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject json, Response response) {
                if (ContactActivity.this.isFinishing()) {
                    return;
                }
                if (json != null) {
                    // The reply must carry a success member. A value of 1 counts as accepted, and
                    // any other number counts as an error.
                    int success = json.get("success").getAsInt();

                    // Only the spinner goes; the overlay itself stays up behind the dialog until
                    // OK is pressed or the dialog is cancelled.
                    ProgressBar pb = (ProgressBar) mProgressView.findViewById(R.id.progress_pb);
                    pb.setVisibility(View.GONE);

                    // Picks the dialog text: a fixed message for 1, otherwise the localized
                    // contact_error_dialog_msg string.
                    String sentMessage = "";
                    if (success == 1) {
                        sentMessage = "You request is being processed. You'll be inform via email.";
                    } else {
                        sentMessage = getString(R.string.contact_error_dialog_msg);
                    }
                    // Show dialog
                    new AlertDialog.Builder(ContactActivity.this)
                            .setTitle("Request Sent")
                            .setMessage(sentMessage)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                // OK dismisses the dialog first, then either restarts the list
                                // screen on success or hides the overlay so the form can be used
                                // again.
                                dialog.dismiss();
                                callBackMainActivity(success, dialog, which);
                            })
                            .setOnCancelListener(dialog -> mProgressView.setVisibility(View.GONE))
                            .show();
                } else {
                    // When the reply has no body, only the overlay is hidden and no dialog is
                    // shown.
                    mProgressView.setVisibility(View.GONE);
                }
            }

            // For success 1, starts ItemListActivity with NEW_TASK and CLEAR_TASK, clearing the
            // task's activities including this one. Otherwise it removes the overlay that stayed
            // up during the dialog.
            private void callBackMainActivity(int success, DialogInterface dialog, int which) {
                if (success == 1) {
                    Intent i = new Intent(ContactActivity.this, ItemListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ContactActivity.this.startActivity(i);
                } else {
                    mProgressView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (ContactActivity.this.isFinishing()) {
                    return;
                }
                // Hidden before the error handling, so the form is usable again whatever
                // Utils.handleRetrofitError does.
                mProgressView.setVisibility(View.GONE);

                // Rebuilds the submitted values under the keys email, name, contact and enquiry
                // and passes them, tagged "Contact", to the shared error handler.
                JsonObject bodyParams = new JsonObject();
                bodyParams.addProperty("email", email);
                bodyParams.addProperty("name", name);
                bodyParams.addProperty("contact", phone);
                bodyParams.addProperty("enquiry", inquiry);
                Utils.handleRetrofitError(ContactActivity.this, error, "Contact", bodyParams);
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }

        // An empty activity title leaves the toolbar_title view, filled in onCreate, as the only
        // visible heading.
        setTitle("");
    }

    /**
     * Hides the soft keyboard for the touched view's window and returns true, so the layout
     * consumes the touch.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        // Hide soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * Adds the stored user id, as decimal text, and the API key to each request. It is used only
     * when onCreate builds the adapter with this interceptor.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(this.tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", this.tinyDb.getString("user_api_key"));
    }

    /**
     * Hides the keyboard first, then returns early with the no-network toast. Only with a network
     * and four texts that Utils.allNonEmpty accepts is the overlay shown and the request sent;
     * otherwise the invalid-input toast appears.
     */
    private void onSubmitClick(SyncPostService service, View v) {
        // Hide KeyBoard when click on submit button
        InputMethodManager inputMan = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMan != null) {
            inputMan.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        if (!NetService.isNetworkAvailable(this)) {
            this.toast = new ZgToast(this);
            this.toast.setDefaultStyle();
            this.toast.setMessage(noNetworkMessage);
            this.toast.show();
            return;
        }

        if (Utils.allNonEmpty(mUserEmailEdit.getText().toString(), mNameEdit.getText().toString(), mContactEdit.getText().toString(), mInquiry.getText().toString())) {
            // The overlay goes up before the call, and submitContact's callback is what hides it
            // again.
            this.mProgressView.setVisibility(View.VISIBLE);

            // Each field is read again here, so the values sent are the texts at click time.
            submitContact(service, mUserEmailEdit.getText().toString(), mNameEdit.getText().toString(), mContactEdit.getText().toString(), mInquiry.getText().toString());
            return;
        }
        this.toast = new ZgToast(this);
        this.toast.setDefaultStyle();
        this.toast.setMessage(invalidInputMessage);
        this.toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        ButterKnife.bind(this);

        setupToolbar();

        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Contact Screen");

        // Starts hidden; onSubmitClick shows it while a request is pending.
        mProgressView.setVisibility(View.GONE);

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Dismiss Keyboard when click outside the InputEditTexts
        // Touches on the background dismiss the keyboard.
        contactLinearLayout.setOnTouchListener((v, event) -> {
            return hideKeyboardOnTouch(v, event);
        });

        RestAdapter restAdapter;
        // The pinner is set on httpClient before any adapter wraps it, so either adapter below
        // sends through the same pinned client.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.realestate.example/")
                .build();

        this.httpClient.setCertificatePinner(certificatePinner);
        // Must exist before the isTargetUserOnRedmiAndroid10 check, the culture lookup and any
        // call to addAuthHeaders.
        tinyDb = new TinyDB(getApplicationContext());
        // Default adapter, whose requests carry no user headers.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.realestate.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();

        // When this check passes, the adapter is rebuilt with the same endpoint and client and
        // with addAuthHeaders as the request interceptor.
        if (Utils.isTargetUserOnRedmiAndroid10(tinyDb)) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.realestate.example/apistable22596")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(httpClient))
                    .setRequestInterceptor(this::addAuthHeaders).build();
        }


        // Created once and captured by the click listener, so every submission uses the adapter
        // chosen above.
        SyncPostService syncPostService = restAdapter.create(SyncPostService.class);

        this.searchOk.setOnClickListener(v -> this.onSubmitClick(syncPostService, v));

        // Any stored culture containing "en" selects English. Anything else, including "myanmar",
        // selects the _ptm resources.
        if (this.tinyDb.getString("current_culture").contains("en")) {
            mToolbarTitle.setText(getResources().getString(R.string.contact_page));
            mLabelEmail.setText(getResources().getString(R.string.email_text_label));
            mLabelName.setText(getResources().getString(R.string.name_text_label));
            mLabelPhone.setText(getResources().getString(R.string.phone_text_label));
            mLabelInquiry.setText(getResources().getString(R.string.inquiry_text_label));
            mLabelBtnContact.setText(getResources().getString(R.string.contact_page));

            this.noNetworkMessage = getResources().getString(R.string.internet_connection_error_msg);
            this.invalidInputMessage = getResources().getString(R.string.invalid_input_label);

        } else {
            this.noNetworkMessage = getResources().getString(R.string.internet_connection_error_msg_ptm);

            mToolbarTitle.setText(getResources().getString(R.string.contact_page_ptm));
            mLabelEmail.setText(getResources().getString(R.string.email_text_label_ptm));
            mLabelName.setText(getResources().getString(R.string.name_text_label_ptm));
            mLabelPhone.setText(getResources().getString(R.string.phone_text_label_ptm));
            mLabelInquiry.setText(getResources().getString(R.string.inquiry_text_label_ptm));
            mLabelBtnContact.setText(getResources().getString(R.string.contact_page_ptm));

            this.invalidInputMessage = getResources().getString(R.string.invalid_input_label_ptm);

            // Convert the Myanmar labels with unicodeToZawgyi where needed
            if (Utils.isUnicodeFontNeeded()) {
                // The Myanmar labels are set a second time, converted with Utils.unicodeToZawgyi.
                // noNetworkMessage keeps its unconverted text.
                mToolbarTitle.setText(Utils.unicodeToZawgyi(getString(R.string.contact_page_ptm)));
                mLabelEmail.setText(Utils.unicodeToZawgyi(getString(R.string.email_text_label_ptm)));
                mLabelName.setText(Utils.unicodeToZawgyi(getString(R.string.name_text_label_ptm)));
                mLabelPhone.setText(Utils.unicodeToZawgyi(getString(R.string.phone_text_label_ptm)));
                mLabelInquiry.setText(Utils.unicodeToZawgyi(getString(R.string.inquiry_text_label_ptm)));
                mLabelBtnContact.setText(Utils.unicodeToZawgyi(getString(R.string.contact_page_ptm)));

                invalidInputMessage = Utils.unicodeToZawgyi(getString(R.string.invalid_input_label_ptm));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_file, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same menu as the chat list screen, except that up only finishes this activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_check_new_app_version:
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.internet_connection_error_msg));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            case R.id.action_contact:
                Intent contactActivity = new Intent(this, AboutActivity.class);
                startActivity(contactActivity);
                return true;
            case R.id.action_language_ptm:
                // Saves the culture and restarts ItemListActivity in a cleared task so the screens
                // are rebuilt with it.
                this.tinyDb.putString("current_culture", "myanmar");
                Intent localeReloadPtm = new Intent(this, ItemListActivity.class);
                localeReloadPtm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(localeReloadPtm);
                return true;
            case R.id.action_language_en:
                this.tinyDb.putString("current_culture", "en");
                Intent localeReloadEn = new Intent(this, ItemListActivity.class);
                localeReloadEn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(localeReloadEn);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
