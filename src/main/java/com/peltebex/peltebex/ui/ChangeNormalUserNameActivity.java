/*
 * Shows the signed-in user's stored email and current name and sends a new name to the server.
 * onCreate reads both values from TinyDB, fills the labels in English or Myanmar (switching
 * Myanmar text to Zawgyi when Utils asks for it), builds a Retrofit SyncPostService and attaches
 * the card click to onChangeClicked. onChangeClicked checks the network, shows a progress dialog,
 * rejects an empty name and calls updateNormalUser. A reply with success 1 writes the name back to
 * TinyDB under "user_name" and opens a dialog whose OK button closes the screen. tinyDb and
 * syncPostService are only set in onCreate, so nothing may use them earlier.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.Objects;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ChangeNormalUserNameActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lbl_user_email)
    ZawgyiTextView tvUserEmailLbl;
    @BindView(R.id.user_email)
    ZawgyiTextView tvUserEmail;
    @BindView(R.id.lbl_old_user_name)
    ZawgyiTextView tvOldUserNameLbl;
    @BindView(R.id.old_user_name)
    ZawgyiTextView tvOldUserName;
    @BindView(R.id.lbl_new_user_name)
    ZawgyiTextView tvNewUserNameLbl;
    @BindView(R.id.edt_new_user_name)
    EditText edtNewUserName;
    @BindView(R.id.btn_change)
    ZawgyiTextView tvBtnChange;
    @BindView(R.id.user_name_show_info)
    ZawgyiTextView tvUserNameShowInfo;
    @BindView(R.id.cv_change_user_name)
    MaterialCardView cvChangeNormalUserName;

    /**
     * Preference store created in onCreate and read later by addAuthHeaders and the request
     * callbacks, so it must exist before any request is made.
     */
    TinyDB tinyDb;
    OkHttpClient okHttpClient;
    /**
     * Null until the end of onCreate; only onChangeClicked calls it.
     */
    SyncPostService syncPostService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_normal_user_name);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // requireNonNull throws if there is no support action bar; setSupportActionBar on the line
        // above installs the toolbar as that bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        tinyDb = new TinyDB(this);
        String email = tinyDb.getString("user_email");
        String userName = tinyDb.getString("user_name");
        // The extra defaults to false when the launching intent leaves it out, which hides the
        // info text below.
        boolean showInfo = getIntent().getBooleanExtra("show_info",false);

        tvUserEmail.setText(email);
        // The stored name is shown converted from Zawgyi to Unicode. When a Unicode font is
        // needed, the next line overwrites it with unicodeToZawgyi applied to the raw stored name,
        // not to this converted value.
        tvOldUserName.setText(Utils.zawgyiToUnicode(userName));
        if(Utils.isUnicodeFontNeeded()){
            tvOldUserName.setText(Utils.unicodeToZawgyi(userName));
        }

        LinearLayout.LayoutParams llTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: left -100, top 20, right 20, bottom 10. The negative left value
        // pulls the title 100 px past the start of its parent.
        llTitle.setMargins(-100,20,20,10);
        toolbarTitle.setLayoutParams(llTitle);

        if(showInfo){
            tvUserNameShowInfo.setVisibility(View.VISIBLE);
        } else {
            tvUserNameShowInfo.setVisibility(View.GONE);
        }

        // Any culture that Utils does not treat as English gets the "_my" string resources.
        if(Utils.isEnglishCulture(tinyDb)) {
            toolbarTitle.setText(getString(R.string.title_activity_change_username));
            tvUserEmailLbl.setText(getString(R.string.property_detail_email_lbl));
            tvOldUserNameLbl.setText(getString(R.string.lbl_old_user_name));
            tvNewUserNameLbl.setText(getString(R.string.lbl_new_user_name));
            edtNewUserName.setHint(Utils.createSizedSpannable(getString(R.string.enter_new_user_name)));
            tvBtnChange.setText(getString(R.string.btn_change));
            tvUserNameShowInfo.setText(Html.fromHtml(getString(R.string.user_name_show_info)));

        }else {
            toolbarTitle.setText(getString(R.string.title_activity_change_username_my));
            tvUserEmailLbl.setText(getString(R.string.property_detail_email_lbl_my));
            tvOldUserNameLbl.setText(getString(R.string.lbl_old_user_name_my));
            tvNewUserNameLbl.setText(getString(R.string.lbl_new_user_name_my));
            edtNewUserName.setHint(Utils.createSizedSpannable(getString(R.string.enter_new_user_name_my)));
            tvBtnChange.setText(getString(R.string.btn_change_my));
            tvUserNameShowInfo.setText(Html.fromHtml(getString(R.string.user_name_show_info_my)));

            // Replaces the Myanmar texts set just above with Zawgyi-converted copies. The hint is
            // set again from the same unconverted resource, as on the line before the check.
            if(Utils.isUnicodeFontNeeded()){
                toolbarTitle.setText(Utils.unicodeToZawgyi(getString(R.string.title_activity_change_username_my)));
                tvUserEmailLbl.setText(Utils.unicodeToZawgyi(getString(R.string.property_detail_email_lbl_my)));
                tvOldUserNameLbl.setText(Utils.unicodeToZawgyi(getString(R.string.lbl_old_user_name_my)));
                tvNewUserNameLbl.setText(Utils.unicodeToZawgyi(getString(R.string.lbl_new_user_name_my)));
                edtNewUserName.setHint(Utils.createSizedSpannable(getString(R.string.enter_new_user_name_my)));
                tvBtnChange.setText(Utils.unicodeToZawgyi(getString(R.string.btn_change_my)));
                tvUserNameShowInfo.setText(Html.fromHtml(Utils.unicodeToZawgyi(getString(R.string.user_name_show_info_my))));
            }
        }

        // Each activity instance builds its own client and REST adapter; nothing is shared with
        // other screens.
        okHttpClient = new OkHttpClient();
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);
        // LogLevel NONE keeps requests, including the auth headers, out of Retrofit's log.
        RestAdapter reviewListRestAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(this::addAuthHeaders)
                .build();

        // The Retrofit interface proxy; the interceptor from the builder runs for every call made
        // through it.
        syncPostService = reviewListRestAdapter.create(SyncPostService.class);

        cvChangeNormalUserName.setOnClickListener(this::onChangeClicked);

    }

    /**
     * Runs on every request, so the id and key are read from TinyDB at send time. A key stored
     * after onCreate is therefore used by the next call.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id",String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key",tinyDb.getString("user_api_key"));
    }

    /**
     * The click handler. It reads the field once, so text typed while a request is running is not
     * what gets saved on success.
     */
    private void onChangeClicked(View view) {

        String newUserName = edtNewUserName.getText().toString();

        // Without a network, only a language-specific toast appears; no dialog is created.
        if (NetService.isNetworkAvailable(this)) {
            // The progress dialog opens before validation, so the empty-name branch has to dismiss
            // it again.
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.progress_message));
            dialog.show();

            // An empty string fails this check: the dialog closes, a validation toast appears and
            // no request is sent.
            if (Utils.allNonEmpty(newUserName)) {
                syncPostService.updateNormalUser(
                        newUserName,
                        new Callback<JsonObject>() {
                            @Override
                            public void success(JsonObject jsonObject, Response response) {
                                    // The reply can arrive after the activity is gone. The dialog
                                    // is dismissed only while its window still exists, and a
                                    // finishing activity skips all UI work.
                                    if(!isDestroyed()) dialog.dismiss();

                                    if(isFinishing()) return;

                                    // A success value of 1 stores the name and shows the server's
                                    // success_msg. Any other value shows the server's error_msg in
                                    // a text dialog.
                                    if (jsonObject.get("success").getAsInt() == 1) {
                                        // Stores the name exactly as typed; the next time this
                                        // screen opens, it shows it through the conversion in
                                        // onCreate.
                                        tinyDb.putString("user_name",newUserName);

                                        // The message view is built in code with equal padding on
                                        // all four sides, then used as the dialog's content view.
                                        ZawgyiTextViewWithBold textView = new ZawgyiTextViewWithBold(ChangeNormalUserNameActivity.this);
                                        textView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())));
                                        textView.setPadding(
                                                getResources().getDimensionPixelOffset(R.dimen.global_padding_normal),
                                                getResources().getDimensionPixelOffset(R.dimen.global_padding_normal),
                                                getResources().getDimensionPixelOffset(R.dimen.global_padding_normal),
                                                getResources().getDimensionPixelOffset(R.dimen.global_padding_normal));
                                        textView.setTextColor(getResources().getColor(R.color.black));

                                        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeNormalUserNameActivity.this,android.R.style.Theme_Holo_Light_Dialog);
                                        builder.setView(textView);
                                        builder.setTitle(getString(R.string.success_title));
                                        // OK dismisses the dialog and then finishes the activity
                                        // through finishAfterDialog.
                                        builder.setPositiveButton("OK",(dialogInterface,id)-> finishAfterDialog(dialogInterface,id));

                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();

                                        // getButton returns the button only after show(), so this
                                        // styling must follow the call above.
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue_color));

                                        // getWindow can return null, so the transparent background
                                        // is set only when a window exists.
                                        if(alertDialog.getWindow()!=null){
                                            alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                                        }

                                    } else {
                                        Utils.showTextDialog(ChangeNormalUserNameActivity.this, jsonObject.get("error_msg").getAsString());
                                    }
                            }

                            // Dismisses before finishing so the dialog is closed before its
                            // activity goes away.
                            private void finishAfterDialog(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Uses the same guard as success, then hands the error to Utils
                                // with a log label and an empty JsonObject.
                                if(!isDestroyed()) dialog.dismiss();
                                if(isFinishing()) return;
                                String errorLog = "Change Normal User Name";
                                Utils.handleRetrofitError(ChangeNormalUserNameActivity.this, error, errorLog,new JsonObject());
                            }
                        }
                );

            } else {
                dialog.dismiss();
                if(Utils.isEnglishCulture(tinyDb)){
                    Utils.showToast(this, getString(R.string.user_name_validation));
                } else {
                    Utils.showToast(this, getString(R.string.user_name_validation_my));
                }
                return;
            }
        } else {
            if(Utils.isEnglishCulture(tinyDb)){
                Utils.showToast(this, getString(R.string.no_network_error));
            } else {
                Utils.showToast(this, getString(R.string.no_network_error_my));
            }
        }
    }

    /**
     * The toolbar's up arrow behaves exactly like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
