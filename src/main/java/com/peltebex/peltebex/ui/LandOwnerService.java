/*
 * Shows a screen inviting users to become land owners, with up to five pictures sent by the server
 * and a contact form that posts name, phone, division, township and address. onCreateView does all
 * setup in order: it binds views, picks English or Myanmar text from the stored "current_culture"
 * value, builds the Retrofit service, requests the pictures and makes the division spinner rebuild
 * the township spinner. submitContact runs when the contact card is clicked and reuses what
 * onCreateView left behind: both spinner adapters, syncPostService and the two messages chosen for
 * the current language.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Network callbacks below test getActivity() before touching views because a response can arrive
 * after the fragment has left its activity.
 */
public class LandOwnerService extends Fragment {

    @BindView(R.id.contactAddress) EditText contactAddress;
    @BindView(R.id.contactName) EditText contactName;
    @BindView(R.id.contactPhone) EditText contactPhone;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.emptyView) ZawgyiTextView emptyView;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.spinnerDivision) Spinner spinnerDivision;
    @BindView(R.id.spinnerTownship) Spinner spinnerTownship;
    @BindView(R.id.landOwnerLinearLayout) LinearLayout landOwnerLinearLayout;
    @BindView(R.id.landOwnerServicePic1) ImageView landOwnerServicePic1;
    @BindView(R.id.landOwnerServicePic2) ImageView landOwnerServicePic2;
    @BindView(R.id.landOwnerServicePic3) ImageView landOwnerServicePic3;
    @BindView(R.id.landOwnerServicePic4) ImageView landOwnerServicePic4;
    @BindView(R.id.landOwnerServicePic5) ImageView landOwnerServicePic5;

    @BindView(R.id.lblName) ZawgyiTextView lblName;
    @BindView(R.id.lblPhone) ZawgyiTextView lblPhone;
    @BindView(R.id.lblDivision) ZawgyiTextView lblDivision;
    @BindView(R.id.lblTownship) ZawgyiTextView lblTownship;
    @BindView(R.id.lblAddress) ZawgyiTextView lblAddress;
    @BindView(R.id.lblButton) ZawgyiTextView lblButton;
    @BindView(R.id.tvHeader) ZawgyiTextViewWithBold tvHeader;
    @BindView(R.id.tvTitle1) ZawgyiTextViewWithBold tvTitle1;
    @BindView(R.id.tvDesc) ZawgyiTextView tvDesc;
    @BindView(R.id.tvTitle2) ZawgyiTextViewWithBold tvTitle2;
    @BindView(R.id.cvLandOwnerContact) MaterialCardView cvLandOwnerContact;

    /**
     * Read for "current_culture" to pick the language, and passed to Utils when the division and
     * township lists are built.
     */
    TinyDB tinyDb;
    /**
     * A new ZgToast is assigned each time a message is shown, so this only holds the most recent
     * one.
     */
    ZgToast toast;
    SyncPostService syncPostService;
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Region data loaded once in onCreateView; it stays null if no activity is attached at that
     * point, and both spinner lists are built from it.
     */
    ArrayList regions;
    RegionTspAdapter divisionAdapter;
    /**
     * Replaced by a new adapter on every division selection, so it stays null until the division
     * spinner reports its first selection.
     */
    RegionTspAdapter townshipAdapter;
    /**
     * Written by submitContact on each submit and read back by the failure callback at the moment
     * that callback runs.
     */
    private String townshipId;
    /**
     * Both messages are set in onCreateView to the English or Myanmar text, so the offline toast
     * there and every toast in submitContact use the chosen language.
     */
    private String networkErrorMessage;
    private String validationMessage;
    /**
     * One detector is shared by all instances and passed to each unicodeToZawgyiWithDetector call.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    /**
     * Used as the background layout's touch listener; returning true reports the touch as handled.
     * Only the view's window token is used, the event itself is not read.
     */
    private boolean hideKeyboard(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_land_owner_service, container, false);
        // Must run before any view field is used below; until binding, every @BindView field is
        // null.
        ButterKnife.bind(this, rootView);

        // send to analytics
        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Land Owner Service Screen");

        // Touching the background outside the inputs closes the soft keyboard.
        landOwnerLinearLayout.setOnTouchListener((view, motionEvent) -> hideKeyboard(view, motionEvent));

        // hide the scrollView
        progressBar.setVisibility(View.VISIBLE);
        // Loading state: each of the three picture outcomes below (success, failure, offline)
        // hides the progress bar again.
        scrollView.setVisibility(View.GONE);

        tinyDb = new TinyDB(getActivity());

        // load regions
        if (getActivity() != null) {
            regions = Utils.loadRegions(getActivity());
        }

        // The adapter's item ids are what the township listener and submitContact later use as the
        // division id.
        divisionAdapter = new RegionTspAdapter(getActivity(),
                Utils.buildRegionList(tinyDb, regions, false, true));
        spinnerDivision.setAdapter(divisionAdapter);

        contactAddress.setHintTextColor(getResources().getColor(R.color.hintTextColor));

        // Display burmese or english language according to current language culture
        if (tinyDb.getString("current_culture").contains("en")) {
            lblName.setText(getResources().getString(R.string.etName));
            lblPhone.setText(getResources().getString(R.string.etPhone));
            lblDivision.setText(getResources().getString(R.string.spinner_division));
            lblTownship.setText(getResources().getString(R.string.spinner_township));
            lblAddress.setText(getResources().getString(R.string.etAddress));
            lblButton.setText(getResources().getString(R.string.btn_contact_land_owner));
            networkErrorMessage = getResources().getString(R.string.network_connection_error);
            validationMessage = getResources().getString(R.string.validation_message_1);

            tvHeader.setText(getString(R.string.want_to_be_a_land_owner));
            tvTitle1.setText(getString(R.string.what_to_do_1));
            tvDesc.setText(getString(R.string.land_owner_desc));
            tvTitle2.setText(getString(R.string.what_we_need));
            // Html.fromHtml lets the hint carry markup from the string resource.
            contactAddress.setHint(Html.fromHtml(getString(R.string.etLandOwnAddress)));

        } else {
            // The Unicode Myanmar strings are set first. The block below overwrites them with
            // converted text when needed, networkErrorMessage included.
            networkErrorMessage = getString(R.string.network_connection_error_mm_unicode);
            lblName.setText(getResources().getString(R.string.etName_mm));
            lblPhone.setText(getResources().getString(R.string.etPhone_mm));
            lblDivision.setText(getResources().getString(R.string.spinner_division_mm));
            lblTownship.setText(getResources().getString(R.string.spinner_township_mm));
            lblAddress.setText(getResources().getString(R.string.etAddress_mm));
            lblButton.setText(getResources().getString(R.string.btn_contact_land_owner_mm));
            validationMessage = getResources().getString(R.string.validation_message_1_mm);

            tvHeader.setText(getString(R.string.want_to_be_a_land_owner_mm));
            tvTitle1.setText(getString(R.string.what_to_do_1_mm));
            tvDesc.setText(getString(R.string.land_owner_desc_mm));
            tvTitle2.setText(getString(R.string.what_we_need_mm));
            contactAddress.setHint(Html.fromHtml(
                    Utils.toDisplayText(getString(R.string.etLandOwnAddress_mm))));

            // When Utils.isUnicodeFontNeeded() is true, each Myanmar string set above is passed
            // through unicodeToZawgyiWithDetector and set again, so labels, headings and both
            // messages end up in the converted form.
            if (Utils.isUnicodeFontNeeded()) {
                lblName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.etName_mm)));
                lblPhone.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.etPhone_mm)));
                lblDivision.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.spinner_division_mm)));
                lblTownship.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.spinner_township_mm)));
                lblAddress.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.etAddress_mm)));
                lblButton.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.btn_contact_land_owner_mm)));
                validationMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.validation_message_1_mm));
                networkErrorMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.network_connection_error_mm_unicode));

                tvHeader.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.want_to_be_a_land_owner_mm)));
                tvTitle1.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.what_to_do_1_mm)));
                tvDesc.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.land_owner_desc_mm)));
                tvTitle2.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.what_we_need_mm)));
                contactAddress.setHint(Html.fromHtml(Utils.toDisplayText(getString(R.string.etLandOwnAddress_mm))));
            }
        }

        // The pinner is installed on httpClient before the client is wrapped in OkClient, so every
        // request made through syncPostService goes through it.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();

        httpClient.setCertificatePinner(certificatePinner);

        // build Retrofit instance
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();

        // Every network call in this fragment goes through this one service object; submitContact
        // relies on it being created here.
        syncPostService = retrofit.create(SyncPostService.class);

        // Target size for every picture: 320 by 240 dp converted to pixels for this screen, a 4:3
        // box; both values are captured by the callback below.
        int imageWidth = Utils.dpToPx(getActivity(), 320);
        int imageHeight = Utils.dpToPx(getActivity(), 240);

        // check network for internet connection
        if (NetService.isNetworkAvailable(getActivity())) {
            // Asynchronous request; its callback decides whether the content or the empty view
            // replaces the progress bar.
            syncPostService.getLandOwnerServicePictures(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // The reply may come after the user left the screen; without an activity there
                    // is no context for the view updates and Picasso calls below.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    progressBar.setVisibility(View.GONE);

                    // if there is no error from the server
                    if (jsonObject.get("success").getAsInt() == 1) {
                        scrollView.setVisibility(View.VISIBLE);

                        if (getActivity() != null) {
                            // The first three links are read without a presence check, so the
                            // reply has to carry picture_link1 to picture_link3.
                            Picasso.with(getActivity())
                                    .load(jsonObject.get("picture_link1").getAsString())
                                    .resize(imageWidth, imageHeight)
                                    .into(landOwnerServicePic1);

                            Picasso.with(getActivity())
                                    .load(jsonObject.get("picture_link3").getAsString())
                                    .resize(imageWidth, imageHeight)
                                    .into(landOwnerServicePic3);

                            Picasso.with(getActivity())
                                    .load(jsonObject.get("picture_link2").getAsString())
                                    .resize(imageWidth, imageHeight)
                                    .into(landOwnerServicePic2);

                            // Pictures four and five are optional: a missing key or an empty link
                            // sets the view to GONE so it takes no space; otherwise the view is
                            // made visible and loaded.
                            if (jsonObject.get("picture_link4") != null &&
                                    !jsonObject.get("picture_link4").getAsString().equals("")) {
                                landOwnerServicePic4.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity())
                                        .load(jsonObject.get("picture_link4").getAsString())
                                        .resize(imageWidth, imageHeight)
                                        .into(landOwnerServicePic4);
                            } else {
                                landOwnerServicePic4.setVisibility(View.GONE);
                            }

                            if (jsonObject.get("picture_link5") != null &&
                                    !jsonObject.get("picture_link5").getAsString().equals("")) {
                                landOwnerServicePic5.setVisibility(View.VISIBLE);
                                Picasso.with(getActivity())
                                        .load(jsonObject.get("picture_link5").getAsString())
                                        .resize(imageWidth, imageHeight)
                                        .into(landOwnerServicePic5);
                            } else {
                                landOwnerServicePic5.setVisibility(View.GONE);
                            }
                        }
                    } else if (jsonObject.get("error").getAsInt() == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // Handle Retrofit Errors
                    String action = "Get image for Land Owner Service";
                    // This request sends no user input, so an empty JsonObject is passed as the
                    // inputs for the error handler.
                    Utils.handleRetrofitError(getActivity(), error, action, new JsonObject());

                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Offline path: the toast shows networkErrorMessage, which is why the language block
            // above has to run before this point.
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(networkErrorMessage);
            toast.show();

            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        // Android fires onItemSelected for the initial selection once the spinner is laid out, and
        // that first call creates townshipAdapter. Each later pick builds a new township list from
        // the selected division's item id, e.g. an item id of 7 becomes the last argument 7 of
        // getTownshipList, and swapping the adapter resets the township spinner.
        spinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View view,
                                       int position, long id) {
                townshipAdapter = new RegionTspAdapter(getActivity(),
                                        Utils.getTownshipList(tinyDb, regions, false, true,
                                        (int) divisionAdapter.getItemId(position)));
                spinnerTownship.setAdapter(townshipAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        cvLandOwnerContact.setOnClickListener(v -> submitContact(v));

        return rootView;
    }

    /**
     * Checks the network before the form content: offline shows networkErrorMessage, an empty
     * name, phone or address shows validationMessage, and only then is the request sent. Division
     * and township come from the adapters' item ids at the selected positions, so townshipAdapter
     * must already have been set by the division listener.
     */
    private void submitContact(View v) {
        // Item ids are sent as decimal strings, e.g. an id of 12 becomes "12".
        String division = String.valueOf(divisionAdapter.getItemId(spinnerDivision.getSelectedItemPosition()));
        townshipId = String.valueOf(townshipAdapter.getItemId(spinnerTownship.getSelectedItemPosition()));
        String name = contactName.getText().toString();
        String phone = contactPhone.getText().toString();
        String address = contactAddress.getText().toString();

        if (NetService.isNetworkAvailable(getActivity())) {
            // Only the three text fields are checked here; division and township are sent as
            // selected.
            if (Utils.allNonEmpty(name, phone, address)) {
                // Dismissed in both callbacks while the fragment is attached. Once the activity is
                // destroyed its windows are gone, and dismissing would throw.
                final ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.loading));
                dialog.show();

                syncPostService.contactLandOwner(
                    name,
                    phone,
                    division,
                    townshipId,
                    address,
                    new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            if (getActivity() != null) {
                                dialog.dismiss();
                            }
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            // On success the server's success_msg goes through toDisplayText and
                            // is shown long, then the form is cleared and both spinners go back to
                            // their first items.
                            if (jsonObject.get("success").getAsInt() == 1) {
                                toast = new ZgToast(getActivity());
                                toast.setMessage(Utils.toDisplayText(jsonObject.get("success_msg").getAsString()));
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.show();

                                // clear the fields after submitting the contact info
                                contactName.setText("");
                                contactPhone.setText("");
                                contactAddress.setText("");
                                // Moving the division spinner back to position 0 fires the
                                // listener when the position changes, which rebuilds the township
                                // list for the first division.
                                spinnerDivision.setSelection(0);
                                spinnerTownship.setSelection(0);
                            } else if (jsonObject.get("error").getAsInt() == 1) {
                                toast = new ZgToast(getActivity());
                                toast.setDefaultStyle();
                                toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg")
                                                    .getAsString())).toString());
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() != null) {
                                dialog.dismiss();
                            }
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            String action = "Contact Land Owner";

                            // Unlike the picture request, the submitted values are handed to the
                            // error handler; townshipId is read from the field at the time the
                            // failure arrives.
                            JsonObject inputsObject = new JsonObject();
                            inputsObject.addProperty("name", name);
                            inputsObject.addProperty("phone", phone);
                            inputsObject.addProperty("division", division);
                            inputsObject.addProperty("township", townshipId);
                            inputsObject.addProperty("address", address);

                            // Handle Retrofit Errors
                            Utils.handleRetrofitError(getActivity(), error, action, inputsObject);
                        }
                    });
            } else {
                toast = new ZgToast(getActivity());
                toast.setDefaultStyle();
                toast.setMessage(validationMessage);
                toast.show();
            }
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(networkErrorMessage);
            toast.show();
        }
    }
}
