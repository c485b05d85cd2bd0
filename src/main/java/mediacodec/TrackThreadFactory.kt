package mediacodec

import android.os.HandlerThread
import androidx.media3.common.C
import com.google.common.base.Supplier

/**
 * Makes the handler thread of an asynchronous codec adapter for one track type: index 0 is the
 * callback thread and index 1 the queueing thread.
 */
class TrackThreadFactory(val trackType: Int, val index: Int) : Supplier<HandlerThread> {

    override fun get(): HandlerThread {
        val role = if (index == 0) "MediaCodecAsyncAdapter" else "MediaCodecQueueingThread"
        val track = when (trackType) {
            C.TRACK_TYPE_AUDIO -> "Audio"
            C.TRACK_TYPE_VIDEO -> "Video"
            else -> "Unknown($trackType)"
        }
        return HandlerThread("ExoPlayer:$role:$track")
    }
}
