@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import androidx.activity.BackEventCompat
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.paging.ConfigCollector
import app.paging.NoValue
import app.ui.InteractionIndicator
import app.ui.compose2.InputLockController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

// One collector type for several flow operators; kind selects the behaviour of emit.
class ChainedCollector(
    val source: Any?,
    val target: Any?,
    val delegate: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    // Drops values while the predicate holds, then forwards everything
    constructor(
        matched: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(matched, collector, predicate, 5)

    // Emits the running reduction of all values seen so far
    constructor(
        accumulator: Ref.ObjectRef<Any?>,
        operation: suspend (Any?, Any?) -> Any?,
        collector: FlowCollector<Any?>,
    ) : this(accumulator, operation, collector, 2)

    // Forwards values to the downstream collector inside its own context
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) :
        this(emitContext, threadContextElements(emitContext), forwardTo(downstream), 7)

    /**
     * Dispatch relies on each constructor storing its arguments in the matching slot order; a new
     * kind must use the same casts here as its constructor does.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Cancel and await the previous run, then start a new one for the latest value
                val latestJob = source as Ref.ObjectRef<Job?>
                val currentJob = latestJob.element
                if (currentJob != null) {
                    val cause = AnchoredDragCancellationException()
                    currentJob.cancel(cause)
                    // Joining before launching means two runs never overlap, and the new job is
                    // stored only after the old one has fully stopped.
                    currentJob.join()
                }
                val scope = target as CoroutineScope
                val block = delegate as suspend (Any?) -> Unit
                // UNDISPATCHED runs the block immediately in this frame up to its first
                // suspension, so the work for a value starts before emit returns.
                val newJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    block(value)
                    // When the block finishes normally the whole scope is cancelled, not just this
                    // job, ending any other work in that scope too.
                    scope.cancel(AnchoredDragCancellationException())
                }
                latestJob.element = newJob
            }
            1 -> {
                // Track back gesture progress while more than one entry is present
                val backEvent = value as BackEventCompat
                val progressList = (source as MutableState<List<*>>).value
                // With a single entry there is nothing to go back to, so progress is ignored and
                // the flag is left untouched.
                if (progressList.size > 1) {
                    (target as MutableState<Boolean>).value = true
                    (delegate as MutableFloatState).floatValue = backEvent.progress
                }
            }
            2 -> {
                // Running reduce: the first value seeds the accumulator
                val latestValue = source as Ref.ObjectRef<Any?>
                val current = latestValue.element
                // NoValue marks an empty accumulator, so the first value is emitted unchanged; for
                // example with addition, inputs 1, 2, 3 emit 1, 3, 6.
                latestValue.element = if (current === NoValue) {
                    value
                } else {
                    (target as suspend (Any?, Any?) -> Any?).invoke(current, value)
                }
                val outerCollector = delegate as FlowCollector<Any?>
                outerCollector.emit(latestValue.element)
            }
            3 -> {
                // Running fold: combine with the accumulated value and re-emit it
                val current = source as Ref.ObjectRef<Any?>
                val config = target as ConfigCollector
                val out = delegate as FlowCollector<Any?>
                // Unlike kind 2 there is no empty marker; the accumulator always starts from
                // whatever the ref held, so the first emission is already combined.
                current.element = config.invoke(current.element, value)
                out.emit(current.element)
            }
            4 -> {
                // Store whether the condition holds for the controller's current state
                val cond = value as Boolean
                val state = target as InputLockController
                val result = source as MutableState<Boolean>
                // A false condition always stores false without calling the stored function or
                // reading the controller.
                result.value = if (cond) {
                    (delegate as MutableState<(Any?, Any?) -> Boolean>).value
                        .invoke(state.input.currentValue(), state.lockState.value)
                } else false
            }
            5 -> {
                // Drop values while the predicate holds, then forward everything
                val dismissed = source as Ref.BooleanRef
                val collector = target as FlowCollector<Any?>
                // Once the flag is set the predicate is never called again, even for later values
                // that would match it.
                if (dismissed.element) {
                    collector.emit(value)
                    return
                }
                val flag = (delegate as suspend (Any?) -> Boolean).invoke(value)
                // The first value failing the predicate is forwarded along with everything after
                // it; matching values before it are dropped silently.
                if (!flag) {
                    dismissed.element = true
                    collector.emit(value)
                }
            }
            6 -> {
                // Re-run the read-only query on each change and emit its result
                val collector = source as FlowCollector<Any?>
                // The two flags are passed positionally; the step describes this call as
                // read-only.
                val result = performSuspending(
                    target as RoomDatabase,
                    true,
                    false,
                    delegate as (SQLiteConnection) -> Any?,
                )
                collector.emit(result)
            }
            7 -> {
                // Emit downstream within the collector's context
                withContextUndispatched(
                    source as CoroutineContext,
                    value,
                    target as Any,
                    delegate as suspend (Any?) -> Unit,
                )
            }
            else -> {
                // Keep the active interactions and show the most recent one
                val change = value as Interaction
                val interactions = source as ArrayList<Interaction>
                // Exit, Unfocus, Release and Cancel remove the interaction that started them, so
                // an ended press no longer counts; other interaction types leave the list
                // unchanged.
                when (change) {
                    is HoverInteraction.Enter -> interactions.add(change)
                    is HoverInteraction.Exit -> interactions.remove(change.enter)
                    is FocusInteraction.Focus -> interactions.add(change)
                    is FocusInteraction.Unfocus -> interactions.remove(change.focus)
                    is PressInteraction.Press -> interactions.add(change)
                    is PressInteraction.Release -> interactions.remove(change.press)
                    is PressInteraction.Cancel -> interactions.remove(change.press)
                }
                // Null when nothing is active, which is passed on to show as well.
                val latest = interactions.lastOrNull()
                (target as CoroutineScope).launch {
                    (delegate as InteractionIndicator).show(latest)
                }
            }
        }
    }
}

// Suspend block that forwards each value to the downstream collector
private fun forwardTo(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
