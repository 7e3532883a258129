/*
 * Describes one subtitle track: label, url, language and whether it is selected.
 */
package app.ads.model

data class SubtitleTrack(
    val label: String?,
    val url: String?,
    val lang: String?,
    val selected: Boolean,
)
