/*
 * Converts a loader input into another form, with kind picking the conversion: bytes to a
 * ByteBuffer, a local Uri to a File, a DataHolder to its data, a resource id to an
 * android.resource Uri, a name-based android.resource Uri to an id-based one, and otherwise a
 * String to a Uri. Inputs are cast unchecked, so a wrong type throws ClassCastException.
 */
package app.loader

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options as LoadOptions
import app.protocol.DataHolder
import app.uri.UriUtils
import java.io.File
import java.nio.ByteBuffer

class DataConverter(val kind: Int) {
    fun convert(input: Any?, options: LoadOptions): Any? = when (kind) {
        // byte[] -> ByteBuffer
        0 -> ByteBuffer.wrap(input as ByteArray)
        // Uri -> File
        1 -> when (UriUtils.isNetworkUri(input as Uri)) {
            true -> null
            else -> when (val scheme = input.scheme) {
                null, "file" -> when {
                    !input.path.orEmpty().startsWith('/') || input.pathSegments.firstOrNull() == null -> null
                    input.scheme == "file" -> input.path?.let { File(it) }
                    else -> File("$input")
                }
                else -> null
            }
        }
        // DataHolder -> its data
        2 -> (input as DataHolder).data
        // resource id -> Uri
        3 -> {
            fun Int.toResourceUri(context: Context): Uri? = try {
                when (context.resources.getResourceEntryName(this)) {
                    // An unknown id throws NotFoundException, which gives null here.
                    null -> null
                    else -> Uri.parse("android.resource://${context.packageName}/${this}")
                }
            } catch (e: Resources.NotFoundException) { null }
            (input as Number).toInt().toResourceUri(options.context)
        }
        // Uri -> Uri
        4 -> {
            fun Uri.convert(context: Context): Uri? = when {
                scheme != ContentResolver.SCHEME_ANDROID_RESOURCE -> null
                authority.isNullOrBlank() || pathSegments.size != 2 -> null
                else -> {
                    val authority = authority.orEmpty()
                    val resources = context.packageManager.getResourcesForApplication(authority)
                    val identifier =
                        resources.getIdentifier(pathSegments[1], pathSegments[0], authority)
                    check(identifier != 0) { "Invalid android.resource URI: $this" }
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$identifier")
                }
            }
            (input as Uri).convert(options.context)
        }
        else -> Uri.parse(input as String)
    }
}
