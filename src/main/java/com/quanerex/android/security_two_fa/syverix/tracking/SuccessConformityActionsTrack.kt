/*
 * Defines the two action labels for a successful conformity, each holding a lowercase string
 * value.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class SuccessConformityActionsTrack (val value: String) {
    BACKGROUND ("background"),
    UNDERSTOOD("understood")
}
