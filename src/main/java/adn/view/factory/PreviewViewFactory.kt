/*
 * Maps a PreviewTemplateType to a factory for a placeholder view that needs only a context.
 * UNKNOWN yields null and, unlike AdnViewFactory, reports no error, so callers must cope with a
 * missing preview on their own.
 */
package adn.view.factory

import android.content.Context
import com.quanerex.android.advertising.adn.domain.model.PreviewTemplateType

internal abstract class PreviewViewFactory {

    companion object {

        fun create(
            context: Context,
            template: PreviewTemplateType
        ): ViewFactory? = when (template) {
            PreviewTemplateType.SHIMMER_ADN_VERTICAL_BANNER -> ShimmerAdnVerticalBannerFactory(context)

            PreviewTemplateType.SHIMMER_DCA_VERTICAL_BANNER -> ShimmerDcaVerticalBannerFactory(context)

            PreviewTemplateType.SHIMMER_ADN_HORIZONTAL_BANNER -> ShimmerAdnHorizontalBannerFactory(context)

            PreviewTemplateType.DISCOVERY -> DiscoveryShimmerFactory(context)

            PreviewTemplateType.VIDEO -> ShimmerVideoFactory(context)

            PreviewTemplateType.SHIMMER_ADN_VERTICAL_PAUSE_ADS_BANNER -> ShimmerZendaVioBannerFactory(context)

            PreviewTemplateType.UNKNOWN -> null
        }
    }
}
