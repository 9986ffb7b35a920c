/*
 * Shows, for each sub user, counts of active, deleted and total posts, each split into sale and
 * rent, for one month. The first list is for the current month and loads when the screen opens;
 * later lists are for the month and year in the spinners when the search card is tapped. onCreate
 * binds the views, seeds both spinners from the calendar, picks message strings by the stored
 * culture and builds a Retrofit service whose interceptor adds the stored user id and API key to
 * each request. Both load paths inflate one row per entry of the "subusers" array into
 * subUsersContainer. Each row's sale and rent cards open ViewSaleRentPostsBySubUsersActivity with
 * that entry's uid, a type of 0 or 1, and the month and year the list was loaded for.
 */
package com.peltebex.peltebex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.Calendar;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * The first load and every later search write into the same views: emptyView, subUsersContainer
 * and dateStr.
 */
public class SubUsersActivity extends AppCompatActivity {

    /**
     * Holds the credentials read by addAuthHeaders and the "current_culture" value read in
     * onCreate, so it is created before the service is built.
     */
    TinyDB tinyDb;

    /**
     * Both messages are chosen once in onCreate from the stored culture and are reused by the
     * callbacks and the options menu.
     */
    String noNetworkMessage;
    String errorMessage;

    /**
     * Calendar.MONTH is zero-based (January is 0), which matches spinner positions directly; one
     * is added whenever a month is sent.
     */
    int currentMonth;
    int currentYear;
    /**
     * Read from the same array resource as the year spinner's adapter, so index i names the same
     * year in both.
     */
    String[] yearValues;

    //Retrofit + OkHttp

    SyncPostService syncPostService;
    OkHttpClient okHttpClient;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbarTitle;

    /**
     * One slot holds the no-network text, the connection error text and any server error_msg, and
     * is always shown opposite subUsersContainer.
     */
    @BindView(R.id.mylist_empty)
    ZawgyiTextView emptyView;
    @BindView(R.id.sub_users_container)
    LinearLayout subUsersContainer;
    /**
     * Used only for the first load; searches show a ProgressDialog instead.
     */
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.date_str)
    ZawgyiTextViewWithBold dateStr;

    @BindView(R.id.spinner_month)
    Spinner spinnerMonth;
    @BindView(R.id.spinner_year)
    Spinner spinnerYear;

    @BindView(R.id.cv_sub_user_post_search)
    MaterialCardView cvSubUserPostSearch;

    /**
     * Uses spinner_item for the closed spinner and spinner_dropdown_item for the open list.
     */
    private ArrayAdapter createAdapter(int resourceId) {
        String[] numbers = getResources().getStringArray(resourceId);
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_item, numbers);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        return adapter;
    }

    /**
     * Runs for each request, so it reads whatever is stored at that moment; the int user id is
     * sent as its decimal string.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * The month sent is the spinner position plus one, so "March" at position 2 is sent as 3. The
     * year is the selected string parsed as an int. Both are final locals, so a row's cards open
     * the period that was searched for.
     */
    private void onSearchClicked(View v) {
        // The dialog is dismissed on every path that runs while the activity is not finishing.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        final int month = spinnerMonth.getSelectedItemPosition() + 1;
        final String year = spinnerYear.getSelectedItem().toString();
        syncPostService.getSubUsersByDate(
                month,
                Integer.parseInt(year),
                new Callback<JsonObject>() {


                    // Opens the sale posts (type 0) of the sub user at index j, for the month and
                    // year that the search was for, whatever the spinners show at tap time.
                    private void openSalePosts(JsonArray jsonArray, int j, View viewRow) {
                        Intent intent = new Intent(SubUsersActivity.this, ViewSaleRentPostsBySubUsersActivity.class);
                        intent.putExtra("id", jsonArray.get(j).getAsJsonObject().get("uid").getAsString());
                        intent.putExtra("type", 0);
                        intent.putExtra("month", month);
                        intent.putExtra("year", year);
                        startActivity(intent);
                    }

                    // Same as openSalePosts, but passes type 1 for rent posts.
                    private void openRentPosts(JsonArray jsonArray, int j, View viewRow) {
                        Intent intent = new Intent(SubUsersActivity.this, ViewSaleRentPostsBySubUsersActivity.class);
                        intent.putExtra("id", jsonArray.get(j).getAsJsonObject().get("uid").getAsString());
                        intent.putExtra("type", 1);
                        intent.putExtra("month", month);
                        intent.putExtra("year", year);
                        startActivity(intent);
                    }

                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // Once the activity is closing, the response is dropped without touching
                        // the views.
                        if (!isFinishing()) {
                            if (jsonObject != null) {
                                dialog.dismiss();
                                // If neither "success" nor "error" is 1, only the dialog closes
                                // and the earlier list stays on screen.
                                if (jsonObject.get("success").getAsInt() == 1) {

                                    emptyView.setVisibility(View.GONE);
                                    subUsersContainer.setVisibility(View.VISIBLE);
                                    // Clearing first makes a repeated search replace the rows
                                    // instead of appending to them.
                                    subUsersContainer.removeAllViews();

                                    dateStr.setText(jsonObject.get("date").getAsString());

                                    JsonArray jsonArray = jsonObject.get("subusers").getAsJsonArray();

                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        // Inflating with a null root drops the row root's XML
                                        // layout params, so addView gives it LinearLayout's
                                        // default params.
                                        View viewRow = SubUsersActivity.this.getLayoutInflater().inflate(R.layout.list_sub_user_item, null, false);
                                        ZawgyiTextViewWithBold emailText = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.email);
                                        ZawgyiTextViewWithBold activeTotalRent = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.active_total_rent);
                                        ZawgyiTextViewWithBold activeTotalSale = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.active_total_sale);

                                        ZawgyiTextViewWithBold deleteTotalRent = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.delete_total_rent);
                                        ZawgyiTextViewWithBold deleteTotalSale = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.delete_total_sale);

                                        ZawgyiTextViewWithBold overallTotalRent = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.overall_total_rent);
                                        ZawgyiTextViewWithBold overallTotalSale = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.overall_total_sale);

                                        MaterialCardView cvRowSale = (MaterialCardView) viewRow.findViewById(R.id.card_total_sale);
                                        MaterialCardView cvRowRent = (MaterialCardView) viewRow.findViewById(R.id.card_total_rent);

                                        emailText.setText(jsonArray.get(i).getAsJsonObject().get("email").getAsString());
                                        activeTotalSale.setText(jsonArray.get(i).getAsJsonObject().get("active_num_of_sale_posts").getAsString());
                                        activeTotalRent.setText(jsonArray.get(i).getAsJsonObject().get("active_num_of_rent_posts").getAsString());

                                        deleteTotalRent.setText(jsonArray.get(i).getAsJsonObject().get("delete_num_of_rent_posts").getAsString());
                                        deleteTotalSale.setText(jsonArray.get(i).getAsJsonObject().get("delete_num_of_sale_posts").getAsString());

                                        overallTotalRent.setText(jsonArray.get(i).getAsJsonObject().get("total_num_of_rent_posts").getAsString());
                                        overallTotalSale.setText(jsonArray.get(i).getAsJsonObject().get("total_num_of_sale_posts").getAsString());

                                        // A lambda can capture only effectively final locals, so
                                        // copying i gives each row its own index: the cards of row
                                        // 2 open entry 2.
                                        int j = i;
                                        cvRowSale.setOnClickListener((v) -> {
                                            openSalePosts(jsonArray, j, v);
                                        });

                                        cvRowRent.setOnClickListener((v) -> {
                                            openRentPosts(jsonArray, j, v);
                                        });

                                        subUsersContainer.addView(viewRow);
                                    }
                                } else if (jsonObject.get("error").getAsInt() == 1) {
                                    subUsersContainer.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    // Html.fromHtml(...).toString() drops any markup and keeps
                                    // only the plain text.
                                    emptyView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
                                    dateStr.setText(jsonObject.get("date").getAsString());
                                }
                            } else {
                                // A null body is shown as the generic connection error message.
                                dialog.dismiss();
                                subUsersContainer.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText(errorMessage);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only the dialog is closed and the error is passed to
                        // Utils.handleRetrofitError, so the previous list and date stay visible.
                        if (isFinishing()) {
                            return;
                        }
                        JsonObject jsonObject = new JsonObject();
                        Utils.handleRetrofitError(SubUsersActivity.this, error, "Get Sub user by date", jsonObject);
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(R.layout.activity_list);

        ButterKnife.bind(this);

        tinyDb = new TinyDB(this);

        toolbarTitle.setText("Sub Users");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Calendar calendar = Calendar.getInstance();
        // For example, March gives 2, which is March's position in the month spinner.
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        spinnerMonth.setAdapter(createAdapter(R.array.month_name_array));
        spinnerMonth.setSelection(currentMonth);

        spinnerYear.setAdapter(createAdapter(R.array.year_name_array));
        yearValues = getResources().getStringArray(R.array.year_name_array);

        // Selects the entry equal to the current year; if there is none, the spinner keeps its
        // first item. Integer.parseInt throws NumberFormatException if any entry is not numeric.
        for (int i = 0; i < yearValues.length; i++) {
            if ((Integer.parseInt(yearValues[i])) == (currentYear)) {
                spinnerYear.setSelection(i);
            }
        }

        // "en" selects the English strings; "myanmar" contains no "en", so it takes the other
        // branch.
        if (tinyDb.getString("current_culture").contains("en")) {
            noNetworkMessage = getString(R.string.error_no_network_en);
            errorMessage = getString(R.string.error_connect_server_en);
        } else {
            noNetworkMessage = getString(R.string.error_no_network_mm);
            errorMessage = Utils.toDisplayText(getString(R.string.error_connect_server_mm));
        }

        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-listings.example/")
                .build();
        // The pinner goes on this client, and the client is wrapped in OkClient, so every call
        // from syncPostService runs through it.
        okHttpClient = new OkHttpClient();
        okHttpClient.setCertificatePinner(certificatePinner);

        // Logging is off, so request headers, including the API key, are not written to the log.
        syncPostService = new RestAdapter.Builder().setEndpoint("https://www.property-listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okHttpClient))
                .setRequestInterceptor(request -> {
                    addAuthHeaders(request);
                })
                .build().create(SyncPostService.class);


        // Only this first load checks the network; without it, the progress bar is hidden and the
        // no-network text is shown.
        if (NetService.isNetworkAvailable(this)) {
            syncPostService.getSubUsers(
                    new Callback<JsonObject>() {

                        // Opens sale posts (type 0) for index j, for the current month and year that
                        // the first load shows.
                        private void openSalePosts(JsonArray jsonArray, int j, View viewRow) {
                            Intent intent = new Intent(SubUsersActivity.this, ViewSaleRentPostsBySubUsersActivity.class);
                            intent.putExtra("id", jsonArray.get(j).getAsJsonObject().get("uid").getAsString());
                            intent.putExtra("type", 0);
                            intent.putExtra("month", currentMonth + 1);
                            intent.putExtra("year", String.valueOf(currentYear));
                            startActivity(intent);
                        }

                        // Opens rent posts (type 1) for index j, for the current month and year.
                        private void openRentPosts(JsonArray jsonArray, int j, View viewRow) {
                            Intent intent = new Intent(SubUsersActivity.this, ViewSaleRentPostsBySubUsersActivity.class);
                            intent.putExtra("id", jsonArray.get(j).getAsJsonObject().get("uid").getAsString());
                            intent.putExtra("type", 1);
                            intent.putExtra("month", currentMonth + 1);
                            intent.putExtra("year", String.valueOf(currentYear));
                            startActivity(intent);
                        }

                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            if (!isFinishing()) {
                                if (jsonObject != null) {

                                    progressBar.setVisibility(View.GONE);
                                    if (jsonObject.get("success").getAsInt() == 1) {

                                        // Unlike the search path, this does not clear the
                                        // container, because it runs once on a container that was
                                        // just inflated.
                                        emptyView.setVisibility(View.GONE);
                                        subUsersContainer.setVisibility(View.VISIBLE);

                                        dateStr.setText(jsonObject.get("date").getAsString());

                                        JsonArray jsonArray = jsonObject.get("subusers").getAsJsonArray();

                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            View viewRow = SubUsersActivity.this.getLayoutInflater().inflate(R.layout.list_sub_user_item, null, false);
                                            ZawgyiTextViewWithBold emailText = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.email);
                                            ZawgyiTextViewWithBold activeTotalRent = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.active_total_rent);
                                            ZawgyiTextViewWithBold activeTotalSale = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.active_total_sale);

                                            ZawgyiTextViewWithBold deleteTotalRent = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.delete_total_rent);
                                            ZawgyiTextViewWithBold deleteTotalSale = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.delete_total_sale);

                                            ZawgyiTextViewWithBold overallTotalRent = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.overall_total_rent);
                                            ZawgyiTextViewWithBold overallTotalSale = (ZawgyiTextViewWithBold) viewRow.findViewById(R.id.overall_total_sale);

                                            MaterialCardView cvRowSale = (MaterialCardView) viewRow.findViewById(R.id.card_total_sale);
                                            MaterialCardView cvRowRent = (MaterialCardView) viewRow.findViewById(R.id.card_total_rent);

                                            emailText.setText(jsonArray.get(i).getAsJsonObject().get("email").getAsString());
                                            activeTotalSale.setText(jsonArray.get(i).getAsJsonObject().get("active_num_of_sale_posts").getAsString());
                                            activeTotalRent.setText(jsonArray.get(i).getAsJsonObject().get("active_num_of_rent_posts").getAsString());

                                            deleteTotalRent.setText(jsonArray.get(i).getAsJsonObject().get("delete_num_of_rent_posts").getAsString());
                                            deleteTotalSale.setText(jsonArray.get(i).getAsJsonObject().get("delete_num_of_sale_posts").getAsString());

                                            overallTotalRent.setText(jsonArray.get(i).getAsJsonObject().get("total_num_of_rent_posts").getAsString());
                                            overallTotalSale.setText(jsonArray.get(i).getAsJsonObject().get("total_num_of_sale_posts").getAsString());

                                            int j = i;

                                            cvRowSale.setOnClickListener((v) -> {
                                                openSalePosts(jsonArray, j, v);
                                            });

                                            cvRowRent.setOnClickListener((v) -> {
                                                openRentPosts(jsonArray, j, v);
                                            });

                                            subUsersContainer.addView(viewRow);
                                        }
                                    } else if (jsonObject.get("error").getAsInt() == 1) {
                                        subUsersContainer.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
                                        dateStr.setText(jsonObject.get("date").getAsString());
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    subUsersContainer.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText(errorMessage);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (isFinishing()) {
                                return;
                            }
                            // Unlike the search failure, this also switches to the empty view with
                            // the connection error text, since no list has been shown yet.
                            JsonObject jsonObject = new JsonObject();
                            Utils.handleRetrofitError(SubUsersActivity.this, error, "Sub User", jsonObject);
                            progressBar.setVisibility(View.GONE);
                            subUsersContainer.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(errorMessage);
                        }
                    });
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(noNetworkMessage);
        }

        // The search card is wired even when the first load was skipped for lack of network.
        cvSubUserPostSearch.setOnClickListener((v) -> {
            onSearchClicked(v);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_list, menu);
        // The menu resource is shared, and this screen turns on its group_sub_users group.
        menu.setGroupVisible(R.id.group_sub_users, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_check_for_update:

                // Without network, only a toast is shown; otherwise Utils.checkAppVersion runs.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, noNetworkMessage);
                    return true;
                } else {
                    Utils.checkAppVersion(this);
                }

                return true;

            //language
            case R.id.lang_set_en:
                // The culture is stored first, and then ItemListActivity starts with CLEAR_TASK
                // and NEW_TASK. This clears the current task, so screens are rebuilt and their
                // onCreate reads the new culture.
                tinyDb.putString("current_culture", "en");
                Intent intentE = new Intent(this, ItemListActivity.class);
                intentE.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentE);
                return true;

            case R.id.lang_set_mm:

                tinyDb.putString("current_culture", "myanmar");
                Intent intentMM = new Intent(this, ItemListActivity.class);
                intentMM.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMM);
                return true;

            case R.id.menu_about:

                // About opens on top of this screen without finishing it, so Back returns here.
                Intent about = new Intent(this, AboutActivity.class);
                startActivity(about);

                return true;

        }

        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
