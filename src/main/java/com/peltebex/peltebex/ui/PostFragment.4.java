package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.BindView;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerMode;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.adapter.CustomGridAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.selectmultipleimages.activities.CustomAlbumSelectActivity;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.ui.widget.customgridview.DynamicGridView;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Form fragment for posting an ad. It holds the picked images, an optional video path and the map
 * marker, and shows upload progress as a percentage capped at 100.
 */
public class PostFragment extends BaseFragment {
    private final ArrayList imageList;
    private final OkHttpClient okHttpClient;
    RegionTspAdapter divisionAdapter;
    private int postType;
    private StringBuilder categoryIdsText;
    private int mapOnOff;
    private TinyDB tinyDb;
    private int advertiserType;
    private int offerTypeIndex;
    private int categoryPosition;
    private String searchText;
    private String postId;
    private String townshipId;
    private String completionFlag;
    private String emptyText;
    private RegionTspAdapter regionAdapter;
    private CustomGridAdapter imageGridAdapter;
    private boolean canRetry;
    @BindView DynamicGridView gridViewForImgUpload;
    @BindView DynamicGridView afterGridViewForImgUpload;
    @BindView ProgressBar mProgressBar;
    @BindView RelativeLayout mPostPhotoView;
    @BindView ProgressBar progressBarPhoto;
    @BindView ZawgyiTextView numberPostPhotos;
    @BindView ZawgyiTextView postPhotoPercentage;
    @BindView ScrollView mPostScroll;
    @BindView LinearLayout mainLayout;
    @BindView Spinner mSpinnerDivision;
    @BindView Spinner mSpinnerTownship;
    private ArrayList imagePaths;
    private Marker locationMarker;
    private SyncPostService syncPostService;
    private GoogleMap googleMap;
    private String videoPath;
    @BindView MaterialCardView cvVideo;
    private SupportMapFragment mapFragment;

    /**
     * These static accessors take the fragment as an argument so code outside it can read private
     * state. Each returns the field's own reference, so changes made through it show up in the
     * fragment.
     */
    static StringBuilder getCategoryIdsText(PostFragment fragment) {
        return fragment.categoryIdsText;
    }

    static ArrayList getImagePaths(PostFragment fragment) {
        return fragment.imagePaths;
    }

    static TinyDB getTinyDb(PostFragment fragment) {
        return fragment.tinyDb;
    }

    static int getPostType(PostFragment fragment) {
        return fragment.postType;
    }

    static GoogleMap getGoogleMap(PostFragment fragment) {
        return fragment.googleMap;
    }

    static int getMapOnOff(PostFragment fragment) {
        return fragment.mapOnOff;
    }

    static Marker getLocationMarker(PostFragment fragment) {
        return fragment.locationMarker;
    }

    static String getSearchText(PostFragment fragment) {
        return fragment.searchText;
    }

    /**
     * Arguments are stored under "type", "contact" and "wanted_listing_range_str". Code that reads
     * them back must use exactly these keys.
     */
    public static PostFragment newInstance(int type, String contact, String wantedListingRange) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("contact", contact);
        bundle.putString("wanted_listing_range_str", wantedListingRange);
        PostFragment fragment = new PostFragment();
        fragment.C1(bundle);
        return fragment;
    }

    // The two values after floor are not sent with a rent ad.
    private void postRentAd(String title, String contact, String detail, String category, String price,
                            String condition, String region, String townshipPos, String bathroom, String bedroom,
                            String priceUnit, String titleEng, String detailEng, String sqFtPrice, String acrePrice,
                            String floor, String unusedFirst, String unusedSecond, String width, String length,
                            String area, String areaUnit) {
        // This is set before anything else so that a failure report from resizeAndSaveImage
        // records adsType 1 for rent ads.
        categoryPosition = 1;
        TypedFile video = null;
        // A null or empty videoPath means the ad is sent without a video, and video stays null.
        if (videoPath != null && !videoPath.isEmpty()) {
            try {
                final File file = new File(videoPath);
                // If the chosen video file no longer exists, the form is shown again and nothing
                // is posted. The ad is not sent without its video.
                if (!file.exists()) {
                    mProgressBar.setVisibility(View.GONE);
                    mPostScroll.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    if (Utils.isEnglishCulture(tinyDb)) {
                        Utils.showMessageDialog(t(), String.format(getString(2131953215), videoPath));
                    } else {
                        Utils.showMessageDialog(t(), String.format(getString(2131953214), videoPath));
                    }
                    return;
                } else {
                    video = new TypedFile("video/*", file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                mPostScroll.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                if (Utils.isEnglishCulture(tinyDb)) {
                    Utils.showMessageDialog(t(), String.format(getString(2131953209), videoPath, e.getLocalizedMessage()));
                } else {
                    Utils.showMessageDialog(t(), String.format(getString(2131953208), videoPath, e.getLocalizedMessage()));
                }
                return;
            }
        }
        syncPostService.postAdRent(title, contact, detail, category, price, condition, region, townshipPos, bathroom,
                bedroom, priceUnit, titleEng, detailEng, sqFtPrice, acrePrice, floor, advertiserType, width, length,
                area, areaUnit, video, new Callback<JsonObject>() {

                    // The toast is created together with the callback, using the context available
                    // when the request starts.
                    ZgToast msg = new ZgToast(m());

                    @Override
                    public void success(JsonObject result, Response response) {
                        // The request can finish after the screen has closed. Touching views then
                        // would fail, so the result is dropped.
                        if (m() == null || m().isFinishing()) {
                            return;
                        }
                        // An "error" value of 401 means the session has expired. Only the session
                        // handler runs in that case. Other error codes fall through to the
                        // "success" check.
                        if (result.get("error") != null) {
                            int errorCode = result.get("error").getAsInt();
                            if (errorCode == 401) {
                                Utils.handleSessionExpired(w1(), tinyDb);
                                return;
                            }
                        }
                        // "success" is read as a string and then parsed, so both a number and a
                        // numeric string are accepted. A missing or non-numeric value throws.
                        int success = Integer.parseInt(result.get("success").getAsString());
                        if (success == 1) {
                            AppEventsLogger logger = AppEventsLogger.newLogger(m());
                            String eventName = "Post Ad Successfully";
                            logger.logEvent(eventName);
                            String successMsg = result.get("success_msg").getAsString();
                            setPostId(PostFragment.this, result.get("post_id").getAsString());
                            // videoPath is cleared after success so that a later post does not
                            // send the same video again.
                            setVideoPath(PostFragment.this, "");
                            msg.setMessage(Utils.toDisplayText(successMsg));
                            msg.setGravity(Gravity.CENTER, 0, 0);
                            msg.show();
                            mProgressBar.setVisibility(View.GONE);
                            // On success the form stays hidden and the photo upload panel is shown
                            // in its place.
                            mPostPhotoView.setVisibility(View.VISIBLE);
                            progressBarPhoto.setProgress(getOfferTypeIndex(PostFragment.this));
                            postPhotoPercentage.setText(getOfferTypeIndex(PostFragment.this) + " %");
                            Config.adPosted = true;
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);
                            Utils.showMessageDialog(m(), result.get("error_msg").getAsString());
                            // On a server-side failure the form is restored. The submitted fields
                            // and the raw response are reported together, so the report matches
                            // what was sent.
                            JsonObject failedParams = new JsonObject();
                            failedParams.addProperty("title", title);
                            failedParams.addProperty("contact", contact);
                            failedParams.addProperty("detail", detail);
                            failedParams.addProperty("category", category);
                            failedParams.addProperty("price", price);
                            failedParams.addProperty("condition", condition);
                            failedParams.addProperty("region", region);
                            failedParams.addProperty("townshipPos", townshipPos);
                            failedParams.addProperty("bathroom", bathroom);
                            failedParams.addProperty("bedroom", bedroom);
                            failedParams.addProperty("priceUnit", priceUnit);
                            failedParams.addProperty("titleEng", titleEng);
                            failedParams.addProperty("detailEng", detailEng);
                            failedParams.addProperty("sqFtPrice", sqFtPrice);
                            failedParams.addProperty("acrePrice", acrePrice);
                            failedParams.addProperty("floor", floor);
                            // The "advertiser" value in this report comes from getRegionId, not
                            // from the advertiserType that was passed to postAdRent.
                            failedParams.addProperty("advertiser", getRegionId(PostFragment.this));
                            failedParams.addProperty("width", width);
                            failedParams.addProperty("length", length);
                            failedParams.addProperty("area", area);
                            failedParams.addProperty("areaUnit", areaUnit);
                            failedParams.addProperty("serverResponseData", result.toString());
                            String msgType = "Post Ads Rent";
                            String tag = result.get("error_msg").getAsString();
                            Utils.reportFailedResponse(m(), msgType, tag, false, failedParams, response.getUrl());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (m() == null || m().isFinishing()) {
                            return;
                        }
                        // A retry happens only when retrying is allowed and the error has no
                        // message or mentions a connection reset or timeout. Every other failure
                        // restores the form and goes to the error handler.
                        boolean shouldRetry = getCanRetry(PostFragment.this)
                                && (error.getMessage() == null || error.getMessage().contains("Connection reset by peer")
                                || error.getMessage().contains("Connection timed out"));
                        if (shouldRetry) {
                            // On the retry path the views are left hidden here.
                            setFormValid(PostFragment.this, false);
                            resetForm(PostFragment.this);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);
                            JsonObject params = new JsonObject();
                            params.addProperty("title", title);
                            params.addProperty("contact", contact);
                            params.addProperty("detail", detail);
                            params.addProperty("category", category);
                            params.addProperty("price", price);
                            params.addProperty("condition", condition);
                            params.addProperty("region", region);
                            params.addProperty("townshipPos", townshipPos);
                            params.addProperty("bathroom", bathroom);
                            params.addProperty("bedroom", bedroom);
                            params.addProperty("priceUnit", priceUnit);
                            params.addProperty("titleEng", titleEng);
                            params.addProperty("detailEng", detailEng);
                            params.addProperty("sqFtPrice", sqFtPrice);
                            params.addProperty("acrePrice", acrePrice);
                            params.addProperty("floor", floor);
                            params.addProperty("advertiser", getRegionId(PostFragment.this));
                            params.addProperty("width", width);
                            params.addProperty("length", length);
                            params.addProperty("area", area);
                            params.addProperty("areaUnit", areaUnit);
                            String tag = "Post Ads Rent";
                            Utils.handleRetrofitError(m(), error, tag, params);
                        }
                    }
                });
    }

    private String getFileExtension(String path) {
        // Returns the text after the last dot, or "" if there is no dot. For example,
        // "/x/clip.mp4" gives "mp4". A dot in a folder name with none in the file name returns the
        // rest of the path, so "a/b.c/file" gives "c/file".
        int lastSlash = path.lastIndexOf('.');
        return lastSlash != -1 ? path.substring(lastSlash + 1) : "";
    }

    /**
     * Both grids get new adapters on every call. Afterwards imageGridAdapter refers to the adapter
     * for imagePaths, not the one for imageList.
     */
    private void updateImageGrids(boolean increaseProgress) {
        imageGridAdapter = new CustomGridAdapter(m(), imageList, 3);
        afterGridViewForImgUpload.setAdapter(imageGridAdapter);
        numberPostPhotos.setText(emptyText + " : " + imageList.size());
        imageGridAdapter = new CustomGridAdapter(m(), imagePaths, 3);
        gridViewForImgUpload.setAdapter(imageGridAdapter);
        // Each call adds 10, capped at 100. Six or more images jump straight to 100. For example,
        // 30 becomes 40, and 95 becomes 100 rather than 105.
        if (increaseProgress) {
            if (imageList.size() >= 6) {
                offerTypeIndex = 100;
                progressBarPhoto.setProgress(offerTypeIndex);
                postPhotoPercentage.setText(offerTypeIndex + " %");
            } else {
                offerTypeIndex = offerTypeIndex + 10;
                if (offerTypeIndex < 100) {
                    progressBarPhoto.setProgress(offerTypeIndex);
                    postPhotoPercentage.setText(offerTypeIndex + " %");
                } else {
                    offerTypeIndex = 100;
                    progressBarPhoto.setProgress(offerTypeIndex);
                    postPhotoPercentage.setText(offerTypeIndex + " %");
                }
            }
        }
    }

    private Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The title is "iMH_" plus the local time to the second, so two saves within one second
        // get the same title.
        SimpleDateFormat timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageTitle = "iMH_" + timestamp.format(new Date());
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, imageTitle, null));
    }

    /**
     * Writes a quality-80 JPEG copy into the app's private files folder, named
     * bucketId_millis.jpg. If writing fails, the failure is reported and the original path is
     * returned, so the caller still gets a path. Decoding happens before the try block, so a file
     * that cannot be decoded is not covered by this fallback.
     */
    private String resizeAndSaveImage(String originalPath, String bucketId) {
        Bitmap original = BitmapFactory.decodeFile(originalPath);
        Bitmap resized = Bitmap.createScaledBitmap(original, original.getWidth(), original.getHeight(), true);

        File outputDir = m().getFilesDir();
        File outputFile = new File(outputDir, bucketId + "_" + System.currentTimeMillis() + ".jpg");

        try {
            OutputStream outputStream = new FileOutputStream(outputFile);
            resized.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            return outputFile.getAbsolutePath();
        } catch (Exception e) {
            String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "Save resize Image";
            JsonObject failedParams = new JsonObject();
            failedParams.addProperty("adsID", postId);
            failedParams.addProperty("adsType", categoryPosition);
            Utils.reportFailedResponse(m(), "PostFragment : save resize image before upload", message, false, failedParams, originalPath);
            return originalPath;
        }
    }

    /**
     * Does nothing until mapFragment is set. The map is configured later, in the async callback.
     */
    private void setupMapFragment() {
        if (mapFragment == null) {
            return;
        }
        mapFragment.getMapAsync(googleMap -> {
            setupMap(googleMap);
        });
    }

    private void fetchLatLong() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.property-listings.example/apistable22596").setClient(new OkClient(okHttpClient)).setLogLevel(RestAdapter.LogLevel.FULL).build();
        SyncPostService syncPostService = restAdapter.create(SyncPostService.class);
        // townshipId is refreshed only when the township spinner has items. Otherwise the previous
        // value is used, and if it was never set, parseInt throws.
        if (mSpinnerTownship.getCount() > 0) {
            townshipId = String.valueOf(regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
        }
        final ProgressDialog latLongDialog = new ProgressDialog(m());
        latLongDialog.setMessage("Waiting...");
        // The waiting dialog is shown only for postType 2. success therefore checks isShowing
        // before dismissing it.
        if (postType == 2) latLongDialog.show();
        syncPostService.getLatLong(Integer.parseInt(townshipId), (int) divisionAdapter
                .getItemId(mSpinnerDivision.getSelectedItemPosition()), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject result, Response response) {
                if (m() == null || m().isFinishing()) {
                    return;
                }
                if (latLongDialog.isShowing()) {
                    latLongDialog.dismiss();
                }
                if (result == null) {
                    Utils.showToast(m(), "Response is null!");
                    return;
                }
                // The coordinates are stored before the map check, so they are kept even if the
                // map is not ready yet.
                setAreaWidth(PostFragment.this, result.get("lat").getAsDouble());
                setAreaLength(PostFragment.this, result.get("lng").getAsDouble());
                LatLng latLng = new LatLng(result.get("lat").getAsDouble(), result.get("lng").getAsDouble());
                if (googleMap == null) {
                    return;
                }
                googleMap.d(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.b(16.0F), 2000, null);
                // locationMarker is used without a null check, so it must exist whenever googleMap
                // is set.
                locationMarker.setPosition(latLng);
                String actual_address = Utils.reverseGeocodeAddress(m(), latLng.latitude, latLng.longitude, "PostFragment : service.getLatLong", "");
                locationMarker.d(actual_address);
                locationMarker.e();
            }

            @Override
            public void failure(RetrofitError error) {
                if (m() == null || m().isFinishing()) {
                    return;
                }
                Utils.handleRetrofitError(m(), error, "New Hostel Form", new JsonObject());
                latLongDialog.dismiss();
            }
        });
    }

    private void setupVideoButton() {
        cvVideo.setOnClickListener(this::requestVideoPermission);
    }

    private void openImagePicker() {
        // At most 20 images in total across uploaded and pending lists. For example, 5 uploaded
        // and 3 pending leave 12 to pick.
        int limit = 20;
        int currentCount = imageList.size() + imagePaths.size();
        int remaining = limit - currentCount;
        Intent intent = new Intent(m(), ImagePickerActivity.class);
        ImagePickerConfig config = new ImagePickerConfig();
        config.y(2132017170);
        config.v(ImagePickerMode.MULTIPLE);
        config.u(remaining);
        config.x(false);
        intent.putExtra(ImagePickerConfig.class.getSimpleName(), config);
        // The request code 2000 is shared with openAlbumPicker, so one result branch handles both
        // pickers.
        startActivityForResult(intent, 2000);
    }

    private void openAlbumPicker() {
        int limit = 20;
        int currentCount = imageList.size() + imagePaths.size();
        int remaining = limit - currentCount;
        Intent intent = new Intent(m(), CustomAlbumSelectActivity.class);
        intent.putExtra("limit", remaining);
        startActivityForResult(intent, 2000);
    }

    private void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        // The request code 25 marks the video result.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), 25);
    }

    private ArrayAdapter createSpinnerAdapter(int arrayResId) {
        // Returns null when the fragment has no activity, so callers must check for null.
        if (m() == null) return null;
        String[] items = m().getResources().getStringArray(arrayResId);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(m(), 2131558486, items);
        adapter.setDropDownViewResource(2131558485);
        return adapter;
    }

    /**
     * Puts an empty entry at position 0 so the spinner can start with no choice. Each array item
     * at index i ends up at position i + 1.
     */
    private ArrayAdapter createSpinnerAdapterWithEmpty(int arrayResId) {
        if (m() == null) return null;
        String[] items = m().getResources().getStringArray(arrayResId);
        String[] finalItems = new String[items.length + 1];
        finalItems[0] = "";
        for (int i = 0; i < items.length; i++) {
            finalItems[i + 1] = items[i];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(m(), 2131558486, finalItems);
        adapter.setDropDownViewResource(2131558485);
        return adapter;
    }

}
