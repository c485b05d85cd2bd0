package app.video

import android.view.Choreographer

/**
 * Asks [choreographer] for the next vsync again each time it is posted, handing the frame data to
 * [onFrame].
 */
class VsyncFrame(
    val choreographer: Choreographer,
    private val onFrame: (Choreographer.FrameData) -> Unit
) : Choreographer.VsyncCallback {

    override fun onVsync(data: Choreographer.FrameData) {
        onFrame(data)
        choreographer.postVsyncCallback(this)
    }
}
