package app.navigation5

import java.net.URLEncoder

/**
 * Builds deep link URLs for the mplay-tv player.
 */
object PlayerDeepLink {

    /**
     * @param contentId   Content ID.
     * @param posterUrl   Poster image URL, URL-encoded into the link.
     * @param contentType Content type string.
     * @param playbackProgress Current playback position.
     * @param origin      Source identifier appended as `origin` query param.
     * @return Fully formed `mplay-tv://player?...` URL.
     */
    fun buildPlayerUrl(
        contentId: String?,
        posterUrl: String?,
        contentType: String?,
        playbackProgress: Long?,
        origin: String = "google_continue_watching"
    ): String {
        // Only the poster URL is encoded, since it holds its own `?`, `&` and `/`; for example "a
        // b&c" becomes "a+b%26c". A null poster URL, like the other null
        // arguments, appears as the text "null".
        val encodedPosterUrl = posterUrl?.let { URLEncoder.encode(it, "UTF-8") }
        return "mplay-tv://player" +
            "?contentId=$contentId" +
            "&posterUrl=$encodedPosterUrl" +
            "&contentType=$contentType" +
            "&playbackProgress=$playbackProgress" +
            "&origin=$origin"
    }
}
