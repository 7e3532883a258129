/*
 * Maps a modal type string to CARD or FULL, comparing case-insensitively and treating null or any
 * other value as CARD.
 */
package com.quanerex.android.flox.andes_components.andes_modal.factories

import java.util.Locale

internal enum class AndesModalType {
    CARD,
    FULL;

    companion object {
        fun fromValue(value: String?) =
            when (value?.uppercase(Locale.ROOT)) {
                "CARD" -> CARD
                "FULL" -> FULL
                else -> CARD
            }
    }
}
