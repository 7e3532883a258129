/*
 * Maps a content-type string to a ContentTypes enum value by uppercasing it and comparing it with
 * enum names, then gives a catalog string resource or the canonical name; unknown strings give
 * null.
 */
package app.content.mapping

import app.resources.StringResources
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

class ContentTypeResolver {
    fun String.toContentTypeIconRes(): Int? {
        return when (ContentTypes.values().firstOrNull { it.name == this.uppercase() }) {
            ContentTypes.SHOW -> StringResources.catalog_show
            ContentTypes.MOVIE -> StringResources.catalog_movie
            else -> null
        }
    }

    fun String.normalizeContentType(): String? {
        return ContentTypes.values().firstOrNull { it.name == this.uppercase() }?.name
    }
}
