/*
 * Holds one agency record decoded by Gson, with each field bound to a snake_case JSON key through
 * @SerializedName and marked with @Expose. Values keep the JSON's shape: numeric flags as int or
 * Integer, counts and links as strings, and photos as a list of strings. Only some fields have
 * setters. The description, contact, photo list, cover picture, links and every total have getters
 * only, so they change only through parsing. toString lists every field for logging.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Agency {
    /**
     * Boxed Integer, so it stays null when the key is absent, and a caller that unboxes
     * getAgencyId into an int then gets a NullPointerException; the same holds for
     * agencyHasProfilePic and agencyFeatured.
     */
    @Expose
    @SerializedName("agency_id")
    private Integer agencyId;
    @Expose
    @SerializedName("agency_name")
    private String agencyName;
    @Expose
    @SerializedName("agency_address")
    private String agencyAddress;
    @Expose
    @SerializedName("agency_has_profile_pic")
    private Integer agencyHasProfilePic;
    @Expose
    @SerializedName("agency_profile_pic_path")
    private String agencyProfilePicPath;
    @Expose
    @SerializedName("agency_featured")
    private Integer agencyFeatured;
    @Expose
    @SerializedName("agency_description")
    private String agencyDescription;
    /**
     * Primitive int, unlike the boxed flags above, so an absent key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("agency_has_photo")
    private int angencyHasPhoto;
    /**
     * Set to null explicitly, so when the key is missing getAgencyPhoto returns null, not an empty
     * list, and callers must check before iterating.
     */
    @Expose
    @SerializedName("agency_photo")
    private List<String> agencyPhoto = null;
    @Expose
    @SerializedName("agency_contact")
    private String agencyContact;
    /**
     * Fields given "" keep that value when the key is missing, because Gson builds the object
     * through its default constructor; a key sent as JSON null still overwrites it with null.
     */
    @Expose
    @SerializedName("agency_url")
    private String agencyUrl = "";
    /**
     * Totals are kept as the strings received, so any arithmetic or comparison needs parsing
     * first, and "" must be handled as a possible value.
     */
    @Expose
    @SerializedName("total_sale_count")
    private String totalSaleCount = "";
    @Expose
    @SerializedName("total_rent_count")
    private String totalRentCount = "";
    @Expose
    @SerializedName("total_sale_rent_count")
    private String totalSaleAndRentCount = "";
    @Expose
    @SerializedName("agency_website")
    private String agencyWebsite = "";
    /**
     * The JSON key total_condo_count lands in a field named totalProjectCount, which
     * getTotalProjectCount reads; trace it by the key, not the field name.
     */
    @Expose
    @SerializedName("total_condo_count")
    private String totalProjectCount = "";
    @Expose
    @SerializedName("agency_cover_pic_path")
    private String agencyCoverPicPath = "";
    @Expose
    @SerializedName("total_decoration_service_count")
    private String totalDecorationServiceCount = "";


    @Expose
    @SerializedName("agency_has_cover_pic")
    private int agencyHasCoverPic;

    /**
     * The key is package, a Java reserved word, so the field needs another name; it reads 0 when
     * the key is absent.
     */
    @Expose
    @SerializedName("package")
    private int packageInt = 0;

    /**
     * Region and township each arrive as a _string key and a plain key, held in separate fields
     * with no default, so both stay null when absent and setting one leaves its partner unchanged.
     */
    @Expose
    @SerializedName("specialized_region_string")
    private String strRegion;
    @Expose
    @SerializedName("specialized_township_string")
    private String strTownship;
    @Expose
    @SerializedName("specialized_region")
    private String strRegionIndex;
    @Expose
    @SerializedName("specialized_township")
    private String strTownshipIndex;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @Expose
    @SerializedName("has_blue_mark")
    private boolean hasBlueMark;
    @Expose
    @SerializedName("agency_rank_status")
    private int agencyRankStatus;
    @Expose
    @SerializedName("agency_rank_string")
    private String agencyRankString;
    @Expose
    @SerializedName("user_type")
    private int userType;
    @Expose
    @SerializedName("agency_email")
    private String agencyEmail = "";

    public String getAgencyAddress() {
        return agencyAddress;
    }

    public String getAgencyContact() {
        return agencyContact;
    }

    public String getAgencyCoverPicPath() {
        return agencyCoverPicPath;
    }

    public String getAgencyDescription() {
        return agencyDescription;
    }

    public String getAgencyEmail() {
        return agencyEmail;
    }

    public Integer getAgencyFeatured() {
        return agencyFeatured;
    }

    public int getAgencyHasCoverPic() {
        return agencyHasCoverPic;
    }

    public Integer getAgencyHasProfilePic() {
        return agencyHasProfilePic;
    }

    public Integer getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it show up in this Agency.
     */
    public List<String> getAgencyPhoto() {
        return agencyPhoto;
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

    public String getAgencyUrl() {
        return agencyUrl;
    }

    public String getAgencyWebsite() {
        return agencyWebsite;
    }

    public int getAngencyHasPhoto() {
        return angencyHasPhoto;
    }

    public int getPackageInt() {
        return packageInt;
    }

    public String getStrRegion() {
        return strRegion;
    }

    public String getStrRegionIndex() {
        return strRegionIndex;
    }

    public String getStrTownship() {
        return strTownship;
    }

    public String getStrTownshipIndex() {
        return strTownshipIndex;
    }

    public String getTotalDecorationServiceCount() {
        return totalDecorationServiceCount;
    }

    public String getTotalProjectCount() {
        return totalProjectCount;
    }

    public String getTotalRentCount() {
        return totalRentCount;
    }

    public String getTotalSaleAndRentCount() {
        return totalSaleAndRentCount;
    }

    public String getTotalSaleCount() {
        return totalSaleCount;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isHasBlueMark() {
        return hasBlueMark;
    }

    public void setAgencyAddress(String agencyAddress) {
        this.agencyAddress = agencyAddress;
    }

    public void setAgencyEmail(String agencyEmail) {
        this.agencyEmail = agencyEmail;
    }

    public void setAgencyFeatured(Integer agencyFeatured) {
        this.agencyFeatured = agencyFeatured;
    }

    public void setAgencyHasProfilePic(Integer agencyHasProfilePic) {
        this.agencyHasProfilePic = agencyHasProfilePic;
    }

    public void setAgencyId(Integer agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAgencyProfilePicPath(String agencyProfilePicPath) {
        this.agencyProfilePicPath = agencyProfilePicPath;
    }

    public void setAgencyRankStatus(int agencyRankStatus) {
        this.agencyRankStatus = agencyRankStatus;
    }

    public void setAgencyRankString(String agencyRankString) {
        this.agencyRankString = agencyRankString;
    }

    public void setHasBlueMark(boolean hasBlueMark) {
        this.hasBlueMark = hasBlueMark;
    }

    public void setStrRegion(String strRegion) {
        this.strRegion = strRegion;
    }

    public void setStrRegionIndex(String strRegionIndex) {
        this.strRegionIndex = strRegionIndex;
    }

    public void setStrTownship(String strTownship) {
        this.strTownship = strTownship;
    }

    public void setStrTownshipIndex(String strTownshipIndex) {
        this.strTownshipIndex = strTownshipIndex;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        // Built by concatenation, so null fields print as the word null and agencyPhoto prints
        // through the list's own toString.
        return "Agency{" +
                "agencyId=" + agencyId +
                ", agencyName='" + agencyName + '\'' +
                ", agencyAddress='" + agencyAddress + '\'' +
                ", agencyHasProfilePic=" + agencyHasProfilePic +
                ", agencyProfilePicPath='" + agencyProfilePicPath + '\'' +
                ", agencyFeatured=" + agencyFeatured +
                ", agencyDescription='" + agencyDescription + '\'' +
                ", angencyHasPhoto=" + angencyHasPhoto +
                ", agencyPhoto=" + agencyPhoto +
                ", agencyContact='" + agencyContact + '\'' +
                ", agencyUrl='" + agencyUrl + '\'' +
                ", totalSaleCount='" + totalSaleCount + '\'' +
                ", totalRentCount='" + totalRentCount + '\'' +
                ", totalSaleAndRentCount='" + totalSaleAndRentCount + '\'' +
                ", agencyWebsite='" + agencyWebsite + '\'' +
                ", totalProjectCount='" + totalProjectCount + '\'' +
                ", agencyCoverPicPath='" + agencyCoverPicPath + '\'' +
                ", totalDecorationServiceCount='" + totalDecorationServiceCount + '\'' +
                ", agencyHasCoverPic=" + agencyHasCoverPic +
                ", packageInt=" + packageInt +
                ", strRegion='" + strRegion + '\'' +
                ", strTownship='" + strTownship + '\'' +
                ", strRegionIndex='" + strRegionIndex + '\'' +
                ", strTownshipIndex='" + strTownshipIndex + '\'' +
                ", hasBlueMark=" + hasBlueMark +
                ", agencyRankStatus=" + agencyRankStatus +
                ", agencyRankString='" + agencyRankString + '\'' +
                ", userType=" + userType +
                ", agencyEmail='" + agencyEmail + '\'' +
                '}';
    }
}
