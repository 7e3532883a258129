/*
 * Builds a BrandTemplateView from the presentation.brand package, with the listener passed to its
 * constructor. This is a different class from the app.brand view that BrandAdsV2Factory builds.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.brand.BrandTemplateView
import app.callback.BinaryFunction

internal class BrandAdsVerticalFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) : ViewFactory {

    override fun createView(): View = BrandTemplateView(context, template, listener)
}
