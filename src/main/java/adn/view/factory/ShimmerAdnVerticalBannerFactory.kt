/*
 * Builds an app.billboard.skin.BillboardView placeholder from a context alone. This is not the
 * billboard.view.BillboardView that AdnVerticalBannerFactory builds.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import app.billboard.skin.BillboardView

internal class ShimmerAdnVerticalBannerFactory(
    private val context: Context
) : ViewFactory {

    override fun createView(): View = BillboardView(context)
}
