/*
 * Runs tasks by posting them to the main Looper when threadingEnabled is true, otherwise directly
 * on the caller's thread; the flag is read once and can be changed at runtime.
 */
package com.quanerex.android.mivitra.utils

import android.os.Handler
import android.os.Looper
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

object ThreadingHelper {

    var threadingEnabled = FeatureFlagChecker.isFeatureEnabledSync("is_webkit_threading_helper_enabled", true)

    @JvmStatic
    fun runOnMainThread(task: () -> Unit) {
        if (threadingEnabled) {
            // Posting always defers the task, even when called from the main thread.
            Handler(Looper.getMainLooper()).post {
                invokeTask(task)
            }
        } else {
            task.invoke()
        }
    }

    fun invokeTask(
        task: () -> Unit
    ){
        task.invoke()
    }
}
