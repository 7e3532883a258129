/*
 * Helper functions that turn a SourceConfig and RemoteControlConfig into Cast metadata and a
 * serialisable custom-data payload carrying DRM, source metadata and credential flags.
 * createCustomData feeds createDrmConfig, and its result is later serialised by toJsonObject
 * through JsonConfigHolder.format.
 */
package com.bitmovin.player.core.cast

import android.net.Uri
import com.bitmovin.player.api.casting.GoogleCastMediaType
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.casting.data.caf.CafDrmConfig
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.casting.data.caf.MediaInfoCustomData
import com.bitmovin.player.core.drm.ContentProtectionSystem
import com.bitmovin.player.core.drm2.encodeBase64
import com.bitmovin.player.core.drm2.toJwk
import com.bitmovin.player.core.serialization.JsonConfigHolder
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import media.DrmSystemIds
import org.json.JSONObject

internal object CastMediaUtils {
    /**
     * The URL serves both as the MediaInfo content ID and as the value that matchesUrl compares
     * against.
     */
    fun getSourceUrl(sourceConfig: SourceConfig): String {
        return sourceConfig.url
    }

    fun createCustomData(sourceConfig: SourceConfig, remoteControlConfig: RemoteControlConfig): MediaInfoCustomData {
        return MediaInfoCustomData(
            drmConfig = sourceConfig.drmConfig?.let {
                // Only present when the source has a DRM config. An unknown DRM system makes
                // createDrmConfig throw, which aborts the whole custom-data build.
                createDrmConfig(it, remoteControlConfig.sendDrmLicenseRequestsWithCredentials)
            },
            metadata = sourceConfig.metadata,
            sourceOptions = CafSourceOptions(
                sendSegmentRequestsWithCredentials = remoteControlConfig.sendSegmentRequestsWithCredentials,
                sendManifestRequestsWithCredentials = remoteControlConfig.sendManifestRequestsWithCredentials,
            ),
        )
    }

    fun MediaInfoCustomData?.toJsonObject(): JSONObject? {
        return if (this == null) {
            null
        } else {
            // Encodes to a JSON string with the shared serializer, then re-parses it into an
            // org.json object, which is the form the Cast builder accepts.
            val cafFormatCustomData = JsonConfigHolder.format.encodeToString(this)
            JSONObject(cafFormatCustomData)
        }
    }

    fun createMetadata(sourceConfig: SourceConfig, mediaType: GoogleCastMediaType): MediaMetadata {
        return MediaMetadata(mediaType.getMediaType()).apply {
            // A missing title or description becomes an empty string, so both keys are always
            // present.
            putString("title", sourceConfig.title ?: "")
            putString("description", sourceConfig.description ?: "")
            // The poster is optional. When set, it is parsed as a URI and added as the only image.
            sourceConfig.posterSource?.let { addImage(WebImage(Uri.parse(it))) }
        }
    }

    private fun createDrmConfig(drmConfig: DrmConfig, sendWithCreds: Boolean): CafDrmConfig {
        // Maps the DRM UUID to a protection system. Any UUID other than the three listed throws
        // IllegalArgumentException.
        val drmSystem = when (drmConfig.uuid) {
            DrmSystemIds.WIDEVINE -> ContentProtectionSystem.Widevine
            DrmSystemIds.PLAYREADY -> ContentProtectionSystem.Playready
            DrmSystemIds.CLEARKEY -> ContentProtectionSystem.Clearkey
            else -> throw IllegalArgumentException("Unknown DRM system: ${drmConfig.uuid}")
        }

        val licenseUrl = if (drmConfig is ClearKeyConfig) {
            // ClearKey keys are passed inline as a data URI
            drmConfig.buildClearKeyDataUri()
        } else {
            drmConfig.licenseUrl.orEmpty()
        }

        // Headers with null keys are dropped and null values become empty strings, so the receiver
        // gets a plain string-to-string map.
        return CafDrmConfig(drmSystem, licenseUrl, drmConfig.httpHeaders.orEmpty().filterKeys { it != null }.mapValues { it.value.orEmpty() }, sendWithCreds)
    }

    private fun GoogleCastMediaType.getMediaType(): Int {
        return when (this) {
            GoogleCastMediaType.Generic -> MediaMetadata.MEDIA_TYPE_GENERIC
            GoogleCastMediaType.Movie -> MediaMetadata.MEDIA_TYPE_MOVIE
            GoogleCastMediaType.TvShow -> MediaMetadata.MEDIA_TYPE_TV_SHOW
            GoogleCastMediaType.MusicTrack -> MediaMetadata.MEDIA_TYPE_MUSIC_TRACK
        }
    }

    private fun ClearKeyConfig.buildClearKeyDataUri(): String {
        // Wraps every ClearKey entry as a JWK inside a {"keys": [...]} object, then Base64-encodes
        // the bytes of that JSON text so it fits in the data URI used as the license URL.
        val base64Json = buildJsonObject {
            put("keys", buildJsonArray {
                entries.forEach {
                    add(it.toJwk(""))
                }
            })
        }.toString().toByteArray().encodeBase64()
        return "data:application/json;base64,$base64Json"
    }
}
