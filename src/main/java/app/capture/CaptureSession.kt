package app.capture

/**
 * An open capture session; [close] releases it.
 */
interface CaptureSession {

    fun close()
}
