/*
 * Converts between square feet and acres by sending the typed numbers to a remote service and
 * showing the service's reply in a dialog; the fragment does no arithmetic itself. onCreate makes
 * the HTTP client, the key-value store and the one message view, and onCreateView binds the views,
 * picks labels by the stored culture, builds the Retrofit service and wires the listeners. The
 * radio handlers switch the form between two fields and one field and set calculationType. The
 * calculate card runs onCalculate, which checks the input, shows a progress dialog and posts the
 * request. Every reply reuses the same AlertDialog and message view.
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
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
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

public class SquareFeetToAcre extends Fragment {
    /**
     * Bound fields are package-visible because the generated SquareFeetToAcre_ViewBinding assigns
     * them directly; they are null until onCreateView binds them.
     */
    @BindView(R.id.acre_layout_container)
    ScrollView mainScrollView;

    @BindView(R.id.lbl_tax_cal_title)
    ZawgyiTextView lblTaxCalTitle;
    @BindView(R.id.rb_square_feet_to_acre)
    RadioButton rbSquareFeetToAcre;
    @BindView(R.id.rb_acre_to_square_feet)
    RadioButton rbAcreToSquareFeet;

    @BindView(R.id.acre_lbl_width)
    ZawgyiTextView lblWidth;

    @BindView(R.id.acre_lbl_height)
    ZawgyiTextView lblHeight;
    @BindView(R.id.acre_value_width)
    ZawgyiEditText widthEditText;
    @BindView(R.id.acre_value_height)
    ZawgyiEditText heightEditText;

    @BindView(R.id.acre_height_container)
    LinearLayout heightContainer;
    @BindView(R.id.lbl_calculate)
    ZawgyiTextView lblCalculate;

    @BindView(R.id.acre_calculate_card_view)
    MaterialCardView mCalculateCardView;

    /**
     * Created in onCreate and given a certificate pinner in onCreateView before Retrofit wraps it.
     */
    OkHttpClient okHttpClient;
    /**
     * Built in onCreateView before the calculate listener is set, so onCalculate always finds it
     * assigned.
     */
    SyncPostService syncPostService;

    /**
     * Replaced with a new ZgToast each time a message is shown.
     */
    ZgToast toast;
    TinyDB tinyDb;

    /**
     * These strings are filled in onCreateView from the stored culture, and are null before that.
     */
    private String networkErrorMessage;
    private String emptyInputMessage;

    private String squareFeetWidthLabel;
    private String acreWidthLabel;


    /**
     * Shared by every reply: each handler sets the text and the dialog view again before showing,
     * so a later reply overwrites an earlier one.
     */
    private ZawgyiTextView messageView;
    private AlertDialog resultDialog;

    // 1 = square feet to acre, 2 = acre to square feet
    int calculationType;

    /**
     * Radio listeners fire on uncheck as well as check, so only the checked call acts. Clearing
     * the width keeps a number typed as acres from being sent as a width, and showing the height
     * row is what makes onCalculate take the two-field branch.
     */
    private void onSquareFeetSelected(CompoundButton button, boolean value) {

        if (value) {
            widthEditText.setText("");
            lblWidth.setText(squareFeetWidthLabel);
            heightContainer.setVisibility(View.VISIBLE);
            calculationType = 1;
        }
    }

    /**
     * Clears both fields and hides the height row. Hiding the row, not calculationType, is what
     * sends onCalculate down the single-value branch.
     */
    private void onAcreSelected(CompoundButton button, boolean value) {
        if (value) {
            widthEditText.setText("");
            heightEditText.setText("");
            heightContainer.setVisibility(View.GONE);
            lblWidth.setText(acreWidthLabel);
            calculationType = 2;

        }
    }

    /**
     * The request form is chosen by the height row's visibility, not by calculationType. Nothing
     * is sent without a network or when a required field is empty or not a number; a toast is shown
     * instead.
     */
    private void onCalculate(View view) {
        String width, height;
        // With no network, only the network toast is shown and nothing is parsed or sent.
        if (NetService.isNetworkAvailable(getActivity())) {

            width = widthEditText.getText().toString();
            if (heightContainer.getVisibility() == View.VISIBLE) {

                height = heightEditText.getText().toString();
                // Both strings must be non-empty. Text that is non-empty but not a number, such as
                // "1.2.3", falls to the catch below, which shows the same empty-input toast and
                // returns before any dialog opens.
                if (Utils.allNonEmpty(width, height)) {
                    double widthValue, heightValue;
                    try {
                        widthValue = Double.parseDouble(width);
                        heightValue = Double.parseDouble(height);
                    } catch (NumberFormatException e) {
                        toast = new ZgToast(getActivity());
                        toast.setMessage(emptyInputMessage);
                        toast.setDefaultStyle();
                        toast.show();
                        return;
                    }

                    // The progress dialog is local and captured by the callback, which is the only
                    // place it is dismissed.
                    ProgressDialog dialog;
                    dialog = new ProgressDialog(getActivity());
                    dialog.setMessage(getString(R.string.msg_loading));
                    dialog.show();
                    // The acre argument is 0 in this form. For example, a width of 100 and a
                    // height of 50 send calculationType, 100.0, 50.0 and 0.
                    syncPostService.acreCalculator(calculationType, widthValue, heightValue, 0,
                            new Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject jsonObject, Response response) {

                                    // Replies can arrive after the fragment has left its activity.
                                    // This check skips all UI work then, including dismissing the
                                    // progress dialog.
                                    if (getActivity() != null && !(getActivity().isFinishing())) {
                                        dialog.dismiss();
                                        if (jsonObject != null) {
                                            // With success equal to 1, success_msg is shown.
                                            // Otherwise error_msg is shown only when error equals
                                            // 1, and any other reply shows no dialog.
                                            if (jsonObject.get("success").getAsInt() == 1) {
                                                // The text from Utils.toDisplayText is parsed as
                                                // HTML, so markup in the message renders as
                                                // formatting.
                                                messageView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())));

                                                resultDialog.setView(messageView);

                                                // Setting the positive button again replaces the
                                                // earlier one on the reused dialog rather than
                                                // adding a second.
                                                resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                                                    dialog1.dismiss();

                                                });
                                                resultDialog.show();
                                            } else {
                                                if (jsonObject.get("error").getAsInt() == 1) {
                                                    messageView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())));
                                                    resultDialog.setView(messageView);

                                                    resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                                                        dialog1.dismiss();

                                                    });
                                                    resultDialog.show();
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (getActivity() != null && !(getActivity().isFinishing())) {

                                        // Error handling goes to the shared utility, given the
                                        // screen name and an empty JsonObject. The progress dialog
                                        // is dismissed afterwards.
                                        Utils.handleRetrofitError(getActivity(), error, "Acre Calculator", new JsonObject());
                                        dialog.dismiss();
                                    }
                                }
                            });


                } else {
                    toast = new ZgToast(getActivity());
                    toast.setMessage(emptyInputMessage);
                    toast.setDefaultStyle();

                    toast.show();
                }
            } else {

                // Only the width field is read here. It holds the acre value, and the height field
                // was cleared when acre mode was chosen.
                if (Utils.allNonEmpty(width)) {
                    double acreValue;
                    try {
                        acreValue = Double.parseDouble(width);
                    } catch (NumberFormatException e) {
                        toast = new ZgToast(getActivity());
                        toast.setMessage(emptyInputMessage);
                        toast.setDefaultStyle();
                        toast.show();
                        return;
                    }

                    ProgressDialog dialog;
                    dialog = new ProgressDialog(getActivity());
                    dialog.setMessage(getString(R.string.msg_loading));
                    dialog.show();
                    // Width and height go as 0 and the acre value goes last. For example, 2.5
                    // acres sends calculationType, 0, 0 and 2.5.
                    syncPostService.acreCalculator(calculationType, 0, 0, acreValue,
                            new Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject jsonObject, Response response) {
                                    if (getActivity() != null && !(getActivity().isFinishing())) {
                                        dialog.dismiss();
                                        if (jsonObject != null) {
                                            if (jsonObject.get("success").getAsInt() == 1) {
                                                messageView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())));
                                                resultDialog.setView(messageView);
                                                resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                                                    dialog1.dismiss();

                                                });
                                                resultDialog.show();
                                            } else {
                                                // In this branch error_msg is shown only when error
                                                // equals 2, where the two-field branch tests for 1.
                                                if (jsonObject.get("error").getAsInt() == 2) {
                                                    messageView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())));
                                                    resultDialog.setView(messageView);
                                                    resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                                                        dialog1.dismiss();

                                                    });
                                                    resultDialog.show();
                                                }
                                            }
                                        }
                                    }


                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (getActivity() != null && !(getActivity().isFinishing())) {

                                        Utils.handleRetrofitError(getActivity(), error, "Acre Calculator", new JsonObject());
                                        dialog.dismiss();
                                    }


                                }
                            });


                } else {
                    toast = new ZgToast(getActivity());
                    toast.setMessage(emptyInputMessage);
                    toast.setDefaultStyle();

                    toast.show();
                }
            }


        } else {
            // Same toast steps as the input toasts, with the network message.
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(networkErrorMessage);
            toast.show();
        }
    }

    /**
     * Touch listener for the scroll view that hides the soft keyboard on any touch. Returning false
     * leaves the event to the scroll view.
     */
    private boolean hideKeyboard(View v, MotionEvent event) {
        // Uses the touched view's window token, which is the scroll view's window, so the keyboard
        // closes whichever field had focus.
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here so onCreateView can pin and wrap this same client.
        okHttpClient = new OkHttpClient();
        tinyDb = new TinyDB(getActivity());

        // setPadding takes raw pixels, so this is 16 px on every side whatever the screen density.
        messageView = new ZawgyiTextView(getActivity());
        messageView.setPadding(16, 16, 16, 16);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.layout_acre_calculator, container, false);

        AnalyticsService analyticsService = new AnalyticsService(getActivity());

        analyticsService.trackScreen("SquareFeet to Acre Screen");
        // Must run before any bound field is used below. The returned Unbinder is not kept.
        ButterKnife.bind(this, root);

        mainScrollView.setOnTouchListener((v, event) -> hideKeyboard(v, event));

        // Any culture string containing "en", such as "en-US", selects the English strings. Every
        // other value selects the Unicode strings, which may then be converted to Zawgyi.
        String language = tinyDb.getString("current_culture");
        String squareFeetToAcre;
        String acreToSquareFeet;
        String squareFeetHeightLabel;

        if (language.contains("en")) {
            networkErrorMessage = getString(R.string.network_problem);
            squareFeetToAcre = getString(R.string.square_feet_to_acre);
            acreToSquareFeet = getString(R.string.acre_to_square_feet);
            emptyInputMessage = getString(R.string.empty_input_message);
            squareFeetWidthLabel = getString(R.string.square_feet_width);
            squareFeetHeightLabel = getString(R.string.square_feet_height);
            acreWidthLabel = getString(R.string.acre);

            lblTaxCalTitle.setText(getString(R.string.acre_calculator));
            lblCalculate.setText(getString(R.string.calculate));
        } else {
            networkErrorMessage = getString(R.string.network_problem_unicode);
            squareFeetToAcre = getString(R.string.square_feet_to_acre_unicode);
            acreToSquareFeet = getString(R.string.acre_to_square_feet_unicode);
            emptyInputMessage = getString(R.string.empty_input_message_unicode);
            squareFeetWidthLabel = getString(R.string.square_feet_width_unicode);
            squareFeetHeightLabel = getString(R.string.square_feet_height_unicode);
            acreWidthLabel = getString(R.string.acre_unicode);

            lblTaxCalTitle.setText(getString(R.string.acre_calculator_unicode));
            lblCalculate.setText(getString(R.string.calculate_unicode));


            // Replaces the Unicode strings set just above with Zawgyi versions.
            if (Utils.isUnicodeFontNeeded()) {
                networkErrorMessage = Utils.unicodeToZawgyi(getString(R.string.network_problem_unicode));
                squareFeetToAcre = Utils.unicodeToZawgyi(getString(R.string.square_feet_to_acre_unicode));
                acreToSquareFeet = Utils.unicodeToZawgyi(getString(R.string.acre_to_square_feet_unicode));
                emptyInputMessage = Utils.unicodeToZawgyi(getString(R.string.empty_input_message_unicode));

                squareFeetWidthLabel = Utils.unicodeToZawgyi(getString(R.string.square_feet_width_unicode));
                squareFeetHeightLabel = Utils.unicodeToZawgyi(getString(R.string.square_feet_height_unicode));
                acreWidthLabel = Utils.unicodeToZawgyi(getString(R.string.acre_unicode));

                lblTaxCalTitle.setText(Utils.unicodeToZawgyi(getString(R.string.acre_calculator_unicode)));
                lblCalculate.setText(Utils.unicodeToZawgyi(getString(R.string.calculate_unicode)));

            }
        }

        rbSquareFeetToAcre.setText(squareFeetToAcre);
        rbAcreToSquareFeet.setText(acreToSquareFeet);
        // Each new view starts in square-feet mode, with the width label, height label and height
        // row set, whichever radio button the layout checks.
        widthEditText.setHint("");
        lblWidth.setText(squareFeetWidthLabel);
        lblHeight.setText(squareFeetHeightLabel);
        heightContainer.setVisibility(View.VISIBLE);

        // calculationType follows the radio button checked in the layout. If neither is checked,
        // it keeps its current value, which is 0 on first creation.
        if (rbSquareFeetToAcre.isChecked()) {
            calculationType = 1;
        } else if (rbAcreToSquareFeet.isChecked()) {
            calculationType = 2;

        }

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();

        okHttpClient.setCertificatePinner(certificatePinner);

        // Logging is off and requests go through the pinned OkHttp client. The service is a proxy
        // made from the SyncPostService interface.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .build();
        syncPostService = restAdapter.create(SyncPostService.class);


        // When the user picks the other button, both listeners fire. The unchecked one returns
        // without acting and the checked one switches the form.
        rbSquareFeetToAcre.setOnCheckedChangeListener((buttonView, isChecked) -> onSquareFeetSelected(buttonView, isChecked));

        rbAcreToSquareFeet.setOnCheckedChangeListener((buttonView, isChecked) -> onAcreSelected(buttonView, isChecked));

        // One dialog is made per view and reused for every reply.
        resultDialog = new AlertDialog.Builder(getActivity())
                .create();

        // Each click runs the full check-and-send path, so repeated taps can send overlapping
        // requests, each with its own progress dialog.
        mCalculateCardView.setOnClickListener((v) -> {
            onCalculate(v);
        });

        return root;
    }


}
