/*
 * Maps a user record from the API through Gson, with each SerializedName tying a property to its
 * JSON key. As a BaseModel, it also carries the message that MyAccountViewModel checks to tell
 * success from a server notice. Properties typed String? (image URL, Apple and Google identifiers,
 * push token, transaction ID) can hold a JSON null, while the rest are declared non-null.
 */
package com.chat.gtp.ui.login

import com.chat.gtp.models.BaseModel
import com.google.gson.annotations.SerializedName

data class UserData(
        @SerializedName("id")
        val id: Int = 0,

        @SerializedName("first_name")
        val firstName: String = "",

        @SerializedName("last_name")
        val lastName: String = "",

        @SerializedName("nickname")
        val nickname: String = "",

        @SerializedName("email")
        val email: String = "",

        @SerializedName("is_confirmed")
        val isConfirmed: Boolean = false,

        @SerializedName("image_url")
        val imageUrl: String? = "",

        @SerializedName("os")
        val os: String = "",

        @SerializedName("apple_identifier")
        val appleIdentifier: String? = "",

        @SerializedName("google_identifier")
        val googleIdentifier: String? = "",

        @SerializedName("access_token")
        val accessToken: String = "",

        @SerializedName("push_token")
        val pushToken: String?="",

        @SerializedName("original_transaction_id")
        val originalTransactionId: String?="",

        @SerializedName("createdAt")
        val createdAt: String = "",

        @SerializedName("updatedAt")
        val updatedAt: String = ""
) : BaseModel()
{
        /**
         * Trimming drops the joining space when a name part is empty: firstName "Ann" with
         * lastName "" gives "Ann", and two empty parts give "".
         */
        val fullName: String
                get() = "$firstName $lastName".trim()
}
