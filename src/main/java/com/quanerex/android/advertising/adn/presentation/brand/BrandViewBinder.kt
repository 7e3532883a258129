/*
 * Binds a summary layout from an ad template in one pass. It wires the content click to the deep
 * link, fills the promoted subtitle, loads the logo thumbnail, sets the title and call-to-action
 * text, and builds the item carousel. bindBrand calls bindCta and hands the carousel to
 * CarouselAdapter with the same listener it uses for the content click. Missing parts are hidden
 * rather than left blank, and a missing link is logged instead of wired.
 */
package com.quanerex.android.advertising.adn.presentation.brand

import res.ColorRes
import ads.analytics.AdLogger
import app.binding2.ItemSummaryBinding
import app.ui.getIdentifier
import app.ui.toLogMap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.callback.BinaryFunction
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.model.ItemTemplate
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

internal abstract class BrandViewBinder {
    internal companion object {

        fun bindBrand(binding: ItemSummaryBinding, brandTemplate: AdnTemplate, listener: BinaryFunction) {
            // Setting click listener for the deep link

            if (brandTemplate.link.isNullOrEmpty()) {
                // A missing link is only logged. The exception is built to carry the message and
                // is not thrown, so binding continues with the content area unclickable.
                AdLogger.logError(brandTemplate.getIdentifier(), "The deep link in Brand is null or empty", Exception("The deep link in Brand is null or empty"), brandTemplate.toLogMap())
            } else {
                binding.contentLayout.setOnClickListener {
                    listener(brandTemplate.link, brandTemplate.clickUrls)
                }
            }

            // Setting subtitle ("promoted" text)
            brandTemplate.texts?.get("promoted")?.let { promoted ->
                binding.subtitleText.text = promoted as? String
            } ?: run {
                // Runs only when the "promoted" key is absent or null. A non-String value still
                // passes the let, so the text is set to null and the view stays visible.
                binding.subtitleText.visibility = View.GONE
            }

            // Toggle thumbnail visibility after its loading
            brandTemplate.images?.let { images ->

                images["primary_logo"]?.let { logoUrl ->
                    binding.thumbnailImage.loadImageByAdnCanvas((logoUrl as? String).orEmpty()) {
                        // The thumbnail is shown on a successful load and made INVISIBLE on
                        // failure, so it keeps its space instead of collapsing. A logo value that
                        // is not a String is passed on as an empty string.
                        onSuccess = {
                            binding.thumbnailImage.visibility = View.VISIBLE
                        }

                        onError = {
                            binding.thumbnailImage.visibility = View.INVISIBLE
                        }
                    }
                }
            }

            // Setting descriptions for thumbnail
            binding.thumbnailImage.contentDescription = brandTemplate.texts?.get("alt_logo") as? String

            // Setting primary title
            brandTemplate.texts?.get("primary_title").also { title ->
                binding.priceText.text = title as? String
            } ?: run {
                // also returns the looked-up value, so this branch runs only when "primary_title"
                // is missing or null; in that case the text is set to null before the view is
                // hidden.
                binding.priceText.visibility = View.GONE
            }

            // Setting CTA text and icon tint
            bindCta(binding, brandTemplate)

            //Setting carousel

            val items = brandTemplate.items.ifEmpty { null }
            // An empty item list was turned into null above, so both empty and missing lists hide
            // the carousel.
            items?.let {
                CarouselAdapter.initRecycler(
                    recyclerView = binding.itemsList,
                    carouselAdapter = CarouselAdapter(ItemTemplate(brandTemplate.template, it), listener)
                )
            } ?: run {
                binding.itemsList.visibility = View.GONE
            }
        }

        /**
         * Here the CTA text goes into titleText, while bindBrand puts the primary title in
         * priceText.
         */
        fun bindCta(binding: ItemSummaryBinding, template: AdnTemplate) {
            val cta = template.texts?.get("cta") as? String

            // Only null hides the CTA; an empty string still shows an empty title and a tinted
            // icon.
            if (cta == null) {
                binding.titleText.visibility = View.GONE
                binding.iconImage.visibility = View.GONE
            } else {
                binding.titleText.text = cta

                val wrappedDrawable = DrawableCompat.wrap(binding.iconImage.drawable).mutate()
                val colorStateList = ContextCompat.getColorStateList(binding.root.context, ColorRes.ctaIconTint)

                DrawableCompat.setTintList(wrappedDrawable, colorStateList)
            }
        }
    }
}
