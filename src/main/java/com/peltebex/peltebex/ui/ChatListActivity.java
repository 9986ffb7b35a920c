/*
 * Shows the chat inbox in a WebView that loads a local asset page and exposes a
 * JavascriptCallbacks object to it under the name "app". onCreate binds views, sets up the
 * toolbar, reads the isNoti extra and runs a session check through a Retrofit service whose
 * requests carry the stored user id and API key. It also starts a push-token fetch when the shared
 * token in ItemListActivity is empty. Leaving by back or by the up button first calls the page's
 * destroyInbox function, and when the screen was opened from a notification, ItemListActivity is
 * started so the user lands on the list.
 */
package com.peltebex.peltebex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.messaging.FirebaseMessaging;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.util.Objects;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ChatListActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    TinyDB tinyDb;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Set from the isNoti intent extra in onCreate. It is false when the extra is absent, and then
     * leaving just uses the default back or finish handling.
     */
    private boolean fromNotification = false;

    /**
     * Builds a Retrofit service with logging off and hands it to Utils.checkSessionExpired along
     * with this activity and tinyDb, so tinyDb must already be assigned when this runs.
     */
    private void syncPosts() {
        OkHttpClient client = new OkHttpClient();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.realestate.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(client))
                .setRequestInterceptor(request -> {
                    // Runs for each request the service makes, so the headers carry whatever
                    // TinyDB holds when the request goes out.
                    addAuthHeaders(request);
                })
                .build();
        SyncPostService syncPostService = restAdapter.create(SyncPostService.class);
        Utils.checkSessionExpired(syncPostService, this, tinyDb);
    }

    /**
     * user_id is stored as an int and sent as its decimal text, for example 42 becomes "42".
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Asks Firebase Messaging for the device token asynchronously and stores it in the static
     * ItemListActivity.fcmToken only when the task succeeds. On failure the field keeps its old
     * value.
     */
    private void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    ItemListActivity.fcmToken = task.getResult();
                });
    }

    @Override
    public void onBackPressed() {
        // Tells the page to tear down the inbox before the activity goes away.
        webView.loadUrl("javascript:destroyInbox()");
        // When opened from a notification, back starts ItemListActivity and finishes this screen
        // instead of using the default back handling.
        if (fromNotification) {
            startActivity(new Intent(this, ItemListActivity.class));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatlist);

        // Must run after setContentView and before mToolbar or webView are touched, because it
        // fills those fields.
        ButterKnife.bind(this);

        mToolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        ZawgyiTextViewWithBold toolbarTitle = (ZawgyiTextViewWithBold) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.inbox_title);

        // Created before syncPosts, which passes it to the session check and reads it for the
        // request headers.
        tinyDb = new TinyDB(this);

        fromNotification = getIntent().getBooleanExtra("isNoti", false);

        syncPosts();

        if (ItemListActivity.fcmToken.isEmpty()) {
            fetchPushToken();
        }
        // JavaScript must be on for the asset page and the bridge below. The interface is added
        // before loadUrl so the page can reach "app" once it loads.
        webView.getSettings().setJavaScriptEnabled(true);
        JavascriptCallbacks.Options options = new JavascriptCallbacks.Options(
                "inbox",
                ItemListActivity.fcmToken,
                Utils.getHashedUserId(getApplicationContext()),
                Utils.buildTalkJsUser(tinyDb, getApplicationContext())
        );
        webView.addJavascriptInterface(new JavascriptCallbacks(options, this), "app");
        webView.loadUrl("file:///android_asset/index.html");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_file, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up differs from back: it always finishes, and it starts ItemListActivity only
                // when the screen was opened from a notification.
                webView.loadUrl("javascript:destroyInbox()");
                if (fromNotification) {
                    startActivity(new Intent(this, ItemListActivity.class));
                }
                finish();
                return true;
            case R.id.action_check_new_app_version:
                // Without a network a toast is shown, and the item still counts as handled.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.internet_connection_error_msg));
                    return true;
                }
                Utils.checkAppVersion(this);
                return true;
            case R.id.action_contact:
                Intent contactActivityIntent = new Intent(this, AboutActivity.class);
                startActivity(contactActivityIntent);
                return true;
            case R.id.action_language_ptm:
                // Saves the chosen culture, then starts ItemListActivity with NEW_TASK and
                // CLEAR_TASK, which clears the task's existing activities so the screens are
                // rebuilt under the new setting.
                this.tinyDb.putString("current_culture", "myanmar");
                Intent localeInMyanmarIntent = new Intent(this, ItemListActivity.class);
                localeInMyanmarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(localeInMyanmarIntent);
                return true;
            case R.id.action_language_en:
                this.tinyDb.putString("current_culture", "en");
                Intent localeInEnglishIntent = new Intent(this, ItemListActivity.class);
                localeInEnglishIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(localeInEnglishIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
