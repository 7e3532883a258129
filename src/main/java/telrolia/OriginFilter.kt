/*
 * Maps any origin outside a fixed five-name allow-list to "other": for example, "organic" passes
 * through, while "Organic" becomes "other".
 */
package telrolia

object OriginFilter {
    val ALLOWED_ORIGINS = setOf(
        "google_media_actions_feed",
        "google_banner_hub",
        "google_continue_watching",
        "organic",
        "mplay_home"
    )

    fun filterOrigin(origin: String): String =
        if (origin !in ALLOWED_ORIGINS) "other" else origin
}
