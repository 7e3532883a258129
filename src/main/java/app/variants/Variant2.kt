/*
 * Closed set of two singleton variants, allowing exhaustive when matching.
 */
package app.variants

sealed class Variant2 {
    object Primary : Variant2()
    object Secondary : Variant2()
}
