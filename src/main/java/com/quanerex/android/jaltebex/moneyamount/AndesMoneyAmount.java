/*
 * Renders a money amount as one line of text. Each setter that changes the text stores its value
 * and calls render. render joins the sign, the currency symbol or ISO code, the text from
 * formattedAmount and a plain or styled suffix, then sets the text size, colour and strike-through
 * from the size and type. formattedAmount rounds the absolute amount to two places and picks the
 * separators by country, so the sign comes from the type alone.
 */
package com.quanerex.android.jaltebex.moneyamount;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.country.AndesCountry;
import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency;
import com.quanerex.android.jaltebex.moneyamount.decimalstyle.AndesMoneyAmountDecimalsStyle;
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia;
import com.quanerex.android.jaltebex.moneyamount.type.AndesMoneyAmountType;
import com.quanerex.android.mplay_tv.R;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Design-system money amount: the currency symbol and the amount with grouped thousands. The
 * cents show when the decimals style asks for them (or when they are not zero and zeros are not
 * shown), NEGATIVE puts a minus before it and PREVIOUS strikes it through in the secondary colour.
 * The Brazilian format groups with a dot like the rest; US uses a comma.
 */
public class AndesMoneyAmount extends AppCompatTextView {

    private double amount;
    private AndesMoneyAmountCurrency currency = AndesMoneyAmountCurrency.USD;
    private AndesCountry country = AndesCountry.AR;
    private AndesMoneyAmountType type = AndesMoneyAmountType.POSITIVE;
    private AndesMoneyAmountDecimalsStyle decimalsStyle = AndesMoneyAmountDecimalsStyle.NORMAL;
    private AndesNorriLia size = AndesNorriLia.SIZE_24;
    /**
     * Off by default, so whole amounts drop their cents unless this is turned on.
     */
    private boolean showZerosDecimal;
    private String suffix;
    private CharSequence styledSuffix;
    private String suffixAccessibilityText;
    private boolean breakingSpace = true;
    private boolean showIsoCurrency;
    private boolean showIcon;
    private boolean showCurrencySymbol = true;

    public AndesMoneyAmount(Context context) {
        this(context, null);
    }

    public AndesMoneyAmount(Context context, AttributeSet attrs) {
        super(context, attrs);
        render();
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
        render();
    }

    public AndesMoneyAmountCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(AndesMoneyAmountCurrency currency) {
        this.currency = currency;
        render();
    }

    public AndesCountry getCountry() {
        return country;
    }

    public void setCountry(AndesCountry country) {
        this.country = country;
        render();
    }

    public AndesMoneyAmountType getType() {
        return type;
    }

    public void setType(AndesMoneyAmountType type) {
        this.type = type;
        render();
    }

    public AndesMoneyAmountDecimalsStyle getDecimalsStyle() {
        return decimalsStyle;
    }

    public void setDecimalsStyle(AndesMoneyAmountDecimalsStyle decimalsStyle) {
        this.decimalsStyle = decimalsStyle;
        render();
    }

    public AndesNorriLia getSize() {
        return size;
    }

    public void setSize(AndesNorriLia size) {
        this.size = size;
        render();
    }

    public boolean getShowZerosDecimal() {
        return showZerosDecimal;
    }

    public void setShowZerosDecimal(boolean showZerosDecimal) {
        this.showZerosDecimal = showZerosDecimal;
        render();
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        // A plain suffix and a styled one clear each other, so at most one of them is ever shown.
        this.styledSuffix = null;
        this.suffixAccessibilityText = null;
        render();
    }

    /** A breaking space between the currency and the amount; off, a non-breaking one. */
    public void setBreakingSpace(boolean breakingSpace) {
        this.breakingSpace = breakingSpace;
        render();
    }

    /** The currency's ISO code instead of its symbol. */
    public void setShowIsoCurrency(boolean showIsoCurrency) {
        this.showIsoCurrency = showIsoCurrency;
        render();
    }

    /** Whether the currency's icon is asked for; this view has no icon to show. */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowCurrencySymbol(boolean showCurrencySymbol) {
        this.showCurrencySymbol = showCurrencySymbol;
        render();
    }

    public void setSemiBold(boolean semiBold) {
        setTypeface(null, semiBold ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /**
     * A styled suffix after the amount, read out as its accessibility text; attached, it follows
     * the amount without a space.
     */
    public void setSuffix(CharSequence suffix, String accessibilityText, boolean attached) {
        // Unless attached, a space is put in front of the styled suffix; a null suffix stays null
        // and removes it.
        this.styledSuffix = attached || suffix == null ? suffix : new android.text.SpannableStringBuilder(" ").append(suffix);
        this.suffix = null;
        this.suffixAccessibilityText = accessibilityText;
        render();
    }

    /**
     * The amount as shown, without the currency symbol.
     */
    public String formattedAmount() {
        // Only the two separators are set; the other symbols come from the default locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        boolean us = country == AndesCountry.US;
        symbols.setGroupingSeparator(us ? ',' : '.');
        symbols.setDecimalSeparator(us ? '.' : ',');
        // valueOf goes through the double's shortest decimal text, so 2.675 stays exactly 2.675
        // and then becomes 2.68 with HALF_UP. Math.abs drops the sign, so -5 with type POSITIVE
        // shows as 5.
        BigDecimal value = BigDecimal.valueOf(Math.abs(amount)).setScale(2, RoundingMode.HALF_UP);
        boolean hasCents = value.remainder(BigDecimal.ONE).signum() != 0;
        // Cents show when the style is not NONE and there are either cents or a request for zeros.
        // Traced with the default format, 1234.5 gives "1.234,50" and 1234.0 gives "1.234", or
        // "1.234,00" with showZerosDecimal; in the US format the first is "1,234.50". SUPERSCRIPT
        // takes the same path as NORMAL here.
        boolean cents = decimalsStyle != AndesMoneyAmountDecimalsStyle.NONE && (hasCents || showZerosDecimal);
        DecimalFormat format = new DecimalFormat(cents ? "#,##0.00" : "#,##0", symbols);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    private void render() {
        // With a null size, render leaves the current text and styling as they are, because the
        // size is needed for the text size below.
        if (size == null) {
            return;
        }
        String sign = type == AndesMoneyAmountType.NEGATIVE ? "- " : "";
        String space = breakingSpace ? " " : "\u00A0";
        // For a NEGATIVE USD amount of 1234.5 in the default format this builds "- US$ 1.234,50";
        // with showIsoCurrency the symbol becomes "USD".
        String symbol = showCurrencySymbol ? (showIsoCurrency ? currency.name() : currency.getSymbol()) + space : "";
        String text = sign + symbol + formattedAmount() + (suffix == null ? "" : " " + suffix);
        setText(styledSuffix == null ? text : new android.text.SpannableStringBuilder(text).append(styledSuffix));
        if (suffixAccessibilityText != null) {
            // The description is built from the text just set, so it reads the amount and then the
            // suffix's accessibility text.
            setContentDescription(getText() + " " + suffixAccessibilityText);
        }
        // The size name carries the number: SIZE_24 loses its "SIZE_" prefix and gives 24sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size.name().substring("SIZE_".length())));
        boolean previous = type == AndesMoneyAmountType.PREVIOUS;
        setTextColor(ContextCompat.getColor(getContext(), previous ? R.color.andes_text_secondary : R.color.andes_text_primary));
        // The strike-through bit is set or cleared on its own, so the other paint flags stay as
        // they were.
        setPaintFlags(previous ? getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
