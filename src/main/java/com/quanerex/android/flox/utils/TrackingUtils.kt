package com.quanerex.android.flox.utils

import android.app.Activity
import app.brivilix.CrashReporter

/**
 * Tracks what the user does on a Flox screen outside its bricks.
 */
class TrackingUtils {
    /**
     * Leaves a crash-report breadcrumb for a back press on the screen, with the screen's mode.
     */
    fun trackBack(mode: String?, activity: Activity) {
        CrashReporter.logMessageDeferred("back pressed in ${activity.javaClass.simpleName} mode: $mode")
    }
}
