/*
 * Gives typed access to the five views of the phone-contact dialog layout. inflate builds the
 * layout and passes its root to bind. bind looks up each required child id in order and returns a
 * binding only when all five are found, otherwise it throws. Callers fill the texts and the list
 * through the public fields and add getRoot to the dialog.
 */
package com.peltebex.peltebex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiButton;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

/**
 * View binding for custom_alert_dialog_for_phone_contact: the contact dialog's title, subtitle and
 * message, the list of phone numbers and the close button.
 */
public final class CustomAlertDialogForPhoneContactBinding {
    /**
     * Root of the dialog layout. Its getter is the view to hand to the dialog.
     */
    private final LinearLayout rootView;
    public final ZawgyiTextView bodyText;
    public final ZawgyiButton button;
    public final RecyclerView recyclerView;
    public final ZawgyiTextView subtitleText;
    public final ZawgyiTextView titleText;

    private CustomAlertDialogForPhoneContactBinding(LinearLayout rootView, ZawgyiTextView bodyText,
            ZawgyiButton button, RecyclerView recyclerView, ZawgyiTextView subtitleText, ZawgyiTextView titleText) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.button = button;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only a three-argument inflate exists here, so callers always say whether to attach. A null
     * parent works only with attachToParent false.
     */
    public static CustomAlertDialogForPhoneContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that bind runs on the layout's own root. When
        // asked, it is then added to parent with addView.
        View root = inflater.inflate(R.layout.custom_alert_dialog_for_phone_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an inflated custom_alert_dialog_for_phone_contact. The first id missing from the layout
     * is named in a NullPointerException.
     */
    public static CustomAlertDialogForPhoneContactBinding bind(View rootView) {
        int id;
        // The ids are checked in this order: body_text, button, recycler_view, subtitle_text,
        // title_text. The first one absent breaks out of the block with id still holding it, and
        // the later ids are not checked.
        missingId: {
            id = R.id.body_text;
            ZawgyiTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) { break missingId; }
            id = R.id.button;
            ZawgyiButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) { break missingId; }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) { break missingId; }
            id = R.id.subtitle_text;
            ZawgyiTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) { break missingId; }
            id = R.id.title_text;
            ZawgyiTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }
            // Reached only when all five lookups succeeded. The root must be a LinearLayout, or
            // the cast throws ClassCastException.
            return new CustomAlertDialogForPhoneContactBinding((LinearLayout) rootView, bodyText, button,
                    recyclerView, subtitleText, titleText);
        }
        // Turns the failing id into its full resource name, such as
        // com.peltebex.peltebex:id/title_text, so the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
