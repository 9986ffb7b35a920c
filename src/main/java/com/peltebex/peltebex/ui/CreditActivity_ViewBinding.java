/*
 * Connects a CreditActivity to views in its inflated layout and later lets go of them. The
 * constructor looks up sixteen views in the given root by resource id and stores each one in a
 * field of the activity. unbind clears the same sixteen fields. A binding can be unbound only
 * once, because unbind drops its own reference to the activity before anything else.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class CreditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; it is set to null on unbind, and that null is what marks the
   * binding as used.
   */
  private CreditActivity target;

  /**
   * Each lookup searches source for the id and casts the view to the given class. If the view is
   * missing or has the wrong type, it throws, and the quoted field text names the field in the
   * error message. So every one of these ids must exist in the layout.
   */
  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.indeterminateBar_toolbar, "field 'progressBar'", ProgressBar.class);
    target.buyCreditLayout = Utils.findRequiredViewAsType(source, R.id.btn_buy_credit, "field 'buyCreditLayout'", LinearLayout.class);
    target.buyCredit = Utils.findRequiredViewAsType(source, R.id.tv_buy_credit, "field 'buyCredit'", ZawgyiTextView.class);
    target.descGift = Utils.findRequiredViewAsType(source, R.id.tv_desc_gift, "field 'descGift'", ZawgyiTextView.class);
    target.giftCreditLayout = Utils.findRequiredViewAsType(source, R.id.cv_gift_credit, "field 'giftCreditLayout'", ConstraintLayout.class);
    target.lblTotalGiftCredit = Utils.findRequiredViewAsType(source, R.id.tv_total_label_gift, "field 'lblTotalGiftCredit'", ZawgyiTextView.class);
    target.totalGiftCredit = Utils.findRequiredViewAsType(source, R.id.total_gift_credit, "field 'totalGiftCredit'", ZawgyiTextView.class);
    target.lblUsedGiftCredit = Utils.findRequiredViewAsType(source, R.id.tv_used_label_gift, "field 'lblUsedGiftCredit'", ZawgyiTextView.class);
    target.usedGiftCredit = Utils.findRequiredViewAsType(source, R.id.used_gift_credit, "field 'usedGiftCredit'", ZawgyiTextView.class);
    target.lblAvailableGiftCredit = Utils.findRequiredViewAsType(source, R.id.tv_available_label_gift, "field 'lblAvailableGiftCredit'", ZawgyiTextView.class);
    target.availableGiftCredit = Utils.findRequiredViewAsType(source, R.id.available_gift_credit, "field 'availableGiftCredit'", ZawgyiTextView.class);
    target.btnAddCredit = Utils.findRequiredViewAsType(source, R.id.btn_add_credit, "field 'btnAddCredit'", CardView.class);
    target.addCredit = Utils.findRequiredViewAsType(source, R.id.tv_add_credit, "field 'addCredit'", ZawgyiTextView.class);
    target.btnCreditTransaction = Utils.findRequiredViewAsType(source, R.id.btn_credit_transaction, "field 'btnCreditTransaction'", CardView.class);
    target.creditTransaction = Utils.findRequiredViewAsType(source, R.id.tv_credit_transaction, "field 'creditTransaction'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before the views, so a second
    // unbind call hits the null check and throws instead of clearing the fields again.
    CreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the activity from holding views of a layout it no longer
    // uses.
    target.mToolbar = null;
    target.progressBar = null;
    target.buyCreditLayout = null;
    target.buyCredit = null;
    target.descGift = null;
    target.giftCreditLayout = null;
    target.lblTotalGiftCredit = null;
    target.totalGiftCredit = null;
    target.lblUsedGiftCredit = null;
    target.usedGiftCredit = null;
    target.lblAvailableGiftCredit = null;
    target.availableGiftCredit = null;
    target.btnAddCredit = null;
    target.addCredit = null;
    target.btnCreditTransaction = null;
    target.creditTransaction = null;
  }
}
