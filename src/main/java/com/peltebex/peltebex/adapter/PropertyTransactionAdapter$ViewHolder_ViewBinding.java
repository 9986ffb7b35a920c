/*
 * Connects each of the fourteen ZawgyiTextView fields of a PropertyTransactionAdapter.ViewHolder
 * to its view inside an inflated row, and later disconnects them. The constructor looks up each id
 * under the source view and assigns the typed result to the matching holder field. unbind sets
 * every one of those fields back to null and drops the held holder, so each binding can be unbound
 * only once.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class PropertyTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound until unbind runs; a null value here is how a repeated unbind
   * call is detected.
   */
  private PropertyTransactionAdapter.ViewHolder target;

  public PropertyTransactionAdapter$ViewHolder_ViewBinding(PropertyTransactionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the quoted field if the id is missing
    // under source or the view found is not a ZawgyiTextView, so a layout lacking any of these ids
    // fails here at binding time rather than later on use.
    target.itemCategory = Utils.findRequiredViewAsType(source, R.id.item_category, "field 'itemCategory'", ZawgyiTextView.class);
    target.itemTownship = Utils.findRequiredViewAsType(source, R.id.item_township, "field 'itemTownship'", ZawgyiTextView.class);
    target.itemDivision = Utils.findRequiredViewAsType(source, R.id.item_division, "field 'itemDivision'", ZawgyiTextView.class);
    target.itemArea = Utils.findRequiredViewAsType(source, R.id.item_area, "field 'itemArea'", ZawgyiTextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", ZawgyiTextView.class);
    target.itemTransactionDate = Utils.findRequiredViewAsType(source, R.id.item_transaction_date, "field 'itemTransactionDate'", ZawgyiTextView.class);
    target.itemNote = Utils.findRequiredViewAsType(source, R.id.item_note, "field 'itemNote'", ZawgyiTextView.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", ZawgyiTextView.class);
    target.lblTownship = Utils.findRequiredViewAsType(source, R.id.lblTownship, "field 'lblTownship'", ZawgyiTextView.class);
    target.lblDivision = Utils.findRequiredViewAsType(source, R.id.lblDivision, "field 'lblDivision'", ZawgyiTextView.class);
    target.lblArea = Utils.findRequiredViewAsType(source, R.id.lblArea, "field 'lblArea'", ZawgyiTextView.class);
    target.lblPrice = Utils.findRequiredViewAsType(source, R.id.lblPrice, "field 'lblPrice'", ZawgyiTextView.class);
    target.lblDay = Utils.findRequiredViewAsType(source, R.id.lblDay, "field 'lblDay'", ZawgyiTextView.class);
    target.lblDescription = Utils.findRequiredViewAsType(source, R.id.lblDescription, "field 'lblDescription'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    PropertyTransactionAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // holder reachable.
    this.target = null;

    // Nulling every field lets the row's views be released while the holder object may still be
    // referenced.
    target.itemCategory = null;
    target.itemTownship = null;
    target.itemDivision = null;
    target.itemArea = null;
    target.itemPrice = null;
    target.itemTransactionDate = null;
    target.itemNote = null;
    target.lblType = null;
    target.lblTownship = null;
    target.lblDivision = null;
    target.lblArea = null;
    target.lblPrice = null;
    target.lblDay = null;
    target.lblDescription = null;
  }
}
