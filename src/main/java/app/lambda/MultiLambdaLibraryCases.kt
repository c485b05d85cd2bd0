package app.lambda

// Library-only parts cut unchanged from MultiLambda.kt; kept out of the build (left-out.txt).
// Kind 0 repeats Compose runtime's SaveableStateRegistry restore; kinds 1 and 2 Compose ui-text's
// font-list typeface resolution and typeface request cache; kinds 6 and 18 Compose ui/foundation
// placement blocks (motion frame of reference, text inline-content placement); kind 7 Intercom's
// survey choice callback; kind 9 a Material drawer/sheet close-when-open callback (no app Job has an
// open flag); kind 10 foundation's ClickableText annotation lookup (internal annotations/intersect);
// kind 11 an Intercom conversation-click callback; kind 12 BasicTextField's value-change guard;
// kind 13 a hover/focus indication brush draw; kind 14 BasicText's inline-content measure policy
// placement (its only creator, app/dispatch5/MeasurePolicyWrapper.java, repeats that policy);
// kind 15 foundation clickable's press-interaction dispose (see DisposableActionLibraryCases); kinds
// 16 and 17 foundation's TextLinkScope link styling and link clip shape (with the constructor that
// builds kind 16); kind 19 a Kotlin SDK's parameter-builder callback that writes a channel name;
// kind 27 kotlinx-coroutines-android's HandlerContext cancel
// (removeCallbacks on cancellation); kind 28 and the else body an overlay host's entry
// registration and its undispatched show launch. The served libraries do these.

/*
import android.graphics.Typeface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.StringAnnotation
import androidx.compose.ui.text.intersect
import androidx.compose.ui.unit.IntOffset
import app.dispatch.Frame
import app.flow.FlowSource
import app.fontcache.TypefaceRequestCache
import app.fonts.AsyncFontListLoader
import app.fonts.AsyncTypeface
import app.fonts.CacheKey
import app.fonts.CachedTypeface
import app.fonts.DefaultFontFamily
import app.fonts.Font
import app.fonts.FontEntryState
import app.fonts.FontListFamily
import app.fonts.FontLoader
import app.fonts.FontRequest
import app.fonts.FontWeight
import app.fonts.GenericFontFamily
import app.fonts.ImmutableTypeface
import app.input.EditorValue
import app.availability.model.Job
import app.lambdas.AnnotationStyleLambda
import app.lambdas.DisposeCallbackLambda
import app.launchers.ScopeSuspendTask
import app.overlay.EmptyDisposableResult
import app.overlay.OverlayEntry
import app.overlay.OverlayHost
import app.overlay.OverlayState
import app.params.ParamsBuilder
import app.placement.PlaceChildrenLambda
import app.pusher.PusherHandle
import app.registry.ConfigHolder
import app.registry.Registry
import app.screens.LoadFontsBlock
import app.dispatch3.DispatchTask
import app.support.RepeatingTask
import app.support.TypefaceSynthesis
import app.compose.state.ApiStateHolder
import app.textlinks.LinkState
import app.textlinks.PathShape
import app.dispatch5.StateHolder
import app.textlinks.StyleAnnotatorScope
import app.textlinks.TextLayoutHelpers
import app.textlinks.TextLinkScope
import app.typefaces.PlatformTypefaces
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.choice.onChoiceSelected
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
    /**
     * linkScope is dropped; kind 16 reads only the range and the link state, in that order of
     * first and second.
     */
    constructor(linkScope: TextLinkScope?, range: AnnotatedString.Range<*>?, linkState: LinkState?) :
        this(16, range, linkState)

            0 -> {
                val config = this.first as ConfigHolder
                val registry = this.second as Registry
                val restored = p1 as Map<*, *>
                return RestoredRegistry(config, restored, registry)
            }
            1 -> {
                val resolver = this.first as FontLoader
                val request = this.second as FontRequest
                val onAsyncCompletion = p1 as (Any?) -> Any?
                val listAdapter = resolver.listAdapter
                val fontLoader = resolver.platformFontLoader
                val createDefaultTypeface = resolver.createDefaultTypeface
                val fontFamily = request.fontFamily
                var result: Any?
                if (fontFamily !is FontListFamily) {
                    result = null
                } else {
                    var fonts: List<Font> = fontFamily.fonts
                    val fontWeight = request.fontWeight
                    val fontStyle = request.fontStyle
                    var matched = ArrayList<Font>(fonts.size)
                    for (index in 0 until fonts.size) {
                        val font = fonts[index]
                        // Only fonts whose weight equals the requested weight pass, and only when
                        // the requested style is 0; a nonzero style leaves this list empty and
                        // sends every request into the nearest-weight search below.
                        if (font.weight == fontWeight && fontStyle == 0) {
                            matched.add(font)
                        }
                    }
                    if (matched.isEmpty()) {
                        val sameStyle = ArrayList<Font>(fonts.size)
                        for (index in 0 until fonts.size) {
                            val font = fonts[index]
                            // The test reads the requested style, not the font's, so for style 0
                            // every font is kept and for any other style none are; the nonzero
                            // case then keeps the full list because sameStyle stays empty.
                            if (fontStyle == 0) {
                                sameStyle.add(font)
                            }
                        }
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        val weight = fontWeight.weight
                        // Below W400, the nearest lighter weight wins and the nearest heavier one
                        // is used only when nothing is lighter. Example: asking for 300 with fonts
                        // at 200 and 500 picks 200.
                        if (fontWeight.compareTo(FontWeight.W400) < 0) {
                            // Light weights: closest lighter font first, else the closest heavier one
                            var below: FontWeight? = null
                            var above: FontWeight? = null
                            for (index in 0 until fonts.size) {
                                val candidate = fonts[index].weight
                                val candidateWeight = candidate.weight
                                if (candidateWeight.compareTo(weight) < 0) {
                                    if (below == null || candidateWeight.compareTo(below.weight) > 0) {
                                        below = candidate
                                    }
                                } else {
                                    // Reached only when the candidate is not below the target, so
                                    // this holds only on an exact weight match; that match is
                                    // taken at once and ends the search.
                                    if (candidateWeight.compareTo(weight) <= 0) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || candidateWeight.compareTo(above.weight) < 0) {
                                        above = candidate
                                    }
                                }
                            }
                            // No lighter candidate exists, so the closest heavier one is used; if
                            // fonts is empty both stay null and matched stays empty.
                            if (below == null) {
                                below = above
                            }
                            matched = ArrayList(fonts.size)
                            for (index in 0 until fonts.size) {
                                val font = fonts[index]
                                if (font.weight == below) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val maxWeight = FontWeight.W500
                            // Above W500 the preference flips: the nearest heavier weight wins and
                            // the nearest lighter one is only a fallback. Example: asking for 700
                            // with fonts at 600 and 800 picks 800.
                            if (fontWeight.compareTo(maxWeight) > 0) {
                                // Heavy weights: closest heavier font first, else the closest lighter one
                                var below: FontWeight? = null
                                var above: FontWeight? = null
                                for (index in 0 until fonts.size) {
                                    val candidate = fonts[index].weight
                                    val candidateWeight = candidate.weight
                                    if (candidateWeight.compareTo(weight) < 0) {
                                        if (below == null || candidateWeight.compareTo(below.weight) > 0) {
                                            below = candidate
                                        }
                                    } else {
                                        if (candidateWeight.compareTo(weight) <= 0) {
                                            below = candidate
                                            above = below
                                            break
                                        }
                                        if (above == null || candidateWeight.compareTo(above.weight) < 0) {
                                            above = candidate
                                        }
                                    }
                                }
                                // A heavier match overrides the lighter one; an exact match set
                                // both to the same value, so it is kept either way.
                                if (above != null) {
                                    below = above
                                }
                                matched = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if (font.weight == below) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                // Middle weights: search up to W500 first, then from W500 upwards
                                var below: FontWeight? = null
                                var above: FontWeight? = null
                                for (index in 0 until fonts.size) {
                                    val candidate = fonts[index].weight
                                    // Weights W400 and W500 first look only at fonts up to W500,
                                    // preferring the nearest heavier one within that bound.
                                    // Example: asking for 400 with fonts at 300, 500 and 700 picks
                                    // 500.
                                    if (candidate.weight.compareTo(maxWeight.weight) <= 0) {
                                        val candidateWeight = candidate.weight
                                        if (candidateWeight.compareTo(weight) < 0) {
                                            if (below == null || candidateWeight.compareTo(below.weight) > 0) {
                                                below = candidate
                                            }
                                        } else {
                                            if (candidateWeight.compareTo(weight) <= 0) {
                                                below = candidate
                                                above = below
                                                break
                                            }
                                            if (above == null || candidateWeight.compareTo(above.weight) < 0) {
                                                above = candidate
                                            }
                                        }
                                    }
                                }
                                if (above != null) {
                                    below = above
                                }
                                matched = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if (font.weight == below) {
                                        matched.add(font)
                                    }
                                }
                                // Nothing at or below W500 matched, so the search repeats over
                                // fonts at W500 and above, again preferring the nearest heavier
                                // weight. Example: asking for 400 with fonts at 600 and 900 picks
                                // 600.
                                if (matched.isEmpty()) {
                                    val minWeight: FontWeight? = FontWeight.W500
                                    var lower: FontWeight? = null
                                    var upper: FontWeight? = null
                                    for (index in 0 until fonts.size) {
                                        val candidate = fonts[index].weight
                                        if (minWeight == null || candidate.weight.compareTo(minWeight.weight) >= 0) {
                                            val candidateWeight = candidate.weight
                                            if (candidateWeight.compareTo(weight) < 0) {
                                                if (lower == null || candidateWeight.compareTo(lower.weight) > 0) {
                                                    lower = candidate
                                                }
                                            } else {
                                                if (candidateWeight.compareTo(weight) <= 0) {
                                                    lower = candidate
                                                    upper = lower
                                                    break
                                                }
                                                if (upper == null || candidateWeight.compareTo(upper.weight) < 0) {
                                                    upper = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (upper != null) {
                                        lower = upper
                                    }
                                    matched = ArrayList(fonts.size)
                                    for (index in 0 until fonts.size) {
                                        val font = fonts[index]
                                        if (font.weight == lower) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the first matched font is loaded; the others with the same weight are
                    // ignored.
                    val cache = listAdapter.asyncTypefaceCache
                    val loaded: Pair<List<Font>?, Any?>
                    if (matched.size > 0) {
                        val font = matched[0]
                        var typeface: Any? = null
                        run cached@{
                            // The cache is checked under the lock, but the blocking load runs
                            // outside it, so two threads can load the same font at once and the
                            // later put wins.
                            synchronized(cache.lock) {
                                val key = CacheKey(font)
                                var entry = cache.resultCache.get(key) as CachedTypeface?
                                if (entry == null) {
                                    // resultCache is checked first, and permanentCache holds the
                                    // entries stored for failed loads, so a font that once loaded
                                    // as null is served as null without retrying.
                                    entry = cache.permanentCache.get(key) as CachedTypeface?
                                }
                                if (entry != null) {
                                    typeface = entry.result
                                    return@cached
                                }
                            }
                            // A load that throws falls back to the default typeface, and that
                            // fallback is then cached under the font's key like a real result.
                            typeface = try {
                                fontLoader.loadBlocking(font)
                            } catch (e: Exception) {
                                createDefaultTypeface.invoke(request)
                            }
                            val key = CacheKey(font)
                            synchronized(cache.lock) {
                                if (typeface == null) {
                                    // A null load goes into permanentCache, so the same key is
                                    // never loaded again for this cache.
                                    cache.permanentCache.put(key, CachedTypeface(null))
                                } else {
                                    cache.resultCache.put(key, CachedTypeface(typeface))
                                }
                            }
                        }
                        // A null result from the cache or the loader becomes the default typeface
                        // before synthesis, so synthesis always gets a typeface.
                        val value = if (typeface == null) createDefaultTypeface.invoke(request) else typeface
                        val synthesized = TypefaceSynthesis.synthesize(
                            request.fontSynthesis, value, font, request.fontWeight, request.fontStyle
                        )
                        // The first element is always null here, so the async list-loader branch
                        // below is never taken on this path and the result is always an
                        // ImmutableTypeface.
                        loaded = Pair(null, synthesized)
                    } else {
                        val value = createDefaultTypeface.invoke(request)
                        loaded = Pair(null, value)
                    }
                    val fontsToLoad = loaded.first
                    val initialValue = loaded.second
                    if (fontsToLoad == null) {
                        result = ImmutableTypeface(initialValue, true)
                    } else {
                        val typefaceCache = listAdapter.asyncTypefaceCache
                        val loader = AsyncFontListLoader(
                            fontsToLoad, initialValue, request, typefaceCache, onAsyncCompletion, fontLoader
                        )
                        listAdapter.loadScope.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = LoadFontsBlock(loader, null, 7)
                        )
                        result = AsyncTypeface(loader)
                    }
                }
                // Non-list families land here: null and default families use the platform default,
                // generic families are created by name, and any other family type throws.
                if (result == null) {
                    // This read is unused; no typeface comes from this value.
                    resolver.platformAdapter.typefaces
                    val family = request.fontFamily
                    val fontStyle = request.fontStyle
                    val fontWeight = request.fontWeight
                    var immutable: ImmutableTypeface? = null
                    run fallback@{
                        val typeface: Typeface
                        if (family != null && family !is DefaultFontFamily) {
                            if (family !is GenericFontFamily) {
                                immutable = null
                                return@fallback
                            }
                            typeface = PlatformTypefaces.create(family.name, fontWeight, fontStyle)
                        } else {
                            typeface = PlatformTypefaces.create(null, fontWeight, fontStyle)
                        }
                        immutable = ImmutableTypeface(typeface, true)
                    }
                    if (immutable == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = immutable
                }
                return result
            }
            2 -> {
                val cache = this.first as TypefaceRequestCache
                val request = this.second as FontRequest
                val entryState = p1 as FontEntryState
                synchronized(cache.lock) {
                    // Entries that are not cacheable are removed, so a stale cached result for
                    // this request is not served after a change.
                    if (entryState.isCacheable()) {
                        cache.resultCache.put(request, entryState)
                    } else {
                        cache.resultCache.remove(request)
                    }
                }
                return Unit
            }
            6 -> {
                val state = this.first as MutableState<*>
                val children = this.second as ArrayList<*>
                val scope = p1 as Placeable.PlacementScope
                val placeChildren = PlaceChildrenLambda(0, children)
                // Motion frame-of-reference placement is switched on only while the children are
                // placed and is switched off again right after, so placements outside this block
                // are not affected.
                scope.motionFrameOfReferencePlacement = true
                placeChildren.invoke(scope)
                scope.motionFrameOfReferencePlacement = false
                // The state is read during placement, so placement runs again when it changes.
                state.value
                return Unit
            }
            7 -> {
                return onChoiceSelected(this.first as Answer, this.second as (Any?) -> Any?, p1 as String)
            }
            9 -> {
                val job = this.first as Job
                val onClose = this.second as () -> Any?
                p1 as Boolean
                // The Boolean argument is cast but not used; only the job's open flag decides
                // whether onClose runs.
                if (job.isOpen) {
                    onClose.invoke()
                }
                return Unit
            }
            10 -> {
                val text = this.first as AnnotatedString
                val onClick = this.second as (Any?) -> Any?
                val offset = p1 as Int
                val annotations = text.annotations
                val matches: List<*>
                if (annotations != null) {
                    val found = ArrayList<AnnotatedString.Range<String>>(annotations.size)
                    matches = found
                    for (index in 0 until annotations.size) {
                        val range = annotations[index] as AnnotatedString.Range<*>
                        val item = range.item
                        val end = range.end
                        val start = range.start
                        // Start and end equal to the tapped offset turn the range test into a
                        // point test; only string annotations count, and each is re-wrapped with
                        // its value as the item.
                        if (item is StringAnnotation && intersect(offset, offset, start, end)) {
                            val value = (range.item as StringAnnotation).value
                            val tag = range.tag
                            found.add(AnnotatedString.Range(value, start, end, tag))
                        }
                    }
                } else {
                    matches = emptyList<Any?>()
                }
                // When annotations overlap the offset, only the first in list order is passed to
                // onClick; with no match the click is ignored.
                val match = matches.firstOrNull() as AnnotatedString.Range<*>?
                if (match != null) {
                    onClick.invoke(match)
                }
                return Unit
            }
            11 -> {
                val callback = this.first as (Any?, Any?) -> Any?
                val message = this.second as Message2
                p1 as Boolean
                // The first argument is always 0, and the Boolean passed in is ignored.
                callback.invoke(0, message.conversationId)
                return Unit
            }
            12 -> {
                val current = this.first as EditorValue?
                val onValueChange = this.second as (Any?) -> Any?
                val newValue = p1 as EditorValue?
                if (current != newValue) {
                    onValueChange.invoke(newValue)
                }
                return Unit
            }
            13 -> {
                val holder = this.first as ApiStateHolder
                val brush = this.second as Brush
                val scope = p1 as ContentDrawScope
                // Content is drawn first so the brush overlay lands on top of it, and only while
                // hovered or focused.
                scope.drawContent()
                if (holder.isHovered.value || holder.isFocused.value) {
                    scope.drawRect(brush)
                }
                return Unit
            }
            14 -> {
                val measurables = this.first as List<*>
                val holder = this.second as StateHolder
                val scope = p1 as Placeable.PlacementScope
                // A null result means nothing is placed this pass.
                val placeables = TextLayoutHelpers.measureWithOffsets(measurables, holder.constraints)
                if (placeables != null) {
                    for (index in 0 until placeables.size) {
                        val entry = placeables[index] as Pair<*, *>
                        val placeable = entry.first as Placeable
                        val offsetProvider = entry.second as (() -> Any?)?
                        scope.place(
                            placeable,
                            if (offsetProvider != null) offsetProvider.invoke() as IntOffset else IntOffset.Zero
                        )
                    }
                }
                return Unit
            }
            15 -> {
                val state = this.first as MutableState<*>
                val source = this.second as FlowSource
                p1 as DisposableEffectScope
                // The returned lambda takes the state and source and runs on dispose.
                return DisposeEffectLambda(8, state, source)
            }
            16 -> {
                val range = this.first as AnnotatedString.Range<*>
                val interactionState = (this.second as LinkState).interactionState
                val annotatorScope = p1 as StyleAnnotatorScope
                val link = range.item as LinkAnnotation
                val linkStyles = link.styles
                var pressedStyle: SpanStyle? = null
                val baseStyle: SpanStyle? = if (linkStyles != null) linkStyles.style else null
                val focusedStyles = link.styles
                // Interaction flags are bits: 1 is focused, 2 is hovered and 4 is pressed. Each
                // layer is merged over the one before, so the pressed style wins over hovered,
                // hovered over focused, and focused over the base style.
                var focusedStyle: SpanStyle? =
                    if ((interactionState.intValue and 1) != 0 && focusedStyles != null) focusedStyles.focusedStyle else null
                if (baseStyle != null) {
                    // merge keeps the base values for anything the focused style leaves unset; a
                    // null focused style leaves the base style as it is.
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                val hoveredStyles = link.styles
                var hoveredStyle: SpanStyle? =
                    if ((interactionState.intValue and 2) != 0 && hoveredStyles != null) hoveredStyles.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                if ((interactionState.intValue and 4) != 0) {
                    val pressedStyles = link.styles
                    if (pressedStyles != null) {
                        pressedStyle = pressedStyles.pressedStyle
                    }
                }
                // With no base, focused or hovered style this is just the pressed style, which may
                // be null.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                val ref = Ref.ObjectRef<Any?>()
                // The merged style is applied to this range through the source's transform, and
                // the result replaces the scope's result.
                annotatorScope.result = annotatorScope.source.transform(AnnotationStyleLambda(ref, range, mergedStyle, 21))
                return Unit
            }
            17 -> {
                val linkScope = this.first as TextLinkScope
                val range = this.second as AnnotatedString.Range<*>
                val layerScope = p1 as GraphicsLayerScope
                val text = linkScope.text
                val layoutResultState = linkScope.layoutResultState
                val layoutResult = layoutResultState.value
                var shape: PathShape? = null
                val layoutText = layoutResult?.layoutInput?.text
                val path: Path?
                if (text == layoutText) {
                    val currentResult = layoutResultState.value
                    if (currentResult != null) {
                        val paragraph = currentResult.multiParagraph
                        val visibleRange = TextLinkScope.visibleRange(range, currentResult)
                        if (visibleRange != null) {
                            val end = visibleRange.end
                            val start = visibleRange.start
                            val rangePath = currentResult.getPathForRange(start, end)
                            path = rangePath
                            val startBox = currentResult.getBoundingBox(start)
                            // The range end is exclusive, so the last character's box is at end
                            // minus 1.
                            val last = end - 1
                            val endBox = currentResult.getBoundingBox(last)
                            // For a single-line link, the left edge is the smaller of the first
                            // and last box lefts; a link spanning lines starts at x 0, so the
                            // shape keeps its full line width.
                            val left = if (paragraph.getLineForOffset(start) == paragraph.getLineForOffset(last)) {
                                min(endBox.left, startBox.left)
                            } else {
                                0.0f
                            }
                            val top = startBox.top
                            // Moves the path so that the link's top-left corner is the origin
                            rangePath.translate(-Offset(left, top))
                        } else {
                            path = null
                        }
                    } else {
                        path = null
                    }
                } else {
                    path = null
                }
                if (path != null) {
                    shape = PathShape(path)
                }
                // The clip is set only when a shape exists, and an earlier shape is otherwise left
                // in place.
                if (shape != null) {
                    layerScope.shape = shape
                    layerScope.clip = true
                }
                return Unit
            }
            18 -> {
                val placeablesWithPositions = this.first as List<*>?
                val placeablesWithProviders = this.second as List<*>?
                val scope = p1 as Placeable.PlacementScope
                // Children with fixed positions are placed before those that have offset
                // providers, so later ones draw over earlier ones.
                if (placeablesWithPositions != null) {
                    for (index in 0 until placeablesWithPositions.size) {
                        val entry = placeablesWithPositions[index] as Pair<*, *>
                        scope.place(entry.first as Placeable, entry.second as IntOffset)
                    }
                }
                if (placeablesWithProviders != null) {
                    for (index in 0 until placeablesWithProviders.size) {
                        val entry = placeablesWithProviders[index] as Pair<*, *>
                        val placeable = entry.first as Placeable
                        val offsetProvider = entry.second as (() -> Any?)?
                        scope.place(
                            placeable,
                            if (offsetProvider != null) offsetProvider.invoke() as IntOffset else IntOffset.Zero
                        )
                    }
                }
                return Unit
            }
            19 -> {
                val handle = this.first as PusherHandle
                val channel = this.second as String?
                val params = p1 as ParamsBuilder
                // The channel is written into the parameters before applyParams runs, so it is
                // already there when the handle reads them; a null channel is put as null.
                params.put(PusherHandle.CHANNEL_KEY, channel)
                handle.applyParams(params, channel)
                // This branch returns null, where most other branches return Unit.
                return null
            }
            27 -> {
                val frame = this.first as Frame
                val task = this.second as DispatchTask
                p1 as Throwable?
                frame.handler.removeCallbacks(task)
                return Unit
            }
            28 -> {
                val host = this.first as OverlayHost
                val entry = this.second as OverlayEntry
                p1 as DisposableEffectScope
                // The entry is added and the host shown at once; the returned lambda, built from
                // the host and entry, runs on dispose.
                host.entries.add(entry)
                host.isShowing.value = true
                return DisposeEffectLambda(13, host, entry)
            }
            else -> {
                val scope = this.first as CoroutineScope
                val overlayState = this.second as OverlayState
                p1 as DisposableEffectScope
                // UNDISPATCHED starts the task on the calling thread until its first suspension;
                // nothing is done on dispose here.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = ScopeSuspendTask(overlayState, null))
                return EmptyDisposableResult()
            }
*/
