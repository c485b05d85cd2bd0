package loader

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * A Glide loader factory whose loader is built by [buildLoader] from the registry.
 */
interface LoaderFactory : ModelLoaderFactory<Any, Any> {

    fun buildLoader(factories: MultiModelLoaderFactory): ModelLoader<*, *>

    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> =
        buildLoader(multiFactory) as ModelLoader<Any, Any>

    /** The loaders built here hold nothing that must be released when Glide drops the factory. */
    override fun teardown() = Unit
}
