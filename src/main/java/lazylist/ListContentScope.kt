package lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/**
 * Calls of LazyListScope's item builders with their default arguments left out, as compiled code
 * makes them (the last argument is the mask of defaulted arguments).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object ListContentScope {
    /** Stands for LazyListScope.item(content = ...), key and contentType left at their defaults. */
    @JvmStatic
    fun addItem(scope: LazyListScope, content: Any, defaults: Int) = scope.item(content = content as @Composable LazyItemScope.() -> Unit)

    /** Stands for LazyListScope.items(count, itemContent = ...), key and contentType left at their defaults. */
    @JvmStatic
    fun addItems(scope: LazyListScope, count: Int, itemContent: Any) = scope.items(count, itemContent = itemContent as @Composable LazyItemScope.(Int) -> Unit)
}
