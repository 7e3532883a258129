package com.quanerex.android.jaltebex.textfield.content

import java.util.Locale

/**
 * What an Andes text field shows at its start.
 */
enum class AndesTextfieldLeftContent {
    PREFIX,
    ICON;

    companion object {
        /**
         * Reads a value by its name, ignoring case; unknown names give PREFIX.
         */
        @JvmStatic
        fun fromString(value: String?): AndesTextfieldLeftContent =
            entries.firstOrNull { it.name == value?.uppercase(Locale.ROOT) } ?: PREFIX

        @JvmStatic
        fun a(value: String?): AndesTextfieldLeftContent = fromString(value)

        operator fun get(value: String?): AndesTextfieldLeftContent = fromString(value)
    }
}
