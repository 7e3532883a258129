/*
 * Binds one brand child into an image card. The picture is loaded, or cleared when missing, and
 * then bindComponents fills the container with a single column of component DTOs. The root click
 * passes the link and click URLs to the listener. The order of the add calls sets the
 * top-to-bottom order, and EmptyComponentDTO entries act as spacers between the parts that are
 * present.
 */
package com.quanerex.android.advertising.adn.presentation.brand.adapter.viewholders

import app.binding2.CardImageBinding
import app.brand.BrandChildViewHolder
import app.callback.BinaryFunction
import app.brand.mapHighlight
import app.brand.mapPrice
import app.brand.mapPromises
import app.brand.mapShipping
import app.brand.mapTitleAdaptive
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild
import com.quanerex.android.advertising.adn.presentation.brand.EmptyComponentDTO
import com.quanerex.android.advertising.adn.presentation.brand.bindComponents
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import com.quanerex.android.advertising.cards.models.promises.PromisesComponentDTO

/**
 * ViewHolder de un hijo brand que carga la imagen y arma en una columna
 * highlight, título, precio y envío o promesas, separados por espacios.
 */
class BrandItemViewHolder(
    private val binding: CardImageBinding
) : BrandChildViewHolder(binding.root) {

    override fun bind(item: AdnTemplateBrandChild, listener: BinaryFunction?) {
        val picture = item.picture
        if (picture != null) {
            binding.image.loadImageByAdnCanvas(picture)
        } else {
            // Clearing the drawable keeps a recycled view from showing the previous item's
            // picture.
            binding.image.setImageDrawable(null)
        }

        binding.container.bindComponents {
            // The spacer is added after the highlight, so it sits between the highlight and the
            // title. With no highlight, neither is added.
            item.mapHighlight()?.let {
                add(it)
                add(EmptyComponentDTO())
            }
            add(item.mapTitleAdaptive())
            // The spacer comes before the price, so it is only added when a price exists.
            item.mapPrice(binding.container.context)?.let {
                add(EmptyComponentDTO())
                add(it)
            }
            (item.mapShipping() ?: item.mapPromises())?.let {
                // Shipping takes precedence over promises. Only a promises component gets the 9dp
                // spacer, and a shipping component gets the default spacer.
                if (it is PromisesComponentDTO) add(EmptyComponentDTO(EmptyComponentDTO.TypeDimen.DIMEN_9DP)) else add(EmptyComponentDTO())
                add(it)
            }
        }

        binding.root.setOnClickListener {
            val link = item.link
            // A null or empty link makes the click do nothing. The listener is set again on every
            // bind and replaces the previous one.
            if (!link.isNullOrEmpty()) {
                listener?.invoke(item.link, item.clickUrls)
            }
        }
    }
}
