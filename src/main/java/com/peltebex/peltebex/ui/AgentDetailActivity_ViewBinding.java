/*
 * Connects AgentDetailActivity's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each resource id under the given source view, checks
 * the view's type and stores it in the matching field of target, in the order written. unbind then
 * sets every one of those fields, and the binder's own reference, to null. The activity must run
 * the constructor before it touches any bound field, and call unbind only once, because a second
 * call finds target already null and throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

/**
 * Holds the activity from construction until unbind. Implementing ButterKnife's Unbinder lets
 * callers release the bindings without knowing this concrete class.
 */
public class AgentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind call. unbind treats null here as its
   * marker that the bindings are already cleared.
   */
  private AgentDetailActivity target;

  /**
   * source is the root under which every id is searched. Every lookup is required, so a layout
   * missing even one id, or holding it as a view of an incompatible class, makes this constructor
   * throw IllegalStateException.
   */
  public AgentDetailActivity_ViewBinding(AgentDetailActivity target, View source) {
    // Stored first so unbind can reach the same activity later. If a lookup below throws, this
    // binder is never returned, but the fields assigned before that point stay set on the
    // activity.
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class.
    // The quoted field description only feeds the exception message, for example naming mToolbar
    // when R.id.toolbar is absent.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", ZawgyiTextViewWithBold.class);
    // Typed as SliderLayout from the slider library, so R.id.image in the layout must be that
    // class or a subclass, not a plain ImageView.
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mItemImage'", SliderLayout.class);
    target.mPostContact = Utils.findRequiredViewAsType(source, R.id.item_contact, "field 'mPostContact'", ZawgyiTextView.class);
    target.mPostDescription = Utils.findRequiredViewAsType(source, R.id.item_desc, "field 'mPostDescription'", ZawgyiTextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", FrameLayout.class);

    // These editable fields sit beside read-only counterparts: mPostContact and mPostContactEdit,
    // mPostDescription and mPostDescriptionEdit, mPostAddress and mPostAddressEdit. Because every
    // lookup is required, both members of each pair must exist in the layout.
    target.mItemTitleEdit = Utils.findRequiredViewAsType(source, R.id.item_title_edit, "field 'mItemTitleEdit'", ZawgyiEditText.class);
    target.mPostContactEdit = Utils.findRequiredViewAsType(source, R.id.item_contact_edit, "field 'mPostContactEdit'", ZawgyiEditText.class);
    target.mPostDescriptionEdit = Utils.findRequiredViewAsType(source, R.id.item_desc_edit, "field 'mPostDescriptionEdit'", ZawgyiEditText.class);
    target.mPostAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'mPostAddress'", ZawgyiTextView.class);
    target.mPostAddressEdit = Utils.findRequiredViewAsType(source, R.id.item_address_edit, "field 'mPostAddressEdit'", ZawgyiEditText.class);

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ZawgyiTextView.class);
    target.mStickyScroll = Utils.findRequiredViewAsType(source, R.id.sticky_scroll, "field 'mStickyScroll'", StickyScrollView.class);
    target.mChangeProfile = Utils.findRequiredViewAsType(source, R.id.change_profile, "field 'mChangeProfile'", CardView.class);
    target.mAgentProfileImage = Utils.findRequiredViewAsType(source, R.id.agent_profile_image, "field 'mAgentProfileImage'", ImageView.class);
    target.mSliderContainer = Utils.findRequiredViewAsType(source, R.id.slider_container, "field 'mSliderContainer'", CardView.class);
    target.labelChangeProfilePhoto = Utils.findRequiredViewAsType(source, R.id.label_change_profile_photo, "field 'labelChangeProfilePhoto'", ZawgyiTextView.class);

    // A company type label and four ZawgyiRB buttons. The RadioGroup that holds them is bound
    // further down as companyTypeGroup, and its id is required as well.
    target.companyType = Utils.findRequiredViewAsType(source,R.id.company_type,"field 'companyType'",ZawgyiTextView.class);
    target.agencyRB = Utils.findRequiredViewAsType(source,R.id.agency,"field 'agencyRB'", ZawgyiRB.class);
    target.developerRB = Utils.findRequiredViewAsType(source,R.id.developer,"field 'developerRB'",ZawgyiRB.class);
    target.renovationRB = Utils.findRequiredViewAsType(source,R.id.renovation,"field 'renovationRB'",ZawgyiRB.class);
    target.transportationRB = Utils.findRequiredViewAsType(source,R.id.transportation,"field 'transportationRB'",ZawgyiRB.class);
    target.companyTypeCardView = Utils.findRequiredViewAsType(source,R.id.company_type_cardView,"field 'companyTypeCardView'",CardView.class);

    // companyLink uses R.id.company_website, while companyWebsite further down uses
    // R.id.company_web. These are distinct ids, so the layout needs both views.
    target.companyLink = Utils.findRequiredViewAsType(source,R.id.company_website,"field 'companyLink'",ZawgyiTextView.class);
    target.cardViewCompanyUrl = Utils.findRequiredViewAsType(source,R.id.cardView_company_url,"field 'cardViewCompanyUrl'",CardView.class);

      // Count values are bound as ZawgyiTextViewWithBold and their captions as ZawgyiTextView.
      // Each id must resolve to a view assignable to the class named on its line, or the cast
      // check throws.
      target.totalSaleCount = Utils.findRequiredViewAsType(source, R.id.txt_total_sale_count, "field 'totalSaleCount'", ZawgyiTextViewWithBold.class);
      target.totalRentCount = Utils.findRequiredViewAsType(source, R.id.txt_total_rent_count, "field 'totalRentCount'", ZawgyiTextViewWithBold.class);
      target.totalSaleAndRentCount = Utils.findRequiredViewAsType(source, R.id.txt_total_sale_rent_count, "field 'totalSaleAndRentCount'", ZawgyiTextViewWithBold.class);
      target.lblTotalSaleCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_total_sale_count_title, "field 'lblTotalSaleCountTitle'", ZawgyiTextView.class);
      target.lblTotalRentCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_total_rent_count_title, "field 'lblTotalRentCountTitle'", ZawgyiTextView.class);
      target.lblTotalSaleRentCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_total_sale_rent_count_title, "field 'lblTotalSaleRentCountTitle'", ZawgyiTextView.class);
      target.lblTotalServicePostTitle = Utils.findRequiredViewAsType(source, R.id.txt_total_service_count_title, "field 'lblTotalServicePostTitle'", ZawgyiTextView.class);
      target.lblContact = Utils.findRequiredViewAsType(source, R.id.item_contact_prefix, "field 'lblContact'", ZawgyiTextView.class);
      target.lblDetailDescTitle = Utils.findRequiredViewAsType(source, R.id.item_about_title, "field 'lblDetailDescTitle'", ZawgyiTextView.class);
      target.lblCompanyLink = Utils.findRequiredViewAsType(source, R.id.company_link, "field 'lblCompanyLink'", ZawgyiTextView.class);
      target.agentRentAdsTxt = Utils.findRequiredViewAsType(source, R.id.agent_rent_ads, "field 'agentRentAdsTxt'", ZawgyiTextView.class);
      target.agentSaleAdsTxt = Utils.findRequiredViewAsType(source, R.id.agent_sale_ads, "field 'agentSaleAdsTxt'", ZawgyiTextView.class);
      target.lblCompanyWebsite = Utils.findRequiredViewAsType(source, R.id.company_web_prefix, "field 'lblCompanyWebsite'", ZawgyiTextView.class);
      target.companyWebsite = Utils.findRequiredViewAsType(source, R.id.company_web, "field 'companyWebsite'", ZawgyiTextView.class);
      target.lblTotalProjectCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_total_project_count_title, "field 'lblTotalProjectCountTitle'", ZawgyiTextView.class);
      target.totalProjectCount = Utils.findRequiredViewAsType(source, R.id.txt_total_projects_count,"field 'totalProjectCount'",ZawgyiTextViewWithBold.class);
      target.projects = Utils.findRequiredViewAsType(source, R.id.project, "field 'projects'", ZawgyiTextView.class);
      target.projectsCountLinearLayout = Utils.findRequiredViewAsType(source, R.id.project_count_ll, "field 'projectsCountLinearLayout'", LinearLayout.class);
      target.agentDetailLinearLayout = Utils.findRequiredViewAsType(source, R.id.agent_detail_ll, "field 'agentDetailLinearLayout'", LinearLayout.class);
      // servicePostCount is a LinearLayout container, not a number. The numeric text is
      // totalServicePostCount on the next line.
      target.servicePostCount = Utils.findRequiredViewAsType(source, R.id.service_count_rl, "field 'servicePostCount'", LinearLayout.class);
      target.totalServicePostCount = Utils.findRequiredViewAsType(source, R.id.txt_total_service_post_count,"field 'totalServicePostCount'",ZawgyiTextViewWithBold.class);
      target.adsCountCardView = Utils.findRequiredViewAsType(source, R.id.ads_count, "field 'adsCountCardView'", CardView.class);
      target.decoImg = Utils.findRequiredViewAsType(source, R.id.deco_img, "field 'decoImg'", ImageView.class);
      target.serviceAds = Utils.findRequiredViewAsType(source, R.id.service_ads, "field 'serviceAds'", ZawgyiTextView.class);
      target.coverTitle = Utils.findRequiredViewAsType(source, R.id.cover_title, "field 'coverTitle'", ZawgyiTextViewWithBold.class);

      // spinnerDivision is a real Spinner. The Tsp picker below is instead bound as a CardView
      // (cvTspSpinner) plus a ZawgyiTextView (tvSpinnerTsp), not as a Spinner.
      target.layoutDivTsp = Utils.findRequiredViewAsType(source, R.id.layout_div_tsp, "field 'layoutDivTsp'", LinearLayout.class);
      target.tvDivisionLbl = Utils.findRequiredViewAsType(source, R.id.tv_division_lbl, "field 'tvDivisionLbl'", ZawgyiTextView.class);
      target.spinnerDivision = Utils.findRequiredViewAsType(source, R.id.spinner_div, "field 'spinnerDivision'", Spinner.class);

      target.tvTspLbl = Utils.findRequiredViewAsType(source, R.id.tv_tsp_lbl, "field 'tvTspLbl'", ZawgyiTextView.class);
      target.cvTspSpinner= Utils.findRequiredViewAsType(source, R.id.cv_tsp, "field 'cvTspSpinner'", CardView.class);
      target.tvSpinnerTsp = Utils.findRequiredViewAsType(source, R.id.tv_spinner_tsp, "field 'tvSpinnerTsp'", ZawgyiTextView.class);
      target.companyTypeGroup = Utils.findRequiredViewAsType(source, R.id.company_type_group, "field 'companyTypeGroup'", RadioGroup.class);

      target.tvRegionText = Utils.findRequiredViewAsType(source, R.id.tv_region_text, "field 'tvRegionText'", ZawgyiTextView.class);
      target.tvTspText = Utils.findRequiredViewAsType(source, R.id.tv_tsp_text, "field 'tvTspText'", ZawgyiTextView.class);
      target.cvSpecializedRegionTsp = Utils.findRequiredViewAsType(source, R.id.cv_specialized_region_tsp, "field 'cvSpecializedRegionTsp'", CardView.class);
      target.tvSpecializedRegionTsp = Utils.findRequiredViewAsType(source, R.id.tv_specialized_region_tsp, "field 'tvSpecializedRegionTsp'", ZawgyiTextView.class);

      // agencyOnlyOneAcc is a fifth ZawgyiRB, bound separately from the four company type buttons
      // above.
      target.agencyOnlyOneAcc = Utils.findRequiredViewAsType(source,R.id.agency_only_one_acc,"field 'agencyOnlyOneAcc'",ZawgyiRB.class);
      target.ivAgencyRank = Utils.findRequiredViewAsType(source,R.id.iv_agency_rank,"field 'ivAgencyRank'",ImageView.class);
      // Typed as MaterialCardView rather than the androidx CardView used by the other card fields,
      // so this layout view must be a MaterialCardView or a subclass.
      target.cvSearchInThisCompany = Utils.findRequiredViewAsType(source,R.id.cv_search_in_this_company,"field 'cvSearchInThisCompany'",MaterialCardView.class);
      target.tvSearchInThisCompany = Utils.findRequiredViewAsType(source,R.id.tv_search_in_this_company,"field 'tvSearchInThisCompany'",ZawgyiTextView.class);

      // A FrameLayout and the chat and phone floating action buttons. All three are required like
      // every other lookup.
      target.frameLayoutChatAndPh = Utils.findRequiredViewAsType(source,R.id.frame_layout_chat_and_ph,"field 'frameLayoutChatAndPh'",FrameLayout.class);
      target.fabChat = Utils.findRequiredViewAsType(source,R.id.fab_chat,"field 'fabChat'",FloatingActionButton.class);
      target.fabPhone = Utils.findRequiredViewAsType(source,R.id.fab_phone,"field 'fabPhone'",FloatingActionButton.class);

      // These four lines use the fully qualified MaterialCardView name. That is the same class as
      // the import above, so the lookup behaves exactly as with the short name.
      target.cardViewForServiceAds = Utils.findRequiredViewAsType(source,R.id.cardview_for_service_ads,"field 'cardViewForServiceAds'",com.google.android.material.card.MaterialCardView.class);
      target.cardViewForAgentSaleAds = Utils.findRequiredViewAsType(source,R.id.cardview_for_agent_sale_ads,"field 'cardViewForAgentSaleAds'",com.google.android.material.card.MaterialCardView.class);
      target.cardViewForAgentRentAds = Utils.findRequiredViewAsType(source,R.id.cardview_for_agent_rent_ads,"field 'cardViewForAgentRentAds'",com.google.android.material.card.MaterialCardView.class);
      target.cardViewForDeveloperProject = Utils.findRequiredViewAsType(source,R.id.cardview_for_developer_project,"field 'cardViewForDeveloperProject'",com.google.android.material.card.MaterialCardView.class);


  }

  /**
   * After this call every bound field reads null, so no code may touch those views through the
   * activity fields. The constructor registered no listeners, so nulling references is the whole
   * release.
   */
  @Override
  public void unbind() {
    // Copied to a local so the binder's field can be cleared before the activity fields are nulled
    // below.
    AgentDetailActivity target = this.target;
    // A null target means unbind has already run. A repeat call throws instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binder also drops its own reference to the activity.
    this.target = null;

    // Nulls the fields in the same grouping the constructor used to assign them. Any field
    // assigned there but missing here would keep its view referenced after unbind.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mItemImage = null;
    target.mPostContact = null;
    target.mPostDescription = null;
    target.mProgressView = null;

    target.mItemTitleEdit = null;
    target.mPostContactEdit = null;
    target.mPostDescriptionEdit = null;
    target.mPostAddress = null;
    target.mPostAddressEdit = null;

    target.mEmptyView = null;
    target.mStickyScroll = null;
    target.mChangeProfile = null;
    target.mAgentProfileImage = null;
    target.mSliderContainer = null;
    target.labelChangeProfilePhoto = null;

    target.companyType = null;
    target.agencyRB = null;
    target.developerRB = null;
    target.renovationRB = null;
    target.transportationRB = null;
    target.companyTypeCardView = null;

    target.companyLink = null;
    target.cardViewCompanyUrl = null;

        // The count, caption and label fields are cleared here in the same order they were bound.
        target.totalSaleCount = null;
        target.totalRentCount = null;
        target.totalSaleAndRentCount = null;
        target.lblTotalSaleCountTitle = null;
        target.lblTotalRentCountTitle = null;
        target.lblTotalSaleRentCountTitle = null;
        target.lblTotalServicePostTitle = null;

        target.lblContact = null;
        target.lblDetailDescTitle = null;
        target.lblCompanyLink = null;
        target.agentRentAdsTxt = null;
        target.agentSaleAdsTxt = null;
        target.lblCompanyWebsite = null;
        target.companyWebsite = null;
        target.lblTotalProjectCountTitle = null;
        target.totalProjectCount = null;
        target.projects = null;
        target.projectsCountLinearLayout = null;
        target.agentDetailLinearLayout = null;
        target.servicePostCount = null;
        target.totalServicePostCount = null;
        target.adsCountCardView = null;
        target.decoImg = null;
        target.serviceAds = null;
        target.coverTitle = null;

        // Division and Tsp selection views, including spinnerDivision and companyTypeGroup, are
        // released next.
        target.layoutDivTsp = null;
        target.tvDivisionLbl = null;
        target.spinnerDivision = null;

        target.tvTspLbl = null;
        target.cvTspSpinner = null;
        target.tvSpinnerTsp = null;
        target.companyTypeGroup = null;

        target.tvRegionText = null;
        target.tvTspText = null;
        target.cvSpecializedRegionTsp = null;
        target.tvSpecializedRegionTsp = null;

        target.agencyOnlyOneAcc = null;
        target.ivAgencyRank = null;
        target.cvSearchInThisCompany = null;
        target.tvSearchInThisCompany = null;

        target.frameLayoutChatAndPh = null;
        target.fabChat = null;
        target.fabPhone = null;
        // The four MaterialCardView fields were bound last, and clearing them completes the
        // release.
        target.cardViewForServiceAds = null;
        target.cardViewForAgentSaleAds = null;
        target.cardViewForAgentRentAds = null;
        target.cardViewForDeveloperProject = null;
    }
}
