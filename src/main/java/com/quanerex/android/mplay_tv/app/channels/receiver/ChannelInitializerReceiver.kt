package com.quanerex.android.mplay_tv.app.channels.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.quanerex.android.mplay_tv.app.channels.worker.ChannelSyncScheduler

/**
 * BroadcastReceiver that handles the system request to initialize programs.
 *
 * Listens to android.media.tv.action.INITIALIZE_PROGRAMS system broadcast and
 * delegates to ChannelSyncScheduler.
 *
 * ## Behavior
 * - Only works on Android 12+ (API 31+)
 * - Delegates to ChannelSyncScheduler.initializePrograms()
 */
class ChannelInitializerReceiver : BroadcastReceiver() {

    /**
     * Handles the INITIALIZE_PROGRAMS broadcast by delegating to ChannelSyncScheduler.
     *
     * @param context Context provided by the system
     * @param intent Intent containing INITIALIZE_PROGRAMS action
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // The platform may pass nulls through the nullable signature, so both are checked before
        // use.
        if (context == null || intent == null) return
        // The INITIALIZE_PROGRAMS flow is handled only on API 31 and above. Older versions ignore
        // the broadcast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return

        // Any other action reaching this receiver is ignored.
        if (intent.action == "android.media.tv.action.INITIALIZE_PROGRAMS") {
            try {
                // Exceptions are swallowed so that a scheduling error cannot crash the app
                // process.
                ChannelSyncScheduler.initializePrograms(context)
            } catch (_: Exception) {
                // Resilient to failures - don't crash on scheduler errors
            }
        }
    }
}
