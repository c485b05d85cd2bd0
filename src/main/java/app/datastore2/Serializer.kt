package app.datastore2

import java.io.InputStream

/**
 * Turns the bytes of a stored file into its value; the default value stands in while no file
 * exists.
 */
interface Serializer {
    suspend fun readFrom(input: InputStream): Any?

    fun defaultValue(): Any?
}
