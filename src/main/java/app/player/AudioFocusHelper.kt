/*
 * Mirrors the player's playing flag into a shared state and holds transient audio focus while
 * playback runs. On each start it abandons any request it still holds before requesting a new one,
 * so it tracks at most one request. On stop it abandons that request and clears it.
 */
package app.player

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import app.analytics.AudioFocusListener
import app.compose.state.FlowTarget
import androidx.media3.common.Player.Listener

class AudioFocusHelper(
    @JvmField val context: Context,
    @JvmField val playingState: FlowTarget<Boolean>,
) : Listener {
    /**
     * The request last passed to requestAudioFocus. It is null before the first start and after
     * each stop, so only a request made here is ever abandoned.
     */
    private var activeFocusRequest: AudioFocusRequest? = null

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The state is updated before focus is requested. Focus is requested on start and is
        // abandoned when playback stops.
        playingState.value = isPlaying
        if (isPlaying) {
            // Request audio focus
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setOnAudioFocusChangeListener(
                    AudioFocusListener()
                ).build()
            // Releases a request left from an earlier start, for example after two true callbacks
            // in a row, before the field is overwritten and the old request can no longer be
            // reached.
            activeFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            activeFocusRequest = focusRequest
            audioManager.requestAudioFocus(focusRequest)
        } else {
            activeFocusRequest?.let {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.abandonAudioFocusRequest(it)
            }
            activeFocusRequest = null
        }
    }
}
