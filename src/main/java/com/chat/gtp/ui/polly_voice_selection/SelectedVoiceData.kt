/*
 * Serializable record of a chosen voice, where gender and age default to empty strings.
 */
package com.chat.gtp.ui.polly_voice_selection

import java.io.Serializable

class SelectedVoiceData(
  val voiceID: String, val name: String, var sample_audio_url: String, val type: String,
  val gender: String = "", val age: String = ""
)
  : Serializable
