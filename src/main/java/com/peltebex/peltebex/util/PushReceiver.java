/*
 * Handles two kinds of broadcast: push messages and connectivity changes. For every broadcast it
 * opens the local messages database and makes sure the notimsg table exists. For a push it stores
 * the message fields in that table, then builds a tap intent and passes it to showNotification,
 * which fetches the optional image and posts a notification keyed by a numeric id. The tap intent
 * opens a listing screen for sale, rent, to-buy or to-rent links, a news screen for news/read
 * links, and otherwise the messages screen. On a connectivity change it starts the registration
 * task if TinyDB says the device is not registered yet; that task registers with Pushy, reports
 * the token to the server and records the outcome back in TinyDB.
 */
package com.peltebex.peltebex.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.model.ServerFailedResponse;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.ItemListActivity;
import com.peltebex.peltebex.ui.MessagesActivity;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; showNotification and the registration task read it from
     * here rather than taking it as a parameter.
     */
    Context context;
    /**
     * Shared with the registration task's RestAdapter; onReceive sets its certificate pinner
     * before that task is constructed.
     */
    OkHttpClient httpClient = new OkHttpClient();
    /**
     * Opened in onReceive; the push branch closes it right after its insert, before any
     * notification is built.
     */
    SQLiteDatabase database;
    TinyDB tinyDb;
    /**
     * Used both as the notification id and as the suffix of the tap intent's action. It starts as
     * the push's insertid extra (0 when absent) and is then replaced by the post or news id parsed
     * from the link.
     */
    String insertId;

    /**
     * Posts one notification whose id is messageId parsed as an int, so a later push with the same
     * id replaces the earlier one instead of adding a second. messageId must be a decimal int
     * string; otherwise Integer.parseInt throws NumberFormatException out of this method after the
     * image has already been fetched.
     */
    private void showNotification(Intent intent, String title, String message, String messageId, String imageUrl) {
        int importance;

        // Attach the notification data to the notification
        // A push that replaces one with the same action also replaces where its tap leads
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String app_replaceMsg = Utils.toDisplayText(message);
        Bitmap bigPicture = null;
        // A 1x1 alpha-only bitmap handed to bigLargeIcon, so the expanded big-picture view shows
        // this blank icon instead of repeating the downloaded picture as its large icon.
        Bitmap largeIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);

        // The download runs inline on the calling thread. An empty imageUrl makes new URL throw
        // MalformedURLException, which is caught, so bigPicture stays null and the plain layout
        // below is used. A stream that BitmapFactory cannot decode also leaves it null.
        try {
            URL url = new URL(imageUrl);
            try (InputStream in = url.openConnection().getInputStream()) {
                bigPicture = BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }

        // From Android O on, a notification must name a channel. The channel is created on every
        // call; repeat calls with the same id keep the channel the system already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "peltebex_channel_01", channelName = "house_app_channel";
            importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{1000, 1000, 1000});
            mChannel.setShowBadge(false);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder notiBuilder;
            
            // Only the chosen style differs: with a picture the notification gets BigPictureStyle
            // and the picture as its large icon, without one it is plain text.
            if (bigPicture != null) {
                notiBuilder = new NotificationCompat.Builder(context, channelId)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setContentTitle(title)
                        .setContentText(app_replaceMsg)
                        .setSmallIcon(R.drawable.noti_small_icon)
                        .setColor(ContextCompat.getColor(context, R.color.imyanmarpurple))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(bigPicture)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bigPicture)
                                .bigLargeIcon(largeIcon));
            } else {
                notiBuilder = new NotificationCompat.Builder(context, channelId)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setContentTitle(title)
                        .setContentText(app_replaceMsg)
                        .setSmallIcon(R.drawable.noti_small_icon)
                        .setColor(ContextCompat.getColor(context, R.color.imyanmarpurple))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);
            }

            // upsert the notification
            mNotificationManager.notify(Integer.parseInt(messageId), notiBuilder.build());
        } else {
            // Before Android O there are no channels, so high priority and the vibration pattern
            // are set on each notification instead.
            Notification notification;

            if (bigPicture != null) {
                notification = new NotificationCompat.Builder(context)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setContentTitle(title)
                        .setContentText(app_replaceMsg)
                        .setSmallIcon(R.drawable.noti_small_icon)
                        .setColor(context.getResources().getColor(R.color.imyanmarpurple))
                        .setLargeIcon(bigPicture)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bigPicture)
                                .bigLargeIcon(largeIcon))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .build();
            } else {
                notification = new NotificationCompat.Builder(context)
                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                        .setContentTitle(title)
                        .setContentText(app_replaceMsg)
                        .setSmallIcon(R.drawable.noti_small_icon)
                        .setColor(context.getResources().getColor(R.color.imyanmarpurple))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .build();
            }

            // Get an instance of the NotificationManager service
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Build the notification and display it
            notificationManager.notify(Integer.parseInt(messageId), notification);
        }
    }

    /**
     * Runs for every broadcast this receiver gets. The push and connectivity branches are chosen
     * by the action string, compared case-insensitively.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Assign class-level variable with context (used inside the registration task)
        this.context = context;
        String title;
        tinyDb = new TinyDB(context);
        // This handle is opened on every broadcast, including connectivity changes. It is closed
        // in the push branch and the connectivity branch.
        database = SQLiteDatabase.openDatabase("data/data/com.peltebex.peltebex/messagesDB", null, SQLiteDatabase.CREATE_IF_NECESSARY);
        Utils.ensureMessagesDb(context, "PushReceiver");

        // Only id and msg are always filled. Each insert below names just the columns that have
        // values, so the rest stay NULL.
        database.execSQL("create table if not exists notimsg(id integer PRIMARY KEY AUTOINCREMENT,msg text,url text,long_message text,imageURL text,download text)");
        Utils.ensureTableColumn(context, database, "notimsg", "url");

        // Is the notification intent?
        if (intent.getAction().equalsIgnoreCase("pushy.me")) {
            // It is - this is a push notification
            title = context.getResources().getString(R.string.pushy_noti_title);
            // The id the sender attached, or 0 when missing. With a missing id, every such push
            // uses notification id 0 and replaces the last one.
            insertId = String.valueOf(intent.getIntExtra("insertid", 0));

            // A push carrying a talkjs extra is neither stored nor shown.
            String talkjsRequest = intent.getStringExtra("talkjs");
            if (talkjsRequest != null) {
                // return if the request is talkjs
                database.close();
                return;
            }

            // Each missing string extra becomes "", so the checks below treat absent and empty the
            // same way.
            String message = "";
            if (intent.getStringExtra("message") != null) {
                message = intent.getStringExtra("message");
            }
            String url = "";
            if (intent.getStringExtra("url") != null) {
                url = intent.getStringExtra("url");
                url = url.trim().toString();
            }
            String download = "";
            if (intent.getStringExtra("download") != null) {
                download = intent.getStringExtra("download");
            }
            String imgUrl = "";
            if (intent.getStringExtra("img") != null) {
                imgUrl = intent.getStringExtra("img");
            }
            String longMessage = "";
            if (intent.getStringExtra("lmessage") != null) {
                longMessage = intent.getStringExtra("lmessage");
            }

            String strSQL;
            // insert iMH database
            if (!url.equals("") && !longMessage.equals("") && !imgUrl.equals("") && !download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url,long_message,imageURL,download) VALUES(?,?,?,?,?)";
                database.execSQL(strSQL, new String[]{message, url, longMessage, imgUrl, download});
            } else if (!url.equals("") && !longMessage.equals("") && !download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url,long_message,download) VALUES(?,?,?,?)";
                database.execSQL(strSQL, new String[]{message, url, longMessage, download});
            } else if (!url.equals("") && !imgUrl.equals("") && !download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url,imageURL,download) VALUES(?,?,?,?)";
                database.execSQL(strSQL, new String[]{message, url, imgUrl, download});
            } else if (!longMessage.equals("") && !imgUrl.equals("") && !download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,long_message,imageURL,download) VALUES(?,?,?,?)";
                database.execSQL(strSQL, new String[]{message, longMessage, imgUrl, download});
            } else if (!url.equals("") && !download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url,download) VALUES(?,?,?)";
                database.execSQL(strSQL, new String[]{message, url, download});
            } else if (!longMessage.equals("") && !download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,long_message,download) VALUES(?,?,?)";
                database.execSQL(strSQL, new String[]{message, longMessage, download});
            } else if (!imgUrl.equals("") && !download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,imageURL,download) VALUES(?,?,?)";
                database.execSQL(strSQL, new String[]{message, imgUrl, download});
            } else if (!download.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,download) VALUES(?,?)";
                database.execSQL(strSQL, new String[]{message, download});
            } else if (!url.equals("") && !longMessage.equals("") && !imgUrl.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url,long_message,imageURL) VALUES(?,?,?,?)";
                database.execSQL(strSQL, new String[]{message, url, longMessage, imgUrl});
            } else if (!url.equals("") && !longMessage.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url,long_message) VALUES(?,?,?)";
                database.execSQL(strSQL, new String[]{message, url, longMessage});
            } else if (!url.equals("") && !imgUrl.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url,imageURL) VALUES(?,?,?)";
                database.execSQL(strSQL, new String[]{message, url, imgUrl});
            } else if (!longMessage.equals("") && !imgUrl.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,long_message,imageURL) VALUES(?,?,?)";
                database.execSQL(strSQL, new String[]{message, longMessage, imgUrl});
            } else if (!url.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,url) VALUES(?,?)";
                database.execSQL(strSQL, new String[]{message, url});
            } else if (!longMessage.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,long_message) VALUES(?,?)";
                database.execSQL(strSQL, new String[]{message, longMessage});
            } else if (!imgUrl.equals("")) {
                strSQL = "INSERT INTO notimsg(msg,imageURL) VALUES(?,?)";
                database.execSQL(strSQL, new String[]{message, imgUrl});
            } else {
                strSQL = "INSERT INTO notimsg(msg) VALUES(?)";
                database.execSQL(strSQL, new String[]{message});
            }

            // Closed before the notification work, which does not use the database.
            database.close();

            // iMH Messages
            if (!url.equals("")) {
                Uri uri = Uri.parse(url);
                List<String> segments = uri.getPathSegments();
                // Matches /type/id or /en/type/id, where type is sale, rent, to-buy or to-rent.
                // For /en/rent/123 the segments are [en, rent, 123]; the first test fails on "en"
                // and the second passes.
                if ((segments.size() > 1 && (segments.get(0).equals("sale") || segments.get(0).equals("rent") || segments.get(0).equals("to-buy") || segments.get(0).equals("to-rent"))) ||
                        (segments.size() > 2 && segments.get(0).equals("en") && (segments.get(1).equals("sale") || segments.get(1).equals("rent") || segments.get(1).equals("to-buy") || segments.get(1).equals("to-rent")))) {
                    try {
                        // Intent
                        Intent actionIntent = new Intent(context, ItemListActivity.class);
                        int posId;
                        String tabf = "";

                        // Check iMH Language
                        if (segments.size() > 2 && segments.get(0).equals("en")) {
                            tabf = segments.get(1); // tab_position
                            posId = Integer.parseInt(segments.get(2));
                            actionIntent.putExtra("imh_noti_eng", true);
                        } else {
                            tabf = segments.get(0); // tab_position
                            posId = Integer.parseInt(segments.get(1));
                            actionIntent.putExtra("imh_noti_eng", false);
                        }
                        insertId = String.valueOf(posId);

                        actionIntent.putExtra("go_to", 13);
                        int tab_position = -1;

                        // Turns the path word into an index from 0 to 3; the second switch maps
                        // that index to the tab_position extra: sale 0, rent 1, to-buy 100,
                        // to-rent 101. For /to-buy/45 the extra is 100 and post_id is 45. The
                        // outer check guarantees one of the four words.
                        switch (tabf) {
                            case "sale":
                                tab_position = 0;
                                break;
                            case "rent":
                                tab_position = 1;
                                break;
                            case "to-buy":
                                tab_position = 2;
                                break;
                            case "to-rent":
                                tab_position = 3;
                                break;
                        }

                        switch (tab_position) {
                            case 0:
                                actionIntent.putExtra("tab_position", 0); // sale
                                break;
                            case 1:
                                actionIntent.putExtra("tab_position", 1); // rent
                                break;
                            case 2:
                                actionIntent.putExtra("tab_position", 100); // to-buy
                                break;
                            case 3:
                                actionIntent.putExtra("tab_position", 101); // to-rent
                                break;
                        }

                        actionIntent.putExtra("post_id", posId);
                        actionIntent.putExtra("own_post", false);
                        actionIntent.putExtra("from_app_outside", false);
                        actionIntent.putExtra("imh_noti_click", true);
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Every PendingIntent uses request code 0, and intent matching ignores
                        // extras. Without a per-id action, all notifications would share one
                        // PendingIntent, and the latest push would decide where each one opens.
                        actionIntent.setAction("iMHAction-" + insertId);
                        // Returning skips the default intent. If parsing or showing throws, the
                        // empty catch lets control fall through to the default messages intent
                        // below, with insertId holding whatever it was last set to.
                        showNotification(actionIntent, title, message, insertId, imgUrl);
                        return;
                    } catch (Exception ex) {

                    }
                } else if ((segments.size() > 2 && segments.get(0).equals("news") && segments.get(1).equals("read")) || (segments.size() > 3 && segments.get(0).equals("en") && segments.get(1).equals("news") && segments.get(2).equals("read"))) {
                    try {
                        // Intent
                        Intent actionIntent = new Intent(context, ItemListActivity.class);
                        int newsId = 0;

                        // Check iMH Language
                        if (segments.get(0).equals("en")) {
                            newsId = Integer.parseInt(segments.get(3));
                            actionIntent.putExtra("imh_noti_eng", true);
                        } else {
                            newsId = Integer.parseInt(segments.get(2));
                            actionIntent.putExtra("imh_noti_eng", false);
                        }
                        insertId = String.valueOf(newsId);

                        actionIntent.putExtra("go_to", 14);
                        actionIntent.putExtra("tab_position", 0); //news
                        actionIntent.putExtra("post_id", newsId);
                        actionIntent.putExtra("imh_noti_click", true);
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        actionIntent.setAction("iMHAction-" + insertId);
                        showNotification(actionIntent, title, message, insertId, imgUrl);
                        return;
                    } catch (Exception ex) {

                    }
                }
            }

            // Default
            Intent actionIntent = new Intent(context, MessagesActivity.class);
            actionIntent.putExtra("isNoti", "true");
            actionIntent.putExtra("Alert", message);
            actionIntent.putExtra("url", url);
            actionIntent.putExtra("download", download);
            actionIntent.putExtra("image_url", imgUrl);
            actionIntent.putExtra("long_message", longMessage);
            actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            actionIntent.setAction("iMHAction-" + insertId);
            showNotification(actionIntent, title, message, insertId, imgUrl);
        }

        // Check network changes
        if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
            database.close();
            // Attached to the shared httpClient here, before the task below is constructed,
            // because the task's RestAdapter is built around that client.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("https://www.house-app.example/")
                    .build();
            httpClient.setCertificatePinner(certificatePinner);

            // getString returns "" for a missing key, so this starts registration on a fresh
            // install and after a recorded failure. Once the flag is "yes", later connectivity
            // changes do nothing. clearKeepingAppState keeps this flag.
            if (tinyDb.getString("isPushyRegister").equals("no") || tinyDb.getString("isPushyRegister").equals("")) {
                // register the pushy notification
                (new PushReceiver.registerForPushNotificationsAsync()).execute();
            }
        }
    }

    // Pushy registration requires network access, so it runs in an AsyncTask
    private class registerForPushNotificationsAsync extends AsyncTask<Void, Void, Exception> {
        /**
         * These field initialisers run when the task is constructed in onReceive, after the pinner
         * was set on httpClient.
         */
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.house-app.example/apipusshy")
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        SyncPostService syncService = restAdapter.create(SyncPostService.class);

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                // Enable push notifications - Firebase Cloud Messaging
                Pushy.toggleFCM(true, context);

                // Assign a unique token to this device
                String deviceToken = Pushy.register(context);
                // Sent along with the token so the server can link the registration to this
                // device.
                String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                syncService.sendPushyRegID(deviceToken, "5.8.1", androidID, 0, new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // on Success
                        if (jsonObject != null) {
                            // Success stores "yes" with the version and token. An error flag of 1
                            // stores "no", so the next connectivity change retries. A response
                            // with neither flag leaves the stored state unchanged.
                            if (jsonObject.get("success").getAsInt() == 1) {
                                tinyDb.putString("isPushyRegister", "yes");
                                tinyDb.putString("app_version", "5.8.1");
                                tinyDb.putString("pushy_reg_id", deviceToken);
                            } else if (jsonObject.get("error").getAsInt() == 1) {
                                tinyDb.putString("isPushyRegister", "no");
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // on Fail
                        tinyDb.putString("isPushyRegister", "no");

                        // Send Failed Response
                        ServerFailedResponse sfRespond = new ServerFailedResponse();
                        // getInt returns 0 when no user id is stored.
                        sfRespond.setUserId(String.valueOf(tinyDb.getInt("user_id")));
                        sfRespond.setPhoneBrand(Build.BRAND);
                        sfRespond.setPhoneModel(Build.MODEL);
                        sfRespond.setPhoneVersion(Build.VERSION.RELEASE);
                        sfRespond.setAppVersion("5.8.1");
                        sfRespond.setApiUrl(retrofitError.getUrl());

                        // A report is sent only when the server actually answered, and only if the
                        // message does not mention a timeout, an unreachable network or an
                        // unresolved host.
                        if (retrofitError.getResponse() != null) {
                            if (retrofitError.getMessage() == null || !retrofitError.getMessage().contains("Connection timed out")) {
                                if (!retrofitError.getMessage().contains("Network is unreachable") && !retrofitError.getMessage().contains("Unable to resolve host")) {
                                    sfRespond.setErrorStatus(String.valueOf(retrofitError.getResponse().getStatus()));
                                    sfRespond.setErrorMsg(retrofitError.getMessage());
                                    sfRespond.setScreenName("PushReceiver : doInBackground");
                                    if (tinyDb.getString("current_culture") != null
                                            && !tinyDb.getString("current_culture").equals("")) {
                                        sfRespond.setLanguage(tinyDb.getString("current_culture"));
                                    } else {
                                        sfRespond.setLanguage("myanmar");
                                    }

                                    sfRespond.setUserInput(new JsonObject());
                                    // create a plain sync service to send error to server
                                    SyncPostService plainSyncService = Utils.createPlainSyncService(tinyDb);
                                    // Both callbacks are empty, so whether the report reached the
                                    // server is not used.
                                    plainSyncService.sendFailedResponse(sfRespond, new Callback<MessageResponse>() {
                                        @Override
                                        public void success(MessageResponse messageResponse, Response response) {

                                        }

                                        @Override
                                        public void failure(RetrofitError error) {

                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            } catch (Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }

            // Reached once the Pushy calls succeed; the server's answer to the token report comes
            // later through the callbacks above, not through this return value.
            return null;
        }

        /**
         * The result is ignored. If Pushy registration throws, no flag is written, so it stays
         * "no" or "" and the next connectivity change tries again.
         */
        @Override
        protected void onPostExecute(Exception exc) {

        }

    }
}
