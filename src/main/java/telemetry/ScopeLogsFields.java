/*
 * Field descriptors scope, logRecords and schemaUrl, numbered 1 to 3 and built with
 * Persistence.of.
 */
package telemetry;

import proto.Persistence;

public abstract class ScopeLogsFields {
   public static final Persistence scopeTag = Persistence.of(1, 10, "scope");
   public static final Persistence logRecordsTag = Persistence.of(2, 18, "logRecords");
   public static final Persistence schemaUrlTag = Persistence.of(3, 26, "schemaUrl");
}
