/*
 * Builds the thumbnail image ad view, and AdnExperiments chooses between AdnBannerImageView and
 * AdnTemplateLayout. The check runs on every createView call, so two views from one factory can
 * differ if the experiment result changes.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import experiments.AdnExperiments
import adn.ui.AdnTemplateLayout
import app.banner.AdnBannerImageView
import app.callback.BinaryFunction

internal class ThbImageFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) : ViewFactory {
    override fun createView(): View {
        return if (AdnExperiments.isAdnBannerImageViewEnabled()) {
            // This constructor takes positional arguments in the order context, template,
            // listener. The fallback branch below uses named arguments instead.
            AdnBannerImageView(
                context,
                template,
                listener
            )
        } else {
            AdnTemplateLayout(
                context = context,
                adnTemplate = template,
                listener = listener
            )
        }
    }
}
