/*
 * Renders a list of Post listings into item_row cards and wires each card's buttons to actions on
 * that post. getView reuses rows through a ViewHolder tag and decides what each card shows from
 * tabPosition, the ownPost flag, compare mode and the post's own fields. Each click passes the
 * post to a private handler, which starts another activity with extras, opens a dialog, or sends a
 * Retrofit request. Those request callbacks edit the shared posts list, recolour the like icon or
 * show a toast. Callers set the flags first, then supply data through setPosts or addPosts; flags
 * are read at bind time, so a change shows on the next getView.
 */
package com.peltebex.peltebex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.AgentDetailActivity;
import com.peltebex.peltebex.ui.BumpPostActivity;
import com.peltebex.peltebex.ui.DeletePhotoActivity;
import com.peltebex.peltebex.ui.FengShuiDetailActivity;
import com.peltebex.peltebex.ui.ItemDetailActivity;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.ui.MakeFeaturedAdsActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Extends BaseAdapter rather than a recycler adapter, so view reuse relies on the convertView and
 * tag handling inside getView.
 */
@SuppressLint("UseCompatLoadingForDrawables")
public class ItemListAdapter extends BaseAdapter {
    /**
     * A single detector is shared by every row and every instance. It is passed to the Utils
     * conversion helpers that pick the encoding of each string before converting it.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    /**
     * Reloaded from TinyDB's compare list on every getView call. Only its emptiness is read, to
     * size the last row's bottom margin.
     */
    ArrayList cachedFavoriteIds;
    private OnCompareItemClickListener compareListener;
    private ZgToast toast;
    /**
     * Rebuilt on each contact click from the phone-number matches in the post's contact text. It
     * feeds the dialog's list of numbers to dial.
     */
    private List phoneNumbers;
    /**
     * Scratch arrays shared by all rows. getView refills them for each hostel row before use, so
     * they never carry ids over from another post.
     */
    private String[] hostelTypeIds, hostelDesignIds;
    /**
     * Raw list of Post objects. It can be replaced by the caller's own list through setPosts, and
     * it is edited in place by removePostById, replacePost and compare-mode unfavouriting.
     */
    private List posts = new ArrayList<>();
    /**
     * When true, every bound post is forced to favourite, and removing a favourite also drops the
     * post from this list.
     */
    private boolean compareMode = false;
    private final Activity activity;
    private final LayoutInflater inflater;
    private final int tabPosition;
    /**
     * Decides the owner-only features: the action menu, view counts, hiding the contact card, and
     * the sub-user label.
     */
    private boolean ownPost;
    private final TinyDB storage;
    private StringBuilder categoryBuilder;
    /**
     * Fixed at construction in the chosen culture and script. It is appended in blue under the
     * post title in the contact dialog.
     */
    private final String headerText;

    private final List hostelTypeNames = new ArrayList<>();
    private final List hostelDesignNames = new ArrayList<>();
    private final JsonObject counterParams = new JsonObject();
    /**
     * Id of the last post whose add-to-favourite succeeded. Together with lastClickTime it stops
     * the success toast repeating for the same post.
     */
    private int lastPostId = 0;
    /**
     * Time in milliseconds of the last successful favourite change. A success toast appears only
     * if more than 3000 ms have passed since it.
     */
    private long lastClickTime = 0;
    /**
     * Set when one list mixes sale, rent and hostel posts. openDetail then derives the tab to send
     * from each post's type instead of from tabPosition.
     */
    private boolean mergedTabs = false;
    /**
     * When set, the last card gets a larger bottom margin; see the margin step in getView.
     */
    private boolean bottomSpace = false;

    /**
     * The language choice is made once here. A culture change after construction does not change
     * the hostel name lists or headerText held by this adapter.
     */
    public ItemListAdapter(Activity activity, int tabPosition) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.tabPosition = tabPosition;
        this.ownPost = false;
        this.storage = new TinyDB(this.activity);
        this.categoryBuilder = new StringBuilder();

        // Any stored culture containing "en" selects the English arrays. Every other value,
        // including an empty one, selects the Myanmar arrays, whose entries are indexed by the
        // 1-based hostel ids in getView.
        if (storage.getString("current_culture").contains("en")) {
            this.hostelTypeNames.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.hostel_types)));
            this.hostelDesignNames.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.hostel_design)));
            headerText = activity.getString(R.string.click_favorite_button);
        } else {
            this.hostelTypeNames.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.hostel_types_mm)));
            this.hostelDesignNames.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.hostel_design_mm)));
            // The Myanmar header is converted to Zawgyi only when the device needs the Unicode
            // font workaround; otherwise the resource string is used as stored.
            headerText = Utils.isUnicodeFontNeeded()? Utils.unicodeToZawgyiWithDetector(zawgyiDetector, activity.getString(R.string.click_favorite_button_mm))
                    : activity.getString(R.string.click_favorite_button_mm);
        }
    }

    /**
     * Opens the post in ItemDetailActivity with user_add_photo_status set, so the detail screen
     * starts in add-photo mode. Integer.parseInt throws if the post id is not numeric.
     */
    private void openAddPhoto(Post post) {
        Intent detailIntent = new Intent(activity, ItemDetailActivity.class);
        detailIntent.putExtra("tab_position", tabPosition);
        detailIntent.putExtra("post_id", Integer.parseInt(post.getPostId()));
        detailIntent.putExtra("own_post", ownPost);
        detailIntent.putExtra("user_add_photo_status", true);
        detailIntent.putExtra("where_from", "ItemListAdapter : addPhotoFun");
        activity.startActivity(detailIntent);
    }

    /**
     * Bumping is offered for tabs 0, 1, 3 and 4; other tabs get a toast instead. The title sent is
     * the English one when the culture is English and that title is non-empty.
     */
    private void bumpPost(Post post) {
        if (this.tabPosition == 0 || this.tabPosition == 1 || this.tabPosition == 3 || this.tabPosition == 4) {
            Intent bumpIntent = new Intent(activity, BumpPostActivity.class);
            bumpIntent.putExtra("id", Integer.parseInt(post.getPostId()));
            bumpIntent.putExtra("post_title", post.getPostTitle());
            if (Utils.isEnglishCulture(storage) && post.getPostTitleEng() != null && !post.getPostTitleEng().isEmpty())
                bumpIntent.putExtra("post_title", post.getPostTitleEng());

            // Tabs 0 and 3 send type 2; tabs 1 and 4 send type 1, matching the sale and rent codes
            // used by the other requests.
            if (tabPosition == 0 || tabPosition == 3)
                bumpIntent.putExtra("type", 2); //2 for sale, 1 for rent
            else
                bumpIntent.putExtra("type", 1);

            activity.startActivity(bumpIntent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.only_for_rent_and_sale), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same intent shape as openAddPhoto and editPost, with user_copy_status as the mode flag that
     * ItemDetailActivity reads.
     */
    private void copyPost(Post post) {
        Intent copyIntent = new Intent(activity, ItemDetailActivity.class);
        copyIntent.putExtra("tab_position", tabPosition);
        copyIntent.putExtra("post_id", Integer.parseInt(post.getPostId()));
        copyIntent.putExtra("own_post", ownPost);
        copyIntent.putExtra("user_copy_status", true);
        copyIntent.putExtra("where_from", "ItemListAdapter : copyPostFun");
        activity.startActivity(copyIntent);
    }

    /**
     * Builds a yes/no dialog. The message shows the localised delete prompt in bold above the post
     * title, and Yes hands over to deletePost, which dismisses this dialog itself.
     */
    private void confirmDelete(Post post) {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(activity);
        deleteDialog.setTitle("Confirmation");
        // In English culture the English title is preferred, falling back to the display form of
        // the main title; the Myanmar branch always uses the main title.
        if (Utils.isEnglishCulture(storage)) {
            if (post.getPostTitleEng() != null && !post.getPostTitleEng().isEmpty())
                deleteDialog.setMessage(Html.fromHtml("<b>" + activity.getString(R.string.delete_post) + "</b><br>" + post.getPostTitleEng()));
            else
                deleteDialog.setMessage(Html.fromHtml("<b>" + activity.getString(R.string.delete_post) + "</b><br>" + Utils.toDisplayText(post.getPostTitle())));
        } else {
            deleteDialog.setMessage(Html.fromHtml("<b>" + Utils.toDisplayText(activity.getString(R.string.delete_post_mm))
                    + "</b><br>" + Utils.toDisplayText(post.getPostTitle())));
        }

        deleteDialog.setPositiveButton("Yes", (di, i) -> {
            deletePost(post, di, i);
        });
        deleteDialog.setNegativeButton("No", (di, i) -> di.dismiss());
        deleteDialog.show();
    }

    /**
     * Opens ItemDetailActivity in edit mode for this post with the current tab and ownership
     * flags.
     */
    private void editPost(Post post) {
        Intent editIntent = new Intent(activity, ItemDetailActivity.class);
        editIntent.putExtra("tab_position", tabPosition);
        editIntent.putExtra("post_id", Integer.parseInt(post.getPostId()));
        editIntent.putExtra("own_post", ownPost);
        editIntent.putExtra("user_edit_status", true);
        editIntent.putExtra("where_from", "ItemListAdapter : editPostFun");
        activity.startActivity(editIntent);
    }

    /**
     * For tab 3 and posts that are not the user's own, this opens FengShuiDetailActivity with only
     * the tab and post id. Every other case opens ItemDetailActivity.
     */
    private void openDetail(Post post) {
        Intent detailIntent;

        if (this.tabPosition == 3 && !this.ownPost) {
            detailIntent = new Intent(activity, FengShuiDetailActivity.class);
            detailIntent.putExtra("tab_position", tabPosition);
            detailIntent.putExtra("post_id", Integer.parseInt(post.getPostId()));
        } else {
            detailIntent = new Intent(activity, ItemDetailActivity.class);
            // Merged lists map the post type to a tab: type 1 sends tab 1, type 28 sends tab 4,
            // and anything else sends tab 0. For example, a type-28 post in a merged list opens as
            // tab 4.
            if (mergedTabs) {
                if (post.getTypeSaleRent() == 1)
                    detailIntent.putExtra("tab_position", 1);
                else if (post.getTypeSaleRent() == 28)
                    detailIntent.putExtra("tab_position", 4);
                else
                    detailIntent.putExtra("tab_position", 0);
            } else {
                detailIntent.putExtra("tab_position", tabPosition);
            }

            detailIntent.putExtra("post_id", Integer.parseInt(post.getPostId()));
            detailIntent.putExtra("own_post", ownPost);
            detailIntent.putExtra("where_from", "ItemListAdapter : mCardView => else : else case");
        }
        activity.startActivity(detailIntent);
    }

    /**
     * Request interceptor for the delete call. It adds the stored user id and API key as headers
     * to every request that adapter sends.
     */
    private void addDeleteHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(storage.getInt("user_id")));
        request.addHeader("user_api_key", storage.getString("user_api_key"));
    }

    /**
     * Sends the delete request for the confirmed post and shows a progress dialog until
     * DeleteCallbackClass dismisses it. The ad type sent depends on the tab: 0 and 3 give "2", 1
     * and 4 give "1", 2 gives "28", and 100 and 101 use a separate endpoint.
     */
    private void deletePost(Post post, DialogInterface di, int i) {
        di.dismiss();
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("Deleting...");
        pd.show();

        // A new RestAdapter and OkHttpClient are built for every call. The interceptor reads the
        // user id and key from storage when each request is made.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(new OkHttpClient()))
                .setRequestInterceptor(this::addDeleteHeaders)
                .build();
        SyncPostService service = restAdapter.create(SyncPostService.class);

        // counterParams is filled after the call is queued. The callback runs later, so a failure
        // report sees these values, but it also sees any value written earlier by another delete
        // or sold call on this adapter.
        if (this.tabPosition == 0 || this.tabPosition == 3) {
            service.deleteMyAd(post.getPostId(), "2", DeleteCallbackClass.getCallback(new DeleteCallbackClass(pd, post.getPostId())));
            counterParams.addProperty("tabPositionInMobile", this.tabPosition);
            counterParams.addProperty("adsID", post.getPostId());
            counterParams.addProperty("adsType", "2");
        } else if (this.tabPosition == 1 || this.tabPosition == 4) {
            service.deleteMyAd(post.getPostId(), "1", DeleteCallbackClass.getCallback(new DeleteCallbackClass(pd, post.getPostId())));
            counterParams.addProperty("tabPositionInMobile", this.tabPosition);
            counterParams.addProperty("adsID", post.getPostId());
            counterParams.addProperty("adsType", "1");
        } else if (this.tabPosition == 2) {
            service.deleteMyAd(post.getPostId(), "28", DeleteCallbackClass.getCallback(new DeleteCallbackClass(pd, post.getPostId())));
            counterParams.addProperty("tabPositionInMobile", this.tabPosition);
            counterParams.addProperty("adsID", post.getPostId());
            counterParams.addProperty("adsType", "28");
        } else if (this.tabPosition == 100 || this.tabPosition == 101) {
            // Tab 101 maps to type 2 and tab 100 to type 1. The id is sent as an int here, unlike
            // the string id sent by deleteMyAd.
            int type = this.tabPosition == 101 ? 2 : 1;
            service.deleteAdForWantToBuyRent(Integer.parseInt(post.getPostId()), type, DeleteCallbackClass.getCallback(new DeleteCallbackClass(pd, post.getPostId())));
            counterParams.addProperty("tabPositionInMobile", this.tabPosition);
            counterParams.addProperty("adsID", post.getPostId());
            counterParams.addProperty("adsType", type);
        } else {
            // An unlisted tab sends nothing. The progress dialog is closed right away so it does
            // not stay on screen.
            pd.dismiss();
            Toast.makeText(activity, "Missing Tab Position", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds one request's progress dialog and post id to a Retrofit callback. Both deletePost and
     * markSold use it, so in both cases a successful reply removes the post from the list.
     */
    class DeleteCallbackClass {
        ProgressDialog dialog;
        String postId;

        private DeleteCallbackClass(ProgressDialog pd, String postId) {
            this.dialog = pd;
            this.postId = postId;
        }

        /**
         * Created once per instance. The callback reads this instance's dialog and postId, and it
         * reaches the adapter through getOuter.
         */
        private final Callback callback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject s, Response response) {
                // Skips all UI work once the activity is finishing, because dismissing dialogs or
                // showing toasts on a finishing activity can fail.
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                    ZgToast toast = new ZgToast(activity);
                    // The reply's "success" field decides the branch: 1 shows success_msg and
                    // removes the post; anything else shows error_msg in the default style. A
                    // reply missing the field makes get return null, and getAsInt then fails.
                    if (s.get("success").getAsInt() == 1) {
                        toast.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicode(s.get("success_msg").getAsString()))));
                        // The message is first converted from Zawgyi to Unicode. On devices that
                        // need the font workaround it is then replaced with a Unicode-to-Zawgyi
                        // conversion of the raw message.
                        if (Utils.isUnicodeFontNeeded())
                            toast.setMessage(String.valueOf(Html.fromHtml(Utils.unicodeToZawgyi(s.get("success_msg").getAsString()))));
                        toast.show();
                        // Removes only the first post with this id and refreshes the list.
                        getOuter().removePostById(postId);
                    } else {
                        toast.setDefaultStyle();
                        toast.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicode(s.get("error_msg").getAsString()))));
                        if (Utils.isUnicodeFontNeeded())
                            toast.setMessage(String.valueOf(Html.fromHtml(Utils.unicodeToZawgyi(s.get("error_msg").getAsString()))));
                        toast.show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (activity != null && !activity.isFinishing()) {
                    dialog.dismiss();
                    // Reports the error with the shared counterParams, which hold the tab, ad id
                    // and ad type of the latest delete or sold request.
                    Utils.handleRetrofitError(activity, error, "Delete Ads", counterParams);
                }
            }
        };

        /**
         * Lets callers pull the Callback out of a new instance in one expression at the call site.
         */
        static Callback getCallback(DeleteCallbackClass obj) {
            return obj.callback;
        }

        /**
         * Exposes the enclosing adapter so the anonymous callback can call removePostById on it.
         */
        final ItemListAdapter getOuter() {
            return ItemListAdapter.this;
        }
    }

    /**
     * Opens the agency's detail screen with tab 0 and the post's agency id parsed as an int.
     */
    private void openAgency(Post post, View view) {
        Intent agencyDetailIntent = new Intent(activity, AgentDetailActivity.class);
        agencyDetailIntent.putExtra("tab_position", 0);
        agencyDetailIntent.putExtra("post_id", Integer.parseInt(post.getPostAgencyId()));
        activity.startActivity(agencyDetailIntent);
    }

    /**
     * A tap on the card body always opens the detail screen, whatever the compare state; the
     * view-detail card is the one that honours the compare listener.
     */
    private void onCardClick(Post post, View view) {
        openDetail(post);
    }

    /**
     * Shows the phone numbers found in the post's contact text as a dialog list; tapping one opens
     * the dialer. With no numbers it shows a toast instead. In both cases a contact-click counter
     * request is sent.
     */
    private void showContactDialog(Post post, View view) {
        phoneNumbers = new ArrayList();
        String text = post.getPostContact();
        // Patterns.PHONE finds each phone-like run in the free text. For example, "Call 09 123 456
        // or 09 987 654" gives two entries.
        Matcher m = Patterns.PHONE.matcher(text);
        while (m.find()) {
            phoneNumbers.add(m.group());
        }

        int isForRentOrSale = 0;
        // The ad type for this dialog: tabs 0 and 2 give 2, tab 1 gives 1, tab 4 gives 28, and any
        // other tab, such as 3, gives 0.
        if (this.tabPosition == 0 || this.tabPosition == 2)
            isForRentOrSale = 2; // 2 for sale, 1 for rent
        else if (this.tabPosition == 1)
            isForRentOrSale = 1;
        else if (this.tabPosition == 4)
            isForRentOrSale = 28;

        AlertDialog.Builder builder;

        // Uses the platform Holo light dialog theme rather than the app theme. The colours set
        // after show() assume that theme.
        builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog);
        builder.setIcon(R.drawable.ic_contact_info_orange);
        // Uses the platform list item layout and only recolours each row's text to the phone-blue
        // colour.
        ArrayAdapter adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_selectable_list_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text1 = view.findViewById(android.R.id.text1);
                text1.setTextColor(ContextCompat.getColor(text1.getContext(), R.color.phoneBlue));
                return view;
            }
        };

        adapter.addAll(phoneNumbers);
        builder.setNegativeButton("OK", (di, i) -> di.dismiss());
        // A tap on a list row passes the row index to dialPhone, which reads the number back from
        // this adapter.
        builder.setAdapter(adapter, (di, i) -> dialPhone(adapter, di, i));

        // The inflated dialog_title layout replaces the dialog's title. Its bold title view
        // receives the HTML text built below.
        View header = LayoutInflater.from(activity).inflate(R.layout.dialog_title, null, false);
        final AlertDialog b = builder.create();

        String postIdWithTag;
        // Prefixes the id by type. For example, post "123" becomes "R-123" for type 1, "S-123" for
        // type 2, "H-123" for type 28, and stays "123" for type 0.
        if (isForRentOrSale == 1) // For Rent
            postIdWithTag = "R-" + post.getPostId();
        else if (isForRentOrSale == 2)
            postIdWithTag = "S-" + post.getPostId();
        else if (isForRentOrSale == 28)
            postIdWithTag = "H-" + post.getPostId();
        else
            postIdWithTag = post.getPostId();

        ZawgyiTextViewWithBold title = header.findViewById(R.id.title);
        String agencyString = activity.getString(R.string.agency_name);
        // Defaults to the generic agency label; a non-empty agency name on the post replaces it,
        // converted to the device's script.
        if (Utils.isUnicodeFontNeeded())
            agencyString = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, activity.getString(R.string.agency_name));
        if (post.getAgencyName() != null && !post.getAgencyName().isEmpty()) {
            agencyString = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getAgencyName());
            if (Utils.isUnicodeFontNeeded())
                agencyString = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getAgencyName());
        }

        // Builds the Myanmar-style title with the ref id and agency in orange. In English culture
        // it is overwritten right away with a quick-call title.
        title.setText(Html.fromHtml(Utils.toDisplayText(activity.getString(R.string.contact_post_id)) + " : <font color=\"#EF6C00\">" + postIdWithTag + "</font> " +
                Utils.toDisplayText(activity.getString(R.string.agency)) + " <font color=\"#EF6C00\">" + agencyString + "</font> " +
                Utils.toDisplayText(activity.getString(R.string.get_straight_cmt))));
        // The English title uses the agency name converted to Unicode, or nothing when the post
        // has no agency name.
        if (Utils.isEnglishCulture(storage))
            title.setText(Html.fromHtml(activity.getString(R.string.quick_call) + ", <font color=\"#EF6C00\">" +
                    (post.getAgencyName() != null && !post.getAgencyName().isEmpty() ? Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getAgencyName()) : "") + "</font> " +
                    " <font color=\"#EF6C00\">" + activity.getString(R.string.agent_ref_id) + " " + postIdWithTag + "</font>"));

        b.setCustomTitle(header);
        // The body is a bold text view holding the ref id, the title and the blue header line,
        // separated by blank lines.
        TextView inFoText = new ZawgyiTextViewWithBold(activity);
        String postRef = Utils.toDisplayText(activity.getString(R.string.post_ref_id)) + " : " + postIdWithTag;
        if (Utils.isEnglishCulture(storage)) {
            postRef = activity.getString(R.string.ref_id) + " : " + postIdWithTag;
        }
        // The English title replaces the main title only in English culture and only when it is
        // non-empty.
        String postTitle = Utils.toDisplayText(post.getPostTitle());
        if (Utils.isEnglishCulture(storage) && post.getPostTitleEng() != null && !post.getPostTitleEng().isEmpty())
            postTitle = Utils.zawgyiToUnicode(post.getPostTitleEng());
        inFoText.setText(Html.fromHtml("<font color=\"#191919\">" + postRef + "</font>" + "<br><br><font color=\"#191919\">"
                + postTitle + "</font>" + "<br><br><font color=\"#1565C0\">" + headerText + "</font>"));

        // Padding of 24dp on all four sides; all four values come from the same dimension
        // resource.
        inFoText.setTextColor(activity.getResources().getColor(R.color.color_primary_blue));
        inFoText.setPadding(activity.getResources().getDimensionPixelOffset(R.dimen.padding_24dp),
                activity.getResources().getDimensionPixelOffset(R.dimen.padding_24dp),
                activity.getResources().getDimensionPixelOffset(R.dimen.padding_24dp),
                activity.getResources().getDimensionPixelOffset(R.dimen.padding_24dp));

        b.setView(inFoText);

        // The dialog opens only when at least one number was matched. Styling calls that need
        // views created by show() come after it.
        if (adapter.getCount() > 0) {
            b.show();
            // Looks up the platform title divider by its internal id name. On platforms that lack
            // it the lookup returns null, and the recolour is skipped.
            @SuppressLint("InternalInsetResource") View mAlertTitle = b.findViewById(b.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            if (mAlertTitle != null) {
                mAlertTitle.setBackgroundColor(activity.getResources().getColor(R.color.phoneBlueTransparent));
            }

            // getButton returns the button only after show(), which is why these calls sit inside
            // this branch.
            b.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.color_text_primary_dark)));
            b.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.phoneBlueTransparent));
            if (b.getWindow() != null)
                b.getWindow().getDecorView().setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        } else {
            // With no matched number the toast uses the default style and the culture's "no
            // contact found" text, and no dialog is shown.
            toast = new ZgToast(activity);
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(storage)) {
                toast.setMessage(activity.getString(R.string.no_contact_found));
            } else {
                toast.setMessage(Utils.toDisplayText(activity.getString(R.string.no_contact_found_mm)));
            }
            toast.show();
        }

        // Sent without the user headers and regardless of whether a number was found. The success
        // reply is ignored; only failures are reported.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
        SyncPostService service = restAdapter.create(SyncPostService.class);
        service.sendContactCounter(post.getPostId(), String.valueOf(isForRentOrSale), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject aBoolean, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                if (activity != null && !activity.isFinishing())
                    Utils.handleRetrofitError(activity, error, "Item List : Click Contact", new JsonObject());
            }
        });
    }


    /**
     * Interceptor for the remove-favourite request. It has the same two headers as the delete and
     * sold interceptors.
     */
    private void addFavoriteHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(storage.getInt("user_id")));
        request.addHeader("user_api_key", storage.getString("user_api_key"));
    }

    /**
     * Logged-out users are sent to the login screen. Offline users get a toast. Otherwise the
     * post's current favourite flag picks between the remove and add requests, and each callback
     * writes the result back to the post and its like icon.
     */
    private void toggleFavorite(int position, Post post, ViewHolder holder, View view) {
        if (!storage.getBoolean("log_in")) {
            Intent i = new Intent(activity, LogInActivity.class);
            // The login screen receives code 1600 in comingFrom, plus the current tab.
            i.putExtra("comingFrom", 1600);
            i.putExtra("tab_position", this.tabPosition);
            activity.startActivity(i);
        } else {
            if (!NetService.isNetworkAvailable(activity)) {
                ZgToast toast = new ZgToast(activity);
                toast.setDefaultStyle();
                toast.setMessage(activity.getString(R.string.no_internet));
                toast.show();
            } else {
                // The tab code sent with favourite calls. Own posts send 1 for tab 1 and 2
                // otherwise. Other posts send 1 for tabs 1 and 4 and 2 otherwise. For example, a
                // non-own post in tab 3 sends 2.
                int mWhichTab = 1;
                if (this.ownPost) {
                    if (this.tabPosition == 1)
                        mWhichTab = 1;
                    else
                        mWhichTab = 2;
                } else if (this.tabPosition == 1 || this.tabPosition == 4) {
                    mWhichTab = 1;
                } else {
                    mWhichTab = 2;
                }

                // Reads the flag from the item at this position, while the callbacks below edit
                // the captured post. After compare-mode removals shift the list, these can be
                // different objects.
                if (getItem(position).getFavoriteStatus()) {
                    RestAdapter restAdapter = new RestAdapter.Builder()
                            .setEndpoint("https://www.listings.example/apistable22596")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(new OkHttpClient()))
                            .setRequestInterceptor(this::addFavoriteHeaders)
                            .build();
                    SyncPostService service = restAdapter.create(SyncPostService.class);
                    // Removal sends the post id as an int with the tab code and uses the stored
                    // user headers.
                    service.removeFromFavorite(Integer.parseInt(post.getPostId()), mWhichTab, new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject s, Response response) {
                            // A null reply body is ignored, as is a finishing activity.
                            if (activity != null && !activity.isFinishing() && s != null) {
                                if (s.get("success").getAsInt() == 1) {
                                    post.setFavoriteStatus(false);
                                    updateLikeIcon(holder, post);
                                    if (compareMode) {
                                        // A removed favourite leaves the compare list. Removal
                                        // goes by the post, so earlier removals that shifted the
                                        // list do not matter.
                                        posts.remove(post);
                                        notifyDataSetChanged();
                                        // The removal toast appears at most once per 3000 ms. For
                                        // example, two removals 1 s apart give one toast, because
                                        // lastClickTime is updated only when a toast is shown.
                                        if (System.currentTimeMillis() - lastClickTime > 3000) {
                                            lastClickTime = System.currentTimeMillis();
                                            ZgToast toast = new ZgToast(activity, 0);
                                            toast.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicode(s.get("success_msg").getAsString()))));
                                            if (Utils.isUnicodeFontNeeded())
                                                toast.setMessage(String.valueOf(Html.fromHtml(Utils.unicodeToZawgyi(s.get("success_msg").getAsString()))));
                                            toast.show();
                                        }
                                    }
                                } else if (s.get("error").getAsInt() == 1) {
                                    // The server refused the removal, so the post stays a
                                    // favourite and the icon is repainted to match.
                                    post.setFavoriteStatus(true);
                                    updateLikeIcon(holder, post);
                                    ZgToast toast = new ZgToast(activity);
                                    toast.setDefaultStyle();
                                    toast.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicode(s.get("error_msg").getAsString()))));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        toast.setMessage(String.valueOf(Html.fromHtml(Utils.unicodeToZawgyi(s.get("error_msg").getAsString()))));
                                    }
                                    toast.show();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (activity != null && !activity.isFinishing()) {
                                // On a network or server failure the post is left marked as a
                                // favourite.
                                post.setFavoriteStatus(true);
                                updateLikeIcon(holder, post);
                                Utils.handleRetrofitError(activity, error, "Remove Favorite", new JsonObject());
                            }
                        }
                    });
                } else {
                    // Adding uses a shared Utils helper with the tab code and "0" as its second
                    // argument. The callback below re-reads the item at this position instead of
                    // using the captured post.
                    Utils.addFavorite(activity, String.valueOf(mWhichTab), "0", String.valueOf(getItem(position).getPostId()), new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject s, Response response) {
                            if (activity != null && !activity.isFinishing()) {
                                ZgToast toast = new ZgToast(activity, 0);
                                if (s.get("success").getAsInt() == 1) {
                                    // The toast needs both more than 3000 ms since the last
                                    // success and a post other than the last one added. For
                                    // example, re-adding the same post at once shows nothing.
                                    if (System.currentTimeMillis() - lastClickTime > 3000 && (lastPostId != Integer.parseInt(getItem(position).getPostId()))) {
                                        toast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(s.get("success_msg").getAsString())).toString());
                                        if (Utils.isUnicodeFontNeeded())
                                            toast.setMessage(Html.fromHtml(Utils.unicodeToZawgyi(s.get("success_msg").getAsString())).toString());
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                    // Marking that the current post is already added to Favorite List.
                                    lastPostId = Integer.parseInt(getItem(position).getPostId());
                                    // Recorded on every successful add, even when the toast was
                                    // suppressed, so rapid adds keep pushing the 3000 ms window
                                    // forward.
                                    lastClickTime = System.currentTimeMillis();
                                    getItem(position).setFavoriteStatus(true);
                                    updateLikeIcon(holder, getItem(position));
                                } else {
                                    // On a refusal the item is marked as not a favourite, and
                                    // error_msg is shown centred in the default style.
                                    getItem(position).setFavoriteStatus(false);
                                    updateLikeIcon(holder, getItem(position));
                                    toast.setDefaultStyle();
                                    toast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(s.get("error_msg").getAsString())).toString());
                                    if (Utils.isUnicodeFontNeeded())
                                        toast.setMessage(Html.fromHtml(Utils.unicodeToZawgyi(s.get("error_msg").getAsString())).toString());
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (activity != null && !activity.isFinishing()) {
                                // Failure leaves the item as not a favourite and reports the error
                                // with an empty parameter object.
                                getItem(position).setFavoriteStatus(false);
                                updateLikeIcon(holder, getItem(position));
                                Utils.handleRetrofitError(activity, error, "ItemListAdapter : Add Favorite", new JsonObject());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shares the post URL as plain text through the system chooser, titled with the share_post
     * string.
     */
    private void sharePost(Post post, View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, post.getPostUrl());
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.share_post)));
    }

    /**
     * With a compare listener set, the view-detail button hands the post to the listener;
     * otherwise it opens the detail screen.
     */
    private void onViewDetailClick(Post post, View view) {
        if (this.compareListener != null) {
            compareListener.onCompareItemClick(post);
        } else {
            openDetail(post);
        }
    }

    /**
     * Returns true for each of the eight known menu ids after dispatching it, and false for any
     * other id so the menu can handle it elsewhere.
     */
    private boolean onMenuItemSelected(Post post, MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.bump_post) {
            bumpPost(post);
        } else if (id == R.id.mark_sold) {
            confirmMarkSold(post);
        } else if (id == R.id.make_featured) {
            makeFeatured(post);
        } else if (id == R.id.delete_photo) {
            deletePhoto(post);
        } else if (id == R.id.edit) {
            editPost(post);
        } else if (id == R.id.add_photo) {
            openAddPhoto(post);
        } else if (id == R.id.copy) {
            copyPost(post);
        } else if (id == R.id.delete) {
            confirmDelete(post);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The popup is themed through a ContextThemeWrapper and anchored at the end edge of the tapped
     * view. prepareMenu sets item visibility and titles before it is shown.
     */
    private void showPopupMenu(Post post, View view) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.PopupMenu);
        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.END | Gravity.RIGHT);
        popup.getMenuInflater().inflate(R.menu.mine_menu_v2, popup.getMenu());
        prepareMenu(popup, post);
        popup.show();
        // The listener is attached after show(). It is still in place before any tap can reach it.
        popup.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(post, menuItem));
    }

    /**
     * Reads the tapped number back from the dialog's adapter and opens the dialer prefilled with
     * it. The dialer does not place the call.
     */
    private void dialPhone(ArrayAdapter adapter, DialogInterface di, int i) {
        String phoneNo = (String) adapter.getItem(i);
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNo));
        activity.startActivity(phoneIntent);
    }

    /**
     * Interceptor for the sold/rented request. It has the same headers as the delete and favourite
     * calls.
     */
    private void addSoldHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(storage.getInt("user_id")));
        request.addHeader("user_api_key", storage.getString("user_api_key"));
    }

    /**
     * Marks the post as sold or rented out with the same tab-to-type mapping as deletePost, but
     * without the tab 100/101 branch. A success removes the post from the list through the shared
     * delete callback.
     */
    private void markSold(Post post, DialogInterface di, int i) {
        di.dismiss();
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("Please Wait...");
        pd.show();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(new OkHttpClient()))
                .setRequestInterceptor(this::addSoldHeaders)
                .build();
        SyncPostService service = restAdapter.create(SyncPostService.class);

        // Tabs 0 and 3 send "2", tabs 1 and 4 send "1", and tab 2 sends "28"; counterParams is
        // filled for failure reporting.
        if (this.tabPosition == 0 || this.tabPosition == 3) {
            service.markSoldRented(post.getPostId(), "2", DeleteCallbackClass.getCallback(new DeleteCallbackClass(pd, post.getPostId())));
            counterParams.addProperty("tabPositionInMobile", this.tabPosition);
            counterParams.addProperty("adsID", post.getPostId());
            counterParams.addProperty("adsType", "2");
        } else if (this.tabPosition == 1 || this.tabPosition == 4) {
            service.markSoldRented(post.getPostId(), "1", DeleteCallbackClass.getCallback(new DeleteCallbackClass(pd, post.getPostId())));
            counterParams.addProperty("tabPositionInMobile", this.tabPosition);
            counterParams.addProperty("adsID", post.getPostId());
            counterParams.addProperty("adsType", "1");
        } else if (this.tabPosition == 2) {
            service.markSoldRented(post.getPostId(), "28", DeleteCallbackClass.getCallback(new DeleteCallbackClass(pd, post.getPostId())));
            counterParams.addProperty("tabPositionInMobile", this.tabPosition);
            counterParams.addProperty("adsID", post.getPostId());
            counterParams.addProperty("adsType", "28");
        } else {
            // Unlisted tabs, including 100 and 101, send nothing and close the progress dialog.
            pd.dismiss();
            Toast.makeText(activity, "Missing Tab Position", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only tabs 0 and 1 can open the featured-ad screen, with type 2 for tab 0 and 1 for tab 1;
     * other tabs get a toast.
     */
    private void makeFeatured(Post post) {
        if (this.tabPosition == 0 || this.tabPosition == 1) {
            Intent featuredAdsIntent = new Intent(activity, MakeFeaturedAdsActivity.class);
            featuredAdsIntent.putExtra("id", Integer.parseInt(post.getPostId()));

            if (this.tabPosition == 0)
                featuredAdsIntent.putExtra("type", 2); //2 for sale, 1 for rent
            else
                featuredAdsIntent.putExtra("type", 1);

            activity.startActivity(featuredAdsIntent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.only_for_rent_and_sale) + ": tab position", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The post id is sent as a string here, unlike the int used by most other screens.
     */
    private void deletePhoto(Post post) {
        Intent deleteIntent = new Intent(activity, DeletePhotoActivity.class);
        deleteIntent.putExtra("post_id", String.valueOf(post.getPostId()));
        // Maps tabs 0 and 3 to "2" and tabs 1 and 4 to "1". Every other tab, including 100 and
        // 101, falls to "28".
        if (this.tabPosition == 0 || this.tabPosition == 3) {
            deleteIntent.putExtra("post_type", "2");
        } else if (this.tabPosition == 1 || this.tabPosition == 4) {
            deleteIntent.putExtra("post_type", "1");
        } else {
            deleteIntent.putExtra("post_type", "28");
        }
        activity.startActivity(deleteIntent);
    }

    /**
     * The prompt says "rented out" for tabs 1, 2 and 4 and "sold out" for all others. The title
     * shown follows the same culture rules as confirmDelete.
     */
    private void confirmMarkSold(Post post) {
        AlertDialog.Builder sb = new AlertDialog.Builder(activity);
        sb.setTitle("Confirmation");
        if (this.tabPosition == 1 || this.tabPosition == 2 || this.tabPosition == 4) {
            if (Utils.isEnglishCulture(storage)) {
                if (post.getPostTitleEng() != null && !post.getPostTitleEng().isEmpty())
                    sb.setMessage(Html.fromHtml("<b>" + activity.getString(R.string.confirm_rented_out) + "</b><br>" + post.getPostTitleEng()));
                else
                    sb.setMessage(Html.fromHtml("<b>" + activity.getString(R.string.confirm_rented_out) + "</b><br>" + Utils.toDisplayText(post.getPostTitle())));
            } else {
                sb.setMessage(Html.fromHtml("<b>" + Utils.toDisplayText(activity.getString(R.string.confirm_rented_out_mm)) + "</b><br>" + Utils.toDisplayText(post.getPostTitle())));
            }
        } else {
            if (Utils.isEnglishCulture(storage)) {
                if (post.getPostTitleEng() != null && !post.getPostTitleEng().isEmpty())
                    sb.setMessage(Html.fromHtml("<b>" + activity.getString(R.string.confirm_sold_out) + "</b><br>" + post.getPostTitleEng()));
                else
                    sb.setMessage(Html.fromHtml("<b>" + activity.getString(R.string.confirm_sold_out) + "</b><br>" + Utils.toDisplayText(post.getPostTitle())));
            } else {
                sb.setMessage(Html.fromHtml("<b>" + Utils.toDisplayText(activity.getString(R.string.confirm_sold_out_mm)) + "</b><br>" + Utils.toDisplayText(post.getPostTitle())));
            }
        }

        // Yes hands over to markSold, which dismisses this dialog before sending the request.
        sb.setPositiveButton("Yes", (di, i) -> {
            markSold(post, di, i);
        });
        sb.setNegativeButton("No", (di, i) -> di.dismiss());
        sb.show();
    }

    /**
     * Paints the like drawable pinky red for favourites and primary blue otherwise. It is called
     * after each favourite change and on every bind.
     */
    private void updateLikeIcon(ViewHolder holder, Post post) {
        // Index 0 is the left compound drawable of the like label.
        Drawable drawable = holder.tvLike.getCompoundDrawables()[0];
        Drawable newDrawable;
        if (drawable != null) {
            // mutate() gives this row its own drawable state. Without it, the colour filter could
            // spread to other views that share the same drawable.
            newDrawable = drawable.mutate();
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.ic_like);
            newDrawable = drawable.mutate();
        }

        if (post.getFavoriteStatus()) {
            newDrawable.setColorFilter(activity.getResources().getColor(R.color.pinky_red), PorterDuff.Mode.SRC_IN);
            holder.tvLike.setCompoundDrawables(newDrawable, null, null, null);
        } else {
            newDrawable.setColorFilter(activity.getResources().getColor(R.color.primary_blue), PorterDuff.Mode.SRC_IN);
            holder.tvLike.setCompoundDrawables(newDrawable, null, null, null);
        }
    }

    /**
     * Appends to the current list, which may be the caller's list adopted by setPosts, and
     * refreshes the view.
     */
    public void addPosts(List posts) {
        this.posts.addAll(posts);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the shown rows stay until
     * something else triggers a refresh.
     */
    public void clearPosts() {
        this.posts.clear();

    }

    /**
     * Sets which owner actions appear for this post and titles them by culture. Items start as
     * defined in mine_menu_v2, and only the cases below change them.
     */
    private void prepareMenu(PopupMenu popup, Post post) {
        Menu menu = popup.getMenu();

        // Tabs 2, 100 and 101 never offer make-featured or copy.
        if (this.tabPosition == 2 || this.tabPosition == 100 || this.tabPosition == 101) {
            menu.findItem(R.id.make_featured).setVisible(false);
            menu.findItem(R.id.copy).setVisible(false);

//           Only for 2 tab
            if (this.tabPosition == 2) {
                // Tab 2 offers mark-sold and both photo actions; tabs 100 and 101 hide all three.
                menu.findItem(R.id.mark_sold).setVisible(true);
                menu.findItem(R.id.add_photo).setVisible(true);
                menu.findItem(R.id.delete_photo).setVisible(true);
            } else {
                menu.findItem(R.id.mark_sold).setVisible(false);
                menu.findItem(R.id.add_photo).setVisible(false);
                menu.findItem(R.id.delete_photo).setVisible(false);
            }
        }

        // Own unfeatured posts in tabs 0 and 1 offer make-featured unless the featured status is
        // already 1. getPostFeaturedAd is compared to 0 here, and the == comparison would throw if
        // it returned null.
        if (this.ownPost && (this.tabPosition == 0 || this.tabPosition == 1) && post.getPostFeaturedAd() == 0) {
            menu.findItem(R.id.make_featured).setVisible(true);

            if (post.getPostFeaturedAdStatus() == 1)
                menu.findItem(R.id.make_featured).setVisible(false);
        } else if (this.ownPost && (this.tabPosition == 0 || this.tabPosition == 1) && post.getPostFeaturedAd() == 1 && post.getPostFeaturedAdStatus() == 1) {
            // An own post in tab 0 or 1 that is featured with status 1 cannot be featured again.
            menu.findItem(R.id.make_featured).setVisible(false);
        } else if (this.ownPost && (this.tabPosition == 3 || this.tabPosition == 4)) {
            // Own posts in tabs 3 and 4 never offer make-featured from the menu.
            menu.findItem(R.id.make_featured).setVisible(false);
        }

        // Menu titles by culture
        if (Utils.isEnglishCulture(storage)) {
            // Make Featured
            menu.findItem(R.id.make_featured).setTitle(R.string.make_featured);
            //Edit
            menu.findItem(R.id.edit).setTitle(R.string.edit);
            //Delete
            menu.findItem(R.id.delete).setTitle(R.string.delete);
            // Menu Mark as Sold
            if (this.tabPosition == 1 || this.tabPosition == 2 || this.tabPosition == 4)
                menu.findItem(R.id.mark_sold).setTitle(R.string.rented_out);
            else
                menu.findItem(R.id.mark_sold).setTitle(R.string.sold_out);
            // Menu Copy
            menu.findItem(R.id.copy).setTitle(activity.getString(R.string.copy_post));
            // Menu Add Photo
            menu.findItem(R.id.add_photo).setTitle(activity.getString(R.string.add_photo));
            // Menu Delete Photo
            menu.findItem(R.id.delete_photo).setTitle(activity.getString(R.string.delete_photo));
            // Bump
            menu.findItem(R.id.bump_post).setTitle(Html.fromHtml(activity.getString(R.string.bump_post) + " " + activity.getString(R.string.sign_tag)));
        } else {
            // Make Featured
            menu.findItem(R.id.make_featured).setTitle(Utils.toDisplayText(activity.getString(R.string.make_featured_mm)));
            //Edit
            menu.findItem(R.id.edit).setTitle(Utils.toDisplayText(activity.getString(R.string.edit_mm)));
            //Delete
            menu.findItem(R.id.delete).setTitle(Utils.toDisplayText(activity.getString(R.string.delete_mm)));
            // Menu Mark as Sold
            if (this.tabPosition == 1 || this.tabPosition == 2 || this.tabPosition == 4)
                menu.findItem(R.id.mark_sold).setTitle(Utils.toDisplayText(activity.getString(R.string.rented_out_mm)));
            else
                menu.findItem(R.id.mark_sold).setTitle(Utils.toDisplayText(activity.getString(R.string.sold_out_mm)));
            // Menu Copy
            menu.findItem(R.id.copy).setTitle(Utils.toDisplayText(activity.getString(R.string.copy_post_mm)));
            // Menu Add Photo
            menu.findItem(R.id.add_photo).setTitle(Utils.toDisplayText(activity.getString(R.string.add_photo_mm)));
            // Menu Delete Photo
            menu.findItem(R.id.delete_photo).setTitle(Utils.toDisplayText(activity.getString(R.string.delete_photo_mm)));
            // Bump
            menu.findItem(R.id.bump_post).setTitle(Html.fromHtml(activity.getString(R.string.bump_post_mm) + " " + activity.getString(R.string.sign_tag)));
        }

        // Bump Post Menu only for own featured posts
        menu.findItem(R.id.bump_post).setVisible(this.ownPost && post.getPostFeaturedAd() != null && (post.getPostFeaturedAd() == 1 || post.getPostFeaturedAd() == 2));
    }

    /**
     * When set, the view-detail button shows the compare icon and calls this listener instead of
     * opening the detail screen.
     */
    public void setCompareListener(OnCompareItemClickListener compareListener) {
        this.compareListener = compareListener;
    }

    /**
     * Swaps in the updated post for the first entry with this id. The old thumbnail path is
     * carried over, so the card image stays the same.
     */
    public void replacePost(String postId, Post newPost) {
        for (int i = 0; i < posts.size(); i++) {
            if (((Post) posts.get(i)).getPostId().equals(postId)) {
                //copy thumbnail path
                newPost.setPostPhotoThumbnailPath(((Post) posts.get(i)).getPostPhotoThumbnailPath());
                posts.set(i, newPost);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sets the featured flag to 1 on the first post with this id and refreshes. This changes both
     * the badge and the owner menu.
     */
    public void markFeatured(String postId) {
        for (int i = 0; i < posts.size(); i++) {
            if (((Post) posts.get(i)).getPostId().equals(postId)) {
                ((Post) posts.get(i)).setPostFeaturedAd(1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holds the views of one item_row. It is stored as the row's tag so a recycled row skips the
     * lookups. The fields are package-private because the generated binder writes them directly.
     */
    static class ViewHolder {

        @BindView(R.id.layout_makeFeaturedAds)
        MaterialCardView cvMakeFeature;
        @BindView(R.id.layout_viewDetail)
        MaterialCardView cvViewDetail;
        @BindView(R.id.layout_share)
        MaterialCardView cvShare;
        @BindView(R.id.layout_contactPerson)
        MaterialCardView cvContact;
        /**
         * Named cvLike but bound to the layout_contactPhoneNumber card; the favourite toggle
         * listener is attached to this card.
         */
        @BindView(R.id.layout_contactPhoneNumber)
        MaterialCardView cvLike;
        @BindView(R.id.tv_add_like)
        ZawgyiTextViewWithBold tvLike;
        // Bed and Bath
        @BindView(R.id.item_bed_and_bath_container)
        LinearLayout bedAndBathContainer;
        @BindView(R.id.item_bed_room_count)
        ZawgyiTextView bedRoomCount;
        @BindView(R.id.item_bath_room_count)
        ZawgyiTextView bathRoomCount;
        // Phone Number
        @BindView(R.id.phone_divider)
        View phoneDivider;
        @BindView(R.id.phone_number)
        ZawgyiTextViewWithBold phoneNumber;

        // Like
        @BindView(R.id.like_divider)
        View likeDivider;

        @BindView(R.id.card_view)
        CardView mCardView;
        @BindView(R.id.details_linearLayout_wrapper)
        LinearLayout mCardInfo;
        @BindView(R.id.item_title)
        ZawgyiTextView mItemTitle;
        @BindView(R.id.item_title_withoutPhoto)
        ZawgyiTextViewWithBold mItemTitleWithoutPhoto;
        @BindView(R.id.item_image)
        ImageView mItemImage;
        @BindView(R.id.list_address)
        ZawgyiTextView mListAddress;
        @BindView(R.id.sub_user_email)
        ZawgyiTextViewWithBold subUserEmail;
        // Area
        @BindView(R.id.item_area_container)
        LinearLayout linearAreaStr;
        @BindView(R.id.item_area)
        ZawgyiTextView tvAreaStr;
        // Featured Ad
        @BindView(R.id.tv_featured_ad)
        ZawgyiTextView tvFeaturedAd;
        // Bumped Status
        @BindView(R.id.tv_bumped_status)
        ZawgyiTextView tvBumpedStatus;
        @BindView(R.id.price)
        ZawgyiTextViewWithBold mPrice;
        @BindView(R.id.category)
        ZawgyiTextView mItemCategory;
        // Make Featured Ads and View Detail labels
        @BindView(R.id.to_make_featured_ads)
        ZawgyiTextViewWithBold mToMakeFeaturedAds;
        @BindView(R.id.to_view_detail)
        ZawgyiTextViewWithBold mViewDetail;
        //Share button
        @BindView(R.id.tv_share_btn)
        ZawgyiTextViewWithBold mShareButton;
        // Divider Line
        @BindView(R.id.divider_line)
        View dividerLine;

        // Agency Icon
        @BindView(R.id.cv_agencyIcon)
        MaterialCardView cvAgencyIcon;
        @BindView(R.id.layout_agencyIcon)
        LinearLayout layoutAgencyIcon;
        @BindView(R.id.imageView_agencyIcon)
        ImageView agencyIcon;

        // Page View
        @BindView(R.id.tv_view_count)
        ZawgyiTextView pageView;

        // Like and Share
        @BindView(R.id.like_share_container)
        LinearLayout likeShare;

        // Owner and installment status
        @BindView(R.id.tv_owner_status)
        ZawgyiTextView tvOwnerStatus;
        @BindView(R.id.tv_installment_status)
        ZawgyiTextView tvInstallmentStatus;
        @BindView(R.id.layout_owner_and_installment)
        LinearLayout layoutOwnerAndInstallment;

        // Bottom actions layout
        @BindView(R.id.linearLayoutBottom)
        LinearLayout linearLayout;

        // FengShui short description
        @BindView(R.id.description)
        ZawgyiTextView description;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOwnPost(boolean ownPost) {
        this.ownPost = ownPost;
    }

    public void setMergedTabs(boolean mergedTabs) {
        this.mergedTabs = mergedTabs;
    }

    public void setBottomSpace(boolean bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public void setCompareMode(boolean compareMode) {
        this.compareMode = compareMode;
    }

    /**
     * Returns the live list itself, not a copy, so the caller's edits change what the adapter
     * shows.
     */
    public List getPostList() {
        return posts;
    }

    /**
     * The previous list is emptied in place, unless it is the given list, then the given list is
     * adopted without copying. Later changes by the caller show up here, and a different list
     * obtained earlier from getPostList ends up empty.
     */
    public void setPosts(List posts) {
        // The identity check matters: clearing before adopting the same list would empty the
        // caller's data.
        if (this.posts != posts) {
            this.posts.clear();
        }
        this.posts = posts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Post getItem(int i) {
        return (Post) posts.get(i);
    }

    /**
     * Uses the position as the id. Ids are therefore not stable when posts are removed or
     * inserted.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Removes only the first post whose id matches; a missing id leaves the list unchanged and
     * triggers no refresh.
     */
    public void removePostById(String id) {
        for (int i = 0; i < posts.size(); i++) {
            if (((Post) posts.get(i)).getPostId().equals(id)) {
                posts.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Binds one row. A recycled row keeps whatever the previous post set on it, so most steps
     * below set both the shown and the hidden state. The order also matters: later checks
     * overwrite visibility chosen by earlier ones.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        @SuppressLint("ViewHolder") final Post post = getItem(position);
        ViewHolder holder;
        // A recycled row already carries its holder as its tag; a new row is inflated, bound and
        // tagged once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.item_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The featured label is reset to plain text here, and the featured branch below appends
        // the sign tag.
        holder.mToMakeFeaturedAds.setText(Html.fromHtml(activity.getString(R.string.make_for_thai_ads)));
        cachedFavoriteIds = storage.getCompareItemList();

        // Add bottom margin
        if (this.bottomSpace && (posts.size() == position + 1)) {
            // The last row gets 150 px when a compare listener is set and the stored compare list
            // is non-empty, and 30 px otherwise. For example, with 5 posts, position 4 is the
            // last.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mCardView.getLayoutParams();
            if (compareListener != null && !cachedFavoriteIds.isEmpty()) {
                params.bottomMargin = 150;
            } else {
                params.bottomMargin = 30;
            }
            holder.mCardView.setLayoutParams(params);

        } else {
            // Every other row is reset to 10 px so a recycled former last row loses its larger
            // margin.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mCardView.getLayoutParams();
            params.bottomMargin = 10;
            holder.mCardView.setLayoutParams(params);
        }

        // Hide fee status and installment status
        holder.tvOwnerStatus.setVisibility(View.GONE);
        holder.tvInstallmentStatus.setVisibility(View.GONE);

        // Compare mode shows only favourites, so each bound post is marked favourite before the
        // icon is drawn.
        if (this.compareMode) {
            (getItem(position)).setFavoriteStatus(true);
            updateLikeIcon(holder, post);
        }

        // Own posts in tabs 8 and above show no contact or share cards.
        if (this.ownPost && tabPosition >= 8) {
            holder.mCardInfo.setVisibility(View.VISIBLE);
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.cvContact.setVisibility(View.GONE);
            holder.cvShare.setVisibility(View.GONE);
        } else {
            holder.mCardInfo.setVisibility(View.VISIBLE);
            // Phone Icon Visible
            holder.phoneDivider.setVisibility(View.VISIBLE);
            holder.cvShare.setVisibility(View.VISIBLE);
            holder.linearLayout.setVisibility(View.VISIBLE);
        }

        // For FengShui
        if (this.tabPosition == 3 && !this.ownPost) {
            // Posts in tab 3 that are not the user's own show the short description in place of
            // the info block, bed/bath counts and phone divider.
            holder.mCardInfo.setVisibility(View.GONE);
            holder.likeShare.setWeightSum(2);
            holder.phoneDivider.setVisibility(View.GONE);

            // Hiding Beds and Rooms
            holder.bedAndBathContainer.setVisibility(View.GONE);
            // Short description
            holder.description.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getPostShortDescription()));
            if (Utils.isUnicodeFontNeeded())
                holder.description.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostShortDescription()));

            holder.description.setVisibility(View.VISIBLE);
        }

        //For Hostel Tab
        if ((this.tabPosition == 4 && !this.ownPost) || (this.tabPosition == 2 && this.ownPost) || (this.tabPosition == 7 && this.ownPost) || (this.tabPosition == 10 && this.ownPost)) {
            // For hostel rows (tab 4 not own, or own in tabs 2, 7 or 10) the bed and bath counts
            // are hidden.
            holder.bedAndBathContainer.setVisibility(View.GONE);
        }

        // The image params are reset on every bind, so the image always fills the width and wraps
        // its height.
        holder.mItemImage.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        //For Hostel and Dormitory Tab
        if ((this.tabPosition == 4 && !this.ownPost) || (this.tabPosition == 2 && this.ownPost) || (this.tabPosition == 7 && this.ownPost) || (this.tabPosition == 10 && this.ownPost)) {
            // Start from empty lists so a recycled row keeps no ids of the previous post
            this.hostelTypeIds = new String[0];
            this.hostelDesignIds = new String[0];
            // The empty checks matter because splitting "" gives one empty element, which
            // Integer.parseInt would reject.
            if (!post.getPostHostelType().isEmpty()) {
                this.hostelTypeIds = post.getPostHostelType().split(",");
            }
            if (!post.getPostHostelDesign().isEmpty()) {
                this.hostelDesignIds = post.getPostHostelDesign().split(",");
            }
            // Joins the type names, then the design names, with " | ". For example, types "1,3"
            // and design "2" give typeNames[0] | typeNames[2] | designNames[1].
            categoryBuilder = new StringBuilder();

            // Add Hostel Types and Hostel Designs
            if (this.hostelTypeIds.length > 0)
                for (int i = 0; i < this.hostelTypeIds.length; i++) {
                    // Ids are 1-based positions in the culture's name array; an id of 0 or one
                    // beyond the array throws.
                    categoryBuilder.append(hostelTypeNames.get(Integer.parseInt(this.hostelTypeIds[i]) - 1));
                    // A separator follows each type except the last one, and after the last one
                    // only when design names follow.
                    if (i != this.hostelTypeIds.length - 1 || this.hostelDesignIds.length > 0) {
                        categoryBuilder.append(" | ");
                    }
                }

            if (this.hostelDesignIds.length > 0) {
                for (int i = 0; i < this.hostelDesignIds.length; i++) {
                    categoryBuilder.append(hostelDesignNames.get(Integer.parseInt(this.hostelDesignIds[i]) - 1));
                    if (i != this.hostelDesignIds.length - 1) {
                        categoryBuilder.append(" | ");
                    }
                }
            }
            // Text Category
            holder.mItemCategory.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, categoryBuilder.toString()));
            if (Utils.isUnicodeFontNeeded())
                holder.mItemCategory.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, categoryBuilder.toString()));
        } else {

            // Category
            if (post.getFloorName() != null && !post.getFloorName().isEmpty()) {
                // With a floor name, the category reads type name, an orange bold bar, then the
                // floor; each part is converted to the device's script.
                String postTitle = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getPostTypeName());
                if (Utils.isUnicodeFontNeeded())
                    postTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostTypeName());

                String floor = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getFloorName());
                if (Utils.isUnicodeFontNeeded())
                    floor = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getFloorName());

                holder.mItemCategory.setText(Html.fromHtml(postTitle + "<font color='#F57C00'><b> | </b></font>" + floor));
            } else {
                holder.mItemCategory.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getPostTypeName()));
                if (Utils.isUnicodeFontNeeded())
                    holder.mItemCategory.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostTypeName()));
            }

            // Area
            if (post.getAreaStr() != null && !post.getAreaStr().isEmpty()) {
                // The area row appears only when the area text is non-empty.
                holder.linearAreaStr.setVisibility(View.VISIBLE);
                holder.tvAreaStr.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getAreaStr()));
                if (Utils.isUnicodeFontNeeded())
                    holder.tvAreaStr.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getAreaStr()));
            } else {
                holder.linearAreaStr.setVisibility(View.GONE);
            }

            // Owner and Bank Installment status
            if (post.getAdvertiserInteger() != 1 && (post.getBankInstallmentText() == null || post.getBankInstallmentText().isEmpty() || post.getBankInstallmentText().equals("null"))) {
                // The owner/installment strip is hidden only when the advertiser code is not 1 and
                // the installment text is null, empty or the literal "null".
                holder.layoutOwnerAndInstallment.setVisibility(View.GONE);
            } else {
                holder.layoutOwnerAndInstallment.setVisibility(View.VISIBLE);
            }

            // Advertiser code 1 shows the "owner, no agency fee" label in the culture's language.
            if (post.getAdvertiserInteger() == 1) {
                holder.tvOwnerStatus.setVisibility(View.VISIBLE);
                if (Utils.isEnglishCulture(storage)) {
                    holder.tvOwnerStatus.setText(activity.getResources().getString(R.string.owner_none_agency_fee));
                } else {
                    holder.tvOwnerStatus.setText(activity.getResources().getString(R.string.owner_none_agency_fee_mm));
                    if (Utils.isUnicodeFontNeeded())
                        holder.tvOwnerStatus.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, activity.getResources().getString(R.string.owner_none_agency_fee_mm)));

                }
            } else {
                holder.tvOwnerStatus.setVisibility(View.GONE);
            }

            // The installment text has a space appended before conversion, and the same "null"
            // string check applies.
            if (post.getBankInstallmentText() != null && !post.getBankInstallmentText().isEmpty() && !post.getBankInstallmentText().equals("null")) {
                holder.tvInstallmentStatus.setVisibility(View.VISIBLE);
                holder.tvInstallmentStatus.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getBankInstallmentText() + " "));
                if (Utils.isUnicodeFontNeeded())
                    holder.tvInstallmentStatus.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getBankInstallmentText() + " "));
            } else {
                holder.tvInstallmentStatus.setVisibility(View.GONE);
            }
        }
//        Price
        holder.mPrice.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getPostPrice())));
        // The price may contain HTML, so it is parsed after the script conversion in both cases.
        if (Utils.isUnicodeFontNeeded())
            holder.mPrice.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostPrice())));

        // Bed and Bath
        holder.bedRoomCount.setText(post.getPostBedroom());
        // Counts are shown as given, even on rows where the bed/bath container is hidden above.
        holder.bathRoomCount.setText(post.getPostBathroom());

//        Agency Icon
        if (post.getPostedAgency() == 1) {
            // The agency icon appears only for agency posts that have a photo with a non-empty
            // path. Agency or photo flags other than 0 or 1 leave the visibility from the previous
            // bind.
            if (post.getPostAgencyHasPhoto() == 1) {
                if (!post.getAgencyProfilePicPath().isEmpty()) {
                    int imageSize = Utils.dpToPx(this.activity, 70);

                    String imageName = post.getAgencyProfilePicPath().substring(post.getAgencyProfilePicPath().lastIndexOf('/') + 1);
                    // The image with this file name is loaded at 125dp square; all others load at
                    // 70dp.
                    if (imageName.equals("9022040-1570507206.png"))
                        imageSize = Utils.dpToPx(this.activity, 125);

                    Glide.with(activity)
                            .load(post.getAgencyProfilePicPath())
                            .override(imageSize, imageSize)
                            .into(holder.agencyIcon);
                    holder.layoutAgencyIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutAgencyIcon.setVisibility(View.GONE);
                }
            } else if (post.getPostAgencyHasPhoto() == 0) {
                holder.layoutAgencyIcon.setVisibility(View.GONE);
            }
        } else if (post.getPostedAgency() == 0) {
            holder.layoutAgencyIcon.setVisibility(View.GONE);
        }

        // Set on every row; for tabs 100 and 101 the card is disabled further down, so the tap
        // does nothing there.
        holder.cvAgencyIcon.setOnClickListener(v -> openAgency(post, v));

        // Hidden first, then shown again only for the user's own featured posts that were bumped.
        holder.tvBumpedStatus.setVisibility(View.GONE);

        // Featured Ad Status
        if (post.getPostFeaturedAd() != null && (post.getPostFeaturedAd() == 1 || post.getPostFeaturedAd() == 2)) {
            // The badge is chosen in order: featured (1 or 2), then a sold date, then pending;
            // otherwise it is hidden. Featured 1 gets green with white text, and featured 2 gets
            // white with the variant colour.
            holder.tvFeaturedAd.setVisibility(View.VISIBLE);
            if (this.ownPost && post.isBumpStatus())
                holder.tvBumpedStatus.setVisibility(View.VISIBLE);
            holder.mToMakeFeaturedAds.setText(Html.fromHtml(activity.getString(R.string.make_for_thai_ads) + " " + activity.getString(R.string.sign_tag)));
            if (Utils.isEnglishCulture(storage)) {
                holder.tvFeaturedAd.setText(Html.fromHtml(activity.getString(R.string.featured)));
            } else {
                holder.tvFeaturedAd.setText(Html.fromHtml(activity.getString(R.string.featured_mm)));
                if (Utils.isUnicodeFontNeeded())
                    holder.tvFeaturedAd.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, activity.getString(R.string.featured_mm))));
            }

            if (post.getPostFeaturedAd() == 1) {
                holder.tvFeaturedAd.setBackgroundColor(activity.getResources().getColor(R.color.color_whatsApp_green));
                holder.tvFeaturedAd.setTextColor(activity.getResources().getColor(R.color.color_white));
            } else {
                holder.tvFeaturedAd.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
                holder.tvFeaturedAd.setTextColor(activity.getResources().getColor(R.color.color_primary_variant));
            }
        } else if (post.getSoldOutDateStr() != null && !post.getSoldOutDateStr().isEmpty()) {
            // A sold date shows a grey badge, reading "sold on" in tab 0 and "rented out on" in
            // every other tab.
            holder.tvFeaturedAd.setVisibility(View.VISIBLE);
            holder.tvFeaturedAd.setBackgroundColor(activity.getResources().getColor(R.color.grey_background));
            holder.tvFeaturedAd.setTextColor(activity.getResources().getColor(R.color.color_text_grey));
            if (this.tabPosition == 0)
                holder.tvFeaturedAd.setText(Html.fromHtml(activity.getString(R.string.sold_on) + " " + post.getSoldOutDateStr()));
            else
                holder.tvFeaturedAd.setText(Html.fromHtml(activity.getString(R.string.rented_out_on) + " " + post.getSoldOutDateStr()));
        } else if (post.getPending()) {
            holder.tvFeaturedAd.setVisibility(View.VISIBLE);
            holder.tvFeaturedAd.setBackgroundColor(activity.getResources().getColor(R.color.grey_background));
            holder.tvFeaturedAd.setTextColor(activity.getResources().getColor(R.color.color_text_grey));

            holder.tvFeaturedAd.setText(activity.getString(R.string.pending));
        } else
            holder.tvFeaturedAd.setVisibility(View.GONE);

        // Own posts show view statistics. Tabs 100 and 101 show only the centred page-view count;
        // others also show contact clicks and email enquiries.
        if (this.ownPost) {
            holder.pageView.setVisibility(View.VISIBLE);

            if (this.tabPosition == 100 || this.tabPosition == 101) {
                holder.pageView.setGravity(Gravity.CENTER);
                holder.pageView.setText(Html.fromHtml("<font color=\"#1565C0\">Page View= " + post.getPostViewCount() + "</font>"));
            } else {
                holder.pageView.setText(Html.fromHtml("<font color=\"#1565C0\">Page View= "
                        + post.getPostViewCount() + "</font>"
                        + " | "
                        + "<font color=\"#1565C0\">Contact ClickView= "
                        + post.getPostViewsContact() + "</font>"
                        + " | "
                        + "<font color=\"#1565C0\">Email Enquiry= "
                        + post.getPostViewEmailEnquiry() + "</font>"));
            }
        }

        // Own unfeatured posts in tabs 0 and 1 show the action card unless the featured status is
        // 1.
        if (this.ownPost && (this.tabPosition == 0 || this.tabPosition == 1) && post.getPostFeaturedAd() == 0) {
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.cvMakeFeature.setVisibility(View.VISIBLE);

            if (post.getPostFeaturedAdStatus() == 1) {
                holder.cvMakeFeature.setVisibility(View.GONE);
            }
        } else if (this.ownPost && (this.tabPosition == 0 || this.tabPosition == 1) && post.getPostFeaturedAd() == 1 && post.getPostFeaturedAdStatus() == 1) {
            holder.cvMakeFeature.setVisibility(View.GONE);
        }

        // Own posts in tabs 3 and 4 with a bonus featured ad also show the divider and action
        // card.
        if (this.ownPost && (this.tabPosition == 3 || this.tabPosition == 4) && post.getBonusFeaturedAd() == 1) {
            holder.dividerLine.setVisibility(View.VISIBLE);
            holder.cvMakeFeature.setVisibility(View.VISIBLE);
        }

        // Show the sub-user who posted, for main accounts only
        if (this.ownPost && storage.getInt("is_subuser") == 0 && post.getSubUserEmail() != null) {
            // Applies only to own posts viewed from a main account (is_subuser 0) with a non-null
            // email. An empty email hides the label.
            if (post.getSubUserEmail().isEmpty()) {
                holder.subUserEmail.setVisibility(View.GONE);
            } else {
                holder.subUserEmail.setVisibility(View.VISIBLE);
                holder.subUserEmail.setText("Posted By " + post.getSubUserEmail());
            }
        }

        // Posts in tab 3 that are not the user's own hide the address. Others show region and
        // township in orange, converted when the font workaround is needed.
        if (this.tabPosition == 3 && !this.ownPost) {
            holder.mListAddress.setVisibility(View.GONE);
        } else {
            String regionName = Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getPostRegionName());
            if (Utils.isUnicodeFontNeeded())
                regionName = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostRegionName());

            String townShipName = post.getPostTownshipName();
            if (Utils.isUnicodeFontNeeded())
                townShipName = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostTownshipName());

            holder.mListAddress.setText(Html.fromHtml("<font color=\"#F57C00\">" + regionName + "</font> | <font color=\"#F57C00\">" + townShipName + "</font>"));
        }

        // Photo flag 0 swaps to the bold title and hides the image. Any other value shows the
        // normal title and loads the thumbnail.
        if (post.getPostHasPhoto() == 0) {
            holder.mItemTitle.setVisibility(View.GONE);
            holder.mItemTitleWithoutPhoto.setVisibility(View.VISIBLE);
            holder.mItemTitleWithoutPhoto.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getPostTitle())));
            if (Utils.isUnicodeFontNeeded())
                holder.mItemTitleWithoutPhoto.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostTitle())));

            holder.mItemImage.setVisibility(View.GONE);
        } else {
            holder.mItemTitleWithoutPhoto.setVisibility(View.GONE);
            holder.mItemTitle.setVisibility(View.VISIBLE);
            holder.mItemTitle.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, post.getPostTitle())));
            if (Utils.isUnicodeFontNeeded())
                holder.mItemTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, post.getPostTitle())));

            holder.mItemImage.setVisibility(View.VISIBLE);

            // Puts the address back in view when the row shows a photo, except for posts in tab 3
            // that are not the user's own.
            if (this.tabPosition != 3 || this.ownPost )
                holder.mListAddress.setVisibility(View.VISIBLE);

            // The placeholder is used only when online. Offline loads rely on Glide's disk cache
            // and fall back to the no-image drawable.
            if (NetService.isNetworkAvailable(activity)) {
                Glide.with(activity)
                        .load(post.getPostPhotoThumbnailPath())
                        .placeholder(R.drawable.placeholder_item)
                        .error(R.drawable.no_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mItemImage);
            } else {
                Glide.with(activity)
                        .load(post.getPostPhotoThumbnailPath())
                        .error(R.drawable.no_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mItemImage);
            }
        }

        // The view-detail icon tells the user which action the button will take: compare when a
        // listener is set, otherwise open details.
        if (this.compareListener == null) {
            holder.mViewDetail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_view_detail, 0, 0, 0);
        } else {
            holder.mViewDetail.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_is_comparable_v2, 0, 0, 0);
        }

        // Event Methods
        holder.mCardView.setOnClickListener(v -> onCardClick(post, v));

        // Like Button
        updateLikeIcon(holder, getItem(position));
        // Captures the position at bind time, so the favourite callbacks read whatever item sits
        // there when the reply arrives.
        holder.cvLike.setOnClickListener(v -> toggleFavorite(position, post, holder, v));

        // Share Button
        holder.cvShare.setOnClickListener(v -> sharePost(post, v));

        // To View Detail
        holder.cvViewDetail.setOnClickListener(v -> onViewDetailClick(post, v));

        // This runs after the featured checks above, so for own posts in these tabs the divider
        // and action card end up visible whatever those checks set.
        if (this.ownPost && (this.tabPosition == 0 || this.tabPosition == 1 || this.tabPosition == 2 || this.tabPosition == 3 || this.tabPosition == 4 || this.tabPosition == 100 || this.tabPosition == 101)) {
            // Divider Line
            holder.dividerLine.setVisibility(View.VISIBLE);
            // Featured Ads
            holder.cvMakeFeature.setVisibility(View.VISIBLE);
        }

        // The action card opens the owner's popup menu rather than featuring the post directly.
        holder.cvMakeFeature.setOnClickListener(v -> showPopupMenu(post, v));

        // Making Phone Icon Visible for All Phone Number
        if ((this.tabPosition == 0 || this.tabPosition == 1 || this.tabPosition == 2 || this.tabPosition == 3
                || this.tabPosition == 4)) {
            // In tabs 0–4 the contact card shows only for other users' posts with non-empty
            // contact text; every other tab hides it.
            if (!post.getPostContact().isEmpty()) {
                if (this.ownPost) {
                    holder.cvContact.setVisibility(View.GONE);
                    holder.phoneDivider.setVisibility(View.GONE);
                } else {
                    holder.cvContact.setVisibility(View.VISIBLE);
                    holder.phoneDivider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.cvContact.setVisibility(View.GONE);
                holder.phoneDivider.setVisibility(View.GONE);
            }
        } else {
            holder.cvContact.setVisibility(View.GONE);
            holder.phoneDivider.setVisibility(View.GONE);
        }
        // Like button hidden
        holder.cvLike.setVisibility(View.GONE);
        // The like card and its divider are hidden on every row at this point.
        holder.likeDivider.setVisibility(View.GONE);
        // Click Phone Button
        holder.cvContact.setOnClickListener(v -> showContactDialog(post, v));

        // Tabs 100 and 101 strip contact, share, bed/bath and the like card, and disable the
        // agency tap. The weight sum is 2 for own posts and 1 for others.
        if (this.tabPosition == 100 || this.tabPosition == 101) {
            holder.likeShare.setWeightSum(1);
            if (this.ownPost)
                holder.likeShare.setWeightSum(2);
            holder.cvContact.setVisibility(View.GONE);
            holder.phoneDivider.setVisibility(View.GONE);
            holder.cvShare.setVisibility(View.GONE);
            holder.bedAndBathContainer.setVisibility(View.GONE);
            holder.layoutAgencyIcon.setPadding(0, 0, 0, 20);
            holder.cvAgencyIcon.setEnabled(false);
            holder.cvLike.setVisibility(View.GONE);
            holder.likeDivider.setVisibility(View.GONE);
        }

        // Hide contact for sold
        if (!(post.getSoldOutDateStr() == null || post.getSoldOutDateStr().isEmpty())) {
            // A non-empty sold date overrides the earlier choices and hides contact and share.
            holder.cvContact.setVisibility(View.GONE);
            holder.cvShare.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Receives the post when the view-detail button is tapped while a listener is set through
     * setCompareListener.
     */
    public interface OnCompareItemClickListener {
        void onCompareItemClick(Post post);
    }
}
