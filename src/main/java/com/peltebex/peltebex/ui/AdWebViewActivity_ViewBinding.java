/*
 * Connects an AdWebViewActivity to its web view, toolbar and toolbar title by looking each up by
 * id in the source view with the expected type. A missing or mistyped view fails at construction.
 * unbind clears the three fields and the target, and a second unbind throws IllegalStateException.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class AdWebViewActivity_ViewBinding implements Unbinder {
    private AdWebViewActivity target;

    public AdWebViewActivity_ViewBinding(AdWebViewActivity target, View source) {
        this.target = target;

        target.adWebView = Utils.findRequiredViewAsType(source,
                R.id.ad_web_view, "field 'adWebView'", WebView.class);
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.tool_bar_2, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title_2, "field 'toolbarTitle'",
                ZawgyiTextViewWithBold.class);
    }

    @Override
    public void unbind() {
        // Clearing the stored target first makes any later unbind fail the null check.
        AdWebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.adWebView = null;
        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
