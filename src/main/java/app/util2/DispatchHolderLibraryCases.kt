package app.util2

// Library-only members cut from DispatchHolder unchanged (same text): ConstraintLayout's StateSet
// parser and constraint lookup, Material's BottomSheet state callback, Glide's Bitmap-to-bytes transcoder,
// media3's varint reader and unsupported-brands text, a pooled char buffer (kotlinx.serialization's
// JSON string builder), a Room/SupportSQLite delete-database helper and an item enqueue of a library
// dispatcher; the served libraries do this themselves. The class header was
// 'class DispatchHolder : f0_2, o_2, PhotoListener, a_2<Bitmap, ByteArray> {'; the photo-list listener
// (constructor(pending, page, mode), onPhotoSelected, onPhotoRemoved, onMoreClicked) stays.
// Kept out of the build (left-out.txt).

/*
import app.util2.t_2
import app.util2.v_2
import app.util2.w_2
import android.content.Context
import android.content.res.XmlResourceParser
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import app.db.statement.StatementWrapper
import app.dispatch.Dispatcher
import app.records.ItemRecord
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import s6.o_2
import he.a_2
import t8.f0_2

    constructor(who: Int, usePascal: Char) {
        kind = who
    }

    constructor(adds: Boolean, muls: Boolean, ws: Boolean) {
        kind = 5
        // arg is 1 when any flag is set and 0 only when all three are false.
        arg = if (!adds && !muls && !ws) 0 else 1
    }

    constructor(value: Int, stringValue: String) {
        kind = 14
        arg = value
        payload = stringValue
    }

    constructor(selections: IntArray?, mode: Int) {
        kind = 8
        arg = mode

        // A null or empty selection shares gi.a_2.Z. Otherwise the array is copied, so later
        // changes by the caller are not seen here.
        payload = selections?.run {
            if (isEmpty())
                gi.a_2.Z
            else
                gi.a_2(copyOf(size))
        } ?: gi.a_2.Z
    }

    constructor(type: Int, tag: Byte) {
        kind = type

        // Kind 6 gets the scratch array that readUint uses. All other kinds use JPEG at quality
        // 100, which f reads as format and quality.
        when (type) {
            6 -> payload = z7.r_2(8)
            else -> {
                payload = Bitmap.CompressFormat.JPEG
                arg = 100
            }
        }
    }

    constructor(dispatcher: Dispatcher, page: Int) {
        kind = 10
        payload = dispatcher
        arg = page
    }

    constructor(context: Context, parser: XmlResourceParser) {
        kind       = 0
        arg        = -1
        val states = SparseArray<v_2>()
        payload    = states

        val attributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), t_2.r)
        val n = attributes.indexCount

        // Only attribute index 0 is used, and it sets arg as a resource id. Without it, arg stays
        // -1.
        for (i in 0 until n) {
            val attr = attributes.getIndex(i)

            if (attr == 0)
                arg = attributes.getResourceId(attr, arg)
        }

        attributes.recycle()

        try {
            var eventType = parser.eventType
            var state: v_2? = null

            // 2 = start tag, 3 = end tag, 1 = end of document
            loop@ while (eventType != 1) {
                if (eventType != 2) {
                    if (eventType == 3 && "StateSet" == parser.name)
                        break@loop
                } else {
                    when (parser.name) {
                        "State"   -> {
                            state = v_2(context, parser)
                            (payload as SparseArray<v_2>).put(state.a, state)
                        }
                        "Variant" -> {
                            // A Variant attaches to the most recent State. A Variant that comes
                            // before any State is dropped.
                            val variant = w_2(context, parser)
                            state?.b?.add(variant)
                        }
                    }
                }

                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        } catch (e: IOException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        }
    }

    override fun a(view: View): Boolean {
        (payload as BottomSheetBehavior<*>).H(arg)

        return true
    }

    /**
     * Grows the buffer to whichever is larger, double the current length or the required size.
     * Example: sbLength 10, count 3 and size 12 give required 13, so the new capacity is 20. It
     * also grows when the size equals the required length exactly.
     */
    fun ensureCapacity(sbLength: Int, count: Int) {
        val required = sbLength + count
        val oldChars = payload as CharArray

        if (oldChars.size <= required) {
            val newCapacity = if (required < sbLength * 2) sbLength * 2 else required
            payload = oldChars.copyOf(newCapacity)
        }
    }

    fun enqueueItem(item: ItemRecord, page: Int, mode: Int) {
        (payload as Dispatcher).enqueue(StatementWrapper(item), page, mode)
    }

    override fun f(resource: vd.x_2<Bitmap>, options: td.h_2): vd.x_2<ByteArray> {
        val bytesOutputStream = ByteArrayOutputStream()

        resource.get().compress(payload as Bitmap.CompressFormat, arg, bytesOutputStream)

        resource.b()

        return ce.a0_2(bytesOutputStream.toByteArray())
    }

    /**
     * Reads one variable-length unsigned integer. The count of leading zero bits in the first byte
     * is the number of extra bytes to read, and the first set bit is a marker that gets cleared.
     * Example: bytes 0x41 0x23 give mask 0x40 and length 1, so the value is 0x01 << 8 + 0x23 = 291
     * and arg grows by 2. A zero first byte returns Long.MIN_VALUE and consumes only that byte.
     */
    fun readUint(input: t8.k_2): Long {
        val scratch = payload as z7.r_2
        var index = 0

        input.d(scratch.a_3, 0, 1, false)

        var value = scratch.a_3[0].toInt() and 0xFF

        if (value == 0)
            return Long.MIN_VALUE

        var mask = 0x80
        var length = 0

        while ((value and mask) == 0) {
            mask    = mask shr 1
            length += 1
        }

        value = value and mask.inv()
        input.d(scratch.a_3, 1, length, false)

        // Earlier bytes move up 8 bits, so the result is big-endian. Because length is at most 7,
        // scratch holds at most 8 bytes.
        while (index < length) {
            index += 1
            value = (scratch.a_3[index].toInt() and 0xFF) + (value shl 8)
        }

        // arg is a running total of bytes consumed across calls and is never reset here.
        arg += length + 1
        return value.toLong()
    }

    override fun toString(): String = when (kind) {
        4    -> String(payload as CharArray, 0, arg)
        8    -> {
            val brands = payload as gi.a_2
            val compatible = ArrayList<Any?>(brands.Y)
            var index = 0

            while (index < brands.Y) {
                com.bumptech.glide.c_2.m(index, brands.Y)
                compatible.add(z7.e0_2.M(brands.X[index]))
                index++
            }

            "UnsupportedBrands{major=" + z7.e0_2.M(arg) + ", compatible=" + compatible + "}"
        }
        else -> super.toString()
    }

    fun release() {
        val pool = iq.c_2.Z
        val chars = payload as CharArray

        // The pool is shared, so both the size check and the add stay under its lock. An array
        // that would push the total past iq.b_2.a is dropped and never pooled.
        synchronized(pool) {
            val size = pool.X

            // Only keep the array while the pool stays under its limit.
            if (chars.size + size < iq.b_2.a) {
                pool.X = size + chars.size
                (pool.Y as so.k_2<CharArray>).addLast(chars)
            }
        }
    }

    /**
     * Variants are tested with -1f for both sizes. With side -1 the first stored state is used,
     * and -1 is returned when no variant matches. For any other side, a state with no match
     * returns its own c.
     */
    fun getConstraintId(side: Int): Int {
        val size = -1f
        val states = payload as SparseArray<v_2>

        if (-1 == side) {
            val state = if (side == -1) states.valueAt(0) else states.get(-1)

            if (state != null) {
                val match = state.b.indexOfFirst { (it as w_2).a(size, size) }

                return when {
                    -1 == match -> -1
                    match == -1 -> state.c
                    else        -> (state.b[match] as w_2).e
                }
            }
        } else {
            val state = states.get(side)

            if (state != null) {
                val match = state.b.indexOfFirst { (it as w_2).a(size, size) }

                return when (match) {
                    -1   -> state.c
                    else -> (state.b[match] as w_2).e
                }
            }
        }

        return -1
    }

    fun append(text: String) {
        val length = text.length

        if (length == 0)
            return

        // arg is both the write offset and the logical length. toString for kind 4 reads only the
        // first arg chars.
        ensureCapacity(arg, length)

        text.toCharArray(payload as CharArray, arg, 0, text.length)

        arg += length
    }

    companion object {

        @JvmStatic
        fun deleteDatabaseFile(path: String) {
            // The in-memory database name is matched ignoring case and has no file to delete.
            if (path.equals(":memory:", true))
                return
            var start = 0
            var end = path.length - 1
            var startedTrimming = false

            // Trim the string.
            while (start <= end) {
                val index = if (startedTrimming) end else start
                val match = path[index].code <= 32

                if (!startedTrimming) {
                    if (!match)
                        startedTrimming = true
                    else
                        start++
                } else {
                    if (!match)
                        break
                    end--
                }
            }

            if (path.subSequence(start, end + 1).toString().isEmpty())
                return

            Log.w("SupportSQLite", "deleting the database file: $path")

            // A failed delete is only logged. The untrimmed path is what gets logged and deleted.
            try {
                SQLiteDatabase.deleteDatabase(File(path))
            } catch (e: Exception) {
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }
    }

*/
