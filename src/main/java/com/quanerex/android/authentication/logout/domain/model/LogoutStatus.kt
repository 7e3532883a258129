/*
 * Lists six logout statuses, each paired with a lowercase description string.
 */
package com.quanerex.android.authentication.logout.domain.model

enum class LogoutStatus(val description: String) {
    BLOCKED("blocked"),
    ACCEPTED("accepted"),
    REJECTED("rejected"),
    HARD_REJECTED("hard_rejected"),
    SKIPPED("skipped"),
    SCOPED("scoped")
}
