/*
 * Draws a price as text inside a rounded, bordered bubble that measures itself around the text.
 * The setters for text, size and typeface request layout, because onMeasure derives the size from
 * the text paint. The colour setters leave layout alone. onDraw insets the bubble by half the
 * border stroke, fills and strokes it, then centres the text vertically.
 */
package com.quanerex.android.maps.views.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A map marker's price bubble: its text on a rounded bubble with a border, sized to the text.
 */
public class PriceBubbleView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float padding;
    private final float radius;
    private String text = "";

    public PriceBubbleView(Context context) {
        this(context, null);
    }

    public PriceBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Padding of 8dp and corner radius of 12dp are converted to pixels once; on a display with
        // density 2.0 they become 16px and 24px.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        requestLayout();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
    }

    public void setBubbleColor(int color) {
        bubblePaint.setColor(color);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Padding is added on both sides for the width but only once for the height. For example,
        // text 40px wide with 16px padding gives a width of 72px; ascent -12 and descent 4 give a
        // height of 32px.
        int width = (int) Math.ceil(textPaint.measureText(text) + 2 * padding);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + padding);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps the whole border
        // inside the view.
        float inset = borderPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(bounds, radius, radius, bubblePaint);
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // This baseline centres the glyph box. With height 32, ascent -12 and descent 4, the
        // baseline is (32 + 8) / 2 = 20, so the text spans 8 to 24.
        float baseline = (getHeight() - (metrics.descent + metrics.ascent)) / 2;
        canvas.drawText(text, padding, baseline, textPaint);
    }
}
