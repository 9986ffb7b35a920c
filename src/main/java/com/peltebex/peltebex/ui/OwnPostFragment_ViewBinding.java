/*
 * Fills the view fields of an OwnPostFragment from its root view and nulls them again on unbind.
 * The bound views include a list with swipe refresh, a progress overlay and empty text. They also
 * include a search area of spinners, a radio group with four radio buttons, text labels, a
 * floating action button and an OK card. Each lookup is required and typed, so the fragment's
 * layout must hold all twenty-eight ids with matching view types, or the constructor throws.
 * unbind clears target first, so a second call throws.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class OwnPostFragment_ViewBinding implements Unbinder {
  /**
   * The only state held. It becomes null after unbind.
   */
  private OwnPostFragment target;

  /**
   * source is the view tree searched for each id, so it must already be inflated with the
   * fragment's layout.
   */
  public OwnPostFragment_ViewBinding(OwnPostFragment target, View source) {
    this.target = target;

    target.mPagingListView = Utils.findRequiredViewAsType(source, R.id.own_post_paging_listview, "field 'mPagingListView'", ListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.own_post_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.own_post_paging_progress_overlay, "field 'mProgressView'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.own_post_empty_tv, "field 'mEmptyView'", ZawgyiTextView.class);
    target.ownPostContainer = Utils.findRequiredViewAsType(source, R.id.own_post_container, "field 'ownPostContainer'", RelativeLayout.class);
    // searchContainer and the filter views after it are bound whatever their visibility; each
    // lookup only needs the view to exist under source.
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FrameLayout.class);
    target.mSpinnerDivision = Utils.findRequiredViewAsType(source, R.id.spinner_division, "field 'mSpinnerDivision'", Spinner.class);
    target.mSpinnerTownship = Utils.findRequiredViewAsType(source, R.id.spinner_township, "field 'mSpinnerTownship'", Spinner.class);
    target.mSpinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'mSpinnerCategory'", Spinner.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_category, "field 'mRadioGroup'", RadioGroup.class);
    // The four radio buttons are cast to ZawgyiRB. Their ids do not always match the field names;
    // mHostelRB, for example, comes from radio_button_hostel.
    target.mForSaleRb = Utils.findRequiredViewAsType(source, R.id.for_sale_rb, "field 'mForSaleRb'", ZawgyiRB.class);
    target.mForRentRb = Utils.findRequiredViewAsType(source, R.id.for_rent_rb, "field 'mForRentRb'", ZawgyiRB.class);
    target.mForNewPropertiesRb = Utils.findRequiredViewAsType(source, R.id.for_new_properties_rb, "field 'mForNewPropertiesRb'", ZawgyiRB.class);
    target.mHostelRB = Utils.findRequiredViewAsType(source, R.id.radio_button_hostel, "field 'mHostelRB'", ZawgyiRB.class);
    target.mSpinnerPriceFrom = Utils.findRequiredViewAsType(source, R.id.spinner_price_from, "field 'mSpinnerPriceFrom'", Spinner.class);
    target.mSpinnerPriceTo = Utils.findRequiredViewAsType(source, R.id.spinner_price_to, "field 'mSpinnerPriceTo'", Spinner.class);
    target.searchRegion = Utils.findRequiredViewAsType(source, R.id.search_region, "field 'searchRegion'", ZawgyiTextView.class);
    target.searchTownship = Utils.findRequiredViewAsType(source, R.id.search_township, "field 'searchTownship'", ZawgyiTextView.class);
    target.searchCategory = Utils.findRequiredViewAsType(source, R.id.search_category, "field 'searchCategory'", ZawgyiTextView.class);
    target.searchPrice = Utils.findRequiredViewAsType(source, R.id.search_price, "field 'searchPrice'", ZawgyiTextView.class);
    // searchButton comes from the id button_filter and is cast to ZawgyiTextView, not Button.
    // mSearchOk below comes from button_ok and is a MaterialCardView.
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.button_filter, "field 'searchButton'", ZawgyiTextView.class);
    target.hostelDesign = Utils.findRequiredViewAsType(source, R.id.hostel_design, "field 'hostelDesign'", ZawgyiTextView.class);
    target.cardViewHostelDesign = Utils.findRequiredViewAsType(source, R.id.cardView_hostel_design, "field 'cardViewHostelDesign'", CardView.class);
    target.hostelCategoryMenu = Utils.findRequiredViewAsType(source, R.id.hostel_category_menu, "field 'hostelCategoryMenu'", ZawgyiTextView.class);
    target.hostelDesignMenu = Utils.findRequiredViewAsType(source, R.id.hostel_design_menu, "field 'hostelDesignMenu'", ZawgyiTextView.class);
    target.fabOwnPostSearch = Utils.findRequiredViewAsType(source, R.id.fab_own_post_search, "field 'fabOwnPostSearch'", FloatingActionButton.class);
    target.layoutOwnPostListView = Utils.findRequiredViewAsType(source, R.id.layout_own_post_list_view, "field 'layoutOwnPostListView'", LinearLayout.class);
    target.mSearchOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'mSearchOk'", MaterialCardView.class);
  }

  /**
   * Clears target, then nulls the fields in the same order the constructor set them.
   */
  @Override
  public void unbind() {
    OwnPostFragment target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field listed here is null in the fragment, so any later read must
    // expect null.
    target.mPagingListView = null;
    target.mSwipeRefresh = null;
    target.mProgressView = null;
    target.mEmptyView = null;
    target.ownPostContainer = null;
    target.searchContainer = null;
    target.mSpinnerDivision = null;
    target.mSpinnerTownship = null;
    target.mSpinnerCategory = null;
    target.mRadioGroup = null;
    target.mForSaleRb = null;
    target.mForRentRb = null;
    target.mForNewPropertiesRb = null;
    target.mHostelRB = null;
    target.mSpinnerPriceFrom = null;
    target.mSpinnerPriceTo = null;
    target.searchRegion = null;
    target.searchTownship = null;
    target.searchCategory = null;
    target.searchPrice = null;
    target.searchButton = null;
    target.hostelDesign = null;
    target.cardViewHostelDesign = null;
    target.hostelCategoryMenu = null;
    target.hostelDesignMenu = null;
    target.fabOwnPostSearch = null;
    target.layoutOwnPostListView = null;
    target.mSearchOk = null;
  }
}
