/*
 * Composes one UI node around a three-argument composable lambda whose first argument is a
 * caller-supplied Modifier. It first merges that modifier's change state into the flags. It then
 * remembers a LayerBlock bound to the state and builds the node modifier from both. Next it
 * creates or reuses the node and writes the measure policy, locals, key hash and modifier. Finally
 * it emits ContentWithFadeFlag before ending the node.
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
 * Places [content] in a box node whose given modifier gets a layer block bound to [state].
 */
internal class ContentLambdaWithFlags(
    private val state: BooleanStateHolder,
    private val duration: Long,
    private val layoutConfig: ScreenState,
    private val content: (Any?, Any?) -> Any?
) : (Any?, Any?, Any?) -> Any? {
    open override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        var flags = (p3 as Number).toInt()
        // With bits 1 and 2 both clear, the caller gave no change info for the modifier, so the
        // composer is asked: changed sets 4, unchanged sets 2.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(modifier)) 4 else 2
        }
        // Mask 0x13 keeps the force bit plus bits 1 and 4, and only 18 permits skipping. Incoming
        // 16 with an unchanged modifier gives 18, so the body may skip. A changed modifier gives
        // 20, which masks to 16, so it runs.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            val localState = composer.changed(state)
            val remembered = composer.rememberedValue()
            val viewportModifier = if (localState || remembered == Composer.Empty) {
                // The block is built with 0 here, unlike the two-argument variant, and is cached
                // until state changes.
                LayerBlock(state, 0).also { composer.updateRememberedValue(it) }
            } else remembered
            @Suppress("UNCHECKED_CAST")
            val combinedModifier = y3.z_2.q(modifier, viewportModifier as (Any?) -> Any?)
            val compositionLocalMap = c2.r_2.d(Alignment.TopStart, false)
            val changed = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val componentActivity = composer.currentCompositionLocalMap
            val resolvedModifier = r3.a_2.c(composer, combinedModifier)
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
            if (composer.inserting || composer.rememberedValue() != changed) {
                CommonUtils.setCompositeKeyHash(changed, composer, changed, factory2)
            }
            ComposeRuntime.updateNode(composer, ComposeUiNode.SetModifier, resolvedModifier)
            ContentWithFadeFlag(duration, layoutConfig, content, composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return kotlin.Unit
    }
}
