package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.data.remote

/**
 * Where viewport tracks go: one track (a JSON payload) for a site, true once it was accepted.
 * (The Java declaration beside this file takes a Continuation that Kotlin's suspend functions
 * can't override.)
 */
interface ViewportRemoteSource {
    suspend fun sendViewportTrack(path: String, refresh: String): Boolean
}
