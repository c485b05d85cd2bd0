package ur

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.state.invokeComposable
import kotlin.reflect.KClass

/** ViewModelKt of lifecycle-viewmodel-compose. */
object d_2 {
    /** viewModel(modelClass, viewModelStoreOwner, key, factory, extras). */
    @JvmStatic fun <VM : ViewModel> D(
        modelClass: KClass<VM>,
        viewModelStoreOwner: ViewModelStoreOwner,
        key: String?,
        factory: ViewModelProvider.Factory?,
        extras: CreationExtras,
        composer: Composer
    ): VM = composer.invokeComposable { viewModel(modelClass, viewModelStoreOwner, key, factory, extras) }
}
