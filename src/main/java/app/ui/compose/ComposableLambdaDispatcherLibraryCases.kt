package app.ui.compose

// Library-only kinds cut unchanged from ComposableLambdaDispatcher.kt; kept out of the build (left-out.txt).
// Kinds 0 and 8 repeat kotlinx.coroutines' Mutex unlock and cancellation handlers; kinds 6 and 7
// repeat Compose foundation's text field minimum-size modifier, kind 9 its setSelection semantics
// action, kind 12 its remembered node state and kinds 13 and 14 its selection handle (magnifier)
// modifiers. The served libraries do this themselves.

import androidx.compose.ui.text.font.FontFamily.Resolver as FontFamilyResolver
import font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import foundation.FoundationLocals
import foundation.FoundationNodeState
import handlers.ErrorCallback
import handlers.PlacementLambda
import androidx.compose.ui.text.input.TextFieldValue
import measure.LayoutModifiers
import androidx.compose.ui.layout.Measurable
import measure.MeasureScope
import platform.CompositionLocals
import ranges.Ranges
import selection.SelectionManager
import selection.SizeLambda
import selection.TextFieldSelectionManager
import text.TextFunctions
import text.TextStyle
import textfield.HandleState
import textfield.TextFieldLambda
import textfield.TextFieldSizeCache
import textfield.TextFieldSizes
import textinput.TextFieldNode
import unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import common.EmptyMapping
import factories.ModifierFactory
import kotlin.math.max
import kotlin.math.min

            0 -> {
                // Clearing the owner field before unlock means the unlock call is made without an
                // owner, so it does not check who holds the lock.
                val mutex = captured as MutexImpl
                MutexImpl.ownerUpdater.set(mutex, null)
                mutex.unlock(null)
                Unit
            }

            6 -> {
                val style = captured as TextStyle
                val composer = p2 as ComposerImpl
                // The remembered slots below are read in a fixed order: style, typeface, cache,
                // measure lambda. Reordering them would hand each slot the wrong value.
                composer.startReplaceGroup(1582736677)
                val density = composer.consume(CompositionLocals.localDensity) as Density
                val fontFamilyResolver = composer.consume(CompositionLocals.localFontFamilyResolver) as FontFamilyResolver
                val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection) as LayoutDirection
                // The resolved style depends on layout direction as well as the style, so a change
                // in either one recomputes it.
                val styleChanged = composer.changed(style) or composer.changed(layoutDirection.ordinal)
                var rememberedStyle = composer.rememberedValue()
                if (styleChanged || rememberedStyle === empty) {
                    rememberedStyle = TextFunctions.resolveDefaults(style, layoutDirection)
                    composer.updateRememberedValue(rememberedStyle)
                }
                val resolvedStyle = rememberedStyle as TextStyle
                val fontChanged = composer.changed(fontFamilyResolver) or composer.changed(resolvedStyle)
                var rememberedTypeface = composer.rememberedValue()
                if (fontChanged || rememberedTypeface === empty) {
                    val spanStyle = resolvedStyle.spanStyle
                    val fontFamily = spanStyle.fontFamily
                    val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
                    // A missing font style falls back to 0; a missing synthesis falls back to
                    // 65535, with every bit set.
                    val fontStyle = spanStyle.fontStyle?.value ?: 0
                    val fontSynthesis = spanStyle.fontSynthesis?.value ?: 65535
                    rememberedTypeface = (fontFamilyResolver as FontFamilyResolverImpl)
                        .resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composer.updateRememberedValue(rememberedTypeface)
                }
                val typeface = rememberedTypeface as State
                var rememberedCache = composer.rememberedValue()
                // The cache is built only once; the comparison below refreshes its fields in
                // place, so the same instance is kept across recompositions.
                if (rememberedCache === empty) {
                    val typefaceValue = typeface.value
                    val newCache = TextFieldSizeCache()
                    rememberedCache = newCache
                    newCache.layoutDirection = layoutDirection
                    newCache.density = density
                    newCache.fontFamilyResolver = fontFamilyResolver
                    newCache.style = style
                    newCache.typeface = typefaceValue
                    newCache.minSize = TextFieldSizes.computeSizeForDefaultText(style, density, fontFamilyResolver)
                    composer.updateRememberedValue(rememberedCache)
                }
                val cache = rememberedCache as TextFieldSizeCache
                val typefaceValue = typeface.value
                // Layout direction is compared by identity because it is an enum; the minimum size
                // is recomputed only when an input really differs.
                if (layoutDirection !== cache.layoutDirection || density != cache.density ||
                    fontFamilyResolver != cache.fontFamilyResolver || resolvedStyle != cache.style ||
                    typefaceValue != cache.typeface
                ) {
                    cache.layoutDirection = layoutDirection
                    cache.density = density
                    cache.fontFamilyResolver = fontFamilyResolver
                    cache.style = resolvedStyle
                    cache.typeface = typefaceValue
                    cache.minSize = TextFieldSizes.computeSizeForDefaultText(resolvedStyle, density, fontFamilyResolver)
                }
                // Because the cache instance stays stable, the measure lambda is normally
                // remembered once and reads the cache's current minSize each time it measures.
                val cacheChanged = composer.changedInstance(cache)
                var measure = composer.rememberedValue()
                if (cacheChanged || measure === empty) {
                    measure = ComposableLambdaDispatcher(7, cache)
                    composer.updateRememberedValue(measure)
                }
                val result = LayoutModifiers.layout(EmptyModifier, measure as (Any?, Any?, Any?) -> Any?)
                composer.end(false)
                result
            }

            7 -> {
                val cache = captured as TextFieldSizeCache
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                val minSize = cache.minSize
                // Constraints and minSize are packed longs. In minSize the width is in the high 32
                // bits and the height in the low 32; for example 0x0000006400000030 gives width
                // 100 and height 48.
                val value = constraints.value
                val minWidth = Constraints.minWidth(value)
                val packed = constraints.value
                // Measure with the remembered minimum size kept inside the incoming bounds
                val placeable = measurable.measure(
                    Constraints.copy(
                        value,
                        Ranges.coerceIn((minSize shr 32).toInt(), minWidth, Constraints.maxWidth(packed)),
                        0,
                        Ranges.coerceIn(
                            (minSize and 0xffffffffL).toInt(),
                            Constraints.minHeight(packed),
                            Constraints.maxHeight(packed)
                        ),
                        0,
                        10
                    )
                )
                val width = placeable.width
                val height = placeable.height
                scope.layout(width, height, EmptyMapping.INSTANCE, PlacementLambda(placeable, 9))
            }

            8 -> {
                val callback = captured as ErrorCallback
                callback.invoke(p1 as Throwable?)
                Unit
            }

            9 -> {
                val node = captured as TextFieldNode
                // Offsets that are not relative to the original text are mapped back through
                // offsetMapping before they are compared with the stored selection.
                var start = p1 as Int
                var end = p2 as Int
                val relativeToOriginal = p3 as Boolean
                if (!relativeToOriginal) {
                    start = node.offsetMapping.originalOffset(start)
                }
                if (!relativeToOriginal) {
                    end = node.offsetMapping.originalOffset(end)
                }
                var handled = true
                if (node.enabled) {
                    val selection = node.value.selection
                    // The selection is packed with start in the high 32 bits and end in the low
                    // 32; a request equal to the current selection reports false.
                    if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
                        // Both offsets must lie within [0, text length]. Out-of-range input hides
                        // the toolbar and handles and reports false.
                        if (min(start, end) >= 0 && max(start, end) <= node.value.annotatedString.text.length) {
                            // Only a non-empty range that arrives in transformed offsets enters
                            // selection mode; a collapsed or original-offset range hides the
                            // toolbar instead.
                            if (!relativeToOriginal && start != end) {
                                node.selectionManager.enterSelectionMode(true)
                            } else {
                                val manager: TextFieldSelectionManager = node.selectionManager
                                manager.showFloatingToolbar(false)
                                manager.setHandleState(HandleState.None)
                            }
                            val onValueChange = node.state.onValueChange
                            val text = node.value.annotatedString
                            val range = TextFunctions.textRange(start, end)
                            // The new selection goes to onValueChange and is not written to
                            // node.value directly; the composition being null clears any composing
                            // region.
                            onValueChange.invoke(TextFieldValue(text, range, null))
                        } else {
                            val manager: TextFieldSelectionManager = node.selectionManager
                            manager.showFloatingToolbar(false)
                            manager.setHandleState(HandleState.None)
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }

            12 -> {
                val composer = p2 as ComposerImpl
                composer.startReplaceGroup(-353972293)
                // An empty inner group is opened and closed at once. It keeps the slot layout
                // fixed before the remembered state is read.
                composer.startReplaceGroup(1257603829)
                composer.end(false)
                val keyChanged = composer.changed(FoundationLocals.key)
                var state = composer.rememberedValue()
                // A new FoundationNodeState is created whenever FoundationLocals.key changes,
                // which drops the old state.
                if (keyChanged || state === empty) {
                    state = FoundationNodeState()
                    composer.updateRememberedValue(state)
                }
                val result = state as FoundationNodeState
                composer.end(false)
                result
            }

            13 -> {
                val manager = captured as SelectionManager
                val modifier = p1 as Modifier
                val composer = p2 as ComposerImpl
                composer.startReplaceGroup(-1914520728)
                val density = composer.consume(CompositionLocals.localDensity) as Density
                var rememberedSize = composer.rememberedValue()
                if (rememberedSize === empty) {
                    // Starts at size zero; the size callback fills it in after measurement, and
                    // the position lambda reads it.
                    rememberedSize = RuntimeFunctions.mutableStateOf(IntSize(0L))
                    composer.updateRememberedValue(rememberedSize)
                }
                val size = rememberedSize as MutableState
                val managerChanged = composer.changedInstance(manager)
                var onPosition = composer.rememberedValue()
                if (managerChanged || onPosition === empty) {
                    onPosition = TextFieldLambda(20, manager, size)
                    composer.updateRememberedValue(onPosition)
                }
                val positionBlock = onPosition as () -> Any?
                val densityChanged = composer.changed(density)
                var onSize = composer.rememberedValue()
                if (densityChanged || onSize === empty) {
                    onSize = SizeLambda(density, size, 0)
                    composer.updateRememberedValue(onSize)
                }
                val sizeBlock = onSize as (Any?) -> Any?
                val result = ModifierFunctions.then(modifier, ModifierFactory(9, positionBlock, sizeBlock))
                composer.end(false)
                result
            }

            14 -> {
                val manager = captured as TextFieldSelectionManager
                val modifier = p1 as Modifier
                val composer = p2 as ComposerImpl
                composer.startReplaceGroup(1980580247)
                val density = composer.consume(CompositionLocals.localDensity) as Density
                var rememberedSize = composer.rememberedValue()
                if (rememberedSize === empty) {
                    rememberedSize = RuntimeFunctions.mutableStateOf(IntSize(0L))
                    composer.updateRememberedValue(rememberedSize)
                }
                val size = rememberedSize as MutableState
                val managerChanged = composer.changedInstance(manager)
                var onPosition = composer.rememberedValue()
                if (managerChanged || onPosition === empty) {
                    onPosition = TextFieldLambda(22, manager, size)
                    composer.updateRememberedValue(onPosition)
                }
                val positionBlock = onPosition as () -> Any?
                val densityChanged = composer.changed(density)
                var onSize = composer.rememberedValue()
                if (densityChanged || onSize === empty) {
                    onSize = SizeLambda(density, size, 2)
                    composer.updateRememberedValue(onSize)
                }
                val sizeBlock = onSize as (Any?) -> Any?
                val result = ModifierFunctions.then(modifier, ModifierFactory(9, positionBlock, sizeBlock))
                composer.end(false)
                result
            }
