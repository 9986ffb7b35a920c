/*
 * Binds the question-detail screen's views into a QaDetailActivity and later releases them. The
 * constructor resolves each resource ID under the given root view and assigns it to an activity
 * field. It covers the toolbar and title, item text, like and share cards, the progress and empty
 * views, and a WebView inside its card. unbind() clears the binder's link to the activity and
 * nulls the same set of fields. Binding must happen before any of these fields is read.
 */
package com.peltebex.peltebex.ui;

import com.peltebex.peltebex.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.ui.widget.AutoResizeTextView;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class QaDetailActivity_ViewBinding implements Unbinder {
  private QaDetailActivity target;

  public QaDetailActivity_ViewBinding(QaDetailActivity target, View source) {
    this.target = target;

    // Field names and resource IDs differ here: R.id.toolbar fills mToolbar and R.id.itemAuthor
    // fills mAuthor. The quoted string names the field, so a missing-view error points at the Java
    // field, not the layout ID. A missing ID or wrong widget type throws IllegalStateException
    // while binding.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.itemTitle, "field 'mItemTitle'", ZawgyiTextViewWithBold.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.itemAuthor, "field 'mAuthor'", AutoResizeTextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.itemViewCount, "field 'mViewCount'", AutoResizeTextView.class);
    target.mCardInfo = Utils.findRequiredViewAsType(source, R.id.cardInfo, "field 'mCardInfo'", LinearLayout.class);
    target.mPostDescription = Utils.findRequiredViewAsType(source, R.id.postDescription, "field 'mPostDescription'", ZawgyiTextView.class);
    target.mLikeCard = Utils.findRequiredViewAsType(source, R.id.likeCard, "field 'mLikeCard'", MaterialCardView.class);
    target.mShareCard = Utils.findRequiredViewAsType(source, R.id.shareCard, "field 'mShareCard'", MaterialCardView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", FrameLayout.class);
    target.mAnswererName = Utils.findRequiredViewAsType(source, R.id.answerer_name, "field 'mAnswererName'", ZawgyiTextViewWithBold.class);
    target.mStickyScrollView = Utils.findRequiredViewAsType(source, R.id.stickyScrollView, "field 'mStickyScrollView'", StickyScrollView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ZawgyiTextView.class);
    target.cvDescForWebView = Utils.findRequiredViewAsType(source, R.id.cvDescForWebView, "field 'cvDescForWebView'", CardView.class);
    // The WebView is stored in its own field, alongside the CardView from cvDescForWebView that
    // contains it, so the activity can show or hide the card separately from the web content.
    target.webViewDesc = Utils.findRequiredViewAsType(source, R.id.webview_desc, "field 'webViewDesc'", WebView.class);
    target.tvLikeBtn = Utils.findRequiredViewAsType(source, R.id.tvLikeBtn, "field 'tvLikeBtn'", ZawgyiTextView.class);
    target.likeAndShareContainer = Utils.findRequiredViewAsType(source, R.id.likeAndShareContainer, "field 'likeAndShareContainer'", LinearLayout.class);
    target.layoutLikeIconAndCount = Utils.findRequiredViewAsType(source, R.id.layoutLikeIconAndCount, "field 'layoutLikeIconAndCount'", LinearLayout.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.cvLikeCount = Utils.findRequiredViewAsType(source, R.id.cvLikeCount, "field 'cvLikeCount'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    QaDetailActivity target = this.target;
    // Throws if bindings were already cleared, so unbind() succeeds at most once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order of nulling matches the binding order above; each bound field is reset so none of
    // these views stays reachable from the activity.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mItemTitle = null;
    target.mAuthor = null;
    target.mViewCount = null;
    target.mCardInfo = null;
    target.mPostDescription = null;
    target.mLikeCard = null;
    target.mShareCard = null;
    target.mProgressView = null;
    target.mAnswererName = null;
    target.mStickyScrollView = null;
    target.mEmptyView = null;
    target.cvDescForWebView = null;
    target.webViewDesc = null;
    target.tvLikeBtn = null;
    target.likeAndShareContainer = null;
    target.layoutLikeIconAndCount = null;
    target.tvLikeCount = null;
    target.cvLikeCount = null;
  }
}
