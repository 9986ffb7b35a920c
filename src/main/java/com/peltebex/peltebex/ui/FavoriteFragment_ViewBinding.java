/*
 * Connects six views of a FavoriteFragment's layout to its fields and releases them again. The
 * constructor finds each required view by id under the source view and casts it to the field's
 * declared type. unbind clears the stored target first, then nulls the same six fields, and throws
 * if it is called again.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // The loveListView id is bound as a plain ListView.
    target.mPagingListView = Utils.findRequiredViewAsType(source, R.id.loveListView, "field 'mPagingListView'", ListView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.favorite_progress_view, "field 'mProgressView'", ProgressBar.class);
    // The field keeps its spelling mEmptyVew and binds the layout's emptyview id.
    target.mEmptyVew = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyVew'", ZawgyiTextView.class);
    target.favoriteSpinner = Utils.findRequiredViewAsType(source, R.id.favoriteSpinner, "field 'favoriteSpinner'", Spinner.class);
    target.favoriteSpinnerCardView = Utils.findRequiredViewAsType(source, R.id.favoriteSpinnerCardView, "field 'favoriteSpinnerCardView'", CardView.class);
    target.layoutFavListView = Utils.findRequiredViewAsType(source, R.id.layoutFavListView, "field 'layoutFavListView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // Guards against a repeated unbind, which finds the stored target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagingListView = null;
    target.mProgressView = null;
    target.mEmptyVew = null;
    target.favoriteSpinner = null;
    target.favoriteSpinnerCardView = null;
    target.layoutFavListView = null;
  }
}
