package app.capabilities

import android.media.AudioDeviceInfo
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.audio.AudioCapabilities

/**
 * Follows the audio output capabilities for audio played with [options], on the device [source]
 * when one is chosen.
 */
abstract class MessageFragment(val options: AudioAttributes, val source: AudioDeviceInfo?) {

    abstract fun onCapabilitiesChanged(capabilities: AudioCapabilities)
}
