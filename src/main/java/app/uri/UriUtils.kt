package app.uri

import android.net.Uri

/**
 * Checks on URIs that loaders make before choosing how to read them.
 */
object UriUtils {

    /** True for http and https URIs, which are fetched over the network. */
    @JvmStatic
    fun isNetworkUri(uri: Uri): Boolean = uri.scheme == "http" || uri.scheme == "https"
}
