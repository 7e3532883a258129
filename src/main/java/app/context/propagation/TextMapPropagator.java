/*
 * Method-less interface implemented by the no-op propagator and held by DefaultContextPropagators.
 */
package app.context.propagation;

public interface TextMapPropagator {

}
