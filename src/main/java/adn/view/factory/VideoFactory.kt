/*
 * Builds a PlayerCardView for VIDEO templates, passing context, template and listener
 * positionally. The preview placeholder for video comes from ShimmerVideoFactory instead.
 */
package adn.view.factory

import android.content.Context
import android.view.View
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.player.PlayerCardView
import app.callback.BinaryFunction

internal class VideoFactory(
    private val context: Context,
    private val template: AdnTemplate,
    private val listener: BinaryFunction
) : ViewFactory {

    override fun createView(): View = PlayerCardView(context, template, listener)
}
