/*
 * Builds a magazine subscription screen. When the view is created, the code picks English or
 * Myanmar labels from the stored culture, builds a Retrofit service against that culture's
 * endpoint, and fetches magazine pictures and prices while a progress bar stands in for the form.
 * Tapping the order card runs orderMagazine, which reads the checked period and the three text
 * fields, checks for a network and non-empty input, and posts the order through the same service.
 * The service and the culture-specific messages are set in onCreateView and then captured for the
 * click handler, so onCreateView must run before any order is placed.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.Phrase;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class PropertyMagazine extends Fragment {

    /**
     * One detector instance, shared by every fragment instance, is passed to each
     * Unicode-to-Zawgyi conversion of the static Myanmar labels.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    @BindView(R.id.mainView)
    ScrollView mainView;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.userName)
    ZawgyiEditText userName;
    @BindView(R.id.userAddress)
    ZawgyiEditText userAddress;
    @BindView(R.id.userPhone)
    ZawgyiEditText userPhone;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.threeMonths)
    ZawgyiRB threeMonths;
    @BindView(R.id.sixMonths)
    ZawgyiRB sixMonths;
    @BindView(R.id.oneYear)
    ZawgyiRB oneYear;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emptyView)
    ZawgyiTextView emptyView;
    @BindView(R.id.lblMagazineTitle)
    ZawgyiTextView lblMagazineTitle;
    @BindView(R.id.lblMagazineStr1)
    ZawgyiTextView lblMagazineStr1;
    @BindView(R.id.lblMagazineStr2)
    ZawgyiTextView lblMagazineStr2;
    @BindView(R.id.lblMagazineName)
    ZawgyiTextView lblMagazineName;
    @BindView(R.id.lblMagazineAddress)
    ZawgyiTextView lblMagazineAddress;
    @BindView(R.id.lblMagazinePhone)
    ZawgyiTextView lblMagazinePhone;
    @BindView(R.id.magazinePeriod)
    ZawgyiTextView magazinePeriod;
    @BindView(R.id.btnOrder)
    ZawgyiTextView btnOrder;
    @BindView(R.id.magazineLinearLayout)
    LinearLayout magazineLinearLayout;
    @BindView(R.id.cvOrder)
    MaterialCardView cvOrder;

    /**
     * Subscription length in months, set to 3, 6 or 12 from the checked radio button on each
     * order. If no button is checked, the field keeps its previous value, which is 0 before the
     * first match.
     */
    private int selectedMonths;
    /**
     * Created in onCreateView for the culture's endpoint. Both the magazine data request and
     * orderMagazine use it, so it is null until the view has been created.
     */
    SyncPostService syncService;

    OkHttpClient okHttpClient;
    TinyDB tinyDb;
    ZgToast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okHttpClient = new OkHttpClient();
        tinyDb = new TinyDB(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // returns the view and the framework attaches it.
        View view = inflater.inflate(R.layout.fragment_property_magazine, container, false);
        // Binding must come first, since every annotated view field used below is null until it
        // runs.
        ButterKnife.bind(this, view);

        // Track screen
        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Property Magazine");

        // A touch anywhere on the form layout closes the soft keyboard. hideKeyboard returns true,
        // so the layout consumes that touch.
        magazineLinearLayout.setOnTouchListener(this::hideKeyboard);

        String networkMessage;
        String formMessage;

        // A culture string containing "en" selects the English resources; every other value falls
        // through to the Myanmar branch. The same test is repeated for the endpoint and for the
        // price labels, so all three stay in step.
        if (tinyDb.getString("current_culture").contains("en")) {
            // If English culture
            networkMessage = getResources().getString(R.string.magazine_network);
            formMessage = getResources().getString(R.string.fill_all_fields);
            lblMagazineTitle.setText(getResources().getString(R.string.lblMagazineTitleEng));
            lblMagazineStr1.setText(getResources().getString(R.string.lblMagazineForRealEstateEng));
            lblMagazineStr2.setText(getResources().getString(R.string.lblMagazinePriceEng));
            lblMagazineName.setText(getResources().getString(R.string.lblMagazineNameEng));
            lblMagazineAddress.setText(getResources().getString(R.string.lblMagazineAddressEng));
            lblMagazinePhone.setText(getResources().getString(R.string.lblMagazinePhoneEng));
            magazinePeriod.setText(getResources().getString(R.string.lblMagazinePeriodEng));
            btnOrder.setText(getResources().getString(R.string.btnPropertyOrderEng));
        } else {
            // If Myanmar culture
            networkMessage = getResources().getString(R.string.magazine_network_z);
            formMessage = getResources().getString(R.string.fill_all_fields_z);
            lblMagazineTitle.setText(getResources().getString(R.string.lblMagazineTitleMya));
            lblMagazineStr1.setText(getResources().getString(R.string.lblMagazineForRealEstateMya));
            lblMagazineStr2.setText(getResources().getString(R.string.lblMagazinePriceMya));
            lblMagazineName.setText(getResources().getString(R.string.lblMagazineNameMya));
            lblMagazineAddress.setText(getResources().getString(R.string.lblMagazineAddressMya));
            lblMagazinePhone.setText(getResources().getString(R.string.lblMagazinePhoneMya));
            magazinePeriod.setText(getResources().getString(R.string.lblMagazinePeriodMya));
            btnOrder.setText(getResources().getString(R.string.btnPropertyOrderMya));

            // When Utils.isUnicodeFontNeeded holds, the Myanmar texts just set are overwritten
            // with converted versions. networkMessage is left unconverted, and the period label
            // takes a separate colon resource instead of going through conversion.
            if (Utils.isUnicodeFontNeeded()) {
                ZawgyiDetector detector = zawgyiDetector;
                formMessage = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.fill_all_fields_z));
                lblMagazineTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lblMagazineTitleMya)));
                lblMagazineStr1.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lblMagazineForRealEstateMya)));
                lblMagazineStr2.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lblMagazinePriceMya)));
                lblMagazineName.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lblMagazineNameMya)));
                lblMagazineAddress.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lblMagazineAddressMya)));
                lblMagazinePhone.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.lblMagazinePhoneMya)));
                magazinePeriod.setText(getString(R.string.lblMagazinePeriodZColon));
                btnOrder.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.btnPropertyOrderMya)));
            }
        }

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();

        okHttpClient.setCertificatePinner(certificatePinner);

        // The endpoint differs by culture. Both adapters share the same OkHttp client and turn
        // request logging off.
        if (tinyDb.getString("current_culture").contains("en")) {
            final RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.listings.example/apistableen")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(okHttpClient))
                    .build();
            syncService = restAdapter.create(SyncPostService.class);
        } else {
            final RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://www.listings.example/apistable")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(okHttpClient))
                    .build();
            syncService = restAdapter.create(SyncPostService.class);
        }

        // The form stays hidden until the data arrives. The success, failure and no-network paths
        // below each set the visibility of the progress bar, the form and the empty view.
        progressBar.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.GONE);

        // If Network Available
        if (NetService.isNetworkAvailable(getActivity())) {

            // getting magazine data from the server
            syncService.getMagazineData(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject response, Response response2) {
                    // Retrofit delivers this callback later, possibly after the activity has
                    // finished, so in that case the views are left untouched.
                    if (getActivity() == null || getActivity().isFinishing()) return;

                    progressBar.setVisibility(View.GONE);
                    mainView.setVisibility(View.VISIBLE);

                    // If request successful
                    if (response.get("success").getAsInt() == 1) {
                        // A success flag of 1 means the body carries two picture links and four
                        // price strings. Picasso loads each picture into its image view
                        // asynchronously.
                        if (getActivity() != null) {
                            Picasso.with(getActivity()).load(response.get("mag_picture_link1").getAsString()).into(imageView1);
                            Picasso.with(getActivity()).load(response.get("mag_picture_link2").getAsString()).into(imageView2);

                            if (tinyDb.getString("current_culture").contains("en")) {
                                // Phrase fills the named placeholder in each string resource with
                                // the server value. For example, a mag_price_3month of "15000"
                                // replaces the threemonthsprice key in the three-month label. The
                                // keys must match the placeholders in the resources.
                                lblMagazineStr2.setText(Phrase.from(getActivity(), R.string.lblMagazinePriceEng)
                                        .put("magazinepriceeng", response.get("mag_price").getAsString())
                                        .format());
                                threeMonths.setText(Phrase.from(getActivity(), R.string.three_months_price)
                                        .put("threemonthsprice", response.get("mag_price_3month").getAsString())
                                        .format());
                                sixMonths.setText(Phrase.from(getActivity(), R.string.six_months_price)
                                        .put("sixmonthsprice", response.get("mag_price_6month").getAsString())
                                        .format());
                                oneYear.setText(Phrase.from(getActivity(), R.string.one_year_price)
                                        .put("oneyearprice", response.get("mag_price_12month").getAsString())
                                        .format());
                            } else {
                                lblMagazineStr2.setText(Phrase.from(getActivity(), R.string.lblMagazinePriceMya)
                                        .put("magazineprice", response.get("mag_price").getAsString())
                                        .format());
                                threeMonths.setText(Phrase.from(getActivity(), R.string.three_months_price_m)
                                        .put("threemonthsprice", response.get("mag_price_3month").getAsString())
                                        .format());
                                sixMonths.setText(Phrase.from(getActivity(), R.string.six_months_price_m)
                                        .put("sixmonthsprice", response.get("mag_price_6month").getAsString())
                                        .format());
                                oneYear.setText(Phrase.from(getActivity(), R.string.one_year_price_m)
                                        .put("oneyearprice", response.get("mag_price_12month").getAsString())
                                        .format());

                                // Under the same font condition as the static labels, the four
                                // Myanmar price texts are formatted again and converted, replacing
                                // the texts just set.
                                if (Utils.isUnicodeFontNeeded()) {
                                    lblMagazineStr2.setText(Utils.unicodeToZawgyi(Phrase.from(getActivity(), R.string.lblMagazinePriceMya)
                                            .put("magazineprice", response.get("mag_price").getAsString())
                                            .format().toString()));
                                    threeMonths.setText(Utils.unicodeToZawgyi(Phrase.from(getActivity(), R.string.three_months_price_m)
                                            .put("threemonthsprice", response.get("mag_price_3month").getAsString())
                                            .format().toString()));
                                    sixMonths.setText(Utils.unicodeToZawgyi(Phrase.from(getActivity(), R.string.six_months_price_m)
                                            .put("sixmonthsprice", response.get("mag_price_6month").getAsString())
                                            .format().toString()));
                                    oneYear.setText(Utils.unicodeToZawgyi(Phrase.from(getActivity(), R.string.one_year_price_m)
                                            .put("oneyearprice", response.get("mag_price_12month").getAsString())
                                            .format().toString()));
                                }
                            }

                        }
                    } else {
                        // If request not successful
                        if (response.get("error").getAsInt() == 1) {
                            // Only an error flag of 1 swaps the form for the server's error
                            // message. That message is converted from Zawgyi to Unicode and
                            // rendered as HTML. With any other flag, the form stays visible,
                            // showing its static labels and no prices.
                            mainView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(Html.fromHtml(Utils.zawgyiToUnicode(response.get("error_msg").getAsString())));
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()) return;

                    // The failure is passed to the shared handler with a label naming this call.
                    // The empty view then replaces the form, keeping whatever text the layout
                    // gives it.
                    Utils.handleRetrofitError(getActivity(), error, "Get Magazine Data", new JsonObject());

                    // Hide ProgressBar
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    mainView.setVisibility(View.GONE);
                }
            });

        } else {
            // Without a network no request is sent. The empty view replaces the form, and a toast
            // shows the culture's network message.
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            mainView.setVisibility(View.GONE);

            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(networkMessage);
            toast.show();
        }

        // Magazine order
        String finalFormMessage = formMessage;
        // A lambda can only capture effectively final locals, so both messages are copied after
        // their last reassignment.
        String finalNetworkMessage = networkMessage;
        // Each tap on the order card runs the full check and request in orderMagazine. No flag
        // blocks a second tap while a request is still pending.
        cvOrder.setOnClickListener(view1 -> orderMagazine(finalFormMessage, finalNetworkMessage, view1));

        return view;
    }

    /**
     * Asks the input method manager to close the keyboard for the window that holds the touched
     * view. This needs the fragment to be attached, because getActivity() supplies the system
     * service.
     */
    private boolean hideKeyboard(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * Maps the checked button to a month count and reads the three fields. Then, only when a
     * network is available, it shows a progress dialog and either posts the order or reports empty
     * fields. Both messages are the culture-specific texts chosen in onCreateView.
     */
    private void orderMagazine(String formMessage, String networkMessage, View view) {

        if (radioGroup.getCheckedRadioButtonId() == R.id.threeMonths) {
            selectedMonths = 3;
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.sixMonths) {
            selectedMonths = 6;
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.oneYear) {
            selectedMonths = 12;
        }

        String name = userName.getText().toString();
        String address = userAddress.getText().toString();
        String phone = userPhone.getText().toString();

        // If Network Available
        if (NetService.isNetworkAvailable(getActivity())) {

            // The dialog appears before validation, so the empty-field branch below has to dismiss
            // it as well as the two callbacks.
            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.show();

            // If all fields are not empty
            if (Utils.allNonEmpty(name, address, phone)) {

                // magazine order
                syncService.magazine(name, address, phone, selectedMonths, new Callback<JsonObject>() {
                    // On success, a flag of 1 shows the server's success message and clears the
                    // three fields for a new order. An error flag of 1 shows the error text with
                    // its HTML tags stripped.
                    @Override
                    public void success(JsonObject response, Response response2) {

                        // Check if the fragment is attached to an activity
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        // Hide ProgressDialog
                        dialog.dismiss();

                        // A null body gets no toast; the only visible result is the dismissed
                        // dialog.
                        if (response != null) {

                            // If request successful
                            if (response.get("success").getAsInt() == 1) {

                                toast = new ZgToast(getActivity());
                                toast.setMessage(Utils.toDisplayText(response.get("success_msg").getAsString()));
                                toast.show();

                                // Clear EditTexts
                                userName.setText("");
                                userAddress.setText("");
                                userPhone.setText("");

                            } else {
                                // If request not successful
                                if (response.get("error").getAsInt() == 1) {
                                    toast = new ZgToast(getActivity());
                                    toast.setMessage(Html.fromHtml(Utils.toDisplayText(response.get("error_msg").getAsString())).toString());
                                    toast.setDefaultStyle();
                                    toast.show();

                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // As in success, nothing is touched once the activity has finished, and
                        // that includes the dialog.
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        Utils.handleRetrofitError(getActivity(), error, "Order Magazine", new JsonObject());

                        // Hide ProgressDialog
                        dialog.dismiss();
                    }
                });

            } else {
                // If any field is empty

                // Hide ProgressDialog
                dialog.dismiss();

                // Any empty field shows the culture's fill-all-fields message, and no request is
                // sent.
                toast = new ZgToast(getActivity());
                toast.setDefaultStyle();
                toast.setMessage(formMessage);
                toast.show();
            }
        } else {
            // If No Network
            toast = new ZgToast(getActivity());
            // The no-network branch never creates a dialog, so only the toast appears.
            toast.setDefaultStyle();
            toast.setMessage(networkMessage);
            toast.show();

        }
    }

}
