/*
 * Optional chunk_length_schedule list, null when the JSON omits it or no argument is given.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

data class GenerationConfig(
    @field:SerializedName("chunk_length_schedule")
    val chunkLengthSchedule: ArrayList<Int>? = null
)
