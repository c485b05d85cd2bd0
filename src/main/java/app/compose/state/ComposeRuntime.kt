package app.compose.state

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.compose.runtime.derivedStateOf as composeDerivedStateOf

/**
 * The Compose runtime calls that hand-written composable bodies make, with the composer passed in
 * explicitly. Effects are remembered in the composer's current slot, as the runtime's own effect
 * functions do. The class itself carries no state and serves as a plain base class.
 */
@OptIn(InternalComposeApi::class, ExperimentalComposeApi::class)
open class ComposeRuntime {
    companion object {
        /** A new observable state holding [value]. */
        @JvmStatic
        fun <T> stateOf(value: T): ApiStateHolder<T> = ApiStateHolder(value)

        /** A state whose value is [calculation]'s result, computed again only when a state it reads changes. */
        @JvmStatic
        fun <T> derivedStateOf(calculation: () -> T): State<T> = composeDerivedStateOf(calculation)

        /** [StateFlow.collectAsState][androidx.compose.runtime.collectAsState]: [flow]'s current value as a State, updated as the flow emits. */
        @JvmStatic
        fun <T> collectAsState(flow: StateFlow<T>, composer: Composer, changed: Int): State<T> = composer.invokeComposable { flow.collectAsState() }

        /**
         * The changed flags to pass on when a group restarts: arguments marked "same" or "different"
         * keep their mark, so the restarted call can skip as the first one did.
         */
        @JvmStatic
        fun updateChangedFlags(flags: Int): Int {
            // Each argument has three bits from bit 1 on: "different" (high bit only) turns into
            // "same", while "same", "static" and "uncertain" stay; bit 0 and the stability bits are
            // kept as they are.
            val lowBits = flags and CHANGED_LOW_BITS
            val highBits = flags and CHANGED_HIGH_BITS
            return (flags and CHANGED_OTHER_BITS) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
        }

        private const val CHANGED_LOW_BITS = 0b001_001_001_001_001_001_001_001_001_001_0
        private const val CHANGED_HIGH_BITS = CHANGED_LOW_BITS shl 1
        private const val CHANGED_OTHER_BITS = (CHANGED_LOW_BITS or CHANGED_HIGH_BITS).inv()

        /**
         * Runs [effect] when this call enters the composition and again whenever [key] changes; the
         * DisposableEffectResult it returns is disposed before each new run and when the call leaves
         * the composition.
         */
        @JvmStatic
        fun disposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) {
            val changed = composer.changed(key)
            val held = composer.rememberedValue()
            if (changed || held === Composer.Empty) {
                composer.updateRememberedValue(DisposableEffectHolder(effect))
            }
        }

        /**
         * Launches [block] (a suspend function of the coroutine scope) in the composition's coroutine
         * context when this call enters the composition; a change of [key] cancels it and launches it
         * anew, and leaving the composition cancels it.
         */
        @JvmStatic
        fun launchedEffect(composer: Composer, block: (Any?, Any?) -> Any?, key: Any?) {
            val context = composer.applyCoroutineContext
            val changed = composer.changed(key)
            val held = composer.rememberedValue()
            if (changed || held === Composer.Empty) {
                composer.updateRememberedValue(LaunchedEffectHolder(context, block))
            }
        }

        /** Runs [effect] after every successful composition of this call. */
        @JvmStatic
        fun sideEffect(effect: () -> Any?, composer: Composer) {
            composer.recordSideEffect { effect() }
        }

        /**
         * A state that always holds the latest [value] passed here, so long-lived callbacks can read
         * the newest one without being rebuilt.
         */
        @JvmStatic
        fun <T> rememberUpdatedState(value: T, composer: Composer): State<T> {
            var held = composer.rememberedValue()
            if (held === Composer.Empty) {
                held = mutableStateOf(value)
                composer.updateRememberedValue(held)
            }
            @Suppress("UNCHECKED_CAST")
            val state = held as MutableState<T>
            state.value = value
            return state
        }

        /**
         * A coroutine scope bound to the composition: it runs in the composition's coroutine context
         * and is cancelled once it is forgotten, so it must be remembered by the caller.
         */
        @JvmStatic
        fun rememberCoroutineScope(composer: Composer): CoroutineScope {
            val context = composer.applyCoroutineContext
            return CompositionScope(context + Job(context[Job]))
        }

        /**
         * Sets [value] on the node being emitted through [setter] when the node is new or the value
         * differs from the one set in the last composition.
         */
        @JvmStatic
        fun updateNode(composer: Composer, setter: Function2<*, *, *>, value: Any?) {
            if (composer.inserting || composer.rememberedValue() != value) {
                composer.updateRememberedValue(value)
                @Suppress("UNCHECKED_CAST")
                val block = setter as (Any?, Any?) -> Any?
                composer.apply<Any?, Any?>(value) { block(this, it) }
            }
        }

        /** Like [updateNode], for the composite key hash of the node being emitted. */
        @JvmStatic
        fun setCompositeKeyHash(composer: Composer, hash: Int, setter: Function2<*, *, *>) {
            updateNode(composer, setter, hash)
        }

        /** Runs [block] on the node being emitted, once, when the node is first inserted. */
        @JvmStatic
        fun init(composer: Composer, block: Function1<*, *>) {
            if (composer.inserting) {
                @Suppress("UNCHECKED_CAST")
                val initBlock = block as (Any?) -> Any?
                composer.apply<Unit, Any?>(Unit) { initBlock(this) }
            }
        }

        /**
         * Composes [content] (a composable taking the composer and its changed flags) with [value]
         * provided to the composition locals it reads.
         */
        @JvmStatic
        fun provide(value: ProvidedValue<*>, content: Function2<*, *, *>, composer: Composer, changed: Int) {
            composer.startProvider(value)
            @Suppress("UNCHECKED_CAST")
            (content as (Any?, Any?) -> Any?)(composer, (changed shr 3) and 14)
            composer.endProvider()
        }

        /** Like [provide], with several values provided at once. */
        @JvmStatic
        fun withValues(values: Array<out ProvidedValue<*>>, content: Function2<*, *, *>, composer: Composer, changed: Int) {
            composer.startProviders(values)
            @Suppress("UNCHECKED_CAST")
            (content as (Any?, Any?) -> Any?)(composer, (changed shr 3) and 14)
            composer.endProviders()
        }

        /** The frame clock of [context], which waits for the next frame to be drawn. */
        @JvmStatic
        fun frameClock(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    }

    private class DisposableEffectHolder(private val effect: (Any?) -> Any?) : RememberObserver {
        private var result: DisposableEffectResult? = null

        override fun onRemembered() {
            result = effect(DisposableEffectScope()) as DisposableEffectResult
        }

        override fun onForgotten() {
            result?.dispose()
            result = null
        }

        override fun onAbandoned() {
            // The effect never ran, so there is nothing to dispose.
            result = null
        }
    }

    private class LaunchedEffectHolder(context: CoroutineContext, private val block: (Any?, Any?) -> Any?) :
        RememberObserver {
        private val scope = CoroutineScope(context)
        private var job: Job? = null

        override fun onRemembered() {
            job?.cancel()
            job = scope.launch {
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block(this, continuation) }
            }
        }

        override fun onForgotten() {
            job?.cancel()
            job = null
        }

        override fun onAbandoned() {
            job?.cancel()
            job = null
        }
    }

    private class CompositionScope(override val coroutineContext: CoroutineContext) : CoroutineScope, RememberObserver {
        override fun onRemembered() {
            // The scope is live from its creation on.
            check(coroutineContext[Job]?.isActive != false) { "The composition scope was already cancelled" }
        }

        override fun onForgotten() {
            cancel("The coroutine scope left the composition")
        }

        override fun onAbandoned() {
            cancel("The coroutine scope left the composition")
        }
    }
}
