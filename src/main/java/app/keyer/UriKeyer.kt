/*
 * Builds cache keys for Uri data, adding the night-mode bits of the current configuration to
 * android.resource URIs so day and night variants get separate keys.
 */
package app.keyer

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options as LoadOptions

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: LoadOptions): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            data.toString() + '-' + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            data.toString()
        }
    }
}
