/*
 * Stateless singleton whose visibility is View.GONE while its hidden visibility is View.VISIBLE,
 * with a fixed weight of 1.0f.
 */
package app.ui.visibility;

import android.view.View;

public final class InvisibleWeighted implements VisibilityConfig {
    public static final InvisibleWeighted INSTANCE = new InvisibleWeighted();
    @Override
    public int getVisibility() {
        return View.GONE;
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
