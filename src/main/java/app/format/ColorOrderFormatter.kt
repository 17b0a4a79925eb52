package app.format

/**
 * Turns a colour of the sort list into its ORDER BY term: rows of that colour first.
 */
object ColorOrderFormatter {
    fun format(color: Int?): CharSequence = "color = $color DESC"
}
