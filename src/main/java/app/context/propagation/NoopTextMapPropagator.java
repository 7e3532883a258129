/*
 * Text-map propagator with no behavior of its own; its shared INSTANCE is what the default
 * propagators wrap.
 */
package app.context.propagation;

public final class NoopTextMapPropagator implements TextMapPropagator {
    public static final NoopTextMapPropagator INSTANCE = new NoopTextMapPropagator();

    public NoopTextMapPropagator() {

    }

    public static TextMapPropagator getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "NoopTextMapPropagator";
    }
}
