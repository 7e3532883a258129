/*
 * Distinguishes two logout types, each with a lowercase description string.
 */
package com.quanerex.android.authentication.logout.domain.model

enum class LogoutType(val description: String) {
    MANUAL("manual"),
    INTERCEPTED("intercepted")
}
