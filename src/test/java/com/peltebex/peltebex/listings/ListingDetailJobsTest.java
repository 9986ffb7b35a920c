/*
 * Drives the listing detail screen under Robolectric the way a list opens it, then follows each
 * tap either into the backend's in-memory store or into the intent the screen starts next. The
 * screen loads its post and sends its actions in the background, so every check goes through
 * idleUntil and runs only once the awaited text or store row appears. The comparison tests share
 * state through TinyDB, which outlives each activity, so the tray built on detail screens is what
 * the compare screen reads. The photo and video tests take the intent that a tapped media page
 * starts and build the full-screen activity from it.
 */
package com.peltebex.peltebex.listings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.ChatboxActivity;
import com.peltebex.peltebex.ui.ItemCompareActivity;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.Media3ExoPlayerActivity;
import com.peltebex.peltebex.ui.SliderImageActivity;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A listing's detail screen as ItemListAdapter opens it, the comparison, its photos and its video. */
public class ListingDetailJobsTest extends AppTest {

    /**
     * Passes the same three extras the list passes, and setup runs create, start and resume before
     * the activity is returned. own_post is always false, so each screen here shows someone else's
     * ad. The tests pair the tab position with the ad: 0 for ads 101 to 104, 1 for 105, and 101
     * for the wanted ad 110.
     */
    static ItemDetailActivity detail(int postId, int tabPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("tab_position", tabPosition).putExtra("post_id", postId).putExtra("own_post", false);
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    /**
     * Throws if the id is missing from the layout or is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsThePostAndLikesSharesCallsIt() throws Exception {
        signIn(1);
        ItemDetailActivity a = detail(105, 1);
        JsonObject post = backend.store.find("posts", "id", 105);
        // The stored title is compared after Utils.toDisplayText, which is the form the title
        // field is expected to show.
        idleUntil(() -> text(a, R.id.item_title_2).equals(Utils.toDisplayText(post.get("post_title").getAsString())));
        assertTrue(text(a, R.id.post_price).startsWith("25 "));
        assertEquals("105", text(a, R.id.post_id));
        assertTrue(text(a, R.id.post_township).length() > 0);
        // The agent name comes from user 2's row, the poster's, not from the post row.
        assertEquals(Utils.toDisplayText(backend.store.find("users", "user_id", 2).get("company_name").getAsString()), text(a, R.id.agent_name_2));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.view_pager_video_and_image)).getAdapter().getCount());

        a.findViewById(R.id.like_card_2).performClick();
        // Liking writes a favourites row whose item_id is a string, so the lookup passes "105" and
        // not the integer.
        idleUntil(() -> backend.store.find("favourites", "item_id", "105") != null);
        // Field t reads "1" for ad 105. For ad 103, liked in the compare test below, it reads "2".
        assertEquals("1", backend.store.find("favourites", "item_id", "105").get("t").getAsString());
        idleUntil(() -> text(a, R.id.tv_like_count_2).startsWith("1 "));

        a.findViewById(R.id.share_card_2).performClick();
        // Sharing starts a chooser, and the real share intent rides inside it as EXTRA_INTENT.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.listings.example/rent/105", share.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.fab_phone_2).performClick();
        // The call button opens a list of numbers, and clicking item 0 dials the first one.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:09 420 333 444", next(a).getData().toString());
        // The contact counter is written after the dial starts, so the test waits until it reads 1
        // after this single call.
        idleUntil(() -> post.get("post_views_contact").getAsInt() == 1);

        a.findViewById(R.id.fab_chat_2).performClick();
        Intent chat = next(a);
        assertEquals(ChatboxActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("other_user_id", 0));
    }

    @Test
    public void anAdNoLongerListedShowsWhy() throws Exception {
        // Post 999 is not in the store, so the screen shows the explanation in its empty view.
        ItemDetailActivity a = detail(999, 0);
        idleUntil(() -> text(a, R.id.empty_view_2).equals("This ad is no longer listed."));
    }

    @Test
    public void revealingAWantedAdsPhoneSpendsOneView() throws Exception {
        signIn(1);
        // Ad 110's phone starts hidden behind the click-to-show text until the eye is tapped.
        ItemDetailActivity a = detail(110, 101);
        idleUntil(() -> text(a, R.id.tv_wanted_ad_ph).equals(a.getString(R.string.click_to_show)));
        a.findViewById(R.id.image_view_phone_visible).performClick();
        idleUntil(() -> text(a, R.id.tv_wanted_ad_ph).equals("09 420 333 444"));
        // The label must end in 9 and a closing parenthesis. That is one fewer than the balance of
        // 10 the wanted buy tab shows for user 1.
        assertTrue(text(a, R.id.tv_wanted_ad_ph_lbl).endsWith("9) "));
        // The reveal is charged on the user's row, which reads 1 after this one reveal.
        assertEquals(1, backend.store.find("users", "user_id", 1).get("msg_view_used").getAsInt());
    }

    @Test
    public void theWantedPhoneNeedsALoginAndABalance() throws Exception {
        // Without signIn the user is a guest, so the tap starts login instead of calling the
        // backend.
        ItemDetailActivity guest = detail(110, 101);
        idleUntil(() -> text(guest, R.id.tv_wanted_ad_ph).equals(guest.getString(R.string.click_to_show)));
        guest.findViewById(R.id.image_view_phone_visible).performClick();
        Intent login = next(guest);
        assertEquals(LogInActivity.class.getName(), login.getComponent().getClassName());
        // This button sends comingFrom 1500, whereas a like from a list sends 1600.
        assertEquals(1500, login.getIntExtra("comingFrom", 0));

        signIn(1);
        // Raising msg_view_used to 10 uses up the balance, so the next reveal is refused.
        backend.store.find("users", "user_id", 1).addProperty("msg_view_used", 10);
        ItemDetailActivity a = detail(110, 101);
        idleUntil(() -> text(a, R.id.tv_wanted_ad_ph).equals(a.getString(R.string.click_to_show)));
        a.findViewById(R.id.image_view_phone_visible).performClick();
        // Waits for the phone request to reach the backend, so the checks below see the refusal
        // and not a request still in flight.
        idleUntil(() -> backend.requests.stream().anyMatch(r -> r.endsWith("pvt_wanted_listings_view_phone.php")));
        // The refusal is shown as a dialog, the phone stays hidden and no phone_views row is
        // written.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(a.getString(R.string.click_to_show), text(a, R.id.tv_wanted_ad_ph));
        assertTrue(backend.store.table("phone_views").isEmpty());
    }

    @Test
    public void reportNeedsAReasonAndReachesTheBackend() throws Exception {
        ItemDetailActivity a = detail(101, 0);
        idleUntil(() -> a.findViewById(R.id.cv_report).isShown());
        a.findViewById(R.id.cv_report).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK while the reason box is empty sends nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(backend.store.table("reports").isEmpty());
        a.findViewById(R.id.cv_report).performClick();
        // The second tap builds a new dialog, so the latest one is fetched again before typing
        // into its EditText.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Sold already");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> backend.store.table("reports").size() == 1);
        assertEquals("Sold already", backend.store.table("reports").get(0).get("description").getAsString());
        // Ad 101, opened from tab 0, is reported with post_type "2".
        assertEquals("2", backend.store.table("reports").get(0).get("post_type").getAsString());
    }

    // ---------------------------------------------------------------- compare

    static <T extends android.view.View> T onPage(ViewPager2 pager, int position, int id) {
        // The first child of a ViewPager2 is its internal RecyclerView. A page's holder exists
        // only after that page is bound, so this returns null until then and callers keep polling.
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return page == null ? null : page.itemView.findViewById(id);
    }

    static String pageText(ViewPager2 pager, int id) {
        // Reads the current page, which after a removal is whichever item slid into that position.
        return ((TextView) onPage(pager, pager.getCurrentItem(), id)).getText().toString();
    }

    @Test
    public void compareTwoFromTheirDetailsThenRemoveOne() throws Exception {
        signIn(1);
        ItemDetailActivity a = null;
        for (int id : new int[]{101, 103}) {
            // shown is an effectively final copy for the lambda, because a is reassigned and kept
            // after the loop for next(a).
            ItemDetailActivity shown = a = detail(id, 0);
            idleUntil(() -> text(shown, R.id.post_id).equals(String.valueOf(id)));
            a.findViewById(R.id.cv_compare).performClick();
        }
        // A fresh TinyDB reads the same stored tray that both detail screens added to.
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        assertEquals(2, db.getCompareItemList().size());
        // Adding the second ad makes the last detail screen start the compare screen.
        Intent intent = next(a);
        assertEquals(ItemCompareActivity.class.getName(), intent.getComponent().getClassName());

        ItemCompareActivity compare = Robolectric.buildActivity(ItemCompareActivity.class, intent).setup().get();
        ViewPager2 pager = compare.findViewById(R.id.vp_item_compare);
        // Checks both the item count and page 0's view, because the adapter can hold two items
        // before page 0 is bound.
        idleUntil(() -> pager.getAdapter().getItemCount() == 2 && onPage(pager, 0, R.id.boldText11) != null);
        assertEquals("101", pageText(pager, R.id.boldText11));
        assertTrue(pageText(pager, R.id.boldText14).startsWith("3500 "));

        onPage(pager, 0, R.id.image2).performClick(); // remove it from the comparison
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is an appcompat AlertDialog, which is why the framework shadow's
        // getLatestAlertDialog is not used for it.
        idleUntil(() -> pager.getAdapter().getItemCount() == 1);
        assertEquals("103", pageText(pager, R.id.boldText11));
        assertEquals(1, db.getCompareItemList().size());
        onPage(pager, 0, R.id.materialCard7).performClick(); // like it
        idleUntil(() -> backend.store.find("favourites", "item_id", "103") != null);
        assertEquals("2", backend.store.find("favourites", "item_id", "103").get("t").getAsString());
    }

    @Test
    public void theTrayHoldsThreeAdsOfOneKind() throws Exception {
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        // Each step is {post id, tab position, expected tray size}. Ads 101 to 103 from tab 0 fill
        // the tray to 3, ad 104 from the same tab leaves it at 3, and ad 105 from tab 1 leaves a
        // single entry.
        int[][] steps = {{101, 0, 1}, {102, 0, 2}, {103, 0, 3}, {104, 0, 3}, {105, 1, 1}};
        for (int[] step : steps) {
            ItemDetailActivity a = detail(step[0], step[1]);
            idleUntil(() -> text(a, R.id.post_id).equals(String.valueOf(step[0])));
            a.findViewById(R.id.cv_compare).performClick();
            assertEquals(step[2], db.getCompareItemList().size());
        }
        assertEquals("105", db.getCompareItemList().get(0).getPostId());
    }

    // ---------------------------------------------------------------- photos and video full screen

    static android.view.View mediaPage(ItemDetailActivity a, int id) throws Exception {
        androidx.viewpager.widget.ViewPager media = a.findViewById(R.id.view_pager_video_and_image);
        // Waiting on the post id makes sure the media pager holds this post's pages before its
        // first child is returned.
        idleUntil(() -> text(a, R.id.post_id).equals(String.valueOf(id)) && media.getChildCount() > 0);
        return media.getChildAt(0);
    }

    @Test
    public void aPhotoOpensFullScreenAndIsSaved() throws Exception {
        ItemDetailActivity a = detail(101, 0);
        mediaPage(a, 101).performClick();
        Intent intent = next(a);
        assertEquals(SliderImageActivity.class.getName(), intent.getComponent().getClassName());
        // The slider gets every image URL as a serializable list, and the tapped index arrives in
        // currentPos.
        java.util.List<?> urls = (java.util.List<?>) intent.getSerializableExtra("sliderImgUrl");
        String url = (String) urls.get(0);
        assertEquals(0, intent.getIntExtra("currentPos", -1));
        // Serving three bytes at the image's path gives the save something to download.
        backend.store.files.put(java.net.URI.create(url).getPath(), new byte[]{1, 2, 3});

        SliderImageActivity slider = Robolectric.buildActivity(SliderImageActivity.class, intent).setup().get();
        assertEquals(urls.size(), ((androidx.viewpager.widget.ViewPager) slider.findViewById(R.id.view_pager)).getAdapter().getCount());
        org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(slider.getContentResolver());
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        // Bytes written to this MediaStore URI land in saved, so a size of 3 shows the served
        // image was copied whole.
        resolver.registerOutputStream(android.net.Uri.parse("content://media/external/images/media/1"), saved);
        shadowOf(slider).clickMenuItem(R.id.btn_save);
        assertEquals("Saved Image Successfully.", ListingsJobsTest.toast().trim());
        assertEquals(3, saved.size());
        assertEquals("501", resolver.getInsertStatements().get(0).getContentValues().getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void theVideoPlaysFullScreen() throws Exception {
        String video = "https://www.listings.example/uploads/videos/101-tour.mp4";
        // Setting post_video before the screen opens puts the video on the first media page, so
        // the same tap now starts the player.
        backend.store.find("posts", "id", 101).addProperty("post_video", video);
        ItemDetailActivity a = detail(101, 0);
        mediaPage(a, 101).performClick();
        Intent intent = next(a);
        assertEquals(Media3ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());

        Media3ExoPlayerActivity player = Robolectric.buildActivity(Media3ExoPlayerActivity.class, intent).setup().get();
        assertEquals("S-101", text(player, R.id.toolbar_title));
        androidx.media3.ui.PlayerView view = player.findViewById(R.id.pv_full_view);
        assertEquals(video, view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        player.findViewById(R.id.btn_back_videoplayer).performClick();
        assertTrue(player.isFinishing());
    }
}
