package com.peltebex.peltebex.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CustomGridAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import java.util.ArrayList;
import java.util.List;

public class PostFragment extends BaseFragment {

    private static final int POST_TYPE_COMMUNITY               = 3;

    private static final int PHOTO_SOURCE_CAMERA               = 0;
    private static final int PHOTO_SOURCE_ALBUM                = 1;
    ProgressDialog progressDialog;
    String lastTitle;

    private final List selectedCategoryIds;
    StringBuilder errorMessage;

    @BindView(2131362702) Spinner spinnerAreaUnit;
    @BindView(2131362559) ZawgyiEditText areaEditText;
    @BindView(2131362016) ZawgyiCheckBox checkBoxArea;
    @BindView(2131362495) MaterialCardView mSearchOk;
    @BindView(2131362536) ZawgyiTextViewWithBold tvBindWantedPrice;
    @BindView(2131362528) ZawgyiTextView tvWantedPriceLbl;
    @BindView(2131362537) ZawgyiTextView tvWantedAreaLbl;
    @BindView(2131363057) LinearLayout mCompletionDate;
    @BindView(2131362084) ZawgyiEditText lengthEditText;
    @BindView(2131363607) ZawgyiEditText widthEditText;
    private RegionTspAdapter regionAdapter;
    private int selectedBathCount;
    private int selectedTab;
    private TinyDB    tinyDb;
    private ViewPager viewPager;
    private String videoPath;
    private int currencyType;
    private String postId;
    private int postType;
    private int mapOnOff;
    private int propertyTypeIndex;
    private int areaUnitIndex;
    private int areaUnit;
    private String townshipId;
    private String completionFlag;
    private int offerTypeIndex;
    private int coBrokeType;
    private boolean areaEditing;
    private boolean widthEditing;
    private boolean lengthEditing;
    private boolean isLocationSet;
    private int radioIndex;
    private int selectedBedCount;
    private int advertiserType;
    private boolean canRetry;
    private final ArrayList imageList;
    private CustomGridAdapter  imageGridAdapter;
    private int pendingFlag;

    /**
     * One detector shared by every instance of this fragment.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    private boolean[]                         categoryCheckedState;
    private ArrayList imagePaths;
    private double latitude;
    private double longitude;

    /**
     * These static accessors read and write the private fields directly with no other effect.
     */
    static int getOfferTypeIndex(PostFragment fragment) {
        return fragment.offerTypeIndex;
    }

    static int getSelectedBathCount(PostFragment fragment) {
        return fragment.selectedBathCount;
    }

    static int getSelectedTab(PostFragment fragment) {
        return fragment.selectedTab;
    }

    static int getPropertyTypeIndex(PostFragment fragment) {
        return fragment.propertyTypeIndex;
    }

    static int getSelectedBedCount(PostFragment fragment) {
        return fragment.selectedBedCount;
    }

    static String getTownshipId(PostFragment fragment) {
        return fragment.townshipId;
    }

    static RegionTspAdapter getRegionAdapter(PostFragment fragment) {
        return fragment.regionAdapter;
    }

    static boolean isAreaEditing(PostFragment fragment) {
        return fragment.areaEditing;
    }

    static boolean isLengthEditing(PostFragment fragment) {
        return fragment.lengthEditing;
    }

    static boolean isWidthEditing(PostFragment fragment) {
        return fragment.widthEditing;
    }

    static ArrayList getImageList(PostFragment fragment) {
        return fragment.imageList;
    }

    static String getVideoPath(PostFragment fragment) {
        return fragment.videoPath;
    }

    static ViewPager getViewPager(PostFragment fragment) {
        return fragment.viewPager;
    }

    static void setLocationSet(PostFragment fragment, boolean isLocationSet) {
        fragment.isLocationSet = isLocationSet;
    }

    static void setRadioIndex(PostFragment fragment, int radioIndex) {
        fragment.radioIndex = radioIndex;
    }

    static void setPendingFlag(PostFragment fragment, int pendingFlag) {
        fragment.pendingFlag = pendingFlag;
    }

    static void setLatitude(PostFragment fragment, double latitude) {
        fragment.latitude = latitude;
    }

    static void setLongitude(PostFragment fragment, double longitude) {
        fragment.longitude = longitude;
    }

    static void setAreaUnitIndex(PostFragment fragment, int areaUnitIndex) {
        fragment.areaUnitIndex = areaUnitIndex;
    }

    /**
     * Always returns true, so as a touch listener it consumes the event whether or not the
     * keyboard was shown.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) m().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }

    private boolean hideKeyboardOnTouchAlt(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) m().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }

    private void bindAreaListeners() {
        checkBoxArea.setOnCheckedChangeListener((buttonView, isChecked) -> onAreaCheckChanged(buttonView, isChecked));

        spinnerAreaUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only position 0 derives area from width times length; other units leave area as
                // typed.
                if (i == 0) {
                    if (widthEditText.getText() != null && lengthEditText.getText() != null ) {
                        setAreaAutoFill(PostFragment.this, false);
                        String weightedProduct = Utils.multiplyToString(widthEditText.getText().toString(), lengthEditText.getText().toString());
                        areaEditText.setText(weightedProduct);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

            widthEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                    if (spinnerAreaUnit.getSelectedItemPosition() == 0) {
                        // Area is recomputed only while width is being edited, so the setText("")
                        // coming from the area watcher does not write area back.
                        if (isWidthEditing(PostFragment.this)) {
                            setAreaAutoFill(PostFragment.this, false);
                            // A lone "." or an empty field is treated as no value, so area is
                            // cleared instead of multiplied, e.g. width "." with length "60" gives
                            // an empty area.
                            if (text != "" && !text.toString().isEmpty() && !text.toString().equals(".")) {
                                if (lengthEditText.getText() != null && !lengthEditText.getText().toString().isEmpty() && !lengthEditText.getText().toString().equals(".")) {
                                    String weightedProduct = Utils.multiplyToString(text.toString(), lengthEditText.getText().toString());
                                    areaEditText.setText(weightedProduct);
                                } else {
                                    areaEditText.setText("");
                                }
                            } else {
                                areaEditText.setText("");
                            }
                        }
                    }

                    // The checkbox follows the area field after every width change: empty area
                    // unchecks it, any text checks it.
                    checkBoxArea.setChecked(areaEditText.getText() == null || areaEditText.getText().toString().isEmpty() ? false : true);


                    // Re-enabled after every change, so a width field cleared from the area
                    // watcher works again on the next keystroke.
                    setWidthEnabled(PostFragment.this, true);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            lengthEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                    if (spinnerAreaUnit.getSelectedItemPosition() == 0) {
                        if (isLengthEditing(PostFragment.this)) {
                            setAreaAutoFill(PostFragment.this, false);
                            if (text != "" && !text.toString().isEmpty() && !text.toString().equals(".")) {
                                if (widthEditText.getText() != null && !widthEditText.getText().toString().isEmpty() && !widthEditText.getText().toString().equals(".")) {
                                    String weightedProduct = Utils.multiplyToString(widthEditText.getText().toString(), text.toString());
                                    areaEditText.setText(weightedProduct);
                                } else {
                                    areaEditText.setText("");
                                }
                            } else {
                                areaEditText.setText("");
                            }
                        }
                    }

                    checkBoxArea.setChecked(areaEditText.getText() == null || areaEditText.getText().toString().isEmpty() ? false : true);

                    // Same re-arming as for width, after every length change.
                    setLengthEnabled(PostFragment.this, true);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            areaEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                    // Clearing width and length below re-enters their watchers synchronously; each
                    // setWidthEnabled/setLengthEnabled(false) call comes first so those watchers
                    // run under the state it sets.
                    if (spinnerAreaUnit.getSelectedItemPosition() == 0 && isAreaEditing(PostFragment.this)) {
                        if (widthEditText.getText() != null && !widthEditText.getText().toString().isEmpty()) {
                            setWidthEnabled(PostFragment.this, false);
                            widthEditText.setText("");
                        }
                        if (lengthEditText.getText() != null && !lengthEditText.getText().toString().isEmpty()) {
                            setLengthEnabled(PostFragment.this, false);
                            lengthEditText.setText("");
                        }
                    }
                    // Runs on every area change, including setText from the width and length
                    // watchers, so after an auto-computed area this ends as true.
                    setAreaAutoFill(PostFragment.this, true);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        private void updateSearchButtonState(CompoundButton buttonView, boolean isChecked) {
            // Post types 3 and 4 keep the button disabled until the box is checked; every other
            // type always enables it.
            if (postType == POST_TYPE_COMMUNITY || postType == 4) {
                if (isChecked) {
                    mSearchOk.setEnabled(true);
                    mSearchOk.setBackgroundColor(N().getColor(2131100493));
                } else {
                    mSearchOk.setEnabled(false);
                    mSearchOk.setBackgroundColor(N().getColor(2131100540));
                }
            } else {
                mSearchOk.setEnabled(true);
                mSearchOk.setBackgroundColor(N().getColor(2131100493));
            }
        }

        /**
         * Mirrors onSaleModeToggled with the values swapped; whichever toggle fires last sets
         * advertiserType.
         */
        private void onRentModeToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                advertiserType = 1;
            else
                advertiserType = 2;
        }

        /**
         * Checked means completionFlag "0" with the date row hidden; unchecked means "1" with the
         * row shown, except for postType 3, which keeps it hidden.
         */
        private void onCompletionDateToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                completionFlag = String.valueOf(0);
                mCompletionDate.setVisibility(View.GONE);
            }
            else{
                completionFlag = String.valueOf(1);
                mCompletionDate.setVisibility(View.VISIBLE);
                if (postType == 3)
                    mCompletionDate.setVisibility(View.GONE);
            }

        }

        /**
         * Only a checked event writes mapOnOff, so together with onFlagOffToggled this acts as a
         * radio pair; unchecking leaves the value.
         */
        private void onFlagOnToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                mapOnOff = 1;

        }

        private void onFlagOffToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                mapOnOff = 0;
        }



        private void onSaleModeToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                advertiserType = 2;
            else
                advertiserType = 1;
        }

        /**
         * The percent option sets currencyType 0 and shows tvBindWantedPrice; any other id sets 1
         * and hides it.
         */
        private void onWantedPriceTypeChanged(RadioGroup radioGroup, int id) {
            if (id == R.id.percent) {
                tvBindWantedPrice.setVisibility(View.VISIBLE);
                currencyType = 0;
                if (Utils.isEnglishCulture(tinyDb)) {
                    // The joined label is parsed as HTML, so markup in these strings is rendered.
                    tvWantedPriceLbl.setText(Html.fromHtml(U(2131953242) + " : " + U(2131952337) + " " + N().getString(2131952932)));
                } else {
                    // For non-English culture the label is set, then replaced by its Zawgyi form
                    // when isUnicodeFontNeeded is true.
                    tvWantedPriceLbl.setText(Html.fromHtml(U(2131953241) + " : " + U(2131952336) + " " + N().getString(2131952932)));
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedPriceLbl.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, U(2131953241) + " : " + U(2131952336) + " " + N().getString(2131952932))));
                    }
                }
            } else {
                tvBindWantedPrice.setVisibility(View.GONE);
                currencyType = 1;
                if (Utils.isEnglishCulture(tinyDb)) {
                    tvWantedPriceLbl.setText(Html.fromHtml(U(2131953242) + " : " + U(2131953201) + " " + N().getString(2131952932)));
                } else {
                    tvWantedPriceLbl.setText(Html.fromHtml(U(2131953241) + " : " + U(2131953200) + " " + N().getString(2131952932)));
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedPriceLbl.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, U(2131953241) + " : " + U(2131953200) + " " + N().getString(2131952932))));
                    }
                }
            }
        }

        private void onWantedAreaTypeChanged(RadioGroup radioGroup, int id) {
            // Square feet maps to areaUnit 1; every other id maps to 2.
            if (id == R.id.radioSquareFeet) {
                areaUnit = 1;
                if (Utils.isEnglishCulture(tinyDb)) {
                    tvWantedAreaLbl.setText(U(2131951727) + "(" + U(2131953042) + ")");
                } else {
                    tvWantedAreaLbl.setText(U(2131951726) + "(" + U(2131953041) + ")");
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedAreaLbl.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, U(2131951726) + "(" + U(2131953041) + ")"));
                    }
                }
            } else {
                areaUnit = 2;
                if (Utils.isEnglishCulture(tinyDb)) {
                    tvWantedAreaLbl.setText(U(2131951727) + "(" + U(2131951660) + ")");
                } else {
                    tvWantedAreaLbl.setText(U(2131951726) + "(" + U(2131951659) + ")");
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedAreaLbl.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, U(2131951726) + "(" + U(2131951659) + ")"));
                    }
                }
            }
        }

        private void onPropertyTypeChanged(RadioGroup radioGroup, int id) {
            // radioNo gives coBrokeType 1; any other id gives 0.
            if (id == R.id.radioNo) {
                coBrokeType = 1;
            }else{
                coBrokeType = 0;
            }
        }

        private void onPhotoChoiceChanged(DialogInterface dialog, int which, boolean isChecked) {
            if (isChecked) {
                // Ids are stored 1-based: the first dialog entry (which == 0) is saved as 1.
                selectedCategoryIds.add(which + 1);
                categoryCheckedState[which] = true;
            } else {
                // Integer.valueOf makes this List.remove(Object), which removes the stored id by
                // value; a bare int would pick List.remove(int) and remove by position instead.
                selectedCategoryIds.remove(Integer.valueOf(which + 1));
            }
        }

        private void onPhotoSourceSelected(final DialogInterface dialog, final int which) {
            // A second limit on the grid count, checked again when the source is picked.
            if (imageGridAdapter.getCount() < 20) {
                if (which == PHOTO_SOURCE_CAMERA) {
                    // All gallery branches below pass 666 to t1 and the camera branch passes 1, so
                    // any code reading the outcome can only tell them apart by these two values.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(m(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        t1(new String[]{Manifest.permission.CAMERA}, 1);
                    }else {
                        captureImage();
                    }
                }else if (which == PHOTO_SOURCE_ALBUM) {
                    if (t() == null) {
                        return;
                    }

                   // Devices flagged by isRedmiTestDevice skip every permission check and open the
                   // device gallery directly.
                   if (Utils.isRedmiTestDevice(tinyDb)) {
                       openDeviceGallery();
                   } else {
                        // Android 13 and later ask for READ_MEDIA_IMAGES, 6 to 12 for
                        // READ_EXTERNAL_STORAGE; below 6 no runtime check is made and the gallery
                        // opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            if (ContextCompat.checkSelfPermission(t(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                                openGallery();
                            } else {
                                t1(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 666);
                            }
                        }else if (Build.VERSION.SDK_INT == 33) { // Android 13
                            if (ContextCompat.checkSelfPermission(t(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                                openGallery();
                            } else {
                                t1(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 666);
                            }
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6+ to 12
                            if (ContextCompat.checkSelfPermission(t(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openGallery();
                            } else {
                                t1(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 666);
                            }
                        }else {
                            openGallery();
                        }
                    }
                }
            } else {
                ZgToast zgToast = new ZgToast(m());
                zgToast.setDefaultStyle();
                zgToast.setMessage("Can't upload more than 20 photos.");
                zgToast.show();
            }
        }

        private void showPhotoPicker(View view) {
            // Cleared here so that the next onUploadClick calls uploadPhoto.
            isLocationSet = false;
            // The sum check is the binding one, e.g. 12 in imageList plus 8 in imagePaths makes 20
            // and blocks the picker even though each list alone is under 20.
            if ((imageList.size() < 20) && (imagePaths.size() < 20) && ((imageList.size() + imagePaths.size()) < 20)) {
                // Entry order must match PHOTO_SOURCE_CAMERA (0) and PHOTO_SOURCE_ALBUM (1), since
                // the dialog passes the clicked position as which.
                final List<String> photoSources = new ArrayList<>();
                photoSources.add("Camera");
                photoSources.add("Album");

                final AlertDialog.Builder builder = new AlertDialog.Builder(m());
                builder.setIcon(2131231149);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(m(), android.R.layout.simple_selectable_list_item);
                arrayAdapter.addAll(photoSources);
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                builder.setAdapter(arrayAdapter, this::onPhotoSourceSelected);

                builder.show();
            } else {
                ZgToast zgToast = new ZgToast(m());
                zgToast.setDefaultStyle();
                zgToast.setMessage("Can't select more than 20 photos.");
                zgToast.show();
            }
        }

        private void onUploadCancelled(DialogInterface dialog) {
            // Setting this makes a later onUploadClick skip uploadPhoto until showPhotoPicker
            // clears it.
            isLocationSet = true;
        }

        private void onUploadClick(View view) {
            // Nothing happens when the grid adapter is missing or empty.
            if ((imageGridAdapter != null) && (imageGridAdapter.getItems().size() > 0)) {
                canRetry = true;
                progressDialog = new ProgressDialog(m());
                progressDialog.setMessage("Uploading Image... ...");
                progressDialog.setOnCancelListener(dialog -> onUploadCancelled(dialog));
                // Not cancelable by back or outside touch, so the cancel listener only runs when
                // the dialog is cancelled in code.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The progress dialog is shown either way; uploadPhoto runs only when
                // isLocationSet is false.
                if (!isLocationSet) {
                    uploadPhoto();
                }
            }
        }

        private void onGoToDetailClick(View view) {
            Intent intent = new Intent(m(), ItemDetailActivity.class);
            intent.putExtra("tab_position", postType);
            // postId must hold a decimal integer here; parseInt throws on null or non-numeric
            // text.
            intent.putExtra("post_id", Integer.parseInt(postId));
            intent.putExtra("own_post", true);
            intent.putExtra("where_from", "PostFragment : mGoToDetail");
            O1(intent);
        }

        /**
         * Steps run in order: hide keyboard, log the click, require network, validate, then
         * submit; any failed step shows a toast and stops.
         */
        private void onPostAdClick(View view) {

            InputMethodManager inputMethodManager = (InputMethodManager) m().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

            AppEventsLogger.newLogger(m()).logEvent("Post Ad Button Click");

            if (!NetService.isNetworkAvailable(m())) {
                ZgToast zgToast = new ZgToast(m());
                zgToast.setDefaultStyle();
                // With no network the toast shows lastTitle, not errorMessage.
                zgToast.setMessage(lastTitle);
                zgToast.show();
                return;
            }

            if (!validateForm()) {
                ZgToast zgToast = new ZgToast(m());
                zgToast.setDefaultStyle();
                // errorMessage holds the text shown when validateForm returns false.
                zgToast.setMessage(Utils.toDisplayText(String.valueOf(errorMessage)));
                zgToast.show();
                return;
            }

            // Set just before submitPost, so retry is allowed only for a post that passed both
            // checks.
            canRetry = true;
            submitPost();
        }
}
