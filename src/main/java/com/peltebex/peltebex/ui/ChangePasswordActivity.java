/*
 * Lets the user set a new password and sends the state of a logout checkbox along with it.
 * onCreate records a screen view, chooses English or Myanmar texts and caches the messages used
 * later, builds a Retrofit SyncPostService whose interceptor adds headers from TinyDB, and wires
 * the checkbox and the change card. The checkbox keeps logoutFlag at 1 or 0, and
 * onChangePasswordClicked sends that value with both password fields. The reply can expire the
 * session, replace the stored API key and close the screen, or show the server's error text.
 * Touching the container hides the soft keyboard.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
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

public class ChangePasswordActivity extends AppCompatActivity {
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.psw_edit)
    ZawgyiEditText newPassword;
    @BindView(R.id.confirm_psw_edit)
    ZawgyiEditText confirmNewPassword;
    @BindView(R.id.label_change)
    ZawgyiTextView labelChange;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.chk_logout)
    ZawgyiCheckBox chkLogout;
    @BindView(R.id.cv_change_psw)
    MaterialCardView cvChangePsw;

    /**
     * Reassigned to a new ZgToast each time one is shown; the field only keeps the latest one.
     */
    ZgToast toast;
    /**
     * Set in onCreate according to the chosen language and read later by the click handler.
     */
    String noNetworkMsg,mismatchMsg,changeErrorMsg;
    TinyDB tinyDb;
    SyncPostService syncPostService;
    OkHttpClient okHttpClient;

    /**
     * 1 matches the checked state that onCreate forces; the value is sent as an int with the
     * request.
     */
    int logoutFlag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Change Password Screen");
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tinyDb = new TinyDB(this);

        // hideKeyboardOnTouch returns true, so the container consumes every touch it receives.
        container.setOnTouchListener(this::hideKeyboardOnTouch);

        // Language is chosen by substring: "en" selects English, while "myanmar" has no "en" and
        // falls to the else branch.
        if (tinyDb.getString("current_culture").contains("en")) {
            newPassword.setHint(Utils.createSizedSpannable(getString(R.string.new_psw_hint)));
            confirmNewPassword.setHint(Utils.createSizedSpannable(getString(R.string.confirm_new_psw_hint)));
            labelChange.setText(getResources().getString(R.string.btn_change));
            noNetworkMsg = getResources().getString(R.string.no_network_error);
            mismatchMsg = getResources().getString(R.string.mismatch_new_psw_msg);
            changeErrorMsg = getResources().getString(R.string.change_psw_error);
            toolbarTitle.setText(getResources().getString(R.string.change_password_title));
            chkLogout.setText(getString(R.string.logout_devices));


        } else {
            // Both branches use the same hint resources; only the other texts differ by language.
            newPassword.setHint(Utils.createSizedSpannable(getString(R.string.new_psw_hint)));
            confirmNewPassword.setHint(Utils.createSizedSpannable(getString(R.string.confirm_new_psw_hint)));
            noNetworkMsg = getResources().getString(R.string.no_network_error_my);
            labelChange.setText(getResources().getString(R.string.btn_change_my));
            mismatchMsg = getResources().getString(R.string.mismatch_new_psw_msg_my);
            changeErrorMsg = getResources().getString(R.string.change_psw_error_my);
            toolbarTitle.setText(getResources().getString(R.string.change_password_title_my));
            chkLogout.setText(getString(R.string.logout_devices_my));
            // In this mode, every cached or shown Myanmar text is replaced with a Zawgyi copy
            // except noNetworkMsg.
            if(Utils.isUnicodeFontNeeded()){
                labelChange.setText(Utils.unicodeToZawgyi(getString(R.string.btn_change_my)));
                mismatchMsg = Utils.unicodeToZawgyi(getString(R.string.mismatch_new_psw_msg_my));
                changeErrorMsg = Utils.unicodeToZawgyi(getString(R.string.change_psw_error_my));
                toolbarTitle.setText(Utils.unicodeToZawgyi(getString(R.string.change_password_title_my)));
                chkLogout.setText(Utils.unicodeToZawgyi(getString(R.string.logout_devices_my)));
            }
        }

        // The box is checked before its listener is attached below, so no change event fires here.
        // That is why the flag is set directly on the next line.
        chkLogout.setChecked(true);
        logoutFlag = 1;

        // Built the same way in each instance: a client with a certificate pinner, wrapped in a
        // REST adapter that has logging off.
        okHttpClient = new OkHttpClient();
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);
        RestAdapter reviewListRestAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(this::addAuthHeaders)
                .build();

        syncPostService = reviewListRestAdapter.create(SyncPostService.class);

        chkLogout.setOnCheckedChangeListener(this::onLogoutCheckChanged);
        cvChangePsw.setOnClickListener(this::onChangePasswordClicked);

    }

    /**
     * Reads both fields once at click time. They are sent unchanged, with no trimming or local
     * comparison.
     */
    private void onChangePasswordClicked(View view) {

        String newPsw = newPassword.getText().toString();
        String confirmNewPsw = confirmNewPassword.getText().toString();

        if (NetService.isNetworkAvailable(this)) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.progress_message));
            dialog.show();

            // Only emptiness is checked here. If either field is empty, mismatchMsg appears and no
            // request is sent.
            if (Utils.allNonEmpty(newPsw, confirmNewPsw)) {
                syncPostService.changePassword(
                        newPsw,
                        confirmNewPsw,
                        logoutFlag,
                        new Callback<JsonObject>() {
                            @Override
                            public void success(JsonObject jsonObject, Response response) {

                                // The reply can arrive after the screen is closing; the dialog is
                                // dismissed first, and returning then skips all other UI work.
                                if(!isDestroyed()) dialog.dismiss();
                                if(isFinishing()) return;

                                // A null reply closes the dialog and shows nothing else.
                                if (jsonObject != null) {
                                    // An error of 401 takes priority: the session-expiry handler
                                    // runs and the success and error branches are skipped.
                                    if (jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                                        Utils.handleSessionExpired(ChangePasswordActivity.this, tinyDb);
                                    } else {
                                        if(jsonObject.get("success") != null && jsonObject.get("success").getAsInt() == 1){
                                            // When the reply carries a new key, it replaces the
                                            // stored one, so the next request's addAuthHeaders
                                            // sends it.
                                            if(jsonObject.get("user_api_key") != null){
                                                tinyDb.putString("user_api_key",jsonObject.get("user_api_key").getAsString());
                                            }
                                            toast = new ZgToast(ChangePasswordActivity.this);
                                            toast.setMessage(Utils.zawgyiToUnicode(jsonObject.get("success_msg").getAsString()));
                                            toast.show();
                                            // Finishes right after showing the toast, so the
                                            // server's success message is the only feedback the
                                            // user gets.
                                            finish();
                                        } else if(jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 1){

                                            // An error of 1 shows error_msg with its HTML stripped
                                            // by fromHtml().toString(). Replies that match no
                                            // branch show nothing.
                                            toast = new ZgToast(ChangePasswordActivity.this);
                                            toast.setDefaultStyle();
                                            toast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(jsonObject.get("error_msg").getAsString())).toString());
                                            toast.show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Same lifecycle guard as success: dismiss while the activity
                                // still exists, and skip the rest once it is finishing.
                                if(!isDestroyed()) dialog.dismiss();
                                if(isFinishing()) return;

                                String errorLog = "Change Password";
                                Utils.handleRetrofitError(ChangePasswordActivity.this, error, errorLog,new JsonObject());

                            }
                        }
                );

            } else {
                // The dialog opened before validation must be closed on this path too.
                dialog.dismiss();
                toast = new ZgToast(ChangePasswordActivity.this);
                toast.setDefaultStyle();
                toast.setMessage(mismatchMsg);
                toast.show();
            }
        } else {
            // Without a network, no progress dialog is created; only the cached message is shown.
            toast = new ZgToast(ChangePasswordActivity.this);
            toast.setDefaultStyle();
            toast.setMessage(noNetworkMsg);
            toast.show();
        }
    }

    /**
     * Hides the keyboard for the window the touched view belongs to.
     */
    private boolean hideKeyboardOnTouch(View view, MotionEvent motionEvent) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }

    /**
     * Reads the id and key at send time, so a key replaced by a success reply is used at once.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Maps checked to 1 and unchecked to 0 for the next request.
     */
    private void onLogoutCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            logoutFlag = 1;
        } else {
            logoutFlag = 0;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Saves the culture and restarts ItemListActivity in a cleared task, so every screen
            // is rebuilt with the new language.
            case R.id.menu_set_language_english:
                tinyDb.putString("current_culture", "en");
                Intent i = new Intent(this, ItemListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;
            case R.id.menu_set_language_my:
                tinyDb.putString("current_culture", "myanmar");
                Intent i1 = new Intent(this, ItemListActivity.class);
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i1);
                return true;
            case R.id.menu_about:
                Intent i3 = new Intent(this, AboutActivity.class);
                startActivity(i3);
                return true;
            // The update check runs only with a network; otherwise the English no-network string
            // is shown whatever the culture.
            case R.id.menu_update:
                if (NetService.isNetworkAvailable(this)) {
                    Utils.checkAppVersion(this);
                } else {
                    Utils.showToast(this, getString(R.string.no_network_error));
                }
                return true;

            // The up arrow simply finishes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
