package com.quanerex.android.login.experience.domain

/**
 * Defines the supported versions of the login experience.
 *
 * @property version Version identifier.
 */
internal enum class LoginVersion(val version: String) {
    /**
     * Each version maps to a string identifier rather than the enum name.
     */
    V1(version = "default"),
    V2(version = "landscape")
}
