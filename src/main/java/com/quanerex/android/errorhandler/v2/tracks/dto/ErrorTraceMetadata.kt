/*
 * Internal model grouping the app data, device data and inferred requests that ErrorTraceDto also
 * carries.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import app.errorhandler.data.AppData

import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class ErrorTraceMetadata(
    val appData: AppData,
    val deviceData: DeviceData,
    val inferredRequests: List<Map<String, String>>
)
