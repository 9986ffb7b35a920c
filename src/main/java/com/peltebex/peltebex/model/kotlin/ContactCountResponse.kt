/*
 * Holds a Gson-mapped reply with error and success codes and messages, all declared non-null.
 */
package com.peltebex.peltebex.model.kotlin

import com.google.gson.annotations.SerializedName

data class ContactCountResponse(
    @SerializedName("error")
    val error: Int,

    @SerializedName("error_msg") val error_msg: String,

    @SerializedName("success")
    val success: Int,

    @SerializedName("success_msg")
    val success_msg: String
)
