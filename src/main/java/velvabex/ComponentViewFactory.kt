/*
 * Turns an advertising card component DTO into a ready Android view. It picks the view class by
 * the DTO's runtime type, makes the view visible, and binds the DTO into it. The view and the
 * binder are the same object cast to ComponentBinder, so every listed view class must implement
 * that interface or the cast throws.
 */
package velvabex

import headline.HeadlineLabelView
import price.PriceLabelView
import promises.PromisesLabelView
import rebates.RebatesLabelView
import seller.SellerLabelView
import shipping.ShippingLabelView
import title.TitleLabelView
import android.content.Context
import android.view.View
import cards.label.AttributesLabelComponent
import cards.lastavailable.label.LastAvailableLabel
import com.quanerex.android.advertising.cards.models.ComponentDTO
import com.quanerex.android.advertising.cards.models.attributes.AttributesComponentDTO
import com.quanerex.android.advertising.cards.models.headline.HeadlineComponentDTO
import com.quanerex.android.advertising.cards.models.highlight.HighlightComponentDTO
import com.quanerex.android.advertising.cards.models.lastavailable.LastAvailableComponentDTO
import com.quanerex.android.advertising.cards.models.price.PriceComponentDTO
import com.quanerex.android.advertising.cards.models.promises.PromisesComponentDTO
import com.quanerex.android.advertising.cards.models.rebates.RebatesComponentDTO
import com.quanerex.android.advertising.cards.models.seller.SellerComponentDTO
import com.quanerex.android.advertising.cards.models.shipping.ShippingComponentDTO
import com.quanerex.android.advertising.cards.models.title.TitleComponentDTO
import com.quanerex.android.advertising.cards.ui.components.highlight.HighlightComponent

/**
 * Creates the correct view + binder pair for each DTO type.
 * Each type maps to exactly one view and one binder — they always go together.
 * Returns null for unknown DTO types.
 */
object ComponentViewFactory {

    fun createView(context: Context, dto: ComponentDTO?): View? {
        // A null dto also hits the else branch, so the method returns null before any view is
        // created or bound.
        val (view, binder) = when (dto) {
            is PriceComponentDTO -> PriceLabelView(context).let { it to (it as ComponentBinder) }
            is TitleComponentDTO -> TitleLabelView(context).let { it to (it as ComponentBinder) }
            is SellerComponentDTO -> SellerLabelView(context).let { it to (it as ComponentBinder) }
            is ShippingComponentDTO -> ShippingLabelView(context).let { it to (it as ComponentBinder) }
            is PromisesComponentDTO -> PromisesLabelView(context).let { it to (it as ComponentBinder) }
            is HeadlineComponentDTO -> HeadlineLabelView(context).let { it to (it as ComponentBinder) }
            is HighlightComponentDTO -> HighlightComponent(context).let { it to (it as ComponentBinder) }
            is LastAvailableComponentDTO -> LastAvailableLabel(context).let { it to (it as ComponentBinder) }
            is AttributesComponentDTO -> AttributesLabelComponent(context).let { it to (it as ComponentBinder) }
            is RebatesComponentDTO -> RebatesLabelView(context).let { it to (it as ComponentBinder) }
            else -> null
        } ?: return null

        // Made visible before binding, so any visibility the binder sets afterwards takes effect.
        view.visibility = View.VISIBLE
        // This line is reached only when dto matched one of the listed types, so it is non-null
        // here.
        binder.bind(dto!!)
        return view
    }
}
