/*
 * Binds the map screen's toolbar, title, tap hint, search card, search field and confirm card into
 * a MapActivity's fields, and nulls them again on unbind. Any missing or mistyped view fails in
 * the constructor. A second unbind throws, because the target field is cleared first.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Must run before MapActivity's onCreate uses these fields. The listeners set there depend on
   * mapSearchCardView and cvOk being non-null.
   */
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.lblTapToSelect = Utils.findRequiredViewAsType(source, R.id.lbl_taptoselect, "field 'lblTapToSelect'", ZawgyiTextViewWithBold.class);
    target.mapSearchCardView = Utils.findRequiredViewAsType(source, R.id.map_search_card_view, "field 'mapSearchCardView'", MaterialCardView.class);
    target.mapSearchEditText = Utils.findRequiredViewAsType(source, R.id.map_search_edit_text, "field 'mapSearchEditText'", ZawgyiEditText.class);
    target.cvOk = Utils.findRequiredViewAsType(source, R.id.cv_ok, "field 'cvOk'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.lblTapToSelect = null;
    target.mapSearchCardView = null;
    target.mapSearchEditText = null;
    target.cvOk = null;
  }
}
