/*
 * Builds the view for shop templates. A remote feature flag, read on every createView call,
 * chooses between a card layout and a banner layout. The listener arrives through setListener
 * after construction and is copied into the view when it is built.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import app.adn.banner.AdnBannerView
import app.adn.banner.AdnCardView
import app.callback.BinaryFunction
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class ShopsFactory(
    private val context: Context,
    private val template: AdnTemplate
) : ViewFactory {

    /**
     * Stays null until setListener is called. If createView runs first, the view gets a null
     * clickListener.
     */
    private var listener: BinaryFunction? = null

    /**
     * Reads the flag keyed by MSHOPS_ASPECT_RATIO with true as the second argument. The flag is
     * queried again on every createView call.
     */
    private fun isAspectRatioEnabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync(MSHOPS_ASPECT_RATIO, true)

    override fun createView(): View {
        // Both branches produce RelativeLayout subclasses, so one variable holds either result. A
        // true flag gives AdnCardView; false gives AdnBannerView.
        val layout: RelativeLayout = if (isAspectRatioEnabled()) {
            AdnCardView(context, template).apply {
                clickListener = listener
            }
        } else {
            AdnBannerView(context, template).apply {
                clickListener = listener
            }
        }
        return layout
    }

    fun setListener(listener: BinaryFunction?) {
        this.listener = listener
    }

    companion object {
        private const val MSHOPS_ASPECT_RATIO = "mshops_aspect_ratio_enabled"
    }
}
