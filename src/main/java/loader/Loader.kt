package loader

import com.bumptech.glide.load.model.ModelLoader

/**
 * A Glide model loader of any model and data type.
 */
typealias Loader = ModelLoader<*, *>
