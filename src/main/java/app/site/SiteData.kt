/*
 * Groups a site's settings; only the second value of the language pair may be null.
 */
package app.site

data class SiteData(
    val language: Pair<String, String?>,
    val timeZone: String,
    val url: String,
    val webRestriction: String,
    val webLegal: String,
    val loginUrl: String
)
