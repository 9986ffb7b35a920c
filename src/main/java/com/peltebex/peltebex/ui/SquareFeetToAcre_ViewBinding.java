/*
 * Connects the SquareFeetToAcre fields to views of an inflated layout and later releases them. The
 * constructor looks up each id under the source view and casts it to the field's type, passing a
 * field description for the lookup's error message. unbind drops its own reference first and then
 * nulls each bound field, so the fragment no longer holds the old views.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class SquareFeetToAcre_ViewBinding implements Unbinder {
    private SquareFeetToAcre target;

    /**
     * All eleven bound fields are assigned here. A layout that lacks any of the ids, or holds a
     * view of another type, makes the required lookup throw with that field's description.
     */
    public SquareFeetToAcre_ViewBinding(SquareFeetToAcre target, View source) {
        this.target = target;

        target.lblTaxCalTitle = (ZawgyiTextView) Utils.findRequiredViewAsType(source, R.id.lbl_tax_cal_title, "field 'lblTaxCalTitle'", ZawgyiTextView.class);
        target.rbSquareFeetToAcre = (RadioButton) Utils.findRequiredViewAsType(source, R.id.rb_square_feet_to_acre, "field 'rbSquareFeetToAcre'", RadioButton.class);
        target.rbAcreToSquareFeet = (RadioButton) Utils.findRequiredViewAsType(source, R.id.rb_acre_to_square_feet, "field 'rbAcreToSquareFeet'", RadioButton.class);
        target.lblWidth = (ZawgyiTextView) Utils.findRequiredViewAsType(source, R.id.acre_lbl_width, "field 'lblWidth'", ZawgyiTextView.class);
        target.lblHeight = (ZawgyiTextView) Utils.findRequiredViewAsType(source, R.id.acre_lbl_height, "field 'lblHeight'", ZawgyiTextView.class);
        target.widthEditText = (ZawgyiEditText) Utils.findRequiredViewAsType(source, R.id.acre_value_width, "field 'widthEditText'", ZawgyiEditText.class);
        target.heightEditText = (ZawgyiEditText) Utils.findRequiredViewAsType(source, R.id.acre_value_height, "field 'heightEditText'", ZawgyiEditText.class);
        target.heightContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.acre_height_container, "field 'heightContainer'", LinearLayout.class);
        target.lblCalculate = (ZawgyiTextView) Utils.findRequiredViewAsType(source, R.id.lbl_calculate, "field 'lblCalculate'", ZawgyiTextView.class);
        target.mainScrollView = (ScrollView) Utils.findRequiredViewAsType(source, R.id.acre_layout_container, "field 'mainScrollView'", ScrollView.class);
        target.mCalculateCardView = (MaterialCardView) Utils.findRequiredViewAsType(source, R.id.acre_calculate_card_view, "field 'mCalculateCardView'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
        SquareFeetToAcre target = this.target;
        // A second call to unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound fields are cleared; messageView, resultDialog and the service stay set on
        // the fragment.
        target.lblTaxCalTitle = null;
        target.rbSquareFeetToAcre = null;
        target.rbAcreToSquareFeet = null;
        target.lblWidth = null;
        target.lblHeight = null;
        target.widthEditText = null;
        target.heightEditText = null;
        target.heightContainer = null;
        target.lblCalculate = null;
        target.mainScrollView = null;
        target.mCalculateCardView = null;
    }
}
