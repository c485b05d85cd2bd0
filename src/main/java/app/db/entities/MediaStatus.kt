/*
 * Room row keyed by mediaUUID, recording whether that media was uploaded, plus its stored id,
 * source and type.
 */
package app.db.entities

import androidx.room.Entity

@Entity(
    tableName = "media_status_table",
    primaryKeys = ["mediaUUID"]
)
data class MediaStatus(
    var mediaUUID: String = "",
    var isMediaUploaded: Boolean = false,
    var storedMediaID: String? = null,
    var mediaSource: String = "",
    var mediaType: String? = null
)
