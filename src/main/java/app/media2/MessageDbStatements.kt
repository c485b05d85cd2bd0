/*
 * Dispatches on kind to one of three kinds of work for a single string value: SQL statements on
 * the upload and message tables, a merge of value with another string, or semantics settings on a
 * Compose receiver. value and kind are fixed at construction. Each invoke call casts c, acts once
 * and returns Unit, a list of Message, a merged string, or, for kind 3, whatever setDescription
 * returns.
 */
package app.media2

import app.db.entities.Message
import callbacks.ValueCallback

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.SemanticsProperties
import content.ContentProperties
import converters.DateConverter
import kotlin.Unit
import androidx.sqlite.SQLiteConnection as DbConnection
import dbutil.CursorUtil
import helpers.TextJoin
import strings.StringChecks
import androidx.compose.ui.text.AnnotatedString
import java.util.ArrayList

/**
 * One callback that performs one of several actions on value, chosen by kind. What c must be
 * depends on kind: a DbConnection for 0 to 2, a String for 4, and a SemanticsPropertyReceiver for the rest. A
 * wrong type throws ClassCastException.
 */
class MessageDbStatements(
    val value: String,
    val kind: Int
) : ValueCallback {

    /**
     * Builds a kind 1 instance, so invoke runs the DB_MESSAGE lookup by external_id with value.
     */
    constructor(database: MediaDatabase, value: String) : this(value, 1)

    override operator fun invoke(c: Any?): Any? {
        return when (kind) {
            0 -> {
                // COALESCE makes a NULL count start from 0, so NULL becomes 1 and 4 becomes 5.
                // Every row with this media_uuid is incremented, and none changes when no row
                // matches.
                c as DbConnection; val sql = "UPDATE DB_MEDIA_UPLOAD_DATA SET failed_count = COALESCE (failed_count, 0) + 1 WHERE media_uuid =?";
                val stmt = c.prepare(sql); try { stmt.bindText(1, value); stmt.step(); } finally { stmt.close() }
                Unit
            }
            1 -> {
                // Returns an ArrayList<Message>, empty when no row has this external_id; the
                // statement is closed in finally either way.
                c as DbConnection; val sql = "SELECT * FROM DB_MESSAGE WHERE external_id =?";
                val stmt = c.prepare(sql);
                try {
                    stmt.bindText(1, value)
                    // Column positions are resolved by name once, before the loop, so the mapping
                    // does not depend on the table's column order.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndex(stmt, "id")
                    val _cursorIndexOfMessageId: Int = CursorUtil.getColumnIndex(stmt, "message_id")
                    val _cursorIndexOfMessageText: Int = CursorUtil.getColumnIndex(stmt, "message_text")
                    val _cursorIndexOfSendStatus: Int = CursorUtil.getColumnIndex(stmt, "send_status")
                    val _cursorIndexOfExternalId: Int = CursorUtil.getColumnIndex(stmt, "external_id")
                    val _cursorIndexOfCreatedAt: Int = CursorUtil.getColumnIndex(stmt, "created_at")
                    val _cursorIndexOfUploadedAt: Int = CursorUtil.getColumnIndex(stmt, "uploaded_at")
                    val _cursorIndexOfHasAttachment: Int = CursorUtil.getColumnIndex(stmt, "has_attachment")
                    val _result: ArrayList<Message> = ArrayList<Message>()
                    while (stmt.step()) {
                        // Each row gets a new Message whose fields are assigned one by one below.
                        val _tmp = Message();

                        if (stmt.isNull(_cursorIndexOfId)) {
                            _tmp.id = null
                        } else {
                            // A non-null id is narrowed from Long to Int with toInt.
                            _tmp.id = stmt.getLong(_cursorIndexOfId).toInt()
                        }
                        if (stmt.isNull(_cursorIndexOfMessageId)) {
                            _tmp.messageID = null
                        } else {
                            _tmp.messageID = stmt.getText(_cursorIndexOfMessageId)
                        }
                        if (stmt.isNull(_cursorIndexOfMessageText)) {
                            _tmp.messageText = null
                        } else {
                            _tmp.messageText = stmt.getText(_cursorIndexOfMessageText)
                        }
                        if (stmt.isNull(_cursorIndexOfSendStatus)) {
                            _tmp.sendStatus = null
                        } else {
                            _tmp.sendStatus = stmt.getLong(_cursorIndexOfSendStatus).toInt()
                        }
                        if (stmt.isNull(_cursorIndexOfExternalId)) {
                            _tmp.externalID = null
                        } else {
                            _tmp.externalID = stmt.getText(_cursorIndexOfExternalId)
                        }
                        val _tmp_1: Long?
                        if (stmt.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getLong(_cursorIndexOfCreatedAt)
                        }
                        // created_at millis go through the static DateConverter, and a NULL column
                        // reaches toDate as null.
                        _tmp.createdAt = DateConverter.toDate(_tmp_1)
                        val _tmp_2: Long?
                        if (stmt.isNull(_cursorIndexOfUploadedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = stmt.getLong(_cursorIndexOfUploadedAt)
                        }
                        // The uploaded_at column is stored in updatedAt.
                        _tmp.updatedAt = DateConverter.toDate(_tmp_2)
                        val _tmp_3: Int
                        // has_attachment is read with no isNull check; any nonzero integer gives
                        // true, so 1 and 2 both give true.
                        _tmp_3 = stmt.getLong(_cursorIndexOfHasAttachment).toInt()
                        _tmp.hasAttachment = _tmp_3 != 0
                        _result.add(_tmp)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            2 -> {
                // Deletes by message_id, not by external_id as kind 1 reads, and removes every
                // matching row.
                c as DbConnection; val sql = "DELETE FROM DB_MESSAGE WHERE message_id =?";
                val stmt = c.prepare(sql); try { stmt.bindText(1, value); stmt.step(); } finally { stmt.close() }
                Unit
            }
            3 -> {
                // Returns whatever setDescription returns, not an explicit Unit as the other
                // semantics branches do.
                ContentProperties.setDescription(value, c as SemanticsPropertyReceiver);
            }
            4 -> {
                val text = c as String;
                // A blank piece replaces the value only when it is at least as long; other pieces are joined on
                if (StringChecks.isBlankText(text)) {
                    // Example when isBlankText holds for text and value is "abc": a 4-character
                    // text is returned, while a 2-character text gives back "abc".
                    if (text.length >= value.length) text else value;
                } else {
                    // Text that is not blank goes to TextJoin.combine with value first and text
                    // second.
                    TextJoin.combine(value, text);
                }
            }
            5 -> {
                c as SemanticsPropertyReceiver; ContentProperties.setDescription(value, c);
                // The description is set first, then role 5.
                ContentProperties.setRole(c, 5); Unit;
            }
            6 -> {
                c as SemanticsPropertyReceiver; ContentProperties.setDescription(value, c); Unit;
            }
            7 -> {
                // Level 0 is set before the description.
                c as SemanticsPropertyReceiver; ContentProperties.setLevel(c, 0);
                ContentProperties.setDescription(value, c); Unit;
            }
            8 -> {
                c as SemanticsPropertyReceiver; val result = AnnotatedString(value)
                // The Text property is set to a one-item list holding value as an AnnotatedString,
                // then role 0 follows.
                c.set(SemanticsProperties.Text, listOf(result));
                ContentProperties.setRole(c, 0); Unit;
            }
            9 -> {
                // Runs the same steps as kind 8.
                c as SemanticsPropertyReceiver; val result = AnnotatedString(value)
                c.set(SemanticsProperties.Text, listOf(result));
                ContentProperties.setRole(c, 0); Unit;
            }
            10 -> {
                // Only the tag is set, with no description.
                c as SemanticsPropertyReceiver; ContentProperties.setTag(value, c);
                Unit;
            }
            11 -> {
                c as SemanticsPropertyReceiver; ContentProperties.setLevel(c, 0);
                ContentProperties.setDescription(value, c); Unit;
            }
            12 -> {
                c as SemanticsPropertyReceiver; ContentProperties.setTag(value, c);
                Unit;
            }
            13 -> {
                c as SemanticsPropertyReceiver; ContentProperties.setDescription(value, c);
                ContentProperties.setRole(c, 5); Unit;
            }
            14 -> {
                c as SemanticsPropertyReceiver; ContentProperties.setTag(value, c);
                // After the tag is set, progress is set to 0.0f.
                ContentProperties.setProgress(c, 0.0f); Unit;
            }
            15 -> {
                // Role 3 is set before the description.
                c as SemanticsPropertyReceiver; ContentProperties.setRole(c, 3);
                ContentProperties.setDescription(value, c); Unit;
            }
            16 -> {
                // The heading mark comes before the description.
                c as SemanticsPropertyReceiver; ContentProperties.markHeading(c);
                ContentProperties.setDescription(value, c); Unit;
            }
            17 -> {
                // Only the description is set.
                c as SemanticsPropertyReceiver; ContentProperties.setDescription(value, c);
                Unit;
            }
            else -> {
                // Any kind above 17, and any negative kind, lands here and sets only the
                // description, as kind 17 does.
                c as SemanticsPropertyReceiver; ContentProperties.setDescription(value, c);
                Unit;
            }
        }
    }
}
