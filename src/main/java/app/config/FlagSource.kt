/*
 * Reads configuration flag values and turns protocol lists into names and bytes. Each FlagSource
 * carries a kind, and get() switches on it to read one typed value (Boolean, Long, Int or String)
 * from a fixed flag object. The companion builds one shared instance for each kind from 12 to 29.
 * The scroll, observer and callback overrides do nothing, except that delayFor and createState
 * return set values.
 */
package app.config

import analytics.ConfigProvider
import analytics.FlagDefinitions
import app.observe.Observer
import app.protocol.Protocol
import app.proto.ProtocolBuffer
import app.scroll.ScrollCallback
import app.scroll.ScrollObserver
import app.scroll.state.FixedScrollState
import app.scroll.state.Message2
import app.scroll.state.ScrollPosition
import app.value.ValueSupplier
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.m7_2
import com.google.android.gms.internal.measurement.n7_2
import com.google.android.gms.internal.measurement.o7_2
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.s8_2
import java.io.EOFException

class FlagSource(val kind: Int) : ValueSupplier, Observer, ScrollCallback, ScrollObserver, ConfigProvider {
    /**
     * Maps 7 to 6 and every other input, zero and negatives included, to 3; kind plays no part.
     */
    fun mapValue(value: Int): Int = when (value) {
        7 -> 6
        else -> 3
    }

    override fun reset() { }

    // Each read first touches the flag registry and the flag group, then reads the flag.
    override fun get(): Any? = when (kind) {
        // Kind 12 skips FlagDefinitions.all and instead casts a nested field to n7_2, which throws
        // ClassCastException if the field holds another type; in every branch only the last
        // expression becomes the result.
        12 -> {
            m7_2.Y.X.X as n7_2
            o7_2.b.b() as Boolean
        }
        13 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.b.b() as Long
        }
        14 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.e.b() as String?
        }
        // Kinds 15, 24 and 27 read a Long and narrow it with toInt, keeping only the low 32 bits,
        // so 4294967297L becomes 1 and 2147483648L becomes -2147483648.
        15 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            (i7_2.o0.b() as Long).toInt()
        }
        16 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.u0.b() as String?
        }
        17 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.T.b() as Long
        }
        18 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.L.b() as Long
        }
        19 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.S.b() as Long
        }
        20 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.f.b() as Long
        }
        21 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.E.b() as Long
        }
        22 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.V.b() as Long
        }
        23 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.t0.b() as Long
        }
        24 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            (i7_2.o.b() as Long).toInt()
        }
        // Kinds 25 and 26 read through q8_2 and s8_2 rather than g7_2 and i7_2.
        25 -> {
            FlagDefinitions.all
            q8_2.Y.get()
            s8_2.a.b() as Boolean
        }
        26 -> {
            FlagDefinitions.all
            q8_2.Y.get()
            s8_2.b.b() as Long
        }
        27 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            (i7_2.u.b() as Long).toInt()
        }
        28 -> {
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.e0.b() as Long
        }
        else -> {
            // Any kind outside 12 to 28, such as the preset 29, lands here and yields a String
            // that may be null.
            FlagDefinitions.all
            g7_2.Y.get()
            i7_2.c0.b() as String?
        }
    }

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) { }

    override fun onStateChanged(id: Int, state: Any) {
    }

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, atStart: Boolean) { }

    override fun createState(): Message2 {
        // A new state is built on each call, holding a value one above Long.MIN_VALUE.
        val s = FixedScrollState(-9223372036854775807L)
        return s
    }

    override fun onChanged(value: Any?) {
    }

    override fun onTick(time: Long) = Unit

    companion object {
        @JvmField
        var instance: FlagSource? = null

        /**
         * The kind of each shared instance picks its branch in get, so FLAG_29 takes the else
         * branch.
         */
        @JvmField val FLAG_12 = FlagSource(12)
        @JvmField val FLAG_13 = FlagSource(13)
        @JvmField val FLAG_14 = FlagSource(14)
        @JvmField val FLAG_15 = FlagSource(15)
        @JvmField val FLAG_16 = FlagSource(16)
        @JvmField val FLAG_17 = FlagSource(17)
        @JvmField val FLAG_18 = FlagSource(18)
        @JvmField val FLAG_19 = FlagSource(19)
        @JvmField val FLAG_20 = FlagSource(20)
        @JvmField val FLAG_21 = FlagSource(21)
        @JvmField val FLAG_22 = FlagSource(22)
        @JvmField val FLAG_23 = FlagSource(23)
        @JvmField val FLAG_24 = FlagSource(24)
        @JvmField val FLAG_25 = FlagSource(25)
        @JvmField val FLAG_26 = FlagSource(26)
        @JvmField val FLAG_27 = FlagSource(27)
        @JvmField val FLAG_28 = FlagSource(28)
        @JvmField val FLAG_29 = FlagSource(29)

        /**
         * If the java.vm.name property is absent, the comparison with "Dalvik" is false.
         */
        @JvmStatic
        fun isDalvik(): Boolean = "Dalvik" == System.getProperty("java.vm.name")

        @JvmStatic
        fun toAlpnList(protocols: List<Protocol>): ArrayList<String> {
            // Keeps input order and duplicates but drops every HTTP_1_0 entry, so a list holding
            // only HTTP_1_0 gives an empty list.
            return ArrayList<String>().apply { protocols.filterNot(Protocol.HTTP_1_0::equals).forEach { add(it.protocolName) } }
        }

        // Each protocol name is written as a length byte followed by its text.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<Protocol>) = ProtocolBuffer().run {
            // The prefix is the name's character count from String.length.
            toAlpnList(protocols).forEach { writeLength(it.length); writeText(it) }
            // The size is taken before reading so that every written byte is read back; an empty
            // list gives zero bytes.
            val s = size
            readBytes(s)
        }
    }

    /**
     * Returns -1 for every position.
     */
    override fun delayFor(position: ScrollPosition): Long = -1
}
