/*
 * Draws up to two overlay drawables, back then front, on top of the layout's normal content after
 * super.draw. Each setter attaches its drawable's callback and state so it can animate and follow
 * pressed or focused states, and raises boundsChanged. draw recomputes bounds only when that flag
 * is set, which onSizeChanged and the setters do. Touch-down positions are forwarded as hotspots,
 * and all of this is skipped in the layout editor.
 */
package com.quanerex.android.commons.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.resources8.StyleDefaults;

/**
A RelativeLayout that draws two optional drawables over its content.

- the drawables are sized to the view's bounds
- when the background is a nine-patch with padding, the drawables are inset by that padding
*/

public class ForegroundRelativeLayout extends RelativeLayout {
	/**
	 * Drawn beneath foregroundFront; either may be null.
	 */
	public Drawable foregroundBack;
	public Drawable foregroundFront;

	/**
	 * Filled once in the constructor from a nine-patch background; later background changes do not
	 * update it.
	 */
	public final Rect padding = new Rect();
	public boolean hasPadding;
	/**
	 * Raised by onSizeChanged and both setters, cleared in draw once new bounds are applied.
	 */
	public boolean boundsChanged;

	public ForegroundRelativeLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ForegroundRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// In edit mode no attributes are read, so neither drawable is ever set.
		if (isInEditMode()) {
			return;
		}

		// Both drawables come from the indices StyleDefaults gives; the array is recycled once
		// they are read.
		final TypedArray array = context.obtainStyledAttributes(attrs, StyleDefaults.attrIds, defStyle, 0);

		final Drawable foregroundBack = array.getDrawable(StyleDefaults.counter);
		final Drawable foregroundFront = array.getDrawable(StyleDefaults.version);

		// hasPadding stays false unless the background is a nine-patch whose getPadding reports
		// padding.
		if (getBackground() instanceof NinePatchDrawable && ((NinePatchDrawable) getBackground()).getPadding(padding)) {
			hasPadding = true;
		}

		if (foregroundBack != null) {
			setForegroundBack(foregroundBack);
		}

		if (foregroundFront != null) {
			setForegroundFront(foregroundFront);
		}

		array.recycle();
	}

	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);

		if (isInEditMode()) {
			return;
		}

		// The flag is copied first because the back block clears it; without the copy the front
		// drawable would keep stale bounds whenever a back drawable exists.
		boolean update = boundsChanged;

		if (foregroundBack != null) {
			if (update) {
				boundsChanged = false;

				final int width = getRight() - getLeft();
				final int height = getBottom() - getTop();

				if (hasPadding) {
					// In a 200x100 view with padding 8 on every side, bounds become (8, 8, 192,
					// 92).
					foregroundBack.setBounds(padding.left, padding.top, width - padding.right, height - padding.bottom);
				} else {
					foregroundBack.setBounds(0, 0, width, height);
				}
			}

			foregroundBack.draw(canvas);
		}

		if (foregroundFront != null) {
			if (update) {
				boundsChanged = false;

				final int width = getRight() - getLeft();
				final int height = getBottom() - getTop();

				if (hasPadding) {
					foregroundFront.setBounds(padding.left, padding.top, width - padding.right, height - padding.bottom);
				} else {
					foregroundFront.setBounds(0, 0, width, height);
				}
			}

			foregroundFront.draw(canvas);
		}
	}

	@Override
	public void drawableStateChanged() {
		super.drawableStateChanged();

		if (isInEditMode()) {
			return;
		}

		// Only stateful drawables, such as selectors, receive the view's current state.
		if (foregroundBack != null && foregroundBack.isStateful()) {
			foregroundBack.setState(getDrawableState());
		}

		if (foregroundFront != null && foregroundFront.isStateful()) {
			foregroundFront.setState(getDrawableState());
		}
	}

	@SuppressWarnings("unused")
	public Drawable getForegroundBack() {
		return foregroundBack;
	}

	@SuppressWarnings("unused")
	public Drawable getForegroundFront() {
		return foregroundFront;
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();

		if (isInEditMode()) {
			return;
		}

		if (foregroundBack != null) {
			// Ends any running state transition so the drawables show the current state at once.
			foregroundBack.jumpToCurrentState();
		}

		if (foregroundFront != null) {
			foregroundFront.jumpToCurrentState();
		}
	}

	@Override
	public void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);

		if (isInEditMode()) {
			return;
		}

		boundsChanged = true;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!isInEditMode()) {
			// Only ACTION_DOWN moves the hotspot, where ripple-style drawables start their effect;
			// the event still goes to RelativeLayout, whose result is returned.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				if (foregroundBack != null) {
					foregroundBack.setHotspot(event.getX(), event.getY());
				}

				if (foregroundFront != null) {
					foregroundFront.setHotspot(event.getX(), event.getY());
				}
			}
		}

		return super.onTouchEvent(event);
	}

	public void setForegroundBack(final Drawable bck) {
		// Passing the drawable already set does nothing.
		if (foregroundBack != bck) {
			if (foregroundBack != null) {
				// Detaching the old drawable stops it invalidating this view or scheduling
				// animation frames on it.
				foregroundBack.setCallback(null);
				unscheduleDrawable(foregroundBack);
			}

			foregroundBack = bck;
			boundsChanged = true;

			if (bck == null) {
				// Drawing may be skipped only when the other overlay is also null; otherwise draw
				// must keep running to paint it.
				setWillNotDraw(foregroundFront == null);
			} else {
				setWillNotDraw(false);
				bck.setCallback(this);

				if (bck.isStateful()) {
					bck.setState(getDrawableState());
				}
			}

			requestLayout();
			invalidate();
		}
	}

	public void setForegroundFront(final Drawable fwd) {
		if (foregroundFront != fwd) {
			if (foregroundFront != null) {
				foregroundFront.setCallback(null);
				unscheduleDrawable(foregroundFront);
			}

			foregroundFront = fwd;
			boundsChanged = true;

			if (fwd == null) {
				setWillNotDraw(foregroundBack == null);
			} else {
				setWillNotDraw(false);
				fwd.setCallback(this);

				if (fwd.isStateful()) {
					fwd.setState(getDrawableState());
				}
			}

			requestLayout();
			invalidate();
		}
	}

	@Override
	public boolean verifyDrawable(final Drawable who) {
		if (isInEditMode()) {
			return super.verifyDrawable(who);
		} else {
			// Accepting the two overlays lets their invalidations and scheduled animation frames
			// reach this view.
			return super.verifyDrawable(who) || who == foregroundBack || who == foregroundFront;
		}
	}
}
