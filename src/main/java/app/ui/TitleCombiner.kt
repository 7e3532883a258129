package app.ui

/**
 * Joins an ad's primary and secondary titles into the one title its card shows.
 */
object TitleCombiner {
    /** The non-empty titles, in order, separated by a space. */
    fun combine(primary: String?, secondary: String?): String =
        listOf(primary, secondary).filterNot { it.isNullOrEmpty() }.joinToString(" ")
}
