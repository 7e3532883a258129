package ads.zendavio

import ads.analytics.AdLogger
import com.quanerex.android.advertising.adn.R
import adn.utils.getColor
import adn.utils.getLabel
import adn.utils.getTextValue
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.callback.NullaryFunction
import app.ui.MapUtils
import app.ui.TitleCombiner
import app.ui.getIdentifier
import app.ui.hide
import app.ui.show
import app.ui.toLogMap
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import com.quanerex.android.jaltebex.textview.SelteTec

/**
 * Provides content descriptions to:
 * - main logo card, which is also traversed before this view;
 * - main image;
 * - this view;
 * - secondary logo card.
 */
fun ZendaVioCardView.applyContentDescriptions() {
    val skin = skin
    // A null or empty description map leaves every content description untouched.
    adnTemplate.a11y?.takeIf { it.isNotEmpty() }?.let { mapA11yDesc ->
        // Main logo card.
        MapUtils.getNonEmptyValue(mapA11yDesc, "context_logo")?.let { desc ->
            skin.getMainLogoCard().run {
                contentDescription = desc
                // Sets the order: this card is read before the whole banner.
                accessibilityTraversalBefore = this@applyContentDescriptions.id
            }
            // Outside `run`, so this marks the card view itself as important, and only when a logo
            // description exists.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        // Image.
        MapUtils.getNonEmptyValue(mapA11yDesc, "context_picture")?.let { desc ->
            skin.getMainImage().contentDescription = desc
        }
        // Root view.
        MapUtils.getNonEmptyValue(mapA11yDesc, "context_banner")?.let { desc ->
            contentDescription = desc
        }
        // Secondary logo card.
        MapUtils.getNonEmptyValue(mapA11yDesc, "context_logo_two")?.let { desc ->
            skin.getSecondaryLogoCard().contentDescription = desc
        }
    }
}

/**
 * Provides [SelteTec] text to volanta, title and legal.
 */
fun ZendaVioCardView.applyTextStyles() {
    // Text falls back to black and the background to white, matching a card with no colours set.
    val textColor = adnTemplate.getColor("card_text_color", Color.BLACK)
    val title = TitleCombiner.combine(
        adnTemplate.getLabel("primary_title"),
        adnTemplate.getLabel("secondary_title")
    )
    // When `u()` is null or empty, no text is bound at all, even labels that exist; only a log
    // line is written.
    adnTemplate.texts?.takeIf { it.isNotEmpty() }?.let {
        bindVolantaText(
            skin.getVolantaText(),
            adnTemplate.getLabel("volanta"),
            textColor,
            resources.getDimension(R.dimen.ads_per_video_last_target_view_volanta_with_title)
        )

        bindTitleText(
            skin.getTitle(),
            title,
            textColor,
            resources.getDimension(R.dimen.ads_per_video_last_target_view_title)
        )

        bindLegalText(
            skin.getLegalText(),
            adnTemplate.getLabel("legal"),
            textColor,
            resources.getDimension(
                R.dimen.ads_per_video_last_target_view_legal_with_simplified_action
            )
        )
    } ?: run {
        AdLogger.logInfo(adnTemplate.getIdentifier(), "ZendaVio texts are null or empty", adnTemplate.toLogMap())
    }
}

/**
 * Loads the main picture and then runs [showOtherComponents]; without a picture url the whole card is hidden.
 */
fun ZendaVioCardView.loadPicture(showOtherComponents: NullaryFunction) {
    skin.getMainImage().loadImageOrHide(
        adnTemplate.getTextValue("picture"),
        showOtherComponents
    ) {
        // A missing picture hides the whole card, not just the image.
        hide()
    }
}

/**
 * Loads the primary logo and shows the main logo card once it is loaded.
 */
fun ZendaVioCardView.loadPrimaryLogo() {
    val primaryLogoUrl = adnTemplate.getTextValue("primary_logo")
    // With an empty URL the logo image is hidden but the card is left as it was.
    skin.getMainLogoImage().loadImageOrHide(primaryLogoUrl, {
        skin.getMainLogoCard().show()
        skin.getMainLogoImage().show()
    })
}

/**
 * Shows the secondary logo in the main logo slot when there is no primary logo,
 * otherwise in the secondary logo slot.
 */
fun ZendaVioCardView.applyLogos() {
    val primaryLogoUrl = adnTemplate.getTextValue("primary_logo")
    val secondaryLogoUrl = adnTemplate.getTextValue("secondary_logo")
    // With no secondary URL, neither slot is touched here.
    if (secondaryLogoUrl.isNotEmpty()) {
        // With no primary logo, the secondary one takes the main slot, so the first position is
        // never left empty.
        if (primaryLogoUrl.isEmpty()) {
            skin.getMainLogoCard().show()
            skin.getMainLogoImage().show()
            skin.getMainLogoImage().loadImageOrHide(secondaryLogoUrl)
        } else {
            skin.getSecondaryLogoCard().show()
            skin.getSecondaryLogoImage().show()
            skin.getSecondaryLogoImage().loadImageOrHide(secondaryLogoUrl)
        }
    }
}

/**
 * Loads [url] into this view and then runs [onFinishedCallback]; with an empty url runs
 * [onUrlNullOrEmpty] and hides this view.
 */
private fun ImageView.loadImageOrHide(
    url: String,
    onFinishedCallback: NullaryFunction = NullaryFunction {
        Unit
    },
    onUrlNullOrEmpty: NullaryFunction = NullaryFunction {
        Unit
    }
) {
    // Empty means no image: the fallback runs first, then this view is hidden.
    if (url.isEmpty()) {
        onUrlNullOrEmpty()
        hide()
    } else {
        loadImageByAdnCanvas(url)
        // Runs as soon as `d` returns, right after the load is started.
        onFinishedCallback()
    }
}

fun ZendaVioCardView.applyBackgroundColor() {
    return setBackgroundColor(adnTemplate.getColor("card_background_color", Color.WHITE))
}

/**
 * Cleans up interaction's clicks.
 */
fun ZendaVioCardView.clearClickListener() {
    setOnClickListener(null)
}

/**
 * Shows [text] in [selteTec] with [textColor] and the optional [textSize], or hides it when there is no text.
 */
fun bindLegalText(selteTec: SelteTec, text: String?, textColor: Int, textSize: Float?) {
    // Legal text is set as given, not upper-cased, unlike title and volanta.
    if (!text.isNullOrEmpty()) {
        selteTec.text = text
        selteTec.applyTextColor(textColor)
        // A null size keeps the size the view already has.
        if (textSize != null) {
            selteTec.applyTextSize(textSize)
        }
    } else {
        selteTec.hideText()
    }
}

/**
 * Shows [text] upper-cased in [selteTec] with [textColor] and the optional [textSize], or hides it when there is no text.
 */
fun bindTitleText(selteTec: SelteTec, text: String?, textColor: Int, textSize: Float?) {
    if (!text.isNullOrEmpty()) {
        // Upper-cased with `Locale.ROOT`.
        selteTec.setUpperCaseLabel(text)
        selteTec.applyTextColor(textColor)
        if (textSize != null) {
            selteTec.applyTextSize(textSize)
        }
    } else {
        selteTec.hideText()
    }
}

/**
 * Shows [text] upper-cased in [selteTec] with [textColor] and the optional [textSize], or hides it when there is no text.
 */
fun bindVolantaText(selteTec: SelteTec, text: String?, textColor: Int, textSize: Float?) {
    if (!text.isNullOrEmpty()) {
        // Upper-cased with `Locale.ROOT`.
        selteTec.setUpperCaseText(text)
        selteTec.applyTextColor(textColor)
        if (textSize != null) {
            selteTec.applyTextSize(textSize)
        }
    } else {
        selteTec.hideText()
    }
}
