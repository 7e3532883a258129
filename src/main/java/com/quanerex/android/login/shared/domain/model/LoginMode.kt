/*
 * Login modes, each carrying a flow string; TRANSACTIONAL maps to reauth.
 */
package com.quanerex.android.login.shared.domain.model

enum class LoginMode(val flow: String) {
    LOGIN("login"),
    TRANSACTIONAL("reauth"),
    SCOPED("scoped")
}
