package core

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Files for the media URIs that the app sends.
 */
object UriFiles {

    /**
     * The file behind [uri]: a "file" URI gives its file; a "content" URI is copied into the
     * cache folder under its display name. Null when the context is gone or the URI can't be read.
     */
    @JvmStatic
    fun toFile(reference: WeakReference<*>, uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            val path = uri.path ?: return null
            return File(path)
        }
        val context = reference.get() as? Context ?: return null
        val resolver = context.contentResolver
        var name: String? = null
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                name = cursor.getString(0)
            }
        }
        val file = File(context.cacheDir, File(name ?: (uri.lastPathSegment ?: return null)).name)
        return try {
            val input = resolver.openInputStream(uri) ?: return null
            input.use { stream ->
                FileOutputStream(file).use { output -> stream.copyTo(output) }
            }
            file
        } catch (e: IOException) {
            null
        }
    }
}
