package s7

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.compose.state.invokeComposable

/** LocalViewModelStoreOwner. */
object a_2 {
    /** LocalViewModelStoreOwner.current: the owner in composition, or null when none is provided. */
    @JvmStatic fun a(composer: Composer): ViewModelStoreOwner? = composer.invokeComposable { LocalViewModelStoreOwner.current }
}
