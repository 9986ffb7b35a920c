/*
 * Shows the user's credit point balance, any package gift-credit counts and a paged list of credit
 * point transactions fetched from a REST service. onCreate binds the views and picks English or
 * Myanmar labels from the stored "current_culture". It then builds a Retrofit service over an
 * OkHttp client that adds auth headers to each request, and when a network is available it
 * installs an endless-scroll listener and requests page 1. Each page's callback appends results to
 * the shared transactions list and hands it to the adapter, and page 1 also fills the credit
 * summary. Errors show errorView on page 1, or drop the footer and show a toast on later pages.
 * The menu switches language by storing the culture and restarting ItemListActivity in a fresh
 * task.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CreditPointTransactionAdapter;
import com.peltebex.peltebex.listener.EndlessScrollListener;
import com.peltebex.peltebex.model.CreditPoint;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class CreditPointTransactionActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.credit_point_transaction_list)
  ListView mPagingListView;

  @BindView(R.id.lay_container)
  FrameLayout mContainer;

  @BindView(R.id.main_layout)
  LinearLayout mMainLayout;

  @BindView(R.id.toolbar_title)
  ZawgyiTextViewWithBold toolbarTitle;

  @BindView(R.id.container)
  LinearLayout buyCreditLayout;

  @BindView(R.id.current_credit_amount)
  ZawgyiTextView currentCreditAmt;

  @BindView(R.id.left_credit_count)
  ZawgyiTextViewWithBold leftCreditCount;

  @BindView(R.id.package_credit_amount)
  ZawgyiTextViewWithBold packageCreditAmt;

  @BindView(R.id.used_credit_count) ZawgyiTextViewWithBold usedCreditCount;

  @BindView(R.id.const_root)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.package_credit_count)
  ZawgyiTextView lblTotalCreditCountForThisMonth;

  @BindView(R.id.lblUsedCreditCount)
  ZawgyiTextView lblUsedCreditCount;

  @BindView(R.id.lblLeftCreditCount)
  ZawgyiTextView lblLeftCreditCount;

  @BindView(R.id.giftCreditCardView)
  CardView giftCreditCardView;

  /**
   * Backs the list view and receives the accumulated transactions list after each successful page.
   */
  CreditPointTransactionAdapter adapter;

  ZgToast toast;

  OkHttpClient httpClient;

  /**
   * loadingView sits in the container until the first response or failure. footerView is attached
   * to the list while later pages load. They are inflated separately because one view cannot have
   * two parents.
   */
  View loadingView, footerView;

  /**
   * Chosen in onCreate from the stored language and shown in a toast when there is no network.
   */
  String noInternetMessage;

  /**
   * Initial text of errorView. A page-1 server error replaces it with the server's message.
   */
  String emptyText;

  ZawgyiTextView errorView;

  /**
   * Raw list holding every page loaded so far. Each successful page is added to it, and nothing
   * shown here clears it.
   */
  List transactions;

  SyncPostService syncService;

  TinyDB tinyDB;

  /**
   * One detector is shared by all instances and passed to every Unicode-to-Zawgyi conversion
   * below.
   */
  private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

  /** Adds the user's id and API key as headers to every request. */
  private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
    // The request interceptor calls this once per request, so the id and key are read from TinyDB
    // at send time. The int user id is sent as its decimal string.
    request.addHeader("user_id", String.valueOf(tinyDB.getInt("user_id")));
    request.addHeader("user_api_key", tinyDB.getString("user_api_key"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_credit_point_transaction_list);
    ButterKnife.bind(this);

    mToolbar.setVisibility(View.VISIBLE);
    tinyDB = new TinyDB(this);
    // Pull-to-refresh is turned off, so loading happens only on first open and through scrolling.
    swipeRefreshLayout.setEnabled(false);
    transactions = new ArrayList();
    httpClient = new OkHttpClient();
    // The window title is blanked because the custom toolbarTitle view carries the visible title.
    setTitle("");
    setSupportActionBar(mToolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // check the chosen language
    String language = tinyDB.getString("current_culture");
    // Any stored culture containing "en" selects English. Everything else, including "myanmar" and
    // an empty value, takes the Myanmar branch.
    if (language.contains("en")) {
      toolbarTitle.setText(getString(R.string.credit_point_text));
      emptyText = getString(R.string.no_internet_error_message_eng);
      noInternetMessage = getString(R.string.no_internet_connection);
      currentCreditAmt.setText(getString(R.string.current_credit_amount));
      packageCreditAmt.setText(getString(R.string.package_credit_amount));
    } else {
      noInternetMessage = getString(R.string.no_internet_connection_mm);
      toolbarTitle.setText(getString(R.string.credit_point_text_mm));
      emptyText = getString(R.string.no_internet_error_message_mm);
      currentCreditAmt.setText(getString(R.string.current_credit_amount_mm));
      packageCreditAmt.setText(getString(R.string.package_credit_amount_mm));
      // convert the Myanmar texts with the Zawgyi detector when required
      if (com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded()) {
        toolbarTitle.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.credit_point_text_mm)));
        emptyText = com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.no_internet_error_message_mm));
        currentCreditAmt.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.current_credit_amount_mm)));
        packageCreditAmt.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.package_credit_amount_mm)));
      }
    }

    // initialize the error view
    errorView = new ZawgyiTextView(this);
    // errorView is built in code and only added to the container on an error or offline path.
    errorView.setGravity(Gravity.CENTER);
    errorView.setTextSize(16);
    errorView.setText(emptyText);
    errorView.setTextColor(getResources().getColor(android.R.color.black));

    loadingView = getLayoutInflater().inflate(R.layout.footview_loading, null, false);
    footerView = getLayoutInflater().inflate(R.layout.footview_loading, null, false);
    // The loading view shows until the first callback removes it.
    mContainer.addView(loadingView);
    CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.listings.example/").build();
    httpClient.setCertificatePinner(certificatePinner);
    // The adapter uses the pinned OkHttp client with logging off, and its interceptor routes every
    // request through addAuthHeaders.
    RestAdapter restAdapter =
        new RestAdapter.Builder().setEndpoint(
            "https://www.listings.example/apistable22596")//The base API endpoint.

            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setClient(new OkClient(httpClient))
            .setRequestInterceptor(request -> CreditPointTransactionActivity.this.addAuthHeaders(request)) //Set request interceptor.
            .build();

    adapter = new CreditPointTransactionAdapter(this);
    // Retrofit proxy that loadTransactions calls for each page.
    syncService = restAdapter.create(SyncPostService.class);

    // check for the internet. If no internet, then show the error view.
    if (NetService.isNetworkAvailable(this)) {
      mPagingListView.setOnScrollListener(new EndlessScrollListener() {
        @Override
        public void onLoadMore(int page, int totalItemsCount) {
          // The footer is added only when none is present, so repeated load-more calls do not
          // stack footers. It is added as not selectable.
          if (mPagingListView.getFooterViewsCount() == 0) {
            mPagingListView.addFooterView(footerView, null, false);
          }
          CreditPointTransactionActivity.this.loadTransactions(page);
        }
      });

      buyCreditLayout.setVisibility(View.VISIBLE);
      currentCreditAmt.setVisibility(View.VISIBLE);

      // Starts the first page; everything after this happens in the asynchronous callback.
      loadTransactions(1);
    } else {
      // Offline path. It shows a toast and replaces both the loading view and the main layout with
      // errorView. No scroll listener is set and no request is made, so the list stays empty.
      toast = new ZgToast(this);
      toast.setDefaultStyle();
      toast.setMessage(noInternetMessage);
      toast.show();
      mContainer.removeView(this.loadingView);
      mContainer.removeView(mMainLayout);
      mContainer.addView(errorView);
    }
    // The adapter is attached on both paths, after the branch.
    mPagingListView.setAdapter(this.adapter);
  }

  /**
   * Requests one page of transactions, numbered from 1. Retrofit delivers the result to success or
   * failure, and the page number decides whether the summary and errorView are touched or only the
   * list footer.
   */
  private void loadTransactions(final int page) {

    syncService.getMyCreditPointTransaction(page, new Callback<CreditPoint>() {
      @Override
      public void success(CreditPoint response, Response response2) {
        // A response arriving while the activity closes is ignored, so no views are changed on a
        // finishing screen.
        if (CreditPointTransactionActivity.this.isFinishing()) {
          return;
        }

        // A null body changes nothing, and the loading view stays in place.
        if (response != null) {

          // Removed on any non-null response. Removing a view that is no longer a child has no
          // effect, so later pages do not disturb the container.
          mContainer.removeView(loadingView);

          // A 401 is checked before the success flag, so an expired session is handled even if
          // other fields are set.
          if (response.getError() == 401) {
            Utils.handleSessionExpired(com.peltebex.peltebex.ui.CreditPointTransactionActivity.this, tinyDB);
          } else {
            if (response.getSuccess() == 1) {
              // If the footer was dropped after an earlier error, it is re-added and the adapter
              // is set again so the list wraps it with the footer. The selected position is taken
              // first and restored by a posted runnable after the list lays out.
              if (mPagingListView.getFooterViewsCount() == 0) {
                mPagingListView.addFooterView(footerView);
                final int pos = mPagingListView.getSelectedItemPosition();
                mPagingListView.setAdapter(adapter);
                mPagingListView.post(new Runnable() {
                  @Override public void run() {
                    mPagingListView.setSelection(pos);
                  }
                });
              }

              // The credit summary is filled only for page 1. The balance is appended after the
              // existing label, following two non-breaking spaces, in bold orange. For example, a
              // label "Current credit" with credit 120 shows "Current credit  120".
              if (page == 1) {
                currentCreditAmt.append(Html.fromHtml("&nbsp;&nbsp;<font color='#F57C00'><b>" + response.getCurrentUserCredit() + "</b></font>"));
                // With a package, the total, used and left labels and values are filled and the
                // gift card is shown. Without one, the card is hidden.
                if (response.isHasPackage()) {
                  lblTotalCreditCountForThisMonth.setText(com.peltebex.peltebex.util.Utils.toDisplayText(response.getPackageGiftGreditPointTotal().getStr()));
                  packageCreditAmt.setText(response.getPackageGiftGreditPointTotal().getValue());
                  // An unlimited-credit flag in TinyDB replaces the used and left labels with
                  // fixed strings, while the numeric values still come from the response.
                  if (com.peltebex.peltebex.util.Utils.hasUnlimitedCredit(tinyDB)) {
                    lblUsedCreditCount.setText(getString(R.string.lblforunlimitedcreditpoint));
                  } else {
                    lblUsedCreditCount.setText(com.peltebex.peltebex.util.Utils.toDisplayText(response.getPackageGiftCreditPointUsed().getStr()));
                  }
                  usedCreditCount.setText(response.getPackageGiftCreditPointUsed().getValue());
                  if (com.peltebex.peltebex.util.Utils.hasUnlimitedCredit(tinyDB)) {
                    lblLeftCreditCount.setText(getString(R.string.lblforunlimitedcreditpoint2));
                  } else {
                    lblLeftCreditCount.setText(com.peltebex.peltebex.util.Utils.toDisplayText(response.getPackageGiftCreditPointBalance().getStr()));
                  }
                  leftCreditCount.setText(response.getPackageGiftCreditPointBalance().getValue());
                  // The Zawgyi conversion overwrites the total label, and the used and left labels
                  // only when credit is not unlimited, so the fixed unlimited strings are kept.
                  if (com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded()) {
                    lblTotalCreditCountForThisMonth.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackageGiftGreditPointTotal().getStr()));
                    if (!com.peltebex.peltebex.util.Utils.hasUnlimitedCredit(tinyDB)) {
                      lblUsedCreditCount.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackageGiftCreditPointUsed().getStr()));
                      lblLeftCreditCount.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackageGiftCreditPointBalance().getStr()));
                    }
                  }

                  giftCreditCardView.setVisibility(View.VISIBLE);
                } else {
                  giftCreditCardView.setVisibility(View.GONE);
                }
              }

              // This page's items are added to the shared list.
              transactions.addAll(response.getTransaction());

              // Page 1 replaces the adapter's data, and later pages pass the whole accumulated
              // list to updateTransactions, not just the new items.
              if (page == 1) {
                adapter.replaceTransactions(transactions);
              } else {
                adapter.updateTransactions(transactions);
              }
            } else if (response.getError() == 1) {
              // show the error message from the server
              if (page == 1) {
                errorView.setText(response.getErrorMsg());
                if (com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded()) {
                  errorView.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getErrorMsg()));
                }
                currentCreditAmt.append(Html.fromHtml("&nbsp;&nbsp;<font color='#F57C00'><b>" + response.getCurrentUserCredit() + "</b></font>"));

                if (response.isHasPackage()) {
                  lblTotalCreditCountForThisMonth.setText(com.peltebex.peltebex.util.Utils.toDisplayText(response.getPackageGiftGreditPointTotal().getStr()));
                  packageCreditAmt.setText(response.getPackageGiftGreditPointTotal().getValue());
                  if (com.peltebex.peltebex.util.Utils.hasUnlimitedCredit(tinyDB)) {
                    lblUsedCreditCount.setText(getString(R.string.lblforunlimitedcreditpoint));
                  } else {
                    lblUsedCreditCount.setText(com.peltebex.peltebex.util.Utils.toDisplayText(response.getPackageGiftCreditPointUsed().getStr()));
                  }
                  usedCreditCount.setText(response.getPackageGiftCreditPointUsed().getValue());
                  if (com.peltebex.peltebex.util.Utils.hasUnlimitedCredit(tinyDB)) {
                    lblLeftCreditCount.setText(getString(R.string.lblforunlimitedcreditpoint2));
                  } else {
                    lblLeftCreditCount.setText(com.peltebex.peltebex.util.Utils.toDisplayText(response.getPackageGiftCreditPointBalance().getStr()));
                  }
                  leftCreditCount.setText(response.getPackageGiftCreditPointBalance().getValue());
                  if (com.peltebex.peltebex.util.Utils.isUnicodeFontNeeded()) {
                    lblTotalCreditCountForThisMonth.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackageGiftGreditPointTotal().getStr()));
                    if (!com.peltebex.peltebex.util.Utils.hasUnlimitedCredit(tinyDB)) {
                      lblUsedCreditCount.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackageGiftCreditPointUsed().getStr()));
                      lblLeftCreditCount.setText(com.peltebex.peltebex.util.Utils.unicodeToZawgyiWithDetector(zawgyiDetector, response.getPackageGiftCreditPointBalance().getStr()));
                    }
                  }

                  giftCreditCardView.setVisibility(View.VISIBLE);
                } else {
                  giftCreditCardView.setVisibility(View.GONE);
                }

                // On a page-1 error the main layout stays, and errorView is added beside it with
                // the server message.
                mContainer.addView(errorView);
              } else {
                // Drops the loading footer. The first visible position is captured before the
                // adapter is reset and restored after it.
                mPagingListView.removeFooterView(footerView);
                // The first visible position is captured before the adapter is set again and
                // restored after layout.
                final int pos = mPagingListView.getFirstVisiblePosition();
                mPagingListView.setAdapter(adapter);
                mPagingListView.post(new Runnable() {
                  @Override public void run() {
                    mPagingListView.setSelection(pos);
                  }
                });

                com.peltebex.peltebex.util.Utils.showToast(
                    CreditPointTransactionActivity.this.getApplicationContext(),
                    response.getErrorMsg()
                );
              }
            }
          }
        }
      }

      // On a network or HTTP failure, page 1 swaps the loading view for errorView, and later pages
      // drop the footer while keeping the scroll position. Both cases then hand the error to
      // handleRetrofitError with a screen label and an empty JSON object.
      @Override public void failure(RetrofitError error) {
        if (CreditPointTransactionActivity.this.isFinishing()) {
          return;
        }

        if (page == 1) {
          mContainer.removeView(loadingView);
          mContainer.addView(errorView);
        } else {
          mPagingListView.removeFooterView(footerView);
          final int pos = mPagingListView.getFirstVisiblePosition();
          mPagingListView.setAdapter(adapter);
          mPagingListView.post(new Runnable() {
            @Override public void run() {
              mPagingListView.setSelection(pos);
            }
          });
        }

        com.peltebex.peltebex.util.Utils.handleRetrofitError(
            CreditPointTransactionActivity.this,
            error,
            "Credit Point Transaction List",
            new JsonObject()
        );
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu
    getMenuInflater().inflate(R.menu.menu_details, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The app menu opens only when a network is available; otherwise a toast explains why.
    switch (menuItem.getItemId()) {
      case R.id.menu_menu:
        if (!NetService.isNetworkAvailable(this)) {
          com.peltebex.peltebex.util.Utils.showToast(this, getString(R.string.no_internet_connection));
        } else {
          com.peltebex.peltebex.util.Utils.openMenu(this);
        }
        return true;

      case R.id.change_language_mm:
        // The culture is saved first so the restarted screens read it. CLEAR_TASK with NEW_TASK
        // removes the current task, this screen included, before ItemListActivity starts.
        tinyDB.putString("current_culture", "myanmar");

        Intent intentMyanmar = new Intent(this, ItemListActivity.class);
        intentMyanmar.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intentMyanmar);
        return true;

      case R.id.change_language_en:
        // Same restart as the Myanmar case, with "en" stored, which the contains("en") check in
        // onCreate reads as English.
        tinyDB.putString("current_culture", "en");

        Intent intentEnglish = new Intent(this, ItemListActivity.class);
        intentEnglish.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intentEnglish);
        return true;

      case R.id.icon_about:
        Intent intent = new Intent(this, AboutActivity.class);
        this.startActivity(intent);
        return true;

      case android.R.id.home:
        // The toolbar up arrow closes this screen.
        finish();
        return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }
}
