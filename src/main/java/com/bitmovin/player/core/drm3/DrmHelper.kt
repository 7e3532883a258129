/*
 * Builds DRM license plumbing for offline license handling and for playback requests. Fetch,
 * remove and restore each build a fresh OfflineLicenseHelper through createDrmSession and run a
 * single call on it inside use. Their license requests go through createDrmRequest. That method
 * maps the config type to an HTTP request type, builds a preprocessing data-source chain, applies
 * the config's headers and installs prepare callbacks when any are set. getKeyRequestResult takes
 * a separate route: a key renewal session manager with a plain HttpMediaDrmCallback.
 */
package com.bitmovin.player.core.drm3

import media.DrmInitData
import media.DrmSystemIds
import media.MediaFormat2
import android.util.Pair
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import com.bitmovin.player.api.DEFAULT_PLAYER_CONFIG
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.NagraConnectConfig
import com.bitmovin.player.api.drm.PlayReadyConfig
import com.bitmovin.player.api.drm.PrepareLicenseCallback
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.datasource.DataSourceFactories
import com.bitmovin.player.core.datasource.PreprocessingDataSourceFactory
import com.bitmovin.player.core.datasource.PreprocessingHttpDataSourceFactory
import com.bitmovin.player.core.datasource.RequestTrackingDataSource
import com.bitmovin.player.core.diagnostics.InternalWarningCode
import com.bitmovin.player.core.diagnostics.WarningCallback
import com.bitmovin.player.core.diagnostics.WarningCallback2
import com.bitmovin.player.core.diagnostics.toInternalWarningCallback
import com.bitmovin.player.core.drm2.use
import com.bitmovin.player.core.drm4.KeyRenewalDrmSessionManager
import com.bitmovin.player.core.drm4.PreprocessingHttpMediaDrmCallback

internal object DrmHelper {
    fun fetchLicense(
        mediaItem: MediaFormat2?,
        drmConfig: DrmConfig,
        userAgent: String,
        warningCallback: WarningCallback2,
    ): ByteArray? {
        // A session is opened only when the format has init data with a scheme entry matching
        // DrmSystemIds.DRM_SCHEME_UUID. A null format, missing init data or no matching entry all
        // return null without building a helper.
        mediaItem?.drmInitData?.let { drmInitData ->
            if (findDrmSchemeData(drmInitData) != null) {
                return use(
                    createDrmSession(drmConfig, userAgent, warningCallback),
                ) { it.i(mediaItem) }
            }
        }
        return null
    }

    fun removeLicense(
        drmId: ByteArray,
        drmConfig: DrmConfig,
        userAgent: String,
        warningCallback: WarningCallback2,
    ) {
        use(
            createDrmSession(drmConfig, userAgent, warningCallback),
        ) { it.s(drmId) }
    }

    fun restoreLicense(
        drmId: ByteArray,
        drmConfig: DrmConfig,
        userAgent: String,
        warningCallback: WarningCallback2,
    ) {
        use(
            createDrmSession(drmConfig, userAgent, warningCallback),
        ) { it.q(drmId) }
    }

    /**
     * Linear scan that returns the first entry matching DrmSystemIds.DRM_SCHEME_UUID. Init data
     * with zero entries, or with no match, yields null.
     */
    private fun findDrmSchemeData(drmInitData: DrmInitData): DrmInitData.SchemeData? {
        for (i in 0 until drmInitData.schemeDataCount) {
            val schemeData = drmInitData.get(i)
            if (schemeData.matches(DrmSystemIds.DRM_SCHEME_UUID)) {
                return schemeData
            }
        }
        return null
    }

    private fun createDrmSession(
        drmConfig: DrmConfig,
        userAgent: String,
        warningCallback: WarningCallback2,
    ): OfflineLicenseHelper {
        // The manager pairs the config's uuid with the framework MediaDrm provider. Its request
        // gets no request-finished listener and uses DEFAULT_PLAYER_CONFIG, so settings such as
        // the cronet engine come from the defaults rather than from a caller's player config.
        val drmSessionManager = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(drmConfig.uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(
                DrmHelper.createDrmRequest(
                    drmConfig,
                    userAgent,
                    null,
                    DEFAULT_PLAYER_CONFIG,
                    warningCallback.toInternalWarningCallback(),
                ),
            )

        return OfflineLicenseHelper(drmSessionManager, DrmSessionEventListener.EventDispatcher())
    }

    fun createDrmRequest(
        drmConfig: DrmConfig,
        userAgent: String,
        requestFinishedListener: RequestTrackingDataSource.RequestFinishedListener?,
        playerConfig: PlayerConfig,
        warningCallback: WarningCallback,
    ): HttpMediaDrmCallback {
        // ClearKey is rejected with IllegalStateException because it is not served by this HTTP
        // license path. Any other unknown config type raises UnsupportedDrmException before a
        // loader is built.
        val requestType = when (drmConfig) {
            is WidevineConfig -> HttpRequestType.DrmLicenseWidevine
            is ClearKeyConfig -> throw IllegalStateException("Unexpected networking setup for ClearKey requested.")
            is NagraConnectConfig -> HttpRequestType.DrmLicenseNagraConnect
            is PlayReadyConfig -> HttpRequestType.DrmLicensePlayReady
            else -> throw UnsupportedDrmException("Unsupported DRM config: $drmConfig")
        }

        // Only a PlayReady config with a non-null licenseUrl sets this flag. Widevine and Nagra
        // configs pass false even when they carry a URL.
        val hasLicenseUrl = drmConfig is PlayReadyConfig && drmConfig.licenseUrl != null
        val licenseLoader = createLicenseLoader(requestType, drmConfig.licenseUrl, userAgent, requestFinishedListener, playerConfig, warningCallback, hasLicenseUrl)
        applyHttpHeaders(licenseLoader, drmConfig, warningCallback)

        // No else branch is needed here: ClearKey and unknown types have already thrown above, so
        // only these three types can reach this point.
        when (drmConfig) {
            is WidevineConfig -> setLicenseCallbacks(licenseLoader, drmConfig.prepareLicenseCallback, drmConfig.prepareMessageCallback)
            is NagraConnectConfig -> setLicenseCallbacks(licenseLoader, drmConfig.prepareLicenseCallback, drmConfig.prepareMessageCallback)
            is PlayReadyConfig -> setLicenseCallbacks(licenseLoader, drmConfig.prepareLicenseCallback, drmConfig.prepareMessageCallback)
        }

        return licenseLoader
    }

    private fun applyHttpHeaders(
        session: HttpMediaDrmCallback,
        config: DrmConfig,
        warningCallback: WarningCallback,
    ) {
        // A null header map is treated as empty, which produces no warning and sets no properties.
        val httpHeaders = config.httpHeaders.orEmpty()
        // Entries with a null key or value cannot be sent as request properties
        val headers = httpHeaders.filter { (key, value) -> key != null && value != null }

        // Example: with three headers of which one has a null value, headers holds two entries.
        // The warning then reports 1 header and lists the dropped key.
        if (headers.size != httpHeaders.size) {
            warningCallback.onWarning(InternalWarningCode.General, "There are ${httpHeaders.size - headers.size} DRM HTTP header with `null` key or value. Filtered header key values: ${httpHeaders.keys - headers.keys}")
        }

        applyKeyRequestProperties(session, headers)
    }

    private fun createLicenseLoader(
        requestType: HttpRequestType,
        licenseUrl: String?,
        userAgent: String,
        requestFinishedListener: RequestTrackingDataSource.RequestFinishedListener?,
        playerConfig: PlayerConfig,
        warningCallback: WarningCallback,
        hasLicenseUrl: Boolean
    ): PreprocessingHttpMediaDrmCallback {
        // Builds the chain in two steps. First, an HTTP data source factory created from the
        // configured cronet engine is wrapped with request-type preprocessing and the optional
        // request-finished listener. Second, that factory is wrapped again with the user agent,
        // player config and warning callback. The returned callback loads licenses through this
        // outer factory.
        val upstreamDataSourceFactory = PreprocessingDataSourceFactory(
            requestType,
            DataSourceFactories.createHttpDataSourceFactory(
                playerConfig.tweaksConfig.cronetEngine,
                false,
            ),
            requestFinishedListener,
        )

        val preprocessingHttpDataSourceFactory = PreprocessingHttpDataSourceFactory(
            userAgent,
            requestType,
            upstreamDataSourceFactory,
            playerConfig,
            warningCallback,
        )

        return PreprocessingHttpMediaDrmCallback(licenseUrl, hasLicenseUrl, preprocessingHttpDataSourceFactory)
    }

    /**
     * Callbacks are installed only if at least one of the two user callbacks is set; otherwise the
     * loader is left as built. In the installed object, a missing user callback passes its bytes
     * through unchanged.
     */
    private fun setLicenseCallbacks(
        loader: PreprocessingHttpMediaDrmCallback,
        prepareLicenseCallback: PrepareLicenseCallback?,
        prepareMessageCallback: PrepareMessageCallback?,
    ) {
        (if (prepareMessageCallback != null || prepareLicenseCallback != null) loader else null)?.setCallbacks(
            object : PreprocessingHttpMediaDrmCallback.Callbacks {
                override fun prepareMessage(data: ByteArray): ByteArray = prepareMessageCallback?.prepareMessage(data) ?: data

                override fun prepareLicense(response: ByteArray): ByteArray = prepareLicenseCallback?.prepareLicense(response) ?: response
            },
        )
    }

    /**
     * Unlike createDrmSession, this uses a key renewal session manager with no key request
     * parameters and a plain HttpMediaDrmCallback built from a user agent factory. No
     * preprocessing, headers or prepare callbacks are applied, and the Pair returned by j(drmId)
     * is handed back as is.
     */
    fun getKeyRequestResult(
        drmId: ByteArray,
        licenseUrl: String?,
        userAgent: String?,
    ): android.util.Pair<*, *> {
        return use(
            OfflineLicenseHelper(
                KeyRenewalDrmSessionManager.Builder()
                    .setKeyRequestParameters(null)
                    .build(
                        HttpMediaDrmCallback(
                            licenseUrl,
                            false,
                            DataSourceFactories.createUserAgentFactory(userAgent),
                        ),
                    ),
                DrmSessionEventListener.EventDispatcher(),
            ),
        ) { it.j(drmId) }
    }

    private fun applyKeyRequestProperties(
        boundSession: HttpMediaDrmCallback,
        keyRequestProperties: Map<*, *>,
    ) {
        for ((key, value) in keyRequestProperties) {
            // Each key and value is cast to String, so a non-String entry throws
            // ClassCastException. The only caller here passes the map after nulls have been
            // filtered out.
            boundSession.setKeyRequestProperty(key as String, value as String)
        }
    }
}
