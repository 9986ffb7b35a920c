/*
 * Fills the eight view fields of a DirectMsgToiMHListAdapter.ViewHolder from a row view by
 * resource id, then nulls them on unbind. Each findRequiredViewAsType lookup fails on a missing
 * view or a wrong type and names the field in its message. Field and id names differ, for example
 * mainItem comes from card_view_2 and nameTextView from title_contact. A binding can be unbound
 * only once.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class DirectMsgToiMHListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DirectMsgToiMHListAdapter.ViewHolder target;

  public DirectMsgToiMHListAdapter$ViewHolder_ViewBinding(DirectMsgToiMHListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mainItem = Utils.findRequiredViewAsType(source, R.id.card_view_2, "field 'mainItem'", MaterialCardView.class);
    target.cardInfoDesc = Utils.findRequiredViewAsType(source, R.id.card_info_desc, "field 'cardInfoDesc'", LinearLayout.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", FrameLayout.class);
    target.contactPerson = Utils.findRequiredViewAsType(source, R.id.contact_person, "field 'contactPerson'", ZawgyiTextViewWithBold.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", ZawgyiTextViewWithBold.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.title_contact, "field 'nameTextView'", ZawgyiTextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_text_view, "field 'descTextView'", ZawgyiTextView.class);
    target.viewDetail = Utils.findRequiredViewAsType(source, R.id.contact_msg_view_detail, "field 'viewDetail'", ZawgyiTextViewWithBold.class);
  }

  @Override
  public void unbind() {
    DirectMsgToiMHListAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because the first call already cleared target; reading, checking
    // and then clearing in that order is what keeps this guard working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainItem = null;
    target.cardInfoDesc = null;
    target.titleContainer = null;
    target.contactPerson = null;
    target.desc = null;
    target.nameTextView = null;
    target.descTextView = null;
    target.viewDetail = null;
  }
}
