package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import app.compose.state.ComposeRuntime

/**
 * Runtime calls of the hand-lowered quote-score bodies; each member stands for the Compose runtime
 * call named in its KDoc.
 */
object ComposeOps {
    /** Updater.set(value, setter) (RuntimeFunctions.set). */
    @JvmStatic
    fun setNodeValue(composer: Composer, setter: Function2<*, *, *>, value: Any?) = RuntimeFunctions.set(composer, setter, value)

    /** Updater.set(compositeKeyHash, setter) (RuntimeFunctions.setCompositeKeyHash). */
    @JvmStatic
    fun setCompoundHash(composer: Composer, hash: Int, setter: Function2<*, *, *>) = RuntimeFunctions.setCompositeKeyHash(composer, hash, setter)

    /** Updater.reconcile(block) (RuntimeFunctions.reconcile). */
    @JvmStatic
    fun runUpdate(composer: Composer, block: Function1<*, *>) = RuntimeFunctions.reconcile(composer, block)

    /** mutableStateOf(value). */
    @JvmStatic
    fun <T> mutableState(value: T) = mutableStateOf(value)

    /** derivedStateOf(calculation). */
    @JvmStatic
    fun <T> derivedState(calculation: () -> T): State<T> = derivedStateOf(calculation)

    /** DisposableEffect(key, effect) (ComposeRuntime.disposableEffect). */
    @JvmStatic
    fun disposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) = ComposeRuntime.disposableEffect(key, effect, composer)

    /** LaunchedEffect(key, block) (ComposeRuntime.launchedEffect). */
    @JvmStatic
    fun launchedEffect(composer: Composer, block: (Any?, Any?) -> Any?, key: Any?) = ComposeRuntime.launchedEffect(composer, block, key)
}
