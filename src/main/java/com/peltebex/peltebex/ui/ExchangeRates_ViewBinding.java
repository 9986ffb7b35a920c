/*
 * Attaches the views of an ExchangeRates layout to that object's fields and later detaches them.
 * The constructor looks up each view by resource id inside the given root view and assigns it,
 * cast to the field's declared type. unbind drops the stored target and then sets each of those
 * fields back to null. A binding holds one target from construction until unbind, and unbind may
 * run only once per instance.
 */
package com.peltebex.peltebex.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;

public class ExchangeRates_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings that were already cleared.
   */
  private ExchangeRates target;

  public ExchangeRates_ViewBinding(ExchangeRates target, View source) {
    this.target = target;

    // Each lookup is a required one: a missing id or a view of an unrelated class raises an error
    // naming the quoted field, and the fields bound before it stay assigned.
    target.exchangeRateTitle = Utils.findRequiredViewAsType(source, R.id.exchange_rate_title, "field 'exchangeRateTitle'", ZawgyiTextView.class);
    target.todayRate = Utils.findRequiredViewAsType(source, R.id.todayRate, "field 'todayRate'", ZawgyiTextView.class);
    target.yesterdayRate = Utils.findRequiredViewAsType(source, R.id.yesterdayRate, "field 'yesterdayRate'", ZawgyiTextView.class);
    // The three radio-button fields use ZawgyiRB, so these layout ids must resolve to that class
    // or a subclass.
    target.rb_usd_to_mmk = Utils.findRequiredViewAsType(source, R.id.rb_usd_to_mmk, "field 'rb_usd_to_mmk'", ZawgyiRB.class);
    target.rb_sgd_to_mmk = Utils.findRequiredViewAsType(source, R.id.rb_sgd_to_mmk, "field 'rb_sgd_to_mmk'", ZawgyiRB.class);
    target.rb_gold_price = Utils.findRequiredViewAsType(source, R.id.rb_gold_price, "field 'rb_gold_price'", ZawgyiRB.class);
    target.btnOneDay = Utils.findRequiredViewAsType(source, R.id.btnOneDay, "field 'btnOneDay'", ZawgyiTextView.class);
    target.btnOneWeek = Utils.findRequiredViewAsType(source, R.id.btnOneWeek, "field 'btnOneWeek'", ZawgyiTextView.class);
    target.btnOneMonth = Utils.findRequiredViewAsType(source, R.id.btnOneMonth, "field 'btnOneMonth'", ZawgyiTextView.class);
    target.btnThreeMonths = Utils.findRequiredViewAsType(source, R.id.btnThreeMonths, "field 'btnThreeMonths'", ZawgyiTextView.class);
    target.btnSixMonths = Utils.findRequiredViewAsType(source, R.id.btnSixMonths, "field 'btnSixMonths'", ZawgyiTextView.class);
    target.btnOneYear = Utils.findRequiredViewAsType(source, R.id.btnOneYear, "field 'btnOneYear'", ZawgyiTextView.class);
    target.btnTwoYears = Utils.findRequiredViewAsType(source, R.id.btnTwoYears, "field 'btnTwoYears'", ZawgyiTextView.class);
    target.btnAll = Utils.findRequiredViewAsType(source, R.id.btnAll, "field 'btnAll'", ZawgyiTextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    ExchangeRates target = this.target;
    // A second unbind call reaches this throw, because the first call set the stored target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeRateTitle = null;
    target.todayRate = null;
    target.yesterdayRate = null;
    target.rb_usd_to_mmk = null;
    target.rb_sgd_to_mmk = null;
    target.rb_gold_price = null;
    target.btnOneDay = null;
    target.btnOneWeek = null;
    target.btnOneMonth = null;
    target.btnThreeMonths = null;
    target.btnSixMonths = null;
    target.btnOneYear = null;
    target.btnTwoYears = null;
    target.btnAll = null;
    target.lineChart = null;
  }
}
