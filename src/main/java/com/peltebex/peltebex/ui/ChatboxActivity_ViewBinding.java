/*
 * Looks up ChatboxActivity's toolbar, toolbar image, title view and WebView in the given source
 * view and writes them into the activity's fields. unbind nulls all four fields and drops the
 * target, and it can run only once.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class ChatboxActivity_ViewBinding implements Unbinder {
  private ChatboxActivity target;

  public ChatboxActivity_ViewBinding(ChatboxActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarImg = Utils.findRequiredViewAsType(source, R.id.toolbar_image, "field 'toolbarImg'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ChatboxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above
    // instead of nulling the fields again.
    this.target = null;

    target.mToolbar = null;
    target.toolbarImg = null;
    target.toolbarTitle = null;
    target.webView = null;
  }
}
