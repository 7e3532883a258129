/*
 * Holds a single playback controller for the reset button, which may be null.
 */
package app.attrs3

import galvezo.AbstractGalveZo

data class AttrsResetPlaybackButtonComponent(
    val playbackController: AbstractGalveZo?
)
