/*
 * Binds the 21 view fields of NewsDetailFragment by resource id from the fragment's view
 * hierarchy, and nulls all 21 on unbind. Several fields are named differently from their ids:
 * titleTextView comes from toolbar_title, mItemTitle from text_title, mItemImage from item_image
 * and mPostDescription from text_body. The exception message therefore uses the field name, not
 * the id. Every lookup checks the declared widget type, including the SliderLayout, WebView,
 * MaterialCardView and the custom text views, so a mismatch throws during construction. unbind
 * clears the target first and throws if it is called again.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.AutoResizeTextView;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class NewsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private NewsDetailFragment target;

  public NewsDetailFragment_ViewBinding(NewsDetailFragment target, View source) {
    this.target = target;

    // The title is looked up from the whole source hierarchy, not just inside the toolbar, so the
    // first view with toolbar_title under the source is taken.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTextView'", ZawgyiTextViewWithBold.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mItemTitle'", ZawgyiTextViewWithBold.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", SliderLayout.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'mAuthor'", AutoResizeTextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.text_view_count, "field 'mViewCount'", AutoResizeTextView.class);
    target.mCardInfo = Utils.findRequiredViewAsType(source, R.id.card_info, "field 'mCardInfo'", LinearLayout.class);
    target.mPostDescription = Utils.findRequiredViewAsType(source, R.id.text_body, "field 'mPostDescription'", ZawgyiTextView.class);
    target.mShareCard = Utils.findRequiredViewAsType(source, R.id.share_card, "field 'mShareCard'", MaterialCardView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ZawgyiTextView.class);
    target.mStickyScrollView = Utils.findRequiredViewAsType(source, R.id.stickyScrollView, "field 'mStickyScrollView'", StickyScrollView.class);
    // Two description cards, one for plain text and one for the WebView, are both required, so the
    // layout must contain both even though the fragment may show only one.
    target.cvDescForTv = Utils.findRequiredViewAsType(source, R.id.cvDescForTv, "field 'cvDescForTv'", CardView.class);
    target.cvDescForWebView = Utils.findRequiredViewAsType(source, R.id.cvDescForWebView, "field 'cvDescForWebView'", CardView.class);
    target.webViewDesc = Utils.findRequiredViewAsType(source, R.id.webViewDesc, "field 'webViewDesc'", WebView.class);
    target.tvLikeBtn = Utils.findRequiredViewAsType(source, R.id.tvLikeBtn, "field 'tvLikeBtn'", ZawgyiTextView.class);
    target.likeAndShareContainer = Utils.findRequiredViewAsType(source, R.id.likeAndShareContainer, "field 'likeAndShareContainer'", LinearLayout.class);
    target.layoutLikeIconAndCount = Utils.findRequiredViewAsType(source, R.id.layoutLikeIconAndCount, "field 'layoutLikeIconAndCount'", LinearLayout.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.likeCard = Utils.findRequiredViewAsType(source, R.id.likeCard, "field 'likeCard'", MaterialCardView.class);
    target.cvLikeCount = Utils.findRequiredViewAsType(source, R.id.cvLikeCount, "field 'cvLikeCount'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    NewsDetailFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, in the same order, so the fragment holds
    // no views from a destroyed hierarchy.
    target.titleTextView = null;
    target.mToolbar = null;
    target.mItemTitle = null;
    target.mItemImage = null;
    target.mAuthor = null;
    target.mViewCount = null;
    target.mCardInfo = null;
    target.mPostDescription = null;
    target.mShareCard = null;
    target.mProgressView = null;
    target.mEmptyView = null;
    target.mStickyScrollView = null;
    target.cvDescForTv = null;
    target.cvDescForWebView = null;
    target.webViewDesc = null;
    target.tvLikeBtn = null;
    target.likeAndShareContainer = null;
    target.layoutLikeIconAndCount = null;
    target.tvLikeCount = null;
    target.likeCard = null;
    target.cvLikeCount = null;
  }
}
