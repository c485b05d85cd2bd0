package app.utils

// Library-only top-level functions cut from JobDetailSection.kt unchanged (same text), with the
// constants and the flag they use. They repeat WorkManager's Data serialization (toByteArray/fromByteArray,
// writeValue/readValue), Compose runtime's change-list argument slots and collectIs...AsState, Compose UI's
// vector path parser, AndroidX's ViewGroup.suppressLayout, SQLite helpers, kotlinx.serialization's
// descriptor builders, CameraX's backward-compatible-camera check and number/string helpers; the served
// libraries do this themselves. The app's composables (showRequestSentInfo ... showTotalEstimate) stay.
// Kept out of the build (left-out.txt).

/*
import android.database.SQLException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.support.v4.media.session.b_2
import android.view.ViewGroup
import camera.CameraUnavailableError
import camera.CameraWrapper
import cameracompat.CameraAccessException
import cameracompat.CameraSource
import changelist.OpBuffer
import compat.LayoutSuppressor
import compat.PathNode
import descriptors.DescriptorBuilder
import descriptors.SerialDescriptor
import descriptors.SerialDescriptor2
import descriptors.StructureKinds
import app.flow.FlowSource
import interaction.InteractionCollector
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.Arrays
import java.util.Collections
import primitives.DigitTable
import primitives.IntArrayView
import androidx.sqlite.SQLiteConnection as DbConnection
import app.util.hex.HexCodec
import support.ArrayHelpers
import work.DataTags
import work.ImageCaptureJob
import work.WorkLogger

private const val THE_10KB_IN_BYTES = 10240
private const val MAGIC_NUMBER: Short = -21521
private const val VERSION: Short = 1

// Written in place of null entries of a String array.
private const val NULL_STRING_ARRAY_ENTRY = "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d"

@JvmField
var suppressLayoutSupported = true

fun interleave(s1: String, s2: String): String {
    // The lengths must be equal or s1 one longer. Otherwise this throws.
    when (s1.length - s2.length) {
        0, 1 -> {}
        else -> throw IllegalArgumentException("Invalid input received")
    }

    // Alternates characters starting with s1, so "ace" and "bd" give "abcde".
    val sb = StringBuilder(s1.length + s2.length)
    for (i in 0 until s1.length) {
        sb.append(s1[i])
        if (s2.length > i) {
            sb.append(s2[i])
        }
    }

    return sb.toString()
}

/**
 * Saturates instead of wrapping. 3000000000L gives 2147483647, where toInt() would give
 * -1294967296.
 */
fun Long.toIntClamped(): Int {
    return when {
        this > Int.MAX_VALUE -> Int.MAX_VALUE
        this < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> this.toInt()
    }
}

/**
 * Stores [value] in the object argument slot [offset] of the topmost operation.
 */
fun OpBuffer.setObjectArg(offset: Int, value: Any?) {
    // The top operation owns the last objectCount entries of objectArgs. With objectArgCount 10,
    // objectCount 3 and offset 1, slot 8 is written. At least one operation must be pushed and
    // offset must be below objectCount.
    objectArgs[objectArgCount - operations[operationCount - 1].objectCount + offset] = value
}

/**
 * Stores two values in the object argument slots [firstOffset] and [secondOffset] of the topmost operation.
 */
fun OpBuffer.setObjectArgs(firstOffset: Int, value: Any?, secondOffset: Int, value2: Any?) {
    // Same start computation as setObjectArg, done once for both slots.
    val start = objectArgCount - operations[operationCount - 1].objectCount
    objectArgs[firstOffset + start] = value
    objectArgs[start + secondOffset] = value2
}

fun ViewGroup.suppressLayout(suppress: Boolean) {
    // From API 29 the call is made without a guard.
    if (android.os.Build.VERSION.SDK_INT >= 29) {
        LayoutSuppressor.suppress(this, suppress)
    } else if (suppressLayoutSupported) {
        try {
            LayoutSuppressor.suppress(this, suppress)
        } catch (e: NoSuchMethodError) {
            // The flag is global. After the first NoSuchMethodError every later call on older
            // platforms silently does nothing.
            suppressLayoutSupported = false
        }
    }
}

fun throwSqlError(code: Int, recoveryDetails: String?): Nothing {
    val message = buildString {
        // Gives "Error code: 5, message: busy". When details are null, the suffix is omitted.
        append("Error code: $code")
        if (recoveryDetails != null) {
            append(", message: $recoveryDetails")
        }
    }
    throw SQLException(message)
}

fun Collection<Number>.toIntArray(): IntArray {
    // Copies only the start-to-end window of the backing array.
    return when (this) {
        is IntArrayView -> Arrays.copyOfRange(array, start, end)
        else -> {
            val boxed = toTypedArray()
            // Each Number is truncated by toInt, so 2.9 becomes 2.
            IntArray(boxed.size) { (boxed[it] as Number).toInt() }
        }
    }
}

/**
 * Layout: short magic, short version, int entry count, then one tagged value and its key per
 * entry. fromByteArray reads the same layout back.
 */
fun ImageCaptureJob.toByteArray(): ByteArray {
    val map = values
    try {
        val outputStream = ByteArrayOutputStream()
        return DataOutputStream(outputStream).use { dataOutputStream ->
            dataOutputStream.writeShort(-21521)
            // This must equal VERSION, which fromByteArray checks exactly.
            dataOutputStream.writeShort(1 /* version */)
            dataOutputStream.writeInt(map.size)
            for ((key, value) in map) {
                // Every key must be a String. Any other key type throws ClassCastException, which
                // the IOException catch does not handle.
                writeValue(dataOutputStream, key as String, value)
            }
            dataOutputStream.flush()

            // The limit is checked only after every entry is written. The IllegalStateException
            // escapes the IOException catch, so it is never turned into an empty result.
            if (dataOutputStream.size() > THE_10KB_IN_BYTES) {
                throw IllegalStateException("Data cannot occupy more than $THE_10KB_IN_BYTES bytes when serialized")
            }

            outputStream.toByteArray()
        }
    } catch (exception: IOException) {
        WorkLogger.get().error(DataTags.TAG, "Error in Data#toByteArray: ", exception)
    }

    // Reached only after an IOException. The caller then gets an empty array rather than an
    // exception.
    return ByteArray(0)
}

@Throws(IOException::class)
fun writeValue(dataOutputStream: DataOutputStream, key: String, value: Any?) {
    when (value) {
        // A null has a tag and no payload. readValue returns null for tag 0 without reading
        // further.
        null -> dataOutputStream.writeByte(0)
        is Boolean -> {
            dataOutputStream.writeByte(1)
            dataOutputStream.writeBoolean(value)
        }

        is Byte -> {
            dataOutputStream.writeByte(2)
            // writeByte keeps only the low 8 bits, which is exactly the Byte's range.
            dataOutputStream.writeByte(value.toInt())
        }

        is Int -> {
            dataOutputStream.writeByte(3)
            dataOutputStream.writeInt(value)
        }

        is Long -> {
            dataOutputStream.writeByte(4)
            dataOutputStream.writeLong(value)
        }

        is Float -> {
            dataOutputStream.writeByte(5)
            dataOutputStream.writeFloat(value)
        }

        is Double -> {
            dataOutputStream.writeByte(6)
            dataOutputStream.writeDouble(value)
        }

        is String -> {
            dataOutputStream.writeByte(7)
            // writeUTF throws UTFDataFormatException, an IOException, when the encoded string
            // exceeds 65535 bytes. That aborts the whole serialization.
            dataOutputStream.writeUTF(value)
        }

        is Array<*> -> {
            // Tags are chosen by boxed component class, so only Array<Boolean>, Array<Int> and
            // similar match. Primitive arrays such as IntArray are not Array<*> and fall to the
            // unsupported branch.
            val component = value.javaClass.componentType
            when (component) {
                java.lang.Boolean::class.java -> 8
                java.lang.Byte::class.java -> 9
                java.lang.Integer::class.java -> 10
                java.lang.Long::class.java -> 11
                java.lang.Float::class.java -> 12
                java.lang.Double::class.java -> 13
                String::class.java -> 14
                else -> null
            }?.let {
                dataOutputStream.writeByte(it)
                // The element count is written ahead of the elements, and readValue allocates from
                // it.
                dataOutputStream.writeInt(value.size)
                for (element in value) {
                    when (it) {
                        // A null element of a boxed numeric or Boolean array is written as false,
                        // 0 or 0.0. It reads back as that default, not as null.
                        8 -> dataOutputStream.writeBoolean(element as? Boolean ?: false)
                        9 -> dataOutputStream.writeByte((element as? Byte ?: 0).toInt())
                        10 -> dataOutputStream.writeInt(element as? Int ?: 0)
                        11 -> dataOutputStream.writeLong(element as? Long ?: 0L)
                        12 -> dataOutputStream.writeFloat(element as? Float ?: 0f)
                        13 -> dataOutputStream.writeDouble(element as? Double ?: 0.0)
                        // A null String element is written as the sentinel text, and readValue
                        // turns that text back into null. Any real element equal to the sentinel
                        // also reads back as null.
                        14 -> dataOutputStream.writeUTF((element as? String) ?: NULL_STRING_ARRAY_ENTRY)
                    }
                }
            }
                ?: throw IllegalArgumentException("Unsupported value type ${value::class.qualifiedName}")
        }

        else -> {
            throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
        }
    }
    // The key comes after the value, to match the read order in fromByteArray.
    dataOutputStream.writeUTF(key)
}

/**
 * Parses a base-10 int with the ASCII digit table; returns null when the text is not a number or overflows.
 */
fun String.parseIntOrNull(): Int? {
    // Parses into a Long first, then range-checks to Int. "2147483648" returns null and
    // "-2147483648" returns Int.MIN_VALUE.
    var parsed: Long? = null
    if (isNotEmpty()) {
        val negative = this[0] == '-'
        var index = if (negative) 1 else 0
        // A lone "-" or an empty string returns null.
        if (index != length) {
            val first = this[index++]
            // Characters at or above U+0080 become -1 without indexing DigitTable.
            val firstDigit = if (first < '\u0080') DigitTable.values[first.code].toInt() else -1
            if (firstDigit >= 0 && firstDigit < 10) {
                // Accumulates negatively so that Long.MIN_VALUE stays representable.
                var accum = -firstDigit.toLong()
                // Below -922337203685477580, multiplying by 10 would overflow.
                val limit = Long.MIN_VALUE / 10
                var valid = true
                while (index < length) {
                    val current = this[index++]
                    val digit = if (current < '\u0080') DigitTable.values[current.code].toInt() else -1
                    if (digit < 0 || digit >= 10 || accum < limit) {
                        valid = false
                        break
                    }
                    val shifted = accum * 10
                    // This rejects shifted - digit < Long.MIN_VALUE without performing the
                    // subtraction that would overflow.
                    if (shifted < digit + Long.MIN_VALUE) {
                        valid = false
                        break
                    }
                    accum = shifted - digit
                }
                if (valid) {
                    if (negative) {
                        parsed = accum
                    } else if (accum != Long.MIN_VALUE) {
                        parsed = -accum
                    }
                }
            }
        }
    }
    if (parsed != null && parsed == parsed.toInt().toLong()) {
        return parsed.toInt()
    }
    return null
}

/**
 * Throws an [IllegalArgumentException] with the message
 * `Expected $expected at index $index, but was '${input[index]}'`.
 */
fun throwUnexpectedChar(index: Int, input: String, expected: String): Nothing =
    throw IllegalArgumentException("Expected $expected at index $index, but was '${input[index]}'")

@Suppress("NOTHING_TO_INLINE")
public inline fun asIntList(vararg items: Int): List<Int> {
    return when {
        // An empty vararg returns the shared empty list. Otherwise the vararg array itself is
        // handed to IntArrayView.
        items.isEmpty() -> Collections.emptyList()
        else -> IntArrayView(0, items.size, items)
    }
}

public fun buildClassDescriptor(
    serialName: String,
    vararg typeParameters: SerialDescriptor,
    builderAction: Callback
): SerialDescriptor2 {
    require(!StringUtils.isBlank(serialName)) { "Blank serial names are prohibited" }
    val sdBuilder = DescriptorBuilder(serialName)
    builderAction.invoke(sdBuilder)
    // The element count comes from names added by builderAction, so the builder must run first.
    return SerialDescriptor2(
        serialName, StructureKinds.CLASS, sdBuilder.elementNames.size, ArrayHelpers.toList(typeParameters), sdBuilder
    )
}

public fun buildStructureDescriptor(
    serialName: String,
    kind: b_2,
    vararg typeParameters: SerialDescriptor,
    builderAction: Callback
): SerialDescriptor2 {
    require(!StringUtils.isBlank(serialName)) { "Blank serial names are prohibited" }
    // CLASS descriptors must go through buildClassDescriptor.
    require(kind != StructureKinds.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val sdBuilder = DescriptorBuilder(serialName)
    builderAction.invoke(sdBuilder)
    return SerialDescriptor2(serialName, kind, sdBuilder.elementNames.size, ArrayHelpers.toList(typeParameters), sdBuilder)
}

public fun buildStructureDescriptorNoBuilder(
    serialName: String,
    kind: b_2,
    vararg typeParameters: SerialDescriptor,
): SerialDescriptor2 {
    require(!StringUtils.isBlank(serialName)) { "Blank serial names are prohibited" }
    require(kind != StructureKinds.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val sdBuilder = DescriptorBuilder(serialName)
    // With no builder step, the descriptor has zero elements.
    return SerialDescriptor2(serialName, kind, sdBuilder.elementNames.size, ArrayHelpers.toList(typeParameters), sdBuilder)
}

fun Long.toIntExact(): Int {
    val result = toInt()
    // 2147483648L truncates to -2147483648. That does not round-trip, so the check fails.
    com.bumptech.glide.c_2.i(this, "Out of range: %s", result.toLong() == this)
    return result
}

fun rememberFlag(source: FlowSource, composer: ComposerHandle, changed: Int): MutableState<Any?> {
    val engine = composer as ComposerEngine
    var flag = engine.rememberedValue()
    val empty = SlotMarkers.EMPTY
    if (flag === empty) {
        flag = ComposeOps.mutableState(false)
        engine.updateRememberedValue(flag)
    }
    val isVisibleState = flag as MutableState<Any?>
    // Reports a change when the caller's bits for source say changed (4), or when they are unset
    // and a comparison finds a change.
    val sourceChanged = ((changed and 0xe) xor 6) > 4 && engine.changed(source) || (changed and 6) == 4
    var collector = engine.rememberedValue()
    if (sourceChanged || collector === empty) {
        collector = InteractionCollector(source, isVisibleState, null, 0)
        engine.updateRememberedValue(collector)
    }
    // Restarts collection whenever source changes.
    ComposeOps.launchedEffect(engine, collector as BiCallback, source)
    return isVisibleState
}

/**
 * Acts like [Arrays.copyOf], but for float arrays
 */
fun resizeFloatArray(size: Int, oldArray: FloatArray): FloatArray {
    if (size < 0) {
        throw IllegalArgumentException()
    }
    val copiedLen = oldArray.size
    if (copiedLen < 0) {
        throw ArrayIndexOutOfBoundsException()
    }
    val newArray = FloatArray(size)
    // The shorter length is copied and the rest stays 0, so size 4 from [1, 2] gives [1, 2, 0, 0].
    System.arraycopy(oldArray, 0, newArray, 0, Math.min(size, copiedLen))
    return newArray
}

fun parsePathData(pathData: String): Array<PathNode> {
    val pathNodes = ArrayList<PathNode>()
    var start = 0
    // end starts at 1 so the command letter at start is not taken as the next command.
    var end = 1

    while (end < pathData.length) {
        // A command starts at the next letter other than an exponent marker.
        while (end < pathData.length) {
            val curChar = pathData[end]
            // A product of the two distances that is at most 0 means the character lies between
            // the bounds inclusive, so this tests for an ASCII letter.
            if (((curChar - 'Z') * (curChar - 'A') <= 0 || (curChar - 'z') * (curChar - 'a') <= 0) &&
                curChar != 'e' && curChar != 'E'
            ) {
                break
            }
            end++
        }
        // Trimming drops spaces and control characters, so a segment of only whitespace is
        // skipped.
        val data = pathData.substring(start, end).trim { it <= ' ' }
        if (data.isNotEmpty()) {
            val pointData = when (data[0]) {
                'z', 'Z' -> FloatArray(0)
                else -> {
                    try {
                        // The text length bounds the number count, so this buffer cannot overflow.
                        // It is cut to dataIndex afterwards.
                        val output = FloatArray(data.length)
                        var dataIndex = 0
                        // Position 0 holds the command letter, so numbers start at 1.
                        var startPosition = 1

                        while (startPosition < data.length) {
                            var isPrevExponent = false
                            var foundDot = false
                            var endOfNumber = false
                            var endWithNegOrDot = false
                            var currentIndex = startPosition
                            while (currentIndex < data.length) {
                                when (data[currentIndex]) {
                                    ' ' -> {
                                        isPrevExponent = false
                                        endOfNumber = true
                                    }

                                    'E', 'e' -> {
                                        isPrevExponent = true
                                    }

                                    ',' -> {
                                        isPrevExponent = false
                                        endOfNumber = true
                                    }

                                    '-' -> {
                                        // A '-' at the start of a number or right after an
                                        // exponent is a sign. Anywhere else it starts a new
                                        // number, so "L10-5" gives [10, -5].
                                        if (currentIndex != startPosition && !isPrevExponent) {
                                            endOfNumber = true
                                            endWithNegOrDot = true
                                        }
                                        isPrevExponent = false
                                    }

                                    '.' -> {
                                        // A second '.' ends the number, so "M.5.5" gives [0.5,
                                        // 0.5].
                                        if (!foundDot) {
                                            foundDot = true
                                        } else {
                                            endOfNumber = true
                                            endWithNegOrDot = true
                                        }
                                        isPrevExponent = false
                                    }

                                    else -> isPrevExponent = false
                                }

                                if (endOfNumber) {
                                    break
                                }
                                currentIndex++
                            }

                            // Consecutive separators produce no value, so "L1,,2" gives [1, 2].
                            if (startPosition < currentIndex) {
                                output[dataIndex++] = data.substring(startPosition, currentIndex).toFloat()
                            }

                            // A '-' or second '.' also begins the next number.
                            startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                        }

                        resizeFloatArray(dataIndex, output)
                    } catch (e: NumberFormatException) {
                        // The failing segment text is added to the message. The original exception
                        // is kept as the cause.
                        throw RuntimeException("error in parsing \"$data\"", e)
                    }
                }
            }

            pathNodes.add(PathNode(data[0], pointData))
        }

        start = end
        ++end
    }

    // Covers a final single command letter that the loop stops before, such as the "z" in "M0 0z".
    if (end - start == 1 && start < pathData.length) {
        pathNodes.add(PathNode(pathData[start], FloatArray(0)))
    }

    return pathNodes.toTypedArray()
}

/**
 * Copies each [PathNode] of [source] into a new [PathNode].
 *
 * @param source Array of PathNode to be copied from
 * @return a new array holding the copies
 */
fun copyPathNodes(source: Array<PathNode>): Array<PathNode> {
    return Array(source.size) {
        PathNode(source[it])
    }
}

/**
 * Recursively delete a FILE or DIRECTORY.
 *
 * If a DIRECTORY is deleted, it (and everything inside it) is deleted.
 */
fun deleteRecursively(file: File) {
    if (file.isDirectory) {
        // Children are removed first so the directory is empty when it is deleted.
        for (child in file.listFiles()) {
            deleteRecursively(child)
        }
    }

    file.delete()
}

/**
 * Prepares [sql] on [connection], steps it once and closes the statement.
 */
fun executeSql(connection: DbConnection, sql: String) {
    val stmt = connection.prepare(sql)
    // use closes the statement even if step throws.
    stmt.use {
        it.step()
    }
}

/**
 * Writes the bytes of [src] from position [bytesToSkip] up to [bytesToEncode] as lowercase hex pairs,
 * starting at [byteIndex] in [bytes].
 */
fun encodeBlock(src: Long, bytes: ByteArray, byteIndex: Int, bytesToSkip: Int, bytesToEncode: Int) {
    var index = byteIndex
    // Byte positions count from the least significant byte (0) to the most significant (7).
    // bytesToSkip drops bytes from the top.
    var srcIndex = 7 - bytesToSkip
    // bytesToEncode is an end position from the top, not a count. With skip 2 and encode 4, bytes
    // 5 and 4 are written as 4 hex chars. With skip 0 and encode 8, all 16 chars are written.
    val lastIndex = 8 - bytesToEncode
    // Nothing is written when lastIndex exceeds srcIndex, for example when skip is greater than or
    // equal to encode.
    if (lastIndex <= srcIndex) {
        while (true) {
            // srcIndex shl 3 is the bit offset, so byte 7 is shifted down by 56 bits.
            val b = (src shr (srcIndex shl 3) and 0xFFL).toInt()
            val highLow = HexCodec.BYTE_TO_LOWER_HEX[b]
            // Each table entry packs the high hex char in bits 8 to 15 and the low char in bits 0
            // to 7.
            bytes[index] = (highLow shr 8).toByte()
            bytes[index + 1] = highLow.toByte()
            index += 2
            if (srcIndex == lastIndex) {
                return
            }
            srcIndex--
        }
    }
}

fun fromByteArray(bytes: ByteArray): ImageCaptureJob {
    // The 10240-byte limit is checked before any parsing, so oversized input throws rather than
    // returning partial data.
    if (bytes.size > THE_10KB_IN_BYTES) {
        throw IllegalStateException("Data cannot occupy more than $THE_10KB_IN_BYTES bytes when serialized")
    }

    // Empty input returns the shared EMPTY instance instead of a new ImageCaptureJob.
    if (bytes.isEmpty()) return ImageCaptureJob.EMPTY

    val map = mutableMapOf<String, Any?>()
    try {
        val inputStream = ByteArrayInputStream(bytes)
        // A Java serialization header (0xACED) marks the older object stream format.
        val header = ByteArray(2)
        inputStream.read(header)
        // A 1-byte input leaves header[1] at 0, so it can never be taken for the object stream
        // format.
        val usingObjectInputStream = header[0] == 0xAC.toByte() && header[1] == 0xED.toByte()
        inputStream.reset()

        if (usingObjectInputStream) {
            ObjectInputStream(inputStream).use { objectInputStream ->
                val numberOfEntries = objectInputStream.readInt()
                for (i in 0 until numberOfEntries) {
                    map[objectInputStream.readUTF()] = objectInputStream.readObject()
                }
            }
        } else {
            DataInputStream(inputStream).use { dataInputStream ->
                val magicNumber = dataInputStream.readShort()
                // A bad magic number or version throws IllegalStateException, which the catches
                // below do not handle, so it reaches the caller.
                if (magicNumber != MAGIC_NUMBER) {
                    throw IllegalStateException("Magic number doesn't match: $magicNumber")
                }
                val version = dataInputStream.readShort()
                if (version != VERSION) {
                    throw IllegalStateException("Unsupported version number: $version")
                }
                val numberOfEntries = dataInputStream.readInt()
                for (i in 0 until numberOfEntries) {
                    val type = dataInputStream.readByte()
                    val obj = readValue(dataInputStream, type)
                    // The tagged format stores a type byte, then the value, then the key.
                    // writeValue writes in that order, so neither side can be reordered alone.
                    map[dataInputStream.readUTF()] = obj
                }
            }
        }
    } catch (exception: IOException) {
        // On IOException the map built so far is kept. Entries read before the failure are
        // returned and the rest are lost.
        WorkLogger.get().error(DataTags.TAG, "Error in Data#fromByteArray: ", exception)
    } catch (exception: ClassNotFoundException) {
        WorkLogger.get().error(DataTags.TAG, "Error in Data#fromByteArray: ", exception)
    }
    return ImageCaptureJob(map)
}

@Throws(IOException::class)
fun readValue(dataInputStream: DataInputStream, type: Byte): Serializable? {
    // Tags 8 to 14 yield boxed object arrays (Array<Int> and so on), matching what writeValue
    // accepts.
    return when (type.toInt()) {
        0 -> null
        1 -> dataInputStream.readBoolean()
        2 -> dataInputStream.readByte()
        3 -> dataInputStream.readInt()
        4 -> dataInputStream.readLong()
        5 -> dataInputStream.readFloat()
        6 -> dataInputStream.readDouble()
        7 -> dataInputStream.readUTF()
        8 -> { // Boolean[]
            val length = dataInputStream.readInt()
            Array(length) { dataInputStream.readBoolean() }
        }
        9 -> { // Byte[]
            val length = dataInputStream.readInt()
            Array(length) { dataInputStream.readByte() }
        }
        10 -> { // Integer[]
            val length = dataInputStream.readInt()
            Array(length) { dataInputStream.readInt() }
        }
        11 -> { // Long[]
            val length = dataInputStream.readInt()
            Array(length) { dataInputStream.readLong() }
        }
        12 -> { // Float[]
            val length = dataInputStream.readInt()
            Array(length) { dataInputStream.readFloat() }
        }
        13 -> { // Double[]
            val length = dataInputStream.readInt()
            Array(length) { dataInputStream.readDouble() }
        }
        14 -> { // String[]
            val length = dataInputStream.readInt()
            Array(length) {
                dataInputStream.readUTF().let {
                    // Only String arrays can carry nulls through the format, via the sentinel.
                    if (it == NULL_STRING_ARRAY_ENTRY) null else it
                }
            }
        }
        else -> throw IllegalStateException("Unsupported type $type")
    } as Serializable?
}

fun bytesToInt(b0: Byte, b1: Byte, b2: Byte, b3: Byte): Int =
    b0.toInt() shl 24 or (b1.toInt() and 0xFF shl 16) or (b2.toInt() and 0xFF shl 8) or (b3.toInt() and 0xFF)

/**
 * @return `true` if a Camera Device is backward compatible with [CameraCharacteristics]
 */
@Throws(CameraWrapper::class)
fun isBackwardCompatibleCamera(
    cameraId: String,
    cameraInfo: CameraSource
): Boolean {
    // Robolectric builds are always treated as compatible.
    if ("robolectric" == Build.FINGERPRINT) {
        return true
    }
    // Access failures are rethrown wrapped, not reported as false.
    val invoke = try {
        cameraInfo.getCharacteristics(cameraId).get(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
    } catch (e: CameraAccessException) {
        throw CameraWrapper(CameraUnavailableError(e))
    }
    // Missing capabilities count as not compatible.
    return invoke?.any { it == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE } ?: false
}

*/
