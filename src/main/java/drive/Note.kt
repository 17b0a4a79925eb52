package drive

/**
 * A note as a Drive file holds it. Its JSON keys are the column names: body, color, alarm,
 * date_created, date_modified, date_archived, date_trashed.
 */
data class Note(
    val body: String?,
    val color: Int,
    val alarm: Long,
    val dateCreated: Long,
    val dateModified: Long,
    val dateArchived: Long?,
    val dateTrashed: Long?
)
