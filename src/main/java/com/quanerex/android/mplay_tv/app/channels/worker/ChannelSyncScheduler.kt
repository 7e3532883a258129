package com.quanerex.android.mplay_tv.app.channels.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Schedules the preview channel's sync (DefaultChannelWorker) with WorkManager: at once when the
 * launcher asks the app to initialize its programs, and periodically after a successful sync.
 * Written from its callers (ChannelInitializerReceiver, DefaultChannelWorker).
 */
object ChannelSyncScheduler {
    private const val ON_DEMAND_WORK = "default_channel_sync"
    private const val PERIODIC_WORK = "default_channel_sync_periodic"
    private const val REPEAT_INTERVAL_HOURS = 6L

    private fun constraints() = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /** A sync now, tagged on_demand; one asked for while another waits replaces it. */
    fun initializePrograms(context: Context) {
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            ON_DEMAND_WORK,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<DefaultChannelWorker>().setConstraints(constraints()).addTag("on_demand").build()
        )
    }

    /** The periodic sync, tagged periodic, from one interval on; a schedule that already exists is kept. */
    fun schedule(context: Context) {
        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            PERIODIC_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<DefaultChannelWorker>(REPEAT_INTERVAL_HOURS, TimeUnit.HOURS)
                .setInitialDelay(REPEAT_INTERVAL_HOURS, TimeUnit.HOURS)
                .setConstraints(constraints())
                .addTag("periodic")
                .build()
        )
    }
}
