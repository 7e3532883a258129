package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.ui2.AdnBannerView

/**
 * Loading placeholder for discovery templates; takes no template or click listener.
 */
internal class DiscoveryShimmerFactory(private val context: Context) : ViewFactory {

    override fun createView(): View {
        return AdnBannerView(context)
    }
}
