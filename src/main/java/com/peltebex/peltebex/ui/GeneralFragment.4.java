package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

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
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Fragment that shows one content list, picked by contentType. When the network is reachable at
 * creation it requests page 1 from SyncPostService and writes the result to a per-type cache file
 * in getFilesDir(). When offline it reads that same file back. Each cache file name must stay the
 * same in the writer and in the offline reader.
 */
public class GeneralFragment extends Fragment {

    /**
     * Static, so one detector is shared by every instance instead of being built per fragment.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    TinyDB tinyDb;
    String defaultErrorMessage;
    String lastSearchText;
    ZgToast toast;

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.mPagingListView)
    ListView mPagingListView;
    @BindView(R.id.cvSaleListType)
    CardView cvSaleListType;
    @BindView(R.id.spinnerEventType)
    Spinner spinnerEventType;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.searchEditText)
    ZawgyiEditText searchEditText;
    @BindView(R.id.searchCardView)
    CardView searchCardView;
    @BindView(R.id.mFragmentContainer)
    FrameLayout mFragmentContainer;
    @BindView(R.id.cvQuestBtn)
    MaterialCardView cvQuestBtn;
    @BindView(R.id.lblQaBtn)
    ZawgyiTextView lblQaBtn;
    protected OkHttpClient httpClient;
    private NewsAdapter newsAdapter;
    private ProgressDialog progressDialog;
    /**
     * Read in onCreateView to choose the branch, so it must be set before the view is created.
     * Values handled here: 0 to 9 and 13 to 16. Any other value starts no request and matches no
     * offline case, so only the loading view and, when offline, the toast appear.
     */
    private int contentType;

    private UpcomingEventAdapter upcomingEventAdapter;
    private QaAdapter qaAdapter;
    private ZawgyiTextView messageText;
    /**
     * Centered progress view shown inside mFragmentContainer until the first response or cache
     * load replaces it.
     */
    private View loadingView;
    /**
     * A second inflation of the same progress layout, used as the list footer while more pages
     * load. A view can have only one parent, so it cannot be loadingView as well.
     */
    private View contentView;
    private SyncPostService syncService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.general_fragment_layout, container, false);
        // Binding must come first; every @BindView field is null until this call.
        ButterKnife.bind(this, rootView);
        // Used only by the event-type spinner below, which shows it before refreshing the list.
        progressDialog = new ProgressDialog(getActivity());

        // The question button is shown only for the question-and-answer list; other types keep its
        // layout visibility.
        if (contentType == 2){
            cvQuestBtn.setVisibility(View.VISIBLE);
        }

        // Event list: a spinner switches between the two rows with ids "1" and "2". Its selected
        // id is also used as the paging value checked by the scroll listener.
        if (contentType == 14) {
            String[][] upcomingCompleted = {{"1",
                    "\u1014\u1031\u102c\u1004\u103a\u101c\u102c\u1019\u100a\u1037\u103a \u1021\u102d\u1019\u103a\u1001\u103c\u1036\u1019\u103c\u1031 \u1015\u103d\u1032\u1005\u1009\u103a\u1019\u103b\u102c\u1038",
                    "Upcoming Property Events"},
                    {"2",
                    "\u1015\u103c\u102e\u1038\u1005\u102e\u1038\u101e\u103d\u102c\u1038\u101e\u1031\u102c \u1021\u102d\u1019\u103a\u1001\u103c\u1036\u1019\u103c\u1031 \u1015\u103d\u1032\u1005\u1009\u103a\u1019\u103b\u102c\u1038",
                    "Completed Property Events"}};
            String[][] upcomingCompleted1 = {{"1",
                    "\u1031\u1014\u102c\u1004\u1039\u101c\u102c\u1019\u100a\u1037\u1039 \u1021\u102d\u1019\u1039\u107f\u1001\u1036\u1031\u103b\u1019 \u1015\u103c\u1032\u1005\u1025\u1039\u1019\u103a\u102c\u1038",
                    "Upcoming Property Events"},
                    {"2",
                    "\u107f\u1015\u102e\u1038\u1005\u102e\u1038\u101e\u103c\u102c\u1038\u1031\u101e\u102c \u1021\u102d\u1019\u1039\u107f\u1001\u1036\u1031\u103b\u1019 \u1015\u103c\u1032\u1005\u1025\u1039\u1019\u103a\u102c\u1038",
                    "Completed Property Events"}};


            String[][] eventTypeModels;
            eventTypeModels = upcomingCompleted;
            cvSaleListType.setVisibility(View.VISIBLE);
            MmNameEnNameAdapter dataAdapter = new MmNameEnNameAdapter(getActivity(), parseModels(eventTypeModels));
            // The second table replaces the first when Utils.isUnicodeFontNeeded() is true. The id
            // and English columns are the same in both tables.
            if (Utils.isUnicodeFontNeeded()){
                dataAdapter = new MmNameEnNameAdapter(getActivity(), parseModels(upcomingCompleted1));
            }
            spinnerEventType.setAdapter(dataAdapter);
            // The second argument, false, turns off the selection animation.
            spinnerEventType.setSelection(0,false);
            spinnerEventType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    // While load-more is active, a selection change only clears the has-more flag
                    // and does not reload.
                    if (GeneralFragment.isLoadMoreEnabled(GeneralFragment.this)){
                        GeneralFragment.setHasMore(GeneralFragment.this, false);
                    } else {
                        // The page becomes the selected row's id. A value of 1 makes onLoadMore
                        // stop paging for this content type.
                        GeneralFragment.setPage(GeneralFragment.this, (int) spinnerEventType.getSelectedItemId());
                        // The adapter is dropped before the footer is removed, so the list shows
                        // nothing until the refresh fills it again.
                        mPagingListView.setAdapter(null);
                        if (mPagingListView.getFooterViewsCount() > 0) {
                            mPagingListView.removeFooterView(contentView);
                        }
                        // offline: show the network message instead of loading
                        if (getActivity() != null && !NetService.isNetworkAvailable(getActivity())) {
                            // A Handler built with no arguments posts to the current thread's
                            // looper, which is the main thread here. The message appears after
                            // 1000 ms.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showMessage();
                                }
                            }, 1000);

                        } else {
                            // The dialog is shown here. Nothing in this listener dismisses it.
                            progressDialog.setMessage("waiting");
                            progressDialog.show();
                            GeneralFragment.refreshSearchLayout(GeneralFragment.this);
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }

                // Swaps the list for the network error text inside mFragmentContainer.
                private void showMessage() {
                    // Detach from any parent first, because ViewGroup.addView throws
                    // IllegalStateException for a child that already has one.
                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }
                    mPagingListView.setVisibility(View.GONE);
                    mFragmentContainer.removeView(loadingView);

                    messageText.setText(getString(R.string.error_net));
                    // Same has-parent rule as above before messageText is added to
                    // mFragmentContainer.
                    if (messageText.getParent() != null) {
                        ((ViewGroup) messageText.getParent()).removeView(messageText);
                    }
                    mFragmentContainer.addView(messageText);
                    // If a footer is present, the adapter is reset around the removal so the list
                    // is rebuilt without it.
                    if (mPagingListView.getFooterViewsCount() > 0) {
                        mPagingListView.setAdapter(null);
                        mPagingListView.removeFooterView(contentView);
                        mPagingListView.setAdapter(newsAdapter);
                    }
                }
            });
        } else {
            cvSaleListType.setVisibility(View.GONE);
        }

        cvQuestBtn.setOnClickListener(this::openQaForm);

        // Both touch listeners hide the soft keyboard when the user touches outside the search
        // field.
        mFragmentContainer.setOnTouchListener((view, motionEvent) -> hideKeyboardOnTouch2(view, motionEvent));
        mainLayout.setOnTouchListener((view, motionEvent) -> hideKeyboardOnTouch(view, motionEvent));
        // Only used as the search hint for the places list (type 16). It is replaced by a
        // Myanmar-script value when the culture is not English.
        String fontName = "Latha";
        // Substring match: any stored culture string that contains "en" takes the English branch.
        // tinyDb must already be set when this method runs.
        if (tinyDb.getString("current_culture").contains("en")) {
            defaultErrorMessage = getResources().getString(R.string.msg_res_empty_eng);
            // Despite its name, lastSearchText is the text of the offline toast shown further
            // down.
            lastSearchText = getResources().getString(R.string.retry_unicode_frag);
            searchEditText.setHint(Utils.createSizedSpannable(getString(R.string.hint_search)));
            lblQaBtn.setText(getString(R.string.property_qa_btn_eng));
        } else {
            lastSearchText =getResources().getString(R.string.error_net);
            searchEditText.setHint(Utils.createSizedSpannable(getString(R.string.hint_search_uni )));
            defaultErrorMessage = getResources().getString(R.string.msg_res_empty_uni);
            lblQaBtn.setText(getString(R.string.property_qa_btn_ya));
            // Only the empty-result message and the button label are converted here. The hint and
            // the offline toast text keep their original encoding.
            if (Utils.isUnicodeFontNeeded()) {
                defaultErrorMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.msg_res_empty_uni));
                lblQaBtn.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.property_qa_btn_ya)));
            }
            fontName = "လသာ";
        }
        // Built after the culture branch so that defaultErrorMessage is already chosen. Its text
        // is replaced by each callback.
        messageText = new ZawgyiTextView(getActivity());
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(16);
        messageText.setText(defaultErrorMessage);

        // Inflated with a null root, so layout_* attributes on the layout's root are ignored. The
        // view is added at once so a spinner shows until a response or the offline path removes
        // it.
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.progress_bar_center, null, false);
        mFragmentContainer.addView(loadingView);

        contentView = getActivity().getLayoutInflater().inflate(R.layout.progress_bar_center, null, false);
        // Set on httpClient before any RestAdapter wraps it, so every service built from
        // httpClient in this method shares it. httpClient must be non-null by now.
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.listings.example/").build();
        httpClient.setCertificatePinner(certificatePinner);
        // Base endpoint with logging off. Types 3, 4, 7, 14 and 16 replace syncService with the
        // English endpoint when the culture is English. Types 0, 1 and 2 pass the culture code as
        // a request parameter instead.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596").setLogLevel(RestAdapter.LogLevel.NONE).setClient(new OkClient(httpClient)).build();
        syncService = restAdapter.create(SyncPostService.class);

        // newsAdapter receives contentType. It serves every type except 2 (qaAdapter) and 14
        // (upcomingEventAdapter).
        newsAdapter = new NewsAdapter(getActivity(), contentType);
        qaAdapter = new QaAdapter(getActivity());
        upcomingEventAdapter = new UpcomingEventAdapter(getActivity());
        // The network is checked once, at creation. A later change in connectivity does not rerun
        // this block.
        if (NetService.isNetworkAvailable(getActivity())) {
            if (contentType == 0) {
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchNews);
                // Page 1 only; later pages come from onLoadMore.
                syncService.getNewsItem(1,Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if(postResponse != null) {
                            // For news the stored list is replaced before the success flag is
                            // checked, so a response whose success flag is not 1 still overwrites
                            // it.
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (postResponse.getSuccess() == 1) {
                                // At least one item shows the list and refreshes the cache. An
                                // empty list shows msg_res_empty instead.
                                if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                    // The offline branch reads this same file name for type 0.
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "nCaches.dat");
                                    // The footer is added only when none exists, so a repeated
                                    // success cannot add it twice. It is added before setAdapter,
                                    // the order ListView required before API 19.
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
                                // The server's error text goes through Utils.toDisplayText and is
                                // then rendered as HTML.
                                messageText.setText(Html.fromHtml(Utils.toDisplayText(postResponse.getErrormsg())));
                                mFragmentContainer.addView(messageText);
                            }
                        } else {

                            // A null body with a footer present means a list is already shown, so
                            // only the footer is dropped. Otherwise the no-data message replaces
                            // the spinner.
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
                        // After detachment getActivity() returns null, so the callback stops
                        // before touching the activity or views.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        Utils.handleRetrofitError(getActivity(), error, "News List", new JsonObject());
                        Handler handler = new Handler();
                        // The fallback message replaces the spinner 3000 ms after the error has
                        // been passed to Utils.handleRetrofitError.
                        handler.postDelayed(() -> showFallbackMessage(), 3000);
                    }

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            } else if (contentType == 1) {

                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchKnowledge);
                syncService.getKnowledgeItem(1,Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(postResponse != null) {
                            if (postResponse.getSuccess() == 1) {
                                // For knowledge items the list is replaced only when the success
                                // flag is 1, unlike news.
                                GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                                if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                    mFragmentContainer.removeView(loadingView);
                                    newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                    JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "kCaches.dat");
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
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchQuestionsAndAnswers);
                syncService.getQaItem(1,Utils.getCultureCode(tinyDb), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if(jsonObject != null) {
                            Gson gson = new Gson();
                            // A TypeToken is needed because List<Qa>.class cannot express the
                            // element type after erasure.
                            Type jsonType =  new TypeToken<List<Qa>>(){}.getType();
                            List<Qa> profileList = gson.fromJson(jsonObject.get("posts"), jsonType);
                            GeneralFragment.setExtraItems(GeneralFragment.this, profileList);
                            // With no items nothing changes here, so the loading view stays. The
                            // same holds for types 3 to 16.
                            if (GeneralFragment.getQaList(GeneralFragment.this).size() >= 1) {

                                mFragmentContainer.removeView(loadingView);
                                qaAdapter.setItems(GeneralFragment.getQaList(GeneralFragment.this));
                                // The offline branch reads qaCaches.dat for type 2.
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getQaList(GeneralFragment.this)), "qaCaches.dat");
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
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchPropertyGuide);

                if (tinyDb.getString("current_culture").contains("en")) {
                    // English culture switches this branch to the English endpoint before the
                    // request. The same pattern repeats for types 4, 7, 14 and 16.
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);
                }
                syncService.getGuideItem(1,Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "gCaches.dat");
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
                searchLayout.setVisibility(View.VISIBLE);
                if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);

                }

                searchCardView.setOnClickListener(this::searchPropertyInterviews);
                syncService.getInterviewItem(1,Utils.getCultureCode(tinyDb), new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "iCaches.dat");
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
                // The search row is hidden for type 5, but the click handler below is still
                // registered.
                searchLayout.setVisibility(View.GONE);
                searchCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank input shows a toast and starts no search.
                        if (Utils.allNonEmpty(searchEditText.getText().toString())) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            // Pull-to-refresh is turned off while a search result is loading.
                            mSwipeRefreshLayout.setEnabled(false);
                            GeneralFragment.setSearching(GeneralFragment.this, true);
                            // Detach before re-adding, because addView rejects a view that still
                            // has a parent.
                            if (loadingView.getParent() != null) {
                                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                            }
                            mFragmentContainer.addView(loadingView);
                            mFragmentContainer.removeView(messageText);

                            // The list is reloaded with the trimmed-free raw text of the field as
                            // the query.
                            GeneralFragment.startFengShuiList(GeneralFragment.this, searchEditText.getText().toString());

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

                // An empty query loads the unfiltered first list.
                loadFengShuiList("");
            } else if (contentType == 6) {

                // Types 6 and above call the service without a culture code and check for a
                // detached fragment inside success as well as failure.
                syncService.getCartoonItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "cartoonCaches.dat");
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
                if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setLogLevel(RestAdapter.LogLevel.NONE).setClient(new OkClient(httpClient)).build().create(SyncPostService.class);
                }
                syncService.getBookItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "bCaches.dat");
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

                    private void showFallbackMessage() {
                        mFragmentContainer.removeView(loadingView);
                        // messageText is removed before being added, so a second call does not hit
                        // the has-parent exception. The other fallbacks omit this step.
                        mFragmentContainer.removeView(messageText);
                        messageText.setText(defaultErrorMessage);
                        mFragmentContainer.addView(messageText);
                    }
                });
            }else if (contentType == 8) {
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchHomeDecorations);
                syncService.getHomeDecorationItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "hdCaches.dat");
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
                syncService.getCelebrityInterviewItem(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "ciCaches.dat");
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
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchProperty);
                syncService.getPropertyLaws(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "propertyLawCache.dat");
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
                // The event list is loaded through loadUpcomingEvents, and searchLayout visibility
                // is left as inflated.
                if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);

                }
                searchCardView.setOnClickListener(this::searchPropertyEvents);
                loadUpcomingEvents();
            } else if (contentType == 15) {
                searchLayout.setVisibility(View.VISIBLE);
                searchCardView.setOnClickListener(this::searchTestimonials);
                syncService.getTestimonialItems(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "testimonialCaches.dat");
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
                   if (tinyDb.getString("current_culture").contains("en")) {
                    syncService = new RestAdapter.Builder().setEndpoint("https://www.listings.example/apistable22596en").setClient(new OkClient(httpClient)).setLogLevel(RestAdapter.LogLevel.NONE).build().create(SyncPostService.class);

                }
                // The places search hint is fontName, not the culture-specific hint string set
                // earlier.
                searchEditText.setHint(Utils.createSizedSpannable(fontName));
                searchLayout.setVisibility(View.VISIBLE);

                searchCardView.setOnClickListener(this::searchPlaces);
                // Pull-to-refresh is enabled explicitly only for the places list.
                mSwipeRefreshLayout.setEnabled(true);
                syncService.getPlaces(1, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {
                        if(getActivity() == null || getActivity().isFinishing()) return;
                        if(postResponse != null) {
                            GeneralFragment.setItems(GeneralFragment.this, postResponse.getPosts());
                            if (GeneralFragment.getNewsList(GeneralFragment.this).size() >= 1) {
                                mFragmentContainer.removeView(loadingView);
                                newsAdapter.setItems(GeneralFragment.getNewsList(GeneralFragment.this));
                                JsonService.writeFile(getActivity(), JsonService.toJson2(GeneralFragment.getNewsList(GeneralFragment.this)), "placesCaches.dat");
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
            // Offline: a toast, then the loading view is hidden at 800 ms. The cache or message
            // step runs at 1000 ms, so the spinner is gone before either appears.
            toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(lastSearchText);
            toast.show();
            mFragmentContainer.postDelayed(() -> hideLoadingView(), 800);

            // offline: fall back to the cached list of this content type, if any
            switch (contentType) {
                // Each case checks the file written by the matching online branch. If the file
                // exists it is loaded; otherwise a type-specific message is shown. Types 10 to 12
                // have no case.
                case 0:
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
                    // Type 5 reads fsCaches.dat, a name the online branch for type 5 does not
                    // write here.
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
                    // Type 14 reads propertyEventCaches.dat, which is not written in this method.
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

        // Paging for every type. The footer is shown while a page loads.
        mPagingListView.setOnScrollListener(new EndlessScrollListener() {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // For the event list, a page value of 1 (set from the spinner id) means no further
                // pages. The footer is removed and nothing is loaded.
                if (contentType == 14 && GeneralFragment.getPage(GeneralFragment.this) == 1) {
                    if (mPagingListView.getFooterViewsCount() > 0) {
                        mPagingListView.removeFooterView(contentView);
                    }
                    return;
                } else {
                    // The footer is added only if absent, so repeated scroll callbacks do not
                    // stack footers.
                    if (mPagingListView.getFooterViewsCount() == 0) {
                        mPagingListView.addFooterView(contentView);
                    }
                    GeneralFragment.this.loadPage(page);
                }

            }
        });
        // Runs before any network callback, because Retrofit delivers those later on the main
        // thread. Callbacks that set qaAdapter or re-set newsAdapter therefore take effect after
        // this.
        mPagingListView.setAdapter(newsAdapter);
        // Pull-to-refresh calls reload(). Only the type 5 search disables it, and only the type 16
        // branch enables it explicitly.
        mSwipeRefreshLayout.setOnRefreshListener(() -> reload());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.first, R.color.second, R.color.third,
                R.color.fourth);

        return rootView;
    }
}
