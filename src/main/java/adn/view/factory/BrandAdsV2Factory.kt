/*
 * Builds an app.brand.BrandTemplateView for BRAND_ADS_V2 and BRAND_ADS_SHOWROOM templates. The
 * click listener arrives through setListener after construction.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import app.brand.BrandTemplateView
import app.callback.BinaryFunction

internal class BrandAdsV2Factory(
    private val context: Context,
    private val template: AdnTemplate
) : ViewFactory {

    /**
     * Null until setListener runs. createView copies the current value into each new view, so a
     * later setListener does not reach views already built.
     */
    private var listener: BinaryFunction? = null

    override fun createView(): View = BrandTemplateView(context, template).apply {
        clickListener = listener
    }

    fun setListener(listener: BinaryFunction?) {
        this.listener = listener
    }
}
