/*
 * Builds money text as SpannableStringBuilder with absolute size spans. formatAmount takes
 * DecimalFormatSymbols from the country's two separators, gets a DecimalFormat from a thread-safe
 * cache keyed by those settings, and prefixes an ISO code and a currency symbol.
 * buildAmountWithSuffix puts the type's text before such an amount and can append a suffix,
 * optionally after "/", styled by applySizeSpans with OffsetColorSpan. Callers only ever get
 * clones of cached formats, so changing one cannot affect another caller.
 */
package ui.money

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.MetricAffectingSpan
import andes.color.AndesColor
import app.country.CountryInfo
import com.quanerex.android.jaltebex.moneyamount.type.AndesMoneyAmountType
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.concurrent.ConcurrentHashMap

internal object MoneyAmountFormatter {

    /**
     * Keyed by fraction digits, both separators and grouping flag, so equal settings share one
     * cached DecimalFormat, of which each caller receives its own copy.
     */
    private val decimalFormatCache = ConcurrentHashMap<String, DecimalFormat>()

    fun formatAmount(
        amount: Double,
        precision: Int,
        currencySymbol: String,
        country: CountryInfo,
        textSize: Int,
        transform: ((String) -> String)? = null,
        replaceWhiteSpace: Boolean,
        withIsoCode: Boolean = false,
        withSymbol: Boolean = true,
        isoCurrency: String = ""
    ): SpannableStringBuilder {
        // Fresh symbols per call; only the two separators come from the country, all other symbols
        // keep the default locale's values.
        val symbols = createSymbols(country)
        val format = getDecimalFormat(precision, symbols)
        // A non-breaking space keeps the prefix and the number on one line unless
        // replaceWhiteSpace asks for a plain space.
        val splitChar = if (replaceWhiteSpace) " " else "\u00a0"
        val prependIsoCode = if (withIsoCode) "$isoCurrency$splitChar" else ""
        // Without a custom symbol, "$" is used unless the ISO code is already shown
        val currencyPrefix =
            if (withSymbol) "$currencySymbol$splitChar" else (if (withIsoCode) null else "$$splitChar") ?: ""
        // E.g. isoCurrency "USD", withIsoCode true, withSymbol true, symbol "$", replaceWhiteSpace
        // true and 3.0 at precision 2 give "USD $ 3.00".
        val formattedPrice = "$prependIsoCode$currencyPrefix${format.format(amount)}".let {
            transform?.invoke(it) ?: it
        }
        val builder = SpannableStringBuilder(formattedPrice)
        // One size span over the whole string, including any prefix added by transform.
        builder.setSpan(
            AbsoluteSizeSpan(textSize),
            0,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    private fun applySizeSpans(
        text: SpannableStringBuilder,
        fontScale: Float,
        color: Int,
        size: Int,
        shiftBaseline: Boolean = true
    ): SpannableStringBuilder {
        // With shiftBaseline false the offset is 0f, so OffsetColorSpan only recolours the text
        // and keeps its natural width.
        val baseLineFontScale = if (shiftBaseline) fontScale else 0f
        text.setSpan(
            OffsetColorSpan(baseLineFontScale, color),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // dip is false, so size is taken as pixels.
        text.setSpan(
            AbsoluteSizeSpan(size, false),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }

    fun buildAmountWithSuffix(
        context: Context,
        amount: SpannableStringBuilder,
        type: AndesMoneyAmountType,
        suffixText: SpannableStringBuilder?,
        suffixSize: Float,
        fontScale: Float,
        suffixColor: AndesColor,
        withSeparator: Boolean,
        textSize: Float
    ): SpannableStringBuilder {
        val startText = SpannableStringBuilder(type.type.text)
        startText.setSpan(
            AbsoluteSizeSpan(textSize.toInt(), false),
            0,
            startText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // append mutates startText, so fullText and startText are the same builder.
        val fullText = startText.append(amount)
        if (suffixText != null) {
            // The suffix is offset only when there is no separator; with a separator, the "/"
            // carries the offset and the suffix follows it flush.
            applySizeSpans(
                suffixText,
                fontScale,
                suffixColor.getColor(context),
                suffixSize.toInt(),
                !withSeparator
            )
            if (withSeparator) {
                fullText.append(
                    applySizeSpans(
                        SpannableStringBuilder("/"),
                        fontScale,
                        suffixColor.getColor(context),
                        suffixSize.toInt(),
                        true
                    )
                )
            }
            fullText.append(suffixText)
        }
        // Runs after every append, so it receives the complete prefix, amount and suffix text.
        type.type.applyTo(fullText)
        return fullText
    }

    private fun createSymbols(country: CountryInfo) =
        DecimalFormatSymbols().apply {
            decimalSeparator = country.decimalSeparator
            groupingSeparator = country.groupingSeparator
        }

    /**
     * Grouping is on unless the caller turns it off; formatAmount always takes the default.
     */
    fun getDecimalFormat(
        fractionDigits: Int,
        dfs: DecimalFormatSymbols,
        groupingUsed: Boolean = true
    ): DecimalFormat {
        return getCachedDecimalFormat(fractionDigits, dfs, groupingUsed)
    }

    /**
     * Two threads may build a format for the same key at once; putIfAbsent keeps the first, and
     * both callers get a copy of that instance.
     */
    fun getCachedDecimalFormat(
        fractionDigits: Int,
        dfs: DecimalFormatSymbols,
        groupingUsed: Boolean
    ): DecimalFormat {
        // E.g. 2 digits, '.' decimal, ',' grouping and grouping on give the key "2|.|,|true".
        val key = buildCacheKey(fractionDigits, dfs, groupingUsed)
        val cached = decimalFormatCache[key]
        // Clone so that a caller changing its format never changes the shared cached instance.
        if (cached != null) return cached.clone() as DecimalFormat

        // Equal minimum and maximum fraction digits make every number print exactly that many
        // decimals, e.g. 3 at precision 2 becomes 3.00.
        val newFormat = DecimalFormat().apply {
            decimalFormatSymbols = dfs
            minimumFractionDigits = fractionDigits
            maximumFractionDigits = fractionDigits
            isGroupingUsed = groupingUsed
        }
        val cachedInstance = decimalFormatCache.putIfAbsent(key, newFormat)
        return (cachedInstance ?: newFormat).clone() as DecimalFormat
    }

    private fun buildCacheKey(
        fractionDigits: Int,
        symbols: DecimalFormatSymbols,
        groupingUsed: Boolean
    ): String =
        "$fractionDigits|${symbols.decimalSeparator}|${symbols.groupingSeparator}|$groupingUsed"

    /**
     * Sets the paint to a fixed text size and moves the baseline by how much the sample glyph
     * height changed.
     */
    private class BaselineShiftSpan(private val textSize: Float) : MetricAffectingSpan() {
        override fun updateDrawState(ds: TextPaint) = applyBaselineShift(ds)

        override fun updateMeasureState(ds: TextPaint) = applyBaselineShift(ds)

        // Shifts the baseline by the change in glyph height caused by the new text size
        private fun applyBaselineShift(textPaint: TextPaint) {
            var totalTextHeight: Int
            val textBoundsRect = Rect()
            "1A".let { textPaint.getTextBounds(it, 0, it.length, textBoundsRect) }
            // top minus bottom is the negative of the glyph height at the paint's current size.
            totalTextHeight = textBoundsRect.top - textBoundsRect.bottom
            // Must be set between the two measurements so that the second one measures the new
            // size.
            textPaint.textSize = this.textSize
            "1A".let { textPaint.getTextBounds(it, 0, it.length, textBoundsRect) }
            // The sum is new height minus old height, e.g. 20 px before and 30 px after adds 10 to
            // baselineShift.
            totalTextHeight += textBoundsRect.bottom - textBoundsRect.top
            textPaint.baselineShift += totalTextHeight
        }
    }
}
