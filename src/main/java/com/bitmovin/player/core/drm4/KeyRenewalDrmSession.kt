package com.bitmovin.player.core.drm4

import android.os.Looper
import androidx.media3.common.DrmInitData
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DefaultDrmSession
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.bitmovin.player.core.exoplayer.DrmUuids
import java.util.UUID

/**
 * A [DefaultDrmSession] that can allow retrying key renewal requests and that treats ClearKey key requests
 * which need no license exchange as already having keys (see [bitmovinHasKeysWithoutKeyRequest]).
 *
 * @param uuid The UUID of the drm scheme.
 * @param mediaDrm The [ExoMediaDrm] instance.
 * @param provisioningManager The manager for provisioning requests.
 * @param referenceCountListener The listener for reference count changes.
 * @param schemeDatas Optional list of scheme-specific data.
 * @param mode The session mode.
 * @param playClearSamplesWithoutKeys Whether clear samples may be played without keys.
 * @param isPlaceholderSession Whether this is a placeholder session.
 * @param offlineLicenseKeySetId The key set ID for offline licenses.
 * @param keyRequestParameters Parameters for key requests.
 * @param callback The callback for handling key requests.
 * @param playbackLooper The looper of the playback thread.
 * @param loadErrorHandlingPolicy The policy for handling load errors.
 * @param playerId The player ID.
 * @param allowKeyRenewalRequestRetry Whether to allow retrying key renewal requests.
 */
class KeyRenewalDrmSession(
    uuid: UUID,
    mediaDrm: ExoMediaDrm,
    provisioningManager: DefaultDrmSession.ProvisioningManager,
    referenceCountListener: DefaultDrmSession.ReferenceCountListener,
    schemeDatas: List<DrmInitData.SchemeData>?,
    mode: Int,
    playClearSamplesWithoutKeys: Boolean,
    isPlaceholderSession: Boolean,
    offlineLicenseKeySetId: ByteArray?,
    keyRequestParameters: HashMap<String, String>,
    callback: MediaDrmCallback,
    playbackLooper: Looper,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    playerId: PlayerId,
    private val allowKeyRenewalRequestRetry: Boolean
) : DefaultDrmSession(
    uuid, mediaDrm, provisioningManager, referenceCountListener, schemeDatas, mode, playClearSamplesWithoutKeys,
    isPlaceholderSession, offlineLicenseKeySetId, keyRequestParameters, callback, playbackLooper,
    loadErrorHandlingPolicy, playerId,
) {
    /**
     * Called by the base session before it issues a key request; returning true makes it act as if
     * keys are already present, so no license request goes out.
     */
    override fun bitmovinHasKeysWithoutKeyRequest(
        state: Int,
        uuid: UUID,
        keyRequest: ExoMediaDrm.KeyRequest?
    ): Boolean {
        return matchesKeyRequest(state, uuid, keyRequest)
    }

    /**
     * True only when all hold: state is 1, the scheme is ClearKey, the request is non-null, and
     * the request either has type NONE or its data equals the marker payload. A null request
     * always yields false.
     */
    private fun matchesKeyRequest(
        state: Int,
        uuid: UUID,
        keyRequest: ExoMediaDrm.KeyRequest?
    ) = keyRequest?.takeIf {
        // ByteArray == is reference equality in Kotlin, so this matches only when the data is the
        // very ChallengeBytes.challenge instance, not an equal copy.
        state == 1 && DrmUuids.getClearKeyUuid() == uuid &&
            (it.requestType == ExoMediaDrm.KeyRequest.REQUEST_TYPE_NONE ||
                ChallengeBytes.challenge == it.data)
    } != null

    /**
     * Read by the base session to decide whether a failed key renewal request may be retried;
     * fixed for the session's lifetime.
     */
    override fun bitmovinAllowKeyRenewalRequestRetry(): Boolean = allowKeyRenewalRequestRetry
}
