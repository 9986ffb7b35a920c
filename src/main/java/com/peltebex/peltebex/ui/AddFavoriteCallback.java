/*
 * Handles the server reply to an add-favorite request for the post shown in an ItemDetailFragment.
 * When the reply's success code is 1, it marks the post as a favorite, records that on the
 * fragment and redraws the post. It also shows the server message in a centered toast, unless a
 * success toast came less than 3 seconds earlier. Any other code shows the server's error message
 * instead. Network failures go to the shared Retrofit error handler.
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

class AddFavoriteCallback implements Callback<JsonObject> {

  final ItemDetailFragment fragment;
  final Post post;

  AddFavoriteCallback(ItemDetailFragment fragment, Post post) {
    this.fragment = fragment;
    this.post = post;
  }

  @Override public void success(JsonObject jsonObject, Response response) {
    // Does nothing once the fragment is detached or its activity is finishing, so no toast or view
    // update is aimed at a closed screen.
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isFinishing()) return;
    ZgToast toast = new ZgToast(fragment.getActivity(), Toast.LENGTH_SHORT);
    // The reply must carry a "success" field, because Gson's get returns null for a missing key
    // and getAsInt would then throw. Any value other than 1 takes the error branch, which reads
    // "error_msg".
    if (jsonObject.get("success").getAsInt() == 1) {
      // show the success toast at most once every 3 seconds
      if (System.currentTimeMillis() - ItemDetailFragment.getLastResumeTime(fragment) > 3000) {
        toast.setMessage(
            Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(ItemDetailFragment.getZawgyiDetector(), jsonObject.get("success_msg").getAsString()))
                .toString());
        // When this check is true, the Zawgyi-to-Unicode text set above is overwritten with the
        // Unicode-to-Zawgyi conversion of the raw message, so only one encoding is shown.
        if(Utils.isUnicodeFontNeeded()){
          toast.setMessage(
              Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ItemDetailFragment.getZawgyiDetector(), jsonObject.get("success_msg").getAsString()))
                  .toString());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
      // The timestamp moves on every success, even when the toast was skipped. Example: successes
      // at t=0, 2000 and 4000 ms each see a gap of at most 2000, so after the first one no toast
      // appears while taps keep coming.
      ItemDetailFragment.setLastResumeTime(fragment, System.currentTimeMillis());
      // The post is flagged before showPost, so the redraw shows the new favorite state.
      post.setFavoriteStatus(true);
      ItemDetailFragment.setPostFavorite(fragment, post, true);
      ItemDetailFragment.showPost(fragment,post);
    } else {
      toast.setDefaultStyle();
      toast.setMessage(Html.fromHtml(
          Utils.zawgyiToUnicodeWithDetector( ItemDetailFragment.getZawgyiDetector(), jsonObject.get("error_msg").getAsString()))
          .toString());
      if(Utils.isUnicodeFontNeeded()){
        toast.setMessage(
            Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ItemDetailFragment.getZawgyiDetector(), jsonObject.get("error_msg").getAsString()))
                .toString());
      }
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  /**
   * An empty JsonObject is passed as the handler's extra data, together with a label that names
   * the screen and action.
   */
  @Override public void failure(RetrofitError error) {
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
    JsonObject jsonObject = new JsonObject();
    Utils.handleRetrofitError(fragment.getActivity(), error, "Detailed Item (ItemDetailFragment) : Add Favorite",
        jsonObject);
  }
}
