/*
 * Shows a newsletter sign-up form that takes a name and an email and posts them through a Retrofit
 * SyncPostService. onCreate binds the views, picks English or other labels from the
 * "current_culture" value kept in TinyDB, and builds the REST client. Tapping cvSendEmail runs
 * subscribe, which checks the network and the inputs before sending and shows the server's reply
 * in a ZgToast. The options menu changes the stored culture and restarts the app at
 * ItemListActivity in a cleared task.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class SubscribeNewsLetterActivity extends AppCompatActivity{

    /**
     * Holds the "current_culture" value, which onCreate reads and the language menu items write.
     */
    TinyDB tinyDb;
    SyncPostService syncPostService;
    /**
     * Filled in onCreate according to the culture; subscribe shows invalidInputMessage or
     * noNetworkMessage.
     */
    String titleString, invalidInputMessage, noNetworkMessage;
    /**
     * A new ZgToast is assigned for each message rather than reused.
     */
    ZgToast toast;
    /**
     * Created in onCreate and wrapped in an OkClient, so requests made by syncPostService go
     * through it with the certificate pinner attached.
     */
    OkHttpClient okHttpClient;

    /**
     * ButterKnife.bind in onCreate fills these fields through
     * SubscribeNewsLetterActivity_ViewBinding; they are null before that.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbarTitle) ZawgyiTextViewWithBold mToolbarTitle;

    @BindView(R.id.username) ZawgyiEditText mUserName;
    @BindView(R.id.email) ZawgyiEditText mEmail;

    @BindView(R.id.labelSendEmailTitle) ZawgyiTextView labelSendEmailTitle;
    @BindView(R.id.labelSendMeEmail) ZawgyiTextView labelSendMeEmail;
    @BindView(R.id.labelName) ZawgyiTextView labelName;
    @BindView(R.id.labelEmail) ZawgyiTextView labelEmail;
    @BindView(R.id.labelInform) ZawgyiTextView labelInform;

    @BindView(R.id.cvSendEmail) MaterialCardView cvSendEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_news_letter);
        // Must come after setContentView, because each bound view is looked up by id in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        okHttpClient = new OkHttpClient();
        // Created before the culture check below, which reads from it.
        tinyDb = new TinyDB(this);

        // getSupportActionBar can return null, so the guard comes before enabling the up arrow
        // that onOptionsItemSelected handles as android.R.id.home.
        if(getSupportActionBar() != null ) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Any stored value containing "en" picks English. "en" from the English menu item matches,
        // but "myanmar" does not, so it takes the else branch.
        if (tinyDb.getString("current_culture").contains("en")) {
            labelSendEmailTitle.setText(getResources().getString(R.string.send_email_title_eng));
            labelSendMeEmail.setText(getResources().getString(R.string.send_me_email_eng));
            labelName.setText(getResources().getString(R.string.label_name_eng));
            labelEmail.setText(getResources().getString(R.string.label_email_eng));
            // The English branch gives labelInform no text and hides it.
            labelInform.setVisibility(View.GONE);
            titleString = getResources().getString(R.string.error_title);
            invalidInputMessage = getResources().getString(R.string.invalid_input_msg);
            noNetworkMessage = getResources().getString(R.string.no_network_connection);
            mToolbarTitle.setText(getResources().getString(R.string.update_subscription_eng));
        }else{
            noNetworkMessage = getResources().getString(R.string.no_network_connection_uni);
            labelSendEmailTitle.setText(getResources().getString(R.string.send_email_title));
            labelSendMeEmail.setText(getResources().getString(R.string.send_me_email));
            labelName.setText(getResources().getString(R.string.label_name));
            labelEmail.setText(getResources().getString(R.string.label_email));
            titleString = getResources().getString(R.string.error_title_uni);
            invalidInputMessage = getResources().getString(R.string.invalid_input_msg_uni);
            mToolbarTitle.setText(getResources().getString(R.string.update_subscription));
            // When Utils.isUnicodeFontNeeded() is true, the same strings are set again after
            // Utils.unicodeToZawgyi, overwriting the values just assigned. Only in this case does
            // labelInform get text; otherwise it keeps its layout text.
            if (Utils.isUnicodeFontNeeded()){
                labelSendEmailTitle.setText(Utils.unicodeToZawgyi(getString(R.string.send_email_title)));
                labelSendMeEmail.setText(Utils.unicodeToZawgyi(getString(R.string.send_me_email)));
                labelName.setText(Utils.unicodeToZawgyi(getString(R.string.label_name)));
                labelEmail.setText(Utils.unicodeToZawgyi(getString(R.string.label_email)));
                titleString = Utils.unicodeToZawgyi(getString(R.string.error_title_uni));
                invalidInputMessage = Utils.unicodeToZawgyi(getString(R.string.invalid_input_msg_uni));
                mToolbarTitle.setText(Utils.unicodeToZawgyi(getString(R.string.update_subscription)));
                labelInform.setText(Utils.unicodeToZawgyi(getString(R.string.label_inform_uni)));
            }
        }

        // The pinner is set on okHttpClient before the RestAdapter wraps it, so requests from
        // syncPostService use it.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        // With LogLevel.NONE, request bodies such as the entered name and email are not logged.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .build();

        // Retrofit builds the implementation of the SyncPostService interface. On Android its
        // callbacks run on the main thread, which lets subscribe update views from them.
        syncPostService = restAdapter.create(SyncPostService.class);

        // subscribe is the only path that sends the form.
        cvSendEmail.setOnClickListener(v -> subscribe(v));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Makes the group_suggestion items of menu_home visible on this screen.
        menu.setGroupVisible(R.id.group_suggestion, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives here, and finishing returns to the previous
            // screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_myanmar: {

                    // Stores the new culture and then restarts at ItemListActivity.
                    // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK clears the existing
                    // task first, so no screen built with the old labels stays on the back stack.
                    tinyDb.putString("current_culture", "myanmar");
                    Intent i = new Intent(this, ItemListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                return true;
            }
            case R.id.action_english:
                // Same restart as the Myanmar case, but stores "en" so the contains("en") checks
                // pick English.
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
                // Checks for a network before calling Utils.checkAppVersion; with no connection
                // only a toast is shown.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.no_network_connection));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
        }
        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads both fields on each tap. With no network it shows noNetworkMessage. If a field is
     * empty it shows invalidInputMessage. Otherwise it posts the name and email and handles the
     * reply in the callback. Example: name "Ann" and email "" show the progress dialog, then
     * dismiss it at once and show the invalid-input toast.
     */
    private void subscribe(View v){

        String name = mUserName.getText().toString();
        String email = mEmail.getText().toString();

        if (NetService.isNetworkAvailable(this.getApplicationContext())) {

            // The dialog is shown before the inputs are checked, so the invalid-input branch below
            // must dismiss it too.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.progress_bar_msg));
            dialog.show();

            if(Utils.allNonEmpty(name, email)){
                syncPostService.subscribeNewsLetter(name, email,new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // The reply can arrive after the user has left. Returning early means the
                        // dialog, toast and finish are not applied to an activity that is already
                        // going away.
                        if (isFinishing()) { return; }
                        dialog.dismiss();
                        if(jsonObject != null) {
                            // success == 1 shows the server's success_msg and closes the screen.
                            // Otherwise a message is shown only when an "error" key equals 1; any
                            // other reply just dismisses the dialog.
                            if (jsonObject.get("success").getAsInt() == 1) {
                                toast = new ZgToast(SubscribeNewsLetterActivity.this);
                                toast.setMessage(Utils.toDisplayText(jsonObject.get("success_msg").getAsString()));
                                toast.show();
                                finish();
                            }else if(jsonObject.has("error") && jsonObject.get("error").getAsInt() == 1){
                                toast = new ZgToast(SubscribeNewsLetterActivity.this);
                                toast.setDefaultStyle();
                                // The error text goes through Utils.toDisplayText and then
                                // Html.fromHtml, so markup in error_msg is dropped from the shown
                                // string. The success message above skips Html.fromHtml.
                                toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString()))));
                                toast.show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFinishing()) { return; }
                        dialog.dismiss();
                        // Packs the submitted values into a JsonObject so
                        // Utils.handleRetrofitError gets them along with the error and a label
                        // naming this action.
                        JsonObject params = new JsonObject();
                        params.addProperty("name", name);
                        params.addProperty("email", email);
                        Utils.handleRetrofitError(SubscribeNewsLetterActivity.this, error, "Email Subscribe : Property News", params);
                    }
                });
            }else{
                dialog.dismiss();
                toast = new ZgToast(this);
                toast.setDefaultStyle();
                toast.setMessage(invalidInputMessage);
                toast.show();
            }

        }else{
            // With no network the progress dialog is never created, so nothing needs dismissing
            // here.
            toast = new ZgToast(this);
            toast.setMessage(noNetworkMessage);
            toast.setDefaultStyle();
            toast.show();
        }
    }
}
