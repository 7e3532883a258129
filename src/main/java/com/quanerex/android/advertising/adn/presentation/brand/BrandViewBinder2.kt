/*
 * Binds a brand ad template onto the views of BrandTemplateAltView through extension functions
 * that read labels, images, items and the link from its adnTemplate. Each function fills one
 * region: store name and official-store badge, followers and footer, promoted footnote,
 * call-to-action button, item carousel, logo and click handlers. Label lookups treat an empty
 * string as absent and fall back in a fixed order. Carousel height and text sizes are derived from
 * the screen width in dp, so the layout scales with the device.
 */
package com.quanerex.android.advertising.adn.presentation.brand

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild
import com.quanerex.android.advertising.adn.presentation.model.ItemTemplate
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import com.quanerex.android.advertising.adn.R
import kotlin.math.floor
import adn.utils.getLabel
import app.ui.hide
import app.ui.pickButtonSize
import app.ui.show
import app.brand.BrandTemplateAltView

private const val ALT_LOGO_LABEL_KEY = "alt_logo"
private const val BRAND_LOGO_KEY = "primary_logo"
private const val CTA_LABEL_KEY = "cta"
private const val CUCARDA_IMAGE = "cucarda"
private const val FOLLOWERS_LABEL_KEY = "followers"
private const val MAX_ITEMS_CAROUSEL = 3
private const val OFFICIAL_STORE_LABEL_KEY = "official_store"
private const val PROMOTED_LABEL_KEY = "promoted"
private const val RESERVED_SPACE = 8
private const val STORE_NAME_LABEL_KEY = "store_name"
private const val TITLE_LABEL_KEY = "primary_title"

fun BrandTemplateAltView.bindStoreName() {
    // Prefers the first item's store name, then the store_name label, then the primary title. If
    // all are missing, the title is set to an empty string.
    val storeName = (adnTemplate.items.firstOrNull() as? AdnTemplateBrandChild)
        ?.storeName
        ?: adnTemplate.getLabel(STORE_NAME_LABEL_KEY).takeIf { it.isNotEmpty() } // Handle empty string as absence
        ?: adnTemplate.getLabel(TITLE_LABEL_KEY).takeIf { it.isNotEmpty() }

    binding.titleText.text = storeName.orEmpty()
}

fun BrandTemplateAltView.bindOfficialStore() {
    val officialStore = adnTemplate.getLabel(OFFICIAL_STORE_LABEL_KEY).takeIf { it.isNotEmpty() }

    // The checkmark badge is loaded only when the label exists. Otherwise the label, the badge
    // icon and the spacer are all removed from layout.
    if (officialStore != null) {
        binding.labelText.text = officialStore
        binding.labelText.visibility = View.VISIBLE

        binding.spacer.visibility = View.INVISIBLE // TODO recheck why its invisible and not gone.

        showCheckMark()
    } else {
        binding.labelText.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
        binding.spacer.visibility = View.GONE
    }
}

fun BrandTemplateAltView.updateStoreStatusVisibility() {
    val hasOfficialStore = adnTemplate.getLabel(OFFICIAL_STORE_LABEL_KEY).isNotEmpty()
    val hasFollowers = adnTemplate.getLabel(FOLLOWERS_LABEL_KEY).isNotEmpty()

    if (!hasOfficialStore && !hasFollowers) {
        binding.footerLayout.hide()
    } else {
        binding.footerLayout.show()
    }
}

fun BrandTemplateAltView.showFollowers() {
    val followers = adnTemplate.getLabel(FOLLOWERS_LABEL_KEY)

    // A whitespace-only followers label hides this text but still counts as present in the footer
    // check below.
    if (followers.isNotBlank()) {
        binding.valueText.text = followers
        binding.valueText.visibility = View.VISIBLE
    } else {
        binding.valueText.visibility = View.GONE
    }

    // Footer visibility is recomputed from both labels each time followers are shown.
    updateStoreStatusVisibility()
}

fun BrandTemplateAltView.showPromoted() {
    val promoted = adnTemplate.getLabel(PROMOTED_LABEL_KEY)

    binding.footnoteText.text = promoted
    binding.footnoteText.visibility = View.VISIBLE
}

private fun BrandTemplateAltView.showCheckMark() {
    binding.iconImage.loadImageByAdnCanvas(CUCARDA_IMAGE)
    binding.iconImage.visibility = View.VISIBLE
}

fun BrandTemplateAltView.setupCtaButton() {
    // Goes from the cta label to the alt_logo label and then to the default string resource,
    // skipping empty labels.
    val ctaLabel = adnTemplate.getLabel(CTA_LABEL_KEY).ifEmpty { null }
        ?: adnTemplate.getLabel(ALT_LOGO_LABEL_KEY).ifEmpty { null }
        ?: context.getString(R.string.brand_view_cta_default_label)

    binding.actionButton.size = context.pickButtonSize()
    binding.actionButton.text = ctaLabel
    binding.actionButton.visibility = View.VISIBLE
}

fun BrandTemplateAltView.showItemCarousel() {
    // With no items, the chain yields null and the list is hidden. Otherwise the adapter is
    // attached and the list height is fitted to three items across.
    adnTemplate.items.takeIf { it.isNotEmpty() }
        ?.let { ItemTemplate(adnTemplate.template, it) }
        ?.let { CarouselAdapter(it, clickListener) }
        ?.also { CarouselAdapter.initRecyclerWithAutoDecoration(binding.itemsList, it) }
        ?.also { resizeCarousel(MAX_ITEMS_CAROUSEL) }
        ?: run { binding.itemsList.visibility = View.GONE }
}

private fun BrandTemplateAltView.resizeCarousel(maxItemsToShow: Int) {
    // Worked example: 1080px at density 3 is 360dp. Subtracting 4 gaps of 8dp leaves 328dp, so
    // each item is about 109.3dp wide, floored to 109. That times 5/6, floored, gives 90dp, which
    // becomes a 270px height.
    val screenWidthDp = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    val availableWidth = screenWidthDp - (maxItemsToShow + 1) * RESERVED_SPACE

    // On screens too narrow for the reserved gaps, the list height is left unchanged.
    if (availableWidth > 0) {
        val maxItemWidth = availableWidth / maxItemsToShow
        // height is 5/6 of the item width
        val idealHeight = floor((floor(maxItemWidth) * 5f) / 6f)
            .toInt() * resources.displayMetrics.density

        binding.itemsList.layoutParams = binding.itemsList.layoutParams.apply { height = idealHeight.toInt() }
    }
}

fun BrandTemplateAltView.setClickListeners() {
    val link = adnTemplate.link

    // Without a link, neither the card nor the button gets a listener. With one, both pass the
    // link and the template's click URLs to clickListener.
    if (!link.isNullOrEmpty()) {
        binding.cardView.setOnClickListener { onStoreClick(link, it) }
        binding.actionButton.setOnClickListener { onCtaClick(link, it) }
    }
}

private fun BrandTemplateAltView.onStoreClick(href: String, view: View) {
    clickListener?.invoke(
        href,
        adnTemplate.clickUrls
    )
}

private fun BrandTemplateAltView.onCtaClick(href: String, view: View) {
    clickListener?.invoke(
        href,
        adnTemplate.clickUrls
    )
}

fun BrandTemplateAltView.loadLogo() {
    // A missing images map or logo entry yields an empty URL. The load callbacks then show the
    // card on success or remove it from layout on error.
    val logoUrl = adnTemplate.images?.get(BRAND_LOGO_KEY).orEmpty()

    binding.canvasImage.loadImageByAdnCanvas(logoUrl) {
        onSuccess = { showLogo() }
        onError = { hideLogo() }
    }

    binding.canvasImage.contentDescription = adnTemplate.texts?.get(ALT_LOGO_LABEL_KEY)
}

private fun BrandTemplateAltView.showLogo() {
    binding.canvasImage.visibility = View.VISIBLE
    binding.cardView.visibility = View.VISIBLE
}

private fun BrandTemplateAltView.hideLogo() {
    binding.canvasImage.visibility = View.INVISIBLE
    binding.cardView.visibility = View.GONE
}

fun BrandTemplateAltView.scaleTexts() {
    // Text size in dp is a fixed fraction of the screen width in dp. For example, a 360dp screen
    // gives a title of 360 × 0.03888889 = 14dp and labels of 9dp.
    fun TextView.setScaledTextSize(multiplier: Float) {
        val screenWidth = this@scaleTexts.resources.displayMetrics.widthPixels
        val screenWidthDp = screenWidth / this@scaleTexts.resources.displayMetrics.density
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthDp * multiplier)
    }
    binding.titleText.setScaledTextSize(0.03888889f)
    binding.labelText.setScaledTextSize(0.025f)
    binding.valueText.setScaledTextSize(0.025f)
    binding.footnoteText.setScaledTextSize(0.022222223f)
}
