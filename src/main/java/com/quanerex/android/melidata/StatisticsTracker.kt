/*
 * Keeps dispatch statistics in MelidataStorageManager and turns them into a CONTROL track on
 * "/melidata/statistics". The statistics are send count, tracks sent per kind, total success time,
 * per-error counts and times, complete-dispatch counts and two timestamps. The class is a
 * process-wide singleton, and initialize must run before any accessor, because every accessor
 * reads mApplicationContext. Dispatch code calls recordDispatch, recordError and
 * recordCompleteDispatch, and buildTrackIfDue returns a track once the stored send counter reaches
 * batchThreshold. Each counter update is a separate load followed by a store, with no locking in
 * this class.
 */
package com.quanerex.android.melidata

import android.content.Context
import com.quanerex.android.melidata.featureflags.FeatureFlagMetrics
import com.quanerex.android.melidata.storage.MelidataStorageManager
import com.quanerex.android.melidata.utils.MelidataLogger
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.util.Date
import java.util.HashMap
import java.util.UUID
import app.support.FeatureFlags

class StatisticsTracker {
    /**
     * lateinit, so any accessor called before initialize throws.
     */
    private lateinit var mApplicationContext: Context
    
    /**
     * buildTrackIfDue returns null until the stored send counter is at least this value.
     */
    var batchThreshold = 30

    companion object {
        /**
         * Volatile, so the double-checked lock in getSharedInstance sees an instance another
         * thread has published.
         */
        @Volatile
        private var INSTANCE: StatisticsTracker? = null

        @JvmStatic
        fun getSharedInstance(): StatisticsTracker {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: StatisticsTracker().also { INSTANCE = it }
            }
        }
    }

    fun initialize(applicationContext: Context) {
        mApplicationContext = applicationContext
        // A null counter means nothing has been stored yet, so all statistics are reset only then.
        // Stored values survive process restarts.
        val sendCounter = MelidataStorageManager.accessor.loadStatisticsSendCounter(applicationContext)
        if (sendCounter == null) {
            resetStatistics()
        }
    }

    /**
     * Each call counts as one send, adds trackCount to the stream or melidata counter, and adds
     * the elapsed time. For example, startTimeMs 1000 and now 1250 adds 250 to the stored total.
     */
    fun recordDispatch(trackCount: Int, startTimeMs: Long, isStream: Boolean) {
        incrementSendCounter()
        if (!isStream) addMelidataTracks(trackCount) else addStreamTracks(trackCount)
        setLastSendTimestamp(Date())
        // toInt truncates the Long difference, so an elapsed time above Int.MAX_VALUE wraps.
        val okTime = (System.currentTimeMillis() - startTimeMs).toInt()
        addAverageOkTime(okTime)
    }

    /**
     * Errors are grouped by their exact message text, with a count map and a total-time map that
     * share the same keys.
     */
    fun recordError(errorMessage: String, startTimeMs: Long) {
        try {
            val errorsCounterMap = getErrorsCounter().toMutableMap()
            val errorsTimeMap = getErrorsTime().toMutableMap()
            var errorCountForEvent = errorsCounterMap[errorMessage]
            var totalTimeForEvent = errorsTimeMap[errorMessage]
            // Both values are restarted when either of them is missing
            if (errorCountForEvent == null || totalTimeForEvent == null) {
                errorCountForEvent = 0
                totalTimeForEvent = 0L
            }
            // Example: a stored count of 2 and time of 500, with an error taking 300 ms, becomes a
            // count of 3 and a time of 800.
            errorCountForEvent++
            totalTimeForEvent += (System.currentTimeMillis() - startTimeMs)
            errorsCounterMap[errorMessage] = errorCountForEvent
            errorsTimeMap[errorMessage] = totalTimeForEvent
            setErrorsCounter(errorsCounterMap)
            setErrorsTime(errorsTimeMap)
        } catch (e: Exception) {
            MelidataLogger.logError("Error incrementing errors_counter", e)
        }
    }

    fun recordCompleteDispatch(isStream: Boolean) {
        if (isStream) incrementStreamCompleteDispatchCounter() else incrementMelidataCompleteDispatchCounter()
    }

    /**
     * Builds a statistics Track if the batch threshold is reached (unless isPaused).
     * Returns null if not yet time to emit.
     */
    fun buildTrackIfDue(melidataPendingTracks: Int, isPaused: Boolean, streamPendingTracks: Int): Track? {
        // Example: with a threshold of 30, a sendCount of 29 gives null and 30 builds a track.
        // isPaused forces null whatever the count is.
        val sendCount = getSendCounter()
        val threshold = batchThreshold
        // This method does not reset the counters, so the send counter keeps growing until
        // resetStatistics runs.
        if (sendCount < threshold || isPaused) return null

        return buildStatisticsTrack(melidataPendingTracks, streamPendingTracks)
    }

    private fun buildStatisticsTrack(melidataPending: Int, streamPending: Int): Track {
        val track = Track(TrackType.CONTROL)
        track.id = UUID.randomUUID().toString()
        track.path = "/melidata/statistics"
        track.setUserTime(System.currentTimeMillis())
        track.putEventData("last_send_timestamp", getLastSendTimestamp())
        track.putEventData("last_statistics_timestamp", getLastStatisticsTimestamp())
        track.putEventData("send_counter", getSendCounter())

        val tracksCounter = getStreamTracksCounter() + getMelidataTracksCounter()
        track.putEventData("tracks_counter", tracksCounter)
        track.putEventData("stream_tracks_counter", getStreamTracksCounter())
        track.putEventData("melidata_tracks_counter", getMelidataTracksCounter())

        // Despite its name, getAverageOkTime returns the summed time, so this is total ms divided
        // by sends, e.g. 9000 / 30 = 300.0. Double division means a zero counter gives NaN or
        // Infinity rather than throwing.
        val averageOkTime = getAverageOkTime().toDouble() / getSendCounter().toDouble()
        track.putEventData("average_ok_time", averageOkTime)
        track.putEventData("errors_counter", getErrorsCounter())

        // Fields added below this call are not yet on the track when enrichment runs.
        Melidata.getInstance().trackEnricher.addSystemInfoAndEnrich(track)

        // Keys come from the time map only. Example: 800 ms over 3 errors gives 266.67, and a
        // missing or zero count gives 0.0.
        val averageErrorTime = HashMap<String, Double>(getErrorsTime().size)
        for ((key, totalErrorTimeForEvent) in getErrorsTime().entries) {
            val errorsCounterForEvent = getErrorsCounter()[key]
            if (errorsCounterForEvent == null || errorsCounterForEvent == 0) {
                averageErrorTime[key] = 0.0
            } else {
                averageErrorTime[key] = totalErrorTimeForEvent.toDouble() / errorsCounterForEvent.toDouble()
            }
        }
        track.putEventData("average_error_time", averageErrorTime)

        // Subtracts the caller's pending counts from the tracker's totals, e.g. 50 total with 10 +
        // 5 pending reports 45.
        track.putEventData("total_pending_tracks", MelidataTracker.getInstance().getTotalTracks() - (melidataPending + streamPending))
        track.putEventData("stream_pending_tracks", MelidataTracker.getInstance().getTotalPrivateTracks(true) - streamPending)
        track.putEventData("melidata_pending_tracks", MelidataTracker.getInstance().getTotalPrivateTracks(false) - melidataPending)
        track.putEventData("database_size", MelidataTracker.getInstance().getDatabaseSize())
        track.putEventData("melidata_complete_dispatch_counter", getMelidataCompleteDispatchCounter())
        track.putEventData("stream_complete_dispatch_counter", getStreamCompleteDispatchCounter())

        // The flag defaults to false, so feature flag data is included only when it is explicitly
        // enabled.
        val isSafeModeEventBusEnabled = FeatureFlagChecker.isFeatureEnabledSync(
            "ff_safe_mode_eventBus_enabled", false
        )

        if (isSafeModeEventBusEnabled) {
            track.putEventData("feature_flags", FeatureFlagMetrics.sharedInstance.getFlagsForTracking())
        }

        return track
    }

    fun resetStatistics() {
        setErrorsCounter(HashMap())
        setErrorsTime(HashMap())
        resetAverageOkTime()
        setSendCounter(0)
        resetMelidataTracksCounter()
        resetStreamTracksCounter()
        setMelidataCompleteDispatchCounter(0)
        setStreamCompleteDispatchCounter(0)
        // Both timestamps restart at the reset time, so the next track reports the period since
        // this reset.
        setLastStatisticsTimestamp(Date())
        setLastSendTimestamp(Date())
        // Feature flag metrics are restored only while the new statistics sender flag is off.
        if (!FeatureFlags.isNewStatisticsSenderEnabled) {
            FeatureFlagMetrics.sharedInstance.restoreWithCoroutine()
        }
    }

    /**
     * A missing value reads as 0 here, although initialize treats the same null as a sign of first
     * run.
     */
    fun getSendCounter(): Int = MelidataStorageManager.accessor.loadStatisticsSendCounter(mApplicationContext) ?: 0
    fun setSendCounter(value: Int) = MelidataStorageManager.accessor.storeStatisticsSendCounter(mApplicationContext, value)
    fun incrementSendCounter() = setSendCounter(getSendCounter() + 1)

    fun getMelidataTracksCounter(): Int = MelidataStorageManager.accessor.loadStatisticsTracksCounter(mApplicationContext)
    fun resetMelidataTracksCounter() = MelidataStorageManager.accessor.storeStatisticsTracksCounter(mApplicationContext, 0)
    fun addMelidataTracks(count: Int) {
        val counter = MelidataStorageManager.accessor.loadStatisticsTracksCounter(mApplicationContext)
        MelidataStorageManager.accessor.storeStatisticsTracksCounter(mApplicationContext, counter + count)
    }

    fun getStreamTracksCounter(): Int = MelidataStorageManager.accessor.loadStatisticsStreamTracksCounter(mApplicationContext)
    fun resetStreamTracksCounter() = MelidataStorageManager.accessor.storeStatisticsStreamTracksCounter(mApplicationContext, 0)
    fun addStreamTracks(count: Int) {
        val counter = MelidataStorageManager.accessor.loadStatisticsStreamTracksCounter(mApplicationContext)
        MelidataStorageManager.accessor.storeStatisticsStreamTracksCounter(mApplicationContext, counter + count)
    }

    /**
     * Returns the stored total time, which buildStatisticsTrack divides by the send counter.
     */
    fun getAverageOkTime(): Int = MelidataStorageManager.accessor.loadStatisticsTotalTime(mApplicationContext) ?: 0
    fun resetAverageOkTime() = MelidataStorageManager.accessor.storeStatisticsTotalTime(mApplicationContext, 0)
    /**
     * Reads the total, adds to it and stores it again; two concurrent calls can lose one of the
     * additions.
     */
    fun addAverageOkTime(time: Int) = MelidataStorageManager.accessor.storeStatisticsTotalTime(mApplicationContext, getAverageOkTime() + time)

    fun getErrorsCounter(): Map<String, Int> = MelidataStorageManager.accessor.loadStatisticsErrorsCounterMap(mApplicationContext)
    fun setErrorsCounter(counters: Map<String, Int>) = MelidataStorageManager.accessor.storeStatisticsErrorsCounterMap(mApplicationContext, counters)

    /**
     * The !! throws when storage returns null. recordError catches this, but buildStatisticsTrack
     * does not.
     */
    fun getErrorsTime(): Map<String, Long> = MelidataStorageManager.accessor.loadStatisticsErrorsTotalTimeMap(mApplicationContext)!!
    fun setErrorsTime(times: Map<String, Long>) = MelidataStorageManager.accessor.storeStatisticsErrorsTotalTimeMap(mApplicationContext, times)

    fun getMelidataCompleteDispatchCounter(): Int = MelidataStorageManager.accessor.loadStatisticsMelidataCompleteDispatchCounter(mApplicationContext)
    fun setMelidataCompleteDispatchCounter(count: Int) = MelidataStorageManager.accessor.storeStatisticsMelidataCompleteDispatchCounter(mApplicationContext, count)
    fun incrementMelidataCompleteDispatchCounter() = setMelidataCompleteDispatchCounter(getMelidataCompleteDispatchCounter() + 1)

    fun getStreamCompleteDispatchCounter(): Int = MelidataStorageManager.accessor.loadStatisticsStreamCompleteDispatchCounter(mApplicationContext)
    fun setStreamCompleteDispatchCounter(count: Int) = MelidataStorageManager.accessor.storeStatisticsStreamCompleteDispatchCounter(mApplicationContext, count)
    fun incrementStreamCompleteDispatchCounter() = setStreamCompleteDispatchCounter(getStreamCompleteDispatchCounter() + 1)

    fun getLastSendTimestamp(): String? = MelidataStorageManager.accessor.loadStatisticsLastSendTimestamp(mApplicationContext)
    fun setLastSendTimestamp(date: Date) = MelidataStorageManager.accessor.storeStatisticsLastSendTimestamp(mApplicationContext, date)

    fun getLastStatisticsTimestamp(): String? = MelidataStorageManager.accessor.loadStatisticsLastStatisticsTimestamp(mApplicationContext)
    fun setLastStatisticsTimestamp(date: Date) = MelidataStorageManager.accessor.storeStatisticsLastStatisticsTimestamp(mApplicationContext, date)
}
