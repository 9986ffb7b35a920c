/*
 * Handles the reply to deleting a post's video. On success it toasts the server message, shows the
 * video hint, hides the video panel, and clears the labels, the fragment's temporary path and the
 * post's video. Otherwise it toasts the error and reports the failed response with the post's id,
 * type, raw reply and request URL. No callback here checks that the fragment is still attached.
 */
package com.peltebex.peltebex.ui;

import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoDeleteCallback implements Callback<MessageResponse> {
  final ItemDetailFragment fragment;

  VideoDeleteCallback(ItemDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void success(MessageResponse jsonObject, Response response) {
    if (jsonObject.getSuccess() == 1) {
      // The toast is stored in the fragment's field, replacing whatever toast it held before.
      fragment.toast = new ZgToast(fragment.getContext());
      fragment.toast.setMessage(Utils.toDisplayText(jsonObject.getSuccessmsg()));
      fragment.toast.setGravity(Gravity.CENTER, 0, 0);
      fragment.toast.show();

      fragment.layoutVideoHint.setVisibility(View.VISIBLE);
      fragment.layoutVideo.setVisibility(View.GONE);

      fragment.tvVideo.setText("");
      fragment.tvVideoSize.setText("");
      fragment.tvVideoDuration.setText("");
      // The temporary path and the post's video are both emptied, so a later save or redraw does
      // not bring the deleted video back.
      ItemDetailFragment.setTempVideoPath(fragment, "");
      ItemDetailFragment.getPost(fragment).setPostVideo("");
    } else {
      fragment.toast = new ZgToast(fragment.getContext());
      fragment.toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.getErrormsg())).toString());
      fragment.toast.setDefaultStyle();
      fragment.toast.setGravity(Gravity.CENTER, 0, 0);
      fragment.toast.show();
      JsonObject jsonObject1 = new JsonObject();
      jsonObject1.addProperty("id", ItemDetailFragment.getPost(fragment).getPostId());
      // The sale/rent type passes through Integer.valueOf, so it is stored in the report as a JSON
      // number.
      jsonObject1.addProperty("t", Integer.valueOf(ItemDetailFragment.getPost(fragment).getPostSaleRentType()));
      jsonObject1.addProperty("serverResponseData", jsonObject.toString());
      Utils.reportFailedResponse(fragment.getActivity(), "ItemDetailFragment", jsonObject.getErrormsg(), false, jsonObject1,
          response.getUrl());
    }
  }

  /**
   * This runs without an attached-activity check, so getActivity() may be null here if the
   * fragment has left.
   */
  @Override public void failure(RetrofitError error) {
    JsonObject jsonObject = new JsonObject();
    Utils.handleRetrofitError(fragment.getActivity(), error, "Edit Form: Delete Video", jsonObject);
  }
}
