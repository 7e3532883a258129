/*
 * Base action that launches an activity through an IntentLauncher on the main thread and wraps the
 * outcome in a Result. A missing activity is reported to CrashReporter and returned as a failure.
 */
package com.quanerex.android.mobile_actions.core.common.launcher

import android.content.ActivityNotFoundException
import app.brivilix.CrashReporter
import client.ClientContext
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.mobile_actions.core.base.Action
import intentlauncher.IntentLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class LaunchActivityAction(
    intentLauncher: IntentLauncher.Default
) : Action<Unit> {

    private val intentLauncher: IntentLauncher = intentLauncher

    /**
     * Reports Idle unconditionally.
     */
    override suspend fun state(): Action.State = Action.State.Idle

    override suspend fun execute(client: ClientContext): Result<Unit> = withContext(Dispatchers.Main) {
        // Only ActivityNotFoundException becomes a failure Result; any other exception propagates
        // to the caller.
        try {
            Result.success(intentLauncher.launch(client.context))
        } catch (exception: ActivityNotFoundException) {
            CrashReporter.logException(TrackableException("Cannot start activity from PushAction for ${intentLauncher}.provider"))
            Result.failure(exception)
        }
    }
}
