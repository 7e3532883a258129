package com.quanerex.android.jaltebex.textview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import androidx.core.content.ContextCompat;
import app.theme2.TextStyleHolder;
import app.theme2.TypefaceHolder;
import bullet.Bullet;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system text view: a text view that starts with the design system's primary text colour.
 */
public class SelteTec extends AppCompatTextView {

    public SelteTec(Context context) {
        this(context, null);
    }

    public SelteTec(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelteTec(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A colour given in the layout wins over the default one.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(ContextCompat.getColor(context, R.color.andes_text_primary));
        }
    }

    /** The text in this design-system colour. */
    public void setTextColor(context2.TextViewColor color) {
        setTextColor(ContextCompat.getColor(getContext(), color.getColorRes()));
    }

    private TextStyleHolder style;
    private TypefaceHolder fontWeight;

    public TextStyleHolder getStyle() {
        return style;
    }

    /** The style's typeface, text size and line height. */
    public void setStyle(TextStyleHolder style) {
        this.style = style;
        if (style == null) return;
        android.graphics.Typeface typeface = fontWeight != null
            ? fontWeight.getTypeface().getTypeface(getContext())
            : style.getSpec().getTypeface(getContext());
        if (typeface != null) setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getSpec().getTextSizePx(getContext()));
        setLineHeight(style.getSpec().getLineHeightPx(getContext()));
    }

    public TypefaceHolder getFontWeight() {
        return fontWeight;
    }

    /** The weight's typeface (regular or bold). */
    public void setFontWeight(TypefaceHolder fontWeight) {
        this.fontWeight = fontWeight;
        if (fontWeight == null) return;
        android.graphics.Typeface typeface = fontWeight.getTypeface().getTypeface(getContext());
        if (typeface != null) setTypeface(typeface);
    }

    /** Links in the inverted colour (on dark backgrounds) or the accent colour. */
    public void setLinkColorInverted(boolean inverted) {
        setLinkTextColor(ContextCompat.getColor(getContext(), inverted ? R.color.andes_text_inverse : R.color.andes_accent));
    }

    /** One line per item, each after its marker in the marker colour. */
    public void setTextList(Bullet bullet) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < bullet.getItems().size(); i++) {
            if (i > 0) text.append("\n");
            int start = text.length();
            text.append(bullet.marker(i));
            if (bullet.getColor() != null) {
                text.setSpan(new ForegroundColorSpan(bullet.getColor()), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(" ").append(bullet.getItems().get(i));
        }
        setText(text);
    }
}
