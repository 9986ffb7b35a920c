package com.peltebex.peltebex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.darsh.multipleimageselect.models.Image;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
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
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.customgridview.DynamicGridView;
import com.peltebex.peltebex.util.TinyDB;
import com.squareup.okhttp.OkHttpClient;
import java.util.ArrayList;
import java.util.List;

public class PostFragment extends BaseFragment {
    /**
     * Static, so one detector is built when the class loads and is shared by every instance of
     * this fragment.
     */
    private static final ZawgyiDetector zawgyiDetector =
            new ZawgyiDetector();
    private int postType;
    private TinyDB tinyDb;
    private SyncPostService syncPostService;
    private String postId;
    private FloorAdapter floorAdapter;
    private int selectedTab;
    private CategoryAdapter categoryAdapter;
    ProgressDialog progressDialog;
    private MmNameEnNameAdapter bathAdapter;
    private MmNameEnNameAdapter bedAdapter;
    private MmNameEnNameAdapter bedBathAdapter;
    String extentUnitLabel;
    String completionDate;
    private String lastTitle;
    private String contact;
    private String divisionLabel;
    private String floorLabel;
    private String addressText;
    private String areaText;
    private String descriptionText;
    private GoogleMap googleMap;
    private Marker locationMarker;
    private int choiceItemsResId;
    @BindView(R.id.acre_price_edit_text)
    ZawgyiEditText acrePriceEditText;
    @BindView(R.id.acre_price_label)
    ZawgyiTextView acrePriceLabel;
    @BindView(R.id.grid_view_for_upload)
    DynamicGridView afterGridViewForImgUpload;
    @BindView(R.id.row_area)
    LinearLayout areaContainer;
    @BindView(R.id.sale_post_area_edit)
    ZawgyiEditText areaEditText;
    private int radioIndex;
    @BindView(R.id.bank_container)
    LinearLayout bankContainer;
    @BindView(R.id.card_view_description_eng)
    CardView cardViewDescriptionEng;
    @BindView(R.id.card_view_hostel_design)
    CardView cardViewHostelDesign;
    @BindView(R.id.card_view_spinner_condition)
    CardView cardViewSpinnerCondition;
    @BindView(R.id.card_view_title_eng_edit)
    CardView cardViewTitleEngEdit;
    @BindView(R.id.tabCategory)
    RadioGroup categoryRadioGroup;
    @BindView(R.id.check_box_agreement)
    ZawgyiCheckBox checkBoxAgreement;
    @BindView(R.id.check_box_area)
    ZawgyiCheckBox checkBoxArea;
    @BindView(R.id.check_box_width_height)
    ZawgyiCheckBox checkBoxWidthHeight;
    @BindView(R.id.contact_ph)
    ZawgyiTextView contactPh;
    @BindView(R.id.cv_acre_price)
    CardView cvAcrePrice;
    @BindView(R.id.cv_floor)
    CardView cvFloor;
    @BindView(R.id.cv_ft_price)
    CardView cvFtPrice;
    @BindView(R.id.add_video)
    MaterialCardView cvVideo;
    @BindView(R.id.detail)
    ZawgyiTextView detail;
    @BindView(R.id.edt_max)
    ZawgyiEditText edtAreaMax;
    @BindView(R.id.edt_min)
    ZawgyiEditText edtAreaMin;
    @BindView(R.id.edt_price_max)
    ZawgyiEditText edtPriceMax;
    @BindView(R.id.edt_price_min)
    ZawgyiEditText edtPriceMin;
    @BindView(R.id.extent_container)
    LinearLayout extentContainer;
    @BindView(R.id.finished_building)
    ZawgyiRB finishedBuilding;
    @BindView(R.id.ft_price_edit_text)
    ZawgyiEditText ftPriceEditText;
    @BindView(R.id.ft_price_label)
    ZawgyiTextView ftPriceLabel;
    @BindView(R.id.custom_grid_view_for_upload)
    DynamicGridView gridViewForImgUpload;
    @BindView(R.id.sale_category_menu)
    ZawgyiTextView hostelCategoryMenu;
    @BindView(R.id.hostel_design)
    ZawgyiTextView hostelDesign;
    @BindView(R.id.hostel_design_menu)
    ZawgyiTextView hostelDesignMenu;
    private boolean[] categoryCheckedState;
    @BindView(R.id.iv_remove_video)
    AppCompatImageView ivRemoveVideo;
    private boolean[] designCheckedState;
    @BindView(R.id.layout_acre_price_label)
    LinearLayout layoutAcrePriceLabel;
    @BindView(R.id.layout_ft_price_label)
    LinearLayout layoutFtPriceLabel;
    @BindView(R.id.ll_video_container)
    ConstraintLayout layoutVideo;
    @BindView(R.id.ll_video_hint_container)
    ConstraintLayout layoutVideoHint;
    @BindView(R.id.lbl_map_display)
    ZawgyiTextView lblMapDisplay;
    @BindView(R.id.sale_post_length_edit)
    ZawgyiEditText lengthEditText;
    @BindView(R.id.ll_post_quality)
    LinearLayout linearAdQualityBar;
    @BindView(R.id.linear_co_broke)
    LinearLayout linearCoBroke;
    @BindView(R.id.linearCurrencyUnitForWantToRent)
    LinearLayout linearCurrencyUnitForWantToRent;
    @BindView(R.id.linear_for_l_wanted_extent)
    LinearLayout linearForLWantedExtent;
    @BindView(R.id.linear_price)
    LinearLayout linearPrice;
    @BindView(R.id.linear_price_lbl)
    LinearLayout linearPriceLbl;
    @BindView(R.id.linear_wanted_price)
    LinearLayout linearWantedPrice;
    @BindView(R.id.linear_wanted_price_lbl)
    LinearLayout linearWantedPriceLbl;
    @BindView(R.id.location_title)
    ZawgyiTextView locationTitle;
    private String categoryMenuText;
    @BindView(R.id.add_photo_post)
    CardView mAddImage;
    @BindView(R.id.bathroom_spinner)
    Spinner mBathSpinner;
    @BindView(R.id.bathroom)
    ZawgyiTextView mBathroom;
    @BindView(R.id.bedroom_spinner)
    Spinner mBedSpinner;
    @BindView(R.id.bedroom)
    ZawgyiTextView mBedroom;
    @BindView(R.id.completion_date)
    LinearLayout mCompletionDate;
    @BindView(R.id.completion_month_spinner)
    Spinner mCompletionMonthSpinner;
    @BindView(R.id.completion_title)
    ZawgyiTextView mCompletionTitle;
    @BindView(R.id.completion_year_spinner)
    Spinner mCompletionYearSpinner;
    @BindView(R.id.go_to_detail)
    CardView mGoToDetail;
    @BindView(R.id.post_photo)
    CardView mPostImage;
    @BindView(R.id.rl_post_photo_view)
    RelativeLayout mPostPhotoView;
    @BindView(R.id.ll_post_scroll_parent)
    ScrollView mPostScroll;
    @BindView(R.id.priceTitle)
    ZawgyiTextView mPriceTitle;
    @BindView(R.id.cv_price_unit_container)
    CardView mPriceUnitContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.conditionTitle)
    ZawgyiTextView mSaleConditionEdit;
    @BindView(R.id.sale_description_edit)
    EditText mSaleDetailEdit;
    @BindView(R.id.sale_description_edit_eng)
    ZawgyiEditText mSaleEnglishDetailEdit;
    @BindView(R.id.sale_title_edit_eng)
    ZawgyiEditText mSaleEnglishTitleEdit;
    @BindView(R.id.sale_phone_edit)
    EditText mSalePhoneEdit;
    @BindView(R.id.sale_price_edit)
    EditText mSalePriceEdit;
    @BindView(R.id.sale_title_edit)
    EditText mSaleTitleEdit;
    @BindView(R.id.sale_search_ok)
    MaterialCardView mSearchOk;
    @BindView(R.id.spinner_category)
    Spinner mSpinnerCategory;
    @BindView(R.id.spinner_sale_condition)
    Spinner mSpinnerCondition;
    @BindView(R.id.spinnerDivision)
    Spinner mSpinnerDivision;
    @BindView(R.id.spinner_floor)
    Spinner mSpinnerFloor;
    @BindView(R.id.spinnerTownship)
    Spinner mSpinnerTownship;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.map_display_off)
    ZawgyiRB mapDisplayOff;
    @BindView(R.id.map_display_on)
    ZawgyiRB mapDisplayOn;
    @BindView(R.id.map_display_radio_group)
    RadioGroup mapDisplayRadioGroup;
    private String designMenuText;
    @BindView(R.id.number_post_photos)
    ZawgyiTextView numberPostPhotos;
    String areaEmptyMessage;
    @BindView(R.id.post_ok)
    ZawgyiTextView okTextView;
    @BindView(R.id.post_bed_bath_container)
    LinearLayout postBedAndBathContainer;
    @BindView(R.id.ll_post_layout)
    LinearLayout postLayout;
    @BindView(R.id.ll_post_percentage)
    ZawgyiTextViewWithBold postPercentage;
    @BindView(R.id.ll_post_photo_percentage)
    ZawgyiTextView postPhotoPercentage;
    @BindView(R.id.post_quality_txt1)
    ZawgyiTextView postQualityTxt1;
    @BindView(R.id.post_quality_txt2)
    ZawgyiTextView postQualityTxt2;
    @BindView(R.id.post_title)
    ZawgyiTextView postTitle;
    @BindView(R.id.ll_pb)
    LinearLayout postedContainer;
    @BindView(R.id.priceSpinner)
    Spinner priceSpinner;
    @BindView(R.id.post_pb_photo)
    ProgressBar progressBarPhoto;
    @BindView(R.id.post_pb)
    ProgressBar progressBarPost;
    private CustomGridAdapter imageGridAdapter;
    private int propertyTypeIndex;
    ArrayList selectedImages;
    @BindView(R.id.rb_agent)
    ZawgyiRB rbAgent;
    @BindView(R.id.rb_bank_installment_group)
    RadioGroup rbBankInstallmentGroup;
    @BindView(R.id.rb_co_broke_no)
    ZawgyiRB rbCoBrokeNo;
    @BindView(R.id.rb_co_broke_yes)
    ZawgyiRB rbCoBrokeYes;
    @BindView(R.id.rb_dollar_for_want_to_rent)
    ZawgyiRB rbDollarForWantToRent;
    @BindView(R.id.rb_group_co_broke)
    RadioGroup rbGroupCoBroke;
    @BindView(R.id.rg_wanted_currency_unit)
    RadioGroup rbGroupCurrencyUnitForWantToRent;
    @BindView(R.id.rb_wanted_group_area_unit)
    RadioGroup rbGroupWantedAreaUnit;
    @BindView(R.id.rb_kyat_for_want_to_rent)
    ZawgyiRB rbKyatForWantToRent;
    @BindView(R.id.rb_no)
    ZawgyiRB rbNoBank;
    @BindView(R.id.rb_owner)
    ZawgyiRB rbOwner;
    @BindView(R.id.rb_wanted_acre)
    ZawgyiRB rbWantedAcre;
    @BindView(R.id.rb_wanted_sq_ft)
    ZawgyiRB rbWantedSqFt;
    @BindView(R.id.rb_yes)
    ZawgyiRB rbYesBank;
    private int offerTypeIndex;
    RegionTspAdapter divisionAdapter;
    @BindView(R.id.search_category)
    ZawgyiTextView searchCategory;
    @BindView(R.id.post_area_spinner)
    Spinner spinnerAreaUnit;
    @BindView(R.id.state_division)
    ZawgyiTextView state_division;
    private int areaUnitIndex;
    private RegionTspAdapter townshipAdapter;
    @BindView(R.id.to_make_featured_ads_card_view)
    MaterialCardView toMakeFeaturedAdsCardView;
    @BindView(R.id.township)
    ZawgyiTextView township;
    @BindView(R.id.tv_acre_bind_price)
    ZawgyiTextViewWithBold tvAcreBindPrice;
    @BindView(R.id.tv_ad_title_count)
    ZawgyiTextView tvAdTitleCount;
    @BindView(R.id.tv_add_img)
    ZawgyiTextView tvAddImg;
    @BindView(R.id.tv_area_max_lbl)
    ZawgyiTextView tvAreaMaxLbl;
    @BindView(R.id.tv_area_min_lbl)
    ZawgyiTextView tvAreaMinLblEng;
    @BindView(R.id.tv_area_min_lbl_or_area_max_lbl_eng)
    ZawgyiTextView tvAreaMinLblOrAreaMaxLblEng;
    @BindView(R.id.tv_bind_price)
    ZawgyiTextViewWithBold tvBindPrice;
    @BindView(R.id.tv_bind_wanted_price)
    ZawgyiTextViewWithBold tvBindWantedPrice;
    @BindView(R.id.tv_choose_img)
    ZawgyiTextView tvChooseImg;
    @BindView(R.id.tv_co_broke_lbl)
    ZawgyiTextView tvCoBrokeLbl;
    @BindView(R.id.tv_wanted_currency_unit_lbl)
    ZawgyiTextView tvCurrencyUnitLbl;
    @BindView(R.id.tv_ft_bind_price)
    ZawgyiTextViewWithBold tvFtBindPrice;
    @BindView(R.id.tv_lbl_floor)
    ZawgyiTextView tvLblFloor;
    @BindView(R.id.tv_lbl_title_eng)
    ZawgyiTextView tvLblTitleEng;
    @BindView(R.id.tv_makeFeaturedAd)
    ZawgyiTextView tvMakeFeaturedAd;
    @BindView(R.id.tv_my_ad)
    ZawgyiTextView tvMyAd;
    @BindView(R.id.tv_post_detail_lbl)
    ZawgyiTextView tvPostDetailLbl;
    @BindView(R.id.tv_price_max_lbl)
    ZawgyiTextView tvPriceMaxLbl;
    @BindView(R.id.tv_price_min_lbl_eng)
    ZawgyiTextView tvPriceMinLblEng;
    @BindView(R.id.tv_price_min_lbl_or_to_price_max_lbl_eng)
    ZawgyiTextView tvPriceMinLbl_or_ToPriceMaxLblEng;
    @BindView(R.id.tv_str_to_upload_image)
    ZawgyiTextView tvStrToUploadImage;
    @BindView(R.id.tv_video)
    ZawgyiTextViewWithBold tvVideo;
    @BindView(R.id.tv_video_duration)
    ZawgyiTextViewWithBold tvVideoDuration;
    @BindView(R.id.tv_video_hint)
    ZawgyiTextView tvVideoHint;
    @BindView(R.id.tv_video_label)
    ZawgyiTextView tvVideoLabel;
    @BindView(R.id.tv_video_size)
    ZawgyiTextViewWithBold tvVideoSize;
    @BindView(R.id.tv_wanted_area_lbl)
    ZawgyiTextView tvWantedAreaLbl;
    @BindView(R.id.tv_wanted_area_unit_lbl)
    ZawgyiTextView tvWantedAreaUnitLbl;
    @BindView(R.id.tv_wanted_listing_range_description)
    ZawgyiTextView tvWantedListingRangeStr;
    @BindView(R.id.tv_wanted_price_lbl)
    ZawgyiTextView tvWantedPriceLbl;
    @BindView(R.id.txt_area)
    ZawgyiTextView txtArea;
    @BindView(R.id.txt_bank_installment)
    ZawgyiTextView txtBankInstallment;
    @BindView(R.id.txt_extent)
    ZawgyiTextView txtExtent;
    @BindView(R.id.txt_height)
    ZawgyiTextView txtHeight;
    @BindView(R.id.txt_post)
    ZawgyiTextView txtPost;
    @BindView(R.id.txt_width)
    ZawgyiTextView txtWidth;
    private int pendingFlag;
    @BindView(R.id.unfinished_building)
    ZawgyiRB unfinishedBuilding;
    private int divisionIndex;
    private SupportMapFragment mapFragment;
    private int townshipIndex;
    @BindView(R.id.sale_post_width_edit)
    ZawgyiEditText widthEditText;
    @BindView(R.id.row_width_height)
    LinearLayout widthHeightContainer;
    private int categoryIndex;
    private ViewPager viewPager;
    private int floorIndex;
    private String completionFlag;
    /**
     * Upper bound on the number of images a post may carry.
     */
    private final int maxPhotoCount = 25;
    private int uploadedImageCount = 0;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private ArrayList imagePaths = new ArrayList<>();
    private final ArrayList imageList = new ArrayList<>();
    private String emptyText = "";
    private String townshipId = "1";
    private int advertiserType = 0;
    int hasBank = 0;
    private double latitude = 16.778124;
    private double longitude = 96.14077;
    /**
     * Holds Integer ids, each one more than the item's position in categoryNames. The order is the
     * order the boxes were ticked, not list order.
     */
    private final List selectedCategoryIds = new ArrayList<>();
    private final List selectedDesignIds = new ArrayList<>();
    /**
     * Replaced with a fresh builder on every dialog OK, so it only ever holds the current
     * selection.
     */
    private StringBuilder categoryIdsText = new StringBuilder();
    private StringBuilder designIdsText = new StringBuilder();
    private StringBuilder categoryNamesText = new StringBuilder();
    private StringBuilder designNamesText = new StringBuilder();
    private List categoryNames = new ArrayList<>();
    private List designNames = new ArrayList<>();
    private int mapOnOff = 0;
    private boolean canRetry = true;
    private boolean isPriceEnabled = true;
    StringBuilder errorMessage = new StringBuilder("Please fill ");
    private boolean isLocationSet = false;
    private int pageNumber = 1;
    private int requestCount = 0;
    private String draftTitle = "";
    private int lastSelectedIndex = 0;
    private boolean confirmShowing = false;
    private String videoPath = "";
    private boolean areaAutoFill = true;
    private boolean isDesignEnabled = true;
    private boolean isAreaEnabled = true;

    /**
     * Static setters let code outside this class write these private fields.
     */
    static void setCategoryIndex(PostFragment fragment, int categoryIndex) {
        fragment.categoryIndex = categoryIndex;
    }

    // Starts reordering of the picked images and remembers the pressed one.
    private boolean onImageLongClick(Image[] images, AdapterView parent, View view, int position, long id) {
        gridViewForImgUpload.startEditMode(position);
        // images is a one-slot holder, so the pressed item stays reachable after this callback
        // returns.
        images[0] = (Image) parent.getItemAtPosition(position);
        // Returning false leaves the long-click unconsumed under the Android listener contract.
        return false;
    }

    static void setCanRetry(PostFragment fragment, boolean canRetry) {
        fragment.canRetry = canRetry;
    }

    private void stopImageEditMode() {
        gridViewForImgUpload.stopEditMode();
    }

    static void setPostId(PostFragment fragment, String postId) {
        fragment.postId = postId;
    }

    // Builds the comma separated ids and names of the chosen categories.
    private void onCategoryDialogOk(DialogInterface dialog, int which) {
        // New builders on each OK, so pressing OK again does not append to the previous text.
        categoryIdsText = new StringBuilder();
        categoryNamesText = new StringBuilder();
        // The text follows selection order. For example, ids [3, 1] give "3,1" and the names at
        // positions 2 and 0 joined by a comma. An id larger than categoryNames.size() throws
        // IndexOutOfBoundsException.
        for (int index = 0; index < selectedCategoryIds.size(); index++) {
            categoryIdsText.append(selectedCategoryIds.get(index));
            // Ids are 1-based positions in the name list.
            categoryNamesText.append((String) categoryNames.get(((Integer) selectedCategoryIds.get(index)).intValue() - 1));
            // A comma goes only between items, never after the last one.
            if (index != selectedCategoryIds.size() - 1) {
                categoryIdsText.append(",");
                categoryNamesText.append(",");
            }
        }
        // With nothing selected the menu falls back to its placeholder text instead of showing an
        // empty string.
        if (selectedCategoryIds.size() > 0) {
            hostelCategoryMenu.setText(categoryNamesText.toString());
            return;
        }
        hostelCategoryMenu.setText(categoryMenuText);
    }

    static void setOfferTypeIndex(PostFragment fragment, int offerTypeIndex) {
        fragment.offerTypeIndex = offerTypeIndex;
    }

    private void showCategoryDialog(View view) {
        // A new array is sized to the current name list on every open. Java fills it with false,
        // so with no selection every box starts unticked.
        categoryCheckedState = new boolean[categoryNames.size()];
        if (selectedCategoryIds.size() > 0) {
            for (int index = 0; index < categoryNames.size(); index++) {
                // contains(index + 1) autoboxes to Integer and compares by value, matching the
                // Integer ids stored by the choice callback.
                if (selectedCategoryIds.contains(index + 1)) {
                    categoryCheckedState[index] = true;
                } else {
                    categoryCheckedState[index] = false;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(m());
        // The dialog reads its items from choiceItemsResId but ticks from categoryCheckedState.
        // The two must have the same length and order as categoryNames.
        builder.setMultiChoiceItems(choiceItemsResId, categoryCheckedState,
                (dialog, which, isChecked) -> onCategoryChoiceChanged(dialog, which, isChecked));
        builder.setPositiveButton("OK", (dialog, which) -> onCategoryDialogOk(dialog, which));
        ZawgyiTextViewWithBold titleView = new ZawgyiTextViewWithBold(m());
        titleView.setText(categoryMenuText);
        titleView.setTextColor(getResources().getColor(2131099683));
        titleView.setPadding(getResources().getDimensionPixelOffset(2131166063), getResources().getDimensionPixelOffset(2131166063),
                getResources().getDimensionPixelOffset(2131166063), getResources().getDimensionPixelOffset(2131166063));
        // The dialog is created before the custom title is set, so the title view replaces the
        // builder's default title.
        AlertDialog dialog = builder.create();
        dialog.setCustomTitle(titleView);
        dialog.show();
        // The positive button exists only after show(). Before that, getButton returns null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(2131100493));
    }

    static void setTownshipIndex(PostFragment fragment, int townshipIndex) {
        fragment.townshipIndex = townshipIndex;
    }

    private void onDesignChoiceChanged(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // which is the 0-based row in the dialog, so it is stored as which + 1 to match the
            // 1-based ids used elsewhere.
            selectedDesignIds.add(Integer.valueOf(which + 1));
            designCheckedState[which] = true;
            return;
        }
        // Integer.valueOf selects remove(Object), which drops the matching id. A plain int would
        // call remove(int) and delete whatever sits at that index instead.
        selectedDesignIds.remove(Integer.valueOf(which + 1));
    }

    static void setUploadedImageCount(PostFragment fragment, int uploadedImageCount) {
        fragment.uploadedImageCount = uploadedImageCount;
    }

    // Builds the comma separated ids and names of the chosen designs.
    private void onDesignDialogOk(DialogInterface dialog, int which) {
        // New builders on each OK, so repeated confirmations do not stack earlier text.
        designIdsText = new StringBuilder();
        designNamesText = new StringBuilder();
        // The text follows selection order. For example, ids [2, 4] give "2,4" and the names at
        // positions 1 and 3. An id larger than designNames.size() throws
        // IndexOutOfBoundsException.
        for (int index = 0; index < selectedDesignIds.size(); index++) {
            designIdsText.append(selectedDesignIds.get(index));
            // Ids are 1-based positions in the name list.
            designNamesText.append((String) designNames.get(((Integer) selectedDesignIds.get(index)).intValue() - 1));
            if (index != selectedDesignIds.size() - 1) {
                designIdsText.append(",");
                designNamesText.append(",");
            }
        }
        // When no design is chosen, the menu shows designMenuText again.
        if (selectedDesignIds.size() > 0) {
            hostelDesignMenu.setText(designNamesText.toString());
            return;
        }
        hostelDesignMenu.setText(designMenuText);
    }

    static void setPropertyTypeIndex(PostFragment fragment, int propertyTypeIndex) {
        fragment.propertyTypeIndex = propertyTypeIndex;
    }
}
