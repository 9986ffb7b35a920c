/*
 * Links each view-annotated field of SubUsersActivity to its view, and clears them again.
 * ButterKnife.bind builds this class and fills the fields in its constructor, and unbind sets them
 * back to null.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class SubUsersActivity_ViewBinding implements Unbinder {
    private SubUsersActivity activity;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or has a different view
     * type, and names the field in the message, for example "field 'spinnerYear'".
     */
    public SubUsersActivity_ViewBinding(SubUsersActivity activity, View view) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
        activity.emptyView = Utils.findRequiredViewAsType(view, R.id.mylist_empty, "field 'emptyView'", ZawgyiTextView.class);
        activity.subUsersContainer = Utils.findRequiredViewAsType(view, R.id.sub_users_container, "field 'subUsersContainer'", LinearLayout.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressBar'", ProgressBar.class);
        activity.dateStr = Utils.findRequiredViewAsType(view, R.id.date_str, "field 'dateStr'", ZawgyiTextViewWithBold.class);
        activity.spinnerMonth = Utils.findRequiredViewAsType(view, R.id.spinner_month, "field 'spinnerMonth'", Spinner.class);
        activity.spinnerYear = Utils.findRequiredViewAsType(view, R.id.spinner_year, "field 'spinnerYear'", Spinner.class);
        activity.cvSubUserPostSearch = Utils.findRequiredViewAsType(view, R.id.cv_sub_user_post_search, "field 'cvSubUserPostSearch'", MaterialCardView.class);
    }

    /**
     * The activity reference is cleared before the fields, so a second call finds it null and
     * throws "Bindings already cleared." instead of clearing twice.
     */
    @Override
    public void unbind() {
        SubUsersActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.emptyView = null;
        target.subUsersContainer = null;
        target.progressBar = null;
        target.dateStr = null;
        target.spinnerMonth = null;
        target.spinnerYear = null;
        target.cvSubUserPostSearch = null;
    }
}
