/*
 * Stateless singleton whose visibility and hidden visibility are both View.GONE; its weight comes
 * from VisibilityDefaults and is 0.0f.
 */
package app.ui.visibility;

import android.view.View;

public final class GoneVisibility implements VisibilityConfig {
    public static final GoneVisibility INSTANCE = new GoneVisibility();
    @Override
    public int getVisibility() {
        return View.GONE;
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
