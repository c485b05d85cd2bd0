package app.player

// Library-only parts cut unchanged from MultiLambda.kt; kept out of the build (left-out.txt).
// Kind 1 (with the constructor that builds it) sums the packed sizes of a measured lazy layout per
// pass for a pager probe (no app class holds ItemsLayout/MeasuredLayout; to verify); kind 2
// repeats Navigation's NavController back-stack entry callback (internal addEntryToBackStack);
// kinds 4 to 8 are Intercom's camera-input result, help-center nav graph, survey keyboard action,
// single-choice 'other' text and media-picker callbacks (internal Intercom facades); kind 14
// repeats foundation's legacy text field input-session start (internal LegacyTextFieldState /
// TextFieldDelegate); kind 15 repeats Firebase's heartbeat storage (per-day user-agent sets in a
// DataStore, cap 30, oldest day evicted); kind 16 Animatable's bounds clamping, kind 17
// InfiniteTransition's frame loop (with the constructor that builds it), and the else body
// foundation's animateScrollBy step (private/internal animation members). The served libraries
// do these.

/*
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.layout.ItemsLayout
import app.measure.MeasuredLayout
import app.scroll.ScrollDispatcher
import app.storage.UsageStore
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputButtonKt
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterScreenKt
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.survey.ui.components.QuestionComponentKt
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt
import io.intercom.android.sdk.ui.component.MediaPickerButtonCTAStyle
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
    /**
     * Arguments are stored in the order kind 17 reads them: the transition first, the scale
     * second, the override third.
     */
    constructor(
        toolingOverride: MutableState<State<Long>?>,
        transition: InfiniteTransition,
        durationScale: Ref.FloatRef,
        scope: CoroutineScope,
    ) : this(transition, durationScale, toolingOverride, scope, 17)

    /**
     * The index is not stored. The layout takes slot 3.
     */
    constructor(
        heights: ArrayList<Int>,
        counter: Ref.IntRef,
        pages: List<*>,
        index: Int,
        layout: ItemsLayout,
    ) : this(heights, counter, pages, layout, 1)

            1 -> {
                val heights = captured0 as MutableList<Int>?
                val counter = captured1 as Ref.IntRef
                val pages = captured2 as List<*>
                val layout = captured3 as ItemsLayout
                val measured = value as MeasuredLayout
                val n = measured.sizes?.count() ?: 0
                var sum = 0
                // Each packed size holds the width in the high 32 bits and the height in the low
                // 32. For example, (100 shl 32) or 40 gives 40 when vertical and 100 when
                // horizontal.
                for (i in 0 until n) {
                    // Sizes are packed as (width shl 32) or height.
                    val size = if (layout.orientation == Orientation.Vertical) {
                        (measured.sizes?.sizeAt(i) ?: 0L) and 0xFFFFFFFFL
                    } else {
                        (measured.sizes?.sizeAt(i) ?: 0L) shr 32
                    }
                    sum += size.toInt()
                }
                heights?.add(sum)
                // The counter advances once per measurement but never past pages.size.
                if (counter.element != pages.size) counter.element++
                return Unit
            }
            2 -> {
                val navigated = captured0 as Ref.BooleanRef
                val navController = captured1 as NavController
                val destination = captured2 as NavDestination
                val args = captured3 as Bundle?
                val entry = value as NavBackStackEntry
                navigated.element = true
                navController.addEntryToBackStack(destination, args, entry, emptyList())
                return Unit
            }
            4 -> return CameraInputButtonKt.onCameraResult(
                captured0 as (Any?) -> Any?,
                captured3 as Context,
                captured1 as String,
                captured2 as MutableState<*>,
                value as ActivityResult,
            )
            5 -> return HelpCenterScreenKt.buildNavGraph(
                captured0 as HelpCenterViewModel,
                captured1 as List<*>,
                captured2 as NavHostController,
                captured3 as Context,
                value as NavGraphBuilder,
            )
            6 -> return QuestionComponentKt.onKeyboardAction(
                captured0 as QuestionState,
                captured1 as (Any?) -> Any?,
                captured2 as SoftwareKeyboardController?,
                captured3 as FocusManager,
                value as KeyboardActionScope,
            )
            7 -> return SingleChoiceQuestionKt.onOtherTextChanged(
                captured0 as FocusManager,
                captured2 as MutableState<*>,
                captured1 as (Any?) -> Any?,
                captured3 as String,
                value as String,
            )
            8 -> return MediaPickerButtonKt.onMediaPicked(
                captured0 as CoroutineScope,
                captured1 as (Any?) -> Any?,
                captured2 as ManagedActivityResultLauncher<*, *>,
                captured3 as MediaPickerButtonCTAStyle,
                value as List<*>,
            )
            14 -> {
                val state = captured0 as LegacyTextFieldState
                val textInputService = captured1 as TextInputService
                val textFieldValue = captured2 as TextFieldValue
                val imeOptions = captured3 as ImeOptions
                val scope = value as DisposableEffectScope
                // An input session is started only if the field already has focus. Dispose does
                // not stop it here.
                if (state.hasFocus) {
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    val onImeActionPerformed = state.onImeActionPerformed
                    // The edit callback reads the session through this reference because the
                    // session only exists once startInput returns.
                    val sessionRef = Ref.ObjectRef<TextInputSession?>()
                    val session = textInputService.startInput(
                        textFieldValue,
                        imeOptions,
                        { ops -> TextFieldDelegate.onEditCommand(ops, processor, onValueChange, sessionRef.element) },
                        onImeActionPerformed,
                    )
                    sessionRef.element = session
                    state.inputSession = session
                }
                return scope.onDispose { }
            }
            15 -> {
                val store = captured0 as UsageStore
                val item = captured1 as String
                val keyName = captured2 as String
                val key = captured3 as Preferences.Key<Set<String>>
                val prefs = value as MutablePreferences
                // When the same item is recorded twice in a row, it is only moved between sets if
                // it currently sits under a different key. The count is left unchanged.
                if ((prefs[UsageStore.lastItemKey] ?: "") == item) {
                    val existingKey = store.findKeyContaining(prefs, item)
                    if (existingKey != null && existingKey.name != keyName) {
                        synchronized(store) {
                            store.removeFromSets(prefs, item)
                            // The stored set is copied before it is changed, and the copy is
                            // written back in its place.
                            val set = HashSet(prefs[key] ?: HashSet())
                            set.add(item)
                            prefs[key] = set
                        }
                    }
                } else {
                    val countKey = UsageStore.countKey
                    var count = prefs[countKey] ?: 0L
                    // Thirty is the cap. When adding one more entry would reach it, one entry is
                    // evicted first, so the count drops by one before it is incremented again.
                    if (count + 1L == 30L) {
                        // Drop the smallest stored entry before adding a new one.
                        synchronized(store) {
                            val currentCount = prefs[countKey] ?: 0L
                            var oldestKeyName = ""
                            var oldestSet: Set<String> = HashSet()
                            var oldest: String? = null
                            for ((entryKey, entryValue) in prefs.asMap()) {
                                if (entryValue is Set<*>) {
                                    for (candidate in entryValue as Set<String>) {
                                        // This keeps the lexicographically smallest string across
                                        // all set-valued preferences. Ties keep the first one
                                        // found.
                                        if (oldest != null && oldest.compareTo(candidate) <= 0) {
                                            continue
                                        }
                                        oldestKeyName = entryKey.name
                                        oldest = candidate
                                        oldestSet = entryValue
                                    }
                                }
                            }
                            val trimmed = HashSet(oldestSet)
                            oldest?.let { trimmed.remove(it) }
                            // If no set held any entry, oldestKeyName stays empty and an empty set
                            // is written under that name.
                            prefs[stringSetPreferencesKey(oldestKeyName)] = trimmed
                            count = currentCount - 1L
                            prefs[UsageStore.countKey] = count
                        }
                    }
                    val set = HashSet(prefs[key] ?: HashSet())
                    set.add(item)
                    prefs[key] = set
                    // This writes count + 1, which already includes any eviction done above.
                    prefs[UsageStore.countKey] = count + 1L
                    prefs[UsageStore.lastItemKey] = item
                }
                return null
            }
            16 -> {
                val animatable = captured0 as Animatable<Any?, AnimationVector>
                val endState = captured1 as AnimationState<Any?, AnimationVector>
                val block = captured2 as ((Animatable<Any?, AnimationVector>) -> Unit)?
                val clampingNeeded = captured3 as Ref.BooleanRef
                val scope = value as AnimationScope<Any?, AnimationVector>
                scope.updateState(animatable.internalState)
                val clamped = animatable.clampToBounds(scope.value)
                // When the value falls outside the bounds, it is pinned to the bound, the end
                // state is synced, and the animation is cancelled. The caller learns of this
                // through clampingNeeded.
                if (clamped != scope.value) {
                    animatable.internalState.value = clamped
                    endState.value = clamped
                    block?.invoke(animatable)
                    scope.cancelAnimation()
                    clampingNeeded.element = true
                } else {
                    block?.invoke(animatable)
                }
                return Unit
            }
            17 -> {
                val toolingOverride = captured2 as State<State<Long>?>
                val transition = captured0 as InfiniteTransition
                val durationScale = captured1 as Ref.FloatRef
                val scope = captured3 as CoroutineScope
                val frameTimeNanos = value as Long
                // A tooling override, when present, replaces the frame time used for play time.
                // The start time is still taken from the real frame time.
                val currentTimeNanos = toolingOverride.value?.value ?: frameTimeNanos
                val animations = transition._animations
                // A start time of Long.MIN_VALUE marks a transition that has not started yet. A
                // change in the ambient duration scale also restarts timing from this frame, so
                // play time never mixes two scales.
                if (transition.startTimeNanos == Long.MIN_VALUE ||
                    durationScale.element != scope.coroutineContext.durationScale
                ) {
                    transition.startTimeNanos = frameTimeNanos
                    animations.forEach { it.startOnTheNextFrame = true }
                    durationScale.element = scope.coroutineContext.durationScale
                }
                val scale = durationScale.element
                // A scale of zero means animations are disabled, so every child jumps to its
                // target value. Dividing by zero below is avoided because that branch is only
                // taken when the scale is non-zero.
                if (scale == 0f) {
                    animations.forEach {
                        it.value = it.animation.targetValue
                        it.startOnTheNextFrame = true
                    }
                } else {
                    // Play time is measured from the transition's start and divided by the
                    // duration scale. For example, 600ms elapsed at scale 2.0 gives 300ms of play
                    // time.
                    val playTimeNanos = ((currentTimeNanos - transition.startTimeNanos) / scale).toLong()
                    var allFinished = true
                    animations.forEach {
                        if (!it.isFinished) {
                            transition.refreshChildNeeded = false
                            if (it.startOnTheNextFrame) {
                                it.startOnTheNextFrame = false
                                // A child that is restarting records the current play time as its
                                // offset, so its own clock starts from zero on this frame.
                                it.playTimeNanosOffset = playTimeNanos
                            }
                            val playTime = playTimeNanos - it.playTimeNanosOffset
                            it.value = it.animation.getValueFromNanos(playTime)
                            it.isFinished = it.animation.isFinishedFromNanos(playTime)
                        }
                        if (!it.isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition stays running while at least one child is unfinished.
                    // Children that are already finished are skipped but still count toward this
                    // check.
                    transition.isRunning = !allFinished
                }
                return Unit
            }
            else -> {
                val previousValue = captured0 as Ref.FloatRef
                val scroller = captured1 as ScrollDispatcher
                val scrollScope = captured2 as ScrollScope
                val shouldCancel = captured3 as (Float) -> Boolean
                val scope = value as AnimationScope<Float, *>
                val delta = scope.value - previousValue.element
                // Changes smaller than half a pixel are not scrolled, so previousValue keeps
                // accumulating until the difference reaches that threshold.
                if (!(abs(delta) < 0.5f)) {
                    // If the scroller consumed less than the requested delta by 0.5 or more, the
                    // content hit an edge. The animation stops without updating previousValue.
                    if (!(abs(delta - scroller.scrollBy(scrollScope, delta)) < 0.5f)) {
                        scope.cancelAnimation()
                        return Unit
                    }
                    previousValue.element += delta
                }
                // The caller decides when to stop, based on the total distance applied so far.
                if (shouldCancel(previousValue.element)) {
                    scope.cancelAnimation()
                }
                return Unit
            }
*/
