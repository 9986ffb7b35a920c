/*
 * Wires the four view fields of a CarsAdapter.ViewHolder to views found by id in a card layout,
 * and clears them again. The constructor fills the fields. unbind works only once, because it
 * nulls the stored target, and a second call throws IllegalStateException.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class CarsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarsAdapter.ViewHolder target;

  public CarsAdapter$ViewHolder_ViewBinding(CarsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, with a message naming the field, if the id is missing or the
    // view has another class, so a layout without any of these views breaks when the binding is
    // constructed.
    target.imgCar = Utils.findRequiredViewAsType(source, R.id.imgCar, "field 'imgCar'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", ZawgyiTextViewWithBold.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", ZawgyiTextViewWithBold.class);
    target.cvCarSale = Utils.findRequiredViewAsType(source, R.id.cvCarSale, "field 'cvCarSale'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    CarsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCar = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.cvCarSale = null;
  }
}
