package com.peltebex.peltebex.ui;

import android.os.Handler;
import android.text.Html;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peltebex.peltebex.model.Qa;
import com.peltebex.peltebex.util.Utils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the question-and-answer posts request. It keeps the fragment so it can
 * update that fragment's views when the response arrives.
 */
class GeneralFragment$6 implements Callback<JsonObject> {
    final GeneralFragment fragment;

    GeneralFragment$6(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    // Replaces the loading view with the error message text.
    private void showErrorMessage() {
        this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
        GeneralFragment.getMessageText(this.fragment).setText(this.fragment.defaultErrorMessage);
        this.fragment.mFragmentContainer.addView(GeneralFragment.getMessageText(this.fragment));
    }

    @Override
    public void success(JsonObject jsonObject, Response response) {
        // UI work is skipped if the fragment has no activity, the activity is finishing, or the
        // body is null.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && jsonObject != null) {
            // The body must carry a numeric "success" field. If it is not 1, the "error" field is
            // checked instead.
            if (jsonObject.get("success").getAsInt() == 1) {
                this.fragment.mPagingListView.setVisibility(View.VISIBLE);
                // A TypeToken carries the generic List<Qa> type that erasure would otherwise drop.
                GeneralFragment.setExtraItems(this.fragment, (List) new Gson().fromJson(jsonObject.get("posts"), new TypeToken<List<Qa>>() {
                }.getType()));
                // With an empty list, the loading view stays up and the adapter is not refreshed.
                if (GeneralFragment.getQaList(this.fragment).size() >= 1) {
                    this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
                    GeneralFragment.getQaAdapter(this.fragment).s(GeneralFragment.getQaList(this.fragment));
                    // No footer yet marks the first load, so the footer and adapter are attached
                    // once. Later pages only push data into the adapter. The footer is added
                    // before setAdapter, which older ListView versions require.
                    if (this.fragment.mPagingListView.getFooterViewsCount() == 0) {
                        this.fragment.mPagingListView.addFooterView(GeneralFragment.getContentView(this.fragment), null, false);
                        this.fragment.mPagingListView.setAdapter(GeneralFragment.getQaAdapter(this.fragment));
                    }
                }
            } else if (jsonObject.get("error").getAsInt() == 1) {
                this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
                // error_msg goes through toDisplayText and is then parsed as HTML, so the toast
                // shows plain text.
                Utils.showToast(this.fragment.getActivity(), Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            Utils.handleRetrofitError(this.fragment.getActivity(), retrofitError, "Search Question And Answer", new JsonObject());
            // The Handler binds to the calling thread's looper. The default error message replaces
            // the loading view 3000 ms after the error is reported.
            new Handler().postDelayed(() -> showErrorMessage(), 3000);
        }
    }
}
