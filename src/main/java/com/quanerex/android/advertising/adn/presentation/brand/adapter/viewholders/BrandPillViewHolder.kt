/*
 * Binds a brand child into an amount card in a fixed order: image, money amount, an optional
 * coloured pill with text and badge icon, and the click handler. It then scales the pill text
 * against the root view. Each bind step first resets its own views, so a recycled holder carries
 * nothing over from its previous item. This includes visibility and the text colour and container
 * background captured at construction. Highlight colours arrive as strings and go through
 * parseColor, which reorders #RRGGBBAA to #AARRGGBB before Color.parseColor and falls back to a
 * default on any failure.
 */
package com.quanerex.android.advertising.adn.presentation.brand.adapter.viewholders

import Q8.AppHashProvider
import Q8.Logger2
import android.graphics.Color
import android.view.View
import app.binding2.AmountCardBinding
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import app.brand.BrandChildViewHolder
import app.callback.BinaryFunction
import com.quanerex.android.cardsminicard.cardwidget.utils.LoadResult
import com.quanerex.android.cardsminicard.cardwidget.utils.loadOdr
import app.ui.pickNorriLia
import app.ui.scaleTextToView
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency

/**
 * ViewHolder de un hijo brand con imagen, precio y un pill de highlight.
 */
class BrandPillViewHolder(
    private val binding: AmountCardBinding
) : BrandChildViewHolder(binding.root) {

    /**
     * These are read once from the inflated layout so that bindHighlight can restore them on every
     * bind.
     */
    private val defaultTextColor = binding.description.textColors
    private val defaultContainerBackground = binding.container.background

    override fun bind(item: AdnTemplateBrandChild, listener: BinaryFunction?) {
        bindImage(item)
        bindPrice(item)
        bindHighlight(item)
        bindClickListener(item, listener)
        applyPillShadow()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun parseColor(color: String?, fallback: Int): Int {
        // A null colour returns the fallback, and any parsing exception also returns it. For
        // example, "#FF000080" is normalized to "#80FF0000", which is red at alpha 0x80.
        if (color == null) return fallback
        return try {
            Color.parseColor(normalizeColor(color))
        } catch (e: Exception) {
            fallback
        }
    }

    /**
     * Convierte #RRGGBBAA (no soportado por Android) al formato #AARRGGBB.
     * Los demás formatos se retornan sin cambios.
     */
    private fun normalizeColor(color: String): String {
        // Only a 9-character string starting with # is reordered, for example "#11223344" becomes
        // "#44112233". A "#RRGGBB" string passes through unchanged.
        if (color.length == 9 && color.startsWith("#")) {
            val alpha = color.substring(7, 9)
            val rgb = color.substring(1, 7)
            return "#$alpha$rgb"
        }
        return color
    }

    private fun bindClickListener(item: AdnTemplateBrandChild, listener: BinaryFunction?) {
        // The previous listener is cleared first; without a listener or link no new one is set.
        binding.root.setOnClickListener(null)
        listener ?: return
        // Only a null link skips the listener. An empty link still gets a click handler here.
        val link = item.link ?: return
        binding.root.setOnClickListener {
            listener.invoke(link, item.clickUrls)
        }
    }

    private fun bindHighlight(item: AdnTemplateBrandChild) {
        // Everything is hidden and the defaults restored before the highlight is inspected, so
        // each early return below leaves a clean pill.
        binding.container.visibility = View.GONE
        binding.description.visibility = View.GONE
        binding.badge.visibility = View.GONE
        binding.description.setTextColor(defaultTextColor)
        binding.container.background = defaultContainerBackground

        val highlight = item.highlight ?: return
        val hasText = !highlight.text.isNullOrEmpty()
        val hasBackground = !highlight.background.isNullOrEmpty()

        // When there is neither text nor background, the pill stays hidden even if an iconId is
        // present, because the badge load comes after this return.
        if (!hasText && !hasBackground) return

        // The container can be visible while the description stays hidden, which is the case for a
        // background-only pill.
        binding.container.visibility = View.VISIBLE

        if (hasText) {
            binding.description.text = highlight.text
            binding.description.visibility = View.VISIBLE
            // With an empty text color the view keeps its default color; an unparseable one falls
            // back to white.
            if (!highlight.textColor.isNullOrEmpty()) {
                try {
                    val textColor = parseColor(highlight.textColor, Color.WHITE)
                    binding.description.setTextColor(textColor)
                } catch (e: Exception) {
                    binding.description.setTextColor(Color.WHITE)
                }
            }
        }

        if (hasBackground) {
            try {
                val bgColor = parseColor(highlight.background, Color.TRANSPARENT)
                // The drawable is wrapped and mutated before tinting so the tint applies only to
                // this instance. If the resource yields null, the container keeps its default
                // background.
                val shape = AppCompatResources.getDrawable(
                    binding.root.context,
                    AppHashProvider.pillBackground
                )?.let { DrawableCompat.wrap(it).mutate().apply { DrawableCompat.setTint(this, bgColor) } }
                shape?.let { binding.container.background = it }
            } catch (e: Exception) {
                // si falla se mantiene el fondo por defecto del XML
            }
        }

        // The badge stays GONE unless loadOdr reports LoadResult.Success, so a failed load leaves
        // it hidden.
        highlight.iconId?.let { iconId ->
            binding.badge.loadOdr(iconId) { result ->
                if (result is LoadResult.Success) binding.badge.visibility = View.VISIBLE
            }
        }
    }

    private fun bindImage(item: AdnTemplateBrandChild) {
        // With no picture the icon is cleared, so a recycled view does not keep the old image.
        item.picture?.let {
            binding.icon.loadImageByAdnCanvas(it)
        } ?: binding.icon.setImageDrawable(null)
    }

    private fun bindPrice(item: AdnTemplateBrandChild) {
        // The amount is hidden first. It is shown only when a price exists and its currencyId is
        // non-empty.
        binding.amount.visibility = View.GONE
        val price = item.price ?: return
        if (price.currencyId.isNotEmpty()) {
            binding.amount.visibility = View.VISIBLE
            binding.amount.apply {
                currency = AndesMoneyAmountCurrency.a(price.currencyId)
                // The price amount is converted to Double for the amount view.
                amount = price.amount.toDouble()
                size = context.pickNorriLia()
                setTextColor(Logger2.amountText)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Escala el texto del pill en proporción a la vista raíz.
     */
    private fun applyPillShadow() {
        // This runs last on every bind, after the description text has been set.
        binding.description.scaleTextToView(
            referenceView = binding.root.rootView,
            scale = 0.075f
        )
    }
}
