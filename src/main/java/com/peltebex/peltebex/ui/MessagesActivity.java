/*
 * Shows the stored notification messages as a list, newest first, and handles taps on their links,
 * post cards and download buttons. onCreate reads every row of the notimsg table into five
 * parallel lists that share one index per row, then hands them to MyListAdapter. getView builds
 * each row from those lists. openLink turns recognised site paths into in-app detail screens and
 * sends anything else to a web view. The fromNotification flag, set when the activity is launched
 * with isNoti "true", makes back and up navigation start ItemListActivity.
 */
package com.peltebex.peltebex.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends AppCompatActivity {


    TinyDB tinyDb;

    SQLiteDatabase database;
    Cursor cursor;
    /**
     * Row texts from the msg column, or a single "No Message" placeholder when the table is empty;
     * its size is the adapter's count.
     */
    List messages = new ArrayList();

    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    Toolbar toolbar;
    ListView listView;

    /**
     * The lists below are filled in step with messages, so index pos refers to the same database
     * row in each. They stay empty when the table has no rows.
     */
    List urls = new ArrayList();

    List longMessages = new ArrayList();
    List imageUrls = new ArrayList();
    List downloadUrls = new ArrayList();
    /**
     * 1 when opened from a push notification with isNoti "true", otherwise 0; read by
     * onBackPressed and the home menu item.
     */
    private int fromNotification = 0;


    /**
     * Renders rows straight from the activity's parallel lists rather than from the ArrayAdapter's
     * own storage, which is why getCount is overridden.
     */
    public class MyListAdapter extends ArrayAdapter {
        public MyListAdapter(Context context) {
            super(context, R.layout.list_item_message);
        }


        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public View getView(final int pos, View revised, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.list_item_message, null);

            ZawgyiTextViewWithBold titleView = (ZawgyiTextViewWithBold) view.findViewById(R.id.title);
            // Text is first converted to Unicode. When Utils.isUnicodeFontNeeded() returns true,
            // it is overwritten with the Zawgyi conversion instead. The same two-step pattern is
            // used for every text set in this adapter.
            titleView.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, (String) messages.get(pos)));
            if (Utils.isUnicodeFontNeeded()) {
                titleView.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, (String) messages.get(pos)));
            }
            final ZawgyiTextViewWithBold longMessage = view.findViewById(R.id.message_long_message);
            final LinearLayout messageLayoutContainer = view.findViewById(R.id.message_layout_container);

            // The size check covers the empty-table case: messages then holds only the placeholder
            // while longMessages is empty, so get(pos) would fail. The image, url and download
            // checks below guard the same case.
            if (longMessages.size() > 0) {
                if (longMessages.get(pos) != null && !longMessages.get(pos).equals("")) {
                    final JsonParser parser = new JsonParser();

                    try {
                        // A long message may hold a JSON array of post objects. Each needs
                        // post_id, post_title and post_photo_thumbnail_path as strings. If
                        // parsing, the cast to JsonArray or a key lookup throws, the catch shows
                        // the raw text instead. For example, a plain sentence either fails to
                        // parse or yields a non-array element, and the cast throws.
                        JsonElement jsonElement = parser.parse((String) longMessages.get(pos));
                        // postsArray is an activity field, so it holds whichever row was bound
                        // last; the loop reads it only within this call.
                        postsArray = (JsonArray) jsonElement;
                        longMessage.setVisibility(View.GONE);
                        messageLayoutContainer.setVisibility(View.VISIBLE);

                        for (int i = 0; i < postsArray.size(); i++) {
                            JsonObject post = postsArray.get(i).getAsJsonObject();
                            View root = getLayoutInflater().inflate(R.layout.search_layout_item, null, false);

                            View divider = root.findViewById(R.id.divider);
                            ZawgyiTextView title = root.findViewById(R.id.post_title);
                            title.setMaxLines(2);
                            MaterialCardView layout = root.findViewById(R.id.search_result_item);
                            ImageView thumbnail = root.findViewById(R.id.post_photo_thumbnail_path);
                            title.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.get("post_title").getAsString())));
                            if (Utils.isUnicodeFontNeeded()) {
                                title.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.get("post_title").getAsString())));
                            }
                            // Thumbnails are resized to 100 by 70 dp, converted to pixels for this
                            // device.
                            Picasso.with(MessagesActivity.this)
                                    .load(post.get("post_photo_thumbnail_path").getAsString())
                                    .resize(Utils.dpToPx(getApplicationContext(), 100), Utils.dpToPx(getApplicationContext(), 70))
                                    .into(thumbnail);

                            layout.setOnClickListener(v -> openPostDetail(post, v));

                            // The divider is hidden only under the last card, so a one-post array
                            // shows no divider at all.
                            if (i == postsArray.size() - 1) {
                                divider.setVisibility(View.GONE);
                            }
                            messageLayoutContainer.addView(root);
                        }

                    } catch (Exception ex) {
                        // Any cards already added before the failure stay in the container, but
                        // the whole container is hidden.
                        messageLayoutContainer.setVisibility(View.GONE);
                        longMessage.setVisibility(View.VISIBLE);
                        longMessage.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, (String) longMessages.get(pos)));
                        if (Utils.isUnicodeFontNeeded()) {
                            longMessage.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, (String) longMessages.get(pos)));
                        }
                    }
                } else {
                    longMessage.setVisibility(View.GONE);
                    messageLayoutContainer.setVisibility(View.GONE);

                }
            } else {
                longMessage.setVisibility(View.GONE);
                messageLayoutContainer.setVisibility(View.GONE);
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            final MaterialCardView downloadBtn = view.findViewById(R.id.download_button);
            Utils.dpToPx(getApplicationContext(), 240);

            ZawgyiTextViewWithBold urlView = (ZawgyiTextViewWithBold) view.findViewById(R.id.url_view);

            if (imageUrls.size() <= 0) {
                imageView.setVisibility(View.GONE);
            } else {
                if (imageUrls.get(pos) == null || imageUrls.get(pos).equals("")) {
                    imageView.setVisibility(View.GONE);
                } else {


                    imageView.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext())
                            .load(imageUrls.get(pos).toString())
                            .into(imageView);
                }
            }
            if (urls.size() <= 0) {
                urlView.setVisibility(View.GONE);
            } else {
                if (urls.get(pos) == null || urls.get(pos).equals("")) {
                    urlView.setVisibility(View.GONE);
                } else {
                    urlView.setVisibility(View.VISIBLE);
                    urlView.setText(urls.get(pos).toString());
                    // Opens the link as soon as the finger goes down. Returning true consumes
                    // every touch event on this view.
                    urlView.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            String url = (String) urls.get(pos);
                            openLink(url);
                        }
                        return true;
                    });
                }
            }
            if (downloadUrls.size() <= 0) {
                downloadBtn.setVisibility(View.GONE);
            } else {
                if (downloadUrls.get(pos) == null || downloadUrls.get(pos).equals("")) {
                    downloadBtn.setVisibility(View.GONE);
                } else {
                    downloadBtn.setVisibility(View.VISIBLE);
                }
            }

            // The listener is attached even when the button is hidden. It can only be tapped when
            // downloadUrls has a non-null, non-empty entry at pos.
            downloadBtn.setOnClickListener(v -> {
                if (NetService.isNetworkAvailable(getApplicationContext())) {
                    // A download value of "apk" is not a file; it means open the app's store
                    // listing, in the store app when one is found, otherwise in a browser.
                    if (((String) downloadUrls.get(pos)).equalsIgnoreCase("apk")) {
                        if (isMarketInstalled(MessagesActivity.this)) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.peltebex.peltebex")));
                            } catch (android.content.ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.peltebex.peltebex")));
                            }
                        } else {
                            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.peltebex.peltebex");
                            Intent i = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(i);
                        }
                    } else {
                        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);


                        Uri Download_Uri = Uri.parse(downloadUrls.get(pos).toString());
                        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                        //Restrict the types of networks over which this download may proceed.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        //Set whether this download may proceed over a roaming connection.
                        request.setAllowedOverRoaming(false);
                        //Set the local destination for the downloaded file to the public Downloads directory
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Download_Uri.getLastPathSegment());

                        //Show the download notification while running and after completion
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        downloadManager.enqueue(request);
                    }
                } else {

                    // With no network, neither the store listing nor a download is attempted; only
                    // this toast is shown.
                    toast = new ZgToast(getApplicationContext());
                    toast.setDefaultStyle();
                    toast.setMessage(getResources().getString(R.string.check_internet));
                    toast.show();

                }
            });


            return view;
        }

        /**
         * post_id arrives as a JSON string and is parsed to an int. A non-numeric value throws
         * from the click listener, since nothing catches it here.
         */
        private void openPostDetail(JsonObject post, View v) {
            Intent intent = new Intent(MessagesActivity.this, GeneralDetailActivity.class);
            intent.putExtra("tab_position", 0);
            intent.putExtra("post_id", Integer.parseInt(post.get("post_id").getAsString()));
            startActivity(intent);
        }
    }


    DownloadManager downloadManager;
    ZawgyiTextViewWithBold titleView;
    JsonArray postsArray;
    ZgToast toast;


    /**
     * The screen closes first. When it was opened from a notification, ItemListActivity is then
     * started, so the user lands on the main list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (fromNotification == 1) {
            startActivity(new Intent(this, ItemListActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        tinyDb = new TinyDB(this);
        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen("Notification List Screen");



        // The database file is opened at a fixed app-data path and created if absent.
        // Utils.ensureMessagesDb runs before the query that needs the notimsg table.
        database = SQLiteDatabase.openDatabase("data/data/com.peltebex.peltebex/messagesDB", null, SQLiteDatabase.CREATE_IF_NECESSARY);
        Utils.ensureMessagesDb(this, "Message Activity");
        // Ordering by id descending puts the newest notification at the top of the list.
        cursor = database.rawQuery("select * from notimsg order by id desc",null);
        if (cursor.getCount() > 0) {
            while(cursor.moveToNext()){
                // All five columns are read for each row, keeping the lists the same length and
                // aligned by index for the adapter.
                messages.add(cursor.getString(cursor.getColumnIndex("msg")));
                urls.add(cursor.getString(cursor.getColumnIndex("url")));
                longMessages.add(cursor.getString(cursor.getColumnIndex("long_message")));
                imageUrls.add(cursor.getString(cursor.getColumnIndex("imageURL")));
                downloadUrls.add(cursor.getString(cursor.getColumnIndex("download")));
            }
        } else {
            messages.add("No Message");
        }

        // Every value has been copied into the lists, so the cursor and database are closed before
        // any view is built.
        cursor.close();
        database.close();

        toolbar = findViewById(R.id.toolbar);
        titleView = (ZawgyiTextViewWithBold) findViewById(R.id.toolbar_title);
        titleView.setText(getResources().getString(R.string.notification));
        listView = (ListView) findViewById(R.id.list_view);


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.str_messages));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The adapter is set only after the lists are fully loaded; getCount reads messages.size()
        // directly.
        listView.setAdapter(new MyListAdapter(this));

        Intent fromNotificationIntent = getIntent();

        // to know whether from push or not
        if (fromNotificationIntent.hasExtra("isNoti")) {
            String showPopupNotic = fromNotificationIntent.getStringExtra("isNoti");

            if(showPopupNotic.equals("true")){

                fromNotification = 1;
                //to open pop up
                Intent intentShowPopup = new Intent(this, ShowPopUp.class);
                intentShowPopup.putExtra("Alert", fromNotificationIntent.getStringExtra("Alert"));
                intentShowPopup.putExtra("url", fromNotificationIntent.getStringExtra("url"));
                intentShowPopup.putExtra("download", fromNotificationIntent.getStringExtra("download"));
                intentShowPopup.putExtra("image_url", fromNotificationIntent.getStringExtra("image_url"));
                intentShowPopup.putExtra("long_message", fromNotificationIntent.getStringExtra("long_message"));
                // FLAG_ACTIVITY_NEW_TASK is set on the popup intent before it is started.
                intentShowPopup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentShowPopup);

            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.setGroupVisible(R.id.group_messages, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation follows the same rule as onBackPressed: finish, then start
                // ItemListActivity only when opened from a notification.
                finish();


                if (fromNotification == 1) {
                    startActivity(new Intent(this, ItemListActivity.class));
                }

                return true;

            case R.id.ma_version:
                // The version check runs only with a network connection; otherwise a toast asks
                // the user to check the network.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.check_network));
                } else {
                    Utils.checkAppVersion(this);
                }

                return true;
            case R.id.myanmar_culture:


                // The chosen culture is stored under "current_culture" before ItemListActivity is
                // restarted. CLEAR_TASK with NEW_TASK removes the existing task, including this
                // screen.
                tinyDb.putString("current_culture", "myanmar");

                Intent myanmarCultureIntent = new Intent(this, ItemListActivity.class);
                myanmarCultureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myanmarCultureIntent);

                return true;

            case R.id.english_culture:

                tinyDb.putString("current_culture", "en");
                Intent engCultureIntent = new Intent(this, ItemListActivity.class);

                engCultureIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(engCultureIntent);

                return true;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static wrapper that asks the given activity whether a store app is installed.
     */
    private static boolean isMarketInstalled(MessagesActivity myActivity) {
        return myActivity.hasMarketApp();
    }

    /**
     * Scans the installed packages and stops at the first package name that matches either of the
     * two store names checked below.
     */
    private boolean hasMarketApp() {
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        boolean hasMarket = false;

        for (PackageInfo info : packs) {
            if (info.packageName.equals("com.google.market") ||
                    info.packageName.equals("com.android.vending")) {
                hasMarket = true;
                break;
            }

        }
        return hasMarket;
    }

    /**
     * Recognised paths open native screens; anything else, or a recognised path whose id is not a
     * number, falls through to AdWebViewActivity. For example, "/en/rent/123" gives segments [en,
     * rent, 123], tab_position 1, post_id 123 and imh_noti_eng true. "/sale/45" gives tab_position
     * 0, since sale has no case.
     */
    private void openLink(String url) {


        List<String> segments = Uri.parse(url).getPathSegments();


        // The first test takes a listing type as the first segment with an id after it. The second
        // takes the same shape behind an "en" prefix, which needs at least three segments.
        if ((segments.size() > 1 && (segments.get(0).equals("sale") || segments.get(0).equals("rent") ||
                segments.get(0).equals("to-buy") || segments.get(0).equals("to-rent"))) || (segments.size() > 2 && segments.get(0).equals("en") &&
                (segments.get(1).equals("sale") || segments.get(1).equals("rent") ||
                        segments.get(1).equals("to-buy") || segments.get(1).equals("to-rent")))
        ) {
            try {
                Intent intent = new Intent(this, ItemDetailActivity.class);

                String postType = "";
                int post_id = 0;
                // For an "en" path the type and id shift one segment right. The same test picks
                // the branch here, so the indexes always match the condition above.
                if (segments.size() > 2 && segments.get(0).equals("en")) {

                    postType = segments.get(1);
                    post_id = Integer.parseInt(segments.get(2));
                    intent.putExtra("imh_noti_eng", true);

                } else {

                    postType = segments.get(0);
                    post_id = Integer.parseInt(segments.get(1));
                    intent.putExtra("imh_noti_eng", false);

                }
                int selectedPosition = 0;
                // Types with no case, such as sale, keep tab_position 0. The to-buy and to-rent
                // values 100 and 101 are for UI handling only.
                switch (postType) {
                    case "rent":
                        selectedPosition = 1;
                        break;
                    case "hostel":
                        selectedPosition = 4;
                        break;
                    //Internal use cases for UI handling
                    case "to-buy":
                        //buy
                        selectedPosition = 100;
                        break;
                    case "to-rent":
                        //rent
                        selectedPosition = 101;
                        break;
                }


                intent.putExtra("tab_position", selectedPosition);
                intent.putExtra("post_id", post_id);
                intent.putExtra("own_post", false);
                intent.putExtra("imh_noti_click", true);

                startActivity(intent);
                // The return skips the web-view fallback. If parseInt throws first, the catch lets
                // control reach the web view below.
                return;

            } catch (Exception ex) {
                //ignore and open as link
            }
        } else {
            // Checked only when the listing test failed. It matches /news/read/{id} or
            // /en/news/read/{id}, so "/news/read/77" opens GeneralDetailActivity with post_id 77.
            if ((segments.size() > 2 && segments.get(0).equals("news") && segments.get(1).equals("read"))
                    || (segments.size() > 3 && segments.get(0).equals("en") && segments.get(1).equals("news") && segments.get(2).equals("read"))) {
                try {
                    Intent intent = new Intent(this, GeneralDetailActivity.class);

                    int postID = 0;
                    if (segments.get(0).equals("en")) {
                        postID = Integer.parseInt(segments.get(3));
                        intent.putExtra("imh_noti_eng", true);
                    } else {
                        postID = Integer.parseInt(segments.get(2));
                        intent.putExtra("imh_noti_eng", false);
                    }
                    intent.putExtra("tab_position", 0);
                    intent.putExtra("post_id", postID);

                    intent.putExtra("imh_noti_click", true);

                    startActivity(intent);
                    return;

                } catch (Exception ex) {
                    //ignore and open as link
                }
            }
        }

        // The fallback for every other URL, and for recognised paths whose id could not be parsed.
        // The full original URL is passed along with from_noti_link set.
        Intent intent1 = new Intent(this, AdWebViewActivity.class);
        intent1.putExtra("from_noti_link", true);
        intent1.putExtra("url", url);

        startActivity(intent1);
    }
}
