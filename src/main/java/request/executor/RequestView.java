/*
 * Drawable target that also exposes an icon Drawable.
 */
package request.executor;

import android.graphics.drawable.Drawable;

import drawable.target.DrawableTarget;

public interface RequestView extends DrawableTarget {

  public Drawable getIcon();
}
