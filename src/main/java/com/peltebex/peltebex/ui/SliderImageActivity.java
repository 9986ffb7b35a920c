/*
 * Shows a list of image URLs in a swipeable pager, starting at the page given by the "currentPos"
 * extra, and lets the user save the visible image. On Android 11 and above, saving inserts a
 * MediaStore row and copies the bytes on the calling thread. Earlier versions first need the
 * write-storage permission and then copy the file in a DownloadFileFromURL task.
 * onRequestPermissionsResult either starts that task or explains the denial with a dialog. The
 * task shares downloadDir, savedFileName, downloadSucceeded and progressDialog with the activity,
 * writing them in the background and reading them in onPostExecute.
 */
package com.peltebex.peltebex.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.CustomViewPager;
import com.peltebex.peltebex.ui.widget.TouchImageView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class SliderImageActivity extends AppCompatActivity {

    /**
     * A raw list read from the "sliderImgUrl" extra. Each element is cast to String where it is
     * used.
     */
    ArrayList imageUrls;
    int currentPosition;
    DownloadFileFromURL downloadTask;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    File downloadDir;

    ProgressDialog progressDialog;

    /**
     * Set by the background task to the URL's last path segment and read in onPostExecute to build
     * the media-scan URI.
     */
    private String savedFileName = "";
    /**
     * Written on each run of the task, in both its success and failure paths, before onPostExecute
     * reads it.
     */
    private boolean downloadSucceeded = true;

    /**
     * Opens this app's system details screen, where a permanently denied permission can still be
     * granted by hand.
     */
    private void openAppSettings(DialogInterface dialog, int id) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1000);
    }

    /**
     * Uses request code 101, the same code as the direct request in onOptionsItemSelected.
     */
    private void requestStoragePermission(DialogInterface dialog, int id) {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    /**
     * Copies the image at the URL into a new MediaStore entry under DCIM/PropertyPhotos. It runs
     * on the calling thread, which the permit-all StrictMode policy set in onCreate allows.
     */
    private void saveImageToGallery(String imageUrl) {
        // The display name is the last path segment cut at its first dot: a URL ending in
        // /photos/house.front.jpg gives "house". The MIME type is always recorded as JPEG.
        String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        fileName = fileName.split("\\.")[0];
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cv.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM+"/PropertyPhotos");

        ContentResolver resolver = getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri("external"), cv);

        try {
            OutputStream imageForGallery = resolver.openOutputStream(uri);
            URL url = new URL(imageUrl);
            byte[] data = new byte[1024];

            // Bytes are copied in 1024-byte chunks through an 8192-byte buffer until read returns
            // -1.
            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);

            int readBytes;
            while ((readBytes = inputStream.read(data)) != -1) {
                imageForGallery.write(data, 0, readBytes);
            }
            imageForGallery.flush();
            imageForGallery.close();

            ZgToast toast = new ZgToast(this);
            toast.setMessage("Saved Image Successfully.");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
            Utils.showToast(SliderImageActivity.this, "Unable to save image");
            final String errorMessage = e.getMessage();
            // Failures are reported only when the exception carries a message; the toast appears
            // either way.
            if (errorMessage != null) {
                Utils.reportFailedResponse(this, "View Image : Save Image", errorMessage, false, new JsonObject(), imageUrl);
            }
        }
        // The values are cleared so this update changes only IS_PENDING. It runs after the copy
        // whether the copy succeeded or failed.
        cv.clear();
        cv.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, cv, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_image);
        ButterKnife.bind(this);

        // Permits every operation on the main thread, including the network reads in
        // saveImageToGallery.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle("");

        toolbarTitle.setText(getString(R.string.app_name));

        imageUrls = (ArrayList) getIntent().getSerializableExtra("sliderImgUrl");
        currentPosition = getIntent().getIntExtra("currentPos", 0);

        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setCurrentItem(currentPosition);
        // Keeps every page alive once created, so swiping back never reloads an image. With 5
        // URLs, up to 5 pages stay on each side of the current one.
        viewPager.setOffscreenPageLimit(imageUrls.size());
    }

    /**
     * The menu resource is shared with other screens; only the save action stays visible here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_slider_image, menu);
        menu.findItem(R.id.filter).setVisible(false);
        menu.findItem(R.id.menuVoiceInput).setVisible(false);
        menu.findItem(R.id.menuSetting).setVisible(false);
        menu.findItem(R.id.menuSearch).setVisible(false);
        menu.findItem(R.id.btn_save).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running save with interruption when the screen is destroyed.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // Android 11 and above goes straight to MediaStore with no permission step. Android 6
            // to 10 without the write permission asks for it, and the copy starts from
            // onRequestPermissionsResult. Otherwise, including grants already held and releases
            // before Android 6, the background task starts at once.
            case R.id.btn_save:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    saveImageToGallery((String) imageUrls.get(viewPager.getCurrentItem()));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(SliderImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    downloadTask = new DownloadFileFromURL();
                    downloadTask.execute((String) imageUrls.get(viewPager.getCurrentItem()));
                }
                return true;
            default:
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant starts the same background copy of the image that is visible now.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadTask = new DownloadFileFromURL();
            downloadTask.execute((String) imageUrls.get(viewPager.getCurrentItem()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            String alertTitle = getString(R.string.grant_storage_permission_alert_title);
            String alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android6Or7);

            // The message is picked by release: 13 and above, 11 and 12, 10, and otherwise the
            // Android 6 and 7 text. The English branch below makes the same choice from its own
            // strings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android13Above);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android11AndAbove);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android10);
            }

            // These strings pass through Utils.toDisplayText; the English replacements chosen
            // below do not.
            alertTitle = Utils.toDisplayText(alertTitle);
            alertMessage = Utils.toDisplayText(alertMessage);

            TinyDB tinyDB = new TinyDB(this);
            if (Utils.isEnglishCulture(tinyDB)) {
                alertTitle = getString(R.string.allow_permission_alert_title);
                alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android6Or7_en);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android13Above_en);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android11AndAbove_en);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    alertMessage = getString(R.string.grant_storage_permission_alert_message_for_android10_en);
                }
            }

            alertDialogBuilder.setTitle(alertTitle);

            // set dialog message
            alertDialogBuilder
                    .setMessage(Html.fromHtml(alertMessage))
                    .setCancelable(true)
                    .setPositiveButton("Settings", (dialog, id) -> openAppSettings(dialog, id));

            // create alert dialog
            final AlertDialog alertDialog = alertDialogBuilder.create();

            // show alert
            alertDialog.show();
            // getButton only returns the button after show() has built the dialog, so this has to
            // come after that call.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(SliderImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            String alertMessage = Utils.toDisplayText(getString(R.string.write_storage_permission_rationale_display_text));

            if (Utils.isEnglishCulture(new TinyDB(this))) {
                alertMessage = getString(R.string.write_storage_permission_rationale);
            }

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.permission));
            alertDialogBuilder
                    .setMessage(alertMessage)
                    .setCancelable(true)
                    .setPositiveButton("Allow", (dialog, id) -> requestStoragePermission(dialog, id))
                    .setNegativeButton("Close", (dialog, id) -> dialog.cancel());

            // create alert dialog
            final AlertDialog alertDialog = alertDialogBuilder.create();

            // show alert
            alertDialog.show();
        }
    }

    /**
     * Copies one image, its URL given as the only argument, into a PropertyPhotos folder at the
     * root of external storage. The progress dialog is shown before the copy and dismissed
     * afterwards on the main thread.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("Starting download");
            progressDialog = new ProgressDialog(SliderImageActivity.this);
            progressDialog.setMessage("Saving...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // The folder is created if it does not exist. The file keeps the URL's full last
                // segment, extension included: a URL ending in /a/b.jpg becomes
                // PropertyPhotos/b.jpg.
                String rootDir = Environment.getExternalStorageDirectory().toString();
                URL url = new URL(f_url[0]);
                downloadDir = new File(rootDir, "PropertyPhotos");
                downloadDir.mkdirs();
                URLConnection connection = url.openConnection();
                connection.connect();

                InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                savedFileName = f_url[0].substring(f_url[0].lastIndexOf("/") + 1);
                OutputStream imageForGallery = new FileOutputStream(downloadDir + "/" + f_url[0].substring(f_url[0].lastIndexOf("/") + 1));

                byte[] data = new byte[1024];

                int readBytes;
                while ((readBytes = inputStream.read(data)) != -1) {
                    imageForGallery.write(data, 0, readBytes);
                }

                imageForGallery.flush();
                imageForGallery.close();

                inputStream.close();

                // Reset on each run, because the field keeps the value from an earlier save.
                downloadSucceeded = true;

            } catch (Exception e) {
                downloadSucceeded = false;
                // If the activity is finishing, the failure is not reported.
                if (isFinishing()) {
                    return null;
                }
                String imageUrl = "https://www.property-portal.example/";
                // The URL argument replaces the fallback whenever one was passed.
                if (f_url != null && f_url.length > 0) {
                    imageUrl = f_url[0];
                }
                Utils.reportFailedResponse(SliderImageActivity.this, "View Image : Save Image", e.getMessage(), false, new JsonObject(), imageUrl);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String message) {
            // Runs on the main thread after doInBackground, which always returns null, so the
            // shared success flag decides the message.
            progressDialog.dismiss();

            if (downloadSucceeded) {
                ZgToast toast = new ZgToast(SliderImageActivity.this);
                toast.setMessage("Saved Image Successfully.");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Asks the media scanner to index the new file by its path so that gallery apps
                // can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + downloadDir.getAbsolutePath() + "/" + savedFileName)));
            } else {
                Utils.showToast(SliderImageActivity.this, "Unable to save image");
            }
        }
    }

    /**
     * Each page is a view inflated from image_item and returned as its own key, which is why
     * isViewFromObject compares by identity and destroyItem casts the key back to a View.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.image_item, null);
            final TouchImageView imageView = view.findViewById(R.id.ivImageItem);
            final ProgressBar progressBar = view.findViewById(R.id.progressBar);
            // The placeholder shows while loading and the fail drawable on error. Both the
            // original and resized images are cached on disk.
            Glide.with(SliderImageActivity.this)
                    .load((String) imageUrls.get(position))
                    .placeholder(R.drawable.defaultimage)
                    .error(R.drawable.failresize)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks only hide the spinner. Returning false lets Glide still
                        // put the image or the error drawable into the view.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
