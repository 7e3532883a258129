/*
 * Binds a brand child into a rounded image card. The image is loaded inside a coroutine launched
 * on MainScope, while three rows are filled through bindComponents: titles, then price with label,
 * then the compact highlight. The root click passes the link and click URLs to the listener.
 */
package com.quanerex.android.advertising.adn.presentation.brand.adapter.viewholders

import Q8.AppHashProvider
import app.binding2.RoundedImageCardBinding
import app.brand.BrandChildViewHolder
import app.callback.BinaryFunction
import app.brand.mapDescriptionTitle
import app.brand.mapHighlightCompact
import app.brand.mapPriceWithLabel
import app.brand.mapTitle
import app.brand.mapTitleSmall
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild
import com.quanerex.android.advertising.adn.presentation.brand.bindComponents
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * ViewHolder de un hijo brand que carga la imagen y arma tres filas de
 * componentes: títulos, precio y highlight.
 */
class BrandVisItemViewHolder(
    private val binding: RoundedImageCardBinding
) : BrandChildViewHolder(binding.root) {

    override fun bind(item: AdnTemplateBrandChild, listener: BinaryFunction?) {
        // Because the image work is launched on the main dispatcher, its body may run after the
        // rows below have already been bound.
        MainScope().launch {
            // With no picture the image view is cleared, so it does not keep what it showed
            // before.
            val picture = item.picture ?: run {
                binding.image.setImageDrawable(null)
                return@launch
            }

            // The placeholder resource is set on the load request and is shown while the picture
            // loads.
            binding.image.loadImageByAdnCanvas(picture) {
                placeholderRes = AppHashProvider.placeholder
            }
        }

        binding.rowFirst.bindComponents {
            // The first row always receives all three title components. The second and third rows
            // add only non-null results, so either one may end up empty.
            add(item.mapTitleSmall())
            add(item.mapDescriptionTitle())
            add(item.mapTitle())
        }

        binding.rowSecond.bindComponents {
            // The context comes from the row itself because the price mapper needs one.
            item.mapPriceWithLabel(binding.rowSecond.context)?.let { add(it) }
        }

        binding.rowThird.bindComponents {
            item.mapHighlightCompact()?.let { add(it) }
        }

        binding.root.setOnClickListener {
            val link = item.link
            // A null or empty link makes the click do nothing, and the listener is replaced on
            // each bind.
            if (!link.isNullOrEmpty()) {
                listener?.invoke(item.link, item.clickUrls)
            }
        }
    }
}
