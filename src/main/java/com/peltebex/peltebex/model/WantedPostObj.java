/*
 * Models a wanted-property post for Gson, pairing each Java field with a snake_case JSON key.
 * Texts come in two variants, choices are integer codes, and price and area bounds are strings.
 * Every field starts at 0 or "", so a fresh instance serializes a full set of keys with blank
 * values. The class does no checking; callers fill it through setters and read it back through
 * getters.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WantedPostObj {

	/**
	 * Stays 0 when never set, and also when the key is absent on reading, because Gson builds the
	 * object through the no-argument constructor that runs these initializers.
	 */
	@Expose
	@SerializedName("post_id")
	private int postId=0;

	@Expose
	@SerializedName("post_title")
	private String postTitle="";

	/**
	 * Each *_eng field is a second text variant sent beside the main one under its own key;
	 * nothing here links the two or checks one against the other.
	 */
	@Expose
	@SerializedName("post_title_eng")
	private String postTitleEng="";

	@Expose
	@SerializedName("post_contact")
	private String postContact="";

	@Expose
	@SerializedName("post_description")
	private String postDescription="";

	@Expose
	@SerializedName("post_description_eng")
	private String postDescriptionEng="";

	/**
	 * Kept as an int rather than a boolean, so the JSON carries a number; this class does not
	 * restrict its value.
	 */
	@Expose
	@SerializedName("post_new_launch")
	private int postNewLaunch=0;

	/**
	 * These *_integer fields store a selected option as a number rather than its label and accept
	 * any int; a post nobody has touched sends 0 for each.
	 */
	@Expose
	@SerializedName("post_bedroom_integer")
	private int postBedroomInteger=0;

	@Expose
	@SerializedName("post_bathroom_integer")
	private int postBathroomInteger=0;

	@Expose
	@SerializedName("post_furnished_integer")
	private int postFurnishedInteger=0;

	@Expose
	@SerializedName("post_region_integer")
	private int postRegionInteger=0;

	@Expose
	@SerializedName("post_township_integer")
	private int postTownshipInteger=0;

	@Expose
	@SerializedName("post_type_integer")
	private int postTypeInteger=0;

	@Expose
	@SerializedName("post_floor_integer")
	private int postFloorInteger=0;

	/**
	 * An integer code sent under area_unit; this class does no unit conversion on the area
	 * strings.
	 */
	@Expose
	@SerializedName("area_unit")
	private int areaUnit=0;

	/**
	 * Price bounds are kept as strings, so whatever text is set, "" included, is sent unchanged.
	 * Nothing here checks that the minimum is below the maximum.
	 */
	@Expose
	@SerializedName("price_min")
	private String priceMin="";

	@Expose
	@SerializedName("price_max")
	private String priceMax="";

	/**
	 * Named ...Str in Java but written as area_min, so the JSON key differs from the field name.
	 * Renaming the field keeps the key; editing the annotation changes the JSON key.
	 */
	@Expose
	@SerializedName("area_min")
	private String areaMinStr="";

	@Expose
	@SerializedName("area_max")
	private String areaMaxStr="";

	/**
	 * Written as co_broke although the Java name ends in Int; any int is accepted.
	 */
	@Expose
	@SerializedName("co_broke")
	private int coBrokeInt=0;

	@Expose
	@SerializedName("post_currency_integer")
	private int postCurrencyInteger=0;

	public int getPostId() {
		return postId;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public String getPostTitleEng() {
		return postTitleEng;
	}

	public String getPostContact() {
		return postContact;
	}

	public String getPostDescription() {
		return postDescription;
	}

	public String getPostDescriptionEng() {
		return postDescriptionEng;
	}

	public int getPostNewLaunch() {
		return postNewLaunch;
	}

	public int getPostBedroomInteger() {
		return postBedroomInteger;
	}

	public int getPostBathroomInteger() {
		return postBathroomInteger;
	}

	public int getPostFurnishedInteger() {
		return postFurnishedInteger;
	}

	public int getPostRegionInteger() {
		return postRegionInteger;
	}

	public int getPostTownshipInteger() {
		return postTownshipInteger;
	}

	public int getPostTypeInteger() {
		return postTypeInteger;
	}

	public int getPostFloorInteger() {
		return postFloorInteger;
	}

	public int getAreaUnit() {
		return areaUnit;
	}

	public String getPriceMin() {
		return priceMin;
	}

	public String getPriceMax() {
		return priceMax;
	}

	public String getAreaMinStr() {
		return areaMinStr;
	}

	public String getAreaMaxStr() {
		return areaMaxStr;
	}

	public int getCoBrokeInt() {
		return coBrokeInt;
	}

	public int getPostCurrencyInteger() {
		return postCurrencyInteger;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setPostTitleEng(String postTitleEng) {
		this.postTitleEng = postTitleEng;
	}

	public void setPostContact(String postContact) {
		this.postContact = postContact;
	}

	public void setPostDescription(String postDescription) {
		this.postDescription = postDescription;
	}

	public void setPostDescriptionEng(String postDescriptionEng) {
		this.postDescriptionEng = postDescriptionEng;
	}

	public void setPostNewLaunch(int postNewLaunch) {
		this.postNewLaunch = postNewLaunch;
	}

	public void setPostBedroomInteger(int postBedroomInteger) {
		this.postBedroomInteger = postBedroomInteger;
	}

	public void setPostBathroomInteger(int postBathroomInteger) {
		this.postBathroomInteger = postBathroomInteger;
	}

	public void setPostFurnishedInteger(int postFurnishedInteger) {
		this.postFurnishedInteger = postFurnishedInteger;
	}

	public void setPostRegionInteger(int postRegionInteger) {
		this.postRegionInteger = postRegionInteger;
	}

	public void setPostTownshipInteger(int postTownshipInteger) {
		this.postTownshipInteger = postTownshipInteger;
	}

	public void setPostTypeInteger(int postTypeInteger) {
		this.postTypeInteger = postTypeInteger;
	}

	public void setPostFloorInteger(int postFloorInteger) {
		this.postFloorInteger = postFloorInteger;
	}

	public void setAreaUnit(int areaUnit) {
		this.areaUnit = areaUnit;
	}

	public void setPriceMin(String priceMin) {
		this.priceMin = priceMin;
	}

	public void setPriceMax(String priceMax) {
		this.priceMax = priceMax;
	}

	public void setAreaMinStr(String areaMinStr) {
		this.areaMinStr = areaMinStr;
	}

	public void setAreaMaxStr(String areaMaxStr) {
		this.areaMaxStr = areaMaxStr;
	}

	public void setCoBrokeInt(int coBrokeInt) {
		this.coBrokeInt = coBrokeInt;
	}

	public void setPostCurrencyInteger(int postCurrencyInteger) {
		this.postCurrencyInteger = postCurrencyInteger;
	}

	/**
	 * Lists every field in declaration order, with string values quoted. This is not the JSON
	 * form, which Gson builds from the annotations.
	 */
	@Override
	public String toString() {
		return "WantedPostObj{" +
				"postId=" + postId +
				", postTitle='" + postTitle + '\'' +
				", postTitleEng='" + postTitleEng + '\'' +
				", postContact='" + postContact + '\'' +
				", postDescription='" + postDescription + '\'' +
				", postDescriptionEng='" + postDescriptionEng + '\'' +
				", postNewLaunch=" + postNewLaunch +
				", postBedroomInteger=" + postBedroomInteger +
				", postBathroomInteger=" + postBathroomInteger +
				", postFurnishedInteger=" + postFurnishedInteger +
				", postRegionInteger=" + postRegionInteger +
				", postTownshipInteger=" + postTownshipInteger +
				", postTypeInteger=" + postTypeInteger +
				", postFloorInteger=" + postFloorInteger +
				", areaUnit=" + areaUnit +
				", priceMin='" + priceMin + '\'' +
				", priceMax='" + priceMax + '\'' +
				", areaMinStr='" + areaMinStr + '\'' +
				", areaMaxStr='" + areaMaxStr + '\'' +
				", coBrokeInt=" + coBrokeInt +
				", postCurrencyInteger=" + postCurrencyInteger +
				'}';
	}
}
