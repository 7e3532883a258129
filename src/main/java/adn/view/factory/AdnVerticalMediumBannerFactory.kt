/*
 * Builds a ZendaTecView for medium vertical banner templates, from the context, template and
 * listener given at construction.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import app.callback.BinaryFunction
import zalritec.ZalriTecView

internal class AdnVerticalMediumBannerFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) :
    ViewFactory {

    override fun createView(): View {

        // The listener is passed as a bound reference to its invoke function, so the view gets a
        // plain function value rather than the BinaryFunction object.
        val zalriTecView = ZalriTecView(
            context = context,
            adnTemplate = template,
            clickListener = listener::invoke
        )

        return zalriTecView
    }
}
