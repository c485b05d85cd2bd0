package k3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import app.compose.state.invokeComposable

/** ComposableLambdaKt. */
object f_2 {
    /** rememberComposableLambda(key, tracked = true, block). */
    @JvmStatic fun c(key: Int, block: Any, composer: Composer): ComposableLambda =
        composer.invokeComposable { rememberComposableLambda(key, true, block) }
}
