package app.support

import android.content.Context
import android.net.Uri
import app.db.entities.MediaUploadData
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * File and payload helpers for uploads, on top of app.media5.ListUtils.
 */
object ListUtils {

    /** Deletes the app file behind uri; nothing happens when the context is gone. */
    @JvmStatic
    fun deleteUri(context: Context?, uri: Uri?) {
        if (context != null) {
            app.media5.ListUtils.deleteUriFile(context, uri)
        }
    }

    /** Builds the upload request body with one "media" entry per item, each tagged with jobId. */
    @JvmStatic
    fun buildUploadPayload(items: List<MediaUploadData?>, jobId: String?, context: WeakReference<Context>?): JSONObject =
        app.media5.ListUtils.buildMediaJson(ArrayList(items), jobId.toString(), WeakReference(context?.get()))
}
