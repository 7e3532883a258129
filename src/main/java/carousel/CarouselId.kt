package carousel

/**
 * Carousels that the feed keeps even with fewer than the minimum of items: the ones whose kind
 * shows few items by design (the poster keys of PosterTypeMapper). Written from its caller
 * (CarouselResponseUseCase).
 */
object CarouselId {
    val CAROUSEL_ID_LIST = listOf(
        "main-slider", "banner", "keep-watching", "live-channels", "premium",
        "ranking", "top-10", "top-10-show", "top-10-movie"
    )
}
