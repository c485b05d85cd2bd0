package loader

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader

/**
 * Loads "android.resource" URIs of this app by turning them into resource ids and handing those to
 * the id loader in [source]. URIs of the form android.resource://package/type/name and
 * android.resource://package/id are understood.
 */
class ResourceLoader(val context: Context?, val source: Any?) : ModelLoader<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    private val delegate: ModelLoader<Int, Any>? = source as? ModelLoader<Int, Any>

    override fun buildLoadData(model: Any, width: Int, height: Int, options: Options): ModelLoader.LoadData<Any>? {
        val resId = resourceId(model as Uri) ?: return null
        return delegate?.buildLoadData(resId, width, height, options)
    }

    override fun handles(model: Any): Boolean =
        delegate != null && model is Uri && ContentResolver.SCHEME_ANDROID_RESOURCE == model.scheme &&
            model.authority == context?.packageName

    private fun resourceId(uri: Uri): Int? {
        val segments = uri.pathSegments
        return when (segments.size) {
            1 -> segments[0].toIntOrNull()
            2 -> context?.resources?.getIdentifier(segments[1], segments[0], uri.authority)?.takeIf { it != 0 }
            else -> null
        }
    }
}
