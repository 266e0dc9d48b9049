/*
 * Describes one chat actor as parsed from JSON through Gson's SerializedName keys, with its list
 * of categories, and moves it between Android components as a Parcelable. Each private Parcel
 * constructor reads fields in exactly the order its writeToParcel writes them, and each CREATOR
 * rebuilds objects through that constructor. Any field that is added, removed or reordered must be
 * changed in both places at once. The companion's DIFF_CALLBACK lets a RecyclerView list adapter
 * match actors by id.
 */
package com.chat.gtp.ui.aiChatbot.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

/**
 * Most properties are var, so a parsed instance can be edited in place. multiChatBotActorId and
 * isCurrentSelectedChatBot carry no SerializedName, so Gson matches them by their field names.
 */
class ActAsData(
    @SerializedName("id")	var id: Int = 0,
    @SerializedName("act_as")		var actAs: String = "",
    @SerializedName("role_name")		var roleName: String = "",
    @SerializedName("prompt_prefix")		var promptPrefix: String = "",
    @SerializedName("description")		var description: String = "",
    @SerializedName("image_url")		var imageUrl: String? = null,
    @SerializedName("order")	val order: Int = 0,
    @SerializedName("is_popular")	val isPopular: Boolean = false,
    @SerializedName("voice_type")	var voiceType: String = "Polly",
    @SerializedName("voice_sample_audio_url")		var voiceSampleAudioUrl: String? = null,
    @SerializedName("voice_name")		var voiceName: String? = "",
    @SerializedName("createdAt")		val createdAt: String? = "",
    @SerializedName("updatedAt")		val updatedAt: String = "",
    @SerializedName("message")		val message: String = "",
    @SerializedName("requests")	val requests: Long = 0L,
    @SerializedName("chatbots")	val chatbots: Long = 0L,
    @SerializedName("welcome_message")		val welcomeMessage: String? = null,
    @SerializedName("ActorCategories")		val actorCategories: List<ActorCategory> = emptyList(),
    var multiChatBotActorId: Long? = null,
    var isCurrentSelectedChatBot: Boolean = false,
    @SerializedName("owner_id")		val ownerId: Long? = null
) : Parcelable {
    /**
     * Category tag of an actor. Its Parcel layout is two ints and then three strings, in the order
     * of the constructor parameters.
     */
    data class ActorCategory(
        @SerializedName("id")		val id: Int = 0,
        @SerializedName("actor_id")		val actorId: Int = 0,
        @SerializedName("category")		val category: String = "",
        @SerializedName("createdAt")		val createdAt: String = "",
        @SerializedName("updatedAt")		val updatedAt: String = ""
    ): Parcelable {
        /**
         * The non-null assertions hold because writeToParcel writes only non-null strings for
         * these fields.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(actorId)
            parcel.writeString(category)
            parcel.writeString(createdAt)
            parcel.writeString(updatedAt)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<ActorCategory> {
            override fun createFromParcel(parcel: Parcel): ActorCategory {
                return ActorCategory(parcel)
            }

            override fun newArray(size: Int): Array<ActorCategory?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActorCategory> = Creator()
        }
    }

    /**
     * The strings asserted non-null belong to properties typed as non-null String. imageUrl,
     * voiceSampleAudioUrl, voiceName, createdAt and welcomeMessage may come back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        // size followed by the categories, without per-item markers
        List(parcel.readInt()) { ActorCategory.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readLong() else null

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(actAs)
        parcel.writeString(roleName)
        parcel.writeString(promptPrefix)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeInt(order)
        // Booleans travel as 1 or 0 and are read back as true for any non-zero int.
        parcel.writeInt(if (isPopular) 1 else 0)
        parcel.writeString(voiceType)
        parcel.writeString(voiceSampleAudioUrl)
        parcel.writeString(voiceName)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(message)
        parcel.writeLong(requests)
        parcel.writeLong(chatbots)
        parcel.writeString(welcomeMessage)
        // The count must come first because the reader sizes List(...) from it before calling the
        // category creator that many times. For two categories the parcel holds 2, followed by
        // both categories' fields back to back.
        parcel.writeInt(actorCategories.size)
        actorCategories.forEach {
            it.writeToParcel(parcel, flags)
        }

        // presence flag, then the value only when present
        parcel.writeInt((multiChatBotActorId)?.let { 1 } ?: 0)
        multiChatBotActorId?.let {
            parcel.writeLong(it)
        }
        parcel.writeInt(if (isCurrentSelectedChatBot) 1 else 0)

        // ownerId uses the same layout. A value of 42 is written as 1 followed by 42L, while null
        // writes only 0, so the reader takes no long and yields null.
        parcel.writeInt((ownerId)?.let { 1 } ?: 0)
        ownerId?.let {
            parcel.writeLong(it)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ActAsData> {
        override fun createFromParcel(parcel: Parcel): ActAsData {
            return ActAsData(parcel)
        }

        override fun newArray(size: Int): Array<ActAsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActAsData> = Creator()

        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<ActAsData> = object :
            DiffUtil.ItemCallback<ActAsData>() {
            // Rows count as the same actor when their ids match, so an actor whose other fields
            // change keeps its row instead of being removed and re-added.
            override fun areItemsTheSame(oldItem: ActAsData, newItem: ActAsData): Boolean {
               return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ActAsData,
                newItem: ActAsData
            ): Boolean {
                return oldItem.toString() == newItem.toString()
            }
        }
    }
}
