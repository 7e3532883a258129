package app.brand

import app.ui.CurrencyFormatter

import android.content.Context

import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBrandChild
import com.quanerex.android.advertising.cards.models.highlight.HighlightComponentDTO
import com.quanerex.android.advertising.cards.models.label.IconDTO
import com.quanerex.android.advertising.cards.models.label.LabelDTO
import com.quanerex.android.advertising.cards.models.price.PriceComponentDTO
import com.quanerex.android.advertising.cards.models.promises.PromisesComponentDTO
import com.quanerex.android.advertising.cards.models.shipping.ShippingComponentDTO
import com.quanerex.android.advertising.cards.models.styles.TextStyle
import com.quanerex.android.advertising.cards.models.title.TitleComponentDTO
import com.quanerex.android.advertising.cards.models.type.LabelType

fun AdnTemplateBrandChild.mapTitle(): TitleComponentDTO {
    return TitleComponentDTO(
        className = TitleComponentDTO.TitleType.HEADLINE.value,
        label = LabelDTO(
            type = LabelType.LABEL,
            text = attributes,
            styles = TextStyle(
                color = "#E5000000",
                fontSize = "XXSMALL",
                fontWeight = "REGULAR",
            ),
            maxLines = 1,
        ),
    )
}

/**
 * Returns null when the child has no highlight; the pill uses the smallest text scale.
 */
fun AdnTemplateBrandChild.mapHighlight(): HighlightComponentDTO? {
    return highlight?.let {
        HighlightComponentDTO(
            label = LabelDTO(
                type = LabelType.PILL,
                text = it.text,
                styles = TextStyle(
                    color = it.textColor,
                    fontSize = "XXXSMALL",
                    fontWeight = "SEMIBOLD",
                ),
            ),
            icon = IconDTO(iconId = it.iconId),
            styles = TextStyle(
                backgroundColor = it.background,
            ),
        )
    }
}

/**
 * Same as mapHighlight but one text scale larger, for layouts with more room.
 */
fun AdnTemplateBrandChild.mapHighlightCompact(): HighlightComponentDTO? {
    return highlight?.let {
        HighlightComponentDTO(
            label = LabelDTO(
                type = LabelType.PILL,
                text = it.text,
                styles = TextStyle(
                    color = it.textColor,
                    fontSize = "XXSMALL",
                    fontWeight = "SEMIBOLD",
                ),
            ),
            icon = IconDTO(iconId = it.iconId),
            styles = TextStyle(
                backgroundColor = it.background,
            ),
        )
    }
}

fun AdnTemplateBrandChild.mapPrice(context: Context): PriceComponentDTO? {
    return price?.let {
        val amount = LabelDTO(
            type = LabelType.PRICE,
            text = CurrencyFormatter.formatAmount(context, it.currencyId, it.amount, it.vertical),
            currencySymbol = it.currencyId,
            styles = TextStyle(
                color = "#E5000000",
                fontSize = "MEDIUM",
                fontWeight = "REGULAR",
            ),
        )
        // Only the discount and the amount are set; every other price slot stays null.
        PriceComponentDTO(
            null,
            it.discount?.let { discount ->
                LabelDTO(
                    type = LabelType.LABEL,
                    // Keep only the digits of the discount text
                    text = discount.replace("[^0-9]+".toRegex(), ""),
                    styles = TextStyle(
                        color = "#00A650",
                        fontSize = "XXSMALL",
                        fontWeight = "REGULAR",
                    ),
                )
            },
            null,
            null,
            amount,
            null,
        )
    }
}

/**
 * Unlike mapPrice this shows no discount and adds decimals from the same currency, amount and
 * vertical as the formatted text.
 */
fun AdnTemplateBrandChild.mapPriceWithLabel(context: Context): PriceComponentDTO? {
    return price?.let {
        PriceComponentDTO(
            null,
            null,
            null,
            null,
            LabelDTO(
                type = LabelType.PRICE,
                text = CurrencyFormatter.formatAmount(context, it.currencyId, it.amount, it.vertical),
                currencySymbol = it.currencyId,
                decimal = CurrencyFormatter.getDecimals(context, it.currencyId, it.amount, it.vertical),
                styles = TextStyle(
                    color = "#E5000000",
                    fontSize = "MEDIUM",
                    fontWeight = "REGULAR",
                ),
                maxLines = 1,
            ),
            null,
        )
    }
}

/**
 * Returns null without a promise; the full icon is shown only when the promise is marked full.
 */
fun AdnTemplateBrandChild.mapPromises(): PromisesComponentDTO? {
    return promise?.let {
        PromisesComponentDTO(
            label = LabelDTO(
                type = LabelType.LABEL,
                text = it.text,
                maxLines = 2,
                styles = TextStyle(
                    color = it.color,
                    fontSize = "XXSMALL",
                    fontWeight = "SEMIBOLD",
                ),
            ),
            styles = it.background.let { background ->
                TextStyle(
                    backgroundColor = background,
                )
            },
            icon = it.isFull.let { isFull ->
                if (isFull) {
                    IconDTO(iconId = "vpp_full_icon")
                } else {
                    null
                }
            },
        )
    }
}

/**
 * Returns null without shipping. Text and full flag give four cases: full only gives "{icon}",
 * text and full gives "text {icon}", text only gives the text, neither gives a null text.
 */
fun AdnTemplateBrandChild.mapShipping(): ShippingComponentDTO? {
    return shipping?.let {
        // "{icon}" marks where the full icon from the icons list is placed
        val template = if (it.text.isNullOrEmpty() && it.isFull) {
            "{icon}"
        } else if (!it.text.isNullOrEmpty() && it.isFull) {
            "${it.text} {icon}"
        } else if (!it.text.isNullOrEmpty()) {
            it.text
        } else {
            null
        }
        ShippingComponentDTO(
            label = LabelDTO(
                type = LabelType.LABEL,
                text = template,
                styles = TextStyle(
                    color = "#00A650",
                    fontSize = "XXSMALL",
                    fontWeight = "REGULAR",
                ),
                values = if (it.isFull) {
                    // The icon's accessibility value is the "{icon}" placeholder, matching the
                    // marker in the template text.
                    arrayListOf(
                        LabelDTO(
                            type = LabelType.ICON,
                            text = "Full",
                            altText = "{icon}",
                            iconId = "vpp_full_icon",
                        ),
                    )
                } else {
                    null
                },
            ),
        )
    }
}

fun AdnTemplateBrandChild.mapDescriptionTitle(): TitleComponentDTO {
    return TitleComponentDTO(
        className = TitleComponentDTO.TitleType.HEADLINE.value,
        label = LabelDTO(
            type = LabelType.LABEL,
            text = subtitle,
            styles = TextStyle(
                color = "#E5000000",
                fontSize = "XXSMALL",
            ),
            maxLines = 1,
        ),
    )
}

/**
 * For example, a child with only a title gets 3 lines; adding a price, shipping or highlight
 * lowers it to 2.
 */
fun AdnTemplateBrandChild.mapTitleAdaptive(): TitleComponentDTO {
    return TitleComponentDTO(
        className = TitleComponentDTO.TitleType.HEADLINE.value,
        label = LabelDTO(
            type = LabelType.LABEL,
            text = title,
            styles = TextStyle(
                color = "#E5000000",
                fontSize = "XXSMALL",
                fontWeight = "REGULAR",
            ),
            // One more line when there is no price, shipping or highlight below the title
            maxLines = if (price != null || shipping != null || highlight != null) 2 else 3,
        ),
    )
}

fun AdnTemplateBrandChild.mapTitleSmall(): TitleComponentDTO {
    return TitleComponentDTO(
        className = TitleComponentDTO.TitleType.HEADLINE.value,
        label = LabelDTO(
            type = LabelType.LABEL,
            text = title,
            styles = TextStyle(
                color = "#E5000000",
                fontSize = "SMALL",
                fontWeight = "SEMIBOLD",
            ),
            maxLines = 1,
        ),
    )
}
