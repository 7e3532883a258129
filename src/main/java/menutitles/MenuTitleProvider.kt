package menutitles

import android.content.Context
import com.quanerex.android.mplay_tv.R

/**
 * The title of a Home menu entry, by the entry's id from the config, in the site's language.
 */
object MenuTitleProvider {
    private val titles = mapOf(
        "feed" to R.string.start_menu_feed,
        "show" to R.string.start_menu_show,
        "movie" to R.string.start_menu_movie,
        "kids" to R.string.start_menu_kids,
        "search" to R.string.start_menu_search,
        "settings" to R.string.start_menu_settings,
    )

    /**
     * An id the app has no title for is shown as it is.
     */
    fun getTitle(id: String, context: Context): String =
        titles[id]?.let { context.getString(it) } ?: id
}
