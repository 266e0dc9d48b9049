/*
 * Gson-mapped multi-chatbot owned by a user, with an active flag, timestamps and its actors nested
 * under the MultiChatbotActors key as MultiChatbotActor entries.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class MultiChatbotData(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("user_id") val userId: Int,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("MultiChatbotActors") val multiChatbotActors: List<MultiChatbotActor>
)
