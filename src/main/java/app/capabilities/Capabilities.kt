package app.capabilities

import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.audio.AudioCapabilities

/**
 * Audio output capabilities as they stand after an HDMI audio plug broadcast.
 */
object Capabilities {

    /**
     * The current capabilities for audio played with options on source; the plug state of the
     * broadcast is the sticky state that the lookup reads again.
     */
    @JvmStatic
    fun fromIntent(context: Context, intent: Intent?, options: AudioAttributes, source: AudioDeviceInfo?): AudioCapabilities =
        AudioCapabilities.getCapabilities(context, options, source)
}
