/*
 * Shows a form for name, email, phone and question, sends the four values to a question-sending
 * call through a Retrofit service, and reports the outcome in toasts. onCreate binds views, fills
 * labels in English or Myanmar from the stored culture, pre-fills the email of a logged-in user
 * and builds the service that submitQuestion uses. submitQuestion checks the network and that
 * every field is filled before sending. Its progress dialog is also kept in a field, so onDestroy
 * can close it if the activity goes away mid-request. The options menu switches culture by
 * restarting the list screen, checks for updates, or closes the form.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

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

public class QAFormActivity extends AppCompatActivity
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;

    @BindView(R.id.qa_name)
    ZawgyiEditText qaName;
    @BindView(R.id.qa_email)
    ZawgyiEditText qaEmail;
    @BindView(R.id.qa_phone)
    ZawgyiEditText qaPhone;
    @BindView(R.id.qa_question)
    ZawgyiEditText qaQuestion;

    @BindView(R.id.qa_lbl_name)
    ZawgyiTextView qaLblName;
    @BindView(R.id.qa_lbl_email)
    ZawgyiTextView qaLblEmail;
    @BindView(R.id.qa_lbl_phone)
    ZawgyiTextView qaLblPhone;
    @BindView(R.id.qa_lbl_question)
    ZawgyiTextView qaLblQuestion;
    @BindView(R.id.qa_lbl_btn)
    ZawgyiTextView qaLblBtn;

    @BindView(R.id.lbl_qa_title)
    ZawgyiTextView lblQaTitle;
    @BindView(R.id.qa_lbl_1)
    ZawgyiTextView qaLbl1;
    @BindView(R.id.qa_lbl_2)
    ZawgyiTextView qaLbl2;

    @BindView(R.id.cv_ask_question)
    MaterialCardView cvAskQuestion;
    @BindView(R.id.qa_form_container)
    LinearLayout qaFormContainer;

    /**
     * Shared by every instance and used only when Myanmar text needs font conversion.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();
    /**
     * Read for "log_in", "user_email" and "current_culture", and written by the culture menu
     * items.
     */
    TinyDB prefs;
    /**
     * The three messages are chosen once in onCreate and used later by the toasts.
     */
    String networkErrorMessage;
    String incompleteFormMessage;
    String thankYouMessage;
    /**
     * Created in onCreate, given a CertificatePinner and wrapped in OkClient for the Retrofit
     * service.
     */
    OkHttpClient client;
    /**
     * Replaced by a new toast for each message.
     */
    ZgToast toast;
    SyncPostService postService;
    /**
     * Holds the most recent progress dialog so onDestroy can dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // A request still pending when the activity is destroyed leaves its dialog showing,
        // because the callbacks skip dismissing once the activity is finishing. Dismissing it here
        // keeps the dialog from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_form_screen);

        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            // Enables the up arrow, which arrives in onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar text always uses this one resource, whatever the culture. The default title
        // is blanked so it does not appear as well.
        toolbarTitle.setText(getString(R.string.send_question_title));
        setTitle("");

        client = new OkHttpClient();

        prefs = new TinyDB(this);
        // A logged-in user's stored email pre-fills the field; the user can still edit it.
        if(prefs.getBoolean("log_in"))
            qaEmail.setText(prefs.getString("user_email"));

        // Same culture rule as the tax calculator: any stored value containing "en" selects
        // English, and "myanmar" selects the Myanmar strings.
        if(prefs.getString("current_culture").contains("en")){
            networkErrorMessage = getString(R.string.network_error_message);
            incompleteFormMessage = getString(R.string.complete_form_message);
            qaLblName.setText(getString(R.string.name));
            qaLblEmail.setText(getString(R.string.email));
            qaLblPhone.setText(getString(R.string.your_phone));
            qaLblQuestion.setText(getString(R.string.your_question));
            qaLblBtn.setText(getString(R.string.send));
            lblQaTitle.setText(getString(R.string.qa_form_title));
            qaLbl1.setText(getString(R.string.qa_form_lbl_1));
            qaLbl2.setText(getString(R.string.qa_form_lbl_2));

            thankYouMessage = getString(R.string.thank_you_message);
        }
        else{
            // Unlike the other Myanmar strings, this message is not set again in the conversion
            // block below.
            networkErrorMessage = getString(R.string.network_error_message_mm);
            incompleteFormMessage = getString(R.string.complete_form_message_mm);
            qaLblName.setText(getString(R.string.name_mm));
            qaLblEmail.setText(getString(R.string.email_mm));
            qaLblPhone.setText(getString(R.string.your_phone_mm));
            qaLblQuestion.setText(getString(R.string.your_question_mm));
            qaLblBtn.setText(getString(R.string.send_mm));
            lblQaTitle.setText(getString(R.string.qa_form_title_mm));
            qaLbl1.setText(getString(R.string.qa_form_lbl_1_mm));
            qaLbl2.setText(getString(R.string.qa_form_lbl_2_mm));

            thankYouMessage = getString(R.string.thank_you_message_mm);

            // Each label and message converted here overwrites the value assigned just above.
            if(Utils.isUnicodeFontNeeded()) {
                incompleteFormMessage = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.complete_form_message_mm));
                qaLblName.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.name_mm)));
                qaLblEmail.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.email_mm)));
                qaLblPhone.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.your_phone_mm)));
                qaLblQuestion.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.your_question_mm)));
                qaLblBtn.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.send_mm)));
                lblQaTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.qa_form_title_mm)));
                qaLbl1.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.qa_form_lbl_1_mm)));
                qaLbl2.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.qa_form_lbl_2_mm)));

                thankYouMessage = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.thank_you_message_mm));
            }
        }

        // hideKeyboard returns true, so touches that reach the container are marked handled and
        // its own touch handling is skipped.
        qaFormContainer.setOnTouchListener((v, event) -> QAFormActivity.this.hideKeyboard(v, event));

        // The pinner is put on the client before the client is wrapped in OkClient for Retrofit.
        CertificatePinner pinner = new CertificatePinner.Builder()
                .add("https://www.property-listings.example/")
                .build();
        client.setCertificatePinner(pinner);

        // postService exists only after onCreate reaches this point; request and reply logging is
        // off.
        postService = new RestAdapter.Builder()
                .setEndpoint("https://www.property-listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(client))
                .build()
                .create(SyncPostService.class);

        // Each press of the card runs submitQuestion with the current field contents.
        cvAskQuestion.setOnClickListener(view -> submitQuestion(view));
    }

    private boolean hideKeyboard(final View v, final MotionEvent event)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        return true;
    }

    private void submitQuestion(View v)
    {
        // check network connection
        if (NetService.isNetworkAvailable(this))
        {
            // The four values are final so the callbacks below can use them; failure passes them
            // on when reporting the error.
            final String name = qaName.getText().toString();
            final String email = qaEmail.getText().toString();
            final String phone = qaPhone.getText().toString();
            final String question = qaQuestion.getText().toString();

            // check for empty string in name, email, phone and question fields
            if (Utils.allNonEmpty(name,email,phone,question))
            {
                // display progress dialog
                final ProgressDialog dialog = new ProgressDialog(this );
                // This message is fixed English text, whatever the stored culture.
                dialog.setMessage("Waiting...");
                dialog.show();
                // Overwrites any earlier dialog reference, so onDestroy only sees the latest
                // request's dialog.
                progressDialog = dialog;

                // Asynchronous: exactly one of success or failure below runs per request.
                postService.sendQuestion
                        (
                                name,
                                email,
                                phone,
                                question,
                                new Callback<JsonObject>()
                                {
                                    @Override
                                    public void success(JsonObject o, Response response)
                                    {
                                        // don't do anything if this activity is finishing
                                        if (!QAFormActivity.this.isFinishing())
                                        {
                                            // close the progress dialog
                                            dialog.dismiss();

                                            if (o != null)
                                            {
                                                // The reply is read as flags. success equal to 1
                                                // shows success_msg and clears the form; otherwise
                                                // error equal to 1 shows error_msg; any other
                                                // combination only closes the dialog.
                                                if (o.get("success").getAsInt() == 1)
                                                {
                                                    toast = new ZgToast(QAFormActivity.this);
                                                    toast.setMessage(Utils.toDisplayText(o.get("success_msg").getAsString()));
                                                    toast.show();
                                                    // Clearing includes the email field, even when it
                                                    // was pre-filled from the login.
                                                    qaName.setText("");
                                                    qaEmail.setText("");
                                                    qaPhone.setText("");
                                                    qaQuestion.setText("");
                                                }
                                                else if (o.get("error").getAsInt() == 1)
                                                {
                                                    toast = new ZgToast(QAFormActivity.this);
                                                    // Html.fromHtml(...).toString() strips the markup,
                                                    // leaving plain text for the toast.
                                                    toast.setMessage(Html.fromHtml(Utils.toDisplayText(o.get("error_msg").getAsString())).toString());
                                                    toast.setDefaultStyle();
                                                    toast.show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error)
                                    {
                                        // don't do anything if this activity is finishing
                                        if (QAFormActivity.this.isFinishing()) return;

                                        // close the progress dialog
                                        dialog.dismiss();

                                        // The typed values go to the error handler along with a
                                        // screen label. The tax screen, by contrast, passes an
                                        // empty object.
                                        JsonObject data= new JsonObject();
                                        data.addProperty("name", name);
                                        data.addProperty("email", email);
                                        data.addProperty("phone", phone);
                                        data.addProperty("question", question);

                                        Utils.handleRetrofitError(QAFormActivity.this, error, "To Ask Question About Property", data);
                                    }
                                });
            }
            else
            {
                // Incomplete forms end here with no request.
                toast = new ZgToast(this);
                toast.setMessage(incompleteFormMessage);
                toast.setDefaultStyle();
                toast.show();
            }
        }
        else {
            toast = new ZgToast(this);
            toast.setMessage(networkErrorMessage);
            toast.setDefaultStyle();
            toast.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu items handled below come from this shared sub-screen menu.
        getMenuInflater().inflate(R.menu.sub_screen_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        switch (item.getItemId())
        {
            case R.id.menu_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;
            case R.id.menu_current_culture:
                // Stores "en" and restarts the list screen with NEW_TASK and CLEAR_TASK, which
                // drops the current task's activities. The screens are then built again and read
                // the new culture.
                prefs.putString("current_culture", "en");
                intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.menu_current_culture_mm:
                // Stores "myanmar", which does not contain "en", so every culture check takes the
                // Myanmar branch.
                prefs.putString("current_culture", "myanmar");
                intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            case R.id.menu_check_update:
                // Without network only a toast appears, and it uses the English message whatever
                // the culture.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.network_error_message));
                    return true;
                }
                else {
                    Utils.checkAppVersion(this);
                    return true;
                }
            case android.R.id.home:
                // The up arrow simply finishes this activity rather than starting a parent screen.
                finish();
                return true;
        }

        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
