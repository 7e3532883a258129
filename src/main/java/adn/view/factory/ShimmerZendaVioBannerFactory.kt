/*
 * Builds a ZendaVioLayout from a context alone as the placeholder for the pause-ads vertical
 * banner preview.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import ads.zendavio.ZendaVioLayout

internal class ShimmerZendaVioBannerFactory(
    private val context: Context
) : ViewFactory {

    override fun createView(): View = ZendaVioLayout(context)
}
