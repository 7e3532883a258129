package com.quanerex.android.app_monitoring.norlavo.internal.utils

/**
 * The RUM context a replay record is filed under.
 */
data class RumContext(
    val applicationId: String,
    val sessionId: String,
    val site: String,
    val siteId: String,
    val serviceName: String,
    val deviceId: String,
    val userId: String,
    val platformId: String,
    val env: String
)
