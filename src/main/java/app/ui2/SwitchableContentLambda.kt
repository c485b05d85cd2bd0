package app.ui2

import app.availability.model.Job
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
import app.limits.LimitScreen
import app.text.viewmodel.TextLimitViewModel
import com.google.android.gms.internal.measurement.b4_2
import com.pelnelor.lulaprovider.R

/**
 * phase selects the body. 0 wraps LimitScreen.screen in a padded, white, filling box; any other
 * value emits the screen's rows directly.
 */
class SwitchableContentLambda(
    val textState: TextLimitViewModel,
    val phase: Int
) : ContentFunction {
    override fun invoke(modifierArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        when (phase) {
            0 -> {
                val paddingValues = modifierArg as InnerPadding
                val composer = composerArg as ComposerImpl
                var flags = flagsArg as Int
                // Same flag rule as the padded box: when bits 1 and 2 are empty, composer.f on
                // paddingValues sets 4 or 2.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.f(paddingValues)) 4 else 2
                }
                // Only the value 18 under mask 0x13 skips the body, e.g. flags 16 + 2.
                val changed = (flags and 0x13) != 18
                if (composer.Q(flags and 1, changed)) {
                    val modifier = Backgrounds.background(
                        PaddingModifiers.padding(EmptyModifier.INSTANCE, paddingValues),
                        b4_2.l(composer, R.color.white),
                        Shapes.RECTANGLE
                    ).then(SizeModifiers.FILL)
                    val measurePolicy = BoxLayout.measurePolicy(Alignment.X, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.CONSTRUCTOR
                    // Emits the layout node that hosts the screen
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy)
                    NodeUpdater.set(composer, NodeSetters.SET_LOCAL_MAP, localMap)
                    NodeUpdater.setKeyHash(composer, keyHash, NodeSetters.SET_KEY_HASH)
                    NodeUpdater.applyDefault(composer, NodeSetters.ON_REUSE)
                    NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, materialized)
                    LimitScreen.screen(textState, composer, 0)
                    composer.p(true)
                } else {
                    composer.T()
                }
            }
            else -> {
                // This body takes no parameter, so modifierArg is ignored and only bits 0 and 4
                // are checked.
                val composer = composerArg as ComposerImpl
                val flags = flagsArg as Int
                // 16 alone under mask 0x11 counts as unchanged; bit 0 set always runs the body.
                val changed = (flags and 0x11) != 16
                if (composer.Q(flags and 1, changed)) {
                    LimitScreen.header(composer, 0)
                    LimitScreen.description(composer, 0)
                    LimitScreen.inputField(
                        textState.errorText,
                        textState.enabledState.value as Boolean,
                        textState.limitAlertMessage,
                        composer,
                        0
                    )
                    LimitScreen.totalRow(
                        textState.validationState,
                        (textState.currentJob.value as Job?)?.totalPrice ?: 0.0,
                        composer,
                        0
                    )
                    // Each outcome passes its own key to composer.Z, so the two outcomes never
                    // share a key. The empty branch still opens and closes with p(false).
                    if (textState.limitState.value as Boolean) {
                        composer.Z(768178285)
                        LimitScreen.limitWarning(composer, 0)
                        composer.p(false)
                    } else {
                        composer.Z(768238828)
                        composer.p(false)
                    }
                    // Same keyed pattern for the counter note, with two more distinct keys.
                    if (textState.counterText.value as Boolean) {
                        composer.Z(768295992)
                        LimitScreen.counterNote(composer, 0)
                        composer.p(false)
                    } else {
                        composer.Z(768345964)
                        composer.p(false)
                    }
                } else {
                    composer.T()
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
