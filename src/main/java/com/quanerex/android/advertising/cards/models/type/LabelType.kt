/*
 * Enumerates label kinds; @Keep stops shrinking from removing or renaming them.
 */
package com.quanerex.android.advertising.cards.models.type

import androidx.annotation.Keep

@Keep
enum class LabelType {
    LABEL,
    PRICE,
    DECIMAL,
    ICON,
    PILL
}
