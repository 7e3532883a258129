/*
 * Turns an AndesSegmentAttrs into the AndesSegmentConfiguration that a segment view uses.
 * createConfiguration passes the raw content through and derives the rest with private helpers.
 * The text and icon colors come from the style's resolver, given the status and the control's
 * enabled flag. Visibility and padding depend on which of text, icon and discount are present. The
 * accessibility label joins the status, the label and the position. The mapper holds no state, so
 * each call depends only on its arguments and the context's resources.
 */
package andes.segment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.resources7.R
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmountDiscount
import status.AndesSegmentStatus
import style.AndesSegmentedControlStyleResolver

/**
 * This class is responsible for mapping configuration for the [AndesSegment] given their [AndesSegmentAttrs].
 *
 * @see AndesSegmentConfiguration
 */
internal object AndesSegmentConfigurationMapper {

    /**
     * Returns a configuration for the given [AndesSegmentAttrs].
     * @param andesSegmentAttrs The segment attributes.
     * @see [AndesSegmentAttrs].
     *
     * @param context The view context.
     * @param andesSegmentAttrs The AndesSegment attributes values.
     * @return A [AndesSegmentConfiguration].
     */
    internal fun createConfiguration(context: Context, andesSegmentAttrs: AndesSegmentAttrs): AndesSegmentConfiguration {
        // Building the configuration can throw IllegalArgumentException from
        // buildContentDescription when an icon-only segment has no content description.
        return AndesSegmentConfiguration(
            segmentText = andesSegmentAttrs.andesSegmentText,
            segmentIcon = andesSegmentAttrs.andesSegmentIcon,
            andesMoneyAmount = andesSegmentAttrs.andesSegmentMoneyAmount,
            andesMoneyAmountDiscount = andesSegmentAttrs.andesSegmentMoneyAmountDiscount,
            textColor = resolveTextColor(
                context = context,
                shouldApply = andesSegmentAttrs.andesSegmentedControlIsEnabled,
                resolver = andesSegmentAttrs.andesSegmentedControlStyle.resolver,
                status = andesSegmentAttrs.andesSegmentStatus
            ),
            iconColor = resolveIconColor(
                context = context,
                shouldApply = andesSegmentAttrs.andesSegmentedControlIsEnabled,
                resolver = andesSegmentAttrs.andesSegmentedControlStyle.resolver,
                status = andesSegmentAttrs.andesSegmentStatus
            ),
            isSegmentEnabled = andesSegmentAttrs.andesSegmentedControlIsEnabled,
            segmentPadding = createSegmentPadding(
                context = context,
                text = andesSegmentAttrs.andesSegmentText,
                icon = andesSegmentAttrs.andesSegmentIcon,
                moneyAmount = andesSegmentAttrs.andesSegmentMoneyAmount,
                moneyAmountDiscount = andesSegmentAttrs.andesSegmentMoneyAmountDiscount,
            ),
            iconVisibility = getIconVisibility(andesSegmentAttrs.andesSegmentIcon),
            textVisibility = getTextVisibility(
                text = andesSegmentAttrs.andesSegmentText,
                icon = andesSegmentAttrs.andesSegmentIcon,
                moneyAmountDiscount = andesSegmentAttrs.andesSegmentMoneyAmountDiscount,
            ),
            contentDescription = buildContentDescription(
                context = context,
                icon = andesSegmentAttrs.andesSegmentIcon,
                text = andesSegmentAttrs.andesSegmentText,
                moneyAmountDiscount = andesSegmentAttrs.andesSegmentMoneyAmountDiscount,
                contentDescription = andesSegmentAttrs.andesSegmentContentDescription,
                status = andesSegmentAttrs.andesSegmentStatus,
                currentPosition = andesSegmentAttrs.andesSegmentCurrentPosition,
                totalPositions = andesSegmentAttrs.andesSegmentTotalPositions,
                moneyAmount = andesSegmentAttrs.andesSegmentMoneyAmount,
            ),
            shouldApplyIconTintColor = andesSegmentAttrs.andesSegmentedControlShouldApplyIconTintColor,
        )
    }

    /**
     * Passes the segment status, plus the control's enabled flag as shouldApply, to the style's
     * resolver, so both inputs reach the color choice.
     */
    private fun resolveTextColor(
        context: Context,
        shouldApply: Boolean,
        resolver: AndesSegmentedControlStyleResolver,
        status: AndesSegmentStatus
    ) = resolver.resolveTextColor(context, status, shouldApply)

    /**
     * Same delegation as resolveTextColor, used for the icon tint.
     */
    private fun resolveIconColor(
        context: Context,
        shouldApply: Boolean,
        resolver: AndesSegmentedControlStyleResolver,
        status: AndesSegmentStatus
    ) = resolver.resolveIconColor(context, status, shouldApply)

    private fun getIconVisibility(icon: Drawable?): Int {
        // GONE rather than INVISIBLE, so a segment without an icon reserves no space for it.
        return if (icon != null) View.VISIBLE else View.GONE
    }

    private fun getTextVisibility(
        text: String?,
        icon: Drawable?,
        moneyAmountDiscount: AndesMoneyAmountDiscount?,
    ): Int {
        // Text is hidden only for an icon with blank text and no discount. Example: icon set and
        // text " " gives GONE, while no icon and null text gives VISIBLE.
        return if ((!text.isNullOrBlank()) || (icon == null) || (moneyAmountDiscount != null)) View.VISIBLE else View.GONE
    }

    private fun createSegmentPadding(
        context: Context,
        text: String?,
        icon: Drawable?,
        moneyAmount: AndesMoneyAmount?,
        moneyAmountDiscount: AndesMoneyAmountDiscount?,
    ): AndesSegmentPadding {
        val isTextVisible = text.isNullOrBlank().not()
        val isIconVisible = icon != null
        val isMoneyAmountDiscountVisible = moneyAmountDiscount != null
        // The safe call makes a null discount count as having no discount icon, so this flag
        // implies isMoneyAmountDiscountVisible.
        val isMoneyAmountDiscountIconVisible = moneyAmountDiscount?.icon != null
        // Defaults read the spacing dimension resources as whole pixel sizes; the branches below
        // replace only end, or only left, top and bottom.
        var paddingValues = AndesSegmentPadding(
            left = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_16),
            top = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_16),
            right = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_12),
            bottom = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_8),
            end = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_20),
        )

        // Any discount with an icon, or text with an icon, widens only end. Because that branch
        // catches every discount icon first, the second applies only to an icon with no text and
        // no discount icon. Example: text "A" plus an icon takes the first branch, an icon alone
        // takes the second, and text alone keeps the defaults.
        paddingValues = when {
            (isTextVisible && (isIconVisible || isMoneyAmountDiscountVisible && isMoneyAmountDiscountIconVisible)) ||
                isMoneyAmountDiscountVisible && isMoneyAmountDiscountIconVisible -> {
                paddingValues.copy(end = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_24))
            }
            (!isTextVisible && (isIconVisible || isMoneyAmountDiscountIconVisible)) -> {
                paddingValues.copy(
                    left = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_14),
                    top = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_14),
                    bottom = context.resources.getDimensionPixelSize(R.dimen.andes_spacing_10),
                )
            }
            else -> paddingValues
        }
        return paddingValues
    }

    private fun buildContentDescription(
        context: Context,
        text: String?,
        icon: Drawable?,
        moneyAmount: AndesMoneyAmount?,
        moneyAmountDiscount: AndesMoneyAmountDiscount?,
        contentDescription: String?,
        status: AndesSegmentStatus,
        currentPosition: String,
        totalPositions: String
    ): String {
        // Since a null discount has no icon, this fires only for an icon, blank text and no
        // discount. In that case a blank or null description makes require throw.
        if ((icon != null || moneyAmountDiscount?.icon != null) && text.isNullOrBlank() && moneyAmountDiscount == null) {
            require(!contentDescription.isNullOrBlank()) { "content description is required for icons" }
        }

        // As an expression this when must cover every status, so adding a status needs a matching
        // string here.
        val isEnabled = when(status){
            AndesSegmentStatus.Disabled -> {context.resources.getString(R.string.andes_segment_content_description_disabled)}
            AndesSegmentStatus.Enabled -> {context.resources.getString(R.string.andes_segment_content_description_enabled)}
        }
        val textContentDescription = resolveContentDescription(text, icon, moneyAmount, moneyAmountDiscount, contentDescription)
        // The position strings are substituted as-is into the format resource, in the order
        // current then total.
        val positionContentDescription = context.resources.getString(
            R.string.andes_segment_item_content_description_position,
            currentPosition,
            totalPositions
        )

        // Parts are joined with ", ". Example: Enabled, text "Plan", position 2 of 3 gives the
        // enabled string, then "Plan", then the formatted position string.
        return "$isEnabled, $textContentDescription, $positionContentDescription"
    }

    /**
     * Non-blank text always wins, even when a money amount or discount is also set. Example: text
     * "Plan" with a money amount returns "Plan".
     */
    private fun resolveContentDescription(
        text: String?,
        icon: Drawable?,
        moneyAmount: AndesMoneyAmount?,
        moneyAmountDiscount: AndesMoneyAmountDiscount?,
        contentDescription: String?
    ) = if (text.isNullOrBlank()) {
        // With blank text the label falls back by priority: money amount, then discount, then the
        // supplied description; with no source it returns the blank text, or an empty string for null.
        when {
            moneyAmount != null -> moneyAmount.contentDescription
            moneyAmountDiscount != null -> moneyAmountDiscount.contentDescription
            // The supplied description is used only when an icon exists. With no icon and no
            // amounts it is ignored.
            icon != null -> contentDescription
            else -> text.orEmpty()
        }
    } else text
}
