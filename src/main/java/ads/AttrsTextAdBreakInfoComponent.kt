/*
 * Groups a nullable controller and event subscriber into one value.
 */
package ads

import galvezo.AbstractGalveZo
import app.callback.BinaryFunction

data class AttrsTextAdBreakInfoComponent(
    val playbackController: AbstractGalveZo?,
    val subscribePlayerEvent: BinaryFunction?
)
