package app.comparator

/**
 * Orders by rank, lowest first: menu positions, and legacy images by the number their id carries
 * (ids without a number come last). Written from its callers.
 */
object ImageRankComparator {

    fun <T : Comparable<*>> compare(first: T?, second: T?): Int = compareValues(first, second)

    fun compareRank(first: String?, second: String?): Int =
        compareValues(rankOf(first) ?: Int.MAX_VALUE, rankOf(second) ?: Int.MAX_VALUE)

    private fun rankOf(id: String?): Int? = id?.filter { it.isDigit() }?.take(9)?.toIntOrNull()
}
