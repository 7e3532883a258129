/*
 * Defines the two enrollment action labels, each holding a lowercase string value.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class EnrollmentActionsTrack (val value: String) {
    BACK("back"),
    ACTIVATE("activate")
}
