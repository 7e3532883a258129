package com.quanerex.android.jaltebex.searchbox.behavior

import java.util.Locale

/**
 * Whether an Andes search box opens expanded.
 */
enum class AndesSearchboxBehavior {
    COLLAPSED,
    EXPANDED;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give EXPANDED.
         */
        @JvmStatic
        fun fromString(value: String?): AndesSearchboxBehavior =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: EXPANDED

        @JvmStatic
        fun a(value: String?): AndesSearchboxBehavior = fromString(value)

        operator fun get(value: String?): AndesSearchboxBehavior = fromString(value)
    }
}
