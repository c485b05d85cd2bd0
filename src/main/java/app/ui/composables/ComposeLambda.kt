/*
 * Adapts captured data into a two-argument function that the Compose runtime calls with a Composer
 * and changed flags, and the kind picks the body. Kind 11 takes a Session and renders a padded,
 * full-width column. It emits the layout node by hand, shows a numbered header row, then shows one
 * section title per improvement in the session's price prediction that is not quote related. Any
 * other kind throws IllegalArgumentException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.composables

import node.UiNodeSetters as NodeSetters
import app.compose.res.DimensionResources
import app.compose.state.ComposeRuntime
import androidx.compose.runtime.Composer
import app.compose.state.shouldExecute
import app.compose.ui.Alignments
import app.compose.ui.ComposedModifiers
import app.compose.ui.EmptyModifier
import app.compose.wrap.Arrangements
import app.compose.wrap.ColumnPolicies
import app.compose.wrap.PaddingModifiers
import app.compose.wrap.SizeModifiers
import app.utils.showEditRow
import app.utils.showSectionTitle
import app.lambda.ActionCallback
import functions.BinaryFunction
import app.model.Session
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R

// kind selects which captured composable body this lambda runs
class ComposeLambda(
    val captured: Any,
    val index: Int,
    val kind: Int,
) : BinaryFunction {

    /**
     * Builds the kind 11 variant: the session becomes the captured object, and index is the
     * zero-based position that the header shows as index + 1.
     */
    constructor(index: Int, session: Session) : this(session, index, 11)

    /**
     * p1 must be a Composer and p2 the boxed changed flags. Any other kind of captured object
     * throws ClassCastException in the matching branch.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as Composer
        val changed = p2 as Int
        when (kind) {
            11 -> {
                // Column with the numbered item header, then one line per improvement that is not quote related
                val session = captured as Session
                val flags = changed
                // Example: flags 2 gives false, while flags 0 or 3 gives true; this result and the
                // low bit go to shouldExecute, which decides between composing and skipping the
                // group.
                val shouldTraceInvokes = (flags and 3) != 2
                val composerImpl = composer
                if (composerImpl.shouldExecute(flags and 1, shouldTraceInvokes)) {
                    // Fills the whole width (fraction 1f) and pads by the md dimension, resolved
                    // through the composer.
                    val modifier = PaddingModifiers.withPadding(
                        SizeModifiers.fillWidth(EmptyModifier.INSTANCE, 1f),
                        DimensionResources.dimension(composerImpl, R.dimen.md)
                    )
                    ColumnPolicies.columnPolicy(Arrangements.vertical, Alignments.defaultHorizontal, composerImpl, 0).let { mcMeasure ->
                        val h = composerImpl.compoundKeyHash.hashCode()
                        val localMap = composerImpl.currentCompositionLocalMap
                        val materialized = ComposedModifiers.materialize(composerImpl, modifier)
                        val lambda = NodeSetters.constructor
                        // Node emission order matters: the reusable node is started, created only
                        // while inserting and otherwise reused, and then given its setters. It is
                        // closed by endNode only after the rows below, so the header and titles
                        // become children of this column.
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(lambda)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeRuntime.updateNode(composerImpl, NodeSetters.setMeasurePolicy, mcMeasure)
                        ComposeRuntime.updateNode(composerImpl, NodeSetters.setCompositionLocals, localMap)
                        ComposeRuntime.setCompositeKeyHash(composerImpl, h, NodeSetters.setCompositeKeyHash)
                        ComposeRuntime.init(composerImpl, NodeSetters.applyOnDeactivatedNodeAssertion)
                        ComposeRuntime.updateNode(composerImpl, NodeSetters.setModifier, materialized)
                        var formatted = StringResolver.getInstance().getStringResource(R.string.add_quote_item_header_without_hash)
                        // The placeholder gets a one-based number, so index 0 shows 1 and index 4
                        // shows 5.
                        formatted = String.format(formatted, index + 1)
                        showEditRow(formatted, composerImpl, 0)
                        val improvements = session.pricePrediction?.improvements
                        // This is null when there is no price prediction or no improvement list;
                        // an empty list still takes the non-null branch and just emits no titles.
                        val filtered = improvements?.filter { !it.isQuoteRelated }
                        if (filtered == null) {
                            // Both branches open a replace group with distinct keys, so switching
                            // between a null and a non-null list replaces the group contents
                            // instead of misaligning slots.
                            composerImpl.startReplaceGroup(708579286)
                            composerImpl.endReplaceGroup()
                        } else {
                            composerImpl.startReplaceGroup(708579287)
                            composerImpl.startReplaceGroup(-1362614761)
                            for (item in filtered) {
                                // A null improvement text is shown as an empty title rather than
                                // skipped.
                                showSectionTitle(item.text ?: "", composerImpl, 0)
                            }
                            composerImpl.endReplaceGroup()
                            composerImpl.endReplaceGroup()
                        }
                        composerImpl.endNode()
                    }
                } else {
                    // Nothing relevant changed, so the previously composed content is kept.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 0-10 and the old else are library restart and item-content lambdas, moved to
            // ComposeLambdaLibraryCases.kt.
            else -> throw IllegalArgumentException("ComposeLambda kind $kind")
        }
    }

}
