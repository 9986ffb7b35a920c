/*
 * Shows one company profile, fetched by id from the listings API, and lets the viewer edit and
 * save it when the profile is their own. onCreate sets the labels for the current language and
 * builds two Retrofit services over one OkHttp client. One service is read-only with no headers;
 * the other adds the user's id and API key to every request. It then requests the detail, and
 * populateAgency stores the Agency, fills the views and wires the click targets. The edit menu
 * item toggles between enterEditMode, which copies the shown text into edit fields, and
 * submitUpdate, whose callback copies edits back and updates the cached Agency. Region and
 * township choices live in shared fields that the spinner, the township dialog handlers and
 * loadTownshipSelection keep in step.
 */
package com.peltebex.peltebex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.model.Agency;
import com.peltebex.peltebex.model.RegionOrTspModel;
import com.peltebex.peltebex.model.TalkJSUser;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.StickyScrollView;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AgentDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Region and township picker block, shown in edit mode only for company types 1 and 10.
     * cvTspSpinner opens the multi-choice township dialog.
     */
    @BindView(R.id.divider_check_layout) LinearLayout layoutDivTsp;
    @BindView(R.id.tv_pick_div_or_tsp) ZawgyiTextView tvDivisionLbl;
    @BindView(R.id.tsp_selection_spinner) CardView cvTspSpinner;
    @BindView(R.id.select_tsp_text) ZawgyiTextView tvTspText;

    /**
     * The four cards below open sale, rent, project and service listings for this company.
     * populateAgency wires their clicks, and edit mode hides them.
     */
    @BindView(R.id.cardViewForAgentSaleAds)
    MaterialCardView cardViewForAgentSaleAds;

    @BindView(R.id.cardViewForAgentRentAds)
    MaterialCardView cardViewForAgentRentAds;

    @BindView(R.id.cardViewForDeveloperProject)
    MaterialCardView cardViewForDeveloperProject;

    @BindView(R.id.cardViewForServiceAds)
    MaterialCardView cardViewForServiceAds;

    /**
     * Card that opens the public search filtered to this company; it is hidden in edit mode.
     */
    @BindView(R.id.cvSearchInThisCompany) MaterialCardView cvSearchInThisCompany;
    @BindView(R.id.tvSearchInThisCompany) ZawgyiTextView tvSearchInThisCompany;

    /**
     * Count views are filled from the Agency's totals in populateAgency. The project count is set
     * only on tab 1, and the service count on tab 2 or for an own profile whose comp_type is 4.
     */
    @BindView(R.id.totalSaleCount) ZawgyiTextViewWithBold totalSaleCount;
    @BindView(R.id.totalRentCount) ZawgyiTextViewWithBold totalRentCount;
    @BindView(R.id.servicePostCount) LinearLayout servicePostCount;
    @BindView(R.id.totalProjectCount) ZawgyiTextViewWithBold totalProjectCount;
    @BindView(R.id.projects) ZawgyiTextView projects;
    @BindView(R.id.serviceAds) ZawgyiTextView serviceAds;

    /**
     * Radio for the single-account agency type (code 10); it shares the region picker with
     * agencyRB (code 1).
     */
    @BindView(R.id.agencyOnlyOneAcc) ZawgyiRB agencyOnlyOneAcc;
    @BindView(R.id.tvSpecializedRegionTsp) ZawgyiTextView tvSpecializedRegionTsp;
    @BindView(R.id.tvTspLbl) ZawgyiTextView tvTspLbl;
    @BindView(R.id.spinnerDivision) Spinner spinnerDivision;
    @BindView(R.id.tvSpinnerTsp) ZawgyiTextView tvSpinnerTsp;

    /**
     * Company type radio group, shown only in edit mode; the checked button decides
     * companyTypeValue in submitUpdate.
     */
    @BindView(R.id.companyType) ZawgyiTextView companyType;
    @BindView(R.id.companyTypeCardView) CardView companyTypeCardView;
    @BindView(R.id.companyTypeGroup) RadioGroup companyTypeGroup;
    @BindView(R.id.agencyRB) ZawgyiRB agencyRB;
    @BindView(R.id.developerRB) ZawgyiRB developerRB;
    @BindView(R.id.renovationRB) ZawgyiRB renovationRB;
    @BindView(R.id.transportationRB) ZawgyiRB transportationRB;
    /**
     * The profile link card appears when the Agency has a non-empty URL slug. The website label
     * and text appear when the website is non-empty.
     */
    @BindView(R.id.cardViewCompanyUrl) CardView cardViewCompanyUrl;
    @BindView(R.id.lblCompanyWebsite) ZawgyiTextView lblCompanyWebsite;
    @BindView(R.id.companyWebsite) ZawgyiTextView companyWebsite;
    @BindView(R.id.companyLink) ZawgyiTextView companyLink;

    @BindView(R.id.adsCountCardView) CardView adsCountCardView;

    /**
     * One shared detector, passed to every Unicode-to-Zawgyi conversion in this class.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    /**
     * Built in onCreate without headers; used for the detail fetch and the view counter.
     */
    private SyncPostService agentService;
    /**
     * Built in onCreate with an interceptor that adds user_id and user_api_key headers. Used for
     * the session check, the photo upload and the info update.
     */
    private SyncPostService updateService;
    /**
     * Set from the loaded Agency and 0 until then; showContactDialog sends it to the view counter.
     */
    private int agencyId;
    RegionTspAdapter regionAdapter;
    /**
     * Read from the own_agency extra. It shows the edit menu item and picks the "my" count labels
     * in English.
     */
    private boolean isOwnAgency;
    /**
     * Read from the tab_position extra, -1 when absent. Values 0 to 3 pick the toolbar title and
     * which counts and cards appear; populateAgency may recompute it from the user type.
     */
    private int tabPosition;
    private TinyDB prefs;
    /**
     * Null until the detail request succeeds. startChat and enterEditMode check it, and the update
     * callback rewrites its region and township fields.
     */
    private Agency agency;

    @BindView(R.id.mToolbarTitle) ZawgyiTextViewWithBold mToolbarTitle;
    @BindView(R.id.agentDetailLinearLayout) LinearLayout agentDetailLinearLayout;
    @BindView(R.id.coverTitle) ZawgyiTextViewWithBold coverTitle;
    /**
     * Photo slider; it gets slides only when the Agency has photos, and onDestroy stops its
     * auto-cycle.
     */
    @BindView(R.id.sliderLayout) SliderLayout mItemImage;
    @BindView(R.id.sticky_scroll_agency) StickyScrollView mStickyScroll;
    @BindView(R.id.mAgentProfileImage) ImageView mAgentProfileImage;

    //networks
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * False while the profile is shown; true while the edit fields are shown, so the next
     * edit-menu press saves.
     */
    private boolean editMode = false;
    ArrayList regions;

    /**
     * Phone numbers found in the contact text by Patterns.PHONE; the contact dialog lists them.
     */
    private List phoneNumbers = new ArrayList();

    @BindView(R.id.mToolbar) Toolbar mToolbar;
    @BindView(R.id.toolBarContainer) CardView mSliderContainer;
    /**
     * Progress view is shown from onCreate until the detail response arrives; the empty view
     * replaces the content on any load failure.
     */
    @BindView(R.id.progressView) FrameLayout mProgressView;
    @BindView(R.id.empty_view) ZawgyiTextView mEmptyView;
    /**
     * Labels for the township dialog, parallel by index to townshipNames and townshipList for the
     * selected region.
     */
    private String[] townshipItems;
    /**
     * Township names of the selected region; empty while spinner position 0 or 1 is selected.
     */
    private List townshipNames = new ArrayList(); //for update request
    /**
     * Built while townshipNames is still empty, so it starts with length 0. onClick and
     * loadTownshipSelection replace it with one flag per township, where index 0 is the entry that
     * stands for all.
     */
    boolean[] townshipChecked = new boolean[townshipNames.size()];
    /**
     * Positions in the township list, boxed as Integer, with position 0 meaning all townships.
     * Removal uses Integer.valueOf so that a value, not an index, is removed.
     */
    private ArrayList selectedIndices = new ArrayList();
    /**
     * Comma-joined sorted positions from the last confirmed dialog, with the matching names in the
     * next field. Every spinner selection resets the index CSV.
     */
    private StringBuilder selectedIndexCsv = new StringBuilder();
    private StringBuilder selectedNamesCsv = new StringBuilder();
    /**
     * True until loadTownshipSelection runs. While it is true, onItemSelected leaves the township
     * label, selection and visibility alone, so the saved choice can be restored.
     */
    private boolean initialLoad = true;

    /**
     * Values sent in the update: "0" for none, "9999" for all, otherwise a region id or a comma
     * list of township ids.
     */
    String regionIndex = "0";
    String townshipIndex = "0";
    /**
     * Copy of the last submitted fields, handed to the error handler when the update fails.
     */
    private JsonObject updateParams = new JsonObject();

    //for popup
    ZgToast toast;
    /**
     * Cover image view, loaded in populateAgency only when the Agency has a cover picture.
     */
    @BindView(R.id.decoImg) ImageView decoImg;
    @BindView(R.id.mChangeProfile) CardView mChangeProfile;
    @BindView(R.id.labelChangeProfilePhoto) ZawgyiTextView labelChangeProfilePhoto;
    /**
     * Set when the township dialog is confirmed and cleared after a successful save. The save
     * callback uses it to tell an empty confirmed selection from an untouched one.
     */
    private boolean pendingSave = false;

    /**
     * Edit fields, shown only in edit mode; their text is copied from and back to the read-only
     * views beside them.
     */
    @BindView(R.id.mItemTitleEdit) ZawgyiEditText mItemTitleEdit;
    @BindView(R.id.postAddress) ZawgyiTextView mPostAddress;
    @BindView(R.id.mPostContact) ZawgyiTextView mPostContact;
    @BindView(R.id.mPostDescription) ZawgyiTextView mPostDescription;
    @BindView(R.id.mPostAddressEdit) ZawgyiEditText mPostAddressEdit;
    @BindView(R.id.mPostContactEdit) ZawgyiEditText mPostContactEdit;
    @BindView(R.id.mPostDescriptionEdit) ZawgyiEditText mPostDescriptionEdit;
    @BindView(R.id.lblTotalSaleCountTitle) ZawgyiTextView lblTotalSaleCountTitle;

    /**
     * Captured when the user presses Save so the update callback can restore its title and icon.
     * It is null before the first save press.
     */
    private MenuItem saveMenuItem;
    /**
     * RegionOrTspModel entries for the selected region, loaded in onItemSelected. Entry 0 is the
     * all entry, so id mapping in submitUpdate starts at 1.
     */
    ArrayList townshipList = new ArrayList();

    @BindView(R.id.lblTotalRentCountTitle) ZawgyiTextView lblTotalRentCountTitle;
    @BindView(R.id.totalSaleAndRentCount) ZawgyiTextViewWithBold totalSaleAndRentCount;
    @BindView(R.id.lblTotalServicePostTitle)
    ZawgyiTextView lblTotalServicePostTitle;
    @BindView(R.id.totalServicePostCount) ZawgyiTextViewWithBold totalServicePostCount;
    @BindView(R.id.ivAgencyRank) ImageView ivAgencyRank;
    @BindView(R.id.lblTotalSaleRentCountTitle) ZawgyiTextView lblTotalSaleRentCountTitle;

    @BindView(R.id.lblTotalProjectCountTitle) ZawgyiTextView lblTotalProjectCountTitle;
    @BindView(R.id.lblContact) ZawgyiTextView lblContact;
    @BindView(R.id.lblDetailDescTitle) ZawgyiTextView lblDetailDescTitle;

    @BindView(R.id.tvRegionText) ZawgyiTextView tvRegionText;
    @BindView(R.id.cvSpecializedRegionTsp) CardView cvSpecializedRegionTsp;

    @BindView(R.id.lblCompanyLink) ZawgyiTextView lblCompanyLink;
    @BindView(R.id.agentSaleAdsTxt) ZawgyiTextView agentSaleAdsTxt;
    @BindView(R.id.agentRentAdsTxt) ZawgyiTextView agentRentAdsTxt;
    @BindView(R.id.projectsCountLinearLayout) LinearLayout projectsCountLinearLayout;

    // Chat + Phone
    @BindView(R.id.framLayout_chat_phone) FrameLayout frameLayoutChatAndPh;
    /**
     * Floating chat and phone buttons. Their container is shown only when the profile id differs
     * from the signed-in user's id.
     */
    @BindView(R.id.fab_chat) FloatingActionButton fabChat;
    @BindView(R.id.fab_phone) FloatingActionButton fabPhone;

    /**
     * Set in onCreate for the current language. regionRequiredMsg also serves as the empty-fields
     * warning on save.
     */
    String networkErrorMsg;
    String regionRequiredMsg;
    String agencyName;

    /**
     * Request code 1 is shared by pickImage and the re-request dialogs, so every answer lands
     * here. A grant opens the gallery with request code 1, which onActivityResult turns into an
     * upload. A denial branches three ways. If no rationale is to be shown, a dialog points to app
     * settings. Otherwise a dialog offers to ask again for media images on API 33 and up, or for
     * storage on API 23 to 32.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);
            } else {
                // shouldShowRequestPermissionRationale returning false right after a denial is
                // treated as the point where asking again gives nothing, so only the settings
                // route is offered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    String title = Utils.toDisplayText(Utils.toDisplayText(getString(R.string.storage_permission_error_dialog_title)));
                    String message = Utils.toDisplayText(getString(R.string.storage_permission_error_dialog_message_below_api30));
                    // The message is picked by API level: 33 and up, 30 to 32, exactly 29,
                    // otherwise the default text for older levels. The English block below repeats
                    // the same choice with English strings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_error_dialog_message_above_api33));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_error_dialog_message_api30));
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_error_dialog_message_api29));
                    }
                    // English culture replaces both title and message, overriding the texts chosen
                    // above.
                    if (Utils.isEnglishCulture(prefs)) {
                        title = getString(R.string.storage_permission_error_dialog_title_en);
                        message = getString(R.string.storage_permission_error_dialog_message_below_api30_en);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            message = getString(R.string.storage_permission_error_dialog_message_above_api33_en);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            message = getString(R.string.storage_permission_error_dialog_message_api30_en);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            message = getString(R.string.storage_permission_error_dialog_message_api29_en);
                        }
                    }

                    builder.setTitle(title);
                    builder.setMessage(Html.fromHtml(message))
                            .setCancelable(true)
                            .setPositiveButton("Settings", this::openAppSettings);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // A dialog's buttons exist only after show(), so this lookup must stay after
                    // it.
                    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setAllCaps(false);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                    // Reached on API 33 and up when a rationale may still be shown; Allow asks for
                    // READ_MEDIA_IMAGES again through requestImagePermission.
                    String title = Utils.toDisplayText(getString(R.string.photo_permission_message_mm));
                    if (Utils.isEnglishCulture(prefs)) {
                        title = getString(R.string.photo_permission_message_en);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.storage_permission_check_title));
                    builder.setMessage(title)
                            .setCancelable(true)
                            .setPositiveButton("Allow", this::requestImagePermission)
                            .setNegativeButton("Close", (dialogInterface, which) -> dialogInterface.cancel());
                    AlertDialog notifyDialog = builder.create();
                    notifyDialog.show();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    // Same dialog for API 23 to 32; Allow asks again for read and write storage.
                    String title = Utils.toDisplayText(getString(R.string.photo_permission_message_mm));
                    if (Utils.isEnglishCulture(prefs)) {
                        title = getString(R.string.photo_permission_message_en);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.storage_permission_check_title));
                    builder.setMessage(title)
                            .setCancelable(true)
                            .setPositiveButton("Allow", this::requestStoragePermissions)
                            .setNegativeButton("Close", (dialogInterface, which) -> dialogInterface.cancel());
                    AlertDialog notifyDialog = builder.create();
                    notifyDialog.show();
                }
            }
        }
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference. Request code 1 brings the answer back to onRequestPermissionsResult.
     */
    private void requestStoragePermissions(DialogInterface dialogInterface, int which) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    private void requestImagePermission(DialogInterface dialogInterface, int which) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
    }

    /**
     * Opens this app's system details page. onActivityResult acts only on request code 1, so
     * returning from settings starts nothing.
     */
    private void openAppSettings(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1000);
    }

    /**
     * Views must be bound before labels are set. Both services must exist before the detail
     * request, the session check and any later menu action that uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_detail);
        ButterKnife.bind(this);
        new AnalyticsService(this).trackScreen("Agent Detail Screen");

        // Tapping the page body hides the soft keyboard; returning true consumes the touch.
        agentDetailLinearLayout.setOnTouchListener((v, event) -> {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            return true;
        });

        Drawable dr_location = getResources().getDrawable(R.drawable.location);
        Drawable dr_phone = getResources().getDrawable(R.drawable.ic_toolbar_phone);
        dr_location.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        dr_phone.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        prefs = new TinyDB(this);
        // Id of the company to show, -1 when the extra is missing. It is also compared with the
        // signed-in user_id to detect an own profile.
        int postId = getIntent().getIntExtra("post_id", -1);
        isOwnAgency = getIntent().getBooleanExtra("own_agency", false);
        tabPosition = getIntent().getIntExtra("tab_position", -1);
        fromItemDetail = getIntent().getBooleanExtra("from_item_detail", false);
        pendingAction = getIntent().getIntExtra("int_value_to_do", 0);
        // Stores the company id and tab as custom Crashlytics keys so crash reports carry them.
        FirebaseCrashlytics crashlytags = FirebaseCrashlytics.getInstance();
        crashlytags.setCustomKey("company_id", postId);
        crashlytags.setCustomKey("tab_position_in_mobile", tabPosition);

        // The projects card and count apply only to the developer tab (1).
        if (tabPosition != 1) {
            cardViewForDeveloperProject.setVisibility(View.GONE);
            projectsCountLinearLayout.setVisibility(View.GONE);
        } else {
            cardViewForDeveloperProject.setVisibility(View.VISIBLE);
            projectsCountLinearLayout.setVisibility(View.VISIBLE);
        }
        cvSearchInThisCompany.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.VISIBLE);

        // Spinner positions 0 and 1 are fixed entries for none and all, as enterEditMode treats
        // them. Positions from 2 map to real regions through the adapter's item ids.
        regions = Utils.loadRegions(this);
        regionAdapter = new RegionTspAdapter(this, Utils.buildRegionList(prefs, regions, true, false));
        spinnerDivision.setAdapter(regionAdapter);

        // The culture counts as English when the stored value contains "en". Otherwise Myanmar
        // labels are set, and when the device needs Zawgyi rendering they are overwritten with
        // Zawgyi conversions.
        if (prefs.getString("current_culture").contains("en")) {
            agencyOnlyOneAcc.setText(getString(R.string.agency_type_only_one_account_en));

            labelChangeProfilePhoto.setText(getResources().getString(R.string.change_profile_photo_en));
            mEmptyView.setText(getResources().getString(R.string.network_access_err_msg_en));
            networkErrorMsg = getResources().getString(R.string.network_err_msg_en);
            regionRequiredMsg = getResources().getString(R.string.required_region_err_msg_en);
            // Only the English path chooses between own-profile and company wording; the Myanmar
            // path always uses the own-profile strings.
            if (isOwnAgency) {
                lblTotalSaleCountTitle.setText(getString(R.string.my_sale_count_txt_en));
                lblTotalRentCountTitle.setText(getString(R.string.my_rent_count_txt_en));
                lblTotalServicePostTitle.setText(getString(R.string.my_decoration_service_count_txt_en));
                lblTotalSaleRentCountTitle.setText(getString(R.string.my_sale_and_rent_count_txt_en));
            } else {
                lblTotalSaleCountTitle.setText(getString(R.string.company_sale_count_txt_en));
                lblTotalRentCountTitle.setText(getString(R.string.company_rent_count_txt_en));
                lblTotalServicePostTitle.setText(getString(R.string.company_decoration_service_count_txt_en));
                lblTotalSaleRentCountTitle.setText(getString(R.string.company_sale_and_rent_count_txt_en));
            }

            lblContact.setText(getString(R.string.contact_txt_en));
            lblDetailDescTitle.setText(getString(R.string.description_en));
            lblCompanyLink.setText(getString(R.string.company_profile_link_text_en));
            agentRentAdsTxt.setText(getString(R.string.company_rent_count_en));
            agentSaleAdsTxt.setText(getString(R.string.company_sale_count_en));
            lblCompanyWebsite.setText(getString(R.string.company_website_txt_en));
            lblTotalProjectCountTitle.setText(getString(R.string.company_project_count_txt_en));
            projects.setText(getString(R.string.company_project_en));
            serviceAds.setText(getString(R.string.company_service_ads_en));
            agencyRB.setText(getString(R.string.agency_type_txt_en));
            developerRB.setText(getString(R.string.developer_type_txt_en));
            renovationRB.setText(getString(R.string.decoration_type_txt_en));
            transportationRB.setText(getString(R.string.transportation_type_txt_en));
            companyType.setText(getString(R.string.company_type_txt_en));

            tvDivisionLbl.setText(getResources().getString(R.string.division_label_en));
            tvTspLbl.setText(getString(R.string.tsp_txt_en));
            tvSpinnerTsp.setText(getResources().getString(R.string.select_all_en));
            tvSpecializedRegionTsp.setText(getResources().getString(R.string.specialized_region_tsp_txt_en));
            tvSearchInThisCompany.setText(getString(R.string.search_in_this_company_en));
        } else {
            networkErrorMsg = getResources().getString(R.string.network_err_msg);
            agencyOnlyOneAcc.setText(getString(R.string.agency_type_only_one_account));
            regionRequiredMsg = getResources().getString(R.string.required_region_err_msg);
            labelChangeProfilePhoto.setText(getResources().getString(R.string.change_profile_photo));
            mEmptyView.setText(getResources().getString(R.string.network_access_err_msg));
            lblTotalSaleCountTitle.setText(getString(R.string.my_sale_count_txt));
            lblTotalRentCountTitle.setText(getString(R.string.my_rent_count_txt));
            lblTotalSaleRentCountTitle.setText(getString(R.string.my_sale_and_rent_count_txt));
            lblTotalServicePostTitle.setText(getString(R.string.my_decoration_service_count_txt));

            lblContact.setText(getString(R.string.contact_txt));
            lblDetailDescTitle.setText(getString(R.string.description));
            lblCompanyLink.setText(getString(R.string.company_profile_link_text));
            agentRentAdsTxt.setText(getString(R.string.company_rent_count));
            agentSaleAdsTxt.setText(getString(R.string.company_sale_count));
            lblCompanyWebsite.setText(getString(R.string.company_website_txt));
            lblTotalProjectCountTitle.setText(getString(R.string.company_project_count_txt));
            projects.setText(getString(R.string.company_project));
            serviceAds.setText(getString(R.string.company_service_ads));
            agencyRB.setText(getString(R.string.agency_type_txt));
            developerRB.setText(getString(R.string.developer_type_txt));
            renovationRB.setText(getString(R.string.decoration_type_txt));
            transportationRB.setText(getString(R.string.transportation_type_txt));
            companyType.setText(getString(R.string.company_type_txt));
            tvDivisionLbl.setText(getString(R.string.define_search_by_my_specialized_division));
            tvTspLbl.setText(getString(R.string.tsp_txt));
            tvSpinnerTsp.setText(getResources().getString(R.string.select_all));
            regionRequiredMsg = getResources().getString(R.string.required_region_err_msg);
            tvSpecializedRegionTsp.setText(getResources().getString(R.string.specialized_region_tsp_txt));
            tvSearchInThisCompany.setText(getString(R.string.all_posts));

            // Every label set just above is replaced with its Zawgyi form, so a label added above
            // also needs a matching line here.
            if (Utils.isUnicodeFontNeeded()) {
                agencyOnlyOneAcc.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.agency_type_only_one_account)));

                regionRequiredMsg = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.required_region_err_msg));

                labelChangeProfilePhoto.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.change_profile_photo)));
                mEmptyView.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.network_access_err_msg)));
                lblTotalSaleCountTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.my_sale_count_txt)));
                lblTotalRentCountTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.my_rent_count_txt)));

                lblTotalSaleRentCountTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.my_sale_and_rent_count_txt)));
                lblTotalServicePostTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.my_decoration_service_count_txt)));
                lblContact.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.contact_txt)));
                lblDetailDescTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.description)));
                lblCompanyLink.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_profile_link_text)));
                agentRentAdsTxt.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_rent_count)));
                agentSaleAdsTxt.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_sale_count)));
                lblCompanyWebsite.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_website_txt)));
                lblTotalProjectCountTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_project_count_txt)));
                projects.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_project)));
                serviceAds.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_service_ads)));
                agencyRB.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.agency_type_txt)));
                developerRB.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.developer_type_txt)));
                renovationRB.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.decoration_type_txt)));
                transportationRB.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.transportation_type_txt)));
                companyType.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_type_txt)));

                tvDivisionLbl.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.define_search_by_my_specialized_division)));
                tvTspLbl.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.tsp_txt)));
                tvSpinnerTsp.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.select_all)));

                regionRequiredMsg = Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.required_region_err_msg));
                tvSpecializedRegionTsp.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.specialized_region_tsp_txt)));
                tvSearchInThisCompany.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.all_posts)));

            }
        }

        // These route to this activity's onClick, onCheckedChanged and onItemSelected.
        cvTspSpinner.setOnClickListener(this);
        companyTypeGroup.setOnCheckedChangeListener(this);
        spinnerDivision.setOnItemSelectedListener(this);
        // The pinner is set on the shared client before either adapter wraps it, so both services
        // run on the same client settings.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        httpClient.setCertificatePinner(certificatePinner);

        // Read-only service adapter: no request interceptor, logging off.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(httpClient))
                .build();

        // Credentials are read once here and captured by the interceptor, so every request from
        // this instance carries the values stored when it was created.
        final String user_id = String.valueOf(prefs.getInt("user_id"));
        final String user_api_key = prefs.getString("user_api_key");

        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("user_id", user_id);
                request.addHeader("user_api_key", user_api_key);
            }
        };
        RestAdapter update_adapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596")
                .setClient(new OkClient(httpClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(requestInterceptor)
                .build();

        updateService = update_adapter.create(SyncPostService.class);
        agentService = adapter.create(SyncPostService.class);
        // The detail request runs only when the network check passes; otherwise the empty state
        // appears after a one-second delay.
        if (NetService.isNetworkAvailable(this)) {
            agentService.getAgentDetailItem(postId, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // Callbacks can arrive after the user has left; returning early keeps a
                    // finishing activity from touching its views.
                    if (AgentDetailActivity.this.isFinishing()) return;

                    if (jsonObject == null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mProgressView.setVisibility(View.GONE);
                        mStickyScroll.setVisibility(View.GONE);
                        return;
                    }
                    // A response "error" of 1 means a refusal with error_msg. Any other value is
                    // treated as success, with the profile under "post".
                    int errorCode = jsonObject.get("error").getAsInt();
                    if (errorCode == 1) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mProgressView.setVisibility(View.GONE);
                        mStickyScroll.setVisibility(View.GONE);
                        Utils.showToast(AgentDetailActivity.this, jsonObject.get("error_msg").getAsString());
                    } else {
                        // Gson maps the "post" object onto Agency. populateAgency is the single
                        // place that stores it and fills the page.
                        Agency agency = new Gson().fromJson(jsonObject.get("post"), Agency.class);

                        mProgressView.setVisibility(View.GONE);
                        populateAgency(agency);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (AgentDetailActivity.this.isFinishing()) return;

                    Utils.handleRetrofitError(AgentDetailActivity.this, error, "Agency Details", new JsonObject());
                    mEmptyView.setVisibility(View.VISIBLE);
                    mProgressView.setVisibility(View.GONE);
                    mStickyScroll.setVisibility(View.GONE);
                }
            });

            // Runs with the authenticated service right after the detail request is queued, and
            // only when the network check passed.
            Utils.checkSessionExpired(updateService, this, prefs);
        } else {
            // Posted to a main-thread Handler, so the empty state is set on the UI thread after
            // 1000 ms.
            new Handler().postDelayed(this::showEmptyState, 1000);
        }

        setSupportActionBar(mToolbar);
        // With an empty activity title, the custom mToolbarTitle is the only visible title. A
        // tabPosition outside 0 to 3 leaves it unset.
        setTitle("");


        if (prefs.getString("current_culture").contains("en")) {
            if (tabPosition == 0) {
                mToolbarTitle.setText(getResources().getString(R.string.toolbar_agency_title_en));
            } else if (tabPosition == 1) {
                mToolbarTitle.setText(getString(R.string.toolbar_developer_title_en));
            } else if (tabPosition == 2) {
                mToolbarTitle.setText(getString(R.string.company_title_for_decoration_service_en));
            } else if (tabPosition == 3) {
                mToolbarTitle.setText(getString(R.string.logistics_toolbar_string_en));
            }
        } else {
            if (tabPosition == 0) {
                mToolbarTitle.setText(getResources().getString(R.string.toolbar_agency_title));
            } else if (tabPosition == 1) {
                mToolbarTitle.setText(getResources().getString(R.string.toolbar_developer_title));
            } else if (tabPosition == 2) {
                mToolbarTitle.setText(getString(R.string.company_title_for_decoration_service));
            } else if (tabPosition == 3) {
                mToolbarTitle.setText(getString(R.string.logistics_toolbar_string));
            }
            // When the device needs Zawgyi rendering, the Zawgyi conversion replaces the Myanmar
            // title.
            if (Utils.isUnicodeFontNeeded()) {
                if (tabPosition == 0) {
                    mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.toolbar_agency_title)));
                } else if (tabPosition == 1) {
                    mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.toolbar_developer_title)));
                } else if (tabPosition == 2) {
                    mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_title_for_decoration_service)));
                } else if (tabPosition == 3) {
                    mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.logistics_toolbar_string)));
                }
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
        }

        // The phone button goes through showContactDialog, the same path as the contact menu item;
        // the chat button goes through startChat.
        fabChat.setOnClickListener(this::onChatClick);
        fabPhone.setOnClickListener(this::onPhoneClick);
    }

    private void onChatClick(View v) {
        startChat();
    }

    private void onPhoneClick(View v) {
        showContactDialog();
    }

    /**
     * Lists the numbers found in the contact text. Tapping one opens the dialer with a tel: URI
     * through ACTION_DIAL, so the user still places the call. With no numbers a toast appears
     * instead, and either way a view-counter request is sent with agencyId.
     */
    private void showContactDialog() {
        final AlertDialog.Builder pickerDialogBuilder = new AlertDialog.Builder(
                this,
                android.R.style.Theme_Holo_Light_Dialog
        );

        pickerDialogBuilder.setIcon(R.drawable.ic_phone_24px);

        // The adapter override recolors each row's text and reuses the platform's simple
        // selectable item layout.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item) {
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorPrimaryDark));
                return view;
            }
        };
        adapter.addAll(phoneNumbers);

        pickerDialogBuilder.setNegativeButton(
                "cancel",
                (dialog, which) -> {
                    dialog.dismiss();
                }
        );

        pickerDialogBuilder.setAdapter(
                adapter,
                (dialog, position) -> {
                    String strPhone = adapter.getItem(position);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strPhone));
                    startActivity(intent);
                }
        );

        View titleView = LayoutInflater.from(this).inflate(R.layout.view_picker_dialog_title, null, false);

        final AlertDialog pickerDialog = pickerDialogBuilder.create();
        ZawgyiTextViewWithBold titleTextView = (ZawgyiTextViewWithBold) titleView.findViewById(R.id.dialog_title_txt);
        // The title defaults to the name in Unicode plus the phone word. The Zawgyi and English
        // versions below overwrite it in that order, so English wins when both apply.
        titleTextView.setText(Html.fromHtml("<font color=\"#EF6C00\">" + Utils.zawgyiToUnicode(agencyName) + "</font> " + getString(R.string.action_phone)));

        if (Utils.isUnicodeFontNeeded()) {
            titleTextView.setText(Html.fromHtml("<font color=\"#EF6C00\">" + Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agencyName) + "</font> " + Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, getString(R.string.action_phone))));
        }
        if (Utils.isEnglishCulture(prefs)) {
            titleTextView.setText(Html.fromHtml(getString(R.string.action_phone_en) + " <font color=\"#EF6C00\">" + Utils.zawgyiToUnicode(agencyName) + "</font>"));
        }

        pickerDialog.setCustomTitle(titleView);

        if (adapter.getCount() > 0) {
            pickerDialog.show();
            // The platform title divider is looked up by resource name and may not exist in this
            // theme, hence the null check.
            View titleDivider = pickerDialog.findViewById(pickerDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }

            // Buttons are available only after show(), which is why the styling follows it.
            Button cancelButton = pickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            cancelButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(this, R.color.gray_light)));
            cancelButton.setTextColor(getResources().getColor(R.color.colorAccent));

            Window window = pickerDialog.getWindow();
            View decorView = window.getDecorView();
            // Clears the window background behind the dialog content.
            decorView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            toast = new ZgToast(this);
            toast.setDefaultStyle();
            if (Utils.isEnglishCulture(prefs)) {
                toast.setMessage(getString(R.string.no_contact_number));
            } else {
                toast.setMessage(Utils.toDisplayText(getString(R.string.no_contact_number)));
            }
            toast.show();
        }

        // Sent on every call, even when no dialog appears. Success is ignored, and a failure is
        // only reported.
        agentService.agencyViewCounter(agencyId, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {
                if (isFinishing()) return;
                Utils.handleRetrofitError(AgentDetailActivity.this, error, "Agent Detail : Click contact icon in title bar", new JsonObject());
            }
        });
    }

    /**
     * Hides progress and content and shows the error text; used when there is no network at start.
     */
    private void showEmptyState() {
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mStickyScroll.setVisibility(View.GONE);
    }

    // TalkJs
    private void startChat() {
        // Checks run in order: network, a loaded Agency, then that the viewer is not this company.
        // It then derives a display name, photo and email. A signed-out user goes to login with
        // the current extras; a signed-in user goes to the chat screen.
        String chatRedirectMsg = getString(R.string.network_err_msg);
        if (prefs.getString("current_culture").contains("en")) {
            chatRedirectMsg = getString(R.string.network_err_msg_en);
        }

        if (!NetService.isNetworkAvailable(this)) {
            toast = new ZgToast(this);
            toast.setDefaultStyle();
            toast.setMessage(chatRedirectMsg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // agency is null until the detail request succeeds, so pressing chat earlier only shows a
        // wait message.
        if (agency == null) {
            Utils.showToast(getApplicationContext(), getString(R.string.action_processing_please_wait));
            return;
        }

        int userId = prefs.getInt("user_id");
        int posterId = getIntent().getIntExtra("post_id", 0);
        // The post_id extra is the company's user id, so equality means the viewer is looking at
        // their own account.
        if (userId == posterId) {
            if (Utils.isEnglishCulture(prefs)) {
                Utils.showMessageDialog(this, getString(R.string.message_to_same_account_user_en));
            } else {
                Utils.showMessageDialog(this, getString(R.string.message_to_same_account_user));
            }
            return;
        }

        String user_name = "";
        // The name is the agency name with HTML removed and converted to Unicode. Without a name,
        // half of the email's local part is kept, rounded up, and masked. Example: "abcde" has
        // length 5, 5 / 2.0 = 2.5 rounds to 3, giving "abc***".
        if (agency.getAgencyName() != null && !agency.getAgencyName().equals("")) {
            user_name = Html.fromHtml(agency.getAgencyName()).toString();
            user_name = Utils.zawgyiToUnicodeWithDetector(new ZawgyiDetector(), user_name);
        } else if (agency.getAgencyEmail() != null && !agency.getAgencyEmail().equals("")) {
            String[] tempEmail = agency.getAgencyEmail().split("@");
            int hideCharLength = Math.round(tempEmail[0].length() / 2.0F);
            user_name = tempEmail[0].substring(0, hideCharLength) + "***";
        } else {
            JsonObject params = new JsonObject();
            params.addProperty("agency_obj", agency.toString());
            Utils.reportFailedResponse(this, "AgentDetailActivity", getString(R.string.agency_email_missing), true, params, "");
        }

        // A missing name and a missing email both end here with a report and a generic name, so
        // the chat user always has one.
        if (user_name == null || user_name.equals("")) {
            JsonObject params = new JsonObject();
            params.addProperty("agency_obj", agency.toString());
            Utils.reportFailedResponse(this, "AgentDetailActivity", getString(R.string.agency_name_missing), true, params, "");
            user_name = "Anonymous User";
        }

        String user_photoURL = "https://www.listings.example/images/no_profile_picture_index_01.png";
        if (agency.getAgencyProfilePicPath() != null && !agency.getAgencyProfilePicPath().equals("")) {
            user_photoURL = agency.getAgencyProfilePicPath();
        }

        String user_emailaddress;
        if (agency.getAgencyEmail() != null) {
            user_emailaddress = agency.getAgencyEmail();
        } else {
            user_emailaddress = "";
        }

        // An empty email is passed on as null rather than an empty string.
        if (user_emailaddress.equals("")) {
            user_emailaddress = null;
        }
        // Signed-out users go to login with comingFrom 1300 and this screen's extras. 1300 is also
        // the int_value_to_do value that makes populateAgency start the chat.
        if (!Utils.isLoggedIn(prefs)) {
            Intent intent = new Intent(this, LogInActivity.class);
            intent.putExtra("comingFrom", 1300);
            intent.putExtra("post_id", agency.getAgencyId());
            intent.putExtra("own_agency", getIntent().getBooleanExtra("own_agency", false));
            intent.putExtra("tab_position", getIntent().getIntExtra("tab_position", -1));
            intent.putExtra("from_item_detail", getIntent().getBooleanExtra("from_item_detail", false));
            startActivity(intent);
        } else {
            // The permalink uses the agency's URL slug when it is set, otherwise its numeric id.
            String userPermaLink = "https://www.listings.example/" + agency.getAgencyId();
            if(!agency.getAgencyUrl().equals("")){
                userPermaLink = "https://www.listings.example/" + agency.getAgencyUrl();
            }

            // The chat identity is the agency id as a string, the values derived above and this
            // device's default mobile key.
            TalkJSUser chatWithUser = new TalkJSUser(
                    String.valueOf(agency.getAgencyId()),
                    user_name,
                    user_emailaddress,
                    user_photoURL,
                    userPermaLink,
                    Utils.getDefaultMobileKey(this)
            );

            // The chat screen receives the user object plus its name, photo link and the agency id
            // as separate extras.
            Intent intent = new Intent(AgentDetailActivity.this, ChatboxActivity.class);
            intent.putExtra("chatWith", chatWithUser);
            intent.putExtra("name", chatWithUser.name);
            intent.putExtra("profile_url", user_photoURL);
            intent.putExtra("other_user_id", agency.getAgencyId());
            startActivity(intent);
        }
    }

    /**
     * Display to edit: the shown text goes through Utils.toDisplayText and Html.fromHtml, so the
     * edit field holds the parsed result rather than raw markup.
     */
    private void copyBoldToEdit(ZawgyiTextViewWithBold from, ZawgyiEditText to) {
        to.setText(Html.fromHtml(Utils.toDisplayText(from.getText().toString())));
    }

    /**
     * Edit to display: the text is first converted to Unicode. When the device needs Zawgyi, that
     * result is replaced by a Zawgyi conversion of the raw edit text. Both pass through
     * Html.fromHtml, so the text is parsed as HTML.
     */
    private void copyEditToBold(ZawgyiTextViewWithBold from, ZawgyiEditText to) {
        from.setText(Html.fromHtml(Utils.zawgyiToUnicode(to.getText().toString())));
        if (Utils.isUnicodeFontNeeded()) {
            from.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, to.getText().toString())));
        }
    }

    /**
     * Same as copyBoldToEdit, for plain text views.
     */
    private void copyViewToEdit(ZawgyiTextView from, ZawgyiEditText to) {
        to.setText(Html.fromHtml(Utils.toDisplayText(from.getText().toString())));
    }

    /**
     * Same as copyEditToBold, for plain text views.
     */
    private void copyEditToView(ZawgyiTextView from, ZawgyiEditText to) {
        from.setText(Html.fromHtml(Utils.zawgyiToUnicode(to.getText().toString())));
        if (Utils.isUnicodeFontNeeded()) {
            from.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, to.getText().toString())));
        }
    }

    /**
     * Needs the loaded Agency; without it, only the caller's menu change stands. Hides listing
     * cards, counts, links and search, and shows photo change and company type. Preselects the
     * type and region from stored values and copies the shown text into the edit fields.
     */
    private void enterEditMode() {
        if (agency == null) return;
        cvSearchInThisCompany.setVisibility(View.GONE);
        cardViewForAgentSaleAds.setVisibility(View.GONE);
        cardViewForAgentRentAds.setVisibility(View.GONE);
        cardViewForServiceAds.setVisibility(View.GONE);
        cardViewForDeveloperProject.setVisibility(View.GONE);


        adsCountCardView.setVisibility(View.GONE);

        cardViewCompanyUrl.setVisibility(View.GONE);
        lblCompanyWebsite.setVisibility(View.GONE);
        companyWebsite.setVisibility(View.GONE);
        mChangeProfile.setVisibility(View.VISIBLE);
        companyTypeCardView.setVisibility(View.VISIBLE);

        layoutDivTsp.setVisibility(View.GONE);
        // The preselected type comes from the comp_type preference, which the update callback
        // writes after each successful save, not from the Agency.
        if (prefs.getInt("comp_type") == 1 || prefs.getInt("comp_type") == 10) {
            if (prefs.getInt("comp_type") == 1) {
                agencyRB.setChecked(true);
            } else if (prefs.getInt("comp_type") == 10) {
                agencyOnlyOneAcc.setChecked(true);
            }
            layoutDivTsp.setVisibility(View.VISIBLE);
            // A saved region of "9999" maps to spinner position 1 (all), which has no townships. A
            // real region id is found in the adapter and its saved townships are shown as text.
            if (agency.getStrRegionIndex() != null && !agency.getStrRegionIndex().equals("")) {
                if (agency.getStrRegionIndex().equals("9999")) {
                    spinnerDivision.setSelection(1); //All
                    tvTspLbl.setVisibility(View.GONE);  //tsp hide
                    cvTspSpinner.setVisibility(View.GONE);
                } else {
                    // A change of selection reaches onItemSelected. That loads this region's
                    // townships and, on its first call after the Agency loaded, restores the saved
                    // selection.
                    spinnerDivision.setSelection(Utils.findRegionTspPosition(regionAdapter, Integer.parseInt(agency.getStrRegionIndex())));
                    tvTspLbl.setVisibility(View.VISIBLE);
                    cvTspSpinner.setVisibility(View.VISIBLE);
                    tvSpinnerTsp.setText(Utils.zawgyiToUnicode(agency.getStrTownship()));
                    if (Utils.isUnicodeFontNeeded()) {
                        tvSpinnerTsp.setText(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agency.getStrTownship()));
                    }
                }
            } else {
                spinnerDivision.setSelection(0); //None
                tvTspLbl.setVisibility(View.GONE); //tsp hide
                cvTspSpinner.setVisibility(View.GONE);
            }
        } else if (prefs.getInt("comp_type") == 3) {
            developerRB.setChecked(true);
        } else if (prefs.getInt("comp_type") == 4) {
            renovationRB.setChecked(true);
        } else if (prefs.getInt("comp_type") == 5) {
            transportationRB.setChecked(true);
        }



        // In these helpers the flag means gone: true hides and false shows. Here the read-only
        // texts are hidden and the edit fields shown.
        setBoldsVisible(true, coverTitle);
        setViewsVisible(true, mPostAddress, mPostContact, mPostDescription);
        setEditsVisible(false, mItemTitleEdit, mPostAddressEdit, mPostContactEdit, mPostDescriptionEdit);

        // The edit fields start with the text currently on screen.
        copyBoldToEdit(coverTitle, mItemTitleEdit);
        copyViewToEdit(mPostContact, mPostContactEdit);
        copyViewToEdit(mPostDescription, mPostDescriptionEdit);
        copyViewToEdit(mPostAddress, mPostAddressEdit);
    }

    /**
     * Sets every given view GONE when gone is true and VISIBLE otherwise; the other two helpers do
     * the same for their view types.
     */
    private void setBoldsVisible(boolean gone, ZawgyiTextViewWithBold... views) {
        if (gone) {
            for (ZawgyiTextViewWithBold view : views) {
                view.setVisibility(View.GONE);
            }
        } else {
            for (ZawgyiTextViewWithBold view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setEditsVisible(boolean gone, ZawgyiEditText... views) {
        if (gone) {
            for (ZawgyiEditText view : views) {
                view.setVisibility(View.GONE);
            }
        } else {
            for (ZawgyiEditText view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setViewsVisible(boolean gone, ZawgyiTextView... views) {
        if (gone) {
            for (ZawgyiTextView view : views) {
                view.setVisibility(View.GONE);
            }
        } else {
            for (ZawgyiTextView view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the media permission the API level needs with request code 1: READ_MEDIA_IMAGES on
     * 33 and up, read and write storage below. Once granted, it opens the gallery picker, also
     * with code 1. Each route ends in onRequestPermissionsResult or onActivityResult.
     */
    private void pickImage(View view) {
        try {
            // API 34 and up and exactly 33 are separate branches but make the same request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file, redraws it at its own width and height, and writes it as JPEG quality 80
     * into the app files directory as name_millis.jpg. Example: name "IMG" at 12345 ms gives
     * "IMG_12345.jpg". It returns the new path, or the input path when writing fails, so the
     * caller always has a file to upload.
     */
    private String resizeAndSaveImage(String imageFile, String imageName){
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        File filesDir = getFilesDir();
        File file = new File(filesDir, imageName + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Utils.reportFailedResponse(this, "AgentDetailActivity : save resize image before upload",
                    e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "Save resize Image",
                    false, new JsonObject(), imageFile);

            return imageFile;
        }
    }
    /**
     * Target size for Picasso when the profile view has not been measured yet (width or height 0).
     */
    private int imageWidth = 400;
    private int imageHeight = 400;

    /**
     * Shows a progress dialog and re-encodes large, HEIC or WebP files before uploading. On
     * success it stores the returned thumbnail link and shows the local file in the profile image.
     */
    private void uploadProfilePic(String imageFile) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading Image...");
        progressDialog.show();

        File tempFile = new File(imageFile);
        int maxSizeMB = 9;
        // Size in whole megabytes by integer division. Example: 9,500,000 bytes gives 9, which
        // meets the 9 MB limit and forces re-encoding; 9,000,000 bytes gives 8 and is sent as is.
        int imageSizeMB = (int) tempFile.length() / 1024 / 1024;
        // The name check uses contains, so ".heic" or ".webp" anywhere in the lowercase name
        // triggers re-encoding.
        boolean skipCompressed = imageSizeMB >= maxSizeMB || tempFile.getName().toLowerCase().contains(".heic") || tempFile.getName().toLowerCase().contains(".webp");
        if (skipCompressed) {
            // The base name is the text before the first dot; "photo.one.heic" gives "photo".
            String fileName = tempFile.getName().split("\\.")[0];
            String savedPath = resizeAndSaveImage(tempFile.getAbsolutePath(), fileName);
            tempFile = new File(savedPath);
        }

        // Final copy so the callbacks can reach whichever file was actually sent.
        final File uploadFile = tempFile;
        updateService.postProfilePic(new TypedFile("image/*", tempFile), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                if (isFinishing()) return;

                progressDialog.dismiss();
                // Only a file of that name inside the app files directory is deleted, which is
                // where resizeAndSaveImage writes its copies.
                File internal = new File(getFilesDir(), uploadFile.getName());
                internal.delete();

                Config.loadProfilePic = true;
                if (!isFinishing()) {
                    ZgToast toast = new ZgToast(AgentDetailActivity.this);
                    if (jsonObject != null) {
                        // A "success" of 1 carries success_msg and may carry thumbnail_url; any
                        // other value carries error_msg.
                        if (jsonObject.get("success").getAsInt() == 1) {
                            if (jsonObject.get("thumbnail_url") != null) {
                                // A fresh TinyDB stores the has-picture flag and the link in
                                // preferences.
                                TinyDB tinyDB = new TinyDB(getApplicationContext());
                                tinyDB.putBoolean("has_profile_pic", true);
                                tinyDB.putString("profile_pic_link", jsonObject.get("thumbnail_url").getAsString());
                            }
                            toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())).toString());
                            toast.show();

                            if(mAgentProfileImage.getWidth() == 0){
                                imageWidth = 400;
                            } else {
                                imageWidth = mAgentProfileImage.getWidth();
                            }

                            if(mAgentProfileImage.getHeight() == 0){
                                imageHeight = 400;
                            } else {
                                imageHeight = mAgentProfileImage.getHeight();
                            }

                            // Shows the uploaded local file rather than the server thumbnail,
                            // sized to the view or 400 px.
                            Picasso.with(AgentDetailActivity.this)
                                    .load(uploadFile)
                                    .resize(imageWidth, imageHeight)
                                    .centerCrop()
                                    .into(mAgentProfileImage);
                        } else {
                            toast.setDefaultStyle();
                            toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
                            toast.show();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isFinishing()) return;

                progressDialog.dismiss();
                File internal = new File(getFilesDir(), uploadFile.getName());
                internal.delete();

                // The path of the file that failed goes into the error report.
                JsonObject params = new JsonObject();
                if (uploadFile == null) {
                    params.addProperty("imageFile", "");
                } else {
                    params.addProperty("imageFile", uploadFile.toString());
                }
                Utils.handleRetrofitError(AgentDetailActivity.this, error, "Update Agency Photo", params);
            }
        });

    }

    /**
     * Maps the checked radio to a type code and builds the region and township values. A specific
     * region with no townships is rejected; otherwise the update is sent. If no radio is checked,
     * companyTypeValue keeps its previous value.
     */
    private void submitUpdate() {
        if (agencyRB.isChecked()) {
            companyTypeValue = 1;
        } else if (developerRB.isChecked()) {
            companyTypeValue = 3;
        } else if (renovationRB.isChecked()) {
            companyTypeValue = 4;
        } else if (transportationRB.isChecked()) {
            companyTypeValue = 5;
        } else if (agencyOnlyOneAcc.isChecked()) {
            companyTypeValue = 10;
        }

        //set divisionIndex and townshipIndex
        if (companyTypeValue == 1 || companyTypeValue == 10) {
            // Spinner position 0 sends "0" (none), position 1 sends "9999" (all), and other
            // positions send the region id from the adapter.
            if (spinnerDivision.getSelectedItemPosition() == 0) {
                regionIndex = "0";
            } else if (spinnerDivision.getSelectedItemPosition() == 1) {
                regionIndex = "9999";
            } else {
                regionIndex = String.valueOf(regionAdapter.getItemId(spinnerDivision.getSelectedItemPosition()));
            }
            // Townships are sent only when the flags exist, selectedIndexCsv is non-empty and a
            // region is chosen; otherwise "0" is sent. A checked all entry (index 0) sends "9999".
            if (townshipChecked.length != 0 && !selectedIndexCsv.toString().equals("") && spinnerDivision.getSelectedItemPosition() != 0) {
                if (townshipChecked.length > 0 && townshipChecked[0]) {
                    townshipIndex = "9999";
                } else {
                    // Positions are turned into township ids in list order, skipping entry 0.
                    // Example: CSV "2,5", with entries 2 and 5 holding ids 31 and 47, gives
                    // "31,47".
                    townshipIndex = selectedIndexCsv.toString();
                    String[] tempTspIndex = townshipIndex.split(",");
                    int[] tspPostPositions = new int[tempTspIndex.length];
                    int i = 0;
                    for (int j = 1; j < townshipList.size(); j++) {
                        for (int k = 0; k < tempTspIndex.length; k++) {

                            if (j == Integer.parseInt(tempTspIndex[k])) {

                                tspPostPositions[i] = ((RegionOrTspModel) townshipList.get(j)).getId();
                                i++;
                                break;
                            }
                        }
                    }
                    StringBuilder temp = new StringBuilder();
                    for (int j = 0; j < tspPostPositions.length; j++) {
                        temp.append(tspPostPositions[j]);
                        if (j != tspPostPositions.length - 1) {
                            temp.append(",");
                        }
                    }
                    townshipIndex = temp.toString();
                }
            } else {
                townshipIndex = "0";
            }
            // A specific region with no townships stops here with regionRequiredMsg, and nothing
            // is sent.
            if (!regionIndex.equals("0") && !regionIndex.equals("9999") && townshipIndex.equals("0")) {
                toast = new ZgToast(AgentDetailActivity.this);
                toast.setMessage(regionRequiredMsg);
                toast.setDefaultStyle();
                toast.show();
                return;
            }
        } else {
            // Other company types send no region or township.
            regionIndex = "0";
            townshipIndex = "0";
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating Info...");
        progressDialog.show();
        // Retrofit delivers the callback later on the main thread, so updateParams, filled just
        // below, is complete when a failure is reported.
        updateService.updateInfo(mItemTitleEdit.getText().toString(), mPostAddressEdit.getText().toString(),
                mPostContactEdit.getText().toString(), mPostDescriptionEdit.getText().toString(), companyTypeValue,
                regionIndex, townshipIndex, new CallbackClass(progressDialog).callback);
        updateParams.addProperty("title", mItemTitleEdit.getText().toString());
        updateParams.addProperty("address", mPostAddressEdit.getText().toString());
        updateParams.addProperty("contact", mPostContactEdit.getText().toString());
        updateParams.addProperty("description", mPostDescriptionEdit.getText().toString());
        updateParams.addProperty("companyType", companyTypeValue);
        updateParams.addProperty("specializedDivision", regionIndex); //division
        updateParams.addProperty("specializedTownship", townshipIndex);//townships
    }

    /**
     * Opens the item search for this company. The type extra selects sale, rent or project
     * listings, and post_id carries the id as a string.
     */
    private void openSaleAds(Agency agency, View view) {
        Intent intent = new Intent(this, SearchAgentItemsActivity.class);
        intent.putExtra("type", "sale");
        intent.putExtra("post_id", String.valueOf(agency.getAgencyId()));
        intent.putExtra("agencyName", agency.getAgencyName());
        startActivity(intent);
    }

    private void openRentAds(Agency agency, View view) {
        Intent intent = new Intent(this, SearchAgentItemsActivity.class);
        intent.putExtra("type", "rent");
        intent.putExtra("post_id", String.valueOf(agency.getAgencyId()));
        intent.putExtra("agencyName", agency.getAgencyName());
        startActivity(intent);
    }

    private void openProjects(Agency agency, View view) {
        Intent intent = new Intent(this, SearchAgentItemsActivity.class);
        intent.putExtra("type", "project");
        intent.putExtra("post_id", String.valueOf(agency.getAgencyId()));
        intent.putExtra("agencyName", agency.getAgencyName());
        startActivity(intent);
    }

    /**
     * Service listings open a separate decoration search screen, without a type extra.
     */
    private void openServiceAds(Agency agency, View view) {
        Intent intent = new Intent(this, SearchDecoItemsActivity.class);
        intent.putExtra("post_id", String.valueOf(agency.getAgencyId()));
        intent.putExtra("agencyName", agency.getAgencyName());
        startActivity(intent);
    }

    /**
     * Opens the public search filtered to this company with ad type 2. The title is the name then
     * the Myanmar suffix, or the English prefix then the name.
     */
    private void openAgencySearch(Agency agency, View view) {
        String agencyNameTit = Utils.zawgyiToUnicode(agency.getAgencyName());
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("param_status", "public");
        intent.putExtra("agency_id_from_pub", agency.getAgencyId());
        String agencyNameTitle = agencyNameTit + " " + getString(R.string.agency_ads_suffix_mm);
        intent.putExtra("agency_search_title", agencyNameTitle);
        if (Utils.isEnglishCulture(prefs)) {
            agencyNameTitle = getString(R.string.agency_ads_prefix_en) + " " + agencyNameTit;
            intent.putExtra("agency_search_title", agencyNameTitle);
        }
        intent.putExtra("ad_type_from_pub", 2);
        startActivity(intent);
    }

    /**
     * Holds the progress dialog for the update callback. The callback is created before dialog is
     * assigned at the end of the constructor; this works because it only runs after the request
     * completes.
     */
    class CallbackClass {
        public Callback callback;
        ProgressDialog dialog;

        public CallbackClass(ProgressDialog progressDialog) {
            callback = new Callback<JsonObject>() {
                // When "success" is 1, the callback leaves edit mode, restores the view layout and
                // copies the edits back. It updates the cached Agency's region and townships so
                // the next edit starts from them, and stores name and type in preferences. Any
                // other value keeps edit mode with Save showing.
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (isFinishing()) return;

                    dialog.dismiss();
                    if (!isFinishing()) {
                        ZgToast toast = new ZgToast(AgentDetailActivity.this);
                        if (jsonObject.get("success").getAsInt() == 1) {
                            editMode = false;
                            saveMenuItem.setTitle("Update Info");
                            saveMenuItem.setIcon(R.drawable.ic_save_white);

                            cardViewForAgentSaleAds.setVisibility(View.VISIBLE);
                            cardViewForAgentRentAds.setVisibility(View.VISIBLE);
                            adsCountCardView.setVisibility(View.VISIBLE);
                            // The project card and count return only on the developer tab.
                            if (tabPosition == 1) {//developer type
                                cardViewForDeveloperProject.setVisibility(View.VISIBLE);
                                projectsCountLinearLayout.setVisibility(View.VISIBLE);
                            }
                            cardViewCompanyUrl.setVisibility(View.VISIBLE);
                            // The website rows reappear only when the shown website text is
                            // non-empty.
                            if(companyWebsite.getText().toString().equals("")){
                                lblCompanyWebsite.setVisibility(View.GONE);
                                companyWebsite.setVisibility(View.GONE);
                            } else {
                                lblCompanyWebsite.setVisibility(View.VISIBLE);
                                companyWebsite.setVisibility(View.VISIBLE);
                            }

                            mChangeProfile.setVisibility(View.GONE);
                            companyTypeCardView.setVisibility(View.GONE);

                            // With false, these helpers show the views, so the display texts
                            // return and the edit fields hide before the edits are copied back.
                            setViewsVisible(false, mPostAddress, mPostContact, mPostDescription);
                            setBoldsVisible(false, coverTitle);
                            setEditsVisible(true, mItemTitleEdit, mPostAddressEdit, mPostContactEdit, mPostDescriptionEdit);
                            copyEditToBold(coverTitle, mItemTitleEdit);
                            copyEditToView(mPostContact, mPostContactEdit);
                            copyEditToView(mPostDescription, mPostDescriptionEdit);
                            copyEditToView(mPostAddress, mPostAddressEdit);

                            // For agency types, the cached Agency takes the submitted region and
                            // townships and the specialized-area card is refreshed; other types
                            // clear them.
                            if (companyTypeValue == 1 || companyTypeValue == 10) {
                                //set current specialized region and township with current selected divisionIndex and townshipIndex
                                if (regionIndex.equals("0") || regionIndex.equals("")) {
                                    // A region of "0" or empty clears all four region and township
                                    // fields.
                                    agency.setStrRegion("");
                                    agency.setStrRegionIndex("");
                                    agency.setStrTownship("");
                                    agency.setStrTownshipIndex("");
                                } else if (regionIndex.equals("9999")) {
                                    // All regions: the spinner entry's name becomes the region and
                                    // the townships are cleared.
                                    agency.setStrRegionIndex(regionIndex);
                                    agency.setStrRegion(((RegionOrTspModel) spinnerDivision.getSelectedItem()).getName());
                                    tvRegionText.setVisibility(View.VISIBLE);
                                    tvRegionText.setText(Utils.zawgyiToUnicode(agency.getStrRegion()));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        tvRegionText.setText(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agency.getStrRegion()));
                                    }

                                    agency.setStrTownship("");
                                    agency.setStrTownshipIndex("");
                                    cvSpecializedRegionTsp.setVisibility(View.VISIBLE);

                                } else {
                                    // A specific region stores its id and name, then updates the
                                    // townships.
                                    agency.setStrRegionIndex(String.valueOf(regionAdapter.getItemId(spinnerDivision.getSelectedItemPosition())));
                                    agency.setStrRegion(((RegionOrTspModel) spinnerDivision.getSelectedItem()).getName());
                                    tvRegionText.setVisibility(View.VISIBLE);
                                    tvRegionText.setText(Utils.zawgyiToUnicode(agency.getStrRegion()));
                                    if (Utils.isUnicodeFontNeeded()) {
                                        tvRegionText.setText(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agency.getStrRegion()));
                                    }
                                    cvSpecializedRegionTsp.setVisibility(View.VISIBLE);
                                    //township
                                    if (townshipIndex.equals("9999")) {
                                        // All townships store "9999" and the label currently shown
                                        // in the township field.
                                        agency.setStrTownshipIndex(townshipIndex);
                                        agency.setStrTownship(tvSpinnerTsp.getText().toString());
                                    } else {
                                        if (selectedNamesCsv.toString().equals("")) {
                                            //When selectedNamesCsv is empty, choose empty or previous current tsp text
                                            if (pendingSave) {
                                                // pendingSave true means the user confirmed the
                                                // dialog with nothing picked.
                                                agency.setStrTownship("");
                                                agency.setStrTownshipIndex("");
                                            } else {
                                                if (!agency.getStrTownship().equals("")) {
                                                    tvTspText.setVisibility(View.VISIBLE);
                                                    tvTspText.setText(Utils.zawgyiToUnicode(agency.getStrTownship()));
                                                    if (Utils.isUnicodeFontNeeded()) {
                                                        tvTspText.setText(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agency.getStrTownship()));
                                                    }
                                                }
                                            }
                                        } else {
                                            // Names are reordered to follow townshipNames.
                                            // Example: names "B,A", where A comes before B in the
                                            // list, give "A,B".
                                            agency.setStrTownshipIndex(townshipIndex);
                                            String[] tempTspName = selectedNamesCsv.toString().split(",");
                                            String[] tspPostNames = new String[tempTspName.length];
                                            int i = 0;
                                            for (int j = 0; j < townshipNames.size(); j++) {
                                                for (int k = 0; k < tempTspName.length; k++) {

                                                    if (townshipNames.get(j).equals(tempTspName[k])) {

                                                        tspPostNames[i] = tempTspName[k];
                                                        i++;
                                                        break;
                                                    }
                                                }
                                            }
                                            StringBuilder temp = new StringBuilder();
                                            for (int j = 0; j < tspPostNames.length; j++) {
                                                temp.append(tspPostNames[j]);
                                                if (j != tspPostNames.length - 1) {
                                                    temp.append(",");
                                                }
                                            }
                                            String tspNamesCsv = temp.toString();
                                            agency.setStrTownship(tspNamesCsv);
                                        }
                                    }
                                    // The township text is shown only when it is non-empty.
                                    if (!agency.getStrTownship().equals("")) {
                                        tvTspText.setVisibility(View.VISIBLE);
                                        tvTspText.setText(Utils.zawgyiToUnicode(agency.getStrTownship()));
                                        if (Utils.isUnicodeFontNeeded()) {
                                            tvTspText.setText(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agency.getStrTownship()));
                                        }
                                    }
                                }
                            } else {
                                // Non-agency types clear the region data and reset the picker.
                                // Setting the adapter again returns the spinner to its first
                                // entry, and the dialog state is emptied.
                                agency.setStrRegion("");
                                agency.setStrRegionIndex("");
                                agency.setStrTownship("");
                                agency.setStrTownshipIndex("");
                                spinnerDivision.setAdapter(regionAdapter);
                                if (Utils.isEnglishCulture(prefs)) {
                                    tvSpinnerTsp.setText(getResources().getString(R.string.select_all_en));
                                } else {
                                    tvSpinnerTsp.setText(Utils.toDisplayText(getResources().getString(R.string.select_all)));
                                }
                                townshipItems = new String[0];
                                if (selectedIndices.size() > 0) {
                                    selectedIndices.clear();
                                }
                                if (townshipNames.size() > 0) {
                                    townshipNames = new ArrayList();
                                }
                            }
                            // The saved state is now applied, so the next confirmed dialog starts
                            // from a clear flag.
                            pendingSave = false;
                            toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())).toString());
                            toast.show();

                            // Name and type go to preferences; enterEditMode reads comp_type to
                            // preselect the type.
                            prefs.putString("user_name", coverTitle.getText().toString());
                            prefs.putString("comp_name", coverTitle.getText().toString());
                            prefs.putInt("comp_type", companyTypeValue);
                        } else {
                            // The server refused: edit mode stays on and the menu item shows Save
                            // again.
                            editMode = true;
                            saveMenuItem.setTitle("Save");
                            saveMenuItem.setIcon(R.drawable.ic_toolbar_check);
                            toast.setDefaultStyle();
                            toast.setMessage(Html.fromHtml(Utils.toDisplayText(jsonObject.get("error_msg").getAsString())).toString());
                            toast.show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isFinishing()) return;

                    dialog.dismiss();
                    // updateParams carries the fields of this submit.
                    Utils.handleRetrofitError(AgentDetailActivity.this, error, "Update Agency Info", updateParams);
                }
            };
            dialog = progressDialog;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_agent_detail, menu);
        // The edit item is made visible only for the viewer's own company.
        if (isOwnAgency) {
            MenuItem menuItem = menu.findItem(R.id.action_edit);
            menuItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the slider's auto-cycle so it does not keep running after the activity is
        // destroyed.
        if (mItemImage != null) {
            mItemImage.stopAutoCycle();
        }
    }

    /**
     * Each selection clears the index CSV and rebuilds the township data for the chosen region.
     * After the first restore, it also resets the label and selection and shows the township
     * picker only for real regions (positions from 2).
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndexCsv = new StringBuilder();
        if (!initialLoad) {
            if (Utils.isEnglishCulture(prefs)) {
                tvSpinnerTsp.setText(getResources().getString(R.string.select_all_en));
            } else {
                tvSpinnerTsp.setText(Utils.toDisplayText(getString(R.string.select_all)));
            }
            if (selectedIndices.size() > 0) {
                selectedIndices.clear();
            }
            if (position == 0 || position == 1) {
                tvTspLbl.setVisibility(View.GONE); //tsp hide
                cvTspSpinner.setVisibility(View.GONE);
            } else {
                tvTspLbl.setVisibility(View.VISIBLE); //tsp show
                cvTspSpinner.setVisibility(View.VISIBLE);
            }
        }
        if (position == 0 || position == 1) {
            townshipItems = new String[0];
            if(townshipNames.size() > 0){
                townshipNames = new ArrayList(); //for update request
            }
        } else {
            // Townships for the region id from the adapter. Items and names are filled in list
            // order, so a dialog position refers to the same entry in townshipList, townshipItems
            // and townshipNames.
            townshipList = Utils.getTownshipList(prefs, regions, true, false, (int) regionAdapter.getItemId(position));
            townshipItems = new String[townshipList.size()];
            townshipNames = new ArrayList(); //for update request
            for (int i = 0; i < townshipList.size(); i++) {
                townshipItems[i] = ((RegionOrTspModel) townshipList.get(i)).getName();
                townshipNames.add(((RegionOrTspModel) townshipList.get(i)).getName());
            }
        }
        // On the first callback once the agency has loaded, the saved townships are restored into
        // selectedIndices and townshipChecked.
        if (initialLoad && agency != null) {
            loadTownshipSelection(position - 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Menu actions: about, update check, contact, two culture switches, edit or save, and up
        // navigation.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_check_for_update) {
            // The update check runs only with a network; otherwise a toast shows the network
            // error.
            if (!NetService.isNetworkAvailable(this)) {
                Utils.showToast(this, networkErrorMsg);
            } else {
                Utils.checkAppVersion(this);
            }
            return true;
        }

        if (id == R.id.action_contact) {
            // A Facebook app event is logged before the numbers are listed.
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("Company Contact Click");
            showContactDialog();
            return true;
        }

        if (item.getItemId() == R.id.threesto_fonts) {
            // Culture switches store the new culture and restart the list screen in a fresh task,
            // clearing the activities already open.
            prefs.putString("current_culture", "myanmar");
            Intent intent = new Intent(this, ItemListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.unicode_fonts) {
            prefs.putString("current_culture", "en");
            Intent intent = new Intent(this, ItemListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }

        // The first press enters edit mode and the next press validates and saves. Without a
        // network, a toast appears and the mode is unchanged.
        if (id == R.id.action_edit) {
            if (!NetService.isNetworkAvailable(this)) {
                toast = new ZgToast(AgentDetailActivity.this);
                toast.setDefaultStyle();
                toast.setMessage(networkErrorMsg);
                toast.show();
            } else {
                if (!editMode) {
                    editMode = true;

                    item.setTitle("Save");
                    item.setIcon(R.drawable.ic_toolbar_check);
                    //hide lblTitle, value in View Mode
                    tvRegionText.setVisibility(View.GONE);
                    // The specialized-area display is hidden while editing; the save callback
                    // shows it again.
                    tvTspText.setVisibility(View.GONE);
                    cvSpecializedRegionTsp.setVisibility(View.GONE);

                    enterEditMode();
                } else {
                    // Kept so the update callback can switch this item back to its view or Save
                    // state.
                    saveMenuItem = item;
                    // Any empty field blocks the save, and the warning reuses regionRequiredMsg.
                    if (mItemTitleEdit.getText().toString().isEmpty() ||
                            mPostAddressEdit.getText().toString().isEmpty() ||
                            mPostContactEdit.getText().toString().isEmpty() ||
                            mPostDescriptionEdit.getText().toString().isEmpty()) {
                        ZgToast toast = new ZgToast(AgentDetailActivity.this);
                        toast.setDefaultStyle();
                        toast.setMessage(Html.fromHtml(regionRequiredMsg).toString());
                        toast.show();
                    } else {
                        submitUpdate();
                    }
                }
            }
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries the media store DATA column for the picked URI and returns the first row's value as
     * a file path. managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick (request code 1) is handled, and its path goes to
        // uploadProfilePic.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                uploadProfilePic(getRealPathFromUri(uri));
            }
        }
    }

    /**
     * Type codes: 1 agency, 3 developer, 4 renovation, 5 transportation, 10 single-account agency;
     * these are the same codes stored as comp_type.
     */
    int companyTypeValue;
    /**
     * Read from the from_item_detail extra. For another company's profile, it lets populateAgency
     * derive tabPosition from the user type.
     */
    boolean fromItemDetail = false;
    /**
     * Read from the int_value_to_do extra; 1300 makes populateAgency start the chat once the
     * profile loads.
     */
    private int pendingAction = 0;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The region and township picker appears only for the agency and single-account agency
        // types. Spinner positions 0 and 1 have no townships to pick.
        if (checkedId == R.id.agency || checkedId == R.id.agency_only_one_acc) {
            layoutDivTsp.setVisibility(View.VISIBLE);
            // For positions 0 and 1 the township row is hidden; other positions keep the
            // visibility set earlier.
            if (spinnerDivision.getSelectedItemPosition() == 0 || spinnerDivision.getSelectedItemPosition() == 1){
                tvTspLbl.setVisibility(View.GONE); //tsp hide
                cvTspSpinner.setVisibility(View.GONE);
            }
        } else {
            layoutDivTsp.setVisibility(View.GONE);
        }
    }

    // Multi Choice Township Checked Items
    @Override
    public void onClick(View v) {
        // Handles the township card: it does nothing without townships, rebuilds the check flags
        // from selectedIndices and opens a multi-choice dialog.
        if (v.getId() == R.id.cv_tsp) {
            if (townshipNames.size() == 0) {
                return;
            }
            // A fresh array each time; with no saved selection, every flag stays false.
            townshipChecked = new boolean[townshipNames.size()];
            if (selectedIndices.size() > 0) {
                for (int i = 0; i < townshipNames.size(); i++) {
                    if (selectedIndices.contains(i)) {
                        townshipChecked[i] = true;
                    } else {
                        townshipChecked[i] = false;
                    }
                }
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Only OK rebuilds the CSVs and the label; each toggle already updates selectedIndices
            // as it happens.
            builder.setMultiChoiceItems(townshipItems, townshipChecked, this::onTownshipChecked);
            builder.setPositiveButton("OK", this::onTownshipConfirmed);

            ZawgyiTextViewWithBold title = new ZawgyiTextViewWithBold(this);

            if (Utils.isEnglishCulture(prefs)) {
                title.setText(getResources().getString(R.string.select_all_en));
            } else {
                title.setText(Utils.toDisplayText(getString(R.string.select_all)));
            }
            title.setTextColor(getResources().getColor(R.color.dialog_title_text));
            title.setPadding(getResources().getDimensionPixelOffset(R.dimen.tsp_title_padding), getResources().getDimensionPixelOffset(R.dimen.tsp_title_padding), getResources().getDimensionPixelOffset(R.dimen.tsp_title_padding), getResources().getDimensionPixelOffset(R.dimen.tsp_title_padding));
            AlertDialog dialog = builder.create();
            dialog.setCustomTitle(title);
            dialog.show();

            // The button exists only after show().
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Keeps entry 0 (all) consistent with the rest. Checking all checks every entry, and checking
     * the last unchecked township also checks all. Unchecking all clears every entry, and
     * unchecking a township also unchecks all. Example: with all, A, B, C and A and B checked,
     * checking C makes 1 to 3 true, so 0 is added.
     */
    private void onTownshipChecked(DialogInterface dialog, int position, boolean isChecked) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        ListView listView = alertDialog.getListView();
        if (isChecked) {
            if (position == 0) {  //all selected items when select "All"
                for (int i = 0; i < townshipNames.size(); i++) {
                    if (!selectedIndices.contains(i)) {
                        selectedIndices.add(i);
                        townshipChecked[i] = true;
                        listView.setItemChecked(i, true);
                    }
                }
            } else {  //when select any tsp, check if they are all tsp, then add All
                selectedIndices.add(position);
                townshipChecked[position] = true;
                boolean isAllTspChecked = true;
                for (int i = 1; i < townshipChecked.length; i++) {
                    if (!townshipChecked[i]) {
                        isAllTspChecked = false;
                        break;
                    }
                }
                if (isAllTspChecked) {
                    selectedIndices.add(0);
                    townshipChecked[0] = true;
                    listView.setItemChecked(0, true);
                }
            }
        } else if (position == 0) {
            for (int i = 0; i < townshipChecked.length; i++) {
                selectedIndices.remove(Integer.valueOf(i));
                townshipChecked[i] = false;
                listView.setItemChecked(i, false);
            }
        } else {
            if (townshipChecked[0]) {
                selectedIndices.remove(Integer.valueOf(0));
                townshipChecked[0] = false;
                listView.setItemChecked(0, false);
            }
            selectedIndices.remove(Integer.valueOf(position));
        }

    }

    /**
     * Sorts the positions, joins them and their names into the two CSVs, marks pendingSave and
     * sets the label. Example: selected [3, 1] gives "1,3" and the names at positions 1 and 3.
     */
    private void onTownshipConfirmed(DialogInterface dialog, int which) {
        pendingSave = true;
        selectedIndexCsv = new StringBuilder();
        selectedNamesCsv = new StringBuilder();
        Collections.sort(selectedIndices);
        for (int i = 0; i < selectedIndices.size(); i++) {
            selectedIndexCsv.append(selectedIndices.get(i));
            selectedNamesCsv.append(townshipNames.get((Integer) selectedIndices.get(i)));
            if (i != selectedIndices.size() - 1) {
                selectedIndexCsv.append(",");
                selectedNamesCsv.append(",");
            }
        }

        if (selectedIndices.size() > 0) {
            // With all checked, the label is the first name, which is the all entry, instead of
            // the full list.
            if (townshipChecked[0]) {
                tvSpinnerTsp.setText(townshipNames.get(0).toString());
            } else {
                tvSpinnerTsp.setText(selectedNamesCsv.toString());
            }
        } else {
            if (Utils.isEnglishCulture(prefs)) {
                tvSpinnerTsp.setText(getResources().getString(R.string.select_all_en));
            } else {
                tvSpinnerTsp.setText(getResources().getString(R.string.select_all));
            }
        }
    }

    /**
     * Restores the saved township choice into selectedIndices and townshipChecked for the region
     * now selected. It clears initialLoad first, so later spinner changes reset the selection. It
     * is skipped when there is no region, the all region or no saved townships.
     */
    private void loadTownshipSelection(int divisionIndex) {
        initialLoad = false;
        if (agency.getStrRegionIndex() != null && !agency.getStrRegionIndex().equals("")
                && !agency.getStrRegionIndex().equals("9999")) {
            if (agency.getStrTownshipIndex() != null && !agency.getStrTownshipIndex().equals("")) {
                if (!agency.getStrTownshipIndex().equals("")) {
                    String[] tempTspIndex = agency.getStrTownshipIndex().split(",");
                    StringBuilder temp = new StringBuilder();
                    for (int j = 0; j < tempTspIndex.length; j++) {
                        temp.append(tempTspIndex[j]);
                        if (j != tempTspIndex.length - 1) {
                            temp.append(",");
                        }
                    }
                    selectedIndexCsv = temp;
                }

                // "9999" marks every position, including entry 0.
                if (agency.getStrTownshipIndex().equals("9999")) {
                    for (int i = 0; i < townshipNames.size(); i++) { //townshipNames is current region selected
                        selectedIndices.add(i);
                    }
                } else {
                    // Saved ids are matched to list positions, and ids missing from the list are
                    // skipped. Example: saved "12,15", with id 12 at position 3 and 15 at position
                    // 5, gives [3, 5].
                    String[] tempTspIndex = agency.getStrTownshipIndex().split(",");
                    for (int i = 0; i < tempTspIndex.length; i++) {
                        for (int j1 = 0; j1 < townshipList.size(); j1++) {
                            if (Integer.parseInt(tempTspIndex[i]) == ((RegionOrTspModel) townshipList.get(j1)).getId()) {
                                selectedIndices.add(j1);
                                break;
                            }
                        }
                    }
                }
                // Flags are sized to the current list; positions outside it stay unset.
                townshipChecked = new boolean[townshipNames.size()];
                if (selectedIndices.size() > 0) {
                    for (int i = 0; i < townshipNames.size(); i++) {
                        if (selectedIndices.contains(i)) {
                            townshipChecked[i] = true;
                        } else {
                            townshipChecked[i] = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the Agency and fills the page. Its caller is the detail success callback, and it ends
     * by starting the chat when pendingAction asks for it.
     */
    private void populateAgency(final Agency agency) {
        this.agency = agency;
        agencyId = agency.getAgencyId();
        // The chat and phone buttons appear only when the profile is not the signed-in user's own.
        if (getIntent().getIntExtra("post_id", 0) != prefs.getInt("user_id")) {
            frameLayoutChatAndPh.setVisibility(View.VISIBLE);
        }
        // When opened from an item detail for another company, the tab comes from the user type.
        // Types 1 and 10 give 0; 3, 4 and 5 give 1, 2 and 3; other types keep the intent's tab.
        // Card visibility and the toolbar title then follow the new tab as in onCreate.
        if (!isOwnAgency && fromItemDetail) {
            if (agency.getUserType() == 1 || agency.getUserType() == 10) {
                tabPosition = 0;
            } else if (agency.getUserType() >= 3) {
                tabPosition = agency.getUserType() - 2;
            }
            if (tabPosition != 1) {
                cardViewForDeveloperProject.setVisibility(View.GONE);
                projectsCountLinearLayout.setVisibility(View.GONE);
            } else {
                cardViewForDeveloperProject.setVisibility(View.VISIBLE);
                projectsCountLinearLayout.setVisibility(View.VISIBLE);
            }
            cvSearchInThisCompany.setVisibility(View.VISIBLE);
            //for toolbar title
            if (prefs.getString("current_culture").contains("en")) {
                if (tabPosition == 0) {
                    mToolbarTitle.setText(getResources().getString(R.string.toolbar_agency_title_en));
                } else if (tabPosition == 1) {
                    mToolbarTitle.setText(getString(R.string.toolbar_developer_title_en));
                } else if (tabPosition == 2) {
                    mToolbarTitle.setText(getString(R.string.company_title_for_decoration_service_en));
                } else if (tabPosition == 3) {
                    mToolbarTitle.setText(getString(R.string.logistics_toolbar_string_en));
                }
            } else {
                if (tabPosition == 0) {
                    mToolbarTitle.setText(getResources().getString(R.string.toolbar_agency_title));
                } else if (tabPosition == 1) {
                    mToolbarTitle.setText(getResources().getString(R.string.toolbar_developer_title));
                } else if (tabPosition == 2) {
                    mToolbarTitle.setText(getString(R.string.company_title_for_decoration_service));
                } else if (tabPosition == 3) {
                    mToolbarTitle.setText(getString(R.string.logistics_toolbar_string));
                }
                if (Utils.isUnicodeFontNeeded()) {
                    if (tabPosition == 0) {
                        mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.toolbar_agency_title)));
                    } else if (tabPosition == 1) {
                        mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.toolbar_developer_title)));
                    } else if (tabPosition == 2) {
                        mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.company_title_for_decoration_service)));
                    } else if (tabPosition == 3) {
                        mToolbarTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, getString(R.string.logistics_toolbar_string)));
                    }
                }
            }
        }

        // The listeners capture this Agency, so they open listings for the company just loaded.
        cardViewForAgentSaleAds.setOnClickListener(view -> openSaleAds(agency, view));
        cardViewForAgentRentAds.setOnClickListener(view -> openRentAds(agency, view));
        cardViewForDeveloperProject.setOnClickListener(view -> openProjects(agency, view));
        cardViewForServiceAds.setOnClickListener(view -> openServiceAds(agency, view));
        cvSearchInThisCompany.setOnClickListener(view -> openAgencySearch(agency, view));


        //personal URL enable/disable in here
        if(!agency.getAgencyUrl().equals("")){
            // The link is the site base plus the slug; an empty slug hides the card.
            cardViewCompanyUrl.setVisibility(View.VISIBLE);
            companyLink.setText("https://www.listings.example/" + agency.getAgencyUrl());
        } else {
            cardViewCompanyUrl.setVisibility(View.GONE);
        }
        if(!agency.getAgencyWebsite().equals("")){
            lblCompanyWebsite.setVisibility(View.VISIBLE);
            companyWebsite.setVisibility(View.VISIBLE);
            companyWebsite.setText(agency.getAgencyWebsite());
        } else {
            lblCompanyWebsite.setVisibility(View.GONE);
            companyWebsite.setVisibility(View.GONE);
        }
        totalSaleCount.setText(agency.getTotalSaleCount());
        totalRentCount.setText(agency.getTotalRentCount());
        totalSaleAndRentCount.setText(agency.getTotalSaleAndRentCount());

        //specialized Region tsp
        tvRegionText.setVisibility(View.GONE);
        // Region and township text start hidden and appear only on the agency tab when non-empty;
        // the card shows if either one does.
        tvTspText.setVisibility(View.GONE);

        cvSpecializedRegionTsp.setVisibility(View.GONE);
        if (tabPosition == 0) {
            if (agency.getStrRegion() != null && !agency.getStrRegion().equals("")) {
                tvRegionText.setVisibility(View.VISIBLE);
                tvRegionText.setText(Utils.zawgyiToUnicode(agency.getStrRegion()));
                if (Utils.isUnicodeFontNeeded()) {
                    tvRegionText.setText(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agency.getStrRegion()));
                }
            } else {
                tvRegionText.setVisibility(View.GONE);
            }
            if (agency.getStrTownship() != null && !agency.getStrTownship().equals("")) {
                tvTspText.setVisibility(View.VISIBLE);
                tvTspText.setText(Utils.zawgyiToUnicode(agency.getStrTownship()));
                if (Utils.isUnicodeFontNeeded()) {
                    tvTspText.setText(Utils.unicodeToZawgyiWithDetector(AgentDetailActivity.detector, agency.getStrTownship()));
                }
            } else {
                tvTspText.setVisibility(View.GONE);
            }
            if (tvRegionText.getVisibility() == View.VISIBLE || tvTspText.getVisibility() == View.VISIBLE) {
                cvSpecializedRegionTsp.setVisibility(View.VISIBLE);
            }

        }
        if (tabPosition == 1) {
            totalProjectCount.setText(agency.getTotalProjectCount());
        }

        if (agency.getAngencyHasPhoto() == 1) {
            // With photos, the slider appears at 240 dp high with one slide per photo, scaled to
            // fit. The indicator is hidden, auto-cycle is off and slide clicks do nothing.
            mSliderContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Utils.dpToPx(this, 240));
            mItemImage.setLayoutParams(params);
            for (String photo : agency.getAgencyPhoto()) {
                DefaultSliderView sliderView = new DefaultSliderView(this);
                sliderView.image(photo)
                        .setScaleType(BaseSliderView.ScaleType.CenterInside)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override public void onSliderClick(BaseSliderView slider) {

                            }
                        });
                mItemImage.addSlider(sliderView);
            }

            mItemImage.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            mItemImage.stopAutoCycle();
        }

        // The profile picture is loaded by Picasso at the view size, or 400 px when the view has
        // no size yet. Without one, the image view is hidden.
        if (agency.getAgencyHasProfilePic() == 1) {
            if (!isFinishing()) {
                if(mAgentProfileImage.getWidth() == 0){
                    imageWidth = 400;
                } else {
                    imageWidth = mAgentProfileImage.getWidth();
                }

                if(mAgentProfileImage.getHeight() == 0){
                    imageHeight = 400;
                } else {
                    imageHeight = mAgentProfileImage.getHeight();
                }

                Picasso.with(this)
                        .load(agency.getAgencyProfilePicPath())
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .into(mAgentProfileImage);
            }
        } else {
            mAgentProfileImage.setVisibility(View.GONE);
        }

        // For the own company, the cover title is the name plus a trailing space. With a blue
        // mark, that last character carries the badge image.
        if (agency.getAgencyName() != null && isOwnAgency) {
            coverTitle.setVisibility(View.VISIBLE);
            coverTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(agency.getAgencyName()) + " "));
            if (Utils.isUnicodeFontNeeded()) {
                coverTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, agency.getAgencyName()) + " "));
            }
            if (agency.isHasBlueMark()) {
                Drawable img = getResources().getDrawable(R.drawable.blue);
                // The bounds start 15 px in, leaving a gap between the name and the badge.
                img.setBounds(15, 0, 15 + img.getIntrinsicWidth(), img.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(coverTitle.getText());
                spannableString.setSpan(imageSpan, coverTitle.getText().length() - 1, coverTitle.getText().length(), 0);
                coverTitle.setText(spannableString);
            }
        } else {
            coverTitle.setVisibility(View.GONE);
        }

        // Description and address are parsed as HTML after Unicode conversion, or after Zawgyi
        // conversion when the device needs it. The contact stays plain text and is linkified for
        // phone numbers.
        mPostDescription.setText(Html.fromHtml(Utils.zawgyiToUnicode(agency.getAgencyDescription())));
        mPostContact.setText(agency.getAgencyContact());
        mPostAddress.setText(Html.fromHtml(Utils.zawgyiToUnicode(agency.getAgencyAddress())));
        if (Utils.isUnicodeFontNeeded()) {
            mPostDescription.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, agency.getAgencyDescription())));
            mPostAddress.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, agency.getAgencyAddress())));
        }


        Linkify.addLinks(this.mPostContact, Linkify.PHONE_NUMBERS);

        // A fresh list on each load, so numbers from an earlier profile do not remain.
        phoneNumbers = new ArrayList();
        Matcher matcher = Patterns.PHONE.matcher(agency.getAgencyContact());
        while (matcher.find()) {
            phoneNumbers.add(matcher.group());
        }

        agencyName = agency.getAgencyName();

        // The photo change card starts the permission and picker flow; it is visible only in edit
        // mode.
        mChangeProfile.setOnClickListener(this::pickImage);



        // Both branches show the cover title with the name and optional badge, whether or not the
        // viewer owns the company. The cover branch also loads the profile picture path into the
        // cover image at the view size, or 1000 px.
        if (agency.getAgencyHasCoverPic() == 1) {
            decoImg.setVisibility(View.VISIBLE);
            int Wi = 1000, Hi = 1000;
            if(decoImg.getWidth() == 0){
                Wi = 1000;
            } else {
                Wi = decoImg.getWidth();
            }

            if(decoImg.getHeight() == 0){
                Hi = 1000;
            } else {
                Hi = decoImg.getHeight();
            }
            Picasso.with(this).load(agency.getAgencyProfilePicPath()).resize(Wi, Hi).centerCrop().into(decoImg);
            coverTitle.setVisibility(View.VISIBLE);
            coverTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(agency.getAgencyName()) + " "));
            if (Utils.isUnicodeFontNeeded()) {
                coverTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, agency.getAgencyName()) + " "));
            }
            if (agency.isHasBlueMark()) {
                Drawable img = getResources().getDrawable(R.drawable.blue);
                img.setBounds(15, 0, 15 + img.getIntrinsicWidth(), img.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(coverTitle.getText());
                spannableString.setSpan(imageSpan, coverTitle.getText().length() - 1, coverTitle.getText().length(), 0);
                coverTitle.setText(spannableString);
            }
        } else {
            coverTitle.setVisibility(View.VISIBLE);
            coverTitle.setText(Html.fromHtml(Utils.zawgyiToUnicode(agency.getAgencyName()) + " "));
            if (Utils.isUnicodeFontNeeded()) {
                coverTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(detector, agency.getAgencyName()) + " "));
            }
            if (agency.isHasBlueMark()) {
                Drawable img = getResources().getDrawable(R.drawable.blue);
                img.setBounds(15, 0, 15 + img.getIntrinsicWidth(), img.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);
                SpannableString spannableString = new SpannableString(coverTitle.getText());
                spannableString.setSpan(imageSpan, coverTitle.getText().length() - 1, coverTitle.getText().length(), 0);
                coverTitle.setText(spannableString);
            }
        }

        // Service count for the decoration tab.
        if (tabPosition == 2) {
            totalServicePostCount.setText(agency.getTotalDecorationServiceCount());
        }

        // An own company with stored type 4 also gets the cover image and the service count,
        // whatever the tab.
        if (prefs.getInt("comp_type") == 4 && isOwnAgency) {
            if (agency.getAgencyHasCoverPic() == 1) {
                decoImg.setVisibility(View.VISIBLE);
                int Wi = 1000, Hi = 1000;
                if(decoImg.getWidth() == 0){
                    Wi = 1000;
                } else {
                    Wi = decoImg.getWidth();
                }

                if(decoImg.getHeight() == 0){
                    Hi = 1000;
                } else {
                    Hi = decoImg.getHeight();
                }
                Picasso.with(this).load(agency.getAgencyProfilePicPath()).resize(Wi, Hi).centerCrop().into(decoImg);
            }
            totalServicePostCount.setText(agency.getTotalDecorationServiceCount());
        }

        // Rank 1 shows a blue star, rank 2 a gold star, and any other rank hides it. On screens
        // 500 px wide or less, the star is forced to 120 by 120 px and stretched.
        if (agency.getAgencyRankStatus() == 1) {
            ivAgencyRank.setVisibility(View.VISIBLE);
            ivAgencyRank.setImageResource(R.drawable.blue_star);

            int screen_width = getResources().getDisplayMetrics().widthPixels;
            if (screen_width <= 500) {
                ivAgencyRank.requestLayout();
                ivAgencyRank.getLayoutParams().height = 120;
                ivAgencyRank.getLayoutParams().width = 120;
                ivAgencyRank.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else if (agency.getAgencyRankStatus() == 2) {
            ivAgencyRank.setVisibility(View.VISIBLE);
            ivAgencyRank.setImageResource(R.drawable.gold_star);

            int screen_width = getResources().getDisplayMetrics().widthPixels;
            if (screen_width <= 500) {
                ivAgencyRank.requestLayout();
                ivAgencyRank.getLayoutParams().height = 120;
                ivAgencyRank.getLayoutParams().width = 120;
                ivAgencyRank.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            ivAgencyRank.setVisibility(View.GONE);
        }
        // Starts a chat that was requested before login, now that agency is set for startChat's
        // checks.
        if (pendingAction == 1300) {
            startChat();
        }
    }
}
