/*
 * A closed set of two singleton style choices, Default and Alternate.
 */
package andes.variant

sealed class StyleVariant {
    object Default : StyleVariant()

    object Alternate : StyleVariant()
}
