/*
 * Handles the server's reply to a post-list request for the owning GeneralFragment. It swaps the
 * loading view for the posts on a good reply, shows a toast with the server's message on an error
 * reply, and shows a delayed fallback message after a network failure. Both callbacks return at
 * once unless the fragment has an activity that is not finishing, because every step works on the
 * fragment's views. The content footer is attached only on the first non-empty reply.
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

class GeneralFragment$20 implements Callback<PostResponse> {
    /**
     * Fragment whose views and news list both callbacks read and change.
     */
    final GeneralFragment owner;

    GeneralFragment$20(GeneralFragment generalFragment) {
        this.owner = generalFragment;
    }

    /**
     * Called by the delayed task in failure; it replaces the loading view with the message text,
     * which is set to the fragment's default error.
     */
    private void showFallbackMessage() {
        this.owner.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.owner));
        GeneralFragment.getMessageText(this.owner).setText(this.owner.defaultErrorMessage);
        this.owner.mFragmentContainer.addView(GeneralFragment.getMessageText(this.owner));
    }

    @Override // retrofit.Callback
    public void success(PostResponse postResponse, Response response) {
        if (this.owner.getActivity() == null || this.owner.getActivity().isFinishing() || postResponse == null) {
            return;
        }
        if (postResponse.getSuccess().intValue() == 1) {
            this.owner.mPagingListView.setVisibility(View.VISIBLE);
            // The fragment's news list, read next, decides what is shown.
            GeneralFragment.setItems(this.owner, postResponse.getPosts());
            if (GeneralFragment.getNewsList(this.owner).size() >= 1) {
                this.owner.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.owner));
                GeneralFragment.getNewsAdapter(this.owner).updateList(GeneralFragment.getNewsList(this.owner));
                // Stopping when a footer exists keeps the footer count at one. For example, a
                // first reply of five posts adds it, and the next reply only updates the adapter.
                if (this.owner.mPagingListView.getFooterViewsCount() != 0 || GeneralFragment.getNewsList(this.owner).size() < 1) {
                    return;
                }
                // The footer is made unselectable, and setting the adapter again lets ListView on
                // older Android versions show a footer added after setAdapter.
                this.owner.mPagingListView.addFooterView(GeneralFragment.getContentView(this.owner), null, false);
                this.owner.mPagingListView.setAdapter(GeneralFragment.getNewsAdapter(this.owner));
                return;
            }
            return;
        }
        // Reached when success is not 1. The message's HTML is parsed and reduced to plain text;
        // other flag pairs leave the screen unchanged.
        if (postResponse.getError().intValue() == 1) {
            this.owner.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.owner));
            Utils.showToast(this.owner.getActivity(), Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString());
        }
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError retrofitError) {
        if (this.owner.getActivity() == null || this.owner.getActivity().isFinishing()) {
            return;
        }
        Utils.handleRetrofitError(this.owner.getActivity(), retrofitError, "Search Property Event", new JsonObject());
        // new Handler() binds to this thread's looper, so the fallback runs there after about 3
        // seconds.
        new Handler().postDelayed(() -> showFallbackMessage(), 3000L);
    }
}
