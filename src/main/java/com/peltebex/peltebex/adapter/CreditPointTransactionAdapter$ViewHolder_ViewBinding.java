/*
 * Binds the three text views of a credit-point transaction row into a
 * CreditPointTransactionAdapter.ViewHolder and clears them again. The constructor looks up each id
 * in the source view, casts it and stores it in the holder. unbind nulls the fields and the
 * target, and throws IllegalStateException if called again.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class CreditPointTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CreditPointTransactionAdapter.ViewHolder target;

    public CreditPointTransactionAdapter$ViewHolder_ViewBinding(CreditPointTransactionAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a wrong widget type makes this lookup throw during construction.
        target.creditPoint = (ZawgyiTextViewWithBold) Utils.findRequiredViewAsType(source, R.id.credit_point_item_title, "field 'creditPoint'", ZawgyiTextViewWithBold.class);
        target.createdDate = (ZawgyiTextViewWithBold) Utils.findRequiredViewAsType(source, R.id.transaction_item_date, "field 'createdDate'", ZawgyiTextViewWithBold.class);
        target.description = (ZawgyiTextViewWithBold) Utils.findRequiredViewAsType(source, R.id.credit_point_desc, "field 'description'", ZawgyiTextViewWithBold.class);
    }

    @Override
    public void unbind() {
        CreditPointTransactionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.creditPoint = null;
        target.createdDate = null;
        target.description = null;
    }
}
