/*
 * Handles the reply to the request that reveals a post's contact number in an ItemDetailFragment.
 * On success it flags Config data and balance as changed and relabels the phone field, optionally
 * adding the view balance in green. It then shows the contact and switches the eye icon to
 * visible. A failed, error or null reply is reported in a text dialog.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.text.Html;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PhoneClickCallback implements Callback<PostResponse> {
  final ItemDetailFragment fragment;
  private final ProgressDialog dialog;

  PhoneClickCallback(ItemDetailFragment fragment, ProgressDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override public void success(PostResponse postResponse, Response response) {
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
    dialog.dismiss();
    if (postResponse != null) {
      if (postResponse.getSuccess() == 1) {
        Config.dataChanged = true;
        Config.balanceChanged = true;
        // The label is built as HTML. For example, a base label L and a balance of 5 give "L ("
        // followed by the View_balance text and 5 in green, then ") ".
        if (ItemDetailFragment.shouldShowViewBalance(fragment)) {
          fragment.tvWantedAdPhLbl.setText(Html.fromHtml(ItemDetailFragment.getLastImagePath(fragment)
              + " (<font color='#0f9d58'>"
              + fragment.getString(R.string.View_balance)
              + postResponse.getMsgViewBalance()
              + "</font>) "));
        } else {
          fragment.tvWantedAdPhLbl.setText(ItemDetailFragment.getLastImagePath(fragment));
        }
        // This compares against the placeholder before the next line overwrites the field, so
        // applyText runs only on the first reveal while the placeholder is still shown.
        if (fragment.tvWantedAdPh.getText()
            .toString()
            .equals(fragment.getResources().getString(R.string.click_to_show))) {
          ItemDetailFragment.applyText(fragment,postResponse.getPostContact());
        }
        fragment.tvWantedAdPh.setText(postResponse.getPostContact());
        fragment.imageViewPhoneVisible.setImageResource(R.drawable.ic_visibility_black_24dp);
      } else {
        // The server's message is used only when error is 1; otherwise a generic notice is shown.
        if (postResponse.getError() == 1) {
          Utils.showTextDialog(fragment.getActivity(), postResponse.getErrormsg());
        } else {
          Utils.showTextDialog(fragment.getActivity(),"Response is not ok.");
        }
      }
    } else {
      Utils.showTextDialog(fragment.getActivity(),"Response is null.");
    }
  }

  @Override public void failure(RetrofitError error) {
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
    dialog.dismiss();
    JsonObject jsonObject = new JsonObject();
    Utils.handleRetrofitError(fragment.getActivity(), error, "Want To Buy/Rent Details : Click Phone", jsonObject);
  }
}
