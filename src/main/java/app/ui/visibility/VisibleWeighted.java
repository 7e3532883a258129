/*
 * Stateless singleton that is View.VISIBLE in both states and carries a fixed weight of 1.0f.
 */
package app.ui.visibility;

import android.view.View;

public final class VisibleWeighted implements VisibilityConfig {
    public static final VisibleWeighted INSTANCE = new VisibleWeighted();
    @Override
    public int getVisibility() {
        return View.VISIBLE;
    }
    @Override
    public float getWeight() {
        return 1.0F;
    }
    @Override
    public int getHiddenVisibility() {
        return View.VISIBLE;
    }
}
