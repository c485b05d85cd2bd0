package collections

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

object ListUtils {
    /** A new list with the same elements in the same order; a null list gives an empty one. */
    @JvmStatic
    fun <T> copy(items: Collection<T>?): ArrayList<T> = if (items == null) ArrayList() else ArrayList(items)

    /** The elements of [items] in a new ArrayList, in iteration order. */
    @JvmStatic
    fun <T> toArrayList(items: Iterable<T>): ArrayList<T> = items.toCollection(ArrayList())

    /**
     * Hands the file behind [uri] to the media scanner so it shows up in the gallery; the scan runs
     * in the background. A uri without a path is skipped.
     */
    @JvmStatic
    fun queueMediaScan(context: Context, uri: Uri) {
        val path = uri.path ?: return
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
