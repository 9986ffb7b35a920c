/*
 * Supplies credit-point transaction rows: each row shows a fixed label with the point count, the
 * creation date, and the description rendered from HTML. The backing list is raw, and getView
 * casts its elements to Transaction. replaceTransactions copies its argument, while
 * updateTransactions keeps the caller's list itself; both refresh the view.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Transaction;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CreditPointTransactionAdapter extends BaseAdapter {

    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    private List transactions = new ArrayList();
    /**
     * Used only to obtain a LayoutInflater when a new row must be inflated.
     */
    Context context;

    public CreditPointTransactionAdapter(Context context1) {
        context = context1;
    }

    /**
     * Starts a fresh list, then copies the given list into it rather than holding it.
     */
    public void replaceTransactions(List transaction) {
        transactions = new ArrayList();
        transactions.addAll(transaction);
        notifyDataSetChanged();
    }

    /**
     * The caller's list object becomes the backing list, so changes the caller makes to it are
     * seen by later getCount and getView calls.
     */
    public void updateTransactions(List transaction) {
        transactions = transaction;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Object getItem(int position) {
        return transactions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CreditPointTransactionAdapter.ViewHolder holder;
        // A recycled row reuses the holder kept in its tag; a new row is inflated without
        // attaching to parent and gets a holder.
        if (view != null) {
            holder = (CreditPointTransactionAdapter.ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.credit_point_transaction_item, parent, false);
            holder = new CreditPointTransactionAdapter.ViewHolder(view);
            view.setTag(holder);
        }

        Transaction transaction = (Transaction) transactions.get(position);
        // The label and point count are shown as-is first. The description is converted to Unicode
        // before Html.fromHtml parses its markup, and the date is never converted.
        holder.creditPoint.setText("\u1001\u101b\u1005\u103a\u1012\u1005\u103a\u1015\u103d\u102d\u102f\u1004\u1037\u103a\u1019\u103b\u102c\u1038 = " + transaction.getCreditPoint());
        holder.createdDate.setText(transaction.getCreatedDate());
        holder.description.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, transaction.getDescription())));
        // When the device needs Zawgyi, the label and description are replaced by their Zawgyi
        // forms, and the description is again parsed as HTML after conversion.
        if (Utils.isUnicodeFontNeeded()) {
            holder.creditPoint.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, "\u1001\u101b\u1005\u103a\u1012\u1005\u103a\u1015\u103d\u102d\u102f\u1004\u1037\u103a\u1019\u103b\u102c\u1038 = " + transaction.getCreditPoint()));
            holder.description.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, transaction.getDescription())));
        }
        return view;
    }

    /**
     * Kept in each row's tag so getView can reach the three text views directly; ButterKnife fills
     * the fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.credit_point_2)
        ZawgyiTextViewWithBold creditPoint;
        @BindView(R.id.created_date)
        ZawgyiTextViewWithBold createdDate;
        @BindView(R.id.description_2)
        ZawgyiTextViewWithBold description;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
