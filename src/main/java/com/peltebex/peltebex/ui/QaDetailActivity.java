/*
 * Shows one question-and-answer post and lets a logged-in user like or unlike it. onCreate reads
 * the post id from the intent, requests the detail JSON through Retrofit, parses its "post" member
 * into a Qa with Gson and passes it to bindQa, or shows the empty view on a null body, a failure
 * or no network. bindQa fills the views and renders the answer HTML; each img tag gets a
 * placeholder drawable that an ImageGetterAsyncTask fills in later. Like taps go to
 * toggleFavorite, whose server replies update the Qa's favorite flag and like list, then the like
 * bar through updatePeopleWhoLike and updateLikeSection. Those two share pendingLikeAnimation, and
 * every request reads the login and key values from the TinyDB preferences set up in onCreate.
 */
package com.peltebex.peltebex.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.PeopleWhoLikeAdapter;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.Qa;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.AutoResizeTextView;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiButton;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.XMLReader;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class QaDetailActivity extends AppCompatActivity {
    /**
     * One static detector for all instances, passed to every unicodeToZawgyiWithDetector call in
     * bindQa.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();
    @BindView(R.id.tv_property_type_and_size)
    ZawgyiTextViewWithBold mItemTitle;
    @BindView(R.id.tv_property_desc)
    ZawgyiTextView mPostDescription;
    @BindView(R.id.viewCount)
    AutoResizeTextView mViewCount;

    @BindView(R.id.author)
    AutoResizeTextView mAuthor;
    @BindView(R.id.answerer_name)
    ZawgyiTextViewWithBold mAnswererName;
    @BindView(R.id.toolbar_tv)
    ZawgyiTextViewWithBold mToolbarTitle;
    @BindView(R.id.empty_view)
    ZawgyiTextView mEmptyView;
    @BindView(R.id.card_info)
    LinearLayout mCardInfo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_view)
    FrameLayout mProgressView;
    @BindView(R.id.sticky_scroll_view)
    StickyScrollView mStickyScrollView;

    //Share Button
    @BindView(R.id.share_card)
    MaterialCardView mShareCard;
    //Like Button
    @BindView(R.id.like_card)
    MaterialCardView mLikeCard;
    @BindView(R.id.tv_like_btn)
    ZawgyiTextView tvLikeBtn;

    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    @BindView(R.id.web_view_desc)
    WebView webViewDesc;
    @BindView(R.id.cv_desc_for_web_view)
    CardView cvDescForWebView;

    @BindView(R.id.cv_like_count)
    MaterialCardView cvLikeCount;

    @BindView(R.id.like_and_share_container)
    LinearLayout likeAndShareContainer;
    @BindView(R.id.ll_like_icon_and_count)
    LinearLayout layoutLikeIconAndCount;
    /**
     * Holds only the most recently started image task, because each createImageDrawable call
     * overwrites it.
     */
    ImageGetterAsyncTask imageTask;
    /**
     * Assigned in onCreate before any request is built; the header interceptors and toggleFavorite
     * read it, so they must not run earlier.
     */
    TinyDB preferences;
    String cultureLabel;
    private String postId;
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Time in milliseconds of the last successful add; starting at 0 means the first success
     * always passes the 3000 ms check.
     */
    private long lastFavoriteToastTime = 0;

    /**
     * Set when the like list becomes empty, so the next non-empty update grows the count card from
     * zero width; cleared once that animation starts.
     */
    private boolean pendingLikeAnimation = false;
    /**
     * Animates the view's layout width from whatever it measures on the next frame to
     * toWidth. Waiting for pre-draw means the width read already reflects any layout params
     * changed just before the call.
     */
    private void animateWidth(final View view, final int toWidth, int duration) {
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it one-shot; otherwise every later
                        // frame would start another animator from the current width.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        final int fromWidth = view.getMeasuredWidth();
                        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                // Each tick writes the width into the layout params and reapplies
                                // them, which requests a new layout at that width.
                                int value = (int) valueAnimator.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                layoutParams.width = value;
                                view.setLayoutParams(layoutParams);
                            }
                        });
                        animator.setDuration(duration);
                        animator.start();
                        // Returning true lets the current frame draw rather than being cancelled.
                        return true;
                    }
                }
        );
    }
    /**
     * Switches the like bar between two layouts: with likes, the icon-and-count group takes weight
     * 2 of 3 and the count card shows; with none, it takes weight 1 of 2 and the count card is
     * hidden.
     */
    private void updateLikeSection(Post post) {
        if (post.getPeopleWhoLike() != null && post.getPeopleWhoLike().length > 0) {
            likeAndShareContainer.setWeightSum(3f);

            LinearLayout.LayoutParams layoutLikeIconAndCountParams = (LinearLayout.LayoutParams) layoutLikeIconAndCount.getLayoutParams();
            layoutLikeIconAndCountParams.weight = 2;
            layoutLikeIconAndCount.setLayoutParams(layoutLikeIconAndCountParams);

            ViewGroup.LayoutParams likeCardParams = mLikeCard.getLayoutParams();
            likeCardParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLikeCard.setLayoutParams(likeCardParams);
            cvLikeCount.setVisibility(View.VISIBLE);
            tvLikeCount.setPaintFlags(tvLikeCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Exactly one like uses the singular string; every other count uses the plural one.
            if (post.getPeopleWhoLike().length == 1) {
                tvLikeCount.setText(Html.fromHtml("<b>" + post.getPeopleWhoLike().length + " " + getString(R.string.person) + "</b>"));
            } else {
                // Counts of 1000 or more are shown in thousands with one decimal, truncated: 1234
                // gives 1 + (234 / 100) / 10.0 = 1.2, shown as "1.2K".
                if (post.getPeopleWhoLike().length >= 1000) {
                    int thousand = post.getPeopleWhoLike().length / 1000;
                    int reminder = post.getPeopleWhoLike().length % 1000;
                    // Integer division drops the last two digits, so 1999 gives 1.9, never 2.0.
                    double d = thousand + (reminder / 100) / 10.0;
                    // A whole value such as 2000 gives 2.0, which is cast to print "2K" without
                    // the ".0".
                    if (d % 1 == 0) {
                        tvLikeCount.setText(Html.fromHtml("<b>" + (int) d + "K " + getString(R.string.people) + "</b>"));

                    } else
                        tvLikeCount.setText(Html.fromHtml("<b>" + d + "K " + getString(R.string.people) + "</b>"));

                    tvLikeCount.setTextSize(13);
                } else
                    tvLikeCount.setText(Html.fromHtml("<b>" + post.getPeopleWhoLike().length + " " + getString(R.string.people) + "</b>"));
            }
            if (pendingLikeAnimation) {
                // Measuring with UNSPECIFIED specs gives the card its natural width before the
                // width is forced to 0, so animateWidth can grow it from 0 to that width over 500
                // ms.
                cvLikeCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int countCardWidth = cvLikeCount.getMeasuredWidth();
                ViewGroup.LayoutParams countCardParams = cvLikeCount.getLayoutParams();
                countCardParams.width = 0;
                cvLikeCount.setLayoutParams(countCardParams);
                animateWidth(cvLikeCount, countCardWidth, 500);
                pendingLikeAnimation = false;

            }
        } else {
            // Empty or null list: the like card fills its slot and the icon-and-count group is
            // animated down to width 0 over 300 ms.
            likeAndShareContainer.setWeightSum(2f);

            LinearLayout.LayoutParams layoutLikeIconAndCountParams = (LinearLayout.LayoutParams) layoutLikeIconAndCount.getLayoutParams();
            layoutLikeIconAndCountParams.weight = 1;
            layoutLikeIconAndCount.setLayoutParams(layoutLikeIconAndCountParams);
            ViewGroup.LayoutParams likeCardParams = mLikeCard.getLayoutParams();
            likeCardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            likeCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLikeCard.setLayoutParams(likeCardParams);
            cvLikeCount.setVisibility(View.GONE);
            pendingLikeAnimation = true;
            animateWidth(layoutLikeIconAndCount, 0, 300);
        }
    }

    /**
     * Rebuilds the like list from the array after the server confirms a change, adding or removing
     * the "You" entry, and writes it back before updating the like bar.
     */
    private void updatePeopleWhoLike(Post item, boolean hasAddedFavorite) {
        if (item.getPeopleWhoLike() != null) {
            List<String> peopleWhoLikes = new ArrayList<>(Arrays.asList(item.getPeopleWhoLike()));
            if (!hasAddedFavorite) {
                for (int i = 0; i < peopleWhoLikes.size(); i++) {
                    // Removes only the first entry matching "You" in any case; the break also
                    // stops the loop from running on with shifted indexes.
                    if (peopleWhoLikes.get(i).equalsIgnoreCase("You")) {
                        peopleWhoLikes.remove(i);
                        break;
                    }
                }
            } else if (!peopleWhoLikes.contains("You")) {
                // Prepended only once, as a second tap before the first reply adds again.
                peopleWhoLikes.add(0, "You");
            }
            // The array is replaced, not edited, so readers such as the count-card listener see
            // the new list.
            item.setPeopleWhoLike((String[]) peopleWhoLikes.toArray(new String[0]));
            updateLikeSection(item);
        } else {
            // With no array yet, a fresh list is made, so afterwards getPeopleWhoLike is never
            // null, though it may be empty.
            List<String> peopleWhoLikes = new ArrayList<>();
            if (hasAddedFavorite) {
                peopleWhoLikes.add(0, "You");
            }
            item.setPeopleWhoLike((String[]) peopleWhoLikes.toArray(new String[0]));
            updateLikeSection(item);
        }
    }

    /**
     * Fills every view from a loaded Qa; the like bar and icon go first, and the click listeners
     * last.
     */
    private void bindQa(Qa qa)  {

        // Qa is passed where a Post is expected, so the same like-bar code serves both.
        updateLikeSection(qa);
        updateFavoriteButton(qa);
        // The title is first converted to Unicode, then replaced with the detector-based
        // conversion when Utils.isUnicodeFontNeeded is true.
        mItemTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(qa.getPostQuestionDescription())));
        if (Utils.isUnicodeFontNeeded()) {
            mItemTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector,qa.getPostQuestionDescription())));
        }

        mPostDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // The HTML-stripped copy is used only to pick the typeface; the text that gets set always
        // comes from the unstripped answer.
        String postAnswer = qa.getPostAnswer();
        if (qa.getPostAnswer().contains("<html>")) {

            postAnswer = Html.fromHtml(qa.getPostAnswer()).toString();
        }
        // For answers of 300 or more characters, detection looks only at the first 299; Zawgyi
        // text gets pyidaungsu.ttf, anything else gets zawgyi.ttf.
        if (postAnswer.length() >= 300) {
            if (Utils.isZawgyiText(postAnswer.substring(0,299))) {
                mPostDescription.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"));

            } else {
                mPostDescription.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"));
            }
        } else if ( Utils.isZawgyiText(Html.fromHtml(qa.getPostAnswer()).toString())){
            mPostDescription.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"));

        } else {
            mPostDescription.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"));

        }

        // Each img tag calls createImageDrawable, and UlTagHandler adds line breaks for list tags
        // that Html.fromHtml would otherwise ignore.
        mPostDescription.setText(Html.fromHtml(qa.getPostAnswer(), source -> createImageDrawable(source), new UlTagHandler()));

        mViewCount.setText(formatViewCount(String.valueOf(qa.getPostViewCount())));

        mAuthor.setText(formatQuestionerLabel(qa.getPostQuetioner()));
        mAnswererName.setText(formatAnswererLabel(qa.getPostAuthor()));
        if (Utils.isUnicodeFontNeeded()) {
            // When a Unicode font is needed, all three labels are overwritten with the
            // detector-based conversion of the same formatted text.
            mViewCount.setText(Utils.unicodeToZawgyiWithDetector(detector, formatViewCount(String.valueOf(qa.getPostViewCount()))));
            mAuthor.setText(Utils.unicodeToZawgyiWithDetector(detector, formatQuestionerLabel(qa.getPostQuetioner())));
            mAnswererName.setText(Utils.unicodeToZawgyiWithDetector(detector, formatAnswererLabel(qa.getPostAuthor())));

        }

        // The listeners are attached only here, so the share and like cards do nothing until a Qa
        // has loaded.
        mShareCard.setOnClickListener(view -> shareQa(qa, view));
        mLikeCard.setOnClickListener(view -> onLikeClicked(qa, view));
        cvLikeCount.setOnClickListener(view -> onLikeCountClicked(qa, view));
    }

    /**
     * A fixed label prefix, then the author name converted to Unicode.
     */
    private String formatAnswererLabel(String postAuthor) {
        return "\u1016\u103c\u1031\u1000\u103c\u102c\u1038\u101e\u1030: " + Utils.zawgyiToUnicode(postAuthor);
    }

    /**
     * The count followed by a fixed text suffix.
     */
    private String formatViewCount(String postViewCount) {
        return postViewCount + " \u1000\u103c\u102d\u1019\u103a\u1000\u103c\u100a\u1037\u103a\u101b\u103e\u1030\u1015\u103c\u102e\u1038";
    }

    private String formatQuestionerLabel(String postQuetioner) {
        return "\u1019\u1031\u1038\u101e\u1030: " + Utils.zawgyiToUnicode(postQuetioner);
    }

    /**
     * Runs once per img tag: it returns an empty placeholder at once and starts a task that later
     * puts the downloaded image into it.
     */
    private Drawable createImageDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        // get the actual source
        ImageGetterAsyncTask asyncTask =
                new ImageGetterAsyncTask(
                        urlDrawable);

        this.imageTask = asyncTask;

        asyncTask.execute(source);
        // return reference to URLDrawable which will be change with actual image from
        // the src tag
        return urlDrawable;
    }


    /**
     * Sends the post URL as plain text through the system share chooser.
     */
    private void shareQa(Qa item, View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, item.getPostUrl());
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_this_post_text)));
    }


    private void onLikeClicked(Qa item, View view) {
        toggleFavorite(this, postId, item);
    }


    private void onLikeCountClicked(Qa item, View view) {
        // The list dialog opens only when there is at least one name to show.
        if (item.getPeopleWhoLike() != null && item.getPeopleWhoLike().length > 0) {
            showPeopleWhoLikeDialog(item);
        }
    }

    /**
     * Both header values come from the preferences that the login flow fills; user_id is read as
     * an int and sent as text.
     */
    private void addFavoriteRequestHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(preferences.getInt("user_id")));
        request.addHeader("user_api_key", preferences.getString("user_api_key"));
    }

    private void addDetailRequestHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(preferences.getInt("user_id")));
        request.addHeader("user_api_key", preferences.getString("user_api_key"));
    }

    /**
     * Replaces the content and the spinner with the empty-state view.
     */
    private void showEmptyState() {
        mEmptyView.setVisibility(View.VISIBLE);
        mStickyScrollView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }


    /**
     * Logged out, it opens the login screen; offline, it shows a connection toast; otherwise it
     * removes the favorite if the item is already one, or adds it if not.
     */
    private void toggleFavorite(final Context context, final String postId, final Qa item) {
        if (!preferences.getBoolean("log_in")) {
            // The post id goes along so the login screen can refer back to this post; the
            // comingFrom value is passed as is.
            Intent logInIntent = new Intent(this, LogInActivity.class);
            logInIntent.putExtra("comingFrom", 1703);
            logInIntent.putExtra("post_id", postId);
            startActivity(logInIntent);
        } else {
            if (!NetService.isNetworkAvailable(this)) {
                ZgToast snackbar = new ZgToast(this);
                snackbar.setDefaultStyle();
                snackbar.setMessage(getString(R.string.connection_error_message));
                snackbar.show();
            } else {

                // The item's local favorite status decides which request is sent.
                if (item.getFavoriteStatus()) {
                    // Builds its own adapter for this call, with the same endpoint and the
                    // favorite headers.
                    RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.homelistings.example/apistable22596")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(new OkHttpClient()))
                            .setRequestInterceptor(request -> QaDetailActivity.this.addFavoriteRequestHeaders(request))
                            .build();
                    SyncPostService postService = restAdapter.create(SyncPostService.class);
                    // Both ids are parsed from strings, so a non-numeric postId throws
                    // NumberFormatException here.
                    postService.removeFromFavorite(Integer.parseInt(postId), Integer.parseInt("9"), new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            // Replies that arrive after the activity starts finishing are dropped,
                            // so finishing views are not touched.
                            if (!QaDetailActivity.this.isFinishing()) {
                                if (jsonObject != null) {
                                    int success = jsonObject.get("success").getAsInt();
                                    // Only success == 1 changes state: the flag first, then the
                                    // like list, then the icon.
                                    if (success == 1) {
                                        item.setFavoriteStatus(false);
                                        updatePeopleWhoLike(item, false);
                                        updateFavoriteButton(item);

                                    } else if (jsonObject.get("error").getAsInt() == 1) {
                                        ZgToast zgToast = new ZgToast(context, Toast.LENGTH_SHORT);
                                        zgToast.setDefaultStyle();
                                        zgToast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString()))));
                                        zgToast.setGravity(Gravity.CENTER, 0, 0);
                                        zgToast.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (isFinishing()) return;
                            Utils.handleRetrofitError(context, error, "Remove Favorite", new JsonObject());

                        }
                    });

                } else {

                    // Adding goes through Utils.addFavorite with the same post id and fixed string
                    // arguments.
                    Utils.addFavorite(context, "9", "0", postId, new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            ZgToast zgToast = new ZgToast(context, Toast.LENGTH_SHORT);

                            if (!QaDetailActivity.this.isFinishing()) {
                                int success = jsonObject.get("success").getAsInt();
                                if (success == 1) {
                                    // The success toast is throttled: with adds at 0 ms and 2000
                                    // ms, the second is silent; one at 4000 ms is also silent,
                                    // because the gap is measured from 2000.
                                    if (System.currentTimeMillis() - lastFavoriteToastTime > 3000) {
                                        zgToast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())).toString());
                                        zgToast.setGravity(Gravity.CENTER, 0, 0);
                                        zgToast.show();
                                    }
                                    // The timestamp is refreshed on every success, shown or not,
                                    // so quick repeated adds keep the toast suppressed.
                                    lastFavoriteToastTime = System.currentTimeMillis();
                                    item.setFavoriteStatus(true);
                                    updatePeopleWhoLike(item, true);
                                    updateFavoriteButton(item);
                                } else {
                                    // Any success value other than 1 shows the server's error
                                    // message in the default style.
                                    zgToast.setDefaultStyle();
                                    zgToast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
                                    zgToast.show();

                                }
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            if (QaDetailActivity.this.isFinishing())
                                return;
                            Utils.handleRetrofitError(QaDetailActivity.this, error, "Property Detail(QaDetailActivity): Add Favorite", new JsonObject());
                        }
                    });

                }
            }
        }
    }

    /**
     * The filled icon shows for a favorite and the outline icon otherwise; the icon sits at the
     * start of the like button.
     */
    private void updateFavoriteButton(Post item) {
        Drawable likeIcon;
        if (item.getFavoriteStatus()) {
            likeIcon = getResources().getDrawable(R.drawable.ic_favorite_blue_24dp);

        } else {
            likeIcon = getResources().getDrawable(R.drawable.ic_favorite_border_dark_gray_24dp);
        }
        tvLikeBtn.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
    }

    /**
     * Lists the names from the item's current like array in a dialog whose OK button closes it.
     */
    private void showPeopleWhoLikeDialog(Post item) {

        final LayoutInflater layoutInflater = getLayoutInflater();
        final View dialogLayout = layoutInflater.inflate(R.layout.layout_dialog_people_who_like, null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ZawgyiTextViewWithBold title = (ZawgyiTextViewWithBold) dialogLayout.findViewById(R.id.tv_people_who_favorite);
        RecyclerView recyclerView = (RecyclerView) dialogLayout.findViewById(R.id.lv_people_who_favorite);
        ZawgyiButton btnOk = (ZawgyiButton) dialogLayout.findViewById(R.id.btn_ok);
        PeopleWhoLikeAdapter adapter = new PeopleWhoLikeAdapter(this, item.getPeopleWhoLike());
        title.setText(getString(R.string.people_who_like_this_text));

        // The default title is replaced with the English one when the stored culture is English.
        if (Utils.isEnglishCulture(preferences)) {
            title.setText(getString(R.string.people_who_like_this_text_en));
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The OK button's listener is attached after show; it only needs the dialog reference.
        btnOk.setOnClickListener(v -> alertDialog.dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and ButterKnife binding must come before any use of the bound fields
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        ButterKnife.bind(this);
        AnalyticsService analyticsService = new AnalyticsService(this);
        analyticsService.trackScreen(" Qa Detail Screen");

        // The post id must be present and numeric, because it is parsed with Integer.parseInt for
        // the request.
        postId = getIntent().getStringExtra("post_id");
        mProgressView.setVisibility(View.VISIBLE);
        cvDescForWebView.setVisibility(View.GONE);
        // The text view shows the answer and the web-view card stays hidden, so only the progress
        // view is seen until the reply arrives.
        mPostDescription.setVisibility(View.VISIBLE);

        preferences = new TinyDB(this);
        String currentCultureFromPreferences = preferences.getString("current_culture");
        // The label resource depends only on whether the stored culture string contains "en".
        if (currentCultureFromPreferences.contains("en")) {
            cultureLabel = getResources().getString(R.string.label_fields_en);
        } else {
            cultureLabel = getResources().getString(R.string.label_fields);
        }
        CertificatePinner certificatePinner = new
                CertificatePinner.Builder().add("https://www.homelistings.example/").build();
        httpClient.setCertificatePinner(certificatePinner);
        // Requests for the detail use the shared client and the detail headers.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.homelistings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(QaDetailActivity.this::addDetailRequestHeaders)
                .setClient(new OkClient(httpClient))
                .build();

        SyncPostService postService = restAdapter.create(SyncPostService.class);
        if (NetService.isNetworkAvailable(this)) {
            postService.getQaDetailItem(Integer.parseInt(postId), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject detailJsonObject, Response response) {
                    if (QaDetailActivity.this.isFinishing()) {
                        return;
                    }

                    // A null body is shown the same way as a failure: empty view on, content and
                    // spinner off.
                    if (detailJsonObject == null) {
                        QaDetailActivity.this.mEmptyView.setVisibility(View.VISIBLE);
                        QaDetailActivity.this.mStickyScrollView.setVisibility(View.GONE);
                        QaDetailActivity.this.mProgressView.setVisibility(View.GONE);
                    } else {
                        Gson gson = new Gson();

                        // Only the "post" member of the reply is parsed into the Qa.
                        Qa qa = gson.fromJson(detailJsonObject.get("post"), Qa.class);
                        QaDetailActivity.this.mProgressView.setVisibility(View.GONE);
                        QaDetailActivity.this.bindQa(qa);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    if (QaDetailActivity.this.isFinishing()) return;
                    // The error is handed to the shared handler before the empty state is shown.
                    Utils.handleRetrofitError(QaDetailActivity.this, error, "Question And Answer Details", new JsonObject());

                    mEmptyView.setVisibility(View.VISIBLE);
                    mStickyScrollView.setVisibility(View.GONE);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        } else {
            Handler handler = new Handler();
            // Offline, the empty state appears after a 1000 ms delay instead of at once.
            handler.postDelayed(this::showEmptyState, 1000);
        }

        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbarTitle.setText(Utils.toDisplayText(getString(R.string.qa_detail)));

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was called just above.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_nav_back);


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_item_list, menu);
        // Makes the QA-detail menu group visible in the shared menu resource.
        menu.setGroupVisible(R.id.group_qa_detail, true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.zawgyi_to_unicode:
                // Both culture choices store the new culture value and restart ItemListActivity in
                // a cleared task, so every screen is rebuilt with it.
                preferences.putString("current_culture", "en");
                Intent phoneMenuFontChangeIntent = new Intent(this, ItemListActivity.class);
                phoneMenuFontChangeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(phoneMenuFontChangeIntent);
                return true;
            case R.id.unicode_to_zawgyi:
                preferences.putString("current_culture", "myanmar");
                Intent phoneMenuUnicodeChangeIntent = new Intent(this, ItemListActivity.class);
                phoneMenuUnicodeChangeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(phoneMenuUnicodeChangeIntent);
                return true;
            case R.id.check_app_update:
                // The update check runs only with a network; otherwise a toast asks the user to
                // check the connection.
                if (!NetService.isNetworkAvailable(this)) {
                    Utils.showToast(this, getString(R.string.check_internet_connection_error));
                } else {
                    Utils.checkAppVersion(this);
                }

                return true;
            case R.id.about_app:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Html.fromHtml leaves ul and li to this handler: a closing ul adds a line break, and an
     * opening li adds a line break and a tab-wrapped marker character.
     */
    public class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) output.append("\n\t\u2022\t");
        }
    }

    /**
     * The placeholder returned to Html.fromHtml; it draws nothing until ImageGetterAsyncTask
     * assigns its inner drawable.
     */
    public class UrlDrawable extends BitmapDrawable {
        // the drawable that you need to set, you could set the initial drawing
        // with the loading image if you need to
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Downloads one image in the background and puts it into its UrlDrawable on the main thread,
     * then resizes the placeholder and the answer text view.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        String imageUrl;
        UrlDrawable target;

        public ImageGetterAsyncTask(UrlDrawable target) {
            this.target = target;
        }

        private InputStream openImageStream(String urlString) throws IOException {
            URL url = URI.create(urlString).toURL();
            return (InputStream) url.getContent();
        }

        @Override
        protected Drawable doInBackground(String... params) {
            // Only the first parameter is used, so each task loads one URL.
            imageUrl = params[0];
            return loadDrawable(imageUrl);
        }

        /**
         * Opens the URL's content as a stream and decodes it into a drawable with a provisional
         * 240 dp square size.
         */
        public Drawable loadDrawable(String pUrl) {
            try (InputStream imageStream = openImageStream(pUrl)) {
                Drawable lDrawable = Drawable.createFromStream(imageStream, "src");
                lDrawable.setBounds(0, 0, Utils.dpToPx(QaDetailActivity.this.getApplicationContext(), 240), Utils.dpToPx(getApplicationContext(), 240));
                return lDrawable;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // With no image, the placeholder stays empty with zero bounds.
            if (result == null) {
                return;
            }
            // Width is the text view width minus 50 px, or minus 10 px on screens 500 px wide or
            // less; a 1000 px view gives 950.
            int bounds = QaDetailActivity.this.mPostDescription.getWidth() - 50;
            int height = Utils.dpToPx(QaDetailActivity.this, 240);
            if (QaDetailActivity.this.getResources().getDisplayMetrics().widthPixels <= 500) {
                bounds = QaDetailActivity.this.mPostDescription.getWidth() - 10;
            }
            // Taller-than-wide images get width + 240 px of height (950 gives 1190); square ones
            // get view width - 50; wider ones keep 240 dp.
            if (result.getIntrinsicHeight() > result.getIntrinsicWidth()) {
                height = bounds + 240;
            } else if (result.getIntrinsicHeight() == result.getIntrinsicWidth()) {
                height = QaDetailActivity.this.mPostDescription.getWidth() - 50;
            }
            result.setBounds(0, 0, bounds, height);
            // The placeholder's bounds must also change, because the text layout sizes the image
            // span from the placeholder, not from the inner drawable.
            target.setBounds(0, 0, bounds, height);
            target.drawable = result;
            // The redraw makes the placeholder's draw call paint the new inner drawable.
            QaDetailActivity.this.mPostDescription.invalidate();
            // Grows the text view by the image height on top of its current height, once per
            // loaded image.
            QaDetailActivity.this.mPostDescription.setHeight(height + QaDetailActivity.this.mPostDescription.getHeight());
            QaDetailActivity.this.mPostDescription.setEllipsize(null);
        }
    }

}
