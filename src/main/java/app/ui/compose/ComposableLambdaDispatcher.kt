/*
 * Implements a single three-argument function type whose body is chosen by the integer kind given
 * at construction, with the captured value cast to whatever that kind expects. Kind 1 releases a
 * semaphore. Kinds 2 to 5, 10 and 11 are composable bodies: they take the Composer as the second
 * argument and the changed-flags Int as the third, and either emit UI or skip to the group end.
 * Every other kind treats the second argument as a pointer change and hands its position to a
 * captured callback. All branches return Unit. A captured value or argument of the wrong type for
 * the kind fails with a ClassCastException only when the function is invoked.
 */
package app.ui.compose

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.pelnelor.lulaprovider.R
import androidx.compose.ui.res.dimensionResource
import composecalls.ComposableCalls
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.sync.Semaphore
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.internal.ComposableLambda
import layout.BoxPolicies
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import app.compose.wrap.SizeModifiers
import androidx.compose.material3.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import model.ContentItem
import app.model.Session
import node.UiNodeSetters
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.runtime.MutableState
import runtime.RuntimeFunctions
import runtime.ComposerSentinel as SlotMarkers
import androidx.compose.runtime.State
import app.jobsummary.JobSummaryKt
import app.jobs.bindings.TextStyles
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier.Companion as EmptyModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import viewmodel.QuoteScoreViewModel

/**
 * Shared implementation of several three-argument lambdas; [kind] selects the body
 * and [captured] holds the value the lambda closes over.
 */
@OptIn(InternalComposeApi::class)
class ComposableLambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : (Any?, Any?, Any?) -> Any? {

    constructor(kind: Int, captured: Any?, extra: Any?) : this(kind, captured)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = SlotMarkers.EMPTY
        return when (kind) {
            1 -> {
                val semaphore = captured as Semaphore
                // All three arguments are ignored, and each call releases one permit, so calling
                // this more times than permits were acquired makes release throw.
                semaphore.release()
                Unit
            }
            2 -> {
                val item = captured as ContentItem
                val composer = p2 as Composer
                val changed = p3 as Int
                // When changed and 0x11 equals 16, no parameter is reported as changed, so
                // shouldExecute gets false and the composer may skip; for example 16 can skip,
                // while 0 or 17 run the body.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Box node that fills the width and hosts the item content
                    val modifier = SizeModifiers.fillMaxWidth(EmptyModifier, 1.0f)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    // The modifier is resolved before the node is opened, using the current
                    // composer.
                    val materialized = composer.materialize(modifier)
                    val factory = UiNodeSetters.constructor
                    composer.startReusableNode()
                    // inserting is true when this slot is composed for the first time, so a node
                    // is built from the factory; otherwise the node already in the slot is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These setters act on the node opened just above, so they must run between
                    // startReusableNode and endNode.
                    RuntimeFunctions.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
                    RuntimeFunctions.set(composer, UiNodeSetters.setCompositionLocals, localMap)
                    RuntimeFunctions.setCompositeKeyHash(composer, keyHash, UiNodeSetters.setCompositeKeyHash)
                    RuntimeFunctions.reconcile(composer, UiNodeSetters.applyOnDeactivatedNodeAssertion)
                    RuntimeFunctions.set(composer, UiNodeSetters.setModifier, materialized)
                    // The item content is invoked before endNode, so whatever it emits becomes a
                    // child of this Box.
                    item.content.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val text: State<*> = captured as MutableState<*>
                val innerTextField = p1 as Function2<*, *, *>
                val composer = p2 as Composer
                var changed = p3 as Int
                // When the low two bits are 0, the caller did not say whether innerTextField
                // changed. The composer then compares the instance and records 4 for changed or 2
                // for unchanged; for example 0 becomes 4 for a new lambda.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(innerTextField)) 4 else 2
                }
                // Skipping is possible only when changed and 0x13 equals 18, meaning
                // innerTextField is unchanged (2) and bit 16 is set; a value of 4 runs the body.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Box node around the text field, with a hint while the text is empty
                    val modifier = SizeModifiers.fillMaxWidth(EmptyModifier, 1.0f)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignment.CenterStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = UiNodeSetters.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
                    RuntimeFunctions.set(composer, UiNodeSetters.setCompositionLocals, localMap)
                    RuntimeFunctions.setCompositeKeyHash(composer, keyHash, UiNodeSetters.setCompositeKeyHash)
                    RuntimeFunctions.reconcile(composer, UiNodeSetters.applyOnDeactivatedNodeAssertion)
                    RuntimeFunctions.set(composer, UiNodeSetters.setModifier, materialized)
                    // Reading text.value during composition ties the choice of hint to the state,
                    // and the cast assumes the state holds a CharSequence.
                    if ((text.value as CharSequence).length == 0) {
                        // Each branch opens a group with its own key, and the empty group in the
                        // else branch keeps both branches the same shape when the text toggles
                        // between empty and non-empty.
                        composer.startReplaceGroup(601579077)
                        (@Composable { Text(
                            stringResource(R.string.type_message),
                            EmptyModifier,
                            colorResource(R.color.color_667085),
                            style = with(TextStyles) { MaterialTheme.typography.regularSubtitleTextStyle() }
                        ) } as (Composer, Int) -> Unit)(composer, 48)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(601855442)
                        composer.endReplaceGroup()
                    }
                    // The text field is emitted after the hint in the same Box, with only the
                    // changed bits for innerTextField (0xe) passed on.
                    ComposableCalls.invokeInNode(changed and 0xe, innerTextField, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val label = captured as String
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    (@Composable { Text(label) } as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val content = captured as ComposableLambda
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // Unlike kind 3, padding is compared with changed rather than changedInstance.
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Only the padding bits (0xe) are forwarded, so content can tell whether
                    // padding changed.
                    content.invoke(padding, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val hideHeader = captured as Ref.BooleanRef
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // hideHeader is a plain Ref and not snapshot state, so flipping it does not by
                    // itself recompose this body; it is read only when the body runs.
                    if (!hideHeader.element) {
                        composer.startReplaceGroup(1481223329)
                        JobSummaryKt.Header(composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1481291560)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val viewModel = captured as QuoteScoreViewModel
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val topPadding = (@Composable { dimensionResource(R.dimen.lg) } as (Composer, Int) -> Dp)(composer, 0)
                    val modifier = EmptyModifier.padding(top = topPadding)
                    val iterator = viewModel.sessions.iterator()
                    // Each session's totalScore is converted with toInt, and a session without a
                    // prediction or score adds 0 but still counts in the divisor.
                    var total = 0
                    while (iterator.hasNext()) {
                        val session = iterator.next() as Session
                        val value = session.pricePrediction?.totalScore
                        total += value?.toInt() ?: 0
                    }
                    // Average over all sessions, 0 when there are none
                    val average = if (viewModel.sessions.isEmpty()) 0 else total / viewModel.sessions.size
                    JobSummaryKt.PercentageRow(
                        (@Composable { stringResource(R.string.chance_of_being_approved) } as (Composer, Int) -> String)(composer, 0),
                        modifier,
                        composer,
                        average,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any kind not matched above lands here; p1 and p3 are ignored, and the callback's
                // result is discarded.
                val onOffset = captured as (Any?) -> Any?
                val change = p2 as PointerInputChange
                val position = change.position
                onOffset.invoke(position)
                Unit
            }
        }
    }
}
