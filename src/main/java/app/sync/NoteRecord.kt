package app.sync

import com.google.gson.annotations.SerializedName

/**
 * One note as the watch receives it, in the keys the wearable upload uses: id, body, color, alarm,
 * date_archived, date_trashed.
 */
data class NoteRecord(
    val id: Long,
    val body: String?,
    val color: Int,
    val alarm: Long,
    @SerializedName("date_archived") val archived: Long,
    @SerializedName("date_trashed") val trashed: Long
)
