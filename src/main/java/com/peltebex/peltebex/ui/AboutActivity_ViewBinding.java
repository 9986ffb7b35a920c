package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mVersion = Utils.findRequiredViewAsType(source,
                2131363745, "field 'mVersion'", ZawgyiTextViewWithBold.class);
        target.mYoteShin = Utils.findRequiredViewAsType(source,
                2131363794, "field 'mYoteShin'", ZawgyiTextViewWithBold.class);
        target.mRateUs = Utils.findRequiredViewAsType(source,
                2131363232, "field 'mRateUs'", ZawgyiTextViewWithBold.class);
        target.mCopyRightTextView = Utils.findRequiredViewAsType(source,
                2131362150, "field 'mCopyRightTextView'",
                ZawgyiTextViewWithBold.class);
        target.mToolBar = Utils.findRequiredViewAsType(source,
                2131363512, "field 'mToolBar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source,
                2131363517, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
        target.mAppLogo = Utils.findRequiredViewAsType(source,
                2131361930, "field 'mAppLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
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
