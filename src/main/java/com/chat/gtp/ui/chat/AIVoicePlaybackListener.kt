/*
 * When playback ends, this releases the view model's player and charges the spoken input's length
 * against the character balance. It then calls setAIVoice again with the same speed and voice if
 * voiceOverMessage still holds text, or sets isFreshVoiceOver otherwise.
 */
package com.chat.gtp.ui.chat

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class AIVoicePlaybackListener(
    private val viewModel: ChatGptViewModel,
    private val requestInput: String,
    private val speed: Int,
    private val voiceId: String?,
    private val voiceType: String?,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            viewModel.exoPlayer?.release()
            // The charge is negative, so a 120-character input sends -120; the callback stores
            // pcnt as purchaseCharacter and adds 120 to usedCharacter.
            viewModel.updateBalance(value = -requestInput.length) { pcnt ->
                viewModel.appSettingDataSource.usedCharacter += requestInput.length
                viewModel.appSettingDataSource.purchaseCharacter = pcnt
                if (viewModel.voiceOverMessage.length > 0) {
                    viewModel.setAIVoice(
                        speechRate = speed,
                        voiceId = voiceId,
                        voiceType = voiceType
                    )
                } else {
                    viewModel.isFreshVoiceOver = true
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Errors only set isFreshVoiceOver; nothing is released or charged.
        viewModel.isFreshVoiceOver = true
    }
}
