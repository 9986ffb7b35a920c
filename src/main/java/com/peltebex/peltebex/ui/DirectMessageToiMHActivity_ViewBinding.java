/*
 * Binds the toolbar, tab strip, pager and title of DirectMessageToiMHActivity to its fields, and
 * clears them on unbind. ButterKnife.bind locates this class by its _ViewBinding name and calls
 * the constructor. Each lookup throws if its id is missing or the view has another type. unbind
 * throws on a second call because target is already null.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.peltebex.peltebex.R;

public class DirectMessageToiMHActivity_ViewBinding implements Unbinder {

    private DirectMessageToiMHActivity target;

    public DirectMessageToiMHActivity_ViewBinding(DirectMessageToiMHActivity target, View source) {
        this.target = target;
        // These ids match the @BindView annotations on the activity's fields, so changing one side
        // means changing the other.
        target.toolbar = Utils.findRequiredViewAsType(source,R.id.toolbar_signup,"field 'toolbar'", Toolbar.class);
        target.mTabs = Utils.findRequiredViewAsType(source,R.id.tabs,"field 'mTabs'", PagerSlidingTabStrip.class);
        target.directMsgViewPager = Utils.findRequiredViewAsType(source,R.id.pager,"field 'directMsgViewPager'", ViewPager.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'",
                com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold.class);
    }

    @Override
    public void unbind() {
        DirectMessageToiMHActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated call fails at the check above.
        this.target = null;
        target.toolbar = null;
        target.mTabs = null;
        target.directMsgViewPager = null;
        target.toolbarTitle = null;
    }
}
