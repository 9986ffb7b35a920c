/*
 * Retrofit callback for the fragment's post request that fills its list on success and reports
 * errors otherwise. On a success flag of 1 it stores the posts and hands them to the adapter, and
 * on an error flag of 1 it shows the server's message as a toast. Network failures go to the
 * shared error handler, and 3000 ms later the loading view is swapped for the default error
 * message.
 */
package com.peltebex.peltebex.ui;

import android.os.Handler;
import android.text.Html;
import android.view.View;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class GeneralFragment$8 implements Callback<PostResponse> {
    final GeneralFragment fragment;

    GeneralFragment$8(GeneralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(PostResponse postResponse, Response response) {
        // Skips all work when the activity is gone or finishing, or the body is null, so no views
        // of a detached fragment are touched.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && postResponse != null) {
            if (postResponse.getSuccess().intValue() == 1) {
                this.fragment.mPagingListView.setVisibility(View.VISIBLE);
                GeneralFragment.setItems(this.fragment, postResponse.getPosts());
                // With no posts stored, the loading view stays and the adapter gets no data.
                if (GeneralFragment.getNewsList(this.fragment).size() >= 1) {
                    this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
                    GeneralFragment.getNewsAdapter(this.fragment).w(GeneralFragment.getNewsList(this.fragment));
                    // The footer and adapter are attached only while no footer exists, so later
                    // responses just refresh the adapter data.
                    if (this.fragment.mPagingListView.getFooterViewsCount() == 0 && GeneralFragment.getNewsList(this.fragment).size() >= 1) {
                        this.fragment.mPagingListView.addFooterView(GeneralFragment.getContentView(this.fragment), null, false);
                        this.fragment.mPagingListView.setAdapter(GeneralFragment.getNewsAdapter(this.fragment));
                    }
                }
            } else if (postResponse.getError().intValue() == 1) {
                this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
                Utils.showToast(this.fragment.getActivity(), Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            Utils.handleRetrofitError(this.fragment.getActivity(), retrofitError, "Search Property Guide", new JsonObject());
            // The new Handler uses the calling thread's looper, so the swap to the error message
            // runs there after 3000 ms.
            new Handler().postDelayed(new GeneralFragment$8$1(this), 3000);
        }
    }
}
