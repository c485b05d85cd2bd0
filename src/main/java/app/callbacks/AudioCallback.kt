package app.callbacks

/**
 * Capture-less callback chosen by [kind]. Kind 3 is the ultra-wide fallback that the camera's
 * zoom-preset handler hands to selectZoom after it has dropped the 0.5 preset: the zoom it then
 * asks for is one of the remaining presets, for which selectZoom never calls the fallback, so
 * there is nothing left for it to do. Any other kind is not one of the callbacks the app builds.
 */
class AudioCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
        require(kind == 3) { "Unknown callback kind: $kind" }
    }
}
