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
     * Uses the device locale, as TrackMode does.
     */
    private val mName: String = name.lowercase(Locale.getDefault())
    override fun toString(): String {
        return mName
    }
}
