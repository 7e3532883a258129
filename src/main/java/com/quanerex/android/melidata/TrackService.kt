package com.quanerex.android.melidata

import annotations.Endpoint
import retrofit2.http.Body as BodyParam
import retrofit2.http.POST as PostRequest
import okhttp3.RequestBody

/**
 * Paths are relative to the endpoint given to configure; batched tracks and single events use
 * separate routes.
 */
internal interface TrackService {
    @Endpoint
    @PostRequest("tracks/mobile")
    fun postMobileTracks(@BodyParam body: RequestBody?): TrackSender.Response
    @Endpoint
    @PostRequest("tracks")
    fun event(@BodyParam body: RequestBody?): TrackSender.Response
}
