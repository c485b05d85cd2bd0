package app.protocol

/**
 * Wraps the data that a load reads; converters unwrap it to [data].
 */
interface DataHolder {
    val data: Any?
}
