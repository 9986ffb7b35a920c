package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.FloorAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.UploadDataForWantedAd;
import com.peltebex.peltebex.model.WantedPostObj;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Collects the post form and sends one of several kinds of post depending on postType: 0 goes to
 * postAdSale, 1 goes through a price check before submitPostDirect, 2 goes to postHostel, 3 goes
 * to postAdWantToBuy and 4 goes to postAdWantToRent.
 */
public class PostFragment extends BaseFragment {

    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    @BindView(R.id.mSpinnerDivision)
    Spinner mSpinnerDivision;
    @BindView(R.id.mSpinnerTownship)
    Spinner mSpinnerTownship;
    @BindView(R.id.mPostScroll)
    ScrollView mPostScroll;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mPostPhotoView)
    RelativeLayout mPostPhotoView;

    @BindView(R.id.mSpinnerCategory)
    Spinner mSpinnerCategory;
    @BindView(R.id.mSaleTitleEdit)
    EditText mSaleTitleEdit;
    @BindView(R.id.mSaleEnglishTitleEdit)
    ZawgyiEditText mSaleEnglishTitleEdit;
    @BindView(R.id.mSaleEnglishDetailEdit)
    ZawgyiEditText mSaleEnglishDetailEdit;
    @BindView(R.id.mSaleDetailEdit)
    EditText mSaleDetailEdit;
    @BindView(R.id.acrePriceEditText)
    ZawgyiEditText acrePriceEditText;
    @BindView(R.id.ftPriceEditText)
    ZawgyiEditText ftPriceEditText;
    @BindView(R.id.mSpinnerFloor)
    Spinner mSpinnerFloor;
    @BindView(R.id.widthEditText)
    ZawgyiEditText widthEditText;
    @BindView(R.id.lengthEditText)
    ZawgyiEditText lengthEditText;
    @BindView(R.id.checkBoxWidthHeight)
    ZawgyiCheckBox checkBoxWidthHeight;
    @BindView(R.id.checkBoxArea)
    ZawgyiCheckBox checkBoxArea;
    @BindView(R.id.areaEditText)
    ZawgyiEditText areaEditText;
    @BindView(R.id.spinnerAreaUnit)
    Spinner spinnerAreaUnit;
    @BindView(R.id.mBedSpinner)
    Spinner mBedSpinner;
    @BindView(R.id.mBathSpinner)
    Spinner mBathSpinner;
    @BindView(R.id.mCompletionMonthSpinner)
    Spinner mCompletionMonthSpinner;
    @BindView(R.id.mCompletionYearSpinner)
    Spinner mCompletionYearSpinner;

    @BindView(R.id.mSpinnerCondition)
    Spinner mSpinnerCondition;

    @BindView(R.id.mSalePriceEdit)
    EditText mSalePriceEdit;
    @BindView(R.id.priceSpinner)
    Spinner priceSpinner;
    @BindView(R.id.mSalePhoneEdit)
    EditText mSalePhoneEdit;

    @BindView(R.id.rbNoBank)
    ZawgyiRB rbNoBank;
    @BindView(R.id.rbYesBank)
    ZawgyiRB rbYesBank;

    @BindView(R.id.toMakeFeaturedAdsCardView)
    MaterialCardView toMakeFeaturedAdsCardView;

    // Want to buy
    @BindView(R.id.edtPriceMin)
    ZawgyiEditText edtPriceMin;
    @BindView(R.id.edtPriceMax)
    ZawgyiEditText edtPriceMax;
    @BindView(R.id.edtAreaMin)
    ZawgyiEditText edtAreaMin;
    @BindView(R.id.edtAreaMax)
    ZawgyiEditText edtAreaMax;

    @BindView(R.id.postPhotoPercentage)
    ZawgyiTextView postPhotoPercentage;
    @BindView(R.id.progressBarPhoto)
    ProgressBar progressBarPhoto;
    RegionTspAdapter divisionAdapter;
    private RegionTspAdapter regionAdapter;
    private CategoryAdapter categoryAdapter;
    private MmNameEnNameAdapter bathAdapter;
    private MmNameEnNameAdapter bedAdapter;
    private FloorAdapter floorAdapter;
    private int postType;
    private String townshipId;
    private String finishedState;
    private String contactPhone;
    private String descriptionText;
    private StringBuilder categoryIdsText;
    private StringBuilder designIdsText;
    private TinyDB tinyDb;
    private String videoPath;
    int hasBank;
    private int coBrokeType;
    private int currencyType;
    private int areaUnit;

    private int advertiserType;
    private String divisionLabel;
    private String floorLabel;
    private String areaText;
    private String areaEmptyMessage;
    private String addressText;

    private boolean isPriceEnabled;
    private int categoryPosition;
    private double latitude;
    private double longitude;

    private int mapOnOff;
    private SyncPostService syncPostService;

    /**
     * Reads every widget first, then validates, then hides the form behind the progress bar and
     * branches on postType. A validation failure returns before anything is hidden, so the form
     * stays editable. After the views are hidden, every path that gives up has to show mPostScroll
     * and mainLayout again.
     */
    private void submitPost() {

        String title = mSaleTitleEdit.getText().toString();
        String titleEng = mSaleEnglishTitleEdit.getText().toString();
        String detail = mSaleDetailEdit.getText().toString();
        String detailEng = mSaleEnglishDetailEdit.getText().toString();
        String price = mSalePriceEdit.getText().toString();
        String contact = "";
        // An empty phone field is allowed and sends contact as "". A number containing +, *, # or
        // ; stops the submit with a dialog in the current culture's language, before anything is
        // hidden.
        if (!TextUtils.isEmpty(mSalePhoneEdit.getText())){

            if(mSalePhoneEdit.getText().toString().contains("+")
                    || mSalePhoneEdit.getText().toString().contains("*")
                    || mSalePhoneEdit.getText().toString().contains("#")
                    || mSalePhoneEdit.getText().toString().contains(";")){
                if(Utils.isEnglishCulture(tinyDb)) Utils.showMessageDialog(getActivity(), getString(2131952109));
                else Utils.showMessageDialog(getActivity(), getString(2131952108));
                return;
            }
            contact = mSalePhoneEdit.getText().toString();
        }
        String sqFtPrice = ftPriceEditText.getText().toString();
        String acrePrice = acrePriceEditText.getText().toString();
        townshipId = String.valueOf(regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
        String region = String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
        // The spinner position is shifted by one, so the first condition is sent as "1".
        // completedMonth and areaUnitStr below are shifted the same way. priceUnit is sent as the
        // raw 0-based position.
        String furnished =  String.valueOf(mSpinnerCondition.getSelectedItemPosition() + 1);
        String categoryTitle = String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()));
        String bathroom = String.valueOf(bathAdapter.getItemId(mBathSpinner.getSelectedItemPosition()));
        String bedroom = String.valueOf(bedAdapter.getItemId(mBedSpinner.getSelectedItemPosition()));
        String priceUnit = String.valueOf(priceSpinner.getSelectedItemPosition());
        String completedMonth = String.valueOf(mCompletionMonthSpinner.getSelectedItemPosition() + 1);
        // The year is sent as the selected item's text, not an adapter id. If nothing is selected,
        // String.valueOf(null) yields the text "null".
        String completedYear = String.valueOf(mCompletionYearSpinner.getSelectedItem());
        String floor = String.valueOf(floorAdapter.getItemId(mSpinnerFloor.getSelectedItemPosition()));
        String width = String.valueOf(widthEditText.getText());
        String length = String.valueOf(lengthEditText.getText());
        String area = String.valueOf(areaEditText.getText());
        String areaUnitStr = String.valueOf(spinnerAreaUnit.getSelectedItemPosition() + 1);

        // Check Validate
        if(checkBoxWidthHeight.isChecked() && checkBoxArea.isChecked()){
            if(width.isEmpty() && length.isEmpty() && area.isEmpty()){
                Utils.showToast(getActivity(), addressText);
                return;
            } else if(width.isEmpty() && length.isEmpty()){
                Utils.showToast(getActivity(), descriptionText);
                return;
            } else if(width.isEmpty() && area.isEmpty()){
                Utils.showToast(getActivity(), contactPhone);
                return;
            } else if(length.isEmpty() && area.isEmpty()){
                Utils.showToast(getActivity(), divisionLabel);
                return;
            } else if(area.isEmpty()){
                Utils.showToast(getActivity(), areaEmptyMessage);
                return;
            } else if(width.isEmpty()){
                Utils.showToast(getActivity(), floorLabel);
                return;
            } else if(length.isEmpty()){
                Utils.showToast(getActivity(), areaText);
                return;
            }
        }


        // Check Radio button for bank
        if (rbNoBank.isChecked()) {
            hasBank = 0;
        } else if (rbYesBank.isChecked()) {
            hasBank = 1;
        }

        // When both boxes are ticked, the block above has already returned on these cases. This
        // check therefore only adds anything when width and length are ticked alone.
        if (checkBoxWidthHeight.isChecked()) {
            if (width.isEmpty() && length.isEmpty()) {
                Utils.showToast(getActivity(), descriptionText);
                return;
            }
             else if (width.isEmpty()) {
                Utils.showToast(getActivity(), floorLabel);
                return;
            } else if (length.isEmpty()) {
                Utils.showToast(getActivity(), areaText);
                return;
            }

        }

        // Area is required only when its box is ticked. An unticked area is sent as the empty
        // string.
        if (checkBoxArea.isChecked() && area.isEmpty()) {
            Utils.showToast(getActivity(), areaEmptyMessage);
            return;
        }

        // A price of just "." would pass the empty check further down and then fail in
        // Double.valueOf, so it is rejected here for postType 1.
        if (postType == 1) {
            if (price.equals(".")) {
                if(Utils.isEnglishCulture(tinyDb)) Utils.showToast(getActivity(), "Please fill " + getString(2131952914));
                else Utils.showToast(getActivity(), getString(2131952913) + " \u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b\u104b");

                return;
            }
        }

        // From here on the form is hidden. Every early return or failure below has to make the
        // scroll view and main layout visible again.
        mProgressBar.setVisibility(View.VISIBLE);
        mPostScroll.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);

        if (postType == 0) {

            categoryPosition = 2;
            TypedFile typedFile = null;

            // A video is optional, and typedFile stays null without one. A path that no longer
            // points to a file, or any exception while opening it, restores the form and shows the
            // path in a dialog.
            if (videoPath != null && !videoPath.isEmpty()) {
                try {
                    File file = new File(videoPath);

                    if (!file.exists()) {
                        mProgressBar.setVisibility(View.GONE);
                        mPostScroll.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);

                        if(Utils.isEnglishCulture(tinyDb)) Utils.showMessageDialog(getContext(), String.format(getString(2131953215), videoPath));
                        else Utils.showMessageDialog(getContext(), String.format(getString(2131953214), videoPath));

                        return;
                    }
                    typedFile = new TypedFile("video/*", file);
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                    mPostScroll.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);

                    if(Utils.isEnglishCulture(tinyDb)) Utils.showMessageDialog(getContext(), String.format(getString(2131953209), videoPath, e.getLocalizedMessage()));
                    else Utils.showMessageDialog(getContext(), String.format(getString(2131953208), videoPath, e.getLocalizedMessage()));

                    return;
                }
            }

            // contact is reassigned above, so the anonymous callback can only capture it through a
            // final copy. The other copies keep the failure reports below reading the same set of
            // values.
            final String titleVar = title;
            final String contactVar = contact;
            final String detailVar = detail;
            final String categoryTitleVar = categoryTitle;
            final String priceVar = price;
            final String furnishedVar = furnished;
            final String regionVar = region;
            final String bathroomVar = bathroom;
            final String bedroomVar = bedroom;
            final String priceUnitVar = priceUnit;
            final String titleEngVar = titleEng;
            final String detailEngVar = detailEng;
            final String sqFtPriceVar = sqFtPrice;
            final String acrePriceVar = acrePrice;
            final String floorVar = floor;
            final String widthVar = width;
            final String lengthVar = length;
            final String areaVar = area;
            final String areaUnitVar = areaUnitStr;


            syncPostService.postAdSale(title, contact, detail, categoryTitle, price, furnished,
                    region, townshipId, bathroom, bedroom, finishedState, completedMonth, completedYear,
                    titleEng, detailEng, sqFtPrice, acrePrice, floor, advertiserType, width, length, area, areaUnitStr, hasBank, typedFile,
                    priceUnit, new Callback<JsonObject>() {

                        // The toast is built when the callback is created, while the fragment is
                        // still attached, not when the response arrives.
                        final ZgToast toast = new ZgToast(getActivity());

                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            // The "success" member is read before the activity check below, so it
                            // has to be present in every response.
                            String result = jsonObject.get("success").getAsString();
                            // The response is dropped if the activity is gone or closing, so no
                            // view of a finished screen is touched.
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            // Check Handle Session Expire
                            if(jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                                Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                                return;
                            }

                            // The success flag arrives as a string. Only the value 1 counts as a
                            // success; anything else is treated as a rejected post.
                            int success = Integer.parseInt(result);
                            if (success == 1) {

                                AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                                // Success
                                String resultMessage = jsonObject.get("success_msg").getAsString();
                                PostFragment.setPostId(PostFragment.this, jsonObject.get("post_id").getAsString());
                                // The video path is cleared so that a later submit from this
                                // fragment does not upload the same video again.
                                PostFragment.setVideoPath(PostFragment.this, "");

                                toast.setMessage(Utils.toDisplayText(resultMessage));
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                mProgressBar.setVisibility(View.GONE);
                                // On success the form stays hidden and the photo step is shown in
                                // its place, with progress taken from getFormValid.
                                mPostPhotoView.setVisibility(View.VISIBLE);

                                progressBarPhoto.setProgress(PostFragment.getFormValid(PostFragment.this));
                                postPhotoPercentage.setText(PostFragment.getFormValid(PostFragment.this) + " %");

                                // Marks that a post was added, for any code that reads
                                // Config.isNewPostAdded.
                                Config.isNewPostAdded = true;

                            } else {
                                mProgressBar.setVisibility(View.GONE);

                                Utils.showMessageDialog(getActivity(), jsonObject.get("error_msg").getAsString());

                                mPostScroll.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.VISIBLE);

                                // A rejected post is reported together with the input that
                                // produced it and the raw server reply.
                                JsonObject userInput = new JsonObject();
                                userInput.addProperty("title", titleVar);
                                userInput.addProperty("contact", contactVar);
                                userInput.addProperty("detail", detailVar);
                                userInput.addProperty("category", categoryTitleVar);
                                userInput.addProperty("price", priceVar);
                                userInput.addProperty("condition", furnishedVar);
                                userInput.addProperty("region", regionVar);
                                userInput.addProperty("townshipPos", PostFragment.getPriceLabel(PostFragment.this));
                                userInput.addProperty("bathroom", bathroomVar);
                                userInput.addProperty("bedroom", bedroomVar);
                                userInput.addProperty("priceUnit", priceUnitVar);
                                userInput.addProperty("titleEng", titleEngVar);
                                userInput.addProperty("detailEng", detailEngVar);
                                userInput.addProperty("sqFtPrice", sqFtPriceVar);
                                userInput.addProperty("acrePrice", acrePriceVar);
                                userInput.addProperty("floor", floorVar);
                                userInput.addProperty("advertiser", PostFragment.getRegionId(PostFragment.this));
                                userInput.addProperty("width", widthVar);
                                userInput.addProperty("length", lengthVar);
                                userInput.addProperty("area", areaVar);
                                userInput.addProperty("areaUnit", areaUnitVar);
                                userInput.addProperty("serverResponseData", jsonObject.toString());
                                userInput.addProperty("videoPath", PostFragment.getUnitLabel(PostFragment.this));
                                Utils.reportFailedResponse(getActivity(), "Post Ads Sale", jsonObject.get("error_msg").getAsString(), false, userInput, response.getUrl());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            // A retry is attempted only when getCanRetry allows it and the error
                            // has no message, or its message mentions a connection reset or
                            // timeout. In that case the method returns without making the form
                            // visible again and without reporting the error.
                            if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                    || error.getMessage().contains("Connection reset by peer")
                                    || error.getMessage().contains("Connection timed out")))
                            {
                                PostFragment.setFormValid(PostFragment.this, false);
                                PostFragment.resetForm(PostFragment.this);
                                return;
                            }

                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            JsonObject userInput = new JsonObject();
                            userInput.addProperty("title", titleVar);
                            userInput.addProperty("contact", contactVar);
                            userInput.addProperty("detail", detailVar);
                            userInput.addProperty("category", categoryTitleVar);
                            userInput.addProperty("price", priceVar);
                            userInput.addProperty("furnished", furnishedVar);
                            userInput.addProperty("region", regionVar);
                            userInput.addProperty("township", PostFragment.getPriceLabel(PostFragment.this));
                            userInput.addProperty("bathroom", bathroomVar);
                            userInput.addProperty("bedroom", bedroomVar);
                            userInput.addProperty("finishedState", PostFragment.getFinishedState(PostFragment.this));
                            userInput.addProperty("completedMonth", completedMonth);
                            userInput.addProperty("completedYear", completedYear);
                            userInput.addProperty("titleEng", titleEngVar);
                            userInput.addProperty("detailEng", detailEngVar);
                            userInput.addProperty("sqFtPrice", sqFtPriceVar);
                            userInput.addProperty("acrePrice", acrePriceVar);
                            userInput.addProperty("floor", floorVar);
                            userInput.addProperty("advertiser", PostFragment.getRegionId(PostFragment.this));
                            userInput.addProperty("width", widthVar);
                            userInput.addProperty("length", lengthVar);
                            userInput.addProperty("area", areaVar);
                            userInput.addProperty("areaUnit", areaUnitVar);
                            Utils.handleRetrofitError(getActivity(), error, "Post Ads Sale", userInput);
                        }
                    });


        } else if (postType == 1) {

            // Confirm Price
            String categoryNameStr = categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName();

            String alertMessage, alertTitle, btnCancel, btnContinue, priceValidation;

            // Any stored culture containing "en" gets the English wording. Every other culture
            // gets the converted display text.
            if(tinyDb.getString("current_culture").contains("en")){
                alertTitle = getString(2131952901);
                alertMessage = getString(2131952895) + " your " + categoryNameStr + " " +
                        getString(2131952897) + " " + price + "?";

                btnContinue = getString(2131952903);
                btnCancel = getString(2131952899);
                priceValidation = getString(2131952911);
            } else {
                alertTitle = Utils.toDisplayText(getString(2131952900));
                alertMessage = Utils.toDisplayText(getString(2131952894) +
                        " " + categoryNameStr + " \u1000\u102d\u102f \u101e\u102d\u1014\u1039\u1038 " + price + " " + getString(2131952896));

                btnContinue = Utils.toDisplayText(getString(2131952902));
                btnCancel = Utils.toDisplayText(getString(2131952898));
                priceValidation = getString(2131952910);
            }

            // An empty price skips the confirmation and is submitted directly.
            if (price.isEmpty()) {
                submitPostDirect(title, contact, detail, categoryTitle, price, furnished,
                        region, townshipId, bathroom, bedroom, priceUnit,
                        titleEng, detailEng, sqFtPrice, acrePrice, floor, String.valueOf(tinyDb.getInt("user_id")), tinyDb.getString("user_api_key"), width, length, area, areaUnitStr);
            } else {
                // Double.valueOf throws on text that is not a number. Only "." is ruled out
                // earlier.
                String currentNumber = String.valueOf(Double.valueOf(price).intValue());
                if (currentNumber.length() > 4) {
                    // The form is shown again before the dialog opens, because the user may cancel
                    // and go back to editing.
                    mProgressBar.setVisibility(View.GONE);
                    mPostScroll.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(alertTitle);
                    builder.setMessage(alertMessage);
                    builder.setCancelable(true);
                    // contact is not effectively final, so the lambda needs this copy. The other
                    // values are captured as they are.
                    final String contactVar = contact;
                    // Continue passes the whole set of values to onPriceDialogContinue. Cancel
                    // only passes the price and the validation message to onPriceDialogConfirmed.
                    builder.setPositiveButton(btnContinue, (dialog, which) -> onPriceDialogContinue(title, contactVar, detail, categoryTitle, price, furnished, region, bathroom, bedroom, priceUnit, titleEng, detailEng, sqFtPrice, acrePrice, floor, width, length, area, areaUnitStr, dialog, which));
                    builder.setNegativeButton(btnCancel, (dialog, which) -> onPriceDialogConfirmed(price, priceValidation, dialog, which));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    submitPostDirect(title, contact, detail, categoryTitle, price, furnished,
                            region, townshipId, bathroom, bedroom, priceUnit,
                            titleEng, detailEng, sqFtPrice, acrePrice, floor, String.valueOf(tinyDb.getInt("user_id")), tinyDb.getString("user_api_key"), width, length, area, areaUnitStr);
                }
            }

        } else if (postType == 2) {

            categoryPosition = 28;
            final String titleVar = title;
            final String priceVar = price;
            final String contactVar = contact;
            final String detailVar = detail;
            final String regionVar = region;
            final String titleEngVar = titleEng;
            final String detailEngVar = detailEng;

            // This post type sends the two id builders as text, together with latitude and
            // longitude converted to strings and mapOnOff.
            syncPostService.postHostel(title, categoryIdsText.toString(), designIdsText.toString(),
                    price, contact, detail, region, townshipId, String.valueOf(latitude), String.valueOf(longitude),
                    titleEng, detailEng, mapOnOff, new Callback<JsonObject>() {

                        final ZgToast toast = new ZgToast(getActivity());

                        @Override
                        public void success(JsonObject jsonObject, Response response) {

                            // In this callback the activity check runs before any member of the
                            // response is read.
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            // Check Handle Session Expire
                            if(jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                                Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                                return;
                            }

                            String result = jsonObject.get("success").getAsString();
                            int success = Integer.parseInt(result);
                            if (success == 1) {

                                AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                                // Success
                                String title = jsonObject.get("success_msg").getAsString();
                                PostFragment.setPostId(PostFragment.this, jsonObject.get("post_id").getAsString());

                                toast.setMessage(Utils.toDisplayText(title));
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                mProgressBar.setVisibility(View.GONE);
                                mPostPhotoView.setVisibility(View.VISIBLE);
                                // The featured-ads card is hidden after a successful post only on
                                // this path.
                                toMakeFeaturedAdsCardView.setVisibility(View.GONE);

                                progressBarPhoto.setProgress(PostFragment.getFormValid(PostFragment.this));
                                postPhotoPercentage.setText(PostFragment.getFormValid(PostFragment.this) + " %");

                                Config.isNewPostAdded = true;

                            } else {
                                mProgressBar.setVisibility(View.GONE);
                                mPostScroll.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.VISIBLE);

                                String title = jsonObject.get("error_msg").getAsString();
                                Utils.showMessageDialog(getActivity(), title);
                                JsonObject userInput = new JsonObject();
                                userInput.addProperty("title", titleVar);
                                // The builders and the location are read through the getters when
                                // the failure happens, so the report shows their state at that
                                // moment.
                                userInput.addProperty("hostelCategory", PostFragment.getCategoryBuilder(PostFragment.this).toString());
                                userInput.addProperty("hostelStructure", PostFragment.getTextBuilder(PostFragment.this).toString());
                                userInput.addProperty("price", priceVar);
                                userInput.addProperty("contact", contactVar);
                                userInput.addProperty("detail", detailVar);
                                userInput.addProperty("region", regionVar);
                                userInput.addProperty("townshipPost", PostFragment.getPriceLabel(PostFragment.this));
                                userInput.addProperty("lat", PostFragment.getLatitude(PostFragment.this));
                                userInput.addProperty("long", PostFragment.getLongitude(PostFragment.this));
                                userInput.addProperty("titleEng", titleEngVar);
                                userInput.addProperty("detailEng", detailEngVar);
                                userInput.addProperty("mapOnOff", PostFragment.getMapOnOff(PostFragment.this));
                                userInput.addProperty("serverResponseData", jsonObject.toString());
                                Utils.reportFailedResponse(getActivity(), "Post Ads Hostel", jsonObject.get("error_msg").getAsString(), false, userInput, response.getUrl());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                    || error.getMessage().contains("Connection reset by peer")
                                    || error.getMessage().contains("Connection timed out")))
                            {
                                PostFragment.setFormValid(PostFragment.this, false);
                                PostFragment.resetForm(PostFragment.this);
                                return;
                            }

                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            JsonObject userInput = new JsonObject();
                            userInput.addProperty("title", titleVar);
                            userInput.addProperty("hostelCategory", PostFragment.getCategoryBuilder(PostFragment.this).toString());
                            userInput.addProperty("hostelStructure", PostFragment.getTextBuilder(PostFragment.this).toString());
                            userInput.addProperty("price", priceVar);
                            userInput.addProperty("contact", contactVar);
                            userInput.addProperty("detail", detailVar);
                            userInput.addProperty("region", regionVar);
                            userInput.addProperty("townshipPost", PostFragment.getPriceLabel(PostFragment.this));
                            userInput.addProperty("lat", PostFragment.getLatitude(PostFragment.this));
                            userInput.addProperty("long", PostFragment.getLongitude(PostFragment.this));
                            userInput.addProperty("titleEng", titleEngVar);
                            userInput.addProperty("detailEng", detailEngVar);
                            userInput.addProperty("mapOnOff", PostFragment.getMapOnOff(PostFragment.this));
                            Utils.handleRetrofitError(getActivity(), error, "Post New Hostel", userInput);
                        }
                    });
        }

        // Want to buy And Want To Rent
        else if (postType == 3 || postType == 4) {

            // The wanted-ad object is filled straight from the widgets. Only postType 3 and 4 send
            // it.
            final UploadDataForWantedAd uploadDataForWantedAd = new UploadDataForWantedAd();
            final WantedPostObj wantedPostObj = new WantedPostObj();

            wantedPostObj.setPostTitle(title);
            wantedPostObj.setPostTitleEng(titleEng);
            // Adapter ids are long values and are cast to int here.
            wantedPostObj.setPostTypeInteger((int) categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()));
            wantedPostObj.setPostFloorInteger(((int) floorAdapter.getItemId(mSpinnerFloor.getSelectedItemPosition())));
            // A null or blank finishedState is sent as 0. Any other value must parse as an int, or
            // Integer.parseInt throws before the request is sent.
            if (finishedState != null && !finishedState.trim().equals(""))
                wantedPostObj.setPostNewLaunch(Integer.parseInt(finishedState));
            else wantedPostObj.setPostNewLaunch(0);
            wantedPostObj.setPostCurrencyInteger(currencyType);
            wantedPostObj.setPriceMin(edtPriceMin.getText().toString());
            wantedPostObj.setPriceMax(edtPriceMax.getText().toString());
            wantedPostObj.setAreaUnit(areaUnit);
            wantedPostObj.setAreaMinStr(edtAreaMin.getText().toString());
            wantedPostObj.setAreaMaxStr(edtAreaMax.getText().toString());
            // Here the condition is sent as the raw 0-based position. On the postType 0 path the
            // same choice is shifted by one, so the first entry is 0 here and "1" there.
            wantedPostObj.setPostFurnishedInteger(mSpinnerCondition.getSelectedItemPosition());
            wantedPostObj.setPostBedroomInteger((int) bedAdapter.getItemId(mBedSpinner.getSelectedItemPosition()));
            wantedPostObj.setPostBathroomInteger((int) bathAdapter.getItemId(mBathSpinner.getSelectedItemPosition()));
            wantedPostObj.setPostRegionInteger((int) divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
            wantedPostObj.setPostTownshipInteger((int) regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
            wantedPostObj.setPostContact(contact);
            wantedPostObj.setCoBrokeInt(coBrokeType);
            wantedPostObj.setPostDescription(detail);
            wantedPostObj.setPostDescriptionEng(detailEng);

            uploadDataForWantedAd.setWantedPostObj(wantedPostObj);

            // One toast serves both the buy and the rent callbacks. It is built before the
            // request, while the fragment is attached.
            final ZgToast toast = new ZgToast(getActivity());
            if (postType == 3) {

                syncPostService.postAdWantToBuy(uploadDataForWantedAd, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if(getActivity() == null || getActivity().isFinishing()) return;

                        // Check Handle Session Expire
                        if(postResponse.getError() == 401) {
                            Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                            return;
                        }

                        if (postResponse.getSuccess() == 1) {
                            AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                            PostFragment.setPostId(PostFragment.this, postResponse.getPostId());
                            toast.setMessage(Utils.toDisplayText(postResponse.getSuccessmsg()));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();

                            mProgressBar.setVisibility(View.GONE);
                            // The form is made visible again before the screen moves on to the
                            // detail view.
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Config.isNewPostAdded = true;

                            // The new post is opened as the user's own post. Buy uses tab_position
                            // 100 and rent uses 101. The post id has to parse as an int, and this
                            // activity is finished once the detail screen is started.
                            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                            intent.putExtra("tab_position", 100);
                            intent.putExtra("post_id", Integer.parseInt(postResponse.getPostId()));
                            intent.putExtra("own_post", true);
                            intent.putExtra("hide_view_count", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("where_from", "PostFragment : postAdWantToBuy");
                            startActivity(intent);
                            getActivity().finish();

                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Utils.showMessageDialog(getActivity(), postResponse.getErrormsg());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(getActivity() == null || getActivity().isFinishing()) return;

                        if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                || error.getMessage().contains("Connection reset by peer")
                                || error.getMessage().contains("Connection timed out")))
                        {
                            PostFragment.setFormValid(PostFragment.this, false);
                            PostFragment.resetForm(PostFragment.this);
                            return;
                        }
                        mProgressBar.setVisibility(View.GONE);
                        mPostScroll.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        // The failure report carries the whole wanted-ad object as a single text
                        // value.
                        JsonObject body = new JsonObject();
                        body.addProperty("postObj", wantedPostObj.toString());
                        Utils.handleRetrofitError(getActivity(), error, "New Post Ad : Want To Rent", body);
                    }
                });


            } else if (postType == 4) {

                syncPostService.postAdWantToRent(uploadDataForWantedAd, new Callback<PostResponse>() {

                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if(getActivity() == null || getActivity().isFinishing()) return;

                        // Check Handle Session Expire
                        if(postResponse.getError() == 401) {
                            Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                            return;
                        }

                        if (postResponse.getSuccess() == 1) {
                            AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                            PostFragment.setPostId(PostFragment.this, postResponse.getPostId());
                            toast.setMessage(Utils.toDisplayText(postResponse.getSuccessmsg()));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();

                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Config.isNewPostAdded = true;

                            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                            // Same hand-off as the buy path, but with tab_position 101.
                            intent.putExtra("tab_position", 101);
                            intent.putExtra("post_id", Integer.parseInt(postResponse.getPostId()));
                            intent.putExtra("own_post", true);
                            intent.putExtra("hide_view_count", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("where_from", "PostFragment : postAdWantToRent");
                            startActivity(intent);
                            getActivity().finish();

                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Utils.showMessageDialog(getActivity(), postResponse.getErrormsg());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(getActivity() == null || getActivity().isFinishing()) return;

                        if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                || error.getMessage().contains("Connection reset by peer")
                                || error.getMessage().contains("Connection timed out")))
                        {
                            PostFragment.setFormValid(PostFragment.this, false);
                            PostFragment.resetForm(PostFragment.this);
                            return;
                        }

                        mProgressBar.setVisibility(View.GONE);
                        mPostScroll.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);

                        JsonObject body = new JsonObject();
                        body.addProperty("postObj", wantedPostObj.toString());
                        Utils.handleRetrofitError(getActivity(), error, "New Post Ad : Want To Rent", body);
                    }
                });
            }
        }
    }
}
