package hc

/**
 * A cache of entries kept on disk, looked up by key.
 */
interface DiskCache {

    /** The entry stored under key, or null when there is none. */
    fun lookup(key: String): Any?
}
