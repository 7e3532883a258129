/*
 * Builds an AdnTemplateView for discovery templates. A fresh view is created on every createView
 * call from the same context, template and listener. ThbNativeFactory's fallback branch builds
 * this same class.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import adn.ui.AdnTemplateView
import app.callback.BinaryFunction

internal class DiscoveryFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) : ViewFactory {
    override fun createView(): View {
        return AdnTemplateView(
            context = context,
            adnTemplate = template,
            listener = listener
        )
    }
}
