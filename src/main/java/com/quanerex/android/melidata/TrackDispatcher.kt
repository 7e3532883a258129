package com.quanerex.android.melidata

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Sends the stored tracks through the track sender on a schedule: every dispatch interval the
 * pending tracks go out as one JSON array; sent tracks are deleted, failed ones are kept with one
 * more retry. The remote configuration sets the interval; opting out stops the schedule.
 */
class TrackDispatcher {

    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var intervalSeconds = DEFAULT_INTERVAL_SECONDS
    private var enabled = true
    private var scheduled: ScheduledFuture<*>? = null

    fun applyConfiguration(config: Map<String, Any?>?) {
        (config?.get(DISPATCH_INTERVAL_KEY) as? Number)?.let { setDispatchInterval(it.toInt()) }
    }

    @Synchronized
    fun setDispatchInterval(value: Int?) {
        if (value != null && value > 0) {
            intervalSeconds = value.toLong()
            if (scheduled != null) scheduleNextDispatch()
        }
    }

    @Synchronized
    fun scheduleDispatch(optIn: Boolean): Boolean {
        enabled = optIn
        if (optIn) scheduleNextDispatch() else scheduled?.cancel(false)
        return enabled
    }

    @Synchronized
    fun scheduleNextDispatch() {
        scheduled?.cancel(false)
        if (enabled) {
            scheduled = executor.scheduleWithFixedDelay({ dispatch() }, intervalSeconds, intervalSeconds, TimeUnit.SECONDS)
        }
    }

    private fun dispatch() {
        val sender = Melidata.getInstance().trackSender ?: return
        val tracker = MelidataTracker.getInstance()
        // The store is opened for each dispatch and closed after it, as the queue worker does for
        // each track it adds.
        val context = Melidata.getInstance().context ?: return
        if (!tracker.open(context)) return
        try {
            val tracks = tracker.retrieveHighPriorityTracks(BATCH_SIZE) + tracker.retrieveLowPriorityTracks(BATCH_SIZE)
            if (tracks.isEmpty()) return
            val payload = tracks.joinToString(",", "[", "]") { it.toJson() }
            val response = runCatching { sender.sendTracks(payload) }.getOrNull()
            if (response != null) tracker.deleteTracks(tracks) else tracker.incrementRetry(tracks)
        } finally {
            tracker.closeDatabase()
        }
    }

    private companion object {
        const val DISPATCH_INTERVAL_KEY = "scheduled_dispatch_interval"
        const val DEFAULT_INTERVAL_SECONDS = 30L
        const val BATCH_SIZE = 100
    }
}
