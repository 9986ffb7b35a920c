/*
 * Binds the web view, spinner, toolbar and title of WebViewActivity's layout to its fields by
 * resource id, and nulls them on unbind; calling unbind a second time throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here makes any further unbind throw.
   */
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws an exception naming the field, so the
    // layout must contain all four ids.
    target.webViewPdf = Utils.findRequiredViewAsType(source, R.id.webview_pdf, "field 'webViewPdf'", WebView.class);
    target.pbLoadingPdf = Utils.findRequiredViewAsType(source, R.id.pb_loading_pdf, "field 'pbLoadingPdf'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewPdf = null;
    target.pbLoadingPdf = null;
    target.toolbar = null;
    target.toolbarTitle = null;
  }
}
