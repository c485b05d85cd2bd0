package app.fonts

/**
 * A pending font request and the [target] listener told when it loads.
 */
class ImageCaptureJob(val target: Any?)
