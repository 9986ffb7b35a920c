/*
 * Shows one server-fed list inside a fragment; onCreate maps the tab position from the arguments
 * to an internal content type, and every later branch keys on that type. onCreateView binds the
 * views, builds one pinned OkHttp client and a SyncPostService on it, then requests page 1 for the
 * type, or posts a delayed read of the type's cache file when offline. After that, loadPage
 * fetches further pages for the endless scroll listener and for reload, while each search card
 * handler restarts the list at page 1 and sets isSearching or isPlaceSearch, which later loadPage
 * calls read to pick the search request. The loading view, the message view and the list footer
 * are shared views that callbacks add and remove, and ViewGroup.addView throws for a view that
 * still has a parent. For type 14, a spinner and the field page decide between the upcoming-events
 * adapter and the paged event list.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.NewsAdapter;
import com.peltebex.peltebex.adapter.QaAdapter;
import com.peltebex.peltebex.adapter.UpcomingEventAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.MmNameEnNameModel;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.Qa;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.JsonService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Hosts one paged list of posts with a search bar, swipe-to-refresh and an overlay container for
 * loading and message views. The content type decides how a reload is routed, and each search
 * method queries the server with the text in searchEditText and shows page 1.
 *
 * Shows one paged list, chosen by the tab position passed in the arguments. Each page is fetched
 * asynchronously through SyncPostService. The result is merged into newsAdapter, or into qaAdapter
 * for Q&A. The list footer shows whether paging continues: it is added when a page arrives and
 * removed when a request fails, returns nothing, or is refused by the success flag.
 *
 * Fragment that shows one content list, picked by contentType. When the network is reachable at
 * creation it requests page 1 from SyncPostService and writes the result to a per-type cache file
 * in getFilesDir(). When offline it reads that same file back. Each cache file name must stay the
 * same in the writer and in the offline reader.
 */
public class GeneralFragment extends Fragment {
    /**
     * Static, so one detector is shared by all instances of the fragment. onCreateView passes it
     * to Utils.unicodeToZawgyiWithDetector, but only in the non-English branch and only when
     * Utils.isUnicodeFontNeeded returns true; the default error message and the Q&A button label
     * are converted that way, while the search hint is not.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Holds only the last toast built. Each search handler, reload, the type 5 search card and the
     * offline branch of onCreateView create a new ZgToast and overwrite this field rather than
     * reuse the old one, so no code depends on the earlier toast's state.
     */
    ZgToast toast;
    @BindView(R.id.cvQuestBtn)
    MaterialCardView cvQuestBtn;
    /**
     * Starts true and is set to false by setHasMore from the search, place and upcoming-event
     * callbacks, on success and on failure. Only the type 14 spinner listener reads it: while it
     * is still true, a selection only clears the flag and loads nothing, so one selection that
     * arrives before any of those callbacks has run is swallowed. After that, selections are
     * handled while it stays false.
     */
    private boolean hasMore = true;
    /**
     * Event-type page chosen by the type 14 spinner, not the paging index. It starts at 1 and
     * changes only when the spinner listener sets it to the selected item id. toggleSearchLayout
     * and the scroll listener read it, and with the value 1 the list shows upcoming events and
     * never pages. loadPage and onLoadMore take a page parameter of the same name that hides this
     * field.
     */
    private int page = 1;
    @BindView(R.id.cvSaleListType)
    CardView cvSaleListType;
    @BindView(R.id.lblQaBtn)
    ZawgyiTextView lblQaBtn;
    @BindView(R.id.fragmentContainer)
    FrameLayout mFragmentContainer;
    @BindView(R.id.listview)
    ListView mPagingListView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    /**
     * Created in onCreateView for every type. The type 14 spinner shows it with the text "waiting"
     * before toggleSearchLayout, and the search callbacks, loadUpcomingEvents and the
     * getPropertyEvents branch of loadPage dismiss it, each checking isShowing first so a dialog
     * that was never shown is left alone.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds a retry or network-error text, picked by culture in onCreateView: retry_unicode_frag
     * for English, error_net otherwise. reload and the offline branch of onCreateView show it in a
     * toast; nothing in this class stores search text in it.
     */
    String lastSearchText;
    /**
     * Created in onCreate and given its certificate pinner in onCreateView before any service is
     * built. Every RestAdapter made in this class, including each one that switches syncService to
     * the English endpoint, wraps this same client through OkClient, so they all share its pinner
     * and connection settings.
     */
    protected OkHttpClient httpClient;
    /**
     * Adapter for every post-based type. It is built with contentType in onCreateView and is the
     * list's adapter at the end of that method; it stays so except while qaAdapter shows Q&A items
     * or loadUpcomingEvents has switched the list to upcomingEventAdapter.
     */
    private NewsAdapter newsAdapter;
    /**
     * Filled only by loadUpcomingEvents, which also makes it the list's adapter. That happens for
     * type 14 at creation and whenever toggleSearchLayout runs with the spinner page at 1; the
     * getPropertyEvents page 1 branch of loadPage later sets newsAdapter back.
     */
    private UpcomingEventAdapter upcomingEventAdapter;
    /**
     * Last list of posts received or read from a cache file. onCreate starts it as an empty list,
     * and the callbacks that store posts replace it with the newest page instead of appending; the
     * rows built up over several pages live in newsAdapter, whose getItems is what the cache
     * writes in loadPage serialize.
     */
    private List items;
    @BindView(R.id.searchCardView)
    CardView searchCardView;
    @BindView(R.id.searchEditText)
    ZawgyiEditText searchEditText;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    /**
     * Set while a text search is showing, and reset when the search bar is toggled back to the
     * unfiltered list.
     * Read by types 0 to 4, 8, 13, 14 and 15. Types 5, 6, 7 and 9 have no separate search request
     * and ignore it.
     */
    private boolean isSearching;
    /**
     * Assigned only in searchPlaces and, being private, set nowhere else, so once a place search
     * has run it stays true for this fragment and type 16 paging in loadPage keeps sending
     * placesSearch with the current box text instead of getPlaces.
     */
    private boolean isPlaceSearch;
    @BindView(R.id.spinnerEventType)
    Spinner spinnerEventType;
    /**
     * Built in onCreateView on the default endpoint. Branches of onCreateView and loadPage replace
     * it with a service on the English endpoint when the stored culture contains "en"; the new
     * service is kept in this field, so every later request of this fragment, of any kind, goes to
     * that endpoint too.
     */
    private SyncPostService syncService;
    /**
     * Created in code in onCreateView and not part of the inflated layout. Handlers add it to
     * mFragmentContainer to show a text and remove it again; ViewGroup.addView throws
     * IllegalStateException when the view already has a parent, so each add has to come after the
     * view was removed or never added.
     */
    private ZawgyiTextView messageText;
    TinyDB tinyDb;
    /**
     * Centered progress bar added to mFragmentContainer at the end of view setup so progress shows
     * until the first response. Callbacks, the search handlers and the offline branch remove it;
     * ViewGroup.removeView on a view that is not its child does nothing, so the repeated removals
     * in a row are harmless.
     */
    private View loadingView;
    /**
     * Second inflation of the same progress layout, used as the ListView footer while more pages
     * may follow. It is kept apart from loadingView because a view can have only one parent, and
     * loadingView already sits in mFragmentContainer.
     */
    private View contentView;
    /**
     * Adapter for type 2, filled from extraItems, the Qa objects Gson parses from the "posts"
     * array of the JSON responses; it supports setItems for page 1 and addItems for later pages.
     */
    private QaAdapter qaAdapter;
    /**
     * Selects how reload behaves. 14 routes through toggleSearchLayout.
     * Assigned once in onCreate from the tab position. loadPage recognises 0 to 9 and 13 to 16.
     * Any other value makes loadPage send no request.
     * Read in onCreateView to choose the branch, so it must be set before the view is created.
     * Values handled here: 0 to 9 and 13 to 16. Any other value starts no request and matches no
     * offline case, so only the loading view and, when offline, the toast appear.
     */
    private int contentType;
    /**
     * Text shown when a request fails or when a type has no cache file offline. onCreateView
     * chooses it by culture, msg_res_empty_eng for English and msg_res_empty_uni otherwise, and
     * converts the latter to Zawgyi when Utils.isUnicodeFontNeeded returns true.
     */
    String defaultErrorMessage;
    /**
     * Last page of Qa items for type 2, kept apart from items because it holds a different element
     * type; it is filled by the Q&A callbacks and by loadQaCache from qaCaches.dat.
     */
    private List extraItems;

    /**
     * Touch listener for mainLayout. Returning true reports the event as consumed, so the layout's
     * own onTouchEvent does not run after the soft keyboard is hidden.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event){
        InputMethodManager imm =
                (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        //Hide the keyboard
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }
    /**
     * Search card handler for type 16. Unlike the other search handlers it sends the box text
     * without checking that it holds anything, and it sets isPlaceSearch rather than isSearching,
     * so the type 16 branch of loadPage keeps paging through placesSearch for the same text.
     */
    private void searchPlaces(View v){
        InputMethodManager imm =
                (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        //Hide the keyboard
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // Swipe-to-refresh is turned off while search results are up; a refresh would run reload,
        // which empties the search box and restarts the list.
        mSwipeRefreshLayout.setEnabled(false);
        isPlaceSearch = true;

        // loadingView may still be in the container from onCreateView or an earlier search, or in
        // another parent; it is detached first because adding a view that already has a parent
        // throws.
        if (loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        mFragmentContainer.addView(loadingView);
        // Removes any message from an earlier response so it does not sit beside the loading view;
        // the delayed runnables below add it back when this request ends in an error.
        mFragmentContainer.removeView(messageText);

        String regionName = this.searchEditText.getText().toString();
        // Asks for page 1 only; pages after that come from loadPage's type 16 branch, which reads
        // isPlaceSearch and sends placesSearch with whatever is in the box at that time.
        syncService.placesSearch(regionName, 1, new Callback<PostResponse>() {
            @Override
            public void failure(RetrofitError e) {
                // The callback can arrive after the activity is finishing or the fragment is
                // detached; in that case no view is touched and the error is not reported.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    // hasMore is read only by the type 14 spinner listener, so clearing it here
                    // changes nothing for the type 16 list itself.
                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    Utils.handleRetrofitError(getActivity(), e, "News List", new JsonObject());
                    // The message appears 500 ms later. The runnable removes the loading view and
                    // adds messageText, which was detached before the request was sent.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mFragmentContainer.removeView(loadingView);
                            messageText.setText(defaultErrorMessage);
                            mFragmentContainer.addView(messageText);
                        }
                    }, 500L);
                }
            }

            @Override
            public void success(PostResponse postResponse, Response response) {
                if(getActivity() == null || getActivity().isFinishing())
                    return;
                GeneralFragment.setHasMore(GeneralFragment.this, false);
                // A refresh or the spinner may have started the refresh indicator or the progress
                // dialog, so both are stopped here before the result is examined.
                mSwipeRefreshLayout.setRefreshing(false);
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                // A null body counts as neither success nor error: after 500 ms the error label
                // with the fixed no-success text replaces the loading view.
                if (postResponse == null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mFragmentContainer.removeView(loadingView);
                            messageText.setText(getString(R.string.error_label) + " : No success, No error");
                            mFragmentContainer.addView(messageText);
                        }
                    }, 500L);
                    return;
                }
                // Only a success value of 1 shows results. items is replaced and showNewsList sets
                // newsAdapter again, which also replaces qaAdapter or upcomingEventAdapter if
                // either was the list's adapter. Any other value shows the server's errormsg,
                // passed through Utils.toDisplayText, after 500 ms.
                if (postResponse.getSuccess() == 1) {
                    items = postResponse.getPosts();
                    showNewsList();
                }else{
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mFragmentContainer.removeView(loadingView);
                            messageText.setText(Utils.toDisplayText(postResponse.getErrormsg()));
                            mFragmentContainer.addView(messageText);
                        }
                    }, 500L);
                }
            }
        });
    }
    /**
     * Runs the property-law search for the box text, page 1 only, and shows results with the
     * news adapter.
     */
    private void searchProperty(View v){
        // Utils.allNonEmpty decides whether there is text to search. With text the request is
        // sent; with an empty box no request is made and the else branch shows a toast instead.
        if(Utils.allNonEmpty(searchEditText.getText().toString())){
            //Hide the keyboard
            InputMethodManager imm =
                    (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // Makes the type 13 branch of loadPage page through searchPropertyLaw with the box
            // text, so scrolling to page 2 continues this search. toggleSearchLayout clears the
            // flag, and that method runs only for type 14.
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            // Page 1 of the property-law search; unlike the news, knowledge, guide, interview and
            // Q&A searches, no culture suffix is sent.
            syncService.searchPropertyLaw(searchEditText.getText().toString(),  1, new Callback<PostResponse>() {
                @Override
                public void failure(RetrofitError e) {
                    if(getActivity() != null && !getActivity().isFinishing()) {
                        GeneralFragment.setHasMore(GeneralFragment.this, false);
                        Utils.handleRetrofitError(getActivity(), e, "Property Law Search", new JsonObject());
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(defaultErrorMessage);
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                    }
                }

                @Override
                public void success(PostResponse response, Response response2) {
                    if(getActivity() == null || getActivity().isFinishing())
                        return;
                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }

                    // A null body gives the generic error label text after 500 ms, the same as a
                    // response with neither success nor error set.
                    if(response==null){
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(getString(R.string.error_label) + " : No success, No error");
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                        return;
                    }
                    if(response.getSuccess() == 1){
                        // The news adapter is handed the items field, read after setItems has run,
                        // so these two calls must keep this order.
                        GeneralFragment.setItems(GeneralFragment.this, response.getPosts());
                        newsAdapter.setItems(items);
                        // Setting the adapter again makes the list redraw from the new results.
                        mPagingListView.setAdapter(newsAdapter);
                    }else{
                        // With success not 1, an error value of 1 shows the server's errormsg; any
                        // other combination shows the error label with the fixed no-success text.
                        // Both wait 500 ms.
                        if(response.getError() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(Utils.toDisplayText(response.getErrormsg()));
                                    mFragmentContainer.addView(messageText);
                                }
                            }, 500L);
                        }
                        else{
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(getString(R.string.error_label) + " : No success, No error");
                                    mFragmentContainer.addView(messageText);
                                }
                            }, 500L);
                        }
                    }
                }
            });

        }else{
            // Empty search box: no request is sent, and the toast uses the no_internet_toast
            // strings, the English one or the other one passed through Utils.toDisplayText, chosen
            // by Utils.isEnglishCulture.
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if(Utils.isEnglishCulture(tinyDb))
                toast.setMessage(getString(R.string.no_internet_toast_en));
            else
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            toast.show();
        }

    }
    /**
     * Posted by the offline branch of onCreateView 800 ms after creation, so the initial progress
     * bar is gone before the 1000 ms cache or message tasks add rows or a message.
     */
    private void hideLoadingView() {
        mFragmentContainer.removeView(loadingView);
    }
    /**
     * Loads upcoming property events for type 14, at creation and whenever toggleSearchLayout runs
     * with the spinner page at 1. The request sends the culture suffix and no page number, so
     * these events are never extended by paging. On success the list switches to
     * upcomingEventAdapter; errors are shown through the helpers below after 500 ms.
     */
    private void loadUpcomingEvents(){
        // The suffix comes from the culture stored in tinyDb. For an English culture onCreateView
        // has already moved syncService to the English endpoint, so the suffix and the endpoint
        // agree.
        String cultureCode = Utils.getCultureSuffix(tinyDb);

        syncService.getUpcomingPropertyEvents(cultureCode, new Callback<PostResponse>() {
            @Override
            public void failure(RetrofitError e) {
                if(getActivity() != null && !getActivity().isFinishing()) {
                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    Utils.handleRetrofitError(getActivity(), e, "Property Event List", new JsonObject());
                    // Failure also dismisses the progress dialog that the spinner showed before
                    // toggleSearchLayout, so it does not stay up after the error.
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showDefaultError();
                        }
                    }, 500L);
                }
            }

            @Override
            public void success(PostResponse postResponse, Response response) {
                if(getActivity() != null && !getActivity().isFinishing()) {

                    // Clearing hasMore here, on success as in failure, means that once the first
                    // events response is in, spinner selections are acted on instead of swallowed.
                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }

                    // A null body waits 500 ms and then shows the error label with the fixed
                    // no-success text through showEmptyResponseError.
                    if (postResponse == null) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                showEmptyResponseError();
                            }
                        }, 500L);
                        return;
                    }


                    // With success 1 the posts are stored in items first, and that same list is
                    // then handed to upcomingEventAdapter.setEvents, which is why setItems must
                    // run before the adapter call.
                    if (postResponse.getSuccess() == 1) {
                        GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                        if (loadingView.getParent() != null) {
                            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                        }
                        GeneralFragment.getUpcomingEventAdapter(GeneralFragment.this).setEvents(items);
                        // The list now shows upcomingEventAdapter; the getPropertyEvents page 1
                        // branch of loadPage puts newsAdapter back after the spinner moves off
                        // page 1.
                        mPagingListView.setAdapter(GeneralFragment.getUpcomingEventAdapter(GeneralFragment.this));
                    } else {

                        // With success not 1, an error value of 1 shows the server's errormsg; any
                        // other value shows the fixed no-success text. Both wait 500 ms.
                        if (postResponse.getError() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showServerError(postResponse);
                                }
                            }, 500L);
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showNoSuccessError();
                                }
                            }, 500L);
                        }
                    }
                }
            }

            // These helpers run from delayed runnables. showDefaultError detaches messageText
            // first; the others assume it has no parent, since addView throws if it is still
            // attached.
            private void showDefaultError(){
                mFragmentContainer.removeView(loadingView);
                mFragmentContainer.removeView(messageText);
                String error = defaultErrorMessage;
                messageText.setText(error);
                mFragmentContainer.addView(messageText);
            }

            // Reads errormsg from the response captured by the delayed runnable and shows it
            // through Utils.toDisplayText.
            private void showServerError(PostResponse postResponse){
                mFragmentContainer.removeView(loadingView);
                messageText.setText(Utils.toDisplayText(postResponse.getErrormsg()));
                mFragmentContainer.addView(messageText);
            }
            private void showNoSuccessError(){
                mFragmentContainer.removeView(loadingView);
                String error = getString(R.string.error_label);
                messageText.setText(error + " : No success, No error");
                mFragmentContainer.addView(messageText);
            }
            private void showEmptyResponseError(){
                mFragmentContainer.removeView(loadingView);
                String error = getString(R.string.error_label);
                messageText.setText(error + " : No success, No error");
                mFragmentContainer.addView(messageText);
            }
        });
    }
    /**
     * Used by searchPlaces, searchNews and the offline news reader. Calling setAdapter again, not
     * only setItems, also replaces whichever adapter the list had, such as qaAdapter or
     * upcomingEventAdapter.
     */
    private void showNewsList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Runs from a main-thread Handler 1000 ms after onCreateView when offline and nCaches.dat
     * exists. The fragment may be detached by then, hence the null check. The file holds what type
     * 0 last wrote: page 1 from onCreateView, or the merged list from loadPage while it was under
     * 50 items.
     */
    private void loadNewsCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "nCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        // The Handler was made on the main thread, so runOnUiThread runs showNewsList at once
        // instead of queueing it.
        getActivity().runOnUiThread(() -> showNewsList());

    }

    /**
     * Offline type 0 with no nCaches.dat file. In that path messageText has not been added
     * anywhere before, so this addView does not hit a view that already has a parent.
     */
    private void showNewsMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Search card handler for type 1. It sends the culture suffix with the text, and sets
     * isSearching so the type 1 branch of loadPage pages through searchKnowledgeItems with the
     * same text.
     */
    private void searchKnowledge(View v){
        if(Utils.allNonEmpty(searchEditText.getText().toString())){
            //Hide the keyboard
            InputMethodManager imm =
                    (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);

            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
            syncService.searchKnowledgeItems(searchEditText.getText().toString(),  1, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                @Override
                public void failure(RetrofitError e) {
                    if(getActivity() != null && !getActivity().isFinishing()) {
                        GeneralFragment.setHasMore(GeneralFragment.this, false);
                        Utils.handleRetrofitError(getActivity(), e, "Knowledge Search", new JsonObject());
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(defaultErrorMessage);
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                    }
                }

                @Override
                public void success(PostResponse response, Response response2) {
                    if(getActivity() == null || getActivity().isFinishing())
                        return;

                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }

                    if(response == null){
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(getString(R.string.error_label) + " : No success, No error");
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                        return;
                    }
                    // Success 1 replaces items and shows them through showKnowledgeList, which,
                    // like the news case, makes newsAdapter the list's adapter again.
                    if(response.getSuccess() == 1) {
                        items = response.getPosts();
                        showKnowledgeList();
                    } else {
                        if(response.getError() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(Utils.toDisplayText(response.getErrormsg()));
                                    mFragmentContainer.addView(messageText);
                                }
                            }, 500L);
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(getString(R.string.error_label) + " : No success, No error");
                                    mFragmentContainer.addView(messageText);
                                }
                            }, 500L);
                        }
                    }
                }
            });
        }else{
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if(Utils.isEnglishCulture(tinyDb))
                toast.setMessage(getString(R.string.no_internet_toast_en));
            else
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            toast.show();
        }
    }
    /**
     * Offline reader for type 1; it must use kCaches.dat, the same name the type 1 callbacks in
     * onCreateView and loadPage write.
     */
    private void loadKnowledgeCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "kCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showKnowledgeList());

    }

    /**
     * Same body as showNewsList; type 1 shares newsAdapter with the other post-based types.
     */
    private void showKnowledgeList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Offline type 1 with no kCaches.dat file.
     */
    private void showKnowledgeMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }


    /**
     * Search card handler for type 0. Like searchKnowledge it passes the culture suffix and sets
     * isSearching, which the type 0 branch of loadPage reads to page through searchNewsItems.
     */
    private void searchNews(View v){
        if(Utils.allNonEmpty(searchEditText.getText().toString())){
            //Hide the keyboard
            InputMethodManager imm =
                    (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Swipe-to-refresh is turned off before the request. Only the failure path of
            // searchHomeDecorations and the type 16 branch of onCreateView turn it back on.
            mSwipeRefreshLayout.setEnabled(false);

            isSearching = true;

            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);

            syncService.searchNewsItems(searchEditText.getText().toString(),
                    1, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                @Override
                public void failure(RetrofitError e) {
                    if(getActivity() != null && !getActivity().isFinishing()) {
                        GeneralFragment.setHasMore(GeneralFragment.this, false);
                        Utils.handleRetrofitError(getActivity(), e, "News List", new JsonObject());
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(defaultErrorMessage);
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                    }
                }

                @Override
                public void success(PostResponse response, Response response2) {
                    if(getActivity() == null || getActivity().isFinishing())
                        return;

                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }

                    if (response == null) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(getString(R.string.error_label) + " : No success, No error");
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                        return;
                    }
                    // Search results are shown but not written to nCaches.dat, and loadPage's type
                    // 0 search branch does not write either, so the offline cache keeps the
                    // unfiltered list.
                    if (response.getSuccess() == 1) {
                        items = response.getPosts();
                        showNewsList();
                    } else {
                        if (response.getError() == 1) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(Utils.toDisplayText(response.getErrormsg()));
                                    mFragmentContainer.addView(messageText);
                                }
                            }, 500L);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(getString(R.string.error_label) + " : No success, No error");
                                    mFragmentContainer.addView(messageText);
                                }
                            }, 500L);

                        }
                    }

                }
            });
        }else{
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if(Utils.isEnglishCulture(tinyDb))
                toast.setMessage(getString(R.string.no_internet_toast_en));
            else
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            toast.show();
        }
    }
    /**
     * Offline display for type 5, whose cache is fsCaches.dat, written by loadFengShuiList and by
     * the type 5 branch of loadPage.
     */
    private void showFeaturedSaleList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Must read fsCaches.dat, the file loadFengShuiList and loadPage type 5 write; the null check
     * covers a fragment detached during the 1000 ms delay.
     */
    private void loadFeaturedSaleCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "fsCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showFeaturedSaleList());

    }

    /**
     * Offline type 5 with no fsCaches.dat file.
     */
    private void showFeaturedSaleMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Offline display for type 6 from cartoonCaches.dat.
     */
    private void showCartoonList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Q&A items go through qaAdapter, not newsAdapter; extraItems must already hold the parsed
     * list.
     */
    private void showQaList() {
        qaAdapter.setItems(extraItems);
        mPagingListView.setAdapter(qaAdapter);
    }

    /**
     * Parsed with JsonService.parseQas, not parsePosts, because qaCaches.dat holds the Qa items
     * the type 2 callbacks serialize with JsonService.toJson2.
     */
    private void loadQaCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "qaCaches.dat");
        this.extraItems = JsonService.parseQas(jsonString);
        getActivity().runOnUiThread(() -> showQaList());

    }

    /**
     * Offline type 2 with no qaCaches.dat file.
     */
    private void showQaMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }
    /**
     * Reads cartoonCaches.dat, written by the type 6 callbacks: page 1 in onCreateView, and the
     * merged list in loadPage while under 50 items.
     */
    private void loadCartoonCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "cartoonCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showCartoonList());

    }

    /**
     * Offline type 6 with no cartoonCaches.dat file.
     */
    private void showCartoonMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Offline display for type 7, whose cache bCaches.dat is built from getBookItem responses.
     */
    private void showBlogList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Reader for type 7; the name matches the bCaches.dat writes in onCreateView and loadPage.
     */
    private void loadBlogCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "bCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showBlogList());

    }

    /**
     * Offline type 7 with no bCaches.dat file.
     */
    private void showBlogMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }


    /**
     * Offline display for type 8, whose cache hdCaches.dat comes from getHomeDecorationItem
     * responses.
     */
    private void showHighDemandList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Reader for type 8; it must match the hdCaches.dat writes.
     */
    private void loadHighDemandCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "hdCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showHighDemandList());

    }

    /**
     * Offline type 8 with no hdCaches.dat file.
     */
    private void showHighDemandMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }





    /**
     * Reader for type 9, matching the ciCaches.dat written from getCelebrityInterviewItem
     * responses.
     */
    private void loadClassifiedCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "ciCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showClassifiedList());

    }

    /**
     * Same body as the other post list helpers; it also takes the list back to newsAdapter.
     */
    private void showClassifiedList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Reader for type 3: gCaches.dat is written by the getGuideItem callbacks in onCreateView and
     * loadPage.
     */
    private void loadGeneralCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "gCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showGeneralList());

    }

    /**
     * Offline display for type 3.
     */
    private void showGeneralList() {
        newsAdapter.setItems(items); 
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Offline type 3 with no gCaches.dat; the offline switch posts it through a Handler rather
     * than through mFragmentContainer, with the same 1000 ms delay.
     */
    private void showGeneralMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }


    /**
     * Reader for type 4; iCaches.dat is written from getInterviewItem responses.
     */
    private void loadInterestCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "iCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showInterestList());

    }

    /**
     * Offline display for type 4.
     */
    private void showInterestList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Offline type 4 with no iCaches.dat file.
     */
    private void showInterestMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    // Static accessors used by the callbacks of this fragment.
    static ZawgyiTextView getMessageText(GeneralFragment fragment) {
        return fragment.messageText;
    }

    /**
     * Read only by the type 14 spinner listener, to decide whether a selection is swallowed.
     */
    static boolean getHasMore(GeneralFragment fragment) {
        return fragment.hasMore;
    }

    /**
     * The footer view; callbacks pass it to addFooterView and removeFooterView, so it must be the
     * same instance each time.
     */
    static View getContentView(GeneralFragment fragment) {
        return fragment.contentView;
    }

    static int getContentType(GeneralFragment fragment) {
        return fragment.contentType;
    }

    static NewsAdapter getNewsAdapter(GeneralFragment fragment) {
        return fragment.newsAdapter;
    }

    /**
     * Returns the field itself, so a callback that calls setItems and then getItems sees the list
     * it just stored.
     */
    static List getItems(GeneralFragment fragment) {
        return fragment.items;
    }

    static QaAdapter getQaAdapter(GeneralFragment fragment) {
        return fragment.qaAdapter;
    }

    static List getExtraItems(GeneralFragment fragment) {
        return fragment.extraItems;
    }

    static View getLoadingView(GeneralFragment fragment) {
        return fragment.loadingView;
    }

    static ProgressDialog getProgressDialog(GeneralFragment fragment) {
        return fragment.progressDialog;
    }

    // Accessors used by the request callbacks.
    static int getPage(GeneralFragment fragment) {
        return fragment.page;
    }

    static UpcomingEventAdapter getUpcomingEventAdapter(GeneralFragment fragment) {
        return fragment.upcomingEventAdapter;
    }

    /**
     * Called from both success and failure of the search, place and event callbacks, so any one of
     * those requests that completes clears the spinner's skip flag.
     */
    static void setHasMore(GeneralFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
    }

    /**
     * Used by the type 5 search card, which sets it to true; toggleSearchLayout is where it is set
     * back to false.
     */
    static void setSearching(GeneralFragment fragment, boolean searching) {
        fragment.isSearching = searching;
    }

    static void setItems(GeneralFragment fragment, List items) {
        fragment.items = items;
    }

    static void setExtraItems(GeneralFragment fragment, List extraItems) {
        fragment.extraItems = extraItems;
    }

    /**
     * Called by the type 14 spinner listener with the selected item id.
     */
    static void setPage(GeneralFragment fragment, int page) {
        fragment.page = page;
    }

    /**
     * Lets the spinner listener run toggleSearchLayout.
     */
    static void runToggleSearchLayout(GeneralFragment fragment) {
        fragment.toggleSearchLayout();
    }

    /**
     * Entry point for the type 5 search card, which passes the box text.
     */
    static void runLoadFengShuiList(GeneralFragment fragment, String cultureCode) {
        fragment.loadFengShuiList(cultureCode);
    }

    /**
     * Offline type 15 with no testimonialCaches.dat file.
     */
    private void showErrorMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Offline type 13 with no propertyLawCache.dat file.
     */
    private void showNoDataMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Offline type 9 with no ciCaches.dat file.
     */
    private void showEmptyMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Offline type 14 with no propertyEventCaches.dat file.
     */
    private void showFallbackMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Offline type 16 with no placesCaches.dat file.
     */
    private void showRetryMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Posted by loadPage at the start of each call, so a message left by an earlier response is
     * removed before new rows arrive.
     */
    private void hideEmptyMessage() {
        mFragmentContainer.removeView(messageText);
    }

    /**
     * Posted by reload so the initial progress bar goes once a refresh starts online.
     */
    private void hideLoadingView2() {
        mFragmentContainer.removeView(loadingView);
    }

    /**
     * Click handler of cvQuestBtn. The button is made visible only for type 2, though the listener
     * is attached for every type.
     */
    private void openQaForm(View v) {
        startActivity(new Intent(getActivity(), QAFormActivity.class));
    }


    /**
     * Swipe-to-refresh handler. Online it empties the search box and restarts at page 1; type 14
     * goes through toggleSearchLayout instead, so the spinner page decides between upcoming events
     * and the paged event list. Offline it stops the refresh indicator and shows lastSearchText in
     * a toast.
     */
    private void reload() {
        if (NetService.isNetworkAvailable(getActivity())) {
            // If posting throws and the activity is gone, the reload stops here; otherwise it
            // carries on.
            try {
                mFragmentContainer.post(() -> hideLoadingView2());
            } catch (Exception ex) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
            }
            // The box is emptied before the load, so a page 1 request that reads it, such as type
            // 5's getFengShuiList, is sent with an empty filter.
            searchEditText.setText("");
            // Example: with the spinner on an item whose id is 2, page is 2, so toggleSearchLayout
            // shows the search bar and calls loadPage(1), which sends getPropertyEvents for page
            // 1.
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
     * Picks the type 14 view from the spinner page. Page 1 hides the search bar and loads upcoming
     * events into upcomingEventAdapter. Any other page shows the search bar, clears isSearching
     * and the box, and calls loadPage(1), whose type 14 branch sends getPropertyEvents because
     * isSearching is now false.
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
     * Loads type 5 page 1, filtered by the box text; the call from onCreateView runs while the box
     * is empty, so no filter applies then. With at least one post it fills newsAdapter, saves
     * fsCaches.dat and adds the footer only if none is there yet. The culture suffix comes from
     * tinyDb.
     */
    private void loadFengShuiList(String cultureCode) {
        syncService.getFengShuiList(1, searchEditText.getText().toString(), Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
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
                            setItems(GeneralFragment.this, result.getPosts());
                            // With zero posts nothing in the views changes.
                            if (getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));
                                getNewsAdapter(GeneralFragment.this).setItems(getItems(GeneralFragment.this));
                                // Only page 1 is written here; loadPage type 5 later overwrites
                                // the same file with the merged list while it has under 50 items.
                                JsonService.writeFile(getActivity(), JsonService.toJson2(getItems(GeneralFragment.this)), "fsCaches.dat");
                                // The adapter is set again only when the footer was just added;
                                // otherwise setItems alone updates the rows.
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(getContentView(GeneralFragment.this), null, false);
                                    mPagingListView.setAdapter(getNewsAdapter(GeneralFragment.this));
                                }
                            }
                        } else {
                            // An error value of 1 removes the loading view and shows the server
                            // message in a toast, as plain text after Html.fromHtml strips the
                            // markup.
                            if (result.getError() == 1) {
                                mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));
                                Utils.showToast(getActivity(), Html.fromHtml(Utils.toDisplayText(result.getErrormsg())).toString());
                            } else {
                                // Neither success nor error: only the footer is removed, so the
                                // list stops showing a row for more pages.
                                if (mPagingListView.getFooterViewsCount() > 0) {
                                    mPagingListView.setAdapter(null);
                                    mPagingListView.removeFooterView(getContentView(GeneralFragment.this));
                                    mPagingListView.setAdapter(getNewsAdapter(GeneralFragment.this));
                                }
                            }
                        }
                    } else {
                        // A null body gets the same footer removal.
                        if (mPagingListView.getFooterViewsCount() > 0) {
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(getContentView(GeneralFragment.this));
                            mPagingListView.setAdapter(getNewsAdapter(GeneralFragment.this));
                        }
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Utils.handleRetrofitError(getActivity(), error, "FengShui List", new JsonObject());
                    // Failure waits 3000 ms before showFailureMessage swaps the loading view for
                    // the message, longer than the 500 ms the search handlers wait.
                    new Handler().postDelayed(() -> showFailureMessage(), 3000L);
                }
            }
        });
    }

    /**
     * Builds spinner models from rows of {id, nameMM, nameEn}. Each model's display name is the
     * English column when Utils.isEnglishCulture is true, else the nameMM column. Example: the row
     * with id "1" and "Upcoming Property Events" gives, in an English culture, id 1 and that name.
     * A non-numeric id makes Integer.parseInt throw NumberFormatException.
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
     * Stores the tab position under "tab_position", which onCreate reads and maps to contentType.
     * A fragment created without arguments fails in onCreate, because getArguments then returns
     * null.
     */
    public static GeneralFragment newInstance(int param1) {
        Bundle args = new Bundle();
        args.putInt("tab_position", param1);
        GeneralFragment fragment = new GeneralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Search card handler for type 8. On success with at least one post it replaces newsAdapter's
     * rows and adds the footer if none is there; an error value of 1 shows a toast starting "Home
     * Decorations: ". Its failure path re-enables swipe-to-refresh and shows defaultErrorMessage
     * at once, with no delay.
     */
    private void searchHomeDecorations(View v) {
        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            isSearching = true;
            mSwipeRefreshLayout.setEnabled(false);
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
                                // If the list is null or empty, none of these steps run and the
                                // views stay as they were.
                                if (postList != null && postList.size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(postList);
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(getContentView(GeneralFragment.this), null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                    // Clears any message a previous failure may have left beside
                                    // the new results.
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
                        mSwipeRefreshLayout.setEnabled(true);
                        mFragmentContainer.removeView(loadingView);
                        mFragmentContainer.removeView(messageText);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(R.string.no_internet_toast_en));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            }
            toast.show();
        }
    }

    /**
     * Reader for type 15 offline, from testimonialCaches.dat.
     */
    private void loadTestimonialCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "testimonialCaches.dat"));
        getActivity().runOnUiThread(() -> refreshTestimonialList());
    }

    /**
     * Same body as the other post list helpers.
     */
    private void refreshTestimonialList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Search card handler for type 15; the same shape as searchHomeDecorations, but its failure
     * only passes the error to Utils.handleRetrofitError and leaves the views as they are.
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
                                        mPagingListView.addFooterView(getContentView(GeneralFragment.this), null, false);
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
                toast.setMessage(getString(R.string.no_internet_toast_en));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            }
            toast.show();
        }
    }

    /**
     * Search card handler for type 4. It sends the culture suffix, and its success path returns at
     * once when the activity is gone instead of nesting the rest.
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
            // For an English culture, syncService is already on the English endpoint, set in
            // onCreateView for type 4.
            syncService.searchPropertyInterview(searchEditText.getText().toString(), 1, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                @Override
                public void success(PostResponse postResponse, Response response) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (postResponse != null) {
                        if (postResponse.getSuccess() == 1) {
                            List postList = postResponse.getPosts();
                            if (postList != null && postList.size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(postList);
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(getContentView(GeneralFragment.this), null, false);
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
                toast.setMessage(getString(R.string.no_internet_toast_en));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            }
            toast.show();
        }
    }

    /**
     * Search card handler for type 14; it sets isSearching, which the type 14 branch of loadPage
     * reads to page through searchPropertyEvent.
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
                                        mPagingListView.addFooterView(getContentView(GeneralFragment.this), null, false);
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
                toast.setMessage(getString(R.string.no_internet_toast_en));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            }
            toast.show();
        }
    }

    /**
     * Reader for type 16 offline, from placesCaches.dat.
     */
    private void loadPlaceCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "placesCaches.dat"));
        getActivity().runOnUiThread(() -> refreshPlaceList());
    }

    /**
     * Reader for type 14 offline. propertyEventCaches.dat is written only by the getPropertyEvents
     * branch of loadPage, because loadUpcomingEvents writes no cache.
     */
    private void loadPropertyEventCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "propertyEventCaches.dat"));
        getActivity().runOnUiThread(() -> refreshNewsList());
    }

    /**
     * Reader for type 13; the file name has no "s", matching the writes in onCreateView and in the
     * type 13 branch of loadPage.
     */
    private void loadPropertyLawCache() {
        if (getActivity() == null) {
            return;
        }
        items = JsonService.parsePosts(JsonService.readFile(getActivity(), "propertyLawCache.dat"));
        // Only setItems is called, because the list already has newsAdapter: onCreateView sets it
        // at its end, before this delayed task can run.
        getActivity().runOnUiThread(() -> {
            newsAdapter.setItems(items);
        });
    }

    /**
     * Same body as the other post list helpers.
     */
    private void refreshPlaceList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void refreshNewsList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Touch listener for mFragmentContainer; it hides the keyboard and consumes the touch, like
     * hideKeyboardOnTouch.
     */
    private boolean hideKeyboardOnTouch2(View v, MotionEvent event) {
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }

    /**
     * Search card handler for type 3. It sends the culture suffix, and isSearching makes the type
     * 3 branch of loadPage keep using searchPropertyGuide.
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
            syncService.searchPropertyGuide(searchEditText.getText().toString(), 1, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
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
                                        mPagingListView.addFooterView(getContentView(GeneralFragment.this), null, false);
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
                toast.setMessage(getString(R.string.no_internet_toast_en));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            }
            toast.show();
        }
    }

    /**
     * Search card handler for type 2. The response is a raw JsonObject whose keys "success",
     * "error", "error_msg" and "posts" are read by name; "posts" is parsed into Qa objects with
     * Gson and a TypeToken and shown through qaAdapter.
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
            syncService.searchQuestionsAndAnswers(searchEditText.getText().toString(), 1, Utils.getCultureSuffix(tinyDb), new Callback<JsonObject>() {
                // Alias of the outer instance, used by the helper and by both callbacks.
                final GeneralFragment fragment = GeneralFragment.this;

                // Replaces the loading view with the error message text.
                private void showErrorMessage() {
                    this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
                    GeneralFragment.getMessageText(this.fragment).setText(this.fragment.defaultErrorMessage);
                    this.fragment.mFragmentContainer.addView(GeneralFragment.getMessageText(this.fragment));
                }

                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // The activity check and the null check on the body are combined; if either
                    // fails, nothing happens.
                    if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && jsonObject != null) {
                        if (jsonObject.get("success").getAsInt() == 1) {
                            this.fragment.mPagingListView.setVisibility(View.VISIBLE);
                            // extraItems is replaced with the parsed page, and qaAdapter receives
                            // it only when it holds at least one item.
                            GeneralFragment.setExtraItems(this.fragment, (List) new Gson().fromJson(jsonObject.get("posts"), new TypeToken<List<Qa>>() {
                            }.getType()));
                            if (GeneralFragment.getExtraItems(this.fragment).size() >= 1) {
                                this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
                                GeneralFragment.getQaAdapter(this.fragment).setItems(GeneralFragment.getExtraItems(this.fragment));
                                if (this.fragment.mPagingListView.getFooterViewsCount() == 0) {
                                    this.fragment.mPagingListView.addFooterView(GeneralFragment.getContentView(this.fragment), null, false);
                                    this.fragment.mPagingListView.setAdapter(GeneralFragment.getQaAdapter(this.fragment));
                                }
                            }
                        } else if (jsonObject.get("error").getAsInt() == 1) {
                            // Reached when success is not 1 and error is 1: the loading view goes
                            // and error_msg is shown in a toast as plain text.
                            this.fragment.mFragmentContainer.removeView(GeneralFragment.getLoadingView(this.fragment));
                            Utils.showToast(this.fragment.getActivity(), Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
                        Utils.handleRetrofitError(this.fragment.getActivity(), retrofitError, "Search Question And Answer", new JsonObject());
                        // Failure shows the message after 3000 ms.
                        new Handler().postDelayed(() -> showErrorMessage(), 3000);
                    }
                }
            });
        } else {
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(tinyDb)) {
                toast.setMessage(getString(R.string.no_internet_toast_en));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_internet_toast_mm)));
            }
            toast.show();
        }
    }

    /**
     * Fetches one page for contentType and merges it into the list. The scroll listener calls it
     * with its own page count, and reload and toggleSearchLayout call it with 1. Page 1 replaces
     * the adapter's rows, later pages append them. Where a type has a search request, isSearching,
     * or isPlaceSearch for type 16, selects it with the box text. A page that arrives keeps or
     * adds the footer; a failure, a null body or a refused success flag removes it.
     */
    public void loadPage(final int page) {

        // hideEmptyMessage is posted rather than called, so it runs after this method returns; the
        // empty catch lets the load go on whatever the post does.
        try{
            mFragmentContainer.post(() -> {
                hideEmptyMessage();
            });
        }
        catch (Exception e) {

        }

        // A detached or finishing fragment sends no request.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Offline: no request is sent. The footer is removed so the list no longer shows a loading
        // row, and the adapter is set back, qaAdapter for type 2 and newsAdapter otherwise.
        if (!NetService.isNetworkAvailable(getActivity())) {
            if (mPagingListView.getFooterViewsCount() > 0){
                mPagingListView.setAdapter(null);
                mPagingListView.removeFooterView(contentView);
                int pos = mPagingListView.getSelectedItemPosition();
                mPagingListView.setAdapter(contentType == 2 ? qaAdapter : newsAdapter);
                mPagingListView.setSelection(pos);
            }
            return;
        }

       // The type blocks are separate ifs, but contentType holds one value, so at most one block
       // runs per call, and a value outside them sends nothing.
       if (contentType == 0) {

           if (isSearching) {
               // Type 0 search paging; this branch checks success before using the posts, and a
               // success other than 1 removes the footer like a null body.
               syncService.searchNewsItems(searchEditText.getText().toString(), page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                   @Override
                   public void success(PostResponse postResponse, Response response) {

                       if (getActivity() == null || getActivity().isFinishing()) {
                           return;
                       }

                       mSwipeRefreshLayout.setRefreshing(false);

                       if (postResponse != null) {
                           if (postResponse.getSuccess() == 1){
                               // loaded new page
                               items = postResponse.getPosts();
                               // add the list view footer before set adapter
                               if (mPagingListView.getFooterViewsCount() == 0) {
                                   // Before API 19 ListView accepted addFooterView only before an
                                   // adapter was set, so the adapter is set again after the footer
                                   // is added; the selected position is read before and restored
                                   // after.
                                   mPagingListView.addFooterView(contentView);
                                   int pos = mPagingListView.getSelectedItemPosition();
                                   mPagingListView.setAdapter(newsAdapter);
                                   mPagingListView.setSelection(pos);
                               }
                               // update list view items
                               if (page != 1) {
                                   // Example: onLoadMore(3, …) calls loadPage(3), and page 3's
                                   // posts are appended after the rows already shown; loadPage(1)
                                   // from reload replaces them instead.
                                   newsAdapter.addPosts(items);
                               } else {
                                   newsAdapter.setItems(items);
                               }
                           } else {
                               // With success not 1 the footer is removed; rows already shown
                               // stay.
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
                       // The failure drops the footer so the list stops asking for more, after
                       // passing the error to Utils.handleRetrofitError.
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
                // Type 0 unfiltered paging; the success flag is not read, so any non-null body
                // counts as a page.
                syncService.getNewsItem(page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {

                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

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
                            // The merged list is cached only while under 50 items. Example: after
                            // page 2 the adapter holds 30 rows, which are saved; after page 3 it
                            // holds 55, nothing is written, and nCaches.dat keeps the 30-row list.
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

        // Type 1: searchKnowledgeItems while isSearching, else getKnowledgeItem; both send the
        // culture suffix.
        if (contentType == 1) {

            if (isSearching) {
                // Type 1 search paging; a success other than 1 removes the footer, and search
                // results are not cached.
                syncService.searchKnowledgeItems(searchEditText.getText().toString(), page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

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
                // Type 1 unfiltered paging. A null body with no footer present shows the
                // no_incomming_event text in place of the loading view.
                syncService.getKnowledgeItem(page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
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

                            // Same 50-item cap as the news list, written to this type's own file.
                            // The check runs after the page is merged, so the saved list includes it.
                            if (newsAdapter.getItems().size() < 50) {
                                JsonService.writeFile(getActivity(), JsonService.toJson2(newsAdapter.getItems()), "kCaches" + ".dat");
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
                                mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));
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
                        // Like the search branch, the failure drops the footer after reporting the
                        // error.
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

        // Type 2: searchQuestionsAndAnswers while isSearching, else getQaItem; both return raw
        // JSON, and rows go to qaAdapter rather than newsAdapter.
        if (contentType == 2) {

            if (isSearching) {
                // Type 2 search paging; "posts" is parsed with Gson into Qa objects and merged
                // with addItems for later pages or setItems for page 1.
                syncService.searchQuestionsAndAnswers(searchEditText.getText().toString(), page, Utils.getCultureSuffix(tinyDb), new Callback<JsonObject>() {

                    @Override
                    public void success(JsonObject jsonObject, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (jsonObject != null) {
                            if (jsonObject.get("success").getAsInt() == 1) {
                                List<Qa> posts = new Gson().fromJson(jsonObject.get("posts"), new TypeToken<List<Qa>>() {
                                }.getType());

                                // loaded new page
                                extraItems = posts;
                                // The loading view is removed here because the first Q&A search
                                // may still be showing it.
                                mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));

                                // add the list view footer before set adapter
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView);
                                    int pos = mPagingListView.getSelectedItemPosition();
                                    mPagingListView.setAdapter(qaAdapter);
                                    mPagingListView.setSelection(pos);
                                }
                                // update list view items
                                if (page != 1) {
                                    qaAdapter.addItems(extraItems);
                                } else {
                                    qaAdapter.setItems(extraItems);
                                }
                            }
                            else if (jsonObject.get("error").getAsInt() == 1) {
                                // Only an error value of 1 drops the footer; success 0 with error
                                // 0 leaves the list as it is.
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
                // Type 2 unfiltered paging. The success flag is not read: a non-null body is
                // parsed and merged, and the merged list is saved to qaCaches.dat while under 50
                // items.
                syncService.getQaItem(page, Utils.getCultureSuffix(tinyDb), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {

                        mSwipeRefreshLayout.setRefreshing(false);

                        if (jsonObject != null) {
                            List<Qa> posts = new Gson().fromJson(jsonObject.get("posts"), new TypeToken<List<Qa>>() {
                            }.getType());

                            // loaded new page
                            extraItems = posts;
                            mFragmentContainer.removeView(getLoadingView(GeneralFragment.this));

                            // add the list view footer before set adapter
                            if (mPagingListView.getFooterViewsCount() == 0) {
                                mPagingListView.addFooterView(contentView);
                                int pos = mPagingListView.getSelectedItemPosition();
                                mPagingListView.setAdapter(qaAdapter);
                                mPagingListView.setSelection(pos);
                            }
                            // update list view items
                            if (page != 1) {
                                qaAdapter.addItems(extraItems);
                            } else {
                                qaAdapter.setItems(extraItems);
                            }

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

        // Type 3: searchPropertyGuide while isSearching, else getGuideItem, each with the culture
        // suffix.
        if (contentType == 3) {

            if (isSearching) {
                // Type 3 search paging; no success check, and search results are not cached.
                syncService.searchPropertyGuide(searchEditText.getText().toString(), page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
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
                    // contains("en") matches any stored culture holding those letters. The new
                    // service replaces syncService for good, so the search branch and every later
                    // request use it; it wraps the same pinned httpClient.
                    syncService = new RestAdapter.Builder()
                            .setEndpoint("https://www.listings.example/apistable22596en")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(httpClient))
                            .build()
                            .create(SyncPostService.class);
                }
                // Type 3 unfiltered paging; the merged list is saved to gCaches.dat while under 50
                // items.
                syncService.getGuideItem(page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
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

        // Type 4 switches to the English endpoint before either branch, so search and list
        // requests both use the culture's endpoint.
        if (contentType == 4) {
            if (tinyDb.getString("current_culture").contains("en")) {
                syncService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596en")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(httpClient))
                        .build()
                        .create(SyncPostService.class);
            }

            if (isSearching) {
                // Type 4 search paging; no success check and no cache write.
                syncService.searchPropertyInterview(searchEditText.getText().toString(), page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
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
                // Type 4 unfiltered paging; the cache file is iCaches.dat.
                syncService.getInterviewItem(page, Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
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

        // Type 5 has no separate search request: getFengShuiList takes the box text as a filter,
        // so paging continues with whatever filter is in the box. success must be 1 for the posts
        // to be used.
        if (contentType == 5) {

            syncService.getFengShuiList(page, searchEditText.getText().toString(), Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {

                @Override
                public void success(PostResponse postResponse, Response response) {

                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mSwipeRefreshLayout.setRefreshing(false);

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
                            if (newsAdapter.getItems().size() < 50) {
                                // fsCaches.dat is shared with loadFengShuiList, which writes page
                                // 1 only; this write holds the merged list.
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

        // Type 6 paging; getCartoonItem takes neither a culture suffix nor search text.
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

        // Type 7 paging; it switches to the English endpoint first when the culture contains "en",
        // then sends getBookItem.
        if (contentType == 7) {

            if (tinyDb.getString("current_culture").contains("en")) {
                syncService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596en")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(httpClient))
                        .build()
                        .create(SyncPostService.class);
            }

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
                            // bCaches.dat is the file loadBlogCache reads offline.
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

        // Type 8: searchHomeDecoration while isSearching, else getHomeDecorationItem; only the
        // unfiltered list is cached.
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
                                // hdCaches.dat holds the merged list while it has under 50 items.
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

        // Type 9 paging: one request, with no search and no culture suffix.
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
                            // ciCaches.dat is the file loadClassifiedCache reads offline.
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

        // Type 13: searchPropertyLaw while isSearching, else getPropertyLaws; neither takes a
        // culture suffix.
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
                                // The name has no "s", unlike the other cache files;
                                // loadPropertyLawCache and the offline switch use the same name.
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

        // Type 14 is reached from toggleSearchLayout when the spinner page is not 1, and from the
        // scroll listener only then, since onLoadMore returns early at page 1.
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
                // Type 14 search paging; success must be 1, and results are not cached.
                syncService.searchPropertyEvent(searchEditText.getText().toString(), page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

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
                syncService.getPropertyEvents(page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // This dismisses the dialog the spinner showed before toggleSearchLayout.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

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
                                    // On page 1 the adapter is detached and newsAdapter set again,
                                    // which takes the list back from upcomingEventAdapter once the
                                    // spinner has left page 1.
                                    mPagingListView.setAdapter(null);
                                    newsAdapter.setItems(items);
                                    mPagingListView.setAdapter(newsAdapter);
                                }

                                if (newsAdapter.getItems().size() < 50) {
                                    // Only this branch writes propertyEventCaches.dat, since
                                    // loadUpcomingEvents writes no cache.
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

        // Type 15: searchTestimonial while isSearching, else getTestimonialItems; only the latter
        // writes testimonialCaches.dat.
        if (contentType == 15) {

            if (isSearching) {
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

        // Type 16: English switch first, then placesSearch when isPlaceSearch is set, else
        // getPlaces.
        if (contentType == 16) {

            if (tinyDb.getString("current_culture").contains("en")) {
                syncService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596en")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(httpClient))
                        .build()
                        .create(SyncPostService.class);
            }

            if (isPlaceSearch) {
                syncService.placesSearch(searchEditText.getText().toString(), page, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);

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
                                // For place search, a success other than 1 drops the footer only
                                // when error is also 1.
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
                // Type 16 unfiltered paging; the cache file is placesCaches.dat.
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
     * Runs before onCreateView, so contentType is settled before the view branches read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // items starts as an empty list so code that reads it before the first response gets a
        // list, not null.
        items = new ArrayList<>();
        // One client for the whole fragment; onCreateView sets its certificate pinner before any
        // service is built on it.
        httpClient = new OkHttpClient();

        // Bundle.getInt returns 0 when the key is absent, so arguments without "tab_position" give
        // type 0.
        int tab = getArguments().getInt("tab_position");
        contentType = tab;

        // map the tab position to the content type used by loadPage
        if (contentType == 7) {
            // The chain is else-if, so a tab is remapped once. Example: tab 7 becomes 2 and is not
            // then remapped to 5, while tab 2 becomes 5. Tabs 0, 1, 4, 5, 14 and 16 keep their
            // value, so tabs 2 and 5 both give 5, tabs 3 and 14 both give 14, and tabs 4 and 11
            // both give 4.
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

        // onCreateView reads the culture from tinyDb, so it has to exist first; the fragment is
        // attached during onCreate, so getActivity is set here.
        tinyDb = new TinyDB(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned root to container.
        View rootView = inflater.inflate(R.layout.general_fragment_layout, container, false);
        // Binds every @BindView field from rootView; none of them may be used before this call.
        ButterKnife.bind(this, rootView);
        // Created for every type, but shown only by the type 14 spinner path.
        progressDialog = new ProgressDialog(getActivity());

        // The Q&A form button is shown for type 2 only; its click listener is set further down for
        // every type.
        if (contentType == 2){
            cvQuestBtn.setVisibility(View.VISIBLE);
        }

        if (contentType == 14) {
            // Type 14's spinner rows: ids 1 and 2, each pairing a nameMM label with an English
            // one.
            String[][] upcomingCompleted = {{"1",
                    "\u1014\u1031\u102c\u1004\u103a\u101c\u102c\u1019\u100a\u1037\u103a \u1021\u102d\u1019\u103a\u1001\u103c\u1036\u1019\u103c\u1031 \u1015\u103d\u1032\u1005\u1009\u103a\u1019\u103b\u102c\u1038",
                    "Upcoming Property Events"},
                    {"2",
                    "\u1015\u103c\u102e\u1038\u1005\u102e\u1038\u101e\u103d\u102c\u1038\u101e\u1031\u102c \u1021\u102d\u1019\u103a\u1001\u103c\u1036\u1019\u103c\u1031 \u1015\u103d\u1032\u1005\u1009\u103a\u1019\u103b\u102c\u1038",
                    "Completed Property Events"}};
            // Same ids and English labels with other nameMM strings; used in place of
            // upcomingCompleted when Utils.isUnicodeFontNeeded returns true.
            String[][] upcomingCompleted1 = {{"1",
                    "\u1031\u1014\u102c\u1004\u1039\u101c\u102c\u1019\u100a\u1037\u1039 \u1021\u102d\u1019\u1039\u107f\u1001\u1036\u1031\u103b\u1019 \u1015\u103c\u1032\u1005\u1025\u1039\u1019\u103a\u102c\u1038",
                    "Upcoming Property Events"},
                    {"2",
                    "\u107f\u1015\u102e\u1038\u1005\u102e\u1038\u101e\u103c\u102c\u1038\u1031\u101e\u102c \u1021\u102d\u1019\u1039\u107f\u1001\u1036\u1031\u103b\u1019 \u1015\u103c\u1032\u1005\u1025\u1039\u1019\u103a\u102c\u1038",
                    "Completed Property Events"}};


            String[][] eventTypeModels;
            eventTypeModels = upcomingCompleted;
            cvSaleListType.setVisibility(View.VISIBLE);
            // The adapter over upcomingCompleted is built first and replaced when
            // Utils.isUnicodeFontNeeded returns true.
            MmNameEnNameAdapter dataAdapter = new MmNameEnNameAdapter(getActivity(), parseModels(eventTypeModels));
            if (Utils.isUnicodeFontNeeded()){
                dataAdapter = new MmNameEnNameAdapter(getActivity(), parseModels(upcomingCompleted1));
            }
            spinnerEventType.setAdapter(dataAdapter);
            // Selects position 0 without animation before the listener is attached.
            spinnerEventType.setSelection(0,false);
            spinnerEventType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    // A selection made while hasMore is still true is swallowed; once a search or
                    // event callback has cleared it, selections reach the else branch.
                    if (GeneralFragment.getHasMore(GeneralFragment.this)){
                        GeneralFragment.setHasMore(GeneralFragment.this, false);
                    } else {
                        // The selected item id becomes page, which toggleSearchLayout and the
                        // scroll listener read.
                        GeneralFragment.setPage(GeneralFragment.this, (int) spinnerEventType.getSelectedItemId());
                        // The list is emptied and its footer dropped before either branch, so old
                        // rows are not left under the new event type.
                        mPagingListView.setAdapter(null);
                        if (mPagingListView.getFooterViewsCount() > 0) {
                            mPagingListView.removeFooterView(contentView);
                        }
                        // offline: show the network message instead of loading
                        if (getActivity() != null && !NetService.isNetworkAvailable(getActivity())) {
                            // Offline: the network message appears after 1000 ms instead of a
                            // load.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage();
                                }
                            }, 1000);

                        } else {
                            // Online: the dialog covers the wait until the events callback or the
                            // getPropertyEvents branch of loadPage dismisses it.
                            progressDialog.setMessage("waiting");
                            progressDialog.show();
                            GeneralFragment.runToggleSearchLayout(GeneralFragment.this);
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

                // Offline view for type 14: it hides the list, removes the loading view and any
                // earlier message, then adds messageText with error_net. messageText is detached
                // from any parent first, so this addView cannot throw.
                private void showMessage() {
                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }
                    mPagingListView.setVisibility(View.GONE);
                    mFragmentContainer.removeView(loadingView);

                    messageText.setText(getString(R.string.error_net));
                    if (messageText.getParent() != null) {
                        ((ViewGroup) messageText.getParent()).removeView(messageText);
                    }
                    mFragmentContainer.addView(messageText);
                    // The footer is removed with the adapter detached and newsAdapter set back
                    // afterwards.
                    if (mPagingListView.getFooterViewsCount() > 0) {
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(contentView);
                        mPagingListView.setAdapter(newsAdapter);
                    }
                }
            });
        } else {
            // Every other type hides the spinner card.
            cvSaleListType.setVisibility(View.GONE);
        }

        cvQuestBtn.setOnClickListener(this::openQaForm);

        // Touches on the container or the main layout hide the soft keyboard.
        mFragmentContainer.setOnTouchListener((view, motionEvent) -> hideKeyboardOnTouch2(view, motionEvent));
        mainLayout.setOnTouchListener((view, motionEvent) -> hideKeyboardOnTouch(view, motionEvent));
        // fontName is used only as the type 16 search hint; the non-English branch gives it
        // another value.
        String fontName = "Latha";
        // The culture check is contains("en"), as elsewhere; it picks defaultErrorMessage,
        // lastSearchText, the search hint and the Q&A button label.
        if (tinyDb.getString("current_culture").contains("en")) {
            defaultErrorMessage = getResources().getString(R.string.msg_res_empty_eng);
            lastSearchText = getResources().getString(R.string.retry_unicode_frag);
            searchEditText.setHint(Utils.createSizedSpannable(getString(R.string.hint_search)));
            lblQaBtn.setText(getString(R.string.property_qa_btn_eng));
        } else {
            lastSearchText =getResources().getString(R.string.error_net);
            searchEditText.setHint(Utils.createSizedSpannable(getString(R.string.hint_search_uni )));
            defaultErrorMessage = getResources().getString(R.string.msg_res_empty_uni);
            lblQaBtn.setText(getString(R.string.property_qa_btn_ya));
            // The message and button label are converted to Zawgyi with the shared detector; the
            // search hint is not.
            if (Utils.isUnicodeFontNeeded()) {
                defaultErrorMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.msg_res_empty_uni));
                lblQaBtn.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.property_qa_btn_ya)));
            }
            fontName = "လသာ";
        }
        // Created after defaultErrorMessage is chosen, so its first text is the culture's message;
        // it is not added to any parent here.
        messageText = new ZawgyiTextView(getActivity());
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(16);
        messageText.setText(defaultErrorMessage);

        // Added at once, so the container shows progress until a callback or the offline branch
        // removes it.
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.progress_bar_center, null, false);
        mFragmentContainer.addView(loadingView);

        // A separate inflation for the footer, since loadingView already has a parent.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.progress_bar_center, null, false);
        // The pinner is set on httpClient before any RestAdapter wraps it, and the
        // English-endpoint services built later reuse that client.
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.listings.example/").build();
        httpClient.setCertificatePinner(certificatePinner);
        // Default endpoint, logging off, the shared OkHttp client; some later branches replace
        // syncService.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596").setLogLevel(RestAdapter.LogLevel.NONE).setClient(new OkClient(httpClient)).build();
        syncService = restAdapter.create(SyncPostService.class);

        // NewsAdapter is given contentType; QaAdapter and UpcomingEventAdapter are built for every
        // type, though only types 2 and 14 put them on the list.
        newsAdapter = new NewsAdapter(getActivity(), contentType);
        qaAdapter = new QaAdapter(getActivity());
        upcomingEventAdapter = new UpcomingEventAdapter(getActivity());
        // Online: each type shows its search bar if it has one, points the search card at its
        // search handler and requests page 1. Offline: the else branch reads the type's cache
        // file.
        if (NetService.isNetworkAvailable(getActivity())) {
            // Type 0: items is set before the success check, so it holds the posts even when
            // success is not 1.
            if (contentType == 0) {
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchNews);
                syncService.getNewsItem(1,Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if (getActivity() == null || getActivity().isFinishing()) return;

                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (postResponse.getSuccess() == 1) {
                                // With at least one post: drop the loading view, fill newsAdapter,
                                // save page 1 as nCaches.dat and add the footer as not selectable,
                                // unlike the one-argument addFooterView in loadPage and the scroll
                                // listener, which makes it selectable.
                                if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "nCaches.dat");
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(contentView, null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                } else {
                                    // Zero posts show msg_res_empty, not defaultErrorMessage.
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(getString(R.string.msg_res_empty));
                                    mFragmentContainer.addView(messageText);
                                }
                            } else {
                                // success not 1: errormsg is shown as HTML after
                                // Utils.toDisplayText.
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                mFragmentContainer.addView(messageText);
                            }
                        } else {

                            // Null body: drop the footer if there is one, else show
                            // msg_res_no_data_uni.
                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);
                            } else {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(getString(R.string.msg_res_no_data_uni));
                                mFragmentContainer.addView(messageText);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "News List", new JsonObject());
                        Handler handler = new Handler();
                        // Failure waits 3000 ms before replacing the loading view with
                        // defaultErrorMessage.
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 1) {

                // Type 1 sets items only inside the success check, unlike type 0.
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchKnowledge);
                syncService.getKnowledgeItem(1,Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                                if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "kCaches.dat");
                                    if (mPagingListView.getFooterViewsCount() == 0) {
                                        mPagingListView.addFooterView(contentView, null, false);
                                        mPagingListView.setAdapter(newsAdapter);
                                    }
                                } else {
                                    mFragmentContainer.removeView(loadingView);
                                    messageText.setText(getString(R.string.msg_res_empty));
                                    mFragmentContainer.addView(messageText);
                                }
                            } else {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                mFragmentContainer.addView(messageText);
                            }
                        } else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);
                                mPagingListView.removeFooterView(contentView);
                            } else {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(getString(R.string.msg_res_no_data_uni));
                                mFragmentContainer.addView(messageText);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Knowledge List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 2) {
                // Type 2: "posts" is parsed into Qa objects in extraItems, and with at least one
                // item qaAdapter is filled and qaCaches.dat written. The success flag is not read.
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchQuestionsAndAnswers);
                syncService.getQaItem(1,Utils.getCultureSuffix(tinyDb), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if(jsonObject != null) {
                            Gson gson = new Gson();
                            Type jsonType =  new TypeToken<List<Qa>>(){}.getType();
                            List<Qa> profileList = gson.fromJson(jsonObject.get("posts"), jsonType);
                            GeneralFragment.setExtraItems(GeneralFragment.this, profileList);
                            if (GeneralFragment.getExtraItems(GeneralFragment.this).size() >= 1) {

                                mFragmentContainer.removeView(loadingView);
                                qaAdapter.setItems(GeneralFragment.getExtraItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getExtraItems(GeneralFragment.this)), "qaCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(qaAdapter);
                                }
                            }
                        } else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(qaAdapter);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Question And Answer List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 3) {
                // Type 3: the English switch comes before the first request, so getGuideItem uses
                // the culture's endpoint.
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchPropertyGuide);

                if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);
                }
                syncService.getGuideItem(1,Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        // No success check: a non-null body with posts is shown and saved to
                        // gCaches.dat.
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "gCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }
                        } else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Property Intro List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 4) {
                // Type 4 page 1 is saved to iCaches.dat.
                searchLayout.setVisibility(View.VISIBLE);
                if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);

                }

                searchCardView.setOnClickListener(this::searchPropertyInterviews);
                syncService.getInterviewItem(1,Utils.getCultureSuffix(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "iCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);

                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Interview List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 5) {
                // Type 5 keeps its search bar hidden, yet points the search card at a filtered
                // reload through loadFengShuiList.
                searchLayout.setVisibility(View.GONE);
                searchCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With text: hide the keyboard, disable refresh, set isSearching, show the
                        // loading view and reload with the box text. Empty box: toast_3 or toast_4
                        // by culture.
                        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            mSwipeRefreshLayout.setEnabled(false);
                            GeneralFragment.setSearching(GeneralFragment.this, true);
                            if (loadingView.getParent() != null) {
                                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                            }
                            mFragmentContainer.addView(loadingView);
                            mFragmentContainer.removeView(messageText);

                            GeneralFragment.runLoadFengShuiList(GeneralFragment.this, searchEditText.getText().toString());

                        } else {
                            toast = new ZgToast(getActivity());
                            toast.setDefaultStyle();
                            if (Utils.isEnglishCulture(tinyDb)) {
                                toast.setMessage(getString(R.string.toast_3));
                            } else {
                                toast.setMessage(getString(R.string.toast_4));
                            }
                            toast.show();
                        }
                    }
                });

                // First load with an empty box, so no filter is applied.
                loadFengShuiList("");
            } else if (contentType == 6) {

                // Type 6: no search bar is shown and no search card listener is set.
                syncService.getCartoonItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "cartoonCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);

                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Cartoon List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            }else if (contentType == 7) {
                // Type 7: English switch, then page 1 of books saved to bCaches.dat.
                if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setLogLevel(RestAdapter.LogLevel.NONE).setClient(new OkClient(httpClient)).build().create(SyncPostService.class);
                }
                syncService.getBookItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "bCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Book List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    // This helper removes messageText first, so a second failure does not try to
                    // add it twice.
                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        mFragmentContainer.removeView(messageText);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            }else if (contentType == 8) {
                // Type 8 page 1 is saved to hdCaches.dat.
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchHomeDecorations);
                syncService.getHomeDecorationItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "hdCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);

                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Home Decoration List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 9) {
                // Type 9 page 1 is saved to ciCaches.dat; there is no search.
                syncService.getCelebrityInterviewItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "ciCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);

                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Celebrity Interview List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        mFragmentContainer.removeView(messageText);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 13) {
                // Type 13 page 1; its search card runs searchProperty.
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchProperty);
                syncService.getPropertyLaws(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "propertyLawCache.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);

                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Property Law List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 14) {
                // Type 14: English switch, search card set to searchPropertyEvents, then upcoming
                // events; the search bar's visibility is set later by toggleSearchLayout.
                if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);

                }
                searchCardView.setOnClickListener(this::searchPropertyEvents);
                loadUpcomingEvents();
            } else if (contentType == 15) {
                // Type 15 page 1 is saved to testimonialCaches.dat.
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchTestimonials);
                syncService.getTestimonialItems(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "testimonialCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);

                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Testimonial Items List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 16) {
                   // Type 16: English switch, fontName as the hint, swipe-to-refresh enabled, then
                   // page 1 of places saved to placesCaches.dat.
                   if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);

                }
                searchEditText.setHint(Utils.createSizedSpannable(fontName));
                searchLayout.setVisibility(View.VISIBLE);

                searchCardView.setOnClickListener(this::searchPlaces);
                mSwipeRefreshLayout.setEnabled(true);
                syncService.getPlaces(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getItems(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getItems(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getItems(GeneralFragment.this)), "placesCaches.dat");
                                if (mPagingListView.getFooterViewsCount() == 0) {
                                    mPagingListView.addFooterView(contentView, null, false);
                                    mPagingListView.setAdapter(newsAdapter);
                                }
                            }

                        }  else {

                            if (mPagingListView.getFooterViewsCount() > 0) {
                                mPagingListView.setAdapter(null);
                                mPagingListView.removeFooterView(contentView);
                                mPagingListView.setAdapter(newsAdapter);

                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "Place List", new JsonObject());
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            }
        } else {
            // Offline: toast lastSearchText, remove the loading view after 800 ms, then show the
            // cache or a message after 1000 ms, so the loading view is gone first.
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(lastSearchText);
            toast.show();
            mFragmentContainer.postDelayed(() -> hideLoadingView(), 800);

            // offline: fall back to the cached list of this content type, if any
            switch (contentType) {
                case 0:
                    // This path must name the same file that the type 0 writes create and that
                    // loadNewsCache reads through JsonService.readFile.
                    if (new File(getActivity().getFilesDir() + "/nCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadNewsCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showNewsMessage(), 1000);
                    }
                    break;
                case 1:
                    if (new File(getActivity().getFilesDir() + "/kCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadKnowledgeCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showKnowledgeMessage(), 1000);
                    }
                    break;
                case 2:
                    if (new File(getActivity().getFilesDir() + "/qaCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadQaCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showQaMessage(), 1000);
                    }
                    break;

                case 3:
                    if (new File(getActivity().getFilesDir() + "/gCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadGeneralCache(), 1000);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> showGeneralMessage(), 1000);
                    }
                    break;
                case 4:
                    if (new File(getActivity().getFilesDir() + "/iCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadInterestCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showInterestMessage(), 1000);
                    }
                    break;
                case 5:
                    if (new File(getActivity().getFilesDir() + "/fsCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadFeaturedSaleCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showFeaturedSaleMessage(), 1000);
                    }
                    break;
                case 6:
                    if (new File(getActivity().getFilesDir() + "/cartoonCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadCartoonCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showCartoonMessage(), 1000);
                    }
                    break;
                case 7:
                    if (new File(getActivity().getFilesDir() + "/bCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadBlogCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showBlogMessage(), 1000);
                    }
                    break;
                case 8:
                    if (new File(getActivity().getFilesDir() + "/hdCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadHighDemandCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showHighDemandMessage(), 1000);
                    }
                    break;
                case 9:
                    if (new File(getActivity().getFilesDir() + "/ciCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadClassifiedCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showEmptyMessage(), 1000);
                    }
                    break;
                case 13:
                    if (new File(getActivity().getFilesDir() + "/propertyLawCache.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadPropertyLawCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showNoDataMessage(), 1000);
                    }
                    break;
                case 14:
                    if (new File(getActivity().getFilesDir() + "/propertyEventCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadPropertyEventCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showFallbackMessage(), 1000);
                    }
                    break;
                case 15:
                    if (new File(getActivity().getFilesDir() + "/testimonialCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadTestimonialCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showErrorMessage(), 1000);
                    }
                    break;
                case 16:
                    if (new File(getActivity().getFilesDir() + "/placesCaches.dat").exists()) {
                        Handler handler = new Handler();
                        handler.postDelayed(() -> loadPlaceCache(), 1000);
                    } else {
                        mFragmentContainer.postDelayed(() -> showRetryMessage(), 1000);
                    }
                    break;
            }
        }

        // The listener's page argument goes straight to loadPage. At spinner page 1, type 14 shows
        // upcoming events, which have no pages, so the footer is removed and nothing loads.
        mPagingListView.setOnScrollListener(new EndlessScrollListener() {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (contentType == 14 && GeneralFragment.getPage(GeneralFragment.this) == 1) {
                    if (mPagingListView.getFooterViewsCount() > 0) {
                        mPagingListView.removeFooterView(contentView);
                    }
                    return;
                } else {
                    // The footer is added before the request so it shows while the page loads; the
                    // callbacks remove it on failure.
                    if (mPagingListView.getFooterViewsCount() == 0) {
                        mPagingListView.addFooterView(contentView);
                    }
                    GeneralFragment.this.loadPage(page);
                }

            }
        });
        // Set after the requests are sent but before any callback runs, since Retrofit delivers
        // callbacks later on the main thread; callbacks may then put qaAdapter or
        // upcomingEventAdapter in its place.
        mPagingListView.setAdapter(newsAdapter);
        // Pulling down the list runs reload.
        mSwipeRefreshLayout.setOnRefreshListener(() -> reload());
        // Four colour resources cycle in the refresh indicator.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.first, R.color.second, R.color.third,
                R.color.fourth);

        return rootView;
    }
}
