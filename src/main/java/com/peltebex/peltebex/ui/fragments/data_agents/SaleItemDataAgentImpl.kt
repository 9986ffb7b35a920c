/*
 * Fetches sale and rent post details and reports contact counts through the shared ApiInstance
 * sale API, using RxJava. Constructing the class must come first, because it initialises
 * ApiInstance with the stored user id, API key and a culture-dependent API variant. Detail lookups
 * request each id in turn, gather successful posts into a local list and pass that list to the
 * success callback once every request has finished.
 */
package com.peltebex.peltebex.ui.fragments.data_agents

import android.content.Context
import com.peltebex.peltebex.model.kotlin.Post
import com.peltebex.peltebex.ui.fragments.network.ApiInstance
import com.peltebex.peltebex.util.TinyDB
import com.peltebex.peltebex.util.Utils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class SaleItemDataAgentImpl(context: Context) : SaleItemDataAgent {
    init {
        val db = TinyDB(context)
        // The stored integer id is sent as text, so 42 becomes "42".
        val userId = db.getInt("user_id").toString()
        // An API key must already be stored, since the !! below throws when getString returns
        // null.
        val userApiId = db.getString("user_api_key")
        // The English culture uses its own API variant
        if (Utils.isEnglishCulture(db)) {
            ApiInstance.init(userId, userApiId!!, "apistable22596en")
        } else {
            ApiInstance.init(userId, userApiId!!, "apistable22596")
        }
    }

    override fun getSaleItemDetail(
        saleItemList: ArrayList<String>,
        onSuccess: (List<Post>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // The doOnNext closures fill this list, and it is what onSuccess receives; the toList
        // result is ignored.
        val list: MutableList<Post> = ArrayList()
        // concatMap runs one request at a time in input order, so posts keep the order of their
        // ids. A null saleApi or an empty id list completes at once and gives onSuccess an empty
        // list.
        Observable.fromIterable(saleItemList)
            .concatMap { saleItemId: String ->
                ApiInstance.saleApi?.getSaleDetailItem(saleItemId)?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnNext({ response ->
                        if (response.success != null && response.success == 1) {
                            response.post?.let { list.add(it) }
                        } else {
                            // The chain keeps going after this call, so onSuccess can still follow
                            // with the posts that did succeed.
                            onFailure(response.errorMsg ?: "Something Went Wrong")
                        }
                    })
                    ?: Observable.empty()
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess(list)
            }, { error: Throwable ->
                onFailure(
                    error.localizedMessage ?: "Please try again. Connection lost."
                )
            })
    }

    override fun sendContactCount(realPostId: String, realPostType: String) {
        // Both the result and any error are ignored, and nothing is sent while saleApi is null.
        ApiInstance.saleApi?.sendContactCounter(realPostId, realPostType)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ }
            ) { }
    }

    override fun getRentItemDetail(
        saleItemList: ArrayList<String>,
        onSuccess: (List<Post>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Uses the same flow as getSaleItemDetail, but calls the rent detail endpoint.
        val list: MutableList<Post> = ArrayList()
        Observable.fromIterable(saleItemList)
            .concatMap { itemId: String ->
                ApiInstance.saleApi?.getRentDetailItem(itemId)?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnNext({ response ->
                        if (response.success != null && response.success == 1) {
                            response.post?.let { list.add(it) }
                        } else {
                            onFailure(response.errorMsg ?: "Something Went Wrong")
                        }
                    })
                    ?: Observable.empty()
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSuccess(list)
            }, { error: Throwable ->
                onFailure(
                    error.localizedMessage ?: "Please try again. Connection lost."
                )
            })
    }
}
