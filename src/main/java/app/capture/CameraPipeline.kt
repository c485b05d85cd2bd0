package app.capture

/**
 * A camera capture pipeline that repeats a request until stopped. [mIsStopping] is set before a
 * stop so that code reacting to the stop can tell it was asked for.
 */
abstract class CameraPipeline {

    @Volatile
    var mIsStopping: Boolean = false

    abstract fun stopRepeating()
}
