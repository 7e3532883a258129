/*
 * Builds an AdnFrameView placeholder for discovery previews. It needs only a context, with no
 * template or listener.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import adn.ui.AdnFrameView

internal class DiscoveryShimmerFactory(private val context: Context) : ViewFactory {

    override fun createView(): View {
        return AdnFrameView(context)
    }
}
