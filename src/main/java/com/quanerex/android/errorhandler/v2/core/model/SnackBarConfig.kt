/*
 * Immutable snackbar settings: message, duration, and optional main and retry actions.
 */
package com.quanerex.android.errorhandler.v2.core.model

data class SnackBarConfig(
    val message: String,
    val action: SnackBarAction?,
    val duration: SnackBarDuration,
    val retryAction: SnackBarAction?
)
