package com.peltebex.peltebex.sync;

import com.google.gson.JsonObject;
import com.peltebex.peltebex.model.CreditPoint;
import com.peltebex.peltebex.model.CreditPointPlanModel;
import com.peltebex.peltebex.model.ImageData;
import com.peltebex.peltebex.model.MessageResponse;
import com.peltebex.peltebex.model.PostResponse;
import com.peltebex.peltebex.model.PriceIndexChartModel;
import com.peltebex.peltebex.model.PriceIndexModel;
import com.peltebex.peltebex.model.RemainingBalance;
import com.peltebex.peltebex.model.ServerFailedResponse;
import com.peltebex.peltebex.model.UploadDataForWantedAd;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface SyncPostService {

    /**
     * Search location items
     *
     * @param page
     * @param type
     * @param region
     * @param township
     * @param property_type
     * @param price_from
     * @param price_to
     * @param sortBy
     * @param text
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/v39/pub_search.php")
    void getSearchLocation(@Query("page") String page,
                           @Query("type") String type,
                           @Query("region") String region,
                           @Query("township") String township,
                           @Query("property_type") String property_type,
                           @Query("price_from") String price_from,
                           @Query("price_to") String price_to,
                           @Query("sortBy") String sortBy,
                           @Query("text") String text,
                           @Query("bank_installment") int bank_installment,
                           @Query("floor") String floor,
                           @Query("sqft_val") String sqft_val,
                           @Query("bedroom") String bedroom,
                           @Query("lang") String lang,
                           Callback<PostResponse> callback);
    /**
     * Private search script. It takes hostel_type and hostel_format, but not the sortBy, text,
     * bank_installment, floor, sqft_val or bedroom that getSearchLocation sends. page is a String
     * here, so a null page drops the parameter instead of sending a number.
     */
    @GET("/v39/pvt_search.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void pvtSearch(@Query("page") String page,
                           @Query("type") String type,
                           @Query("region") String region,
                           @Query("township") String township,
                           @Query("property_type") String property_type,
                           @Query("price_from") String price_from,
                           @Query("price_to") String price_to,
                           @Query("hostel_type") String hostel_type,
                           @Query("hostel_format") String hostel_format,
                           @Query("lang") String lang,
                           Callback<PostResponse> callback);

    /**
     * Hostel detail takes its id as a String and returns raw JSON, while most detail calls here
     * take an int id.
     */
    @GET("/v39/pub_for_hostel_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void hostelDetail(@Query("id") String id,
                           Callback<JsonObject> callback);
    /**
     * Same /v39/pub_search.php script as getSearchLocation, but with hostel_type and hostel_format
     * added and bank_installment, floor, sqft_val, bedroom and lang absent. Which filters reach
     * the script depends only on which method is called and which Strings are null.
     */
    @GET("/v39/pub_search.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void hostelSearch(@Query("page") String page,
                           @Query("type") String type,
                           @Query("hostel_type") String hostel_type,
                           @Query("hostel_format") String hostel_format,
                           @Query("region") String region,
                           @Query("township") String township,
                           @Query("price_from") String price_from,
                           @Query("price_to") String price_to,
                           @Query("sortBy") String sortBy,
                           @Query("text") String text,
                           Callback<PostResponse> callback);

    /**
     * pvt_message_read
     *
     * @param id
     * @param callback
     */
    @GET("/v36/pvt_message_read.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getContactMessageDetail(@Query("id") int id,
                                 Callback<JsonObject> callback);
    // Contact Us
    /**
     * Making Contact
     *
     * @param uemail
     * @param uname
     * @param contact
     * @param enquiry
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_contact.php")
    void postContact(@Part("uemail") String uemail,
                     @Part("uname") String uname,
                     @Part("contact") String contact,
                     @Part("enquiry") String enquiry,
                     Callback<JsonObject> callback);

    /**
     * Rent posting on the v39 prefix. It has the same String-heavy, order-sensitive parts as the
     * sale form, but without New_Launch, the completion month and year, and installment, and with
     * Currency placed after Bedroom. advertiser is an int part and is always sent. A null video
     * drops the video part.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/pvt_post_ad_rent.php")
    void postAdRent(@Part("Title") String Title,
                    @Part("Contact") String Contact,
                    @Part("Description") String Description,
                    @Part("Property_Type") String Property_Type,
                    @Part("Price") String Price,
                    @Part("Furnished") String Furnished,
                    @Part("Region") String Region,
                    @Part("Township") String Township,
                    @Part("Bathroom") String Bathroom,
                    @Part("Bedroom") String Bedroom,
                    @Part("Currency") String Currency,
                    @Part("Title_Eng") String Title_Eng,
                    @Part("Description_Eng") String Description_Eng,
                    @Part("price_per_sqft") String price_per_sqft,
                    @Part("price_per_acre") String price_per_acre,
                    @Part("Floor") String Floor,
                    @Part("advertiser") int advertiser,
                    @Part("width") String width,
                    @Part("length") String length,
                    @Part("area") String area,
                    @Part("area_unit") String area_unit,
                    @Part("video") TypedFile Video,
                    Callback<JsonObject> callback);

    /**
     * Currency comes after video here. postAdRent takes it after Bedroom, and duplicateForSale
     * takes it after Description_Eng. These methods take long runs of String arguments by
     * position, so a shifted argument sends a value under the wrong part name with no compile
     * error. A null video leaves the video part out, so an ad can be posted without one.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v40/pvt_post_ad_sale.php")
    void postAdSale(@Part("Title") String Title,
                    @Part("Contact") String Contact,
                    @Part("Description") String Description,
                    @Part("Property_Type") String Property_Type,
                    @Part("Price") String Price,
                    @Part("Furnished") String Furnished,
                    @Part("Region") String Region,
                    @Part("Township") String Township,
                    @Part("Bathroom") String Bathroom,
                    @Part("Bedroom") String Bedroom,
                    @Part("New_Launch") String New_Launch,
                    @Part("Completion_Date_Month") String Completion_Date_Month,
                    @Part("Completion_Date_Year") String Completion_Date_Year,
                    @Part("Title_Eng") String Title_Eng,
                    @Part("Description_Eng") String Description_Eng,
                    @Part("price_per_sqft") String price_per_sqft,
                    @Part("price_per_acre") String price_per_acre,
                    @Part("Floor") String Floor,
                    @Part("advertiser") int advertiser,
                    @Part("width") String width,
                    @Part("length") String length,
                    @Part("area") String area,
                    @Part("area_unit") String area_unit,
                    @Part("installment") int installment,
                    @Part("video") TypedFile Video,
                    @Part("Currency") String Currency,
                    Callback<JsonObject> callback);

    /**
     * Hostel posting has no furnished, area, floor or video parts, but does carry Location_Lat,
     * Location_Long and mapOnOff. The coordinates are Strings, so their number format is whatever
     * the caller built. mapOnOff is an int and is always sent.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/pvt_post_ad_hostel.php")
    void postHostel(@Part("Title") String Title,
                    @Part("Hostel_Type") String Hostel_Type,
                    @Part("Hostel_Design") String Hostel_Design,
                    @Part("Price") String Price,
                    @Part("Contact") String Contact,
                    @Part("Description") String Description,
                    @Part("Region") String Region,
                    @Part("Township") String Township,
                    @Part("Location_Lat") String Location_Lat,
                    @Part("Location_Long") String Location_Long,
                    @Part("Title_Eng") String Title_Eng,
                    @Part("Description_Eng") String Description_Eng,
                    @Part("mapOnOff") int mapOnOff,
                    Callback<JsonObject> callback);
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @POST("/mobile_app_errors.php")
    void sendFailedResponse(@Body ServerFailedResponse failedResponse,
                     Callback<MessageResponse> callback);
    /**
     * The rent edit carries postAdRent's parts plus post_id, but in a different order: Furnished
     * is third and Currency follows Property_Type. When moving code between the two calls, match
     * arguments by part name, not by position. A null video is omitted.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/pvt_my_advertisements_edit_rent.php")
    void editRent(@Part("post_id") String post_id,
                  @Part("Title") String Title,
                  @Part("Furnished") String Furnished,
                  @Part("Contact") String Contact,
                  @Part("Description") String Description,
                  @Part("Price") String Price,
                  @Part("Region") String Region,
                  @Part("Township") String Township,
                  @Part("Property_Type") String Property_Type,
                  @Part("Currency") String Currency,
                  @Part("Bathroom") String Bathroom,
                  @Part("Bedroom") String Bedroom,
                  @Part("Title_Eng") String Title_Eng,
                  @Part("Description_Eng") String Description_Eng,
                  @Part("price_per_sqft") String price_per_sqft,
                  @Part("price_per_acre") String price_per_acre,
                  @Part("Floor") String Floor,
                  @Part("advertiser") int advertiser,
                  @Part("width") String width,
                  @Part("length") String length,
                  @Part("area") String area,
                  @Part("area_unit") String area_unit,
                  @Part("video") TypedFile Video,
                  Callback<JsonObject> callback);

    /**
     * Hostel edit: the postHostel parts in the same relative order, with post_id in front.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/pvt_my_advertisements_edit_hostel.php")
    void editHostel(@Part("post_id") String post_id,
                    @Part("Title") String Title,
                    @Part("Hostel_Type") String Hostel_Type,
                    @Part("Hostel_Design") String Hostel_Design,
                    @Part("Price") String Price,
                    @Part("Contact") String Contact,
                    @Part("Description") String Description,
                    @Part("Region") String Region,
                    @Part("Township") String Township,
                    @Part("Location_Lat") String Location_Lat,
                    @Part("Location_Long") String Location_Long,
                    @Part("Title_Eng") String Title_Eng,
                    @Part("Description_Eng") String Description_Eng,
                    @Part("mapOnOff") int mapOnOff,
                    Callback<JsonObject> callback);

    /**
     * advertiser is a String part here but an int part in postAdSale, editRent and both duplicate
     * calls. Retrofit sends a String part as plain text and passes any other type through the
     * adapter's converter, so the same field reaches the script encoded differently depending on
     * which method sent it. Currency is the last part here, after video.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v40/pvt_my_advertisements_edit_sale.php")
    void editSale(@Part("post_id") String post_id,
                  @Part("Title") String Title,
                  @Part("Furnished") String Furnished,
                  @Part("Contact") String Contact,
                  @Part("Description") String Description,
                  @Part("Price") String Price,
                  @Part("Region") String Region,
                  @Part("Township") String Township,
                  @Part("Property_Type") String Property_Type,
                  @Part("New_Launch") String New_Launch,
                  @Part("Completion_Date_Month") String Completion_Date_Month,
                  @Part("Completion_Date_Year") String Completion_Date_Year,
                  @Part("Bathroom") String Bathroom,
                  @Part("Bedroom") String Bedroom,
                  @Part("Title_Eng") String Title_Eng,
                  @Part("Description_Eng") String Description_Eng,
                  @Part("price_per_sqft") String price_per_sqft,
                  @Part("price_per_acre") String price_per_acre,
                  @Part("Floor") String Floor,
                  @Part("advertiser") String advertiser,
                  @Part("width") String width,
                  @Part("length") String length,
                  @Part("area") String area,
                  @Part("area_unit") String area_unit,
                  @Part("installment") int installment,
                  @Part("video") TypedFile Video,
                  @Part("Currency") String Currency,
                  Callback<JsonObject> callback);

    /**
     * The whole UploadDataForWantedAd is the request body. Posting returns a PostResponse, while
     * editToBuy returns raw JSON for the same body type.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @POST("/pvt_post_ad_buy.php")
    void postAdWantToBuy(@Body UploadDataForWantedAd uploadData,
                         Callback<PostResponse> callback);

    /**
     * There is no separate id parameter, so anything identifying the record to edit has to be
     * inside uploadData.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @POST("/pvt_edit_to_buy.php")
    void editToBuy(@Body UploadDataForWantedAd uploadData,
                   Callback<JsonObject> callback);

    /**
     * post_ad_to_rent
     *
     * @param uploadData
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @POST("/pvt_post_ad_to_rent.php")
    void postAdWantToRent(@Body UploadDataForWantedAd uploadData,
                          Callback<PostResponse> callback);

    /**
     * Same body type and return type as editToBuy, sent to the to-rent edit script.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @POST("/pvt_edit_to_rent.php")
    void editToRent(@Body UploadDataForWantedAd uploadData,
                    Callback<JsonObject> callback);

    // Wanted listings ==========================================================================
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_wanted_listings_delete.php")
    void deleteAdForWantToBuyRent(@Part("postId") int postId,
                                  @Part("postType") int postType,
                                  Callback<JsonObject> callback);

    /**
     * Requests the phone for a wanted listing. postId and postType are ints, so both are always in
     * the query.
     */
    @GET("/pvt_wanted_listings_view_phone.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPhoneNumberForWantedAd(@Query("postId") int postId,
                                   @Query("postType") int postType,
                                   Callback<PostResponse> callback);

    /**
     * Wanted-to-buy detail: an int id plus lang, and lang is dropped when null.
     */
    @GET("/pvt_view_to_buy.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getBuyDetailItem(@Query("id") int id,
                          @Query("lang") String lang,
                          Callback<PostResponse> callback);

    /**
     * Wanted-to-rent detail, with the same id and lang pair as getBuyDetailItem.
     */
    @GET("/pvt_view_to_rent.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getWantToRentDetailItem(@Query("id") int id,
                                 @Query("lang") String lang,
                                 Callback<PostResponse> callback);

    /**
     * The public to-buy list. Its pvt_ twin getPvtToBuyItems takes the same page and lang.
     */
    @GET("/pub_to_buy.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getToBuyItems(@Query("page") int page,
                       @Query("lang") String lang,
                       Callback<PostResponse> callback);

    /**
     * The public to-rent list, paired with getPvtToRentItems on identical parameters.
     */
    @GET("/pub_to_rent.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getToRentItems(@Query("page") int page,
                        @Query("lang") String lang,
                        Callback<PostResponse> callback);

    /**
     * Private script for the same to-buy list as getToBuyItems.
     */
    @GET("/pvt_to_buy.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPvtToBuyItems(@Query("page") int page,
                          @Query("lang") String lang,
                          Callback<PostResponse> callback);

    /**
     * Private script for the same to-rent list as getToRentItems.
     */
    @GET("/pvt_to_rent.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPvtToRentItems(@Query("page") int page,
                           @Query("lang") String lang,
                           Callback<PostResponse> callback);

    /**
     * Wanted-listing search with every filter as a String. A null filter is omitted, but an empty
     * string is still sent as an empty value, such as region= with nothing after it.
     */
    @GET("/pub_search_wanted_listings.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchInWantedListingPub(@Query("page") String page,
                                  @Query("type") String type,
                                  @Query("region") String region,
                                  @Query("township") String township,
                                  @Query("property_type") String property_type,
                                  @Query("price_from") String price_from,
                                  @Query("price_to") String price_to,
                                  @Query("lang") String lang,
                                  Callback<PostResponse> callback);

    /**
     * The argument month is sent under the key m. type is an int and always present.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/pub_price_index.php")
    void getPriceIndexList(@Query("m") String month, @Query("type") int type, @Query("lang") String lang,
                           Callback<PriceIndexModel> callback);

    /**
     * Every location and type filter here is an int, so none can be left out of the query.
     * date_time is also sent as a plain integer.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/pub_price_index_chart.php")
    void getPriceIndexChart(@Query("type") int type, @Query("region") int region, @Query("township") int township,
                            @Query("property_type") int property_type, @Query("date_time") int date_time, @Query("lang") String lang,
                            Callback<PriceIndexChartModel> callback);

    /**
     * Mark an advertisement as sold or rented
     *
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v2_7/pvt_my_advertisements_mark_sold_rented.php")
    void markSoldRented(@Part("i") String item_id,
                        @Part("t") String post_type,
                        Callback<JsonObject> callback);

    /**
     * Get ads list
     *
     * @param page
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/v38/pvt_my_advertisements_hostel.php")
    void getMyAdHostel(@Query("page") int page,
                     Callback<PostResponse> callback);
    /**
     * Get ads list
     *
     * @param page
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/v38/pvt_my_advertisements_rent.php")
    void getMyAdRent(@Query("page") int page, @Query("lang") String lang,
                     Callback<PostResponse> callback);

    /**
     * Get for sale advertisement list
     *
     * @param page
     * @param callback
     */
    @GET("/v38/pvt_my_advertisements_sale.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getMyAdSale(@Query("page") int page, @Query("lang") String lang,
                     Callback<PostResponse> callback);


    /* =============== Agency APIs ========================================================
        /v42/pvt_my_credit_point_transaction.php => PVT Credit point transaction list
    =================================================================================== */

    @GET("/v42/pvt_my_credit_point_transaction.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getMyCreditPointTransaction(@Query("page") int page,
                                     Callback<CreditPoint> callback);

    /**
     * Takes no query. The plan list arrives as a CreditPointPlanModel.
     */
    @GET("/v36/pvt_credit_point_plans_2.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getCreditPointPlans(Callback<CreditPointPlanModel> callback);

    /**
     * id and payment_type are int parts and always sent. contact_number is a String part and is
     * dropped when null.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_credit_point_payment_2.php")
    void addCredit(@Part("id") int id,
                   @Part("payment_type") int payment_type,
                   @Part("contact_number") String contact_number,
                   Callback<JsonObject> callback);

    /**
     * The only query is lang, dropped when null.
     */
    @GET("/pvt_remaining_balance.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRemainingBalance(@Query("lang") String lang,
                                 Callback<RemainingBalance> callback);


    // Credits ==============================================================================
    @GET("/pvt_get_my_request_to_make_featured_ads_with_credit_point.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getMyRequestToMakeFeaturedAdsWithCreditPoint(@Query("i") int item_id,
                                                      @Query("t") int post_type,
                                                      Callback<JsonObject> callback);

    /**
     * i, t and ad_period are int parts and always present. The GET call above reads from the
     * script with the same i and t pair in the query.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_post_my_request_to_make_featured_ads_with_credit_point.php")
    void postMyRequestToMakeFeaturedAdsWithCreditPoint(@Part("i") int item_id,
                                                      @Part("t") int post_type,
                                                      @Part("ad_period") int ad_period,
                                                      Callback<JsonObject> callback);

    // check the credit points needed to bump an ad
    @GET("/pvt_bump_GET.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void checkCreditPointForBumping(@Query("i") int item_id,
                                    @Query("t") int post_type,
                                    @Query("lang") String lang,
                                    Callback<MessageResponse> callback);

    /**
     * bumpPost sends i and t as multipart parts, while checkCreditPointForBumping sends the same
     * pair as query parameters to the GET script. Both return a MessageResponse. i and t are ints
     * and always present; lang is dropped when null.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_bump.php")
    void bumpPost(@Part("i") int item_id,
                  @Part("t") int post_type,
                  @Part("lang") String lang,
                  Callback<MessageResponse> callback);

    /**
     * testimonial search
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_testimonial.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchTestimonial(@Query("search") String search,
                                   @Query("page") int page,
                                   Callback<PostResponse> callback);

    /**
     * search / questions and answers
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_property_question_answer.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchQuestionsAndAnswers(@Query("search") String search,
                           @Query("page") int page,
                           @Query("lang") String lang,
                           Callback<JsonObject> callback);

    /**
     * property_law search
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_property_law.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchPropertyLaw(@Query("search") String search,
                           @Query("page") int page,
                           Callback<PostResponse> callback);
    /**
     * interview search
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_interview.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchPropertyInterview(@Query("search") String search,
                                 @Query("page") int page,
                                 @Query("lang") String lang,
                                 Callback<PostResponse> callback);
    /**
     * guide search
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_property_guide.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchPropertyGuide(@Query("search") String search,
                             @Query("page") int page,
                             @Query("lang") String lang,
                             Callback<PostResponse> callback);
    /**
     * property event search
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_property_event.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchPropertyEvent(@Query("search") String search,
                             @Query("page") int page,
                             Callback<PostResponse> callback);

    /**
     * knowledge search
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_knowledge.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchKnowledgeItems(@Query("search") String search,
                                 @Query("page") int page,
                                 @Query("lang") String lang,
                                 Callback<PostResponse> callback);

    /**
     * news search
     *
     * @param search
     * @param page
     * @param callback
     */
    @GET("/pub_search_news.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchNewsItems(@Query("search") String search,
                                 @Query("page") int page,
                                 @Query("lang") String lang,
                                 Callback<PostResponse> callback);

    /**
     * int id plus lang. The reply is raw JSON.
     */
    @GET("/pub_feng_shui_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getFengShuiDetail(@Query("id") int id,
                           @Query("lang") String lang,
                           Callback<JsonObject> callback);

    /**
     * page is an int. search and lang are dropped when null.
     */
    @GET("/pub_feng_shui.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getFengShuiList(@Query("page") int page,
                         @Query("search") String search,
                         @Query("lang") String lang,
                         Callback<PostResponse> callback);
    /**
     * post contact view counter
     *
     * @param post_id
     * @param post_type
     * @param callback
     */
    @GET("/pub_contact_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void sendContactCounter(@Query("post_id") String post_id,
                            @Query("post_type") String post_type,
                            Callback<JsonObject> callback);

    /**
     * property knowledge feed
     *
     * @param page
     * @param lang
     * @param callback
     */
    @GET("/pub_for_knowledge.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getKnowledgeItem(@Query("page") int page,
                         @Query("lang") String lang,
                         Callback<PostResponse> callback);

    /**
     * property news feed
     *
     * @param page
     * @param lang
     * @param callback
     */
    @GET("/pub_for_news.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getNewsItem(@Query("page") int page,
                           @Query("lang") String lang,
                           Callback<PostResponse> callback);

    /**
     * property news feed detail
     *
     * @param page
     * @param callback
     */
    @GET("/pub_for_news_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getNewsDetailItem(@Query("id") int page,
                     @Query("lang") String lang,
                     Callback<JsonObject> callback);

    /**
     * property guide
     *
     * @param page
     * @param lang
     * @param callback
     */
    @GET("/pub_for_property_guide.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getGuideItem(@Query("page") int page,
                     @Query("lang") String lang,
                      Callback<PostResponse> callback);

    /**
     * Guide detail takes only the id, with no lang, unlike getNewsDetailItem.
     */
    @GET("/pub_for_property_guide_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getGuideDetailItem(@Query("id") int id,
                            Callback<JsonObject> callback);

    /**
     * rent items
     *
     * @param page
     * @param num
     * @param callback
     */
    @GET("/pub_for_rent_v43.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRentItems(@Query("page") int page,
                      @Query("sortBy") String num,
                      Callback<PostResponse> callback);

    /**
     * sale items
     *
     * @param page
     * @param callback
     */
    @GET("/pub_for_sale_v43.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSaleItems(@Query("page") int page,
                      @Query("sortBy") String num,
                      Callback<PostResponse> callback);

    // sale ads of a fixed agent
    @GET("/pub_search_agent_sale.php?id=9022040")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSaleItemsAffordable(@Query("page") int page,
                      @Query("lang") String lang,
                      @Query("affordable") boolean affordable,
                      Callback<PostResponse> callback);

    /**
     * rent items
     *
     * @param page
     * @param callback
     */
    @GET("/pub_for_rent_v43.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRentedOutItems(@Query("page") int page,
                            @Query("sortBy") String num,
                            Callback<PostResponse> callback);

    /**
     * advertisement search of a company
     *
     * @param page
     * @param type
     * @param region
     * @param township
     * @param property_type
     * @param price_from
     * @param price_to
     * @param text
     * @param callback
     */
    @GET("/pub_search_agency_post.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSearchAdsForEachCompany(@Query("page") int page,
                                    @Query("agent_id") int agent_id,
                                    @Query("type") String type,
                                    @Query("search_text") String text,
                                    @Query("region") String region,
                                    @Query("township") String township,
                                    @Query("property_type") String property_type,
                                    @Query("price_from") String price_from,
                                    @Query("price_to") String price_to,
                                    @Query("lang") String lang,
                                    Callback<PostResponse> callback);

    /**
     * agency items
     *
     * @param page
     * @param sortBy
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/pub_for_real_estate_agencies_v43.php")
    void getAgentItems(@Query("page") int page,
                       @Query("sortBy") String sortBy,
                       Callback<JsonObject> callback);

    /**
     * agency items
     *
     * @param page
     * @param sortBy
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/pub_for_real_estate_agencies.php")
    void getAgentItemsBySort(@Query("page") int page,
                       @Query("sortBy") String sortBy,
                       Callback<JsonObject> callback);

    /* Plain ads: sold out, rented out and expired ads lists */
    @GET("/v2_7/pvt_my_advertisements_sold_out.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSoldOutAds(@Query("page") int page,
                       Callback<PostResponse> callback);
    /**
     * Private rent-out list on the v2_7 prefix, with an int page.
     */
    @GET("/v2_7/pvt_my_advertisements_rent_out.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRentOutAds(@Query("page") int page,
                       Callback<PostResponse> callback);

    /**
     * The hostel rent-out list has no version prefix, unlike getRentOutAds.
     */
    @GET("/pvt_my_advertisements_hostel_rent_out.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRentOutHostelAd(@Query("page") int page,
                            Callback<PostResponse> callback);

    /**
     * post_type and page are ints, so both are always sent.
     */
    @GET("/v36/pvt_expired_post_list.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getExpiredPostList(@Query("post_type") int post_type,
                            @Query("page") int page,
                            Callback<PostResponse> callback);

    /**
     * Featured sale ads: an int page, plus lang dropped when null.
     */
    @GET("/v2_7/pvt_my_advertisements_featured_sale.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getMyFeaturedSaleAd(@Query("page") int page,
                             @Query("lang") String lang,
                             Callback<PostResponse> callback);

    /**
     * owner_direct is an int and is always present in the query.
     */
    @GET("/v2_7/pvt_latest_property_sale.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getLatestSaleAds(@Query("page") int page, @Query("owner_direct") int owner_direct,
                          @Query("lang") String lang,
                          Callback<PostResponse> callback);

    /**
     * Rent counterpart of getLatestSaleAds with the same page, owner_direct and lang.
     */
    @GET("/v2_7/pvt_latest_property_rent.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getLatestRentAds(@Query("page") int page, @Query("owner_direct") int owner_direct,
                          @Query("lang") String lang,
                          Callback<PostResponse> callback);

    /**
     * Featured rent ads: the same keys as getMyFeaturedSaleAd.
     */
    @GET("/v2_7/pvt_my_advertisements_featured_rent.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getMyFeaturedRentAd(@Query("page") int page,
                             @Query("lang") String lang,
                             Callback<PostResponse> callback);

    /**
     * The argument named page is sent under the query key id. The response is raw JSON, as in
     * getRentDetailItem.
     */
    @GET("/pub_for_sale_view_v43.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSaleDetailItem(@Query("id") int page,
                           Callback<JsonObject> callback);
    /**
     * Get a rent advertisement detail
     *
     * @param page
     * @param callback
     */
    @GET("/pub_for_rent_view_v43.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRentDetailItem(@Query("id") int page,
                           Callback<JsonObject> callback);

    /**
     * agency item
     *
     * @param page
     * @param callback
     */
    @GET("/v39/pub_for_real_estate.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getAgentDetailItem(@Query("id") int page,
                            Callback<JsonObject> callback);

    /**
     * agency sale ads
     *
     * @param id
     * @param page
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/pub_search_agent_sale.php")
    void getSaleAdsOfAgent(@Query("id") int id,
                           @Query("page") int page,
                           @Query("lang") String lang,
                           Callback<PostResponse> callback);

    /**
     * agency rent ads
     *
     * @param id
     * @param page
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/pub_search_agent_rent.php")
    void getRentAdsOfAgent(@Query("id") int id,
                           @Query("page") int page,
                           @Query("lang") String lang,
                           Callback<PostResponse> callback);

    /**
     * agency contact view counter
     *
     * @param id
     * @param callback
     */
    @GET("/pub_agency_contact_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void agencyViewCounter(@Query("agency_id") int id,
                           Callback<JsonObject> callback);

    /**
     * Sold out or rented out ads
     *
     * @param type
     * @param page
     * @param sortBy
     * @param lang
     * @param callback
     */
    @GET("/pub_sold_out_ads.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSaleItemsSoldOutOrRentedOutPub(@Query("type") int type,
                                         @Query("page") int page,
                                         @Query("sortBy") String sortBy,
                                         @Query("lang") String lang,
                                         Callback<PostResponse> callback);

    /**
     * number is a String, so the ad number is sent exactly as given, including any leading zeros.
     */
    @GET("/pub_search_ad_number.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSearchByAd(@Query("number") String number,
                       Callback<JsonObject> callback);

    /**
     * Same script as getSearchByNumInOwnAds. The title search sends page and search_ad_title and
     * gets a PostResponse back. The argument named type goes out as posttype.
     */
    @GET("/pvt_agency_advertisements_search.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSearchByTitleInOwnAds(@Query("page") int page,
                                 @Query("search_type") int search_type,
                                 @Query("search_ad_title") String search_ad_title,
                                 @Query("posttype") int type,
                                 Callback<PostResponse> callback);

    /**
     * The number search on the same script sends search_ad_num with no page and gets raw JSON
     * back. search_type and posttype are ints and always sent.
     */
    @GET("/pvt_agency_advertisements_search.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSearchByNumInOwnAds(@Query("search_type") int search_type,
                                @Query("search_ad_num") String search_ad_num,
                                @Query("posttype") int type,
                                Callback<JsonObject> callback);

    // Developer api
    /**
     * developer items
     *
     * @param page
     * @param callback
     */
    @GET("/pub_property_developers.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPropertyDevelopers(@Query("page") int page,
                             Callback<JsonObject> callback);


    /**
     * agency signup
     *
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/register_agent.php")
    void registerAgentUser(@Part("user_email") String uemail,
                             @Part("user_pwd") String upwd,
                             @Part("user_confirm_pwd") String uconfirmpwd,
                             @Part("company_name") String company_name,
                             @Part("company_address") String company_address,
                             @Part("contact_number") String contact_number,
                             @Part("company_description") String company_description,
                             @Part("company_type") int company_type,
                             @Part("region") String region,
                             @Part("township") String township,
                             Callback<JsonObject> callback);

    /**
     * facebook login
     *
     * @param fb_id
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v36/minor/5/pub_fblogin.php")
    void fbLogIn(@Part("fb_id") String fb_id,
                      @Part("fb_name") String fb_name,
                      @Part("fb_email") String fb_email,
                      @Part("fb_access_token") String fb_access_token,
                      Callback<JsonObject> callback);

    /**
     * The argument named fb_id is sent as the user_email part. It is the only part, so a null
     * value leaves the request with no parts.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/password_reset.php")
    void ResetPassword(@Part("user_email") String fb_id,
                       Callback<JsonObject> callback);


    /**
     * developer search
     *
     * @param page
     * @param callback
     */
    @GET("/pub_search_property_developers.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchDeveloper(@Query("name") String page,
                         @Query("page") int num,
               Callback<JsonObject> callback);

    /**
     * project contact view counter
     *
     * @param page
     * @param callback
     */
    @GET("/pub_project_contact_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void projectContactViewCounter(@Query("id") int page,
                                   Callback<JsonObject> callback);
    /**
     * projects of a developer
     *
     * @param id
     * @param page
     * @param callback
     */
    @GET("/pub_search_property_developers_projects.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getProjectsOfDeveloper(@Query("id") String id,
                                @Query("page") int page,
                                @Query("lang") String lang,
                                Callback<PostResponse> callback);

    /**
     * Project directory
     *
     * @param page
     * @param callback
     */
    @GET("/pub_projects_directory.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getProjectDirectory(@Query("page") int page,
                             @Query("lang") String lang,
                             Callback<PostResponse> callback);

    /**
     * search project directory
     *
     * @param page
     * @param q
     * @param callback
     */
    @GET("/pub_projects_directory_search.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void projectDirectorySearch(@Query("page") int page,
                                @Query("q") String q,
                                @Query("lang") String lang,
                                Callback<PostResponse> callback);
    /**
     * directory detail
     *
     * @param page
     * @param callback
     */
    @GET("/pub_project_view_detail.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getProjectDirectoryItemDetail(@Query("id") int page,
                                       @Query("lang") String lang,
                                       Callback<JsonObject> callback);
    /**
     * Contact project developer
     *
     * @param name
     * @param phone
     * @param email
     * @param project_id
     * @param project_number
     * @param msg
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_project_enquiry.php")
    void projectEnquiry(@Part("name") String name,
                       @Part("phone") String phone,
                       @Part("email") String email,
                       @Part("project_id") String project_id,
                       @Part("title") String project_number,
                       @Part("description") String msg,
                       Callback<JsonObject> callback);

    // Messaging system
    /**
     * Get inbox list
     * @param page
     * @param callback
     */
    @GET("/pvt_message_inbox.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getMyContactMessage(@Query("page") int page,
                             Callback<MessageResponse> callback);

    /**
     * Send a message to an advertiser
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_message_contact.php")
    void sendContactMessage(@Part("contactbox_name") String name,
                            @Part("contactbox_phone") String phone,
                            @Part("contactbox_email") String email,
                            @Part("contactbox_description") String description,
                            @Part("contactbox_subscribe_newsletter") int subscribeNewsletter,
                            @Part("post_id") String post_id,
                            @Part("post_type") int post_type,
                            @Part("receiver") String receiver,
                            @Part("title") String title,
                            Callback<JsonObject> callback);


    /**
     * The argument bank_id is sent as the part named bank. business_type, property_type,
     * property_id and bank are ints and always sent. monthly_income and property_price are
     * Strings, so their formatting is the caller's.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_home_loan_application.php")
    void applyHomeLoan(@Part("name") String name,
                       @Part("phone") String phone,
                       @Part("date_of_birth") String date_of_birth,
                       @Part("business_type") int business_type,
                       @Part("monthly_income") String monthly_income,
                       @Part("property_price") String property_price,
                       @Part("property_type") int property_type,
                       @Part("property_id") int property_id,
                       @Part("first_township") String first_township,
                       @Part("second_township") String second_township,
                       @Part("third_township") String third_township,
                       @Part("bank") int bank_id,
                       Callback<MessageResponse> callback);
    /**
     * loanTerm and interestRate are doubles written with String.valueOf, so 20 is sent as "20.0"
     * and 7.5 as "7.5". loanAmount is a String and is sent exactly as the caller formatted it, so
     * it never takes the "1.0E7" form a double takes at ten million.
     */
    @GET("/pub_home_loan_calculator.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void homeLoanCalculator(@Query("loanterm") double loanTerm,
                            @Query("interestrate") double interestRate,
                            @Query("loanamount") String loanAmount,
                            Callback<JsonObject> callback);
    /**
     * income is a double, and Retrofit writes it with String.valueOf. So 5000.0 goes out as
     * "5000.0", but 12000000.0 goes out as "1.2E7": from ten million upward the script receives
     * scientific notation. father, mother, married and child are ints and are always present.
     */
    @GET("/pub_income_tax_calculator.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void incomeTaxCalculator(@Query("income") double income,
                            @Query("father") int father,
                            @Query("mother") int mother,
                            @Query("married") int married,
                            @Query("child") int child,
                            Callback<JsonObject> callback);
    /**
     * type and amount are Strings, so a null amount drops the parameter instead of sending zero.
     */
    @GET("/pub_property_tax_calculator.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void taxCalculator(@Query("type") String type,
                       @Query("amount") String amount,
                             Callback<JsonObject> callback);
    /**
     * type, width, height and acre are always sent, because none of them can be null. An unused
     * dimension still appears, for example as "0.0".
     */
    @GET("/pub_sqft_acre_calculator.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void acreCalculator(@Query("type") int type,
                        @Query("width") double width,
                        @Query("height") double height,
                        @Query("acre") double acre,
                        Callback<JsonObject> callback);

    @GET("/car_listings_new.json")
    void getCars(Callback<JsonObject> callback);
    /**
     * Delete a message
     *
     * @param id
     * @param callback
     */
    @Multipart
    @POST("/pvt_message_delete.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void deleteMyContactMessage(@Part("id") String id,
                                Callback<JsonObject> callback);

    /**
     * Delete my advertisement
     *
     * @param id
     * @param callback
     */
    @Multipart
    @POST("/v2_7/pvt_my_advertisements_delete.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void deleteMyAd(@Part("i") String id,
                    @Part("t") String t,
                    Callback<JsonObject> callback);

    /**
     * featuredAdsDelete is a GET and takes t as an int. deleteMyAd is a POST and takes t as a
     * String. Both send the item id under the key i.
     */
    @GET("/v2_7/pvt_my_advertisements_featured_post_delete.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void featuredAdsDelete(@Query("i") String id,
                    @Query("t") int t,
                    Callback<JsonObject> callback);

    //my Account
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v36/pvt_post_ad_photo_upload.php")
    void postAdPhoto(@Part("Photo") TypedFile photo,
                     @Part("ad") String ad,
                     @Part("cat") String cat,
                     Callback<JsonObject> callback);

    /**
     * Takes no parameters besides the callback and returns raw JSON.
     */
    @GET("/pvt_quota_check.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void quotaCheck(Callback<JsonObject> callback);

    /**
     * Rent duplicate: post_type and post_id come first, and the rest are the same parts in the
     * same order as editRent, including advertiser as an int and a video that is omitted when
     * null.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/pvt_post_ad_duplicate.php")
    void duplicateForRent(@Part("post_type") String post_type,
                          @Part("post_id") String post_id,
                          @Part("Title") String Title,
                          @Part("Furnished") String Furnished,
                          @Part("Contact") String Contact,
                          @Part("Description") String Description,
                          @Part("Price") String Price,
                          @Part("Region") String Region,
                          @Part("Township") String Township,
                          @Part("Property_Type") String Property_Type,

                          @Part("Currency") String Currency,
                          @Part("Bathroom") String Bathroom,
                          @Part("Bedroom") String Bedroom,
                          @Part("Title_Eng") String Title_Eng,
                          @Part("Description_Eng") String Description_Eng,
                          @Part("price_per_sqft") String price_per_sqft,
                          @Part("price_per_acre") String price_per_acre,
                          @Part("Floor") String Floor,
                          @Part("advertiser") int advertiser,
                          @Part("width") String width,
                          @Part("length") String length,
                          @Part("area") String area,
                          @Part("area_unit") String area_unit,
                          @Part("video") TypedFile Video,
                          Callback<JsonObject> callback);

    /**
     * Sale duplicate uses the v40 prefix, like postAdSale and editSale, while the rent and hostel
     * duplicates use v39. Compared with editSale, Currency sits after Description_Eng instead of
     * last, and advertiser is an int rather than a String.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v40/pvt_post_ad_duplicate.php")
    void duplicateForSale(@Part("post_type") String post_type,
                          @Part("post_id") String post_id,
                          @Part("Title") String Title,
                          @Part("Furnished") String Furnished,
                          @Part("Contact") String Contact,
                          @Part("Description") String Description,
                          @Part("Price") String Price,
                          @Part("Region") String Region,
                          @Part("Township") String Township,
                          @Part("Property_Type") String Property_Type,

                          @Part("New_Launch") String New_Launch,
                          @Part("Completion_Date_Month") String Completion_Date_Month,
                          @Part("Completion_Date_Year") String Completion_Date_Year,
                          @Part("Bathroom") String Bathroom,
                          @Part("Bedroom") String Bedroom,
                          @Part("Title_Eng") String Title_Eng,
                          @Part("Description_Eng") String Description_Eng,
                          @Part("Currency") String Currency,
                          @Part("price_per_sqft") String price_per_sqft,
                          @Part("price_per_acre") String price_per_acre,
                          @Part("Floor") String Floor,
                          @Part("advertiser") int advertiser,
                          @Part("width") String width,
                          @Part("length") String length,
                          @Part("area") String area,
                          @Part("area_unit") String area_unit,
                          @Part("installment") int installment,
                          @Part("video") TypedFile Video,
                          Callback<JsonObject> callback);

    @Multipart
    @POST("/v39/pvt_post_ad_duplicate.php")
    void postAdDuplicateForHostel(@Part("post_type") String post_type,
                                  @Part("post_id") String post_id,
                                  @Part("Title") String Title,
                                  @Part("Hostel_Type") String Hostel_Type,
                                  @Part("Hostel_Design") String Hostel_Design,
                                  @Part("Price") String Price,
                                  @Part("Contact") String Contact,
                                  @Part("Description") String Description,
                                  @Part("Region") String Region,
                                  @Part("Township") String Township,
                                  @Part("Location_Lat") String Location_Lat,
                                  @Part("Location_Long") String Location_Long,
                                  @Part("Title_Eng") String Title_Eng,
                                  @Part("Description_Eng") String Description_Eng,
                                  @Part("mapOnOff") int mapOnOff,
                                  Callback<JsonObject> callback);

    /**
     * Takes no parameters. The reply is raw JSON.
     */
    @GET("/pvt_profile.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getNormalUserName(Callback<JsonObject> callback);

    // update user name
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_profile_update.php")
    void updateNormalUser(@Part("user_name") String u_name,
                          Callback<JsonObject> callback);

    // profile pic
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v36/pvt_profile_picture_upload.php")
    void postProfilePic(@Part("Photo") TypedFile photo,
                        Callback<JsonObject> callback);

    /**
     * obj_str is a List<ImageData>, which is neither a String nor a TypedFile. Retrofit therefore
     * passes the whole list through the adapter's converter and sends the result as one part, not
     * as plain text. post_type and the list are always sent, and post_id is left out when null.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v36/pvt_reorder_image.php")
    void postPhotoReArrange(@Part("post_id") String post_id,
                            @Part("post_type") int post_type,
                            @Part("obj_str") List<ImageData> obj_str,
                          Callback<JsonObject> callback);

    /**
     * degree and post_type are int parts and always present. photo_id is dropped when null.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v36/pvt_rotate_image.php")
    void postPhotoRotate(@Part("photo_id") String photo_id,
                             @Part("degree") int degree,
                             @Part("post_type") int post_type,
                            Callback<JsonObject> callback);

    /**
     * The Photo file goes with photo_id, post_id, type and photo_name. type is an int and always
     * sent, and a null Photo drops the file part.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_my_advertisements_photo_update.php")
    void postPhotoUpdate(@Part("Photo") TypedFile photo,
                         @Part("photo_id") String photoId,
                         @Part("post_id") String postId,
                         @Part("type")  int type,
                         @Part("photo_name")  String photoName,
                          Callback<JsonObject> callback);

    /**
     * GET to the single-photo delete script. id, pid and t are all ints and so are always in the
     * query.
     */
    @GET("/pvt_my_advertisements_photo_delete.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void deletePhotoOfAPost(@Query("id") int post_id,
                          @Query("pid") int photo_id,
                          @Query("t") int photo_type,
                     Callback<JsonObject> callback);

    /**
     * GET to the photos delete script, keyed by id and t. Both are ints and always present.
     */
    @GET("/v36/pvt_my_advertisements_photos_delete.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getAllPhotoOfAPost(@Query("id") int id,
                            @Query("t") int photo_type,
                                Callback<JsonObject> callback);

    // delete video
    @Multipart
    @POST("/pvt_my_advertisements_video_delete.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void deleteVideo(@Part("i") String id,
                     @Part("t") String t,
                     Callback<MessageResponse> callback);

    /**
     * Same company fields as registerAgentUser plus region and township, but with no email or
     * password parts. companyType is an int and always sent.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/pvt_account_agency_info_update.php")
    void updateInfo(@Part("company_name") String companyName,
                    @Part("company_address") String companyAddress,
                    @Part("contact_number") String phoneNumber,
                    @Part("company_description") String companyDesc,
                    @Part("company_type") int companyType,
                    @Part("region") String region,
                    @Part("township") String township,
                    Callback<JsonObject> callback);

    // Agency sub-user ==========================================================================
    @GET("/pvt_account_agency_subusers.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSubUsers(Callback<JsonObject> callback);

    /**
     * Same script as getSubUsers, which calls it with no query at all. Here month and year are
     * ints, so both are always sent.
     */
    @GET("/pvt_account_agency_subusers.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSubUsersByDate(@Query("month") int month,
                           @Query("year") int year,
                           Callback<JsonObject> callback);

    /**
     * month is an int but year is a String, so a null year is dropped while month is always sent.
     * The argument named num is sent as page.
     */
    @GET("/pvt_account_agency_subuser_posts_rent_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRentItemsBySubUser(@Query("i") String item_id,
                                     @Query("month") int month,
                                     @Query("year") String year,
                                     @Query("page") int num,
                                     Callback<PostResponse> callback);

    /**
     * Sale counterpart of getRentItemsBySubUser with the same keys and types: i, an int month, a
     * String year, and num sent as page.
     */
    @GET("/pvt_account_agency_subuser_posts_sale_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getSaleItemsBySubUser(@Query("i") String item_id,
                                     @Query("month") int month,
                                     @Query("year") String year,
                                     @Query("page") int num,
                                     Callback<PostResponse> callback);

    /**
     * Company fields without region or township. companyType is an int part and always present.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_agency_upgrade.php")
    void upgradeToAgencyAcc(@Part("company_name") String companyName,
                            @Part("company_address") String companyAddress,
                            @Part("contact_number") String contactNumber,
                            @Part("company_description") String companyDesc,
                            @Part("company_type") int companyType,
                            Callback<JsonObject> callback);

    // log in
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/login.php")
    void logIn(@Part("user_email") String uEmail,
                      @Part("user_pwd") String uPwd,
                            Callback<JsonObject> callback);

    // register
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/register_v2.php")
    void registerNormalUser(@Part("user_name") String customerName,
                            @Part("user_email") String uEmail,
                            @Part("user_pwd") String uPwd,
                            @Part("user_confirm_pwd") String uConfirmPwd,
                        Callback<JsonObject> callback);


    /**
     * The only part is company_link, so a null link sends a multipart request with no parts.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_account_agency_link_update.php")
    void agencyLinkUpdate(@Part("company_link") String companyLink,
                        Callback<JsonObject> callback);

    /**
     * logout is an int part and is always sent alongside the two password parts.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pvt_password_change.php")
    void changePassword(@Part("r_pwd") String r_pwd,
                        @Part("r_confirm_pwd") String r_confirm_pwd,
                        @Part("logout") int logout,
                        Callback<JsonObject> callback);

    /**
     * regId is sent as the part ids and v_name as version. api_type is an int part and is always
     * present.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pusshy_id_add.php")
    void sendPushyRegID(@Part("ids") String regId,
                        @Part("version") String v_name,
                        @Part("android_id") String android_id,
                        @Part("api_type") int api_type,
                        Callback<JsonObject> callback);

    /**
     * post_type and post_id are int parts and always sent. The reply is read as a PostResponse.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/listings_report.php")
    void reportAd(@Part("post_type") int post_type,
                     @Part("post_id") int post_id,
                     @Part("description") String description,
                     Callback<PostResponse> callback);
    /**
     * The argument phone is sent as the part contact.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_suggestion.php")
    void makeSuggestion(@Part("uname") String uname,
                        @Part("contact") String phone,
                        @Part("suggestion") String suggestion,
                        Callback<JsonObject> callback);

    // get fav list
    @GET("/pvt_my_favorites_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getFavorite(@Query("t") String id,
                     @Query("c") String c,
                     @Query("page") int page,
              Callback<JsonObject> callback);

    // add to fav
    @GET("/pvt_favorites_add.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void addFavorite(@Query("i") String id,
                     @Query("t") String type,
                     @Query("c") String c,
              Callback<JsonObject> callback);

    // remove from fav
    @GET("/pvt_favorites_remove.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void removeFromFavorite(@Query("i") int page,
                            @Query("t") int type,
                            Callback<JsonObject> callback);

    /**
     * renovation company search
     *
     * @param searchText
     * @param page
     * @param callback
     */
    @GET("/pub_search_renovation_companies.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchRenovation(@Query("name") String searchText,
                                @Query("page") int page,
                                Callback<JsonObject> callback);

    /**
     * transportation company search
     *
     * @param searchText
     * @param page
     * @param callback
     */
    @GET("/pub_search_transportation_companies.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchTransportation(@Query("name") String searchText,
                              @Query("page") int page,
                              Callback<JsonObject> callback);

    //my Contact
    @GET("/v42/pvt_msg_to_peltebex.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getDirectMsgToiMH(@Query("page") int page,
                               @Query("function") String id,
                               Callback<PostResponse> callback);
    /**
     * The argument named id is sent under the query key function, and the page number under page.
     */
    @GET("/pvt_msg_to_peltebex_viewed.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getDirectMsgToiMHViewed(@Query("page") int page,
                           @Query("function") String id,
                           Callback<PostResponse> callback);
    /**
     * Same script name as getDirectMsgToiMH but without the v42 prefix. It is keyed by id instead
     * of page and returns raw JSON. The function query is sent on both calls.
     */
    @GET("/pvt_msg_to_peltebex.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void directMsgViewDetailAndUncoverContact(@Query("id") int id,
                                              @Query("function") String function,
                                              Callback<JsonObject> callback);

    // Cartoon api
    /**
     * property cartoon feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_property_cartoons.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getCartoonItem(@Query("page") int page,
                              Callback<PostResponse> callback);

    /**
     * property cartoon detail
     *
     * @param page
     * @param callback
     */
    @GET("/pub_property_cartoon.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getCartoonDetailItem(@Query("id") int page,
                     Callback<JsonObject> callback);

    /**
     * celebrity interview feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_celebrity_interviews.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getCelebrityInterviewItem(@Query("page") int page,
                        Callback<PostResponse> callback);

    /**
     * celebrity interview feed detail
     *
     * @param page
     * @param callback
     */
    @GET("/pub_celebrity_interview_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getCelebrityInterviewDetailItem(@Query("id") int page,
                              Callback<JsonObject> callback);

    /**
     * property book feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_property_books.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getBookItem(@Query("page") int page,
                                 Callback<PostResponse> callback);

    /**
     * property book detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_property_book.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getBookDetailItem(@Query("id") int id,
                           Callback<JsonObject> callback);


    /**
     * property event feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_property_events.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPropertyEvents(@Query("page") int page,
                                    Callback<PostResponse> callback);

    /**
     * property event detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_property_event.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPropertyEventDetailItem(@Query("id") int id, @Query("lang") String lang,
                                    Callback<JsonObject> callback);
    /**
     * property new law feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_property_laws.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPropertyLaws(@Query("page") int page,
                         Callback<PostResponse> callback);

    /**
     * property law item detail
     *
     * @param propertyLawID
     * @param callback
     */
    @GET("/pub_property_law.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPropertyLawDetailItem(@Query("id") int propertyLawID, @Query("lang") String lang,
            Callback<JsonObject> callback);

    /**
     * new properties feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_new_properties.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getUnfinishedBuildingItem(@Query("page") int page, @Query("lang") String lang,
                     Callback<PostResponse> callback);


    /**
     * upcoming property event feed
     *
     * @param callback
     */
    @GET("/pub_expos.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getUpcomingPropertyEvents(@Query("lang") String lang, Callback<PostResponse> callback);

    /**
     * property for you feed
     *
     * @param page
     * @param callback
     */
    @GET("/properties_for_you.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPropertyForYou(@Query("page") int page, @Query("lang") String lang,
             Callback<PostResponse> callback);

    // ============================for Decoration APIs =============================================
    /**
     * home decoration feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_home_decorations.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getHomeDecorationItem(@Query("page") int page, Callback<PostResponse> callback);
    /**
     * get home decoration detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_home_decoration.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getHomeDecorationDetailItem(@Query("id") int id, @Query("lang") String lang,
                               Callback<JsonObject> callback);

    /**
     * decoration feed
     *
     * @param id
     * @param page
     * @param callback
     */
    @GET("/pub_search_agent_decoration.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getDecorationItem(@Query("id") String id, @Query("page") int page,
                           Callback<PostResponse> callback);

    /**
     * get decoration detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_for_decoration_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getDecorationItemDetail(@Query("id") String id,
                                 Callback<JsonObject> callback);

    /**
     * search in home decoration
     *
     * @param searchText
     * @param page
     * @param callback
     */
    @GET("/pub_search_homedecoration.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchHomeDecoration(@Query("search") String searchText,
                           @Query("page") int page,
                           Callback<PostResponse> callback);

    // ============================for Decoration APIs end ==========================================

    /**
     * get landOwnerServicePictures
     *
     * @param callback
     */
    @GET("/pub_peltebex_land_owner_service_picture.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getLandOwnerServicePictures(Callback<JsonObject> callback);

    /**
     * get magazine data
     *
     * @param callback
     */
    @GET("/pub_peltebex_magazine_data.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getMagazineData(Callback<JsonObject> callback);

    /**
     * get interview item
     *
     * @param page
     * @param callback
     */
    @GET("/pub_for_interviews.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getInterviewItem(@Query("page") int page, @Query("lang") String lang,
                          Callback<PostResponse> callback);
    /**
     * get interview detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_for_interview_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getInterviewDetailItem(@Query("id") int id, Callback<JsonObject> callback);

    /**
     * get testimonial item
     *
     * @param page
     * @param callback
     */
    @GET("/pub_testimonials.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getTestimonialItems(@Query("page") int page,
                             Callback<PostResponse> callback);
    /**
     * get testimonial detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_testimonial.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getTestimonialDetailItem(@Query("id") int id, Callback<JsonObject> callback);

    /**
     * get renovation companies
     *
     * @param page
     * @param callback
     */
    @GET("/pub_renovation_compaines.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getRenovationCompanies(@Query("page") int page,
                            Callback<JsonObject> callback);

    /**
     * get transportation companies
     *
     * @param page
     * @param callback
     */
    @GET("/pub_transportation_compaines.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getTransportationCompanies(@Query("page") int page,
                            Callback<JsonObject> callback);

    /**
     * Contact land owner
     *
     * @param name
     * @param phone
     * @param region
     * @param township
     * @param address
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/v39/pub_land_owner_service.php")
    void contactLandOwner(@Part("name") String name,
                        @Part("phone") String phone,
                        @Part("Region") String region,
                        @Part("Township") String township,
                        @Part("address") String address,
                        Callback<JsonObject> callback);

    /**
     * The argument searchText is sent as agency_name, alongside an int page.
     */
    @GET("/pub_search_agency_name_v43.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchAgency(@Query("agency_name") String searchText,
                                @Query("page") int page,
                                Callback<JsonObject> callback);
    /**
     * search for property transaction
     *
     * @param township
     * @param property_type
     * @param page
     * @param callback
     */
    @GET("/v39/pub_property_transactions.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void searchPropertyTransactionItem(@Query("township") int township,
                                       @Query("property_type") int property_type,
                                       @Query("page") int page,
                                       Callback<PostResponse> callback);
    /**
     * get property transaction item
     *
     * @param page
     * @param callback
     */
    @GET("/v39/pub_property_transactions.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPropertyTransactionItem(@Query("page") int page,
                                       Callback<PostResponse> callback);

    /**
     * get property question and answer items
     *
     * @param page
     * @param callback
     */
    @GET("/pub_for_questions_and_answers.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getQaItem(@Query("page") int page, @Query("lang") String lang, Callback<JsonObject> callback);

    /**
     * get question and answer detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_for_question_and_answer_view.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getQaDetailItem(@Query("id") int id, Callback<JsonObject> callback);
    /**
     * ask some question to admin
     *
     * @param callback
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_property_questions_answers_ask.php")
    void sendQuestion(@Part("name") String name,
                                     @Part("email") String email,
                                     @Part("phone") String phone,
                                     @Part("question") String question,
                                     Callback<JsonObject> callback);

    /**
     * township comes before region in the signature. Both are ints and always in the query.
     */
    @GET("/v39/pub_list_of_township_lat_long.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getLatLong(@Query("township") int township, @Query("region") int region,
                              Callback<JsonObject> callback);

    /**
     * The short id is sent under the key s.
     */
    @GET("/pub_redirect_link.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getFullUrlByShortTermID(@Query("s") String term_id,
                           Callback<JsonObject> callback);

    /**
     * get hostel feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_for_hostel.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getHostelItems(@Query("page") int page, Callback<PostResponse> callback);

    /**
     * get place feed
     *
     * @param page
     * @param callback
     */
    @GET("/pub_places.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPlaces(@Query("page") int page,
                   Callback<PostResponse> callback);

    /**
     * get a place detail
     *
     * @param id
     * @param callback
     */
    @GET("/pub_place_view_detail.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getPlaceItemDetail(@Query("id") int id,
                      Callback<JsonObject> callback);

    /**
     * place search
     *
     * @param q
     * @param page
     * @param callback
     */
    @GET("/pub_places_search.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void placesSearch(@Query("q") String q,
                               @Query("page") int page,
                               Callback<PostResponse> callback);

    // usd to mmk
    @GET("/pub_usd_mmk_rate.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void usd_to_mmk_exchange_rate(@Query("date") String date, Callback<PostResponse> callback);

    // sgd to mmk
    @GET("/pub_sgd_mmk_rate.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void sgd_to_mmk_exchange_rate(@Query("date") String date, Callback<PostResponse> callback);
    /**
     * date is a String, so its format is the caller's, as in the exchange-rate calls above.
     */
    @GET("/pub_gold_price.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void goldPrice(@Query("date") String date, Callback<PostResponse> callback);
    /**
     * lName and lEmail are sent as l_name and l_email.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_newsletter_subscribe.php")
    void subscribeNewsLetter(@Part("l_name") String lName,
                       @Part("l_email") String lEmail,
                            Callback<JsonObject> callback);


    /**
     * check app version
     *
     * @param callback
     */

    @GET("/check_app_version_latest.php")
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    void getAppVersion(Callback<JsonObject> callback);

    /**
     * order_time is an int part and always present.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_peltebex_magazine.php")
    void magazine(@Part("name") String name,
                            @Part("address") String address,
                            @Part("phone") String phone,
                            @Part("order_time") int order_time,
                            Callback<JsonObject> callback);
    /**
     * All four parts are ints, so every tracking request carries all of them. The reply is a
     * MessageResponse.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @Multipart
    @POST("/pub_tracking_data.php")
    void sendTrackingData(@Part("feature_id") int feature_id,
                             @Part("place_id") int place_id,
                             @Part("language") int language,
                             @Part("platform") int platform,
                             Callback<MessageResponse> callback);
    /**
     * Takes no parameters. The reply is raw JSON.
     */
    @Headers({"app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1",
            "API_KEY_HEADER_2:API_KEY_VALUE_2"})
    @GET("/pub_mobile_ad_v2.php")
    void getMobileAd(Callback<JsonObject> callback);

    /**
     * These TalkJS REST calls send their own version and content-type headers in place of the
     * app_version and key headers, and their paths begin with {appId} instead of a .php script.
     * unreadsOnly=true is fixed in the path string. Retrofit fills only {appId} and {userId} and
     * URL-encodes them, so a slash inside an id becomes %2F and cannot add a path segment.
     */
    @Headers({"TalkJS-REST-Version: 2021-07-30", "Content-type: application/json"})
    @GET("/{appId}/users/{userId}/conversations?unreadsOnly=true")
    void getTalkJSUnreadCount(@Path("appId") String appId, @Path("userId") String userId, Callback<JsonObject> callback);

    /**
     * Same header pair and encoded path segments as getTalkJSUnreadCount. It fetches the resource
     * at users/{userId} and hands it back as raw JSON.
     */
    @Headers({"TalkJS-REST-Version: 2021-07-30", "Content-type: application/json"})
    @GET("/{appId}/users/{userId}")
    void getTAlkJSUserByID(@Path("appId") String appId, @Path("userId") String userId, Callback<JsonObject> callback);

    /**
     * The app, conversation and reader are named by the three encoded path segments; the body is
     * an empty JSON object, as OkHttp 2.4+ refuses a POST without a body.
     */
    @Headers({"TalkJS-REST-Version: 2021-07-30", "Content-type: application/json"})
    @POST("/{appId}/conversations/{conversationId}/readBy/{userId}")
    void markTalkJSConversationAsRead(@Path("appId") String appId, @Path("conversationId") String conversationId,
                                  @Path("userId") String userId, @Body JsonObject body, Callback<JsonObject> callback);


}
