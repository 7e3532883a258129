/*
 * Holds the raw progress indicator settings read from XML, before they are resolved into a
 * configuration.
 */
package app.progress

import com.quanerex.android.jaltebex.progress.size.AndesProgressSize

internal data class AndesProgressAttrs(
    val andesProgressSize: AndesProgressSize,
    val tint: Int,
    val start: Boolean,
    val label: CharSequence? = null,
    val textColor: Int? = null,
    val isRestyleLookAndFeel: Boolean = false
)
