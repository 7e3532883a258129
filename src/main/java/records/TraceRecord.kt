package records

/**
 * A stored error trace row, as the error handler's trace database keeps it.
 */
interface TraceRecord
