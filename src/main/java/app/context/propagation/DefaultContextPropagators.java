/*
 * Wraps one text-map propagator and exposes a shared default built around the no-op propagator,
 * which Propagators hands out as the global value.
 */
package app.context.propagation;

public final class DefaultContextPropagators implements ContextPropagators {
     /**
      * Created during class initialization, so getDefault returns this same object on every call.
      */
     public static final ContextPropagators DEFAULT = new DefaultContextPropagators(NoopTextMapPropagator.getInstance());
     public final TextMapPropagator textMapPropagator;



    public DefaultContextPropagators(TextMapPropagator textMapPropagator) {
        this.textMapPropagator = textMapPropagator;
    }

    public static ContextPropagators getDefault() {
        return DEFAULT;
    }

    @Override
    public String toString() {
        return "DefaultContextPropagators{" +
                "textMapPropagator=" + textMapPropagator +
                '}';
    }
}
