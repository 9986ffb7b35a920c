/*
 * Robolectric tests that drive the log-in, register, dashboard and account-setting screens against
 * the test backend. A test may sign a seed user in or seed store rows, then types into a screen,
 * clicks, and runs the main looper with idleUntil until a toast, a finish or a started activity
 * appears. It then checks the store rows and the TinyDB values the app wrote. Many tests first try
 * an input the screen must refuse, then a valid one on the same activity.
 */
package com.peltebex.peltebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.*;
import com.peltebex.peltebex.util.TinyDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, the dashboard and the account settings. */
public class AccountJobsTest extends AppTest {

    /**
     * Builds a new TinyDB on the application context each call, so assertions read through the
     * same kind of object that signIn writes with.
     */
    private static TinyDB db() {
        return new TinyDB(RuntimeEnvironment.getApplication());
    }

    private static String toast() {
        // Text of the latest toast, or null while none has been shown; idleUntil(() -> toast() !=
        // null) polls on this.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    /**
     * Both overloads return TextView, so they also serve EditText fields, which extend TextView.
     */
    private static TextView text(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    private static TextView text(View v, int id) {
        return v.findViewById(id);
    }

    /**
     * Pairs up arguments as key then value, always as strings: row("receiver", "2",
     * "message_status", "1") gives {"receiver":"2","message_status":"1"}. An odd count throws on
     * the last key.
     */
    private static com.google.gson.JsonObject row(String... kv) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    @Test
    public void logInWithEmailOpensTheScreenItCameFor() throws Exception {
        // The test expects comingFrom 600 to lead to go_to 8 after a successful log-in.
        LogInActivity a = Robolectric.buildActivity(LogInActivity.class, new Intent().putExtra("comingFrom", 600)).setup().get();
        text(a, R.id.input_message).setText("aye@example.com");
        text(a, R.id.password).setText("wrong");
        a.findViewById(R.id.cvLogin).performClick();
        // The wrong password must be refused with a toast and no session flag set.
        idleUntil(() -> toast() != null);
        assertEquals("Wrong e-mail or password.", toast());
        assertTrue(!db().getBoolean("log_in"));

        text(a, R.id.password).setText("secret1");
        a.findViewById(R.id.cvLogin).performClick();
        // The second try on the same activity succeeds, and success is detected by the activity
        // finishing.
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("go_to", 0));
        assertTrue(db().getBoolean("log_in"));
        assertEquals("key-aye", db().getString("user_api_key"));
        assertEquals(1, db().getInt("user_id"));
    }

    @Test
    public void resetPasswordReachesTheBackendAndFacebookSignsNobodyIn() throws Exception {
        LogInActivity a = Robolectric.buildActivity(LogInActivity.class).setup().get();
        a.findViewById(R.id.cvForgotPsw).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("aye@example.com");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits past both the progress dialog and the email prompt, so the latest dialog is the
        // result message checked below.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog() != ask);
        // The reset request must reach the store as a row for user 1, the account that owns the
        // address typed in.
        assertEquals("1", backend.store.table("password_resets").get(0).get("user_id").getAsString());
        TextView shown = (TextView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(shown.getText().toString().contains("aye@example.com"));

        a.findViewById(R.id.facebookLogin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The Facebook button must send no fblogin request, leave the screen open and leave nobody
        // signed in.
        assertTrue(backend.requests.stream().noneMatch(r -> r.contains("fblogin")));
        assertTrue(!a.isFinishing() && !db().getBoolean("log_in"));
    }

    @Test
    public void registerANormalUserLogsThemIn() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("comingFrom", 200)).setup().get();
        text(a, R.id.editNormalUserName).setText("Mya Mya");
        text(a, R.id.user_email_edit).setText("mya@example.com");
        text(a, R.id.password_edit).setText("secret3");
        text(a, R.id.confirm_password_edit).setText("secret4");
        a.findViewById(R.id.cvRegisterAcc).performClick();
        idleUntil(() -> toast() != null);
        // Mismatched passwords are refused by a toast, and the check must stop before any user row
        // is created.
        assertEquals("The passwords do not match.", toast());
        assertNull(backend.store.find("users", "user_email", "mya@example.com"));

        text(a, R.id.confirm_password_edit).setText("secret3");
        a.findViewById(R.id.cvRegisterAcc).performClick();
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
        // For comingFrom 200, the test expects go_to 1 on the started ItemListActivity.
        assertEquals(1, next.getIntExtra("go_to", 0));
        com.google.gson.JsonObject u = backend.store.find("users", "user_email", "mya@example.com");
        assertEquals("Mya Mya", u.get("user_name").getAsString());
        // The new account's key and id in the store must be the ones the app saved as its session.
        assertEquals(u.get("user_api_key").getAsString(), db().getString("user_api_key"));
        assertEquals(u.get("user_id").getAsInt(), db().getInt("user_id"));
        assertTrue(db().getBoolean("log_in") && !db().getBoolean("is_agent"));
    }

    @Test
    public void registerACompanyWithItsDivisionAndTownships() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Choosing the agent option must hide the personal-name card and show the division and
        // township pickers.
        a.findViewById(R.id.agentUserRb).performClick();
        a.findViewById(R.id.agent).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.cvNormalUserName).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutDivTsp).getVisibility());
        text(a, R.id.user_email_edit).setText("agency@example.com");
        text(a, R.id.password_edit).setText("secret5");
        text(a, R.id.confirm_password_edit).setText("secret5");
        text(a, R.id.company_name_edit).setText("Shwe Homes");
        text(a, R.id.company_address_edit).setText("No. 7, 35th Street, Mandalay");
        text(a, R.id.contact_number_edit).setText("09 111 222 333");
        text(a, R.id.company_description_edit).setText("Houses and land in Mandalay.");
        ((android.widget.Spinner) a.findViewById(R.id.spinnerDivision)).setSelection(3);
        // Runs the main looper so whatever the division selection posted takes effect before the
        // township dialog is opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.cvTspSpinner).performClick();
        AlertDialog townships = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(townships).clickOnItem(1);
        shadowOf(townships).clickOnItem(2);
        townships.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        a.findViewById(R.id.cvRegisterAcc).performClick();
        idleUntil(() -> toast() != null);
        // The first attempt uses an address the seed already holds (the login test signs in with
        // it), so registration must be refused.
        assertEquals("This e-mail is already registered.", toast());

        text(a, R.id.user_email_edit).setText("shwe@example.com");
        a.findViewById(R.id.cvRegisterAcc).performClick();
        // Peeks so the started intent stays queued for the assertion on the next line, which
        // consumes it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ItemListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        com.google.gson.JsonObject u = backend.store.find("users", "user_email", "shwe@example.com");
        assertEquals("Shwe Homes", u.get("company_name").getAsString());
        assertEquals(1, u.get("user_type").getAsInt());
        // The division at spinner index 3 is expected to be stored as region "2".
        assertEquals("2", u.get("specialized_region").getAsString());
        assertEquals("46,47", u.get("specialized_township").getAsString());
        assertTrue(db().getBoolean("is_agent"));
        assertEquals(u.get("user_api_key").getAsString(), db().getString("user_api_key"));
    }

    @Test
    public void dashboardShowsTheBalanceAndOpensEachScreen() throws Exception {
        signIn(2);
        // Gives user 2 a quota of 12, so the available count below is 12 minus the posted count;
        // with 3 posted it must read "9".
        backend.store.find("users", "user_id", 2).addProperty("quota_total", 12);
        backend.store.insert("enquiries", AccountJobsTest.row("receiver", "2", "message_status", "1"));
        // A conversation between users 1 and 2 with one message from user 1 and an empty readBy
        // list must count as one unread chat for user 2.
        backend.store.insert("chat_conversations", com.google.gson.JsonParser.parseString("{\"conversation_id\":\"c1\",\"participants\":{\"1\":{},\"2\":{}}}").getAsJsonObject());
        backend.store.insert("chat_messages", com.google.gson.JsonParser.parseString("{\"conversationId\":\"c1\",\"senderId\":\"1\",\"text\":\"Hi\",\"createdAt\":1,\"readBy\":[]}").getAsJsonObject());
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The unread chat badge and the balance figures arrive separately, so each has its own
        // wait.
        idleUntil(() -> a.findViewById(R.id.tv_unread_chat_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(a, R.id.tv_unread_chat_count).getText().toString());
        idleUntil(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("12", text(a, R.id.total_listing).getText().toString());
        int posted = Integer.parseInt(text(a, R.id.posted_listing).getText().toString());
        assertTrue(posted > 0);
        assertEquals(String.valueOf(12 - posted), text(a, R.id.available_listing).getText().toString());
        assertEquals("1", text(a, R.id.unread_msg_count).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.remaining_balance_layout).getVisibility());

        // Each row holds a card id, the activity its click must start, and the expected FROM
        // extra, or null when none is sent.
        Object[][] cards = {{R.id.post_new_advertisement, NewPostAdType.class, null}, {R.id.my_advertisement, OwnPostAdType.class, null},
                {R.id.latest_property, OwnPostActivity.class, "latestPropertyNews"}, {R.id.my_favourite, OwnPostActivity.class, "favourite"},
                {R.id.your_message, OwnPostActivity.class, "message"}, {R.id.i_myanmar_message, DirectMessageToiMHActivity.class, null},
                {R.id.constraint_chat, ChatListActivity.class, null}, {R.id.credit_system, CreditActivity.class, null},
                {R.id.profile, AgentDetailActivity.class, null}, {R.id.sub_user, SubUsersActivity.class, null},
                {R.id.company_link, UpdateCompanyLinkActivity.class, null}, {R.id.change_password, ChangePasswordActivity.class, null},
                {R.id.update_company_account, UpgradeToAgencyAccountActivity.class, null}, {R.id.buy_credit_layout, CreditSystemActivity.class, null},
                {R.id.linear_want_to_buy_rent, OwnPostActivity.class, "wantToBuyRent"},
                {R.id.linear_change_normal_user_name, ChangeNormalUserNameActivity.class, null}};
        for (Object[] card : cards) {
            a.findViewById((Integer) card[0]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) card[1]).getName(), next.getComponent().getClassName());
            assertEquals(card[2], next.getStringExtra("FROM"));
        }
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }

    @Test
    public void changeMyUserName() throws Exception {
        signIn(1);
        ChangeNormalUserNameActivity a = Robolectric.buildActivity(ChangeNormalUserNameActivity.class).setup().get();
        assertEquals("Aye Aye", text(a, R.id.old_user_name).getText().toString());
        a.findViewById(R.id.cv_change_user_name).performClick();
        // An empty new name is refused at once, without idling, by a toast and no profile-update
        // request.
        assertTrue(toast() != null && backend.requests.stream().noneMatch(r -> r.contains("pvt_profile_update")));

        text(a, R.id.edt_new_user_name).setText("Aye Chan");
        a.findViewById(R.id.cv_change_user_name).performClick();
        // Waits until the progress dialog has given way to the result dialog, whose positive
        // button must then close the screen.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("Aye Chan", backend.store.find("users", "user_id", 1).get("user_name").getAsString());
        // The new name must be saved both in the store and in the session.
        assertEquals("Aye Chan", db().getString("user_name"));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void changeMyPasswordAndSignOutOtherDevices() throws Exception {
        signIn(1);
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        text(a, R.id.psw_edit).setText("secret1");
        text(a, R.id.confirm_psw_edit).setText("secret1");
        a.findViewById(R.id.cv_change_psw).performClick();
        idleUntil(() -> toast() != null);
        // A new password equal to the current one must be refused.
        assertEquals("The new password is your current password.", toast());

        text(a, R.id.psw_edit).setText("newpass9");
        text(a, R.id.confirm_psw_edit).setText("newpass9");
        a.findViewById(R.id.cv_change_psw).performClick();
        idleUntil(a::isFinishing);
        com.google.gson.JsonObject u = backend.store.find("users", "user_id", 1);
        // The store keeps a hash of the password rather than the text, and the hash must equal the
        // helper's value for "newpass9".
        assertEquals(sha256("newpass9"), u.get("password_hash").getAsString());
        // Changing the password must give a new key, and the session must hold the one now in the
        // store.
        assertTrue(!"key-aye".equals(db().getString("user_api_key")));
        assertEquals(u.get("user_api_key").getAsString(), db().getString("user_api_key"));
    }

    @Test
    public void upgradeToACompanyAccount() throws Exception {
        signIn(1);
        UpgradeToAgencyAccountActivity a = Robolectric.buildActivity(UpgradeToAgencyAccountActivity.class).setup().get();
        text(a, R.id.company_name).setText("Aye Property");
        text(a, R.id.company_phone).setText("09 420 111 222");
        text(a, R.id.company_address).setText("No. 3, Bahan, Yangon");
        text(a, R.id.company_more_info).setText("Houses in Bahan.");
        a.findViewById(R.id.cv_upgrade_acc).performClick();
        idleUntil(() -> toast() != null);
        // A company with every text field filled but no company type chosen must be refused.
        assertEquals("Please choose the type of your company.", toast());

        a.findViewById(R.id.developer_rb).performClick();
        a.findViewById(R.id.cv_upgrade_acc).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ItemListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        com.google.gson.JsonObject u = backend.store.find("users", "user_id", 1);
        assertEquals("yes", u.get("user_agent").getAsString());
        // The developer option is expected to be stored as user type 3, with the account marked as
        // an agent.
        assertEquals(3, u.get("user_type").getAsInt());
        assertEquals("Aye Property", u.get("company_name").getAsString());
        assertTrue(db().getBoolean("is_agent"));
    }

    @Test
    public void updateMyCompanyLink() throws Exception {
        signIn(2);
        UpdateCompanyLinkActivity a = Robolectric.buildActivity(UpdateCompanyLinkActivity.class).setup().get();
        text(a, R.id.company_url).setText("golden land");
        a.findViewById(R.id.cv_update_link).performClick();
        idleUntil(() -> toast() != null);
        // A link containing a space must be refused with the rule message.
        assertTrue(toast().startsWith("A company link has 3 to 50"));

        text(a, R.id.company_url).setText("golden-land");
        a.findViewById(R.id.cv_update_link).performClick();
        idleUntil(a::isFinishing);
        assertEquals("golden-land", backend.store.find("users", "user_id", 2).get("user_url").getAsString());
        assertEquals("golden-land", db().getString("user_url"));
        // A newly built screen must show the saved link in its field.
        assertEquals("golden-land", text(Robolectric.buildActivity(UpdateCompanyLinkActivity.class).setup().get(), R.id.company_url).getText().toString());
    }

    @Test
    public void subUsersAndTheirPosts() throws Exception {
        signIn(2);
        // row adds only string values, so the numeric user_id is added separately; agency_user_id
        // "2" ties the sub-user to the signed-in agency.
        com.google.gson.JsonObject sub = row("user_name", "Ko Ko", "user_email", "koko@example.com", "agency_user_id", "2", "user_agent", "yes");
        sub.addProperty("user_id", 3);
        backend.store.insert("users", sub);
        com.google.gson.JsonObject post = backend.store.find("posts", "id", 101);
        post.addProperty("user_id", 3);
        // Moves seed post 101 to sub-user 3 with the current time, so it counts in the current
        // month's sale total checked below.
        post.addProperty("created_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        SubUsersActivity a = Robolectric.buildActivity(SubUsersActivity.class).setup().get();
        android.view.ViewGroup rows = a.findViewById(R.id.sub_users_container);
        // The rows arrive asynchronously, so the test waits for the first one before counting
        // them.
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        assertEquals("koko@example.com", text(rows, R.id.email).getText().toString());
        assertEquals("1", text(rows, R.id.active_total_sale).getText().toString());
        assertEquals("0", text(rows, R.id.overall_total_rent).getText().toString());

        // A month chosen but not searched yet doesn't change the month that the rows count
        int month = java.time.LocalDate.now().getMonthValue();
        ((android.widget.Spinner) a.findViewById(R.id.spinner_month)).setSelection(month % 12);
        rows.findViewById(R.id.card_total_sale).performClick();
        Intent sale = shadowOf(a).getNextStartedActivity();
        // The card sends the current month, the sub-user's id and type 0 for sale.
        assertEquals(month, sale.getIntExtra("month", 0));
        assertEquals("3", sale.getStringExtra("id"));
        assertEquals(0, sale.getIntExtra("type", -1));
        ViewSaleRentPostsBySubUsersActivity posts = Robolectric.buildActivity(ViewSaleRentPostsBySubUsersActivity.class, sale).setup().get();
        android.widget.ListView list = posts.findViewById(R.id.listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The sale list opened from that intent must show post 101 first.
        assertEquals("101", ((com.peltebex.peltebex.model.Post) list.getAdapter().getItem(0)).getPostId());

        rows.findViewById(R.id.card_total_rent).performClick();
        ViewSaleRentPostsBySubUsersActivity none = Robolectric.buildActivity(ViewSaleRentPostsBySubUsersActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        android.view.ViewGroup box = none.findViewById(R.id.container);
        // With no rent posts, the screen adds a text view as the last child of its container, and
        // the test waits for it.
        idleUntil(() -> box.getChildAt(box.getChildCount() - 1) instanceof com.peltebex.peltebex.ui.widget.ZawgyiTextView);
        assertEquals("No rent ads by this sub-user in that month.", ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString());

        ((android.widget.Spinner) a.findViewById(R.id.spinner_year)).setSelection(0);
        ((android.widget.Spinner) a.findViewById(R.id.spinner_month)).setSelection(0);
        a.findViewById(R.id.cv_sub_user_post_search).performClick();
        // Searching with both spinners at index 0 must show January 2018, in which the sub-user
        // has no sale.
        idleUntil(() -> "January 2018".equals(text(a, R.id.date_str).getText().toString()));
        assertEquals(1, rows.getChildCount());
        assertEquals("0", text(rows, R.id.active_total_sale).getText().toString());
        ((android.widget.Spinner) a.findViewById(R.id.spinner_month)).setSelection(5);
        rows.findViewById(R.id.card_total_sale).performClick();
        // Moving the month spinner to index 5 without searching again still sends month 1, the
        // last month searched.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("month", 0));
    }

    @Test
    public void logInNeedsBothFieldsAndACompanyKeepsItsPermissionsAndTheAgencyItCameFor() throws Exception {
        Intent from = new Intent().putExtra("comingFrom", 1300).putExtra("post_id", 2).putExtra("own_agency", false).putExtra("tab_position", 0);
        LogInActivity a = Robolectric.buildActivity(LogInActivity.class, from).setup().get();
        text(a, R.id.input_message).setText("agency@example.com");
        a.findViewById(R.id.cvLogin).performClick();
        // With the password empty, a toast must appear and no login.php request must be sent.
        assertTrue(toast() != null && backend.requests.stream().noneMatch(r -> r.endsWith("/login.php")));

        text(a, R.id.password).setText("secret2");
        a.findViewById(R.id.cvLogin).performClick();
        idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        // For comingFrom 1300, the test expects go_to 11, and the post_id extra must be passed on.
        assertEquals(11, next.getIntExtra("go_to", 0));
        assertEquals(2, next.getIntExtra("post_id", 0));
        // A company log-in must set the agent, credit and all flags, mark the user as no sub-user
        // and store company type 1.
        assertTrue(db().getBoolean("is_agent") && db().getBoolean("usingCreditFeature") && db().getBoolean("all"));
        assertEquals(0, db().getInt("is_subuser"));
        assertEquals(1, db().getInt("comp_type"));
    }

    @Test
    public void dashboardOfANormalUserHidesTheCompanyCardsAndAnExpiredSessionSignsOut() throws Exception {
        signIn(1);
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idleUntil(() -> a.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // For a normal user, every company-only card and the balance layout must be hidden, while
        // the upgrade card stays visible.
        for (int card : new int[]{R.id.profile, R.id.company_link, R.id.sub_user, R.id.remaining_balance_layout}) {
            assertEquals(View.GONE, a.findViewById(card).getVisibility());
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.update_company_account).getVisibility());
        assertEquals("5", text(a, R.id.total_listing).getText().toString());

        // A key the backend does not know must make the next dashboard sign the user out and open
        // ItemListActivity.
        db().putString("user_api_key", "stale");
        DashboardActivity b = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idleUntil(b::isFinishing);
        assertTrue(!db().getBoolean("log_in"));
        assertEquals(ItemListActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    private static String sha256(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Formats each digest byte as two lowercase hex digits, so the result is always 64
        // characters long.
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
