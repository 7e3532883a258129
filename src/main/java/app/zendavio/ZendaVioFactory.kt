/*
 * Builds an ad card view from JSON made for a site id. Gson parses the query text into
 * AdnComponentData, which is loaded into a new ViewableAdnCardView in automatic fetch mode. When a
 * callback is given, AdCardBinder wires it to receive true on success and false on dismiss. Any
 * exception during these steps makes createView return null instead of a card.
 */
package app.zendavio

import android.content.Context
import android.util.TypedValue
import app.callback.UnaryFunction
import com.google.gson.Gson
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.advertising.adn.domain.model.init.FetchMode
import com.quanerex.android.advertising.adn.presentation.base.viewability.ViewableAdnCardView

class ZendaVioFactory constructor(
    private val visibilityListener: AdCardBinder = AdCardBinder(),
    private val siteId: String
) {
    companion object {
        private const val RADIO_TV = 5F // it is equivalent to 5dp
    }

    /**
     * Converts RADIO_TV from dp to pixels using the screen density, so 5dp at density 2.0 gives
     * 10px.
     */
    fun cornerRadius(context: Context) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        RADIO_TV,
        context.resources.displayMetrics
    )

    fun createView(
        context: Context,
        onZendaVioLoaded: UnaryFunction?
    ) = try {
        val query = ZendaVioQuery.buildQuery(siteId)
        val adDetails = query.trimIndent()
        val componentData = parseComponentData(adDetails)
        val card = buildCard(context, componentData)
        bindListeners(card, onZendaVioLoaded)
        card
    } catch (e: Exception) {
        null
    }

    fun buildCard(context: Context, componentData: AdnComponentData) =
        ViewableAdnCardView(context).apply {
            initComponentData(componentData, FetchMode.AUTOMATIC)
            setRadius(cornerRadius(context))
        }

    fun parseComponentData(content: String): AdnComponentData =
        Gson().fromJson(content, AdnComponentData::class.java)

    fun bindListeners(
        view: ViewableAdnCardView,
        onZendaVioLoaded: UnaryFunction?
    ) {
        // With a null callback the card is returned with no listeners bound.
        onZendaVioLoaded?.let {
            visibilityListener.bind(view, it)
        }
    }
}
