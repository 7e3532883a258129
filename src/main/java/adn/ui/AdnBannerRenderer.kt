/*
 * Fills a banner skin from an ADN template in a fixed order: title, volanta, CTA, legal, logo and
 * picture, click handling, background colour, then a skin refresh. A missing title or picture
 * returns early after hiding the container, so every later step, including the click listener and
 * the background, is skipped for that banner. Texts and images are read from the template's string
 * maps through the private key constants. Text and background colours are parsed with black and
 * white passed as the defaults.
 */
package adn.ui

import ads.analytics.AdLogger
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.ui.getIdentifier
import app.ui.hide
import app.ui.show
import app.ui.toLogMap
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.utils.ColorUtils
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas

internal abstract class AdnBannerRenderer {

    /**
     * Binds ADN template content to the provided UI container using [AdnSkin].
     *
     * What it does:
     * - Builds texts (title/CTA/legal/volanta) from [AdnTemplate.texts] with graceful fallbacks.
     * - Resolves colors from [AdnTemplate.colors] and applies text and card background colors.
     * - Loads primary logo and picture images with error handling and visibility toggles.
     * - Sets a click listener on the container that invokes the click listener with the link and click URLs,
     *   or logs an error when the link is missing.
     * - Distinguishes CTA vs legal modes by toggling visibility of CTA and legal containers.
     * - On missing title, images or picture: hides the whole container.
     */
    companion object AdnBannerBinder {
        fun bindTemplate(
            bannerSkin: AdnSkin,
            adnTemplate: AdnTemplate,
            clickListener: (String?, List<String>?) -> Unit
        ) {
            val hostContainer = bannerSkin.container
            // A title that is null or blank counts as missing and hides the banner.
            val textCardTitle = getTitleText(adnTemplate).takeUnless { it.isNullOrBlank() }
            // Returning here leaves every other view of the skin untouched; only the title view
            // and the container are hidden.
            if (textCardTitle == null) {
                bannerSkin.titleText.visibility = View.GONE
                hostContainer.hide()
                return
            }

            setTextWithColor(
                view = bannerSkin.titleText,
                text = textCardTitle,
                color = adnTemplate.colors?.get(CARD_TEXT_COLOR)
            )

            val volantaText = getVolantaText(adnTemplate).takeUnless { it.isNullOrEmpty() }
            volantaText?.let {
                setTextWithColor(
                    view = bannerSkin.volantaText,
                    text = it,
                    color = adnTemplate.colors?.get(CARD_TEXT_COLOR)
                )
            } ?: run {
                bannerSkin.volantaText.visibility = View.GONE
            }

            val ctaText = getCtaText(adnTemplate).takeUnless { it.isNullOrEmpty() }
            ctaText?.let {
                setTextWithColor(
                    view = bannerSkin.ctaText,
                    text = it,
                    color = adnTemplate.colors?.get(CARD_TEXT_COLOR)
                )
                bannerSkin.legalText.visibility = View.GONE
            } ?: run {
                // With no CTA, only the CTA view is hidden here; the next block decides the legal
                // view's visibility.
                bannerSkin.ctaText.visibility = View.GONE
            }

            // Legal wins over CTA. With both present, the CTA block first binds the CTA and hides
            // legal, then this block binds legal, hides the CTA and shows legal again, so only
            // legal ends up visible.
            val legalText = getLegalText(adnTemplate).takeUnless { it.isNullOrEmpty() }
            legalText?.let {
                setTextWithColor(
                    view = bannerSkin.legalText,
                    text = it,
                    color = adnTemplate.colors?.get(CARD_TEXT_COLOR)
                )
                bannerSkin.ctaText.visibility = View.GONE
                bannerSkin.legalText.visibility = View.VISIBLE
            } ?: run {
                bannerSkin.legalText.visibility = View.GONE
            }

            val images = adnTemplate.images
            val pictureUrl = images?.get(PICTURE).takeUnless { it.isNullOrBlank() }

            // This hide comes after the texts are already bound, e.g. a template with a title but
            // no picture key ends up with filled but hidden text views.
            if (images.isNullOrEmpty() || pictureUrl == null) {
                hostContainer.hide()
                return
            }

            // images is non-null here, because the isNullOrEmpty check above lets the compiler
            // smart-cast it.
            val logoUrl = images[PRIMARY_LOGO]
            if (!logoUrl.isNullOrBlank()) {
                // The logo card's visibility is set by the load callbacks, shown on success and
                // hidden on error, rather than here.
                bannerSkin.logoImage.loadImageByAdnCanvas(logoUrl) {
                    onSuccess = {
                        bannerSkin.logoCard.show()
                    }
                    onError = {
                        bannerSkin.logoCard.hide()
                    }
                }
            } else {
                bannerSkin.logoCard.visibility = View.GONE
                bannerSkin.logoImage.visibility = View.GONE
            }

            // A failed picture load hides only the picture view; the container and texts stay as
            // bound.
            bannerSkin.pictureImage.loadImageByAdnCanvas(pictureUrl) {
                onError = {
                    bannerSkin.pictureImage.hide()
                }
            }

            // Without a non-blank link, no click listener is set and an error is logged, but
            // binding still goes on to the background and refresh.
            adnTemplate.link
                .takeUnless { it.isNullOrBlank() }
                ?.let {
                    hostContainer.setOnClickListener { view ->
                        dispatchClick(clickListener, adnTemplate, view)
                    }
                } ?: run {
                val textError = "The deep link in Top Home Banner Native is null or empty"
                AdLogger.logError(
                    adUnit = adnTemplate.getIdentifier(),
                    message = textError,
                    exception = Exception(textError),
                    attributes = adnTemplate.toLogMap()
                )
            }

            setBackgroundColorFrom(hostContainer, adnTemplate.colors?.get(CARD_BACKGROUND_COLOR))
            bannerSkin.refresh()
        }

        /**
         * These are keys into the template's texts, colors and images maps; the single
         * CARD_TEXT_COLOR entry colours every text view.
         */
        private const val PRIMARY_LOGO = "primary_logo"
        private const val PICTURE = "picture"
        private const val CARD_TEXT_COLOR = "card_text_color"
        private const val CARD_BACKGROUND_COLOR = "card_background_color"
        private const val CTA = "cta"
        private const val LEGAL = "legal"
        private const val PRIMARY_TITLE = "primary_title"
        private const val SECONDARY_TITLE = "secondary_title"
        private const val VOLANTA = "volanta"

        private fun dispatchClick(
            listener: (String?, List<String>?) -> Unit,
            template: AdnTemplate,
            view: View
        ) {
            listener(template.link, template.clickUrls)
        }

        /**
         * An absent or blank value becomes an empty string, which the caller's isNullOrEmpty check
         * turns into null, so the view is hidden.
         */
        private fun getCtaText(template: AdnTemplate): String =
            if (hasNonBlankValue(template.texts, CTA)) template.texts?.get(CTA).toString() else ""

        private fun getLegalText(template: AdnTemplate): String =
            if (hasNonBlankValue(template.texts, LEGAL)) template.texts?.get(LEGAL).toString() else ""

        /**
         * Example: primary "Sale" and secondary "Today" give "Sale\nToday", and only primary gives
         * "Sale". Otherwise the secondary value is returned as is, which may be null or blank when
         * neither is set, and the caller then rejects it.
         */
        private fun getTitleText(template: AdnTemplate): String? {
            val hasPrimary = hasNonBlankValue(template.texts, PRIMARY_TITLE)
            val hasSecondary = hasNonBlankValue(template.texts, SECONDARY_TITLE)
            return when {
                hasPrimary && hasSecondary ->
                    "${template.texts?.get(PRIMARY_TITLE)}\n${template.texts?.get(SECONDARY_TITLE)}"
                hasPrimary -> template.texts?.get(PRIMARY_TITLE)
                else -> template.texts?.get(SECONDARY_TITLE)
            }
        }

        private fun getVolantaText(template: AdnTemplate): String =
            if (hasNonBlankValue(template.texts, VOLANTA)) template.texts?.get(VOLANTA).toString() else ""

        /**
         * True only when the map exists, holds the key and the value has a non-whitespace
         * character; a null map gives false.
         */
        private fun hasNonBlankValue(map: Map<String, String>?, key: String): Boolean =
            !map?.get(key).isNullOrBlank()

        private fun setBackgroundColorFrom(view: View, color: String?) {
            view.setBackgroundColor(ColorUtils.parseColor(color, Color.WHITE))
        }

        private fun setTextWithColor(view: TextView, text: String, color: String?) {
            view.text = text
            view.setTextColor(ColorUtils.parseColor(color, Color.BLACK))
        }
    }
}
