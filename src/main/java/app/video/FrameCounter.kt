package app.video

/**
 * Counts frames that were handed out and not yet rendered.
 */
class FrameCounter {

    var pendingFrames: Int = 0
}
