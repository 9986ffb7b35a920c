/*
 * Connects PropertyTaxCalculator's annotated view fields to the views inside a given root view,
 * and lets them be cleared again. ButterKnife.bind(this, view) in the fragment's onCreateView
 * reaches the constructor, which looks up every id in the inflated layout. unbind later nulls the
 * same fields and may be called only once.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class PropertyTaxCalculator_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private PropertyTaxCalculator target;

  public PropertyTaxCalculator_ViewBinding(PropertyTaxCalculator target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, raises an error naming the
    // quoted field. The layout must therefore contain all nine ids.
    target.mCategoryRDGroup = Utils.findRequiredViewAsType(source, R.id.category_radio_group, "field 'mCategoryRDGroup'", RadioGroup.class);
    target.mRadioSale = Utils.findRequiredViewAsType(source, R.id.radio_sale, "field 'mRadioSale'", RadioButton.class);
    target.mRadioRent = Utils.findRequiredViewAsType(source, R.id.radio_rent, "field 'mRadioRent'", RadioButton.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.tax_calculator_amount, "field 'mAmount'", ZawgyiEditText.class);
    target.mCalculateCardView = Utils.findRequiredViewAsType(source, R.id.tax_calculate_card_view, "field 'mCalculateCardView'", MaterialCardView.class);
    target.lblTaxCalStr = Utils.findRequiredViewAsType(source, R.id.lbl_tax_calculator_str, "field 'lblTaxCalStr'", ZawgyiTextView.class);
    target.lblTaxCurrency = Utils.findRequiredViewAsType(source, R.id.lbl_tax_calculator_currency, "field 'lblTaxCurrency'", ZawgyiTextView.class);
    target.lblCalculate = Utils.findRequiredViewAsType(source, R.id.lbl_calculate, "field 'lblCalculate'", ZawgyiTextView.class);
    target.mainTaxCalContainer = Utils.findRequiredViewAsType(source, R.id.main_tax_calculator_container, "field 'mainTaxCalContainer'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PropertyTaxCalculator target = this.target;
    // A second unbind call fails here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the bindings count as released before the fields are nulled
    // below.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.mCategoryRDGroup = null;
    target.mRadioSale = null;
    target.mRadioRent = null;
    target.mAmount = null;
    target.mCalculateCardView = null;
    target.lblTaxCalStr = null;
    target.lblTaxCurrency = null;
    target.lblCalculate = null;
    target.mainTaxCalContainer = null;
  }
}
