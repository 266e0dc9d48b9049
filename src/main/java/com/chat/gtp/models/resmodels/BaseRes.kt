/*
 * Holds the common error and message response fields, both empty by default, which paged responses
 * inherit.
 */
package com.chat.gtp.models.resmodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BaseRes : Serializable {
    @SerializedName("error")
    var error = ""
    @SerializedName("message")
    var message = ""
}
