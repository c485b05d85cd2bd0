package app.compose.wrap

/*

import android.content.Context
import android.graphics.drawable.Drawable
import app.compose.errors.StaticHelper
import app.compose.gestures.ScrollDelegate
import app.compose.grid.SizeResult
import app.compose.lambda.Store
import app.compose.lazy.LazyItems
import app.compose.lazy.MediaState
import app.compose.lazy.SlotHolder
import app.compose.lazy.SuspendContext
import app.compose.lazy.SuspendWrapper
import app.compose.lazy.Table
import app.compose.lazy.UnitPicker
import app.compose.measure.RangeScope
import app.compose.measure.ScopeHolder
import app.compose.scroll.ScrollState
import app.compose.slots.SlotContent
import app.compose.slots.SlotRenderer
import app.compose.staggered.StaggeredGridState
import app.compose.state.FloatState
import app.compose.state.IgnoredEntry
import app.compose.state.ObserverHolder
import app.compose.state.ReleasableEntry
import app.compose.state.ScopeEntry
import app.compose.state.SlotWriter
import app.compose.support.DispatchingAction
import app.compose.support.DispatchingCallback
import app.compose.unit.Density
import app.compose.unit.LayoutDirection
import app.compose.unit.ResultArg
import app.coroutines.CoroutineScopeHolder
import app.flow.ValueCallback
import app.paging.ActionInvoker
import app.text.menu.TextData
import app.text.menu.builder.MenuBuilder
import app.text.menu.model.ClosableScope
import app.text.menu.model.TextMenu
import app.text.menu.ui.ComposerTextMenu
import app.text.menu.ui.PainterHolder
import app.text.model.AnnotatedString
import app.text.model.TextRangeUtil
import app.text.selection.SelectionManager
import app.text.selection.SelectionMenu
import kotlin.jvm.internal.u_2

// Library-only members and cases of DispatchingLambda, moved here unchanged; this file is not built.
// They repeat Compose internals: SubcomposeLayout/BoxWithConstraints measuring (0, 1), the runtime's
// slot-table release of remembered entries (2), lazy list item content and measuring (6, 7, 8),
// LazyVerticalStaggeredGrid column slots (9 and its constructor), scrollable drag/scrollBy (10, 27),
// foundation's text context menu and selection toolbar (18, 19, 20, 26), and movable slot content
// (25), and Navigation Compose's restart lambdas of NavHost's PopulateVisibleList (4) and of
// SaveableStateHolder.SaveableStateProvider (5), both private there, and the former else branch:
// DialogHost's dialog content lambda (the destination's internal content with its back-stack
// entry). The served libraries do this; these cases now fall to an else that only returns Unit.

    /**
     * Ignores the grid state and always builds case 9, with the padding as the first capture and
     * the arrangement as the second.
     */
    constructor(padding: Reference2, unusedState: StaggeredGridState, arrangement: HomeScreen) :
        this(9, padding, arrangement)

            0 -> {
                val measurePolicy = firstCapture as RangeScope
                val content = secondCapture as ComposableLambda
                val scope = p1 as ScopeHolder
                val constraints = p2 as ResultArg
                // The content is wrapped in a case 1 lambda so that the subcomposed slot gets the
                // scope built from these same constraints.
                val contentScope = MeasuredContentScope(scope, constraints.value)
                val scopedContent = DispatchingLambda(content, contentScope, 1)
                measurePolicy.measure(scope, scope.subcompose(ComposableLambda(scopedContent, true, -431986394), unitResult), constraints.value)
            }

            1 -> {
                val content = secondCapture as ComposableLambda
                val contentScope = firstCapture as MeasuredContentScope
                val composer = p1 as ComposerImpl
                val flags = p2 as Int
                // This check is repeated in every composable case. When shouldExecute is false the
                // body is skipped and the group is closed with skipToGroupEnd, so the slot table
                // stays balanced.
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    content.invoke(contentScope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unitResult
            }

            2 -> {
                val store = firstCapture as Store
                val slotWriter = secondCapture as SlotWriter
                val slot = p1 as Int
                // Entries of any other type fall through untouched. Observer and scope entries are
                // removed from their slot before they are forgotten or released, while releasable
                // entries are only queued and left in place.
                when (p2) {
                    is ReleasableEntry -> {
                        store.releaseQueue.add(p2)
                    }
                    is IgnoredEntry -> {
                    }
                    is ObserverHolder -> {
                        ComposeRuntime.removeSlot(slotWriter, slot, p2)
                        store.forget(p2)
                    }
                    is ScopeEntry -> {
                        ComposeRuntime.removeSlot(slotWriter, slot, p2)
                        p2.release()
                    }
                }
                unitResult
            }

            6 -> {
                val suspendContext = firstCapture as SuspendContext
                val slotHolder = secondCapture as SlotHolder
                val composer = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val table = suspendContext.provider.invoke() as Table
                    var index = slotHolder.lastIndex
                    val itemKey = slotHolder.key
                    // The cached index is reused while it is in range and still holds the same
                    // key. Otherwise the key is looked up again, and the cache is updated only
                    // when the key is found.
                    if (index >= table.itemCount() || table.keyAt(index) != itemKey) {
                        index = table.indexOf(itemKey)
                        if (index != -1) {
                            slotHolder.lastIndex = index
                        }
                    }
                    // An index of -1 means the key is no longer in the table. An empty replace
                    // group is still opened, so startReplaceGroup and endGroup stay paired on both
                    // branches.
                    if (index != -1) {
                        composer.startReplaceGroup(-1664741271)
                        LazyItems.itemContent(table, suspendContext.stateHolder, index, slotHolder.key, composer, 0)
                    } else {
                        composer.startReplaceGroup(-1668376610)
                    }
                    composer.endGroup(false)
                    val holderChanged = composer.changedInstance(slotHolder)
                    var disposeCallback = composer.rememberedValue()
                    // The dispose callback is rebuilt when a different holder instance arrives, so
                    // the effect never keeps a stale holder.
                    if (holderChanged || disposeCallback === emptyMarker) {
                        val callback = DispatchingCallback(17, slotHolder)
                        composer.updateRememberedValue(callback)
                        disposeCallback = callback
                    }
                    ComposeRuntime.disposableEffect(itemKey, disposeCallback as ValueCallback, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                unitResult
            }

            7 -> {
                val suspendContext2 = firstCapture as SuspendContext
                val unitPicker = secondCapture as UnitPicker
                unitPicker.measure(SuspendWrapper(suspendContext2, p1 as ScopeHolder), (p2 as ResultArg).value)
            }

            8 -> {
                val content = secondCapture as ComposableLambda
                val mediaState = firstCapture as MediaState
                val composer = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    content.invoke(mediaState, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unitResult
            }

            9 -> {
                val reference2 = firstCapture as Reference2
                val homeScreen = secondCapture as HomeScreen
                val density = p1 as Density
                val constraints = (p2 as ResultArg).value

                // An unbounded width can't be split into columns. The error is reported, but
                // measuring goes on with Integer.MAX_VALUE as the width.
                if (ResultArg.maxWidth(constraints) == Integer.MAX_VALUE) {
                    StaticHelper.reportError("LazyVerticalStaggeredGrid's width should be bound by parent.")
                }
                val layoutDirection = LayoutDirection.Ltr
                val spacing = Paddings.startPadding(reference2, layoutDirection)
                // Start and end padding are summed in dp and rounded to pixels once, rather than
                // rounded separately.
                val spacing2 = Paddings.endPadding(reference2, layoutDirection) + spacing
                val spacing3 = density.roundToPx(spacing2)
                val slots = ResultArg.maxWidth(constraints) - spacing3
                val slotsPx = density.roundToPx(homeScreen.getSpacing_D9Ej5fM())
                // Three columns have two gaps between them, so the spacing is taken off twice.
                val available = (slots - (slotsPx * 2))
                val columns = 3
                // The available width is split evenly over three columns; the first columns take the remainder.
                val slotCount = available / 3
                val remainder = available % 3
                val spans = IntArray(columns)
                for (i in 0 until columns) {
                    spans[i] = if (slotCount < 0) 0 else (if (i < remainder) 1 else 0) + slotCount
                }
                val positionArray = IntArray(columns)
                // The positions are computed from the padded width "slots", not from "available",
                // and are written into positionArray.
                homeScreen.arrange(density, slots, spans, LayoutDirection.Ltr, positionArray)
                SizeResult(positionArray, spans)
            }


            10 -> {
                val floatHolder = firstCapture as u_2
                val scrollState = secondCapture as ScrollState
                val f2 = p1 as Float
                // X holds the total scroll consumed so far, and p1 is the target total. Only the
                // consumed part is added, so any unconsumed remainder is requested again on the
                // next call. Example: X=10, p1=25, consumed 12 gives X=22.
                val deltaX = f2 - floatHolder.X
                val dScrollBy = scrollState.scrollScope.scrollBy(deltaX)
                floatHolder.X += dScrollBy
                unitResult
            }

            18 -> {
                val textData = firstCapture as TextData
                val closableScope = secondCapture as ClosableScope
                val composer4 = p1 as ComposerImpl
                val flags = p2 as Int
                if (composer4.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    val dataChanged = composer4.changed(textData)
                    var menuState = composer4.rememberedValue()
                    // The derived menu state is rebuilt when the text data is no longer equal, not
                    // only when the instance changes.
                    if (dataChanged || menuState === emptyMarker) {
                        val actionInvoker = ActionInvoker(0, textData, TextData::class.java, "data", "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0, 3)
                        val derivedState = ComposeRuntime.derivedStateOf(actionInvoker)
                        composer4.updateRememberedValue(derivedState)
                        menuState = derivedState
                    }
                    ComposerTextMenu.contextMenu(closableScope, (menuState as FloatState).getValue() as TextMenu, composer4, 0)
                } else {
                    composer4.skipToGroupEnd()
                }
                unitResult
            }

            19 -> {
                ComposerTextMenu.contextMenu(firstCapture as ClosableScope, secondCapture as TextMenu, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }

            20 -> {
                (firstCapture as PainterHolder).render(secondCapture as Drawable, p1 as Composer, ComposeRuntime.updateChangedFlags(49))
                unitResult
            }

            25 -> {
                (firstCapture as SlotRenderer).render(secondCapture as SlotContent, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }

            26 -> {
                val selectionManager = firstCapture as SelectionManager
                val coroutineScope = secondCapture as CoroutineScopeHolder
                val menuBuilder = p1 as MenuBuilder
                val context = p2 as Context
                val editable = selectionManager.isEditable()
                val selectedText = selectionManager.selectedText()?.text
                val selectionRange = selectionManager.selection?.let {
                    // The selection is packed into one Long, with the start in the high 32 bits
                    // and the end in the low 32. Example: 0x0000000300000007 gives start 3 and end
                    // 7. Both ends go through the offset mapping.
                    val packed = it.packedValue
                    val offsetMapping = selectionManager.offsetMapping
                    TextRangeUtil(AnnotatedString.textRange(offsetMapping.mapOffset((packed shr 32).toInt()), offsetMapping.mapOffset((packed and 0xffffffffL).toInt())))
                }
                // A null selection passes a null range. The editable flag and the selected text
                // are passed as they are.
                SelectionMenu.populate(menuBuilder, context, editable, selectedText, selectionRange, selectionManager.toolbarState, DispatchingAction(selectionManager, coroutineScope, context, 29))
                unitResult
            }

            27 -> {
                val floatHolder2 = firstCapture as u_2
                val scrollDelegate = secondCapture as ScrollDelegate
                val f3 = p1 as Float
                val previous = floatHolder2.X
                // Same bookkeeping: previous=5, p1=20, consumed 10 gives X=15.
                floatHolder2.X = scrollDelegate.scrollBy(f3 - previous) + previous
                unitResult
            }

            4 -> {
                b4_2.e(firstCapture as List<*>, secondCapture as Collection<*>, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            5 -> {
                e4_2.c(firstCapture as ApiStateHolder, secondCapture as ComposableLambda, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
            else -> {
                (firstCapture as ViewInflater).content(secondCapture as VersionCallbacks, p1 as Composer, ComposeRuntime.updateChangedFlags(1))
                unitResult
            }
*/
