/*
 * Builds the vertical banner ad view. A remote feature flag, read on every createView call, picks
 * between two billboard view classes. Both classes get the same context, template and click
 * listener that this factory was given at construction.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import app.callback.BinaryFunction
import app.billboard.skin.BillboardView2
import billboard.view.BillboardView
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

internal class AdnVerticalBannerFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) : ViewFactory {
    override fun createView(): View {
        // When the flag check returns true, billboard.view.BillboardView is built; otherwise
        // app.billboard.skin.BillboardView2 is built.
        return if (isBillboardTemplateV2Enabled()) {
            BillboardView(
                context = context,
                adnTemplate = template,
                listener = listener
            )
        } else {
            BillboardView2(
                context = context,
                adnTemplate = template,
                listener = listener
            )
        }
    }

    /**
     * Queries the flag named by the constant below, passing true as the second argument. The
     * method is not private, so code outside createView can read the same result.
     */
    fun isBillboardTemplateV2Enabled(): Boolean =
        FeatureFlagChecker.isFeatureEnabledSync(IS_BILLBOARD_TEMPLATEV2_ENABLED, true)

    companion object {
        private const val IS_BILLBOARD_TEMPLATEV2_ENABLED = "IS_BILLBOARD_TEMPLATEV2_ENABLED"
    }
}
