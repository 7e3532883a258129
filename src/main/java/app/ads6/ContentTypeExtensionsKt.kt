/*
 * Returns the ContentTypes entry whose type equals this string, or null.
 */
package app.ads6

import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes

internal fun String.findContentTypeByType(): ContentTypes? {
    return ContentTypes.values().find { this == it.type }
}
