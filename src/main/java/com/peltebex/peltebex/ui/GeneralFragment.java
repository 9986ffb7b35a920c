package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.NewsAdapter;
import com.peltebex.peltebex.adapter.QaAdapter;
import com.peltebex.peltebex.adapter.UpcomingEventAdapter;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.JsonService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GeneralFragment extends Fragment {
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    ZgToast toast;
    @BindView(R.id.qa_btn)
    MaterialCardView cvQuestBtn;
    private boolean hasMore = true;
    private int page = 1;
    @BindView(R.id.sale_list_type)
    CardView cvSaleListType;
    @BindView(R.id.lbl_qa_btn)
    ZawgyiTextView lblQaBtn;
    @BindView(R.id.fragmentContainer)
    FrameLayout mFragmentContainer;
    @BindView(R.id.pagingListView)
    ListView mPagingListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    private ProgressDialog progressDialog;
    String lastSearchText;
    protected OkHttpClient httpClient;
    private NewsAdapter newsAdapter;
    private UpcomingEventAdapter upcomingEventAdapter;
    private List items;
    @BindView(R.id.searchCardView)
    CardView searchCardView;
    @BindView(R.id.search_edittext)
    ZawgyiEditText searchEditText;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    private boolean isSearching;
    private boolean isPlaceSearch;
    @BindView(R.id.spinner_event_type)
    Spinner spinnerEventType;
    private SyncPostService syncService;
    private ZawgyiTextView messageText;
    TinyDB tinyDb;
    private View loadingView;
    private View contentView;
    private QaAdapter qaAdapter;
    private int contentType;
    String defaultErrorMessage;
    private List extraItems;

    /**
     * Matches View.OnTouchListener.onTouch. Returning true consumes the touch, so the touched view
     * gets no further handling of it.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event){
        InputMethodManager imm =
                (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        //Hide the keyboard
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }
    /**
     * Starts a place search for the region typed in the box. The loading view replaces any message
     * until the response arrives.
     */
    private void searchPlaces(View v){
        InputMethodManager imm =
                (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        //Hide the keyboard
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        mSwipeRefreshLayout.setEnabled(false);
        isPlaceSearch = true;

        // A View can have only one parent, and addView throws if the child is still attached
        // elsewhere. So the shared loading view is first detached from wherever it sits before it
        // goes into the container.
        if (loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        mFragmentContainer.addView(loadingView);
        // removeView does nothing when the view is not a child, so this is safe to call whether or
        // not a message is currently shown.
        mFragmentContainer.removeView(messageText);

        // Unlike the other searches, there is no emptiness check here. Whatever is in the box is
        // sent, including an empty string, always as page 1.
        String regionName = this.searchEditText.getText().toString();
        syncService.placesSearch(regionName, 1, new Callback<PostResponse>() {
            @Override
            public void failure(RetrofitError e) {
                // The response can arrive after the fragment has left its activity. getActivity()
                // is then null and getString would throw, so all UI work is skipped.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    Utils.handleRetrofitError(getActivity(), e, "News List", new JsonObject());
                    // Retrofit delivers callbacks on the main thread, so this Handler posts to the
                    // main looper. The message replaces the spinner half a second later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The loading view may already be detached by now; removeView on a
                            // non-child is a no-op.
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
                // Search results are a single page, so paging is switched off on every outcome,
                // success or failure.
                GeneralFragment.setHasMore(GeneralFragment.this, false);
                mSwipeRefreshLayout.setRefreshing(false);
                // progressDialog must already be set when a response arrives, or this dereference
                // fails.
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                // The spinner is dropped at once on any response. The delayed error runnables
                // below remove it again only as a no-op.
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
                if (postResponse == null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mFragmentContainer.removeView(loadingView);
                            // The text is a string resource plus a fixed suffix. The same text is
                            // also used when the server reports neither success nor error, so a
                            // null body and an empty verdict look alike on screen.
                            messageText.setText(getString(2131953031) + " : No success, No error");
                            mFragmentContainer.addView(messageText);
                        }
                    }, 500L);
                    return;
                }
                // Only success == 1 shows results. Any other value is reported with the server's
                // error text, without the error-flag check the other searches make.
                if (postResponse.getSuccess() == 1) {
                    items = postResponse.getPosts();
                    // Place results reuse the news adapter, replacing whatever list it held.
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
     * events adapter.
     */
    private void searchProperty(View v){
        // A blank box never reaches the server. The user gets a toast instead, in the branch
        // below.
        if(Utils.allNonEmpty(searchEditText.getText().toString())){
            //Hide the keyboard
            InputMethodManager imm =
                    (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // isSearching marks that the list now holds search results rather than the normal
            // feed.
            isSearching = true;
            // Turning off swipe refresh stops a pull gesture from starting another load while the
            // search is running.
            mSwipeRefreshLayout.setEnabled(false);
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);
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

                    if(response==null){
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mFragmentContainer.removeView(loadingView);
                                messageText.setText(getString(2131953031) + " : No success, No error");
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                        return;
                    }
                    if(response.getSuccess() == 1){
                        // setEvents is handed the items field, read after setItems has run, so
                        // these two calls must keep this order.
                        GeneralFragment.setItems(GeneralFragment.this, response.getPosts());
                        GeneralFragment.getUpcomingEventAdapter(GeneralFragment.this).setEvents(items);
                        // Setting the adapter again makes the list redraw from the new events.
                        mPagingListView.setAdapter(GeneralFragment.getUpcomingEventAdapter(GeneralFragment.this));
                    }else{
                        // error == 1 means the server sent a message worth showing. Otherwise the
                        // generic resource text is used.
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
                                    messageText.setText(getString(2131953031) + " : No success, No error");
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
            // English culture gets the resource text as it is. Any other culture goes through
            // Utils.toDisplayText before display.
            if(Utils.isEnglishCulture(tinyDb))
                toast.setMessage(getString(2131953189));
            else
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            toast.show();
        }

    }
    /**
     * Detaching a view that is not a child is a no-op, so this is safe to call at any time.
     */
    private void hideLoadingView() {
        mFragmentContainer.removeView(loadingView);
    }
    /**
     * Loads upcoming property events for the current culture into the events adapter. Errors
     * replace the spinner with a message after 500 ms.
     */
    private void loadUpcomingEvents(){
        // The culture code selects the language of the events returned. It is read from TinyDB on
        // every load.
        String cultureCode = Utils.getCultureCode(tinyDb);

        syncService.getUpcomingPropertyEvents(cultureCode, new Callback<PostResponse>() {
            @Override
            public void failure(RetrofitError e) {
                if(getActivity() != null && !getActivity().isFinishing()) {
                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    Utils.handleRetrofitError(getActivity(), e, "Property Event List", new JsonObject());
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showDefaultError();
                        }
                    }, 500L);
                }
            }

            @Override
            public void success(PostResponse postResponse, Response response) {
                // Same lifecycle guard as the searches: nothing touches the views once the
                // activity is gone or finishing.
                if(getActivity() != null && !getActivity().isFinishing()) {

                    GeneralFragment.setHasMore(GeneralFragment.this, false);
                    mSwipeRefreshLayout.setRefreshing(false);

                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }

                    if (postResponse == null) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                showEmptyResponseError();
                            }
                        }, 500L);
                        return;
                    }


                    if (postResponse.getSuccess() == 1) {
                        GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                        // Already detached a few lines above, so this check normally finds no
                        // parent.
                        if (loadingView.getParent() != null) {
                            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                        }
                        // The events adapter gets the items field after setItems; the order
                        // matters as in searchProperty.
                        GeneralFragment.getUpcomingEventAdapter(GeneralFragment.this).setEvents(items);
                        mPagingListView.setAdapter(GeneralFragment.getUpcomingEventAdapter(GeneralFragment.this));
                    } else {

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

            // These helpers run from delayed runnables. Each assumes messageText has no parent,
            // since addView throws if it is still attached.
            private void showDefaultError(){
                mFragmentContainer.removeView(loadingView);
                String error = defaultErrorMessage;
                messageText.setText(error);
                mFragmentContainer.addView(messageText);
            }

            // Shows the server's own message after passing it through Utils.toDisplayText.
            private void showServerError(PostResponse postResponse){
                mFragmentContainer.removeView(loadingView);
                messageText.setText(Utils.toDisplayText(postResponse.getErrormsg()));
                mFragmentContainer.addView(messageText);
            }
            private void showNoSuccessError(){
                mFragmentContainer.removeView(loadingView);
                String error = getString(2131953031);
                messageText.setText(error + " : No success, No error");
                mFragmentContainer.addView(messageText);
            }
            // A null body and a body with neither flag set produce the same message.
            private void showEmptyResponseError(){
                mFragmentContainer.removeView(loadingView);
                String error = getString(2131953031);
                messageText.setText(error + " : No success, No error");
                mFragmentContainer.addView(messageText);
            }
        });
    }
    /**
     * Shared by several lists: each swaps its own items into the one news adapter and rebinds it.
     */
    private void showNewsList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    /**
     * Without an activity there is no context to read the file, so the list is left as it is.
     */
    private void loadNewsCache() {
        if(getActivity() == null)
            return;
        // Each list has its own cache file. This one holds the news posts as JSON text.
        String jsonString = JsonService.readFile(getActivity(), "nCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        // The file may be read off the main thread. runOnUiThread runs the update at once if
        // already on it, or posts it otherwise.
        getActivity().runOnUiThread(() -> showNewsList());

    }

    /**
     * Precondition: messageText has no parent, because addView throws on a view that is already
     * attached.
     */
    private void showNewsMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    /**
     * Knowledge search, sent with the culture code. An empty box shows a toast and no request is
     * made.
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
            syncService.searchKnowledgeItems(searchEditText.getText().toString(),  1, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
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
                                messageText.setText(getString(2131953031) + " : No success, No error");
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                        return;
                    }
                    if(response.getSuccess() == 1) {
                        items = response.getPosts();
                        // Knowledge results share the news adapter and replace its current items.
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
                                    messageText.setText(getString(2131953031) + " : No success, No error");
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
                toast.setMessage(getString(2131953189));
            else
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            toast.show();
        }
    }
    private void loadKnowledgeCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "kCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showKnowledgeList());

    }

    private void showKnowledgeList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void showKnowledgeMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }


    /**
     * News search, sent with the culture code. It follows the same loading, lifecycle and error
     * flow as the knowledge search.
     */
    private void searchNews(View v){
        if(Utils.allNonEmpty(searchEditText.getText().toString())){
            //Hide the keyboard
            InputMethodManager imm =
                    (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            mSwipeRefreshLayout.setEnabled(false);

            isSearching = true;

            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
            mFragmentContainer.addView(loadingView);
            mFragmentContainer.removeView(messageText);

            syncService.searchNewsItems(searchEditText.getText().toString(),
                    1, Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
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
                                messageText.setText(getString(2131953031) + " : No success, No error");
                                mFragmentContainer.addView(messageText);
                            }
                        }, 500L);
                        return;
                    }
                    if (response.getSuccess() == 1) {
                        // The items field is overwritten, so a later cache load or search replaces
                        // these results entirely.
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
                                    messageText.setText(getString(2131953031) + " : No success, No error");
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
                toast.setMessage(getString(2131953189));
            else
                toast.setMessage(Utils.toDisplayText(getString(2131953188)));
            toast.show();
        }
    }
    private void showFeaturedSaleList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void loadFeaturedSaleCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "fsCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showFeaturedSaleList());

    }

    private void showFeaturedSaleMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    private void showCartoonList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void showQaList() {
        qaAdapter.setItems(extraItems);
        mPagingListView.setAdapter(qaAdapter);
    }

    /**
     * Q&A entries go to extraItems and the QaAdapter, so loading them leaves the items list of the
     * other feeds untouched.
     */
    private void loadQaCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "qaCaches.dat");
        // The Q&A file is parsed with parseQas, not parsePosts. Its JSON holds a different entry
        // type.
        this.extraItems = JsonService.parseQas(jsonString);
        getActivity().runOnUiThread(() -> showQaList());

    }

    private void showQaMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }
    private void loadCartoonCache() {
        if(getActivity() == null)
            return;
        // Cartoons, blog, high-demand, classified, general and interest each read their own file
        // but all display through newsAdapter.
        String jsonString = JsonService.readFile(getActivity(), "cartoonCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showCartoonList());

    }

    private void showCartoonMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    private void showBlogList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void loadBlogCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "bCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showBlogList());

    }

    private void showBlogMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }


    private void showHighDemandList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void loadHighDemandCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "hdCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showHighDemandList());

    }

    private void showHighDemandMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }





    private void loadClassifiedCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "ciCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showClassifiedList());

    }

    private void showClassifiedList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void loadGeneralCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "gCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showGeneralList());

    }

    private void showGeneralList() {
        newsAdapter.setItems(items); 
        mPagingListView.setAdapter(newsAdapter);
    }

    private void showGeneralMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }


    private void loadInterestCache() {
        if(getActivity() == null)
            return;
        String jsonString = JsonService.readFile(getActivity(), "iCaches.dat");
        this.items = JsonService.parsePosts(jsonString);
        getActivity().runOnUiThread(() -> showInterestList());

    }

    private void showInterestList() {
        newsAdapter.setItems(items);
        mPagingListView.setAdapter(newsAdapter);
    }

    private void showInterestMessage() {
        messageText.setText(defaultErrorMessage);
        mFragmentContainer.addView(messageText);
    }

    // Static accessors used by the callbacks of this fragment.
    static ZawgyiTextView getMessageText(GeneralFragment fragment) {
        return fragment.messageText;
    }

    /**
     * Exposes hasMore to callers holding only a fragment reference. It starts true and every
     * response handler shown here sets it false.
     */
    static boolean getHasMore(GeneralFragment fragment) {
        return fragment.hasMore;
    }

    static View getContentView(GeneralFragment fragment) {
        return fragment.contentView;
    }

    static int getContentType(GeneralFragment fragment) {
        return fragment.contentType;
    }

    static NewsAdapter getNewsAdapter(GeneralFragment fragment) {
        return fragment.newsAdapter;
    }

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

}
