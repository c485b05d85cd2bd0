package app.dispatch

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import com.pelnelor.lulaprovider.activities.camera.CameraActivity

/**
 * One-argument callback picked by [kind], holding [target]. Kind 27 is the camera screen's "use
 * photo": the photos taken (a list of uris) go back to the screen that opened the camera as the
 * result's clip data (RESULT_OK, read access granted), and the camera screen finishes. An unknown
 * kind throws IllegalArgumentException.
 */
class DeepLinkHolder(@JvmField val kind: Int, @JvmField val target: Any?) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            27 -> {
                val activity = target as CameraActivity
                val uris = (p1 as List<*>).filterIsInstance<Uri>()
                val data = Intent()
                if (uris.isNotEmpty()) {
                    val clipData = ClipData.newRawUri("photos", uris[0])
                    for (uri in uris.drop(1)) {
                        clipData.addItem(ClipData.Item(uri))
                    }
                    data.clipData = clipData
                    data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
