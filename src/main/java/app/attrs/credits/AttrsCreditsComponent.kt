/*
 * Immutable holder for a title's credit details: text fields, cast and director name lists, and an
 * optional rating tag and content type that may be null.
 */
package app.attrs.credits

import app.attrs.tags.AttrsContentTagComponent
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes

data class AttrsCreditsComponent(
    val originalTitle: String,
    val description: String,
    val duration: String,
    val age: String,
    val genre: String,
    val rating: AttrsContentTagComponent?,
    val cast: List<String>,
    val directors: List<String>,
    val contentAdvice: String,
    val contentType: ContentTypes?
)
