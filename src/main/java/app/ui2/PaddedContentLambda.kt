/*
 * Composes a box that fills the padded area with the screen background colour and places
 * StatusScreen.content inside it, passing on enabled and visible.
 */
package app.ui2

import w1.m as Backgrounds
import y3.z_2 as Shapes
import node.UiNodeSetters as NodeSetters
import androidx.compose.runtime.Composer
import runtime.RuntimeFunctions as NodeUpdater
import r3.c_2 as Alignment
import androidx.compose.ui.Modifier as EmptyModifier
import r3.a_2 as ModifierMaterializer
import layout.BoxPolicies as BoxLayout
import androidx.compose.foundation.layout.PaddingValues as InnerPadding
import c2.g_2 as PaddingModifiers
import app.compose.wrap.SizeModifiers
import common.UnitValue
import app.lambda.ComposeFunction3 as ContentFunction
import app.status.StatusScreen
import theme.AppColors
import app.compose.state.Q
import app.compose.state.S
import app.compose.state.T
import app.compose.state.d0
import app.compose.state.f
import app.compose.state.k
import app.compose.state.l
import app.compose.state.n0
import app.compose.state.p

class PaddedContentLambda(
    val enabled: Boolean,
    val visible: Boolean
) : ContentFunction {
    override fun invoke(paddingArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val paddingValues = paddingArg as InnerPadding
        val composer = composerArg as Composer
        var flags = flagsArg as Int
        // When bits 1 and 2 of flags are both 0, composer.f(paddingValues) decides whether 4 or 2
        // is added to them.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.f(paddingValues)) 4 else 2
        }
        // Example: flags 18 gives 18 and so false; flags 20 gives 16 and flags 19 gives 19, so
        // both are true.
        val changed = (flags and 0x13) != 18
        // Bit 0 of flags and changed go to composer.Q; when it returns false, the else branch
        // calls composer.T() and no node is emitted.
        if (composer.Q(flags and 1, changed)) {
            val modifier = Backgrounds.f(
                PaddingModifiers.v(EmptyModifier, paddingValues),
                AppColors.screenBackground,
                Shapes.b
            ).then(SizeModifiers.FILL)
            val measurePolicy = BoxLayout.measurePolicy(Alignment.t0, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = ModifierMaterializer.c(composer, modifier)
            val factory = NodeSetters.constructor
            // Emits the layout node that hosts the content
            composer.d0()
            // composer.S chooses between k(factory) and n0(), and one of them always runs before
            // the setters below.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            // Measure policy, composition locals, key hash and modifier are applied in this order
            // after the node step and before the content, which is composed before
            // composer.p(true).
            NodeUpdater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy)
            NodeUpdater.set(composer, NodeSetters.setCompositionLocals, localMap)
            NodeUpdater.setCompositeKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash)
            NodeUpdater.reconcile(composer, NodeSetters.applyOnDeactivatedNodeAssertion)
            NodeUpdater.set(composer, NodeSetters.setModifier, materialized)
            StatusScreen.content(enabled, visible, composer, 0)
            composer.p(true)
        } else {
            composer.T()
        }
        return UnitValue.INSTANCE
    }
}
