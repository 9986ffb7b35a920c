/*
 * Runs the listing fragments, the search screen and the favourites screen under Robolectric
 * against the backend's seeded posts. Each test checks both the rows shown and the rows the store
 * gains. List pages are hosted either in a bare FragmentActivity or in the real home activity. The
 * helpers read Post items straight from the ListView adapter, unwrapping any header wrapper. The
 * search tests reuse one form across several searches, so choices made earlier stay set until a
 * later step resets them. Every check on data loaded in the background waits through idleUntil.
 */
package com.peltebex.peltebex.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.FengShuiDetailActivity;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.ItemListActivity;
import com.peltebex.peltebex.ui.ItemListFragment;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.ui.OwnPostActivity;
import com.peltebex.peltebex.ui.SearchActivity;
import com.peltebex.peltebex.ui.SearchLocationFragment;
import com.peltebex.peltebex.ui.SearchPostNoFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home and wanted tabs, the filter and ad-number searches and the favourites list the backend's posts. */
public class ListingsJobsTest extends AppTest {

    /** One page of a listing pager, as ItemListPagerAdapter / WantToBuyRentPagerAdapter make it. */
    static ItemListFragment page(int position, boolean isSale, boolean isWanted) {
        // The host activity has nothing but this fragment. commitNow adds it synchronously, so its
        // view exists on return, though its list still loads in the background.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ItemListFragment f = ItemListFragment.newInstance(position, isSale, isWanted);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** The home pager's page at a position, once the pager has made it. */
    static ItemListFragment homePage(FragmentActivity home, int position) {
        // The pager can create a fragment before its view, so only fragments whose view already
        // exists count as ready.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemListFragment && f.requireArguments().getInt("position") == position && f.getView() != null) return (ItemListFragment) f;
        }
        return null;
    }

    static ListView list(Fragment f) {
        return f.requireView().findViewById(R.id.paging_listview);
    }

    static ListAdapter rows(ListView l) {
        ListAdapter a = l.getAdapter();
        // A list with a header or footer wraps its adapter in HeaderViewListAdapter. Unwrapping it
        // reaches the adapter whose items are Post objects.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a; // null when none is set
    }

    static List<String> ids(Fragment f) {
        List<String> ids = new ArrayList<>();
        // Assumes every row is a Post. The adapter is looked up again on each step, so a swapped
        // adapter is read as it is now.
        for (int i = 0; i < rows(list(f)).getCount(); i++) ids.add(((Post) rows(list(f)).getItem(i)).getPostId());
        return ids;
    }

    static View row(Fragment f, int i) {
        // Builds a fresh row from the adapter without a recycled view. Its click listeners come
        // from the adapter, so tapping it acts like tapping the shown row.
        return rows(list(f)).getView(i, null, list(f));
    }

    @Test
    public void saleTabListsSortsOpensAndLikes() throws Exception {
        signIn(1);
        // Seeds a conversation between users 1 and 2 with a message from user 2 that nobody has
        // read. The next line's message gives user 1's chat badge a count of 1.
        backend.store.insert("chat_conversations", com.google.gson.JsonParser.parseString("{\"conversation_id\":\"c1\",\"participants\":{\"1\":{},\"2\":{}}}").getAsJsonObject());
        backend.store.insert("chat_messages", com.google.gson.JsonParser.parseString("{\"conversationId\":\"c1\",\"senderId\":\"2\",\"text\":\"Hi\",\"createdAt\":1,\"readBy\":[]}").getAsJsonObject());
        ItemListActivity home = Robolectric.buildActivity(ItemListActivity.class).setup().get();
        idleUntil(() -> homePage(home, 1) != null);
        ItemListFragment f = homePage(home, 1);
        // The three sale ads and the chat badge load separately, so the wait covers both.
        idleUntil(() -> ids(f).size() == 3 && f.requireView().findViewById(R.id.tv_fab_chat_count).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) f.requireView().findViewById(R.id.tv_fab_chat_count)).getText().toString());
        assertEquals(List.of("101", "102", "103"), ids(f)); // the featured ad first, then the latest
        ((Spinner) f.requireView().findViewById(R.id.spinner_sale_list_type)).setSelection(1);
        // Selecting spinner row 1 reloads the same three ads in reverse order.
        idleUntil(() -> ids(f).equals(List.of("103", "102", "101")));

        row(f, 0).findViewById(R.id.card_view).performClick();
        // The card starts the detail screen with the post id and tab position 0.
        Intent detail = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("post_id", 0));
        assertEquals(0, detail.getIntExtra("tab_position", -1));

        // layout_contactPhoneNumber works as the row's like button. Signed in as user 1, the tap
        // stores a favourite under that user.
        row(f, 1).findViewById(R.id.layout_contactPhoneNumber).performClick();
        idleUntil(() -> backend.store.find("favourites", "item_id", "102") != null);
        assertEquals("1", backend.store.find("favourites", "item_id", "102").get("user_id").getAsString());
    }

    @Test
    public void likingSignedOutAsksToLogIn() throws Exception {
        // Page 2 lists ads 105 and 106, and no one is signed in.
        ItemListFragment f = page(2, false, false);
        idleUntil(() -> ids(f).size() == 2);
        assertEquals(List.of("105", "106"), ids(f));
        row(f, 0).findViewById(R.id.layout_contactPhoneNumber).performClick();
        Intent login = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1600, login.getIntExtra("comingFrom", 0));
        // The size stays at 1, the seeded favourite, so the guest's tap wrote nothing.
        assertEquals(1, backend.store.table("favourites").size());
    }

    @Test
    public void wantedTabsListRequestsWithTheViewBalance() throws Exception {
        signIn(1);
        // The wanted pages pass true as the second flag, unlike the other pages in these tests.
        ItemListFragment buy = page(0, true, false);
        idleUntil(() -> ids(buy).size() == 1);
        assertEquals(List.of("109"), ids(buy));
        // User 1's view balance shows as 10.
        assertEquals("10", ((TextView) buy.requireView().findViewById(R.id.balanceMessageValue)).getText().toString());
        ItemListFragment rent = page(1, true, false);
        idleUntil(() -> ids(rent).size() == 1);
        row(rent, 0).findViewById(R.id.card_view).performClick();
        Intent detail = shadowOf(rent.requireActivity()).getNextStartedActivity();
        assertEquals(110, detail.getIntExtra("post_id", 0));
        // Wanted rows open with tab position 101, and the search results below pass the same
        // value.
        assertEquals(101, detail.getIntExtra("tab_position", 0));
        rent.requireView().findViewById(R.id.fab_search_wanted_listing).performClick();
        // The button's started intent is rebuilt as a SearchActivity by copying its extras, so the
        // search opens with what the wanted tab sent.
        SearchActivity search = searchScreen(shadowOf(rent.requireActivity()).getNextStartedActivity());
        SearchLocationFragment requests = fragment(search, SearchLocationFragment.class);
        requests.requireView().findViewById(R.id.search_ok).performClick();
        // With no filter touched, the wanted search returns only 110.
        idleUntil(() -> results(requests).equals(List.of("110")));
        rows(requests.requireView().<ListView>findViewById(R.id.resultsListView)).getView(0, null, null).findViewById(R.id.card_view).performClick();
        assertEquals(101, next(search).getIntExtra("tab_position", 0));
    }

    @Test
    public void eachTabListsItsKindAndOpensEachRowByItsType() throws Exception {
        ItemListFragment forYou = page(0, false, false), newOnes = page(3, false, false), projects = page(4, false, false),
                hostels = page(5, false, false);
        // The four pages load together, so one wait covers them all.
        idleUntil(() -> ids(forYou).size() == 5 && ids(newOnes).size() == 1 && ids(projects).size() == 2 && ids(hostels).size() == 1);
        assertTrue(ids(forYou).containsAll(List.of("101", "102", "103", "105", "106")));
        assertEquals(List.of("103"), ids(newOnes));
        assertEquals(List.of("108"), ids(hostels));
        // Row order on the for-you page is not fixed, so ad 105 is found by its index.
        row(forYou, ids(forYou).indexOf("105")).findViewById(R.id.card_view).performClick();
        // Ad 105 opens with tab position 1 and hostel 108 with 4, whichever page lists them.
        assertEquals(1, shadowOf(forYou.requireActivity()).getNextStartedActivity().getIntExtra("tab_position", -1));
        row(hostels, 0).findViewById(R.id.card_view).performClick();
        assertEquals(4, shadowOf(hostels.requireActivity()).getNextStartedActivity().getIntExtra("tab_position", -1));
        row(projects, 0).findViewById(R.id.card_view).performClick();
        Intent project = shadowOf(projects.requireActivity()).getNextStartedActivity();
        // Project ads open FengShuiDetailActivity rather than the item detail screen.
        assertEquals(FengShuiDetailActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(111, project.getIntExtra("post_id", 0));
    }

    @Test
    public void listPagesOnScrollAndRefreshesOnPull() throws Exception {
        // Adds twelve active hostels in region 1, township 2, dated nine days back. Together with
        // the seeded hostel 108 that makes 13.
        for (int i = 0; i < 12; i++) {
            backend.store.insert("posts", com.google.gson.JsonParser.parseString("{\"user_id\":2,\"kind\":\"hostel\",\"state\":\"active\","
                    + "\"created_at\":\"" + java.time.LocalDate.now().minusDays(9) + " 00:00:00\",\"post_title\":\"H" + i + "\",\"post_region_integer\":1,\"post_township_integer\":2}").getAsJsonObject());
        }
        ItemListFragment f = page(5, false, false);
        // The first page holds 10 rows. Selecting row 9, the last one, makes the list fetch the
        // next page, bringing it to 13.
        idleUntil(() -> ids(f).size() == 10);
        list(f).setSelection(9);
        idleUntil(() -> ids(f).size() == 13);

        // With 108 removed from the store, only a real reload can drop it from the list.
        backend.store.delete("posts", "id", 108);
        SwipeRefreshLayout swipe = f.requireView().findViewById(R.id.swipe);
        // setRefreshing only shows the spinner and does not call the listener. So the listener is
        // read by reflection from SwipeRefreshLayout's private mListener field and called the way
        // a pull would call it. This test depends on that field keeping its name in the library.
        swipe.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // what a pull calls
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Finished once 108 is gone and the spinner has been switched off.
        idleUntil(() -> !ids(f).contains("108") && !swipe.isRefreshing());
    }

    @Test
    public void projectDirectorySearchShowsMatchesOrTheMessage() throws Exception {
        ItemListFragment f = page(4, false, false);
        idleUntil(() -> ids(f).size() == 2);
        ((EditText) f.requireView().findViewById(R.id.editSearch)).setText("nowhere");
        f.requireView().findViewById(R.id.cardSearch).performClick();
        // When nothing matches, the list is hidden and the message is shown in the view tree.
        idleUntil(() -> list(f).getVisibility() == View.GONE);
        assertTrue(texts(f.requireView()).contains("No project matches \"nowhere\"."));
        ((EditText) f.requireView().findViewById(R.id.editSearch)).setText("Yangon");
        f.requireView().findViewById(R.id.cardSearch).performClick();
        // A matching search brings the list back with 111 alone.
        idleUntil(() -> list(f).getVisibility() == View.VISIBLE && ids(f).equals(List.of("111")));
    }

    /** All the texts a view tree shows. */
    @Test
    public void shareSendsTheLinkAndCallDialsAndCounts() throws Exception {
        ItemListFragment f = page(1, false, false);
        idleUntil(() -> ids(f).size() == 3);
        // Row 0 on page 1 is ad 101, and its share button starts a chooser.
        row(f, 0).findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(f.requireActivity()).getNextStartedActivity();
        // The chooser carries the share intent inside it as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.listings.example/sale/101", share.getStringExtra(Intent.EXTRA_TEXT));
        row(f, 0).findViewById(R.id.layout_contactPerson).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The contact dialog lists numbers, and item 0 starts ACTION_DIAL.
        shadowOf(dialog).clickOnItem(0);
        Intent dial = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09 420 333 444", dial.getData().toString());
        // The dial also counts a contact view on the backend, after which 101's counter reads 7.
        idleUntil(() -> backend.store.find("posts", "id", 101).get("post_views_contact").getAsInt() == 7);
    }

    // ---------------------------------------------------------------- filter search

    static SearchActivity searchScreen(Intent extras) {
        // The extras go onto an explicit SearchActivity intent, so both hand-built extras and an
        // intent the app started can open the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtras(extras);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of that type. If there is none, the AssertionError fails the
        // test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Picks the spinner row whose item id is the given one, as a tap on it does. */
    static void choose(View form, int spinner, long id) throws Exception {
        Spinner s = form.findViewById(spinner);
        // The spinner's adapter is set in the background, so this waits for it first.
        idleUntil(() -> s.getAdapter() != null);
        // Matches rows by item id, not by position. If no row has that id, nothing is selected and
        // the wait below can never be met.
        for (int i = 0; i < s.getAdapter().getCount(); i++) if (s.getAdapter().getItemId(i) == id) s.setSelection(i);
        // Waits for the selection, which may only take effect on a later pass.
        idleUntil(() -> s.getSelectedItemId() == id);
    }

    /** The text of the latest toast (ZgToast shows its own view). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }

    static List<String> results(Fragment f) {
        ListView l = f.requireView().findViewById(R.id.resultsListView);
        List<String> ids = new ArrayList<>();
        // Returns an empty list while no adapter is set, so callers can compare with equals while
        // the search is still running.
        if (rows(l) != null) for (int i = 0; i < rows(l).getCount(); i++) ids.add(((Post) rows(l).getItem(i)).getPostId());
        return ids;
    }

    @Test
    public void filterSearchFindsTheMatchingAds() throws Exception {
        SearchActivity a = searchScreen(new Intent().putExtra("param_status", "public"));
        SearchLocationFragment f = fragment(a, SearchLocationFragment.class);
        View form = f.requireView();
        choose(form, R.id.sp_region, 1);
        // Region 1 with township 2 matches only 101.
        choose(form, R.id.sp_township, 2);
        form.findViewById(R.id.search_ok).performClick();
        idleUntil(() -> results(f).equals(List.of("101")));
        rows(form.<ListView>findViewById(R.id.resultsListView)).getView(0, null, null).findViewById(R.id.card_view).performClick();
        assertEquals(101, shadowOf(a).getNextStartedActivity().getIntExtra("post_id", 0));

        // Searching again keeps the earlier choices, so only the region changes here. Region 2 has
        // no ads, so the form returns along with the toast.
        form.findViewById(R.id.fab_search_again).performClick();
        choose(form, R.id.sp_region, 2);
        form.findViewById(R.id.search_ok).performClick();
        idleUntil(() -> form.findViewById(R.id.search_scroll).getVisibility() == View.VISIBLE
                && toast().contains("No ads match your search."));
    }

    @Test
    public void priceRoomsFloorTypeAndTextReachTheSearch() throws Exception {
        SearchActivity a = searchScreen(new Intent().putExtra("param_status", "public"));
        SearchLocationFragment f = fragment(a, SearchLocationFragment.class);
        View form = f.requireView();
        // Using item id 4 for both bounds leaves only 103.
        choose(form, R.id.sp_price_from, 4); // from 500 lakhs
        choose(form, R.id.sp_price_to, 4);   // to 1000 lakhs
        form.findViewById(R.id.search_ok).performClick();
        idleUntil(() -> results(f).equals(List.of("103")));

        form.findViewById(R.id.fab_search_again).performClick();
        // Each later step puts the previous spinner back on its id 0 row before adding its own
        // filter, because the form keeps its values between searches.
        choose(form, R.id.sp_price_to, 0);
        // Bed id 3 matches 101 and 102.
        choose(form, R.id.sp_bed, 3);
        form.findViewById(R.id.search_ok).performClick();
        idleUntil(() -> results(f).equals(List.of("101", "102")));
        shadowOf(a).clickMenuItem(R.id.home_search); // the sort menu
        // Choosing price in the sort dialog reorders the same two results.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbPriceSort).performClick();
        idleUntil(() -> results(f).equals(List.of("102", "101")));

        form.findViewById(R.id.fab_search_again).performClick();
        choose(form, R.id.sp_bed, 0);
        ((android.widget.RadioButton) form.findViewById(R.id.rb_rental_room)).setChecked(true);
        // The rental room option together with condo floor id 3 matches 105.
        choose(form, R.id.sp_condo_floor, 3);
        form.findViewById(R.id.search_ok).performClick();
        idleUntil(() -> results(f).equals(List.of("105")));

        form.findViewById(R.id.fab_search_again).performClick();
        choose(form, R.id.sp_condo_floor, 0);
        ((EditText) form.findViewById(R.id.et_search_by_text)).setText("\u1017\u101f\u1014\u103a\u1038"); // Bahan, in the titles of 101 and 106
        form.findViewById(R.id.search_ok).performClick();
        // The rental room option is still checked, so of the two ads whose titles hold the text,
        // only 106 comes back.
        idleUntil(() -> results(f).equals(List.of("106")));
    }

    @Test
    public void ownWantedAndCompanySearchesKeepToTheirAds() throws Exception {
        signIn(1);
        // The private status searches only the signed-in user's own ads, and for user 1 that is
        // 102.
        SearchActivity own = searchScreen(new Intent().putExtra("param_status", "private"));
        SearchLocationFragment mine = fragment(own, SearchLocationFragment.class);
        mine.requireView().findViewById(R.id.search_ok).performClick();
        idleUntil(() -> results(mine).equals(List.of("102"))); // the own search starts in the first division

        // The wanted search uses its own status plus param_index 100, and it returns 109.
        SearchActivity wanted = searchScreen(new Intent().putExtra("param_status", "public_wanted_listing").putExtra("param_index", 100));
        SearchLocationFragment requests = fragment(wanted, SearchLocationFragment.class);
        requests.requireView().findViewById(R.id.search_ok).performClick();
        idleUntil(() -> results(requests).equals(List.of("109")));

        // Agency 2 with ad type 2 narrows the public search to 101 and 103.
        SearchActivity company = searchScreen(new Intent().putExtra("param_status", "public").putExtra("agency_id_from_pub", 2)
                .putExtra("ad_type_from_pub", 2).putExtra("agency_search_title", "Golden Land"));
        SearchLocationFragment theirs = fragment(company, SearchLocationFragment.class);
        theirs.requireView().findViewById(R.id.search_ok).performClick();
        idleUntil(() -> results(theirs).equals(List.of("101", "103")));
    }

    // ---------------------------------------------------------------- search by ad number, my ads by title

    @Test
    public void adNumberOpensTheAdOrSaysThereIsNone() throws Exception {
        SearchActivity a = searchScreen(new Intent().putExtra("param_status", "public"));
        View form = fragment(a, SearchPostNoFragment.class).requireView();
        ((EditText) form.findViewById(R.id.et_ad_no)).setText("R-105");
        // Ad numbers may carry a letter prefix and a hyphen: R-105 finds 105, which opens with tab
        // position 1.
        form.findViewById(R.id.cv_search_by_num).performClick();
        // peekNextStartedActivity waits for the start without removing it from the queue, so the
        // next line can still take it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, detail.getIntExtra("post_id", 0));
        assertEquals(1, detail.getIntExtra("tab_position", -1));

        ((EditText) form.findViewById(R.id.et_ad_no)).setText("999");
        form.findViewById(R.id.cv_search_by_num).performClick();
        // No ad is numbered 999, and the toast says so.
        idleUntil(() -> toast().contains("No ad has the number 999."));
    }

    @Test
    public void myAdsByNumberAndByTitle() throws Exception {
        signIn(1);
        SearchActivity a = searchScreen(new Intent().putExtra("param_status", "private"));
        View form = fragment(a, SearchPostNoFragment.class).requireView();
        ((EditText) form.findViewById(R.id.et_ad_no)).setText("101"); // the company's ad, not mine
        form.findViewById(R.id.cv_search_by_num).performClick();
        // In the private search, an ad that exists but is not user 1's is turned down.
        idleUntil(() -> toast().contains("None of your ads has the number 101."));
        ((EditText) form.findViewById(R.id.et_ad_no)).setText("S102");
        form.findViewById(R.id.cv_search_by_num).performClick();
        // S102 has a prefix but no hyphen and still finds user 1's ad 102, which opens marked as
        // own_post.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(102, detail.getIntExtra("post_id", 0));
        assertTrue(detail.getBooleanExtra("own_post", false));

        // Title search reuses the same text box and button as the number search.
        form.<android.widget.RadioButton>findViewById(R.id.rb_ads_title).setChecked(true);
        choose(form, R.id.spinner_ads_type, 0); // for rent
        ((EditText) form.findViewById(R.id.et_ad_no)).setText("\u1010\u102d\u102f\u1000\u103a\u1001\u1014\u103a\u1038"); // "flat"
        form.findViewById(R.id.cv_search_by_num).performClick();
        ListView list = form.findViewById(R.id.search_result_list);
        idleUntil(() -> rows(list) != null && rows(list).getCount() == 2);
        // Two of user 1's rent ads match the title text, listed with 113 before 106.
        assertEquals(List.of("113", "106"), List.of(((Post) rows(list).getItem(0)).getPostId(), ((Post) rows(list).getItem(1)).getPostId()));
    }

    // ---------------------------------------------------------------- favourites

    @Test
    public void favouritesListWhatWasLikedAndUnlikingRemovesIt() throws Exception {
        signIn(1);
        // With FROM set to favourite, OwnPostActivity shows user 1's favourites, which here is
        // only 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OwnPostActivity.class).putExtra("FROM", "favourite");
        OwnPostActivity a = Robolectric.buildActivity(OwnPostActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.loveListView);
        idleUntil(() -> rows(list) != null && rows(list).getCount() == 1);
        assertEquals("101", ((Post) rows(list).getItem(0)).getPostId());
        rows(list).getView(0, null, list).findViewById(R.id.layout_viewDetail).performClick(); // compare it
        // The compare button is looked up through the window's decor view, which finds it wherever
        // it is attached. Its text ends with the tray size, 1.
        idleUntil(() -> a.getWindow().getDecorView().findViewById(R.id.compare_button) != null);
        assertTrue(((TextView) a.getWindow().getDecorView().findViewById(R.id.compare_button)).getText().toString().endsWith(": 1"));
        // Tapping the like control on a liked row removes the favourite from the store and its row
        // from the list.
        rows(list).getView(0, null, list).findViewById(R.id.layout_contactPhoneNumber).performClick();
        idleUntil(() -> backend.store.table("favourites").isEmpty() && rows(list).getCount() == 0);

        // User 1 has no rent favourites, so choosing them leaves the empty view shown with a
        // message.
        choose(a.findViewById(android.R.id.content), R.id.favoriteSpinner, 1); // the rent favourites: none
        TextView empty = a.findViewById(R.id.emptyview);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE && empty.getText().length() > 0);
    }
}
