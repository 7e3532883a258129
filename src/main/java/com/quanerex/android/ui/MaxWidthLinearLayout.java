/*
 * A LinearLayout that caps its measured width at maxWidth pixels, a value read from styled
 * attributes or set in code. onMeasure rewrites only the width spec and then delegates to the
 * normal LinearLayout measure. A maxWidth of zero or less leaves measuring unchanged.
 */
package com.quanerex.android.ui;

import styles.StyleableAttributes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout enhancement that allows to limit its width.
 */

public class MaxWidthLinearLayout extends LinearLayout {
    /**
     * Width cap in pixels. Zero or a negative value disables the cap.
     */
    public int maxWidth;

    public MaxWidthLinearLayout(final Context context,
                                final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxWidthLinearLayout(final Context context,
                                final AttributeSet attrs,
                                final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.MAX_WIDTH_LINEAR_LAYOUT, defStyle, 0);
        // When the attribute is absent the default is 0, which means no limit; the TypedArray is
        // recycled after reading.
        maxWidth = typedArray.getDimensionPixelSize(StyleableAttributes.MAX_WIDTH_LINEAR_LAYOUT_MAX_WIDTH, 0);
        typedArray.recycle();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec) {
        final int widthSize;
        final int widthMode;
        int widthConstraint;

        if (maxWidth > 0) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
            widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthConstraint = widthMeasureSpec;

            // With maxWidth 400, EXACTLY 600 becomes EXACTLY 400 and AT_MOST 300 stays AT_MOST
            // 300. UNSPECIFIED becomes AT_MOST 400, so the layout may still end up narrower than
            // the cap.
            switch (widthMode) {
                case MeasureSpec.UNSPECIFIED:
                    widthConstraint = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.AT_MOST:
                    widthConstraint = MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidth), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    widthConstraint = MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidth), MeasureSpec.EXACTLY);
                    break;
                // Any other mode keeps the original spec, which was copied into widthConstraint
                // above.
                default:
            }

            super.onMeasure(widthConstraint, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * The new value is used on the next measure pass. This setter does not request a layout
     * itself.
     */
    public void setMaxWidth(final int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public String toString() {
        return "MaxWidthLinearLayout{" +
                "maxWidth=" + maxWidth +
                '}';
    }
}
