/*
 * Binds the views of a PostFragment layout to that fragment's fields, and later releases them
 * through Butterknife's Unbinder contract. The constructor receives the fragment and the root View
 * that holds its layout. It looks up each view by resource id under that root and writes it into
 * the matching fragment field. Between construction and release, the binding keeps the fragment in
 * its own target field. unbind may succeed only once: it clears target, then sets every bound
 * field back to null, and a second call throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.customgridview.DynamicGridView;

/**
 * Implementing Unbinder lets the fragment hold this object as an Unbinder and release every view
 * reference with one unbind call, without knowing which fields exist. All writes go straight to
 * PostFragment members. Each of those members must therefore be reachable from this package (not
 * private) and declared with a type that the looked-up class can be assigned to.
 */
public class PostFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until the first unbind call. unbind treats null here
   * as the mark that the bindings were already cleared, which is what makes a second unbind fail
   * instead of silently doing nothing.
   */
  private PostFragment target;

  /**
   * Every lookup uses findRequiredViewAsType, which searches source for the id and casts the
   * result to the given class. It throws an IllegalStateException if the view is absent or of
   * another type. Lookups run top to bottom, so if one fails, the constructor throws with the
   * earlier fragment fields already assigned and the later ones untouched. No binding object is
   * returned in that case, so nothing can unbind those earlier fields.
   */
  public PostFragment_ViewBinding(PostFragment target, View source) {
    // Stored before any lookup so that unbind has the reference. If a lookup below throws, this
    // object is discarded along with it.
    this.target = target;

    // The quoted string only builds the error message when a lookup fails; it does not choose the
    // field. It has to be kept in step with the field name by hand, or failures will name the
    // wrong member. For example, a missing R.id.post_title would be reported as field 'postTitle'.
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", ZawgyiTextView.class);
    // The id and the field name often differ, so searching the layout by field name will miss
    // views. Here mSaleTitleEdit is the view with id edt_sale_title. It is looked up as a plain
    // EditText, not as the ZawgyiEditText used for the English title further down.
    target.mSaleTitleEdit = Utils.findRequiredViewAsType(source, R.id.edt_sale_title, "field 'mSaleTitleEdit'", EditText.class);
    target.mSpinnerCategory = Utils.findRequiredViewAsType(source, R.id.c_spinner, "field 'mSpinnerCategory'", Spinner.class);
    target.mSalePriceEdit = Utils.findRequiredViewAsType(source, R.id.edt_sale_price, "field 'mSalePriceEdit'", EditText.class);
    target.searchCategory = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'searchCategory'", ZawgyiTextView.class);
    // Despite its name, this field is looked up as a ZawgyiTextView, not an EditText. If the
    // layout element with id edt_sale_condition is not a ZawgyiTextView or a subclass of it, the
    // cast fails at bind time.
    target.mSaleConditionEdit = Utils.findRequiredViewAsType(source, R.id.edt_sale_condition, "field 'mSaleConditionEdit'", ZawgyiTextView.class);
    target.mSpinnerCondition = Utils.findRequiredViewAsType(source, R.id.condition_spinner, "field 'mSpinnerCondition'", Spinner.class);
    // mBedroom and mBathroom are ZawgyiTextView views with ids btn_add_bedroom and
    // btn_add_bathroom. The Spinner fields just below, mBedSpinner and mBathSpinner, come from
    // separate ids, so each label and its spinner are two independent required lookups.
    target.mBedroom = Utils.findRequiredViewAsType(source, R.id.btn_add_bedroom, "field 'mBedroom'", ZawgyiTextView.class);
    target.mBathroom = Utils.findRequiredViewAsType(source, R.id.btn_add_bathroom, "field 'mBathroom'", ZawgyiTextView.class);
    target.mBedSpinner = Utils.findRequiredViewAsType(source, R.id.bed_spinner, "field 'mBedSpinner'", Spinner.class);
    target.mBathSpinner = Utils.findRequiredViewAsType(source, R.id.bath_spinner, "field 'mBathSpinner'", Spinner.class);
    // Location is bound as alternating label and spinner pairs: state_division with
    // division_spinner, then township with township_spinner. Each member of a pair is a required
    // lookup of its own. Removing one from the layout breaks the whole bind even if its partner
    // remains.
    target.state_division = Utils.findRequiredViewAsType(source, R.id.state_division, "field 'state_division'", ZawgyiTextView.class);
    target.mSpinnerDivision = Utils.findRequiredViewAsType(source, R.id.division_spinner, "field 'mSpinnerDivision'", Spinner.class);
    target.township = Utils.findRequiredViewAsType(source, R.id.township, "field 'township'", ZawgyiTextView.class);
    target.mSpinnerTownship = Utils.findRequiredViewAsType(source, R.id.township_spinner, "field 'mSpinnerTownship'", Spinner.class);
    target.mSalePhoneEdit = Utils.findRequiredViewAsType(source, R.id.edt_sale_phone, "field 'mSalePhoneEdit'", EditText.class);
    target.mSaleDetailEdit = Utils.findRequiredViewAsType(source, R.id.edt_sale_detail, "field 'mSaleDetailEdit'", EditText.class);
    // mSearchOk is looked up as a MaterialCardView, not as a CardView like most card fields here.
    // The cast uses that exact class, so the element with id btn_search_ok must be a
    // MaterialCardView or a subclass of it.
    target.mSearchOk = Utils.findRequiredViewAsType(source, R.id.btn_search_ok, "field 'mSearchOk'", MaterialCardView.class);
    target.mPriceTitle = Utils.findRequiredViewAsType(source, R.id.post_price_title, "field 'mPriceTitle'", ZawgyiTextView.class);
    // Three ProgressBar fields are bound: mProgressBar from prg_post here, and progressBarPost and
    // progressBarPhoto further down. Each comes from its own id, so they are distinct views.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.prg_post, "field 'mProgressBar'", ProgressBar.class);
    // The ScrollView for mPostScroll is found by id sale_form, so the layout's scroll container
    // must carry that id.
    target.mPostScroll = Utils.findRequiredViewAsType(source, R.id.sale_form, "field 'mPostScroll'", ScrollView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.mPostPhotoView = Utils.findRequiredViewAsType(source, R.id.post_photo_view, "field 'mPostPhotoView'", RelativeLayout.class);
    target.mAddImage = Utils.findRequiredViewAsType(source, R.id.btn_add_image, "field 'mAddImage'", CardView.class);
    target.mPostImage = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'mPostImage'", CardView.class);
    // Two DynamicGridView fields are bound: this one, and afterGridViewForImgUpload from
    // after_gridView_for_img_upload. Both must exist in the layout at the same time for binding to
    // succeed.
    target.gridViewForImgUpload = Utils.findRequiredViewAsType(source, R.id.gridViewForImgUpload, "field 'gridViewForImgUpload'", DynamicGridView.class);
    // mGoToDetail comes from id cardView_next, another case where the field name and the id do not
    // match.
    target.mGoToDetail = Utils.findRequiredViewAsType(source, R.id.cardView_next, "field 'mGoToDetail'", CardView.class);
    target.priceSpinner = Utils.findRequiredViewAsType(source, R.id.price_spinner, "field 'priceSpinner'", Spinner.class);
    // finishedBuilding and unfinishedBuilding are bound one by one as ZawgyiRB, and their
    // RadioGroup separately as categoryRadioGroup. The binding does not check that the buttons sit
    // inside that group, only that each id exists under source with the right type.
    target.finishedBuilding = Utils.findRequiredViewAsType(source, R.id.finished_building, "field 'finishedBuilding'", ZawgyiRB.class);
    target.unfinishedBuilding = Utils.findRequiredViewAsType(source, R.id.unfinished_building, "field 'unfinishedBuilding'", ZawgyiRB.class);
    target.categoryRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_for_building_category, "field 'categoryRadioGroup'", RadioGroup.class);
    // mCompletionDate is a LinearLayout bound alongside the completion title and the month and
    // year spinners. All four are required lookups, whatever the visibility of that part of the
    // form.
    target.mCompletionDate = Utils.findRequiredViewAsType(source, R.id.completion_date, "field 'mCompletionDate'", LinearLayout.class);
    target.mCompletionTitle = Utils.findRequiredViewAsType(source, R.id.completion_title, "field 'mCompletionTitle'", ZawgyiTextView.class);
    target.mCompletionMonthSpinner = Utils.findRequiredViewAsType(source, R.id.completion_month_spinner, "field 'mCompletionMonthSpinner'", Spinner.class);
    target.mCompletionYearSpinner = Utils.findRequiredViewAsType(source, R.id.completion_year_spinner, "field 'mCompletionYearSpinner'", Spinner.class);
    target.mPriceUnitContainer = Utils.findRequiredViewAsType(source, R.id.price_unit_container, "field 'mPriceUnitContainer'", CardView.class);
    target.contactPh = Utils.findRequiredViewAsType(source, R.id.contact_ph, "field 'contactPh'", ZawgyiTextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ZawgyiTextView.class);
    // okTextView is bound from the plain id ok.
    target.okTextView = Utils.findRequiredViewAsType(source, R.id.ok, "field 'okTextView'", ZawgyiTextView.class);
    target.progressBarPost = Utils.findRequiredViewAsType(source, R.id.progressBarPost, "field 'progressBarPost'", ProgressBar.class);
    target.progressBarPhoto = Utils.findRequiredViewAsType(source, R.id.progressBarPhoto, "field 'progressBarPhoto'", ProgressBar.class);
    // postPercentage is a ZawgyiTextViewWithBold, while postPhotoPercentage on the next line is a
    // plain ZawgyiTextView. The two percentage views are cast to different classes, so their
    // layout types are not interchangeable.
    target.postPercentage = Utils.findRequiredViewAsType(source, R.id.post_percentage, "field 'postPercentage'", ZawgyiTextViewWithBold.class);
    target.postPhotoPercentage = Utils.findRequiredViewAsType(source, R.id.post_photo_percentage, "field 'postPhotoPercentage'", ZawgyiTextView.class);
    target.postQualityTxt1 = Utils.findRequiredViewAsType(source, R.id.post_quality_txt1, "field 'postQualityTxt1'", ZawgyiTextView.class);
    target.postQualityTxt2 = Utils.findRequiredViewAsType(source, R.id.post_quality_txt2, "field 'postQualityTxt2'", ZawgyiTextView.class);
    // The English title and detail inputs are ZawgyiEditText, unlike the EditText fields bound
    // above for title, price, phone and detail. Each of them has a CardView field bound from its
    // own id just after.
    target.mSaleEnglishTitleEdit = Utils.findRequiredViewAsType(source, R.id.edt_sale_title_for_eng, "field 'mSaleEnglishTitleEdit'", ZawgyiEditText.class);
    target.mSaleEnglishDetailEdit = Utils.findRequiredViewAsType(source, R.id.edt_sale_detail_for_eng, "field 'mSaleEnglishDetailEdit'", ZawgyiEditText.class);
    target.cardViewTitleEngEdit = Utils.findRequiredViewAsType(source, R.id.cardView_title_eng_edit_text, "field 'cardViewTitleEngEdit'", CardView.class);
    target.cardViewDescriptionEng = Utils.findRequiredViewAsType(source, R.id.cardView_description_eng_edit_text, "field 'cardViewDescriptionEng'", CardView.class);
    // mainContainer is the FrameLayout with id container, and it is the only FrameLayout bound
    // here.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mainContainer'", FrameLayout.class);
    target.postLayout = Utils.findRequiredViewAsType(source, R.id.post_layout, "field 'postLayout'", LinearLayout.class);
    target.hostelDesign = Utils.findRequiredViewAsType(source, R.id.hostel_design, "field 'hostelDesign'", ZawgyiTextView.class);
    target.cardViewHostelDesign = Utils.findRequiredViewAsType(source, R.id.cardView_hostel_design, "field 'cardViewHostelDesign'", CardView.class);
    target.cardViewSpinnerCondition = Utils.findRequiredViewAsType(source, R.id.cardView_spinner_condition, "field 'cardViewSpinnerCondition'", CardView.class);
    target.postBedAndBathContainer = Utils.findRequiredViewAsType(source, R.id.postBedAndBathContainer, "field 'postBedAndBathContainer'", LinearLayout.class);
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.location_title, "field 'locationTitle'", ZawgyiTextView.class);
    target.hostelCategoryMenu = Utils.findRequiredViewAsType(source, R.id.hostel_category_menu, "field 'hostelCategoryMenu'", ZawgyiTextView.class);
    target.hostelDesignMenu = Utils.findRequiredViewAsType(source, R.id.hostel_design_menu, "field 'hostelDesignMenu'", ZawgyiTextView.class);
    target.lblMapDisplay = Utils.findRequiredViewAsType(source, R.id.lblMapDisplay, "field 'lblMapDisplay'", ZawgyiTextView.class);
    // The map display choice follows the same pattern as the building category: one RadioGroup and
    // two ZawgyiRB buttons, each bound from its own id.
    target.mapDisplayRadioGroup = Utils.findRequiredViewAsType(source, R.id.map_display_radio_group, "field 'mapDisplayRadioGroup'", RadioGroup.class);
    target.mapDisplayOn = Utils.findRequiredViewAsType(source, R.id.map_display_on, "field 'mapDisplayOn'", ZawgyiRB.class);
    target.mapDisplayOff = Utils.findRequiredViewAsType(source, R.id.map_display_off, "field 'mapDisplayOff'", ZawgyiRB.class);
    // The ft and acre prices each come as a set: a ZawgyiEditText input, a LinearLayout label row,
    // a ZawgyiTextView label and a ZawgyiTextViewWithBold value, plus a CardView bound later as
    // cvFtPrice or cvAcrePrice. These lines interleave the two sets, so match fields by id rather
    // than by position.
    target.acrePriceEditText = Utils.findRequiredViewAsType(source, R.id.acre_price_edittext, "field 'acrePriceEditText'", ZawgyiEditText.class);
    target.ftPriceEditText = Utils.findRequiredViewAsType(source, R.id.ft_price_edittext, "field 'ftPriceEditText'", ZawgyiEditText.class);
    target.layoutFtPriceLabel = Utils.findRequiredViewAsType(source, R.id.layout_ft_price_label, "field 'layoutFtPriceLabel'", LinearLayout.class);
    target.ftPriceLabel = Utils.findRequiredViewAsType(source, R.id.ft_price_label, "field 'ftPriceLabel'", ZawgyiTextView.class);
    target.tvFtBindPrice = Utils.findRequiredViewAsType(source, R.id.tv_ft_bind_price, "field 'tvFtBindPrice'", ZawgyiTextViewWithBold.class);
    target.acrePriceLabel = Utils.findRequiredViewAsType(source, R.id.acre_price_label, "field 'acrePriceLabel'", ZawgyiTextView.class);
    target.layoutAcrePriceLabel = Utils.findRequiredViewAsType(source, R.id.layout_acre_price_label, "field 'layoutAcrePriceLabel'", LinearLayout.class);
    target.tvAcreBindPrice = Utils.findRequiredViewAsType(source, R.id.tv_acre_bind_price, "field 'tvAcreBindPrice'", ZawgyiTextViewWithBold.class);
    target.numberPostPhotos = Utils.findRequiredViewAsType(source, R.id.number_post_photos, "field 'numberPostPhotos'", ZawgyiTextView.class);
    target.afterGridViewForImgUpload = Utils.findRequiredViewAsType(source, R.id.after_gridView_for_img_upload, "field 'afterGridViewForImgUpload'", DynamicGridView.class);
    // mSpinnerFloor is found by an id spelled exactly like the field. Its card and label come
    // later as cvFloor and tvLblFloor.
    target.mSpinnerFloor = Utils.findRequiredViewAsType(source, R.id.mSpinnerFloor, "field 'mSpinnerFloor'", Spinner.class);
    target.postedContainer = Utils.findRequiredViewAsType(source, R.id.posted_container, "field 'postedContainer'", LinearLayout.class);
    target.txtPost = Utils.findRequiredViewAsType(source, R.id.txt_post, "field 'txtPost'", ZawgyiTextView.class);
    // rbAgent and rbOwner are bound without any RadioGroup field of their own. Only the two
    // buttons are linked here.
    target.rbAgent = Utils.findRequiredViewAsType(source, R.id.rb_agent, "field 'rbAgent'", ZawgyiRB.class);
    target.rbOwner = Utils.findRequiredViewAsType(source, R.id.rb_owner, "field 'rbOwner'", ZawgyiRB.class);
    target.extentContainer = Utils.findRequiredViewAsType(source, R.id.extent_container, "field 'extentContainer'", LinearLayout.class);
    target.txtExtent = Utils.findRequiredViewAsType(source, R.id.txt_extent, "field 'txtExtent'", ZawgyiTextView.class);
    // The extent section binds two ZawgyiCheckBox fields, each followed by its own container.
    // width_height_container holds the width and height labels and inputs. area_container holds
    // the area label, its input and the spinnerAreaUnit Spinner.
    target.checkBoxWidthHeight = Utils.findRequiredViewAsType(source, R.id.checkBox_width_height, "field 'checkBoxWidthHeight'", ZawgyiCheckBox.class);
    target.checkBoxArea = Utils.findRequiredViewAsType(source, R.id.checkBox_area, "field 'checkBoxArea'", ZawgyiCheckBox.class);
    target.widthHeightContainer = Utils.findRequiredViewAsType(source, R.id.width_height_container, "field 'widthHeightContainer'", LinearLayout.class);
    target.txtWidth = Utils.findRequiredViewAsType(source, R.id.txt_width, "field 'txtWidth'", ZawgyiTextView.class);
    // lengthEditText, with id length_edit_text, is bound between txtWidth and txtHeight. Which
    // label it sits beside is decided by the layout, not by this binding.
    target.lengthEditText = Utils.findRequiredViewAsType(source, R.id.length_edit_text, "field 'lengthEditText'", ZawgyiEditText.class);
    target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txt_height, "field 'txtHeight'", ZawgyiTextView.class);
    target.widthEditText = Utils.findRequiredViewAsType(source, R.id.width_edit_text, "field 'widthEditText'", ZawgyiEditText.class);
    target.areaContainer = Utils.findRequiredViewAsType(source, R.id.area_container, "field 'areaContainer'", LinearLayout.class);
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", ZawgyiTextView.class);
    target.areaEditText = Utils.findRequiredViewAsType(source, R.id.area_edit_text, "field 'areaEditText'", ZawgyiEditText.class);
    target.spinnerAreaUnit = Utils.findRequiredViewAsType(source, R.id.spinner_area_unit, "field 'spinnerAreaUnit'", Spinner.class);
    target.tvBindPrice = Utils.findRequiredViewAsType(source, R.id.tvBindPrice, "field 'tvBindPrice'", ZawgyiTextViewWithBold.class);
    target.bankContainer = Utils.findRequiredViewAsType(source, R.id.bank_container, "field 'bankContainer'", LinearLayout.class);
    target.txtBankInstallment = Utils.findRequiredViewAsType(source, R.id.txt_bank_installment, "field 'txtBankInstallment'", ZawgyiTextView.class);
    // Bank installment follows the pattern of one group plus two buttons: rbBankInstallmentGroup
    // with rbNoBank and rbYesBank.
    target.rbBankInstallmentGroup = Utils.findRequiredViewAsType(source, R.id.rb_bank_installment_group, "field 'rbBankInstallmentGroup'", RadioGroup.class);
    target.rbNoBank = Utils.findRequiredViewAsType(source, R.id.rb_no_bank, "field 'rbNoBank'", ZawgyiRB.class);
    target.rbYesBank = Utils.findRequiredViewAsType(source, R.id.rb_yes_bank, "field 'rbYesBank'", ZawgyiRB.class);
    target.cvFtPrice = Utils.findRequiredViewAsType(source, R.id.cv_ft_price, "field 'cvFtPrice'", CardView.class);
    target.cvAcrePrice = Utils.findRequiredViewAsType(source, R.id.cv_acre_price, "field 'cvAcrePrice'", CardView.class);
    target.cvFloor = Utils.findRequiredViewAsType(source, R.id.cv_floor, "field 'cvFloor'", CardView.class);
    target.tvLblTitleEng = Utils.findRequiredViewAsType(source, R.id.tvLblTitleEng, "field 'tvLblTitleEng'", ZawgyiTextView.class);
    target.tvLblFloor = Utils.findRequiredViewAsType(source, R.id.tvLblFloor, "field 'tvLblFloor'", ZawgyiTextView.class);
    target.tvPostDetailLbl = Utils.findRequiredViewAsType(source, R.id.tvPostDetailLbl, "field 'tvPostDetailLbl'", ZawgyiTextView.class);
    target.tvStrToUploadImage = Utils.findRequiredViewAsType(source, R.id.tvStrToUploadImage, "field 'tvStrToUploadImage'", ZawgyiTextView.class);
    target.tvAdTitleCount = Utils.findRequiredViewAsType(source, R.id.tvAdTitleCount, "field 'tvAdTitleCount'", ZawgyiTextView.class);
    target.linearAdQualityBar = Utils.findRequiredViewAsType(source, R.id.linearAdQualityBar, "field 'linearAdQualityBar'", LinearLayout.class);
    // The wanted fields that follow form a price range and an area range. Each range has a min and
    // a max ZawgyiEditText with several labels. The area range adds rbGroupWantedAreaUnit with the
    // rbWantedSqFt and rbWantedAcre buttons.
    target.tvWantedListingRangeStr = Utils.findRequiredViewAsType(source, R.id.tvWantedListingRangeStr, "field 'tvWantedListingRangeStr'", ZawgyiTextView.class);
    target.linearPriceLbl = Utils.findRequiredViewAsType(source, R.id.linear_price_lbl, "field 'linearPriceLbl'", LinearLayout.class);
    target.linearPrice = Utils.findRequiredViewAsType(source, R.id.linearPrice, "field 'linearPrice'", LinearLayout.class);
    target.linearWantedPriceLbl = Utils.findRequiredViewAsType(source, R.id.linear_wanted_price_lbl, "field 'linearWantedPriceLbl'", LinearLayout.class);
    target.linearWantedPrice = Utils.findRequiredViewAsType(source, R.id.linear_wanted_price, "field 'linearWantedPrice'", LinearLayout.class);
    target.tvWantedPriceLbl = Utils.findRequiredViewAsType(source, R.id.tvWantedPriceLbl, "field 'tvWantedPriceLbl'", ZawgyiTextView.class);
    target.tvPriceMinLblEng = Utils.findRequiredViewAsType(source, R.id.tvPriceMinLblEng, "field 'tvPriceMinLblEng'", ZawgyiTextView.class);
    target.edtPriceMin = Utils.findRequiredViewAsType(source, R.id.edtPriceMin, "field 'edtPriceMin'", ZawgyiEditText.class);
    // This field name and its id both keep the underscores, while the matching area label at
    // tvAreaMinLblOrAreaMaxLblEng uses camel case. The id written here must match the R.id entry
    // exactly or compilation fails.
    target.tvPriceMinLbl_or_ToPriceMaxLblEng = Utils.findRequiredViewAsType(source, R.id.tvPriceMinLbl_or_ToPriceMaxLblEng, "field 'tvPriceMinLbl_or_ToPriceMaxLblEng'", ZawgyiTextView.class);
    target.edtPriceMax = Utils.findRequiredViewAsType(source, R.id.edtPriceMax, "field 'edtPriceMax'", ZawgyiEditText.class);
    target.tvPriceMaxLbl = Utils.findRequiredViewAsType(source, R.id.tvPriceMaxLbl, "field 'tvPriceMaxLbl'", ZawgyiTextView.class);
    target.linearForLWantedExtent = Utils.findRequiredViewAsType(source, R.id.linearForLWantedExtent, "field 'linearForLWantedExtent'", LinearLayout.class);
    target.tvWantedAreaUnitLbl = Utils.findRequiredViewAsType(source, R.id.tvWantedAreaUnitLbl, "field 'tvWantedAreaUnitLbl'", ZawgyiTextView.class);
    target.rbGroupWantedAreaUnit = Utils.findRequiredViewAsType(source, R.id.rbGroupWantedAreaUnit, "field 'rbGroupWantedAreaUnit'", RadioGroup.class);
    target.rbWantedSqFt = Utils.findRequiredViewAsType(source, R.id.rbWantedSqFt, "field 'rbWantedSqFt'", ZawgyiRB.class);
    target.rbWantedAcre = Utils.findRequiredViewAsType(source, R.id.rbWantedAcre, "field 'rbWantedAcre'", ZawgyiRB.class);
    target.tvWantedAreaLbl = Utils.findRequiredViewAsType(source, R.id.tvWantedAreaLbl, "field 'tvWantedAreaLbl'", ZawgyiTextView.class);
    target.tvBindWantedPrice = Utils.findRequiredViewAsType(source, R.id.tvBindWantedPrice, "field 'tvBindWantedPrice'", ZawgyiTextViewWithBold.class);
    target.tvAreaMinLblEng = Utils.findRequiredViewAsType(source, R.id.tvAreaMinLblEng, "field 'tvAreaMinLblEng'", ZawgyiTextView.class);
    target.tvAreaMinLblOrAreaMaxLblEng = Utils.findRequiredViewAsType(source, R.id.tvAreaMinLblOrAreaMaxLblEng, "field 'tvAreaMinLblOrAreaMaxLblEng'", ZawgyiTextView.class);
    target.tvAreaMaxLbl = Utils.findRequiredViewAsType(source, R.id.tvAreaMaxLbl, "field 'tvAreaMaxLbl'", ZawgyiTextView.class);
    target.edtAreaMin = Utils.findRequiredViewAsType(source, R.id.edtAreaMin, "field 'edtAreaMin'", ZawgyiEditText.class);
    target.edtAreaMax = Utils.findRequiredViewAsType(source, R.id.edtAreaMax, "field 'edtAreaMax'", ZawgyiEditText.class);
    // Co-broke uses a LinearLayout, a label and a RadioGroup with yes and no buttons.
    // checkBoxAgreement after it is a standalone ZawgyiCheckBox with no container field.
    target.linearCoBroke = Utils.findRequiredViewAsType(source, R.id.linear_co_broke, "field 'linearCoBroke'", LinearLayout.class);
    target.tvCoBrokeLbl = Utils.findRequiredViewAsType(source, R.id.tvCoBrokeLbl, "field 'tvCoBrokeLbl'", ZawgyiTextView.class);
    target.rbGroupCoBroke = Utils.findRequiredViewAsType(source, R.id.rbGroupCoBroke, "field 'rbGroupCoBroke'", RadioGroup.class);
    target.rbCoBrokeYes = Utils.findRequiredViewAsType(source, R.id.rbCoBrokeYes, "field 'rbCoBrokeYes'", ZawgyiRB.class);
    target.rbCoBrokeNo = Utils.findRequiredViewAsType(source, R.id.rbCoBrokeNo, "field 'rbCoBrokeNo'", ZawgyiRB.class);
    target.checkBoxAgreement = Utils.findRequiredViewAsType(source, R.id.checkBox_agreement, "field 'checkBoxAgreement'", ZawgyiCheckBox.class);
    // This section binds its container, the tvCurrencyUnitLbl label, a RadioGroup, and the
    // rbKyatForWantToRent and rbDollarForWantToRent buttons, each from its own id.
    target.linearCurrencyUnitForWantToRent = Utils.findRequiredViewAsType(source, R.id.linear_currency_unit_for_wantToRent, "field 'linearCurrencyUnitForWantToRent'", LinearLayout.class);
    target.tvCurrencyUnitLbl = Utils.findRequiredViewAsType(source, R.id.tvCurrencyUnitLbl, "field 'tvCurrencyUnitLbl'", ZawgyiTextView.class);
    target.rbGroupCurrencyUnitForWantToRent = Utils.findRequiredViewAsType(source, R.id.rbGroupCurrencyUnitForWantToRent, "field 'rbGroupCurrencyUnitForWantToRent'", RadioGroup.class);
    target.rbKyatForWantToRent = Utils.findRequiredViewAsType(source, R.id.rbKyatForWantToRent, "field 'rbKyatForWantToRent'", ZawgyiRB.class);
    target.rbDollarForWantToRent = Utils.findRequiredViewAsType(source, R.id.rbDollarForWantToRent, "field 'rbDollarForWantToRent'", ZawgyiRB.class);
    target.tvChooseImg = Utils.findRequiredViewAsType(source, R.id.tvChooseImg, "field 'tvChooseImg'", ZawgyiTextView.class);
    target.tvAddImg = Utils.findRequiredViewAsType(source, R.id.tvAddImg, "field 'tvAddImg'", ZawgyiTextView.class);
    target.tvMyAd = Utils.findRequiredViewAsType(source, R.id.tvMyAd, "field 'tvMyAd'", ZawgyiTextView.class);
    target.tvMakeFeaturedAd = Utils.findRequiredViewAsType(source, R.id.tvMakeFeaturedAd, "field 'tvMakeFeaturedAd'", ZawgyiTextView.class);
    target.tvVideoLabel = Utils.findRequiredViewAsType(source, R.id.tv_video_label, "field 'tvVideoLabel'", ZawgyiTextView.class);
    target.tvVideoHint = Utils.findRequiredViewAsType(source, R.id.tv_video_hint, "field 'tvVideoHint'", ZawgyiTextView.class);
    // The video area mixes ConstraintLayout containers, ZawgyiTextViewWithBold views for the
    // video, its size and its duration, and an AppCompatImageView for ivRemoveVideo. Any change to
    // these classes in the layout must be mirrored in the class passed here, or the cast fails.
    target.layoutVideoHint = Utils.findRequiredViewAsType(source, R.id.layout_video_hint, "field 'layoutVideoHint'", ConstraintLayout.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", ConstraintLayout.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", ZawgyiTextViewWithBold.class);
    target.tvVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'tvVideoSize'", ZawgyiTextViewWithBold.class);
    target.ivRemoveVideo = Utils.findRequiredViewAsType(source, R.id.iv_remove_video, "field 'ivRemoveVideo'", AppCompatImageView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", ZawgyiTextViewWithBold.class);
    // cvVideo and toMakeFeaturedAdsCardView are MaterialCardView, like mSearchOk.
    // toMakeFeaturedAdsCardView is the last lookup, so a view missing there fails only after every
    // other field has already been set.
    target.cvVideo = Utils.findRequiredViewAsType(source, R.id.cvVideo, "field 'cvVideo'", MaterialCardView.class);
    target.toMakeFeaturedAdsCardView = Utils.findRequiredViewAsType(source, R.id.to_make_featured_ads_card_view, "field 'toMakeFeaturedAdsCardView'", MaterialCardView.class);
  }

  /**
   * After this returns, any fragment code that reads a bound field will see null.
   */
  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared, so the nulling below can still
    // reach the fragment after the binding itself no longer refers to it.
    PostFragment target = this.target;
    // A second call finds target already null and throws. The fragment must therefore call unbind
    // only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no fragment reference once this call
    // completes.
    this.target = null;

    // Each field assigned in the constructor is set to null here, in the same order. Adding or
    // removing a bound field means changing both lists. A field left out here would keep its view
    // reachable from the fragment after unbind.
    target.postTitle = null;
    target.mSaleTitleEdit = null;
    target.mSpinnerCategory = null;
    target.mSalePriceEdit = null;
    target.searchCategory = null;
    target.mSaleConditionEdit = null;
    target.mSpinnerCondition = null;
    target.mBedroom = null;
    target.mBathroom = null;
    target.mBedSpinner = null;
    target.mBathSpinner = null;
    target.state_division = null;
    target.mSpinnerDivision = null;
    target.township = null;
    target.mSpinnerTownship = null;
    target.mSalePhoneEdit = null;
    target.mSaleDetailEdit = null;
    target.mSearchOk = null;
    target.mPriceTitle = null;
    target.mProgressBar = null;
    target.mPostScroll = null;
    target.mainLayout = null;
    target.mPostPhotoView = null;
    target.mAddImage = null;
    target.mPostImage = null;
    target.gridViewForImgUpload = null;
    target.mGoToDetail = null;
    target.priceSpinner = null;
    target.finishedBuilding = null;
    target.unfinishedBuilding = null;
    target.categoryRadioGroup = null;
    target.mCompletionDate = null;
    target.mCompletionTitle = null;
    target.mCompletionMonthSpinner = null;
    target.mCompletionYearSpinner = null;
    target.mPriceUnitContainer = null;
    target.contactPh = null;
    target.detail = null;
    target.okTextView = null;
    target.progressBarPost = null;
    target.progressBarPhoto = null;
    target.postPercentage = null;
    target.postPhotoPercentage = null;
    target.postQualityTxt1 = null;
    target.postQualityTxt2 = null;
    target.mSaleEnglishTitleEdit = null;
    target.mSaleEnglishDetailEdit = null;
    target.cardViewTitleEngEdit = null;
    target.cardViewDescriptionEng = null;
    target.mainContainer = null;
    target.postLayout = null;
    target.hostelDesign = null;
    target.cardViewHostelDesign = null;
    target.cardViewSpinnerCondition = null;
    target.postBedAndBathContainer = null;
    target.locationTitle = null;
    target.hostelCategoryMenu = null;
    target.hostelDesignMenu = null;
    target.lblMapDisplay = null;
    target.mapDisplayRadioGroup = null;
    target.mapDisplayOn = null;
    target.mapDisplayOff = null;
    target.acrePriceEditText = null;
    target.ftPriceEditText = null;
    target.layoutFtPriceLabel = null;
    target.ftPriceLabel = null;
    target.tvFtBindPrice = null;
    target.acrePriceLabel = null;
    target.layoutAcrePriceLabel = null;
    target.tvAcreBindPrice = null;
    target.numberPostPhotos = null;
    target.afterGridViewForImgUpload = null;
    target.mSpinnerFloor = null;
    target.postedContainer = null;
    target.txtPost = null;
    target.rbAgent = null;
    target.rbOwner = null;
    target.extentContainer = null;
    target.txtExtent = null;
    target.checkBoxWidthHeight = null;
    target.checkBoxArea = null;
    target.widthHeightContainer = null;
    target.txtWidth = null;
    target.lengthEditText = null;
    target.txtHeight = null;
    target.widthEditText = null;
    target.areaContainer = null;
    target.txtArea = null;
    target.areaEditText = null;
    target.spinnerAreaUnit = null;
    target.tvBindPrice = null;
    target.bankContainer = null;
    target.txtBankInstallment = null;
    target.rbBankInstallmentGroup = null;
    target.rbNoBank = null;
    target.rbYesBank = null;
    target.cvFtPrice = null;
    target.cvAcrePrice = null;
    target.cvFloor = null;
    target.tvLblTitleEng = null;
    target.tvLblFloor = null;
    target.tvPostDetailLbl = null;
    target.tvStrToUploadImage = null;
    target.tvAdTitleCount = null;
    target.linearAdQualityBar = null;
    target.tvWantedListingRangeStr = null;
    target.linearPriceLbl = null;
    target.linearPrice = null;
    target.linearWantedPriceLbl = null;
    target.linearWantedPrice = null;
    target.tvWantedPriceLbl = null;
    target.tvPriceMinLblEng = null;
    target.edtPriceMin = null;
    target.tvPriceMinLbl_or_ToPriceMaxLblEng = null;
    target.edtPriceMax = null;
    target.tvPriceMaxLbl = null;
    target.linearForLWantedExtent = null;
    target.tvWantedAreaUnitLbl = null;
    target.rbGroupWantedAreaUnit = null;
    target.rbWantedSqFt = null;
    target.rbWantedAcre = null;
    target.tvWantedAreaLbl = null;
    target.tvBindWantedPrice = null;
    target.tvAreaMinLblEng = null;
    target.tvAreaMinLblOrAreaMaxLblEng = null;
    target.tvAreaMaxLbl = null;
    target.edtAreaMin = null;
    target.edtAreaMax = null;
    target.linearCoBroke = null;
    target.tvCoBrokeLbl = null;
    target.rbGroupCoBroke = null;
    target.rbCoBrokeYes = null;
    target.rbCoBrokeNo = null;
    target.checkBoxAgreement = null;
    target.linearCurrencyUnitForWantToRent = null;
    target.tvCurrencyUnitLbl = null;
    target.rbGroupCurrencyUnitForWantToRent = null;
    target.rbKyatForWantToRent = null;
    target.rbDollarForWantToRent = null;
    target.tvChooseImg = null;
    target.tvAddImg = null;
    target.tvMyAd = null;
    target.tvMakeFeaturedAd = null;
    target.tvVideoLabel = null;
    target.tvVideoHint = null;
    target.layoutVideoHint = null;
    target.layoutVideo = null;
    target.tvVideo = null;
    target.tvVideoSize = null;
    target.ivRemoveVideo = null;
    target.tvVideoDuration = null;
    target.cvVideo = null;
    // This matches the last lookup in the constructor. unbind never touches the views themselves,
    // only the fragment's references to them.
    target.toMakeFeaturedAdsCardView = null;
  }
}
