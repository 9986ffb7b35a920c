/*
 * Drives the splash, the home screen, deep links, the drawer, the options menu, session handling
 * and tracking through Robolectric, against the backend store and the app's TinyDB preferences.
 * Screens are built with setup(), and the main looper's clock is advanced by hand with wait() or
 * polled through idleUntil, so timers and server answers land before the asserts. Each action's
 * result is read from the Intent the activity started, taken with next(), and a follow-up screen
 * is often built from that Intent to check what it shows. Small helpers read the drawer's labels,
 * a tab's list titles, the visible menu items, the latest toast and the text of a showing dialog.
 */
package com.peltebex.peltebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.AboutActivity;
import com.peltebex.peltebex.ui.AdWebViewActivity;
import com.peltebex.peltebex.ui.AdsActivity;
import com.peltebex.peltebex.ui.GeneralDetailActivity;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.ItemListActivity;
import com.peltebex.peltebex.ui.ItemListFragment;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.ui.MessagesActivity;
import com.peltebex.peltebex.ui.SearchActivity;
import com.peltebex.peltebex.ui.SuggestionActivity;
import com.peltebex.peltebex.util.TinyDB;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash, the home screen with its tabs and drawer, the deep links, log out
 * and session expiry, and the common menu (About, update check, language), the car-listings link and tracking.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Each call wraps the test application's context; the tests use it both to read what the
     * screens stored and to plant values, such as an old API key, before a screen starts.
     */
    static TinyDB db() {
        return new TinyDB(RuntimeEnvironment.getApplication());
    }

    /**
     * Advances the main looper's fake clock by ms and runs every task that falls due, so delayed
     * posts such as the splash timer fire without a real sleep.
     */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() takes the activity through create, start and resume, so its start-up work has been
     * posted by the time this returns.
     */
    static ItemListActivity home(Intent intent) {
        return Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
    }

    /** The titles in the list of one home tab, once its page has come. */
    static List<String> listing(Activity a, int tab) throws InterruptedException {
        // Titles are gathered inside the poll, and a pass returns true only when it found some, so
        // the list holds the titles of that one pass.
        List<String> titles = new ArrayList<>();
        idleUntil(() -> {
            for (Fragment f : ((ItemListActivity) a).getSupportFragmentManager().getFragments()) {
                // The pager keeps several list fragments alive at once, so the one for this tab is
                // picked by its "position" argument, and only once its view exists.
                if (f instanceof ItemListFragment && f.getView() != null && f.requireArguments().getInt("position") == tab) {
                    ListView list = f.requireView().findViewById(R.id.paging_listview);
                    for (int i = 0; i < list.getAdapter().getCount(); i++) {
                        Object row = list.getAdapter().getItem(i);
                        // Rows that are not Post objects are skipped, so other row kinds in the
                        // adapter add no titles.
                        if (row instanceof Post) titles.add(((Post) row).getPostTitle());
                    }
                }
            }
            return !titles.isEmpty();
        });
        return titles;
    }

    static List<String> drawer(Activity a) {
        ListView list = a.findViewById(R.id.drawerList);
        List<String> labels = new ArrayList<>();
        // Each adapter item of the drawer is its label string.
        for (int i = 0; i < list.getAdapter().getCount(); i++) labels.add((String) list.getAdapter().getItem(i));
        return labels;
    }

    /** Taps a drawer row by its label and lets the drawer's delay pass. */
    static void tap(Activity a, String label) {
        // A missing label fails with the drawer's current labels, so a test whose drawer changed
        // shows what it held.
        int i = drawer(a).indexOf(label);
        if (i < 0) fail("no drawer row " + label + " in " + drawer(a));
        ((ListView) a.findViewById(R.id.drawerList)).performItemClick(null, i, i);
        // The click passes the row index as both position and id; the 500 ms wait lets the
        // drawer's delayed action run and start its screen.
        wait(500);
    }

    static String post(int id, String field) {
        return backend.store.find("posts", "id", id).get(field).getAsString();
    }

    @Test
    public void splashOpensHomeByItsTimerAndSoonerOnBack() {
        AdsActivity splash = Robolectric.buildActivity(AdsActivity.class).setup().get();
        // After 2.9 s no screen has started; 200 ms later home has, so the splash timer falls
        // between 2.9 and 3.1 s, and the splash finishes itself.
        wait(2900);
        assertNull(next(splash));
        wait(200);
        assertEquals(ItemListActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        AdsActivity backed = Robolectric.buildActivity(AdsActivity.class).setup().get();
        // Back sends the splash to home within 600 ms, and no second home start comes after
        // another 3 s, so the timer no longer fires once back has opened home.
        backed.onBackPressed();
        wait(600);
        assertEquals(ItemListActivity.class.getName(), next(backed).getComponent().getClassName());
        wait(3000);
        assertNull("home opens once", next(backed));
    }

    @Test
    public void homeShowsTheListingsTabsAndTheGuestDrawer() throws Exception {
        ItemListActivity a = home(new Intent());
        ViewPager pager = a.findViewById(R.id.pagerItemList);
        // Six pages in the pager; page 1 is titled For Sale, and tab 0's list carries post 101's
        // title in the default language.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("For Sale", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(listing(a, 0).contains(post(101, "post_title")));

        List<String> rows = drawer(a);
        assertTrue(rows.contains("Log In") && rows.contains("Register") && !rows.contains("Log Out"));
        tap(a, "Search");
        Intent search = next(a);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("public", search.getStringExtra("param_status"));
        // a guest's "My Ads" asks to log in first, and comes back to them afterwards
        tap(a, "My Ads");
        Intent login = next(a);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        // 1000 is the comingFrom value the login screen receives for this row; a 0 would mean the
        // extra was missing.
        assertEquals(1000, login.getIntExtra("comingFrom", 0));
    }

    @Test
    public void aShortLinkIsExpandedAndOpensItsListing() throws Exception {
        ItemListActivity a = home(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/s/aB3k9")));
        // The short code needs a server round trip before any screen starts, so the test polls
        // with peek, which leaves the Intent for next() to take.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = next(a);
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("post_id", 0));
        assertEquals(0, detail.getIntExtra("tab_position", -1));
        // Expanding the code also counts a click on its short_links row, bringing it to 1 here.
        assertEquals(1, backend.store.find("short_links", "code", "aB3k9").get("clicks").getAsInt());
    }

    // Each row of the guest's drawer opens its screen, or its tabs with their title
    @Test
    public void eachGuestDrawerRowOpensItsScreen() {
        ItemListActivity a = home(new Intent());
        TextView title = a.findViewById(R.id.toolbar_title);
        String[][] rows = {{"For You", "title:For You"}, {"For Sale", "title:Properties for Sale"},
                {"For Rent", "title:Properties for Rent"}, {"Project Directory", "title:Project Directory"},
                {"New Properties", "title:New Properties"}, {"Hostel", "title:Hostel"}, {"Agents", "title:Agents"},
                {"Property News", "PropertyNewsActivity"}, {"Want to Buy / Rent", "title:Want to Buy / Rent"},
                {"Post an Ad", "LogInActivity"}, {"Post a Wanted Ad", "NewPostAdType"}, {"Subscribe", "SubscribeNewsLetterActivity"},
                {"Notifications", "MessagesActivity"}, {"Log In", "LogInActivity"}, {"Register", "RegisterActivity"},
                {"Dashboard", "LogInActivity"}, {"Suggestion", "SuggestionActivity"}, {"Contact Us", "ContactActivity"}};
        for (String[] row : rows) {
            tap(a, row[0]);
            Intent started = next(a);
            // A row marked title: compares the toolbar's title after the tap; any other row
            // compares the started activity's class name with getShortClassName's ".ui." prefix
            // stripped, and a row that starts nothing gives null and fails.
            String shown = row[1].startsWith("title:") ? "title:" + title.getText() : started == null ? null
                    : started.getComponent().getShortClassName().replace(".ui.", "");
            // The row's label is the assert message, so a failure names the drawer row.
            assertEquals(row[0], row[1], shown);
        }
    }

    // The drawer's rows follow the account's kind, and the company's own rows open their screens
    @Test
    public void theDrawerFollowsTheUserState() {
        signIn(1);
        List<String> user = drawer(home(new Intent()));
        // A signed-in ordinary user sees Log Out and My Profile in place of Log In, and no Sub
        // Users row.
        assertTrue(user.contains("Log Out") && user.contains("My Profile") && !user.contains("Log In") && !user.contains("Sub Users"));

        signIn(2);
        ItemListActivity company = home(new Intent());
        // User 2's drawer carries the company rows, and each one is tapped on the same activity,
        // its start taken before the next tap.
        assertTrue(drawer(company).contains("Company Profile"));
        String[][] rows = {{"Sub Users", "SubUsersActivity"}, {"Update Company Link", "UpdateCompanyLinkActivity"},
                {"Company Profile", "AgentDetailActivity"}, {"Dashboard", "DashboardActivity"}, {"My Ads", "OwnPostAdType"},
                {"Post an Ad", "NewPostAdType"}};
        for (String[] row : rows) {
            tap(company, row[0]);
            assertEquals(row[0], row[1], next(company).getComponent().getShortClassName().replace(".ui.", ""));
        }

        // Setting is_subuser before a new home is built gives a drawer with Search Cars and Log
        // Out but without Sub Users.
        db().putInt("is_subuser", 1);
        List<String> subUser = drawer(home(new Intent()));
        assertTrue(subUser.contains("Search Cars") && !subUser.contains("Sub Users") && subUser.contains("Log Out"));
    }

    // The start-up's mobile ad, and the go_to that LogInActivity sends after a login
    @Test
    public void theMobileAdShowsAndGoToOpensTheScreenAskedForAtLogin() throws Exception {
        home(new Intent());
        // the ad comes with the server's answer
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing() && ad.findViewById(R.id.slider) != null);

        signIn(1);
        // A go_to extra of 1 makes home start PostActivity on its first tab, tabIndex 0.
        ItemListActivity a = home(new Intent().putExtra("go_to", 1));
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent post = next(a);
        assertEquals("PostActivity", post.getComponent().getShortClassName().replace(".ui.", ""));
        assertEquals(0, post.getIntExtra("tabIndex", -1));
    }

    // The other links, and one whose short code the server doesn't know
    @Test
    public void linksOpenTheirDetailAndTheRestTheWebView() throws Exception {
        // An "en" rent path opens the detail of that post on tab 1 with imh_noti_eng true, and the
        // detail built from it shows that post's title.
        Intent rent = next(home(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/en/rent/106"))));
        assertEquals(ItemDetailActivity.class.getName(), rent.getComponent().getClassName());
        assertEquals(106, rent.getIntExtra("post_id", 0));
        assertEquals(1, rent.getIntExtra("tab_position", -1));
        assertTrue(rent.getBooleanExtra("imh_noti_eng", false));
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, rent).setup().get();
        idleUntil(() -> texts(detail.findViewById(R.id.item_title_2)).equals("Apartment for rent in Bahan\n"));

        // A news read path opens GeneralDetailActivity with the number from the path as post_id.
        Intent news = next(home(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/news/read/1"))));
        assertEquals(GeneralDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("post_id", 0));

        // Any other path of the site is handed whole to the web view screen as its url extra.
        Intent page = next(home(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/en/about-us"))));
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.listings.example/en/about-us", page.getStringExtra("url"));

        // An unknown short code also falls back to the web view, and a report with that message
        // reaches error_reports later, so it is polled for.
        ItemListActivity a = home(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/s/nope1")));
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(AdWebViewActivity.class.getName(), next(a).getComponent().getClassName());
        idleUntil(() -> backend.store.find("error_reports", "errorMsg", "This link is not known.") != null);
    }

    @Test
    public void logOutClearsTheSessionAndTheDrawerTurnsToGuest() {
        signIn(2);
        ItemListActivity a = home(new Intent());
        tap(a, "Log Out");
        TinyDB db = db();
        // Logging out resets log_in, empties the API key and zeroes the user id in the
        // preferences.
        assertFalse(db.getBoolean("log_in"));
        assertEquals("", db.getString("user_api_key"));
        assertEquals(0, db.getInt("user_id"));
        assertEquals("You have logged out.", toast());
        Intent again = next(a);
        // Home restarts itself, and a home built from that Intent shows the guest drawer.
        assertEquals(ItemListActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(drawer(home(again)).contains("Log In"));
    }

    // A session the server no longer knows
    @Test
    public void anExpiredSessionEndsAtHomeAsAGuest() throws Exception {
        signIn(1);
        // Swapping in a key the backend does not know makes the start-up requests come back as an
        // expired session.
        db().putString("user_api_key", "an-old-key");
        ItemListActivity a = home(new Intent());
        // The activity finishes after the expiry answer, so the test waits on that before checking
        // the preferences.
        idleUntil(a::isFinishing);
        assertFalse(db().getBoolean("log_in"));
        assertEquals("Your session has expired. Please log in again.", toast());
        Intent again = next(a);
        // The restart Intent carries session_expired true, and the home it builds is a guest's.
        assertTrue(again.getBooleanExtra("session_expired", false));
        assertTrue(drawer(home(again)).contains("Log In"));
    }

    static String toast() {
        View v = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        // The toast's view is either the TextView itself or a group whose first child is the
        // TextView, and both shapes are read.
        return String.valueOf(v instanceof TextView ? ((TextView) v).getText() : ((TextView) ((ViewGroup) v).getChildAt(0)).getText());
    }

    /** The titles of the options menu's items that show, as the screen's toolbar holds them. */
    static List<String> menu(Activity a) {
        // Idling first lets the activity put its menu into the toolbar before it is read; hidden
        // items are left out.
        shadowOf(Looper.getMainLooper()).idle();
        Menu m = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < m.size(); i++) if (m.getItem(i).isVisible()) titles.add(m.getItem(i).getTitle().toString());
        return titles;
    }

    /** Taps the options menu's item that shows this title. */
    static void tapMenu(Activity a, String title) {
        Menu m = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (item.isVisible() && item.getTitle().toString().equals(title)) {
                // performIdentifierAction runs the item's action through its id, as a tap on it
                // would.
                m.performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        // The failure lists the visible titles, so a menu that changed shows what it held.
        fail("no menu item " + title + " in " + menu(a));
    }

    // About from the options menu of the home screen and of another screen; each menu holds its own items
    @Test
    public void aboutOpensFromTheMenusAndShowsTheVersion() {
        ItemListActivity a = home(new Intent());
        // Home lists its four items in its own order, and the two screens below hold the same four
        // in other orders, so each menu is pinned separately.
        assertEquals(List.of("Check for update", "About", "English", "Myanmar"), menu(a));
        tapMenu(a, "About");
        Intent about = next(a);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 5.8.1", ((TextView) page.findViewById(R.id.version)).getText().toString());
        page.findViewById(R.id.rate_us).performClick();
        // Rate us opens a market URI for the app's own package.
        assertEquals("market://details?id=com.peltebex.peltebex", next(page).getDataString());

        MessagesActivity other = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        assertEquals(List.of("Check for update", "Myanmar", "English", "About"), menu(other));
        tapMenu(other, "About");
        assertEquals(AboutActivity.class.getName(), next(other).getComponent().getClassName());
        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        assertEquals(List.of("Myanmar", "English", "About", "Check for update"), menu(suggestion));
    }

    // The start-up check and the menu's check, against the server's latest version
    @Test
    public void theUpdateDialogShowsOnlyWhenTheServerHasANewerVersion() throws Exception {
        ItemListActivity a = home(new Intent());
        tapMenu(a, "Check for update");
        idleUntil(() -> dialogText(R.id.tv_message) != null);
        // With the server's latest version no newer than the app, the menu's check shows a message
        // naming it, and the start-up check left no prompt.
        assertEquals("You are using the latest version, 8.3.3.", dialogText(R.id.tv_message));
        assertNull("the start-up checks found no newer version", dialogText(R.id.prompt));

        // Raising version_code in the store's first app_versions row makes the next checks find a
        // newer version; ShadowDialog.reset drops the earlier dialogs so dialogText cannot find
        // them.
        backend.store.table("app_versions").get(0).addProperty("version_code", 1900);
        ShadowDialog.reset();
        ItemListActivity outdated = home(new Intent());
        idleUntil(() -> dialogText(R.id.prompt) != null);
        // The new home's start-up check now shows the update prompt.
        assertTrue(dialogText(R.id.prompt).startsWith("A new version of the app is available."));
        tapMenu(outdated, "Check for update");
        // The menu's check then answers with an AlertDialog whose message starts "A new version",
        // and no latest-version dialog shows.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("A new version"));
        assertNull(dialogText(R.id.tv_message));
    }

    /** The text of a view of a dialog that shows, else null. */
    static String dialogText(int id) {
        // The text comes from the first recorded dialog that is still showing and holds the view;
        // dismissed dialogs are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(id);
            if (d.isShowing() && text != null) return text.getText().toString();
        }
        return null;
    }

    // The language menu switches the culture and the home screen follows
    @Test
    public void switchingTheLanguageReloadsHomeInThatLanguage() throws Exception {
        ItemListActivity a = home(new Intent());
        assertTrue(listing(a, 0).contains(post(101, "post_title")));
        tapMenu(a, "English");
        // English stores "en" as the current culture and finishes the activity; home rebuilt from
        // its restart Intent lists post 101 by its English title.
        assertEquals("en", db().getString("current_culture"));
        assertTrue(a.isFinishing());
        ItemListActivity english = home(next(a));
        assertTrue(listing(english, 0).contains(post(101, "post_title_eng")));

        tapMenu(english, "Myanmar");
        // Myanmar stores "myanmar", and the rebuilt home brings the default title back.
        assertEquals("myanmar", db().getString("current_culture"));
        assertTrue(listing(home(next(english)), 0).contains(post(101, "post_title")));
    }

    // The car-listings app by its link. (Its store-page branches need an unresolvable intent, which
    // Robolectric finds through PackageManager.resolveActivity; that fails on the test classpath's guava.)
    @Test
    public void searchCarsOpensTheCarListingsApp() {
        ItemListActivity a = home(new Intent());
        tap(a, "Search Cars");
        Intent app = next(a);
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // The link is a VIEW Intent on the car-listings app's own scheme.
        assertEquals("propertyportalapplink://menu", app.getDataString());
    }

    // The drawer's and the pager's tracking events reach the server
    @Test
    public void wantedListingsAreTrackedByTheirPage() throws Exception {
        ItemListActivity a = home(new Intent());
        tap(a, "Want to Buy / Rent");
        // Tapping the drawer row sends one tracking event and paging to page 1 sends a second;
        // each arrives asynchronously, so the table size is polled.
        idleUntil(() -> backend.store.table("tracking").size() == 1);
        ((ViewPager) a.findViewById(R.id.pagerItemList)).setCurrentItem(1);
        idleUntil(() -> backend.store.table("tracking").size() == 2);
        JsonObject opened = backend.store.table("tracking").get(0), second = backend.store.table("tracking").get(1);
        assertEquals(1, opened.get("feature_id").getAsInt());
        assertEquals(1, opened.get("place_id").getAsInt());
        assertEquals(1, opened.get("language").getAsInt());
        assertEquals(2, opened.get("platform").getAsInt());
        // The first event's fields and the second's place id are pinned to the values the store
        // received.
        assertEquals(3, second.get("place_id").getAsInt());
    }
}
