/*
 * Maps an ad template's type to the ViewFactory that renders it, or to null when no view applies.
 * Callers pass a template and a listener to create, then call createView on the factory it
 * returns. Some factories take the listener in their constructor. Others get it through
 * setListener inside apply before they are returned. Either way, every non-null result already
 * holds the listener.
 */
package adn.view.factory

import android.content.Context
import advertising.AdnErrorTracker
import com.quanerex.android.advertising.adn.domain.error.TemplateError
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import app.callback.BinaryFunction

abstract class AdnViewFactory {

    companion object {

        @Suppress("ComplexMethod")
        fun create(
            context: Context,
            template: AdnTemplate,
            listener: BinaryFunction
        ): ViewFactory? {
            // This when is used as an expression and has no else branch, so it compiles only while
            // its branches cover every TemplateType. A new type must be mapped here.
            return when (template.template) {
                TemplateType.ADN_BANNER_VERTICAL -> AdnVerticalBannerFactory(context, template, listener)

                TemplateType.ADN_BANNER_MELIPLAY -> MeliPlayFactory(context, template, listener)

                TemplateType.ADN_BANNER_VERTICAL_MEDIUM -> {
                    AdnVerticalMediumBannerFactory(
                        context = context,
                        template = template,
                        listener = listener
                    )
                }
                TemplateType.BRAND_ADS_VERTICAL -> {
                    BrandAdsVerticalFactory(
                        context = context,
                        template = template,
                        listener = listener
                    )
                }

                TemplateType.THB_IMAGE -> ThbImageFactory(context, template, listener)

                TemplateType.THB_NATIVE -> ThbNativeFactory(context, template, listener)

                TemplateType.DISCOVERY -> DiscoveryFactory(context, template, listener)

                TemplateType.VIDEO -> VideoFactory(context, template, listener)

                // ShopsFactory, BrandAdsV2Factory and BrandAdsV3Factory have no listener
                // constructor parameter. apply sets it before the factory leaves this method, so
                // their createView sees it.
                TemplateType.SHOPS -> ShopsFactory(context, template).apply { setListener(listener) }

                // Two template types share one factory, so showroom templates are rendered by the
                // same BrandTemplateView as V2 templates.
                TemplateType.BRAND_ADS_V2, TemplateType.BRAND_ADS_SHOWROOM -> {
                    BrandAdsV2Factory(context, template).apply {
                        setListener(listener)
                    }
                }

                TemplateType.BRAND_ADS_V3 -> {
                    BrandAdsV3Factory(context, template).apply {
                        setListener(listener)
                    }
                }

                // These types get no factory here. They return null silently, without the error
                // report that UNKNOWN triggers.
                TemplateType.MAIN_SLIDER,
                TemplateType.SPLASH_ADS -> null

                TemplateType.DCA_VERTICAL,
                TemplateType.DCA_HORIZONTAL -> DcaFactory(context, template, listener)

                // The unsupported-type error is reported together with the template before null is
                // returned. Callers get null both here and for the case above, so they must handle
                // a missing factory.
                TemplateType.UNKNOWN -> {
                    AdnErrorTracker.reportTemplateError(
                        TemplateError.TemplateTypeNotSupportedException(),
                        template
                    )
                    null
                }
            }
        }
    }
}
