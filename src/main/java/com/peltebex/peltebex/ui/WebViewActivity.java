/*
 * Displays a document whose address comes in the pdf_url extra by loading it inside an embedded
 * online viewer page in a WebView. onCreate configures zoom and JavaScript, installs a
 * WebViewClient that drives the spinner and the title, then starts the load. When a load finishes
 * with an empty page title the client reloads, counting attempts in a field that lasts for the
 * activity. Once a titled page finishes, its title becomes the toolbar text.
 */
package com.peltebex.peltebex.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.Utils;

public class WebViewActivity extends AppCompatActivity {
    @BindView(R.id.webview_pdf) WebView webViewPdf;
    @BindView(R.id.pb_loading_pdf) ProgressBar pbLoadingPdf;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) ZawgyiTextViewWithBold toolbarTitle;
    /**
     * Counts blank-title reloads across all loads in this activity; it is never reset.
     */
    private int loadAttempts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        ButterKnife.bind(this);

        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Property Law PDF Screen");

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final String url = getIntent().getStringExtra("pdf_url");

        webViewPdf.getSettings().setSupportZoom(true);
        webViewPdf.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webViewPdf.getSettings().setDisplayZoomControls(false);
        webViewPdf.getSettings().setJavaScriptEnabled(true);
        webViewPdf.getSettings().setPluginState(WebSettings.PluginState.ON);

        pbLoadingPdf.setVisibility(View.VISIBLE);

        webViewPdf.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The viewer sometimes loads a blank page; retry up to a limit.
                if (view.getTitle().equals("")){
                    // Attempts start at 0 and the check is <= 20, so up to 21 reloads happen; the
                    // 22nd blank finish hides the spinner and leaves the blank page.
                    if (loadAttempts <= 20) {
                        view.reload();
                    } else {
                        pbLoadingPdf.setVisibility(View.GONE);
                    }
                    loadAttempts++;
                } else {
                    // A non-empty title is converted by Utils.toDisplayText before it is shown in
                    // the toolbar.
                    toolbarTitle.setText(Utils.toDisplayText(view.getTitle()));
                    pbLoadingPdf.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbLoadingPdf.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed resource request hides the spinner; onPageStarted shows it again on the
                // next load or reload.
                pbLoadingPdf.setVisibility(View.GONE);
            }
        });

        webViewPdf.setWebChromeClient(new WebChromeClient());
        // Uri.encode keeps ':' and '/' but escapes characters such as '?', '&' and '=', so the
        // document address stays a single url parameter; for example, a?x=1 becomes a%3Fx%3D1.
        webViewPdf.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(url, ":/"));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
