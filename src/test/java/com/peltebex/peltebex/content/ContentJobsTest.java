/*
 * Robolectric tests that drive the app's content screens against the fake backend held by AppTest.
 * Each test builds an activity, waits with idleUntil for asynchronous loads to land, clicks views,
 * and then checks either the intent captured by next() or the rows recorded in backend.store and
 * backend.requests. The helpers find the visible page of the content screen's ViewPager by
 * matching each fragment's "tab_position" argument to the pager's current item, count list rows
 * without the loading footer, and bind rows through the list's own adapter. Many assertions
 * compare the screen with whatever the store holds rather than with fixed counts. Tests that
 * compare stored _en texts call english() before building any screen.
 */
package com.peltebex.peltebex.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.Qa;
import com.peltebex.peltebex.ui.AdWebViewActivity;
import com.peltebex.peltebex.ui.FengShuiDetailActivity;
import com.peltebex.peltebex.ui.GeneralDetailActivity;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.ui.OwnPostActivity;
import com.peltebex.peltebex.ui.PropertyNewsActivity;
import com.peltebex.peltebex.ui.QAFormActivity;
import com.peltebex.peltebex.ui.QaDetailActivity;
import com.peltebex.peltebex.ui.WebViewActivity;
import com.peltebex.peltebex.util.TinyDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The content menu, the content lists and their detail, web and Q&A screens. */
public class ContentJobsTest extends AppTest {

    /**
     * Builds an explicit intent against the Robolectric application, so a test can add extras
     * before passing it to Robolectric.buildActivity.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Walks the view tree depth first and joins the text of every shown TextView, one per line,
     * giving an empty string when nothing is shown. isShown also checks ancestors, so a TextView
     * inside a hidden container is skipped even though the walk still descends into it.
     */
    static String shownTexts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shownTexts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The page the content screen shows. */
    static Fragment shownPage(FragmentActivity a) {
        // The fragment manager can hold several pages at once because the pager keeps neighbouring
        // pages attached. Matching tab_position against getCurrentItem picks the visible one, and
        // fragments without a view or arguments are passed over.
        ViewPager pager = a.findViewById(R.id.item_list_pager);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null && f.getArguments().getInt("tab_position") == pager.getCurrentItem()) return f;
        }
        // Failing here stops the test with a clear reason instead of passing null into the later
        // findViewById calls.
        throw new AssertionError("no page shown");
    }

    static ListView list(FragmentActivity a) {
        // The lookup is scoped to the current page's view, so it returns that page's list even
        // when other pages with the same layout are attached.
        return shownPage(a).getView().findViewById(R.id.listview);
    }

    /** The list's rows without its loading footer. */
    static int rows(ListView l) {
        // With no adapter the first load has not arrived yet, which counts as zero rows. Footer
        // views are counted by the wrapping adapter, so a page of 20 items plus the loading footer
        // reports 21 and this returns 20.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getFooterViewsCount();
    }

    /**
     * Opens the content screen for a FROM key and waits until the first rows are bound, so callers
     * can read adapter items straight away.
     */
    static OwnPostActivity openList(String from) throws InterruptedException {
        OwnPostActivity a = Robolectric.buildActivity(OwnPostActivity.class, intent(OwnPostActivity.class).putExtra("FROM", from)).setup().get();
        // The list is looked up again on every poll, because the shown page may only be created
        // after setup.
        idleUntil(() -> rows(list(a)) > 0);
        return a;
    }

    /** A row of the shown list, bound by the list's own adapter. */
    static View row(ListView l, int position) {
        // A null convertView makes the adapter inflate and bind a fresh row. Its click listeners
        // work even though the ListView never laid that position out.
        return l.getAdapter().getView(position, null, l);
    }

    /** The app in English (the backend answers the _en texts), so texts compare as they are stored. */
    static void english() {
        // Writes the culture key into the app's TinyDB storage. Screens built afterwards pick the
        // English fields, for example post_title_en for news titles.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("current_culture", "en");
    }

    // ----------------------------------------------------------------

    @Test
    public void contentMenuOpensEachKindOfContent() {
        PropertyNewsActivity menu = Robolectric.buildActivity(PropertyNewsActivity.class).setup().get();
        // cards and froms are parallel arrays: clicking cards[i] must start OwnPostActivity with
        // froms[i] as its FROM extra.
        int[] cards = {R.id.property_news, R.id.house_qs, R.id.feng_shui, R.id.house_event, R.id.places};
        String[] froms = {"propertyNews", "propertyQA", "propertyFengShui", "propertyEvents", "places"};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            // next(menu) takes the next intent the menu started, so each loop pass checks only the
            // click it just made.
            Intent opened = next(menu);
            assertEquals(OwnPostActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(froms[i], opened.getStringExtra("FROM"));
        }
        // The home-loan application needs the network: offline the card stays on the menu with a toast.
        offline();
        menu.findViewById(R.id.home_loan_application_form).performClick();
        // A null next intent means the menu started no screen.
        assertNull(next(menu));
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    // ----------------------------------------------------------------

    @Test
    public void newsListComesFromTheBackendAndIsSearchable() throws Exception {
        english();
        OwnPostActivity a = openList("propertyNews");
        ListView l = list(a);
        // The list's pager takes the room below the toolbar and the tabs.
        assertTrue(a.findViewById(R.id.item_list_pager).getHeight() > a.getWindow().getDecorView().getHeight() / 2);
        // The row count equals the whole news table. This only holds while the seeded table fits
        // in the first page of 20 rows (see lists_scrollingToTheEndAppendsTheNextPage).
        assertEquals(backend.store.table("news").size(), rows(l));
        // The first adapter item must be the stored row with id 1, shown with its English title
        // because english() ran first.
        assertEquals(backend.store.find("news", "id", 1).get("post_title_en").getAsString(), ((Post) l.getAdapter().getItem(0)).getPostTitle());

        View page = shownPage(a).getView();
        // An empty box sends nothing and asks for a search word.
        page.findViewById(R.id.searchCardView).performClick();
        // The toast text is compared exactly, so changing the app's string breaks this assertion.
        assertEquals("Please type something to search for.", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ((TextView) page.findViewById(R.id.searchEditText)).setText("Yangon");
        page.findViewById(R.id.searchCardView).performClick();
        // Searching "Yangon" must narrow the list to exactly one row, and the request log must
        // show the news search endpoint was called.
        idleUntil(() -> rows(list(a)) == 1);
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("/pub_search_news.php")));
    }

    /** The title of the tab the content screen has selected. */
    static String selectedTabTitle(OwnPostActivity a) {
        // The tab strip is the TabLayout's first child and holds one view per tab. Each tab view
        // is cast to TextView and indexed by the pager's current item.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
        return ((TextView) tabs.getChildAt(((ViewPager) a.findViewById(R.id.item_list_pager)).getCurrentItem())).getText().toString();
    }

    @Test
    public void everyKindListsItsOwnRowsUnderItsOwnTab() throws Exception {
        english();
        // Each entry is {FROM extra, backend table, expected tab title}. The table name is used
        // both to find the first shown item and to count the expected rows.
        String[][] kinds = {{"propertyKnowledge", "knowledge", "Knowledge"}, {"propertyQA", "qa", "Q & A"}, {"propertyIntro", "guides", "Introduction"},
                {"propertyInterview", "interviews", "Interviews"}, {"propertyFengShui", "feng_shui", "Feng Shui"}, {"propertyCartoon", "cartoons", "Cartoons"},
                {"propertyBook", "books", "Books"}, {"propertyDecoration", "home_decorations", "Decoration"}, {"celebrityInterview", "celebrity_interviews", "Celebrity Interviews"},
                {"propertyLaws", "laws", "Property Law"}, {"propertyEvents", "events", "Events"}, {"testimonial", "testimonials", "Testimonials"}, {"places", "places", "Places to Visit"}};
        for (String[] kind : kinds) {
            OwnPostActivity a = openList(kind[0]);
            // kind[0] is the assertion message, so a failure names the kind that broke.
            assertEquals(kind[0], kind[2], selectedTabTitle(a));
            ListView l = list(a);
            // The first item's id must exist in that kind's own table, which catches a screen that
            // loads another kind's rows.
            assertTrue(kind[0], backend.store.find(kind[1], "id", ((Post) l.getAdapter().getItem(0)).getPostId()) != null);
            // Only events with post_date >= 0 count here. Events with a negative post_date are the
            // completed ones shown in events_completedEventsListAndOpenTheirDetail.
            int expected = "events".equals(kind[1]) ? backend.store.where("events", e -> e.get("post_date").getAsInt() >= 0).size() : backend.store.table(kind[1]).size();
            assertEquals(kind[0], expected, rows(l));
        }
    }

    // ----------------------------------------------------------------

    @Test
    public void newsRowOpensTheArticle() throws Exception {
        english();
        OwnPostActivity a = openList("propertyNews");
        ListView l = list(a);
        Post first = (Post) l.getAdapter().getItem(0);
        row(l, 0).findViewById(R.id.main_container).performClick();
        Intent opened = next(a);
        assertEquals(GeneralDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Post keeps its id as a string while the intent carries an int extra, hence the parseInt.
        // The -1 default makes a missing extra fail.
        assertEquals(Integer.parseInt(first.getPostId()), opened.getIntExtra("post_id", -1));

        GeneralDetailActivity detail = Robolectric.buildActivity(GeneralDetailActivity.class, opened).setup().get();
        idleUntil(() -> ((TextView) detail.findViewById(R.id.text_title)).getText().length() > 0);
        assertEquals(first.getPostTitle(), ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.text_body)).getText().length() > 0);
        // Liking needs an account: logged out, the like opens the log-in screen and likes nothing.
        detail.findViewById(R.id.likeCard).performClick();
        Intent login = next(detail);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        // Checks the exact comingFrom code that the article's like puts into the log-in intent.
        assertEquals(1702, login.getIntExtra("comingFrom", 0));
        // No favourite with t equal to "5" may be stored after the logged-out tap.
        assertTrue(backend.store.table("favourites").stream().noneMatch(f -> f.get("t").getAsString().equals("5")));

        // Signed in, two quick taps like it once
        signIn(1);
        // Remembers the request log size so only requests sent after signing in are counted.
        int sent = backend.requests.size();
        detail.findViewById(R.id.likeCard).performClick();
        detail.findViewById(R.id.likeCard).performClick();
        // Both taps must send an add request, and the backend must be idle, before the count is
        // read.
        idleUntil(() -> backend.requestsSince(sent).stream().filter(r -> r.contains("pvt_favorites_add.php")).count() == 2 && backend.idle());
        // Runs on for another half second of wall-clock time so that any late response has landed.
        // The count must still start with "1 ", meaning two taps liked the post once.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertTrue(((TextView) detail.findViewById(R.id.tvLikeCount)).getText().toString().startsWith("1 "));
    }

    /** Mistake: an article that the server no longer has, opened from its link, says so. */
    @Test
    public void aRemovedArticleSaysItIsGone() throws Exception {
        // Post 77 is opened directly, without going through a list, and the test passes once the
        // empty view is shown.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), GeneralDetailActivity.class).putExtra("tab_position", 0).putExtra("post_id", 77);
        GeneralDetailActivity detail = Robolectric.buildActivity(GeneralDetailActivity.class, link).setup().get();
        idleUntil(() -> detail.findViewById(R.id.empty_view).isShown());
    }

    // ----------------------------------------------------------------

    @Test
    public void interviewOpensAndIsLiked() throws Exception {
        english();
        signIn(1);
        OwnPostActivity a = openList("propertyInterview");
        ListView l = list(a);
        Post first = (Post) l.getAdapter().getItem(0);
        row(l, 0).findViewById(R.id.main_container).performClick();
        Intent opened = next(a);
        // Interviews open GeneralDetailActivity with tab_position 4. The detail then fills its
        // title into intemTitle rather than text_title.
        assertEquals(4, opened.getIntExtra("tab_position", -1));

        GeneralDetailActivity detail = Robolectric.buildActivity(GeneralDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.intemTitle);
        idleUntil(() -> title.getText().length() > 0);
        assertEquals(first.getPostTitle(), title.getText().toString());
        detail.findViewById(R.id.likeCard).performClick();
        TextView likes = detail.findViewById(R.id.tvLikeCount);
        // The like count is awaited by its visibility, which appears only after the like request
        // returns.
        idleUntil(() -> likes.isShown());
        assertTrue(likes.getText().toString().startsWith("1 "));
        // The favourite is found by item_id. Its type t and user_id are compared as strings, the
        // user id being the one passed to signIn(1).
        JsonObject like = backend.store.find("favourites", "item_id", first.getPostId());
        assertEquals("6", like.get("t").getAsString());
        assertEquals("1", like.get("user_id").getAsString());
    }

    // ----------------------------------------------------------------

    @Test
    public void lawOpensItsDetailAndItsPdf() throws Exception {
        english();
        OwnPostActivity a = openList("propertyLaws");
        ListView l = list(a);
        Post first = (Post) l.getAdapter().getItem(0);
        row(l, 0).findViewById(R.id.main_container).performClick();
        Intent opened = next(a);
        assertEquals(FengShuiDetailActivity.class.getName(), opened.getComponent().getClassName());

        FengShuiDetailActivity detail = Robolectric.buildActivity(FengShuiDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.feng_shui_detail_title);
        idleUntil(() -> title.getText().length() > 0);
        JsonObject law = backend.store.find("laws", "id", first.getPostId());
        assertEquals(law.get("post_title_en").getAsString(), title.getText().toString());
        // The PDF card must be visible for a law whose stored row has a post_pdf value.
        assertTrue(detail.findViewById(R.id.layoutPdf).isShown());
        detail.findViewById(R.id.cvPdfForBtn).performClick();
        Intent pdf = next(detail);
        assertEquals(WebViewActivity.class.getName(), pdf.getComponent().getClassName());
        String pdfUrl = law.get("post_pdf").getAsString();
        // The stored post_pdf string must pass through to the viewer intent unchanged.
        assertEquals(pdfUrl, pdf.getStringExtra("pdf_url"));

        WebViewActivity viewer = Robolectric.buildActivity(WebViewActivity.class, pdf).setup().get();
        WebView web = viewer.findViewById(R.id.webview_pdf);
        // WebViewActivity wraps the raw PDF address in the Google Docs viewer's embedded form by
        // plain concatenation, with no encoding.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + pdfUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lawSearchRowOpensTheLawFound() throws Exception {
        english();
        OwnPostActivity a = openList("propertyLaws");
        View page = shownPage(a).getView();
        ((TextView) page.findViewById(R.id.searchEditText)).setText("Farmland");
        page.findViewById(R.id.searchCardView).performClick();
        // Searching laws for "Farmland" must leave exactly one row, and that row must open the law
        // with id 2.
        idleUntil(() -> rows(list(a)) == 1);
        row(list(a), 0).findViewById(R.id.main_container).performClick();
        Intent opened = next(a);
        assertEquals(FengShuiDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("post_id", -1));
    }

    @Test
    public void projectEnquiryReachesTheDeveloper() throws Exception {
        english();
        // Opens the detail directly with tab_position 3 and post 111, without going through a
        // list.
        FengShuiDetailActivity detail = Robolectric.buildActivity(FengShuiDetailActivity.class,
                intent(FengShuiDetailActivity.class).putExtra("tab_position", 3).putExtra("post_id", 111)).setup().get();
        TextView address = detail.findViewById(R.id.project_address);
        // Waits for the project address field to be filled from post 111's record before typing
        // into the form.
        idleUntil(() -> address.getText().length() > 0);
        assertEquals("No. 5, Pyay Road, Hlaing", address.getText().toString());
        // A missing name is refused on the screen: nothing is sent.
        ((TextView) detail.findViewById(R.id.project_enquiry_phone)).setText("09 123 456 789");
        ((TextView) detail.findViewById(R.id.project_enquiry_email)).setText("buyer@example.com");
        detail.findViewById(R.id.cv_project_enquiry_contact).performClick();
        // The refused send shows a toast and leaves the enquiries table empty.
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(backend.store.table("enquiries").isEmpty());

        ((TextView) detail.findViewById(R.id.project_enquiry_name)).setText("Ko Aung");
        detail.findViewById(R.id.cv_project_enquiry_contact).performClick();
        // A successful send finishes the detail activity, so isFinishing serves as the signal that
        // the request completed.
        idleUntil(detail::isFinishing);
        JsonObject sent = backend.store.table("enquiries").get(0);
        // The stored enquiry carries a receiver of "2" and the typed sender name.
        assertEquals("2", sent.get("receiver").getAsString());
        assertEquals("Ko Aung", sent.get("message_sender_name").getAsString());
        // Its title ends with post 111's post_title from the posts table.
        assertTrue(sent.get("message_title").getAsString().endsWith(backend.store.find("posts", "id", 111).get("post_title").getAsString()));
    }

    // ----------------------------------------------------------------

    @Test
    public void upcomingEventOpensItsWebPage() throws Exception {
        english();
        OwnPostActivity a = openList("propertyEvents");
        ListView l = list(a);
        // Upcoming event rows are clicked through cv_view, not main_container as in the other
        // lists.
        row(l, 0).findViewById(R.id.cv_view).performClick();
        Intent opened = next(a);
        assertEquals(AdWebViewActivity.class.getName(), opened.getComponent().getClassName());
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, opened).setup().get();
        // The web view must load exactly the url extra, and that url must be an absolute https
        // address.
        assertEquals(opened.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.ad_web_view)).getLastLoadedUrl());
        assertTrue(opened.getStringExtra("url").startsWith("https://"));
    }

    // ----------------------------------------------------------------

    @Test
    public void qaAnswerOpensAndIsLiked() throws Exception {
        english();
        OwnPostActivity a = openList("propertyQA");
        ListView l = list(a);
        // Q&A rows bind Qa items rather than Post, and are clicked through container_qa.
        Qa first = (Qa) l.getAdapter().getItem(0);
        row(l, 0).findViewById(R.id.container_qa).performClick();
        Intent opened = next(a);
        assertEquals(QaDetailActivity.class.getName(), opened.getComponent().getClassName());

        QaDetailActivity detail = Robolectric.buildActivity(QaDetailActivity.class, opened).setup().get();
        TextView answer = detail.findViewById(R.id.postDescription);
        idleUntil(() -> answer.getText().length() > 0);
        JsonObject stored = backend.store.find("qa", "id", first.getPostId());
        // The answerer label only needs to end with the stored post_author, leaving room for any
        // label text before the name.
        assertTrue(((TextView) detail.findViewById(R.id.answerer_name)).getText().toString().endsWith(stored.get("post_author").getAsString()));
        // Logged out, the like opens the log-in screen with this answer's id.
        detail.findViewById(R.id.likeCard).performClick();
        Intent login = next(detail);
        // The Q&A like passes its own comingFrom code and the answer's post_id as a string extra.
        assertEquals(1703, login.getIntExtra("comingFrom", 0));
        assertEquals(first.getPostId(), login.getStringExtra("post_id"));

        signIn(1);
        detail.findViewById(R.id.likeCard).performClick();
        TextView likes = detail.findViewById(R.id.tvLikeCount);
        idleUntil(likes::isShown);
        JsonObject like = backend.store.find("favourites", "item_id", first.getPostId());
        // The like stored for an answer has type "9".
        assertEquals("9", like.get("t").getAsString());
    }

    // ----------------------------------------------------------------

    @Test
    public void askedQuestionReachesTheBackendAndTheQaList() throws Exception {
        english();
        OwnPostActivity a = openList("propertyQA");
        View ask = shownPage(a).getView().findViewById(R.id.cvQuestBtn);
        // The ask button must be visible on the Q&A list page before it is clicked.
        assertTrue(ask.isShown());
        ask.performClick();
        Intent opened = next(a);
        assertEquals(QAFormActivity.class.getName(), opened.getComponent().getClassName());

        QAFormActivity form = Robolectric.buildActivity(QAFormActivity.class, opened).setup().get();
        ((TextView) form.findViewById(R.id.qaName)).setText("Ko Aung");
        ((TextView) form.findViewById(R.id.qaEmail)).setText("aung@example.com");
        ((TextView) form.findViewById(R.id.qaPhone)).setText("09 123 456 789");
        // An empty question is refused on the screen: nothing is sent.
        form.findViewById(R.id.cvAskQuestion).performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(backend.store.table("questions").isEmpty());

        String question = "Can I rent out a condo I bought on instalments?";
        ((TextView) form.findViewById(R.id.qaQuestion)).setText(question);
        form.findViewById(R.id.cvAskQuestion).performClick();
        // Waits until the question is stored and the form's question box has been cleared, which
        // is how the form shows a successful send.
        idleUntil(() -> !backend.store.table("questions").isEmpty() && ((TextView) form.findViewById(R.id.qaQuestion)).getText().length() == 0);
        assertEquals(question, backend.store.table("questions").get(0).get("question").getAsString());

        // A freshly opened Q&A list must show the new question as its first item.
        OwnPostActivity again = openList("propertyQA");
        assertEquals(question, ((Qa) list(again).getAdapter().getItem(0)).getPostQuestionDescription());
    }

    // ---------------------------------------------------------------- the lists' rules

    /** Runs the main looper's clock on (the lists post their messages with delays) until the condition holds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each poll advances the main looper's clock by 100 ms before checking, so messages posted
        // with a delay become due. idleUntil decides how long polling continues.
        idleUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    static String shownMessage(FragmentActivity a) {
        // Collects the shown texts inside the current page's fragmentContainer, where the lists
        // put their empty, offline and error messages. It is empty when none are shown.
        return shownTexts(shownPage(a).getView().findViewById(R.id.fragmentContainer));
    }

    /**
     * Keys and values alternate, and every value is stored as a string: row("a", "1", "b", "2")
     * gives {"a":"1","b":"2"}. An odd number of arguments throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    static JsonObject row(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    static void offline() {
        // Setting the active network info to null makes the app see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void lists_scrollingToTheEndAppendsTheNextPage() throws Exception {
        // Adds 22 news rows on top of the seeded ones, so the table holds more than one page.
        for (int i = 0; i < 22; i++) {
            backend.store.insert("news", row("post_title", "Older news " + i, "post_description", "<p>Text " + i + "</p>",
                    "post_posted_on", "2024-01-01"));
        }
        OwnPostActivity a = openList("propertyNews");
        ListView l = list(a);
        // The first load shows a page of 20. Selecting row 19, the last one, triggers the next
        // page.
        assertEquals(20, rows(l));
        l.setSelection(19);
        // 25 rows is the full table after the 22 inserts, so the second page adds the remaining 5.
        idleUntil(() -> rows(list(a)) == 25);
        assertTrue(backend.requests.stream().anyMatch(r -> r.contains("/pub_for_news.php")));
    }

    @Test
    public void lists_offlineShowWhatWasLastLoadedOrAMessage() throws Exception {
        // Loading news and Q&A while online fills their caches. Places is never loaded, so it has
        // none.
        openList("propertyNews");
        openList("propertyQA");
        offline();
        OwnPostActivity news = Robolectric.buildActivity(OwnPostActivity.class, intent(OwnPostActivity.class).putExtra("FROM", "propertyNews")).setup().get();
        // Offline, the cached news list must show as many rows as the table holds. The delayed
        // posts are why waitUntil is used here rather than idleUntil.
        waitUntil(() -> rows(list(news)) == backend.store.table("news").size());
        OwnPostActivity qa = Robolectric.buildActivity(OwnPostActivity.class, intent(OwnPostActivity.class).putExtra("FROM", "propertyQA")).setup().get();
        waitUntil(() -> rows(list(qa)) == backend.store.table("qa").size());
        // Cached Q&A items come back as Qa objects, not as Post.
        assertTrue(list(qa).getAdapter().getItem(0) instanceof Qa);
        // A list never loaded has no cache: its message shows instead.
        OwnPostActivity places = Robolectric.buildActivity(OwnPostActivity.class, intent(OwnPostActivity.class).putExtra("FROM", "places")).setup().get();
        waitUntil(() -> !shownMessage(places).isEmpty());
        // Besides showing its message, the uncached list must have no rows.
        assertEquals(0, rows(list(places)));
    }

    @Test
    public void lists_showTheBackendsEmptyAndErrorMessages() throws Exception {
        english();
        OwnPostActivity a = openList("propertyNews");
        View page = shownPage(a).getView();
        // An empty search box sends nothing.
        long searches = backend.requests.stream().filter(r -> r.contains("/pub_search_news.php")).count();
        page.findViewById(R.id.searchCardView).performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertEquals(searches, backend.requests.stream().filter(r -> r.contains("/pub_search_news.php")).count());
        // A search that finds nothing shows the backend's answer.
        ((TextView) page.findViewById(R.id.searchEditText)).setText("zzz");
        page.findViewById(R.id.searchCardView).performClick();
        // The no-results text, quoting the search word, comes from the backend's answer.
        waitUntil(() -> shownMessage(a).contains("No results for \"zzz\""));

        // An empty list shows the backend's message.
        backend.store.table("news").clear();
        OwnPostActivity empty = Robolectric.buildActivity(OwnPostActivity.class, intent(OwnPostActivity.class).putExtra("FROM", "propertyNews")).setup().get();
        waitUntil(() -> shownMessage(empty).contains("Nothing here yet."));
        // A failed request shows the screen's own error message.
        backend.store.insert("cartoons", row("post_title", "Broken", "post_posted_on", "not a date"));
        OwnPostActivity failed = Robolectric.buildActivity(OwnPostActivity.class, intent(OwnPostActivity.class).putExtra("FROM", "propertyCartoon")).setup().get();
        // The expected text is the app's msg_res_empty_eng string, not a backend message, and the
        // failed list must have no rows.
        waitUntil(() -> shownMessage(failed).contains(failed.getString(R.string.msg_res_empty_eng)));
        assertEquals(0, rows(list(failed)));
    }

    @Test
    public void events_completedEventsListAndOpenTheirDetail() throws Exception {
        english();
        OwnPostActivity a = openList("propertyEvents");
        View page = shownPage(a).getView();
        Spinner kind = page.findViewById(R.id.spinnerEventType);
        // Spinner position 1 switches the events page to completed events.
        kind.setSelection(1);
        // The wait holds until the rebuilt adapter has Post items and the search layout shows,
        // which marks the completed view.
        waitUntil(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() > 0 && list(a).getAdapter().getItem(0) instanceof Post
                && page.findViewById(R.id.searchLayout).isShown());
        ListView l = list(a);
        Post past = (Post) l.getAdapter().getItem(0);
        // The first completed event must have a negative post_date in the store.
        assertTrue(backend.store.find("events", "id", past.getPostId()).get("post_date").getAsInt() < 0);
        row(l, 0).findViewById(R.id.main_container).performClick();
        Intent opened = next(a);
        assertEquals(FengShuiDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Completed events open FengShuiDetailActivity with tab_position 14, while upcoming events
        // open a web page.
        assertEquals(14, opened.getIntExtra("tab_position", -1));
        FengShuiDetailActivity detail = Robolectric.buildActivity(FengShuiDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.feng_shui_detail_title);
        idleUntil(() -> title.getText().length() > 0);
        // The detail title must match the event's English title in the store.
        assertEquals(backend.store.find("events", "id", past.getPostId()).get("post_title_en").getAsString(), title.getText().toString());
    }
}
