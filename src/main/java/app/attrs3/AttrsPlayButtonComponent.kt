/*
 * Bundles an optional playback controller, an optional weakly held play/pause listener and a
 * required play action callback; the weak reference does not keep the listener alive.
 */
package app.attrs3

import app.callback.NullaryFunction
import galvezo.AbstractGalveZo
import java.lang.ref.WeakReference

data class AttrsPlayButtonComponent(
    val playbackController: AbstractGalveZo?,
    val playPauseListener: WeakReference<PlayPauseListener>? = null,
    val onPlayAction: NullaryFunction
)
