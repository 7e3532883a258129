/*
 * Keeps a local cache of experiment assignments in step with the assignments endpoint. Reads go
 * through synchronizedStorage, which submits a background fetch whenever the cache is stale or the
 * saved tracking key no longer matches the current site, user, business, device id and version.
 * Fetches run as AssignmentFetchTask on a single-thread executor, and each task pages through the
 * results into the cache before rebuilding and saving the key. When a request fails, the task
 * restores the earlier key and last-updated date, then sleeps for a delay that grows with the
 * shared retryCount.
 */
package app.experiments

import android.content.Context
import android.util.Log
import retrofit2.converter.gson.GsonConverterFactory
import app.network3.RetrofitBuilder as ApiServiceBuilder
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.MelidataConfig as MelidataDefaults
import com.quanerex.android.melidata.experiments.Experiment
import com.quanerex.android.melidata.storage.ExperimentStorage as ExperimentPreferences
import com.quanerex.android.melidata.utils.MelidataLogger
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

open class ExperimentsManager(context: Context) {
    companion object {
        /**
         * Shared by every manager instance, so fetches from all instances run one at a time in
         * submission order.
         */
        var executor: ExecutorService = Executors.newSingleThreadExecutor()
        /**
         * Fields in order: site, user id, business, device id, version; a null value formats as
         * the text "null" on both the build and compare sides.
         */
        const val key_format = "%s-%s-%s-%s-%s"
        /**
         * Shared across instances; it drives the quadratic backoff and is reset to 0 after a fetch
         * that completes.
         */
        var retryCount = 0
    }

    private val anonymousId: Long?

    private val api: ExperimentsApi
    private val experimentsStorage: ExperimentCache
    private val fetchTasks: MutableList<AssignmentFetchTask>
    private val storage: ExperimentPreferences
    /**
     * Used both as the request limit and as the offset step between pages.
     */
    private var pageSize: Int
    /**
     * The last submitted fetch; a new one replaces it only once it is done, so calls made while it
     * runs reuse it.
     */
    private var pendingTask: Future<ExperimentCache>? = null
    private var platform: String
    /**
     * The identity key of the last completed fetch; a mismatch with the current identity makes the
     * cache count as outdated.
     */
    private var trackingKey: String? = null
    private var version: String

    init {
        this.api = ApiServiceBuilder.newBuilder("https://api.marketplace.example/").addConverterFactory(GsonConverterFactory.create()).create(ExperimentsApi::class.java) as ExperimentsApi
        this.anonymousId = MelidataDefaults.anonymousId
        this.version = ""
        this.pageSize = 250
        this.platform = ""
        val arrayList = ArrayList<AssignmentFetchTask>()
        this.fetchTasks = arrayList
        arrayList.add(AssignmentFetchTask())
        this.storage = ExperimentPreferences(context)
        this.experimentsStorage = ExperimentCache(emptyList<Any>(), this.storage)
        this.version = "24.7.0"
        // Loads the persisted key, so a cache filled in an earlier run counts as current if the
        // identity is unchanged.
        refreshKey()
    }

    /**
     * A null pageSize or platform keeps the current value; the other settings are passed straight
     * to the stores.
     */
    open fun configure(cacheFlag: Boolean?, storageConfig: Int?, cacheConfig: Int?, pageSize: Int?, platform: String?) {
        this.storage.setPreservedExperimentMaxAge(storageConfig)
        this.experimentsStorage.configure(cacheFlag, cacheConfig)
        if (pageSize != null) {
            this.pageSize = pageSize.toInt()
        }
        if (platform != null) {
            this.platform = platform
        }
    }

    fun shouldRefetch(): Boolean {
        // For example, a change of logged-in user alters the user id field, so the key check fails
        // and a refetch starts even if the cache is fresh.
        return this.experimentsStorage.isStale || !isKeyCurrent()
    }

    open fun getExperiment(name: String): Experiment {
        // The getter may submit a fetch, but it does not wait for it, so the result comes from
        // whatever the cache holds right now.
        val synchronizedStorage = synchronizedStorage
        val experiment: Experiment = synchronizedStorage.getExperiment(name)
        return experiment
    }

    val synchronizedStorage: ExperimentCache
        get() {
            // Runs on every access, so each read checks staleness and the key.
            refreshIfNeeded()
            return this.experimentsStorage
        }

    /**
     * Yields the cache's saved key only while the tracking key matches the current identity;
     * otherwise null.
     */
    open val storedKey: String?
        get() {
            if (isKeyCurrent()) {
                return this.experimentsStorage.storedKey
            }
            return null
        }

    fun getStorage(): ExperimentCache {
        return this.experimentsStorage
    }

    fun getLastUpdated(): Date? {
        return this.experimentsStorage.lastUpdated
    }

    fun getApi(): ExperimentsApi {
        return this.api
    }

    fun orEmpty(string: String?): String {
        return string ?: ""
    }

    fun refreshKey() {
        this.trackingKey = this.storage.getExperimentParams()
    }

    fun buildTrackingKey(site: String, userId: String?, business: String, uid: String?, version: String) {
        // The argument order matches isKeyCurrent, so a key built here compares equal there for
        // the same identity.
        val format = String.format(key_format, site, userId, business, uid, version)
        this.trackingKey = format
        // Persisted so that refreshKey can restore it after a restart.
        this.storage.setExperimentParams(format)
    }

    fun refresh() {
        fetchAssignments(false)
    }

    fun refreshIfNeeded() {
        if (shouldRefetch()) {
            refresh()
        }
    }

    /**
     * When blocking is true, the caller waits for the in-flight or new task; exceptions are logged
     * and reported, not rethrown.
     */
    fun fetchAssignments(blocking: Boolean) {
        try {
            if (this.pendingTask == null || this.pendingTask!!.isDone) {
                this.pendingTask = executor.submit(AssignmentFetchTask())
            }
            if (this.pendingTask != null && blocking) {
                this.pendingTask!!.get()
            }
        } catch (e: InterruptedException) {
            MelidataLogger.logError(ExperimentsManager::class.java.simpleName, "Error executing task on thread, interrupted", e)
            MelidataLogger.reportError("Melidata's experiments API call interrupted", e)
        } catch (e: ExecutionException) {
            MelidataLogger.logError(ExperimentsManager::class.java.simpleName, "Error executing task on thread null was retrieved", e)
            MelidataLogger.reportError("Melidata's experiments API call execution failed", e)
        } catch (e: Throwable) {
            MelidataLogger.reportError(ExperimentsManager::class.java.simpleName + " Melidata's experiments API call failed", e)
        }
    }

    fun isKeyCurrent(): Boolean {
        val trackable = Melidata.getInstance().trackable
        val deviceId = Melidata.getInstance().deviceId
        val site = orEmpty(trackable.site)
        val business = orEmpty(trackable.business)
        val version = orEmpty(trackable.version)
        val userId = trackable.userId
        // Rebuilt on each call from the live trackable and device id, then compared as a string
        // with the saved key.
        val format = String.format(key_format, site, userId, business, deviceId, version)
        if (this.trackingKey == null || this.trackingKey != format) {
            return false
        }
        return true
    }

    /**
     * Inner class, so it reads the outer manager's api, storage and pageSize.
     */
    inner class AssignmentFetchTask internal constructor() : Callable<ExperimentCache> {
        /**
         * The fields below are snapshots taken before fetching, used to roll the cache back when a
         * request fails.
         */
        private var lastFetchDate: Date? = null
        private var lastUserId: String? = null

        override fun call(): ExperimentCache {
            return try {
                val trackable = Melidata.getInstance().trackable
                val deviceId = Melidata.getInstance().deviceId
                val site = orEmpty(trackable.site)
                val business = orEmpty(trackable.business)
                val version = orEmpty(trackable.version)
                val platform = Melidata.getInstance().trackEnricher.platformName
                val userId = trackable.userId
                // Null when the key is not current; it is also sent as the last_updated query
                // value.
                this.lastUserId = storedKey
                this.lastFetchDate = getStorage().lastUpdated
                // A null platform name throws here and falls to the generic catch, which returns
                // the cache unchanged.
                fetchPages(deviceId, site, business, version, "false", userId, platform!!)
                ExperimentsManager.retryCount = 0
                // The key is built only after every page has been stored, so isKeyCurrent turns
                // true only after a complete fetch.
                buildTrackingKey(site, userId, business, deviceId, version)
                if (getStorage().isExpired) {
                    getStorage().refresh()
                }
                getStorage()
            } catch (e: RequestException) {
                try {
                    getStorage().saveKey(this.lastUserId)
                    getStorage().lastUpdated = this.lastFetchDate
                    // The first failure sleeps 1 second, the next 4, then 9, and so on. The sleep
                    // holds the single executor thread, and pendingTask stays not done during it.
                    TimeUnit.SECONDS.sleep(nextRetryDelay().toLong())
                    getStorage()
                } catch (interruption: InterruptedException) {
                    MelidataLogger.logError(ExperimentsManager::class.java.simpleName, "Error sleeping thread", interruption)
                    getStorage()
                }
            } catch (e: Exception) {
                Log.e(ExperimentsManager::class.java.simpleName, "Unknown error on task execution")
                getStorage()
            }
        }

        @Throws(InterruptedException::class)
        fun fetchPages(uid: String?, site: String, business: String, version: String, extended: String, userId: String?, platform: String) {
            var channel = ""
            var total = 1
            var offset = 0
            while (offset < total) {
                val assignments = requestPage(uid, site, business, version, extended, userId, platform, offset)
                // An empty channel means this is the first page, which is always accepted; later
                // pages must carry the same cache version as the page before them.
                if (channel.length == 0 || assignments.matchesCacheVersion(channel)) {
                    storeAssignments(assignments.experiments)
                    total = assignments.paging.total
                    offset += pageSize
                } else {
                    // The assignments changed between pages: back off and start over from the first page.
                    ExperimentsManager.retryCount++
                    TimeUnit.SECONDS.sleep(nextRetryDelay().toLong())
                    // From retryCount 0, the increment above and the one in nextRetryDelay reach
                    // 2, so this waits 4 seconds before paging restarts at offset 0.
                    total = 1
                    offset = 0
                }
                // Set after every page, including a rejected one, so the restarted pass is
                // compared against the newer version.
                channel = assignments.cacheVersion
            }
        }

        fun requestPage(uid: String?, site: String?, business: String?, version: String?, extended: String?, userId: String?, platform: String?, offset: Int): com.quanerex.android.melidata.experiments.Assignments {
            // limit is always pageSize and the header is always "true"; lastUserId fills the
            // last_updated parameter.
            return getApi().fetchAssignments(uid, platform, site, business, version, extended, lastUserId, userId, offset, pageSize, "true")
        }

        fun storeAssignments(assignmentsList: List<Experiment>?) {
            getStorage().load(assignmentsList)
        }

        fun nextRetryDelay(): Int {
            // The count stops rising at 100, so the delay caps at 10000 seconds; it returns the
            // square, giving 1, 4, 9 and so on.
            if (ExperimentsManager.retryCount < 100) {
                ExperimentsManager.retryCount++
            }
            return ExperimentsManager.retryCount * ExperimentsManager.retryCount
        }
    }
}
