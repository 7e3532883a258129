/*
 * Binds an AdnTemplate onto a BillboardView2's skin through separate extension functions for
 * accessibility, texts, background, click, main picture and logos. Each one reads adnTemplate and
 * writes into skin on its own. bindSecondaryLogo expects bindPrimaryLogo to fill the main slot
 * when both logos exist. bindPicture hides the whole billboard when the picture URL is empty. The
 * ImageView and AdnTextContract helpers at the end are shared by these bindings.
 */
package app.billboard.skin

import ads.analytics.AdLogger
import adn.utils.getTextValue
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.callback.NullaryFunction
import app.ui.MapUtils
import app.ui.getIdentifier
import app.ui.toLogMap
import com.quanerex.android.advertising.adn.presentation.base.AdnTextContract
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

internal fun BillboardView2.bindAccessibility() {
    adnTemplate.a11y?.takeIf { it.isNotEmpty() }?.let {
        MapUtils.getNonEmptyValue(it, "context_picture")?.let { contextDescriptionMainImage ->
            skin.mainImageView.contentDescription = contextDescriptionMainImage
        }
        MapUtils.getNonEmptyValue(it, "context_logo")?.let { contentDescriptionPrimeLogo ->
            skin.mainLogoCardView.contentDescription = contentDescriptionPrimeLogo
            // A logo description also exposes the bottom color view to accessibility and orders
            // the logo card before it, so screen readers reach the logo ahead of the banner.
            skin.bottomColorView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            skin.mainLogoCardView.run {
                accessibilityTraversalBefore= skin.bottomColorView.id
            }
        }
        MapUtils.getNonEmptyValue(it, "context_logo_two")?.let { contentDescriptionSecondaryLogo ->
            skin.secondaryLogoCardView.contentDescription = contentDescriptionSecondaryLogo
        }
        MapUtils.getNonEmptyValue(it, "context_banner")?.let { bottomColorViewContentDescription ->
            skin.bottomColorView.contentDescription = bottomColorViewContentDescription
        }
    }
}

/**
 * This uses the same layout choice as AdnBillboardRenderer: volanta and legal both non-empty use
 * layoutTreeSkin, volanta alone uses layoutTwoSkin, and otherwise layoutOneSkin. For example, only
 * a primary title and cta give layoutOneSkin showing title and cta.
 */
internal fun BillboardView2.bindTexts() {
    val textColor = adnTemplate.colors?.get("card_text_color")
    adnTemplate.texts?.takeIf { it.isNotEmpty() }?.let { texts ->
            if (!texts["volanta"].isNullOrEmpty()
                && !texts["legal"].isNullOrEmpty()
            ) {
                skin.layoutTreeSkin.bottomLayout.visibility = View.VISIBLE
                skin.layoutTreeSkin.run {
                    volantaTextView.setTextOrHide(
                        texts["volanta"], textColor
                    )
                    titleTextView.setTextOrHide(
                        buildTitle(), textColor
                    )
                    legalTextView.setTextOrHide(
                        texts["legal"], textColor
                    )
                }
            } else if (!texts["volanta"].isNullOrEmpty()) {
                skin.layoutTwoSkin.bottomLayout.visibility = View.VISIBLE
                skin.layoutTwoSkin.run {
                    volantaTextView.setTextOrHide(texts["volanta"], textColor)
                    titleTextView.setTextOrHide(
                        buildTitle(), textColor
                    )
                    ctaTextView.setTextOrHide(texts["cta"], textColor)
                }
            } else {
                skin.layoutOneSkin.bottomLayout.visibility = View.VISIBLE
                skin.layoutOneSkin.run {
                    titleTextView.setTextOrHide(
                        buildTitle(), textColor
                    )
                    ctaTextView.setTextOrHide(texts["cta"], textColor)
                }
            }
    }
}

/**
 * Only a present card_background_color changes the background; unlike the renderer, a missing key
 * leaves the view's existing color untouched.
 */
internal fun BillboardView2.bindBackground() {
    adnTemplate.colors?.let {
        it["card_background_color"]?.let{ textColor ->
            val parseColor = ColorUtils.parseColor(textColor, Color.WHITE)
            skin.bottomColorView.setBackgroundColor(parseColor)
        }
    }

}

/**
 * A non-empty link installs the container click listener. Otherwise the error is logged with the
 * template's identifier and log map, and any listener set earlier stays until clearClick.
 */
internal fun BillboardView2.bindClick() {
    if (!adnTemplate.link.isNullOrEmpty()) {
        skin.containerBillboard.setOnClickListener { onClick(it) }
    } else {
        AdLogger.logError(
            adnTemplate.getIdentifier(),
            "The deep link in Billboard is null or empty",
            Exception("The deep link in Billboard is null or empty"),
            adnTemplate.toLogMap()
        )
    }
}

/**
 * The clicked view is unused; the listener receives the template's link and click URLs.
 */
internal fun BillboardView2.onClick(v: View) {
    listener.invoke(adnTemplate.link, adnTemplate.clickUrls)
}

/**
 * showOtherComponents runs as soon as the image load is started, not when it finishes; an empty
 * URL hides this whole billboard instead.
 */
internal fun BillboardView2.bindPicture(showOtherComponents: NullaryFunction) {
    skin.mainImageView.loadPictureDefaults(
        adnTemplate.images?.get("picture"),
        onSuccess = showOtherComponents,
        hideView = { hideView() })
}

internal fun BillboardView2.hideView() {
    this@hideView.visibility = View.GONE
}

internal fun BillboardView2.bindPrimaryLogo() {
    adnTemplate.getTextValue("primary_logo")
        .takeIf { it.isNotEmpty() }?.let { primaryLogoUrl ->
            skin.mainLogoCardView.run { visibility = View.VISIBLE }
            skin.mainLogoImageView.loadPictureDefaults(primaryLogoUrl)
        }
}

/**
 * With no primary logo, a secondary URL is moved into the main logo slot and the secondary card is
 * hidden. For example, primary "" and secondary "b.png" show b.png in the main card. With both
 * present, the secondary URL fills the secondary card.
 */
internal fun BillboardView2.bindSecondaryLogo() {
    val secondaryLogoUrl = adnTemplate.getTextValue("secondary_logo")
    if (adnTemplate.getTextValue("primary_logo").isEmpty()) {
        secondaryLogoUrl.takeIf { it.isNotEmpty() }?.let { primaryLogoUrl ->
            skin.mainLogoCardView.apply { visibility = View.VISIBLE }
            skin.mainLogoImageView.loadPictureDefaults(primaryLogoUrl)
            skin.secondaryLogoCardView.visibility = View.GONE
        }
    } else {
        secondaryLogoUrl.takeIf { it.isNotEmpty() }?.let { primaryLogoUrl ->
            skin.secondaryLogoCardView.apply { visibility = View.VISIBLE }
            skin.secondaryLogoImageView.loadPictureDefaults(primaryLogoUrl)
        }
    }
}

/**
 * Joins both titles with a newline when both are non-empty, else returns whichever title is
 * non-empty, falling back to the possibly null secondary.
 */
internal fun BillboardView2.buildTitle(): String? {
    return if (!adnTemplate.texts?.get("primary_title").isNullOrEmpty() &&
        !adnTemplate.texts?.get("secondary_title").isNullOrEmpty()
    ) {
        "${adnTemplate.texts?.get("primary_title")}\n${adnTemplate.texts?.get("secondary_title")}"
    } else if (!adnTemplate.texts?.get("primary_title").isNullOrEmpty()) {
        adnTemplate.texts?.get("primary_title")
    } else {
        adnTemplate.texts?.get("secondary_title")
    }
}

internal fun BillboardView2.clearClick() {
    skin.containerBillboard.setOnClickListener(null)
}

// Loads the image when a URL is present, otherwise hides the view
internal fun ImageView.loadPictureDefaults(
    imageUrl: String?,
    onSuccess: NullaryFunction = NullaryFunction {},
    hideView: NullaryFunction = NullaryFunction {}
) {
    // onSuccess is called right after the load is requested; the empty branch runs hideView before
    // hiding this ImageView itself.
    if (!imageUrl.isNullOrEmpty()) {
        loadImageByAdnCanvas(imageUrl)
        onSuccess()
    } else {
        hideView()
        visibility = View.GONE
    }
}

/**
 * The as? cast makes hiding a no-op for a non-View implementation, and a non-empty value does not
 * restore the visibility of a view hidden earlier.
 */
internal fun AdnTextContract.setTextOrHide(value: String?, textColor: String?) {
    if (value.isNullOrEmpty()) {
        (this as? View)?.visibility = View.GONE
    } else {
        setText(value)
        setTextColor(ColorUtils.parseColor(textColor, Color.BLACK))
    }
}
