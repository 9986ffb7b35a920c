/*
 * Wires three views of SliderImageActivity from a root view and clears them again on unbind.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.CustomViewPager;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class SliderImageActivity_ViewBinding implements Unbinder {
    private SliderImageActivity target;

    public SliderImageActivity_ViewBinding(SliderImageActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted text names the
        // field in any error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        SliderImageActivity target = this.target;
        // A second unbind call throws, because the target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.viewPager = null;
    }
}
