/*
 * List helpers that append a non-empty list in place, or concatenate three lists in base, app,
 * extension order.
 */
package utils

fun MutableList<Any>.addAllIfNotEmpty(listToAdd: List<Any>) {
    if (listToAdd.isNotEmpty()) {
        addAll(listToAdd)
    }
}

fun mergeLists(
    base: List<Any> = emptyList(),
    app: List<Any> = emptyList(),
    extension: List<Any> = emptyList()
): List<Any> {
    return base + app + extension
}
