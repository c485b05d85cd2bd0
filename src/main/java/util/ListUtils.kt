package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Helpers for the links and media paths that lists and images show.
 */
object ListUtils {

    /** Opens [uri] in the app that handles it; nothing happens when no app does. */
    @JvmStatic
    fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** True when [path] names a file on this device ("file:" URIs and plain paths) that exists. */
    @JvmStatic
    fun isLocalFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val filePath = if (path.startsWith("file://")) Uri.parse(path).path ?: return false else path
        return File(filePath).exists()
    }
}
