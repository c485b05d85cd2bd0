package app.support

// Library-only cases cut unchanged from ActionFunction.kt; kept out of the build (left-out.txt).
// Kind 1 repeats Navigation's NavController navigate-with-restored-entries callback; kind 3
// repeats Compose foundation's text-field cursor drawing; kind 4 repeats foundation's text input
// session setup; kind 5 repeats foundation's draggable/scrollable drag-delta loop. The served
// libraries (navigation, Compose foundation) do these. Kind 6 (the else branch, with its
// constructor and imports) repeats a Compose pager tab click: toggle the expanded state, then
// scroll the pager to the tapped page; no app screen builds it, Compose foundation's pager does this.

import android.os.Bundle
import app.channels.EventChannel
import app.compose.InputActionHandler
import app.cursor.CursorDefaults
import app.cursor.TextFieldLayoutState
import app.geometry.Bounds
import app.gestures.DragEventQueue
import app.graphics.PaintSource
import app.graphics.Paints
import app.locals.CompositionLocals
import app.locals.KeyboardController
import app.navigation.StackNavigator
import app.navigation.entry.StackEntry
import app.node.NodeDrawScope
import app.node.NodeLocals
import app.scroll.DragDelta
import app.scroll.FloatTolerance
import app.scroll.ScrollController
import app.text.EditValue
import app.text.ImeSettings
import app.text.OffsetTranslator
import app.textfield.CursorBlink
import app.textfield.InputSessionState
import app.textfield.TextFieldHandle
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round

            1 -> {
                // Pushes entry and hands over the entries from the last restored position through
                // entry; restoredCount moves past them so each is handed over once.
                val navigated = first as Ref.BooleanRef
                val entries = second as ArrayList<Any?>
                val restoredCount = third as Ref.IntRef
                val navigator = fourth as StackNavigator
                val args = fifth as Bundle?
                val entry = argument as StackEntry
                navigated.element = true
                val index = entries.indexOf(entry)
                val restored: List<Any?>
                if (index != -1) {
                    val end = index + 1
                    // Example: restoredCount 1 and entry at index 3 give entries 1..3, and
                    // restoredCount becomes 4.
                    restored = entries.subList(restoredCount.element, end)
                    restoredCount.element = end
                } else {
                    // An entry not in the list restores nothing and leaves restoredCount
                    // unchanged.
                    restored = emptyList()
                }
                navigator.push(entry.destination, args, entry, restored)
                Unit
            }

            // Draws the content, then the cursor line over it; nothing extra is drawn while the
            // blink alpha is zero.
            3 -> {
                val cursorBlink = first as CursorBlink
                val offsetTranslator = second as OffsetTranslator
                val editValue = third as EditValue
                val layoutState = fourth as TextFieldLayoutState
                val paintSource = fifth as PaintSource?
                val drawScope = argument as NodeDrawScope
                drawScope.drawContent()
                val canvasScope = drawScope.canvasScope
                val alpha = cursorBlink.alpha.floatValue
                if (alpha != 0.0f) {
                    // the selection start is kept in the high 32 bits
                    val cursorOffset = offsetTranslator.originalToTransformed((editValue.selection shr 32).toInt())
                    val layoutResult = layoutState.layoutResult
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.textLayout.getCursorRect(cursorOffset)
                    } else {
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // Stroke width is rounded down to whole pixels with a minimum of 1.
                    var strokeWidth = floor(drawScope.toPx(CursorDefaults.thickness))
                    if (strokeWidth < 1.0f) {
                        strokeWidth = 1.0f
                    }
                    val halfWidth = strokeWidth / 2
                    var cursorX = cursorRect.left + halfWidth
                    // The high 32 bits of packedSize hold the width as float bits, so the cursor
                    // is held within half a stroke of both edges.
                    val maxX = Float.fromBits((canvasScope.packedSize() shr 32).toInt()) - halfWidth
                    if (cursorX > maxX) {
                        cursorX = maxX
                    }
                    if (cursorX < halfWidth) {
                        cursorX = halfWidth
                    }
                    // odd widths sit on a half pixel, even widths on a whole pixel
                    val snappedX = if (strokeWidth.toInt() % 2 == 1) {
                        floor(cursorX) + 0.5f
                    } else {
                        round(cursorX)
                    }
                    // Each point packs x into the high 32 bits and y into the low 32 bits as raw
                    // float bits.
                    val start = (snappedX.toRawBits().toLong() shl 32) or
                        (cursorRect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (snappedX.toRawBits().toLong() shl 32) or
                        (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.drawParams.canvas
                    var paint = canvasScope.strokePaint
                    // The stroke paint is created once and stored on the canvas scope for later
                    // frames.
                    if (paint == null) {
                        paint = Paints.create()
                        paint.setStyle(1)
                        canvasScope.strokePaint = paint
                    }
                    val nativePaint = paint.nativePaint
                    if (paintSource != null) {
                        paintSource.applyTo(alpha, canvasScope.packedSize(), paint)
                    } else if (nativePaint.alpha / 255.0f != alpha) {
                        paint.setAlpha(alpha)
                    }
                    if (paint.colorFilter != null) {
                        paint.setColorFilter(null)
                    }
                    if (paint.blendMode != 3) {
                        paint.setBlendMode(3)
                    }
                    if (nativePaint.strokeWidth != strokeWidth) {
                        paint.setStrokeWidth(strokeWidth)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        nativePaint.strokeMiter = 4.0f
                    }
                    if (paint.getStrokeCap() != 0) {
                        paint.setStrokeCap(0)
                    }
                    if (paint.getStrokeJoin() != 0) {
                        paint.setStrokeJoin(0)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.setFilterQuality(1)
                    }
                    canvas.drawLine(start, end, paint)
                }
                Unit
            }
            // Copies editing value, IME options, handlers and node state into the input session;
            // these stay null when the handle has no node.
            4 -> {
                val editValue = first as EditValue
                val handle = second as TextFieldHandle
                val imeSettings = third as ImeSettings
                val actionHandler = fourth as InputActionHandler
                val onValueChange = fifth as (Any?) -> Any?
                val session = argument as InputSessionState
                val node = handle.node
                session.value = editValue
                session.imeSettings = imeSettings
                session.actionHandler = actionHandler
                session.onValueChange = onValueChange
                session.legacyState = node?.legacyState
                session.selectionState = node?.selectionState
                session.keyboard = if (node != null) {
                    NodeLocals.currentValueOf(node, CompositionLocals.keyboard) as KeyboardController
                } else {
                    null
                }
                Unit
            }
            // Takes the next queued drag delta, adds it to the running total and scrolls; returns
            // false once the queue gives none.
            5 -> {
                val dragQueue = first as DragEventQueue
                val totalDelta = second as Ref.ObjectRef<Any?>
                val consumed = third as Ref.FloatRef
                val scrollController = fourth as ScrollController
                val partiallyConsumed = fifth as Ref.BooleanRef
                val requested = argument as Float
                val delta = DragEventQueue.nextDelta(dragQueue.events as EventChannel)
                if (delta != null) {
                    dragQueue.onDelta(delta)
                    val combined = (totalDelta.element as DragDelta).plus(delta)
                    totalDelta.element = combined
                    consumed.element = scrollController.performScroll(scrollController.toAxisValue(combined.offset))
                    // Marks a partial scroll when the consumed amount differs from the requested
                    // amount by more than the tolerance.
                    partiallyConsumed.element = !FloatTolerance.isZero(consumed.element - requested)
                }
                delta != null
            }
import app.compose.AnimationConfig
import app.paging.PageController
import app.tabs.TabItems

    /**
     * The expanded holder goes in the fifth slot, matching the else branch.
     */
    constructor(
        scope: CoroutineScope,
        expanded: ValueHolder<*>,
        pageController: PageController,
        tabs: TabItems,
        animation: AnimationConfig
    ) : this(
        scope, pageController, tabs, animation, expanded, 6
    )
            else -> {
                // Toggles expanded first, then scrolls to the tapped page in a coroutine, so the
                // toggle does not wait for the scroll.
                val scope = first as CoroutineScope
                val expanded = fifth as ValueHolder<Boolean>
                val pageController = second as PageController
                val tabs = third as TabItems
                val animation = fourth as AnimationConfig
                val index = argument as Int
                expanded.value = !expanded.value
                scope.launch {
                    pageController.scrollToPage(index, tabs, animation)
                }
                Unit
            }
