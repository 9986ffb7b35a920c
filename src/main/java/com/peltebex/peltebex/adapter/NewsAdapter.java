/*
 * Renders a list of Post objects as news cards in an AdapterView, with a title, optional photo,
 * description, author, category and share, view and like buttons. getView reuses rows through a
 * ViewHolder kept in the view tag. It chooses English or Myanmar labels from the culture stored in
 * TinyDB and converts text between Zawgyi and Unicode. It also wires listeners that open a detail
 * screen, share the post URL or toggle the favorite. toggleFavorite asks the server first: removal
 * goes through a Retrofit REST adapter and adding goes through Utils.addFavorite. The heart icon
 * is recoloured from the reply, and in favorites mode a removed post drops out of the list. The
 * items list is shared by getView, the click callbacks and the list setters, and TinyDB supplies
 * the login flag and credentials.
 */
package com.peltebex.peltebex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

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
import com.peltebex.peltebex.ui.FengShuiDetailActivity;
import com.peltebex.peltebex.ui.GeneralDetailActivity;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Implements the BaseAdapter contract on positions into items: getCount gives the size, getItem
 * gives the element cast to Post, and getItemId gives the position itself.
 */
public class NewsAdapter extends BaseAdapter {

    /**
     * One detector is shared by all adapter instances for every Zawgyi/Unicode conversion.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    private final Activity activity;
    /**
     * Raw list whose elements are read back as Post by getItem, so any other element type fails
     * with a ClassCastException there.
     */
    private List items;
    private final LayoutInflater inflater;
    /**
     * Selects the detail activity in both open methods and the tab ids that toggleFavorite sends
     * to the favorite API.
     */
    private final int tabPosition;
    private final TinyDB tinyDb;
    /**
     * When true, getView marks every bound post as favorited, and a successful removal also
     * deletes that post from items.
     */
    private boolean favoritesMode = false;
    /**
     * Id of the last post whose add succeeded; together with lastToastTime it suppresses repeated
     * add toasts.
     */
    private int lastFavoritedPostId = 0;
    /**
     * Millisecond timestamp of the last favorite toast, shared by the add and remove paths to
     * throttle toasts to one per 3000 ms.
     */
    private long lastToastTime = 0;

    public NewsAdapter(Activity activity, int tabPosition) {
        this.activity = activity;
        items = new ArrayList();
        inflater = LayoutInflater.from(activity);
        this.tabPosition = tabPosition;
        tinyDb = new TinyDB(activity);
    }

    /**
     * Appends to whatever list items currently refers to, which after setItems is the caller's own
     * list.
     */
    public void addPosts(List posts) {
        items.addAll(posts);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so the change shows on the next getView call.
     */
    public void setFavoritesMode(boolean enabled) {
        favoritesMode = enabled;
    }

    /**
     * Tabs 5, 8, 13, 14 and 16 open FengShuiDetailActivity and every other tab opens
     * GeneralDetailActivity; for example, tab 8 goes to the first and tab 0 to the second. The
     * post id string must be numeric or Integer.parseInt throws NumberFormatException.
     */
    private void openPostDetail(int position, View view) {
        Intent intent;
        if ((tabPosition != 5) && (tabPosition != 8) && (tabPosition != 13) && (tabPosition != 14) && (this.tabPosition != 16)) {
            intent = new Intent(activity, GeneralDetailActivity.class);
        } else {
            intent = new Intent(activity, FengShuiDetailActivity.class);
        }
        intent.putExtra("tab_position", tabPosition);
        intent.putExtra("post_id", Integer.parseInt(getItem(position).getPostId()));
        activity.startActivity(intent);
    }

    /**
     * Same routing and extras as openPostDetail, used by the view card rather than the whole card.
     */
    private void openPostDetailFromCard(int position, View view) {
        Intent intent;
        if (tabPosition != 5 && tabPosition != 8 && tabPosition != 13 && tabPosition != 14 && tabPosition != 16) {
            intent = new Intent(activity, GeneralDetailActivity.class);
        } else {
            intent = new Intent(activity, FengShuiDetailActivity.class);
        }

        intent.putExtra("tab_position", tabPosition);
        intent.putExtra("post_id", Integer.parseInt(getItem(position).getPostId()));
        activity.startActivity(intent);
    }

    /**
     * Sends the post URL as plain text through a system chooser, so the user picks the target app.
     */
    private void sharePost(int position, View view) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getItem(position).getPostUrl());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_this_post)));
    }

    /**
     * Runs on every request made by the removal REST adapter and reads the user id and API key
     * from TinyDB at request time.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Not logged in: go to login. Favorited: remove through a REST call. Otherwise: add through
     * Utils.addFavorite. Favorite state and the heart icon change only once the server replies.
     */
    private void toggleFavorite(Post post, int position, ViewHolder holder, View view) {
        if (tinyDb.getBoolean("log_in")) {
            // Post tab id and post tab sent to the favorite API for this tab
            String postTabId = "5";
            String postTab = "";
            // Example: tab 2 sends tab id 9 with tab 0, and tabs 0 and 1 keep the default id 5
            // with tab 1 or 3. Any tab above 4 sends empty strings for both.
            switch (tabPosition) {
                case 0:
                    postTab = "1";
                    break;
                case 1:
                    postTab = "3";
                    break;
                case 2:
                    postTabId = "9";
                    postTab = "0";
                    break;
                case 3:
                    postTabId = "8";
                    postTab = "0";
                    break;
                case 4:
                    postTabId = "6";
                    postTab = "0";
                    break;
                default:
                    postTabId = "";
                    postTab = "";
                    break;
            }
            // A favorited post takes the removal path; an unfavorited one takes the add path
            // below.
            if (post.getFavoriteStatus()) {
                // A new REST adapter is built on each tap, with logging off and the auth
                // interceptor attached.
                SyncPostService restConfigService = new RestAdapter.Builder()
                        .setEndpoint("https://www.housing.example/apistable22596")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(new OkHttpClient()))
                        .setRequestInterceptor(this::addAuthHeaders)
                        .build()
                        .create(SyncPostService.class);

                // When offline, only a toast is shown and neither the post nor the icon changes.
                if (!NetService.isNetworkAvailable(activity)) {
                    ZgToast toast = new ZgToast(activity);
                    toast.setDefaultStyle();
                    toast.setMessage(activity.getString(R.string.msg_no_internet_connection));
                    toast.show();
                } else {
                    restConfigService.removeFromFavorite(Integer.parseInt(post.getPostId()), Integer.parseInt(postTabId), new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject context, Response response) {
                            // The reply is ignored if the activity is gone or finishing, or if the
                            // body is null, so no view of a closed screen is touched.
                            if (activity != null && !activity.isFinishing() &&
                                    context != null) {
                                // success equal to 1 clears the favorite; otherwise the error flag
                                // is checked, and when neither flag is 1 nothing changes.
                                if (context.get("success").getAsInt() == 1) {
                                    // Successfully removed for Favorite
                                    post.setFavoriteStatus(false);
                                    updateLikeButton(holder, post);

                                    // Remove from list if in favorites mode
                                    if (favoritesMode) {
                                        // Removes this row's post, wherever earlier removals
                                        // have moved it.
                                        items.remove(post);
                                        notifyDataSetChanged();

                                        // Show toast
                                        if (System.currentTimeMillis() - lastToastTime > 3000) {
                                            lastToastTime = System.currentTimeMillis();
                                            ZgToast toast = new ZgToast(activity, Toast.LENGTH_SHORT);
                                            toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(context.get("success_msg").getAsString()))));
                                            toast.show();
                                        }
                                    }
                                } else if (context.get("error").getAsInt() == 1) {
                                    // Error
                                    post.setFavoriteStatus(true);
                                    updateLikeButton(holder, post);

                                    ZgToast toast = new ZgToast(activity);
                                    toast.setDefaultStyle();
                                    toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(context.get("error_msg").getAsString()))));
                                    toast.show();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A transport or HTTP failure puts the post back to favorited and
                            // hands the error to the shared handler for reporting.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            // Revert UI
                            post.setFavoriteStatus(true);
                            updateLikeButton(holder, post);

                            Utils.handleRetrofitError(activity, error,
                                    "Property List (NewsAdapter) : Remove Favorite",
                                    new JsonObject());
                        }
                    });
                }
            } else {
                Callback callback = new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject context, Response response) {
                        // Only the finishing state is checked here, so this path expects a
                        // non-null activity.
                        if (!activity.isFinishing()) {
                            ZgToast toast = new ZgToast(activity, Toast.LENGTH_SHORT);

                            if (context.get("success").getAsInt() == 1) {
                                // Successfully added for Favorite
                                // Only show toast for non-duplicate follows
                                if (System.currentTimeMillis() - lastToastTime > 3000 &&
                                        lastFavoritedPostId != Integer.parseInt(getItem(position).getPostId())) {
                                    toast.setMessage(Html.fromHtml(Utils.toDisplayText(context.get("success_msg").getAsString())).toString());
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                // Both trackers are updated on each success, even when the toast
                                // was suppressed.
                                lastFavoritedPostId = Integer.parseInt(getItem(position).getPostId());
                                lastToastTime = System.currentTimeMillis();
                                getItem(position).setFavoriteStatus(true);
                                updateLikeButton(holder, getItem(position));
                            } else {
                                getItem(position).setFavoriteStatus(false);
                                updateLikeButton(holder, getItem(position));
                                toast.setDefaultStyle();
                                toast.setMessage(Utils.toDisplayText(context.get("error_msg").getAsString()));
                                toast.show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (activity == null) return;
                        if (activity.isFinishing()) {
                            return;
                        }
                        // Revert UI changes
                        getItem(position).setFavoriteStatus(false);
                        updateLikeButton(holder, getItem(position));

                        Utils.handleRetrofitError(activity, error,
                                "Property List (NewsAdapter) : Add Favorite",
                                new JsonObject());
                    }
                };
                // Sends the add with the tab id, tab value and post id chosen above; the callback
                // applies the server's answer.
                Utils.addFavorite(activity, postTabId, postTab, post.getPostId(), callback);
            }
        } else {
            // A user who is not logged in is sent to LogInActivity with the comingFrom code and
            // the current tab instead of making any request.
            Intent intent = new Intent(activity, LogInActivity.class);
            intent.putExtra("comingFrom", 1700);
            intent.putExtra("tab_position", tabPosition);
            activity.startActivity(intent);
        }
    }

    /**
     * Recolours the like button's left compound drawable: red when the post is favorited and gray
     * otherwise. The drawable is mutated so the colour filter stays on this button and does not
     * reach other drawables loaded from the same resource. When the button has no left drawable,
     * the outline heart is used.
     */
    private void updateLikeButton(ViewHolder holder, Post post) {
        Drawable drawable = holder.mLikeButton.getCompoundDrawables()[0];

        if (drawable != null) {
            drawable = drawable.mutate();
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.ic_heart_outline).mutate();
        }

        if (post.getFavoriteStatus()) {
            drawable.setColorFilter(activity.getResources().getColor(R.color.color_red), PorterDuff.Mode.SRC_IN);
            holder.mLikeButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable.setColorFilter(activity.getResources().getColor(R.color.gray_text), PorterDuff.Mode.SRC_IN);
            holder.mLikeButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A reused row already carries its holder in the tag, so inflation and view lookup run
        // only for new rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_news, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The share and view labels are set on every bind, so a reused row follows the current
        // culture setting.
        if (Utils.isEnglishCulture(tinyDb)) {
            holder.mShareButton.setText(activity.getString(R.string.post_list_share));
            holder.tvViewButton.setText(activity.getString(R.string.view_en));
        } else {
            holder.mShareButton.setText(activity.getString(R.string.post_list_share_mm));
            holder.tvViewButton.setText(activity.getString(R.string.view_mm));

            // On devices that need it, the Myanmar labels are converted to Zawgyi and replace the
            // text just set.
            if (Utils.isUnicodeFontNeeded()) {
                holder.mShareButton.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,
                        activity.getString(R.string.post_list_share_mm)));
                holder.tvViewButton.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,
                        activity.getString(R.string.view_mm)));
            }
        }

        Post post = getItem(position);

        // In favorites mode every shown post is treated as favorited, whatever flag it arrived
        // with.
        if (favoritesMode) {
            // In favorites mode, all items are already favorited
            getItem(position).setFavoriteStatus(true);
            updateLikeButton(holder, post);
        }

        // A photo flag of 0 shows the bold text-only title; any other value shows the title used
        // with an image. Only one of the two titles is visible at a time.
        if (post.getPostHasPhoto().intValue() == 0) {
            // Show text-only post
            holder.mNewsTitleWithoutPhoto.setVisibility(View.VISIBLE);
            // The title is first converted to Unicode; on devices that need Zawgyi, the next
            // statement overwrites it with the Zawgyi form. The same two steps are used for the
            // description, author and category below.
            holder.mNewsTitleWithoutPhoto.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getItem(position).getPostTitle())));
            if (Utils.isUnicodeFontNeeded()){
                holder.mNewsTitleWithoutPhoto.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getItem(position).getPostTitle())));
            }
            holder.mNewsTitle.setVisibility(View.GONE);

        } else {
            // Show post with image
            holder.mNewsTitleWithoutPhoto.setVisibility(View.GONE);
            holder.mNewsTitle.setVisibility(View.VISIBLE);
            holder.mNewsTitle.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getItem(position).getPostTitle())));
            if (Utils.isUnicodeFontNeeded()) {
                holder.mNewsTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getItem(position).getPostTitle())));
            }
        }
        // The listeners are set again on every bind, so a reused row opens the post at its current
        // position and not the one it showed before.
        holder.mMainContainer.setOnClickListener(v -> openPostDetail(position, v));
        holder.cvView.setOnClickListener(v -> openPostDetailFromCard(position, v));

        holder.mShortDescription.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector
                (zawgyiDetector, getItem(position).getPostShortDescription())));

        if (Utils.isUnicodeFontNeeded()) {
            holder.mShortDescription.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector
                    (zawgyiDetector, getItem(position).getPostShortDescription())));
        }

        // A null or empty author hides the view; otherwise it is shown with the author text.
        if (getItem(position).getPostAuthor() != null && !getItem(position).getPostAuthor().equals("")) {
            holder.mAuthor.setVisibility(View.VISIBLE);
            holder.mAuthor
                    .setText(Utils.zawgyiToUnicodeWithDetector(
                            zawgyiDetector, getItem(position).getPostAuthor()));

            if (Utils.isUnicodeFontNeeded()) {
                holder.mAuthor
                        .setText(Utils.unicodeToZawgyiWithDetector(
                                zawgyiDetector, getItem(position).getPostAuthor()));
            }
        } else {
            holder.mAuthor.setVisibility(View.GONE);
        }
        // A null category takes the category view out of the info container, and a later bind with
        // a category puts it back at the end. This keeps reused rows consistent; an empty category
        // string is still shown.
        if (getItem(position).getPostCategory() == null) {
            if (holder.mCardInfo.findViewById(R.id.newsCategory) != null) {
                holder.mCardInfo.removeView(holder.mNewsCategory);
            }
        } else {
            if (holder.mCardInfo.findViewById(R.id.newsCategory) == null) {
                holder.mCardInfo.addView(holder.mNewsCategory);
            }

            holder.mNewsCategory.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, getItem(position).getPostCategory()));
            if (Utils.isUnicodeFontNeeded()) {
                holder.mNewsCategory.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getItem(position).getPostCategory()));
            }
        }
        // Fresh layout params on every bind give the image full width and a height that follows
        // the loaded picture.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
        holder.mNewsImage.setLayoutParams(params);

        // The like card and the divider are hidden on every row.
        holder.cvLike.setVisibility(View.GONE);
        holder.mDividerLine.setVisibility(View.GONE);
        // Glide shows the placeholder while loading and the default image on failure, and caches
        // both the source and the resized image on disk.
        Glide.with(activity)
                .load(getItem(position).getPostPhotoThumbnailPath())
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mNewsImage);

        // Set click listeners for cards
        holder.cvShare.setOnClickListener(v -> sharePost(position, v));

        // Called on every bind so a reused row shows this post's favorite colour and not the
        // previous post's.
        updateLikeButton(holder, getItem(position));

        // holder is assigned in two branches and so is not effectively final; this copy lets the
        // lambda capture it.
        final ViewHolder finalHolder = holder;
        holder.cvLike.setOnClickListener(v -> toggleFavorite(post, position, finalHolder, v));
        // Asks the info container to redraw after the category view may have been removed or
        // re-added.
        holder.mCardInfo.invalidate();
        return convertView;
    }

    /**
     * Returns the live list, so changes by the caller show up in the adapter only after a refresh.
     */
    public List getItems() {
        return this.items;
    }

    @Override
    public Post getItem(int position) {
        return (Post)this.items.get(position);
    }

    /**
     * Keeps the caller's list itself, not a copy, and refreshes the view.
     */
    public void setItems(List listPost) {
        this.items = listPost;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one row's views. It is created once per inflated row and kept in the row's tag, and
     * its fields are filled when the constructor binds them.
     */
    static class ViewHolder {

        @BindView(R.id.newsTitle)
        ZawgyiTextView mNewsTitle;

        @BindView(R.id.newsTitleWithoutPhoto)
        ZawgyiTextViewWithBold mNewsTitleWithoutPhoto;

        @BindView(R.id.newsImage)
        ImageView mNewsImage;

        @BindView(R.id.newsCategory)
        ZawgyiTextView mNewsCategory;

        @BindView(R.id.card_info)
        LinearLayout mCardInfo;

        @BindView(R.id.author)
        TextView mAuthor;

        @BindView(R.id.shortDescription)
        TextView mShortDescription;

        @BindView(R.id.titleContainer)
        FrameLayout mTitleContainer;

        @BindView(R.id.mainContainer)
        CardView mMainContainer;

        @BindView(R.id.share)
        ZawgyiTextView mShareButton;

        @BindView(R.id.like)
        ZawgyiTextView mLikeButton;

        @BindView(R.id.viewDivider)
        View mDividerLine;

        @BindView(R.id.viewButton)
        ZawgyiTextView tvViewButton;

        @BindView(R.id.cvLike)
        MaterialCardView cvLike;

        @BindView(R.id.cvShare)
        MaterialCardView cvShare;

        @BindView(R.id.cvView)
        MaterialCardView cvView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
