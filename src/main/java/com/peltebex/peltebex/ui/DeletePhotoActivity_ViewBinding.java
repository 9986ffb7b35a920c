/*
 * Binds the six views of DeletePhotoActivity, the toolbar, title, empty view, photo grid and save
 * controls, into its fields, and clears them again on unbind. Each constructor lookup throws if
 * its id is missing or the view has another type. unbind may run only once, because it nulls
 * target and throws on a second call.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.customgridview.DynamicGridView;

public class DeletePhotoActivity_ViewBinding implements Unbinder {

    private DeletePhotoActivity target;

    public DeletePhotoActivity_ViewBinding(DeletePhotoActivity target, View source) {
        this.target = target;
        // As on the other screens here, the toolbar is found under the toolbar_signup id.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_signup,"field 'mToolbar'",
                Toolbar.class);
        target.mToolbarTitle =  Utils.findRequiredViewAsType(source,R.id.toolbarTitle,
                "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source,R.id.empty_view,"field 'mEmptyView'",
                ZawgyiTextView.class);
        // The view at delete_img_grid_view must be the custom DynamicGridView, or the type check
        // fails.
        target.deleteImgGridView = Utils.findRequiredViewAsType(source,R.id.delete_img_grid_view,
                "field 'deleteImgGridView'", DynamicGridView.class);
        target.saveImgRearrange = Utils.findRequiredViewAsType(source,R.id.saveImgRearrange,"field 'saveImgRearrange'",
                ZawgyiTextView.class);
        target.cvSaveManagePhoto = Utils.findRequiredViewAsType(source,R.id.cvSaveManagePhoto,"field 'cvSaveManagePhoto'",
                MaterialCardView.class);
    }

    @Override
    public void unbind() {
        DeletePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind hit the null check above.
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mEmptyView = null;
        target.deleteImgGridView = null;
        target.saveImgRearrange = null;
        target.cvSaveManagePhoto = null;
    }
}
