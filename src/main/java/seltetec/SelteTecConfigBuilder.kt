/*
 * Turns a SelteTecAttrs, optional text and an optional bullet into a SelteTecConfiguration. Each
 * field is resolved by its own helper, mostly from the style holder's spec. formatText normalizes
 * the text and then applies links, bolds and the money amount, in that order. It also clears the
 * money amount on the attrs object, so building twice from the same attrs formats the amount only
 * the first time.
 */
package seltetec

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import app.text3.LinkGroup
import app.theme2.IconHolder
import app.theme2.TextStyleHolder
import app.theme2.TypefaceHolder
import bullet.Bullet
import bulletstyle.BulletStyleResolver
import com.quanerex.android.jaltebex.utils.applyBolds
import com.quanerex.android.jaltebex.utils.applyLinks
import com.quanerex.android.jaltebex.utils.applyMoneyAmount
import com.quanerex.android.jaltebex.utils.postNormalize
import com.quanerex.android.jaltebex.utils.preNormalize
import context2.ContextResolver
import text.linespacing.ExtraDescentSpan

internal object SelteTecConfigBuilder {

    fun normalizeText(text: CharSequence?) = text.preNormalize().postNormalize()

    fun build(
        context: Context,
        selteTecAttrs: SelteTecAttrs,
        text: CharSequence? = null,
        bullet: Bullet? = null
    ): SelteTecConfiguration {
        // spannedText holds the formatted result, while text keeps the caller's input as given.
        with(selteTecAttrs) {
            return SelteTecConfiguration(
                color = resolveColor(context, selteTecColor.resolver()),
                textSize = resolveTextSize(context, selteTecStyle),
                textWeight = selteTecStyle.spec.textWeight(),
                textFont = resolveTypeface(context, selteTecStyle, selteTecFontWeight),
                lineHeight = resolveLineHeight(context, selteTecStyle),
                spannedText = formatText(context, selteTecAttrs, text),
                text = text,
                movementMethod = createMovementMethod(selteTecBodyLinks),
                lineBreak = createLeadingSpan(context, selteTecStyle),
                textViewStyle = selteTecStyle,
                bullet = bullet,
                bulletStyle = createBullet(context, selteTecStyle, bullet),
                isHeading = selteTecIsHeading
            )
        }
    }

    fun formatText(
        context: Context,
        textViewAttrs: SelteTecAttrs,
        text: CharSequence?
    ): CharSequence {
        with(textViewAttrs) {
            // The money amount is applied once and then cleared
            return normalizeText(text)
                .applyLinks(context, selteTecBodyLinks, isLinkColorInverted)
                .applyBolds(context, selteTecBodyBolds)
                .applyMoneyAmount(selteTecTextViewMoneyAmount).apply {
                    // Inside apply the receiver is the formatted text, so this assignment reaches
                    // the attrs through the outer with.
                    selteTecTextViewMoneyAmount = null
                }
        }
    }

    /**
     * The color comes from whichever resolver the TextViewColor variant supplies.
     */
    fun resolveColor(context: Context, contextResolver: ContextResolver): Int =
        contextResolver.resolveValue(context)

    fun resolveTextSize(context: Context, ts: TextStyleHolder) =
        ts.spec.textSize(context)

    fun resolveLineHeight(context: Context, ts: TextStyleHolder) =
        ts.spec.lineHeight(context)

    /**
     * An explicit weight's typeface wins; with no holder, or with a holder whose typeface is null,
     * the style spec's font is used.
     */
    fun resolveTypeface(
        context: Context,
        textStyleHolder: TextStyleHolder,
        typefaceHolder: TypefaceHolder?
    ) = typefaceHolder?.typeface?.resolve(context) ?: textStyleHolder.spec.textFont(context)

    fun createBullet(
        context: Context,
        textViewStyle: TextStyleHolder,
        bullet: Bullet?
    ): IconHolder? {
        // Each bullet kind maps to a different resolver: plain to secondary, numbered to tertiary
        // and custom to primary; no bullet means no icon.
        return when (bullet) {
            is Bullet.BulletItem -> BulletStyleResolver.resolveSecondaryStyle(context, textViewStyle)
            is Bullet.NumberedItem -> BulletStyleResolver.resolveTertiaryStyle(context, textViewStyle)
            is Bullet.CustomItem -> BulletStyleResolver.resolvePrimaryStyle(context, textViewStyle)
            null -> null
        }
    }

    /**
     * Link taps are handled only when a link group exists; otherwise the movement method is null.
     */
    fun createMovementMethod(bodyLinks: LinkGroup?): MovementMethod? =
        LinkMovementMethod.getInstance().takeIf { bodyLinks != null }

    /**
     * Returns a single newline carrying an ExtraDescentSpan over its whole length, sized by the
     * style spec's extra descent.
     */
    fun createLeadingSpan(context: Context, textStyle: TextStyleHolder): CharSequence =
        SpannableStringBuilder("\n").also { builder ->
            builder.setSpan(
                ExtraDescentSpan(
                    textStyle.spec.extraDescent(context)
                ),
                0,
                builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
}
