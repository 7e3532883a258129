package app.carousel

import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.CarouselResponse

class HeroCarouselMapper {

    /**
     * Picks one random item from the hero carousel and builds a new
     * CarouselResponse containing only that item, keeping its type, pivot and pagination.
     */
    fun reduceToRandomItem(hero: CarouselResponse): CarouselResponse {
        // An empty or null item list yields an empty items list, never a null one.
        val item = hero.items?.randomOrNull()
        return CarouselResponse(
            type = hero.type,
            pivot = hero.pivot,
            pagination = hero.pagination,
            items = listOfNotNull(item)
        )
    }
}
