/*
 * Field descriptors resource, scopeLogs and schemaUrl, numbered 1 to 3 and each built with
 * Persistence.of.
 */
package telemetry;

import proto.Persistence;

public abstract class ResourceLogsFields {
   public static final Persistence resourceTag = Persistence.of(1, 10, "resource");
   public static final Persistence scopeLogsTag = Persistence.of(2, 18, "scopeLogs");
   public static final Persistence schemaUrlTag = Persistence.of(3, 26, "schemaUrl");
}
