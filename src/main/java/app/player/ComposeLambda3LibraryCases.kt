package app.player

// Library-only cases cut unchanged from ComposeLambda3.kt; kept out of the build (left-out.txt).
// Case 1 repeats Compose foundation's pager snap-position choice (fling threshold, half-page
// rule); case 3 repeats Compose ui-text's Android typeface span resolution; case 4 repeats a
// foundation pointer-input gesture modifier (coroutine scope, gesture state, reset effect);
// case 8 repeats a foundation/Material slot builder that is cleared, refilled and rendered on each
// pass; the else body repeats foundation's animated magnifier position (derived target,
// Animatable, launched effect). The served Compose libraries do these.

/*
import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.animatable.ComposeLambda8
import app.callbacks.StateValueLambda
import app.common.DisposeLambda
import app.common.TypefaceResultHolder
import app.compose.builder.ComposeBuilder
import app.compose.builder.ContentSlot
import app.compose.state.ValueState
import androidx.compose.ui.Modifier as ComposeModifier
import app.coroutines.LaunchScope
import app.effect.ComposeLambda9
import app.fling.FlingThresholds
import app.font.FontResolver
import app.font.FontResult
import app.font.FontWeightSpec
import androidx.compose.ui.geometry.Offset as Estimate
import app.gestures.ComposeLambda4
import app.input.InputKey
import app.input.pointer.PointerInputModifiers
import app.lambda.ComposeFunction2
import app.layout.Material
import app.list.ParagraphHolder
import androidx.compose.ui.unit.LayoutDirection as Direction
import app.motion.ComposeLambda7
import app.pager.PageDefaults
import app.pager.PageState
import app.pagermath.PageMath
import app.paragraph.ParagraphState
import androidx.compose.foundation.gestures.Orientation as ScrollAxis
import app.text.span.TypefaceSpanLocal
import app.textstyle.TextStyleSpan

            1 -> {
                val pageState = capture1 as PageState
                val direction = capture2 as Direction
                val velocity = p1 as Float
                var lowerBound = p2 as Float
                val upperBound = p3 as Float
                var forward = PageMath.isForward(pageState, velocity)
                // horizontal pages outside left-to-right layouts run the other way
                if (pageState.layoutInfo.orientation != ScrollAxis.Vertical && direction != Direction.Ltr) {
                    forward = !forward
                }
                val pageSize = pageState.layoutInfo.pageSize
                // Guards the division while the page size is still 0. For example, a scroll offset
                // of 250 with a page size of 100 gives 2.5 pages.
                val offset = if (pageSize == 0) 0.0f else PageMath.scrollOffset(pageState) / pageSize
                // Keeps only the part past a whole page, keeping the offset's sign because toInt
                // truncates toward zero: 2.5 gives 0.5 and -1.3 gives -0.3.
                val fraction = offset - offset.toInt()
                val density = pageState.density
                // 0: below the fling threshold, 1: positive velocity, 2: negative velocity
                val flingDirection = if (!(Math.abs(velocity) < density.toPx(FlingThresholds.minVelocity))) {
                    if (velocity > 0.0f) 1 else 2
                } else {
                    0
                }
                when (flingDirection) {
                    0 -> if (
                        if (Math.abs(fraction) > 0.5f) {
                            forward
                        } else if (Math.abs(offset) >= Math.abs(Math.min(pageState.density.toPx(PageDefaults.snapDistance), pageState.pageSpan / 2.0f) / pageState.pageSpan)) {
                            !forward
                        } else {
                            // With no fling and little movement, this keeps whichever bound is
                            // nearer zero. On a tie it takes the upper bound.
                            !(Math.abs(lowerBound) < Math.abs(upperBound))
                        }
                    ) {
                        lowerBound = upperBound
                    }
                    1 -> lowerBound = upperBound
                    // A negative-velocity fling keeps the lower bound as passed in.
                    2 -> {}
                    else -> lowerBound = 0.0f
                }
                // Returns the chosen target bound, either the lower or the upper one.
                lowerBound
            }

            3 -> {
                val spannable = capture1 as Spannable
                val holder = capture2 as ParagraphHolder
                val span = p1 as TextStyleSpan
                val start = p2 as Int
                val end = p3 as Int
                val family = span.fontFamily
                val weight = span.fontWeight ?: FontWeightSpec.defaultWeight
                // An unset style falls back to 0 and an unset synthesis to 0xFFFF before
                // resolving.
                val fontStyle = span.fontStyle?.value ?: 0
                val fontSynthesis = span.fontSynthesis?.value ?: 0x0000FFFF
                val paragraph = holder.paragraph as ParagraphState
                // The resolved value must be a Typeface, or the cast below throws.
                val frameworkFont = (paragraph.fontResolver as FontResolver).resolve(family, weight, fontStyle, fontSynthesis)
                // A result that is not already a FontResult is wrapped together with the
                // paragraph's previous typeface state and stored back on the paragraph before its
                // value is read.
                val frameworkTypeface = if (frameworkFont !is FontResult) {
                    val result = TypefaceResultHolder(frameworkFont, paragraph.typefaceState)
                    paragraph.typefaceState = result
                    result.value as Typeface
                } else {
                    frameworkFont.value as Typeface
                }
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                // take this typeface.
                spannable.setSpan(TypefaceSpanLocal(1, frameworkTypeface), start, end, 33)
                Unit
            }

            4 -> {
                val onUpdate = capture1 as ValueCallback
                val inputKey = capture2 as InputKey
                val modifier = p1 as ComposeModifier?
                val composer = p2 as Composer
                p3 as Int
                val composerImpl = composer as ComposerImpl
                // This replace group must be closed by the endGroup(false) below on every path, or
                // the composer's group stack goes out of step.
                composerImpl.startReplaceGroup(-102778667)
                var scope = composerImpl.rememberedValue()
                // The coroutine scope and gesture state are created only on the first composition
                // and reused after that.
                if (scope === ComposeUtils.presets) {
                    scope = ComposeRuntime.rememberCoroutineScope(composerImpl)
                    composerImpl.updateRememberedValue(scope)
                }
                val coroutineScope = scope as LaunchScope
                var state = composerImpl.rememberedValue()
                if (state === ComposeUtils.presets) {
                    state = ComposeRuntime.stateOf(null)
                    composerImpl.updateRememberedValue(state)
                }
                val gestureState = state as FlowTarget
                // Wrapping onUpdate lets the handler read the newest callback without the gesture
                // state being recreated.
                val latestOnUpdate = ComposeRuntime.rememberUpdatedState(onUpdate, composerImpl)
                val keyChanged = composerImpl.changed(inputKey)
                var resetEffect = composerImpl.rememberedValue()
                if (keyChanged || resetEffect === ComposeUtils.presets) {
                    // The reset effect is rebuilt and rerun only when the input key changes.
                    resetEffect = DisposeLambda(15, gestureState, inputKey)
                    composerImpl.updateRememberedValue(resetEffect)
                }
                ComposeRuntime.disposableEffect(inputKey, resetEffect as ValueCallback, composerImpl)
                // Uses a non-short-circuit or, so every changed() call runs and each slot stays in
                // step.
                val inputsChanged = composerImpl.changedInstance(coroutineScope) or composerImpl.changed(inputKey) or composerImpl.changed(latestOnUpdate)
                var handler = composerImpl.rememberedValue()
                if (inputsChanged || handler === ComposeUtils.presets) {
                    handler = ComposeLambda4(coroutineScope, gestureState, inputKey, latestOnUpdate)
                    composerImpl.updateRememberedValue(handler)
                }
                // The pointer input restarts when the input key changes.
                val pointerInput = PointerInputModifiers.pointerInput(Alignment.base, inputKey, handler as PointerInputEventHandler)
                composerImpl.endGroup(false)
                pointerInput
            }

            8 -> {
                val content = capture1 as ValueCallback
                val slot = capture2 as ContentSlot
                val scope = p1 as Material?
                val composer = p2 as Composer
                val changed = p3 as Int
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var remembered = composerImpl.rememberedValue()
                    if (remembered === ComposeUtils.presets) {
                        remembered = ComposeBuilder()
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val spans = remembered as ComposeBuilder
                    // The builder is reused across recompositions. Clearing it first stops entries
                    // from building up on every pass.
                    spans.entries.clear()
                    content.invoke(spans)
                    // Rendering must come after content has refilled the builder.
                    spans.render(slot, composerImpl, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }

                val targetProvider = capture1 as ActionCallback<*>
                val modifierFactory = capture2 as ValueCallback
                val modifier = p1 as ComposeModifier?
                val composer = p2 as Composer
                p3 as Int
                val composerImpl = composer as ComposerImpl
                // Paired with the endGroup(false) at the end of this branch.
                composerImpl.startReplaceGroup(759876635)
                var derived = composerImpl.rememberedValue()
                if (derived === ComposeUtils.presets) {
                    derived = ComposeRuntime.derivedStateOf(targetProvider)
                    composerImpl.updateRememberedValue(derived)
                }
                val targetState = derived as ValueState
                var remembered = composerImpl.rememberedValue()
                if (remembered === ComposeUtils.presets) {
                    // The animation starts at the derived target's value as read once at creation.
                    // Later targets reach it through the launched effect.
                    val initial = (targetState.value as Estimate).packedValue
                    remembered = ComposeLambda8(Estimate(initial), ComposeLambda7.converter, Estimate(ComposeLambda7.threshold), 8)
                    composerImpl.updateRememberedValue(remembered)
                }
                val animation = remembered as ComposeLambda8
                val animationChanged = composerImpl.changedInstance(animation)
                var effect = composerImpl.rememberedValue()
                if (animationChanged || effect === ComposeUtils.presets) {
                    val block = ComposeLambda9(targetState, animation, null, 13, false)
                    composerImpl.updateRememberedValue(block)
                    effect = block
                }
                // Keyed on Unit, so the effect launches once and is not restarted on
                // recomposition.
                ComposeRuntime.launchedEffect(composerImpl, effect as ComposeFunction2, Unit)
                val animationState = animation.animationState
                val stateChanged = composerImpl.changed(animationState)
                var reader = composerImpl.rememberedValue()
                if (stateChanged || reader === ComposeUtils.presets) {
                    reader = StateValueLambda(animationState, 3)
                    composerImpl.updateRememberedValue(reader)
                }
                // The factory gets a reader of the animation state rather than a snapshot value,
                // so it can read the value later.
                val result = modifierFactory.invoke(reader as ActionCallback<*>) as ComposeModifier
                composerImpl.endGroup(false)
                result
*/
