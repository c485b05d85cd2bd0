package lazylist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Calls of LazyListScope's item builders with their default arguments left out, as compiled code
 * makes them (the last argument is the mask of defaulted arguments). The content is Compose's own
 * lambda holder, which a cast to the item's function type would refuse (it counts as a function
 * of two arguments), so each item calls it.
 */
@Suppress("UNUSED_PARAMETER")
object ListContentScope {
    /** Stands for LazyListScope.item(content = ...), key and contentType left at their defaults. */
    @JvmStatic
    fun addItem(scope: LazyListScope, content: Any, defaults: Int) {
        val block = content as ComposableLambda
        scope.item(content = { block.invoke(this, currentComposer, 0) })
    }

    /** Stands for LazyListScope.items(count, itemContent = ...), key and contentType left at their defaults. */
    @JvmStatic
    fun addItems(scope: LazyListScope, count: Int, itemContent: Any) {
        val block = itemContent as ComposableLambda
        scope.items(count, itemContent = { index -> block.invoke(this, index, currentComposer, 0) })
    }
}
