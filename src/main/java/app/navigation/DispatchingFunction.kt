package app.navigation

import a4.DrawingScope
import app.providers.DescriptorProvider
import androidx.lifecycle.ListProvider
import c5.AnnotatedStringHolder
import cb.SqlConnection
import com.google.gson.JsonElement
import ea.Destination
import ea.OptionsBuilder
import eq.DescriptorBuilder
import app.media2.MediaDatabase
import hq.DeferredDescriptor
import hq.JsonBuilder
import hq.JsonValue
import i2.IndexedState
import app.db.entities.Message2
import io.intercom.android.sdk.api.KotlinXConvertorFactory
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import io.intercom.android.sdk.survey.SurveyState
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import iq.StringOps
import pi.DateConverters
import rp.ValueFlow
import uh.StatementUtils
import y3.Color2
import z4.PropertyKeys
import z4.PropertyReceiver

/**
 * Shared function object; [kind] selects which operation [invoke] performs.
 */
class DispatchingFunction(val kind: Int) : (Any?) -> Any?
{
    /**
     * The database is not used. This constructor only selects kind 6.
     */
    constructor(database: MediaDatabase) : this(6)

    /**
     * Any kind without its own branch, including negative ones, reaches the last branch, which
     * needs a String.
     */
    override fun invoke(value: Any?): Any? = when (kind)
    {
        0 ->
        {
            (value as OptionsBuilder).launchSingleTop = true
            Unit
        }
        1 -> (value as Destination).details.id
        2 ->
        {
            // Rows with status 0, 2, 5 and 6, none of type "message_media", give a count of 2: 0
            // and 5 pass, 2 is excluded, and 6 is not below 6.
            val _stmt = (value as SqlConnection).prepare("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ? AND upload_status != ? AND media_upload_type != ?")
            try
            {
                _stmt.bindLong(1, 6L)
                _stmt.bindLong(2, 2L)
                _stmt.bindText(3, "message_media")
                // If no row comes back, the count is 0.
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally
            {
                // The statement is closed even when binding or stepping throws.
                _stmt.close()
            }
        }
        3 ->
        {
            // Only messages whose send_status is 2 are deleted.
            val _stmt = (value as SqlConnection).prepare("DELETE FROM DB_MESSAGE WHERE send_status =?")
            try
            {
                _stmt.bindLong(1, 2L)
                // The return value of step is ignored.
                _stmt.step()
            } finally
            {
                _stmt.close()
            }
            Unit
        }
        4 ->
        {
            // Unlike kind 2, this count has no status or type exclusions.
            val _stmt = (value as SqlConnection).prepare("SELECT COUNT(*) FROM DB_MEDIA_UPLOAD_DATA WHERE upload_status < ?")
            try
            {
                _stmt.bindLong(1, 6L)
                if (_stmt.step()) _stmt.getLong(0).toInt() else 0
            } finally
            {
                _stmt.close()
            }
        }
        5 ->
        {
            // This deletes every message row.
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
                // throws before any Message2 is built.
                val _columnIndexOfId: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMessageID: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "message_id")
                val _columnIndexOfMessageText: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "message_text")
                val _columnIndexOfSendStatus: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "send_status")
                val _columnIndexOfExternalID: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "external_id")
                val _columnIndexOfCreatedAt: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "created_at")
                // updatedAt is read from the "uploaded_at" column.
                val _columnIndexOfUpdatedAt: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "uploaded_at")
                val _columnIndexOfHasAttachment: Int = StatementUtils.getColumnIndexOrThrow(_stmt, "has_attachment")
                val _result = ArrayList<Message2>()
                while (_stmt.step())
                {
                    val _item = Message2(null, 0x1ffff)
                    // The id is stored as a Long and narrowed with toInt, so values beyond the Int
                    // range wrap.
                    _item.id = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId).toInt()
                    _item.messageID = if (_stmt.isNull(_columnIndexOfMessageID)) null else _stmt.getText(_columnIndexOfMessageID)
                    _item.messageText = if (_stmt.isNull(_columnIndexOfMessageText)) null else _stmt.getText(_columnIndexOfMessageText)
                    _item.sendStatus = if (_stmt.isNull(_columnIndexOfSendStatus)) null else _stmt.getLong(_columnIndexOfSendStatus).toInt()
                    _item.externalID = if (_stmt.isNull(_columnIndexOfExternalID)) null else _stmt.getText(_columnIndexOfExternalID)
                    _item.createdAt = DateConverters.fromTimestamp(
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)
                    )
                    var _tmp_1: Long? = null
                    if (!_stmt.isNull(_columnIndexOfUpdatedAt))
                    {
                        _tmp_1 = _stmt.getLong(_columnIndexOfUpdatedAt)
                    }
                    _item.updatedAt = DateConverters.fromTimestamp(_tmp_1)
                    // has_attachment is not null-checked. Any nonzero value becomes true.
                    _item.hasAttachment = _stmt.getLong(_columnIndexOfHasAttachment).toInt() != 0
                    _result.add(_item)
                }
                _result
            } finally
            {
                _stmt.close()
            }
        }
        7 ->
        {
            val builder = value as DescriptorBuilder
            // Five descriptors are registered in this order, each behind a DeferredDescriptor.
            builder.element("JsonPrimitive", DeferredDescriptor(DescriptorProvider(18)))
            builder.element("JsonNull", DeferredDescriptor(DescriptorProvider(19)))
            builder.element("JsonLiteral", DeferredDescriptor(DescriptorProvider(20)))
            builder.element("JsonObject", DeferredDescriptor(DescriptorProvider(21)))
            builder.element("JsonArray", DeferredDescriptor(DescriptorProvider(22)))
            Unit
        }
        8 ->
        {
            @Suppress("UNCHECKED_CAST")
            val (key, element) = value as Map.Entry<String, JsonValue>
            val builder = StringBuilder()
            // The result is the quoted key, a colon, then the element's toString.
            StringOps.printQuoted(key, builder)
            builder.append(':').append(element).toString()
        }
        9 ->
        {
            val list = value as List<*>
            // The list needs an Int at index 0 and a Float at index 1. The whole list is also
            // handed to ListProvider.
            val intValue = list[0] as Int
            val floatValue = list[1] as Float
            IndexedState(intValue, floatValue, ListProvider(17, list))
        }
        10 -> io.intercom.android.sdk.api.a(value as JsonElement)
        11 -> KotlinXConvertorFactory.a(value as JsonBuilder)
        12 -> TextFieldSaver.a(value as List<*>)
        13 -> io.intercom.android.sdk.survey.block.a(value as List<*>)
        14 -> io.intercom.android.sdk.survey.block.f(value as AnnotatedStringHolder)
        15 -> io.intercom.android.sdk.survey.block.a(value as AnnotatedStringHolder)
        16 -> io.intercom.android.sdk.survey.block.b(value as AnnotatedStringHolder)
        17 -> io.intercom.android.sdk.survey.block.n(value as List<*>)
        18 -> io.intercom.android.sdk.survey.ui.components.d(value as AnswerClickData)
        19 -> io.intercom.android.sdk.survey.ui.components.j(value as String)
        20 -> io.intercom.android.sdk.survey.ui.components.e(value as SurveyState.Content.SecondaryCta)
        21 -> io.intercom.android.sdk.survey.ui.components.d(value as ValueFlow)
        22 -> io.intercom.android.sdk.survey.ui.components.i(value as String)
        23 -> io.intercom.android.sdk.survey.ui.components.k(value as ValueFlow)
        24 -> io.intercom.android.sdk.survey.ui.components.g(value as String)
        25 -> io.intercom.android.sdk.survey.ui.components.g(value as SurveyState.Content.SecondaryCta)
        26 -> io.intercom.android.sdk.survey.ui.components.e(value as DrawingScope)
        27 ->
        {
            (value as DrawingScope).drawCircle(Color2.Base)
            Unit
        }
        28 ->
        {
            (value as PropertyReceiver).set(PropertyKeys.marker, Unit)
            Unit
        }
        else -> Answer.MultipleAnswer.a(value as String)
    }
}
