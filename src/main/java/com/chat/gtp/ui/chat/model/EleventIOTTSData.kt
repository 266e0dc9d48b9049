/*
 * Holds one nullable url read from a text-to-speech JSON reply.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class EleventIOTTSData(
	@field:SerializedName("url")
	val url: String?
)
