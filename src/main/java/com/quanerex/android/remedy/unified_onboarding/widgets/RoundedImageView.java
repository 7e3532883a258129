/*
 * Image view that paints a background color, draws its image, then clears everything outside a
 * centered circle. The circular mask path is rebuilt whenever the view size changes.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import compat.ColorResolver;

import app.resources5.ColorIds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

public class RoundedImageView extends AppCompatImageView {

    public final Paint maskPaint;
    public Path maskPath;

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Puts the view on its own layer so the CLEAR paint below erases pixels of this view only.
        ViewCompat.setLayerType(this, 1, null);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskPaint.setColor(context.getResources().getColor(android.R.color.white));
    }

    // Builds a path covering everything outside the centered circle, which is then cleared
    public final void updateMask(final int width, final int height) {
        maskPath = new Path();
        // Integer division happens before widening: a width of 101 gives 50.0.
        final float rX = width / 2;
        final float rY = height / 2;
        // Uses the larger half-size: a 200x100 view gets center (100,50) and radius 100, so only
        // the left and right areas outside the circle are cleared.
        final float radius = Math.max(rX, rY);
        maskPath.addCircle(rX, rY, radius, Path.Direction.CW);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The background is drawn before the image, so it shows through transparent image areas.
        // It is cleared outside the circle along with the image.
        canvas.drawColor(ColorResolver.resolve(getContext(), ColorIds.a));
        super.onDraw(canvas);
        // Before the first size change there is no path, so nothing is clipped.
        if (maskPath != null) {
            canvas.drawPath(maskPath, maskPaint);
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            updateMask(w, h);
        }
    }
}
