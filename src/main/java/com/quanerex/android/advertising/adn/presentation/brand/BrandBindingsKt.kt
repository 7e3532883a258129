/*
 * Extension binders that fill a BrandTemplateView's binding from its adnTemplate, each handling
 * one part: click targets, logo, call-to-action, title, promoted subtitle, carousel and verified
 * badge, plus a layout change for the showroom template. Each one reads a key from the template's
 * texts map or a template field. For most text parts, the view is hidden when the value is missing
 * or empty, so no blank element is left in the layout.
 */
package com.quanerex.android.advertising.adn.presentation.brand

import res.ColorRes
import app.ui.dpToPx
import adn.utils.getTextValue
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.brand.BrandTemplateView
import com.quanerex.android.cardsminicard.cardwidget.utils.loadOdr
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.advertising.adn.presentation.model.ItemTemplate
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

/**
 * Does nothing when there is no click listener or the link is null or empty, so those views stay
 * unclickable. Otherwise the card, actions and content areas all forward the same link and click
 * URLs to the listener.
 */
internal fun BrandTemplateView.bindClickListeners() {
    val template = adnTemplate
    val listener = clickListener ?: return

    val link = template.link?.takeIf { it.isNotEmpty() } ?: return

    binding.cardView.setOnClickListener {
        listener(link, template.clickUrls)
    }

    binding.actionsLayout.setOnClickListener {
        listener(link, template.clickUrls)
    }

    binding.contentLayout.setOnClickListener {
        listener(link, template.clickUrls)
    }

}

internal fun BrandTemplateView.bindLogo() {
    adnTemplate.getTextValue("primary_logo").also { url ->
        binding.imageView.loadImageByAdnCanvas(url) {
            onSuccess = {
                binding.imageView.visibility = View.VISIBLE
            }
        }
    }

    binding.imageView.contentDescription = adnTemplate.texts?.get("alt_logo") as? String

    // The V2 template insets the logo by 2dp on each side. The cast requires the image's parent to
    // use FrameLayout.LayoutParams.
    if (adnTemplate.template == TemplateType.BRAND_ADS_V2) {
        (binding.imageView.layoutParams as FrameLayout.LayoutParams).apply {
            val padding = 2.dpToPx()
            setMargins(padding, padding, padding, padding)
        }
    }
}

internal fun BrandTemplateView.bindCta() {
    val cta = adnTemplate.texts?.get("cta") as? String

    // Null and empty text are treated alike: both the text and its icon are hidden.
    if (cta.isNullOrEmpty()) {
        binding.priceText.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
    } else {
        binding.priceText.text = cta

        // mutate() gives this drawable its own state, so the tint does not reach other views that
        // share the same drawable.
        val wrappedDrawable = DrawableCompat.wrap(binding.iconImage.drawable).mutate()
        val colorStateList = ContextCompat.getColorStateList(binding.root.context, ColorRes.ctaIconTint)

        DrawableCompat.setTintList(wrappedDrawable, colorStateList)
    }
}

internal fun BrandTemplateView.bindTitle() {
    val title = adnTemplate.texts?.get("primary_title") as? String

    if (title.isNullOrEmpty()) {
        binding.titleText.visibility = View.GONE
    } else {
        binding.titleText.text = title
    }
}

internal fun BrandTemplateView.bindPromoted() {
    val promoted = adnTemplate.texts?.get("promoted") as? String

    if (promoted.isNullOrEmpty()) {
        binding.subtitleText.visibility = View.GONE
    } else {
        binding.subtitleText.text = promoted
    }
}

internal fun BrandTemplateView.bindCarousel() {
    // An empty item list becomes null so it takes the same hide path as a missing one.
    val items = adnTemplate.items.ifEmpty { null }
    items?.let {
        CarouselAdapter.initRecycler(
            recyclerView = binding.itemsList,
            carouselAdapter = CarouselAdapter(ItemTemplate(adnTemplate.template, it), clickListener)
        )
    } ?: run {
        binding.itemsList.visibility = View.GONE
    }
}

internal fun BrandTemplateView.bindBadge() {
    // When the store is not verified, visibility is left untouched, so whatever the layout sets
    // stays.
    if (adnTemplate.isVerifiedStore) {
        binding.badgeImage.loadOdr("cucarda")
        binding.badgeImage.visibility = View.VISIBLE
    }
}

/**---------------------------------------------------------
 * SHOWROOM VERTICAL LOGO LAYOUT ADJUSTMENTS
 *----------------------------------------------------------*/
internal fun BrandTemplateView.adjustLogoLayout() {
    // Only the showroom template is changed. The logo is fitted inside an 80dp by 80dp card placed
    // 12dp from the start and 8dp from the top.
    if (adnTemplate.template == TemplateType.BRAND_ADS_SHOWROOM) {
        binding.imageView.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
        val layoutParams = binding.cardView.layoutParams as ConstraintLayout.LayoutParams
        val marginStart = 12.dpToPx() // Espacio fijo desde izquierda
        val marginTop = 8.dpToPx() // Espacio desde arriba
        layoutParams.marginStart = marginStart
        layoutParams.topMargin = marginTop
        layoutParams.width = 80.dpToPx() // Ancho del frame del logo
        layoutParams.height = 80.dpToPx()
        // Assigning the params back makes the view apply the new size and margins.
        binding.cardView.layoutParams = layoutParams
    }
}
