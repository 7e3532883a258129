package app.comparator

// Comparator that orders elements in reverse natural (descending) order
object DescendingOrder : Comparator<Comparable<Any>> {

    /**
     * Arguments are swapped, so the second element's compareTo decides the descending order.
     */
    fun compareDescending(a: Comparable<Any>, b: Comparable<Any>): Int =
        b.compareTo(a)

    // Reversing yields the ascending comparator
    override fun reversed(): Comparator<Comparable<Any>> =
        AscendingOrder

    /**
     * Same result as compareDescending, so callers may use either entry point.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int =
        compareDescending(a, b)
}
