/*
 * Shows the full detail of one post, which may be news, an article, a cartoon or a book depending
 * on the tab position passed in the fragment arguments. onCreateView picks the language, fetches
 * the post through a Retrofit SyncPostService and hands the JSON "post" object to bindNewsDetail,
 * which fills the title, photo slider, description, author, view count and like section. Inline
 * description images come in through UrlDrawable placeholders that an ImageGetterAsyncTask fills
 * later. A like tap calls the favorite service, then edits the local like list, redraws the like
 * section and swaps the thumb icon. Any callback that arrives after the activity is gone returns
 * without touching views.
 */
package com.peltebex.peltebex.ui;

import android.animation.ValueAnimator;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.PeopleWhoLikeAdapter;
import com.peltebex.peltebex.model.News;
import com.peltebex.peltebex.model.Post;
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

import org.xml.sax.XMLReader;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Build it through newInstance so the argument keys that onCreateView, onLikeClicked and
 * toggleFavorite read back are present; onCreate must run before onCreateView because the view
 * code uses baseActivity and tinyDb.
 */
public class NewsDetailFragment extends Fragment {
    @BindView(R.id.toolBar)
    Toolbar mToolbar;
    @BindView(R.id.cartoon_item_title)
    ZawgyiTextViewWithBold mItemTitle;
    @BindView(R.id.layout_like_icon_and_count)
    LinearLayout layoutLikeIconAndCount;
    @BindView(R.id.layout_share)
    LinearLayout mCardInfo;
    @BindView(R.id.cartoon_item_image)
    SliderLayout mItemImage;
    @BindView(R.id.cartoon_prograss_bar)
    FrameLayout mProgressView;
    @BindView(R.id.text_empty)
    ZawgyiTextView mEmptyView;
    @BindView(R.id.author)
    AutoResizeTextView mAuthor;
    @BindView(R.id.view_count)
    AutoResizeTextView mViewCount;
    @BindView(R.id.content_text_view)
    ZawgyiTextView mPostDescription;
    @BindView(R.id.webViewDesc)
    WebView webViewDesc;
    /**
     * bindNewsDetail always shows the text-view card and hides the web-view card, so webViewDesc
     * is bound but never filled here.
     */
    @BindView(R.id.cv_from_tv)
    CardView cvDescForTv;
    @BindView(R.id.cv_from_web_view)
    CardView cvDescForWebView;
    @BindView(R.id.mStickyScrollView)
    StickyScrollView mStickyScrollView;
    @BindView(R.id.tvLikeBtn)
    ZawgyiTextView tvLikeBtn;
    @BindView(R.id.like_card)
    MaterialCardView likeCard;
    @BindView(R.id.titleTextView)
    ZawgyiTextViewWithBold titleTextView;
    @BindView(R.id.like_and_share_container)
    LinearLayout likeAndShareContainer;
    @BindView(R.id.cv_like_count)
    MaterialCardView cvLikeCount;
    @BindView(R.id.share_card)
    MaterialCardView mShareCard;
    @BindView(R.id.tv_like_count)
    TextView tvLikeCount;
    /**
     * Created in onCreate; it supplies login state, culture and the user id and API key that go
     * into every request header.
     */
    TinyDB tinyDb;
    /**
     * Starts false, so the count card does not grow the first time likes are shown; a pass through
     * the no-likes state sets it, and the next time likes appear the card grows from zero width
     * once.
     */
    private boolean animateLikeCount = false;
    /**
     * Read from the arguments in onCreateView before any request is made; 0, 1, 6 and 7 choose the
     * news, article, cartoon and book titles, and 6 and 7 also choose the cartoon and book
     * endpoints.
     */
    private int tabPosition;
    private String newsTitle, articleTitle, cartoonTitle, bookTitle;
    /**
     * Although formatLikeCount uses it, the only caller appends it to the view count.
     */
    private String likeCountSuffix;

    /**
     * The animation waits for the next pre-draw, so it starts from the width the layout pass
     * actually produced; the listener removes itself first so it runs only once, and returning
     * true lets that frame draw.
     */
    private void animateWidthOnPreDraw(final View view, final int width, final int duration) {
        view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Each frame writes the animated value into the layout params, so the
                        // parent lays the view out again at the new width.
                        ValueAnimator ani = ValueAnimator.ofInt(view.getMeasuredWidth(), width);
                        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int value = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                layoutParams.width = value;
                                view.setLayoutParams(layoutParams);
                            }
                        });
                        ani.setDuration(duration);
                        ani.start();
                        return true;
                    }
                });
    }

    /**
     * Lays out the like row for the current like list: with likes, the icon area takes 2 of 3
     * weight units and a count card shows the total; with none, the icon area takes 1 of 2 units
     * and the count card is hidden.
     */
    private void updateLikeSection(Post post) {
        if (post.getPeopleWhoLike() != null && post.getPeopleWhoLike().length > 0) {

            // Set parent container weights
            likeAndShareContainer.setWeightSum(3.0f);

            // Update like icon card layout params
            LinearLayout.LayoutParams iconParams =
                    (LinearLayout.LayoutParams) layoutLikeIconAndCount.getLayoutParams();
            // Only the icon area's weight changes; with a sum of 3 it gets two thirds of the row,
            // and the share area keeps the rest.
            iconParams.weight = 2.0f;
            layoutLikeIconAndCount.setLayoutParams(iconParams);

            // Update like card layout params
            ViewGroup.LayoutParams likeParams = likeCard.getLayoutParams();
            likeParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeCard.setLayoutParams(likeParams);

            // Show like count card
            cvLikeCount.setVisibility(View.VISIBLE);
            // This adds the underline flag to the existing paint flags.
            tvLikeCount.setPaintFlags(tvLikeCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Format like count text
            if (post.getPeopleWhoLike().length == 1) {
                // A single like takes the singular label; zero never gets here because the outer
                // check needs a non-empty array.
                tvLikeCount.setText(Html.fromHtml("<b>" + post.getPeopleWhoLike().length + " " + getString(R.string.label_like) + "</b>"));
            } else if (post.getPeopleWhoLike().length >= 1000) {
                // Thousands with one decimal digit, e.g. 1.2K
                int wk = post.getPeopleWhoLike().length;
                // Integer division truncates instead of rounding: 1250 gives 1 + (250 / 100) /
                // 10.0 = 1.2, 1999 gives 1.9, and 2000 gives 2.0.
                double k = wk / 1000 + (wk % 1000) / 100 / 10.0;
                // A whole number such as 2.0 is cast to int so the label reads "2K" and not
                // "2.0K".
                if (k % 1 == 0) {
                    tvLikeCount.setText(Html.fromHtml("<b>" + ((int) k) + "K " + getString(R.string.label_likes) + "</b>"));
                } else {
                    tvLikeCount.setText(Html.fromHtml("<b>" + k + "K " + getString(R.string.label_likes) + "</b>"));
                }
                // The smaller size is applied only to the thousands label.
                tvLikeCount.setTextSize(13f);
            } else {
                tvLikeCount.setText(Html.fromHtml("<b>" + post.getPeopleWhoLike().length + " " + getString(R.string.label_likes) + "</b>"));
            }


            // Measuring with UNSPECIFIED gives the card's natural width for the new text; the
            // width is then set to 0 so the pre-draw animation can grow it to that width over 500
            // ms.
            if (animateLikeCount) {
                cvLikeCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int countCardWidth = cvLikeCount.getMeasuredWidth();
                ViewGroup.LayoutParams countCardParams = cvLikeCount.getLayoutParams();
                countCardParams.width = 0;
                cvLikeCount.setLayoutParams(countCardParams);
                animateWidthOnPreDraw(cvLikeCount, countCardWidth, 500);
                // Cleared so that later refreshes that still have likes do not repeat the growth.
                animateLikeCount = false;
            }
        } else {
            // Reset to default state (no likes)
            likeAndShareContainer.setWeightSum(2.0f);

            // Update like icon card layout params
            LinearLayout.LayoutParams iconParams =
                    (LinearLayout.LayoutParams) layoutLikeIconAndCount.getLayoutParams();
            iconParams.weight = 1.0f;
            layoutLikeIconAndCount.setLayoutParams(iconParams);

            // Update like card layout params
            ViewGroup.LayoutParams likeParams = likeCard.getLayoutParams();
            likeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            likeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeCard.setLayoutParams(likeParams);

            // Hide like count card
            cvLikeCount.setVisibility(View.GONE);
            // Arms the growth animation for the next time the like list becomes non-empty.
            animateLikeCount = true;
            // The icon area shrinks toward zero width over 300 ms.
            animateWidthOnPreDraw(layoutLikeIconAndCount, 0, 300);
        }
    }

    /**
     * Keeps the local like list in step with a favorite change. Removing drops only the first
     * entry equal to "You", ignoring case. Adding puts "You" first unless it is there already, as
     * after a second tap before the first reply.
     */
    private void updatePeopleWhoLike(Post post, boolean shouldAdd) {
        if (post.getPeopleWhoLike() != null) {
            // Find position of "You" in the array
            ArrayList<String> peopleList = new ArrayList<>(Arrays.asList(post.getPeopleWhoLike()));
            if (!shouldAdd) {
                for (int i = 0; i < peopleList.size(); i++) {
                    if (peopleList.get(i).equalsIgnoreCase("You")) {
                        peopleList.remove(i);
                        break;
                    }
                }
            } else if (!peopleList.contains("You")) {
                // With an existing list, "You" goes in at index 0 so it is listed first; the array
                // is then rebuilt and the section redrawn.
                peopleList.add(0, "You");
            }
            // Update the array in the post object
            post.setPeopleWhoLike(peopleList.toArray(new String[0]));
            updateLikeSection(post);
        } else {
            // A null list becomes an empty array, or a one-entry array holding "You", so later
            // checks see a non-null array.
            ArrayList<String> peopleList = new ArrayList<>();
            if (shouldAdd) {
                peopleList.add(0, "You");
            }
            // Update the array in the post object
            post.setPeopleWhoLike(peopleList.toArray(new String[0]));
            updateLikeSection(post);
        }
    }

    private BaseActivity baseActivity;
    /**
     * Shared by the news, cartoon and book detail requests; both branches hide the progress view
     * so the spinner never stays after a reply.
     */
    private final retrofit.Callback detailCallback = new retrofit.Callback<JsonObject>() {
        @Override
        public void success(JsonObject json, Response response) {
            // A reply can land after the user has left; without this guard the view updates below
            // would run against a finishing activity.
            if (getActivity() == null || getActivity().isFinishing()) return;

            // The payload must carry a "post" object; a null body or a missing key leads to the
            // empty state and not to binding.
            if (null != json && json.get("post") != null) {
                // Gson maps the post JSON onto News, which bindNewsDetail also treats as a Post
                // for the like and favorite helpers.
                News news = new Gson().fromJson(json.get("post"), News.class);
                mProgressView.setVisibility(View.GONE);
                bindNewsDetail(news);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mStickyScrollView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
            }

        }

        @Override
        public void failure(RetrofitError e) {
            if (getActivity() == null || getActivity().isFinishing()) return;

            // The error is reported through Utils with a label naming the screen, then the same
            // empty state as a missing post is shown.
            Utils.handleRetrofitError(getActivity(), e, "Cartoon/Book/News Details", new JsonObject());
            mEmptyView.setVisibility(View.VISIBLE);
            mStickyScrollView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
        }
    };
    /**
     * One detector is shared by all instances and is used for every Unicode-to-Zawgyi conversion
     * in this class.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    /**
     * Fills every part of the screen from one fetched post; tabPosition must already be set, and
     * the click listeners bound at the end hold this news object.
     */
    private void bindNewsDetail(final News news) {
        // A category that contains the given marker string gets the article title whatever the
        // tab; otherwise the title follows the tab, and other tab values leave the title as it is.
        if (news.getPostCategory() != null && news.getPostCategory().contains("ဗဟုသုတ")) {
            titleTextView.setText(articleTitle);
        } else {
            if (tabPosition == 0) {
                titleTextView.setText(newsTitle);
            } else if (tabPosition == 1) {
                titleTextView.setText(articleTitle);
            } else if (tabPosition == 6) {
                titleTextView.setText(cartoonTitle);
            } else if (tabPosition == 7) {
                titleTextView.setText(bookTitle);

            }
        }
        // Books hide view count, like row and author; cartoons hide like row and author but leave
        // the view count as the layout has it; every other tab shows author and view count and
        // draws the like row and favorite icon.
        if (tabPosition == 7) {
            mViewCount.setVisibility(View.GONE);
            layoutLikeIconAndCount.setVisibility(View.GONE);
            mAuthor.setVisibility(View.GONE);
        } else if (tabPosition == 6) {
            layoutLikeIconAndCount.setVisibility(View.GONE);
            mAuthor.setVisibility(View.GONE);
        } else {
            mAuthor.setVisibility(View.VISIBLE);

            // Update like section based on people who liked
            updateLikeSection(news);

            // Update favorite icon based on favorite status
            updateFavoriteIcon(news);

            mViewCount.setVisibility(View.VISIBLE);
        }

        // The slider gets content only when the post reports a photo flag of exactly 1; otherwise
        // no slides are added.
        if (news.getPostHasPhoto() == 1) {
            if (tabPosition == 6) {
                // Cartoons get a 500 dp tall slider placed below the toolbar, while books and
                // other posts use 240 dp.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(baseActivity, 500));
                params.addRule(RelativeLayout.BELOW, R.id.toolBar);
                mItemImage.setLayoutParams(params);
                // Add the first photo
                for (int i = 0; i < 1; i++) {
                    // The loop runs only for index 0, so just the first entry of the photo list is
                    // shown; the click listener does nothing.
                    DefaultSliderView sliderView = new DefaultSliderView(getActivity());
                    sliderView.image(news.getPostPhotos().get(i)).setScaleType(BaseSliderView.ScaleType.CenterInside)
                            .setOnSliderClickListener(slider -> {

                            });
                    mItemImage.addSlider(sliderView);
                }

                // With a single slide, the indicator is hidden and auto-cycling is stopped.
                mItemImage.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                mItemImage.setPresetTransformer(SliderLayout.Transformer.Stack);
                mItemImage.stopAutoCycle();



            } else if (tabPosition == 7) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(baseActivity, 240));
                params.addRule(RelativeLayout.BELOW, R.id.toolBar);
                mItemImage.setLayoutParams(params);
                // Add the first photo
                for (int i = 0; i < 1; i++) {
                    BaseSliderView sliderView = new DefaultSliderView(getActivity());
                    sliderView.image(news.getPostPhotos().get(i)).setScaleType(BaseSliderView.ScaleType.CenterInside)
                            .setOnSliderClickListener(slider -> {

                            });
                    mItemImage.addSlider(sliderView);
                }

                mItemImage.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                mItemImage.setPresetTransformer(SliderLayout.Transformer.Stack);
                mItemImage.stopAutoCycle();
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(baseActivity, 240));
                params.addRule(RelativeLayout.BELOW, R.id.toolBar);
                mItemImage.setLayoutParams(params);
                BaseSliderView sliderView = new DefaultSliderView(getActivity());
                // News and articles take the single first-photo field instead of the photo list
                // that cartoons and books use.
                sliderView.image(news.getPostFirstPhoto()).setScaleType(BaseSliderView.ScaleType.CenterInside)
                        .setOnSliderClickListener(slider -> {

                        });
                mItemImage.addSlider(sliderView);
                mItemImage.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                mItemImage.setPresetTransformer(SliderLayout.Transformer.Stack);
                mItemImage.stopAutoCycle();

            }


        }

        // The title is first set from zawgyiToUnicode; when Utils.isUnicodeFontNeeded() is true it
        // is overwritten by the detector-based conversion, so the second call wins.
        mItemTitle.setText(Utils.zawgyiToUnicode(news.getPostTitle()));
        if (Utils.isUnicodeFontNeeded()) {
            mItemTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, news.getPostTitle()));
        }

        // LinkMovementMethod lets links in the rendered HTML be tapped.
        mPostDescription.setMovementMethod(LinkMovementMethod.getInstance());
        String data;
        // Descriptions wrapped in an html tag are reduced to plain text for the sample that picks
        // the typeface; other descriptions are sampled as they are.
        if (news.getPostDescription().contains("<html>")) {
            data = Html.fromHtml(news.getPostDescription()).toString();
        } else {
            data = news.getPostDescription();
        }

        // Pick the typeface from a sample of the description
        if (data.length() >= 300) {
            // Only the first 299 characters are checked; the trimmed string decides the typeface
            // alone, and the text shown later is rendered from the full description.
            data = data.substring(0, 299);
            if (getActivity() != null && Utils.isZawgyiText(data)) {
                mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "pyidaungsu.ttf"));
            } else {
                mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf"));
            }

        } else {
            // Short descriptions are checked after HTML is stripped from the full original,
            // whatever the html check above found.
            if (getActivity() != null && Utils.isZawgyiText(Html.fromHtml(news.getPostDescription()).toString())) {
                mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "pyidaungsu.ttf"));
            } else {
                mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf"));
            }
        }
        // The text card is shown and the web-view card hidden, so every description goes through
        // the TextView path.
        cvDescForTv.setVisibility(View.VISIBLE);
        cvDescForWebView.setVisibility(View.GONE);
        // Each img tag calls loadImageDrawable, which returns an empty placeholder at once and
        // starts a background download; ul and li tags go to UlTagHandler.
        mPostDescription.setText(Html.fromHtml(news.getPostDescription(), this::loadImageDrawable, new UlTagHandler()));

        // Same two-step conversion as the title: the detector result replaces the first one when
        // the Unicode check is true.
        mAuthor.setText(Utils.zawgyiToUnicode(news.getPostAuthor()));
        if (Utils.isUnicodeFontNeeded()) {
            mAuthor.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, news.getPostAuthor()));
        }
        // The view count gets the suffix chosen for the current language in onCreateView.
        mViewCount.setText(formatLikeCount(String.valueOf(news.getPostViewCount())));

        // The listeners are rebound on every bind and capture this news object, so later taps see
        // its favorite status and like list as they are updated.
        mShareCard.setOnClickListener((view) -> shareNews(news, view));
        likeCard.setOnClickListener((view) -> onLikeClicked(news, view));
        cvLikeCount.setOnClickListener((view) -> onLikeCountClicked(news, view));

    }

    /**
     * post_id and tab_position pick what is fetched; the two notification flags override the saved
     * language when the screen was opened from a notification.
     */
    public static NewsDetailFragment newInstance(int tabPosition, int postId, boolean isFromNoti, boolean isNotiEnglish) {
        Bundle args = new Bundle();
        args.putInt("post_id", postId);
        args.putInt("tab_position", tabPosition);
        args.putBoolean("imh_noti_click", isFromNoti);
        args.putBoolean("imh_noti_eng", isNotiEnglish);

        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private String formatLikeCount(String likeCount) {
        return likeCount + " " + likeCountSuffix;
    }

    /**
     * Html.fromHtml needs a Drawable right away, so an empty UrlDrawable is returned and the task
     * fills it later.
     */
    private Drawable loadImageDrawable(String source) {
        UrlDrawable d = new UrlDrawable();
        // Each image replaces this field, so only the most recently started task is kept for
        // onDestroy to cancel.
        imageGetterTask = new ImageGetterAsyncTask(d);
        imageGetterTask.execute(source);
        return d;
    }

    /**
     * A placeholder that draws nothing until currentDrawable is set; its bounds are resized later
     * so the text layout leaves room for the image.
     */
    public class UrlDrawable extends BitmapDrawable {
        protected Drawable currentDrawable;

        @Override
        public void draw(Canvas canvas) {
            if (currentDrawable != null) currentDrawable.draw(canvas);
        }
    }

    /**
     * Downloads one inline image off the main thread and, on success, puts it into its placeholder
     * and makes the description taller to fit.
     */
    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        UrlDrawable drawable;
        String url;

        public ImageGetterAsyncTask(UrlDrawable d) {
            drawable = d;
        }

        /**
         * Opens the URL's content and casts it to InputStream; a content type that is not a stream
         * throws, and loadImage catches that.
         */
        private InputStream openStream(String uriString) throws IOException {
            URI uri = URI.create(uriString);
            URL url = uri.toURL();
            Object content = url.getContent();

            // The try-with-resources in loadImage closes the stream.
            return (InputStream) content;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            // Only the first parameter is used; loadDrawable passes exactly one source per task.
            url = params[0];
            return loadImage(url);
        }

        /**
         * Any failure, such as a bad URL, a network error or an undecodable stream, ends in the
         * catch and returns null, which onPostExecute ignores.
         */
        public Drawable loadImage(String url) {
            try (InputStream is = openStream(url)) {
                Drawable d = Drawable.createFromStream(is, "src");
                // These 240 dp bounds are provisional; onPostExecute resets them from the
                // description's width.
                d.setBounds(0, 0, Utils.dpToPx(getActivity(), 240), Utils.dpToPx(getActivity(), 240));
                return d;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // Nothing happens for a failed load or once the fragment has no activity, so the
            // placeholder stays blank.
            if (result == null) return;
            if (getActivity() == null) return;
            // Width is the description width minus 50 px, or minus 10 px when the screen is at
            // most 500 px wide; for a 1000 px description on a wide screen that gives 950.
            int width = mPostDescription.getWidth() - 50;
            int height = Utils.dpToPx(getActivity(), 240);


            if (getResources().getDisplayMetrics().widthPixels <= 500) {
                width = mPostDescription.getWidth() - 10;
            }
            // Taller-than-wide images get height = width + 240, so 950 becomes 1190; square ones
            // get the description width minus 50, 950 here; wider ones keep the 240 dp default.
            if (result.getIntrinsicHeight() > result.getIntrinsicWidth()) {
                height = width + 240;
            } else if (result.getIntrinsicHeight() == result.getIntrinsicWidth()) {
                // Square image
                height = mPostDescription.getWidth() - 50;
            }
            // The image and its placeholder get the same bounds, so the placeholder reserves
            // exactly the area the image draws into.
            result.setBounds(0, 0, width, height);
            drawable.setBounds(0, 0, width, height);
            // Once this is set, UrlDrawable.draw delegates to the loaded image; invalidate forces
            // the redraw.
            drawable.currentDrawable = result;
            mPostDescription.invalidate();
            // The text view grows by the image height so the rest of the text is not pushed out of
            // view, and the ellipsize reset stops the text from being cut off.
            mPostDescription.setHeight(mPostDescription.getHeight() + height);
            mPostDescription.setEllipsize(null);
        }
    }

    /**
     * Turns list markup into plain text: each opening li starts a new line with a tab-indented
     * bullet, and each closing ul adds a newline after the list.
     */
    public class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) output.append("\n\t\u2022\t");
        }
    }

    private ImageGetterAsyncTask imageGetterTask;

    /**
     * Sends the post URL as plain text through the system chooser, titled with the share-dialog
     * string.
     */
    private void shareNews(News news, View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, news.getPostUrl());
        getActivity().startActivity(Intent.createChooser(intent, getActivity().getString(R.string.dialog_title_share)));
    }

    /**
     * Tab and id come from the fragment arguments, not from the news object, so toggleFavorite
     * gets the same values used for the detail request.
     */
    private void onLikeClicked(News news, View view) {
        Bundle bundle = getArguments();
        int tab = bundle.getInt("tab_position");
        int item = bundle.getInt("post_id");

        toggleFavorite(tab, getActivity(), String.valueOf(item), news);
    }

    /**
     * The dialog opens only when there is at least one name in the list.
     */
    private void onLikeCountClicked(News news, View view) {
        if (news.getPeopleWhoLike() != null && news.getPeopleWhoLike().length > 0) {
            showPeopleWhoLikeDialog(news);
        }
    }

    /**
     * The user id and API key are read from TinyDB at request time, so each request carries the
     * current stored values.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));
    }

    /**
     * Used by the detail-request adapter; it adds the same two headers as addAuthHeaders.
     */
    private void addAuthHeadersForRequest(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(tinyDb.getInt("user_id")));
        request.addHeader("user_api_key", tinyDb.getString("user_api_key"));


    }
    /**
     * Used when there is no network at load time; it hides the scroll content and spinner and
     * shows the empty message.
     */
    private void showEmptyState() {
        mEmptyView.setVisibility(View.VISIBLE);
        mStickyScrollView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }
    /**
     * Time of the last successful add; it throttles the success toast in toggleFavorite.
     */
    private long lastFavoriteToastTime = 0;
    /**
     * Adds or removes the post from favorites depending on its current status; a logged-out user
     * is sent to login instead, and an offline one only sees a toast.
     */
    private void toggleFavorite(final int tabPosition, final Context context, final String itemId, final News news) {
        if (!tinyDb.getBoolean("log_in")) {
            Intent loginIntent = new Intent(getContext(), LogInActivity.class);
            loginIntent.putExtra("comingFrom", 1702);
            loginIntent.putExtra("tab_position", tabPosition);
            // The id string comes from String.valueOf of an int in onLikeClicked, so parsing it
            // back is exact.
            loginIntent.putExtra("post_id", Integer.parseInt(itemId));
            startActivity(loginIntent);

        } else {
            if (!NetService.isNetworkAvailable(getActivity())) {
                ZgToast toast = new ZgToast(getActivity());
                toast.setDefaultStyle();
                toast.setMessage(getString(R.string.check_internet));
                toast.show();

            } else {
                String u_type;
                String itemType;
                // Maps the tab to the item-type and u_type codes the favorite endpoints expect;
                // tabs 0 and 1 share u_type 5 but differ in item type, and unlisted tabs get empty
                // strings.
                switch (tabPosition) {
                    case 0:
                        itemType = "1";
                        u_type = "5";
                        break;
                    case 1:
                        itemType = "3";
                        u_type = "5";

                        break;
                    case 2:
                        itemType = "0";
                        u_type = "9";

                        break;
                    case 3:
                        itemType = "0";
                        u_type = "8";

                        break;
                    case 4:
                        itemType = "0";
                        u_type = "6";

                        break;
                    default:
                        itemType = "";
                        u_type = "";
                        break;

                }

                // The favorite flag decides the direction: a favorited post is removed, anything
                // else is added.
                if (news.getFavoriteStatus()) {
                    // REMOVE FAV
                    final int finalUType = Integer.parseInt(u_type);
                    // The remove call builds its own adapter and client on every tap, with the
                    // same endpoint and header interceptor as the detail request.
                    new RestAdapter.Builder()
                            .setEndpoint("https://www.property-portal.example/apistable22596")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(new OkHttpClient()))
                            .setRequestInterceptor(this::addAuthHeaders)
                            .build()
                            .create(SyncPostService.class)
                            .removeFromFavorite(Integer.parseInt(itemId), finalUType, new retrofit.Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject json, Response response) {
                                    // As with the detail callback, replies after the activity is
                                    // gone are dropped.
                                    if (getActivity() == null || getActivity().isFinishing()) return;

                                    if (json != null) {
                                        // Only "success" equal to 1 changes local state: the flag
                                        // is cleared, "You" is dropped from the like list and the
                                        // icon turns grey.
                                        if (json.get("success").getAsInt() == 1) {
                                            news.setFavoriteStatus(false);
                                            updatePeopleWhoLike(news, false);
                                            updateFavoriteIcon(news);
                                        } else if (json.get("error").getAsInt() == 1) {
                                            // A reported error shows the server's message,
                                            // converted for display, in a centered toast; local
                                            // state is left unchanged.
                                            ZgToast toast = new ZgToast(getActivity(), 0);
                                            toast.setDefaultStyle();
                                            toast.setMessage(String.valueOf(Html.fromHtml(Utils.toDisplayText(json.get("error_msg").getAsString()))));
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    }
                                }

                                @Override
                                public void failure(RetrofitError e) {
                                    if (getActivity() == null || getActivity().isFinishing()) return;

                                    // Network and HTTP failures are reported through Utils, and
                                    // the favorite state stays as it was.
                                    Utils.handleRetrofitError(getActivity(), e, "Remove Favorite", new JsonObject());
                                }

                            });

                } else {
                    // ADD
                    Utils.addFavorite(context, u_type, itemType, itemId, new retrofit.Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject favoritePostResult, Response response) {
                            // Replies after the activity is gone are dropped before any toast is
                            // built.
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            ZgToast toast = new ZgToast(context, 0);
                            // On success the flag is set, "You" is added to the like list and the
                            // icon turns to the gradient thumb; a failure only shows the server's
                            // error message.
                            if (favoritePostResult.get("success").getAsInt() == 1) {
                                // The success toast appears only if more than 3000 ms have passed
                                // since the last success: successes at 0, 2000 and 4500 ms show
                                // only the first, because each success resets the timestamp even
                                // when its toast is skipped.
                                if (System.currentTimeMillis() - lastFavoriteToastTime > 3000) {
                                    toast.setMessage(Html.fromHtml(Utils.toDisplayText(favoritePostResult.get("success_msg").getAsString())).toString());
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                lastFavoriteToastTime = System.currentTimeMillis();
                                news.setFavoriteStatus(true);
                                updatePeopleWhoLike(news, true);
                                updateFavoriteIcon(news);
                            } else {
                                // Error toasts use the default style and are not throttled.
                                toast.setDefaultStyle();
                                toast.setMessage(Html.fromHtml(Utils.toDisplayText(favoritePostResult.get("error_msg").getAsString())).toString());
                                toast.show();
                            }


                        }

                        @Override
                        public void failure(RetrofitError e) {
                            if (getActivity() == null || getActivity().isFinishing()) return;

                            Utils.handleRetrofitError(getActivity(), e, "Property News/Knowledge(NewsDetailFragment) : Add Favorite", new JsonObject());
                        }
                    });
                }
            }

        }
    }

    /**
     * The gradient thumb marks a favorited post and the grey one an unfavorited post; it is drawn
     * at the start of the like button's text.
     */
    private void updateFavoriteIcon(Post post) {
        Drawable drawable;

        if (post.getFavoriteStatus()) {
            drawable = getResources().getDrawable(R.drawable.ic_thumb_up_gradient_24dp);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_thumb_up_grey_24dp);
        }

        tvLikeBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

    }

    /**
     * Lists the names in a vertical RecyclerView inside a dialog; the OK button dismisses it.
     */
    private void showPeopleWhoLikeDialog(Post post) {
        View mView = getLayoutInflater().inflate(R.layout.layout_people_who_like, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ZawgyiTextViewWithBold txtLabelPeopleWhoLike = mView.findViewById(R.id.txtLabelPeopleWhoLike);
        RecyclerView rv = mView.findViewById(R.id.rv);
        ZawgyiButton okBtn = mView.findViewById(R.id.btn_ok);
        // The adapter gets the post's current array, so names added or removed by a favorite
        // change show up the next time the dialog opens.
        PeopleWhoLikeAdapter adapter = new PeopleWhoLikeAdapter(getActivity(), post.getPeopleWhoLike());

        txtLabelPeopleWhoLike.setText(getString(R.string.label_people_like));

        // The English label depends only on the saved setting, not on the notification language
        // used elsewhere on this screen.
        if (Utils.isEnglishCulture(tinyDb))
            txtLabelPeopleWhoLike.setText(getString(R.string.label_people_like_en));

        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);


        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        dialog.show();

        // The listener is attached after show; it only needs the dialog reference, which exists by
        // then.
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to BaseActivity here, so this fragment can only be attached to a
        // BaseActivity; the toolbar setup and dp conversions use this reference.
        baseActivity = (BaseActivity) getActivity();
        tinyDb = new TinyDB(getActivity());
    }

    /**
     * Shared by the detail-request adapter; its certificate pinner is set in onCreateView before
     * that adapter is built.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before any bound view is touched, including the progress view
        // shown next.
        View rootView = inflater.inflate(R.layout.news_bottom_sheet_dialog, container, false);
        ButterKnife.bind(this, rootView);
        new AnalyticsService(getActivity()).trackScreen("News Detail Screen");
        // The spinner stays until a callback or the delayed empty state hides it.
        mProgressView.setVisibility(View.VISIBLE);

        // Certificate pinning configuration
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.property-portal.example/")
                .build();
        // The pinner goes onto the shared client before the detail adapter below wraps it.
        httpClient.setCertificatePinner(certificatePinner);

        // Get notification parameters
        boolean isFromNotification = getArguments().getBoolean("imh_noti_click", false);
        // When opened from a notification, English is used only if that notification says so, even
        // if the saved setting is English; otherwise the saved setting decides.
        boolean isEnglishFromNotification = getArguments().getBoolean("imh_noti_eng", false);

        // A notification decides the language, otherwise the saved setting does
        boolean isEnglishCulture = false;
        // This saved setting is also used for the response language when the screen was not opened
        // from a notification.
        boolean isEnglishSetting = Utils.isEnglishCulture(tinyDb);
        if (isFromNotification) {
            if (isEnglishFromNotification) {
                isEnglishCulture = true;
            }
        } else {
            isEnglishCulture = isEnglishSetting;
        }

        // Titles in the chosen language
        if (isEnglishCulture) {
            // The four titles and the count suffix are resolved once here and read later by
            // bindNewsDetail and formatLikeCount.
            newsTitle = getResources().getString(R.string.app_title_news);
            articleTitle = getResources().getString(R.string.app_title_article);
            cartoonTitle = getResources().getString(R.string.app_title_cartoon);
            bookTitle = getResources().getString(R.string.app_title_book);
            likeCountSuffix = getResources().getString(R.string.tv_like_count_label_en);
        } else {
            newsTitle = getResources().getString(R.string.app_title_news_feel);
            articleTitle = getResources().getString(R.string.app_title_article_feel);
            cartoonTitle = getResources().getString(R.string.app_title_cartoon_feel);
            bookTitle = getResources().getString(R.string.app_title_book_feel);
            likeCountSuffix = getResources().getString(R.string.tv_like_count_label_mm);

            // For Myanmar text, all five strings are replaced by their detector-based conversions
            // when the Unicode check is true.
            if (Utils.isUnicodeFontNeeded()) {
                newsTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.app_title_news_feel));
                articleTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.app_title_article_feel));
                cartoonTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.app_title_cartoon_feel));
                bookTitle = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.app_title_book_feel));
                likeCountSuffix = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.tv_like_count_label_mm));
            }
        }

        // REST adapter initialization
        SyncPostService syncCartoonService = new RestAdapter.Builder()
                .setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(this::addAuthHeadersForRequest)
                .setClient(new OkClient(httpClient))
                .build()
                .create(SyncPostService.class);

        // Get data on screen load
        tabPosition = getArguments().getInt("tab_position");

        // Cartoons and books use their own endpoints with no language; other tabs send the culture
        // suffix, replaced by "en" or an empty string when a notification set the language; with
        // no network the empty state appears after a one-second delay on a Handler.
        if (getActivity() != null && NetService.isNetworkAvailable(getActivity())) {
            if (tabPosition == 6) {
                syncCartoonService.getCartoonDetailItem(getArguments().getInt("post_id"), detailCallback);
            } else if (tabPosition == 7) {
                syncCartoonService.getBookDetailItem(getArguments().getInt("post_id"), detailCallback);
            } else {
                String responseLang = Utils.getCultureSuffix(tinyDb);
                if (isFromNotification) {
                    if (isEnglishFromNotification) {
                        responseLang = "en";
                    } else {
                        responseLang = "";
                    }
                }
                syncCartoonService.getNewsDetailItem(getArguments().getInt("post_id"), responseLang, detailCallback);
            }

        } else {
            // No Internet connection
            new Handler().postDelayed(this::showEmptyState, 1000);
        }

        // The fragment's toolbar becomes the activity's action bar with an empty title and a back
        // arrow.
        baseActivity.setSupportActionBar(mToolbar);
        baseActivity.setTitle("");
        ActionBar actionBar = baseActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }

        return rootView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the last started image task, with interruption, so its onPostExecute does
        // not run after the fragment is destroyed.
        if (imageGetterTask != null) {
            imageGetterTask.cancel(true);
        }
    }
}
