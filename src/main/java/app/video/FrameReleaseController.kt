package app.video

import kotlinx.coroutines.DisposableHandle

/**
 * Releases frames while its [handle] is registered; disposing the handle stops it.
 */
class FrameReleaseController(val handle: DisposableHandle)
