package styles

/**
 * Receives the outcome of a call: the value on success, or the exception that describes the
 * failure.
 */
interface StyleEntry {
    fun onSuccess(value: Any?)

    fun onFailure(exception: Exception)
}
