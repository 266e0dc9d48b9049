/*
 * Releases the view model's exoPlayer once playback reaches its end; an error only passes to the
 * default listener handling and changes no state.
 */
package com.chat.gtp.ui.chat

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

class ElevenIoVoiceListener(private val viewModel: ChatGptViewModel) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (playbackState == Player.STATE_ENDED) {
            viewModel.exoPlayer?.release()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }
}
