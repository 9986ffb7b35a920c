/*
 * Connects the fragment's @BindView fields to views in an inflated layout, and later disconnects
 * them. The constructor looks up each id in the source view and assigns the result to the matching
 * field. unbind sets those same fields back to null and drops the target, so a second call to
 * unbind throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

/**
 * Used as the Unbinder that ButterKnife.bind returns for the fragment.
 */
public class ContactMessageDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, and that null is what marks the bindings as cleared.
     */
    private ContactMessageDetailFragment target;

    /**
     * Every lookup is required: it fails with an exception naming the quoted field if the id is
     * missing from source or the view has another type.
     */
    public ContactMessageDetailFragment_ViewBinding(ContactMessageDetailFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", FrameLayout.class);
        target.mStickyScroll = Utils.findRequiredViewAsType(source, R.id.stickyScroll, "field 'mStickyScroll'", StickyScrollView.class);
        // Each id matches the @BindView annotation on its field, e.g. R.id.emptyList fills
        // mEmptyView.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'mEmptyView'", ZawgyiTextView.class);
        target.cp_name = Utils.findRequiredViewAsType(source, R.id.cp_name, "field 'cp_name'", ZawgyiTextViewWithBold.class);
        target.cp_email = Utils.findRequiredViewAsType(source, R.id.cp_email, "field 'cp_email'", ZawgyiTextViewWithBold.class);
        target.cp_phone = Utils.findRequiredViewAsType(source, R.id.cp_phone, "field 'cp_phone'", ZawgyiTextViewWithBold.class);
        target.contact_message_sending_time = Utils.findRequiredViewAsType(source, R.id.contact_message_sending_time, "field 'contact_message_sending_time'", ZawgyiTextViewWithBold.class);
        target.contact_message_title = Utils.findRequiredViewAsType(source, R.id.contact_message_title, "field 'contact_message_title'", ZawgyiTextViewWithBold.class);
        target.contact_message_description = Utils.findRequiredViewAsType(source, R.id.contact_message_description, "field 'contact_message_description'", ZawgyiTextViewWithBold.class);
        target.contactLink = Utils.findRequiredViewAsType(source, R.id.contactLink, "field 'contactLink'", ZawgyiTextViewWithBold.class);
        target.lblContactName = Utils.findRequiredViewAsType(source, R.id.lblContactName, "field 'lblContactName'", ZawgyiTextView.class);
        target.lblContactEmail = Utils.findRequiredViewAsType(source, R.id.lblContactEmail, "field 'lblContactEmail'", ZawgyiTextView.class);
        target.lblContactPhone = Utils.findRequiredViewAsType(source, R.id.lblContactPhone, "field 'lblContactPhone'", ZawgyiTextView.class);
        target.lblSendTime = Utils.findRequiredViewAsType(source, R.id.lblSendTime, "field 'lblSendTime'", ZawgyiTextView.class);
        target.lblContactTitle = Utils.findRequiredViewAsType(source, R.id.lblContactTitle, "field 'lblContactTitle'", ZawgyiTextView.class);
        target.lblContactDescription = Utils.findRequiredViewAsType(source, R.id.lblContactDescription, "field 'lblContactDescription'", ZawgyiTextView.class);
        target.linearContactLink = Utils.findRequiredViewAsType(source, R.id.linearContactLink, "field 'linearContactLink'", LinearLayout.class);
        target.cvContactPost = Utils.findRequiredViewAsType(source, R.id.cvContactPost, "field 'cvContactPost'", MaterialCardView.class);
    }

    /**
     * Can succeed only once for each binding.
     */
    @Override
    public void unbind() {
        ContactMessageDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat call stops at the check above.
        this.target = null;

        // Nulling each field drops the fragment's references to the views of the inflated layout.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mProgressView = null;
        target.mStickyScroll = null;
        target.mEmptyView = null;
        target.cp_name = null;
        target.cp_email = null;
        target.cp_phone = null;
        target.contact_message_sending_time = null;
        target.contact_message_title = null;
        target.contact_message_description = null;
        target.contactLink = null;
        target.lblContactName = null;
        target.lblContactEmail = null;
        target.lblContactPhone = null;
        target.lblSendTime = null;
        target.lblContactTitle = null;
        target.lblContactDescription = null;
        target.linearContactLink = null;
        target.cvContactPost = null;
    }
}
