/*
 * Turns incoming Firebase Cloud Messaging messages into chat notifications that open the app. A
 * message with a notification payload gets a plain notification that launches the app. A data-only
 * message is parsed as a TalkJS chat event from its "talkjs" JSON, which supplies the sender, the
 * message text, any attachment and the conversation participants. It is dropped when no user is
 * logged in, when the sender is the current user or is already open in ChatboxActivity, or when
 * another user is the recipient. Otherwise showNotification downloads the images and posts a
 * notification keyed by the sender id that opens ChatboxActivity with the sender's details.
 */
package com.peltebex.peltebex.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.TalkJSUser;
import com.peltebex.peltebex.ui.ChatboxActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Calls the base handler first, then routes the notification and data parts together so
        // handleNotification can choose between them by whether the notification part is null.
        super.onMessageReceived(remoteMessage);
        handleNotification(remoteMessage.getNotification(), remoteMessage.getData());
    }

    /**
     * The notification payload takes priority: when it is present, the data map is ignored
     * entirely. For data-only messages, the "title" and "message" fields win, and the sender name
     * and message text only fill in when those come back empty.
     */
    private void handleNotification(RemoteMessage.Notification notification, Map data) {
        String message, title;
        int sender_id;
        Intent intent = new Intent(this, ChatboxActivity.class);

        if (notification != null) {
            title = Utils.toDisplayText(notification.getTitle());
            message = Utils.toDisplayText(notification.getBody());
            // The launcher intent, id 0, no large icon and an empty attachment URL make this a
            // plain app notification. Each such notification replaces the last one that used id 0.
            showNotification(getPackageManager().getLaunchIntentForPackage(getPackageName()), title, message, null, 0, "");
        } else {
            title = Utils.toDisplayText((String) data.get("title"));
            message = Utils.toDisplayText((String) data.get("message"));
            String json = (String) data.get("talkjs");
            String sender_name = null;
            String sender_email = null;
            String sender_thumbnails = null;
            String welcomeMessage = null;
            sender_id = 0;
            String sender_name_unicode;
            String attachment_url = "";
            Bitmap notiIcon = null;
            boolean recipientConfirmed = false;
            // Without a "talkjs" field nothing is shown, because recipientConfirmed stays false.
            if (json != null) {
                try {
                    JSONObject root = new JSONObject(json);
                    JSONObject sender = (JSONObject) root.get("sender");
                    // The sender id arrives as a string and must parse as an int. If it doesn't,
                    // the outer catch swallows the exception and no notification is shown.
                    sender_id = Integer.parseInt(sender.getString("id"));
                    try {
                        sender_name = sender.getString("name");
                        if (title.equals("")) {
                            title = Utils.toDisplayText(sender_name);
                        }
                        // A sender without an e-mail or a welcome message is still notified
                        JSONArray emails = sender.optJSONArray("email");
                        sender_email = emails != null ? emails.optString(0, null) : null;
                        welcomeMessage = sender.optString("welcomeMessage", null);
                        JSONObject notificationMessage = (JSONObject) root.get("message");
                        if (message.equals("")) {
                            message = Utils.toDisplayText(notificationMessage.getString("text"));
                        }

                        // The attachment is optional. A missing object or size key is swallowed
                        // and leaves attachment_url empty, and only a positive size records the
                        // URL.
                        try {
                            JSONObject notification_attachment = (JSONObject) notificationMessage.get("attachment");
                            if (notification_attachment.getInt("size") > 0) {
                                attachment_url = notification_attachment.getString("url");
                            }
                        } catch (Exception ignored) {
                        }

                        TinyDB tinyDb = new TinyDB(getApplicationContext());
                        // Logged-out devices get no chat notifications, even though the message
                        // was already parsed.
                        if (!Utils.isLoggedIn(tinyDb)) {
                            return;
                        }

                        boolean isVisible = ChatboxActivity.isVisible;
                        // Suppresses the notification while the user is already looking at the
                        // conversation with this sender.
                        if (isVisible && ChatboxActivity.otherUserId == sender_id) return;
                        // Messages the current user sent themselves, for example from another
                        // device, raise no notification.
                        if (tinyDb.getInt("user_id") == sender_id) return;
                        sender_thumbnails = sender.getString("photoUrl");
                        try {
                            // The download blocks this call until the photo arrives. A malformed
                            // or unreachable photoUrl is logged and leaves notiIcon null, so the
                            // notification simply has no large icon.
                            URL url = new URL(sender_thumbnails);
                            try (InputStream in = url.openConnection().getInputStream()) {
                                notiIcon = BitmapFactory.decodeStream(in);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        JSONObject conversation = (JSONObject) root.get("conversation");
                        JSONObject participants = (JSONObject) conversation.get("participants");
                        Iterator<String> keys = participants.keys();
                        int receiver_user_id = 0;
                        // Keeps the last participant key that is numeric, non-zero and not the
                        // sender. For example, with participants {"12","34"} and sender 12,
                        // receiver_user_id becomes 34. A non-numeric key is reported with the
                        // whole payload and skipped.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            try {
                                int itemId = Integer.parseInt(key);
                                if (itemId != 0 && sender_id != itemId) {
                                    receiver_user_id = itemId;
                                }
                            } catch (Exception e) {
                                JsonObject visitorParams_1 = new JsonObject();
                                visitorParams_1.addProperty("talk_js_noti", root.toString());
                                Utils.reportFailedResponse(getApplicationContext(), "MyFirebaseMessagingService", "", false, visitorParams_1, "");
                            }

                        }
                        // With no other numeric participant, nothing is shown. A positive receiver
                        // id must match the stored user_id. A negative id skips that check.
                        if (receiver_user_id != 0) {
                            if (receiver_user_id > 0 && tinyDb.getInt("user_id") != receiver_user_id)
                                return;
                            recipientConfirmed = true;
                            // Converts a Zawgyi-encoded sender name to Unicode before it is shown
                            // in the chat screen.
                            sender_name_unicode = Utils.zawgyiToUnicodeWithDetector(new ZawgyiDetector(), sender_name);
                            TalkJSUser talkJSUser = new TalkJSUser(String.valueOf(sender_id), sender_name_unicode, sender_email, sender_thumbnails, welcomeMessage, Utils.getDefaultMobileKey(getApplicationContext()));

                            intent.putExtra("receiver_user_id", tinyDb.getInt("user_id"));
                            intent.putExtra("receiver_user_name", "");
                            intent.putExtra("isNoti", true);
                            intent.putExtra("chatWith", talkJSUser);
                            intent.putExtra("name", talkJSUser.name);
                            intent.putExtra("profile_url", sender_thumbnails);
                            intent.putExtra("other_user_id", sender_id);
                            // NEW_TASK is required to start an activity from a service context.
                            // CLEAR_TASK replaces any existing task so the chat opens as the only
                            // screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // PendingIntent matching ignores extras. A per-sender action keeps
                            // each sender's intent distinct, so tapping one sender's notification
                            // doesn't open another sender's chat.
                            intent.setAction("iMHAction-" + sender_id);
                            showNotification(intent, title, message, notiIcon, sender_id, attachment_url);
                        }
                        // Ends the normal path here, so the fallback below only runs when an
                        // exception escaped after recipientConfirmed was set.
                        return;

                    } catch (Throwable ignored) {
                    }
                } catch (Throwable ignored) {
                }
                // Parsing stopped part way after the recipient was confirmed: notify with whatever was read so far
                if (!recipientConfirmed) {
                    return;
                }
                sender_name_unicode = Utils.zawgyiToUnicodeWithDetector(new ZawgyiDetector(), sender_name);
                TalkJSUser talkJSUser = new TalkJSUser(String.valueOf(sender_id), sender_name_unicode, sender_email, sender_thumbnails, welcomeMessage, Utils.getDefaultMobileKey(getApplicationContext()));
                // Reads user_id through a fresh TinyDB, because the one created in the try block
                // is out of scope here.
                intent.putExtra("receiver_user_id", new TinyDB(getApplicationContext()).getInt("user_id"));
                intent.putExtra("receiver_user_name", "");
                intent.putExtra("isNoti", true);
                intent.putExtra("chatWith", talkJSUser);
                intent.putExtra("name", talkJSUser.name);
                intent.putExtra("profile_url", sender_thumbnails);
                intent.putExtra("other_user_id", sender_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setAction("iMHAction-" + sender_id);
                showNotification(intent, title, message, notiIcon, sender_id, attachment_url);
            }
        }
    }

    private void showNotification(Intent intent, String title, String message, Bitmap icon, int sender_id, String attachment_url){
        // Request code 0 is shared by all notifications. Only the intent's action and component
        // tell them apart.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // A 1x1 alpha-only bitmap passed to bigLargeIcon hides the large icon when the big picture
        // is expanded.
        Bitmap bigPicBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        Bitmap receive_attachment_bitmap = null;

        try {
            // An empty attachment_url throws MalformedURLException, which is an IOException. It is
            // caught here and leaves receive_attachment_bitmap null, so no big-picture style is
            // used.
            URL url = new URL(attachment_url);
            try (InputStream in = url.openConnection().getInputStream()) {
                receive_attachment_bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.mess_simple);
        // From Android O onward, sound, vibration, lights and importance live on the channel, not
        // on each notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Once a channel exists, the system keeps its user-visible settings such as sound and
            // vibration. Changing them here only takes effect under a new channel id.
            String channelId = "peltebex_channel_02";
            @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel(channelId, "peltebex_chat_channel", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The pattern is delay, vibrate, pause, so {1000, 1000, 1000} means wait 1 s, buzz for
            // 1 s, then pause for 1 s.
            channel.setVibrationPattern(new long[]{1000, 1000, 1000});
            channel.setSound(alarmSound, audioAttributes);
            channel.setShowBadge(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not fail, so this runs safely on every
            // message.
            notificationManager.createNotificationChannel(channel);

            //Set notification information:
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setLargeIcon(icon)
                    .setColor(ContextCompat.getColor(this, R.color.colorRichBlack))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            if (receive_attachment_bitmap != null) {
                // An attachment image replaces the sender photo as the large icon and is also
                // shown expanded as the big picture.
                notificationBuilder.setLargeIcon(receive_attachment_bitmap)
                        .setStyle(
                                new NotificationCompat.BigPictureStyle()
                                        .bigPicture(receive_attachment_bitmap)
                                        .bigLargeIcon(bigPicBitmap)
                        );
            }
            // Using the sender id as the notification id means a new message from the same sender
            // replaces that sender's previous notification instead of stacking.
            notificationManager.notify(sender_id, notificationBuilder.build());
        } else {
            // Before O there are no channels, so priority, vibration and sound are set on each
            // notification to get the same heads-up behaviour.
            Notification notification;
            if (receive_attachment_bitmap != null) {
                notification = new NotificationCompat.Builder(this).setCategory(NotificationCompat.CATEGORY_MESSAGE).setContentTitle(title)
                        .setContentText(message).setSmallIcon(R.drawable.ic_stat_name)
                        .setLargeIcon(icon)
                        .setColor(getResources().getColor(R.color.colorRichBlack))
                        .setLargeIcon(receive_attachment_bitmap)
                        .setStyle(
                                new NotificationCompat.BigPictureStyle()
                                        .bigPicture(receive_attachment_bitmap)
                                        .bigLargeIcon(bigPicBitmap)
                        )
                        .setAutoCancel(true).setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .setSound(alarmSound)
                        .build();
            } else {
                notification = new NotificationCompat.Builder(this).setCategory(NotificationCompat.CATEGORY_MESSAGE).setContentTitle(title)
                        .setContentText(message).setSmallIcon(R.drawable.ic_stat_name)
                        .setLargeIcon(icon)
                        .setColor(getResources().getColor(R.color.colorRichBlack))
                        .setAutoCancel(true).setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000, 1000})
                        .setSound(alarmSound)
                        .build();
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(sender_id, notification);
        }
    }
}
