/*
 * Maps a navigation destination to a metrics resource type by its subclass.
 */
package canvas;

import app.navigation3.Destination;

import com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models.CanvasMetrics;

import kotlin.NoWhenBranchMatchedException;

public abstract class CanvasResourceMapper {
    /**
     * OnDemandResource gives ODR and LocalResource gives LOCAL_STANDARD; any other subtype, or
     * null, fails both instanceof checks and throws NoWhenBranchMatchedException.
     */
    public static final CanvasMetrics.ResourceType mapResourceType(Destination dest) {
        CanvasMetrics.ResourceType resourceType;
        if (dest instanceof Destination.OnDemandResource) {
            resourceType = CanvasMetrics.ResourceType.ODR;
        } else {
            if (!(dest instanceof Destination.LocalResource)) {
                throw new NoWhenBranchMatchedException();
            }
            resourceType = CanvasMetrics.ResourceType.LOCAL_STANDARD;
        }
        return resourceType;
    }
}
