/*
 * Snackbar label with optional callback; isTextBlank flags empty or whitespace text.
 */
package com.quanerex.android.errorhandler.v2.core.model

data class SnackBarAction(val text: String, val action: (() -> Unit)?) {
    val isTextBlank get() = text.isBlank()
}
