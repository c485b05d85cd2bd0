package so

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import app.compose.state.invokeComposable

/** Resource and activity-result calls made from composable bodies. */
object y_2 {
    /** dimensionResource(id), as its value in dp. */
    @JvmStatic fun h(composer: Composer, id: Int): Float = composer.invokeComposable { dimensionResource(id).value }

    /** rememberLauncherForActivityResult(contract, onResult). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <I, O> u(
        contract: ActivityResultContract<I, O>,
        onResult: (Any?) -> Any?,
        composer: Composer,
        changed: Int
    ): ManagedActivityResultLauncher<I, O> =
        composer.invokeComposable { rememberLauncherForActivityResult(contract) { result -> onResult(result) } }
}
