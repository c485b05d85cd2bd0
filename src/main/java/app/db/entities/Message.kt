/*
 * Holds one chat message and its attachments as a plain data class. The JSON constructor starts
 * from the defaults and overwrites each field found in the server object, keeping the default
 * where a value is missing. It parses created_on as UTC, copies the sender details and turns each
 * attachment into a MediaUploadData in mediaList. It finishes by setting sendStatus.
 */
package app.db.entities

import app.brinodor.listeners.JsonFields.getBooleanOrNull
import app.brinodor.listeners.JsonFields.getStringOrNull
import fm.LineItem
import fm.MessageDirection
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Message (
    var id: Int? = null,
    var messageID: String? = null,
    var messageText: String? = null,
    var sendStatus: Int? = null,
    var externalID: String? = null,
    var createdAt: Date? = Date.from(Instant.now()),
    var updatedAt: Date? = Date.from(Instant.now()),
    var hasAttachment: Boolean = false,
    val mediaList: MutableList<MediaUploadData> = ArrayList(),
    var storedMessageID: String? = null,
    @JvmField
    var direction: MessageDirection? = null,
    val senderID: String? = null,
    var senderName: String? = null,
    var senderType: String? = null,
    var senderTypeLabel: String? = null,
    var isRead: Boolean? = null,
    var providerType: LineItem? = null,
    var senderImage: String? = null,
) {
    /** The name of the company the sender belongs to, shown on outbound messages to company users. */
    var companyName: String? = null

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this() {
        // message_id is read with getString, so a missing key throws JSONException out of the
        // constructor. Every later field is optional and falls back to its current value through
        // the elvis.
        this.storedMessageID = jsonObject.getString("message_id")
        this.messageID = getStringOrNull("message_reference_id", jsonObject)
        this.messageText = getStringOrNull("message", jsonObject) ?: messageText
        // Direction is matched case-insensitively against inbound and outbound. Any other text
        // maps to null, and the fallback is also null, so unknown values leave direction unset.
        this.direction = getStringOrNull("direction", jsonObject)?.lowercase(Locale.getDefault())?.let { direction ->
            when (direction) {
                "inbound".lowercase(Locale.getDefault()) -> MessageDirection.INBOUND
                "outbound".lowercase(Locale.getDefault()) -> MessageDirection.OUTBOUND
                else -> null
            }
        } ?: this.direction
        this.isRead = getBooleanOrNull("is_read", jsonObject) ?: this.isRead
        // createdAt is always replaced. A missing or unparseable created_on leaves it null rather
        // than at the construction time.
        val createdOnDate = getStringOrNull("created_on", jsonObject)?.let { createdOn ->
            try {
                // The six fractional digits are microseconds: the first three are read as
                // milliseconds, before a literal Z, with the zone forced to UTC.
                val sdf: DateFormat = object : SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") { override fun parse(source: String): Date? = super.parse(source.replace(Regex("(\\.\\d{3})\\d+"), "$1")) }
                // The Z in the pattern is only a literal, so without forcing UTC the time would be
                // read in the device's zone.
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                sdf.parse(createdOn) ?: null
            } catch (e: NullPointerException) {
                e.printStackTrace()
                null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
        }
        this.createdAt = createdOnDate
        // Sender fields are read only when a sender object is present, and each missing key keeps
        // its current value.
        jsonObject.optJSONObject("sender")?.let { sender ->
            this.senderName = getStringOrNull("name", sender) ?: senderName
            this.senderType = getStringOrNull("type", sender) ?: senderType
            this.senderTypeLabel = getStringOrNull("label", sender) ?: senderTypeLabel
            this.providerType = LineItem.fromProviderType(getStringOrNull("provider_type", sender)) ?: providerType
            this.companyName = getStringOrNull("company_name", sender) ?: companyName
        }
        // An empty attachments array is treated like a missing one, so the loop does not run.
        jsonObject.optJSONArray("attachments")?.let { attachmentsArray ->
            if (attachmentsArray.length() > 0) {
                attachmentsArray
            } else null
        }?.let { attachments ->
            for (itemIndex in 0 until attachments.length()) {
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // the whole constructor.
                val attachmentObj = attachments.getJSONObject(itemIndex)
                this.mediaList.add(
                    MediaUploadData().apply {
                        this.mediaPath =
                            attachmentObj?.let { getStringOrNull("attachment_url", it) } ?: this.mediaPath
                        this.thumbnailMediaUrl = attachmentObj?.let { getStringOrNull("thumbnail_url", it) }
                            ?: this.thumbnailMediaUrl
                        this.originalMediaUrl = attachmentObj?.let { getStringOrNull("attachment_optimized_url", it) }
                            ?: this.originalMediaUrl
                        this.storedMediaID = attachmentObj?.let { getStringOrNull("attachment_id", it) }
                            ?: this.storedMediaID
                        this.mediaUUID = attachmentObj?.let { getStringOrNull("media_id", it) } ?: this.mediaUUID
                        this.mimeType =
                            attachmentObj?.let { getStringOrNull("mime_type", it) } ?: this.mimeType
                        this.mediaUploadType =
                            attachmentObj?.let { getStringOrNull("media_type", it) } ?: this.mediaUploadType
                        // media type is the part of the MIME type before the slash
                        this.mediaType = (this.mimeType.split("/").firstOrNull() ?: this.mimeTypeForMedia).toString()
                    }
                )
            }
        }

        // This assignment comes last, so every message built from JSON ends with a sendStatus of
        // 2.
        this.sendStatus = 2
    }
}
