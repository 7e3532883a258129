/*
 * A RelativeLayout whose children are drawn through a rounded-rectangle clip that covers the
 * view's full bounds. The corner radius is read in pixels from styled attributes and defaults to
 * 0.
 */
package com.quanerex.android.ui;

import styles.StyleableAttributes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout enhancement that allows to set its radius as needed.
 */

public class RoundedRelativeLayout extends RelativeLayout {
    public int radius;

    public RoundedRelativeLayout(final Context context,
                                 final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRelativeLayout(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.ROUNDED_RELATIVE_LAYOUT, defStyle, 0);
        // A radius of 0 gives square corners. The TypedArray is recycled right after this single
        // read.
        radius = typedArray.getDimensionPixelSize(StyleableAttributes.ROUNDED_RELATIVE_LAYOUT_RADIUS, 0);
        typedArray.recycle();
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        // The path is rebuilt on every draw so it matches the current width and height. Only the
        // children are clipped, because a view's own background is drawn before dispatchDraw.
        Path mClipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        mClipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
    }

    @Override
    public String toString() {
        return "RoundedRelativeLayout{" +
                "radius=" + radius +
                '}';
    }
}
