/*
 * Refreshes, fetches or removes the stored Widevine offline license for one piece of offline
 * content. It runs either directly through updateDrmLicense or as a Runnable that reports the
 * outcome to an optional listener. updateDrmLicense reads the track states and the saved license
 * bytes, then takes one path: skip, clear, fetch a first license, pass a renewable license to
 * DrmHelper.removeLicense, or release and refetch. Fetching goes through storeDrmLicense, which
 * resolves a DRM-carrying format for a DASH, HLS or Smooth source over a data source stack built
 * on the content's download cache. Manifest loads and HLS preparation are synchronous, so these
 * calls block the calling thread.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.dash.DashUtil
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifestParser
import androidx.media3.exoplayer.upstream.ParsingLoadable
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.cache.CacheConfigurator
import com.bitmovin.player.core.dash.CustomDashManifestParser
import com.bitmovin.player.core.datasource.DataSourceFactories
import com.bitmovin.player.core.datasource.WarningHttpDataSourceFactory
import com.bitmovin.player.core.diagnostics.OfflineWarningCallback
import com.bitmovin.player.core.diagnostics.SourceInfoCallback
import com.bitmovin.player.core.diagnostics.WarningCallback2
import com.bitmovin.player.core.drm2.DownloadHelperProvider
import com.bitmovin.player.core.drm2.SourceUtils
import com.bitmovin.player.core.drm3.DrmHelper
import com.bitmovin.player.core.drm5.DrmStorage
import com.bitmovin.player.core.drm5.DrmStorageFactory
import com.bitmovin.player.core.metadata.FileSourceFactory
import com.bitmovin.player.core.offlinesupport.DownloadHelperWrapper
import com.bitmovin.player.core.offlinesupport.OfflineContentSourceFactory
import com.bitmovin.player.core.offlinesupport.OfflinePaths
import com.bitmovin.player.core.offline2.CacheRegistry
import com.bitmovin.player.offline.OfflineContent
import media.MediaFormat
import media.OfflineOptionKey

/**
 * Takes [offlineContent] and updates the contained DRM license. [context] is used to obtain
 * the download cache from [CacheRegistry].
 */
internal class DrmLicenseUpdater2(
    private val offlineContent: OfflineContent,
    private val userAgent: String,
    private val removeWhenEmpty: Boolean = true,
    private val streamKeys: List<OfflineOptionKey>? = null,
    private val sourceWarningCallback: WarningCallback2,
    private val sourceInfoCallback: SourceInfoCallback,
    private val offlineWarningCallback: OfflineWarningCallback,
    private val context: Context,
) : Runnable {

    /**
     * Callbacks for the outcome of run: onLicenseUpdated gets whether the stored license changed,
     * and onLicenseError gets any exception that escaped updateDrmLicense.
     */
    internal interface LicenseUpdateListener {
        fun onLicenseUpdated(contentID: String, changed: Boolean)
        fun onLicenseError(contentID: String, exception: Exception)
    }
    /**
     * Optional; when it is null, run still performs the update but the outcome goes nowhere, so
     * set it before run starts.
     */
    private var listener: LicenseUpdateListener? = null

    /**
     * Catches every Exception from the update and passes it to the listener instead of rethrowing,
     * including manifest load failures and DRM errors other than a release failure.
     */
    override fun run() {
        try {
            val updated = updateDrmLicense()
            listener?.onLicenseUpdated(offlineContent.contentID, updated)
        } catch (exception: Exception) {
            exception.printStackTrace()
            listener?.onLicenseError(offlineContent.contentID, exception)
        }
    }

    fun setListener(listener: LicenseUpdateListener?) {
        this.listener = listener
    }

    /**
     * Returns true when a license was cleared while storage returned bytes, newly fetched, passed
     * to DrmHelper.removeLicense or refetched (even when no format resolved). Returns false when
     * nothing changed or a first fetch found no format.
     */
    fun updateDrmLicense(): Boolean {
        // Example: an HLS source whose keys have groupIndex 1 and 2 is skipped, while keys 0 and 1
        // continue. A null key list never skips, but an empty non-null list does, because all() is
        // true on an empty list.
        val isNonVariantHLSTrack =
            offlineContent.sourceConfig.type == SourceType.Hls &&
                streamKeys?.all { it.groupIndex != 0 } == true

        if (isNonVariantHLSTrack) {
            val message = "Skipping license update for non variant HLS track."
            sourceInfoCallback.onInfo(message)
            listener?.onLicenseUpdated(offlineContent.contentID, false)
            return false
        }

        val drmConfig = offlineContent.sourceConfig.drmConfig
        // Only Widevine configurations are handled; a missing DRM config or another scheme returns
        // false without touching storage.
        if (drmConfig == null || drmConfig.uuid != WidevineConfig.UUID) return false

        val metaDataFile = OfflinePaths.getContentDataFile(offlineContent)
        val metaDataSource = FileSourceFactory.create(metaDataFile)
        // Track states read from the content's metadata file decide below whether the license is
        // still needed.
        val trackStates = metaDataSource.getTrackStates(*OfflineContentSourceFactory.sourceLoaders)

        val drmStorage = DrmStorageFactory.create(OfflinePaths.getDrmFile(offlineContent))
        // A null or empty result both mean no license is stored yet, which leads to a first fetch
        // further down.
        val drmBytes = drmStorage.load()

        // Example: with removeWhenEmpty true, no tracks left and a saved license, storage is
        // cleared and true is returned; with nothing saved, false is returned.
        if (removeWhenEmpty && trackStates.isEmpty()) {
            sourceInfoCallback.onInfo("Removing offline license")
            drmStorage.clear()
            return drmBytes != null
        }

        // Lazy so the download cache is opened only on paths that fetch a license; the skip, clear
        // and renew paths never touch it.
        val cacheLazy = lazy { CacheRegistry.getCache(OfflinePaths.getDataFile(offlineContent), context) }
        val resourceIdCallback = offlineContent.resourceIdentifierCallback

        if (drmBytes == null || drmBytes.isEmpty()) {
            val dataSource = createDataSourceFactory(cacheLazy.value, resourceIdCallback)
            // The result here is whether a format resolved and a license was saved.
            return storeDrmLicense(drmConfig, drmStorage, streamKeys, dataSource)
        }

        // The first element of this result's pair is read as the offline expiry and the second as
        // the playback expiry.
        val keyRequestResult = DrmHelper.getKeyRequestResult(drmBytes, drmConfig.licenseUrl, userAgent)
        val offlineExpiryTimestamp = OfflineTrackUtils.getOfflineExpiry(keyRequestResult) as Long?
        val playbackExpiryTimestamp = OfflineTrackUtils.getPlaybackExpiry(keyRequestResult) as Long?

        val shouldSkipLicenseUpdate = offlineExpiryTimestamp == Long.MAX_VALUE && playbackExpiryTimestamp == Long.MAX_VALUE
        // Skipping needs both expiries to equal Long.MAX_VALUE; a null or any finite value on
        // either side falls through to renewal or refetch.
        if (shouldSkipLicenseUpdate) {
            sourceInfoCallback.onInfo("Skip license update because of enough remaining license duration")
            return false
        }

        // For renewable licenses only DrmHelper.removeLicense is called with the stored bytes and
        // true is returned; nothing is fetched or saved on this path.
        if (drmConfig.isLicenseRenewable) {
            sourceInfoCallback.onInfo("Renew existing DRM license")
            DrmHelper.removeLicense(drmBytes, drmConfig, userAgent, sourceWarningCallback)
            return true
        }

        // Only a DrmSessionException from restoreLicense becomes an offline warning so the refetch
        // still happens; any other exception leaves the method and reaches run's error path.
        try {
            sourceInfoCallback.onInfo("Release DRM license")
            DrmHelper.restoreLicense(drmBytes, drmConfig, userAgent, sourceWarningCallback)
        } catch (e: DrmSession.DrmSessionException) {
            offlineWarningCallback.onWarning(
                warningCode = OfflineWarningCode.DrmLicenseReleaseFailed,
                message = "Releasing the DRM license failed. Please check if the DRM server is properly configured to support releasing acquired licenses" +
                    " Reason: ${e.message}",
            )
            e.printStackTrace()
        }

        sourceInfoCallback.onInfo("Refetch DRM license")
        val dataSource = createDataSourceFactory(cacheLazy.value, resourceIdCallback)
        // Storage is replaced only when a format resolves; the result of storeDrmLicense is
        // ignored and true is returned either way.
        storeDrmLicense(drmConfig, drmStorage, streamKeys, dataSource)
        return true
    }

    /**
     * Resolves a DRM-carrying format using only the first stream key, asks DrmHelper for a license
     * for it and saves that license. When no format resolves, storage is left as is and false is
     * returned.
     */
    private fun storeDrmLicense(
        drmConfig: DrmConfig,
        drmStorage: DrmStorage,
        streamKeys: List<OfflineOptionKey>?,
        dataSourceFactory: DataSource.Factory,
    ): Boolean {
        val format = resolveFormat(offlineContent.sourceConfig, streamKeys?.firstOrNull(), dataSourceFactory)
        if (format != null) {
            val fetchedLicense = DrmHelper.fetchLicense(format, drmConfig, userAgent, sourceWarningCallback)
            drmStorage.save(fetchedLicense)
            return true
        }
        return false
    }

    /**
     * Builds a media item with a default PlayerConfig, prepares a download helper wrapper with an
     * HLS media source and runs block against it. use closes the wrapper after block returns or
     * throws, so block must finish all work with the helper.
     */
    private fun runWithDownloadHelper(
        sourceConfig: SourceConfig,
        streamKeys: List<OfflineOptionKey>?,
        dataSourceFactory: DataSource.Factory,
        block: DownloadHelperWrapper.() -> MediaFormat?,
    ): MediaFormat? {
        val playerConfig = PlayerConfig()
        val mediaItem = SourceUtils.toMediaItem(sourceConfig, streamKeys, playerConfig)
        val helperProvider = DownloadHelperProvider.getInstance()
        helperProvider.createWrapper().use {
            // Chunkless preparation is turned off so the helper's preparation loads media chunks
            // rather than building track formats from the playlist alone.
            val hlsFactory = HlsMediaSource.Factory(DefaultHlsDataSourceFactory(dataSourceFactory))
                .setAllowChunklessPreparation(false)
            val mediaSource = hlsFactory.createMediaSource(mediaItem)
            it.prepare(mediaItem, mediaSource)
            return it.block()
        }
    }

    /**
     * Picks the format that the license request is built from; source types other than DASH, HLS
     * and Smooth give null.
     */
    private fun resolveFormat(
        sourceConfig: SourceConfig,
        streamKey: OfflineOptionKey?,
        dataSourceFactory: DataSource.Factory,
    ): MediaFormat? {
        return when (sourceConfig.type) {
            SourceType.Dash -> {
                val manifest = loadDashManifest(sourceConfig, dataSourceFactory)
                selectDashFormat(manifest, streamKey, dataSourceFactory)
            }
            SourceType.Hls -> {
                // The helper is prepared with that single key, or with no key list when none was
                // given.
                val keys = if (streamKey != null) listOf(streamKey) else null
                runWithDownloadHelper(sourceConfig, keys, dataSourceFactory) {
                    // Waits up to five seconds for preparation. On timeout a general source
                    // warning is raised and null is returned, which makes storeDrmLicense return
                    // false.
                    if (waitForPreparation(timeoutSeconds = 5.0)) {
                        val downloadHelper = getDownloadHelper()
                        downloadHelper?.let { OfflineTrackUtils.getDownloadFormat(it) }
                    } else {
                        sourceWarningCallback.onWarning(
                            warningCode = SourceWarningCode.General,
                            message = "Failed to fetch asset data for DRM download",
                        )
                        null
                    }
                }
            }
            // Smooth ignores the stream key and takes the first DRM-carrying format from any
            // stream element.
            SourceType.Smooth -> {
                val manifest = loadSmoothManifest(sourceConfig, dataSourceFactory)
                OfflineTrackUtils.getSmoothFormat(manifest)
            }
            else -> null
        }
    }

    /**
     * Loads and parses the manifest synchronously on the calling thread; load failures propagate
     * as exceptions.
     */
    private fun loadSmoothManifest(sourceConfig: SourceConfig, dataSourceFactory: DataSource.Factory): SsManifest {
        return ParsingLoadable.load(
            dataSourceFactory.createDataSource(),
            SsManifestParser(),
            Uri.parse(sourceConfig.url),
            4,
        )
    }

    /**
     * Uses the same blocking load as loadSmoothManifest, but parses with the custom DASH parser,
     * which receives sourceWarningCallback.
     */
    private fun loadDashManifest(sourceConfig: SourceConfig, dataSourceFactory: DataSource.Factory): DashManifest {
        return ParsingLoadable.load(
            dataSourceFactory.createDataSource(),
            CustomDashManifestParser(sourceWarningCallback),
            Uri.parse(sourceConfig.url),
            4,
        )
    }

    private fun selectDashFormat(
        manifest: DashManifest,
        streamKey: OfflineOptionKey?,
        dataSourceFactory: DataSource.Factory,
    ): MediaFormat? {
        // With a stream key the matching representation is used; without one, DashUtil reads the
        // format with DRM init data from the manifest's first period. The run branch is reached
        // only when streamKey is null, because loadDashFormat never returns null.
        return streamKey?.let {
            loadDashFormat(manifest, it, dataSourceFactory)
        } ?: run {
            val period = manifest.getPeriod(0)
            DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), period)
        }
    }

    /**
     * Example: a key with periodIndex 0, groupIndex 2 and streamIndex 1 selects representation 1
     * of adaptation set 2 in period 0; indices outside the manifest throw.
     */
    private fun loadDashFormat(manifest: DashManifest, streamKey: OfflineOptionKey, dataSourceFactory: DataSource.Factory): MediaFormat {
        val srcRep = OfflineTrackUtils.getRepresentation(manifest, streamKey)
        // Holds the adaptation set's type value, which is passed as the track type to
        // DashUtil.loadSampleFormat.
        val adaptationSetId = OfflineTrackUtils.getAdaptationSetId(manifest, streamKey)
        val rep = DashUtil.loadSampleFormat(
            dataSourceFactory.createDataSource(),
            adaptationSetId,
            srcRep,
        )
        // Merges the loaded sample format with the manifest format; when no sample format was
        // loaded, the manifest format is used as is.
        return rep?.withManifestFormatInfo(srcRep.format) ?: srcRep.format
    }

    /**
     * Builds an HTTP factory that sends userAgent and is given sourceWarningCallback but no
     * offline warning callback. That factory is wrapped in a cache factory when a cache is given;
     * a null cache yields the plain HTTP factory.
     */
    private fun createDataSourceFactory(
        cache: Cache?,
        resourceIdentifierCallback: ResourceIdentifierCallback?,
    ): DataSource.Factory {
        val httpDataSourceFactory = WarningHttpDataSourceFactory(
            offlineWarningCallback = null,
            sourceWarningCallback = sourceWarningCallback,
            dataSourceFactory = DataSourceFactories.createUserAgentFactory(userAgent),
        )

        return cache?.let {
            CacheConfigurator.createCacheFactory(
                dataSourceFactory = httpDataSourceFactory,
                cache = it,
                resourceIdentifierCallback = resourceIdentifierCallback,
                isOffline = false,
            )
        } ?: httpDataSourceFactory
    }
}
