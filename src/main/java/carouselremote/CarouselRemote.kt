package carouselremote

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse
import com.quanerex.android.mplay_tv.app.common.data.request.GroupsBodyRequest

/**
 * A page of a carousel's items (the limit first ones) from the TV API. Written from its
 * implementation (CarouselRemoteImpl) and its caller (CarouselDataRepository).
 */
interface CarouselRemote {
    suspend fun getCarousel(id: String, payload: GroupsBodyRequest, limit: Int): CarouselResponse
}
