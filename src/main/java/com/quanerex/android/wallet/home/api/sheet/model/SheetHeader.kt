/*
 * Bottom-sheet header model whose equality and hash depend on the title alone.
 */
package com.quanerex.android.wallet.home.api.sheet.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Header configuration of a bottom sheet.
 */
@Model
class SheetHeader(val title: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes rather than using `is`, so a subclass never equals a SheetHeader.
        if (javaClass != other?.javaClass) return false
        other as SheetHeader
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int = title.hashCode()
}
