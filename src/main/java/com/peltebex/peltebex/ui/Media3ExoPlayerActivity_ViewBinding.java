/*
 * Binds the player screen's toolbar layout, title, player view and back button into a
 * Media3ExoPlayerActivity and clears them on unbind. Missing or mistyped views fail in the
 * constructor, and unbind throws if it is called twice.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class Media3ExoPlayerActivity_ViewBinding implements Unbinder {
  private Media3ExoPlayerActivity target;

  public Media3ExoPlayerActivity_ViewBinding(Media3ExoPlayerActivity target, View source) {
    this.target = target;

    // setFullscreen toggles toolbarLayout's visibility as a whole, and onCreate hands pvFullView
    // the ExoPlayer, so both must resolve to these types.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.pvFullView = Utils.findRequiredViewAsType(source, R.id.pv_full_view, "field 'pvFullView'", PlayerView.class);
    target.btnBackVideoPlayer = Utils.findRequiredViewAsType(source, R.id.btn_back_videoplayer, "field 'btnBackVideoPlayer'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    Media3ExoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.toolbarTitle = null;
    target.pvFullView = null;
    target.btnBackVideoPlayer = null;
  }
}
