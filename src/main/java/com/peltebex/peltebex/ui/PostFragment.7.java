package com.peltebex.peltebex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CustomGridAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import java.util.ArrayList;

public class PostFragment extends BaseFragment {

    private final static ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    private    int postType;

    private ArrayList imagePaths;

    @BindView(R.id.tvStrToUploadImage)
    ZawgyiTextView tvStrToUploadImage;

    String contact;

    private String searchText,townshipId;

    private int pendingFlag;

    private GoogleMap googleMap;
    private Marker locationMarker;


    private TinyDB tinyDb;

    private CustomGridAdapter imageGridAdapter;

    RegionTspAdapter divisionAdapter;
    private RegionTspAdapter regionAdapter;

    private void startFeaturedAds(View view) {
        Intent intent = new Intent(m(), MakeFeaturedAdsActivity.class);
        // postId must hold a decimal integer here; null or other text makes parseInt throw before
        // anything starts.
        intent.putExtra("id", Integer.parseInt(postId));
        // postType 0 is sent as type 2 and 1 as type 1; any other value sends no "type" extra.
        if (postType==0) {
            intent.putExtra("type", 2);
        } else if (postType==1) {
            intent.putExtra("type", 1);
        }

        O1(intent);
        // The host activity is finished right after the launch, so returning from featured ads
        // does not come back to this screen.
        m().finish();
    }

    private boolean isAreaEnabled;

    private String postId;

    private double latitude, longitude;

    int hasBank;


    /*
     * Handles the results of the gallery, camera and storage permission requests
     * */
    @Override
    public void L0(int requestCode, String[] permissions, int[] grantResults) {

        super.L0(requestCode, permissions, grantResults);
        if (requestCode == 666) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Utils.isRedmiTestDevice(tinyDb))
                    pickImagesFromPicker();
                else
                    pickImagesFromGallery();

            } else {

                // On M and above, the message is chosen by SDK level: 33+, then 30 to 32, then 29
                // exactly, otherwise the default text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !N1(permissions[0])) {

                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(t());
                    String title = Utils.toDisplayText(U(2131953099));
                    String message = Utils.toDisplayText(U(2131952036));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        message = Utils.toDisplayText(U(2131952034));
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        message = Utils.toDisplayText(U(2131952032));
                    }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        message = Utils.toDisplayText(U(2131952030));
                    }

                    // The English strings must be applied after the localized ones so they
                    // override both title and message. They follow the same SDK ladder as above.
                    if (Utils.isEnglishCulture(tinyDb)) {
                        title = U(2131953100);
                        message = U(2131952037);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            message = U(2131952035);
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            message = U(2131952033);
                        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            message = U(2131952031);
                        }
                    }

                    alertDialog.setTitle(title);
                    alertDialog
                            .setMessage(Html.fromHtml(message))
                            .setCancelable(true)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openAppSettings(dialog, id);
                                }
                            });


                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    // The positive button can only be fetched after show(), since the dialog
                    // creates its buttons then.
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

                } else {

                    if (null != t()) {
                        // The media check uses READ_MEDIA_IMAGES on 33 and above and
                        // READ_EXTERNAL_STORAGE from 23 to 32. Below 23 neither check applies, so
                        // no dialog is shown.
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(t(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(t(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
                            String message = Utils.toDisplayText(U(2131952028));

                            if (Utils.isEnglishCulture(tinyDb))
                                message = U(2131952029);

                            AlertDialog.Builder builder = new AlertDialog.Builder(t());
                            builder.setTitle(U(2131953098));
                            builder.setMessage(message)
                                    .setCancelable(true)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onPermissionConfirmed(dialog, which);
                                        }
                                    })
                                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        } else if (requestCode == 25) {//for openCameraIntent
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                // Same SDK-based message choice as the gallery branch, but the settings button
                // goes to openAppDetails rather than openAppSettings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !N1(permissions[0])) {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(t());
                    String title = Utils.toDisplayText(U(2131953101));
                    String message = Utils.toDisplayText(U(2131952036));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        message = Utils.toDisplayText(U(2131952034));
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        message = Utils.toDisplayText(U(2131952032));
                    }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        message = Utils.toDisplayText(U(2131952030));
                    }

                    if (Utils.isEnglishCulture(tinyDb)) {
                        title = U(2131953102);
                        message = U(2131952037);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            message = U(2131952035);
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            message = U(2131952033);
                        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            message = U(2131952031);
                        }
                    }

                    alertDialog.setTitle(title);
                    alertDialog
                            .setMessage(Html.fromHtml(message))
                            .setCancelable(true)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openAppDetails(dialog, id);
                                }
                            });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    // As above, the button exists only once the dialog is showing.
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

                } else {
                    if (null != t()) {
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(t(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(t(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {

                            String message = Utils.toDisplayText(U(2131952038));
                            if (Utils.isEnglishCulture(tinyDb))
                                message = U(2131952039);
                            AlertDialog.Builder builder = new AlertDialog.Builder(t());
                            builder.setTitle(U(2131953098));
                            builder.setMessage(message)
                                    .setCancelable(true)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onMediaPermissionConfirmed(dialog, which);
                                        }
                                    })
                                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Request code 1 arrives here only when granted; a denial falls through to the generic
            // toast below.
            if (m() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        captureImage();
                    } else {
                        // Below R, write access is requested with the same code 1, so its grant
                        // comes back to this branch and then captures. On R and above, capture
                        // starts without asking for write access.
                        if (ContextCompat.checkSelfPermission(m(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            t1(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            captureImage();
                        }
                    }
                } else {
                    captureImage();
                }
            }

        } else {
            // Reached for any other request code and for a denied request code 1.
            Toast.makeText(m(),"You need to allow permission",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void r0(Bundle savedInstanceState) {
        super.r0(savedInstanceState);
        tinyDb = new TinyDB(m());
        postType = r().getInt("type");
        contact = r().getString("contact");
        // post_id is restored only when a non-null value was saved, so a fresh start keeps postId
        // unset.
        if (savedInstanceState != null&&savedInstanceState.getString("post_id")!=null)
            postId=savedInstanceState.getString("post_id");
        // Missing or empty arguments both leave searchText as "", never null.
        if(r().getString("wanted_listing_range_str")!=null&&!r().getString("wanted_listing_range_str").equals("")) {
            searchText = r().getString("wanted_listing_range_str");
        }else{
            searchText="";
        }
        // allows network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The policy is set on the thread this runs on and stays there after the fragment is gone.
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void N0(@NonNull Bundle outState) {
        // Saved so r0 can restore postId after the fragment is recreated.
        outState.putString("post_id", postId);
        super.N0(outState);
    }

    /**
     * Expects "H:M:S" with at least three colon-separated numeric parts; fewer parts or non-digits
     * throw. Hours count toward the total, so "00:02:59" gives 2 and is true, "00:03:00" gives 3
     * with second 0 and is true, "00:03:01" and "01:00:00" are false.
     */
    public boolean isEarlyMorningTime(String currentTime) {
        String[] timeParts = currentTime.split(":");

        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        int second = Integer.parseInt(timeParts[2]);

        int totalMinutes = hour * 60 + minute;

        return totalMinutes < 3 || (totalMinutes == 3 && second == 0);
    }

    @Override
    public void m0(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000){

                tvStrToUploadImage.setVisibility(View.GONE);
                // Ids on this path come from System.currentTimeMillis() and are not read back from
                // the picker.
                ArrayList imagesParcelable = new ArrayList<>();
                if(Utils.isRedmiTestDevice(tinyDb)){
                    if (ImagePicker.a.a(data) != null) {
                        for (int i = 0, l = ImagePicker.a.a(data).size(); i < l; i++) {
                            com.esafirm.imagepicker.model.Image image = ImagePicker.a.a(data).get(i);
                            imagesParcelable.add(new com.darsh.multipleimageselect.models.Image(System.currentTimeMillis(), image.b(), image.c(), false));
                        }
                    }
                }else{
                    imagesParcelable = data.getParcelableArrayListExtra("images");
                }

                    // The whole batch is rejected if it would exceed 20 images in total; nothing
                    // is added. With 18 in the grid and 3 picked, 21 > 20, so the toast says "You
                    // can select 2 photos."
                    if (imageGridAdapter.getCount() + imagesParcelable.size() > 20) {
                        ZgToast zgToast = new ZgToast(m());
                        zgToast.prepareLayout();
                        int allowedPhotoSelection = 20 - imageGridAdapter.getCount();
                        if (allowedPhotoSelection == 1)
                            zgToast.setMessageText("You can select " + allowedPhotoSelection + " photo.");
                        else
                            zgToast.setMessageText("You can select " + allowedPhotoSelection + " photos.");
                        zgToast.show();
                        return;
                    }

                    // A non-empty grid appends the batch to both the adapter and imagePaths so the
                    // two lists stay the same length and order. An empty grid replaces imagePaths
                    // and hands that list to the adapter instead.
                    if (imageGridAdapter.getCount() > 0) {
                        imageGridAdapter.addAllItems(imagesParcelable);
                        imagePaths.addAll(imagesParcelable);
                    } else {
                        // This path clears imagePaths and rebuilds it from the picker result
                        // instead of reusing imagesParcelable, so any earlier entries are dropped.
                        if(Utils.isRedmiTestDevice(tinyDb)){
                            imagePaths.clear();

                            if (ImagePicker.a.a(data) != null) {
                                for (int i = 0, l = ImagePicker.a.a(data).size(); i < l; i++) {
                                    com.esafirm.imagepicker.model.Image image = ImagePicker.a.a(data).get(i);
                                    com.darsh.multipleimageselect.models.Image imageParcelable = new com.darsh.multipleimageselect.models.Image(System.currentTimeMillis(), image.b(), image.c(), false);
                                    imagePaths.add(imageParcelable);
                                }
                            }
                        }else{
                            imagePaths = data.getParcelableArrayListExtra("images");
                        }
                        imageGridAdapter.replaceItems(imagePaths);
                    }

            } else if (requestCode == 23) {//for openCameraIntent
                if (m() != null) {
                    tvStrToUploadImage.setVisibility(View.GONE);

                    int w = Utils.dpToPx(m(), 120);
                    // The dimension is used as left and right margins, not as the width; the width
                    // and height come from 120 dp.
                    int imageViewWidth = N().getDimensionPixelSize(2131166063);

                    ImageView imageView = new ImageView(m());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
                    params.setMargins(imageViewWidth, 0, imageViewWidth, 0);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    // Without extras there is no thumbnail to read, so the result is dropped after
                    // a toast.
                    if (data.getExtras() == null) {
                        Toast.makeText(m(), "Extras is null", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    imageView.setImageBitmap(photo);
                    if (photo == null) {
                        Toast.makeText(m(), "Bitmap is null", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Use the camera Bitmap to get a file path
                    Uri tempUri = saveBitmapToUri(m(), photo);
                    // The saved image is read back through the media store to get its path, id and
                    // display name. Only the first row is used.
                    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
                    Cursor cursor = m().getContentResolver().query(tempUri, projection, null, null, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndexData = cursor.getColumnIndex(projection[0]);
                        int columnIndexId = cursor.getColumnIndex(projection[1]);
                        int columnIndexDisplayName = cursor.getColumnIndex(projection[2]);

                        String path = cursor.getString(columnIndexData);
                        int photoId = cursor.getInt(columnIndexId);
                        String imageName = cursor.getString(columnIndexDisplayName);
                        com.darsh.multipleimageselect.models.Image image = new com.darsh.multipleimageselect.models.Image(photoId, imageName, path, false);


                        // The camera image goes into both the adapter and imagePaths, keeping them
                        // aligned as in the gallery branch.
                        imageGridAdapter.add(image);

                        imagePaths.add(image);
                        // The cursor is closed only on this path; a null cursor adds nothing.
                        cursor.close();
                    }
                }
            } else if (requestCode == 25) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    loadVideoFromUri(selectedImage);
                }
            } else if (requestCode == 222) {
                final ProgressDialog progressDialog = new ProgressDialog(m());
                progressDialog.setMessage("Waiting...");
                progressDialog.show();
                // The picked position arrives as "userPickPos"; the zoom is 16.0 and the duration
                // argument is 2000.
                final LatLng pickedLatlong = data.getParcelableExtra("userPickPos");
                googleMap.d(CameraUpdateFactory.a((pickedLatlong)));
                googleMap.b(CameraUpdateFactory.b(16.0F), 2000, null);

                locationMarker.c(pickedLatlong);

                // The stored coordinates are read back from locationMarker after the picked LatLng
                // has been passed to it.
                latitude = locationMarker.a().n;
                longitude = locationMarker.a().o;

                // The progress dialog is shown and dismissed within this call, before the address
                // lookup, so it does not cover the lookup.
                progressDialog.dismiss();

                final String address = Utils.reverseGeocodeAddress(m(), pickedLatlong.n, pickedLatlong.o, "PostFragment : requestCode==222", "");
                locationMarker.d(address);
                locationMarker.e();

            }
        }
    }


}
