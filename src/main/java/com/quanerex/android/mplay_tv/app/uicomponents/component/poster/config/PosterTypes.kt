package com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config

/**
 * Poster styles of the carousels: the key the config and the carousel answers use, the poster's
 * size in percent of the screen (width, height) and how many items a page of the carousel asks for.
 */
enum class PosterTypes(val key: String, val ratio: Pair<Int, Int>, val limit: Int) {
    VERTICAL("vertical", 12 to 32, 20),
    HORIZONTAL("horizontal", 20 to 20, 20),
    MAIN_SLIDER("main-slider", 80 to 45, 10),
    BANNER("banner", 80 to 18, 1),
    KEEP_WATCHING("keep-watching", 20 to 20, 20),
    LIVE_CHANNELS("live-channels", 16 to 16, 20),
    PREMIUM("premium", 15 to 40, 20),
    RANKING("ranking", 12 to 32, 10),
    // Five to a row (PosterGridFragment) in the search screen's results panel.
    RESULT("result", 10 to 27, 30),
    UNSPECIFIED("unspecified", 12 to 32, 20);

    /** Whether the carousel's items come from the TV API; a banner row is drawn by the app. */
    val hasToService: Boolean get() = this != BANNER

    /** How many posters a row shows at once: those whose width fits in 88% of the screen. */
    val visibleItems: Int get() = (88 / ratio.first).coerceAtLeast(1)
}
