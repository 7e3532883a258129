/*
 * Keeps one ContentDownloadManager per offline content directory in a process-wide map, and runs
 * queries, listener changes and bulk actions across all of them under that map's lock. Every
 * manager shares one segment download pool sized from the offline config, and gets its SimpleCache
 * from CacheRegistry, one per data file. The object also serves as the download job condition and
 * requirements provider: buildJob and scheduleJob create or replace a single RequirementsWatcher
 * under a separate lock. That watcher's state changes fan out to all registered watcher listeners
 * and then to requirementsListener.
 */
package com.bitmovin.player.core.offline2

import android.content.Context
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.core.storage.OfflineDataSourceFactory
import com.bitmovin.player.core.datasource.DataSourceFactories
import com.bitmovin.player.core.datasource.WarningHttpDataSourceFactory
import com.bitmovin.player.core.diagnostics.WarningCallback2
import com.bitmovin.player.core.downloadstate.JobCondition
import com.bitmovin.player.core.downloadstate.JobSchedulerFactory
import com.bitmovin.player.core.offline.ContentDownloadManager
import com.bitmovin.player.core.offline.DownloadManagerFactory
import com.bitmovin.player.core.offline.OfflineDownloadManager
import com.bitmovin.player.core.offline.SqlEscapedDownloadIndex
import com.bitmovin.player.core.offline4.DownloadRequirementsListener
import com.bitmovin.player.core.offlinesupport.OfflinePaths
import com.bitmovin.player.core.scheduler.OfflineRequirementsWatcher
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.service.BitmovinDownloadService
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

object OfflineDownloadRegistry : JobCondition, JobSchedulerFactory, DownloadManager.Listener {

    /**
     * Keyed by the absolute content directory, so lookups and inserts made with different
     * spellings of the same path match.
     */
    private val downloadManagers: HashMap<File, ContentDownloadManager> = hashMapOf()
    /**
     * Listeners kept here are attached to every manager created later, in addition to the existing
     * ones.
     */
    private val listeners = hashSetOf<DownloadManager.Listener>()

    /**
     * Core and maximum size both start at maxSimultaneousSegmentDownloads; with an unbounded
     * queue, extra segment tasks wait rather than being rejected, and the pool does not grow past
     * its core size.
     */
    private val downloadExecutor: ThreadPoolExecutor =
        OfflineContentManager.getOfflineConfig().let { config ->
            ThreadPoolExecutor(
                config.maxSimultaneousSegmentDownloads,
                config.maxSimultaneousSegmentDownloads,
                5L, TimeUnit.SECONDS,
                LinkedBlockingDeque()
            )
        }

    /**
     * JobCondition fields
     */
    private var downloadsPaused = false

    /**
     * JobScheduler fields
     */
    private val requirementsWatcherListeners = hashSetOf<RequirementsWatcher.Listener>()
    /**
     * Guards creating or replacing requirementsWatcher and resizing the download pool.
     */
    private val lock = ReentrantLock()
    private var requirementsWatcher: RequirementsWatcher? = null
    /**
     * The one listener given to every watcher this object creates, so a replaced watcher still
     * reports through the same fan-out.
     */
    private val requirementsStateListener: RequirementsWatcher.Listener =
        RequirementsWatcher.Listener { requirementsWatcher, notMetRequirements ->
            notifyRequirementsStateChanged(requirementsWatcher, notMetRequirements)
        }

    init {
        // Registering itself means every manager created here also reports its events to this
        // object.
        listeners.add(this)
        ContentDownloadManager.setJobCondition(this)
        ContentDownloadManager.setRequirementsProvider(this)
    }

    var requirementsListener: DownloadRequirementsListener? = null

    fun getDownloadManager(
        offlineContent: OfflineContent,
        context: Context,
        userAgent: String,
        warningListener: WarningCallback2 = WarningCallback2 { _, _ -> },
    ): ContentDownloadManager {
        val dataFile: File = getContentFile(offlineContent)

        synchronized(downloadManagers) {
            // Checking and creating under the same lock gives concurrent callers for one content
            // directory a single manager.
            if (!downloadManagers.containsKey(dataFile)) {
                createDownloadManager(
                    offlineContent,
                    context.applicationContext,
                    userAgent,
                    warningListener
                )
            }

            // createDownloadManager stores the manager under the same absolute directory key, so
            // this lookup finds it.
            return downloadManagers[dataFile]!!
        }
    }

    fun getCurrentDownloads2(): List<Download> {
        val list = mutableListOf<Download>()

        synchronized(downloadManagers) {
            downloadManagers.iterator().forEach {
                val currentDownloads = it.value.getCurrentDownloads()
                list.addAll(currentDownloads)
            }
        }

        return list
    }

    fun addListener2(downloadManagerListener: DownloadManager.Listener) {
        synchronized(downloadManagers) {
            listeners.add(downloadManagerListener)

            downloadManagers.iterator().forEach {
                it.value.addListener(downloadManagerListener)
            }
        }
    }

    fun removeListener2(downloadManagerListener: DownloadManager.Listener) {
        synchronized(downloadManagers) {
            listeners.remove(downloadManagerListener)

            downloadManagers.forEach {
                it.value.removeListener(downloadManagerListener)
            }
        }
    }

    fun getActiveDownloadCount(): Int {
        synchronized(downloadManagers) {
            // Sums each manager's completed task count; the result is 0 with no managers.
            return downloadManagers.map { it.value.getCompletedTaskCount() }.sum()
        }
    }

    fun getNotMetRequirements(): Int {
        synchronized(downloadManagers) {
            // Requirement flags are bit masks, so OR-ing them yields every requirement not met by
            // at least one manager; with no managers the result is 0.
            return downloadManagers.map { it.value.getNotMetRequirements() }.fold(0) { acc, value ->
                acc or value
            }
        }
    }

    fun hasCurrentDownloads(): Boolean {
        synchronized(downloadManagers) {
            if (downloadManagers.isEmpty()) {
                return false
            }

            return downloadManagers.any { it.value.getCurrentDownloads().isNotEmpty() }
        }
    }

    fun allIdle(): Boolean {
        return synchronized(downloadManagers) {
            // Returns true when no manager is registered.
            downloadManagers.all {
                it.value.isIdle()
            }
        }
    }

    fun hasWaitingForRequirements(): Boolean {
        return synchronized(downloadManagers) {
            downloadManagers.any {
                it.value.isWaitingForRequirements()
            }
        }
    }

    fun setDownloadsPaused(downloadsPaused: Boolean) {
        this.downloadsPaused = downloadsPaused
    }

    fun pauseAll() {
        synchronized(downloadManagers) {
            downloadManagers.forEach {
                it.value.requestSync()
            }
        }
    }

    fun releaseAll() {
        synchronized(downloadManagers) {
            downloadManagers.forEach {
                // Asks every manager to persist its state; the managers stay in the map.
                it.value.persistState()
            }
        }
    }

    private fun getContentFile(offlineContent: OfflineContent) =
        File(OfflinePaths.getContentDirectory(offlineContent)).absoluteFile

    /**
     * Called only with the downloadManagers lock held; the cache comes from CacheRegistry, so
     * managers pointing at the same data file share one SimpleCache.
     */
    private fun createDownloadManager(
        offlineContent: OfflineContent,
        context: Context,
        userAgent: String,
        warningListener: WarningCallback2,
    ) {
        val offlineDataSourceFactory = OfflineDataSourceFactory(context)
        val cacheFile = OfflinePaths.getDataFile(offlineContent)
        val simpleCache = CacheRegistry.getCache(cacheFile, context)
        val warningHttpDataSourceFactory = WarningHttpDataSourceFactory(
            null,
            warningListener,
            DataSourceFactories.createUserAgentFactory(userAgent)
        )
        val manager = DownloadManagerFactory.createDownloadManager(
            context,
            SqlEscapedDownloadIndex(
                escapedDownloadFactory = offlineDataSourceFactory,
                directory = OfflinePaths.getContentDirectory(offlineContent)
            ),
            OfflineDownloadManager(
                offlineContent,
                simpleCache,
                warningHttpDataSourceFactory,
                downloadExecutor
            ),
            OfflinePaths.getStateFile(offlineContent),
            OfflinePaths.getCtnFile(offlineContent),
            OfflinePaths.getWctnFile(offlineContent)
        )
        val contentFile = getContentFile(offlineContent)
        downloadManagers[contentFile] = manager

        synchronized(listeners) {
            // New managers receive every listener added so far, including this object.
            listeners.forEach { manager.addListener(it) }
        }
    }

    /**
     * Reports the paused flag set by setDownloadsPaused.
     */
    override fun isMet(): Boolean = downloadsPaused

    override fun buildJob(
        context: Context,
        requirementsWatcherListener: RequirementsWatcher.Listener,
    ): RequirementsWatcher {
        // The listener is recorded even when an existing watcher is returned, so it receives later
        // state changes.
        requirementsWatcherListeners.add(requirementsWatcherListener)
        lock.lock()
        try {
            if (requirementsWatcher == null) {
                // getScheduler still returns the default requirements here, since no watcher
                // exists yet.
                requirementsWatcher = OfflineRequirementsWatcher(
                    context.applicationContext,
                    requirementsStateListener,
                    getScheduler()
                )
            }

            return requirementsWatcher!!
        } finally {
            lock.unlock()
        }
    }

    override fun getScheduler(): Requirements {
        // Returns the current watcher's requirements, or the service defaults before any watcher
        // exists.
        return requirementsWatcher?.requirements ?: BitmovinDownloadService.DEFAULT_REQUIREMENTS
    }

    override fun scheduleJob(requirements: Requirements, context: Context) {
        var requirementsChanged = false
        lock.lock()
        try {
            // A watcher is replaced only when the requested requirements differ, and the old one
            // is stopped before the new one is built.
            if (requirements != requirementsWatcher?.requirements) {
                requirementsWatcher?.stop()
                requirementsWatcher = OfflineRequirementsWatcher(
                    context.applicationContext,
                    requirementsStateListener,
                    requirements
                )

                requirementsChanged = true
            }

            // The pool is resized from the current config on every call, even when the
            // requirements are unchanged.
            OfflineContentManager.getOfflineConfig().let { config ->
                val poolSize = config.maxSimultaneousSegmentDownloads
                // The core size may never exceed the maximum size, so the order depends on the direction
                if (poolSize > downloadExecutor.maximumPoolSize) {
                    // Example: growing from 2 to 4 sets the maximum to 4 first, while shrinking
                    // from 4 to 2 lowers the core first; ThreadPoolExecutor throws
                    // IllegalArgumentException when the maximum would drop below the core.
                    downloadExecutor.maximumPoolSize = poolSize
                    downloadExecutor.corePoolSize = poolSize
                } else {
                    downloadExecutor.corePoolSize = poolSize
                    downloadExecutor.maximumPoolSize = poolSize
                }
            }
        } finally {
            lock.unlock()
        }

        if (requirementsChanged) {
            // Managers are copied under the map lock and restarted after both locks are released,
            // so restarting does not run while either lock is held.
            val managers = synchronized(downloadManagers) { downloadManagers.values.toList() }
            for (manager in managers) {
                manager.restartRequirementsWatcher()
            }
        }
    }

    private fun notifyRequirementsStateChanged(
        requirementsWatcher: RequirementsWatcher,
        notMetRequirements: Int,
    ) {
        // Watcher listeners are called first, then the single requirementsListener, if one is set.
        for (listener in requirementsWatcherListeners) {
            listener.onRequirementsStateChanged(requirementsWatcher, notMetRequirements)
        }

        requirementsListener?.onRequirementsStateChanged(requirementsWatcher, notMetRequirements)
    }
}
