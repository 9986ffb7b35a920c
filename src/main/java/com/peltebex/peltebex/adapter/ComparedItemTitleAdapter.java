/*
 * Lists the posts chosen for comparison, each row showing a colored reference number above the
 * post title, with a delete icon. Tapping delete opens a confirmation dialog. Confirming removes
 * the post, saves the shorter list through putCompareItemList and redraws the rows. The owner can
 * pass in a dialog and a snackbar through setDialogs: both are dismissed once the list is empty,
 * and a snackbar still on screen gets its button count updated.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.widget.ZawgyiButton;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;

public class ComparedItemTitleAdapter extends RecyclerView.Adapter<ComparedItemTitleAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList items;
    private final TinyDB prefs;
    /**
     * Picks the number prefix in onBindViewHolder: 2 gives "S-", 1 gives "R-", and any other value
     * uses the post's ad number.
     */
    int mode;

    /**
     * One detector is shared by every adapter instance.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    /**
     * Null until setDialogs is called; removeItem checks for null before using either one.
     */
    AlertDialog dialog;
    Snackbar snackbar;

    public ComparedItemTitleAdapter(Context context, ArrayList items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        prefs = new TinyDB(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        ZawgyiTextViewWithBold tvNoAndTitle;

        @BindView(R.id.iv_delete)
        AppCompatImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void onDeleteClick(int position, View v) {
        showDeleteConfirm(position);
    }

    /**
     * position is the one captured when the row was bound, so it must still be in range of items.
     */
    private void removeItem(int position, DialogInterface d, int i) {
        items.remove(position);
        prefs.putCompareItemList(items);
        // Rebinding every row gives each delete listener its new position after the indices shift.
        notifyDataSetChanged();

        d.dismiss();

        // Once nothing is left to compare, the dialog and snackbar passed through setDialogs are
        // closed.
        if (items.size() == 0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        if (items.size() == 0) {
            if (snackbar != null && snackbar.isShown()) {

                snackbar.dismiss();

            }
        }


        // The snackbar's view must hold a ZawgyiButton with id btn_compare; for example, going
        // from 3 items to 2 makes it read the compare_now text followed by a red 2.
        if (snackbar != null && snackbar.isShown()) {

            final ZawgyiButton btnCompareNow = snackbar.getView().findViewById(R.id.btn_compare);

            btnCompareNow.setText(Html.fromHtml(context.getString(R.string.compare_now) + ": <font color=\"#de2e2b\">" + items.size() + "</font>"));
        }
    }

    private void showDeleteConfirm(final int position) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.confirmation));

        String message;
        // In English culture the plain confirmation text is shown; otherwise the other string goes
        // through Utils.toDisplayText.
        if (Utils.isEnglishCulture(new TinyDB(context))) {
            message = context.getString(R.string.compare_delete_confirmation);
        } else {
            message = Utils.toDisplayText(context.getString(R.string.compare_delete_confirmation_without));
        }

        builder.setMessage(message);

        // The font tags turn Delete red and Cancel black; only Delete calls removeItem.
        builder.setPositiveButton(Html.fromHtml("<font color=\"#FF0000\">" + context.getString(R.string.delete) + "</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int i) {
                removeItem(position, d, i);
            }
        });

        builder.setNegativeButton(Html.fromHtml("<font color=\"#000000\">" + context.getString(R.string.cancel) + "</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int i) {
                d.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final Post item = (Post) items.get(position);

        StringBuilder title = new StringBuilder();

        String no;

        // For example, mode 2 with post id 57 gives "S-57".
        if (mode == 2) {
            no = "S-" + item.getPostId();
        } else if (mode == 1) {
            no = "R-" + item.getPostId();
        } else {
            no = item.getPostAdNumber();
        }

        // Builds HTML such as <font color="#F57C00">S-57</font><br> followed by the title, so the
        // number sits in orange on its own line.
        title.append("<font color=\"#F57C00\">");
        title.append(no);
        title.append("</font>");
        title.append("<br>");
        title.append(item.getPostTitle());

        // Sets the zawgyiToUnicode conversion first; when isUnicodeFontNeeded is true, the
        // unicodeToZawgyi conversion of the same HTML replaces it.
        viewHolder.tvNoAndTitle.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(detector, title.toString())));

        if (Utils.isUnicodeFontNeeded()) {
            viewHolder.tvNoAndTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, title.toString())));
        }

        // The lambda captures this bind's position; notifyDataSetChanged in removeItem rebinds the
        // rows and refreshes it.
        viewHolder.ivDelete.setOnClickListener(view -> {
            onDeleteClick(position, view);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_compared_properties, viewGroup, false);

        return new ViewHolder(v);
    }

    /**
     * Either argument may be null, which removeItem allows for.
     */
    public void setDialogs(AlertDialog dialog, Snackbar snackbar) {
        this.dialog = dialog;
        this.snackbar = snackbar;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

}
