package com.peltebex.peltebex.ui;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.darsh.multipleimageselect.models.Image;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.CustomGridAdapter;
import com.peltebex.peltebex.adapter.FloorAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.customgridview.DynamicGridView;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;

/**
 * A single fragment drives the post form for post types 0 to 4. Types 3 and 4 are the wanted
 * listings, and type 2 uses the hostel parts. The layout depends on Config.noMap, and labels come
 * from the English, Unicode or converted Zawgyi text sets.
 */
public class PostFragment extends BaseFragment  {

    /**
     * One detector is shared by all instances and reused for every Zawgyi conversion in this
     * class.
     */
    private static final ZawgyiDetector ZAWGYI_DETECTOR = new ZawgyiDetector();
    private int postType;
    private TinyDB tinyDb;
    private SyncPostService syncPostService;
    private FloorAdapter floorAdapter;
    private CategoryAdapter categoryAdapter;
    private MmNameEnNameAdapter bedBathAdapter;
    private MmNameEnNameAdapter bedAdapter;
    private MmNameEnNameAdapter bathAdapter;
    String lastTitle;
    /**
     * Set only in the English branch, so it keeps its prior value for other languages.
     */
    String extentUnitLabel;
    private String descriptionText;
    /**
     * These cached strings are filled by the language branch in onCreateView for later use, and
     * must be assigned in every branch.
     */
    private String areaEmptyMessage;
    private String addressText;
    private String divisionLabel;
    private String contactPhone;
    private String areaText;
    private String floorLabel;
    /**
     * These hold array resource ids rather than items, and are chosen to match the current
     * language.
     */
    private int categoryItems;
    @BindView
    ZawgyiEditText acrePriceEditText;
    @BindView
    ZawgyiTextView acrePriceLabel;
    private int choiceItemsResId;
    @BindView
    LinearLayout bankContainer;
    @BindView
    CardView cardViewDescriptionEng;
    @BindView
    CardView cardViewHostelDesign;
    @BindView
    CardView cardViewSpinnerCondition;
    @BindView
    CardView cardViewTitleEngEdit;
    @BindView
    RadioGroup categoryRadioGroup;
    @BindView
    ZawgyiCheckBox checkBoxAgreement;
    @BindView
    ZawgyiCheckBox checkBoxArea;
    @BindView
    ZawgyiCheckBox checkBoxWidthHeight;
    @BindView
    ZawgyiTextView contactPh;
    @BindView
    CardView cvAcrePrice;
    @BindView
    CardView cvFloor;
    @BindView
    CardView cvFtPrice;
    @BindView
    MaterialCardView cvVideo;
    @BindView
    ZawgyiTextView detail;
    @BindView
    ZawgyiEditText edtAreaMax;
    @BindView
    ZawgyiEditText edtAreaMin;
    @BindView
    ZawgyiEditText edtPriceMax;
    @BindView
    ZawgyiEditText edtPriceMin;
    @BindView
    LinearLayout extentContainer;
    @BindView
    ZawgyiRB finishedBuilding;
    @BindView
    ZawgyiEditText ftPriceEditText;
    @BindView
    ZawgyiTextView ftPriceLabel;
    @BindView
    DynamicGridView gridViewForImgUpload;
    @BindView
    ZawgyiTextView hostelCategoryMenu;
    @BindView
    ZawgyiTextView hostelDesign;
    @BindView
    ZawgyiTextView hostelDesignMenu;
    @BindView
    LinearLayout layoutAcrePriceLabel;
    @BindView
    LinearLayout layoutFtPriceLabel;
    @BindView
    ZawgyiTextView lblMapDisplay;
    @BindView
    LinearLayout linearAdQualityBar;
    @BindView
    LinearLayout linearCoBroke;
    @BindView
    LinearLayout linearCurrencyUnitForWantToRent;
    @BindView
    LinearLayout linearForLWantedExtent;
    @BindView
    LinearLayout linearPrice;
    @BindView
    LinearLayout linearPriceLbl;
    @BindView
    LinearLayout linearWantedPrice;
    @BindView
    LinearLayout linearWantedPriceLbl;
    @BindView
    ZawgyiTextView locationTitle;
    private String categoryMenuText;
    @BindView
    CardView mAddImage;
    @BindView
    Spinner mBathSpinner;
    @BindView
    ZawgyiTextView mBathroom;
    @BindView
    Spinner mBedSpinner;
    @BindView
    ZawgyiTextView mBedroom;
    @BindView
    Spinner mCompletionMonthSpinner;
    @BindView
    ZawgyiTextView mCompletionTitle;
    @BindView
    Spinner mCompletionYearSpinner;
    @BindView
    CardView mGoToDetail;
    @BindView
    CardView mPostImage;
    @BindView
    ZawgyiTextView mPriceTitle;
    @BindView
    CardView mPriceUnitContainer;
    @BindView
    ZawgyiTextView mSaleConditionEdit;
    @BindView
    EditText mSaleDetailEdit;
    @BindView
    ZawgyiEditText mSaleEnglishDetailEdit;
    @BindView
    ZawgyiEditText mSaleEnglishTitleEdit;
    @BindView
    EditText mSalePhoneEdit;
    @BindView
    EditText mSalePriceEdit;
    @BindView
    EditText mSaleTitleEdit;
    @BindView
    MaterialCardView mSearchOk;
    @BindView
    Spinner mSpinnerCategory;
    @BindView
    Spinner mSpinnerCondition;
    @BindView
    Spinner mSpinnerDivision;
    @BindView
    Spinner mSpinnerFloor;
    @BindView
    Spinner mSpinnerTownship;
    @BindView
    FrameLayout mainContainer;
    @BindView
    ZawgyiRB mapDisplayOff;
    @BindView
    ZawgyiRB mapDisplayOn;
    @BindView
    RadioGroup mapDisplayRadioGroup;
    private String designMenuText;
    @BindView
    ZawgyiTextView numberPostPhotos;
    String contact;
    @BindView
    ZawgyiTextView okTextView;
    @BindView
    LinearLayout postBedAndBathContainer;
    @BindView
    LinearLayout postLayout;

    /**
     * The order matters: binding, then labels, then listeners, then the final visibility rules,
     * which override earlier ones by post type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;

        // The no-map layout never looks up the map fragment here. The mapFragment == null check
        // near the end then hides the map label, radio group and location title.
        if (Config.noMap) {
            rootView = inflater.inflate(R.layout.fragment_new_post, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_new_post_with_map, container, false);
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map_container);
        }

        // Binding must run before any @BindView field is used. Every view access below depends on
        // it.
        ButterKnife.bind(this, rootView);

        // The image grid adapter is created here but attached to the grid only after the drag
        // listeners are set.
        imageGridAdapter = new CustomGridAdapter(getActivity(), imagePaths, 3);

        // contact must be non-null by the time the view is created, because isEmpty is called on
        // it here. An empty value leaves the phone field untouched.
        if (!contact.isEmpty()) {
            mSalePhoneEdit.setText(contact);
        }

        // The keyboard is kept hidden when the form opens. The guard skips this when the fragment
        // has no activity or window.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // Wanted posts (types 3 and 4) show the search range text only when searchText is
        // non-empty. All other types hide it.
        if (postType == 3 || postType == 4) {

            if (!searchText.isEmpty()) {

                tvWantedListingRangeStr.setVisibility(View.VISIBLE);
                tvWantedListingRangeStr.setText(searchText);

            } else {
                tvWantedListingRangeStr.setVisibility(View.GONE);
            }

        } else {
            tvWantedListingRangeStr.setVisibility(View.GONE);
        }

        initFormViews();

        // The container is cast to ViewPager, so this fragment must be placed directly inside one.
        // Any other parent throws ClassCastException.
        viewPager = (ViewPager) container;

        // Hostel posts (type 2) show the design picker and hide the condition, bed and bath, and
        // price unit parts. The price unit container is re-shown later only for types 0 and 1, so
        // it stays hidden for type 2.
        if (postType == 2) {
            hostelDesign.setVisibility(View.VISIBLE);
            cardViewHostelDesign.setVisibility(View.VISIBLE);
            mSaleConditionEdit.setVisibility(View.GONE);
            cardViewSpinnerCondition.setVisibility(View.GONE);
            postBedAndBathContainer.setVisibility(View.GONE);
            mPriceUnitContainer.setVisibility(View.GONE);
        }

        // Lets the multi-line detail field scroll its own content.
        mSaleDetailEdit.setMovementMethod(new ScrollingMovementMethod());

        PostFragment baseFragment = PostFragment.this;

        // Touches on the background containers hide the keyboard.
        mainContainer.setOnTouchListener(baseFragment::hideKeyboardOnTouch);

        postLayout.setOnTouchListener(baseFragment::hideKeyboardOnTouchAlt);

        if (getActivity() != null) {
            // Region data is loaded only while attached to an activity. The division list is built
            // from regionData either way.
            regionData = Utils.loadRegionData(getActivity());
        }

        divisionAdapter = new RegionTspAdapter(
                getActivity(), Utils.getDivisionList(tinyDb, regionData, false, true));

        mSpinnerDivision.setAdapter(divisionAdapter);

        floorAdapter = new FloorAdapter(getActivity(), Utils.getFloorList(getActivity()));

        mSpinnerFloor.setAdapter(floorAdapter);

        categoryAdapter = new CategoryAdapter(getActivity(), Utils.getCategoryList(getActivity(), true));

        mSpinnerCategory.setAdapter(categoryAdapter);

        if (getContext() != null) {
            bedBathAdapter = new MmNameEnNameAdapter(
                    getContext(), Utils.getRoomCountList(getContext(), tinyDb, ZAWGYI_DETECTOR, "new", postType));
        }

        // Bedrooms and bathrooms share one adapter instance, so any change to its list shows in
        // both spinners. It stays null when there was no context at creation.
        bathAdapter = bedAdapter = bedBathAdapter;

        mBedSpinner.setAdapter(bedAdapter);
        mBathSpinner.setAdapter(bathAdapter);

        // This chooses the English set when current_culture contains "en", and otherwise the
        // Unicode set. Every label, hint, adapter and cached message string must be assigned in
        // both branches, or one language shows layout defaults.
        if (tinyDb.getString("current_culture").contains("en")) {

            txtBankInstallment.setText(getString(R.string.bank_installment));
            rbNoBank.setText(getString(R.string.post_bank_installment_no));
            rbYesBank.setText(getString(R.string.post_bank_installment_yes));

            extentUnitLabel = getString(R.string.post_continue_area_unit_ft);
            txtExtent.setText(getString(R.string.property_extent));
            checkBoxWidthHeight.setText(R.string.sf_width_height);
            checkBoxArea.setText(getString(R.string.post_extent_area));
            txtWidth.setText(Html.fromHtml(getString(R.string.post_extent_width) + " " + getResources().getString(R.string.label)));
            txtHeight.setText(Html.fromHtml(getString(R.string.post_extent_height) + " " + getResources().getString(R.string.label)));
            txtArea.setText(Html.fromHtml(getString(R.string.post_extent_area) + " " + getResources().getString(R.string.label)));

            spinnerAreaUnit.setAdapter(getArrayAdapter(R.array.post_property_area_unit));

            txtPost.setText(getString(R.string.post));
            rbAgent.setText(getString(R.string.agent));
            rbOwner.setText(getString(R.string.owner));

            acrePriceEditText.setHint(Utils.formatHint(getString(R.string.property_price_per_acre)));
            ftPriceEditText.setHint(Utils.formatHint(getString(R.string.property_price_per_square_ft)));

            photoTitle = getResources().getString(R.string.photo_title);

            areaEmptyMessage = getString(R.string.post_extent_area_validation_message);
            descriptionText = getString(R.string.property_description);
            addressText = getString(R.string.address);
            contactPhone = getString(R.string.post_contact_phone);
            divisionLabel = getString(R.string.post_contact_state_division);
            floorLabel = getString(R.string.post_floor);
            areaText = getString(R.string.property_area);

            // Wanted posts (types 3 and 4) replace the condition adapter with the wanted variant
            // built from the same array.
            mSpinnerCondition.setAdapter(getArrayAdapter(R.array.furnished_type));

            if (postType == 3 || postType == 4) {
                mSpinnerCondition.setAdapter(getWantedArrayAdapter(R.array.furnished_type));
            }

            mCompletionMonthSpinner.setAdapter(getArrayAdapter(R.array.month_list));
            mCompletionYearSpinner.setAdapter(getArrayAdapter(R.array.year_list));

            priceSpinner.setAdapter(getArrayAdapter(R.array.price_unit_for_post));

            postTitle.setText(Html.fromHtml(getResources().getString(R.string.post_title) + " " + getResources().getString(R.string.label)));

            mSaleTitleEdit.setHint(Utils.formatHint(getString(R.string.post_hint)));

            searchCategory.setText(Html.fromHtml(getResources().getString(R.string.property_category) + " " + getResources().getString(R.string.label)));

            if (postType == 3 || postType == 4) {
                searchCategory.setText(Html.fromHtml(getResources().getString(R.string.category) + " " + getResources().getString(R.string.label)));
            }

            finishedBuilding.setText(getResources().getString(R.string.post_completion_complete_mode));
            unfinishedBuilding.setText(getResources().getString(R.string.post_completion_incomplete_mode));

            mCompletionTitle.setText(getResources().getString(R.string.post_completion));

            mPriceTitle.setText(Html.fromHtml(getResources().getString(R.string.price) + " " + getResources().getString(R.string.label)));

            mSaleConditionEdit.setText(Html.fromHtml(getResources().getString(R.string.post_furnished_title) + " " + getResources().getString(R.string.label)));

            // Wanted posts show the furnished title without the trailing label text.
            if (postType == 3 || postType == 4) {
                mSaleConditionEdit.setText(Html.fromHtml(getResources().getString(R.string.post_furnished_title)));
            }

            mBedroom.setText(getResources().getString(R.string.post_bed));

            mBathroom.setText(getResources().getString(R.string.post_bathroom));

            state_division.setText(Html.fromHtml(getResources().getString(R.string.state_division) + " " + getResources().getString(R.string.label)));

            township.setText(Html.fromHtml(getResources().getString(R.string.post_province) + " " + getResources().getString(R.string.label)));

            contactPh.setText(Html.fromHtml(getResources().getString(R.string.phone) + " " + getResources().getString(R.string.label)));

            detail.setText(Html.fromHtml(getResources().getString(R.string.post_detail) + " " + getResources().getString(R.string.label)));

            okTextView.setText(getResources().getString(R.string.post_ok));

            priceSpinner.setAdapter(getArrayAdapter(R.array.price_unit_for_post));

            // Post type 1 shows a per-night price title and hint. The type 2 block below sets its
            // own per-night title and per-room hint.
            if (postType == 1) {

                mPriceTitle.setText(Html.fromHtml(getActivity().getString(R.string.post_price_per_night) + " " + getResources().getString(R.string.label)));

                mSalePriceEdit.setHint(Utils.formatHint(getString(R.string.post_night_only)));
            }

            lastTitle = getResources().getString(R.string.label_english_title);

            postQualityTxt1.setText(getResources().getString(R.string.post_quality_text));
            postQualityTxt2.setText(getResources().getString(R.string.post_quality_text));

            tvLblTitleEng.setText(getString(R.string.property_title_col));

            mSaleEnglishTitleEdit.setHint(Utils.formatHint(getString(R.string.post_optional_hint)));

            tvPostDetailLbl.setText(getString(R.string.property_detail_col));

            mSaleEnglishDetailEdit.setHint(Utils.formatHint(getString(R.string.post_english_desc)));

            mSaleDetailEdit.setHint(Utils.formatHint(getString(R.string.post_detail_desc)));

            hostelDesign.setText(Html.fromHtml(getString(R.string.hostel_design) + " " + getResources().getString(R.string.label)));

            // Post type 2 replaces the category spinner with the two menu text views, which open
            // dialogs when tapped.
            if (postType == 2) {

                hostelDesignMenu.setVisibility(View.VISIBLE);

                hostelCategoryMenu.setVisibility(View.VISIBLE);

                mSpinnerCategory.setVisibility(View.GONE);

                mPriceTitle.setText(Html.fromHtml(getString(R.string.post_price_per_night) + " " + getResources().getString(R.string.label)));

                mSalePriceEdit.setHint(Utils.formatHint(getString(R.string.post_each_room)));

                mSaleDetailEdit.setHint(Utils.formatHint(getString(R.string.post_detail_desc_en)));

                // The English branch appends a fixed English suffix to the location title.
                locationTitle.setText(getString(R.string.post_hostel_location_tab) + " " + "(Tap to select)");
            }

            // The resource ids and the lists built from the same arrays must name matching arrays,
            // so that dialogs and lookups agree. Each language branch sets all four.
            choiceItemsResId = R.array.choice_items;
            categoryItems = R.array.post_category_items;

            categoryNames = Arrays.asList(getResources().getStringArray(R.array.post_category_items));
            choiceList = Arrays.asList(getResources().getStringArray(R.array.choice_items));

            categoryMenuText = getString(R.string.choose_menu_Eng);
            designMenuText = getString(R.string.choose_hostel_menu_Eng);

            hostelCategoryMenu.setText(getString(R.string.choose_menu_Eng));

            hostelDesignMenu.setText(getString(R.string.choose_hostel_menu_Eng));

            lblMapDisplay.setText(getString(R.string.lbl_map_location_display));

            mapDisplayOn.setText("Yes");

            mapDisplayOff.setText("No");

            tvLblFloor.setText(getString(R.string.uni_select_flor));

            tvStrToUploadImage.setText(getString(R.string.post_str_to_upload_image_nj));

            tvCurrencyUnitLbl.setText(getString(R.string.uni_label_currency_unit));
            rbKyatForWantToRent.setText(getString(R.string.rb_klt));
            rbDollarForWantToRent.setText(getString(R.string.rb_usd));


            // Only wanted posts get a wanted-price label: buy for type 3, and rent plus wanted
            // price for type 4.
            if (postType == 3) {
                tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.post_to_buy) + " " + getResources().getString(R.string.label)));
            } else if (postType == 4) {
                tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.post_to_rent) + " : " + getString(R.string.wanted_price) + " " + getResources().getString(R.string.label)));
            }

            tvPriceMinLblEng.setText(getString(R.string.minimum_price_eng));
            tvPriceMinLbl_or_ToPriceMaxLblEng.setText(getString(R.string.or_uni));

            tvWantedAreaUnitLbl.setText(getString(R.string.uni_label_wanted_area_unit));
            rbWantedSqFt.setText(getString(R.string.uni_rb_wanted_area_sq_ft));
            rbWantedAcre.setText(getString(R.string.uni_rb_wanted_area_acre));
            // The area label is the area word followed by the square-foot unit in parentheses.
            tvWantedAreaLbl.setText(getString(R.string.area_eng) + "(" + getString(R.string.uni_rb_wanted_area_sq_ft) + ")");
            tvAreaMinLblOrAreaMaxLblEng.setText(getString(R.string.or_uni));

            tvCoBrokeLbl.setText(getString(R.string.uni_label_co_broke));
            rbCoBrokeYes.setText(getString(R.string.uni_rb_co_broke_yes));
            rbCoBrokeNo.setText(getString(R.string.uni_rb_co_broke_no));

            checkBoxAgreement.setText(getString(R.string.uni_check_box_agreement));

            tvChooseImg.setText(getString(R.string.choose_image_uni));
            tvAddImg.setText(getString(R.string.add_image_uni));

            tvMyAd.setText(getString(R.string.uni_btn_my_ad_page));
            tvMakeFeaturedAd.setText(getString(R.string.uni_tv_make_featured_ad));

            ftPriceLabel.setText(getString(R.string.uni_price_per_ft_nj));
            acrePriceLabel.setText(getString(R.string.uni_price_per_acre_nj));

            // FROM_HTML_MODE_LEGACY turns each <br> into a line break. Resource text is inserted
            // without escaping, so any markup inside it is parsed too.
            tvVideoLabel.setText(HtmlCompat.fromHtml(getString(R.string.upload_video_eng) + " " + getString(R.string.optional) + "<br>" + getString(R.string.property_video_file_size_eng), HtmlCompat.FROM_HTML_MODE_LEGACY));
            tvVideoHint.setText(HtmlCompat.fromHtml(getString(R.string.hint) + "<br>" + getString(R.string.video_upload_eng) + "<br>" + getString(R.string.video_download_eng), HtmlCompat.FROM_HTML_MODE_LEGACY));

        } else {

            txtBankInstallment.setText(getString(R.string.bank_installment_uni));
            rbNoBank.setText(getString(R.string.post_bank_installment_no_uni));
            rbYesBank.setText(getString(R.string.post_bank_installment_yes_uni));

            txtExtent.setText(getString(R.string.property_extent_uni));
            checkBoxWidthHeight.setText(R.string.sf_width_height_uni);
            checkBoxArea.setText(R.string.post_extent_area_uni);
            txtWidth.setText(Html.fromHtml(getString(R.string.post_extent_width_uni) + " " + getResources().getString(R.string.label)));
            txtHeight.setText(Html.fromHtml(getString(R.string.post_extent_height_uni) + " " + getResources().getString(R.string.label)));
            txtArea.setText(Html.fromHtml(getString(R.string.post_extent_area_uni) + " " + getResources().getString(R.string.label)));

            spinnerAreaUnit.setAdapter(getArrayAdapter(R.array.post_property_area_unit_uni));

            txtPost.setText(getString(R.string.post_uni));
            rbAgent.setText(getString(R.string.agent_uni));
            rbOwner.setText(getString(R.string.owner_uni));

            photoTitle = getResources().getString(R.string.photo_title_uni);

            acrePriceEditText.setHint(Utils.formatHint(getString(R.string.property_price_per_acre_uni)));
            ftPriceEditText.setHint(Utils.formatHint(getString(R.string.property_price_per_square_ft_uni)));

            areaEmptyMessage = getString(R.string.post_extent_area_validation_message_uni);
            descriptionText = getString(R.string.property_description_uni);
            addressText = getString(R.string.address_uni);
            contactPhone = getString(R.string.post_contact_phone_uni);
            divisionLabel = getString(R.string.post_contact_state_division_uni);
            floorLabel = getString(R.string.post_floor_uni);
            areaText = getString(R.string.sf_uni);

            mSpinnerCondition.setAdapter(getArrayAdapter(R.array.furnished_type_unicode));

            if (postType == 3 || postType == 4) {
                mSpinnerCondition.setAdapter(getWantedArrayAdapter(R.array.furnished_type_unicode));
            }

            mCompletionMonthSpinner.setAdapter(getArrayAdapter(R.array.month_list));
            mCompletionYearSpinner.setAdapter(getArrayAdapter(R.array.year_list));

            priceSpinner.setAdapter(getArrayAdapter(R.array.price_unit_for_post_uni));

            mSaleTitleEdit.setHint(Utils.formatHint(getString(R.string.post_hint_uni)));

            mSaleEnglishTitleEdit.setHint(Utils.formatHint(getResources().getString(R.string.post_optional_hint_uni)));

            mSaleDetailEdit.setHint(Utils.formatHint(getString(R.string.post_detail_desc_uni)));

            mSaleEnglishDetailEdit.setHint(Utils.formatHint(getString(R.string.post_english_desc_uni)));

            postTitle.setText(Html.fromHtml(getResources().getString(R.string.post_title_uni) + " " + getResources().getString(R.string.label)));

            searchCategory.setText(Html.fromHtml(getResources().getString(R.string.property_category_uni) + " " + getResources().getString(R.string.label)));

            finishedBuilding.setText(getResources().getString(R.string.post_completion_complete_mode_uni));
            unfinishedBuilding.setText(getResources().getString(R.string.post_completion_incomplete_mode_uni));

            mCompletionTitle.setText(getResources().getString(R.string.post_completion_uni));

            mPriceTitle.setText(Html.fromHtml(getResources().getString(R.string.price_uni) + " " + getResources().getString(R.string.label)));

            mSaleConditionEdit.setText(Html.fromHtml(getResources().getString(R.string.post_furnished_title_uni) + " " + getResources().getString(R.string.label)));

            if (postType == 3 || postType == 4) {
                mSaleConditionEdit.setText(Html.fromHtml(getResources().getString(R.string.post_furnished_title_uni)));
            }

            mBedroom.setText(getResources().getString(R.string.post_bed_uni));

            mBathroom.setText(getResources().getString(R.string.post_bathroom_uni));

            state_division.setText(Html.fromHtml(getResources().getString(R.string.state_division_uni) + " " + getResources().getString(R.string.label)));

            township.setText(Html.fromHtml(getResources().getString(R.string.post_province_uni) + " " + getResources().getString(R.string.label)));

            contactPh.setText(Html.fromHtml(getResources().getString(R.string.phone_uni) + " " + getResources().getString(R.string.label)));

            detail.setText(Html.fromHtml(getResources().getString(R.string.post_detail_uni) + " " + getResources().getString(R.string.label)));

            okTextView.setText(getResources().getString(R.string.post_ok_uni));

            priceSpinner.setAdapter(getArrayAdapter(R.array.price_unit_for_post_uni));

            if (postType == 1) {

                mPriceTitle.setText(Html.fromHtml(getActivity().getString(R.string.post_price_per_night_uni) + " " + getResources().getString(R.string.label)));

                mSalePriceEdit.setHint(Utils.formatHint(getString(R.string.post_night_only)));
            }

            lastTitle = getResources().getString(R.string.label_english_title_uni);

            postQualityTxt1.setText(getResources().getString(R.string.post_quality_text_uni));
            postQualityTxt2.setText(getResources().getString(R.string.post_quality_text_uni));

            // Only the non-English branches force the English title and description inputs
            // visible. The English branch leaves their visibility at the layout default.
            cardViewTitleEngEdit.setVisibility(View.VISIBLE);
            tvLblTitleEng.setVisibility(View.VISIBLE);
            cardViewDescriptionEng.setVisibility(View.VISIBLE);
            tvPostDetailLbl.setVisibility(View.VISIBLE);

            hostelDesign.setText(Html.fromHtml(getString(R.string.hostel_design_uni) + " " + getResources().getString(R.string.label)));

            if (postType == 2) {

                hostelDesignMenu.setVisibility(View.VISIBLE);

                hostelCategoryMenu.setVisibility(View.VISIBLE);

                mSpinnerCategory.setVisibility(View.GONE);

                mPriceTitle.setText(Html.fromHtml(getString(R.string.post_price_per_night_uni) + " " + getResources().getString(R.string.label)));

                mSalePriceEdit.setHint(Utils.formatHint(getString(R.string.post_each_room)));

                mSaleDetailEdit.setHint(Utils.formatHint(getString(R.string.post_detail_desc_en_uni)));

                // A fixed Myanmar suffix in Unicode is appended after the resource string. The
                // Zawgyi branch converts the whole concatenation, suffix included.
                locationTitle.setText(getString(R.string.post_hostel_location_tab_uni)
                        + " (\u1019\u103c\u1031\u1015\u102f\u1036\u1000\u102d\u102f \u1011\u102d\u104d \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a)");
            }
            categoryItems = R.array.post_category_items_uni;
            choiceItemsResId = R.array.choice_items_uni;

            categoryNames = Arrays.asList(getResources().getStringArray(R.array.post_category_items_uni));
            choiceList = Arrays.asList(getResources().getStringArray(R.array.choice_items_uni));

            categoryMenuText = getString(R.string.choose_menu_Uni);
            designMenuText = getString(R.string.choose_hostel_menu_Uni);

            hostelCategoryMenu.setText(getString(R.string.choose_menu_Uni));

            hostelDesignMenu.setText(getString(R.string.choose_hostel_menu_Uni));

            lblMapDisplay.setText(getString(R.string.lbl_map_location_display_uni));

            mapDisplayOn.setText(getString(R.string.yes_uni));

            mapDisplayOff.setText(getString(R.string.no_uni));

            tvLblFloor.setText(getString(R.string.uni_select_flor_uni));

            tvStrToUploadImage.setText(getString(R.string.post_str_to_upload_image_uni));

            tvCurrencyUnitLbl.setText(getString(R.string.uni_label_currency_unit_uni));
            rbKyatForWantToRent.setText(getString(R.string.rb_klt_uni));
            rbDollarForWantToRent.setText(getString(R.string.rb_usd_uni));

            if (postType == 3) {
                tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.post_to_buy_uni) + " " + getResources().getString(R.string.label)));
            } else if (postType == 4) {
                tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.post_to_rent_uni) + " : " + getString(R.string.wanted_price_uni) + " " + getResources().getString(R.string.label)));
            }

            tvPriceMinLbl_or_ToPriceMaxLblEng.setText(getString(R.string.price_or_uni));
            tvPriceMaxLbl.setText(getString(R.string.maximum_price_uni));

            tvWantedAreaUnitLbl.setText(getString(R.string.uni_label_wanted_area_unit_uni));
            rbWantedSqFt.setText(getString(R.string.uni_rb_wanted_area_sq_ft_uni));
            rbWantedAcre.setText(getString(R.string.uni_rb_wanted_area_acre_uni));
            tvWantedAreaLbl.setText(getString(R.string.area_eng_uni) + "(" + getString(R.string.uni_rb_wanted_area_sq_ft_uni) + ")");
            tvCoBrokeLbl.setText(getString(R.string.uni_label_co_broke_uni));
            rbCoBrokeYes.setText(getString(R.string.uni_rb_co_broke_yes_uni));
            rbCoBrokeNo.setText(getString(R.string.uni_rb_co_broke_no_uni));

            checkBoxAgreement.setText(getString(R.string.uni_check_box_agreement_uni));

            tvVideoLabel.setText(HtmlCompat.fromHtml(getString(R.string.upload_video_eng) + " " + getString(R.string.optional_uni) + "<br>" + getString(R.string.property_video_file_size_uni), HtmlCompat.FROM_HTML_MODE_LEGACY));
            tvVideoHint.setText(HtmlCompat.fromHtml(getString(R.string.hint_uni) + "<br>" + getString(R.string.video_upload_uni) + "<br>" + getString(R.string.video_download_uni), HtmlCompat.FROM_HTML_MODE_LEGACY));

            // Devices rendering Zawgyi get the Unicode texts converted
            if (Utils.isZawgyiDevice()) {
                txtBankInstallment.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.bank_installment_uni)));
                // The two bank radio buttons are assigned the same Unicode text again, with no
                // conversion.
                rbNoBank.setText(getString(R.string.post_bank_installment_no_uni));
                rbYesBank.setText(getString(R.string.post_bank_installment_yes_uni));

                txtExtent.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.property_extent_uni)));
                checkBoxWidthHeight.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.sf_width_height_uni)));
                checkBoxArea.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_extent_area_uni)));
                txtWidth.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_extent_width_uni)) + " " + getResources().getString(R.string.label)));
                txtHeight.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_extent_height_uni)) + " " + getResources().getString(R.string.label)));
                txtArea.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_extent_area_uni)) + " " + getResources().getString(R.string.label)));

                // Arrays with the _zw and _zno suffixes are used as they are, without toZawgyi, so
                // their resources must already hold the final text.
                spinnerAreaUnit.setAdapter(getArrayAdapter(R.array.post_property_area_unit_zw));

                txtPost.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_uni)));
                rbAgent.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.agent_uni)));
                rbOwner.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.owner_uni)));

                photoTitle = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.photo_title_uni));

                areaEmptyMessage = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_extent_area_validation_message_uni));
                descriptionText = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.property_description_uni));
                addressText = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.address_uni));
                contactPhone = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_contact_phone_uni));
                divisionLabel = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_contact_state_division_uni));
                floorLabel = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_floor_uni));
                areaText = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.sf_uni));

                mSpinnerCondition.setAdapter(getArrayAdapter(R.array.furnished_type_zno));

                if (postType == 3 || postType == 4) {
                    mSpinnerCondition.setAdapter(getWantedArrayAdapter(R.array.furnished_type_zno));
                }

                mCompletionMonthSpinner.setAdapter(getArrayAdapter(R.array.month_list));
                mCompletionYearSpinner.setAdapter(getArrayAdapter(R.array.year_list));

                priceSpinner.setAdapter(getArrayAdapter(R.array.price_unit_for_post_zno));

                mSaleTitleEdit.setHint(Utils.formatHint(getString(R.string.post_hint_uni)));

                mSaleEnglishTitleEdit.setHint(Utils.formatHint(getResources().getString(R.string.post_optional_hint_uni)));

                mSaleDetailEdit.setHint(Utils.formatHint(getString(R.string.post_detail_desc_uni)));

                mSaleEnglishDetailEdit.setHint(Utils.formatHint(getString(R.string.post_english_desc_uni)));

                postTitle.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_title_uni)) + " " + getResources().getString(R.string.label)));

                searchCategory.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.property_category_uni)) + " " + getResources().getString(R.string.label)));

                finishedBuilding.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_completion_complete_mode_uni)));
                unfinishedBuilding.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_completion_incomplete_mode_uni)));

                mCompletionTitle.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_completion_uni)));

                mPriceTitle.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.price_uni)) + " " + getResources().getString(R.string.label)));

                mSaleConditionEdit.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_furnished_title_uni)) + " " + getResources().getString(R.string.label)));

                if (postType == 3 || postType == 4) {
                    mSaleConditionEdit.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_furnished_title_uni))));
                }

                mBedroom.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_bed_uni)));

                mBathroom.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_bathroom_uni)));

                state_division.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.state_division_uni)) + " " + getResources().getString(R.string.label)));

                township.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_province_uni)) + " " + getResources().getString(R.string.label)));

                contactPh.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.phone_uni)) + " " + getResources().getString(R.string.label)));

                detail.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_detail_uni)) + " " + getResources().getString(R.string.label)));

                okTextView.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_ok_uni)));

                priceSpinner.setAdapter(getArrayAdapter(R.array.price_unit_for_post_zno));

                if (postType == 1) {

                    mPriceTitle.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_price_per_night_uni)) + " " + getResources().getString(R.string.label)));

                    mSalePriceEdit.setHint(Utils.formatHint(getString(R.string.post_night_only)));
                }

                lastTitle = getResources().getString(R.string.label_english_title_uni);

                postQualityTxt1.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_quality_text_uni)));
                postQualityTxt2.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_quality_text_uni)));

                cardViewTitleEngEdit.setVisibility(View.VISIBLE);
                tvLblTitleEng.setVisibility(View.VISIBLE);
                cardViewDescriptionEng.setVisibility(View.VISIBLE);
                tvPostDetailLbl.setVisibility(View.VISIBLE);

                tvLblTitleEng.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.property_title_col_uni)));

                tvPostDetailLbl.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.property_detail_col_uni)));

                hostelDesign.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.hostel_design_uni)) + " " + getResources().getString(R.string.label)));

                if (postType == 2) {

                    hostelDesignMenu.setVisibility(View.VISIBLE);

                    hostelCategoryMenu.setVisibility(View.VISIBLE);

                    mSpinnerCategory.setVisibility(View.GONE);

                    mPriceTitle.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_price_per_night_uni)) + " " + getResources().getString(R.string.label)));

                    mSalePriceEdit.setHint(Utils.formatHint(getString(R.string.post_each_room)));

                    mSaleDetailEdit.setHint(Utils.formatHint(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_detail_desc_en_uni))));

                    locationTitle.setText(Utils.toZawgyi(ZAWGYI_DETECTOR,
                            getString(R.string.post_hostel_location_tab_uni)
                            + " (\u1019\u103c\u1031\u1015\u102f\u1036\u1000\u102d\u102f \u1011\u102d\u104d \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a)"));

                }

                categoryItems = R.array.post_category_items_zw;
                choiceItemsResId = R.array.choice_items_zw;

                categoryNames = Arrays.asList(getResources().getStringArray(R.array.post_category_items_zw));
                choiceList = Arrays.asList(getResources().getStringArray(R.array.choice_items_zw));

                categoryMenuText = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.choose_menu_Uni));
                designMenuText = Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.choose_hostel_menu_Uni));

                hostelCategoryMenu.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.choose_menu_Uni)));
                hostelDesignMenu.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.choose_hostel_menu_Uni)));

                lblMapDisplay.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.lbl_map_location_display_uni)));

                mapDisplayOn.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.yes_uni)));

                // The "no" option uses the _zno string directly, while the "yes" option is
                // converted from Unicode.
                mapDisplayOff.setText(getString(R.string.no_zno));

                tvLblFloor.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_select_flor_uni)));

                tvStrToUploadImage.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_str_to_upload_image_uni)));

                tvCurrencyUnitLbl.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_label_currency_unit_uni)));
                rbKyatForWantToRent.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.rb_klt_uni)));
                rbDollarForWantToRent.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.rb_usd_uni)));

                if (postType == 3) {
                    tvWantedPriceLbl.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_to_buy_uni)) + " " + getResources().getString(R.string.label)));
                } else if (postType == 4) {
                    tvWantedPriceLbl.setText(Html.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.post_to_rent_uni)) + " : " + Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.wanted_price_uni)) + " " + getResources().getString(R.string.label)));
                }

                tvPriceMinLbl_or_ToPriceMaxLblEng.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.price_or_uni)));
                tvPriceMaxLbl.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.maximum_price_uni)));

                tvWantedAreaUnitLbl.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_label_wanted_area_unit_uni)));
                rbWantedSqFt.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_rb_wanted_area_sq_ft_uni)));
                rbWantedAcre.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_rb_wanted_area_acre_uni)));
                // The conversion is applied to the whole composed text, including the parentheses
                // and the unit.
                tvWantedAreaLbl.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.area_eng_uni) + "(" + getString(R.string.uni_rb_wanted_area_sq_ft_uni) + ")"));

                tvCoBrokeLbl.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_label_co_broke_uni)));
                rbCoBrokeYes.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_rb_co_broke_yes_uni)));
                rbCoBrokeNo.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_rb_co_broke_no_uni)));

                checkBoxAgreement.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_check_box_agreement_uni)));

                ftPriceLabel.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_price_per_ft_uni)));
                acrePriceLabel.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_price_per_acre_uni)));

                tvChooseImg.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.choose_image_zw)));
                tvAddImg.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.add_image_zw)));

                tvMyAd.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_btn_my_ad_page_zno)));
                tvMakeFeaturedAd.setText(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.uni_tv_make_featured_ad_zno)));

                // toZawgyi runs before the HTML is parsed, so the <br> tags pass through the
                // conversion together with the text.
                tvVideoLabel.setText(HtmlCompat.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.upload_video_eng) + " " + getString(R.string.optional_uni) + "<br>" + getString(R.string.property_video_file_size_uni)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                tvVideoHint.setText(HtmlCompat.fromHtml(Utils.toZawgyi(ZAWGYI_DETECTOR, getString(R.string.hint_uni) + "<br>" + getString(R.string.video_upload_uni) + "<br>" + getString(R.string.video_download_uni)), HtmlCompat.FROM_HTML_MODE_LEGACY));

            }
        }

        // Non-wanted posts hide every wanted-only input. Wanted posts hide the normal price,
        // floor, extent and quality parts and show the price range and extent inputs instead.
        if (postType != 3 && postType != 4) {

            linearWantedPriceLbl.setVisibility(View.GONE);
            linearWantedPrice.setVisibility(View.GONE);
            linearForLWantedExtent.setVisibility(View.GONE);
            linearCoBroke.setVisibility(View.GONE);
            checkBoxAgreement.setVisibility(View.GONE);
            linearCurrencyUnitForWantToRent.setVisibility(View.GONE);

        } else {

            // For wanted posts the submit card starts disabled. The agreement checkbox has its own
            // listener, attached further down.
            mSearchOk.setEnabled(false);

            postedContainer.setVisibility(View.GONE);
            extentContainer.setVisibility(View.GONE);
            postQualityTxt1.setVisibility(View.GONE);
            linearAdQualityBar.setVisibility(View.GONE);

            // The currency unit choice appears only for rent-wanted posts (type 4).
            if (postType == 3) {

                linearCurrencyUnitForWantToRent.setVisibility(View.GONE);

            } else if (postType == 4) {

                linearCurrencyUnitForWantToRent.setVisibility(View.VISIBLE);
            }
            linearPriceLbl.setVisibility(View.GONE);
            linearPrice.setVisibility(View.GONE);

            tvLblFloor.setVisibility(View.GONE);
            cvFloor.setVisibility(View.GONE);

            cvFtPrice.setVisibility(View.GONE);
            cvAcrePrice.setVisibility(View.GONE);

            linearWantedPriceLbl.setVisibility(View.VISIBLE);
            linearWantedPrice.setVisibility(View.VISIBLE);

            // Utils.isEnglish decides whether the minimum labels or the maximum labels are visible
            // for both price and area.
            if (Utils.isEnglish(tinyDb)) {
                tvPriceMinLblEng.setVisibility(View.VISIBLE);
                tvPriceMaxLbl.setVisibility(View.GONE);

                tvAreaMinLblEng.setVisibility(View.VISIBLE);
                tvAreaMaxLbl.setVisibility(View.GONE);

            } else {
                tvPriceMinLblEng.setVisibility(View.GONE);
                tvPriceMaxLbl.setVisibility(View.VISIBLE);

                tvAreaMinLblEng.setVisibility(View.GONE);
                tvAreaMaxLbl.setVisibility(View.VISIBLE);
            }

            linearForLWantedExtent.setVisibility(View.VISIBLE);

            // Co-broke options are shown only to agents.
            if (tinyDb.getBoolean("is_agent")) {
                linearCoBroke.setVisibility(View.VISIBLE);
            } else {
                linearCoBroke.setVisibility(View.GONE);
            }

            checkBoxAgreement.setVisibility(View.VISIBLE);

            mSearchOk.setBackgroundColor(getResources().getColor(R.color.sc_color));

            // The range hints always use Unicode strings, in every language. Type 3 gets sale
            // hints and type 4 gets rent hints.
            if (postType == 3) {
                edtPriceMin.setHint(Utils.formatHint(getString(R.string.post_min_sale_uni)));
                edtPriceMax.setHint(Utils.formatHint(getString(R.string.post_max_sale_uni)));
            } else {
                edtPriceMin.setHint(Utils.formatHint(getString(R.string.post_min_rent_uni)));
                edtPriceMax.setHint(Utils.formatHint(getString(R.string.post_max_rent_uni)));
            }

            edtAreaMin.setHint(Utils.formatHint(getString(R.string.post_min_area_uni)));
            edtAreaMax.setHint(Utils.formatHint(getString(R.string.post_max_area_uni)));

            // The initial co-broke value is read from the radio state: 1 when "yes" is checked, 0
            // otherwise.
            if (rbCoBrokeYes.isChecked()) {
                coBrokeChoice = 1;
            } else {
                coBrokeChoice = 0;
            }

        }

        // photoTitle must already be set by the language branch. The photo counter starts at 0.
        numberPostPhotos.setText(photoTitle + " : " + "0");

        hostelCategoryMenu.setOnClickListener(v -> showCategoryDialog(v));

        hostelDesignMenu.setOnClickListener(v -> showMultiChoiceDialog(v));

        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Post Ads Screen");

        // The lengths are taken after the phone prefill, so the phone length can start above zero.
        titleLength = mSaleTitleEdit.length();
        priceLength = mSalePriceEdit.length();
        phoneLength = mSalePhoneEdit.length();
        detailLength = mSaleDetailEdit.length();

        mSaleTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The last length is updated only when a field flips between empty and non-empty, so
            // typing more characters never changes the progress a second time. For example,
            // starting at 20: typing "a" gives 30, "ab" stays 30, and clearing gives 20.
            @Override
            public void afterTextChanged(Editable s) {

                // The progress grows by 10 when the field gets filled and shrinks by 10 when it is emptied
                setTitleLength(PostFragment.this, s.length());
                if (getTitleLastLength(PostFragment.this) == 0) {
                    if (getTitleLength(PostFragment.this) > 0) {
                        setTitleLastLength(PostFragment.this, getTitleLength(PostFragment.this));
                        int progress = getPostProgress(PostFragment.this) + 10;
                        setPostProgress(PostFragment.this, progress);
                        progressBarPost.setProgress(progress);
                        postPercentage.setText(getPostProgress(PostFragment.this) + " %");
                    }
                } else if (getTitleLength(PostFragment.this) == 0) {
                    int progress = getPostProgress(PostFragment.this) - 10;
                    setPostProgress(PostFragment.this, progress);
                    progressBarPost.setProgress(progress);
                    postPercentage.setText(getPostProgress(PostFragment.this) + " %");
                    setTitleLastLength(PostFragment.this, getTitleLength(PostFragment.this));
                }


                if (mSaleTitleEdit != null && mSaleTitleEdit.getText() != null) {

                    // The limit is 200 characters of trimmed text, so leading and trailing spaces
                    // do not count. Over the limit the counter shows the count in red, for example
                    // "201/200", and the field gets the red background.
                    if (mSaleTitleEdit.getText().toString().trim().length() > 200) {

                        tvAdTitleCount.setText(Html.fromHtml("<font color='red'>"
                                + mSaleTitleEdit.getText().toString().trim().length() + "</font>"
                                + "/" + 200));

                        mSaleTitleEdit.setBackgroundResource(R.drawable.red_et_bg);
                        mSaleTitleEdit.setBackgroundColor(getResources().getColor(R.color.flat_blue_light_2));

                    } else {
                        tvAdTitleCount.setText(mSaleTitleEdit.getText().toString().trim().length() + "/" + 200);

                        mSaleTitleEdit.setBackgroundResource(R.color.rounded_edit_text_border);
                    }

                } else {

                    // When the field or its text is null, the counter falls back to "0/200" with
                    // the normal border.
                    tvAdTitleCount.setText("0" + "/" + 200);
                    mSaleTitleEdit.setBackgroundResource(R.color.rounded_edit_text_border);

                }

            }
        });

        // Price unit changes re-apply which of the three price previews are visible.
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 1 hides all three previews. Other positions show them, but the checks
                // that follow hide any preview with no text, so the emptiness checks must come
                // after this block.
                if (position == 1) {
                    tvBindPrice.setVisibility(View.GONE);
                    tvFtBindPrice.setVisibility(View.GONE);
                    tvAcreBindPrice.setVisibility(View.GONE);
                } else {
                    tvBindPrice.setVisibility(View.VISIBLE);
                    tvFtBindPrice.setVisibility(View.VISIBLE);
                    tvAcreBindPrice.setVisibility(View.VISIBLE);
                }

                if (tvBindPrice.getText().toString().isEmpty()) {
                    tvBindPrice.setVisibility(View.GONE);
                }

                if (tvFtBindPrice.getText().toString().isEmpty()) {
                    tvFtBindPrice.setVisibility(View.GONE);
                }

                if (tvAcreBindPrice.getText().toString().isEmpty()) {
                    tvAcreBindPrice.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSalePriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text and a lone "." are treated as no value, because a lone dot cannot be
                // parsed yet is a normal first keystroke for a decimal. Text such as "12." parses.
                if (s != "" && (!s.toString().equals("")) && (!s.toString().equals("."))) {

                    // This parse only validates the input. On failure the message names the price
                    // field for this post type and language, and the early return leaves the
                    // previous preview text as it was.
                    try {

                        Double.parseDouble(s.toString());

                    } catch (Exception e) {

                        String eilStr = "";
                        String gStr = "";

                        // Post type 0 names the plain price and types 1 and 2 name the per-night
                        // price. Any other type leaves both names empty, so the message shows only
                        // its fixed parts.
                        if (getPostType(PostFragment.this) == 0) {

                            if (Utils.isEnglish(getTinyDb(PostFragment.this))) {
                                eilStr = getString(R.string.price);
                            } else {
                                gStr = getString(R.string.price_uni);
                            }

                        } else {

                            if (getPostType(PostFragment.this) == 1
                                    ||
                                    getPostType(PostFragment.this) == 2) {

                                if (Utils.isEnglish(getTinyDb(PostFragment.this))) {
                                    eilStr = getString(R.string.post_price_per_night);
                                } else {
                                    gStr = getString(R.string.post_price_per_night_uni);
                                }
                            }
                        }

                        // English builds "prefix name suffix" with spaces. Other languages put the
                        // name directly before the Unicode suffix, with no separator.
                        if (Utils.isEnglish(getTinyDb(PostFragment.this))) {
                            Utils.showMessage(getActivity(), getString(R.string.number_does_not_recognize)
                                    + " "
                                    + eilStr
                                    + " "
                                    + getString(R.string.number_does_not_recognize_message));
                        } else {
                            Utils.showMessage(getActivity(),
                                    gStr
                                            + getString(R.string.number_does_not_recognize_message_uni));
                        }

                        return;
                    }

                    // Only values in (0, Integer.MAX_VALUE] get a preview. Zero, negatives, "NaN"
                    // and "Infinity" all parse but fall to the else branch and clear the preview.
                    double fValue = Double.parseDouble(s.toString());

                    if (fValue > 0 && fValue <= Integer.MAX_VALUE) {

                        String price;

                        // The last group in the pattern has three digits, so grouping is every
                        // three digits, and up to ten fraction digits are kept. For example,
                        // 1500000 prints as "1,500,000" and 1234.5 as "1,234.5".
                        NumberFormat myFormatter = new DecimalFormat("#,###,###.##########");

                        // Whole values are cast to int so no fraction part is printed. The upper
                        // bound checked above keeps the cast from overflowing: 2147483647 is the
                        // largest value that passes.
                        if (fValue % 1 == 0) {
                            price = myFormatter.format((int) fValue);
                        } else {
                            price = myFormatter.format(fValue);
                        }

                        // Types other than 0 and 1 get the rent suffix, while 0 and 1 get the
                        // plain price suffix. On Zawgyi devices the rent branch converts the _zno
                        // suffix and the price branch converts the _uni suffix.
                        if (getPostType(PostFragment.this) != 0
                                &&
                                getPostType(PostFragment.this) != 1) {

                            if (Utils.isEnglish(getTinyDb(PostFragment.this))) {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_rent_price_eng));
                            } else {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_rent_price_uni));

                                if (Utils.isZawgyiDevice()) {
                                    tvBindPrice.setText(Utils.toZawgyi(getZawgyiDetector(), price + " " + getString(R.string.bind_rent_price_zno)));
                                }
                            }
                        } else {

                            if (Utils.isEnglish(getTinyDb(PostFragment.this))) {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_price_eng));
                            } else {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_price_uni));

                                if (Utils.isZawgyiDevice()) {
                                    tvBindPrice.setText(Utils.toZawgyi(getZawgyiDetector(), price + " " + getString(R.string.bind_price_uni)));
                                }
                            }

                        }

                        // The preview is shown only while the price unit spinner is at position 0.
                        // The spinner listener applies the same rule when the unit changes.
                        if (priceSpinner.getSelectedItemPosition() == 0) {
                            tvBindPrice.setVisibility(View.VISIBLE);
                        } else {
                            tvBindPrice.setVisibility(View.GONE);
                        }

                    } else {
                        tvBindPrice.setText("");
                        tvBindPrice.setVisibility(View.GONE);
                    }

                } else {
                    tvBindPrice.setText("");
                    tvBindPrice.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                setPriceLength(PostFragment.this, s.length());

                if (getPriceLastLength(PostFragment.this) == 0) {
                    if (getPriceLength(PostFragment.this) > 0) {
                        setPriceLastLength(PostFragment.this, getPriceLength(PostFragment.this));

                        int progress = getPostProgress(PostFragment.this) + 10;
                        setPostProgress(PostFragment.this, progress);
                        progressBarPost.setProgress(progress);

                        postPercentage.setText(getPostProgress(PostFragment.this) + " %");
                    }
                } else if (getPriceLength(PostFragment.this) == 0) {
                    int progress = getPostProgress(PostFragment.this) - 10;
                    setPostProgress(PostFragment.this, progress);
                    progressBarPost.setProgress(progress);

                    postPercentage.setText(getPostProgress(PostFragment.this) + " %");

                    setPriceLastLength(PostFragment.this, getPriceLength(PostFragment.this));
                }
            }
        });

        edtPriceMin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For the minimum, "", spaces and "." count as empty. The maximum is read from its
                // own field with the same rule, except that a maximum of only spaces counts as
                // filled. A missing side is passed to formatPriceRange as "".
                boolean empty_min = s == "" || s.toString().trim().equals("") || s.toString().trim().equals(".");

                boolean empty_max = TextUtils.isEmpty(edtPriceMax.getText().toString()) || edtPriceMax.getText().toString().trim().equals(".");

                // The preview shows when at least one bound is set and hides with cleared text
                // when both are empty.
                if (!empty_min || !empty_max) {

                    if (empty_min) {

                        tvBindWantedPrice.setVisibility(View.VISIBLE);

                        tvBindWantedPrice.setText(Utils.formatPriceRange(getTinyDb(PostFragment.this), "", edtPriceMax.getText().toString()));

                    } else {
                        if (empty_max) {

                            tvBindWantedPrice.setVisibility(View.VISIBLE);

                            tvBindWantedPrice.setText(Utils.formatPriceRange(getTinyDb(PostFragment.this), edtPriceMin.getText().toString(), ""));

                        } else {

                            tvBindWantedPrice.setVisibility(View.VISIBLE);

                            tvBindWantedPrice.setText(Utils.formatPriceRange(getTinyDb(PostFragment.this), edtPriceMin.getText().toString(), edtPriceMax.getText().toString()));
                        }

                    }

                } else {

                    tvBindWantedPrice.setText("");
                    tvBindWantedPrice.setVisibility(View.GONE);
                }

                // With the dollar currency chosen, the range preview always stays hidden, whatever
                // the bounds are.
                if (rbDollarForWantToRent.isChecked()) {

                    tvBindWantedPrice.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        edtPriceMax.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This watcher mirrors the minimum-price watcher with the roles swapped, so both
                // must keep the same emptiness rules.
                boolean empty_min = TextUtils.isEmpty(edtPriceMin.getText().toString()) || edtPriceMin.getText().toString().trim().equals(".");

                boolean empty_max = s == "" || s.toString().trim().equals("") || s.toString().trim().equals(".");

                if (!empty_min || !empty_max) {

                    if (empty_min) {

                        tvBindWantedPrice.setVisibility(View.VISIBLE);

                        tvBindWantedPrice.setText(Utils.formatPriceRange(getTinyDb(PostFragment.this), "", edtPriceMax.getText().toString()));

                    } else {

                        if (empty_max) {

                            tvBindWantedPrice.setVisibility(View.VISIBLE);

                            tvBindWantedPrice.setText(Utils.formatPriceRange(getTinyDb(PostFragment.this), edtPriceMin.getText().toString(), ""));

                        } else {

                            tvBindWantedPrice.setVisibility(View.VISIBLE);

                            tvBindWantedPrice.setText(Utils.formatPriceRange(getTinyDb(PostFragment.this), edtPriceMin.getText().toString(), edtPriceMax.getText().toString()));
                        }

                    }

                } else {

                    tvBindWantedPrice.setText("");
                    tvBindWantedPrice.setVisibility(View.GONE);
                }

                if (rbDollarForWantToRent.isChecked()) {

                    tvBindWantedPrice.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSalePhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!(s != "" && (!s.toString().equals("")) && (!s.toString().equals(".")))) {

                    tvBindPrice.setText("");
                    tvBindPrice.setVisibility(View.GONE);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                setPhoneLength(PostFragment.this, s.length());

                if (getPhoneLastLength(PostFragment.this) == 0) {
                    if (getPhoneLength(PostFragment.this) > 0) {
                        setPhoneLastLength(PostFragment.this, getPhoneLength(PostFragment.this));

                        int progress = getPostProgress(PostFragment.this) + 10;
                        setPostProgress(PostFragment.this, progress);
                        progressBarPost.setProgress(progress);
                        postPercentage.setText(getPostProgress(PostFragment.this) + " %");

                    }
                } else if (getPhoneLength(PostFragment.this) == 0) {
                    int progress = getPostProgress(PostFragment.this) - 10;
                    setPostProgress(PostFragment.this, progress);
                    progressBarPost.setProgress(progress);
                    postPercentage.setText(getPostProgress(PostFragment.this) + " %");

                    setPhoneLastLength(PostFragment.this, getPhoneLength(PostFragment.this));
                }

            }
        });

        mSaleDetailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                setDetailLength(PostFragment.this, s.length());

                if (getDetailLastLength(PostFragment.this) == 0) {
                    if (getDetailLength(PostFragment.this) > 0) {
                        setDetailLastLength(PostFragment.this, getDetailLength(PostFragment.this));

                        int progress = getPostProgress(PostFragment.this) + 10;
                        setPostProgress(PostFragment.this, progress);
                        progressBarPost.setProgress(progress);
                        postPercentage.setText(getPostProgress(PostFragment.this) + " %");
                    }
                } else if (getDetailLength(PostFragment.this) == 0) {
                    int progress = getPostProgress(PostFragment.this) - 10;
                    setPostProgress(PostFragment.this, progress);
                    progressBarPost.setProgress(progress);
                    postPercentage.setText(getPostProgress(PostFragment.this) + " %");

                    setDetailLastLength(PostFragment.this, getDetailLength(PostFragment.this));
                }
            }
        });

        ftPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Per-square-foot preview. It uses the same range check and format as the main
                // price, but a parse failure clears the preview and shows a toast instead of
                // returning early.
                if (s != "" && (!s.toString().equals("")) && (!s.toString().equals("."))) {

                    try {

                        double fValue = Double.parseDouble(s.toString());

                        if (fValue > 0 && fValue <= Integer.MAX_VALUE) {

                            String price;

                            NumberFormat myFormatter = new DecimalFormat("#,###,###.##########");

                            if (fValue % 1 == 0) {
                                price = myFormatter.format((int) fValue);
                            } else {
                                price = myFormatter.format(fValue);
                            }

                            if (Utils.isEnglish(getTinyDb(PostFragment.this))) {

                                tvFtBindPrice.setText(price + " " + getString(R.string.bind_price_eng));

                            } else {

                                tvFtBindPrice.setText(price + " " + getString(R.string.bind_price_uni));
                                if (Utils.isZawgyiDevice()) {
                                    tvFtBindPrice.setText(Utils.toZawgyi(getZawgyiDetector(), price + " " + getString(R.string.bind_price_uni)));
                                }

                            }

                            if (priceSpinner.getSelectedItemPosition() == 0) {
                                tvFtBindPrice.setVisibility(View.VISIBLE);
                            } else {
                                tvFtBindPrice.setVisibility(View.GONE);
                            }

                        } else {
                            tvFtBindPrice.setText("");
                            tvFtBindPrice.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        tvFtBindPrice.setText("");
                        tvFtBindPrice.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Please type the right number.", Toast.LENGTH_LONG).show();
                    }


                } else {
                    tvFtBindPrice.setText("");
                    tvFtBindPrice.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        acrePriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Per-acre preview. It follows the same rules as the per-square-foot field.
                if (s != "" && (!s.toString().isEmpty()) && (!s.toString().equals("."))) {

                    try {

                        double fValue = Double.parseDouble(s.toString());

                        if (fValue > 0 && fValue <= Integer.MAX_VALUE) {

                            String price;

                            NumberFormat myFormatter = new DecimalFormat("#,###,###.##########");

                            if (fValue % 1 == 0) {
                                price = myFormatter.format((int) fValue);
                            } else {
                                price = myFormatter.format(fValue);
                            }

                            if (Utils.isEnglish(getTinyDb(PostFragment.this))) {

                                tvAcreBindPrice.setText(price + " " + getString(R.string.bind_price_eng));

                            } else {

                                tvAcreBindPrice.setText(price + " " + getString(R.string.bind_price_uni));
                                if (Utils.isZawgyiDevice()) {
                                    tvAcreBindPrice.setText(Utils.toZawgyi(getZawgyiDetector(), price + " " + getString(R.string.bind_price_uni)));
                                }

                            }

                            if (priceSpinner.getSelectedItemPosition() == 0) {
                                tvAcreBindPrice.setVisibility(View.VISIBLE);
                            } else {
                                tvAcreBindPrice.setVisibility(View.GONE);
                            }

                        } else {
                            tvAcreBindPrice.setText("");
                            tvAcreBindPrice.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        tvAcreBindPrice.setText("");
                        tvAcreBindPrice.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Please type the right number.", Toast.LENGTH_LONG).show();
                    }


                } else {
                    tvAcreBindPrice.setText("");
                    tvAcreBindPrice.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setupPostForm();


        // The user id and API key are read once here and captured by the interceptor. A later
        // change to the stored values is not sent until the view is recreated.
        final String userId = String.valueOf(tinyDb.getInt("user_id"));
        final String apiKey = String.valueOf(tinyDb.getString("user_api_key"));


        /* set up the okHttpClient */
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        // Retrofit's BASIC level logs only the request method and URL and the response status and
        // time, so the header values below are not written to the log.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596") // The base API endpoint.
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("Android Custom Log from Me"))
                .setRequestInterceptor(request -> {
                    // Every request from this adapter carries both headers.
                    request.addHeader("user_id", userId);
                    request.addHeader("user_api_key", apiKey);
                })
                .setClient(new OkClient(okHttpClient))
                .build();

        syncPostService = restAdapter.create(SyncPostService.class);

        // The price unit is shown only for types 0 and 1. Other types keep whatever visibility was
        // set earlier or in the layout.
        if (postType == 0) {
            mPriceUnitContainer.setVisibility(View.VISIBLE);
        } else if (postType == 1) {
            mPriceUnitContainer.setVisibility(View.VISIBLE);
        }

        checkBoxWidthHeight.setOnClickListener(v -> toggleWidthHeight(v));

        rbAgent.setOnCheckedChangeListener((buttonView, isChecked) -> onAgentCheckedChanged(buttonView, isChecked));

        rbOwner.setOnCheckedChangeListener((buttonView, isChecked) -> onOwnerCheckedChanged(buttonView, isChecked));

        rbGroupCurrencyUnitForWantToRent.setOnCheckedChangeListener((group, checkedId) -> onWantedPriceTypeChanged(group, checkedId));

        rbGroupWantedAreaUnit.setOnCheckedChangeListener((group, checkedId) -> onWantedAreaTypeChanged(group, checkedId));

        rbGroupCoBroke.setOnCheckedChangeListener((group, checkedId) -> onCoBrokeChanged(group, checkedId));

        checkBoxAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> updateSearchButtonState(buttonView, isChecked));

        // With comp_type 3 the category radio group starts visible for types 0 and 3. The category
        // listener recomputes it on each selection.
        if (tinyDb.getInt("comp_type") == 3) {
            if (postType == 0 || postType == 3) {
                categoryRadioGroup.setVisibility(View.VISIBLE);
            } else {
                categoryRadioGroup.setVisibility(View.GONE);
            }
        } else {
            categoryRadioGroup.setVisibility(View.GONE);
        }

        mSpinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The category id comes from the adapter's item id, not the spinner position, so
                // the numbers below refer to ids.
                final int catId = (int) getCategoryAdapter(PostFragment.this).getItemId(position);

                // With comp_type 3 and any post type but 1, category id 4 hides the radio group
                // and other ids show it. The wanted-type block further down runs later and decides
                // last for types 3 and 4.
                if (getTinyDb(PostFragment.this).getInt("comp_type") == 3 && getPostType(PostFragment.this) != 1) {
                    if (catId == 4) {
                        categoryRadioGroup.setVisibility(View.GONE);
                    } else {
                        categoryRadioGroup.setVisibility(View.VISIBLE);
                    }
                } else {
                    categoryRadioGroup.setVisibility(View.GONE);
                }

                // Category ids 2 to 8 show the per-foot and per-acre price fields. Any other id
                // hides them and empties their text, and the emptying runs their watchers, which
                // clear the previews.
                if (catId == 2 || catId == 3 || catId == 4 || catId == 5 || catId == 6 || catId == 7 || catId == 8) {
                    ftPriceEditText.setVisibility(View.VISIBLE);
                    acrePriceEditText.setVisibility(View.VISIBLE);
                    layoutFtPriceLabel.setVisibility(View.VISIBLE);
                    layoutAcrePriceLabel.setVisibility(View.VISIBLE);
                    cvFtPrice.setVisibility(View.VISIBLE);
                    cvAcrePrice.setVisibility(View.VISIBLE);
                } else {

                    ftPriceEditText.setVisibility(View.GONE);
                    acrePriceEditText.setVisibility(View.GONE);
                    layoutFtPriceLabel.setVisibility(View.GONE);
                    layoutAcrePriceLabel.setVisibility(View.GONE);
                    ftPriceEditText.setText("");
                    cvFtPrice.setVisibility(View.GONE);
                    acrePriceEditText.setText("");
                    cvAcrePrice.setVisibility(View.GONE);
                }

                // Floor selection is shown only for category ids 1, 2 and 8.
                if (catId == 1 || catId == 2 || catId == 8) {
                    mSpinnerFloor.setVisibility(View.VISIBLE);
                    cvFloor.setVisibility(View.VISIBLE);
                    tvLblFloor.setVisibility(View.VISIBLE);
                } else {
                    mSpinnerFloor.setVisibility(View.GONE);
                    cvFloor.setVisibility(View.GONE);
                    tvLblFloor.setVisibility(View.GONE);
                }

                if (getPostType(PostFragment.this) == 3 || getPostType(PostFragment.this) == 4) {

                    // For wanted posts only a buy post (type 3) with category 1, 2 or 8 shows the
                    // radio group.
                    if (getPostType(PostFragment.this) == 3 && (catId == 1 || catId == 2 || catId == 8)) {

                        categoryRadioGroup.setVisibility(View.VISIBLE);

                    } else {
                        categoryRadioGroup.setVisibility(View.GONE);
                    }

                    // Wanted posts always hide the per-foot and per-acre price cards, overriding
                    // what the category id chose above.
                    layoutFtPriceLabel.setVisibility(View.GONE);
                    layoutAcrePriceLabel.setVisibility(View.GONE);
                    cvFtPrice.setVisibility(View.GONE);
                    cvAcrePrice.setVisibility(View.GONE);
                }

                // Category id 4 hides bedrooms and bathrooms, and every other id shows them. This
                // runs on each selection, so it can re-show a container hidden earlier for post
                // type 2.
                if (catId == 4) {
                    postBedAndBathContainer.setVisibility(View.GONE);
                } else {
                    postBedAndBathContainer.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        finishedBuilding.setOnCheckedChangeListener((buttonView, isChecked) -> onCompletionDateToggled(buttonView, isChecked));

        mSpinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each division choice builds a new township adapter from the division's item id,
                // so the township selection starts over.
                setTownshipAdapter(PostFragment.this, new RegionTspAdapter(
                        getActivity(),
                        Utils.getTownshipList(getTinyDb(PostFragment.this), regionData, false, true, (int) divisionAdapter.getItemId(position)))
                );

                mSpinnerTownship.setAdapter(getTownshipAdapter(PostFragment.this));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerTownship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The form is refreshed only when the pager is at page index 2. A township pick on
                // any other page does nothing.
                if (getViewPager(PostFragment.this) != null) {
                    if (getViewPager(PostFragment.this).getCurrentItem() == 2) {

                        refreshPostForm(PostFragment.this);

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The map parts show only when Google Play services report SUCCESS and the post type is 2.
        // Otherwise the map view and location title are hidden. Both branches call getView on the
        // map fragment.
        if (mapFragment == null) {

            lblMapDisplay.setVisibility(View.GONE);
            mapDisplayRadioGroup.setVisibility(View.GONE);
            locationTitle.setVisibility(View.GONE);

        } else {

            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS
                    &&
                    postType == 2) {

                lblMapDisplay.setVisibility(View.VISIBLE);
                mapDisplayRadioGroup.setVisibility(View.VISIBLE);
                mapFragment.getView().setVisibility(View.VISIBLE);
                locationTitle.setVisibility(View.VISIBLE);

            } else {

                mapFragment.getView().setVisibility(View.GONE);

                locationTitle.setVisibility(View.GONE);
            }
        }

        mapDisplayOn.setOnCheckedChangeListener((buttonView, isChecked) -> onFlagOnToggled(buttonView, isChecked));

        mapDisplayOff.setOnCheckedChangeListener((buttonView, isChecked) -> onFlagOffToggled(buttonView, isChecked));

        // The form data is reset after all watchers and listeners are attached.
        resetFormData();

        mSearchOk.setOnClickListener(v -> onPostAdClick(v));

        mAddImage.setOnClickListener(v -> showPhotoPicker(v));

        mPostImage.setOnClickListener(v -> onUploadClick(v));

        mGoToDetail.setOnClickListener(v -> onGoToDetailClick(v));

        toMakeFeaturedAdsCardView.setVisibility(View.VISIBLE);

        toMakeFeaturedAdsCardView.setOnClickListener(v -> startFeaturedAds(v));

        // Holds the image picked up by a long click while it is dragged
        final Image[] selectedImage = new Image[1];

        // The long-click handler receives the one-element array so it can store the picked image
        // there. The drag listener below reads the same slot, so the slot must be filled before
        // positions change.
        gridViewForImgUpload.setOnItemLongClickListener((parent, view, position, id) -> onImageItemClick(selectedImage, parent, view, position, id));

        gridViewForImgUpload.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int originalPosition, int currentPosition) {

                // Moves the dragged image in the backing list to match the grid. It removes first
                // and then inserts at currentPosition, so the index counts against the shortened
                // list. For example, [A, B, C] with A dragged from 0 to 2 becomes [B, C] and then
                // [B, C, A]. Nothing changes when the positions are equal.
                if (originalPosition != currentPosition) {

                    // remove(Object) drops the first element equal to the held image. The list
                    // order and the grid order must agree for the reinsert to land in the right
                    // place.
                    getImageList(PostFragment.this).remove(selectedImage[0]);
                    getImageList(PostFragment.this).add(currentPosition, selectedImage[0]);

                }

            }

            @Override
            public void onDragStarted(int originalPosition) {
                // Edit mode is entered only once a drag actually starts, not on the long click
                // itself. The drop listener ends the gesture.
                gridViewForImgUpload.startEditMode();
            }
        });

        gridViewForImgUpload.setOnDropListener(() -> clearGridSelection());

        gridViewForImgUpload.setAdapter(imageGridAdapter);

        // Only types 0 and 1 show the extent, posted-by, per-foot and per-acre price, and video
        // parts.
        if (postType != 0 && postType != 1) {

            extentContainer.setVisibility(View.GONE);
            postedContainer.setVisibility(View.GONE);
            layoutFtPriceLabel.setVisibility(View.GONE);
            layoutAcrePriceLabel.setVisibility(View.GONE);
            cvFtPrice.setVisibility(View.GONE);
            cvAcrePrice.setVisibility(View.GONE);
            tvVideoLabel.setVisibility(View.GONE);
            cvVideo.setVisibility(View.GONE);

        } else {

            extentContainer.setVisibility(View.VISIBLE);

            // Agents get advertiserType 0 and never see the posted-by choice.
            if (tinyDb.getBoolean("is_agent")) {
                advertiserType = 0;
                postedContainer.setVisibility(View.GONE);
            } else {
                postedContainer.setVisibility(View.VISIBLE);
            }

            layoutFtPriceLabel.setVisibility(View.VISIBLE);
            layoutAcrePriceLabel.setVisibility(View.VISIBLE);
            cvFtPrice.setVisibility(View.VISIBLE);
            cvAcrePrice.setVisibility(View.VISIBLE);
            tvVideoLabel.setVisibility(View.VISIBLE);
            cvVideo.setVisibility(View.VISIBLE);

        }

        // Bank installment applies only to post type 0.
        if (postType == 0) {
            bankContainer.setVisibility(View.VISIBLE);
        } else {
            bankContainer.setVisibility(View.GONE);
        }

        return rootView;
    }

}
