package com.peltebex.peltebex.selectmultipleimages.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.peltebex.peltebex.R;

/**
 * Base of the image picker screens. checkPermission asks for read access to the images
 * (READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before). When access is held or
 * granted the subclass reloads through onReloadRequested; when it is refused the subclass hides its
 * content and a snackbar on the view from setView leads to the app's settings.
 */
public class HelperActivity extends AppCompatActivity {
    private static final int REQUEST_READ_IMAGES = 1000;
    private View view;

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED) {
            onReloadRequested();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_IMAGES) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onReloadRequested();
        } else {
            showPermissionDenied();
        }
    }

    private void showPermissionDenied() {
        hideContent();
        if (view == null) {
            return;
        }
        Snackbar.make(view, getString(R.string.storage_permission_denial_body_1), Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null))))
                .show();
    }

    /** Called once read access to the images is held. */
    protected void onReloadRequested() {
    }

    /** Called when read access is refused. */
    protected void hideContent() {
    }

    /** The view the permission snackbar is shown on. */
    protected void setView(View view) {
        this.view = view;
    }
}
