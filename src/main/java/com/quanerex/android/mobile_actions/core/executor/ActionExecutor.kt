/*
 * Runs an action for a client and returns its Result, wrapping the run in crash reporting and
 * analytics that are each gated by a feature flag. Calls go from execute to executeTracked to
 * performExecution. performExecution runs the action directly, or sends a requested action through
 * goToAsyncExecutorScreen when the client disallows async work. That route wraps the action in a
 * PushAction and feeds it back into execute, so the push takes the same tracking path.
 */
package com.quanerex.android.mobile_actions.core.executor

import app.brivilix.CrashReporter
import client.ClientContext as ActionClient
import android.content.Intent
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.mobile_actions.core.base.Action
import com.quanerex.android.mobile_actions.core.common.PushAction
import com.quanerex.android.mobile_actions.core.tracker.ActionExecutionTrackBuilder
import com.quanerex.android.mobile_actions.core.ui.AsyncActionExecutorActivity
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Object responsible for the execution of an action. It handles:
 *
 * - Tracking
 * - Crash tracking
 * - Asynchronous execution through [AsyncActionExecutorActivity] (as a [PushAction])
 *   when the client doesn't allow it
 *
 */
object ActionExecutor {

    /**
     * Executes the given action.
     * @param client: the client the action is executed from.
     * @param action: the [Action] to execute.
     */
    suspend fun <T> execute(client: ActionClient, action: Action<T>): Result<T> =
        executeTracked(client, action)

    internal suspend fun <T> executeTracked(client: ActionClient, action: Action<T>): Result<T> {

        // Timing starts before the run, so the measured duration includes the action itself.
        val t0 = System.currentTimeMillis()
        val result = performExecution(client, action)

        // Crash Tracking
        result.exceptionOrNull()?.let { exception ->
            if (FeatureFlagChecker.isFeatureEnabledSync("mobile_actions_crash_tracking", false)) {
                val message =
                    "Failure while executing the action \"${action::class.simpleName}\" from \"${client::class.simpleName}\""
                // The action's exception is kept as the cause, and the message names the simple
                // class names of the action and the client.
                TrackableException(message, exception).also(CrashReporter::recordException)
            }
        }

        // Analytics tracking
        if (FeatureFlagChecker.isFeatureEnabledSync("is_actions_tracking_enabled", false)) {
            val t1 = System.currentTimeMillis()
            // Only this builder's deeplink is used later, because track builds a fresh builder
            // with its own duration.
            val trackBuilder = ActionExecutionTrackBuilder(
                action = action,
                client = client,
                result = result,
                durationMs = t1 - t0
            )

            // The duration is measured again here, so it also covers the time spent creating the
            // builder above.
            track(System.currentTimeMillis() - t0, action, client, trackBuilder, result)
        }

        return result
    }

    // Analytics processing, off the caller's dispatcher.
    private suspend fun <T> track(
        durationMs: Long,
        action: Action<T>,
        client: ActionClient,
        trackBuilder: ActionExecutionTrackBuilder?,
        result: Result<T>
    ) {
        // withContext suspends the caller until logging finishes, so executeTracked returns only
        // after the track is logged.
        withContext(Dispatchers.Default) {
            // With no builder, nothing is logged.
            val builder = trackBuilder ?: return@withContext null
            ActionExecutionTrackBuilder(builder.deeplink, action, client, result, durationMs).log()
        }
    }

    suspend fun <T> goToAsyncExecutorScreen(
        client: ActionClient,
        action: Action<T>
    ): Result<T> {

        val intent = Intent(client.context, AsyncActionExecutorActivity::class.java).apply {
            putExtra("action", action)
        }

        val asyncAction = PushAction(intent)

        // The push action goes through execute again, so with tracking on it is logged on its own
        // as well as under the original action.
        return execute(client, asyncAction) as Result<T>
    }

    suspend fun <T> performExecution(client: ActionClient, action: Action<T>): Result<T> =
        when {
            // isAsyncAllowed is checked only for an action in the Requested state; an action in
            // any other state runs directly.
            action.state() !is Action.State.Requested -> action.execute(client)
            client.isAsyncAllowed -> action.execute(client)
            else -> goToAsyncExecutorScreen(client, action)
        }
}
