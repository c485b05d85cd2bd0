package app.ui.compose

import com.google.android.gms.internal.measurement.ColorResources
import com.google.android.gms.internal.measurement.StringResources
import com.pelnelor.lulaprovider.R
import common.DimensionResources
import common.EmptyMapping
import composecalls.ComposableCalls
import content.ContentRenderer
import factories.ModifierFactory
import androidx.compose.ui.text.font.FontFamily.Resolver as FontFamilyResolver
import font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import foundation.FoundationLocals
import foundation.FoundationNodeState
import androidx.compose.ui.geometry.Offset
import handlers.ErrorCallback
import handlers.PlacementLambda
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import app.compose.runtime.ComposableLambda
import layout.BoxPolicies
import layout.PaddingModifiers
import androidx.compose.foundation.layout.PaddingValues
import app.compose.wrap.SizeModifiers
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import material.TypographyLocals
import measure.LayoutModifiers
import androidx.compose.ui.layout.Measurable
import measure.MeasureScope
import model.ContentItem
import app.model.Session
import node.UiNodeSetters
import platform.CompositionLocals
import androidx.compose.ui.input.pointer.PointerInputChange
import ranges.Ranges
import app.compose.state.ComposerImpl
import androidx.compose.runtime.MutableState
import runtime.RuntimeFunctions
import runtime.SlotMarkers
import androidx.compose.runtime.State
import selection.SelectionManager
import selection.SizeLambda
import selection.TextFieldSelectionManager
import app.jobsummary.JobSummaryKt
import text.TextFunctions
import text.TextStyle
import textfield.HandleState
import textfield.TextFieldLambda
import textfield.TextFieldSizeCache
import textfield.TextFieldSizes
import textinput.TextFieldNode
import theme.AppTextStyles
import ui.Alignments
import ui.EmptyModifier
import androidx.compose.ui.Modifier
import ui.ModifierFunctions
import unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import viewmodel.QuoteScoreViewModel

/**
 * Shared implementation of several three-argument lambdas; [kind] selects the body
 * and [captured] holds the value the lambda closes over.
 */
class ComposableLambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The third argument is accepted and ignored, so callers that pass one get the same dispatcher
     * as the two-argument form.
     */
    constructor(kind: Int, captured: Any?, extra: Any?) : this(kind, captured)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Sentinel the composer returns for a slot that has never been written; every remembered
        // value below is compared against it by identity.
        val empty = SlotMarkers.empty
        return when (kind) {
            0 -> {
                // Clearing the owner field before unlock means the unlock call is made without an
                // owner, so it does not check who holds the lock.
                val mutex = captured as MutexImpl
                MutexImpl.ownerUpdater.set(mutex, null)
                mutex.unlock(null)
                Unit
            }
            1 -> {
                val semaphore = captured as SemaphoreImpl
                semaphore.release()
                Unit
            }
            2 -> {
                val item = captured as ContentItem
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                // Bit 0 of changed forces execution; the body is skipped only when the remaining
                // bits report no change (0x11 masked equals 16).
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Box node that fills the width and hosts the item content
                    val modifier = SizeModifiers.fillMaxWidth(EmptyModifier, 1.0f)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.topStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierFunctions.materialize(composer, modifier)
                    val factory = UiNodeSetters.constructor
                    // The node must be created or reused before any setter runs, since each setter
                    // applies to the node just opened.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
                    RuntimeFunctions.set(composer, UiNodeSetters.setCompositionLocals, localMap)
                    RuntimeFunctions.setCompositeKeyHash(composer, keyHash, UiNodeSetters.setCompositeKeyHash)
                    RuntimeFunctions.reconcile(composer, UiNodeSetters.applyOnDeactivatedNodeAssertion)
                    RuntimeFunctions.set(composer, UiNodeSetters.setModifier, materialized)
                    ContentRenderer.render(item.content, composer, 0)
                    // Closes the reusable node opened above; ContentRenderer must run before this
                    // so the item content becomes a child of the Box.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val text: State = captured as MutableState
                val innerTextField = p1 as Function2<*, *, *>
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // When the caller gave no change bits for innerTextField (bits 1-2 are zero), they
                // are computed here: 4 if the instance changed, 2 if it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(innerTextField)) 4 else 2
                }
                // Same skip test as kind 2, widened to mask 0x13 so the parameter bits just
                // computed take part.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Box node around the text field, with a hint while the text is empty
                    val modifier = SizeModifiers.fillMaxWidth(EmptyModifier, 1.0f)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.centerStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ModifierFunctions.materialize(composer, modifier)
                    val factory = UiNodeSetters.constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeFunctions.set(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
                    RuntimeFunctions.set(composer, UiNodeSetters.setCompositionLocals, localMap)
                    RuntimeFunctions.setCompositeKeyHash(composer, keyHash, UiNodeSetters.setCompositeKeyHash)
                    RuntimeFunctions.reconcile(composer, UiNodeSetters.applyOnDeactivatedNodeAssertion)
                    RuntimeFunctions.set(composer, UiNodeSetters.setModifier, materialized)
                    // The hint appears only while the text is empty; both branches open a replace
                    // group with a distinct key so the composer can swap them cleanly.
                    if ((text.value as CharSequence).length == 0) {
                        composer.startReplaceGroup(601579077)
                        TextKt.Text(
                            StringResources.stringResource(composer, R.string.type_message),
                            EmptyModifier,
                            ColorResources.colorResource(composer, R.color.color_667085),
                            0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            AppTextStyles.fromTypography(
                                composer.consume(TypographyLocals.localTypography) as Typography,
                                composer
                            ),
                            composer, 48, 0, 131064
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(601855442)
                        composer.end(false)
                    }
                    // Only the parameter bits (0xe) are forwarded, so innerTextField is drawn
                    // inside the Box after the hint and on top of it.
                    ComposableCalls.invokeInNode(changed and 0xe, innerTextField, composer, true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val label = captured as String
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val content = captured as ComposableLambda
                val padding = p1 as PaddingValues
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // Change bits for padding are derived here when the caller left them unset, so
                // content can skip when padding is unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    content.invoke(padding, composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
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
            10 -> {
                val hideHeader = captured as Ref.BooleanRef
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The empty branch still opens its own replace group, so toggling hideHeader
                    // swaps the groups instead of misaligning slots.
                    if (!hideHeader.element) {
                        composer.startReplaceGroup(1481223329)
                        JobSummaryKt.Header(composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1481291560)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val viewModel = captured as QuoteScoreViewModel
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val topPadding = DimensionResources.dimensionResource(composer, R.dimen.lg)
                    val modifier = PaddingModifiers.padding(EmptyModifier, 0.0f, topPadding, 0.0f, 0.0f, 13)
                    val iterator = viewModel.sessions.iterator()
                    var total = 0
                    while (iterator.hasNext()) {
                        val session = iterator.next() as Session
                        val value = session.prediction?.value
                        // A session whose prediction is null, or whose prediction value is null,
                        // adds 0 but still counts in the divisor.
                        total += value?.toInt() ?: 0
                    }
                    // Average over all sessions, 0 when there are none
                    val average = if (viewModel.sessions.isEmpty()) 0 else total / viewModel.sessions.size
                    JobSummaryKt.PercentageRow(
                        StringResources.stringResource(composer, R.string.chance_of_being_approved),
                        modifier,
                        composer,
                        average,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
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
            else -> {
                // Any other kind is treated as a pointer handler: the change position is wrapped
                // as an Offset and passed to the captured callback.
                val onOffset = captured as (Any?) -> Any?
                val change = p2 as PointerInputChange
                val position = change.position
                onOffset.invoke(Offset(position))
                Unit
            }
        }
    }
}
