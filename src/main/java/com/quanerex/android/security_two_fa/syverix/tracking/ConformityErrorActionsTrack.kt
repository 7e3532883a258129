/*
 * Defines the three action labels offered after a conformity error, each holding a lowercase
 * string value.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class ConformityErrorActionsTrack (val value: String) {
    RESCAN("rescan"),
    GO_HOME("go_home"),
    ENROLL("enroll")
}
