/*
 * Looks up DASH, Smooth and download-helper formats by stream key indices and reads expiry values
 * out of a key request pair for DrmLicenseUpdater2. DASH lookups index periodIndex, groupIndex and
 * streamIndex directly into the manifest's lists. The download-helper path scans each period's
 * track groups for the first format with DRM init data. createLicenseUpdater builds an updater
 * whose three callbacks discard everything they receive.
 */
package com.bitmovin.player.core.offline4

import android.content.Context
import android.util.Pair
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest
import androidx.media3.exoplayer.source.TrackGroupArray
import com.bitmovin.player.offline.OfflineContent
import media.MediaFormat
import media.OfflineOptionKey

internal object OfflineTrackUtils {
    fun getAdaptationSetId(manifest: DashManifest, streamKey: OfflineOptionKey): Int {
        // Returns the adaptation set's type field, not its position in the period.
        return findAdaptationSet(manifest, streamKey).type
    }

    /**
     * Searches stream elements in order and, within each, formats in order; returns null when none
     * has DRM init data.
     */
    fun getSmoothFormat(manifest: SsManifest): MediaFormat? {
        return manifest.streamElements
            .flatMap { it.formats.asList() }
            .firstOrNull { it.drmInitData != null }
    }

    /**
     * Takes the first period that yields a DRM-carrying format, and returns null when no period
     * does.
     */
    fun getDownloadFormat(downloadHelper: DownloadHelper): MediaFormat? {
        return getDownloadTrackGroups(downloadHelper).firstOrNull()
    }

    fun getRepresentation(manifest: DashManifest, streamKey: OfflineOptionKey): Representation {
        // Indexes period, adaptation set and representation directly, so out-of-range key indices
        // throw IndexOutOfBoundsException.
        return findAdaptation(manifest, streamKey).representations[streamKey.streamIndex]
    }

    /**
     * Both expiry readers return null for a null pair; the caller casts the result to Long?.
     */
    fun getOfflineExpiry(keyRequestPropertiesAndExpiry: Pair<*, *>?): Any? = getPairFirst(keyRequestPropertiesAndExpiry)

    fun getPlaybackExpiry(keyRequestPropertiesAndExpiry: Pair<*, *>?): Any? = getPairSecond(keyRequestPropertiesAndExpiry)

    /**
     * Keeps the default removeWhenEmpty of true, so an updater built here clears the stored
     * license when no tracks remain. Its warnings and info messages are dropped.
     */
    fun createLicenseUpdater(
        offlineContent: OfflineContent,
        userAgent: String,
        streamKeys: List<OfflineOptionKey>,
        context: Context
    ) = DrmLicenseUpdater2(
        offlineContent = offlineContent,
        userAgent = userAgent,
        streamKeys = streamKeys,
        sourceWarningCallback = { sourceWarningCode, message ->
            // ignore
        },
        sourceInfoCallback = {
            // ignore
        },
        offlineWarningCallback = { offlineWarningCode, s ->
            // ignore
        },
        context = context
    )
    /**
     * Holds at most one entry per period. Periods without a DRM-carrying format are dropped by
     * mapNotNull, so list positions need not match period indices.
     */
    private fun getDownloadTrackGroups(downloadHelper: DownloadHelper): List<MediaFormat> {
        return (0 until downloadHelper.periodCount).map { downloadHelper.getTrackGroups(it) }.mapNotNull {
            getTrackGroupFormat(it)
        }
    }
    private fun findAdaptationSet(manifest: DashManifest, streamKey: OfflineOptionKey): AdaptationSet {
        return getPeriod(manifest, streamKey).adaptationSets[streamKey.groupIndex]
    }

    private fun findAdaptation(manifest: DashManifest, streamKey: OfflineOptionKey): AdaptationSet {
        return manifest.getPeriod(streamKey.periodIndex).adaptationSets[streamKey.groupIndex]
    }

    // First format carrying DRM init data, searched over all track groups.
    private fun getTrackGroupFormat(group: TrackGroupArray): MediaFormat? {
        // Every group in the array is scanned before firstOrNull picks the earliest hit, so an
        // earlier group wins over a later one.
        return (0 until  group.length)
            .map { group.get(it) }
            .mapNotNull { trackGroup ->
                (0 until trackGroup.length)
                    .firstOrNull { trackGroup.getFormat(it).drmInitData != null }
                    ?.let { trackGroup.getFormat(it) }
            }
            .firstOrNull()
    }

    private fun getPeriod(manifest: DashManifest, streamKey: OfflineOptionKey): Period {
        return manifest.getPeriod(streamKey.periodIndex)
    }

    private fun getPairFirst(pair: Pair<*, *>?): Any? = pair?.first

    private fun getPairSecond(pair: Pair<*, *>?): Any? = pair?.second
}
