/*
 * Defines the two operation code labels and maps a numeric index onto one of them.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class OperationCodeTrack(val value: String) {
    ENROLLMENT("enrollment"),
    TRANSACTIONAL("transactional");

    companion object {
        /**
         * Index 0 gives TRANSACTIONAL and any other index, negatives included, gives ENROLLMENT,
         * which is the reverse of declaration order, so entries[index] would not be a substitute.
         */
        fun fromIndex(index: Int): OperationCodeTrack {
            return when (index) {
                0 -> TRANSACTIONAL
                else -> ENROLLMENT
            }
        }
    }
}
