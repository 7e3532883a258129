/*
 * Builds the URL proxy action menu entries, each a ThumbnailState whose label is a string resource
 * resolved through the given Context. A label's position in the list is what ties it to an editing
 * screen, because UrlProxyFragmentFactory.createFragmentByIndex turns that same position into a
 * fragment.
 */
package app.developer

import android.content.Context
import app.devmode.StringIds
import thumbnail.ThumbnailState

class ActionMenuBuilder(private val context: Context) {

    // Labels in the same order as the fragment indices of UrlProxyFragmentFactory
    fun buildMenuItems(): List<ThumbnailState> {
        // Reordering, inserting or removing an entry here without changing createFragmentByIndex
        // pairs labels with the wrong fragments; position 0 is set header and position 8 is delete
        // query.
        return listOf(
            ThumbnailState().apply { label = context.getString(StringIds.setHeaderTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.setHostTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.setPathTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.deleteHeaderTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.setBodyTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.addHeaderTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.addQueryTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.setQueryTitle) },
            ThumbnailState().apply { label = context.getString(StringIds.deleteQueryTitle) },
        )
    }
}
