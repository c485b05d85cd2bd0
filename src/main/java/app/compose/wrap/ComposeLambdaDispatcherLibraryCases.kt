package app.compose.wrap

// Cases cut unchanged from ComposeLambdaDispatcher.kt (same text); kept out of the build (left-out.txt).
// Library-only: kinds 0-2 repeat Compose ui's intrinsic-size/alignment lambdas; 3-5 and 24 the
// snapshot apply observers of Compose runtime (Recomposer, snapshotFlow, snapshot state observer);
// 6 repeats text selection's rectangle granularity test; 7 and the GridColumns constructor repeat
// foundation's LazyVerticalGrid fixed-column sizes; 8 navigation-compose's DialogHost; 14 Material3's
// date picker's date validity check; 15-17 forward Compose slots and drag deltas (Material3 date
// picker year list, draggable, CompositionLocal content); 20 Compose saveable's mutableState autoSaver;
// 23 Kotlin stdlib's split delimiter search; 25-27 foundation's text context-menu labels; the
// three-argument constructor is constructed by no file. The served libraries do all of this.
/*

import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import app.collection.ObjectSet
import app.compose.checks.Preconditions
import app.compose.collection.ScatterSetWrapper
import app.compose.remember.SnapshotCallbackHolder
import app.compose.saveable.SaverScope
import app.compose.saveable.StateSaver
import app.compose.snapshot.ChangeSet
import app.compose.snapshot.MutableStateImpl
import app.compose.snapshot.ObserverGuard
import app.compose.snapshot.RectBounds
import app.compose.state.ApiStateHolder
import app.compose.state.ComposeStateHolder
import app.compose.state.ErrorRecord
import app.compose.state.ObserverRecord
import app.compose.state.ScopeUpdate
import app.compose.state.SnapshotPolicy
import app.compose.state.StateHolderValue
import app.compose.state.StateLifecycle
import app.compose.state.Unexpected
import app.coroutines.PendingContinuation
import app.coroutines.channels.ChangeChannel
import app.coroutines.channels.ProducerChannel
import app.datepicker.DateChecks
import app.datepicker.DateHolder
import app.datepicker.ListCompanionHolder
import app.dispatch5.Callbacks
import app.dispatch5.ListCompanionKt
import app.dispatch5.ObserverRegistry
import androidx.compose.ui.geometry.Offset as RectHolder
import app.graphics.EventLog
import app.input.InputEvent
import app.layout.align.GridColumns
import app.layout.align.GridSizes
import app.layout.alignment.ComposeFunction3
import app.layout.alignment.IntLongFunction
import app.layout.alignment.LongFunction3
import app.layout.spec.GridSpec
import app.resources.StringResourceHolder
import app.ui.lambda.DialogNavigatorImpl
import app.utils.Constraints
import app.utils.DisplayInfo
import app.utils.IntSize
import app.utils.IntSizeValue
import app.utils.LayoutDirection
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e4_2
import java.util.ArrayList

    /**
     * The middle Int is not stored. Only kindIn selects the body.
     */
    constructor(target: Any?, secondary: Int, kindIn: Int) : this(kindIn, target)

    /**
     * The GridColumns argument is not stored. This constructor always builds kind 7 around the
     * HomeScreen.
     */
    constructor(ignored: GridColumns, home: HomeScreen) : this(7, home)

        0 -> (target as ComposeFunction3).apply3(0, p1 as Int, p2 as LayoutDirection)

        1 -> {
            val captured = target as IntLongFunction
            val constraints = p1 as IntSize
            val layoutDirection = p2 as LayoutDirection
            // The incoming width is the high 32 bits of packedValue. The result puts the computed
            // width in the high 32 bits and 0 in the low 32 bits. For example, a width of 500
            // gives (500L shl 32).
            val width = captured.apply3(0, (constraints.packedValue shr 32).toInt(), layoutDirection)
            IntSizeValue((width.toLong() shl 32) or (0L and 0xffffffffL))
        }

        2 -> {
            val captured = target as LongFunction3
            val constraints = p1 as IntSize
            val layoutDirection = p2 as LayoutDirection
            // The packed size is passed through unchanged and the result is wrapped as-is.
            IntSizeValue(captured.apply3(0L, constraints.packedValue, layoutDirection))
        }

        3 -> {
            val captured = target as SnapshotCallbackHolder
            p1 as Int
            // A record can match more than one of these checks, and each matching check runs. An
            // ObserverRecord is also added to the pending set, which is created on first use.
            if (p2 is ObserverRecord) {
                var set = captured.pendingRecords
                if (set == null) { set = ObjectSet(); captured.pendingRecords = set }
                set.plusAssign(p2)
                captured.records.add(p2)
            }
            if (p2 is ErrorRecord) captured.handleRecord(p2)
            if (p2 is ScopeUpdate) p2.update()
            Unit
        }

        4 -> {
            val captured = target as ComposeStateHolder
            val changed = p1 as Set<Any?>
            val redundantObjects = p2 as ChangeSet?
            var continuation: Any? = null
            // Recording the changes and taking the continuation happen together under stateLock.
            // The resume below runs after the lock is released, so resumed code never runs while
            // this thread holds stateLock.
            synchronized(captured.stateLock) {
                // Below Idle the changes are dropped and no continuation is taken.
                if ((captured.stateFlow.value as StateLifecycle) >= StateLifecycle.Idle) {
                    val out = captured.changedObjects
                    if (changed is ScatterSetWrapper) {
                        val scatter = changed.set
                        val elements = scatter.elements
                        val metadata = scatter.metadata
                        // The final metadata word is never scanned. An empty metadata array gives
                        // -1 here, and nothing is added.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Only groups that hold at least one occupied slot are scanned.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // This gives 8 for every word before lastIndex and 7 for the
                                    // word at lastIndex, because the sign bit of (i -
                                    // lastIndex).inv() is clear only while i < lastIndex. For
                                    // example, with lastIndex 2 and i 2, the count is 8 - 1 = 7.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        if ((slot and 0xffL) < 128L) {
                                            val any = elements[(i shl 3) + j]
                                            // An ObserverGuard is recorded only if it has read
                                            // kind 1. Any other object is always recorded.
                                            if (any !is ObserverGuard || any.hasReadKind(1)) out.add(any)
                                        }
                                        slot = slot shr 8
                                    }
                                    // Only the word at lastIndex scans fewer than 8 slots, so this
                                    // exit and the i == lastIndex check both end the loop after
                                    // the last word.
                                    if (count != 8) break
                                }
                                if (i == lastIndex) break
                                i++
                            }
                        }
                    } else {
                        for (any in changed) {
                            if (any is ObserverGuard && !any.hasReadKind(1)) continue
                            out.add(any)
                        }
                    }
                    continuation = captured.takeContinuation()
                }
            }
            if (continuation != null) {
                (continuation as PendingContinuation).resumeWith(Result.success(Unit))
            }
            Unit
        }

        5 -> {
            val captured: ProducerChannel = target as ChangeChannel
            val changed = p1 as Set<Any?>
            val redundantObjects = p2 as ChangeSet?
            if (changed is ScatterSetWrapper) {
                val scatter = changed.set
                val elements = scatter.elements
                val metadata = scatter.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var i = 0
                    while (true) {
                        var slot = metadata[i]
                        // Only groups that hold at least one occupied slot are scanned.
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((i - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val any = elements[(i shl 3) + j]
                                    // Kind 5 is the same scan as kind 4, with read kind 4 instead
                                    // of 1. The whole changed set is sent once, on the first
                                    // qualifying element, and the return stops the scan. A set
                                    // with no qualifying element sends nothing.
                                    if (any !is ObserverGuard || any.hasReadKind(4)) {
                                        captured.trySend(changed)
                                        return Unit
                                    }
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) break
                        }
                        if (i == lastIndex) break
                        i++
                    }
                }
                return Unit
            }
            // For non-scatter sets the rule is the same: at most one send of the whole set, and
            // only if some element is not a guard or has read kind 4.
            for (any in changed) {
                if (any is ObserverGuard && !any.hasReadKind(4)) continue
                captured.trySend(changed)
                break
            }
            Unit
        }

        6 -> {
            val spec = target as GridSpec
            val left = p1 as RectF
            val right = p2 as RectF
            val leftR = EventLog.toRect(left)
            val rightR = EventLog.toRect(right)
            when (spec.kind) {
                // For spec kind 15 the test is whether the rectangles overlap at all. Every other
                // kind tests whether the left rectangle's center lies inside the right one.
                15 -> leftR.intersects(rightR)
                else -> rightR.contains(leftR.center())
            }
        }

        7 -> {
            val captured = target as HomeScreen
            val holder = p1 as DisplayInfo
            val constraints = p2 as Constraints
            // The width has to be bounded because it is divided into three columns. An unbounded
            // maxWidth reaches Preconditions.fail here.
            if (Constraints.maxWidth(constraints.packedValue) == Integer.MAX_VALUE) {
                Preconditions.fail("LazyVerticalGrid's width should be bound by parent.")
            }
            val maxWidth = Constraints.maxWidth(constraints.packedValue)
            // Spacing is subtracted twice, once for each of the two gaps between three columns.
            // For example, maxWidth 1000 and a spacing of 10px give 1000 - 20 = 980.
            val totalSpacePx = maxWidth - holder.roundToPx(captured.getSpacing_D9Ej5fM()) * 2
            // The remainder goes one pixel at a time to the leading columns, so the sizes always
            // sum to totalSpacePx. For 980 this gives base 326 and rem 2, so the sizes are 327,
            // 327 and 326.
            val base = totalSpacePx / 3; val rem = totalSpacePx % 3
            val sizes = ArrayList<Int>(3).apply {
                for (i in 0 until 3) add(base + if (i < rem) 1 else 0)
            }
            val resultSizes = sizes.toIntArray()
            // The positions array starts at zero and is filled by arrange, using left-to-right
            // order.
            val positions = IntArray(resultSizes.size)
            captured.arrange(holder, maxWidth, resultSizes, LayoutDirection.Ltr, positions)
            GridSizes(resultSizes, positions)
        }

        8 -> {
            val captured = target as DialogNavigatorImpl
            val composer = p1 as Composer
            p2 as Int
            // Every forwarded call passes updateChangedFlags(1) and ignores the incoming Int.
            b4_2.b(captured, composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }


        14 -> {
            val delegated = target as DateHolder
            p1 as SaverScope?
            val millis = p2 as Long
            // A millis value that DateChecks rejects yields null rather than the value.
            if (DateChecks.isValid(delegated, millis)) millis else null
        }

        15 -> {
            val holder = target as ListCompanionHolder
            val composer = p1 as Composer
            p2 as Int
            ListCompanionKt.render(holder, composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }

        16 -> {
            val callbacks = target as Callbacks
            p1 as InputEvent?
            callbacks.onDrag((p2 as RectHolder).packedValue)
            Unit
        }

        17 -> {
            val registry = target as ObserverRegistry
            val composer = p1 as Composer
            p2 as Int
            registry.content(composer, ComposeRuntime.updateChangedFlags(1))
            Unit
        }


        20 -> {
            val captured = target as StateSaver
            val scope = p1 as SaverScope
            val state = p2 as StateHolderValue?
            if (state !is MutableStateImpl) {
                throw IllegalArgumentException(
                    "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
            }
            // When the wrapped saver returns null, nothing is saved for this state.
            val savedValue = captured.save(scope, state.value)
                ?: return null
            // The saved value keeps the original state's snapshot policy.
            ApiStateHolder(savedValue, state.policy() as SnapshotPolicy)
        }


        23 -> {
            val chars = target as CharArray
            // The search starts at the index in p2 and is case-sensitive. A match returns its
            // index with a length of 1, and no match returns null.
            val idx = (p1 as CharSequence).indexOfAny(chars, p2 as Int, false)
            if (idx < 0) null else idx to 1
        }

        24 -> {
            val holder = target as RectBounds
            val set = p1 as Set<Any?>
            val changed = p2 as ChangeSet?
            while (true) {
                val current = holder.pendingChanges.get()
                val next: Collection<Any?> = when (current) {
                    null -> set
                    is Set<*> -> e4_2.u(arrayOf<Set<*>>(current, set))
                    is List<*> -> (current as Collection<Any?>) + e4_2.t(set)
                    else -> Unexpected.fail("Unexpected notification")
                }
                // Retrying stays in this inner loop only while the stored value is still the one
                // `next` was built from. If another thread replaced it, the outer loop rebuilds
                // `next` from the new value, so no notification is lost.
                do {
                    if (holder.pendingChanges.compareAndSet(current, next)) {
                        // The executor receives the drain action only when drainChanges returns
                        // true after a successful store.
                        if (holder.drainChanges()) holder.executor.invoke(DeferredAction(15, holder))
                        return Unit
                    }
                } while (holder.pendingChanges.get() === current)
            }
        }

        25 -> {
            val descriptor = target as StringResourceHolder
            val composer = p1 as Composer
            p2 as Int
            composer as ComposerImpl
            // The replace group is opened before the text is read and closed right after, so the
            // composer's group nesting stays balanced.
            composer.startReplaceGroup(666084174)
            descriptor.text.also { composer.endGroup(false) }
        }

        26 -> {
            val classification = target as TextClassification
            val composer = p1 as Composer
            (p2 as Int).toInt()
            composer as ComposerImpl
            composer.startReplaceGroup(950061013)
            classification.label.toString().also { composer.endGroup(false) }
        }

        27 -> {
            val remoteAction = target as RemoteAction
            val composer = p1 as Composer
            (p2 as Int).toInt()
            composer as ComposerImpl
            composer.startReplaceGroup(-1376593684)
            remoteAction.title.toString().also { composer.endGroup(false) }
        }


*/
