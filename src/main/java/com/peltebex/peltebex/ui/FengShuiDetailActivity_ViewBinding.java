/*
 * Wires forty-six views of a FengShuiDetailActivity's layout into that activity's fields and
 * clears them on request. The constructor resolves each view by its resource id under the source
 * view and casts it to the class its field declares, so the layout and the fields must agree in
 * both id and type. unbind nulls the stored target and then every bound field, so the activity no
 * longer refers to those views, and a second call throws. Both methods list the fields in the same
 * order, so a field added to one belongs in the other as well.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.AutoResizeTextView;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class FengShuiDetailActivity_ViewBinding implements Unbinder {
   /**
    * Holds the activity from construction until unbind; null means the bindings are gone.
    */
   private FengShuiDetailActivity target;

   public FengShuiDetailActivity_ViewBinding(FengShuiDetailActivity target, View source) {
      // Stored first so that unbind can reach the same activity later.
      this.target = target;

      // The lookups run one after another and do not depend on one another. The first missing or
      // mistyped view stops the constructor with an error that quotes the field, and the fields
      // bound before it stay assigned.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      // Title-like fields use ZawgyiTextViewWithBold and body text uses ZawgyiTextView. A view of
      // an unrelated class under the same id fails to bind.
      target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", ZawgyiTextViewWithBold.class);
      target.feng_shui_detail_title = Utils.findRequiredViewAsType(source, R.id.feng_shui_detail_title, "field 'feng_shui_detail_title'", ZawgyiTextViewWithBold.class);
      target.detail_feng_shui = Utils.findRequiredViewAsType(source, R.id.detail_feng_shui, "field 'detail_feng_shui'", ZawgyiTextView.class);
      // The scroll container is a StickyScrollView, so a plain ScrollView under this id would fail
      // the cast.
      target.feng_shui_detail_scrollView = Utils.findRequiredViewAsType(source, R.id.feng_shui_detail_scrollView, "field 'feng_shui_detail_scrollView'", StickyScrollView.class);
      // The emptyview id is searched only under this source view, so another layout that reuses
      // the same id does not collide with it.
      target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyView'", ZawgyiTextView.class);
      // Here mProgressView is a FrameLayout, so the progress_view id must point at a FrameLayout
      // or a subclass of it.
      target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", FrameLayout.class);
      // The view count and the date are both AutoResizeTextView.
      target.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", AutoResizeTextView.class);
      target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AutoResizeTextView.class);
      // The slider is a SliderLayout from the daimajia slider library.
      target.mProjectSlider = Utils.findRequiredViewAsType(source, R.id.projectSlider, "field 'mProjectSlider'", SliderLayout.class);
      // Address, map, landmark, facilities and developer each bind a title view plus content.
      // Address, landmark and facilities also have a CardView holder. Map content is a WebView,
      // and the facilities and developer contents are LinearLayout containers.
      target.mProjectAddressTitle = Utils.findRequiredViewAsType(source, R.id.project_address_title, "field 'mProjectAddressTitle'", ZawgyiTextViewWithBold.class);
      target.mProjectAddressCardView = Utils.findRequiredViewAsType(source, R.id.project_address_cardView, "field 'mProjectAddressCardView'", CardView.class);
      target.mProjectRegion = Utils.findRequiredViewAsType(source, R.id.project_region, "field 'mProjectRegion'", ZawgyiTextViewWithBold.class);
      target.mProjectTownship = Utils.findRequiredViewAsType(source, R.id.project_township, "field 'mProjectTownship'", ZawgyiTextViewWithBold.class);
      target.mProjectAddress = Utils.findRequiredViewAsType(source, R.id.project_address, "field 'mProjectAddress'", ZawgyiTextViewWithBold.class);
      target.mProjectMapTitle = Utils.findRequiredViewAsType(source, R.id.project_map_title, "field 'mProjectMapTitle'", ZawgyiTextViewWithBold.class);
      target.mProjectMapWebView = Utils.findRequiredViewAsType(source, R.id.project_map_webView, "field 'mProjectMapWebView'", WebView.class);
      target.mProjectLandmarkTitle = Utils.findRequiredViewAsType(source, R.id.project_landmark_title, "field 'mProjectLandmarkTitle'", ZawgyiTextViewWithBold.class);
      target.mProjectLandmarkCardView = Utils.findRequiredViewAsType(source, R.id.project_landmark_cardView, "field 'mProjectLandmarkCardView'", CardView.class);
      target.mProjectLandmark = Utils.findRequiredViewAsType(source, R.id.project_landmark, "field 'mProjectLandmark'", ZawgyiTextViewWithBold.class);
      target.mProjectFacilitiesTitle = Utils.findRequiredViewAsType(source, R.id.project_facilities_title, "field 'mProjectFacilitiesTitle'", ZawgyiTextViewWithBold.class);
      target.mProjectFacilitiesCardView = Utils.findRequiredViewAsType(source, R.id.project_facilities_cardView, "field 'mProjectFacilitiesCardView'", CardView.class);
      target.mProjectFacilities = Utils.findRequiredViewAsType(source, R.id.project_facilities, "field 'mProjectFacilities'", LinearLayout.class);
      target.mProjectDeveloperTitle = Utils.findRequiredViewAsType(source, R.id.project_developer_title, "field 'mProjectDeveloperTitle'", ZawgyiTextViewWithBold.class);
      target.mProjectDeveloper = Utils.findRequiredViewAsType(source, R.id.project_developer, "field 'mProjectDeveloper'", LinearLayout.class);
      target.toolbarCallMenu = Utils.findRequiredViewAsType(source, R.id.toolbarCallMenu, "field 'toolbarCallMenu'", ImageView.class);
      // The four enquiry inputs are ZawgyiEditText views, bound in the order name, phone, email,
      // description.
      target.mProjectEnquiryCardView = Utils.findRequiredViewAsType(source, R.id.project_enquiry_cardView, "field 'mProjectEnquiryCardView'", CardView.class);
      target.mProjectEnquiryName = Utils.findRequiredViewAsType(source, R.id.project_enquiry_name, "field 'mProjectEnquiryName'", ZawgyiEditText.class);
      target.mProjectEnquiryPhone = Utils.findRequiredViewAsType(source, R.id.project_enquiry_phone, "field 'mProjectEnquiryPhone'", ZawgyiEditText.class);
      target.mProjectEnquiryEmail = Utils.findRequiredViewAsType(source, R.id.project_enquiry_email, "field 'mProjectEnquiryEmail'", ZawgyiEditText.class);
      target.mProjectEnquiryDescription = Utils.findRequiredViewAsType(source, R.id.project_enquiry_description, "field 'mProjectEnquiryDescription'", ZawgyiEditText.class);
      // The contact, PDF-button, enquiry-contact and share cards are MaterialCardView, while the
      // other card holders are androidx CardView. The layout must match each class.
      target.mProjectDirectoryContactNoCardView = Utils.findRequiredViewAsType(source, R.id.contact_no_cardView, "field 'mProjectDirectoryContactNoCardView'", MaterialCardView.class);
      // A second WebView besides the map one; both are held until unbind.
      target.cvDescForWebView = Utils.findRequiredViewAsType(source, R.id.cvDescForWebView, "field 'cvDescForWebView'", CardView.class);
      target.webViewDesc = Utils.findRequiredViewAsType(source, R.id.webViewDesc, "field 'webViewDesc'", WebView.class);
      // The label and contact texts mix AutoResizeTextView, ZawgyiTextViewWithBold and
      // ZawgyiTextView, and each needs its matching class in the layout.
      target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tvPhoneNo, "field 'tvPhoneNo'", AutoResizeTextView.class);
      target.tvToContactLbl = Utils.findRequiredViewAsType(source, R.id.tvToContactLbl, "field 'tvToContactLbl'", ZawgyiTextViewWithBold.class);
      target.tvYouCanContactLbl = Utils.findRequiredViewAsType(source, R.id.tvYouCanContactLbl, "field 'tvYouCanContactLbl'", ZawgyiTextView.class);
      target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", ZawgyiTextView.class);
      target.tvPhoneLbl = Utils.findRequiredViewAsType(source, R.id.tvPhoneLbl, "field 'tvPhoneLbl'", ZawgyiTextView.class);
      target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", ZawgyiTextView.class);
      target.tvEnquiryDescLbl = Utils.findRequiredViewAsType(source, R.id.tvEnquiryDescLbl, "field 'tvEnquiryDescLbl'", ZawgyiTextView.class);
      target.layoutPdf = Utils.findRequiredViewAsType(source, R.id.layoutPdf, "field 'layoutPdf'", LinearLayout.class);
      target.tvPdf = Utils.findRequiredViewAsType(source, R.id.tvPdf, "field 'tvPdf'", AutoResizeTextView.class);
      target.cvPdfForBtn = Utils.findRequiredViewAsType(source, R.id.cvPdfForBtn, "field 'cvPdfForBtn'", MaterialCardView.class);
      target.cvProjectEnquiryContact = Utils.findRequiredViewAsType(source, R.id.cv_project_enquiry_contact, "field 'cvProjectEnquiryContact'", MaterialCardView.class);
      target.shareCard = Utils.findRequiredViewAsType(source, R.id.shareCard, "field 'shareCard'", MaterialCardView.class);
   }

   @Override
   public void unbind() {
      // Reads the target into a local so the field can be nulled before the views are cleared.
      FengShuiDetailActivity target = this.target;
      // A second unbind finds the target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Clearing covers the same forty-six fields the constructor set, in the same order. The
      // activity object stays alive, but its view fields are null afterwards, so any access after
      // unbind must check for null.
      target.toolbar = null;
      target.toolbar_title = null;
      target.feng_shui_detail_title = null;
      target.detail_feng_shui = null;
      target.feng_shui_detail_scrollView = null;
      target.mEmptyView = null;
      target.mProgressView = null;
      target.mViewCount = null;
      target.mDate = null;
      target.mProjectSlider = null;
      target.mProjectAddressTitle = null;
      target.mProjectAddressCardView = null;
      target.mProjectRegion = null;
      target.mProjectTownship = null;
      target.mProjectAddress = null;
      target.mProjectMapTitle = null;
      // The WebView fields are dropped here only as references; this method makes no call on the
      // views themselves.
      target.mProjectMapWebView = null;
      target.mProjectLandmarkTitle = null;
      target.mProjectLandmarkCardView = null;
      target.mProjectLandmark = null;
      target.mProjectFacilitiesTitle = null;
      target.mProjectFacilitiesCardView = null;
      target.mProjectFacilities = null;
      target.mProjectDeveloperTitle = null;
      target.mProjectDeveloper = null;
      target.toolbarCallMenu = null;
      target.mProjectEnquiryCardView = null;
      target.mProjectEnquiryName = null;
      target.mProjectEnquiryPhone = null;
      target.mProjectEnquiryEmail = null;
      target.mProjectEnquiryDescription = null;
      target.mProjectDirectoryContactNoCardView = null;
      target.cvDescForWebView = null;
      target.webViewDesc = null;
      target.tvPhoneNo = null;
      target.tvToContactLbl = null;
      target.tvYouCanContactLbl = null;
      target.tvName = null;
      target.tvPhoneLbl = null;
      target.tvEmail = null;
      target.tvEnquiryDescLbl = null;
      target.layoutPdf = null;
      target.tvPdf = null;
      target.cvPdfForBtn = null;
      target.cvProjectEnquiryContact = null;
      // After this line the binding holds no reference to the activity or its views.
      target.shareCard = null;
   }
}
