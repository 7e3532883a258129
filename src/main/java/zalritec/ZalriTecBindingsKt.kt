/*
 * Fills a ZalriTecView's inflated CanvasItemBinding from its adnTemplate, one section at a time:
 * logos, main image, titles, volanta, CTA or legal text, promotion tag, accessibility and the card
 * click. Several sections read a label, trim it, and then either set the text or hide the view
 * along with its spacer. Template colors apply only when the card background is not white.
 * Otherwise the layout's own colors stay. A missing title or deeplink is logged through AdLogger.
 */
package zalritec

import ads.analytics.AdLogger
import adn.utils.getColor
import adn.utils.getLabel
import adn.utils.getTextValue
import app.binding2.CanvasItemBinding
import app.theme2.TypefaceHolder
import app.ui.MapUtils
import app.ui.getIdentifier
import app.ui.hide
import app.ui.show
import app.ui.toLogMap
import androidx.core.graphics.drawable.DrawableCompat
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import res.ColorRes
import res.DimenRes
import res.StringRes
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

// Loads the image, or hides the view when there is no URL
fun ImageView.loadImage(
    imageUrl: String,
    onSuccess: () -> Unit = {},
    onEmpty: () -> Unit = {}
) {
    if (imageUrl.isEmpty()) {
        onEmpty()
        hide()
    } else {
        // onSuccess is called right after loadImageByAdnCanvas returns, not from any callback of
        // that call.
        loadImageByAdnCanvas(imageUrl)
        onSuccess()
    }
}

fun ZalriTecView.unbindClickListener() {
    // Called on detach. bindDeeplinkClick sets the listener again on the next attach.
    binding.root.setOnClickListener(null)
}

// A white card keeps the default text colors
fun ZalriTecView.hasDefaultBackground(): Boolean {
    // A template without card_background_color falls back to white, so it also counts as default.
    // A dark value returns false and lets card_text_color apply.
    val backgroundColor = adnTemplate.getColor("card_background_color", Color.WHITE)
    return backgroundColor == Color.WHITE
}

fun ZalriTecView.bindMainImage(showOtherComponents: () -> Unit) = binding.apply {
    // An empty picture hides the image and then, through hideMainImage, the whole card.
    // showOtherComponents is never called in that case, so no other section is bound.
    mainImageView.loadImage(
        adnTemplate.getTextValue("picture"),
        onSuccess = showOtherComponents,
        onEmpty = { hideMainImage() }
    )
}

fun ZalriTecView.bindDeeplinkClick() {
    val deeplink = adnTemplate.link
    // With no link the card gets no click listener, and only the error is logged.
    if (deeplink.isNullOrEmpty()) {
        AdLogger.logError(
            adUnit = adnTemplate.getIdentifier(),
            message = "The deeplink in ZalriTec is null or empty",
            exception = Exception("The deeplink in ZalriTec is null or empty"),
            attributes = adnTemplate.toLogMap()
        )
    } else {
        binding.root.setOnClickListener { onDeeplinkClicked() }
    }
}

private fun ZalriTecView.onDeeplinkClicked(){
    clickListener.invoke(adnTemplate.link, adnTemplate.clickUrls)
}

private fun ZalriTecView.hideMainImage() {
    // The receiver is the ZalriTecView itself, so this hides the whole card, not just the image.
    hide()
}

fun ZalriTecView.applyAccessibility(): Unit = binding.run {
    adnTemplate.a11y?.takeIf { it.isNotEmpty() }?.let { map ->
        if (MapUtils.getNonEmptyValue(map, "context_banner") != null) {
            volantaTextView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            titleTextView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            ctaLegalTextView.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        val contextPicture = MapUtils.getNonEmptyValue(map, "context_picture")
        if (contextPicture != null) mainImageView.contentDescription = contextPicture
    }
}

fun ZalriTecView.bindPrimaryLogo(): CanvasItemBinding = binding.apply {
    val primaryLogoUrl = adnTemplate.getTextValue("primary_logo")
    // A blank URL hides the primary card without loading anything. The card is shown only through
    // onSuccess.
    if (primaryLogoUrl.isNotBlank())
        primaryLogoImageView.loadImage(imageUrl = primaryLogoUrl, onSuccess = { showPrimaryLogo() })
    else primaryLogoCardView.hide()
}

private fun CanvasItemBinding.showPrimaryLogo() {
    primaryLogoCardView.show()
    primaryLogoImageView.show()
}

fun ZalriTecView.bindSecondaryLogo(): CanvasItemBinding = binding.apply {
    val primaryLogoUrl = adnTemplate.getTextValue("primary_logo")
    val secondaryLogoUrl = adnTemplate.getTextValue("secondary_logo")
    // Runs after bindPrimaryLogo, which already hid the primary card if its URL was blank. If both
    // URLs are blank, the secondary card and the bottom space are hidden. If only the secondary is
    // set, it moves into the primary slot. If both are set, both are shown. If only the primary is
    // set, the secondary card is hidden.
    when {
        primaryLogoUrl.isBlank() && secondaryLogoUrl.isBlank() -> {
            secondaryLogoCardView.hide()
            spaceImageBottom.hide()
        }
        secondaryLogoUrl.isNotBlank() -> {
            // This uses isEmpty, so a primary URL made only of spaces counts as present and the
            // secondary logo goes to its own card.
            if (primaryLogoUrl.isEmpty()) {
                // Without a primary logo the secondary one takes its place
                primaryLogoCardView.show()
                primaryLogoImageView.show()
                primaryLogoImageView.loadImage(secondaryLogoUrl)
                secondaryLogoCardView.hide()
            } else {
                secondaryLogoCardView.show()
                secondaryLogoImageView.show()
                secondaryLogoImageView.loadImage(secondaryLogoUrl)
            }
        }
        else -> {
            secondaryLogoCardView.hide()
        }
    }
}

fun ZalriTecView.bindPromotionTag(): Unit = binding.run {
    val promotionTagLabel = adnTemplate.getLabel("promotion_tag").trim()
    if (promotionTagLabel.isNotBlank()) {
        sponsoredTextView.text = promotionTagLabel
        // The caption color is only the fallback for a non-white card. On a white card the tag
        // keeps its layout color.
        applyTextColor(sponsoredTextView, context.getColor(ColorRes.whisper_rabbit_hole_caption_text_color))
    } else {
        sponsoredTextView.hide()
    }
}

fun ZalriTecView.bindCtaAndLegal(): Unit = binding.run {
    val ctaLabel = adnTemplate.getLabel("cta").trim()
    val legalLabel = adnTemplate.getLabel("legal").trim()

    // Legal text wins, so when both labels are set the CTA is not shown. Legal uses two lines, the
    // native size, regular weight and no icon. CTA uses one line, bold weight and a tinted icon.
    when {
        legalLabel.isNotBlank() -> {
            ctaLegalTextView.text = legalLabel
            ctaLegalTextView.maxLines = 2
            ctaLegalTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenRes.whisper_rabbit_hole_title_text_size_native)
            )
            ctaLegalTextView.setFontWeight(TypefaceHolder.RegularTypefaceHolder)
            icon.hide()
            spaceIconStart.hide()
            applyTextColor(ctaLegalTextView)
        }

        ctaLabel.isNotBlank() -> {
            ctaLegalTextView.text = ctaLabel
            ctaLegalTextView.maxLines = 1
            ctaLegalTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenRes.whisper_rabbit_hole_title_text_size)
            )
            ctaLegalTextView.setFontWeight(TypefaceHolder.BoldTypefaceHolder)
            icon.show()
            tintIconColor(icon)
            applyTextColor(ctaLegalTextView)
        }

        else -> {
            ctaLegalTextView.hide()
            icon.hide()
            spaceIconStart.hide()
        }
    }
}

fun ZalriTecView.bindTitles(): Unit = binding.run {
    val primaryTitle = adnTemplate.getLabel("primary_title").trim()
    val secondaryTitle = adnTemplate.getLabel("secondary_title").trim()
    // Example: primary "Sale" and secondary "Today" are combined through the
    // rabbit_hole_primary_secondary_titles resource. With only one set, it is used as is.
    if (primaryTitle.isNotBlank() && secondaryTitle.isNotBlank()) {
        titleTextView.text = context.getString(
            StringRes.rabbit_hole_primary_secondary_titles,
            primaryTitle,
            secondaryTitle
        )
    } else if (primaryTitle.isNotBlank()) {
        titleTextView.text = primaryTitle
    } else if (secondaryTitle.isNotBlank()) {
        titleTextView.text = secondaryTitle
    } else {
        // With neither title the whole card is hidden, yet the text color below is still applied.
        root.hide()
        AdLogger.logError(
            adUnit = adnTemplate.getIdentifier(),
            message = "Title in ZalriTec template is null or empty",
            exception = Exception("Title in ZalriTec template is null or empty"),
            attributes = adnTemplate.toLogMap()
        )
    }
    applyTextColor(titleTextView)
}

fun ZalriTecView.bindVolanta(): Unit = binding.run {
    val volantaLabel = adnTemplate.getLabel("volanta").trim()
    if (volantaLabel.isNotBlank()) {
        volantaTextView.text = volantaLabel
        applyTextColor(volantaTextView)
    } else {
        volantaTextView.hide()
        spaceTitleTop.hide()
    }
}

fun ZalriTecView.tintIconColor(
    imageView: ImageView,
    fallbackTextColor: Int = Color.BLACK
) {
    // This is null on a white card, so the icon keeps its own tint. Otherwise it is
    // card_text_color, or the fallback when that key is absent.
    val textColor = adnTemplate.getColor("card_text_color", fallbackTextColor)
        .takeUnless { hasDefaultBackground() }
    textColor?.let {
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // sharing the same constant state.
        val wrappedDrawable: Drawable = DrawableCompat.wrap(imageView.drawable).mutate()
        DrawableCompat.setTint(wrappedDrawable, it)
    }
}

fun ZalriTecView.applyCardBackground() {
    // This uses the same key and white default as hasDefaultBackground, so a card painted white
    // here also keeps default text colors.
    val cardBackgroundColor = adnTemplate.getColor("card_background_color", Color.WHITE)
    binding.root.setBackgroundColor(cardBackgroundColor)
}

fun ZalriTecView.applyTextColor(view: TextView, fallbackTextColor: Int = Color.BLACK) {
    // Example: a black background with no card_text_color gives black text from the fallback. A
    // white background leaves the TextView unchanged.
    adnTemplate.getColor("card_text_color", fallbackTextColor)
        .takeUnless { hasDefaultBackground() }
        ?.let { resolvedTextColor -> view.setTextColor(resolvedTextColor) }
}
