/*
 * Intent asking to show another season of a content, optionally forcing focus.
 */
package app.season.state

sealed class SeasonIntent {
    data class SeeAnotherSeasonIntent(
        val contentId: String,
        val seasonIndex: Int,
        val forceFocus: Boolean
    ): SeasonIntent()
}
