/*
 * FrameLayout that keeps the latest window insets and paints its scrim drawable over the four
 * inset strips after drawing its children. The insets listener copies four edge values into
 * insets. It enables drawing only when insets.m() is true and a scrim exists. draw then fills the
 * top, bottom, left and right strips.
 */
package com.quanerex.android.drawer.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui5.StyleableAttrs;

public final class ScrimInsetsFrameLayout extends FrameLayout {

  public Drawable scrimDrawable;
  public Rect insets;
  public final Rect tempBounds = new Rect();

  public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void logWindowInsets(WindowInsetsCompat insetsEnz) {
    Log.i(ScrimInsetsFrameLayout.class.getSimpleName(), insetsEnz.toString());
  }

  public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.attrSet166, defStyle, 0);
    scrimDrawable = a.getDrawable(StyleableAttrs.styleCounter);
    a.recycle();

    // Drawing starts disabled until the insets listener finds a scrim to paint.
    setWillNotDraw(true);

    ViewCompat.setOnApplyWindowInsetsListener(this, new OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The Rect is created on the first insets and reused afterwards, so until then draw sees
        // null insets and paints nothing.
        if (ScrimInsetsFrameLayout.this.insets == null) {
          ScrimInsetsFrameLayout.this.insets = new Rect();
        }
        ScrimInsetsFrameLayout.this.insets.set(insets.j(), insets.l(),
          insets.k(), insets.i());
        logWindowInsets(insets);
        setWillNotDraw(!insets.m()
          || ScrimInsetsFrameLayout.this.scrimDrawable == null);
        ViewCompat.g0(ScrimInsetsFrameLayout.this);
        return insets.c();
      }
    });
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    final int width = getWidth();
    final int height = getHeight();
    if (insets != null && scrimDrawable != null) {
      final int sc = canvas.save();
      // Translating by the scroll offset pins the strips to the visible area instead of the
      // scrolled content; restoreToCount undoes it.
      canvas.translate(getScrollX(), getScrollY());


      // Top and bottom strips span the full width, and the side strips run only between them, so
      // corners are painted once. For example, 1080x1920 with top 63, bottom 126 and left 0 gives
      // a 1080x63 top strip, a bottom strip from y 1794, and an empty left strip.
      tempBounds.set(0, 0, width, insets.top);
      scrimDrawable.setBounds(tempBounds);
      scrimDrawable.draw(canvas);

      tempBounds.set(0, height - insets.bottom, width, height);
      scrimDrawable.setBounds(tempBounds);
      scrimDrawable.draw(canvas);

      tempBounds.set(0, insets.top, insets.left, height - insets.bottom);
      scrimDrawable.setBounds(tempBounds);
      scrimDrawable.draw(canvas);

      tempBounds.set(width - insets.right, insets.top, width,
        height - insets.bottom);
      scrimDrawable.setBounds(tempBounds);
      scrimDrawable.draw(canvas);

      canvas.restoreToCount(sc);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (scrimDrawable != null) {
      // Registering as the callback lets a changing scrim invalidate this view; clearing it on
      // detach stops the drawable from holding a reference to the view.
      scrimDrawable.setCallback(this);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (scrimDrawable != null) {
      scrimDrawable.setCallback(null);
    }
  }
}
