/*
 * Connects a CreditPointTransactionActivity to the views of an inflated layout and later
 * disconnects it. The constructor looks up fifteen views by resource id inside the given root view
 * and stores each one in a field of the activity. unbind then clears those same fields. The
 * constructor must run before the activity reads any of these fields, and unbind may run only once
 * per binding.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;

public class CreditPointTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in. unbind sets it to null, which is how a second
   * call is detected.
   */
  private CreditPointTransactionActivity target;

  public CreditPointTransactionActivity_ViewBinding(CreditPointTransactionActivity target,
      View source) {
    this.target = target;

    // Each lookup searches the view tree under source for the id and casts the result to the given
    // class. If the id is missing or the view has another type, Butterknife throws, and the quoted
    // description names the field in the error. So a layout change that drops any of these ids
    // fails here, at bind time.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", ZawgyiTextViewWithBold.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.mPagingListView = Utils.findRequiredViewAsType(source, R.id.transaction_history_listview, "field 'mPagingListView'", ListView.class);
    target.buyCreditLayout = Utils.findRequiredViewAsType(source, R.id.bottom_button_layout, "field 'buyCreditLayout'", LinearLayout.class);
    target.currentCreditAmt = Utils.findRequiredViewAsType(source, R.id.credit_points_count, "field 'currentCreditAmt'", ZawgyiTextView.class);
    // The field name and the id differ here. Renaming grid_item_label in the layout requires
    // changing this line, or binding fails.
    target.lblTotalCreditCountForThisMonth = Utils.findRequiredViewAsType(source, R.id.grid_item_label, "field 'lblTotalCreditCountForThisMonth'", ZawgyiTextView.class);
    target.lblUsedCreditCount = Utils.findRequiredViewAsType(source, R.id.lbl_used_credit_count, "field 'lblUsedCreditCount'", ZawgyiTextView.class);
    target.lblLeftCreditCount = Utils.findRequiredViewAsType(source, R.id.lbl_left_credit_count, "field 'lblLeftCreditCount'", ZawgyiTextView.class);
    target.packageCreditAmt = Utils.findRequiredViewAsType(source, R.id.lbl_current_credit_count, "field 'packageCreditAmt'", ZawgyiTextViewWithBold.class);
    target.usedCreditCount = Utils.findRequiredViewAsType(source, R.id.tv_used_credit_count, "field 'usedCreditCount'", ZawgyiTextViewWithBold.class);
    target.leftCreditCount = Utils.findRequiredViewAsType(source, R.id.tv_left_credit_count, "field 'leftCreditCount'", ZawgyiTextViewWithBold.class);
    target.giftCreditCardView = Utils.findRequiredViewAsType(source, R.id.card_bonus_credit_used, "field 'giftCreditCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local before it is nulled, so the clearing below still has the
    // activity to work on.
    CreditPointTransactionActivity target = this.target;
    // Makes the binding single-use: a repeated unbind finds null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding the old view tree. Any later
    // read of these fields by the activity yields null.
    target.swipeRefreshLayout = null;
    target.mContainer = null;
    target.mToolbar = null;
    target.toolbarTitle = null;
    target.mMainLayout = null;
    target.mPagingListView = null;
    target.buyCreditLayout = null;
    target.currentCreditAmt = null;
    target.lblTotalCreditCountForThisMonth = null;
    target.lblUsedCreditCount = null;
    target.lblLeftCreditCount = null;
    target.packageCreditAmt = null;
    target.usedCreditCount = null;
    target.leftCreditCount = null;
    target.giftCreditCardView = null;
  }
}
