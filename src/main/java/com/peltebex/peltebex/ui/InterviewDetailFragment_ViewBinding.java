/*
 * Assigns InterviewDetailFragment's view fields from an inflated layout and clears them on unbind,
 * following the same pattern as the calculator binding. Several fields use ids whose names differ
 * from their own, for example mItemImage comes from R.id.mSlider and mViewCount from R.id.tvTime.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.AutoResizeTextView;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class InterviewDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; clearing it is what lets unbind detect a second
   * call.
   */
  private InterviewDetailFragment target;

  /**
   * Each lookup requires the id to exist in source with the given class, otherwise construction
   * fails and names the field.
   */
  public InterviewDetailFragment_ViewBinding(InterviewDetailFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    // The id is spelled intemTitle; the lookup must use the layout's spelling, not the field name.
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.intemTitle, "field 'mItemTitle'", ZawgyiTextViewWithBold.class);
    // mItemImage is typed as a SliderLayout, so the fragment works with a slider widget through
    // this field, not a plain image view.
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.mSlider, "field 'mItemImage'", SliderLayout.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.mAuthor, "field 'mAuthor'", AutoResizeTextView.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mViewCount'", AutoResizeTextView.class);
    target.mCardInfo = Utils.findRequiredViewAsType(source, R.id.mCardInfo, "field 'mCardInfo'", LinearLayout.class);
    // mPostDescription comes from the tvBody id and is typed as ZawgyiTextView.
    target.mPostDescription = Utils.findRequiredViewAsType(source, R.id.tvBody, "field 'mPostDescription'", ZawgyiTextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", ZawgyiTextView.class);
    target.mStickyScrollView = Utils.findRequiredViewAsType(source, R.id.stickyScrollView, "field 'mStickyScrollView'", StickyScrollView.class);
    target.tvFacebookVideo = Utils.findRequiredViewAsType(source, R.id.tvFacebookVideo, "field 'tvFacebookVideo'", ZawgyiTextView.class);
    target.tvLikeBtn = Utils.findRequiredViewAsType(source, R.id.tvLikeBtn, "field 'tvLikeBtn'", ZawgyiTextView.class);
    // likeAndShareContainer comes from the shareLikeContainer id, and shareCard below comes from
    // mShareCard.
    target.likeAndShareContainer = Utils.findRequiredViewAsType(source, R.id.shareLikeContainer, "field 'likeAndShareContainer'", LinearLayout.class);
    target.layoutLikeIconAndCount = Utils.findRequiredViewAsType(source, R.id.layoutLikeIconAndCount, "field 'layoutLikeIconAndCount'", LinearLayout.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.likeCard = Utils.findRequiredViewAsType(source, R.id.likeCard, "field 'likeCard'", MaterialCardView.class);
    target.cvLikeCount = Utils.findRequiredViewAsType(source, R.id.cvLikeCount, "field 'cvLikeCount'", MaterialCardView.class);
    target.shareCard = Utils.findRequiredViewAsType(source, R.id.mShareCard, "field 'shareCard'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    InterviewDetailFragment target = this.target;
    // Calling unbind twice throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so fragment code that runs after
    // unbind sees null views.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mItemTitle = null;
    target.mItemImage = null;
    target.mAuthor = null;
    target.mViewCount = null;
    target.mCardInfo = null;
    target.mPostDescription = null;
    target.mProgressView = null;
    target.mWebView = null;
    target.mEmptyView = null;
    target.mStickyScrollView = null;
    target.tvFacebookVideo = null;
    target.tvLikeBtn = null;
    target.likeAndShareContainer = null;
    target.layoutLikeIconAndCount = null;
    target.tvLikeCount = null;
    target.likeCard = null;
    target.cvLikeCount = null;
    target.shareCard = null;
  }
}
