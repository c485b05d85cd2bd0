package app.ui.composables

import app.compose.grid.GridInterval
import app.compose.grid.GridItemProvider
import app.compose.grid.GridItemScope
import app.compose.node.NodeSetters
import app.compose.pager.PagerInterval
import app.compose.pager.PagerItemProvider
import app.compose.pager.PagerItemScope
import app.compose.res.DimensionResources
import app.compose.staggered.StaggeredGridInterval
import app.compose.staggered.StaggeredGridItemProvider
import app.compose.staggered.StaggeredGridItemScope
import app.compose.state.ComposeRuntime
import androidx.compose.runtime.Composer
import app.compose.state.ComposerImpl
import app.compose.ui.Alignments
import app.compose.ui.ComposedModifiers
import app.compose.ui.EmptyModifier
import app.compose.widgets.ActionContent
import app.compose.wrap.Arrangements
import app.compose.wrap.ColumnPolicies
import app.compose.wrap.PaddingModifiers
import app.compose.wrap.SizeModifiers
import app.flow.JobDetailSection
import app.lambda.ActionCallback
import functions.BinaryFunction
import app.model.Session
import app.resources.StringResolver
import com.pelnelor.lulaprovider.R
import io.intercom.android.sdk.helpcenter.articles.ArticleViewState
import io.intercom.android.sdk.m5.components.ErrorState
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterLoadingScreen
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponent
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.m5.home.ui.components.ExternalLinkCardKt
import io.intercom.android.sdk.m5.inbox.ui.InboxScreenKt
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt

// kind selects which captured composable body this lambda runs
class ComposeLambda(
    val captured: Any,
    val index: Int,
    val kind: Int,
) : BinaryFunction {

    /**
     * Wraps a session in the kind 11 body, so the index passed here is the zero-based item
     * position that the header shows as index + 1.
     */
    constructor(index: Int, session: Session) : this(session, index, 11)

    /**
     * p1 must be a ComposerImpl and p2 the boxed changed flags. Any other kind of captured object
     * throws ClassCastException in the matching branch.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        val composer = p1 as Composer
        val changed = p2 as Int
        when (kind) {
            0 -> {
                // LazyItemList.renderItem lambda
                val holder = captured as LazyItemList
                val flags = changed
                // The low two bits equal to 2 mean no input changed, so execution may be skipped.
                // Any other value forces the body to run.
                val shouldTraceInvokes = (flags and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, shouldTraceInvokes)) {
                    // The interval is looked up by the global index. Its item content gets the
                    // index relative to the start of that interval.
                    holder.items.intervals.intervalAt(index).let { interval ->
                        val offset = index - interval.startIndex
                        (interval.value as WorkItem).content.invoke(holder.itemsHolder, offset, composerImpl, 0)
                    }
                } else {
                    // When execution is skipped, the group contents are left unchanged. Without
                    // this call the slot table would fall out of step with the previous
                    // composition.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val holder = captured as GridItemProvider
                val flags = changed
                val shouldTraceInvokes = (flags and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, shouldTraceInvokes)) {
                    holder.gridContent.gridIntervals.intervalAt(index).let { interval ->
                        val offset = index - interval.startIndex
                        val slot = (interval.value as GridInterval).itemContent
                        // The 6 passed as changed flags differs from the 0 used by the list and
                        // pager branches. Keep each value as it is.
                        slot.invoke(GridItemScope.INSTANCE, offset, composerImpl, 6)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val holder = captured as StaggeredGridItemProvider
                val flags = changed
                val shouldTraceInvokes = (flags and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, shouldTraceInvokes)) {
                    holder.staggeredContent.staggeredIntervals.intervalAt(index).let { interval ->
                        val offset = index - interval.startIndex
                        val slot = (interval.value as StaggeredGridInterval).staggeredItem
                        slot.invoke(StaggeredGridItemScope.INSTANCE, offset, composerImpl, 6)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val holder = captured as PagerItemProvider
                val flags = changed
                val shouldTraceInvokes = (flags and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, shouldTraceInvokes)) {
                    holder.pagerContent.pagerIntervals().intervalAt(index).let { interval ->
                        val offset = index - interval.startIndex
                        val content = (interval.value as PagerInterval).pageContent
                        content.invoke(PagerItemScope.INSTANCE, offset, composerImpl, 0)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val button = captured as IntercomPrimaryButton
                // Kinds 4 to 10 forward the captured object, index and flags unchanged to the
                // named library function. The index slot here holds whatever int the creator
                // stored.
                return IntercomPrimaryButton.e(button, index, composer, changed)
            }
            5 -> {
                val screen = captured as HelpCenterLoadingScreen
                return HelpCenterLoadingScreen.d(screen, index, composer, changed)
            }
            6 -> {
                val component = captured as TeamPresenceComponent
                return TeamPresenceComponent.d(component, index, composer, changed)
            }
            7 -> {
                val state = captured as ArticleViewState.TeamPresenceState
                return TeamPresenceComponentKt.d(state, index, composer, changed)
            }
            8 -> {
                val data = captured as HomeCards.HomeExternalLinkData
                return ExternalLinkCardKt.b(data, index, composer, changed)
            }
            9 -> {
                val errorState = captured as ErrorState
                return InboxScreenKt.d(errorState, index, composer, changed)
            }
            10 -> {
                val status = captured as Answer.MediaAnswer.FileUploadStatus
                return FileActionSheetKt.e(status, index, composer, changed)
            }
            11 -> {
                // Column with the numbered item header, then one line per improvement that is not quote related
                val session = captured as Session
                val flags = changed
                val shouldTraceInvokes = (flags and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, shouldTraceInvokes)) {
                    // The section fills the full width and is padded by the md dimension resolved
                    // through the current composer.
                    val modifier = PaddingModifiers.withPadding(
                        SizeModifiers.fillWidth(EmptyModifier.INSTANCE, 1f),
                        DimensionResources.dimension(composerImpl, R.dimen.md)
                    )
                    ColumnPolicies.columnPolicy(Arrangements.vertical, Alignments.defaultHorizontal, composerImpl, 0).let { mcMeasure ->
                        val h = composerImpl.compoundKeyHash.hashCode()
                        val localMap = composerImpl.currentLocalMap()
                        val materialized = ComposedModifiers.materialize(composerImpl, modifier)
                        val lambda = NodeSetters.nodeFactory
                        // On first composition a new node is created. On recomposition the
                        // existing node is reused, so the setters only apply changed values.
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(lambda)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeRuntime.updateNode(composerImpl, NodeSetters.setMeasurePolicy, mcMeasure)
                        ComposeRuntime.updateNode(composerImpl, NodeSetters.setLocalMap, localMap)
                        ComposeRuntime.setCompositeKeyHash(composerImpl, h, NodeSetters.setKeyHash)
                        ComposeRuntime.init(composerImpl, NodeSetters.initNode)
                        ComposeRuntime.updateNode(composerImpl, NodeSetters.setModifier, materialized)
                        var formatted = StringResolver.getInstance().getStringResource(R.string.add_quote_item_header_without_hash)
                        // The header string takes one format argument, which is the one-based item
                        // number.
                        formatted = String.format(formatted, index + 1)
                        JobDetailSection.header(formatted, composerImpl, 0)
                        val improvements = session.improvementSet?.improvements
                        val filtered = improvements?.filter { !it.isQuoteRelated() }
                        // Distinct replace group keys for the null and non-null cases keep the
                        // group structure stable when the improvement list appears or disappears.
                        if (filtered == null) {
                            composerImpl.startReplaceGroup(708579286)
                            composerImpl.endGroup(false)
                        } else {
                            composerImpl.startReplaceGroup(708579287)
                            composerImpl.startReplaceGroup(-1362614761)
                            for (item in filtered) {
                                // A missing text still emits an empty line, so the count of lines
                                // always equals the count of non-quote improvements.
                                JobDetailSection.line(item.text ?: "", composerImpl, 0)
                            }
                            composerImpl.endGroup(false)
                            composerImpl.endGroup(false)
                        }
                        // This closes the reusable node group opened by startReusableNode.
                        composerImpl.endGroup(true)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val action = captured as ActionCallback<*>
                // The index field carries the flags for this kind. Bit 1 is set before they are
                // forwarded.
                ActionContent.show(action, composer, ComposeRuntime.updateChangedFlags(index or 1))
                return Unit
            }
        }
    }

}
