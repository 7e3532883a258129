package com.quanerex.android.mobile_actions.core.common.launcher

import android.content.ActivityNotFoundException
import client.Client
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.mobile_actions.core.base.Action
import crashtracker.CrashTracker
import intentlauncher.IntentLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class LaunchActivityAction(
    intentLauncher: IntentLauncher.Default
) : Action {

    private val intentLauncher: IntentLauncher = intentLauncher

    override val state: Action.State
        get() = Action.State.Idle

    /**
     * The launch runs on the main thread, whatever dispatcher the caller uses.
     */
    override suspend fun execute(client: Client): Result<Unit> = withContext(Dispatchers.Main) {
        try {
            Result.success(intentLauncher.launch(client.intent))
        } catch (exception: ActivityNotFoundException) {
            // Interpolates the launcher's toString, followed by the literal text ".provider".
            CrashTracker.log(TrackableException("Cannot start activity from PushAction for ${intentLauncher}.provider"))
            Result.failure(exception)
        }
    }
}
