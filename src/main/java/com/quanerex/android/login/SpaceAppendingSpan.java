/*
 * Text span that draws its covered text followed by one space, and reserves width for that text
 * plus two spaces.
 */
package com.quanerex.android.login;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class SpaceAppendingSpan extends ReplacementSpan {

    @Override
    public void draw(
        Canvas canvas,
        CharSequence text,
        int start,
        int end,
        float x,
        int top,
        int y,
        int bottom,
        Paint paint
    ) {
        canvas.drawText(text.subSequence(start, end) + " ", x, y, paint);
    }

    @Override
    public int getSize(
        Paint paint,
        CharSequence text,
        int start,
        int end,
        Paint.FontMetricsInt fm
    ) {
        // Width is the measured text plus twice the width of one space. For example, text
        // measuring 40 px with a 5 px space gives 50, truncated to int. The font metrics argument
        // is not changed.
        return (int) (2 * paint.measureText(" ", 0, 1) + paint.measureText(text, start, end));
    }
}
