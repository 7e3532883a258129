/*
 * Small helpers for ripple drawables: setting a ripple's radius and building a tint filter from a
 * color list and blend mode.
 */
package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

public abstract class RippleUtils {
	public static void setRippleRadius(final RippleDrawable rippleDrawable, final int maxRadius) {
		rippleDrawable.setRadius(maxRadius);
	}

	public static PorterDuffColorFilter createTintFilter(final Drawable drawable, final ColorStateList colorStateList, final PorterDuff.Mode porterDuffMode) {
		PorterDuffColorFilter porterDuffColorFilter;
		// Either argument missing yields null, meaning no filter; otherwise the color matches the
		// drawable's current state, falling back to 0 when no state matches.
		if (colorStateList == null || porterDuffMode == null) {
			porterDuffColorFilter = null;
		} else {
			porterDuffColorFilter = new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), porterDuffMode);
		}
		return porterDuffColorFilter;
	}
}
