/*
 * Marker interface for a holder of context propagators; it declares no methods.
 */
package app.context.propagation;

public interface ContextPropagators {

}
