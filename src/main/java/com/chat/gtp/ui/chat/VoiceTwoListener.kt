/*
 * When the second voice's clip ends, releases exoPlayer2, charges the spoken characters and plays
 * the next voiceOverMessage2 clip; once that queue is empty it marks the voice-over fresh and
 * resumes the chat.
 */
package com.chat.gtp.ui.chat

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class VoiceTwoListener(private val viewModel: ChatGptViewModel, private val requestInput: String, private val speed: Int) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            viewModel.exoPlayer2?.release()

            // Charge the spoken characters, then play the next queued message or resume the chat
            viewModel.updateBalance(-requestInput.length) {
                viewModel.appSettingDataSource.usedCharacter += requestInput.length
                viewModel.appSettingDataSource.purchaseCharacter = it
                // voiceOverMessage1 is not checked here, so no first-voice clip is started from
                // this listener.
                if (viewModel.voiceOverMessage2.isNotEmpty()) {
                    viewModel.setMultiChatAIVoice2(speed)
                } else {
                    viewModel.isFreshVoiceOver = true
                    // resumeMultiChat is nullable; when it is unset, emptying the queue only sets
                    // the flag.
                    viewModel.resumeMultiChat?.invoke()
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        viewModel.isFreshVoiceOver = true
    }
}
