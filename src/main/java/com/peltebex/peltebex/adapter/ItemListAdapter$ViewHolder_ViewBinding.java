/*
 * Binds each view field of ItemListAdapter.ViewHolder to a view inside one inflated row, in the
 * ButterKnife binding style. The constructor looks up every id in the source view, casts it to the
 * field's type, and writes it straight into the holder's package-private fields. unbind() later
 * sets the same fields to null and detaches the holder. One binder serves one holder and can be
 * unbound once. Each lookup is required, so a row layout without any of these ids fails at bind
 * time rather than leaving a null field.
 */
package com.peltebex.peltebex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class ItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind(), which is how a second
   * unbind is detected.
   */
  private ItemListAdapter.ViewHolder target;

  /**
   * Runs once per new row. ButterKnife.bind in the ViewHolder constructor reaches this, and that
   * happens when getView inflates item_row. Each findRequiredViewAsType call fails with an
   * exception whose message names the quoted field if the id is absent or the view has a different
   * type.
   */
  public ItemListAdapter$ViewHolder_ViewBinding(ItemListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", ZawgyiTextView.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", ImageView.class);
    target.mListAddress = Utils.findRequiredViewAsType(source, R.id.list_address, "field 'mListAddress'", ZawgyiTextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", ZawgyiTextViewWithBold.class);
    target.mItemCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mItemCategory'", ZawgyiTextView.class);
    target.mCardInfo = Utils.findRequiredViewAsType(source, R.id.details_linearLayout_wrapper, "field 'mCardInfo'", LinearLayout.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.tv_share_btn, "field 'mShareButton'", ZawgyiTextViewWithBold.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.pageView = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'pageView'", ZawgyiTextView.class);
    target.mToMakeFeaturedAds = Utils.findRequiredViewAsType(source, R.id.to_make_featured_ads, "field 'mToMakeFeaturedAds'", ZawgyiTextViewWithBold.class);
    // Plain View lookups like this one carry no type check, because the field is declared as View
    // and only its visibility is toggled.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.likeShare = Utils.findRequiredViewAsType(source, R.id.like_share_container, "field 'likeShare'", LinearLayout.class);
    target.agencyIcon = Utils.findRequiredViewAsType(source, R.id.imageView_agencyIcon, "field 'agencyIcon'", ImageView.class);
    target.bedRoomCount = Utils.findRequiredViewAsType(source, R.id.item_bed_room_count, "field 'bedRoomCount'", ZawgyiTextView.class);
    target.bathRoomCount = Utils.findRequiredViewAsType(source, R.id.item_bath_room_count, "field 'bathRoomCount'", ZawgyiTextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", ZawgyiTextViewWithBold.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutBottom, "field 'linearLayout'", LinearLayout.class);
    target.phoneDivider = Utils.findRequiredView(source, R.id.phone_divider, "field 'phoneDivider'");
    target.subUserEmail = Utils.findRequiredViewAsType(source, R.id.sub_user_email, "field 'subUserEmail'", ZawgyiTextViewWithBold.class);
    target.mItemTitleWithoutPhoto = Utils.findRequiredViewAsType(source, R.id.item_title_withoutPhoto, "field 'mItemTitleWithoutPhoto'", ZawgyiTextViewWithBold.class);
    target.mViewDetail = Utils.findRequiredViewAsType(source, R.id.to_view_detail, "field 'mViewDetail'", ZawgyiTextViewWithBold.class);
    target.bedAndBathContainer = Utils.findRequiredViewAsType(source, R.id.item_bed_and_bath_container, "field 'bedAndBathContainer'", LinearLayout.class);
    target.tvOwnerStatus = Utils.findRequiredViewAsType(source, R.id.tv_owner_status, "field 'tvOwnerStatus'", ZawgyiTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", ZawgyiTextView.class);
    target.layoutOwnerAndInstallment = Utils.findRequiredViewAsType(source, R.id.layout_owner_and_installment, "field 'layoutOwnerAndInstallment'", LinearLayout.class);
    target.tvInstallmentStatus = Utils.findRequiredViewAsType(source, R.id.tv_installment_status, "field 'tvInstallmentStatus'", ZawgyiTextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_add_like, "field 'tvLike'", ZawgyiTextViewWithBold.class);
    target.likeDivider = Utils.findRequiredView(source, R.id.like_divider, "field 'likeDivider'");
    target.linearAreaStr = Utils.findRequiredViewAsType(source, R.id.item_area_container, "field 'linearAreaStr'", LinearLayout.class);
    target.tvAreaStr = Utils.findRequiredViewAsType(source, R.id.item_area, "field 'tvAreaStr'", ZawgyiTextView.class);
    target.tvFeaturedAd = Utils.findRequiredViewAsType(source, R.id.tv_featured_ad, "field 'tvFeaturedAd'", ZawgyiTextView.class);
    target.cvAgencyIcon = Utils.findRequiredViewAsType(source, R.id.cv_agencyIcon, "field 'cvAgencyIcon'", MaterialCardView.class);
    target.tvBumpedStatus = Utils.findRequiredViewAsType(source, R.id.tv_bumped_status, "field 'tvBumpedStatus'", ZawgyiTextView.class);
    target.layoutAgencyIcon = Utils.findRequiredViewAsType(source, R.id.layout_agencyIcon, "field 'layoutAgencyIcon'", LinearLayout.class);
    target.cvContact = Utils.findRequiredViewAsType(source, R.id.layout_contactPerson, "field 'cvContact'", MaterialCardView.class);
    target.cvShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'cvShare'", MaterialCardView.class);
    target.cvViewDetail = Utils.findRequiredViewAsType(source, R.id.layout_viewDetail, "field 'cvViewDetail'", MaterialCardView.class);
    // The field named cvLike is bound to the view with id layout_contactPhoneNumber; the adapter's
    // like toggle is attached to whatever card carries that id.
    target.cvLike = Utils.findRequiredViewAsType(source, R.id.layout_contactPhoneNumber, "field 'cvLike'", MaterialCardView.class);
    target.cvMakeFeature = Utils.findRequiredViewAsType(source, R.id.layout_makeFeaturedAds, "field 'cvMakeFeature'", MaterialCardView.class);
  }

  /**
   * Releases the view references so the holder no longer keeps the row's views alive after the
   * binding ends.
   */
  @Override
  public void unbind() {
    ItemListAdapter.ViewHolder target = this.target;
    // Guards against a second call: the first call has already cleared target, so calling again
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields are nulled, so even if a later step failed,
    // the binder would still count as unbound.
    this.target = null;

    target.mItemTitle = null;
    target.mItemImage = null;
    target.mListAddress = null;
    target.mPrice = null;
    target.mItemCategory = null;
    target.mCardInfo = null;
    target.mShareButton = null;
    target.mCardView = null;
    target.pageView = null;
    target.mToMakeFeaturedAds = null;
    target.dividerLine = null;
    target.likeShare = null;
    target.agencyIcon = null;
    target.bedRoomCount = null;
    target.bathRoomCount = null;
    target.phoneNumber = null;
    target.linearLayout = null;
    target.phoneDivider = null;
    target.subUserEmail = null;
    target.mItemTitleWithoutPhoto = null;
    target.mViewDetail = null;
    target.bedAndBathContainer = null;
    target.tvOwnerStatus = null;
    target.description = null;
    target.layoutOwnerAndInstallment = null;
    target.tvInstallmentStatus = null;
    target.tvLike = null;
    target.likeDivider = null;
    target.linearAreaStr = null;
    target.tvAreaStr = null;
    target.tvFeaturedAd = null;
    target.cvAgencyIcon = null;
    target.tvBumpedStatus = null;
    target.layoutAgencyIcon = null;
    target.cvContact = null;
    target.cvShare = null;
    target.cvViewDetail = null;
    target.cvLike = null;
    target.cvMakeFeature = null;
  }
}
