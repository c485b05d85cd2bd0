package app.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import java.io.File

/**
 * Loads local URIs of [dataClass] data: a file URI goes to the file loader with its path, and a
 * content URI to the URI loader.
 */
class FileLoader(
    val context: Context,
    val fileLoader: ModelLoader<File, *>,
    val uriLoader: ModelLoader<Uri, *>,
    val dataClass: Class<*>
) : ModelLoader<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun buildLoadData(model: Any, width: Int, height: Int, options: Options): ModelLoader.LoadData<Any>? {
        val uri = model as Uri
        return if (ContentResolver.SCHEME_FILE == uri.scheme) {
            (fileLoader as ModelLoader<File, Any>).buildLoadData(File(uri.path!!), width, height, options)
        } else {
            (uriLoader as ModelLoader<Uri, Any>).buildLoadData(uri, width, height, options)
        }
    }

    override fun handles(model: Any): Boolean {
        val scheme = (model as? Uri)?.scheme ?: return false
        return ContentResolver.SCHEME_FILE == scheme || ContentResolver.SCHEME_CONTENT == scheme
    }
}
