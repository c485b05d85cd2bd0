package app.session

/**
 * Controls a running session; [mIsDisposed] is set before [stopInternal] so that code reacting to
 * the stop sees the session as disposed.
 */
abstract class SessionController {

    @Volatile
    var mIsDisposed: Boolean = false

    abstract fun stopInternal()
}
