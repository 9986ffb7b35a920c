/*
 * Shows one pager page of property posts in a ListView and loads it page by page from
 * SyncPostService. newInstance packs the pager slot and flags into arguments, and onCreate reads
 * them. onCreateView builds the views, wires the EndlessScrollListener, pull-to-refresh, the
 * list-type spinners, the search box and the floating buttons, then calls reload for page 1.
 * loadPage picks the service call from tabPosition, position, listType and query; plain pages come
 * back through pageCallback, while page 1 of a project-directory search and its refresh use
 * SearchCallback and SearchRefreshCallback. The loading view, the message text and the list take
 * turns in mFragmentContainer, so each is detached before it is added again.
 */
package com.peltebex.peltebex.ui;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.ItemListAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.MessageInfo;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One page of a listing pager. The home pager (ItemListPagerAdapter) gives positions 0 to 5: for
 * you, sale, rent, new properties, project directory and hostel. The wanted pager
 * (WantToBuyRentPagerAdapter) gives 0 for want-to-buy and 1 for want-to-rent, public lists or, with
 * isWanted, the user's own requests. The page is paged by scrolling, refreshed by pulling, and the
 * project directory can be searched. Rows act through ItemListAdapter (detail, like, share, call).
 */
public class ItemListFragment extends Fragment {

    /**
     * Kind of the page last made visible, as ItemListAdapter and the detail screen number it: 0
     * sale, 1 rent, 3 project directory, 4 hostel, 100 want-to-buy and 101 want-to-rent.
     */
    public static int lastTabPosition;
    public static boolean isLoadingMore;

    /**
     * The callbacks check mPagingListView or mFragmentContainer for null before using these views,
     * because a response can arrive after the view is gone.
     */
    ListView mPagingListView;
    FrameLayout mFragmentContainer;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout searchLayout;
    ZawgyiEditText searchEditText;
    CardView searchCardView;
    LinearLayout mainLayout;
    /**
     * floatingActionHomeButton shows and hides floatingMenuContainer. The other buttons open their
     * screens through open, which sends a logged-out user to the login screen instead.
     */
    FloatingActionButton floatingMenuAddPost, floatingMenuViewPost, floatingMenuMessage, floatingActionHomeButton;
    LinearLayout floatingMenuContainer;
    FloatingActionButton getFloatingMenuDashboard, fabChat;
    ZawgyiTextView tvFabChatCount;
    CardView listingLayout;
    /**
     * Label and value pairs of the message-view balance, filled by showMessageInfo, which also
     * makes listingLayout visible.
     */
    ZawgyiTextView lblTotalMessage, totalMessageValue, lblViewedMessage, viewedMessageValue, lblBalanceMessage, balanceMessageValue;
    LinearLayout linearFabSearchWantedListing;
    TextView tvFabSearchWantedListing;
    FloatingActionButton fabSearchWantedListing;
    ZawgyiTextView tvFabTotalMsgCount;
    LinearLayout linearFabImhMsgCount, linearFabChat;
    ZawgyiTextView tvFabImhMsgCount;
    /**
     * Card and spinner pairs for the sale list type (position 1) and the rent list type (position
     * 2). Only the card that matches the page is shown, and both spinners share one listener that
     * writes listType.
     */
    CardView cvSaleListType, cvRentListType;
    Spinner spinnerSaleListType, spinnerRentListType;
    RelativeLayout layoutItemList;

    private Unbinder unbinder;
    private TinyDB tinyDb;
    private SyncPostService postService;
    private ItemListAdapter itemAdapter;
    /**
     * Posts of the last page-1 load or search, replaced each time. Later pages go to the adapter
     * through addPosts and are not assigned here.
     */
    private List items = new ArrayList();
    // loadingView and messageText take the list's place in mFragmentContainer; footerView is the
    // loading row at the end of the list.
    private View loadingView, footerView;
    private ZawgyiTextView messageText;
    /**
     * position is the pager slot, and tabPosition is the page kind from newInstance (0, 1, 3, 4,
     * 100 or 101). listType is the selected spinner row and stays 0 until another row is chosen.
     */
    private int position, tabPosition, listType;
    /**
     * True for the user's own wanted requests: loadPage then uses the private to-buy and to-rent
     * calls, and the adapter is told the rows are own posts.
     */
    private boolean isWanted;
    // The project-directory search text; empty while the whole directory is listed.
    private String query = "";

    /**
     * Non-wanted slots map through the table: position 2 gives 1 (rent), position 3 gives 0 (sale)
     * and position 4 gives 3 (project directory). A wanted or sale-flagged slot gives 100 for
     * position 0 and 101 for any other position.
     */
    public static ItemListFragment newInstance(int position, boolean isSale, boolean isWanted) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("is_sale", isSale);
        args.putBoolean("is_wanted", isWanted);
        // Only the wanted pager passes a true flag. New properties are sale posts.
        args.putInt("tab_position", isSale || isWanted ? (position == 0 ? 100 : 101) : new int[]{0, 0, 1, 0, 3, 4}[position]);
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Accessors used by the nested search callbacks. getSearchLayout returns loadingView,
     * getPlaceholderView returns messageText, and getSortAnchorView returns footerView, the
     * loading row at the end of the list.
     */
    static List getCachedItems(ItemListFragment fragment) {
        return fragment.items;
    }

    static void setCachedItems(ItemListFragment fragment, List items) {
        fragment.items = items;
    }

    static View getSearchLayout(ItemListFragment fragment) {
        return fragment.loadingView;
    }

    static ItemListAdapter getListAdapter(ItemListFragment fragment) {
        return fragment.itemAdapter;
    }

    static TextView getPlaceholderView(ItemListFragment fragment) {
        return fragment.messageText;
    }

    static View getSortAnchorView(ItemListFragment fragment) {
        return fragment.footerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        tabPosition = getArguments().getInt("tab_position");
        isWanted = getArguments().getBoolean("is_wanted");
        // tinyDb and postService are created before onCreateView, which uses both for the login
        // check, the chat count and the first reload.
        tinyDb = new TinyDB(getActivity());
        postService = Utils.createSyncPostService(tinyDb);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the argument instead of the tabPosition field, which only onCreate fills. The
        // getArguments null check skips a fragment that has no arguments.
        if (isVisibleToUser && getArguments() != null) {
            lastTabPosition = getArguments().getInt("tab_position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The same loading layout is inflated twice because a view can have only one parent: one
        // copy takes the list's place in mFragmentContainer and the other is the list footer.
        loadingView = inflater.inflate(R.layout.layout_loading_item_list, null, false);
        footerView = inflater.inflate(R.layout.layout_loading_item_list, null, false);
        // Built in code rather than inflated. It joins mFragmentContainer only when a first page
        // or a search brings no posts.
        messageText = new ZawgyiTextView(getActivity());
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(16);

        itemAdapter = new ItemListAdapter(getActivity(), tabPosition);
        // The for-you feed mixes sale, rent and hostel posts; each row then opens by its own type.
        itemAdapter.setMergedTabs(position == 0 && tabPosition == 0);
        itemAdapter.setOwnPost(isWanted);
        mPagingListView.setAdapter(itemAdapter);
        // On each request from the listener the footer is added once, as an unselectable row, and
        // pageCallback removes it when a page comes back empty or fails. The listener subtracts
        // header and footer rows, so the footer does not change its item count.
        mPagingListView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (mPagingListView.getFooterViewsCount() == 0) {
                    mPagingListView.addFooterView(footerView, null, false);
                }
                loadPage(page, pageCallback(page));
            }
        });
        // Pull-to-refresh asks for page 1 again without showing the loading view. With a search
        // query it repeats the search instead.
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);

        // Wanted kinds (100, 101) never show the search box or the list-type cards. The search box
        // belongs to the project directory, which is tabPosition 3 (pager position 4).
        boolean wantedPage = tabPosition >= 100;
        searchLayout.setVisibility(!wantedPage && tabPosition == 3 ? View.VISIBLE : View.GONE);
        searchCardView.setOnClickListener(this::search);
        cvSaleListType.setVisibility(!wantedPage && position == 1 ? View.VISIBLE : View.GONE);
        cvRentListType.setVisibility(!wantedPage && position == 2 ? View.VISIBLE : View.GONE);
        AdapterView.OnItemSelectedListener listTypeListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selected, long id) {
                // The first call reports the initial row 0, which is already loaded.
                if (selected != listType) {
                    // Both spinners end here, and the page reloads from page 1 with the new row.
                    // For example, row 3 on the sale page switches loadPage to the affordable
                    // call.
                    listType = selected;
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // Rows come from the sale_list_type and rent_list_type arrays, and their indexes are the
        // listType values that loadPage checks.
        spinnerSaleListType.setAdapter(Utils.createStringArrayAdapter(getActivity(), R.array.sale_list_type));
        spinnerSaleListType.setOnItemSelectedListener(listTypeListener);
        spinnerRentListType.setAdapter(Utils.createStringArrayAdapter(getActivity(), R.array.rent_list_type));
        spinnerRentListType.setOnItemSelectedListener(listTypeListener);
        // Stays hidden until a page-1 response carries message info with a package.
        listingLayout.setVisibility(View.GONE);
        // Only the public wanted lists get this search button. It passes tabPosition (100 or 101)
        // to SearchActivity as param_index.
        linearFabSearchWantedListing.setVisibility(wantedPage && !isWanted ? View.VISIBLE : View.GONE);
        fabSearchWantedListing.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("param_status", "public_wanted_listing").putExtra("param_index", tabPosition)));

        floatingMenuContainer.setVisibility(View.GONE);
        tvFabChatCount.setVisibility(View.GONE);
        Utils.showUnreadChatCount(getActivity(), tinyDb, tvFabChatCount);
        floatingActionHomeButton.setOnClickListener(v -> floatingMenuContainer.setVisibility(floatingMenuContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // The comingFrom codes make LogInActivity return to the same screen after the login.
        floatingMenuAddPost.setOnClickListener(v -> open(new Intent(getActivity(), NewPostAdType.class), 200));
        floatingMenuViewPost.setOnClickListener(v -> open(new Intent(getActivity(), OwnPostAdType.class), 1000));
        floatingMenuMessage.setOnClickListener(v -> open(new Intent(getActivity(), OwnPostActivity.class).putExtra("FROM", "message"), 400));
        getFloatingMenuDashboard.setOnClickListener(v -> open(new Intent(getActivity(), DashboardActivity.class), 600));
        fabChat.setOnClickListener(v -> open(new Intent(getActivity(), ChatListActivity.class), 1200));

        // Page 1 is requested as soon as the view exists, so listType is still 0. The spinners'
        // first report of row 0 matches it and triggers no second load.
        reload();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Starts intent when the user is logged in. Otherwise intent is dropped and the login screen
     * starts with comingFrom instead.
     */
    private void open(Intent intent, int comingFrom) {
        if (!Utils.isLoggedIn(tinyDb)) {
            intent = new Intent(getActivity(), LogInActivity.class).putExtra("comingFrom", comingFrom);
        }
        startActivity(intent);
    }

    /**
     * Removes view from whatever parent holds it, so it can be added to mFragmentContainer again.
     * A view with no parent is left alone.
     */
    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Puts the loading view in the list's place and asks for page 1 again. The list is emptied
     * first, so the scroll listener counts its pages from 1 again.
     */
    private void reload() {
        // The scroll listener sees zero items and resets: its page becomes 0 and its loading flag
        // true. If page 1 then brings 20 rows, that growth counts as page 1 and firstPageItemCount
        // becomes 20.
        itemAdapter.setPosts(new ArrayList());
        // Both views are detached first, so a message left from an earlier empty load disappears
        // and a repeated reload does not add the loading view twice.
        detach(messageText);
        detach(loadingView);
        mFragmentContainer.addView(loadingView);
        loadPage(1, pageCallback(1));
    }

    private void refresh() {
        // The rows stay on screen until page 1 returns and pageCallback replaces them. The search
        // path goes to SearchRefreshCallback instead, which stops the spinner itself.
        if (query.isEmpty()) {
            loadPage(1, pageCallback(1));
        } else {
            postService.projectDirectorySearch(1, query, Utils.getCultureSuffix(tinyDb), new SearchRefreshCallback(this));
        }
    }

    /**
     * Searches the project directory for the box text. An empty box lists the whole directory.
     */
    private void search(View view) {
        ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The trimmed query is kept in the field, so later pages and pull-to-refresh keep
        // searching with it. An empty box falls back to the whole directory through reload.
        query = searchEditText.getText().toString().trim();
        if (query.isEmpty()) {
            reload();
            return;
        }
        // The same reset as reload, but page 1 goes through SearchCallback. The scroll listener
        // then asks for page 2 onward through loadPage, which sends the same query.
        itemAdapter.setPosts(new ArrayList());
        detach(messageText);
        detach(loadingView);
        mFragmentContainer.addView(loadingView);
        postService.projectDirectorySearch(1, query, Utils.getCultureSuffix(tinyDb), new SearchCallback(this));
    }

    /**
     * Asks for one page of this page's list. The sale and rent list types are the rows of the
     * spinners; the plain lists send the row as sortBy.
     */
    private void loadPage(int page, Callback<PostResponse> callback) {
        String lang = Utils.getCultureSuffix(tinyDb);
        // The spinner row as text; row 2, for example, sends "2". It is passed only to the plain
        // sale and rent calls and to the rented-out call.
        String sortBy = String.valueOf(listType);
        // Wanted kinds are checked before position because the wanted pager uses positions 0 and
        // 1, which would otherwise match the for-you and sale branches.
        if (tabPosition == 100) {
            if (isWanted) postService.getPvtToBuyItems(page, lang, callback);
            else postService.getToBuyItems(page, lang, callback);
        } else if (tabPosition == 101) {
            if (isWanted) postService.getPvtToRentItems(page, lang, callback);
            else postService.getToRentItems(page, lang, callback);
        } else if (position == 0) {
            postService.getPropertyForYou(page, lang, callback);
        } else if (position == 1) {
            // sale_list_type rows: 0 to 2 sort orders, 3 affordable, 4 sold out
            if (listType == 3) postService.getSaleItemsAffordable(page, lang, true, callback);
            else if (listType == 4) postService.getSaleItemsSoldOutOrRentedOutPub(2, page, "0", lang, callback);
            else postService.getSaleItems(page, sortBy, callback);
        } else if (position == 2) {
            // rent_list_type rows: 0 to 2 sort orders, 3 rented out
            if (listType == 3) postService.getRentedOutItems(page, sortBy, callback);
            else postService.getRentItems(page, sortBy, callback);
        } else if (position == 3) {
            postService.getUnfinishedBuildingItem(page, lang, callback);
        } else if (position == 4) {
            // Pages after the first keep the query, so scrolling a search result fetches more
            // search results rather than the whole directory.
            if (query.isEmpty()) postService.getProjectDirectory(page, lang, callback);
            else postService.projectDirectorySearch(page, query, lang, callback);
        } else {
            // Every other position, which in the home pager is position 5, lists hostels.
            postService.getHostelItems(page, callback);
        }
    }

    /**
     * Page 1 replaces the list, later pages are added to it. A page without posts ends the paging;
     * on page 1 its message takes the list's place.
     */
    private Callback<PostResponse> pageCallback(final int page) {
        return new Callback<PostResponse>() {
            @Override
            public void success(PostResponse response, Response rawResponse) {
                // The fragment may have left its activity or lost its view while the request ran.
                // The response is then dropped, including the step that stops the refresh spinner.
                if (getActivity() == null || getActivity().isFinishing() || mPagingListView == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                // Detaching is harmless when the loading view is not shown, as on a refresh or a
                // later page.
                detach(loadingView);
                // An error of 401 hands over to Utils.handleSessionExpired and changes nothing
                // else, so the list stays as it was.
                if (response != null && response.getError() != null && response.getError() == 401) {
                    Utils.handleSessionExpired(getActivity(), tinyDb);
                    return;
                }
                // A response counts only with success 1 and at least one post. Anything else,
                // including a missing body, takes the empty path below.
                if (response != null && response.getSuccess() != null && response.getSuccess() == 1
                        && response.getPosts() != null && !response.getPosts().isEmpty()) {
                    // On a refresh the listener re-syncs itself: with 60 rows from three pages of
                    // 20, a refresh that returns 20 rows leaves 20 rows, which is at most
                    // firstPageItemCount. currentPage becomes 1 and loading false, so the next
                    // scroll near the end asks for page 2.
                    if (page == 1) {
                        showMessageInfo(response.getMessageInfo());
                        detach(messageText);
                        mPagingListView.setVisibility(View.VISIBLE);
                        items = response.getPosts();
                        itemAdapter.setPosts(items);
                    } else {
                        itemAdapter.addPosts(response.getPosts());
                    }
                    return;
                }
                // The list did not grow, so the scroll listener keeps its loading flag set and
                // asks for no later page until the item count changes.
                if (mPagingListView.getFooterViewsCount() > 0) {
                    mPagingListView.removeFooterView(footerView);
                }
                // Only an empty first page replaces the list with a message. An empty later page
                // just stops the paging and keeps the rows already shown.
                if (page == 1) {
                    showMessage(response == null ? null : response.getErrormsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing() || mPagingListView == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                Utils.handleRetrofitError(getActivity(), error, "Item List", new JsonObject());
                detach(loadingView);
                // A failed later page also leaves the listener's loading flag set, so scrolling
                // asks again only after the item count changes.
                if (mPagingListView.getFooterViewsCount() > 0) {
                    mPagingListView.removeFooterView(footerView);
                }
                // null is passed, so a failed first page shows the default empty-data message.
                if (page == 1) {
                    showMessage(null);
                }
            }
        };
    }

    private void showMessage(String message) {
        // The list is hidden, not emptied, and a later page-1 success makes it visible again.
        mPagingListView.setVisibility(View.GONE);
        // A null or empty message falls back to empty_data_message. Otherwise
        // Html.fromHtml(...).toString() keeps only the text and drops the tags.
        messageText.setText(message == null || message.isEmpty() ? getString(R.string.empty_data_message)
                : Html.fromHtml(Utils.toDisplayText(message)).toString());
        // Detaching first lets showMessage run twice in a row without addView failing on a view
        // that already has a parent.
        detach(messageText);
        mFragmentContainer.addView(messageText);
    }

    /**
     * The message-view balance that the wanted lists report with their first page.
     */
    private void showMessageInfo(MessageInfo info) {
        // Missing info or info without a package changes nothing, so listingLayout keeps whatever
        // state it had.
        if (info == null || !info.isHasPackage()) {
            return;
        }
        listingLayout.setVisibility(View.VISIBLE);
        lblTotalMessage.setText(Utils.toDisplayText(info.getMsgViewTotal().getStr()));
        totalMessageValue.setText(String.valueOf(info.getMsgViewTotal().getValue()));
        lblViewedMessage.setText(Utils.toDisplayText(info.getMsgViewUsed().getStr()));
        viewedMessageValue.setText(String.valueOf(info.getMsgViewUsed().getValue()));
        lblBalanceMessage.setText(Utils.toDisplayText(info.getMsgViewBalance().getStr()));
        balanceMessageValue.setText(String.valueOf(info.getMsgViewBalance().getValue()));
    }

    /**
     * Handles page 1 of a project-directory search started by search(). Posts replace the list and
     * may add the footer, and an empty success shows the server message in the placeholder. A
     * failed response removes the loading view and reacts only to its error codes.
     */
    static class SearchCallback implements Callback<PostResponse> {


        SearchCallback(ItemListFragment fragment) {
            itemListFragment = fragment;
        }

        @Override
        public void success(PostResponse response, Response rawResponse) {
            // Nothing is done unless the activity is still running and the list view still exists.
            if(itemListFragment.getActivity()!=null && !itemListFragment.getActivity().isFinishing() && itemListFragment.mPagingListView != null) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // The list is shown before it is known whether any posts came back.
                        itemListFragment.mPagingListView.setVisibility(View.VISIBLE);
                        // A missing post list becomes an empty one, so the size check below
                        // chooses between rows and the placeholder.
                        ItemListFragment.setCachedItems(itemListFragment, response.getPosts() != null ? response.getPosts() : new ArrayList());
                        if (ItemListFragment.getCachedItems(itemListFragment).size() >= 1) {
                            itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                            ItemListFragment.getListAdapter(itemListFragment).setPosts(ItemListFragment.getCachedItems(itemListFragment));

                            // The footer is added only when none is present and more than one post
                            // came back. Setting the adapter again after addFooterView lays the
                            // rows out with the footer.
                            if(itemListFragment.mPagingListView.getFooterViewsCount() == 0 && ItemListFragment.getCachedItems(itemListFragment).size() > 1) {
                                itemListFragment.mPagingListView.addFooterView(ItemListFragment.getSortAnchorView(itemListFragment),null,false);
                                itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                            }
                        } else {
                            itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                            itemListFragment.mPagingListView.setVisibility(View.GONE);
                            // addView rejects a child that already has a parent; search() detaches
                            // the placeholder before the request.
                            itemListFragment.mFragmentContainer.addView(ItemListFragment.getPlaceholderView(itemListFragment));
                            // The server message is converted to Unicode for display. When
                            // Utils.isUnicodeFontNeeded is true, the message is converted the
                            // other way instead and overwrites the first text.
                            ItemListFragment.getPlaceholderView(itemListFragment).setText(Html.fromHtml(Utils.zawgyiToUnicode(response.getErrormsg())).toString());

                            if (Utils.isUnicodeFontNeeded()) {
                                ItemListFragment.getPlaceholderView(itemListFragment).setText(Html.fromHtml(Utils.unicodeToZawgyi(response.getErrormsg())).toString());
                            }
                            // The footer is removed while no adapter is set, and the adapter is
                            // then set again, so the list rebuilds without the footer row.
                            if(itemListFragment.mPagingListView.getFooterViewsCount() > 0) {
                                itemListFragment.mPagingListView.setAdapter(null);
                                itemListFragment.mPagingListView.removeFooterView(ItemListFragment.getSortAnchorView(itemListFragment));
                                itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                            }
                        }
                    } else {
                        // The loading view is removed; error == 401 ends the session and error == 1
                        // shows a Unicode-converted toast.
                        itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                        if (response.getError() != null && response.getError() == 401) {
                            Utils.handleSessionExpired(itemListFragment.getActivity(), itemListFragment.tinyDb);
                        } else if (response.getError() != null && response.getError() == 1) {
                            Utils.showToast(itemListFragment.getActivity(), Html.fromHtml(Utils.zawgyiToUnicode(response.getErrormsg())).toString());
                        }
                    }
                } else {
                    // A null body removes the loading view and drops the sort footer. The items already shown stay.
                    itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                    if(itemListFragment.mPagingListView.getFooterViewsCount() > 0) {
                        itemListFragment.mPagingListView.setAdapter(null);
                        itemListFragment.mPagingListView.removeFooterView(ItemListFragment.getSortAnchorView(itemListFragment));
                        itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                    }
                }
            }
        }

        /**
         * Puts the placeholder back in mFragmentContainer after a failed search, with whatever
         * text it last showed. The loading view is first taken out of any parent, and the
         * placeholder is detached so that addView accepts it.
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
            // The Handler binds to the looper of the thread running this callback. The reset runs
            // 3 seconds after Utils.handleRetrofitError and is skipped if mFragmentContainer is
            // null by then.
            if(itemListFragment.getActivity()!=null && !itemListFragment.getActivity().isFinishing()) {
                Utils.handleRetrofitError(itemListFragment.getActivity(), error, "Project Directory Search List", new JsonObject());
                (new Handler()).postDelayed(() -> {
                    if (itemListFragment.mFragmentContainer != null) {
                        resetLayout();
                    }
                }, 3000L);
            }
        }

        /**
         * The fragment whose views this callback changes. It is held until the request ends.
         */
        final ItemListFragment itemListFragment;
    }

    /**
     * The same search callback as SearchCallback, for a pull-to-refresh while a search is shown,
     * except that an empty result list and a failed response are handled differently.
     */
    static class SearchRefreshCallback implements Callback<PostResponse> {


        SearchRefreshCallback(ItemListFragment itemListFragment) {
            this.itemListFragment = itemListFragment;
        }

        @Override
        public void success(PostResponse response, Response rawResponse) {
            if(itemListFragment.getActivity()!=null && !itemListFragment.getActivity().isFinishing() && itemListFragment.mPagingListView != null) {
                // The refresh spinner stops first for every response that reaches a live fragment.
                itemListFragment.mSwipeRefreshLayout.setRefreshing(false);
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        itemListFragment.mPagingListView.setVisibility(View.VISIBLE);
                        // With no posts, items becomes an empty list, but the adapter keeps its
                        // rows and no placeholder is shown.
                        ItemListFragment.setCachedItems(itemListFragment, response.getPosts() != null ? response.getPosts() : new ArrayList());
                        if (ItemListFragment.getCachedItems(itemListFragment).size() >= 1) {
                            itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                            // The placeholder may still be on screen from an earlier empty search,
                            // so it is detached before the new rows show.
                            detach(ItemListFragment.getPlaceholderView(itemListFragment));
                            ItemListFragment.getListAdapter(itemListFragment).setPosts(ItemListFragment.getCachedItems(itemListFragment));

                            // Unlike SearchCallback, a single post is enough to add the sort
                            // footer.
                            if(itemListFragment.mPagingListView.getFooterViewsCount() == 0 && ItemListFragment.getCachedItems(itemListFragment).size() >= 1) {
                                itemListFragment.mPagingListView.addFooterView(ItemListFragment.getSortAnchorView(itemListFragment),null,false);
                                itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                            }
                        }
                    } else {
                        // Here error == 1 replaces the list with the placeholder showing the server
                        // message, instead of a toast; error == 401 ends the session. Other values
                        // change nothing.
                        if (response.getError() != null && response.getError() == 401) {
                            Utils.handleSessionExpired(itemListFragment.getActivity(), itemListFragment.tinyDb);
                        } else if (response.getError() != null && response.getError() == 1) {
                            itemListFragment.mFragmentContainer.removeView(ItemListFragment.getSearchLayout(itemListFragment));
                            itemListFragment.mPagingListView.setVisibility(View.GONE);
                            detach(ItemListFragment.getPlaceholderView(itemListFragment));
                            itemListFragment.mFragmentContainer.addView(ItemListFragment.getPlaceholderView(itemListFragment));
                            ItemListFragment.getPlaceholderView(itemListFragment).setText(Html.fromHtml(Utils.zawgyiToUnicode(response.getErrormsg())).toString());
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
                    // A null body only drops the footer. The rows stay as they were, and there is
                    // no loading view to remove because refresh() never adds one.
                    if(itemListFragment.mPagingListView.getFooterViewsCount() > 0) {
                        itemListFragment.mPagingListView.setAdapter(null);
                        itemListFragment.mPagingListView.removeFooterView(ItemListFragment.getSortAnchorView(itemListFragment));
                        itemListFragment.mPagingListView.setAdapter(ItemListFragment.getListAdapter(itemListFragment));
                    }
                }
            }
        }

        /**
         * The same reset as in SearchCallback. The placeholder is detached first so the final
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
                // Stops the spinner, then, as SearchCallback does, shows the placeholder again 3
                // seconds later if the container still exists.
                itemListFragment.mSwipeRefreshLayout.setRefreshing(false);
                Utils.handleRetrofitError(itemListFragment.getActivity(), error, "Project Directory Search List", new JsonObject());
                (new Handler()).postDelayed(() -> {
                    if (itemListFragment.mFragmentContainer != null) {
                        resetLayout();
                    }
                }, 3000L);
            }
        }

        final ItemListFragment itemListFragment;
    }
}
