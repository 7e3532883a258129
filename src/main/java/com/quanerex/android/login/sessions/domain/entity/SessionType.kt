/*
 * Lists the two session kinds, each paired with a lowercase string in type.
 */
package com.quanerex.android.login.sessions.domain.entity

enum class SessionType(val type: String) {
    STANDARD_SESSION("standard"),
    SCOPED_SESSION("scoped"),
}
