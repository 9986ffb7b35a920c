/*
 * Handles the reply to the app-version request made from ItemListActivity, closing its progress
 * dialog first. A success code of 1 shows the server's HTML message in an alert with a custom
 * centered title and recolored divider, button and background. A separate error flag of 1 passes
 * the error message to the activity's message dialog. Network failures go to the shared Retrofit
 * error handler. Both callbacks return at once when the activity is finishing.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ItemListVersionCallback implements Callback<JsonObject> {

  final ItemListActivity activity;
  private final ProgressDialog dialog;

  ItemListVersionCallback(ItemListActivity activity, ProgressDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void success(JsonObject jsonObject, Response response) {
    // Returning here also leaves the progress dialog undismissed, because dismissal comes after
    // the check.
    if (activity.isFinishing()) return;
    dialog.dismiss();
    if (jsonObject != null) {
      // The success and error checks are independent, so both blocks run if both fields are 1.
      // Both fields must be present, since Gson's get returns null for a missing key.
      if (jsonObject.get("success").getAsInt() == 1) {
        ZawgyiTextViewWithBold tvAlertTitle = new ZawgyiTextViewWithBold(activity);
        tvAlertTitle.setText(activity.getResources().getString(R.string.app_version_title));
        tvAlertTitle.setTextColor(activity.getResources().getColor(R.color.ImyanmarDarkBlue));
        tvAlertTitle.setGravity(Gravity.CENTER);
        tvAlertTitle.setPadding(
            activity.getResources().getDimensionPixelOffset(R.dimen.textview_alert_padding),
            activity.getResources().getDimensionPixelOffset(R.dimen.textview_alert_padding),
            activity.getResources().getDimensionPixelOffset(R.dimen.textview_alert_padding),
            activity.getResources().getDimensionPixelOffset(R.dimen.textview_alert_padding));
        // The lambda's dialog parameter shadows the progress-dialog field, so the OK button
        // dismisses only this alert.
        AlertDialog latestAppDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog).setMessage(
            Html.fromHtml(jsonObject.get("success_msg").getAsString()))
            .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
            .create();
        latestAppDialog.setCustomTitle(tvAlertTitle);
        // show() must come before the lookups below, because an AlertDialog creates its views and
        // buttons when shown, and getButton returns null before then.
        latestAppDialog.show();

        // The title divider is looked up by name at runtime. On themes without it, findViewById
        // yields null, which the check below handles.
        int dividerId = latestAppDialog.getContext()
            .getResources()
            .getIdentifier("android:id/titleDivider", null, null);
        View divider = latestAppDialog.findViewById(dividerId);
        if (divider != null) {
          divider.setBackgroundColor(activity.getResources().getColor(R.color.ImyanmarDarkBlue));
        }
        // button color
        latestAppDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(activity, R.color.ImyanmarGreen)));
        latestAppDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(activity.getResources().getColor(R.color.ImyanmarDarkBlue));
        // A transparent decor background lets the Holo dialog theme's own frame show without an
        // extra window fill.
        latestAppDialog.getWindow()
            .getDecorView()
            .setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
      }
      if (jsonObject.get("error").getAsInt() == 1) {
        activity.showAppMessageDialog(jsonObject.get("error_msg").getAsString());
      }
    }
  }

  /**
   * The progress dialog is dismissed before error handling, so it never stays over the error
   * message.
   */
  @Override public void failure(RetrofitError error) {
    if (activity.isFinishing()) return;
    dialog.dismiss();
    JsonObject jsonObject = new JsonObject();
    Utils.handleRetrofitError(activity, error,
        "ItemListActivity : Get App Version - when click item in nav drawer", jsonObject);
  }
}
