/*
 * Robolectric tests that drive the company screens end to end: the directory tabs on the home
 * screen, a company's profile, editing one's own company, its ad and item lists, and a decoration
 * item's detail and enquiry. Each test builds real activities, acts on their views, runs the main
 * looper, and then checks the views, the started intents, the toasts, and the rows and requests
 * recorded by the fake backend from AppTest. Shared helpers do the repeated steps: directory() and
 * tab() find a directory list, names() and postIds() read list adapters, profile() and next() open
 * activities, and toast() reads the latest message. Because screens load their data when they are
 * set up, a test that seeds or changes backend.store must do so before building the activity.
 */
package com.peltebex.peltebex.companies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.backend.Backend;
import com.peltebex.peltebex.model.Agency;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.AgentDetailActivity;
import com.peltebex.peltebex.ui.AgentListFragment;
import com.peltebex.peltebex.ui.DecoItemDetailActivity;
import com.peltebex.peltebex.ui.ItemListActivity;
import com.peltebex.peltebex.ui.SearchAgentItemsActivity;
import com.peltebex.peltebex.ui.SearchDecoItemsActivity;
import com.peltebex.peltebex.util.TinyDB;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Company directories, a company's profile, editing my company, its ads and items, a decoration enquiry. */
public class CompaniesJobsTest extends AppTest {

    /** Opens the home screen and picks a drawer item (6 agents, 7 developers, 8 renovation, 9 transportation). */
    private static ItemListActivity directory(int drawerItem) {
        // setup() takes the activity through create, start and resume, so the drawer list has
        // views before it is clicked.
        ItemListActivity home = Robolectric.buildActivity(ItemListActivity.class, new Intent()).setup().get();
        ListView drawer = home.findViewById(R.id.drawerList);
        // Passes the child view at that index together with the same number as position and id, as
        // a real tap on that row would.
        drawer.performItemClick(drawer.getChildAt(drawerItem), drawerItem, drawerItem);
        // Lets the work posted by the click (the drawer reacting and the directory fragments
        // appearing) run before tab() looks for fragments.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return home;
    }

    /** The view of the directory tab (0-3) that the pager holds. */
    private static View tab(ItemListActivity home, int position) {
        // The pager can hold several directory fragments at once, so a tab is found by its
        // "tab_position" argument rather than by order or by the current page.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgentListFragment && f.getArguments().getInt("tab_position") == position) return f.getView();
        }
        throw new AssertionError("no tab " + position);
    }

    private static List<String> names(View tab) {
        // The adapter is null until the fragment sets one, and the loop then yields an empty list,
        // so idleUntil conditions built on names() keep polling instead of throwing.
        ListAdapter a = ((ListView) tab.findViewById(R.id.paging_list_view)).getAdapter();
        List<String> names = new ArrayList<>();
        // Every item is cast to Agency, so the list must hold only companies.
        for (int i = 0; a != null && i < a.getCount(); i++) names.add(((Agency) a.getItem(i)).getAgencyName());
        return names;
    }

    /**
     * Typing alone does not search; the search card's click sends the query.
     */
    private static void search(View tab, String text) {
        ((EditText) tab.findViewById(R.id.search_edit_text)).setText(text);
        tab.findViewById(R.id.searchCardView).performClick();
    }

    /** The drawer's "Agents" item shows the agencies from the backend; a name search narrows them; a tap opens the profile. */
    @Test
    public void agenciesDirectoryListsSearchesAndOpensAProfile() throws Exception {
        ItemListActivity home = directory(6);
        View agencies = tab(home, 0);
        // The backend's fixture data holds three agencies, so the first page is complete once
        // three names show.
        idleUntil(() -> names(agencies).size() == 3);
        assertTrue(names(agencies).containsAll(List.of("Golden Land Realty", "Shwe Taung Property Agency", "Myat Mon Real Estate")));

        // The lower-case "myat" is expected to match "Myat Mon Real Estate", so the search ignores
        // case.
        search(agencies, "myat");
        idleUntil(() -> names(agencies).equals(List.of("Myat Mon Real Estate")));
        ListView list = agencies.findViewById(R.id.paging_list_view);
        // A ListView makes no child views until it is measured and laid out, and getChildAt(0)
        // needs one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.cvAgentItem).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The profile is opened with the company id in "post_id"; 502 is the id the fixture gives
        // this agency, and profile() builds the same extras.
        assertEquals(502, next.getIntExtra("post_id", 0));
        assertEquals(0, next.getIntExtra("tab_position", -1));
    }

    /** A mistake: a name no company has empties the list and says so. */
    @Test
    public void searchWithoutMatchSaysSo() throws Exception {
        View agencies = tab(directory(6), 0);
        idleUntil(() -> names(agencies).size() == 3);
        search(agencies, "nomatch");
        // The "no match" message is expected as the last child that the fragment adds to this
        // container.
        FrameLayout container = agencies.findViewById(R.id.fragment_container);
        idleUntil(() -> names(agencies).isEmpty());
        // Gives the message view time to be added after the list has emptied.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("No company's name has \"nomatch\".", ((TextView) container.getChildAt(container.getChildCount() - 1)).getText().toString());
    }

    /** A mistake: a developer search that fails twice in a row shows the message again. */
    @Test
    public void developerSearchFailingTwiceShowsTheMessageAgain() throws Exception {
        // Every call to the developer search endpoint now fails with a 500; the first developer
        // list still loads, as the next wait shows, so only searching fails.
        backend.on("pub_search_property_developers.php", r -> {
            throw new Backend.Failure(500, "Internal Server Error");
        });
        // Drawer item 7 opens the directory on the developers tab, index 1.
        View developers = tab(directory(7), 1);
        idleUntil(() -> names(developers).equals(List.of("Yadanar Construction & Development")));
        FrameLayout container = developers.findViewById(R.id.fragment_container);
        for (int failed = 1; failed <= 2; failed++) {
            // The lambda below may capture only an effectively final value, so the loop counter is
            // copied.
            int reports = failed;
            search(developers, "yadanar");
            // Waits until exactly one "Developer Search List" error report per failed attempt is
            // stored, so each failure is reported once and the second is not swallowed.
            idleUntil(() -> backend.store.where("error_reports", e -> "Developer Search List".equals(e.get("screenName").getAsString())).size() == reports);
            // Lets any delayed change to the message settle before the next search or the final
            // check.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        // After the second failure the message must still be the container's last child.
        assertEquals("No results found.", ((TextView) container.getChildAt(container.getChildCount() - 1)).getText().toString());
    }

    /**
     * Opens a company's profile with the company id in "post_id" and the directory tab in
     * "tab_position", then waits for the progress view to be GONE, which the tests expect after a
     * load that succeeds and after one for a missing company.
     */
    private static AgentDetailActivity profile(int companyId, int tab) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AgentDetailActivity.class)
                .putExtra("tab_position", tab).putExtra("post_id", companyId);
        AgentDetailActivity a = Robolectric.buildActivity(AgentDetailActivity.class, intent).setup().get();
        idleUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        return a;
    }

    /** A company's profile shows its details and counts; call picks a number for the dialer and counts the view; chat asks a guest to log in. */
    @Test
    public void profileShowsTheCompanyCallsAndChats() throws Exception {
        AgentDetailActivity a = profile(2, 0);
        assertEquals("Golden Land Realty", ((TextView) a.findViewById(R.id.cover_title)).getText().toString().trim());
        // The company's two numbers are shown joined by a comma and a space; the dialer picker
        // below offers them one by one.
        assertEquals("09 420 333 444, 09 795 555 666", ((TextView) a.findViewById(R.id.item_contact)).getText().toString());
        // Two sale ads and one rent ad, which agree with ads 101 and 103 and ad 105 listed in
        // companySaleAds and companyRentAdsProjectsAndSearch.
        assertEquals("2", ((TextView) a.findViewById(R.id.txt_total_sale_count)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.txt_total_rent_count)).getText().toString());
        assertFalse(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_edit).isVisible());
        // A visitor sees neither the owner's edit controls nor the offline message; the ads cards hold their words.
        for (int id : new int[]{R.id.item_title_edit, R.id.label_change_profile_photo, R.id.agency, R.id.spinner_div, R.id.tv_spinner_tsp, R.id.empty_view}) {
            // isShown() is false when the view or any ancestor is not visible, so each control
            // must be hidden somewhere up its tree.
            assertFalse(a.findViewById(id).isShown());
        }
        // The sale ads view must sit directly inside its card.
        assertEquals(a.findViewById(R.id.cardview_for_agent_sale_ads), a.findViewById(R.id.agent_sale_ads).getParent());

        a.findViewById(R.id.fab_phone).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // One list item per number; clickOnItem(1) picks the second, "09 795 555 666".
        assertEquals(2, picker.getListView().getAdapter().getCount());
        shadowOf(picker).clickOnItem(1);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into the tel: URI as shown, spaces kept.
        assertEquals("tel:09 795 555 666", dial.getDataString());
        // The call is counted on the backend; the test waits until user 2's row has a
        // contact_views field.
        idleUntil(() -> backend.store.find("users", "user_id", 2).has("contact_views"));

        a.findViewById(R.id.fab_chat).performClick();
        // A guest has not signed in, so chat leads to the login screen instead of a chat.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(com.peltebex.peltebex.ui.LogInActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told which screen sent it; the test pins the value this profile
        // uses.
        assertEquals(1300, login.getIntExtra("comingFrom", 0));
    }

    private static String toast() {
        // Reads the latest toast through its view, so the cast requires toasts built with a
        // TextView as their view.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** My company's header opens my profile in edit mode; the saved changes reach the backend and show; an empty field is refused first. */
    @Test
    public void editMyCompanyProfile() throws Exception {
        // User 2 owns company 2, the company whose profile is edited below.
        signIn(2);
        ItemListActivity home = Robolectric.buildActivity(ItemListActivity.class, new Intent()).setup().get();
        // For a signed-in company the header click starts that company's own profile; the intent
        // is captured and used to build that activity.
        home.findViewById(R.id.navHeader).performClick();
        Intent own = shadowOf(home).getNextStartedActivity();
        AgentDetailActivity a = Robolectric.buildActivity(AgentDetailActivity.class, own).setup().get();
        TextView title = a.findViewById(R.id.cover_title);
        idleUntil(() -> title.getText().length() > 0);
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_edit).isVisible());
        // The edit item works as a toggle: this first press enters edit mode, and each later press
        // tries to save.
        menu.performIdentifierAction(R.id.action_edit, 0);
        EditText name = a.findViewById(R.id.item_title_edit);
        // The name may carry extra spaces around it, so it is trimmed before comparing.
        assertEquals("Golden Land Realty", name.getText().toString().trim());

        // Requests are recorded in order; requestsSince(sent) then returns only those made after
        // this point.
        int sent = backend.requests.size();
        name.setText("");
        menu.performIdentifierAction(R.id.action_edit, 0);
        assertEquals("Please fill in every field and choose a township for your region.", toast());
        // A refused save must not reach the update endpoint at all.
        assertFalse(backend.requestsSince(sent).stream().anyMatch(r -> r.endsWith("pvt_account_agency_info_update.php")));

        name.setText("Golden Land Realty Ltd");
        ((EditText) a.findViewById(R.id.item_address_edit)).setText("No. 5, Inya Road, Kamaryut, Yangon");
        ((EditText) a.findViewById(R.id.item_desc_edit)).setText("Homes for sale and rent in Yangon.");
        menu.performIdentifierAction(R.id.action_edit, 0);
        // The polls read fields of this row object, so the test relies on the backend's update
        // landing in the object that find returned.
        JsonObject me = backend.store.find("users", "user_id", 2);
        idleUntil(() -> "Golden Land Realty Ltd".equals(me.get("company_name").getAsString()));
        assertEquals("No. 5, Inya Road, Kamaryut, Yangon", me.get("company_address").getAsString());
        // The contact numbers were not edited and must be kept unchanged by the update.
        assertEquals("09 420 333 444, 09 795 555 666", me.get("contact_number").getAsString());
        assertEquals("Homes for sale and rent in Yangon.", me.get("company_description").getAsString());
        // After a save the read-only title is shown again in place of the edit field.
        idleUntil(() -> title.getVisibility() == View.VISIBLE);
        assertEquals("Golden Land Realty Ltd", title.getText().toString());
        assertEquals("No. 5, Inya Road, Kamaryut, Yangon", ((TextView) a.findViewById(R.id.item_address)).getText().toString());
        // The new name is also kept in local storage under "comp_name".
        assertEquals("Golden Land Realty Ltd", new TinyDB(a).getString("comp_name"));
    }

    /** The gallery's media store, as far as the picker's answer needs it: the picked image's file. */
    public static class Gallery extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query ignores the URI and selection and returns one row whose DATA column is the
         * saved path, which is how the picked content URI resolves to the file.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        /**
         * Any URI is reported as a JPEG image.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * The picker flow only reads, so insert, delete and update do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** In edit mode, change picture picks an image from the gallery and uploads it as my company's picture. */
    @Test
    public void changeMyCompanyPicture() throws Exception {
        signIn(2);
        File photo = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
        // Eight bytes that begin with the JPEG start marker FF D8 and end with the end marker FF
        // D9; the upload's size is later checked against this 8.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        Gallery.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent own = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AgentDetailActivity.class)
                .putExtra("tab_position", 0).putExtra("post_id", 2).putExtra("own_agency", true);
        AgentDetailActivity a = Robolectric.buildActivity(AgentDetailActivity.class, own).setup().get();
        idleUntil(() -> ((TextView) a.findViewById(R.id.cover_title)).getText().length() > 0);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        a.findViewById(R.id.change_profile).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picker's answer to the activity's result handling; Gallery ignores the URI,
        // so the media id in it does not matter.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        JsonObject me = backend.store.find("users", "user_id", 2);
        // The upload is done once the backend row has a picture link and the local copy under
        // "profile_pic_link" equals it.
        idleUntil(() -> me.has("profile_pic_link") && new TinyDB(a).getString("profile_pic_link").equals(me.get("profile_pic_link").getAsString()));
        // 8 is the byte count of the file written above.
        assertEquals(8, me.get("profile_pic_size").getAsInt());
        assertEquals("Your profile picture is updated.", toast());
    }

    /**
     * Takes the intent the activity started, checks its target class, and builds that activity
     * from the same intent so all its extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Items that are not Post are skipped, so only ads count.
     */
    private static List<String> postIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Post) ids.add(((Post) list.getAdapter().getItem(i)).getPostId());
        }
        return ids;
    }

    /** A company's "sale ads" card lists its sale ads; a company without any says so. */
    @Test
    public void companySaleAds() throws Exception {
        AgentDetailActivity a = profile(2, 0);
        a.findViewById(R.id.cardview_for_agent_sale_ads).performClick();
        SearchAgentItemsActivity ads = next(a, SearchAgentItemsActivity.class);
        ListView list = ads.findViewById(R.id.main_listview);
        idleUntil(() -> !postIds(list).isEmpty());
        // The ads' order is not fixed, so the ids are sorted before comparing.
        assertEquals(List.of("101", "103"), postIds(list).stream().sorted().collect(java.util.stream.Collectors.toList()));
        // Compare from a card: the bar below shows the count.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_viewDetail).performClick();
        // The compare bar is attached to the window's decor view, not the content view, and
        // appears after the click is handled.
        idleUntil(() -> ads.getWindow().getDecorView().findViewById(R.id.btn_compare_count) != null);
        // The bar's text ends with the count, one ad here.
        assertTrue(((TextView) ads.getWindow().getDecorView().findViewById(R.id.btn_compare_count)).getText().toString().endsWith(": 1"));

        // Company 501 has no sale ads, so its list shows a message in place of ads.
        AgentDetailActivity other = profile(501, 0);
        other.findViewById(R.id.cardview_for_agent_sale_ads).performClick();
        SearchAgentItemsActivity none = next(other, SearchAgentItemsActivity.class);
        FrameLayout frame = none.findViewById(R.id.content_frame);
        // The message is added as the last child of the content frame.
        idleUntil(() -> frame.getChildAt(frame.getChildCount() - 1) instanceof TextView);
        assertEquals("This company has no sale ads.", ((TextView) frame.getChildAt(frame.getChildCount() - 1)).getText().toString());
    }

    /** A decoration company's items, one item's detail, and an enquiry that reaches the company; an enquiry without e-mail is refused first. */
    @Test
    public void decorationItemsAndEnquiry() throws Exception {
        // Company 503 is a decoration company, opened on directory tab 2.
        AgentDetailActivity a = profile(503, 2);
        a.findViewById(R.id.cardview_for_service_ads).performClick();
        SearchDecoItemsActivity items = next(a, SearchDecoItemsActivity.class);
        ListView list = items.findViewById(R.id.main_listview);
        idleUntil(() -> postIds(list).size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The first row must exist as a laid-out child, hence the measure and layout above.
        list.getChildAt(0).findViewById(R.id.card_view_deco_item).performClick();
        DecoItemDetailActivity detail = next(items, DecoItemDetailActivity.class);
        TextView title = detail.findViewById(R.id.item_detail_title);
        idleUntil(() -> title.getText().length() > 0);
        assertEquals("35 Lakhs", ((TextView) detail.findViewById(R.id.deco_post_price)).getText().toString());
        assertEquals("Golden Home Decoration", ((TextView) detail.findViewById(R.id.agent_name)).getText().toString());

        ((EditText) detail.findViewById(R.id.edittext_contact_username)).setText("Ma Hla");
        ((EditText) detail.findViewById(R.id.edittext_contact_phone)).setText("09 777 888 999");
        ((EditText) detail.findViewById(R.id.edittext_contact_message)).setText("Please quote for a 300 sq ft living room.");
        detail.findViewById(R.id.fabMakeContact).performClick();
        // Name, phone and message are filled but e-mail is empty, so the enquiry is refused.
        assertEquals("Please fill in your name, e-mail, phone number and message.", toast());
        // A refused enquiry stores nothing.
        assertTrue(backend.store.table("enquiries").isEmpty());

        ((EditText) detail.findViewById(R.id.edittext_contact_email)).setText("hla@example.com");
        detail.findViewById(R.id.fabMakeContact).performClick();
        idleUntil(() -> !backend.store.table("enquiries").isEmpty());
        JsonObject enquiry = backend.store.table("enquiries").get(0);
        // The company id is sent as the receiver and stored as text "503".
        assertEquals("503", enquiry.get("receiver").getAsString());
        // The same number that the decoration item screens receive as "tab_position" elsewhere in
        // these tests.
        assertEquals(27, enquiry.get("message_post_type").getAsInt());
        assertEquals("Please quote for a 300 sq ft living room.", enquiry.get("message_description").getAsString());
        // The success toast can come after the row is stored, so the test waits for it.
        idleUntil(() -> toast().equals("Your enquiry is sent. The advertiser will contact you soon."));
    }

    // ---------------------------------------------------------------- rules, branches, error paths

    /** A decoration company without items: its items page stops loading and says so. */
    @Test
    public void decorationCompanyWithoutItems() throws Exception {
        // Cleared before the profile opens, because the items page loads its data when it is
        // built.
        backend.store.table("decoration_items").clear();
        AgentDetailActivity a = profile(503, 2);
        a.findViewById(R.id.cardview_for_service_ads).performClick();
        FrameLayout frame = next(a, SearchDecoItemsActivity.class).findViewById(R.id.content_frame);
        // The page must stop loading and end on a message view; its words are not checked here.
        idleUntil(() -> frame.getChildAt(frame.getChildCount() - 1) instanceof TextView);
    }

    /** Each directory tab lists its own kind under a title that names it; a search keeps to its own tab's offline cache. */
    @Test
    public void eachDirectoryTabListsItsOwnKind() throws Exception {
        // Drawer item 9 opens the directory on the transportation tab.
        ItemListActivity home = directory(9);
        androidx.viewpager.widget.PagerAdapter pager = ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.pagerItemList)).getAdapter();
        assertEquals(List.of("Agencies", "Property Developers", "Renovation", "Transportation"),
                List.of(pager.getPageTitle(0).toString(), pager.getPageTitle(1).toString(), pager.getPageTitle(2).toString(), pager.getPageTitle(3).toString()));
        // Tabs 3 and 2 are both held by the pager, so both lists load without switching pages.
        View transport = tab(home, 3), renovation = tab(home, 2);
        idleUntil(() -> names(transport).equals(List.of("Swift Movers")) && names(renovation).equals(List.of("Golden Home Decoration")));

        int sent = backend.requests.size();
        search(transport, "swift");
        // The search must reach the transportation endpoint, not another tab's.
        idleUntil(() -> backend.requestsSince(sent).stream().anyMatch(r -> r.contains("pub_search_transportation_companies.php")));
        idleUntil(() -> names(transport).equals(List.of("Swift Movers")));
        File agencies = new File(home.getFilesDir(), "aCaches.dat");
        // The agencies cache file may not exist; if it does it must not hold the transport
        // company.
        assertFalse(agencies.exists() && new String(Files.readAllBytes(agencies.toPath())).contains("Swift Movers"));
        assertTrue(new String(Files.readAllBytes(new File(home.getFilesDir(), "transportationCaches.dat").toPath())).contains("Swift Movers"));
    }

    /** The agencies tab loads the next page when its end is reached, and the sort dialog reloads the first page in the chosen order. */
    @Test
    public void agenciesPageOnAndSort() throws Exception {
        // 22 more agencies plus the three in the fixture make 25: a first page of 20 and a second
        // of 5, matching the waits below.
        for (int i = 1; i <= 22; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("user_type", 1);
            // Two-digit numbers keep name order equal to number order, so "Agency 01" sorts before
            // "Agency 02" and "Agency 10".
            c.addProperty("company_name", String.format("Agency %02d", i));
            c.addProperty("contact_number", "09 400 000 0" + i);
            backend.store.insert("companies", c);
        }
        ItemListActivity home = directory(6);
        View agencies = tab(home, 0);
        idleUntil(() -> names(agencies).size() == 20);
        // After a further second with no scrolling there must still be exactly 20, so the next
        // page loads only when the end is reached.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(20, names(agencies).size());
        // In the default order Shwe Taung comes before Golden Land, and both come before every
        // added agency.
        assertEquals(List.of("Shwe Taung Property Agency", "Golden Land Realty"), names(agencies).subList(0, 2));
        ListView list = agencies.findViewById(R.id.paging_list_view);
        // Selecting the last of the 20 rows and laying out the list brings its end into view,
        // which is what asks for the second page.
        list.setSelection(19);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        idleUntil(() -> names(agencies).size() == 25);

        int sent = backend.requests.size();
        agencies.findViewById(R.id.sort).performClick();
        android.app.Dialog sort = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) sort.findViewById(R.id.a_to_z_rb)).setChecked(true);
        // Sorted A to Z, "Agency 01" comes before "Golden Land Realty" and the rest, and the
        // reload shows at least a first page of 20.
        idleUntil(() -> names(agencies).size() >= 20 && names(agencies).get(0).equals("Agency 01"));
        assertEquals("Agency 02", names(agencies).get(1));
        // The reload goes to the agencies' first-page endpoint again.
        assertTrue(backend.requestsSince(sent).stream().anyMatch(r -> r.endsWith("/pub_for_real_estate_agencies.php")));
    }

    /** A company that is no longer listed: the profile says so; a signed-in visitor's chat opens the chat with the company. */
    @Test
    public void profileOfAGoneCompanyAndChatWhenSignedIn() throws Exception {
        // No company has id 999.
        AgentDetailActivity gone = profile(999, 0);
        assertEquals("This company is no longer listed.", toast());
        assertEquals(View.VISIBLE, gone.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, gone.findViewById(R.id.sticky_scroll).getVisibility());

        // User 1 is a different user from company 2, so the chat is with another user.
        signIn(1);
        AgentDetailActivity a = profile(2, 0);
        a.findViewById(R.id.fab_chat).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(com.peltebex.peltebex.ui.ChatboxActivity.class.getName(), chat.getComponent().getClassName());
        // The chat partner is the company's own user id, 2.
        assertEquals(2, chat.getIntExtra("other_user_id", 0));
        assertEquals("Golden Land Realty", chat.getStringExtra("name"));
    }

    /** A company's rent ads, a developer's projects, and "search in this company" for the company's own ads. */
    @Test
    public void companyRentAdsProjectsAndSearch() throws Exception {
        AgentDetailActivity a = profile(2, 0);
        a.findViewById(R.id.cardview_for_agent_rent_ads).performClick();
        ListView rent = next(a, SearchAgentItemsActivity.class).findViewById(R.id.main_listview);
        idleUntil(() -> postIds(rent).equals(List.of("105")));
        // The profile activity is still usable after it has started the rent ads screen.
        a.findViewById(R.id.cv_search_in_this_company).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(com.peltebex.peltebex.ui.SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("agency_id_from_pub", 0));

        // Turning user 2 into type 3 before the next profile makes it shown as a developer, with a
        // projects card.
        backend.store.find("users", "user_id", 2).addProperty("user_type", 3);
        AgentDetailActivity developer = profile(2, 1);
        assertEquals(View.VISIBLE, developer.findViewById(R.id.cardview_for_developer_project).getVisibility());
        // Two projects, 111 and 112, listed below.
        assertEquals("2", ((TextView) developer.findViewById(R.id.txt_total_projects_count)).getText().toString());
        developer.findViewById(R.id.cardview_for_developer_project).performClick();
        ListView projects = next(developer, SearchAgentItemsActivity.class).findViewById(R.id.main_listview);
        idleUntil(() -> postIds(projects).size() == 2);
        assertTrue(postIds(projects).containsAll(List.of("111", "112")));
    }

    /** Calling about a decoration item without photos lists the company's number for the dialer and counts the view. */
    @Test
    public void callAboutADecorationItemWithoutPhotos() throws Exception {
        JsonObject item = backend.store.find("decoration_items", "id", 2);
        // An empty photo array, so the detail has no photos to show.
        item.add("post_photos", new com.google.gson.JsonArray());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DecoItemDetailActivity.class)
                .putExtra("tab_position", 27).putExtra("post_id", "2");
        DecoItemDetailActivity detail = Robolectric.buildActivity(DecoItemDetailActivity.class, intent).setup().get();
        idleUntil(() -> ((TextView) detail.findViewById(R.id.item_detail_title)).getText().length() > 0);
        detail.findViewById(R.id.contactCard).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The company's number is the picker's first item.
        assertEquals("09 799 123 456", picker.getListView().getAdapter().getItem(0));
        shadowOf(picker).clickOnItem(0);
        assertEquals("tel:09 799 123 456", shadowOf(detail).getNextStartedActivity().getDataString());
        // The item's post_views_contact must reach exactly 1, one count for one call.
        idleUntil(() -> item.has("post_views_contact") && item.get("post_views_contact").getAsInt() == 1);
    }

    /** Mistake: offline, a decoration item's detail says so and takes its loading overlay away. */
    @Test
    public void decorationItemOffline() throws Exception {
        // With no active network info the app sees itself as offline.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DecoItemDetailActivity.class)
                .putExtra("tab_position", 27).putExtra("post_id", "2");
        DecoItemDetailActivity detail = Robolectric.buildActivity(DecoItemDetailActivity.class, intent).setup().get();
        assertEquals(detail.getString(R.string.no_network_available_message_my), toast());
        // Checked right after setup without idling, so the overlay is taken away at once.
        assertEquals(View.GONE, detail.findViewById(R.id.progressBarContainer).getVisibility());
    }

    /** An agency names the division and townships it works in: a division without townships is refused, then the chosen ones reach the backend and show. */
    @Test
    public void specialisedDivisionAndTownshipsOfMyAgency() throws Exception {
        signIn(2);
        // With the "en" culture the region and township names checked below are the English ones.
        new TinyDB(org.robolectric.RuntimeEnvironment.getApplication()).putString("current_culture", "en");
        // A description is filled in so that only the missing township can cause the refusal
        // below.
        backend.store.find("users", "user_id", 2).addProperty("company_description", "Homes in Yangon.");
        Intent own = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AgentDetailActivity.class)
                .putExtra("tab_position", 0).putExtra("post_id", 2).putExtra("own_agency", true);
        AgentDetailActivity a = Robolectric.buildActivity(AgentDetailActivity.class, own).setup().get();
        idleUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_edit, 0);
        ((android.widget.Spinner) a.findViewById(R.id.spinner_div)).setSelection(2);
        // Runs the spinner's selection handling, which is posted to the main looper.
        ShadowLooper.idleMainLooper();
        menu.performIdentifierAction(R.id.action_edit, 0);
        assertEquals("Please fill in every field and choose a township for your region.", toast());

        a.findViewById(R.id.cv_tsp).performClick();
        android.app.AlertDialog townships = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The test expects the third township item to be "Bahan", saved as township "2".
        shadowOf(townships).clickOnItem(2);
        // The choice takes effect only when the dialog's positive button is pressed.
        townships.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Bahan", ((TextView) a.findViewById(R.id.tv_spinner_tsp)).getText().toString());
        menu.performIdentifierAction(R.id.action_edit, 0);
        JsonObject me = backend.store.find("users", "user_id", 2);
        // The field is absent until the save lands, so has() is checked before reading it.
        idleUntil(() -> "2".equals(me.has("specialized_township") ? me.get("specialized_township").getAsString() : ""));
        assertEquals("1", me.get("specialized_region").getAsString());
        // The read-only region and township texts appear once the save is done.
        idleUntil(() -> a.findViewById(R.id.tv_tsp_text).getVisibility() == View.VISIBLE);
        assertEquals("Yangon Region", ((TextView) a.findViewById(R.id.tv_region_text)).getText().toString());
        assertEquals("Bahan", ((TextView) a.findViewById(R.id.tv_tsp_text)).getText().toString());
    }

    /** Choosing the single-account agency type shows the division and township picker, as the agency type does. */
    @Test
    public void singleAccountAgencyTypeShowsTheDivisionPicker() throws Exception {
        signIn(2);
        Intent own = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AgentDetailActivity.class)
                .putExtra("tab_position", 0).putExtra("post_id", 2).putExtra("own_agency", true);
        AgentDetailActivity a = Robolectric.buildActivity(AgentDetailActivity.class, own).setup().get();
        idleUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        android.widget.RadioGroup types = a.findViewById(R.id.company_type_group);
        // The developer type hides the division and township picker.
        types.check(R.id.developer);
        assertEquals(View.GONE, a.findViewById(R.id.layout_div_tsp).getVisibility());
        types.check(R.id.agency_only_one_acc);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_div_tsp).getVisibility());
    }
}
