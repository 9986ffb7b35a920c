/*
 * Loads an ad URL from the launching intent into a JavaScript-enabled WebView. A progress dialog
 * is shown while each page starts loading and dismissed when it finishes, or after eight seconds
 * at most. Three intent flags record how the screen was opened. They decide whether leaving it, by
 * back press or the toolbar home button, also opens the item list or simply finishes. The options
 * menu shows the about and version-check entries of the shared global menu and hides search and
 * share.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.Utils;

/**
 * {@link AdWebViewActivity} is used to display Ad contents
 */
public class AdWebViewActivity extends AppCompatActivity {

    @BindView(R.id.ad_web_view)
    WebView adWebView;
    @BindView(R.id.tool_bar_2)

    Toolbar toolbar;
    @BindView(R.id.toolbar_title_2)
    ZawgyiTextViewWithBold toolbarTitle;
    /**
     * All three flags default to false when the intent lacks the extra. That case counts as a
     * direct launch, and leaving then opens ItemListActivity.
     */
    boolean fromDeepLink = false, fromNotiLink = false, fromBackButton = false;
    String url;
    /**
     * Created in onCreate and shared by the page callbacks, the delayed dismiss and onDestroy.
     */
    private ProgressDialog progressDialog;

    /**
     * Skips the dismiss once the activity is finishing or destroyed, since the WebView callbacks
     * and the delayed runnable can fire after that. onDestroy dismisses a still-showing dialog
     * itself before the window goes away.
     */
    private void dismissDialogSafely(ProgressDialog dialog) {
        if (isFinishing() || isDestroyed()) return;
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. For a direct launch the item list is
        // then started on top; otherwise finish is called again.
        super.onBackPressed();
        if (!fromDeepLink && !fromNotiLink && !fromBackButton) {
            startActivity(new Intent(this, ItemListActivity.class));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_web_view);
        ButterKnife.bind(this);
        new AnalyticsService(this)
                .trackScreen("Ad View Screen");
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.ad_web_view_title));
        setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A missing "url" extra gives null, which is then passed to loadUrl.
        url = getIntent().getStringExtra("url");
        fromDeepLink = getIntent().getBooleanExtra("from_deep_link", false);
        fromNotiLink = getIntent().getBooleanExtra("from_noti_link", false);
        fromBackButton = getIntent().getBooleanExtra("back_btn", false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_please_wait));
        adWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // No dialog is shown for pages that start loading while the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialogSafely(progressDialog);
            }
        });
        // Fallback dismiss after 8000 ms in case onPageFinished never arrives. It also closes the
        // dialog early if a page is still loading at that moment.
        new Handler().postDelayed(() ->
                dismissDialogSafely(progressDialog), 8000);
        adWebView.setWebChromeClient(new WebChromeClient());
        adWebView.getSettings().setJavaScriptEnabled(true);
        adWebView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.global, menu);
        // Only the ad web view group of the shared global menu is made visible here, with search
        // and share hidden inside it.
        menu.setGroupVisible(com.peltebex.peltebex.R.id.group_ad_web_view, true);
        menu.findItem(R.id.global_search).setVisible(false);
        menu.findItem(R.id.global_share).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.global_about:
                Intent i = new Intent(this, AboutActivity.class);
                startActivity(i);
                return true;
            case R.id.global_check_version:
                // The version check runs only with a network connection; without one a toast is
                // shown and the item still counts as handled.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.no_internet_connection_msg_en));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            case android.R.id.home:
                // Mirrors onBackPressed: a direct launch goes to the item list and closes this
                // screen, other launches just close it.
                if (!fromDeepLink && !fromNotiLink && !fromBackButton) {
                    i = new Intent(this, ItemListActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
