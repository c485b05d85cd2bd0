package loader

import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * Glide's registry that builds a loader for a model class and a data class.
 */
typealias LoaderRegistry = MultiModelLoaderFactory
