package app.playservices.lifecycle

/**
 * Receives a result that has arrived.
 */
fun interface ResultListener {

    fun onResult(value: Any)
}
