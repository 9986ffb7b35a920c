package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.peltebex.peltebex.util.VideoFileUtils;
import java.util.List;

/**
 * Form for posting a listing: location spinners, sale price, area or width and length, design
 * choices, an optional video and a map marker.
 */
public class PostFragment extends BaseFragment
{

    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    private double latitude;
    private double longitude;

    @BindView(R.id.spinner_division)
    Spinner mSpinnerDivision;
    @BindView(R.id.spinner_townships)
    Spinner mSpinnerTownship;
    @BindView(R.id.post_scroller)
    ScrollView mPostScroll;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.edittext_sale_price)
    EditText mSalePriceEdit;
    @BindView(R.id.main_linear)
    LinearLayout mainLayout;
    @BindView(R.id.spinnerAreaUnit)
    Spinner spinnerAreaUnit;
    @BindView(R.id.etAreaValue)
    ZawgyiEditText areaEditText;
    @BindView(R.id.areaContainer)
    LinearLayout areaContainer;
    @BindView(R.id.widthHeightContainer)
    LinearLayout widthHeightContainer;
    @BindView(R.id.etLength)
    ZawgyiEditText lengthEditText;
    @BindView(R.id.etWidth)
    ZawgyiEditText widthEditText;
    @BindView(R.id.videoHintLayout)
    ConstraintLayout layoutVideoHint;
    @BindView(R.id.videoLayout)
    ConstraintLayout layoutVideo;
    @BindView(R.id.tvVideoName)
    ZawgyiTextViewWithBold tvVideo;
    @BindView(R.id.tvVideoSize)
    ZawgyiTextViewWithBold tvVideoSize;
    @BindView(R.id.tvDuration)
    ZawgyiTextViewWithBold tvVideoDuration;

    private TinyDB tinyDb;
    private GoogleMap googleMap;
    private Marker locationMarker;
    private String videoPath;

    private int propertyTypeIndex;
    private final List selectedDesignIds;
    private RegionTspAdapter regionAdapter;
    private CategoryAdapter categoryAdapter;
    private int categoryPosition;
    private int selectedTab;
    private int selectedBedCount;
    private int advertiserType;
    private int choiceItemsResId;
    private List choiceList;
    private StringBuilder designIdsText;
    private boolean[] checkedItems;
    private boolean[] designCheckedState;
    private String designMenuText;
    private boolean confirmShowing;
    private boolean areaAutoFill;
    private boolean isDesignEnabled;
    private boolean isAreaEnabled;

    private String townshipId;
    RegionTspAdapter divisionAdapter;

    private void showMultiChoiceDialog(View v)
    {
        designCheckedState = new boolean[choiceList.size()];
        if(selectedDesignIds.size()>0)
        {
            for (int loop = 0; loop < choiceList.size(); loop++)
            {
                // Design ids are 1-based, so the item at index 0 is checked when id 1 is selected.
                // With no selected ids, every entry keeps the array's default of false.
                if (selectedDesignIds.contains(loop + 1))
                    designCheckedState[loop] = true;
                else
                    designCheckedState[loop] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(m());
        // The array behind choiceItemsResId needs choiceList.size() entries, because
        // designCheckedState is sized from choiceList and indexed by the same positions.
        builder.setMultiChoiceItems(choiceItemsResId, designCheckedState,
                (dialogInterface, position, checked) -> onDesignItemChecked(dialogInterface, position, checked));
        builder.setPositiveButton("OK", (dialogInterface, which) ->
        { onDesignConfirmed(dialogInterface, which);});
        ZawgyiTextViewWithBold tvTitle = new ZawgyiTextViewWithBold(m());
        tvTitle.setText(designMenuText);
        tvTitle.setTextColor(N().getColor(R.color.black));
        tvTitle.setPadding(N().getDimensionPixelOffset(R.dimen._15sdp),N().getDimensionPixelOffset(R.dimen._15sdp),
                N().getDimensionPixelOffset(R.dimen._15sdp),N().getDimensionPixelOffset(R.dimen._15sdp));
        AlertDialog dialog = builder.create();
        dialog.setCustomTitle(tvTitle);
        dialog.show();
        // AlertDialog.getButton returns null until the dialog is shown, so the button colour can
        // only be set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(N().getColor(R.color.colorPrimary));
    }

    private void toggleWidthHeight(View v) {
        // v must be a ZawgyiCheckBox, or the cast throws.
        boolean isChecked = ((ZawgyiCheckBox) v).isChecked();
        if (isChecked) {
            widthHeightContainer.setVisibility(View.VISIBLE);
        } else {
            widthHeightContainer.setVisibility(View.GONE);

            // Reset state when unchecked
            isAreaEnabled = false;
            isDesignEnabled = false;

            // Clear input fields
            lengthEditText.setText("");
            widthEditText.setText("");
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // Opens this app's details page in system settings so the user can grant the permission
        // there. The result comes back under request code 1000.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", m().getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    private void retryPermissionRequest(DialogInterface dialog, int which) {
        // The permission set to retry depends on the value Utils.useMediaPermissions reads from
        // tinyDb.
        if (Utils.useMediaPermissions(tinyDb)) {
            requestMediaPermissions();
            return;
        }
        requestStoragePermissions();
    }

    private void openAppSettingsFromPrompt(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", m().getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    private void retryPermissionFromPrompt(DialogInterface dialog, int which) {
        if (Utils.useMediaPermissions(tinyDb)) {
            requestMediaPermissions();
            return;
        }
        requestStoragePermissions();
    }

    private void onPostConfirmed(String value1, String value2, String value3, String value4, String value5,
            String value6, String value7, String value8, String value9, String value10, String value11,
            String value12, String value13, String value14, String value15, String value16, String value17,
            String value18, String value19, DialogInterface dialog, int which) {
        dialog.cancel();
        mProgressBar.setVisibility(View.VISIBLE);
        mPostScroll.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        // The township id and the signed-in user's credentials go in between the form values
        submitPost(value1, value2, value3, value4, value5, value6, value7, townshipId, value8, value9, value10,
                value11, value12, value13, value14, value15, String.valueOf(tinyDb.getInt("user_id")),
                tinyDb.getString("user_api_key"), value16, value17, value18, value19);
    }

    private void onPriceAdjustConfirmed(String price, String message, DialogInterface dialog, int which) {
        // The field is updated before the dialog closes, and the toast then shows the message
        // passed in with the price.
        setNormalizedSalePrice(price);
        dialog.cancel();
        ZgToast toast = new ZgToast(m());
        toast.setMessage(message);
        toast.show();
    }

    private void selectVideoWithPermission(View v) {
        // Nothing happens while a confirmation is already showing.
        if (confirmShowing) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 33 the request is for READ_MEDIA_VIDEO. From 23 to 32 it is
        // READ_EXTERNAL_STORAGE. Below 23 permissions are granted at install, so the picker opens
        // directly. A check result of 0 is PERMISSION_GRANTED.
        if (sdkInt >= 34) {
            if (ContextCompat.checkSelfPermission(t(), "android.permission.READ_MEDIA_VIDEO") == 0) {
                pickVideo();
                return;
            }
            t1(new String[]{"android.permission.READ_MEDIA_VIDEO"}, 25);
            return;
        }
        if (sdkInt >= 33) {
            if (ContextCompat.checkSelfPermission(t(), "android.permission.READ_MEDIA_VIDEO") == 0) {
                pickVideo();
                return;
            }
            t1(new String[]{"android.permission.READ_MEDIA_VIDEO"}, 25);
            return;
        }
        if (sdkInt >= 23) {
            if (ContextCompat.checkSelfPermission(t(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                pickVideo();
                return;
            }
            t1(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 25);
            return;
        }
        pickVideo();
    }

    private boolean openMapFromMarker(Marker marker) {
        Intent intent = new Intent(m(), MapActivity.class);
        // townshipId is not refreshed here, so it must already hold a numeric id. Otherwise
        // parseInt throws.
        intent.putExtra("township", Integer.parseInt(townshipId));
        intent.putExtra("region", (int) divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
        startActivityForResult(intent, 222);
        // Returning false keeps the map's default marker-click handling, which centres the camera
        // and shows the info window.
        return false;
    }

    private void openMapAt(LatLng latLng) {
        // The township is read from the current spinner selection before it is parsed. The long id
        // must fit in an int.
        townshipId = String.valueOf(regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
        Intent intent = new Intent(m(), MapActivity.class);
        intent.putExtra("township", Integer.parseInt(townshipId));
        intent.putExtra("region", (int) divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
        startActivityForResult(intent, 222);
    }

    private void onMapReady(GoogleMap map) {
        if (m() == null) {
            return;
        }
        // A null map is logged rather than thrown, and googleMap stays unset.
        if (map == null) {
            Utils.logError(m(), "PostFragment : viewPager.OnPageSelected ", "googleMap==null", false, new JsonObject(), "");
            return;
        }
        googleMap = map;
        locationMarker = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
        String address = Utils.getAddress(m(), latitude, longitude, "PostFragment : viewPager.OnPageSelected", "");
        locationMarker.d(address);
        locationMarker.e();
        googleMap.d(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        googleMap.animateCamera(CameraUpdateFactory.b(16.0f), 2000, null);
        UiSettings settings = googleMap.getUiSettings();
        settings.g(true);
        settings.a(true);
        settings.d(true);
        settings.e(false);
        settings.h(false);
        settings.f(true);
        googleMap.setOnMarkerClickListener(marker -> openMapFromMarker(marker));
        googleMap.setOnMapClickListener(latLng -> openMapAt(latLng));
    }

    private void handleSelectedVideo(Uri uri) {
        VideoFileUtils.VideoData data = VideoFileUtils.getVideoData(t(), uri);
        if (data != null) {
            // videoPath is stored before validation, so it keeps the path even when isVideoValid
            // rejects the file.
            videoPath = data.getPath();
            if (isVideoValid(data)) {
                layoutVideoHint.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                tvVideo.setText(data.getName());
                tvVideoSize.setText(data.getSize());
                tvVideoDuration.setText(data.getDuration());
            }
            return;
        }
        // Without a Unicode font setting, the message goes through Utils.convertText before it is
        // shown.
        if (Utils.isUnicodeFont(tinyDb)) {
            Utils.showToast(t(), U(2131953217));
            return;
        }
        Utils.showToast(t(), Utils.convertText(U(2131953216)));
    }

    private void onAreaCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Reset to default indicator and clear fields when possible
        areaAutoFill = false;
        if (isChecked) {
            areaContainer.setVisibility(View.VISIBLE);
            // Auto-fill only applies to the first unit: area becomes width times length as text.
            // Any other unit starts with an empty area.
            if (spinnerAreaUnit.getSelectedItemPosition() == 0
                    && widthEditText.getText() != null
                    && lengthEditText.getText() != null) {
                String area = Utils.multiplyToString(
                        widthEditText.getText().toString(),
                        lengthEditText.getText().toString()
                );
                areaEditText.setText(area);
            } else {
                areaEditText.setText("");
            }
        } else {
            // Reset state when unchecked, clear area and set indicator to default
            spinnerAreaUnit.setSelection(0);
            areaContainer.setVisibility(View.GONE);
            areaEditText.setText("");
        }
    }

    // Scales the price down until it is no greater than 9
    private void setNormalizedSalePrice(String price) {
        double value;
        // For example, 1500 becomes 1.5 after three divisions and 25 becomes 2.5. Values already
        // at or below 9, including negatives, are kept as they are. Text that is not a number
        // makes parseDouble throw.
        for (value = Double.parseDouble(price); value > 9.0; value /= 10.0) {}
        mSalePriceEdit.setText(String.valueOf(value));
    }

    private void openCamera() {
        // No EXTRA_OUTPUT is given, so the result carries only what the camera app returns in its
        // data intent. It arrives under request code 23.
        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 23);
    }

    private void clearPostForm() {
        resetInputs();
        resetVideoSelection();
    }
}
