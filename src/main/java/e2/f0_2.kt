package e2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import app.compose.state.invokeComposable

/** LazyListStateKt. */
object f0_2 {
    /** rememberLazyListState(initialFirstVisibleItemIndex); bits 1 and 2 of [defaults] leave index and offset at 0. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun a(initialIndex: Int, composer: Composer, changed: Int, defaults: Int): LazyListState =
        composer.invokeComposable { rememberLazyListState(if (defaults and 1 != 0) 0 else initialIndex) }
}
