package com.chat.gtp.ui.chat

import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.amazonaws.services.polly.model.Engine
import com.amazonaws.services.polly.model.OutputFormat
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest
import com.amazonaws.services.polly.model.TextType
import java.net.URL

/**
 * Builds the same request as audioSourcePreSignedUrl but takes an explicit voice and client, so a
 * client is always present.
 */
fun setAIVoicePreSignedUrl(
    introWithSpeed: String?,
    voiceId: String,
    client: AmazonPollyPresigningClient
): URL {
    // The text is parsed as SSML, so introWithSpeed must be well-formed markup, and the voice must
    // support the neural engine.
    val presignRequest = SynthesizeSpeechPresignRequest().withEngine(Engine.Neural)
        .withTextType(TextType.Ssml).withText(introWithSpeed) // The actual text to synthesize into speech
        .withVoiceId(voiceId) // The voice Polly will use when speaking the requested text
        .withOutputFormat(OutputFormat.Mp3) // Specifies the format audio will be produced in

    val url = client.getPresignedSynthesizeSpeechUrl(presignRequest)
    return url
}
