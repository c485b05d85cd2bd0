/*
 * Runs one fixed SQL statement per instance against the connection passed to invoke, and kind
 * picks the statement: kinds 2 and 4 count media-upload rows, kinds 3 and 5 delete messages, and
 * kind 6 reads every message into a list. Each branch prepares its statement, binds constants,
 * steps it and closes it in finally, so the statement is released even when binding, stepping or
 * reading fails. Counts come back as Int, deletes as Unit and reads as an ArrayList of Message;
 * any other kind throws IllegalArgumentException.
 */
package app.navigation

import androidx.sqlite.SQLiteConnection as SqlConnection
import app.media2.MediaDatabase
import app.db.entities.Message
import converters.DateConverter as DateConverters
import dbutil.CursorUtil as StatementUtils

/**
 * Shared function object; [kind] selects which operation [invoke] performs.
 */
class DispatchingFunction(val kind: Int) : (Any?) -> Any?
{
    /**
     * Builds the kind-6 instance, which reads all messages.
     */
    constructor(database: MediaDatabase) : this(6)

    /**
     * Kinds 2 to 6 are the message and media-upload statements; the library kinds were moved to
     * DispatchingFunctionLibraryCases, so any other kind throws.
     */
    override fun invoke(value: Any?): Any? = when (kind)
    {
        2 ->
        {
            val _stmt = (value as SqlConnection).prepare("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND upload_status != ? AND media_upload_type != ?")
            try
            {
                // Counts rows whose status is below 6 and not 2 and whose type is not
                // message_media; rows of another type with statuses 1, 2, 5 and 7 give a count of
                // 2.
                _stmt.bindLong(1, 6L)
                _stmt.bindLong(2, 2L)
                _stmt.bindText(3, "message_media")
                // COUNT returns one row, but if step finds none, 0 is returned instead of reading
                // a column.
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally
            {
                _stmt.close()
            }
        }
        3 ->
        {
            val _stmt = (value as SqlConnection).prepare("DELETE FROM DB_MESSAGE WHERE send_status =?")
            try
            {
                _stmt.bindLong(1, 2L)
                // A single step runs the delete; its boolean result is discarded and the branch
                // yields Unit.
                _stmt.step()
            } finally
            {
                _stmt.close()
            }
            Unit
        }
        4 ->
        {
            val _stmt = (value as SqlConnection).prepare("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ?")
            try
            {
                // Same count as kind 2, but without the status-2 and type exclusions.
                _stmt.bindLong(1, 6L)
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally
            {
                _stmt.close()
            }
        }
        5 ->
        {
            val _stmt = (value as SqlConnection).prepare("DELETE FROM DB_MESSAGE")
            try
            {
                _stmt.step()
            } finally
            {
                _stmt.close()
            }
            Unit
        }
        6 ->
        {
            val _stmt = (value as SqlConnection).prepare("SELECT * FROM DB_MESSAGE")
            try
            {
                // All eight columns are resolved before the first row is read. A missing column
                // throws before any Message is built.
                val _columnIndexOfId: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMessageID: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "message_id")
                val _columnIndexOfMessageText: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "message_text")
                val _columnIndexOfSendStatus: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "send_status")
                val _columnIndexOfExternalID: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "external_id")
                val _columnIndexOfCreatedAt: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "created_at")
                // updatedAt is filled from the uploaded_at column.
                val _columnIndexOfUpdatedAt: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "uploaded_at")
                val _columnIndexOfHasAttachment: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "has_attachment")
                val _result = ArrayList<Message>()
                while (_stmt.step())
                {
                    val _item = Message()
                    // Each nullable column is checked first, so SQL NULL becomes a Kotlin null.
                    _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId).toInt()
                    _item.messageID = if (_stmt.isNull(_columnIndexOfMessageID)) null else _stmt.getText(_columnIndexOfMessageID)
                    _item.messageText = if (_stmt.isNull(_columnIndexOfMessageText)) null else _stmt.getText(_columnIndexOfMessageText)
                    _item.sendStatus = if (_stmt.isNull(_columnIndexOfSendStatus)) null else _stmt.getLong(_columnIndexOfSendStatus).toInt()
                    _item.externalID = if (_stmt.isNull(_columnIndexOfExternalID)) null else _stmt.getText(_columnIndexOfExternalID)
                    // Timestamps reach DateConverters.fromTimestamp as a Long or null, and the
                    // converter decides what null yields.
                    _item.createdAt = DateConverters.fromTimestamp(
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)
                    )
                    var _tmp_1: Long? = null
                    if (!_stmt.isNull(_columnIndexOfUpdatedAt))
                    {
                        _tmp_1 = _stmt.getLong(_columnIndexOfUpdatedAt)
                    }
                    _item.updatedAt = DateConverters.fromTimestamp(_tmp_1)
                    // has_attachment is read without a null check; any nonzero value gives true.
                    _item.hasAttachment = _stmt.getLong(_columnIndexOfHasAttachment).toInt() != 0
                    _result.add(_item)
                }
                _result
            } finally
            {
                _stmt.close()
            }
        }
        else -> throw IllegalArgumentException("DispatchingFunction has no kind " + kind)
    }
}
