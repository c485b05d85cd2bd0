package app.utils

import android.database.SQLException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.support.v4.media.session.b_2
import android.view.ViewGroup
import actions.ActionForwarder
import actions.ClickForwarder
import branching.GroupErrors
import camera.CameraUnavailableError
import camera.CameraWrapper
import cameracompat.CameraAccessException
import cameracompat.CameraSource
import changelist.OpBuffer
import checks.InputChecks
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.h5_2
import com.pelnelor.lulaprovider.R
import compat.LayoutSuppressor
import compat.PathNode
import components.BackSubmitRestarter
import components.Buttons
import app.jobs.bindings.TextStyles
import components.Widgets
import descriptors.DescriptorBuilder
import descriptors.SerialDescriptor
import descriptors.SerialDescriptor2
import descriptors.StructureKinds
import drawing.Backgrounds
import effects.TimerEffect
import extras.Extensions
import font.FontWeights
import functions.Action
import functions.BiCallback
import functions.Callback
import graphics.BasicShapes
import graphics.Colors
import helpers.ComposeHelpers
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
import app.util6.JobUtils
import jobview.JobDetailRestarter
import labels.GroupedStrings
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.Boxes
import layout.ColumnPolicies
import layout.ComposableRestarter
import layout.RowPolicies
import layout.Sizes
import layout.Spacing
import layout.WeightModifier
import localization.StringProvider
import material.Icons
import material.TextViews
import material.TypographyLocals
import material.TypographySet
import app.availability.model.Job
import navigation.BackForwarder
import node.NodeSetters
import platform.UiLocals
import primitives.DigitTable
import primitives.IntArrayView
import quote.QuoteUiState
import quoteui.EstimateSync
import quoteui.JustificationRestarter
import restart.IndexedRestarter
import rows.TextRowRestarter
import runtime.ComposeOps
import runtime.ComposerEngine
import runtime.ComposerHandle
import runtime.MutableValue
import runtime.ReadableValue
import runtime.SlotMarkers
import shapes.Shapes
import snapshots.EditableContent
import snapshots.StateReader
import androidx.sqlite.SQLiteConnection as DbConnection
import status.QuoteScore
import status.RequestStatus
import app.util.hex.HexCodec
import strings.ItemListLambda
import app.util.hex.StringUtils as StringReplacer
import app.util.hex.StringUtils
import support.ArrayHelpers
import support.Dimensions
import sync.ScoreSync
import sync.StateSync
import text.SpanStyling
import text.StyledText
import text.StyledTextBuilder
import textlayout.TextAlignment
import texts.TextRestarter
import theme.AppColors
import timer.CountdownTimer
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier
import units.DensityScale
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

fun showRequestSentInfo(jobDetail: Job, composer: ComposerHandle, changed: Int) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(-398462845)
    // Each parameter has a 3-bit field in the changed mask: 4 means changed, 2 means unchanged,
    // and bit 0 forces execution. The body runs unless the only information is "unchanged".
    val dirty = (if (engine.changedInstance(jobDetail)) 4 else 2) or changed
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        // Remembered values are read back in call order. Adding, removing or reordering
        // rememberedValue calls shifts which slot each one reads.
        var countdown = engine.rememberedValue()
        var remainingText: String? = null
        val empty = SlotMarkers.EMPTY
        if (countdown === empty) {
            val deadline = jobDetail.requestDeadline
            // The timer is built once from the first deadline seen. A later jobDetail does not
            // replace it.
            countdown = if (deadline != null) CountdownTimer(deadline) else null
            engine.updateRememberedValue(countdown)
        }
        val timer = countdown as CountdownTimer?
        var activeValue = engine.rememberedValue()
        if (activeValue === empty) {
            activeValue = ComposeOps.mutableState(false)
            engine.updateRememberedValue(activeValue)
        }
        val isActive = activeValue as MutableValue
        val activeKey = isActive.value
        val timerChanged = engine.changedInstance(timer)
        var effect = engine.rememberedValue()
        // The effect is rebuilt only when the timer instance changes or on first composition.
        if (timerChanged || effect === empty) {
            effect = TimerEffect(20, isActive, timer)
            engine.updateRememberedValue(effect)
        }
        // Keyed on isActive's value, so the effect restarts whenever active flips.
        ComposeOps.disposableEffect(activeKey, effect as Callback, engine)
        when (jobDetail.requestStatus) {
            RequestStatus.REQUESTED -> {
                // Every branch opens and closes its own replace group, so the group structure
                // stays consistent when the status changes.
                engine.startReplaceGroup(683462850)
                isActive.value = true
                engine.startReplaceGroup(-670687875)
                val builder = StyledTextBuilder()
                val template = h5_2.w(engine, R.string.request_sent_info_timer)
                // If the template lacks {countdownTime}, there is a single part and the text after
                // the countdown is skipped.
                val messageSplit = StringUtils.split(template, arrayOf("{countdownTime}"), 6)
                builder.append(messageSplit[0] as String)
                val styleIndex = builder.pushStyle(
                    SpanStyling(0L, 0L, FontWeights.bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                )
                // The finally pops the bold style even if building the countdown throws, keeping
                // the style stack balanced.
                try {
                    val countdownText = StringBuilder(" ")
                    if (timer != null) {
                        val remaining = timer.remaining
                        if (remaining != null) {
                            remainingText = remaining.value as String?
                        }
                    }
                    builder.append(countdownText.append(remainingText).append(' ').toString())
                } finally {
                    builder.pop(styleIndex)
                }
                if (messageSplit.size > 1) {
                    builder.append(messageSplit[1] as String)
                }
                val message = builder.build()
                // Closes the group opened at 387. Group starts and ends must pair one for one.
                engine.end(false)
                val color = AppColors.statusText
                val style = TextStyles.smallStyle(engine)
                val topPadding = Dimensions.dimen(engine, R.dimen.dimen_4)
                TextViews.styledText(
                    message, Spacing.padding(EmptyModifier.INSTANCE, 0.0F, topPadding, 0.0F, 0.0F, 13), color, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, null, null, style, engine, 384, 0, 262136
                )
                engine.end(false)
            }

            null -> {
                engine.startReplaceGroup(684269562)
                engine.end(false)
            }

            else -> {
                engine.startReplaceGroup(684207377)
                engine.end(false)
                // Any status other than REQUESTED or null stops the countdown. A null status
                // leaves isActive as it was.
                isActive.value = false
            }
        }
    } else {
        engine.skipToGroupEnd()
    }
    // A null scope means no restart is needed. Otherwise the block recomposes with the same
    // arguments.
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = JobDetailRestarter(jobDetail, changed, 1)
    }
}

fun showSectionTitle(titleText: String, composer: ComposerHandle, changed: Int) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(1603723662)
    val dirty = changed or (if (engine.changed(titleText)) 4 else 2)
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val density = engine.consume(UiLocals.density) as DensityScale
        val dotSize = Dimensions.dimen(engine, R.dimen.dimen_6)
        engine.startReplaceGroup(-714815271)
        // Centres the dot on the first line of the body text.
        val dotOffset = (density.toDp(TextStyles.bodyStyle(engine).spanStyle.fontSize) - dotSize) / 2
        engine.end(false)
        val start = Dimensions.dimen(engine, R.dimen.sm)
        val end = Dimensions.dimen(engine, R.dimen.sm)
        val top = Dimensions.dimen(engine, R.dimen.sm)
        val base = EmptyModifier.INSTANCE
        val modifier = Spacing.padding(base, start, top, end, 0.0F, 8)
        val centerVertically = Alignments.centerVertically
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, engine, 48)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        // A new node is created only while inserting. Otherwise the existing node is reused and
        // the setters below update it.
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, rowPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)
        Boxes.box(
            Backgrounds.background(
                Sizes.size(Spacing.padding(base, 0.0F, dotOffset, 0.0F, 0.0F, 13), dotSize),
                AppColors.textPrimary,
                Shapes.circle
            ),
            engine,
            0
        )
        val style = TextStyles.bodyStyle(engine)
        TextViews.text(
            titleText, Spacing.padding(base, Dimensions.dimen(engine, R.dimen.sm), 0.0F, 0.0F, 0.0F, 14), 0L, 0L,
            null, 0L, null, 0L, 0, false, 0, 0, null, style, engine, dirty and 0xe, 0, 131068
        )
        // end(true) closes the node started by startReusableNode.
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = TextRestarter(titleText, changed, 8)
    }
}

fun showImprovementList(
    onEditTap: Action,
    improvementList: List<*>,
    composer: ComposerHandle,
    changed: Int
) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(890427706)
    val dirty = (if (engine.changedInstance(onEditTap)) 4 else 2) or changed or
        (if (engine.changedInstance(improvementList)) 32 else 16)
    // 0x13 covers bit 0 plus the low bit of each parameter's field. 18 means both parameters are
    // unchanged.
    if (engine.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val top = Dimensions.dimen(engine, R.dimen.dimen_10)
        val modifier = Sizes.fillMaxWidth(Spacing.padding(EmptyModifier.INSTANCE, 0.0F, top, 0.0F, 0.0F, 13), 1.0F)
        // The click wrapper is rebuilt only when onEditTap's bits read changed (4).
        val editTapChanged = (dirty and 0xe) == 4
        var onClick = engine.rememberedValue()
        if (editTapChanged || onClick === SlotMarkers.EMPTY) {
            onClick = ClickForwarder(23, onEditTap)
            engine.updateRememberedValue(onClick)
        }
        Widgets.card(
            Extensions.clickableArea(modifier, true, onClick as Callback),
            AppColors.cardBackground,
            AppColors.cardBorder,
            0.0F,
            ComposableLambdas.create(1150037709, ItemListLambda(improvementList, 1), engine),
            engine,
            25008
        )
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = ComposableRestarter(changed, 24, onEditTap, improvementList)
    }
}

fun showRequestStatusCard(jobDetail: Job, composer: ComposerHandle, changed: Int) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(-174943190)
    val dirty = changed or (if (engine.changedInstance(jobDetail)) 4 else 2)
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val padding = Dimensions.dimen(engine, R.dimen.dimen_12)
        val base = EmptyModifier.INSTANCE
        val modifier = Spacing.paddingAll(base, padding)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.centerVertically, engine, 0)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        ComposeOps.setNodeValue(engine, setMeasurePolicy, rowPolicy)
        val setLocalMap = NodeSetters.setLocalMap
        ComposeOps.setNodeValue(engine, setLocalMap, localMap)
        val setCompoundHash = NodeSetters.setCompoundHash
        ComposeOps.setCompoundHash(engine, hash, setCompoundHash)
        val onAttach = NodeSetters.onAttach
        ComposeOps.runUpdate(engine, onAttach)
        val setModifier = NodeSetters.setModifier
        ComposeOps.setNodeValue(engine, setModifier, materialized)
        // showInfoIcon takes precedence over the status icon.
        val infoIcon = if (jobDetail.showInfoIcon) {
            engine.startReplaceGroup(379125677)
            val blueInfo = e4_2.E(R.drawable.ic_blue_info_circle, engine, 6)
            engine.end(false)
            blueInfo
        } else {
            engine.startReplaceGroup(379242113)
            val status = jobDetail.requestStatus
            val statusIcon = if (status == null) {
                engine.startReplaceGroup(379242112)
                engine.end(false)
                null
            } else {
                engine.startReplaceGroup(379242113)
                val ordinal = status.ordinal
                // Only ordinals 0 and 1 are handled. Any further RequestStatus constant throws.
                val painter = if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw GroupErrors.unexpectedBranch(711758154, engine, false)
                    }
                    engine.startReplaceGroup(711762457)
                    val checkIcon = e4_2.E(R.drawable.ic_check_circle, engine, 6)
                    engine.end(false)
                    checkIcon
                } else {
                    engine.startReplaceGroup(711759741)
                    val blueInfo = e4_2.E(R.drawable.ic_blue_info_circle, engine, 6)
                    engine.end(false)
                    blueInfo
                }
                engine.end(false)
                painter
            }
            engine.end(false)
            statusIcon
        }

        if (infoIcon == null) {
            engine.startReplaceGroup(379296083)
            engine.end(false)
        } else {
            engine.startReplaceGroup(379296084)
            val tint = Colors.unspecified
            Icons.icon(
                infoIcon, "", Spacing.padding(base, 0.0F, 0.0F, Dimensions.dimen(engine, R.dimen.dimen_8), 0.0F, 11),
                tint, engine, 3128, 0
            )
            engine.end(false)
        }

        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, engine, 0)
        val columnHash = engine.compoundKeyHash.hashCode()
        val columnLocalMap = engine.currentLocalMap()
        val columnModifier = ModifierMaterializer.materialize(engine, base)
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, setMeasurePolicy, columnPolicy)
        ComposeOps.setNodeValue(engine, setLocalMap, columnLocalMap)
        ComposeHelpers.setHashAndUpdate(columnHash, engine, setCompoundHash, engine, onAttach)
        ComposeOps.setNodeValue(engine, setModifier, columnModifier)
        // Passes just jobDetail's change bits to showRequestSentInfo.
        val jobDetailChanged = dirty and 0xe
        val requestDetailsText: StyledText? = when (jobDetail.requestStatus) {
            RequestStatus.REQUESTED -> {
                engine.startReplaceGroup(-270497230)
                val builder = StyledTextBuilder()
                // A missing NTE is formatted as 0.0 rather than hidden.
                val nte = jobDetail.quoteAmount ?: 0.0
                val template = if (jobDetail.initialWorkDone) {
                    GroupedStrings.stringInGroup(engine, 1376162227, R.string.request_sent_info_initial_work_done, engine, false)
                } else {
                    GroupedStrings.stringInGroup(engine, 1376266821, R.string.request_sent_info, engine, false)
                }
                val formattedNte = JobUtils.formatPrice(nte)
                Extensions.appendText(builder, StringReplacer.replace(template, "{nte}", formattedNte))
                val sentText = builder.build()
                engine.end(false)
                sentText
            }

            null -> {
                engine.startReplaceGroup(-269044385)
                engine.end(false)
                null
            }

            else -> {
                engine.startReplaceGroup(-269951289)
                val nte = jobDetail.totalPrice ?: 0.0
                val template = if (jobDetail.initialWorkDone) {
                    GroupedStrings.stringInGroup(engine, -379098687, R.string.request_approved_info_initial_work_done, engine, false)
                } else {
                    GroupedStrings.stringInGroup(engine, -378982189, R.string.request_approved_info, engine, false)
                }
                val formattedNte = JobUtils.formatPrice(nte)
                val approvedText = StyledText(StringReplacer.replace(template, "{nte}", formattedNte))
                engine.end(false)
                approvedText
            }
        }

        if (requestDetailsText == null) {
            engine.startReplaceGroup(1203899389)
            engine.end(false)
        } else {
            engine.startReplaceGroup(1203899390)
            TextViews.styledText(
                requestDetailsText, null, AppColors.statusText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                TextStyles.smallStyle(engine), engine, 384, 0, 262138
            )
            engine.end(false)
        }

        // The countdown line appears only while REQUESTED and with a deadline set.
        if (jobDetail.requestStatus == RequestStatus.REQUESTED && jobDetail.requestDeadline != null) {
            engine.startReplaceGroup(1204079841)
            showRequestSentInfo(jobDetail, engine, jobDetailChanged)
            engine.end(false)
        } else {
            engine.startReplaceGroup(1204138462)
            engine.end(false)
        }
        // Closes the column, then the row, in reverse order of opening.
        engine.end(true)
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = JobDetailRestarter(jobDetail, changed, 0)
    }
}

fun showJustificationField(
    modifier: UiModifier,
    onJustificationChange: Callback,
    onTeamJustificationChange: Callback,
    onJustificationFocusChange: Action,
    uiState: ReadableValue,
    composer: ComposerHandle,
    changed: Int
) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(-1412857219)
    // Five parameters take 3-bit fields at shifts 1, 4, 7, 10 and 13.
    val dirty = changed or (if (engine.changed(modifier)) 4 else 2) or
        (if (engine.changedInstance(onJustificationChange)) 32 else 16) or
        (if (engine.changedInstance(onTeamJustificationChange)) 256 else 128) or
        (if (engine.changedInstance(onJustificationFocusChange)) 2048 else 1024) or
        (if (engine.changed(uiState)) 16384 else 8192)
    // 0x2493 masks bit 0 and each field's low bit. 9362 (0x2492) means all five are unchanged.
    if (engine.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        var textValue = engine.rememberedValue()
        var justificationHint = ""
        val empty = SlotMarkers.EMPTY
        if (textValue === empty) {
            textValue = ComposeOps.mutableState("")
            engine.updateRememberedValue(textValue)
        }
        val textState = textValue as MutableValue
        var focusValue = engine.rememberedValue()
        if (focusValue === empty) {
            focusValue = ComposeOps.mutableState(false)
            engine.updateRememberedValue(focusValue)
        }
        val isFocusedState = focusValue as MutableValue
        var textReader = engine.rememberedValue()
        if (textReader === empty) {
            textReader = StateReader(textState, 14)
            engine.updateRememberedValue(textReader)
        }
        val currentText = ComposeOps.derivedState(textReader as Action)
        var scoreValue = engine.rememberedValue()
        if (scoreValue === empty) {
            // Seeded from uiState only on first composition. scoreSync keeps it updated
            // afterwards.
            scoreValue = ComposeOps.mutableState((uiState.value as QuoteUiState).score)
            engine.updateRememberedValue(scoreValue)
        }
        val scoreState = scoreValue as MutableValue

        // Keeps the local text and score in step with the ui state.
        val justificationText = (uiState.value as QuoteUiState).justificationText
        // uiState's field is bits 13 to 15. 16384 means changed.
        val uiStateChanged = (dirty and 0xe000) == 16384
        var textSync = engine.rememberedValue()
        if (uiStateChanged || textSync === empty) {
            textSync = StateSync(textState, uiState, null, 4)
            engine.updateRememberedValue(textSync)
        }
        // Restarts whenever justificationText changes.
        ComposeOps.launchedEffect(engine, textSync as BiCallback, justificationText)
        val estimate = (uiState.value as QuoteUiState).estimate
        var estimateSync = engine.rememberedValue()
        if (uiStateChanged || estimateSync === empty) {
            estimateSync = EstimateSync(textState, uiState, scoreState, null, 0)
            engine.updateRememberedValue(estimateSync)
        }
        ComposeOps.launchedEffect(engine, estimateSync as BiCallback, estimate)
        val score = (uiState.value as QuoteUiState).score
        var scoreSync = engine.rememberedValue()
        if (uiStateChanged || scoreSync === empty) {
            scoreSync = StateSync(scoreState, uiState, null, 5)
            engine.updateRememberedValue(scoreSync)
        }
        ComposeOps.launchedEffect(engine, scoreSync as BiCallback, score)

        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, engine, 0)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, columnPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)

        val embeddedFrame = (uiState.value as QuoteUiState).jobDetail
        val title = ComposeHelpers.getString(
            if (!JobUtils.isExtraQuote(embeddedFrame)) R.string.why_this_quote else R.string.quote_add_extra_quote
        )
        val top = Dimensions.dimen(engine, R.dimen.dimen_8)
        val base = EmptyModifier.INSTANCE
        val fieldModifier = Spacing.padding(base, 0.0F, top, 0.0F, 0.0F, 13)
        // With no jobDetail, the hint stays "".
        if ((uiState.value as QuoteUiState).jobDetail != null) {
            val job = (uiState.value as QuoteUiState).jobDetail
            if (!JobUtils.isExtraQuote(job)) {
                val embeddedState = job.quoteSettings
                justificationHint = if (embeddedState != null) {
                    val embeddedStateDescription = embeddedState.justificationHint as String?
                    if (embeddedStateDescription != null && embeddedStateDescription.isNotEmpty()) {
                        embeddedState.justificationHint as String
                    } else {
                        StringProvider.getInstance().getString(R.string.justification_hint)
                    }
                } else {
                    StringProvider.getInstance().getString(R.string.justification_hint)
                }
            } else {
                justificationHint = ComposeHelpers.getString(R.string.add_quote_extra_notes_hint)
            }
        }
        val showError = (isFocusedState.value as Boolean) && (currentText.value as CharSequence).length > 0
        val text = currentText.value as String
        val backgroundColor = AppColors.fieldBackground
        val selectedScore = scoreState.value as QuoteScore
        var onFocusChanged = engine.rememberedValue()
        if (onFocusChanged === empty) {
            onFocusChanged = io.intercom.android.sdk.m5.home.ui.components.g_2(isFocusedState, 14)
            engine.updateRememberedValue(onFocusChanged)
        }
        // Rebuilt when uiState or onJustificationChange (bits 0x70 equal to 32) changed.
        val scoreCallbackChanged = uiStateChanged or ((dirty and 0x70) == 32)
        var onScoreChanged = engine.rememberedValue()
        if (scoreCallbackChanged || onScoreChanged === empty) {
            onScoreChanged = ScoreSync(uiState, scoreState, onJustificationChange, 2)
            engine.updateRememberedValue(onScoreChanged)
        }
        // 0x380 equal to 256 means onTeamJustificationChange changed.
        val teamCallbackChanged = (dirty and 0x380) == 256
        var onTextSubmitted = engine.rememberedValue()
        if (teamCallbackChanged || onTextSubmitted === empty) {
            onTextSubmitted = io.intercom.android.sdk.survey.ui.questiontype.choice.g_2(onTeamJustificationChange, textState, 4)
            engine.updateRememberedValue(onTextSubmitted)
        }
        // 0x1c00 equal to 2048 means onJustificationFocusChange changed.
        val focusCallbackChanged = (dirty and 0x1c00) == 2048
        var onFocusAction = engine.rememberedValue()
        if (focusCallbackChanged || onFocusAction === empty) {
            onFocusAction = ActionForwarder(20, onJustificationFocusChange)
            engine.updateRememberedValue(onFocusAction)
        }
        Widgets.notesField(
            fieldModifier, base, justificationHint, backgroundColor, textState, text, showError,
            onFocusChanged as Callback, onScoreChanged as Callback, title, true, onTextSubmitted as Action,
            onFocusAction as Action, selectedScore, null, null, engine, 12610608, 6, 49152
        )
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = JustificationRestarter(
            modifier, onJustificationChange, onTeamJustificationChange, onJustificationFocusChange, uiState, changed, 0
        )
    }
}

fun showImprovementHeader(composer: ComposerHandle, changed: Int) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(893869833)
    if (engine.shouldExecute(changed and 1, changed != 0)) {
        val start = Alignments.start
        val base = EmptyModifier.INSTANCE
        val fullWidth = Sizes.fillMaxWidth(base, 1.0F)
        val modifier = Spacing.padding(
            fullWidth, 0.0F, Dimensions.dimen(engine, R.dimen.two_xl), 0.0F, Dimensions.dimen(engine, R.dimen.dimen_10), 5
        )
        val startArrangement = Arrangements.start
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(
            Arrangements.spacedBy(Dimensions.dimen(engine, R.dimen.dimen_10)), start, engine, 48
        )
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, columnPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)
        val title = h5_2.w(engine, R.string.what_needs_improvement)
        val titleModifier = Spacing.padding(base, 0.0F, 0.0F, 0.0F, Dimensions.dimen(engine, R.dimen.dimen_10), 7)
        val color = AppColors.textPrimary
        val style = TextStyles.bodyStyle(engine)
        TextViews.text(
            title, titleModifier, color, 0L, null, 0L, TextAlignment(5), 0L, 0, false, 0, 0, null, style, engine,
            384, 0, 130040
        )
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = IndexedRestarter(changed, 15)
    }
}

fun showBackSubmitButtons(
    changed: Int,
    composer: ComposerHandle,
    onBackTap: Action,
    onSubmitTap: Action,
    totalEstimate: String?
) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(-796527021)
    val dirty = (if (engine.changedInstance(onBackTap)) 4 else 2) or changed or
        (if (engine.changedInstance(onSubmitTap)) 32 else 16) or
        (if (engine.changed(totalEstimate)) 256 else 128)
    // 0x93 with 146 means all three parameters are unchanged.
    if (engine.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val base = EmptyModifier.INSTANCE
        val background = Backgrounds.background(
            Sizes.fillMaxWidth(base, 1.0F), AppColors.cardBackground, BasicShapes.rectangle
        )
        val start = Dimensions.dimen(engine, R.dimen.lg)
        val end = Dimensions.dimen(engine, R.dimen.lg)
        val modifier = Spacing.paddingEach(
            background, start, Dimensions.dimen(engine, R.dimen.lg), end, Dimensions.dimen(engine, R.dimen.two_xl)
        )
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, engine, 0)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        ComposeOps.setNodeValue(engine, setMeasurePolicy, columnPolicy)
        val setLocalMap = NodeSetters.setLocalMap
        ComposeOps.setNodeValue(engine, setLocalMap, localMap)
        val setCompoundHash = NodeSetters.setCompoundHash
        ComposeOps.setCompoundHash(engine, hash, setCompoundHash)
        val onAttach = NodeSetters.onAttach
        ComposeOps.runUpdate(engine, onAttach)
        val setModifier = NodeSetters.setModifier
        ComposeOps.setNodeValue(engine, setModifier, materialized)
        // A null estimate is shown as an empty string.
        showTotalEstimate(totalEstimate ?: "", engine, 0)
        val alert = h5_2.w(engine, R.string.quote_score_bottom_alert)
        val color = AppColors.textPrimary
        val alertStyle = TextStyles.boldStyle(engine.consume(TypographyLocals.LOCAL) as TypographySet, engine)
        TextViews.text(
            alert, Spacing.padding(base, 0.0F, Dimensions.dimen(engine, R.dimen.xs), 0.0F, 0.0F, 13), color, 0L,
            null, 0L, null, 0L, 0, false, 0, 0, null, alertStyle, engine, 384, 0, 131064
        )
        val buttonArrangement = Arrangements.spacedBy(Dimensions.dimen(engine, R.dimen.dimen_10))
        val buttonRowModifier = Spacing.padding(base, 0.0F, Dimensions.dimen(engine, R.dimen.three_xl), 0.0F, 0.0F, 13)
        val rowPolicy = RowPolicies.rowMeasurePolicy(buttonArrangement, Alignments.centerVertically, engine, 0)
        val rowHash = engine.compoundKeyHash.hashCode()
        val rowLocalMap = engine.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(engine, buttonRowModifier)
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, setMeasurePolicy, rowPolicy)
        ComposeOps.setNodeValue(engine, setLocalMap, rowLocalMap)
        ComposeHelpers.setHashAndUpdate(rowHash, engine, setCompoundHash, engine, onAttach)
        ComposeOps.setNodeValue(engine, setModifier, rowModifier)
        val backText = h5_2.w(engine, R.string.back)
        if (!(0.5F > 0.0)) {
            InputChecks.reportInvalid("invalid weight; must be greater than zero")
        }
        val backWeight = WeightModifier(true, if (0.5F > Float.MAX_VALUE) Float.MAX_VALUE else 0.5F)
        val backTapChanged = (dirty and 0xe) == 4
        var onBack = engine.rememberedValue()
        if (backTapChanged || onBack === SlotMarkers.EMPTY) {
            onBack = BackForwarder(21, onBackTap)
            engine.updateRememberedValue(onBack)
        }
        Buttons.outlinedButton(backText, false, backWeight, onBack as Action, engine, 0)
        if (!(0.5F > 0.0)) {
            InputChecks.reportInvalid("invalid weight; must be greater than zero")
        }
        val submitWeight = WeightModifier(true, if (0.5F > Float.MAX_VALUE) Float.MAX_VALUE else 0.5F)
        Buttons.primaryButton(
            h5_2.w(engine, R.string.submit), false, submitWeight, TextStyles.bodyStyle(engine), onSubmitTap, engine,
            dirty shl 12 and 0x70000, 6
        )
        engine.end(true)
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = BackSubmitRestarter(onBackTap, onSubmitTap, totalEstimate, changed)
    }
}

fun showEditRow(s1: String, composer: ComposerHandle, changed: Int) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(1129085968)
    // Bits already set by the caller for s1 are trusted. The value is compared only when they are
    // 0.
    val dirty = if ((changed and 6) == 0) {
        changed or (if (engine.changed(s1)) 4 else 2)
    } else {
        changed
    }
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val base = EmptyModifier.INSTANCE
        val modifier = Sizes.fillMaxWidth(base, 1.0F)
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spaceBetween, Alignments.centerVertically, engine, 6)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        ComposeOps.setNodeValue(engine, setMeasurePolicy, rowPolicy)
        val setLocalMap = NodeSetters.setLocalMap
        ComposeOps.setNodeValue(engine, setLocalMap, localMap)
        val setCompoundHash = NodeSetters.setCompoundHash
        ComposeOps.setCompoundHash(engine, hash, setCompoundHash)
        val onAttach = NodeSetters.onAttach
        ComposeOps.runUpdate(engine, onAttach)
        val setModifier = NodeSetters.setModifier
        ComposeOps.setNodeValue(engine, setModifier, materialized)
        val color = AppColors.textPrimary
        val typographyLocal = TypographyLocals.LOCAL
        val style = TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine)
        if (!(1.0F > 0.0)) {
            InputChecks.reportInvalid("invalid weight; must be greater than zero")
        }
        val weight = WeightModifier(true, 1.0F)
        // Forwards s1's change bits as the text's first parameter field.
        TextViews.text(
            s1, Spacing.padding(weight, 0.0F, 0.0F, Dimensions.dimen(engine, R.dimen.sm), 0.0F, 11), color, 0L, null,
            0L, null, 0L, 2, false, 1, 0, null, style, engine, dirty and 0xe or 0x180, 24960, 110584
        )
        val editRowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, Alignments.bottom, engine, 48)
        val editHash = engine.compoundKeyHash.hashCode()
        val editLocalMap = engine.currentLocalMap()
        val editModifier = ModifierMaterializer.materialize(engine, base)
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, setMeasurePolicy, editRowPolicy)
        ComposeOps.setNodeValue(engine, setLocalMap, editLocalMap)
        ComposeHelpers.setHashAndUpdate(editHash, engine, setCompoundHash, engine, onAttach)
        ComposeOps.setNodeValue(engine, setModifier, editModifier)
        TextViews.text(
            h5_2.w(engine, R.string.edit), null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
            TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine), engine, 384, 0, 131066
        )
        val arrowModifier = Spacing.padding(base, Dimensions.dimen(engine, R.dimen.sm), 0.0F, 0.0F, 0.0F, 14)
        Icons.icon(e4_2.E(R.drawable.ic_arrow_right_black, engine, 6), "", arrowModifier, 0L, engine, 56, 8)
        engine.end(true)
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = TextRowRestarter(s1, changed, 3)
    }
}

fun showEditableImprovements(
    uiState: QuoteUiState,
    position: Int,
    onEditTap: Action,
    composer: ComposerHandle,
    changed: Int
) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(1791771574)
    var dirty = if ((changed and 6) == 0) {
        (if (engine.changedInstance(uiState)) 4 else 2) or changed
    } else {
        changed
    }
    // Each parameter is compared only when the caller left its field at 0.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (engine.changedInt(position)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (engine.changedInstance(onEditTap)) 256 else 128)
    }
    if (engine.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val top = Dimensions.dimen(engine, R.dimen.dimen_10)
        val modifier = Sizes.fillMaxWidth(Spacing.padding(EmptyModifier.INSTANCE, 0.0F, top, 0.0F, 0.0F, 13), 1.0F)
        // 0x380 equal to 256 means onEditTap changed.
        val editTapChanged = (dirty and 0x380) == 256
        var onClick = engine.rememberedValue()
        if (editTapChanged || onClick === SlotMarkers.EMPTY) {
            onClick = ClickForwarder(24, onEditTap)
            engine.updateRememberedValue(onClick)
        }
        Widgets.card(
            Extensions.clickableArea(modifier, true, onClick as Callback),
            AppColors.cardBackground,
            AppColors.cardBorder,
            0.0F,
            ComposableLambdas.create(-439690231, EditableContent(position, uiState), engine),
            engine,
            25008
        )
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = io.intercom.android.sdk.m5.components.w_2(uiState, position, onEditTap, changed, 14)
    }
}

fun showTotalEstimate(totalEstimate: String, composer: ComposerHandle, changed: Int) {
    val engine = composer as ComposerEngine
    engine.startRestartGroup(-873910498)
    val dirty = changed or (if (engine.changed(totalEstimate)) 4 else 2)
    if (engine.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val spaceBetween = Arrangements.spaceBetween
        val base = EmptyModifier.INSTANCE
        val modifier = Sizes.fillMaxWidth(base, 1.0F)
        val rowPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, Alignments.centerVertically, engine, 6)
        val hash = engine.compoundKeyHash.hashCode()
        val localMap = engine.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(engine, modifier)
        val factory = NodeSetters.factory
        engine.startReusableNode()
        if (engine.inserting) {
            engine.createNode(factory)
        } else {
            engine.useNode()
        }
        ComposeOps.setNodeValue(engine, NodeSetters.setMeasurePolicy, rowPolicy)
        ComposeOps.setNodeValue(engine, NodeSetters.setLocalMap, localMap)
        ComposeOps.setCompoundHash(engine, hash, NodeSetters.setCompoundHash)
        ComposeOps.runUpdate(engine, NodeSetters.onAttach)
        ComposeOps.setNodeValue(engine, NodeSetters.setModifier, materialized)
        val label = h5_2.w(engine, R.string.build_quote_total_estimate)
        val color = AppColors.textPrimary
        val typographyLocal = TypographyLocals.LOCAL
        TextViews.text(
            label, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
            TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine), engine, 384, 0, 131066
        )
        Spacing.spacer(engine, Sizes.width(base, Dimensions.dimen(engine, R.dimen.sm)))
        val style = TextStyles.regularStyle(engine.consume(typographyLocal) as TypographySet, engine)
        TextViews.text(
            totalEstimate, null, color, 0L, null, 0L, TextAlignment(6), 0L, 0, false, 0, 0, null, style, engine,
            dirty and 0xe or 0x180, 0, 130042
        )
        engine.end(true)
    } else {
        engine.skipToGroupEnd()
    }
    val scope = engine.endRestartGroup()
    if (scope != null) {
        scope.block = TextRestarter(totalEstimate, changed, 7)
    }
}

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

fun rememberFlag(source: FlowSource, composer: ComposerHandle, changed: Int): MutableValue {
    val engine = composer as ComposerEngine
    var flag = engine.rememberedValue()
    val empty = SlotMarkers.EMPTY
    if (flag === empty) {
        flag = ComposeOps.mutableState(false)
        engine.updateRememberedValue(flag)
    }
    val isVisibleState = flag as MutableValue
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
