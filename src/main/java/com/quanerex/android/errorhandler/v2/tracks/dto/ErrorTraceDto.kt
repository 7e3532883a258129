/*
 * Trace record sent for a shown error. It combines team, error, screen and app data with custom
 * data, inferred requests and device data, and implements Serializable and Trace.
 */
package com.quanerex.android.errorhandler.v2.tracks.dto

import com.google.gson.annotations.SerializedName

import app.data.async.Trace
import app.errorhandler.data.AppData
import app.errorui.ActionMetadata

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable
import java.util.Date

@Model
data class ErrorTraceDto(
    val team: String,
    val number: String,
    val errorId: String,
    val visualType: String,
    val screen: String,
    val detail: String,
    val appData: AppData,
    @SerializedName("custom_data")
    val customData: Map<String, String>,
    val inferredRequests: List<Map<String, String>>,
    @SerializedName("status_code") val statusCode: Int? = null,
    val deviceData: DeviceData,
    @SerializedName("x_request_id")
    val requestId: String? = null,
    @SerializedName("created_at")
    val createAt: String? = ActionMetadata.format(Date()),
    @Transient
    val retryCount: Int = 0
) : Serializable, Trace
