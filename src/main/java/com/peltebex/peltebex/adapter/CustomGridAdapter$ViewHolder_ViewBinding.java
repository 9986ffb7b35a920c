/*
 * Binds the single ImageView of a grid image cell into a CustomGridAdapter.ViewHolder and clears
 * it again. A missing or mistyped view throws during construction, and unbind throws
 * IllegalStateException after a previous unbind.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;

public class CustomGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CustomGridAdapter.ViewHolder target;

    public CustomGridAdapter$ViewHolder_ViewBinding(CustomGridAdapter.ViewHolder target, View source) {
        this.target = target;

        target.img = (ImageView) Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    public void unbind() {
        CustomGridAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
    }
}
