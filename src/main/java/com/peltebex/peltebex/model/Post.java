/*
 * Declares one listing record whose fields map to JSON keys through Gson's @SerializedName, with
 * getters and setters that only read or replace a field, without checks or conversion. When Gson
 * reads a payload into this class, it calls the implicit no-argument constructor, so the field
 * initializers run first and any key missing from the payload keeps its default, such as an empty
 * string, zero or, for soldOutAdContactShow, true. Many facts come in twice, as display text and
 * as a numeric code under a separate key, and nothing here derives one from the other. Only
 * getAgencyContact replaces a null.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor, equals, hashCode or toString is declared, so a new instance holds only the field
 * defaults until Gson or the setters fill it, and two instances with identical data are unequal
 * under equals.
 */
public class Post {
    /**
     * An empty-string default means getPostId returns "" when post_id is absent, but an explicit
     * JSON null still overwrites it with null, because Gson writes nulls into non-primitive
     * fields.
     */
    @SerializedName("post_id")
    @Expose
    private String postId = "";
    @SerializedName("post_title")
    @Expose
    private String postTitle = "";
    @SerializedName("post_title_eng")
    @Expose
    private String postTitleEng = "";
    /**
     * Unlike most text fields this one has no initializer, so it stays null whenever the payload
     * leaves post_category out.
     */
    @SerializedName("post_category")
    @Expose
    private String postCategory;
    /**
     * Boxed Integer: a payload with "post_has_photo": null stores null, and unboxing
     * getPostHasPhoto() into an int would then throw NullPointerException, while an absent key
     * keeps 0.
     */
    @SerializedName("post_has_photo")
    @Expose
    private Integer postHasPhoto = 0;
    @SerializedName("post_url")
    @Expose
    private String postUrl = "";
    @SerializedName("post_photo_thumbnail_path")
    @Expose
    private String postPhotoThumbnailPath = "";
    /**
     * Same boxed-Integer rule as postHasPhoto: absent keeps 0, explicit null stores null.
     */
    @SerializedName("post_featured_ad")
    @Expose
    private Integer postFeaturedAd = 0;
    @SerializedName("post_author")
    @Expose
    private String postAuthor = "";
    @SerializedName("post_price")
    @Expose
    private String postPrice = "";
    @SerializedName("post_type_name")
    @Expose
    private String postTypeName = "";
    @SerializedName("post_region_name")
    @Expose
    private String postRegionName = "";
    @SerializedName("post_township_name")
    @Expose
    private String postTownshipName = "";
    @SerializedName("post_posted_on")
    @Expose
    private String postPostedOn = "";
    /**
     * The JSON key post_views feeds postViewCount, so a search by field name will not find the
     * key. Being a primitive int, it stays 0 when the key is absent or null.
     */
    @SerializedName("post_views")
    @Expose
    private int postViewCount = 0;
    @SerializedName("post_ad_number")
    @Expose
    private String postAdNumber = "";
    /**
     * Starts as null, not an empty list, so a record without post_photos returns null from
     * getPostPhotos and callers must check before iterating.
     */
    @SerializedName("post_photos")
    @Expose
    private List<String> postPhotos = null;
    @SerializedName("post_furnished")
    @Expose
    private String postFurnished = "";
    @SerializedName("post_bedroom")
    @Expose
    private String postBedroom = "";
    @SerializedName("post_bathroom")
    @Expose
    private String postBathroom = "";
    @SerializedName("post_contact")
    @Expose
    private String postContact = "";
    @SerializedName("post_description")
    @Expose
    private String postDescription = "";
    @SerializedName("post_description_eng")
    @Expose
    private String postDescriptionEng = "";
    @SerializedName("post_new_launch")
    @Expose
    private int postNewLaunch = 0;
    @SerializedName("post_new_launch_str")
    @Expose
    private String postNewLaunchStr = "";
    /**
     * This and the integer fields after it up to postCurrencyInteger have no initializer and
     * default to 0, so 0 also stands for a missing key. Each is read independently of its text
     * partner, for example postBedroom, and setPostBedroom changes only the text.
     */
    @SerializedName("post_bedroom_integer")
    @Expose
    private int postBedroomInteger;
    @SerializedName("post_bathroom_integer")
    @Expose
    private int postBathroomInteger;
    @SerializedName("post_furnished_integer")
    @Expose
    private int postFurnishedInteger;
    @SerializedName("post_price_integer")
    @Expose
    private int postPriceInteger;
    @SerializedName("post_region_integer")
    @Expose
    private int postRegionInteger;
    @SerializedName("post_township_integer")
    @Expose
    private int postTownshipInteger;
    @SerializedName("post_type_integer")
    @Expose
    private int postTypeInteger;
    /**
     * Month and year arrive as two separate ints, both 0 when the completion date is absent, and
     * nothing here combines or checks them.
     */
    @SerializedName("post_completion_date_month")
    @Expose
    private int postCompletionDateMonth;
    @SerializedName("post_completion_date_year")
    @Expose
    private int postCompletionDateYear;
    @SerializedName("post_currency_integer")
    @Expose
    private int postCurrencyInteger;
    @SerializedName("post_new_launch_date_str")
    @Expose
    private String postNewLaunchDateStr = "";
    @SerializedName("post_type")
    @Expose
    private String postType = "";
    @SerializedName("post_area")
    @Expose
    private String postArea = "";
    @SerializedName("post_transaction_date")
    @Expose
    private String postTransactionDate = "";
    @SerializedName("post_user_id")
    @Expose
    private String postUserID = "";
    /**
     * Read from post_sale_rent_type; typeSaleRent, declared near the end of the class, is a
     * separate int read from type_sale_rent, and the two are never compared or synchronised.
     */
    @SerializedName("post_sale_rent_type")
    @Expose
    private int postSaleRentType;
    @SerializedName("post_has_address")
    @Expose
    private String postHasAddress = "";
    @SerializedName("post_address")
    @Expose
    private String postAddress = "";
    @SerializedName("post_location_lat")
    @Expose
    private String postLocationLat = "";
    @SerializedName("post_location_long")
    @Expose
    private String postLocationLong = "";
    @SerializedName("post_has_landmark")
    @Expose
    private String postHasLandMark = "";
    @SerializedName("post_landmark")
    @Expose
    private String postLandMark = "";
    @SerializedName("post_has_facility")
    @Expose
    private String postHasFacility = "";
    /**
     * No initializer, so null when post_facility is absent, independently of what postHasFacility
     * says.
     */
    @SerializedName("post_facility")
    @Expose
    private List<String> postFacility;
    @SerializedName("post_has_contact")
    @Expose
    private String postHasContact = "";
    /**
     * A separate count from the payload; it is not checked against the size of postDeveloper.
     */
    @SerializedName("post_num_developer")
    @Expose
    private int postNumDeveloper;
    /**
     * Gson builds each element with the Developer type's own mapping; the list stays null when the
     * key is absent.
     */
    @SerializedName("post_developer")
    @Expose
    private List<Developer> postDeveloper = null;
    /**
     * A primitive float read from db_amount; the date_time key on the next field fills
     * exchangeRateDataTime.
     */
    @SerializedName("db_amount")
    @Expose
    private float dbAmount;
    @SerializedName("date_time")
    @Expose
    private String exchangeRateDataTime = "";
    @SerializedName("posted_by_agent")
    @Expose
    private int postedByAgent;
    @SerializedName("agency_name")
    @Expose
    private String agencyName = "";
    @SerializedName("agency_address")
    @Expose
    private String agencyAddress = "";
    @SerializedName("agency_contact")
    @Expose
    private String agencyContact = "";
    @SerializedName("agency_has_profile_pic")
    @Expose
    private int agencyHasProfilePic;
    @SerializedName("agency_profile_pic_path")
    @Expose
    private String agencyProfilePicPath = "";
    @SerializedName("post_views_contact")
    @Expose
    private String postViewsContact = "";
    @SerializedName("post_view_email_enquiry")
    @Expose
    private String postViewEmailEnquiry = "";
    @SerializedName("post_featured_ad_status")
    @Expose
    private int postFeaturedAdStatus;
    @SerializedName("bonus_featured_ad")
    @Expose
    private int bonusFeaturedAd;
    @SerializedName("posted_agency")
    @Expose
    private int postedAgency;
    @SerializedName("post_agency_id")
    @Expose
    private String postAgencyId = "";
    @SerializedName("post_price_str")
    @Expose
    private String postPriceStr = "";
    @SerializedName("subuser_email")
    @Expose
    private String subUserEmail = "";
    @SerializedName("post_hostel_type")
    @Expose
    private String postHostelType = "";
    @SerializedName("post_hostel_design")
    @Expose
    private String postHostelDesign = "";
    @SerializedName("map_display")
    @Expose
    private int mapDisplay = 0;
    @SerializedName("package")
    @Expose
    private int packageInt = 0;
    /**
     * This and the next three text fields have no initializer and are null when their keys are
     * absent, unlike the empty-string defaults elsewhere.
     */
    @SerializedName("advertiser_str")
    @Expose
    private String advertiserStr;
    @SerializedName("width_lenth_str")
    @Expose
    private String widthLenthStr;
    @SerializedName("area_str")
    @Expose
    private String areaStr;
    /**
     * Primitive boolean, so an absent or null has_blue_mark leaves false; read through
     * isHasBlueMark.
     */
    @SerializedName("has_blue_mark")
    @Expose
    private boolean hasBlueMark;
    @SerializedName("agency_rank_status")
    @Expose
    private int agencyRankStatus;
    @SerializedName("agency_rank_string")
    @Expose
    private String agencyRankString;
    @SerializedName("bump_status")
    @Expose
    private boolean bumpStatus;
    @SerializedName("post_agency_has_photo")
    @Expose
    private int postAgencyHasPhoto;
    @SerializedName("pending")
    @Expose
    private boolean pending;
    @SerializedName("post_pdf")
    @Expose
    private String pdfUrl;
    @SerializedName("installment")
    @Expose
    private int installment;
    @SerializedName("bank_installment_text")
    @Expose
    private String bankInstallmentText;
    /**
     * Returned and stored as the same array reference by its getter and setter, and null when the
     * key is absent.
     */
    @SerializedName("people_who_like")
    @Expose
    private String[] peopleWhoLike;
    private int id;
    private String name = "";
    private String enquiry = "";
    private int viewed;
    /**
     * Annotated, unlike its unannotated neighbours, so it is read from contact_date even under an
     * expose-only Gson configuration.
     */
    @SerializedName("contact_date")
    @Expose
    private String contactDate = "";
    private String phone = "";
    private String email = "";
    private String info = "";
    @SerializedName("view_date")
    @Expose
    private String viewedDate = "";
    @SerializedName("post_status")
    @Expose
    private String postStatus = "";
    @SerializedName("price_per_sqft")
    @Expose
    private String postSqftPrice = "";
    @SerializedName("price_per_acre")
    @Expose
    private String postAcrePrice = "";
    /**
     * Gson matches key names case-sensitively, so only the exact key Property_Type fills this
     * field.
     */
    @SerializedName("Property_Type")
    @Expose
    private String mPostPropertyType = "";
    @SerializedName("post_floor")
    @Expose
    private String floorName = "";
    @SerializedName("post_floor_integer")
    @Expose
    private int postFloorInteger = 0;
    /**
     * Boxed Double with a 0.0 default; an explicit JSON null stores null, so unboxing the getter's
     * result into a double can throw NullPointerException. The same holds for
     * postAcrePriceInteger, widthInteger, lengthInteger and areaInteger.
     */
    @SerializedName("price_per_sqft_integer")
    @Expose
    private Double postSqftPriceInteger = 0.0;
    @SerializedName("price_per_acre_integer")
    @Expose
    private Double postAcrePriceInteger = 0.0;
    @SerializedName("advertiser")
    @Expose
    private int advertiserInteger = 0;
    @SerializedName("width")
    @Expose
    private Double widthInteger = 0.0;
    @SerializedName("length")
    @Expose
    private Double lengthInteger = 0.0;
    @SerializedName("area")
    @Expose
    private Double areaInteger = 0.0;
    /**
     * Primitive int, 0 when area_unit is absent.
     */
    @SerializedName("area_unit")
    @Expose
    private int areaUnit = 0;
    @SerializedName("price_min")
    @Expose
    private String priceMin = "";
    @SerializedName("price_max")
    @Expose
    private String priceMax = "";
    @SerializedName("area_min")
    @Expose
    private String areaMinStr = "";
    @SerializedName("area_max")
    @Expose
    private String areaMaxStr = "";
    @SerializedName("co_broke_str")
    @Expose
    private String coBrokeStr = "";
    @SerializedName("co_broke")
    @Expose
    private int coBrokeInt = 0;
    @SerializedName("post_price_actual")
    @Expose
    private String postPriceActual = "";
    @SerializedName("post_user_email")
    @Expose
    private String postUserEmail = "";
    /**
     * Read from is_favourite; setFavoriteStatus changes only this instance.
     */
    @SerializedName("is_favourite")
    @Expose
    private boolean favoriteStatus = false;

    @SerializedName("sold_out_date_str")
    @Expose
    private String soldOutDateStr = "";
    /**
     * The only field defaulting to true: with no sold_out_ad_contact_show key, or a null value,
     * getSoldOutAdContactShow returns true.
     */
    @SerializedName("sold_out_ad_contact_show")
    @Expose
    private boolean soldOutAdContactShow = true;

    /**
     * This and the next two fields read post_photo, post_date and post_place, which are different
     * keys from post_photo_thumbnail_path and post_posted_on.
     */
    @SerializedName("post_photo")
    @Expose
    private String eventPhotoStr = "";
    @SerializedName("post_date")
    @Expose
    private String eventDate = "";
    @SerializedName("post_place")
    @Expose
    private String eventPlace = "";

    /**
     * Empty-string default; absent post_video yields "", explicit null yields null.
     */
    @SerializedName("post_video")
    @Expose
    private String postVideo = "";

    public int getAdvertiserInteger() {
        return advertiserInteger;
    }

    public String getAdvertiserStr() {
        return advertiserStr;
    }

    public String getAgencyAddress() {
        return agencyAddress;
    }

    /**
     * The only getter with a null guard: a JSON null for agency_contact comes back as "", so
     * callers can use the result directly.
     */
    public String getAgencyContact() {
        return agencyContact == null ? "" : agencyContact;
    }

    public int getAgencyHasProfilePic() {
        return agencyHasProfilePic;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgencyProfilePicPath() {
        return agencyProfilePicPath;
    }

    public int getAgencyRankStatus() {
        return agencyRankStatus;
    }

    public String getAgencyRankString() {
        return agencyRankString;
    }

    /**
     * Returns the boxed value as stored, which may be null after an explicit JSON null.
     */
    public Double getAreaInteger() {
        return areaInteger;
    }

    public String getAreaMaxStr() {
        return areaMaxStr;
    }

    public String getAreaMinStr() {
        return areaMinStr;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public int getAreaUnit() {
        return areaUnit;
    }

    public String getBankInstallmentText() {
        return bankInstallmentText;
    }

    public int getBonusFeaturedAd() {
        return bonusFeaturedAd;
    }

    public int getCoBrokeInt() {
        return coBrokeInt;
    }

    public String getCoBrokeStr() {
        return coBrokeStr;
    }

    public String getContactDate() {
        return contactDate;
    }

    public float getDbAmount() {
        return dbAmount;
    }

    public String getEmail() {
        return email;
    }

    public String getEnquiry() {
        return enquiry;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventPhotoStr() {
        return eventPhotoStr;
    }

    public String getEventPlace() {
        return eventPlace;
    }

    public String getExchangeRateDataTime() {
        return exchangeRateDataTime;
    }

    /**
     * Boolean getters here use a get prefix, while bumpStatus and hasBlueMark use is, so
     * bean-style tools see different property names for them.
     */
    public boolean getFavoriteStatus() {
        return favoriteStatus;
    }

    public String getFloorName() {
        return floorName;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getInstallment() {
        return installment;
    }

    public Double getLengthInteger() {
        return lengthInteger;
    }

    public int getMapDisplay() {
        return mapDisplay;
    }

    public String getName() {
        return name;
    }

    public int getPackageInt() {
        return packageInt;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public boolean getPending() {
        return pending;
    }

    /**
     * Returns the stored array itself, so changes made by the caller are visible through this
     * object.
     */
    public String[] getPeopleWhoLike() {
        return peopleWhoLike;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostAcrePrice() {
        return postAcrePrice;
    }

    public Double getPostAcrePriceInteger() {
        return postAcrePriceInteger;
    }

    public String getPostAdNumber() {
        return postAdNumber;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public int getPostAgencyHasPhoto() {
        return postAgencyHasPhoto;
    }

    public String getPostAgencyId() {
        return postAgencyId;
    }

    public String getPostArea() {
        return postArea;
    }

    public String getPostAuthor() {
        return postAuthor;
    }

    public String getPostBathroom() {
        return postBathroom;
    }

    public int getPostBathroomInteger() {
        return postBathroomInteger;
    }

    public String getPostBedroom() {
        return postBedroom;
    }

    public int getPostBedroomInteger() {
        return postBedroomInteger;
    }

    public String getPostCategory() {
        return postCategory;
    }

    public int getPostCompletionDateMonth() {
        return postCompletionDateMonth;
    }

    public int getPostCompletionDateYear() {
        return postCompletionDateYear;
    }

    public String getPostContact() {
        return postContact;
    }

    /**
     * The field read here is declared further down the class; Java and Gson do not depend on where
     * a field is placed.
     */
    public int getPostCountry() {
        return postCountry;
    }

    public int getPostCurrencyInteger() {
        return postCurrencyInteger;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public String getPostDescriptionEng() {
        return postDescriptionEng;
    }

    /**
     * Returns the stored list directly, null when post_developer was absent.
     */
    public List<Developer> getPostDeveloper() {
        return postDeveloper;
    }

    public List<String> getPostFacility() {
        return postFacility;
    }

    /**
     * May return null when the payload sent post_featured_ad as null.
     */
    public Integer getPostFeaturedAd() {
        return postFeaturedAd;
    }

    public int getPostFeaturedAdStatus() {
        return postFeaturedAdStatus;
    }

    public int getPostFloorInteger() {
        return postFloorInteger;
    }

    public String getPostFurnished() {
        return postFurnished;
    }

    public int getPostFurnishedInteger() {
        return postFurnishedInteger;
    }

    public String getPostHasAddress() {
        return postHasAddress;
    }

    public String getPostHasContact() {
        return postHasContact;
    }

    public String getPostHasFacility() {
        return postHasFacility;
    }

    public String getPostHasLandMark() {
        return postHasLandMark;
    }

    public Integer getPostHasPhoto() {
        return postHasPhoto;
    }

    public String getPostHostelDesign() {
        return postHostelDesign;
    }

    public String getPostHostelType() {
        return postHostelType;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostLandMark() {
        return postLandMark;
    }

    public String getPostLocationLat() {
        return postLocationLat;
    }

    public String getPostLocationLong() {
        return postLocationLong;
    }

    public int getPostNewLaunch() {
        return postNewLaunch;
    }

    public String getPostNewLaunchDateStr() {
        return postNewLaunchDateStr;
    }

    public String getPostNewLaunchStr() {
        return postNewLaunchStr;
    }

    public int getPostNumDeveloper() {
        return postNumDeveloper;
    }

    public String getPostPhotoThumbnailPath() {
        return postPhotoThumbnailPath;
    }

    /**
     * Returns the stored list reference, or null when no photos key was present.
     */
    public List<String> getPostPhotos() {
        return postPhotos;
    }

    public String getPostPostedOn() {
        return postPostedOn;
    }

    public String getPostPrice() {
        return postPrice;
    }

    public String getPostPriceActual() {
        return postPriceActual;
    }

    public int getPostPriceInteger() {
        return postPriceInteger;
    }

    public String getPostPriceStr() {
        return postPriceStr;
    }

    public int getPostRegionInteger() {
        return postRegionInteger;
    }

    public String getPostRegionName() {
        return postRegionName;
    }

    public int getPostSaleRentType() {
        return postSaleRentType;
    }

    /**
     * The field is declared beside its setter and has no initializer, so this returns null when
     * post_short_description is absent.
     */
    public String getPostShortDescription() {
        return postShortDescription;
    }

    public String getPostSqftPrice() {
        return postSqftPrice;
    }

    public Double getPostSqftPriceInteger() {
        return postSqftPriceInteger;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostTitleEng() {
        return postTitleEng;
    }

    public int getPostTownshipInteger() {
        return postTownshipInteger;
    }

    public String getPostTownshipName() {
        return postTownshipName;
    }

    public String getPostTransactionDate() {
        return postTransactionDate;
    }

    public String getPostType() {
        return postType;
    }

    public int getPostTypeInteger() {
        return postTypeInteger;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getPostUserEmail() {
        return postUserEmail;
    }

    public String getPostUserID() {
        return postUserID;
    }

    public String getPostVideo() {
        return postVideo;
    }

    public int getPostViewCount() {
        return postViewCount;
    }

    public String getPostViewEmailEnquiry() {
        return postViewEmailEnquiry;
    }

    public String getPostViewsContact() {
        return postViewsContact;
    }

    public int getPostedAgency() {
        return postedAgency;
    }

    public int getPostedByAgent() {
        return postedByAgent;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public String getPriceMin() {
        return priceMin;
    }

    /**
     * True by default, as described at the field.
     */
    public boolean getSoldOutAdContactShow() {
        return soldOutAdContactShow;
    }

    public String getSoldOutDateStr() {
        return soldOutDateStr;
    }

    public String getSubUserEmail() {
        return subUserEmail;
    }

    /**
     * Reads the type_sale_rent value, not post_sale_rent_type; see getPostSaleRentType for the
     * other one.
     */
    public int getTypeSaleRent() {
        return typeSaleRent;
    }

    public int getViewed() {
        return viewed;
    }

    public String getViewedDate() {
        return viewedDate;
    }

    public Double getWidthInteger() {
        return widthInteger;
    }

    public String getWidthLenthStr() {
        return widthLenthStr;
    }

    public String getmPostPropertyType() {
        return mPostPropertyType;
    }

    /**
     * Uses an is prefix, unlike getPending and getFavoriteStatus.
     */
    public boolean isBumpStatus() {
        return bumpStatus;
    }

    public boolean isHasBlueMark() {
        return hasBlueMark;
    }

    /**
     * Setters store their argument as given, with no validation and no null check, and many fields
     * have no setter at all, so those are changed only through Gson's reflective field access.
     */
    public void setAdvertiserInteger(int advertiserInteger) {
        this.advertiserInteger = advertiserInteger;
    }

    public void setAdvertiserStr(String advertiserStr) {
        this.advertiserStr = advertiserStr;
    }

    public void setAgencyRankStatus(int agencyRankStatus) {
        this.agencyRankStatus = agencyRankStatus;
    }

    public void setAgencyRankString(String agencyRankString) {
        this.agencyRankString = agencyRankString;
    }

    public void setAreaInteger(Double areaInteger) {
        this.areaInteger = areaInteger;
    }

    public void setAreaMaxStr(String areaMaxStr) {
        this.areaMaxStr = areaMaxStr;
    }

    public void setAreaMinStr(String areaMinStr) {
        this.areaMinStr = areaMinStr;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public void setAreaUnit(int areaUnit) {
        this.areaUnit = areaUnit;
    }

    public void setBankInstallmentText(String bankInstallmentText) {
        this.bankInstallmentText = bankInstallmentText;
    }

    public void setBumpStatus(boolean bumpStatus) {
        this.bumpStatus = bumpStatus;
    }

    public void setCoBrokeInt(int coBrokeInt) {
        this.coBrokeInt = coBrokeInt;
    }

    public void setCoBrokeStr(String coBrokeStr) {
        this.coBrokeStr = coBrokeStr;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventPhotoStr(String eventPhotoStr) {
        this.eventPhotoStr = eventPhotoStr;
    }

    public void setEventPlace(String eventPlace) {
        this.eventPlace = eventPlace;
    }

    /**
     * Affects only the local copy; nothing here sends the change back to the source of the data.
     */
    public void setFavoriteStatus(boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setHasBlueMark(boolean hasBlueMark) {
        this.hasBlueMark = hasBlueMark;
    }

    public void setInstallment(int installment) {
        this.installment = installment;
    }

    public void setLengthInteger(Double lengthInteger) {
        this.lengthInteger = lengthInteger;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through
     * getPeopleWhoLike.
     */
    public void setPeopleWhoLike(String[] peopleWhoLike) {
        this.peopleWhoLike = peopleWhoLike;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostAcrePrice(String postAcrePrice) {
        this.postAcrePrice = postAcrePrice;
    }

    public void setPostAcrePriceInteger(Double postAcrePriceInteger) {
        this.postAcrePriceInteger = postAcrePriceInteger;
    }

    public void setPostAdNumber(String postAdNumber) {
        this.postAdNumber = postAdNumber;
    }

    public void setPostAuthor(String postAuthor) {
        this.postAuthor = postAuthor;
    }

    public void setPostBathroom(String postBathroom) {
        this.postBathroom = postBathroom;
    }

    public void setPostBedroom(String postBedroom) {
        this.postBedroom = postBedroom;
    }

    public void setPostCategory(String postCategory) {
        this.postCategory = postCategory;
    }

    public void setPostContact(String postContact) {
        this.postContact = postContact;
    }

    /**
     * Writes the postCountry field declared near the end of the class.
     */
    public void setPostCountry(int postCountry) {
        this.postCountry = postCountry;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    /**
     * Accepts null, after which unboxing getPostFeaturedAd() throws NullPointerException.
     */
    public void setPostFeaturedAd(Integer postFeaturedAd) {
        this.postFeaturedAd = postFeaturedAd;
    }

    public void setPostFloorInteger(int postFloorInteger) {
        this.postFloorInteger = postFloorInteger;
    }

    public void setPostFurnished(String postFurnished) {
        this.postFurnished = postFurnished;
    }

    /**
     * Accepts null under the same unboxing rule as setPostFeaturedAd.
     */
    public void setPostHasPhoto(Integer postHasPhoto) {
        this.postHasPhoto = postHasPhoto;
    }

    public void setPostHostelDesign(String postHostelDesign) {
        this.postHostelDesign = postHostelDesign;
    }

    public void setPostHostelType(String postHostelType) {
        this.postHostelType = postHostelType;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostPhotoThumbnailPath(String postPhotoThumbnailPath) {
        this.postPhotoThumbnailPath = postPhotoThumbnailPath;
    }

    /**
     * Stores the caller's list reference, and null is accepted.
     */
    public void setPostPhotos(List<String> postPhotos) {
        this.postPhotos = postPhotos;
    }

    public void setPostPostedOn(String postPostedOn) {
        this.postPostedOn = postPostedOn;
    }

    public void setPostPrice(String postPrice) {
        this.postPrice = postPrice;
    }

    public void setPostRegionName(String postRegionName) {
        this.postRegionName = postRegionName;
    }
    public void setPostShortDescription(String postShortDescription) {
        this.postShortDescription = postShortDescription;
    }
    /**
     * Declared after methods; the position has no effect on Gson, which finds annotated fields by
     * reflection wherever they sit.
     */
    @SerializedName("post_short_description")
    @Expose
    private String postShortDescription;

    public void setPostSqftPrice(String postSqftPrice) {
        this.postSqftPrice = postSqftPrice;
    }

    public void setPostSqftPriceInteger(Double postSqftPriceInteger) {
        this.postSqftPriceInteger = postSqftPriceInteger;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostTitleEng(String postTitleEng) {
        this.postTitleEng = postTitleEng;
    }

    public void setPostTownshipName(String postTownshipName) {
        this.postTownshipName = postTownshipName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setPostUserEmail(String postUserEmail) {
        this.postUserEmail = postUserEmail;
    }

    public void setPostVideo(String postVideo) {
        this.postVideo = postVideo;
    }

    public void setPostViewCount(int postViewCount) {
        this.postViewCount = postViewCount;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setSoldOutAdContactShow(boolean soldOutAdContactShow) {
        this.soldOutAdContactShow = soldOutAdContactShow;
    }

    public void setSoldOutDateStr(String soldOutDateStr) {
        this.soldOutDateStr = soldOutDateStr;
    }

    /**
     * Primitive int defaulting to 0 when post_country is absent.
     */
    @SerializedName("post_country")
    @Expose
    private int postCountry;
    /**
     * Holds a value separate from postSaleRentType, read from type_sale_rent.
     */
    @SerializedName("type_sale_rent")
    @Expose
    private int typeSaleRent;

    /**
     * Changes only typeSaleRent; postSaleRentType keeps its own value.
     */
    public void setTypeSaleRent(int typeSaleRent) {
        this.typeSaleRent = typeSaleRent;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    public void setViewedDate(String viewedDate) {
        this.viewedDate = viewedDate;
    }

    /**
     * Accepts null, which the Double getter then returns unchanged.
     */
    public void setWidthInteger(Double widthInteger) {
        this.widthInteger = widthInteger;
    }

    public void setWidthLenthStr(String widthLenthStr) {
        this.widthLenthStr = widthLenthStr;
    }

    /**
     * Sets the field read from Property_Type, and no check is made on the text.
     */
    public void setmPostPropertyType(String mPostPropertyType) {
        this.mPostPropertyType = mPostPropertyType;
    }
}
