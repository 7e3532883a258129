package com.quanerex.android.mobile_actions.core.tracker

import android.net.Uri
import client.ClientContext
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.android.mobile_actions.core.base.Action
import com.quanerex.android.mobile_actions.core.utils.toLoggableString
import dependencies.MobileActionsDependencies
import tracking.TrackingLog

/**
 * Data class to track the execution of an action.
 * @param deeplink The deeplink that triggered the action
 * @param action The action to be executed
 * @param client The Mobile Actions client that was able to execute the action
 * @param result The result of the action execution
 * @param durationMs The duration of the action execution in milliseconds
 */
internal data class ActionExecutionTrackBuilder(
    val deeplink: Uri? = null,
    val action: Action<*>? = null,
    val client: ClientContext? = null,
    val result: Result<*>? = null,
    val durationMs: Long? = null,
) {

    /**
     * The tracker to be used.
     */
    private val tracker = MobileActionsDependencies.executionTracker

    /**
     * Builds a log for the action execution.
     * @return The log for the action execution.
     */
    suspend fun buildLog() = TrackingLog(
        LogSeverityLevel.INFO,
        "mobile_actions_execution",
        buildLogAttributes()
    )

    /**
     * Builds the log attributes for the action execution.
     * @return The log attributes for the action execution.
     */
    suspend fun buildLogAttributes(): Map<String, Any?> = mapOf(
        "deeplink" to deeplink?.let { toLoggableString(it) },
        "action" to requireNotNull(action).javaClass.name,
        "action_loading_type" to action.state()::class.simpleName,
        "client" to requireNotNull(client).client.javaClass.name,
        "client_provides_loading" to client.providesLoading,
        "duration_ms" to requireNotNull(durationMs),
        "is_successful" to requireNotNull(result).isSuccess,
        "error" to result.exceptionOrNull()?.let { "${it.javaClass.simpleName}: ${it.message}" },
    )

    /**
     * Logs the action execution.
     */
    suspend fun log() {
        // buildLog calls buildLogAttributes, which throws IllegalArgumentException when action,
        // client, durationMs or result is null, so every one of those must be set before logging.
        tracker.log(buildLog())
    }
}
