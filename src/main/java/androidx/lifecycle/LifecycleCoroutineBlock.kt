/*
 * Runs one of several unrelated suspend blocks chosen by an integer kind, with the needed objects
 * passed in five untyped slots (extra, source, first, second, third) and cast back in each branch.
 * Each constructor fills the slots in the layout its branch expects, and invoke dispatches on
 * kind. The branches cover: waiting on a lifecycle observer, running a recomposer loop, starting
 * load or fetch interceptor chains, driving back-gesture transitions, text input sessions,
 * bringing a cursor into view, animating a seekable transition, an input-method session and tap
 * gestures. Every slot cast is unchecked, so a slot layout that does not match its kind fails with
 * ClassCastException inside invoke.
 */
package androidx.lifecycle

import android.graphics.Bitmap
import animation.FloatVector
import animation.SeekAnimation
import animation.SeekableTransition
import animation.TransitionDriver
import backstack.BackStackEntry
import blocks.BackEventCollector
import blocks.CoroutineLauncher
import blocks.RecompositionBlock
import chains.InterceptorChain
import fetch.FetchRequest
import fetching.FetchListener
import fetching.FetchLoader
import fetching.PlaceholderMemory
import fetchsizes.FetchSize
import flags.InputFlags
import geometry.Bounds
import gestures.PressHandler
import gestures.TapGestureBlock
import gestures.forEachGesture
import handles.ObserverHandle
import hosts.InputHost
import input.ImeSettings
import input.OffsetMapping
import input.TextInputService
import input.TextValue
import inputmethod.InputMethodBridge
import inputmethod.InputMethodSession
import inputmethod.InputRequest
import inputmethod.InputRequestAdapter
import inputmethod.InputSessionHolder
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import loading.LoadListener
import loading.LoaderCore
import markers.ChainEnd
import navigator.BackStackNavigator
import observers.ApplyObserver
import ordered.OrderedLinks
import ordered.OrderedSet
import platform.PlatformInputHost
import pointer.PointerScope
import producers.StateValueReader
import relocation.ViewRequester
import relocation.ViewRequesterNode
import requests.LoadRequest
import app.compose.state.ComposeRuntime
import app.compose.state.ComposeStateHolder
import app.compose.state.FloatValueState
import runtime.FrameClock
import app.compose.state.ProgressState
import runtime.RecomposerInfo
import runtime.RunnerBlock
import runtime.RuntimeState
import runtime.frameClock
import runtime.snapshotFlow
import sizes.TargetSize
import snapshots.SnapshotGlobals
import tasks.InputMonitorTask
import text.rangeMax
import textfield.LayoutHolder
import textfield.TextFieldState
import textfield.TextInputCollector
import textfield.computeDefaultSize
import textfield.endInputSession

/**
 * Several suspend blocks sharing one class; [kind] selects which block [invoke] runs.
 */
class LifecycleCoroutineBlock(
    private val extra: Any?,
    private val source: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) {
    /**
     * Builds kind 0: first is the lifecycle, second the scope the observer launches into, third
     * the launcher it runs; extra and source stay null.
     */
    constructor(lifecycle: Lifecycle, scope: CoroutineScope, launcher: CoroutineLauncher) :
        this(null, null, lifecycle, scope, launcher, 0)

    /**
     * Leaves extra null and fills source plus the three later slots; kinds 2 and 8 read extra and
     * so cannot be built here.
     */
    constructor(source: Any?, first: Any?, second: Any?, third: Any?, kind: Int) :
        this(null, source, first, second, third, kind)

    /**
     * Fills only first, second and third; kinds that read source or extra get null there.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) :
        this(null, null, first, second, third, kind)

    /**
     * Builds kind 9, which has no branch of its own and is handled by the else branch.
     */
    constructor(
        pointerScope: PointerScope,
        onPress: Function3<*, *, *, *>,
        onTap: Function1<*, *>,
        pressHandler: PressHandler
    ) : this(null, pointerScope, onPress, onTap, pressHandler, 9)

    /**
     * The receiver is cast to CoroutineScope in kinds 1, 7 and 9 and to a Flow in kind 3; other
     * kinds ignore it. Kinds 2, 7 and 8 return their inner call's result, and the rest return
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val lifecycle: Lifecycle = first as Lifecycle
                // A destroyed lifecycle never reaches the observer, so nothing is registered and
                // nothing needs cleanup.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return Unit
                }
                // Shared with the observer so that the finally block can cancel whatever job the
                // observer launched, whether the wait ended normally or by cancellation.
                val launchedJob = Ref.ObjectRef<Job?>()
                // Set inside the suspend block so the finally block can unregister the observer;
                // it stays null if suspension never got that far.
                var observer: CoroutineLifecycleObserver? = null
                try {
                    val state = Lifecycle.State.RESUMED
                    val scope: CoroutineScope = second as CoroutineScope
                    val launcher: CoroutineLauncher = third as CoroutineLauncher
                    // Suspends until the observer resumes the continuation.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val target: Lifecycle.Event = Lifecycle.Event.ON_RESUME
                        // Passed to the observer as the event that leaves the RESUMED state, which
                        // in androidx Lifecycle is ON_PAUSE.
                        val cancelEvent = Lifecycle.Event.downFrom(state)
                        // A fresh mutex per call, handed only to this observer.
                        val mutex = Mutex()
                        val lifecycleObserver = CoroutineLifecycleObserver(
                            target,
                            launchedJob,
                            scope,
                            cancelEvent,
                            continuation,
                            mutex,
                            launcher
                        )
                        observer = lifecycleObserver
                        // The observer is registered only after it holds the continuation, so any
                        // event it receives can already resume the suspension.
                        lifecycle.addObserver(lifecycleObserver)
                    }
                } finally {
                    // The launched job is cancelled before the observer is removed, and both run
                    // on normal resume and on cancellation.
                    launchedJob.element?.cancel(null)
                    observer?.let { lifecycle.removeObserver(it) }
                }
                Unit
            }

            1 -> {
                // Recorded as the runner job and compared by identity in the finally block, so
                // only this call's job is cleared.
                val callingJob = (receiver as CoroutineScope).coroutineContext.job
                val runtime = first as ComposeRuntime
                // The close cause, the shut-down state and an existing runner job are all checked
                // under the same lock that sets runnerJob, so two callers cannot both become the
                // runner.
                synchronized(runtime.lock) {
                    val cause = runtime.closeCause
                    if (cause != null) {
                        throw cause
                    }
                    if (runtime.stateFlow.value <= RuntimeState.ShuttingDown) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (runtime.runnerJob != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    runtime.runnerJob = callingJob
                    // Recomputed because runnerJob changed under the lock.
                    runtime.deriveState()
                }
                val applyObserver = ApplyObserver(4, runtime)
                SnapshotGlobals.advance(SnapshotGlobals.emptyAction)
                synchronized(SnapshotGlobals.lock) {
                    // The observer list is replaced with a new list under the global lock rather
                    // than changed in place.
                    SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + applyObserver
                }
                // Wraps the apply observer so the finally block's dispose can undo the
                // registration.
                val observerHandle = ObserverHandle(17, applyObserver)
                val info = runtime.info
                // Adds this runtime's info to the shared ordered set, retrying until the swap succeeds.
                while (true) {
                    // The running set is an immutable linked map in which each element maps to its
                    // (previous, next) links and ChainEnd marks both ends. Appending B to {A}
                    // rewrites A to (end, B), adds B as (A, end) and makes B the last element. A
                    // set that already holds info stays the same instance, so the identity check
                    // ends the loop with no swap.
                    val running = ComposeRuntime.running
                    val current = running.value
                    var updated = current as OrderedSet
                    val end = ChainEnd
                    val links = updated.links
                    if (!links.containsKey(info)) {
                        if (updated.isEmpty()) {
                            val newLinks = links.withEntry(info, OrderedLinks(end, end))
                            updated = OrderedSet(info, info, newLinks)
                        } else {
                            val last = updated.lastElement
                            val lastLinks = links.get(last)!! as OrderedLinks
                            val newLinks = links.withEntry(last, OrderedLinks(lastLinks.previous, info))
                                .withEntry(info, OrderedLinks(last, end))
                            updated = OrderedSet(updated.firstElement, info, newLinks)
                        }
                    }
                    // compareAndSet fails if another thread replaced the set after it was read;
                    // the loop then re-reads and rebuilds from the newer value.
                    if (current === updated || running.compareAndSet(current, updated)) {
                        break
                    }
                }
                try {
                    // The composition list is read under the runtime lock, but invalidation runs
                    // outside it.
                    val compositions = synchronized(runtime.lock) {
                        runtime.knownCompositions()
                    }
                    for (index in 0 until compositions.size) {
                        compositions[index].invalidateAll()
                    }
                    // coroutineScope suspends until the recomposition block and all of its
                    // children finish, so cleanup waits for the whole loop.
                    coroutineScope(RecompositionBlock(second as RunnerBlock, third as FrameClock, null, 10))
                } finally {
                    observerHandle.dispose()
                    // Recomputing the state here reflects the cleared runner job; when another job
                    // has since taken over, the state is still recomputed but that job is kept.
                    synchronized(runtime.lock) {
                        if (runtime.runnerJob === callingJob) {
                            runtime.runnerJob = null
                        }
                        runtime.deriveState()
                    }
                    // Undoes the registration made by the loop above.
                    RecomposerInfo.removeRunning(runtime.info)
                }
                Unit
            }

            2 -> {
                val request = extra as LoadRequest
                // The chain starts at interceptor index 0 with the request as both the initial and
                // the current request. The final flag is true only when third holds a bitmap.
                val chain = InterceptorChain(
                    request,
                    (source as LoaderCore).interceptors,
                    0,
                    request,
                    first as TargetSize,
                    second as LoadListener,
                    (third as Bitmap?) != null
                )
                // Whatever the chain produces becomes invoke's result.
                chain.proceed(request)
            }

            // A back transition needs at least two visible entries: the last one is captured for
            // popping, and both it and the one below it are prepared. With one entry or none, the
            // flow is still collected but nothing is popped.
            3 -> {
                val progress = second as ProgressState
                val inTransition = third as ComposeStateHolder
                val navigator = source as BackStackNavigator
                val visibleEntries = first as ComposeStateHolder
                val backEvents = receiver as Flow<Any?>
                val entry: BackStackEntry?
                if ((visibleEntries.value as List<*>).size > 1) {
                    (progress as FloatValueState).floatValue = 0f
                    entry = (visibleEntries.value as List<*>).lastOrNull() as BackStackEntry?
                    navigator.prepareForTransition(entry!!)
                    navigator.prepareForTransition(
                        (visibleEntries.value as List<*>)[(visibleEntries.value as List<*>).size - 2] as BackStackEntry
                    )
                } else {
                    entry = null
                }
                try {
                    // Collection returning normally means the gesture completed. The entry popped
                    // is the one captured before collecting, not whatever is last now.
                    backEvents.collect(BackEventCollector(visibleEntries, inTransition, progress, 1))
                    if ((visibleEntries.value as List<*>).size > 1) {
                        inTransition.value = false
                        navigator.popBackStack(entry!!, false)
                    }
                } catch (ignored: CancellationException) {
                    // A cancelled gesture only clears the in-transition flag and leaves the back
                    // stack unchanged. The cancellation is not rethrown.
                    if ((visibleEntries.value as List<*>).size > 1) {
                        inTransition.value = false
                    }
                }
                Unit
            }

            4 -> {
                val fieldState = extra as TextFieldState
                try {
                    val watched = source as ComposeStateHolder
                    // snapshotFlow emits whenever the watched state's read value changes, and each
                    // emission goes to the text input collector.
                    val changes = snapshotFlow(StateValueReader(watched, 13))
                    changes.collect(
                        TextInputCollector(
                            fieldState,
                            first as TextInputService,
                            second as InputHost,
                            third as ImeSettings,
                            0
                        )
                    )
                } finally {
                    // Runs on completion, failure or cancellation of the collection, so the input
                    // session always ends with this block.
                    endInputSession(fieldState)
                }
                Unit
            }

            5 -> {
                val requester = extra as ViewRequester
                val value = source as TextValue
                val delegate = (first as TextFieldState).delegate
                val layout = (second as LayoutHolder).layout
                val mapping = third as OffsetMapping
                // Uses the selection's end mapped into transformed text. Example with an identity
                // mapping over "abc": an end of 1 gives boundsAt(1), while an end of 3 is not
                // below the length 3 and falls back to boundsAt(2).
                val offset = mapping.originalToTransformed(rangeMax(value.selection))
                val bounds: Bounds = if (offset < layout.input.text.text.length) {
                    layout.boundsAt(offset)
                } else if (offset != 0) {
                    layout.boundsAt(offset - 1)
                } else {
                    // Only empty text at offset 0 gets here: a rectangle 1 wide at the origin, as
                    // tall as the style's default size.
                    val size = computeDefaultSize(delegate.style, delegate.density, delegate.fontResolver)
                    // The low 32 bits of the packed size hold the height.
                    Bounds(0f, 0f, 1f, (size and 0xffffffffL).toInt().toFloat())
                }
                (requester as ViewRequesterNode).bringIntoView(bounds)
                Unit
            }

            // Moves a seekable transition to second. A target that differs from the current state
            // first cancels any seek and restarts from fraction 0 with the old state as initial.
            // The code then waits until the composed target matches and returns early if the
            // target is already set. Otherwise it animates the rest of the way.
            6 -> {
                val targetVector = SeekableTransition.targetVector
                val transition = third as TransitionDriver
                var velocity: FloatVector = SeekableTransition.defaultVelocity
                val target = second
                val state = first as SeekableTransition
                val current = state.currentStateHolder.value
                if (target != current) {
                    SeekableTransition.cancelSeek(state)
                    state.updateFraction(0f)
                    transition.updateTarget(target)
                    transition.setPlayTimeNanos(0L)
                    state.setInitialState(current)
                    state.currentStateHolder.value = target
                }
                val composedTarget = state.mutex.withLock {
                    state.composedTargetState
                }
                if (target != composedTarget) {
                    // Long.MIN_VALUE is treated as an unknown total duration, so one frame is
                    // awaited instead of the duration.
                    if (state.totalDurationNanos == Long.MIN_VALUE) {
                        frameClock(coroutineContext).awaitFrame(state.frameCallback)
                    } else {
                        state.awaitTotalDuration()
                    }
                    SeekableTransition.awaitComposition(state)
                }
                val targetHolder = state.targetStateHolder
                val fraction = state.fractionState
                if (targetHolder.value == target) {
                    return Unit
                }
                if (fraction.floatValue < 1f) {
                    var animation = state.seekAnimation
                    // A new seek animation is built when none exists or the existing one has a
                    // spec; an existing animation without a spec is kept unchanged.
                    if (animation == null || animation.spec != null) {
                        val spec = animation?.spec
                        if (spec != null) {
                            // With a spec, the start velocity is taken from where the old
                            // animation is now, so the motion continues smoothly.
                            velocity = spec.velocityAt(
                                animation!!.progressNanos,
                                animation.start,
                                targetVector,
                                animation.initialVelocity ?: velocity
                            ) as FloatVector
                        } else if (animation != null && animation.progressNanos != 0L) {
                            val durationNanos = animation.durationNanos
                            // Example: a duration of 500,000,000 ns gives 0.5 seconds and a
                            // velocity of 2 per second; a Long.MIN_VALUE duration falls back to
                            // the state's duration.
                            val seconds =
                                (if (durationNanos == Long.MIN_VALUE) state.durationNanos else durationNanos) / 1E9f
                            // Skips zero or negative durations, which would otherwise divide by
                            // zero or give a negative velocity.
                            if (!(seconds <= 0f)) {
                                velocity = FloatVector(1f / seconds)
                            }
                        }
                        if (animation == null) {
                            animation = SeekAnimation()
                        }
                        val start = animation.start
                        animation.spec = null
                        animation.complete = false
                        animation.value = fraction.floatValue
                        start.set(fraction.floatValue, 0)
                        val duration = state.durationNanos
                        animation.durationNanos = duration
                        animation.progressNanos = 0L
                        animation.initialVelocity = velocity
                        // Only the remaining fraction is timed. Example: at fraction 0.25 with a
                        // duration of 400,000,000 ns this gives 300,000,000 ns.
                        animation.specDurationNanos = ((1.0 - fraction.floatValue) * duration).roundToLong()
                        state.seekAnimation = animation
                    }
                }
                // After the run, the target becomes the initial state and the fraction returns to
                // 0, ready for the next seek.
                SeekableTransition.runAnimation(state)
                state.setInitialState(target)
                SeekableTransition.finishAnimation(state)
                state.updateFraction(0f)
                Unit
            }

            7 -> {
                val holder = second as InputSessionHolder
                val host = source as PlatformInputHost
                val scope = receiver as CoroutineScope
                val bridge = InputMethodBridge(host.view)
                val session = InputMethodSession(host.view, InputRequestAdapter(third as InputRequest), bridge)
                if (InputFlags.enabled) {
                    // Launched as a child of the receiver's scope, so it is cancelled along with
                    // this block's caller; it only runs when the flag is on.
                    scope.launch(block = InputMonitorTask(holder, bridge, null, 14))
                }
                // The optional callback sees the session before it is published to the holder.
                val onSession = first as ((InputMethodSession) -> Unit)?
                onSession?.invoke(session)
                holder.currentSession = session
                // The session is visible in the holder only while startInputMethod runs, and its
                // result is invoke's result.
                try {
                    host.startInputMethod(session)
                } finally {
                    holder.currentSession = null
                }
            }

            8 -> {
                val request = extra as FetchRequest
                // Same shape as kind 2, but the interceptors come from the loader's components and
                // proceed takes no argument. The final flag is true only when third is non-null.
                val chain = InterceptorChain(
                    request,
                    (source as FetchLoader).components.interceptors,
                    0,
                    request,
                    first as FetchSize,
                    second as FetchListener,
                    (third as PlaceholderMemory?) != null
                )
                chain.proceed()
            }

            else -> {
                // Handles kind 9 and any other kind not matched above.
                val scope = receiver as CoroutineScope
                val pointerScope = source as PointerScope
                val gestureBlock = TapGestureBlock(
                    scope,
                    first as Function3<*, *, *, *>,
                    second as Function1<*, *>,
                    third as PressHandler,
                    null
                )
                // forEachGesture runs the tap block for each gesture in the pointer scope; the
                // coroutine scope passed in is the receiver.
                forEachGesture(pointerScope, gestureBlock)
                Unit
            }
        }
    }
}
