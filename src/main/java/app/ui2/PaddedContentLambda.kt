package app.ui2

import app.compose.draw.Backgrounds
import app.compose.graphics.Shapes
import app.compose.node.NodeSetters
import app.compose.state.ComposerImpl
import app.compose.state.NodeUpdater
import app.compose.ui.Alignment
import app.compose.ui.EmptyModifier
import app.compose.ui.ModifierMaterializer
import app.compose.wrap.BoxLayout
import app.compose.wrap.InnerPadding
import app.compose.wrap.PaddingModifiers
import app.compose.wrap.SizeModifiers
import app.dispatch.UnitValue
import app.functions.ContentFunction
import app.status.StatusScreen
import app.theme.AppColors

/**
 * Content block that pads, paints and fills a box around the status screen. enabled and visible go
 * straight to StatusScreen.content unchanged.
 */
class PaddedContentLambda(
    val enabled: Boolean,
    val visible: Boolean
) : ContentFunction {
    override fun invoke(paddingArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val paddingValues = paddingArg as InnerPadding
        val composer = composerArg as ComposerImpl
        var flags = flagsArg as Int
        // Bits 1 and 2 of flags (mask 6) are both zero when the caller sent no change information
        // for paddingValues. In that case they are filled in here: 4 when composer.f returns true,
        // 2 otherwise.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.f(paddingValues)) 4 else 2
        }
        // Mask 0x13 keeps bit 0, bit 1 and bit 4. Only the exact value 18 (16 + 2) counts as
        // unchanged; any other combination takes the first branch.
        val changed = (flags and 0x13) != 18
        if (composer.Q(flags and 1, changed)) {
            val modifier = Backgrounds.background(
                PaddingModifiers.padding(EmptyModifier.INSTANCE, paddingValues),
                AppColors.SCREEN_BACKGROUND,
                Shapes.RECTANGLE
            ).then(SizeModifiers.FILL)
            val measurePolicy = BoxLayout.measurePolicy(Alignment.t0, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeSetters.CONSTRUCTOR
            // Emits the layout node that hosts the content
            composer.d0()
            // composer.S decides the path: when true a node is built from factory, otherwise n0 is
            // called instead.
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            // These setters run after the node branch, so both paths receive the same policy, map,
            // key hash and modifier.
            NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy)
            NodeUpdater.set(composer, NodeSetters.SET_LOCAL_MAP, localMap)
            NodeUpdater.setKeyHash(composer, keyHash, NodeSetters.SET_KEY_HASH)
            NodeUpdater.applyDefault(composer, NodeSetters.ON_REUSE)
            NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, materialized)
            StatusScreen.content(enabled, visible, composer, 0)
            composer.p(true)
        } else {
            composer.T()
        }
        return UnitValue.INSTANCE
    }
}
