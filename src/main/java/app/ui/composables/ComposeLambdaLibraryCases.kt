package app.ui.composables

// Library-only cases cut from ComposeLambda (same text), kept out of the build (left-out.txt):
// kinds 0-3 are Compose foundation's lazy list, lazy grid, lazy staggered grid and pager item
// content lambdas (LazyLayoutItemProvider Item by index; kind 0's only creator LazyItemList repeats
// LazyListItemProviderImpl), kinds 4-10 restart lambdas of Intercom's internal composables
// (IntercomPrimaryButton, HelpCenterLoadingScreen, TeamPresenceComponent, ExternalLinkCard, InboxScreen,
// FileActionSheet), and the old else a restart lambda of a library action content. The served
// libraries do this themselves.

/*
import app.compose.grid.GridInterval
import app.compose.grid.GridItemProvider
import app.compose.grid.GridItemScope
import app.compose.pager.PagerInterval
import app.compose.pager.PagerItemProvider
import app.compose.pager.PagerItemScope
import app.compose.staggered.StaggeredGridInterval
import app.compose.staggered.StaggeredGridItemProvider
import app.compose.staggered.StaggeredGridItemScope
import app.compose.widgets.ActionContent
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
            else -> {
                val action = captured as ActionCallback<*>
                // The index field carries the flags for this kind. Bit 1 is set before they are
                // forwarded.
                ActionContent.show(action, composer, ComposeRuntime.updateChangedFlags(index or 1))
                return Unit
            }

*/
