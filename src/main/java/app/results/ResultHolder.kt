package app.results

/**
 * Holds a result once it is known; null until then.
 */
class ResultHolder {

    @Volatile
    var value: Any? = null
}
