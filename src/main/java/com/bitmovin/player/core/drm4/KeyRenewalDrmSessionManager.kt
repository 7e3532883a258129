package com.bitmovin.player.core.drm4

import android.os.Looper
import androidx.media3.common.DrmInitData
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DefaultDrmSession
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.util.UUID

/**
 * A [DefaultDrmSessionManager] that creates [KeyRenewalDrmSession]s.
 *
 * @param uuid The [UUID] of the drm scheme.
 * @param exoMediaDrmProvider The [ExoMediaDrm.Provider].
 * @param callback The media drm callback.
 * @param keyRequestParameters The key request parameters.
 * @param multiSession A boolean indicating if multi-session is enabled.
 * @param useDrmSessionsForClearContentTrackTypes The track types that should create intermediate placeholder sessions.
 * @param playClearSamplesWithoutKeys A boolean indicating if clear samples may be played without keys.
 * @param loadErrorHandlingPolicy The [LoadErrorHandlingPolicy].
 * @param sessionKeepaliveMs The session keepalive timeout.
 * @param allowKeyRenewalRequestRetry Whether to allow retrying key renewal requests.
 */
class KeyRenewalDrmSessionManager(
    uuid: UUID,
    exoMediaDrmProvider: ExoMediaDrm.Provider,
    callback: MediaDrmCallback,
    keyRequestParameters: HashMap<String, String?>,
    multiSession: Boolean,
    useDrmSessionsForClearContentTrackTypes: IntArray,
    playClearSamplesWithoutKeys: Boolean,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    sessionKeepaliveMs: Long,
    private val allowKeyRenewalRequestRetry: Boolean
) : DefaultDrmSessionManager(
    uuid, exoMediaDrmProvider, callback, keyRequestParameters, multiSession,
    useDrmSessionsForClearContentTrackTypes, playClearSamplesWithoutKeys, loadErrorHandlingPolicy, sessionKeepaliveMs
) {
    /**
     * Hook used by the base manager for every session it creates, so each session gets this
     * manager's retry setting.
     */
    override fun bitmovinCreateDrmSession(
        uuid: UUID,
        mediaDrm: ExoMediaDrm,
        provisioningManager: DefaultDrmSession.ProvisioningManager,
        referenceCountListener: DefaultDrmSession.ReferenceCountListener,
        schemeDatas: MutableList<DrmInitData.SchemeData>?,
        mode: Int,
        playClearSamplesWithoutKeys: Boolean,
        isPlaceholderSession: Boolean,
        offlineLicenseKeySetId: ByteArray?,
        keyRequestParameters: HashMap<String, String>,
        callback: MediaDrmCallback,
        playbackLooper: Looper,
        loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
        playerId: PlayerId
    ): KeyRenewalDrmSession {
        return KeyRenewalDrmSession(
            uuid, mediaDrm, provisioningManager, referenceCountListener, schemeDatas, mode,
            playClearSamplesWithoutKeys, isPlaceholderSession, offlineLicenseKeySetId, keyRequestParameters,
            callback, playbackLooper, loadErrorHandlingPolicy, playerId, allowKeyRenewalRequestRetry,
        )
    }

    /**
     * Builder that keeps all base builder settings and adds the retry flag, which defaults to
     * false when never set.
     */
    class KeyRenewalDrmSessionManagerBuilder : DefaultDrmSessionManager.Builder() {
        private var allowKeyRenewalRequestRetry: Boolean = false

        fun setAllowKeyRenewalRequestRetry(allowKeyRenewalRequestRetry: Boolean): KeyRenewalDrmSessionManagerBuilder {
            this.allowKeyRenewalRequestRetry = allowKeyRenewalRequestRetry
            return this
        }

        /**
         * Reads the fields the base builder has accumulated, so setters must be called before
         * build; the declared return type is the base manager, although the instance is always a
         * KeyRenewalDrmSessionManager.
         */
        override fun build(mediaDrmCallback: MediaDrmCallback): DefaultDrmSessionManager {
            return KeyRenewalDrmSessionManager(
                uuid, exoMediaDrmProvider, mediaDrmCallback, keyRequestParameters, multiSession,
                useDrmSessionsForClearContentTrackTypes, playClearSamplesWithoutKeys,
                loadErrorHandlingPolicy, sessionKeepaliveMs, allowKeyRenewalRequestRetry,
            )
        }
    }
}
