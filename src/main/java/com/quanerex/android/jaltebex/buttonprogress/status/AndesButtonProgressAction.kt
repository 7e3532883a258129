package com.quanerex.android.jaltebex.buttonprogress.status

import java.util.Locale

/**
 * What an Andes progress button's timer does.
 */
enum class AndesButtonProgressAction {
    IDLE,
    START,
    CANCEL,
    PAUSE,
    RESUME;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give START.
         */
        @JvmStatic
        fun fromString(value: String?): AndesButtonProgressAction =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: START

        @JvmStatic
        fun a(value: String?): AndesButtonProgressAction = fromString(value)

        operator fun get(value: String?): AndesButtonProgressAction = fromString(value)
    }
}
