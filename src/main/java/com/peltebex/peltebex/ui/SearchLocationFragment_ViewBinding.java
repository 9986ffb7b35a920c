/*
 * Wires the view fields of SearchLocationFragment to views found by resource id in an inflated
 * layout, and later releases them. The constructor looks up each view under the given root and
 * assigns it to the matching fragment field. unbind() then sets those same fields back to null.
 * The single shared state is the target reference: it is set once at construction and cleared on
 * the first unbind, so a second unbind call fails.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class SearchLocationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while its fields are bound. The value null doubles as the marker that
   * unbind has already run.
   */
  private SearchLocationFragment target;

  /**
   * The source view must contain every id looked up below, so this is built after the fragment's
   * layout has been inflated. Each lookup takes a quoted field description that goes into the
   * error raised when a view is absent or is not of the requested class. Lookups run in order, so
   * if one fails, the fields before it stay assigned and the fields after it stay unset.
   */
  public SearchLocationFragment_ViewBinding(SearchLocationFragment target, View source) {
    this.target = target;

    // The division, township and category spinners come first. Each view is cast to the widget
    // class that its fragment field declares, so a layout change that swaps the widget type breaks
    // here rather than later in the fragment.
    target.mSpinnerDivision = Utils.findRequiredViewAsType(source, R.id.sp_region, "field 'mSpinnerDivision'", Spinner.class);
    target.mSpinnerTownship = Utils.findRequiredViewAsType(source, R.id.sp_township, "field 'mSpinnerTownship'", Spinner.class);
    target.mSpinnerCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'mSpinnerCategory'", Spinner.class);
    target.mSearchOk = Utils.findRequiredViewAsType(source, R.id.search_ok, "field 'mSearchOk'", MaterialCardView.class);
    target.searchRegion = Utils.findRequiredViewAsType(source, R.id.region, "field 'searchRegion'", ZawgyiTextView.class);
    target.searchTownship = Utils.findRequiredViewAsType(source, R.id.township_tv, "field 'searchTownship'", ZawgyiTextView.class);
    target.searchCategory = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'searchCategory'", ZawgyiTextView.class);
    target.searchPrice = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'searchPrice'", ZawgyiTextView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchButton'", ZawgyiTextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGrp, "field 'mRadioGroup'", RadioGroup.class);
    target.mForSaleRb = Utils.findRequiredViewAsType(source, R.id.rb_for_sale, "field 'mForSaleRb'", ZawgyiRB.class);
    target.mSearchScroll = Utils.findRequiredViewAsType(source, R.id.search_scroll, "field 'mSearchScroll'", ScrollView.class);
    target.mRealProgress = Utils.findRequiredViewAsType(source, R.id.real_progress, "field 'mRealProgress'", ProgressBar.class);
    // Two spinners bind the lower and upper ends of the price filter as independent views; nothing
    // here ties their selections together.
    target.mSpinnerPriceFrom = Utils.findRequiredViewAsType(source, R.id.sp_price_from, "field 'mSpinnerPriceFrom'", Spinner.class);
    target.mSpinnerPriceTo = Utils.findRequiredViewAsType(source, R.id.sp_price_to, "field 'mSpinnerPriceTo'", Spinner.class);
    target.mNewPropertiesRB = Utils.findRequiredViewAsType(source, R.id.rb_new_properties, "field 'mNewPropertiesRB'", ZawgyiRB.class);
    target.mForRentRB = Utils.findRequiredViewAsType(source, R.id.rb_rental_room, "field 'mForRentRB'", ZawgyiRB.class);
    target.searchAgainButton = Utils.findRequiredViewAsType(source, R.id.fab_search_again, "field 'searchAgainButton'", FloatingActionButton.class);
    target.mHostelRB = Utils.findRequiredViewAsType(source, R.id.rb_hostel, "field 'mHostelRB'", ZawgyiRB.class);
    target.cardViewHostelDesign = Utils.findRequiredViewAsType(source, R.id.card_view_design, "field 'cardViewHostelDesign'", CardView.class);
    target.hostelDesignMenu = Utils.findRequiredViewAsType(source, R.id.tv_design_menu, "field 'hostelDesignMenu'", ZawgyiTextView.class);
    target.hostelCategoryMenu = Utils.findRequiredViewAsType(source, R.id.tv_category_menu, "field 'hostelCategoryMenu'", ZawgyiTextView.class);
    target.etSearchByText = Utils.findRequiredViewAsType(source, R.id.et_search_by_text, "field 'etSearchByText'", ZawgyiEditText.class);
    target.cvSearchByText = Utils.findRequiredViewAsType(source, R.id.cv_on_search_by_text, "field 'cvSearchByText'", CardView.class);
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", ZawgyiTextViewWithBold.class);
    target.rgpAllORBankInstallment = Utils.findRequiredViewAsType(source, R.id.rgp_all_or_bank_installment, "field 'rgpAllORBankInstallment'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", ZawgyiRB.class);
    target.rbBankInstallment = Utils.findRequiredViewAsType(source, R.id.rb_bank_installment, "field 'rbBankInstallment'", ZawgyiRB.class);
    target.layoutSearchInFragmentSearch = Utils.findRequiredViewAsType(source, R.id.layout_search_in_fragment_search, "field 'layoutSearchInFragmentSearch'", LinearLayout.class);
    // Each of the condo floor, square feet and bed filters binds a container card plus its
    // spinner. This lets the fragment show or hide the whole filter through the card.
    target.cvFloor = Utils.findRequiredViewAsType(source, R.id.cv_on_condo_floor, "field 'cvFloor'", CardView.class);
    target.spinnerFloor = Utils.findRequiredViewAsType(source, R.id.sp_condo_floor, "field 'spinnerFloor'", Spinner.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_condo_no_floor, "field 'tvFloor'", ZawgyiTextView.class);
    target.cvSquareFeet = Utils.findRequiredViewAsType(source, R.id.cv_on_square_feet, "field 'cvSquareFeet'", CardView.class);
    target.spinnerSquareFeet = Utils.findRequiredViewAsType(source, R.id.sp_square_feet, "field 'spinnerSquareFeet'", Spinner.class);
    target.cvBed = Utils.findRequiredViewAsType(source, R.id.cv_on_bed, "field 'cvBed'", CardView.class);
    target.spinnerBed = Utils.findRequiredViewAsType(source, R.id.sp_bed, "field 'spinnerBed'", Spinner.class);
  }

  @Override
  public void unbind() {
    SearchLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the view fields are, so any later call hits the check above
    // and throws instead of nulling twice.
    this.target = null;

    // Sets to null every field the constructor assigned, in the same order, so no binding is left
    // over. This stops the fragment from holding on to views of a layout that is no longer in use.
    target.mSpinnerDivision = null;
    target.mSpinnerTownship = null;
    target.mSpinnerCategory = null;
    target.mSearchOk = null;
    target.searchRegion = null;
    target.searchTownship = null;
    target.searchCategory = null;
    target.searchPrice = null;
    target.searchButton = null;
    target.mRadioGroup = null;
    target.mForSaleRb = null;
    target.mSearchScroll = null;
    target.mRealProgress = null;
    target.mSpinnerPriceFrom = null;
    target.mSpinnerPriceTo = null;
    target.mNewPropertiesRB = null;
    target.mForRentRB = null;
    target.searchAgainButton = null;
    target.mHostelRB = null;
    target.cardViewHostelDesign = null;
    target.hostelDesignMenu = null;
    target.hostelCategoryMenu = null;
    target.etSearchByText = null;
    target.cvSearchByText = null;
    target.tvSearchTitle = null;
    target.rgpAllORBankInstallment = null;
    target.rbAll = null;
    target.rbBankInstallment = null;
    target.layoutSearchInFragmentSearch = null;
    target.cvFloor = null;
    target.spinnerFloor = null;
    target.tvFloor = null;
    target.cvSquareFeet = null;
    target.spinnerSquareFeet = null;
    target.cvBed = null;
    target.spinnerBed = null;
  }
}
