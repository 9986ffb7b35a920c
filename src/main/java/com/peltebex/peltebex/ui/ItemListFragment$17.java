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
 * The same search callback as ItemListFragment$10, except that an empty result list and a failed
 * response are handled differently.
 */
class ItemListFragment$17 implements Callback<PostResponse> {


    ItemListFragment$17(ItemListFragment itemListFragment) {
        this.itemListFragment = itemListFragment;
    }

    @Override
    public void success(PostResponse response, Response rawResponse) {
        if(itemListFragment.getActivity()!=null && !itemListFragment.getActivity().isFinishing()) {
            if (response != null) {
                if (response.getSuccess() == 1) {
                    itemListFragment.mPagingListView.setVisibility(View.VISIBLE);
                    ItemListFragment.setCachedItems(itemListFragment, response.getPosts());
                    // With zero posts nothing else happens. The list stays visible with the
                    // adapter's previous items, and no placeholder is added.
                    if (ItemListFragment.getCachedItems(itemListFragment).size() >= 1) {
                        itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                        ItemListFragment.getListAdapter(itemListFragment).setItems(ItemListFragment.getCachedItems(itemListFragment));

                        // Unlike ItemListFragment$10, a single post is enough to add the sort
                        // footer.
                        if(itemListFragment.mPagingListView.getFooterViewsCount() == 0 && ItemListFragment.getCachedItems(itemListFragment).size() >= 1) {
                            itemListFragment.mPagingListView.addFooterView(ItemListFragment.getSortAnchorView(itemListFragment),null,false);
                            itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                        }
                    }
                } else {
                    // Here error == 1 replaces the list with the placeholder showing the server
                    // message, instead of a toast. Other values change nothing.
                    if (response.getError() == 1) {
                        itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                        itemListFragment.mPagingListView.setVisibility(View.GONE);
                        // The placeholder must have no parent here, or addView throws.
                        itemListFragment.mFragmentContainer.addView(ItemListFragment.getPlaceholderView(itemListFragment));
                        ItemListFragment.getPlaceholderView(itemListFragment).setText(Html.fromHtml(Utils.zawgyiToUnicode(response.getErrormsg())).toString());
                        // When Utils.isUnicodeFontNeeded() is true, the Zawgyi conversion replaces
                        // the Unicode text set just above.
                        if (Utils.isUnicodeFontNeeded()) {
                            ItemListFragment.getPlaceholderView(itemListFragment).setText(Html.fromHtml(Utils.unicodeToZawgyi(response.getErrormsg())).toString());
                        }
                        if(itemListFragment.mPagingListView.getFooterViewsCount() > 0) {
                            itemListFragment.mPagingListView.setAdapter(null);
                            itemListFragment.mPagingListView.removeFooterView(ItemListFragment.getSortAnchorView(itemListFragment));
                            itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                        }
                    }
                }
            } else {
                // A null body only drops the sort footer and keeps the current items on screen.
                if(itemListFragment.mPagingListView.getFooterViewsCount() > 0) {
                    itemListFragment.mPagingListView.setAdapter(null);
                    itemListFragment.mPagingListView.removeFooterView(ItemListFragment.getSortAnchorView(itemListFragment));
                    itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                }
            }
        }
    }

    /**
     * The same reset as in ItemListFragment$10. The placeholder is detached first so the final
     * addView is accepted.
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
            // Errors are reported under "Project Directory Search List" with an empty JsonObject.
            // The layout reset follows 3000 ms later on the calling thread's looper.
            Utils.handleRetrofitError(itemListFragment.getActivity(), error, "Project Directory Search List", new JsonObject());
            (new Handler()).postDelayed(() -> resetLayout(), 3000L);
        }
    }

    final ItemListFragment itemListFragment;
}
