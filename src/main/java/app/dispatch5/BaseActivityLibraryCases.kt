package app.dispatch5

// Library-only members and cases cut from BaseActivity (same text), kept out of the build
// (left-out.txt): Compose text-link handling (the second constructor, kinds 0 and 1), slot-table
// tooling search (4), layout positioning (8), text context-menu items and cut/copy/paste launch (9,
// the first constructor, 21), CameraX stream-use-case check (14), measurement pair wrap (15), node
// outline and locals (17, 18), WorkManager network and constraint trackers (19, 23), selection and
// text-field magnifiers (20, 22), Material bottom sheet (24) and snackbar fade (the old else).
// The served libraries do this themselves.

/*
import app.analytics.CallbackBlock
import app.camera.UseCaseSupportCheck
import app.camerasurface.SurfaceConfigEntry
import app.collections.EmptyItems
import app.collections.ListOps
import app.constraints.ConstraintController
import app.constraints.ConstraintListener
import app.drawing.LocalConsumerNode
import app.drawing.OutlineNode
import app.events.DispatchEvent
import app.events.EventDispatcher
import app.geometry.OffsetBox
import app.layout.Coordinates
import app.layout.NodeLocalKeys
import app.logging.WorkLogger
import app.material.FadeState
import app.material.MessageData
import app.material.SheetAnimationBlock
import app.material.SheetState
import app.material.SheetValue
import app.dispatch5.SwitchLambda
import app.math.MathUtils
import app.networkconstraint.NetworkTags
import app.networkconstraint.SharedNetworkCallback
import app.nodes.NodeDrawScope
import app.nodes.NodeLocals
import app.platform.ScreenState
import app.positioning.PositionCalculator
import app.compose.state.ScopeUpdate
import app.runtime.RememberedHolder
import app.runtime.SlotTableMath
import app.selection.FieldSelectionManager
import app.selection.SelectionMagnifier
import app.selection.SelectionManagerState
import app.strings.Format
import app.textlayout.AnnotatedSpan
import app.textlayout.AnnotatedString
import app.textlayout.ClickableLink
import app.textlayout.LinkSource
import app.textlayout.UrlLink
import app.tooling.GroupLocator
import app.tooling.GroupTrace
import app.tooling.SlotLocation
import app.units.IntPosition
import app.units.PackedSize
import com.google.android.gms.internal.measurement.PairWrapper

    /**
     * Builds branch 21: the scope goes in first and the block in second, the reverse of the
     * parameter order.
     */
    constructor(block: (Any?) -> Any?, scope: CoroutineScope) : this(21, scope, block)

    /**
     * Builds branch 1; linkScope is accepted but not stored, only the span and screen state are
     * kept.
     */
    constructor(linkScope: FunctionValue?, span: AnnotatedSpan, uriHandler: ScreenState) : this(1, span, uriHandler)

            // Runs every updater in order over one shared BooleanValue, so each sees the previous
            // one's result; with no updaters the stored text is kept. The outcome is written back,
            // and the original string is returned when it is null.
            0 -> {
                val linkScope = first as FunctionValue?
                var result = second as AnnotatedString
                if (linkScope != null) {
                    val updaters = linkScope.updaters
                    val text = if (updaters.isEmpty()) {
                        linkScope.text
                    } else {
                        val booleanValue = BooleanValue(linkScope.text)
                        val size = updaters.size
                        for (i in 0 until size) {
                            (updaters[i] as (BooleanValue) -> Any?).invoke(booleanValue)
                        }
                        booleanValue.current
                    }
                    linkScope.text = text
                    if (text != null) {
                        result = text
                    }
                }
                result
            }
            // A listener on the link takes priority; only without one is the URL opened as an
            // ACTION_VIEW intent.
            1 -> {
                val annotatedSpan = first as AnnotatedSpan
                val screenState = second as ScreenState
                when (val link = annotatedSpan.item as LinkSource) {
                    is UrlLink -> {
                        val listener = link.listener
                        if (listener != null) {
                            listener.onClick(link)
                        } else {
                            try {
                                val url = link.url
                                try {
                                    screenState.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } catch (e: ActivityNotFoundException) {
                                    // A missing handler is rethrown as IllegalArgumentException
                                    // and then swallowed by the outer catch, so an unopenable URL
                                    // does nothing; a parse failure raising the same type is
                                    // swallowed too.
                                    throw IllegalArgumentException(Format.withSuffix('.', "Can't open ", url), e)
                                }
                            } catch (e: IllegalArgumentException) {
                            }
                        }
                    }

                    is ClickableLink -> {
                        val listener = link.listener
                        listener?.onClick(link)
                    }
                }
                Unit
            }

            4 -> {
                val locator = first as GroupLocator
                val target = second
                val composer = locator.composer
                val table = composer.slotTable
                val reader = table.openReader()
                var location: SlotLocation? = null
                // Look for the group that holds the target, either as its group data or in one of its slots.
                try {
                    var group = 0
                    search@ while (group < table.groupsSize) {
                        if (reader.hasGroupData(group)) {
                            val data = reader.groupData(group)
                            if (data === target || (data as? RememberedHolder)?.wrapped === target) {
                                location = SlotLocation(group, null)
                                break
                            }
                        }
                        val groups = reader.groupsArray
                        val start = SlotTableMath.dataAnchor(groups, group)
                        val next = group + 1
                        // The slot count runs to the next group's anchor, kept at index 4 of that
                        // group's five-int record, or to the end of the slots for the last group.
                        // For example, a start of 10 and a next anchor of 13 gives 3 slots.
                        val count = (if (next < reader.groupCount) groups[next * 5 + 4] else reader.slotsCount) - start
                        var slot = 0
                        while (slot < count) {
                            val data = reader.slotAt(group, slot)
                            if (data === target || (data as? RememberedHolder)?.wrapped === target) {
                                location = SlotLocation(group, slot)
                                break@search
                            }
                            slot++
                        }
                        group = next
                    }
                } finally {
                    // The reader is closed even when a cast or lookup throws, so the table is not
                    // left with an open reader.
                    reader.close()
                }
                val trace = if (location != null) {
                    val group = location.group
                    val slot = location.slot
                    // A fresh reader is opened because the search reader is already closed.
                    val traceReader = table.openReader()
                    val path = try {
                        AmountFormatter.traceGroups(traceReader, group, slot)
                    } finally {
                        traceReader.close()
                    }
                    // The path to the match comes first, followed by the composer's parent trace;
                    // with no match the trace is empty.
                    ListOps.concat(path, composer.parentTrace())
                } else {
                    EmptyItems.INSTANCE
                }
                GroupTrace(trace)
            }

            8 -> {
                val position = MathUtils.roundOffset(
                    (first as PositionCalculator).positionIn((second as () -> Any?).invoke() as Coordinates)
                )
                IntPosition(position)
            }
            9 -> {
                (first as EventDispatcher).handler.invoke(second as DispatchEvent)
                Unit
            }

            14 -> {
                val check = first as UseCaseSupportCheck
                val list = second as List<*>
                val characteristics = check.characteristics
                var supported = false
                if (Build.VERSION.SDK_INT >= 33) {
                    val availableCaptureUseCases =
                        characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES) as LongArray?
                    if (availableCaptureUseCases != null && availableCaptureUseCases.isNotEmpty()) {
                        val set = HashSet<Long>()
                        for (j in availableCaptureUseCases) {
                            set.add(j)
                        }
                        supported = true
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            if (!set.contains((iterator.next() as SurfaceConfigEntry).streamUseCase.value)) {
                                supported = false
                                break
                            }
                        }
                    }
                }
                supported
            }
            15 -> {
                PairWrapper.wrap(Pair(first, second))
            }

            17 -> {
                val node = first as OutlineNode
                val scope = second as NodeDrawScope
                node.outline = node.shape.createOutline(scope.drawScope.currentSize(), scope.layoutDirection, scope)
                Unit
            }
            18 -> {
                (first as Ref.ObjectRef<Any?>).element =
                    NodeLocals.currentValueOf(second as LocalConsumerNode, NodeLocalKeys.KEY)
                Unit
            }
            19 -> {
                val request = first as ScopeUpdate
                val manager = second as ConnectivityManager
                // The shared callback is unregistered and its cached state cleared only when the
                // last request leaves; the lock keeps concurrent add and remove consistent.
                synchronized(SharedNetworkCallback.lock) {
                    val requests = SharedNetworkCallback.requests
                    requests.remove(request)
                    if (requests.isEmpty()) {
                        val logger = WorkLogger.get()
                        val tag = NetworkTags.TAG
                        logger.debug(tag, "NetworkRequestConstraintController unregister shared callback")
                        manager.unregisterNetworkCallback(SharedNetworkCallback.callback)
                        SharedNetworkCallback.isRegistered = false
                        SharedNetworkCallback.lastState = null
                        SharedNetworkCallback.hasState = false
                    }
                }
                Unit
            }
            20 -> {
                val manager = first as SelectionManagerState
                val size = ((second as FlowTarget<*>).value as PackedSize).packed
                // Packed form of an unspecified offset.
                var center = 9205357640488583168L
                val selection = manager.currentSelection()
                if (selection != null) {
                    // The magnifier stays unspecified unless a start or end handle is being
                    // dragged; a cursor handle is rejected because selection containers have none.
                    when (manager.draggingHandle()) {
                        null -> {}
                        SelectionHandle.SelectionStart ->
                            center = SelectionMagnifier.magnifierCenter(manager, size, selection.start)
                        SelectionHandle.SelectionEnd ->
                            center = SelectionMagnifier.magnifierCenter(manager, size, selection.end)
                        SelectionHandle.Cursor ->
                            throw IllegalStateException("SelectionContainer does not support cursor")
                    }
                }
                OffsetBox(center)
            }
            // UNDISPATCHED runs the block in the caller's thread up to its first suspension.
            21 -> {
                (first as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CallbackBlock(second as (Any?) -> Any?, null)
                )
                Unit
            }
            22 -> {
                val manager = first as FieldSelectionManager
                val size = ((second as FlowTarget<*>).value as PackedSize).packed
                // Packed form of an unspecified offset.
                var center = 9205357640488583168L
                val dragPosition = manager.dragPosition()
                if (dragPosition != null) {
                    val position = dragPosition.packed
                    val transformed = manager.transformedText()
                    if (transformed != null && transformed.text.length != 0) {
                        val handle = manager.draggingHandleState.value as SelectionHandle?
                        if (handle != null) {
                            // selectionRange packs the start in the high 32 bits and the end in
                            // the low 32 bits; the cursor uses the start.
                            val rawOffset = when (handle) {
                                SelectionHandle.Cursor, SelectionHandle.SelectionStart ->
                                    (manager.fieldValue().selectionRange shr 32).toInt()
                                SelectionHandle.SelectionEnd ->
                                    (manager.fieldValue().selectionRange and 0xffffffffL).toInt()
                            }
                            val state = manager.textState
                            if (state != null) {
                                val layoutProxy = state.layoutResult()
                                if (layoutProxy != null) {
                                    val currentState = manager.textState
                                    if (currentState != null) {
                                        val fullText = currentState.delegate.text
                                        if (fullText != null) {
                                            // The mapped offset is clamped to the transformed text
                                            // length so the line lookup stays in range.
                                            val offset = MathUtils.clampInt(
                                                manager.offsetMapping.originalToTransformed(rawOffset),
                                                0,
                                                fullText.text.length
                                            )
                                            val x = Float.fromBits((layoutProxy.toInnerCoordinates(position) shr 32).toInt())
                                            val layout = layoutProxy.layout
                                            val paragraphs = layout.paragraphs
                                            val line = paragraphs.lineForOffset(offset)
                                            val left = layout.lineLeft(line)
                                            val right = layout.lineRight(line)
                                            val clampedX = MathUtils.clampFloat(x, min(left, right), max(left, right))
                                            // The magnifier is shown when the size is zero or when
                                            // the drag lies within half the magnifier width of the
                                            // line's horizontal extent. For example, width 100
                                            // allows x up to 50 past the line end; beyond that the
                                            // offset stays unspecified.
                                            if (PackedSize.sameSize(size, 0L) ||
                                                !(abs(x - clampedX) > (size shr 32).toInt() / 2)
                                            ) {
                                                val top = paragraphs.lineTop(line)
                                                val centerY = (paragraphs.lineBottom(line) - top) / 2 + top
                                                // The center is packed with x's float bits high and
                                                // y's bits low.
                                                center = (clampedX.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                OffsetBox(center)
            }
            23 -> {
                val controller = first as ConstraintController
                val listener = second as ConstraintListener
                val tracker = controller.tracker
                synchronized(tracker.lock) {
                    // Tracking stops only when this call actually removed the last listener, so a
                    // duplicate or unknown listener never stops it.
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            24 -> {
                val sheetState = first as SheetState
                val scope = second as CoroutineScope
                // The animation is launched only if the change to PartiallyExpanded is confirmed;
                // true is returned either way.
                if (sheetState.anchoredState.confirmValueChange.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    scope.launch(block = SheetAnimationBlock(sheetState, null, 7))
                }
                true
            }
            else -> {
                val message = first as MessageData
                val fadeState = second as FadeState
                // Nothing changes while the message is still the current key; otherwise its
                // entries are removed and the owning scope is invalidated so it recomposes.
                if (message != fadeState.currentKey) {
                    val items = fadeState.items
                    CollectionUtils.removeMatching(SwitchLambda(5, message), items)
                    val scope = fadeState.scope
                    if (scope != null) {
                        scope.owner?.invalidate(scope, null)
                    }
                }
                Unit
            }

*/
