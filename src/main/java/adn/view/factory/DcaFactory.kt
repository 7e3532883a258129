/*
 * Builds a DcaTemplateView for both the vertical and horizontal DCA template types. The factory
 * does not tell the two apart, and the stored onClickEvent goes to the view's onClick parameter.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import adn.dca.view.DcaTemplateView
import app.callback.BinaryFunction

internal class DcaFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val onClickEvent: BinaryFunction
) : ViewFactory {

    override fun createView(): View = DcaTemplateView(
        context = context,
        adnTemplate = template,
        onClick = onClickEvent
    )
}
