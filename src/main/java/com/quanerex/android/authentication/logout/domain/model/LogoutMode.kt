/*
 * Logout modes, each paired with the lowercase string that describes it.
 */
package com.quanerex.android.authentication.logout.domain.model

enum class LogoutMode(val description: String) {
    HARD("hard"),
    SOFT("soft")
}
