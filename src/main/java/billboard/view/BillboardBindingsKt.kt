/*
 * Extension functions that fill a BillboardView's skin from its AdnTemplate: images, logos,
 * coupon, texts, accessibility descriptions, background color and click handling. BillboardView
 * calls bindPicture first and runs the other bindings only from its callback, which fires only
 * when the picture URL is non-empty. With an empty picture URL the whole billboard is hidden and
 * nothing else binds. Missing texts are logged as info and a missing link as an error, and neither
 * stops the bindings that follow.
 */
package billboard.view

import ads.analytics.AdLogger
import adn.utils.getColor
import adn.utils.getLabel
import adn.utils.getTextValue
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.callback.NullaryFunction
import app.ui.MapUtils
import app.ui.getIdentifier
import app.ui.hide
import app.ui.show
import app.ui.toLogMap
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

/**
 * Each a11y entry that is present and non-empty sets one content description; absent or empty keys
 * leave that view untouched. Inside with(skin), id, importantForAccessibility and
 * contentDescription resolve to the BillboardView itself.
 */
internal fun BillboardView.bindAccessibility() {
    with(skin) {
        adnTemplate.a11y?.takeIf { it.isNotEmpty() }?.let { a11y ->
            MapUtils.getNonEmptyValue(a11y, "context_logo")?.let {
                mainLogoCard.contentDescription = it
                // A logo description also puts the logo card before this view in traversal order
                // and marks the view important for accessibility.
                mainLogoCard.accessibilityTraversalBefore = id
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            MapUtils.getNonEmptyValue(a11y, "context_picture")?.let {
                mainImage.contentDescription = it
            }
            MapUtils.getNonEmptyValue(a11y, "context_banner")?.let {
                contentDescription = it
            }
            MapUtils.getNonEmptyValue(a11y, "context_logo_two")?.let {
                secondaryLogoCard.contentDescription = it
            }
        }
    }
}

/**
 * Picks a text layout. With no volanta label it uses the CTA layout. With a volanta and a legal
 * label it uses the legal layout. With a volanta but no legal label it uses the volanta layout.
 * Text color defaults to black, and the logger runs only when texts is null or empty.
 */
internal fun BillboardView.bindTexts() {
    adnTemplate.getColor("card_text_color", Color.BLACK).let { color ->
        adnTemplate.texts?.takeIf { it.isNotEmpty() }
            ?.run {
                when {
                    adnTemplate.getLabel("volanta").isEmpty() ->
                        bindTextsWithCta(color, adnTemplate)

                    adnTemplate.getLabel("legal").isNotEmpty() ->
                        bindTextsWithLegal(color, adnTemplate)

                    else -> bindTextsWithVolanta(color, adnTemplate)
                }
            }
            ?: AdLogger.logInfo(
                adnTemplate.getIdentifier(),
                "Billboard texts are null or empty",
                adnTemplate.toLogMap()
            )
    }
}

internal fun BillboardView.bindClickListener() {
    // Inside the click lambda, this is the link string, so the listener receives the link and the
    // template's click URLs; apply returns the non-null link, so the error is logged only for a
    // null or empty link.
    adnTemplate.link?.takeIf{ it.isNotEmpty() }?.apply {
        setOnClickListener { listener(this, adnTemplate.clickUrls) }
    } ?: AdLogger.logError(
        adnTemplate.getIdentifier(),
        "The deep link in Billboard is null or empty",
        Exception("The deep link in Billboard is null or empty"),
        adnTemplate.toLogMap()
    )
}

/**
 * A null or empty coupon text hides the coupon and returns before any color is touched.
 */
internal fun BillboardView.bindCoupon() {
    with(skin) {
        val couponText = adnTemplate.coupon?.text
        if (couponText.isNullOrEmpty()) {
            coupon.visibility = View.GONE
            return@with
        }
        coupon.apply {
            textColor = adnTemplate.coupon?.textColor
            text = couponText
            backgroundColor = adnTemplate.coupon?.backgroundColor
        }
    }
}

/**
 * Inside the trailing lambda, hide() applies to the whole BillboardView, so an empty picture URL
 * hides the billboard and not only the image.
 */
internal fun BillboardView.bindPicture(showOtherComponents: NullaryFunction) {
    skin.mainImage.loadImageOrHide(adnTemplate.getTextValue("picture"), { showOtherComponents() }) {
        hide()
    }
}

internal fun BillboardView.bindPrimaryLogo() {
    // An empty primary logo hides only the logo image; the card keeps its current visibility.
    adnTemplate.getTextValue("primary_logo").let {
        skin.mainLogoImage.loadImageOrHide(it, {
            skin.mainLogoCard.show()
            skin.mainLogoImage.show()
        })
    }
}

/**
 * A secondary logo takes the main slot when there is no primary logo and the badge slot otherwise;
 * with no secondary logo nothing changes. For example, with an empty primary and a set secondary,
 * the main card and image show the secondary URL.
 */
internal fun BillboardView.bindSecondaryLogo() {
    val primaryLogo = adnTemplate.getTextValue("primary_logo")
    val secondaryLogo = adnTemplate.getTextValue("secondary_logo")
    if (secondaryLogo.isNotEmpty()) {
        if (primaryLogo.isEmpty()) {
            skin.mainLogoCard.show()
            skin.mainLogoImage.show()
            skin.mainLogoImage.loadImageOrHide(secondaryLogo)
        } else {
            skin.secondaryLogoCard.show()
            skin.secondaryLogoImage.show()
            skin.secondaryLogoImage.loadImageOrHide(secondaryLogo)
        }
    }
}

/**
 * Runs onEmpty and then hides the image, or loads the URL and then runs onNonEmpty; both callbacks
 * default to doing nothing.
 */
private fun ImageView.loadImageOrHide(
    url: String,
    onNonEmpty: () -> Unit = {},
    onEmpty: () -> Unit = {}
) {
    if (url.isEmpty()) {
        onEmpty()
        hide()
    } else {
        loadImageByAdnCanvas(url)
        onNonEmpty()
    }
}

/**
 * Called on detach to drop the listener set by bindClickListener.
 */
internal fun BillboardView.unbindClick() {
    setOnClickListener(null)
}

internal fun BillboardView.bindBackground() {
    // Falls back to white when the template has no card background color.
    setBackgroundColor(adnTemplate.getColor("card_background_color", Color.WHITE))
}
