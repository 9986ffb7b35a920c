/*
 * Builds an income tax calculator screen. It collects a monthly amount, two checkboxes for father
 * and mother, a yes/no choice and, when yes is chosen, a child count, sends them to a remote
 * calculation call, and shows the returned message in a dialog. onCreate must run first: it
 * creates the HTTP client, the preferences and the reusable result text view. onCreateView then
 * binds the views, picks label strings from the stored culture, and builds the Retrofit service
 * and the result dialog that the click handler depends on. Each click checks the network, copies
 * widget states into three int flags, validates the text fields and posts the request, and the
 * callback shows the success or error message or passes failures to a shared handler.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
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

public class IncomeTaxCalculator extends Fragment {

    @BindView(R.id.lblIncomeCal)
    ZawgyiTextView lblIncomeCal;

    @BindView(R.id.rbCategory)
    RadioGroup rbCategory;

    @BindView(R.id.lblMonthlyIncome)
    ZawgyiTextView lblMonthlyIncome;

    @BindView(R.id.parentsLinearLayout)
    LinearLayout parentsLinearLayout;

    @BindView(R.id.marriedLinearLayout)
    LinearLayout marriedLinearLayout;

    @BindView(R.id.amount)
    ZawgyiEditText amount;

    @BindView(R.id.chk_with_father)
    ZawgyiCheckBox chkWithFather;

    @BindView(R.id.chk_with_mother)
    ZawgyiCheckBox chkWithMother;

    @BindView(R.id.rb_yes)
    ZawgyiRB rbYes;

    @BindView(R.id.rb_no)
    ZawgyiRB rbNo;

    @BindView(R.id.lblChild)
    ZawgyiTextView lblChild;

    @BindView(R.id.numberOfChild)
    ZawgyiEditText numberOfChild;

    @BindView(R.id.lblNumber)
    ZawgyiTextView lblNumber;

    @BindView(R.id.childCountContainer)
    LinearLayout childCountContainer;

    @BindView(R.id.calculate)
    ZawgyiTextView calculate;

    @BindView(R.id.lblEainHtaung)
    ZawgyiTextView lblEainHtaung;

    @BindView(R.id.mainScrollView)
    ScrollView mainScrollView;

    @BindView(R.id.mCalculateCardView)
    MaterialCardView mCalculateCardView;

    @BindView(R.id.rgpMaried)
    RadioGroup rgpMarried;

    /**
     * Read once in onCreateView for the "current_culture" key, which decides which set of label
     * and message strings the screen uses.
     */
    TinyDB prefs;
    /**
     * Set in onCreateView to the message for the chosen language; shown in a toast when a required
     * field is empty on calculate.
     */
    private String inputError;
    private String networkError;
    /**
     * One instance shared by every fragment, passed to Utils.unicodeToZawgyiWithDetector when
     * labels are converted for display.
     */
    private final static ZawgyiDetector detector = new ZawgyiDetector();
    /**
     * Created once in onCreateView and reused for every response; each response replaces its view
     * and positive button before showing it again.
     */
    private AlertDialog resultDialog;
    /**
     * A single view created in onCreate and handed to resultDialog on every response, so each new
     * message overwrites the previous text.
     */
    private ZawgyiTextView resultText;
    ZgToast toast;
    /**
     * Sent to the API as 0 or 1; all three are recomputed from the widget states at the start of
     * every calculate click that has a network.
     */
    private int withFather = 0;
    private int withMother = 0;
    private int married = 0;

    OkHttpClient httpClient;
    SyncPostService syncService;

    /**
     * Runs before onCreateView, so httpClient and prefs already exist when onCreateView attaches
     * the pinner and reads the culture.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new OkHttpClient();
        prefs = new TinyDB(getActivity());
        resultText = new ZawgyiTextView(getActivity());
        // setPadding takes raw pixels, so this is 16 px on each side whatever the screen density.
        resultText.setPadding(16, 16, 16, 16);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_income_tax_calculator, container, false);

        // Track screen view
        new AnalyticsService(getActivity()).trackScreen("Income Tax Calculator Screen");

        // Every annotated field is null until this call, so all view access in this method must
        // come after it.
        ButterKnife.bind(this, view);
        amount.setHint(Utils.createSizedSpannable("500000"));
        // Any touch on the scroll view hides the soft keyboard; hideKeyboard returns false, so the
        // scroll view still receives the touch and scrolls.
        mainScrollView.setOnTouchListener((view1, motionEvent) -> hideKeyboard(view1, motionEvent));

        // A stored culture whose text contains "en" selects the English strings and hides
        // lblNumber; any other value selects the "_new" strings and shows lblNumber.
        if (prefs.getString("current_culture").contains("en")) {
            lblIncomeCal.setText(getString(R.string.lbl_income_cal));
            lblMonthlyIncome.setText(getString(R.string.lbl_monthly_income));
            lblChild.setText(getString(R.string.lbl_child));
            rbYes.setText(getString(R.string.rb_yes));
            rbNo.setText(getString(R.string.rb_no));
            chkWithFather.setText(getString(R.string.chk_with_father));
            chkWithMother.setText(getString(R.string.chk_with_mother));
            lblEainHtaung.setText(getString(R.string.lbl_eain_htaung));
            lblNumber.setVisibility(View.GONE);
            calculate.setText(getString(R.string.btn_calculate));
            inputError = getString(R.string.lbl_input_error);
            networkError = getString(R.string.network_error);
        } else {
            networkError = getString(R.string.network_error_new);
            lblNumber.setVisibility(View.VISIBLE);
            lblIncomeCal.setText(getString(R.string.lbl_income_cal_new));
            lblMonthlyIncome.setText(getString(R.string.lbl_monthly_income_new));
            lblChild.setText(getString(R.string.lbl_child_new));
            rbYes.setText(getString(R.string.rb_yes_new));
            rbNo.setText(getString(R.string.rb_no_new));
            chkWithFather.setText(getString(R.string.chk_with_father_new));
            chkWithMother.setText(getString(R.string.chk_with_mother_new));
            lblEainHtaung.setText(getString(R.string.lbl_eain_htaung_new));
            calculate.setText(getString(R.string.btn_calculate_new));
            inputError = getString(R.string.lbl_input_error_new);

            // When a Unicode font is needed, the "_new" texts set just above are replaced by
            // detector-converted versions, while the two checkboxes use their own "_unicode"
            // strings rather than a converted one.
            if (Utils.isUnicodeFontNeeded()) {
                lblIncomeCal.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lbl_income_cal_new)));
                lblMonthlyIncome.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lbl_monthly_income_new)));
                lblChild.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lbl_child_new)));
                rbYes.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.rb_yes_new)));
                rbNo.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.rb_no_new)));
                chkWithFather.setText(getString(R.string.chk_with_father_unicode));
                chkWithMother.setText(getString(R.string.chk_with_mother_unicode));
                lblEainHtaung.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lbl_eain_htaung_new)));
                calculate.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.btn_calculate_new)));
                inputError = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lbl_input_error_new));
                networkError = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.network_error_new));
                // lblNumber is given this fixed literal only in this branch; in the other cases it
                // keeps the text it already has.
                lblNumber.setText("(\u1031\u101a\u102c\u1000\u1039)");
            }
        }

        // These three visibility settings apply to every culture: the category group is always
        // hidden and both the parents and married sections are always shown.
        rbCategory.setVisibility(View.GONE);
        parentsLinearLayout.setVisibility(View.VISIBLE);
        marriedLinearLayout.setVisibility(View.VISIBLE);

        // Only rbYes has a listener; it fires both when rbYes becomes checked and when it becomes
        // unchecked, which shows or hides the child-count section.
        rbYes.setOnCheckedChangeListener((compoundButton, b) -> {
            onChildCheckChanged(compoundButton, b);
        });

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();
        // httpClient is wrapped by the OkClient given to the Retrofit builder below, so the pinner
        // set here is in place for every syncService call.
        httpClient.setCertificatePinner(certificatePinner);

        // Initialize Retrofit Sync Rest Adapter
        syncService = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build()
                .create(SyncPostService.class);

        // Initialize alert dialog for displaying result;
        resultDialog = new AlertDialog.Builder(getActivity()).create();

        // Calculation is started by clicks on mCalculateCardView; the calculate label itself gets
        // no listener here.
        mCalculateCardView.setOnClickListener(view1 -> {
            onCalculateClick(view1);
        });

        return view;
    }

    /**
     * Returns false, so the touch is not consumed and the scroll view still scrolls.
     */
    private boolean hideKeyboard(View view, MotionEvent motionEvent) {
        InputMethodManager input = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without extra conditions; the window token comes from the view
        // that was touched.
        input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    /**
     * Once the activity is destroyed its windows are gone, and dismissing would throw.
     */
    private void dismissIfAttached(ProgressDialog dialog) {
        // Callers reach here when the activity is null or finishing: a finishing activity is still
        // non-null, so its dialog is dismissed, while a null activity skips the dismiss.
        if (getActivity() != null) {
            dialog.dismiss();
        }
    }

    /**
     * Checking rbYes shows the child-count field. Unchecking clears the field before hiding it, so
     * an old count is gone when the field appears again.
     */
    private void onChildCheckChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            childCountContainer.setVisibility(View.VISIBLE);
        } else {
            numberOfChild.setText("");
            childCountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both request branches send the same amount and flags; they differ only in whether a child
     * count is required and parsed or fixed at 0.
     */
    private void onCalculateClick(View view) {
        // Check network state first.
        if (NetService.isNetworkAvailable(getActivity())) {
            // Kept as raw strings; they are parsed only when the request is built, after the
            // emptiness checks pass.
            String amountStr = amount.getText().toString();
            String numOfChild = numberOfChild.getText().toString();

            if (chkWithFather.isChecked()) {
                withFather = 1;
            } else {
                withFather = 0;
            }

            if (chkWithMother.isChecked()) {
                withMother = 1;
            } else {
                withMother = 0;
            }

            // married and the branch choice below both come from rbYes, so choosing yes sends
            // married as 1 and also makes the child count mandatory.
            if (rbYes.isChecked()) {
                married = 1;
            } else {
                married = 0;
            }

            if (rbYes.isChecked()) {
                // Dots are removed only for the emptiness test: "500000" passes, while "" or "."
                // counts as empty and shows inputError. Double.valueOf later parses the string
                // with its dots.
                if (Utils.allNonEmpty(amountStr.replace(".", ""), numOfChild)) {
                    // Show progress dialog
                    ProgressDialog dialog = new ProgressDialog(getActivity());
                    dialog.setMessage(getString(R.string.calculating));
                    // The dialog is a local variable captured by the callback, and every callback
                    // path dismisses it or hands it to dismissIfAttached.
                    dialog.show();

                    // Request tax calculation via API
                    syncService.incomeTaxCalculator(
                            Double.valueOf(amountStr),
                            withFather,
                            withMother,
                            married,
                            Integer.parseInt(numOfChild),
                            new Callback<JsonObject>() {
                                // Retrofit 1 on Android runs callbacks on the main thread by
                                // default, so the views and dialogs below are updated directly.
                                @Override
                                public void success(JsonObject s, Response response) {
                                    // Ignore the result if the activity is gone
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        dismissIfAttached(dialog);
                                        return;
                                    }

                                    // Reached only with an attached, non-finishing activity, so
                                    // the dialog is dismissed directly here.
                                    dialog.dismiss();

                                    // A null body shows nothing. Otherwise "success" equal to 1
                                    // shows success_msg, else "error" equal to 1 shows error_msg,
                                    // and any other pair of values shows nothing.
                                    if (s != null) {
                                        if (s.get("success").getAsInt() == 1) {
                                            // The message goes through Utils.toDisplayText and
                                            // then Html.fromHtml, so HTML markup in it is shown as
                                            // styled text.
                                            resultText.setText(Html.fromHtml(Utils.toDisplayText(s.get("success_msg").getAsString())));
                                            // The same resultText is set as the dialog's view on
                                            // each response, replacing whatever the previous
                                            // response showed.
                                            resultDialog.setView(resultText);
                                            // The positive button is set again before every show
                                            // and only dismisses the dialog.
                                            resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, id) -> dialog1.dismiss());
                                            resultDialog.show();
                                        } else if (s.get("error").getAsInt() == 1) {
                                            resultText.setText(Html.fromHtml(Utils.toDisplayText(s.get("error_msg").getAsString())));
                                            resultDialog.setView(resultText);
                                            resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, id) -> dialog1.dismiss());
                                            resultDialog.show();
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Ignore the error if the activity is gone
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        dismissIfAttached(dialog);
                                        return;
                                    }

                                    // Failures go to Utils.handleRetrofitError with this screen's
                                    // name and an empty JSON object, and the progress dialog is
                                    // dismissed after that call returns.
                                    Utils.handleRetrofitError(getActivity(), error, "Income Tax Calculator", new JsonObject());
                                    dialog.dismiss();
                                }
                            }
                    );
                } else {
                    // Shown when the amount (after removing dots) or the child count is empty; no
                    // request is sent.
                    toast = new ZgToast(getActivity());
                    toast.setMessage(inputError);
                    toast.setDefaultStyle();
                    toast.show();
                }
            } else {
                // Without yes, only the amount is required, and 0 is sent as the child count
                // whatever numberOfChild holds.
                if (Utils.allNonEmpty(amountStr.replace(".", ""))) {
                    // Show progress dialog
                    ProgressDialog dialog = new ProgressDialog(getActivity());
                    dialog.setMessage(getString(R.string.calculating));
                    dialog.show();

                    // Request tax calculation via API
                    syncService.incomeTaxCalculator(
                            Double.valueOf(amountStr),
                            withFather,
                            withMother,
                            married,
                            0,
                            new Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject s, Response response) {
                                    // Ignore the result if the activity is gone
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        dismissIfAttached(dialog);
                                        return;
                                    }

                                    dialog.dismiss();

                                    if (s != null) {
                                        // Same choice of success_msg or error_msg as in the
                                        // child-count branch; the two copies have to change
                                        // together.
                                        if (s.get("success").getAsInt() == 1) {
                                            resultText.setText(Html.fromHtml(Utils.toDisplayText(s.get("success_msg").getAsString())));
                                            resultDialog.setView(resultText);
                                            resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, id) -> dialog1.dismiss());
                                            resultDialog.show();
                                        } else if (s.get("error").getAsInt() == 1) {
                                            resultText.setText(Html.fromHtml(Utils.toDisplayText(s.get("error_msg").getAsString())));
                                            resultDialog.setView(resultText);
                                            resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, id) -> dialog1.dismiss());
                                            resultDialog.show();
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Ignore the error if the activity is gone
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        dismissIfAttached(dialog);
                                        return;
                                    }

                                    // Same failure path as the child-count branch: shared handler
                                    // first, then the dialog is dismissed.
                                    Utils.handleRetrofitError(getActivity(), error, "Income Tax Calculator", new JsonObject());
                                    dialog.dismiss();
                                }
                            }
                    );
                } else {
                    // Shown when the amount is empty after removing dots; nothing is sent.
                    toast = new ZgToast(getActivity());
                    toast.setMessage(inputError);
                    toast.setDefaultStyle();
                    toast.show();
                }
            }
        } else {
            // With no network, no request is made and the three flags keep their values from the
            // last click.
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(networkError);
            toast.show();
        }
    }
}
