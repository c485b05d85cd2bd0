/*
 * Composes one of two parts of a limit screen for a TextLimitViewModel, chosen by phase. Phase 0
 * draws a white box over the padded area holding renderRequestContent. Any other phase stacks the
 * Nte section, the reason header and input, a price comparison and two optional banners driven by
 * the view model's state. Both branches call composer.T() instead when composer.Q returns false.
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
import app.nte.ui.NteUtils as LimitScreen
import app.compose.state.Q
import app.compose.state.S
import app.compose.state.T
import app.compose.state.Z
import app.compose.state.d0
import app.compose.state.f
import app.compose.state.k
import app.compose.state.l
import app.compose.state.n0
import app.compose.state.p
import app.text.viewmodel.TextLimitViewModel
import com.google.android.gms.internal.measurement.b4_2
import com.pelnelor.lulaprovider.R
import androidx.compose.runtime.MutableState

/**
 * phase is fixed at construction, so one instance always renders the same branch.
 */
class SwitchableContentLambda(
    val textState: TextLimitViewModel,
    val phase: Int
) : ContentFunction {
    override fun invoke(modifierArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        when (phase) {
            0 -> {
                val paddingValues = modifierArg as InnerPadding
                val composer = composerArg as Composer
                var flags = flagsArg as Int
                // Same padding check as PaddedContentLambda: when bits 1 and 2 are 0,
                // composer.f(paddingValues) decides whether 4 or 2 is added.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.f(paddingValues)) 4 else 2
                }
                // Example: flags 18 gives false, while flags 20 gives 16 and so true.
                val changed = (flags and 0x13) != 18
                if (composer.Q(flags and 1, changed)) {
                    val modifier = Backgrounds.f(
                        PaddingModifiers.v(EmptyModifier, paddingValues),
                        b4_2.l(composer, R.color.white),
                        Shapes.b
                    ).then(SizeModifiers.FILL)
                    val measurePolicy = BoxLayout.measurePolicy(Alignment.X, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = ModifierMaterializer.c(composer, modifier)
                    val factory = NodeSetters.constructor
                    // Emits the layout node that hosts the screen
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    NodeUpdater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy)
                    NodeUpdater.set(composer, NodeSetters.setCompositionLocals, localMap)
                    NodeUpdater.setCompositeKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash)
                    NodeUpdater.reconcile(composer, NodeSetters.applyOnDeactivatedNodeAssertion)
                    NodeUpdater.set(composer, NodeSetters.setModifier, materialized)
                    LimitScreen.renderRequestContent(textState, composer, 0)
                    composer.p(true)
                } else {
                    composer.T()
                }
            }
            else -> {
                // This branch never reads modifierArg, so no parameter check is made.
                val composer = composerArg as Composer
                val flags = flagsArg as Int
                // Only bits 0 and 16 are tested: flags 16 gives false, and flags 17 gives true and
                // also passes bit 0 to composer.Q.
                val changed = (flags and 0x11) != 16
                if (composer.Q(flags and 1, changed)) {
                    LimitScreen.renderNteSection(composer, 0)
                    LimitScreen.renderReasonHeader(composer, 0)
                    // inputText is cast to MutableState<Any?> and passed along with limitVisible's
                    // current value and the alert message.
                    LimitScreen.renderReasonInput(
                        textState.inputText as MutableState<Any?>,
                        textState.limitVisible.value,
                        textState.limitAlertMessage,
                        composer,
                        0
                    )
                    // With no current job, the comparison gets 0.0 as the total price.
                    LimitScreen.renderNteComparison(
                        textState.amountText as MutableState<Any?>,
                        textState.currentJob.value?.totalPrice ?: 0.0,
                        composer,
                        0
                    )
                    // limitState's value is cast to Boolean. Each branch pairs composer.Z with its
                    // own fixed key and composer.p(false), so the calls stay balanced whichever
                    // branch runs; the else branch wraps nothing.
                    if (textState.limitState.value as Boolean) {
                        composer.Z(768178285)
                        LimitScreen.renderLowerAmountBanner(composer, 0)
                        composer.p(false)
                    } else {
                        composer.Z(768238828)
                        composer.p(false)
                    }
                    // Same pattern for the alert, driven by counterText's value cast to Boolean.
                    if (textState.counterText.value as Boolean) {
                        composer.Z(768295992)
                        LimitScreen.renderNteAlert(composer, 0)
                        composer.p(false)
                    } else {
                        composer.Z(768345964)
                        composer.p(false)
                    }
                } else {
                    // Reached when composer.Q returns false; nothing in this branch is composed.
                    composer.T()
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
