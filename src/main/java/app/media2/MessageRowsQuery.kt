/*
 * Provides two query lambdas under one name, told apart by whether a database argument is passed.
 * The two-argument form reads one Int from the first column of the first row, while the
 * three-argument form maps every row to a Message. Both prepare the statement inside use, so it is
 * closed before the result is returned.
 */
package app.media2

import converters.DateConverter
import app.db.entities.Message
import androidx.sqlite.SQLiteConnection as DbConnection
import dbutil.CursorUtil

/**
 * Binds 6 to the first parameter and the texts after it; returns the first column of the
 * first row as an Int, or 0 when there is no row.
 */
fun MessageRowsQuery(sql: String, args: List<Any?>) = { connection: DbConnection ->
    connection.prepare(sql).use { statement ->
        statement.bindLong(1, 6)

        // Parameter 1 holds the constant 6, so text arguments start at index + 2; args ["x"] bind
        // ?1 = 6 and ?2 = "x". A null or non-String argument throws at the cast.
        args.forEachIndexed { index, arg ->
            statement.bindText(index + 2, arg as String)
        }

        // Only the first row is read and any later rows are ignored.
        if (statement.step()) {
            statement.getLong(0).toInt()
        } else {
            0
        }
    }
}


/**
 * Reads every row into Message objects; each numeric argument is truncated to Int before binding.
 */
fun MessageRowsQuery(
    sql: String,
    args: List<Any?>,
    database: MediaDatabase
) = { connection: DbConnection ->
    connection.prepare(sql).use { statement ->
        args.forEachIndexed { index, arg ->
            statement.bindLong(index + 1, (arg as Number).toInt().toLong())
        }

        // Arguments bind at index + 1 after narrowing to Int. Note the index names:
        // messageTextIndex points at message_id, which feeds messageID, and messageIndex points at
        // message_text.
        val idIndex = CursorUtil.getColumnIndexOrThrow(statement, "id")
        val messageTextIndex = CursorUtil.getColumnIndexOrThrow(statement, "message_id")
        val messageIndex = CursorUtil.getColumnIndexOrThrow(statement, "message_text")
        val sendIndex = CursorUtil.getColumnIndexOrThrow(statement, "send_status")
        val externalIndex = CursorUtil.getColumnIndexOrThrow(statement, "external_id")
        val createdIndex = CursorUtil.getColumnIndexOrThrow(statement, "created_at")
        val uploadedIndex = CursorUtil.getColumnIndexOrThrow(statement, "uploaded_at")
        val attachmentIndex = CursorUtil.getColumnIndexOrThrow(statement, "has_attachment")
        val entities = arrayListOf<Message>()

        while (statement.step()) {
            val _item = Message()
            _item.id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt()
            _item.messageID = if (statement.isNull(messageTextIndex)) null else statement.getText(messageTextIndex)
            _item.messageText = if (statement.isNull(messageIndex)) null else statement.getText(messageIndex)
            _item.sendStatus = if (statement.isNull(sendIndex)) null else statement.getLong(sendIndex).toInt()
            _item.externalID = if (statement.isNull(externalIndex)) null else statement.getText(externalIndex)
            // Dates here go through the DateConverter object directly rather than
            // database.dateConverter.
            _item.createdAt = DateConverter.fromTimestamp(if (statement.isNull(createdIndex)) null else statement.getLong(createdIndex))
            _item.updatedAt = DateConverter.fromTimestamp(if (statement.isNull(uploadedIndex)) null else statement.getLong(uploadedIndex))
            // has_attachment has no NULL check; any non-zero value means true.
            _item.hasAttachment = statement.getLong(attachmentIndex).toInt() != 0
            entities.add(_item)
        }

        entities
    }
}
