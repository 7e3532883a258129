/*
 * Flat trace record holding the fields that each flag-gated Melidata event sends.
 */
package com.quanerex.android.errorhandler.v2.utils.metrics.melidata

import app.data.async.Trace

data class TraceModel(
    val team: String,
    val errorId: String,
    val number: String,
    val createdAt: String?,
    val retryCount: Int,
) : Trace
