/*
 * Handles the server reply to a remove-favorite request for the post shown in an
 * ItemDetailFragment. A success code of 1 clears the post's favorite flag, records that on the
 * fragment and redraws the post. Failures flagged by the server show its error message in a
 * centered toast, and network failures go to the shared Retrofit error handler.
 */
package com.peltebex.peltebex.ui;

import android.text.Html;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RemoveFavoriteCallback implements Callback<JsonObject> {

  final ItemDetailFragment fragment;
  final Post post;

  RemoveFavoriteCallback(ItemDetailFragment fragment, Post post) {
    this.fragment = fragment;
    this.post = post;
  }

  @Override public void success(JsonObject jsonObject, Response response) {
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
    // A null reply body is ignored without any message.
    if(jsonObject != null) {
      if (jsonObject.get("success").getAsInt() == 1) {
        post.setFavoriteStatus(false);
        ItemDetailFragment.setPostFavorite(fragment, post, false);
        ItemDetailFragment.showPost(fragment,post);
      } else {
        // A reply where neither success nor error equals 1 shows nothing.
        if(jsonObject.get("error").getAsInt() == 1) {
          ZgToast toast1 = new ZgToast(fragment.getActivity(), Toast.LENGTH_SHORT);
          toast1.setDefaultStyle();
          toast1.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(ItemDetailFragment.getZawgyiDetector(),jsonObject.get("error_msg").getAsString()))));
          // When this check is true, the Zawgyi-to-Unicode text set above is replaced by the
          // Unicode-to-Zawgyi conversion of the raw message.
          if(Utils.isUnicodeFontNeeded()){
            toast1.setMessage(String.valueOf(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ItemDetailFragment.getZawgyiDetector(),jsonObject.get("error_msg").getAsString()))));
          }
          toast1.setGravity(Gravity.CENTER, 0, 0);
          toast1.show();
        }
      }
    }
  }

  @Override public void failure(RetrofitError error) {
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
    JsonObject jsonObject = new JsonObject();
    Utils.handleRetrofitError(fragment.getActivity(), error, "Remove Favorite", jsonObject);
  }
}
