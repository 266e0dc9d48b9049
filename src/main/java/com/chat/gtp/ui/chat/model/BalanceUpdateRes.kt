/*
 * Gson model of one flat user record holding profile, identity, settings, counter and timestamp
 * fields.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any receive Gson's generic values, so a JSON number such as 30 in age arrives as
 * the Double 30.0 and a JSON object arrives as a map. A JSON null or a missing key can leave even
 * non-null properties null, because Gson sets the fields reflectively.
 */
data class BalanceUpdateRes(
    @SerializedName("id")
    val id: Int,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("is_confirmed")
    val isConfirmed: Boolean,
    @SerializedName("image_url")
    val imageUrl: Any,
    @SerializedName("os")
    val os: String,
    @SerializedName("apple_identifier")
    val appleIdentifier: Any,
    @SerializedName("google_identifier")
    val googleIdentifier: Any,
    @SerializedName("push_token")
    val pushToken: Any,
    @SerializedName("original_transaction_id")
    val originalTransactionId: Any,
    @SerializedName("is_content_filter")
    val isContentFilter: Boolean,
    @SerializedName("age")
    val age: Any,
    @SerializedName("birthday")
    val birthday: Any,
    @SerializedName("voiceover_characters")
    val voiceoverCharacters: Int,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("updatedAt")
    val updatedAt: String
)
