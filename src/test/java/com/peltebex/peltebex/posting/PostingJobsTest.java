/*
 * Robolectric tests that drive the posting screens end to end: choosing an ad kind and filling its
 * form, picking photos through the album and image pickers, picking a place on the map, editing,
 * copying and adding photos to one's own ads, rearranging and deleting photos, the owner's lists
 * and menu, and spending credit points to bump or feature an ad. The tests share the backend
 * inherited from AppTest: its store tables (posts, photos, users) are seeded, changed and checked,
 * and its requests list records what the app sent. Each test signs a user in first, because the
 * screens load and post data for the signed-in user. One screen hands over to the next by reading
 * the intent it started and building that activity from it, and a result travels back by hand with
 * receiveResult. Since loading happens off the test thread, the tests poll with idleUntil, or run
 * the main looper, before they assert.
 */
package com.peltebex.peltebex.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.darsh.multipleimageselect.models.Image;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.AppTest;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.selectmultipleimages.activities.CustomAlbumSelectActivity;
import com.peltebex.peltebex.selectmultipleimages.activities.ImageSelectActivity;
import com.peltebex.peltebex.ui.BumpPostActivity;
import com.peltebex.peltebex.ui.CreditSystemActivity;
import com.peltebex.peltebex.ui.DeletePhotoActivity;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.ItemListFragment;
import com.peltebex.peltebex.ui.MakeFeaturedAdsActivity;
import com.peltebex.peltebex.ui.MapActivity;
import com.peltebex.peltebex.ui.NewPostAdType;
import com.peltebex.peltebex.ui.OwnPostActivity;
import com.peltebex.peltebex.ui.OwnPostAdType;
import com.peltebex.peltebex.ui.OwnPostFragment;
import com.peltebex.peltebex.ui.PostActivity;
import com.peltebex.peltebex.ui.PostFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Post an ad, pick place and photos, manage my ads. */
public class PostingJobsTest extends AppTest {

    /**
     * Waits until the activity has started another one and returns that intent; Robolectric
     * removes each intent from its queue when it is read, so consecutive calls return consecutive
     * launches.
     */
    static Intent nextStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The intent is stored in the one-slot array inside the polling condition, because a
        // second call to getNextStartedActivity would already return the following launch or null;
        // the array gives the lambda a holder it can write to.
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Finds the PostFragment built for one ad kind by its "type" argument; the tests use 0 for
     * sale, 1 for rent, 2 for hostel, 3 for want to buy and 4 for want to rent.
     */
    static Fragment page(FragmentActivity a, int type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Any fragment that is a PostFragment is expected to carry arguments, because getInt
            // is called on them without a null check.
            if (f instanceof PostFragment && f.getArguments().getInt("type") == type) return f;
        }
        // Failing with an AssertionError rather than returning null makes a missing page show up
        // at the lookup, not as a NullPointerException later.
        throw new AssertionError("no page " + type);
    }

    /**
     * Writes an 8 by 6 pixel RGB JPEG under the given name in the working directory and returns
     * its absolute path, so the pickers and uploads get a file that really decodes; calling it
     * again with the same name overwrites that file.
     */
    static String photo(String name) throws Exception {
        java.io.File f = new java.io.File(name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    /**
     * setText runs any TextWatcher the form attached, so typing here triggers the same
     * recalculation and checks as the keyboard would.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens the form of one ad kind from the chooser, as the program does. */
    static PostActivity openForm(int card) throws Exception {
        // Builds the ad-kind chooser through setup, so it is created, started and resumed before
        // the card is clicked.
        NewPostAdType chooser = Robolectric.buildActivity(NewPostAdType.class).setup().get();
        chooser.findViewById(card).performClick();
        // The form is built from the chooser's own intent, so the extras that select the ad kind
        // reach PostActivity just as they would on a device.
        return Robolectric.buildActivity(PostActivity.class, nextStarted(chooser)).setup().get();
    }

    /**
     * Picks the entry at index 1 of each place spinner, the first one after index 0.
     */
    static void fillPlace(View root) {
        ((Spinner) root.findViewById(R.id.c_spinner)).setSelection(1);
        ((Spinner) root.findViewById(R.id.division_spinner)).setSelection(1);
        // The looper runs between the division and the township, so whatever the division's
        // selection posts has finished before the township is set; setting the township earlier
        // would choose from the entries that were there before the division changed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) root.findViewById(R.id.township_spinner)).setSelection(1);
    }

    /**
     * Selects by adapter item id, not by position, so a test can name a division or township by
     * its id; if no entry has that id nothing changes, and if several do the last one is selected.
     */
    static void choose(View root, int spinner, long id) {
        Spinner sp = root.findViewById(spinner);
        for (int i = 0; i < sp.getAdapter().getCount(); i++) if (sp.getAdapter().getItemId(i) == id) sp.setSelection(i);
        // Running the main looper lets the spinner's selection listener fire before the caller
        // goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The store appends rows, so the newest post is the last one; on an empty table get(-1)
     * throws.
     */
    static JsonObject lastPost() {
        java.util.List<JsonObject> posts = backend.store.table("posts");
        return posts.get(posts.size() - 1);
    }

    @Test
    public void postASaleAdWithAPhotoAndOpenIt() throws Exception {
        // User 1 is signed in before the chooser opens, because the chooser and the form act for
        // that user.
        signIn(1);
        // The for-sale card opens the form whose sale page has type 0.
        PostActivity form = openForm(R.id.cvForSale);
        View root = page(form, 0).getView();
        type(root, R.id.edt_sale_title, "Condo near the lake");
        type(root, R.id.edt_sale_detail, "Two bedrooms, lift, parking");
        type(root, R.id.edt_sale_price, "1500");
        // On a phone in Burmese the area from width and length is still a number the site reads
        java.util.Locale phone = java.util.Locale.getDefault();
        // The default locale is changed only while width and length are typed and the box is
        // ticked, so the area is worked out under it; finally restores the previous default even
        // if a view call throws, so later tests are not affected.
        try {
            java.util.Locale.setDefault(new java.util.Locale("my"));
            type(root, R.id.width_edit_text, "12.5");
            type(root, R.id.length_edit_text, "10.5");
            ((android.widget.CheckBox) root.findViewById(R.id.checkBox_area)).setChecked(true);
        } finally {
            java.util.Locale.setDefault(phone);
        }
        // 12.5 times 10.5 is 131.25, and the check expects ASCII digits with a dot as the decimal
        // mark.
        assertEquals("131.25", ((TextView) root.findViewById(R.id.area_edit_text)).getText().toString());
        fillPlace(root);
        // The table size is taken before submitting, so the new post's row is found at index
        // before.
        int before = backend.store.table("posts").size();
        root.findViewById(R.id.btn_search_ok).performClick();
        // Submitting swaps the form for the photo step; the test waits until that view is shown
        // before looking at the posted row.
        idleUntil(() -> root.findViewById(R.id.post_photo_view).getVisibility() == View.VISIBLE);
        // The photo step stands in the form's place, its cards shown
        assertTrue(root.findViewById(R.id.btn_add_image).isShown() && root.findViewById(R.id.cardView_next).isShown());
        // The row at index before is the one the submit added, because the store appends.
        JsonObject p = backend.store.table("posts").get(before);
        assertEquals("Condo near the lake", p.get("post_title").getAsString());
        // Photos: the album picker's answer, then upload, then the new ad's detail
        shadowOf(form.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        root.findViewById(R.id.btn_add_image).performClick();
        // Item 1 of the latest dialog is the choice that leads to the album picker, as the next
        // assertion confirms.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent toAlbums = nextStarted(form);
        assertEquals(CustomAlbumSelectActivity.class.getName(), toAlbums.getComponent().getClassName());
        java.util.ArrayList<Image> picked = new java.util.ArrayList<>();
        // A ready-made selection standing for the picker's answer: id 1, the name, the path of a
        // real JPEG and selected set to true.
        picked.add(new Image(1, "lake.jpg", photo("lake.jpg"), true));
        // The result goes back under the "images" extra, the key the form reads the picked list
        // from.
        shadowOf(form).receiveResult(toAlbums, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        root.findViewById(R.id.post_image).performClick();
        // Clicking post_image starts the upload; the wait ends once a photos row points at the new
        // post, with ids compared as strings.
        idleUntil(() -> backend.store.table("photos").stream().anyMatch(ph -> ph.get("post_id").getAsString().equals(p.get("id").getAsString())));
        root.findViewById(R.id.cardView_next).performClick();
        Intent toDetail = nextStarted(form);
        // The next card opens the detail screen for the new ad, so post_id must equal the stored
        // id.
        assertEquals(p.get("id").getAsInt(), toDetail.getIntExtra("post_id", 0));
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, toDetail).setup().get();
        // The detail loads its data in the background, so the title is polled rather than read at
        // once.
        idleUntil(() -> "Condo near the lake".equals(((TextView) detail.findViewById(R.id.item_title_2)).getText().toString()));
    }

    @Test
    public void rentAndWantedAdsReachTheirEndpoints() throws Exception {
        // User 2 posts these ads.
        signIn(2);
        // Rent: a price of five digits or more is confirmed first
        PostActivity form = openForm(R.id.cvForRent);
        View root = page(form, 1).getView();
        type(root, R.id.edt_sale_title, "Flat for rent");
        type(root, R.id.edt_sale_detail, "Quiet street");
        // 35000 has five digits, so the form asks for confirmation before it sends anything.
        type(root, R.id.edt_sale_price, "35000");
        fillPlace(root);
        root.findViewById(R.id.btn_search_ok).performClick();
        // Pressing the positive button of that dialog is what sends the rent ad.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The post is polled until the newest row carries this title, because the request finishes
        // later.
        idleUntil(() -> "Flat for rent".equals(lastPost().get("post_title").getAsString()));
        assertEquals("rent", lastPost().get("kind").getAsString());
        // The price is stored as typed, with no commas added.
        assertEquals("35000", lastPost().get("post_price_actual").getAsString());

        // Wanted ads open in their detail once posted
        int[][] wanted = {{R.id.cvWantToBuy, 3, 100}, {R.id.cvWantToRent, 4, 101}};
        for (int[] w : wanted) {
            form = openForm(w[0]);
            root = page(form, w[1]).getView();
            type(root, R.id.edt_sale_title, "Wanted " + w[1]);
            type(root, R.id.edt_sale_detail, "Any floor");
            // A minimum that ends in a comma is typed first, so the form's input handling sees a
            // partial number before "500" replaces it.
            type(root, R.id.edtPriceMin, "5,"); // a comma on the way is no price yet
            type(root, R.id.edtPriceMin, "500");
            type(root, R.id.edtPriceMax, "900");
            fillPlace(root);
            // Clicking toggles the agreement box; the submit button is then expected to be
            // enabled.
            root.findViewById(R.id.checkBox_agreement).performClick();
            assertTrue(root.findViewById(R.id.btn_search_ok).isEnabled());
            root.findViewById(R.id.btn_search_ok).performClick();
            Intent toDetail = nextStarted(form);
            // The detail intent's tab_position marks the wanted kind, 100 or 101 from the table
            // above.
            assertEquals(w[2], toDetail.getIntExtra("tab_position", 0));
            JsonObject p = lastPost();
            assertEquals("Wanted " + w[1], p.get("post_title").getAsString());
            // Page type 3 is stored with kind to_buy and 4 with kind to_rent.
            assertEquals(w[1] == 3 ? "to_buy" : "to_rent", p.get("kind").getAsString());
            assertEquals(p.get("id").getAsInt(), toDetail.getIntExtra("post_id", 0));
            ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, toDetail).setup().get();
            // The lambda reads w, which is effectively final within each loop pass.
            idleUntil(() -> ("Wanted " + w[1]).equals(text(detail, R.id.item_title_2)));
        }
    }

    @Test
    public void emptyTitleIsRefusedAndAUsedUpQuotaShowsADialog() throws Exception {
        // User 1 opens the sale form with every field but the title filled.
        signIn(1);
        PostActivity form = openForm(R.id.cvForSale);
        View root = page(form, 0).getView();
        type(root, R.id.edt_sale_detail, "No title");
        type(root, R.id.edt_sale_price, "100");
        fillPlace(root);
        // The request count before submitting marks where to look, so only requests made by this
        // submit are checked.
        int sent = backend.requests.size();
        root.findViewById(R.id.btn_search_ok).performClick();
        // Running the looper lets the refusal toast appear.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(toast().length() > 0);
        // No request for the sale endpoint is sent while the title is empty.
        assertTrue(backend.requestsSince(sent).stream().noneMatch(r -> r.contains("post_ad_sale")));
        // The form stays visible, so the photo step was not entered.
        assertEquals(View.VISIBLE, root.findViewById(R.id.sale_form).getVisibility());

        // All the ads of the package are listed: a dialog with the numbers to call, no form
        backend.store.find("users", "user_id", 1).addProperty("quota_total", 3);
        NewPostAdType chooser = Robolectric.buildActivity(NewPostAdType.class).setup().get();
        chooser.findViewById(R.id.cvForSale).performClick();
        // The wait skips a ProgressDialog, which is itself an AlertDialog subclass, so the test
        // does not stop at a loading dialog shown before the quota dialog.
        idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.AlertDialog
                && !(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        // The quota dialog's custom view is a single TextView carrying the message.
        TextView quota = (TextView) shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(quota.getText().toString().startsWith("You have listed 3 of your 3 ads."));
        // Because the quota is used up, the chooser starts no form.
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void pickTheHostelsPlaceOnTheMapAndPostIt() throws Exception {
        // User 2 posts the hostel.
        signIn(2);
        PostActivity form = openForm(R.id.cvForRentHostel);
        // Page type 2 is the hostel page; it is kept as a PostFragment so its child fragment
        // manager can be reached.
        PostFragment hostel = (PostFragment) page(form, 2);
        View root = hostel.getView();
        type(root, R.id.edt_sale_title, "Student hostel");
        type(root, R.id.edt_sale_detail, "Near the university");
        type(root, R.id.edt_sale_price, "150000");
        // The division and township are chosen by id, and township 2 then comes back as the map
        // screen's township extra.
        choose(root, R.id.division_spinner, 1);
        choose(root, R.id.township_spinner, 2);
        // Both menus open a list dialog: item 0 is checked, OK confirms, and the looper runs so
        // the form takes in the choice.
        for (int menu : new int[]{R.id.hostel_category_menu, R.id.hostel_design_menu}) {
            root.findViewById(menu).performClick();
            android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            shadowOf(d).clickOnItem(0);
            d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The form's map: a tap on its marker opens the map screen at the chosen township
        GoogleMap[] formMap = new GoogleMap[1];
        ((SupportMapFragment) hostel.getChildFragmentManager().findFragmentById(R.id.map_container)).getMapAsync(m -> formMap[0] = m);
        // The map arrives asynchronously and gets its marker afterwards, so the wait needs both.
        idleUntil(() -> formMap[0] != null && !formMap[0].markers.isEmpty());
        // A click on the form's marker is what opens the map screen.
        formMap[0].performMarkerClick(formMap[0].markers.get(0));
        Intent toMap = nextStarted(form);
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        // The map screen gets the township id chosen above.
        assertEquals(2, toMap.getIntExtra("township", 0));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        GoogleMap[] pickMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> pickMap[0] = m);
        idleUntil(() -> pickMap[0] != null && !pickMap[0].markers.isEmpty());
        // The map screen opens centred on the latitude the test expects for the township passed to
        // it.
        assertEquals(16.805, pickMap[0].getCameraTarget().latitude, 1e-9);
        // A tap on the map moves its one marker to the tapped point, as the next line checks.
        pickMap[0].performClick(new LatLng(16.8, 96.15));
        assertEquals(16.8, pickMap[0].markers.get(0).getPosition().latitude, 1e-9);
        // The OK card sets the result and finishes the map screen.
        map.findViewById(R.id.cv_ok).performClick();
        assertTrue(map.isFinishing());
        // The map screen's result code and intent are handed to the form by hand, because an
        // activity built on its own does not deliver its result to the form.
        shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the result is handled, the form's marker sits at the picked longitude.
        assertEquals(96.15, formMap[0].markers.get(0).getPosition().longitude, 1e-9);

        // Submitting with no confirmation dialog, unlike the rent test above.
        root.findViewById(R.id.btn_search_ok).performClick();
        idleUntil(() -> "Student hostel".equals(lastPost().get("post_title").getAsString()));
        JsonObject p = lastPost();
        assertEquals("hostel", p.get("kind").getAsString());
        // Item 0 of each menu is sent as "1".
        assertEquals("1", p.get("post_hostel_type").getAsString());
        assertEquals("1", p.get("post_hostel_design").getAsString());
        // The picked latitude reaches the post, stored as the string "16.8".
        assertEquals("16.8", p.get("post_location_lat").getAsString());
    }

    @Test
    public void pickPhotosFromTheDevicesAlbumsIntoTheForm() throws Exception {
        signIn(1);
        // DeviceImages puts image entries into the device's media store; photos must be installed
        // before the pickers query it.
        DeviceImages.install();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        DeviceImages.add(app, "Camera", 11, photo("c1.jpg"), 100);
        DeviceImages.add(app, "Camera", 11, photo("c2.jpg"), 200);
        DeviceImages.add(app, "Downloads", 22, photo("d1.jpg"), 150);
        // Granted on the application, so both the form and the picker screens can read images.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        PostActivity form = openForm(R.id.cvForSale);
        View root = page(form, 0).getView();
        root.findViewById(R.id.btn_add_image).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent toAlbums = nextStarted(form);
        // The form holds no photos yet, and the picker is told it may return up to 20.
        assertEquals(20, toAlbums.getIntExtra("limit", 0));

        CustomAlbumSelectActivity albums = Robolectric.buildActivity(CustomAlbumSelectActivity.class, toAlbums).setup().get();
        android.widget.GridView albumGrid = albums.findViewById(R.id.gridView);
        // The two files in Camera form one album and the Downloads file another, so two albums are
        // expected once loading ends.
        idleUntil(() -> albumGrid.getAdapter() != null && albumGrid.getAdapter().getCount() == 2);
        assertEquals("Camera", ((com.darsh.multipleimageselect.models.Album) albumGrid.getAdapter().getItem(0)).name);
        // The click starts the image screen for that album.
        albumGrid.performItemClick(null, 0, 0);
        Intent toImages = nextStarted(albums);
        assertEquals("Camera", toImages.getStringExtra("album"));

        ImageSelectActivity images = Robolectric.buildActivity(ImageSelectActivity.class, toImages).setup().get();
        android.widget.GridView imageGrid = images.findViewById(R.id.gridView);
        // Camera holds c1 and c2, so its grid has two tiles.
        idleUntil(() -> imageGrid.getAdapter().getCount() == 2);
        // The first tile is selected, and menu item 1 confirms the selection and sets the result.
        imageGrid.performItemClick(null, 0, 0);
        assertTrue(shadowOf(images).clickMenuItem(1));
        // Each result is passed up by hand: images to albums, then albums to the form.
        shadowOf(albums).receiveResult(toImages, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        // The album screen finishes once it gets the images result, passing the selection on.
        assertTrue(albums.isFinishing());
        shadowOf(form).receiveResult(toAlbums, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        android.widget.ListAdapter chosen = ((android.widget.GridView) root.findViewById(R.id.gridViewForImgUpload)).getAdapter();
        assertEquals(1, chosen.getCount());
        // The first tile was c2.jpg, so the grid does not list images in the order they were
        // added.
        assertTrue(((Image) chosen.getItem(0)).path.endsWith("c2.jpg"));
    }

    @Test
    public void moreImagesThanTheLimitAreRefused() throws Exception {
        // No user is signed in here: the pickers are opened directly, not from the form.
        DeviceImages.install();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        DeviceImages.add(app, "Camera", 11, photo("c1.jpg"), 100);
        DeviceImages.add(app, "Camera", 11, photo("c2.jpg"), 200);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // One photo left to choose (the form holds 19)
        CustomAlbumSelectActivity albums = Robolectric.buildActivity(CustomAlbumSelectActivity.class,
                new Intent(app, CustomAlbumSelectActivity.class).putExtra("limit", 1)).setup().get();
        // A limit of 1 is passed in the intent that builds this screen, so only one more photo may
        // be chosen.
        android.widget.GridView albumGrid = albums.findViewById(R.id.gridView);
        // With only Camera images in the store there is a single album.
        idleUntil(() -> albumGrid.getAdapter() != null && albumGrid.getAdapter().getCount() == 1);
        albumGrid.performItemClick(null, 0, 0);
        Intent toImages = nextStarted(albums);
        ImageSelectActivity images = Robolectric.buildActivity(ImageSelectActivity.class, toImages).setup().get();
        android.widget.GridView imageGrid = images.findViewById(R.id.gridView);
        idleUntil(() -> imageGrid.getAdapter().getCount() == 2);
        imageGrid.performItemClick(null, 0, 0);
        // The second pick goes over the limit of 1 and is refused with a toast naming it.
        imageGrid.performItemClick(null, 1, 1);
        assertEquals("You can select 1 photo.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(images).clickMenuItem(1);
        // Only the first pick is returned under "images".
        assertEquals(1, shadowOf(images).getResultIntent().getParcelableArrayListExtra("images").size());
    }

    /** The detail screen as the owner's menu of my ads opens it (ItemListAdapter). */
    static ItemDetailActivity ownAd(int tab, int postId, String mode) {
        // The mode name is put as a true boolean extra, and the tests use it to choose the edit,
        // copy or add-photo screen; where_from and own_post mark the detail as opened from the
        // owner's list.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra("tab_position", tab).putExtra("post_id", postId).putExtra("own_post", true).putExtra(mode, true)
                .putExtra("where_from", "ItemListAdapter");
        return Robolectric.buildActivity(ItemDetailActivity.class, i).setup().get();
    }

    /** The text of the latest toast (the app's ZgToast shows its own view). */
    static String toast() {
        // Returns null when no toast has been shown; otherwise a toast with a TextView as its own
        // view is read from that view, and any other toast from Robolectric's record of its text.
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        // The id must belong to a TextView or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editCopyAndAddPhotosToMyAd() throws Exception {
        // User 1 owns post 102.
        signIn(1);
        // Edit: the form comes filled from the ad; the changed title reaches editSale
        ItemDetailActivity edit = ownAd(0, 102, "user_edit_status");
        // The edit form fills in from the ad after loading, so the title field is polled until it
        // is not empty.
        idleUntil(() -> text(edit, R.id.sale_title_edit).length() > 0);
        // The price field is filled from the stored ad.
        assertEquals("1800", text(edit, R.id.sale_price_edit));
        ((EditText) edit.findViewById(R.id.sale_title_edit)).setText("House in Hlaing, new roof");
        // search_ok_3 submits the edit; the activity finishes once it succeeds.
        edit.findViewById(R.id.search_ok_3).performClick();
        idleUntil(edit::isFinishing);
        JsonObject p = backend.store.find("posts", "id", 102);
        assertEquals("House in Hlaing, new roof", p.get("post_title").getAsString());
        // Fields that were not touched are sent unchanged: the price and the township id 10 stay
        // as they were.
        assertEquals("1800", p.get("post_price_actual").getAsString());
        assertEquals(10, p.get("post_township_integer").getAsInt());

        // Copy: a new rent ad made from my rent ad
        int before = backend.store.table("posts").size();
        // Tab 1 with post 106 opens the copy screen for a rent ad.
        ItemDetailActivity copy = ownAd(1, 106, "user_copy_status");
        idleUntil(() -> text(copy, R.id.sale_title_edit).length() > 0);
        copy.findViewById(R.id.search_ok_3).performClick();
        idleUntil(copy::isFinishing);
        // A copy adds exactly one new post and leaves the source in place.
        assertEquals(before + 1, backend.store.table("posts").size());
        JsonObject c = lastPost();
        assertEquals("rent", c.get("kind").getAsString());
        // The copy takes the source ad's title.
        assertEquals(backend.store.find("posts", "id", 106).get("post_title").getAsString(), c.get("post_title").getAsString());

        // Add photo: picked photos are uploaded one by one to the ad
        ItemDetailActivity add = ownAd(0, 102, "user_add_photo_status");
        // In add-photo mode the detail screen shows its photo view instead of the edit form.
        idleUntil(() -> add.findViewById(R.id.post_photo_view_2).getVisibility() == View.VISIBLE);
        add.findViewById(R.id.add_image).performClick();
        Intent toAlbums = nextStarted(add);
        assertEquals(CustomAlbumSelectActivity.class.getName(), toAlbums.getComponent().getClassName());
        java.util.ArrayList<Image> picked = new java.util.ArrayList<>();
        // Eleven picks are used to check that a batch of this size is uploaded one photo at a
        // time.
        for (int n = 1; n <= 11; n++) picked.add(new Image(n, "room" + n + ".jpg", photo("room" + n + ".jpg"), true));
        shadowOf(add).receiveResult(toAlbums, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        add.findViewById(R.id.post_image_2).performClick();
        // Twelve rows are expected for post 102: the eleven uploads on top of the photo the store
        // already holds for it.
        idleUntil(() -> backend.store.where("photos", ph -> ph.get("post_id").getAsInt() == 102).size() == 12);
        // The screen's upload grid keeps showing the eleven picked images.
        idleUntil(() -> ((android.widget.GridView) add.findViewById(R.id.after_grid_view_for_img_upload)).getAdapter().getCount() == 11);
    }

    @Test
    public void emptyTitleIsRefusedHostelAndWantedEditsAndTheVideoIsDeleted() throws Exception {
        // User 1 owns posts 102 and 109.
        signIn(1);
        ItemDetailActivity edit = ownAd(0, 102, "user_edit_status");
        idleUntil(() -> text(edit, R.id.sale_title_edit).length() > 0);
        ((EditText) edit.findViewById(R.id.sale_title_edit)).setText("");
        // The request count before submitting marks where to look, as in the sale form test.
        int sent = backend.requests.size();
        edit.findViewById(R.id.search_ok_3).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With an empty title the edit screen stays open.
        assertTrue(!edit.isFinishing());
        assertTrue(backend.requestsSince(sent).stream().noneMatch(r -> r.contains("edit_sale")));

        // Wanted ad: the new highest price reaches editToBuy
        ItemDetailActivity wanted = ownAd(100, 109, "user_edit_status");
        idleUntil(() -> text(wanted, R.id.sale_title_edit).length() > 0);
        // The highest price is filled from the ad.
        assertEquals("3000", text(wanted, R.id.edt_price_max));
        ((EditText) wanted.findViewById(R.id.edt_price_max)).setText("3500");
        wanted.findViewById(R.id.search_ok_3).performClick();
        idleUntil(wanted::isFinishing);
        assertEquals("3500", backend.store.find("posts", "id", 109).get("price_max").getAsString());
        // The township id 2 is kept across the edit.
        assertEquals(2, backend.store.find("posts", "id", 109).get("post_township_integer").getAsInt());

        // The video of my ad is deleted after a confirmation
        backend.store.find("posts", "id", 102).addProperty("post_video", "https://www.listings.example/uploads/videos/102.mp4");
        ItemDetailActivity video = ownAd(0, 102, "user_edit_status");
        idleUntil(() -> text(video, R.id.sale_title_edit).length() > 0);
        // The video block appears only because the ad has a video.
        assertEquals(View.VISIBLE, video.findViewById(R.id.layout_video_2).getVisibility());
        video.findViewById(R.id.iv_remove_video_2).performClick();
        // Removal needs the confirmation's positive button.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> video.findViewById(R.id.layout_video_2).getVisibility() == View.GONE);
        // The stored video field is emptied rather than removed.
        assertEquals("", backend.store.find("posts", "id", 102).get("post_video").getAsString());

        // The hostel of the company: an edit keeps its types and designs
        signIn(2);
        ItemDetailActivity hostel = ownAd(2, 108, "user_edit_status");
        idleUntil(() -> text(hostel, R.id.sale_title_edit).length() > 0);
        ((EditText) hostel.findViewById(R.id.sale_price_edit)).setText("160000");
        hostel.findViewById(R.id.search_ok_3).performClick();
        idleUntil(hostel::isFinishing);
        JsonObject h = backend.store.find("posts", "id", 108);
        assertEquals("160000", h.get("post_price_actual").getAsString());
        // Only the price was changed, and the comma-separated hostel types stay exactly as they
        // were.
        assertEquals("1,2", h.get("post_hostel_type").getAsString());
    }

    static long photoOf(int post, int order) {
        // Returns the id of the post's photo at that order; get(0) throws when no photo matches.
        return backend.store.where("photos", ph -> ph.get("post_id").getAsInt() == post && ph.get("order").getAsInt() == order).get(0).get("id").getAsLong();
    }

    /** A long press on the first photo and a drag onto the second. */
    static void drag(android.widget.GridView grid) {
        // Both children must be laid out, so the callers wait for a non-zero width first.
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // The long click comes first so the grid treats the following touches as a drag.
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        // The touches go to the centre of each child, taken from its left and top plus half its
        // width and height.
        float x0 = first.getLeft() + first.getWidth() / 2f, y0 = first.getTop() + first.getHeight() / 2f;
        float x1 = second.getLeft() + second.getWidth() / 2f, y1 = second.getTop() + second.getHeight() / 2f;
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Event times of 0, 10 and 20 ms keep down, move and up in order.
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x1, y1, 0));
        grid.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void rotateRearrangeAndDeleteThePhotosOfMyAd() throws Exception {
        // User 2 owns post 101.
        signIn(2);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DeletePhotoActivity.class)
                .putExtra("post_id", "101").putExtra("post_type", "2");
        DeletePhotoActivity a = Robolectric.buildActivity(DeletePhotoActivity.class, i).setup().get();
        android.widget.GridView grid = a.findViewById(R.id.delete_img_grid_view);
        // Both the adapter count and the laid-out children must reach 2 before drag or clicks can
        // use them.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
        // Before any change, photo 501 has order 1.
        assertEquals(501, photoOf(101, 1));

        // Rotate the first photo; a drag made while the photos come again is undone by them, and so is its Save card
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // waits without running the main looper, so the reload is asked for only under the lock below
        for (int t = 0; t < 1000 && !backend.store.find("photos", "id", 501).has("rotation"); t++) Thread.sleep(10);
        // Each rotation adds 90 degrees to the stored value.
        assertEquals(90, backend.store.find("photos", "id", 501).get("rotation").getAsInt());
        Object rotated;
        // While this lock is held the backend cannot answer the reload, so the drag below happens
        // while the old photos are still shown.
        synchronized (backend.store) { // holds the backend's answer to the reload
            // The toast marks the rotation as handled, and the width check means the grid has been
            // laid out for the drag.
            idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null && grid.getChildAt(1).getWidth() > 0);
            // The current adapter is kept so the test can tell when the reload replaces it.
            rotated = grid.getAdapter();
            drag(grid);
            // A drag shows the Save card.
            assertEquals(View.VISIBLE, a.findViewById(R.id.cvSaveManagePhoto).getVisibility());
        }
        // Once the lock is released the reload arrives and installs a new adapter.
        idleUntil(() -> grid.getAdapter() != rotated);
        // The reload drops the unsaved drag, so the Save card is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.cvSaveManagePhoto).getVisibility());

        // Drag the first photo onto the second and save the order
        idleUntil(() -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2 && grid.getChildAt(1).getWidth() > 0);
        drag(grid);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cvSaveManagePhoto).getVisibility());
        a.findViewById(R.id.cvSaveManagePhoto).performClick();
        // Saving swaps the order: 502 becomes first and 501 second.
        idleUntil(() -> photoOf(101, 1) == 502);
        assertEquals(501, photoOf(101, 2));

        // Delete the photo now first, after the confirmation
        idleUntil(() -> grid.getChildCount() == 2 && ((JsonObject) grid.getAdapter().getItem(0)).get("photo_id").getAsInt() == 502);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Item 1 of the action list is delete; the looper runs so its confirmation dialog appears.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> grid.getAdapter().getCount() == 1);
        // The photo row is gone from the store.
        assertEquals(null, backend.store.find("photos", "id", 502));

        // An ad without photos shows the server's word
        signIn(1);
        // new Intent(i) copies the earlier extras, and post_id and post_type are then replaced.
        DeletePhotoActivity none = Robolectric.buildActivity(DeletePhotoActivity.class, new Intent(i).putExtra("post_id", "107").putExtra("post_type", "1")).setup().get();
        idleUntil(() -> text(none, R.id.empty_view).length() > 0);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_view).getVisibility());
        // The empty view shows the message the server sent.
        assertEquals("This ad has no photos.", text(none, R.id.empty_view));
    }

    static android.widget.ListView myList(FragmentActivity a, int page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a page whose view exists is used, because a page not yet created has no list to
            // return.
            if (f instanceof OwnPostFragment && f.getArguments().getInt("fragment_type") == page && f.getView() != null) {
                return f.getView().findViewById(R.id.own_post_paging_listview);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Returns the post ids of the list's Post items in adapter order; items of any other type are
     * skipped, and a list with no adapter gives an empty list.
     */
    static java.util.List<String> ids(android.widget.ListView list) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        android.widget.ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) if (a.getItem(i) instanceof Post) ids.add(((Post) a.getItem(i)).getPostId());
        return ids;
    }

    /** The owner's menu of a row: its item chosen. */
    static void ownerMenu(android.widget.ListView list, String postId, int item) throws Exception {
        // Adapter positions count the list's headers, so the header count is added to the index
        // among the ids.
        int position = list.getHeaderViewsCount() + ids(list).indexOf(postId);
        list.setSelection(position);
        // A ListView has child views only for visible rows, so the test selects the row and waits
        // until it is on screen.
        idleUntil(() -> list.getFirstVisiblePosition() <= position && position < list.getFirstVisiblePosition() + list.getChildCount());
        // The child index is counted from the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        row.findViewById(R.id.layout_makeFeaturedAds).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The item must be visible in this row's menu, since an ad's state can hide some entries.
        assertTrue(menu.getMenu().findItem(item).isVisible());
        // The menu item's listener is called directly, as choosing it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void myAdsListsAndMarkOneSold() throws Exception {
        signIn(1);
        OwnPostAdType types = Robolectric.buildActivity(OwnPostAdType.class).setup().get();
        // The sale card of the owner's menu opens the own-ads screen with FROM set to "ads".
        types.findViewById(R.id.cv_for_sale).performClick();
        Intent toAds = nextStarted(types);
        assertEquals("ads", toAds.getStringExtra("FROM"));
        OwnPostActivity ads = Robolectric.buildActivity(OwnPostActivity.class, toAds).setup().get();
        android.widget.ListView sale = myList(ads, 0);
        // User 1 has one sale ad listed, post 102.
        idleUntil(() -> ids(sale).size() == 1);
        assertEquals("102", ids(sale).get(0));

        ownerMenu(sale, "102", R.id.mark_sold);
        // Marking an ad sold needs the confirmation.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A sold ad leaves the sale list.
        idleUntil(() -> ids(sale).isEmpty());
        assertEquals("sold", backend.store.find("posts", "id", 102).get("state").getAsString());
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the list;
     * ownPostCurrentItem picks the page it opens on.
     */
    static org.robolectric.android.controller.ActivityController<OwnPostActivity> myAds(int page) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OwnPostActivity.class)
                .putExtra("FROM", "ads").putExtra("ownPostCurrentItem", page).putExtra("own_post_wanted_list", true);
        return Robolectric.buildActivity(OwnPostActivity.class, i).setup();
    }

    @Test
    public void theOwnersMenuOpensEditCopyPhotosFeaturedAndDeletes() throws Exception {
        signIn(1);
        // The controller is kept so the list can be paused and resumed around the edit.
        org.robolectric.android.controller.ActivityController<OwnPostActivity> c = myAds(0);
        OwnPostActivity ads = c.get();
        android.widget.ListView sale = myList(ads, 0);
        idleUntil(() -> ids(sale).contains("102"));
        // Each menu item is paired with the matching entry in screens.
        int[][] opens = {{R.id.copy}, {R.id.add_photo}, {R.id.delete_photo}, {R.id.make_featured}};
        String[] screens = {"user_copy_status", "user_add_photo_status", DeletePhotoActivity.class.getName(), MakeFeaturedAdsActivity.class.getName()};
        for (int k = 0; k < opens.length; k++) {
            ownerMenu(sale, "102", opens[k][0]);
            Intent next = nextStarted(ads);
            // Copy and add-photo open the detail screen with a mode flag, while the others open
            // their own activity.
            if (k < 2) assertTrue(next.getBooleanExtra(screens[k], false));
            else assertEquals(screens[k], next.getComponent().getClassName());
        }
        // Edit: the changed ad comes back into the list
        ownerMenu(sale, "102", R.id.edit);
        Intent toEdit = nextStarted(ads);
        assertEquals(102, toEdit.getIntExtra("post_id", 0));
        // The list is paused before the edit opens, so resuming it later brings the changed ad
        // back in.
        c.pause();
        ItemDetailActivity edit = Robolectric.buildActivity(ItemDetailActivity.class, toEdit).setup().get();
        idleUntil(() -> text(edit, R.id.sale_title_edit).length() > 0);
        ((EditText) edit.findViewById(R.id.sale_title_edit)).setText("House in Hlaing, price cut");
        edit.findViewById(R.id.search_ok_3).performClick();
        idleUntil(edit::isFinishing);
        c.resume();
        // After resuming, the row after the headers shows the new title.
        assertEquals("House in Hlaing, price cut", ((Post) sale.getAdapter().getItem(sale.getHeaderViewsCount())).getPostTitle());
        // Delete the ad after the confirmation
        ownerMenu(sale, "102", R.id.delete);
        // Deleting the ad needs the confirmation.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ids(sale).isEmpty());
        // The post row is gone from the store.
        assertEquals(null, backend.store.find("posts", "id", 102));
    }

    @Test
    public void listsByStatePagingAndThePrivateFilter() throws Exception {
        signIn(1);
        // Twelve copies of post 102 without an id are inserted, giving user 1 thirteen sale ads in
        // all.
        for (int k = 0; k < 12; k++) {
            JsonObject p = backend.store.find("posts", "id", 102).deepCopy();
            p.remove("id");
            p.addProperty("post_title", "Copy " + k);
            backend.store.insert("posts", p);
        }
        // Sold out (5) and expired rent (9)
        int[][] pages = {{5, 104}, {9, 107}};
        for (int[] pg : pages) {
            OwnPostActivity a = myAds(pg[0]).get();
            android.widget.ListView list = myList(a, pg[0]);
            idleUntil(() -> ids(list).size() == 1);
            assertEquals(String.valueOf(pg[1]), ids(list).get(0));
        }
        // Sale: ten a page, the next page when scrolled to the end
        OwnPostActivity ads = myAds(0).get();
        android.widget.ListView sale = myList(ads, 0);
        // The first load shows ten of the thirteen sale ads.
        idleUntil(() -> ids(sale).size() == 10);
        // Selecting the last loaded row scrolls to the end, which loads the next page.
        sale.setSelection(sale.getHeaderViewsCount() + 9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The second page adds the remaining three, giving 10 plus 3.
        idleUntil(() -> ids(sale).size() == 13);

        // The private filter: a division with none of my sale ads, then the one with them
        Fragment f = null;
        // When several sale pages exist, the last one found is used.
        for (Fragment x : ads.getSupportFragmentManager().getFragments()) if (x instanceof OwnPostFragment && x.getArguments().getInt("fragment_type") == 0) f = x;
        View page = f.getView();
        // Division id 2 holds none of these ads, so the filter answers with a toast.
        choose(page, R.id.spinner_division, 2);
        page.findViewById(R.id.button_ok).performClick();
        idleUntil(() -> "None of your ads match your search.".equals(toast()));
        // A search with no match leaves the list unchanged.
        assertEquals(13, ids(sale).size());
        choose(page, R.id.spinner_division, 1);
        // Division 1 with township 10 matches the sale ads, and the first page of ten is shown.
        choose(page, R.id.spinner_township, 10);
        page.findViewById(R.id.button_ok).performClick();
        idleUntil(() -> ids(sale).size() == 10);
    }

    static android.widget.ListView wantedList(FragmentActivity a, int page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Wanted lists are ItemListFragment pages keyed by a "position" argument, not
            // OwnPostFragment pages.
            if (f instanceof ItemListFragment && f.getArguments().getInt("position") == page && f.getView() != null) {
                return f.getView().findViewById(R.id.paging_listview);
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void myWantedAdsListedAndOneDeleted() throws Exception {
        signIn(1);
        OwnPostAdType types = Robolectric.buildActivity(OwnPostAdType.class).setup().get();
        // The want-to-buy card opens the own-ads screen with FROM set to "wantToBuyRent".
        types.findViewById(R.id.cv_want_to_buy).performClick();
        Intent toWanted = nextStarted(types);
        assertEquals("wantToBuyRent", toWanted.getStringExtra("FROM"));
        OwnPostActivity wanted = Robolectric.buildActivity(OwnPostActivity.class, toWanted).setup().get();
        android.widget.ListView toBuy = wantedList(wanted, 0);
        // The to-buy page lists only post 109.
        idleUntil(() -> ids(toBuy).equals(java.util.Collections.singletonList("109")));
        android.widget.ListView toRent = wantedList(wanted, 1);
        // The request to the to-rent endpoint must have been made, so an empty list there means no
        // ads rather than a load not yet finished.
        idleUntil(() -> toRent.getAdapter() != null && ids(toRent).isEmpty() && backend.requests.stream().anyMatch(r -> r.endsWith("/pvt_to_rent.php")));

        ownerMenu(toBuy, "109", R.id.delete);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The deleted ad leaves the list.
        idleUntil(() -> ids(toBuy).isEmpty());
        assertEquals(null, backend.store.find("posts", "id", 109));
    }

    @Test
    public void latestSaleAndRentAdsWithTheOwnersSwitch() throws Exception {
        signIn(1);
        // FROM set to "latestPropertyNews" lists the newest ads of all users, not only one's own.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OwnPostActivity.class).putExtra("FROM", "latestPropertyNews");
        OwnPostActivity latest = Robolectric.buildActivity(OwnPostActivity.class, i).setup().get();
        android.widget.ListView sale = myList(latest, 0), rent = myList(latest, 1);
        idleUntil(() -> ids(sale).size() == 3 && ids(rent).size() == 2);
        // The sale ads come in this fixed order.
        assertEquals(java.util.Arrays.asList("102", "101", "103"), ids(sale));
        // From owners only: the header's switch reloads the list
        View header = sale.getChildAt(0);
        ((android.widget.RadioButton) header.findViewById(R.id.sale)).setChecked(true);
        // Checking the switch reloads the list with only ads posted by owners, leaving post 102.
        idleUntil(() -> ids(sale).equals(java.util.Collections.singletonList("102")));
    }

    static int credit(int user) {
        // Reads a user's credit points straight from the store.
        return backend.store.find("users", "user_id", user).get("credit_points").getAsInt();
    }

    @Test
    public void bumpMyFeaturedAdWithCreditPoints() throws Exception {
        // User 2 owns post 101 and starts with 100 points.
        signIn(2);
        OwnPostActivity ads = myAds(0).get();
        android.widget.ListView sale = myList(ads, 0);
        idleUntil(() -> ids(sale).contains("101"));
        ownerMenu(sale, "101", R.id.bump_post);
        Intent toBump = nextStarted(ads);
        // The bump screen gets the ad under the "id" extra.
        assertEquals(101, toBump.getIntExtra("id", 0));
        BumpPostActivity bump = Robolectric.buildActivity(BumpPostActivity.class, toBump).setup().get();
        idleUntil(() -> "100".equals(text(bump, R.id.tv_current_credit)));
        bump.findViewById(R.id.cv_make_featured_ads).performClick();
        // The bump needs the confirmation.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> bump.findViewById(R.id.tv_success_bumped_msg).getVisibility() == View.VISIBLE);
        // 100 minus 95 shows that one bump costs 5 points.
        assertTrue(text(bump, R.id.tv_success_bumped_msg).contains("95 credit points are left"));
        assertEquals(95, credit(2));
        // The bumped ad gets a bumped_at field.
        assertTrue(backend.store.find("posts", "id", 101).has("bumped_at"));
    }

    @Test
    public void tooFewPointsToBumpLeadsToBuyingCredit() throws Exception {
        signIn(2);
        // 3 points are fewer than the 5 a bump costs.
        backend.store.find("users", "user_id", 2).addProperty("credit_points", 3);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BumpPostActivity.class).putExtra("id", 101).putExtra("type", 2);
        BumpPostActivity bump = Robolectric.buildActivity(BumpPostActivity.class, i).setup().get();
        // With too few points the screen shows the buy-credit block and a message giving the
        // balance.
        idleUntil(() -> bump.findViewById(R.id.layout_buy_credit).getVisibility() == View.VISIBLE && text(bump, R.id.empty_view).length() > 0);
        assertTrue(text(bump, R.id.empty_view).contains("Your balance is 3"));
        bump.findViewById(R.id.tv_add_credit_btn).performClick();
        // The add-credit button opens the credit screen.
        assertEquals(CreditSystemActivity.class.getName(), shadowOf(bump).getNextStartedActivity().getComponent().getClassName());
        // Nothing was spent, so the balance stays at 3.
        assertEquals(3, credit(2));

        // Mistake: offline, the screen stops its spinner
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The same intent is used again, now with no active network.
        BumpPostActivity offline = Robolectric.buildActivity(BumpPostActivity.class, i).setup().get();
        // Offline, the screen still hides its loading indicator.
        assertEquals(View.GONE, offline.findViewById(R.id.bump_loading).getVisibility());
    }

    @Test
    public void makeMyAdFeaturedWithCreditPoints() throws Exception {
        // User 2 owns posts 103 and 105.
        signIn(2);
        OwnPostActivity ads = myAds(0).get();
        android.widget.ListView sale = myList(ads, 0);
        idleUntil(() -> ids(sale).contains("103"));
        ownerMenu(sale, "103", R.id.make_featured);
        Intent toFeatured = nextStarted(ads);
        MakeFeaturedAdsActivity featured = Robolectric.buildActivity(MakeFeaturedAdsActivity.class, toFeatured).setup().get();
        // The screen shows the current balance of 100 once loaded.
        idleUntil(() -> "100".equals(text(featured, R.id.current_credit)));
        Spinner period = featured.findViewById(R.id.period);
        // Three featured periods are offered.
        assertEquals(3, period.getAdapter().getCount());
        period.setSelection(1);
        featured.findViewById(R.id.cv_make_featured_ads).performClick();
        idleUntil(() -> featured.findViewById(R.id.result_msg).getVisibility() == View.VISIBLE);
        // Period index 1 costs 20 points: 100 minus 80.
        assertEquals(80, credit(2));
        assertTrue(backend.store.find("posts", "id", 103).has("featured_until"));
        featured.findViewById(R.id.to_view_featured_ads).performClick();
        Intent toList = shadowOf(featured).getNextStartedActivity();
        assertEquals("ads", toList.getStringExtra("FROM"));
        // The link to featured ads opens the own-ads list on page 3.
        assertEquals(3, toList.getIntExtra("ownPostCurrentItem", 0));

        // Too few points: the screen gives way to buying credit
        backend.store.find("users", "user_id", 2).addProperty("credit_points", 5);
        // Copying toFeatured keeps its other extras and replaces the ad and type with post 105.
        Intent again = new Intent(toFeatured).putExtra("id", 105).putExtra("type", 1);
        // featured_until is removed so post 105 starts without a featured end date.
        backend.store.find("posts", "id", 105).remove("featured_until");
        MakeFeaturedAdsActivity poor = Robolectric.buildActivity(MakeFeaturedAdsActivity.class, again).setup().get();
        // With 5 points, fewer than any period tried here needs, the screen starts the credit
        // screen at once, with the balance in errorMsg, and finishes.
        Intent toCredit = nextStarted(poor);
        assertEquals(CreditSystemActivity.class.getName(), toCredit.getComponent().getClassName());
        assertTrue(toCredit.getStringExtra("errorMsg").contains("Your balance is 5"));
        assertTrue(poor.isFinishing());
    }
}
