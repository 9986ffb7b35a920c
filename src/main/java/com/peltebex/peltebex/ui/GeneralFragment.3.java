package com.peltebex.peltebex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.NewsAdapter;
import com.peltebex.peltebex.adapter.UpcomingEventAdapter;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.Qa;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.util.JsonService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Shows one paged list, chosen by the tab position passed in the arguments. Each page is fetched
 * asynchronously through SyncPostService. The result is merged into newsAdapter, or into qaAdapter
 * for Q&A. The list footer shows whether paging continues: it is added when a page arrives and
 * removed when a request fails, returns nothing, or is refused by the success flag.
 */
public class GeneralFragment extends Fragment {

    @BindView(R.id.list_view) ListView mPagingListView;
    @BindView(R.id.swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView (R.id.fragment_container) FrameLayout mFragmentContainer;
    @BindView(R.id.search) ZawgyiEditText searchEditText;
    TinyDB tinyDb;

    /**
     * Read only by content type 16, to choose between the place search and the plain place list.
     */
    private boolean isPlaceSearch;
    /**
     * Read by types 0 to 4, 8, 13, 14 and 15. Types 5, 6, 7 and 9 have no separate search request
     * and ignore it.
     */
    private boolean isSearching;

    private View contentView;

    /**
     * Holds only the most recently received page, not the whole list. The accumulated rows live in
     * the adapter, which is what the cache writes serialise.
     */
    private List items;
    private NewsAdapter newsAdapter;
    private UpcomingEventAdapter upcomingEventAdapter;

    /**
     * One client shared by every RestAdapter this fragment builds for the English endpoint, so
     * rebuilding the adapter on each load does not create a new client.
     */
    protected OkHttpClient httpClient;

    private SyncPostService syncService;

    /**
     * Assigned once in onCreate from the tab position. loadPage recognises 0 to 9 and 13 to 16.
     * Any other value makes loadPage send no request.
     */
    private int contentType;

    /**
     * Fetches one page for the current content type and search state. Pages are 1-based: page 1
     * replaces the adapter contents and any higher page appends to them. No request is made if the
     * activity is gone or the device is offline. Retrofit 1 delivers these callbacks on the
     * Android main thread, which is why they touch views directly. At most one branch below
     * matches, since contentType holds one value.
     */
    public void loadPage(final int page) {

        try{
            // hideEmptyMessage is queued to run on the UI thread after the current message, not
            // immediately. Any exception thrown while posting is swallowed so the load continues
            // to the checks below.
            mFragmentContainer.post(() -> {
                hideEmptyMessage();
            });
        }
        catch (Exception e) {

        }

        // The fragment can be called while detached. Without an activity there is no context for
        // the network check or for the callbacks, so the call ends here.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // When offline no request is sent. If a footer is showing it is removed, so the list no
        // longer presents itself as having another page on the way.
        if (!NetService.isNetworkAvailable(getActivity())) {
            if (mPagingListView.getFooterViewsCount() > 0){
                // Footer removal always follows the same order: detach the adapter, remove the
                // footer, then re-attach. The list rebuilds its wrapper without the footer while
                // nothing is attached. Across this method, a footer count above zero means more
                // pages are expected. Zero means the success paths must add the footer back before
                // showing data.
                mPagingListView.setAdapter(null);
                mPagingListView.removeFooterView(contentView);
                int pos = mPagingListView.getSelectedItemPosition();
                mPagingListView.setAdapter(newsAdapter);
                mPagingListView.setSelection(pos);
            }
            return;
        }

       if (contentType == 0) {

           if (isSearching) {
               // The search text is read from the box each time a page is requested. A later page
               // of the same search uses whatever the box holds at that moment, not the text of
               // page 1.
               syncService.searchNewsItems(searchEditText.getText().toString(), page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                   @Override
                   public void success(PostResponse postResponse, Response response) {

                       // A response can arrive after the user has left the screen. The activity
                       // check keeps view and adapter updates from running on a finishing screen.
                       if (getActivity() == null || getActivity().isFinishing()) {
                           return;
                       }

                       // The refresh spinner is stopped before the body is inspected, so it ends
                       // on full, refused and empty responses alike.
                       mSwipeRefreshLayout.setRefreshing(false);

                       if (postResponse != null) {
                           // Only success 1 counts as data. A non-null body with any other value
                           // is treated as the end of the results: the adapter is not touched and
                           // the footer is dropped.
                           if (postResponse.getSuccess() == 1){
                               // loaded new page
                               items = postResponse.getPosts();
                               // add the list view footer before set adapter
                               if (mPagingListView.getFooterViewsCount() == 0) {
                                   // On older Android versions a footer added after setAdapter is
                                   // not shown, so the adapter is set again right after
                                   // addFooterView. The list then wraps it together with the
                                   // footer. This happens only when no footer is present, so
                                   // repeated pages do not stack footers.
                                   mPagingListView.addFooterView(contentView);
                                   int pos = mPagingListView.getSelectedItemPosition();
                                   mPagingListView.setAdapter(newsAdapter);
                                   mPagingListView.setSelection(pos);
                               }
                               // update list view items
                               if (page != 1) {
                                   // A page number other than 1 appends to the rows already shown.
                                   // Page 1 overwrites them, so a refresh or a new search starts
                                   // from a clean list.
                                   newsAdapter.addPosts(items);
                               } else {
                                   newsAdapter.setItems(items);
                               }
                           } else {
                               if (mPagingListView.getFooterViewsCount() > 0){
                                   mPagingListView.setAdapter(null);
                                   mPagingListView.removeFooterView(contentView);
                                   int pos = mPagingListView.getSelectedItemPosition();
                                   mPagingListView.setAdapter(newsAdapter);
                                   mPagingListView.setSelection(pos);
                               }
                           }

                       }
                       else {
                           // remove the list view footer before reset adapter
                           if (mPagingListView.getFooterViewsCount() > 0){
                               mPagingListView.setAdapter(null);
                               mPagingListView.removeFooterView(contentView);
                               int pos = mPagingListView.getSelectedItemPosition();
                               mPagingListView.setAdapter(newsAdapter);
                               mPagingListView.setSelection(pos);
                           }

                       }
                   }

                   @Override
                   public void failure(RetrofitError error) {
                       if (getActivity() == null || getActivity().isFinishing()) {
                           return;
                       }
                       // A failure ends paging the same way as an empty body. The error goes to
                       // Utils.handleRetrofitError with a label naming this screen, then the
                       // footer is removed if present.
                       Utils.handleRetrofitError(getActivity(), error, "News Search", new JsonObject());
                       if (mPagingListView.getFooterViewsCount() > 0){
                           mPagingListView.setAdapter(null);
                           mPagingListView.removeFooterView(contentView);
                           int pos = mPagingListView.getSelectedItemPosition();
                           mPagingListView.setAdapter(newsAdapter);
                           mPagingListView.setSelection(pos);
                       }
                   }
            });
            } else {
                // The plain news list has no success check. Any non-null body is used as a page.
                syncService.getNewsItem(page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {

                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        // A null body is the only case that ends paging on this list. An empty
                        // posts list still re-adds the footer and passes through the merge.
                        if (postResponse!= null){
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }
                            // The cache file is rewritten only while the adapter holds fewer than
                            // 50 items, so it keeps just the start of the list. With 20 posts per
                            // page, pages 1 and 2 are saved (20 and 40 items). Page 3 brings the
                            // total to 60 and is skipped, so the 40-item file stays. The check
                            // runs after this page is merged, so the saved list includes it.
                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "nCaches" + ".dat");
                            }
                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The failure label differs from the search one, so news list and news
                        // search errors are reported separately.
                        Utils.handleRetrofitError(getActivity(), error, "News List", new JsonObject());
                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            }
        }

        // Knowledge posts use newsAdapter, like every post type except Q&A. Only the rows change
        // between types.
        if (contentType == 1) {

            if (isSearching) {
                syncService.searchKnowledgeItems(searchEditText.getText().toString(), page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        // Same rule as the news search: a null body or a success other than 1
                        // stops paging and leaves the rows alone.
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1){
                                // loaded new page
                                items = postResponse.getPosts();
                                // add the list view footer before set adapter
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                                // update list view items
                                if (page != 1) {
                                    newsAdapter.addPosts(items);
                                } else {
                                    newsAdapter.setItems(items);
                                }
                            } else {
                                if (mPagingListView.getFooterViewsCount() > 0){
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Knowledge List", new JsonObject());
                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                syncService.getKnowledgeItem(page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        // On a null body the footer decides the outcome. If one is present it is
                        // removed, which stops paging. If none is present, the empty message is
                        // shown in its place.
                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();

                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // Same 50-item cap as the news list, written to this type's own file.
                            // In this branch the check runs before the page is merged.
                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "kCaches" + ".dat");
                            }

                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }
                        } else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            } else {
                                // nothing loaded at all: show the empty message
                                mFragmentContainer.removeView(getLoadingView());
                                // This runs only when there is no footer at the time of a null
                                // body, so no page is currently being paged. The loading view is
                                // removed first so the message takes its place in the container.
                                messageText.setText(getString(R.string.no_incomming_event));
                                mFragmentContainer.addView(messageText);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Knowledge List", new JsonObject());
                        if (mPagingListView.getFooterViewsCount() > 0) {
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            }
        }

        // Q&A is the only type parsed by hand from a JsonObject. The other types arrive already
        // typed as PostResponse.
        if (contentType == 2) {

            if (isSearching) {
                syncService.searchQuestionsAndAnswers(searchEditText.getText().toString(), page, Utils.getCultureCode(tinyDb), new Callback<JsonObject>() {

                    @Override
                    public void success(JsonObject jsonObject, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (jsonObject != null) {
                            // The Q&A endpoints return a raw JsonObject, so the flags are read by
                            // key. "success" must be present as a number. "error" is consulted
                            // only when success is not 1. A body where neither flag is 1 leaves
                            // both the list and the footer as they were.
                            if (jsonObject.get("success").getAsInt() == 1) {
                                // The anonymous TypeToken subclass keeps the List<Qa> element type
                                // that erasure would otherwise drop. Without it, Gson would fill
                                // the list with generic maps instead of Qa objects.
                                List<Qa> posts = new Gson().fromJson(jsonObject.get("posts"), new TypeToken<List<Qa>>() {
                                }.getType());

                                // loaded new page
                                qaList = posts;
                                // The loading view is taken out before the footer and rows are
                                // shown, so the two are never on screen together.
                                mFragmentContainer.removeView(getLoadingView());

                                // add the list view footer before set adapter
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    // Q&A rows go through qaAdapter, not newsAdapter. Every
                                    // add-footer and remove-footer swap in this content type
                                    // re-attaches qaAdapter. Using newsAdapter here would replace
                                    // the Q&A rows with the last post list.
                                    mPagingListView.setAdapter(qaAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                                // update list view items
                                if (page != 1) {
                                    qaAdapter.addPosts(qaList);
                                } else {
                                    qaAdapter.setItems(qaList);
                                }
                            }
                            else if (jsonObject.get("error").getAsInt() == 1) {
                                // Reached only when success is not 1 and error is 1. The footer is
                                // dropped and qaAdapter re-attached.
                                if (mPagingListView.getFooterViewsCount() > 0) {
                                    // remove the list view footer before reset adapter
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(qaAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                            }
                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(qaAdapter);
                                mPagingListView.setSelection(pos);
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Search Question And Answer", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0) {
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(qaAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                syncService.getQaItem(page, Utils.getCultureCode(tinyDb), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (jsonObject != null) {
                            // The list call parses "posts" without checking the success flag. Any
                            // non-null body is taken as a page and shown.
                            List<Qa> posts = new Gson().fromJson(jsonObject.get("posts"), new TypeToken<List<Qa>>() {
                            }.getType());

                            // loaded new page
                            qaList = posts;
                            // Same order as the search path: remove the loading view, ensure the
                            // footer, then merge the page.
                            mFragmentContainer.removeView(getLoadingView());

                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(qaAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                qaAdapter.addPosts(qaList);
                            } else {
                                qaAdapter.setItems(qaList);
                            }

                            // The cap counts Q&A rows held by qaAdapter, and they are written to
                            // their own file. As with the post lists, only lists under 50 rows are
                            // saved.
                            if (qaAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(qaAdapter.getItems()), "qaCaches" + ".dat");
                            }

                        } else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(qaAdapter);
                                mPagingListView.setSelection(pos);
                            }
                        }
                    }

                    @Override
                    public void failure (RetrofitError error){
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Question And Answer List", new JsonObject());
                        if (mPagingListView.getFooterViewsCount() > 0) {
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(qaAdapter);
                            mPagingListView.setSelection(pos);
                        }
                    }
                });

            }
        }

        // Property guide. Only the non-search call switches to the English endpoint here, but the
        // switched service stays in the field afterwards, so a later guide search uses it too.
        if (contentType == 3) {

            if (isSearching) {
                syncService.searchPropertyGuide(searchEditText.getText().toString(), page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Search Property Guide", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }
                    }
                });
            } else {
                // English content comes from a separate endpoint
                if (tinyDb.getString("current_culture").contains("en")) {
                    // This assigns the syncService field, not a local variable. Once the culture
                    // matches, every later loadPage call from this fragment goes to the English
                    // endpoint, for any content type, until something reassigns the field. The
                    // test is a substring match, so any stored culture string containing "en"
                    // takes this path. A new RestAdapter is built on every call, and each one
                    // reuses the single httpClient created in onCreate.
                    syncService = new RestAdapter.Builder()
                            .setEndpoint("https://www.listings.example/apistable22596en")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(httpClient))
                            .build()
                            .create(SyncPostService.class);
                }
                // This call sees the service chosen just above, either the English one or the
                // field's previous value.
                syncService.getGuideItem(page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                            if (newsAdapter.getItems().size() < 50) {
                                // Each content type caches to a separate file. Sharing a name
                                // would let one type's rows overwrite another's.
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "gCaches" + ".dat");
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Property Intro List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }
                    }
                });
            }

        }

        // Type 4 swaps endpoints before branching on isSearching, so both the interview search and
        // the interview list go to the English service when the culture matches.
        if (contentType == 4) {
            if (tinyDb.getString("current_culture").contains("en")) {
                // The same field assignment as in the guide list, with the same lasting effect on
                // later calls from this fragment.
                syncService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596en")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(httpClient))
                        .build()
                        .create(SyncPostService.class);
            }

            if (isSearching) {
                syncService.searchPropertyInterview(searchEditText.getText().toString(), page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Search Property Interview", new JsonObject());
                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                // Only the list call writes a cache. The search result above is shown without
                // being saved.
                syncService.getInterviewItem(page, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "iCaches" + ".dat");
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Interview List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }
                    }
                });
            }
        }

        if (contentType == 5) {

            // One call serves both browsing and searching this type. The current search text is
            // always sent, even when isSearching is false, and the flag is not consulted. The
            // server receives whatever the box holds at request time, including an empty string.
            syncService.getFengShuiList(page, searchEditText.getText().toString(), Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {

                @Override
                public void success(PostResponse postResponse, Response response) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mSwipeRefreshLayout.setRefreshing(false);

                    if (postResponse != null) {
                        // A body with success other than 1 is handled like an empty one: no merge,
                        // no cache write, footer removed.
                        if (postResponse.getSuccess() == 1){
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }
                            // The cache is written only inside the success-1 branch, so a refused
                            // response never overwrites the file.
                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "fsCaches" + ".dat");
                            }
                        } else {
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                        }

                    }
                    else {
                        // remove the list view footer before reset adapter
                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    Utils.handleRetrofitError(getActivity(), retrofitError, "FengShui List", new JsonObject());
                    if (mPagingListView.getFooterViewsCount() > 0){
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(contentView);
                        int pos = mPagingListView.getSelectedItemPosition();
                        mPagingListView.setAdapter(newsAdapter);
                        mPagingListView.setSelection(pos);
                    }
                }
            });
        }

        // No culture code is sent for this type and there is no search variant. isSearching has no
        // effect.
        if (contentType == 6) {

            syncService.getCartoonItem(page, new Callback<PostResponse>() {

                @Override
                public void success(PostResponse postResponse, Response response) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mSwipeRefreshLayout.setRefreshing(false);

                    if (postResponse != null) {
                        // loaded new page
                        items = postResponse.getPosts();
                        // add the list view footer before set adapter
                        if (mPagingListView.getFooterViewsCount() == 0) {
                            mPagingListView.addFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }
                        // update list view items
                        if (page != 1) {
                            newsAdapter.addPosts(items);
                        } else {
                            newsAdapter.setItems(items);
                        }

                        if (newsAdapter.getItems().size() < 50) {
                            JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "cartoonCaches" + ".dat");
                        }

                    }
                    else {
                        // remove the list view footer before reset adapter
                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    Utils.handleRetrofitError(getActivity(), retrofitError, "Cartoon List", new JsonObject());

                    if (mPagingListView.getFooterViewsCount() > 0){
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(contentView);
                        int pos = mPagingListView.getSelectedItemPosition();
                        mPagingListView.setAdapter(newsAdapter);
                        mPagingListView.setSelection(pos);
                    }
                }
            });
        }

        // Books switch endpoints before the only call, so the English service is used on the first
        // request whenever the culture matches.
        if (contentType == 7) {

            if (tinyDb.getString("current_culture").contains("en")) {
                syncService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596en")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(httpClient))
                        .build()
                        .create(SyncPostService.class);
            }

            // Like the cartoon list, this call carries no culture code. Language is decided only
            // by which endpoint the service points at.
            syncService.getBookItem(page, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mSwipeRefreshLayout.setRefreshing(false);

                    if (postResponse != null) {
                        // loaded new page
                        items = postResponse.getPosts();
                        // add the list view footer before set adapter
                        if (mPagingListView.getFooterViewsCount() == 0) {
                            mPagingListView.addFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }
                        // update list view items
                        if (page != 1) {
                            newsAdapter.addPosts(items);
                        } else {
                            newsAdapter.setItems(items);
                        }

                        if (newsAdapter.getItems().size() < 50) {
                            JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "bCaches" + ".dat");
                        }

                    }
                    else {
                        // remove the list view footer before reset adapter
                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    Utils.handleRetrofitError(getActivity(), error, "Book List", new JsonObject());
                    if (mPagingListView.getFooterViewsCount() > 0){
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(contentView);
                        int pos = mPagingListView.getSelectedItemPosition();
                        mPagingListView.setAdapter(newsAdapter);
                        mPagingListView.setSelection(pos);
                    }
                }
            });
        }

        // From this type on, requests carry no culture code, for both search and list.
        if (contentType == 8) {
            if (isSearching) {
                syncService.searchHomeDecoration(searchEditText.getText().toString(), page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Search Home Decoration", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                // The list call writes a cache. The search call above does not.
                syncService.getHomeDecorationItem(page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "hdCaches" + ".dat");
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), retrofitError, "Home Decoration List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }
                    }
                });
            }
        }

        // Celebrity interviews have a single call with no search branch, reached only from tab 12.
        if (contentType == 9) {

            syncService.getCelebrityInterviewItem(page, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mSwipeRefreshLayout.setRefreshing(false);

                    if (postResponse != null) {
                        // loaded new page
                        items = postResponse.getPosts();
                        // add the list view footer before set adapter
                        if (mPagingListView.getFooterViewsCount() == 0) {
                            mPagingListView.addFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }
                        // update list view items
                        if (page != 1) {
                            newsAdapter.addPosts(items);
                        } else {
                            newsAdapter.setItems(items);
                        }

                        if (newsAdapter.getItems().size() < 50) {
                            JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "ciCaches" + ".dat");
                        }

                    }
                    else {
                        // remove the list view footer before reset adapter
                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    Utils.handleRetrofitError(getActivity(), retrofitError, "Celebrity Interview List", new JsonObject());

                    if (mPagingListView.getFooterViewsCount() > 0){
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(contentView);
                        int pos = mPagingListView.getSelectedItemPosition();
                        mPagingListView.setAdapter(newsAdapter);
                        mPagingListView.setSelection(pos);
                    }

                }
            });
        }

        // No branch handles 10 to 12. Tab 10 is remapped to 13 in onCreate, so property law is
        // reached through that value.
        if (contentType == 13) {

            if (isSearching) {
                syncService.searchPropertyLaw(searchEditText.getText().toString(), page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Search Property Law", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                syncService.getPropertyLaws(page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                            if (newsAdapter.getItems().size() < 50) {
                                // The file name is fixed here and does not follow the others'
                                // "Caches" pattern. Anything reading it must use this exact name.
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "propertyLawCache.dat");
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Property Law List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            }
        }

        // The endpoint swap precedes the isSearching split, so event search and event list both
        // use the English service when the culture matches.
        if (contentType == 14) {
            if (tinyDb.getString("current_culture").contains("en")) {
                syncService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596en")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(httpClient))
                        .build()
                        .create(SyncPostService.class);
            }

            if (isSearching) {
                syncService.searchPropertyEvent(searchEditText.getText().toString(), page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // Event search follows the success-flag rule: only 1 merges rows, and
                            // any other value drops the footer.
                            if (postResponse.getSuccess() == 1){
                                // loaded new page
                                items = postResponse.getPosts();
                                // add the list view footer before set adapter
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                                // update list view items
                                if (page != 1) {
                                    newsAdapter.addPosts(items);
                                } else {
                                    newsAdapter.setItems(items);
                                }
                            } else {
                                if (mPagingListView.getFooterViewsCount() > 0){
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), retrofitError, "Search Property Event", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                // Only this event list dismisses progressDialog. No other success path here
                // touches it.
                syncService.getPropertyEvents(page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The dialog is dismissed only if it is showing. A response that arrives
                        // after the dialog has already closed skips this step.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        if (postResponse != null) {
                            // The cache is written only in the success branch, after the rows are
                            // merged.
                            if (postResponse.getSuccess() == 1){
                                // loaded new page
                                items = postResponse.getPosts();
                                // add the list view footer before set adapter
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                                // update list view items
                                if (page != 1) {
                                    newsAdapter.addPosts(items);
                                } else {
                                    // On page 1 the adapter is detached while its items are
                                    // replaced and then attached again. The list is rebuilt from
                                    // the new data instead of being updated in place. The footer
                                    // survives, because footers are registered on the ListView
                                    // rather than on the adapter, and setAdapter wraps again with
                                    // them.
                                    mPagingListView.setAdapter(null);
                                    newsAdapter.setItems(items);
                                    mPagingListView.setAdapter(newsAdapter);
                                }

                                if (newsAdapter.getItems().size() < 50) {
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "propertyEventCaches" + ".dat");
                                }

                            } else {
                                if (mPagingListView.getFooterViewsCount() > 0){
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), retrofitError, "Property Event List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            }
        }

        // Testimonials are reached from tab 8. Tab 15 is remapped to type 6, the cartoon list.
        if (contentType == 15) {

            if (isSearching) {
                // The search result is shown but never cached.
                syncService.searchTestimonial(searchEditText.getText().toString(), page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        Utils.handleRetrofitError(getActivity(), error, "Search Testimonial", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                syncService.getTestimonialItems(page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "testimonialCaches" + ".dat");
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Testimonial List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            }

        }

        // Places swap endpoints before choosing between place search and place list, so both use
        // the English service when the culture matches.
        if (contentType == 16) {

            if (tinyDb.getString("current_culture").contains("en")) {
                syncService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596en")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(httpClient))
                        .build()
                        .create(SyncPostService.class);
            }

            // Places are switched by isPlaceSearch, not isSearching. Setting only isSearching has
            // no effect on this type.
            if (isPlaceSearch) {
                syncService.placesSearch(searchEditText.getText().toString(), page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // Only success 1 merges rows. The error flag is checked in the else
                            // branch and decides whether paging stops.
                            if (postResponse.getSuccess() == 1){
                                // loaded new page
                                items = postResponse.getPosts();
                                // add the list view footer before set adapter
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                                // update list view items
                                if (page != 1) {
                                    newsAdapter.addPosts(items);
                                } else {
                                    newsAdapter.setItems(items);
                                }
                            } else {
                                // For a place search, a body whose success is not 1 removes the
                                // footer only if it also reports error 1. A body with both flags
                                // at other values keeps the footer, so paging can still be
                                // attempted.
                                if (postResponse.getError() == 1 && (mPagingListView.getFooterViewsCount() > 0)) {
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(newsAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Place Search List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            } else {
                // The plain place list ignores the success flag: any non-null body is merged and
                // may be cached.
                syncService.getPlaces(page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

                        if (postResponse != null) {
                            // loaded new page
                            items = postResponse.getPosts();
                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                newsAdapter.addPosts(items);
                            } else {
                                newsAdapter.setItems(items);
                            }

                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "placesCaches" + ".dat");
                            }

                        }
                        else {
                            // remove the list view footer before reset adapter
                            if (mPagingListView.getFooterViewsCount() > 0){
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.setSelection(pos);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        Utils.handleRetrofitError(getActivity(), error, "Place List", new JsonObject());

                        if (mPagingListView.getFooterViewsCount() > 0){
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(contentView);
                            int pos = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(newsAdapter);
                            mPagingListView.setSelection(pos);
                        }

                    }
                });
            }
        }

    }

    /**
     * Turns the tab position into a content type and sets up the shared client and storage that
     * loadPage relies on. It must run before the first loadPage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as an empty list so items is never null before the first response arrives.
        items = new ArrayList<>();
        // Created once per fragment instance and reused by every English-endpoint adapter built in
        // loadPage.
        httpClient = new OkHttpClient();

        // Bundle.getInt returns 0 when "tab_position" is absent, and 0 passes through the chain
        // unchanged, so a missing key selects the news list. The fragment still needs an arguments
        // bundle, because getArguments() is used directly here.
        int tab = getArguments().getInt("tab_position");
        // The remap is a single if/else chain, so each tab is translated exactly once. Tab 7
        // becomes 2 and stops there; it does not go on to match the tab 2 case and become 5. The
        // same holds for tab 9 to 3, tab 13 to 7 and the rest. Tabs that are not listed keep their
        // number. As a result, tabs 4 and 11 both give type 4, tabs 2 and 5 both give type 5, and
        // tabs 3 and 14 both give type 14. Tabs 0, 1 and 16 stay as they are. No tab produces 10,
        // 11 or 12. A tab of 17 or more is left unchanged and matches no branch in loadPage, so
        // that screen never sends a request.
        contentType = tab;

        // map the tab position to the content type used by loadPage
        if (contentType == 7) {
            contentType = 2;
        } else if (contentType == 9) {
            contentType = 3;
        } else if (contentType == 11) {
            contentType = 4;
        }
        else if (contentType == 2) {
            contentType = 5;
        } else if (contentType == 15) {
            contentType = 6;
        } else if (contentType == 13) {
            contentType = 7;
        } else if (contentType == 6) {
            contentType = 8;
        } else if (contentType == 12) {
            contentType = 9;
        } else if (contentType == 10) {
            contentType = 13;
        } else if (contentType == 3) {
            contentType = 14;
        } else if (contentType == 8) {
            contentType = 15;
        }

        // TinyDB needs the activity, which is attached by the time onCreate runs. loadPage reads
        // the culture and culture code through it, so it must be set before any page is requested.
        tinyDb = new TinyDB(getActivity());
    }
}
