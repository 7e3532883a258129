/*
 * Builds an AdnFrameView from a context alone as the horizontal banner placeholder.
 * DiscoveryShimmerFactory builds the same class.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import adn.ui.AdnFrameView

internal class ShimmerAdnHorizontalBannerFactory(
    private val context: Context
) : ViewFactory {

    override fun createView(): View = AdnFrameView(context)
}
