/*
 * Carries an adjacent episode's id, poster URL and click callback, each of which may be null.
 */
package app.attrs3

import app.callback.NullaryFunction

data class AttrsAdjacentEpisodeButtonComponent(
    val episodeId: String?,
    val posterUrl: String?,
    val onClick: NullaryFunction?
)
