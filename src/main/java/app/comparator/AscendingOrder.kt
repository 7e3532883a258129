package app.comparator

// Comparator that orders elements by their natural (ascending) order
object AscendingOrder : Comparator<Comparable<Any>> {

    /**
     * Plain delegation to the elements' own compareTo; equal elements compare as zero.
     */
    fun compareAscending(a: Comparable<Any>, b: Comparable<Any>): Int =
        a.compareTo(b)

    // Reversing yields the descending comparator
    override fun reversed(): Comparator<Comparable<Any>> =
        DescendingOrder

    /**
     * Same result as compareAscending, so callers may use either entry point.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
        compareAscending(a, b)
}
