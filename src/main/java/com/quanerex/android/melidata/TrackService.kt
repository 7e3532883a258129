/*
 * Declares the two Retrofit POST calls HttpTrackSender makes: "tracks/mobile" for tracks and
 * "tracks" for events, each taking a nullable body.
 */
package com.quanerex.android.melidata

import annotations.Endpoint
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody

internal interface TrackService {
    @Endpoint
    @POST("tracks/mobile")
    fun postMobileTracks(@Body body: RequestBody?): TrackSender.Response
    @Endpoint
    @POST("tracks")
    fun event(@Body body: RequestBody?): TrackSender.Response
}
