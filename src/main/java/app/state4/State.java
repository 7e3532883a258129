/*
 * Exposes a single readiness check for a state object.
 */
package app.state4;

public interface State {
    boolean isReady();
}
