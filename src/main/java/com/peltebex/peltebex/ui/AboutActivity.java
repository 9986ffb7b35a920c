package com.peltebex.peltebex.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

import java.util.Calendar;

/**
 * About the app: its version, a copyright line and a link to rate it in the store. The other texts
 * and the logo come with the layout.
 */
public class AboutActivity extends AppCompatActivity {

    ZawgyiTextViewWithBold mVersion, mYoteShin, mRateUs, mCopyRightTextView;
    Toolbar mToolBar;
    ZawgyiTextViewWithBold mToolbarTitle;
    ImageView mAppLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        // The support action bar can be null, so it is checked before the up arrow is enabled and
        // the default title is turned off.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        try {
            // The version line is the app_version_title string, a space, then versionName as read
            // from the installed package.
            mVersion.setText(getString(R.string.app_version_title) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the version line is hidden rather than left half
            // filled.
            mVersion.setVisibility(View.GONE);
        }
        // The year is read each time the screen is created, so the line follows the device clock.
        mCopyRightTextView.setText("\u00a9 " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.app_name));
        mRateUs.setOnClickListener(this::rateUs);
    }

    /**
     * Opens this app's store page, in the browser when no store app takes the market link.
     */
    private void rateUs(View view) {
        try {
            // The market: link opens a store app if one is installed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Thrown when no activity handles market: links, so the same page is opened as a web
            // link instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
