/*
 * Holds the display data for one episode; only progress may be null.
 */
package app.episode

data class Episode(
    val id: String,
    val seasonNumber: Int,
    val label: String,
    val title: String,
    val duration: String,
    val description: String,
    val image: String,
    val progress: Int?
)
