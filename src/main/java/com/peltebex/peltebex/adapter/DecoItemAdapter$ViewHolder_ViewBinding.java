/*
 * Looks up the six views of a DecoItemAdapter.ViewHolder by resource id inside a row view and
 * stores them in the holder's fields, then clears those fields again on unbind. The constructor
 * does all lookups at once, and findRequiredViewAsType fails on a missing or wrongly typed view,
 * naming the field in its message. unbind may run once per binding, because it nulls the stored
 * target.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class DecoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DecoItemAdapter.ViewHolder target;

  public DecoItemAdapter$ViewHolder_ViewBinding(DecoItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.decoImg = Utils.findRequiredViewAsType(source, R.id.deco_img_2, "field 'decoImg'", ImageView.class);
    target.decoItemTitle = Utils.findRequiredViewAsType(source, R.id.deco_item_title, "field 'decoItemTitle'", ZawgyiTextViewWithBold.class);
    target.decoItemPrice = Utils.findRequiredViewAsType(source, R.id.deco_item_price, "field 'decoItemPrice'", ZawgyiTextViewWithBold.class);
    target.decoItemDesc = Utils.findRequiredViewAsType(source, R.id.deco_item_desc, "field 'decoItemDesc'", ZawgyiTextView.class);
    target.decoItemTitleWithImage = Utils.findRequiredViewAsType(source, R.id.deco_item_title_with_image, "field 'decoItemTitleWithImage'", ZawgyiTextView.class);
    target.cardViewDecoItem = Utils.findRequiredViewAsType(source, R.id.card_view_deco_item, "field 'cardViewDecoItem'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    DecoItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decoImg = null;
    target.decoItemTitle = null;
    target.decoItemPrice = null;
    target.decoItemDesc = null;
    target.decoItemTitleWithImage = null;
    target.cardViewDecoItem = null;
  }
}
