/*
 * Collects static helpers used across the app. Most of them parse and format dates and times with
 * a zone id. The rest cover closing resources, finding kotlinx serializers from reflection types,
 * RecyclerView scrollbar math, decoding bitmaps with EXIF rotation, and comparing the version of a
 * lazily created singleton. Nearly every date helper goes through parseDate and formatDate, which
 * build a fresh formatter through createDateFormat on each call, so no formatter is shared between
 * calls or threads. The only shared state is in the companion: instance, created on first use
 * under a class lock, and cachedFlag. Serializer lookup recurses through serializerOf over the
 * parts of a Type and ends in serializerForClass.
 */
package app.util7

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.gestures.Orientation as SliderOrientation
import helpers.Format
import app.util6.JobUtils
import app.task.ActionTask
import kotlin.Triple
import kotlin.Pair
import callbacks.ResponseCallback
import com.google.android.gms.common.api.Status
import kotlinx.serialization.builtins.MapSerializer
import androidx.compose.ui.unit.LayoutDirection
import androidx.exifinterface.media.ExifInterface as ExifReader
import androidx.collection.MutableIntObjectMap
import items.ItemInfo
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import layout.LayoutProvider
import layout.LayoutState
import kotlinx.serialization.modules.SerializersModule
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import media.PlatformInfo
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.State as RecyclerState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.PolymorphicSerializer
import serializers.BuiltinSerializers
import serializers.CollectionSerializer
import serializers.GenericArraySerializer
import serializers.HashMapEntrySerializer
import kotlinx.serialization.builtins.TripleSerializer
import serializers.constructSerializerForTypeArgs
import styles.StyleEntry
import work.WorkItem
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass

/**
 * Subclasses supply getVersion and layoutItems. The companion's instance field holds one concrete
 * subclass, and isExtenderVersionAtLeast reads its version.
 */
abstract class DateFormatter : LayoutProvider {

    /**
     * Read by isExtenderVersionAtLeast on the singleton, which compares only the major and minor
     * fields.
     */
    abstract fun getVersion(): Version

    abstract fun layoutItems(
        items: List<*>,
        startEdge: LayoutState
    ): Int

    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Volatile because isExtenderVersionAtLeast reads this field without a lock first. Only
         * the write inside its synchronized block must be seen fully published by other threads.
         */
        @Volatile
        @JvmField
        var instance: DateFormatter? = null

        /**
         * Packs two floats into one Long with their exact bit patterns, so NaN payloads and
         * negative zero survive. f1 goes in the high 32 bits and f2 in the low 32 bits.
         */
        @JvmStatic
        fun packFloats(f1: Float, f2: Float): Long {
            val i1 = java.lang.Float.floatToRawIntBits(f1).toLong()
            val i2 = java.lang.Float.floatToRawIntBits(f2).toLong()
            // The mask is needed because toLong sign-extends. For f2 = -1f, the bits 0xBF800000
            // would widen to 0xFFFFFFFFBF800000 and wipe out f1's half. With f1 = 1f, the result
            // is 0x3F800000BF800000.
            return (i1 shl 32) or (i2 and 0xFFFFFFFF)
        }

        /**
         * Closes a resource either on an error path or on a normal path. When an exception is
         * already on its way out, any failure while closing is attached to that exception and not
         * thrown, so the caller still rethrows the original.
         */
        @JvmStatic
        fun closeResource(
            resource: AutoCloseable?,
            primaryException: Throwable?
        ) {
            // A null resource means nothing was opened, so there is nothing to close or record.
            if (resource == null) {
                return
            }
            // Error path: closes quietly through Format. Any throwable from that becomes a
            // suppressed exception on primaryException, and the method returns without throwing.
            if (primaryException != null) {
                try {
                    with(Format) { resource.closeQuietly() }
                } catch (suppressed: Throwable) {
                    primaryException.addSuppressed(suppressed)
                }
                return
            }
            // Normal path: a failure from close is not caught here and reaches the caller.
            when (resource) {
                is AutoCloseable -> (resource as? AutoCloseable)?.close()
                is ExecutorService -> {
                    if (resource === ForkJoinPool.commonPool()) {
                        return
                    }
                    val executor: ExecutorService = resource
                    var terminated = executor.isTerminated
                    if (!terminated) {
                        executor.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = executor.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (ignored: InterruptedException) {
                                if (!interrupted) {
                                    executor.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                }
                is TypedArray -> (resource as? TypedArray)?.recycle()
                is MediaMetadataRetriever -> (resource as? MediaMetadataRetriever)?.release()
                else -> throw IllegalArgumentException()
            }
        }

        // Formats a color int as a CSS rgba() string
        @JvmStatic
        fun toRgbaString(color: Int): String {
            // Alpha runs from 0 to 255 and is divided by 255.0 to give a fraction. For 0x80FF0000
            // the output is "rgba(255,0,0,0.502)". Locale.US keeps the decimal point a dot on
            // devices whose locale uses a comma.
            val args = arrayOf<Any>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
            val sdkVersion = PlatformInfo.sdkVersion
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
        }

        /**
         * Compares calendar days as seen in the given zone, not in the device zone. In
         * "Asia/Tokyo", an instant at 20:00 UTC already falls on the next day there. Returns false
         * when the date is null or the zone is empty.
         */
        @JvmStatic
        fun isDateToday(date: Date?, timeZone: String?): Boolean {
            if (date == null || TextUtils.isEmpty(timeZone)) {
                return false
            }
            val todayStr = formatDate(Date(), "MM/dd/yyyy", timeZone)
            val dateStr = formatDate(date, "MM/dd/yyyy", timeZone)
            return todayStr == dateStr
        }

        /**
         * Builds "<start day> - <start h:mm a> - <end h:mm a> <zone initials>". Both inputs are
         * read as wall-clock times in timeZone with the pattern "hh:mm a, MM/dd/yyyy", not as UTC.
         * An empty start gives "". An empty zone gives just " - ". A start that cannot be parsed
         * puts " " in the day slot.
         */
        @JvmStatic
        fun formatTimeSpan(
            startTimeUTC: String?,
            endTimeUTC: String?,
            timeZone: String?
        ): String {
            if (startTimeUTC.isNullOrEmpty()) return ""

            val dateAndTimeString = java.lang.StringBuilder()

            val startDateString = if (startTimeUTC.isEmpty() || timeZone.isNullOrEmpty()) {
                ""
            } else {
                val formatDateTimeUTC = parseDate(startTimeUTC, "hh:mm a, MM/dd/yyyy", timeZone)
                if (formatDateTimeUTC != null) {
                    ActionTask.formatDateTime(formatDateTimeUTC, timeZone,false)
                } else {
                    " "
                }
            }
            // The " - " separator is always added, so when the time part below stays empty the
            // result ends with " - ".
            dateAndTimeString.append(startDateString).append(" - ")

            val timeString = java.lang.StringBuilder()
            // The time part is filled only when the end and the zone are present and both strings
            // parse. For example, 09:00 AM to 10:30 AM in an Eastern zone gives "9:00 AM - 10:30
            // AM EST".
            if (!startTimeUTC.isEmpty() && !endTimeUTC.isNullOrEmpty() && !timeZone.isNullOrEmpty()) {
                val startTimeDate = parseDate(startTimeUTC, "hh:mm a, MM/dd/yyyy", timeZone)
                if (startTimeDate != null) {
                    val startTime = formatDate(startTimeDate, "h:mm a", timeZone)
                    val endTimeDate = parseDate(endTimeUTC, "hh:mm a, MM/dd/yyyy", timeZone)
                    if (endTimeDate != null) {
                        val endTime = formatDate(endTimeDate, "h:mm a", timeZone)
                        // The initials come from the end instant. If the span crosses a
                        // daylight-saving change, the result shows the offset in force at the end.
                        val endTimeZoneIdentifier = timeZoneAbbreviation(endTimeDate, timeZone)
                        timeString.append(startTime).append(" - ").append(endTime).append(" ").append(endTimeZoneIdentifier)
                    }
                }
            }
            return dateAndTimeString.append(timeString).toString()
        }

        /**
         * Has no lookup table. It takes the first letter of each word of the long zone name that
         * "zzzz" prints in the device's default locale. "Pacific Standard Time" becomes "PST", and
         * a different device language gives different letters.
         */
        @JvmStatic
        fun timeZoneAbbreviation(date: Date?, timeZone: String?): String {
            if (date == null || TextUtils.isEmpty(timeZone)) {
                return ""
            }
            val fullName = formatDate(date, "zzzz", timeZone)
            if (TextUtils.isEmpty(fullName)) {
                return ""
            }
            // Initial letter of every word of the full zone name
            val builder = StringBuilder()
            for (word in fullName.split(" ").dropLastWhile { it.isEmpty() }) {
                builder.append(word[0])
            }
            return builder.toString()
        }

        /**
         * Reads a 24-hour UTC timestamp and writes it back in the local zone. The output uses the
         * "hh:mm a, MM/dd/yyyy" pattern that parseLocalDateTime and formatDisplayDate expect. For
         * example, 18:05:00 UTC in "Asia/Tokyo" prints as "03:05 AM" on the following day.
         */
        @JvmStatic
        fun formatUtcDateTime(utcDateTimeString: String?, localTimeZoneId: String?): String {
            if (utcDateTimeString.isNullOrEmpty() || localTimeZoneId.isNullOrEmpty()) return ""

            // Parse the UTC date-time string to a Date object
            val utcDate = parseDate(utcDateTimeString, "yyyy-MM-dd HH:mm:ss", "UTC") ?: return ""

            // Format the Date object in the local time zone
            return formatDate(utcDate, "hh:mm a, MM/dd/yyyy", localTimeZoneId)
        }

        /**
         * Prints the calendar day in the given zone, so a late-evening UTC instant can print as
         * the next day. Returns "" when the date is null or the zone is empty.
         */
        @JvmStatic
        fun formatIsoDate(date: Date?, localTimeZoneId: String?): String {
            if (date == null || localTimeZoneId.isNullOrEmpty()) return ""
            return formatDate(date, "yyyy-MM-dd", localTimeZoneId)
        }

        /**
         * Composes and measures the item at index only when placeableCache has no entry for it,
         * then stores the measured list under that index. On a cache hit, the stored placeables
         * are returned whatever constraints is passed, so the cache must be cleared when
         * constraints change. The constraints argument is the packed value of Constraints.
         */
        @JvmStatic
        fun createItemInfo(
            scope: LazyLayoutMeasureScope,
            index: Int,
            constraints: Long,
            keyProvider: LazyLayoutItemProvider,
            offset: Long,
            workItem: WorkItem,
            layoutDirection: LayoutDirection,
            lane: Int,
            placeableCache: MutableIntObjectMap<List<*>>
        ): ItemInfo {
            val orientation = SliderOrientation.Vertical
            val key = keyProvider.getKey(index)
            var placeables = placeableCache.get(index) as List<*>?
            if (placeables == null) {
                // Measure the item once and cache the result for its index
                val measurables = scope.compose(index)
                val size = measurables.size
                val measured = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    measured.add((measurables[i] as Measurable).measure(Constraints(constraints)))
                }
                // Stores the result before returning, so later calls for this index skip compose
                // and measure.
                placeableCache.set(index, measured)
                placeables = measured
            }
            return ItemInfo(index, lane, placeables, offset, key, workItem, layoutDirection)
        }

        /**
         * A null or empty zone falls back to the device's default zone id. A null date formats to
         * "", so two nulls count as the same day, while a null and a real date do not.
         */
        @JvmStatic
        fun isSameDay(date1: Date?, date2: Date?, time: String?): Boolean {
            val timeZone = time?.ifEmpty { null } ?: TimeZone.getDefault().id
            val date1String = formatDate(date1, "yyyy-MM-dd", timeZone)
            val date2String = formatDate(date2, "yyyy-MM-dd", timeZone)
            return date1String == date2String
        }

        /**
         * Compares year, month and day fields in the named zone. Unlike isSameDay, there is no
         * default-zone fallback: TimeZone.getTimeZone turns an empty or unknown id into GMT.
         */
        @JvmStatic
        fun isSameDayAsNow(date: Date?, timeZoneId: String): Boolean {
            val currentDate = Date()
            // Create Calendar instances for both dates with the given time zone
            val dateCalendar = Calendar.getInstance().apply {
                time = date
                timeZone = TimeZone.getTimeZone(timeZoneId)
            }
            val currentDateCalendar = Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone(timeZoneId)
                time = currentDate
            }

            // Check if the dates are the same by comparing year, month, and day
            return dateCalendar.get(Calendar.YEAR) == currentDateCalendar.get(Calendar.YEAR) &&
                    dateCalendar.get(Calendar.MONTH) == currentDateCalendar.get(Calendar.MONTH) &&
                    dateCalendar.get(Calendar.DAY_OF_MONTH) == currentDateCalendar.get(Calendar.DAY_OF_MONTH)
        }

        /**
         * The input must be "yyyy-MM-dd". It is parsed as midnight in the zone and formatted in
         * the same zone, so the printed day does not shift. Returns "" on empty inputs or a parse
         * failure.
         */
        @JvmStatic
        fun reformatDate(originalDate: String?, timeZone: String?, desiredFormat: String): String {
            if (originalDate.isNullOrEmpty() || timeZone.isNullOrEmpty()) return ""

            // Parse the date string assuming it's in the format "yyyy-MM-dd"
            val parsedDate = parseDate(originalDate, "yyyy-MM-dd", timeZone) ?: return ""

            // Reformat the date according to the desired format
            return formatDate(parsedDate, desiredFormat, timeZone)
        }

        /**
         * Steps one calendar day at a time in the default zone, keeping start's time of day, and
         * includes end when its time of day allows. Start at 10:00 on day 1 and end at 09:00 on
         * day 3 gives days 1 and 2 only. Start after end gives an empty list.
         */
        @JvmStatic
        fun datesBetween(start: Date, end: Date): ArrayList<Date> {
            val dates = ArrayList<Date>()
            val startCalendar = Calendar.getInstance().apply { time = start }
            val endCalendar = Calendar.getInstance().apply { time = end }

            while (!startCalendar.after(endCalendar)) { // Use `after` to include `end` date
                // Calendar.getTime returns a new Date on each call, so every list element is a
                // separate object.
                dates.add(startCalendar.time)
                startCalendar.add(Calendar.DATE, 1) // Move to the next day
            }
            return dates
        }

        @JvmStatic
        @Suppress("SameParameterValue")
        fun formatDisplayDate(originalDate: String?, timeZone: String?): String {
            if (originalDate.isNullOrEmpty() || timeZone.isNullOrEmpty()) return ""

            // Parse the date string assuming it's in the format "hh:mm a, MM/dd/yyyy"
            val parsedDate = parseDate(originalDate, "hh:mm a, MM/dd/yyyy", timeZone) ?: return ""

            // Format the day in the given time zone
            return ActionTask.formatDateTime(parsedDate, timeZone,true)
        }

        /**
         * Builds "<start day> - <start>-<end> <zone initials>". The "h:mma" times are lower-cased,
         * so "9:00AM" becomes "9:00am". The initials come from the end instant. Returns "" when
         * either date is null or the zone is empty.
         */
        @JvmStatic
        fun formatDateRange(startTime: Date?, endTime: Date?, timeZone: String?): String {
            if (startTime == null || endTime == null || timeZone.isNullOrEmpty()) return ""

            val startDay = ActionTask.formatDateTime(startTime, timeZone,false)
            val startClock = formatDate(startTime, "h:mma", timeZone)
            val endClock = formatDate(endTime, "h:mma", timeZone)
            val timeZoneAbbrev = timeZoneAbbreviation(endTime, timeZone)
            val range = StringBuilder().append(startDay).append(" - ")
                .append(startClock.lowercase(Locale.getDefault())).append("-")
                .append(endClock.lowercase(Locale.getDefault())).append(" ")
                .append(timeZoneAbbrev).toString()
            return if (TextUtils.isEmpty(range)) "" else range
        }

        /**
         * The counterpart of formatUtcDateTime's parse step. It reads a 24-hour timestamp as UTC
         * and returns null when the input is empty or does not parse.
         */
        @JvmStatic
        fun parseUtcDate(utcDateTimeString: String?): Date? {
            if (utcDateTimeString.isNullOrEmpty()) {
                return null
            }
            // Assuming the format "yyyy-MM-dd HH:mm:ss" is always used in the input string
            val formatter = "yyyy-MM-dd HH:mm:ss"
            return parseDate(utcDateTimeString, formatter, "UTC")
        }

        /**
         * Despite the parameter name, the text is read as wall-clock time in timeZone, not in UTC.
         * Returns null when either argument is empty.
         */
        @JvmStatic
        fun parseLocalDateTime(utcDateTimeString: String?, timeZone: String?): Date? {
            if (utcDateTimeString.isNullOrEmpty() || timeZone.isNullOrEmpty()) {
                return null
            }
            // Assuming the format "hh:mm a, MM/dd/yyyy" is always used in the input string
            val formatter = "hh:mm a, MM/dd/yyyy"
            return parseDate(utcDateTimeString, formatter, timeZone)
        }

        /**
         * Builds a new SimpleDateFormat on each call because that class is not safe to share
         * across threads. It uses the default locale, which affects AM/PM text and zone names. An
         * empty zone keeps the device zone, and an unknown id becomes GMT.
         */
        @JvmStatic
        fun createDateFormat(format: String?, timeZone: String?): SimpleDateFormat =
            SimpleDateFormat(format).apply {
                if (!TextUtils.isEmpty(timeZone)) {
                    setTimeZone(TimeZone.getTimeZone(timeZone))
                }
            }

        /**
         * Returns "" for a null date or an empty pattern. isSameDay relies on this when it
         * compares strings.
         */
        @JvmStatic
        fun formatDate(date: Date?, format: String?, timeZone: String?): String =
            if (date == null || TextUtils.isEmpty(format)) "" else createDateFormat(
                format,
                timeZone
            ).format(date)

        /**
         * Returns null on empty input, an empty pattern or a ParseException, after printing the
         * stack trace. parse(String) ignores trailing text, and the formatter is lenient by
         * default, so out-of-range fields such as month 13 roll over instead of failing.
         */
        @JvmStatic
        fun parseDate(date: String?, format: String?, timeZone: String?): Date? =
            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(format)) null else createDateFormat(
                format,
                timeZone
            ).let {
                try {
                    it.parse(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    null
                }
            }

        /**
         * Prints start's day only when, in the given zone, start is exactly 00:00:00 and end is
         * 23:59:59. Milliseconds are not checked, so an end at 23:59:59.999 still qualifies. End
         * may fall on a later day, but only start's date is printed. Any other span gives "".
         */
        @JvmStatic
        fun formatFullDayRange(start: Date?, end: Date?, timeZone: String?): String {
            if (start == null || end == null || TextUtils.isEmpty(timeZone)) {
                return ""
            }
            val startCalendar = Calendar.getInstance().apply {
                time = start
                this.timeZone = TimeZone.getTimeZone(timeZone)
            }
            val endCalendar = Calendar.getInstance().apply {
                time = end
                this.timeZone = TimeZone.getTimeZone(timeZone)
            }
            val isFullDay = startCalendar.get(Calendar.HOUR_OF_DAY) == 0 &&
                    startCalendar.get(Calendar.MINUTE) == 0 &&
                    startCalendar.get(Calendar.SECOND) == 0 &&
                    endCalendar.get(Calendar.HOUR_OF_DAY) == 23 &&
                    endCalendar.get(Calendar.MINUTE) == 59 &&
                    endCalendar.get(Calendar.SECOND) == 59
            return if (!isFullDay) "" else formatDate(start, "MM/dd/yyyy", timeZone)
        }

        @JvmStatic
        fun todayString(): String {
            val locale = Locale.getDefault().toString()
            val today = if (TextUtils.isEmpty(null)) {
                ""
            } else {
                val initialDate = parseDate(null, "MMM-d-yyyy", locale)
                formatDate(initialDate ?: Date(), "yyyy-MM-dd", locale)
            }
            return today
        }

        /**
         * Strips generics down to a Class. Map<String, Int> gives Map, and "? extends Number"
         * gives Number through its first upper bound. A generic array resolves to its component's
         * raw class. Any other Type implementation throws.
         */
        @JvmStatic
        fun rawClassOf(target: Type): Class<*> {
            return when (target) {
                is Class<*> -> target
                is ParameterizedType -> rawClassOf(target.rawType)
                is WildcardType -> target.upperBounds.first().let(
                    Companion::rawClassOf
                )
                is GenericArrayType -> rawClassOf(target.genericComponentType)
                else -> throw IllegalArgumentException(
                    "type should be an instance of Class<?>, " +
                            "GenericArrayType, ParametrizedType or WildcardType, but " +
                            "actual argument $target has type ${target.javaClass.kotlin}"
                )
            }
        }

        /**
         * Walks a reflection Type and builds the matching serializer. With useContextualFallback
         * set, each part is resolved by module.serializer, which throws when none is found.
         * Without it, the method recurses and returns null as soon as any part cannot be resolved.
         * Primitive arrays and plain classes go to serializerForClass.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun serializerOf(
            module: SerializersModule,
            type: Type,
            useContextualFallback: Boolean
        ): KSerializer<*>? = when (type) {
            is GenericArrayType -> {
                // A wildcard component such as "? extends T" is replaced by its first upper bound
                // before lookup.
                var componentType = type.genericComponentType
                if (componentType is WildcardType) {
                    componentType = componentType.upperBounds.first()
                }
                val serializer = if (useContextualFallback) {
                    module.serializer(componentType)
                } else {
                    serializerOf(module, componentType, false) ?: return null
                }
                val componentClass = when (componentType) {
                    is ParameterizedType -> (componentType.rawType as Class<*>).kotlin
                    is KClass<*> -> componentType
                    else -> throw IllegalStateException(
                        "unsupported type in GenericArray: ${componentType.javaClass.kotlin}"
                    )
                } as KClass<Any>
                GenericArraySerializer(componentClass, serializer)
            }
            is Class<*> -> if (type.isArray && !type.componentType.isPrimitive) {
                val componentType = type.componentType
                val serializer = if (useContextualFallback) {
                    module.serializer(componentType)
                } else {
                    serializerOf(module, componentType, false) ?: return null
                }
                GenericArraySerializer(componentType.kotlin, serializer)
            } else {
                serializerForClass(module, type, emptyList())
            }
            is ParameterizedType -> {
                val c = type.rawType as Class<*>
                val typeArgs = type.actualTypeArguments
                // Builds one serializer for each type argument, in declaration order. The branches
                // below read them by position.
                val serializers = when {
                    useContextualFallback -> ArrayList<KSerializer<*>>(typeArgs.size).apply {
                        for (t in typeArgs) add(
                            module.serializer(t)
                        )
                    }
                    else -> ArrayList<KSerializer<*>>(typeArgs.size).apply {
                        for (t in typeArgs) add(
                            serializerOf(module, t, false) ?: return null
                        )
                    }
                }
                when {
                    // Set is tested before List and Collection because every Set is also a
                    // Collection. Without this order, a Set would get mode 0 instead of mode 1.
                    Set::class.java.isAssignableFrom(c) -> CollectionSerializer(
                        serializers[0], 1
                    )
                    List::class.java.isAssignableFrom(c) -> CollectionSerializer(serializers[0], 0)
                    Collection::class.java.isAssignableFrom(c) -> CollectionSerializer(serializers[0], 0)
                    // Map and Map.Entry read two type-argument serializers, and the Triple
                    // branch reads three. The argument count must match.
                    Map::class.java.isAssignableFrom(c) -> MapSerializer(
                        serializers[0], serializers[1]
                    )
                    Map.Entry::class.java.isAssignableFrom(c) -> HashMapEntrySerializer(
                        serializers[0], serializers[1], 0
                    )
                    // Pair is handled by the same entry serializer as Map.Entry but with mode 1,
                    // so Pair<A, B> needs exactly two type-argument serializers.
                    Pair::class.java.isAssignableFrom(c) -> HashMapEntrySerializer(
                        serializers[0], serializers[1], 1
                    )
                    Triple::class.java.isAssignableFrom(c) -> TripleSerializer(
                        serializers[0], serializers[1], serializers[2]
                    )
                    else -> serializerForClass(module, c, serializers.map { it as KSerializer<Any?> })
                }
            }
            is WildcardType -> serializerOf(module, type.upperBounds.first(), true)
            else -> throw IllegalArgumentException(
                "type should be an instance of Class<?>, " +
                        "GenericArrayType, ParametrizedType or WildcardType, but " +
                        "actual argument $type has type ${type.javaClass.kotlin}"
            )
        }

        /**
         * Tries three sources in a fixed order: constructSerializerForTypeArgs with the
         * type-argument serializers, then the BuiltinSerializers table keyed by KClass, then a
         * PolymorphicSerializer, but only for interfaces. A concrete class with no match returns
         * null.
         */
        @JvmStatic
        fun serializerForClass(
            module: SerializersModule,
            klass: Class<*>,
            serializers: List<KSerializer<*>?>
        ): KSerializer<*>? {
            val builtinSerializer = constructSerializerForTypeArgs(
                klass,
                *serializers.toTypedArray()
            )
            if (builtinSerializer != null) return builtinSerializer

            val namedSerializer = BuiltinSerializers.serializersByClass[klass.kotlin] as KSerializer<*>?
            // Interfaces fall back to a polymorphic serializer
            return namedSerializer ?: if (klass.isInterface) PolymorphicSerializer(
                klass.kotlin
            ) else null
        }

        /**
         * A positive status code is treated as failure, so 0 (success) and -1 (cached success)
         * both reach onSuccess with value unchanged. A failure that carries a resolution becomes a
         * ResolvableApiException, so the receiver can start that resolution.
         */
        @JvmStatic
        fun resolveStatus(
            status: Status,
            value: Any?,
            callback: StyleEntry
        ) {
            if (status.statusCode > 0) {
                callback.onFailure(
                    if (status.resolution != null) {
                        ResolvableApiException(status)
                    } else {
                        ApiException(status)
                    }
                )
            } else {
                callback.onSuccess(value)
            }
        }

        /**
         * Estimates the scrollbar offset from the visible window of views, start and end.
         * Unmeasured, it returns the number of items ahead of that window. With 100 items and
         * positions 10 to 19 visible, that is 10, or 100 - 19 - 1 = 80 when the layout is
         * reversed.
         */
        @JvmStatic
        fun computeScrollOffset(
            state: RecyclerState,
            helper: OrientationHelper,
            start: View?, end: View?,
            lm: LayoutManager,
            measurable: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (lm.itemCount == 0 || state.itemCount == 0 || start == null || end == null) return 0
            // start and end may arrive in either order, so the smaller and larger positions are
            // taken first.
            val minPos = min(lm.getPosition(start), lm.getPosition(end))
            val maxPos = max(lm.getPosition(start), lm.getPosition(end))
            val itemsBefore: Int
            itemsBefore = if (reverseLayout) {
                max(0, state.itemCount - maxPos - 1)
            } else {
                max(0, minPos)
            }
            if (!measurable) return itemsBefore
            val laidOutArea = abs(helper.getDecoratedEnd(end) - helper.getDecoratedStart(start))
            // Positions are inclusive, hence the +1. Spreading 1000 px over positions 10 to 19
            // gives 100 px per item.
            val avgSizePerRow = laidOutArea.toFloat() / (abs(
                lm.getPosition(start) - lm.getPosition(end)
            ) + 1)
            // Multiplies the items ahead by the average size, then adds how far the first view has
            // moved past the start padding. With 10 items ahead, 100 px each, and the first view
            // 30 px above padding start, the result is 1030.
            return Math.round(itemsBefore * avgSizePerRow + (helper.getStartAfterPadding() - helper.getDecoratedStart(
                start
            )))
        }

        /**
         * Estimates the scrollbar range. Unmeasured, it is the adapter item count. Measured, it is
         * the average visible item size times that count, so 100 px per item and 100 items give
         * 10000.
         */
        @JvmStatic
        fun computeScrollRange(
            state: RecyclerState,
            helper: OrientationHelper,
            start: View?, end: View?,
            lm: LayoutManager,
            measurable: Boolean
        ): Int {
            if (lm.itemCount == 0 || state.itemCount == 0 || start == null || end == null) return 0
            if (!measurable) return state.itemCount

            val laidOutArea = helper.getDecoratedEnd(end) - helper.getDecoratedStart(start)
            val avgSizePerRow = laidOutArea.toFloat() / (abs(
                lm.getPosition(start) - lm.getPosition(end)
            ) + 1)
            return (avgSizePerRow * state.itemCount).toInt()
        }

        /**
         * Estimates the scrollbar extent. Unmeasured, it counts the visible positions inclusively,
         * so positions 10 to 19 give 10. Measured, it is the pixel span of the visible views,
         * capped at the helper's total space, so 1000 px with 900 px available gives 900.
         */
        @JvmStatic
        fun countItemsBetween(
            state: RecyclerState,
            helper: OrientationHelper,
            start: View?, end: View?,
            lm: LayoutManager,
            measurable: Boolean
        ): Int {
            if (lm.itemCount == 0 || state.itemCount == 0 || start == null || end == null) return 0
            if (!measurable) {
                return abs(
                    lm.getPosition(start) - lm.getPosition(end)
                ) + 1
            }

            val laidOutArea = helper.getDecoratedEnd(end) - helper.getDecoratedStart(start)
            return min(helper.getTotalSpace(), laidOutArea)
        }

        @JvmStatic
        fun byteToBoolean(value: Byte) = when (value.toInt()) {
            0 -> false
            1 -> true
            else -> null
        }

        @JvmStatic
        fun booleanToByte(value: Boolean?): Byte = value?.let {
            if (it) 1.toByte() else 0.toByte()
        } ?: -1

        /**
         * Decodes the first byteCount bytes, downsampled when maxDimension is not -1, then rotates
         * by the EXIF orientation. Data that cannot be decoded throws through
         * ResponseCallback.wrapError.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeRotatedBitmap(data: ByteArray, byteCount: Int, maxDimension: Int): Bitmap {
            val options = if (maxDimension != -1) {
                BitmapFactory.Options().apply {
                    // The first pass reads only the size. inSampleSize then doubles until the
                    // longer side fits. At 4000x3000 with a limit of 1024, 4000 → 2000 → 1000
                    // gives a factor of 4, about 1000x750.
                    inJustDecodeBounds = true
                    BitmapFactory.decodeByteArray(data, 0, byteCount, this)
                    var size = max(outWidth, outHeight)
                    inJustDecodeBounds = false
                    inSampleSize = 1
                    while (size > maxDimension) {
                        inSampleSize *= 2
                        size /= 2
                    }
                }
            } else {
                null
            }
            val bitmap = BitmapFactory.decodeByteArray(data, 0, byteCount, options)
            options?.apply {
                inSampleSize = 1
            }
            if (bitmap === null) {
                throw ResponseCallback.wrapError(IllegalStateException(), "Could not decode image data")
            }
            // The EXIF data is read from the whole array, not just byteCount bytes. The stream is
            // closed once the reader is built.
            val exifReader = ByteArrayInputStream(data).use { inputStream ->
                ExifReader(inputStream)
            }
            val orientationDegrees = exifReader.rotationDegrees
            // A nonzero rotation produces a new rotated bitmap. Otherwise the decoded bitmap is
            // returned as is.
            return if (orientationDegrees != 0) {
                val matrix = Matrix().apply {
                    postRotate(orientationDegrees.toFloat())
                }
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            } else {
                bitmap
            }
        }

        @JvmStatic
        fun isExtenderVersionAtLeast(requiredVersion: Version): Boolean {
            // Double-checked lazy creation: the unlocked read covers the common case, and the
            // check inside the lock stops two threads from both creating an instance. A
            // NoClassDefFoundError while building the implementation means it cannot be loaded at
            // run time, so the fallback is used.
            val currentVersion = (instance ?: synchronized(DateFormatter::class.java) {
                if (instance == null) {
                    instance = try {
                        ExtenderVersionImpl()
                    } catch (e: NoClassDefFoundError) {
                        JobUtils.logDebug(
                            "ExtenderVersion",
                            "No versioning extender found. Falling back to default."
                        )
                        ExtenderVersionFallback()
                    }
                }
                // Non-null here, because it was set just above or earlier by another thread.
                instance
            })!!.getVersion()

            val requiredMajor: Int = requiredVersion.major
            val requiredMinor: Int = requiredVersion.minor
            val currentMajor: Int = currentVersion.major

            // Compares major first and minor only when the majors match. Current 1.2 against
            // required 1.3 gives false, and current 2.0 against required 1.9 gives true. Equal
            // versions pass.
            return if (currentMajor == requiredMajor) {
                Integer.compare(currentVersion.minor, requiredMinor)
            } else {
                Integer.compare(currentMajor, requiredMajor)
            } >= 0
        }
    }

}
