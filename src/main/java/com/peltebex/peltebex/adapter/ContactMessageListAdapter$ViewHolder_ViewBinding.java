/*
 * Binds the five views of a contact-message list row into a ContactMessageListAdapter.ViewHolder,
 * and later clears them. The constructor looks up each view by id in the given row view, casts it
 * to its widget type and stores it in the holder's field. unbind nulls those fields and the stored
 * target, so it can succeed only once.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class ContactMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactMessageListAdapter.ViewHolder target;

    public ContactMessageListAdapter$ViewHolder_ViewBinding(ContactMessageListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, so a layout mismatch fails here at bind time instead of leaving a null field.
        target.mItemTitle = (ZawgyiTextViewWithBold) Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", ZawgyiTextViewWithBold.class);
        target.mContactPerson = (ZawgyiTextViewWithBold) Utils.findRequiredViewAsType(source, R.id.item_contact_person, "field 'mContactPerson'", ZawgyiTextViewWithBold.class);
        target.mCardView = (MaterialCardView) Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", MaterialCardView.class);
        target.mTitleContact = (ZawgyiTextView) Utils.findRequiredViewAsType(source, R.id.title_contact_inbox, "field 'mTitleContact'", ZawgyiTextView.class);
        target.contactMsgViewDetail = (ZawgyiTextViewWithBold) Utils.findRequiredViewAsType(source, R.id.contact_message_view_detail, "field 'contactMsgViewDetail'", ZawgyiTextViewWithBold.class);
    }

    @Override
    public void unbind() {
        ContactMessageListAdapter.ViewHolder target = this.target;
        // A second call lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemTitle = null;
        target.mContactPerson = null;
        target.mCardView = null;
        target.mTitleContact = null;
        target.contactMsgViewDetail = null;
    }
}
