/*
 * Holds process-wide offline state (the offline config and the download service class) and builds
 * the object graph behind each OfflineContentManager. Each call to createOfflineContentManager
 * makes a new event bus on the main looper, registers the error mapper on it, and builds
 * OfflineContent, one connectivity checker, a DRM license manager and a download manager. Both
 * managers share the checker, the bus and the object's single scope provider. reloadConfiguration
 * stores a new config and then tells the download service to reload it.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import android.os.Handler
import com.bitmovin.player.api.offline.OfflineConfig
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.drm2.DownloadIntentFactory
import com.bitmovin.player.core.events.OfflineEventBus
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.OfflineDownloadManager

/**
 * Internal facade that creates offline content managers and holds the offline configuration.
 */
object OfflineContentFactory {
    /**
     * Created once and shared by every manager built here.
     */
    private val scopeProvider = ScopeProvider.create()

    private var offlineConfig: OfflineConfig = OfflineConfig()

    private var _downloadServiceClass: Class<*>? = null
    /**
     * Falls back to BitmovinDownloadService on first read; from then on the class is fixed, so a
     * later setDownloadServiceClass with another class throws.
     */
    fun getDownloadServiceClass(): Class<*> {
        if (_downloadServiceClass == null) {
            _downloadServiceClass = BitmovinDownloadService::class.java
        }
        return _downloadServiceClass!!
    }

    /**
     * The first call with any class fixes it; calling again with the same class is allowed, while
     * a different class throws IllegalArgumentException.
     */
    fun setDownloadServiceClass(downloadServiceClass: Class<*>) {
        // Only one download service class may be used.
        if (_downloadServiceClass != null && _downloadServiceClass != downloadServiceClass) {
            throw IllegalArgumentException("Using different download services is not allowed. Already set to ${_downloadServiceClass?.simpleName}")
        }
        _downloadServiceClass = downloadServiceClass
    }

    fun getOfflineConfig(): OfflineConfig {
        return offlineConfig
    }

    /**
     * Stores the new offline configuration and asks the download service to reload it.
     * @param context used to start the download service
     * @param offlineConfig the new configuration
     */
    fun reloadConfiguration(context: Context, offlineConfig: OfflineConfig) {
        // Stored before the intent goes out, so getOfflineConfig already returns the new value
        // when the reload is requested.
        this.offlineConfig = offlineConfig

        val intent = DownloadIntentFactory.get().createIntent(context, getDownloadServiceClass())
        intent.action = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION"
        context.startService(intent)
    }

    fun createOfflineContentManager(
        sourceConfig: SourceConfig,
        location: String,
        id: String,
        listener: OfflineContentManagerListener,
        context: Context,
        callback: ResourceIdentifierCallback?,
    ): OfflineContentManager {
        val eventEmitter = OfflineEventBus(
            Handler(context.mainLooper),
        )

        // Registered before any component that emits on this bus is built.
        OfflineErrorMapper.registerErrorListener(
            eventEmitter,
            sourceConfig,
            listener,
        )

        val offlineContent = OfflineContent(
            sourceConfig,
            location,
            id,
            callback,
        )

        // One checker instance is shared by the DRM license manager and the download manager.
        val networkChecker = NetworkConnectivityChecker(context)

        val drmLicenseManager = OfflineDrmLicenseManager(
            offlineContent,
            listener,
            eventEmitter,
            context,
            networkChecker,
            scopeProvider,
        )

        // The remaining license duration is passed as a function reference, so the download
        // manager queries the DRM manager each time it needs the value.
        val downloadManager = OfflineDownloadManager(
            offlineContent,
            listener,
            eventEmitter,
            context,
            getDownloadServiceClass(),
            networkChecker,
            drmLicenseManager::getRemainingOfflineLicenseDuration,
            scopeProvider,
        )

        return OfflineContentManagerImpl(
            drmLicenseManager,
            downloadManager,
            eventEmitter,
        )
    }
}
