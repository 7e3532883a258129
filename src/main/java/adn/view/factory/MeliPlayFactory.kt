/*
 * Builds a ZendaVioCardView for ADN_BANNER_MELIPLAY templates. It passes on the context, template
 * and listener it was constructed with, and makes a new view on every call.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import ads.zendavio.ZendaVioCardView
import app.callback.BinaryFunction

internal class MeliPlayFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) : ViewFactory {
    override fun createView(): View {
        return ZendaVioCardView(
            context = context,
            adnTemplate = template,
            listener = listener
        )
    }
}
