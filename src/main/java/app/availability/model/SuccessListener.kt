package app.availability.model

/**
 * Told the result of a task that succeeded.
 */
fun interface SuccessListener<T> {

    fun onSuccess(result: T)
}
