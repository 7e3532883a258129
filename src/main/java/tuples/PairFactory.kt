package tuples

/** Builds a pair (the clipboard helper's log attributes). Not in the tree; written from its callers. */
object PairFactory {
    fun <A, B> create(first: A, second: B): Pair<A, B> = Pair(first, second)
}
