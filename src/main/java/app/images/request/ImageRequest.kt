package app.images.request

/**
 * An image load request: its calls are made under [lock], after [stateGuard] has checked that the
 * request was not recycled.
 */
abstract class ImageRequest {

    val lock: Any = Any()

    val stateGuard: StateGuard = StateGuard()

    /**
     * The load failed with failure; logLevel is the android.util.Log level to report it at.
     */
    abstract fun onLoadFailed(failure: Throwable?, logLevel: Int)

    class StateGuard {

        @Volatile
        var recycled: Boolean = false

        fun checkNotRecycled() {
            if (recycled) {
                throw IllegalStateException("Already released")
            }
        }
    }
}
