/*
 * Failure screen data together with its shown callback and error code lookup.
 */
package com.quanerex.android.errorhandler.v2.ui

import app.failure.screen.FailureScreenErrorData

data class FailureScreenConfig(
    val screenData: FailureScreenErrorData,
    val onViewCreated: () -> Unit,
    val onGetErrorCode: () -> String?,
)
