/*
 * Shows a paged list of direct messages in one of two tabs, with a header that summarises total,
 * used and balance message-view counts and a footer spinner while more pages load. onCreate reads
 * the tab position; onViewCreated binds views, builds the header, footer, localized labels and an
 * info dialog, then creates the REST service whose interceptor adds the stored user id and API key
 * to each request. The first page is fetched directly in onViewCreated, and later pages come
 * through loadPage from endless scrolling and pull-to-refresh. onResume reads static flags on
 * DirectMsgToiMHDetailActivity to refresh the summary after a detail screen. Every callback checks
 * the activity before touching views.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.DirectMsgToiMHListAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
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

public class DirectMsgToiMHFragment extends Fragment {

    /**
     * Created and shown only when onViewCreated finds no network.
     */
    ZgToast toast;
    /**
     * Filled in onViewCreated from the stored culture, before the offline toast reads it.
     */
    String toastMessage;
    /**
     * Built once per view creation and shown only under the condition checked in onViewCreated.
     */
    AlertDialog dialog;
    ZawgyiTextViewWithBold dialogMessage;
    /**
     * Null until onViewCreated builds it, so loadPage and loadSummary may only run after that
     * point.
     */
    SyncPostService postService;
    /**
     * 0 selects the contacts-list endpoint in every fetch; any other value selects the viewed
     * endpoint.
     */
    private int tabPosition;
    /**
     * Created in onCreate and again in onViewCreated; addAuthHeaders reads it on every request.
     */
    TinyDB tinyDb;
    OkHttpClient httpClient;
    /**
     * These four are null until ButterKnife.bind runs in onViewCreated.
     */
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.empty_view) ZawgyiTextView emptyView;
    @BindView(R.id.progress_container) FrameLayout progressBar;
    /**
     * Holds the list items; setItems replaces them and addItems appends a later page.
     */
    DirectMsgToiMHListAdapter adapter;
    /**
     * Spinner row at the list bottom. Whether it is attached (getFooterViewsCount) is what the
     * code uses to mark that more pages may still load.
     */
    View footerView;
    /**
     * Holds the six summary views below; it is removed from the list whenever a response says
     * there is no package.
     */
    View headerView;
    /**
     * The three label views get localized text in onViewCreated, which server strings later
     * overwrite. The value views only ever show the raw server value.
     */
    ZawgyiTextView totalView;
    ZawgyiTextView usedView;
    ZawgyiTextView balanceView;
    ZawgyiTextViewWithBold totalValueView;
    ZawgyiTextViewWithBold usedValueView;
    ZawgyiTextViewWithBold balanceValueView;
    /**
     * A single detector shared by all instances, used when converting text for the font in use.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    /**
     * The key "tab_position" must match the key read back in onCreate. Any int is accepted, and every
     * value other than 0 selects the viewed list.
     */
    public static DirectMsgToiMHFragment newInstance(int tabPosition) {
        Bundle args = new Bundle();
        args.putInt("tab_position", tabPosition);
        DirectMsgToiMHFragment fragment = new DirectMsgToiMHFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs for each request through the interceptor, so it reads the id and key at request time; a
     * key saved later is used from the next request on. The int id is sent as text.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Page 1 makes loadPage replace the list instead of appending, so a pull-to-refresh drops
     * earlier pages.
     */
    private void reloadFirstPage() { loadPage(1); }

    private void loadMorePage(int page) {
        loadPage(page);
    }

    /**
     * Picks the endpoint by tab: 0 asks for the contacts list with "CONTACTS_LIST_VIEW", anything
     * else asks for the viewed list with an empty string. The page number decides replace or
     * append, e.g. page 3 appends to pages 1 and 2.
     */
    private void loadPage(final int page) {
        if (tabPosition == 0) {
            postService.getDirectMsgToiMH(page, "CONTACTS_LIST_VIEW", new Callback<PostResponse>() {
                @Override
                public void success(PostResponse listResponse, Response response) {
                    // A result that arrives once getActivity() is null or finishing is dropped, so no view
                    // is touched after that point.
                    if (getActivity() != null && !getActivity().isFinishing() && listResponse != null) {

                        // Both spinners stop for any non-null response, including an unsuccessful
                        // one.
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);

                        // Only success 1 with at least one post updates the list; a successful but
                        // empty page falls to the else branch.
                        if(listResponse.getSuccess() == 1 && listResponse.getPosts().size() > 0) {

                            // Label text from the server is converted to Unicode first; value text
                            // is set as received.
                            if(listResponse.getMessageInfo().isHasPackage()) {

                                totalView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                totalValueView.setText(listResponse.getMessageInfo().getMsgViewTotal().getValue());
                                usedView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                usedValueView.setText(listResponse.getMessageInfo().getMsgViewUsed().getValue());
                                balanceView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                balanceValueView.setText(listResponse.getMessageInfo().getMsgViewBalance().getValue());

                                // When the device needs the other font, the three labels are
                                // overwritten with the raw server string converted through the
                                // shared detector.
                                if (Utils.isUnicodeFontNeeded()) {
                                    totalView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                    usedView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                    balanceView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                }
                            }
                            else {
                                listView.removeHeaderView(headerView);
                            }

                            // A page that succeeds after an empty or error page removed the footer
                            // puts the spinner back, so scrolling can show loading again.
                            if(listView.getFooterViewsCount() == 0) {
                                listView.addFooterView(footerView);
                                listView.setAdapter(adapter);
                            }

                            // For example, page 2 appends its posts; page 1 from a refresh
                            // replaces everything shown.
                            if (page > 1)
                                adapter.addItems(listResponse.getPosts());
                            else
                                adapter.setItems(listResponse.getPosts());
                        }
                        else {
                            // Zero posts marks the end of the list, so the spinner is removed and
                            // no further loading row shows. An error flag with posts present also
                            // removes it.
                            if(listResponse.getPosts().size() == 0) {
                                listView.removeFooterView(footerView);
                            }
                            else if(listResponse.getError() == 1) {
                                listView.removeFooterView(footerView);
                            }
                        }
                    }
                }
                @Override
                public void failure(RetrofitError retrofitError) {
                    // Stops the refresh spinner and passes the error, a screen label and empty
                    // parameters to Utils.handleRetrofitError.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        JsonObject parameters = new JsonObject();
                        Utils.handleRetrofitError(getContext(), retrofitError, "Direct Message to HomeHub List", parameters);
                    }
                }
            });
        }
        else {
            // Same handling as the contacts branch above, against the viewed endpoint.
            postService.getDirectMsgToiMHViewed(page, "", new Callback<PostResponse>() {
                @Override
                public void success(PostResponse listResponse, Response response) {
                    if (getActivity() != null && !getActivity().isFinishing() && listResponse != null) {

                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);

                        if(listResponse.getSuccess() == 1 && listResponse.getPosts().size() > 0) {

                            if(listResponse.getMessageInfo().isHasPackage()) {

                                totalView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                totalValueView.setText(listResponse.getMessageInfo().getMsgViewTotal().getValue());
                                usedView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                usedValueView.setText(listResponse.getMessageInfo().getMsgViewUsed().getValue());
                                balanceView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                balanceValueView.setText(listResponse.getMessageInfo().getMsgViewBalance().getValue());

                                if (Utils.isUnicodeFontNeeded()) {
                                    totalView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                    usedView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                    balanceView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                }
                            }
                            else {
                                listView.removeHeaderView(headerView);
                            }

                            if(listView.getFooterViewsCount() == 0) {
                                listView.addFooterView(footerView);
                                listView.setAdapter(adapter);
                            }

                            if (page > 1)
                                adapter.addItems(listResponse.getPosts());
                            else
                                adapter.setItems(listResponse.getPosts());
                        }
                        else {
                            if(listResponse.getPosts().size() == 0) {
                                listView.removeFooterView(footerView);
                            }
                            else if(listResponse.getError() == 1) {
                                listView.removeFooterView(footerView);
                            }
                        }
                    }
                }
                @Override
                public void failure(RetrofitError retrofitError) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        JsonObject parameters = new JsonObject();
                        Utils.handleRetrofitError(getContext(), retrofitError, "Direct Message to HomeHub List", parameters);
                    }
                }
            });
        }
    }

    /**
     * Returns the shared static instance rather than building one per call.
     */
    private static ZawgyiDetector getZawgyiDetector() {
        return zawgyiDetector;
    }

    /**
     * Always fetches page 1 of the contacts-list endpoint, whichever tab this is, and only updates
     * the header; list items are left alone. Unlike loadPage it also requires non-null message
     * info before reading it.
     */
    private void loadSummary() {
        postService.getDirectMsgToiMH(1, "CONTACTS_LIST_VIEW", new Callback<PostResponse>() {
            @Override
            public void success(PostResponse listResponse, Response response) {
                if (getActivity() != null && !getActivity().isFinishing() && listResponse != null && listResponse.getMessageInfo() != null) {
                    if(listResponse.getMessageInfo().isHasPackage()) {

                        totalView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                        totalValueView.setText(listResponse.getMessageInfo().getMsgViewTotal().getValue());
                        usedView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                        usedValueView.setText(listResponse.getMessageInfo().getMsgViewUsed().getValue());
                        balanceView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                        balanceValueView.setText(listResponse.getMessageInfo().getMsgViewBalance().getValue());

                        if (Utils.isUnicodeFontNeeded()) {
                            totalView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                            usedView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                            balanceView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                        }
                    }
                    else {
                        // A response without a package removes the summary header from the list.
                        listView.removeHeaderView(headerView);
                    }
                }
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                // No spinner is touched here, since this call never starts one.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    JsonObject parameters = new JsonObject();
                    Utils.handleRetrofitError(getContext(), retrofitError, "Direct Message to HomeHub List", parameters);
                }
            }
        });
    }

    /**
     * After a detail screen reports a successful contact uncover, this refreshes the counts, marks
     * that message as viewed in the adapter, then clears the flag so the work happens once per
     * success.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(DirectMsgToiMHDetailActivity.contactUncoverSuccess) {
            loadSummary();
            adapter.markViewed(DirectMsgToiMHDetailActivity.currentMsgId);
            DirectMsgToiMHDetailActivity.contactUncoverSuccess = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any use of the bound list, spinner, empty view or refresh layout below.
        ButterKnife.bind(this, view);

        /** Start of Dialog **/
        dialogMessage = new ZawgyiTextViewWithBold(getContext());
        /** End of Dialog **/

        adapter = new DirectMsgToiMHListAdapter(getContext());
        // Inflated without a parent; it is added to the list later by the scroll listener or
        // loadPage.
        footerView = getLayoutInflater().inflate(R.layout.progress_big, null, false);

        // Child views are looked up once and kept in fields, so every later response updates this
        // same header in place.
        headerView = getLayoutInflater().inflate(R.layout.messageinfo_view, null, false);
        totalView = (ZawgyiTextView) headerView.findViewById(R.id.totalView);
        usedView = (ZawgyiTextView) headerView.findViewById(R.id.usedView);
        balanceView = (ZawgyiTextView) headerView.findViewById(R.id.balanceView);
        totalValueView = (ZawgyiTextViewWithBold) headerView.findViewById(R.id.totalValueView);
        usedValueView = (ZawgyiTextViewWithBold) headerView.findViewById(R.id.usedValueView);
        balanceValueView = (ZawgyiTextViewWithBold) headerView.findViewById(R.id.balanceValueView);

        // The header is added here, before the adapter is set further down.
        listView.addHeaderView(headerView);
        tinyDb = new TinyDB(getContext());
        httpClient = new OkHttpClient();

        // A culture string containing "en", such as "en-US", picks English labels and messages;
        // any other value picks the Unicode strings.
        if(tinyDb.getString("current_culture").contains("en")) {
            totalView.setText(getString(R.string.total_Eng));
            usedView.setText(getString(R.string.used_Eng));
            balanceView.setText(getString(R.string.balance_Eng));
            toastMessage = getString(R.string.toastMsgForListToiMH_Eng);
            dialogMessage.setText(getString(R.string.dialogMessage_Eng));
        }
        else {
            toastMessage = getString(R.string.toastMsgForListToiMH);
            totalView.setText(getString(R.string.total_Uni));
            usedView.setText(getString(R.string.used_Uni));
            balanceView.setText(getString(R.string.balance_Uni));
            dialogMessage.setText(getString(R.string.dialogMessage_Uni));
            // When the device needs the other font, the Unicode labels and dialog text are
            // converted through the shared detector before display.
            if (Utils.isUnicodeFontNeeded()) {
                totalView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.total_Uni)));
                usedView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.used_Uni)));
                balanceView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.balance_Uni)));
                dialogMessage.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), getString(R.string.dialogMessage_Uni)));
            }
        }

        /** Start of Dialog **/
        AlertDialog.Builder alert;
        // Wrapping the message in a scroll view lets long text scroll inside the dialog.
        ScrollView scrollView = new ScrollView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(params);
        scrollView.addView(dialogMessage);

        dialogMessage.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_large),
                getResources().getDimensionPixelOffset(R.dimen.padding_large),
                getResources().getDimensionPixelOffset(R.dimen.padding_large),
                getResources().getDimensionPixelOffset(R.dimen.padding_large));

        dialogMessage.setTextColor(getResources().getColor(R.color.black));

        alert = new AlertDialog.Builder(getContext(),android.R.style.Theme_Holo_Light_Dialog);
        alert.setView(scrollView);
        alert.setTitle(getString(R.string.popuptitle));
        // OK only dismisses and stores nothing. Whether the dialog shows again depends on
        // DirectMsgToiMHDetailActivity.navigatedUp.
        alert.setPositiveButton("OK", (dialog, whichButton) -> dialog.dismiss());
        dialog = alert.create();

        // Shown only on tab 0 and only while the detail activity's navigatedUp flag is true;
        // nothing here resets that flag.
        if(DirectMsgToiMHDetailActivity.navigatedUp && tabPosition == 0) {
            /** InfoMessage Dialog Let First Time Show Always **/
            dialog.show();
            // AlertDialog buttons are reachable through getButton only after show, so the color
            // and transparent background are applied afterwards.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        }
        /** End of Dialog **/

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();

        // The pinner is set on the client before the client is wrapped for the REST adapter below.
        httpClient.setCertificatePinner(certificatePinner);

        // Logging is off, and the interceptor adds the auth headers to every request this service
        // sends.
        postService = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(request -> addAuthHeaders(request))
                .build()
                .create(SyncPostService.class);

        // Only with a network are the endless scroll listener and the first fetch set up;
        // otherwise the localized toast shows and the list stays empty.
        if(NetService.isNetworkAvailable(getContext())) {
            listView.setOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // The footer is added as a non-selectable row before the next page is
                    // requested, so the spinner shows while it loads.
                    if(listView.getFooterViewsCount() == 0)
                        listView.addFooterView(footerView, null, false);

                    // The page number comes from the scroll listener and drives append versus
                    // replace in loadPage.
                    loadMorePage(page);
                }
            });

            // Stays visible until the first response or failure hides it.
            progressBar.setVisibility(View.VISIBLE);

            // Unlike loadPage, success 1 here sets items even when the post list is empty and
            // keeps the header; the refresh spinner is not touched.
            if (tabPosition == 0) {
                postService.getDirectMsgToiMH(1, "CONTACTS_LIST_VIEW", new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse listResponse, Response response) {

                        if (getActivity() != null && !getActivity().isFinishing()) {

                            if (listResponse != null) {
                                progressBar.setVisibility(View.GONE);

                                if(listResponse.getSuccess() == 1) {
                                    if(listResponse.getMessageInfo().isHasPackage()) {
                                        totalView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                        totalValueView.setText(listResponse.getMessageInfo().getMsgViewTotal().getValue());
                                        usedView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                        usedValueView.setText(listResponse.getMessageInfo().getMsgViewUsed().getValue());
                                        balanceView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                        balanceValueView.setText(listResponse.getMessageInfo().getMsgViewBalance().getValue());

                                        if (Utils.isUnicodeFontNeeded()) {
                                            totalView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                            usedView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                            balanceView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                        }
                                    }
                                    else {
                                        listView.removeHeaderView(headerView);
                                    }

                                    // Replaces any items with the first page.
                                    adapter.setItems(listResponse.getPosts());
                                }
                                else {
                                    // An error flag shows the empty view with the server's error
                                    // text through Utils.toDisplayText and drops the footer
                                    // spinner.
                                    if(listResponse.getError() == 1) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.setText(Utils.toDisplayText(listResponse.getErrormsg()));
                                        if (footerView != null)
                                            listView.removeFooterView(footerView);
                                    }
                                }
                            }
                            else {
                                // A null body removes the footer so no loading row stays at the
                                // bottom.
                                listView.removeFooterView(footerView);
                            }
                        }
                    }
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // Hides the first-load overlay before the error is handled.
                            progressBar.setVisibility(View.GONE);
                            JsonObject parameters = new JsonObject();
                            Utils.handleRetrofitError(getContext(), retrofitError, "Direct Message To HomeHub List", parameters);
                        }
                    }
                });
            }
            else {
                postService.getDirectMsgToiMHViewed(1, "", new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse listResponse, Response response) {

                        if (getActivity() != null && !getActivity().isFinishing()) {

                            if (listResponse != null) {
                                progressBar.setVisibility(View.GONE);

                                if(listResponse.getSuccess() == 1) {
                                    if(listResponse.getMessageInfo().isHasPackage()) {
                                        totalView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                        totalValueView.setText(listResponse.getMessageInfo().getMsgViewTotal().getValue());
                                        usedView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                        usedValueView.setText(listResponse.getMessageInfo().getMsgViewUsed().getValue());
                                        balanceView.setText(Utils.zawgyiToUnicode(listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                        balanceValueView.setText(listResponse.getMessageInfo().getMsgViewBalance().getValue());

                                        if (Utils.isUnicodeFontNeeded()) {
                                            totalView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewTotal().getStr()));
                                            usedView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewUsed().getStr()));
                                            balanceView.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), listResponse.getMessageInfo().getMsgViewBalance().getStr()));
                                        }
                                    }
                                    else {
                                        listView.removeHeaderView(headerView);
                                    }

                                    adapter.setItems(listResponse.getPosts());
                                }
                                else {
                                    if(listResponse.getError() == 1) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.setText(Utils.toDisplayText(listResponse.getErrormsg()));
                                        if (footerView != null)
                                            listView.removeFooterView(footerView);
                                        // The viewed tab also drops the header when an error
                                        // response carries no message info and a header is still
                                        // attached.
                                        if (listResponse.getMessageInfo() == null &&
                                                listView.getHeaderViewsCount() > 0) {
                                            listView.removeHeaderView(headerView);
                                        }
                                    }
                                }
                            }
                            else {
                                listView.removeFooterView(footerView);
                            }
                        }
                    }
                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            progressBar.setVisibility(View.GONE);
                            JsonObject parameters = new JsonObject();
                            Utils.handleRetrofitError(getContext(), retrofitError, "Direct Message To HomeHub List", parameters);
                        }
                    }
                });
            }
        }
        else {
            // Shown with the message chosen earlier for the stored culture.
            toast = new ZgToast(getActivity());
            toast.setMessage(toastMessage);
            toast.setDefaultStyle();
            toast.show();
        }

        // Set whether or not the network was available, after the header was added above.
        listView.setAdapter(adapter);

        // Pull-to-refresh reloads page 1 through loadPage, which stops this spinner on a response
        // or on failure.
        swipeRefreshLayout.setOnRefreshListener(() -> reloadFirstPage());
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_progress_1),
                getResources().getColor(R.color.refresh_progress_2),
                getResources().getColor(R.color.refresh_progress_3),
                getResources().getColor(R.color.refresh_progress_4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tinyDb = new TinyDB(getActivity());
        // The fragment needs the arguments set by newInstance; without them getArguments returns
        // null and this line throws.
        tabPosition = getArguments().getInt("tab_position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; views inside are bound later in
        // onViewCreated.
        return inflater.inflate(R.layout.list_view, container, false);
    }
}
