/*
 * Fetches one carousel through CarouselApi, passing the caller's id, payload and limit as the
 * API's named arguments, and turns the raw response into a CarouselResponse. A 204 reply becomes a
 * default response with every field null, while every other status code is left to unwrapResponse.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote

import carousel.api.CarouselApi
import carouselremote.CarouselRemote
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import network.retrofit.NetworkResponseHelper

class CarouselRemoteImpl(
    private val api: CarouselApi
) : CarouselRemote {

    override suspend fun getCarousel(id: String, payload: GroupsBodyRequest, limit: Int): CarouselResponse =
        api.getCarousel(
            carouselId = id,
            limit = limit,
            request = payload
        ).let {
            // 204 No Content: answer with an empty response
            if (it.code() == 204) {
                CarouselResponse()
            } else {
                // Error codes also take this branch, so how failures surface depends on
                // unwrapResponse.
                NetworkResponseHelper.unwrapResponse(it)
            }
        }
}
