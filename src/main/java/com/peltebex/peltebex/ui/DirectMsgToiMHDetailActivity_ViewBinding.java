/*
 * ButterKnife view binding for the direct-message detail activity. The constructor looks up each
 * @BindView id in the source view and assigns it to the matching activity field, checked against
 * its declared type. unbind() reverses this by nulling every one of those fields and may run only
 * once per binding.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class DirectMsgToiMHDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it; null afterwards marks the binding as
   * released.
   */
  private DirectMsgToiMHDetailActivity target;

  /**
   * Every lookup must succeed: findRequiredViewAsType throws if an id is missing from the layout
   * or the view has a different type, so the layout and the annotated fields must stay in step.
   */
  public DirectMsgToiMHDetailActivity_ViewBinding(DirectMsgToiMHDetailActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception message when this lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mProgressView'", FrameLayout.class);
    target.mStickyScroll = Utils.findRequiredViewAsType(source, R.id.sticky_scroll, "field 'mStickyScroll'", StickyScrollView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", ZawgyiTextView.class);
    target.cp_name = Utils.findRequiredViewAsType(source, R.id.cp_name, "field 'cp_name'", ZawgyiTextViewWithBold.class);
    target.cp_email = Utils.findRequiredViewAsType(source, R.id.cp_email, "field 'cp_email'", ZawgyiTextViewWithBold.class);
    target.cp_phone = Utils.findRequiredViewAsType(source, R.id.cp_phone, "field 'cp_phone'", ZawgyiTextViewWithBold.class);
    target.contact_message_sending_time = Utils.findRequiredViewAsType(source, R.id.contact_message_sending_time, "field 'contact_message_sending_time'", ZawgyiTextViewWithBold.class);
    target.contact_message_description = Utils.findRequiredViewAsType(source, R.id.contact_message_description, "field 'contact_message_description'", ZawgyiTextViewWithBold.class);
    target.contactLink = Utils.findRequiredViewAsType(source, R.id.contact_link, "field 'contactLink'", ZawgyiTextViewWithBold.class);
    target.lblContactName = Utils.findRequiredViewAsType(source, R.id.lbl_contact_name, "field 'lblContactName'", ZawgyiTextView.class);
    target.lblContactEmail = Utils.findRequiredViewAsType(source, R.id.lbl_contact_email, "field 'lblContactEmail'", ZawgyiTextView.class);
    target.lblContactPhone = Utils.findRequiredViewAsType(source, R.id.lbl_contact_phone, "field 'lblContactPhone'", ZawgyiTextView.class);
    target.lblSendTime = Utils.findRequiredViewAsType(source, R.id.lbl_send_time, "field 'lblSendTime'", ZawgyiTextView.class);
    target.lblContactDescription = Utils.findRequiredViewAsType(source, R.id.lbl_contact_description, "field 'lblContactDescription'", ZawgyiTextView.class);
    target.msgDetailTitleContainer = Utils.findRequiredViewAsType(source, R.id.msg_detail_title_container, "field 'msgDetailTitleContainer'", LinearLayout.class);
    target.contactLinkContainer = Utils.findRequiredViewAsType(source, R.id.contact_link_container, "field 'contactLinkContainer'", LinearLayout.class);
    target.emailVisibility = Utils.findRequiredViewAsType(source, R.id.email_visibility, "field 'emailVisibility'", ImageView.class);
    target.phoneVisibility = Utils.findRequiredViewAsType(source, R.id.phone_visibility, "field 'phoneVisibility'", ImageView.class);
    target.layoutViewedDate = Utils.findRequiredViewAsType(source, R.id.layout_viewed_date, "field 'layoutViewedDate'", LinearLayout.class);
    target.tvLblViewedDate = Utils.findRequiredViewAsType(source, R.id.tv_lbl_viewed_date, "field 'tvLblViewedDate'", ZawgyiTextView.class);
    target.tvViewedDate = Utils.findRequiredViewAsType(source, R.id.tv_viewed_date, "field 'tvViewedDate'", ZawgyiTextViewWithBold.class);
  }

  @Override
  public void unbind() {
    DirectMsgToiMHDetailActivity target = this.target;
    // A second unbind call throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so even if a later step fails, this binding no longer holds
    // the activity.
    this.target = null;

    // These nulls release the views so they are not held past the activity's view lifetime.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mProgressView = null;
    target.mStickyScroll = null;
    target.mEmptyView = null;
    target.cp_name = null;
    target.cp_email = null;
    target.cp_phone = null;
    target.contact_message_sending_time = null;
    target.contact_message_description = null;
    target.contactLink = null;
    target.lblContactName = null;
    target.lblContactEmail = null;
    target.lblContactPhone = null;
    target.lblSendTime = null;
    target.lblContactDescription = null;
    target.msgDetailTitleContainer = null;
    target.contactLinkContainer = null;
    target.emailVisibility = null;
    target.phoneVisibility = null;
    target.layoutViewedDate = null;
    target.tvLblViewedDate = null;
    target.tvViewedDate = null;
  }
}
