/*
 * Composes one UI node around a two-argument composable lambda. It remembers a LayerBlock bound to
 * the state and builds the node modifier from it. It then creates or reuses the node and writes
 * the measure policy, composition locals, key hash and modifier onto it. Finally it emits
 * ContentWithFadeFlag inside the node. Node start, updates and endNode must run in this order, or
 * the composer's slot table falls out of step.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.State as BooleanStateHolder
import app.compose.state.ComposeRuntime
import app.compose.state.ScreenState
import app.util.CommonUtils

/**
 * Places [content] in a box node whose modifier is a layer block bound to [state].
 */
internal class ContentLambda(
    private val state: BooleanStateHolder,
    private val duration: Long,
    private val layoutConfig: ScreenState,
    private val content: (Any?, Any?) -> Any?
) : (Any?, Any?) -> Any? {
    open override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = (p2 as Number).toInt()
        // Bit 0 forces execution. Low bits equal to 2 mean nothing changed: flags 2 lets the
        // composer skip, while 0 or 3 run the body.
        if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
            val localState = composer.changed(state)
            val remembered = composer.rememberedValue()
            // A new LayerBlock is built only on first composition or after state changes;
            // otherwise the cached one is reused.
            val alpha = if (localState || remembered == Composer.Empty) {
                LayerBlock(state, 1).also { composer.updateRememberedValue(it) }
            } else remembered
            @Suppress("UNCHECKED_CAST")
            val backgroundModifier: Modifier = y3.z_2.q(Modifier, alpha as (Any?) -> Any?)
            val compositionLocalMap = c2.r_2.d(Alignment.TopStart, false)
            val changed = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val componentActivity = composer.currentCompositionLocalMap
            val resolvedModifier = r3.a_2.c(composer, backgroundModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(composer, ComposeUiNode.SetMeasurePolicy, compositionLocalMap)
            ComposeRuntime.updateNode(composer, ComposeUiNode.SetResolvedCompositionLocals, componentActivity)
            val factory2 = ComposeUiNode.SetCompositeKeyHash
            // The hash is written when the node is new or when the remembered slot differs, so an
            // unchanged node skips the write.
            if (composer.inserting || composer.rememberedValue() != changed) {
                CommonUtils.setCompositeKeyHash(changed, composer, changed, factory2)
            }
            ComposeRuntime.updateNode(composer, ComposeUiNode.SetModifier, resolvedModifier)
            ContentWithFadeFlag(duration, layoutConfig, content, composer, 0)
            composer.endNode()
        } else {
            // A skipped pass keeps the previous node and its content as they were.
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }

}
