@file:OptIn(InternalComposeApi::class)

package app.compose.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope

/**
 * The runtime's composer as hand-lowered composable bodies cast it (`composer as t_2`): Compose's
 * own Composer, so the runtime's composer passes the cast. The members below are the composer
 * calls those bodies make, each standing for the Composer member named in its KDoc.
 */
typealias t_2 = Composer

/** [Composer.startRestartGroup]. */
fun Composer.b0(key: Int): Composer = startRestartGroup(key)

/** [Composer.endRestartGroup], wrapped so the restart block can be set as `scope.d = block`. */
fun Composer.s(): RestartScope? = endRestartGroup()?.let(::RestartScope)

/** [Composer.shouldExecute]: whether the body runs, from the changed bit and the "parameters changed" test. */
fun Composer.Q(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** [Composer.skipToGroupEnd]. */
fun Composer.T() = skipToGroupEnd()

/** [Composer.compositeKeyHashCode]. */
val Composer.T: Long get() = compositeKeyHashCode

/** [Composer.inserting]. */
val Composer.S: Boolean get() = inserting

/** [Composer.skipping]. */
fun Composer.C(): Boolean = skipping

/** [Composer.defaultsInvalid]. */
fun Composer.z(): Boolean = defaultsInvalid

/** [Composer.startDefaults]. */
fun Composer.V() = startDefaults()

/** [Composer.endDefaults]. */
fun Composer.q() = endDefaults()

/** [Composer.changedInstance]. */
fun Composer.h(value: Any?): Boolean = changedInstance(value)

/** [Composer.changed] for an object. */
fun Composer.f(value: Any?): Boolean = changed(value)

/** [Composer.changed] for a boolean. */
fun Composer.g(value: Boolean): Boolean = changed(value)

/** [Composer.changed] for a long. */
fun Composer.e(value: Long): Boolean = changed(value)

/** [Composer.changed] for an int. */
fun Composer.d(value: Int): Boolean = changed(value)

/** [Composer.changed] for a float. */
fun Composer.c(value: Float): Boolean = changed(value)

/** [Composer.consume]. */
fun <T> Composer.j(local: CompositionLocal<T>): T = consume(local)

/** [Composer.currentCompositionLocalMap]. */
fun Composer.l(): CompositionLocalMap = currentCompositionLocalMap

/** [Composer.rememberedValue]. */
fun Composer.N(): Any? = rememberedValue()

/** [Composer.updateRememberedValue]. */
fun Composer.k0(value: Any?) = updateRememberedValue(value)

/** [Composer.rememberedValue], as the runtime's remember-slot read. */
fun Composer.F(): Any? = rememberedValue()

/** [Composer.updateRememberedValue], as the runtime's remember-slot write. */
fun Composer.l0(value: Any?) = updateRememberedValue(value)

/** [Composer.createNode]. */
fun <T> Composer.k(factory: () -> T) = createNode(factory)

/** [Composer.useNode]. */
fun Composer.n0() = useNode()

/** [Composer.startReusableNode]. */
fun Composer.d0() = startReusableNode()

/** [Composer.startReplaceGroup]. */
fun Composer.Z(key: Int) = startReplaceGroup(key)

/** Ends the current group: [Composer.endNode] for a node, else [Composer.endReplaceGroup]. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/**
 * The restart scope [s] returns: setting [d] hands the block to [ScopeUpdateScope.updateScope], so
 * the runtime calls it with a composer and the changed flags when the group recomposes.
 */
class RestartScope(private val scope: ScopeUpdateScope) {
    var d: ((Composer, Int) -> Any?)? = null
        set(value) {
            field = value
            if (value != null) scope.updateScope { composer, changed -> value(composer, changed) }
        }
}
