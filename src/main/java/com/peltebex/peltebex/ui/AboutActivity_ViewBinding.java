/*
 * Connects an AboutActivity instance to the views of its layout. The constructor looks up each
 * view by id in the given source view and assigns it, with the expected type, to the matching
 * activity field. A missing view or one of the wrong type fails the binding at that point; the
 * string names the field in that error. unbind nulls every bound field and the stored target. It
 * may run only once per binding and throws IllegalStateException on a second call.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mVersion = Utils.findRequiredViewAsType(source,
                R.id.version, "field 'mVersion'", ZawgyiTextViewWithBold.class);
        target.mYoteShin = Utils.findRequiredViewAsType(source,
                R.id.yote_shin, "field 'mYoteShin'", ZawgyiTextViewWithBold.class);
        target.mRateUs = Utils.findRequiredViewAsType(source,
                R.id.rate_us, "field 'mRateUs'", ZawgyiTextViewWithBold.class);
        target.mCopyRightTextView = Utils.findRequiredViewAsType(source,
                R.id.copy_right_text_view, "field 'mCopyRightTextView'",
                ZawgyiTextViewWithBold.class);
        target.mToolBar = Utils.findRequiredViewAsType(source,
                R.id.tool_bar_2, "field 'mToolBar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source,
                R.id.toolbar_title_2, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
        target.mAppLogo = Utils.findRequiredViewAsType(source,
                R.id.app_logo, "field 'mAppLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are. A repeat
        // call then hits the null check instead of clearing fields again.
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVersion = null;
        target.mYoteShin = null;
        target.mRateUs = null;
        target.mCopyRightTextView = null;
        target.mToolBar = null;
        target.mToolbarTitle = null;
        target.mAppLogo = null;
    }
}
