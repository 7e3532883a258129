/*
 * Extends AdResult with a tracer-enabled check and a setter taking ActionMetadata.
 */
package tracing;

import telemetry.ActionMetadata;
import telemetry.AdResult;

public interface TracerSource extends AdResult {
    boolean isTracerEnabled();

    void setTracer(ActionMetadata actionMetadata);
}
