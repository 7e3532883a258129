/*
 * Models a carousel load result: Empty keeps only the carousel id, and Success also carries the
 * response.
 */
package carousel2

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse

sealed class CarouselState {

    data class Empty(
        val carouselId: String,
    ) : CarouselState()

    data class Success(
        val carousel: CarouselResponse,
        val carouselId: String,
    ) : CarouselState()
}
