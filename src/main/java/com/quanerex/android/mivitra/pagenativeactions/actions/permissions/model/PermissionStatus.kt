/*
 * Three permission states that print as their lowercase names, so PROMPT prints as "prompt".
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.permissions.model

internal enum class PermissionStatus {
    GRANTED,
    PROMPT,
    INVALID;

    override fun toString(): String = name.lowercase()
}
