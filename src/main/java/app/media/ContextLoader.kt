package app.media

import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.MediaStoreFileLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.MediaStoreImageThumbLoader
import com.bumptech.glide.load.model.stream.MediaStoreVideoThumbLoader

/**
 * Loads MediaStore content URIs: kind 0 image thumbnails, kind 1 video thumbnails, kind 2 the
 * file behind the URI.
 */
class ContextLoader(val context: Context?, val kind: Int) : ModelLoader<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    private val delegate: ModelLoader<Uri, Any> = when (kind) {
        0 -> MediaStoreImageThumbLoader(context)
        1 -> MediaStoreVideoThumbLoader(context)
        else -> MediaStoreFileLoader(context)
    } as ModelLoader<Uri, Any>

    override fun buildLoadData(model: Any, width: Int, height: Int, options: Options): ModelLoader.LoadData<Any>? =
        delegate.buildLoadData(model as Uri, width, height, options)

    override fun handles(model: Any): Boolean = model is Uri && delegate.handles(model)
}
