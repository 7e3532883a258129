package com.quanerex.android.jaltebex.textview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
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
}
