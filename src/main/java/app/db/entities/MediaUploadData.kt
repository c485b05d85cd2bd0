/*
 * Room row tracking one media upload: its ids, local path and remote urls, byte counts, status,
 * progress, failure count and timestamps. Every property has a default, so an empty row can be
 * built and then filled field by field, which is how Message turns JSON attachments into entries.
 * A null id lets Room generate the key on insert. The orientation property is recomputed from the
 * local file's EXIF data each time it is read.
 */
package app.db.entities

import android.media.ExifInterface
import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.File
import java.io.IOException
import java.util.Date

@Entity(
    tableName = "media_upload_table",
    indices = [Index(value = ["id"])]
)
data class MediaUploadData(
    @PrimaryKey(autoGenerate = true)
    @field:ColumnInfo("id")
    val id: Int? = null,
    @field:ColumnInfo("mediaUUID")
    @JvmField
    var mediaUUID: String? = null,
    @field:ColumnInfo("bytesUploaded")
    val bytesUploaded: Long = 0,
    @field:ColumnInfo("totalBytes")
    val totalBytes: Long = 0,
    @field:ColumnInfo("externalID")
    @JvmField
    var externalID: String? = null,
    @field:ColumnInfo("mediaPath")
    @JvmField
    var mediaPath: String? = null,
    @field:ColumnInfo("thumbnailMediaUrl")
    @JvmField
    var thumbnailMediaUrl: String = "",
    @field:ColumnInfo("storedMediaID")
    var storedMediaID: String? = null,
    @field:ColumnInfo("uploadStatus")
    @JvmField
    var uploadStatus: Int? = null,
    @field:ColumnInfo("uploadProgress")
    val uploadProgress: Double? = null,
    @field:ColumnInfo("createdAt")
    val createdAt: Date? = Date(),
    @field:ColumnInfo("updatedAt")
    val updatedAt: Date? = Date(),
    @field:ColumnInfo("mediaUploadType")
    @JvmField
    var mediaUploadType: String? = null,
    @field:ColumnInfo("priority")
    val priority: Int = 1,
    @field:ColumnInfo("mediaType")
    var mediaType: String = "",
    @field:ColumnInfo("mimeType")
    @JvmField
    var mimeType: String = "",
    @field:ColumnInfo("originalMediaUrl")
    var originalMediaUrl: String = "",
    @field:ColumnInfo("isSubmitted")
    var isSubmitted: Boolean = false,
    @field:ColumnInfo("failedCount")
    val failedCount: Int = 0,
    @field:ColumnInfo("mediaUID")
    val mediaUID: String? = "",
    @field:ColumnInfo("mimeTypeForMedia")
    val mimeTypeForMedia: String? = "",
    @field:ColumnInfo("isVideo")
    var isVideo: Boolean? = false,
) {
    /**
     * The EXIF orientation (ExifInterface.ORIENTATION_*) of the media when [mediaPath] is a local
     * file (a plain path or a file: uri); ORIENTATION_UNDEFINED for remote or unreadable media.
     */
    val orientation: Int
        get() {
            // A null path means there is no local file to inspect.
            val path = mediaPath ?: return ExifInterface.ORIENTATION_UNDEFINED
            // A file: uri is reduced to its path part. Anything else, including a remote url, is
            // taken as a plain filesystem path and then fails the isFile check below.
            val file = File(if (path.startsWith("file:")) Uri.parse(path).path.orEmpty() else path)
            return try {
                // Checking isFile first lets missing paths and directories return undefined
                // without opening ExifInterface.
                if (file.isFile) {
                    // getAttributeInt returns the supplied default when the image carries no
                    // orientation tag.
                    ExifInterface(file.absolutePath)
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                } else {
                    ExifInterface.ORIENTATION_UNDEFINED
                }
            } catch (e: IOException) {
                ExifInterface.ORIENTATION_UNDEFINED
            }
        }
}
