/*
 * Presigns a Polly speech URL that reads the SSML text in the given voice as MP3 audio.
 */
package com.chat.gtp.ui.chat

import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.amazonaws.services.polly.model.Engine
import com.amazonaws.services.polly.model.OutputFormat
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest
import com.amazonaws.services.polly.model.TextType
import com.amazonaws.services.polly.model.VoiceId

/**
 * The client is not nullable here, unlike presignChatBotSpeechUrl, so no null result comes from a
 * missing client.
 */
suspend fun presignVoice1SpeechUrl(introWithSpeed: String, voiceId: VoiceId, client: AmazonPollyPresigningClient) = client.getPresignedSynthesizeSpeechUrl(SynthesizeSpeechPresignRequest().withEngine(Engine.Neural)
    .withTextType(TextType.Ssml)
    .withText(introWithSpeed).withVoiceId(voiceId)
    .withOutputFormat(
        OutputFormat.Mp3))
