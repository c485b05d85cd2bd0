package app.gradient.parser

// Library-only members of ColorHolder, cut out unchanged (same text) and kept out of the build
// (left-out.txt). They repeat internals of served libraries: Compose foundation's lazy-layout
// key index map, interval list and staggered-grid lane info (SegmentIndex constructor, insertGap,
// getEntry, indexOfKey, trimWindow, reserveLane, lookup, propagateRange, insertEntry), media3's TS
// PCR seeker (seekPacket, reset) and timestamp adjuster, Guava's Splitter (ofSeparator, splitToList)
// and ImmutableMap.Builder (append2, appendAll, build), OkHttp's StatusLine (toString kind 17),
// kotlinx.serialization's JSON path (describe, toString kind 11), Play services' LifecycleCallback
// map (registerCallback, restoreState, saveState), a VCDIFF address cache (decodeAddress), androidx
// core's ComplexColorCompat gradient/selector inflation (inflate), AutoValue/paging/WorkManager
// builders and a debouncer; the served libraries do this themselves. The class header was
// 'class ColorHolder : TimestampSearcher, PhotoListener {'; the photo-list listener (kinds 10 and
// others: onPhotoSelected, onMoreClicked, onPhotoRemoved) and the members that compile stay.

/*
import collection.EmptyMaps
import collection.IntLookupMap
import collection.SmallArrayMap
import colors.ColorStateListInflater
import colors.GradientColors
import colors.TypedArrays
import extractor.SeekResult
import extractor.SeekableInput
import extractor.TimestampSearcher
import handles.Handle
import immutable.EntryChecks
import immutable.ExceptionHolder
import immutable.PredictScore
import immutable.UnitResult
import intervals.DefaultKey
import app.util4.Format
import intervals.IntervalContent
import intervals.SegmentIndex
import intervals.WorkItemNode
import json.Unit_Marker
import lambdas.DebounceAction
import lanes.IntervalItem
import lifecycle.ActivityCallback
import listeners.UpdateListener
import matching.CharStrategy
import media.Constants
import media.IntervalSlot
import media.PacketBuffer
import net.HttpVersion
import playback.PlayerHandle
import prefs.PreloadArgs
import schema.ElementDescriptor
import schema.PathKind
import separators.SplitterHolder
import split.CharSeparator
import split.NoneMatcher
import split.SplitIterator
import split.SplitStrategy
import sync.SuspendLock
import sync.SuspendLocks
import crashlytics.report.AnalyticsUserRequest
import throttle.Debouncer
import timeline.TimelineSource
import varint.InvalidVarIntException
import varint.VarInt
import varint.VarIntUnderflowException
import vectors.ItemList
import work.TaskSource

    // ---- ColorHolder.kt lines 110-115
    constructor(source: TaskSource, handle: Handle, count: Int) {
        this.kind = 21
        this.extra = source
        this.payload = handle
        this.count = count
    }

    // ---- ColorHolder.kt lines 134-139
    constructor(version: HttpVersion, code: Int, message: String?) {
        this.kind = 17
        this.payload = version
        this.count = code
        this.extra = message
    }

    // ---- ColorHolder.kt lines 175-235
    /**
     * Snapshots keys for positions range.first to range.last, with last clamped to the list end.
     * count holds the first position and extra[position - count] holds each key. For example,
     * range 3..10 over 6 items stores keys for positions 3, 4 and 5 in extra[0..2]. An empty
     * overlap leaves an empty map and array.
     */
    constructor(range: IntRange, index: SegmentIndex) {
        this.kind = 6
        val intervalList = index.intervalList()
        val first = range.first
        if (first < 0) {
            Failures.failState("negative nearestRange.first")
        }
        val last = min(range.last, intervalList.count - 1)
        if (last < first) {
            payload = EmptyMaps.EMPTY
            extra = arrayOfNulls<Any>(0)
            count = 0
        } else {
            val size = last - first + 1
            extra = arrayOfNulls<Any>(size)
            count = first
            val keyToIndex = IntLookupMap(size)
            val nodes = intervalList.payload as ItemList
            if (first < 0 || first >= intervalList.count) {
                Failures.failIndex("Index $first, size ${intervalList.count}")
            }
            if (last < 0 || last >= intervalList.count) {
                Failures.failIndex("Index $last, size ${intervalList.count}")
            }
            if (last < first) {
                Failures.failArgument("toIndex ($last) should be not smaller than fromIndex ($first)")
            }
            var nodeIndex = SegmentIndex.find(first, nodes)
            var nodeStart = (nodes.items[nodeIndex] as WorkItemNode).startIndex
            while (nodeStart <= last) {
                val node = nodes.items[nodeIndex] as WorkItemNode
                val keyFactory = node.value.key
                val start = node.startIndex
                // Only the part of each node that overlaps [first, last] is visited. The key
                // factory gets the position relative to the node start, and DefaultKey(position)
                // is used when the node has no factory.
                var position = max(first, start)
                val end = min(last, node.size + start - 1)
                if (position <= end) {
                    while (true) {
                        val key = keyFactory?.invoke(position - start) ?: DefaultKey(position)
                        keyToIndex.put(position, key)
                        (extra as Array<Any?>)[position - count] = key
                        if (position == end) {
                            break
                        }
                        position++
                    }
                }
                nodeStart += node.size
                nodeIndex++
            }
            payload = keyToIndex
        }
    }

    // ---- ColorHolder.kt lines 237-245
    /**
     * count -1 tells floorValue that no cursor position exists yet.
     */
    constructor(source: TimelineSource) {
        this.kind = 15
        payload = SparseArray<Any>()
        extra = source
        count = -1
    }

    // ---- ColorHolder.kt lines 247-255
    /**
     * count is passed to the PCR reader in seekPacket, and payload converts each PCR to a time.
     */
    constructor(count: Int, adjuster: IntervalSlot) {
        this.kind = 1
        this.count = count
        payload = adjuster
        extra = PacketBuffer()
    }

    // ---- ColorHolder.kt lines 257-282
    /**
     * The Byte selects the overload. Kind 7 is the lane window, 12 is the locked event list with
     * count -1, and 22 is the synchronized callback map with count 0 meaning not yet restored.
     * Every other kind gets a node list for insertGap and getEntry.
     */
    constructor(kind: Int, unused: Byte) {
        this.kind = kind
        when (kind) {
            7 -> {
                payload = IntArray(16)
                extra = ArrayDeque<IntervalItem>()
            }
            12 -> {
                payload = Format()
                extra = SuspendLocks.create()
                count = -1
            }
            22 -> {
                payload = Collections.synchronizedMap(SmallArrayMap<String, ActivityCallback>(0))
                count = 0
            }
            else -> {
                payload = ItemList(arrayOfNulls<WorkItemNode>(16))
            }
        }
    }

    // ---- ColorHolder.kt lines 284-289
    constructor(strategy: SplitStrategy) {
        this.kind = 3
        extra = strategy
        payload = NoneMatcher.INSTANCE
        count = Int.MAX_VALUE
    }

    // ---- ColorHolder.kt lines 299-302
    constructor(player: PlayerHandle) {
        this.kind = 23
        payload = player
    }

    // ---- ColorHolder.kt lines 304-308
    constructor(listener: UpdateListener) {
        this.kind = 20
        extra = Debouncer.create(150, DebounceAction(23, this))
        payload = listener
    }

    // ---- ColorHolder.kt lines 322-337
    fun append2(obj: Any?, value: Any?) {
        // Entry n occupies slots 2n and 2n + 1, so adding a fourth entry needs 8 slots. The array
        // grows before requireEntry runs. If that check fails, only the capacity has changed and
        // count has not.
        val newSize = (count + 1) * 2
        val tree = payload as Array<Any?>
        if (newSize > tree.size) {
            payload = tree.copyOf(UnitResult.grow(tree.size, newSize))
        }
        EntryChecks.requireEntry(obj, value)
        val entries = payload as Array<Any?>
        val index = count
        entries[index * 2] = obj
        entries[index * 2 + 1] = value
        count = index + 1
    }

    // ---- ColorHolder.kt lines 339-352
    fun appendAll(iterable: Iterable<Map.Entry<*, *>>) {
        if (iterable is Collection<*>) {
            // A Collection is presized once, so the appends that follow do not regrow the array
            // one by one.
            val newSize = (iterable.size + count) * 2
            val tree = payload as Array<Any?>
            if (newSize > tree.size) {
                payload = tree.copyOf(UnitResult.grow(tree.size, newSize))
            }
        }
        for ((key, value) in iterable) {
            append2(key, value)
        }
    }

    // ---- ColorHolder.kt lines 354-365
    suspend fun runSuspend(w: IndexedValue<SourceWatchContinuation>) {
        val mutex = extra as SuspendLock
        mutex.lock()
        try {
            // The index and the appended value are updated together under the lock, which
            // resolveChildren relies on.
            count = w.index
            (payload as Format).append(w.value)
        } finally {
            mutex.unlock(null)
        }
    }

    // ---- ColorHolder.kt lines 373-384
    fun reserveLane(lane: Int, blockId: Int) {
        if (lane < 0) {
            Failures.failArgument("Negative lanes are not supported")
        }
        // The window is moved first so that lane - count is a valid index into the occupant array.
        trimWindow(lane)
        val offset = lane - count
        val occupants = payload as IntArray
        // The stored value is blockId + 1, so a 0 left by clearing or growth means the lane is
        // free. getSlot subtracts 1 again.
        occupants[offset] = blockId + 1
    }

    // ---- ColorHolder.kt lines 386-394
    fun splitToList(sequence:CharSequence):List<String> {
        val parts = (extra as SplitStrategy).iterator(this, sequence) as SplitIterator
        val entries = ArrayList<String>()
        while (parts.hasNext()) {
            val part = parts.next() as String
            entries.add(part)
        }
        return Collections.unmodifiableList(entries)
    }

    // ---- ColorHolder.kt lines 420-469
    fun propagateRange(startIndex: Int, indexShift: Int, markerShift: Long) {
        val slots = payload as LongArray
        val stack = extra as LongArray
        stack[0] = markerShift
        var stackSize = 1
        while (stackSize > 0) {
            stackSize--
            val data = stack[stackSize]
            // Stack entries reuse the flag-word layout. The id bits give the parent to match, the
            // parent bits give the offset to start scanning from, and the span bits bound the
            // scan.
            val marker = data.toInt() and 0x1ffffff
            var start = (data shr 25).toInt() and 0x1ffffff
            val baseRange = (data shr 50).toInt() and 0x3ff
            // A span of 1023 means "through count". Otherwise the scan covers span slots after
            // start. For example, span 3 with start 9 scans offsets 9 to 17.
            val range = if (baseRange == 1023) count else baseRange * 3 + start
            if (start < 0) break
            while (start < slots.size - 2 && start < range) {
                val flagIndex = start + 2
                val slotData = slots[flagIndex]
                val slotMarker = (slotData shr 25).toInt() and 0x1ffffff
                if (slotMarker != marker) {
                    start += 3
                    continue
                }
                val low = slots[start]
                val highIndex = start + 1
                val high = slots[highIndex]
                // Both packed longs are shifted the same way: indexShift goes into the low int and
                // startIndex into the high int. Each half wraps within 32 bits.
                slots[start] = ((low.toInt() + indexShift).toLong() and 0xffffffffL) or
                    (((low shr 32).toInt() + startIndex).toLong() shl 32)
                slots[highIndex] = ((high.toInt() + indexShift).toLong() and 0xffffffffL) or
                    (((high shr 32).toInt() + startIndex).toLong() shl 32)
                // This copies bit 63 into bit 60 with OR, so bit 60 can be set here but is never
                // cleared.
                slots[flagIndex] = (((slotData shr 63) and 1L) shl 60) or slotData
                if (((slotData shr 50).toInt() and 0x3ff) > 0) {
                    // A slot with children is pushed with its start field replaced by the next
                    // slot's offset, so its own children are scanned later. The traversal is
                    // depth-first with no recursion.
                    stack[stackSize] = (ScrollPosition.CLEAR_START_MASK and slotData) or
                        (((start + 3) and 0x1ffffff).toLong() shl 25)
                    stackSize++
                }
                start += 3
            }
        }
    }

    // ---- ColorHolder.kt lines 490-506
    fun registerCallback(tag: String, callback: ActivityCallback) {
        val callbacks = payload as MutableMap<String, ActivityCallback>
        require(!callbacks.containsKey(tag)) { "LifecycleCallback with tag $tag already added to this fragment." }
        callbacks[tag] = callback
        // count > 0 means restoreState has already run. A callback added later is posted to the
        // main looper so it still receives that state.
        if (count > 0) {
            com.google.android.gms.internal.measurement.h0_2(Looper.getMainLooper(), 3).post(
                AnalyticsUserRequest(
                    this,
                    callback,
                    tag,
                    17
                )
            )
        }
    }

    // ---- ColorHolder.kt lines 508-519
    fun restoreState(bundle: Bundle?) {
        // Marks state as restored before any callback runs. Each callback gets the sub-bundle
        // stored under its tag, or null.
        count = 1
        extra = bundle
        val callbacks = payload as MutableMap<String, ActivityCallback>
        val iterator = callbacks.entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            value.onCreate(if (bundle != null) bundle.getBundle(key) else null)
        }
    }

    // ---- ColorHolder.kt lines 521-535
    fun saveState(bundle: Bundle?) {
        // With no bundle nothing is saved. Otherwise each callback writes into its own bundle,
        // stored under its tag.
        if (bundle != null) {
            val callbacks = payload as MutableMap<String, ActivityCallback>
            val iterator = callbacks.entries.iterator()
            while (iterator.hasNext()) {
                val (key, value) = iterator.next()

                val pendingState = Bundle()
                value.onSaveInstanceState(pendingState)
                bundle.putBundle(key, pendingState)
            }
        }
    }

    // ---- ColorHolder.kt lines 537-607
    @Throws(IOException::class)
    fun decodeAddress(here_address: Int, mode: Short, data: ByteBuffer): Int {
        val near = payload as IntArray
        val far = extra as IntArray
        if (here_address < 0) {
            throw IllegalStateException(
                "DecodeAddress was passed a negative value for here_address: "
                        + here_address
            )
        }
        if (data.remaining() == 0) {
            return -2
        }
        // Reads go through a duplicate, so data's position only advances when a full address has
        // been decoded. On underflow, -2 is returned and the input is left untouched for a retry.
        val data2 = data.duplicate()
        var address: Int
        // Modes from near.size + 2 up to computeMaxMode read one byte as an index into that mode's
        // 256-entry block of the same cache. Lower modes read a variable-length integer instead.
        // Mode 0 is absolute, mode 1 counts back from here_address, and modes 2 to near.size + 1
        // add to a near-cache entry.
        if (mode >= (near.size + 2).toShort() && mode <= computeMaxMode()) {
            val sameCacheIndex = (data2.get().toInt() and 0xff).toShort()
            address = far[(mode - (near.size + 2).toShort()) * 256 + sameCacheIndex]
        } else {
            address = try {
                VarInt.read(data2)
            } catch (e: InvalidVarIntException) {
                throw IOException("Found invalid variable-length integer as encoded address value")
            } catch (e: VarIntUnderflowException) {
                return -2
            }
            if (mode.toInt() != 0) {
                if (mode.toInt() == 1) {
                    address = here_address - address
                } else {
                    if (mode < 2 || mode >= (near.size + 2).toShort()) {
                        throw IllegalArgumentException(
                            ("Invalid mode value (" + mode
                                    + ") passed to DecodeAddress; "
                                    ) + "maximum mode value = " + computeMaxMode()
                        )
                    }
                    address = near[mode - 2] + address
                }
            }
        }
        if (address < 0) {
            throw IOException("Decoded address $address is invalid")
        }
        // A decoded address must lie in [0, here_address). Any other value is an IOException.
        if (address >= here_address) {
            throw IOException(
                String.format(
                    "Decoded address (%d) is beyond location in target file (%d)",
                    address, here_address
                )
            )
        }
        // The near cache is filled round-robin, with count as the next slot to write. The same
        // cache stores each address at address mod its length.
        if (near.isNotEmpty()) {
            near[count] = address
            count = (count + 1) % near.size
        }
        if (far.isNotEmpty()) {
            far[(address).rem(far.size)] = address
        }
        (data as Buffer).position(data2.position())
        return address
    }

    // ---- ColorHolder.kt lines 618-687
    override fun seekPacket(input: SeekableInput, targetTimeUs: Long): SeekResult {
        val initialInputPosition = input.position
        val searchPositionBytes = min(112800L, input.length() - initialInputPosition).toInt()
        val packetBuffer = extra as PacketBuffer
        packetBuffer.reset(searchPositionBytes)
        input.readFully(packetBuffer.data, 0, searchPositionBytes)

        val searchEndIndex = packetBuffer.limit

        var lastPacketPosition = -1L
        var lastPositionBeforeLastPacket = -1L
        var lastPacketTimestampUs = TIME_UNSET

        // Packets are 188 bytes and start with sync byte 0x47. At most 112800 bytes (600 packets)
        // after the current position are read per call.
        while (packetBuffer.bytesLeft() >= 188) {
            val packetData = packetBuffer.data
            var syncByteIndex = packetBuffer.offset
            while (syncByteIndex < searchEndIndex && packetData[syncByteIndex] != 71.toByte()) {
                syncByteIndex++
            }
            val endOfPacketIndex = syncByteIndex + 188
            if (endOfPacketIndex > searchEndIndex) {
                break
            }
            val pcrValue = com.bumptech.glide.d_2.p(packetBuffer, syncByteIndex, count)
            if (pcrValue != TIME_UNSET) {
                val pcrTimeUs = (payload as IntervalSlot).adjust(pcrValue)
                // A PCR past the target ends the search. With no earlier PCR, the result carries
                // that timestamp; otherwise it points at the last PCR packet at or before the
                // target.
                if (pcrTimeUs > targetTimeUs) {
                    return if (lastPacketTimestampUs == TIME_UNSET) {
                        SeekResult(
                            -1,
                            pcrTimeUs,
                            initialInputPosition
                        )
                    } else {
                        SeekResult(
                            0,
                            TIME_UNSET,
                            initialInputPosition + lastPositionBeforeLastPacket
                        )
                    }
                } else if (pcrTimeUs + 100000L > targetTimeUs) {
                    return SeekResult(
                        0,
                        TIME_UNSET,
                        initialInputPosition + syncByteIndex.toLong()
                    )
                }
                lastPacketTimestampUs = pcrTimeUs
                lastPositionBeforeLastPacket = syncByteIndex.toLong()
            }
            packetBuffer.setPosition(endOfPacketIndex)
            lastPacketPosition = endOfPacketIndex.toLong()
        }
        // When the window held only earlier PCRs, the result carries the last timestamp and the
        // position just past the last full packet. Without any PCR, the result is UNKNOWN.
        return if (lastPacketTimestampUs != TIME_UNSET) {
            SeekResult(
                -2,
                lastPacketTimestampUs,
                initialInputPosition + lastPacketPosition
            )
        } else {
            SeekResult.UNKNOWN
        }
    }

    // ---- ColorHolder.kt lines 689-701
    fun insertGap(size: Int, value: IntervalContent) {
        if (size < 0) {
            Failures.failArgument("size should be >=0")
        }
        if (size == 0) return

        // Nodes are contiguous: the new node starts at the current count, and count grows by size.
        // A size of 0 adds nothing, so no empty node exists.
        val item = WorkItemNode(count, size, value)
        count += size
        val itemList = payload as ItemList
        itemList.add(item)
    }

    // ---- ColorHolder.kt lines 767-786
    fun build(withExceptionCheck:Boolean):PredictScore{

        if(withExceptionCheck){
            val holder = extra as ExceptionHolder?
            if(holder != null){
                throw holder.exception()
            }
        }
        // The held exception is checked both before and after create. An exception present at
        // either point is thrown instead of a result being returned.
        val result = PredictScore.create(count, payload as Array<Any?>, this)

        if(withExceptionCheck){
            val holder = extra as ExceptionHolder?
            if (holder != null) {
                throw holder.exception()
            }
        }
        return result
    }

    // ---- ColorHolder.kt lines 788-797
    fun buildValue():PreloadArgs {
        val missing = ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        val method = payload as String
        val mode = extra as Long
        val stack = count
        return PreloadArgs(stack, mode, method)
    }

    // ---- ColorHolder.kt lines 821-870
    fun trimWindow(lane:Int){
        val deferredLanes = extra as ArrayDeque<IntervalItem>
        val previousStart = count
        var diff = lane - previousStart
        // A lane within 131072 of the window start only grows the window. Anything else moves the
        // window start to half a window below the lane (clamped at 0) and shifts the occupants by
        // the moved distance. For example, size 16 at start 0 with lane 200000 moves the start to
        // 199992, and the whole array is zeroed.
        if(diff >= 0 && diff < 131072){
            ++diff
            ensureCapacity(diff, 0)
        }else{
            count = max(lane - (payload as IntArray).size / 2, 0)
            diff = count - previousStart
            if(diff >= 0){
                val occupants = payload as IntArray
                if(diff < occupants.size){
                    occupants.copyInto(occupants, 0, diff, occupants.size)
                }
                val occupants2 = payload as IntArray
                Arrays.fill(occupants2, max(0, occupants2.size - diff), (payload as IntArray).size, 0)
            }else{
                diff = -diff
                val occupants = payload as IntArray
                // Moving the window backwards prepends space by growing with a shift while the
                // result stays under the limit. Otherwise it shifts right and zeroes the uncovered
                // head.
                if(occupants.size + diff < 131072){
                    ensureCapacity(occupants.size + diff + 1, diff)
                }else{
                    if(diff < occupants.size){
                        occupants.copyInto(occupants, diff, 0, occupants.size - diff)
                    }
                    val occupants2 = payload as IntArray
                    Arrays.fill(occupants2, 0, min(occupants2.size, diff), 0)
                }
            }

        }


        // Deferred items outside [count, count + window size] are dropped from both ends. This
        // relies on the deque being ordered by position.
        while(!deferredLanes.isEmpty() && deferredLanes.first().position < count){
            deferredLanes.removeFirst()
        }
        while (!deferredLanes.isEmpty() && deferredLanes.last().position > count + (payload as IntArray).size){
            deferredLanes.removeLast()
        }
    }

    // ---- ColorHolder.kt lines 883-902
    fun getEntry(index:Int):WorkItemNode{
        if(index < 0 || index >= count){
            Failures.failIndex("Index $index, size $count")
        }

        // The last node found is cached in extra, so repeated lookups inside one node skip the
        // binary search.
        val lastReferencedSlot = extra as WorkItemNode?
        if(lastReferencedSlot != null){
            val lastReferencedItemStartIndex = lastReferencedSlot.startIndex
            if(index < lastReferencedSlot.size + lastReferencedItemStartIndex && lastReferencedItemStartIndex <= index) {
                return lastReferencedSlot
            }
        }
        val list = payload as ItemList
        val lastReferencedSlotIndex = SegmentIndex.find(index, list)
        val slot = list.items[lastReferencedSlotIndex] as WorkItemNode
        extra = slot
        return slot
    }

    // ---- ColorHolder.kt lines 955-961
    fun lookup(location:Int):IntArray?{
        val set = extra as ArrayDeque<IntervalItem>
        val index = set.binarySearchBy(location) { it.position }
        // Only an exact position match returns values, and the deque must be sorted by position. A
        // miss gives a negative search result, for which getOrNull returns null.
        return set.getOrNull(index)?.values
    }

    // ---- ColorHolder.kt lines 1021-1029
    fun indexOfKey(key: Any?): Int {
        val map = payload as IntLookupMap
        val slot = map.findIndex(key)
        if (slot >= 0) {
            return map.values[slot]
        }
        // Returns -1 for a key that was not in the snapshotted range.
        return -1
    }

    // ---- ColorHolder.kt lines 1051-1065
            11 -> {
                return describe()
            }
            17 -> {
                val builder = StringBuilder()
                // Only an identical HTTP_1_0 prints "HTTP/1.0". Any other version, including null,
                // prints "HTTP/1.1".
                if(payload as HttpVersion? === HttpVersion.HTTP_1_0){
                    builder.append("HTTP/1.0")
                }else{
                    builder.append("HTTP/1.1")
                }
                builder.append(' ').append(count).append(' ').append(extra as String?)
                return builder.toString()
            }

    // ---- ColorHolder.kt lines 1072-1104
    // Renders the current path as "$", "[index]", ".name" and "['key']" segments.
    fun describe():String{
        val builder = StringBuilder("$")
        // count is the index of the deepest level, so count + 1 levels are printed. For example:
        // "$.items[2]['id']".
        val depth = count + 1

        for(i in 0 until depth){
            val element = (payload as Array<Any?>)[i]
            if(element is ElementDescriptor){
                if(element.kind() == PathKind.LIST){
                    // A list index of -1 and a negative element index print nothing for that
                    // level.
                    if((extra as IntArray)[i] != -1){
                        builder.append("[")
                        builder.append((extra as IntArray)[i])
                        builder.append("]")
                    }
                }else{
                    val elementIndex = (extra as IntArray)[i]
                    if(elementIndex >= 0){
                        builder.append(".")
                        builder.append(element.elementName(elementIndex))
                    }
                }
            }else if(element !== Unit_Marker.INSTANCE){
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
        }

    // ---- ColorHolder.kt lines 1115-1133
    suspend fun resolveChildren(): List<IndexedValue<SourceWatchContinuation>> {
        val mutex = extra as SuspendLock
        mutex.lock()
        try {
            val list1 = (payload as Format).items()
            // Items are numbered so the last one gets count. For example, count 9 with 3 items
            // gives indices 7, 8 and 9. Numbering happens under the same lock as runSuspend, so
            // the list and count stay in step.
            val maxEvents = count - list1.size + 1
            return list1.mapIndexed { eventIndex, o1 ->
                IndexedValue(
                    eventIndex + maxEvents,
                    o1 as SourceWatchContinuation
                )
            }
        } finally {
            mutex.unlock(null)
        }
    }

    // ---- ColorHolder.kt lines 1135-1198
    fun insertEntry(
        dataReferenceIndex: Int,
        indexShift: Int,
        offset: Int,
        startAddress: Int,
        endAddress: Int,
        pivotAddress: Int = -1,
        uniform: Boolean,
        resizable: Boolean,
        canReplace: Boolean,
        entryBeforeIndex: Int = -1
    ) {
        val slots = payload as LongArray
        val size = count
        val newCount = size + 3
        count = newCount
        // The check uses <= rather than <, so at least one long stays spare. The extra array grows
        // to the same length because propagateRange uses it as a stack as deep as the slot array.
        if (slots.size <= newCount) {
            val newSize = max(slots.size * 2, newCount)
            payload = slots.copyOf(newSize)
            extra = (extra as LongArray).copyOf(newSize)
        }
        val resultSlots = payload as LongArray
        resultSlots[size] = ((indexShift.toLong() shl 32) or (offset.toLong() and 0xffffffffL))
        resultSlots[size + 1] = ((startAddress.toLong() shl 32) or (endAddress.toLong() and 0xffffffffL))
        // Bit 60 is always set on insert and the span starts at 0. The span only grows when a
        // later child is linked back to this slot.
        val flags = ((if (canReplace) 1L else 0L) shl 63) or
            ((if (resizable) 1L else 0L) shl 62) or
            ((if (uniform) 1L else 0L) shl 61) or
            (1L shl 60) or
            (min(0, 1023).toLong() shl 50)
        val masked = pivotAddress and 0x1ffffff
        // Links the new slot to its parent: the parent field holds pivotAddress's low 25 bits, so
        // a pivotAddress of -1 stores all ones (0x1ffffff). The id field holds the low 25 bits of
        // dataReferenceIndex.
        resultSlots[size + 2] = (flags or (masked.toLong() shl 25) or
            (dataReferenceIndex and 0x1ffffff).toLong()
        )

        // Record on the nearest earlier slot with the same parent how far away this slot is.
        if (pivotAddress >= 0) {
            // This walks back to the nearest earlier slot whose id equals the new slot's parent,
            // starting from entryBeforeIndex when the caller gives one. It then writes the
            // distance in slots into that slot's span field. For example, with the parent at
            // offset 6 and the new slot at 15, the span is (15 - 6) / 3 = 3. Only that first match
            // is updated.
            var i = if (entryBeforeIndex == -1) size - 3 else entryBeforeIndex
            while (i >= 0) {
                val index = i + 2
                val previousSlot = resultSlots[index]
                if ((previousSlot.toInt() and 0x1ffffff) == masked) {
                    val head = (size - i) / 3
                    // The span is capped at 1023, which propagateRange reads as "scan up to count"
                    // rather than as a fixed distance.
                    resultSlots[index] = (previousSlot and ScrollPosition.CLEAR_RANGE_MASK) or (min(head, 1023).toLong() shl 50)
                    return
                }
                i -= 3
            }
        }

    }

    // ---- ColorHolder.kt lines 1200-1207
    /**
     * Empties the packet buffer so the next seekPacket starts from fresh data.
     */
    override fun reset() {
        val buffer = extra as PacketBuffer
        val empty = Constants.EMPTY_BYTES
        buffer.reset(empty, empty.size)
    }

    // ---- ColorHolder.kt lines 1217-1227
        @JvmStatic
        fun ofSeparator(s: String): ColorHolder {
            com.bumptech.glide.c_2.j("The separator may not be the empty string.", s.length != 0)
            // A one-character separator uses the character strategy, and a longer string uses
            // SplitterHolder.
            if (s.length == 1) {
                val separator = CharSeparator(s[0])
                return ColorHolder(CharStrategy(20, separator))
            }
            return ColorHolder(SplitterHolder(4, s, false))
        }

    // ---- ColorHolder.kt lines 1229-1351
        /** Inflates a `<gradient>` or `<selector>` color resource. */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun inflate(resources: Resources, resId: Int, theme: Resources.Theme?): ColorHolder {
            val xmlParser = resources.getXml(resId)
            val attrs = Xml.asAttributeSet(xmlParser)

            var type: Int
            do {
                type = xmlParser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
            // The first start tag must be <gradient> or <selector>. An empty document fails.
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            val name = xmlParser.name
            if (name != "gradient") {
                if (name != "selector") {
                    throw XmlPullParserException(xmlParser.positionDescription + ": unsupported complex color tag " + name)
                }
                val list = ColorStateListInflater.inflate(resources, xmlParser, attrs, theme)
                // A selector becomes kind 8 with its default color in count and the list in extra.
                // The shader stays null.
                return ColorHolder(list.defaultColor, 8, null, list)
            }
            val tagName = xmlParser.name
            if (tagName != "gradient") {
                throw XmlPullParserException(xmlParser.positionDescription + ": invalid gradient color tag " + tagName)
            }
            val array = TypedArrays.obtain(resources, theme, attrs, StyleableIds.GRADIENT)
            // Each attribute is read only when it appears literally in the XML. A missing
            // attribute is 0 even if the typed array could supply a value.
            val startX = if (xmlParser.getAttributeValue(ANDROID_NS, "startX") != null) array.getFloat(8, 0.0f) else 0.0f
            val startY = if (xmlParser.getAttributeValue(ANDROID_NS, "startY") != null) array.getFloat(9, 0.0f) else 0.0f
            val endX = if (xmlParser.getAttributeValue(ANDROID_NS, "endX") != null) array.getFloat(10, 0.0f) else 0.0f
            val endY = if (xmlParser.getAttributeValue(ANDROID_NS, "endY") != null) array.getFloat(11, 0.0f) else 0.0f
            val centerX = if (xmlParser.getAttributeValue(ANDROID_NS, "centerX") != null) array.getFloat(3, 0.0f) else 0.0f
            val centerY = if (xmlParser.getAttributeValue(ANDROID_NS, "centerY") != null) array.getFloat(4, 0.0f) else 0.0f
            val gradientType = if (xmlParser.getAttributeValue(ANDROID_NS, "type") != null) array.getInt(2, 0) else 0
            val startColor = if (xmlParser.getAttributeValue(ANDROID_NS, "startColor") != null) array.getColor(0, 0) else 0
            val hasCenterColor = xmlParser.getAttributeValue(ANDROID_NS, "centerColor") != null
            val centerColor = if (xmlParser.getAttributeValue(ANDROID_NS, "centerColor") != null) array.getColor(7, 0) else 0
            val endColor = if (xmlParser.getAttributeValue(ANDROID_NS, "endColor") != null) array.getColor(1, 0) else 0
            val tileMode = if (xmlParser.getAttributeValue(ANDROID_NS, "tileMode") != null) array.getInt(6, 0) else 0
            val gradientRadius =
                if (xmlParser.getAttributeValue(ANDROID_NS, "gradientRadius") != null) array.getFloat(5, 0.0f) else 0.0f
            // The array is recycled before the child tags are read, because every value needed
            // from it has been copied out.
            array.recycle()

            val innerDepth = xmlParser.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val next = xmlParser.next()
                if (next == XmlPullParser.END_DOCUMENT) {
                    break
                }
                val depth = xmlParser.depth
                if (depth < innerDepth && next == XmlPullParser.END_TAG) {
                    break
                }
                // Only direct <item> children are read, and each one must have both a color and an
                // offset.
                if (next == XmlPullParser.START_TAG && depth <= innerDepth && xmlParser.name == "item") {
                    val itemArray = TypedArrays.obtain(resources, theme, attrs, StyleableIds.GRADIENT_ITEM)
                    val hasColor = itemArray.hasValue(0)
                    val hasOffset = itemArray.hasValue(1)
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException(
                            xmlParser.positionDescription
                                    + ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                        )
                    }
                    val color = itemArray.getColor(0, 0)
                    val offset = itemArray.getFloat(1, 0.0f)
                    itemArray.recycle()
                    colors.add(color)
                    offsets.add(offset)
                }
            }
            // Item stops take precedence. Without any items, the start, optional center and end
            // colors are used.
            var stops: GradientColors? = if (colors.size > 0) GradientColors(colors, offsets) else null
            if (stops == null) {
                stops = if (hasCenterColor) {
                    GradientColors(startColor, centerColor, endColor)
                } else {
                    GradientColors(startColor, endColor)
                }
            }
            val shader: Shader
            // Type 1 is radial and requires a positive gradientRadius, and type 2 is sweep. Every
            // other value gives a linear gradient. Sweep ignores tileMode. For the others, 1 means
            // repeat, 2 means mirror and anything else means clamp.
            if (gradientType != 1) {
                shader = if (gradientType != 2) {
                    LinearGradient(
                        startX, startY, endX, endY, stops.colors, stops.offsets,
                        when (tileMode) {
                            1 -> Shader.TileMode.REPEAT
                            2 -> Shader.TileMode.MIRROR
                            else -> Shader.TileMode.CLAMP
                        }
                    )
                } else {
                    SweepGradient(centerX, centerY, stops.colors, stops.offsets)
                }
            } else {
                if (gradientRadius <= 0.0f) {
                    throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                }
                shader = RadialGradient(
                    centerX, centerY, gradientRadius, stops.colors, stops.offsets,
                    when (tileMode) {
                        1 -> Shader.TileMode.REPEAT
                        2 -> Shader.TileMode.MIRROR
                        else -> Shader.TileMode.CLAMP
                    }
                )
            }
            return ColorHolder(0, 8, shader, null)
        }

*/
