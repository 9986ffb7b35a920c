/*
 * Collects a sale-or-rent choice and an amount, sends both to a remote tax calculation through a
 * Retrofit service, and shows the server's message in a reusable dialog. onCreate makes the HTTP
 * client, the result text view and the preference store. onCreateView binds the views, fills
 * labels in English or Myanmar from the stored culture, and builds the Retrofit service, so
 * calculate relies on both having run. calculate checks that the fragment is attached, that the
 * network is up and that an amount was typed before sending. The reply callback repeats the
 * attachment check because the activity may be gone by the time the answer arrives.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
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

public class PropertyTaxCalculator extends Fragment
{
    // Binding view item
    @BindView(R.id.category_radio_group)
    RadioGroup mCategoryRDGroup;
    @BindView(R.id.radio_sale)
    RadioButton mRadioSale;
    @BindView(R.id.radio_rent)
    RadioButton mRadioRent;
    @BindView(R.id.tax_calculator_amount)
    ZawgyiEditText mAmount;
    @BindView(R.id.tax_calculate_card_view)
    MaterialCardView mCalculateCardView;
    @BindView(R.id.lbl_tax_calculator_str)
    ZawgyiTextView lblTaxCalStr;
    @BindView(R.id.lbl_tax_calculator_currency)
    ZawgyiTextView lblTaxCurrency;
    @BindView(R.id.lbl_calculate)
    ZawgyiTextView lblCalculate;
    @BindView(R.id.main_tax_calculator_container)
    ScrollView mainTaxCalContainer;
    /**
     * Replaced by a new toast for each message shown.
     */
    ZgToast toast;
    OkHttpClient client; // client for Certificate Pinner
    /**
     * Set to "sale" or "rent" from the checked radio button on each press. If neither is checked,
     * the value from an earlier press, or null before any press, is what gets sent.
     */
    String category;
    /**
     * Raw text of the amount field; the only check made on it before sending is that it is not
     * empty.
     */
    private String amount;
    /**
     * One text view is reused for every result, both success and error, so settings made on it
     * persist between dialogs.
     */
    private ZawgyiTextView resultView;
    /**
     * Created once in onCreateView and shown again for every reply, with its view and OK button
     * set anew each time.
     */
    private AlertDialog resultDialog;
    /**
     * Both messages are chosen in onCreateView from the stored culture and used later by the
     * toasts in calculate.
     */
    private String networkErrorMessage;
    private String invalidAmountMessage;

    // SyncPostService instance
    private SyncPostService postService;

    /**
     * Shared by every instance and passed to Utils.unicodeToZawgyiWithDetector when Myanmar text
     * needs converting.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();
    /**
     * Read for the "current_culture" key, which decides the label language.
     */
    TinyDB prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        client = new OkHttpClient();
        // Built in onCreate rather than with the view, so a recreated view still shows results in
        // the same text view.
        resultView = new ZawgyiTextView(getActivity());
        // setPadding takes raw pixels, so this is 16 px on each side whatever the screen density.
        resultView.setPadding(16,16,16,16);
        prefs = new TinyDB(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.tax_calculator_fragment_content, container, false);
        ButterKnife.bind(this, view);
        // Touching the scroll container hides the soft keyboard. Because hideKeyboard returns
        // false, the ScrollView still handles these events itself.
        mainTaxCalContainer.setOnTouchListener((v, event) -> PropertyTaxCalculator.this.hideKeyboard(v, event));
        // Any stored culture containing "en" selects English. For example, "en" gives English
        // labels, while "myanmar", which does not contain "en", falls to the Myanmar branch.
        if(prefs.getString("current_culture").contains("en")){
            mRadioSale.setText(getResources().getString(R.string.to_sale));
            mRadioRent.setText(getResources().getString(R.string.to_rent));
            lblTaxCalStr.setText(getResources().getString(R.string.string_for_tax_calculator));
            lblTaxCurrency.setText(getResources().getString(R.string.currency_for_tax_calculator));
            lblCalculate.setText(getResources().getString(R.string.calculate));
            networkErrorMessage = getResources().getString(R.string.network_error_message);
            invalidAmountMessage = getResources().getString(R.string.invalid_amount_text);
        }
        else{
            // The labels and both messages are converted below when the font needs it.
            networkErrorMessage = getResources().getString(R.string.network_error_message_mm);
            mRadioSale.setText(getResources().getString(R.string.to_sale_mm));
            mRadioRent.setText(getResources().getString(R.string.to_rent_mm));
            lblTaxCalStr.setText(getResources().getString(R.string.string_for_tax_calculator_mm));
            lblTaxCurrency.setText(getResources().getString(R.string.currency_for_tax_calculator_mm));
            lblCalculate.setText(getResources().getString(R.string.calculate_mm));
            invalidAmountMessage = getResources().getString(R.string.invalid_amount_text_mm);
            // When the font conversion applies, every label and both messages are set a second
            // time with converted text, overwriting the values assigned just above.
            if(Utils.isUnicodeFontNeeded()) {
                mRadioSale.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.to_sale_mm)));
                mRadioRent.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.to_rent_mm)));
                lblTaxCalStr.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.string_for_tax_calculator_mm)));
                lblTaxCurrency.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.currency_for_tax_calculator_mm)));
                lblCalculate.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.calculate_mm)));
                invalidAmountMessage = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.invalid_amount_text_mm));
                networkErrorMessage = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.network_error_message_mm));
            }
        }
        // Records a view of this screen each time the fragment's view is created.
        new AnalyticsService(getActivity())
                .trackScreen("Property Tax Calculator Screen");

        // The pinner is put on the shared client before that client is wrapped in OkClient below,
        // so the Retrofit service uses the configured client.
        CertificatePinner pinner = new CertificatePinner.Builder()
                .add("https://www.property-listings.example/")
                .build();
        client.setCertificatePinner(pinner);

        // postService stays null until this runs, so calculate can only send once the view exists.
        // Logging is off, so requests and replies are not written to the log.
        postService = new RestAdapter.Builder()
                .setEndpoint("https://www.property-listings.example/apistable22596")
                .setClient(new OkClient(client))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(SyncPostService.class);

        // Built with the activity context; each reply reuses this single dialog instead of
        // creating a new one.
        resultDialog = new android.app.AlertDialog.Builder(getActivity()).create();

        // Each press of the card runs calculate with the current inputs.
        mCalculateCardView.setOnClickListener(v -> calculate(v));

        return view;
    }

    /**
     * Returns false so the touch is still handled by the view. This uses getActivity(), so it needs the
     * fragment to be attached.
     */
    private boolean hideKeyboard(final View v, final MotionEvent event)
    {
        // The window token of the touched view identifies which window's keyboard to close; flag 0
        // asks for no special hiding behaviour.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        return false;
    }

    private void calculate(View view)
    {
        // The amount is read before any check, so it is stored even when the press ends in a
        // toast.
        amount = mAmount.getText().toString();

        // A detached fragment has no activity. In that case, or while the activity is finishing,
        // the press does nothing at all, not even a toast.
        if(getActivity() != null)
        {
            if(!getActivity().isFinishing())
            {
                if (NetService.isNetworkAvailable(getActivity()))
                {
                    // Maps the checked button to the category string sent with the request.
                    if(mCategoryRDGroup.getCheckedRadioButtonId() == R.id.radio_sale){
                        category = "sale";
                    }
                    else if(mCategoryRDGroup.getCheckedRadioButtonId() == R.id.radio_rent){
                        category = "rent";
                    }

                    // With an empty amount no request is made, and the invalid-amount toast is
                    // shown instead.
                    if(Utils.allNonEmpty(amount))
                    {
                        // show progress dialog. After the data is received from the server, we must close the progress dialog
                        final ProgressDialog dialog = new ProgressDialog(getActivity());
                        // This message comes straight from resources, without the culture or font
                        // handling used for the labels.
                        dialog.setMessage(getResources().getString(R.string.processing_message));
                        dialog.show();

                        // The call is asynchronous; exactly one of success or failure below runs
                        // when the server answers or the request fails.
                        postService.taxCalculator(
                                category,
                                amount,
                                new Callback<JsonObject>()
                                {
                                    @Override
                                    public void success(final JsonObject o, final Response response)
                                    {
                                        // This dismiss runs before the activity checks, so the
                                        // progress dialog is closed even when the activity is
                                        // finishing. The window-token test limits it to a dialog
                                        // whose window is still attached.
                                        if (dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) dialog.dismiss();
                                        // don't do anything if this activity is finishing
                                        if(getActivity() != null)
                                        {
                                            if (!getActivity().isFinishing())
                                            {
                                                // close the progress dialog
                                                dialog.dismiss();

                                                if (o != null)
                                                {
                                                    // The reply is read as flags. success equal to 1
                                                    // shows success_msg; otherwise error equal to 1
                                                    // shows error_msg; any other combination shows
                                                    // nothing. For example,
                                                    // {"success":0,"error":1,"error_msg":"..."} takes
                                                    // the error branch.
                                                    if (o.get("success").getAsInt() == 1)
                                                        {
                                                        // The server text passes through Utils.toDisplayText
                                                        // and then Html.fromHtml, so HTML markup in the
                                                        // message is rendered as styled text.
                                                        resultView.setText(Html.fromHtml(Utils.toDisplayText(o.get("success_msg").getAsString())));
                                                        // The same resultView is set on the dialog each
                                                        // time, replacing its previous content.
                                                        resultDialog.setView(resultView);
                                                        resultDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                                                            dialog1.dismiss();
                                                        });
                                                        // Scrolling is switched on only in this branch,
                                                        // after show. Because resultView is reused, a later
                                                        // error result keeps the scrolling set here.
                                                        resultDialog.show();
                                                        resultView.setScroller(new Scroller(getActivity()));
                                                        resultView.setVerticalScrollBarEnabled(true);
                                                        resultView.setMovementMethod(new ScrollingMovementMethod());
                                                    }
                                                    else if (o.get("error").getAsInt() == 1)
                                                    {
                                                        // Same display path as the success branch, but with
                                                        // error_msg.
                                                        resultView.setText(Html.fromHtml(Utils.toDisplayText(o.get("error_msg").getAsString())));
                                                        resultDialog.setView(resultView);
                                                        resultDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog1, which) -> {
                                                            dialog1.dismiss();
                                                        });
                                                        resultDialog.show();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error)
                                    {
                                        if (dialog.isShowing() && dialog.getWindow().getDecorView().getWindowToken() != null) dialog.dismiss();
                                        // don't do anything if this activity is finishing
                                        if(getActivity() != null) {
                                            if (!getActivity().isFinishing()) {
                                                // close the progress dialog
                                                dialog.dismiss();
                                                // No form values are attached here, so the error
                                                // handler receives an empty object along with the
                                                // screen label.
                                                JsonObject data= new JsonObject();
                                                Utils.handleRetrofitError(getActivity(), error, "Property Tax Calculator", data);
                                            }
                                        }
                                    }
                                });
                    }
                    else {
                        // text fields cannot be empty; show error message
                        toast = new ZgToast(getActivity());
                        toast.setDefaultStyle();
                        toast.setMessage(invalidAmountMessage);
                        toast.show();
                    }
                }
                else {
                    // Offline presses end here with the culture-specific network message and no
                    // request.
                    toast = new ZgToast(getActivity());
                    toast.setDefaultStyle();
                    toast.setMessage(networkErrorMessage);
                    toast.show();
                }
            }
        }
    }
}
