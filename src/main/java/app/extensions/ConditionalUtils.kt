/*
 * Runs a block with the receiver only when that receiver is non-null.
 */
package app.extensions

inline fun Any?.ifNotNull(block: (Any) -> Unit) {
    this?.let { block(it) }
}
