/*
 * Looks up by id the three page views the adapter uses and stores them in its fields, throwing if
 * any view is missing or of another type. ButterKnife.bind creates one of these for each inflated
 * page, so each binding overwrites the fields set for the previous page. unbind nulls the fields,
 * and a second call throws IllegalStateException.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;

public class MediaPagerAdapter_ViewBinding implements Unbinder {
  private MediaPagerAdapter target;

  public MediaPagerAdapter_ViewBinding(MediaPagerAdapter target, View source) {
    this.target = target;

    target.ivDetailedPostImage = Utils.findRequiredViewAsType(source, R.id.ivDetailedPostImage, "field 'ivDetailedPostImage'", AppCompatImageView.class);
    target.tvImageVideoBadgeCount = Utils.findRequiredViewAsType(source, R.id.tvImageVideoBadgeCount, "field 'tvImageVideoBadgeCount'", AppCompatTextView.class);
    target.pvVideo = Utils.findRequiredViewAsType(source, R.id.pvVideo, "field 'pvVideo'", PlayerView.class);
  }

  @Override
  public void unbind() {
    MediaPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetailedPostImage = null;
    target.tvImageVideoBadgeCount = null;
    target.pvVideo = null;
  }
}
