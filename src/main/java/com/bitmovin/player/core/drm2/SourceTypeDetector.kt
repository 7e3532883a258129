/*
 * Infers a SourceType from a URL's file extension, ignoring case and allowing a query string after
 * the extension.
 */
package com.bitmovin.player.core.drm2

import com.bitmovin.player.api.source.SourceType

import java.util.regex.Pattern

fun detectSourceType(url: String): SourceType {
    val hlsUrlPattern = Pattern.compile("\\.m3u8($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val dashUrlPattern = Pattern.compile("\\.mpd($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val progressiveUrlPattern = Pattern.compile("\\.(mp4|webm)($|\\?.*$)", Pattern.CASE_INSENSITIVE)
    val smoothUrlPattern = Pattern.compile("\\.(ism|ismc)($|(/Manifest($|\\?.*$)|\\?.*$))", Pattern.CASE_INSENSITIVE)

    // Patterns are tried in the order HLS, DASH, progressive, Smooth, and find() can match
    // anywhere, so "x.mpd?f=.m3u8" counts as Hls. Smooth also accepts "v.ism/Manifest?x". A URL
    // that matches no pattern throws IllegalArgumentException.
    return when {
        hlsUrlPattern.matcher(url).find() -> SourceType.Hls
        dashUrlPattern.matcher(url).find() -> SourceType.Dash
        progressiveUrlPattern.matcher(url).find() -> SourceType.Progressive
        smoothUrlPattern.matcher(url).find() -> SourceType.Smooth
        else -> throw IllegalArgumentException("Could not detect source type of provided URL: $url")
    }
}
