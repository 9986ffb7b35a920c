/*
 * Shows one contact message in detail and lets the user delete it. onCreate keeps the id argument
 * and the host activity. onCreateView binds the views, picks English or Myanmar captions from the
 * stored culture, builds a Retrofit service whose requests carry the stored user id and API key as
 * headers, and fetches the message. The fetch callback parses the message with Gson and fills the
 * views through refreshMessageDetails. The delete menu item confirms first and then calls the same
 * service, so deleting depends on onCreateView having built it. The public static fields record
 * the outcome in class-wide state that outlives this instance.
 */
package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Message;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class ContactMessageDetailFragment extends BaseFragment {

    /**
     * Set to true only after the server reports a successful delete; nothing in this class resets
     * it, so it stays true for later instances in the same process.
     */
    public static boolean messageDeleted = false;
    /**
     * Set to true, together with currentMessageId, once a message has been parsed; like
     * messageDeleted, it is shared by all instances and is not cleared here.
     */
    public static boolean messageLoaded = false;
    /**
     * Holds the id reported by the most recently parsed Message; it stays empty until the first
     * successful fetch.
     */
    public static String currentMessageId = "";
    /**
     * A single detector shared by every Zawgyi/Unicode conversion in this class, passed to each
     * Utils helper that takes one.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    ZawgyiTextViewWithBold mToolbarTitle;
    @BindView(R.id.progressView)
    FrameLayout mProgressView;
    @BindView(R.id.stickyScroll)
    StickyScrollView mStickyScroll;
    @BindView(R.id.emptyList)
    ZawgyiTextView mEmptyView;

    /**
     * These value views are filled by refreshMessageDetails; the lbl* views below hold their
     * captions.
     */
    @BindView(R.id.cp_name)
    ZawgyiTextViewWithBold cp_name;
    @BindView(R.id.cp_email)
    ZawgyiTextViewWithBold cp_email;
    @BindView(R.id.cp_phone)
    ZawgyiTextViewWithBold cp_phone;
    @BindView(R.id.contact_message_sending_time)
    ZawgyiTextViewWithBold contact_message_sending_time;
    @BindView(R.id.contact_message_title)
    ZawgyiTextViewWithBold contact_message_title;
    @BindView(R.id.contact_message_description)
    ZawgyiTextViewWithBold contact_message_description;
    @BindView(R.id.contactLink)
    ZawgyiTextViewWithBold contactLink;
    /**
     * onCreateView sets these captions from the English or Myanmar string resources.
     */
    @BindView(R.id.lblContactName)
    ZawgyiTextView lblContactName;
    @BindView(R.id.lblContactEmail)
    ZawgyiTextView lblContactEmail;
    @BindView(R.id.lblContactPhone)
    ZawgyiTextView lblContactPhone;
    @BindView(R.id.lblSendTime)
    ZawgyiTextView lblSendTime;
    @BindView(R.id.lblContactTitle)
    ZawgyiTextView lblContactTitle;
    @BindView(R.id.lblContactDescription)
    ZawgyiTextView lblContactDescription;
    /**
     * Hidden when the message's post id parses to 0.
     */
    @BindView(R.id.linearContactLink)
    LinearLayout linearContactLink;
    /**
     * Given a click listener, which opens the post's detail screen, only when the post status is
     * not 1.
     */
    @BindView(R.id.cvContactPost)
    MaterialCardView cvContactPost;


    /**
     * Assigned only in the fetch callback, from the "message" field of the response.
     */
    private Message contactMessage;
    /**
     * Built in onCreateView and also used by deleteContactMessage, so it is null until
     * onCreateView has got past building the adapter.
     */
    private SyncPostService syncPostService;
    /**
     * A client for this fragment; onCreateView attaches the pinner before wrapping it in an
     * OkClient.
     */
    private OkHttpClient httpClient = new OkHttpClient();

    /**
     * Replaced on every delete; the callback keeps its own reference through DeleteCallbackClass.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the text form of the int argument, e.g. 42 becomes "42". It stays null when the
     * fragment has no arguments.
     */
    private String postId;
    /**
     * Cast in onCreate, so a host that is not a BaseActivity fails there with a
     * ClassCastException.
     */
    private BaseActivity activity;
    /**
     * Set in onCreate only after the arguments check. It is read for the culture setting, for
     * session expiry, and by the language menu items.
     */
    TinyDB tinyDb;

    /**
     * The id is stored as an int under "post_id". onCreate keeps its string form in postId for deletion,
     * and onCreateView reads the int again for the fetch.
     */
    public static ContactMessageDetailFragment newInstance(int itemId){
        Bundle arguments = new Bundle();
        arguments.putInt("post_id", itemId);
        ContactMessageDetailFragment fragment = new ContactMessageDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Turns on the options menu and stores the host. When there are no arguments it returns before
     * postId and tinyDb are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = (BaseActivity) getActivity();

        if (getArguments() == null) {
            return;
        }
        postId = String.valueOf(getArguments().getInt("post_id"));
        tinyDb = new TinyDB(getActivity());
    }

    /**
     * Adds the menu whose items onOptionsItemSelected handles; it does nothing when either
     * argument is null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu != null && inflater != null) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.contact_message_menu, menu);
        }
    }

    /**
     * Builds the screen and starts the fetch. It returns null, skipping the toolbar setup below,
     * when the host is gone or finishing, or when it is online but has no arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_contact_message_detail, container, false);

        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this,rootView);
        new AnalyticsService(getActivity()).trackScreen("Contact Message Detail Fragment");

        // The progress view stays up until a callback or showEmptyState hides it.
        mProgressView.setVisibility(View.VISIBLE);

        // Any culture value that contains "en" selects the English captions; every other value
        // selects the Myanmar ones.
        if(tinyDb.getString("current_culture").contains("en")){
            lblContactName.setText(getString(R.string.name_en_label));
            lblContactEmail.setText(getString(R.string.email_en_label));
            lblContactPhone.setText(getString(R.string.phone_en_label));
            lblContactTitle.setText(getString(R.string.contact_title_label));
            lblSendTime.setText(getString(R.string.send_time_label));
            lblContactDescription.setText(getString(R.string.description_en_label));
            contactLink.setText(getString(R.string.ad_en_link));
            mToolbarTitle.setText(getString(R.string.contact_message_detail_en_label));
        } else {
            lblContactName.setText(getString(R.string.name_my_label));
            lblContactEmail.setText(getString(R.string.email_my_label));
            lblContactPhone.setText(getString(R.string.phone_my_label));
            lblContactTitle.setText(getString(R.string.contact_title_my_label));
            lblSendTime.setText(getString(R.string.send_time_my_label));
            lblContactDescription.setText(getString(R.string.description_my_label));
            contactLink.setText(getString(R.string.ad_my_link));
            mToolbarTitle.setText(getString(R.string.contact_message_detail_my_label));
            // When this flag is true, each Myanmar caption set just above is overwritten with its
            // unicodeToZawgyiWithDetector conversion.
            if(Utils.isUnicodeFontNeeded()){
                lblContactName.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.name_my_label)));
                lblContactEmail.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.email_my_label)));
                lblContactPhone.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.phone_my_label)));
                lblContactTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.contact_title_my_label)));
                lblSendTime.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.send_time_my_label)));
                lblContactDescription.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.description_my_label)));
                contactLink.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.ad_my_link)));
                mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.contact_message_detail_my_label)));
            }
        }

        // The pinner has to be on httpClient before the adapter below wraps the client.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();

        httpClient.setCertificatePinner(certificatePinner);
        // The credentials are read once here and captured by the interceptor, so every request
        // from this adapter sends the values stored when the view was created.
        TinyDB tinyDB = new TinyDB(getActivity());
        // The int is sent as text, e.g. 7 becomes "7", because header values are strings.
        final String myId = String.valueOf(tinyDB.getInt("user_id"));
        final String myAPIKey = tinyDB.getString("user_api_key");
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(request -> {
                    request.addHeader("user_id", myId);
                    request.addHeader("user_api_key", myAPIKey);
                })
                .build();

        syncPostService = adapter.create(SyncPostService.class);

        // The service already exists at this point, even in cases where no view is returned.
        if (getActivity() == null || getActivity().isFinishing()){ return null;}

        if (NetService.isNetworkAvailable(getActivity())) {
            mEmptyView.setVisibility(View.GONE);
            mStickyScroll.setVisibility(View.VISIBLE);

            if (getArguments() == null) { return  null;}

            int post_id = getArguments().getInt("post_id");
            // The callback runs after the request finishes, and each path first checks that the
            // host is still present.
            syncPostService.getContactMessageDetail(post_id, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject itemsJsonArray, Response response) {
                    if (getActivity() == null || getActivity().isFinishing()){ return;}
                    // A null body shows the empty view but leaves the scroll view visible.
                    if (itemsJsonArray == null){
                        mEmptyView.setVisibility(View.VISIBLE);
                        mProgressView.setVisibility(View.GONE);
                    }
                    else {
                        mProgressView.setVisibility(View.GONE);
                        // Error 401 goes to the session handler and shows no content. Error 1 puts
                        // error_msg, converted from Zawgyi to Unicode, into the empty view. Any
                        // other body is read as a message: for example,
                        // {"error":1,"error_msg":"x"} ends in the empty view, while a body without
                        // "error" is parsed.
                        if (itemsJsonArray.get("error") != null && itemsJsonArray.get("error").getAsInt() == 401) {
                            Utils.handleSessionExpired(requireContext(), tinyDb);
                            return;
                        }
                        if (itemsJsonArray.get("error") != null && itemsJsonArray.get("error").getAsInt() == 1) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mStickyScroll.setVisibility(View.GONE);
                            mEmptyView.setText(Utils.zawgyiToUnicode(itemsJsonArray.get("error_msg").getAsString()));
                        }
                        else {
                            Gson gson = new Gson();
                            // Gson maps the object under the "message" key onto Message.
                            contactMessage = gson.fromJson(itemsJsonArray.get("message"), Message.class);
                            currentMessageId = contactMessage.getMessageId();
                            messageLoaded = true;
                            refreshMessageDetails(contactMessage);
                            // Set only after the views have been filled without an exception.
                            Config.contactMessageViewed = true;
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()){ return;}
                    // The error handler receives an empty JsonObject as its extra data.
                    Utils.handleRetrofitError(getActivity(), error, "Contact Message Details", new JsonObject());
                    mEmptyView.setVisibility(View.VISIBLE);
                    mProgressView.setVisibility(View.GONE);
                    mStickyScroll.setVisibility(View.GONE);
                }
            });

        }
        else {
            // When offline, no fetch is made and the empty state appears one second later through
            // a Handler on this thread's looper.
            new Handler().postDelayed(this::showEmptyState, 1000);
        }

        // The toolbar becomes the action bar, showing an up arrow drawn with the back icon;
        // onOptionsItemSelected finishes the host when it is tapped.
        activity.setSupportActionBar(mToolbar);
        activity.setTitle(R.string.contact_message_detail_my_label);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_icon);
        }

        return rootView;
    }

    /**
     * Fills the value views from a parsed message. Name, title and description are first converted
     * from Zawgyi to Unicode; when isUnicodeFontNeeded is true, each is overwritten with a
     * Unicode-to-Zawgyi conversion of the raw value, not of the text just set. Email, phone and
     * date are shown as given.
     */
    private void refreshMessageDetails(Message messageDetail) {

        cp_name.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,messageDetail.getMessageSenderName()));
        if(Utils.isUnicodeFontNeeded()){
            cp_name.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,messageDetail.getMessageSenderName()));
        }
        cp_email.setText(messageDetail.getMessageSenderEmail());
        cp_phone.setText(messageDetail.getMessageSenderPhone());
        contact_message_sending_time.setText(messageDetail.getMessageSentDate());
        // The post id must be an integer string, otherwise parseInt throws NumberFormatException
        // here; "0" hides the link row.
        if(Integer.parseInt(messageDetail.getMessagePostId()) == 0){
            linearContactLink.setVisibility(View.GONE);
        }

        // This plain title is shown unless one of the branches below replaces it.
        contact_message_title.setText(messageDetail.getMessageTitle());

        // Title with a Zawgyi-encoded prefix: show the rest after the Unicode prefix
        if (messageDetail.getMessageTitle().contains("\u1006\u1000\u1039\u101e\u103c\u101a\u1039\u1031\u1019\u1038\u103b\u1019\u1014\u1039\u1038\u103b\u1001\u1004\u1039\u1038 - ")){

            // The prefix holds only letters, spaces and a hyphen, so split matches it literally.
            // When the title starts with the prefix, the result is ["", rest], and index 1 is the
            // text after it.
            String[] titlePart = messageDetail.getMessageTitle().split("\u1006\u1000\u1039\u101e\u103c\u101a\u1039\u1031\u1019\u1038\u103b\u1019\u1014\u1039\u1038\u103b\u1001\u1004\u1039\u1038 - ");
            if (titlePart.length > 1) {
                String titleText = titlePart[1];
                // The prefix is shown in one fixed spelling and only the rest goes through the
                // detector. With the font flag, the prefix and the rest are converted to Zawgyi
                // separately and then joined.
                contact_message_title.setText("\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - "+Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,titleText));

                if(Utils.isUnicodeFontNeeded()){
                    contact_message_title.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,"\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - ")+ Utils.unicodeToZawgyiWithDetector(zawgyiDetector,titleText));

                }
            } else {
                // This branch is reached when only empty text follows the prefix, e.g. a title
                // that ends with it, because split drops trailing empty parts; the whole title is
                // then converted as in the plain case.
                contact_message_title.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,messageDetail.getMessageTitle()));
                if(Utils.isUnicodeFontNeeded()){
                    contact_message_title.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,messageDetail.getMessageTitle()));
                }
            }
        }
        // Title with the other Zawgyi spelling of the prefix
        else if (messageDetail.getMessageTitle().contains("\u1006\u1000\u1039\u107e\u101e\u101a\u1039\u1031\u1019\u1038\u103a\u1019\u108f\u1039\u1038\u103a\u1001\u1004\u1039\u1038 - ")){

            // Handled the same way as the branch above, and shows the same prefix spelling.
            String[] titlePart = messageDetail.getMessageTitle().split("\u1006\u1000\u1039\u107e\u101e\u101a\u1039\u1031\u1019\u1038\u103a\u1019\u108f\u1039\u1038\u103a\u1001\u1004\u1039\u1038 - ");
            if (titlePart.length > 1) {
                String titleText = titlePart[1];
                contact_message_title.setText("\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - "+Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,titleText));

                if(Utils.isUnicodeFontNeeded()){
                    contact_message_title.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,"\u1006\u1000\u103a\u101e\u103d\u101a\u103a\u1019\u1031\u1038\u1019\u103c\u1014\u103a\u1038\u1001\u103c\u1004\u103a\u1038 - ")+ Utils.unicodeToZawgyiWithDetector(zawgyiDetector,titleText));
                }
            } else {
                contact_message_title.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,messageDetail.getMessageTitle()));

                if(Utils.isUnicodeFontNeeded()){
                    contact_message_title.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,messageDetail.getMessageTitle()));
                }
            }
        } else {
            // A title with neither prefix gets the same two-step conversion as the sender name.
            contact_message_title.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,messageDetail.getMessageTitle()));
            if(Utils.isUnicodeFontNeeded()){
                contact_message_title.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,messageDetail.getMessageTitle()));
            }
        }

        contact_message_description.setText(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector,messageDetail.getMessageDescription()));
        if(Utils.isUnicodeFontNeeded()){
            contact_message_description.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,messageDetail.getMessageDescription()));
        }


        // Status 1 recolours the link and puts in the delete-link caption for the current culture,
        // converted to Zawgyi when the font flag asks for it.
        if (messageDetail.getPostStatus() == 1) {
            contactLink.setTextColor(getResources().getColor(R.color.colorHotPink));
            if(tinyDb.getString("current_culture").contains("en")){
                contactLink.setText(getResources().getString(R.string.ad_en_delete_link));
            } else {
                contactLink.setText(getString(R.string.ad_my_delete_link));
                if(Utils.isUnicodeFontNeeded()){
                    contactLink.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector,getString(R.string.ad_my_delete_link)));
                }
            }
        }

        // For status 1 no listener is set here, so tapping the card does nothing.
        if (messageDetail.getPostStatus() != 1) cvContactPost.setOnClickListener(view -> openPostDetail(messageDetail,view));

    }

    /**
     * Type 27 opens DecoItemDetailActivity with post_id as the raw string. Every other type opens
     * ItemDetailActivity with post_id parsed to an int, plus a where_from extra naming this
     * fragment. Both pass the type as tab_position.
     */
    private void openPostDetail(Message messageDetail, View view) {

        if(messageDetail.getMessagePostType() == 27){
            Intent detailIntent = new Intent(getActivity(), DecoItemDetailActivity.class);
            detailIntent.putExtra("tab_position", messageDetail.getMessagePostType());
            detailIntent.putExtra("post_id", messageDetail.getMessagePostId());

            startActivity(detailIntent);
        } else {
            Intent detailIntent = new Intent(getActivity(), ItemDetailActivity.class);
            detailIntent.putExtra("tab_position", messageDetail.getMessagePostType());
            detailIntent.putExtra("post_id", Integer.parseInt(messageDetail.getMessagePostId()));
            detailIntent.putExtra("where_from","ContactMessageDetailFragment");

            startActivity(detailIntent);
        }
    }

    /**
     * Used on the offline path: it hides progress and content and shows the empty view without
     * changing its text.
     */
    private void showEmptyState(){
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mStickyScroll.setVisibility(View.GONE);
    }

    /**
     * Runs when Yes is chosen in the confirmation dialog: it closes that dialog, shows a new
     * progress dialog and sends postId for deletion. The callback is built around this same
     * progress dialog so that it dismisses the right one.
     */
    private void deleteContactMessage(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Deleting...");
        progressDialog.show();

        syncPostService.deleteMyContactMessage(postId, new DeleteCallbackClass(progressDialog).callback);
    }

    /**
     * Every item handled here returns true; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                if (getActivity() == null) return true;
                getActivity().finish();
                return true;

            // When offline, only a toast appears and the version check is skipped.
            case R.id.action_check_update:
                if (!NetService.isNetworkAvailable(getContext())){
                    Utils.showToast(getContext(), getString(R.string.no_connection_toast_msg));
                    return true;
                }
                Utils.checkAppVersion(getContext());
                return true;

            case R.id.action_about:
                Intent toAboutActivity = new Intent(getActivity(), AboutActivity.class);
                startActivity(toAboutActivity);
                return true;

            // Deletion starts only from Yes; No just closes the dialog.
            case R.id.action_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirmation");
                builder.setMessage("Are you sure you want to delete?");

                builder.setPositiveButton("Yes", (dialog, which) -> deleteContactMessage(dialog,which));

                builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return true;

            case R.id.action_my_culture:
                // The new-task and clear-task flags remove the current task, so this screen closes
                // and the list starts again under the stored culture.
                tinyDb.putString("current_culture", "myanmar");

                //A workaround to refresh the ui
                Intent intR = new Intent(getActivity(), ItemListActivity.class);
                intR.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intR);
                return true;

            case R.id.action_en_culture:
                // "en" is the value that onCreateView's culture check matches for English.
                tinyDb.putString("current_culture", "en");

                //A workaround to refresh the ui
                Intent intent = new Intent(getActivity(), ItemListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Ties a delete callback to the progress dialog shown for that request. As an inner class, it
     * reads the fragment's activity, tinyDb and postId when the response arrives.
     */
    class DeleteCallbackClass {
        private ProgressDialog progressDialog;

        /**
         * A raw Callback holding a JsonObject callback; Retrofit gives it either the parsed body
         * or the error.
         */
        private Callback callback = new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // Returns before the dismiss when the host is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()){ return;}
                progressDialog.dismiss();
                final ZgToast toast = new ZgToast(getActivity());
                // The dialog is already dismissed here, and 401 is checked before "success".
                if (jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                    Utils.handleSessionExpired(requireContext(), tinyDb);
                    return;
                }
                // With "success" of 1, "success_msg" is shown and the host finishes. Otherwise
                // "error_msg" is shown and the screen stays.
                if (jsonObject.get("success") != null && jsonObject.get("success").getAsInt() == 1) {
                    // The text passes through Utils.toDisplayText, is parsed as HTML and flattened
                    // to plain text, e.g. "<b>Done</b>" becomes "Done".
                    toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())).toString());
                    toast.show();
                    // Set before finish, so the flag is already true when the host closes.
                    messageDeleted = true;
                    getActivity().finish();
                }
                else {
                    // Only the error toast is given the default style.
                    toast.setDefaultStyle();
                    toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
                    toast.show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing()){ return;}
                progressDialog.dismiss();
                // The error report carries the message id under "ads_id", e.g. {"ads_id":"42"}.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ads_id", postId);
                Utils.handleRetrofitError(getActivity(), error, "Delete Message In Detail Contact Message", jsonObject);
            }
        };

        private DeleteCallbackClass(ProgressDialog p) {
            progressDialog = p;
        }
    }
}
