/*
 * Holds a Gson-mapped reply with error and success codes, their messages and a post, each
 * nullable.
 */
package com.peltebex.peltebex.model.kotlin

import com.google.gson.annotations.SerializedName

data class SaleItemResponse(
    @SerializedName("error")
    val error: Int?,
    @SerializedName("error_msg")
    val errorMsg: String?,
    @SerializedName("post")
    val post: Post?,
    @SerializedName("success")
    val success: Int?,
    @SerializedName("success_msg")
    val successMsg: String?
)
