/*
 * Holds one integer `kind` and one untyped `target`, and exposes several unrelated callbacks that
 * each cast `target` to the one type they expect. Calling a method on an instance built with a
 * different target fails with a ClassCastException. The companion parser turns SVG-style path data
 * into Compose PathNode objects, using a FloatArray held in the passed holder's `target` as a
 * growable scratch buffer. The instance methods cover binding cached SQL arguments, validating a
 * shortcut, a locked disk-cache lookup, opening a database by name, the additional-availability
 * date picker, and HVAC photo handlers that branch on `kind` 11.
 */
package api.converter

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import app.analytics.ClickDispatcher as DialogActionListener
import app.analytics.PermissionSets
import app.analytics.ApplianceInspectionItem as PhotoCategory
import app.compose.state.LoadTask
import androidx.sqlite.SQLiteConnection as DbConnection
import cb.DbConnectionSource
import com.pelnelor.lulaprovider.R
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACAdditionalPhotosScreen
import com.pelnelor.lulaprovider.activities.HVACDetails.HVACUnitDetailsScreen
import com.pelnelor.lulaprovider.activities.HVACDetails.SerialAndUnitPhotosScreen
import com.pelnelor.lulaprovider.activities.additionalAvailability.RequestAdditionalAvailabilityActivity
import com.pelnelor.lulaprovider.activities.photo.PhotosPagerActivity
import com.pelnelor.lulaprovider.core.AppContext
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import db.SqlProgram
import androidx.compose.ui.graphics.vector.PathNode.ArcTo
import androidx.compose.ui.graphics.vector.PathNode.Close
import androidx.camera.core.impl.Quirks as ComponentProvider
import androidx.compose.ui.graphics.vector.PathNode.CurveTo
import e4.FloatParsing
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode.QuadTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo
import e6.Person
import androidx.core.content.LocusIdCompat
import app.db.statement.CachedStatement
import androidx.room.driver.SupportSQLiteConnection as OpenHelperConnection
import com.google.android.material.bottomsheet.BottomSheetDialog
import g6.ShortcutInfoCompat
import app.resources.StringResolver as ResourceProvider
import app.availability.NumberPickerListener as DateChangeListener
import app.availability.DoneClickListener
import hc.CacheHit
import hc.CacheKey
import hc.DiskCache
import app.availability.model.Attachment
import app.availability.model.Availability as TimeSlot
import app.api.SharedPhotos
import app.wrapper.NoneCallback
import app.location.MultiTaskHandler
import androidx.core.util.Preconditions
import ixvoto.HvacViewModel
import ixvoto.AdditionalPhotosViewModel
import app.util7.DateUtils
import java.util.Arrays
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

// Shared holder for several unrelated callbacks; `kind` selects the behaviour and `target` holds its state.
class AudioRouteHolder : DbConnectionSource {
    /**
     * Fixed at construction. openPhotoViewer and onUploadClicked branch on 11 versus any other
     * value, and several constructors set it themselves: 8 for an open helper, 6 for an
     * AtomicBoolean, 21 for NoneCallback, 16 for a shortcut.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because parsePathData swaps in a larger FloatArray when the argument buffer fills.
     * Each instance method reads it with a hard cast.
     */
    @JvmField
    var target: Any? = null

    /**
     * General form; the caller supplies both the behaviour selector and the object the matching
     * method will cast.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    companion object {
        /**
         * Scans the string one command letter at a time, parses the numbers that follow into the
         * holder's FloatArray, then emits one node per complete argument group, so "M 0 0 10 10"
         * yields MoveTo(0,0) and LineTo(10,10). The caller must preload `parser.target` with a
         * FloatArray of size at least 1, and it may hold a bigger array afterwards.
         */
        @JvmStatic
        fun parsePathData(parser: AudioRouteHolder, pathData: String): ArrayList<Any> {
            val nodes = ArrayList<Any>()
            // `start` and `end` are trimmed inward past any character at or below space, so
            // leading and trailing whitespace or control characters are never parsed.
            var end = pathData.length
            var start = 0
            while (start < end && pathData[start] <= ' ') {
                start++
            }
            while (end > start && pathData[end - 1] <= ' ') {
                end--
            }
            // Holds how many numbers the current command parsed. A 'z' command leaves it unchanged
            // because Close takes no arguments.
            var count = 0
            while (start < end) {
                var next: Int
                var command: Char
                // Skip to the next command letter; 'e' belongs to a float exponent.
                while (true) {
                    next = start + 1
                    command = pathData[start]
                    // OR-ing 0x20 folds upper-case letters onto lower case, so 'M' (0x4D) becomes
                    // 'm' (0x6D).
                    val lower = command.code or 0x20
                    // True only for a lower-cased value from 'a' to 'z': for 'm',
                    // (0x6D-0x7A)*(0x6D-0x61) = -13*12 = -156 <= 0. For a digit such as '5', both
                    // factors are negative and the product is positive.
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    start = next
                }
                if (command != '\u0000') {
                    val lower = command.code or 0x20
                    // Only non-close commands read numbers; `count` is reset to 0 here so each
                    // command's arguments start at index 0 of the buffer.
                    if (lower != 'z'.code) {
                        while (next < end && pathData[next] <= ' ') {
                            next++
                        }
                        // In an arc's seven arguments, indices 3 and 4 are the large-arc and sweep
                        // flags, parsed from at most one character each below.
                        val isArc = lower == 'a'.code
                        count = 0
                        var value: Float
                        do {
                            // Arc flags are single characters that may be written without separators.
                            val result = if (isArc && 3 <= count && count < 5) {
                                // Capping the end at next+1 lets "a5 5 0 111 2" read the flags as
                                // 1 and 1 and then 1 as the next number.
                                FloatParsing.nextFloat(next, Math.min(next + 1, end), pathData)
                            } else {
                                FloatParsing.nextFloat(next, end, pathData)
                            }
                            // High 32 bits: end index, low 32 bits: float bits.
                            next = (result ushr 32).toInt()
                            value = Float.fromBits((result and 0xffffffffL).toInt())
                            // A NaN result means no number was found at `next`, which also stops
                            // the do-while loop.
                            if (!value.isNaN()) {
                                val buffer = parser.target as FloatArray
                                val newCount = count + 1
                                buffer[count] = value
                                // The buffer is grown as soon as the write fills it, so the next
                                // write always has room: with size 4, writing index 3 gives
                                // newCount 4 and a new array of 8.
                                if (newCount >= buffer.size) {
                                    val grown = FloatArray(newCount * 2)
                                    parser.target = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                                count = newCount
                            }
                            // Spaces, control characters and commas all act as separators between
                            // numbers.
                            while (next < end && (pathData[next] <= ' ' || pathData[next] == ',')) {
                                next++
                            }
                        } while (next < end && !value.isNaN())
                    }
                    // Re-read after parsing because growth may have replaced the array that was
                    // read before the loop.
                    val args = parser.target as FloatArray
                    var pairIndex = 2
                    // Upper-case letters produce absolute nodes and lower-case letters produce
                    // relative ones. Each case walks the arguments in fixed-size groups and drops
                    // a trailing incomplete group: 'L' with 5 numbers uses indices 0-3 and gives
                    // two LineTo nodes.
                    when (command) {
                        'A' -> {
                            // Arcs take 7 numbers per segment, and any non-zero flag value becomes
                            // true.
                            val last = count - 7
                            for (i in 0..last step 7) {
                                nodes.add(
                                    ArcTo(
                                        args[i], args[i + 1], args[i + 2], args[i + 3].compareTo(0.0f) != 0,
                                        args[i + 4].compareTo(0.0f) != 0, args[i + 5], args[i + 6]
                                    )
                                )
                            }
                        }
                        'C' -> {
                            val last = count - 6
                            for (i in 0..last step 6) {
                                nodes.add(CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'H' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                nodes.add(HorizontalTo(args[i]))
                            }
                        }
                        'L' -> {
                            val last = count - 2
                            for (i in 0..last step 2) {
                                nodes.add(LineTo(args[i], args[i + 1]))
                            }
                        }
                        'M' -> {
                            // Only the first pair is a move; later pairs in the same command
                            // become line segments, starting at pairIndex 2.
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(MoveTo(args[0], args[1]))
                                while (pairIndex <= last) {
                                    nodes.add(LineTo(args[pairIndex], args[pairIndex + 1]))
                                    pairIndex += 2
                                }
                            }
                        }
                        'Q' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                nodes.add(QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'S' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                nodes.add(ReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'T' -> {
                            val last = count - 2
                            for (i in 0..last step 2) {
                                nodes.add(ReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'V' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                nodes.add(VerticalTo(args[i]))
                            }
                        }
                        'Z', 'z' -> {
                            // Both cases add the same Close node, since closing a path has no
                            // relative form.
                            nodes.add(Close)
                        }
                        'a' -> {
                            val last = count - 7
                            for (i in 0..last step 7) {
                                nodes.add(
                                    RelativeArcTo(
                                        args[i], args[i + 1], args[i + 2],
                                        args[i + 3].compareTo(0.0f) != 0, args[i + 4].compareTo(0.0f) != 0,
                                        args[i + 5], args[i + 6]
                                    )
                                )
                            }
                        }
                        'c' -> {
                            val last = count - 6
                            for (i in 0..last step 6) {
                                nodes.add(RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'h' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                nodes.add(RelativeHorizontalTo(args[i]))
                            }
                        }
                        'l' -> {
                            val last = count - 2
                            for (i in 0..last step 2) {
                                nodes.add(RelativeLineTo(args[i], args[i + 1]))
                            }
                        }
                        'm' -> {
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveTo(args[0], args[1]))
                                while (pairIndex <= last) {
                                    nodes.add(RelativeLineTo(args[pairIndex], args[pairIndex + 1]))
                                    pairIndex += 2
                                }
                            }
                        }
                        'q' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                nodes.add(RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        's' -> {
                            val last = count - 4
                            for (i in 0..last step 4) {
                                nodes.add(RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        't' -> {
                            val last = count - 2
                            for (i in 0..last step 2) {
                                nodes.add(RelativeReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'v' -> {
                            val last = count - 1
                            for (i in 0..last) {
                                nodes.add(RelativeVerticalTo(args[i]))
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                    // Continue scanning after the last consumed argument, so the next iteration
                    // starts at the following command letter.
                    start = next
                } else {
                    start = next
                }
            }
            return nodes
        }

    }

    /**
     * Replays the cached statement's stored arguments onto `program`, choosing the bind call from
     * `bindingTypes`: 1 binds a long, 2 a double, 3 a string, 4 a blob and 5 null. Any other code
     * binds nothing for that index.
     */
    fun bindStatementArgs(program: SqlProgram) {
        val statement = target as CachedStatement
        val length = statement.bindingTypes.size
        // Index 0 of the binding arrays is never bound; the loop starts at 1, the first SQLite
        // parameter position, and the same index is used for the type and value arrays.
        for (i1 in 1 until length) {
            val type = statement.bindingTypes[i1]
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type == 5) {
                                program.bindNull(i1)
                            }
                        } else {
                            // String and blob slots must be non-null when their type code says so,
                            // otherwise `!!` throws a NullPointerException.
                            val bytes = statement.blobBindings[i1]!!
                            program.bindBlob(bytes, i1)
                        }
                    } else {
                        val s1 = statement.stringBindings[i1]!!
                        program.bindString(i1, s1)
                    }
                } else {
                    program.bindDouble(i1, statement.doubleBindings[i1])
                }
            } else {
                program.bindLong(i1, statement.longBindings[i1])
            }
        }
    }

    /**
     * Checks that the held shortcut has a non-empty label and at least one intent, throwing
     * IllegalArgumentException otherwise, and returns the same object unchanged.
     */
    fun validateShortcut(): ShortcutInfoCompat {
        val shortcut = target as ShortcutInfoCompat
        if (TextUtils.isEmpty(shortcut.mLabel)) {
            throw IllegalArgumentException("Shortcut must have a non-empty label")
        }
        val intents = shortcut.mIntents
        if (intents == null || intents.isEmpty()) {
            throw IllegalArgumentException("Shortcut must have an intent")
        }
        return shortcut
    }

    /**
     * Looks up the task's source key in its disk cache and wraps a found entry in CacheHit. A miss
     * returns null.
     */
    fun fetchWrappedEntry(): CacheHit? {
        val task = target as LoadTask
        val cache = task.cache as DiskCache
        // Holding the cache's monitor makes setting the loading flag and the lookup one step for
        // any other code that also locks this cache object.
        val entry = synchronized(cache) {
            task.setLoading(true)
            cache.lookup((task.source as CacheKey).key)
        }
        if (entry != null) {
            return CacheHit(entry)
        }
        return null
    }

    /**
     * Opens the held helper's writable database only if `fileName` matches the helper's
     * configuration. It throws IllegalArgumentException through `require` on a mismatch.
     */
    override fun openDatabase(fileName: String): DbConnection {
        val openHelper = target as OpenHelper
        val databaseName = openHelper.databaseName
        // A null database name means the helper is in-memory, and only the name ":memory:" is
        // accepted.
        if (databaseName == null) {
            require(fileName == ":memory:") {
                "This driver is configured to open an in-memory database but a file-based named '$fileName' was requested."
            }
        } else {
            // Either the full paths match or their last segments do, so "/data/x/databases/app.db"
            // is accepted for a helper named "app.db".
            require(
                databaseName == fileName ||
                        databaseName.substringAfterLast('/') == fileName.substringAfterLast('/')
            ) {
                "This driver is configured to open a database named '${openHelper.databaseName}' but '$fileName' was requested."
            }
        }
        // Reading `writableDatabase` may create or open the database file before it is wrapped as
        // a connection.
        return OpenHelperConnection(openHelper.writableDatabase)
    }

    /**
     * Always reports this source as usable.
     */
    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Builds a bottom-sheet dialog with a date wheel and a time wheel, fills the date wheel with
     * labels for dates that still have slots, and preselects `selectedSlot`'s date when its label
     * is present. It returns without showing anything if no date qualifies.
     */
    fun showDatePickerDialog(selectedSlot: TimeSlot?) {
        val activity = target as RequestAdditionalAvailabilityActivity
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(R.layout.popup_addn_availability_date_select_layou)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val doneButton: View? = dialog.findViewById<TextView>(R.id.id_done_btn)
        val cancelButton: View? = dialog.findViewById<TextView>(R.id.id_cancel_btn)
        val datePicker = dialog.findViewById<NumberPicker>(R.id.id_date_picker)
        val timePicker = dialog.findViewById<NumberPicker>(R.id.id_time_picker)
        val selectedDate = Ref.ObjectRef<String?>()
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        // Both wheels start with no labels and a 0..0 range; the real labels and range are applied
        // only after the date list is built.
        datePicker?.displayedValues = null
        datePicker?.minValue = 0
        datePicker?.maxValue = 0
        datePicker?.wrapSelectorWheel = false
        val dateLabels = ArrayList<String>()
        timePicker?.displayedValues = null
        timePicker?.minValue = 0
        timePicker?.maxValue = 0
        timePicker?.wrapSelectorWheel = false
        // The listener receives the same `selectedDate` holder this method writes below, so the
        // listener and this method share one cell.
        datePicker?.setOnValueChangedListener(DateChangeListener(activity, timePicker, selectedDate))
        val todayAvailable = Ref.BooleanRef()
        // Starts true and is only ever set to false in the loop: when today's slots are all
        // requested, or when another date comes first in the list (today is not listed).
        todayAvailable.element = true
        // Today gets the localized "today" label; every other date gets the "EEE, MMM d" format in
        // the account's timezone, and that same string is used to match jobs and the selected
        // slot.
        val dateIterator = activity.viewModel.timeSlotDates.iterator()
        while (dateIterator.hasNext()) {
            val date = dateIterator.next() as Date
            // Today counts as fully requested when the number of jobs with today's label equals
            // the size of the existing request's `done` list.
            if (DateUtils.isToday(date, activity.viewModel.account?.timezone)) {
                val requestedSlots = activity.viewModel.jobs
                val sameDaySlots = requestedSlots.filter { slot ->
                    DateUtils.format(slot.date, "EEE, MMM d", activity.viewModel.account?.timezone) ==
                            DateUtils.format(date, "EEE, MMM d", activity.viewModel.account?.timezone)
                }
                val existingRequest = activity.viewModel.schedule
                if (existingRequest != null) {
                    val existingSlots = existingRequest.done
                    if (existingSlots != null && sameDaySlots.size == existingSlots.size) {
                        todayAvailable.element = false
                    }
                }
            } else if (dateLabels.isEmpty()) {
                todayAvailable.element = false
            }
            val hasSlots: Boolean
            // With premium access, a date is hidden only when its free-slot list is non-null and
            // empty; a null list still counts as having slots. Without premium access every date
            // counts.
            if (activity.viewModel.hasPremiumAccess()) {
                val viewModel = activity.viewModel
                val freeSlots = viewModel.getTimeSlotLabels(date, viewModel.filterJobsByDateLabel(viewModel.formatDateLabel(date)))
                hasSlots = !(freeSlots != null && freeSlots.isEmpty())
            } else {
                hasSlots = true
            }
            if (DateUtils.isToday(date, activity.viewModel.account?.timezone)) {
                if (todayAvailable.element && hasSlots) {
                    dateLabels.add(ResourceProvider.getInstance().getStringResource(R.string.today_text))
                }
            } else if (hasSlots) {
                dateLabels.add(DateUtils.format(date, "EEE, MMM d", activity.viewModel.account?.timezone))
            }
        }
        // With no qualifying dates the dialog is never shown and no listeners are attached.
        if (dateLabels.isEmpty()) {
            return
        }
        // Labels are applied before the maximum, so the range never runs past the label array:
        // three labels give the range 0..2.
        datePicker?.displayedValues = dateLabels.toTypedArray()
        datePicker?.maxValue = dateLabels.size - 1
        // The selected slot's formatted date is compared with each label, and a match moves the
        // wheel to that index; with no match the wheel keeps its current value.
        if (selectedSlot != null && datePicker != null && datePicker.displayedValues?.isNotEmpty() == true) {
            for (label in datePicker.displayedValues) {
                if (label == DateUtils.format(selectedSlot.date, "EEE, MMM d", activity.viewModel.account?.timezone)) {
                    val values = datePicker.displayedValues
                    datePicker.value = values?.indexOf(label) ?: 0
                }
            }
        } else if (!dateLabels.isEmpty() && datePicker != null) {
            datePicker.value = 0
        }
        // The shared holder gets the label at the wheel's current position, which the time wheel
        // is filled for next.
        if (datePicker != null) {
            val index = datePicker.value
            val values = datePicker.displayedValues
            selectedDate.element = values?.get(index)
        } else {
            selectedDate.element = null
        }
        // The existing request's `done` slots fill the time wheel only when that list is
        // non-empty, today is available, and either no slot was passed in or the first date is
        // selected. Otherwise the view model's full `timeSlots` list is used.
        val existingSlots = activity.viewModel.schedule?.done
        if (existingSlots != null && existingSlots.isNotEmpty() && todayAvailable.element &&
            (selectedSlot == null || datePicker != null && datePicker.value == 0)
        ) {
            val slots = activity.viewModel.schedule?.done
            if (slots != null) {
                activity.populatePicker(timePicker, selectedDate.element.orEmpty(), slots)
            }
        } else {
            val date = selectedDate.element
            activity.populatePicker(timePicker, date.orEmpty(), activity.viewModel.timeSlots)
        }
        // The done listener also receives the `todayAvailable` holder, so it sees the value this
        // method settled on.
        doneButton?.setOnClickListener(DoneClickListener(selectedSlot, activity, timePicker, datePicker, dialog, todayAvailable))
        cancelButton?.setOnClickListener(DialogActionListener(2, dialog, activity))
        dialog.show()
    }

    /**
     * Sets the value of the first appliance attribute whose slug starts with "heat-kit-power" and
     * then refreshes the screen.
     */
    fun applyHeatKitPower(value: String?) {
        val screen = target as HVACUnitDetailsScreen
        val specifications = screen.viewModel.appliance.attributes
        val heatKitPower = specifications.firstOrNull { it.slug.startsWith("heat-kit-power") }
        if (heatKitPower != null) {
            heatKitPower.value = value
        }
        // Runs even when no attribute matched, so the screen redraws with unchanged data.
        screen.refreshDetails()
    }

    /**
     * Opens the tapped attachment: a PDF goes to the screen's file opener, and anything else
     * launches the photo pager over all image URLs starting at `position`. `position` must be a
     * valid index into `photoList`.
     */
    fun openPhotoViewer(position: Int, categorySlug: String?, photoList: ArrayList<Attachment>) {
        when (kind) {
            // Kind 11 treats the target as the additional-photos screen and sets its photo mode to
            // 2; every other kind treats it as the serial-and-unit photos screen.
            11 -> {
                val screen = target as HVACAdditionalPhotosScreen
                val viewModel: HvacViewModel = screen.viewModel
                viewModel.photoMode = 2
                viewModel.applianceType = PhotoCategory.entries.firstOrNull { it.key == categorySlug }
                val imageQuote = screen.viewModel.getTypeCode()
                // The category is looked up by key before branching, so `applianceType` is null
                // when the slug is null or unknown.
                if (photoList[position].isPdf()) {
                    screen.openFile(photoList[position].url)
                } else {
                    // The URL list is stored in SharedPhotos and also passed as an intent extra,
                    // along with the view model's type code.
                    val urls = AppContext.imageUrls(photoList)
                    SharedPhotos.imageUrls = urls
                    val intent = Intent(screen, PhotosPagerActivity::class.java)
                    intent.putExtra("intent_images_url", urls)
                    intent.putExtra("intent_selected_image", position)
                    intent.putExtra("intent_image_quote", imageQuote)
                    screen.photoPickLauncher.launch(intent)
                }
                return
            }
            else -> {
                val screen = target as SerialAndUnitPhotosScreen
                // The three indoor slugs set the step count to 2, and any other slug, null
                // included, sets 3.
                if ("indoor-unit-serial-label" != categorySlug && "indoor-filters" != categorySlug &&
                    "indoor-hvac-workspace" != categorySlug
                ) {
                    screen.viewModel.stepCount = 3
                } else {
                    screen.viewModel.stepCount = 2
                }
                val viewModel: HvacViewModel = screen.viewModel
                viewModel.applianceType = PhotoCategory.entries.firstOrNull { it.key == categorySlug }
                val imageQuote = screen.viewModel.getTypeCode()
                if (photoList[position].isPdf()) {
                    screen.openFile(photoList[position].url)
                } else {
                    val urls = AppContext.imageUrls(photoList)
                    SharedPhotos.imageUrls = urls
                    val intent = Intent(screen, PhotosPagerActivity::class.java)
                    intent.putExtra("intent_images_url", urls)
                    intent.putExtra("intent_selected_image", position)
                    intent.putExtra("intent_image_quote", imageQuote)
                    screen.photoLauncher.launch(intent)
                }
                return
            }
        }
    }

    /**
     * Logs the upload tap, points the view model at the category for `categorySlug`, and opens the
     * photo picker unless that category already holds its picture limit, in which case an error
     * dialog shows the limit.
     */
    fun onUploadClicked(categorySlug: String?) {
        when (kind) {
            11 -> {
                val screen = target as HVACAdditionalPhotosScreen
                // With a null slug, the logged event name falls back to a fixed name for each
                // screen.
                val eventName: String = categorySlug ?: "ADDITIONAL_PHOTOS_UPLOAD_CLICKED"
                AppContext.logEvent(null, eventName)
                val viewModel: HvacViewModel = screen.viewModel
                viewModel.stepCount = 2
                viewModel.applianceType = PhotoCategory.entries.firstOrNull { it.key == categorySlug }
                val category = screen.viewModel.applianceType
                val maxPhotos = AdditionalPhotosViewModel.pictureLimitFor(category)
                // The limit is reached when the count is at least the limit: with a limit of 5, a
                // sixth upload is refused.
                if (screen.countPhotosForType(category) >= maxPhotos) {
                    val template = ResourceProvider.getInstance().getStringResource(R.string.add_note_photos_limit_alert)
                    screen.showErrorDialog(String.format(template, AdditionalPhotosViewModel.pictureLimitFor(screen.viewModel.applianceType)), false)
                } else if (screen.photoPickPending) {
                    screen.openPhotoPicker()
                } else if (screen.requestPermissionsIfNeeded(502, PermissionSets.cameraPermissions())) {
                    screen.photoPickPending = true
                    screen.openPhotoPicker()
                }
                return
            }
            else -> {
                val screen = target as SerialAndUnitPhotosScreen
                val eventName: String = categorySlug ?: "HVAC_PHOTOS_UPLOAD_CLICKED"
                AppContext.logEvent(null, eventName)
                // Same rule as in openPhotoViewer: the three indoor slugs use step count 2,
                // everything else 3.
                if ("indoor-unit-serial-label" != categorySlug && "indoor-filters" != categorySlug &&
                    "indoor-hvac-workspace" != categorySlug
                ) {
                    screen.viewModel.stepCount = 3
                } else {
                    screen.viewModel.stepCount = 2
                }
                val viewModel: HvacViewModel = screen.viewModel
                viewModel.applianceType = PhotoCategory.entries.firstOrNull { it.key == categorySlug }
                val category = screen.viewModel.applianceType
                val maxPhotos = AdditionalPhotosViewModel.pictureLimitFor(category)
                if (screen.countPhotos(category) >= maxPhotos) {
                    val template = ResourceProvider.getInstance().getStringResource(R.string.add_note_photos_limit_alert)
                    screen.showErrorDialog(String.format(template, AdditionalPhotosViewModel.pictureLimitFor(screen.viewModel.applianceType)), false)
                } else if (screen.photoPickPending) {
                    screen.openPhotoPicker()
                } else if (screen.requestPermissionsIfNeeded(502, PermissionSets.cameraPermissions())) {
                    screen.photoPickPending = true
                    screen.openPhotoPicker()
                }
                return
            }
        }
    }

    /**
     * Leaves `target` null whatever `flag` is.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 8 wraps a SQLite open helper for openDatabase.
     */
    constructor(openHelper: OpenHelper) {
        this.kind = 8
        this.target = openHelper
    }

    /**
     * Kind 6 holds its flag in an AtomicBoolean.
     */
    constructor(value: Boolean) {
        this.kind = 6
        this.target = AtomicBoolean(value)
    }

    /**
     * Kind 21 wraps the provider in a NoneCallback.
     */
    constructor(provider: ComponentProvider) {
        this.kind = 21
        this.target = NoneCallback(provider)
    }

    /**
     * Only kind 15 gets a MultiTaskHandler target; every other kind starts with a null target.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> this.target = MultiTaskHandler(12)
            else -> this.target = null
        }
    }

    /**
     * Kind 16 copies a platform ShortcutInfo into a ShortcutInfoCompat stored as `target`, which
     * validateShortcut can then check.
     */
    constructor(context: Context, info: ShortcutInfo) {
        this.kind = 16
        val shortcut = ShortcutInfoCompat()
        this.target = shortcut
        shortcut.mContext = context
        shortcut.mId = info.id
        info.getPackage()
        val intents = info.intents
        // Copying gives the compat object its own intents array, so replacing entries in it does
        // not touch the array `info` returned.
        shortcut.mIntents = Arrays.copyOf(intents, intents.size)
        shortcut.mActivity = info.activity
        shortcut.mLabel = info.shortLabel
        shortcut.mLongLabel = info.longLabel
        shortcut.mDisabledMessage = info.disabledMessage
        info.getDisabledReason()
        shortcut.mCategories = info.categories
        val extras = info.extras
        var locusId: LocusIdCompat? = null
        val persons: Array<Person?>?
        if (extras != null && extras.containsKey("extraPersonCount")) {
            val personCount = extras.getInt("extraPersonCount")
            persons = arrayOfNulls(personCount)
            var i = 0
            while (i < personCount) {
                val number = i + 1
                val personBundle = extras.getPersistableBundle("extraPerson_$number")
                val name = personBundle.getString("name")
                val uri = personBundle.getString("uri")
                val key = personBundle.getString("key")
                val isBot = personBundle.getBoolean("isBot")
                val isImportant = personBundle.getBoolean("isImportant")
                val person = Person()
                person.mName = name
                person.mIcon = null
                person.mUri = uri
                person.mKey = key
                person.mIsBot = isBot
                person.mIsImportant = isImportant
                persons[i] = person
                i = number
            }
        } else {
            persons = null
        }
        shortcut.mPersons = persons
        info.getUserHandle()
        info.getLastChangedTimestamp()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 30) {
            info.isCached
        }
        info.isDynamic()
        info.isPinned()
        info.isDeclaredInManifest()
        info.isImmutable()
        info.isEnabled()
        info.hasKeyFieldsOnly()
        val built = this.target as ShortcutInfoCompat
        // On API 29 and later the locus id comes from ShortcutInfo and an empty id throws
        // IllegalArgumentException. Earlier releases read it from the "extraLocusId" extra
        // instead.
        if (sdkInt >= 29) {
            if (info.locusId != null) {
                val id = info.locusId
                Preconditions.checkNotNull(id, "locusId cannot be null")
                val idString = id.id
                if (TextUtils.isEmpty(idString)) {
                    throw IllegalArgumentException("id cannot be empty")
                }
                locusId = LocusIdCompat(idString)
            }
        } else {
            val extras1 = info.extras
            if (extras1 != null) {
                val string = extras1.getString("extraLocusId")
                if (string != null) {
                    locusId = LocusIdCompat(string)
                }
            }
        }
        // Stays null when neither source supplies a locus id; rank and extras are copied last.
        built.mLocusId = locusId
        (this.target as ShortcutInfoCompat).mRank = info.rank
        (this.target as ShortcutInfoCompat).mExtras = info.extras
    }
}
