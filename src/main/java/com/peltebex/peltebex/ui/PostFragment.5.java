package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.darsh.multipleimageselect.models.Image;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.CustomGridAdapter;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.peltebex.peltebex.util.VideoFileUtils;
import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PostFragment extends BaseFragment {

    private boolean confirmShowing;
    private String videoPath;

    @BindView(R.id.ly_video_hint)
    ConstraintLayout layoutVideoHint;

    @BindView(R.id.ly_video)
    ConstraintLayout layoutVideo;

    @BindView(R.id.iv_remove_video)
    AppCompatImageView ivRemoveVideo;

    @BindView(R.id.tv_video)
    ZawgyiTextViewWithBold tvVideo;

    @BindView(R.id.tv_video_size)
    ZawgyiTextViewWithBold tvVideoSize;

    @BindView(R.id.tv_video_duration)
    ZawgyiTextViewWithBold tvVideoDuration;

    @BindView(R.id.edt_acre_price)
    ZawgyiEditText acrePriceEditText;
    @BindView(R.id.edt_price_max)
    ZawgyiEditText edtPriceMax;
    @BindView(R.id.edt_price_min)
    ZawgyiEditText edtPriceMin;
    @BindView(R.id.edt_ft_price)
    ZawgyiEditText ftPriceEditText;
    @BindView(R.id.edt_sale_detail)
    EditText mSaleDetailEdit;
    @BindView(R.id.edt_sale_phone)
    EditText mSalePhoneEdit;
    @BindView(R.id.edt_sale_price)
    EditText mSalePriceEdit;
    @BindView(R.id.edt_sale_title)
    EditText mSaleTitleEdit;
    @BindView(R.id.spinner_category)
    Spinner mSpinnerCategory;


    /**
     * Inclusive limit: 300 MB passes, 301 MB fails.
     */
    private boolean isWithinSizeLimit(int sizeMb) {
        return sizeMb <= 300;
    }

    /**
     * Checks run in order of extension, size, then duration. The first failure shows one dialog in
     * the user's language and returns false, so later checks are not reported.
     */
    private boolean validateVideo(VideoFileUtils.VideoData data) {

        String fileName = data.getName();

        if (!isVideoExtension(fileName)) {

            if (Utils.isEnglishCulture(tinyDb)) {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.invalid_video_format), normalizeText(fileName)));
            } else {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.invalid_video_format_zawgyi), normalizeText(fileName)));
            }

            return false;
        }

        if (!isWithinSizeLimit(data.getSizeMb())) {
            if (Utils.isEnglishCulture(tinyDb)) {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.static_file_limit), data.getReadableSize()));
            } else {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.static_file_limit_zawgyi), data.getReadableSize()));
            }

            return false;
        }

        // The formatted duration string is what both the check and the message use.
        if (!isEarlyMorningTime(data.formatDuration())) {
            if (Utils.isEnglishCulture(tinyDb)) {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.error_max_video_duration), data.formatDuration()));
            } else {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.error_max_video_duration_zawgyi), data.formatDuration()));
            }

            return false;
        }

        return true;

    }

    private void setRemoveVideoListener() {
        ivRemoveVideo.setOnClickListener(this::showRemoveVideoDialog);
    }

    // -------------------------------------------------------------------------
// Remove Selected Video
// -------------------------------------------------------------------------
    private void showRemoveVideoDialog(View view) {
        // Stays true until the dismiss listener runs. That listener fires for Yes, No, back and
        // outside taps alike.
        confirmShowing = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("Confirmation");

        if (Utils.isEnglishCulture(tinyDb)) {
            builder.setMessage(getString(R.string.remove_video_hint));
        } else {
            builder.setMessage(Utils.toDisplayText(getString(R.string.remove_video_hint_zawgyi)));
        }

        builder.setPositiveButton("Yes",
                this::onRemoveVideoConfirmed);

        builder.setNegativeButton("No",
                (dialog, id) -> dialog.dismiss());

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(this::onConfirmDialogDismissed);
        dialog.show();
    }

    /**
     * Restores the empty-video hint and clears the labels. videoPath becomes "" rather than null,
     * so later checks must test for empty.
     */
    private void onRemoveVideoConfirmed(DialogInterface dlg, int which) {
        dlg.dismiss();
        layoutVideoHint.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.GONE);
        tvVideo.setText("");
        tvVideoSize.setText("");
        tvVideoDuration.setText("");
        videoPath = "";
    }

    private void onConfirmDialogDismissed(DialogInterface dialog) {
        confirmShowing = false;
    }

    /**
     * The normalized name is matched case-insensitively against this fixed list of five, so "MP4"
     * passes.
     */
    private boolean isVideoExtension(String fileName) {

        String ext = normalizeText(fileName);

        String[] allowed = {
                "mp4", "mov", "avi", "flv", "wmv"
        };

        for (String a : allowed) {
            if (a.equalsIgnoreCase(ext)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects every missing field into one errorMessage before deciding. Entries after the first
     * are joined with a separator, and English messages start with "Please fill" only once.
     */
    private boolean validateForm() {
        int selectPos = 0;
        Boolean isPass = true;

        // A fresh builder each call keeps messages from a previous attempt from piling up.
        errorMessage = new StringBuilder();

        if (TextUtils.isEmpty(String.valueOf(mSaleTitleEdit.getText()))) {
            if (Utils.isEnglishCulture(tinyDb)) {
                errorMessage.append("Please fill" + " " + "Title");
            } else {
                errorMessage.append("\u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c\u1001\u1031\u102b\u1004\u103a\u1038\u1005\u1009\u103a");
            }

            isPass = false;
        }

        if (TextUtils.isEmpty(String.valueOf(mSalePhoneEdit.getText()))) {
            if (Utils.isEnglishCulture(tinyDb)) {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("Please fill" + " " + "Phone");
                } else {
                    errorMessage.append(", " + "Phone");
                }
            } else {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("\u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a");
                } else {
                    errorMessage.append("\u104a \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a");
                }
            }

            isPass = false;
        }

        if (TextUtils.isEmpty(String.valueOf(mSaleDetailEdit.getText()))) {
            if (Utils.isEnglishCulture(tinyDb)) {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("Please fill" + " " + "Description");
                } else {
                    errorMessage.append(", " + "Description");
                }
            } else {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("\u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038\u1021\u101b\u102c");
                } else {
                    errorMessage.append("\u104a \u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038\u1021\u101b\u102c");
                }
            }

            isPass = false;
        }

        if (postType == 0 || postType == 1) {
            Spinner spinner = mSpinnerCategory;
            // selectPos is the adapter's item id for the selected row, not the spinner position.
            long getItemId = categoryAdapter.getItemId(spinner.getSelectedItemPosition());
            selectPos = (int) getItemId;
            // Ids 2 to 8 accept any one of sale, acre or foot price; every other id requires the
            // sale price itself.
            if (!(selectPos == 2
                    || selectPos == 3
                    || selectPos == 4
                    || selectPos == 5
                    || selectPos == 6
                    || selectPos == 7
                    || selectPos == 8)) {
                if (TextUtils.isEmpty(String.valueOf(mSalePriceEdit.getText()))) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        if (postType == 0) {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append("Please fill" + " " + getString(R.string.txtPriceRent_English));
                            } else {
                                errorMessage.append(getString(R.string.txtPriceRent_Zawgyi));
                            }
                        } else {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append("Please fill" + " " + getString(R.string.txtPrice_English));
                            } else {
                                errorMessage.append(getString(R.string.txtPrice_Zawgyi));
                            }
                        }
                    } else {
                        String posDelimeter = ", ";
                        if (!Utils.isEnglishCulture(tinyDb)) {
                            posDelimeter = "\u104a ";
                        }

                        if (postType == 0) {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append(posDelimeter + getString(R.string.txtPriceRent_English));
                            } else {
                                errorMessage.append(posDelimeter + getString(R.string.txtPriceRent_Zawgyi));
                            }
                        } else {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append(posDelimeter + getString(R.string.txtPrice_English));
                            } else {
                                errorMessage.append(posDelimeter + getString(R.string.txtPrice_Zawgyi));
                            }
                        }
                    }

                    isPass = false;
                }
            } else if (TextUtils.isEmpty(String.valueOf(mSalePriceEdit.getText()))) {
                if (TextUtils.isEmpty(String.valueOf(acrePriceEditText.getText()))) {
                    if (TextUtils.isEmpty(String.valueOf(ftPriceEditText.getText()))) {
                        if (Utils.isEnglishCulture(tinyDb)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage.append("Please fill" + " " + "Price");
                            } else {
                                errorMessage.append(", " + "Price");
                            }
                        } else {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage.append("\u1008\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038");
                            } else {
                                errorMessage.append("\u104a \u1008\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038");
                            }

                        }

                        isPass = false;
                    }
                }
            }
        } else if (postType == 2) {
            if (TextUtils.isEmpty(String.valueOf(mSalePriceEdit.getText()))) {
                if (TextUtils.isEmpty(errorMessage)) {
                    if (Utils.isEnglishCulture(tinyDb)) {
                        errorMessage.append("Please fill" + " " + getString(R.string.txtPrice_English));
                    } else {
                        errorMessage.append(getString(R.string.txtPrice_Zawgyi));
                    }
                } else {
                    String posDelimeter = ", ";
                    if (!Utils.isEnglishCulture(tinyDb)) {
                        posDelimeter = "\u104a ";
                    }

                    if (Utils.isEnglishCulture(tinyDb)) {
                        errorMessage.append(posDelimeter + getString(R.string.txtPrice_English));
                    } else {
                        errorMessage.append(posDelimeter + getString(R.string.txtPrice_Zawgyi));
                    }
                }

                isPass = false;
            }

            // The suffix goes after the field list but before the hostel messages, which start on
            // new lines.
            if (!Utils.isEnglishCulture(tinyDb)) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append(" \u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u102b\u104b");
                }
            }

            if (String.valueOf(categoryIdsText).isEmpty()) {
                if (Utils.isEnglishCulture(tinyDb)) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("Please choose Hostel Type");
                    } else {
                        errorMessage.append("\n Please choose Hostel Type");
                    }
                } else {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("\u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    } else {
                        errorMessage.append("\n \u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    }

                }

                isPass = false;
            }

            // A missing design returns false directly; if the hostel type was also missing, both
            // messages are already in errorMessage.
            if (String.valueOf(designIdsText).isEmpty()) {
                if (Utils.isEnglishCulture(tinyDb)) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("Please choose Hostel Design");
                    } else {
                        errorMessage.append("\n Please choose Hostel Design");
                    }
                } else {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("\u1021\u1006\u1031\u102c\u1004\u103a\u1015\u102f\u1036\u1005\u1036 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    } else {
                        errorMessage.append("\n \u1021\u1006\u1031\u102c\u1004\u103a\u1015\u102f\u1036\u1005\u1036 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    }

                }

                return false;
            }

            return isPass;
        } else {
            // An estimated price is required only when both min and max are empty; either one
            // alone is enough.
            if (postType == 3 || postType == 4) {
                if (TextUtils.isEmpty(String.valueOf(edtPriceMin.getText()))) {
                    if (TextUtils.isEmpty(String.valueOf(edtPriceMax.getText()))) {
                        if (Utils.isEnglishCulture(tinyDb)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage.append("Please fill" + " " + getString(R.string.txtEstimatedPrice_English));
                            } else {
                                errorMessage.append(", " + getString(R.string.txtEstimatedPrice_English));
                            }
                        } else {
                            if (postType == 3) {
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage.append(getString(R.string.txtMinEstimatedPrice_Zawgyi));
                                } else {
                                    errorMessage.append("\u104a " + getString(R.string.txtMinEstimatedPrice_Zawgyi));
                                }
                            } else {
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage.append(getString(R.string.txtEstimatedPrice_Zawgyi));
                                } else {
                                    errorMessage.append("\u104a " + getString(R.string.txtEstimatedPrice_Zawgyi));
                                }
                            }
                        }

                        isPass = false;
                    }
                }
            } else {
                // Other post types return the result of the common checks without the non-English
                // suffix.
                return isPass;
            }
        }

        // Reached only for post types 0, 1, 3 and 4.
        if (!Utils.isEnglishCulture(tinyDb)) {
            errorMessage.append(" \u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u102b\u104b");
        }

        return isPass;
    }

    private CustomGridAdapter imageGridAdapter;
    private TinyDB tinyDb;
    StringBuilder errorMessage;
    ProgressDialog progressDialog;
    private CategoryAdapter categoryAdapter;

    private int postType;
    private int categoryPosition;
    private int selectedBathCount;
    private int uploadIndex;

    private boolean canRetry;
    private boolean isPriceEnabled;
    private String postId;
    private StringBuilder categoryIdsText;
    private StringBuilder designIdsText;

    private SyncPostService syncPostService;

    @BindView(R.id.post_photo_progress_bar)
    ProgressBar progressBarPhoto;
    @BindView(R.id.post_photo_progress_bar_text)
    ZawgyiTextView postPhotoPercentage;

    /**
     * Static accessors let the upload callback read this fragment's fields through an explicit
     * instance.
     */
    static int getSelectedBathCount(PostFragment fragment) {
        return fragment.selectedBathCount;
    }

    static int getUploadIndex(PostFragment fragment) {
        return fragment.uploadIndex;
    }

    static boolean getCanRetry(PostFragment fragment) {
        return fragment.canRetry;
    }

    /**
     * Returns postId, which is sent as the ad id.
     */
    static String getAdsId(PostFragment fragment) {
        return fragment.postId;
    }

    /**
     * Upload photo to server & progressbar update
     */
    private void uploadPhoto() {
        // Each call uploads only the first image held by the grid adapter.
        File photoFile = new File(((Image) imageGridAdapter.getImages().get(0)).path);
        final File[] file = new File[1];
        file[0] = photoFile;

        // The size is whole megabytes rounded down, so a 9,961,472-byte file (9.5 MB) counts as 9
        // and a 5,200,000-byte file counts as 4.
        int photoFileSize = (int) file[0].length() / 1024 / 1024;
        // At 5 MB or more the dialog warns that the photo may be resized; the resize itself only
        // happens at 9 MB or for HEIC/WEBP.
        if (photoFileSize >= 5) {
            if (Utils.isEnglishCulture(tinyDb)) {
                progressDialog.setMessage(getString(R.string.resize_progress_hint_english));
            } else {
                progressDialog.setMessage(Utils.toDisplayText(getString(R.string.resize_progress_hint)));
            }

        } else {
            progressDialog.setMessage("Uploading Image...");
        }

        // The extension test uses contains on the lower-cased name, so ".HEIC" anywhere in the
        // name triggers a resize, not just as a suffix. The resized copy is named from the text
        // before the first dot, so "img.v2.heic" becomes "img".
        if (photoFileSize >= 9 || photoFile.getName().toLowerCase().contains(".heic") || photoFile.getName().toLowerCase().contains(".webp")) {

            String resizedPhoto = resizePhoto(photoFile.getAbsolutePath(), photoFile.getName().split("\\.")[0]);
            photoFile = new File(resizedPhoto);
        }
        // photoFile may be reassigned above, so the callback captures this final copy. It is the
        // file that was actually sent, possibly the resized one.
        final File photoFile1 = photoFile;

        // categoryPosition is sent as its decimal string.
        syncPostService.postAdPhoto(new TypedFile("image/*", photoFile), postId, String.valueOf(categoryPosition),
                new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject dataObject, Response response) {
                        // The response can arrive after the activity has gone; returning avoids
                        // touching views and resources of a detached fragment.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // A 401 stops here before the cached copy is deleted or any photo
                        // bookkeeping runs, so the pending list is left unchanged.
                        if (dataObject.get("error") != null && dataObject.get("error").getAsInt() == 401) {
                            Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                            return;
                        }

                        // This copy under the app files directory is deleted on every non-401
                        // response, whether the upload succeeded or not.
                        File cacheDir = new File(getActivity().getFilesDir(), photoFile1.getName());
                        cacheDir.delete();

                        ZgToast toast = new ZgToast(getActivity());
                        // Each successful response moves the first pending photo into the uploaded
                        // list. Progress is dismissed and the server message shown only once
                        // nothing is pending; otherwise refreshVideoSection continues the
                        // sequence.
                        if (dataObject.get("success").getAsInt() == 1) {

                            if (!PostFragment.getPendingPhotos(PostFragment.this).isEmpty())
                                PostFragment.getPhotoUris(PostFragment.this).add((Image) PostFragment.getPendingPhotos(PostFragment.this).get(0));

                            if (!PostFragment.getPendingPhotos(PostFragment.this).isEmpty()) {
                                PostFragment.getPendingPhotos(PostFragment.this).remove(PostFragment.getPendingPhotos(PostFragment.this).get(0));
                            }

                            if (PostFragment.getPendingPhotos(PostFragment.this).isEmpty()) {
                                PostFragment.applyAreaEnabled(PostFragment.this, true);
                                progressDialog.dismiss();
                                PostFragment.setProgressCancelled(PostFragment.this, false);
                                toast.setMessage(Html.fromHtml(Utils.toDisplayText(dataObject.get("success_msg").getAsString())).toString());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                PostFragment.applyAreaEnabled(PostFragment.this, true);
                                PostFragment.refreshVideoSection(PostFragment.this);
                            }
                        } else {

                            // Any non-success response disables the area and ends the upload run.
                            PostFragment.applyAreaEnabled(PostFragment.this, false);

                            progressDialog.dismiss();
                            PostFragment.setProgressCancelled(PostFragment.this, false);

                            // Any error_msg containing "10" sets the photo count and bar to 100.
                            if (dataObject.get("error_msg").getAsString().contains("10")) {
                                PostFragment.setPhotoCount(PostFragment.this, 100);
                                progressBarPhoto.setProgress(100);
                                postPhotoPercentage.setText(PostFragment.getOfferTypeIndex(PostFragment.this) + " %");
                            }

                            Utils.showMessageDialog(getActivity(), dataObject.get("error_msg").getAsString());

                            // Diagnostic payload reporting which file, ad and counts were involved
                            // when the server rejected the photo.
                            JsonObject jsonObject = new JsonObject();
                            if (photoFile1 == null) {
                                jsonObject.addProperty("imageFile", "");
                            } else {
                                jsonObject.addProperty("imageFile", photoFile1.toString());
                            }
                            jsonObject.addProperty("adsID", PostFragment.getAdsId(PostFragment.this));
                            jsonObject.addProperty("adsType", Integer.valueOf(PostFragment.getCategoryPosition(PostFragment.this)));
                            jsonObject.addProperty("imageCountToUpload", Integer.valueOf(PostFragment.getPendingPhotos(PostFragment.this).size()));
                            jsonObject.addProperty("uploadedImageCount", Integer.valueOf(PostFragment.getPhotoUris(PostFragment.this).size()));
                            jsonObject.addProperty("serverResponseData", dataObject.toString());
                            Utils.reportFailedResponse(getActivity(), "PostFragment : Upload Photo", dataObject.get("error_msg").getAsString(), false, jsonObject, response.getUrl());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        File cacheDir = new File(getActivity().getFilesDir(), photoFile1.getName());
                        cacheDir.delete();

                        // Retry only when retries are allowed and the error has no message or
                        // reports a reset or timed-out connection. This path leaves the progress
                        // dialog open because the upload carries on.
                        if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null || error.getMessage().contains("Connection reset by peer") || error.getMessage().contains("Connection timed out"))) {
                            PostFragment.setFormValid(PostFragment.this, false);
                            PostFragment.applyAreaEnabled(PostFragment.this, false);

                            PostFragment.refreshVideoSection(PostFragment.this);
                        } else {

                            PostFragment.applyAreaEnabled(PostFragment.this, false);

                            progressDialog.dismiss();
                            PostFragment.setProgressCancelled(PostFragment.this, false);

                            JsonObject jsonObject = new JsonObject();
                            if (photoFile1 == null) {
                                jsonObject.addProperty("imageFile", "");
                            } else {
                                jsonObject.addProperty("imageFile", photoFile1.toString());
                            }
                            jsonObject.addProperty("adsID", PostFragment.getAdsId(PostFragment.this));
                            jsonObject.addProperty("adsType", Integer.valueOf(PostFragment.getCategoryPosition(PostFragment.this)));
                            jsonObject.addProperty("imageCountToUpload", Integer.valueOf(PostFragment.getPendingPhotos(PostFragment.this).size()));
                            jsonObject.addProperty("uploadedImageCount", Integer.valueOf(PostFragment.getPhotoUris(PostFragment.this).size()));
                            Utils.handleRetrofitError(getActivity(), error, "New : Upload Photo", jsonObject);

                        }
                    }
                });
    }

}
