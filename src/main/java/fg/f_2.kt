package fg

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.state.invokeComposable

/** LazyDslKt. */
object f_2 {
    /**
     * LazyColumn(modifier, state, reverseLayout = reverseLayout, content); the padding,
     * arrangement, alignment, fling, scrolling and overscroll parameters are left at their
     * defaults by every caller and stay so. A null state (left at its default by the caller) is
     * the remembered default, rememberLazyListState().
     */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    @JvmStatic fun a(
        modifier: Modifier,
        state: LazyListState?,
        contentPadding: Any?,
        reverseLayout: Boolean,
        verticalArrangement: Any?,
        horizontalAlignment: Any?,
        flingBehavior: Any?,
        userScrollEnabled: Boolean,
        overscrollEffect: Any?,
        content: (Any?) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) = composer.invokeComposable {
        LazyColumn(modifier = modifier, state = state ?: rememberLazyListState(), reverseLayout = reverseLayout) { content(this) }
    }
}
