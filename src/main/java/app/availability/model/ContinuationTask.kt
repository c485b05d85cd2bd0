package app.availability.model

/**
 * Runs [continuation] on a finished task and puts what it gives into [resultTask].
 */
class ContinuationTask<T, R>(val continuation: Step<T, R>, val resultTask: Listener3<R>) {

    fun interface Step<T, R> {
        fun then(task: Location2<T>): R
    }
}
