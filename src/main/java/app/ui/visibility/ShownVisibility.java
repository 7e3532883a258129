/*
 * Stateless singleton that is View.VISIBLE, gives View.GONE as its hidden visibility and takes the
 * default weight of 0.0f.
 */
package app.ui.visibility;

import android.view.View;

public final class ShownVisibility implements VisibilityConfig {
    public static final ShownVisibility INSTANCE = new ShownVisibility();
    @Override
    public int getVisibility() {
        return View.VISIBLE;
    }
    @Override
    public float getWeight() {
        return VisibilityDefaults.defaultWeight(this);
    }
    @Override
    public int getHiddenVisibility() {
        return View.GONE;
    }
}
