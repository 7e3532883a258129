package com.quanerex.android.advertising.adn.presentation.brand

import res.ColorRes
import units.toPx
import adn.utils.getTextValue
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.brand.BrandCardView
import images.MoneyImageLoader
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.advertising.adn.presentation.model.ItemTemplate
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

/**
 * Does nothing without a listener or a non-empty link; header, CTA and image all forward the same
 * link and click URLs.
 */
internal fun BrandCardView.applyEvent() {
    val template = adnTemplate
    val listener = clickListener ?: return

    val link = template.link?.takeIf { it.isNotEmpty() } ?: return

    binding.header.setOnClickListener {
        listener(link, template.clickUrls)
    }

    binding.ctaButton.setOnClickListener {
        listener(link, template.clickUrls)
    }

    binding.imageContainer.setOnClickListener {
        listener(link, template.clickUrls)
    }

}

/**
 * The logo becomes visible only after a successful load; a failure leaves its visibility as set in
 * the layout.
 */
internal fun BrandCardView.bindLogo() {
    adnTemplate.getTextValue("primary_logo").also { url ->
        binding.mailLogoImageView.loadImageByAdnCanvas(url) {
            onSuccess = {
                binding.mailLogoImageView.visibility = View.VISIBLE
            }
        }
    }

    binding.mailLogoImageView.contentDescription = adnTemplate.texts?.get("alt_logo") as? String

    // The cast requires the logo's parent to be a FrameLayout; a different parent throws
    // ClassCastException.
    if (adnTemplate.template == TemplateType.BRAND_ADS_V2) {
        (binding.mailLogoImageView.layoutParams as FrameLayout.LayoutParams).apply {
            val padding = 2.toPx()
            setMargins(padding, padding, padding, padding)
        }
    }
}

internal fun BrandCardView.bindCta() {
    val cta = adnTemplate.texts?.get("cta") as? String

    // Unlike bindCta in BrandViewBinder, an empty string here hides the CTA text and icon too.
    if (cta.isNullOrEmpty()) {
        binding.ctaText.visibility = View.GONE
        binding.ctaIcon.visibility = View.GONE
    } else {
        binding.ctaText.text = cta

        val wrappedDrawable = b0.a_2.r(binding.ctaIcon.drawable).mutate()
        val colorStateList = X.b_2.b(binding.root.context, ColorRes.ctaIconTint)

        b0.a_2.n(wrappedDrawable, colorStateList)
    }
}

internal fun BrandCardView.bindTitle() {
    val title = adnTemplate.texts?.get("primary_title") as? String

    if (title.isNullOrEmpty()) {
        binding.titleText.visibility = View.GONE
    } else {
        binding.titleText.text = title
    }
}

internal fun BrandCardView.bindPromoted() {
    val promoted = adnTemplate.texts?.get("promoted") as? String

    if (promoted.isNullOrEmpty()) {
        binding.promotedText.visibility = View.GONE
    } else {
        binding.promotedText.text = promoted
    }
}

/**
 * Uses initRecycler, so binding the same card twice adds a second item decoration.
 */
internal fun BrandCardView.bindCarousel() {
    val items = adnTemplate.items.ifEmpty { null }
    items?.let {
        CarouselAdapter.initRecycler(
            recyclerView = binding.itemAndesCarousel,
            carouselAdapter = CarouselAdapter(ItemTemplate(adnTemplate.template, it), clickListener)
        )
    } ?: run {
        binding.itemAndesCarousel.visibility = View.GONE
    }
}

internal fun BrandCardView.bindBadge() {
    if (adnTemplate.isVerifiedStore) {
        // Visibility is set at once, before the drawable arrives; an unverified store leaves the
        // badge as the layout defines it.
        MoneyImageLoader.load("cucarda", context) { drawable ->
            binding.badgeImage.setImageDrawable(drawable)
        }
        binding.badgeImage.visibility = View.VISIBLE
    }
}

/**---------------------------------------------------------
 * SHOWROOM VERTICAL LOGO LAYOUT ADJUSTMENTS
 *----------------------------------------------------------*/
internal fun BrandCardView.adjustLogoLayout() {
    // Showroom places the header as a fixed 80 by 80 dp logo frame, 12 dp from the start and 8 dp
    // from the top.
    if (adnTemplate.template == TemplateType.BRAND_ADS_SHOWROOM) {
        binding.mailLogoImageView.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        val layoutParams = binding.header.layoutParams as ConstraintLayout.LayoutParams
        val marginStart = 12.toPx() // Espacio fijo desde izquierda
        val marginTop = 8.toPx() // Espacio desde arriba
        layoutParams.marginStart = marginStart
        layoutParams.topMargin = marginTop
        layoutParams.width = 80.toPx() // Ancho del frame del logo
        layoutParams.height = 80.toPx()
        binding.header.layoutParams = layoutParams
    }
}
