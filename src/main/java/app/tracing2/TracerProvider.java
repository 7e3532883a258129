/*
 * Supplies the tracer, whose type here is Span.
 */
package app.tracing2;

public interface TracerProvider {

    Span getTracer();
}
