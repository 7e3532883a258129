/*
 * Enumerates three authentication modes, with no behavior attached to them.
 */
package com.quanerex.android.mivitra.component.auth

enum class AuthModeEnum {
    NONE,
    REQUIRED,
    OPTIONAL
}
