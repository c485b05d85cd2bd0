package app.support

import android.os.Bundle
import app.callbacks.StateCallback
import app.channels.EventChannel
import app.compose.AnimationConfig
import app.compose.DisposeAction
import app.compose.InputActionHandler
import app.cursor.CursorDefaults
import app.cursor.TextFieldLayoutState
import app.geometry.Bounds
import app.gestures.DragEventQueue
import app.graphics.PaintSource
import app.graphics.Paints
import app.locals.CompositionLocals
import app.locals.KeyboardController
import app.media2.MediaDatabase as MediaUploadDao
import app.db.entities.MediaUploadData as MediaUpload
import app.navigation.StackNavigator
import app.navigation.entry.StackEntry
import app.node.NodeDrawScope
import app.node.NodeLocals
import app.paging.PageController
import androidx.activity.result.ActivityResultRegistry as ResultRegistry
import androidx.activity.result.contract.ActivityResultContract as ResultContract
import app.scroll.DragDelta
import app.scroll.FloatTolerance
import app.scroll.ScrollController
import androidx.sqlite.SQLiteConnection as DbConnection
import app.sqlite.util.Columns
import androidx.compose.runtime.MutableState as ValueHolder
import app.tabs.TabItems
import app.text.EditValue
import app.text.ImeSettings
import app.text.OffsetTranslator
import app.textfield.CursorBlink
import app.textfield.InputSessionState
import app.textfield.TextFieldHandle
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One function type whose behaviour is picked by kind; the meaning of the five slots depends on
 * kind, and every branch casts them unchecked.
 */
class ActionFunction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * The SQL goes in the third slot and the two arguments in the first two, matching the casts in
     * branch 2.
     */
    constructor(sql: String, firstArg: String?, secondArg: String, listArgs: List<*>, dao: MediaUploadDao) : this(
        firstArg, secondArg, sql, listArgs, dao, 2
    )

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

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // Registers a result launcher under key and returns a disposer for the holder, so the
            // registration lasts as long as the effect.
            0 -> {
                val holder = first as LauncherHolder
                val registry = second as ResultRegistry
                val key = third as String
                val contract = fourth as ResultContract<Any?, Any?>
                val onResult = fifth as ValueHolder<*>
                holder.launcher = registry.register(key, contract, StateCallback(12, onResult))
                DisposeAction(2, holder)
            }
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
            // Runs the query on the given connection and maps each row to a MediaUpload; the
            // statement is closed even when binding or reading throws.
            2 -> {
                val sql = third as String
                val firstArg = first as String?
                val secondArg = second as String
                val listArgs = fourth as List<*>
                val dao = fifth as MediaUploadDao
                val connection = argument as DbConnection
                val statement = connection.prepare(sql)
                try {
                    // Parameter 1 is nullable and is bound as SQL NULL when absent.
                    if (firstArg == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, firstArg)
                    }
                    statement.bindText(2, secondArg)
                    // list values are bound after the two fixed arguments
                    var argIndex = 3
                    for (item in listArgs) {
                        // Each value is cut to Int before binding, so a Long beyond the Int range
                        // wraps.
                        statement.bindLong(argIndex, (item as Number).toInt().toLong())
                        argIndex++
                    }
                    // Every column must be in the result; a missing name throws before any row is
                    // read.
                    val idColumn = Columns.indexOrThrow(statement, "id")
                    val mediaUuidColumn = Columns.indexOrThrow(statement, "media_uuid")
                    val bytesUploadedColumn = Columns.indexOrThrow(statement, "bytes_uploaded")
                    val totalBytesColumn = Columns.indexOrThrow(statement, "total_bytes")
                    val externalIdColumn = Columns.indexOrThrow(statement, "external_id")
                    val filePathColumn = Columns.indexOrThrow(statement, "file_path")
                    val thumbnailPathColumn = Columns.indexOrThrow(statement, "thumbnail_path")
                    val storedMediaIdColumn = Columns.indexOrThrow(statement, "stored_media_id")
                    val uploadStatusColumn = Columns.indexOrThrow(statement, "upload_status")
                    val uploadProgressColumn = Columns.indexOrThrow(statement, "upload_progress")
                    val createdAtColumn = Columns.indexOrThrow(statement, "created_at")
                    val uploadedAtColumn = Columns.indexOrThrow(statement, "uploaded_at")
                    val mediaUploadTypeColumn = Columns.indexOrThrow(statement, "media_upload_type")
                    val priorityColumn = Columns.indexOrThrow(statement, "priority")
                    val mediaTypeColumn = Columns.indexOrThrow(statement, "media_type")
                    val mimeTypeColumn = Columns.indexOrThrow(statement, "mime_type")
                    val originalMediaColumn = Columns.indexOrThrow(statement, "original_media")
                    val isSubmittedColumn = Columns.indexOrThrow(statement, "is_submitted")
                    val failedCountColumn = Columns.indexOrThrow(statement, "failed_count")
                    val mediaUidColumn = Columns.indexOrThrow(statement, "mediaUID")
                    val mimeTypeForMediaColumn = Columns.indexOrThrow(statement, "mimeTypeForMedia")
                    val isVideoColumn = Columns.indexOrThrow(statement, "isVideo")
                    val uploads = ArrayList<MediaUpload>()
                    while (statement.step()) {
                        val id: Int? = if (statement.isNull(idColumn)) null else statement.getLong(idColumn).toInt()
                        val mediaUuid = if (statement.isNull(mediaUuidColumn)) null else statement.getText(mediaUuidColumn)
                        val bytesUploaded = statement.getLong(bytesUploadedColumn)
                        val totalBytes = statement.getLong(totalBytesColumn)
                        val externalId = if (statement.isNull(externalIdColumn)) null else statement.getText(externalIdColumn)
                        val filePath = if (statement.isNull(filePathColumn)) null else statement.getText(filePathColumn)
                        // Columns read without a null check are taken as non-null in the table.
                        val thumbnailPath = statement.getText(thumbnailPathColumn)
                        val storedMediaId = if (statement.isNull(storedMediaIdColumn)) null else statement.getText(storedMediaIdColumn)
                        val uploadStatus: Int? = if (statement.isNull(uploadStatusColumn)) null else statement.getLong(uploadStatusColumn).toInt()
                        val uploadProgress: Double? = if (statement.isNull(uploadProgressColumn)) null else statement.getDouble(uploadProgressColumn)
                        val createdAtMillis: Long? = if (statement.isNull(createdAtColumn)) null else statement.getLong(createdAtColumn)
                        val converters = dao.typeConverters
                        val createdAt = converters.toDate(createdAtMillis)
                        val uploadedAt = converters.toDate(
                            if (statement.isNull(uploadedAtColumn)) null else statement.getLong(uploadedAtColumn)
                        )
                        val mediaUploadType = if (statement.isNull(mediaUploadTypeColumn)) null else statement.getText(mediaUploadTypeColumn)
                        val priority = statement.getLong(priorityColumn).toInt()
                        val mediaType = statement.getText(mediaTypeColumn)
                        val mimeType = statement.getText(mimeTypeColumn)
                        val originalMedia = statement.getText(originalMediaColumn)
                        // Integers are read as booleans where zero means false.
                        val isSubmitted = statement.getLong(isSubmittedColumn).toInt() != 0
                        val failedCount = statement.getLong(failedCountColumn).toInt()
                        val mediaUid = if (statement.isNull(mediaUidColumn)) null else statement.getText(mediaUidColumn)
                        val mimeTypeForMedia = if (statement.isNull(mimeTypeForMediaColumn)) null else statement.getText(mimeTypeForMediaColumn)
                        val isVideoValue: Int? = if (statement.isNull(isVideoColumn)) null else statement.getLong(isVideoColumn).toInt()
                        // A null value stays null instead of becoming false.
                        val isVideo: Boolean? = if (isVideoValue != null) isVideoValue != 0 else null
                        uploads.add(
                            MediaUpload(
                                id, mediaUuid, bytesUploaded, totalBytes, externalId, filePath, thumbnailPath,
                                storedMediaId, uploadStatus, uploadProgress, createdAt, uploadedAt, mediaUploadType,
                                priority, mediaType, mimeType, originalMedia, isSubmitted, failedCount, mediaUid,
                                mimeTypeForMedia, isVideo
                            )
                        )
                    }
                    uploads
                } finally {
                    statement.close()
                }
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
        }
    }
}
