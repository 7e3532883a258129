/*
 * Exposes carousel fetches as cold flows that emit the remote's single result.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data

import carouselremote.CarouselRemote
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest
import kotlinx.coroutines.flow.flow

class CarouselDataRepository(
    private val remote: CarouselRemote
) {

    /**
     * Nothing is requested until collection, and each collector triggers its own remote call;
     * limit defaults to 30.
     */
    fun getCarousel(carouselId: String, request: GroupsBodyRequest, limit: Int = 30) = flow {
        emit(remote.getCarousel(carouselId, request, limit))
    }
}
