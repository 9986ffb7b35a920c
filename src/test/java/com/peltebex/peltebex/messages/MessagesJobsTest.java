/*
 * Robolectric tests that drive the app's messaging screens, the push service and Pushy deliveries
 * against an in-memory backend. Tests set up and check data through the backend's store tables,
 * such as enquiries, direct_messages, users, chat_messages and newsletter_subscribers. Helpers
 * build the inputs: enquiry rows, chat intents, chat push payloads and site pushes. storedPushes
 * and clearPushes read and empty the notimsg table the app keeps pushes in. Because the app's work
 * is asynchronous, most steps wait with idleUntil before asserting on views, started intents,
 * dialogs, toasts or notifications.
 */
package com.peltebex.peltebex.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.TalkJSUser;
import com.peltebex.peltebex.ui.AdWebViewActivity;
import com.peltebex.peltebex.ui.ChatListActivity;
import com.peltebex.peltebex.ui.ChatboxActivity;
import com.peltebex.peltebex.ui.ContactActivity;
import com.peltebex.peltebex.ui.ContactMessageDetailActivity;
import com.peltebex.peltebex.ui.DirectMessageToiMHActivity;
import com.peltebex.peltebex.ui.DirectMsgToiMHDetailActivity;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.ItemListActivity;
import com.peltebex.peltebex.ui.JavascriptCallbacks;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.ui.MessagesActivity;
import com.peltebex.peltebex.ui.OwnPostActivity;
import com.peltebex.peltebex.ui.ShowPopUp;
import com.peltebex.peltebex.ui.SubscribeNewsLetterActivity;
import com.peltebex.peltebex.ui.SuggestionActivity;
import com.peltebex.peltebex.util.MyFirebaseMessagingService;
import com.peltebex.peltebex.util.TinyDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pushy.sdk.Pushy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Enquiries, relayed messages, chat, pushes, the notification inbox, contact, suggestion, newsletter. */
public class MessagesJobsTest extends AppTest {

    /**
     * Inserts an enquiry for the given receiver with message_status 1 and returns the object from
     * insert. The inbox test later reads message_status from that same object and expects 3 after
     * the detail is opened.
     */
    private static JsonObject enquiry(int receiver, String name, String postId) {
        JsonObject m = new JsonObject();
        m.addProperty("receiver", receiver);
        m.addProperty("message_sender_name", name);
        m.addProperty("message_sender_phone", "09 123 456");
        m.addProperty("message_sender_email", "buyer@example.com");
        m.addProperty("message_description", "Is it still for sale?");
        m.addProperty("message_post_id", postId);
        m.addProperty("message_post_type", 1);
        m.addProperty("message_title", "House in Hlaing");
        m.addProperty("message_sent_date", "2025-05-01 10:00:00");
        m.addProperty("message_status", 1);
        return backend.store.insert("enquiries", m);
    }

    /** The inbox lists the enquiry; opening it reads it (marked read), deleting it removes it. */
    @Test
    public void enquiryInboxReadsAndDeletes() throws Exception {
        // User 1 is the receiver of the enquiry inserted next, so it appears in this user's inbox.
        signIn(1);
        JsonObject m = enquiry(1, "Ko Ko", "102");
        ActivityController<OwnPostActivity> inboxScreen = Robolectric.buildActivity(OwnPostActivity.class, new Intent().putExtra("FROM", "message")).setup();
        Activity inbox = inboxScreen.get();
        ListView list = inbox.findViewById(R.id.list);
        // The list fills asynchronously; the test waits until the adapter exists and holds exactly
        // the one enquiry.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ko Ko", ((TextView) row.findViewById(R.id.item_contact_person)).getText().toString());
        // Clicking the row's card does not open the detail by itself; it only records a started
        // intent, which the test then uses to build the detail screen.
        row.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ContactMessageDetailActivity.class.getName(), open.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(ContactMessageDetailActivity.class, open).setup().get();
        TextView name = detail.findViewById(R.id.cp_name);
        // The name stays empty until the detail's own fetch returns, so its text length marks that
        // the load is done.
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("Ko Ko", name.getText().toString());
        // Opening the detail moves the enquiry's status from 1, as inserted, to 3.
        assertEquals(3, m.get("message_status").getAsInt());
        detail.findViewById(R.id.cvContactPost).performClick();
        Intent listing = shadowOf(detail).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), listing.getComponent().getClassName());
        // message_post_id was stored as the string "102" and reaches the listing as the int extra
        // post_id.
        assertEquals(102, listing.getIntExtra("post_id", 0));

        // Deleting needs both the menu item and the positive button of the confirmation dialog;
        // the detail finishes once the delete is done.
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(detail::isFinishing);
        assertTrue(backend.store.table("enquiries").isEmpty());
        // Pausing and resuming makes the inbox reload, so the deleted enquiry is gone from the
        // same list.
        inboxScreen.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A relayed message opens masked; uncovering it shows the contact and spends a message view. */
    @Test
    public void relayedMessageUncoversContact() throws Exception {
        // User 2 is expected to have three relayed messages in the store before the list opens.
        signIn(2);
        ActivityController<DirectMessageToiMHActivity> listScreen = Robolectric.buildActivity(DirectMessageToiMHActivity.class).setup();
        Activity screen = listScreen.get();
        ListView list = screen.findViewById(R.id.list);
        // The list has a header, so its adapter is a HeaderViewListAdapter; counting the wrapped
        // adapter leaves the header row out of the three.
        idleUntil(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        row.findViewById(R.id.card_view_2).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DirectMsgToiMHDetailActivity.class.getName(), open.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(DirectMsgToiMHDetailActivity.class, open).setup().get();
        TextView email = detail.findViewById(R.id.cp_email);
        idleUntil(() -> email.getText().length() > 0);
        assertEquals("Daw Thida", ((TextView) detail.findViewById(R.id.cp_name)).getText().toString());
        // Before uncovering, the e-mail keeps its first character and domain and masks the rest of
        // the name with asterisks.
        assertEquals("t******@example.com", email.getText().toString());
        // One click uncovers both the e-mail and the phone.
        detail.findViewById(R.id.phone_visibility).performClick();
        idleUntil(() -> email.getText().toString().equals("thida.k@example.com"));
        assertEquals("09 451 234 567", ((TextView) detail.findViewById(R.id.cp_phone)).getText().toString());
        // Uncovering marks message 1 as viewed and adds one to the user's msg_view_used, so it
        // costs one message view.
        assertEquals(1, backend.store.find("direct_messages", "id", 1).get("viewed").getAsInt());
        assertEquals(1, backend.store.find("users", "user_id", 2).get("msg_view_used").getAsInt());
        // On resume the list screen reloads its counts and rows, which then show the one used view
        // and the viewed flag on the first item.
        listScreen.pause().resume();
        TextView used = screen.findViewById(R.id.usedValueView);
        idleUntil(() -> used.getText().toString().equals("1"));
        assertEquals(1, ((Post) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0)).getViewed());
    }

    /** Mistake: the counts' refresh after an uncover meets an expired session; the screen keeps its counts. */
    @Test
    public void relayedMessageCountsRefreshWithAnExpiredSession() throws Exception {
        signIn(2);
        ActivityController<DirectMessageToiMHActivity> listScreen = Robolectric.buildActivity(DirectMessageToiMHActivity.class).setup();
        TextView used = listScreen.get().findViewById(R.id.usedValueView);
        // Wait for the initial count of 0 so the later check compares against a loaded value and
        // not an empty label.
        idleUntil(() -> used.getText().toString().equals("0"));
        Activity detail = Robolectric.buildActivity(DirectMsgToiMHDetailActivity.class,
                new Intent().putExtra("id", 1).putExtra("viewed", 0).putExtra("viewed_date", "")).setup().get();
        TextView email = detail.findViewById(R.id.cp_email);
        idleUntil(() -> email.getText().length() > 0);
        detail.findViewById(R.id.phone_visibility).performClick();
        idleUntil(() -> email.getText().toString().equals("thida.k@example.com"));
        // Changing the key in the store makes the key the app holds stale for the refresh that
        // follows.
        backend.store.find("users", "user_id", 2).addProperty("user_api_key", "expired");
        // Requests made before this point are skipped, so only the refresh's own calls are
        // searched.
        int from = backend.requests.size();
        listScreen.pause().resume();
        // Waiting for both the request and an idle backend makes the assertion run after the
        // refused reply is handled, not before it arrives.
        idleUntil(() -> backend.requestsSince(from).stream().anyMatch(q -> q.contains("pvt_msg_to_peltebex")) && backend.idle());
        // The label keeps the 0 it loaded before the uncover, even though the store now records
        // one used view.
        assertEquals("0", used.getText().toString());
    }

    /** Mistake: an empty inbox says so. Uncovering with no message views left is refused with the site's reason. */
    @Test
    public void emptyInboxAndNoViewsLeft() throws Exception {
        // User 1 has no enquiries in this test, so the inbox shows its empty view with the
        // no-messages string.
        signIn(1);
        Activity inbox = Robolectric.buildActivity(OwnPostActivity.class, new Intent().putExtra("FROM", "message")).setup().get();
        TextView empty = inbox.findViewById(R.id.empty_view);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(inbox.getString(R.string.no_message_list_item_for_title), empty.getText().toString());

        signIn(2);
        JsonObject agency = backend.store.find("users", "user_id", 2);
        // Total and used both at 1 leave this agency no message views.
        agency.addProperty("msg_view_total", 1);
        agency.addProperty("msg_view_used", 1);
        Intent open = new Intent().putExtra("id", 2).putExtra("viewed", 0).putExtra("viewed_date", "");
        Activity detail = Robolectric.buildActivity(DirectMsgToiMHDetailActivity.class, open).setup().get();
        idleUntil(() -> ((TextView) detail.findViewById(R.id.cp_name)).getText().length() > 0);
        detail.findViewById(R.id.email_visibility).performClick();
        // A ProgressDialog is also an AlertDialog, so it is skipped; the wait ends only when the
        // refusal dialog appears.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The dialog's content is a ScrollView whose first child is the TextView holding the
        // site's reason.
        View shown = ((ScrollView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        assertTrue(((TextView) shown).getText().toString().startsWith("You have no message views left."));
        // After the refusal the e-mail is still masked and the message is still unviewed in the
        // store.
        assertEquals("n******@example.com", ((TextView) detail.findViewById(R.id.cp_email)).getText().toString());
        assertEquals(0, backend.store.find("direct_messages", "id", 2).get("viewed").getAsInt());
    }

    /** The chat inbox checks the session and hands the chat page the signed-in user in inbox mode. */
    @Test
    public void chatInboxOpensThePageForMe() throws Exception {
        signIn(1);
        Activity inbox = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        WebView web = inbox.findViewById(R.id.webView);
        // The chat page is loaded from the app's bundled assets, and its settings are read through
        // the JavaScript bridge.
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        JsonObject options = options(web);
        assertEquals("inbox", options.get("mode").getAsString());
        assertEquals("1", options.getAsJsonObject("me").get("id").getAsString());
        // Only the signature's length, 64 characters, is checked, not its value.
        assertEquals(64, options.get("signature").getAsString().length());
        // The session check shows up as a pvt_profile.php request.
        idleUntil(() -> backend.requests.stream().anyMatch(r -> r.endsWith("/pvt_profile.php")));
    }

    /**
     * Reads the options string from the object registered on the web view under "app" and parses
     * it as JSON.
     */
    private static JsonObject options(WebView web) {
        return JsonParser.parseString(((JavascriptCallbacks) shadowOf(web).getJavascriptInterface("app")).getOptions()).getAsJsonObject();
    }

    private static Intent chatWith(int id, String name) {
        // The other party's id goes into the TalkJSUser as a string and into other_user_id as an
        // int; the chat page reads the first, while login hand-offs carry the second.
        TalkJSUser other = new TalkJSUser(String.valueOf(id), name, "agency@example.com", "", "Welcome", "default_mobile_v3");
        return new Intent(RuntimeEnvironment.getApplication(), ChatboxActivity.class).putExtra("chatWith", other)
                .putExtra("name", name).putExtra("profile_url", "").putExtra("other_user_id", id);
    }

    /**
     * A chat with a company hands the page both users; the chat service's mark-as-read call
     * (ChatboxActivity's own, which no screen calls yet) reaches it; leaving tears the chat down.
     */
    @Test
    public void chatWithACompany() throws Exception {
        signIn(1);
        ActivityController<ChatboxActivity> chat = Robolectric.buildActivity(ChatboxActivity.class, chatWith(2, "Golden Homes")).setup();
        WebView web = chat.get().findViewById(R.id.webView);
        JsonObject options = options(web);
        assertEquals("chatbox", options.get("mode").getAsString());
        assertEquals("2", options.getAsJsonObject("chatWith").get("id").getAsString());
        assertEquals("1", options.getAsJsonObject("me").get("id").getAsString());
        assertEquals("Golden Homes", ((TextView) chat.get().findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(ChatboxActivity.isVisible);
        // Conversation c12 has users 1 and 2 as participants, and the message from user 2 starts
        // with an empty readBy list.
        JsonObject conversation = JsonParser.parseString("{\"conversation_id\":\"c12\",\"participants\":{\"1\":{},\"2\":{}}}").getAsJsonObject();
        backend.store.insert("chat_conversations", conversation);
        JsonObject message = JsonParser.parseString("{\"conversationId\":\"c12\",\"senderId\":\"2\",\"text\":\"Hello\",\"createdAt\":1,\"readBy\":[]}").getAsJsonObject();
        backend.store.insert("chat_messages", message);
        ChatboxActivity.markConversationAsRead("app1", chat.get(), "c12");
        // The mark-as-read call works asynchronously; it ends with the signed-in user's id, "1",
        // as the only readBy entry.
        idleUntil(() -> message.getAsJsonArray("readBy").size() == 1);
        assertEquals("1", message.getAsJsonArray("readBy").get(0).getAsString());
        // Back loads destroyChatBox into the web view before the screen finishes.
        chat.get().onBackPressed();
        assertEquals("javascript:destroyChatBox()", shadowOf(web).getLastLoadedUrl());
        assertTrue(chat.get().isFinishing());
    }

    /** Mistake: a chat opened from a notification while signed out goes to the login with its partner. */
    @Test
    public void chatFromANotificationNeedsLogin() {
        // No signIn here, so the chat opened from a notification finds no session.
        Activity chat = Robolectric.buildActivity(ChatboxActivity.class, chatWith(2, "Golden Homes").putExtra("isNoti", true)).setup().get();
        Intent login = shadowOf(chat).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries both the origin code and the partner id.
        assertEquals(1400, login.getIntExtra("comingFrom", 0));
        assertEquals(2, login.getIntExtra("other_user_id", 0));
        assertTrue(chat.isFinishing());
    }

    /**
     * Builds the talkjs payload with sender details, message text and a participants map keyed by
     * sender and receiver ids. Values are pasted in without escaping, so the text must not contain
     * quotes or backslashes.
     */
    private static String talkPush(int sender, int receiver, String text) {
        return "{\"sender\":{\"id\":\"" + sender + "\",\"name\":\"Golden Homes\",\"email\":[\"agency@example.com\"],\"welcomeMessage\":\"Hi\",\"photoUrl\":\"\"},"
                + "\"message\":{\"text\":\"" + text + "\"},\"conversation\":{\"participants\":{\"" + sender + "\":{},\"" + receiver + "\":{}}}}";
    }

    /**
     * Wraps the payload under the "talkjs" key and hands it straight to a freshly created
     * service's onMessageReceived.
     */
    private static void chatPush(String talkjs) {
        Map<String, String> data = new HashMap<>();
        data.put("talkjs", talkjs);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, null));
    }

    /** A chat push for me becomes a notification that opens the chat with its sender; others' are dropped. */
    @Test
    public void chatPushBecomesANotification() {
        signIn(1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first push is between users 2 and 3 and the second comes from user 1 itself; neither
        // creates a notification for signed-in user 1.
        chatPush(talkPush(2, 3, "Not for you"));
        chatPush(talkPush(1, 2, "My own"));
        assertEquals(0, shadowOf(nm).size());
        chatPush(talkPush(2, 1, "Is the house still free?"));
        // The notification's id is the sender's id, here 2.
        Notification n = shadowOf(nm).getNotification(2);
        assertEquals("Golden Homes", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Is the house still free?", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatboxActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("other_user_id", 0));
        // Building the chat from the notification's saved intent shows that the intent carries the
        // sender as the chat partner.
        WebView web = Robolectric.buildActivity(ChatboxActivity.class, open).setup().get().findViewById(R.id.webView);
        assertEquals("2", options(web).getAsJsonObject("chatWith").get("id").getAsString());
        // A sender without an e-mail or a welcome message
        chatPush(talkPush(3, 1, "Hello").replace("[\"agency@example.com\"]", "[]").replace(",\"welcomeMessage\":\"Hi\"", ""));
        // The sender with no e-mail and no welcome message still gets a notification, under its id
        // 3.
        assertEquals("Hello", shadowOf(nm).getNotification(3).extras.getString(Notification.EXTRA_TEXT));
    }

    private static List<String> storedPushes() {
        // Opens the app's messagesDB by path; CREATE_IF_NECESSARY gives an empty database if the
        // app never wrote one.
        SQLiteDatabase db = SQLiteDatabase.openDatabase("data/data/com.peltebex.peltebex/messagesDB", null, SQLiteDatabase.CREATE_IF_NECESSARY);
        List<String> rows = new ArrayList<>();
        // Rows come back oldest first by id as "msg|url"; a null url would show as "null".
        try (Cursor c = db.rawQuery("select msg, url from notimsg order by id", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1));
        }
        db.close();
        return rows;
    }

    private static void clearPushes() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase("data/data/com.peltebex.peltebex/messagesDB", null, SQLiteDatabase.CREATE_IF_NECESSARY);
        // Creates notimsg if it is missing so the delete that follows cannot fail on a fresh
        // database; rows left by earlier tests are then cleared.
        db.execSQL("create table if not exists notimsg(id integer PRIMARY KEY AUTOINCREMENT,msg text,url text,long_message text,imageURL text,download text)");
        db.execSQL("delete from notimsg");
        db.close();
    }

    private static void sitePush(int id, String message, String url) {
        Intent push = new Intent().putExtra("message", message).putExtra("insertid", id);
        if (url != null) push.putExtra("url", url);
        // Idling the main looper after delivery lets the push's storage and notification work
        // finish before the caller asserts.
        Pushy.deliver(RuntimeEnvironment.getApplication(), push);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A site push is stored and notified; a listing's link opens the listing. */
    @Test
    public void sitePushIsStoredAndNotified() {
        clearPushes();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        sitePush(7, "New house in Hlaing", "https://www.listings.example/sale/102");
        assertEquals(List.of("New house in Hlaing|https://www.listings.example/sale/102"), storedPushes());
        // A listing link ending in a number uses that number as the notification id:
        // ".../sale/102" gives id 102, go_to 13 and post_id 102.
        Intent open = shadowOf(shadowOf(nm).getNotification(102).contentIntent).getSavedIntent();
        assertEquals(ItemListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(13, open.getIntExtra("go_to", 0));
        assertEquals(102, open.getIntExtra("post_id", 0));
        // An article of the same number takes its place and opens the article
        sitePush(8, "Market news", "https://www.listings.example/news/read/102");
        // The article link ends in the same 102, so its notification replaces the listing's, and
        // its go_to is 14.
        assertEquals(14, shadowOf(shadowOf(nm).getNotification(102).contentIntent).getSavedIntent().getIntExtra("go_to", 0));
    }

    /** On a connectivity change an unregistered device registers with the site again. */
    @Test
    public void connectivityChangeRegistersAgain() throws Exception {
        TinyDB prefs = new TinyDB(RuntimeEnvironment.getApplication());
        // Waiting for the start-up registration first keeps it from racing with the
        // re-registration tested here.
        idleUntil(() -> "yes".equals(prefs.getString("isPushyRegister")));
        backend.store.table("push_registrations").clear();
        prefs.putString("isPushyRegister", "no");
        // The broadcast is aimed at the app's package so its connectivity receiver gets it; with
        // the flag at "no" the receiver registers again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").setPackage("com.peltebex.peltebex"));
        idleUntil(() -> "yes".equals(prefs.getString("isPushyRegister")));
        // The new registration row's ids field holds the device id the app saved under
        // pushy_reg_id.
        assertEquals(prefs.getString("pushy_reg_id"), backend.store.table("push_registrations").get(0).get("ids").getAsString());
    }

    /** A plain push opens the notification inbox, which lists it and pops it up; the pop-up opens its link. */
    @Test
    public void notificationInboxAndPopUp() {
        clearPushes();
        String posts = "[{\"post_id\":\"101\",\"post_title\":\"Condo\",\"post_photo_thumbnail_path\":\"https://www.listings.example/a.jpg\"},"
                + "{\"post_id\":\"102\",\"post_title\":\"House\",\"post_photo_thumbnail_path\":\"https://www.listings.example/b.jpg\"}]";
        // This delivery is not idled on its own; the sitePush calls that follow idle the looper
        // for all three.
        Pushy.deliver(RuntimeEnvironment.getApplication(), new Intent().putExtra("message", "New listings").putExtra("insertid", 6)
                .putExtra("lmessage", posts).putExtra("download", "apk"));
        sitePush(7, "Old news", null);
        sitePush(8, "Visit our fair", "https://www.listings.example/events/fair");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Neither of these links ends in a number, so the notification id falls back to the
        // insertid, here 8.
        Intent open = shadowOf(shadowOf(nm).getNotification(8).contentIntent).getSavedIntent();
        assertEquals(MessagesActivity.class.getName(), open.getComponent().getClassName());

        Activity inbox = Robolectric.buildActivity(MessagesActivity.class, open).setup().get();
        ListView list = inbox.findViewById(R.id.list_view);
        // All three stored pushes are listed, newest first: row 0 is the last push and row 2 the
        // first one, the one with the posts.
        assertEquals(3, list.getAdapter().getCount());
        // The posts of a message stack, each as wide as the row.
        View listing = list.getAdapter().getView(2, null, list);
        // Measuring at an exact 1080 width lets the check show that each post view takes the full
        // row width.
        listing.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        android.widget.LinearLayout posts2 = listing.findViewById(R.id.message_layout_container);
        assertEquals(2, posts2.getChildCount());
        assertEquals(1080, posts2.getChildAt(1).getMeasuredWidth());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Visit our fair", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // Opening the inbox from the notification also starts a pop-up for the newest message.
        Intent popUp = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ShowPopUp.class.getName(), popUp.getComponent().getClassName());

        Activity dialog = Robolectric.buildActivity(ShowPopUp.class, popUp).setup().get();
        assertEquals("Visit our fair", ((TextView) dialog.findViewById(R.id.title_dialog)).getText().toString());
        // Open starts the in-app web view with the message's link and closes the pop-up.
        dialog.findViewById(R.id.btnopen).performClick();
        Intent web = shadowOf(dialog).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.listings.example/events/fair", web.getStringExtra("url"));
        assertTrue(dialog.isFinishing());

        // A notification of several posts lists them one under another, each as wide as the pop-up.
        Activity list2 = Robolectric.buildActivity(ShowPopUp.class, new Intent(RuntimeEnvironment.getApplication(), ShowPopUp.class)
                .putExtra("Alert", "New listings").putExtra("url", "").putExtra("long_message", posts)
                .putExtra("image_url", "").putExtra("download", "")).setup().get();
        // Idling lets the layout pass run, so the row widths and positions compared next are real.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup rows = list2.findViewById(R.id.list_items_container);
        assertEquals(2, rows.getChildCount());
        assertEquals(rows.getWidth(), rows.getChildAt(1).getWidth());
        // The second row starts at or below the bottom of the first, so the rows stack vertically.
        assertTrue(rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom());
    }

    /** News links open the article, chat pushes are left to the chat, an unparsable link opens the inbox; an empty store lists "No Message". */
    @Test
    public void sitePushRoutes() {
        clearPushes();
        Activity none = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView list = none.findViewById(R.id.list_view);
        // With an empty store, the list shows a single placeholder row instead of nothing.
        assertEquals("No Message", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A push carrying a talkjs field is neither stored nor notified here; it is left to the
        // chat.
        Pushy.deliver(RuntimeEnvironment.getApplication(), new Intent().putExtra("talkjs", talkPush(2, 1, "Hi")).putExtra("message", "Hi"));
        sitePush(9, "Market report", "https://www.listings.example/en/news/read/77");
        sitePush(10, "Odd link", "https://www.listings.example/sale/abc");
        assertEquals(List.of("Market report|https://www.listings.example/en/news/read/77", "Odd link|https://www.listings.example/sale/abc"), storedPushes());
        // The language part of the path does not change the routing: ".../en/news/read/77" still
        // opens the article under id 77, with imh_noti_eng set.
        Intent news = shadowOf(shadowOf(nm).getNotification(77).contentIntent).getSavedIntent();
        assertEquals(14, news.getIntExtra("go_to", 0));
        assertTrue(news.getBooleanExtra("imh_noti_eng", false));
        // "abc" is not a number, so the id falls back to insertid 10 and the notification opens
        // the inbox.
        Intent odd = shadowOf(shadowOf(nm).getNotification(10).contentIntent).getSavedIntent();
        assertEquals(MessagesActivity.class.getName(), odd.getComponent().getClassName());
        // Only the two site pushes are notified; the chat push added none.
        assertEquals(2, shadowOf(nm).size());
    }

    /** What the site refuses (a malformed e-mail, an e-mail already subscribed) is shown and nothing is kept. */
    @Test
    public void siteRefusals() throws Exception {
        Activity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_email_edit)).setText("mya-at-example");
        ((EditText) a.findViewById(R.id.name_edit)).setText("Mya");
        ((EditText) a.findViewById(R.id.contact_edit)).setText("09 111 222");
        ((EditText) a.findViewById(R.id.inquiry_edit)).setText("Hello");
        a.findViewById(R.id.search_ok).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A malformed e-mail is sent anyway and refused by the site, which shows the contact error
        // dialog.
        assertEquals(a.getString(R.string.contact_error_dialog_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the refusal hides the progress view, so the form can be used again.
        assertEquals(View.GONE, a.findViewById(R.id.progress_view).getVisibility());
        // the refusal closed with back leaves the form free too
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.search_ok).performClick();
        // Waiting for a dialog other than the first refusal makes sure the second send's reply has
        // arrived.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != refusal);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.progress_view).getVisibility());
        // Neither refused send left a contact message in the store.
        assertTrue(backend.store.table("contact_messages").isEmpty());

        JsonObject subscriber = new JsonObject();
        subscriber.addProperty("l_email", "mya@example.com");
        backend.store.insert("newsletter_subscribers", subscriber);
        Activity b = Robolectric.buildActivity(SubscribeNewsLetterActivity.class).setup().get();
        ((EditText) b.findViewById(R.id.username)).setText("Mya");
        ((EditText) b.findViewById(R.id.email)).setText("Mya@example.com");
        b.findViewById(R.id.cvSendEmail).performClick();
        idleUntil(() -> toast().contains("already subscribed"));
        assertTrue(!b.isFinishing());
        assertEquals(1, backend.store.table("newsletter_subscribers").size());
    }

    /**
     * Returns the latest toast's text, or an empty string before any toast, so checks such as
     * contains() can poll without a null.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** A contact message reaches the site and the app goes home; an empty field is refused first. */
    @Test
    public void contactUs() throws Exception {
        Activity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_email_edit)).setText("mya@example.com");
        ((EditText) a.findViewById(R.id.name_edit)).setText("Mya");
        ((EditText) a.findViewById(R.id.contact_edit)).setText("09 111 222");
        a.findViewById(R.id.search_ok).performClick();
        // The empty inquiry field is refused on the device with a toast before any request is
        // sent.
        assertEquals(a.getString(R.string.invalid_input_label_ptm), toast());
        ((EditText) a.findViewById(R.id.inquiry_edit)).setText("How do I list my flat?");
        a.findViewById(R.id.search_ok).performClick();
        // Waiting for an AlertDialog specifically, rather than any dialog, means the store is read
        // after the reply dialog appears.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("How do I list my flat?", backend.store.table("contact_messages").get(0).get("enquiry").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the reply dialog sends the app to the listings screen.
        assertEquals(ItemListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A suggestion reaches the site and the screen closes; an empty field is refused first. */
    @Test
    public void suggestion() throws Exception {
        Activity a = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.name)).setText("Mya");
        ((EditText) a.findViewById(R.id.phone_no)).setText("09 111 222");
        a.findViewById(R.id.makeSuggestion).performClick();
        // The empty detail field is refused with a toast, as on the contact screen.
        assertEquals(a.getString(R.string.invalid_input_msg_uni), toast());
        ((EditText) a.findViewById(R.id.detail)).setText("Please add a map search.");
        a.findViewById(R.id.makeSuggestion).performClick();
        idleUntil(a::isFinishing);
        assertEquals("Please add a map search.", backend.store.table("suggestions").get(0).get("suggestion").getAsString());
    }

    /** A subscription reaches the site and the screen closes; an empty field is refused first. */
    @Test
    public void newsletter() throws Exception {
        Activity a = Robolectric.buildActivity(SubscribeNewsLetterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText("Mya");
        a.findViewById(R.id.cvSendEmail).performClick();
        // The missing e-mail stops the subscription before anything reaches the store.
        assertTrue(backend.store.table("newsletter_subscribers").isEmpty());
        ((EditText) a.findViewById(R.id.email)).setText("mya@example.com");
        a.findViewById(R.id.cvSendEmail).performClick();
        idleUntil(a::isFinishing);
        assertEquals("mya@example.com", backend.store.table("newsletter_subscribers").get(0).get("l_email").getAsString());
    }
}
