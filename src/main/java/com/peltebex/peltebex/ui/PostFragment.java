/*
 * Collects a listing, posts it, then uploads its photos. onCreate reads the post type, contact and
 * wanted range from the arguments. onCreateView picks a layout, sets labels for the language in
 * use, wires the listeners and builds the Retrofit service that adds the user headers.
 * onPostAdClick checks the network and validateForm, then submitPost reads every widget and calls
 * the service method for the post type. Sale, rent and hostel successes store postId and open the
 * photo step, where uploadPhoto sends imagePaths one by one into imageList; wanted posts open the
 * detail screen instead, and reset or timed-out requests are resent once, guarded by canRetry.
 */
package com.peltebex.peltebex.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.darsh.multipleimageselect.models.Image;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerMode;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.Config;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.CustomGridAdapter;
import com.peltebex.peltebex.adapter.FloorAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.UploadDataForWantedAd;
import com.peltebex.peltebex.model.WantedPostObj;
import com.peltebex.peltebex.selectmultipleimages.activities.CustomAlbumSelectActivity;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiCheckBox;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiRB;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.ui.widget.customgridview.DynamicGridView;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.peltebex.peltebex.util.VideoFileUtils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Form for posting a listing: location spinners, sale price, area or width and length, design
 * choices, an optional video and a map marker.
 *
 * Collects the post form and sends one of several kinds of post depending on postType: 0 goes to
 * postAdSale, 1 goes through a price check before postRentAd, 2 goes to postHostel, 3 goes
 * to postAdWantToBuy and 4 goes to postAdWantToRent.
 *
 * Form fragment for posting an ad. It holds the picked images, an optional video path and the map
 * marker, and shows upload progress as a percentage capped at 100.
 *
 * A single fragment drives the post form for post types 0 to 4. Types 3 and 4 are the wanted
 * listings, and type 2 uses the hostel parts. The layout depends on Config.noMap, and labels come
 * from the English, Unicode or converted Zawgyi text sets.
 */
public class PostFragment extends BaseFragment {
    /**
     * Static, so one detector is built when the class loads and is shared by every instance of
     * this fragment.
     * One detector shared by every instance of this fragment.
     */
    private static final ZawgyiDetector zawgyiDetector =
            new ZawgyiDetector();
    /**
     * Set once in onCreate from the "type" argument and not assigned anywhere else in this class.
     * onCreateView, validateForm, submitPost and several listeners branch on it, so one fragment
     * instance always serves a single post type for its whole life.
     */
    private int postType;
    private TinyDB tinyDb;
    private SyncPostService syncPostService;
    /**
     * Server id of the post just created, taken from "post_id" in a success response. uploadPhoto,
     * onGoToDetailClick and startFeaturedAds all depend on it, and the last two pass it to
     * Integer.parseInt, so those buttons need a successful post first. onSaveInstanceState stores
     * it and onCreate restores it, so a recreated fragment can still upload photos to the same
     * post.
     */
    private String postId;
    private FloorAdapter floorAdapter;
    private int selectedTab;
    private CategoryAdapter categoryAdapter;
    /**
     * Created anew by each onUploadClick before uploadPhoto runs. uploadPhoto calls setMessage and
     * dismiss on it, so a photo upload has to start from onUploadClick and not from any other
     * path.
     */
    ProgressDialog progressDialog;
    private MmNameEnNameAdapter bathAdapter;
    private MmNameEnNameAdapter bedAdapter;
    private MmNameEnNameAdapter bedBathAdapter;
    String extentUnitLabel;
    String completionDate;
    /**
     * Toast text for the no-network case in onPostAdClick, set from a title string in the language
     * branch of onCreateView.
     */
    private String lastTitle;
    /**
     * Prefill for the phone field, read from the "contact" argument. onCreateView calls isEmpty on
     * it, so newInstance must be given a non-null value.
     */
    private String contact;
    /**
     * These five fields, together with areaEmptyMessage and contactPhone, hold localized texts set
     * in onCreateView. submitPost toasts one of them according to which of the width, length and
     * area fields are empty, so they must be set before the first submit.
     */
    private String divisionLabel;
    private String floorLabel;
    private String addressText;
    private String areaText;
    private String descriptionText;
    /**
     * Set by onMapReady once the map fragment delivers a map. fetchLatLong skips its camera work
     * while this is null, while the map-picker branch of onActivityResult uses it without a check.
     */
    private GoogleMap googleMap;
    /**
     * The single marker added by onMapReady. fetchLatLong and the map-picker result move it and
     * retitle it with a reverse-geocoded address.
     */
    private Marker locationMarker;
    /**
     * Array resource shown by the design dialog. choiceList is loaded from the same resource in
     * each language branch, so a dialog position maps to the same name in both.
     */
    private int choiceItemsResId;
    @BindView(R.id.acre_price_edittext)
    ZawgyiEditText acrePriceEditText;
    @BindView(R.id.acre_price_label)
    ZawgyiTextView acrePriceLabel;
    @BindView(R.id.after_gridView_for_img_upload)
    DynamicGridView afterGridViewForImgUpload;
    @BindView(R.id.area_container)
    LinearLayout areaContainer;
    @BindView(R.id.area_edit_text)
    ZawgyiEditText areaEditText;
    private int radioIndex;
    @BindView(R.id.bank_container)
    LinearLayout bankContainer;
    @BindView(R.id.cardView_description_eng_edit_text)
    CardView cardViewDescriptionEng;
    @BindView(R.id.cardView_hostel_design)
    CardView cardViewHostelDesign;
    @BindView(R.id.cardView_spinner_condition)
    CardView cardViewSpinnerCondition;
    @BindView(R.id.cardView_title_eng_edit_text)
    CardView cardViewTitleEngEdit;
    @BindView(R.id.radio_group_for_building_category)
    RadioGroup categoryRadioGroup;
    @BindView(R.id.checkBox_agreement)
    ZawgyiCheckBox checkBoxAgreement;
    @BindView(R.id.checkBox_area)
    ZawgyiCheckBox checkBoxArea;
    @BindView(R.id.checkBox_width_height)
    ZawgyiCheckBox checkBoxWidthHeight;
    @BindView(R.id.contact_ph)
    ZawgyiTextView contactPh;
    @BindView(R.id.cv_acre_price)
    CardView cvAcrePrice;
    @BindView(R.id.cv_floor)
    CardView cvFloor;
    @BindView(R.id.cv_ft_price)
    CardView cvFtPrice;
    @BindView(R.id.cvVideo)
    MaterialCardView cvVideo;
    @BindView(R.id.detail)
    ZawgyiTextView detail;
    @BindView(R.id.edtAreaMax)
    ZawgyiEditText edtAreaMax;
    @BindView(R.id.edtAreaMin)
    ZawgyiEditText edtAreaMin;
    @BindView(R.id.edtPriceMax)
    ZawgyiEditText edtPriceMax;
    // Want to buy
    @BindView(R.id.edtPriceMin)
    ZawgyiEditText edtPriceMin;
    @BindView(R.id.extent_container)
    LinearLayout extentContainer;
    @BindView(R.id.finished_building)
    ZawgyiRB finishedBuilding;
    @BindView(R.id.ft_price_edittext)
    ZawgyiEditText ftPriceEditText;
    @BindView(R.id.ft_price_label)
    ZawgyiTextView ftPriceLabel;
    @BindView(R.id.gridViewForImgUpload)
    DynamicGridView gridViewForImgUpload;
    @BindView(R.id.hostel_category_menu)
    ZawgyiTextView hostelCategoryMenu;
    @BindView(R.id.hostel_design)
    ZawgyiTextView hostelDesign;
    @BindView(R.id.hostel_design_menu)
    ZawgyiTextView hostelDesignMenu;
    /**
     * Tick states handed to the category dialog. showCategoryDialog rebuilds it from
     * selectedCategoryIds before each showing, and onPhotoChoiceChanged marks new ticks in it
     * while the dialog is open.
     */
    private boolean[] categoryCheckedState;
    @BindView(R.id.iv_remove_video)
    AppCompatImageView ivRemoveVideo;
    /**
     * Same role as categoryCheckedState for the design dialog: rebuilt by showMultiChoiceDialog
     * and written by onDesignChoiceChanged.
     */
    private boolean[] designCheckedState;
    @BindView(R.id.layout_acre_price_label)
    LinearLayout layoutAcrePriceLabel;
    @BindView(R.id.layout_ft_price_label)
    LinearLayout layoutFtPriceLabel;
    @BindView(R.id.layout_video)
    ConstraintLayout layoutVideo;
    @BindView(R.id.layout_video_hint)
    ConstraintLayout layoutVideoHint;
    @BindView(R.id.lblMapDisplay)
    ZawgyiTextView lblMapDisplay;
    @BindView(R.id.length_edit_text)
    ZawgyiEditText lengthEditText;
    @BindView(R.id.linearAdQualityBar)
    LinearLayout linearAdQualityBar;
    @BindView(R.id.linear_co_broke)
    LinearLayout linearCoBroke;
    @BindView(R.id.linear_currency_unit_for_wantToRent)
    LinearLayout linearCurrencyUnitForWantToRent;
    @BindView(R.id.linearForLWantedExtent)
    LinearLayout linearForLWantedExtent;
    @BindView(R.id.linearPrice)
    LinearLayout linearPrice;
    @BindView(R.id.linear_price_lbl)
    LinearLayout linearPriceLbl;
    @BindView(R.id.linear_wanted_price)
    LinearLayout linearWantedPrice;
    @BindView(R.id.linear_wanted_price_lbl)
    LinearLayout linearWantedPriceLbl;
    @BindView(R.id.location_title)
    ZawgyiTextView locationTitle;
    /**
     * Placeholder shown on hostelCategoryMenu while no category is chosen, and the title of the
     * category dialog; set per language in onCreateView.
     */
    private String categoryMenuText;
    @BindView(R.id.btn_add_image)
    CardView mAddImage;
    @BindView(R.id.bath_spinner)
    Spinner mBathSpinner;
    @BindView(R.id.btn_add_bathroom)
    ZawgyiTextView mBathroom;
    @BindView(R.id.bed_spinner)
    Spinner mBedSpinner;
    @BindView(R.id.btn_add_bedroom)
    ZawgyiTextView mBedroom;
    @BindView(R.id.completion_date)
    LinearLayout mCompletionDate;
    @BindView(R.id.completion_month_spinner)
    Spinner mCompletionMonthSpinner;
    @BindView(R.id.completion_title)
    ZawgyiTextView mCompletionTitle;
    @BindView(R.id.completion_year_spinner)
    Spinner mCompletionYearSpinner;
    @BindView(R.id.cardView_next)
    CardView mGoToDetail;
    @BindView(R.id.post_image)
    CardView mPostImage;
    @BindView(R.id.post_photo_view)
    RelativeLayout mPostPhotoView;
    @BindView(R.id.sale_form)
    ScrollView mPostScroll;
    @BindView(R.id.post_price_title)
    ZawgyiTextView mPriceTitle;
    @BindView(R.id.price_unit_container)
    CardView mPriceUnitContainer;
    @BindView(R.id.prg_post)
    ProgressBar mProgressBar;
    @BindView(R.id.edt_sale_condition)
    ZawgyiTextView mSaleConditionEdit;
    @BindView(R.id.edt_sale_detail)
    EditText mSaleDetailEdit;
    @BindView(R.id.edt_sale_detail_for_eng)
    ZawgyiEditText mSaleEnglishDetailEdit;
    @BindView(R.id.edt_sale_title_for_eng)
    ZawgyiEditText mSaleEnglishTitleEdit;
    @BindView(R.id.edt_sale_phone)
    EditText mSalePhoneEdit;
    @BindView(R.id.edt_sale_price)
    EditText mSalePriceEdit;
    @BindView(R.id.edt_sale_title)
    EditText mSaleTitleEdit;
    @BindView(R.id.btn_search_ok)
    MaterialCardView mSearchOk;
    @BindView(R.id.c_spinner)
    Spinner mSpinnerCategory;
    @BindView(R.id.condition_spinner)
    Spinner mSpinnerCondition;
    @BindView(R.id.division_spinner)
    Spinner mSpinnerDivision;
    @BindView(R.id.mSpinnerFloor)
    Spinner mSpinnerFloor;
    @BindView(R.id.township_spinner)
    Spinner mSpinnerTownship;
    @BindView(R.id.container)
    FrameLayout mainContainer;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.map_display_off)
    ZawgyiRB mapDisplayOff;
    @BindView(R.id.map_display_on)
    ZawgyiRB mapDisplayOn;
    @BindView(R.id.map_display_radio_group)
    RadioGroup mapDisplayRadioGroup;
    /**
     * Placeholder and dialog title for the design menu, set per language like categoryMenuText.
     */
    private String designMenuText;
    @BindView(R.id.number_post_photos)
    ZawgyiTextView numberPostPhotos;
    /**
     * Toast text used by submitPost when the area box is ticked but the area field is empty.
     */
    String areaEmptyMessage;
    @BindView(R.id.ok)
    ZawgyiTextView okTextView;
    @BindView(R.id.postBedAndBathContainer)
    LinearLayout postBedAndBathContainer;
    @BindView(R.id.post_layout)
    LinearLayout postLayout;
    @BindView(R.id.post_percentage)
    ZawgyiTextViewWithBold postPercentage;
    @BindView(R.id.post_photo_percentage)
    ZawgyiTextView postPhotoPercentage;
    @BindView(R.id.post_quality_txt1)
    ZawgyiTextView postQualityTxt1;
    @BindView(R.id.post_quality_txt2)
    ZawgyiTextView postQualityTxt2;
    @BindView(R.id.post_title)
    ZawgyiTextView postTitle;
    @BindView(R.id.posted_container)
    LinearLayout postedContainer;
    @BindView(R.id.price_spinner)
    Spinner priceSpinner;
    @BindView(R.id.progressBarPhoto)
    ProgressBar progressBarPhoto;
    @BindView(R.id.progressBarPost)
    ProgressBar progressBarPost;
    /**
     * Adapter of the pending-photo grid. It starts over imagePaths in onCreateView, and
     * updateImageGrids ends by pointing it at imagePaths again, so uploadPhoto can take its first
     * item as the next photo to send. Its getCount also caps how many photos may be pending.
     */
    private CustomGridAdapter imageGridAdapter;
    private int propertyTypeIndex;
    ArrayList selectedImages;
    @BindView(R.id.rb_agent)
    ZawgyiRB rbAgent;
    @BindView(R.id.rb_bank_installment_group)
    RadioGroup rbBankInstallmentGroup;
    @BindView(R.id.rbCoBrokeNo)
    ZawgyiRB rbCoBrokeNo;
    @BindView(R.id.rbCoBrokeYes)
    ZawgyiRB rbCoBrokeYes;
    @BindView(R.id.rbDollarForWantToRent)
    ZawgyiRB rbDollarForWantToRent;
    @BindView(R.id.rbGroupCoBroke)
    RadioGroup rbGroupCoBroke;
    @BindView(R.id.rbGroupCurrencyUnitForWantToRent)
    RadioGroup rbGroupCurrencyUnitForWantToRent;
    @BindView(R.id.rbGroupWantedAreaUnit)
    RadioGroup rbGroupWantedAreaUnit;
    @BindView(R.id.rbKyatForWantToRent)
    ZawgyiRB rbKyatForWantToRent;
    @BindView(R.id.rb_no_bank)
    ZawgyiRB rbNoBank;
    @BindView(R.id.rb_owner)
    ZawgyiRB rbOwner;
    @BindView(R.id.rbWantedAcre)
    ZawgyiRB rbWantedAcre;
    @BindView(R.id.rbWantedSqFt)
    ZawgyiRB rbWantedSqFt;
    @BindView(R.id.rb_yes_bank)
    ZawgyiRB rbYesBank;
    /**
     * Photo-step progress in percent. It starts at 0; updateImageGrids adds 10 per accepted photo
     * and jumps to 100 once six or more are uploaded; an error message containing "10" from the
     * photo upload also sets it to 100.
     */
    private int offerTypeIndex;
    /**
     * Division spinner adapter; its getItemId values are the region ids sent to the server and to
     * MapActivity.
     */
    RegionTspAdapter divisionAdapter;
    @BindView(R.id.txt_search)
    ZawgyiTextView searchCategory;
    @BindView(R.id.spinner_area_unit)
    Spinner spinnerAreaUnit;
    @BindView(R.id.state_division)
    ZawgyiTextView state_division;
    private int areaUnitIndex;
    @BindView(R.id.to_make_featured_ads_card_view)
    MaterialCardView toMakeFeaturedAdsCardView;
    @BindView(R.id.township)
    ZawgyiTextView township;
    @BindView(R.id.tv_acre_bind_price)
    ZawgyiTextViewWithBold tvAcreBindPrice;
    @BindView(R.id.tvAdTitleCount)
    ZawgyiTextView tvAdTitleCount;
    @BindView(R.id.tvAddImg)
    ZawgyiTextView tvAddImg;
    @BindView(R.id.tvAreaMaxLbl)
    ZawgyiTextView tvAreaMaxLbl;
    @BindView(R.id.tvAreaMinLblEng)
    ZawgyiTextView tvAreaMinLblEng;
    @BindView(R.id.tvAreaMinLblOrAreaMaxLblEng)
    ZawgyiTextView tvAreaMinLblOrAreaMaxLblEng;
    @BindView(R.id.tvBindPrice)
    ZawgyiTextViewWithBold tvBindPrice;
    @BindView(R.id.tvBindWantedPrice)
    ZawgyiTextViewWithBold tvBindWantedPrice;
    @BindView(R.id.tvChooseImg)
    ZawgyiTextView tvChooseImg;
    @BindView(R.id.tvCoBrokeLbl)
    ZawgyiTextView tvCoBrokeLbl;
    @BindView(R.id.tvCurrencyUnitLbl)
    ZawgyiTextView tvCurrencyUnitLbl;
    @BindView(R.id.tv_ft_bind_price)
    ZawgyiTextViewWithBold tvFtBindPrice;
    @BindView(R.id.tvLblFloor)
    ZawgyiTextView tvLblFloor;
    @BindView(R.id.tvLblTitleEng)
    ZawgyiTextView tvLblTitleEng;
    @BindView(R.id.tvMakeFeaturedAd)
    ZawgyiTextView tvMakeFeaturedAd;
    @BindView(R.id.tvMyAd)
    ZawgyiTextView tvMyAd;
    @BindView(R.id.tvPostDetailLbl)
    ZawgyiTextView tvPostDetailLbl;
    @BindView(R.id.tvPriceMaxLbl)
    ZawgyiTextView tvPriceMaxLbl;
    @BindView(R.id.tvPriceMinLblEng)
    ZawgyiTextView tvPriceMinLblEng;
    @BindView(R.id.tvPriceMinLbl_or_ToPriceMaxLblEng)
    ZawgyiTextView tvPriceMinLbl_or_ToPriceMaxLblEng;
    @BindView(R.id.tvStrToUploadImage)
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
    @BindView(R.id.tvWantedAreaLbl)
    ZawgyiTextView tvWantedAreaLbl;
    @BindView(R.id.tvWantedAreaUnitLbl)
    ZawgyiTextView tvWantedAreaUnitLbl;
    @BindView(R.id.tvWantedListingRangeStr)
    ZawgyiTextView tvWantedListingRangeStr;
    @BindView(R.id.tvWantedPriceLbl)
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
    /**
     * Child map fragment found in the map layout. It stays null when Config.noMap chooses the
     * layout without a map, which setupMapFragment and the map visibility code in onCreateView
     * both check.
     */
    private SupportMapFragment mapFragment;
    private int townshipIndex;
    @BindView(R.id.width_edit_text)
    ZawgyiEditText widthEditText;
    @BindView(R.id.width_height_container)
    LinearLayout widthHeightContainer;
    private int categoryIndex;
    /**
     * The container passed to onCreateView, cast to ViewPager. The township listener calls
     * fetchLatLong only while this pager's current item is 2.
     */
    private ViewPager viewPager;
    private int floorIndex;
    /**
     * "0" when finishedBuilding is checked and "1" when it is unchecked; it stays null until that
     * radio first changes. Sale posts send it as it is, while wanted posts send 0 when it is null
     * or blank.
     */
    private String completionFlag;
    private final int maxPhotoCount = 25;
    private int uploadedImageCount = 0;
    /**
     * One client shared by the RestAdapter built in onCreateView and the one fetchLatLong builds,
     * so settings made on it in onCreateView carry over to fetchLatLong's requests.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Photos picked but not yet uploaded, in grid order. The drag listener reorders it,
     * onActivityResult appends to it or replaces it, and each accepted upload moves its head into
     * imageList, so this order is the upload order.
     */
    private ArrayList imagePaths = new ArrayList<>();
    /**
     * Photos already accepted by the server. updateImageGrids shows them in
     * afterGridViewForImgUpload and writes their count into numberPostPhotos.
     */
    private final ArrayList imageList = new ArrayList<>();
    /**
     * Label prefix for the uploaded-photo count, shown as the label followed by " : " and the
     * number; set per language in onCreateView.
     */
    private String emptyText = "";
    /**
     * Township id as text. It starts at "1" and is refreshed from the township spinner before
     * submitPost, openMapAt and fetchLatLong use it. Callers pass it through Integer.parseInt, so
     * it must stay numeric.
     */
    private String townshipId = "1";
    /**
     * Sent with sale and rent posts. onCreateView sets 0 for users stored as agents; otherwise the
     * radio listeners set 1 when the owner radio is checked and 2 when the agent radio is.
     */
    private int advertiserType = 0;
    /**
     * 1 when rbYesBank is checked, 0 when rbNoBank is; submitPost updates it just before building
     * the request, and a sale post sends it.
     */
    int hasBank = 0;
    /**
     * Starting map position used until fetchLatLong or the MapActivity result replaces both
     * values; the hostel post sends them as strings.
     */
    private double latitude = 16.778124;
    private double longitude = 96.14077;
    /**
     * 1-based category ids in the order they were ticked: dialog position p is id p + 1.
     * onCategoryDialogOk turns them into categoryIdsText and categoryNamesText.
     */
    private final List selectedCategoryIds = new ArrayList<>();
    private final List selectedDesignIds = new ArrayList<>();
    /**
     * Comma-joined ids sent with a hostel post. validateForm rejects a hostel post while
     * categoryIdsText or designIdsText is empty, and resetInputs empties both.
     */
    private StringBuilder categoryIdsText = new StringBuilder();
    private StringBuilder designIdsText = new StringBuilder();
    private StringBuilder categoryNamesText = new StringBuilder();
    private StringBuilder designNamesText = new StringBuilder();
    /**
     * Category names in dialog order, replaced per language in onCreateView; id n names the entry
     * at index n − 1.
     */
    private List categoryNames = new ArrayList<>();
    private List designNames = new ArrayList<>();
    /**
     * Becomes 1 when mapDisplayOn is checked and 0 when mapDisplayOff is checked; sent with the
     * hostel post.
     */
    private int mapOnOff = 0;
    /**
     * Allows one automatic resend. onPostAdClick and onUploadClick set it true; a failure with a
     * reset or timed-out connection clears it before resending, so a second such failure is
     * reported instead.
     */
    private boolean canRetry = true;
    private boolean isPriceEnabled = true;
    /**
     * Rebuilt by each validateForm call and shown by onPostAdClick when validation fails.
     */
    StringBuilder errorMessage = new StringBuilder("Please fill ");
    /**
     * Upload gate: onUploadClick starts uploadPhoto only while it is false. showPhotoPicker and
     * the end of an upload chain clear it, and onUploadCancelled sets it.
     */
    private boolean isLocationSet = false;
    private int pageNumber = 1;
    private int requestCount = 0;
    private String draftTitle = "";
    private int lastSelectedIndex = 0;
    /**
     * True while the remove-video dialog is up; selectVideoWithPermission ignores taps until the
     * dialog's dismiss listener clears it.
     */
    private boolean confirmShowing = false;
    /**
     * Absolute path of the chosen video, or "" for none. Set only after validateVideo passes,
     * cleared on removal, by resetVideoSelection, and after a sale or rent success so a later post
     * does not attach it again.
     */
    private String videoPath = "";
    /**
     * These three flags stop the width, length and area watchers from undoing each other.
     * areaAutoFill, read by isAreaEditing, is false while code writes a computed area, so the area
     * watcher keeps width and length. isDesignEnabled, read by isWidthEditing, and isAreaEnabled,
     * read by isLengthEditing, are false while code clears width or length, so those watchers skip
     * recomputing the area.
     */
    private boolean areaAutoFill = true;
    private boolean isDesignEnabled = true;
    private boolean isAreaEnabled = true;
    /**
     * Township adapter, replaced on each division selection; its getItemId values are township
     * ids.
     */
    private RegionTspAdapter regionAdapter;
    /**
     * Ad type sent with each photo upload and in upload failure reports: 2 for sale and 28 for
     * hostel, set in submitPost, and 1 for rent, set in postRentAd, before the post request goes
     * out.
     */
    private int categoryPosition;
    private int selectedBedCount;
    /**
     * Design names in dialog order, loaded from the same array as choiceItemsResId; id n names
     * index n − 1.
     */
    private List choiceList;
    private boolean[] checkedItems;
    /**
     * Localized toast text, not a phone number: submitPost shows it when both extent boxes are
     * ticked and width and area are both empty.
     */
    private String contactPhone;
    /**
     * Sent with wanted posts. onPropertyTypeChanged sets it from the co-broke radio group, and
     * onCreateView gives it a first value from rbCoBrokeYes for the wanted types.
     */
    private int coBrokeType;
    /**
     * 0 after the R.id.percent choice and 1 after any other choice in the currency group; sent
     * with wanted posts.
     */
    private int currencyType;
    /**
     * 1 for square feet and 2 for the other choice in the wanted area group; sent with wanted
     * posts.
     */
    private int areaUnit;
    /**
     * Wanted listing range text from the arguments, "" when missing or empty; shown only for post
     * types 3 and 4.
     */
    private String searchText;
    private int selectedBathCount;
    private int uploadIndex;

    /**
     * Compared with postType in updateSearchButtonState, where it and 4 mark the types that need
     * the agreement box ticked before posting.
     */
    private static final int POST_TYPE_COMMUNITY               = 3;

    /**
     * Index of each entry in the two-item list built by showPhotoPicker, compared with the chosen
     * position in onPhotoSourceSelected.
     */
    private static final int PHOTO_SOURCE_CAMERA               = 0;
    private static final int PHOTO_SOURCE_ALBUM                = 1;

    /**
     * Used by onCreateView for the room list and label conversion; the listeners reach the other
     * static detector through getZawgyiDetector.
     */
    private static final ZawgyiDetector ZAWGYI_DETECTOR = new ZawgyiDetector();
    private int categoryItems;
    private ArrayList regionData;
    /**
     * For title, price, phone and detail, the Length field holds the current length and the
     * LastLength field the length recorded at the last empty or non-empty change. The
     * afterTextChanged watchers move postProgress by 10 only on those changes, not on every
     * keystroke.
     */
    private int titleLength;
    private int titleLastLength;
    private int priceLength;
    private int priceLastLength;
    private int phoneLength;
    private int phoneLastLength;
    private int detailLength;
    private int detailLastLength;
    /**
     * Form progress shown in progressBarPost and postPercentage. Each of the four watched fields
     * adds 10 when it becomes non-empty and takes 10 away when it is emptied, so each field
     * contributes 0 or 10.
     */
    private int postProgress;

    /**
     * Static accessors such as this one take the fragment as an argument; the anonymous callbacks
     * and watchers in this class read and write fields through them.
     */
    static void setCategoryIndex(PostFragment fragment, int categoryIndex) {
        fragment.categoryIndex = categoryIndex;
    }

    // Starts reordering of the picked images and remembers the pressed one.
    private boolean onImageLongClick(Image[] images, AdapterView parent, View view, int position, long id) {
        // A long press puts the grid in edit mode at the pressed cell so DynamicGridView can drag
        // it.
        gridViewForImgUpload.startEditMode(position);
        // Stored in the one-element array shared with the drag listener in onCreateView, which
        // moves this object within imagePaths when the drag changes position.
        images[0] = (Image) parent.getItemAtPosition(position);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    static void setCanRetry(PostFragment fragment, boolean canRetry) {
        fragment.canRetry = canRetry;
    }

    /**
     * Called by the drop listener to end the edit mode started by a long press.
     */
    private void stopImageEditMode() {
        gridViewForImgUpload.stopEditMode();
    }

    static void setPostId(PostFragment fragment, String postId) {
        fragment.postId = postId;
    }

    // Builds the comma separated ids and names of the chosen categories.
    private void onCategoryDialogOk(DialogInterface dialog, int which) {
        // Both builders start empty on every OK, so the texts reflect the current selection and
        // never append to an older one.
        categoryIdsText = new StringBuilder();
        categoryNamesText = new StringBuilder();
        // Example: ticking positions 2 then 0 gives ids [3, 1], so categoryIdsText becomes "3,1"
        // and the names are categoryNames[2] then categoryNames[0]; no comma follows the last id.
        for (int index = 0; index < selectedCategoryIds.size(); index++) {
            categoryIdsText.append(selectedCategoryIds.get(index));
            // Ids are 1-based positions in the name list.
            categoryNamesText.append((String) categoryNames.get(((Integer) selectedCategoryIds.get(index)).intValue() - 1));
            if (index != selectedCategoryIds.size() - 1) {
                categoryIdsText.append(",");
                categoryNamesText.append(",");
            }
        }
        // With nothing selected the placeholder comes back and categoryIdsText stays "", which
        // validateForm reports for hostel posts.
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
        // A fresh array per showing, all false; the loop fills it only when there is a selection,
        // so an empty selection opens with nothing ticked.
        categoryCheckedState = new boolean[categoryNames.size()];
        if (selectedCategoryIds.size() > 0) {
            for (int index = 0; index < categoryNames.size(); index++) {
                if (selectedCategoryIds.contains(index + 1)) {
                    categoryCheckedState[index] = true;
                } else {
                    categoryCheckedState[index] = false;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog reads its items from categoryItems but ticks from categoryCheckedState.
        // The two must have the same length and order as categoryNames.
        builder.setMultiChoiceItems(categoryItems, categoryCheckedState,
                (dialog, which, isChecked) -> onPhotoChoiceChanged(dialog, which, isChecked));
        // Ticks change selectedCategoryIds as they happen, through onPhotoChoiceChanged; OK only
        // rebuilds the id and name text from that list.
        builder.setPositiveButton("OK", (dialog, which) -> onCategoryDialogOk(dialog, which));
        ZawgyiTextViewWithBold titleView = new ZawgyiTextViewWithBold(getActivity());
        titleView.setText(categoryMenuText);
        titleView.setTextColor(getResources().getColor(R.color.dialog_title_text));
        titleView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dialog_padding), getResources().getDimensionPixelOffset(R.dimen.dialog_padding),
                getResources().getDimensionPixelOffset(R.dimen.dialog_padding), getResources().getDimensionPixelOffset(R.dimen.dialog_padding));
        // The title view is attached before show; the button colour is set after show, because
        // AlertDialog creates its buttons only when shown.
        AlertDialog dialog = builder.create();
        dialog.setCustomTitle(titleView);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.button_enabled_background));
    }

    static void setTownshipIndex(PostFragment fragment, int townshipIndex) {
        fragment.townshipIndex = townshipIndex;
    }

    private void onDesignChoiceChanged(DialogInterface dialog, int which, boolean isChecked) {
        // Ids are position + 1 and are kept in the order ticked.
        if (isChecked) {
            selectedDesignIds.add(Integer.valueOf(which + 1));
            designCheckedState[which] = true;
            return;
        }
        // Integer.valueOf makes this List.remove(Object), so the id value is removed; remove(int)
        // would drop an element by index instead. designCheckedState is left true here, but
        // showMultiChoiceDialog builds a new array before the next showing.
        selectedDesignIds.remove(Integer.valueOf(which + 1));
    }

    static void setUploadedImageCount(PostFragment fragment, int uploadedImageCount) {
        fragment.uploadedImageCount = uploadedImageCount;
    }

    // Builds the comma separated ids and names of the chosen designs.
    private void onDesignDialogOk(DialogInterface dialog, int which) {
        // Reset on every OK like the category text, so deselected designs disappear from both
        // texts.
        designIdsText = new StringBuilder();
        designNamesText = new StringBuilder();
        // The text follows selection order. For example, ids [2, 4] give "2,4" and the names at
        // positions 1 and 3. An id larger than choiceList.size() throws
        // IndexOutOfBoundsException.
        for (int index = 0; index < selectedDesignIds.size(); index++) {
            designIdsText.append(selectedDesignIds.get(index));
            // Ids are 1-based positions in the name list.
            designNamesText.append((String) choiceList.get(((Integer) selectedDesignIds.get(index)).intValue() - 1));
            if (index != selectedDesignIds.size() - 1) {
                designIdsText.append(",");
                designNamesText.append(",");
            }
        }
        // An empty selection restores designMenuText and leaves designIdsText "", which
        // validateForm rejects for hostel posts.
        if (selectedDesignIds.size() > 0) {
            hostelDesignMenu.setText(designNamesText.toString());
            return;
        }
        hostelDesignMenu.setText(designMenuText);
    }

    static void setPropertyTypeIndex(PostFragment fragment, int propertyTypeIndex) {
        fragment.propertyTypeIndex = propertyTypeIndex;
    }

    private void showMultiChoiceDialog(View v)
    {
        // A new array per showing; it is filled from selectedDesignIds only when that list is
        // non-empty.
        designCheckedState = new boolean[choiceList.size()];
        if(selectedDesignIds.size()>0)
        {
            for (int loop = 0; loop < choiceList.size(); loop++)
            {
                if (selectedDesignIds.contains(loop + 1))
                    designCheckedState[loop] = true;
                else
                    designCheckedState[loop] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The items come from choiceItemsResId and the ticks from designCheckedState, which has
        // choiceList.size() entries; both come from the same array resource, so lengths and order
        // agree.
        builder.setMultiChoiceItems(choiceItemsResId, designCheckedState,
                (dialogInterface, position, checked) -> onDesignChoiceChanged(dialogInterface, position, checked));
        builder.setPositiveButton("OK", (dialogInterface, which) ->
        { onDesignDialogOk(dialogInterface, which);});
        ZawgyiTextViewWithBold tvTitle = new ZawgyiTextViewWithBold(getActivity());
        tvTitle.setText(designMenuText);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setPadding(getResources().getDimensionPixelOffset(R.dimen._15sdp),getResources().getDimensionPixelOffset(R.dimen._15sdp),
                getResources().getDimensionPixelOffset(R.dimen._15sdp),getResources().getDimensionPixelOffset(R.dimen._15sdp));
        AlertDialog dialog = builder.create();
        dialog.setCustomTitle(tvTitle);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Bound to checkBoxWidthHeight clicks. Ticking shows the width and length row; unticking hides
     * it and clears both fields while the area field keeps its value.
     */
    private void toggleWidthHeight(View v) {
        boolean isChecked = ((ZawgyiCheckBox) v).isChecked();
        if (isChecked) {
            widthHeightContainer.setVisibility(View.VISIBLE);
        } else {
            // Both flags go false before the fields are cleared, so the length and width watchers
            // skip recomputing the area; each watcher then sets its own flag back to true at its
            // end.
            widthHeightContainer.setVisibility(View.GONE);

            // Reset state when unchecked
            isAreaEnabled = false;
            isDesignEnabled = false;

            // Clear input fields
            lengthEditText.setText("");
            widthEditText.setText("");
        }
    }

    /**
     * Opens this app's system settings page. onActivityResult has no branch for request 1000, so
     * returning from settings triggers nothing here; the next gallery tap checks the permission
     * again.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    private void retryPermissionRequest(DialogInterface dialog, int which) {
        // The permission set to retry depends on the value Utils.isTargetUserOnRedmiAndroid10 reads from
        // tinyDb.
        if (Utils.isTargetUserOnRedmiAndroid10(tinyDb)) {
            requestMediaPermissions();
            return;
        }
        requestStoragePermissions();
    }

    /**
     * Used from the video permission dialog; it opens the same settings page with the same request
     * code as openAppSettings.
     */
    private void openAppSettingsFromPrompt(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(intent, 1000);
    }

    /**
     * Asks again with code 25, so the answer reaches the video branch of
     * onRequestPermissionsResult: READ_MEDIA_VIDEO from API 33 (TIRAMISU) and
     * READ_EXTERNAL_STORAGE below it.
     */
    private void retryPermissionFromPrompt(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, 25);
            return;
        }
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 25);
    }

    private void onPostConfirmed(String value1, String value2, String value3, String value4, String value5,
            String value6, String value7, String value8, String value9, String value10, String value11,
            String value12, String value13, String value14, String value15, String value16, String value17,
            String value18, String value19, DialogInterface dialog, int which) {
        // submitPost showed the form again before opening the confirmation dialog, so it is hidden
        // once more here before the rent request goes out.
        dialog.cancel();
        mProgressBar.setVisibility(View.VISIBLE);
        mPostScroll.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        // The township id and the signed-in user's credentials go in between the form values
        postRentAd(value1, value2, value3, value4, value5, value6, value7, townshipId, value8, value9, value10,
                value11, value12, value13, value14, value15, String.valueOf(tinyDb.getInt("user_id")),
                tinyDb.getString("user_api_key"), value16, value17, value18, value19);
    }

    /**
     * Cancel on the rent price confirmation: no post is sent; the price field receives the
     * scaled-down value from setNormalizedSalePrice and the adjustment hint is toasted.
     */
    private void onPriceAdjustConfirmed(String price, String message, DialogInterface dialog, int which) {
        setNormalizedSalePrice(price);
        dialog.cancel();
        ZgToast toast = new ZgToast(getActivity());
        toast.setMessage(message);
        toast.show();
    }

    /**
     * Bound to cvVideo and ignored while the remove-video dialog is showing. API 33 and above need
     * READ_MEDIA_VIDEO, API 23 to 32 need READ_EXTERNAL_STORAGE, and older versions have no
     * runtime permission, so the picker opens directly. A check result of 0 is
     * PackageManager.PERMISSION_GRANTED; a missing permission is requested with code 25, whose
     * answer reopens the picker.
     */
    private void selectVideoWithPermission(View v) {
        if (confirmShowing) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 34) {
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_MEDIA_VIDEO") == 0) {
                pickVideo();
                return;
            }
            requestPermissions(new String[]{"android.permission.READ_MEDIA_VIDEO"}, 25);
            return;
        }
        if (sdkInt >= 33) {
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_MEDIA_VIDEO") == 0) {
                pickVideo();
                return;
            }
            requestPermissions(new String[]{"android.permission.READ_MEDIA_VIDEO"}, 25);
            return;
        }
        if (sdkInt >= 23) {
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                pickVideo();
                return;
            }
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 25);
            return;
        }
        pickVideo();
    }

    /**
     * A marker tap opens MapActivity for request 222 with the current townshipId and the selected
     * region id; returning false keeps the map's default marker handling as well.
     */
    private boolean openMapFromMarker(Marker marker) {
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putExtra("township", Integer.parseInt(townshipId));
        intent.putExtra("region", (int) divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
        startActivityForResult(intent, 222);
        return false;
    }

    /**
     * A map tap first refreshes townshipId from the township spinner, then opens MapActivity the
     * same way; the picked point returns through onActivityResult with request 222.
     */
    private void openMapAt(LatLng latLng) {
        townshipId = String.valueOf(regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
        Intent intent = new Intent(getActivity(), MapActivity.class);
        intent.putExtra("township", Integer.parseInt(townshipId));
        intent.putExtra("region", (int) divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
        startActivityForResult(intent, 222);
    }

    private void onMapReady(GoogleMap map) {
        // The map callback is asynchronous and may arrive after the fragment has left its
        // activity, when there is nothing to draw into.
        if (getActivity() == null) {
            return;
        }
        // A null map is reported and googleMap stays null, which fetchLatLong checks before moving
        // the camera.
        if (map == null) {
            Utils.reportFailedResponse(getActivity(), "PostFragment : viewPager.OnPageSelected ", "googleMap==null", false, new JsonObject(), "");
            return;
        }
        googleMap = map;
        // The marker starts at latitude and longitude, which are the defaults unless fetchLatLong
        // has already replaced them.
        locationMarker = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)));
        String address = Utils.reverseGeocodeAddress(getActivity(), latitude, longitude, "PostFragment : viewPager.OnPageSelected", "");
        locationMarker.setTitle(address);
        locationMarker.showInfoWindow();
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        // The camera first jumps to the point, then zooms to level 16 over 2000 milliseconds.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0f), 2000, null);
        UiSettings settings = googleMap.getUiSettings();
        settings.g(true);
        settings.a(true);
        settings.d(true);
        settings.e(false);
        settings.h(false);
        settings.f(true);
        // Both kinds of tap lead to MapActivity; its result moves this same marker.
        googleMap.setOnMarkerClickListener(marker -> openMapFromMarker(marker));
        googleMap.setOnMapClickListener(latLng -> openMapAt(latLng));
    }

    private void handleSelectedVideo(Uri uri) {
        // getVideoData returns null when the uri cannot be read; that case skips validation and
        // shows the error toast below in the user's language.
        VideoFileUtils.VideoData data = VideoFileUtils.getVideoData(getContext(), uri);
        if (data != null) {
            // videoPath is stored only after validation, so a rejected file keeps the previous
            // path.
            if (validateVideo(data)) {
                videoPath = data.getPath();
                layoutVideoHint.setVisibility(View.GONE);
                layoutVideo.setVisibility(View.VISIBLE);
                tvVideo.setText(data.getName());
                tvVideoSize.setText(data.getReadableSize());
                tvVideoDuration.setText(data.formatDuration());
            }
            return;
        }
        // Outside the English culture, the message goes through Utils.toDisplayText before it is
        // shown.
        if (Utils.isEnglishCulture(tinyDb)) {
            Utils.showToast(getContext(), getString(R.string.video_data_error_en));
            return;
        }
        Utils.showToast(getContext(), Utils.toDisplayText(getString(R.string.video_data_error_mm)));
    }

    /**
     * Bound to checkBoxArea. areaAutoFill goes false first so the area text written here does not
     * make the area watcher clear width and length. Ticking with unit position 0 fills the area
     * from width and length, e.g. "20" and "60" go to Utils.multiplyToString; any other unit
     * leaves the field empty. Unticking resets the unit to position 0, hides the row and clears
     * the area.
     */
    private void onAreaCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // Reset to default indicator and clear fields when possible
        areaAutoFill = false;
        if (isChecked) {
            areaContainer.setVisibility(View.VISIBLE);
            if (spinnerAreaUnit.getSelectedItemPosition() == 0
                    && widthEditText.getText() != null
                    && lengthEditText.getText() != null) {
                String area = Utils.multiplyToString(
                        widthEditText.getText().toString(),
                        lengthEditText.getText().toString()
                );
                areaEditText.setText(area);
            } else {
                areaEditText.setText("");
            }
        } else {
            // Reset state when unchecked, clear area and set indicator to default
            spinnerAreaUnit.setSelection(0);
            areaContainer.setVisibility(View.GONE);
            areaEditText.setText("");
        }
    }

    // Scales the price down until it is no greater than 9
    private void setNormalizedSalePrice(String price) {
        // Example: "150000" goes 15000, 1500, 150, 15 and stops at 1.5, shown as "1.5"; "7" stays
        // 7.0 and is shown as "7.0". Text that is not a number would throw, but this only runs
        // after submitPost has already parsed the price.
        double value;
        for (value = Double.parseDouble(price); value > 9.0; value /= 10.0) {}
        mSalePriceEdit.setText(String.valueOf(value));
    }

    /**
     * Request 23; onActivityResult reads the returned bitmap from the "data" extra and saves it to
     * get a file path.
     */
    private void openCamera() {
        startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 23);
    }

    /**
     * Called at the end of onCreateView, so each new view starts with no hostel choices and no
     * video.
     */
    private void clearPostForm() {
        resetInputs();
        resetVideoSelection();
    }

    /**
     * Reads every widget, checks the extent fields and the rent price, hides the form, then sends
     * one request chosen by postType. It is also the retry path through resetForm, so a retry
     * rereads the fields instead of reusing the values of the first attempt.
     */
    private void submitPost() {

        // Values are taken now; the callbacks report these copies, not whatever the widgets hold
        // later.
        String title = mSaleTitleEdit.getText().toString();
        String titleEng = mSaleEnglishTitleEdit.getText().toString();
        String detail = mSaleDetailEdit.getText().toString();
        String detailEng = mSaleEnglishDetailEdit.getText().toString();
        String price = mSalePriceEdit.getText().toString();
        String contact = "";
        // An empty phone sends "" as the contact. A non-empty one must not contain +, *, # or ;,
        // and a match stops the post with a dialog before the form is hidden.
        if (!TextUtils.isEmpty(mSalePhoneEdit.getText())){

            if(mSalePhoneEdit.getText().toString().contains("+")
                    || mSalePhoneEdit.getText().toString().contains("*")
                    || mSalePhoneEdit.getText().toString().contains("#")
                    || mSalePhoneEdit.getText().toString().contains(";")){
                if(Utils.isEnglishCulture(tinyDb)) Utils.showMessageDialog(getActivity(), getString(R.string.phone_invalid_characters_en));
                else Utils.showMessageDialog(getActivity(), getString(R.string.phone_invalid_characters_mm));
                return;
            }
            // Only a phone that passed the character check becomes the contact sent to the server.
            contact = mSalePhoneEdit.getText().toString();
        }
        String sqFtPrice = ftPriceEditText.getText().toString();
        String acrePrice = acrePriceEditText.getText().toString();
        // townshipId is refreshed here, so the failure reports and a later marker tap see the
        // township of this submission.
        townshipId = String.valueOf(regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
        String region = String.valueOf(divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
        // Spinner positions are 0-based and shifted by one here: the first condition entry sends
        // "1".
        String furnished =  String.valueOf(mSpinnerCondition.getSelectedItemPosition() + 1);
        String categoryTitle = String.valueOf(categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()));
        String bathroom = String.valueOf(bathAdapter.getItemId(mBathSpinner.getSelectedItemPosition()));
        String bedroom = String.valueOf(bedAdapter.getItemId(mBedSpinner.getSelectedItemPosition()));
        // The price unit is sent as the raw position, so the first unit sends "0", unlike the
        // shifted fields around it.
        String priceUnit = String.valueOf(priceSpinner.getSelectedItemPosition());
        // Month position 0 sends "1"; the year is the text of the selected item rather than a
        // position.
        String completedMonth = String.valueOf(mCompletionMonthSpinner.getSelectedItemPosition() + 1);
        String completedYear = String.valueOf(mCompletionYearSpinner.getSelectedItem());
        String floor = String.valueOf(floorAdapter.getItemId(mSpinnerFloor.getSelectedItemPosition()));
        String width = String.valueOf(widthEditText.getText());
        String length = String.valueOf(lengthEditText.getText());
        String area = String.valueOf(areaEditText.getText());
        // Area unit position 0 sends "1", the same one-step shift used for the condition.
        String areaUnitStr = String.valueOf(spinnerAreaUnit.getSelectedItemPosition() + 1);

        // Check Validate
        if(checkBoxWidthHeight.isChecked() && checkBoxArea.isChecked()){
            // Runs only when both extent boxes are ticked; the first matching combination of empty
            // fields picks the toast. Example: width "", length "10", area "" fails the first two
            // tests and matches the third, so contactPhone is toasted and nothing is sent.
            if(width.isEmpty() && length.isEmpty() && area.isEmpty()){
                Utils.showToast(getActivity(), addressText);
                return;
            } else if(width.isEmpty() && length.isEmpty()){
                Utils.showToast(getActivity(), descriptionText);
                return;
            } else if(width.isEmpty() && area.isEmpty()){
                Utils.showToast(getActivity(), contactPhone);
                return;
            } else if(length.isEmpty() && area.isEmpty()){
                Utils.showToast(getActivity(), divisionLabel);
                return;
            } else if(area.isEmpty()){
                Utils.showToast(getActivity(), areaEmptyMessage);
                return;
            } else if(width.isEmpty()){
                Utils.showToast(getActivity(), floorLabel);
                return;
            } else if(length.isEmpty()){
                Utils.showToast(getActivity(), areaText);
                return;
            }
        }


        // Check Radio button for bank
        if (rbNoBank.isChecked()) {
            // With neither radio checked hasBank keeps its previous value, 0 unless an earlier
            // submit set 1.
            hasBank = 0;
        } else if (rbYesBank.isChecked()) {
            hasBank = 1;
        }

        // Width and length are required together whenever their box is ticked; this runs when the
        // combined block above passed or did not apply.
        if (checkBoxWidthHeight.isChecked()) {
            if (width.isEmpty() && length.isEmpty()) {
                Utils.showToast(getActivity(), descriptionText);
                return;
            }
             else if (width.isEmpty()) {
                Utils.showToast(getActivity(), floorLabel);
                return;
            } else if (length.isEmpty()) {
                Utils.showToast(getActivity(), areaText);
                return;
            }

        }

        // The area alone is required when only its box is ticked, e.g. the area box ticked and
        // left empty stops here.
        if (checkBoxArea.isChecked() && area.isEmpty()) {
            Utils.showToast(getActivity(), areaEmptyMessage);
            return;
        }

        if (postType == 1) {
            // A lone "." passes the emptiness checks in validateForm, so the rent branch stops it
            // here; it would otherwise reach Double.valueOf below and throw.
            if (price.equals(".")) {
                if(Utils.isEnglishCulture(tinyDb)) Utils.showToast(getActivity(), "Please fill " + getString(R.string.price_field_en));
                else Utils.showToast(getActivity(), getString(R.string.price_field_mm) + " \u103b\u1016\u100a\u1039\u1037\u1005\u103c\u1000\u1039\u1015\u102b\u104b");

                return;
            }
        }

        // From here the form is hidden behind the progress bar; each branch that stops afterwards
        // has to show mPostScroll and mainLayout again.
        mProgressBar.setVisibility(View.VISIBLE);
        mPostScroll.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);

        if (postType == 0) {

            // Sale photos are uploaded later with type 2.
            categoryPosition = 2;
            TypedFile typedFile = null;

            // The video is optional. A path that no longer exists, or a file that cannot be
            // wrapped, stops the post before any request and shows the form again with a dialog
            // naming the path.
            if (videoPath != null && !videoPath.isEmpty()) {
                try {
                    File file = new File(videoPath);

                    if (!file.exists()) {
                        mProgressBar.setVisibility(View.GONE);
                        mPostScroll.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);

                        if(Utils.isEnglishCulture(tinyDb)) Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_not_found_en), videoPath));
                        else Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_not_found_mm), videoPath));

                        return;
                    }
                    typedFile = new TypedFile("video/*", file);
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                    mPostScroll.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);

                    if(Utils.isEnglishCulture(tinyDb)) Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_read_error_en), videoPath, e.getLocalizedMessage()));
                    else Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_read_error_mm), videoPath, e.getLocalizedMessage()));

                    return;
                }
            }

            // Final copies for the anonymous callback, which builds its failure reports from them.
            final String titleVar = title;
            final String contactVar = contact;
            final String detailVar = detail;
            final String categoryTitleVar = categoryTitle;
            final String priceVar = price;
            final String furnishedVar = furnished;
            final String regionVar = region;
            final String bathroomVar = bathroom;
            final String bedroomVar = bedroom;
            final String priceUnitVar = priceUnit;
            final String titleEngVar = titleEng;
            final String detailEngVar = detailEng;
            final String sqFtPriceVar = sqFtPrice;
            final String acrePriceVar = acrePrice;
            final String floorVar = floor;
            final String widthVar = width;
            final String lengthVar = length;
            final String areaVar = area;
            final String areaUnitVar = areaUnitStr;


            // advertiserType and hasBank go as ints, typedFile is null when no video was chosen,
            // and priceUnit follows the file in the argument list.
            syncPostService.postAdSale(title, contact, detail, categoryTitle, price, furnished,
                    region, townshipId, bathroom, bedroom, completionFlag, completedMonth, completedYear,
                    titleEng, detailEng, sqFtPrice, acrePrice, floor, advertiserType, width, length, area, areaUnitStr, hasBank, typedFile,
                    priceUnit, new Callback<JsonObject>() {

                        final ZgToast toast = new ZgToast(getActivity());

                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            // The body must carry "success"; it is read here before the activity
                            // check and before the 401 check.
                            String result = jsonObject.get("success").getAsString();
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            // Check Handle Session Expire
                            if(jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                                // A 401 in the body is handed to Utils.handleSessionExpired and
                                // nothing else is updated.
                                Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                                return;
                            }

                            // Any value other than 1 counts as a rejection: error_msg is shown,
                            // the form comes back and the input is reported.
                            int success = Integer.parseInt(result);
                            if (success == 1) {

                                AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                                // Success
                                String resultMessage = jsonObject.get("success_msg").getAsString();
                                // postId is needed by the photo step, the detail button and the
                                // featured-ads button; videoPath is cleared because the video went
                                // with this post.
                                PostFragment.setPostId(PostFragment.this, jsonObject.get("post_id").getAsString());
                                PostFragment.setVideoPath(PostFragment.this, "");

                                toast.setMessage(Utils.toDisplayText(resultMessage));
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                mProgressBar.setVisibility(View.GONE);
                                // On success the form stays hidden and the photo step is shown in
                                // its place, with progress taken from getOfferTypeIndex.
                                mPostPhotoView.setVisibility(View.VISIBLE);

                                // The photo step opens at the current offerTypeIndex, which is 0
                                // for a fresh fragment.
                                progressBarPhoto.setProgress(PostFragment.getOfferTypeIndex(PostFragment.this));
                                postPhotoPercentage.setText(PostFragment.getOfferTypeIndex(PostFragment.this) + " %");

                                Config.isNewPostAdded = true;

                            } else {
                                mProgressBar.setVisibility(View.GONE);

                                Utils.showMessageDialog(getActivity(), jsonObject.get("error_msg").getAsString());

                                mPostScroll.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.VISIBLE);

                                // The rejection report carries serverResponseData and videoPath;
                                // the network-failure report below carries the completion fields
                                // instead.
                                JsonObject userInput = new JsonObject();
                                userInput.addProperty("title", titleVar);
                                userInput.addProperty("contact", contactVar);
                                userInput.addProperty("detail", detailVar);
                                userInput.addProperty("category", categoryTitleVar);
                                userInput.addProperty("price", priceVar);
                                userInput.addProperty("condition", furnishedVar);
                                userInput.addProperty("region", regionVar);
                                userInput.addProperty("townshipPos", PostFragment.getTownshipId(PostFragment.this));
                                userInput.addProperty("bathroom", bathroomVar);
                                userInput.addProperty("bedroom", bedroomVar);
                                userInput.addProperty("priceUnit", priceUnitVar);
                                userInput.addProperty("titleEng", titleEngVar);
                                userInput.addProperty("detailEng", detailEngVar);
                                userInput.addProperty("sqFtPrice", sqFtPriceVar);
                                userInput.addProperty("acrePrice", acrePriceVar);
                                userInput.addProperty("floor", floorVar);
                                userInput.addProperty("advertiser", advertiserType);
                                userInput.addProperty("width", widthVar);
                                userInput.addProperty("length", lengthVar);
                                userInput.addProperty("area", areaVar);
                                userInput.addProperty("areaUnit", areaUnitVar);
                                userInput.addProperty("serverResponseData", jsonObject.toString());
                                userInput.addProperty("videoPath", PostFragment.getVideoPath(PostFragment.this));
                                Utils.reportFailedResponse(getActivity(), "Post Ads Sale", jsonObject.get("error_msg").getAsString(), false, userInput, response.getUrl());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            // Retry rule: only while canRetry is true, and only for a null
                            // message, a reset connection or a time-out. Example: the first
                            // time-out clears canRetry and calls submitPost again with the current
                            // fields; a second time-out falls through to the report below.
                            if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                    || error.getMessage().contains("Connection reset by peer")
                                    || error.getMessage().contains("Connection timed out")))
                            {
                                PostFragment.setCanRetry(PostFragment.this, false);
                                PostFragment.resetForm(PostFragment.this);
                                return;
                            }

                            // Any other failure, or a repeated one, shows the form again and
                            // passes the error and the input to Utils.handleRetrofitError.
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            JsonObject userInput = new JsonObject();
                            userInput.addProperty("title", titleVar);
                            userInput.addProperty("contact", contactVar);
                            userInput.addProperty("detail", detailVar);
                            userInput.addProperty("category", categoryTitleVar);
                            userInput.addProperty("price", priceVar);
                            userInput.addProperty("furnished", furnishedVar);
                            userInput.addProperty("region", regionVar);
                            userInput.addProperty("township", PostFragment.getTownshipId(PostFragment.this));
                            userInput.addProperty("bathroom", bathroomVar);
                            userInput.addProperty("bedroom", bedroomVar);
                            userInput.addProperty("finishedState", PostFragment.getFinishedState(PostFragment.this));
                            userInput.addProperty("completedMonth", completedMonth);
                            userInput.addProperty("completedYear", completedYear);
                            userInput.addProperty("titleEng", titleEngVar);
                            userInput.addProperty("detailEng", detailEngVar);
                            userInput.addProperty("sqFtPrice", sqFtPriceVar);
                            userInput.addProperty("acrePrice", acrePriceVar);
                            userInput.addProperty("floor", floorVar);
                            userInput.addProperty("advertiser", advertiserType);
                            userInput.addProperty("width", widthVar);
                            userInput.addProperty("length", lengthVar);
                            userInput.addProperty("area", areaVar);
                            userInput.addProperty("areaUnit", areaUnitVar);
                            Utils.handleRetrofitError(getActivity(), error, "Post Ads Sale", userInput);
                        }
                    });


        } else if (postType == 1) {

            // Confirm Price
            String categoryNameStr = categoryAdapter.getItem(mSpinnerCategory.getSelectedItemPosition()).getName();

            // For rent, a large price is confirmed before posting; the dialog texts depend on
            // whether current_culture contains "en".
            String alertMessage, alertTitle, btnCancel, btnContinue, priceValidation;

            if(tinyDb.getString("current_culture").contains("en")){
                alertTitle = getString(R.string.confirm_price_title_en);
                alertMessage = getString(R.string.confirm_price_message_start_en) + " your " + categoryNameStr + " " +
                        getString(R.string.confirm_price_message_price_en) + " " + price + "?";

                btnContinue = getString(R.string.confirm_price_continue_en);
                btnCancel = getString(R.string.confirm_price_cancel_en);
                priceValidation = getString(R.string.confirm_price_adjust_en);
            } else {
                alertTitle = Utils.toDisplayText(getString(R.string.confirm_price_title_mm));
                alertMessage = Utils.toDisplayText(getString(R.string.confirm_price_message_start_mm) +
                        " " + categoryNameStr + " \u1000\u102d\u102f \u101e\u102d\u1014\u1039\u1038 " + price + " " + getString(R.string.confirm_price_message_end_mm));

                btnContinue = Utils.toDisplayText(getString(R.string.confirm_price_continue_mm));
                btnCancel = Utils.toDisplayText(getString(R.string.confirm_price_cancel_mm));
                priceValidation = getString(R.string.confirm_price_adjust_mm);
            }

            // An empty price posts at once without a confirmation dialog.
            if (price.isEmpty()) {
                postRentAd(title, contact, detail, categoryTitle, price, furnished,
                        region, townshipId, bathroom, bedroom, priceUnit,
                        titleEng, detailEng, sqFtPrice, acrePrice, floor, String.valueOf(tinyDb.getInt("user_id")), tinyDb.getString("user_api_key"), width, length, area, areaUnitStr);
            } else {
                // Only the integer part is measured: "25000" gives 25000, five digits, so the
                // dialog asks; "9999.5" gives 9999, four digits, so the post goes out directly.
                String currentNumber = String.valueOf(Double.valueOf(price).intValue());
                if (currentNumber.length() > 4) {
                    // The form is shown again while the dialog waits; Continue hides it again in
                    // onPostConfirmed.
                    mProgressBar.setVisibility(View.GONE);
                    mPostScroll.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(alertTitle);
                    builder.setMessage(alertMessage);
                    // The dialog is cancelable, so a back press closes it and nothing is posted.
                    builder.setCancelable(true);
                    final String contactVar = contact;
                    // Continue passes the whole set of values to onPostConfirmed. Cancel
                    // only passes the price and the validation message to onPriceAdjustConfirmed.
                    builder.setPositiveButton(btnContinue, (dialog, which) -> onPostConfirmed(title, contactVar, detail, categoryTitle, price, furnished, region, bathroom, bedroom, priceUnit, titleEng, detailEng, sqFtPrice, acrePrice, floor, width, length, area, areaUnitStr, dialog, which));
                    builder.setNegativeButton(btnCancel, (dialog, which) -> onPriceAdjustConfirmed(price, priceValidation, dialog, which));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    postRentAd(title, contact, detail, categoryTitle, price, furnished,
                            region, townshipId, bathroom, bedroom, priceUnit,
                            titleEng, detailEng, sqFtPrice, acrePrice, floor, String.valueOf(tinyDb.getInt("user_id")), tinyDb.getString("user_api_key"), width, length, area, areaUnitStr);
                }
            }

        } else if (postType == 2) {

            // Hostel photos are uploaded later with type 28.
            categoryPosition = 28;
            final String titleVar = title;
            final String priceVar = price;
            final String contactVar = contact;
            final String detailVar = detail;
            final String regionVar = region;
            final String titleEngVar = titleEng;
            final String detailEngVar = detailEng;

            // Hostel posts send the comma-joined category and design ids from the two dialogs, the
            // stored coordinates as strings and mapOnOff, and attach no video.
            syncPostService.postHostel(title, categoryIdsText.toString(), designIdsText.toString(),
                    price, contact, detail, region, townshipId, String.valueOf(latitude), String.valueOf(longitude),
                    titleEng, detailEng, mapOnOff, new Callback<JsonObject>() {

                        final ZgToast toast = new ZgToast(getActivity());

                        @Override
                        public void success(JsonObject jsonObject, Response response) {

                            // Here the activity check comes first, then the 401 check, then
                            // "success".
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            // Check Handle Session Expire
                            if(jsonObject.get("error") != null && jsonObject.get("error").getAsInt() == 401) {
                                Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                                return;
                            }

                            String result = jsonObject.get("success").getAsString();
                            int success = Integer.parseInt(result);
                            if (success == 1) {

                                AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                                // Success
                                String title = jsonObject.get("success_msg").getAsString();
                                PostFragment.setPostId(PostFragment.this, jsonObject.get("post_id").getAsString());

                                toast.setMessage(Utils.toDisplayText(title));
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                                mProgressBar.setVisibility(View.GONE);
                                mPostPhotoView.setVisibility(View.VISIBLE);
                                // The featured-ads card is hidden for hostels; startFeaturedAds
                                // only sets a type for sale and rent.
                                toMakeFeaturedAdsCardView.setVisibility(View.GONE);

                                progressBarPhoto.setProgress(PostFragment.getOfferTypeIndex(PostFragment.this));
                                postPhotoPercentage.setText(PostFragment.getOfferTypeIndex(PostFragment.this) + " %");

                                Config.isNewPostAdded = true;

                            } else {
                                mProgressBar.setVisibility(View.GONE);
                                mPostScroll.setVisibility(View.VISIBLE);
                                mainLayout.setVisibility(View.VISIBLE);

                                String title = jsonObject.get("error_msg").getAsString();
                                Utils.showMessageDialog(getActivity(), title);
                                JsonObject userInput = new JsonObject();
                                userInput.addProperty("title", titleVar);
                                // getTextBuilder returns designIdsText, so hostelStructure carries
                                // the design ids.
                                userInput.addProperty("hostelCategory", PostFragment.getCategoryIdsText(PostFragment.this).toString());
                                userInput.addProperty("hostelStructure", PostFragment.getTextBuilder(PostFragment.this).toString());
                                userInput.addProperty("price", priceVar);
                                userInput.addProperty("contact", contactVar);
                                userInput.addProperty("detail", detailVar);
                                userInput.addProperty("region", regionVar);
                                userInput.addProperty("townshipPost", PostFragment.getTownshipId(PostFragment.this));
                                userInput.addProperty("lat", PostFragment.getLatitude(PostFragment.this));
                                userInput.addProperty("long", PostFragment.getLongitude(PostFragment.this));
                                userInput.addProperty("titleEng", titleEngVar);
                                userInput.addProperty("detailEng", detailEngVar);
                                userInput.addProperty("mapOnOff", PostFragment.getMapOnOff(PostFragment.this));
                                userInput.addProperty("serverResponseData", jsonObject.toString());
                                Utils.reportFailedResponse(getActivity(), "Post Ads Hostel", jsonObject.get("error_msg").getAsString(), false, userInput, response.getUrl());
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if(getActivity() == null || getActivity().isFinishing()) return;

                            if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                    || error.getMessage().contains("Connection reset by peer")
                                    || error.getMessage().contains("Connection timed out")))
                            {
                                PostFragment.setCanRetry(PostFragment.this, false);
                                PostFragment.resetForm(PostFragment.this);
                                return;
                            }

                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            JsonObject userInput = new JsonObject();
                            userInput.addProperty("title", titleVar);
                            userInput.addProperty("hostelCategory", PostFragment.getCategoryIdsText(PostFragment.this).toString());
                            userInput.addProperty("hostelStructure", PostFragment.getTextBuilder(PostFragment.this).toString());
                            userInput.addProperty("price", priceVar);
                            userInput.addProperty("contact", contactVar);
                            userInput.addProperty("detail", detailVar);
                            userInput.addProperty("region", regionVar);
                            userInput.addProperty("townshipPost", PostFragment.getTownshipId(PostFragment.this));
                            userInput.addProperty("lat", PostFragment.getLatitude(PostFragment.this));
                            userInput.addProperty("long", PostFragment.getLongitude(PostFragment.this));
                            userInput.addProperty("titleEng", titleEngVar);
                            userInput.addProperty("detailEng", detailEngVar);
                            userInput.addProperty("mapOnOff", PostFragment.getMapOnOff(PostFragment.this));
                            Utils.handleRetrofitError(getActivity(), error, "Post New Hostel", userInput);
                        }
                    });
        }

        // Want to buy And Want To Rent
        else if (postType == 3 || postType == 4) {

            // Wanted posts go out as one object wrapped in UploadDataForWantedAd instead of as
            // separate fields.
            final UploadDataForWantedAd uploadDataForWantedAd = new UploadDataForWantedAd();
            final WantedPostObj wantedPostObj = new WantedPostObj();

            wantedPostObj.setPostTitle(title);
            wantedPostObj.setPostTitleEng(titleEng);
            // Category and floor are sent as adapter ids cast to int.
            wantedPostObj.setPostTypeInteger((int) categoryAdapter.getItemId(mSpinnerCategory.getSelectedItemPosition()));
            wantedPostObj.setPostFloorInteger(((int) floorAdapter.getItemId(mSpinnerFloor.getSelectedItemPosition())));
            // A null or blank completionFlag is sent as 0. Any other value must parse as an int, or
            // Integer.parseInt throws before the request is sent.
            if (completionFlag != null && !completionFlag.trim().equals(""))
                wantedPostObj.setPostNewLaunch(Integer.parseInt(completionFlag));
            else wantedPostObj.setPostNewLaunch(0);
            // currencyType, areaUnit and coBrokeType come from the radio listeners; the price and
            // area bounds go as raw text.
            wantedPostObj.setPostCurrencyInteger(currencyType);
            wantedPostObj.setPriceMin(edtPriceMin.getText().toString());
            wantedPostObj.setPriceMax(edtPriceMax.getText().toString());
            wantedPostObj.setAreaUnit(areaUnit);
            wantedPostObj.setAreaMinStr(edtAreaMin.getText().toString());
            wantedPostObj.setAreaMaxStr(edtAreaMax.getText().toString());
            // The raw position is sent here. For types 3 and 4 the condition adapter has a blank
            // first entry, so position 0 means no condition chosen.
            wantedPostObj.setPostFurnishedInteger(mSpinnerCondition.getSelectedItemPosition());
            wantedPostObj.setPostBedroomInteger((int) bedAdapter.getItemId(mBedSpinner.getSelectedItemPosition()));
            wantedPostObj.setPostBathroomInteger((int) bathAdapter.getItemId(mBathSpinner.getSelectedItemPosition()));
            wantedPostObj.setPostRegionInteger((int) divisionAdapter.getItemId(mSpinnerDivision.getSelectedItemPosition()));
            // The township is read from the spinner directly; townshipId was refreshed from the
            // same position above.
            wantedPostObj.setPostTownshipInteger((int) regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
            wantedPostObj.setPostContact(contact);
            wantedPostObj.setCoBrokeInt(coBrokeType);
            wantedPostObj.setPostDescription(detail);
            wantedPostObj.setPostDescriptionEng(detailEng);

            uploadDataForWantedAd.setWantedPostObj(wantedPostObj);

            final ZgToast toast = new ZgToast(getActivity());
            if (postType == 3) {

                // On success this opens the new post's detail screen and finishes the activity
                // instead of showing the photo step.
                syncPostService.postAdWantToBuy(uploadDataForWantedAd, new Callback<PostResponse>() {
                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if(getActivity() == null || getActivity().isFinishing()) return;

                        // Check Handle Session Expire
                        if(postResponse.getError() == 401) {
                            // Session expiry comes from PostResponse.getError() here rather than
                            // from a JSON field.
                            Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                            return;
                        }

                        if (postResponse.getSuccess() == 1) {
                            AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                            PostFragment.setPostId(PostFragment.this, postResponse.getPostId());
                            toast.setMessage(Utils.toDisplayText(postResponse.getSuccessmsg()));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();

                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Config.isNewPostAdded = true;

                            // Wanted-to-buy passes tab_position 100 and wanted-to-rent 101; the
                            // returned post id must parse as an int.
                            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                            intent.putExtra("tab_position", 100);
                            intent.putExtra("post_id", Integer.parseInt(postResponse.getPostId()));
                            intent.putExtra("own_post", true);
                            intent.putExtra("hide_view_count", true);
                            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
                            // ItemDetailActivity in the task, and finish then closes the activity
                            // that hosts this form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("where_from", "PostFragment : postAdWantToBuy");
                            startActivity(intent);
                            getActivity().finish();

                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Utils.showMessageDialog(getActivity(), postResponse.getErrormsg());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(getActivity() == null || getActivity().isFinishing()) return;

                        // Same single-retry rule as the sale callback.
                        if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                || error.getMessage().contains("Connection reset by peer")
                                || error.getMessage().contains("Connection timed out")))
                        {
                            PostFragment.setCanRetry(PostFragment.this, false);
                            PostFragment.resetForm(PostFragment.this);
                            return;
                        }
                        mProgressBar.setVisibility(View.GONE);
                        mPostScroll.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);
                        // The failure report holds only the text form of wantedPostObj.
                        JsonObject body = new JsonObject();
                        body.addProperty("postObj", wantedPostObj.toString());
                        Utils.handleRetrofitError(getActivity(), error, "New Post Ad : Want To Rent", body);
                    }
                });


            } else if (postType == 4) {

                // Same flow as want-to-buy; only the service method, tab_position and where_from
                // differ.
                syncPostService.postAdWantToRent(uploadDataForWantedAd, new Callback<PostResponse>() {

                    @Override
                    public void success(PostResponse postResponse, Response response) {

                        if(getActivity() == null || getActivity().isFinishing()) return;

                        // Check Handle Session Expire
                        if(postResponse.getError() == 401) {
                            Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                            return;
                        }

                        if (postResponse.getSuccess() == 1) {
                            AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Successfully");

                            PostFragment.setPostId(PostFragment.this, postResponse.getPostId());
                            toast.setMessage(Utils.toDisplayText(postResponse.getSuccessmsg()));
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.show();

                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Config.isNewPostAdded = true;

                            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                            intent.putExtra("tab_position", 101);
                            intent.putExtra("post_id", Integer.parseInt(postResponse.getPostId()));
                            intent.putExtra("own_post", true);
                            intent.putExtra("hide_view_count", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("where_from", "PostFragment : postAdWantToRent");
                            startActivity(intent);
                            getActivity().finish();

                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);

                            Utils.showMessageDialog(getActivity(), postResponse.getErrormsg());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if(getActivity() == null || getActivity().isFinishing()) return;

                        if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null
                                || error.getMessage().contains("Connection reset by peer")
                                || error.getMessage().contains("Connection timed out")))
                        {
                            PostFragment.setCanRetry(PostFragment.this, false);
                            PostFragment.resetForm(PostFragment.this);
                            return;
                        }

                        mProgressBar.setVisibility(View.GONE);
                        mPostScroll.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.VISIBLE);

                        JsonObject body = new JsonObject();
                        body.addProperty("postObj", wantedPostObj.toString());
                        Utils.handleRetrofitError(getActivity(), error, "New Post Ad : Want To Rent", body);
                    }
                });
            }
        }
    }

    /**
     * Read by the hostel callbacks when they build failure reports.
     */
    static StringBuilder getCategoryIdsText(PostFragment fragment) {
        return fragment.categoryIdsText;
    }

    /**
     * Returns the live list, which the upload callback changes through this accessor.
     */
    static ArrayList getImagePaths(PostFragment fragment) {
        return fragment.imagePaths;
    }

    static TinyDB getTinyDb(PostFragment fragment) {
        return fragment.tinyDb;
    }

    static int getPostType(PostFragment fragment) {
        return fragment.postType;
    }

    static GoogleMap getGoogleMap(PostFragment fragment) {
        return fragment.googleMap;
    }

    static int getMapOnOff(PostFragment fragment) {
        return fragment.mapOnOff;
    }

    static Marker getLocationMarker(PostFragment fragment) {
        return fragment.locationMarker;
    }

    static String getSearchText(PostFragment fragment) {
        return fragment.searchText;
    }

    /**
     * The bundle keys match what onCreate reads. contact must be non-null because onCreateView
     * calls isEmpty on it; wantedListingRange may be null and then becomes "".
     */
    public static PostFragment newInstance(int type, String contact, String wantedListingRange) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("contact", contact);
        bundle.putString("wanted_listing_range_str", wantedListingRange);
        PostFragment fragment = new PostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // The two values after floor are not sent with a rent ad.
    private void postRentAd(String title, String contact, String detail, String category, String price,
                            String condition, String region, String townshipPos, String bathroom, String bedroom,
                            String priceUnit, String titleEng, String detailEng, String sqFtPrice, String acrePrice,
                            String floor, String unusedFirst, String unusedSecond, String width, String length,
                            String area, String areaUnit) {
        // Rent photos are uploaded later with type 1; this is set even when the video check below
        // stops the post.
        categoryPosition = 1;
        TypedFile video = null;
        // Same video rule as the sale branch of submitPost: a missing or unreadable file stops the
        // post and shows the form again.
        if (videoPath != null && !videoPath.isEmpty()) {
            try {
                final File file = new File(videoPath);
                if (!file.exists()) {
                    mProgressBar.setVisibility(View.GONE);
                    mPostScroll.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    if (Utils.isEnglishCulture(tinyDb)) {
                        Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_not_found_en), videoPath));
                    } else {
                        Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_not_found_mm), videoPath));
                    }
                    return;
                } else {
                    video = new TypedFile("video/*", file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                mPostScroll.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                if (Utils.isEnglishCulture(tinyDb)) {
                    Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_read_error_en), videoPath, e.getLocalizedMessage()));
                } else {
                    Utils.showMessageDialog(getContext(), String.format(getString(R.string.video_read_error_mm), videoPath, e.getLocalizedMessage()));
                }
                return;
            }
        }
        // townshipPos is sent, not the field, and advertiserType comes from the field.
        syncPostService.postAdRent(title, contact, detail, category, price, condition, region, townshipPos, bathroom,
                bedroom, priceUnit, titleEng, detailEng, sqFtPrice, acrePrice, floor, advertiserType, width, length,
                area, areaUnit, video, new Callback<JsonObject>() {

                    ZgToast msg = new ZgToast(getActivity());

                    @Override
                    public void success(JsonObject result, Response response) {
                        // Here the activity check comes first, then the 401 check, then "success".
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (result.get("error") != null) {
                            int errorCode = result.get("error").getAsInt();
                            if (errorCode == 401) {
                                Utils.handleSessionExpired(requireContext(), tinyDb);
                                return;
                            }
                        }
                        // "success" must be present; 1 means accepted and any other value is
                        // handled as a rejection.
                        int success = Integer.parseInt(result.get("success").getAsString());
                        if (success == 1) {
                            AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
                            String eventName = "Post Ad Successfully";
                            logger.logEvent(eventName);
                            String successMsg = result.get("success_msg").getAsString();
                            // Same success steps as the sale branch: postId kept, videoPath
                            // cleared, photo step shown at offerTypeIndex.
                            setPostId(PostFragment.this, result.get("post_id").getAsString());
                            setVideoPath(PostFragment.this, "");
                            msg.setMessage(Utils.toDisplayText(successMsg));
                            msg.setGravity(Gravity.CENTER, 0, 0);
                            msg.show();
                            mProgressBar.setVisibility(View.GONE);
                            mPostPhotoView.setVisibility(View.VISIBLE);
                            progressBarPhoto.setProgress(getOfferTypeIndex(PostFragment.this));
                            postPhotoPercentage.setText(getOfferTypeIndex(PostFragment.this) + " %");
                            Config.isNewPostAdded = true;
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);
                            Utils.showMessageDialog(getActivity(), result.get("error_msg").getAsString());
                            // The report repeats every posted value with the raw server body,
                            // tagged "Post Ads Rent".
                            JsonObject failedParams = new JsonObject();
                            failedParams.addProperty("title", title);
                            failedParams.addProperty("contact", contact);
                            failedParams.addProperty("detail", detail);
                            failedParams.addProperty("category", category);
                            failedParams.addProperty("price", price);
                            failedParams.addProperty("condition", condition);
                            failedParams.addProperty("region", region);
                            failedParams.addProperty("townshipPos", townshipPos);
                            failedParams.addProperty("bathroom", bathroom);
                            failedParams.addProperty("bedroom", bedroom);
                            failedParams.addProperty("priceUnit", priceUnit);
                            failedParams.addProperty("titleEng", titleEng);
                            failedParams.addProperty("detailEng", detailEng);
                            failedParams.addProperty("sqFtPrice", sqFtPrice);
                            failedParams.addProperty("acrePrice", acrePrice);
                            failedParams.addProperty("floor", floor);
                            failedParams.addProperty("advertiser", advertiserType);
                            failedParams.addProperty("width", width);
                            failedParams.addProperty("length", length);
                            failedParams.addProperty("area", area);
                            failedParams.addProperty("areaUnit", areaUnit);
                            failedParams.addProperty("serverResponseData", result.toString());
                            String msgType = "Post Ads Rent";
                            String tag = result.get("error_msg").getAsString();
                            Utils.reportFailedResponse(getActivity(), msgType, tag, false, failedParams, response.getUrl());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // One resend for a null message, a reset connection or a time-out, while
                        // canRetry allows it.
                        boolean shouldRetry = getCanRetry(PostFragment.this)
                                && (error.getMessage() == null || error.getMessage().contains("Connection reset by peer")
                                || error.getMessage().contains("Connection timed out"));
                        if (shouldRetry) {
                            setCanRetry(PostFragment.this, false);
                            resetForm(PostFragment.this);
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mPostScroll.setVisibility(View.VISIBLE);
                            mainLayout.setVisibility(View.VISIBLE);
                            JsonObject params = new JsonObject();
                            params.addProperty("title", title);
                            params.addProperty("contact", contact);
                            params.addProperty("detail", detail);
                            params.addProperty("category", category);
                            params.addProperty("price", price);
                            params.addProperty("condition", condition);
                            params.addProperty("region", region);
                            params.addProperty("townshipPos", townshipPos);
                            params.addProperty("bathroom", bathroom);
                            params.addProperty("bedroom", bedroom);
                            params.addProperty("priceUnit", priceUnit);
                            params.addProperty("titleEng", titleEng);
                            params.addProperty("detailEng", detailEng);
                            params.addProperty("sqFtPrice", sqFtPrice);
                            params.addProperty("acrePrice", acrePrice);
                            params.addProperty("floor", floor);
                            params.addProperty("advertiser", advertiserType);
                            params.addProperty("width", width);
                            params.addProperty("length", length);
                            params.addProperty("area", area);
                            params.addProperty("areaUnit", areaUnit);
                            String tag = "Post Ads Rent";
                            Utils.handleRetrofitError(getActivity(), error, tag, params);
                        }
                    }
                });
    }

    private String getFileExtension(String path) {
        // Example: "tour.final.MOV" gives "MOV", taken after the last dot; "clip" gives "" and
        // "clip." also gives "".
        int lastSlash = path.lastIndexOf('.');
        return lastSlash != -1 ? path.substring(lastSlash + 1) : "";
    }

    /**
     * Rebuilds both grids from the current lists. The last assignment leaves imageGridAdapter over
     * imagePaths, which uploadPhoto relies on to find the next photo.
     */
    private void updateImageGrids(boolean increaseProgress) {
        imageGridAdapter = new CustomGridAdapter(getActivity(), imageList, 3);
        afterGridViewForImgUpload.setAdapter(imageGridAdapter);
        numberPostPhotos.setText(emptyText + " : " + imageList.size());
        imageGridAdapter = new CustomGridAdapter(getActivity(), imagePaths, 3);
        gridViewForImgUpload.setAdapter(imageGridAdapter);
        if (increaseProgress) {
            // Six or more uploaded photos jump straight to 100; otherwise each call adds 10 and
            // caps at 100. Example: at 40 with three photos uploaded, the next success shows 50.
            if (imageList.size() >= 6) {
                offerTypeIndex = 100;
                progressBarPhoto.setProgress(offerTypeIndex);
                postPhotoPercentage.setText(offerTypeIndex + " %");
            } else {
                offerTypeIndex = offerTypeIndex + 10;
                if (offerTypeIndex < 100) {
                    progressBarPhoto.setProgress(offerTypeIndex);
                    postPhotoPercentage.setText(offerTypeIndex + " %");
                } else {
                    offerTypeIndex = 100;
                    progressBarPhoto.setProgress(offerTypeIndex);
                    postPhotoPercentage.setText(offerTypeIndex + " %");
                }
            }
        }
    }

    /**
     * Writes the bitmap into the device image store with the title "iMH_" plus a yyyyMMdd_HHmmss
     * timestamp and returns the content uri that insertImage gives back; the camera result uses it
     * to look up a file path.
     */
    private Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        SimpleDateFormat timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageTitle = "iMH_" + timestamp.format(new Date());
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, imageTitle, null));
    }

    /**
     * Re-encodes a photo as JPEG at quality 80 at its own width and height into the app files
     * directory and returns the new path, e.g. bucketId "IMG_1" gives "IMG_1_<millis>.jpg". If
     * writing fails, the error is reported and the original path is returned, so the upload goes
     * on with the unconverted file.
     */
    private String resizeAndSaveImage(String originalPath, String bucketId) {
        Bitmap original = BitmapFactory.decodeFile(originalPath);
        Bitmap resized = Bitmap.createScaledBitmap(original, original.getWidth(), original.getHeight(), true);

        File outputDir = getActivity().getFilesDir();
        File outputFile = new File(outputDir, bucketId + "_" + System.currentTimeMillis() + ".jpg");

        // try-with-resources closes the stream on both the success and the failure path.
        try (OutputStream outputStream = new FileOutputStream(outputFile)) {
            resized.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            return outputFile.getAbsolutePath();
        } catch (Exception e) {
            String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "Save resize Image";
            JsonObject failedParams = new JsonObject();
            failedParams.addProperty("adsID", postId);
            failedParams.addProperty("adsType", categoryPosition);
            Utils.reportFailedResponse(getActivity(), "PostFragment : save resize image before upload", message, false, failedParams, originalPath);
            return originalPath;
        }
    }

    /**
     * Without a map fragment, as with Config.noMap, nothing is requested and googleMap stays null.
     */
    private void setupMapFragment() {
        if (mapFragment == null) {
            return;
        }
        // The map arrives asynchronously and onMapReady handles it.
        mapFragment.getMapAsync(googleMap -> {
            onMapReady(googleMap);
        });
    }

    /**
     * Asks the server for the coordinates of the selected township and region and moves the marker
     * there. It builds its own RestAdapter without the request interceptor that adds user_id and
     * user_api_key to syncPostService calls.
     */
    private void fetchLatLong() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.property-listings.example/apistable22596").setClient(new OkClient(okHttpClient)).setLogLevel(RestAdapter.LogLevel.FULL).build();
        SyncPostService syncPostService = restAdapter.create(SyncPostService.class);
        // With an empty township spinner the previous townshipId is used.
        if (mSpinnerTownship.getCount() > 0) {
            townshipId = String.valueOf(regionAdapter.getItemId(mSpinnerTownship.getSelectedItemPosition()));
        }
        final ProgressDialog latLongDialog = new ProgressDialog(getActivity());
        latLongDialog.setMessage("Waiting...");
        // The waiting dialog is shown only for hostel posts; both the success and the failure path
        // dismiss it.
        if (postType == 2) latLongDialog.show();
        syncPostService.getLatLong(Integer.parseInt(townshipId), (int) divisionAdapter
                .getItemId(mSpinnerDivision.getSelectedItemPosition()), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject result, Response response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (latLongDialog.isShowing()) {
                    latLongDialog.dismiss();
                }
                // A null body stops after the toast; a non-null body must carry "lat" and "lng".
                if (result == null) {
                    Utils.showToast(getActivity(), "Response is null!");
                    return;
                }
                // The coordinates are stored before the map check, so a hostel post sends them
                // even when no map is shown.
                setLatitude(PostFragment.this, result.get("lat").getAsDouble());
                setLongitude(PostFragment.this, result.get("lng").getAsDouble());
                LatLng latLng = new LatLng(result.get("lat").getAsDouble(), result.get("lng").getAsDouble());
                // Without a map only the stored values change.
                if (googleMap == null) {
                    return;
                }
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F), 2000, null);
                locationMarker.setPosition(latLng);
                String actual_address = Utils.reverseGeocodeAddress(getActivity(), latLng.latitude, latLng.longitude, "PostFragment : service.getLatLong", "");
                locationMarker.setTitle(actual_address);
                locationMarker.showInfoWindow();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Utils.handleRetrofitError(getActivity(), error, "New Hostel Form", new JsonObject());
                latLongDialog.dismiss();
            }
        });
    }

    /**
     * Video selection goes through the permission checks in selectVideoWithPermission.
     */
    private void setupVideoButton() {
        cvVideo.setOnClickListener(this::selectVideoWithPermission);
    }

    /**
     * Gallery picker used for flagged users. At most 20 photos count across uploaded and pending,
     * e.g. 5 uploaded and 3 pending leave 12. The camera entry is hidden, and the result comes
     * back with request 2000.
     */
    private void openImagePicker() {
        int limit = 20;
        int currentCount = imageList.size() + imagePaths.size();
        int remaining = limit - currentCount;
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        ImagePickerConfig config = new ImagePickerConfig();
        config.setTheme(R.style.ImagePickerTheme);
        config.setMode(ImagePickerMode.MULTIPLE);
        config.setLimit(remaining);
        config.setShowCamera(false);
        intent.putExtra(ImagePickerConfig.class.getSimpleName(), config);
        startActivityForResult(intent, 2000);
    }

    /**
     * Album picker with the same remaining count passed as "limit". It shares request 2000 with
     * openImagePicker, and onActivityResult tells the two apart with
     * Utils.isTargetUserOnRedmiAndroid10.
     */
    private void openAlbumPicker() {
        int limit = 20;
        int currentCount = imageList.size() + imagePaths.size();
        int remaining = limit - currentCount;
        Intent intent = new Intent(getActivity(), CustomAlbumSelectActivity.class);
        intent.putExtra("limit", remaining);
        startActivityForResult(intent, 2000);
    }

    /**
     * Code 25 is also the video permission request code; permission answers and activity results
     * arrive in different callbacks, so they do not clash.
     */
    private void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "Select Video"), 25);
    }

    /**
     * Returns null when the fragment is detached, and the spinner then receives a null adapter.
     */
    private ArrayAdapter createSpinnerAdapter(int arrayResId) {
        if (getActivity() == null) return null;
        String[] items = getActivity().getResources().getStringArray(arrayResId);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.post_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.post_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Example: ["A", "B"] becomes ["", "A", "B"], so every real entry moves up by one position and
     * position 0 means nothing chosen.
     */
    private ArrayAdapter createSpinnerAdapterWithEmpty(int arrayResId) {
        if (getActivity() == null) return null;
        String[] items = getActivity().getResources().getStringArray(arrayResId);
        String[] finalItems = new String[items.length + 1];
        finalItems[0] = "";
        for (int i = 0; i < items.length; i++) {
            finalItems[i + 1] = items[i];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.post_spinner_item, finalItems);
        adapter.setDropDownViewResource(R.layout.post_spinner_dropdown_item);
        return adapter;
    }


    /**
     * Inclusive limit in the whole megabytes VideoData reports: 300 passes, 301 fails.
     */
    private boolean isWithinSizeLimit(int sizeMb) {
        return sizeMb <= 300;
    }

    /**
     * Checks run in the order extension, size, duration; the first failure shows its message in
     * the user's language and returns false without running the rest.
     */
    private boolean validateVideo(VideoFileUtils.VideoData data) {

        String fileName = data.getName();

        if (!isVideoExtension(fileName)) {

            if (Utils.isEnglishCulture(tinyDb)) {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.invalid_video_format), getFileExtension(fileName)));
            } else {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.invalid_video_format_zawgyi), getFileExtension(fileName)));
            }

            return false;
        }

        if (!isWithinSizeLimit(data.getSizeMb())) {
            if (Utils.isEnglishCulture(tinyDb)) {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.static_file_limit), data.getReadableSize()));
            } else {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.static_file_limit_zawgyi), data.getReadableSize()));
            }

            return false;
        }

        // The duration string must be at most three minutes: isEarlyMorningTime accepts totals up
        // to 3:00 exactly.
        if (!isEarlyMorningTime(data.formatDuration())) {
            if (Utils.isEnglishCulture(tinyDb)) {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.error_max_video_duration), data.formatDuration()));
            } else {
                Utils.showMessageDialog(getContext(), String.format(getString(R.string.error_max_video_duration_zawgyi), data.formatDuration()));
            }

            return false;
        }

        return true;

    }

    private void setRemoveVideoListener() {
        ivRemoveVideo.setOnClickListener(this::showRemoveVideoDialog);
    }

    // -------------------------------------------------------------------------
// Remove Selected Video
// -------------------------------------------------------------------------
    private void showRemoveVideoDialog(View view) {
        // Set before showing; the dismiss listener clears it again after Yes, No or a back press,
        // since all three end in a dismiss.
        confirmShowing = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle("Confirmation");

        if (Utils.isEnglishCulture(tinyDb)) {
            builder.setMessage(getString(R.string.remove_video_hint));
        } else {
            builder.setMessage(Utils.toDisplayText(getString(R.string.remove_video_hint_zawgyi)));
        }

        builder.setPositiveButton("Yes",
                this::onRemoveVideoConfirmed);

        builder.setNegativeButton("No",
                (dialog, id) -> dialog.dismiss());

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(this::onConfirmDialogDismissed);
        dialog.show();
    }

    /**
     * Undoes handleSelectedVideo: the hint returns, the video card hides, and the texts and path
     * are cleared.
     */
    private void onRemoveVideoConfirmed(DialogInterface dlg, int which) {
        dlg.dismiss();
        layoutVideoHint.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.GONE);
        tvVideo.setText("");
        tvVideoSize.setText("");
        tvVideoDuration.setText("");
        videoPath = "";
    }

    private void onConfirmDialogDismissed(DialogInterface dialog) {
        confirmShowing = false;
    }

    /**
     * Case-insensitive: "Tour.MP4" passes, "tour.mkv" fails, and a name without a dot gives "" and
     * fails.
     */
    private boolean isVideoExtension(String fileName) {

        String ext = getFileExtension(fileName);

        String[] allowed = {
                "mp4", "mov", "avi", "flv", "wmv"
        };

        for (String a : allowed) {
            if (a.equalsIgnoreCase(ext)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds errorMessage and returns whether the form may be posted. Title, phone and description
     * are required for every type; the price rules then depend on postType.
     */
    private boolean validateForm() {
        int selectPos = 0;
        Boolean isPass = true;

        // Starts empty on each call; the initial "Please fill " from the field declaration is
        // replaced here.
        errorMessage = new StringBuilder();

        if (TextUtils.isEmpty(String.valueOf(mSaleTitleEdit.getText()))) {
            if (Utils.isEnglishCulture(tinyDb)) {
                errorMessage.append("Please fill" + " " + "Title");
            } else {
                errorMessage.append("\u1000\u103c\u1031\u102c\u103a\u1004\u103c\u102c\u1001\u1031\u102b\u1004\u103a\u1038\u1005\u1009\u103a");
            }

            isPass = false;
        }

        if (TextUtils.isEmpty(String.valueOf(mSalePhoneEdit.getText()))) {
            if (Utils.isEnglishCulture(tinyDb)) {
                // The first missing item adds the "Please fill" lead-in and later ones add ",
                // Name". Example: an empty title and phone give "Please fill Title, Phone".
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("Please fill" + " " + "Phone");
                } else {
                    errorMessage.append(", " + "Phone");
                }
            } else {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("\u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a");
                } else {
                    errorMessage.append("\u104a \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a");
                }
            }

            isPass = false;
        }

        if (TextUtils.isEmpty(String.valueOf(mSaleDetailEdit.getText()))) {
            if (Utils.isEnglishCulture(tinyDb)) {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("Please fill" + " " + "Description");
                } else {
                    errorMessage.append(", " + "Description");
                }
            } else {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append("\u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038\u1021\u101b\u102c");
                } else {
                    errorMessage.append("\u104a \u1021\u1000\u103c\u1031\u102c\u1004\u103a\u1038\u1021\u101b\u102c");
                }
            }

            isPass = false;
        }

        if (postType == 0 || postType == 1) {
            Spinner spinner = mSpinnerCategory;
            // The category id, not the spinner position, decides which price rule applies.
            long getItemId = categoryAdapter.getItemId(spinner.getSelectedItemPosition());
            selectPos = (int) getItemId;
            // Ids 2 to 8 accept any one of the main price, the acre price or the per-square-foot
            // price; other ids need the main price.
            if (!(selectPos == 2
                    || selectPos == 3
                    || selectPos == 4
                    || selectPos == 5
                    || selectPos == 6
                    || selectPos == 7
                    || selectPos == 8)) {
                if (TextUtils.isEmpty(String.valueOf(mSalePriceEdit.getText()))) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        // Sale posts name the field with the txtPriceRent strings and rent posts
                        // with the txtPrice strings, in the language in use.
                        if (postType == 0) {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append("Please fill" + " " + getString(R.string.txtPriceRent_English));
                            } else {
                                errorMessage.append(getString(R.string.txtPriceRent_Zawgyi));
                            }
                        } else {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append("Please fill" + " " + getString(R.string.txtPrice_English));
                            } else {
                                errorMessage.append(getString(R.string.txtPrice_Zawgyi));
                            }
                        }
                    } else {
                        String posDelimeter = ", ";
                        if (!Utils.isEnglishCulture(tinyDb)) {
                            posDelimeter = "\u104a ";
                        }

                        if (postType == 0) {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append(posDelimeter + getString(R.string.txtPriceRent_English));
                            } else {
                                errorMessage.append(posDelimeter + getString(R.string.txtPriceRent_Zawgyi));
                            }
                        } else {
                            if (Utils.isEnglishCulture(tinyDb)) {
                                errorMessage.append(posDelimeter + getString(R.string.txtPrice_English));
                            } else {
                                errorMessage.append(posDelimeter + getString(R.string.txtPrice_Zawgyi));
                            }
                        }
                    }

                    isPass = false;
                }
            } else if (TextUtils.isEmpty(String.valueOf(mSalePriceEdit.getText()))) {
                // All three price fields empty add a single "Price" item.
                if (TextUtils.isEmpty(String.valueOf(acrePriceEditText.getText()))) {
                    if (TextUtils.isEmpty(String.valueOf(ftPriceEditText.getText()))) {
                        if (Utils.isEnglishCulture(tinyDb)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage.append("Please fill" + " " + "Price");
                            } else {
                                errorMessage.append(", " + "Price");
                            }
                        } else {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage.append("\u1008\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038");
                            } else {
                                errorMessage.append("\u104a \u1008\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038");
                            }

                        }

                        isPass = false;
                    }
                }
            }
        } else if (postType == 2) {
            // Hostel: the main price is required, then the category and design choices.
            if (TextUtils.isEmpty(String.valueOf(mSalePriceEdit.getText()))) {
                if (TextUtils.isEmpty(errorMessage)) {
                    if (Utils.isEnglishCulture(tinyDb)) {
                        errorMessage.append("Please fill" + " " + getString(R.string.txtPrice_English));
                    } else {
                        errorMessage.append(getString(R.string.txtPrice_Zawgyi));
                    }
                } else {
                    String posDelimeter = ", ";
                    if (!Utils.isEnglishCulture(tinyDb)) {
                        posDelimeter = "\u104a ";
                    }

                    if (Utils.isEnglishCulture(tinyDb)) {
                        errorMessage.append(posDelimeter + getString(R.string.txtPrice_English));
                    } else {
                        errorMessage.append(posDelimeter + getString(R.string.txtPrice_Zawgyi));
                    }
                }

                isPass = false;
            }

            // The non-English suffix is added here, before the hostel choice messages, which start
            // on new lines.
            if (!Utils.isEnglishCulture(tinyDb)) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorMessage.append(" \u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u102b\u104b");
                }
            }

            if (String.valueOf(categoryIdsText).isEmpty()) {
                if (Utils.isEnglishCulture(tinyDb)) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("Please choose Hostel Type");
                    } else {
                        errorMessage.append("\n Please choose Hostel Type");
                    }
                } else {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("\u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    } else {
                        errorMessage.append("\n \u1021\u1019\u103b\u102d\u102f\u1038\u1021\u1005\u102c\u1038 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    }

                }

                isPass = false;
            }

            if (String.valueOf(designIdsText).isEmpty()) {
                if (Utils.isEnglishCulture(tinyDb)) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("Please choose Hostel Design");
                    } else {
                        errorMessage.append("\n Please choose Hostel Design");
                    }
                } else {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage.append("\u1021\u1006\u1031\u102c\u1004\u103a\u1015\u102f\u1036\u1005\u1036 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    } else {
                        errorMessage.append("\n \u1021\u1006\u1031\u102c\u1004\u103a\u1015\u102f\u1036\u1005\u1036 \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b");
                    }

                }

                // A missing design returns false at once; any category message is already in
                // errorMessage.
                return false;
            }

            // Hostels return here and skip the suffix step at the end.
            return isPass;
        } else {
            if (postType == 3 || postType == 4) {
                // Wanted types need at least one of the minimum and maximum price.
                if (TextUtils.isEmpty(String.valueOf(edtPriceMin.getText()))) {
                    if (TextUtils.isEmpty(String.valueOf(edtPriceMax.getText()))) {
                        if (Utils.isEnglishCulture(tinyDb)) {
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage.append("Please fill" + " " + getString(R.string.txtEstimatedPrice_English));
                            } else {
                                errorMessage.append(", " + getString(R.string.txtEstimatedPrice_English));
                            }
                        } else {
                            // In the non-English case wanted-to-buy uses the minimum-price label
                            // and wanted-to-rent the general one.
                            if (postType == 3) {
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage.append(getString(R.string.txtMinEstimatedPrice_Zawgyi));
                                } else {
                                    errorMessage.append("\u104a " + getString(R.string.txtMinEstimatedPrice_Zawgyi));
                                }
                            } else {
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage.append(getString(R.string.txtEstimatedPrice_Zawgyi));
                                } else {
                                    errorMessage.append("\u104a " + getString(R.string.txtEstimatedPrice_Zawgyi));
                                }
                            }
                        }

                        isPass = false;
                    }
                }
            } else {
                // Any other postType returns the result of the title, phone and description checks
                // alone.
                return isPass;
            }
        }

        // Appended even when nothing failed; onPostAdClick shows errorMessage only after a false
        // result.
        if (!Utils.isEnglishCulture(tinyDb)) {
            errorMessage.append(" \u1016\u103c\u100a\u1037\u103a\u1005\u103d\u1000\u103a\u1015\u102b\u104b");
        }

        return isPass;
    }

    static int getSelectedBathCount(PostFragment fragment) {
        return fragment.selectedBathCount;
    }

    static int getUploadIndex(PostFragment fragment) {
        return fragment.uploadIndex;
    }

    static boolean getCanRetry(PostFragment fragment) {
        return fragment.canRetry;
    }

    static String getAdsId(PostFragment fragment) {
        return fragment.postId;
    }

    /**
     * Upload photo to server & progressbar update
     */
    private void uploadPhoto() {
        // After updateImageGrids, imageGridAdapter lists imagePaths, so item 0 is the head of the
        // pending queue; callers must make sure the queue is not empty.
        File photoFile = new File(((Image) imageGridAdapter.getItems().get(0)).path);
        final File[] file = new File[1];
        file[0] = photoFile;

        // Size in whole megabytes, rounded down: 6,000,000 bytes is 5,859 KiB, then 5 MB, which
        // picks the resize message.
        int photoFileSize = (int) file[0].length() / 1024 / 1024;
        if (photoFileSize >= 5) {
            if (Utils.isEnglishCulture(tinyDb)) {
                progressDialog.setMessage(getString(R.string.resize_progress_hint_english));
            } else {
                progressDialog.setMessage(Utils.toDisplayText(getString(R.string.resize_progress_hint)));
            }

        } else {
            progressDialog.setMessage("Uploading Image...");
        }

        // Files of 9 MB or more, and names containing .heic or .webp in any case, are re-encoded
        // as JPEG before sending.
        if (photoFileSize >= 9 || photoFile.getName().toLowerCase().contains(".heic") || photoFile.getName().toLowerCase().contains(".webp")) {

            // The bucket id is the name up to its first dot, e.g. "IMG_1.heic" gives "IMG_1".
            String resizedPhoto = resizeAndSaveImage(photoFile.getAbsolutePath(), photoFile.getName().split("\\.")[0]);
            photoFile = new File(resizedPhoto);
        }
        // Final copy so the callbacks can delete and report the file that was actually sent.
        final File photoFile1 = photoFile;

        // Each photo is tied to its post by postId and categoryPosition.
        syncPostService.postAdPhoto(new TypedFile("image/*", photoFile), postId, String.valueOf(categoryPosition),
                new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject dataObject, Response response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (dataObject.get("error") != null && dataObject.get("error").getAsInt() == 401) {
                            Utils.handleSessionExpired(requireContext(), PostFragment.getTinyDb(PostFragment.this));
                            return;
                        }

                        // Deletes any file with the sent file's name in the app files directory,
                        // where resizeAndSaveImage writes its copies.
                        File cacheDir = new File(getActivity().getFilesDir(), photoFile1.getName());
                        cacheDir.delete();

                        ZgToast toast = new ZgToast(getActivity());
                        // Each successful response moves the first pending photo into the uploaded
                        // list. Progress is dismissed and the server message shown only once
                        // nothing is pending; otherwise uploadPhoto continues the
                        // sequence.
                        if (dataObject.get("success").getAsInt() == 1) {

                            // The head of imagePaths moves to imageList only after the server
                            // accepted it.
                            if (!PostFragment.getImagePaths(PostFragment.this).isEmpty())
                                PostFragment.getImageList(PostFragment.this).add((Image) PostFragment.getImagePaths(PostFragment.this).get(0));

                            if (!PostFragment.getImagePaths(PostFragment.this).isEmpty()) {
                                PostFragment.getImagePaths(PostFragment.this).remove(PostFragment.getImagePaths(PostFragment.this).get(0));
                            }

                            if (PostFragment.getImagePaths(PostFragment.this).isEmpty()) {
                                updateImageGrids(true);
                                progressDialog.dismiss();
                                PostFragment.setLocationSet(PostFragment.this, false);
                                // The success message is converted for display, then parsed as
                                // HTML and shown as plain text.
                                toast.setMessage(Html.fromHtml(Utils.toDisplayText(dataObject.get("success_msg").getAsString())).toString());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                updateImageGrids(true);
                                uploadPhoto();
                            }
                        } else {

                            // On rejection the photo stays at the head of imagePaths, so the next
                            // upload tap starts with it again.
                            updateImageGrids(false);

                            progressDialog.dismiss();
                            PostFragment.setLocationSet(PostFragment.this, false);

                            // Only the text is checked: any error_msg containing "10" sets the
                            // photo progress to 100.
                            if (dataObject.get("error_msg").getAsString().contains("10")) {
                                PostFragment.setOfferTypeIndex(PostFragment.this, 100);
                                progressBarPhoto.setProgress(100);
                                postPhotoPercentage.setText(PostFragment.getOfferTypeIndex(PostFragment.this) + " %");
                            }

                            Utils.showMessageDialog(getActivity(), dataObject.get("error_msg").getAsString());

                            JsonObject jsonObject = new JsonObject();
                            if (photoFile1 == null) {
                                jsonObject.addProperty("imageFile", "");
                            } else {
                                jsonObject.addProperty("imageFile", photoFile1.toString());
                            }
                            jsonObject.addProperty("adsID", PostFragment.getAdsId(PostFragment.this));
                            jsonObject.addProperty("adsType", Integer.valueOf(PostFragment.getCategoryPosition(PostFragment.this)));
                            jsonObject.addProperty("imageCountToUpload", Integer.valueOf(PostFragment.getImagePaths(PostFragment.this).size()));
                            jsonObject.addProperty("uploadedImageCount", Integer.valueOf(PostFragment.getImageList(PostFragment.this).size()));
                            jsonObject.addProperty("serverResponseData", dataObject.toString());
                            Utils.reportFailedResponse(getActivity(), "PostFragment : Upload Photo", dataObject.get("error_msg").getAsString(), false, jsonObject, response.getUrl());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        File cacheDir = new File(getActivity().getFilesDir(), photoFile1.getName());
                        cacheDir.delete();

                        // One retry for a null message, a reset or a time-out; nothing was removed
                        // from imagePaths, so uploadPhoto resends the same head photo.
                        if (PostFragment.getCanRetry(PostFragment.this) && (error.getMessage() == null || error.getMessage().contains("Connection reset by peer") || error.getMessage().contains("Connection timed out"))) {
                            PostFragment.setCanRetry(PostFragment.this, false);
                            updateImageGrids(false);

                            uploadPhoto();
                        } else {

                            // Otherwise the chain stops with the photo still pending and the error
                            // reported together with the queue counts.
                            updateImageGrids(false);

                            progressDialog.dismiss();
                            PostFragment.setLocationSet(PostFragment.this, false);

                            JsonObject jsonObject = new JsonObject();
                            if (photoFile1 == null) {
                                jsonObject.addProperty("imageFile", "");
                            } else {
                                jsonObject.addProperty("imageFile", photoFile1.toString());
                            }
                            jsonObject.addProperty("adsID", PostFragment.getAdsId(PostFragment.this));
                            jsonObject.addProperty("adsType", Integer.valueOf(PostFragment.getCategoryPosition(PostFragment.this)));
                            jsonObject.addProperty("imageCountToUpload", Integer.valueOf(PostFragment.getImagePaths(PostFragment.this).size()));
                            jsonObject.addProperty("uploadedImageCount", Integer.valueOf(PostFragment.getImageList(PostFragment.this).size()));
                            Utils.handleRetrofitError(getActivity(), error, "New : Upload Photo", jsonObject);

                        }
                    }
                });
    }

    static int getOfferTypeIndex(PostFragment fragment) {
        return fragment.offerTypeIndex;
    }

    static int getSelectedTab(PostFragment fragment) {
        return fragment.selectedTab;
    }

    static int getPropertyTypeIndex(PostFragment fragment) {
        return fragment.propertyTypeIndex;
    }

    static int getSelectedBedCount(PostFragment fragment) {
        return fragment.selectedBedCount;
    }

    static String getTownshipId(PostFragment fragment) {
        return fragment.townshipId;
    }

    static RegionTspAdapter getRegionAdapter(PostFragment fragment) {
        return fragment.regionAdapter;
    }

    /**
     * Reports areaAutoFill.
     */
    static boolean isAreaEditing(PostFragment fragment) {
        return fragment.areaAutoFill;
    }

    /**
     * Reports isAreaEnabled, the flag setLengthEnabled writes.
     */
    static boolean isLengthEditing(PostFragment fragment) {
        return fragment.isAreaEnabled;
    }

    /**
     * Reports isDesignEnabled, the flag setWidthEnabled writes.
     */
    static boolean isWidthEditing(PostFragment fragment) {
        return fragment.isDesignEnabled;
    }

    static ArrayList getImageList(PostFragment fragment) {
        return fragment.imageList;
    }

    static String getVideoPath(PostFragment fragment) {
        return fragment.videoPath;
    }

    static ViewPager getViewPager(PostFragment fragment) {
        return fragment.viewPager;
    }

    static void setLocationSet(PostFragment fragment, boolean isLocationSet) {
        fragment.isLocationSet = isLocationSet;
    }

    static void setRadioIndex(PostFragment fragment, int radioIndex) {
        fragment.radioIndex = radioIndex;
    }

    static void setPendingFlag(PostFragment fragment, int pendingFlag) {
        fragment.pendingFlag = pendingFlag;
    }

    static void setLatitude(PostFragment fragment, double latitude) {
        fragment.latitude = latitude;
    }

    static void setLongitude(PostFragment fragment, double longitude) {
        fragment.longitude = longitude;
    }

    static void setAreaUnitIndex(PostFragment fragment, int areaUnitIndex) {
        fragment.areaUnitIndex = areaUnitIndex;
    }

    /**
     * Touch on the outer container: hides the soft keyboard when it is accepting text; returning
     * true consumes the touch.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Same behaviour for postLayout.
     */
    private boolean hideKeyboardOnTouchAlt(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Ties width, length and area together: with area unit position 0 the area follows width times
     * length, and typing an area by hand clears width and length.
     */
    private void bindAreaListeners() {
        checkBoxArea.setOnCheckedChangeListener((buttonView, isChecked) -> onAreaCheckChanged(buttonView, isChecked));

        spinnerAreaUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing unit 0 recomputes the area from width and length; other units keep the
                // typed area.
                if (i == 0) {
                    if (widthEditText.getText() != null && lengthEditText.getText() != null ) {
                        // Cleared before writing the area so the area watcher does not erase width
                        // and length in response.
                        setAreaAutoFill(PostFragment.this, false);
                        String weightedProduct = Utils.multiplyToString(widthEditText.getText().toString(), lengthEditText.getText().toString());
                        areaEditText.setText(weightedProduct);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

            widthEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                    if (spinnerAreaUnit.getSelectedItemPosition() == 0) {
                        // False while the area watcher or toggleWidthHeight clears width, so that
                        // change does not recompute the area.
                        if (isWidthEditing(PostFragment.this)) {
                            setAreaAutoFill(PostFragment.this, false);
                            // An empty width, or one that is a lone ".", empties the area; a valid
                            // width and length fill it with their product.
                            if (text != "" && !text.toString().isEmpty() && !text.toString().equals(".")) {
                                if (lengthEditText.getText() != null && !lengthEditText.getText().toString().isEmpty() && !lengthEditText.getText().toString().equals(".")) {
                                    String weightedProduct = Utils.multiplyToString(text.toString(), lengthEditText.getText().toString());
                                    areaEditText.setText(weightedProduct);
                                } else {
                                    areaEditText.setText("");
                                }
                            } else {
                                areaEditText.setText("");
                            }
                        }
                    }

                    // The area box follows the area text; setChecked runs onAreaCheckChanged only
                    // when the state actually changes.
                    checkBoxArea.setChecked(areaEditText.getText() == null || areaEditText.getText().toString().isEmpty() ? false : true);


                    // Re-enabled at the end, so the next user edit recomputes the area again.
                    setWidthEnabled(PostFragment.this, true);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            lengthEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                    if (spinnerAreaUnit.getSelectedItemPosition() == 0) {
                        // Mirror of the width watcher with the two fields swapped.
                        if (isLengthEditing(PostFragment.this)) {
                            setAreaAutoFill(PostFragment.this, false);
                            if (text != "" && !text.toString().isEmpty() && !text.toString().equals(".")) {
                                if (widthEditText.getText() != null && !widthEditText.getText().toString().isEmpty() && !widthEditText.getText().toString().equals(".")) {
                                    String weightedProduct = Utils.multiplyToString(widthEditText.getText().toString(), text.toString());
                                    areaEditText.setText(weightedProduct);
                                } else {
                                    areaEditText.setText("");
                                }
                            } else {
                                areaEditText.setText("");
                            }
                        }
                    }

                    checkBoxArea.setChecked(areaEditText.getText() == null || areaEditText.getText().toString().isEmpty() ? false : true);

                    setLengthEnabled(PostFragment.this, true);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            areaEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                    // A hand-typed area, seen while areaAutoFill is true, clears width and length.
                    // Each flag goes false before its field is cleared, so those watchers keep the
                    // new area. Example: area "1200" with width "20" and length "60" ends with
                    // width and length empty and area "1200".
                    if (spinnerAreaUnit.getSelectedItemPosition() == 0 && isAreaEditing(PostFragment.this)) {
                        if (widthEditText.getText() != null && !widthEditText.getText().toString().isEmpty()) {
                            setWidthEnabled(PostFragment.this, false);
                            widthEditText.setText("");
                        }
                        if (lengthEditText.getText() != null && !lengthEditText.getText().toString().isEmpty()) {
                            setLengthEnabled(PostFragment.this, false);
                            lengthEditText.setText("");
                        }
                    }
                    // Set back to true so the next direct edit of the area clears width and length
                    // again.
                    setAreaAutoFill(PostFragment.this, true);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        private void updateSearchButtonState(CompoundButton buttonView, boolean isChecked) {
            // Wanted types need the agreement ticked to enable the post button; other types keep
            // it enabled whatever the box shows.
            if (postType == POST_TYPE_COMMUNITY || postType == 4) {
                if (isChecked) {
                    mSearchOk.setEnabled(true);
                    mSearchOk.setBackgroundColor(getResources().getColor(R.color.button_enabled_background));
                } else {
                    mSearchOk.setEnabled(false);
                    mSearchOk.setBackgroundColor(getResources().getColor(R.color.button_disabled_background));
                }
            } else {
                mSearchOk.setEnabled(true);
                mSearchOk.setBackgroundColor(getResources().getColor(R.color.button_enabled_background));
            }
        }

        /**
         * Bound to rbOwner: checked sets 1, unchecked sets 2.
         */
        private void onRentModeToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                advertiserType = 1;
            else
                advertiserType = 2;
        }

        private void onCompletionDateToggled(CompoundButton buttonView, boolean isChecked) {
            // Bound to finishedBuilding: checked sends "0" and hides the completion date;
            // unchecked sends "1" and shows it, except for type 3.
            if (isChecked) {
                completionFlag = String.valueOf(0);
                mCompletionDate.setVisibility(View.GONE);
            }
            else{
                completionFlag = String.valueOf(1);
                mCompletionDate.setVisibility(View.VISIBLE);
                if (postType == 3)
                    mCompletionDate.setVisibility(View.GONE);
            }

        }

        /**
         * Only a check changes mapOnOff; unchecking this radio leaves the value to mapDisplayOff's
         * listener.
         */
        private void onFlagOnToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                mapOnOff = 1;

        }

        private void onFlagOffToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                mapOnOff = 0;
        }



        /**
         * Bound to rbAgent: checked sets 2, unchecked sets 1.
         */
        private void onSaleModeToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
                advertiserType = 2;
            else
                advertiserType = 1;
        }

        /**
         * R.id.percent sets currencyType 0 and shows the bound price; any other id sets 1 and
         * hides it. The label is rebuilt in English, in Unicode, or in Unicode converted to Zawgyi
         * when Utils.isUnicodeFontNeeded.
         */
        private void onWantedPriceTypeChanged(RadioGroup radioGroup, int id) {
            if (id == R.id.percent) {
                tvBindWantedPrice.setVisibility(View.VISIBLE);
                currencyType = 0;
                if (Utils.isEnglishCulture(tinyDb)) {
                    tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.wanted_price_label_en) + " : " + getString(R.string.wanted_price_percent_en) + " " + getResources().getString(R.string.required_mark)));
                } else {
                    tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.wanted_price_label_mm) + " : " + getString(R.string.wanted_price_percent_mm) + " " + getResources().getString(R.string.required_mark)));
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedPriceLbl.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.wanted_price_label_mm) + " : " + getString(R.string.wanted_price_percent_mm) + " " + getResources().getString(R.string.required_mark))));
                    }
                }
            } else {
                tvBindWantedPrice.setVisibility(View.GONE);
                currencyType = 1;
                if (Utils.isEnglishCulture(tinyDb)) {
                    tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.wanted_price_label_en) + " : " + getString(R.string.wanted_price_kyat_en) + " " + getResources().getString(R.string.required_mark)));
                } else {
                    tvWantedPriceLbl.setText(Html.fromHtml(getString(R.string.wanted_price_label_mm) + " : " + getString(R.string.wanted_price_kyat_mm) + " " + getResources().getString(R.string.required_mark)));
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedPriceLbl.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.wanted_price_label_mm) + " : " + getString(R.string.wanted_price_kyat_mm) + " " + getResources().getString(R.string.required_mark))));
                    }
                }
            }
        }

        /**
         * R.id.radioSquareFeet sets areaUnit 1 and any other id 2; the area label shows the unit
         * name in brackets.
         */
        private void onWantedAreaTypeChanged(RadioGroup radioGroup, int id) {
            if (id == R.id.radioSquareFeet) {
                areaUnit = 1;
                if (Utils.isEnglishCulture(tinyDb)) {
                    tvWantedAreaLbl.setText(getString(R.string.wanted_area_label_en) + "(" + getString(R.string.wanted_area_sqft_en) + ")");
                } else {
                    tvWantedAreaLbl.setText(getString(R.string.wanted_area_label_mm) + "(" + getString(R.string.wanted_area_sqft_mm) + ")");
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedAreaLbl.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.wanted_area_label_mm) + "(" + getString(R.string.wanted_area_sqft_mm) + ")"));
                    }
                }
            } else {
                areaUnit = 2;
                if (Utils.isEnglishCulture(tinyDb)) {
                    tvWantedAreaLbl.setText(getString(R.string.wanted_area_label_en) + "(" + getString(R.string.wanted_area_acre_en) + ")");
                } else {
                    tvWantedAreaLbl.setText(getString(R.string.wanted_area_label_mm) + "(" + getString(R.string.wanted_area_acre_mm) + ")");
                    if (Utils.isUnicodeFontNeeded()) {
                        tvWantedAreaLbl.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.wanted_area_label_mm) + "(" + getString(R.string.wanted_area_acre_mm) + ")"));
                    }
                }
            }
        }

        /**
         * Bound to the co-broke group: R.id.radioNo sets coBrokeType 1 and any other id 0.
         */
        private void onPropertyTypeChanged(RadioGroup radioGroup, int id) {
            if (id == R.id.radioNo) {
                coBrokeType = 1;
            }else{
                coBrokeType = 0;
            }
        }

        /**
         * Category dialog ticks: position which becomes id which + 1. Removal uses Integer.valueOf
         * so the id is removed by value, not by index.
         */
        private void onPhotoChoiceChanged(DialogInterface dialog, int which, boolean isChecked) {
            if (isChecked) {
                selectedCategoryIds.add(which + 1);
                categoryCheckedState[which] = true;
            } else {
                selectedCategoryIds.remove(Integer.valueOf(which + 1));
            }
        }

        private void onPhotoSourceSelected(final DialogInterface dialog, final int which) {
            // This limit counts pending photos in imageGridAdapter only; showPhotoPicker has
            // already checked uploaded plus pending.
            if (imageGridAdapter.getCount() < 20) {
                // The camera permission is requested with code 1, answered in
                // onRequestPermissionsResult.
                if (which == PHOTO_SOURCE_CAMERA) {
                    // All gallery branches below pass 666 to requestPermissions and the camera branch passes 1, so
                    // any code reading the outcome can only tell them apart by these two values.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                    }else {
                        openCamera();
                    }
                }else if (which == PHOTO_SOURCE_ALBUM) {
                    // A detached fragment stops here because the permission checks need a Context.
                    if (getContext() == null) {
                        return;
                    }

                   // Devices flagged by isTargetUserOnRedmiAndroid10 skip every permission check and open the
                   // device gallery directly.
                   if (Utils.isTargetUserOnRedmiAndroid10(tinyDb)) {
                       openImagePicker();
                   } else {
                        // API 34 and above and API 33 check READ_MEDIA_IMAGES, API 23 to 32 check
                        // READ_EXTERNAL_STORAGE, and older versions open the album directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                                openAlbumPicker();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 666);
                            }
                        }else if (Build.VERSION.SDK_INT == 33) { // Android 13
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                                openAlbumPicker();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 666);
                            }
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6+ to 12
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                openAlbumPicker();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 666);
                            }
                        }else {
                            openAlbumPicker();
                        }
                    }
                }
            } else {
                // Reached when 20 or more photos are pending.
                ZgToast zgToast = new ZgToast(getActivity());
                zgToast.setDefaultStyle();
                zgToast.setMessage("Can't upload more than 20 photos.");
                zgToast.show();
            }
        }

        private void showPhotoPicker(View view) {
            // Cleared so the next upload tap starts uploadPhoto.
            isLocationSet = false;
            // Uploaded plus pending must stay under 20: 12 uploaded and 7 pending still open the
            // dialog, 12 and 8 show the toast.
            if ((imageList.size() < 20) && (imagePaths.size() < 20) && ((imageList.size() + imagePaths.size()) < 20)) {
                final List<String> photoSources = new ArrayList<>();
                photoSources.add("Camera");
                photoSources.add("Album");

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.ic_drawer_info);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_selectable_list_item);
                arrayAdapter.addAll(photoSources);
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                // The list order matches the PHOTO_SOURCE constants: Camera at 0, Album at 1.
                builder.setAdapter(arrayAdapter, this::onPhotoSourceSelected);

                builder.show();
            } else {
                ZgToast zgToast = new ZgToast(getActivity());
                zgToast.setDefaultStyle();
                zgToast.setMessage("Can't select more than 20 photos.");
                zgToast.show();
            }
        }

        /**
         * Set so that a following onUploadClick shows its dialog without starting another
         * uploadPhoto until showPhotoPicker clears it.
         */
        private void onUploadCancelled(DialogInterface dialog) {
            isLocationSet = true;
        }

        private void onUploadClick(View view) {
            // Needs at least one pending photo; otherwise the tap does nothing.
            if ((imageGridAdapter != null) && (imageGridAdapter.getItems().size() > 0)) {
                // Each tap gets a fresh retry allowance and a fresh non-cancelable progress dialog
                // that uploadPhoto updates and dismisses.
                canRetry = true;
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Uploading Image... ...");
                progressDialog.setOnCancelListener(dialog -> onUploadCancelled(dialog));
                progressDialog.setCancelable(false);
                progressDialog.show();
                if (!isLocationSet) {
                    uploadPhoto();
                }
            }
        }

        private void onGoToDetailClick(View view) {
            Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
            // The post type is passed as tab_position; postId must already hold a numeric id.
            intent.putExtra("tab_position", postType);
            intent.putExtra("post_id", Integer.parseInt(postId));
            intent.putExtra("own_post", true);
            intent.putExtra("where_from", "PostFragment : mGoToDetail");
            startActivity(intent);
        }

        /**
         * Order matters: hide the keyboard, log the click, check the network, validate, reset the
         * retry allowance, then submit. A failed check shows a toast and sends nothing.
         */
        private void onPostAdClick(View view) {

            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

            AppEventsLogger.newLogger(getActivity()).logEvent("Post Ad Button Click");

            // The no-network toast shows lastTitle.
            if (!NetService.isNetworkAvailable(getActivity())) {
                ZgToast zgToast = new ZgToast(getActivity());
                zgToast.setDefaultStyle();
                zgToast.setMessage(lastTitle);
                zgToast.show();
                return;
            }

            if (!validateForm()) {
                ZgToast zgToast = new ZgToast(getActivity());
                zgToast.setDefaultStyle();
                zgToast.setMessage(Utils.toDisplayText(String.valueOf(errorMessage)));
                zgToast.show();
                return;
            }

            // Each click allows one automatic resend again.
            canRetry = true;
            submitPost();
        }

    /**
     * Opens featured ads for the new post: sale passes type 2, rent type 1, other types no type;
     * the hosting activity then finishes.
     */
    private void startFeaturedAds(View view) {
        Intent intent = new Intent(getActivity(), MakeFeaturedAdsActivity.class);
        intent.putExtra("id", Integer.parseInt(postId));
        if (postType==0) {
            intent.putExtra("type", 2);
        } else if (postType==1) {
            intent.putExtra("type", 1);
        }

        startActivity(intent);
        getActivity().finish();
    }


    /*
     * Handles the results of the gallery, camera and storage permission requests
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 666 is the gallery request, 25 the video request and 1 the camera request; any
        // other code, and a camera request without a grant, ends in the generic toast at the
        // bottom.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 666) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted: open the same picker the user would have reached without asking.
                if (Utils.isTargetUserOnRedmiAndroid10(tinyDb))
                    openImagePicker();
                else
                    openAlbumPicker();

            } else {

                // After a denial, a false shouldShowRequestPermissionRationale leads to the
                // settings dialog; a true one leads to the dialog that asks again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {

                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    String title = Utils.toDisplayText(getString(R.string.storage_permission_title_mm));
                    String message = Utils.toDisplayText(getString(R.string.storage_permission_message_mm));

                    // The message depends on the API level: 33 and above, 30 to 32, 29, and the
                    // default below; the English block repeats the same choice with English
                    // strings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_message_api33_mm));
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_message_api30_mm));
                    }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_message_api29_mm));
                    }

                    if (Utils.isEnglishCulture(tinyDb)) {
                        title = getString(R.string.storage_permission_title_en);
                        message = getString(R.string.storage_permission_message_en);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            message = getString(R.string.storage_permission_message_api33_en);
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            message = getString(R.string.storage_permission_message_api30_en);
                        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            message = getString(R.string.storage_permission_message_api29_en);
                        }
                    }

                    alertDialog.setTitle(title);
                    alertDialog
                            .setMessage(Html.fromHtml(message))
                            .setCancelable(true)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openAppSettings(dialog, id);
                                }
                            });


                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    // The positive button exists only after show.
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

                } else {

                    if (null != getContext()) {
                        // The ask-again dialog appears only if the relevant read permission is
                        // still denied.
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
                            String message = Utils.toDisplayText(getString(R.string.photo_permission_message_mm));

                            if (Utils.isEnglishCulture(tinyDb))
                                message = getString(R.string.photo_permission_message_en);

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(getString(R.string.permission_required_title));
                            builder.setMessage(message)
                                    .setCancelable(true)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            retryPermissionRequest(dialog, which);
                                        }
                                    })
                                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        } else if (requestCode == 25) {//for pickVideo
            // Video permission granted: the video picker opens right away.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickVideo();
            } else {
                // Same SDK-based message choice as the gallery branch, but the settings button
                // goes to openAppSettingsFromPrompt rather than openAppSettings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    String title = Utils.toDisplayText(getString(R.string.camera_permission_title_mm));
                    String message = Utils.toDisplayText(getString(R.string.storage_permission_message_mm));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_message_api33_mm));
                    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_message_api30_mm));
                    }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        message = Utils.toDisplayText(getString(R.string.storage_permission_message_api29_mm));
                    }

                    if (Utils.isEnglishCulture(tinyDb)) {
                        title = getString(R.string.camera_permission_title_en);
                        message = getString(R.string.storage_permission_message_en);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            message = getString(R.string.storage_permission_message_api33_en);
                        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            message = getString(R.string.storage_permission_message_api30_en);
                        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            message = getString(R.string.storage_permission_message_api29_en);
                        }
                    }

                    alertDialog.setTitle(title);
                    alertDialog
                            .setMessage(Html.fromHtml(message))
                            .setCancelable(true)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openAppSettingsFromPrompt(dialog, id);
                                }
                            });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

                } else {
                    if (null != getContext()) {
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {

                            String message = Utils.toDisplayText(getString(R.string.camera_storage_permission_message_mm));
                            if (Utils.isEnglishCulture(tinyDb))
                                message = getString(R.string.camera_storage_permission_message_en);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setTitle(getString(R.string.permission_required_title));
                            builder.setMessage(message)
                                    .setCancelable(true)
                                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            retryPermissionFromPrompt(dialog, which);
                                        }
                                    })
                                    .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                }
            }
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (getActivity() != null) {
                // Camera granted: on API 30 and above the camera opens; on 23 to 29
                // WRITE_EXTERNAL_STORAGE is also needed and is requested with the same code 1, so
                // its answer comes back here. Example on API 28: camera granted, write missing,
                // request; write granted, back here, camera opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        openCamera();
                    } else {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            openCamera();
                        }
                    }
                } else {
                    openCamera();
                }
            }

        } else {
            // Covers unknown codes and a camera request answered without a grant.
            Toast.makeText(getActivity(),"You need to allow permission",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TinyDB, the post type and the contact are set first because onCreateView reads them;
        // getArguments must be non-null, as newInstance ensures.
        tinyDb = new TinyDB(getActivity());
        postType = getArguments().getInt("type");
        contact = getArguments().getString("contact");
        // A saved postId survives recreation so the photo step can still upload to the same post.
        if (savedInstanceState != null&&savedInstanceState.getString("post_id")!=null)
            postId=savedInstanceState.getString("post_id");
        // A missing or empty range becomes "", which onCreateView checks with isEmpty.
        if(getArguments().getString("wanted_listing_range_str")!=null&&!getArguments().getString("wanted_listing_range_str").equals("")) {
            searchText = getArguments().getString("wanted_listing_range_str");
        }else{
            searchText="";
        }
        // allows network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved so onCreate can restore postId after the fragment is recreated.
        outState.putString("post_id", postId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Parses "H:M:S" and accepts up to three minutes: "0:02:59" and "0:03:00" pass, "0:03:01" and
     * "1:00:00" fail. The string needs three numeric parts, or parsing throws. validateVideo uses
     * it for the video duration.
     */
    public boolean isEarlyMorningTime(String currentTime) {
        String[] timeParts = currentTime.split(":");

        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        int second = Integer.parseInt(timeParts[2]);

        // Hours become minutes, so "1:00:00" gives 60.
        int totalMinutes = hour * 60 + minute;

        // Exactly three minutes passes only with zero seconds.
        return totalMinutes < 3 || (totalMinutes == 3 && second == 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled: 2000 for the pickers, 23 for the camera, 25 for the
        // video and 222 for the map.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000){

                tvStrToUploadImage.setVisibility(View.GONE);
                ArrayList imagesParcelable = new ArrayList<>();
                // Flagged users come back from ImagePicker, and each image is converted to the
                // album Image type with the current time as id; others come back with an "images"
                // list from CustomAlbumSelectActivity.
                if(Utils.isTargetUserOnRedmiAndroid10(tinyDb)){
                    if (ImagePicker.INSTANCE.getImages(data) != null) {
                        for (int i = 0, l = ImagePicker.INSTANCE.getImages(data).size(); i < l; i++) {
                            com.esafirm.imagepicker.model.Image image = ImagePicker.INSTANCE.getImages(data).get(i);
                            imagesParcelable.add(new com.darsh.multipleimageselect.models.Image(System.currentTimeMillis(), image.getName(), image.getPath(), false));
                        }
                    }
                }else{
                    imagesParcelable = data.getParcelableArrayListExtra("images");
                }

                    // Pending plus new may not pass 20: 15 pending and 8 new give 23, so "You can
                    // select 5 photos." appears and nothing is added.
                    if (imageGridAdapter.getCount() + imagesParcelable.size() > 20) {
                        ZgToast zgToast = new ZgToast(getActivity());
                        zgToast.setDefaultStyle();
                        int allowedPhotoSelection = 20 - imageGridAdapter.getCount();
                        if (allowedPhotoSelection == 1)
                            zgToast.setMessage("You can select " + allowedPhotoSelection + " photo.");
                        else
                            zgToast.setMessage("You can select " + allowedPhotoSelection + " photos.");
                        zgToast.show();
                        return;
                    }

                    // With photos already pending the new ones are appended; with none, imagePaths
                    // is rebuilt from the result and the adapter is given the new list.
                    if (imageGridAdapter.getCount() > 0) {
                        imageGridAdapter.addAllItems(imagesParcelable);
                        imagePaths.addAll(imagesParcelable);
                    } else {
                        if(Utils.isTargetUserOnRedmiAndroid10(tinyDb)){
                            imagePaths.clear();

                            if (ImagePicker.INSTANCE.getImages(data) != null) {
                                for (int i = 0, l = ImagePicker.INSTANCE.getImages(data).size(); i < l; i++) {
                                    com.esafirm.imagepicker.model.Image image = ImagePicker.INSTANCE.getImages(data).get(i);
                                    com.darsh.multipleimageselect.models.Image imageParcelable = new com.darsh.multipleimageselect.models.Image(System.currentTimeMillis(), image.getName(), image.getPath(), false);
                                    imagePaths.add(imageParcelable);
                                }
                            }
                        }else{
                            imagePaths = data.getParcelableArrayListExtra("images");
                        }
                        imageGridAdapter.replaceItems(imagePaths);
                    }

            } else if (requestCode == 23) {//for openCamera
                if (getActivity() != null) {
                    tvStrToUploadImage.setVisibility(View.GONE);

                    int w = Utils.dpToPx(getActivity(), 120);
                    int imageViewWidth = getResources().getDimensionPixelSize(R.dimen.dialog_padding);

                    ImageView imageView = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
                    params.setMargins(imageViewWidth, 0, imageViewWidth, 0);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    // A camera result without extras, or without a "data" bitmap, is dropped with
                    // a toast.
                    if (data.getExtras() == null) {
                        Toast.makeText(getActivity(), "Extras is null", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    imageView.setImageBitmap(photo);
                    if (photo == null) {
                        Toast.makeText(getActivity(), "Bitmap is null", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Use the camera Bitmap to get a file path
                    Uri tempUri = saveBitmapToGallery(getActivity(), photo);
                    // Saving the bitmap to the image store yields a row whose DATA column holds a
                    // file path, which uploadPhoto needs.
                    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
                    Cursor cursor = getActivity().getContentResolver().query(tempUri, projection, null, null, null);

                    // A null cursor drops the photo without a message.
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndexData = cursor.getColumnIndex(projection[0]);
                        int columnIndexId = cursor.getColumnIndex(projection[1]);
                        int columnIndexDisplayName = cursor.getColumnIndex(projection[2]);

                        String path = cursor.getString(columnIndexData);
                        int photoId = cursor.getInt(columnIndexId);
                        String imageName = cursor.getString(columnIndexDisplayName);
                        // The image id is the store row id, unlike the timestamp ids given to
                        // picker results.
                        com.darsh.multipleimageselect.models.Image image = new com.darsh.multipleimageselect.models.Image(photoId, imageName, path, false);


                        // The camera photo joins both the grid and the pending queue.
                        imageGridAdapter.add(image);

                        imagePaths.add(image);
                        cursor.close();
                    }
                }
            } else if (requestCode == 25) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    handleSelectedVideo(selectedImage);
                }
            } else if (requestCode == 222) {
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Waiting...");
                progressDialog.show();
                // MapActivity returns the point as "userPickPos"; googleMap and locationMarker
                // must already be set, which onMapReady does.
                final LatLng pickedLatlong = data.getParcelableExtra("userPickPos");
                googleMap.moveCamera(CameraUpdateFactory.newLatLng((pickedLatlong)));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(16.0F), 2000, null);

                locationMarker.setPosition(pickedLatlong);

                // Stored from the marker so a hostel post sends the picked point.
                latitude = locationMarker.getPosition().latitude;
                longitude = locationMarker.getPosition().longitude;

                progressDialog.dismiss();

                final String address = Utils.reverseGeocodeAddress(getActivity(), pickedLatlong.latitude, pickedLatlong.longitude, "PostFragment : requestCode==222", "");
                locationMarker.setTitle(address);
                locationMarker.showInfoWindow();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;

        // Config.noMap picks the layout; only the map layout has a map fragment, so mapFragment
        // stays null otherwise.
        if (Config.noMap) {
            rootView = inflater.inflate(R.layout.fragment_new_post, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_new_post_with_map, container, false);
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map_container);
        }

        // ButterKnife must bind before any view field is touched.
        ButterKnife.bind(this, rootView);

        // Created before the listeners run, since onPhotoSourceSelected and onActivityResult call
        // getCount on it.
        imageGridAdapter = new CustomGridAdapter(getActivity(), imagePaths, 3);

        if (!contact.isEmpty()) {
            mSalePhoneEdit.setText(contact);
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // The range line appears only for wanted types with a non-empty range.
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

        // container must be the ViewPager hosting this fragment; a null container leaves viewPager
        // null, which the township listener checks.
        viewPager = (ViewPager) container;

        // Hostels hide the condition, bed, bath and price unit rows and show the design row.
        if (postType == 2) {
            hostelDesign.setVisibility(View.VISIBLE);
            cardViewHostelDesign.setVisibility(View.VISIBLE);
            mSaleConditionEdit.setVisibility(View.GONE);
            cardViewSpinnerCondition.setVisibility(View.GONE);
            postBedAndBathContainer.setVisibility(View.GONE);
            mPriceUnitContainer.setVisibility(View.GONE);
        }

        mSaleDetailEdit.setMovementMethod(new ScrollingMovementMethod());

        PostFragment baseFragment = PostFragment.this;

        mainContainer.setOnTouchListener(baseFragment::hideKeyboardOnTouch);

        postLayout.setOnTouchListener(baseFragment::hideKeyboardOnTouchAlt);

        if (getActivity() != null) {
            // regionData stays null if the fragment is detached; the division and township lists
            // are built from it.
            regionData = Utils.loadRegions(getActivity());
        }

        divisionAdapter = new RegionTspAdapter(
                getActivity(), Utils.buildRegionList(tinyDb, regionData, false, true));

        mSpinnerDivision.setAdapter(divisionAdapter);

        floorAdapter = new FloorAdapter(getActivity(), Utils.loadFloors(getActivity()));

        mSpinnerFloor.setAdapter(floorAdapter);

        categoryAdapter = new CategoryAdapter(getActivity(), Utils.loadCategories(getActivity(), true));

        mSpinnerCategory.setAdapter(categoryAdapter);

        if (getContext() != null) {
            bedBathAdapter = new MmNameEnNameAdapter(
                    getContext(), Utils.loadRoomList(getContext(), tinyDb, ZAWGYI_DETECTOR, "new", postType));
        }

        // One adapter is shared by the bed and bath spinners; without a Context both get null.
        bathAdapter = bedAdapter = bedBathAdapter;

        mBedSpinner.setAdapter(bedAdapter);
        mBathSpinner.setAdapter(bathAdapter);

        // current_culture containing "en" selects English; otherwise the Unicode strings apply,
        // then a Zawgyi override when Utils.isUnicodeFontNeeded.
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

            spinnerAreaUnit.setAdapter(createSpinnerAdapter(R.array.post_property_area_unit));

            txtPost.setText(getString(R.string.post));
            rbAgent.setText(getString(R.string.agent));
            rbOwner.setText(getString(R.string.owner));

            acrePriceEditText.setHint(Utils.toDisplayText(getString(R.string.property_price_per_acre)));
            ftPriceEditText.setHint(Utils.toDisplayText(getString(R.string.property_price_per_square_ft)));

            emptyText = getResources().getString(R.string.photo_title);

            areaEmptyMessage = getString(R.string.post_extent_area_validation_message);
            descriptionText = getString(R.string.property_description);
            addressText = getString(R.string.address);
            contactPhone = getString(R.string.post_contact_phone);
            divisionLabel = getString(R.string.post_contact_state_division);
            floorLabel = getString(R.string.post_floor);
            areaText = getString(R.string.property_area);

            mSpinnerCondition.setAdapter(createSpinnerAdapter(R.array.furnished_type));

            // Wanted types get a blank first condition entry, which submitPost sends as position
            // 0.
            if (postType == 3 || postType == 4) {
                mSpinnerCondition.setAdapter(createSpinnerAdapterWithEmpty(R.array.furnished_type));
            }

            mCompletionMonthSpinner.setAdapter(createSpinnerAdapter(R.array.month_list));
            mCompletionYearSpinner.setAdapter(createSpinnerAdapter(R.array.year_list));

            priceSpinner.setAdapter(createSpinnerAdapter(R.array.price_unit_for_post));

            postTitle.setText(Html.fromHtml(getResources().getString(R.string.post_title) + " " + getResources().getString(R.string.label)));

            mSaleTitleEdit.setHint(Utils.toDisplayText(getString(R.string.post_hint)));

            searchCategory.setText(Html.fromHtml(getResources().getString(R.string.property_category) + " " + getResources().getString(R.string.label)));

            if (postType == 3 || postType == 4) {
                searchCategory.setText(Html.fromHtml(getResources().getString(R.string.category) + " " + getResources().getString(R.string.label)));
            }

            finishedBuilding.setText(getResources().getString(R.string.post_completion_complete_mode));
            unfinishedBuilding.setText(getResources().getString(R.string.post_completion_incomplete_mode));

            mCompletionTitle.setText(getResources().getString(R.string.post_completion));

            mPriceTitle.setText(Html.fromHtml(getResources().getString(R.string.price) + " " + getResources().getString(R.string.label)));

            mSaleConditionEdit.setText(Html.fromHtml(getResources().getString(R.string.post_furnished_title) + " " + getResources().getString(R.string.label)));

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

            priceSpinner.setAdapter(createSpinnerAdapter(R.array.price_unit_for_post));

            if (postType == 1) {

                mPriceTitle.setText(Html.fromHtml(getActivity().getString(R.string.post_price_per_night) + " " + getResources().getString(R.string.label)));

                mSalePriceEdit.setHint(Utils.toDisplayText(getString(R.string.post_night_only)));
            }

            lastTitle = getResources().getString(R.string.label_english_title);

            postQualityTxt1.setText(getResources().getString(R.string.post_quality_text));
            postQualityTxt2.setText(getResources().getString(R.string.post_quality_text));

            tvLblTitleEng.setText(getString(R.string.property_title_col));

            mSaleEnglishTitleEdit.setHint(Utils.toDisplayText(getString(R.string.post_optional_hint)));

            tvPostDetailLbl.setText(getString(R.string.property_detail_col));

            mSaleEnglishDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_english_desc)));

            mSaleDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_detail_desc)));

            hostelDesign.setText(Html.fromHtml(getString(R.string.hostel_design) + " " + getResources().getString(R.string.label)));

            if (postType == 2) {

                hostelDesignMenu.setVisibility(View.VISIBLE);

                hostelCategoryMenu.setVisibility(View.VISIBLE);

                mSpinnerCategory.setVisibility(View.GONE);

                mPriceTitle.setText(Html.fromHtml(getString(R.string.post_price_per_night) + " " + getResources().getString(R.string.label)));

                mSalePriceEdit.setHint(Utils.toDisplayText(getString(R.string.post_each_room)));

                mSaleDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_detail_desc_en)));

                locationTitle.setText(getString(R.string.post_hostel_location_tab) + " " + "(Tap to select)");
            }

            // The dialog arrays and name lists come from the same resource in each branch, so an
            // id maps to the right name.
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

            spinnerAreaUnit.setAdapter(createSpinnerAdapter(R.array.post_property_area_unit_uni));

            txtPost.setText(getString(R.string.post_uni));
            rbAgent.setText(getString(R.string.agent_uni));
            rbOwner.setText(getString(R.string.owner_uni));

            emptyText = getResources().getString(R.string.photo_title_uni);

            acrePriceEditText.setHint(Utils.toDisplayText(getString(R.string.property_price_per_acre_uni)));
            ftPriceEditText.setHint(Utils.toDisplayText(getString(R.string.property_price_per_square_ft_uni)));

            areaEmptyMessage = getString(R.string.post_extent_area_validation_message_uni);
            descriptionText = getString(R.string.property_description_uni);
            addressText = getString(R.string.address_uni);
            contactPhone = getString(R.string.post_contact_phone_uni);
            divisionLabel = getString(R.string.post_contact_state_division_uni);
            floorLabel = getString(R.string.post_floor_uni);
            areaText = getString(R.string.sf_uni);

            mSpinnerCondition.setAdapter(createSpinnerAdapter(R.array.furnished_type_unicode));

            if (postType == 3 || postType == 4) {
                mSpinnerCondition.setAdapter(createSpinnerAdapterWithEmpty(R.array.furnished_type_unicode));
            }

            mCompletionMonthSpinner.setAdapter(createSpinnerAdapter(R.array.month_list));
            mCompletionYearSpinner.setAdapter(createSpinnerAdapter(R.array.year_list));

            priceSpinner.setAdapter(createSpinnerAdapter(R.array.price_unit_for_post_uni));

            mSaleTitleEdit.setHint(Utils.toDisplayText(getString(R.string.post_hint_uni)));

            mSaleEnglishTitleEdit.setHint(Utils.toDisplayText(getResources().getString(R.string.post_optional_hint_uni)));

            mSaleDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_detail_desc_uni)));

            mSaleEnglishDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_english_desc_uni)));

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

            priceSpinner.setAdapter(createSpinnerAdapter(R.array.price_unit_for_post_uni));

            if (postType == 1) {

                mPriceTitle.setText(Html.fromHtml(getActivity().getString(R.string.post_price_per_night_uni) + " " + getResources().getString(R.string.label)));

                mSalePriceEdit.setHint(Utils.toDisplayText(getString(R.string.post_night_only)));
            }

            lastTitle = getResources().getString(R.string.label_english_title_uni);

            postQualityTxt1.setText(getResources().getString(R.string.post_quality_text_uni));
            postQualityTxt2.setText(getResources().getString(R.string.post_quality_text_uni));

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

                mSalePriceEdit.setHint(Utils.toDisplayText(getString(R.string.post_each_room)));

                mSaleDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_detail_desc_en_uni)));

                locationTitle.setText(getString(R.string.post_hostel_location_tab_uni)
                        + " (\u1019\u103c\u1031\u1015\u102f\u1036\u1000\u102d\u102f \u1011\u102d\u104d \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a)");
            }
            // Unicode dialog arrays, replaced by the _zw arrays when conversion is needed.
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
            if (Utils.isUnicodeFontNeeded()) {
                // Overrides the Unicode texts set above with converted ones; controls not named in
                // this block keep their Unicode text.
                txtBankInstallment.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.bank_installment_uni)));
                rbNoBank.setText(getString(R.string.post_bank_installment_no_uni));
                rbYesBank.setText(getString(R.string.post_bank_installment_yes_uni));

                txtExtent.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.property_extent_uni)));
                checkBoxWidthHeight.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.sf_width_height_uni)));
                checkBoxArea.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_extent_area_uni)));
                txtWidth.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_extent_width_uni)) + " " + getResources().getString(R.string.label)));
                txtHeight.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_extent_height_uni)) + " " + getResources().getString(R.string.label)));
                txtArea.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_extent_area_uni)) + " " + getResources().getString(R.string.label)));

                spinnerAreaUnit.setAdapter(createSpinnerAdapter(R.array.post_property_area_unit_zw));

                txtPost.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_uni)));
                rbAgent.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.agent_uni)));
                rbOwner.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.owner_uni)));

                emptyText = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.photo_title_uni));

                areaEmptyMessage = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_extent_area_validation_message_uni));
                descriptionText = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.property_description_uni));
                addressText = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.address_uni));
                contactPhone = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_contact_phone_uni));
                divisionLabel = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_contact_state_division_uni));
                floorLabel = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_floor_uni));
                areaText = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.sf_uni));

                mSpinnerCondition.setAdapter(createSpinnerAdapter(R.array.furnished_type_zno));

                if (postType == 3 || postType == 4) {
                    mSpinnerCondition.setAdapter(createSpinnerAdapterWithEmpty(R.array.furnished_type_zno));
                }

                mCompletionMonthSpinner.setAdapter(createSpinnerAdapter(R.array.month_list));
                mCompletionYearSpinner.setAdapter(createSpinnerAdapter(R.array.year_list));

                priceSpinner.setAdapter(createSpinnerAdapter(R.array.price_unit_for_post_zno));

                mSaleTitleEdit.setHint(Utils.toDisplayText(getString(R.string.post_hint_uni)));

                mSaleEnglishTitleEdit.setHint(Utils.toDisplayText(getResources().getString(R.string.post_optional_hint_uni)));

                mSaleDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_detail_desc_uni)));

                mSaleEnglishDetailEdit.setHint(Utils.toDisplayText(getString(R.string.post_english_desc_uni)));

                postTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_title_uni)) + " " + getResources().getString(R.string.label)));

                searchCategory.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.property_category_uni)) + " " + getResources().getString(R.string.label)));

                finishedBuilding.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_completion_complete_mode_uni)));
                unfinishedBuilding.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_completion_incomplete_mode_uni)));

                mCompletionTitle.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_completion_uni)));

                mPriceTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.price_uni)) + " " + getResources().getString(R.string.label)));

                mSaleConditionEdit.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_furnished_title_uni)) + " " + getResources().getString(R.string.label)));

                if (postType == 3 || postType == 4) {
                    mSaleConditionEdit.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_furnished_title_uni))));
                }

                mBedroom.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_bed_uni)));

                mBathroom.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_bathroom_uni)));

                state_division.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.state_division_uni)) + " " + getResources().getString(R.string.label)));

                township.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_province_uni)) + " " + getResources().getString(R.string.label)));

                contactPh.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.phone_uni)) + " " + getResources().getString(R.string.label)));

                detail.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_detail_uni)) + " " + getResources().getString(R.string.label)));

                okTextView.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_ok_uni)));

                priceSpinner.setAdapter(createSpinnerAdapter(R.array.price_unit_for_post_zno));

                if (postType == 1) {

                    mPriceTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_price_per_night_uni)) + " " + getResources().getString(R.string.label)));

                    mSalePriceEdit.setHint(Utils.toDisplayText(getString(R.string.post_night_only)));
                }

                lastTitle = getResources().getString(R.string.label_english_title_uni);

                postQualityTxt1.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_quality_text_uni)));
                postQualityTxt2.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_quality_text_uni)));

                cardViewTitleEngEdit.setVisibility(View.VISIBLE);
                tvLblTitleEng.setVisibility(View.VISIBLE);
                cardViewDescriptionEng.setVisibility(View.VISIBLE);
                tvPostDetailLbl.setVisibility(View.VISIBLE);

                tvLblTitleEng.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.property_title_col_uni)));

                tvPostDetailLbl.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.property_detail_col_uni)));

                hostelDesign.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.hostel_design_uni)) + " " + getResources().getString(R.string.label)));

                if (postType == 2) {

                    hostelDesignMenu.setVisibility(View.VISIBLE);

                    hostelCategoryMenu.setVisibility(View.VISIBLE);

                    mSpinnerCategory.setVisibility(View.GONE);

                    mPriceTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_price_per_night_uni)) + " " + getResources().getString(R.string.label)));

                    mSalePriceEdit.setHint(Utils.toDisplayText(getString(R.string.post_each_room)));

                    mSaleDetailEdit.setHint(Utils.toDisplayText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_detail_desc_en_uni))));

                    locationTitle.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR,
                            getString(R.string.post_hostel_location_tab_uni)
                            + " (\u1019\u103c\u1031\u1015\u102f\u1036\u1000\u102d\u102f \u1011\u102d\u104d \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u101e\u100a\u103a)"));

                }

                // Dialog items and name lists switch together, keeping id n at index n − 1 in
                // both.
                categoryItems = R.array.post_category_items_zw;
                choiceItemsResId = R.array.choice_items_zw;

                categoryNames = Arrays.asList(getResources().getStringArray(R.array.post_category_items_zw));
                choiceList = Arrays.asList(getResources().getStringArray(R.array.choice_items_zw));

                categoryMenuText = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.choose_menu_Uni));
                designMenuText = Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.choose_hostel_menu_Uni));

                hostelCategoryMenu.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.choose_menu_Uni)));
                hostelDesignMenu.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.choose_hostel_menu_Uni)));

                lblMapDisplay.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.lbl_map_location_display_uni)));

                mapDisplayOn.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.yes_uni)));

                mapDisplayOff.setText(getString(R.string.no_zno));

                tvLblFloor.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_select_flor_uni)));

                tvStrToUploadImage.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_str_to_upload_image_uni)));

                tvCurrencyUnitLbl.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_label_currency_unit_uni)));
                rbKyatForWantToRent.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.rb_klt_uni)));
                rbDollarForWantToRent.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.rb_usd_uni)));

                if (postType == 3) {
                    tvWantedPriceLbl.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_to_buy_uni)) + " " + getResources().getString(R.string.label)));
                } else if (postType == 4) {
                    tvWantedPriceLbl.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.post_to_rent_uni)) + " : " + Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.wanted_price_uni)) + " " + getResources().getString(R.string.label)));
                }

                tvPriceMinLbl_or_ToPriceMaxLblEng.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.price_or_uni)));
                tvPriceMaxLbl.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.maximum_price_uni)));

                tvWantedAreaUnitLbl.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_label_wanted_area_unit_uni)));
                rbWantedSqFt.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_rb_wanted_area_sq_ft_uni)));
                rbWantedAcre.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_rb_wanted_area_acre_uni)));
                tvWantedAreaLbl.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.area_eng_uni) + "(" + getString(R.string.uni_rb_wanted_area_sq_ft_uni) + ")"));

                tvCoBrokeLbl.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_label_co_broke_uni)));
                rbCoBrokeYes.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_rb_co_broke_yes_uni)));
                rbCoBrokeNo.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_rb_co_broke_no_uni)));

                checkBoxAgreement.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_check_box_agreement_uni)));

                ftPriceLabel.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_price_per_ft_uni)));
                acrePriceLabel.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_price_per_acre_uni)));

                tvChooseImg.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.choose_image_zw)));
                tvAddImg.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.add_image_zw)));

                tvMyAd.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_btn_my_ad_page_zno)));
                tvMakeFeaturedAd.setText(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.uni_tv_make_featured_ad_zno)));

                tvVideoLabel.setText(HtmlCompat.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.upload_video_eng) + " " + getString(R.string.optional_uni) + "<br>" + getString(R.string.property_video_file_size_uni)), HtmlCompat.FROM_HTML_MODE_LEGACY));
                tvVideoHint.setText(HtmlCompat.fromHtml(Utils.unicodeToZawgyiWithDetector(ZAWGYI_DETECTOR, getString(R.string.hint_uni) + "<br>" + getString(R.string.video_upload_uni) + "<br>" + getString(R.string.video_download_uni)), HtmlCompat.FROM_HTML_MODE_LEGACY));

            }
        }

        if (postType != 3 && postType != 4) {

            // Non-wanted types hide every wanted-only row.
            linearWantedPriceLbl.setVisibility(View.GONE);
            linearWantedPrice.setVisibility(View.GONE);
            linearForLWantedExtent.setVisibility(View.GONE);
            linearCoBroke.setVisibility(View.GONE);
            checkBoxAgreement.setVisibility(View.GONE);
            linearCurrencyUnitForWantToRent.setVisibility(View.GONE);

        } else {

            // Wanted types start with the post button disabled until the agreement is ticked, and
            // hide the normal price, floor, extent and quality rows.
            mSearchOk.setEnabled(false);

            postedContainer.setVisibility(View.GONE);
            extentContainer.setVisibility(View.GONE);
            postQualityTxt1.setVisibility(View.GONE);
            linearAdQualityBar.setVisibility(View.GONE);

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

            // Utils.isEnglishCulture decides whether the minimum labels or the maximum labels are visible
            // for both price and area.
            if (Utils.isEnglishCulture(tinyDb)) {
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

            // Co-broke is offered only to users stored as agents.
            if (tinyDb.getBoolean("is_agent")) {
                linearCoBroke.setVisibility(View.VISIBLE);
            } else {
                linearCoBroke.setVisibility(View.GONE);
            }

            checkBoxAgreement.setVisibility(View.VISIBLE);

            mSearchOk.setBackgroundColor(getResources().getColor(R.color.sc_color));

            if (postType == 3) {
                edtPriceMin.setHint(Utils.toDisplayText(getString(R.string.post_min_sale_uni)));
                edtPriceMax.setHint(Utils.toDisplayText(getString(R.string.post_max_sale_uni)));
            } else {
                edtPriceMin.setHint(Utils.toDisplayText(getString(R.string.post_min_rent_uni)));
                edtPriceMax.setHint(Utils.toDisplayText(getString(R.string.post_max_rent_uni)));
            }

            edtAreaMin.setHint(Utils.toDisplayText(getString(R.string.post_min_area_uni)));
            edtAreaMax.setHint(Utils.toDisplayText(getString(R.string.post_max_area_uni)));

            // coBrokeType starts from the radio state before any change event.
            if (rbCoBrokeYes.isChecked()) {
                coBrokeType = 1;
            } else {
                coBrokeType = 0;
            }

        }

        // emptyText must already be set by the language branch. The photo counter starts at 0.
        numberPostPhotos.setText(emptyText + " : " + "0");

        // The two menus open the category and design dialogs.
        hostelCategoryMenu.setOnClickListener(v -> showCategoryDialog(v));

        hostelDesignMenu.setOnClickListener(v -> showMultiChoiceDialog(v));

        AnalyticsService analyticsService = new AnalyticsService(getActivity());
        analyticsService.trackScreen("Post Ads Screen");

        // Starting lengths; the last-length fields stay 0, so the first edit that leaves a field
        // non-empty adds 10.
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

            @Override
            public void afterTextChanged(Editable s) {

                // The progress grows by 10 when the field gets filled and shrinks by 10 when it is emptied
                setTitleLength(PostFragment.this, s.length());
                // Example: "" to "a" sees last 0 and length 1, adds 10 and records 1; "ab" changes
                // nothing; clearing to "" takes 10 away and records 0.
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

                    // Over 200 trimmed characters the counter turns red and the field gets a red
                    // background; the text itself is not cut.
                    if (mSaleTitleEdit.getText().toString().trim().length() > 200) {

                        tvAdTitleCount.setText(Html.fromHtml("<font color='red'>"
                                + mSaleTitleEdit.getText().toString().trim().length() + "</font>"
                                + "/" + 200));

                        mSaleTitleEdit.setBackgroundResource(R.drawable.red_et_bg);

                    } else {
                        tvAdTitleCount.setText(mSaleTitleEdit.getText().toString().trim().length() + "/" + 200);

                        mSaleTitleEdit.setBackgroundResource(R.color.rounded_edit_text_border);
                    }

                } else {

                    tvAdTitleCount.setText("0" + "/" + 200);
                    mSaleTitleEdit.setBackgroundResource(R.color.rounded_edit_text_border);

                }

            }
        });

        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Unit position 1 hides the three bound price texts; any other position shows
                // them, and empty ones are then hidden again.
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

                // Blank or "." clears the bound price; text that fails Double.parseDouble shows a
                // dialog naming the field for the post type and stops.
                if (s != "" && (!s.toString().equals("")) && (!s.toString().equals("."))) {

                    try {

                        Double.parseDouble(s.toString());

                    } catch (Exception e) {

                        String eilStr = "";
                        String gStr = "";

                        if (getPostType(PostFragment.this) == 0) {

                            if (Utils.isEnglishCulture(getTinyDb(PostFragment.this))) {
                                eilStr = getString(R.string.price);
                            } else {
                                gStr = getString(R.string.price_uni);
                            }

                        } else {

                            if (getPostType(PostFragment.this) == 1
                                    ||
                                    getPostType(PostFragment.this) == 2) {

                                if (Utils.isEnglishCulture(getTinyDb(PostFragment.this))) {
                                    eilStr = getString(R.string.post_price_per_night);
                                } else {
                                    gStr = getString(R.string.post_price_per_night_uni);
                                }
                            }
                        }

                        if (Utils.isEnglishCulture(getTinyDb(PostFragment.this))) {
                            Utils.showMessageDialog(getActivity(), getString(R.string.number_does_not_recognize)
                                    + " "
                                    + eilStr
                                    + " "
                                    + getString(R.string.number_does_not_recognize_message));
                        } else {
                            Utils.showMessageDialog(getActivity(),
                                    gStr
                                            + getString(R.string.number_does_not_recognize_message_uni));
                        }

                        return;
                    }

                    double fValue = Double.parseDouble(s.toString());

                    // Values above 0 and up to Integer.MAX_VALUE are formatted: "1500000" shows
                    // "1,500,000" and "12.5" shows "12.5". Zero and larger values clear the bound
                    // text.
                    if (fValue > 0 && fValue <= Integer.MAX_VALUE) {

                        String price;

                        NumberFormat myFormatter = new DecimalFormat("#,###,###.##########");

                        // Whole numbers use the int overload so no decimal part appears.
                        if (fValue % 1 == 0) {
                            price = myFormatter.format((int) fValue);
                        } else {
                            price = myFormatter.format(fValue);
                        }

                        // Types other than 0 and 1 use the rent label.
                        if (getPostType(PostFragment.this) != 0
                                &&
                                getPostType(PostFragment.this) != 1) {

                            if (Utils.isEnglishCulture(getTinyDb(PostFragment.this))) {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_rent_price_eng));
                            } else {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_rent_price_uni));

                                if (Utils.isUnicodeFontNeeded()) {
                                    tvBindPrice.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), price + " " + getString(R.string.bind_rent_price_zno)));
                                }
                            }
                        } else {

                            if (Utils.isEnglishCulture(getTinyDb(PostFragment.this))) {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_price_eng));
                            } else {
                                tvBindPrice.setText(price + " " + getString(R.string.bind_price_uni));

                                if (Utils.isUnicodeFontNeeded()) {
                                    tvBindPrice.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), price + " " + getString(R.string.bind_price_uni)));
                                }
                            }

                        }

                        // Shown only while the first price unit is selected.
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

                // Same empty or non-empty progress rule as the title watcher.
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

                // A blank or "." bound counts as empty; with one bound filled, "" is passed for
                // the other to Utils.formatPriceRange.
                boolean empty_min = s == "" || s.toString().trim().equals("") || s.toString().trim().equals(".");

                boolean empty_max = TextUtils.isEmpty(edtPriceMax.getText().toString()) || edtPriceMax.getText().toString().trim().equals(".");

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

                // The dollar choice hides the range text whatever was computed above.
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

                // Clears the bound price whenever the price field is blank or ".".
                if (TextUtils.isEmpty(mSalePriceEdit.getText()) || mSalePriceEdit.getText().toString().equals(".")) {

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

                // Per-square-foot price: formatted like the main price, but a bad number clears
                // the text and toasts instead of opening a dialog.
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

                            if (Utils.isEnglishCulture(getTinyDb(PostFragment.this))) {

                                tvFtBindPrice.setText(price + " " + getString(R.string.bind_price_eng));

                            } else {

                                tvFtBindPrice.setText(price + " " + getString(R.string.bind_price_uni));
                                if (Utils.isUnicodeFontNeeded()) {
                                    tvFtBindPrice.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), price + " " + getString(R.string.bind_price_uni)));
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

                // Same rules for the acre price.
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

                            if (Utils.isEnglishCulture(getTinyDb(PostFragment.this))) {

                                tvAcreBindPrice.setText(price + " " + getString(R.string.bind_price_eng));

                            } else {

                                tvAcreBindPrice.setText(price + " " + getString(R.string.bind_price_uni));
                                if (Utils.isUnicodeFontNeeded()) {
                                    tvAcreBindPrice.setText(Utils.unicodeToZawgyiWithDetector(getZawgyiDetector(), price + " " + getString(R.string.bind_price_uni)));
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

        // Area listeners and the map request are set up after the watchers above.
        setupPostForm();


        // Read once per view; every request through syncPostService carries these two values as
        // headers.
        final String userId = String.valueOf(tinyDb.getInt("user_id"));
        final String apiKey = String.valueOf(tinyDb.getString("user_api_key"));


        /* set up the okHttpClient */
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add("https://www.listings.example/")
                .build();
        okHttpClient.setCertificatePinner(certificatePinner);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://www.listings.example/apistable22596") // The base API endpoint.
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new AndroidLog("Android Custom Log from Me"))
                .setRequestInterceptor(request -> {
                    request.addHeader("user_id", userId);
                    request.addHeader("user_api_key", apiKey);
                })
                .setClient(new OkClient(okHttpClient))
                .build();

        // syncPostService exists only after onCreateView; submitPost and uploadPhoto need it.
        syncPostService = restAdapter.create(SyncPostService.class);

        // Only sale and rent show the price unit.
        if (postType == 0) {
            mPriceUnitContainer.setVisibility(View.VISIBLE);
        } else if (postType == 1) {
            mPriceUnitContainer.setVisibility(View.VISIBLE);
        }

        checkBoxWidthHeight.setOnClickListener(v -> toggleWidthHeight(v));

        rbAgent.setOnCheckedChangeListener((buttonView, isChecked) -> onSaleModeToggled(buttonView, isChecked));

        rbOwner.setOnCheckedChangeListener((buttonView, isChecked) -> onRentModeToggled(buttonView, isChecked));

        rbGroupCurrencyUnitForWantToRent.setOnCheckedChangeListener((group, checkedId) -> onWantedPriceTypeChanged(group, checkedId));

        rbGroupWantedAreaUnit.setOnCheckedChangeListener((group, checkedId) -> onWantedAreaTypeChanged(group, checkedId));

        rbGroupCoBroke.setOnCheckedChangeListener((group, checkedId) -> onPropertyTypeChanged(group, checkedId));

        checkBoxAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> updateSearchButtonState(buttonView, isChecked));

        // comp_type 3 shows the category radio group for sale and wanted-to-buy; the category
        // listener may change that afterwards.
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

                // The selected category id drives the rows: the comp_type 3 radios, hidden for id
                // 4 and for rent; per-foot and per-acre prices for ids 2 to 8, cleared otherwise;
                // the floor for ids 1, 2 and 8; and bed and bath for all ids but 4. Wanted types
                // then hide the extra prices and show the radios only for type 3 with ids 1, 2 or
                // 8.
                final int catId = (int) getCategoryAdapter(PostFragment.this).getItemId(position);

                if (getTinyDb(PostFragment.this).getInt("comp_type") == 3 && getPostType(PostFragment.this) != 1) {
                    if (catId == 4) {
                        categoryRadioGroup.setVisibility(View.GONE);
                    } else {
                        categoryRadioGroup.setVisibility(View.VISIBLE);
                    }
                } else {
                    categoryRadioGroup.setVisibility(View.GONE);
                }

                if (catId == 2 || catId == 3 || catId == 4 || catId == 5 || catId == 6 || catId == 7 || catId == 8) {
                    ftPriceEditText.setVisibility(View.VISIBLE);
                    acrePriceEditText.setVisibility(View.VISIBLE);
                    layoutFtPriceLabel.setVisibility(View.VISIBLE);
                    layoutAcrePriceLabel.setVisibility(View.VISIBLE);
                    cvFtPrice.setVisibility(View.VISIBLE);
                    cvAcrePrice.setVisibility(View.VISIBLE);
                } else {

                    // Hiding also clears both fields, so values from a hidden row are not sent.
                    ftPriceEditText.setVisibility(View.GONE);
                    acrePriceEditText.setVisibility(View.GONE);
                    layoutFtPriceLabel.setVisibility(View.GONE);
                    layoutAcrePriceLabel.setVisibility(View.GONE);
                    ftPriceEditText.setText("");
                    cvFtPrice.setVisibility(View.GONE);
                    acrePriceEditText.setText("");
                    cvAcrePrice.setVisibility(View.GONE);
                }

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

                    if (getPostType(PostFragment.this) == 3 && (catId == 1 || catId == 2 || catId == 8)) {

                        categoryRadioGroup.setVisibility(View.VISIBLE);

                    } else {
                        categoryRadioGroup.setVisibility(View.GONE);
                    }

                    layoutFtPriceLabel.setVisibility(View.GONE);
                    layoutAcrePriceLabel.setVisibility(View.GONE);
                    cvFtPrice.setVisibility(View.GONE);
                    cvAcrePrice.setVisibility(View.GONE);
                }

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

                // A new township adapter for the chosen region; setting it on the spinner causes a
                // township selection.
                setTownshipAdapter(PostFragment.this, new RegionTspAdapter(
                        getActivity(),
                        Utils.getTownshipList(getTinyDb(PostFragment.this), regionData, false, true, (int) divisionAdapter.getItemId(position)))
                );

                mSpinnerTownship.setAdapter(getRegionAdapter(PostFragment.this));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSpinnerTownship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Coordinates are fetched only while the pager shows item 2.
                if (getViewPager(PostFragment.this) != null) {
                    if (getViewPager(PostFragment.this).getCurrentItem() == 2) {

                        fetchLatLong();

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (mapFragment == null) {

            lblMapDisplay.setVisibility(View.GONE);
            mapDisplayRadioGroup.setVisibility(View.GONE);
            locationTitle.setVisibility(View.GONE);

        } else {

            // The map shows only for hostels on devices where Google Play services report success.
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

        // Clears hostel choices and the video once the listeners exist.
        clearPostForm();

        mSearchOk.setOnClickListener(v -> onPostAdClick(v));

        mAddImage.setOnClickListener(v -> showPhotoPicker(v));

        mPostImage.setOnClickListener(v -> onUploadClick(v));

        mGoToDetail.setOnClickListener(v -> onGoToDetailClick(v));

        toMakeFeaturedAdsCardView.setVisibility(View.VISIBLE);

        toMakeFeaturedAdsCardView.setOnClickListener(v -> startFeaturedAds(v));

        // Holds the image picked up by a long click while it is dragged
        final Image[] selectedImage = new Image[1];

        // A long press selects the image that the drag listener moves.
        gridViewForImgUpload.setOnItemLongClickListener((parent, view, position, id) -> onImageLongClick(selectedImage, parent, view, position, id));

        gridViewForImgUpload.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int originalPosition, int currentPosition) {

                // Moves the dragged image within imagePaths: [A, B, C] with A dragged from 0 to 2
                // becomes [B, C] and then [B, C, A], keeping the upload order equal to the grid.
                if (originalPosition != currentPosition) {

                    getImagePaths(PostFragment.this).remove(selectedImage[0]);
                    getImagePaths(PostFragment.this).add(currentPosition, selectedImage[0]);

                }

            }

            @Override
            public void onDragStarted(int originalPosition) {
                gridViewForImgUpload.startEditMode();
            }
        });

        gridViewForImgUpload.setOnDropListener(() -> stopImageEditMode());

        gridViewForImgUpload.setAdapter(imageGridAdapter);

        // Extent, per-foot and per-acre prices and the video are shown for sale and rent only.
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

            // Agents post as advertiser 0 and do not see the owner and agent radios.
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

        // Bank installment applies to sale only.
        if (postType == 0) {
            bankContainer.setVisibility(View.VISIBLE);
        } else {
            bankContainer.setVisibility(View.GONE);
        }

        return rootView;
    }

    static int getCategoryPosition(PostFragment fragment) {
        return fragment.categoryPosition;
    }

    /**
     * Returns designIdsText; the hostel reports send it as hostelStructure.
     */
    static StringBuilder getTextBuilder(PostFragment fragment) {
        return fragment.designIdsText;
    }

    static double getLatitude(PostFragment fragment) {
        return fragment.latitude;
    }

    static double getLongitude(PostFragment fragment) {
        return fragment.longitude;
    }

    static String getFinishedState(PostFragment fragment) {
        return fragment.completionFlag;
    }

    static CategoryAdapter getCategoryAdapter(PostFragment fragment) {
        return fragment.categoryAdapter;
    }

    /**
     * Returns the first static detector, the one the text watchers use.
     */
    static ZawgyiDetector getZawgyiDetector() {
        return zawgyiDetector;
    }

    static void setVideoPath(PostFragment fragment, String videoPath) {
        fragment.videoPath = videoPath;
    }

    static void setTownshipAdapter(PostFragment fragment, RegionTspAdapter townshipAdapter) {
        fragment.regionAdapter = townshipAdapter;
    }

    static void setAreaAutoFill(PostFragment fragment, boolean areaAutoFill) {
        fragment.areaAutoFill = areaAutoFill;
    }

    /**
     * Writes isDesignEnabled, which isWidthEditing reads.
     */
    static void setWidthEnabled(PostFragment fragment, boolean enabled) {
        fragment.isDesignEnabled = enabled;
    }

    /**
     * Writes isAreaEnabled, which isLengthEditing reads.
     */
    static void setLengthEnabled(PostFragment fragment, boolean enabled) {
        fragment.isAreaEnabled = enabled;
    }

    /**
     * Retries the post once: callers clear canRetry first, so a second failure is reported.
     */
    static void resetForm(PostFragment fragment) {
        fragment.submitPost();
    }

    static int getPostProgress(PostFragment fragment) {
        return fragment.postProgress;
    }

    static void setPostProgress(PostFragment fragment, int postProgress) {
        fragment.postProgress = postProgress;
    }

    static int getTitleLength(PostFragment fragment) {
        return fragment.titleLength;
    }

    static void setTitleLength(PostFragment fragment, int titleLength) {
        fragment.titleLength = titleLength;
    }

    static int getTitleLastLength(PostFragment fragment) {
        return fragment.titleLastLength;
    }

    static void setTitleLastLength(PostFragment fragment, int titleLastLength) {
        fragment.titleLastLength = titleLastLength;
    }

    static int getPriceLength(PostFragment fragment) {
        return fragment.priceLength;
    }

    static void setPriceLength(PostFragment fragment, int priceLength) {
        fragment.priceLength = priceLength;
    }

    static int getPriceLastLength(PostFragment fragment) {
        return fragment.priceLastLength;
    }

    static void setPriceLastLength(PostFragment fragment, int priceLastLength) {
        fragment.priceLastLength = priceLastLength;
    }

    static int getPhoneLength(PostFragment fragment) {
        return fragment.phoneLength;
    }

    static void setPhoneLength(PostFragment fragment, int phoneLength) {
        fragment.phoneLength = phoneLength;
    }

    static int getPhoneLastLength(PostFragment fragment) {
        return fragment.phoneLastLength;
    }

    static void setPhoneLastLength(PostFragment fragment, int phoneLastLength) {
        fragment.phoneLastLength = phoneLastLength;
    }

    static int getDetailLength(PostFragment fragment) {
        return fragment.detailLength;
    }

    static void setDetailLength(PostFragment fragment, int detailLength) {
        fragment.detailLength = detailLength;
    }

    static int getDetailLastLength(PostFragment fragment) {
        return fragment.detailLastLength;
    }

    static void setDetailLastLength(PostFragment fragment, int detailLastLength) {
        fragment.detailLastLength = detailLastLength;
    }

    // Both ask again with request code 666, like the gallery branch of onPhotoSourceSelected.
    private void requestMediaPermissions() {
        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 666);
    }

    private void requestStoragePermissions() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 666);
    }

    /**
     * Runs before the language branch; it only sets the video click listeners.
     */
    private void initFormViews() {
        setupVideoButton();
        setRemoveVideoListener();
    }

    /**
     * Runs after the text watchers: bindAreaListeners, then setupMapFragment.
     */
    private void setupPostForm() {
        bindAreaListeners();
        setupMapFragment();
    }

    // The hostel choices live in fields, so a recreated view starts them over with its menus.
    private void resetInputs() {
        // Only the id lists and id texts are cleared; categoryNamesText and designNamesText are
        // rebuilt on the next OK.
        selectedCategoryIds.clear();
        selectedDesignIds.clear();
        categoryIdsText = new StringBuilder();
        designIdsText = new StringBuilder();
    }

    /**
     * Same view state as after onRemoveVideoConfirmed, except the video texts are left as they
     * are.
     */
    private void resetVideoSelection() {
        layoutVideoHint.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.GONE);
        videoPath = "";
    }
}
