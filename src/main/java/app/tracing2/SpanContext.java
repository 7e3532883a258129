/*
 * Identifies a span; the trace id is the only value it exposes.
 */
package app.tracing2;

public interface SpanContext {

    String getTraceId();
}
