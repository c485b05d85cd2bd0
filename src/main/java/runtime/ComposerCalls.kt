package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

/** R8's ComposerImpl.end(isNode): Composer.endNode() for a node group, else endReplaceGroup(). */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** Composer.currentCompositionLocalMap. */
fun Composer.currentLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** Composer.changed(Int). */
fun Composer.changedInt(value: Int): Boolean = changed(value)

/**
 * ScopeUpdateScope.updateScope(block), written as the assignment the hand-lowered restart blocks
 * use; the block can only be set.
 */
var ScopeUpdateScope.block: (Composer, Int) -> Any?
    get() = throw UnsupportedOperationException("ScopeUpdateScope.block can only be set")
    set(value) = updateScope { composer, changed -> value(composer, changed) }
