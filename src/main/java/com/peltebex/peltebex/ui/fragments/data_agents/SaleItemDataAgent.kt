package com.peltebex.peltebex.ui.fragments.data_agents

import com.peltebex.peltebex.model.kotlin.Post

/**
 * Loads the details of the compared sale or rent posts, and counts a look at a post's contact.
 */
interface SaleItemDataAgent {
    fun getSaleItemDetail(saleItemList: ArrayList<String>, onSuccess: (List<Post>) -> Unit, onFailure: (String) -> Unit)

    fun getRentItemDetail(saleItemList: ArrayList<String>, onSuccess: (List<Post>) -> Unit, onFailure: (String) -> Unit)

    fun sendContactCount(realPostId: String, realPostType: String)
}
