package loader

import android.content.Context
import android.net.Uri
import app.db.entities.MediaUploadData
import app.media5.ListUtils
import java.util.UUID

/**
 * Turns a picked uri into the upload record that is queued for it, the way the photo picker does:
 * a new media uuid, the resolved file as the media path, the uri itself as the original, and the
 * type and video flag that the content resolver reports.
 */
object MediaLoader {

    @JvmStatic
    fun load(context: Context, uri: Uri): MediaUploadData {
        val item = MediaUploadData()
        item.mediaUUID = UUID.randomUUID().toString()
        // An uri that can't be resolved to a file is kept as it is.
        item.mediaPath = (ListUtils.resolveImageUri(context, uri) ?: uri).toString()
        item.originalMediaUrl = uri.toString()
        val type = context.contentResolver.getType(uri)
        if (type != null) {
            item.mediaType = type
        }
        item.isVideo = ListUtils.isVideoUri(context.contentResolver, uri)
        return item
    }
}
