/*
 * Wires the fragment's view fields for ButterKnife. The constructor looks up each required id in
 * the source view, casts it to the field's type and assigns it to the target. unbind() clears all
 * nine fields and drops the target, so it may run only once.
 */
package com.peltebex.peltebex.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class PropertyTransaction_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterward marks the bindings as cleared.
   */
  private PropertyTransaction target;

  public PropertyTransaction_ViewBinding(PropertyTransaction target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has another type.
    target.mSpinnerTownship = Utils.findRequiredViewAsType(source, R.id.spinner_township, "field 'mSpinnerTownship'", Spinner.class);
    target.mSpinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'mSpinnerCategory'", Spinner.class);
    target.mTransactionListView = Utils.findRequiredViewAsType(source, R.id.transactionList, "field 'mTransactionListView'", ListView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_ok, "field 'mSearch'", CardView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", ZawgyiTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.real_progress, "field 'mProgressBar'", ProgressBar.class);
    target.lblTransactionTownship = Utils.findRequiredViewAsType(source, R.id.lblTransactionTownship, "field 'lblTransactionTownship'", ZawgyiTextView.class);
    target.lblTransactionCategory = Utils.findRequiredViewAsType(source, R.id.lblTransactionCategory, "field 'lblTransactionCategory'", ZawgyiTextView.class);
    target.lblTransactionSearch = Utils.findRequiredViewAsType(source, R.id.lblTransactionSearch, "field 'lblTransactionSearch'", ZawgyiTextView.class);
  }

  @Override
  public void unbind() {
    PropertyTransaction target = this.target;
    // A second unbind() throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment release the old view hierarchy while the fragment
    // itself lives on.
    target.mSpinnerTownship = null;
    target.mSpinnerCategory = null;
    target.mTransactionListView = null;
    target.mSearch = null;
    target.mEmptyView = null;
    target.mProgressBar = null;
    target.lblTransactionTownship = null;
    target.lblTransactionCategory = null;
    target.lblTransactionSearch = null;
  }
}
