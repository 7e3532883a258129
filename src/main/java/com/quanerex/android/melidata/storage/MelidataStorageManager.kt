/*
 * Keeps identifiers, experiment settings, a blocklist and send statistics in a key-value store,
 * with an in-memory cache in front of it. The store is created on first use from the Context of
 * whichever call reaches it first. Store methods update a cached field and then go through
 * writeValue. Load methods go to storage through readValue only while the cached value is null or
 * empty, and turn an empty result into null or 0. Ad ID calls switch to MelidataStorageManagerAR
 * when a feature flag is on. Every storage error is logged and then swallowed, never thrown.
 */
package com.quanerex.android.melidata.storage

import android.content.Context
import android.util.Log
import app.support.BlocklistParser
import com.quanerex.android.melidata.utils.MelidataLogger
import com.quanerex.android.melidata.utils.JsonUtils as StorageSerializer
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import java.io.Serializable
import java.util.Date

/**
 * Persistent storage for Melidata values, cached in memory and backed by a key-value store.
 */
abstract class MelidataStorageManager : Serializable {

    /**
     * All shared state lives in this companion. Store methods whose parameter has the same name as
     * a field write to it as accessor.field, so the cached field is set and not the parameter.
     */
    companion object accessor {
        /**
         * Each of these fields caches one storage key. A null or empty value means "not loaded",
         * so the next load reads storage again.
         */
        private var adId: String? = null
        private var authToken: String? = null
        /**
         * Created once by initStorage and reused for every read, write and delete that follows.
         */
        private var storage: KeyValueStore? = null
        private var sessionId: String? = null
        private var advertisingId: String? = null
        private var appSetId: String? = null
        private var appSetScope: String? = null
        private var lastTrackTimestamp: String? = null

        /**
         * Statistics counters are cached as decimal strings and turned into Int when loaded. The
         * two error maps are cached as serialized JSON text, not as maps.
         */
        private var statisticsTotalTime: String? = null
        private var statisticsSendCounter: String? = null
        private var statisticsTracksCounter: String? = null
        private var statisticsStreamTracksCounter: String? = null
        private var statisticsLastSendTimestamp: String? = null
        private var statisticsLastStatisticsTimestamp: String? = null
        private var statisticsErrorsCounterMap: String? = null
        private var statisticsErrorsTotalTimeMap: String? = null
        private var statisticsMelidataCompleteDispatchCounter: String? = null
        private var statisticsStreamCompleteDispatchCounter: String? = null

        /**
         * Both maps are keyed by experiment name. A null entry can be cached when storage had
         * nothing, and it is treated the same as a missing entry.
         */
        private val experimentValues: MutableMap<String, String?> = HashMap()
        private val experimentTypes: MutableMap<String, String?> = HashMap()

        // --- Advertising ID Operations ---

        @Synchronized
        fun storeAdvertisingId(context: Context, advertisingId: String) {
            // Empty IDs are ignored, and an ID equal to the stored advertising ID is not written
            // again.
            if (advertisingId.isNotEmpty() && advertisingId != loadAdvertisingId(context)) {
                // The ID is cached before the write. If the write fails, the cache still holds the
                // new ID for the rest of the process.
                accessor.advertisingId = advertisingId
                writeValue(context, "advertisingId", advertisingId)
            }
        }

        @Synchronized
        fun loadAdvertisingId(context: Context): String? {
            // While nothing non-empty has been stored, every call reads storage again.
            if (advertisingId.isNullOrEmpty()) {
                advertisingId = readValue(context, "advertisingId")
            }
            // Callers only ever get null or a non-empty ID, never an empty string.
            return if (advertisingId.isNullOrEmpty()) null else advertisingId
        }

        // --- Unique ID Operations ---

        /**
         * The installation's own id, made once (a random UUID) and kept in the store.
         */
        @Synchronized
        fun getUniqueIdFor(context: Context): String =
            readValue(context, "uniqueId") ?: java.util.UUID.randomUUID().toString().also {
                // A new UUID is made only when the read returns null. Because writeValue never
                // stores an empty string, later calls read this same id back. If the write fails,
                // that failure is only logged.
                writeValue(context, "uniqueId", it)
            }

        // --- App Set ID Operations ---

        @Synchronized
        fun storeAppSetId(context: Context, appSetId: String?) {
            // A null or empty ID is skipped, and so is one that equals the stored app set ID.
            if (appSetId != null && appSetId.isNotEmpty() && appSetId != loadAppSetId(context)) {
                // The equality check above calls loadAppSetId first, so the comparison is against
                // storage even when the cache was empty.
                accessor.appSetId = appSetId
                writeValue(context, "appSetId", appSetId)
            }
        }

        @Synchronized
        fun loadAppSetId(context: Context): String? {
            if (appSetId.isNullOrEmpty()) {
                appSetId = readValue(context, "appSetId")
            }
            // An empty or missing value comes back as null.
            return if (appSetId.isNullOrEmpty()) null else appSetId
        }

        // --- App Set Scope Operations ---

        @Synchronized
        fun storeAppSetScope(context: Context, appSetScope: Int) {
            // The scope is written on every call, with no equality check; for example, 2 is stored
            // as "2".
            accessor.appSetScope = appSetScope.toString()
            // The !! cannot fail, because the field was assigned on the previous line.
            writeValue(context, "appSetScope", accessor.appSetScope!!)
        }

        @Synchronized
        fun loadAppSetScope(context: Context): Int {
            if (appSetScope.isNullOrEmpty()) {
                appSetScope = readValue(context, "appSetScope")
            }
            // Nothing stored gives 0. Stored text that is not a decimal integer makes toInt throw,
            // and that exception is not caught here.
            return if (appSetScope.isNullOrEmpty()) 0 else appSetScope!!.toInt()
        }

        // --- Auth Token Operations ---

        @Synchronized
        fun storeAuthToken(context: Context, authToken: String) {
            // Empty tokens are ignored, and so is a token equal to the one already stored, which
            // loadAuthToken fetches when it is not cached.
            if (authToken.isNotEmpty() && authToken != loadAuthToken(context)) {
                accessor.authToken = authToken
                writeValue(context, "authToken", authToken)
            }
        }

        @Synchronized
        fun loadAuthToken(context: Context): String? {
            // A token read from storage is cached, so later calls skip the read until
            // clearAuthToken runs.
            if (authToken.isNullOrEmpty()) {
                authToken = readValue(context, "authToken")
            }
            return if (authToken.isNullOrEmpty()) null else authToken
        }

        /**
         * Both the cache and the stored key are cleared. The next loadAuthToken then reads nothing
         * from storage and returns null.
         */
        @Synchronized
        fun clearAuthToken(context: Context) {
            authToken = null
            deleteValue(context, "authToken")
        }

        // --- Ad ID Operations ---

        @Synchronized
        fun storeAdId(context: Context, adId: String) {
            // The flag defaults to false. When it is on, the ID goes to MelidataStorageManagerAR,
            // and neither the adId field nor the "adId" key here is touched.
            if (FeatureFlagChecker.isFeatureEnabledSync("melidata_storage_atomicreference", false)) {
                MelidataStorageManagerAR.saveAdId(context, adId)
            } else {
                // The comparison is only against the cached field, not storage. So the first store
                // after a restart writes even if storage already holds the same value.
                if (adId.isNotEmpty() && adId != accessor.adId) {
                    accessor.adId = adId
                    writeValue(context, "adId", adId)
                }
            }
        }

        /**
         * Exposed as a static method to Java callers.
         */
        @JvmStatic
        @Synchronized
        fun loadAdId(context: Context?): String? {
            // This checks the same flag as storeAdId, so reads and writes go to the same backend
            // for as long as the flag does not change.
            if (FeatureFlagChecker.isFeatureEnabledSync("melidata_storage_atomicreference", false)) {
                return MelidataStorageManagerAR.getAdId(context)
            } else {
                if (adId.isNullOrEmpty()) {
                    // With a null context, storage is not read and the result is null unless an ID
                    // is already cached.
                    adId = if (context != null) readValue(context, "adId") else null
                }
                return if (adId.isNullOrEmpty()) null else adId
            }
        }

        // --- Experiment Operations ---

        @Synchronized
        fun storeExperiment(
            context: Context, experimentName: String, type: String?, value: String?,
        ) {
            // The value and the type are handled on their own. For example, storeExperiment(ctx,
            // "exp", "ab", "v1") writes "exp" = "v1" and "exp-type" = "ab", while a null type
            // leaves any stored type as it was.
            if (!value.isNullOrEmpty()) {
                // Loading first fills the cache, so an unchanged value causes no write.
                if (value != loadExperimentValue(context, experimentName)) {
                    experimentValues[experimentName] = value
                    writeValue(context, experimentName, value)
                }
            }
            if (!type.isNullOrEmpty()) {
                if (type != loadExperimentType(context, experimentName)) {
                    experimentTypes[experimentName] = type
                    writeValue(context, experimentTypeKey(experimentName), type)
                }
            }
        }

        @Synchronized
        fun loadExperimentValue(context: Context, experimentName: String): String? {
            // Each call checks the cache map first and only goes to storage when the entry is
            // absent, null or empty.
            var value = experimentValues[experimentName]
            if (value.isNullOrEmpty()) {
                value = readValue(context, experimentName)
                // The read result is cached even when it is null. Because of the isNullOrEmpty
                // check, such an entry is read again next time.
                experimentValues[experimentName] = value
            }
            return if (value.isNullOrEmpty()) null else value
        }

        @Synchronized
        fun loadExperimentType(context: Context, experimentName: String): String? {
            // This works like loadExperimentValue, but reads the "-type" key and uses the type
            // map.
            var value = experimentTypes[experimentName]
            if (value.isNullOrEmpty()) {
                value = readValue(context, experimentTypeKey(experimentName))
                experimentTypes[experimentName] = value
            }
            return if (value.isNullOrEmpty()) null else value
        }

        // Storage key under which an experiment's type is kept
        fun experimentTypeKey(experimentName: String): String {
            // For example, "checkout" becomes "checkout-type". Experiment values themselves are
            // kept under the bare name, in the same store as the other keys.
            return experimentName + "-type"
        }

        @Synchronized
        fun deleteExperiment(context: Context, experimentName: String) {
            // The cache entries are removed before storage, so a later load will go to storage
            // whatever happens below.
            try {
                // Storage is cleared, and so are the cached entries in experimentValues and
                // experimentTypes.
                experimentValues.remove(experimentName)
                experimentTypes.remove(experimentName)
                deleteValue(context, experimentName)
                deleteValue(context, experimentTypeKey(experimentName))
            } catch (e: Throwable) {
                // Failures here are logged with the Android logger, not MelidataLogger, and are
                // then ignored.
                Log.e("MELIDATA EXPERIMENT",
                    "Error deleting experiment from local storage")
            }
        }

        // --- Last Track Timestamp Operations ---

        @JvmStatic
        @Synchronized
        fun storeLastTrackTimestamp(context: Context, last_track_timestamp: String) {
            // Empty timestamps are skipped, and so is a timestamp equal to the stored one. The
            // text is stored as given; it is not parsed.
            if (last_track_timestamp.isNotEmpty() && last_track_timestamp != loadLastTrackTimestamp(
                    context)) {
                accessor.lastTrackTimestamp = last_track_timestamp
                writeValue(context, "lastTrackTimestamp", last_track_timestamp)
            }
        }

        /**
         * Static for Java callers. The timestamp is returned as the raw stored string.
         */
        @JvmStatic
        @Synchronized
        fun loadLastTrackTimestamp(context: Context): String? {
            if (lastTrackTimestamp.isNullOrEmpty()) {
                lastTrackTimestamp = readValue(context, "lastTrackTimestamp")
            }
            return if (lastTrackTimestamp.isNullOrEmpty()) null else lastTrackTimestamp
        }

        // --- Blocklist Operations ---

        @Synchronized
        fun storeBlocklist(context: Context, blockingRuleList: ArrayList<Any>) {
            // The whole list is serialized with toJson5 and replaces the previous blocklist on
            // every call. It is not cached in memory.
            writeValue(context, "blocklistLocalv2", StorageSerializer.toJson5(blockingRuleList))
        }

        @Synchronized
        fun loadBlocklist(context: Context): ArrayList<Any> {
            val blocklist = readValue(context, "blocklistLocalv2")
            // Each call reads storage and parses again. Nothing stored gives an empty list. The
            // result is cast unchecked to ArrayList<Any>.
            return if (blocklist.isNullOrEmpty()) arrayListOf() else BlocklistParser.parseTracksJson(blocklist) as ArrayList<Any>
        }

        // --- Session ID Operations ---

        @JvmStatic
        @Synchronized
        fun storeSessionId(context: Context, setSessionId: String) {
            // This follows the same pattern as the other identifiers: empty IDs and IDs equal to
            // the stored one are not written.
            if (setSessionId.isNotEmpty() && setSessionId != loadSessionId(context)) {
                sessionId = setSessionId
                // The !! holds, because sessionId was just set from a non-empty parameter.
                writeValue(context, "sessionId", sessionId!!)
            }
        }

        @JvmStatic
        @Synchronized
        fun loadSessionId(context: Context): String? {
            if (sessionId.isNullOrEmpty()) {
                sessionId = readValue(context, "sessionId")
            }
            // Static for Java callers. An empty or missing session ID comes back as null.
            return if (sessionId.isNullOrEmpty()) null else sessionId
        }

        // --- Statistics Operations ---

        @Synchronized
        fun storeStatisticsSendCounter(context: Context, setSendCounter: Int) {
            // Statistics counters are overwritten on every call, even when the value has not
            // changed.
            statisticsSendCounter = setSendCounter.toString()
            writeValue(context, "statisticsSendCounter", statisticsSendCounter!!)
        }

        @Synchronized
        fun loadStatisticsSendCounter(context: Context): Int? {
            if (statisticsSendCounter.isNullOrEmpty()) {
                statisticsSendCounter = readValue(context, "statisticsSendCounter")
            }
            // Nothing stored gives null here, whereas the tracks counters below give 0.
            return if (statisticsSendCounter.isNullOrEmpty()) null else statisticsSendCounter!!.toInt()
        }

        @Synchronized
        fun storeStatisticsTotalTime(context: Context, setTotalTime: Int) {
            // Total time is stored as a decimal string of the Int passed in.
            statisticsTotalTime = setTotalTime.toString()
            writeValue(context, "statisticsTotalTime", statisticsTotalTime!!)
        }

        @Synchronized
        fun loadStatisticsTotalTime(context: Context): Int? {
            if (statisticsTotalTime.isNullOrEmpty()) {
                statisticsTotalTime = readValue(context, "statisticsTotalTime")
            }
            // This returns null when nothing is stored, like the send counter.
            return if (statisticsTotalTime.isNullOrEmpty()) null else statisticsTotalTime!!.toInt()
        }

        @Synchronized
        fun storeStatisticsTracksCounter(context: Context, setTracksCounter: Int) {
            // The count is stored as text; for example, 12 becomes "12".
            statisticsTracksCounter = setTracksCounter.toString()
            writeValue(context, "statisticsTracksCounter", statisticsTracksCounter!!)
        }

        @Synchronized
        fun loadStatisticsTracksCounter(context: Context): Int {
            if (statisticsTracksCounter.isNullOrEmpty()) {
                statisticsTracksCounter = readValue(context, "statisticsTracksCounter")
            }
            // Nothing stored gives 0, so callers can add to it straight away.
            return if (statisticsTracksCounter.isNullOrEmpty()) 0 else statisticsTracksCounter!!.toInt()
        }

        @Synchronized
        fun storeStatisticsStreamTracksCounter(context: Context, setStreamTracksCounter: Int) {
            // This is written unconditionally, just as the other counters are.
            statisticsStreamTracksCounter = setStreamTracksCounter.toString()
            writeValue(context,
                "statisticsStreamTracksCounter",
                statisticsStreamTracksCounter!!)
        }

        @Synchronized
        fun loadStatisticsStreamTracksCounter(context: Context): Int {
            if (statisticsStreamTracksCounter.isNullOrEmpty()) {
                statisticsStreamTracksCounter = readValue(context,
                    "statisticsStreamTracksCounter")
            }
            // Nothing stored gives 0.
            return if (statisticsStreamTracksCounter.isNullOrEmpty()) 0 else statisticsStreamTracksCounter!!.toInt()
        }

        @Synchronized
        fun storeStatisticsLastSendTimestamp(context: Context, lastDate: Date) {
            // The date is cached and stored in the text form produced by
            // StorageSerializer.formatDate.
            statisticsLastSendTimestamp = StorageSerializer.formatDate(lastDate)
            writeValue(context, "statisticsLastSendTimestamp", statisticsLastSendTimestamp!!)
        }

        @Synchronized
        fun loadStatisticsLastSendTimestamp(context: Context): String? {
            if (statisticsLastSendTimestamp.isNullOrEmpty()) {
                statisticsLastSendTimestamp =
                    readValue(context, "statisticsLastSendTimestamp")
            }
            // Returned as that formatted string, not turned back into a Date.
            return if (statisticsLastSendTimestamp.isNullOrEmpty()) null else statisticsLastSendTimestamp
        }

        @Synchronized
        fun storeStatisticsLastStatisticsTimestamp(context: Context, lastDate: Date) {
            // This is stored the same way as the last send timestamp, under its own key.
            statisticsLastStatisticsTimestamp = StorageSerializer.formatDate(lastDate)
            writeValue(context,
                "statisticsLastStatisticsTimestamp",
                statisticsLastStatisticsTimestamp!!)
        }

        @Synchronized
        fun loadStatisticsLastStatisticsTimestamp(context: Context): String? {
            if (statisticsLastStatisticsTimestamp.isNullOrEmpty()) {
                statisticsLastStatisticsTimestamp =
                    readValue(context, "statisticsLastStatisticsTimestamp")
            }
            // Null when nothing is stored.
            return if (statisticsLastStatisticsTimestamp.isNullOrEmpty()) null else statisticsLastStatisticsTimestamp
        }

        @Synchronized
        fun storeStatisticsErrorsCounterMap(context: Context, errorCounters: Map<String, Int>) {
            // The map is serialized to JSON text. That text is both cached and written.
            statisticsErrorsCounterMap = StorageSerializer.toJson5(errorCounters)
            writeValue(context,
                "statisticsErrorsCounterMap",
                statisticsErrorsCounterMap!!)
        }

        @Synchronized
        fun loadStatisticsErrorsCounterMap(context: Context): Map<String, Int> {
            if (statisticsErrorsCounterMap.isNullOrEmpty()) {
                statisticsErrorsCounterMap = readValue(context, "statisticsErrorsCounterMap")
            }
            return if (statisticsErrorsCounterMap.isNullOrEmpty()) {
                HashMap()
            } else {
                // The cached JSON is parsed again on every call, so each caller gets a new map.
                StorageSerializer.fromJsonIntegerMap(statisticsErrorsCounterMap!!)
            }
        }

        @Synchronized
        fun storeStatisticsErrorsTotalTimeMap(context: Context, errorTimes: Map<String, Long>) {
            // Long values per error key are serialized to JSON text before they are cached and
            // written.
            statisticsErrorsTotalTimeMap = StorageSerializer.toJson5(errorTimes)
            writeValue(context,
                "statisticsErrorsTotalTimeMap",
                statisticsErrorsTotalTimeMap!!)
        }

        @Synchronized
        fun loadStatisticsErrorsTotalTimeMap(context: Context): Map<String, Long>? {
            if (statisticsErrorsTotalTimeMap.isNullOrEmpty()) {
                statisticsErrorsTotalTimeMap =
                    readValue(context, "statisticsErrorsTotalTimeMap")
            }
            // Nothing stored gives an empty HashMap.
            return if (statisticsErrorsTotalTimeMap.isNullOrEmpty()) {
                HashMap()
            } else {
                StorageSerializer.fromJsonLongMap(statisticsErrorsTotalTimeMap!!)
            }
        }

        @Synchronized
        fun storeStatisticsStreamCompleteDispatchCounter(
            context: Context, setSendCounter: Int,
        ) {
            // The count is stored as a decimal string on every call.
            statisticsStreamCompleteDispatchCounter = setSendCounter.toString()
            writeValue(context,
                "statisticsStreamCompleteDispatchCounter",
                statisticsStreamCompleteDispatchCounter!!)
        }

        @Synchronized
        fun loadStatisticsStreamCompleteDispatchCounter(context: Context): Int {
            if (statisticsStreamCompleteDispatchCounter.isNullOrEmpty()) {
                statisticsStreamCompleteDispatchCounter = readValue(context,
                    "statisticsStreamCompleteDispatchCounter")
            }
            // Nothing stored gives 0.
            return if (statisticsStreamCompleteDispatchCounter.isNullOrEmpty()) 0 else statisticsStreamCompleteDispatchCounter!!.toInt()
        }

        @Synchronized
        fun storeStatisticsMelidataCompleteDispatchCounter(
            context: Context, setSendCounter: Int,
        ) {
            // This works like the stream dispatch counter, under its own key.
            statisticsMelidataCompleteDispatchCounter = setSendCounter.toString()
            writeValue(context,
                "statisticsMelidataCompleteDispatchCounter",
                statisticsMelidataCompleteDispatchCounter!!)
        }

        @Synchronized
        fun loadStatisticsMelidataCompleteDispatchCounter(context: Context): Int {
            if (statisticsMelidataCompleteDispatchCounter.isNullOrEmpty()) {
                statisticsMelidataCompleteDispatchCounter = readValue(context,
                    "statisticsMelidataCompleteDispatchCounter")
            }
            // Nothing stored gives 0.
            return if (statisticsMelidataCompleteDispatchCounter.isNullOrEmpty()) 0 else statisticsMelidataCompleteDispatchCounter!!.toInt()
        }

        // --- Core I/O Helpers ---

        fun writeValue(context: Context, fileName: String, value: String) {
            // The storage is created on first use, so any method may be called first.
            try {
                initStorage(context)
                // Empty values are never written. Clearing a key needs deleteValue.
                if (value.isNotEmpty()) {
                    writeToStorage(fileName, value)
                }
            } catch (exception: Exception) {
                // Errors are only logged. Because store methods set their cache first, after a
                // failure the cache can hold a value that storage lacks.
                MelidataLogger.error(
                    "Error generating deviceId: @SiteSec urgente", exception)
            }
        }

        @Synchronized
        fun readValue(context: Context, fileName: String): String? {
            // Any read error is logged together with the key and turned into null, which every
            // loader treats as "not stored".
            return try {
                initStorage(context)
                readFromStorage(fileName)
            } catch (exception: Exception) {
                MelidataLogger.errorWithData(
                    "Cannot get Melidata data from storage", exception,
                    mapOf("KeyFromShared" to fileName)
                )
                null
            }
        }

        @Synchronized
        fun deleteValue(context: Context, fileName: String) {
            try {
                initStorage(context)
                // Errors are logged with the key and are not rethrown to the caller.
                removeFromStorage(fileName)
            } catch (exception: Exception) {
                MelidataLogger.errorWithData(
                    "Cannot delete Melidata data from storage", exception,
                    mapOf("KeyFromShared" to fileName)
                )
            }
        }

        /**
         * Only the first Context creates the store; every Context passed after that is ignored.
         */
        fun initStorage(context: Context) {
            if (storage == null) {
                storage = KeyValueStore(context)
            }
        }

        @Synchronized
        fun writeToStorage(key: String, value: String) {
            // If the store was never created, the write does nothing.
            storage?.write(key, value)
        }

        @Synchronized
        fun readFromStorage(key: String): String? {
            // Every value read has its newlines removed; for example, "abc\n" comes back as "abc".
            return stripNewlines(storage?.read(key))
        }

        @Synchronized
        fun removeFromStorage(key: String) {
            storage?.remove(key)
        }

        fun stripNewlines(value: String?): String? {
            return if (value != null) {
                // Only "\n" characters are removed; any "\r" is kept.
                value.replace("\n".toRegex(), "")
            } else value
        }
    }
}
