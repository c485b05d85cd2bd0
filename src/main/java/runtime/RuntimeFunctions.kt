package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Node updates that hand-written composable bodies make with an explicit composer; each member is
 * Compose runtime's Updater member of the same use, whose JVM names are value-class mangled.
 */
@Suppress("UNCHECKED_CAST")
object RuntimeFunctions {
    /** Stands for Updater.set(value, block): sets [value] on the current node when it is new or changed. */
    @JvmStatic
    fun set(composer: Composer, block: Function2<*, *, *>, value: Any?) = Updater<Any?>(composer).set(value, block as Any?.(Any?) -> Unit)

    /** Stands for Updater.set(compositeKeyHash, block) with the Int overload. */
    @JvmStatic
    fun setCompositeKeyHash(composer: Composer, hash: Int, block: Function2<*, *, *>) = Updater<Any?>(composer).set(hash, block as Any?.(Int) -> Unit)

    /** Stands for Updater.reconcile(block): runs [block] on the current node on every composition. */
    @JvmStatic
    fun reconcile(composer: Composer, block: Function1<*, *>) = Updater<Any?>(composer).reconcile(block as Any?.() -> Unit)
}
