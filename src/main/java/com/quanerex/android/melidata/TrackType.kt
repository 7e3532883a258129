package com.quanerex.android.melidata

import java.util.Locale

/**
 * toString yields the lower-case name.
 */
enum class TrackType {
    EVENT,
    VIEW,
    CONTROL,
    APP,
    SHOW,
    WATCH,
    ERROR;

    /**
     * Uses the root locale, so the text is the same on every device locale (VIEW stays "view" in
     * Turkish).
     */
    private val mName: String = name.lowercase(Locale.ROOT)
    override fun toString(): String {
        return mName
    }
}
