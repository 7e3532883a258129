/*
 * Maps an exact, case-sensitive shape name to a CanvasCustomShape and returns null for any other
 * name.
 */
package app.canvas;

import com.quanerex.android.everest_canvas.core.model.CanvasCustomShape;

public abstract class CanvasShapeParser {
    public static final CanvasCustomShape parseShape(String name) {
        // Each hash branch is confirmed with equals, so a name with a colliding hash still falls
        // through to null; a null name throws NullPointerException here.
        int hashCode = name.hashCode();
        if (hashCode != -1498085729) {
            if (hashCode != -894674659) {
                if (hashCode == -216441061 && name.equals("circular_clamp")) {
                    return CanvasCustomShape.CIRCULAR_CLAMP;
                }
            } else if (name.equals("square")) {
                return CanvasCustomShape.SQUARE;
            }
        } else if (name.equals("circular")) {
            return CanvasCustomShape.CIRCULAR;
        }
        return null;
    }
}
