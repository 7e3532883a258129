/*
 * Declares a fixed set of six configuration modes, with NONE first.
 */
package com.quanerex.android.collaborators.behaviours.models

enum class ConfigurationMode {
    NONE, SHOW_SHIELD, SET_SHOW_SHIELD, REQUIRED_SCOPES, SUPPORTED_SCOPES, SUPPORT_OPERATORS
}
