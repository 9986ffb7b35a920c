/*
 * Shows the user's contact messages as a paged list with pull-to-refresh. onCreate opens TinyDB.
 * onCreateView reads the culture and credentials from it, builds a Retrofit SyncPostService that
 * sends the user_id and user_api_key headers on every call, and loads page 1 through
 * responseCallback. Pull-to-refresh repeats that first-page load. The scroll listener fetches
 * later pages with its own callback, which appends them while a footer view is shown. onResume
 * applies the deletions and reads that ContactMessageDetailFragment records in its static fields.
 */
package com.peltebex.peltebex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.ContactMessageListAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ContactMessageFragment extends BaseFragment {

    @BindView(R.id.list)
    ListView mPagingListView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.progress_view)
    FrameLayout mProgressView;
    @BindView(R.id.empty_view)
    ZawgyiTextView mEmptyView;
    /**
     * Footer shown while a further page loads; it is inflated in onCreateView and attached by
     * onLoadMore.
     */
    View footerView;
    /**
     * Set only in onCreateView, after the finishing check has passed, and used later by refresh
     * and onLoadMore.
     */
    private SyncPostService syncService;
    private ContactMessageListAdapter adapter;
    private TinyDB tinyDb;
    private String emptyTitle;
    private String emptyMessage;
    /**
     * One client per fragment instance; onCreateView sets its certificate pinner again each time
     * the view is built.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * The tab position is stored under "tab_position" in the bundle passed to setArguments.
     */
    public static ContactMessageFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_position", position);
        ContactMessageFragment fragment = new ContactMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads page 1 through responseCallback, which replaces the list contents and stops the
     * swipe indicator.
     */
    private void refresh() {
        loadMessages(syncService);
    }

    private void loadMessages(SyncPostService syncService) {
        syncService.getMyContactMessage(1, responseCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The detail screen reports what it did through static flags. A deletion takes precedence
        // over a read, and the flags are reset here so each change is applied to the adapter only
        // once. The adapter must already exist, so onCreateView has to have run.
        if (ContactMessageDetailFragment.messageDeleted) {
            adapter.removeMessage(ContactMessageDetailFragment.currentMessageId);
            ContactMessageDetailFragment.messageLoaded = false;
            ContactMessageDetailFragment.messageDeleted = false;
        } else if (ContactMessageDetailFragment.messageLoaded) {
            adapter.markMessageAsRead(ContactMessageDetailFragment.currentMessageId);
            ContactMessageDetailFragment.messageLoaded = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView because onCreateView reads the culture and
        // credentials from it straight away.
        tinyDb = new TinyDB(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_message, container, false);
        ButterKnife.bind(this, view);
        // Any culture string containing "en" picks the English resources. For example, "en" does,
        // while the "myanmar" value that CreditActivity stores does not and falls to the local
        // strings.
        if (tinyDb.getString("current_culture").contains("en")) {
            emptyTitle = getResources().getString(R.string.no_message_list_item_for_title_en);
            emptyMessage = getResources().getString(R.string.network_error_msg_for_message_en);
        } else {
            emptyTitle = getResources().getString(R.string.no_message_list_item_for_title);
            emptyMessage = getResources().getString(R.string.network_error_msg_for_message);
            // When the check passes, the same two resources are read again and replaced with their
            // Utils.unicodeToZawgyi conversion.
            if (Utils.isUnicodeFontNeeded()) {
                emptyTitle = Utils.unicodeToZawgyi(getString(R.string.no_message_list_item_for_title));
                emptyMessage = Utils.unicodeToZawgyi(getString(R.string.network_error_msg_for_message));
            }
        }
        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Contact Message List Screen");
        adapter = new ContactMessageListAdapter(getActivity());
        // Returns null without making any request when getActivity() is null or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        // Inflated without a parent. onLoadMore attaches it, and it is removed when a page comes
        // back empty or the load fails.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_view, null, false);
        final String apiUrl = "https://www.property-portal.example/apistable22596";
        // Both values are read once here and captured by the interceptor, so each request sends
        // the credentials stored at the time the view was created.
        final String userId = String.valueOf(tinyDb.getInt("user_id"));
        final String userApiKey = tinyDb.getString("user_api_key");
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();

        httpClient.setCertificatePinner(certificatePinner);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(apiUrl)
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade facade) {
                        facade.addHeader("user_id", userId);
                        facade.addHeader("user_api_key", userApiKey);
                    }
                })
                .build();
        syncService = restAdapter.create(SyncPostService.class);
        // The progress view stays visible until responseCallback succeeds or fails.
        mProgressView.setVisibility(View.VISIBLE);
        loadMessages(syncService);
        mSwipeRefresh.setOnRefreshListener(() -> refresh());
        mSwipeRefresh.setColorSchemeResources(R.color.colorSwipeRefreshColor1, R.color.colorSwipeRefreshColor2, R.color.colorSwipeRefreshColor3, R.color.colorSwipeRefreshColor4);

        mPagingListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The footer is added only while the list has none, so repeated load-more calls
                // never stack footers. It is added as non-selectable.
                if (mPagingListView.getFooterViewsCount() == 0) {
                    mPagingListView.addFooterView(footerView, null, false);
                }
                mEmptyView.setVisibility(View.GONE);
                syncService.getMyContactMessage(page, new Callback<MessageResponse>() {
                    @Override
                    public void success(MessageResponse messageResponse, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mSwipeRefresh.setRefreshing(false);

                        if (messageResponse != null && messageResponse.getMessages() != null && messageResponse.getMessages().size() != 0) {

                            // Page 1 replaces the adapter contents and any later page is appended.
                            if (page != 1) {
                                adapter.addMessages(messageResponse.getMessages());
                            } else {
                                adapter.replaceMessages(messageResponse.getMessages());
                            }
                        } else {
                            // load list view with empty view.
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(footerView);        // remove "load more"
                            // The selection is read and then applied through post, so it is set
                            // after the reattached adapter is in place.
                            int selectedPosition = mPagingListView.getSelectedItemPosition();
                            mPagingListView.setAdapter(adapter);  // set adapter to listview
                            mPagingListView.post(() -> restoreSelectedPosition(selectedPosition));  // restore position
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), retrofitError, "Contact Message List", new JsonObject());

                        // The swipe indicator is cleared on failure as well, so a pull that
                        // triggered paging does not keep spinning.
                        mSwipeRefresh.setRefreshing(false);

                        // check footerview count > 0. Remove Loading more and enable empty view.
                        if (mPagingListView.getFooterViewsCount() > 0) {
                            // The last visible position is saved before the adapter is detached
                            // and is restored after it is reattached, so the list returns near
                            // where it was.
                            int lastPosition = mPagingListView.getLastVisiblePosition();
                            mPagingListView.setAdapter(null);
                            mPagingListView.removeFooterView(footerView);
                            mPagingListView.setAdapter(adapter);
                            mPagingListView.post(() -> restorePosition(lastPosition));
                        }
                    }

                    /**
                     * restore position of listview
                     *
                     * @param position position of listview
                     */
                    private void restorePosition(final int position) {
                        mPagingListView.setSelection(position);
                    }

                    /**
                     * restore selected position of listview
                     *
                     * @param position selected position of listview
                     */
                    private void restoreSelectedPosition(final int position) {
                        mPagingListView.setSelection(position);
                    }
                });
            }
        });
        mPagingListView.setAdapter(adapter);
        return view;
    }

    /**
     * As an instance field initializer, this runs when the fragment is constructed, so it is
     * already set when onCreateView passes it to the first load.
     */
    private Callback<MessageResponse> responseCallback = new Callback<MessageResponse>() {
        @Override
        public void success(MessageResponse responseData, Response response) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mProgressView.setVisibility(View.GONE);

            // A 401 error hands off to session-expiry handling and returns before the list or the
            // swipe indicator is touched.
            if (responseData != null && responseData.getError() == 401) {
                Utils.handleSessionExpired(requireContext(), tinyDb);
                return;
            } else if (responseData == null
                    || responseData.getMessages() == null
                    || responseData.getMessages().size() == 0) {
                // An empty or missing list shows emptyTitle and removes the load-more footer,
                // leaving the adapter attached.
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setText(emptyTitle);
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }

                mPagingListView.setAdapter(null);
                mPagingListView.removeFooterView(footerView);        // remove "load more"
                int selectedPosition = mPagingListView.getSelectedItemPosition();
                mPagingListView.setAdapter(adapter);  // set adapter to listview
                mPagingListView.setSelection(selectedPosition);
            } else {
                mEmptyView.setVisibility(View.GONE);
                // A non-empty first page replaces whatever the adapter held, including pages
                // appended by scrolling.
                adapter.replaceMessages(responseData.getMessages());
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // On failure the progress and empty views change and the swipe indicator is cleared.
            // The list is not touched here.
            Utils.handleRetrofitError(getActivity(), retrofitError, "Contact Message List", new JsonObject());
            mProgressView.setVisibility(View.GONE);
            mSwipeRefresh.setRefreshing(false);
            mEmptyView.setVisibility(View.VISIBLE);
            // Failure shows emptyMessage, the network-error text, where an empty result would show
            // emptyTitle.
            mEmptyView.setText(emptyMessage);
        }
    };
}
