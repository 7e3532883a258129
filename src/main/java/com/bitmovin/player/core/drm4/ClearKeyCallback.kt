/*
 * Answers ClearKey key requests locally, with no network call: a license JSON is built once from
 * the config and returned with the request's key id filled in.
 */
package com.bitmovin.player.core.drm4

import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.MediaDrmCallback
import com.bitmovin.player.api.drm.ClearKeyConfig
import java.util.UUID

private const val KID_PLACEHOLDER = "{{BIT-PLACEHOLDER}}"

internal class ClearKeyCallback(clearKeyConfig: ClearKeyConfig) : MediaDrmCallback {
    // License JSON in which the requested key id is filled in per request
    private val licenseTemplate = ClearKeyJson.buildClearKeyLicense(clearKeyConfig, KID_PLACEHOLDER).toString()

    /**
     * Every occurrence of the placeholder is replaced by the first id in the request's kids array,
     * or by an empty string when the request carries none.
     */
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray = licenseTemplate
        .replace(KID_PLACEHOLDER, ClearKeyJson.extractKeyId(request)).toByteArray()

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        throw UnsupportedOperationException()
    }
}
