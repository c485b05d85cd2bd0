package app.datastore2

import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads data from a file through a [Serializer].
 */
open class FileDataStore(
    protected val file: File,
    private val serializer: Serializer
) : Closeable {

    private val closed = AtomicBoolean(false)

    /**
     * Reading after close throws an exception.
     */
    protected open suspend fun readValue(): Any? {
        if (closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        return try {
            file.inputStream().use {
                serializer.readFrom(it)
            }
        } catch (e: FileNotFoundException) {
            // The file may have been created after the first attempt, so check again.
            if (file.exists()) {
                file.inputStream().use {
                    serializer.readFrom(it)
                }
            } else {
                // A missing file yields the default value instead of an error; a
                // FileNotFoundException on the second read still propagates.
                serializer.defaultValue()
            }
        }
    }

    override fun close() {
        closed.set(true)
    }
}
