/*
 * Builds a template-driven banner card. Construction reads every template field once into private
 * values and picks a skin from the top-coupon experiment flag. That skin's binding is inflated
 * into this layout. Each attach binds those values through one of the two companion extension
 * functions, then sets up accessibility and the click handler. A blank title makes either bind
 * call onError, which hides the layout and reports an InvalidTemplateException with the template.
 * Detach clears the click listener.
 */
package app.banner

import adn.ui.BannerSkin
import adn.ui.CompactBannerSkin
import adn.ui.TopBannerSkin
import adn.ui.bindCoupon
import adn.ui.setClickHandler
import adn.ui.setupCardAccessibility
import app.binding2.AdItemBinding
import app.binding2.CouponCardBinding
import app.callback.BinaryFunction
import app.ui.TitleCombiner
import app.ui.hide
import app.ui.makeInvisible
import app.ui.scaleTextToView
import app.ui.show
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.advertising.adn.domain.error.TemplateError
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import adn.utils.getColor
import adn.utils.getLabel
import adn.utils.getTextValue
import advertising.AdnErrorTracker
import experiments.AdnExperiments
import res.DimenRes

@SuppressLint("ViewConstructor")
class AdnBannerLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val adnTemplate: AdnTemplate,
    val listener: BinaryFunction
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These values are evaluated during construction, so every later attach binds the template as
     * it was read then.
     */
    private val volanta = adnTemplate.getLabel("volanta")
    private val cta = adnTemplate.getLabel("cta")
    private val legal = adnTemplate.getLabel("legal")
    private val picture = adnTemplate.getTextValue("picture")
    private val primaryLogo = adnTemplate.getTextValue("primary_logo")
    private val secondaryLogo = adnTemplate.getTextValue("secondary_logo")
    /**
     * Color.BLACK and Color.WHITE are handed to getColor as the default arguments for the text and
     * background colors.
     */
    private val cardTextColor = adnTemplate.getColor("card_text_color", Color.BLACK)
    private val cardBackgroundColor = adnTemplate.getColor("card_background_color", Color.WHITE)
    private val primaryTitle = adnTemplate.getLabel("primary_title")
    private val secondaryTitle = adnTemplate.getLabel("secondary_title")
    /**
     * The combined title is the one value whose blankness makes both bind functions call onError
     * instead of binding.
     */
    private val title = TitleCombiner.combine(primaryTitle, secondaryTitle)

    /**
     * Assigned once in init, so a layout keeps the same skin for its whole life.
     */
    val skin: BannerSkin

    init {
        setBackgroundColor(cardBackgroundColor)

        // The flag is read only here; changing the experiment later does not switch an existing
        // layout's skin.
        val isTopCouponExperiment = AdnExperiments.isTopCouponEnabled()
        skin = if (isTopCouponExperiment) {
            TopBannerSkin(CouponCardBinding.inflate(LayoutInflater.from(context), this))
        } else {
            CompactBannerSkin(AdItemBinding.inflate(LayoutInflater.from(context), this))
        }
    }

    /**
     * A non-blank legal picks DimenRes.withLegal, otherwise withoutLegal. If the lookup throws,
     * runCatching returns default, for example 0.0f with the call below.
     */
    fun resolveLegalDimension(default: Float = 0.0f): Float {
        return runCatching {
            if (legal.isNotBlank()) resources.getDimension(DimenRes.withLegal) else resources.getDimension(DimenRes.withoutLegal)
        }.getOrDefault(default)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        when (val currentSkin = skin) {
            is TopBannerSkin -> {
                val binding = currentSkin.binding
                // The onError lambda runs only when title is blank, before any view in the binding
                // is touched.
                binding.bindLargeTemplate(
                    title = title,
                    volanta = volanta,
                    cta = cta,
                    legal = legal,
                    picture = picture,
                    primaryLogo = primaryLogo,
                    secondaryLogo = secondaryLogo,
                    cardTextColor = cardTextColor,
                    legalDimension = resolveLegalDimension(),
                    onError = {
                        hide()
                        AdnErrorTracker.reportTemplateError(TemplateError.InvalidTemplateException("Some required fields are empty and banner is hidden"), adnTemplate)
                    }
                )
                // bindCoupon runs after bindLargeTemplate even when onError has already hidden the
                // layout.
                bindCoupon(binding)
            }
            is CompactBannerSkin -> {
                val binding = currentSkin.binding
                // The compact form gets only primaryLogo and no legal dimension. It relies on the
                // defaults of bindSmallTemplate, so the re-anchoring step there runs.
                binding.bindSmallTemplate(
                    title = title,
                    volanta = volanta,
                    cta = cta,
                    legal = legal,
                    picture = picture,
                    logo = primaryLogo,
                    cardTextColor = cardTextColor,
                    onError = {
                        hide()
                        AdnErrorTracker.reportTemplateError(TemplateError.InvalidTemplateException("Some required fields are empty and banner is hidden"), adnTemplate)
                    }
                )
            }
        }
        // Both calls run for either skin and after binding, so they see the final visibility of
        // the bound views.
        setupCardAccessibility()
        setClickHandler()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnClickListener(null)
    }

    companion object {
        /**
         * Text sizes are scaled against root with factors 0.029 for the title, 0.021 for the
         * volanta and the cta, and 0.018 for legal.
         */
        fun CouponCardBinding.bindLargeTemplate(
            title: String,
            volanta: String,
            cta: String,
            legal: String,
            picture: String,
            primaryLogo: String,
            secondaryLogo: String,
            cardTextColor: Int,
            legalDimension: Float,
            onError: () -> Unit
        ) {
            // As in the compact form, isBlank makes a whitespace-only title also trigger onError,
            // and nothing is bound.
            if (title.isBlank()) {
                onError.invoke()
                return
            }

            titleText.text = title
            titleText.setTextColor(cardTextColor)
            titleText.scaleTextToView(
                referenceView = root,
                scale = 0.029f,
            )

            // A failed picture load only makes photoImage invisible; the rest of the card still
            // binds.
            photoImage.loadImageByAdnCanvas(picture) {
                this.onError = { photoImage.makeInvisible() }
            }

            // With no primary logo, priceGroup is hidden and the secondary logo goes into
            // logoImage, whose failure hides detailsGroup. With both logos, the secondary goes
            // into thumbImage, whose failure hides priceGroup. The primary goes into logoImage,
            // whose failure hides both groups.
            if (primaryLogo.isBlank()) {
                priceGroup.hide()
                logoImage.loadImageByAdnCanvas(secondaryLogo) {
                    this.onError = { detailsGroup.hide() }
                }
            } else {
                thumbImage.loadImageByAdnCanvas(secondaryLogo) {
                    this.onError = { priceGroup.hide() }
                }

                logoImage.loadImageByAdnCanvas(primaryLogo) {
                    this.onError = {
                        detailsGroup.hide()
                        priceGroup.hide()
                    }
                }
            }

            // footerGroup is shown explicitly because the same binding is rebound on every attach,
            // and an earlier hide would otherwise persist.
            if (volanta.isBlank()) {
                footerGroup.hide()
            } else {
                footerGroup.show()
                subtitleText.text = volanta
                subtitleText.setTextColor(cardTextColor)
                subtitleText.scaleTextToView(
                    referenceView = root,
                    scale = 0.021f
                )
            }

            // Legal takes precedence over cta. If both are set, legal is shown on up to 2 lines at
            // 0.018. A cta alone gets 1 line at 0.021. If neither is set, actionGroup is hidden.
            if (legal.isNotBlank()) {
                actionGroup.show()
                captionText.text = legal
                captionText.setTextColor(cardTextColor)
                captionText.maxLines = 2
                captionText.scaleTextToView(
                    referenceView = root,
                    scale = 0.018f
                )
            } else if (cta.isNotBlank()) {
                actionGroup.show()
                captionText.text = cta
                captionText.setTextColor(cardTextColor)
                captionText.maxLines = 1
                captionText.scaleTextToView(
                    referenceView = root,
                    scale = 0.021f
                )
            } else {
                actionGroup.hide()
            }
        }

        /**
         * Unlike the large form, both images load before the title check, so they are requested
         * even when a blank title triggers onError. The default onError does nothing.
         */
        fun AdItemBinding.bindSmallTemplate(
            title: String,
            volanta: String,
            cta: String,
            legal: String,
            picture: String,
            logo: String,
            cardTextColor: Int,
            isLegalDimensionNeeded: Boolean = true,
            onError: () -> Unit = {},
        ) {
            photoImage.loadImageByAdnCanvas(picture) {
                this.onError = { photoImage.makeInvisible() }
            }

            // A failed logo load hides badgeCard, and that visibility is what the re-anchoring
            // step below checks.
            iconImage.loadImageByAdnCanvas(logo) {
                this.onError = { badgeCard.hide() }
            }

            if (title.isBlank()) {
                onError.invoke()
                return
            }

            actionText.text = title
            actionText.setTextColor(cardTextColor)

            // This test uses isEmpty, so a whitespace-only volanta still shows the footer, unlike
            // the isBlank test in the large form.
            if (volanta.isEmpty()) {
                footerGroup.hide()
            } else {
                footerGroup.show()
                footerText.text = volanta
                footerText.setTextColor(cardTextColor)
            }

            // Legal and cta swap between extraGroup and infoGroup. With legal set, extraGroup
            // holds valueText and infoGroup is hidden; with only cta, the reverse.
            if (legal.isNotBlank()) {
                infoGroup.hide()
                extraGroup.show()
                valueText.text = legal
                valueText.setTextColor(cardTextColor)
            } else if (cta.isNotBlank()) {
                extraGroup.hide()
                infoGroup.show()
                labelText.text = cta
                labelText.setTextColor(cardTextColor)
            } else {
                extraGroup.hide()
                infoGroup.hide()
            }

            // With a visible legal text, re-anchor the logo card and the title to the spacer
            if (isLegalDimensionNeeded) {
                if (valueText.visibility == View.VISIBLE) {
                    // Only a visible badgeCard is moved. Its bottom is attached to spaceThree's
                    // top, and valueText's start is aligned to badgeCard's start.
                    if (badgeCard.visibility == View.VISIBLE) {
                        val alphaParams =
                            badgeCard.layoutParams as LayoutParams
                        // Anchors the logo card to the spacer and clears its top-to-top constraint
                        // so the two attachments do not conflict.
                        alphaParams.bottomToTop = spaceThree.id
                        alphaParams.topToTop = LayoutParams.UNSET

                        val newScaleParams =
                            valueText.layoutParams as LayoutParams
                        newScaleParams.startToStart = badgeCard.id
                    }
                }

                // The title is attached above spaceThree whenever valueText is visible, whether or
                // not badgeCard was moved.
                if (valueText.visibility == View.VISIBLE) {
                    val alphaParams =
                        actionText.layoutParams as LayoutParams
                    alphaParams.bottomToTop = spaceThree.id
                }
            }
        }
    }
}
