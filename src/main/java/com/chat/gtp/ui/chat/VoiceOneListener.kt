/*
 * When the first voice's clip ends, releases exoPlayer1, charges the spoken characters and plays
 * the next queued clip, taking voiceOverMessage1 before voiceOverMessage2; an error only marks the
 * voice-over fresh, with no charge.
 */
package com.chat.gtp.ui.chat

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class VoiceOneListener(private val viewModel: ChatGptViewModel, private val requestInput: String, private val speed: Int) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            viewModel.exoPlayer1?.release()

            // Charge the spoken characters, then play the next queued message
            viewModel.updateBalance(-requestInput.length) {
                // For a 120-character requestInput the balance drops by 120 and usedCharacter
                // rises by 120, while the callback's value becomes purchaseCharacter.
                viewModel.appSettingDataSource.usedCharacter += requestInput.length
                viewModel.appSettingDataSource.purchaseCharacter = it
                if (viewModel.voiceOverMessage1.isNotEmpty()) {
                    viewModel.setMultiChatAIVoice1(speed)
                } else if (viewModel.voiceOverMessage2.isNotEmpty()) {
                    viewModel.setMultiChatAIVoice2(speed)
                } else {
                    viewModel.isFreshVoiceOver = true
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        viewModel.isFreshVoiceOver = true
    }
}
