package performance

import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint

/**
 * Holds the performance point that decoders are checked against: 1280x720 at 60 frames per
 * second. It is created by [ensureInitialized] on first use.
 */
object PerformancePointHelper {
    private var currentPoint: PerformancePoint? = null

    @JvmStatic
    @Synchronized
    fun ensureInitialized() {
        if (currentPoint == null) {
            currentPoint = PerformancePoint(1280, 720, 60)
        }
    }

    /** The point set up by [ensureInitialized], which must have been called first. */
    @JvmStatic
    @Synchronized
    fun currentPerformancePoint(): PerformancePoint =
        currentPoint ?: throw IllegalStateException("ensureInitialized() was not called")
}
