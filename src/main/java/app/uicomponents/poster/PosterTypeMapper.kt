/*
 * Converts a raw string to PosterTypes. Because it is a member extension, it can be called only
 * inside a PosterTypeMapper scope.
 */
package app.uicomponents.poster

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

class PosterTypeMapper {

    fun String.toPosterType(): PosterTypes {
        val trimmed = this.trim()
        // Named types match case-insensitively after trimming, so " Top-10-Movie " gives RANKING.
        // Any other value falls through to orientation matching: "portrait" in lowercase misses
        // "PORTRAIT" and yields VERTICAL, as does any unknown string.
        return when (trimmed.lowercase()) {
            "top-10", "ranking" -> PosterTypes.RANKING
            "premium" -> PosterTypes.PREMIUM
            "keep-watching" -> PosterTypes.KEEP_WATCHING
            "top-10-show" -> PosterTypes.RANKING
            "top-10-movie" -> PosterTypes.RANKING
            "main-slider" -> PosterTypes.MAIN_SLIDER
            "live-channels" -> PosterTypes.LIVE_CHANNELS
            "banner" -> PosterTypes.BANNER
            // Orientation values are matched on the trimmed, case-preserved input
            else -> when (trimmed) {
                "PORTRAIT" -> PosterTypes.VERTICAL
                "LANDSCAPE" -> PosterTypes.HORIZONTAL
                else -> PosterTypes.VERTICAL
            }
        }
    }

}
