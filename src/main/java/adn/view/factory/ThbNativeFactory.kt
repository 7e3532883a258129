/*
 * Builds the native thumbnail ad view, and AdnExperiments chooses between AdnBannerLayout and
 * AdnTemplateView. The fallback is the same class that DiscoveryFactory builds.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import experiments.AdnExperiments
import adn.ui.AdnTemplateView
import app.banner.AdnBannerLayout
import app.callback.BinaryFunction

internal class ThbNativeFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) : ViewFactory {

    override fun createView(): View {
        // The experiment is checked on every call, so views from the same factory can change type
        // if the experiment result changes between calls.
        return if (AdnExperiments.isAdnBannerLayoutEnabled()) {
            AdnBannerLayout(
                context = context,
                adnTemplate = template,
                listener = listener
            )
        } else {
            AdnTemplateView(
                context = context,
                adnTemplate = template,
                listener = listener
            )
        }
    }
}
