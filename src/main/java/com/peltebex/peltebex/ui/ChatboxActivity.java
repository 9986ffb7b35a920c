/*
 * Hosts a chat conversation in a WebView that loads a bundled HTML page and exposes
 * JavascriptCallbacks to it as "app". The page's requests for files, location and microphone reach
 * MyTalkJSWebChromeCline, which stores the pending WebView callback in an activity field and, if
 * Android permissions are missing, asks for them first. onRequestPermissionsResult and
 * onActivityResult then finish each flow by answering the stored callback through
 * launchImageChooser, grantGeolocation, cancelGeolocationRequest or grantPermittedResources, keyed
 * by request codes 1–4, 10 and 20–22. Photos from the camera are also copied into shared storage,
 * and gallery images in HEIC or WebP form, or of 9 MB and up, are re-encoded as JPEG before being
 * handed to the page. The toolbar shows the other user's name and a round avatar fetched by
 * DownLoadImageTask and drawn by RoundImage.
 */
package com.peltebex.peltebex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.TalkJSUser;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ChatboxActivity extends AppCompatActivity {
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.toolBar_Image)
    ImageView toolbarImg;

    @BindView(R.id.toolBar_title)
    ZawgyiTextViewWithBold toolbarTitle;

    /**
     * Set in onCreate when the launch intent carries "isNoti". closeChatBox then opens
     * ChatListActivity and resets the flag, so the list is opened only once per such launch.
     */
    private boolean fromNotification = false;
    /**
     * Static, so each onCreate overwrites it with the "other_user_id" extra; 0 means the extra was
     * missing, and onCreate finishes in that case.
     */
    public static int otherUserId;

    /**
     * Set to true after a successful pick in onActivityResult. The next back press only clears it
     * instead of closing the chat.
     */
    boolean fileChooserPending = false;
    /**
     * The WebView's file-chooser callback for the request now open. Every path that finishes the
     * request calls onReceiveValue exactly once and then nulls the field, and a new request
     * cancels the old one with null first.
     */
    private ValueCallback filePathCallback;
    /**
     * Path of the temp file that the camera intent writes into. It is set in createCameraImageFile
     * and again in launchImageChooser, and read in onActivityResult.
     */
    private String cameraImagePath = null;

    /**
     * Saved by onGeolocationPermissionsShowPrompt and answered later by grantGeolocation or
     * cancelGeolocationRequest, after the permission and location-settings steps.
     */
    private GeolocationPermissions.Callback geoCallback;
    /**
     * The origin passed back with geoCallback; it must be the origin the prompt was raised for.
     */
    private String geoOrigin = "";

    /**
     * Started once in onCreate to fetch the toolbar avatar off the UI thread.
     */
    DownLoadImageTask imageTask;

    /**
     * Preference store that supplies the user id and API key for request headers, the culture
     * setting and the chat user data.
     */
    TinyDB prefs;

    /**
     * Length of the camera temp file, measured in onActivityResult. A value above zero means the
     * camera wrote a photo, and that photo then takes priority over any picked content.
     */
    private long cameraFileLength = 0;
    /**
     * Held while RECORD_AUDIO is being requested, so onRequestPermissionsResult (code 4) can still
     * grant or deny it.
     */
    private PermissionRequest permissionRequest;
    /**
     * Set by cancelGeolocationRequest. onJsAlert then cancels the page's next JavaScript alert and
     * clears the flag.
     */
    boolean suppressNextAlert = false;

    /**
     * Static flag: true between onResume and onPause/onStop, and false after closeChatBox.
     */
    public static boolean isVisible = false;

    /**
     * Requested below API 30 with request code 1. The index checks in onRequestPermissionsResult
     * rely on this order: 0 and 1 are storage, 2 is camera.
     */
    private static final String[] storageCameraPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Requested on API 30–32 with request code 2: index 0 is storage read, index 1 is camera.
     */
    private static final String[] storageCameraPermissions30 = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Requested on API 33 and up, also with request code 2, so index 0 is image media and index 1
     * is camera.
     */
    private static final String[] mediaCameraPermissions = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };

    /**
     * Requested with code 3; hasLocationPermissions needs both to be granted.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private void closeChatBox() {
        // Set isVisible to false
        isVisible = false;

        // Calls a global function in the loaded page so it can tear down its chat UI before the
        // activity goes away.
        webView.loadUrl("javascript:destroyChatBox()");
        // Only for notification launches: opens the chat list with "isNoti" so the user lands
        // there rather than leaving the app.
        if (fromNotification){
            fromNotification = false;
            Intent intent = new Intent(this, ChatListActivity.class);
            intent.putExtra("isNoti", true);
            startActivity(intent);
        }
    }

    /**
     * Builds a Retrofit client whose interceptor adds the stored user id and API key to every
     * request, then lets Utils.checkSessionExpired decide what happens to the session.
     */
    private void syncWithServer(){
        OkHttpClient okHttpClient = new OkHttpClient();
        SyncPostService service = new RestAdapter.Builder()
                .setEndpoint("https://www.property-app.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(this::addAuthHeaders)
                .build().create(SyncPostService.class);
        // Runs on every onCreate, before the activity has checked its extras.
        Utils.checkSessionExpired(service, this, prefs);
    }

    /**
     * Creates an empty JPEG file in the application's external pictures directory.
     *
     * @return The created file.
     */
    private File createCameraImageFile() throws IOException {

        // createTempFile puts random digits between this prefix and ".jpg", so two captures in the
        // same second still get different names.
        String imageFileName = "PAChatCamera_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";

        // App-specific pictures directory. If it is null, File.createTempFile falls back to the
        // default temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The file is created empty. That is why onActivityResult can tell whether the camera was
        // used by checking for a length of zero.
        File file = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Set path to cameraImagePath global variable
        cameraImagePath = file.getAbsolutePath();

        return file;
    }

    /**
     * Returns the display name for a content URI, or null if one cannot be determined.
     */
    private String getDisplayName(Uri uri) {

        // A null URI gives null here, and convertImageToJpeg then returns the URI unchanged.
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            // Asks the content resolver for only the DISPLAY_NAME column of the one row behind the
            // URI.
            cursor = getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);

            // A null cursor or an empty result falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider leaves out the column; nothing
                // here catches it.
                int index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                return cursor.getString(index);
            }

        } finally {
            // The finally block closes the cursor on every exit, including the early return inside
            // the try.
            if (cursor != null) cursor.close();
        }

        return null;

    }

    private Uri convertImageToJpeg(Uri videoUri) {

        // The display name decides whether conversion is needed; without a name the URI is
        // returned unchanged further down.
        String fullFileName = getDisplayName(videoUri);

        try {
            // Decodes the whole image into memory. The bitmap is needed both to measure the JPEG
            // size and to insert the converted copy.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), videoUri);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes at quality 100 only to measure the JPEG size; these bytes are not written
            // anywhere.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageData = baos.toByteArray();

            // Both divisions are integer divisions, so the result is in whole megabytes rounded
            // down. For example, 9,800,000 bytes becomes 9570 KB and then 9 MB, which meets the
            // threshold below; 9,400,000 bytes becomes 9179 KB and then 8 MB, which does not.
            int fileSize = (imageData.length / 1024) / 1024;

            // Conversion happens only when a display name exists and either the JPEG is 9 MB or
            // more or the name contains ".heic" or ".webp" in any case. Every other image keeps
            // its original URI.
            if (fullFileName != null && !fullFileName.equals("")) {
                if (fileSize >= 9 || fullFileName.toLowerCase().contains(".heic") || fullFileName.toLowerCase().contains(".webp")){
                    if (fileSize >= 9) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String fileName = "PAChat_" + timeStamp;
                    // Stores the decoded bitmap in the MediaStore under the "PAChat_" plus
                    // timestamp title. The call returns a content URI string, or null if the
                    // insert fails.
                    String pathofBmp = MediaStore.Images.Media.insertImage(this.getContentResolver(),
                            bitmap, fileName, null);

                    // Falls back to the source URI when the insert failed, so the page always gets
                    // a usable value.
                    return pathofBmp != null ? Uri.parse(pathofBmp) : videoUri;
                }
            }
        } catch (IOException e) {
            // If reading fails, the original URI is returned below.
            e.printStackTrace();
        }

        return videoUri;
    }

    /**
     * Dispatches on the request code. 21 and 22 come back from app settings opened for location or
     * audio, 20 from settings opened for storage and camera, 3 from the location-settings
     * resolution, and 10 from the image chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // No callback is pending for these settings screens, so there is nothing to answer.
        if (requestCode == 21 || requestCode == 22)
        {
            // Do nothing
        }
        else if (requestCode == 20)
        {
            // The storage/camera settings screen was opened because the chooser could not run. The
            // pending file request is answered with null so the page's file input is released.
            if (filePathCallback != null)
            {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
        else if (requestCode == 3)
        {
            // Result of startResolutionForResult in onLocationSettingsFailure: if the user turned
            // on location, the page is granted geolocation; otherwise the request is denied.
            if (resultCode == RESULT_OK)
            {
                grantGeolocation();
            }
            else
            {
                cancelGeolocationRequest();
            }
        }

        else
        {
            super.onActivityResult(requestCode, resultCode, data);

            // Code 10 comes from launchImageChooser. Without a pending callback there is nothing
            // to deliver.
            if (requestCode == 10 && filePathCallback != null)
            {
                try
                {
                    // cameraImagePath is set whenever a camera intent was offered, even if the
                    // user picked from the gallery instead. The file length tells the two cases
                    // apart.
                    if(cameraImagePath != null && !cameraImagePath.equals("")){
                        File imageForLength = new File(cameraImagePath);
                        // Recorded in the field because the branch that builds the result below
                        // checks it again.
                        cameraFileLength = imageForLength.length();

                        if(cameraFileLength > 0){
                            // On API 30 and up the photo is copied through the MediaStore; below
                            // that it is written straight into a shared folder.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                saveImageToMediaStore(cameraImagePath);
                            } else {
                                saveImageLegacy(cameraImagePath);
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Ignore
                }

                // Only when there is no returned intent and no camera file: the request is
                // answered with null and nothing more is done.
                if (data == null && cameraImagePath == null)
                {
                    if (filePathCallback != null)
                    {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }

                    return;
                }

                ClipData clipData = null;

                try
                {
                    // getClipData is non-null when the picker returns items in a ClipData rather
                    // than in a single data URI.
                    if(data != null &&  data.getClipData() != null){
                        clipData = data.getClipData();
                    }
                }
                catch (Exception ex) { /* Ignore */ }

                // Sizes the default result: 1 for a single data string, the clip item count for
                // ClipData, and 0 when neither is present. For example, three clip items give an
                // array of length 3.
                Integer numSelectedFiles = 0;
                if(clipData == null && data != null && data.getDataString() != null){
                    numSelectedFiles = 1;
                }else if(clipData != null){
                    numSelectedFiles = clipData.getItemCount();
                }

                Uri[] results = new Uri[numSelectedFiles];

                if (resultCode == RESULT_OK)
                {
                    // Marks a completed pick so onBackPressed consumes the next back press.
                    fileChooserPending = true;

                    // A non-empty camera file wins over anything in data and becomes a one-element
                    // result holding its file URI.
                    if (cameraFileLength != 0)
                    {
                        if (cameraImagePath != null){
                            results = new Uri[]{ Uri.fromFile(new File(cameraImagePath)) };
                        }
                    }
                    else if (data != null && data.getClipData() == null)
                    {
                        // A single picked image goes through convertImageToJpeg, so HEIC, WebP or
                        // large images arrive as a MediaStore JPEG.
                        Uri imageUri = Uri.parse(data.getDataString());
                        Uri actualUri = convertImageToJpeg(imageUri);
                        results = new Uri[] {actualUri};
                    }
                    else if (clipData != null)
                    {
                        // Fills the array sized above, converting each clip item in order.
                        for (int i = 0; i < clipData.getItemCount(); i++)
                        {
                            Uri imageUri = clipData.getItemAt(i).getUri();
                            Uri actualUri = convertImageToJpeg(imageUri);
                            results[i] = actualUri;
                        }
                    }
                }

                // When resultCode is not RESULT_OK, the array allocated above is passed as it is.
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
            else
            {
                // A callback still pending for any other request code is answered with null, so
                // the page is not left waiting.
                if (filePathCallback != null)
                {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press after a successful pick only clears the flag; a later one closes
        // the chat and leaves.
        if (fileChooserPending) {
            fileChooserPending = false;
        } else {
            closeChatBox();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chatbox);
        // Must run before the toolbar and WebView fields are used, because ButterKnife assigns
        // them from the layout here.
        ButterKnife.bind(this);
        prefs = new TinyDB(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow; onOptionsItemSelected treats it, like any item, as a request to
        // close.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        // Uses prefs, so it must run after prefs is created above.
        syncWithServer();

        try {
            // Fetches the avatar asynchronously. A missing extras bundle or URL is caught here and
            // only printed.
            imageTask = new DownLoadImageTask(toolbarImg);
            imageTask.execute(extras.getString("profile_url"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // The name is first converted with zawgyiToUnicode. If Utils.isUnicodeFontNeeded is true,
        // that text is replaced with unicodeToZawgyi applied to the original extra.
        if(extras.getString("name") != null) {
            toolbarTitle.setText(Utils.zawgyiToUnicode(extras.getString("name")));

            if (Utils.isUnicodeFontNeeded()) {
                toolbarTitle.setText(Utils.unicodeToZawgyi(extras.getString("name")));
            }
        }

        // Requests the FCM token only if no earlier screen stored one. The listener fills the
        // shared static field asynchronously.
        if(ItemListActivity.fcmToken.equals("")) fetchFcmToken();

        // Notification launches that are not logged in are sent to LogInActivity. The chat extras
        // and comingFrom 1400 go with them, and this activity finishes before the WebView is set
        // up.
        if(getIntent().hasExtra("isNoti")){
            fromNotification = true;
            if(!Utils.isLoggedIn(new TinyDB(this))){
                Intent intent = new Intent(this, LogInActivity.class);
                intent.putExtra("comingFrom", 1400);
                intent.putExtra("chatWith", getIntent().getSerializableExtra("chatWith"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("profile_url", getIntent().getStringExtra("profile_url"));
                intent.putExtra("other_user_id", getIntent().getIntExtra("other_user_id", 0));
                intent.putExtra("receiver_user_id", getIntent().getIntExtra("receiver_user_id", 0));
                intent.putExtra("receiver_user_name", getIntent().getStringExtra("receiver_user_name"));
                startActivity(intent);
                finish();
                return;
            }
        }

        // JavaScript, DOM storage and database storage are needed by the bundled chat page.
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setGeolocationEnabled(true);
        // Gives the WebView a place inside app storage for its geolocation permission data.
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Lets the page's scripts open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Routes the page's file, geolocation, media and alert requests into this activity's
        // permission flows.
        webView.setWebChromeClient(new MyTalkJSWebChromeCline(prefs));

        // Hardware layer for WebView rendering.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Read from extras without a null check, so a missing bundle fails here.
        otherUserId = extras.getInt("other_user_id", 0);

        // 0 is the default for a missing extra; the failure is reported, a toast is shown, and the
        // activity closes before any page is loaded.
        if(otherUserId == 0){
            Utils.reportFailedResponse(getApplicationContext(), "ChatBoxActivity", getString(R.string.error_invalid_request), false, new JsonObject(), "");
            Utils.showToast(getApplicationContext(), getString(R.string.error_invalid_request));
            finish();
            return;
        }

        // Bundles what the page needs: mode "chatbox", the chatWith user, the conversation id, the
        // FCM token as it is right now, the hashed id of this user and this user's chat profile.
        JavascriptCallbacks.Options options = new JavascriptCallbacks.Options(
                "chatbox",
                (TalkJSUser) extras.get("chatWith"),
                extras.getString("conversationId"),
                ItemListActivity.fcmToken,
                Utils.getHashedUserId(getApplicationContext()),
                Utils.buildTalkJsUser(prefs, getApplicationContext())
        );
        // Added before loadUrl so the interface named "app" is present when the page loads.
        webView.addJavascriptInterface(new JavascriptCallbacks(options, this), "app");
        webView.loadUrl("file:///android_asset/index.html");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the chat and finishes.
        closeChatBox();
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Set isVisible to false
        isVisible = false;

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dispatches on request codes: 1 is storage+camera below API 30, 2 is storage/media+camera
        // on API 30 and up, 3 is location, 4 is microphone.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {

            // An empty or partial result counts as a failure. Trace with READ and WRITE granted
            // and CAMERA permanently denied: no permission shows a rationale (granted ones return
            // false), not all three are denied and index 0/1 are granted, so
            // showPermissionDialog(1) runs. With CAMERA denied once, its rationale is true, so
            // control reaches the explanation dialog below.
            if (grantResults.length != 3) {
                Toast.makeText(getApplicationContext(), getString(R.string.txtWentWrong), Toast.LENGTH_LONG).show();
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED)
            {
                // Permission was granted
                launchImageChooser(filePathCallback, new TinyDB(getApplicationContext()));
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !shouldShowRequestPermissionRationale(permissions[0]) &&
                    !shouldShowRequestPermissionRationale(permissions[1]) &&
                    !shouldShowRequestPermissionRationale(permissions[2]))
            {
                // User has denied permanently
                if (grantResults[0] == PackageManager.PERMISSION_DENIED &&
                        grantResults[1] == PackageManager.PERMISSION_DENIED &&
                        grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    // Redirect user to device settings
                    showPermissionDialog(2);
                }
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED ||
                        grantResults[1] == PackageManager.PERMISSION_DENIED)
                {
                    // Redirect user to device settings
                    showPermissionDialog(0);
                }
                else
                {
                    // Redirect user to device settings
                    showPermissionDialog(1);
                }
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ((grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permissions[0])) ||
                            (grantResults[1] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permissions[1]))))
            {
                // User has denied permission
                // Suggest to user to redirect it to device settings
                showPermissionDialog(0);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[2]))
            {
                // Only the camera is blocked from being asked again, so the settings dialog uses
                // the camera wording.
                showPermissionDialog(1);
            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED ||
                    grantResults[1] == PackageManager.PERMISSION_DENIED ||
                    grantResults[2] == PackageManager.PERMISSION_DENIED ){
                // Pick the message according to current culture
                String alertMsg = Utils.toDisplayText(getString(R.string.storage_camera_permission_explanation));

                // English culture replaces the localized explanation with the English text.
                TinyDB prefs = new TinyDB(getApplicationContext());
                if (Utils.isEnglishCulture(prefs)) {
                    alertMsg = getString(R.string.en_storage_camera_permission_explanation);
                }

                // Need to explain user why this permission is needed
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.storage_permission_dialog_title));
                // "Allow" asks again through requestCameraStoragePermission; "Close" dismisses the
                // dialog without answering the pending file callback.
                alertDialog.setMessage(alertMsg)
                        .setCancelable(true)
                        .setPositiveButton("Allow", (dialog, which) -> onStorageCameraRationaleAllow(dialog, which))
                        .setNegativeButton("Close", (dialog, which) -> dialog.cancel());
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
        else if (requestCode == 2) {

            // Same logic as code 1 but with two entries: index 0 is storage or media images, index
            // 1 is camera, matching the arrays for API 30 and up.
            if (grantResults.length != 2) {
                Toast.makeText(getApplicationContext(), getString(R.string.txtWentWrong), Toast.LENGTH_LONG).show();
            }
            else if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                // Permission was granted
                launchImageChooser(filePathCallback, new TinyDB(getApplicationContext()));
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !shouldShowRequestPermissionRationale(permissions[0]) &&
                    !shouldShowRequestPermissionRationale(permissions[1]))
            {
                // User has denied permanently
                if (grantResults[0] == PackageManager.PERMISSION_DENIED &&
                        grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    // Redirect user to device settings
                    showPermissionDialog(2);
                }
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    // Redirect user to device settings
                    showPermissionDialog(0);
                }
                else
                {
                    // Redirect user to device settings
                    showPermissionDialog(1);
                }
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults[0] == PackageManager.PERMISSION_DENIED &&
                    !shouldShowRequestPermissionRationale(permissions[0]))
            {
                // User has denied permission
                // Suggest to user to redirect it to device settings
                showPermissionDialog(0);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[1]))
            {
                // Only the camera (index 1) can no longer be asked for, so the camera-specific
                // settings dialog is shown.
                showPermissionDialog(1);
            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED ||
                    grantResults[1] == PackageManager.PERMISSION_DENIED){
                // Pick the message according to current culture
                String alertMsg = Utils.toDisplayText(getString(R.string.storage_camera_permission_explanation));

                // The explanation dialog for the two-permission case, shown when a permission was
                // denied but the system still allows asking again.
                TinyDB prefs = new TinyDB(getApplicationContext());
                if (Utils.isEnglishCulture(prefs)) {
                    alertMsg = getString(R.string.en_storage_camera_permission_explanation);
                }

                // Need to explain user why this permission is needed
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                // "Allow" goes through onMediaCameraRationaleAllow, which makes the same call as
                // the code 1 path and picks the array for the current API level again.
                alertDialog.setTitle(getString(R.string.storage_permission_dialog_title));
                alertDialog.setMessage(alertMsg)
                        .setCancelable(true)
                        .setPositiveButton("Allow", (dialog, which) -> onMediaCameraRationaleAllow(dialog, which))
                        .setNegativeButton("Close", (dialog, which) -> dialog.cancel());
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
        else if (requestCode == 3) {
            // Both fine and coarse are needed before the location-settings check. That check ends
            // in grantGeolocation or, after a failure, in checkGpsEnabled.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED){
                checkLocationSettings();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 1 &&
                    !shouldShowRequestPermissionRationale(permissions[0]) &&
                    !shouldShowRequestPermissionRationale(permissions[1]))
            {

                // Both inner branches cancel the page's request and show the location settings
                // dialog, so which permission was refused does not change the result.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED &&
                        grantResults[1] == PackageManager.PERMISSION_DENIED)
                {
                    cancelGeolocationRequest();
                    showPermissionDialog(3);
                }
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED ||
                        grantResults[1] == PackageManager.PERMISSION_DENIED)
                {
                    cancelGeolocationRequest();
                    showPermissionDialog(3);
                }

            }
            else if (grantResults.length < 2)
            {
                // A missing or short result (for example an interrupted request) silently denies
                // the page.
                cancelGeolocationRequest();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0]))
            {
                cancelGeolocationRequest();
                showPermissionDialog(3);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[1]))
            {
                cancelGeolocationRequest();
                showPermissionDialog(3);
            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED ||
                    grantResults[1] == PackageManager.PERMISSION_DENIED)
            {
                // Pick the message according to current culture
                String alertMsg = Utils.toDisplayText(getString(R.string.storage_location_permission_explanation));

                // Reached when a location permission was denied but can still be asked for. The
                // page's request is cancelled before the explanation appears, and "Allow" only
                // asks Android again.
                TinyDB prefs = new TinyDB(getApplicationContext());
                if (Utils.isEnglishCulture(prefs)) {
                    alertMsg = getString(R.string.en_storage_location_permission_explanation);
                }

                // Need to explain user why this permission is needed
                cancelGeolocationRequest();
                // Any later page request for location goes back through
                // onGeolocationPermissionsShowPrompt.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.location_permission_dialog_title));
                alertDialog.setMessage(alertMsg)
                        .setCancelable(true)
                        .setPositiveButton("Allow", (dialog, which) -> onLocationRationaleAllow(dialog, which))
                        .setNegativeButton("Close", (dialog, which) -> dialog.cancel());
                AlertDialog alert = alertDialog.create();
                alert.show();

            }
        }
        else if(requestCode == 4){
            // The pending WebView request is resolved on every path here. grantPermittedResources
            // grants only the resources whose Android permissions are held right now.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                grantPermittedResources(permissionRequest);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0 &&
                    !shouldShowRequestPermissionRationale(permissions[0]))
            {
                // Even when the mic is refused permanently, video capture can still be granted if
                // CAMERA is held; the settings dialog (code 22) follows.
                grantPermittedResources(permissionRequest);

                showPermissionDialog(4);
            }
            else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
            {
                // Mic denied but still askable: the request is resolved first, then the
                // explanation offers to ask again.
                grantPermittedResources(permissionRequest);

                // Pick the message according to current culture
                String alertMsg = Utils.toDisplayText(getString(R.string.audio_capture_permission_explanation));

                TinyDB prefs = new TinyDB(getApplicationContext());
                if (Utils.isEnglishCulture(prefs)) {
                    alertMsg = getString(R.string.en_audio_capture_permission_explanation);
                }

                // Need to explain user why this permission is needed
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.audio_capture_permission_dialog_title));
                alertDialog.setMessage(alertMsg)
                        .setCancelable(true)
                        .setPositiveButton("Allow", (dialog, which) -> onMicRationaleAllow(dialog, which))
                        .setNegativeButton("Close", (dialog, which) -> dialog.cancel());
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
        else {
            // Unexpected request code
            Toast.makeText(getApplicationContext(), getString(R.string.txtWentWrong), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onResume() {
        // Set isVisible to true
        isVisible = true;

        super.onResume();
    }

    @Override
    protected void onStop() {
        // Set isVisible to false
        isVisible = false;

        super.onStop();
    }

    private class DownLoadImageTask extends AsyncTask<String,Void, Bitmap> {
        ImageView imageView;

        public DownLoadImageTask(ImageView imageView){
            this.imageView = imageView;
        }

        /*
            doInBackground(Params... params)
                Override this method to perform a computation on a background thread.
         */
        @Override
        protected Bitmap doInBackground(String...urls){
            // Only the first URL is used. A null or malformed URL throws inside the try and ends
            // as a null result.
            String urlOfImage = urls[0];
            Bitmap logo = null;
            // try-with-resources closes the stream even when decoding fails. decodeStream returns
            // null for data it cannot read.
            try (InputStream is = new URL(urlOfImage).openStream()) {
                logo = BitmapFactory.decodeStream(is);
            }
            catch(Exception e){ // Catch the download exception
                e.printStackTrace();
            }
            return logo;
        }

        /*
            onPostExecute(Result result)
                Runs on the UI thread after doInBackground(Params...).
         */
        @Override
        protected void onPostExecute(Bitmap result){
            // A failed download leaves the toolbar image as it was and does not change
            // Config.isImageLoading.
            if(result != null) {
                imageView.setImageBitmap(result);
                // setImageDrawable replaces the plain bitmap set on the line above with the
                // circular drawable.
                RoundImage roundImage = new RoundImage(result);
                imageView.setImageDrawable(roundImage);
                Config.isImageLoading = false;
            }
        }
    }

    /**
     * Draws a bitmap clipped to an oval that fills the drawable's bounds, with a square intrinsic
     * size.
     */
    private class RoundImage extends Drawable {
        private final Bitmap bitmap;
        private final RectF bounds;
        private final Paint paint;
        private final int width;
        private final int height;

        private RoundImage(Bitmap bitmap) {
            this.bitmap = bitmap;
            bounds = new RectF();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            // CLAMP repeats edge pixels if the oval reaches past the bitmap. The shader is not
            // scaled, so the bitmap is drawn at its own size from the top-left of the canvas.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Both sides use the shorter edge. For example, a 300×200 bitmap reports a 200×200
            // intrinsic size.
            width = (bitmapWidth > bitmapHeight) ? bitmapHeight : bitmapWidth;
            height = (bitmapWidth > bitmapHeight) ? bitmapHeight : bitmapWidth;
        }

        @Override
        public void draw(Canvas canvas) {
            // bounds is kept in step with the view by onBoundsChange, so the oval always fills the
            // current bounds.
            canvas.drawOval(bounds, paint);
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the area outside the oval is left undrawn.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Copies the new bounds into the RectF that draw uses.
            this.bounds.set(bounds);
        }

        @Override
        public void setAlpha(int alpha) {
            // Invalidates only when the alpha actually changes, so a repeated setAlpha with the
            // same value causes no redraw.
            if (paint.getAlpha() != alpha) {
                paint.setAlpha(alpha);
                invalidateSelf();
            }
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public void setDither(boolean dither) {
            paint.setDither(dither);
            invalidateSelf();
        }

        @Override
        public void setFilterBitmap(boolean filter) {
            paint.setFilterBitmap(filter);
            invalidateSelf();
        }
    }

    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        // Read from prefs on every request, so a changed login is picked up without rebuilding the
        // client.
        request.addHeader("user_id", String.valueOf(prefs.getInt("user_id")));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * The location settings already meet the high-accuracy request, so the page's geolocation is
     * allowed right away.
     */
    private void onLocationSettingsSuccess(LocationSettingsResponse response) {
        grantGeolocation();
    }

    /**
     * A null request (none stored) is a no-op.
     */
    private void grantPermittedResources(PermissionRequest request) {
        if (request == null) {
            return;
        }
        List<String> resources = new ArrayList<>();
        // Only audio and video capture are considered, each only when the matching Android
        // permission is held. For example, with CAMERA granted and RECORD_AUDIO not, a request for
        // both gets video only; every other resource type is dropped.
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource) &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                resources.add(resource);
            } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource) &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                resources.add(resource);
            }
        }
        // If nothing is left, the whole request is denied rather than granted empty.
        if (resources.isEmpty()) {
            request.deny();
        } else {
            request.grant(resources.toArray(new String[0]));
        }
    }

    private void onLocationSettingsFailure(Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                ResolvableApiException rae = (ResolvableApiException) e;
                // Shows the system dialog for turning on location; the answer comes back to
                // onActivityResult as request code 3.
                rae.startResolutionForResult(ChatboxActivity.this, 3);
            } catch (IntentSender.SendIntentException sie) {
                cancelGeolocationRequest();
            }
        } else {
            // A failure that cannot be resolved falls back to checking the GPS provider directly.
            checkGpsEnabled();
        }
    }

    /**
     * Dialog "Allow" handlers: each only asks Android for the permission again, and its result
     * returns to onRequestPermissionsResult.
     */
    private void onLocationRationaleAllow(DialogInterface dialog, int which) {
        requestLocationPermission(this);
    }

    private void onMicRationaleAllow(DialogInterface dialog, int which) {
        requestAudioPermission(this);
    }

    private void onStorageCameraRationaleAllow(DialogInterface dialog, int which) {
        requestCameraStoragePermission(this);
    }

    private void onMediaCameraRationaleAllow(DialogInterface dialog, int which) {
        requestCameraStoragePermission(this);
    }

    /**
     * Opens this app's details page in system settings. The request code (20, 21 or 22) tells
     * onActivityResult which flow to close when the user returns.
     */
    private void openAppSettings(int requestCode, DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    private void openLocationSettings(DialogInterface dialog, int id) {
        // Started without a result code, so coming back from this screen does not answer
        // geoCallback.
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void onLocationDeclined(DialogInterface dialog, int id) {
        // "No" in the GPS dialog denies the page's geolocation request.
        dialog.cancel();
        cancelGeolocationRequest();
    }

    public static void markConversationAsRead(String conId, Activity activity, String userToken){
        OkHttpClient okHttpClient = new OkHttpClient();
        // Static helper for marking a conversation read. The OkHttp client pins certificates using
        // the host pattern and pin stored in the talkjs_ssl string resource.
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add(activity.getString(R.string.talkjs_ssl)).build();
        okHttpClient.setCertificatePinner(certificatePinner);

        // Endpoint is the talkjs_ssl resource followed by the API version resource. Each request
        // carries a bearer token from resources.
        SyncPostService service = new RestAdapter.Builder()
                .setEndpoint(activity.getString(R.string.talkjs_ssl) + activity.getString(R.string.talkjs_api_version))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(request -> request.addHeader("Authorization", "Bearer " + activity.getString(R.string.talkjs_v11_api_token)))
                .build().create(SyncPostService.class);

        // Sends an empty JSON body with the current user id from prefs. Both outcomes are ignored,
        // so a failure leaves nothing to retry and nothing to report.
        service.markTalkJSConversationAsRead(conId, userToken, String.valueOf(new TinyDB(activity).getInt("user_id")), new JsonObject(), new retrofit.Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // Do nothing
            }

            @Override
            public void failure(RetrofitError error) {
                // Do nothing
            }
        });
    }

    private void saveImageLegacy(String imagePath){

        try{

            // Writes into a "PropertyApp" folder at the root of external storage; this path is
            // used below API 30.
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root, "PropertyApp");

            // Keeps the file name after the last slash. For example,
            // ".../Pictures/PAChatCamera_x_123.jpg" gives "PAChatCamera_x_123.jpg".
            String newFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);

            // mkdirs does nothing if the folder already exists; its result is not checked.
            myDir.mkdirs();

            OutputStream outStream = new FileOutputStream(myDir + "/" + newFileName);

            // The photo is decoded and then re-encoded rather than copied byte for byte.
            Bitmap imgToSave = BitmapFactory.decodeFile(imagePath);

            // Quality 100; compress returns false if encoding fails, which triggers the toast and
            // report below.
            boolean savedSuccess = imgToSave.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

            outStream.flush();
            outStream.close();

            if (!savedSuccess){
                ZgToast toast = new ZgToast(this);
                toast.setMessage("Unable to save image");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Utils.reportFailedResponse(this, "View Image : Save Image", "Unable to save image : from package file path to PropertyApp Folder", false, new JsonObject(), imagePath);

            } else {
                // Asks the media scanner to index the new file so it shows up in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + myDir.getAbsolutePath() + "/" + newFileName)));

            }
        }
        catch(Exception e) {
            // Any failure, including a missing folder or a null decode, ends here with a toast
            // and, when a message exists, a report.
            e.printStackTrace();
            Utils.showToast(this, "Unable to save image");

            if (e.getMessage() != null){
                Utils.reportFailedResponse(this, "View Image : Save Image", e.getMessage(), false, new JsonObject(), imagePath);
            }
        }
    }

    private void saveImageToMediaStore(String imagePath) {

        String newFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        // The display name drops everything from the first dot on. For example,
        // "PAChatCamera_x_123.jpg" becomes "PAChatCamera_x_123".
        String[] fileNameArr = newFileName.split("\\.");
        String fileName = fileNameArr[0];

        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Places the copy under DCIM/PropertyApp in shared storage, which does not need write
        // permission on API 30 and up.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/PropertyApp");

        // Creates the MediaStore row first; the image bytes are then written through the URI it
        // returns.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);

        Bitmap imgToSave = BitmapFactory.decodeFile(imagePath);

        try {
            // Opens the new row's stream; the bitmap is written as JPEG at quality 100.
            OutputStream outStream = getContentResolver().openOutputStream(uri);

            boolean savedSuccess = imgToSave.compress(Bitmap.CompressFormat.JPEG, 100, outStream);


            outStream.flush();
            outStream.close();

            if (!savedSuccess) {
                ZgToast toast = new ZgToast(this);
                toast.setMessage("Unable to save image");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Utils.reportFailedResponse(this, "View Image : Save Image", "Unable to save image : from package file path to PropertyApp Folder", false, new JsonObject(), imagePath);

            }
        } catch (IOException e) {
            e.printStackTrace();
            Utils.showToast(this, "Unable to save image");

            if (e.getMessage() != null){
                Utils.reportFailedResponse(this, "View Image : Save Image", e.getMessage(), false, new JsonObject(), imagePath);
            }
        }

        // After writing, the row is updated with an emptied ContentValues.
        values.clear();

        getContentResolver().update(uri, values, null, null);
    }

    /**
     * Stores a fresh FCM token in ItemListActivity's static field, and only when the task
     * succeeds; on failure the field keeps its old value.
     */
    private void fetchFcmToken(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) return;

                    // Get new FCM registration token
                    ItemListActivity.fcmToken = task.getResult();
                });
    }

    /**
     * j picks the case: 0 storage or media denied, 1 camera denied, 2 both or all denied, 3
     * location, 4 microphone. The body text is chosen by API band: 33 and up, 30–32, 29, or older.
     */
    private void showPermissionDialog(int j){
        // Pick title and message according to API level and current culture
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Default title for the storage/camera cases (0, 1, 2); 3 and 4 override it below.
        String dialogTitleStr = Utils.toDisplayText(Utils.toDisplayText(getString(R.string.storage_camera_permission_denial_title_1)));

        if(j == 3){
            dialogTitleStr = Utils.toDisplayText(Utils.toDisplayText(getString(R.string.geolocation_permission_denial_title_1)));
        }

        if(j == 4){
            dialogTitleStr = Utils.toDisplayText(Utils.toDisplayText(getString(R.string.permission_denial_title_2)));
        }

        String alertMsgStr = "";
        // For j = 2 the final else branch applies in each band, because 2 has no branch of its
        // own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(j == 0){
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_1));
            }else if(j == 1){
                alertMsgStr = Utils.toDisplayText(getString(R.string.storage_permission_denial_body_1));
            }else if(j == 3){
                alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_1));
            }else if(j == 4){
                alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_1));
            }else{
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_2));
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(j == 0){
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_3));
            }else if(j == 1){
                alertMsgStr = Utils.toDisplayText(getString(R.string.storage_permission_denial_body_1));
            }else if(j == 3){
                alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_1));
            }else if(j == 4){
                alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_1));
            }else{
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_2_30));
            }
        }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
            if(j == 0){
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_4));
            }else if(j == 1){
                alertMsgStr = Utils.toDisplayText(getString(R.string.storage_permission_denial_body_29));
            }else if(j == 3){
                alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_1));
            }else if(j == 4){
                alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_29));
            }else{
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_2_29));
            }
        }else {
            if(j == 0){
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_5));
            } else if(j == 1){
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_6));
            }else if(j == 3){
                alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_legacy));
            }else if(j == 4){
                alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_legacy));
            }else {
                alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_7));
            }
        }

        // English culture replaces both title and body with their _en variants while keeping the
        // same j and API band choice.
        if (Utils.isEnglishCulture(new TinyDB(getApplicationContext()))){
            dialogTitleStr = getString(R.string.storage_camera_permission_denial_title_1_en);
            if(j == 3){
                dialogTitleStr = Utils.toDisplayText(Utils.toDisplayText(getString(R.string.geolocation_permission_denial_title_1_en)));
            }

            if(j == 4){
                dialogTitleStr = Utils.toDisplayText(Utils.toDisplayText(getString(R.string.permission_denial_title_2_en)));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                if(j == 0){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_1_en));
                }else if(j == 1){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.storage_permission_denial_body_1_en));
                }else if(j == 3){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_1_en));
                }else if(j == 4){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_1_en));
                }else{
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_2_en));
                }
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if(j == 0){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_3_en));
                }else if(j == 1){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.storage_permission_denial_body_1_en));
                }else if(j == 3){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_1_en));
                }else if(j == 4){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_1_en));
                }else{
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_2_30_en));
                }
            }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
                if(j == 0){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_4_en));
                }else if(j == 1){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.storage_permission_denial_body_29_en));
                }else if(j == 3){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_1_en));
                }else if(j == 4){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_29_en));
                }else{
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_2_29_en));
                }
            }else {
                if(j == 0){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_5_en));
                } else if(j == 1){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_6_en));
                }else if(j == 3){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.geolocation_permission_denial_body_legacy_en));
                }else if(j == 4){
                    alertMsgStr = Utils.toDisplayText(getString(R.string.audio_capture_permission_denial_body_legacy_en));
                }else {
                    alertMsgStr = Utils.toDisplayText(getString(R.string.permission_denial_body_7_en));
                }
            }
        }

        // Request code for the settings screen: 20 for storage/camera, 21 for location, 22 for
        // audio, so onActivityResult knows which pending request to close.
        int requestCode = 20;
        if(j == 3){
            requestCode = 21;
        }

        if(j == 4){
            requestCode = 22;
        }

        alertDialog.setTitle(dialogTitleStr);
        int finalRequestCode = requestCode;
        // The body is parsed as HTML, so markup in these string resources is shown as formatting.
        // The dialog has only a "Settings" button and can be cancelled.
        alertDialog.setMessage(Html.fromHtml(alertMsgStr))
                .setCancelable(true)
                .setPositiveButton("Settings", (dialog, which) -> openAppSettings(finalRequestCode, dialog, which));

        AlertDialog alert = alertDialog.create();
        alert.show();

        // Buttons exist only after show(), so the all-caps style is changed after the dialog is
        // shown.
        Button positiveBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setAllCaps(false);
    }

    /**
     * A null callback means nothing is waiting for a file, so no chooser is opened.
     */
    private void launchImageChooser(ValueCallback filePathCallback, TinyDB prefs)
    {
        if (filePathCallback == null) {
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera option is offered only if some app can handle ACTION_IMAGE_CAPTURE.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should be stored
            File photoFile = null;
            try {
                // If the temp file cannot be created, the exception is swallowed and the camera
                // option is dropped below.
                photoFile = createCameraImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }

            // Continue only if the file was successfully created
            if (photoFile != null) {
                cameraImagePath = photoFile.getAbsolutePath();

                // The camera app receives a content URI from FileProvider rather than a file path.
                // The authority must match a FileProvider declared for this app.
                Uri photoURI = FileProvider.getUriForFile(this, "com.example.android.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Single selection only, so the gallery usually returns one data URI; onActivityResult
        // still handles ClipData.
        contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        // The gallery picker is the main intent and the camera intent is an extra choice inside
        // it. The result comes back with request code 10.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        if (Utils.isEnglishCulture(prefs)){
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.image_picker_title_en_1));
        }else {
            chooserIntent.putExtra(Intent.EXTRA_TITLE, Utils.toDisplayText(getString(R.string.image_picker_title_1)));
        }
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        String title = "Select images";

        // createChooser wraps the prepared chooser intent again with its own title.
        startActivityForResult(Intent.createChooser(chooserIntent, title), 10);
    }

    /**
     * Grants geolocation for the stored origin without remembering it (retain false), so the page
     * is asked again next time. The callback is kept.
     */
    private void grantGeolocation(){
        if (geoCallback == null) {
            return;
        }

        geoCallback.invoke(geoOrigin, true, false);
    }

    /**
     * Denies the page's request and clears the callback, so a second call does nothing.
     */
    private void cancelGeolocationRequest(){
        if (geoCallback == null) {
            return;
        }

        // Set before invoking so that the alert the page may raise on denial is swallowed by
        // onJsAlert.
        suppressNextAlert = true;
        geoCallback.invoke(geoOrigin, false, false);
        geoCallback = null;
    }

    protected void checkLocationSettings(){
        // High accuracy with a 10 s interval. Only used to ask Play services whether the device
        // settings can meet such a request.
        LocationRequest.Builder builder = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000);
        builder.setMinUpdateDistanceMeters(1f);
        builder.setGranularity(0);
        builder.setWaitForAccurateLocation(true);
        LocationRequest mLocationRequest = builder.build();

        LocationSettingsRequest.Builder builder2 =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        // The check is asynchronous: success grants geolocation and failure goes to
        // onLocationSettingsFailure.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder2.build());
        task.addOnSuccessListener(this::onLocationSettingsSuccess);
        task.addOnFailureListener(this::onLocationSettingsFailure);
    }

    protected void requestAudioPermission(Activity activity) {
        // Code 4 brings the result to the microphone branch of onRequestPermissionsResult.
        int PERMISSION_AUDIO_REQUEST_CODE = 4;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                PERMISSION_AUDIO_REQUEST_CODE);
    }

    protected void requestLocationPermission(Activity activity) {

        int PERMISSION_LOCATION_REQUEST_CODE = 3;

        ActivityCompat.requestPermissions(activity, locationPermissions,
                PERMISSION_LOCATION_REQUEST_CODE);
    }

    protected void requestCameraStoragePermission(Activity activity) {

        // Code 2 on API 30 and up and code 1 below, matching the two-entry and three-entry arrays
        // that onRequestPermissionsResult expects for each code.
        int PERMISSION_STORAGE_CAMERA_REQUEST_CODE = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? 2 : 1;

        // Request the storage and camera permissions that apply to this API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, mediaCameraPermissions, PERMISSION_STORAGE_CAMERA_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            ActivityCompat.requestPermissions(activity, storageCameraPermissions30, PERMISSION_STORAGE_CAMERA_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, storageCameraPermissions, PERMISSION_STORAGE_CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Connects the WebView's permission, alert and file-chooser hooks to the activity's fields and
     * request methods.
     */
    public class MyTalkJSWebChromeCline extends WebChromeClient {
        TinyDB prefs;
        public MyTalkJSWebChromeCline(TinyDB prefs){
            this.prefs = prefs;
        }
        /***
         * Checks whether user has granted the location permission or not.
         * @return
         */
        private boolean hasLocationPermissions() {
            // Both fine and coarse location must be granted.
            if (
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }

            return false;
        }

        /**
         * Checked before the page gets access to audio capture.
         */
        private boolean hasAudioPermission() {
            if (ContextCompat.checkSelfPermission(ChatboxActivity.this,
                    android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }

        private boolean hasStoragePermissions() {
            // Stays 0 below API 33, which equals PERMISSION_GRANTED, but it is only read on API 33
            // and up.
            int permissionImageRead = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionImageRead = ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_MEDIA_IMAGES);
            }

            int permissionWriteExternalStorage =
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int permissionReadExternalStorage =
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.READ_EXTERNAL_STORAGE);

            int permissionCamera =
                    ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CAMERA);

            // Matches the sets requested by requestCameraStoragePermission: media images plus
            // camera on 33 and up, read storage plus camera on 30–32, and write, read and camera
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return permissionImageRead == PackageManager.PERMISSION_GRANTED &&
                        permissionCamera == PackageManager.PERMISSION_GRANTED;
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED &&
                        permissionCamera == PackageManager.PERMISSION_GRANTED;
            }else{
                return permissionWriteExternalStorage == PackageManager.PERMISSION_GRANTED &&
                        permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED &&
                        permissionCamera == PackageManager.PERMISSION_GRANTED;
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            // Stored before any request so the permission and settings callbacks can answer the
            // page later.
            setGeoCallback(ChatboxActivity.this, callback);
            setGeoOrigin(ChatboxActivity.this, origin);

            // Without permission the prompt stays open until the code 3 result arrives in
            // onRequestPermissionsResult.
            if ( !hasLocationPermissions() )
            {
                requestLocationPermission(ChatboxActivity.this);
            }
            else
            {
                // Verify whether GPS is enabled or not
                checkLocationSettings();

                // Runs right after the settings check starts, without waiting for its result.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            // Consumes exactly one alert after a denied geolocation request and reports it as
            // cancelled to the page.
            if (suppressNextAlert)
            {
                suppressNextAlert = false;
                result.cancel();
                return true;
            }

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request)
        {
            // Stored so the code 4 permission result can resolve it later.
            setPermissionRequest(ChatboxActivity.this, request);

            // Only audio capture needs an extra Android check here; video capture is decided by
            // CAMERA inside grantPermittedResources.
            for (String permission : request.getResources())
            {
                switch (permission)
                {
                    case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                    {
                        // Verify whether user has granted permission for RECORD_AUDIO
                        if ( !hasAudioPermission() )
                        {
                            // Request permission.
                            requestAudioPermission(ChatboxActivity.this);
                            // Returns with the request still pending; onRequestPermissionsResult
                            // code 4 resolves it through the stored permissionRequest.
                            return;
                        }

                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }

            // Grant permission to WebView
            grantPermittedResources(getPermissionRequest(ChatboxActivity.this));
        }

        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams filePathParams)
        {
            // Verify if storage and camera permissions have been granted
            if ( !hasStoragePermissions() )
            {
                // Any earlier unanswered request is cancelled with null before being replaced,
                // because WebView expects each callback to be answered.
                if (getFilePathCallback(ChatboxActivity.this) != null)
                {
                    getFilePathCallback(ChatboxActivity.this).onReceiveValue(null);
                }
                // Stored so the permission result handler can call launchImageChooser with it
                // after a grant.
                setFilePathCallback(ChatboxActivity.this, filePathCallback);

                // Request required permissions.
                requestCameraStoragePermission(ChatboxActivity.this);

                // The callback is stored here, so after a grant the chooser opens with it.
                return true;
            }

            // Cancel a file path callback that is still pending
            if (getFilePathCallback(ChatboxActivity.this) != null)
            {
                // With permissions already held, an older pending request is still cancelled
                // before the new chooser opens.
                getFilePathCallback(ChatboxActivity.this).onReceiveValue(null);
            }

            setFilePathCallback(ChatboxActivity.this, filePathCallback);

            // Launch file chooser
            startImageChooser(ChatboxActivity.this, filePathCallback, prefs);

            // Returning true tells WebView that the app will answer filePathCallback, which
            // happens in onActivityResult.
            return true;
        }
    }

    /**
     * Static helpers that read and write the pending callback, origin and request fields of the
     * given activity instance for the chrome client.
     */
    static void setGeoCallback(ChatboxActivity activity, GeolocationPermissions.Callback callback) {
        activity.geoCallback = callback;
    }

    static void setGeoOrigin(ChatboxActivity activity, String geoOrigin) {
        activity.geoOrigin = geoOrigin;
    }

    static void setPermissionRequest(ChatboxActivity activity, PermissionRequest request) {
        activity.permissionRequest = request;
    }

    static void setFilePathCallback(ChatboxActivity activity, ValueCallback callback) {
        activity.filePathCallback = callback;
    }

    static ValueCallback getFilePathCallback(ChatboxActivity activity) {
        return activity.filePathCallback;
    }

    static PermissionRequest getPermissionRequest(ChatboxActivity activity) {
        return activity.permissionRequest;
    }

    /**
     * Forwards to launchImageChooser on the given activity.
     */
    static void startImageChooser(ChatboxActivity activity, ValueCallback filePathCallback, TinyDB prefs) {
        activity.launchImageChooser(filePathCallback, prefs);
    }

    /**
     * Last step when the location settings check fails without a resolution: checks the GPS
     * provider directly.
     */
    public void checkGpsEnabled()
    {
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        // Only the GPS provider counts; network location alone still leads to this dialog.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
        {
            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            // Not cancellable, so the user must pick: "Yes" opens location settings, and "No"
            // denies the page's geolocation request.
            builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog, id) -> openLocationSettings(dialog, id))
                    .setNegativeButton("No", (dialog, id) -> onLocationDeclined(dialog, id));
            final androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();

        }
        else
        {
            // GPS is on, so the stored geolocation request is granted.
            grantGeolocation();
        }

    }
}
