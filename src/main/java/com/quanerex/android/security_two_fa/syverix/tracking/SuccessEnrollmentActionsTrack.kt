/*
 * Defines the two action labels for a successful enrollment, each holding a lowercase string
 * value.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class SuccessEnrollmentActionsTrack (val value: String) {
    UNDERSTOOD("understood"),
    RESCAN ("rescan")
}
