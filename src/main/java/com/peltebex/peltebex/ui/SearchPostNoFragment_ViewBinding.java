/*
 * Connects SearchPostNoFragment's view fields to its inflated layout for ButterKnife. The
 * constructor looks up each view by id under the source view and assigns it, cast to the field's
 * type, to the matching field of the target. unbind later sets those same fields back to null. The
 * binding keeps a reference to the fragment until unbind runs, and it can be unbound only once.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

/**
 * Returned from ButterKnife.bind for this fragment; as an Unbinder it is the handle that releases
 * the bound views.
 */
public class SearchPostNoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its marker that the bindings have
   * already been cleared.
   */
  private SearchPostNoFragment target;

  /**
   * source is the root view inflated in onCreateView. Each field-name string lets a failed lookup
   * report which binding it was.
   */
  public SearchPostNoFragment_ViewBinding(SearchPostNoFragment target, View source) {
    this.target = target;

    target.mPostNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_no, "field 'mPostNoTitle'", ZawgyiTextView.class);
    target.mPostNoEdit = Utils.findRequiredViewAsType(source, R.id.et_ad_no, "field 'mPostNoEdit'", ZawgyiEditText.class);
    target.mPostNoContainer = Utils.findRequiredViewAsType(source, R.id.post_no_container, "field 'mPostNoContainer'", CardView.class);
    target.mSearchOk = Utils.findRequiredViewAsType(source, R.id.home_search_ok, "field 'mSearchOk'", ZawgyiTextView.class);
    target.mRealProgress = Utils.findRequiredViewAsType(source, R.id.real_progress, "field 'mRealProgress'", FrameLayout.class);
    target.searchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.searchRelativeLayout, "field 'searchRelativeLayout'", RelativeLayout.class);
    target.rgpSearchType = Utils.findRequiredViewAsType(source, R.id.rgp_search_type, "field 'rgpSearchType'", RadioGroup.class);
    target.rbAdsNum = Utils.findRequiredViewAsType(source, R.id.rb_ads_num, "field 'rbAdsNum'", ZawgyiRB.class);
    target.rbAdsTitle = Utils.findRequiredViewAsType(source, R.id.rb_ads_title, "field 'rbAdsTitle'", ZawgyiRB.class);
    target.tvAdsTypeLbl = Utils.findRequiredViewAsType(source, R.id.tv_ads_type_lbl, "field 'tvAdsTypeLbl'", ZawgyiTextView.class);
    target.cvAdsType = Utils.findRequiredViewAsType(source, R.id.cv_ads_type, "field 'cvAdsType'", CardView.class);
    target.spinnerAdsType = Utils.findRequiredViewAsType(source, R.id.spinner_ads_type, "field 'spinnerAdsType'", Spinner.class);
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mSearchResultList'", ListView.class);
    target.searchAgainButton = Utils.findRequiredViewAsType(source, R.id.search_again_btn, "field 'searchAgainButton'", FloatingActionButton.class);
    target.mSearchScroll = Utils.findRequiredViewAsType(source, R.id.search_scroll, "field 'mSearchScroll'", ScrollView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_search, "field 'tvSearchTitle'", ZawgyiTextViewWithBold.class);
    target.cvSearchByNum = Utils.findRequiredViewAsType(source, R.id.cv_search_by_num, "field 'cvSearchByNum'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the views are touched, so a
    // second call throws IllegalStateException instead of clearing again.
    SearchPostNoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the fragment no longer holds the view hierarchy after unbind
    // returns; fragment code that reads these fields afterwards gets null.
    target.mPostNoTitle = null;
    target.mPostNoEdit = null;
    target.mPostNoContainer = null;
    target.mSearchOk = null;
    target.mRealProgress = null;
    target.searchRelativeLayout = null;
    target.rgpSearchType = null;
    target.rbAdsNum = null;
    target.rbAdsTitle = null;
    target.tvAdsTypeLbl = null;
    target.cvAdsType = null;
    target.spinnerAdsType = null;
    target.mSearchResultList = null;
    target.searchAgainButton = null;
    target.mSearchScroll = null;
    target.mSwipeRefresh = null;
    target.tvSearchTitle = null;
    target.cvSearchByNum = null;
  }
}
