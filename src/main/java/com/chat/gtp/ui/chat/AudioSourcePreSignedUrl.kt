package com.chat.gtp.ui.chat

import com.amazonaws.services.polly.model.Engine
import com.amazonaws.services.polly.model.OutputFormat
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest
import com.amazonaws.services.polly.model.TextType
import com.chat.gtp.db.entity.RecentChatMessageEntity
import java.net.URL

/**
 * Returns null when the view model has no Polly client, so callers must handle a missing URL.
 */
fun audioSourcePreSignedUrl(
    introWithSpeed: String?,
    chatBot: RecentChatMessageEntity,
    viewModel: ChatGptViewModel
): URL? {
    // The text is sent as SSML, so introWithSpeed must be well-formed SSML markup, and the voice
    // must support the neural engine.
    val presignRequest = SynthesizeSpeechPresignRequest().withEngine(Engine.Neural)
        .withTextType(TextType.Ssml).withText(introWithSpeed) // The actual text to synthesize into speech
        .withVoiceId(chatBot.voiceId) // The voice Polly will use when speaking the requested text
        .withOutputFormat(OutputFormat.Mp3) // Specifies the format audio will be produced in

    val url = viewModel.client?.getPresignedSynthesizeSpeechUrl(presignRequest)
    return url
}
