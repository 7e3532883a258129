/*
 * Reads a view's styled attributes into a SelteTecAttrs. Integer codes from the mapped color,
 * style and weight attributes select predefined variants, while the raw color, font, size and line
 * height feed the custom variants. The TypedArray is recycled only after the result is built, so
 * all reads come first.
 */
package seltetec

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import app.resources7.ResourceIds
import app.theme2.TextStyleHolder
import app.theme2.TypefaceHolder
import context2.TextViewColor

internal object SelteTecAttrsParser {

    fun parse(
        context: Context,
        attrs: AttributeSet?
    ): SelteTecAttrs {
        // Any attribute missing from the AttributeSet falls back to the default passed to its
        // getter below.
        val array = context.obtainStyledAttributes(attrs, ResourceIds.SelteTec)

        val textViewColor = array.getColor(
            ResourceIds.SelteTec_selteTecColor,
            0
        )
        val customLineHeight = array.getDimension(
            ResourceIds.SelteTec_selteTecLineHeight,
            0f
        )
        val customFontRes = array.getResourceId(
            ResourceIds.SelteTec_selteTecFont,
            0
        )
        val customTextSize = array.getDimension(
            ResourceIds.SelteTec_android_textSize,
            0f
        )
        val isLinkColorInverted = array.getBoolean(
            ResourceIds.SelteTec_selteTecIsInverted,
            false
        )
        // A mapped value equal to the raw color means a custom color was given
        val selteTecColor: TextViewColor = when (array.getInt(
            ResourceIds.SelteTec_selteTecMappedColor,
            textViewColor
        )) {
            1000 -> TextViewColor.Default
            1001 -> TextViewColor.Secondary
            1002 -> TextViewColor.Primary
            1003 -> TextViewColor.Accent
            1004 -> TextViewColor.Inverse
            1005 -> TextViewColor.Disabled
            1006 -> TextViewColor.Highlight
            // Codes 1000 to 1006 are matched first, so a raw color equal to one of them maps to
            // that variant instead; with neither attribute set, both values are 0, which gives
            // Custom(0).
            textViewColor -> TextViewColor.Custom(textViewColor)
            else -> TextViewColor.Default
        }

        // An absent style code defaults to 2009, which selects the custom style built from the
        // font, size and line height read above.
        val textViewStyle = array.getInt(
            ResourceIds.SelteTec_selteTecMappedStyle,
            2009
        )
        val selteTecStyle: TextStyleHolder = when (textViewStyle) {
            2000 -> TextStyleHolder.LargeTextStyleHolder
            2001 -> TextStyleHolder.MediumTextStyleHolder
            2002 -> TextStyleHolder.SmallTextStyleHolder
            2003 -> TextStyleHolder.BodyTextStyleHolder
            2004 -> TextStyleHolder.CaptionTextStyleHolder
            2005 -> TextStyleHolder.HeadingTextStyleHolder
            2006 -> TextStyleHolder.TitleTextStyleHolder
            2007 -> TextStyleHolder.SubtitleTextStyleHolder
            2008 -> TextStyleHolder.LabelTextStyleHolder
            // A font of 0, a size of 0f or a line height of 0f here means that attribute was
            // absent.
            2009 -> TextStyleHolder.CustomTextStyleHolder(
                customFontRes,
                customTextSize,
                customLineHeight,
                0,
                0
            )
            else -> TextStyleHolder.SubtitleTextStyleHolder
        }

        // An absent weight code defaults to 3002, which matches neither case and so goes to
        // parseBold like any other unmatched code.
        val textWeight = array.getInt(
            ResourceIds.SelteTec_selteTecMappedWeight,
            3002
        )
        val selteTecFontWeight: TypefaceHolder? = when (textWeight) {
            3000 -> TypefaceHolder.RegularTypefaceHolder
            3001 -> TypefaceHolder.BoldTypefaceHolder
            else -> parseBold(array)
        }

        val selteTecIsHeading = array.getBoolean(
            ResourceIds.SelteTec_selteTecIsHeading,
            false
        )

        // Bolds, links and the money amount are not read from attributes, so they keep their null
        // defaults.
        return SelteTecAttrs(
            selteTecColor = selteTecColor,
            selteTecStyle = selteTecStyle,
            selteTecFontWeight = selteTecFontWeight,
            isLinkColorInverted = isLinkColorInverted,
            selteTecIsHeading = selteTecIsHeading
        ).also { array.recycle() }
    }

    /**
     * Returns bold only when android:textStyle equals Typeface.BOLD exactly; bold italic (3) or no
     * style (0) gives null, so the style spec's own font is used.
     */
    fun parseBold(array: TypedArray): TypefaceHolder? {
        return if (array.getInt(ResourceIds.SelteTec_android_textStyle, 0) == Typeface.BOLD) {
            TypefaceHolder.BoldTypefaceHolder
        } else {
            null
        }
    }
}
