package com.peltebex.peltebex.ui;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for the post search. It touches the fragment's views only while the host
 * activity exists and is not finishing.
 */
class ItemListFragment$10 implements Callback<PostResponse> {


    ItemListFragment$10(ItemListFragment fragment) {
        itemListFragment = fragment;
    }

    @Override
    public void success(PostResponse response, Response rawResponse) {
        // The response can arrive after the fragment is detached, when getActivity() returns null,
        // so nothing below may run then.
        if(itemListFragment.getActivity()!=null && !itemListFragment.getActivity().isFinishing()) {
            if (response != null) {
                if (response.getSuccess() == 1) {
                    // 0 is View.VISIBLE, so the list is shown before it is known whether any posts
                    // came back.
                    itemListFragment.mPagingListView.setVisibility(0);
                    ItemListFragment.setCachedItems(itemListFragment, response.getPosts());
                    if (ItemListFragment.getCachedItems(itemListFragment).size() >= 1) {
                        itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                        ItemListFragment.getListAdapter(itemListFragment).setItems(ItemListFragment.getCachedItems(itemListFragment));

                        // The sort anchor footer is added once, and only for two or more posts, so
                        // a single result gets no footer. The adapter is set again afterwards so
                        // the list wraps it together with the new footer.
                        if(itemListFragment.mPagingListView.getFooterViewsCount() == 0 && ItemListFragment.getCachedItems(itemListFragment).size() > 1) {
                            itemListFragment.mPagingListView.addFooterView(ItemListFragment.getSortAnchorView(itemListFragment),null,false);
                            itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                        }
                    } else {
                        itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                        itemListFragment.mPagingListView.setVisibility(View.GONE);
                        // addView rejects a child that already has a parent, so the placeholder
                        // must be detached at this point.
                        itemListFragment.mFragmentContainer.addView(ItemListFragment.getPlaceholderView(itemListFragment));
                        // The message is first converted to Unicode. When
                        // Utils.isUnicodeFontNeeded() is true, the next line overwrites it with
                        // the Zawgyi conversion.
                        ItemListFragment.getPlaceholderView(itemListFragment).setText(Html.fromHtml(Utils.zawgyiToUnicode(response.getErrormsg())).toString());

                        if (Utils.isUnicodeFontNeeded()) {
                            ItemListFragment.getPlaceholderView(itemListFragment).setText(Html.fromHtml(Utils.unicodeToZawgyi(response.getErrormsg())).toString());
                        }
                        // The footer is removed while the adapter is detached, then the adapter is
                        // attached again.
                        if(itemListFragment.mPagingListView.getFooterViewsCount() > 0) {
                            itemListFragment.mPagingListView.setAdapter(null);
                            itemListFragment.mPagingListView.removeFooterView(ItemListFragment.getSortAnchorView(itemListFragment));
                            itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                        }
                    }
                } else {
                    // Only error == 1 reacts, with a Unicode-converted toast. Any other
                    // non-success value leaves the screen unchanged.
                    if (response.getError() == 1) {
                        itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                        Utils.showToast(itemListFragment.getActivity(), Html.fromHtml(Utils.zawgyiToUnicode(response.getErrormsg())).toString());
                    }
                }
            } else {
                // A null body only drops the sort footer. The items already shown stay.
                if(itemListFragment.mPagingListView.getFooterViewsCount() > 0) {
                    itemListFragment.mPagingListView.setAdapter(null);
                    itemListFragment.mPagingListView.removeFooterView(ItemListFragment.getSortAnchorView(itemListFragment));
                    itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                }
            }
        }
    }

    /**
     * Puts the placeholder back into the container. Both views are first detached from whatever
     * parent holds them, because addView rejects a child that already has one.
     */
    private void resetLayout() {
        if(ItemListFragment.getSearchLayout(itemListFragment).getParent() != null){
            ((ViewGroup)ItemListFragment.getSearchLayout(itemListFragment).getParent()).removeView(ItemListFragment.getSearchLayout(itemListFragment));
        }
        itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
        if(ItemListFragment.getPlaceholderView(itemListFragment).getParent() != null){
            ((ViewGroup)ItemListFragment.getPlaceholderView(itemListFragment).getParent()).removeView(ItemListFragment.getPlaceholderView(itemListFragment));
        }
        itemListFragment.mFragmentContainer.addView(ItemListFragment.getPlaceholderView(itemListFragment));
    }

    @Override
    public void failure(RetrofitError error) {
        if(itemListFragment.getActivity()!=null && !itemListFragment.getActivity().isFinishing()) {
            Utils.handleRetrofitError(itemListFragment.getActivity(), error, "Project Directory Search List", new JsonObject());
            (new Handler()).postDelayed(() -> {
                resetLayout();
            }, 3000L);
        }
    }

    final ItemListFragment itemListFragment;
}
