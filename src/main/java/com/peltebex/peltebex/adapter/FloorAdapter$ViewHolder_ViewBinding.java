/*
 * Binds the tvName field of a FloorAdapter.ViewHolder to the tvName view inside a row, and later
 * releases it. The constructor does the lookup and stores the holder, and unbind clears both.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class FloorAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FloorAdapter.ViewHolder holder;

    public FloorAdapter$ViewHolder_ViewBinding(FloorAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // Fails at once if the row has no tvName view or that view is not a ZawgyiTextView.
        viewHolder.tvName = (ZawgyiTextView) Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", ZawgyiTextView.class);
    }

    @Override
    public void unbind() {
        FloorAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.tvName = null;
            return;
        }
        // Reached only on a second unbind, because the first call already nulled holder.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
