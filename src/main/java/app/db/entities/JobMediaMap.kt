/*
 * Room row linking one media id to one job id; a null id lets Room generate the key on insert.
 */
package app.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "jobmediamap",
    indices = [Index(value = ["jobmapid"])]
)
data class JobMediaMap(
    @PrimaryKey(autoGenerate = true) @field:ColumnInfo("jobmapid")
    val id: Int?,
    @field:ColumnInfo("mediaid")
    @JvmField var mediaId: String?,
    @field:ColumnInfo("jobid")
    var jobID: String?,
) {
    /**
     * Room is told to skip this secondary constructor; callers use it to build new rows with the
     * key left null.
     */
    @Ignore
    constructor(mediaID: String?, jobID: String?) : this(null, mediaID, jobID)
}
