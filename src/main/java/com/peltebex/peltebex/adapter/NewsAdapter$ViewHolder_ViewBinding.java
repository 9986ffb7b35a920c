/*
 * Looks up each view that a NewsAdapter.ViewHolder needs from one inflated row and stores it in
 * the holder's fields, then clears those fields again in unbind. The constructor does every lookup
 * in one pass through Butter Knife's Utils helpers, which throw if a view is missing or has the
 * wrong type. The quoted field name passed to each helper is used only in that error message. A
 * binding can be unbound once; a second unbind throws.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null marks the binding as already cleared.
   */
  private NewsAdapter.ViewHolder target;

  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;
    // Each lookup searches the subtree of source by id and casts the result to the given class.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", ZawgyiTextView.class);
    target.mNewsTitleWithoutPhoto = Utils.findRequiredViewAsType(source, R.id.news_title_without_photo, "field 'mNewsTitleWithoutPhoto'", ZawgyiTextViewWithBold.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'mNewsImage'", ImageView.class);
    target.mNewsCategory = Utils.findRequiredViewAsType(source, R.id.newsCategory, "field 'mNewsCategory'", ZawgyiTextView.class);
    target.mCardInfo = Utils.findRequiredViewAsType(source, R.id.card_info_2, "field 'mCardInfo'", LinearLayout.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author_2, "field 'mAuthor'", TextView.class);
    target.mShortDescription = Utils.findRequiredViewAsType(source, R.id.short_description, "field 'mShortDescription'", TextView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", FrameLayout.class);
    target.mMainContainer = ((CardView)Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", CardView.class));
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'mShareButton'", ZawgyiTextView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeButton'", ZawgyiTextView.class);
    // The divider is a plain View, so the untyped lookup is enough here.
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line_2, "field 'mDividerLine'");
    target.tvViewButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'tvViewButton'", ZawgyiTextView.class);
    target.cvLike = Utils.findRequiredViewAsType(source, R.id.cv_like_2, "field 'cvLike'", MaterialCardView.class);
    target.cvShare = Utils.findRequiredViewAsType(source, R.id.cv_share_2, "field 'cvShare'", MaterialCardView.class);
    target.cvView = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cvView'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    // The stored target is copied and then nulled before any field is cleared, so a repeated
    // unbind reaches the guard and throws instead of clearing twice.
    NewsAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Nulling every view field lets the holder outlive its views without keeping the row's view
    // tree reachable.
    target.mNewsTitle = null;
    target.mNewsTitleWithoutPhoto = null;
    target.mNewsImage = null;
    target.mNewsCategory = null;
    target.mCardInfo = null;
    target.mAuthor = null;
    target.mShortDescription = null;
    target.mTitleContainer = null;
    target.mMainContainer = null;
    target.mShareButton = null;
    target.mLikeButton = null;
    target.mDividerLine = null;
    target.tvViewButton = null;
    target.cvLike = null;
    target.cvShare = null;
    target.cvView = null;
  }
}
