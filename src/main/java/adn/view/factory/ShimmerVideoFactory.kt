/*
 * Builds a PlayerLayout from a context alone as the placeholder returned for the VIDEO preview
 * type.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.presentation.player.PlayerLayout

internal class ShimmerVideoFactory(
    private val context: Context
) : ViewFactory {

    override fun createView(): View = PlayerLayout(context)
}
