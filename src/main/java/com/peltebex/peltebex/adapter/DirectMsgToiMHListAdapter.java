/*
 * Backs a list of direct-message Posts. getView fills each row with the sender's name and enquiry,
 * sets labels by the saved culture and picks a card color from the viewed flag, and a tap opens
 * DirectMsgToiMHDetailActivity with the post's id and view state. setItems replaces the list,
 * addItems extends it, and markViewed flips one post's viewed flag so the next redraw recolors
 * that row. A TinyDB made in the constructor and a static ZawgyiDetector serve every row.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.DirectMsgToiMHDetailActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DirectMsgToiMHListAdapter extends BaseAdapter {
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    Context context;
    private List items = new ArrayList();

    /**
     * Created once per adapter; current_culture is read from it on every getView, so a culture
     * change applies on the next redraw.
     */
    private TinyDB tinyDb;

    public DirectMsgToiMHListAdapter(Context context) {
        super();
        this.context = context;
        tinyDb = new TinyDB(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * When a different list arrives, the old list object is emptied before the reference is
     * swapped, so anyone else holding the old list sees it cleared; passing the same list skips
     * the clear.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Scans in order for the first post whose getId equals the parsed id, sets its viewed flag to
     * 1, redraws and stops, so any later duplicates stay unchanged. A non-numeric id makes
     * Integer.valueOf throw NumberFormatException, and if nothing matches, the list and the view
     * are left untouched.
     */
    public void markViewed(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (((Post) items.get(i)).getId() == Integer.valueOf(id)) {
                ((Post) items.get(i)).setViewed(1);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.direct_msg_imh_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Post item = (Post) items.get(position);
        // The title container is hidden and the description block is shown on every bind, so
        // recycled rows always use the same layout.
        viewHolder.titleContainer.setVisibility(View.GONE);
        viewHolder.cardInfoDesc.setVisibility(View.VISIBLE);
        viewHolder.contactPerson.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, item.getName()));

        viewHolder.desc.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, item.getEnquiry()));
        // When the font check is true, both texts are overwritten with the reverse conversion of
        // the raw fields.
        if (Utils.isUnicodeFontNeeded()) {
            viewHolder.contactPerson.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, item.getName()));
            viewHolder.desc.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, item.getEnquiry()));
        }
        // Any culture string containing "en" gets the English labels; every other value gets the
        // Myanmar labels, which are converted again when the font check is true.
        if (tinyDb.getString("current_culture").contains("en")) {
            viewHolder.nameTextView.setText(context.getResources().getString(R.string.direct_msg_imh_name_en));
            viewHolder.descTextView.setText(context.getResources().getString(R.string.direct_msg_imh_desc_en));
            viewHolder.viewDetail.setText(context.getResources().getString(R.string.view_detail_en));
        } else {
            viewHolder.nameTextView.setText(context.getResources().getString(R.string.direct_msg_imh_name_mm));
            viewHolder.descTextView.setText(context.getResources().getString(R.string.direct_msg_imh_desc_mm));
            viewHolder.viewDetail.setText(context.getResources().getString(R.string.view_detail_mm));
            if (Utils.isUnicodeFontNeeded()) {
                viewHolder.nameTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, context.getResources().getString(R.string.direct_msg_imh_name_mm)));
                viewHolder.descTextView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, context.getResources().getString(R.string.direct_msg_imh_desc_mm)));
                viewHolder.viewDetail.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, context.getResources().getString(R.string.view_detail_mm)));
            }
        }
        // A viewed value of 1 takes card_unread_imh_background, and any other value takes
        // card_read_background.
        if (item.getViewed() == 1) {
            viewHolder.mainItem.setCardBackgroundColor(context.getResources().getColor(R.color.card_unread_imh_background));
        } else {
            viewHolder.mainItem.setCardBackgroundColor(context.getResources().getColor(R.color.card_read_background));
        }
        // Rebound on every getView, so the listener captures the post now at this position.
        viewHolder.mainItem.setOnClickListener(view -> {
            openDetail(item, view);
        });

        return convertView;
    }

    private void openDetail(Post item, View view) {
        Intent intent = new Intent(context, DirectMsgToiMHDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("viewed", item.getViewed());
        // A null viewed date is sent as an empty string, so the viewed_date extra is never null.
        if (item.getViewedDate() == null)
            intent.putExtra("viewed_date", "");
        else
            intent.putExtra("viewed_date", item.getViewedDate());
        context.startActivity(intent);
    }

    public class ViewHolder {
        @BindView(R.id.card_view_2)
        MaterialCardView mainItem;
        @BindView(R.id.card_info_desc)
        LinearLayout cardInfoDesc;
        @BindView(R.id.title_container)
        FrameLayout titleContainer;

        @BindView(R.id.contact_person)
        ZawgyiTextViewWithBold contactPerson;
        @BindView(R.id.desc)
        ZawgyiTextViewWithBold desc;

        @BindView(R.id.title_contact)
        ZawgyiTextView nameTextView;
        @BindView(R.id.desc_text_view)
        ZawgyiTextView descTextView;

        @BindView(R.id.contact_msg_view_detail)
        ZawgyiTextViewWithBold viewDetail;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
