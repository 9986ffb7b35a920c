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
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

/**
 * Fills every ViewHolder field from one row view. The quoted text names the field for each lookup.
 */
public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder target;

  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;
    // Each @BindView field in ViewHolder needs a matching assignment here. A field left out stays
    // null.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, 2131363025, "field 'mNewsTitle'", ZawgyiTextView.class);
    target.mNewsTitleWithoutPhoto = Utils.findRequiredViewAsType(source, 2131363026, "field 'mNewsTitleWithoutPhoto'", ZawgyiTextViewWithBold.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, 2131363024, "field 'mNewsImage'", ImageView.class);
    target.mNewsCategory = Utils.findRequiredViewAsType(source, 2131363023, "field 'mNewsCategory'", ZawgyiTextView.class);
    target.mCardInfo = Utils.findRequiredViewAsType(source, 2131362041, "field 'mCardInfo'", LinearLayout.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, 2131361937, "field 'mAuthor'", TextView.class);
    target.mShortDescription = Utils.findRequiredViewAsType(source, 2131363368, "field 'mShortDescription'", TextView.class);
    target.mTitleContainer = Utils.findRequiredViewAsType(source, 2131363504, "field 'mTitleContainer'", FrameLayout.class);
    target.mMainContainer = ((CardView)Utils.findRequiredViewAsType(source, 2131362892, "field 'mMainContainer'", CardView.class));
    target.mShareButton = Utils.findRequiredViewAsType(source, 2131363364, "field 'mShareButton'", ZawgyiTextView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, 2131362829, "field 'mLikeButton'", ZawgyiTextView.class);
    target.mDividerLine = Utils.findRequiredView(source, 2131362347, "field 'mDividerLine'");
    target.tvViewButton = Utils.findRequiredViewAsType(source, 2131363756, "field 'tvViewButton'", ZawgyiTextView.class);
    target.cvLike = Utils.findRequiredViewAsType(source, 2131362239, "field 'cvLike'", MaterialCardView.class);
    target.cvShare = Utils.findRequiredViewAsType(source, 2131362264, "field 'cvShare'", MaterialCardView.class);
    target.cvView = Utils.findRequiredViewAsType(source, 2131362274, "field 'cvView'", MaterialCardView.class);
  }

  /**
   * Clears every field. A second call throws IllegalStateException because the target is already
   * null.
   */
  @Override
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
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
