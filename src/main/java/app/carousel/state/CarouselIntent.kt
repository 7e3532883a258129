/*
 * Lists the carousel UI events, each a data class that carries its payload: a url with one
 * HomeCarouselDTO, a HomeDTO alone, or a url with a HomeDTO. Because the class is sealed, a when
 * over it needs no else branch.
 */
package app.carousel.state

import app.strategy.UiEvent
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeCarouselDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO

sealed class CarouselIntent : UiEvent {
    data class SeeMoreCategoriesIntent(
        val url: String,
        val carousel: HomeCarouselDTO,
    ) : CarouselIntent()

    data class SeeUpdatedCarouselsIntent(
        val configs: HomeDTO,
    ) : CarouselIntent()

    data class SeeCatalogIntent(
        val url: String,
        val configs: HomeDTO,
    ) : CarouselIntent()
}
