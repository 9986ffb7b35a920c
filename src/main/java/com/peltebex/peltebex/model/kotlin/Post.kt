/*
 * Models one property listing decoded by Gson from JSON, with each constructor property bound to a
 * snake_case key through @SerializedName. Equality, hashing and the text form are written by hand
 * because peopleWhoLike is an array. equals and hashCode both pair a content comparison of that
 * array with the list from otherFields, so they stay consistent only if each new constructor
 * property is added to otherFields and toString as well. favoriteStatus, peopleWhoLike and
 * bumpedStatus are var, so callers can change them after decoding; doing so on a post already used
 * as a hash key or set element changes its hash code.
 */
package com.peltebex.peltebex.model.kotlin

import com.google.gson.annotations.SerializedName

/**
 * The class has no no-argument constructor, so Gson fills fields without running this constructor.
 * A key missing from the JSON therefore leaves a nullable property null and a Boolean flag false,
 * regardless of the default expressions. Paired fields such as postBedroom and postBedroomInteger
 * are read from separate keys; nothing here derives one from the other. The generated copy still
 * passes the same peopleWhoLike array reference to the new instance, so changing that array's
 * elements affects both posts.
 */
data class Post(
        @SerializedName("advertiser") val advertiser: Int?,
        @SerializedName("advertiser_str") val advertiserStr: String?,
        @SerializedName("agency_address") val agencyAddress: String?,
        @SerializedName("agency_contact") val agencyContact: String?,
        @SerializedName("agency_has_profile_pic") val agencyHasProfilePic: Int?,
        @SerializedName("agency_name") val agencyName: String?,
        @SerializedName("agency_profile_pic_path") val agencyProfilePicPath: String?,
        @SerializedName("agency_rank_status") val agencyRankStatus: Int?,
        @SerializedName("agency_rank_string") val agencyRankString: String?,
        @SerializedName("area") val area: Double?,
        @SerializedName("area_str") val areaStr: String?,
        @SerializedName("area_unit") val areaUnit: Int?,
        @SerializedName("has_blue_mark") val hasBlueMark: Boolean?,
        @SerializedName("installment") val installment: Int?,
        @SerializedName("length") val length: Double?,
        @SerializedName("post_ad_number") val postAdNumber: String?,
        @SerializedName("post_bathroom") val postBathroom: String?,
        @SerializedName("post_bathroom_integer") val postBathroomInteger: Int?,
        @SerializedName("post_bedroom") val postBedroom: String?,
        @SerializedName("post_bedroom_integer") val postBedroomInteger: Int?,
        @SerializedName("post_completion_date_month") val postCompletionDateMonth: Int?,
        @SerializedName("post_completion_date_year") val postCompletionDateYear: Int?,
        @SerializedName("post_contact") val postContact: String?,
        @SerializedName("post_description") val postDescription: String?,
        @SerializedName("post_description_eng") val postDescriptionEng: String?,
        @SerializedName("post_featured_ad") val postFeaturedAd: Int?,
        @SerializedName("post_floor") val postFloor: String?,
        @SerializedName("post_floor_integer") val postFloorInteger: Int?,
        @SerializedName("post_furnished") val postFurnished: String?,
        @SerializedName("post_furnished_integer") val postFurnishedInteger: Int?,
        @SerializedName("post_has_photo") val postHasPhoto: Int?,
        @SerializedName("post_id") val postId: String?,
        @SerializedName("post_new_launch") val postNewLaunch: Int?,
        @SerializedName("post_new_launch_str") val postNewLaunchStr: String?,
        @SerializedName("post_new_launch_date_str") val postNewLaunchDateStr: String?,
        @SerializedName("post_photos") val postPhotos: List<String>?,
        @SerializedName("post_posted_on") val postPostedOn: String?,
        @SerializedName("post_price") val postPrice: String?,
        @SerializedName("post_price_actual") val postPriceActual: String?,
        @SerializedName("post_price_integer") val postPriceInteger: String?,
        @SerializedName("post_region_integer") val postRegionInteger: Int?,
        @SerializedName("post_region_name") val postRegionName: String?,
        @SerializedName("post_region_name_eng") val postRegionNameEng: String?,
        @SerializedName("post_sale_rent_type") val postSaleRentType: Int?,
        @SerializedName("post_status") val postStatus: String?,
        @SerializedName("post_title") val postTitle: String?,
        @SerializedName("post_title_eng") val postTitleEng: String?,
        @SerializedName("post_township_integer") val postTownshipInteger: Int?,
        @SerializedName("post_township_name") val postTownshipName: String?,
        @SerializedName("post_township_name_eng") val postTownshipNameEng: String?,
        @SerializedName("post_type") val postType: Int?,
        @SerializedName("post_type_integer") val postTypeInteger: Int?,
        @SerializedName("post_type_name") val postTypeName: String?,
        @SerializedName("post_url") val postUrl: String?,
        @SerializedName("post_user_email") val postUserEmail: String?,
        @SerializedName("post_user_id") val postUserId: String?,
        @SerializedName("post_views") val postViews: Int?,
        @SerializedName("posted_by_agent") val postedByAgent: Int?,
        @SerializedName("price_per_acre") val pricePerAcre: String?,
        @SerializedName("price_per_acre_integer") val pricePerAcreInteger: Double?,
        @SerializedName("price_per_sqft") val pricePerSqft: String?,
        @SerializedName("price_per_sqft_integer") val pricePerSqftInteger: Double?,
        @SerializedName("width") val width: Double?,
        @SerializedName("width_lenth_str") val widthLengthStr: String?,
        @SerializedName("pending") val pending: Boolean?,
        @SerializedName("is_favourite") var favoriteStatus: Boolean = false,
        @SerializedName("people_who_like") var peopleWhoLike: Array<String>? = null,
        @SerializedName("bump_status") var bumpedStatus: Boolean = false,
        @SerializedName("post_video") val postVideo: String?
)
{
    // Overriding equals replaces the data-class version, which would compare peopleWhoLike by
    // array reference. As written, two posts are equal exactly when their peopleWhoLike arrays
    // hold the same elements in the same order and every other property is equal.
    override fun equals(other: Any?): Boolean {
        // The identity check avoids building two property lists when a post is compared with
        // itself.
        if (this === other) {
            return true
        }
        // The exact class is compared instead of using "is", which is sound because a data class
        // cannot be subclassed. A null argument gives a null javaClass, so it fails here.
        if (Post::class.java != other?.javaClass) {
            return false
        }
        // The cast cannot fail because the class check above has already matched.
        val otherPost = other as Post
        // The nullable contentEquals treats two null arrays as equal and null against non-null as
        // unequal. For example, ["a", "b"] against ["a", "b"] passes, while ["b", "a"] fails
        // because order counts. This check runs before the property lists are built.
        if (!peopleWhoLike.contentEquals(otherPost.peopleWhoLike)) {
            return false
        }
        // List equality compares element by element with each element's own equals, so postPhotos
        // is compared by content. The boxed Doubles follow Double.equals, where 0.0 and -0.0
        // differ and NaN equals NaN.
        return otherFields() == otherPost.otherFields()
    }
    // Equal posts have equal lists and equal array contents, so they always produce the same hash.
    // A null peopleWhoLike adds 0, so a list hash h gives 31 * h, with Int overflow wrapping
    // silently.
    override fun hashCode(): Int = 31 * otherFields().hashCode() + peopleWhoLike.contentHashCode()
    // Every constructor property except peopleWhoLike, for equals and hashCode.
    private fun otherFields(): List<Any?> = listOf(
            advertiser, advertiserStr, agencyAddress, agencyContact, agencyHasProfilePic,
            agencyName, agencyProfilePicPath, agencyRankStatus, agencyRankString, area, areaStr,
            areaUnit, hasBlueMark, installment, length, postAdNumber, postBathroom,
            postBathroomInteger, postBedroom, postBedroomInteger, postCompletionDateMonth,
            postCompletionDateYear, postContact, postDescription, postDescriptionEng,
            postFeaturedAd, postFloor, postFloorInteger, postFurnished, postFurnishedInteger,
            postHasPhoto, postId, postNewLaunch, postNewLaunchStr, postNewLaunchDateStr,
            postPhotos, postPostedOn, postPrice, postPriceActual, postPriceInteger,
            postRegionInteger, postRegionName, postRegionNameEng, postSaleRentType, postStatus,
            postTitle, postTitleEng, postTownshipInteger, postTownshipName, postTownshipNameEng,
            postType, postTypeInteger, postTypeName, postUrl, postUserEmail, postUserId,
            postViews, postedByAgent, pricePerAcre, pricePerAcreInteger, pricePerSqft,
            pricePerSqftInteger, width, widthLengthStr, pending, favoriteStatus, bumpedStatus,
            postVideo
    )
    // This is written out by hand so that peopleWhoLike prints its elements, for example "[u1,
    // u2]", instead of an array identity string; a null array prints "null". Properties appear in
    // constructor order, and each new property must be added here by hand.
    override fun toString(): String = "Post(" +
            "advertiser=${advertiser}, " +
            "advertiserStr=${advertiserStr}, " +
            "agencyAddress=${agencyAddress}, " +
            "agencyContact=${agencyContact}, " +
            "agencyHasProfilePic=${agencyHasProfilePic}, " +
            "agencyName=${agencyName}, " +
            "agencyProfilePicPath=${agencyProfilePicPath}, " +
            "agencyRankStatus=${agencyRankStatus}, " +
            "agencyRankString=${agencyRankString}, " +
            "area=${area}, " +
            "areaStr=${areaStr}, " +
            "areaUnit=${areaUnit}, " +
            "hasBlueMark=${hasBlueMark}, " +
            "installment=${installment}, " +
            "length=${length}, " +
            "postAdNumber=${postAdNumber}, " +
            "postBathroom=${postBathroom}, " +
            "postBathroomInteger=${postBathroomInteger}, " +
            "postBedroom=${postBedroom}, " +
            "postBedroomInteger=${postBedroomInteger}, " +
            "postCompletionDateMonth=${postCompletionDateMonth}, " +
            "postCompletionDateYear=${postCompletionDateYear}, " +
            "postContact=${postContact}, " +
            "postDescription=${postDescription}, " +
            "postDescriptionEng=${postDescriptionEng}, " +
            "postFeaturedAd=${postFeaturedAd}, " +
            "postFloor=${postFloor}, " +
            "postFloorInteger=${postFloorInteger}, " +
            "postFurnished=${postFurnished}, " +
            "postFurnishedInteger=${postFurnishedInteger}, " +
            "postHasPhoto=${postHasPhoto}, " +
            "postId=${postId}, " +
            "postNewLaunch=${postNewLaunch}, " +
            "postNewLaunchStr=${postNewLaunchStr}, " +
            "postNewLaunchDateStr=${postNewLaunchDateStr}, " +
            "postPhotos=${postPhotos}, " +
            "postPostedOn=${postPostedOn}, " +
            "postPrice=${postPrice}, " +
            "postPriceActual=${postPriceActual}, " +
            "postPriceInteger=${postPriceInteger}, " +
            "postRegionInteger=${postRegionInteger}, " +
            "postRegionName=${postRegionName}, " +
            "postRegionNameEng=${postRegionNameEng}, " +
            "postSaleRentType=${postSaleRentType}, " +
            "postStatus=${postStatus}, " +
            "postTitle=${postTitle}, " +
            "postTitleEng=${postTitleEng}, " +
            "postTownshipInteger=${postTownshipInteger}, " +
            "postTownshipName=${postTownshipName}, " +
            "postTownshipNameEng=${postTownshipNameEng}, " +
            "postType=${postType}, " +
            "postTypeInteger=${postTypeInteger}, " +
            "postTypeName=${postTypeName}, " +
            "postUrl=${postUrl}, " +
            "postUserEmail=${postUserEmail}, " +
            "postUserId=${postUserId}, " +
            "postViews=${postViews}, " +
            "postedByAgent=${postedByAgent}, " +
            "pricePerAcre=${pricePerAcre}, " +
            "pricePerAcreInteger=${pricePerAcreInteger}, " +
            "pricePerSqft=${pricePerSqft}, " +
            "pricePerSqftInteger=${pricePerSqftInteger}, " +
            "width=${width}, " +
            "widthLengthStr=${widthLengthStr}, " +
            "pending=${pending}, " +
            "favoriteStatus=${favoriteStatus}, " +
            "peopleWhoLike=${peopleWhoLike.contentToString()}, " +
            "bumpedStatus=${bumpedStatus}, " +
            "postVideo=${postVideo})"
}
