/*
 * Turns a design-token name such as "andes-color-blue-500" into a packed color int read from an
 * Android theme. The public getter passes a context and a token to a lazily built Memoizer. Its
 * lambda calls getColorByName, which maps the exact token string to a theme attribute id and hands
 * that id to getThemeColor to resolve against the same context's theme. The theme is consulted
 * only for recognised tokens. An unknown token yields null, while a known token whose attribute
 * the theme lacks throws IllegalArgumentException, so callers need a context whose theme defines
 * every attribute they ask for.
 */
package com.quanerex.android.jaltebex.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import com.quanerex.android.mplay_tv.R
import os.Memoizer

/**
 * Object that contains information and functionality of AndesColors
 */
object AndesColors {

    /**
     * Built on first access rather than when the object loads. Kotlin's default lazy delegate
     * synchronizes that first initialization, so callers racing on the first lookup all see one
     * Memoizer instance. Its lambda receives both the Context and the token, so the color it
     * produces depends on the theme of whichever context the caller passes. The same token can
     * therefore give different values for differently themed activities.
     */
    private val colorSet: Memoizer<Context, String, Int> by lazy {
        // Wires the two private steps together. getColorByName picks the attribute for the token,
        // and the resolver passed to it reads that attribute from this same context's theme. For
        // "andes-color-red-600" the resolver is called as getThemeColor(context,
        // R.attr.andesColorRed600). For a token with no branch, such as "andes-color-red-900", the
        // resolver is never invoked and the lambda returns null.
        Memoizer { context, color ->
            getColorByName(color, context) { androidColor ->
                getThemeColor(context, androidColor)
            }
        }
    }

    /**
     * Getter for AndesColor.
     *
     * @param context the context related to this color
     * @param colorAndesKey string with the key of the color
     *
     * @return int color, or null if the key is unknown
     */
    fun getColor(context: Context, colorAndesKey: String): Int? = colorSet[context, colorAndesKey]

    /**
     * Resolves an attribute id to its final value in the context's theme. The theme, directly or
     * through the styles it inherits from, must define the attribute. Otherwise this method throws
     * instead of returning a default, and the exception propagates through the lambda and getColor
     * to the original caller.
     */
    private fun getThemeColor(context: Context, @AttrRes attribute: Int): Int {
        // A new TypedValue on every call receives the output of resolveAttribute. No instance is
        // shared between calls, so two lookups running at once cannot overwrite each other's
        // result.
        val typedValue = TypedValue()
        // Passing true for resolveRefs makes the framework follow references, so an attribute set
        // to a color resource or to another theme attribute yields the referenced value rather
        // than a reference id. The call returns false when the theme has no value for the
        // attribute, and that selects the throwing branch.
        return if( context.theme.resolveAttribute(attribute, typedValue, true) ) {
            // Returned without checking typedValue.type, so every attribute in the table is
            // expected to resolve to a color value. For a color value, data holds the packed ARGB
            // int that getColor hands back unchanged.
            typedValue.data
        } else {
            // The message includes the attribute's full resource name, obtained from
            // getResourceName, so the failure identifies which theme entry is missing. Nothing in
            // this object catches the exception, so getColor throws it for a known token on a
            // theme that lacks the attribute.
            throw IllegalArgumentException(
                String.format(
                    "Value for the %1\$s attribute need to be set in your app/activity theme. " +
                        "Please update your theme to inherit from AndesTheme (or a descendant).",
                    context.resources.getResourceName(attribute)
                )
            )
        }
    }

    /**
     * Maps a token to its theme attribute and delegates the value lookup to the supplied getColor
     * function. That function is called at most once, and only when a branch matches. Because the
     * lookup is a parameter and the method is internal, code in the same module can reuse this
     * table with a resolver other than the theme lookup that colorSet uses. The result is whatever
     * that function returns for a known token, or null for any other string.
     */
    internal fun getColorByName(name: String, context: Context, getColor: (Int) -> Int): Int? {
        // Branches compare by String equality, so matching is exact and case-sensitive and nothing
        // is trimmed. "andes-color-blue-500" selects R.attr.andesColorBlue500, while
        // "ANDES-COLOR-BLUE-500" or " andes-color-blue-500" fall to else. Scales differ per hue:
        // yellow has only 500, so "andes-color-yellow-400" returns null, and gray lists 40, 70,
        // 100, 150, 250, 450, 550, 800 and 900, so "andes-color-gray-200" also returns null. A new
        // token needs a branch here, and the R.attr field it names must exist for this file to
        // compile.
        return when(name) {
            "andes-header-status-bar-color-fill" -> getColor(R.attr.andesHeaderStatusBarColorFill)

            "andes-color-transparent" -> getColor(R.attr.andesColorTransparent)
            "andes-color-white" -> getColor(R.attr.andesColorWhite)

            "andes-color-cyan-100" -> getColor(R.attr.andesColorCyan100)
            "andes-color-cyan-150" -> getColor(R.attr.andesColorCyan150)
            "andes-color-cyan-200" -> getColor(R.attr.andesColorCyan200)
            "andes-color-cyan-300" -> getColor(R.attr.andesColorCyan300)
            "andes-color-cyan-400" -> getColor(R.attr.andesColorCyan400)
            "andes-color-cyan-500" -> getColor(R.attr.andesColorCyan500)
            "andes-color-cyan-600" -> getColor(R.attr.andesColorCyan600)
            "andes-color-cyan-700" -> getColor(R.attr.andesColorCyan700)
            "andes-color-cyan-800" -> getColor(R.attr.andesColorCyan800)

            "andes-color-blue-100" -> getColor(R.attr.andesColorBlue100)
            "andes-color-blue-150" -> getColor(R.attr.andesColorBlue150)
            "andes-color-blue-200" -> getColor(R.attr.andesColorBlue200)
            "andes-color-blue-300" -> getColor(R.attr.andesColorBlue300)
            "andes-color-blue-400" -> getColor(R.attr.andesColorBlue400)
            "andes-color-blue-500" -> getColor(R.attr.andesColorBlue500)
            "andes-color-blue-600" -> getColor(R.attr.andesColorBlue600)
            "andes-color-blue-700" -> getColor(R.attr.andesColorBlue700)
            "andes-color-blue-800" -> getColor(R.attr.andesColorBlue800)

            "andes-color-red-100" -> getColor(R.attr.andesColorRed100)
            "andes-color-red-150" -> getColor(R.attr.andesColorRed150)
            "andes-color-red-200" -> getColor(R.attr.andesColorRed200)
            "andes-color-red-300" -> getColor(R.attr.andesColorRed300)
            "andes-color-red-400" -> getColor(R.attr.andesColorRed400)
            "andes-color-red-500" -> getColor(R.attr.andesColorRed500)
            "andes-color-red-600" -> getColor(R.attr.andesColorRed600)
            "andes-color-red-700" -> getColor(R.attr.andesColorRed700)
            "andes-color-red-800" -> getColor(R.attr.andesColorRed800)

            "andes-color-green-100" -> getColor(R.attr.andesColorGreen100)
            "andes-color-green-150" -> getColor(R.attr.andesColorGreen150)
            "andes-color-green-200" -> getColor(R.attr.andesColorGreen200)
            "andes-color-green-300" -> getColor(R.attr.andesColorGreen300)
            "andes-color-green-400" -> getColor(R.attr.andesColorGreen400)
            "andes-color-green-500" -> getColor(R.attr.andesColorGreen500)
            "andes-color-green-600" -> getColor(R.attr.andesColorGreen600)
            "andes-color-green-700" -> getColor(R.attr.andesColorGreen700)
            "andes-color-green-800" -> getColor(R.attr.andesColorGreen800)

            "andes-color-orange-100" -> getColor(R.attr.andesColorOrange100)
            "andes-color-orange-150" -> getColor(R.attr.andesColorOrange150)
            "andes-color-orange-200" -> getColor(R.attr.andesColorOrange200)
            "andes-color-orange-300" -> getColor(R.attr.andesColorOrange300)
            "andes-color-orange-400" -> getColor(R.attr.andesColorOrange400)
            "andes-color-orange-500" -> getColor(R.attr.andesColorOrange500)
            "andes-color-orange-600" -> getColor(R.attr.andesColorOrange600)
            "andes-color-orange-700" -> getColor(R.attr.andesColorOrange700)
            "andes-color-orange-800" -> getColor(R.attr.andesColorOrange800)

            "andes-color-yellow-500" -> getColor(R.attr.andesColorYellow500)

            "andes-color-gray-100" -> getColor(R.attr.andesColorGray100)
            "andes-color-gray-150" -> getColor(R.attr.andesColorGray150)
            "andes-color-gray-40" -> getColor(R.attr.andesColorGray40)
            "andes-color-gray-70" -> getColor(R.attr.andesColorGray70)
            "andes-color-gray-250" -> getColor(R.attr.andesColorGray250)
            "andes-color-gray-450" -> getColor(R.attr.andesColorGray450)
            "andes-color-gray-550" -> getColor(R.attr.andesColorGray550)
            "andes-color-gray-800" -> getColor(R.attr.andesColorGray800)
            "andes-color-gray-900" -> getColor(R.attr.andesColorGray900)

            "andes-color-gray-solid-40" -> getColor(R.attr.andesColorGraySolid40)
            "andes-color-gray-solid-70" -> getColor(R.attr.andesColorGraySolid70)
            "andes-color-gray-solid-100" -> getColor(R.attr.andesColorGraySolid100)
            "andes-color-gray-solid-150" -> getColor(R.attr.andesColorGraySolid150)
            "andes-color-gray-solid-250" -> getColor(R.attr.andesColorGraySolid250)
            "andes-color-gray-solid-450" -> getColor(R.attr.andesColorGraySolid450)
            "andes-color-gray-solid-550" -> getColor(R.attr.andesColorGraySolid550)
            "andes-color-gray-solid-800" -> getColor(R.attr.andesColorGraySolid800)
            "andes-color-gray-solid-900" -> getColor(R.attr.andesColorGraySolid900)

            "andes-color-white-300" -> getColor(R.attr.andesColorWhite300)

            //Skin color tokens - Ux definitions and colors
            "andes-color-surface-primary" -> getColor(R.attr.andesColorSurfacePrimary)
            "andes-color-surface-secondary" -> getColor(R.attr.andesColorSurfaceSecondary)
            "andes-color-surface-tertiary" -> getColor(R.attr.andesColorSurfaceTertiary)
            "andes-color-surface-hover" -> getColor(R.attr.andesColorSurfaceHover)
            "andes-color-surface-active" -> getColor(R.attr.andesColorSurfaceActive)

            "andes-color-background-primary" -> getColor(R.attr.andesColorBackgroundPrimary)
            "andes-color-background-secondary" -> getColor(R.attr.andesColorBackgroundSecondary)
            "andes-color-background-tertiary" -> getColor(R.attr.andesColorBackgroundTertiary)
            "andes-color-background-overlay" -> getColor(R.attr.andesColorBackgroundOverlay)

            "andes-color-text-primary" -> getColor(R.attr.andesColorTextPrimary)
            "andes-color-text-secondary" -> getColor(R.attr.andesColorTextSecondary)
            "andes-color-text-disabled" -> getColor(R.attr.andesColorTextDisabled)
            "andes-color-text-inverse" -> getColor(R.attr.andesColorTextInverse)
            "andes-color-text-brand" -> getColor(R.attr.andesColorTextBrand)
            "andes-color-text-accent" -> getColor(R.attr.andesColorTextAccent)

            "andes-color-text-link-default" -> getColor(R.attr.andesColorTextLinkDefault)
            "andes-color-text-link-hover" -> getColor(R.attr.andesColorTextLinkHover)
            "andes-color-text-link-active" -> getColor(R.attr.andesColorTextLinkActive)
            "andes-color-text-link-inverse" -> getColor(R.attr.andesColorTextLinkInverse)
            "andes-color-text-link-default-inverse" -> getColor(R.attr.andesColorTextLinkDefaultInverse)
            "andes-color-text-link-hover-inverse" -> getColor(R.attr.andesColorTextLinkHoverInverse)
            "andes-color-text-link-active-inverse" -> getColor(R.attr.andesColorTextLinkActiveInverse)

            "andes-color-border-primary" -> getColor(R.attr.andesColorBorderPrimary)
            "andes-color-border-inverse" -> getColor(R.attr.andesColorBorderInverse)
            "andes-color-border-disabled" -> getColor(R.attr.andesColorBorderDisabled)

            "andes-color-icon-disabled" -> getColor(R.attr.andesColorIconDisabled)
            "andes-color-icon-secondary" -> getColor(R.attr.andesColorIconSecondary)
            "andes-color-icon-primary" -> getColor(R.attr.andesColorIconPrimary)
            "andes-color-icon-inverse" -> getColor(R.attr.andesColorIconInverse)
            "andes-color-icon-accent" -> getColor(R.attr.andesColorIconAccent)

            "andes-color-selected-icon-default" -> getColor(R.attr.andesColorSelectedIconDefault)
            "andes-color-selected-icon-hover" -> getColor(R.attr.andesColorSelectedIconHover)
            "andes-color-selected-icon-active" -> getColor(R.attr.andesColorSelectedIconActive)

            "andes-color-brand-icon-on-fill" -> getColor(R.attr.andesColorBrandIconOnFill)
            "andes-color-brand-text-on-fill" -> getColor(R.attr.andesColorBrandTextOnFill)

            "andes-color-feedback-icon-positive-loud" -> getColor(R.attr.andesColorFeedbackIconPositiveLoud)
            "andes-color-feedback-icon-negative-loud" -> getColor(R.attr.andesColorFeedbackIconNegativeLoud)
            "andes-color-feedback-icon-informative-loud" -> getColor(R.attr.andesColorFeedbackIconInformativeLoud)
            "andes-color-feedback-icon-caution-loud" -> getColor(R.attr.andesColorFeedbackIconCautionLoud)

            "andes-color-feedback-fill-positive-quiet" -> getColor(R.attr.andesColorFeedbackFillPositiveQuiet)
            "andes-color-feedback-fill-negative-quiet" -> getColor(R.attr.andesColorFeedbackFillNegativeQuiet)
            "andes-color-feedback-fill-informative-quiet" -> getColor(R.attr.andesColorFeedbackFillInformativeQuiet)
            "andes-color-feedback-fill-caution-quiet" -> getColor(R.attr.andesColorFeedbackFillCautionQuiet)

            "andes-color-feedback-fill-positive-loud" -> getColor(R.attr.andesColorFeedbackFillPositiveLoud)
            "andes-color-feedback-fill-negative-loud" -> getColor(R.attr.andesColorFeedbackFillNegativeLoud)
            "andes-color-feedback-fill-informative-loud" -> getColor(R.attr.andesColorFeedbackFillInformativeLoud)
            "andes-color-feedback-fill-caution-loud" -> getColor(R.attr.andesColorFeedbackFillCautionLoud)

            "andes-color-feedback-fill-positive-loud-on-fill" -> getColor(R.attr.andesColorFeedbackFillPositiveLoudOnFill)
            "andes-color-feedback-fill-negative-loud-on-fill" -> getColor(R.attr.andesColorFeedbackFillNegativeLoudOnFill)
            "andes-color-feedback-fill-informative-loud-on-fill" -> getColor(R.attr.andesColorFeedbackFillInformativeLoudOnFill)
            "andes-color-feedback-fill-caution-loud-on-fill" -> getColor(R.attr.andesColorFeedbackFillCautionLoudOnFill)

            "andes-color-feedback-text-positive-loud" -> getColor(R.attr.andesColorFeedbackTextPositiveLoud)
            "andes-color-feedback-text-negative-loud" -> getColor(R.attr.andesColorFeedbackTextNegativeLoud)
            "andes-color-feedback-text-informative-loud" -> getColor(R.attr.andesColorFeedbackTextInformativeLoud)
            "andes-color-feedback-text-caution-loud" -> getColor(R.attr.andesColorFeedbackTextCautionLoud)

            "andes-color-feedback-border-positive-loud" -> getColor(R.attr.andesColorFeedbackBorderPositiveLoud)
            "andes-color-feedback-border-negative-loud" -> getColor(R.attr.andesColorFeedbackBorderNegativeLoud)
            "andes-color-feedback-border-informative-loud" -> getColor(R.attr.andesColorFeedbackBorderInformativeLoud)
            "andes-color-feedback-border-caution-loud" -> getColor(R.attr.andesColorFeedbackBorderCautionLoud)

            "andes-color-feedback-border-positive-loud-on-fill" -> getColor(R.attr.andesColorFeedbackBorderPositiveLoudOnFill)
            "andes-color-feedback-border-negative-loud-on-fill" -> getColor(R.attr.andesColorFeedbackBorderNegativeLoudOnFill)
            "andes-color-feedback-border-informative-loud-on-fill" -> getColor(R.attr.andesColorFeedbackBorderInformativeLoudOnFill)
            "andes-color-feedback-border-caution-loud-on-fill" -> getColor(R.attr.andesColorFeedbackBorderCautionLoudOnFill)

            "andes-color-interactive-icon-default" -> getColor(R.attr.andesColorInteractiveIconDefault)
            "andes-color-interactive-icon-hover" -> getColor(R.attr.andesColorInteractiveIconHover)
            "andes-color-interactive-icon-active" -> getColor(R.attr.andesColorInteractiveIconActive)
            "andes-color-interactive-icon-default-inverse" -> getColor(R.attr.andesColorInteractiveIconDefaultInverse)
            "andes-color-interactive-icon-hover-inverse" -> getColor(R.attr.andesColorInteractiveIconHoverInverse)
            "andes-color-interactive-icon-active-inverse" -> getColor(R.attr.andesColorInteractiveIconActiveInverse)
            "andes-color-interactive-icon-default-accent" -> getColor(R.attr.andesColorInteractiveIconDefaultAccent)
            "andes-color-interactive-icon-hover-accent" -> getColor(R.attr.andesColorInteractiveIconHoverAccent)
            "andes-color-interactive-icon-active-accent" -> getColor(R.attr.andesColorInteractiveIconActiveAccent)
            "andes-color-interactive-icon-accent-default" -> getColor(R.attr.andesColorInteractiveIconAccentDefault)
            "andes-color-interactive-icon-accent-hover" -> getColor(R.attr.andesColorInteractiveIconAccentHover)
            "andes-color-interactive-icon-accent-active" -> getColor(R.attr.andesColorInteractiveIconAccentActive)

            "andes-color-interactive-fill-quiet-default" -> getColor(R.attr.andesColorInteractiveFillQuietDefault)
            "andes-color-interactive-fill-quiet-hover" -> getColor(R.attr.andesColorInteractiveFillQuietHover)
            "andes-color-interactive-fill-quiet-active" -> getColor(R.attr.andesColorInteractiveFillQuietActive)

            "andes-color-interactive-fill-loud-default" -> getColor(R.attr.andesColorInteractiveFillLoudDefault)
            "andes-color-interactive-fill-loud-hover" -> getColor(R.attr.andesColorInteractiveFillLoudHover)
            "andes-color-interactive-fill-loud-active" -> getColor(R.attr.andesColorInteractiveFillLoudActive)

            "andes-color-interactive-fill-mute-default" -> getColor(R.attr.andesColorInteractiveFillMuteDefault)
            "andes-color-interactive-fill-mute-hover" -> getColor(R.attr.andesColorInteractiveFillMuteHover)
            "andes-color-interactive-fill-mute-active" -> getColor(R.attr.andesColorInteractiveFillMuteActive)

            "andes-color-interactive-border-default" -> getColor(R.attr.andesColorInteractiveBorderDefault)
            "andes-color-interactive-border-hover" -> getColor(R.attr.andesColorInteractiveBorderHover)
            "andes-color-interactive-border-active" -> getColor(R.attr.andesColorInteractiveBorderActive)

            "andes-color-fill-primary" -> getColor(R.attr.andesColorFillPrimary)
            "andes-color-fill-secondary" -> getColor(R.attr.andesColorFillSecondary)
            "andes-color-fill-tertiary" -> getColor(R.attr.andesColorFillTertiary)
            "andes-color-fill-disabled" -> getColor(R.attr.andesColorFillDisabled)
            "andes-color-fill-brand" -> getColor(R.attr.andesColorFillBrand)
            "andes-color-fill-inverse" -> getColor(R.attr.andesColorFillInverse)

            "andes-color-brand-fill" -> getColor(R.attr.andesColorBrandFill)
            "andes-color-fill-accent" -> getColor(R.attr.andesColorFillAccent)

            "andes-color-selected-fill-default" -> getColor(R.attr.andesColorSelectedFillDefault)
            "andes-color-selected-fill-hover" -> getColor(R.attr.andesColorSelectedFillHover)
            "andes-color-selected-fill-active" -> getColor(R.attr.andesColorSelectedFillActive)

            "andes-color-selected-border-default" -> getColor(R.attr.andesColorSelectedBorderDefault)
            "andes-color-selected-border-hover" -> getColor(R.attr.andesColorSelectedBorderHover)
            "andes-color-selected-border-active" -> getColor(R.attr.andesColorSelectedBorderActive)

            "andes-color-selected-text-default" -> getColor(R.attr.andesColorSelectedTextDefault)
            "andes-color-selected-text-hover" -> getColor(R.attr.andesColorSelectedTextHover)
            "andes-color-selected-text-active" -> getColor(R.attr.andesColorSelectedTextActive)


            else -> {
                // Reached for any string without a branch, including the empty string. It returns
                // null without touching the theme, so getColor reports an unrecognised key as null
                // and does not throw. Only a recognised key whose attribute is missing from the
                // theme ends in an exception, raised in getThemeColor.
                null
            }
        }
    }
}
