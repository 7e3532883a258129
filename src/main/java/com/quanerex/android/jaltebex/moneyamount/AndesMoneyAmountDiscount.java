/*
 * Shows a discount percentage as text in the positive colour. setDiscount rewrites the text and
 * setSize the text size, and the constructor calls both so the defaults show at once.
 */
package com.quanerex.android.jaltebex.moneyamount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system discount: "N% OFF" in the positive colour, with an optional icon before it.
 */
public class AndesMoneyAmountDiscount extends AppCompatTextView {

    private int discount;
    private AndesNorriLia size = AndesNorriLia.SIZE_16;

    public AndesMoneyAmountDiscount(Context context) {
        this(context, null);
    }

    public AndesMoneyAmountDiscount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ContextCompat.getColor(context, R.color.andes_positive));
        setSize(AndesNorriLia.SIZE_16);
        setDiscount(0);
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
        // The number is used as given, so 15 gives "15% OFF" and 0 gives "0% OFF".
        setText(discount + "% OFF");
    }

    public AndesNorriLia getSize() {
        return size;
    }

    public void setSize(AndesNorriLia size) {
        this.size = size;
        // SIZE_16 gives 16sp; a null size throws when its name is read.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size.name().substring("SIZE_".length())));
    }

    public void setIcon(Drawable icon) {
        // Puts the icon on the start side, which is the left in left-to-right text and the right
        // in right-to-left; null removes it.
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
