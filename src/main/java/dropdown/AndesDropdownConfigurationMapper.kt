/*
 * Turns parsed dropdown attributes into an AndesDropdownConfiguration by resolving each value
 * against a Context. toConfiguration calls one private helper per field. Most helpers delegate to
 * the ActionMetadata from textfield.state, the ItemPresentation from presentation.item, or the
 * ItemSizeProvider from itemSize.size. A few derive values locally from the placeholder icon, the
 * icon spacing code or the max width. The mapper keeps no state, so each call builds a new
 * configuration.
 */
package dropdown

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import andes.color.AndesColor
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import presentation.ActionMetadata
import app.ui.presentation.ItemPresentation
import app.resources7.DimenRes
import ui.list.size.ItemSizeProvider

object AndesDropdownConfigurationMapper {

    fun toConfiguration(
        context: Context,
        andesDropdownAttrs: AndesDropdownAttrs,
    ): AndesDropdownConfiguration {
        // widthDropdownIconLeft and heightDropdownIconLeft both receive the size's
        // resolveDimension result. textColor, chevronColor and chevronVisibility come from the
        // item presentation's text color, background and layout resource. backgroundColor is the
        // metadata's placeholder icon drawable.
        return AndesDropdownConfiguration(
            menuType = andesDropdownAttrs.menu.type,
            label = andesDropdownAttrs.label,
            helper = andesDropdownAttrs.helper,
            placeHolder = andesDropdownAttrs.placeHolder,
            placeHolderIcon = andesDropdownAttrs.placeHolderIcon,
            textfieldState = resolveTextfieldState(context, andesDropdownAttrs.textfield.state),
            iconColor = resolveTextColor(context, andesDropdownAttrs.textfield.state),
            floatingMenuWidth = andesDropdownAttrs.floatingMenuWidth,
            widthDropdownIconLeft = resolveHeightDropdownIconLeft(
                context,
                andesDropdownAttrs.itemSize.size,
            ),
            heightDropdownIconLeft = resolveChevronColor(
                context,
                andesDropdownAttrs.itemSize.size,
            ),
            visibilityIconLeft = resolveVisibilityIconLeft(andesDropdownAttrs.placeHolderIcon),
            visibilityTextLeft = resolveChevronVisibility(andesDropdownAttrs.placeHolderIcon),
            titleFontSize = resolveTitleFontSize(context, andesDropdownAttrs.itemSize.size),
            marginLeftChevron = resolveIconSpacing(context, andesDropdownAttrs.iconSpacing),
            maxWidthDropdown = resolveMaxWidth(andesDropdownAttrs.maxWidth),
            ellipSizeDropdown = resolveEllipsize(andesDropdownAttrs.maxWidth),
            textColor = resolveWidthDropdownIconLeft(andesDropdownAttrs.presentation.item, context),
            chevronColor = resolveIconWidth(andesDropdownAttrs.presentation.item, context),
            chevronVisibility = resolveHelperColor(andesDropdownAttrs.presentation.item),
            isDropdownStandAloneEnabled = andesDropdownAttrs.presentation.item.isEnabled(),
            chevronColorDropdownForm = resolveIconColor(andesDropdownAttrs.textfield.state, context),
            backgroundColor = resolvePlaceHolderIcon(
                andesDropdownAttrs.textfield.state,
                context,
            ),
            valueColor = resolveValueColor(andesDropdownAttrs.textfield.state, context),
            labelColor = resolveLabelColor(andesDropdownAttrs.textfield.state, context),
            placeHolderColor = resolvePlaceHolderColor(
                andesDropdownAttrs.textfield.state,
                context,
            ),
        )
    }

    /**
     * Delegates to ActionMetadata.placeHolderIcon, and the Drawable it returns fills
     * backgroundColor.
     */
    private fun resolvePlaceHolderIcon(actionMetadata: ActionMetadata, context: Context): Drawable {
        return actionMetadata.placeHolderIcon(context)
    }

    private fun resolveIconColor(actionMetadata: ActionMetadata, context: Context): Int {
        return actionMetadata.iconColor(context)
    }

    /**
     * Returns the item presentation's resolved background, which fills chevronColor.
     */
    private fun resolveIconWidth(itemPresentation: ItemPresentation, context: Context): Int {
        return itemPresentation.resolveBackground(context)
    }

    /**
     * Returns getLayoutResource() as an Int, which fills chevronVisibility.
     */
    private fun resolveHelperColor(itemPresentation: ItemPresentation): Int {
        return itemPresentation.getLayoutResource()
    }

    /**
     * Supplies iconColor from the metadata's text color.
     */
    private fun resolveTextColor(context: Context, actionMetadata: ActionMetadata): Int {
        return actionMetadata.textColor(context)
    }

    /**
     * Ellipsizes only when a width cap exists: maxWidth 200 gives END, while 0 or -1 gives null,
     * matching resolveMaxWidth's no-limit case.
     */
    private fun resolveEllipsize(maxWidth: Int): TextUtils.TruncateAt? = if (maxWidth > 0) TextUtils.TruncateAt.END else null

    /**
     * Computes the same dimension as resolveHeightDropdownIconLeft, and its result fills
     * heightDropdownIconLeft.
     */
    private fun resolveChevronColor(context: Context, itemSizeProvider: ItemSizeProvider): Int {
        return itemSizeProvider.getSize().size.resolveDimension(context)
    }

    private fun resolveLabelColor(actionMetadata: ActionMetadata, context: Context): AndesColor {
        return actionMetadata.labelColor(context)
    }

    /**
     * Maps the spacing code to a chevron margin in whole pixels. Only 2, 4 and 6 are recognized,
     * and any other code, such as 5 or 0, gets the small margin, the same as 2.
     */
    private fun resolveIconSpacing(context: Context, iconSpacing: Int): Int {
        return when (iconSpacing) {
            2 -> context.resources.getDimensionPixelSize(DimenRes.chevronMarginSmall)
            4 -> context.resources.getDimensionPixelSize(DimenRes.chevronMarginMedium)
            6 -> context.resources.getDimensionPixelSize(DimenRes.chevronMarginLarge)
            else -> context.resources.getDimensionPixelSize(DimenRes.chevronMarginSmall)
        }
    }

    /**
     * A non-positive width means no cap: 0 becomes Int.MAX_VALUE, while 150 stays 150.
     */
    private fun resolveMaxWidth(maxWidth: Int): Int {
        return if (maxWidth > 0) maxWidth else Int.MAX_VALUE
    }

    private fun resolveValueColor(actionMetadata: ActionMetadata, context: Context): AndesColor {
        return actionMetadata.valueColor(context)
    }

    /**
     * Reads the font size from the same size object that supplies both icon dimensions.
     */
    private fun resolveTitleFontSize(context: Context, itemSizeProvider: ItemSizeProvider): Float {
        return itemSizeProvider.getSize().size.resolveFontSize(context)
    }

    private fun resolveTextfieldState(
        context: Context,
        actionMetadata: ActionMetadata,
    ): AndesTextfieldState {
        return actionMetadata.textfieldState(context)
    }

    /**
     * Supplies textColor from the item presentation's resolved text color.
     */
    private fun resolveWidthDropdownIconLeft(itemPresentation: ItemPresentation, context: Context): Int {
        return itemPresentation.resolveTextColor(context)
    }

    private fun resolvePlaceHolderColor(actionMetadata: ActionMetadata, context: Context): AndesColor {
        return actionMetadata.placeHolderColor(context)
    }

    /**
     * The left icon is shown only when a placeholder drawable exists.
     */
    private fun resolveVisibilityIconLeft(drawable: Drawable?): Int = if (drawable != null) View.VISIBLE else View.GONE

    /**
     * This is the inverse of resolveVisibilityIconLeft. With a drawable, the icon is VISIBLE and
     * this is GONE; with null it is the other way round, so exactly one of the two is shown.
     */
    private fun resolveChevronVisibility(drawable: Drawable?): Int = if (drawable != null) View.GONE else View.VISIBLE

    /**
     * Its result fills widthDropdownIconLeft.
     */
    private fun resolveHeightDropdownIconLeft(context: Context, itemSizeProvider: ItemSizeProvider): Int {
        return itemSizeProvider.getSize().size.resolveDimension(context)
    }
}
