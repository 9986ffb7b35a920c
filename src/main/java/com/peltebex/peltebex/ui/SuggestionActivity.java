/*
 * Shows a suggestion form with name, phone and detail fields and posts it through SyncPostService.
 * onCreate binds the views, records the screen with AnalyticsService, sets labels for the culture
 * stored in TinyDB, and picks a REST adapter. When Utils.isLoggedIn is true, addUserHeaders adds
 * the stored user id and API key to each request. Tapping makeSuggestion runs submitSuggestion,
 * which hides the keyboard, checks the network and inputs, sends the form and shows the reply in a
 * ZgToast. The options menu switches culture and restarts the app at ItemListActivity.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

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

public class SuggestionActivity extends AppCompatActivity {

    /**
     * Filled in onCreate according to the culture; submitSuggestion shows invalidInputMessage or
     * noNetworkMessage.
     */
    String titleString, invalidInputMessage, noNetworkMessage;
    /**
     * Read in onCreate for the culture and login checks and in addUserHeaders for the headers;
     * written by the language menu items.
     */
    TinyDB tinyDb;
    /**
     * Set in onCreate to either the adapter with user headers or the plain one.
     */
    SyncPostService syncPostService;
    /**
     * A new ZgToast is assigned for each message.
     */
    ZgToast toast;
    OkHttpClient okHttpClient;

    @BindView(R.id.detail) ZawgyiEditText suggestionDetail;
    @BindView(R.id.name) ZawgyiEditText suggestionName;
    @BindView(R.id.phone_no) ZawgyiEditText suggestionPhone;

    @BindView(R.id.toolbar) Toolbar toolBar;
    @BindView(R.id.toolbarTitle) ZawgyiTextViewWithBold toolbarTitle;

    /**
     * labelName is bound to R.id.labelSuggestionName, not to an id named labelName.
     */
    @BindView(R.id.labelSuggestionName) ZawgyiTextView labelName;
    @BindView(R.id.labelPhone) ZawgyiTextView labelPhone;
    @BindView(R.id.labelDetail) ZawgyiTextView labelDetail;
    @BindView(R.id.labelSuggest) ZawgyiTextView labelSuggest;
    @BindView(R.id.suggestionLinearLayout) LinearLayout suggestionLinearLayout;

    @BindView(R.id.makeSuggestion) MaterialCardView makeSuggestion;

    /**
     * These get text here only when Utils.isUnicodeFontNeeded() is true; otherwise they keep their
     * layout text.
     */
    @BindView(R.id.tvDesc1) ZawgyiTextView tvDesc1;
    @BindView(R.id.tvDesc2) ZawgyiTextView tvDesc2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        // Must follow setContentView, because binding looks up each view in the inflated layout.
        ButterKnife.bind(this);

        AnalyticsService analyticsService = new AnalyticsService(this);
        // Records a screen view under "Suggestion Screen" each time the activity is created.
        analyticsService.trackScreen("Suggestion Screen");

        setSupportActionBar(toolBar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back_white);
        }
        // Empties the activity title so that only the custom toolbarTitle text shows.
        setTitle("");

        // Created before the culture and login checks, which both read it.
        tinyDb = new TinyDB(this);

        // The keyboard stays hidden when the screen opens, and the touch listener hides it again
        // whenever the layout is touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        suggestionLinearLayout.setOnTouchListener((v, event) -> hideKeyboardOnTouch(v, event));

        // A stored "en" picks English. "myanmar" does not contain "en", so it takes the else
        // branch.
        if (tinyDb.getString("current_culture").contains("en")) {
            toolbarTitle.setText(getResources().getString(R.string.make_a_suggestion));
            labelName.setText(getResources().getString(R.string.name_eng));
            labelPhone.setText(getResources().getString(R.string.label_phone_eng));
            labelDetail.setText(getResources().getString(R.string.detail_eng));
            labelSuggest.setText(getResources().getString(R.string.suggest_eng));
            titleString = getResources().getString(R.string.error_title);

            noNetworkMessage = getResources().getString(R.string.no_network_connection);
            invalidInputMessage = getResources().getString(R.string.invalid_input_msg);
        } else {
            titleString = getResources().getString(R.string.error_title_uni);
            noNetworkMessage = getResources().getString(R.string.no_network_connection_uni);

            toolbarTitle.setText(getResources().getString(R.string.make_a_suggestion_uni));
            labelName.setText(getResources().getString(R.string.label_name_uni));
            labelPhone.setText(getResources().getString(R.string.label_phone_uni));
            labelDetail.setText(getResources().getString(R.string.detail_uni));
            labelSuggest.setText(getResources().getString(R.string.suggest_uni));

            invalidInputMessage = getResources().getString(R.string.invalid_input_msg_uni);

            // When Utils.isUnicodeFontNeeded() is true, the labels are reset to the output of
            // Utils.unicodeToZawgyi and the two descriptions get text. noNetworkMessage keeps the
            // value set above.
            if (Utils.isUnicodeFontNeeded()){
                tvDesc1.setText(Utils.unicodeToZawgyi(getString(R.string.suggestion_desc1)));
                tvDesc2.setText(Utils.unicodeToZawgyi(getString(R.string.suggestion_desc2)));
                toolbarTitle.setText(Utils.unicodeToZawgyi(getString(R.string.make_a_suggestion_uni)));
                labelName.setText(Utils.unicodeToZawgyi(getString(R.string.label_name_uni)));
                labelPhone.setText(Utils.unicodeToZawgyi(getString(R.string.label_phone_uni)));
                labelDetail.setText(Utils.unicodeToZawgyi(getString(R.string.detail_uni)));
                labelSuggest.setText(Utils.unicodeToZawgyi(getString(R.string.suggest_uni)));

                titleString = Utils.unicodeToZawgyi(getString(R.string.error_title_uni));
                invalidInputMessage = Utils.unicodeToZawgyi(getString(R.string.invalid_input_msg_uni));
            }
        }

        // Both adapters share this one client, so the certificate pinner set here applies
        // whichever adapter is picked.
        okHttpClient = new OkHttpClient();
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .build();

        // When Utils.isLoggedIn(tinyDb) is true, requests go through an adapter that adds
        // the stored user id and API key. Otherwise the plain adapter is used. Both share the one
        // OkHttpClient.
        if (Utils.isLoggedIn(tinyDb)) {

            // Same endpoint and client as restAdapter, plus an interceptor that calls
            // addUserHeaders for each request.
            RestAdapter restAdapter2 = new RestAdapter.Builder()
                    .setEndpoint("https://www.property-listings.example/apistable22596")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(okHttpClient))
                    .setRequestInterceptor(request -> addUserHeaders(request)).build();

            syncPostService = restAdapter2.create(SyncPostService.class);

        } else {
            syncPostService = restAdapter.create(SyncPostService.class);
        }

        //Send suggestion to backend
        makeSuggestion.setOnClickListener(v -> submitSuggestion(v));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        menu.setGroupVisible(R.id.group_suggestion, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen. The two language items store the culture and restart at
        // ItemListActivity. About opens AboutActivity, and rating checks the network before
        // calling Utils.checkAppVersion.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_myanmar: {
                tinyDb.putString("current_culture", "myanmar");
                Intent i = new Intent(this, ItemListActivity.class);

                // CLEAR_TASK with NEW_TASK empties the task first, so no screen with the old
                // labels stays on the back stack.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

                return true;
            }
            case R.id.action_english:
                tinyDb.putString("current_culture", "en");
                Intent i = new Intent(this, ItemListActivity.class);

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;
            case R.id.action_aboutus:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_rating:
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.no_network_connection));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the keyboard for the touched view's window. Returning true marks the touch as
     * consumed, so the layout does no further handling of it.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event){

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * Adds the stored user id and API key as headers to each request.
     */
    private void addUserHeaders(RequestInterceptor.RequestFacade request){
        // Values are read from TinyDB at each request, so a changed key is picked up without
        // rebuilding the adapter. The int id is sent as text; for example 42 becomes "42".
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }


    /**
     * Hides the keyboard first on every tap. With no network it shows noNetworkMessage. If name,
     * phone or detail is empty it shows invalidInputMessage. Otherwise it posts the form. The
     * progress dialog is created only after the inputs pass, so the invalid branch has nothing to
     * dismiss. Example: name "Ann", phone "" and detail "Ok" give the invalid-input toast and send
     * no request.
     */
    private void submitSuggestion(View v){

        InputMethodManager imm = (InputMethodManager)getSystemService(SuggestionActivity.this.INPUT_METHOD_SERVICE);
        // getSystemService may return null, hence the guard.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        if (NetService.isNetworkAvailable(this)) {
            String name = suggestionName.getText().toString();
            String phone = suggestionPhone.getText().toString();
            String detail = suggestionDetail.getText().toString();

            if(Utils.allNonEmpty(name, phone, detail)) {

                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getResources().getString(R.string.progress_bar_msg));
                dialog.show();

                syncPostService.makeSuggestion(name, phone, detail, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // Returns early if the activity is finishing, so the dialog and toast are
                        // not touched after the user has left.
                        if (isFinishing()) { return; }
                        dialog.dismiss();
                        // success == 1 shows success_msg and closes the screen. error == 1 shows
                        // error_msg in the default style. Any other reply only dismisses the
                        // dialog. Both messages pass through Utils.toDisplayText and
                        // Html.fromHtml, so markup is dropped from the shown text.
                        if (jsonObject.get("success").getAsInt() == 1) {
                            toast = new ZgToast(SuggestionActivity.this);
                            toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString()))));
                            toast.show();
                            finish();

                        } else if (jsonObject.get("error").getAsInt() == 1) {
                            toast = new ZgToast(SuggestionActivity.this);
                            toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString()))));
                            toast.setDefaultStyle();
                            toast.show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFinishing()) { return; }
                        dialog.dismiss();
                        // No form values are sent to the handler here; it gets an empty JsonObject
                        // along with the "Suggestion" label.
                        Utils.handleRetrofitError(SuggestionActivity.this, error, "Suggestion", new JsonObject());
                    }
                });

            }else{
                toast = new ZgToast(this);
                toast.setDefaultStyle();
                toast.setMessage(invalidInputMessage);
                toast.show();
            }

        }else{

            toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(noNetworkMessage);
            toast.show();

        }

    }


}
