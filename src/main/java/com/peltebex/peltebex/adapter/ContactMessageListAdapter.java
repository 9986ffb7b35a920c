/*
 * Supplies contact-message rows to an AdapterView from a raw list of Message objects. getView
 * fills a recycled or newly inflated contact_message_item row from the message at that position.
 * Callers change the list through addMessages, removeMessage, replaceMessages and
 * markMessageAsRead, which call notifyDataSetChanged when they change it. Title, sender and label
 * text pass through the Zawgyi/Unicode converters in Utils, and the Zawgyi form is chosen when
 * Utils.isUnicodeFontNeeded() is true. Tapping a row's card opens ContactMessageDetailActivity for
 * that message's id.
 */
package com.peltebex.peltebex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Message;
import com.peltebex.peltebex.ui.ContactMessageDetailActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContactMessageListAdapter extends BaseAdapter {

    /**
     * One detector is shared by all rows and all adapter instances, and is handed to every Utils
     * conversion call.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Elements are cast to Message wherever they are read; replaceMessages may swap this for the
     * caller's own list object.
     */
    private List messages = new ArrayList();
    private final Activity activity;
    /**
     * Read in getView for the "current_culture" value that picks the _en or _mm label strings.
     */
    private final TinyDB tinyDb;
    private final LayoutInflater layoutInflater;
    
    public ContactMessageListAdapter(Activity context) {
        activity = context;
        layoutInflater = LayoutInflater.from(activity);
        tinyDb = new TinyDB(activity);
    }

    /**
     * The id string is parsed into the int extra "post_id", so "42" becomes 42; a non-numeric id
     * makes Integer.parseInt throw NumberFormatException when the card is tapped.
     */
    private void startMessageDetail(Message item, View v) {
        Intent intent = new Intent(activity, ContactMessageDetailActivity.class);
        intent.putExtra("post_id", Integer.parseInt(item.getMessageId()));
        activity.startActivity(intent);
    }

    /**
     * Appends in the given order without checking ids, so a message added twice shows twice. If
     * replaceMessages last installed a caller's list, that caller's list is the one that grows.
     */
    public void addMessages(List message) {
        messages.addAll(message);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first message whose id equals messageId. If none matches, the list is
     * untouched and no refresh is sent.
     */
    public void removeMessage(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (((Message) messages.get(i)).getMessageId().equals(messageId)) {
                messages.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * After this the adapter holds the caller's list itself, so later edits by either side affect
     * the same list.
     */
    public void replaceMessages(List message) {
        // Clearing is skipped when the current list is passed back in, since clearing it would
        // empty the very list being installed.
        if (messages != message) {
            messages.clear();
        }
        messages = message;
        notifyDataSetChanged();
    }

    /**
     * Only the first matching message is changed. getView paints a card with status 3 using
     * card_unread_background and any other status with card_read_background.
     */
    public void markMessageAsRead(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (((Message) messages.get(i)).getMessageId().equals(messageId)) {
                ((Message) messages.get(i)).setMessageStatus(3);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row carries its holder in its tag. A new row is inflated without attaching to
        // parent, and its holder is bound once and stored in the tag.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = layoutInflater.inflate(R.layout.contact_message_item, parent, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        final Message message = (Message) messages.get(position);
        if (message.getMessageStatus() == 3) {
            holder.mCardView.setCardBackgroundColor(activity.getResources().getColor(R.color.card_unread_background));
        } else {
            holder.mCardView.setCardBackgroundColor(activity.getResources().getColor(R.color.card_read_background));
        }
        // Each text is set first in plain or Unicode form and then replaced by its Zawgyi form
        // when isUnicodeFontNeeded() is true; the prefix checks below set the title again in every
        // branch.
        holder.mItemTitle.setText(message.getMessageTitle());
        if (Utils.isUnicodeFontNeeded()) {
            holder.mItemTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, message.getMessageTitle()));
        }

        // Titles carrying a known prefix are shown with a fixed prefix followed by the converted remainder
        if (message.getMessageTitle().contains("\u1006\u1000\u1039\u101e\u103c\u101a\u1039\u1031\u1019\u1038\u103b\u1019\u1014\u1039\u1038\u103b\u1001\u1004\u1039\u1038 - ")) {
            // split treats the prefix as a pattern, and parts[1] is the text after the first
            // occurrence. For example, "<prefix>body" yields ["", "body"]. If the title ends with
            // the prefix, trailing empty strings are dropped and parts.length is at most 1, so the
            // else branch converts the whole title.
            String[] parts = message.getMessageTitle().split("\u1006\u1000\u1039\u101e\u103c\u101a\u1039\u1031\u1019\u1038\u103b\u1019\u1014\u1039\u1038\u103b\u1001\u1004\u1039\u1038 - ");
            if (parts.length > 1) {
                String mMessageTitle = parts[1];
                // The displayed prefix is a fixed literal that differs from the matched one. The
                // remainder is converted to Unicode, or both prefix and remainder are converted to
                // Zawgyi when the font needs it.
                holder.mItemTitle.setText("\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - " + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, mMessageTitle));
                if (Utils.isUnicodeFontNeeded()) {
                    holder.mItemTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, "\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - ") + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, mMessageTitle));
                }
            } else {
                holder.mItemTitle.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, message.getMessageTitle()));
                if (Utils.isUnicodeFontNeeded()) {
                    holder.mItemTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, message.getMessageTitle()));
                }
            }
        } else if (message.getMessageTitle().contains("\u1006\u1000\u1039\u107e\u101e\u101a\u1039\u1031\u1019\u1038\u103a\u1019\u108f\u1039\u1038\u103a\u1001\u1004\u1039\u1038 - ")) {
            String[] parts = message.getMessageTitle().split("\u1006\u1000\u1039\u107e\u101e\u101a\u1039\u1031\u1019\u1038\u103a\u1019\u108f\u1039\u1038\u103a\u1001\u1004\u1039\u1038 - ");
            if (parts.length > 1) {
                String mMessageTitle = parts[1];
                holder.mItemTitle.setText("\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - " + Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, mMessageTitle));
                if (Utils.isUnicodeFontNeeded()) {
                    holder.mItemTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, "\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - ") + Utils.unicodeToZawgyiWithDetector(zawgyiDetector, mMessageTitle));
                }
            } else {
                holder.mItemTitle.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, message.getMessageTitle()));
                if (Utils.isUnicodeFontNeeded()) {
                    holder.mItemTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, message.getMessageTitle()));
                }
            }
        } else {
            holder.mItemTitle.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, message.getMessageTitle()));
            if (Utils.isUnicodeFontNeeded()) {
                holder.mItemTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, message.getMessageTitle()));
            }
        }


        // The sender name follows the same two-step pattern: Unicode first, then replaced by
        // Zawgyi when needed.
        holder.mContactPerson.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, message.getMessageSenderName()));
        if (Utils.isUnicodeFontNeeded()) {
            holder.mContactPerson.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, message.getMessageSenderName()));
        }

        holder.mTitleContact.setText(R.string.contact_message_title_mm);
        if (Utils.isUnicodeFontNeeded()) {
            holder.mTitleContact.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, activity.getString(R.string.contact_message_title_mm)));
        }

        // The lambda captures this position's message, so a recycled row always opens the message
        // it currently shows.
        holder.mCardView.setOnClickListener(v -> startMessageDetail(message, v));
        // Any stored value containing "en" selects the English strings with no Zawgyi conversion.
        // Every other value selects the _mm strings, which are converted when
        // isUnicodeFontNeeded() is true.
        final String language = tinyDb.getString("current_culture");
        if (language.contains("en")) {
            holder.mTitleContact.setText(activity.getString(R.string.contact_message_title_en));
            holder.contactMsgViewDetail.setText(activity.getString(R.string.view_detail_en));
        } else {
            holder.mTitleContact.setText(activity.getString(R.string.contact_message_title_mm));
            holder.contactMsgViewDetail.setText(activity.getString(R.string.view_detail_mm));

            if (Utils.isUnicodeFontNeeded()) {
                holder.mTitleContact.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, activity.getString(R.string.contact_message_title_mm)));
                holder.contactMsgViewDetail.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, activity.getString(R.string.view_detail_mm)));
            }
        }

        return view;
    }

    /**
     * Stored in each row's tag so getView reuses these widget references; ButterKnife fills the
     * annotated fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.item_title_2)
        ZawgyiTextViewWithBold mItemTitle;
        @BindView(R.id.contact_person)
        ZawgyiTextViewWithBold mContactPerson;
        @BindView(R.id.card_view_2)
        MaterialCardView mCardView;
        @BindView(R.id.title_contact)
        ZawgyiTextView mTitleContact;
        @BindView(R.id.contact_msg_view_detail)
        ZawgyiTextViewWithBold contactMsgViewDetail;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
