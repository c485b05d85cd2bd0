/*
 * A single callback type that bundles many small unrelated jobs: a numeric selector picks the job,
 * and three untyped slots carry whatever that job captured. The constructors differ only in which
 * argument goes to which slot, so `invoke` must cast each slot back to the type its branch
 * expects. Branches cover several jobs: registering lifecycle or LiveData observers, running
 * parameterised SQL on a connection, mapping upload rows, launching coroutines, updating text
 * state, and filling a lazy list. A selector with no matching branch makes `invoke` return Unit
 * without touching the slots. The selector and the constructor's slot order must match, or a cast
 * fails at runtime.
 */
package app.dispatch

import app.brinodor.ui.DeferredAction
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.jobs.bindings.ChatComponents
import app.jobs.bindings.DelayedCallbackCoroutine
import functions.ActionCallback
import functions.BinaryFunction
import callbacks.ValueCallback
import com.pelnelor.lulaprovider.widgets.CustomMediaProgressView
import composables.ComposableBlock
import app.ui.compose.ComposableLambdaDispatcher
import converters.DateConverter
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import dbutil.CursorUtil
import app.dispatch5.DispatchFunction
import app.model.Session
import app.db.entities.MediaUploadData
import app.availability.model.ImprovementItem
import kotlin.jvm.internal.Ref
import lazylist.ListContentScope
import androidx.compose.foundation.lazy.LazyListScope
import app.player.ComposeLambda3
import app.media2.MediaDatabase
import app.dispatch4.ActionHandler
import app.brinodor.listeners.AddJobNoteCallback
import app.analytics.DisposableAction
import app.analytics.ResultDispatcher
import progress.ProgressUpdateCoroutine
import app.calrator.QuoteItemRenderer as ImprovementRowsContent
import screencontent.ImprovementSections
import viewmodel.QuoteScoreViewModel as ImprovementScreenState
import androidx.sqlite.SQLiteConnection as DbConnection
import app.compose.state.FlowTarget
import app.model.Session as ImprovementEntry
import app.model.TransferTask
import app.util.hex.StringUtils
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import enums.MediaType
import java.util.Date

/**
 * One callback whose behaviour depends entirely on `dispatchId`; the argument passed to `invoke`
 * is the runtime input for that branch, for example a database connection, a Uri, a text value or
 * a lazy list scope.
 */
class SwitchTaskFunction : ValueCallback {
    /**
     * Selects the branch in `invoke`. It is fixed at construction, so one instance always does the
     * same job.
     */
    @JvmField
    val dispatchId: Int
    /**
     * The three slots have no fixed meaning. Each branch casts them to its own types, so a caller
     * must fill them in the order that branch reads them.
     */
    @JvmField
    val ownerRef: Any?
    @JvmField
    val primary: Any?
    @JvmField
    val secondary: Any?

    constructor(ownerAction: ActionCallback, primaryAction: ActionCallback, secondaryAction: ActionCallback) {
        this.dispatchId = 9
        this.ownerRef = ownerAction
        this.primary = primaryAction
        this.secondary = secondaryAction
    }

    /**
     * Note the argument order: the second parameter goes to `ownerRef` and the callback goes to
     * `secondary`.
     */
    constructor(primaryValue: Any?, ownerValue: Any?, callback: ValueCallback, dispatchId: Int) {
        this.dispatchId = dispatchId
        this.primary = primaryValue
        this.ownerRef = ownerValue
        this.secondary = callback
    }

    /**
     * Fixes the selector at 4, the statement branch that binds a zero, a date and an id list. The
     * SQL, date and id list fill primary, secondary and owner.
     */
    constructor(sql: String, dao: MediaDatabase, date: Date, ids: List<*>) {
        this.dispatchId = 4
        this.primary = sql
        this.secondary = date
        this.ownerRef = ids
    }

    /**
     * A general form: the arguments map straight to primary, secondary and owner, in that order.
     */
    constructor(primaryValue: Any?, secondaryValue: Any?, ownerValue: Any?, dispatchId: Int) {
        this.dispatchId = dispatchId
        this.primary = primaryValue
        this.secondary = secondaryValue
        this.ownerRef = ownerValue
    }

    /**
     * Here the first parameter goes to `secondary` and the second to `primary`. The state object
     * always lands in `ownerRef`.
     */
    constructor(secondaryValue: Any?, primaryValue: Any?, state: FlowTarget<*>, dispatchId: Int) {
        this.dispatchId = dispatchId
        this.secondary = secondaryValue
        this.primary = primaryValue
        this.ownerRef = state
    }

    override fun invoke(arg: Any?): Any? {
        // The slots are copied into locals once, and every branch reads them from there.
        val id = this.dispatchId
        // This is the first bind position for the list values in branch 5. Position 1 is taken by
        // that branch's single leading value.
        var bindIndex = 2
        val unit = Unit
        val ownerArg = this.ownerRef
        val secondaryArg = this.secondary
        val primaryArg = this.primary
        when (id) {
            // Adds a lifecycle observer that forwards events to `onEvent`. It returns a handle
            // holding `onDispose`, the owner and the observer, so whoever disposes the handle can
            // reach all three.
            0 -> {
                val owner = primaryArg as LifecycleOwner
                val onEvent = secondaryArg as ValueCallback
                val onDispose = ownerArg as ActionCallback
                val observer = LifecycleCallbackObserver(0, onEvent)
                owner.lifecycle.addObserver(observer)
                return DisposableEffectHandle(onDispose, owner, observer, 0)
            }
            // Runs one statement with fixed bind positions: 1 gets a literal zero, 2 gets the
            // converted date, and the ids fill positions from 3 upward.
            4 -> {
                val sql = primaryArg as String
                val date = secondaryArg as Date
                val ids = ownerArg as List<*>
                val connection = arg as DbConnection
                val statement = connection.prepare(sql)
                val zero = 0L
                try {
                    statement.bindLong(1, zero)
                    val timestamp = DateConverter.dateToTimestamp(date)
                    // If the date converts to no timestamp, position 2 is bound to SQL NULL rather
                    // than skipped, so the later ids keep their positions.
                    if (timestamp == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindLong(2, timestamp)
                    }
                    // Example: ids [7, 9] bind 7 at position 3 and 9 at position 4. Each id is
                    // read as a Number and passed through Int before binding as a long.
                    val iterator = ids.iterator()
                    var index = 3
                    while (iterator.hasNext()) {
                        statement.bindLong(index, (iterator.next() as Number).toInt().toLong())
                        index++
                    }
                    // Only one step is taken, so this branch expects a write or a single-row
                    // statement. `finally` closes the statement even if a bind or step throws.
                    statement.step()
                } finally {
                    statement.close()
                }
                return unit
            }
            // Binds `firstValue` at position 1 and each list value after it. Example: "a" with
            // ["b", "c"] binds "a" at 1, "b" at 2 and "c" at 3. The SQL must contain exactly 1 +
            // values.size placeholders.
            5 -> {
                val sql = primaryArg as String
                val firstValue = secondaryArg as String
                val values = ownerArg as ArrayList<String>
                val connection = arg as DbConnection
                val statement = connection.prepare(sql)
                try {
                    statement.bindText(1, firstValue)
                    val size = values.size
                    var index = 0
                    while (index < size) {
                        val value = values[index]
                        index++
                        statement.bindText(bindIndex, value)
                        bindIndex++
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
                return unit
            }
            // Loads the upload rows that have status 5 for one external id and upload type, and
            // maps each row to a `MediaUploadData`. The `dao` slot is cast but not used in the
            // query.
            6 -> {
                val externalId = primaryArg as String
                val uploadType = secondaryArg as String
                val dao = ownerArg as MediaDatabase
                val connection = arg as DbConnection
                val statement = connection.prepare("SELECT * FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status =? AND external_id =? AND media_upload_type =? ")
                val status = 5L
                var uploads: ArrayList<MediaUploadData>
                try {
                    statement.bindLong(1, status)
                    statement.bindText(2, externalId)
                    statement.bindText(3, uploadType)
                    // Columns are looked up by name once, before stepping. A missing column throws
                    // here, before any row is read, and the statement is still closed.
                    val idColumn = CursorUtil.getColumnIndexOrThrow(statement, "id")
                    val mediaUuidColumn = CursorUtil.getColumnIndexOrThrow(statement, "media_uuid")
                    val bytesUploadedColumn = CursorUtil.getColumnIndexOrThrow(statement, "bytes_uploaded")
                    val totalBytesColumn = CursorUtil.getColumnIndexOrThrow(statement, "total_bytes")
                    val externalIdColumn = CursorUtil.getColumnIndexOrThrow(statement, "external_id")
                    val filePathColumn = CursorUtil.getColumnIndexOrThrow(statement, "file_path")
                    val thumbnailPathColumn = CursorUtil.getColumnIndexOrThrow(statement, "thumbnail_path")
                    val storedMediaIdColumn = CursorUtil.getColumnIndexOrThrow(statement, "stored_media_id")
                    val uploadStatusColumn = CursorUtil.getColumnIndexOrThrow(statement, "upload_status")
                    val uploadProgressColumn = CursorUtil.getColumnIndexOrThrow(statement, "upload_progress")
                    val createdAtColumn = CursorUtil.getColumnIndexOrThrow(statement, "created_at")
                    val uploadedAtColumn = CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
                    val uploadTypeColumn = CursorUtil.getColumnIndexOrThrow(statement, "media_upload_type")
                    val priorityColumn = CursorUtil.getColumnIndexOrThrow(statement, "priority")
                    val mediaTypeColumn = CursorUtil.getColumnIndexOrThrow(statement, "media_type")
                    val mimeTypeColumn = CursorUtil.getColumnIndexOrThrow(statement, "mime_type")
                    val originalMediaColumn = CursorUtil.getColumnIndexOrThrow(statement, "original_media")
                    val isSubmittedColumn = CursorUtil.getColumnIndexOrThrow(statement, "is_submitted")
                    val failedCountColumn = CursorUtil.getColumnIndexOrThrow(statement, "failed_count")
                    val mediaUidColumn = CursorUtil.getColumnIndexOrThrow(statement, "mediaUID")
                    val mimeTypeForMediaColumn = CursorUtil.getColumnIndexOrThrow(statement, "mimeTypeForMedia")
                    val isVideoColumn = CursorUtil.getColumnIndexOrThrow(statement, "isVideo")
                    uploads = ArrayList()
                    // Each step advances one row. When no row matches, the loop never runs and an
                    // empty list is returned.
                    while (statement.step()) {
                        // Nullable columns are checked with `isNull` first. The columns read
                        // without that check, such as thumbnail path, priority, media type, mime
                        // type, original media, submitted flag and failed count, are read as
                        // non-null values.
                        val rowId: Int? = if (statement.isNull(idColumn)) null else statement.getLong(idColumn).toInt()
                        val mediaUuid: String? = if (statement.isNull(mediaUuidColumn)) null else statement.getText(mediaUuidColumn)
                        val bytesUploaded = statement.getLong(bytesUploadedColumn)
                        val totalBytes = statement.getLong(totalBytesColumn)
                        val rowExternalId: String? = if (statement.isNull(externalIdColumn)) null else statement.getText(externalIdColumn)
                        val filePath: String? = if (statement.isNull(filePathColumn)) null else statement.getText(filePathColumn)
                        val thumbnailPath: String = statement.getText(thumbnailPathColumn)
                        val storedMediaId: String? = if (statement.isNull(storedMediaIdColumn)) null else statement.getText(storedMediaIdColumn)
                        val uploadStatus: Int? = if (statement.isNull(uploadStatusColumn)) null else statement.getLong(uploadStatusColumn).toInt()
                        val uploadProgress: Double? = if (statement.isNull(uploadProgressColumn)) null else statement.getDouble(uploadProgressColumn)
                        val createdAtMillis: Long? = if (statement.isNull(createdAtColumn)) null else statement.getLong(createdAtColumn)
                        val createdAt = DateConverter.fromTimestamp(createdAtMillis)
                        val uploadedAt = DateConverter.fromTimestamp(if (statement.isNull(uploadedAtColumn)) null else statement.getLong(uploadedAtColumn))
                        val rowUploadType: String? = if (statement.isNull(uploadTypeColumn)) null else statement.getText(uploadTypeColumn)
                        val priority = statement.getLong(priorityColumn).toInt()
                        val mediaType = statement.getText(mediaTypeColumn)
                        val mimeType = statement.getText(mimeTypeColumn)
                        val originalMedia = statement.getText(originalMediaColumn)
                        // Integer flags become booleans by comparing with zero. For `isVideo`,
                        // NULL stays null instead of turning into false.
                        val isSubmitted = statement.getLong(isSubmittedColumn).toInt() != 0
                        val failedCount = statement.getLong(failedCountColumn).toInt()
                        val mediaUid: String? = if (statement.isNull(mediaUidColumn)) null else statement.getText(mediaUidColumn)
                        val mimeTypeForMedia: String? = if (statement.isNull(mimeTypeForMediaColumn)) null else statement.getText(mimeTypeForMediaColumn)
                        val isVideoFlag: Int? = if (statement.isNull(isVideoColumn)) null else statement.getLong(isVideoColumn).toInt()
                        val isVideo: Boolean? = isVideoFlag?.let { it != 0 }
                        uploads.add(MediaUploadData(rowId, mediaUuid, bytesUploaded, totalBytes, rowExternalId, filePath, thumbnailPath, storedMediaId, uploadStatus, uploadProgress, createdAt, uploadedAt, rowUploadType, priority, mediaType, mimeType, originalMedia, isSubmitted, failedCount, mediaUid, mimeTypeForMedia, isVideo))
                    }
                } finally {
                    statement.close()
                }
                return uploads
            }
            // Starts a progress-update coroutine in the view's upload repository scope for the
            // given media id and type. The list argument is cast, but the branch does not use its
            // contents.
            7 -> {
                val view = primaryArg as CustomMediaProgressView
                val mediaId = secondaryArg as Long?
                val mediaType = ownerArg as MediaType
                val items = arg as List<*>
                CoroutineLauncher.launch(view.mediaUploadingRepository.scope, null, null, ProgressUpdateCoroutine(view, mediaId, mediaType, null, 1), 3)
                return unit
            }
            // Reports which upload was chosen by passing its position in `uploads` together with
            // the list. Because `indexOf` is used, an upload that is not in the list gives -1.
            13 -> {
                val onSelect = primaryArg as BinaryFunction
                val uploads = secondaryArg as List<*>
                val upload = ownerArg as MediaUploadData
                arg as Boolean
                onSelect.invoke(uploads.indexOf(upload), uploads)
                return unit
            }
            // A picked Uri is resolved into an attachment and passed on with `true`. A null Uri,
            // meaning nothing was picked, calls `onCancel` instead.
            14 -> {
                val context = primaryArg as Context
                val onPicked = secondaryArg as BinaryFunction
                val onCancel = ownerArg as ActionCallback
                val uri = arg as Uri?
                if (uri != null) {
                    onPicked.invoke(ChatComponents.resolveAttachment(context, uri), true)
                } else {
                    onCancel.invoke()
                }
                return unit
            }
            // Appends recognised speech to the current text with a separating space. For example,
            // "hello" and "world" become "hello world" before `StringUtils.trim` is applied.
            15 -> {
                val textState = primaryArg as FlowTarget<Any?>
                val onListening = secondaryArg as ValueCallback
                val onTextChange = ownerArg as ValueCallback?
                val recognizedText = arg as String
                textState.value = StringUtils.trim(textState.value as String? + " " + recognizedText).toString()
                // `onListening` gets `true`, and then `onTextChange`, if one was supplied, gets
                // the new combined text.
                onListening.invoke(true)
                onTextChange?.invoke(textState.value)
                return unit
            }
            // Marks listening as stopped first, then launches a coroutine in the given scope that
            // takes `onError`.
            16 -> {
                val scope = primaryArg as CoroutineScope
                val listeningState = secondaryArg as FlowTarget<Any?>
                val onError = ownerArg as ActionCallback
                listeningState.value = false
                CoroutineLauncher.launch(scope, null, null, DelayedCallbackCoroutine(onError, null, 1), 3)
                return unit
            }
            // Mirrors the LiveData into `state` through an observer tied to the owner's lifecycle.
            // It returns a disposable that holds the LiveData and the observer.
            17 -> {
                val liveData: LiveData<*> = secondaryArg as LiveData<*>
                val owner = primaryArg as LifecycleOwner
                val state = ownerArg as FlowTarget<Any?>
                val observer = ResultDispatcher(5, state)
                liveData.observe(owner, observer)
                return DisposableAction(7, liveData, observer)
            }
            // Only the task and the note state are used. The cast `callback` is not called here.
            18 -> {
                val task = primaryArg as TransferTask
                val noteState = secondaryArg as FlowTarget<Any?>
                val callback = ownerArg as AddJobNoteCallback
                val value = arg
                // The note is taken from the argument into noteState and the task title, only
                // when the argument is a String.
                if (value is String) {
                    noteState.value = value
                    task.title = value
                }
                return unit
            }
            // Stores the full field value, including selection, separately from its plain text.
            19 -> {
                val onTextChange = secondaryArg as ValueCallback
                val valueState = primaryArg as FlowTarget<Any?>
                val textState = ownerArg as FlowTarget<Any?>
                val value = arg as TextFieldValue
                valueState.value = value
                // This must be computed before `textState` is overwritten on the next step.
                // Otherwise the comparison would always be equal and `onTextChange` would never
                // fire.
                val unchanged = (textState.value as String?) == value.text
                val content = value
                textState.value = content.text
                // `onTextChange` fires only when the text itself changes. An edit that only moves
                // the cursor or selection updates `valueState` silently.
                if (!unchanged) {
                    onTextChange.invoke(content.text)
                }
                return unit
            }
            // Builds the lazy list in a fixed order: header, header content, summary, an optional
            // selection block, one row per session, footer content and footer.
            27 -> {
                val screenState = primaryArg as ImprovementScreenState
                val onClose = ownerArg as ActionCallback
                val onItemClick = secondaryArg as (app.availability.model.Job?) -> Unit
                val scope = arg as LazyListScope
                ListContentScope.addItem(scope, ImprovementSections.HEADER, 3)
                val headerContent = ComposableLambdaDispatcher(11, screenState)
                ListContentScope.addItem(scope, ComposableBlock(headerContent, true, 224697308), 3)
                ListContentScope.addItem(scope, ImprovementSections.SUMMARY, 3)
                // This flag is shared by reference with the row and footer content built below. It
                // is set before they are created, so they can read whether a selection block was
                // shown.
                val hasSelection = Ref.BooleanRef()
                val entries = screenState.sessions
                val size = entries.size
                var index = 0
                var selectedItems: ArrayList<ImprovementItem>?
                // Selected items of the first entry that has a group
                do {
                    if (index >= size) {
                        selectedItems = null
                        break
                    }
                    val entry = entries[index]
                    index++
                    val group = (entry as ImprovementEntry).pricePrediction
                    val groupItems = group?.improvements
                    if (group != null && groupItems != null) {
                        selectedItems = ArrayList()
                        val itemCount = groupItems.size
                        var itemIndex = 0
                        while (itemIndex < itemCount) {
                            val item = groupItems[itemIndex]
                            itemIndex++
                            if ((item as ImprovementItem).isQuoteRelated) {
                                selectedItems.add(item)
                            }
                        }
                    } else {
                        selectedItems = null
                    }
                } while (selectedItems == null)
                // Example: sessions A (no prediction) and B (three improvements, one
                // quote-related) give a one-item list, so the block is added and the flag is set.
                // If B had no quote-related items, the list would be empty, nothing would be
                // added, and the flag would stay false.
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    hasSelection.element = true
                    val selectionContent = ComposeLambda3(7, selectedItems, onClose)
                    ListContentScope.addItem(scope, ComposableBlock(selectionContent, true, 1089456184), 3)
                }
                val entryCount = screenState.sessions.size
                val rowsContent = ImprovementRowsContent(screenState, hasSelection, onItemClick)
                // Adds one row per session. The rows read the screen state, the shared flag and
                // the click handler.
                ListContentScope.addItems(scope, entryCount, ComposableBlock(rowsContent, true, 1139547658))
                val footerContent = ComposableLambdaDispatcher(10, hasSelection)
                ListContentScope.addItem(scope, ComposableBlock(footerContent, true, -1283351270), 3)
                ListContentScope.addItem(scope, ImprovementSections.FOOTER, 3)
                return unit
            }
            else -> {
                return unit
            }
        }
    }
}
