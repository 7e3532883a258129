package com.bitmovin.player.core.drm2

import android.util.Pair

import androidx.media3.common.StreamKey

import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.file.FileSource
import com.bitmovin.player.core.offlinesupport.OfflineContentSourceFactory
import com.bitmovin.player.core.offlinesupport.TrackStateFiles
import com.google.android.gms.cast.framework.CastSession

import java.util.regex.Pattern

/**
 * Internal utility object with miscellaneous static methods.
 */
internal object MediaUtils {
    /**
     * Formats a time value in milliseconds to a human readable form.
     *
     * Takes an millisecond value and constructs a string in the form `H:mm:app.permissions3.SSS`
     * with trailing 0s of the millisecond fragment removed and no hours unit
     * if the value is zero hours.
     *
     * @param time the millisecond time value that should be formatted
     * @return a string representation of the millisecond value
     */
    @JvmStatic
    fun formatTime(time: Long): String {
        val resultSb = StringBuilder()
        var thisTime = time
        val millis = thisTime % 1000
        thisTime /= 1000
        val seconds = thisTime % 60
        thisTime /= 60
        // Minutes start as the total minute count; the whole hours are taken off below only when
        // there is an hours part.
        var minutes = thisTime
        val hours = thisTime / 60

        // only append the hours part if we actually have hours
        if (hours > 0) {
            minutes -= hours * 60
            resultSb.append(hours).append(":")
        }
        // Minutes are not capped when hours are zero, so 3,723,400 ms gives "1:02:03.4" and 83,400
        // ms gives "01:23.4".
        resultSb.append(String.format("%02d:%02d.%03d", minutes, seconds, millis))

        // remove useless trailing zeros, i.e. 00:01.100 --> 00:01.1
        for (i in resultSb.length - 1 downTo 1) {
            if (resultSb[i] == '0') {
                resultSb.deleteCharAt(i)
            } else if (resultSb[i] == '.') {
                // append(0) adds the character '0', because the Int overload writes its decimal
                // text.
                resultSb.append(0)
                break
            } else {
                break
            }
        }
        return resultSb.toString()
    }

    /**
     * Converts milliseconds to seconds
     */
    fun toSeconds(millis: Long): Double {
        return millis / 1000.0
    }

    /**
     * Converts seconds to milliseconds
     */
    @JvmStatic
    fun toMillis(seconds: Double): Long {
        // Truncates toward zero, so 1.0009 s becomes 1000 ms.
        return (seconds * 1000).toLong()
    }

    @JvmStatic
    fun microsToSeconds(micros: Long): Double {
        return micros / 1e6
    }

    /**
     * Pulls the Mime-Type from a given subtitle url by using the file extension.
     * @param url the subtitle's url from which the Mime-Type should be determined
     * @return the Mime-Type of the subtitle or null if it could not be determined
     */
    fun getSubtitleMimeType(url: String?): String? {
        // If the url is null return null
        if (url == null) return null

        // Setup the patterns for every subtitle type
        val vttUrlPattern = Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE)
        val ssaUrlPattern = Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE)
        // Both .ttml and .xml URLs are treated as TTML subtitles.
        val ttmlUrlPattern = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE)

        // Check the url against every pattern and return the corresponding Mime-Type if there
        // is a match
        return when {
            vttUrlPattern.matcher(url).find() -> "text/vtt"
            ssaUrlPattern.matcher(url).find() -> "text/x-ssa"
            ttmlUrlPattern.matcher(url).find() -> "application/ttml+xml"
            else -> null
        }
    }

    @JvmStatic
    fun isCastConnected(session: CastSession?): Boolean {
        return session?.isConnected == true
    }

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean {
        return a == b
    }

    fun getOfflineStreamKeys(sourceConfig: SourceConfig): List<StreamKey>? {
        if (sourceConfig !is OfflineSourceConfig) {
            return null
        }

        // Stream keys are returned only for sources restricted to offline playback; otherwise the
        // caller gets null.
        if (!sourceConfig.isRestrictToOffline)
            return null

        val trackStateFile = FileSource(
            TrackStateFiles.getTrackStateFile(
                sourceConfig
            )
        )

        // The !! throws if the track state file cannot be loaded, so a missing file is a hard
        // failure here.
        val trackStates = trackStateFile.load(*OfflineContentSourceFactory.sourceLoaders)!!

        // Only descriptors that are StreamKey instances are kept; all other track states are
        // dropped.
        return trackStates.filter { it.descriptor is StreamKey }.map { it.descriptor as StreamKey }
    }

    @JvmStatic
    fun <T, U> mapToPairs(map: Map<T, U>): List<Pair<T, U>> {
        return map.map { Pair.create(it.key, it.value) }
    }
}
