/*
 * Loads one decoration listing by the post id passed in the launching intent, then fills a
 * collapsing-header screen with its photos, video, price, description and agency details. onCreate
 * builds the Retrofit service and requests the listing. On success the JSON "post" is parsed into
 * the post field, and bindPostDetails fills the views and wires the two contact cards. Those cards
 * open either a phone picker (showContactDialog) or the contact form submission
 * (sendContactIfOnline, then sendContactMessage), and both read post, so they are reachable only
 * after a successful load. The culture string in TinyDB picks English or Myanmar messages, and the
 * options menu can change it and restart the list screen.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.InterView;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Fields annotated with BindView are filled by ButterKnife.bind in onCreate, so none of them may
 * be touched before setContentView and bind have run.
 */
public class DecoItemDetailActivity extends AppCompatActivity {
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.toolbar_for_detail)
    Toolbar toolbar;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    /**
     * Suffix appended to the view count by formatViewCount; it is read from resources in onCreate,
     * before any data arrives.
     */
    String viewLabel;

    @BindView(R.id.detailSlideId)
    SliderLayout sliderLayout;
    @BindView(R.id.progressBar)
    FrameLayout progressBar;
    @BindView(R.id.emptyView)
    ZawgyiTextView emptyView;

    @BindView(R.id.listChild)
    FrameLayout childContainer;
    @BindView(R.id.like_and_share)
    LinearLayout likeAndShareContainer;

    @BindView(R.id.cv_make_contact)
    MaterialCardView cvMakeContact;
    @BindView(R.id.post_description)
    ZawgyiTextView postDescription;
    @BindView(R.id.deco_post_id)
    ZawgyiTextViewWithBold decoPostId;
    @BindView(R.id.deco_post_price)
    ZawgyiTextViewWithBold decoPostPrice;

    @BindView(R.id.main_content)
    NestedScrollView stickyScrollView;
    @BindView(R.id.card_view_info)
    CardView cardViewInfo;
    @BindView(R.id.deco_title)
    ZawgyiTextViewWithBold itemTitle;
    @BindView(R.id.m_time)
    ZawgyiTextViewWithBold mSinceTime;
    @BindView(R.id.view_count)
    ZawgyiTextViewWithBold viewCount;
    @BindView(R.id.deco_post_price_container)
    LinearLayout decoPostPriceContainer;
    @BindView(R.id.deco_post_id_container)
    LinearLayout decoPostIdContainer;


    @BindView(R.id.agent_name)
    ZawgyiTextViewWithBold agentName;
    @BindView(R.id.agent_address)
    ZawgyiTextViewWithBold agentAddress;
    @BindView(R.id.agency_card_view)
    CardView agencyCardView;

    @BindView(R.id.agent_photo)
    ImageView agentPhoto;
    @BindView(R.id.agent_photo_card_view)
    CardView cardViewAgentPhoto;

    @BindView(R.id.fbVideoId)
    WebView webView;
    @BindView(R.id.tvFacebookVideo)
    ZawgyiTextView tvFacebookVideo;

    //make contacts
    @BindView(R.id.contactCard)
    MaterialCardView contactCard;

    @BindView(R.id.contactUserName)
    ZawgyiEditText contactUserName;
    @BindView(R.id.contactUserEmail)
    ZawgyiEditText contactUserEmail;
    @BindView(R.id.contactUserPhone)
    ZawgyiEditText contactUserPhone;
    @BindView(R.id.contactDescription)
    ZawgyiEditText contactDescription;
    @BindView(R.id.contactCheckbox)
    ZawgyiCheckBox contactCheckbox;
    /**
     * Checkbox state sent to the server as 1 when checked and 0 otherwise; it is recomputed on
     * every send and also goes into the error report.
     */
    int contactCheckFlag;
    ZgToast toast;
    // end contacts

    String postId,defaultMessage,contactErrorMessage, noNetworkMessage;
    /**
     * Preference store holding "current_culture"; onCreate reads it and the language menu items
     * write it.
     */
    TinyDB tinyDb;

    SyncPostService syncService;
    OkHttpClient httpClient;
    /**
     * Null until the detail request succeeds; the contact listeners that read it are attached only
     * in bindPostDetails, after it has been set.
     */
    InterView post;
    /**
     * Filled from the "tab_position" extra and sent as text with the contact counter request.
     */
    int tabPosition;

    String dialogTitle;

    /**
     * Allows one automatic resend of a contact message per user tap; sendContactIfOnline sets it
     * to true and it is cleared just before the retry.
     */
    private boolean canRetry = true;

    /**
     * Reads the four form fields, shows a progress dialog and posts the message only when
     * Utils.allNonEmpty accepts all four; otherwise the dialog is closed at once and
     * contactErrorMessage is shown. A successful reply clears the form and restores the default
     * description.
     */
    private void sendContactMessage() {
        String name = contactUserName.getText().toString();
        String email = contactUserEmail.getText().toString();
        String phone = contactUserPhone.getText().toString();
        String description = contactDescription.getText().toString();
        if (contactCheckbox.isChecked()) {
            contactCheckFlag = 1;
        } else {
            contactCheckFlag = 0;
        }

        // The dialog is shown before validation, so every branch below, including both callbacks
        // and the retry path, has to dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.toast_sending));
        progressDialog.show();
        if (Utils.allNonEmpty(name, email, phone, description)) {
            // set a default title if the post title is empty
            if (post.getPostTitle().equals("")) {
                post.setPostTitle("Title");
            }
            syncService.sendContactMessage(
                    name,
                    phone,
                    email,
                    description,
                    contactCheckFlag,
                    post.getPostId(),
                    post.getPostSaleRentType(),
                    post.getPostUserID(),
                    post.getPostTitle(),
                    new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            progressDialog.dismiss();
                            if (jsonObject == null) {
                                // empty response, nothing to do
                            } else {
                                // A reply with success 1 counts as delivered; otherwise an error
                                // flag of 1 shows the server's error_msg, and when both flags
                                // differ from 1 nothing is shown.
                                if (jsonObject.get("success").getAsInt() == 1) {
                                    // success message
                                    AppEventsLogger.newLogger(DecoItemDetailActivity.this).logEvent("Send Contact Message About Ad");
                                    final ZgToast successToast = new ZgToast(DecoItemDetailActivity.this);
                                    successToast.setMessage(Utils.zawgyiToUnicode(jsonObject.get("success_msg").getAsString()));
                                    successToast.show();
                                    //make contact fields blank
                                    contactUserName.setText("");
                                    contactUserEmail.setText("");
                                    contactUserPhone.setText("");
                                    // The description goes back to defaultMessage rather than
                                    // empty text, in the language chosen in onCreate.
                                    contactDescription.setText(defaultMessage);
                                    // end contact form send contact fields
                                } else if (jsonObject.get("error").getAsInt() == 1) {

                                    ZgToast errorToast = new ZgToast(DecoItemDetailActivity.this);
                                    errorToast.setDefaultStyle();
                                    // The error text may carry HTML, so it is rendered with
                                    // Html.fromHtml and flattened back to a plain string for the
                                    // toast.
                                    errorToast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(jsonObject.get("error_msg").getAsString())).toString());
                                    errorToast.show();
                                    // error message

                                }

                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // When the activity is closing nothing else is shown; the dialog is
                            // dismissed only while the activity is not yet destroyed, because its
                            // window goes away with it.
                            if(isFinishing()){
                                if(!isDestroyed()) progressDialog.dismiss();
                                return;
                            }
                            // A null message, or one mentioning a reset or a timeout, is treated
                            // as transient and triggers one resend. Example: the first attempt
                            // times out, canRetry becomes false and the form is sent again; if
                            // that also fails, control falls through to the report below.
                            if(canRetry && (error.getMessage() == null || error.getMessage().contains("Connection reset by peer") || error.getMessage().contains("Connection timed out"))){
                                //canRetry is to prevent happening infinite loop
                                canRetry = false;
                                // the retry shows its own progress dialog
                                progressDialog.dismiss();
                                sendContactMessage();
                                return;
                            }
                            progressDialog.dismiss();
                            // report the error together with the contact form data
                            JsonObject json = new JsonObject();
                            json.addProperty("name", name);
                            json.addProperty("phone", phone);
                           json.addProperty("email",email);
                            json.addProperty("description", description);
                            json.addProperty("isCheck", contactCheckFlag);
                            json.addProperty("adsID",post.getPostId());
                            json.addProperty("adsType",post.getPostSaleRentType());
                            json.addProperty("adsUserID",post.getPostUserID());
                            json.addProperty("adsTitle",post.getPostTitle());
                            // The label string names the screen and action in the report handed to
                            // Utils.handleRetrofitError, together with the form data above.
                            Utils.handleRetrofitError(DecoItemDetailActivity.this, error, "Decoration Detail : Contact Message",json);
                        }
                    }
            );
        } else {
            progressDialog.dismiss();
            ZgToast toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(contactErrorMessage);
            toast.show();
        }
    }

    /**
     * Fills every detail view from the parsed post and finally attaches the two contact click
     * listeners; onCreate's success callback calls it once per successful load.
     */
    private void bindPostDetails(final InterView post) {
        // Title, price, description and agency texts all pass through Utils.toDisplayText and then
        // Html.fromHtml, so HTML markup from the server is rendered instead of shown raw.
        itemTitle.setText(Html.fromHtml(Utils.toDisplayText(post.getPostTitle())));
        String sinceTime = formatPostedSince(post.getPostPostedOn());
        mSinceTime.setText(sinceTime);
        String view_count = formatViewCount(String.valueOf(post.getPostViewCount()));
        viewCount.setText(view_count);

        decoPostId.setText(post.getPostId());
        decoPostPrice.setText(Html.fromHtml(Utils.toDisplayText(post.getPostPrice())));
       postDescription.setText(Html.fromHtml(Utils.toDisplayText(post.getPostDescription())));

        // Photo flag 1 shows a 300 dp slider inside the collapsing header; any other value hides
        // it and paints the toolbar red again, undoing the transparent colour set just before this
        // call.
        if (post.getPostHasPhoto() == 1) {
            sliderLayout.setVisibility(View.VISIBLE);
            CollapsingToolbarLayout.LayoutParams layoutParams=
                    new CollapsingToolbarLayout.LayoutParams(
                            CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                            Utils.dpToPx(DecoItemDetailActivity.this, 300)
                    );
            sliderLayout.setLayoutParams(layoutParams);
            final ArrayList<String> sliderImg = (ArrayList<String>) post.getPostPhotos();
            // The same list object is captured by every slide's click listener, so tapping any
            // slide opens the full photo set.
            for (final String urlImg : sliderImg) {
                DefaultSliderView defaultSliderView = new DefaultSliderView(this);
                defaultSliderView
                        .image(urlImg)
                        .setOnSliderClickListener(slider -> openSliderImage(sliderImg, slider))
                        .setScaleType(BaseSliderView.ScaleType.Fit);

                sliderLayout.addSlider(defaultSliderView); // add slider and show
            }
            // Slides change every 8000 ms; with more than one image auto-cycling starts after an
            // 8000 ms delay, a single image is kept still, and an empty list adds no slides and
            // enters neither branch.
            sliderLayout.setDuration(8000);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Stack);
            if (sliderImg.size() > 1) {
                sliderLayout.startAutoCycle(8000, 8000, true);
                sliderLayout.setCustomAnimation(new DescriptionAnimation());
            } else if (sliderImg.size() == 1) {
                sliderLayout.stopAutoCycle();
            }
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.cancelRed));
            sliderLayout.setVisibility(View.GONE);
        }

        // A video id of "0" means no video; any other id loads the embed page in the WebView with
        // JavaScript enabled and reveals the video label.
        if (post.getFbVideoId().equals("0")) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            String videoUrl = buildVideoUrl(post.getFbVideoId());
            webView.loadUrl(videoUrl);
            tvFacebookVideo.setVisibility(View.VISIBLE);
        }

        // Agent flag 1 shows the agency card with its name and address; any other value hides the
        // card.
        if(post.getPostedByAgent() == 1){
            agencyCardView.setVisibility(View.VISIBLE);
            agentName.setText(Html.fromHtml(Utils.toDisplayText(post.getAgencyName())));
           agentAddress.setText(Html.fromHtml(Utils.toDisplayText(post.getAgencyAddress())));
        } else {
            agencyCardView.setVisibility(View.GONE);
        }
        final List<String> agencyContacts = new ArrayList<>();
        Pattern p = Patterns.PHONE;
        Matcher m = p.matcher(post.getAgencyContact());
        while (m.find()){
            agencyContacts.add(m.group());
        }

        // The agency photo is loaded by Picasso and resized to a 120 dp square; without a profile
        // picture its card is hidden.
        if(post.getAgencyHasProfilePic() == 1){
            int photoSize = Utils.dpToPx(this,120);
            cardViewAgentPhoto.setVisibility(View.VISIBLE);
            Picasso.with(this).load(post.getAgencyProfilePicPath()).resize(photoSize,photoSize).into(agentPhoto);
        } else {
            cardViewAgentPhoto.setVisibility(View.GONE);
        }


        // Both listeners capture the post passed in, which is the same object as the post field
        // set by onCreate.
        contactCard.setOnClickListener(
                v -> showContactDialog(post,v)
        );
        cvMakeContact.setOnClickListener(v -> sendContactIfOnline(v));
    }



    /**
     * The id is appended unchanged to the embed address, so the caller must pass the raw id as
     * received from the server.
     */
    private String buildVideoUrl(String facebookId) {
        return "https://www.facebook.com/video/embed?video_id=" + facebookId;
    }

    /**
     * For example, "42" becomes "42", a space, then viewLabel.
     */
    private String formatViewCount(String view_count) {
        return view_count + " " + viewLabel;
    }

    /**
     * Prefixes the server's time text with a fixed English "Since ", whichever culture is active.
     */
    private String formatPostedSince(String time) {
        return "Since " + time;
    }

    /**
     * The opened screen receives every photo URL and starts at the slider's current position,
     * which is read from sliderLayout rather than from the tapped slide view.
     */
    private void openSliderImage(ArrayList<String> sliderImgUrl, BaseSliderView slider){
        Intent i = new Intent(this, SliderImageActivity.class);
        i.putExtra("sliderImgUrl",sliderImgUrl);
        i.putExtra("currentPos",sliderLayout.getCurrentPosition());
        startActivity(i);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the user still places the
     * call; the row position which picks the number from the adapter.
     */
    private void dialPhone(ArrayAdapter<String> arrayAdapter, DialogInterface dialog, int which){
        String phoneNoStr = arrayAdapter.getItem(which);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phoneNoStr));
        startActivity(intent);
    }

    /**
     * Reports the contact tap to the server without waiting for the result, then lists the agency
     * phone numbers in a dialog where tapping one opens the dialer.
     */
    private void showContactDialog(InterView post, View v) {
        // Success needs no handling; a failure is reported unless the activity is finishing.
        syncService.sendContactCounter(postId, String.valueOf(tabPosition), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                if(isFinishing()){
                    return;
                }
                JsonObject json = new JsonObject();
                Utils.handleRetrofitError(DecoItemDetailActivity.this, error, "Decoration Item Details : Click Contact Button", json);
            }
        });
        final List<String> agencyContacts = new ArrayList<>();
        // Each Patterns.PHONE match becomes one row: "09123456, 09987654" yields two numbers
        // because the comma ends a match. With no match the list is empty and the dialog shows
        // only its text and the OK button.
        Pattern p = Patterns.PHONE;
        Matcher m = p.matcher(post.getAgencyContact());
        while (m.find()){
            agencyContacts.add(m.group());
        }
        AlertDialog.Builder b = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Dialog);
        b.setIcon(R.drawable.ic_call_black_24dp);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(DecoItemDetailActivity.this, android.R.layout.simple_selectable_list_item);
        arrayAdapter.addAll(agencyContacts);
        b.setNegativeButton("OK", (dialog, which) -> dialog.dismiss());
        b.setAdapter(arrayAdapter, (dialog, which) -> dialPhone(arrayAdapter,dialog,which));
        View customTitle = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, null, false);
        AlertDialog dialog = b.create();
        dialog.setCustomTitle(customTitle);
        ZawgyiTextViewWithBold textViewWithBold = new ZawgyiTextViewWithBold(this);
        textViewWithBold.setText(dialogTitle);
        textViewWithBold.setTextColor(getResources().getColor(R.color.web_blue));
        textViewWithBold.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),
                getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
        dialog.setView(textViewWithBold);
        // Divider and button styling runs after show(), because AlertDialog creates its button and
        // title views only when first shown and getButton returns null before that.
        dialog.show();
        // The title divider is looked up by its framework resource name, which not every theme
        // provides, hence the null check.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.cancelRed));
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,R.color.black)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.cancelRed));
        dialog.getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Checks connectivity before sending; each tap made while online restores the single retry
     * allowance.
     */
    private void sendContactIfOnline(View v) {
        if(!NetService.isNetworkAvailable(DecoItemDetailActivity.this)){
            ZgToast toast = new ZgToast(DecoItemDetailActivity.this);
            toast.setDefaultStyle();
            toast.setMessage(noNetworkMessage);
            toast.show();
        } else {
            canRetry = true;
            sendContactMessage();
        }
    }

    /**
     * Sets up toolbar and header styling, picks culture-specific messages, builds the Retrofit
     * service and requests the listing; content stays hidden behind the progress bar until the
     * request ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deco_item_detail_activity);
        // Must follow setContentView, since binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_vert_white_24dp));
        // The toolbar starts red while loading; a successful load makes it transparent over the
        // photos.
        toolbar.setBackgroundColor(getResources().getColor(R.color.cancelRed));
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        Typeface typeface = Typeface.createFromAsset(
                getAssets(),
                "pyidaungsu.ttf"
        );
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.titleColor));

        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        // With a transparent expanded title, the app name appears only once the header has
        // collapsed.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbarLayout.setTitle(Utils.toDisplayText(getString(R.string.app_name)));
        setTitle("");

        httpClient = new OkHttpClient();
        postId = getIntent().getStringExtra("post_id");
        // Defaults to 27 when the extra is absent; the value is only forwarded to the contact
        // counter.
        tabPosition =getIntent().getIntExtra("tab_position",27);

        childContainer.setVisibility(View.GONE);
        likeAndShareContainer.setVisibility(View.GONE);
        cardViewInfo.setVisibility(View.GONE);

        // to show the progress bar when opening activity and inserting data into view
        progressBar.setVisibility(View.VISIBLE);
        stickyScrollView.setVisibility(View.GONE);
        decoPostIdContainer.setVisibility(View.VISIBLE);
        decoPostPriceContainer.setVisibility(View.VISIBLE);

        viewLabel = getString(R.string.label_h_view_count);
        tinyDb = new TinyDB(this);
        // Any stored culture containing "en" selects English; other values, including "myanmar"
        // written by the menu, select the Myanmar strings.
        if(tinyDb.getString("current_culture").contains("en")){
            // messages in English
            defaultMessage = getString(R.string.default_message_en);
            contactErrorMessage = getString(R.string.contact_error_message_en);
            noNetworkMessage = getString(R.string.no_network_available_message_en);
        } else {
            // messages in Myanmar language
            noNetworkMessage = getString(R.string.no_network_available_message_my);
            defaultMessage = Utils.toDisplayText(getString(R.string.default_message));
            contactErrorMessage = Utils.toDisplayText(getString(R.string.contact_error_message));
        }

        CertificatePinner certificatePinner =
                new CertificatePinner.Builder()
                        .add("https://www.listings.example/")
                        .build();
        httpClient.setCertificatePinner(certificatePinner);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();
        // The service is created before the request below, and the contact listeners that also use
        // it are wired only after that request succeeds.
        syncService = restAdapter.create(SyncPostService.class);

        // Without a network no request is made: the progress bar is hidden and a toast appears,
        // while the content and the empty view both stay hidden.
        if(NetService.isNetworkAvailable(DecoItemDetailActivity.this)){
            syncService.getDecorationItemDetail(postId, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if(isFinishing()){
                        return;
                    }
                    //to make progress gone when data return
                    progressBar.setVisibility(View.GONE);
                    if(jsonObject == null){
                        // empty response
                        stickyScrollView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // Only success 1 parses the "post" object; an error flag of 1 shows the
                        // server's error_msg in the empty view instead of the content.
                        if(jsonObject.get("success").getAsInt() == 1){
                            // to show contents when data return
                            stickyScrollView.setVisibility(View.VISIBLE);

                            Gson gson = new Gson();
                            post = gson.fromJson(jsonObject.get("post"), InterView.class);
                            // The toolbar is made transparent before binding so that
                            // bindPostDetails can turn it red again for posts without photos.
                            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            bindPostDetails(post);

                        } else if(jsonObject.get("error").getAsInt() == 1){
                            stickyScrollView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())));
                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    if(isFinishing()){
                        return;
                    }
                    // The failure is reported with an empty JSON object, and the screen falls back
                    // to the empty view.
                    JsonObject json = new JsonObject();
                    Utils.handleRetrofitError(DecoItemDetailActivity.this, error, "Decoration Item Details", json);
                    progressBar.setVisibility(View.GONE);
                    stickyScrollView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                }
            });
        } else {
            toast = new ZgToast(DecoItemDetailActivity.this);
            toast.setMessage(noNetworkMessage);
            toast.setDefaultStyle();
            toast.show();
            progressBar.setVisibility(View.GONE);
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_on_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen; the two language items store the culture and restart the list
        // screen so that screens are rebuilt with the new strings.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.secret_myanmar_actionbar:
                tinyDb.putString("current_culture","myanmar");
                Intent i = new Intent(this, ItemListActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, this one
                // included, before the list screen starts.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;
            case R.id.secret_en_actionbar:
                tinyDb.putString("current_culture","en");
                Intent intent = new Intent(this, ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            case R.id.check_update:
                if(!NetService.isNetworkAvailable(this)){
                    // The update check needs a network connection; without one, only the notice
                    // is shown.
                    Utils.showToast(this,noNetworkMessage);
                } else {
                    Utils.checkAppVersion(this);
                }
                return true;
            case R.id.abt_app_menu:
                Intent intent1 = new Intent(this, AboutActivity.class);
                startActivity(intent1);
                return true;
        }
        // Each handled item returns true to mark it consumed; any other id goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
