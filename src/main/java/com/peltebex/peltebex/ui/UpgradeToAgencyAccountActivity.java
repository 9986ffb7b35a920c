/*
 * Collects company details and a company type, then asks the server to turn the signed-in user
 * into an agency account. onCreate binds the views and records a screen view. It then fills every
 * label and radio button with English or Myanmar texts chosen from the stored "current_culture",
 * and builds a Retrofit service that attaches the stored user id and API key to each request.
 * Tapping the card runs submitUpgrade, which hides the keyboard, maps the checked radio button to
 * a numeric type, checks all four text fields and sends them. On success, it marks the user as an
 * agent in TinyDB and restarts the item list in a fresh task.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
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

public class UpgradeToAgencyAccountActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; none of these fields may be read before that call.
     */
    @BindView(R.id.label_company_name)
    ZawgyiTextView labelCompanyName;
    @BindView(R.id.label_company_phone)
    ZawgyiTextView labelCompanyPhone;
    @BindView(R.id.label_company_address)
    ZawgyiTextView labelCompanyAddress;
    @BindView(R.id.label_about_company)
    ZawgyiTextView labelAboutCompany;
    @BindView(R.id.m_company_name)
    ZawgyiEditText mCompanyName;
    @BindView(R.id.m_company_phone)
    ZawgyiEditText mCompanyPhone;
    @BindView(R.id.m_company_address)
    ZawgyiEditText mCompanyAddress;
    @BindView(R.id.m_about_company)
    ZawgyiEditText mAboutCompany;
    @BindView(R.id.label_make_upgrade)
    ZawgyiTextView labelMakeUpgrade;
    @BindView(R.id.cv_upgrade_acc)
    MaterialCardView cvUpgradeAcc;
    @BindView(R.id.m_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.m_toolbar_title)
    ZawgyiTextViewWithBold mToolbarTitle;

    @BindView(R.id.label_company_type)
    ZawgyiTextView labelCompanyType;
    /**
     * submitUpgrade tests these radio buttons in a fixed order, and the first checked one decides
     * companyType.
     */
    @BindView(R.id.estate_agent_radio_btn)
    ZawgyiRB agencyRB;
    @BindView(R.id.agency_only_one_acc)
    ZawgyiRB agencyOnlyOneAcc;

    @BindView(R.id.developer_radio_btn)
    ZawgyiRB developerRB;
    @BindView(R.id.renovation_radio_btn)
    ZawgyiRB renovationRB;
    @BindView(R.id.transportation_radio_btn)
    ZawgyiRB transportationRB;

    /**
     * Created in onCreate and read by addAuthHeaders on every request.
     */
    TinyDB tinyDb;

    /**
     * Set in onCreate from the stored culture, in English, Unicode Myanmar or converted form.
     */
    String noNetworkMessage;
    String invalidFieldsMessage;
    String upgradeMessage;
    /**
     * A field rather than a local, so when no radio button is checked it keeps the value from the
     * previous submit, or 0 before any submit.
     */
    int companyType;

    OkHttpClient okHttpClient;
    SyncPostService syncPostService;
    ZgToast toast;

    /**
     * Static, so a single detector is shared by every instance and passed to
     * Utils.unicodeToZawgyiWithDetector in onCreate.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    /**
     * Reads the credentials from TinyDB each time a request is made, so the current stored id and
     * key are always the ones sent.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    private void submitUpgrade(View view) {
        // The keyboard is hidden before the network check, so it closes even when the submit is
        // refused.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if (NetService.isNetworkAvailable(this)) {
            // First checked wins: estate agent 1, agency with one account 10, developer 3,
            // renovation 4, transportation 5. For example, with only the developer button checked,
            // companyType becomes 3.
            if (agencyRB.isChecked()) {
                companyType = 1;
            } else if (agencyOnlyOneAcc.isChecked()) {
                companyType = 10;
            } else if (developerRB.isChecked()) {
                companyType = 3;
            } else if (renovationRB.isChecked()) {
                companyType = 4;
            } else if (transportationRB.isChecked()) {
                companyType = 5;
            }

            // The four texts are read once into effectively final locals, so the failure callback
            // logs exactly what was sent. companyType, by contrast, is read from the field when
            // the callback runs.
            String companyName = mCompanyName.getText().toString();
            String companyAddress = mCompanyAddress.getText().toString();
            String companyPhone = mCompanyPhone.getText().toString();
            String aboutCompany = mAboutCompany.getText().toString();

            // All four fields must be non-empty according to Utils.allNonEmpty; otherwise
            // invalidFieldsMessage is shown and nothing is sent.
            if (Utils.allNonEmpty(companyName, companyAddress, companyPhone, aboutCompany)) {
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getResources().getString(R.string.sending_request_message));
                dialog.show();

                syncPostService.upgradeToAgencyAcc(companyName, companyAddress, companyPhone, aboutCompany, companyType, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // If the activity is finishing, the reply is ignored and the dialog is
                        // left untouched.
                        if (!isFinishing()) {
                            dialog.dismiss();
                            // A "success" value of 1 shows the server message, saves is_agent as
                            // true for later screens, and starts ItemListActivity with NEW_TASK |
                            // CLEAR_TASK, which removes this screen from the stack. Otherwise
                            // "error_msg" is shown only when "error" is 1.
                            if (jsonObject.get("success").getAsInt() == 1) {
                                toast = new ZgToast(UpgradeToAgencyAccountActivity.this);
                                toast.setMessage(Utils.toDisplayText(jsonObject.get("success_msg").getAsString()));
                                toast.show();

                                tinyDb.putBoolean("is_agent", true);
                                Intent intent = new Intent(UpgradeToAgencyAccountActivity.this, ItemListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                if (jsonObject.get("error").getAsInt() == 1) {
                                    toast = new ZgToast(UpgradeToAgencyAccountActivity.this);
                                    // The converted error text is parsed as HTML and turned back
                                    // into a plain string, so markup tags do not appear in the
                                    // toast.
                                    toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString()))));
                                    toast.setDefaultStyle();
                                    toast.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isFinishing())
                            return;
                        // Dismisses the dialog first, then passes Utils.handleRetrofitError the
                        // request as JSON with name, address, phone, about and the current
                        // companyType, e.g. 3 for developer.
                        dialog.dismiss();
                        JsonObject requestJson = new JsonObject();
                        requestJson.addProperty("name", companyName);
                        requestJson.addProperty("address", companyAddress);
                        requestJson.addProperty("phone", companyPhone);
                        requestJson.addProperty("about", aboutCompany);
                        requestJson.addProperty("companyType", companyType);

                        Utils.handleRetrofitError(UpgradeToAgencyAccountActivity.this, error, "Upgrade To Company Account", requestJson);
                    }
                });
            } else {
                toast = new ZgToast(this);
                toast.setDefaultStyle();
                toast.setMessage(invalidFieldsMessage);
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
        // ButterKnife.bind runs right after setContentView, so the bound fields exist before the
        // toolbar and text setup below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_to_agency_account);
        ButterKnife.bind(this);
        new AnalyticsService(this).trackScreen("Upgrade to Agency Account Screen");
        tinyDb = new TinyDB(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        }
        // Clears the activity title shown by the support action bar, so only mToolbarTitle shows a
        // title.
        setTitle("");

        // Any culture string containing "en" selects English resources. Every other value,
        // including the "myanmar" stored by the menu, takes the Myanmar branch.
        if (tinyDb.getString("current_culture").contains("en")) {
            mToolbarTitle.setText(getResources().getString(R.string.agency_acc_toolbar_title));
            labelCompanyName.setText(getResources().getString(R.string.company_name_eng_text));
            labelCompanyPhone.setText(getResources().getString(R.string.company_phone_eng_text));
            labelCompanyAddress.setText(getResources().getString(R.string.company_address_eng_text));
            labelAboutCompany.setText(getResources().getString(R.string.about_company_eng_text));
            labelMakeUpgrade.setText(getResources().getString(R.string.make_upgrade_eng_text));

            noNetworkMessage = getResources().getString(R.string.no_network_connection_message);
            invalidFieldsMessage = getResources().getString(R.string.invalid_fields_message);
            upgradeMessage = getResources().getString(R.string.upgrade_msg_eng);

            labelCompanyType.setText(getResources().getString(R.string.company_type_label_eng));
            agencyRB.setText(getResources().getString(R.string.agency_rb_text_eng));
            agencyOnlyOneAcc.setText(getString(R.string.agency_only_one_acc_eng));
            developerRB.setText(getResources().getString(R.string.developer_rb_text_eng));
            renovationRB.setText(getResources().getString(R.string.renovation_rb_text_eng));
            transportationRB.setText(getResources().getString(R.string.transportation_rb_text_eng));
        } else {
            // noNetworkMessage keeps this resource even when the conversion block below runs,
            // because that block does not replace it.
            noNetworkMessage = getResources().getString(R.string.son_no_network_connection_message);
            mToolbarTitle.setText(getResources().getString(R.string.agency_acc_toolbar_title_uni));
            labelCompanyName.setText(getResources().getString(R.string.company_name_uni_text));
            labelCompanyPhone.setText(getResources().getString(R.string.company_phone_uni_text));
            labelCompanyAddress.setText(getResources().getString(R.string.company_address_uni_text));
            labelAboutCompany.setText(getResources().getString(R.string.about_company_uni_text));
            labelMakeUpgrade.setText(getResources().getString(R.string.make_upgrade_uni_text));

            invalidFieldsMessage = getResources().getString(R.string.invalid_fields_message_uni);
            upgradeMessage = getResources().getString(R.string.upgrade_msg_uni);

            labelCompanyType.setText(getResources().getString(R.string.sone_company_type_label_uni));
            agencyRB.setText(getResources().getString(R.string.sone_agency_rb_text_uni));
            agencyOnlyOneAcc.setText(getString(R.string.sone_agency_only_one_acc_uni));
            developerRB.setText(getResources().getString(R.string.sone_developer_rb_text_uni));
            renovationRB.setText(getResources().getString(R.string.sone_renovation_rb_text_uni));
            transportationRB.setText(getResources().getString(R.string.sone_transportation_rb_text_uni));

            // When Utils.isUnicodeFontNeeded() is true, each Myanmar text is replaced with
            // Utils.unicodeToZawgyiWithDetector output using the shared detector. The exception is
            // the company address label, which takes a separate resource ending in _zg.
            // upgradeMessage and invalidFieldsMessage are converted as well.
            if (Utils.isUnicodeFontNeeded()) {
                mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.agency_acc_toolbar_title_uni)));
                labelCompanyName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.company_name_uni_text)));
                labelCompanyPhone.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.company_phone_uni_text)));
                labelCompanyAddress.setText(getString(R.string.company_address_uni_text_zg));
                labelAboutCompany.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.about_company_uni_text)));
                labelMakeUpgrade.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.make_upgrade_uni_text)));

                invalidFieldsMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.invalid_fields_message_uni));
                upgradeMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.upgrade_msg_uni));

                labelCompanyType.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sone_company_type_label_uni)));
                agencyRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sone_agency_rb_text_uni)));
                agencyOnlyOneAcc.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sone_agency_only_one_acc_uni)));
                developerRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sone_developer_rb_text_uni)));
                renovationRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sone_renovation_rb_text_uni)));
                transportationRB.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.sone_transportation_rb_text_uni)));
            }
        }

        // The client is pinned before it is wrapped in OkClient. The adapter is built after tinyDb
        // exists, because the interceptor reads it on each request.
        okHttpClient = new OkHttpClient();
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.propertyportal.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.propertyportal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(this::addAuthHeaders)
                .build();
        syncPostService = restAdapter.create(SyncPostService.class);

        // Registered last, so a tap cannot reach submitUpgrade before syncPostService is set.
        cvUpgradeAcc.setOnClickListener(this::submitUpgrade);
    }

    @Override
    // Inflate the menu; this adds items to the action bar if it is present.
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as the company link screen; the item ids handled below come
        // from it.
        getMenuInflater().inflate(R.menu.menu_skip_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each language item stores the culture and starts ItemListActivity in a cleared task, so
        // screens opened afterwards use the new texts. The update check shows the English
        // no-network message when offline, whatever the culture.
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
                if (NetService.isNetworkAvailable(UpgradeToAgencyAccountActivity.this))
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
