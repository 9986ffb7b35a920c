/*
 * Lets a signed-in user edit and submit a single company web address. onCreate binds the views,
 * picks English or Myanmar texts from the stored "current_culture" value, and pre-fills the field
 * from the stored "user_url". It then builds a Retrofit service whose interceptor adds the stored
 * user id and API key to each request. Tapping the card runs submitCompanyLink, which checks
 * connectivity and a non-empty field, shows a progress dialog and posts the address. A success
 * reply stores the address back under "user_url" and closes the screen; the options menu switches
 * language by restarting the item list in a fresh task.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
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

public class UpdateCompanyLinkActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.company_url)
    ZawgyiEditText companyUrl;
    @BindView(R.id.btn_update_link)
    ZawgyiTextView btnUpdateLink;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.cv_update_link)
    MaterialCardView cvUpdateLink;

    /**
     * Created in onCreate; addAuthHeaders reads it on every request, so no request can be sent
     * before onCreate has run.
     */
    TinyDB tinyDb;
    ZgToast toast;
    /**
     * Localized in onCreate according to the stored culture and shown by submitCompanyLink when
     * one of its checks fails.
     */
    String noNetworkMessage;
    String invalidUrlMessage;
    OkHttpClient okHttpClient;
    /**
     * Retrofit proxy built in onCreate from the pinned OkHttp client and the header interceptor;
     * it stays null until then.
     */
    SyncPostService syncPostService;

    /**
     * Returns false, so the touch is not consumed and the scroll view still scrolls.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        // Runs for every touch event on the scroll view, including each move during a scroll, not
        // only for taps.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }

    /**
     * Runs for each request and reads the credentials from TinyDB at that moment, so a change of
     * login takes effect without rebuilding the adapter. The id is sent as decimal text, e.g. 42
     * becomes "42".
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Click handler for the card, with checks in this order: no network shows noNetworkMessage, an
     * empty field shows invalidUrlMessage, and otherwise the request is sent. The callbacks read
     * the field's text again when the reply arrives, so edits made while waiting change what is
     * stored or logged.
     */
    private void submitCompanyLink(View view) {
        if (NetService.isNetworkAvailable(this)) {
            if (Utils.allNonEmpty(companyUrl.getText().toString())) {
                // The dialog is a local captured by the callback, so each submit gets its own
                // dialog, and only that submit's callback dismisses it.
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getString(R.string.sending_request_message));
                dialog.show();
                syncPostService.agencyLinkUpdate(companyUrl.getText().toString(), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // Once the activity is finishing, the response is ignored entirely. A null
                        // body only dismisses the dialog.
                        if (isFinishing())
                            return;
                        dialog.dismiss();
                        if (jsonObject == null)
                            return;

                        // The 401 check comes before "success" is read, so an expired session goes
                        // to Utils.handleSessionExpired and no other field of the reply is used.
                        if (jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                            Utils.handleSessionExpired(UpdateCompanyLinkActivity.this, tinyDb);
                            return;
                        }

                        // A "success" value of 1 shows the server's message, saves the address
                        // under "user_url" so the next visit pre-fills it, and closes the screen.
                        // Any other value shows "error_msg" only when "error" is 1; otherwise
                        // nothing is shown.
                        if (jsonObject.get("success").getAsInt() == 1) {
                            toast = new ZgToast(UpdateCompanyLinkActivity.this);
                            toast.setMessage(Utils.toDisplayText(jsonObject.get("success_msg").getAsString()));
                            toast.show();

                            tinyDb.putString("user_url", companyUrl.getText().toString());
                            finish();
                        } else {
                            if (jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 1) {
                                toast = new ZgToast(UpdateCompanyLinkActivity.this);
                                // The converted error text is parsed as HTML and turned back into
                                // a plain string, so markup tags in the server message do not
                                // appear in the toast.
                                toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString()))));
                                toast.setDefaultStyle();
                                toast.show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFinishing())
                            return;
                        // Rebuilds the request as JSON, e.g. {"companyUrl": <current field text>},
                        // so Utils.handleRetrofitError receives it with a fixed label. The dialog
                        // is dismissed only after that call returns.
                        JsonObject requestJson = new JsonObject();
                        requestJson.addProperty("companyUrl", companyUrl.getText().toString());

                        Utils.handleRetrofitError(UpdateCompanyLinkActivity.this, error, "Update Company Link", requestJson);
                        dialog.dismiss();
                    }
                });
            } else {
                toast = new ZgToast(this);
                toast.setDefaultStyle();
                toast.setMessage(invalidUrlMessage);
                toast.show();
            }
        } else {
            toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(noNetworkMessage);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must come before any view access, and tinyDb must exist
        // before the culture lookup and before the interceptor can run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_company_link);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tinyDb = new TinyDB(this);
        okHttpClient = new OkHttpClient();

        scrollView.setOnTouchListener(this::hideKeyboardOnTouch);

        // Any culture string containing "en" selects the English texts. Every other value,
        // including the "myanmar" stored by the menu, selects the _uni resources. When
        // Utils.isUnicodeFontNeeded() is true, these are replaced with Utils.unicodeToZawgyi
        // output. The no-network message is not passed through that conversion.
        if (tinyDb.getString("current_culture").contains("en")) {
            btnUpdateLink.setText(getString(R.string.update_company_link_btn_text));
            toolbarTitle.setText(getString(R.string.update_company_link_title));
            noNetworkMessage = getString(R.string.no_network_connection_message);
            invalidUrlMessage = getString(R.string.invalid_fields_message);
        } else {
            noNetworkMessage = getString(R.string.son_no_network_connection_message);
            btnUpdateLink.setText(getString(R.string.update_company_link_btn_text_uni));
            toolbarTitle.setText(getString(R.string.update_company_link_title_uni));
            invalidUrlMessage = getString(R.string.invalid_fields_message_uni);

            if (Utils.isUnicodeFontNeeded()) {
                btnUpdateLink.setText(Utils.unicodeToZawgyi(getString(R.string.update_company_link_btn_text_uni)));
                toolbarTitle.setText(Utils.unicodeToZawgyi(getString(R.string.update_company_link_title_uni)));
                invalidUrlMessage = Utils.unicodeToZawgyi(getString(R.string.invalid_fields_message_uni));
            }
        }

        // The field is pre-filled only when a non-empty address is stored.
        if (Utils.allNonEmpty(tinyDb.getString("user_url"))) {
            companyUrl.setText(tinyDb.getString("user_url"));
        }

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.propertyportal.example/")
                .build();
        // The pinner is set before the client is wrapped in OkClient, so it applies to every call
        // the service makes.
        okHttpClient.setCertificatePinner(certificatePinner);

        // Request logging is off. The adapter is built after tinyDb exists because the interceptor
        // reads it.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.propertyportal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(this::addAuthHeaders)
                .build();
        syncPostService = restAdapter.create(SyncPostService.class);

        // Registered last, so a tap can reach submitCompanyLink only after syncPostService is
        // assigned.
        cvUpdateLink.setOnClickListener(this::submitCompanyLink);
    }


    @Override
    // Inflate the menu; this adds items to the action bar if it is present.
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as the agency upgrade screen; the item ids handled below
        // come from it.
        getMenuInflater().inflate(R.menu.menu_skip_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each language item stores the new culture and starts ItemListActivity with NEW_TASK |
        // CLEAR_TASK, which drops the current back stack, so screens opened afterwards read the
        // new culture. The update check runs only with a network; otherwise it shows the English
        // no-network message, whatever the culture.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_myanmar_font:
                tinyDb.putString("current_culture", "myanmar");
                Intent intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.menu_use_english:
                tinyDb.putString("current_culture", "en");
                Intent intent1 = new Intent(this, ItemListActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                return true;
            case R.id.menu_check_for_update:
                if (NetService.isNetworkAvailable(UpdateCompanyLinkActivity.this))
                    Utils.checkAppVersion(this);
                else
                    Utils.showToast(this, getString(R.string.no_network_connection_message));
                return true;
            case R.id.menu_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
