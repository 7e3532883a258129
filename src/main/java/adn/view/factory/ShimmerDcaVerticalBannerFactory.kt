/*
 * Builds a BindingFrameView from a context alone as the placeholder for DCA vertical banners. No
 * template or listener is involved.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import app.billboard.skin.BindingFrameView

internal class ShimmerDcaVerticalBannerFactory(
    private val context: Context
) : ViewFactory {

    override fun createView(): View = BindingFrameView(context)
}
