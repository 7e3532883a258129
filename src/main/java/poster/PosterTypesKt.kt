/*
 * Maps a key string to a PosterTypes entry, or to that entry's ratio, and falls back to
 * UNSPECIFIED when no entry's key matches.
 */
package poster

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

fun String.fromKey(): PosterTypes =
    PosterTypes.values().firstOrNull { it.key == this } ?: PosterTypes.UNSPECIFIED

fun getRatioByKey(key: String?): Pair<Int, Int> =
    PosterTypes.values().firstOrNull { it.key == key }?.ratio ?: PosterTypes.UNSPECIFIED.ratio
