/*
 * Turns the parsed searchbox attributes, a context and the current text into one SearchboxConfig.
 * create is the entry point: it reads dimension resources named by the attributes' size spec,
 * resolves theme colors, and hands each choice that depends on state, border style, compactness or
 * text to a helper in this object. The helpers keep no state and are public, so each can also be
 * called alone. Every resource-backed value depends on the context passed in, so another density
 * or theme yields other pixels and colors. Nothing is cached, so each create call reads every
 * resource again.
 */
package andes

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import andes.color.AndesColorFactory
import app.layout.LayoutMetrics
import app.layout.SearchboxState
import app.resources7.DimenRes
import app.resources7.IdResources
import app.resources7.ResourceIds
import resources.StringResources
import app.sizing.SizeMode
import com.quanerex.android.jaltebex.dropdown.size.AndesDropdownSize
import com.quanerex.android.jaltebex.utils.f
import sizespec.SearchboxSizeSpec
import sizespec.SearchboxSizeSpecVariant
import theme.ThemeAttrs

object SearchboxConfigMapper {

    /**
     * Builds the whole config in one expression; the sub-configs do not depend on one another.
     * currentText only affects the clear button's visibility, which is fixed at the moment of the
     * call and not updated here afterwards.
     */
    fun create(
        context: Context,
        andesSearchboxAttrs: SearchboxAttrs,
        currentText: CharSequence
    ): SearchboxConfig {
        // The text size is read with getDimension and keeps fractional pixels, while the other
        // sizes use getDimensionPixelSize and are whole pixels. The icon sizes, dropdown top and
        // bottom paddings, clear-button visibility, height, text limit and margin come from the
        // helpers below, and state.layoutMetrics() is called anew for each value that needs it.
        return SearchboxConfig(
            inputTextConfig = InputTextConfig(
                placeHolderText = getPlaceholderOrDefault(context, andesSearchboxAttrs.placeholder),
                textSize = context.resources.getDimension(
                    andesSearchboxAttrs.searchboxSize.size.textSize()
                ),
                editTextGoneMarginEnd = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size
                        .editTextGoneMarginEnd()
                ),
                searchInputTextColor = ThemeAttrs.resolveThemeColor(
                    context,
                    ResourceIds.searchboxInputTextColor,
                    IdResources.inputTextColor
                ),
                placeHolderTextColor = ThemeAttrs.resolveThemeColor(
                    context,
                    ResourceIds.searchboxPlaceholderTextColor,
                    IdResources.secondaryColor
                ),
            ),
            icon = IconConfig(
                iconWidth = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size.iconWidth()
                ),
                iconHeight = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size.iconHeight()
                ),
                leadingIconSize = getLeadingIconSize(
                    context,
                    andesSearchboxAttrs.state,
                    andesSearchboxAttrs.searchboxSize.size
                ),
                trailingIconSize = getTrailingIconSize(
                    context,
                    andesSearchboxAttrs.state,
                    andesSearchboxAttrs.searchboxSize.size
                ),
                iconPaddingEnd = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size.iconPaddingEnd()
                ),
                iconTint = ThemeAttrs.resolveThemeColor(
                    context,
                    ResourceIds.searchboxIconColor,
                    IdResources.secondaryColor
                ),
            ),
            dismissIcon = AndesSearchboxDismissIconConfig(
                dismissIconWidth = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size.dismissIconWidth()
                ),
                dismissIconHeight = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size.dismissIconHeight()
                ),
                dismissIconPaddingLeft = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size
                        .dismissIconPaddingLeft()
                ),
                dismissIconPaddingRight = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size
                        .dismissIconPaddingRight()
                ),
                dismissIconPaddingVertical = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size
                        .dismissIconPaddingVertical()
                ),
                dismissIconVisibility = getClearButtonVisibility(
                    andesSearchboxAttrs.isBordered,
                    currentText
                ),
                dismissIconColor = ThemeAttrs.resolveThemeColor(
                    context,
                    ResourceIds.searchboxDismissIconColor,
                    IdResources.secondaryColor
                ),
            ),
            dropdown = DropdownConfig(
                itemDividerPaddingLeftSplit = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size
                        .dividerPaddingLeft()
                ),
                itemDividerHeight = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size.dividerHeight()
                ),
                itemDividerWidth = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size.dividerWidth()
                ),
                itemDividerColor = ThemeAttrs.resolveThemeColor(
                    context,
                    ResourceIds.searchboxDividerColor,
                    IdResources.borderColor
                ),
                dropDownPaddingLeftSplit = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size
                        .dropDownPaddingLeftSplit()
                ),
                dropDownPaddingTopSplit = getDropdownPaddingTop(
                    andesSearchboxAttrs.state.layoutMetrics(),
                    andesSearchboxAttrs.searchboxSize.size,
                    context
                ),
                dropDownPaddingBottomSplit = getDropdownPaddingBottom(
                    andesSearchboxAttrs.state.layoutMetrics(),
                    andesSearchboxAttrs.searchboxSize.size,
                    context
                ),
                dropDownPaddingRightSplit = context.resources.getDimensionPixelSize(
                    andesSearchboxAttrs.searchboxSize.size
                        .dropDownPaddingRightSplit()
                ),
                dropdownSize = getDropdownSize(andesSearchboxAttrs.searchboxSize.size),
            ),
            shouldSubmitOnEnter = andesSearchboxAttrs.behaviorConfig.behavior.submitOnEnter(),
            inputMargin = getInputMargin(andesSearchboxAttrs.isCompact),
            autocomplete = andesSearchboxAttrs.behaviorConfig.behavior.autoComplete(),
            suggestionsVisible = andesSearchboxAttrs.behaviorConfig.behavior.suggestionsVisible(),
            hintVisible = andesSearchboxAttrs.behaviorConfig.behavior.hintVisible(),
            bordered = andesSearchboxAttrs.isBordered,
            searchboxBackgroundWithStates = createBackground(
                context,
                andesSearchboxAttrs.isBordered
            ),
            searchboxHeight = getSearchboxHeight(
                andesSearchboxAttrs.state.layoutMetrics(),
                andesSearchboxAttrs.searchboxSize.size
            ),
            textLimit = getTextLimit(andesSearchboxAttrs.state, andesSearchboxAttrs.textLimit),
            layoutMetrics = andesSearchboxAttrs.state.layoutMetrics().items(),
            searchboxMargin = getSearchboxMargin(andesSearchboxAttrs.state.layoutMetrics())
        )
    }

    /**
     * Returns a fixed 6 when compact and 7 otherwise, with no resource or density lookup, so the
     * value is the same on every screen.
     */
    fun getInputMargin(compact: Boolean): Int {
        return if (compact) {
            6
        } else {
            7
        }
    }

    /**
     * Bordered boxes get a StateListDrawable whose look follows focus, while non-bordered boxes
     * get the single result of f, which does not change with view state. Border widths are read
     * with getDimension and truncated by toInt, so 1.5 px becomes 1.
     */
    fun createBackground(context: Context, bordered: Boolean): Drawable {
        return if (bordered) {
            // These vars are reused: their first values feed the focused entry, and they are then
            // reassigned for the enabled entry.
            StateListDrawable().apply {
                var borderWidth = context.resources.getDimension(DimenRes.focusedBorderWidth).toInt()
                var borderColor =
                    ThemeAttrs.resolveThemeColor(
                        context,
                        ResourceIds.searchboxFocusedBorderColor,
                        IdResources.focusedBorderColor
                    )
                var cornerRadius = context.resources.getDimension(DimenRes.cornerRadius)
                // The focused background comes from the color factory, not from a
                // searchbox-specific theme id.
                var backgroundColor =
                    AndesColorFactory.resolveColorInt(IdResources.backgroundColor, context)
                // Focused is added before enabled because StateListDrawable picks the first entry
                // whose states all match. A focused view is normally also enabled, so swapping the
                // two addState calls would hide the focused border.
                addState(
                    intArrayOf(android.R.attr.state_focused),
                    f(
                        borderWidth,
                        borderColor,
                        cornerRadius,
                        backgroundColor
                    )
                )
                // From here on the values are the unfocused border width and border color.
                borderWidth = context.resources.getDimension(DimenRes.borderWidth).toInt()
                borderColor =
                    ThemeAttrs.resolveThemeColor(context, ResourceIds.searchboxBorderColor, IdResources.borderColor)
                cornerRadius = context.resources.getDimension(DimenRes.cornerRadius)
                // The enabled background is a theme color with its own searchbox id, so it can
                // differ from the focused background above.
                backgroundColor = ThemeAttrs.resolveThemeColor(
                    context,
                    ResourceIds.searchboxBackgroundColor,
                    IdResources.enabledBackgroundColor
                )
                addState(
                    intArrayOf(android.R.attr.state_enabled),
                    f(
                        borderWidth,
                        borderColor,
                        cornerRadius,
                        backgroundColor
                    )
                )
            }
        } else {
            // The plain border width and color are used with the same corner radius, and the
            // colors come from the color factory rather than the searchbox theme ids.
            val borderWidth =
                context.resources.getDimension(DimenRes.borderWidth).toInt()
            val borderColor =
                AndesColorFactory.resolveColorInt(IdResources.borderColor, context)
            val cornerRadius =
                context.resources.getDimension(DimenRes.cornerRadius)
            val backgroundColor = AndesColorFactory.resolveColorInt(IdResources.backgroundColor, context)
            f(borderWidth, borderColor, cornerRadius, backgroundColor)
        }
    }

    /**
     * Non-bordered boxes always hide the clear button, and bordered ones show it only while text
     * is present. For example, bordered with "" gives GONE and with "a" gives VISIBLE. The result
     * is never INVISIBLE, so a hidden button takes no layout space.
     */
    fun getClearButtonVisibility(isBorderStyle: Boolean, currentText: CharSequence): Int {
        // Inside with, this is isBorderStyle itself.
        with(isBorderStyle) {
            return if (!this) {
                View.GONE
            } else if (currentText.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns layoutMetrics.gap. Both branches of the spec check give the same value, so the
     * spec's type does not change the height.
     */
    fun getSearchboxHeight(layoutMetrics: LayoutMetrics, spec: SearchboxSizeSpec): Int {
        val heightItem = if (spec !is SearchboxSizeSpecVariant) {
            layoutMetrics.gap
        } else {
            layoutMetrics.gap
        }
        return heightItem
    }

    /**
     * The margin is the metrics' columns value, passed on unchanged.
     */
    fun getSearchboxMargin(layoutMetrics: LayoutMetrics): Int {
        return layoutMetrics.columns
    }

    /**
     * Converts the spec's top padding dimension to whole pixels. With getDimensionPixelSize a
     * nonzero dimension never rounds down to 0.
     */
    fun getDropdownPaddingTop(
        layoutMetrics: LayoutMetrics,
        spec: SearchboxSizeSpec,
        context: Context
    ): Int {
        return context.resources.getDimensionPixelSize(spec.dropdownPaddingTop())
    }

    /**
     * As with the top padding, only the size spec's dimension determines the result.
     */
    fun getDropdownPaddingBottom(
        layoutMetrics: LayoutMetrics,
        spec: SearchboxSizeSpec,
        context: Context
    ): Int {
        return context.resources.getDimensionPixelSize(spec.dropdownPaddingBottom())
    }

    /**
     * Only null falls back to the string resource. An empty placeholder is kept and passed through
     * as an empty string.
     */
    fun getPlaceholderOrDefault(context: Context, placeholder: String?): String {
        return placeholder ?: context.getString(StringResources.searchboxPlaceholder)
    }

    /**
     * The icon state selects the spec's WithIcon dimension, and every other state uses the plain
     * one.
     */
    fun getLeadingIconSize(
        context: Context,
        state: SearchboxState,
        spec: SearchboxSizeSpec
    ): Int {
        return if (state is SearchboxState.SearchboxStateWithIcon) {
            context.resources.getDimensionPixelSize(
                spec.leadingIconSizeWithIcon()
            )
        } else {
            context.resources.getDimensionPixelSize(spec.leadingIconSize())
        }
    }

    /**
     * Mirrors getLeadingIconSize, using the spec's trailing dimensions.
     */
    fun getTrailingIconSize(
        context: Context,
        state: SearchboxState,
        spec: SearchboxSizeSpec
    ): Int {
        return if (state is SearchboxState.SearchboxStateWithIcon) {
            context.resources.getDimensionPixelSize(
                spec.trailingIconSizeWithIcon()
            )
        } else {
            context.resources.getDimensionPixelSize(spec.trailingIconSize())
        }
    }

    /**
     * Passed straight from the spec into DropdownConfig.
     */
    fun getDropdownSize(spec: SearchboxSizeSpec): AndesDropdownSize {
        return spec.dropdownSize()
    }

    // Zero or negative limits fall back to MatchSize.
    fun toTextLimit(textLimit: Int): SizeMode = when {
        textLimit == 0 -> SizeMode.MatchSize
        // A positive limit is kept as a custom size, so 40 gives CustomSize(40).
        textLimit > 0 -> SizeMode.CustomSize(textLimit)
        else -> SizeMode.MatchSize
    }

    /**
     * In the icon state the attribute is ignored and MatchSize is forced, so a limit of 40 has no
     * effect there. Other states go through toTextLimit.
     */
    fun getTextLimit(state: SearchboxState, attrTextLimit: Int): SizeMode {
        return if (state is SearchboxState.SearchboxStateWithIcon) {
            SizeMode.MatchSize
        } else {
            toTextLimit(attrTextLimit)
        }
    }
}
