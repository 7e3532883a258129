/*
 * Collects delivery statistics for track dispatching in persistent storage and turns them into a
 * control track posted to "/melidata/statistics". Callers report each dispatch, error and
 * completed run through the synchronized record and increment methods, and each of these reads a
 * stored counter and writes it back. When the statistics sender flag is off, the dispatcher asks
 * buildTrackIfDue after its batches. When the flag is on, a timer loop sends the track on its own:
 * the executor wakes reschedule, which launches a coroutine that runs sendStatistics, and that
 * call sets up the next timer. initialize must run before any counter method, because every
 * storage call needs the application context.
 */
package com.quanerex.android.melidata

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.melidata.storage.MelidataStorageManager
import com.quanerex.android.melidata.utils.MelidataLogger
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

import coroutines.DefaultCoroutineScope

import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrackDispatcherStatistics {

    private lateinit var mApplicationContext: Context

    /**
     * Number of dispatches that must be stored before buildTrackIfDue returns a track; only
     * setBatchSize changes it.
     */
    private var batchSize = 30

    /**
     * Delay before the next scheduled send; sendStatistics replaces it when the response carries a
     * new value.
     */
    private var interval = 70L // default interval (seconds)

    /**
     * Pending timer; scheduleTask cancels it before it sets a new one, so only one send waits at a
     * time.
     */
    private var scheduledTask: ScheduledFuture<*>? = null

    private val executor = Executors.newSingleThreadScheduledExecutor()

    /**
     * Read once when the instance is built, so a later change of the flag does not switch modes
     * for this instance.
     */
    private var statisticsSenderEnabled = FeatureFlagChecker
        .isFeatureEnabled("new_statistics_sender_enabled", false)

    private var rescheduleJob: Job? = null
    private val scope = DefaultCoroutineScope()
    private val gson: Gson = GsonBuilder().c().create()

    /**
     * Must be called before any other method that touches storage, or the lateinit context throws.
     * A missing send counter marks a first run, so all counters start from zero.
     */
    fun initialize(applicationContext: Context) {
        mApplicationContext = applicationContext
        if (MelidataStorageManager.getSendCounter(applicationContext) == null) {
            resetCounters()
        }
        if (statisticsSenderEnabled) {
            scheduleTask()
        }
    }

    /**
     * Keeps per-message totals in two maps that share their keys.
     */
    @Synchronized
    fun recordError(errorMessage: String, timeSpent: Long) {
        try {
            val errorCounts = getErrorCounts().toMutableMap()
            val errorTimes = getErrorTimes().toMutableMap()

            var previousCount = errorCounts[errorMessage]
            var previousTime = errorTimes[errorMessage]
            // Both values start over when either of them is missing
            if (previousCount == null || previousTime == null) {
                previousCount = 0
                previousTime = 0L
            }

            val errorCount = previousCount + 1
            val endTime = System.currentTimeMillis()
            val errorTime = previousTime + (endTime - timeSpent)

            errorCounts[errorMessage] = errorCount
            errorTimes[errorMessage] = errorTime

            saveErrorCounts(errorCounts)
            saveErrorTimes(errorTimes)
        } catch (exception: Exception) {
            MelidataLogger.logError("Error incrementing errors_counter", exception)
        }
    }

    /**
     * Each call adds one send and adds the batch to the stream or the melidata tracks counter,
     * never both. It also adds the elapsed milliseconds, cut to Int, to the success time total.
     */
    @Synchronized
    fun recordDispatch(batchProcessed: Int, startTime: Long, isStream: Boolean) {
        incrementSendCounter()
        if (!isStream) {
            addMelidataTracks(batchProcessed)
        }
        if (isStream) {
            addStreamTracks(batchProcessed)
        }
        saveLastSendTimestamp(Date())
        val timeSpent = System.currentTimeMillis() - startTime
        addOkTime(timeSpent.toInt())
    }

    @Synchronized
    fun incrementDispatchCounter(isStream: Boolean) {
        if (isStream) {
            incrementStreamCompleteDispatchCounter()
        } else {
            incrementMelidataCompleteDispatchCounter()
        }
    }

    /**
     * Returns null in scheduled mode, since the timer sends the statistics then. Otherwise, with a
     * batch size of 30, a stored send counter of 30 or more builds a track, unless the database is
     * full.
     */
    fun buildTrackIfDue(
        tracksDiscarded: Int,
        isDatabaseFull: Boolean,
        tracksInMemoryQueue: Int,
    ): Track? {
        if (statisticsSenderEnabled) return null
        if (getSendCounter() >= batchSize && !isDatabaseFull) {
            return buildStatisticsTrack(tracksDiscarded, tracksInMemoryQueue)
        }
        return null
    }

    /**
     * Reads every value from storage when it is called and does not reset anything; counters are
     * cleared only after a successful scheduled send.
     */
    fun buildStatisticsTrack(
        tracksDiscarded: Int,
        tracksInMemoryQueue: Int,
    ): Track {
        val track = Track(TrackType.CONTROL).apply {
            eventUid = UUID.randomUUID().toString()
            pathToFileName = "/melidata/statistics"
            time = System.currentTimeMillis()
            putData("last_send_timestamp", getLastSendTimestamp())
            putData("last_statistics_timestamp",getLastStatisticsTimestamp())
            putData("send_counter", getSendCounter())
            putData("tracks_counter", getStreamTracksCounter() + getMelidataTracksCounter())
            putData("stream_tracks_counter", getStreamTracksCounter())
            putData("melidata_tracks_counter", getMelidataTracksCounter())
            // Double division, so a send counter of zero gives NaN or Infinity, not an exception.
            putData("average_ok_time", getOkTimeTotal()*1.0 / getSendCounter())
            putData("errors_counter", getErrorCounts())
            TrackingEngine.getInstance().getTrackDecorator().decorate(this)
        }

        // Divides each stored time total by the count for the same message; for example, 300 ms
        // over 3 errors gives 100.0, and a missing or zero count gives 0.0.
        val averageErrorTime = getErrorTimes().mapValues { entry ->
            val count = getErrorCounts()[entry.key] ?: 0
            (if (count != 0) {entry.value*1.0 / count} else {0.0})
        }
        track.putData("average_error_time", averageErrorTime)
        // Leaves out tracks that are discarded or still queued in memory; for example, 50 stored,
        // 5 discarded and 10 queued gives 35.
        track.putData(
            "total_pending_tracks",
            TracksDatabase.getInstance().getTotalTracksCount() -
                    (tracksDiscarded + tracksInMemoryQueue),
        )
        track.putData(
            "stream_pending_tracks",
            TracksDatabase.getInstance().getTracksCount(true) - tracksInMemoryQueue,
        )
        track.putData(
            "melidata_pending_tracks",
            TracksDatabase.getInstance().getTracksCount(false) - tracksDiscarded,
        )
        track.putData(
            "database_size",
            TracksDatabase.getInstance().getDatabaseSize(),
        )
        track.putData("melidata_complete_dispatch_counter", getMelidataCompleteDispatchCounter())
        track.putData("stream_complete_dispatch_counter", getStreamCompleteDispatchCounter())

        return track
    }

    /**
     * Runs on the single executor thread after interval seconds. The work itself is handed to a
     * coroutine so that the timer thread is not held.
     */
    private fun scheduleTask() {
        if (!statisticsSenderEnabled) return
        scheduledTask?.cancel(true)
        scheduledTask = executor.schedule({
            reschedule(this@TrackDispatcherStatistics)
        }, interval, TimeUnit.SECONDS)
    }

    /**
     * Passes 0 and 0 because no dispatcher queue is known here, so the pending counts are the raw
     * database counts.
     */
    @Synchronized
    private fun sendStatistics() {
        val statisticsTrack = buildStatisticsTrack(0, 0)

        val jsonBody = mapOf(
            "tracks" to listOf(statisticsTrack),
        )
        try {
            val response = TrackingEngine.getInstance().getTrackSender().send(gson.t(jsonBody))
            val config = response?.configuration
            // Only a Long value is taken; any other type, or no value at all, keeps the current
            // interval.
            val newInterval = when (val value = config?.get("scheduled_statistics_interval")) {
                is Long -> value
                else -> interval
            }
            // Counters are cleared only after send returns, so after a failure they keep adding up
            // into the next attempt.
            resetCounters()
            setInterval(newInterval)
        } catch (exception: Throwable) {
            println("Error in scheduled task: ${exception.message}")
            exception.printStackTrace()
            setInterval(interval)
        }
        // Runs after both outcomes, which keeps the loop going; each send sets up the next timer.
        scheduleTask()
    }

    /**
     * Also stamps both timestamps with the current time, so a new statistics window starts here.
     */
    private fun resetCounters() {
        saveErrorCounts(mutableMapOf())
        saveErrorTimes(mutableMapOf())
        resetOkTimeTotal()
        saveSendCounter(0)
        resetMelidataTracksCounter()
        resetStreamTracksCounter()
        saveMelidataCompleteDispatchCounter(0)
        saveStreamCompleteDispatchCounter(0)
        saveLastStatisticsTimestamp(Date())
        saveLastSendTimestamp(Date())
    }

    fun getErrorCounts(): Map<String, Int> = MelidataStorageManager.getErrorCounts(mApplicationContext)
    fun saveErrorCounts(errorCounts: Map<String, Int>) =
        MelidataStorageManager.setErrorCounts(mApplicationContext, errorCounts)

    fun getErrorTimes(): Map<String, Long> = MelidataStorageManager.getErrorTimes(mApplicationContext)
    fun saveErrorTimes(errorTimes: Map<String, Long>) =
        MelidataStorageManager.setErrorTimes(mApplicationContext, errorTimes)

    fun getLastStatisticsTimestamp(): String = MelidataStorageManager.getLastStatisticsTimestamp(mApplicationContext)
     fun saveLastStatisticsTimestamp(timestamp: Date) =
        MelidataStorageManager.setLastStatisticsTimestamp(mApplicationContext, timestamp)

    fun getLastSendTimestamp(): String = MelidataStorageManager.getLastSendTimestamp(mApplicationContext)
    fun saveLastSendTimestamp(timestamp: Date) =
        MelidataStorageManager.setLastSendTimestamp(mApplicationContext, timestamp)

    fun getMelidataCompleteDispatchCounter(): Int = MelidataStorageManager.getMelidataCompleteDispatchCounter(mApplicationContext)
    fun saveMelidataCompleteDispatchCounter(counter: Int) =
        MelidataStorageManager.setMelidataCompleteDispatchCounter(mApplicationContext, counter)

    fun getOkTimeTotal(): Int = MelidataStorageManager.getOkTimeTotal(mApplicationContext) ?: 0
    fun resetOkTimeTotal() = MelidataStorageManager.setOkTimeTotal(mApplicationContext, 0)
    /**
     * Each add method reads the stored value and writes it back. Callers that need the two steps
     * to stay together go through the synchronized record methods.
     */
    fun addOkTime(time: Int) = MelidataStorageManager.setOkTimeTotal(mApplicationContext, getOkTimeTotal() + time)

    fun getMelidataTracksCounter(): Int = MelidataStorageManager.getMelidataTracksCounter(mApplicationContext)
    fun resetMelidataTracksCounter() = MelidataStorageManager.setMelidataTracksCounter(mApplicationContext, 0)
    fun addMelidataTracks(tracks: Int) =
        MelidataStorageManager.setMelidataTracksCounter(mApplicationContext, getMelidataTracksCounter() + tracks)

    fun getSendCounter(): Int = MelidataStorageManager.getSendCounter(mApplicationContext) ?: 0
    fun saveSendCounter(counter: Int) = MelidataStorageManager.setSendCounter(mApplicationContext, counter)
    fun incrementSendCounter() = saveSendCounter(getSendCounter() + 1)

    fun getStreamTracksCounter(): Int = MelidataStorageManager.getStreamTracksCounter(mApplicationContext)
    fun resetStreamTracksCounter() = MelidataStorageManager.setStreamTracksCounter(mApplicationContext, 0)
    fun addStreamTracks(tracks: Int) =
        MelidataStorageManager.setStreamTracksCounter(mApplicationContext, getStreamTracksCounter() + tracks)

    fun getStreamCompleteDispatchCounter(): Int =
        MelidataStorageManager.getStreamCompleteDispatchCounter(mApplicationContext)
    fun saveStreamCompleteDispatchCounter(counter: Int) =
        MelidataStorageManager.setStreamCompleteDispatchCounter(mApplicationContext, counter)
    fun incrementStreamCompleteDispatchCounter() =
        saveStreamCompleteDispatchCounter(getStreamCompleteDispatchCounter() + 1)

    fun incrementMelidataCompleteDispatchCounter() =
        saveMelidataCompleteDispatchCounter(getMelidataCompleteDispatchCounter() + 1)

    private fun setInterval(timeInSeconds: Long) {
        interval = timeInSeconds
    }

    fun setBatchSize(batchSize: Int) {
        this.batchSize = batchSize
    }

    companion object {
        /**
         * Volatile plus the check inside synchronized ensure that only one instance is created
         * across threads.
         */
        @Volatile
        private var instance: TrackDispatcherStatistics? = null

        @JvmStatic
        fun getInstance(): TrackDispatcherStatistics {
            return instance ?: synchronized(this) {
                instance ?: TrackDispatcherStatistics().also { instance = it }
            }
        }

        private fun runScheduledTask(trackDispatcherStatistics: TrackDispatcherStatistics){
            trackDispatcherStatistics.sendStatistics()
        }

        /**
         * Cancels any coroutine still running from an earlier timer before it launches the next
         * one.
         */
        private fun reschedule(trackDispatcherStatistics: TrackDispatcherStatistics){
            trackDispatcherStatistics.rescheduleJob?.cancel()
            trackDispatcherStatistics.rescheduleJob = trackDispatcherStatistics.scope.launch {
                runScheduledTask(trackDispatcherStatistics)
            }
        }
    }
}
