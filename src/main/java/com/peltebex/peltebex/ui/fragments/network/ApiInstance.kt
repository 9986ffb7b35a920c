package com.peltebex.peltebex.ui.fragments.network

import com.peltebex.peltebex.model.kotlin.ContactCountResponse
import com.peltebex.peltebex.model.kotlin.SaleItemResponse
import com.squareup.okhttp.OkHttpClient
import io.reactivex.rxjava3.core.Observable
import retrofit.RestAdapter
import retrofit.client.OkClient
import retrofit.http.GET
import retrofit.http.Headers
import retrofit.http.Query

/**
 * The compare screen's server access. init builds the service for the signed-in user (sent as the
 * user_id and user_api_key headers) and the API variant of the current language; until then
 * saleApi is null.
 */
object ApiInstance {
    var saleApi: SaleApi? = null
        private set

    fun init(userId: String, apiKey: String, appPath: String) {
        val restAdapter = RestAdapter.Builder()
            .setEndpoint("https://www.listings.example/$appPath")
            .setClient(OkClient(OkHttpClient()))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setRequestInterceptor { request ->
                request.addHeader("user_id", userId)
                request.addHeader("user_api_key", apiKey)
            }
            .build()
        saleApi = SaleApi(restAdapter.create(SaleService::class.java))
    }
}

/**
 * The same post detail and contact counter pages the rest of the app reads, answered synchronously.
 */
interface SaleService {
    @GET("/pub_for_sale_view_v43.php")
    @Headers("app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1", "API_KEY_HEADER_2:API_KEY_VALUE_2")
    fun getSaleDetailItem(@Query("id") id: String): SaleItemResponse

    @GET("/pub_for_rent_view_v43.php")
    @Headers("app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1", "API_KEY_HEADER_2:API_KEY_VALUE_2")
    fun getRentDetailItem(@Query("id") id: String): SaleItemResponse

    @GET("/pub_contact_view.php")
    @Headers("app_version: 1833", "API_KEY_HEADER_1: API_KEY_VALUE_1", "API_KEY_HEADER_2:API_KEY_VALUE_2")
    fun sendContactCounter(@Query("post_id") postId: String, @Query("post_type") postType: String): ContactCountResponse
}

/**
 * Each call runs the blocking request when subscribed to, on the subscriber's scheduler, and
 * emits the one reply or the request's error.
 */
class SaleApi(private val service: SaleService) {
    /** Sale post detail */
    fun getSaleDetailItem(id: String): Observable<SaleItemResponse> = Observable.fromCallable { service.getSaleDetailItem(id) }

    /** Counts a look at the post's contact */
    fun sendContactCounter(postId: String, postType: String): Observable<ContactCountResponse> =
        Observable.fromCallable { service.sendContactCounter(postId, postType) }

    /** Rent post detail */
    fun getRentDetailItem(id: String): Observable<SaleItemResponse> = Observable.fromCallable { service.getRentDetailItem(id) }
}
