/*
 * Defines the two code type labels and maps a numeric index onto one of them.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class TypeOfCodeTrack (val value: String) {
    TRANSPARENT("transparent"),
    INTERACTIVE("interactive");

    companion object {
        /**
         * Index 1 gives TRANSPARENT and every other value gives INTERACTIVE, which is the reverse
         * of ordinal order (TRANSPARENT is ordinal 0).
         */
        fun fromIndex(index: Int): TypeOfCodeTrack {
            return when (index) {
                1 -> TRANSPARENT
                else -> INTERACTIVE
            }
        }
    }
}
