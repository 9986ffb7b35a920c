/*
 * Fills ChatListActivity's toolbar and WebView fields from the given view and clears them on
 * unbind. unbind may run once; a second call throws IllegalStateException.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;

public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing or
    // the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ChatListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.webView = null;
  }
}
