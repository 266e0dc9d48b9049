/*
 * Presigns a Polly speech URL for a chat bot message, or yields null when no client is given.
 */
package com.chat.gtp.ui.chat

import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.amazonaws.services.polly.model.Engine
import com.amazonaws.services.polly.model.OutputFormat
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest
import com.amazonaws.services.polly.model.TextType
import com.chat.gtp.db.entity.RecentChatMessageEntity

/**
 * The text is read as SSML by the neural engine in chatBot.voiceId, and the URL serves MP3 audio.
 */
suspend fun presignChatBotSpeechUrl(introWithSpeed: String, chatBot: RecentChatMessageEntity, client: AmazonPollyPresigningClient?) = client?.getPresignedSynthesizeSpeechUrl(SynthesizeSpeechPresignRequest().withEngine(Engine.Neural)
    .withTextType(TextType.Ssml)
    .withText(introWithSpeed).withVoiceId(chatBot.voiceId)
    .withOutputFormat(
        OutputFormat.Mp3))
