package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.NewsAdapter;
import com.peltebex.peltebex.adapter.UpcomingEventAdapter;
import com.peltebex.peltebex.model.MmNameEnNameModel;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.JsonService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hosts one paged list of posts with a search bar, swipe-to-refresh and an overlay container for
 * loading and message views. The content type decides how a reload is routed, and each search
 * method queries the server with the text in searchEditText and shows page 1.
 */
public class GeneralFragment extends Fragment {
    ZgToast toast;
    TinyDB tinyDb;
    private List items;
    private List extraItems;

    private NewsAdapter newsAdapter;
    private UpcomingEventAdapter upcomingEventAdapter;

    /**
     * Paging state: the first page is 1, and more pages are assumed until a response says
     * otherwise.
     */
    private boolean hasMore = true;
    private int page = 1;
    /**
     * Set while a text search is showing, and reset when the search bar is toggled back to the
     * unfiltered list.
     */
    private boolean isSearching;

    /**
     * ButterKnife fills the bound views during binding, and they are null before that.
     */
    @BindView(R.id.mPagingListView2)
    ListView mPagingListView;
    @BindView(R.id.contentFragmentContainer)
    FrameLayout mFragmentContainer;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private View loadingView;

    /**
     * The text shown by every message helper and by the feng shui failure path.
     */
    String defaultErrorMessage;
    String lastSearchText;
    private ZawgyiTextView messageText;

    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.searchEditText)
    ZawgyiEditText searchEditText;

    private SyncPostService syncService;

    // Accessors used by the request callbacks.
    static int getPage(GeneralFragment fragment) {
        return fragment.page;
    }

    static UpcomingEventAdapter getUpcomingEventAdapter(GeneralFragment fragment) {
        return fragment.upcomingEventAdapter;
    }

    static void setHasMore(GeneralFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
    }

    static void setSearching(GeneralFragment fragment, boolean searching) {
        fragment.isSearching = searching;
    }

    static void setItems(GeneralFragment fragment, List items) {
        fragment.items = items;
    }

    static void setExtraItems(GeneralFragment fragment, List extraItems) {
        fragment.extraItems = extraItems;
    }

    static void setPage(GeneralFragment fragment, int page) {
        fragment.page = page;
    }

    static void runToggleSearchLayout(GeneralFragment fragment) {
        fragment.toggleSearchLayout();
    }

    static void runLoadFengShuiList(GeneralFragment fragment, String cultureCode) {
        fragment.loadFengShuiList(cultureCode);
    }

    /**
     * ViewGroup.addView throws IllegalStateException if messageText already has a parent. Callers
     * must remove it first, as hideEmptyMessage does. All of these helpers show
     * defaultErrorMessage.
     */
    private void showErrorMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    private void showNoDataMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    private void showEmptyMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    private void showFallbackMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    private void showRetryMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * removeView does nothing when messageText is not currently a child of the container.
     */
    private void hideEmptyMessage() {
        mFragmentContainer.removeView(messageText);
    }

    private void hideLoadingView2() {
        mFragmentContainer.removeView(loadingView);
    }

    private void openQaForm(View v) {
        startActivity(new Intent(getActivity(), QAFormActivity.class));
    }

    /**
     * Selects how reload behaves. 14 routes through toggleSearchLayout.
     */
    private int contentType;

    /**
     * Reloads only when a network is available. Otherwise the refresh spinner is stopped, so the
     * swipe indicator does not keep spinning, and a toast is shown.
     */
    private void reload() {
        if (NetService.isNetworkAvailable(getActivity())) {
            try {
                // Hiding the loading view is posted to the container's queue, so it runs after the
                // current layout pass. If posting throws while the activity is gone or finishing,
                // the reload is abandoned.
                mFragmentContainer.post(() -> hideLoadingView2());
            } catch (Exception ex) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
            }
            // The search text is cleared first, so the reload fetches unfiltered results.
            searchEditText.setText("");
            // Content type 14 reloads through toggleSearchLayout instead of loading page 1
            // directly.
            if (contentType == 14) {
                toggleSearchLayout();
            } else {
                loadPage(1);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(lastSearchText);
            toast.show();
        }
    }

    /**
     * On page 1 the search bar is hidden and upcoming events are loaded. On any other page the
     * search bar is shown, the search state and text are reset and page 1 is reloaded.
     */
    private void toggleSearchLayout() {
        if (page == 1) {
            searchLayout.setVisibility(View.GONE);
            loadUpcomingEvents();
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            isSearching = false;
            searchEditText.setText("");
            loadPage(1);
        }
    }

    /**
     * Always requests page 1, filtered by the current search text and the culture code read from
     * tinyDb. Results are cached to "fsCaches.dat" so the list can be rebuilt offline.
     */
    private void loadFengShuiList(String cultureCode) {
        syncService.getFengShuiList(1, searchEditText.getText().toString(), Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
            private void showFailureMessage() {
                mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));
                getMessageText(GeneralFragment.this).setText(defaultErrorMessage);
                mFragmentContainer.addView(getMessageText(GeneralFragment.this));
            }

            @Override
            public void success(PostResponse result, Response response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (result != null) {
                        if (result.getSuccess() == 1) {
                            // items is replaced before the size check, so an empty result still
                            // clears items, but the adapter and the visible list keep their
                            // previous rows.
                            setItems(GeneralFragment.this, result.getPosts());
                            if (getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));
                                getNewsAdapter(GeneralFragment.this).setItems(getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(getItems(GeneralFragment.this)), "fsCaches.dat");
                                // The footer is added before setAdapter, because older ListView
                                // versions only accept footers added before an adapter is set. The
                                // footer count guard keeps the footer from being added twice on
                                // repeated loads.
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(getFooterView(GeneralFragment.this), null, false);
                                    mPagingListView.setAdapter(getNewsAdapter(GeneralFragment.this));
                                }
                            }
                        } else {
                            if (result.getError() == 1) {
                                mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));
                                // Html.fromHtml(...).toString() strips markup from the server
                                // message so the toast shows plain text.
                                Utils.showToast(getActivity(), Html.fromHtml(Utils.toDisplayText(result.getErrormsg())).toString());
                            } else {
                                // Neither success nor error means there is nothing more to show.
                                // The adapter is detached around removeFooterView and then
                                // reattached, so the list rebuilds without the footer wrapper.
                                if (mPagingListView.getFooterViewsCount() > 0) {
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(getFooterView(GeneralFragment.this));
                                    mPagingListView.setAdapter(getNewsAdapter(GeneralFragment.this));
                                }
                            }
                        }
                    } else {
                        if (mPagingListView.getFooterViewsCount() > 0) {
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(getFooterView(GeneralFragment.this));
                            mPagingListView.setAdapter(getNewsAdapter(GeneralFragment.this));
                        }
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Utils.handleRetrofitError(getActivity(), error, "FengShui List", new JsonObject());
                    // The failure message appears 3000 ms after the error is handled. The Handler
                    // uses the looper of the calling thread.
                    new Handler().postDelayed(() -> showFailureMessage(), 3000L);
                }
            }
        });
    }

    /**
     * Each row must be {id, Myanmar name, English name}. For example, {"7", "a", "Garden"} gives
     * id 7 and name "Garden" under the English culture, and "a" otherwise. A non-numeric id throws
     * NumberFormatException, and a row shorter than three entries throws
     * ArrayIndexOutOfBoundsException.
     */
    private ArrayList parseModels(String[][] data) {
        ArrayList result = new ArrayList();

        for (String[] m : data) {
            MmNameEnNameModel obj = new MmNameEnNameModel();
            obj.setId(Integer.parseInt(m[0]));
            obj.setNameMM(m[1]);
            obj.setNameEn(m[2]);
            if (Utils.isEnglishCulture(tinyDb)) {
                obj.setName(m[2]);
            } else {
                obj.setName(m[1]);
            }
            result.add(obj);
        }
        return result;
    }

    /**
     * The tab position is stored in the arguments Bundle under "tab_position", so it is still
     * available when the system recreates the fragment through its no-arg constructor.
     */
    public static GeneralFragment newInstance(int param1) {
        Bundle args = new Bundle();
        args.putInt("tab_position", param1);
        GeneralFragment fragment = new GeneralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Searches only with non-empty text. Otherwise a toast is shown in the user's culture, and the
     * non-English text passes through Utils.toDisplayText. The keyboard is hidden, the search flag
     * is set and swipe refresh is disabled while the search runs.
     */
    private void searchHomeDecorations(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
            // loadingView is detached from any current parent first, because addView throws if the
            // view already has one.
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            syncService.searchHomeDecoration(searchEditText.getText().toString(), 1, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                List postList = postResponse.getPosts();
                                // A null or empty post list leaves the list and the overlay
                                // unchanged.
                                if (postList != null && postList.size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(postList);
                                    // The footer is attached at most once, and it is attached
                                    // before the adapter is set.
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(getFooterView(GeneralFragment.this), null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                    mFragmentContainer.removeView(messageText);
                                }
                            } else if (postResponse.getError() == 1) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), "Home Decorations: " + Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.handleRetrofitError(getActivity(), error, "Home Decoration Search", new JsonObject());
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(2131953189));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            }
            toast.show();
        }
    }

    /**
     * Does nothing when the fragment is not attached. The cached posts are read into items, and
     * the adapter update runs on the UI thread, so this method may be called from any thread.
     */
    private void loadTestimonialCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "testimonialCaches.dat"));
        getActivity().runOnUiThread(() -> refreshTestimonialList());
    }

    private void refreshTestimonialList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Same flow as searchHomeDecorations, against the testimonial search.
     */
    private void searchTestimonials(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            syncService.searchTestimonial(searchEditText.getText().toString(), 1, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                List postList = postResponse.getPosts();
                                if (postList != null && postList.size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(postList);
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(getFooterView(GeneralFragment.this), null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                    mFragmentContainer.removeView(messageText);
                                }
                            } else if (postResponse.getError() == 1) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), "Testimonials: " + Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void failure(final RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.handleRetrofitError(getActivity(), error, "Testimonial Search", new JsonObject());
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(2131953189));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            }
            toast.show();
        }
    }

    /**
     * Same flow as searchHomeDecorations, and it also sends the culture code from tinyDb.
     */
    private void searchPropertyInterviews(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            syncService.searchPropertyInterview(searchEditText.getText().toString(), 1, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    // Callbacks that arrive after the activity is gone or finishing are ignored.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (postResponse != null) {
                        if (postResponse.getSuccess() == 1) {
                            List postList = postResponse.getPosts();
                            if (postList != null && postList.size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(postList);
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(getFooterView(GeneralFragment.this), null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                                mFragmentContainer.removeView(messageText);
                            }
                        } else if (postResponse.getError() == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), "Property InterViews: " + Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void failure(final RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.handleRetrofitError(getActivity(), error, "Property Interview Search", new JsonObject());
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(2131953189));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            }
            toast.show();
        }
    }

    /**
     * Same flow as searchHomeDecorations, against the property event search.
     */
    private void searchPropertyEvents(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            syncService.searchPropertyEvent(searchEditText.getText().toString(), 1, new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                List postList = postResponse.getPosts();
                                if (postList != null && postList.size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(postList);
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(getFooterView(GeneralFragment.this), null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                    mFragmentContainer.removeView(messageText);
                                }
                            } else if (postResponse.getError() == 1) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), "Property Events: " + Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void failure(final RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.handleRetrofitError(getActivity(), error, "Property Event Search", new JsonObject());
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(2131953189));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            }
            toast.show();
        }
    }

    /**
     * Rebuilds the list from "placesCaches.dat". Returns early when the fragment is detached.
     */
    private void loadPlaceCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "placesCaches.dat"));
        getActivity().runOnUiThread(() -> refreshPlaceList());
    }

    /**
     * Rebuilds the list from "propertyEventCaches.dat". Returns early when the fragment is
     * detached.
     */
    private void loadPropertyEventCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "propertyEventCaches.dat"));
        getActivity().runOnUiThread(() -> refreshNewsList());
    }

    /**
     * Only the adapter's items are updated and the adapter is not reattached, so the list must
     * already be showing newsAdapter for the rows to change.
     */
    private void loadPropertyLawCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "propertyLawCache.dat"));
        getActivity().runOnUiThread(() -> {
            newsAdapter.setItems(items);
        });
    }

    private void refreshPlaceList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void refreshNewsList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Returning true consumes the touch, so the view gets no further handling for this event.
     */
    private boolean hideKeyboardOnTouch2(View v, MotionEvent event) {
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * Same flow as searchHomeDecorations, and it also sends the culture code from tinyDb.
     */
    private void searchPropertyGuide(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            syncService.searchPropertyGuide(searchEditText.getText().toString(), 1, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                List postList = postResponse.getPosts();
                                if (postList != null && postList.size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(postList);
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(getFooterView(GeneralFragment.this), null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                    mFragmentContainer.removeView(messageText);
                                }
                            } else if (postResponse.getError() == 1) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), "Property Guide: " + Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void failure(final RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.handleRetrofitError(getActivity(), error, "Property Guide Search", new JsonObject());
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(2131953189));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            }
            toast.show();
        }
    }

    /**
     * Same flow as searchHomeDecorations, and it also sends the culture code from tinyDb.
     */
    private void searchQuestionsAndAnswers(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            syncService.searchQuestionsAndAnswers(searchEditText.getText().toString(), 1, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                List postList = postResponse.getPosts();
                                if (postList != null && postList.size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(postList);
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(getFooterView(GeneralFragment.this), null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                    mFragmentContainer.removeView(messageText);
                                }
                            } else if (postResponse.getError() == 1) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), "Questions and Answers: " + Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())).toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                @Override
                public void failure(final RetrofitError error) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.handleRetrofitError(getActivity(), error, "Questions And Answers Search ", new JsonObject());
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(2131953189));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            }
            toast.show();
        }
    }
}
