/*
 * Drives one listing screen in four modes chosen by its arguments: detail, edit, copy and
 * add-photo. onCreateView maps the tab position to postType (0 sale, 1 rent, 2 hostel, 3
 * want-to-buy, 4 want-to-rent), wires the views and calls loadPost. loadPost picks the detail
 * request for that type and hands the result to onPostLoaded, which stores post and routes to
 * bindPost, fillForm or the photo grids. Nearly every later action (like, compare, contact, chat,
 * submit, upload) reads the stored post, so these actions depend on a successful load. Static
 * fields and accessors share state with the callback classes, with the home-loan overlay and with
 * the my-ads list. Callbacks check isGone before touching views.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.adapter.AgentSaleListAdapter;
import com.peltebex.peltebex.adapter.CarsAdapter;
import com.peltebex.peltebex.adapter.CategoryAdapter;
import com.peltebex.peltebex.adapter.CustomGridAdapter;
import com.peltebex.peltebex.adapter.FloorAdapter;
import com.peltebex.peltebex.adapter.MediaPagerAdapter;
import com.peltebex.peltebex.adapter.MmNameEnNameAdapter;
import com.peltebex.peltebex.adapter.RegionTspAdapter;
import com.peltebex.peltebex.adapter.TownshipPropertyAdapter;
import com.peltebex.peltebex.model.Car;
import com.peltebex.peltebex.model.CustomMediaItem;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.TalkJSUser;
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
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.peltebex.peltebex.util.VideoFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * One listing, opened by ItemDetailActivity. It shows the detail page, or for the owner the edit
 * or copy form (the new-ad form filled from the post) or the add-photo step. The tab position
 * picks the post type: 100 want-to-buy, 101 want-to-rent, hostel (tab 2 of my ads, tab 4 of the
 * public lists, or 28), rent (tab 1, and tabs 4 and 6 of my ads), otherwise sale.
 */
public class ItemDetailFragment extends BaseFragment {
  /**
   * One detector shared by all instances; fillForm passes it to Utils.loadRoomList, and the
   * callbacks reach it through getZawgyiDetector.
   */
  private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

  /** The app bar hidden while the home-loan calculator is open on top of this screen. */
  public static AppBarLayout sharedAppBarLayout;
  /**
   * Set by openHomeLoanCalculator; reset reads it to choose between popping the calculator and
   * finishing.
   */
  public static boolean homeLoanOpened = false;
  /**
   * Result for OwnPostFragment: resultPostId holds the my-ads page (tab position), resultTitle
   * the post id, currentPosition 1 replaces that post with currentPost.
   */
  public static boolean hasResult = false;
  public static int resultPostId;
  public static int currentPosition = 0;
  public static String resultTitle = "";
  public static Post currentPost;

  ZgToast toast;

  RelativeLayout layoutAgentSale, layoutTownshipProperties, layoutCars, mPostPhotoView;
  ZawgyiTextViewWithBold txtAgentSaleTitle, txtTownshipPropertyTitle, txtCarsTitle, txtContinueToRead,
      mTitle, mSinceTime, mViewCount, mPostId, mPostType, mPostRegion, mPostTownship, mPostPrice,
      mPostBedroom, mPostBathroom, mPostCondition, mPostNewLaunch, mPostNewLaunchDate, labelDetailDesc,
      postPercentage, agentName, txtAgentFeatured, txtAgentPremium, postDesign, reference, lblLocation,
      mPostFtPrice, mPostAcrePrice, tvFtBindPrice, tvAcreBindPrice, txtPostFloor, viewAreaData,
      viewPostedData, tvStrExtent, tvBindPrice, bankInstallment, tvWantedAdPhLbl, tvCoBrokeValueStr,
      tvBindWantedPrice, tvVideo, tvVideoSize, tvVideoDuration;
  RecyclerView rvAgentSale, rvTownshipProperty, rvCars;
  AppCompatImageView imgVideoFullscreen, ivRemoveVideo;
  Toolbar mToolbar;
  LinearLayout mCardInfo, mPostNewLaunchDateContainer, mCompletionDate, mLaunchTypeContainer,
      postDesignContainer, likeAndShareContainer, finishedOrNewContainer, bedContainer, bathContainer,
      postBedAndBathContainer, layoutFtPriceLabel, layoutAcrePriceLabel, viewAreaContainer,
      viewPostedContainer, postedContainer, extentContainer, widthHeightContainer, areaContainer,
      layoutExtent, bankContainer, linearContactLikeShare, linearCoBrokeInDetail, linearPostNumberStr,
      linearFloorInDetail, linearAdQualityBar, linearPriceLbl, linearPrice, linearWantedPriceLbl,
      linearWantedPrice, linearForLWantedExtent, linearCoBroke, linearCurrencyUnitForWantToRent,
      layoutHomeLoanCalAndApp, layoutLikeIconAndCount, layoutMainView, layoutCvCompare, layoutShareCard,
      layoutCvReport;
  ZawgyiTextView mPostDescription, lblCompletionTitle, mPriceTitle, okTextView, mEmptyView, mPostPriceTitle,
      txtPostId, finishedBuildingTitle, txtPostType, txtPostRegion, txtPostTownship, txtPostCondition,
      txtPostBedroom, txtPostBathroom, postQualityTitle, postPhotoPercentage, postQualityTitle2,
      txtPostDesign, lblPostTitle, lblSearchCategory, lblSaleCondition, lblBedRoom, lblBathRoom,
      lblStateDivision, lblTownship, lblContactPh, lblDetailDesc, lblCompletionDate, hostelCategoryMenu,
      hostelDesignMenu, locationTitle, hostelDesign, lblMapDisplay, ftPriceTitle, acrePriceTitle,
      ftPriceLabel, acrePriceLabel, numberPostPhotos, lblPostFloor, viewArea, viewPosted, txtPost, txtExtent,
      txtWidth, txtHeight, txtArea, tvAdsStatus, tvLblExtent, txtBankInstallment, tvLblTitleEng, tvLblFloor,
      tvPostDetailEngLbl, tvStrToUploadImage, tvAdTitleCount, tvWantedAdPh, tvWantedPriceLbl,
      tvPriceMinLblEng, tvPriceMinLbl_or_ToPriceMaxLblEng, tvPriceMaxLbl, tvWantedAreaUnitLbl,
      tvWantedAreaLbl, tvAreaMinLblEng, tvAreaMinLblOrAreaMaxLblEng, tvAreaMaxLbl, tvCoBrokeLbl,
      tvCurrencyUnitLbl, tvHomeLoanCal, tvHomeLoanApp, tvLikeBtn, tvFeaturedAd, tvChooseImg, tvAddImg,
      tvMyAd, tvMakeFeaturedAd, tvBumpedStatus, tvVideoLabel, tvVideoHint;
  FrameLayout mProgressView, frameLayoutFabChatAndPh;
  NestedScrollView mStickyScroll;
  ZawgyiEditText mSaleTitleEdit, mSaleEngTitleEdit, mSalePriceEdit, mSalePhoneEdit, mSaleDetailEdit,
      mSaleDetailEngEdit, acrePriceEditText, ftPriceEditText, lengthEditText, widthEditText, areaEditText,
      edtPriceMin, edtPriceMax, edtAreaMin, edtAreaMax;
  Spinner mSpinnerCategory, mSpinnerCondition, mBedSpinner, mBathSpinner, mSpinnerDivision, mSpinnerTownship,
      mPriceSpinner, mCompletionYearSpinner, mCompletionMonthSpinner, spinnerFloor, spinnerAreaUnit;
  MaterialCardView mSearchOk, fabChat, fabPhone, cvHomeLoanCal, cvHomeLoanApp, cvCompare, likeCard,
      cvLikeCount, shareCard, cvReport, cvVideo, toMakeFeaturedAdsCardView;
  ScrollView mPostScroll;
  RadioGroup categoryRadioGroup, mapDisplayRadioGroup, rbGroup, rbGroupWantedAreaUnit, rbGroupCoBroke,
      rbGroupCurrencyUnitForWantToRent;
  ZawgyiRB mFinishedBuilding, mUnFinishedBuilding, mapDisplayOnRB, mapDisplayOffRB, rbAgent, rbOwner,
      rbNoBank, rbYesBank, rbWantedSqFt, rbWantedAcre, rbCoBrokeYes, rbCoBrokeNo, rbKyatForWantToRent,
      rbDollarForWantToRent;
  CardView mPriceUnitContainer, mAddImage, mGoToDetail, agencyCardView, cardViewTitleEngEdit,
      cardViewDescriptionEng, cardViewInfo, mapCardView, cardViewHostelDesign, cardViewSpinnerCondition,
      postImage, cvAdsStatus, cvFtPrice, cvAcrePrice, cvFloor, cvWantedAdContactPh;
  ProgressBar progressBarForPost, progressBarForPhoto;
  ImageView agentPhoto, imageViewPhoneVisible;
  WebView webView;
  CollapsingToolbarLayout collapsingToolbarLayout;
  AppBarLayout appBarLayout;
  DynamicGridView gridViewForImg, afterGridViewForImgUpload;
  ZawgyiCheckBox checkBoxWidthHeight, checkBoxArea;
  TextView tvLikeCount;
  TabLayout tabLayoutVideoAndImage;
  ViewPager viewPagerVideoAndImage;
  ConstraintLayout layoutVideoHint, layoutVideo;

  /**
   * tabPosition and postId come from the arguments, and postType is derived from them in
   * onCreateView. postType indexes the arrays in typeCode and showMedia, so it must stay between 0
   * and 4. intValueToDo 1100 means a like is pending after login.
   */
  private int tabPosition, postId, postType, intValueToDo;
  /**
   * ownPost hides the contact, report and compare parts. The three mode flags choose the screen in
   * showMode; edit and copy win over add-photo in onPostLoaded.
   */
  private boolean ownPost, editMode, copyMode, addPhotoMode, english;
  private String whereFrom;
  private TinyDB tinyDb;
  private SyncPostService service;
  private Unbinder unbinder;
  private Post post;
  /**
   * Nothing in this class uses it except getLastResumeTime and setLastResumeTime.
   */
  private long lastResumeTime = 0;
  /**
   * True only for posts of other users; the callbacks read it through shouldShowViewBalance.
   */
  private boolean showViewBalance;
  /**
   * Set in bindPost for wanted ads and empty otherwise.
   */
  private String phoneLabel = "";
  /**
   * Path of a video picked in the form. Empty means no new video, so submitForm sends null for the
   * video part; the field is cleared after a successful submit.
   */
  private String tempVideoPath = "";
  private MediaPagerAdapter mediaAdapter;
  /**
   * Raw region data loaded in fillForm. The division listener filters townships from it, so it
   * must be set before that listener fires.
   */
  private ArrayList regions;
  private RegionTspAdapter divisionAdapter, townshipAdapter;
  private CategoryAdapter categoryAdapter;
  private FloorAdapter floorAdapter;
  private MmNameEnNameAdapter roomAdapter;
  /**
   * Photos picked but not yet uploaded. uploadPhotos takes them from index 0 and moves each into
   * uploadedPhotos; the two lists together cap the picker at 20.
   */
  private final ArrayList<Image> photos = new ArrayList<>();
  private final ArrayList<Image> uploadedPhotos = new ArrayList<>();
  /**
   * Comma-separated 1-based ids, for example "1,3"; an empty string means none chosen.
   */
  private String hostelTypeIds = "", hostelDesignIds = "";
  /**
   * Shared by submitForm and uploadPhotos; their callbacks dismiss it.
   */
  private ProgressDialog progressDialog;

  public static ItemDetailFragment newInstance(int tabPosition, int postId, boolean ownPost, boolean hideViewCount,
      boolean userEditStatus, boolean userCopyStatus, boolean userAddPhotoStatus, int intValueToDo, String whereFrom,
      boolean imhNotiClick, boolean imhNotiEng) {
    // These keys are the ones onCreateView reads back.
    Bundle args = new Bundle();
    args.putInt("tab_position", tabPosition);
    args.putInt("post_id", postId);
    args.putBoolean("own_post", ownPost);
    args.putBoolean("hide_view_count", hideViewCount);
    args.putBoolean("user_edit_status", userEditStatus);
    args.putBoolean("user_copy_status", userCopyStatus);
    args.putBoolean("user_add_photo_status", userAddPhotoStatus);
    args.putInt("int_value_to_do", intValueToDo);
    args.putString("where_from", whereFrom);
    args.putBoolean("imh_noti_click", imhNotiClick);
    args.putBoolean("imh_noti_eng", imhNotiEng);
    ItemDetailFragment fragment = new ItemDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  // Accessors used by AddFavoriteCallback, RemoveFavoriteCallback, PhoneClickCallback and
  // VideoDeleteCallback.
  static long getLastResumeTime(ItemDetailFragment fragment) {
    return fragment.lastResumeTime;
  }

  static void setLastResumeTime(ItemDetailFragment fragment, long time) {
    fragment.lastResumeTime = time;
  }

  static ZawgyiDetector getZawgyiDetector() {
    return zawgyiDetector;
  }

  /** Keeps the post and puts "You" at the head of the likers, or takes it out. */
  static void setPostFavorite(ItemDetailFragment fragment, Post post, boolean favorite) {
    // For example, likers {"You", "x"} with favorite false become {"x"}, and with favorite true
    // stay {"You", "x"}. Any "You", in any letter case, is dropped before a single one is put
    // first.
    post.setFavoriteStatus(favorite);
    List<String> people = new ArrayList<>();
    if (favorite) people.add("You");
    if (post.getPeopleWhoLike() != null)
      for (String name : post.getPeopleWhoLike()) if (!name.equalsIgnoreCase("You")) people.add(name);
    post.setPeopleWhoLike(people.toArray(new String[0]));
    // Replaces the fragment's post so that later taps see the new favourite status.
    fragment.post = post;
  }

  /** Redraws the like row of the post. */
  static void showPost(ItemDetailFragment fragment, Post post) {
    fragment.showLikes(post);
  }

  static boolean shouldShowViewBalance(ItemDetailFragment fragment) {
    return fragment.showViewBalance;
  }

  /** The label of the wanted ad's phone row. */
  static String getLastImagePath(ItemDetailFragment fragment) {
    return fragment.phoneLabel;
  }

  /** Keeps the revealed number, so the call button can dial it. */
  static void applyText(ItemDetailFragment fragment, String contact) {
    fragment.post.setPostContact(contact);
  }

  static void setTempVideoPath(ItemDetailFragment fragment, String path) {
    fragment.tempVideoPath = path;
  }

  static Post getPost(ItemDetailFragment fragment) {
    return fragment.post;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_item_detail, container, false);
    unbinder = ButterKnife.bind(this, view);
    // requireArguments throws when the fragment was created without arguments.
    Bundle args = requireArguments();
    tabPosition = args.getInt("tab_position");
    postId = args.getInt("post_id");
    ownPost = args.getBoolean("own_post");
    editMode = args.getBoolean("user_edit_status");
    copyMode = args.getBoolean("user_copy_status");
    addPhotoMode = args.getBoolean("user_add_photo_status");
    intValueToDo = args.getInt("int_value_to_do");
    whereFrom = args.getString("where_from");
    // Worked cases: tab 2 gives hostel only for own posts; public tab 4 is hostel while own tab 4
    // or 6 is rent; tab 0 is sale. The hostel check runs before the rent one, so own tab 2 never
    // reaches the rent branch.
    if (tabPosition == 100) postType = 3;
    else if (tabPosition == 101) postType = 4;
    else if (tabPosition == 28 || tabPosition == (ownPost ? 2 : 4)) postType = 2;
    else if (tabPosition == 1 || (ownPost && (tabPosition == 4 || tabPosition == 6))) postType = 1;
    else postType = 0;

    tinyDb = new TinyDB(requireContext());
    // A link or notification decides the language, otherwise the saved setting does
    english = args.getBoolean("imh_noti_click") ? args.getBoolean("imh_noti_eng") : Utils.isEnglishCulture(tinyDb);
    service = Utils.createSyncPostService(tinyDb);
    // The view-balance flag is set only for posts of other users.
    showViewBalance = !ownPost;

    AppCompatActivity activity = (AppCompatActivity) requireActivity();
    activity.setSupportActionBar(mToolbar);
    if (activity.getSupportActionBar() != null) activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The title names the mode: edit wins over copy, and copy wins over add-photo; detail mode
    // gets a single space.
    collapsingToolbarLayout.setTitle(editMode ? str(R.string.edit, R.string.edit_mm) : copyMode
        ? str(R.string.copy_post, R.string.copy_post_mm) : addPhotoMode ? str(R.string.add_photo, R.string.add_photo_mm) : " ");
    mViewCount.setVisibility(args.getBoolean("hide_view_count") ? View.GONE : View.VISIBLE);
    tabLayoutVideoAndImage.setVisibility(View.GONE);
    setLabels();

    likeCard.setOnClickListener(v -> toggleFavorite());
    shareCard.setOnClickListener(v -> sharePost());
    cvReport.setOnClickListener(v -> showReportDialog());
    cvCompare.setOnClickListener(v -> addToCompare());
    fabPhone.setOnClickListener(v -> showContactDialog());
    fabChat.setOnClickListener(v -> openChat());
    imageViewPhoneVisible.setOnClickListener(v -> revealWantedAdPhone());
    cvHomeLoanCal.setOnClickListener(v -> openHomeLoanCalculator());
    cvHomeLoanApp.setOnClickListener(v -> openHomeLoanApplication());
    agencyCardView.setOnClickListener(v -> openAgent());
    // Removes the 8-line cap set in bindPost and hides the button until the next bind.
    txtContinueToRead.setOnClickListener(v -> {
      mPostDescription.setMaxLines(Integer.MAX_VALUE);
      txtContinueToRead.setVisibility(View.GONE);
    });
    mSearchOk.setOnClickListener(v -> submitForm());
    mAddImage.setOnClickListener(v -> pickPhotos());
    postImage.setOnClickListener(v -> uploadPhotos());
    // Leaves add-photo mode and loads again, so the detail page shows the server's photo list with
    // the new uploads.
    mGoToDetail.setOnClickListener(v -> {
      addPhotoMode = false;
      loadPost();
    });
    // Request code 25 sends the picked video to onActivityResult.
    cvVideo.setOnClickListener(v -> startActivityForResult(
        Intent.createChooser(new Intent(Intent.ACTION_PICK).setType("video/*"), "Select Video"), 25));
    ivRemoveVideo.setOnClickListener(v -> removeVideo());
    hostelCategoryMenu.setOnClickListener(v -> chooseHostelItems(true));
    hostelDesignMenu.setOnClickListener(v -> chooseHostelItems(false));
    checkBoxWidthHeight.setOnCheckedChangeListener((b, checked) -> widthHeightContainer.setVisibility(checked ? View.VISIBLE : View.GONE));
    checkBoxArea.setOnCheckedChangeListener((b, checked) -> areaContainer.setVisibility(checked ? View.VISIBLE : View.GONE));
    mFinishedBuilding.setOnCheckedChangeListener((b, checked) -> mCompletionDate.setVisibility(checked ? View.GONE : View.VISIBLE));
    // Each division pick rebuilds the township list for that division and tries to reselect the
    // post's township. If the township is not in the new list, select leaves the spinner's
    // default. This listener relies on post and regions, which fillForm sets before the division
    // adapter.
    mSpinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        townshipAdapter = new RegionTspAdapter(getActivity(),
            Utils.getTownshipList(tinyDb, regions, false, true, (int) divisionAdapter.getItemId(position)));
        mSpinnerTownship.setAdapter(townshipAdapter);
        select(mSpinnerTownship, Utils.findRegionTspPosition(townshipAdapter, post.getPostTownshipInteger()));
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // The first load runs here; the go-to-detail card runs it again.
    loadPost();
    return view;
  }

  @Override public void onPause() {
    super.onPause();
    // Stops playback when the screen leaves the foreground; the player itself is released in
    // onDestroyView.
    if (mediaAdapter != null) mediaAdapter.pauseAll();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (mediaAdapter != null) mediaAdapter.releasePlayer();
    // After unbinding, the view fields are no longer valid; late callbacks avoid them through
    // isGone.
    if (unbinder != null) unbinder.unbind();
  }

  /** ItemDetailActivity sends back presses here: close the calculator, else the screen. */
  @Override public void reset() {
    if (homeLoanOpened) {
      // Popping removes the calculator, and this fragment's hidden view is shown again.
      getParentFragmentManager().popBackStack();
      requireView().setVisibility(View.VISIBLE);
    } else if (getActivity() != null) {
      getActivity().finish();
    }
  }

  private boolean isGone() {
    // True when a late reply must not touch views: there is no activity, it is finishing, or the
    // view is destroyed.
    return getActivity() == null || getActivity().isFinishing() || getView() == null;
  }

  private String str(int englishRes, int myanmarRes) {
    // The english flag, fixed in onCreateView, chooses between the English resource and the
    // Myanmar one passed through Utils.toDisplayText.
    return english ? getString(englishRes) : Utils.toDisplayText(getString(myanmarRes));
  }

  private void label(TextView view, int englishRes, int myanmarRes) {
    // The string is parsed as HTML, so any markup in the resources is rendered rather than shown
    // as text.
    view.setText(Html.fromHtml(str(englishRes, myanmarRes)));
  }

  private static void show(boolean visible, View... views) {
    for (View view : views) view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private static String text(TextView view) {
    return view.getText().toString().trim();
  }

  private static void select(Spinner spinner, int position) {
    // An out-of-range position, such as -1 from a failed lookup, leaves the spinner's current
    // choice.
    if (position >= 0 && position < spinner.getAdapter().getCount()) spinner.setSelection(position);
  }

  private static String number(Double value) {
    // For example, 1200.0 gives "1200", 12.5 gives "12.5", and null, 0 or a negative value give
    // "", which leaves the field blank.
    return value == null || value <= 0 ? "" : (value % 1 == 0 ? String.valueOf(value.longValue()) : String.valueOf(value));
  }

  /** Server type of the post: 2 sale, 1 rent, 28 hostel; wanted ads 1 buy, 2 rent. */
  private int typeCode() {
    // Indexed by postType; for example, hostel (2) gives 28 and want-to-rent (4) gives 2.
    return new int[]{2, 1, 28, 1, 2}[postType];
  }

  private void setLabels() {
    // Set once from the english flag; detail rows and form rows share the same string pairs.
    label(lblPostTitle, R.string.post_title, R.string.post_title_uni);
    label(lblSearchCategory, R.string.property_category, R.string.property_category_uni);
    label(txtPostType, R.string.property_category, R.string.property_category_uni);
    label(mPriceTitle, R.string.price, R.string.price_uni);
    label(mPostPriceTitle, R.string.price, R.string.price_uni);
    label(lblSaleCondition, R.string.post_furnished_title, R.string.post_furnished_title_uni);
    label(txtPostCondition, R.string.post_furnished_title, R.string.post_furnished_title_uni);
    label(lblBedRoom, R.string.post_bed, R.string.post_bed_uni);
    label(txtPostBedroom, R.string.post_bed, R.string.post_bed_uni);
    label(lblBathRoom, R.string.post_bathroom, R.string.post_bathroom_uni);
    label(txtPostBathroom, R.string.post_bathroom, R.string.post_bathroom_uni);
    label(lblStateDivision, R.string.state_division, R.string.state_division_uni);
    label(txtPostRegion, R.string.state_division, R.string.state_division_uni);
    label(lblTownship, R.string.post_province, R.string.post_province_uni);
    label(txtPostTownship, R.string.post_province, R.string.post_province_uni);
    label(lblContactPh, R.string.phone, R.string.phone_uni);
    label(lblDetailDesc, R.string.post_detail, R.string.post_detail_uni);
    label(labelDetailDesc, R.string.post_detail, R.string.post_detail_uni);
    label(lblCompletionDate, R.string.post_completion, R.string.post_completion_uni);
    label(lblCompletionTitle, R.string.post_completion, R.string.post_completion_uni);
    label(tvLblFloor, R.string.post_floor, R.string.post_floor_uni);
    label(lblPostFloor, R.string.post_floor, R.string.post_floor_uni);
    label(txtExtent, R.string.property_extent, R.string.property_extent_uni);
    label(tvLblExtent, R.string.property_extent, R.string.property_extent_uni);
    label(viewArea, R.string.post_extent_area, R.string.post_extent_area_uni);
    label(txtBankInstallment, R.string.bank_installment, R.string.bank_installment_uni);
    label(txtPost, R.string.post, R.string.post_uni);
    label(viewPosted, R.string.post, R.string.post_uni);
    label(rbAgent, R.string.agent, R.string.agent_uni);
    label(rbOwner, R.string.owner, R.string.owner_uni);
    label(rbYesBank, R.string.post_bank_installment_yes, R.string.post_bank_installment_yes_uni);
    label(rbNoBank, R.string.post_bank_installment_no, R.string.post_bank_installment_no_uni);
    label(mFinishedBuilding, R.string.post_completion_complete_mode, R.string.post_completion_complete_mode_uni);
    label(mUnFinishedBuilding, R.string.post_completion_incomplete_mode, R.string.post_completion_incomplete_mode_uni);
    label(checkBoxWidthHeight, R.string.sf_width_height, R.string.sf_width_height_uni);
    label(checkBoxArea, R.string.post_extent_area, R.string.post_extent_area_uni);
    label(txtWidth, R.string.post_extent_width, R.string.post_extent_width_uni);
    label(txtHeight, R.string.post_extent_height, R.string.post_extent_height_uni);
    label(txtArea, R.string.post_extent_area, R.string.post_extent_area_uni);
    label(ftPriceLabel, R.string.property_price_per_square_ft, R.string.uni_price_per_ft_nj);
    label(acrePriceLabel, R.string.property_price_per_acre, R.string.uni_price_per_acre_nj);
    label(tvLblTitleEng, R.string.label_english_title, R.string.label_english_title_uni);
    label(lblMapDisplay, R.string.lbl_map_location_display, R.string.lbl_map_location_display_uni);
    label(lblLocation, R.string.location, R.string.location_myanmar);
    label(hostelDesign, R.string.hostel_design_menu_en, R.string.hostel_design_menu_my);
    label(tvVideoHint, R.string.remove_video_hint, R.string.remove_video_hint_zawgyi);
    label(txtPostId, R.string.ref_id, R.string.post_ref_id);
    label(okTextView, R.string.post_ok, R.string.post_ok_uni);
    label(tvAddImg, R.string.add_photo, R.string.add_photo_mm);
    label(tvChooseImg, R.string.photo_title, R.string.photo_title_uni);
  }

  /** Shows the part of the screen for the current mode. */
  private void showMode() {
    boolean form = editMode || copyMode;
    // Detail mode shows the page and the media pager; the chat and phone buttons also require a
    // post of another user.
    show(!form && !addPhotoMode, mStickyScroll, viewPagerVideoAndImage);
    show(!form && !addPhotoMode && !ownPost, frameLayoutFabChatAndPh);
    show(form, mPostScroll);
    show(addPhotoMode, mPostPhotoView);
  }

  private void loadPost() {
    // Everything is hidden first, so only the progress view shows until onPostLoaded or
    // onLoadFailed runs.
    mProgressView.setVisibility(View.VISIBLE);
    show(false, mEmptyView, mStickyScroll, mPostScroll, mPostPhotoView, frameLayoutFabChatAndPh);
    // Wanted ads come back as a PostResponse with a success flag; the other types come back as raw
    // JSON with the post under "post".
    if (postType >= 3) {
      Callback<PostResponse> callback = new Callback<PostResponse>() {
        @Override public void success(PostResponse postResponse, Response response) {
          if (isGone()) return;
          // Anything other than success 1 counts as not found; the error message is passed on when
          // present.
          boolean ok = postResponse != null && postResponse.getSuccess() != null && postResponse.getSuccess() == 1;
          // No JsonObject is passed for wanted ads, so showRelatedPosts finds no related lists for
          // them.
          onPostLoaded(ok ? postResponse.getPostObj() : null, postResponse == null ? null : postResponse.getErrormsg(), null);
        }

        @Override public void failure(RetrofitError error) {
          onLoadFailed(error);
        }
      };
      if (postType == 3) service.getBuyDetailItem(postId, Utils.getCultureSuffix(tinyDb), callback);
      else service.getWantToRentDetailItem(postId, Utils.getCultureSuffix(tinyDb), callback);
    } else {
      Callback<JsonObject> callback = new Callback<JsonObject>() {
        @Override public void success(JsonObject result, Response response) {
          if (isGone()) return;
          // A missing or non-object "post" is treated as not found.
          boolean ok = result != null && result.has("post") && result.get("post").isJsonObject();
          onPostLoaded(ok ? new Gson().fromJson(result.get("post"), Post.class) : null,
              result != null && result.has("error_msg") ? result.get("error_msg").getAsString() : null, result);
        }

        @Override public void failure(RetrofitError error) {
          onLoadFailed(error);
        }
      };
      // The hostel call takes the id as a String; the others take an int.
      if (postType == 0) service.getSaleDetailItem(postId, callback);
      else if (postType == 1) service.getRentDetailItem(postId, callback);
      else service.hostelDetail(String.valueOf(postId), callback);
    }
  }

  private void onLoadFailed(RetrofitError error) {
    if (isGone()) return;
    mProgressView.setVisibility(View.GONE);
    mEmptyView.setVisibility(View.VISIBLE);
    // The id, tab and origin go with the error report to show which load failed.
    JsonObject params = new JsonObject();
    params.addProperty("postId", postId);
    params.addProperty("tabPosition", tabPosition);
    params.addProperty("whereFrom", whereFrom);
    Utils.handleRetrofitError(getActivity(), error, "Detailed Item (ItemDetailFragment)", params);
  }

  private void onPostLoaded(Post loaded, String errorMessage, JsonObject result) {
    mProgressView.setVisibility(View.GONE);
    // A null post shows the empty view, with the server's message when there is one, and leaves
    // post as it was.
    if (loaded == null) {
      mEmptyView.setVisibility(View.VISIBLE);
      if (errorMessage != null) mEmptyView.setText(Html.fromHtml(Utils.toDisplayText(errorMessage)));
      return;
    }
    post = loaded;
    showMode();
    // When several mode flags are set, edit and copy take precedence over add-photo.
    if (editMode || copyMode) {
      fillForm(loaded);
    } else if (addPhotoMode) {
      showPhotoGrids();
    } else {
      bindPost(loaded, result);
      // 1100: back from logging in to like this post.
      if (intValueToDo == 1100 && !loaded.getFavoriteStatus()) {
        intValueToDo = 0;
        toggleFavorite();
      }
    }
  }

  private void bindPost(Post p, JsonObject result) {
    boolean wanted = postType >= 3;
    // The English title and description are used only when english is set and the English text is
    // non-empty; otherwise the Myanmar text is used.
    String title = english && p.getPostTitleEng() != null && !p.getPostTitleEng().isEmpty() ? p.getPostTitleEng() : p.getPostTitle();
    String description = english && p.getPostDescriptionEng() != null && !p.getPostDescriptionEng().isEmpty()
        ? p.getPostDescriptionEng() : p.getPostDescription();
    mTitle.setText(Html.fromHtml(Utils.toDisplayText(title)));
    mSinceTime.setText(Utils.toDisplayText(p.getPostPostedOn()));
    mViewCount.setText(p.getPostViewCount() + " " + getString(R.string.label_h_view_count));
    mPostId.setText(p.getPostAdNumber());
    mPostType.setText(Utils.toDisplayText(p.getPostTypeName()));
    mPostRegion.setText(Utils.toDisplayText(p.getPostRegionName()));
    mPostTownship.setText(Utils.toDisplayText(p.getPostTownshipName()));
    mPostPrice.setText(Html.fromHtml(Utils.toDisplayText(p.getPostPrice())));
    mPostBedroom.setText(Utils.toDisplayText(p.getPostBedroom()));
    mPostBathroom.setText(Utils.toDisplayText(p.getPostBathroom()));
    mPostCondition.setText(Utils.toDisplayText(p.getPostFurnished()));
    mPostNewLaunch.setText(Utils.toDisplayText(p.getPostNewLaunchStr()));
    mPostNewLaunchDate.setText(Utils.toDisplayText(p.getPostNewLaunchDateStr()));
    txtPostFloor.setText(Utils.toDisplayText(p.getFloorName()));
    viewAreaData.setText(Utils.toDisplayText(p.getAreaStr()));
    viewPostedData.setText(Utils.toDisplayText(p.getAdvertiserStr()));
    tvStrExtent.setText(Utils.toDisplayText(p.getWidthLenthStr()));
    mPostFtPrice.setText(Utils.toDisplayText(p.getPostSqftPrice()));
    mPostAcrePrice.setText(Utils.toDisplayText(p.getPostAcrePrice()));
    bankInstallment.setText(Utils.toDisplayText(p.getBankInstallmentText()));
    tvCoBrokeValueStr.setText(Utils.toDisplayText(p.getCoBrokeStr()));
    mPostDescription.setText(Html.fromHtml(Utils.toDisplayText(description)));
    mPostDescription.setMaxLines(8);
    // The line count is known only after layout, so the check is posted; 8 or more lines shows the
    // continue button.
    mPostDescription.post(() -> show(mPostDescription.getLineCount() >= 8, txtContinueToRead));
    show(!isEmpty(p.getPostNewLaunchDateStr()), mPostNewLaunchDateContainer);
    show(!isEmpty(p.getFloorName()), linearFloorInDetail);
    show(!isEmpty(p.getAreaStr()), viewAreaContainer);
    show(!isEmpty(p.getAdvertiserStr()), viewPostedContainer);
    show(!isEmpty(p.getWidthLenthStr()), layoutExtent);
    // Prices per square foot and per acre show only when they are positive.
    show(p.getPostSqftPriceInteger() != null && p.getPostSqftPriceInteger() > 0, mPostFtPrice, ftPriceTitle);
    show(p.getPostAcrePriceInteger() != null && p.getPostAcrePriceInteger() > 0, mPostAcrePrice, acrePriceTitle);
    show(postType == 0 && !isEmpty(p.getBankInstallmentText()), bankInstallment);
    show(postType == 2, postDesignContainer);
    // Hostels show type and design names instead of the bed, bath and completion rows.
    show(postType != 2, postBedAndBathContainer, finishedOrNewContainer);
    if (postType == 2) {
      postDesign.setText(hostelNames(p.getPostHostelType(), true));
      txtPostDesign.setText(hostelNames(p.getPostHostelDesign(), false));
    }
    // Wanted ads show a price range and a masked phone row in place of the price and the call
    // button.
    show(wanted, linearCoBrokeInDetail, linearWantedPrice, cvWantedAdContactPh);
    show(!wanted, linearPrice, fabPhone);
    // Compare appears only for other users' sale and rent posts.
    show(!wanted && !ownPost && postType != 2, layoutCvCompare);
    show(!ownPost, layoutCvReport);
    show(postType == 0, layoutHomeLoanCalAndApp);
    show(p.getPostFeaturedAdStatus() == 1, tvFeaturedAd);
    if (wanted) {
      tvBindWantedPrice.setText(Utils.formatPriceRange(tinyDb, p.getPriceMin(), p.getPriceMax()));
      phoneLabel = str(R.string.phone, R.string.phone_uni);
      tvWantedAdPhLbl.setText(phoneLabel);
      // Other viewers see click_to_show; revealWantedAdPhone checks for exactly this text before
      // fetching the number.
      tvWantedAdPh.setText(ownPost ? p.getPostContact() : getString(R.string.click_to_show));
    }

    // Agent card
    show(p.getPostedByAgent() == 1, agencyCardView);
    if (p.getPostedByAgent() == 1) {
      agentName.setText(Html.fromHtml(Utils.toDisplayText(p.getAgencyName())));
      show(!isEmpty(p.getAgencyRankString()), txtAgentPremium);
      txtAgentPremium.setText(Utils.toDisplayText(p.getAgencyRankString()));
      show(p.getAgencyHasProfilePic() == 1, agentPhoto);
      if (p.getAgencyHasProfilePic() == 1) Glide.with(this).load(p.getAgencyProfilePicPath()).into(agentPhoto);
    }

    // Hostel location map
    boolean map = postType == 2 && p.getMapDisplay() == 1 && !isEmpty(p.getPostLocationLat());
    show(map, mapCardView);
    if (map) {
      // JavaScript is enabled for the map page, and the WebViewClient keeps page loads inside this
      // WebView.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebViewClient(new WebViewClient());
      webView.loadUrl("http://maps.google.com/maps?q=" + p.getPostLocationLat() + "," + p.getPostLocationLong() + "&z=16");
    }

    showMedia(p);
    showLikes(p);
    showRelatedPosts(result);
    // Cars are fetched only for sale, rent and hostel posts.
    if (!wanted) loadCars();
  }

  private static boolean isEmpty(String s) {
    return s == null || s.trim().isEmpty();
  }

  /** Names of comma-separated 1-based hostel type or design ids. */
  private String hostelNames(String ids, boolean types) {
    String[] names = getResources().getStringArray(types ? (english ? R.array.hostel_types : R.array.hostel_types_mm)
        : (english ? R.array.hostel_design : R.array.hostel_design_mm));
    StringBuilder builder = new StringBuilder();
    // For example, "1,3" with three names gives names[0] + ", " + names[2]; blank ids and ids
    // above the array length are skipped.
    if (ids != null) for (String id : ids.split(",")) {
      if (id.trim().isEmpty() || Integer.parseInt(id.trim()) > names.length) continue;
      builder.append(builder.length() > 0 ? ", " : "").append(Utils.toDisplayText(names[Integer.parseInt(id.trim()) - 1]));
    }
    return builder.toString();
  }

  /** Video first, then the photos; a tap on the video or a photo opens it full screen. */
  private void showMedia(Post p) {
    ArrayList<CustomMediaItem> items = new ArrayList<>();
    final boolean hasVideo = !isEmpty(p.getPostVideo());
    // The video, when present, takes slot 0 and shifts each photo by one; the click listener
    // undoes that shift.
    if (hasVideo) items.add(new CustomMediaItem(p.getPostVideo(), true));
    final ArrayList<String> urls = p.getPostPhotos() == null ? new ArrayList<>() : new ArrayList<>(p.getPostPhotos());
    for (String url : urls) items.add(new CustomMediaItem(url, false));
    show(!items.isEmpty(), viewPagerVideoAndImage);
    // On a reload, the old adapter's player is released before the adapter is replaced.
    if (mediaAdapter != null) mediaAdapter.releasePlayer();
    mediaAdapter = new MediaPagerAdapter(requireActivity(), items, imgVideoFullscreen);
    mediaAdapter.setOnItemClickListener(position -> {
      if (hasVideo && position == 0) {
        startActivity(new Intent(getActivity(), Media3ExoPlayerActivity.class).putExtra("video_url", p.getPostVideo())
            .putExtra("post_id_with_type", new String[]{"S-", "R-", "H-", "", ""}[postType] + p.getPostId()));
        return;
      }
      Intent intent = new Intent(getActivity(), SliderImageActivity.class);
      intent.putExtra("sliderImgUrl", urls);
      // For example, with a video, pager position 2 opens the slider at photo index 1.
      intent.putExtra("currentPos", hasVideo ? position - 1 : position);
      startActivity(intent);
    });
    viewPagerVideoAndImage.setAdapter(mediaAdapter);
  }

  /** Like icon and the count of people who like the post. */
  private void showLikes(Post p) {
    // mutate gives this drawable its own state, so the tint does not spread to other uses of
    // ic_like.
    Drawable like = ContextCompat.getDrawable(requireContext(), R.drawable.ic_like).mutate();
    like.setColorFilter(ContextCompat.getColor(requireContext(), p.getFavoriteStatus() ? R.color.pinky_red : R.color.primary_blue),
        PorterDuff.Mode.SRC_IN);
    tvLikeBtn.setCompoundDrawablesWithIntrinsicBounds(like, null, null, null);
    int count = p.getPeopleWhoLike() == null ? 0 : p.getPeopleWhoLike().length;
    if (count > 0) {
      cvLikeCount.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
      cvLikeCount.setVisibility(View.VISIBLE);
      // One liker uses the singular string; two or more use the plural.
      tvLikeCount.setText(Html.fromHtml("<b>" + count + " " + getString(count == 1 ? R.string.one_person_likes : R.string.people_who_like_title) + "</b>"));
    } else if (cvLikeCount.getVisibility() == View.VISIBLE) {
      // With no likers, a badge that is still visible is handed to ViewWidthPreDrawListener before
      // its next draw; a hidden badge is left as it is.
      cvLikeCount.getViewTreeObserver().addOnPreDrawListener(new ViewWidthPreDrawListener(this, cvLikeCount, 0, 300));
    }
  }

  /** Other posts in the township and the agent's other ads, when the detail reply has them. */
  private void showRelatedPosts(JsonObject result) {
    // A null result, as for wanted ads, or a missing key gives an empty list and hides that row.
    List townshipPosts = result != null && result.has("township_properties")
        ? new Gson().fromJson(result.get("township_properties"), new TypeToken<List<Post>>() {}.getType()) : new ArrayList<>();
    List agentPosts = result != null && result.has("agent_sales")
        ? new Gson().fromJson(result.get("agent_sales"), new TypeToken<List<Post>>() {}.getType()) : new ArrayList<>();
    show(!townshipPosts.isEmpty(), layoutTownshipProperties);
    show(!agentPosts.isEmpty(), layoutAgentSale);
    rvTownshipProperty.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    rvTownshipProperty.setAdapter(new TownshipPropertyAdapter(getActivity(), tabPosition, townshipPosts));
    rvAgentSale.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    rvAgentSale.setAdapter(new AgentSaleListAdapter(getActivity(), tabPosition, agentPosts));
  }

  private void loadCars() {
    // Stays hidden unless a reply with a non-empty cars list arrives; failures are ignored.
    layoutCars.setVisibility(View.GONE);
    service.getCars(new Callback<JsonObject>() {
      @Override public void success(JsonObject result, Response response) {
        if (isGone() || result == null || !result.has("cars")) return;
        List cars = new Gson().fromJson(result.get("cars"), new TypeToken<List<Car>>() {}.getType());
        show(!cars.isEmpty(), layoutCars);
        rvCars.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvCars.setAdapter(new CarsAdapter(getActivity(), 0, cars));
      }

      @Override public void failure(RetrofitError error) {
      }
    });
  }

  private void openLogIn(int comingFrom) {
    Intent intent = new Intent(getActivity(), LogInActivity.class);
    // comingFrom tells the login screen where the request came from (1100 like, 1500 wanted-ad
    // phone, 1701 chat). The tab, post id and ownership are passed along with it.
    intent.putExtra("comingFrom", comingFrom);
    intent.putExtra("tab_position", tabPosition);
    intent.putExtra("post_id", postId);
    intent.putExtra("own_post", ownPost);
    startActivity(intent);
  }

  private void toggleFavorite() {
    // The checks run in order: login, then network, then the current favourite state chooses
    // remove or add.
    if (!tinyDb.getBoolean("log_in")) {
      openLogIn(1100);
    } else if (!NetService.isNetworkAvailable(requireContext())) {
      Utils.showToast(getActivity(), getString(R.string.no_internet));
    } else {
      // Favourites use 2 for sale and 1 for every other type, unlike typeCode.
      int type = postType == 0 ? 2 : 1;
      if (post.getFavoriteStatus()) {
        service.removeFromFavorite(Integer.parseInt(post.getPostId()), type, new RemoveFavoriteCallback(this, post));
      } else {
        Utils.addFavorite(getActivity(), String.valueOf(type), "0", post.getPostId(), new AddFavoriteCallback(this, post));
      }
    }
  }

  private void sharePost() {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // Only the post URL is shared, as plain text through the system chooser.
    intent.putExtra(Intent.EXTRA_TEXT, post.getPostUrl());
    startActivity(Intent.createChooser(intent, getString(R.string.share_post)));
  }

  private void showReportDialog() {
    final ZawgyiEditText input = new ZawgyiEditText(requireContext());
    input.setHint(Utils.createSizedSpannable(str(R.string.report_hint, R.string.report_hint_myanmar)));
    new AlertDialog.Builder(requireContext())
        .setTitle(str(R.string.report_submit, R.string.report_submit_myanmar))
        .setView(input)
        .setNegativeButton("Cancel", null)
        .setPositiveButton("OK", (dialog, which) -> {
          // A blank report sends nothing; the dialog still closes and a hint toast is shown.
          if (text(input).isEmpty()) {
            Utils.showToast(getActivity(), str(R.string.report_ad_hint, R.string.report_ad_hint_myanmar));
            return;
          }
          // The report carries the server's type code and this fragment's postId.
          service.reportAd(typeCode(), postId, text(input), new Callback<PostResponse>() {
            @Override public void success(PostResponse postResponse, Response response) {
              if (isGone() || postResponse == null) return;
              // success == 1 chooses the success message; anything else shows the error message.
              Utils.showToast(getActivity(), Utils.toDisplayText(postResponse.getSuccess() != null && postResponse.getSuccess() == 1
                  ? postResponse.getSuccessmsg() : postResponse.getErrormsg()));
            }

            @Override public void failure(RetrofitError error) {
              if (!isGone()) Utils.handleRetrofitError(getActivity(), error, "Detailed Item (ItemDetailFragment) : Report", new JsonObject());
            }
          });
        })
        .show();
  }

  /** Puts the post in the compare tray (up to three of one type) and opens the comparison from two. */
  private void addToCompare() {
    ArrayList<Post> compareList = tinyDb.getCompareItemList();
    // Rent is 1 and every other type is 2 here.
    post.setTypeSaleRent(postType == 1 ? 1 : 2);
    // Adding a post of the other kind clears the tray first.
    if (!compareList.isEmpty() && compareList.get(0).getTypeSaleRent() != post.getTypeSaleRent()) compareList.clear();
    boolean listed = false;
    // A post that is already listed is not added again, but it still opens the comparison when two
    // or more are listed.
    for (Post item : compareList) listed |= item.getPostId().equals(post.getPostId());
    if (!listed) {
      // A new post is refused with a warning when three are listed, and the tray is left
      // unchanged.
      if (compareList.size() >= 3) {
        Utils.showToast(getActivity(), english ? getString(R.string.toast_warn_message_en) : Utils.toDisplayText(getString(R.string.toast_warn_message)));
        return;
      }
      compareList.add(post);
      tinyDb.putCompareItemList(compareList);
    }
    // With only one item, the toast shows the count (": 1") and nothing opens.
    if (compareList.size() < 2) {
      Utils.showToast(getActivity(), Html.fromHtml(getString(R.string.compare_item_count)) + ": " + compareList.size());
      return;
    }
    ArrayList<String> ids = new ArrayList<>();
    for (Post item : compareList) ids.add(item.getPostId());
    startActivity(new ItemCompareActivity().createIntent(requireContext(), ids, post.getTypeSaleRent()));
  }

  private void showContactDialog() {
    final List<String> phones = new ArrayList<>();
    // Patterns.PHONE pulls each number out of the free-text contact; for example, two numbers
    // separated by a comma give two rows.
    Matcher matcher = Patterns.PHONE.matcher(post.getPostContact() == null ? "" : post.getPostContact());
    while (matcher.find()) phones.add(matcher.group());
    // The contact counter is sent on every tap, even when no number is found; its success reply is
    // ignored.
    service.sendContactCounter(post.getPostId(), String.valueOf(typeCode()), new Callback<JsonObject>() {
      @Override public void success(JsonObject jsonObject, Response response) {
      }

      @Override public void failure(RetrofitError error) {
        if (!isGone()) Utils.handleRetrofitError(getActivity(), error, "Detailed Item (ItemDetailFragment) : Click Contact", new JsonObject());
      }
    });
    if (phones.isEmpty()) {
      Utils.showToast(getActivity(), str(R.string.no_contact_found, R.string.no_contact_found_mm));
      return;
    }
    new AlertDialog.Builder(requireContext())
        .setTitle(Html.fromHtml(Utils.toDisplayText(getString(R.string.contact_post_id)) + " : " + post.getPostAdNumber()))
        .setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_selectable_list_item, phones),
            (dialog, which) -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(which)))))
        .setNegativeButton("OK", null)
        .show();
  }

  /** A wanted ad's number is shown once the server has charged the viewer's balance. */
  private void revealWantedAdPhone() {
    // Acts only on other users' posts, and only while the row still shows click_to_show.
    if (ownPost || !tvWantedAdPh.getText().toString().equals(getString(R.string.click_to_show))) return;
    if (!tinyDb.getBoolean("log_in")) {
      openLogIn(1500);
      return;
    }
    ProgressDialog dialog = new ProgressDialog(getActivity());
    dialog.setMessage("Please Wait...");
    dialog.show();
    // The progress dialog is handed to PhoneClickCallback together with this fragment.
    service.getPhoneNumberForWantedAd(postId, typeCode(), new PhoneClickCallback(this, dialog));
  }

  private void openChat() {
    if (!tinyDb.getBoolean("log_in")) {
      openLogIn(1701);
      return;
    }
    // The chat partner is the post's owner, shown with the agency name and picture.
    TalkJSUser chatWith = new TalkJSUser(post.getPostUserID(), Utils.toDisplayText(post.getAgencyName()), "",
        post.getAgencyProfilePicPath(), post.getPostUrl(), Utils.getDefaultMobileKey(requireContext()));
    Intent intent = new Intent(getActivity(), ChatboxActivity.class);
    intent.putExtra("chatWith", chatWith);
    intent.putExtra("name", chatWith.name);
    intent.putExtra("profile_url", post.getAgencyProfilePicPath());
    intent.putExtra("other_user_id", Integer.parseInt(post.getPostUserID()));
    startActivity(intent);
  }

  private void openAgent() {
    Intent intent = new Intent(getActivity(), AgentDetailActivity.class);
    intent.putExtra("tab_position", 0);
    intent.putExtra("post_id", Integer.parseInt(post.getPostAgencyId()));
    intent.putExtra("from_item_detail", true);
    startActivity(intent);
  }

  /** The calculator opens over this screen; reset() closes it again. */
  private void openHomeLoanCalculator() {
    HomeLoanCalculatorFragment calculator = new HomeLoanCalculatorFragment();
    Bundle args = new Bundle();
    args.putBoolean("from_detail", true);
    // The post's numeric price goes to the calculator as price_double.
    args.putDouble("price_double", post.getPostPriceInteger());
    calculator.setArguments(args);
    // The app bar and this view are hidden, and the calculator is added into flDetailsContainer.
    // The back-stack entry is what reset pops.
    sharedAppBarLayout = appBarLayout;
    homeLoanOpened = true;
    appBarLayout.setVisibility(View.GONE);
    requireView().setVisibility(View.GONE);
    getParentFragmentManager().beginTransaction().add(R.id.flDetailsContainer, calculator).addToBackStack(null).commit();
  }

  private void openHomeLoanApplication() {
    Intent intent = new Intent(getActivity(), HomeLoanApplicationActivity.class);
    intent.putExtra("post_id_int", postId);
    intent.putExtra("post_type_int", post.getPostTypeInteger());
    startActivity(intent);
  }

  /** The edit and copy form, filled from the post. */
  private void fillForm(Post p) {
    Context context = requireContext();
    boolean wanted = postType >= 3;
    // Each adapter is set before its value is chosen, and every choice goes through select, so a
    // value missing from a list leaves that spinner at its first item.
    regions = Utils.loadRegions(context);
    divisionAdapter = new RegionTspAdapter(context, Utils.buildRegionList(tinyDb, regions, false, true));
    // Setting the division adapter triggers the division listener, which builds the township
    // spinner; this is why regions is loaded first.
    mSpinnerDivision.setAdapter(divisionAdapter);
    select(mSpinnerDivision, Utils.findRegionTspPosition(divisionAdapter, p.getPostRegionInteger()));
    categoryAdapter = new CategoryAdapter(context, Utils.loadCategories(context, wanted));
    mSpinnerCategory.setAdapter(categoryAdapter);
    select(mSpinnerCategory, Utils.findCategoryPosition(categoryAdapter, p.getPostTypeInteger()));
    floorAdapter = new FloorAdapter(context, Utils.loadFloors(context));
    spinnerFloor.setAdapter(floorAdapter);
    select(spinnerFloor, Utils.findFloorPosition(floorAdapter, p.getPostFloorInteger()));
    roomAdapter = new MmNameEnNameAdapter(context, Utils.loadRoomList(context, tinyDb, zawgyiDetector, "edit", tabPosition));
    mBedSpinner.setAdapter(roomAdapter);
    // Bedrooms and bathrooms share one adapter of room counts.
    mBathSpinner.setAdapter(roomAdapter);
    select(mBedSpinner, Utils.findMmNameEnNamePosition(roomAdapter, p.getPostBedroomInteger()));
    select(mBathSpinner, Utils.findMmNameEnNamePosition(roomAdapter, p.getPostBathroomInteger()));
    mSpinnerCondition.setAdapter(Utils.createStringArrayAdapter(context, english ? R.array.furnished_type : R.array.furnished_type_unicode));
    // Furnished ids are 1-based for sale, rent and hostel but are used as positions for wanted
    // ads. submitForm matches this by adding 1, or by sending the position as is.
    select(mSpinnerCondition, p.getPostFurnishedInteger() - (wanted ? 0 : 1));
    mPriceSpinner.setAdapter(Utils.createStringArrayAdapter(context, english ? R.array.price_unit_for_post : R.array.price_unit_for_post_uni));
    // The currency id is used directly as the spinner position.
    select(mPriceSpinner, p.getPostCurrencyInteger());
    spinnerAreaUnit.setAdapter(Utils.createStringArrayAdapter(context, english ? R.array.post_property_area_unit : R.array.post_property_area_unit_uni));
    select(spinnerAreaUnit, p.getAreaUnit() - 1);
    ArrayAdapter years = Utils.createStringArrayAdapter(context, R.array.year_list);
    mCompletionYearSpinner.setAdapter(years);
    // The year is looked up by its text, so a year not in year_list gives -1 and the spinner keeps
    // its default.
    select(mCompletionYearSpinner, years.getPosition(String.valueOf(p.getPostCompletionDateYear())));
    mCompletionMonthSpinner.setAdapter(Utils.createStringArrayAdapter(context, R.array.month_list));
    // Months 1 to 12 map to positions 0 to 11.
    select(mCompletionMonthSpinner, p.getPostCompletionDateMonth() - 1);

    mSaleTitleEdit.setText(p.getPostTitle());
    mSaleEngTitleEdit.setText(p.getPostTitleEng());
    mSalePriceEdit.setText(p.getPostPriceActual());
    mSalePhoneEdit.setText(p.getPostContact());
    mSaleDetailEdit.setText(p.getPostDescription());
    mSaleDetailEngEdit.setText(p.getPostDescriptionEng());
    ftPriceEditText.setText(number(p.getPostSqftPriceInteger()));
    acrePriceEditText.setText(number(p.getPostAcrePriceInteger()));
    widthEditText.setText(number(p.getWidthInteger()));
    lengthEditText.setText(number(p.getLengthInteger()));
    areaEditText.setText(number(p.getAreaInteger()));
    // Each extent box starts checked when the post has a positive value for it.
    checkBoxWidthHeight.setChecked(!number(p.getWidthInteger()).isEmpty() || !number(p.getLengthInteger()).isEmpty());
    checkBoxArea.setChecked(!number(p.getAreaInteger()).isEmpty());
    show(checkBoxWidthHeight.isChecked(), widthHeightContainer);
    show(checkBoxArea.isChecked(), areaContainer);
    (p.getPostNewLaunch() == 1 ? mUnFinishedBuilding : mFinishedBuilding).setChecked(true);
    show(p.getPostNewLaunch() == 1, mCompletionDate);
    (p.getAdvertiserInteger() == 1 ? rbAgent : rbOwner).setChecked(true);
    (p.getInstallment() == 1 ? rbYesBank : rbNoBank).setChecked(true);
    (p.getMapDisplay() == 1 ? mapDisplayOnRB : mapDisplayOffRB).setChecked(true);
    edtPriceMin.setText(p.getPriceMin());
    edtPriceMax.setText(p.getPriceMax());
    edtAreaMin.setText(p.getAreaMinStr());
    edtAreaMax.setText(p.getAreaMaxStr());
    (p.getAreaUnit() == 2 ? rbWantedAcre : rbWantedSqFt).setChecked(true);
    (p.getPostCurrencyInteger() == 1 ? rbDollarForWantToRent : rbKyatForWantToRent).setChecked(true);
    (p.getCoBrokeInt() == 1 ? rbCoBrokeYes : rbCoBrokeNo).setChecked(true);
    // Copied into fields so that chooseHostelItems can change them without touching the post.
    hostelTypeIds = p.getPostHostelType() == null ? "" : p.getPostHostelType();
    hostelDesignIds = p.getPostHostelDesign() == null ? "" : p.getPostHostelDesign();
    showHostelMenus();
    boolean hasVideo = !isEmpty(p.getPostVideo());
    show(hasVideo, layoutVideo);
    show(!hasVideo, layoutVideoHint);
    // Only the file name of the existing video is shown.
    if (hasVideo) tvVideo.setText(Uri.parse(p.getPostVideo()).getLastPathSegment());

    // What each post type shows, as in the new-ad form.
    show(!wanted, linearPrice, linearPriceLbl);
    show(wanted, linearWantedPrice, linearWantedPriceLbl, linearForLWantedExtent, linearCoBroke);
    show(postType == 4, linearCurrencyUnitForWantToRent);
    show(postType == 2, hostelCategoryMenu, hostelDesign, cardViewHostelDesign, lblMapDisplay, mapDisplayRadioGroup);
    show(postType != 2, cardViewSpinnerCondition, postBedAndBathContainer);
    // Price units, extent, per-area prices and video belong to sale and rent only.
    show(postType <= 1, mPriceUnitContainer, extentContainer, cvFtPrice, cvAcrePrice, layoutFtPriceLabel,
        layoutAcrePriceLabel, tvVideoLabel, cvVideo);
    // The owner-or-agent choice shows only for non-agent users; submitForm sends 0 for agents.
    show(postType <= 1 && !tinyDb.getBoolean("is_agent"), postedContainer);
    show(postType == 0, bankContainer, mLaunchTypeContainer);
    show(false, categoryRadioGroup, linearAdQualityBar);
  }

  private void showHostelMenus() {
    hostelCategoryMenu.setText(hostelTypeIds.isEmpty() ? str(R.string.choose_hostel_menu_Eng, R.string.choose_hostel_menu_Uni)
        : hostelNames(hostelTypeIds, true));
    hostelDesignMenu.setText(hostelDesignIds.isEmpty() ? str(R.string.hostel_design_menu_en, R.string.hostel_design_menu_my)
        : hostelNames(hostelDesignIds, false));
  }

  /** Multi-choice of hostel types or designs, kept as comma-separated 1-based ids. */
  private void chooseHostelItems(final boolean types) {
    String[] names = getResources().getStringArray(types ? (english ? R.array.hostel_types : R.array.hostel_types_mm)
        : (english ? R.array.hostel_design : R.array.hostel_design_mm));
    final boolean[] checked = new boolean[names.length];
    // Turns the stored ids into the checked array; for example, "2,3" checks items 1 and 2.
    for (String id : (types ? hostelTypeIds : hostelDesignIds).split(","))
      if (!id.trim().isEmpty() && Integer.parseInt(id.trim()) <= names.length) checked[Integer.parseInt(id.trim()) - 1] = true;
    for (int i = 0; i < names.length; i++) names[i] = Utils.toDisplayText(names[i]);
    new AlertDialog.Builder(requireContext())
        .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
        .setPositiveButton("OK", (dialog, which) -> {
          StringBuilder ids = new StringBuilder();
          // Writes the checked items back as ids; for example, items 0 and 2 give "1,3". Closing
          // the dialog without OK keeps the old ids.
          for (int i = 0; i < checked.length; i++) if (checked[i]) ids.append(ids.length() > 0 ? "," : "").append(i + 1);
          if (types) hostelTypeIds = ids.toString();
          else hostelDesignIds = ids.toString();
          showHostelMenus();
        })
        .show();
  }

  private static String itemId(android.widget.BaseAdapter adapter, Spinner spinner) {
    // Gives "0" when the adapter is missing or nothing is selected, for example the township
    // spinner before any division pick.
    return adapter == null || spinner.getSelectedItemPosition() < 0 ? "0" : String.valueOf(adapter.getItemId(spinner.getSelectedItemPosition()));
  }

  /** Sends the form: an edit of the post, or for a copy a new post made from it. */
  private void submitForm() {
    String title = text(mSaleTitleEdit);
    String contact = text(mSalePhoneEdit);
    // Title and contact are required; the toast names the first one missing, checking the title
    // first.
    if (title.isEmpty() || contact.isEmpty()) {
      Utils.showToast(getActivity(), Html.fromHtml(title.isEmpty() ? str(R.string.post_title, R.string.post_title_uni)
          : str(R.string.phone, R.string.phone_uni)).toString());
      return;
    }
    String titleEng = text(mSaleEngTitleEdit), detail = text(mSaleDetailEdit), detailEng = text(mSaleDetailEngEdit);
    String price = text(mSalePriceEdit), sqFtPrice = text(ftPriceEditText), acrePrice = text(acrePriceEditText);
    String region = itemId(divisionAdapter, mSpinnerDivision), township = itemId(townshipAdapter, mSpinnerTownship);
    String category = itemId(categoryAdapter, mSpinnerCategory), floor = itemId(floorAdapter, spinnerFloor);
    String bedroom = itemId(roomAdapter, mBedSpinner), bathroom = itemId(roomAdapter, mBathSpinner);
    // Spinner positions become server ids: furnished and month are 1-based, currency is 0-based.
    String furnished = String.valueOf(mSpinnerCondition.getSelectedItemPosition() + 1);
    String currency = String.valueOf(mPriceSpinner.getSelectedItemPosition());
    String newLaunch = mFinishedBuilding.isChecked() ? "0" : "1";
    String month = String.valueOf(mCompletionMonthSpinner.getSelectedItemPosition() + 1);
    String year = String.valueOf(mCompletionYearSpinner.getSelectedItem());
    String width = checkBoxWidthHeight.isChecked() ? text(widthEditText) : "";
    String length = checkBoxWidthHeight.isChecked() ? text(lengthEditText) : "";
    String area = checkBoxArea.isChecked() ? text(areaEditText) : "";
    String areaUnit = String.valueOf(spinnerAreaUnit.getSelectedItemPosition() + 1);
    // Agents always send 0; other users send 1 for agent and 2 for owner.
    int advertiser = tinyDb.getBoolean("is_agent") ? 0 : (rbAgent.isChecked() ? 1 : 2);
    int installment = rbYesBank.isChecked() ? 1 : 0;
    int mapOnOff = mapDisplayOnRB.isChecked() ? 1 : 0;
    // Only a newly picked video is uploaded; without one, the video part is null.
    TypedFile video = tempVideoPath.isEmpty() ? null : new TypedFile("video/*", new File(tempVideoPath));
    String id = post.getPostId();

    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage("Please Wait...");
    progressDialog.setCancelable(false);
    // Not cancelable, so the user cannot dismiss it while the request runs.
    progressDialog.show();
    Callback<JsonObject> callback = formCallback(title, contact, detail);
    // Branches on postType and copyMode: copies go through the duplicate calls with the post id as
    // source, and edits go through the edit calls. Argument order differs between calls; for
    // example, currency comes last in editSale.
    if (postType == 0 && copyMode) {
      service.duplicateForSale("2", id, title, furnished, contact, detail, price, region, township, category, newLaunch, month,
          year, bathroom, bedroom, titleEng, detailEng, currency, sqFtPrice, acrePrice, floor, advertiser, width, length, area,
          areaUnit, installment, video, callback);
    } else if (postType == 0) {
      service.editSale(id, title, furnished, contact, detail, price, region, township, category, newLaunch, month, year,
          bathroom, bedroom, titleEng, detailEng, sqFtPrice, acrePrice, floor, String.valueOf(advertiser), width, length, area,
          areaUnit, installment, video, currency, callback);
    } else if (postType == 1 && copyMode) {
      service.duplicateForRent("1", id, title, furnished, contact, detail, price, region, township, category, currency,
          bathroom, bedroom, titleEng, detailEng, sqFtPrice, acrePrice, floor, advertiser, width, length, area, areaUnit, video,
          callback);
    } else if (postType == 1) {
      service.editRent(id, title, furnished, contact, detail, price, region, township, category, currency, bathroom, bedroom,
          titleEng, detailEng, sqFtPrice, acrePrice, floor, advertiser, width, length, area, areaUnit, video, callback);
    } else if (postType == 2 && copyMode) {
      service.postAdDuplicateForHostel("28", id, title, hostelTypeIds, hostelDesignIds, price, contact, detail, region,
          township, post.getPostLocationLat(), post.getPostLocationLong(), titleEng, detailEng, mapOnOff, callback);
    } else if (postType == 2) {
      service.editHostel(id, title, hostelTypeIds, hostelDesignIds, price, contact, detail, region, township,
          post.getPostLocationLat(), post.getPostLocationLong(), titleEng, detailEng, mapOnOff, callback);
    } else {
      // Wanted ads are sent as one object; the parseInt calls take the digit strings from itemId,
      // which is "0" when nothing is set.
      WantedPostObj wanted = new WantedPostObj();
      wanted.setPostId(postId);
      wanted.setPostTitle(title);
      wanted.setPostTitleEng(titleEng);
      wanted.setPostTypeInteger(Integer.parseInt(category));
      wanted.setPostFloorInteger(Integer.parseInt(floor));
      wanted.setPostNewLaunch(Integer.parseInt(newLaunch));
      // The currency comes from the want-to-rent radio buttons here, not from the price spinner.
      wanted.setPostCurrencyInteger(rbDollarForWantToRent.isChecked() ? 1 : 0);
      wanted.setPriceMin(text(edtPriceMin));
      wanted.setPriceMax(text(edtPriceMax));
      wanted.setAreaUnit(rbWantedAcre.isChecked() ? 2 : 1);
      wanted.setAreaMinStr(text(edtAreaMin));
      wanted.setAreaMaxStr(text(edtAreaMax));
      wanted.setPostFurnishedInteger(mSpinnerCondition.getSelectedItemPosition());
      wanted.setPostBedroomInteger(Integer.parseInt(bedroom));
      wanted.setPostBathroomInteger(Integer.parseInt(bathroom));
      wanted.setPostRegionInteger(Integer.parseInt(region));
      wanted.setPostTownshipInteger(Integer.parseInt(township));
      wanted.setPostContact(contact);
      wanted.setCoBrokeInt(rbCoBrokeYes.isChecked() ? 1 : 0);
      wanted.setPostDescription(detail);
      wanted.setPostDescriptionEng(detailEng);
      UploadDataForWantedAd uploadData = new UploadDataForWantedAd();
      uploadData.setWantedPostObj(wanted);
      if (postType == 3) service.editToBuy(uploadData, callback);
      else service.editToRent(uploadData, callback);
    }
  }

  /** On success an edit is handed back to the my-ads list, and the screen closes. */
  private Callback<JsonObject> formCallback(final String title, final String contact, final String detail) {
    return new Callback<JsonObject>() {
      @Override public void success(JsonObject jsonObject, Response response) {
        if (isGone()) return;
        progressDialog.dismiss();
        // A 401 in the body ends the session; the dialog is already closed and nothing else runs.
        if (jsonObject != null && jsonObject.has("error") && jsonObject.get("error").getAsInt() == 401) {
          Utils.handleSessionExpired(requireContext(), tinyDb);
        } else if (jsonObject != null && jsonObject.has("success") && jsonObject.get("success").getAsInt() == 1) {
          tempVideoPath = "";
          Utils.showToast(getActivity(), Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())).toString());
          // Only an edit hands the changed post back; a copy just closes the screen.
          if (editMode) {
            post.setPostTitle(title);
            post.setPostContact(contact);
            post.setPostDescription(detail);
            currentPost = post;
            resultTitle = post.getPostId();
            resultPostId = tabPosition;
            currentPosition = 1;
            // Set after the other result fields are filled.
            hasResult = true;
          }
          requireActivity().finish();
        } else {
          // Any other reply shows error_msg, or a fixed fallback text when it is missing.
          Utils.showMessageDialog(getActivity(), jsonObject != null && jsonObject.has("error_msg")
              ? jsonObject.get("error_msg").getAsString() : "Response is not ok.");
        }
      }

      @Override public void failure(RetrofitError error) {
        if (isGone()) return;
        progressDialog.dismiss();
        JsonObject params = new JsonObject();
        // The failure report carries the ad id, the type code and the copy flag.
        params.addProperty("adsID", post.getPostId());
        params.addProperty("adsType", typeCode());
        params.addProperty("copy", copyMode);
        Utils.handleRetrofitError(getActivity(), error, "Edit Form (ItemDetailFragment)", params);
      }
    };
  }

  /** A video picked in this form is just dropped; the post's own video is deleted on the server. */
  private void removeVideo() {
    // When there is both a picked video and an existing one, only the picked video is cleared and
    // the server's video stays.
    if (!tempVideoPath.isEmpty() || isEmpty(post.getPostVideo())) {
      tempVideoPath = "";
      show(false, layoutVideo);
      show(true, layoutVideoHint);
      return;
    }
    new AlertDialog.Builder(requireContext())
        .setTitle("Confirmation")
        .setMessage(str(R.string.remove_video_hint, R.string.remove_video_hint_zawgyi))
        .setPositiveButton("Yes", (dialog, which) ->
            service.deleteVideo(post.getPostId(), String.valueOf(typeCode()), new VideoDeleteCallback(this)))
        .setNegativeButton("No", null)
        .show();
  }

  private void pickPhotos() {
    Intent intent = new Intent(getActivity(), CustomAlbumSelectActivity.class);
    // For example, 5 photos waiting and 8 uploaded give a limit of 7.
    intent.putExtra("limit", 20 - photos.size() - uploadedPhotos.size());
    startActivityForResult(intent, 2000);
  }

  /** Photos still to upload, and the ones already sent. */
  private void showPhotoGrids() {
    // New adapters on each call keep both grids matched to their lists.
    gridViewForImg.setAdapter(new CustomGridAdapter(getActivity(), photos, 3));
    afterGridViewForImgUpload.setAdapter(new CustomGridAdapter(getActivity(), uploadedPhotos, 3));
    numberPostPhotos.setText(str(R.string.photo_title, R.string.photo_title_uni) + " : " + uploadedPhotos.size());
    // The hint shows only when nothing is waiting to upload.
    show(photos.isEmpty(), tvStrToUploadImage);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks, missing data and a destroyed view are ignored.
    if (resultCode != Activity.RESULT_OK || data == null || getView() == null) return;
    if (requestCode == 2000) {
      ArrayList<Image> picked = data.getParcelableArrayListExtra("images");
      // Picked photos are appended, so repeated picks add up.
      if (picked != null) photos.addAll(picked);
      showPhotoGrids();
    } else if (requestCode == 25) {
      VideoFileUtils.VideoData videoData = VideoFileUtils.getVideoData(requireContext(), data.getData());
      // A null from VideoFileUtils leaves the form as it was.
      if (videoData == null) return;
      tempVideoPath = videoData.getPath();
      show(false, layoutVideoHint);
      show(true, layoutVideo);
      tvVideo.setText(videoData.getName());
      tvVideoSize.setText(videoData.getReadableSize());
      tvVideoDuration.setText(videoData.formatDuration());
    }
  }

  /** Uploads the picked photos one after another. */
  private void uploadPhotos() {
    if (photos.isEmpty()) return;
    // A dialog still showing from the previous file is reused, so one dialog covers the whole
    // batch.
    if (progressDialog == null || !progressDialog.isShowing()) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setMessage("Uploading Image...");
      progressDialog.setCancelable(false);
      progressDialog.show();
    }
    // Always sends the head of the queue; a success moves it into uploadedPhotos and calls this
    // method again for the next photo.
    final File file = new File(photos.get(0).path);
    service.postPhotoUpdate(new TypedFile("image/*", file), "0", post.getPostId(), typeCode(), file.getName(),
        new Callback<JsonObject>() {
          @Override public void success(JsonObject jsonObject, Response response) {
            if (isGone()) return;
            if (jsonObject != null && jsonObject.has("success") && jsonObject.get("success").getAsInt() == 1) {
              // For example, with three picked photos each success starts the next upload, and the
              // toast shows once, after the third.
              uploadedPhotos.add(photos.remove(0));
              showPhotoGrids();
              if (!photos.isEmpty()) {
                uploadPhotos();
                return;
              }
              progressDialog.dismiss();
              Utils.showToast(getActivity(), Html.fromHtml(Utils.toDisplayText(jsonObject.get("success_msg").getAsString())).toString());
            } else {
              // A rejected upload stops the batch; that photo and the rest stay in photos for
              // another try.
              progressDialog.dismiss();
              Utils.showMessageDialog(getActivity(), jsonObject != null && jsonObject.has("error_msg")
                  ? jsonObject.get("error_msg").getAsString() : "Response is not ok.");
            }
          }

          @Override public void failure(RetrofitError error) {
            if (isGone()) return;
            progressDialog.dismiss();
            JsonObject params = new JsonObject();
            params.addProperty("imageFile", file.toString());
            params.addProperty("adsID", post.getPostId());
            params.addProperty("adsType", typeCode());
            Utils.handleRetrofitError(getActivity(), error, "ItemDetailFragment : Add Photo", params);
          }
        });
  }
}
