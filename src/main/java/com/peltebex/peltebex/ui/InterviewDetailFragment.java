/*
 * Shows one post in detail: it reads the post id and tab position from the fragment arguments,
 * fetches the post through a Retrofit service chosen by tab and language, maps the response's
 * "post" member to an InterView with Gson, and binds it to the views. Like state lives on that
 * post object. toggleFavorite calls the remove or add endpoint, and on success it flips the
 * favorite status, rewrites the liker array locally and redraws the like section and icon. The
 * like row switches between a full-width like button and a split layout with a count card.
 * pendingLikeAnimation carries the request to slide the count card in from one redraw to the next.
 * Every network callback checks that the host activity is still present before touching views.
 */
package com.peltebex.peltebex.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.PeopleWhoLikeAdapter;
import com.peltebex.peltebex.model.InterView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Needs the arguments set by newInstance, because onCreateView and onLikeCardClick read
 * "tab_position" and "post_id" from getArguments() without a null check.
 */
public class InterviewDetailFragment extends Fragment {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mItemImage)
    SliderLayout mItemImage;
    @BindView(R.id.mScrollView)
    StickyScrollView mStickyScrollView;
    @BindView(R.id.mViewCount)
    AutoResizeTextView mViewCount;
    @BindView(R.id.mItemTitle)
    ZawgyiTextViewWithBold mItemTitle;
    @BindView(R.id.mCardInfo)
    LinearLayout mCardInfo;
    @BindView(R.id.mAuthor)
    AutoResizeTextView mAuthor;
    @BindView(R.id.mPostDescription)
    ZawgyiTextView mPostDescription;
    @BindView(R.id.progressView)
    FrameLayout mProgressView;
    @BindView(R.id.empty_view)
    ZawgyiTextView mEmptyView;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.tvFacebookVideo)
    ZawgyiTextView tvFacebookVideo;
    @BindView(R.id.likeAndShareContainer)
    LinearLayout likeAndShareContainer;
    @BindView(R.id.layoutLikeIconAndCount)
    LinearLayout layoutLikeIconAndCount;
    @BindView(R.id.likeCard)
    MaterialCardView likeCard;
    @BindView(R.id.cvLikeCount)
    MaterialCardView cvLikeCount;
    @BindView(R.id.tvLikeBtn)
    ZawgyiTextView tvLikeBtn;
    @BindView(R.id.tvLikeCount)
    TextView tvLikeCount;
    @BindView(R.id.shareCard)
    MaterialCardView shareCard;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold mToolbarTitle;
    /**
     * Host activity cast to BaseActivity in onCreate. Used for the action bar and for the
     * dp-to-pixel conversion of the slider height.
     */
    private   BaseActivity activity;
    /**
     * Copied from the arguments in onCreateView. It selects the fetch endpoint, the toolbar title,
     * and whether the like row and view count are shown.
     */
    private int tabPosition;
    /**
     * Shared by every detail-fetch adapter built in onCreateView. The favorite-removal request
     * builds its own OkHttpClient instead.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Created in onCreate and read for the culture string, the login flag and the auth header
     * values.
     */
    TinyDB prefs;
    /**
     * Assigned in bindView just before setupWebView loads it.
     */
    private  String videoUrl;
    /**
     * Time of the last successful like, used to suppress the success toast within 3000 ms. It is
     * updated on every successful like, even when the toast is skipped.
     */
    private long lastFavoriteToastTime = 0;
    /**
     * Chosen by culture in onCreateView before any fetch is started, so it is set by the time
     * bindView formats the view count.
     */
    private String viewsLabel;
    /**
     * Set when the like row collapses to the no-likes layout. The next update that has likers
     * consumes it to animate the count card in.
     */
    private boolean pendingLikeAnimation = false;

    /**
     * Animates a view's layout width from its current measured width to toWidth. It waits for the
     * next pre-draw so the start width reflects any layout change made just before the call. The
     * listener removes itself first, so it fires only once. Returning true lets that frame draw.
     * Each animation frame writes lp.width and calls setLayoutParams, which forces a relayout; for
     * example, toWidth 0 over 300 ms shrinks the view to nothing.
     */
    private void animateViewWidth(final View view, final int toWidth, int duration) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                int startWidth = view.getMeasuredWidth();
                ValueAnimator animator = ValueAnimator.ofInt(startWidth, toWidth);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int width = (int) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.width = width;
                        view.setLayoutParams(lp);
                    }
                });
                animator.setDuration(duration);
                animator.start();
                return true;
            }
        });
    }

    /**
     * Switches the like row between two layouts. With likers, the row has weight sum 3, the
     * icon/count container has weight 2, the like card wraps its content and the count card is
     * visible. With no likers, the row has weight sum 2, the container has weight 1, the like card
     * fills its parent, the count card is gone and the container width is animated to 0.
     */
    private void updateLikeSection(Post post) {
        if (post.getPeopleWhoLike() != null && post.getPeopleWhoLike().length > 0) {
            likeAndShareContainer.setWeightSum(3f);
            LinearLayout.LayoutParams iconContainerParams =
                    (LinearLayout.LayoutParams) layoutLikeIconAndCount.getLayoutParams();
            iconContainerParams.weight = 2f;
            layoutLikeIconAndCount.setLayoutParams(iconContainerParams);

            ViewGroup.LayoutParams likeCardParams = likeCard.getLayoutParams();
            likeCardParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeCard.setLayoutParams(likeCardParams);

            cvLikeCount.setVisibility(View.VISIBLE);

            // Underlines the count so it reads as tappable; the count card opens the likers
            // dialog.
            tvLikeCount.setPaintFlags(tvLikeCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Exactly one liker uses the singular string; any other count below 1000 falls to the
            // plural branch at the end.
            if (post.getPeopleWhoLike().length == 1) {
                tvLikeCount.setText(Html.fromHtml("<b>" + post.getPeopleWhoLike().length + " " + getString(R.string.person) + "</b>"));
            } else if (post.getPeopleWhoLike().length >= 1000) {
                int numOfLikes = post.getPeopleWhoLike().length;
                // Integer division gives the thousands, (n % 1000) / 100 gives the hundreds digit,
                // and / 10.0 turns it into tenths. Example: 1250 gives 1 + 2 / 10.0 = 1.2, shown
                // as "1.2K"; 1999 gives 1.9.
                double finalNumOfLikes = (numOfLikes / 1000) + (numOfLikes % 1000) / 100 / 10.0;

                // A whole value such as 2000 giving 2.0 is cast to int, so it shows "2K" instead
                // of "2.0K".
                if (finalNumOfLikes % 1.0 == 0)
                    tvLikeCount.setText(Html.fromHtml("<b>" + ((int) finalNumOfLikes) + "K " + getString(R.string.people) + "</b>"));
                else
                    tvLikeCount.setText(Html.fromHtml("<b>" + finalNumOfLikes + "K " + getString(R.string.people) + "</b>"));

                // The "K" form is drawn at 13 sp.
                tvLikeCount.setTextSize(13);
            } else {
                tvLikeCount.setText(Html.fromHtml("<b>" + post.getPeopleWhoLike().length + " " + getString(R.string.people) + "</b>"));
            }

            // Measures the count card unconstrained to get its natural width, collapses it to
            // width 0, then grows it back over 500 ms. Clearing the flag here makes the animation
            // run only once for each collapse.
            if (pendingLikeAnimation) {
                cvLikeCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int countCardWidth = cvLikeCount.getMeasuredWidth();
                ViewGroup.LayoutParams countCardParams = cvLikeCount.getLayoutParams();
                countCardParams.width = 0;
                cvLikeCount.setLayoutParams(countCardParams);
                animateViewWidth(cvLikeCount, countCardWidth, 500);
                pendingLikeAnimation = false;
            }
        } else {
            likeAndShareContainer.setWeightSum(2f);
            LinearLayout.LayoutParams iconContainerParams =
                    (LinearLayout.LayoutParams) layoutLikeIconAndCount.getLayoutParams();
            iconContainerParams.weight = 1f;
            layoutLikeIconAndCount.setLayoutParams(iconContainerParams);

            ViewGroup.LayoutParams likeCardParams = likeCard.getLayoutParams();
            likeCardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            likeCardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeCard.setLayoutParams(likeCardParams);

            cvLikeCount.setVisibility(View.GONE);
            // Arms the count-card animation for the next update that has likers, such as after the
            // user likes the post again.
            pendingLikeAnimation = true;
            animateViewWidth(layoutLikeIconAndCount, 0, 300);
        }
    }

    /**
     * Keeps the local like list in step with a favorite toggle without refetching. Unliking
     * removes only the first "You" entry (case-insensitive). Liking inserts "You" at the front, once.
     */
    private void updatePeopleWhoLike(Post post, boolean isFavorited) {
        if (post.getPeopleWhoLike() != null) {
            // Copies into an ArrayList because the list from Arrays.asList has a fixed size and
            // cannot remove or insert.
            List<String> likeList = new ArrayList<>(Arrays.asList(post.getPeopleWhoLike()));
            if (!isFavorited) {
                for (int i = 0; i < likeList.size(); i++) {
                    if (likeList.get(i).equalsIgnoreCase("You")) {
                        likeList.remove(i);
                        break;
                    }
                }
            } else if (!likeList.contains("You")) {
                likeList.add(0, "You");
            }
            post.setPeopleWhoLike(likeList.toArray(new String[0]));
            updateLikeSection(post);
        } else {
            // A null liker array becomes an empty array, or a one-element array when liking. After
            // an unlike it is non-null but empty, so updateLikeSection takes the no-likes branch.
            List<String> likeList = new ArrayList<>();
            if (isFavorited) {
                likeList.add(0, "You");
            }
            post.setPeopleWhoLike(likeList.toArray(new String[0]));
            updateLikeSection(post);
        }
    }

    private void bindView(final InterView mInterView){
        // Tabs 9 and 15 hide the like row and skip updateLikeSection. The like icon is still
        // refreshed below.
        if (tabPosition == 9 || tabPosition == 15) {
            layoutLikeIconAndCount.setVisibility(View.GONE);
        } else {
            layoutLikeIconAndCount.setVisibility(View.VISIBLE);
            updateLikeSection(mInterView);
        }

        refreshLikeIcon(mInterView);

        // A photo flag of 1 gives the slider a 240 dp height, places it below the like row and
        // adds one slider page per photo URL.
        if (mInterView.getPostHasPhoto() == 1) {
            //Slider Image
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(activity, 240));
            params.addRule(RelativeLayout.BELOW, R.id.likeAndShareContainer);
            mItemImage.setLayoutParams(params);
            List<String> images = mInterView.getPostPhotos();

            // Each page centres its image inside the slider; the click listener does nothing.
            for (String pImage : images) {
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView
                        .image(pImage)
                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                        .setOnSliderClickListener(slider -> {
                        });

                mItemImage.addSlider(textSliderView);
            }
            mItemImage.setDuration(8000);
            mItemImage.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mItemImage.setPresetTransformer(SliderLayout.Transformer.Stack);
            // Only more than one image auto-cycles, with an 8000 ms delay and period and
            // auto-recovery after a manual swipe. A single image stays still.
            if (images.size() > 1) {
                //manual scroll or auto
                mItemImage.startAutoCycle(8000, 8000, true);
                mItemImage.setCustomAnimation(new DescriptionAnimation());
            } else {
                //manual scroll only
                mItemImage.stopAutoCycle();
            }
        }

        // Video ids "1" and "0" count as no video. The id must be non-null, because equals is
        // called on it.
        if (!mInterView.getFbVideoId().equals("1") && !mInterView.getFbVideoId().equals("0")) {
            mWebView.setVisibility(View.VISIBLE);
            tvFacebookVideo.setVisibility(View.VISIBLE);
        } else {
            mWebView.setVisibility(View.GONE);
        }
        
        // The embed URL is built and loaded even when the WebView is hidden.
        videoUrl = buildFacebookVideoUrl(mInterView.getFbVideoId());
        setupWebView();

        // When the unicode font is needed, the title and description are converted to Zawgyi and
        // the description is forced to zawgyi.ttf. Otherwise the title is converted to Unicode and
        // the description font is picked by testing the description text.
        if (Utils.isUnicodeFontNeeded()) {
            mItemTitle.setText(Html.fromHtml(Utils.unicodeToZawgyi(mInterView.getPostTitle())));
            mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf"));
            mPostDescription.setText(Html.fromHtml(Utils.unicodeToZawgyi(mInterView.getPostDescription())));

        } else {
            mItemTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(mInterView.getPostTitle())));
            int maxLength = 300;
            String descr;
            String unrendered = mInterView.getPostDescription();

            // A description containing "<html>" has its tags stripped through Html.fromHtml.
            // Otherwise the raw string is tested as it is.
            if (mInterView.getPostDescription().contains("<html>")) {
                descr = Html.fromHtml(mInterView.getPostDescription()).toString();
            } else {
                descr = unrendered;
            }

            // Long descriptions are tested on their first 299 characters only (substring end
            // maxLength - 1). For example, a 500-character text tests characters 0 to 298.
            if (descr.length() >= maxLength) {
                String str = descr.substring(0, (maxLength - 1));

                // If Utils.isZawgyiText returns true, pyidaungsu.ttf is used; otherwise
                // zawgyi.ttf.
                if (getActivity() != null && Utils.isZawgyiText(str))
                    mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "pyidaungsu.ttf"));
                else
                    mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf"));
            } else {
                //descr short text in detail view
                if (getActivity() != null && Utils.isZawgyiText(Html.fromHtml(mInterView.getPostDescription()).toString()))
                    mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "pyidaungsu.ttf"));
                else
                    mPostDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "zawgyi.ttf"));
            }


            // The original description HTML is rendered here. descr served only to choose the
            // typeface.
            mPostDescription.setText(Html.fromHtml(mInterView.getPostDescription()));
        }

        // Only visibility depends on the null check. The author text is set below in both cases.
        if (mInterView.getPostAuthor() == null) {
            mAuthor.setVisibility(View.GONE);
        } else {
            mAuthor.setVisibility(View.VISIBLE);
        }

        mAuthor.setText(Utils.zawgyiToUnicode(mInterView.getPostAuthor()));

        // Overwrites the Unicode text set just above with the Zawgyi conversion when that font is
        // needed.
        if (Utils.isUnicodeFontNeeded()) {
            mAuthor.setText(Utils.unicodeToZawgyi(mInterView.getPostAuthor()));
        }
        
        // The view count comes before the culture label, e.g. "120 " followed by viewsLabel.
        mViewCount.setText(formatViewCount(String.valueOf(mInterView.getPostViewCount())));

        // The listeners capture this InterView instance, so the favorite and liker updates mutate
        // the same object that later clicks read.
        shareCard.setOnClickListener(v -> shareInterview(mInterView, v));
        likeCard.setOnClickListener(v -> onLikeCardClick(mInterView, v));
        cvLikeCount.setOnClickListener(v -> onLikeCountClick(mInterView, v));
    }
    
    /**
     * Appends the id to the embed URL as-is, without encoding.
     */
    private String buildFacebookVideoUrl(String videoId) {
        return "https://www.facebook.com/video/embed?video_id=" + videoId;
    }

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment,
     * which is why the data travels in the arguments bundle.
     */
    public InterviewDetailFragment() {
    }
    /**
     * Stores the two values under the keys that onCreateView and onLikeCardClick read back.
     */
    public static InterviewDetailFragment newInstance(int tabPosition, int postId) {
        Bundle arguments = new Bundle();
        arguments.putInt("post_id", postId);
        arguments.putInt("tab_position", tabPosition);
        InterviewDetailFragment fragment = new InterviewDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Joins the count and the culture-specific label with one space.
     */
    private String formatViewCount(String count) {
        return count + " " + viewsLabel;
    }

    /**
     * Enables JavaScript and plugins and uses a hardware layer for video playback. The default
     * WebViewClient keeps navigation inside this WebView instead of handing it to a browser. It
     * loads videoUrl, so it must run after that field is assigned.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(){
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(videoUrl);
    }

    /**
     * Shares the post URL as plain text through the system chooser, titled with the shareIt
     * string.
     */
    private void shareInterview(InterView interView, View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, interView.getPostUrl());
        getActivity().startActivity(Intent.createChooser(sendIntent, getActivity().getString(R.string.shareIt)));
    }

    /**
     * Reads the tab and post id from the arguments again. The id goes to toggleFavorite as a
     * string, which parses it back to int.
     */
    private void onLikeCardClick(InterView interView, View view) {
        int tabPosition = getArguments().getInt("tab_position");
        String postId = String.valueOf(getArguments().getInt("post_id"));
        toggleFavorite(tabPosition, getActivity(), postId, interView);
    }

    /**
     * Opens the likers dialog only when at least one liker exists, so an empty array shows no
     * dialog.
     */
    private void onLikeCountClick(InterView interView, View view) {
        if (interView.getPeopleWhoLike() != null && interView.getPeopleWhoLike().length > 0) {
            showPeopleWhoLikeDialog(interView);
        }
    }

    /**
     * The host must be a BaseActivity, or the cast throws. prefs is created here, before
     * onCreateView reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        prefs =  new TinyDB(getActivity());
    }

    /**
     * The progress view stays visible until a fetch callback or the offline empty state hides it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_interview, container, false);
        ButterKnife.bind(this, rootView);

        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Detail InterView Screen");

        mProgressView.setVisibility(View.VISIBLE);
        // Labels default to empty and are only applied for tabs 3, 4, 9 and 15.
        String labelTab3 = "";
        String labelTab4 = "";
        String labelTab9 = "";
        String labelTab15 = "";

        // Set on the shared client before any adapter below wraps it in an OkClient.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://api.listings.example/")
                .build();
        httpClient.setCertificatePinner(certificatePinner);

        // Any culture string containing "en" selects the English labels. Otherwise the Burmese
        // strings are used, converted to Zawgyi when the unicode font is needed.
        if(prefs.getString("current_culture").contains("en")) {
            labelTab3 = getResources().getString(R.string.label_detail_guidetips);
            labelTab4 = getResources().getString(R.string.label_detail_interview);
            labelTab9 = getResources().getString(R.string.celebirty_interview_feed);
            labelTab15 = getResources().getString(R.string.label_testimonial);
            viewsLabel = getResources().getString(R.string.views);
        }else {
            labelTab3 = getResources().getString(R.string.label_guidetips);
            labelTab4 = getResources().getString(R.string.label_interview);
            labelTab9 = getResources().getString(R.string.celebirty_interview);
            labelTab15 = getResources().getString(R.string.testimonial);
            viewsLabel = getResources().getString(R.string.views_burmese);

            if (Utils.isUnicodeFontNeeded()) {
                labelTab3 =  Utils.unicodeToZawgyi(getString(R.string.label_guidetips));
                labelTab4 =  Utils.unicodeToZawgyi(getString(R.string.label_interview));
                labelTab9 =  Utils.unicodeToZawgyi(getString(R.string.celebirty_interview));
                labelTab15 =  Utils.unicodeToZawgyi(getString(R.string.testimonial));
                viewsLabel = Utils.unicodeToZawgyi(getString(R.string.views_burmese));
            }
        }

        // The default service uses the base endpoint and addAuthHeaders2. Tabs 9 and 15 always use
        // it; tabs 3 and 4 use it only outside the English culture.
        SyncPostService syncPostService = new RestAdapter.Builder()
                .setEndpoint("https://api.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(this::addAuthHeaders2)
                .setClient(new OkClient(httpClient))
                .build()
                .create(SyncPostService.class);
        // The toolbar title is blanked because a custom title view inside the toolbar shows the
        // label.
        activity.setSupportActionBar(mToolbar);
        activity.setTitle("");
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
        ZawgyiTextViewWithBold toolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        tabPosition = getArguments().getInt("tab_position");
        
        // Only tab 9 hides the view count; tab 15 still shows it.
        if (tabPosition == 9) {
            mViewCount.setVisibility(View.GONE);
        } else {
            mViewCount.setVisibility(View.VISIBLE);
        }
        
        // With no network, no request is made. The progress view shows for one second, then the
        // empty state replaces it.
        if (NetService.isNetworkAvailable(getActivity())) {
            // Tab 3 in the English culture swaps to the English endpoint with addAuthHeaders3
            // before requesting.
            if (tabPosition == 3) {
                //GuideTips
                if (prefs.getString("current_culture").contains("en")) {
                    RestAdapter syncAdapterEn = new RestAdapter.Builder()
                            .setEndpoint("https://api.listings.example/apistable22596en")
                            .setClient(new OkClient(httpClient))
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setRequestInterceptor(this::addAuthHeaders3)
                            .build();

                    syncPostService = syncAdapterEn.create(SyncPostService.class);
                }

                // On success a null body shows the empty state. Otherwise the "post" member is
                // parsed and bound. The activity check skips all view work once the user has left.
                syncPostService.getGuideDetailItem(getArguments().getInt("post_id"), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        if (jsonObject != null) {
                            InterView mInterView = gson.fromJson(jsonObject.get("post"),
                                    InterView.class);
                            mProgressView.setVisibility(View.GONE);
                            bindView(mInterView);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mStickyScrollView.setVisibility(View.GONE);
                            mProgressView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Reports the error with its own tag, then shows the empty state so the
                        // spinner does not stay.
                        Utils.handleRetrofitError(getActivity(), error, "Property Intro Details", new JsonObject());
                        mEmptyView.setVisibility(View.VISIBLE);
                        mStickyScrollView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                    }

                });

            }
            else if (tabPosition == 4) {
                //Interview
                if (prefs.getString("current_culture").contains("en")) {
                    // Tab 4 follows the same English swap as tab 3, with addAuthHeaders4.
                    RestAdapter syncAdapterEn = new RestAdapter.Builder()
                            .setEndpoint("https://api.listings.example/apistable22596en")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setRequestInterceptor(this::addAuthHeaders4)
                            .setClient(new OkClient(httpClient))
                            .build();

                    syncPostService = syncAdapterEn.create(SyncPostService.class);
                }

                // Same callback shape as tab 3, against the interview detail call with the
                // "Interview Details" error tag.
                syncPostService.getInterviewDetailItem(getArguments().getInt("post_id"),
                        new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        if (jsonObject != null) {

                            InterView mInterView = gson.fromJson(jsonObject.get("post"),
                                    InterView.class);
                            mProgressView.setVisibility(View.GONE);
                            bindView(mInterView);

                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mStickyScrollView.setVisibility(View.GONE);
                            mProgressView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Interview Details", new JsonObject());
                        mEmptyView.setVisibility(View.VISIBLE);
                        mStickyScrollView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                    }

                });
            }
            else if (tabPosition == 9) {
                //Celebrity Interview
                syncPostService.getCelebrityInterviewDetailItem(getArguments().getInt("post_id"), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        if (jsonObject != null) {
                            InterView mInterView = gson.fromJson(jsonObject.get("post"),
                                    InterView.class);
                            mProgressView.setVisibility(View.GONE);
                            bindView(mInterView);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mStickyScrollView.setVisibility(View.GONE);
                            mProgressView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Celebrity Interview Details", new JsonObject());
                        mEmptyView.setVisibility(View.VISIBLE);
                        mStickyScrollView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                    }

                });
            }
            else if (tabPosition == 15) {
                //Testimonial
                syncPostService.getTestimonialDetailItem(getArguments().getInt("post_id"), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Gson gson = new Gson();
                        if (jsonObject != null) {
                            InterView mInterView = gson.fromJson(jsonObject.get("post"),
                                    InterView.class);
                            mProgressView.setVisibility(View.GONE);
                            bindView(mInterView);
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mStickyScrollView.setVisibility(View.GONE);
                            mProgressView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        Utils.handleRetrofitError(getActivity(), error, "Testimonial Details", new JsonObject());
                        mEmptyView.setVisibility(View.VISIBLE);
                        mStickyScrollView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                    }

                });

            }
        } else {
            // The Handler posts to the current thread's looper. onCreateView runs on the main
            // thread, so showEmptyState touches views on it.
            new Handler().postDelayed(this::showEmptyState, 1000L);
        }


        // The title is set right away, without waiting for the fetch. Other tab values keep the
        // layout's title text.
        if (tabPosition == 3)
            toolbarTitle.setText(labelTab3);
        else if (tabPosition == 4)
            toolbarTitle.setText(labelTab4);
        else if (tabPosition == 9)
            toolbarTitle.setText(labelTab9);
        else if (tabPosition == 15)
            toolbarTitle.setText(labelTab15);


        return rootView;
    }

    /**
     * Retrofit calls the interceptor for each request, so the user id and API key are read from
     * prefs at send time. A later login is picked up without rebuilding the adapter. Used by the
     * favorite-removal request.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", ""+prefs.getInt("user_id"));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * Same headers, attached to the default detail service.
     */
    private void addAuthHeaders2(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", ""+prefs.getInt("user_id"));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * Same headers, attached to the English tab-3 service.
     */
    private void addAuthHeaders3(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", ""+prefs.getInt("user_id"));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * Same headers, attached to the English tab-4 service.
     */
    private void addAuthHeaders4(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", ""+prefs.getInt("user_id"));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    /**
     * The same three-view switch the failure callbacks do, used for the offline case.
     */
    private void showEmptyState(){
        mEmptyView.setVisibility(View.VISIBLE);
        mStickyScrollView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Logged-out users are sent to LogInActivity with comingFrom 1702 plus the tab and post id,
     * and no request is made. Offline users get a toast. Otherwise the current favorite status
     * picks removal or addition.
     */
    private void toggleFavorite(final int tab_position, final Context context, String postId, final InterView interView) {

        if (!prefs.getBoolean("log_in")) {
            Intent intent = new Intent(getContext(), LogInActivity.class);
            intent.putExtra("comingFrom",1702);
            intent.putExtra("tab_position", tab_position);
            intent.putExtra("post_id", Integer.parseInt(postId));
            startActivity(intent);
            return;
        }

        if (!NetService.isNetworkAvailable(getActivity())) {
            ZgToast toast = new ZgToast(getActivity());
            toast.setDefaultStyle();
            toast.setMessage(getString(R.string.offline_message));
            toast.show();
            return;
        }
        // The switch sets the position values the favorite APIs take. Tab 3 gives position "8",
        // postPosition "0". Tab 4 gives "6", "0". Tabs 0 and 1 keep position "5" with postPosition
        // "1" or "3". Tab 2 gives "9", "0". Any other tab clears both to empty strings.
        String position = "5";
        String postPosition = "0";
        switch (tab_position) {
            case 0:
                postPosition = "1";
                break;
            case 1:
                postPosition = "3";
                break;
            case 2:
                position="9";
                break;
            case 3:
                position="8";
                break;
            case 4:
                position="6";
                break;
            default:
                position = "";
                postPosition = "";
        }

        if (interView.getFavoriteStatus()) {

            // Removal builds a fresh OkHttpClient rather than httpClient, and sends the post id
            // and position as ints.
            new RestAdapter.Builder()
                    .setEndpoint("https://api.listings.example/apistable22596")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(new OkHttpClient()))
                    .setRequestInterceptor(this::addAuthHeaders)
                    .build()
                    .create(SyncPostService.class)
                    .removeFromFavorite(Integer.parseInt(postId), Integer.parseInt(position), new Callback<JsonObject>() {

                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            if (jsonObject != null) {
                                // The response must contain "success". On 1, the status is cleared
                                // first, then the liker list and icon are redrawn from it.
                                // Otherwise an "error" of 1 shows the server message in a centred
                                // toast.
                                if (jsonObject.get("success").getAsInt() == 1) {
                                    interView.setFavoriteStatus(false);
                                    updatePeopleWhoLike(interView, false);
                                    refreshLikeIcon(interView);

                                } else if (jsonObject.get("error").getAsInt() == 1) {
                                    ZgToast toast = new ZgToast(getActivity(), 0);
                                    toast.setDefaultStyle();
                                    toast.setMessage("" + Html.fromHtml(
                                            Utils.toDisplayText(jsonObject.get("error_msg").getAsString())
                                    ));
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            Utils.handleRetrofitError(getActivity(), error, "Remove Favorite", new JsonObject());
                        }
                    });

        } else {
            // Addition goes through Utils.addFavorite with both position strings and the post id
            // still as text.
            Utils.addFavorite(context, position, postPosition, postId, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (getActivity().isFinishing())
                        return;


                    ZgToast toast = new ZgToast(context, 0);
                    // The success toast shows only if more than 3000 ms have passed since the last
                    // successful like. For example, liking at t=0 shows it; unliking and liking
                    // again at t=2000 does not, and the timestamp moves to 2000.
                    if (jsonObject.get("success").getAsInt() == 1) {
                        if (System.currentTimeMillis() - lastFavoriteToastTime > 3000) {
                            toast.setMessage(""
                                    + Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        lastFavoriteToastTime = System.currentTimeMillis();
                        interView.setFavoriteStatus(true);
                        updatePeopleWhoLike(interView, true);
                        refreshLikeIcon(interView);

                    } else {
                        toast.setDefaultStyle();
                        toast.setMessage("" + Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())));
                        toast.show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    Utils.handleRetrofitError(getActivity(), error, "Property Detail (InterviewDetailFragment) : Add Favorite", new JsonObject());
                }
            });
        }
    }

    /**
     * The accent thumb marks a liked post and the small thumb an unliked one. Either is drawn at
     * the start of the like button.
     */
    private void refreshLikeIcon(Post post) {
        Drawable icon = post.getFavoriteStatus()
                ? getResources().getDrawable(R.drawable.ic_thumb_up_accent_24dp)
                : getResources().getDrawable(R.drawable.ic_thumb_up_small);
        tvLikeBtn.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * Builds an alert dialog from the shared options layout, listing the post's likers through
     * PeopleWhoLikeAdapter. The title uses the display-converted Burmese string, replaced by the
     * English title in the English culture.
     */
    private void showPeopleWhoLikeDialog(Post post) {
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_options, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ZawgyiTextViewWithBold optionTitle = dialogLayout.findViewById(R.id.tv_option_title);
        RecyclerView optionRecyclerView = dialogLayout.findViewById(R.id.rv_options);
        ZawgyiButton mCancelBtn = dialogLayout.findViewById(R.id.mCancelBtn);

        PeopleWhoLikeAdapter likeAdapter = new PeopleWhoLikeAdapter(getActivity(), post.getPeopleWhoLike());
        optionTitle.setText(Utils.toDisplayText(getString(R.string.people_who_like)));
        if (Utils.isEnglishCulture(prefs)) {
            optionTitle.setText(getString(R.string.miniTitlePeopleWhoLike));
        }

        optionRecyclerView.setLayoutManager(layoutManager);
        optionRecyclerView.setAdapter(likeAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogLayout);
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();

        // The dismiss listener is attached after show(), which works because it only runs on a
        // later tap.
        mCancelBtn.setOnClickListener(v -> mAlertDialog.dismiss());
    }
}
