/*
 * Contract for a visibility, a layout weight and a hidden-state visibility;
 * VisibilityDefaults.defaultWeight returns 0.0f for implementations that delegate to it.
 */
package app.ui.visibility;

public interface VisibilityConfig {

    int getVisibility();
    float getWeight();
    int getHiddenVisibility();
    abstract class VisibilityDefaults {
        public static float defaultWeight(VisibilityConfig $this) {
            return 0.0F;
        }
    }
}
