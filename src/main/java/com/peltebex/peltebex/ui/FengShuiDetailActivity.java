/*
 * Shows the detail screen for one post, fetched from a REST service that is chosen by the integer
 * "tab_position" intent extra. onCreate binds the views, picks English or Myanmar strings from
 * "current_culture", and sets section visibility for the tab. It then builds the Retrofit service
 * and sends one detail request that reports to detailCallback. On success the "post" JSON becomes
 * a Post, and bindPostToActivity fills the description, title, share and PDF parts; for tab 3 it
 * also fills the slider, address, map, landmark, facilities, developers, contact and enquiry
 * sections. The fields post, postId, contactNumbers, shareUrl and postService, set in those steps,
 * are later read by the click handlers, which are attached only during binding.
 */
package com.peltebex.peltebex.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Developer;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.AutoResizeTextView;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.XMLReader;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class FengShuiDetailActivity extends AppCompatActivity {

    /**
     * A single detector shared by every instance of the activity. It is passed to the Utils
     * conversion helpers whenever Utils.isUnicodeFontNeeded() is true, so converted text is
     * computed with the same detector everywhere on this screen.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    @BindView(R.id.feng_shui_detail_scrollView)
    StickyScrollView feng_shui_detail_scrollView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold toolbar_title;

    @BindView(R.id.detail_feng_shui)
    ZawgyiTextView detail_feng_shui;

    @BindView(R.id.tvPdf)
    AutoResizeTextView tvPdf;

    @BindView(R.id.layoutPdf)
    LinearLayout layoutPdf;

    /**
     * Set in onCreate from either the English or the Myanmar resources, according to
     * "current_culture". In the Myanmar branch they are converted again when
     * Utils.isUnicodeFontNeeded() is true. The toolbar title and the view-count suffix are taken
     * from these.
     */
    String defaultToolbarTitle, homeDecorationTitle, propertyEventTitle, propertyLawTitle, viewCountSuffix, placeDetailTitle, projectDirectoryTitle, secondaryTitle, tertiaryTitle;

    @BindView(R.id.toolbarCallMenu)
    ImageView toolbarCallMenu;

    @BindView(R.id.feng_shui_detail_title)
    ZawgyiTextViewWithBold feng_shui_detail_title;

    /**
     * Built in onCreate and shared by every RestAdapter created there, including the replacement
     * adapter used for English place details.
     */
    OkHttpClient httpClient;

    @BindView(R.id.mProjectEnquiryName)
    ZawgyiEditText mProjectEnquiryName;

    @BindView(R.id.mProjectEnquiryPhone)
    ZawgyiEditText mProjectEnquiryPhone;

    @BindView(R.id.mProjectEnquiryEmail)
    ZawgyiEditText mProjectEnquiryEmail;

    @BindView(R.id.tvPhoneNo)
    AutoResizeTextView tvPhoneNo;

    @BindView(R.id.cvProjectEnquiryContact)
    MaterialCardView cvProjectEnquiryContact;

    @BindView(R.id.tvToContactLbl)
    ZawgyiTextViewWithBold tvToContactLbl;

    @BindView(R.id.tvYouCanContactLbl)
    ZawgyiTextView tvYouCanContactLbl;

    @BindView(R.id.mProjectEnquiryCardView)
    CardView mProjectEnquiryCardView;

    @BindView(R.id.mProjectDirectoryContactNoCardView)
    MaterialCardView mProjectDirectoryContactNoCardView;

    @BindView(R.id.mProjectEnquiryDescription)
    ZawgyiEditText mProjectEnquiryDescription;

    @BindView(R.id.mProjectAddressTitle)
    ZawgyiTextViewWithBold mProjectAddressTitle;

    @BindView(R.id.mProjectAddress)
    ZawgyiTextViewWithBold mProjectAddress;

    @BindView(R.id.mProjectAddressCardView)
    CardView mProjectAddressCardView;

    @BindView(R.id.mProjectLandmarkCardView)
    CardView mProjectLandmarkCardView;

    @BindView(R.id.mProjectMapTitle)
    ZawgyiTextViewWithBold mProjectMapTitle;

    @BindView(R.id.mProjectLandmarkTitle)
    ZawgyiTextViewWithBold mProjectLandmarkTitle;

    @BindView(R.id.mProjectRegion)
    ZawgyiTextViewWithBold mProjectRegion;

    @BindView(R.id.mProjectTownship)
    ZawgyiTextViewWithBold mProjectTownship;

    @BindView(R.id.mProjectLandmark)
    ZawgyiTextViewWithBold mProjectLandmark;

    @BindView(R.id.mProjectMapWebView)
    WebView mProjectMapWebView;

    @BindView(R.id.mProjectFacilities)
    LinearLayout mProjectFacilities;

    @BindView(R.id.mProjectFacilitiesTitle)
    ZawgyiTextViewWithBold mProjectFacilitiesTitle;

    @BindView(R.id.mProjectFacilitiesCardView)
    CardView mProjectFacilitiesCardView;

    @BindView(R.id.mProjectDeveloper)
    LinearLayout mProjectDeveloper;

    @BindView(R.id.mProjectDeveloperTitle)
    ZawgyiTextViewWithBold mProjectDeveloperTitle;

    @BindView(R.id.cvDescTitleBar)
    MaterialCardView shareCard;

    @BindView(R.id.mProjectSlider)
    SliderLayout mProjectSlider;

    @BindView(R.id.mDate)
    AutoResizeTextView mDate;

    @BindView(R.id.mViewCount)
    AutoResizeTextView mViewCount;

    @BindView(R.id.cvDescForWebView)
    CardView cvDescForWebView;

    @BindView(R.id.webViewDesc)
    WebView webViewDesc;

    @BindView(R.id.mProgressView)
    FrameLayout mProgressView;

    @BindView(R.id.mEmptyView)
    ZawgyiTextView mEmptyView;

    @BindView(R.id.cvPdfForBtn)
    MaterialCardView cvPdfForBtn;

    @BindView(R.id.tvName)
     ZawgyiTextView tvName;

    @BindView(R.id.tvPhoneLbl)
    ZawgyiTextView tvPhoneLbl;

    @BindView(R.id.tvEmail)
    ZawgyiTextView tvEmail;

    @BindView(R.id.tvEnquiryDescLbl)
    ZawgyiTextView tvEnquiryDescLbl;

    /**
     * Filled only in the tab 3 branch of bindPostToActivity, by parsing post.getPostId(). Until
     * then it keeps the int default 0, and that value is what the contact dialogs send to
     * projectContactViewCounter.
     */
    int postId;

    /**
     * Null until detailCallback succeeds and bindPostToActivity stores the parsed post.
     * submitEnquiry and the PDF button read it, and both are wired up only after that assignment.
     */
    Post post;

    String noNetworkMessage;

    /**
     * Starts as the literal text "null" and is replaced by post.getPostUrl() during binding.
     * sharePost sends whatever the field holds at the time of the click.
     */
    String shareUrl = "null";

    String contactDialogTitle;

    TinyDB tinyDb;

    ZgToast toast;
    String enquiryFailedMessage;
    /**
     * Created in onCreate. For tab 16 with an English culture it is replaced by a service on a
     * different endpoint, and the contact counter and enquiry calls then use that replacement as
     * well.
     */
    SyncPostService postService;
    SupportMapFragment mapFragment;
    /**
     * Starts empty, so a contact dialog opened before binding lists no numbers. bindPostToActivity
     * replaces it with the split contact string, and both contact dialogs add its items to their
     * adapters.
     */
    List contactNumbers = new ArrayList<>();

    /**
     * Holds the map handed to setupMap once SupportMapFragment reports it ready; it is null before
     * that and in the minimal layout.
     */
    GoogleMap googleMap;

    /**
     * The most recently started image download. It is also in imageGetterTasks, so onDestroy
     * cancels it through both references.
     */
    ImageGetterAsyncTask imageGetterTask;

    /**
     * Every image task started by loadHtmlImage or loadTextImage, so all of them can be cancelled.
     */
    List<ImageGetterAsyncTask> imageGetterTasks = new ArrayList<>();

    /**
     * One callback shared by all six detail requests in onCreate. Each handler first checks
     * isFinishing() so that views of a closing activity are not touched after a late network
     * reply.
     */
    retrofit.Callback detailCallback = new retrofit.Callback<JsonObject>() {
        @Override
        public void success(JsonObject result, Response response) {

            if(isFinishing()){
                return;
            }

            // A null body is treated like a failure: the empty message replaces both the progress
            // view and the scroll view.
            if(result == null){
                mEmptyView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
                feng_shui_detail_scrollView.setVisibility(View.GONE);
                return;
            }

            // The post is read from the "post" member of the response object and mapped onto Post
            // by a fresh Gson instance. This local shadows the field until bindPostToActivity
            // stores it.
            JsonElement postE = result.get("post");
             Post post = new Gson().fromJson(postE, Post.class);

            // The progress overlay is hidden before binding, so the content becomes visible while
            // sections are still being filled.
            mProgressView.setVisibility(View.GONE);
            bindPostToActivity(post);
        }

        @Override
        public void failure(RetrofitError error) {

            if(isFinishing()){
                return;
            }

            // The error goes to Utils.handleRetrofitError with a screen tag and an empty payload.
            // The same empty state as for a null body is then shown.
            Utils.handleRetrofitError(FengShuiDetailActivity.this, error, "FengShuiDetailActivity : Details", new JsonObject());

            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
            feng_shui_detail_scrollView.setVisibility(View.GONE);
        }
    };

    /**
     * Stores the post in the field, fills the tab 3 project sections when that tab is active, and
     * then fills the parts common to every tab: share link, view count, description, title and PDF
     * button. Each section with a "has" flag that does not contain "yes" is hidden, undoing the
     * visibility preset in onCreate.
     */
    private void bindPostToActivity(Post mDetailPost) {
        post = mDetailPost;

        // The tab is read from the intent again rather than from a field. A missing extra gives
        // -1, which skips every project directory section.
        if(getIntent().getIntExtra("tab_position", -1) == 3){
            postId = Integer.parseInt(post.getPostId());

            if(post.getPostHasPhoto().intValue() > 0){
                // The slider gets a fixed 240dp height only when the post reports photos;
                // otherwise it is hidden.
                LinearLayout.LayoutParams mImageViews = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(this, 240));
                mProjectSlider.setLayoutParams(mImageViews);

                // Each photo URL becomes one slide scaled with CenterInside. The list is raw, so
                // every element is cast to String.
                for (int i = 0; i < post.getPostPhotos().size(); i++) {
                    DefaultSliderView textSliderView = new DefaultSliderView(FengShuiDetailActivity.this);
                    textSliderView
                            .image((String) post.getPostPhotos().get(i))
                            .setScaleType(BaseSliderView.ScaleType.CenterInside);
                    mProjectSlider.addSlider(textSliderView);
                }

                // Each slide lasts 8000 ms. The center-bottom indicator and the stack transformer
                // are applied whatever the photo count.
                mProjectSlider.setDuration(8000);
                mProjectSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mProjectSlider.setPresetTransformer(SliderLayout.Transformer.Stack);

                // Auto-cycling, with an 8 s delay and an 8 s period, runs only with two or more
                // photos. With exactly one it is stopped. With an empty list despite the photo
                // flag, neither call is made.
                if(post.getPostPhotos().size() > 1){
                    mProjectSlider.startAutoCycle(8000, 8000, true);
                    mProjectSlider.setCustomAnimation(new DescriptionAnimation());
                }else if(post.getPostPhotos().size() == 1){
                    mProjectSlider.stopAutoCycle();
                }

            }else{
                mProjectSlider.setVisibility(View.GONE);
            }

            // The flag is matched with contains, so any value holding "yes" counts as true.
            if(post.getPostHasAddress().contains("yes")){
                // Each text is first set from the Unicode conversion and then overwritten with the
                // Zawgyi conversion when Utils.isUnicodeFontNeeded() is true. In the first pass
                // the township name is set as received, with no conversion.
                mProjectRegion.setText(Utils.zawgyiToUnicode(post.getPostRegionName()));
                mProjectTownship.setText(post.getPostTownshipName());
                String postAddress = post.getPostAddress();
                mProjectAddress.setText(Html.fromHtml(Utils.zawgyiToUnicode(postAddress)));

                if (Utils.isUnicodeFontNeeded()) {
                    mProjectRegion.setText(Utils.unicodeToZawgyiWithDetector(detector, post.getPostRegionName()));
                    mProjectTownship.setText(Utils.unicodeToZawgyiWithDetector(detector, post.getPostTownshipName()));
                    mProjectAddress.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, postAddress)));
                }
            }else{
                mProjectAddressTitle.setVisibility(View.GONE);
                mProjectAddressCardView.setVisibility(View.GONE);
            }

            // For a post whose country value is 1, region and township are hidden even though the
            // address card stays visible.
            if(post.getPostCountry() == 1){
                mProjectRegion.setVisibility(View.GONE);
                mProjectTownship.setVisibility(View.GONE);
            }

            // mapFragment is null only in the minimal layout. In that case no map is shown at all,
            // native or web.
            if(mapFragment == null){
                mProjectMapWebView.setVisibility(View.GONE);
            }else{
                // With Play Services present the native map is used and the web view hidden.
                // Otherwise the web view loads a map page.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                    mapFragment.getView().setVisibility(View.VISIBLE);
                    mProjectMapWebView.setVisibility(View.GONE);
                    // getMapAsync calls back on the main thread once the map is ready, and
                    // setupMap then places the marker and camera.
                    mapFragment.getMapAsync(googleMap -> {setupMap(post, googleMap);
                    });
                }
                else{
                    // Without Play Services the location is shown in a web view instead
                    ProgressDialog dialog = new ProgressDialog(this);
                    // The progress dialog is only prepared here. It is shown when the first page
                    // starts loading and dismissed when a page finishes.
                    dialog.setMessage(getResources().getString(R.string.loading));
                    mapFragment.getView().setVisibility(View.GONE);
                    mProjectMapWebView.setVisibility(View.VISIBLE);

                    // JavaScript is enabled for the map page, and zoom, overview mode and wide
                    // viewport let the page fit the view and be pinch-zoomed.
                    mProjectMapWebView.getSettings().setJavaScriptEnabled(true);
                    mProjectMapWebView.getSettings().setBuiltInZoomControls(true);
                    mProjectMapWebView.getSettings().setSupportZoom(true);
                    mProjectMapWebView.getSettings().setLoadWithOverviewMode(true);
                    mProjectMapWebView.getSettings().setUseWideViewPort(true);
                    mProjectMapWebView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            // isShowing guards keep repeated start and finish events, for example
                            // during redirects, from showing or dismissing the dialog twice.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);

                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }
                    });

                    mProjectMapWebView.setWebChromeClient(new WebChromeClient());

                    // The query is built from the raw latitude and longitude strings, for example
                    // "q=16.8,96.1&z=25". If a value is not numeric, the text is still sent as it
                    // stands.
                    mProjectMapWebView.loadUrl("http://maps.google.com/maps?q=" + post.getPostLocationLat() + "," + post.getPostLocationLong() + "&z=25");
                }
            }

            // Landmark HTML is rendered through UlTagHandler so that list markup becomes bullet
            // lines in the text view.
            if(post.getPostHasLandMark().contains("yes")){

                mProjectLandmark.setText(Html.fromHtml(Utils.zawgyiToUnicode(post.getPostLandMark()), null, new UlTagHandler()));

                if (Utils.isUnicodeFontNeeded()) {
                    mProjectLandmark.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, post.getPostLandMark()), null, new UlTagHandler()));
                }
            }else{
                mProjectLandmarkTitle.setVisibility(View.GONE);
                mProjectLandmarkCardView.setVisibility(View.GONE);
            }

            if(post.getPostHasFacility().contains("yes")){

                // Each facility string becomes one checked checkbox. Checked and not clickable,
                // the boxes act as a read-only list appended to mProjectFacilities.
                for(int i = 0; i < post.getPostFacility().size(); i++){
                    ZawgyiCheckBox cb = new ZawgyiCheckBox(this);

                    cb.setText(Utils.zawgyiToUnicode((String) post.getPostFacility().get(i)));

                    if (Utils.isUnicodeFontNeeded()) {
                        cb.setText(Utils.unicodeToZawgyiWithDetector(detector, (String) post.getPostFacility().get(i)));
                    }

                    cb.setChecked(true);
                    cb.setClickable(false);
                    mProjectFacilities.addView(cb);
                }
            }else{
                mProjectFacilitiesTitle.setVisibility(View.GONE);
                mProjectFacilitiesCardView.setVisibility(View.GONE);
            }

            if(post.getPostHasContact().contains("yes")){
                // Split on "/" or ",": for example "111/222,333" gives "111", "222" and "333".
                // Pieces are not trimmed, so "111, 222" keeps " 222" with its leading space.
                // Arrays.asList returns a fixed-size list.
                contactNumbers = Arrays.asList(post.getPostContact().split("[/,]"));
                // Both the toolbar phone icon and the contact card open a contact dialog. If there
                // is no contact, only the card is hidden, and the toolbar icon keeps its layout
                // visibility.
                toolbarCallMenu.setVisibility(View.VISIBLE);
                toolbarCallMenu.setOnClickListener(view -> showContactDialog(view));
                mProjectDirectoryContactNoCardView.setVisibility(View.VISIBLE);
                mProjectDirectoryContactNoCardView.setOnClickListener(view -> showContactDialogFromCard(view));
            }else{
                mProjectDirectoryContactNoCardView.setVisibility(View.GONE);
            }

            // A raw list whose items are cast to Developer. The loop runs over its size, gated by
            // the separate developer count being above zero.
            List developerList = post.getPostDeveloper();

            if(post.getPostNumDeveloper() > 0){
                for(int i = 0; i < developerList.size(); i++){
                    // One row is inflated per developer with no parent. The name view in the row
                    // reuses the id toolbar_title.
                    View rowView = getLayoutInflater().inflate(R.layout.row_of_developer, null, false);

                    MaterialCardView developerCardView = rowView.findViewById(R.id.developerCardView);
                    ZawgyiTextViewWithBold developerName = rowView.findViewById(R.id.toolbar_title);
                    ImageView targetImage = rowView.findViewById(R.id.targetImage);
                    ImageView profilePic = rowView.findViewById(R.id.profilePic);
                    ZawgyiTextView developerAddress = rowView.findViewById(R.id.dev_address);
                    developerName.setClickable(true);
                    targetImage.setVisibility(View.GONE);

                    // A null name leaves the row's layout text. Otherwise the same two-step
                    // conversion as the address is applied.
                    if(((Developer) developerList.get(i)).getDeveloperName() != null){
                        developerName.setText(Utils.zawgyiToUnicodeWithDetector(detector, ((Developer) developerList.get(i)).getDeveloperName()));

                        if (Utils.isUnicodeFontNeeded()) {
                            developerName.setText(Utils.unicodeToZawgyiWithDetector(detector, ((Developer) developerList.get(i)).getDeveloperName()));
                        }
                    }

                    developerName.setTextColor(getResources().getColor(R.color.transparent_red));

                    // A final copy of the loop index is needed because the click lambda captures
                    // it.
                    final int devPosition = i;

                    developerCardView.setOnClickListener(v -> openDeveloperLink(developerList, devPosition, v));

                    // Picasso loads the profile picture asynchronously into the row's ImageView.
                    // Without the "yes" flag the image view is hidden.
                    if(((Developer) developerList.get(i)).getDeveloperHasProfilePic().contains("yes")){
                        Picasso.with(this)
                                .load(((Developer) developerList.get(i)).getDeveloperProfilePic())
                                .into(profilePic);
                    }else{
                        profilePic.setVisibility(View.GONE);
                    }

                    // The address gets 14dp padding on every side before its converted HTML text
                    // is set.
                    developerAddress.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_14), getResources().getDimensionPixelOffset(R.dimen.dp_14), getResources().getDimensionPixelOffset(R.dimen.dp_14),getResources().getDimensionPixelOffset(R.dimen.dp_14));
                    if(((Developer) developerList.get(i)).getDeveloperAddress() != null){
                        developerAddress.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(detector, ((Developer) developerList.get(i)).getDeveloperAddress())));

                        if (Utils.isUnicodeFontNeeded()) {
                            developerAddress.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, ((Developer) developerList.get(i)).getDeveloperAddress())));
                        }
                    }

                    mProjectDeveloper.addView(rowView);

                }
            }else{
                mProjectDeveloperTitle.setVisibility(View.GONE);
            }

            // The enquiry submit button is wired only for project directory posts, since the
            // enquiry card is hidden on other tabs.
            cvProjectEnquiryContact.setOnClickListener(v -> submitEnquiry(v));

        }

        // From here on every tab runs the same steps.
        shareUrl = post.getPostUrl();

        // The count and suffix are joined with a space, for example 12 becomes "12 " followed by
        // viewCountSuffix.
        mViewCount.setText(post.getPostViewCount() + " " + viewCountSuffix);

        shareCard.setOnClickListener(v -> {
            sharePost(v);
        });

        // Descriptions containing an iframe go to a WebView, because embedded frames need a
        // browser view. Everything else is rendered as Spanned HTML in the text view.
        if(post.getPostDescription().contains("<iframe")){
            try{
                detail_feng_shui.setVisibility(View.GONE);
                cvDescForWebView.setVisibility(View.VISIBLE);

                webViewDesc.getSettings().setJavaScriptEnabled(true);

                String data = post.getPostDescription();

                // replaceAll treats its first argument as a regular expression. These two plain
                // patterns add a 100% width attribute to image and iframe tags so that they scale
                // to the WebView width.
                data = data.replaceAll("<img ", "<img width='100%'");
                data = data.replaceAll("<iframe ", "<iframe  width='100%'");

                // For a full HTML document, a head with an @font-face rule pointing at a font in
                // the app assets is inserted right after the html tag. The font is chosen by
                // detecting the script of the text stripped from the original description. The
                // replacement is applied to the width-adjusted copy.
                if(data.contains("<html>")){

                    String zawData = Html.fromHtml(post.getPostDescription()).toString();

                    if(Utils.isZawgyiText(zawData)){
                        zawData = data.replaceAll("<html>","<html><head><style type='text/css'>@font-face {font-family: Unicode;" +
                                "src: url('file:///android_asset/pyidaungsu.ttf')}body{font-family: Unicode;}</style></head>");
                    }
                    else{
                        // The brand string is compared only in exact upper or lower case. Both
                        // brands checked get the same asset font.
                        String brand = android.os.Build.BRAND;
                        if (brand.contains("OPPO") || brand.contains("oppo")) {
                            zawData = data.replaceAll("<html>","<html><head><style type='text/css'>@font-face {font-family: Zawgyi;" +
                                    "src: url('file:///android_asset/zawgyi_for_oppo.ttf')}body{font-family: Zawgyi;}</style></head>");
                        }else if (brand.contains("VIVO") || brand.contains("vivo")) {
                            zawData = data.replaceAll("<html>","<html><head><style type='text/css'>@font-face {font-family: Zawgyi;" +
                                    "src: url('file:///android_asset/zawgyi_for_oppo.ttf')}body{font-family: Zawgyi;}</style></head>");
                        } else {
                            // Both sub-branches load zawgyi.ttf and differ only by the format hint
                            // added when Utils.isUnicodeFontNeeded() is true.
                            if (!Utils.isUnicodeFontNeeded()) {
                                zawData = data.replaceAll("<html>","<html><head><style type='text/css'>@font-face {font-family: Zawgyi;" +
                                        "src: url('file:///android_asset/zawgyi.ttf') }body{font-family: Zawgyi;}</style></head>");
                            }else{

                                zawData = data.replaceAll("<html>","<html><head><style type='text/css'>@font-face {font-family: Zawgyi;" +
                                        "src: url('file:///android_asset/zawgyi.ttf') format('ttf')}body{font-family: Zawgyi;}</style></head>");
                            }
                        }
                    }

                    data = zawData;
                }else{
                    // HTML fragments without an html tag get no injected font and are passed
                    // through Utils.toDisplayText instead.
                    data = Utils.toDisplayText(data);
                }

                // With a null base URL and a null encoding, the markup is loaded as given. The
                // injected asset font URLs point into the app's asset folder.
                webViewDesc.loadDataWithBaseURL(null, data, "text/html;", null, null);

            }catch(Exception e){

                // Any exception in the WebView path falls back to text view rendering, with the
                // same font choice and images fetched by loadHtmlImage.
                e.printStackTrace();
                detail_feng_shui.setVisibility(View.VISIBLE);
                cvDescForWebView.setVisibility(View.GONE);

                //Unicode Checking
                String zawData = Html.fromHtml(post.getPostDescription()).toString();
                if(Utils.isZawgyiText(zawData)){
                    // When Utils.isZawgyiText reports true, the pyidaungsu asset is used;
                    // otherwise the zawgyi asset is used, the same mapping as in the WebView
                    // branch.
                    detail_feng_shui.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"));
                }else {
                    detail_feng_shui.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"));
                }

                detail_feng_shui.setText(Html.fromHtml(post.getPostDescription(), this::loadHtmlImage, new UlTagHandler()));
            }
        }else{
            // LinkMovementMethod makes links inside the Spanned description clickable.
            detail_feng_shui.setMovementMethod(LinkMovementMethod.getInstance());

            String zawData = post.getPostDescription();
            // A full HTML document is stripped to plain text before detection, so tags do not take
            // part in the script check.
            if(post.getPostDescription().contains("<html>")){
                zawData = Html.fromHtml(post.getPostDescription()).toString();
            }

            // Long texts are checked on a prefix only: substring(0, 299) takes characters 0 to
            // 298, so a 1000-character text is judged by its first 299 characters. Shorter texts
            // are judged on the HTML-stripped original description.
            if (zawData.length() >= 300) {
                if (Utils.isZawgyiText(zawData.substring(0, 299))) {
                    detail_feng_shui.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"));
                } else {
                    detail_feng_shui.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"));
                }
            } else {
                if (Utils.isZawgyiText(Html.fromHtml(post.getPostDescription()).toString())) {
                    detail_feng_shui.setTypeface(Typeface.createFromAsset(getAssets(), "pyidaungsu.ttf"));
                } else {
                    detail_feng_shui.setTypeface(Typeface.createFromAsset(getAssets(), "zawgyi.ttf"));
                }
            }

            detail_feng_shui.setVisibility(View.VISIBLE);
            cvDescForWebView.setVisibility(View.GONE);
            // Each img tag in the description triggers loadTextImage, which returns a placeholder
            // at once and fills it in later.
            detail_feng_shui.setText(Html.fromHtml(post.getPostDescription(), this::loadTextImage, new UlTagHandler()));
        }

        // The title uses the same two-step conversion as the other post texts.
        feng_shui_detail_title.setText(Html.fromHtml(Utils.zawgyiToUnicode(post.getPostTitle())));
        if (Utils.isUnicodeFontNeeded()) {
            feng_shui_detail_title.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, post.getPostTitle())));
        }

        // The PDF row is hidden for a null or empty URL. The click listener below is attached in
        // both cases.
        if(post.getPdfUrl() == null || post.getPdfUrl().equals("")){
            layoutPdf.setVisibility(View.GONE);
        }else{
            layoutPdf.setVisibility(View.VISIBLE);
        }

        cvPdfForBtn.setOnClickListener(v -> openPdf(post, v));
    }

    // setup map
    private void setupMap(Post post, GoogleMap googleMap){

        // Kept in the field so the map remains reachable after the callback returns.
        this.googleMap = googleMap;

        // Both coordinates must parse as doubles; otherwise parseDouble throws inside the
        // map-ready callback.
        LatLng latLng = new LatLng(Double.parseDouble(post.getPostLocationLat()),Double.parseDouble(post.getPostLocationLong()));

        // The marker is titled with the raw address string and made draggable.
        this.googleMap.addMarker(new MarkerOptions().position(latLng).title(post.getPostAddress())).setDraggable(true);
        // The camera jumps to the point first and then animates to zoom level 16 over 2000 ms.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(16), 2000, null);

        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.g(true);
        uiSettings.a(true);
        uiSettings.d(true);
        uiSettings.e(true);
        uiSettings.h(true);
        uiSettings.f(true);
    }


    /**
     * Sends the current shareUrl as plain text through a chooser titled with the share string.
     */
    private void sharePost(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
    }

    /**
     * Html.fromHtml calls this for tags it does not handle. For example
     * "<ul><li>A</li><li>B</li></ul>" becomes "\n\t•\tA\n\t•\tB\n": each opening li adds a new
     * line with a tab-framed bullet, and a closing ul adds a final new line.
     */
    public class UlTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
            if (tag.equals("ul") && !opening)
                output.append("\n");

            if (tag.equals("li") && opening)
                output.append("\n\t•\t");

        }
    }

    /**
     * Downloads one image off the main thread and then, on the main thread, sizes it into its
     * UrlDrawable placeholder and grows the description text view to fit. As an inner class it
     * holds the activity, which is why onDestroy cancels every task.
     */
    @SuppressLint("StaticFieldLeak")
    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        UrlDrawable urlDrawable;
        String imageUrl;

        public ImageGetterAsyncTask(UrlDrawable d) {
            this.urlDrawable = d;
        }

        /**
         * URL.getContent returns the content object of the response, cast here to InputStream. A
         * different type ends in a ClassCastException, which createDrawable catches.
         */
        private InputStream openStream(String url) throws IOException {
            return (InputStream) URI.create(url).toURL().getContent();
        }

        @Override
        protected Drawable doInBackground(String... params) {
            // Only the first parameter is used, and it is kept in imageUrl.
            this.imageUrl = params[0];
            return createDrawable(imageUrl);
        }

        public Drawable createDrawable(String url) {
            // Try-with-resources closes the stream. Any failure, including an undecodable image
            // that gives a null drawable, ends with null. The 240dp square bounds are temporary
            // and are replaced in onPostExecute.
            try (InputStream is = openStream(url)) {
                Drawable drawable = Drawable.createFromStream(is, "src");
                drawable.setBounds(0, 0, Utils.dpToPx(getApplicationContext() ,240), Utils.dpToPx(getApplicationContext(), 240));
                return drawable;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {

            // On null the placeholder keeps a null image, so it draws nothing and keeps its
            // original size.
            if (result == null)
                return;

            // The width is the text view width minus 50 px, or minus 10 px on screens at most 500
            // px wide. For a 1000 px view on a wide screen: width 950; a portrait image gets
            // height 950 + 240 = 1190 px; a square one gets 950; a landscape one keeps 240dp.
            int targetwidth = detail_feng_shui.getWidth() - 50;
            int targetHeight = Utils.dpToPx(FengShuiDetailActivity.this, 240);
            if (getResources().getDisplayMetrics().widthPixels <= 500) {
                targetwidth = detail_feng_shui.getWidth() - 10;
            }

            if (result.getIntrinsicHeight() > result.getIntrinsicWidth()) {
                targetHeight = targetwidth + 240;
            } else if (result.getIntrinsicHeight() == result.getIntrinsicWidth()) {
                targetHeight = detail_feng_shui.getWidth() - 50;
            }

            // The placeholder needs the same bounds as the image, because the text layout reserves
            // space from the placeholder's bounds while the placeholder draws the image.
            result.setBounds(0, 0, targetwidth, targetHeight);
            urlDrawable.setBounds(0, 0, targetwidth, targetHeight);
            urlDrawable.image = result;

            // The redraw shows the new image, and the added height gives it room. Without clearing
            // ellipsize the enlarged text could still be cut short.
            detail_feng_shui.invalidate();
            detail_feng_shui.setHeight(detail_feng_shui.getHeight() + targetHeight);
            detail_feng_shui.setEllipsize(null);
        }
    }

    // Placeholder that draws the downloaded image once it is available
    public class UrlDrawable extends BitmapDrawable {
        /**
         * Stays null until the download finishes, and draw then does nothing. Once set, every draw
         * delegates to it.
         */
        protected Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }
    }

    /**
     * Used as the Html.ImageGetter of the fallback text path. It returns an empty placeholder at
     * once and starts a task that fills it. Each task is added to the list so that onDestroy can
     * cancel it.
     */
    private Drawable loadHtmlImage(String data) {
        UrlDrawable urlDrawable = new UrlDrawable();
        imageGetterTask = new ImageGetterAsyncTask(urlDrawable);
        imageGetterTasks.add(imageGetterTask);
        imageGetterTask.execute(data);
        return urlDrawable;
    }

    /**
     * Same steps as loadHtmlImage, used as the image getter of the plain text description path.
     */
    private Drawable loadTextImage(String data) {
        UrlDrawable urlDrawable = new UrlDrawable();
        imageGetterTask = new ImageGetterAsyncTask(urlDrawable);
        imageGetterTasks.add(imageGetterTask);
        imageGetterTask.execute(data);
        return urlDrawable;
    }

    /**
     * Without a network a toast is shown in the current culture's language and nothing is opened.
     * Otherwise the URL is passed to WebViewActivity under the "pdf_url" extra.
     */
    private void openPdf(Post post, View v) {

        if(!NetService.isNetworkAvailable(this)){
            Toast toast = new ZgToast(this);

            if(Utils.isEnglishCulture(tinyDb)){
                toast.setText(getString(R.string.no_internet_message_japan));
            }else{
                toast.setText(getString(R.string.no_internet_message));
            }

            toast.show();
            return;
        }

        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("pdf_url", post.getPdfUrl());
        startActivity(i);
    }

    /**
     * Takes the chosen adapter entry and opens the dialer with it prefilled, for example
     * "tel:111". ACTION_DIAL does not place the call itself.
     */
    private void dialNumber(ArrayAdapter arrayAdapter, DialogInterface dialog, int which){
        String strName = (String) arrayAdapter.getItem(which);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+ strName));
        startActivity(intent);
    }

    /**
     * Builds a contact dialog whose rows are contactNumbers. Tapping a row opens the dialer, and
     * OK dismisses the dialog. After showing it, it reports a contact view for postId to the
     * server.
     */
    private void showContactDialog(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FengShuiDetailActivity.this, android.R.style.Theme_Holo_Light_Dialog);
        dialog.setIcon(R.drawable.ic_phone);

        // The adapter overrides getView only to recolor each row's text view.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(FengShuiDetailActivity.this, android.R.layout.simple_selectable_list_item){
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorLightPrimary));
                return view;
            }
        };

        // addAll on an empty contactNumbers adds no rows, so the dialog shows only its title and
        // message.
        arrayAdapter.addAll(contactNumbers);

        dialog.setNegativeButton("OK", (dialog1, which) -> {
            dialog1.dismiss();
        });

        dialog.setAdapter(arrayAdapter, (dialog1, which) -> dialNumber(arrayAdapter, dialog1, which));

        LayoutInflater inflater = LayoutInflater.from(this);

        View title = inflater.inflate(R.layout.dialog_title, null, false);

        // The custom title and the message view are set on the created dialog, not on the builder.
        AlertDialog mDialog = dialog.create();

        mDialog.setCustomTitle(title);

        ZawgyiTextViewWithBold mTextViewWithBold = new ZawgyiTextViewWithBold(this);
        mTextViewWithBold.setText(contactDialogTitle);
        mTextViewWithBold.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTextViewWithBold.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_14), getResources().getDimensionPixelOffset(R.dimen.dp_14), getResources().getDimensionPixelOffset(R.dimen.dp_14),getResources().getDimensionPixelOffset(R.dimen.dp_14));

        mDialog.setView(mTextViewWithBold);

        // The divider, button and background styling comes after show, because the dialog's
        // buttons are not available from getButton before it is shown.
        mDialog.show();

        // The title divider is looked up by resource name and may not exist, hence the null check.
        int dividerId = mDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = mDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.transparent_red));
        }

        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimaryDark)));
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.transparent_red));
        mDialog.getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // A fire-and-forget counter call: success is ignored, and a failure is reported only while
        // the activity is not finishing.
        postService.projectContactViewCounter(postId, new retrofit.Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

                if(isFinishing()){
                    return;
                }

                Utils.handleRetrofitError(FengShuiDetailActivity.this, error, "Click contact in title bar", new JsonObject());
            }
        });
    }

    /**
     * Identical to dialNumber; it is the row handler of the dialog opened from the contact card.
     */
    private void dialContact(ArrayAdapter arrayAdapter, DialogInterface dialog, int which) {
        String strName = (String) arrayAdapter.getItem(which);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+ strName));
        startActivity(intent);
    }

    /**
     * Same dialog, styling and counter call as showContactDialog, with dialContact handling the
     * row taps. Failures are reported under the same tag.
     */
    private void showContactDialogFromCard(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FengShuiDetailActivity.this, android.R.style.Theme_Holo_Light_Dialog);
        dialog.setIcon(R.drawable.ic_phone);

        final ArrayAdapter arrayAdapter = new ArrayAdapter(FengShuiDetailActivity.this, android.R.layout.simple_selectable_list_item){
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorLightPrimary));
                return view;
            }
        };

        arrayAdapter.addAll(contactNumbers);

        dialog.setNegativeButton("OK", (dialog1, which) -> {
            dialog1.dismiss();
        });

        dialog.setAdapter(arrayAdapter, (dialog1, which) -> dialContact(arrayAdapter, dialog1, which));

        LayoutInflater inflater = LayoutInflater.from(this);

        View title = inflater.inflate(R.layout.dialog_title, null, false);

        AlertDialog mDialog = dialog.create();

        mDialog.setCustomTitle(title);

        ZawgyiTextViewWithBold mTextViewWithBold = new ZawgyiTextViewWithBold(this);
        mTextViewWithBold.setText(contactDialogTitle);
        mTextViewWithBold.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTextViewWithBold.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_14), getResources().getDimensionPixelOffset(R.dimen.dp_14), getResources().getDimensionPixelOffset(R.dimen.dp_14),getResources().getDimensionPixelOffset(R.dimen.dp_14));

        mDialog.setView(mTextViewWithBold);

        mDialog.show();

        int dividerId = mDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = mDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.transparent_red));
        }
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimaryDark)));
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.transparent_red));
        mDialog.getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        postService.projectContactViewCounter(postId, new retrofit.Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

                if(isFinishing()){
                    return;
                }

                Utils.handleRetrofitError(FengShuiDetailActivity.this, error, "Click contact in title bar", new JsonObject());
            }
        });
    }

    /**
     * Opens the developer's link with ACTION_VIEW. If no installed app can handle the URI,
     * startActivity throws ActivityNotFoundException.
     */
    private void openDeveloperLink(List developerList, int devPosition, View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(((Developer) developerList.get(devPosition)).getDeveloperLink()));
        startActivity(i);
    }

    /**
     * Sends the enquiry form when a network is available and all four fields pass
     * Utils.allNonEmpty. A progress dialog stays up until the reply, and the activity closes after
     * a reported success.
     */
    private void submitEnquiry(View view) {

        if(!NetService.isNetworkAvailable(this)){
            toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(noNetworkMessage);
            toast.show();
            return;
        }

        String name = mProjectEnquiryName.getText().toString();
        String phone = mProjectEnquiryPhone.getText().toString();
        String email = mProjectEnquiryEmail.getText().toString();
        String description = mProjectEnquiryDescription.getText().toString();

        // All four fields must be non-empty; otherwise the enquiry failed message is shown and
        // nothing is sent.
        boolean filled = Utils.allNonEmpty(name, phone, email, description);

        if(filled){
            ProgressDialog dialog = new ProgressDialog(FengShuiDetailActivity.this);
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.show();

            postService.projectEnquiry(name, phone, email, post.getPostId(), post.getPostTitle(),description, new retrofit.Callback<JsonObject>() {
                @Override
                public void success(JsonObject result, Response response) {

                    if(isFinishing()){
                        return;
                    }

                    // A null reply only dismisses the dialog, with no message.
                    if(result == null){
                        dialog.dismiss();
                        return;
                    }

                    dialog.dismiss();

                    // "success" is checked before "error". If neither is 1, the dialog is
                    // dismissed and nothing else happens.
                    if(result.get("success").getAsInt() == 1){
                        toast = new ZgToast(FengShuiDetailActivity.this);

                        String successMessage =  result.get("success_msg").getAsString();
                        toast.setMessage(Utils.toDisplayText(successMessage));
                        toast.show();
                        // The screen closes after a successful enquiry, while the toast stays
                        // visible.
                        finish();
                    }else if(result.get("error").getAsInt() == 1){
                        toast = new ZgToast(FengShuiDetailActivity.this);

                        String errorMessage =  result.get("error_msg").getAsString();
                        toast.setMessage(Utils.toDisplayText(errorMessage));
                        toast.show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    if(isFinishing()){
                        return;
                    }

                    dialog.dismiss();

                    // The entered form values and the post id and title go with the error report,
                    // under the keys the report uses.
                    JsonObject payload = new JsonObject();
                    payload.addProperty("name", name);
                    payload.addProperty("phone", phone);
                    payload.addProperty("email", email);
                    payload.addProperty("adsID", post.getPostId());
                    payload.addProperty("adsTitle", post.getPostTitle());
                    payload.addProperty("description", description);

                    Utils.handleRetrofitError(FengShuiDetailActivity.this, error, "Project Enquiry", payload);
                }
            });
        }else{
            toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(enquiryFailedMessage);
            toast.show();
        }
    }

    /**
     * Chooses the layout, binds the views, loads the culture strings, presets section visibility
     * and the toolbar title for the tab, and then starts the detail request or shows the offline
     * state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
       // The minimal layout has no map fragment, so mapFragment stays null, which every map branch
       // checks.
       if (Config.useMinLayout) {
            setContentView(R.layout.activity_feng_shui_detail_min);
        } else {
            // Normal Activity
            setContentView(R.layout.activity_feng_shui_detail);

            // For Map Fragment
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mProjectMap);
        }

        new AnalyticsService(this).trackScreen("Feng Shui Detail Screen");

        // Binding has to come after setContentView and before any bound field is used below.
        ButterKnife.bind(this);

        tinyDb = new TinyDB(this);

        // Lifts all thread-policy checks for the main thread, so disk or network work there is not
        // flagged.
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mProgressView.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The culture value is matched with contains("en"), so "en" selects this branch and
        // "myanmar" does not. This branch reads the *_japan label resources.
        if (tinyDb.getString("current_culture").contains("en")) {

            homeDecorationTitle = getResources().getString(R.string.home_decorating_title);
            defaultToolbarTitle = getResources().getString(R.string.default_toolbar_title);
            propertyEventTitle = getResources().getString(R.string.property_event_title);
            propertyLawTitle = getResources().getString(R.string.property_law_title);
            viewCountSuffix = getResources().getString(R.string.view);
            noNetworkMessage = getResources().getString(R.string.no_internet_message_japan);
            placeDetailTitle =  getResources().getString(R.string.place_detail_title);
            projectDirectoryTitle = getResources().getString(R.string.projcet_directory_title);
            secondaryTitle = getResources().getString(R.string.remark);
            enquiryFailedMessage = getResources().getString(R.string.enquiry_failed_message_japan);
            tertiaryTitle = getResources().getString(R.string.property);
            contactDialogTitle = getString(R.string.you_can_contact_title_japan);

            mProjectAddressTitle.setText(getString(R.string.address_japan));
            mProjectMapTitle.setText(getString(R.string.area_map_japan));
            mProjectLandmarkTitle.setText(getString(R.string.landmark_japan));
            mProjectFacilitiesTitle.setText(getString(R.string.facilities_japan));
            mProjectDeveloperTitle.setText(getString(R.string.developer_japan));
            tvPhoneNo.setText(getString(R.string.call_us_japan));
            tvToContactLbl.setText(getString(R.string.to_contact_japan));
            tvYouCanContactLbl.setText(getString(R.string.you_can_contact_japan));
            tvName.setText(getString(R.string.name_japan));
            tvPhoneLbl.setText(getString(R.string.phone_lbl_japan));
            tvEmail.setText(getString(R.string.email_japan));
            tvEnquiryDescLbl.setText(getString(R.string.describe_japan));
            mProjectEnquiryDescription.setText(getResources().getString(R.string.project_enquiry_desc_japan));
            tvPdf.setText(getString(R.string.view_pdf_japan));
        }
        else {
            // Myanmar strings are loaded first and then replaced by Zawgyi conversions when
            // Utils.isUnicodeFontNeeded() is true. tvPdf is set only in that sub-branch.
            noNetworkMessage = getString(R.string.no_internet_message);
            homeDecorationTitle = getResources().getString(R.string.home_decorating_title_myanmar);
            defaultToolbarTitle = getResources().getString(R.string.default_toolbar_title_myanmar);
            propertyEventTitle = getResources().getString(R.string.property_event_title_myanmar);
            propertyLawTitle = getResources().getString(R.string.property_law_title_myanmar);
            viewCountSuffix = getResources().getString(R.string.view_myanmar);
            placeDetailTitle =  getResources().getString(R.string.place_detail_title_myanmar);
            projectDirectoryTitle = getResources().getString(R.string.projcet_directory_title_myanmar);
            secondaryTitle = getResources().getString(R.string.remark_myanmar);
            enquiryFailedMessage = getResources().getString(R.string.enquiry_failed_message_myanmar);
            tertiaryTitle = getResources().getString(R.string.property_myanmar);
            contactDialogTitle = getString(R.string.you_can_contact_title_myanmar);

            mProjectEnquiryDescription.setText(Utils.toDisplayText(getResources().getString(R.string.project_enquiry_desc_myanmar)));

            if (Utils.isUnicodeFontNeeded()) {
                homeDecorationTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.home_decorating_title_myanmar));
                defaultToolbarTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.default_toolbar_title_myanmar));
                propertyEventTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.property_event_title_myanmar));
                propertyLawTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.property_law_title_myanmar));
                viewCountSuffix = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.view_myanmar));
                placeDetailTitle =  Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.place_detail_title_myanmar));
                projectDirectoryTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.projcet_directory_title_myanmar));
                secondaryTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.remark_myanmar));
                enquiryFailedMessage = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.enquiry_failed_message_myanmar));
                tertiaryTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.property_myanmar));
                contactDialogTitle = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.you_can_contact_title_myanmar));
                mProjectEnquiryDescription.setText(Utils.toDisplayText(getResources().getString(R.string.project_enquiry_desc_myanmar)));
                tvPdf.setText(Utils.toDisplayText(getString(R.string.view_pdf)));
            }
        }

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // Both keys are recorded for crash reports; a missing extra is recorded as -1.
        int screenWithPostId = getIntent().getIntExtra("post_id", -1);
        int tabPositionId = getIntent().getIntExtra("tab_position", -1);

        crashlytics.setCustomKey("post_id", screenWithPostId);
        crashlytics.setCustomKey("tab_position_in_mobile", tabPositionId);

        // For tab 3 every project section is shown ahead of time, and bindPostToActivity later
        // hides those the post has no data for.
        if(getIntent().getIntExtra("tab_position", -1) == 3){
            mProjectSlider.setVisibility(View.VISIBLE);
            mProjectAddressTitle.setVisibility(View.VISIBLE);
            mProjectAddressCardView.setVisibility(View.VISIBLE);

            if(mapFragment == null){
                mProjectMapTitle.setVisibility(View.GONE);
                mProjectMapWebView.setVisibility(View.GONE);
            }
            else {
                mProjectMapTitle.setVisibility(View.VISIBLE);
                // The native map and the web view both start visible, and binding then hides the
                // one not used.
                mapFragment.getView().setVisibility(View.VISIBLE);
                mProjectMapWebView.setVisibility(View.VISIBLE);
            }

            mProjectLandmarkTitle.setVisibility(View.VISIBLE);
            mProjectLandmarkCardView.setVisibility(View.VISIBLE);
            mProjectFacilitiesTitle.setVisibility(View.VISIBLE);
            mProjectFacilitiesCardView.setVisibility(View.VISIBLE);
            mProjectFacilities.setVisibility(View.VISIBLE);
            mProjectDeveloperTitle.setVisibility(View.VISIBLE);
            mProjectDeveloper.setVisibility(View.VISIBLE);
            mProjectEnquiryCardView.setVisibility(View.VISIBLE);
            mProjectDirectoryContactNoCardView.setVisibility(View.VISIBLE);
        }else{
            mProjectSlider.setVisibility(View.GONE);
            mProjectAddressTitle.setVisibility(View.GONE);
            mProjectAddressCardView.setVisibility(View.GONE);
            mProjectMapTitle.setVisibility(View.GONE);

            // For Map Fragment
            if (mapFragment != null) {
                mapFragment.getView().setVisibility(View.GONE);
            }

            mProjectMapWebView.setVisibility(View.GONE);
            mProjectLandmarkTitle.setVisibility(View.GONE);
            mProjectLandmarkCardView.setVisibility(View.GONE);
            mProjectFacilitiesTitle.setVisibility(View.GONE);
            mProjectFacilitiesCardView.setVisibility(View.GONE);
            mProjectFacilities.setVisibility(View.GONE);
            mProjectDeveloperTitle.setVisibility(View.GONE);
            mProjectDeveloper.setVisibility(View.GONE);
            mProjectEnquiryCardView.setVisibility(View.GONE);
            mProjectDirectoryContactNoCardView.setVisibility(View.GONE);
        }

        // Tab 8 hides the view count. Tabs 16 and 3 also show the date. Any other or missing tab
        // value falls through to the default feng shui title.
        if(getIntent().getIntExtra("tab_position", -1) == 8){
            // home decoration list's detail
            toolbar_title.setText(homeDecorationTitle);
            mViewCount.setVisibility(View.GONE);
        }else if(getIntent().getIntExtra("tab_position", -1) == 13){
            // property law & form list's detail
            toolbar_title.setText(propertyLawTitle);
            mViewCount.setVisibility(View.VISIBLE);
        }else if(getIntent().getIntExtra("tab_position", -1) == 14){
            // property event list's detail
            toolbar_title.setText(propertyEventTitle);
            mViewCount.setVisibility(View.VISIBLE);
        }else if(getIntent().getIntExtra("tab_position", -1) == 16){
            // place deatil list's detail
            toolbar_title.setText(placeDetailTitle);
            mViewCount.setVisibility(View.VISIBLE);
            mDate.setVisibility(View.VISIBLE);
        }else if(getIntent().getIntExtra("tab_position", -1) == 3){
            // project directory list's detail
            toolbar_title.setText(projectDirectoryTitle);
            mViewCount.setVisibility(View.VISIBLE);
            mDate.setVisibility(View.VISIBLE);
        } else{
            // feng shui post
            toolbar_title.setText(defaultToolbarTitle);
            mViewCount.setVisibility(View.VISIBLE);
        }

        // The activity title is cleared so that only the custom toolbar title view shows text.
        setTitle("");

        httpClient = new OkHttpClient();
        CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.property-portal.example/").build();
        httpClient.setCertificatePinner(certificatePinner);

        // A Retrofit adapter with logging turned off, running on the shared OkHttp client.
        // postService is created from it.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.property-portal.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();

        postService = restAdapter.create(SyncPostService.class);

        // Each tab calls its own service method with the post_id extra, -1 if missing. All except
        // tab 16 also pass the culture suffix from Utils.getCultureSuffix.
        if(NetService.isNetworkAvailable(this)){
            if(getIntent().getIntExtra("tab_position", -1) == 8){

                postService.getHomeDecorationDetailItem(getIntent().getIntExtra("post_id", -1), Utils.getCultureSuffix(tinyDb), detailCallback);
            }else if(getIntent().getIntExtra("tab_position", -1) == 13){

                postService.getPropertyLawDetailItem(getIntent().getIntExtra("post_id", -1), Utils.getCultureSuffix(tinyDb), detailCallback);
            }else if(getIntent().getIntExtra("tab_position", -1) == 14){

                postService.getPropertyEventDetailItem(getIntent().getIntExtra("post_id", -1), Utils.getCultureSuffix(tinyDb), detailCallback);
            }else if(getIntent().getIntExtra("tab_position", -1) == 16){
                // For English place details the adapter is rebuilt on a separate endpoint and
                // postService is replaced, so the later calls on this screen use it too.
                if (tinyDb.getString("current_culture").contains("en")) {
                    restAdapter = new RestAdapter.Builder().setEndpoint("https://www.property-portal.example/apistable22596en")
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .setClient(new OkClient(httpClient))
                            .build();

                    postService = restAdapter.create(SyncPostService.class);
                }

                postService.getPlaceItemDetail(getIntent().getIntExtra("post_id", -1), detailCallback);

            }else if(getIntent().getIntExtra("tab_position", -1) == 3){

                postService.getProjectDirectoryItemDetail(getIntent().getIntExtra("post_id", -1), Utils.getCultureSuffix(tinyDb), detailCallback);
            }else{

                postService.getFengShuiDetail(getIntent().getIntExtra("post_id", -1), Utils.getCultureSuffix(tinyDb), detailCallback);
            }

        }else{
            // Offline, a toast appears immediately, and the empty state replaces the progress view
            // after 1000 ms.
            toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(noNetworkMessage);
            toast.show();

            new Handler().postDelayed(this::showEmptyState, 1000);
        }
    }

    /**
     * The same three visibility changes as a failed or empty detail reply.
     */
    private void showEmptyState() {
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        feng_shui_detail_scrollView.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * cancel(false) does not interrupt a download already running, but a cancelled AsyncTask skips
     * onPostExecute, so no view is resized after destroy. The slider's auto-cycle is stopped too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(imageGetterTask != null)
            imageGetterTask.cancel(false);
        for (ImageGetterAsyncTask task : imageGetterTasks)
            task.cancel(false);

        if(mProjectSlider != null){
            mProjectSlider.stopAutoCycle();
        }
    }

    /**
     * Home closes the screen. Update first checks the network. The two language items store
     * "myanmar" or "en" in "current_culture" and restart ItemListActivity on a cleared task, so
     * every screen reloads its strings.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_about: {
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            }
            case R.id.action_update: {
                if(!NetService.isNetworkAvailable(this)){
                    Utils.showToast(this, getString(R.string.no_internet_message_japan));
                    return true;
                }

                Utils.checkAppVersion(this);

                return true;
            }
            case R.id.action_unicode: {
                tinyDb.putString("current_culture", "myanmar");
                Intent intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
            case R.id.action_english: {
                tinyDb.putString("current_culture", "en");
                Intent intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
