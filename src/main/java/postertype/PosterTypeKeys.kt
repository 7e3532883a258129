package postertype

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes

/**
 * The poster type whose key is [key] (a carousel id such as "keep-watching" names its own type);
 * any other key gives [PosterTypes.UNSPECIFIED].
 */
fun fromKey(key: String?): PosterTypes =
    PosterTypes.entries.firstOrNull { it.key == key } ?: PosterTypes.UNSPECIFIED
