/*
 * Defines the three action labels for a conformity step, each holding a lowercase string value.
 */
package com.quanerex.android.security_two_fa.syverix.tracking

enum class ConformityActionsTrack(val value: String) {
    CONFIRM("confirm"),
    CANCEL("cancel"),
    CLOSE("close")
}
