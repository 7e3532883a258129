/*
 * These extension functions fill a DcaTemplateView with an ad template's content: child item
 * views, the primary logo, a promoted label or badge, a legal tooltip and click handling.
 * bindItems clears the binding's container, rebuilds the shared mutable items list through
 * filterItems, and then picks a one-, two- or three-item layout from that list's size. The
 * dcaViewBinding variant, Vertical or Horizontal, limits how many children are kept and which
 * single-item view is built. promotedTag decides which promoted display is used: bindPromoted
 * hides its card when the tag is non-empty, and addPromotedBadge adds a badge only then. Every
 * item view is built by createItemView and gets the view's onClick callback.
 */
package adn.dca.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import badge.BadgePillConfigModifier
import andes.color.AndesColor
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateDCAChild
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.advertising.adn.presentation.utils.image.CanvasImageRequest
import com.quanerex.android.advertising.adn.presentation.utils.image.loadImageByAdnCanvas
import com.quanerex.android.jaltebex.badge.AndesBadgePill
import com.quanerex.android.jaltebex.badge.border.AndesBadgePillBorder
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize
import com.quanerex.android.jaltebex.textview.SelteTec
import com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation
import com.quanerex.android.jaltebex.utils.Padding
import ads.analytics.AdLogger
import adn.dca.DcaChildItem
import res.ColorRes
import res.DcaStrings
import res.Ids
import adn.utils.getChildText
import adn.utils.getColor
import adn.utils.getLabel
import adn.utils.getTextValue
import tooltip.AndesTooltip
import app.theme2.TextStyleHolder
import app.theme2.TypefaceHolder
import app.ui.MapUtils
import app.callback.BinaryFunction
import app.ui.dimenToPx
import app.ui.getIdentifier
import app.ui.hide
import app.ui.show
import app.ui.toLogMap

/**
 * The container is cleared before filtering so that rebinding never stacks old item views.
 * filterItems keeps at most three children, so the else branch only runs for an empty list. For
 * example, if every child lacks a picture or a title, the whole template is hidden and an error is
 * logged.
 */
internal fun DcaTemplateView.bindItems() {
    clearContainer()
    filterItems()
    when (items.size) {
        3 -> showThreeItems()
        2 -> showTwoItems()
        1 -> showSingleItem()
        else -> {
            visibility = View.GONE
            val exception = Exception("DCA items size is not supported")
            AdLogger.logError(
                adnTemplate.getIdentifier(),
                "DCA items size is not supported",
                exception,
                adnTemplate.toLogMap()
            )
        }
    }
}

/**
 * A missing link is only logged. The listener is attached whenever the link is non-null, and it
 * passes the link and the template's click URLs to onClick.
 */
internal fun DcaTemplateView.setupLinkClick() {
    if (adnTemplate.link.isNullOrEmpty()) {
        AdLogger.logVerbose(adnTemplate.getIdentifier(), "Link is null or empty", adnTemplate.toLogMap())
    }

    adnTemplate.link?.let { link ->
        setOnClickListener { onClick(link, adnTemplate.clickUrls) }
    }
}

/**
 * The picture and title are checked again here. If either is missing, removeAllViews clears the
 * template view itself, not only the container. The binding variant picks a vertical one-item view
 * or a horizontal view, and that view fills the container.
 */
private fun DcaTemplateView.showSingleItem() {
    // first() throws if the list holds no AdnTemplateDCAChild. This function is only called when
    // items has exactly one entry.
    val templateDcaChildItem = items.filterIsInstance<AdnTemplateDCAChild>().first()
    val image = templateDcaChildItem.getChildText("picture")
    val title = templateDcaChildItem.texts?.get("title")
    if (image.isEmpty() || title.isNullOrEmpty()) {
        removeAllViews()
        return
    }

    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val dcaItem =
        when (dcaViewBinding) {
            is DcaTemplateBinding.Vertical -> DcaChildItem.DcaVerticalOneItemView(templateDcaChildItem)
            is DcaTemplateBinding.Horizontal -> DcaChildItem.DcaHorizontalView(templateDcaChildItem)
        }
    val view: View = createItemView(dcaItem, onClick)
    view.layoutParams = params
    dcaViewBinding.container.addView(view)
}

/**
 * An empty primary_logo value clears the whole template view and returns before any image load
 * starts.
 */
internal fun DcaTemplateView.loadPrimaryLogo() {
    if (adnTemplate.getTextValue("primary_logo").isEmpty()) {
        removeAllViews()
        return
    }

    // The logo is only made visible inside the request's configuration block, in
    // loadImageByCanvas, which also tags the request with the template identifier.
    dcaViewBinding.primaryLogo.loadImageByAdnCanvas(adnTemplate.getTextValue("primary_logo")) {
        loadImageByCanvas(this)
    }
    // This click needs a non-empty link, while setupLinkClick attaches its listener for any
    // non-null link.
    if (!adnTemplate.link.isNullOrEmpty()) dcaViewBinding.primaryLogo.setOnClickListener { onPrimaryClick() }

    // A non-empty context_logo entry becomes the logo's description. For DCA_VERTICAL templates
    // the current description is then placed into a format string, so without context_logo
    // whatever description was already set gets formatted.
    adnTemplate.a11y?.takeIf { it.isNotEmpty() }?.let { contextValues ->
        MapUtils.getNonEmptyValue(contextValues, "context_logo")?.let { dcaViewBinding.primaryLogo.contentDescription = it }
        if (adnTemplate.template == TemplateType.DCA_VERTICAL) {
            dcaViewBinding.primaryLogo.contentDescription =
                resources.getString(DcaStrings.verticalDescriptionFormat, dcaViewBinding.primaryLogo.contentDescription)
        }
    }
}

/**
 * This runs as the configuration block of the canvas image request for the primary logo.
 */
private fun DcaTemplateView.loadImageByCanvas(request: CanvasImageRequest) {
    dcaViewBinding.primaryLogo.show()
    request.tag = adnTemplate.getIdentifier()
}

private fun DcaTemplateView.onPrimaryClick() {
    onClick(adnTemplate.link, adnTemplate.clickUrls)
}

internal fun DcaTemplateView.bindPromoted() {
    // If promotedTag has content, it takes precedence and the original promotedCard is hidden
    if (promotedTag.isNotEmpty()) {
        dcaViewBinding.promotedCard.hide()
        return
    }

    // This is reached only when promotedTag is empty, so the card and the badge from
    // addPromotedBadge are never both shown.
    dcaViewBinding.promotedText.text = adnTemplate.getLabel("promoted")
    // Each color uses the template's named color when present and falls back to the resource color
    // otherwise.
    val promotedTextColor =
        adnTemplate.getColor(
            colorName = "promoted_text_color",
            defaultColor = resources.getColor(ColorRes.promotedTextColor, null)
        )
    dcaViewBinding.promotedText.setTextColor(promotedTextColor)
    val promotedBackgroundColor =
        adnTemplate.getColor(
            colorName = "promoted_background_color",
            defaultColor = resources.getColor(ColorRes.promotedBackgroundColor, null)
        )
    dcaViewBinding.promotedCard.setCardBackgroundColor(promotedBackgroundColor)
}

/**
 * Each child has weight 1 of a weightSum of 3, so any spare height in the vertical column is split
 * evenly among the three items.
 */
private fun DcaTemplateView.showThreeItems() {
    val mediumContainer =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            weightSum = 3f
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    val templateDcaChildItems = items.filterIsInstance<AdnTemplateDCAChild>()
    templateDcaChildItems.forEachIndexed { index, adnTemplateChild ->
        val param =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
                // Only the first two items get a gap below them
                if (index == 0 || index == 1) {
                    bottomMargin = context.dimenToPx(8)
                }
            }

        val dcaItem = DcaChildItem.DcaVerticalMediumThreeItemsView(adnTemplateChild)
        val two: View = createItemView(dcaItem, onClick)
        two.layoutParams = param
        mediumContainer.addView(two)
    }

    dcaViewBinding.container.addView(mediumContainer)
}

/**
 * One tooltip is built per bind and shown below whichever button was tapped. When the legal label
 * is empty, the button is removed from layout with GONE.
 */
internal fun DcaTemplateView.bindLegalTooltip() {
    val legal = adnTemplate.getLabel("legal").takeIf { it.isNotEmpty() }
    if (legal != null) {
        val tooltip =
            AndesTooltip(
                context = context,
                title = null,
                description = legal,
                isDismissible = false,
                location = AndesTooltipLocation.BOTTOM
            )
        dcaViewBinding.legalButton.setOnClickListener { tooltip.show(it) }
        dcaViewBinding.legalButton.contentDescription = resources.getString(DcaStrings.legalButtonDescription)
    } else {
        dcaViewBinding.legalButton.visibility = View.GONE
    }
}

/**
 * Only the first item gets a bottom margin, which leaves a single 12-unit gap between the two
 * items. Each item has weight 1 of a weightSum of 2.
 */
private fun DcaTemplateView.showTwoItems() {
    val mediumContainer =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            weightSum = 2f
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

    items.filterIsInstance<AdnTemplateDCAChild>().forEachIndexed { index, adnTemplateChild ->
        val param =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
                if (index == 0) bottomMargin = context.dimenToPx(12)
            }

        val dcaItem = DcaChildItem.DcaVerticalMediumTwoItemsView(adnTemplateChild)
        val two: View = createItemView(dcaItem, onClick)
        two.layoutParams = param

        mediumContainer.addView(two)
    }
    dcaViewBinding.container.addView(mediumContainer)
}

/**
 * Every item view is built with the template view's own context and the same onClick callback, so
 * item clicks go to the template's handler.
 */
private fun DcaTemplateView.createItemView(
    dcaChildItem: DcaChildItem,
    onClick: BinaryFunction
): DcaItemView {
    return DcaItemView(
        context = this@createItemView.context,
        dcaType = dcaChildItem,
        onClick = onClick
    )
}

/**
 * Refills [items] with the template's children that have a non-empty picture and a non-empty
 * title, keeping at most three of them. If no child qualifies, the list is left empty.
 */
internal fun DcaTemplateView.filterItems() {
    // The list is emptied first, so each call rebuilds it from adnTemplate.items instead of adding
    // to earlier results.
    items.clear()
    adnTemplate.items.forEach { item ->
        val picture = item.getChildText("picture")
        val title = item.texts?.get("title")
        // For a Horizontal binding, the second clause rejects every child once one is kept. For
        // example, with five children where the second has no title, a vertical binding keeps the
        // first, third and fourth, while a horizontal binding keeps only the first.
        if (picture.isNotEmpty() && !title.isNullOrEmpty() && items.size < 3 &&
            !(dcaViewBinding is DcaTemplateBinding.Horizontal && items.size >= 1)
        ) {
            items.add(item)
        }
        // The labeled return ends only the current iteration, so the loop still visits later
        // children, and the condition above rejects them.
        if (dcaViewBinding is DcaTemplateBinding.Horizontal && items.size == 1) {
            return@forEach
        }
    }
}

private fun DcaTemplateView.clearContainer() {
    val container = dcaViewBinding.container
    // removeAllViews is skipped when the container has no children.
    if (container.children.count() > 0) container.removeAllViews()
}

/**
 * The badge is added only when promotedTag is non-empty, which is the case where bindPromoted
 * hides the promoted card.
 */
internal fun DcaTemplateView.addPromotedBadge() {
    if (promotedTag.isEmpty()) return

    val promotedBadge =
        AndesBadgePill(context, null).apply {
            tag = "promoted_tag"
            setRoundedCorner(AndesBadgePillBorder.TOP_LEFT)
            pillSize = AndesBadgePillSize.SMALL
            isTextStyleDefault = false

            // Because isTextStyleDefault is set to false, the inner pill text view is styled
            // directly with body style and regular weight.
            findViewById<SelteTec>(Ids.pillText).apply {
                setStyle(TextStyleHolder.BodyTextStyleHolder)
                setFontWeight(TypefaceHolder.RegularTypefaceHolder)
            }

            text = promotedTag

            setAndesBadgePillModifier(
                BadgePillConfigModifier.Builder().apply {
                    setBackgroundColor(AndesColor(ColorRes.promotedBackgroundColor))
                    setBorderColor(AndesColor(ColorRes.pillBorderColor))
                    setPadding(Padding(context.dimenToPx(3), null, context.dimenToPx(3), null))
                    setHeight(context.dimenToPx(8).toFloat())
                    setMinWidth(context.dimenToPx(16).toFloat())
                }.build()
            )
        }
    // The badge has a fixed width and is pinned to the parent's bottom-end corner through
    // constraint layout params.
    val promotedBadgeWidth = context.dimenToPx(24)
    val layoutParams =
        ConstraintLayout.LayoutParams(
            /* width = */ promotedBadgeWidth,
            /* height = */ ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            endToEnd = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }

    addView(promotedBadge, layoutParams)
}
