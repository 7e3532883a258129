/*
 * Groups three nullable dependencies, a controller, an event subscriber and a visibility listener,
 * so they travel as one value.
 */
package ads

import galvezo.AbstractGalveZo
import app.callback.BinaryFunction
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdComponentVisibilityListener

data class AttrsSkipAdButtonComponent(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: BinaryFunction?,
    val focusObserver: AdComponentVisibilityListener?
)
