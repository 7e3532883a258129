/*
 * Names two error display styles, input and snackbar; nothing here chooses between them.
 */
package com.quanerex.android.login.error.domain

internal enum class ErrorFormatter {
    INPUT, SNACKBAR
}
