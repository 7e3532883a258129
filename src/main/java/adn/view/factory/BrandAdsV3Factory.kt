/*
 * Builds a BrandTemplateAltView for BRAND_ADS_V3 templates. The click listener is supplied later
 * through setListener rather than through the constructor.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import app.brand.BrandTemplateAltView
import app.callback.BinaryFunction

internal class BrandAdsV3Factory(
    private val context: Context,
    private val template: AdnTemplate
) : ViewFactory {

    /**
     * Null until setListener runs. Each view built by createView receives whatever value is held
     * at that moment, so later changes do not reach views already created.
     */
    private var listener: BinaryFunction? = null

    override fun createView(): View = BrandTemplateAltView(context, template).apply {
        clickListener = listener
    }

    fun setListener(listener: BinaryFunction?) {
        this.listener = listener
    }
}
