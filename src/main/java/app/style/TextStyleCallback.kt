/*
 * One styling step: add spans for a style over start..end.
 */
package app.style

import com.quanerex.android.advertising.cards.models.styles.TextStyle

interface TextStyleCallback {
    fun applyStyle(style: TextStyle?, start: Int, end: Int)
}
